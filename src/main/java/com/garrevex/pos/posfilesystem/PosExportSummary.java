/*
 * Holds public int counters, all starting at zero, for files read, transactions and each kind of
 * exported data; reset() sets every one of them back to zero so one instance can be reused.
 */
package com.garrevex.pos.posfilesystem;

public class PosExportSummary {
    public int noOfFilesRead = 0;
    public int noOfTransactions = 0;

    public int merchandise = 0;
    public int merchandiseCategories = 0;
    public int merchandiseGroups = 0;
    public int employees = 0;
    public int customers = 0;
    public int taxData = 0;

    public void reset() {
        noOfFilesRead = 0;
        noOfTransactions = 0;

        merchandise = 0;
        merchandiseCategories = 0;
        merchandiseGroups = 0;
        employees = 0;
        customers = 0;
        taxData = 0;
    }
}
