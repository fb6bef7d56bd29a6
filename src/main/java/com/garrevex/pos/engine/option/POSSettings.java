/*
 * Holds the client's POS settings, read and stored through ConfigUtil under CONFIG_ID: a polling
 * time used as the engine's startup delay, a fixed-price flag and the default fixed-price
 * agreement id.
 */
package com.garrevex.pos.engine.option;

public class POSSettings {

    public static String CONFIG_ID = "posSettings";
    public static String NAME = "Synkronisering";

    private int autoPollingTime = 60000;
    private boolean useFastpris=false;
    /**
     * -1 matches the first entry that the settings page adds to its agreement list.
     */
    private int stdFastPrisAvtale=-1;

    public int getStdFastPrisAvtale() {
        return stdFastPrisAvtale;
    }

    public void setStdFastPrisAvtale(int stdFastPrisAvtale) {
        this.stdFastPrisAvtale = stdFastPrisAvtale;
    }

    public boolean isUseFastpris() {
        return useFastpris;
    }

    public void setUseFastpris(boolean useFastpris) {
        this.useFastpris = useFastpris;
    }

    public int getAutoPollingTime() {
        return autoPollingTime;
    }

    public void setAutoPollingTime(int autoPollingTime) {
        this.autoPollingTime = autoPollingTime;
    }
}
