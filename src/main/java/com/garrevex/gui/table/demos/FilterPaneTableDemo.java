/*
 * Opens a dialog with a table over 10,000 generated TestRow objects and filter panes for
 * amountColumn and countColumn.
 */
package com.garrevex.gui.table.demos;

import com.garrevex.gui.table.GarrevexTableImplementation;
import com.garrevex.gui.table.api.GarrevexTable;
import com.garrevex.gui.table.api.recipe.storage.tablesettings.GarrevexTablePersistableRecipe;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JDialog;

public class FilterPaneTableDemo {
    public static void main(String args[]) {
        final JDialog demoDialog = GarrevexTableDemoBuilder.createDemoDialog("FilterPaneDemo: amountColumn, countColumn");
        List<TestRow> rows = GarrevexTableDemoBuilder.createTestRows(10000);
        // The list order is the order handed to setFilterPaneColumnsInOrder, so the amountColumn
        // pane comes before the countColumn pane.
        List<String> groupColumns = new ArrayList<String>();
        groupColumns.add("amountColumn");
        groupColumns.add("countColumn");
        // Headers are translated by appending "_navn" to the column name, for example
        // countColumn_navn.
        GarrevexTablePersistableRecipe recipe = new GarrevexTablePersistableRecipe("meh") {
            @Override
            public String translateColumnName(String columnName) {
                return columnName+"_navn";
            }
        };
        recipe.setFilterPaneColumnsInOrder(groupColumns);
        GarrevexTable table = new GarrevexTableImplementation(recipe, demoDialog, rows, new TestRow());
        demoDialog.getContentPane().add(table.getView());
        demoDialog.pack();
        demoDialog.setVisible(true);             
    }
}
