/*
 * Carries a list of ids and an int type for a balance update; type reads 0 and ids null until set.
 */
package com.garrevex.restclient.ERPLedgerBalanceUpdateApi.model;

import java.util.List;

public class BalanceUpdateRequest {
    private List<Long> ids;
    private int type;

    public void setIds(List<Long> ids) {
        this.ids = ids;
    }

    public void setType(int type) {
        this.type = type;
    }

}
