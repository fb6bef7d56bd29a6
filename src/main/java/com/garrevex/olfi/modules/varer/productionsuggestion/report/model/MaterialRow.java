/*
 * Extends a raw-material key (merchandise, unit, storage) with a total amount and an amount after
 * production. equals and hashCode are inherited from RawMaterial, so two rows with the same key
 * are equal whatever their amounts, and a row matches its RawMaterial in hashed lookups.
 */
package com.garrevex.olfi.modules.varer.productionsuggestion.report.model;

import java.math.BigDecimal;

public class MaterialRow extends RawMaterial {
    private BigDecimal totalAmount;
    private BigDecimal amountAfterProduction;

    public MaterialRow(String rawMaterialMerchandiseId, String rawMaterialUnitId, int storage, BigDecimal totalAmount, BigDecimal amountAfterProduction) {
        super(rawMaterialMerchandiseId, rawMaterialUnitId, storage);
        this.totalAmount = totalAmount;
        this.amountAfterProduction = amountAfterProduction;
    }

    public MaterialRow(RawMaterial mat, BigDecimal totalAmount, BigDecimal amountAfterProduction) {
        // Copies only the three key fields of mat; the amounts come from the arguments.
        this(mat.getRawMaterialMerchandiseId(), mat.getRawMaterialUnitId(), mat.getStorage(), totalAmount, amountAfterProduction);
    }

    public MaterialRow() {
        // The null unit becomes an empty string in the RawMaterial constructor, while both amounts
        // stay null.
        this(null, null, 0, null, null);
    }

    public BigDecimal getAmountAfterProduction() {
        return amountAfterProduction;
    }

    public void setAmountAfterProduction(BigDecimal amountAfterProduction) {
        this.amountAfterProduction = amountAfterProduction;
    }

    public BigDecimal getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(BigDecimal totalAmount) {
        this.totalAmount = totalAmount;
    }

}
