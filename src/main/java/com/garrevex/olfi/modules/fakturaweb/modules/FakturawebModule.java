/*
 * Contract for one web module. It covers identity and display (id, name, icon, views, settings
 * pages), the sync handlers and counters the module needs, activation and per-user participation
 * on the web service, and whether the module can be shown. FakturawebModuleManager sorts modules
 * by getSortingValue, stores getId in a comma-separated config value and matches stored ids only
 * against modules whose isAvailable is true. ActivationInformation carries whether activation is
 * allowed and an optional reason.
 */
package com.garrevex.olfi.modules.fakturaweb.modules;

import com.garrevex.olfi.modules.fakturaweb.ui.basissync.Counter;
import com.garrevex.olfi.services.fakturaweb.sync.SyncReceipt;
import com.garrevex.olfi.services.fakturaweb.sync.synchandlerproviders.SyncHandlerProvider;
import com.garrevex.web.client.users.Features;
import com.garrevex.web.client.users.UserDTO;

import java.awt.Component;
import java.io.IOException;
import java.net.URL;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JComponent;

public interface FakturawebModule {

    /**
     * Lower values sort first in the manager's lists.
     */
    int getSortingValue();

    /**
     * Features added to the company on activation and granted to the configured web-service user.
     */
    List<Features> getAccessFeatureOnFw();

    /**
     * Stored in a comma-separated list and matched exactly when read back, so it must not contain
     * a comma.
     */
    String getId();

    String getName();

    String getSlogan();

    ImageIcon getIcon();

    List<SyncHandlerProvider> getSyncHandlers();

    JComponent getModuleDashboardView();

    List<Component> getModuleStatuslineComponents();

    /**
     * Return URL to client settings view.
     */
    String getClientSettingsPage();

    /**
     * Return URL to my settings view.
     */
    String getMySettingsPage();

    JComponent getActiveModuleComponent();

    JComponent getInactiveModuleComponent();

    URL getReadMoreURL();

    void activateModule(boolean automaticActivation) throws ModuleActivationException;

    void deactivateModule(boolean automaticDeActivation) throws ModuleActivationException;

    ActivationInformation isActivateable();

    String getCostText() throws IOException;

    List<Counter> getRequiredCounters();

    void moduleSynced(SyncReceipt report);

    void activateParticipant(UserDTO user, Features USE_HOUR_REGISTRATION) throws UserActivationException;

    void deActivateParticipant(UserDTO user, Features USE_HOUR_REGISTRATION) throws UserActivationException;

    boolean isParticipant(UserDTO user, Features USE_HOUR_REGISTRATION) throws UserActivationException;

    @Deprecated
    boolean isParticipantActivateable(Features USE_HOUR_REGISTRATION);

    /**
     * Can it be shown?
     */
    boolean isAvailable();

    /**
     * Can it be installed? Used to show value based on the underlying value.
     */
    class ActivationInformation {

        private final boolean canActivate;
        private final String rejectionReason;

        public ActivationInformation(boolean canActivate) {
            // The one-argument form leaves the rejection reason null.
            this(canActivate, null);
        }

        public ActivationInformation(boolean canActivate, String rejectionReason) {
            this.canActivate = canActivate;
            this.rejectionReason = rejectionReason;
        }

        public boolean isCanActivate() {
            return canActivate;
        }

        public String getRejectionReason() {
            return rejectionReason;
        }

    }
}
