/*
 * Imports hour lines from a comma-separated file into the hours table after checking each line
 * against the database. Pressing the import button runs a progress task that reads the chosen
 * file, in the chosen encoding, into TempusHour records. It then asks findLineStatus for the first
 * problem on each line and lets the user delete the line, correct its project, section and
 * activity in setNewProjectDimensions, or abort. Only after every line has been settled are the
 * remaining ones saved one by one through addHourToProject, which reuses the single hoursService.
 * Each handled stop during reading and checking closes the dialog before anything is saved.
 */
package com.garrevex.olfi.modules.project.tempus;

import com.garrevex.core.exceptions.NotFoundException;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.core.progress.ProgressWorker;
import com.garrevex.core.util.DateUtil;
import com.garrevex.dataObjects.timerObject;
import com.garrevex.db.DBService;
import com.garrevex.db.jData;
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
import com.garrevex.olfi.modules.project.structure.ui.chooser.ActivityChooser;
import com.garrevex.olfi.tool.RecordNameUtil;
import com.garrevex.server.utils.ExistUtils;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.AbstractAction;

public class TempusHoursImportDialog extends StandardDialog {
    private TempusImportLayoutController tempusImportLayoutController;
    /**
     * Parses the first field of each line. The pattern has no time part, so a parsed date is
     * midnight of that day, and it becomes both the start time and the registration time of the
     * saved record.
     */
    private static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd");

    /**
     * Shared by every save: addHourToProject calls ny() on it before taking its model for each
     * line.
     */
    private DBService hoursService = new DBService<timerObject>(timerObject.class);

    public TempusHoursImportDialog() {
        super("Import fra Tempus", "Tempus timeimport",
                GarrevexIcons.getIcon("images/32/clock.png"));
        init();
    }

    private void init() {
        TempusImportLayout tempusImportLayout = new TempusImportLayout();
        // The config id keys the controller's remembered file choice and encoding. Its constructor
        // places its components into the layout, which setView shows at the end of init.
        tempusImportLayoutController = new TempusImportLayoutController("tempusHours", tempusImportLayout);

        this.addDefaultAbortButton();
        // The import button's progress action builds the runnable below, with the progress dialog
        // as its worker.
        this.addAffirmativeButton(new AbstractSimpleProgressAction() {
            {
                this.putValue(AbstractAction.SMALL_ICON, GarrevexIcons.getIcon("images/16/import.png"));
                this.putValue(AbstractAction.NAME, "Importer");
            }

            @Override
            public ProgressRunnable getProgressRunnable(final ZProgressDialog progressdialog) {

                return new ProgressRunnable(new ProgressWorker[]{progressdialog}) {
                    @Override
                    public void run() {
                        // Each line must hold at least seven comma-separated fields: date,
                        // project, section, activity, employee, hours and pay type; blank lines
                        // are skipped, a shorter line stops the import with a message, and a
                        // non-numeric hours field throws NumberFormatException.
                        List<TempusHour> lines = new ArrayList<>();
                        // Declared outside the try so the read-error message and the final summary
                        // can show its path.
                        File file;
                        try {
                            // A path that does not exist raises NotFoundException. The alert
                            // points at the path field, and the dialog stays open so another file
                            // can be chosen.
                            file = tempusImportLayoutController.getFileToImport();
                        } catch (NotFoundException e) {
                            SimpleAlert.showAlert("Du må velge fil å importere", tempusImportLayoutController.getPath());
                            return;
                        }

                        // Handed to InputStreamReader. An encoding name Java does not support
                        // raises UnsupportedEncodingException, which is an IOException, so it
                        // lands in the read-error handler below.
                        String encoding = tempusImportLayoutController.getEncoding();

                        try {
                            BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), encoding));
                            try {
                                String line;
                                while ((line = reader.readLine()) != null) {
                                    // Commas inside ids are carried in the file as a substitute
                                    // sign, so splitting on plain commas only separates fields;
                                    // getGarrevexIdFromTempusId restores them afterwards.
                                    if (line.trim().isEmpty()) {
                                        continue;
                                    }
                                    // String.split drops trailing empty fields, so a line ending
                                    // in an empty pay type, like 'd,p,s,a,e,7.5,', yields six
                                    // parts and is rejected below. Fields past the seventh are
                                    // ignored.
                                    String[] split = line.split(",");
                                    if (split.length < 7) {
                                        // One short line discards the whole file, including the
                                        // lines already read, and closes the dialog.
                                        MessageBox.createErrorMessageBox("Tempus timeimport", "Ugyldig linje i fil: " + line).showDialog();
                                        TempusHoursImportDialog.this.dispose();
                                        return;
                                    }
                                    TempusHour hour = new TempusHour();
                                    try {
                                        // DateFormat.parse reads from the start of the field, so
                                        // any text after a valid date is ignored.
                                        hour.setDate(dateFormat.parse(split[0]));
                                    } catch (ParseException e) {
                                        e.printStackTrace();
                                        // A line with an unparsable date is not imported.
                                        continue;
                                    }
                                    // Fields one to four are the project, section, activity and
                                    // employee ids. An empty field stays empty, and an empty
                                    // section later skips the section and activity checks.
                                    hour.setProject(TempusImportExportUtil.getGarrevexIdFromTempusId(split[1]));
                                    hour.setProjectLevelOne(TempusImportExportUtil.getGarrevexIdFromTempusId(split[2]));
                                    hour.setProjectLevelTwo(TempusImportExportUtil.getGarrevexIdFromTempusId(split[3]));
                                    hour.setEmployee(TempusImportExportUtil.getGarrevexIdFromTempusId(split[4]));
                                    // BigDecimal rejects surrounding spaces as well as
                                    // non-numbers, so ' 7.5' fails here too.
                                    hour.setHours(new BigDecimal(split[5]));
                                    // The pay type is kept as written. It is not passed through
                                    // getGarrevexIdFromTempusId, so any substitute sign in it
                                    // stays.
                                    hour.setPaymentArt(split[6]);

                                    lines.add(hour);
                                }

                            } finally {
                                // Closed in finally so the file is released even when parsing
                                // throws.
                                reader.close();
                            }

                            // Lines to drop are collected here and removed after the loop, since
                            // removing from lines while iterating over it would throw
                            // ConcurrentModificationException.
                            List<TempusHour> deletedHours = new ArrayList<>();

                            for (TempusHour hour : lines) {
                                // Each line is checked once; the values chosen in the correction
                                // dialog are used as they are.
                                TempusHourStatus lineStatus = findLineStatus(hour);
                                if (lineStatus != TempusHourStatus.NO_ERROR) {
                                    if (lineStatus == TempusHourStatus.INVALID_SALES_PERSON) {
                                        // Answering yes drops just this line. Answering no stops
                                        // the import, and since saving only starts after this
                                        // loop, no line from the file is saved.
                                        if (QuestionDialogHelper.showQuestionMessageBox("Tempus timeimport", "Ansatt '" + hour.getEmployee() + "' eksistere ikke i Garrevex. Ønsker du å slette linjen?")) {
                                            deletedHours.add(hour);
                                        } else {
                                            MessageBox.createErrorMessageBox("Tempus timeimport", "Ansatt '" +
                                                    hour.getEmployee() + "' eksistere ikke i Garrevex. Importen kan ikke fullføres!").showDialog();
                                            TempusHoursImportDialog.this.dispose();
                                            return;
                                        }
                                    } else if (lineStatus == TempusHourStatus.INVALID_PAYMENT_TYPE) {
                                        // The same choice as for a missing employee, for a pay
                                        // type not found in lonnsart.
                                        if (QuestionDialogHelper.showQuestionMessageBox("Tempus timeimport", "Lønnsarten '" +
                                                hour.getPaymentArt() + "' eksistere ikke i Garrevex. Ønsker du å slette linjen?")) {
                                            deletedHours.add(hour);
                                        } else {
                                            MessageBox.createErrorMessageBox("Tempus timeimport", "Lønnsarten '" +
                                                    hour.getPaymentArt() + "' eksistere ikke i Garrevex. Importen kan ikke fullføres!").showDialog();
                                            TempusHoursImportDialog.this.dispose();
                                            return;
                                        }
                                    } else {
                                        // The remaining statuses are project, section and activity
                                        // errors, which open the correction dialog. A true result
                                        // keeps the edited line, false drops it, and
                                        // AbortException stops the whole import unsaved.
                                        try {
                                            if (!setNewProjectDimensions(hour, lineStatus)) {//true gjorde korrekt innstillinger, false vil slette linjen
                                                deletedHours.add(hour);
                                            }
                                        } catch (AbortException e) {
                                            MessageBox.createErrorMessageBox("Tempus timeimport", "Importen ble avbrutt av bruker!").showDialog();
                                            TempusHoursImportDialog.this.dispose();
                                            return;
                                        }
                                    }
                                }
                            }

                            // TempusHour does not override equals, so removeAll matches by
                            // identity. Only the exact objects chosen for deletion are removed,
                            // even if another line has the same values.
                            lines.removeAll(deletedHours);

                        } catch (IOException e) {
                            // A read error stops the import before anything is saved.
                            MessageBox.createErrorMessageBox("Tempus timeimport", "Feil under lesing fra fil: " +
                                    file.getAbsolutePath(), e).showDialog();
                            TempusHoursImportDialog.this.dispose();
                            return;
                        }

                        // Saving starts only here, after every line has been read and settled;
                        // lines are saved one at a time in file order.
                        for (TempusHour hour : lines) {
                            addHourToProject(hour);
                        }

                        // The count is taken after removal, so ten lines read with two deleted
                        // reports eight.
                        MessageBox.createPrintBox("Tempus timeimport", "Import fra " +
                                file.getAbsolutePath() + " er ferdig", "Det ble importert " + lines.size() + " timelinjer").showDialog();
                        TempusHoursImportDialog.this.dispose();
                    }
                };
            }
        });

        this.setView(tempusImportLayout);
    }

    /**
     * Turns one checked line into an hours record. The start and registration times are the line's
     * date, the end time is what DateUtil derives from the date and the decimal hours, and both
     * time used and quantity are the hours. The order header for the project is then looked up to
     * fill the header and department ids; if none matches, they are left as the new model had
     * them.
     */
    private synchronized void addHourToProject(TempusHour hour) {
        hoursService.ny();
        timerObject hourObject = (timerObject) hoursService.getModel();
        hourObject.setTidfra(new Timestamp(hour.getDate().getTime()));
        hourObject.setTidtil(new Timestamp(DateUtil.getIncreaseTimeByHourDecimal(hour.getDate(), hour.getHours()).getTime()));
        hourObject.setSelgerid(hour.getEmployee());
        hourObject.setTidbrukt(hour.getHours());
        hourObject.setAntall(hour.getHours());
        hourObject.setRegdato(new Timestamp(hour.getDate().getTime()));
        hourObject.setLonnsartid(hour.getPaymentArt());
        hourObject.setProsjektid(hour.getProject());
        hourObject.setAvsnittid(hour.getProjectLevelOne());
        hourObject.setAktivitetid(hour.getProjectLevelTwo());

        jData sql = new jData();
        try {
            // When several headers match the project, only the first row returned is used.
            sql.query("select hodeid,AVDELINGID from hode " +
                    "where ordretypeid = 20000 and prosjektid ='" + escapeSql(hour.getProject()) + "'");
            if (sql.gotoFirst()) {
                hourObject.setHodeid(sql.getPropertyint("hodeid"));
                hourObject.setAvdelingid(sql.getPropertyString("AVDELINGID"));
            }
        } finally {
            // Closed in finally so the query handle is released even when the query throws.
            sql.close();
        }

        // Saved through the same service whose model was prepared by ny() above.
        hoursService.lagre(hourObject);
    }

    // Doubles single quotes so values from the import file stay inside SQL string literals
    private static String escapeSql(String value) {
        // A null comes back as null, which string concatenation then writes into the query as the
        // text null.
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * This will show a dialog where we can set the correct project dimensions
     *
     * @param status status on line
     * @return returns true if the correct dimensions were set, can be false if the user wants to delete the line
     */
    private boolean setNewProjectDimensions(TempusHour hour, TempusHourStatus status) throws AbortException {
        InputDialog dialog = InputBox.createInputBox("Feil grunndata");
        // For PROJECT_ERROR the project name is not looked up, since the id matched no active
        // project.
        dialog.setTopText("Det ble oppdaget en feil på en timelinje. " +
                "Feilen er: " + status.getErrorMessage() + "\n\n\n" +
                "Ansatt: " + hour.getEmployee() + "\n" +
                "Lønssart: " + hour.getPaymentArt() + "\n" +
                "Antall timer: " + hour.getHours() + "\n" +
                "Dato: " + DateUtil.formatDate(hour.getDate()) + "\n" +
                "Prosjekt: " + hour.getProject() + (status == TempusHourStatus.PROJECT_ERROR ? "" : (" - " + RecordNameUtil.getProsjektNavn(hour.getProject()))) + "\n" +
                "\n" +
                "Velg korrekte prosjektdimensjoner, dersom du avbryter vil hele importen forkastes." +
                " Dersom du vil slette linjen trykk på knappen slett linje\n\n");

        dialog.addCancelButton(new AbstractDeleteAction("Slett linje") {
            @Override
            public void actionPerformed(ActionEvent e) {
                // This result is the marker that the code after showDialog reads as "delete the
                // line".
                dialog.setResult(-1337);
                dialog.dispose();
            }
        });

        @SuppressWarnings("HardCodedStringLiteral")
        ActivityChooser chooser = new ActivityChooser(hour.getProject(), hour.getProjectLevelOne(), hour.getProjectLevelTwo(), false, true, true,
                " passiv=0 ", " TIMER = 1 ", " TIMER = 1 ");
        chooser.getProjects().setMinimumSize(new Dimension(100, 20));
        chooser.getSections().setMinimumSize(new Dimension(100, 20));
        chooser.getActivities().setMinimumSize(new Dimension(100, 20));

        // The project list is offered only when the project itself is invalid. Otherwise the
        // chooser keeps the line's project, which is still read back below.
        if (status == TempusHourStatus.PROJECT_ERROR) {
            dialog.addInputField("Prosjekt: ", chooser.getProjects());
            dialog.addInputField("Avsnitt: ", chooser.getSections());
            dialog.addInputField("Aktivtet: ", chooser.getActivities());
        } else {
            dialog.addInputField("Avsnitt: ", chooser.getSections());
            dialog.addInputField("Aktivtet: ", chooser.getActivities());
        }

        int showDialog = dialog.showDialog();

        if (showDialog == ZDialog.OK) {
            try {
                // This is read even when the project list was not shown. If nothing is selected, a
                // message is shown first.
                hour.setProject(chooser.getProjects().getSelectedId());
            } catch (NotFoundException ex) {
                MessageBox.createErrorMessageBox("Tempus timeimport", "Du må velge prosjekt!").showDialog();
                // With no project chosen the dialog is shown again, and its outcome is returned.
                return setNewProjectDimensions(hour, status);
            }

            // A missing section clears both levels, while a missing activity clears only the
            // activity, so an activity is never kept without its section.
            try {
                hour.setProjectLevelOne(chooser.getSections().getSelectedId());
                try {
                    hour.setProjectLevelTwo(chooser.getActivities().getSelectedId());
                } catch (NotFoundException ex) {
                    hour.setProjectLevelTwo(null);
                }
            } catch (NotFoundException e) {
                hour.setProjectLevelOne(null);
                hour.setProjectLevelTwo(null);
            }
            return true;
        } else if (showDialog == -1337) {
            return false;
        } else {
            // Any other result, such as cancelling, aborts the whole import.
            throw new AbortException();
        }
    }

    /**
     * Runs the checks in a fixed order and returns at the first failure: employee in selger, pay
     * type in lonnsart, project present with passiv = 0, then the section under that project, then
     * the activity under that project and section. For example, a line whose employee and pay type
     * exist but whose project is passive returns PROJECT_ERROR without its section being examined.
     */
    private TempusHourStatus findLineStatus(TempusHour hour) {
        if (!ExistUtils.doRecordExist(hour.getEmployee(), "selger")) {
            return TempusHourStatus.INVALID_SALES_PERSON;
        }

        if (!ExistUtils.doRecordExist(hour.getPaymentArt(), "lonnsart")) {
            return TempusHourStatus.INVALID_PAYMENT_TYPE;
        }

        jData sql = new jData();
        try {
            sql.query("select 1 from prosjekt where prosjektid = '" + escapeSql(hour.getProject()) + "' and passiv = 0");
            if (!sql.gotoFirst()) {
                return TempusHourStatus.PROJECT_ERROR;
            }
        } finally {
            sql.close();
        }

        // A null or empty section means a project-level line, so neither section nor activity is
        // checked.
        if (hour.getProjectLevelOne() != null && !hour.getProjectLevelOne().isEmpty()) {
            sql = new jData();
            try {
                sql.query("select 1 from avsnitt where PROSJEKTID='" + escapeSql(hour.getProject()) + "' and AVSNITTID='" + escapeSql(hour.getProjectLevelOne()) + "'");
                if (!sql.gotoFirst()) {
                    return TempusHourStatus.LEVEL_ONE_ERROR;
                }
            } finally {
                sql.close();
            }

            // Nested so an activity is only checked together with its section; an activity with no
            // section passes.
            if (hour.getProjectLevelTwo() != null && !hour.getProjectLevelTwo().isEmpty()) {
                sql = new jData();
                try {
                    sql.query("select 1 from aktivitet where PROSJEKTID='" + escapeSql(hour.getProject()) + "' " +
                            "and AVSNITTID='" + escapeSql(hour.getProjectLevelOne()) + "' " +
                            "and AKTIVITETID = '" + escapeSql(hour.getProjectLevelTwo()) + "'");
                    if (!sql.gotoFirst()) {
                        return TempusHourStatus.LEVEL_TWO_ERROR;
                    }
                } finally {
                    sql.close();
                }
            }
        }

        return TempusHourStatus.NO_ERROR;
    }

    /**
     * Thrown from setNewProjectDimensions when the user leaves the correction dialog without
     * choosing OK or delete, to unwind to the import loop.
     */
    class AbortException extends Exception {
    }

    /**
     * The outcome of findLineStatus. The message text is shown at the top of the correction
     * dialog.
     */
    public enum TempusHourStatus {
        NO_ERROR("Ingen feil"),
        INVALID_SALES_PERSON("Ugyldig ansatt"),
        INVALID_PAYMENT_TYPE("Ugylidg lønnsart"),
        PROJECT_ERROR("Ugyldig prosjekt"),
        LEVEL_ONE_ERROR("Ugylidg avsnitt"),
        LEVEL_TWO_ERROR("Ugyldig aktivitet");

        private String errorMessage;

        TempusHourStatus(String errorMessage) {
            this.errorMessage = errorMessage;
        }

        public String getErrorMessage() {
            return errorMessage;
        }
    }

    /**
     * One parsed line. The correction dialog may change its project fields, and it may set the
     * section and activity to null.
     */
    public static class TempusHour {
        private Date date;
        private String project;
        private String projectLevelOne;
        private String projectLevelTwo;
        private String employee;
        private BigDecimal hours;
        private String paymentArt;

        public Date getDate() {
            return date;
        }

        public void setDate(Date date) {
            this.date = date;
        }

        public String getEmployee() {
            return employee;
        }

        public void setEmployee(String employee) {
            this.employee = employee;
        }

        public BigDecimal getHours() {
            return hours;
        }

        public void setHours(BigDecimal hours) {
            this.hours = hours;
        }

        public String getPaymentArt() {
            return paymentArt;
        }

        public void setPaymentArt(String paymentArt) {
            this.paymentArt = paymentArt;
        }

        public String getProjectLevelOne() {
            return projectLevelOne;
        }

        public void setProjectLevelOne(String projectLevelOne) {
            this.projectLevelOne = projectLevelOne;
        }

        public String getProjectLevelTwo() {
            return projectLevelTwo;
        }

        public void setProjectLevelTwo(String projectLevelTwo) {
            this.projectLevelTwo = projectLevelTwo;
        }

        public String getProject() {
            return project;
        }

        public void setProject(String project) {
            this.project = project;
        }
    }

    /**
     * Returns the minutes in the fractional part of a decimal hour count, truncated to two
     * decimals first. For 11.25, 1125 minus 1100 is 25, and 0.25 hours times 60 gives 15. For
     * 11.99, 99 becomes 0.99, times 60 is about 59.4, which is cast down to 59.
     */
    private static int getMinutesPartOfDecimalOfHours(BigDecimal timeDecimalFormat) {
        double temp = timeDecimalFormat.intValue() * 100;
        double temp2 = timeDecimalFormat.multiply(new BigDecimal("100")).intValue();
        temp = temp2 - temp;
        temp /= 100;
        temp *= 60;

        return (int) temp;
    }

    /**
     * Prints the minutes for sample inputs; for example, 11, 11.0 and 11.5 give 0, 0 and 30.
     */
    public static void main(String[] args) {
        System.out.println(getMinutesPartOfDecimalOfHours(new BigDecimal("0.5")));
        System.out.println(getMinutesPartOfDecimalOfHours(new BigDecimal("11.5")));
        System.out.println(getMinutesPartOfDecimalOfHours(new BigDecimal("11.0")));
        System.out.println(getMinutesPartOfDecimalOfHours(new BigDecimal("11")));
        System.out.println(getMinutesPartOfDecimalOfHours(new BigDecimal("11.25")));
        System.out.println(getMinutesPartOfDecimalOfHours(new BigDecimal("11.99")));
    }
}
