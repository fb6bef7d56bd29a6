/*
 * Builds the table for approving project material lines that are still waiting: a default column
 * recipe, the query for waiting lines, and a table whose popup menu approves, shows an item, shows
 * notes and edits dimensions. Approving runs approveLines inside a progress dialog. Afterwards all
 * rows are replaced with a fresh getAllWaitingLines result, so lines that no longer match the
 * query drop out. The dimension editor changes the selected lines in memory, saves them and
 * reloads the same way. ApproveAllAction does the approval for every row the given table holds.
 */
package com.garrevex.olfi.modules.project.merchandise.ui;

import com.garrevex.core.exceptions.NotFoundException;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.core.progress.ProgressWorker;
import com.garrevex.core.util.Pair;
import com.garrevex.dataObjects.linjeObject;
import com.garrevex.dataObjects.varerObject;
import com.garrevex.db.EntityService;
import com.garrevex.gui.actions.AbstractOkAction;
import com.garrevex.gui.components.idnamecombotable.IdNameComboTable;
import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.table.api.GarrevexTable;
import com.garrevex.gui.table.api.GarrevexTableFactory;
import com.garrevex.gui.table.api.GarrevexTableFunctionManagerSelectionData;
import com.garrevex.gui.table.api.GarrevexTableMenuCustomizer;
import com.garrevex.gui.table.api.recipe.GarrevexTableRecipe;
import com.garrevex.gui.table.api.recipe.storage.tablesettings.GarrevexTablePersistableRecipe;
import com.garrevex.gui.table.helper.GarrevexTableHelper;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.gui.utilities.UiUtils;
import com.garrevex.olfi.modules.ordre.subforms.OrderNotes;
import com.garrevex.olfi.modules.project.settings.ProjectOptionsPage;
import com.garrevex.olfi.modules.project.structure.ui.chooser.ActivityChooser;
import com.garrevex.olfi.modules.project.util.ProjectUtil;
import com.garrevex.olfi.modules.varer.formVarer;
import com.garrevex.olfi.tool.components.IdNameJDataComboTable;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

/**
 * Holds static helpers only; the table itself is built by GarrevexTableFactory.
 */
public class ApproveProjectMaterialTableFactory {

    /**
     * The default layout shows eight columns in a fixed order, groups rows by prosjektid and makes
     * every decimal field of linjeObject summable.
     */
    public static GarrevexTableRecipe createDefaultRecipe(String configId) {
        GarrevexTablePersistableRecipe garrevexTablePersistableRecipe = new GarrevexTablePersistableRecipe(configId);

        garrevexTablePersistableRecipe.getVisibleColumnsInOrder().addAll(Arrays.asList(new String[]{
            "prosjektnavn",
            "avsnittid",
            "aktivitetid",
            "selgerid",
            "selgernavn",
            "vareid",
            "varenavn",
            "antall"
        }));
        // Rows are grouped by prosjektid even though that column is not among the visible ones.
        garrevexTablePersistableRecipe.getRowGroupingInOrder().add("prosjektid");
        GarrevexTableHelper.setAllDecimalFieldsSummable(garrevexTablePersistableRecipe, linjeObject.class);
        return garrevexTablePersistableRecipe;
    }

    public static List<linjeObject> getAllWaitingLines() {
        // Selects lines with linje.accepted = 0, prosjektres = 0 and head ordretypeid 20000. Every
        // action here reloads through this query after changing lines, so a line that leaves the
        // filter disappears from the table.
        return EntityService.getAll(linjeObject.class, "linje.accepted = 0 and prosjektres = 0 and hode.ordretypeid = 20000", true);
    }

    public static GarrevexTable<linjeObject> createTable(GarrevexTableRecipe recipe, List<linjeObject> lines) {
        // The editable columns are added to the caller's recipe itself, before the table is built
        // from it, so the price and discount columns can be edited only when grid edit is enabled
        // in the project options.
        if (ProjectOptionsPage.isGridEditEnabled()) {
            recipe.getEditableColumns().add("kostpris");
            recipe.getEditableColumns().add("enhetspris");
            recipe.getEditableColumns().add("rabattprosent");
        }

        final GarrevexTable<linjeObject> createTable = GarrevexTableFactory.createTable(recipe, lines, new linjeObject());
        createTable.getFunctionManager().addGarrevexTableMenuCustomizer(new GarrevexTableMenuCustomizer<linjeObject>() {

            @Override
            public void populatePopupMenu(JPopupMenu menu, final GarrevexTableFunctionManagerSelectionData<linjeObject> selectionData) {

                menu.add(new AbstractOkAction("Godkjenn") {
                    @Override
                    public void actionPerformed(ActionEvent e) {
                        ZProgressDialog dialog = MessageBox.createProgressBar("Godkjenner");
                        dialog.setDialogIcon(GarrevexIcons.getIcon("images/32/garrevex_web.png"));
                        dialog.setBannerIcon(GarrevexIcons.getIcon("images/32/garrevex_web.png"));

                        // The task approves the selected lines together with the storage
                        // auto-adjustment option; the progress dialog runs it and shows its text.
                        dialog.addTask(new ProgressRunnable(new ProgressWorker[]{dialog}) {
                            @Override
                            public void run() {
                                setProgressText("Godkjenner vareforbruk");
                                List<linjeObject> lines = selectionData.getSelectedObjects();
                                // A null or empty selection approves nothing and skips the reload.
                                if (lines != null && !lines.isEmpty()) {
                                    ApproveProjectMaterialTable.approveLines(lines, ProjectOptionsPage.isAllowStorageAutoAdjustment());

                                    // The reload is posted with invokeLater so the table rows
                                    // change on the Swing event thread, whatever thread the task
                                    // runs on.
                                    SwingUtilities.invokeLater(new Runnable() {
                                        @Override
                                        public void run() {
                                            createTable.getRowManager().removeAllRows();
                                            createTable.getRowManager().addRows(getAllWaitingLines());
                                        }
                                    });
                                }
                            }
                        });
                        dialog.showDialog();
                    }
                });
                menu.addSeparator();
                menu.add(new AbstractAction("Vis vare", GarrevexIcons.getIcon("images/16/package.png")) {
                    @Override
                    public void actionPerformed(ActionEvent e) {
                        linjeObject selectedObject = selectionData.getFocusedRow();
                        // Nothing happens when the focused line has no item id; otherwise the item
                        // form gets that id on its model before it is shown as an overlay.
                        if (selectedObject.getVareid() != null && !selectedObject.getVareid().isEmpty()) {
                            formVarer form = new formVarer();
                            ((varerObject) form.data.getModel()).setVareid(selectedObject.getVareid());
                            createTable.getView().showOverlay(form, "Varer");
                        }
                    }
                });
                menu.addSeparator();
                menu.add(new AbstractAction("Se notater", GarrevexIcons.getIcon("images/16/note.png")) {
                    @Override
                    public void actionPerformed(ActionEvent e) {
                        linjeObject l = selectionData.getFocusedRow();
                        // Notes are loaded by the line's head id, and the overlay title combines
                        // item id and item name, such as "Notater for vare 1001-Skrue".
                        if (l.getVareid() != null && !l.getVareid().isEmpty()) {
                            OrderNotes notater = new OrderNotes(l.getHodeid(), true);
                            createTable.getView().showOverlay(notater, "Notater for vare " + l.getVareid() + "-" + l.getVarenavn());
                        }
                    }
                });
                
                menu.addSeparator();
                menu.add(new AbstractAction("Endre dimensjoner", GarrevexIcons.getIcon("images/16/paragraph.png")) {
                    @Override
                    public void actionPerformed(ActionEvent e) {
                        linjeObject focusedRow = selectionData.getFocusedRow();
                        // Nothing happens without a focused row. The choosers start from the
                        // focused row's values, but the dialog's result is then written to every
                        // selected row.
                        if (focusedRow != null) {
                            IdNameJDataComboTable department = new IdNameJDataComboTable("avdelingid", "navn", "avdeling", true, null, focusedRow.getAvdelingid());
                            IdNameJDataComboTable salesPerson = new IdNameJDataComboTable("selgerid", "navn", "selger", false, null, focusedRow.getSelgerid());
                            IdNameJDataComboTable dimensionOne = new IdNameJDataComboTable("dimensjon1id", "navn", "dimensjon1", true, null, focusedRow.getDimensjon1id());
                            IdNameJDataComboTable dimensionTwo = new IdNameJDataComboTable("dimensjon2id", "navn", "dimensjon2", true, null, focusedRow.getDimensjon2id());
                            IdNameJDataComboTable asset = new IdNameJDataComboTable("anleggsregisterid", "navn", "anleggsregister", true, null, focusedRow.getAnleggsregisterid());
                            // Offers only projects that match "passiv=0 and tilbud=0"; the
                            // project, section and activity combos come from this one chooser.
                            final ActivityChooser activityChooser = new ActivityChooser(focusedRow.getProsjektid(), focusedRow.getAvsnittid(), focusedRow.getAktivitetid(), false, true, true, "passiv=0 and tilbud=0", null, null);
                            final IdNameComboTable projects = activityChooser.getProjects();
                            final IdNameComboTable sections = activityChooser.getSections();
                            final IdNameComboTable activities = activityChooser.getActivities();
                            List<Pair<String, Component>> components = new ArrayList<Pair<String, Component>>();
                            components.add(new Pair<String, Component>("Prosjekt", projects));
                            components.add(new Pair<String, Component>("Avsnitt", sections));
                            components.add(new Pair<String, Component>("Aktivitet", activities));
                            components.add(new Pair<String, Component>("Avdeling", department));
                            components.add(new Pair<String, Component>("Selger", salesPerson));
                            components.add(new Pair<String, Component>("Dimensjon 1", dimensionOne));
                            components.add(new Pair<String, Component>("Dimensjon 2", dimensionTwo));
                            components.add(new Pair<String, Component>("Anleggsmiddel", asset));

                            // Pressing Enter moves the focus through the fields in this order,
                            // from project to asset.
                            UiUtils.enterNextFocus(new Component[]{projects, sections, activities, department, salesPerson, dimensionOne, dimensionTwo, asset});
                            // A non-null result means the user confirmed the dialog; otherwise no
                            // row is changed.
                            if (StandardDialog.createInputDialog(createTable.getView(), "Endre dimensjoner", null, components).showDialogInCenter() != null) {
                                for (linjeObject o : selectionData.getSelectedObjects()) {
                                    try {
                                        System.out.println(o.getProsjektid() + " " + projects.getSelectedId());
                                        // The head moves only when the project really changes,
                                        // compared without regard to case. For example, a row on
                                        // "P1" set to "P2" gets the head id for "P2", while "p1"
                                        // against "P1" keeps its head.
                                        if (o.getProsjektid() != null
                                                && projects.getSelectedId() != null
                                                && !o.getProsjektid().equalsIgnoreCase(projects.getSelectedId())) {
                                            int hodeidForProject = ProjectUtil.getHodeidForProject(projects.getSelectedId());
                                            o.setHodeid(hodeidForProject);
                                        }

                                        // The project id is read directly, so a NotFoundException
                                        // here or in the head lookup leads to the catch below. The
                                        // other fields go through getSelectedId and fall back to
                                        // an empty string.
                                        o.setProsjektid(projects.getSelectedId());
                                        o.setAvsnittid(getSelectedId(sections, ""));
                                        o.setAktivitetid(getSelectedId(activities, ""));
                                        o.setAvdelingid(getSelectedId(department, ""));
                                        o.setSelgerid(getSelectedId(salesPerson, ""));
                                        o.setDimensjon1id(getSelectedId(dimensionOne, ""));
                                        o.setDimensjon2id(getSelectedId(dimensionTwo, ""));
                                        o.setAnleggsregisterid(getSelectedId(asset, ""));
                                    } catch (NotFoundException ex) {
                                        ex.printStackTrace();
                                        MessageBox.createMessageBox("Feil", "Du må velge et prosjekt!").showDialog();
                                        actionPerformed(e);
                                        return;
                                    }
                                }
                                // Saves all selected rows in one call, then reloads the waiting
                                // lines so moved or changed rows show their current state.
                                EntityService.save(selectionData.getSelectedObjects());
                                createTable.getRowManager().removeAllRows();
                                createTable.getRowManager().addRows(getAllWaitingLines());
                            }
                        }
                    }

                    // Logs a NotFoundException from the combo and returns the default instead, so
                    // a field with nothing chosen is stored as the default value.
                    private String getSelectedId(final IdNameComboTable input, String defaultValue) {
                        try {
                            return input.getSelectedId();
                        } catch (NotFoundException ex) {
                            Logger.getLogger(ApproveProjectMaterialTableFactory.class.getName()).log(Level.SEVERE, null, ex);
                        }
                        return defaultValue;
                    }
                });
            }
        });
        return createTable;
    }

    /**
     * Approves every row the given table holds at click time, not only the selection, and then
     * reloads the waiting lines like the menu action.
     */
    public static class ApproveAllAction extends AbstractAction {

        private final GarrevexTable<linjeObject> createTable;

        public ApproveAllAction(final GarrevexTable<linjeObject> createTable) {
            super("Godkjenn alle", GarrevexIcons.getIcon("images/16/check.png"));
            this.createTable = createTable;
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            ZProgressDialog dialog = MessageBox.createProgressBar("Godkjenner");
            dialog.setDialogIcon(GarrevexIcons.getIcon("images/32/garrevex_web.png"));
            dialog.setBannerIcon(GarrevexIcons.getIcon("images/32/garrevex_web.png"));

            dialog.addTask(new ProgressRunnable(new ProgressWorker[]{dialog}) {
                @Override
                public void run() {
                    setProgressText("Godkjenner vareforbruk");
                    // Takes the table's current rows; an empty or null row list approves nothing
                    // and skips the reload.
                    List<linjeObject> allLines = createTable.getRowManager().getAllRows();
                    if (allLines != null && !allLines.isEmpty()) {
                        ApproveProjectMaterialTable.approveLines(allLines, ProjectOptionsPage.isAllowStorageAutoAdjustment());

                        // Posted to the Swing event thread, like the reload in the menu action,
                        // since the task may run on another thread.
                        SwingUtilities.invokeLater(new Runnable() {
                            @Override
                            public void run() {
                                createTable.getRowManager().removeAllRows();
                                createTable.getRowManager().addRows(getAllWaitingLines());
                            }
                        });
                    }
                }
            });
            dialog.showDialog();
        }
    }
}
