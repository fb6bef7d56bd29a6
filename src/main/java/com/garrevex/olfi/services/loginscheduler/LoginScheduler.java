/*
 * Owns a shared background thread pool tied to the login lifecycle. loginStarted replaces any
 * existing pool with a fresh four-thread pool, loggedOff stops the pool with shutdownNow, and
 * getScheduler hands the current pool to callers. The other two listener methods do nothing.
 */
package com.garrevex.olfi.services.loginscheduler;

import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.systemevents.login.LogEvent;
import com.garrevex.systemevents.login.LogListener;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;

/**
 * Provides a scheduler for background jobs running on daemon threads. The
 * scheduler is recreated when a login starts and shut down on logoff.
 *
 */
public class LoginScheduler implements LogListener{

    /**
     * Null until the first loginStarted call.
     */
    private static ScheduledExecutorService scheduler;

    public static ScheduledExecutorService getScheduler(){
        return scheduler;
    }

    // lazily initialized holder of the singleton instance
    private static class SingletonHolder{

        /**
         * Created on the first getInstance call; JVM class initialization makes this thread-safe
         * without locking.
         */
        private static final LoginScheduler INSTANCE = new LoginScheduler();
    }

    public static LoginScheduler getInstance(){
        return SingletonHolder.INSTANCE;
    }

    @Override
    public void loggedIn(LogEvent event){
    }

    @Override
    public synchronized void loggedOff(LogEvent event){
        System.out.println("shutdown");
        ScheduledExecutorService s = scheduler;
        if(s != null){
            // shutdownNow interrupts running tasks and drops queued ones, so scheduled jobs end at
            // logoff.
            s.shutdownNow();
            s = null;
        }
    }

    @Override
    public synchronized void loginStarted(LogEvent event, ProgressRunnable loginRunnable){
        if(scheduler != null){
            scheduler.shutdownNow();
            scheduler = null;
        }
        
        scheduler = Executors.newScheduledThreadPool(4, new ThreadFactory(){
            @Override
            public Thread newThread(Runnable r){
                Thread t = Executors.defaultThreadFactory().newThread(r);
                // Daemon threads keep the pool from holding the JVM open at exit.
                t.setDaemon(true);
                return t;
            }
        });
    }

    @Override
    public void logOffStarted(LogEvent event){
    }
}
