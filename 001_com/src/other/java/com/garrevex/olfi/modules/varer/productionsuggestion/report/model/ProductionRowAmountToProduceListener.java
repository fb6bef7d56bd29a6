/*
 * Keeps a production row's parent totals and the model's raw material availability in step when
 * the row's amountToProduce changes, by applying the difference between old and new values instead
 * of recomputing. Status and material-row refreshes are held back until setInitCompleted(true) is
 * called.
 */
package com.garrevex.olfi.modules.varer.productionsuggestion.report.model;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.math.BigDecimal;
import java.util.Set;

public class ProductionRowAmountToProduceListener implements PropertyChangeListener {

    private final ReportModel model;
    /**
     * While false, only totals and availability move; the status and material-row refreshes below
     * are skipped.
     */
    private boolean initCompleted = false;

    public ProductionRowAmountToProduceListener(ReportModel model) {
        this.model = model;
    }

    @Override
    public void propertyChange(PropertyChangeEvent evt) {

        // The event source must be a ProductionRow; any other source throws ClassCastException.
        ProductionRow row = (ProductionRow) evt.getSource();
        String propertyName = evt.getPropertyName();
        final BigDecimal oldValue, newValue;
        if ("amountToProduce".equals(propertyName)) {
            // A null old or new value counts as zero, so a first assignment adds the full amount.
            oldValue = (evt.getOldValue() != null) ? (BigDecimal) evt.getOldValue() : BigDecimal.ZERO;
            newValue = (evt.getNewValue() != null) ? (BigDecimal) evt.getNewValue() : BigDecimal.ZERO;

            BigDecimal totalAmountToProduceForMerchandise = row.parent.getAmountToProduce();
            // Delta update: parent 10, old 3, new 5 gives 10 - 3 + 5 = 12.
            totalAmountToProduceForMerchandise = totalAmountToProduceForMerchandise.subtract(oldValue).add(newValue);
            row.parent.setAmountToProduce(totalAmountToProduceForMerchandise);
            row.parent.setAmountToProduceRemaining(row.parent.getAmountToProduceTotal().subtract(row.parent.getAmountToProduce()));

            Set<RawMaterial> rawMaterialFor = ReportModelHelper.getRawMaterialFor(model, row);
            for (RawMaterial material : rawMaterialFor) {
                BigDecimal requiredToProduceOne = ReportModelHelper.getRawMaterialUsageForRecipeToProduceOneBaseUnit(model, material, row);
                BigDecimal oldAmount = requiredToProduceOne.multiply(oldValue);
                BigDecimal newAmount = requiredToProduceOne.multiply(newValue);
                // Old minus new: usage 0.5, old 3, new 5 gives 1.5 - 2.5 = -1.0, passed for this
                // material.
                BigDecimal amountToModifyBy = oldAmount.subtract(newAmount);
                model.modifyRawMaterialAvailable(material, amountToModifyBy);

                // Runs once per material, and not at all when the row has no raw materials.
                ReportModelHelper.updateAmountRemaining(model, row.getStorageId(), row.getMerchandiseToProduceId(), row.getUnitToProduceId());
                if (initCompleted) {
                    ReportModelHelper.updateStatusForAllRowsWithMaterial(model, material);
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
