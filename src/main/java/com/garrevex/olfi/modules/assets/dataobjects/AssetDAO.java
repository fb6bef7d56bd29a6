/*
 * Reads and writes anleggsregisterObject rows and their anleggsregisterutleieObject rental rows
 * through static methods. Each method builds a fresh database service for the entity class, adds
 * its filter conditions, then runs one query or one save, so no state carries between calls and
 * they can be called in any order. Rental queries are narrowed by ExpensesType: its table name is
 * matched against KUNDETYPE and its field name picks the id column. Single-row lookups declare
 * NotFoundException, which getActiveRentObjectForAsset throws itself when no open rental is found.
 */
package com.garrevex.olfi.modules.assets.dataobjects;

import com.garrevex.core.exceptions.NotFoundException;
import com.garrevex.dataObjects.anleggsregisterObject;
import com.garrevex.dataObjects.anleggsregisterutleieObject;
import com.garrevex.db.DBService;
import com.garrevex.db.DatabaseServiceImplementation;

import java.util.List;

public class AssetDAO {

    /**
     * Keeps rows whose passiv column equals "0". getPassiveAssets takes "1", so a row with any
     * other value appears in neither list.
     */
    public static List<anleggsregisterObject> getActiveAssets() {
        DatabaseServiceImplementation<anleggsregisterObject> db = new DatabaseServiceImplementation<anleggsregisterObject>(anleggsregisterObject.class);
        db.addWhere("passiv", "0", "=");
        return db.getAllModels();
    }
    
    public static List<anleggsregisterObject> getPassiveAssets() {
        DatabaseServiceImplementation<anleggsregisterObject> db = new DatabaseServiceImplementation<anleggsregisterObject>(anleggsregisterObject.class);
        db.addWhere("passiv", "1", "=");
        return db.getAllModels();
    }
    
    /**
     * Each addWhere call adds one more condition to the same query: passiv "0", utleie "1" and
     * utleid "0".
     */
    public static List<anleggsregisterObject> getAvailableAssetsForRent() {
        DatabaseServiceImplementation<anleggsregisterObject> db = new DatabaseServiceImplementation<anleggsregisterObject>(anleggsregisterObject.class);
        db.addWhere("passiv", "0", "=");
        db.addWhere("utleie", "1", "=");
        db.addWhere("utleid", "0", "=");
        return db.getAllModels();
    }
    
    /**
     * Covers rentals of every customer type that have UTLEVERT 1 and INNLEVERT 0, matched through
     * persistent where conditions rather than addWhere.
     */
    public static List<anleggsregisterutleieObject> getRentedOutAssets() {
        DatabaseServiceImplementation<anleggsregisterutleieObject> db = new DatabaseServiceImplementation<anleggsregisterutleieObject>(anleggsregisterutleieObject.class);

        db.addPersistentWhere("INNLEVERT", 0, "=");
        db.addPersistentWhere("UTLEVERT", 1, "=");
        
        return db.getAllModels();
    }
    
    /**
     * Adds a KUNDETYPE match on the type's table name, so CUSTOMER keeps rows with KUNDETYPE
     * "kunde" and PROJECT keeps those with "prosjekt".
     */
    public static List<anleggsregisterutleieObject> getRentedOutAssets(ExpensesType type) {
        DatabaseServiceImplementation<anleggsregisterutleieObject> db = new DatabaseServiceImplementation<anleggsregisterutleieObject>(anleggsregisterutleieObject.class);
        db.addPersistentWhere("KUNDETYPE", type.getTableName(), "=");
        db.addPersistentWhere("INNLEVERT", 0, "=");
        db.addPersistentWhere("UTLEVERT", 1, "=");
        
        return db.getAllModels();
    }
    
    /**
     * With a null or empty expensesId the filter matches that of getRentedOutAssets(type).
     * Otherwise the query also needs the id, so PROJECT with "P7" additionally requires PROSJEKTID
     * "P7".
     */
    public static List<anleggsregisterutleieObject> getRentedOutAssets(ExpensesType type, String expensesId) {
        DatabaseServiceImplementation<anleggsregisterutleieObject> db = new DatabaseServiceImplementation<anleggsregisterutleieObject>(anleggsregisterutleieObject.class);
        db.addPersistentWhere("KUNDETYPE", type.getTableName(), "=");
        if(expensesId != null && !expensesId.isEmpty()) {
            // The id is passed as is and compared in the column named by the type, such as
            // KUNDEID.
            db.addPersistentWhere(type.getFieldName(), expensesId, "=");
        }
        db.addPersistentWhere("KUNDETYPE", type.getTableName(), "=");
        db.addPersistentWhere("INNLEVERT", 0, "=");
        db.addPersistentWhere("UTLEVERT", 1, "=");
        
        return db.getAllModels();
    }
    
    /**
     * Narrows by type and id the same way as getRentedOutAssets, but keeps rows with INNLEVERT 1
     * and has no UTLEVERT condition.
     */
    public static List<anleggsregisterutleieObject> getPreviouslyRentedOutAssets(ExpensesType type, String expensesId) {
        DatabaseServiceImplementation<anleggsregisterutleieObject> db = new DatabaseServiceImplementation<anleggsregisterutleieObject>(anleggsregisterutleieObject.class);
        db.addPersistentWhere("KUNDETYPE", type.getTableName(), "=");
        if(expensesId != null && !expensesId.isEmpty()) {
            db.addPersistentWhere(type.getFieldName(), expensesId, "=");
        }
        db.addPersistentWhere("KUNDETYPE", type.getTableName(), "=");
        db.addPersistentWhere("INNLEVERT", 1, "=");
        
        return db.getAllModels();
    }

    public static void saveAsset(anleggsregisterObject object) {
        DatabaseServiceImplementation<anleggsregisterObject> db = new DatabaseServiceImplementation<anleggsregisterObject>(anleggsregisterObject.class);
        db.saveModel(object);
    }

    /**
     * Passes the id straight to the service's get. getAsset makes the same call, so the two differ
     * only in parameter name.
     */
    public static anleggsregisterObject loadAsset(String assetId) throws NotFoundException {
        DatabaseServiceImplementation<anleggsregisterObject> db = new DatabaseServiceImplementation<anleggsregisterObject>(anleggsregisterObject.class);
        return db.get(assetId);
    }
    
    public static anleggsregisterObject getNewAssetWithListeners() {
        DatabaseServiceImplementation<anleggsregisterObject> db = new DatabaseServiceImplementation<anleggsregisterObject>(anleggsregisterObject.class);
        return db.createModel();
    }

    public static anleggsregisterObject getAsset(String assetNumber) throws NotFoundException {
        DatabaseServiceImplementation<anleggsregisterObject> db = new DatabaseServiceImplementation<anleggsregisterObject>(anleggsregisterObject.class);
        return db.get(assetNumber);
    }

    /**
     * Uses DBService and getResult instead of DatabaseServiceImplementation. If several rows for
     * the asset have innlevert 0, only the first in result order is returned.
     */
    public static anleggsregisterutleieObject getActiveRentObjectForAsset(String assetId) throws NotFoundException {
        DBService<anleggsregisterutleieObject> service = new DBService<anleggsregisterutleieObject>(anleggsregisterutleieObject.class);
        
        service.addPersistentWhere("anleggsregisterid", assetId, "=");
        service.addPersistentWhere("innlevert", 0, "=");
        
        List<anleggsregisterutleieObject> rentObjects = service.getResult();
        
        // A null result and an empty list are treated alike, and both end in a NotFoundException
        // naming the asset id.
        if(rentObjects != null && !rentObjects.isEmpty()) {
            return rentObjects.get(0);
        } else {
            throw new NotFoundException("Finner ikke utleieobject for asset " + assetId);
        }
        
    }

    public static List<anleggsregisterutleieObject> getAllRentObjectsForAsset(String assetId) {
        DatabaseServiceImplementation<anleggsregisterutleieObject> db = new DatabaseServiceImplementation<anleggsregisterutleieObject>(anleggsregisterutleieObject.class);
        // The id is embedded as a quoted literal in a raw where clause, so it goes through
        // escapeSql first; an id A'1 becomes 'A''1'.
        return db.getAllFromWhere("anleggsregisterutleie.ANLEGGSREGISTERID = '" + escapeSql(assetId) + "'");
    }

    public static anleggsregisterutleieObject getNewRentObjectWithListeners() {
        DatabaseServiceImplementation<anleggsregisterutleieObject> db = new DatabaseServiceImplementation<anleggsregisterutleieObject>(anleggsregisterutleieObject.class);
        return db.createModel();
    }

    // Doubles single quotes so the value stays inside a quoted SQL literal.
    private static String escapeSql(String value) {
        // A null id stays null, and string concatenation in getAllRentObjectsForAsset then writes
        // the text null between the quotes.
        return value == null ? null : value.replace("'", "''");
    }
    
}
