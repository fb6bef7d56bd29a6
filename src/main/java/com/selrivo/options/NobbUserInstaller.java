/*
 * Copies the stored Nobb settings into the static NobbCredentials holder. This happens when a
 * login is reported to this listener, and when NobbOptionsPage saves without the on/off flag
 * changing. On a server it returns at once, so the credentials are set only on clients. Only login
 * is acted on; the other log events do nothing.
 */
package com.selrivo.options;

import com.garrevex.core.Workbench;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.nobb.NobbCredentials;
import com.garrevex.systemevents.login.LogEvent;
import com.garrevex.systemevents.login.LogListener;

public class NobbUserInstaller implements LogListener {

    public static void installNobb() {
        System.out.println("installNobb()");
        if (Workbench.isServer()) {
            return;
        }
        String nobbWsUserName = NobbOptionsPage.getNobbWsUserName();
        String nobbWsUserPassword = NobbOptionsPage.getNobbWsUserPassword();
        boolean usingNobbTest = NobbOptionsPage.isUsingNobbTest();
        String nobbMerchandiseOwnerId = NobbOptionsPage.getNobbMerchandiseOwnerId();
        String nobbMerchandiseProducerId = NobbOptionsPage.getNobbMerchandiseProducerId();
        NobbCredentials.setUser(nobbWsUserName);
        NobbCredentials.setPassword(nobbWsUserPassword);
        // The producer id goes to setProdusentId, the owner id to setDeltakerId, and the
        // test-environment flag to setDeveloper.
        NobbCredentials.setProdusentId(nobbMerchandiseProducerId);
        NobbCredentials.setDeltakerId(nobbMerchandiseOwnerId);
        NobbCredentials.setDeveloper(usingNobbTest);
    }

    @Override
    public void loggedIn(LogEvent event) {
        installNobb();
    }

    @Override
    public void loggedOff(LogEvent event) {
    }

    @Override
    public void loginStarted(LogEvent event, ProgressRunnable loginRunnable) {
    }

    @Override
    public void logOffStarted(LogEvent event) {
    }

}
