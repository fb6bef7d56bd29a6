package com.garrevex.engine.interfaces;

/**
 * Each executor runs once per run call; isRunning lets shutDown wait until it stops.
 */
public interface EngineExecutor extends EngineListener, Runnable {

    void setEngine(Engine engine);

    /**
     * Returnerer om executor fortsatt opererer.
     */
    boolean isRunning();

}
