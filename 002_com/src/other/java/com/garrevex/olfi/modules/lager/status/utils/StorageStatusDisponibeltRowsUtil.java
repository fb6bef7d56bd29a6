/*
 * Builds the "Disponibelt innkjøp/ordre" section row with up to three configurable groups: stock
 * per storage and location, purchases per purchase type, and orders per order type. Each group
 * puts factory records under a type row, gives one child per distinct key (location name, purchase
 * number or order header id) and drops type rows that stay empty. The section row's own count does
 * not come from the groups that are shown. After they are added, setDispRowCount builds all three
 * groups again and combines their counts, so the total is the same whichever flags are set.
 */
package com.garrevex.olfi.modules.lager.status.utils;

import com.garrevex.olfi.modules.lager.status.StorageStatus;
import com.garrevex.olfi.modules.lager.status.model.CountChildrenRow;
import com.garrevex.olfi.modules.lager.status.model.StorageStatusMultiRow;
import com.garrevex.olfi.modules.lager.status.options.StorageStatusConfiguration;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static com.garrevex.olfi.modules.lager.status.utils.StorageStatusRowsUtil.addStorageStatusRow;
import static com.garrevex.olfi.modules.lager.status.utils.StorageStatusRowsUtil.createStorageStatusCountChildrenRow;
import static com.garrevex.olfi.modules.lager.status.utils.StorageStatusRowsUtil.createStorageStatusRowParent;

public class StorageStatusDisponibeltRowsUtil {

    public static final String disponibeltOnStorageRows = "Disponibelt innkjøp/ordre";
    public static final String disponibeltOnStorageChild = "På lager";
    public static final String disponibeltInPurchasedChild = "I Innkjøp";
    public static final String disponibeltInOrdersChild = "I Ordre";

    /**
     * The flags only decide which groups are shown; the section count is set last, by
     * setDispRowCount, from its own freshly built groups.
     */
    public static StorageStatusMultiRow createDisponibeltOnStorageRows(StorageStatusMultiRow parent, StorageStatusFactory factory, StorageStatusConfiguration config) {

        StorageStatusMultiRow dispRow = createStorageStatusRowParent(parent, StorageStatusDisponibeltRowsUtil.disponibeltOnStorageRows, BigDecimal.ZERO);

        if (config.isDisponibeltRowsdisponibeltOnStorageChild()) {
            CountChildrenRow storageCount = createDisponibeltOnStorageChild(dispRow, factory);
            dispRow.addChild(storageCount);
        }

        if (config.isDisponibeltRowsdisponibeltInPurchasedChild()) {
            CountChildrenRow inPurchased = createDisponibeltInPurchasedChild(dispRow, factory);
            dispRow.addChild(inPurchased);
        }

        if (config.isDisponibeltRowsdisponibeltInOrdersChild()) {
            CountChildrenRow inOrders = createDisponibeltInOrdersChild(dispRow, factory);
            dispRow.addChild(inOrders);
        }
        
        setDispRowCount(dispRow, factory);

        return dispRow;
    }
    
    // Top count is on storage plus in purchase minus in orders, regardless of which children are shown
    private static void setDispRowCount(StorageStatusMultiRow dispRow, StorageStatusFactory factory) {
        
        // These rows are built only to read their counts and are not passed to addChild here, so
        // the factory queries behind a group that is also shown run a second time.
        CountChildrenRow storageCount = createDisponibeltOnStorageChild(dispRow, factory);
        CountChildrenRow inPurchased = createDisponibeltInPurchasedChild(dispRow, factory);
        CountChildrenRow inOrders = createDisponibeltInOrdersChild(dispRow, factory);

        // For example, 10 on storage, 5 in purchase and 3 in orders give 10 + 5 - 3 = 12; the
        // result goes negative when orders exceed the other two.
        BigDecimal topSum = storageCount.getCount().add(inPurchased.getCount());
        topSum = topSum.subtract(inOrders.getCount());
        
        dispRow.setCount(topSum);
    }

    /**
     * Builds the on-storage group with one row per storage and one per location below it, using
     * getDisponibeltCount for the location values.
     */
    private static CountChildrenRow createDisponibeltOnStorageChild(StorageStatusMultiRow dispRow, StorageStatusFactory factory) {
        
        CountChildrenRow storageCount = createStorageStatusCountChildrenRow(dispRow, disponibeltOnStorageChild);

        List<CountChildrenRow> storageCountChildren = createDisponibeltOnStorageChildChildren(storageCount, factory);
        storageCount.addChildren(0, storageCountChildren);

        return storageCount;
    }

    /**
     * Walks storages in factory order; within each storage the location name is the key, so
     * repeated records for one location give a single row whose count is fetched once and which
     * carries the first such record.
     */
    public static List<CountChildrenRow> createDisponibeltOnStorageChildChildren(StorageStatusMultiRow storageCount, StorageStatusFactory factory) {
        List<CountChildrenRow> rowses = new ArrayList<>();

        List<String> storages = factory.getStorages();
        
        for (String lager : storages) {
            
            CountChildrenRow typeRow = createStorageStatusCountChildrenRow(storageCount, lager);
            
            List<StorageStatus> statuses = factory.getLocations(lager);
            List<String> locations = new ArrayList<String>(statuses.size());

            for (StorageStatus status : statuses) {
                String location = status.getLokasjonnavn();
                
                if(!locations.contains(location)) {
                    locations.add(location);

                    BigDecimal count = factory.getDisponibeltCount(lager, location);
                    addStorageStatusRow(typeRow, location, count, status);
                }
            }
            
            // Drops storage rows that got no locations.
            if(typeRow.hasChildren()) {
                rowses.add(typeRow);
            }
        }

        return rowses;
    }

    private static CountChildrenRow createDisponibeltInPurchasedChild(StorageStatusMultiRow dispRow, StorageStatusFactory factory) {
        
        CountChildrenRow reservedCount = createStorageStatusCountChildrenRow(dispRow, disponibeltInPurchasedChild);

        List<CountChildrenRow> storageCountChildren = createDisponibeltInPurchasedChildChildren(reservedCount, factory);
        reservedCount.addChildren(0, storageCountChildren);

        return reservedCount;
    }

    /**
     * Groups purchases by purchase type. Iteration follows the key order of the HashMap from
     * getInnkjopTypes, which HashMap does not define, so the order of type rows is not fixed here.
     */
    private static List<CountChildrenRow> createDisponibeltInPurchasedChildChildren(CountChildrenRow reservedCount, StorageStatusFactory factory) {
        List<CountChildrenRow> rowses = new ArrayList<>();

        HashMap<Integer, String> innkjopTypes = factory.getInnkjopTypes();
        
        for (Integer innkjopTypeId : innkjopTypes.keySet()) {
            String innkjopType = innkjopTypes.get(innkjopTypeId);

            CountChildrenRow typeRow = createStorageStatusCountChildrenRow(reservedCount, innkjopType);
            
            List<StorageStatus> innkjops = factory.getInnkjops(innkjopTypeId);
            List<String> innkjopnrs = new ArrayList<String>(innkjops.size());

            for (StorageStatus statusInnkjop : innkjops) {
                int innkjopsnr = statusInnkjop.getInnkjopsnr();
                // The key joins type id and purchase number: type 3 and number 1001 give
                // "3//1001". Since the type id is fixed within this loop, this drops repeated
                // purchase numbers, and the row is labelled "Innkjøp: 1001".
                String combined = innkjopTypeId + "//" + innkjopsnr;
                
                if(!innkjopnrs.contains(combined)) {
                    innkjopnrs.add(combined);

                    BigDecimal count = factory.getDisponibeltInPurchasedCount(innkjopsnr, innkjopTypeId);
                    addStorageStatusRow(typeRow, "Innkjøp: "+innkjopsnr, count, statusInnkjop);
                }
            }
            
            if(typeRow.hasChildren()) {
                rowses.add(typeRow);
            }
            
        }

        return rowses;
    }

    private static CountChildrenRow createDisponibeltInOrdersChild(StorageStatusMultiRow dispRow, StorageStatusFactory factory) {
        
        CountChildrenRow inOrders = createStorageStatusCountChildrenRow(dispRow, disponibeltInOrdersChild);

        List<CountChildrenRow> storageCountChildren = createDisponibeltInOrdersChildChildren(inOrders, factory);
        inOrders.addChildren(0, storageCountChildren);

        return inOrders;
    }

    /**
     * Groups orders by order type from getOrderTypes; the type rows follow that map's key
     * iteration order.
     */
    private static List<CountChildrenRow> createDisponibeltInOrdersChildChildren(CountChildrenRow reservedCount, StorageStatusFactory factory) {
        List<CountChildrenRow> rowses = new ArrayList<>();

        Map<Integer, String> orderTypes = factory.getOrderTypes();

        for (Integer ordretypeId : orderTypes.keySet()) {
            String ordreType = orderTypes.get(ordretypeId) ;

            CountChildrenRow typeRow = createStorageStatusCountChildrenRow(reservedCount, ordreType);
            
            List<StorageStatus> orders = factory.getOrders(ordretypeId);
            List<Integer> hodeids = new ArrayList<Integer>(orders.size());

            for (StorageStatus status : orders) {
                int statusHodeId = status.getHodeid();
                // Orders are keyed by header id, so several records of one order make a single
                // row, with the count fetched once per header id.
                if(!hodeids.contains(statusHodeId)) {
                    hodeids.add(statusHodeId);

                    BigDecimal count = factory.getDisponibeltInOrdersCount(statusHodeId);
                    
                    // The label comes from the first record seen for the header: order type id
                    // 20000 is shown by project id as "Prosjekt : <id>", any other type by order
                    // number as "Ordre : <nr>".
                    if(status.getOrdretypeid() == 20000) {
                        addStorageStatusRow(typeRow, "Prosjekt : "+status.getProsjektid(), count, status);
                    } else {
                        addStorageStatusRow(typeRow, "Ordre : "+status.getOrdrenr(), count, status);
                    }
                }
            }
            
            // As in the other groups, type rows with no order rows are left out.
            if(typeRow.hasChildren()) {
                rowses.add(typeRow);
            }
        }

        return rowses;
    }
}
