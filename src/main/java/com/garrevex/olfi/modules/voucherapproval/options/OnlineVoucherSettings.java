/*
 * Configuration bean, loaded by the key CONFIG_ID, that holds the wait between automatic polls,
 * with a field default of 30.
 */
package com.garrevex.olfi.modules.voucherapproval.options;

public class OnlineVoucherSettings {

    public static String CONFIG_ID = "onlineVoucherSettings";

    private int waitBetweenPolls = 30;

    public int getWaitBetweenPolls() {
        return waitBetweenPolls;
    }

    public void setWaitBetweenPolls(int waitBetweenPolls) {
        this.waitBetweenPolls = waitBetweenPolls;
    }

}
