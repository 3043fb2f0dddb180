/*
 * Holds public integer state fields; isEnabled and isVisible treat any nonzero value as true.
 */
package state;

public abstract class StateBase {
    public int[] values;
    public int count;
    public int visible;
    public int enabled;
    public int index;
    public int flags;

    public boolean isEnabled() {
        return enabled != 0;
    }

    public boolean isVisible() {
        return visible != 0;
    }
}
