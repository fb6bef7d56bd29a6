/*
 * Calls a Runnable again and again on a background thread, sleeping a fixed interval between
 * calls, while holding the Runnable only through a weak reference. The thread reads the reference
 * again after each sleep. It ends once the garbage collector has cleared the reference or the
 * thread is interrupted. startUpdating and stopUpdating keep at most one thread per updater. The
 * static runnable class keeps no link to the updater, so only the caller's references keep the
 * Runnable alive.
 */
package com.garrevex.core.patterns;

import java.io.IOException;
import java.lang.ref.WeakReference;

/**
 * Takes a runnable as argument.
 * At a given interval, a thread runs Runnable.run().
 * 
 * The Runnable object is only referenced by a weak reference.
 * When you control your interval thread via this class,
 * you will know:
 *      when there are/aren't references to your updateRunnable available
 *      when you can be notified via run()
 * 
 */
public final class WeakIntervalUpdater {
    private final long updateFrequencyMs;
    /**
     * Weak, so the caller alone decides the Runnable's lifetime; once no strong reference remains,
     * the updates stop.
     */
    private final WeakReference updateObject;
    private Thread runningThread;
    
    public WeakIntervalUpdater(long updateFrequencyMs, Runnable updateRunnable) {
        this.updateFrequencyMs = updateFrequencyMs;
        updateObject = new WeakReference(updateRunnable);
    }
    
    /**
     * starts the thread after intializing it
     */
    public void startUpdating() {
        // A live thread is left running so repeated calls do not start duplicate loops; a finished
        // one is replaced.
        if (runningThread!=null) {
            if (runningThread.isAlive()) {
                return;
            }  else {
                runningThread.interrupt();
            }
        }
        runningThread = new Thread(createThreadRunnable());
        // Non-daemon, so the JVM stays up while the Runnable is still reachable and the loop keeps
        // running.
        runningThread.setDaemon(false);
        runningThread.start();
    }
    
    /**
     * stops the thread, and kills all references...
     * Hope for the GC to work.
     */
    public void stopUpdating() {
        if (runningThread!=null) {
            // The interrupt makes the current or next sleep throw, which ends the loop.
            runningThread.interrupt();
            runningThread = null;
        }
    }
    
    Runnable createThreadRunnable(){
        return new ThreadRunnable(updateObject, updateFrequencyMs);
    }

    /* -------------------- THREAD ---------------------- */
    
    private static class ThreadRunnable implements Runnable {

        private final WeakReference updateObject;
        private final long updateFrequencyMs;
        
        public ThreadRunnable(WeakReference updateObject,
                long updateFrequencyMs) {
            this.updateObject = updateObject;
            this.updateFrequencyMs = updateFrequencyMs;
        }
        
        @Override
        public void run() {
            Object object = updateObject.get();
            while (object!=null) {
                try {
                    ((Runnable)object).run();
                    // Dropping the local strong reference before sleeping lets the Runnable be
                    // collected during the wait; otherwise this thread would keep it alive itself.
                    object = null;
                    Thread.sleep(updateFrequencyMs);
                    object = updateObject.get();
                } catch (InterruptedException ex) {
                    System.out.println("Thread interrupted, killing thread");
                    return;
                }
            }
            System.out.println("lost object reference: killing thread");
        }
    
    }
    

    /* -------- TESTING ----------------*/
    private static void printTestHelp(){
        System.out.println("\n\n\n\n---------------------");
        System.out.println("Commands:");
        System.out.println("c : create an updater with a reference to an updateRunnable");
        System.out.println("r : release reference to updateRunnable");
        System.out.println("gc: run garbagecollection");
        System.out.println("s : stop updater");
        System.out.println("i : print object references");
        System.out.println("q : quit program");
        System.out.println("\nPlease enter your command");
    }
    
    private static void createUpdater(){
        // This local variable holds the only strong reference, so after the method returns the
        // runnable can be collected and the thread then stops by itself.
        Runnable myUpdateRunnable = new UpdateTesterRunnable();
        WeakIntervalUpdater updater = new WeakIntervalUpdater(1000, myUpdateRunnable);
        updater.startUpdating();
        System.out.println("\tcreated updater! updateing every 1000 ms");
    }
    
    
    public static void main(String args[]) throws IOException {
        //TEST
        WeakIntervalUpdater updater = new WeakIntervalUpdater(1000, new UpdateTesterRunnable());
        updater.startUpdating();
    }
    
    private static class UpdateTesterRunnable implements Runnable {

        @Override
        public void run() {
            System.out.println("\t\t\t(updating)");
        }
        

        /**
         * Prints when the test runnable is collected, which makes the shutdown through the weak
         * reference visible.
         */
        @Override
        protected void finalize() throws Throwable {
            super.finalize();
            System.out.println("finalize");
        }
    }
    
}
