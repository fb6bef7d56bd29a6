package com.garrevex.db;

/**
 * Measures the milliseconds between start and stop; start again begins a new measurement.
 */
public class stopWatch {

    private long startTime = 0;
    private long elapsed = 0;

    public stopWatch() {
    }

    /**
     * With start set, the watch runs from its creation.
     */
    public stopWatch(boolean start) {
        if (start) {
            start();
        }
    }

    public void start() {
        startTime = System.currentTimeMillis();
        // Reset so that toValue gives 0 until the next stop.
        elapsed = 0;
    }

    public void stop() {
        // Without a start this measures from time zero and returns the current time in
        // milliseconds. A second stop measures again from the same start.
        elapsed = System.currentTimeMillis() - startTime;
    }

    /**
     * The milliseconds measured by the last stop.
     */
    public long toValue() {
        return elapsed;
    }
}
