/*
 * Builds the price-change grid for a list of merchandise rows from a table recipe named after the
 * given id. The recipe sets the visible and editable columns, bold and italic emphasis on the
 * percentage column, the default sort and fixed captions for three columns.
 */
package com.garrevex.olfi.modules.varer.pris.priceadjustment.lines;

import com.garrevex.gui.table.api.GarrevexTable;
import com.garrevex.gui.table.api.GarrevexTableFactory;
import com.garrevex.gui.table.api.recipe.storage.tablesettings.GarrevexTablePersistableRecipe;

import java.util.Arrays;
import java.util.List;

/**
 * Holds only the static factory method; there is no instance state.
 */
public class MerchandisePriceChangeTableFactory {

    public static GarrevexTable<MerchandisePriceChangeRow> createTable(List<MerchandisePriceChangeRow> rows, String id){
        // The recipe name is the fixed prefix plus id, so each distinct id gets its own recipe
        // name; for example, "def" gives MerchandisePriceAdjust_def.
        GarrevexTablePersistableRecipe garrevexTablePersistableRecipe = new GarrevexTablePersistableRecipe("MerchandisePriceAdjust_" + id){
            @Override
            public String translateColumnName(String column) {
                // Only these three column keys get fixed captions; any other key falls through to
                // the inherited translation.
                if ("difference".equals(column)){
                    return "Endring";
                } if ("dg".equals(column)){
                    return "DG";
                } if ("db".equals(column)){
                    return "DB";
                }
                return super.translateColumnName(column);
            }
        };
        garrevexTablePersistableRecipe.getVisibleColumnsInOrder().addAll(Arrays.asList("merchandiseId", "name", "newPriceWithoutVAT", "newPriceWithVAT"));
        // Three of the editable columns (the two difference amounts and the percentage) are not in
        // the initial visible list.
        garrevexTablePersistableRecipe.getEditableColumns().addAll(Arrays.asList("newPriceWithoutVAT", "newPriceWithVAT", "differenceWithoutVAT", "differenceWithVAT", "differencePercent"));
        // The percentage column is bold and italic both for ordinary values and for negative
        // amounts.
        garrevexTablePersistableRecipe.getColumnBoldness().put("differencePercent", true);
        garrevexTablePersistableRecipe.getColumnBoldnessNegativeAmount().put("differencePercent", true);
        garrevexTablePersistableRecipe.getColumnItalicness().put("differencePercent", true);
        garrevexTablePersistableRecipe.getColumnItalicnessNegativeAmount().put("differencePercent", true);
        // The default sort is by old price without VAT, which is also not in the initial visible
        // list.
        garrevexTablePersistableRecipe.setSortingColumn("oldPriceWithoutVAT");

        return GarrevexTableFactory.createTable(garrevexTablePersistableRecipe, rows, new MerchandisePriceChangeRow());
    }

}
