/*
 * Creates a new firmakonto object through the old EntityService, sets firmakonto id 85 and a fixed
 * name, saves it and returns true.
 */
package com.garrevex.olfi.services.maintenance;

import com.garrevex.dataObjects.firmakontoObject;
import com.garrevex.db.old.EntityService;

public class InsertCashDiscountAccounts extends OneTimeMaintenance {

    @Override
    public String getId() {
        return "InsertCashDiscountAccounts";
    }

    @Override
    public boolean executeMaintenance() {
        firmakontoObject f = EntityService.newObject(firmakontoObject.class);
        f.setFirmakontoid(85);
        f.setNavn("Kontantrabatt utg. faktura");
        EntityService.save(f);
        return true;
    }
}
