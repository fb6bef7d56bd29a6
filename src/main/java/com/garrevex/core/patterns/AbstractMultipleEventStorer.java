package com.garrevex.core.patterns;

/**
 * This class is created when events i.e. button clicks may force a save/update, where
 * multiple events may occur at the same time or in a short time-frame, where
 * throttling of the save-events required.
 * 
 * When an event is sent to this class, a thread is started if no other thread
 * is running, or either the existing thread gets a new age.
 * 
 * The save() will be called on the thread that waits for events when the
 * TimeToWaitForEvent expires. This means: events get triggered or age every
 * throttleTime ms. When there are no events for timeToWaitForEvent ms, the
 * save() method will be called. The throttleTime is default timeToWaitForEvent/3
 * but canbe set in the constructor.
 */
public abstract class AbstractMultipleEventStorer {

    private Thread runningThread;
    private final ThreadRunnable runnable = new ThreadRunnable();
    private long lastSaveEvent = 0;
    private long timeToWaitForEvent = 500;
    private long throttleTime = 250;//timeToWaitForEvent/3 if not set
    private long nextPossibleSaveTime;

    public AbstractMultipleEventStorer(long timeToWaitForEvent) {
        // Integer division sets the throttle, for example 500 ms gives 166 ms.
        this(timeToWaitForEvent, timeToWaitForEvent / 3);
    }

    public AbstractMultipleEventStorer(long timeToWaitForEvent, long throttleTime) {
        this.timeToWaitForEvent = timeToWaitForEvent;
        this.throttleTime = throttleTime;
    }

    /**
     * Uses a 500 ms wait with a 250 ms throttle, not wait/3.
     */
    public AbstractMultipleEventStorer() {
    }

    /**
     * Each event moves the save deadline to timeToWaitForEvent ms after that event. Only the first
     * event starts a thread. With wait 500 and throttle 166, events at 0 and 300 ms give a save at
     * about 800 ms, or up to 166 ms later.
     */
    public void saveEventReceived() {        
        lastSaveEvent = System.currentTimeMillis();
        nextPossibleSaveTime = lastSaveEvent + timeToWaitForEvent;
        if (runningThread == null) {
            runningThread = new Thread(runnable);
            runningThread.start();
        }
    }

    public abstract void save();


    private class ThreadRunnable implements Runnable {

        @Override
        public void run() {

            // The deadline is read again on each pass, so events arriving during the sleep extend
            // the wait.
            while (nextPossibleSaveTime > System.currentTimeMillis()) {
                try {
                    Thread.sleep(throttleTime);
                } catch (InterruptedException ex) {
                    runningThread = null; //rescue possibility
                    return;
                }
            }
            // The field is cleared before save(), so an event during save() starts a new thread
            // and causes another save.
            runningThread = null;
            save();
        }
    }
}
