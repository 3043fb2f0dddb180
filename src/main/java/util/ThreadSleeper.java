package util;

import com.welrorel.osal.process.Cancelable;
import com.welrorel.vcilink.vcimanager.Transport;

import java.io.Closeable;

/**
 * Sleep and stop checks for the threads that talk to a VCI.
 */
public final class ThreadSleeper {

    private ThreadSleeper() {
    }

    public static void sleep(long ms) {
        TimeUtil.sleep(ms);
    }

    public static void closeQuietly(Closeable closeable) {
        TimeUtil.closeQuietly(closeable);
    }

    /**
     * True when the link is gone or down, or the calling thread was cancelled or interrupted. The
     * interrupt flag is left set, so the caller's own check still sees it.
     */
    public static boolean isCancelled(Transport link) {
        if (link == null || !link.isConnected()) {
            return true;
        }
        Thread thread = Thread.currentThread();
        if (thread instanceof Cancelable && ((Cancelable) thread).isCanceled()) {
            return true;
        }
        return thread.isInterrupted();
    }
}
