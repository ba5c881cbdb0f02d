package com.belderix.mx_threadpool.constant;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public class ThreadPoolConstant {
    public static final String DEFAULT_THREAD_NAME = "mx-defalut-thread-pool-#";
    /**
     * One queue of 4096 tasks. ThreadPoolFactory gives each pool built without its own queue a new
     * one instead, so that no pool runs another pool's tasks.
     */
    public static BlockingQueue<Runnable> THREAD_POOL_QUEUE;
    public static final int CORE_POOL_SIZE_IO = 10;
    public static final int MAX_POOL_SIZE_IO = 50;
    public static final int CORE_POOL_SIZE_COMPUTE = 4;
    public static final int MAX_POOL_SIZE_COMPUTE = 4;
    public static final int CORE_POOL_SIZE_CUSTOM = 4;
    public static final int MAX_POOL_SIZE_CUSTOM = 10;
    public static final int QUEUE_CAPACITY = 1024 * 4;

    public static BlockingQueue<Runnable> getThreadPoolQueue() {
        if (THREAD_POOL_QUEUE == null) {
            synchronized (ThreadPoolConstant.class) {
                if (THREAD_POOL_QUEUE == null) {
                    // Capacity 4096. A pool adds threads above its core size only when this queue
                    // is full.
                    THREAD_POOL_QUEUE = new LinkedBlockingQueue<Runnable>(QUEUE_CAPACITY);
                }
            }
        }
        return THREAD_POOL_QUEUE;
    }
}
