/*
 * Builds a LicenseDescriptor from the license manager, the logged-in user and the current server,
 * and publishes it to SystemProperties on login or whenever setLicense is called. Unlike the
 * company listener, logoff leaves the published descriptor in place.
 */
package com.garrevex.core.system.loginoutlisteners;

import com.garrevex.core.SystemProperties;
import com.garrevex.core.Workbench;
import com.garrevex.core.alerter.AlertHandler;
import com.garrevex.core.client.LicenseDescriptor;
import com.garrevex.core.license.LicenseManager;
import com.garrevex.core.license.LicenseManagerHelper;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.core.util.xml.impl.CleanXMLBeanMapper;
import com.garrevex.olfi.domain.Constants;
import com.garrevex.systemevents.login.LogEvent;
import com.garrevex.systemevents.login.LogListener;

public class LicenseDescriptorBuilder implements LogListener {

    private static LicenseDescriptor getLicenseDescritor() {
        return fillLicenseDescriptor(new LicenseDescriptor());
    }

    /**
     * Mutates and returns the given instance; serial, holder and user fields are always set, while
     * support email and client are set only when their conditions hold and otherwise keep their
     * previous values.
     */
    public static LicenseDescriptor fillLicenseDescriptor(LicenseDescriptor licenseDescriptor) {
        licenseDescriptor.setSerial(LicenseManagerHelper.getSerial());
        licenseDescriptor.setHolderName(LicenseManagerHelper.getLicenseHolderName());
        licenseDescriptor.setUserid(Workbench.getUser().getSelgerid());
        licenseDescriptor.setUsername(Workbench.getUser().getNavn());
        if (Workbench.isServer() == false) {
            // Clients only: the support email is read from the current license's dealer company
            // through getAdresse2.
            licenseDescriptor.setSupportEmail(LicenseManager.getInstance().getCurrentLicense().getLicenseDealer().getCompany().getAdresse2());
        }
        if (Constants.currentserver != null) {
            licenseDescriptor.setClient(Constants.currentserver.getClientName());
        }

        return licenseDescriptor;
    }

    /**
     * Does the same publish step as loggedIn but without the debug XML alert, so the descriptor
     * can be refreshed outside login events.
     */
    public static void setLicense() {
        LicenseDescriptor ld = getLicenseDescritor();
        SystemProperties.setLicenseDescriptor(ld);
    }

    @Override
    public void loginStarted(LogEvent e, ProgressRunnable loginRunnable) {
    }

    @Override
    public void loggedIn(LogEvent e) {
        LicenseDescriptor ld = getLicenseDescritor();
        SystemProperties.setLicenseDescriptor(ld);
        AlertHandler.showDebug("LicenseDescriptor", new CleanXMLBeanMapper().writeXML(ld));
    }

    @Override
    public void logOffStarted(LogEvent e) {
    }

    @Override
    public void loggedOff(LogEvent e) {
    }

}
