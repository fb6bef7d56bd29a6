/*
 * Represents one row of the package table. It holds a copy of a trelast_pakkeObject's bean
 * properties plus its storage and location ids and names, and offers combined id-and-name strings
 * as display columns. fromList wraps a loaded list one package at a time, keeping its order.
 */
package com.garrevex.olfi.modules.varer.serienr;

import com.garrevex.dataObjects.trelast_pakkeObject;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.beanutils.PropertyUtils;

public class ExtendedPakke extends trelast_pakkeObject {

    private int storageId;
    private String storageName;
    private int locationId;
    private String locationName;

    public static List<ExtendedPakke> fromList(List<trelast_pakkeObject> packageSources, boolean loadStorage) {
        List<ExtendedPakke> result = new ArrayList<ExtendedPakke>(packageSources.size());
        for (trelast_pakkeObject packageSource : packageSources) {
            result.add(new ExtendedPakke(packageSource, loadStorage));
        }
        return result;
    }

    /**
     * Same as passing loadStorage as true.
     */
    public ExtendedPakke(trelast_pakkeObject packageSource) {
        this(packageSource, true);
    }

    public ExtendedPakke(trelast_pakkeObject packageSource, boolean loadStorage) {
        // A null source yields an empty row with ids 0, whose combined strings are empty.
        if (packageSource != null) {
            try {
                // Copies each property that is readable on the source and writable here. A failure
                // is logged, and the storage and location fields are still set below.
                PropertyUtils.copyProperties(this, packageSource);
            } catch (IllegalAccessException ex) {
                Logger.getLogger(ExtendedPakke.class.getName()).log(Level.SEVERE, null, ex);
            } catch (InvocationTargetException ex) {
                Logger.getLogger(ExtendedPakke.class.getName()).log(Level.SEVERE, null, ex);
            } catch (NoSuchMethodException ex) {
                Logger.getLogger(ExtendedPakke.class.getName()).log(Level.SEVERE, null, ex);
            }

            // Storage and location are held in separate fields, which the getters below read.
            storageId = packageSource.getLagerid();
            locationId = packageSource.getLokasjonid();
            storageName = packageSource.getLagernavn();
            locationName = packageSource.getLokasjonnavn();
        }
    }

    public int getStorageId() {
        return storageId;
    }

    public void setStorageId(int storageId) {
        this.storageId = storageId;
    }

    public String getStorageName() {
        return storageName;
    }

    /**
     * An id of 0 counts as no storage and gives an empty string; storage 3 named Main gives "3 -
     * Main".
     */
    public String getStorageIdAndName() {
        if (storageId != 0) {
            return storageId + " - " + storageName;
        }
        return "";
    }

    public void setStorageName(String storageName) {
        this.storageName = storageName;
    }

    public int getLocationId() {
        return locationId;
    }

    public void setLocationId(int locationId) {
        this.locationId = locationId;
    }

    /**
     * Same rule as for storage: an id of 0 means no location and gives an empty string.
     */
    public String getLocationIdAndName() {
        if (locationId != 0) {
            return locationId + " - " + locationName;
        }
        return "";
    }

    public String getLocationName() {
        return locationName;
    }

    public void setLocationName(String locationName) {
        this.locationName = locationName;
    }
}
