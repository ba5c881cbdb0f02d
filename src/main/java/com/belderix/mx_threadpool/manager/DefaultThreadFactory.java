/*
 * Names each new thread with the given prefix followed by a per-factory counter starting at 1, for
 * example "mx-IO-thread-pool #1", then "#2".
 */
package com.belderix.mx_threadpool.manager;

import com.belderix.mx_threadpool.constant.ThreadPoolConstant;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * @Deacription 默认线程 指定名字
 */
public class DefaultThreadFactory implements ThreadFactory {
    private String name;
    public DefaultThreadFactory() {
        this(ThreadPoolConstant.DEFAULT_THREAD_NAME);
    }

    public DefaultThreadFactory(String name) {
        this.name = name;
    }

    /**
     * Atomic so threads created at the same time get distinct numbers; a null name gives "null1",
     * "null2".
     */
    private AtomicInteger mCount = new AtomicInteger(1);

    @Override
    public Thread newThread(Runnable r) {
        return new Thread(r, name + mCount.getAndIncrement());
    }
}
