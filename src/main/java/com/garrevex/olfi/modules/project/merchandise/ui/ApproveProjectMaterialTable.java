/*
 * A table tab listing project consumption lines that wait for approval, with actions to approve
 * the selected lines, approve every loaded line, or open a selected line's item. initializeRows
 * loads the lines and keeps them in the lines field, which ApproveAllLines uses both for its
 * enabled state and for approval. approveLines is a static routine that the factory also calls. It
 * first asks before handling lines on passive projects. It then picks stock for stock-controlled
 * items, runs price fixing and doUpdateLinje on the lines that can be accepted, and marks and
 * saves them. For lines short of stock it can create automatic stock adjustments and then run
 * itself again with auto-adjust off.
 */
package com.garrevex.olfi.modules.project.merchandise.ui;

import com.garrevex.core.Workbench;
import com.garrevex.core.exceptions.NotFoundException;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.dataObjects.linjeObject;
import com.garrevex.dataObjects.prosjektObject;
import com.garrevex.dataObjects.varejusteringObject;
import com.garrevex.db.DBService;
import com.garrevex.db.jData;
import com.garrevex.gui.components.progress.AbstractSimpleProgressAction;
import com.garrevex.gui.components.view.table.BeanTableTab;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.dialog.utilities.QuestionDialogHelper;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.lager.LagerJusteringUtil;
import com.garrevex.olfi.modules.lager.LagerUtil;
import com.garrevex.olfi.modules.lager.lager;
import com.garrevex.olfi.modules.project.settings.ProjectOptionsPage;
import com.garrevex.olfi.modules.regnskap.oppdatering.ordre.OppdateringUtil;
import com.garrevex.olfi.modules.regnskap.oppdatering.ordre.UpdateforbrukToRegnskap;
import com.garrevex.olfi.modules.varer.formVarer;
import com.garrevex.olfi.modules.varer.utils.vareUtil;
import com.garrevex.olfi.services.cache.DBServiceCache;

import java.awt.event.ActionEvent;
import java.math.BigDecimal;
import java.math.MathContext;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.AbstractAction;
import javax.swing.Action;

public class ApproveProjectMaterialTable extends BeanTableTab<linjeObject> {

    /**
     * Holds the rows from the last initializeRows call. ApproveAllLines works on this list, not on
     * the rows or selection currently shown.
     */
    private List<linjeObject> lines;

    public ApproveProjectMaterialTable() {
        super("ApproveProjectMaterialTable", "Godkjenning av vareforbruk", "Vareforbruk på prosjekt", GarrevexIcons.getIcon("images/32/package_gear.png"), new linjeObject().getClass());
        Action openMerchandiseAction = new OpenMerchandiseAction();
        // The same OpenMerchandiseAction instance is placed in both the vertical bar group
        // "Rutiner" and the mouse popup menu.
        addVerticalBarMenuGroup("Rutiner", new Action[]{openMerchandiseAction, new ApproveAllLines()});
        addMousePopupMenuGroup(new Action[]{openMerchandiseAction});
        // The default open action approves the current selection.
        setDefaultOpenAction(new ApproveSelectedLinesAction());
        setAddDefaultOpenMouseListener(true);
    }

    @Override
    public List<linjeObject> initializeRows() {
        // Uses the same accepted, prosjektres and ordretypeid conditions as the factory's
        // getAllWaitingLines, and also requires prosjektid to differ from the two given values.
        DBService db = new DBService<>(linjeObject.class);
        db.addPersistentWhere("prosjektid", "''", "<>");
        db.addPersistentWhere("prosjektid", "0", "<>");
        db.addPersistentWhere("accepted", "0", "=");
        db.addPersistentWhere("prosjektres", "0", "=");
        db.addPersistentWhere("hode.ordretypeid", "20000", "=");
        // The loaded lines are stored in the field before they are returned, so ApproveAllLines
        // sees exactly the rows that were loaded.
        lines = db.getAll(false).getLinjer();
        return lines;
    }

    private class ApproveSelectedLinesAction extends AbstractSimpleProgressAction {

        public ApproveSelectedLinesAction() {
            putValue(Action.NAME, "Godkjenn valgte linjer");
            putValue(Action.SMALL_ICON, GarrevexIcons.getIcon("images/16/check.png"));
            putValue(Action.SHORT_DESCRIPTION, "Godkjenn valgte linjer");
        }

        @Override
        public boolean isEnabled() {
            // Enabled only while at least one row is selected.
            return !getSelectedObjects().isEmpty();
        }

        public ProgressRunnable getProgressRunnable(ZProgressDialog p) {
            return new ProgressRunnable(p) {
                @Override
                public void run() {
                    setProgressText("Godkjenner vareforbruk");
                    // refresh runs after approveLines in every case, including when approveLines
                    // returns early because the user declined or because an error was shown.
                    approveLines(getSelectedObjects(), ProjectOptionsPage.isAllowStorageAutoAdjustment());
                    refresh();
                }
            };
        }
    }

    private class OpenMerchandiseAction extends AbstractAction {

        public OpenMerchandiseAction() {
            super();
            putValue(Action.NAME, "Vis valgt vare");
            putValue(Action.SMALL_ICON, GarrevexIcons.getIcon("images/16/package.png"));
            putValue(Action.SHORT_DESCRIPTION, "Vis vare");
        }

        @Override
        public boolean isEnabled() {
            // Enabled exactly when getSelectedObject does not throw NotFoundException.
            try {
                getSelectedObject();
                return true;
            } catch (NotFoundException ex) {
                return false;
            }
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            try {
                linjeObject selectedObject = getSelectedObject();
                // Lines without a vareid are ignored. A missing selection is caught and nothing
                // happens.
                if (selectedObject.getVareid() != null && !selectedObject.getVareid().isEmpty()) {
                    formVarer.openMerchandise(selectedObject.getVareid());
                }
            } catch (NotFoundException ex) {

            }
        }
    }

    private class ApproveAllLines extends AbstractSimpleProgressAction {

        public ApproveAllLines() {
            putValue(Action.NAME, "Godkjenn alle linjer");
            putValue(Action.SMALL_ICON, GarrevexIcons.getIcon("images/16/check_blue_e.png"));
            putValue(Action.SHORT_DESCRIPTION, "Godkjenn alle linjer");
        }

        @Override
        public boolean isEnabled() {
            // The enabled state depends on the cached lines field, not on the rows currently
            // displayed.
            return lines != null && !lines.isEmpty();
        }

        @Override
        public ProgressRunnable getProgressRunnable(ZProgressDialog p) {
            return new ProgressRunnable(p) {
                @Override
                public void run() {
                    List<linjeObject> allLines = lines;
                    if (allLines != null && !allLines.isEmpty()) {
                        setProgressText("Godkjenner vareforbruk");
                        approveLines(lines, ProjectOptionsPage.isAllowStorageAutoAdjustment());
                        refresh();
                    }
                }
            };
        }
    }

    /**
     * Each line in linesToFix is either accepted and saved, or collected as short of stock, which
     * leads either to stock adjustment or to an error message. When allowAutoAdjust is false,
     * shortages always end in the error message.
     */
    public static void approveLines(List<linjeObject> linesToFix, boolean allowAutoAdjust) {
        DBService lineService = new DBService<>(linjeObject.class);
        List<linjeObject> lines = new ArrayList<>();
        List<linjeObject> notEnoughInStorage = new ArrayList<>();
        Map<prosjektObject, Set<linjeObject>> closedProjectsWithLines = new HashMap<>();
        // Project lookups go through a DBServiceCache keyed by prosjektid. A line whose project
        // lookup returns null is not grouped and is processed normally.
        DBServiceCache<String, prosjektObject> dbServiceCache = new DBServiceCache<>("prosjektid", prosjektObject.class);
        for (linjeObject object : linesToFix) {
            prosjektObject project = dbServiceCache.get(object.getProsjektid());
            // Lines are grouped by passive project, so each project appears once in the question
            // even when it has several lines.
            if (project != null && project.getPassiv() == true) {
                Set<linjeObject> projectLines = closedProjectsWithLines.get(project);
                if (projectLines == null) {
                    projectLines = new HashSet<>();
                    closedProjectsWithLines.put(project, projectLines);
                }
                projectLines.add(object);
            }
        }

        // When any passive project is found, the user must confirm. Declining returns before any
        // line is changed. The projects are listed using prosjektObject's toString.
        if (!closedProjectsWithLines.isEmpty()
                && !QuestionDialogHelper.showQuestionMessageBox("Prosjekt er avsluttet",
                        "Prosjektene " + Arrays.toString(closedProjectsWithLines.keySet().toArray()) + " er avsluttet, Ønsker du å fortsette?")) {
            return;
        }

        try {
            for (linjeObject object : linesToFix) {
                boolean add = false;
                // Lines whose item is not stock-controlled are accepted as they are. For
                // stock-controlled items, picking is attempted when antallbestilt differs from
                // antalllevert, and the quantities are compared again afterwards. Example: ordered
                // 5 and delivered 3 triggers the attempt. If delivered then equals 5, the line is
                // accepted; otherwise it goes to notEnoughInStorage.
                if (!vareUtil.isLagerstyring(object.getVareid())) {
                    add = true;
                } else {
                    if (object.getAntallbestilt().compareTo(object.getAntalllevert()) != 0) {
                        lager.setLinjeTilPlukket(object, false, lager.getReserverType(), true);
                    }
                    if (object.getAntallbestilt().compareTo(object.getAntalllevert()) == 0) {
                        add = true;
                    }
                }
                if (add) {
                    lines.add(object);
                } else {
                    notEnoughInStorage.add(object);
                }
            }

            // Accepted lines go through price fixing, then doUpdateLinje, then receive the
            // accepted flag, a timestamp and a save, in that order. Lines short of stock skip all
            // three steps in this pass.
            for (linjeObject object : lines) {
                OppdateringUtil.fixeInnkjopPris(object.getHodeid(), object);
            }

            UpdateforbrukToRegnskap.doUpdateLinje(lines);

            // Accepted lines are saved before the stock question below, so an exception raised
            // later does not undo them.
            for (linjeObject object : lines) {
                object.setAccepted(true);
                object.setAcceptedtime(new Timestamp(new Date().getTime()));
                lineService.lagre(object);
            }

            if (!notEnoughInStorage.isEmpty()) {
                // Builds one vareid per line, separated by newlines. Repeated items are listed
                // again.
                String vnr = "";
                for (linjeObject object : notEnoughInStorage) {
                    vnr = vnr + object.getVareid() + "\n";
                }
                // Adjustment happens only when allowAutoAdjust is true and the user agrees.
                // Otherwise an exception carrying the item list is thrown and reaches the catch at
                // the end.
                if (allowAutoAdjust && QuestionDialogHelper.showQuestionMessageBox("Ikke nok på lager", "Noen varer er ikke tilgjengelige på lager, ønsker du å justere de inn?\n\n" + vnr)) {
                    StringBuilder adjustmentReport = new StringBuilder();
                    for (linjeObject l : notEnoughInStorage) {
                        jData sql = new jData();
                        boolean requiresSerialOrBatch;
                        try {
                            // Single quotes in vareid are doubled before the id is put into the
                            // query. If the item has SERIENR or BATCHNR above 0, a line is added
                            // to adjustmentReport and the item is skipped. The jData is closed in
                            // finally even if the query throws.
                            sql.query("select 1 from varer where vareid = '" + String.valueOf(l.getVareid()).replace("'", "''") + "' and (SERIENR > 0 or BATCHNR>0) ");
                            requiresSerialOrBatch = sql.gotoFirst();
                            if (requiresSerialOrBatch) {
                                adjustmentReport.append("Kunne ikke justere vare ").append(l.getVareid()).append(" - ").append(l.getVarenavn()).append(", den krever serie eller batchnr\n");
                            }
                        } finally {
                            sql.close();
                        }
                        if (requiresSerialOrBatch) {
                            continue;
                        }
                        // A null or zero enhetsfaktor is replaced by ONE so that the division
                        // below cannot fail on it.
                        if (l.getEnhetsfaktor() == null || l.getEnhetsfaktor().compareTo(BigDecimal.ZERO) == 0) {
                            l.setEnhetsfaktor(BigDecimal.ONE);
                        }
                        DBService vareJustDbService = new DBService<>(varejusteringObject.class);
                        vareJustDbService.ny();
                        if (l.getEnhetsfaktor().compareTo(BigDecimal.ZERO) == 0) {
                            l.setEnhetsfaktor(BigDecimal.ONE);
                        }
                        varejusteringObject vareJust = (varejusteringObject) vareJustDbService.getModel();
                        // The quantity is antallrest divided by enhetsfaktor at DECIMAL128
                        // precision, and the cost is kostpris times enhetsfaktor. Example:
                        // antallrest 12 with factor 4 gives 3, and kostpris 2.50 becomes 10.00.
                        vareJust.setAntall(l.getAntallrest().divide(l.getEnhetsfaktor(), MathContext.DECIMAL128));
                        vareJust.setBevegtxtid(vareUtil.bevegtxtid_autojustering);
                        vareJust.setBevegtxtnavn(vareUtil.getVareBevegelseTxt(vareUtil.bevegtxtid_justering));
                        vareJust.setEnhet(l.getEnhet());
                        vareJust.setEnhetsfaktor(l.getEnhetsfaktor());
                        vareJust.setKostpris(l.getKostpris().multiply(l.getEnhetsfaktor()));
                        vareJust.setLagerid(l.getLagerid());
                        // The location is the default one LagerUtil returns for this item and
                        // warehouse. The adjustment is stored with oppdatert and skrevet set to
                        // false.
                        vareJust.setLokasjonid(LagerUtil.getDefaultLokasjon(l.getVareid(), l.getLagerid()));
                        vareJust.setOppdatert(false);
                        vareJust.setSkrevet(false);
                        vareJust.setVareid(l.getVareid());
                        // Each adjustment is saved and committed one at a time, and its line is
                        // then picked again with lager._ALLE before the next line is handled.
                        vareJustDbService.lagre(vareJustDbService.getModel());
                        LagerJusteringUtil.commitLagerAutoJustering(false);
                        lager.setLinjeTilPlukket(l, false, lager._ALLE, false);
                    }
                    // Godkjenner alle igjen nå
                    approveLines(linesToFix, false);
                    // The recursive call gets the whole original list with allowAutoAdjust false,
                    // so a remaining shortage ends in the exception path instead of another
                    // adjustment round.
                    return;
                } else {
                    throw new Exception("Noen varer var ikke tilgjengelig på lager \n" + vnr);
                }
            }
        } catch (Exception e) {
            // Every exception from the approval steps ends here. A warning dialog with the message
            // is shown only when not running as a server; on a server nothing is shown.
            if (!Workbench.isServer()) {
                MessageBox.createWarningMessageBox(Workbench.getMainFrame(), "Feilmelding", "Det oppstod en feil under godkjenning.\n" + e.getMessage(), e).showDialog();
            }
        }
    }

}
