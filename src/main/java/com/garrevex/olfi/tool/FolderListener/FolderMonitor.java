package com.garrevex.olfi.tool.FolderListener;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * 
 * FolderMonitor uses a ScheduledExecutorService to periodically execute a FileMonitor.
 * 
 */
public class FolderMonitor {

    // Instance Variables

    /**
     * The FileMonitor that checks the folder.
     */
    protected FileMonitor f = null;

    /**
     * Length of time to delay between runs.
     */
    protected int delay = 60; // seconds

    /**
     * Stop checking after this many seconds. a non-positive value means never stop.
     */
    protected long howLong = 0; // seconds

    /**
     * Set to true when the checker is running, false when it's not.
     */
    public boolean isRunning = false;

    /**
     * Stays null until execute() schedules it, so stop() before execute() does nothing.
     */
    protected ScheduledFuture<?> folderChecker = null;

    /**
     * A single thread runs both the folder checks and the timed stop, so they never overlap. It is
     * shut down when the monitor stops and replaced on the next execute().
     */
    protected ScheduledExecutorService scheduler = Executors.newScheduledThreadPool(1);

    /**
     * You must provide a folder path when you create a FolderMonitor.
     * 
     * @param absolutePath the absolute path of the folder to be monitored.
     * @param extension the file extension to watch for.
     */
    public FolderMonitor(String absolutePath, String extension) {
        // Each completed run is forwarded to runCompleteNotify, so subclasses can override that
        // hook instead of FileMonitor.
        f = new FileMonitor(absolutePath, extension) {

            @Override
            public void runComplete() {
                runCompleteNotify();
            }
        };
    }

    /**
     * You can also set the delay (in seconds) between executions.
     * 
     * @param absolutePath the absolute path of the folder to be monitored.
     * @param extension the file extension to watch for.
     * @param checkDelayInSeconds the time in seconds between executions.
     */
    public FolderMonitor(String absolutePath, String extension, int checkDelayInSeconds) {
        this(absolutePath, extension);
        this.delay = checkDelayInSeconds;
    }

    public FolderMonitor(String absolutePath, String extension, int checkDelayInSeconds, long runtimeInSeconds) {
        this(absolutePath, extension, checkDelayInSeconds);
        this.howLong = runtimeInSeconds;
    }

    /**
     * A delay of zero or less schedules nothing and leaves isRunning false. The first check runs
     * at once.
     */
    public void execute() {
        if (delay > 0) {
            if (scheduler.isShutdown()) scheduler = Executors.newScheduledThreadPool(1);
            folderChecker = scheduler.scheduleAtFixedRate(f, 0, delay, TimeUnit.SECONDS);
            isRunning = true;
            // If howLong is specified, schedule a task to end it.
            if (howLong > 0) {
                scheduler.schedule(new Runnable() {

                    @Override
                    public void run() {
                        // Tries a gentle cancel first and interrupts a running check only if that
                        // fails.
                        if (!folderChecker.cancel(false)) folderChecker.cancel(true);
                        isRunning = false;
                        scheduler.shutdown();
                    }
                }, howLong, TimeUnit.SECONDS);
            }
        }
    }

    /**
     * Safe to call repeatedly; cancelling an already cancelled future just returns false.
     */
    public void stop() {
        if (folderChecker != null) {
            if (!folderChecker.cancel(false)) folderChecker.cancel(true);
            isRunning = false;
            scheduler.shutdown();
        }
    }

    /**
     * Override this method to get notified when the folder has been checked.
     */
    public void runCompleteNotify() {
        // override me
    }

    // getters and setters

    public FileMonitor getFileMonitor() {
        return f;
    }
}
