/*
 * Holds the settings for one thread pool: callers chain the nested Builder's setters in any order,
 * then call build(), which copies every field into a new instance. ThreadPoolFactory reads the
 * result through the getters when it makes a ThreadPoolExecutor, and ThreadPoolManager reads it to
 * resize an existing pool. Fields the caller never sets keep Java defaults: zero for the sizes,
 * null for the queue and name.
 */
package com.belderix.mx_threadpool.config;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

public class ThreadPoolConfig {

    private int corePoolSize;
    private int maxPoolSize;
    private long keepAliveTime;
    private TimeUnit timeUnit;
    private BlockingQueue<Runnable> queue;
    private String name;
    private int priority;


    public int getCorePoolSize() {
        return corePoolSize;
    }

    public int getMaxPoolSize() {
        return maxPoolSize;
    }

    /**
     * Any zero or negative keep-alive is replaced by 60 and stored back. A config built without
     * keepAliveTime therefore yields 60, which, with the SECONDS default from getTimeUnit, ends
     * idle non-core threads after 60 seconds.
     */
    public long getKeepAliveTime() {
        if (keepAliveTime <= 0) {
            keepAliveTime = 60;
        }
        return keepAliveTime;
    }

    /**
     * A null unit becomes SECONDS and is stored back; keepAliveTime(long, TimeUnit) leaves it null
     * when passed null.
     */
    public TimeUnit getTimeUnit() {
        if (timeUnit == null) {
            timeUnit = TimeUnit.SECONDS;
        }
        return timeUnit;
    }

    public BlockingQueue<Runnable> getQueue() {
        return queue;
    }

    public String getName() {
        return name;
    }

    public int getPriority() {
        return priority;
    }

    /**
     * Only build() calls this. Values are copied, so later Builder calls do not change this
     * instance, though the queue object itself is shared.
     */
    private ThreadPoolConfig(Builder builder) {
        corePoolSize = builder.corePoolSize;
        maxPoolSize = builder.maxPoolSize;
        keepAliveTime = builder.keepAliveTime;
        timeUnit = builder.timeUnit;
        queue = builder.queue;
        name = builder.name;
        priority = builder.priority;
    }


    public static class Builder {
        private int corePoolSize;
        private int maxPoolSize;
        private long keepAliveTime;
        private TimeUnit timeUnit;
        private BlockingQueue<Runnable> queue;
        private String name;
        private int priority;
        public Builder() {

        }
        /**
         * Starts a new Builder from another's values; the queue reference is copied, so both
         * builders point at the same queue.
         */
        public Builder(Builder builder) {
            corePoolSize = builder.corePoolSize;
            maxPoolSize = builder.maxPoolSize;
            keepAliveTime = builder.keepAliveTime;
            timeUnit = builder.timeUnit;
            queue = builder.queue;
            name = builder.name;
            priority = builder.priority;
        }


        public Builder corePoolSize(int val) {
            corePoolSize = val;
            return this;
        }

        public Builder maxPoolSize(int val) {
            maxPoolSize = val;
            return this;
        }

        /**
         * Sets value and unit together; a non-positive value or a null unit is replaced later by
         * the getters' defaults.
         */
        public Builder keepAliveTime(long keepAliveTime, TimeUnit timeUnit) {
            this.keepAliveTime = keepAliveTime;
            this.timeUnit = timeUnit;
            return this;
        }

        public Builder queue(BlockingQueue<Runnable> val) {
            queue = val;
            return this;
        }

        public Builder name(String val) {
            name = val;
            return this;
        }

        public Builder priority(int val) {
            priority = val;
            return this;
        }

        public ThreadPoolConfig build() {
            return new ThreadPoolConfig(this);
        }
    }
}
