/*
 * Holds the two per-engine flags, both false until set; EngineSettingsUtil loads and stores it per
 * engine id.
 */
package com.garrevex.engine.options;

public class EngineSettings {

    private boolean autostart = false;
    private boolean showInStatusbar = false;

    public EngineSettings() {
    }

    public boolean isAutostart() {
        return autostart;
    }

    public void setAutostart(boolean autostart) {
        this.autostart = autostart;
    }

    public boolean isShowInStatusbar() {
        return showInStatusbar;
    }

    public void setShowInStatusbar(boolean showInStatusbar) {
        this.showInStatusbar = showInStatusbar;
    }
}
