/*
 * Opens a dialog with a table over 10,000 generated TestRow objects, in which amountColumn and
 * countColumn sit under the shared header group "Faktura".
 */
package com.garrevex.gui.table.demos;

import com.garrevex.gui.table.GarrevexTableImplementation;
import com.garrevex.gui.table.api.GarrevexTable;
import com.garrevex.gui.table.api.recipe.storage.tablesettings.GarrevexTablePersistableRecipe;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JDialog;

public class NestedTableHeadersDemo {
    public static void main(String args[]) {
        final JDialog demoDialog = GarrevexTableDemoBuilder.createDemoDialog("NestedTableHeaderDemo: amountColumn, countColumn");
        List<TestRow> rows = GarrevexTableDemoBuilder.createTestRows(10000);
        // The map is keyed by column name and valued by group header. Columns missing from it get
        // no group.
        Map<String,String> columnGroups = new HashMap<String, String>();
        columnGroups.put("amountColumn", "Faktura");
        columnGroups.put("countColumn", "Faktura");
        // Column headers get "_navn" appended, and the recipe is named after the demo class.
        GarrevexTablePersistableRecipe recipe = new GarrevexTablePersistableRecipe("NestedTableHeadersDemo") {
            @Override
            public String translateColumnName(String columnName) {
                return columnName+"_navn";
            }
        };
        recipe.setColumnGroup(columnGroups);
        GarrevexTable table = new GarrevexTableImplementation(recipe, demoDialog, rows, new TestRow());
        demoDialog.getContentPane().add(table.getView());
        demoDialog.pack();
        demoDialog.setVisible(true);             
    }
}
