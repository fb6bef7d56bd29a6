/*
 * Modal dialog listing the selections stored for one selection id, in a single-selection table
 * with name, modifiedby and modified columns. The table's default open action and the affirmative
 * button both call the private acceptSelection. That method needs a focused row and closes the
 * dialog only when the subclass's acceptSelection(node) returns true. A popup menu renames a row
 * and saves the node at once through EntityService. Subclasses decide what choosing a row means.
 */
package com.garrevex.gui.sqlselection;

import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.db.EntityService;
import com.garrevex.gui.actions.AbstractOkAction;
import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.table.api.GarrevexTable;
import com.garrevex.gui.table.api.GarrevexTableFactory;
import com.garrevex.gui.table.api.GarrevexTableFunctionManagerSelectionData;
import com.garrevex.gui.table.api.GarrevexTableMenuCustomizer;
import com.garrevex.gui.table.api.recipe.storage.tablesettings.GarrevexTablePersistableRecipe;
import com.garrevex.gui.utilities.InputBox;
import com.garrevex.gui.utilities.MessageBox;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.util.Arrays;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JPopupMenu;
import javax.swing.ListSelectionModel;

public abstract class SavedSelectionDialog extends StandardDialog {

    private final String selectionId;
    private final GarrevexTable<rep_nodeObject> table;

    public SavedSelectionDialog(JComponent parent, String selectionId) {

        super(parent, "Tilgjengelige utvalg for " + selectionId, "Dobbeltklikk på utvalget du vil bruke", GarrevexIcons.getIcon("images/32/document_pinned.png"), true);

        this.selectionId = selectionId;

        GarrevexTablePersistableRecipe recipe = new GarrevexTablePersistableRecipe("savedSelections");
        // The visible columns are listed explicitly, and their order here is the display order.
        recipe.getVisibleColumnsInOrder().addAll(Arrays.asList("name", "modifiedby", "modified"));

        // Rows are fetched once, at construction, for this selection id, and a rename edits its
        // row object in place.
        table = GarrevexTableFactory.createTable(recipe, SelectionService.getAvailableSelections(selectionId), new rep_nodeObject());

        // Single selection keeps the focused row unambiguous for accept and rename.
        table.getMainTable().getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

        table.getFunctionManager().setDefaultOpenAction(new AbstractAction("Bruk valgte", GarrevexIcons.getIcon("images/16/check.png")) {

            @Override
            public void actionPerformed(ActionEvent e) {
                SavedSelectionDialog.this.acceptSelection();
            }
        });

        table.getFunctionManager().addGarrevexTableMenuCustomizer(new GarrevexTableMenuCustomizer<rep_nodeObject>() {
            @Override
            public void populatePopupMenu(JPopupMenu menu, final GarrevexTableFunctionManagerSelectionData<rep_nodeObject> selectionData) {

                menu.add(new AbstractAction("Gi nytt navn") {

                    @Override
                    public void actionPerformed(ActionEvent e) {
                        // The input box is pre-filled with the focused row's current name. A null
                        // result leaves everything unchanged.
                        rep_nodeObject node = selectionData.getFocusedRow();

                        String newName = InputBox.showTextInputBoxSingleLine(SavedSelectionDialog.this.table.getView(), "Nytt navn", null, null, node.getName());

                        if (newName != null) {

                            // With a slash in the name the node keeps its old name and nothing is
                            // saved.
                            if (newName.contains("/")) {
                                // Navn kan ikke bestå av skråstrek
                            } else {
                                node.setName(newName);
                                // The rename is stored immediately, whether the dialog is later
                                // confirmed or aborted.
                                EntityService.save(node);
                            }
                        }

                    }
                });

            }
        });

        addAffirmativeButton(new AbstractOkAction("Bruk valgte") {
            @Override
            public void actionPerformed(ActionEvent e) {
                SavedSelectionDialog.this.acceptSelection();
            }
        });

        setView(table.getView());
        setPreferredSize(new Dimension(640, 480));
        addDefaultAbortButton();
    }

    public String getSelectionId() {
        return selectionId;
    }

    /**
     * With no focused row it shows a message and keeps the dialog open. Otherwise it delegates to
     * the abstract overload and disposes only on true.
     */
    private void acceptSelection() {

        rep_nodeObject node = table.getRowManager().getFocusedRow();

        if (node == null) {

            MessageBox.createMessageBox(this, "Velg utvalg", "Du må velge et utvalg i tabellen!").showDialog();

            return;
        }

        if (acceptSelection(node)) {
            dispose();
        }
    }
    
    /**
     * Subclass hook for the chosen row. Return true to close the dialog, and when this class calls
     * it the row is never null.
     */
    public abstract boolean acceptSelection(rep_nodeObject node);
}
