/*
 * Plain holder for two subscription settings, an on/off flag starting false and a day count
 * starting at zero, each read and written through its own getter and setter.
 */
package com.garrevex.options.pages.controller.subscription;

public class AboSettings {

    public static final String CONFIG_ID = "aboSettings";
    
    private boolean useSubscription = false;
    private int dayCount = 0;

    public int getDayCount() {
        return dayCount;
    }

    public void setDayCount(int dayCount) {
        this.dayCount = dayCount;
    }

    public boolean isUseSubscription() {
        return useSubscription;
    }

    public void setUseSubscription(boolean useSubscription) {
        this.useSubscription = useSubscription;
    }
    
}
