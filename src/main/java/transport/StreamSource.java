/*
 * Abstracts opening an InputStream, which may fail with an IOException.
 */
package transport;

import java.io.IOException;
import java.io.InputStream;

public interface StreamSource {
    InputStream openStream() throws IOException;
}
