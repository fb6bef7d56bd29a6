/*
 * Marks each project that a byraa_klient row points to as an agency-client project, as a one-time
 * maintenance step. It reads the non-null prosjektid values, joins them into an IN list, and sets
 * SYSTEMTYPEID on the matching prosjekt rows to the AGENCY_CLIENT type id.
 */
package com.garrevex.olfi.modules.agency.maintenance;

import com.garrevex.db.SqlUtil;
import com.garrevex.olfi.modules.project.ProjectSystemTypes;
import com.garrevex.olfi.services.maintenance.OneTimeMaintenance;

import java.util.List;

public class AgencyProjectSystemTypeFix extends OneTimeMaintenance {

    @Override
    public String getId() {
        return "AgencyProjectSystemTypeFix";
    }

    @Override
    public boolean executeMaintenance() {
        List<String> list = SqlUtil.getAllStringsFromFirstColumn("select prosjektid from byraa_klient where prosjektid is not null");
        // With no linked projects no UPDATE runs, so no statement with an empty IN list is built,
        // and the step still reports success.
        if (!list.isEmpty()) {
            String listToSqlListInStatement = SqlUtil.listToSqlListInStatement(list, true);
            SqlUtil.execUpdate("UPDATE prosjekt SET SYSTEMTYPEID="+ProjectSystemTypes.AGENCY_CLIENT.getTypeId()+" WHERE PROSJEKTID in ("+listToSqlListInStatement+")");
        }
        return true;
    }

}
