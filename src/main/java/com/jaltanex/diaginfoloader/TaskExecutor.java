/*
 * Shared fixed pool of 20 threads with a queue for 10 waiting tasks, created lazily by
 * getInstance.
 */
package com.jaltanex.diaginfoloader;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class TaskExecutor {
    private static final TimeUnit keepAliveUnit = TimeUnit.NANOSECONDS;
    private BlockingQueue<Runnable> workQueue;
    private ThreadPoolExecutor executor;
    private static TaskExecutor instance;

    private TaskExecutor() {
        workQueue = new LinkedBlockingQueue<>(10);
        // When all 20 threads are busy and 10 tasks are waiting, the next execute is rejected,
        // throwing RejectedExecutionException under the default handler.
        executor = new ThreadPoolExecutor(20, 20,
                0, keepAliveUnit,
                workQueue);
    }

    public static synchronized TaskExecutor getInstance() {
        if (instance == null) {
            instance = new TaskExecutor();
        }
        return instance;
    }

    public void execute(Runnable runnable) {
        executor.execute(runnable);
    }
}
