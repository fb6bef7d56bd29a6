/*
 * One-time maintenance task that sets VAT code 7 on the VAT treatment row whose id is 25.
 */
package com.garrevex.olfi.services.maintenance.accounting;

import com.garrevex.db.SqlUtil;
import com.garrevex.olfi.services.maintenance.OneTimeMaintenance;

public class MVATreatment25ToVATCode7 extends OneTimeMaintenance {

    @Override
    public String getId() {
        return "MVATreatment25ToVATCode7-2";
    }

    @Override
    public boolean executeMaintenance() {
        SqlUtil.execUpdate("update mvabehandlingskode set MVAKODEID = 7 where MVABEHANDLINGSKODEID = 25");
        // Reports success whatever number of rows the update changed, including none.
        return true;
    }
}
