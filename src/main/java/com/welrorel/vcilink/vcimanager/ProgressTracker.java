/*
 * Counts progress and forwards the running total to onProgress, which subclasses implement. start
 * sets a new total and resets the count.
 */
package com.welrorel.vcilink.vcimanager;

public abstract class ProgressTracker implements ProgressListener {

    private long total = 0;
    private long completed = 0;

    public ProgressTracker(long max) {
        setTotal(max);
    }

    public ProgressTracker() {
        this(0L);
    }

    /**
     * With start(100), two calls of addProgress(30) report (30, 100) and then (60, 100); while
     * total is 0 or less, progress is counted but not reported.
     */
    public final void addProgress(long progress) {
        this.completed += progress;
        if (total <= 0) return;
        onProgress(completed, total);
    }

    public void start(long max) {
        setTotal(max);
        setCompleted(0);
    }

    public ProgressTracker setCompleted(long progress) {
        this.completed = progress;
        return this;
    }

    public ProgressTracker setTotal(long max) {
        this.total = max;
        return this;
    }
}
