/*
 * Refreshes the email address book in the background when a login starts, on clients only. It
 * imports addresses at most once per client, recording that in client config.
 */
package com.garrevex.olfi.modules.addressbook;

import com.garrevex.config.ConfigUtil;
import com.garrevex.core.Workbench;
import com.garrevex.core.alerter.AlertHandler;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.options.pages.controller.general.client.actions.ImportEmailsAction;
import com.garrevex.systemevents.login.LogEvent;
import com.garrevex.systemevents.login.LogListener;

import javax.swing.SwingWorker;

public class EmailLogListener implements LogListener {

    @Override
    public void loggedIn(LogEvent evt) {
    }

    @Override
    public void loggedOff(LogEvent evt) {
    }

    @Override
    public void loginStarted(LogEvent evt, ProgressRunnable loginRunnable) {
        // Server instances skip this. The work runs on a SwingWorker thread so it does not block
        // the login.
        if (!Workbench.isServer()) {
            SwingWorker<Void, Void> sw = new SwingWorker<Void, Void>() {
                @Override
                protected Void doInBackground() throws Exception {
                    AlertHandler.showDebug("Epost adressebok", "Renser epost adressebok");
                    AddressBookUtil.reloadBook();
                    // Import the address book only once per client
                    if (!ConfigUtil.getClientConfig(false, false, "addressBookImported", Boolean.class)) {
                        new ImportEmailsAction().actionPerformed(null);
                        // Set only after the import returns, so a run that throws before this
                        // point leaves the flag unset.
                        ConfigUtil.putClientConfig(true, false, false, "addressBookImported");
                    }
                    return null;
                }
            };
            sw.execute();
        }
    }

    @Override
    public void logOffStarted(LogEvent evt) {
    }

}
