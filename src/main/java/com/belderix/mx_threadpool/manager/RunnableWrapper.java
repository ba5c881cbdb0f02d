/*
 * Runs a task on the current pool thread and reports to an optional Callback by that thread's
 * name: onPreRun before, onSuccess after a normal return, onError with the caught Exception.
 */
package com.belderix.mx_threadpool.manager;

import com.belderix.mx_threadpool.interfaces.Callback;

public class RunnableWrapper implements Runnable {
    private Callback mCallback;
    private Runnable mRunnable;

    public RunnableWrapper(Runnable runnable) {
        mRunnable = runnable;
    }
    public RunnableWrapper(Runnable runnable, Callback callback) {
        this.mCallback = callback;
        this.mRunnable = runnable;
    }

    @Override
    public void run() {
        Thread thread = Thread.currentThread();
        String name = thread.getName();
        if (mCallback != null) {
            mCallback.onPreRun(name);
        }
        // An Exception from the task, or from onSuccess, is caught here and passed to onError;
        // with no callback it goes no further, so it never reaches the executor.
        try {
            mRunnable.run();
            if (mCallback != null) {
                mCallback.onSuccess(name);
            }
        }catch (Exception e) {
            if (mCallback != null) {
                mCallback.onError(name, e);
            }
        }
    }

}
