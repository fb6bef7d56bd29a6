/*
 * After a client login, writes the framework feature version under key GarrevexVersion in the
 * systeminfo section of the property store whenever it differs from the stored value; the other
 * listener callbacks do nothing.
 */
package com.garrevex.core.system;

import com.garrevex.core.Workbench;
import com.garrevex.core.config.ConfigManager;
import com.garrevex.core.framework.FrameworkFeatureManager;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.gui.dialog.utilities.QuestionDialogHelper;
import com.garrevex.systemevents.login.LogEvent;
import com.garrevex.systemevents.login.LogListener;

/**
 * Denne klassen brukes til å holde reed på hvaa versjon av Garrevex som er deployet til serveren
 */
public class GarrevexVersionLogger implements LogListener {

    @Override
    public void loginStarted(LogEvent e, ProgressRunnable loginRunnable) {

    }

    @Override
    public void loggedIn(LogEvent e) {
        // Servers skip the whole check, and so do builds whose version string is internal.
        if (Workbench.isServer() == false) {
            if (!"internal".equals(FrameworkFeatureManager.getFrameworkFeatures().getFrameworkFeatureVerison())) {
                String oldVersion = ConfigManager.getPropertyStore().getValue(false, false, "GarrevexVersion", "systeminfo");
                // A write happens only when nothing is stored yet or the stored text differs from
                // the running version.
                if (oldVersion == null || !oldVersion.equals(FrameworkFeatureManager.getFrameworkFeatures().getFrameworkFeatureVerison())) {
                    // Developer-mode users must confirm the change first, and a missing old
                    // version appears in the question as null; declining returns without writing,
                    // while other clients write without asking.
                    if (Workbench.isDeveloperMode() && !QuestionDialogHelper.showQuestionMessageBox("Ny versjon", "Ønsker du å endre garrevex versjon for server fra " + oldVersion + " til " + FrameworkFeatureManager.getFrameworkFeatures().getFrameworkFeatureVerison())) {
                        return;
                    }

                    ConfigManager.getPropertyStore().putValue(false, false, "GarrevexVersion", FrameworkFeatureManager.getFrameworkFeatures().getFrameworkFeatureVerison(), "systeminfo");
                }
            }
        }
    }

    @Override
    public void logOffStarted(LogEvent e) {

    }

    @Override
    public void loggedOff(LogEvent e) {

    }

}
