/*
 * Holds the production-alternatives table for the merchandise picked in the merchandise table and
 * links it to the recipe viewer. Each choice discards the old table, builds a new one and clears
 * the recipe viewer. The table is also redrawn when the model reports rawMaterialAvailable.
 */
package com.garrevex.olfi.modules.varer.productionsuggestion.report.ui;

import com.garrevex.gui.components.ZPanel;
import com.garrevex.olfi.modules.varer.productionsuggestion.report.model.ProductionMerchandise;
import com.garrevex.olfi.modules.varer.productionsuggestion.report.model.ProductionRow;
import com.garrevex.olfi.modules.varer.productionsuggestion.report.model.ReportModel;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.List;

public class MerchandiseProductionViewer extends ZPanel implements PropertyChangeListener
{
    private final ReportModel model;
    private final RecipeViewer viewer;
    private ProductionReportProductionAlternativesTable currentTable;

    public MerchandiseProductionViewer(ReportModel model, RecipeViewer viewer)
    {
        this.model = model;
        this.viewer = viewer;
        // Called before listening starts so a table is present from the start; model and viewer
        // must already be set because this call uses both.
        setMerchandiseToShow(null);
        model.addPropertyChangeListener(this);
    }

    public void setMerchandiseToShow(ProductionMerchandise productionMerchandise)
    {
        removeAll();
        List<ProductionRow> productionRowsForMerchandise = model.getProductionRowsForMerchandise(productionMerchandise);
        if (productionRowsForMerchandise == null) {
            productionRowsForMerchandise = new ArrayList<>();
        }
        
        add(currentTable = new ProductionReportProductionAlternativesTable(model, viewer, productionRowsForMerchandise));
        updateUI();
        // The recipe viewer is reset here; once the new table finishes loading it selects its
        // first row, which is then shown instead.
        viewer.setRowToShow(null, null);
    }

    @Override
    public void propertyChange(PropertyChangeEvent evt)
    {
        if ("rawMaterialAvailable".equals(evt.getPropertyName())) {
            if (currentTable != null) {
                currentTable.updateUI();
            }
        }
    }
}
