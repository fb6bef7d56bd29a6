/*
 * Row states read and set through RowStatusSupport on production, merchandise and material rows.
 */
package com.garrevex.olfi.modules.varer.productionsuggestion.report.model;

public enum ProductionRowStatus {
    OK, IMPOSSIBLE, CONFLICT;
}
