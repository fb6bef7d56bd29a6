/*
 * A one-time maintenance task that sets systemtypeid to 1 on every project linked to an agency
 * client. executeMaintenance reads the linked project ids with one query and updates them with a
 * second statement. SQL errors in either step are only logged and the task still reports success.
 */
package com.garrevex.olfi.modules.agency.login;

import com.garrevex.db.SqlUtil;
import com.garrevex.db.jData;
import com.garrevex.olfi.services.maintenance.OneTimeMaintenance;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

public class AgencyProjectTypeConverterLoginListener extends OneTimeMaintenance {

    @Override
    public String getId() {
        return "AgencyProjectTypeRepair";
    }

    /*
     * Sets systemtypeid to 1 on all projects that are linked to an agency client.
     */
    @Override
    public boolean executeMaintenance() {
        List<String> allProjects = new ArrayList<>();
        try (jData sql = new jData()) {
            String query = "select prosjekt.prosjektid from prosjekt, byraa_klient where prosjekt.PROSJEKTID=byraa_klient.PROSJEKTID";
            Object[] params = {};
            ResultSet rs = sql.queryPreparedStatment(query, params);
            // first() returns false on an empty result, which leaves the list empty so the update
            // is skipped.
            if (rs.first()) {
                do {
                    allProjects.add(rs.getString(1));
                } while (rs.next());
            }
        } catch (SQLException ex) {
            Logger.getLogger("sql").log(Level.SEVERE, null, ex);
        }
        // Skipping the update when nothing is linked avoids building an empty IN list.
        if (!allProjects.isEmpty()) {
            try (jData sql = new jData()) {
                // The ids are written into the IN clause by SqlUtil.listToSqlListInStatement
                // rather than bound as parameters, which is why the parameter array is empty.
                String query = "update prosjekt set systemtypeid = 1 where prosjektid in (" + SqlUtil.listToSqlListInStatement(allProjects, true) + ")";
                Object[] params = {};
                 sql.updatePreparedStatment(query, params);
            } catch (SQLException ex) {
                Logger.getLogger("sql").log(Level.SEVERE, null, ex);
            }
        }
        // The result is true whether or not either SQL step failed.
        return true;
    }
}
