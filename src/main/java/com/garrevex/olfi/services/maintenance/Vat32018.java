/*
 * Loads the mvakode object with id 3 through DBService, sets its percent to 12 and its name to
 * match, and saves it back. The getId value Vat3Fix differs from the class name.
 */
package com.garrevex.olfi.services.maintenance;

import com.garrevex.dataObjects.mvakodeObject;
import com.garrevex.db.DBService;

import java.math.BigDecimal;

public class Vat32018 extends OneTimeMaintenance {

    @Override
    public String getId() {
        return "Vat3Fix";
    }

    @Override
    public boolean executeMaintenance() {
        // her velger vi å endre prosenten til vat sats 3
        DBService<mvakodeObject> s = new DBService<>(mvakodeObject.class);
        mvakodeObject objectbyId = s.getObjectbyId(3);
        objectbyId.setProsent(new BigDecimal(12));
        objectbyId.setNavn("Sats 3, 12%");
        s.lagre(objectbyId);

    
    return true;
    }

}
