/*
 * Imports merchandise lines from a comma-separated file that the user picks in the dialog, and
 * books them as order lines on project orders. The Import button runs in three phases inside a
 * progress runnable. First the file is parsed into Merchandise objects. Then each object is
 * checked by findLineStatus, and the user either corrects its project dimensions through
 * setNewProjectDimensions, deletes it, or aborts. Only the lines that remain are then saved by
 * addMerchandiseToProject. Nothing is written to the database until all lines have passed
 * validation, so an abort or a read error during the first two phases leaves no partial import
 * behind.
 */
package com.garrevex.olfi.modules.project.smartdoc;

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

/**
 * Modal dialog that hosts the file chooser layout and an Import button which runs the import with
 * a progress dialog.
 */
public class SmartdocMerchandiseImportDialog extends StandardDialog {

    /**
     * Created in init and later read inside the progress runnable for the chosen file, its path
     * and its character encoding.
     */
    private SmartdocImportLayoutController smartdocImportLayoutController;
    /**
     * Static, so every dialog instance shares one formatter to parse the first field of each line.
     */
    private static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd");
    /**
     * A fresh line comes from ny() followed by getModel(), and lagre() saves it;
     * addMerchandiseToProject reuses this one service for every imported line.
     */
    private DBService lineService = new DBService(linjeObject.class);

    public SmartdocMerchandiseImportDialog() {
        super("Import fra Smartdoc", "Smartdokk vareimport", GarrevexIcons.getIcon("images/32/package_into.png"));
        init();
    }

    /**
     * The layout must exist before the controller that wraps it, and setView is called last, once
     * both buttons are in place.
     */
    private void init() {
        SmartdocImportLayout smartdocImportLayout = new SmartdocImportLayout();
        smartdocImportLayoutController = new SmartdocImportLayoutController("smartdocMerchandise", smartdocImportLayout);
        addDefaultAbortButton();
        addAffirmativeButton(new AbstractSimpleProgressAction() {
            {
                putValue("SmallIcon", GarrevexIcons.getIcon("images/16/import.png"));
                putValue("Name", "Importer");
            }

            
            public ProgressRunnable getProgressRunnable(ZProgressDialog progressDialog) {
                return new ProgressRunnable(new ProgressWorker[]{
                    progressDialog
                }) {
                    
                    // Each failure path shows a message, disposes the dialog and returns before
                    // the save loop is reached.
                    public void run() {
                        List<Merchandise> lines = new ArrayList<Merchandise>();
                        File file = null;
                        try {
                            file = smartdocImportLayoutController.getFileToImport();
                        } catch (NotFoundException ex) {
                            SimpleAlert.showAlert("Du må velge fil å importere", smartdocImportLayoutController.getPath());
                            return;
                        }
                        String encoding = smartdocImportLayoutController.getEncoding();
                        // try-with-resources closes the reader on every return inside the block,
                        // including the early aborts during validation.
                        try (BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), encoding))) {
                            String line;
                            while ((line = reader.readLine()) != null) {
                                // Blank lines are skipped, so a trailing empty line does not count
                                // as an invalid line.
                                if (line.trim().isEmpty()) {
                                    continue;
                                }
                                // A plain comma split with no quoting, and String.split drops
                                // trailing empty strings: "D,P,S,A,R,V," yields six fields, not
                                // seven, and therefore a count of zero.
                                String[] split = line.split(",");
                                // Any line with fewer than six fields aborts the whole import.
                                // Because saving happens only after all parsing and validation,
                                // nothing has been stored at this point.
                                if (split.length < 6) {
                                    MessageBox.createErrorMessageBox("Smartdokk vareimport", "Ugyldig linje i fil: " + line + ". Importen kan ikke fullføres!").showDialog();
                                    dispose();
                                    return;
                                }
                                Merchandise merchandise = new Merchandise();
                                try {
                                    // The date is expected as yyyy/MM/dd. A line whose date cannot
                                    // be parsed is not imported.
                                    merchandise.setDate(dateFormat.parse(split[0]));
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                    continue;
                                }
                                // Fields one to five are each converted through
                                // SmartdocImportExportUtil before any database check is made.
                                merchandise.setProject(SmartdocImportExportUtil.getGarrevexIdFromSmartdocId(split[1]));
                                merchandise.setProjectLevelOne(SmartdocImportExportUtil.getGarrevexIdFromSmartdocId(split[2]));
                                merchandise.setProjectLevelTwo(SmartdocImportExportUtil.getGarrevexIdFromSmartdocId(split[3]));
                                merchandise.setRequisition(SmartdocImportExportUtil.getGarrevexIdFromSmartdocId(split[4]));
                                merchandise.setMerchandiseId(SmartdocImportExportUtil.getGarrevexIdFromSmartdocId(split[5]));
                                // The count is parsed only when there are exactly seven fields.
                                // Six fields, or eight and more, leave the count at zero.
                                if (split.length == 7) {
                                    merchandise.setCount(new BigDecimal(split[6]));
                                } else {
                                    merchandise.setCount(BigDecimal.ZERO);
                                }
                                lines.add(merchandise);
                            }
                            // Lines to drop are gathered in a separate list and removed after the
                            // loop, because removing from lines while iterating over it would
                            // throw ConcurrentModificationException.
                            List<Merchandise> deletedHours = new ArrayList<Merchandise>();
                            for (Merchandise hour : lines) {
                                SmartdocMerchandiseStatus findLineStatus = findLineStatus(hour);
                                // An unknown item can only be deleted or cause an abort. The other
                                // errors go to the dimension dialog, which can change hour in
                                // place, and the changed values are what gets saved later.
                                if (findLineStatus != SmartdocMerchandiseStatus.NO_ERROR) {
                                    if (findLineStatus == SmartdocMerchandiseStatus.INVALID_MERCHANDISE) {
                                        if (QuestionDialogHelper.showQuestionMessageBox("Smartdokk vareimport", "Varen '" + hour.getMerchandiseId() + "' eksistere ikke i Garrevex. Ønsker du å slette linjen?")) {
                                            deletedHours.add(hour);
                                        } else {
                                            MessageBox.createErrorMessageBox("Smartdokk vareimport", "Varen '" + hour.getMerchandiseId() + "' eksistere ikke i Garrevex. Importen kan ikke fullføres!").showDialog();
                                            dispose();
                                            return;
                                        }
                                    } else {
                                        try {
                                            if (!setNewProjectDimensions(hour, findLineStatus)) {
                                                deletedHours.add(hour);
                                            }
                                        } catch (AbortException ex) {
                                            MessageBox.createErrorMessageBox("Smartdokk vareimport", "Smartdokk ble avbrutt av bruker!").showDialog();
                                            dispose();
                                            return;
                                        }
                                    }
                                }
                            }
                            // Merchandise does not override equals, so removeAll matches by
                            // identity and removes exactly the objects collected above.
                            lines.removeAll(deletedHours);
                        } catch (IOException ex) {
                            MessageBox.createErrorMessageBox("Smartdokk vareimport", "Feil under lesing fra fil: " + file.getAbsolutePath(), ex).showDialog();
                            dispose();
                            return;
                        }
                        // Saving begins only here, after every remaining line has been validated
                        // or corrected.
                        for (Merchandise hour : lines) {
                            addMerchandiseToProject(hour);
                        }
                        // The reported count is the size of the list after deletions, so lines
                        // with unparsable dates and deleted lines are not included.
                        MessageBox.createPrintBox("Smartdokk vareimport", "Smartdokk fra " + file.getAbsolutePath() + " er ferdig", "Det ble importert " + lines.size() + " varelinjer").showDialog();
                        dispose();
                    }
                };
            }
        });
        setView(smartdocImportLayout);
    }

    // Doubles single quotes so a value can be placed inside a quoted SQL literal
    private static String sqlQuote(String value) {
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * Creates one order line for the merchandise, attaches it to the project's order, fills in
     * dimensions, item, dates, count and VAT code, saves it, and for stock-controlled items
     * reserves and adjusts stock.
     */
    private void addMerchandiseToProject(Merchandise merchandise) {
        OrdreDAO d = null;
        lineService.ny();
        linjeObject line = (linjeObject) lineService.getModel();
        jData sql = new jData();
        try {
            // Uses an existing order header of type 20000 for the project when one exists and
            // loads it into an OrdreDAO. Otherwise ProjectUtil supplies the order object, and its
            // header id is used.
            sql.query("select hodeid from hode where ordretypeid = 20000 and prosjektid ='" + sqlQuote(merchandise.getProject()) + "'");
            if (sql.gotoFirst()) {
                d = new OrdreDAO();
                d.hente(ModelObject.DATA_EQUAL, sql.getPropertyint("hodeid"));
                line.setHodeid(sql.getPropertyint("hodeid"));
            } else {
                d = ProjectUtil.getOrderObjectForProject(merchandise.getProject());
                line.setHodeid(d.getHodeModel().getHodeid());
            }
        } finally {
            sql.close();
        }
        // The listener is attached before the setters below, so any property change events they
        // fire reach the order handler built on d.
        EventOrdreLinje e = new EventOrdreLinje(d);
        line.addPropertyChangeListener(e);
        line.setVareid(merchandise.getMerchandiseId());
        line.setLevdatoonsket(merchandise.getDate());
        line.setLeveringsdato(merchandise.getDate());
        line.setLeveringsdatobekr(merchandise.getDate());
        jData g = new jData();
        try {
            // Matches case-insensitively and takes the stored spelling, so "p100" in the file
            // becomes "P100" if that is how the project is stored. This has to run before
            // setProsjektid below.
            g.query("select prosjektid from prosjekt where UCASE(prosjektid) = UCASE('" + sqlQuote(merchandise.getProject()) + "') ");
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
            // The VAT code is read from the item table. findLineStatus has already confirmed that
            // the item exists there.
            ds.query("select mvakodeid from varer where vareid = '" + sqlQuote(line.getVareid()) + "'");
            line.setMvakodeid(ds.getPropertyint("mvakodeid"));
        } finally {
            ds.close();
        }
        // The line must be saved before the stock steps, which operate on the saved line and its
        // header id.
        lineService.lagre(line);
        // Only stock-controlled lines are reserved and marked as picked. A non-zero remaining
        // quantity after picking is then adjusted in through lager.justerInnRest.
        if (line.getLagerstyring()) {
            ProjectReservationUtil.doReservationForProject(line, line.getHodeid());
            lager.setLinjeTilPlukket(line, false, lager._ALLE, false);
            System.out.println("Rest: " + line.getAntallrest() + " " + line.getVareid());
            if (line.getAntallrest().compareTo(BigDecimal.ZERO) != 0) {
                lager.justerInnRest(line);
            }
            System.out.println("Rest: " + line.getAntallrest() + " " + line.getVareid());
        }
    }

    /**
     * Returns true when the user picked new dimensions and false when the user chose to delete the
     * line. Any other way of closing the dialog throws AbortException, which makes run stop the
     * whole import.
     */
    private boolean setNewProjectDimensions(Merchandise merchandise, SmartdocMerchandiseStatus status) throws AbortException {
        final InputDialog dialog = InputBox.createInputBox("Feil grunndata");
        // The project name is looked up only when the project itself is valid, since the project
        // error case means the id has no usable record.
        dialog.setTopText("Det ble oppdaget en feil på en varelinje. "
                + "Feilen er: " + status.getErrorMessage() + "\n\n\n"
                + "Vare: " + merchandise.getMerchandiseId() + " - " + RecordNameUtil.getVareNavn(merchandise.getMerchandiseId()) + "\n"
                + "Rekvisisjon: " + (merchandise.getRequisition() == null ? "" : merchandise.getRequisition()) + "\n"
                + "Rekvisisjonsnummer: " + (merchandise.getRequisitionNumber() == null ? "" : merchandise.getRequisitionNumber()) + "\n"
                + "Dato: " + DateUtil.formatDate(merchandise.getDate()) + "\n"
                + "Prosjekt: " + merchandise.getProject() + (status != SmartdocMerchandiseStatus.PROJECT_ERROR ? " - " + RecordNameUtil.getProsjektNavn(merchandise.getProject()) : "") + "\n"
                + "Avsnitt: " + merchandise.getProjectLevelOne() + "\n"
                + "Aktivitet: " + merchandise.getProjectLevelTwo() + "\n\n"
                + "Velg korrekte prosjektdimensjoner, dersom du avbryter vil hele importen forkastes. Dersom du vil slette linjen trykk på knappen slett linje\n\n");
        dialog.addCancelButton(new AbstractDeleteAction("Slett linje") {
            public void actionPerformed(ActionEvent e) {
                // Custom result code meaning the line should be deleted
                dialog.setResult(-1337);
                dialog.dispose();
            }
        });
        // The chooser starts preselected with the line's current project, section and activity,
        // and the filter strings restrict which entries it offers.
        ActivityChooser chooser = new ActivityChooser(merchandise.getProject(), merchandise.getProjectLevelOne(), merchandise.getProjectLevelTwo(), false, true, true, " passiv=0 ", " MATERIELL = 1 ", " MATERIELL = 1 ");
        chooser.getProjects().setMinimumSize(new Dimension(100, 20));
        chooser.getSections().setMinimumSize(new Dimension(100, 20));
        chooser.getActivities().setMinimumSize(new Dimension(100, 20));
        // The project selector is shown only for a project error. In the other cases the
        // preselected project stays as it is, but it is still read back below.
        if (status == SmartdocMerchandiseStatus.PROJECT_ERROR) {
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
                merchandise.setProject(chooser.getProjects().getSelectedId());
            } catch (NotFoundException ex) {
                MessageBox.createErrorMessageBox("Smartdokk vareimport", "Du må velge prosjekt!").showDialog();
                // Reopens the same dialog recursively until a project is chosen or the user
                // cancels or deletes; each retry adds one stack frame.
                return setNewProjectDimensions(merchandise, status);
            }
            // With no section, both section and activity are cleared; with a section but no
            // activity, only the activity is cleared.
            try {
                merchandise.setProjectLevelOne(chooser.getSections().getSelectedId());
                try {
                    merchandise.setProjectLevelTwo(chooser.getActivities().getSelectedId());
                } catch (NotFoundException ex) {
                    merchandise.setProjectLevelTwo(null);
                }
            } catch (NotFoundException ex) {
                merchandise.setProjectLevelOne(null);
                merchandise.setProjectLevelTwo(null);
            }
            return true;
        } else if (showDialog == -1337) {
            return false;
        } else {
            // This covers cancel and any other result from closing the dialog.
            throw new AbortException();
        }
    }

    /**
     * Returns the first failed check in this order: item, active project, section, activity. The
     * activity is checked only when a section is given, so an empty section with activity "A1"
     * still gives NO_ERROR.
     */
    private SmartdocMerchandiseStatus findLineStatus(Merchandise hour) {
        if (!ExistUtils.doRecordExist(hour.getMerchandiseId(), "varer")) {
            return SmartdocMerchandiseStatus.INVALID_MERCHANDISE;
        }
        jData sql = new jData();
        try {
            // The project must exist and have passiv = 0; an inactive project is reported the same
            // way as a missing one.
            sql.query("select 1 from prosjekt where prosjektid = '" + sqlQuote(hour.getProject()) + "' and passiv = 0");
            if (!sql.gotoFirst()) {
                return SmartdocMerchandiseStatus.PROJECT_ERROR;
            }
        } finally {
            sql.close();
        }
        if (hour.getProjectLevelOne() != null && !hour.getProjectLevelOne().isEmpty()) {
            jData sql1 = new jData();
            try {
                sql1.query("select 1 from avsnitt where PROSJEKTID='" + sqlQuote(hour.getProject()) + "' and AVSNITTID='" + sqlQuote(hour.getProjectLevelOne()) + "'");
                if (!sql1.gotoFirst()) {
                    return SmartdocMerchandiseStatus.LEVEL_ONE_ERROR;
                }
            } finally {
                sql1.close();
            }
            if (hour.getProjectLevelTwo() != null && !hour.getProjectLevelTwo().isEmpty()) {
                sql1 = new jData();
                try {
                    sql1.query("select 1 from aktivitet where PROSJEKTID='" + sqlQuote(hour.getProject()) + "' and AVSNITTID='" + sqlQuote(hour.getProjectLevelOne()) + "' and AKTIVITETID = '" + sqlQuote(hour.getProjectLevelTwo()) + "'");
                    if (!sql1.gotoFirst()) {
                        return SmartdocMerchandiseStatus.LEVEL_TWO_ERROR;
                    }
                } finally {
                    sql1.close();
                }
            }
        }
        return SmartdocMerchandiseStatus.NO_ERROR;
    }

    /**
     * Outcome of findLineStatus. The message of every value except NO_ERROR is shown in the top
     * text of the correction dialog.
     */
    public enum SmartdocMerchandiseStatus {

        NO_ERROR("Ingen feil"),
        INVALID_MERCHANDISE("Ukjent varenr"),
        PROJECT_ERROR("Ugyldig prosjekt"),
        LEVEL_ONE_ERROR("Ugylidg avsnitt"),
        LEVEL_TWO_ERROR("Ugyldig aktivitet");
        private String errorMessage;

        private SmartdocMerchandiseStatus(String errorMessage) {
            this.errorMessage = errorMessage;
        }

        public String getErrorMessage() {
            return errorMessage;
        }
    }

    /**
     * Mutable holder for one parsed file line. Its project fields can be overwritten, first by the
     * correction dialog and then by the case fix in addMerchandiseToProject.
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

        public void setDate(Date Date) {
            this.date = Date;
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

        public void setMerchandiseId(String merchandiseId) {
            this.merchandiseId = merchandiseId;
        }
    }

    /**
     * Thrown only by setNewProjectDimensions when the user cancels, and caught in run to end the
     * import without saving anything.
     */
    class AbortException extends Exception {
    }
}
