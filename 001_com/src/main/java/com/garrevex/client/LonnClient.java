package com.garrevex.client;

import com.garrevex.lonn.LedgerAccountLogDTO;
import com.garrevex.lonn.SalaryRunLogDTO;

import java.util.ArrayList;
import java.util.List;

public class LonnClient {
    private List<SalaryRunLogDTO> nonSyncSalaryRunLogs;

    public LonnClient(ConnectionInformation arg0) {
        // TODO-PC ctor
    }

    public List<SalaryRunLogDTO> getNonSyncSalaryRunLogs() {
        if (nonSyncSalaryRunLogs == null) {
            nonSyncSalaryRunLogs = new ArrayList<SalaryRunLogDTO>();
        }
        return nonSyncSalaryRunLogs;
    }

    public LedgerAccountLogDTO getSalaryLedgerAccountDetails(int arg0) {
        // TODO-PC
        return null;
    }

    public Object markSalaryRunAsSync(Long arg0) {
        // TODO-PC
        return null;
    }

}
