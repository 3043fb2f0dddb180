package com.jaltanex.diaginfoloader;

public final class SleepUtil {
    public static void sleepQuietly(StoppableRunnable task, long millis) {
        // The interrupt is caught and not restored, so the thread's interrupt flag ends up
        // cleared.
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
