/*
 * Builds ThreadPoolExecutor instances for three pool kinds: compute (4 threads fixed), IO (10
 * core, up to 50) and custom (4 core, up to 10). A given config replaces the kind's defaults; for
 * a null one, each method builds a default config from ThreadPoolConstant sizes and a
 * kind-specific thread name prefix. Each pool gets a new 4096-slot queue unless the config
 * supplies one, and its own DefaultThreadFactory. The three builders are static synchronized, so
 * they share the class lock and run one at a time.
 */
package com.belderix.mx_threadpool.manager;

import com.belderix.mx_threadpool.config.ThreadPoolConfig;
import com.belderix.mx_threadpool.constant.ThreadPoolConstant;
import com.belderix.mx_threadpool.constant.ThreadPoolType;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;

public class ThreadPoolFactory {

    protected static ThreadPoolExecutor createPoolFactory(ThreadPoolType type) {
        return createPoolFactory(type, null);
    }

    protected static ThreadPoolExecutor createPoolFactory(ThreadPoolConfig config) {
        return createPoolFactory(null, config);
    }

    /**
     * Any type other than compute or IO, null included, gives a custom pool;
     * createPoolFactory(config) relies on this by passing a null type.
     */
    protected static ThreadPoolExecutor createPoolFactory(ThreadPoolType type, ThreadPoolConfig config) {
        ThreadPoolExecutor executor = null;
        if (type == ThreadPoolType.Type_Compute) {
            executor = createCompute(config);
        } else if (type == ThreadPoolType.Type_IO) {
            executor = createIO(config);
        } else {
            executor = createCustom(config);
        }
        return executor;
    }


    private static synchronized ThreadPoolExecutor createCustom(ThreadPoolConfig config) {
        if (config == null) {
            config = new ThreadPoolConfig.Builder()
                    .corePoolSize(ThreadPoolConstant.CORE_POOL_SIZE_CUSTOM)
                    .maxPoolSize(ThreadPoolConstant.MAX_POOL_SIZE_CUSTOM)
                    .name("mx-Custom-thread-pool #")
                    .build();
        }
        // With its own 4096 queue and the custom defaults, 4 threads run first. Up to 4096
        // tasks then wait, and only after that can the pool grow to 10 threads. Beyond that,
        // execute throws RejectedExecutionException.
        return new ThreadPoolExecutor(config.getCorePoolSize(), config.getMaxPoolSize(), config.getKeepAliveTime(), config.getTimeUnit(), config.getQueue() == null ? new LinkedBlockingQueue<Runnable>(ThreadPoolConstant.QUEUE_CAPACITY) : config.getQueue(), new DefaultThreadFactory(config.getName()));
    }

    /**
     * With the defaults, 10 threads start before tasks queue; only once 4096 tasks are waiting
     * does the pool add threads, up to 50. Idle extra threads end after the 60-second keep-alive
     * default.
     */
    private static synchronized ThreadPoolExecutor createIO(ThreadPoolConfig config) {
        if (config == null) {
            config = new ThreadPoolConfig.Builder()
                    .corePoolSize(ThreadPoolConstant.CORE_POOL_SIZE_IO)
                    .maxPoolSize(ThreadPoolConstant.MAX_POOL_SIZE_IO)
                    .name("mx-IO-thread-pool #")
                    .build();
        }
        return new ThreadPoolExecutor(config.getCorePoolSize(), config.getMaxPoolSize(), config.getKeepAliveTime(), config.getTimeUnit(), config.getQueue() == null ? new LinkedBlockingQueue<Runnable>(ThreadPoolConstant.QUEUE_CAPACITY) : config.getQueue(), new DefaultThreadFactory(config.getName()));
    }

    /**
     * Core and max are both 4 by default, so the pool never grows: tasks beyond the 4 running ones
     * wait in the 4096-slot queue, and further ones are rejected.
     */
    private static synchronized ThreadPoolExecutor createCompute(ThreadPoolConfig config) {
        if (config == null) {
            config = new ThreadPoolConfig.Builder()
                    .corePoolSize(ThreadPoolConstant.CORE_POOL_SIZE_COMPUTE)
                    .maxPoolSize(ThreadPoolConstant.MAX_POOL_SIZE_COMPUTE)
                    .name("mx-Compute-thread-pool #")
                    .build();
        }
        return new ThreadPoolExecutor(config.getCorePoolSize(), config.getMaxPoolSize(), config.getKeepAliveTime(), config.getTimeUnit(), config.getQueue() == null ? new LinkedBlockingQueue<Runnable>(ThreadPoolConstant.QUEUE_CAPACITY) : config.getQueue(), new DefaultThreadFactory(config.getName()));
    }
}
