/*
 * Copies the stored Nobb settings from NobbOptionsPage into the static NobbCredentials holder. It
 * runs after every login through the loggedIn callback, and NobbOptionsPage.save calls it directly
 * when Nobb usage is unchanged. The other listener callbacks do nothing.
 */
package com.garrevex.olfi.modules.varer.nobb.options;

import com.garrevex.core.Workbench;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.nobb.NobbCredentials;
import com.garrevex.systemevents.login.LogEvent;
import com.garrevex.systemevents.login.LogListener;

/**
 * @noinspection ALL
 */
public class NobbUserInstaller implements LogListener {

    public static void installNobb() {
        System.out.println("installNobb()");
        // On a server workbench the method returns early and NobbCredentials keeps whatever it
        // held.
        if (Workbench.isServer())
            return;

        String nobbWsUserName = NobbOptionsPage.getNobbWsUserName();
        String nobbWsUserPassword = NobbOptionsPage.getNobbWsUserPassword();
        boolean usingNobbTest = NobbOptionsPage.isUsingNobbTest();
        String nobbMerchandiseOwnerId = NobbOptionsPage.getNobbMerchandiseOwnerId();
        String nobbMerchandiseProducerId = NobbOptionsPage.getNobbMerchandiseProducerId();
        NobbCredentials.setUser(nobbWsUserName);
        NobbCredentials.setPassword(nobbWsUserPassword);
        // The producer id becomes the produsent id, the owner id becomes the deltaker id, and the
        // test option becomes the developer flag.
        NobbCredentials.setProdusentId(nobbMerchandiseProducerId);
        NobbCredentials.setDeltakerId(nobbMerchandiseOwnerId);
        NobbCredentials.setDeveloper(usingNobbTest);
    }

    @Override
    public void loginStarted(LogEvent event, ProgressRunnable loginRunnable) {
    }

    @Override
    public void logOffStarted(LogEvent event) {
    }

    @Override
    public void loggedIn(LogEvent event) {
        NobbUserInstaller.installNobb();
    }

    @Override
    public void loggedOff(LogEvent event) {
    }
}
