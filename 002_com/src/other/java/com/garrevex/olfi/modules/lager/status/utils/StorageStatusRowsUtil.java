/*
 * Turns raw storage status lines into the top-level rows of the status tree and supplies the
 * shared helpers every section builder uses to make rows. createCompleteStorageStatusRows feeds
 * the lines into one StorageStatusFactory and hands that factory, a root node and the
 * configuration to each section builder in turn. Leaf rows made by createStorageStatusRow attach
 * themselves to their parent, while count rows from createStorageStatusCountChildrenRow only
 * record the parent and must be added by the caller.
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
     * Both overloads pass straight through to StorageStatusUtil.getStorageStatus.
     */
    public static List<StorageStatus> getRawRows(String vareid) {
        return StorageStatusUtil.getStorageStatus(vareid);
    }

    public static List<StorageStatus> getRawRows(String vareid, String batchnr) {
        return StorageStatusUtil.getStorageStatus(vareid, batchnr);
    }

    /**
     * The returned list holds only section rows; rootNode serves as their parent and is not
     * returned. The first four sections are kept only when they have children, while the three
     * config-driven rows are added whenever their flag is set, even with a zero count, because
     * createStorageStatusRowParent does not filter zero.
     */
    public static List<StorageStatusMultiRow> createCompleteStorageStatusRows(
            List<StorageStatus> rows) {

        List<StorageStatusMultiRow> statusRows = new ArrayList<>();

        StorageStatusMultiRow rootNode = new StorageStatusMultiRow();
        rootNode.setName("root");

        // The factory must receive the rows before any builder runs, since every builder reads its
        // data from it.
        StorageStatusFactory factory = new StorageStatusFactory();
        factory.setStorageStatuses(rows);

        StorageStatusConfiguration config = StorageStatusUtil
                .getStorageStatusConfig();

        StorageStatusMultiRow dispOnStorage = StorageStatusDisponibeltOnStorageRowsUtil
                .createDisponibeltOnStorageRows(rootNode, factory, config);
        if (dispOnStorage.hasChildren()) {
            statusRows.add(dispOnStorage);
        }

        StorageStatusMultiRow dispRowWithPurchased = StorageStatusDisponibeltRowsUtil
                .createDisponibeltOnStorageRows(rootNode, factory, config);
        if (dispRowWithPurchased.hasChildren()) {
            statusRows.add(dispRowWithPurchased);
        }

        CountChildrenRow inOrders = StorageStatusInOrdersUtil
                .createInOrdersRows(rootNode, factory, config);

        if (inOrders.hasChildren()) {
            statusRows.add(inOrders);
        }

        CountChildrenRow inOrdered = StorageStatusInBestillingUtil
                .createInBestillingRows(rootNode, factory, config);

        if (inOrdered.hasChildren()) {
            statusRows.add(inOrdered);
        }

        if (config.isSoldButNotReceived()) {

            StorageStatusMultiRow sold = StorageStatusIkkeMottattMenSolgt
                    .createIkkeMottattMenSolgtRow(rootNode, factory, config);
            statusRows.add(sold);
        }

        if (config.isTotalSold()) {

            StorageStatusMultiRow totalSold = StorageStatusTotalSoldUtil
                    .createTotalSoldRow(rootNode, factory, config);
            statusRows.add(totalSold);
        }

        if (config.isTotalSold12Months()) {

            StorageStatusMultiRow totalSold = StorageStatusTotalSoldUtil
                    .createTotalSold12MonthsRow(rootNode, factory, config);
            statusRows.add(totalSold);
        }

        return statusRows;
    }

    /**
     * Adds a leaf only for a nonzero count and reports whether it did; compareTo is used, so 0.00
     * also counts as zero, and negative counts are kept. A null count throws NullPointerException.
     */
    public static boolean addStorageStatusRow(StorageStatusMultiRow parent,
            String name, BigDecimal count, StorageStatus status) {

        if (count.compareTo(BigDecimal.ZERO) != 0) {
            createStorageStatusRow(parent, name, count, status);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Attaches the new row to parent through addChild and returns it; status is null for rows not
     * tied to a single status line, as createStorageStatusRowParent passes.
     */
    public static StorageStatusMultiRow createStorageStatusRow(
            StorageStatusMultiRow parent, String name, BigDecimal count,
            StorageStatus status) {

        StorageStatusMultiRow row = new StorageStatusMultiRow();
        row.setName(name);
        row.setCount(count);
        row.setParent(parent);
        row.setStorageStatus(status);

        parent.addChild(row);

        return row;
    }

    public static StorageStatusMultiRow createStorageStatusRowParent(
            StorageStatusMultiRow parent, String name, BigDecimal count) {

        return createStorageStatusRow(parent, name, count, null);

    }

    /**
     * Starts the count at zero and sets the parent link without calling parent.addChild, so the
     * row is not in the tree until the caller adds it.
     */
    public static CountChildrenRow createStorageStatusCountChildrenRow(
            StorageStatusMultiRow parent, String name) {

        CountChildrenRow row = new CountChildrenRow();
        row.setParent(parent);
        row.setName(name);
        row.setCount(BigDecimal.ZERO);
        return row;
    }

}
