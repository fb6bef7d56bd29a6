/*
 * Keeps totals in step when a ProductionRow's amountToProduce changes. It applies the difference
 * to the parent merchandise's produced and remaining amounts. Then, for each raw material of the
 * row, it changes the available stock in ReportModel by the per-unit usage times that difference.
 * Status and material-row updates run only after setInitCompleted(true); until then only amounts
 * and remaining stock are adjusted.
 */
package com.garrevex.olfi.modules.varer.productionsuggestion.report.model;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.math.BigDecimal;
import java.util.Set;

public class ProductionRowAmountToProduceListener implements PropertyChangeListener {

    private final ReportModel model;
    private boolean initCompleted = false;

    public ProductionRowAmountToProduceListener(ReportModel model) {
        this.model = model;
    }
    
    
    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        // The event source must be a ProductionRow or the cast throws ClassCastException; events
        // for any other property are ignored.
        ProductionRow row = (ProductionRow) evt.getSource();
        String propertyName = evt.getPropertyName();
        if ("amountToProduce".equals(propertyName)) {
            BigDecimal oldValue = evt.getOldValue() != null ? (BigDecimal) evt.getOldValue() : BigDecimal.ZERO;
            BigDecimal newValue = evt.getNewValue() != null ? (BigDecimal) evt.getNewValue() : BigDecimal.ZERO;

            BigDecimal totalAmountToProduceForMerchandise = row.parent.getAmountToProduce();
            // Example: parent at 10 and the row changed from 4 to 6 give 10 - 4 + 6 = 12; with a
            // total of 20 the remaining becomes 8.
            totalAmountToProduceForMerchandise = totalAmountToProduceForMerchandise.subtract(oldValue).add(newValue);
            row.parent.setAmountToProduce(totalAmountToProduceForMerchandise);
            row.parent.setAmountToProduceRemaining(row.parent.getAmountToProduceTotal().subtract(row.parent.getAmountToProduce()));

            Set<RawMaterial> rawMaterialFor = ReportModelHelper.getRawMaterialFor(model, row);
            

            for (RawMaterial rawMaterial : rawMaterialFor) {
                BigDecimal requiredToProduceOne = ReportModelHelper.getRawMaterialUsageForRecipeToProduceOneBaseUnit(model,rawMaterial, row);
                BigDecimal oldAmount = requiredToProduceOne.multiply(oldValue);
                BigDecimal newAmount = requiredToProduceOne.multiply(newValue);
                System.out.println("requiredToProduceOne: " + requiredToProduceOne);
                // Old minus new: with 0.5 needed per unit and 4 to 6 units, this is 2 - 3 = -1, so
                // growing production passes a negative amount.
                BigDecimal amountToModifyBy = oldAmount.subtract(newAmount);
                model.modifyRawMaterialAvailable(rawMaterial, amountToModifyBy);
                // Called once per raw material with the same arguments, and not at all when the
                // row has no raw materials.
                ReportModelHelper.updateAmountRemaining(model, row.getStorageId(), row.getMerchandiseToProduceId(), row.getUnitToProduceId());
                if (initCompleted) {
                    ReportModelHelper.updateStatusForAllRowsWithMaterial(model, rawMaterial);
                    ReportModelHelper.updateProductionMaterialRowsForProductionRow(model, row);

                }
            }
        }
    }

    public boolean isInitCompleted() {
        return initCompleted;
    }

    public void setInitCompleted(boolean initCompleted) {
        this.initCompleted = initCompleted;
    }
    
}
