/*
 * Submits tasks to an IO pool, a compute pool, or a custom pool, optionally shaped by a config.
 */
package com.belderix.mx_threadpool.interfaces;

import com.belderix.mx_threadpool.config.ThreadPoolConfig;

public interface IThreadPool {
    void executeIO(Runnable runnable);

    void executeCompute(Runnable runnable);

    void execute(Runnable runnable);

    void execute(ThreadPoolConfig config, Runnable runnable);
}
