/*
 * Builds the top-level storage status sections for an item from raw StorageStatus records, and
 * provides helpers that create child rows under a parent node. createCompleteStorageStatusRows
 * loads the raw rows into one StorageStatusFactory and reads the configuration once. It then
 * passes the same root node, factory and configuration to each section builder in a fixed order.
 */
package com.garrevex.olfi.modules.lager.status.utils;

import com.garrevex.olfi.modules.lager.status.StorageStatus;
import com.garrevex.olfi.modules.lager.status.model.CountChildrenRow;
import com.garrevex.olfi.modules.lager.status.model.StorageStatusMultiRow;
import com.garrevex.olfi.modules.lager.status.options.StorageStatusConfiguration;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class StorageStatusRowsUtil {

    /**
     * Delegates unchanged to StorageStatusUtil.getStorageStatus, as do the overloads below with
     * their extra lot and warehouse arguments.
     */
    public static List<StorageStatus> getRawRows(String id) {
        return StorageStatusUtil.getStorageStatus(id);
    }

    public static List<StorageStatus> getRawRows(String id, String lotId) {
        return StorageStatusUtil.getStorageStatus(id, lotId);
    }

    public static List<StorageStatus> getRawRows(String id, int warehouseId) {
        return StorageStatusUtil.getStorageStatus(id, warehouseId);
    }

    public static List<StorageStatus> getRawRows(String id, String lotId, int warehouseId) {
        return StorageStatusUtil.getStorageStatus(id, lotId, warehouseId);
    }

    /**
     * Sections appear in the returned list in call order. The boolean is forwarded only to the
     * first four builders.
     */
    public static List<StorageStatusMultiRow> createCompleteStorageStatusRows(List<StorageStatus> rawRows, boolean skillFasetifResultaterForTrelastMalkeenheter) {
        List<StorageStatusMultiRow> statusRows = new ArrayList<>();

        // Common parent handed to every section builder; it is never added to the returned list
        // itself.
        StorageStatusMultiRow rootNode = new StorageStatusMultiRow();
        rootNode.setName("root");

        StorageStatusFactory storageStatusFactory = new StorageStatusFactory();
        storageStatusFactory.setStorageStatuses(rawRows);

        StorageStatusConfiguration config = StorageStatusUtil.getStorageStatusConfig();

        StorageStatusMultiRow dispOnStorage = StorageStatusDisponibeltOnStorageRowsUtil
                .createDisponibeltOnStorageRows(rootNode, storageStatusFactory, config, skillFasetifResultaterForTrelastMalkeenheter);
        // The first five sections are kept only if they produced child rows, so an empty section
        // is dropped.
        if (dispOnStorage.hasChildren()) {
            statusRows.add(dispOnStorage);
        }

        StorageStatusMultiRow dispRowWithPurchased = StorageStatusDisponibeltRowsUtil
                .createDisponibeltOnStorageRows(rootNode, storageStatusFactory, config, skillFasetifResultaterForTrelastMalkeenheter);
        if (dispRowWithPurchased.hasChildren()) {
            statusRows.add(dispRowWithPurchased);
        }

        CountChildrenRow inOrders = StorageStatusInOrdersUtil
                .createInOrdersRows(rootNode, storageStatusFactory, config, skillFasetifResultaterForTrelastMalkeenheter);
        if (inOrders.hasChildren()) {
            statusRows.add(inOrders);
        }

        StorageStatusMultiRow inProduction = StorageStatusInProductionUtil.createInProductionRows(rootNode, storageStatusFactory,
                config, skillFasetifResultaterForTrelastMalkeenheter);
        if (inProduction.hasChildren()) {
            statusRows.add(inProduction);
        }

        CountChildrenRow inOrdered = StorageStatusInBestillingUtil.createInBestillingRows(rootNode, storageStatusFactory,
                config);
        if (inOrdered.hasChildren()) {
            statusRows.add(inOrdered);
        }

        // The last three sections depend on configuration flags instead, and are added whenever
        // their flag is on, even without children.
        if (config.isSoldButNotReceived()) {
            StorageStatusMultiRow sold = StorageStatusIkkeMottattMenSolgt.createIkkeMottattMenSolgtRow(rootNode, storageStatusFactory, config);
            statusRows.add(sold);
        }

        if (config.isTotalSold()) {
            StorageStatusMultiRow totalSold = StorageStatusTotalSoldUtil.createTotalSoldRow(rootNode, storageStatusFactory, config);
            statusRows.add(totalSold);
        }

        if (config.isTotalSold12Months()) {
            StorageStatusMultiRow totalSold = StorageStatusTotalSoldUtil.createTotalSold12MonthsRow(rootNode, storageStatusFactory, config);
            statusRows.add(totalSold);
        }

        return statusRows;
    }

    /**
     * compareTo ignores scale, so 0.00 counts as zero: nothing is added and the method returns
     * false. A null value throws NullPointerException.
     */
    public static boolean addStorageStatusRow(StorageStatusMultiRow parent, String key, BigDecimal value, StorageStatus status) {
        if (value.compareTo(BigDecimal.ZERO) != 0) {
            createStorageStatusRow(parent, key, value, status);
            return true;
        }
        return false;
    }

    /**
     * Links the row both ways, through setParent and parent.addChild, and returns it so callers
     * can nest rows under it.
     */
    public static StorageStatusMultiRow createStorageStatusRow(StorageStatusMultiRow parent, String key, BigDecimal value, StorageStatus status) {
        StorageStatusMultiRow row = new StorageStatusMultiRow();
        row.setName(key);
        row.setCount(value);
        // This line alone would copy a status's null info. The check below turns that null into an
        // empty string.
        row.setInfo(status == null ? "" : status.getInfo());
        row.setParent(parent);
        row.setStorageStatus(status);
        if (status != null) {
            row.setInfo(status.getInfo() != null ? status.getInfo() : "");
        }

        parent.addChild(row);

        return row;
    }

    /**
     * No StorageStatus is attached, so info is the empty string.
     */
    public static StorageStatusMultiRow createStorageStatusRowParent(StorageStatusMultiRow parent, String key, BigDecimal value) {
        return createStorageStatusRow(parent, key, value, null);
    }

    /**
     * Sets only the parent link and a zero count. Unlike createStorageStatusRow it does not call
     * addChild, so the row is not among the parent's children.
     */
    public static CountChildrenRow createStorageStatusCountChildrenRow(StorageStatusMultiRow parent, String key) {
        CountChildrenRow row = new CountChildrenRow();
        row.setParent(parent);
        row.setName(key);
        row.setCount(BigDecimal.ZERO);
        return row;
    }
}
