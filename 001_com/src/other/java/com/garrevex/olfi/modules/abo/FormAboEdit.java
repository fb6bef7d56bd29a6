/*
 * Edits one aboObject record through a DBService and adds two tabbed tables of its lines to the
 * form. The constructor removes record-navigation, search, grid and print buttons from the top
 * menu and wires the group and period combos. It also lets the KUNDENSREF field open a contact
 * chooser that copies the chosen contact's name and email into the model. updateGrid rebuilds the
 * LINJE area with a product tab (abovarerObject rows ordered by sortid) and a project tab
 * (abo_prosjektObject links), each with its own new, open and delete actions. The product tab's
 * table is kept in the table field, which editAbo, moveRows and the delete runnable read, so
 * updateGrid must have run before any of them.
 */
package com.garrevex.olfi.modules.abo;

import com.jgoodies.binding.value.ValueHolder;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.core.progress.ProgressWorker;
import com.garrevex.dataObjects.aboObject;
import com.garrevex.dataObjects.abo_prosjektObject;
import com.garrevex.dataObjects.abogruppeObject;
import com.garrevex.dataObjects.abovarerObject;
import com.garrevex.dataObjects.kontaktpersObject;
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
import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.gui.dialog.model.InputDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.table.api.GarrevexTable;
import com.garrevex.gui.table.api.GarrevexTableDefaultActionFactory;
import com.garrevex.gui.table.api.GarrevexTableFactory;
import com.garrevex.gui.table.api.GarrevexTableFunctionManagerSelectionData;
import com.garrevex.gui.table.api.GarrevexTableMenuCustomizer;
import com.garrevex.gui.table.api.GarrevexTableToolbars;
import com.garrevex.gui.table.api.recipe.storage.tablesettings.GarrevexTablePersistableRecipe;
import com.garrevex.gui.utilities.BorderUtil;
import com.garrevex.gui.utilities.InputBox;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.abo.aboproject.AboProjectEditDialog;
import com.garrevex.olfi.modules.abo.aboproject.AboProjectService;
import com.garrevex.olfi.modules.combo.zCombo;
import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.modules.kunder.contactperson.ContactPersonChooser;
import com.garrevex.olfi.modules.project.util.ContractType;
import com.garrevex.olfi.tool.forms_2;
import com.garrevex.olfi.view.forms.TopMenu;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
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

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPopupMenu;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/**
 * Builds on dataForm, which supplies the data service, topMenu, superForm and the getComponent and
 * replaceComponent helpers used throughout.
 */
public class FormAboEdit extends dataForm {

    private boolean updateSorting = false;
    /**
     * Reassigned each time createProductTable runs, so after any updateGrid it points at the table
     * in the newest tab, not the one the user last clicked in.
     */
    GarrevexTable<abovarerObject> table;

    public FormAboEdit() {
        // The form layout is looked up from forms_2 by form_aboedit, and the record is loaded and
        // saved through a DBService over aboObject.
        super(forms_2.getForm(forms_2.form_aboedit), new DBService(aboObject.class), forms_2.form_aboedit, forms_2.form_aboedit, true);
        // Only the remaining top-menu buttons stay usable; moving between records, searching, the
        // grid view and printing are taken away.
        topMenu.removeButton(TopMenu.menuButton_new);
        topMenu.removeButton(TopMenu.menuButton_first);
        topMenu.removeButton(TopMenu.menuButton_previous);
        topMenu.removeButton(TopMenu.menuButton_next);
        topMenu.removeButton(TopMenu.menuButton_last);
        topMenu.removeButton(TopMenu.menuButton_search);
        topMenu.removeButton(TopMenu.menuButton_grid);
        topMenu.removeButton(TopMenu.menuButton_print);
        setMalVisible(false);
        // The id field stays visible but cannot be edited by the user.
        getComponent("ABOID").setEnabled(false);
        // Binds the ABOGRUPPEID component to the model's abogruppeid as an integer combo whose
        // choices are abogruppeObject rows.
        putIntCombo(zCombo.abogruppe, "ABOGRUPPEID", "abogruppeid", abogruppeObject.class);

        // The period combo is bound to the presentation model's faktperiode property, filled by
        // AboPeriode and then put in place of the FAKTPERIODE component, with its name set to
        // match.
        zCombo b = new zCombo(data.getPresentation().getModel("faktperiode"));
        AboPeriode.insertToCombo(b);
        replaceComponent("FAKTPERIODE", b);
        b.setName("FAKTPERIODE");
        // The search button drawn into the field's border and the F9 key both run the same
        // chooseContactPerson action.
        BorderUtil.createButtonizedBorder((JComponent)getComponent("KUNDENSREF"),chooseContactPerson);
        Component kundensref = getComponent("KUNDENSREF");
        kundensref.addKeyListener(new KeyAdapter() {
            
            @Override
            public void keyPressed(KeyEvent e) {
                if(e.getKeyCode()==KeyEvent.VK_F9){
                   // A null event is passed because actionPerformed never reads its argument.
                   chooseContactPerson.actionPerformed(null); 
                }
            }
            
        });
    }

    /**
     * As a field initializer this is assigned after super() returns and before the constructor
     * body runs, so the constructor can already attach it. It opens a ContactPersonChooser for the
     * model's kundeid and copies the first chosen contact into the model.
     */
    final AbstractAction chooseContactPerson=new AbstractAction("",GarrevexIcons.getIcon("images/16/searchfieldicon.png")) {

        public void actionPerformed(ActionEvent e) {
            aboObject model = (aboObject)data.getModel();
            ContactPersonChooser c=null;
            c=new ContactPersonChooser(false, model.getKundeid());
            if(c==null)
            {
                MessageBox.createErrorMessageBox("Velg kunde","Du må velge kunde før du kan søke opp kontaktperson").showDialog();
                        return;
            }
            c.showDialogInCenter();
            // Only an exit value of 1 copies anything; any other exit leaves kundensref and epost
            // unchanged.
            if((Integer) c.getExitValue()==1)
            {
                List<kontaktpersObject> selectedContactPerson = c.getSelectedContactPerson();
                
                // Only the first selected contact is used, so get(0) needs the chooser to return
                // at least one contact on exit value 1.
                model.setKundensref(selectedContactPerson.get(0).getNavn());
                model.setEpost(selectedContactPerson.get(0).getEmail());
              
                
            }
        }
    };

    
    /**
     * Shifts the selected product rows by indexOffset positions and saves the rows whose sortid
     * changes. Example: rows A,B,C,D with sortids 0..3, C selected, offset -1: C's target is 1,
     * the list without C is A,B,D, inserting C at 1 gives A,C,B,D, and renumbering sets C to 1 and
     * B to 2, so only B and C are saved.
     */
    private void moveRows(List<abovarerObject> rowsToMove, int indexOffset) {

        // sort the rows, first
        List<abovarerObject> selectedObjects = new ArrayList<abovarerObject>(rowsToMove);
        // Both lists are copies, so sorting them does not reorder the table's own row list.
        List<abovarerObject> rows = new ArrayList<abovarerObject>(table.getRowManager().getAllRows());
        sortListBySortId(selectedObjects);
        sortListBySortId(rows);

        // A zero offset returns before anything is renumbered or saved.
        if (indexOffset == 0) {
            return;
        }

        Set<abovarerObject> modifiedLines = new HashSet<abovarerObject>();

        // make sure the sortids are accurate, so we may safely use them for indexes
        int n = 0;
        // Renumbers rows to their sorted position so a sortid can be used as a list index, e.g.
        // sortids 0,2,5 become 0,1,2. If the bounds check below returns, these changes stay in
        // memory only and are not saved.
        for (abovarerObject v : rows) {
            if (v.getSortid() != n) {
                v.setSortid(n);
                modifiedLines.add(v);
            }
            n++;
        }
        int maxIndex = rows.size() - 1;
        int minIndex = 0;
        // The whole move is dropped if any selected row would leave 0..size-1, e.g. moving the top
        // row up gives -1 and nothing moves.
        for (abovarerObject v : selectedObjects) {
            int newSortid = v.getSortid() + indexOffset;
            if (!(newSortid <= maxIndex && newSortid >= minIndex)) {
                return;
            }
        }

        DBService<abovarerObject> dbService = new DBService<abovarerObject>(abovarerObject.class);
        try {
            List<abovarerObject> newRowList = new ArrayList<abovarerObject>(rows);
            Map<Integer, abovarerObject> newIndexes = new HashMap<Integer, abovarerObject>();
            // Keys are target indexes; after the renumbering above each row has its own sortid, so
            // two selected rows get two different keys.
            for (abovarerObject row : selectedObjects) {
                newIndexes.put(row.getSortid() + indexOffset, row);
            }
            List<Integer> keySet = new ArrayList<Integer>(newIndexes.keySet());
            // Selected rows are taken out first and then inserted at their target indexes, so
            // their positions are counted in the list of all rows.
            newRowList.removeAll(selectedObjects);
            for (int i : keySet) {
                abovarerObject get = newIndexes.get(i);
                modifiedLines.add(get);
                newRowList.add(i, get);
            }
            // Gives every row the sortid of its new position and records each row whose value
            // changed.
            for (int i = 0; i < newRowList.size(); i++) {
                abovarerObject get = newRowList.get(i);
                if (get.getSortid() != i) {
                    get.setSortid(i);
                    modifiedLines.add(get);
                }
            }

            List<abovarerObject> lagrelist = new ArrayList<abovarerObject>();
            for (abovarerObject row : modifiedLines) {
                lagrelist.add(row);
            }
            // All changed and moved rows are saved in one lagre call.
            dbService.lagre(lagrelist);
        } finally {
            // Runs in finally, so it also runs when the save throws.
            updateGridSorting();
        }
    }

    /**
     * Opens the AboVare dialog to add a new line (rowToEdit null) or edit an existing one, then
     * rebuilds both tabs. A new line's sortid starts after the last row's, e.g. last sortid 4
     * gives 5 and an empty table gives 0; this relies on the rows being in sortid order, as
     * aboProducts returns them.
     */
    private void editAbo(final abovarerObject rowToEdit) {
        final List<abovarerObject> rows = (table.getRowManager()).getAllRows();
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
                // Only an existing row with a dbkey has its original hash cleared before saving; a
                // new line skips this.
                if (rowToEdit != null) {
                    if (rowToEdit.getDbkey() != null) {
                        rowToEdit.setOrginalHash(null);
                    }
                }
                of.save();
                standardDialog.dispose();
            }
        });
        // Saves the current line and resets the view for another one without closing the dialog.
        standardDialog.addOtherButton(new AbstractNewAction("Lagre og ny") {

            public void actionPerformed(ActionEvent e) {
                of.save();
                of.newLine();
            }
        });
        standardDialog.setPreferredSize(new Dimension(508, 300));
        standardDialog.showDialogInCenter();
        // Runs once showDialogInCenter returns, rebuilding both tabs so saved lines show up, and
        // reassigning the table field.
        updateGrid();

    }

    @Override
    public void lagre() {
        // Saves the current model through the form's data service, then calls updateMainGrid.
        data.lagre(data.getModel());
        updateMainGrid();
    }

    private void updateGridSorting() {
        updateSorting = true;
        updateSorting = false;

    }

    @Override
    public void menuAction(String action) {
        super.menuAction(action);

        // The follow-up runs later on the event thread, after super.menuAction has handled the
        // delete and the events it queued.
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
     * Each call builds a new tab pane with freshly queried product and project tables and puts it
     * in place of the LINJE component; it runs after line edits, moves and deletes.
     */
    public void updateGrid() {

        TabbedPane tabbedPane=new TabbedPane("abotabs");
        
        tabbedPane.addTab("Varer", GarrevexIcons.getIcon("images/16/package.png"), createProductTable());
        tabbedPane.addTab("Prosjekter",GarrevexIcons.getIcon("images/16/project.png") , createProjectTable());
        replaceComponent("LINJE", tabbedPane);

    }

    /**
     * Builds the project tab: links for the model's aboid from AboProjectService, shown with the
     * listed columns under the stored recipe key aboProjects.
     */
    private Component createProjectTable() {
        String s = "aboProjects";
        GarrevexTablePersistableRecipe aboProjectRecipe = new GarrevexTablePersistableRecipe(s);
        aboProjectRecipe.getVisibleColumnsInOrder().add("prosjektid");
        aboProjectRecipe.getVisibleColumnsInOrder().add("prosjektnavn");
        aboProjectRecipe.getVisibleColumnsInOrder().add("timer_spesifisert");
        aboProjectRecipe.getVisibleColumnsInOrder().add("timer_rapport");
        aboProjectRecipe.getVisibleColumnsInOrder().add("varer_spesifisert");
        aboProjectRecipe.getVisibleColumnsInOrder().add("varer_rapport");
        aboProjectRecipe.getVisibleColumnsInOrder().add("fri_tekst");
        final GarrevexTable<abo_prosjektObject> aboTable = GarrevexTableFactory.createTable(aboProjectRecipe, AboProjectService.getAboProjects(((aboObject)data.getModel()).getAboid()),new abo_prosjektObject());
        Action newProject = new AbstractAction("Nytt prosjekt", GarrevexIcons.getIcon("images/16/document_new.png")) {

            public void actionPerformed(ActionEvent e) {
                // Quoted list of project ids already linked, starting with '' so the NOT IN list
                // is never empty; rows 100 and 205 give '','100','205'.
                StringBuilder usedIds=new StringBuilder();
                usedIds.append("''");
               
                for (abo_prosjektObject p : aboTable.getRowManager().getAllRows()) {
                   usedIds.append(",").append("'").append(p.getProsjektid()).append("'");
                }
                InputDialog prosjekt__ = InputBox.createInputBox("Velg prosjekt");
                ValueHolder idHolder = new ValueHolder("");
                final JLabel name=new JLabel("");
                // Checks each typed id against an active project (tilbud and passiv 0) that is not
                // yet linked and has one of the two running-price contract types. A match shows
                // its name; otherwise the value and label are cleared, which fires this listener
                // again with an empty value.
                idHolder.addPropertyChangeListener(new PropertyChangeListener() {

                    public void propertyChange(PropertyChangeEvent evt) {
                        String newValue = (String) evt.getNewValue();
                        if(newValue==null || newValue.isEmpty())
                        {
                            name.setText("");
                        }
                        else
                        {
                            jData sql=new jData();
                            try
                            {
                            // Single quotes in the typed id are doubled before it is placed in the
                            // SQL literal.
                            sql.query("select navn from prosjekt where prosjektid = '"+newValue.replace("'", "''")+"' and tilbud = 0 and passiv = 0 and prosjekt.prosjektid not in ("+usedIds+") and kontraktstype in ("+ContractType.RUNNING_PRICE_COSTPRICE_BASED.getDbValue() + "," + ContractType.RUNNING_PRICE_SALESPRICE_BASED.getDbValue() + ")");
                            if(sql.gotoFirst())
                            {
                                name.setText(sql.getPropertyString("navn"));
                            }
                            else
                            {
                                idHolder.setValue("");
                                name.setText("");
                            }
                            }
                            finally
                            {
                                sql.close();
                            }
                        }
                        
                    }
                });
                ZPanel zPanel = new ZPanel(new FlowLayout(FlowLayout.LEFT, 2, 2));
                final JTextField createTextField = CustomComponentFactory.createTextField(idHolder);
                DBService<prosjektObject> dbService=new DBService<prosjektObject>(prosjektObject.class);
                // The search popup on the text field gets the same filter, once as a persistent
                // where on the service and once as a whereStatement.
                dbService.addPersistentWhere("tilbud = 0 and prosjekt.passiv = 0 and prosjekt.prosjektid not in ("+usedIds+") and kontraktstype in ("+ContractType.RUNNING_PRICE_COSTPRICE_BASED.getDbValue() + "," + ContractType.RUNNING_PRICE_SALESPRICE_BASED.getDbValue() + ")");
                List<whereStatement> wtf=new ArrayList<whereStatement>();
                wtf.add(new whereStatement("tilbud = 0 and prosjekt.passiv = 0 and prosjekt.prosjektid not in ("+usedIds+") and kontraktstype in ("+ContractType.RUNNING_PRICE_COSTPRICE_BASED.getDbValue() + "," + ContractType.RUNNING_PRICE_SALESPRICE_BASED.getDbValue() + ")"));
                sokObject.addSearch(dbService, createTextField, "prosjekt", idHolder,wtf);
                createTextField.setPreferredSize(new Dimension(100, 18));
                zPanel.add(createTextField);
                zPanel.add(name);
                prosjekt__.addInputField("Prosjektid", zPanel);

                int showDialog = prosjekt__.showDialog();
                // Only a dialog result of 3 with a non-empty name label goes on, and the label is
                // only filled for an id that passed the query above.
                if (showDialog == 3) {
                    if(!name.getText().isEmpty())
                    {
                        abo_prosjektObject aboProject=new abo_prosjektObject();
                        aboProject.setAboid(((aboObject)data.getModel()).getAboid());
                        aboProject.setProsjektid(idHolder.getString());

                        new AboProjectEditDialog(aboProject).showDialogInCenter();
                        // A dbkey set after the edit dialog is taken as a saved link; the row is
                        // then added to the table later on the event thread.
                        if (aboProject.getDbkey()!=null) {
                            SwingUtilities.invokeLater(new Runnable() {

                                public void run() {
                                    aboTable.getRowManager().addRow(aboProject);
                                    aboTable.resizeColumns();
                                }
                            });
                        }
                    }
                }
            }
        };
        Action editProject=new AbstractAction("Editer prosjekt",GarrevexIcons.getIcon("images/16/edit.png")){

            public void actionPerformed(ActionEvent e) {
                throw new UnsupportedOperationException("Not supported yet.");
            }
        };
        // Insert, toolbar button and newProject all lead to the same selection dialog, which runs
        // inside beforeRunnable; beforeRunnable then returns false.
        aboTable.getFunctionManager().setDefaultInsertActionFactory(new GarrevexTableDefaultActionFactory<abo_prosjektObject>() {

            public Object getValue(String key) {
                return newProject.getValue(key);
            }

            public boolean isWithProgress() {
               return false; 
            }

            public boolean beforeRunnable(GarrevexTableFunctionManagerSelectionData<abo_prosjektObject> selectionData) {
                newProject.actionPerformed(null);
                return false;
            }

            public Runnable getRunnableForRows(GarrevexTableFunctionManagerSelectionData<abo_prosjektObject> selectionData,ProgressWorker worker) {
                throw new UnsupportedOperationException("Not supported yet.");
            }

            public void afterRunnable(GarrevexTableFunctionManagerSelectionData<abo_prosjektObject> selectionData, Runnable runnable) {
                throw new UnsupportedOperationException("Not supported yet.");
            }
        });
        // Opening a row edits the focused link in AboProjectEditDialog and repaints the table;
        // with no focused row nothing happens.
        aboTable.getFunctionManager().setDefaultOpenActionFactory(new GarrevexTableDefaultActionFactory<abo_prosjektObject>() {

            public Object getValue(String key) {
                return editProject.getValue(key);
            }

            public boolean isWithProgress() {
               return false; 
            }

            public boolean beforeRunnable(GarrevexTableFunctionManagerSelectionData<abo_prosjektObject> selectionData) {
                abo_prosjektObject focusedRow = selectionData.getFocusedRow();
                if(focusedRow!=null)
                {
                    new AboProjectEditDialog(focusedRow).showDialogInCenter();
                    aboTable.getView().updateUI();
                }
                return false;
            }

            public Runnable getRunnableForRows(GarrevexTableFunctionManagerSelectionData<abo_prosjektObject> selectionData,ProgressWorker worker) {
                throw new UnsupportedOperationException("Not supported yet.");
            }

            public void afterRunnable(GarrevexTableFunctionManagerSelectionData<abo_prosjektObject> selectionData, Runnable runnable) {
                throw new UnsupportedOperationException("Not supported yet.");
            }
        });
        // Delete is offered only with a non-empty selection and runs with progress; each selected
        // link is deleted in the database before its row is removed.
        aboTable.getFunctionManager().setDefaultDeleteActionFactory(new GarrevexTableDefaultActionFactory<abo_prosjektObject>() {
            Action template = new AbstractAction("Slett",GarrevexIcons.getIcon("images/16/garbage.png")){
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

            public boolean beforeRunnable(GarrevexTableFunctionManagerSelectionData<abo_prosjektObject> selectionData) {
                return !selectionData.getSelectedObjects().isEmpty();
            }

            public Runnable getRunnableForRows(final GarrevexTableFunctionManagerSelectionData<abo_prosjektObject> selectionData,ProgressWorker worker) {
                return new ProgressRunnable(new ProgressWorker[0]) {

                    public void run() {
                        for (final abo_prosjektObject p : selectionData.getSelectedObjects()) {
                            DBService s=new DBService<abo_prosjektObject>(abo_prosjektObject.class);
                            s.delete(p);
                            setProgressText("Sletter kobling mot "+p.getProsjektid()+" "+p.getProsjektnavn());
                            SwingUtilities.invokeLater(new Runnable() {

                                public void run() {
                                    // Row removal is posted to the event thread so the table model
                                    // is changed there.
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
     * Builds the product tab from aboProducts() under the recipe key aboProducts and stores the
     * table in the table field.
     */
    private Component createProductTable() {
        final String s = "aboProducts";
        GarrevexTablePersistableRecipe aboProductRecipe = new GarrevexTablePersistableRecipe(s);
        aboProductRecipe.getVisibleColumnsInOrder().add("vareid");
        aboProductRecipe.getVisibleColumnsInOrder().add("varenavn");
        aboProductRecipe.getVisibleColumnsInOrder().add("antall");
        aboProductRecipe.getVisibleColumnsInOrder().add("sum");
        aboProductRecipe.getVisibleColumnsInOrder().add("tekst");
        aboProductRecipe.getVisibleColumnsInOrder().add("fremmedref3");
        aboProductRecipe.getVisibleColumnsInOrder().add("fremmedref4");
        
        table = GarrevexTableFactory.createTable(aboProductRecipe, aboProducts(),new abovarerObject());
        Action newProduct = new AbstractAction("Ny vare", GarrevexIcons.getIcon("images/16/document_new.png")) {

            public void actionPerformed(ActionEvent e) {
               // An aboid of 0 is treated as an unsaved record, so the record is saved before the
               // line dialog gets the model.
               if(((aboObject)data.getModel()).getAboid()==0)
               {
                   data.lagre(data.getModel());
               }
               editAbo(null);
            }
        };
        Action editProject=new AbstractAction("Editer abovare",GarrevexIcons.getIcon("images/16/edit.png")){

            public void actionPerformed(ActionEvent e) {
                throw new UnsupportedOperationException("Not supported yet.");
            }
        };
        table.getFunctionManager().setDefaultInsertActionFactory(new GarrevexTableDefaultActionFactory<abovarerObject>() {

            public Object getValue(String key) {
                return newProduct.getValue(key);
            }

            public boolean isWithProgress() {
               return false; 
            }

            public boolean beforeRunnable(GarrevexTableFunctionManagerSelectionData<abovarerObject> selectionData) {
                newProduct.actionPerformed(null);
                return false;
            }

            public Runnable getRunnableForRows(GarrevexTableFunctionManagerSelectionData<abovarerObject> selectionData,ProgressWorker worker) {
                throw new UnsupportedOperationException("Not supported yet.");
            }

            public void afterRunnable(GarrevexTableFunctionManagerSelectionData<abovarerObject> selectionData, Runnable runnable) {
                throw new UnsupportedOperationException("Not supported yet.");
            }
        });
        table.getFunctionManager().setDefaultOpenActionFactory(new GarrevexTableDefaultActionFactory<abovarerObject>() {

            public Object getValue(String key) {
                return editProject.getValue(key);
            }

            public boolean isWithProgress() {
               return false; 
            }

            // editAbo rebuilds the tabs, so by the time updateUI runs the table field already
            // refers to the new table.
            public boolean beforeRunnable(GarrevexTableFunctionManagerSelectionData<abovarerObject> selectionData) {
                abovarerObject focusedRow = selectionData.getFocusedRow();
                if(focusedRow!=null)
                {
                   editAbo(focusedRow);  
                   table.getView().updateUI();
                }
                return false;
            }

            public Runnable getRunnableForRows(GarrevexTableFunctionManagerSelectionData<abovarerObject> selectionData,ProgressWorker worker) {
                throw new UnsupportedOperationException("Not supported yet.");
            }

            public void afterRunnable(GarrevexTableFunctionManagerSelectionData<abovarerObject> selectionData, Runnable runnable) {
                throw new UnsupportedOperationException("Not supported yet.");
            }
        });
        table.getFunctionManager().setDefaultDeleteActionFactory(new GarrevexTableDefaultActionFactory<abovarerObject>() {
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

            public boolean beforeRunnable(GarrevexTableFunctionManagerSelectionData<abovarerObject> selectionData) {
                return !selectionData.getSelectedObjects().isEmpty();
            }

            // Removes and deletes each selected row, renumbers the rest 0..n-1 in sortid order and
            // saves all of them. Example: sortids 0..4 with 1 and 3 deleted leaves old 0,2,4 as
            // 0,1,2.
            public Runnable getRunnableForRows(final GarrevexTableFunctionManagerSelectionData<abovarerObject> selectionData,final ProgressWorker worker) {
                return new ProgressRunnable(new ProgressWorker[0]) {

                    public void run() {

                        List<abovarerObject> selectedObjects = selectionData.getSelectedObjects();
                        if (!selectedObjects.isEmpty()) {
                            List<abovarerObject> rows = new ArrayList<abovarerObject>(table.getRowManager().getAllRows());
                            sortListBySortId(rows);

                            DBService<abovarerObject> abodata = new DBService<abovarerObject>(abovarerObject.class);
                            for (abovarerObject row : selectedObjects) {
                                rows.remove(row);
                                abodata.delete(row);
                            }

                            // renumber the remaining rows
                            for (int n = 0; n < rows.size(); n++) {
                                rows.get(n).setSortid(n);
                            }
                            abodata.lagre(rows);
                            // The tabs are rebuilt on the event thread.
                            SwingUtilities.invokeLater(new Runnable() {

                                public void run() {
                                    // Rebuilding the tabs replaces the table, including the
                                    // deleted rows, from a fresh query.
                                    updateGrid();
                                }
                            });
                            
                        }

                    }
                };
            }

            public void afterRunnable(GarrevexTableFunctionManagerSelectionData<abovarerObject> selectionData, Runnable runnable) {

            }
        });

        // Adds move-up and move-down entries to the row popup menu each time it is filled. Both
        // act on the rows selected when the entry is chosen and then rebuild the tabs.
        table.getFunctionManager().addGarrevexTableMenuCustomizer(new GarrevexTableMenuCustomizer<abovarerObject>() {

            public void populatePopupMenu(JPopupMenu jpm, GarrevexTableFunctionManagerSelectionData<abovarerObject> selectionData) {
                Action moveUp=new AbstractAction("Flytt opp",GarrevexIcons.getIcon("images/16/up.png")) {

                    public void actionPerformed(ActionEvent evt) {
                        moveRows(table.getRowManager().getSelectedRows(), -1);
                        updateGrid();
                    }
                };
                Action moveDown=new AbstractAction("Flytt ned",GarrevexIcons.getIcon("images/16/down.png")) {

                    public void actionPerformed(ActionEvent evt) {
                       moveRows(table.getRowManager().getSelectedRows(), 1);
                       updateGrid();
                       
                    }
                };
                
                jpm.add(moveUp);
                jpm.add(moveDown);
            }
        });

        table.getToolbar(GarrevexTableToolbars.TopLeft).add(new JButton(newProduct));

        return table.getView();
    }

    /**
     * Loads the lines whose aboid equals the model's aboid and returns them sorted by sortid; the
     * returned list is sorted in place.
     */
    private List<abovarerObject> aboProducts() {
        DBService abodata = new DBService<abovarerObject>(abovarerObject.class);
        aboObject v = (aboObject) data.getModel();

        abodata.addPersistentWhere("aboid", v.getAboid(), "=");
        List<abovarerObject> rows = abodata.getResult();
        sortListBySortId(rows);
        return rows;
    }

    /**
     * Sorts in place in ascending sortid order, and Collections.sort is stable, so rows with equal
     * sortids keep their order. Callers that must keep the source order pass a copy, as moveRows
     * does.
     */
    public void sortListBySortId(List<abovarerObject> listToSort) {
        Collections.sort(listToSort, new Comparator<abovarerObject>() {

            public int compare(abovarerObject o1, abovarerObject o2) {
                return o1.getSortid() - o2.getSortid();
            }
        });
    }
}
