/*
 * Builds the editable counter table for a CounterType and computes where a counter range is split
 * between the two sides. In continueInGarrevex the web columns are editable, and the Garrevex
 * columns are shown read-only in bold blue on a shaded background. Every other type, dontSync
 * included, gets the reverse layout.
 */
package com.garrevex.olfi.modules.fakturaweb.ui.basissync;

import com.garrevex.gui.table.api.GarrevexTable;
import com.garrevex.gui.table.api.GarrevexTableFactory;
import com.garrevex.gui.table.api.recipe.storage.tablesettings.GarrevexTablePersistableRecipe;

import java.awt.Color;
import java.util.Arrays;
import java.util.List;

public class CounterTableFactory {
    public static GarrevexTable<CounterRow> createTable(final List<CounterRow> rows, final CounterType type) {
        // Appending the type gives each mode its own persisted table settings, for example
        // fwIdCounterSetupcontinueInFw.
        final GarrevexTablePersistableRecipe garrevexTablePersistableRecipe = new GarrevexTablePersistableRecipe("fwIdCounterSetup" + type);

        final Color uneditableBack = new Color(203, 206, 216);

        if (CounterType.continueInGarrevex == type) {
            garrevexTablePersistableRecipe.getEditableColumns().addAll(Arrays.asList("fwNextValue", "fwMaxValue"));
            // The fixed side's columns come right after the name, and the editable side's columns
            // come last.
            garrevexTablePersistableRecipe.getVisibleColumnsInOrder().addAll(Arrays.asList("counterName", "garrevexNextValue", "garrevexMaxValue", "fwNextValue", "fwMaxValue"));

            garrevexTablePersistableRecipe.getColumnBackground().put("counterName", uneditableBack);
            garrevexTablePersistableRecipe.getColumnBackground().put("garrevexNextValue", uneditableBack);
            garrevexTablePersistableRecipe.getColumnBackground().put("garrevexMaxValue", uneditableBack);

            garrevexTablePersistableRecipe.getColumnForeground().put("garrevexNextValue", Color.BLUE);
            garrevexTablePersistableRecipe.getColumnForeground().put("garrevexMaxValue", Color.BLUE);


            garrevexTablePersistableRecipe.getColumnBoldness().put("garrevexNextValue", true);
            garrevexTablePersistableRecipe.getColumnBoldness().put("garrevexMaxValue", true);

        } else {
            garrevexTablePersistableRecipe.getEditableColumns().addAll(Arrays.asList("garrevexNextValue", "garrevexMaxValue"));
            garrevexTablePersistableRecipe.getVisibleColumnsInOrder().addAll(Arrays.asList("counterName", "fwNextValue", "fwMaxValue", "garrevexNextValue", "garrevexMaxValue"));

            garrevexTablePersistableRecipe.getColumnBackground().put("counterName", uneditableBack);
            garrevexTablePersistableRecipe.getColumnBackground().put("fwNextValue", uneditableBack);
            garrevexTablePersistableRecipe.getColumnBackground().put("fwMaxValue", uneditableBack);

            garrevexTablePersistableRecipe.getColumnForeground().put("fwNextValue", Color.BLUE);
            garrevexTablePersistableRecipe.getColumnForeground().put("fwMaxValue", Color.BLUE);


            garrevexTablePersistableRecipe.getColumnBoldness().put("fwNextValue", true);
            garrevexTablePersistableRecipe.getColumnBoldness().put("fwMaxValue", true);
        }

        return GarrevexTableFactory.createTable(garrevexTablePersistableRecipe, rows, new CounterRow());
    }


    /**
     * Returns the last id of the first half of currentId..maxId, rounding down. With currentId 100
     * and maxId 1001 it returns 100 + 901 / 2 = 550, so the first half is 100..550 and the second
     * starts at 551.
     */
    public static int getMaxIdOfMaster(final int currentId, int maxId) {
        //A maxId of 0 is treated as 999999999
        if (maxId == 0)
            maxId = 999999999;

        // With maxId 0 and currentId 1, the split is (999999999 - 1) / 2 + 1 = 500000000.
        return ((maxId - currentId) / 2) + currentId;
    }
}
