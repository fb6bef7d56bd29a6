package com.garrevex.olfi.modules.report.xlrapporten.cloud;

import java.util.ArrayList;
import java.util.List;

/**
 * The accounting and budget figures sent to the cloud BI service as JSON: one row per account
 * and type.
 */
public class Z360Data {

    /**
     * Starts empty. The getter returns this same list, so rows added through it are what gets
     * sent.
     */
    private List<AccountingModel> accountingData = new ArrayList<AccountingModel>();

    public List<AccountingModel> getAccountingData() {
        return accountingData;
    }
}
