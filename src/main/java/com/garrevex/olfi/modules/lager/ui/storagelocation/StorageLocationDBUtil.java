/*
 * Static queries that turn database rows into IdNameRow lists for the combo tables. Whole-table
 * and filtered reads go through DBService, with setWhere where needed, and copy each ModelList
 * line into a StorageRow, LocationRow or Trelast_SoneRow. The merchandise-based reads first
 * collect distinct ids from varelokasjon with a raw jData query and then load each object by id.
 * Every public method builds its own DBService or jData, so calls share no state.
 */
package com.garrevex.olfi.modules.lager.ui.storagelocation;

import com.garrevex.dataObjects.lagerObject;
import com.garrevex.dataObjects.lokasjonObject;
import com.garrevex.dataObjects.trelast_soneObject;
import com.garrevex.dataObjects.utils.ModelList;
import com.garrevex.dataObjects.utils.ModelObject;
import com.garrevex.db.DBService;
import com.garrevex.db.jData;
import com.garrevex.gui.components.idnamecombotable.IdNameRow;

import java.util.ArrayList;

public class StorageLocationDBUtil {

    public static ArrayList<IdNameRow> getStorages() {
        DBService db = new DBService(lagerObject.class);

        ModelList dbList = db.getAll(false, 0);

        // Presized to the row count, and rows keep the order of the ModelList.
        ArrayList<IdNameRow> rows = new ArrayList<IdNameRow>(dbList.getAntLinjer());
        for (int i = 0; i < dbList.getAntLinjer(); i++) {
            rows.add(new StorageRow((lagerObject) dbList.getLinje(i)));
        }
        return rows;
    }

    /**
     * Get no duplicate Storages that Merchandise are in storage location
     */
    public static ArrayList<IdNameRow> getStoragesForMerchandise(final String merchandiseID) {
        ArrayList<String> storageIDs = new ArrayList<String>();

        // The jData is closed in finally, so it is closed even when the query or a read throws.
        jData sql = new jData();
        try {
            // DISTINCT lists each storage once even when the merchandise sits in several of its
            // locations. The merchandise id passes through escapeSql.
            sql.query("SELECT DISTINCT LAGERID FROM varelokasjon WHERE vareid = '" + escapeSql(merchandiseID) + "'");
            if (sql.gotoFirst()) {
                do {
                    storageIDs.add(sql.getPropertyString("LAGERID"));
                } while (sql.gotoNext());
            }
        } finally {
            sql.close();
        }

        // One DBService is reused: each hente loads the object for that id before getModel is
        // read, so rows follow the order of the ids from the query.
        DBService db = new DBService<lagerObject>(lagerObject.class);
        ArrayList<IdNameRow> rows = new ArrayList<IdNameRow>(storageIDs.size());
        for (String storage : storageIDs) {
            db.hente(ModelObject.DATA_EQUAL, storage);
            rows.add(new StorageRow((lagerObject) db.getModel()));
        }
        return rows;
    }

    public static ArrayList<IdNameRow> getLocationForStorage(final StorageRow row) {
        // Parses the row's text id, so a non-numeric id throws NumberFormatException.
        return getLocationForStorage(Integer.parseInt(row.getId()));
    }

    public static ArrayList<IdNameRow> getLocationForStorage(final int storageID) {
        DBService db = new DBService(lokasjonObject.class);
        // Only locations whose lagerid equals the given id are read, so an unknown id gives an
        // empty list.
        db.setWhere("lagerid", storageID);

        ModelList dbList = db.getAll(false, 0);
        ArrayList<IdNameRow> rows = new ArrayList<IdNameRow>(dbList.getAntLinjer());
        for (int i = 0; i < dbList.getAntLinjer(); i++) {
            rows.add(new LocationRow((lokasjonObject) dbList.getLinje(i)));
        }


        return rows;

    }

    public static ArrayList<IdNameRow> getSperretLocationList() {
        DBService db = new DBService(lokasjonObject.class);
        // Keeps only locations whose sperret column equals 1.
        db.setWhere("sperret", 1);

        ModelList dbList = db.getAll(false, 0);
        ArrayList<IdNameRow> rows = new ArrayList<IdNameRow>(dbList.getAntLinjer());
        for (int i = 0; i < dbList.getAntLinjer(); i++) {
            rows.add(new LocationRow((lokasjonObject) dbList.getLinje(i)));
        }


        return rows;

    }

    /**
     * Get no double locations from current storageID in which the
     * merchandise is located.
     */
    public static ArrayList<IdNameRow> getLocationForStorageAndMerchandise(final int storageID, final String merchandiseID) {
        ArrayList<String> locationIDs = new ArrayList<String>();

        jData sql = new jData();
        try {
            // storageID is an int and is concatenated as it is; only the merchandise id is
            // escaped.
            sql.query("SELECT DISTINCT LOKASJONID FROM varelokasjon WHERE vareid = '" + escapeSql(merchandiseID) + "' AND LAGERID=" + storageID);
            if (sql.gotoFirst()) {
                do {
                    locationIDs.add(sql.getPropertyString("LOKASJONID"));
                } while (sql.gotoNext());
            }
        } finally {
            sql.close();
        }
        DBService db = new DBService<lokasjonObject>(lokasjonObject.class);
        ArrayList<IdNameRow> rows = new ArrayList<IdNameRow>(locationIDs.size());
        for (String location : locationIDs) {
            db.hente(ModelObject.DATA_EQUAL, location);
            rows.add(new LocationRow((lokasjonObject) db.getModel()));
        }
        return rows;
    }

    /**
     * With visKunActive true, rows whose isActiveRow is false are dropped; with false, every row
     * is kept. For example, three sones with one passiv give two rows or three.
     */
    public static ArrayList<IdNameRow> getTrelast_SoneList(boolean visKunActive) {
        DBService db = new DBService(trelast_soneObject.class);

        ModelList dbList = db.getAll(false, 0);
        ArrayList<IdNameRow> rows = new ArrayList<IdNameRow>(dbList.getAntLinjer());
        for (int i = 0; i < dbList.getAntLinjer(); i++) {
            Trelast_SoneRow row = new Trelast_SoneRow((trelast_soneObject) dbList.getLinje(i));
            if (visKunActive) {
                if (row.isActiveRow()) {
                    rows.add(row);
                }
            } else {
                rows.add(row);
            }
        }
        return rows;
    }

    // doubles single quotes so the value stays inside its SQL string literal
    private static String escapeSql(final String value) {
        // String.valueOf turns a null argument into the text "null" rather than throwing, so for
        // example a'b becomes a''b.
        return String.valueOf(value).replace("'", "''");
    }
}
