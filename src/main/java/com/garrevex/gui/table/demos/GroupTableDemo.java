/*
 * Opens a dialog with a table over 10,000 generated TestRow objects, with row grouping set on
 * amountColumn and then countColumn.
 */
package com.garrevex.gui.table.demos;

import com.garrevex.gui.table.GarrevexTableImplementation;
import com.garrevex.gui.table.api.GarrevexTable;
import com.garrevex.gui.table.api.recipe.storage.tablesettings.GarrevexTablePersistableRecipe;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JDialog;

public class GroupTableDemo {
    public static void main(String args[]) {
        final JDialog demoDialog = GarrevexTableDemoBuilder.createDemoDialog("GroupTableDemo: amountColumn, countColumn");
        List<TestRow> rows = GarrevexTableDemoBuilder.createTestRows(10000);
        List<String> groupColumns = new ArrayList<String>();
        groupColumns.add("amountColumn");
        groupColumns.add("countColumn");
        // The recipe appends "_navn" to each column name for display and is constructed with
        // "neh".
        GarrevexTablePersistableRecipe recipe = new GarrevexTablePersistableRecipe("neh") {
            @Override
            public String translateColumnName(String columnName) {
                return columnName+"_navn";
            }
        };
        // The list order sets the grouping order, with amountColumn first and countColumn second.
        recipe.setRowGroupingInOrder(groupColumns);
        GarrevexTable table = new GarrevexTableImplementation(recipe, demoDialog, rows, new TestRow());
        demoDialog.getContentPane().add(table.getView());
        demoDialog.pack();
        demoDialog.setVisible(true);             
    }
}
