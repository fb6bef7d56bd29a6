/*
 * Sends one order record to Handyman. An order loaded by id, or passed in directly, is wrapped in
 * a one-element list and given to a syncer. The REST pilot flag chooses between a REST syncer with
 * a null connection and the classic syncer with the configured connection.
 */
package com.velreza.utils;

import com.velreza.sync.SyncOrdre;
import com.velreza.ui.options.HandymanOptionsPage;
import com.selmevik.sync.RestSyncOrdre;
import com.garrevex.dataObjects.hodeObject;
import com.garrevex.db.DBService;
import com.garrevex.handyman.wrapper.HandymanConnection;

import java.util.ArrayList;
import java.util.List;

public class HandymanSyncUtil {

    public static boolean exportOrderToHandyman(int hodeid) throws HandymanException {
        
        DBService<hodeObject> hdata = new DBService<hodeObject>(hodeObject.class);
        hodeObject objectbyId = hdata.getObjectbyId(hodeid);
        return exportOrderToHandyman(objectbyId);

    }

    public static boolean exportOrderToHandyman(hodeObject hode) throws HandymanException {
        boolean restMode = HandymanOptionsPage.isRestDepartmentPilot();
        HandymanConnection handymanConnection = restMode ? null : HandymanOptionsPage.getHandymanConnectionData();
        SyncOrdre syncer = restMode ? new RestSyncOrdre() : new SyncOrdre();

        List list = new ArrayList();
        list.add(hode);

        syncer.doExportObjects(list, handymanConnection);

        // Returns true whenever doExportObjects finishes without throwing; the value it returns is
        // not consulted.
        return true;
    }
}
