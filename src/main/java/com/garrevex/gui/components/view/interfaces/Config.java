package com.garrevex.gui.components.view.interfaces;

/**
 * 
 * Components that need to support a unique configId to be defined in all settings stored in Config.
 * 
 * 
 */
public interface Config {

    /**
     * Used as the key under which a component's settings are stored, so it should stay stable
     * across sessions.
     */
    String getConfigId();

}
