package com.jaltanex.diaginfoloader;

public final class SleepUtil {
    public static void sleepQuietly(StoppableRunnable task, long millis) {
        // The interrupt is caught and the thread's interrupt flag is set again, so the
        // caller can still see it.
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            e.printStackTrace();
            Thread.currentThread().interrupt();
        }
    }
}
