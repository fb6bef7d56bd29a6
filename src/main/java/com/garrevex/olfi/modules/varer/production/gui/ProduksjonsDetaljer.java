/*
 * Shows the recipe for one production line. It builds a production suggestion for the line's item,
 * warehouse and unit with a quantity of 1, wraps it in a report model and places a recipe viewer
 * in the center. It then picks the recipe id, taking fremmedref4 from the line or else the item's
 * standard production, and asks the viewer to show the matching production row with the line's
 * quantity. If no row has that id, no row is set on the viewer.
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

    public ProduksjonsDetaljer(linjeObject l, boolean approved) {
        ProductionSuggestionTable.OrderKey orderKey = new ProductionSuggestionTable.OrderKey(l.getVareid(), l.getLagerid(), l.getEnhet());
        MerchandiseProductionSuggestion merchandiseProductionSuggestion = ProductionSuggestionTable.getMerchandiseProductionSuggestion(orderKey, new BigDecimal(1), BigDecimal.ZERO, BigDecimal.ZERO);

        List<MerchandiseProductionSuggestion> list = new ArrayList<>();
        list.add(merchandiseProductionSuggestion);

        ReportModel reportModel = new ReportModel(list, approved);

        RecipeViewer recipeViewer = new RecipeViewer(reportModel);
        add(recipeViewer, BorderLayout.CENTER);

        // The standard production is always looked up, because it is the fallback whenever the
        // line holds no usable recipe id.
        produksjonObject standardProductionsForMerchandise = MerchandiseProductionService.getStandardProductionsForMerchandise(l.getVareid());
        int produksjonidStandard = standardProductionsForMerchandise.getProduksjonid();

        int produksjonid = produksjonidStandard;
        try {
            // "12" gives recipe 12; null, empty or non-numeric text throws, which is caught, and
            // the standard id stays.
            produksjonid = Integer.parseInt(l.getFremmedref4());
        } catch (Exception e) {
            // no valid recipe id on the line: keep the standard production
        }

        System.out.println("Vise detaljer for produksjon : " + produksjonid + "  standard : " + produksjonidStandard);

        List<ProductionRow> productionRows = reportModel.getProductionRows();
        // Only the first row with the chosen recipe id is used; its amount to produce is
        // overwritten with the line's quantity before it is shown.
        for (ProductionRow productionRow : productionRows) {
            if (produksjonid == productionRow.getProductionRecipeId()) {
                productionRow.setAmountToProduce(l.getAntall());
                recipeViewer.setRowToShow(productionRow, l);
                break;
            }
        }

    }

}
