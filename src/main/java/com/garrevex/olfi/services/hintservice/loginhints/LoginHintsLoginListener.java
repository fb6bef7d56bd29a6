/*
 * Shows hints after a login from a fixed list of keys, unless Workbench reports a server instance.
 * loggedIn starts a separate thread that sleeps 100 ms and then calls showHints(true). showHints
 * moves onto the Swing event thread and gives the main frame and the key list to a new HintShower.
 * It calls showHintIfAny when onlyNew is true and showAllHints otherwise. The other login events
 * do nothing.
 */
package com.garrevex.olfi.services.hintservice.loginhints;

import com.garrevex.core.Workbench;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.olfi.services.hintservice.HintShower;
import com.garrevex.systemevents.login.LogEvent;
import com.garrevex.systemevents.login.LogListener;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.SwingUtilities;

public class LoginHintsLoginListener implements LogListener {
    
    /**
     * The same array is passed to each HintShower this class creates.
     */
    private static final String[] hints = new String[]{
        "hints",
        "tabcolor",
        "shipmentcreation",
        "preview",
        "quickswap",
        "houruse",
        "table",
        "menusize",
        "shortcuts"
    };

    @Override
    public void loggedIn(LogEvent event) {
        // A server instance skips hints. A client does the work on its own thread, so this
        // listener returns at once.
        if (!Workbench.isServer()) {
            new Thread(new Runnable() {

                @Override
                public void run() {
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException ex) {
                        // An interrupted sleep is only logged, and the hints are still shown
                        // afterwards.
                        Logger.getLogger(LoginHintsLoginListener.class.getName()).log(Level.SEVERE, null, ex);
                    }
                    LoginHintsLoginListener.showHints(true);
                }
            }).start();
        }
    }

    @Override
    public void logOffStarted(LogEvent event) {
    }

    @Override
    public void loggedOff(LogEvent event) {
    }

    @Override
    public void loginStarted(LogEvent event, ProgressRunnable loginRunnable) {
    }
    
    
    public static void showHints(final boolean onlyNew) {
        SwingUtilities.invokeLater(new Runnable() {

            @Override
            public void run() {
                if (onlyNew) {
                    new HintShower(Workbench.getMainFrame(), hints).showHintIfAny(false);
                } else {
                    new HintShower(Workbench.getMainFrame(), hints).showAllHints(false);
                }

            }
        });
    }

}
