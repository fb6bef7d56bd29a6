/*
 * Form that edits one aboObject record through the dataForm base and shows two tabs under it: its
 * goods lines (abovarerObject) and its linked projects (abo_prosjektObject). Goods lines carry a
 * sortid that the delete and move actions keep as a gap-free 0..n-1 sequence, saving each line
 * whose number changes. After most changes the tabs are rebuilt by updateGrid, which reloads from
 * the database, while moves refresh through updateGridSorting, whose updateSorting flag makes
 * initializeRows reuse the in-memory rows. The project tab adds links through an id lookup limited
 * to unused projects with tilbud and passiv 0 and one of two ContractType values, and deletes them
 * in a progress task.
 */
package com.garrevex.olfi.modules.abo;

import com.garrevex.gui.dialog.ZDialog;
import com.jgoodies.binding.value.ValueHolder;
import com.jidesoft.grid.TablePopupMenuCustomizer;
import com.garrevex.core.exceptions.NotFoundException;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.core.progress.ProgressWorker;
import com.garrevex.dataObjects.aboObject;
import com.garrevex.dataObjects.abo_prosjektObject;
import com.garrevex.dataObjects.abogruppeObject;
import com.garrevex.dataObjects.abovarerObject;
import com.garrevex.dataObjects.prosjektObject;
import com.garrevex.dataObjects.search.sokObject;
import com.garrevex.dataObjects.utils.CustomComponentFactory;
import com.garrevex.dataObjects.utils.whereStatement;
import com.garrevex.db.DBService;
import com.garrevex.db.jData;
import com.garrevex.gui.actions.AbstractNewAction;
import com.garrevex.gui.actions.AbstractSaveAndCloseAction;
import com.garrevex.gui.components.TabbedPane;
import com.garrevex.gui.components.ZPanel;
import com.garrevex.gui.components.ztable.BeanTable;
import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.gui.dialog.model.InputDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.table.api.GarrevexTable;
import com.garrevex.gui.table.api.GarrevexTableDefaultActionFactory;
import com.garrevex.gui.table.api.GarrevexTableFactory;
import com.garrevex.gui.table.api.GarrevexTableFunctionManagerSelectionData;
import com.garrevex.gui.table.api.GarrevexTableToolbars;
import com.garrevex.gui.table.api.recipe.storage.tablesettings.GarrevexTablePersistableRecipe;
import com.garrevex.gui.utilities.InputBox;
import com.garrevex.olfi.modules.abo.aboproject.AboProjectEditDialog;
import com.garrevex.olfi.modules.abo.aboproject.AboProjectService;
import com.garrevex.olfi.modules.combo.zCombo;
import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.modules.project.util.ContractType;
import com.garrevex.olfi.tool.forms_2;
import com.garrevex.olfi.view.forms.TopMenu;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

public class FormAboEdit extends dataForm {

    /**
     * An aboid of 0 marks an abo that is not stored yet, so the form's model is saved before
     * editAbo opens the empty line dialog.
     */
    private Action ny = new AbstractAction("Ny vare", GarrevexIcons.getIcon("images/16/package_add.png")) {

        public void actionPerformed(ActionEvent evt) {
            if (((aboObject) data.getModel()).getAboid() == 0) {
                data.lagre(data.getModel());
            }
            editAbo(null);
        }
    };
    /**
     * When getSelectedObject throws NotFoundException the exception is only logged and no dialog
     * opens.
     */
    private Action endre = new AbstractAction("Endre", GarrevexIcons.getIcon("images/16/edit.png")) {

        public void actionPerformed(ActionEvent evt) {
            try {
                editAbo(table.getSelectedObject());
            } catch (NotFoundException ex) {
                Logger.getLogger(FormAboEdit.class.getName()).log(Level.SEVERE, null,
                        ex);
            }
        }
    };
    private Action slette = new AbstractAction("Slette", GarrevexIcons.getIcon("images/16/garbage.png")) {

        public void actionPerformed(ActionEvent evt) {
            List<abovarerObject> selectedObjects = table.getSelectedObjects();
            if (!selectedObjects.isEmpty()) {
                // A copy, so removing the deleted lines does not change the list held by the
                // table.
                List<abovarerObject> rows = new ArrayList<abovarerObject>(table.getRows());
                sortListBySortId(rows);
                DBService<abovarerObject> abodata = new DBService<abovarerObject>(abovarerObject.class);
                for (abovarerObject a : selectedObjects) {
                    rows.remove(a);
                    abodata.delete(a);
                }
                for (int i = 0; i < rows.size(); i++) {
                    rows.get(i).setSortid(i);
                    abodata.lagre(rows.get(i));
                }
                updateGrid();
            }
        }
    };
    /**
     * An offset of -1 moves each selected line one place towards the top; see moveRows.
     */
    private Action moveUp = new AbstractAction("Flytt opp", GarrevexIcons.getIcon("images/16/up.png")) {

        public void actionPerformed(ActionEvent evt) {
            moveRows(table.getSelectedObjects(), -1);
        }
    };
    /**
     * An offset of +1 moves each selected line one place towards the bottom.
     */
    private Action moveDown = new AbstractAction("Flytt ned", GarrevexIcons.getIcon("images/16/down.png")) {

        public void actionPerformed(ActionEvent evt) {
            moveRows(table.getSelectedObjects(), +1);
        }
    };
    /**
     * Replaced by a fresh table on every updateGrid call; the actions above read this field when
     * they run, so they act on the latest table built.
     */
    private MerchandiseTable table;

    /**
     * The ABOID field is disabled below, so the key cannot be typed in by hand.
     */
    public FormAboEdit() {
        super(forms_2.getForm(forms_2.form_aboedit), new DBService(aboObject.class), forms_2.form_aboedit, forms_2.form_aboedit, true);
        topMenu.removeButton(TopMenu.menuButton_new);
        topMenu.removeButton(TopMenu.menuButton_first);
        topMenu.removeButton(TopMenu.menuButton_previous);
        topMenu.removeButton(TopMenu.menuButton_next);
        topMenu.removeButton(TopMenu.menuButton_last);
        topMenu.removeButton(TopMenu.menuButton_search);
        topMenu.removeButton(TopMenu.menuButton_grid);
        topMenu.removeButton(TopMenu.menuButton_print);
        setMalVisible(false);
        getComponent("ABOID").setEnabled(false);
        // combo box

        putIntCombo(zCombo.abogruppe, "ABOGRUPPEID", "abogruppeid", abogruppeObject.class);
        // Replaces the FAKTPERIODE field with a zCombo bound to the presentation model's
        // faktperiode property and filled by AboPeriode; the new combo is given the same name as
        // the component it replaces.
        zCombo b = new zCombo(data.getPresentation().getModel("faktperiode"));
        AboPeriode.insertToCombo(b);
        replaceComponent("FAKTPERIODE", b);
        b.setName("FAKTPERIODE");
    }

    /**
     * Set only while updateGridSorting refreshes the table; initializeRows then reuses the rows
     * already in memory, whose sortids moveRows has just changed, instead of querying the
     * database.
     */
    private boolean updateSorting = false;

    /**
     * Moves the selected lines by indexOffset places as a block and saves every line whose sortid
     * changes; e.g. lines A0 B1 C2 D3 with B and C moved +1 get targets 2 and 3, become A D after
     * removal, then A D B after inserting B at 2 and A D B C after inserting C at 3. An offset of
     * 0 does nothing, and if any line would leave 0..n-1 nothing is saved or refreshed.
     */
    private void moveRows(List<abovarerObject> rowsToMove, int indexOffset) {
        List<abovarerObject> selectedObjects = new ArrayList<abovarerObject>(rowsToMove);
        List<abovarerObject> rows = new ArrayList<abovarerObject>(table.getRows());
        // Both lists are copies sorted by sortid, so list positions follow the stored order while
        // the table's own list is not reordered.
        sortListBySortId(selectedObjects);
        sortListBySortId(rows);
        if (indexOffset != 0) {
            Set<abovarerObject> modifiedLines = new HashSet<abovarerObject>();

            // first, we make sure all sortids are correct.
            int accurateSortId = 0;
            // Renumbers lines to their list positions, so gaps or duplicates in the stored sortids
            // (e.g. 0,2,2) become 0,1,2 and each target index below is a real list position;
            // changed lines are remembered for saving.
            for (abovarerObject v : rows) {
                if (v.getSortid() != accurateSortId) {
                    v.setSortid(accurateSortId);
                    modifiedLines.add(v);
                }
                accurateSortId++;
            }
            // abort if any selected row would be moved out of range

            int maxIndex = rows.size() - 1;
            int minIndex = 0;
            for (abovarerObject v : selectedObjects) {
                int newSortId = v.getSortid() + indexOffset;
                // Returning here also skips the finally block's refresh, and the sortids
                // renumbered above stay changed only in memory.
                if (newSortId > maxIndex || newSortId < minIndex) {
                    return;
                }
            }

            DBService<abovarerObject> dbService = new DBService<abovarerObject>(abovarerObject.class);

            try {
                List<abovarerObject> newRowList = new ArrayList<abovarerObject>(rows);
                // Maps each target index to its line; after renumbering the selected lines have
                // distinct sortids, so no two share a key.
                Map<Integer, abovarerObject> newIndexes = new HashMap<Integer, abovarerObject>();
                for (abovarerObject a : selectedObjects) {
                    newIndexes.put(a.getSortid() + indexOffset, a);
                }

                List<Integer> keySet = new ArrayList<Integer>(newIndexes.keySet());
                // Targets are final positions, so inserting from smallest to largest puts each
                // line where it must end up; each earlier insert sits before the later, larger
                // targets.
                Collections.sort(keySet);

                newRowList.removeAll(selectedObjects);

                for (int i : keySet) {
                    abovarerObject get = newIndexes.get(i);
                    // Moved lines are saved regardless of whether their sortid value ends up
                    // different.
                    modifiedLines.add(get);
                    newRowList.add(i, get);
                }

                // Renumbers the new order so sortid equals list position again; lines pushed aside
                // by the move, such as D going from 3 to 1 in the example, are caught here.
                for (int i = 0; i < newRowList.size(); i++) {
                    abovarerObject get = newRowList.get(i);
                    if (get.getSortid() != i) {
                        get.setSortid(i);
                        modifiedLines.add(get);
                    }
                }

                // finally, we can save the modified lines
                for (abovarerObject a : modifiedLines) {
                    dbService.lagre(a);
                }
            } finally {
                // Runs even if a save throws, so the table still shows the in-memory order.
                updateGridSorting();
            }
        }

    }

    /**
     * Opens the line dialog for rowToEdit, or for a new line when it is null. The offset given to
     * AboVare is one past the last row's sortid, or 0 with no rows; with sortids 0..4 it is 5.
     * Taking the last row as the highest relies on the rows being in sortid order, as
     * initializeRows returns them.
     */
    private void editAbo(final abovarerObject rowToEdit) {
        List<abovarerObject> rows = table.getRows();
        int offset = 0;
        if (!rows.isEmpty()) {
            abovarerObject get = rows.get(rows.size() - 1);
            offset = get.getSortid() + 1;
        }
        final AboVare of = new AboVare(rowToEdit, (aboObject) data.getModel(), offset);
        final StandardDialog standardDialog = new StandardDialog("Ny vare", "Legg vare til abonnement", GarrevexIcons.getIcon("images/32/history2.png"));

        standardDialog.setView(of);
        standardDialog.addDefaultAbortButton();
        standardDialog.addAffirmativeButton(new AbstractSaveAndCloseAction() {

            public void actionPerformed(ActionEvent e) {
                if (rowToEdit != null && rowToEdit.getDbkey() != null) {
                    rowToEdit.setOrginalHash(null);
                }
                of.save();
                standardDialog.dispose();
            }
        });
        // Saves the current line and calls newLine on the same view without disposing, so the
        // dialog stays open for another entry.
        standardDialog.addOtherButton(new AbstractNewAction("Lagre og ny") {

            public void actionPerformed(ActionEvent e) {
                of.save();
                of.newLine();
            }
        });

        standardDialog.setPreferredSize(new Dimension(400 + 108, 300));
        standardDialog.showDialogInCenter();
        // Runs once showDialogInCenter returns and rebuilds both tabs, so lines saved from the
        // dialog appear.
        updateGrid();
    }

    /**
     * Saves the abo model; updateMainGrid is empty in this class, so nothing else is refreshed
     * here.
     */
    @Override
    public void lagre() {
        data.lagre(data.getModel());
        updateMainGrid();
    }

    /**
     * The finally resets the flag even if refresh throws, so later refreshes load from the
     * database again.
     */
    private void updateGridSorting() {        
        updateSorting = true;
        try {
            table.refresh();
        } finally {
            updateSorting = false;
        }
    }

    /**
     * For the delete button, the super form's update and panel swap are posted with invokeLater,
     * so they run after super.menuAction has finished and the current event is handled.
     */
    @Override
    public void menuAction(String action) {
        super.menuAction(action);
        if (action.equals(TopMenu.menuButton_delete)) {
            SwingUtilities.invokeLater(new Runnable() {

                public void run() {
                    updateSuperForm();
                    superForm.setOldMainPanel();
                }
            });
        }
    }

    public void updateMainGrid() {
    }

    /**
     * Builds a new goods table and a new project table on each call and swaps them into the LINJE
     * slot, so both load their rows afresh.
     */
    public void updateGrid() {
        table = new MerchandiseTable();        
        TabbedPane tabbedPane = new TabbedPane("abotabs");
        tabbedPane.addTab("Varer", GarrevexIcons.getIcon("images/16/package.png"), table);
        tabbedPane.addTab("Prosjekter", GarrevexIcons.getIcon("images/16/project.png"), createProjectTable());
        replaceComponent("LINJE", tabbedPane);
    }

    /**
     * Builds the project tab for the current model's aboid and wires insert, open and delete
     * through the table's function manager; the returned view has a new-project button on its
     * top-left toolbar.
     */
    private Component createProjectTable() {
        GarrevexTablePersistableRecipe aboProjectRecipe = new GarrevexTablePersistableRecipe("aboProjects");
        aboProjectRecipe.getVisibleColumnsInOrder().add("prosjektid");
        aboProjectRecipe.getVisibleColumnsInOrder().add("prosjektnavn");
        aboProjectRecipe.getVisibleColumnsInOrder().add("timer_spesifisert");
        aboProjectRecipe.getVisibleColumnsInOrder().add("timer_rapport");
        aboProjectRecipe.getVisibleColumnsInOrder().add("varer_spesifisert");
        aboProjectRecipe.getVisibleColumnsInOrder().add("varer_rapport");
        aboProjectRecipe.getVisibleColumnsInOrder().add("fri_tekst");
        final GarrevexTable<abo_prosjektObject> aboTable = GarrevexTableFactory.createTable(aboProjectRecipe, AboProjectService.getAboProjects(((aboObject) data.getModel()).getAboid()), new abo_prosjektObject());
        Action newProject = new AbstractAction("Nytt prosjekt", GarrevexIcons.getIcon("images/16/document_new.png")) {

            public void actionPerformed(ActionEvent e) {
                // Builds the SQL list of prosjektids already linked; it starts with '' so the
                // not-in list is never empty, and each id has its quotes doubled; e.g. linked ids
                // 12 and 15 give '','12','15'.
                StringBuilder usedIds = new StringBuilder();
                usedIds.append("''");
                for (abo_prosjektObject p : aboTable.getRowManager().getAllRows()) {
                    usedIds.append(",'").append(String.valueOf(p.getProsjektid()).replace("'", "''")).append("'");
                }
                InputDialog createInputBox = InputBox.createInputBox("Velg prosjekt");
                final ValueHolder idHolder = new ValueHolder("");
                final JLabel name = new JLabel("");
                // Each typed id is looked up; a match shows its navn, and no match clears the
                // holder, which fires this listener again with an empty value and clears the
                // label.
                idHolder.addPropertyChangeListener(new PropertyChangeListener() {

                    public void propertyChange(PropertyChangeEvent evt) {
                        String newValue = (String) evt.getNewValue();
                        if (newValue == null || newValue.isEmpty()) {
                            name.setText("");
                        } else {
                            jData sql = new jData();
                            try {
                                // quotes in the typed id are doubled so they stay inside the SQL literal
                                sql.query("select navn from prosjekt where prosjektid = '" + newValue.replace("'", "''") + "' and tilbud = 0 and passiv = 0 and prosjekt.prosjektid not in (" + usedIds + ") and kontraktstype in (" + ContractType.RUNNING_PRICE_COSTPRICE_BASED.getDbValue() + "," + ContractType.RUNNING_PRICE_SALESPRICE_BASED.getDbValue() + ")");
                                if (sql.gotoFirst()) {
                                    name.setText(sql.getPropertyString("navn"));
                                } else {
                                    idHolder.setValue("");
                                    name.setText("");
                                }
                            } finally {
                                sql.close();
                            }
                        }
                    }
                });
                ZPanel zPanel = new ZPanel(new FlowLayout(FlowLayout.LEFT, 2, 2));
                JTextField createTextField = CustomComponentFactory.createTextField(idHolder);
                // The search popup for the id field uses the same filter as the lookup above:
                // tilbud 0, passiv 0, not already linked, and one of the two ContractType values.
                DBService<prosjektObject> dbService = new DBService<prosjektObject>(prosjektObject.class);

                dbService.addPersistentWhere("tilbud = 0 and prosjekt.passiv = 0 and prosjekt.prosjektid not in (" + usedIds + ") and kontraktstype in (" + ContractType.RUNNING_PRICE_COSTPRICE_BASED.getDbValue() + "," + ContractType.RUNNING_PRICE_SALESPRICE_BASED.getDbValue() + ")");
                List<whereStatement> wtf = new ArrayList<whereStatement>();
                wtf.add(new whereStatement("tilbud = 0 and prosjekt.passiv = 0 and prosjekt.prosjektid not in (" + usedIds + ") and kontraktstype in (" + ContractType.RUNNING_PRICE_COSTPRICE_BASED.getDbValue() + "," + ContractType.RUNNING_PRICE_SALESPRICE_BASED.getDbValue() + ")"));
                sokObject.addSearch(dbService, createTextField, "prosjekt", idHolder, wtf);
                createTextField.setPreferredSize(new Dimension(100, 18));
                zPanel.add(createTextField);
                zPanel.add(name);
                createInputBox.addInputField("Prosjektid", zPanel);
                // A non-empty name label shows that the typed id passed the lookup, so OK with an
                // unknown or empty id creates nothing.
                if (createInputBox.showDialog() == ZDialog.OK && !name.getText().isEmpty()) {
                    final abo_prosjektObject abo_prosjektObject = new abo_prosjektObject();
                    abo_prosjektObject.setAboid(((aboObject) data.getModel()).getAboid());
                    abo_prosjektObject.setProsjektid(idHolder.getString());
                    AboProjectEditDialog dialog = new AboProjectEditDialog(abo_prosjektObject);
                    dialog.showDialogInCenter();
                    // The row is added only when the edit dialog left a dbkey on the new link,
                    // which is taken as stored; the add is posted to the event queue.
                    if (abo_prosjektObject.getDbkey() != null) {
                        SwingUtilities.invokeLater(new Runnable() {

                            public void run() {
                                aboTable.getRowManager().addRow(abo_prosjektObject);
                                aboTable.resizeColumns();
                            }
                        });
                    }
                }
            }
        };

        // Supplies the label and icon of the open action through getValue below; the edit dialog
        // itself is opened in that factory's beforeRunnable.
        Action editProject = new AbstractAction("Editer prosjekt", GarrevexIcons.getIcon("images/16/edit.png")) {

            public void actionPerformed(ActionEvent e) {
                throw new UnsupportedOperationException("Not supported yet.");
            }
        };

        aboTable.getFunctionManager().setDefaultInsertActionFactory(new GarrevexTableDefaultActionFactory<abo_prosjektObject>() {

            public Object getValue(String key) {
                return newProject.getValue(key);
            }

            public boolean isWithProgress() {
                return false;
            }

            // Runs the new-project dialog directly with a null event, which newProject never
            // reads, and returns false.
            public boolean beforeRunnable(GarrevexTableFunctionManagerSelectionData<abo_prosjektObject> selectionData) {
                newProject.actionPerformed(null);
                return false;
            }

            public Runnable getRunnableForRows(GarrevexTableFunctionManagerSelectionData<abo_prosjektObject> selectionData, ProgressWorker worker) {
                throw new UnsupportedOperationException("Not supported yet.");
            }

            public void afterRunnable(GarrevexTableFunctionManagerSelectionData<abo_prosjektObject> selectionData, Runnable runnable) {
                throw new UnsupportedOperationException("Not supported yet.");
            }
        });

        aboTable.getFunctionManager().setDefaultOpenActionFactory(new GarrevexTableDefaultActionFactory<abo_prosjektObject>() {

            public Object getValue(String key) {
                return editProject.getValue(key);
            }

            public boolean isWithProgress() {
                return false;
            }

            // Opens the edit dialog on the focused row, then calls updateUI so edited values are
            // repainted; with no focused row nothing happens.
            public boolean beforeRunnable(GarrevexTableFunctionManagerSelectionData<abo_prosjektObject> selectionData) {
                abo_prosjektObject focusedRow = selectionData.getFocusedRow();
                if (focusedRow != null) {
                    AboProjectEditDialog aboProjectEditDialog = new AboProjectEditDialog(focusedRow);
                    aboProjectEditDialog.showDialogInCenter();
                    aboTable.getView().updateUI();
                }
                return false;
            }

            public Runnable getRunnableForRows(GarrevexTableFunctionManagerSelectionData<abo_prosjektObject> selectionData, ProgressWorker worker) {
                throw new UnsupportedOperationException("Not supported yet.");
            }

            public void afterRunnable(GarrevexTableFunctionManagerSelectionData<abo_prosjektObject> selectionData, Runnable runnable) {
                throw new UnsupportedOperationException("Not supported yet.");
            }
        });

        aboTable.getFunctionManager().setDefaultDeleteActionFactory(new GarrevexTableDefaultActionFactory<abo_prosjektObject>() {

            // Supplies the delete action's label and icon via getValue; this factory never calls
            // its actionPerformed.
            Action template = new AbstractAction("Slett", GarrevexIcons.getIcon("images/16/garbage.png")) {

                public void actionPerformed(ActionEvent e) {
                    throw new UnsupportedOperationException("Not supported yet.");
                }
            };

            public Object getValue(String key) {
                return template.getValue(key);
            }

            public boolean isWithProgress() {
                return true;
            }

            // Returns true only when rows are selected, letting the delete go ahead.
            public boolean beforeRunnable(GarrevexTableFunctionManagerSelectionData<abo_prosjektObject> selectionData) {
                return !selectionData.getSelectedObjects().isEmpty();
            }

            // Deletes each selected link in the database and updates the progress text; each table
            // row removal is posted to the Swing event thread with invokeLater.
            public Runnable getRunnableForRows(final GarrevexTableFunctionManagerSelectionData<abo_prosjektObject> selectionData, ProgressWorker worker) {
                return new ProgressRunnable() {

                    public void run() {
                        for (final abo_prosjektObject p : selectionData.getSelectedObjects()) {
                            DBService s = new DBService<abo_prosjektObject>(abo_prosjektObject.class);
                            s.delete(p);
                            setProgressText("Sletter kobling mot " + p.getProsjektid() + " " + p.getProsjektnavn());
                            SwingUtilities.invokeLater(new Runnable() {

                                public void run() {
                                    aboTable.getRowManager().removeRow(p);
                                }
                            });
                        }
                    }
                };
            }

            public void afterRunnable(GarrevexTableFunctionManagerSelectionData<abo_prosjektObject> selectionData, Runnable runnable) {
            }
        });
        aboTable.getToolbar(GarrevexTableToolbars.TopLeft).add(new JButton(newProject));
        return aboTable.getView();
    }

    /**
     * Goods table wired to the outer form's actions: open runs endre, delete runs slette and
     * create runs ny, with key and mouse shortcuts enabled; the move actions join the popup only
     * when lines are selected.
     */
    class MerchandiseTable extends BeanTable<abovarerObject> {

        public MerchandiseTable() {
            super("abo_merchandise", new abovarerObject());
            setDefaultOpenAction(endre);
            setDefaultDeleteAction(slette);
            setDefaultCreateAction(ny);
            setAddDefaultOpenKeyListener(true);
            setAddDefaultOpenMouseListener(true);
            setAddDefaultMenuGroupsToMousePopup(true);
            setAddDefaultCreateKeyListener(true);
            setAddDefaultDeleteKeyListener(true);
            addToolBarComponentMenuGroup("hmm", new Action[]{ny});
            addTablePopupMenuCustomizer(new TablePopupMenuCustomizer() {

                public void customizePopupMenu(JTable table, JPopupMenu popup, int clickingRow, int clickingColumn) {
                    List<abovarerObject> selectedObjects = getSelectedObjects();
                    if (!selectedObjects.isEmpty()) {
                        popup.add(moveUp);
                        popup.add(moveDown);
                    }
                }
            });
        }

        /**
         * During updateGridSorting it copies the current rows, keeping the sortids moveRows set in
         * memory; otherwise it loads every line with the model's aboid. Either way the rows come
         * back sorted by sortid.
         */
        public List<abovarerObject> initializeRows() {
            List<abovarerObject> rows;
            if (updateSorting) {
                rows = new ArrayList<abovarerObject>(getRows());
            } else {
                DBService<abovarerObject> abodata = new DBService<abovarerObject>(abovarerObject.class);
                aboObject v = (aboObject) data.getModel();
                abodata.addPersistentWhere("aboid", v.getAboid(), "=");
                rows = abodata.getResult();
            }
            sortListBySortId(rows);
            return rows;
        }
    }

    /**
     * Sorts the list in place by ascending sortid.
     */
    public void sortListBySortId(List<abovarerObject> listToSort) {
        // Collections.sort is stable, so lines with equal sortids keep their current relative
        // order.
        Collections.sort(listToSort, new Comparator<abovarerObject>() {

            public int compare(abovarerObject o1, abovarerObject o2) {
                return o1.getSortid() - o2.getSortid();
            }
        });
    }
}
