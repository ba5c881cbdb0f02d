package com.belderix.mx_threadpool.interfaces;

/**
 * @Deacription 线程池运行状态回调
 */
public interface Callback {
    /**
     * 执行前回调
     * @param threadName
     */
    void onPreRun(String threadName);

    /**
     * 执行出现异常时回调
     * @param threadName
     * @param e
     */
    void onError(String threadName, Exception e);

    /**
     * 执行成功时回调
     * @param threadName
     */
    void onSuccess(String threadName);
}
