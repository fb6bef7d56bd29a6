/*
 * Opens a dialog with a ten-row table that has editable columns, filter panes and a column group,
 * and hooks into its function manager. Two menu customizers add to each popup menu: the first adds
 * only a separator, and the second adds a separator and an "avbryt oppgave" action. Default
 * delete, open and insert actions are installed under the labels "Slett", "Vis" and "Ny". Every
 * one of these actions, like "avbryt oppgave", throws UnsupportedOperationException when
 * triggered, so they appear in the UI but do no work.
 */
package com.garrevex.gui.table.demos;

import com.jidesoft.swing.JideSwingUtilities;
import com.garrevex.gui.actions.AbstractDeleteAction;
import com.garrevex.gui.actions.AbstractNewAction;
import com.garrevex.gui.actions.AbstractOpenAction;
import com.garrevex.gui.table.GarrevexTableImplementation;
import com.garrevex.gui.table.api.GarrevexTable;
import com.garrevex.gui.table.api.GarrevexTableFunctionManagerSelectionData;
import com.garrevex.gui.table.api.GarrevexTableMenuCustomizer;
import com.garrevex.gui.table.api.recipe.storage.tablesettings.GarrevexTablePersistableRecipe;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.JDialog;
import javax.swing.JPopupMenu;

/**
 * The anonymous AbstractAction subclasses are Serializable, which is what the serial warning
 * concerns.
 */
@SuppressWarnings("serial")
public class MenusAndPopupsTableDemo {
    public static void main(String args[]) {
        final JDialog demoDialog = GarrevexTableDemoBuilder.createDemoDialog("GetSelectionTableDemo: An action that gets the selected rows");
        List<TestRow> rows = GarrevexTableDemoBuilder.createTestRows(10);
        List<String> editableColumns = new ArrayList<String>();
        editableColumns.add("amountColumn");
        editableColumns.add("countColumn");
        // idColumn and nameColumn are placed under the shared header "Infofelter". Columns left
        // out of the map get no group.
        Map<String,String> columnGroup = new HashMap<String, String>();
        columnGroup.put("idColumn", "Infofelter");
        columnGroup.put("nameColumn", "Infofelter");
        GarrevexTablePersistableRecipe recipe = new GarrevexTablePersistableRecipe("Gg") {
            @Override
            public String translateColumnName(String columnName) {
                return columnName+"_navn";
            }
        };
        recipe.setEditableColumns(editableColumns);
        // The same two-column list serves as both the editable columns and the filter pane
        // columns.
        recipe.setFilterPaneColumnsInOrder(editableColumns);
        recipe.setColumnGroup(columnGroup);
        GarrevexTable table = new GarrevexTableImplementation(recipe, demoDialog, rows, new TestRow());
        // addSeparatorIfNecessary adds a separator only when the menu needs one, so two
        // customizers calling it do not stack separators.
        table.getFunctionManager().addGarrevexTableMenuCustomizer(new GarrevexTableMenuCustomizer() {
            @Override
            public void populatePopupMenu(JPopupMenu popupMenu, GarrevexTableFunctionManagerSelectionData selectionData) {
                JideSwingUtilities.addSeparatorIfNecessary(popupMenu);
            }
        });
        table.getFunctionManager().addGarrevexTableMenuCustomizer(new GarrevexTableMenuCustomizer() {
            @Override
            public void populatePopupMenu(JPopupMenu popupMenu, GarrevexTableFunctionManagerSelectionData selectionData) {
                JideSwingUtilities.addSeparatorIfNecessary(popupMenu);
                // Choosing this item throws UnsupportedOperationException on the event thread.
                popupMenu.add(new AbstractAction("avbryt oppgave") {
                    @Override
                    public void actionPerformed(ActionEvent e) {
                        throw new UnsupportedOperationException("Not supported yet.");
                    }
                });
            }
        });
        // The delete, open and insert defaults below all throw UnsupportedOperationException from
        // actionPerformed. They fix only the labels and where each action is hooked in.
        table.getFunctionManager().setDefaultDeleteAction(new AbstractDeleteAction("Slett"){
            @Override
            public void actionPerformed(ActionEvent e) {
                throw new UnsupportedOperationException("Not supported yet.");
            }
        });
        table.getFunctionManager().setDefaultOpenAction(new AbstractOpenAction("Vis"){
            @Override
            public void actionPerformed(ActionEvent e) {
                throw new UnsupportedOperationException("Not supported yet.");
            }
        });
        table.getFunctionManager().setDefaultInsertAction(new AbstractNewAction("Ny"){
            @Override
            public void actionPerformed(ActionEvent e) {
                throw new UnsupportedOperationException("Not supported yet.");
            }
        });
        demoDialog.getContentPane().add(table.getView());
        demoDialog.pack();
        demoDialog.setVisible(true);             
    }
}
