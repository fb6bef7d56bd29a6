/*
 * Clears FREMMEDREF2 to an empty string on timer rows whose OPPRETTETDATO is before the fixed
 * cutoff in the WHERE clause, then returns true.
 */
package com.garrevex.olfi.services.maintenance;

import com.garrevex.db.SqlUtil;

/**
 * Fjern fremmedreferanse på timer opprettet før 2017.
 *
 */
public class RemoveForeignReferenceOnOldHours extends OneTimeMaintenance {

    @Override
    public String getId() {
        return "RemoveForeignReferenceOnOldHours";
    }

    @Override
    public boolean executeMaintenance() {
        SqlUtil.execUpdate("update timer set FREMMEDREF2 = '' where OPPRETTETDATO < '2017-01-01'");
        return true;
    }

}
