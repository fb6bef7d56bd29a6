/*
 * Runs a task while holding the monitor of the given object, so tasks sharing that object run one
 * at a time.
 */
package com.garrevex.core.util.queue;

public class SimpleQueuer {
    
    public static void runQueued(Object resourceId, Runnable executor) {
        synchronized (resourceId) {
            executor.run();
        }
    }
    
    public enum CommonResourceIds {
        DB_POOL;
    }
}
