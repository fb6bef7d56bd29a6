/*
 * Opens a dialog with a one-row table of ColumnOrderRow and sets the recipe's visible columns to
 * z, y, v and a, in that order.
 */
package com.garrevex.gui.table.demos;

import com.garrevex.gui.table.GarrevexTableImplementation;
import com.garrevex.gui.table.api.recipe.storage.tablesettings.GarrevexTablePersistableRecipe;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JDialog;

public class SetColumnOrderAndHiddenColumnsDemo {
    public static void main(String args[]) {
        JDialog demoDialog = GarrevexTableDemoBuilder.createDemoDialog("ColumnOrderAndHiddenColumnsDemo: alphabet");
        @SuppressWarnings("serial")
		List<ColumnOrderRow> rows = new ArrayList<ColumnOrderRow>(){{add(new ColumnOrderRow());}};
        // The list order is the display order handed to setVisibleColumnsInOrder, so z comes first
        // and a comes last.
        List<String> visibleColumnList = new ArrayList<String>();
        visibleColumnList.add("z");
        visibleColumnList.add("y");
        visibleColumnList.add("v");
        visibleColumnList.add("a");
        GarrevexTablePersistableRecipe recipe = new GarrevexTablePersistableRecipe("SetColumnOrderAndHiddenColumnsDemo") {
            @Override
            public String translateColumnName(String columnName) {
                // This demo appends "_name" where the others append "_navn".
                return columnName+"_name";
            }
        };
        recipe.setVisibleColumnsInOrder(visibleColumnList);
        GarrevexTableImplementation table = new GarrevexTableImplementation(recipe, demoDialog, rows, new ColumnOrderRow());
        demoDialog.getContentPane().add(table.getView());
        demoDialog.pack();
        demoDialog.setVisible(true);             
    }
}
