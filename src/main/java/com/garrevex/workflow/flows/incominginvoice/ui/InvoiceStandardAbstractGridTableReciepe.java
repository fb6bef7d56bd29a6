/*
 * Default table layout for the invoice grid, stored under the file name given to the constructor.
 * It gives display names to three coding columns and sets which columns are shown by default, in
 * what order, and which ones get a sum.
 */
package com.garrevex.workflow.flows.incominginvoice.ui;

import com.garrevex.gui.table.api.recipe.storage.tablesettings.GarrevexTablePersistableRecipe;

import java.util.Arrays;
import java.util.List;

public class InvoiceStandardAbstractGridTableReciepe extends GarrevexTablePersistableRecipe {

    @Override
    public String translateColumnName(String columnKey) {
        // Matching ignores case, so "Account" and "ACCOUNT" both become "Kontoer". Any other key
        // uses the parent's translation.
        if ("account".equalsIgnoreCase(columnKey)) {
            return "Kontoer";
        }
        if ("project".equalsIgnoreCase(columnKey)) {
            return "Prosjekter";
        }
        if ("department".equalsIgnoreCase(columnKey)) {
            return "Avdelinger";
        }
        return super.translateColumnName(columnKey);
    }

    public InvoiceStandardAbstractGridTableReciepe(String defaultFileName) {
        super(defaultFileName);

        // The columns are appended to the list the parent returns, so anything already in it stays
        // ahead of them.
        List<String> visibleColumnsInOrder = getVisibleColumnsInOrder();

        visibleColumnsInOrder.addAll(Arrays.asList(
                "validationErrorMessage",
                "foring",
                "art",
                "supplierIdAndName",
                "fakturanr",
                "fakturadato",
                "forfallsdato",
                "fakturabelop",
                "mva_sum",
                "bankkontonr",
                "kid",
                "account",
                "department",
                "project",
                "notat",
                "source",
                "opprettetdato"
        ));

        // Keys are separated by single spaces, including where the string pieces join, so the
        // split yields exactly one key per name. Each key is then flagged true in the column sum
        // map.
        String autoSumOnKeys = "mva_1_grl mva_2_grl mva_3_grl mva_4_grl mva_5_grl mva_6_grl"
                + " mva_1_belop mva_2_belop mva_3_belop mva_6_belop mva_sum"
                + " fakturabelop mva_grl_sum reklamasjon_belop";
        for (String k : autoSumOnKeys.split(" ")) {
            getColumnSum().put(k, true);
        }

    }

}
