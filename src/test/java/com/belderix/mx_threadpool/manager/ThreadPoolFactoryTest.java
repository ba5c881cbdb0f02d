/*
 * Checks the pools that ThreadPoolFactory builds from a type or from a config. Each type gets
 * fixed core and max sizes and a fresh bounded queue, and a null type gets the Custom sizes. A
 * config sets the sizes, queue and thread names directly, and the resulting pool refuses work once
 * its threads and queue are full. Thread factories number their threads from one.
 */
package com.belderix.mx_threadpool.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import com.belderix.mx_threadpool.config.ThreadPoolConfig;
import com.belderix.mx_threadpool.constant.ThreadPoolType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class ThreadPoolFactoryTest {

    private static void assertSizes(int core, int max, ThreadPoolExecutor pool) {
        assertEquals(core, pool.getCorePoolSize());
        assertEquals(max, pool.getMaximumPoolSize());
    }

    @Test
    public void typesGetTheirSizesAndQueuesOfTheirOwn() {
        assertSizes(10, 50, ThreadPoolFactory.createPoolFactory(ThreadPoolType.Type_IO));
        assertSizes(4, 4, ThreadPoolFactory.createPoolFactory(ThreadPoolType.Type_Compute));
        assertSizes(4, 10, ThreadPoolFactory.createPoolFactory(ThreadPoolType.Type_Custom));
        // The cast selects the type overload; null gives the same 4 and 10 as Type_Custom.
        ThreadPoolExecutor byNull = ThreadPoolFactory.createPoolFactory((ThreadPoolType) null);
        assertSizes(4, 10, byNull);

        BlockingQueue<Runnable> queue = byNull.getQueue();
        // Each call builds its own queue, so tasks waiting in one pool never sit in another pool's
        // queue.
        assertNotSame(queue, ThreadPoolFactory.createPoolFactory(ThreadPoolType.Type_IO).getQueue());
        // Nothing has been queued yet, so the full capacity of 4096 remains.
        assertEquals(4096, queue.remainingCapacity());
    }

    @Test
    public void configSetsThePoolUntilItIsFull() throws Exception {
        BlockingQueue<Runnable> queue = new ArrayBlockingQueue<>(1);
        ThreadPoolConfig.Builder builder = new ThreadPoolConfig.Builder()
                .corePoolSize(1).maxPoolSize(2).queue(queue).name("own-");
        // Copies the builder before building, so all of its settings carry over.
        ThreadPoolExecutor pool = ThreadPoolFactory.createPoolFactory(new ThreadPoolConfig.Builder(builder).build());
        assertSizes(1, 2, pool);
        assertSame(queue, pool.getQueue());
        // Keep-alive was never set, yet it comes out as 60 seconds.
        assertEquals(60, pool.getKeepAliveTime(TimeUnit.SECONDS));
        // The name prefix is followed directly by a count that starts at 1.
        assertEquals("own-1", pool.getThreadFactory().newThread(() -> { }).getName());

        // One core thread, one queued task, one more thread up to the max: the fourth is refused.
        CountDownLatch release = new CountDownLatch(1);
        Runnable hold = () -> {
            try {
                release.await();
            } catch (InterruptedException ignored) {
            }
        };
        // Task one takes the core thread, task two fills the one-slot queue, and task three starts
        // the second thread that max 2 allows.
        for (int i = 0; i < 3; i++) {
            pool.execute(hold);
        }
        assertThrows(RejectedExecutionException.class, () -> pool.execute(hold));
        // Lets the three held tasks finish so that shutdown can end the threads.
        release.countDown();
        pool.shutdown();

        // A config built with nothing set is refused when the pool is made.
        assertThrows(IllegalArgumentException.class,
                () -> ThreadPoolFactory.createPoolFactory(new ThreadPoolConfig.Builder().build()));
    }

    @Test
    public void threadFactoriesNumberFromOne() {
        DefaultThreadFactory unnamed = new DefaultThreadFactory();
        assertEquals("mx-defalut-thread-pool-#1", unnamed.newThread(() -> { }).getName());
        assertEquals("mx-defalut-thread-pool-#2", unnamed.newThread(() -> { }).getName());
        // A given prefix is used as it stands, with the count appended and no separator added.
        assertEquals("io #1", new DefaultThreadFactory("io #").newThread(() -> { }).getName());
    }
}
