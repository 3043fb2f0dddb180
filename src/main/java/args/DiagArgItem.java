package args;

import java.io.Serializable;

/**
 * An extra argument handed to a diagnosis session with its package and parameters.
 */
public class DiagArgItem implements Serializable {
}
