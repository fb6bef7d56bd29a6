/*
 * Holds one config value of type E with the repository node it was stored in, and flags for
 * whether it is machine-specific and user-specific; the flags are set by the four-argument
 * constructor or later through the setters.
 */
package com.garrevex.config;

import com.garrevex.dataObjects.rep_nodeObject;

class ConfigCacher<E> {

    private E config;
    private rep_nodeObject configStore;
    private boolean machine = false;
    private boolean user = false;
    private long lastChecked = System.currentTimeMillis();

    ConfigCacher(E config, rep_nodeObject configStore) {
        this.config = config;
        this.configStore = configStore;
    }

    ConfigCacher(boolean machine, boolean user, E config, rep_nodeObject configStore) {
        this.config = config;
        this.configStore = configStore;
        this.machine = machine;
        this.user = user;
    }

    E getConfig() {
        return config;
    }

    void setConfig(E config) {
        this.config = config;
    }

    boolean isMachine() {
        return machine;
    }

    void setMachine(boolean machine) {
        this.machine = machine;
    }

    boolean isUser() {
        return user;
    }

    void setUser(boolean user) {
        this.user = user;
    }

    /**
     * Returns a constant false, whatever lastChecked holds.
     */
    boolean needsRefresh() {
        return false;
    }
}
