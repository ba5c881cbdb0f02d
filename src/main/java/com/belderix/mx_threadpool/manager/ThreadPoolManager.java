/*
 * Gives one process-wide entry point that hands tasks to three lazily created pools: IO, compute
 * and custom. getManager returns a single instance made by the holder class on first use. Its
 * ThreadPoolWrapper creates each pool through ThreadPoolFactory on that pool's first task and
 * keeps it for later calls. Every task is wrapped in a RunnableWrapper without a callback, so an
 * Exception thrown by a task is caught and not reported. The wrapper's submit methods are
 * synchronized on the same object, so lazy creation and resizing happen one call at a time.
 */
package com.belderix.mx_threadpool.manager;

import android.os.Handler;
import android.os.Looper;

import com.belderix.mx_threadpool.config.ThreadPoolConfig;
import com.belderix.mx_threadpool.constant.ThreadPoolType;
import com.belderix.mx_threadpool.interfaces.IThreadPool;

import java.util.concurrent.ThreadPoolExecutor;

/**
 * @Deacription 对外输出类
 */
public class ThreadPoolManager {

    private ThreadPoolManager() {
    }

    private ThreadPoolWrapper mThreadPoolWrapper = new ThreadPoolWrapper();

    /**
     * The JVM initializes this class, and so the instance, once, on the first getManager call.
     */
    private static class Singleton {
        private static ThreadPoolManager instance = new ThreadPoolManager();
    }

    public static ThreadPoolManager getManager() {
        return Singleton.instance;
    }


    public void executeIO(Runnable runnable) {
        mThreadPoolWrapper.executeIO(runnable);
    }

    public void executeCompute(Runnable runnable) {
        mThreadPoolWrapper.executeCompute(runnable);
    }

    public void execute(Runnable runnable) {
        mThreadPoolWrapper.execute(runnable);
    }

    public void execute(ThreadPoolConfig config, Runnable runnable) {
        mThreadPoolWrapper.execute(config, runnable);
    }


    private static class ThreadPoolWrapper implements IThreadPool {
        private Handler mMainHandler = new Handler(Looper.getMainLooper());
        /**
         * Each stays null until its first task. mCustom is shared by both execute overloads, so
         * whichever runs first decides the settings the custom pool is created with.
         */
        private ThreadPoolExecutor mIo, mCompute, mCustom;

        public ThreadPoolWrapper() {

        }

        private void checkCustomPoolNotNull() {
            if (mCustom == null) {
                mCustom = ThreadPoolFactory.createPoolFactory(ThreadPoolType.Type_Custom);
            }
        }

        @Override
        public synchronized void executeIO(Runnable runnable) {
            if (mIo == null) {
                mIo = ThreadPoolFactory.createPoolFactory(ThreadPoolType.Type_IO);
            }
            mIo.execute(new RunnableWrapper(runnable));
        }

        @Override
        public synchronized void executeCompute(Runnable runnable) {
            if (mCompute == null) {
                mCompute = ThreadPoolFactory.createPoolFactory(ThreadPoolType.Type_Compute);
            }
            mCompute.execute(new RunnableWrapper(runnable));
        }

        @Override
        public synchronized void execute(Runnable runnable) {
            if (mCustom == null) {
                mCustom = ThreadPoolFactory.createPoolFactory((ThreadPoolConfig) null);
            }
            mCustom.execute(new RunnableWrapper(runnable));
        }

        /**
         * If the custom pool exists, the config resizes it in place. The config's queue and name
         * are then ignored. A null config leaves the pool as it is.
         */
        @Override
        public synchronized void execute(ThreadPoolConfig config, Runnable runnable) {
            // A null config here also yields the default custom pool, because
            // createPoolFactory(config) passes it on to createCustom.
            if (mCustom == null) {
                mCustom = ThreadPoolFactory.createPoolFactory(config);
            } else if (config != null) {
                // Growing the core past the current max needs the larger max first.
                if (config.getCorePoolSize() > mCustom.getMaximumPoolSize()) {
                    // For example, a pool at core 4 and max 10 given core 20 and max 30: max goes
                    // to 30 first, then core to 20, then max is set again to 30.
                    mCustom.setMaximumPoolSize(config.getMaxPoolSize());
                }
                mCustom.setCorePoolSize(config.getCorePoolSize());
                mCustom.setMaximumPoolSize(config.getMaxPoolSize());
                // Applies to threads above the core count; the getter turns a non-positive value
                // into the 60-second default.
                mCustom.setKeepAliveTime(config.getKeepAliveTime(), config.getTimeUnit());
            }
            mCustom.execute(new RunnableWrapper(runnable));
        }
    }
}
