/*
 * Submits four summing tasks through the shared manager, one for each entry point, and waits for
 * all of them on a single latch. Three tasks go to the IO, Compute and default pools. The fourth
 * carries a larger config and a callback that prints when the task starts, fails or ends.
 */
package com.belderix.mx_threadpool;

import com.belderix.mx_threadpool.config.ThreadPoolConfig;
import com.belderix.mx_threadpool.interfaces.Callback;
import com.belderix.mx_threadpool.manager.RunnableWrapper;
import com.belderix.mx_threadpool.manager.ThreadPoolManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Runs a few tasks as an app would. Robolectric gives the main Looper that the manager asks for.
 * Run it with: mvn -q test -Dtest=ThreadPoolExample
 */
@RunWith(RobolectricTestRunner.class)
public class ThreadPoolExample {
    /**
     * Four counts, one per submitted task; each task counts down after it prints.
     */
    private final CountDownLatch done = new CountDownLatch(4);

    /**
     * Builds a task that adds 1 through upTo, so upTo 10 prints 55, along with the name of the
     * thread it ran on.
     */
    private Runnable sum(String what, int upTo) {
        return () -> {
            long sum = 0;
            for (int i = 1; i <= upTo; i++) {
                sum += i;
            }
            System.out.println(what + ": sum 1.." + upTo + " = " + sum + " on " + Thread.currentThread().getName());
            done.countDown();
        };
    }

    @Test
    public void run() throws InterruptedException {
        ThreadPoolManager manager = ThreadPoolManager.getManager();
        manager.executeIO(sum("executeIO", 10));
        manager.executeCompute(sum("executeCompute", 1000));
        manager.execute(sum("execute", 100));

        ThreadPoolConfig bigger = new ThreadPoolConfig.Builder().corePoolSize(12).maxPoolSize(20).build();
        // The wrapper calls the callback around the sum task, and the sum task still counts down
        // the latch itself.
        manager.execute(bigger, new RunnableWrapper(sum("execute(config) with a callback", 50), new Callback() {
            @Override
            public void onPreRun(String threadName) {
                System.out.println("callback: starting on " + threadName);
            }

            @Override
            public void onError(String threadName, Exception e) {
                System.out.println("callback: " + e + " on " + threadName);
            }

            @Override
            public void onSuccess(String threadName) {
                System.out.println("callback: done on " + threadName);
            }
        }));
        // Waits at most five seconds for all four counts so that the output prints before the test
        // returns; a timeout ends the wait without failing the test.
        done.await(5, TimeUnit.SECONDS);
    }
}
