/*
 * Runs the basis-data importer's country register update as a maintenance step, printing the stack
 * trace of any exception and returning true whether or not the update threw.
 */
package com.garrevex.olfi.services.maintenance;

import com.garrevex.olfi.modules.commonroutines.systemroutines.basisdata.BasisDataImporter;

public class CountryCodeMaintenance extends OneTimeMaintenance {

    @Override
    public String getId() {
        return "CountryCodeMaintenance";
    }

    @Override
    public boolean executeMaintenance() {
        try {
            BasisDataImporter.updateCountryRegister();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }
    
}
