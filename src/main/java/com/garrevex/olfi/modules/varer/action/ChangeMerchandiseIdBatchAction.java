/*
 * Lets the user pick a semicolon-separated text file and, for each line, renumbers an item and
 * optionally renames it. Each line is handled on its own: a failing line adds an entry to the
 * error report and processing goes on with the next. The report is shown once at the end, or next
 * to an error box if reading the file fails.
 */
package com.garrevex.olfi.modules.varer.action;

import com.garrevex.gui.actions.FileChooserAction;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.varer.utils.vareUtil;
import com.garrevex.server.utils.ExistUtils;

import java.awt.event.ActionEvent;
import java.io.BufferedReader;
import java.io.FileReader;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JFileChooser;

public class ChangeMerchandiseIdBatchAction extends AbstractAction {

    private static final String TITLE = "Endre varenummer batch";
    {
        // The static constants are initialized when the class loads, before this instance
        // initializer runs, so ICON and TOOLTIP below are already set. TOOLTIP is null, so no
        // short description is stored.
        if (TITLE != null) {
            putValue(Action.NAME, TITLE);
        }

        if (ICON != null) {
            putValue(Action.SMALL_ICON, ICON);
        }

        if (TOOLTIP != null) {
            putValue(Action.SHORT_DESCRIPTION, TOOLTIP);
        }
    }
    private static final String TOOLTIP = null;

    private static final Icon ICON = GarrevexIcons.getIcon("images/16/edit.png");

    @Override
    public void actionPerformed(ActionEvent e) {
        FileChooserAction action = new FileChooserAction("ChangeMerchandiseIdBatchAction");
        action.setSaveDialog(false);
        action.setTitle("Velg csv fil");
        action.setSelectionMode(JFileChooser.FILES_ONLY);
        action.actionPerformed(e);

        if (action.isResultApproved()) {
            new StringBuilder();
            StringBuilder errorReport = new StringBuilder();
            // Try-with-resources closes both readers on normal end and on failure.
            try (FileReader fileReader = new FileReader(action.getSelectedFile());
                 BufferedReader bufferedReader = new BufferedReader(fileReader)) {
                String line;

                // Counts every line, blank ones included, so the numbers in the report match the
                // line numbers in the file.
                int lineCounter = 0;
                while ((line = bufferedReader.readLine()) != null) {
                    lineCounter++;
                    try {
                        line = line.trim();
                        if (line.isEmpty()) {
                            continue;
                        }

                        // Format: gammelt varenr;nytt varenr[;nytt varenavn]
                        String[] split = line.split(";");
                        // A line without a semicolon has no split[1]. The exception is caught
                        // below and reported as an unreadable line, e.g. "A100" alone.
                        String oldMerchId = split[0];
                        String newMerchId = split[1];

                        boolean nameChanged = false;
                        boolean idChanged = false;
                        // The old number must exist, and the new one must be non-empty and not yet
                        // exist. For example "A1;B1" with B1 already present is reported and
                        // nothing is changed.
                        if (oldMerchId.isEmpty() || !ExistUtils.doRecordExist(oldMerchId, "varer")) {
                            errorReport.append(lineCounter).append("\t  varenr '").append(oldMerchId).append("' eksisterer ikke!\n");
                        } else if (newMerchId.isEmpty() || ExistUtils.doRecordExist(newMerchId, "varer")) {
                            errorReport.append(lineCounter).append("\t  varenr '").append(oldMerchId).append("' kunne ikke endres til: ").append(newMerchId).append("'\n");
                        } else {
                            // The rename is tried on the old number before renumbering, and its
                            // failures are swallowed. nameChanged then stays false, so it is
                            // retried below.
                            if (split.length > 2) {
                                try {
                                    vareUtil.changeVarenavn(oldMerchId, split[2].trim());
                                    nameChanged = true;
                                } catch (Exception ex) {
                                }
                            }
                            vareUtil.changeVarenr(oldMerchId, newMerchId);
                            idChanged = true;
                        }
                        // If the name was not set above, it is tried again on the new number when
                        // the number was changed or is the old one, or on the old one when the new
                        // one is empty, as long as that record exists.
                        if (!nameChanged && (idChanged || newMerchId.isEmpty() || newMerchId.equals(oldMerchId))) {
                            // The rename target is the new number, or the old one when the new
                            // number is empty. For example "A1;A1;Navn" fails the renumber check
                            // but still renames A1 here.
                            String vnr = newMerchId;
                            if (newMerchId == null || newMerchId.isEmpty()) {
                                vnr = oldMerchId;
                            }
                            if (split.length > 2 && ExistUtils.doRecordExist(vnr, "varer")) {
                                try {
                                    vareUtil.changeVarenavn(vnr, split[2].trim());
                                } catch (Exception ex) {
                                }
                            }
                        }
                    } catch (Exception ex) {
                        errorReport.append(lineCounter)
                                .append("\t  Det opp stod en feil: '")
                                .append(line).append("' kunne ikke leses\n");
                    }
                }
                // showReport shows nothing when no line failed.
                showReport(errorReport);

            } catch (Throwable ex) {
                // A read failure still shows the errors collected so far, followed by an error box
                // naming the file.
                showReport(errorReport);
                MessageBox.createErrorMessageBox("Avbrutt", "Operasjoenn ble avbrutt" + "Kunne ikke lese fra fil: " + action.getSelectedFile(), ex).showDialog();
            }
        }

    }

    private void showReport(StringBuilder errorReport) {
        if (errorReport.length() > 0) {
            // A heading is put in front of the per-line entries only when there is at least one.
            errorReport.insert(0, "Det oppstod feil under operasjonen:\n\n");
            MessageBox.createPrintBox("Oppdateringsrapport", "Følgende hendelser skjedde", errorReport.toString()).showDialog();
        }
    }
}
