/*
 * Lazily created singleton wrapping one fixed-size thread pool to which execute hands tasks.
 */
package com.welrorel.osal.process;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ThreadManager {
    private static final int KEEP_ALIVE_TICK = 0;
    /**
     * Core and maximum size are equal, so the pool never grows past 20 threads and the zero
     * keep-alive has no effect on core threads.
     */
    private static final int CORE_POOL_SIZE = 20;
    /**
     * At most 10 tasks wait; with 20 running and 10 queued, a 31st submission is rejected and
     * execute throws RejectedExecutionException under the default policy.
     */
    private static final int WORK_QUEUE_SIZE = 10;
    public static final int MAX_POOL_SIZE = CORE_POOL_SIZE;
    private static ThreadManager instance = null;
    /**
     * java.util.concurrent.BlockingQueue	这个的所有方法都会以四种形式抛出异常： 		1. 抛出异常 		2.特殊值 		3.一直阻塞 		4.超时退出
     * ArrayBlockingQueue：	一个由数组支持的有界队列。 	LinkedBlockingQueue：一个由链接节点支持的可选有界队列。 	PriorityBlockingQueue：
     * 一个由优先级堆支持的无界优先级队列。 DelayQueue：一个由优先级堆支持的、基于时间的调度队列。
     */
    private BlockingQueue<Runnable> sPoolWorkQueue = new LinkedBlockingQueue<>(WORK_QUEUE_SIZE);
    private static final TimeUnit TICK_UNIT = TimeUnit.NANOSECONDS;
    private ThreadPoolExecutor pool;

    private ThreadManager() {
        pool = new ThreadPoolExecutor(CORE_POOL_SIZE, MAX_POOL_SIZE, KEEP_ALIVE_TICK, TICK_UNIT, sPoolWorkQueue);
    }

    public static synchronized ThreadManager getInstance() {
        if (instance == null) {
            instance = new ThreadManager();
        }
        return instance;
    }


    public void execute(Runnable runnable) {
        pool.execute(runnable);
    }
}
