/*
 * Default table setup for the grid: gives three column keys their display names and lists the
 * columns shown at start and those that show a sum.
 */
package com.garrevex.workflow.flows.other.ui;

import com.garrevex.gui.table.api.recipe.storage.tablesettings.GarrevexTablePersistableRecipe;

import java.util.Arrays;

public class OtherStandardAbstractGridTableReciepe extends GarrevexTablePersistableRecipe {

    @Override
    public String translateColumnName(String column) {
        // Keys are matched ignoring case, so "Account" and "ACCOUNT" both become Kontoer; any
        // other key goes to the parent's translation.
        if ("account".equalsIgnoreCase(column)) {
            return "Kontoer";
        }
        if ("project".equalsIgnoreCase(column)) {
            return "Prosjekter";
        }
        if ("department".equalsIgnoreCase(column)) {
            return "Avdelinger";
        }
        return super.translateColumnName(column);
    }

    public OtherStandardAbstractGridTableReciepe(String tableId) {
        super(tableId);

        // Appended, in this order, after whatever visible columns the parent constructor set up.
        this.getVisibleColumnsInOrder().addAll(Arrays.asList("validationErrorMessage", "art", "foring", "source", "opprettetdato", "notat"));

        // Each listed column is flagged true in the sum map; columns not in this list are not
        // touched here.
        for (String s : new String[]{"mva_1_grl", "mva_2_grl", "mva_3_grl", "mva_4_grl", "mva_5_grl", "mva_6_grl", "mva_1_belop", "mva_2_belop", "mva_3_belop", "mva_6_belop", "mva_sum", "fakturabelop", "mva_grl_sum", "reklamasjon_belop"}) {
            this.getColumnSum().put(s, true);
        }
    }
}
