/*
 * Lazily created singleton, built with double-checked locking on a volatile field, wrapping one
 * fixed-size pool of 20 threads and a 10-slot queue.
 */
package com.welrorel.osal.process;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Applications的线程管理器
 */
public class ThreadMgr {
    /**
     * Named through the class because CORE_POOL_SIZE is declared below; as both are compile-time
     * constants the value is 20.
     */
    public static final int MAX_POOL_SIZE = ThreadMgr.CORE_POOL_SIZE;
    private static final int KEEP_ALIVE_TICK = 0;
    private static final int CORE_POOL_SIZE = 20;
    private static final int WORK_QUEUE_SIZE = 10;
    private static final TimeUnit TICK_UNIT = TimeUnit.NANOSECONDS;
    private static volatile ThreadMgr instance;
    private ThreadPoolExecutor pool;
    /**
     * BlockingQueue接口的实现实例： <br>
     * 1. ArrayBlockingQueue：	一个由数组支持的有界队列。 <br>
     * 2. LinkedBlockingQueue：一个由链接节点支持的可选有界队列。 <br>
     * 3. PriorityBlockingQueue：一个由优先级堆支持的无界优先级队列。 <br>
     * 4. DelayQueue：一个由优先级堆支持的、基于时间的调度队列。 <br>
     */
    private BlockingQueue<Runnable> sPoolWorkQueue = new LinkedBlockingQueue<>(WORK_QUEUE_SIZE);

    private ThreadMgr() {
        // The zero keep-alive only affects threads above core size, of which there are none here.
        pool = new ThreadPoolExecutor(CORE_POOL_SIZE, MAX_POOL_SIZE, KEEP_ALIVE_TICK, TICK_UNIT, sPoolWorkQueue);
    }

    public static ThreadMgr get() {
        if (instance == null) {
            synchronized (ThreadMgr.class) {
                if (instance == null) {
                    instance = new ThreadMgr();
                }
            }
        }
        return instance;
    }


    public void execute(Runnable runnable) {
        // With 20 tasks running and 10 waiting, the next call throws RejectedExecutionException
        // under the executor's default policy.
        pool.execute(runnable);
    }
}
