package com.garrevex.engine.interfaces;

import javax.swing.Icon;

/**
 * Identity, permissions and lifecycle of an engine as it appears in the UI.
 */
public interface EngineEntity {

    public String getId();

    public String getName();

    public String getDescription();

    public boolean isAllowStart();

    public boolean isAllowStop();

    public boolean isAllowManualRun();

    /**
     * Skal kort og greit kjøre uten å starte opp en egen entitet. Ikke en del
     * av start eller stopp.
     */
    void manualRun();

    public void start();

    public void stop();

    public Icon getIcon();

    public Icon getWorkingIcon();

    public Icon getStoppedIcon();

    /**
     * For å fortelle framsiden hva som skal skje.
     */
    void setEngineObserver(EngineObserver observer);

    /**
     * Must return a new executor on each call; the wrapper asks for one every time the engine is
     * readied.
     */
    EngineExecutor getNewEngineExecutor();
}
