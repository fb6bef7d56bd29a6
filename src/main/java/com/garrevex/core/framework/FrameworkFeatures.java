package com.garrevex.core.framework;

import java.util.Map;

public interface FrameworkFeatures {
    public boolean isToggleFullScreenSupported();
    public void toggleFullScreen();
    public boolean isShowConsoleSupported();
    public void showConsole();
    public boolean isExitSystemSupported();
    public void exitSystem();
    public boolean isOverrideVersion();
    public String getFrameworkFeatureVerison();

    /**
     *
     * @param arguments navn -> verdi for aa gjore de tilgjengelige for -D innloggingen
     */
    public void start(Map<String, String> arguments);

}
