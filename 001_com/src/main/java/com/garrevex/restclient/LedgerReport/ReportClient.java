package com.garrevex.restclient.LedgerReport;

import io.swagger.client.model.Ledgertransaction;

import java.util.List;

public class ReportClient {

    public static List<Ledgertransaction> getReportData(int arg0, int arg1, int arg2) {
        // TODO-PC
        return null;
    }

}
