/*
 * Gives each bankkonto_leverandor row lacking a uuid a new value from the database's uuid()
 * function. It then stamps endretdato on all leverandor rows and returns true.
 */
package com.garrevex.olfi.services.maintenance;

import com.garrevex.db.SqlUtil;

public class SupplierUUID2016Fix extends OneTimeMaintenance {

    @Override
    public String getId() {
        return "SupplierUUID2016Fix";
    }

    @Override
    public boolean executeMaintenance() {
        SqlUtil.execUpdate("update bankkonto_leverandor set uuid = uuid() where uuid is null");
        SqlUtil.execUpdate("update leverandor set endretdato = now()");
        return true;
    }

}
