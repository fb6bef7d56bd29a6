/*
 * Builds the table of consumption lines that are waiting for approval, together with its default
 * column layout and a popup menu. createDefaultRecipe sets the visible columns and the grouping.
 * getAllWaitingLines loads lines through one fixed filter. createTable wraps a recipe and a list
 * of lines in a table and installs a menu customizer with three actions: approve the selection,
 * show the focused line's item, or edit dimension fields on every selected line. After an approval
 * or an edit, the table's rows are replaced by what getAllWaitingLines returns. ApproveAllAction
 * approves every row of a given table. The approval work itself is done by
 * ApproveProjectMaterialTable.approveLines.
 */
package com.garrevex.olfi.modules.project.merchandise.ui;

import com.garrevex.core.exceptions.NotFoundException;
import com.garrevex.core.progress.ProgressRunnable;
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

public class ApproveProjectMaterialTableFactory {

    /**
     * Creates a persistable recipe for configId with eight visible columns in a fixed order and
     * rows grouped by prosjektid, and returns it as the general recipe type.
     */
    public static GarrevexTableRecipe createDefaultRecipe(String configId) {
        GarrevexTablePersistableRecipe garrevexTablePersistableRecipe = new GarrevexTablePersistableRecipe(configId);
        garrevexTablePersistableRecipe.getVisibleColumnsInOrder().addAll(
                Arrays.asList(
                        "prosjektnavn",
                        "avsnittid",
                        "aktivitetid",
                        "selgerid",
                        "selgernavn",
                        "vareid",
                        "varenavn",
                        "antall"));
        garrevexTablePersistableRecipe.getRowGroupingInOrder().add("prosjektid");
        // Marks every decimal field of linjeObject as summable in this recipe before it is
        // returned.
        GarrevexTableHelper.setAllDecimalFieldsSummable(garrevexTablePersistableRecipe, linjeObject.class);
        return garrevexTablePersistableRecipe;
    }

    /**
     * Loads the lines where linje.accepted and prosjektres are 0 and the head's ordretypeid is
     * 20000. Every menu action below and ApproveAllAction reload the table from this query, so a
     * line stays visible only while it still matches.
     */
    public static List<linjeObject> getAllWaitingLines() {
        return EntityService.getAll(linjeObject.class, "linje.accepted = 0 and prosjektres = 0 and hode.ordretypeid = 20000", true);
    }

    /**
     * The recipe passed in is changed in place: when grid editing is enabled, kostpris, enhetspris
     * and rabattprosent are added to its editable columns before the table is built.
     */
    public static GarrevexTable<linjeObject> createTable(final GarrevexTableRecipe recipe, List<linjeObject> lines) {
        if (ProjectOptionsPage.isGridEditEnabled()) {
            recipe.getEditableColumns().add("kostpris");
            recipe.getEditableColumns().add("enhetspris");
            recipe.getEditableColumns().add("rabattprosent");
        }
        // createTable is final so that the anonymous actions and runnables below can reach it to
        // reload rows after they change data.
        final GarrevexTable<linjeObject> createTable = GarrevexTableFactory.createTable(recipe, lines, new linjeObject());
        // The customizer receives the current selection data each time the popup is populated, and
        // every action reads the selected or focused rows only when it is triggered.
        createTable.getFunctionManager().addGarrevexTableMenuCustomizer(new GarrevexTableMenuCustomizer<linjeObject>() {
            @Override
            public void populatePopupMenu(JPopupMenu menu, final GarrevexTableFunctionManagerSelectionData<linjeObject> selectionData) {
                menu.add(new AbstractOkAction("Godkjenn") {
                    @Override
                    public void actionPerformed(ActionEvent e) {
                        // Approval runs as a task of a progress dialog. The task is registered
                        // before showDialog is called.
                        ZProgressDialog dialog = MessageBox.createProgressBar("Godkjenner");
                        dialog.setDialogIcon(GarrevexIcons.getIcon("images/32/garrevex_web.png"));
                        dialog.setBannerIcon(GarrevexIcons.getIcon("images/32/garrevex_web.png"));
                        dialog.addTask(new ProgressRunnable(dialog) {
                            @Override
                            public void run() {
                                setProgressText("Godkjenner vareforbruk");
                                // A null or empty selection does nothing, and the table is not
                                // reloaded in that case.
                                List<linjeObject> lines = selectionData.getSelectedObjects();
                                if (lines != null && !lines.isEmpty()) {
                                    // Whether stock may be auto-adjusted comes from the project
                                    // options at the moment of approval, not from the time the
                                    // menu was built.
                                    ApproveProjectMaterialTable.approveLines(lines, ProjectOptionsPage.isAllowStorageAutoAdjustment());
                                    // The row swap is posted with invokeLater so that the table is
                                    // changed on the Swing event thread rather than inside the
                                    // progress task.
                                    SwingUtilities.invokeLater(new Runnable() {
                                        public void run() {
                                            // Clears all rows and reloads the waiting lines. Lines
                                            // that approveLines marked as accepted no longer match
                                            // the filter and drop out.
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

                        // Only the focused row is used, not the whole selection. Nothing happens
                        // when there is no focused row or its vareid is null or empty.
                        linjeObject selectedObject = selectionData.getFocusedRow();

                        if (selectedObject != null && selectedObject.getVareid() != null && !selectedObject.getVareid().isEmpty()) {

                            // Sets the vareid on the model of a new item form, then shows that
                            // form as an overlay on the table view under the title "Varer".
                            formVarer form = new formVarer();
                            ((varerObject) form.data.getModel()).setVareid(selectedObject.getVareid());

                            createTable.getView().showOverlay(form, "Varer");

                        }
                    }
                });

                menu.addSeparator();

                menu.add(new AbstractAction("Endre dimensjoner", GarrevexIcons.getIcon("images/16/paragraph.png")) {
                    @Override
                    public void actionPerformed(ActionEvent e) {

                        // The dialog is filled from the focused row, but the values the user
                        // confirms are written to every selected row.
                        linjeObject focusedRow = selectionData.getFocusedRow();
                        if (focusedRow != null) {

                            IdNameJDataComboTable department = new IdNameJDataComboTable("avdelingid", "navn", "avdeling", true, null, focusedRow.getAvdelingid());
                            IdNameJDataComboTable salesPerson = new IdNameJDataComboTable("selgerid", "navn", "selger", false, null, focusedRow.getSelgerid());
                            IdNameJDataComboTable dimensionOne = new IdNameJDataComboTable("dimensjon1id", "navn", "dimensjon1", true, null, focusedRow.getDimensjon1id());
                            IdNameJDataComboTable dimensionTwo = new IdNameJDataComboTable("dimensjon2id", "navn", "dimensjon2", true, null, focusedRow.getDimensjon2id());
                            IdNameJDataComboTable asset = new IdNameJDataComboTable("anleggsregisterid", "navn", "anleggsregister", true, null, focusedRow.getAnleggsregisterid());

                            // ActivityChooser supplies three linked combos for project, section
                            // and activity. They start at the focused row's values and use the
                            // filter "passiv=0 and tilbud=0".
                            ActivityChooser activityChooser = new ActivityChooser(focusedRow.getProsjektid(), focusedRow.getAvsnittid(), focusedRow.getAktivitetid(), false, true, true, "passiv=0 and tilbud=0", null, null);
                            IdNameComboTable projects = activityChooser.getProjects();
                            IdNameComboTable sections = activityChooser.getSections();
                            IdNameComboTable activities = activityChooser.getActivities();

                            List<Pair<String, Component>> components = new ArrayList<>();
                            components.add(new Pair<>("Prosjekt", projects));
                            components.add(new Pair<>("Avsnitt", sections));
                            components.add(new Pair<>("Aktivitet", activities));
                            components.add(new Pair<>("Avdeling", department));
                            components.add(new Pair<>("Selger", salesPerson));
                            components.add(new Pair<>("Dimensjon 1", dimensionOne));
                            components.add(new Pair<>("Dimensjon 2", dimensionTwo));
                            components.add(new Pair<>("Anleggsmiddel", asset));

                            // Passes the eight inputs in the same order as they appear in the
                            // dialog.
                            UiUtils.enterNextFocus(projects, sections, activities, department, salesPerson, dimensionOne, dimensionTwo, asset);
                            // A non-null dialog result counts as confirmation. Any other result
                            // leaves the rows unchanged.
                            if (StandardDialog.createInputDialog(createTable.getView(), "Endre dimensjoner", null, components).showDialogInCenter() != null) {
                                for (linjeObject o : selectionData.getSelectedObjects()) {
                                    try {
                                        System.out.println(o.getProsjektid() + " " + projects.getSelectedId());
                                        // A new hodeid is looked up only when both project ids are
                                        // non-null and differ ignoring case. Example: a line moved
                                        // from P1 to P2 gets P2's hodeid, while a line going from
                                        // p1 to P1 keeps its hodeid.
                                        if (o.getProsjektid() != null &&
                                                projects.getSelectedId() != null &&
                                                !o.getProsjektid().equalsIgnoreCase(projects.getSelectedId())
                                                ) {
                                            int hodeidForProject = ProjectUtil.getHodeidForProject(projects.getSelectedId());
                                            o.setHodeid(hodeidForProject);
                                        }
                                        // The project id is read directly, so a missing project
                                        // throws NotFoundException into the catch below. The other
                                        // fields go through getSelectedId and fall back to "".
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
                                // Saves all selected lines in one call, then reloads the table
                                // directly on the current thread, with no progress task.
                                EntityService.save(selectionData.getSelectedObjects());
                                createTable.getRowManager().removeAllRows();
                                createTable.getRowManager().addRows(getAllWaitingLines());
                            }

                        }

                    }

                    // Returns the combo's selected id. When getSelectedId throws
                    // NotFoundException, the exception is logged at SEVERE and defaultValue is
                    // returned instead.
                    private String getSelectedId(IdNameComboTable input, String defaultValue) {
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
     * Approves the rows currently held by the table passed in, rather than the result of a fresh
     * query. The same table is then reloaded with getAllWaitingLines.
     */
    public static class ApproveAllAction extends AbstractAction {

        private final GarrevexTable<linjeObject> createTable;

        public ApproveAllAction(GarrevexTable<linjeObject> createTable) {
            super("Godkjenn alle", GarrevexIcons.getIcon("images/16/check.png"));
            this.createTable = createTable;
        }

        @Override
        public void actionPerformed(ActionEvent e) {

            ZProgressDialog dialog = MessageBox.createProgressBar("Godkjenner");
            dialog.setDialogIcon(GarrevexIcons.getIcon("images/32/garrevex_web.png"));
            dialog.setBannerIcon(GarrevexIcons.getIcon("images/32/garrevex_web.png"));
            dialog.addTask(new ProgressRunnable(dialog) {
                @Override
                public void run() {
                    setProgressText("Godkjenner vareforbruk");
                    // The rows are read when the task runs, not when the action is created. A null
                    // or empty row list leaves the table as it is.
                    List<linjeObject> allLines = createTable.getRowManager().getAllRows();
                    if (allLines != null && !allLines.isEmpty()) {
                        ApproveProjectMaterialTable.approveLines(allLines, ProjectOptionsPage.isAllowStorageAutoAdjustment());
                        SwingUtilities.invokeLater(new Runnable() {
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
