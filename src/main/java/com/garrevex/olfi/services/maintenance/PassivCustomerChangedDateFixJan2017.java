/*
 * Sets endretdato to the current time on every kunde row with PASSIV=1, and returns true without
 * checking what the update did.
 */
package com.garrevex.olfi.services.maintenance;

import com.garrevex.db.SqlUtil;

/**
 *
 * Enkelt update av endretdato for kunder som er passiv = 1
 *
 */
public class PassivCustomerChangedDateFixJan2017 extends OneTimeMaintenance  {
    @Override
    public boolean executeMaintenance() {
        SqlUtil.execUpdate("update kunde set endretdato = now() where PASSIV=1");
        return true;
    }

    @Override
    public String getId() {
        return "PassivCustomerChangedDateFixJan2017";
    }
    

}
