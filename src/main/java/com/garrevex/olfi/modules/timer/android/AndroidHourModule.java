/*
 * Lazily created singleton that carries MODULE_NAME, the source name the Android hour classes pass
 * to AlertHandler when reporting.
 */
package com.garrevex.olfi.modules.timer.android;

public class AndroidHourModule {
    
    public static AndroidHourModule getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public static final String MODULE_NAME = "AndroidHourModule";
    
    private AndroidHourModule() {
    }
  
    private static class SingletonHolder {
        private static final AndroidHourModule INSTANCE = new AndroidHourModule();
    }

}
