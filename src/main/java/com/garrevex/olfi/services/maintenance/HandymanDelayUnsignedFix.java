/*
 * Alters the hode table so that DELAY becomes a signed int(10). An SQLException is rethrown as a
 * RuntimeException, so true is returned only after the statement succeeds.
 */
package com.garrevex.olfi.services.maintenance;

import com.garrevex.db.jData;

import java.sql.SQLException;

public class HandymanDelayUnsignedFix extends OneTimeMaintenance {

    @Override
    public String getId() {
        return "HandymanDelayUnsignedFix";
    }

    @Override
    public boolean executeMaintenance() {
        try (jData sql = new jData()) {
            sql.updatePreparedStatment("alter table hode modify DELAY int(10) signed");
        } catch (SQLException ex) {
            throw new RuntimeException(ex);
        }
        return true;
    }
    
}
