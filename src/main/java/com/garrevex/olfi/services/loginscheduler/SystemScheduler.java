package com.garrevex.olfi.services.loginscheduler;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;

/**
 * Provides a scheduler for background jobs that run for the whole life of the program, across
 * logins, on daemon threads. Jobs tied to a login use LoginScheduler.
 */
public class SystemScheduler {

    /**
     * Made on the first call to getScheduler, then shared by every caller.
     */
    private static ScheduledExecutorService scheduler;

    /**
     * Synchronized so that two first calls at once still create one pool with two threads, not two
     * pools.
     */
    public static synchronized ScheduledExecutorService getScheduler(){
        if(scheduler == null){
            scheduler = Executors.newScheduledThreadPool(2, new ThreadFactory(){
                @Override
                public Thread newThread(Runnable r){
                    Thread t = Executors.defaultThreadFactory().newThread(r);
                    // Daemon threads do not keep the JVM running once the last non-daemon thread
                    // ends.
                    t.setDaemon(true);
                    return t;
                }
            });
        }
        return scheduler;
    }
}
