/*
 * Sets MVAKODEID to 0 on the five mvabehandlingskode rows with MVABEHANDLINGSKODEID 71 to 75, one
 * update each. It returns true without checking whether any row was found.
 */
package com.garrevex.olfi.services.maintenance;

import com.garrevex.db.SqlUtil;

public class SeptVATCodeFix extends OneTimeMaintenance {

    @Override
    public String getId() {
        return "SeptVATCodeFix";
    }

    @Override
    public boolean executeMaintenance() {
        SqlUtil.execUpdate("UPDATE `mvabehandlingskode` SET `MVAKODEID`='0' WHERE (`MVABEHANDLINGSKODEID`='71')");
        SqlUtil.execUpdate("UPDATE `mvabehandlingskode` SET `MVAKODEID`='0' WHERE (`MVABEHANDLINGSKODEID`='72')");
        SqlUtil.execUpdate("UPDATE `mvabehandlingskode` SET `MVAKODEID`='0' WHERE (`MVABEHANDLINGSKODEID`='73')");
        SqlUtil.execUpdate("UPDATE `mvabehandlingskode` SET `MVAKODEID`='0' WHERE (`MVABEHANDLINGSKODEID`='74')");
        SqlUtil.execUpdate("UPDATE `mvabehandlingskode` SET `MVAKODEID`='0' WHERE (`MVABEHANDLINGSKODEID`='75')");
        return true;
    }

}
