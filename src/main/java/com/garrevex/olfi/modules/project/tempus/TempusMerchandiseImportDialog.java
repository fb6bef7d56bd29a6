/*
 * Imports merchandise usage lines from a comma-separated file and books them as order lines on
 * project orders. The import action first parses every line into a Merchandise holder and then
 * checks each one with findLineStatus. For an unknown item the user can drop the line or abort. A
 * bad project, section or activity opens setNewProjectDimensions, where the user can correct the
 * line or drop it. Only after the whole file is parsed and checked does addMerchandiseToProject
 * save each remaining line. An invalid line, an abort or a read error disposes the dialog before
 * anything is saved.
 */
package com.garrevex.olfi.modules.project.tempus;

import com.garrevex.core.exceptions.NotFoundException;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.core.progress.ProgressWorker;
import com.garrevex.core.util.DateUtil;
import com.garrevex.dataObjects.linjeObject;
import com.garrevex.dataObjects.utils.ModelObject;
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
import com.garrevex.olfi.modules.lager.lager;
import com.garrevex.olfi.modules.ordre.OrdreDAO;
import com.garrevex.olfi.modules.ordre.event.EventOrdreLinje;
import com.garrevex.olfi.modules.project.structure.ui.chooser.ActivityChooser;
import com.garrevex.olfi.modules.project.util.ProjectReservationUtil;
import com.garrevex.olfi.modules.project.util.ProjectUtil;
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
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.AbstractAction;

public class TempusMerchandiseImportDialog extends StandardDialog {

    private TempusImportLayoutController tempusImportLayoutController;

    /**
     * Static, so it is shared by every dialog instance. SimpleDateFormat is lenient by default, so
     * 2020/13/01 parses as 2021/01/01 instead of being rejected.
     */
    private static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd");
    /**
     * Saves order lines: ny prepares a fresh model, getModel returns it, and lagre stores it.
     */
    private DBService lineService = new DBService(linjeObject.class);

    public TempusMerchandiseImportDialog() {
        super("Import fra Tempus", "Tempus vareimport", GarrevexIcons.getIcon("images/32/package_into.png"));
        init();
    }

    private void init() {

        TempusImportLayout view = new TempusImportLayout();
        tempusImportLayoutController = new TempusImportLayoutController("tempusMerchandise", view);

        addDefaultAbortButton();

        addAffirmativeButton(new AbstractSimpleProgressAction() {
            {
                this.putValue(AbstractAction.SMALL_ICON, GarrevexIcons.getIcon("images/16/import.png"));
                this.putValue(AbstractAction.NAME, "Importer");
            }

            @Override
            public ProgressRunnable getProgressRunnable(final ZProgressDialog progressdialog) {
                // Inside run, a local list with the same name shadows this variable. The list
                // holds the parsed lines, and the variable holds the runnable that is returned.
                final ProgressRunnable importLines = new ProgressRunnable(new ProgressWorker[]{progressdialog}) {
                    @Override
                    public void run() {
                        List<Merchandise> importLines = new ArrayList<>();
                        File fileImport;
                        try {
                            fileImport = tempusImportLayoutController.getFileToImport();
                        } catch (NotFoundException ex) {
                            SimpleAlert.showAlert("Du må velge fil å importere", tempusImportLayoutController.getPath());
                            return;
                        }

                        String encoding = tempusImportLayoutController.getEncoding();

                        BufferedReader reader;
                        try {

                            // An unsupported encoding name or a missing file throws an IOException
                            // here, which is handled by the read-error branch below.
                            reader = new BufferedReader(new InputStreamReader(new FileInputStream(fileImport), encoding));

                            String line;
                            while ((line = reader.readLine()) != null) {
                                // Expected columns: date, project, section, activity, requisition,
                                // item id, and an optional count. Blank lines are skipped, and
                                // fewer than six columns stops the import with a message. A comma
                                // inside a value shifts the columns.
                                if (line.trim().isEmpty()) {
                                    continue;
                                }
                                // String.split drops trailing empty strings, so "a,b,c,d,e,f,"
                                // gives six parts and the count falls back to zero. A line with
                                // eight or more parts also gets a count of zero, and the extra
                                // parts are ignored.
                                String[] lineSplit = line.split(",");
                                if (lineSplit.length < 6) {
                                    // A single short line stops the whole import. Nothing has been
                                    // saved at this point, so lines parsed so far are discarded.
                                    MessageBox.createErrorMessageBox("Tempus vareimport", "Ugyldig linje i fil: " + line).showDialog();
                                    dispose();
                                    return;
                                }

                                Merchandise merchandise = new Merchandise();

                                try {
                                    // Dates are yyyy/MM/dd, for example 2020/01/31. A line whose
                                    // date cannot be parsed is not imported.
                                    merchandise.setDate(dateFormat.parse(lineSplit[0]));
                                } catch (ParseException parseEception) {
                                    parseEception.printStackTrace();
                                    continue;
                                }
                                // Each column from project to item id is mapped from Tempus form
                                // to Garrevex form before validation. The requisition number is
                                // not read from the file.
                                merchandise.setProject(TempusImportExportUtil.getGarrevexIdFromTempusId(lineSplit[1]));
                                merchandise.setProjectLevelOne(TempusImportExportUtil.getGarrevexIdFromTempusId(lineSplit[2]));
                                merchandise.setProjectLevelTwo(TempusImportExportUtil.getGarrevexIdFromTempusId(lineSplit[3]));
                                merchandise.setRequisition(TempusImportExportUtil.getGarrevexIdFromTempusId(lineSplit[4]));
                                merchandise.setMerchandiseId(TempusImportExportUtil.getGarrevexIdFromTempusId(lineSplit[5]));
                                if (lineSplit.length == 7) {
                                    merchandise.setCount(new BigDecimal(lineSplit[6]));
                                } else {
                                    merchandise.setCount(BigDecimal.ZERO);
                                }

                                importLines.add(merchandise);
                            }

                            // Rejected lines are collected here and removed after the loop,
                            // because removing from importLines while iterating over it would
                            // throw ConcurrentModificationException.
                            List<Merchandise> dellines = new ArrayList<>();
                            for (Merchandise merchandiseLine : importLines) {
                                TempusMerchandiseStatus findLineStatus = findLineStatus(merchandiseLine);
                                if (findLineStatus != TempusMerchandiseStatus.NO_ERROR) {

                                    if (findLineStatus == TempusMerchandiseStatus.INVALID_MERCHANDISE) {
                                        // Answering yes drops only this line. Answering no stops
                                        // the import before any line is saved.
                                        if (QuestionDialogHelper.showQuestionMessageBox(
                                            "Tempus vareimport",
                                            "Varen '" + merchandiseLine.getMerchandiseId() + "' eksistere ikke i Garrevex. Ønsker du å slette linjen?")) {
                                            dellines.add(merchandiseLine);
                                        } else {
                                            MessageBox.createErrorMessageBox(
                                                "Tempus vareimport",
                                                "Varen '" + merchandiseLine.getMerchandiseId() + "' eksistere ikke i Garrevex. Importen kan ikke fullføres!").showDialog();
                                            dispose();
                                            return;
                                        }

                                    } else {
                                        try {
                                            // A false return means the user chose to delete the
                                            // line. On true, the line now carries the new
                                            // dimensions, and they are not checked again by
                                            // findLineStatus.
                                            if (!setNewProjectDimensions(merchandiseLine, findLineStatus)) {
                                                dellines.add(merchandiseLine);
                                            }

                                        } catch (AbortException ex) {
                                            MessageBox.createErrorMessageBox(
                                                "Tempus vareimport",
                                                "Importen ble avbrutt av bruker!").showDialog();
                                            dispose();
                                            return;
                                        }

                                    }

                                }

                            }

                            // Merchandise does not override equals, so removeAll matches by
                            // identity and removes exactly the collected objects, even when two
                            // lines have the same content.
                            importLines.removeAll(dellines);

                        } catch (IOException ex) {
                            MessageBox.createErrorMessageBox(
                                "Tempus vareimport",
                                "Feil under lesing fra fil: " + fileImport.getAbsolutePath(),
                                ex).showDialog();
                            dispose();
                            return;
                        }

                        // This only runs when the whole file was read and every line was validated.
                        for (Merchandise importLine : importLines) {
                            // Each line is saved on its own, so a failure partway through leaves
                            // the earlier lines saved.
                            addMerchandiseToProject(importLine);
                        }

                        MessageBox.createPrintBox(
                            "Tempus vareimport",
                            "Import fra " + fileImport.getAbsolutePath() + " er ferdig",
                            "Det ble importert " + importLines.size() + " varelinjer").showDialog();
                        dispose();

                    }
                };

                return importLines;
            }
        });

        setView(view);

    }

    // Doubles single quotes so a value can be placed inside an SQL string literal
    private static String escapeSql(String value) {
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * Finds the project's order head, builds and saves an order line from the parsed values, and
     * then handles stock for stock-controlled items. The head is looked up with the project text
     * exactly as imported. When no head of type 20000 matches,
     * ProjectUtil.getOrderObjectForProject supplies one. Either way, both the DAO and the line's
     * hodeid point at the same head.
     */
    private void addMerchandiseToProject(Merchandise merchandise) {
        lineService.ny();
        linjeObject line = (linjeObject) lineService.getModel();
        OrdreDAO hodeDAO = null;
        jData sql = new jData();
        try {
            sql.query("select hodeid from hode where ordretypeid = 20000 and prosjektid ='"+escapeSql(merchandise.getProject())+"'");
            
            if (sql.gotoFirst()) {
                hodeDAO = new OrdreDAO();
                hodeDAO.hente(ModelObject.DATA_EQUAL, sql.getPropertyint("hodeid"));
                line.setHodeid(sql.getPropertyint("hodeid"));
            }
            else{
                hodeDAO = ProjectUtil.getOrderObjectForProject(merchandise.getProject());
                line.setHodeid(hodeDAO.getHodeModel().getHodeid());
            }
        } finally {
            sql.close();
        }
        // The listener is attached before the setters below, so the property changes they make
        // reach the order-line event handler.
        EventOrdreLinje eventOrdreLinje = new EventOrdreLinje(hodeDAO);
        line.addPropertyChangeListener(eventOrdreLinje);

        line.setVareid(merchandise.getMerchandiseId());
        // The one imported date is used as the wanted, planned and confirmed delivery date.
        line.setLevdatoonsket(merchandise.getDate());
        line.setLeveringsdato(merchandise.getDate());
        line.setLeveringsdatobekr(merchandise.getDate());

        jData g = new jData();
        try {
            // The project is matched case-insensitively, and the stored spelling replaces the
            // imported one. For example, an imported p100 is stored as P100 when the project is
            // saved under that id.
            g.query("select prosjektid from prosjekt where UCASE(prosjektid) = UCASE('" + escapeSql(merchandise.getProject()) + "') ");
            if (g.gotoFirst()) {
                merchandise.setProject(g.getPropertyString("prosjektid"));
            }

        } finally {
            g.close();
        }

        line.setProsjektid(merchandise.getProject());
        line.setAvsnittid(merchandise.getProjectLevelOne());
        line.setAktivitetid(merchandise.getProjectLevelTwo());
        line.setVareid(merchandise.getMerchandiseId());
        line.setAntall(merchandise.getCount());

        jData ds = new jData();
        try {
            ds.query("select mvakodeid from varer where vareid = '" + escapeSql(line.getVareid()) + "'");
            // The VAT code is copied from the item record, and the item id is quoted the same way
            // as above.
            line.setMvakodeid(ds.getPropertyint("mvakodeid"));
        } finally {
            ds.close();
        }


        // The line is saved before stock handling, so reservation and picking work on a stored
        // line with its head id.
        lineService.lagre(line);
        // Stock-controlled items are reserved and picked right away
        if(line.getLagerstyring())
        {
            ProjectReservationUtil.doReservationForProject(line,line.getHodeid());
            lager.setLinjeTilPlukket(line, false, lager._ALLE, false);
            System.out.println("Rest: " + line.getAntallrest() + " " + line.getVareid());
            // The remaining quantity is adjusted only when picking left a non-zero rest.
            if(line.getAntallrest().compareTo(BigDecimal.ZERO)!=0)
                lager.justerInnRest(line);
            System.out.println("Rest: " + line.getAntallrest() + " " + line.getVareid());
        }



    }

    /**
     * Shows a correction dialog for a line whose project, section or activity failed validation.
     * It returns true when the user confirmed new dimensions, which are written into the line, and
     * false when the user pressed delete line. Cancelling or closing throws AbortException, which
     * the caller turns into an aborted import.
     */
    private boolean setNewProjectDimensions(Merchandise line, TempusMerchandiseStatus status) throws AbortException {
        InputDialog dialog = InputBox.createInputBox("Feil grunndata");

        dialog.setTopText(
            "Det ble oppdaget en feil på en varelinje. Feilen er: " + status.getErrorMessage()
            + "\n\n\n"
            + "Vare: " + line.getMerchandiseId() + " - " + RecordNameUtil.getVareNavn(line.getMerchandiseId())
            + "\nRekvisisjon: " + (line.getRequisition() == null ? "" : line.getRequisition())
            + "\nRekvisisjonsnummer: " + (line.getRequisitionNumber() == null ? "" : line.getRequisitionNumber())
            + "\nDato: " + DateUtil.formatDate(line.getDate())
            + "\nProsjekt: " + line.getProject()
            + ((status != TempusMerchandiseStatus.PROJECT_ERROR) ? (" - " + RecordNameUtil.getProsjektNavn(line.getProject())) : "")
            + "\nAvsnitt: " + line.getProjectLevelOne()
            + "\nAktivitet: " + line.getProjectLevelTwo()
            + "\n\nVelg korrekte prosjektdimensjoner, dersom du avbryter vil hele importen forkastes. Dersom du vil slette linjen trykk på knappen slett linje"
            + "\n\n"
        );

        // The delete button stores a result value that is compared below, which separates a delete
        // from both OK and cancel.
        dialog.addCancelButton(new AbstractDeleteAction("Slett linje") {

            public void actionPerformed(ActionEvent ae) {
                dialog.setResult(-1337);
                dialog.dispose();
            }
        });

        // The chooser starts with the line's current project, section and activity selected.
        final ActivityChooser activityChooser = new ActivityChooser(
            line.getProject(), line.getProjectLevelOne(), line.getProjectLevelTwo(),
            false, true, true, " passiv=0 ",
            " MATERIELL = 1 ",
            " MATERIELL = 1 ");

        activityChooser.getProjects().setMinimumSize(new Dimension(100, 20));
        activityChooser.getSections().setMinimumSize(new Dimension(100, 20));
        activityChooser.getActivities().setMinimumSize(new Dimension(100, 20));

        // Only a project error shows the project picker. For section or activity errors the
        // project stays as preselected, and it is still read from the chooser below.
        if (status == TempusMerchandiseStatus.PROJECT_ERROR) {
            dialog.addInputField("Prosjekt: ", activityChooser.getProjects());
            dialog.addInputField("Avsnitt: ", activityChooser.getSections());
            dialog.addInputField("Aktivtet: ", activityChooser.getActivities());
        } else {
            dialog.addInputField("Avsnitt: ", activityChooser.getSections());
            dialog.addInputField("Aktivtet: ", activityChooser.getActivities());
        }

        int response = dialog.showDialog();

        if (response == ZDialog.OK) {

            try {
                line.setProject(activityChooser.getProjects().getSelectedId());
            } catch (NotFoundException e) {
                MessageBox.createErrorMessageBox("Tempus vareimport", "Du må velge prosjekt!").showDialog();
                // A missing project asks again recursively, and the result of that call is
                // returned. An abort in the nested dialog still propagates.
                return setNewProjectDimensions(line, status);
            }
            try {
                // No section clears both levels, and a section without an activity clears only the
                // activity. For example, choosing section A without an activity stores A and null.
                line.setProjectLevelOne(activityChooser.getSections().getSelectedId());

                try {
                    line.setProjectLevelTwo(activityChooser.getActivities().getSelectedId());
                } catch (NotFoundException notFoundException) {
                    line.setProjectLevelTwo(null);
                }

            } catch (NotFoundException e) {
                line.setProjectLevelOne(null);
                line.setProjectLevelTwo(null);
            }

        } else if (response == -1337) {
            return false;
        } else {
            throw new AbortException();
        }

        return true;

    }

    /**
     * Checks run in a fixed order, and the first failure is returned: the item, then an active
     * project, then the section if one is given, then the activity. The activity is checked only
     * when a section is present, so an empty section with activity X gives NO_ERROR.
     */
    private TempusMerchandiseStatus findLineStatus(Merchandise line) {

        if (!ExistUtils.doRecordExist(line.getMerchandiseId(), "varer")) {
            return TempusMerchandiseStatus.INVALID_MERCHANDISE;
        }

        jData sql = new jData();

        try {
            // The project id must match exactly here, in contrast to the case-insensitive lookup
            // used when saving.
            sql.query("select 1 from prosjekt where prosjektid = '" + escapeSql(line.getProject()) + "' and passiv = 0");
            if (!sql.gotoFirst()) {
                return TempusMerchandiseStatus.PROJECT_ERROR;
            }

        } finally {
            sql.close();
        }

        if (!(line.getProjectLevelOne() == null || line.getProjectLevelOne().isEmpty())) {
            jData levelOneSql = new jData();
            try {
                levelOneSql.query("select 1 from avsnitt where PROSJEKTID='" + escapeSql(line.getProject())
                    + "' and AVSNITTID='" + escapeSql(line.getProjectLevelOne()) + "'");
                if (!levelOneSql.gotoFirst()) {
                    return TempusMerchandiseStatus.LEVEL_ONE_ERROR;
                }
            } finally {
                levelOneSql.close();
            }

            if (!(line.getProjectLevelTwo() == null || line.getProjectLevelTwo().isEmpty())) {
                levelOneSql = new jData();
                try {
                    levelOneSql.query("select 1 from aktivitet where PROSJEKTID='" + escapeSql(line.getProject())
                        + "' and AVSNITTID='" + escapeSql(line.getProjectLevelOne()) + "' and AKTIVITETID = '" + escapeSql(line.getProjectLevelTwo()) + "'");
                    if (!levelOneSql.gotoFirst()) {
                        return TempusMerchandiseStatus.LEVEL_TWO_ERROR;
                    }
                } finally {
                    levelOneSql.close();
                }

            }
        }

        return TempusMerchandiseStatus.NO_ERROR;
    }

    /**
     * Result of findLineStatus. The error message of a failing status is shown at the top of the
     * correction dialog.
     */
    public enum TempusMerchandiseStatus {

        NO_ERROR("Ingen feil"),
        INVALID_MERCHANDISE("Ukjent varenr"),
        PROJECT_ERROR("Ugyldig prosjekt"),
        LEVEL_ONE_ERROR("Ugylidg avsnitt"),
        LEVEL_TWO_ERROR("Ugyldig aktivitet");

        private String errorMessage;

        TempusMerchandiseStatus(String errorMessage) {

            this.errorMessage = errorMessage;
        }

        public String getErrorMessage() {
            return errorMessage;
        }
    }

    /**
     * Holds one parsed file line. The same object is corrected in place by setNewProjectDimensions
     * before it is saved. The requisition number is never set, so the dialog shows it as empty.
     */
    private class Merchandise {

        private Date date;
        private String project;
        private String projectLevelOne;
        private String projectLevelTwo;
        private String requisitionNumber;
        private String requisition;
        private String merchandiseId;
        private BigDecimal count;

        public Date getDate() {
            return date;
        }

        public void setDate(Date date) {
            this.date = date;
        }

        public BigDecimal getCount() {
            return count;
        }

        public void setCount(BigDecimal count) {
            this.count = count;
        }

        public String getProject() {
            return project;
        }

        public void setProject(String project) {
            this.project = project;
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

        public String getRequisition() {
            return requisition;
        }

        public void setRequisition(String requisition) {
            this.requisition = requisition;
        }

        public String getRequisitionNumber() {
            return requisitionNumber;
        }

        public void setRequisitionNumber(String requisitionNumber) {
            this.requisitionNumber = requisitionNumber;
        }

        public String getMerchandiseId() {
            return merchandiseId;
        }

        public void setMerchandiseId(String merchandiseid) {
            this.merchandiseId = merchandiseid;
        }
    }

    /**
     * Thrown when the user cancels the correction dialog. The import action catches it, shows an
     * abort message and disposes the dialog before anything is saved.
     */
    class AbortException extends Exception {
    }

}
