/*
 * Deletes every bankkonto_leverandor row whose BANKKONTO and IBAN are both null or empty. Any
 * SQLException is logged, and the method returns true either way.
 */
package com.garrevex.olfi.services.maintenance;

import com.garrevex.db.jData;

import java.sql.SQLException;
import java.util.logging.Level;
import java.util.logging.Logger;

public class DeleteEmptyBankAccounts extends OneTimeMaintenance {

    @Override
    public String getId() {
        return "DeleteEmptyBankAccounts";
    }

    @Override
    public boolean executeMaintenance() {
        try (jData sql = new jData()) {
            // Both columns must be blank. A row with only an IBAN or only an account number is
            // kept, and NULL and an empty string are treated alike.
            sql.updatePreparedStatment("delete FROM `bankkonto_leverandor` where "
                    + "(bankkonto_leverandor.BANKKONTO is null "
                        + "or bankkonto_leverandor.BANKKONTO = '') "
                    + "and "
                    + "(bankkonto_leverandor.IBAN is null "
                        + "or bankkonto_leverandor.IBAN ='')");
        } catch (SQLException ex) {
            Logger.getLogger("sql").log(Level.SEVERE, null, ex);
        }
        return true;
    }
    
}
