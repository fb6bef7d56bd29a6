/*
 * Sets ENDRETDATO to the current time on every kunde row whose ENDRETDATO is earlier than a fixed
 * cutoff timestamp. Rows where it is NULL never match. Any SQLException is logged and true is
 * returned.
 */
package com.garrevex.olfi.services.maintenance;

import com.garrevex.db.jData;

import java.sql.SQLException;
import java.util.logging.Level;
import java.util.logging.Logger;

public class FWCustomerIdFix extends OneTimeMaintenance {

    @Override
    public String getId() {
        return "fwKundeIdFuckup3";
    }

    @Override
    public boolean executeMaintenance() {
        try (jData sql = new jData()) {
            sql.updatePreparedStatment("update kunde set ENDRETDATO = now() where ENDRETDATO < '2016-07-02 00:00:00'");
        } catch (SQLException ex) {
            Logger.getLogger("sql").log(Level.SEVERE, null, ex);
        }
        return true;
    }
    
}
