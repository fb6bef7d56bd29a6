/*
 * Panel that shows the recipe view for one production line. It requests a production suggestion
 * for the line's item, stock location and unit with quantity 1, and wraps it in a one-element
 * ReportModel for a RecipeViewer. It then finds the production row whose recipe id matches the
 * item's standard production and shows that row with the line's quantity.
 */
package com.garrevex.olfi.modules.varer.production.gui;

import com.garrevex.dataObjects.linjeObject;
import com.garrevex.dataObjects.produksjonObject;
import com.garrevex.gui.components.ZPanel;
import com.garrevex.olfi.modules.varer.production.MerchandiseProductionService;
import com.garrevex.olfi.modules.varer.productionsuggestion.MerchandiseProductionSuggestion;
import com.garrevex.olfi.modules.varer.productionsuggestion.ProductionSuggestionTable;
import com.garrevex.olfi.modules.varer.productionsuggestion.report.model.ProductionRow;
import com.garrevex.olfi.modules.varer.productionsuggestion.report.model.ReportModel;
import com.garrevex.olfi.modules.varer.productionsuggestion.report.ui.RecipeViewer;

import java.awt.BorderLayout;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class ProduksjonsDetaljer extends ZPanel {

    public ProduksjonsDetaljer(linjeObject l) {
        ProductionSuggestionTable.OrderKey orderKey = new ProductionSuggestionTable.OrderKey(l.getVareid(), l.getLagerid(), l.getEnhet());
        MerchandiseProductionSuggestion merchandiseProductionSuggestion = ProductionSuggestionTable.getMerchandiseProductionSuggestion(orderKey, new BigDecimal(1), BigDecimal.ZERO, BigDecimal.ZERO);
        List<MerchandiseProductionSuggestion> list = new ArrayList<>();
        list.add(merchandiseProductionSuggestion);
        ReportModel reportModel = new ReportModel(list);
        RecipeViewer recipeViewer = new RecipeViewer(reportModel);
        add(recipeViewer, BorderLayout.CENTER);

        // Only the first matching row is set and shown; if none matches, no amount is set and
        // setRowToShow is never called.
        produksjonObject standardProductionsForMerchandise = MerchandiseProductionService.getStandardProductionsForMerchandise(l.getVareid());
        int produksjonid = standardProductionsForMerchandise.getProduksjonid();
        List<ProductionRow> productionRows = reportModel.getProductionRows();
        for (ProductionRow productionRow : productionRows) {
            if (produksjonid == productionRow.getProductionRecipeId()) {
                // The row's amount is replaced with the line's antall, overriding the quantity of
                // 1 used when requesting the suggestion.
                productionRow.setAmountToProduce(l.getAntall());
                recipeViewer.setRowToShow(productionRow, l);
                break;
            }
        }

    }
}
