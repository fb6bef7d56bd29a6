/*
 * Rows whose ProductionRowStatus can be read and replaced by status aggregation.
 */
package com.garrevex.olfi.modules.varer.productionsuggestion.report.model;

public interface RowStatusSupport {
    public ProductionRowStatus getRowStatus();
    public void setRowStatus(ProductionRowStatus status);
}
