/*
 * Opens a dialog with a table over 10,000 generated TestRow objects, in which only amountColumn
 * and countColumn are set as editable.
 */
package com.garrevex.gui.table.demos;

import com.garrevex.gui.table.GarrevexTableImplementation;
import com.garrevex.gui.table.api.GarrevexTable;
import com.garrevex.gui.table.api.recipe.storage.tablesettings.GarrevexTablePersistableRecipe;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JDialog;

public class EditableTableDemo {
    public static void main(String args[]) {
        final JDialog demoDialog = GarrevexTableDemoBuilder.createDemoDialog("EditableTableDemo: amountColumn, countColumn");
        List<TestRow> rows = GarrevexTableDemoBuilder.createTestRows(10000);
        // The columns are named by TestRow field name, not by the translated header text.
        List<String> editableColumns = new ArrayList<String>();
        editableColumns.add("amountColumn");
        editableColumns.add("countColumn");
        // The anonymous recipe appends "_navn" when translating, so amountColumn is headed
        // amountColumn_navn. The recipe is constructed with "meh".
        GarrevexTablePersistableRecipe recipe = new GarrevexTablePersistableRecipe("meh") {
            @Override
            public String translateColumnName(String columnName) {
                return columnName+"_navn";
            }
        };
        recipe.setEditableColumns(editableColumns);
        GarrevexTable table = new GarrevexTableImplementation(recipe, demoDialog, rows, new TestRow());
        demoDialog.getContentPane().add(table.getView());
        demoDialog.pack();
        demoDialog.setVisible(true);             
    }
}
