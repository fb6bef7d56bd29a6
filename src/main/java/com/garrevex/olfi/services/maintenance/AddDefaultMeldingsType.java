/*
 * Rebuilds the meldingstype table from the MeldingsType enum. It first empties the table, then
 * inserts one row per enum constant with that constant's id and navn. Both steps share one jData
 * connection, which try-with-resources closes.
 */
package com.garrevex.olfi.services.maintenance;

import com.garrevex.db.jData;
import com.garrevex.olfi.modules.ordre.utils.MeldingsType;

import java.sql.SQLException;
import java.util.logging.Level;
import java.util.logging.Logger;

public class AddDefaultMeldingsType extends OneTimeMaintenance {

    @Override
    public String getId() {
        // The id includes the constant count. With 5 constants it reads AddDefaultMeldingsType_5,
        // and it changes whenever a constant is added or removed.
        return "AddDefaultMeldingsType_" + MeldingsType.values().length;
    }

    @Override
    public boolean executeMaintenance() {
        try (jData sql = new jData()) {
            sql.updatePreparedStatment("delete from `meldingstype`");
            for(MeldingsType t : MeldingsType.values()) {
                sql.queryUpdateInt("INSERT INTO `meldingstype` (`MELDINGSTYPEID`, `NAVN`) VALUES ('" + t.getId() + "', '" + t.getNavn() + "')");
            }
        } catch (SQLException ex) {
            Logger.getLogger("sql").log(Level.SEVERE, null, ex);
        }
        return true;
    }
    
}
