package com.garrevex.olfi.modules.report.customgridreports.cashflow;

import com.garrevex.gui.table.api.models.GarrevexTableSumFooterModel;

/**
 * Brukes eksklusivt til sumtall i kontantstrøm
 */
public class CashFlowReportSumRow extends CashFlowReportRow implements GarrevexTableSumFooterModel.CustomizeableSumRow { // Only used for the calculations "diff" and "saldo"

    /**
     * Returning false keeps the diff and balance rows out of the table footer sum, since adding
     * them there would count amounts twice.
     */
    @Override
    public boolean isSumThisRow() {
        return false;
    }
}
