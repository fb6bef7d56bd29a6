/*
 * Builds the "Disponibelt på lager" section of a storage status tree: a section row under the
 * given parent with up to three groups (on storage, reserved against storage, available), each
 * switched on by its own configuration flag. Every group has the same shape: one row per storage
 * name from the factory and, under it, one row per distinct location name. Each location's count
 * comes from a group-specific factory method. Storage rows that end up with no location rows are
 * left out, and only the available group writes a total back onto the section row.
 */
package com.garrevex.olfi.modules.lager.status.utils;

import com.garrevex.olfi.modules.lager.status.StorageStatus;
import com.garrevex.olfi.modules.lager.status.model.CountChildrenRow;
import com.garrevex.olfi.modules.lager.status.model.StorageStatusMultiRow;
import com.garrevex.olfi.modules.lager.status.options.StorageStatusConfiguration;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import static com.garrevex.olfi.modules.lager.status.utils.StorageStatusRowsUtil.addStorageStatusRow;
import static com.garrevex.olfi.modules.lager.status.utils.StorageStatusRowsUtil.createStorageStatusCountChildrenRow;
import static com.garrevex.olfi.modules.lager.status.utils.StorageStatusRowsUtil.createStorageStatusRowParent;

public class StorageStatusDisponibeltOnStorageRowsUtil {

    /**
     * Display labels used as row names: one for the section row and one for each of its three
     * groups.
     */
    public static final String disponibeltOnStorageRows = "Disponibelt på lager";
    public static final String disponibeltOnStorageChild = "På lager";
    public static final String disponibeltReservedChild = "Reservert mot lager";
    public static final String disponibeltAvailableChild = "Ledig";

    /**
     * Attaches the section row to parent before filling it, then appends the enabled groups in a
     * fixed order, so a group that is turned off is absent rather than shown empty. Each enabled
     * group does its own pass of factory queries over storages and locations.
     */
    public static StorageStatusMultiRow createDisponibeltOnStorageRows(StorageStatusMultiRow parent, StorageStatusFactory factory, StorageStatusConfiguration config) {

        // The parent starts with a count of zero, which stays as the shown total when the available
        // group is off, because only that group overwrites it.
        StorageStatusMultiRow dispRow = createStorageStatusRowParent(parent, StorageStatusDisponibeltOnStorageRowsUtil.disponibeltOnStorageRows, BigDecimal.ZERO);
        parent.addChild(dispRow);

        if (config.isDisponibeltOnStorageRowsdisponibeltOnStorageChild()) {
            CountChildrenRow storageCount = createDisponibeltOnStorageChild(dispRow, factory);
            dispRow.addChild(storageCount);
        }

        if (config.isDisponibeltOnStorageRowsdisponibeltReservedChild()) {
            CountChildrenRow reservedCount = createDisponibeltReservedChild(dispRow, factory);
            dispRow.addChild(reservedCount);
        }

        if (config.isDisponibeltOnStorageRowsdisponibeltAvailableChild()) {
            CountChildrenRow availableCount = createDisponibeltAvailableChild(dispRow, factory);
            dispRow.addChild(availableCount);
        }

        return dispRow;
    }

    /**
     * Collects the per-storage rows first and then adds them one by one, keeping the order in
     * which the factory listed the storages.
     */
    private static CountChildrenRow createDisponibeltOnStorageChild(StorageStatusMultiRow dispRow, StorageStatusFactory factory) {
        
        CountChildrenRow storageCount = createStorageStatusCountChildrenRow(dispRow, disponibeltOnStorageChild);

        List<CountChildrenRow> storageCountChildren = createDisponibeltOnStorageChildChildren(storageCount, factory);
        for (CountChildrenRow storageStatusRow : storageCountChildren) {
            storageCount.addChild(storageStatusRow);
        }

        return storageCount;
    }

    /**
     * Walks every storage from the factory and builds a storage row holding one child per distinct
     * location. The location name is the key: records at A, B, A give rows for A and B only, each
     * count is fetched once, and the first A record is the one passed along with its row.
     */
    public static List<CountChildrenRow> createDisponibeltOnStorageChildChildren(StorageStatusMultiRow storageCount, StorageStatusFactory factory) {
        List<CountChildrenRow> rowses = new ArrayList<>();

        List<String> storages = factory.getStorages();
        
        for (String lager : storages) {
            
            CountChildrenRow typeRow = createStorageStatusCountChildrenRow(storageCount, lager);
            
            List<StorageStatus> statuses = factory.getLocations(lager);
            // Names already given a row for this storage; reset for each storage, so the same
            // location name under two storages gets a row in each.
            List<String> locations = new ArrayList<String>(statuses.size());

            for (StorageStatus status : statuses) {
                String location = status.getLokasjonnavn();
                
                if(!locations.contains(location)) {
                    locations.add(location);

                    BigDecimal count = factory.getDisponibeltOnStorageCount(lager, location);
                    
                    addStorageStatusRow(typeRow, location, count, status);
                }
            }
            
            // The storage row is created before its locations are known, so one with no locations,
            // e.g. an empty list from getLocations, is dropped here instead of showing as an empty
            // heading.
            if(typeRow.hasChildren()) {
                rowses.add(typeRow);
            }
        }

        return rowses;
    }

    /**
     * Same shape as the on-storage group, but the location counts come from
     * getDisponibeltReservedCount and the rows are added as one list.
     */
    private static CountChildrenRow createDisponibeltReservedChild(StorageStatusMultiRow dispRow, StorageStatusFactory factory) {
        
        CountChildrenRow reservedCount = createStorageStatusCountChildrenRow(dispRow, disponibeltReservedChild);

        List<StorageStatusMultiRow> storageCountChildren = createDisponibeltReservedChildChildren(reservedCount, factory);
        reservedCount.addChildren(0, storageCountChildren);

        return reservedCount;
    }

    /**
     * Repeats the storage/location walk of createDisponibeltOnStorageChildChildren; only the count
     * query differs.
     */
    private static List<StorageStatusMultiRow> createDisponibeltReservedChildChildren(StorageStatusMultiRow reservedCount, StorageStatusFactory factory) {
        List<StorageStatusMultiRow> rowses = new ArrayList<>();

        List<String> storages = factory.getStorages();
        
        for (String lager : storages) {
            
            CountChildrenRow typeRow = createStorageStatusCountChildrenRow(reservedCount, lager);
            
            List<StorageStatus> statuses = factory.getLocations(lager);
            
            List<String> locations = new ArrayList<String>(statuses.size());

            for (StorageStatus status : statuses) {
                String location = status.getLokasjonnavn();
                
                if(!locations.contains(location)) {
                    locations.add(location);

                    BigDecimal count = factory.getDisponibeltReservedCount(lager, location);
                    
                    addStorageStatusRow(typeRow, location, count, status);
                }
            }
            
            if(typeRow.hasChildren()) {
                rowses.add(typeRow);
            }
        }

        return rowses;
    }

    /**
     * Builds the "Ledig" group and copies its count into the section row. This replaces the
     * starting value of zero only when this group is enabled.
     */
    private static CountChildrenRow createDisponibeltAvailableChild(StorageStatusMultiRow dispRow, StorageStatusFactory factory) {
        
        CountChildrenRow available = createStorageStatusCountChildrenRow(dispRow, disponibeltAvailableChild);

        List<StorageStatusMultiRow> storageCountChildren = createDisponibeltAvailableChildChildren(available, factory);
        available.addChildren(0, storageCountChildren);
        
        // Runs after the location rows are attached, and because this group is built last, nothing
        // later in createDisponibeltOnStorageRows overwrites the section count.
        dispRow.setCount(available.getCount());

        return available;
    }

    /**
     * Third copy of the storage/location walk, here using getDisponibeltAvailableCount; the
     * parameter named reservedCount receives the available group row.
     */
    private static List<StorageStatusMultiRow> createDisponibeltAvailableChildChildren(StorageStatusMultiRow reservedCount, StorageStatusFactory factory) {
        List<StorageStatusMultiRow> rowses = new ArrayList<>();

        List<String> storages = factory.getStorages();
        
        for (String lager : storages) {
            
            CountChildrenRow typeRow = createStorageStatusCountChildrenRow(reservedCount, lager);
            
            List<StorageStatus> statuses = factory.getLocations(lager);
            
            List<String> locations = new ArrayList<String>(statuses.size());

            for (StorageStatus status : statuses) {
                String location = status.getLokasjonnavn();
                
                if(!locations.contains(location)) {
                    locations.add(location);

                    BigDecimal count = factory.getDisponibeltAvailableCount(lager, location);
                    
                    addStorageStatusRow(typeRow, location, count, status);
                }
            }
            
            if(typeRow.hasChildren()) {
                rowses.add(typeRow);
            }
        }

        return rowses;
    }

}
