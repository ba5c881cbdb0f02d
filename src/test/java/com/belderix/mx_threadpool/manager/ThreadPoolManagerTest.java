/*
 * Checks ThreadPoolManager end to end on one shared instance. It covers each entry point's thread
 * names, resizing of the Custom pool by a config, and how RunnableWrapper reports to a callback.
 * Most checks submit a task that records its own thread name and then poll for that name with a
 * five-second limit. A task that never runs therefore shows up as a null or as a failed match.
 */
package com.belderix.mx_threadpool.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.belderix.mx_threadpool.config.ThreadPoolConfig;
import com.belderix.mx_threadpool.interfaces.Callback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

/**
 * The manager lives for the whole run: each test keeps the tasks of a pool below that pool's core
 * size, so that every task starts at once on a thread of its own pool.
 */
@RunWith(RobolectricTestRunner.class)
public class ThreadPoolManagerTest {
    private final ThreadPoolManager manager = ThreadPoolManager.getManager();

    /**
     * Hands execute a task that puts its thread name on a queue, then waits up to five seconds for
     * it; a task that never ran gives null.
     */
    private static String threadOf(Consumer<Runnable> execute) throws InterruptedException {
        BlockingQueue<String> name = new LinkedBlockingQueue<>();
        execute.accept(() -> name.add(Thread.currentThread().getName()));
        return name.poll(5, TimeUnit.SECONDS);
    }

    @Test
    public void eachPoolRunsTasksOnItsNamedThreads() throws Exception {
        assertTrue(threadOf(manager::executeIO).startsWith("mx-IO-thread-pool #"));
        assertTrue(threadOf(manager::executeCompute).startsWith("mx-Compute-thread-pool #"));
        assertTrue(threadOf(manager::execute).startsWith("mx-Custom-thread-pool #"));
    }

    @Test
    public void configResizesTheCustomPoolAndRunsTheTask() throws Exception {
        // Runs one task on the Custom pool before its sizes are changed.
        threadOf(manager::execute);
        ThreadPoolConfig grow = new ThreadPoolConfig.Builder().corePoolSize(12).maxPoolSize(20).build();
        assertNotNull(threadOf(task -> manager.execute(grow, task)));
        // A null config still gets the task run.
        assertNotNull(threadOf(task -> manager.execute(null, task)));

        // More tasks at once than the old core of 4: each starts a custom thread of its own.
        CountDownLatch together = new CountDownLatch(5);
        BlockingQueue<String> names = new LinkedBlockingQueue<>();
        // Each task counts down and then waits for all five, so the tasks can only get past the
        // wait together if five threads run at once. With a core of 4, the fifth task would wait
        // in the queue and the other four would time out with a count of 1. Their names would then
        // start with 1 rather than 0.
        for (int i = 0; i < 5; i++) {
            manager.execute(() -> {
                together.countDown();
                try {
                    together.await(5, TimeUnit.SECONDS);
                } catch (InterruptedException ignored) {
                }
                names.add(together.getCount() + Thread.currentThread().getName());
            });
        }
        for (int i = 0; i < 5; i++) {
            assertTrue(names.poll(5, TimeUnit.SECONDS).startsWith("0mx-Custom-thread-pool #"));
        }

        // A max of 8 below a core of 12 makes execute throw IllegalArgumentException.
        ThreadPoolConfig maxBelowCore = new ThreadPoolConfig.Builder().corePoolSize(12).maxPoolSize(8).build();
        assertThrows(IllegalArgumentException.class, () -> manager.execute(maxBelowCore, () -> { }));
    }

    @Test
    public void wrapperReportsToItsCallbackOrSwallowsErrors() throws Exception {
        BlockingQueue<String> events = new LinkedBlockingQueue<>();
        Callback callback = new Callback() {
            @Override
            public void onPreRun(String threadName) {
                events.add("pre " + threadName);
            }

            @Override
            public void onError(String threadName, Exception e) {
                events.add("error " + threadName + " " + e.getMessage());
            }

            @Override
            public void onSuccess(String threadName) {
                events.add("success " + threadName);
            }
        };
        manager.executeIO(new RunnableWrapper(() -> { }, callback));
        // The first event is onPreRun; cutting off its prefix leaves the thread name that the next
        // event must repeat.
        String thread = events.poll(5, TimeUnit.SECONDS).substring("pre ".length());
        assertTrue(thread.startsWith("mx-IO-thread-pool #"));
        assertEquals("success " + thread, events.poll(5, TimeUnit.SECONDS));

        // The exception's message reaches onError on the same thread, in place of onSuccess.
        manager.executeIO(new RunnableWrapper(() -> { throw new IllegalStateException("boom"); }, callback));
        thread = events.poll(5, TimeUnit.SECONDS).substring("pre ".length());
        assertEquals("error " + thread + " boom", events.poll(5, TimeUnit.SECONDS));

        // Without a callback the worker survives the exception and runs the next task itself.
        ThreadPoolExecutor one = ThreadPoolFactory.createPoolFactory(new ThreadPoolConfig.Builder()
                .corePoolSize(1).maxPoolSize(1).queue(new LinkedBlockingQueue<>()).name("one-").build());
        one.execute(new RunnableWrapper(() -> { throw new IllegalStateException(); }));
        // The name one-1 shows that the first worker ran the second task and that no second thread
        // was started.
        assertEquals("one-1", threadOf(task -> one.execute(new RunnableWrapper(task))));
        one.shutdown();
    }
}
