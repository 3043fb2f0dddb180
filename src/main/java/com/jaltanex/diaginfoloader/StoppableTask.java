/*
 * Base runnable exposing a thread-safe stopped flag and a sleep helper that hands this task to
 * SleepUtil.sleepQuietly.
 */
package com.jaltanex.diaginfoloader;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class StoppableTask implements StoppableRunnable {
    private final AtomicBoolean stopped = new AtomicBoolean(false);

    public boolean isStopped() {
        return stopped.get();
    }

    public void sleep(long millis) {
        SleepUtil.sleepQuietly(this, millis);
    }
}
