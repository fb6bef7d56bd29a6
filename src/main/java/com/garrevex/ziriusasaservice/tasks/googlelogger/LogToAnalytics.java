/*
 * Sends one analytics hit describing this installation each time the task runs. executeTask puts
 * the main version, the license holder name and serial, the firm's org number and the model's info
 * and UA code into a tracker. It then tracks the model's address synchronously. Errors reported to
 * the logging adapter are printed to standard output and other messages are dropped, so the task
 * result never reflects them.
 */
package com.garrevex.ziriusasaservice.tasks.googlelogger;

import com.garrevex.core.SystemProperties;
import com.garrevex.core.Workbench;
import com.garrevex.core.license.LicenseManagerHelper;
import com.garrevex.dataObjects.firmaObject;
import com.garrevex.googleanalytics.FocusPoint;
import com.garrevex.googleanalytics.JGoogleAnalyticsTracker;
import com.garrevex.googleanalytics.LoggingAdapter;
import com.garrevex.ziriusasaservice.system.LogLevel;
import com.garrevex.ziriusasaservice.system.SASTask;
import com.garrevex.ziriusasaservice.system.TaskResult;

public class LogToAnalytics implements SASTask<AnalyticsModel> {

    /**
     * A standalone entry point that builds a tracker from fixed literal values and tracks one
     * focus point synchronously. It prints reported errors the same way executeTask does.
     */
    public static void main(String[] args) {
        JGoogleAnalyticsTracker tracker = new JGoogleAnalyticsTracker("testbruker", "testbruker", "testbruker", "testbruker", "UA-XXXXXXXX-X");
        FocusPoint focusPoint = new FocusPoint("testbruker");
        tracker.setLoggingAdapter(new LoggingAdapter() {
            @Override
            public void logError(String string) {
                System.out.println("Her gikk det feil " + string);
            }

            @Override
            public void logMessage(String string) {
            }

        });
        tracker.trackSynchronously(focusPoint);
    }

    @Override
    public TaskResult executeTask(AnalyticsModel model, LogLevel loglevel) {
        String version = SystemProperties.getMachineInformation().getMainGarrevexVersion();
        // The serial string joins the license holder name and the serial with one space.
        String serial = LicenseManagerHelper.getLicenseHolderName() + " " + LicenseManagerHelper.getSerial();

        // Stays "N/A" when no firm is set or reading it throws, so a missing session does not stop
        // the hit.
        String companyOrgNr = "N/A";
        try {
            firmaObject firma = Workbench.getFirma();
            if (firma != null) {
                companyOrgNr = firma.getOrgnr();
            }
        } catch (Exception ex) {
        }
        String info = model.getInfo();
        JGoogleAnalyticsTracker tracker = new JGoogleAnalyticsTracker(version, serial, companyOrgNr, info, model.getUACode());
        String address = model.getAddress();
        FocusPoint focusPoint = new FocusPoint(address);
        tracker.setLoggingAdapter(new LoggingAdapter() {
            @Override
            public void logError(String string) {
                System.out.println("Her gikk det feil " + string);
            }

            @Override
            public void logMessage(String string) {
            }

        });
        tracker.trackSynchronously(focusPoint);
        // The result carries no message text.
        return new TaskResult(true);
    }

    @Override
    public boolean forcedTask() {
        return false;
    }
}
