/*
 * Holds an atomic pending link value and a reconnect countdown. setPending sets the value, and
 * clearIfEquals resets it only when it sees the same value.
 */
package transport;

import android.util.Log;

import java.util.concurrent.atomic.AtomicInteger;

class LinkWaitState {
    private final AtomicInteger pendingFlag = new AtomicInteger(0);
    private int waitCount = 0;

    public boolean isPending() {
        return pendingFlag.get() != 0;
    }

    public void clearIfEquals(int value) {
        if (pendingFlag.get() == value) {
            pendingFlag.set(0);
        }
    }

    public void setPending(int link) {
        if (link <= 0) {
            return;
        }
        pendingFlag.set(link);
    }

    public void setWaitCount(int count) {
        waitCount = count;
    }

    public boolean tickWaitCount() {
        Log.d("LinkManager", "usbWaitCount = " + waitCount);
        // After setWaitCount(2) the first tick returns false and the second returns true.
        return --waitCount <= 0;
    }
}
