/*
 * Sets endretdato to the current time on every konto row, with no filter, and returns true
 * unconditionally.
 */
package com.garrevex.olfi.services.maintenance;

import com.garrevex.db.SqlUtil;

public class PortalChangedDateKontoPosterFix extends OneTimeMaintenance {

    @Override
    public String getId() {
        return "PortalChangedDateKontoPosterFix";
    }

    @Override
    public boolean executeMaintenance() {
        SqlUtil.execUpdate("update konto set endretdato = now()");
        return true;
    }

}
