package com.velreza.utils;

import com.velreza.sync.SyncOrdre;
import com.velreza.ui.options.HandymanOptionsPage;
import com.garrevex.dataObjects.hodeObject;
import com.garrevex.db.DBService;
import com.garrevex.handyman.wrapper.HandymanConnection;

import java.util.ArrayList;
import java.util.List;

/**
 * Diverse verktøy for avstemning mot Handyman
 */
public class HandymanSyncUtil {

    /**
     * Eksporterer ordre med gitt hodeid til Handyman.
     * @param hodeid ID til ordrehodet
     * @return true når eksporten er utført
     * @throws HandymanException 
     */
    public static boolean exportOrderToHandyman(int hodeid) throws HandymanException {
        DBService<hodeObject> hdata = new DBService<hodeObject>(hodeObject.class);


        // The loaded head is passed on as is. No existence check is made here.
        hodeObject objectbyId = hdata.getObjectbyId(hodeid);

        return exportOrderToHandyman(objectbyId);
    }

    /**
     * Eksporterer ordrehodet til Handyman.
     * @param hode Ordrehodet som skal eksporteres
     * @return boolean
     * @throws HandymanException 
     */
    public static boolean exportOrderToHandyman(hodeObject hode) throws HandymanException {

        // Connection settings are read on every call, so changed options apply to the next export.
        HandymanConnection handymanConnection = HandymanOptionsPage.getHandymanConnectionData();

        SyncOrdre syncOrdre = new SyncOrdre();
        List<hodeObject> hodeList = new ArrayList<hodeObject>();
        hodeList.add(hode);
        syncOrdre.doExportObjects(hodeList, handymanConnection);


        // True means only that doExportObjects returned without throwing.
        return true;
    }

}
