/*
 * Imports hour lines from a semicolon-separated file chosen in the Smartdoc import layout and
 * posts them to projects. The import button runs a progress runnable that reads the whole file
 * with the encoding chosen in the layout controller. It skips the first non-blank line as a header
 * and turns each row of at least 30 columns into a HolteHourModel. It then asks HolteUtils for
 * each row's status, drops rows that were imported before or that the user agrees to delete, and
 * sends other errors to setNewProjectDimensions so the user can pick or create a project. Lines
 * are added only after every row has been resolved, so declining a prompt, cancelling, or a read
 * error discards the whole import.
 */
package com.garrevex.olfi.modules.project.holte;

import com.garrevex.core.exceptions.NotFoundException;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.core.progress.ProgressWorker;
import com.garrevex.core.util.FileUtil;
import com.garrevex.gui.actions.AbstractDeleteAction;
import com.garrevex.gui.components.progress.AbstractSimpleProgressAction;
import com.garrevex.gui.components.zalert.SimpleAlert;
import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.gui.dialog.ZDialog;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.dialog.model.InputDialog;
import com.garrevex.gui.dialog.utilities.QuestionDialogHelper;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.InputBox;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.project.gui.NewProjectDialog;
import com.garrevex.olfi.modules.project.holte.HolteUtils.HolteHourStatus;
import com.garrevex.olfi.modules.project.smartdoc.SmartdocImportExportUtil;
import com.garrevex.olfi.modules.project.smartdoc.SmartdocImportLayout;
import com.garrevex.olfi.modules.project.smartdoc.SmartdocImportLayoutController;
import com.garrevex.olfi.modules.project.structure.ui.chooser.ActivityChooser;
import com.garrevex.olfi.tool.RecordNameUtil;
import com.garrevex.server.utils.ExistUtils;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;

public class HolteHoursImportDialog extends StandardDialog {

    /**
     * Built in init() from the module name; run() later asks it for the file, its path and the
     * encoding.
     */
    private SmartdocImportLayoutController smartdocImportLayoutController;

    /**
     * These defaults run after super(), so each constructor passes its titles to super() directly
     * and then overwrites the fields before init() reads moduleName.
     */
    private String title = "Import fra Holte";
    private String subTitle = "Holte timeimport";
    private String moduleName = "Holte";

    /**
     * The name feeds the title, subtitle and module name; for "Holte" they become "Import fra
     * Holte" and "Holte timeimport", and "Holte" is the title of every message.
     */
    public HolteHoursImportDialog(String importName) {
        super("Import fra " + importName, importName + " timeimport", GarrevexIcons.getIcon("images/32/clock.png"));
        title = "Import fra " + importName;
        subTitle = importName + " timeimport";
        moduleName = importName;
        init();
    }

    /**
     * Uses the Smartdoc titles and hands the module name "Smartdokk" to the controller and to the
     * message titles.
     */
    public HolteHoursImportDialog() {
        super("Import fra Smartdoc", "Smartdokk timeimport", GarrevexIcons.getIcon("images/32/clock.png"));
        title = "Import fra Smartdoc";
        subTitle = "Smartdokk timeimport";
        moduleName = "Smartdokk";
        init();
    }

    /**
     * Must run after moduleName is set, because the controller is built with it.
     */
    private void init() {
        SmartdocImportLayout smartdocImportLayout = new SmartdocImportLayout();
        smartdocImportLayoutController = new SmartdocImportLayoutController(moduleName, smartdocImportLayout);

        addDefaultAbortButton();
        addAffirmativeButton(new AbstractSimpleProgressAction() {

            {
                putValue(Action.SMALL_ICON, GarrevexIcons.getIcon("images/16/import.png"));
                putValue(AbstractAction.NAME, "Importer");
            }

            @Override
            public ProgressRunnable getProgressRunnable(ZProgressDialog progressdialog) {
                // The progress dialog is the only worker passed in, so the whole import, including
                // its question prompts, runs under it.
                return new ProgressRunnable(new ProgressWorker[] { progressdialog }) {

                    @Override
                    public void run() {
                        // deletedHours collects parsed rows to drop and shortRows counts rows
                        // never parsed; their sum is the ignored total in the final report.
                        List<HolteHourModel> deletedHours = new ArrayList<HolteHourModel>();
                        int shortRows = 0;
                        List<HolteHourModel> lines = new ArrayList<HolteHourModel>();
                        File file;

                        // A NotFoundException means no file is chosen; the alert is shown and the
                        // dialog stays open so the user can choose one.
                        try {
                            file = smartdocImportLayoutController.getFileToImport();
                        } catch (NotFoundException ex) {
                            SimpleAlert.showAlert("Du må velge fil å importere", smartdocImportLayoutController.getPath());
                            return;
                        }

                        String encoding = smartdocImportLayoutController.getEncoding();

                        try {
                            // The whole file is read into memory and decoded at once; an unknown
                            // encoding name throws UnsupportedEncodingException, which the
                            // IOException handler below also catches.
                            byte[] readBytes = FileUtil.readBytes(file);
                            String string = new String(readBytes, encoding);

                            String[] actualHackedLines = string.split("\n");
                            // Counts non-blank lines from 1; the first non-blank line is the
                            // header, and the count becomes each row's id.
                            int teller = 1;
                            for (String line : actualHackedLines) {
                                // Blank lines are skipped before the counter moves, so they shift
                                // neither the header check nor the ids.
                                if (line.trim().isEmpty()) {
                                    continue;
                                }

                                if (teller > 1) {
                                    System.out.println("Finner linje: " + line);
                                    // String.split drops trailing empty strings, so a row ending
                                    // in empty columns would come back short; the non-empty
                                    // sentinel keeps them. For example, 30 columns with an empty
                                    // Month give 29 parts without it and 31 with it, and index 30
                                    // is never read.
                                    line += ";notused";

                                    // Splits only on semicolons outside quoted values, so a
                                    // semicolon inside quotes stays part of its column.
                                    String[] split = line.split(";(?=(?:[^\"]*\"[^\"]*\")*[^\"]*$)");
                                    if (split.length < 30) {
                                        // Rows with too few columns are counted as ignored.
                                        shortRows++;
                                        // Increments here because continue skips the increment at
                                        // the end of the loop, so later ids still match the line
                                        // count.
                                        teller++;
                                        continue;
                                    }

                                    HolteHourModel hour = new HolteHourModel();
                                    // The id comes from the line counter; for example, the third
                                    // non-blank line gets "3".
                                    hour.setId(teller + "");
                                    // replaceAll removes every double quote, not only the
                                    // surrounding ones, so a quoted value written as "a""b" is
                                    // stored as ab.
                                    hour.setCompanyId(split[0].replaceAll("\"", ""));
                                    hour.setUserId(split[1].replaceAll("\"", ""));
                                    hour.setUserNumber(split[2].replaceAll("\"", ""));
                                    hour.setUserFirstName(split[3].replaceAll("\"", ""));
                                    hour.setUserLastName(split[4].replaceAll("\"", ""));
                                    hour.setProjectId(split[5].replaceAll("\"", ""));
                                    hour.setProjectName(split[6].replaceAll("\"", ""));
                                    hour.setProjectNumber(split[7].replaceAll("\"", ""));
                                    hour.setActivityId(split[8].replaceAll("\"", ""));
                                    hour.setActivityTemplateId(split[9].replaceAll("\"", ""));
                                    hour.setActivityName(split[10].replaceAll("\"", ""));
                                    hour.setRegDate(split[11].replaceAll("\"", ""));
                                    hour.setIsHours(split[12].replaceAll("\"", ""));
                                    hour.setIsSalaryBased(split[13].replaceAll("\"", ""));
                                    hour.setIsInvoicable(split[14].replaceAll("\"", ""));
                                    hour.setRegisteredHours(split[15].replaceAll("\"", ""));
                                    hour.setIntarnalRate(split[16].replaceAll("\"", ""));
                                    hour.setExternalRate(split[17].replaceAll("\"", ""));
                                    hour.setComments(split[18].replaceAll("\"", ""));
                                    hour.setCostName(split[19].replaceAll("\"", ""));
                                    hour.setCostDescription(split[20].replaceAll("\"", ""));
                                    hour.setCostQuantity(split[21].replaceAll("\"", ""));
                                    hour.setCostUnitId(split[22].replaceAll("\"", ""));
                                    hour.setUnitNameEng(split[23].replaceAll("\"", ""));
                                    hour.setUnitSymbolEng(split[24].replaceAll("\"", ""));
                                    hour.setUnitNameNo(split[25].replaceAll("\"", ""));
                                    hour.setUnitSymbolNo(split[26].replaceAll("\"", ""));
                                    hour.setSalaryCategory(split[27].replaceAll("\"", ""));
                                    hour.setUserFullName(split[28].replaceAll("\"", ""));
                                    hour.setMonth(split[29].replaceAll("\"", ""));

                                    lines.add(hour);
                                }

                                teller++;
                            }

                            // A second pass that starts only after the whole file is parsed, so no
                            // prompt appears while reading; each row's status comes from
                            // HolteUtils.findLineStatus.
                            for (HolteHourModel hour : lines) {
                                HolteHourStatus findLineStatus = HolteUtils.findLineStatus(hour);
                                if (findLineStatus != HolteHourStatus.NO_ERROR) {

                                    // Rows already imported are dropped without asking and are
                                    // counted as ignored.
                                    if (findLineStatus == HolteHourStatus.IMPORTED_BEFORE) {
                                        deletedHours.add(hour);
                                    } else if (findLineStatus == HolteHourStatus.INVALID_SALES_PERSON) {
                                        // If the user does not agree to delete the row, an error
                                        // is shown and the dialog closes; nothing has been posted
                                        // yet, so the whole import is discarded.
                                        if (!QuestionDialogHelper.showQuestionMessageBox(moduleName + " timeimport",
                                                "Ansatt '" + hour.getUserNumber() + "' eksistere ikke i Garrevex. Ønsker du å slette linjen?")) {
                                            MessageBox.createErrorMessageBox(moduleName + " timeimport",
                                                    "Ansatt '" + hour.getUserNumber() + "' eksistere ikke i Garrevex. Importen kan ikke fullføres!").showDialog();
                                            HolteHoursImportDialog.this.dispose();
                                            return;
                                        }
                                        // The user agreed, so the row is dropped and the import
                                        // goes on.
                                        deletedHours.add(hour);
                                    } else if (findLineStatus == HolteHourStatus.INVALID_PAYMENT_TYPE) {
                                        if (!QuestionDialogHelper.showQuestionMessageBox(moduleName + " timeimport",
                                                "Lønnsarten '" + hour.getSalaryCategory() + "' eksistere ikke i Garrevex. Ønsker du å slette linjen?")) {
                                            MessageBox.createErrorMessageBox(moduleName + " timeimport",
                                                    "Lønnsarten '" + hour.getSalaryCategory() + "' eksistere ikke i Garrevex. Importen kan ikke fullføres!").showDialog();
                                            HolteHoursImportDialog.this.dispose();
                                            return;
                                        }
                                        deletedHours.add(hour);
                                    } else {
                                        // Any other error status, such as PROJECT_ERROR, goes to
                                        // the correction prompt; a false return means the user
                                        // pressed the delete-line button.
                                        try {
                                            if (!setNewProjectDimensions(hour, findLineStatus)) {
                                                deletedHours.add(hour);
                                            }
                                        } catch (AbortException ex) {
                                            MessageBox.createErrorMessageBox(moduleName + " timeimport", "Importen ble avbrutt av bruker!").showDialog();
                                            HolteHoursImportDialog.this.dispose();
                                            return;
                                        }
                                    }
                                }
                            }

                            // HolteHourModel does not override equals, so removeAll matches by
                            // identity and removes only the objects collected above, even when two
                            // rows have identical columns.
                            lines.removeAll(deletedHours);
                        } catch (IOException ex) {
                            MessageBox.createErrorMessageBox(moduleName + " timeimport", "Feil under lesing fra fil: " + file.getAbsolutePath(), ex).showDialog();
                            HolteHoursImportDialog.this.dispose();
                            return;
                        }

                        // Posting happens only after every row has been resolved, in file order.
                        for (HolteHourModel hour : lines) {
                            HolteUtils.addHourToProject(hour);
                        }

                        // For example, 10 data rows with 1 short row and 2 already imported give 9
                        // parsed, 7 imported and 3 ignored.
                        MessageBox.createPrintBox(moduleName + " timeimport", "Import fra " + file.getAbsolutePath() + " er ferdig", lines.size() + " timelinjer ble importert.\n\n" + (deletedHours.size() + shortRows) + " timelinjer ble ignorert grunnet feil eller tidligere importert").showDialog();
                        HolteHoursImportDialog.this.dispose();
                    }
                };
            }
        });

        setView(smartdocImportLayout);
    }

    /**
     * Shows an input box describing the faulty line. It returns true when the line is kept, either
     * because a project was picked with OK or because a new project was created. It returns false
     * when the user presses the delete-line button and throws AbortException for any other result,
     * such as cancel.
     */
    private boolean setNewProjectDimensions(final HolteHourModel hour, HolteHourStatus status) throws AbortException {
        final InputDialog dialog = InputBox.createInputBox("Feil grunndata");
        // The project name is looked up and appended only when the status is not PROJECT_ERROR.
        dialog.setTopText("Det ble oppdaget en feil på en timelinje. Feilen er: " + status.getErrorMessage() + "\n\n\n"
                + "Ansatt: " + hour.getUserNumber() + "\nLønssart: " + hour.getSalaryCategory() + "\nAntall timer: " + hour.getRegisteredHours() + "\nDato: " + hour.getRegDate() + "\nProsjekt: " + hour.getProjectNumber()
                + (status != HolteHourStatus.PROJECT_ERROR ? " - " + RecordNameUtil.getProsjektNavn(hour.getProjectNumber()) : "")
                + "\n\nVelg korrekte prosjektdimensjoner, dersom du avbryter vil hele importen forkastes. Dersom du vil slette linjen trykk på knappen slett linje\n\n");
        
        // The delete button takes the cancel slot but closes with result -1337, which the result
        // check below maps to false instead of aborting.
        dialog.addCancelButton(new AbstractDeleteAction("Slett linje") {

            @Override
            public void actionPerformed(ActionEvent e) {
                dialog.setResult(-1337);
                dialog.dispose();
            }
        });

        // The section is looked up from the line's project number with a null activity and may be
        // null; the chooser receives it either way.
        String randomSectionFromActivityAndProjectId = SmartdocImportExportUtil.getRandomSectionFromActivityAndProjectId(hour.getProjectNumber(), null);
        ActivityChooser chooser = new ActivityChooser(hour.getProjectNumber(), randomSectionFromActivityAndProjectId, randomSectionFromActivityAndProjectId != null ? null : null, false, true, true, " passiv=0 ", " TIMER = 1 ", " TIMER = 1 ");
        chooser.getActivities().setMinimumSize(new Dimension(100, 20));
        // Only PROJECT_ERROR adds the project, section and activity fields and the create button;
        // for other statuses OK still reads the chooser's project selection.
        if (status == HolteHourStatus.PROJECT_ERROR) {
            dialog.addInputField("Prosjekt: ", chooser.getProjects());
            dialog.addInputField("Avsnitt: ", chooser.getSections());
            dialog.addInputField("Aktivtet: ", chooser.getActivities());

            dialog.addOtherButton(new AbstractAction("Opprett prosjekt") {

                @Override
                public void actionPerformed(ActionEvent e) {
                    NewProjectDialog newProjectDialog = new NewProjectDialog(dialog);
                    newProjectDialog.init();
                    newProjectDialog.getProjectId().setValue(hour.getProjectNumber());
                    // The name is the module name followed by a timestamp in the pattern dd-MM-yy
                    // HH mm ss.
                    newProjectDialog.getProjectName().setValue(moduleName + " autogenerert den " + new SimpleDateFormat("dd-MM-yy HH mm ss").format(new Date()));

                    // Whenever the id field changes to a value other than the line's ProjectId, it
                    // is set back to the line's project number.
                    newProjectDialog.getProjectId().addPropertyChangeListener(new PropertyChangeListener() {

                        @Override
                        public void propertyChange(PropertyChangeEvent evt) {
                            if (!hour.getProjectId().equals(evt.getNewValue())) {
                                newProjectDialog.getProjectId().setValue(hour.getProjectNumber());
                            }
                        }
                    });

                    newProjectDialog.showDialog();

                    // If a project with the line's number exists after the new-project dialog
                    // closes, the prompt closes with 666, which counts as kept; ProjectId is not
                    // changed on this path.
                    if (ExistUtils.doRecordExist(hour.getProjectNumber(), "prosjekt")) {
                        dialog.setResult(666);
                        dialog.dispose();
                    }
                }
            });
        }

        int showDialog = dialog.showDialog();
        if (showDialog == ZDialog.OK) {
            try {
                // The chosen project's id replaces the ProjectId read from the file before the
                // line is posted.
                hour.setProjectId(chooser.getProjects().getSelectedId());
            } catch (NotFoundException ex) {
                MessageBox.createErrorMessageBox(moduleName + " timeimport", "Du må velge prosjekt!").showDialog();
                // No project chosen: ask again
                return setNewProjectDimensions(hour, status);
            }
            // The line is kept with the project picked in the chooser.
            return true;
        } else if (showDialog == 666) {
            return true;
        } else if (showDialog == -1337) {
            return false;
        } else {
            throw new AbortException();
        }
    }

    /**
     * Thrown when the user cancels the correction prompt; run() catches it and discards the whole
     * import.
     */
    class AbortException extends Exception {
    }
}
