package com.garrevex.pos.posfilesystem;

import java.math.BigDecimal;

/**
 * Public counters and a BigDecimal sales total, all starting at zero; reset() returns each of the
 * five to zero so one instance can be reused.
 */
public class PosImportSummary {
    public int noOfFilesRead = 0;
    public int noOfTransactions = 0;
    public int noOfSales = 0;
    public BigDecimal totalSalesCurrency = BigDecimal.ZERO;
    public int noOfMerchandiseAdjustments = 0;

    public void reset() {
        noOfFilesRead = 0;
        noOfSales = 0;
        noOfTransactions = 0;

        this.totalSalesCurrency = BigDecimal.ZERO;

        this.noOfMerchandiseAdjustments = 0;
    }
}
