/*
 * Reports each login to GoogleLogger with a label made of the product name and either the
 * configured update-center type or the word Developer; the other callbacks do nothing.
 */
package com.garrevex.core.system.loginoutlisteners;

import com.garrevex.core.Workbench;
import com.garrevex.core.config.ConfigManager;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.googleanalytics.GoogleLogger;
import com.garrevex.systemevents.login.LogEvent;
import com.garrevex.systemevents.login.LogListener;

public class GoogleLoggerBuilder implements LogListener {

    @Override
    public void loginStarted(LogEvent e, ProgressRunnable loginRunnable) {
    }

    @Override
    public void loggedIn(LogEvent e) {

        if (Workbench.isDeveloperMode() == false) {
            // Reads global setting updatecentertype, passing Netbeans_Updatecenter as the second
            // argument; the result is appended after " - ".
            String globalValue = ConfigManager.getPropertyStore().getGlobalValue("updatecentertype", "Netbeans_Updatecenter");

            GoogleLogger.logLogin(Workbench.getGlobals().getProductName() + " - " + globalValue);
        } else {
            // Developer sessions always log as "<product> - Developer", which keeps them apart
            // from the deployed labels.
            GoogleLogger.logLogin(Workbench.getGlobals().getProductName() + " - Developer");
        }

    }

    @Override
    public void logOffStarted(LogEvent e) {
    }

    @Override
    public void loggedOff(LogEvent e) {
    }

}
