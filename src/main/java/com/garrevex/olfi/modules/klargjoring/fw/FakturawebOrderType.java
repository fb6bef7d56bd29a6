/*
 * Defines three Fakturaweb invoice views, each pairing an invoice search filter with a factory for
 * its table layout. Each constant starts with a blank InvoiceSearchCriteriaDTO, and the static
 * block then switches on the include flags that set what the view fetches. Callers read the filter
 * through getSearchCriteria and use getTableRecipeProvider to build a fresh table recipe.
 */
package com.garrevex.olfi.modules.klargjoring.fw;

import com.garrevex.gui.table.api.recipe.storage.tablesettings.GarrevexTablePersistableRecipe;
import com.garrevex.gui.table.helper.GarrevexTableHelper;
import com.garrevex.web.client.invoice.InvoiceSearchCriteriaDTO;
import com.garrevex.web.client.invoice.InvoiceSearchResultDTO;

import java.util.Arrays;

public enum FakturawebOrderType {
    
    /**
     * Each createRecipe call builds a new recipe under its own name. It lists the visible columns
     * in display order and marks every decimal field of InvoiceSearchResultDTO as summable.
     */
    OFFER(new InvoiceSearchCriteriaDTO(), () -> {
        GarrevexTablePersistableRecipe recipe = new GarrevexTablePersistableRecipe("fwOrdersOffer");
        
        recipe.getVisibleColumnsInOrder().addAll(Arrays.asList("customerId", "customerName", "offerNo", "contactReferenceId", "yourReferenceId", "invoiceAmount"));
        
        GarrevexTableHelper.setAllDecimalFieldsSummable(recipe, InvoiceSearchResultDTO.class);
        
        return recipe;
    }),
    /**
     * Uses the same columns as OFFER, with purchaseOrderNo added after offerNo.
     */
    ORDER(new InvoiceSearchCriteriaDTO(), () -> {
        GarrevexTablePersistableRecipe recipe = new GarrevexTablePersistableRecipe("fwOrdersOrder");
        
        recipe.getVisibleColumnsInOrder().addAll(Arrays.asList("customerId", "customerName", "offerNo", "purchaseOrderNo", "contactReferenceId", "yourReferenceId", "invoiceAmount"));
        
        GarrevexTableHelper.setAllDecimalFieldsSummable(recipe, InvoiceSearchResultDTO.class);
        
        return recipe;
    }),
    /**
     * Uses OFFER's columns, with invoiceDate and invoiceDueDate added at the end.
     */
    INVOICED(new InvoiceSearchCriteriaDTO(), () -> {
        GarrevexTablePersistableRecipe recipe = new GarrevexTablePersistableRecipe("fwOrdersInvoice");
        
        recipe.getVisibleColumnsInOrder().addAll(Arrays.asList("customerId",
                                                               "customerName",
                                                               "offerNo",
                                                               "contactReferenceId",
                                                               "yourReferenceId",
                                                               "invoiceAmount",
                                                               "invoiceDate",
                                                               "invoiceDueDate"));
        
        GarrevexTableHelper.setAllDecimalFieldsSummable(recipe, InvoiceSearchResultDTO.class);
        
        return recipe;
    });
    
    private final InvoiceSearchCriteriaDTO searchCriteria;
    private final TableRecipeProvider tableRecipeProvider;
    
    static {
        OFFER.searchCriteria.setIncludeOffer(true);
        
        ORDER.searchCriteria.setIncludeDraft(true);
        
        INVOICED.searchCriteria.setIncludeCreditNote(true);
        INVOICED.searchCriteria.setIncludePaid(true);
        INVOICED.searchCriteria.setIncludeUnpaid(true);
    }
    
    FakturawebOrderType(final InvoiceSearchCriteriaDTO searchCriteria, final TableRecipeProvider tableRecipeProvider) {
        this.searchCriteria = searchCriteria;
        this.tableRecipeProvider = tableRecipeProvider;
    }
    
    /**
     * Returns the constant's own instance, not a copy, so any change a caller makes stays in place
     * for every later user of this type.
     */
    public InvoiceSearchCriteriaDTO getSearchCriteria() {
        return searchCriteria;
    }
    
    public TableRecipeProvider getTableRecipeProvider() {
        return tableRecipeProvider;
    }
}
