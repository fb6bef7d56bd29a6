/*
 * A progress action that fetches hour registrations from the Mintimeliste web service and adds
 * them locally, using connection settings read from MinTimelisteOptionsPage's static accessors.
 * The runnable checks that the integration is enabled and licensed, then loads every batch since
 * the configured from-date. It passes each hour line to MintimelisteSyncUtil.addHour. A batch with
 * at least one successful line is then marked as imported, together with the IDs of its failed
 * lines. A summary is shown at the end, with a failure log if any line failed.
 */
package com.garrevex.olfi.modules.timer.mintimeliste;

import com.garrevex.core.Workbench;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.gui.components.progress.AbstractSimpleProgressAction;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.services.mintimeliste.MinTimelisteWsClient;
import com.garrevex.services.mintimeliste.json.HourDetails;
import com.garrevex.services.mintimeliste.json.ThirdPartyBatch;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ImportHoursFromMinTimelisteAction extends AbstractSimpleProgressAction {

    /**
     * Uses the service name as the action title.
     */
    public ImportHoursFromMinTimelisteAction() {
        this("MinTimeliste.no");
    }

    public ImportHoursFromMinTimelisteAction(String title) {
        super(title, GarrevexIcons.getIcon("images/16/mintimeliste.png"));
        putValue(SHORT_DESCRIPTION, "Hent timer fra Mintimeliste.no");
    }

    /**
     * Returns the work to run under the given progress dialog; progress text, error and completion
     * messages go through the inherited ProgressRunnable methods.
     */
    public ProgressRunnable getProgressRunnable(ZProgressDialog dialog) {
        return new ProgressRunnable(dialog) {

            @Override
            public void run() {
                // The counters, project set and log span all batches. validHoursCount only counts
                // lines for which addHour returned a project, while a batch's validHours also
                // holds lines that returned null.
                int validHoursCount = 0;
                int invalidHoursCount = 0;
                Set<String> projects = new HashSet<>();
                StringBuilder logInfo = new StringBuilder();
                try {
                    // Returns before any network call and tells the user where in the settings the
                    // integration is set up.
                    if (!MinTimelisteOptionsPage.isEnabled()) {
                        addErrorMessage("Du må sette opp mintimeliste fra Fil -> klientinnstillinger -> Timer - > Mintimeliste");
                        return;
                    }
                    // Both the online check and the project licence check must pass.
                    if (!Workbench.isEniro() || !Workbench.isProsjekt()) {
                        addErrorMessage("Bruk av mintimeliste.no krever online og prosjekt lisens");
                        return;
                    }

                    MinTimelisteWsClient client = new MinTimelisteWsClient(
                            MinTimelisteOptionsPage.getUsername(),
                            MinTimelisteOptionsPage.getPassword(),
                            MinTimelisteOptionsPage.serverAddress,
                            MinTimelisteOptionsPage.getClientId());
                    List<ThirdPartyBatch> batches = client.getBatches("garrevex", MinTimelisteOptionsPage.getFromDate(), true);
                    for (ThirdPartyBatch batch : batches) {
                        setProgressText("Importerer batch: " + batch.getBatchId() + " regdato: " + batch.getRegisteredDate());
                        List<HourDetails> batchLines = client.getHourDetails(batch);
                        // Reset for each batch, so the result reported for a batch covers only its
                        // own lines.
                        Set<String> invalidHours = new HashSet<>();
                        Set<HourDetails> validHours = new HashSet<>();
                        for (HourDetails hourDetails : batchLines) {
                            setProgressText("Processing batchline hour: " + hourDetails.getId());
                            // A per-line try lets the rest of the batch continue after a failure;
                            // the failed line is recorded by ID and in the user-facing log.
                            try {
                                setProgressText("Legger til time " + hourDetails.getId());
                                String addHour = MintimelisteSyncUtil.addHour(hourDetails);
                                // Example: three lines where the first returns "P1", the second
                                // returns null and the third throws give validHoursCount 1,
                                // validHours size 2, invalidHours size 1 and invalidHoursCount 1.
                                if (addHour != null) {
                                    validHoursCount++;
                                    projects.add(addHour);
                                }
                                validHours.add(hourDetails);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                                invalidHours.add(hourDetails.getId());
                                setProgressText("Time " + hourDetails.getId() + " ble ikke lagt til grunnet feil: " + ex.getMessage());
                                logInfo.append("\nTime ").append(toHumanReadable(hourDetails)).append(" ble ikke lagt til grunnet feil: ").append(ex.getMessage()).append("\n");
                                invalidHoursCount++;
                            }
                        }
                        // A batch where every line failed is not marked at all.
                        if (!validHours.isEmpty()) {
                            // Mark batch
                            setProgressText("Markerer vellykkede timer importert i Mintimeliste");
                            // The summary text is URL-encoded as UTF-8;
                            // UnsupportedEncodingException is an IOException, so it would end the
                            // run in the catch below.
                            client.markBatchAsImported(batch, URLEncoder.encode("Successfully imported: " + validHours.size() + "\r\nUnsuccessfully imported: " + invalidHours.size(), "UTF-8"), invalidHours);
                            if (!invalidHours.isEmpty()) {
                                logInfo.append("\nTimebatch ").append(batch.getBatchId()).append(" ble markert vellykket uten følgende timer: ").append(MinTimelisteWsClient.collectionToCommaSeparatedString(invalidHours)).append("\n");
                            }
                        }
                    }
                } catch (IOException ex) {
                    // A network error ends the whole run without a completion message, even if
                    // earlier batches were already processed.
                    addErrorMessage("Det oppstod en nettverksfeil under importen: " + ex, ex);
                    return;
                }
                // logInfo is only non-empty when at least one line failed, so the message then
                // adds the failure count and the detailed log.
                if (logInfo.length() > 0) {
                    addCompletionMessage(validHoursCount + " nye timelinjer til prosjekt(ene): " + MinTimelisteWsClient.collectionToCommaSeparatedString(projects) + ".\n " + invalidHoursCount + " timelinjer hadde feil og ble ikke lest inn:\n" + logInfo.toString());
                } else {
                    addCompletionMessage("Det ble lest inn " + validHoursCount + " nye timelinjer til prosjekt(ene): " + MinTimelisteWsClient.collectionToCommaSeparatedString(projects));
                }
            }
        };
    }

    /**
     * Formats a line as "employee - project: amount(id)" for the failure log.
     */
    public static String toHumanReadable(HourDetails hourDetails) {
        return hourDetails.getEmployeeId() + " - " + hourDetails.getProjectName() + ": " + hourDetails.getWorkAmount() + "(" + hourDetails.getId() + ")";
    }
}
