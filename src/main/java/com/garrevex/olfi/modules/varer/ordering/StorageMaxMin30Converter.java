/*
 * Moves the ordering limits (order quantity, maximum, minimum) stored on each merchandise row into
 * separate order records keyed by item and storage. The move runs once, when login starts, and a
 * config flag stops it from running again. For each item with a non-zero limit, a storage is
 * chosen, falling back to a default storage and location that are found or auto-created. The item
 * is then linked to that storage through a merchandise-location row, and the order record is saved
 * with the storage id that the link step returns.
 */
package com.garrevex.olfi.modules.varer.ordering;

import com.garrevex.core.config.ConfigManager;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.dataObjects.lagerObject;
import com.garrevex.dataObjects.lokasjonObject;
import com.garrevex.dataObjects.varelokasjonObject;
import com.garrevex.dataObjects.varerObject;
import com.garrevex.dataObjects.varer_bestillingObject;
import com.garrevex.db.DBService;
import com.garrevex.db.jData;
import com.garrevex.olfi.modules.lager.storagelocations.StorageLocationForMerchandiseService;
import com.garrevex.olfi.modules.lager.storagelocations.StorageLocationService;
import com.garrevex.server.db.DbUtil;
import com.garrevex.server.utils.ExistUtils;
import com.garrevex.systemevents.login.LogEvent;
import com.garrevex.systemevents.login.LogListener;

import java.math.BigDecimal;
import java.util.List;

/**
 * Only loginStarted does any work; the other listener callbacks are empty.
 */
public class StorageMaxMin30Converter implements LogListener {

    @Override
    public void loggedIn(LogEvent event) {
        
    }

    @Override
    public void loggedOff(LogEvent event) {
    }

    @Override
    public void loginStarted(LogEvent event, ProgressRunnable loginRunnable) {
        // The flag lives in group "lagerMaxMin" and defaults to "false". Any stored text other
        // than "true" (case-insensitive) parses as false, so the conversion runs.
        boolean convertDone = Boolean.parseBoolean(ConfigManager.getPropertyStore().getValueNotNull(false, false, "convert30Finished","lagerMaxMin", "false"));
        if (!convertDone) {
            convertData(false);
            // The flag is written only after convertData returns. If convertData throws, the flag
            // stays unset and the conversion is tried again at the next login. Failures while
            // saving single items are caught inside the loop, so they do not block the flag.
            ConfigManager.getPropertyStore().putValue(false, false, "convert30Finished", "true","lagerMaxMin");
        }
    }

    @Override
    public void logOffStarted(LogEvent event) {
    }

    /**
     * With dropExisting true, every order row is deleted before new ones are saved. The login path
     * passes false, so new records are saved alongside any existing rows.
     */
    public static void convertData(boolean dropExisting) {
        System.out.println("konverterer");
        DBService<varerObject> merchandiseService = new DBService<>(varerObject.class);
        // Items whose three limits are all zero are never loaded, so they get no order record.
        merchandiseService.addPersistentWhere("maxbestilling <> 0 or minbestilling <> 0 or bestillantall <> 0");
        List<varerObject> result = merchandiseService.getResult();

        DBService<varer_bestillingObject> orderService = new DBService<>(varer_bestillingObject.class);

        // Defaults are resolved once, before the loop. This can create a storage and a location
        // even when no item matches.
        int defaultStorage = getOrCreateDefaultStorage();
        int defaultLocation = getOrCreateDefaultLocation(defaultStorage);

        if (dropExisting) {
            jData sql = new jData();
            try {
                sql.queryUpdateInt("DELETE FROM varer_bestilling");
            } finally {
                sql.close();
            }
        }
        for (varerObject o : result) {
            System.out.println("Oppdaterer lager Maks / Min for " + o.getVareid());
            System.out.println("oppdaterer vare " + o.getVareid());

            String vareid = o.getVareid();

            int lagerid = o.getLagerid();
            int lokasjonid = o.getLokasjonid();
            // A zero storage is replaced by the default, but the item's own location is kept for
            // ensureStorageIsLinked to check. A storage id with no row replaces both storage and
            // location with the defaults.
            if (lagerid == 0) {
                System.out.println("\thar ikke lager");
                lagerid = defaultStorage;
            } else {
                if (!ExistUtils.doRecordExist(lagerid, "lager")) {
                    lagerid = defaultStorage;
                    lokasjonid = defaultLocation;
                }
            }
            // Holds the storage id written as the order's lagerid.
            int ensureAtleastOneLinkedStorage = ensureStorageIsLinked(vareid, lagerid, lokasjonid);

            String enhetsalg = o.getEnhetsalg();
            System.out.println("\tsalgsenhet: " + enhetsalg);

            BigDecimal bestillantall = new BigDecimal(o.getBestillantall());
            BigDecimal maxbestilling = new BigDecimal(o.getMaxbestilling());
            BigDecimal minbestilling = new BigDecimal(o.getMinbestilling());

            varer_bestillingObject varer_bestillingObject = new varer_bestillingObject();
            varer_bestillingObject.setBestill_antall(bestillantall);
            varer_bestillingObject.setMax_bestilling(maxbestilling);
            varer_bestillingObject.setMin_bestilling(minbestilling);
            varer_bestillingObject.setEnhetid(enhetsalg);
            varer_bestillingObject.setLagerid(ensureAtleastOneLinkedStorage);
            varer_bestillingObject.setVareid(vareid);
            // A failed save is printed and skipped, so the remaining items are still converted.
            try {
                orderService.lagre(varer_bestillingObject);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns the first storage when ordered by fastlokasjon. Only when the lager table is empty
     * does it create a storage and return the id read from the object after saving.
     */
    public static int getOrCreateDefaultStorage() {

        jData sql = new jData();
        try {
            sql.query("select lagerid from lager order by fastlokasjon");
            if (sql.gotoFirst()) {
                // Returning inside try still runs the finally block, so the query is closed.
                return sql.getPropertyint("lagerid");
            }
        } finally {
            sql.close();
        }
        lagerObject lagerObject = new lagerObject();
        lagerObject.setNavn("Autoopprettet lager");
        DBService<lagerObject> lagerService = new DBService<>(lagerObject.class);
        lagerService.lagre(lagerObject);
        return lagerObject.getLagerid();
    }

    /**
     * Prefers the storage's own LOKASJONID, then any location of that storage, then a newly
     * created one. The last two are recorded as the storage's default.
     */
    public static int getOrCreateDefaultLocation(int defaultStorage) {

        int defaultLocation = 0;
        jData sql = new jData();
        try {
            sql.query("select LOKASJONID from lager where lagerid = " + defaultStorage);
            if (sql.gotoFirst()) {
                defaultLocation = sql.getPropertyint("LOKASJONID");
            }
            // A default that points at a deleted location, or at another storage's location, is
            // dropped. For example, storage 3 with LOKASJONID 7, where location 7 belongs to
            // storage 5, matches no row and resets to 0.
            if (defaultLocation != 0) {
                sql.query("select lokasjonid from lokasjon where lagerid = " + defaultStorage + " and lokasjonid = " + defaultLocation);
                if (!sql.gotoFirst()) {
                    defaultLocation = 0;
                }
            }
            // No valid default location: use any existing location of the storage
            if (defaultLocation == 0) {
                // There is no ordering here, so whichever location the database returns first is
                // chosen.
                sql.query("select lokasjonid from lokasjon where lagerid = " + defaultStorage + " limit 1");
                if (sql.gotoFirst()) {
                    defaultLocation = sql.getPropertyint("lokasjonid");
                    if (defaultLocation != 0) {
                        StorageLocationService.setDefaultLocationForStorage(defaultStorage, defaultLocation);
                    }
                }
            }
        } finally {
            sql.close();
        }
        if (defaultLocation != 0) {
            return defaultLocation;
        }

        lokasjonObject lokasjonObject = new lokasjonObject();
        lokasjonObject.setLagerid(defaultStorage);
        lokasjonObject.setNavn("Autoopprettet lokasjon");
        DBService<lokasjonObject> lokasjonService = new DBService<>(lokasjonObject.class);
        lokasjonService.lagre(lokasjonObject);


        StorageLocationService.setDefaultLocationForStorage(defaultStorage, lokasjonObject.getLokasjonid());
        return lokasjonObject.getLokasjonid();
    }

    /**
     * If the item already has any link to this storage, the storage is returned unchanged,
     * whatever that link's location is. Otherwise a location is resolved, a link row is saved, and
     * it becomes the item's default location for that storage.
     */
    @SuppressWarnings("StringBufferMayBeStringBuilder")
    public static int ensureStorageIsLinked(String merchandiseId, int storage, int location) {

        jData sql = new jData();
        try {
            // String.valueOf turns a null id into the text "null" before escaping.
            sql.query("select lagerid from varelokasjon where vareid ='" + DbUtil.addEscapes(String.valueOf(merchandiseId), false) + "' and lagerid = " + storage);
            if (sql.gotoFirst()) {
                return sql.getPropertyint("lagerid");
            }
        } finally {
            sql.close();
        }
        // The location is only checked to exist, not to belong to this storage. A missing or
        // unknown location falls back to the storage's own default.
        if (location == 0 || !ExistUtils.doRecordExist(location, "lokasjon")) {
            sql = new jData();
            try {
                sql.query("select LOKASJONID from lager where lagerid = " + storage);
                if (sql.gotoFirst()) {
                    location = sql.getPropertyint("LOKASJONID");
                }
            } finally {
                sql.close();
            }
        }
        // Runs again because the storage's default may itself be zero or point at a removed
        // location.
        if (location == 0 || !ExistUtils.doRecordExist(location, "lokasjon")) {
            location = getOrCreateDefaultLocation(storage);
        }

        sql = new jData();
        try {
            sql.query("select 1 from varelokasjon where vareid ='" + DbUtil.addEscapes(String.valueOf(merchandiseId), false) + "' and lagerid = " + storage + " and lokasjonid = " + location);
            if (!sql.gotoFirst()) {
                varelokasjonObject merchandiseLocation = new varelokasjonObject();
                merchandiseLocation.setLagerid(storage);
                merchandiseLocation.setLokasjonid(location);
                merchandiseLocation.setVareid(merchandiseId);
                StorageLocationForMerchandiseService.getMerchandiseLocationDBService().lagre(merchandiseLocation);
                StorageLocationForMerchandiseService.setDefaultLocationForStorageForMerchandise(merchandiseId, storage, location);
            }
            // The caller always receives the storage it passed in.
            return storage;
        } finally {
            sql.close();
        }
    }
}
