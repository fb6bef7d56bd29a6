package com.garrevex.olfi.modules.lager.status.utils;

import com.garrevex.olfi.modules.lager.status.StorageStatus;
import com.garrevex.olfi.modules.lager.status.model.CountChildrenRow;
import com.garrevex.olfi.modules.lager.status.model.StorageStatusMultiRow;
import com.garrevex.olfi.modules.lager.status.options.StorageStatusConfiguration;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class StorageStatusInOrdersUtil {

    /**
     * Labels for the section row and its three children; these strings become the visible row
     * names passed to createStorageStatusCountChildrenRow.
     */
    public static final String inOrdersRows = "I ordre";
    public static final String notReservedChild = "Ikke reservert";
    public static final String reservedAgainstStorageChild = "Reservert mot lager";
    public static final String reservedAgainstPurchasedChild = "Reservert mot innkjøp";

    public static final String inProjectRows = "I prosjekt";

    /**
     * Returns the section row without attaching it to parent; createCompleteStorageStatusRows
     * keeps it only when it has children. Children are added in a fixed order (not reserved,
     * reserved against storage, reserved against purchased), each only when its flag is set, so
     * with all three flags off the row has no children.
     */
    public static CountChildrenRow createInOrdersRows(
            StorageStatusMultiRow parent, StorageStatusFactory factory,
            StorageStatusConfiguration config) {

        CountChildrenRow inOrders = StorageStatusRowsUtil
                .createStorageStatusCountChildrenRow(parent, inOrdersRows);

        if (config.isInOrdersnotReservedChild()) {
            CountChildrenRow storageCount = createNotReservedChild(inOrders,
                    factory);
            // The child is added even when its own list of type rows is empty, so a set flag alone
            // is enough to give the section a child.
            inOrders.addChild(storageCount);
        }

        if (config.isInOrdersreservedAgainstStorageChild()) {
            CountChildrenRow reservedCount = createReservedAgainstStorageChild(
                    inOrders, factory);
            inOrders.addChild(reservedCount);
        }

        if (config.isInOrdersreservedAgainstPurchasedChild()) {
            CountChildrenRow availableCount = createReservedAgainstPurchasedChild(
                    inOrders, factory);
            inOrders.addChild(availableCount);
        }

        return inOrders;

    }

    /**
     * Builds the not-reserved child and attaches each type row from createNotReservedChildChildren
     * one by one with addChild.
     */
    private static CountChildrenRow createNotReservedChild(
            CountChildrenRow inOrders, StorageStatusFactory factory) {

        CountChildrenRow storageCount = StorageStatusRowsUtil
                .createStorageStatusCountChildrenRow(inOrders,
                        notReservedChild);

        List<CountChildrenRow> storageCountChildren = createNotReservedChildChildren(
                storageCount, factory);
        for (StorageStatusMultiRow storageStatusRow : storageCountChildren) {
            storageCount.addChild(storageStatusRow);
        }

        return storageCount;
    }

    /**
     * Builds the same row as createNotReservedChild, with the same label and the same children
     * from createNotReservedChildChildren.
     */
    private static CountChildrenRow createNotReservedProject(
            CountChildrenRow inOrders, StorageStatusFactory factory) {

        CountChildrenRow storageCount = StorageStatusRowsUtil
                .createStorageStatusCountChildrenRow(inOrders,
                        notReservedChild);

        List<CountChildrenRow> storageCountChildren = createNotReservedChildChildren(
                storageCount, factory);
        for (StorageStatusMultiRow storageStatusRow : storageCountChildren) {
            storageCount.addChild(storageStatusRow);
        }

        return storageCount;
    }

    /**
     * Returns one type row per order type that got at least one leaf. The type rows are created
     * with parent as their parent but are not attached; the caller adds them. Their order follows
     * the key iteration order of the map from getOrderTypes.
     */
    private static List<CountChildrenRow> createNotReservedChildChildren(
            CountChildrenRow parent, StorageStatusFactory factory) {

        List<CountChildrenRow> rowses = new ArrayList<>();

        Map<Integer, String> orderTypes = factory.getOrderTypes();
        for (Integer ordreType : orderTypes.keySet()) {
            String ordretypenavn = orderTypes.get(ordreType);

            CountChildrenRow typeRow = StorageStatusRowsUtil
                    .createStorageStatusCountChildrenRow(parent, ordretypenavn);

            // hodeids records the header ids already shown within this order type, so several
            // statuses of the same header give one leaf; the list is rebuilt for each order type.
            List<StorageStatus> statuses = factory.getOrders(ordreType);
            List<Integer> hodeids = new ArrayList<>(statuses.size());

            for (StorageStatus status : statuses) {

                int hodeid = status.getHodeid();
                if (!hodeids.contains(hodeid)) {

                    hodeids.add(hodeid);

                    // The count is fetched by header id, not taken from the status, so the first
                    // status seen for a header supplies the label and the attached status.
                    // Example: statuses with header ids 5, 5, 7 give two leaves, for 5 and 7.
                    BigDecimal count = factory
                            .getInOrdersNotReservedCount(hodeid);

                    // 20000 is the order type id used for projects
                    if (status.getOrdretypeid() == 20000) {
                        // Project headers are labelled by project id and all others by order
                        // number; addStorageStatusRow skips the leaf when the count compares equal
                        // to zero.
                        StorageStatusRowsUtil.addStorageStatusRow(typeRow,
                                "Prosjekt : " + status.getProsjektid(), count,
                                status);
                    } else {
                        StorageStatusRowsUtil.addStorageStatusRow(typeRow,
                                "Ordre : " + status.getOrdrenr(), count,
                                status);
                    }

                }

            }

            // Type rows without leaves are left out so that order types with nothing to show do
            // not appear.
            if (typeRow.hasChildren()) {
                rowses.add(typeRow);
            }

        }

        return rowses;
    }

    /**
     * Unlike the not-reserved child, attaches its type rows in one call with addChildren at index
     * 0.
     */
    private static CountChildrenRow createReservedAgainstStorageChild(
            CountChildrenRow dispRow, StorageStatusFactory factory) {

        CountChildrenRow reservedCount = StorageStatusRowsUtil
                .createStorageStatusCountChildrenRow(dispRow,
                        reservedAgainstStorageChild);

        List<CountChildrenRow> storageCountChildren = createReservedAgainstStorageChildChildren(
                reservedCount, factory);

        reservedCount.addChildren(0, storageCountChildren);
        return reservedCount;
    }

    /**
     * Same walk as createNotReservedChildChildren, with counts from
     * getInOrdersReservedAgainstStorageCount per header id.
     */
    private static List<CountChildrenRow> createReservedAgainstStorageChildChildren(
            CountChildrenRow parent, StorageStatusFactory factory) {

        List<CountChildrenRow> rowses = new ArrayList<>();

        Map<Integer, String> orderTypes = factory.getOrderTypes();
        for (Integer ordreType : orderTypes.keySet()) {
            String ordretypenavn = orderTypes.get(ordreType);

            CountChildrenRow typeRow = StorageStatusRowsUtil
                    .createStorageStatusCountChildrenRow(parent, ordretypenavn);

            List<StorageStatus> statuses = factory
                    .getOrders(ordreType);
            List<Integer> hodeids = new ArrayList<>(statuses.size());

            for (StorageStatus status : statuses) {

                int hodeid = status.getHodeid();
                if (!hodeids.contains(hodeid)) {

                    hodeids.add(hodeid);

                    BigDecimal count = factory
                            .getInOrdersReservedAgainstStorageCount(hodeid);

                    // Same project test on order type 20000 as in the not-reserved walk.
                    if (status.getOrdretypeid() == 20000) {
                        StorageStatusRowsUtil.addStorageStatusRow(typeRow,
                                "Prosjekt : " + status.getProsjektid(), count,
                                status);
                    } else {
                        StorageStatusRowsUtil.addStorageStatusRow(typeRow,
                                "Ordre : " + status.getOrdrenr(), count,
                                status);
                    }

                }

            }

            if (typeRow.hasChildren()) {
                rowses.add(typeRow);
            }

        }

        return rowses;
    }

    /**
     * Besides building the child, copies the child's count onto dispRow, which is the section row
     * passed in from createInOrdersRows, overwriting whatever count dispRow held at that point.
     */
    private static CountChildrenRow createReservedAgainstPurchasedChild(
            CountChildrenRow dispRow, StorageStatusFactory factory) {

        CountChildrenRow available = StorageStatusRowsUtil
                .createStorageStatusCountChildrenRow(dispRow,
                        reservedAgainstPurchasedChild);
        List<CountChildrenRow> storageCountChildren = createReservedAgainstPurchasedChildChildren(
                available, factory);
        available.addChildren(0, storageCountChildren);

        dispRow.setCount(available.getCount());

        return available;
    }

    /**
     * Same walk again, with counts from getInOrdersReservedAgainstPurchasedCount per header id.
     */
    private static List<CountChildrenRow> createReservedAgainstPurchasedChildChildren(
            CountChildrenRow parent, StorageStatusFactory factory) {

        List<CountChildrenRow> rowses = new ArrayList<>();

        Map<Integer, String> orderTypes = factory.getOrderTypes();
        for (Integer ordreType : orderTypes.keySet()) {
            String ordretypenavn = orderTypes.get(ordreType);

            CountChildrenRow typeRow = StorageStatusRowsUtil
                    .createStorageStatusCountChildrenRow(parent, ordretypenavn);

            List<StorageStatus> statuses = factory
                    .getOrders(ordreType);
            List<Integer> hodeids = new ArrayList<>(statuses.size());

            for (StorageStatus status : statuses) {

                int hodeid = status.getHodeid();
                if (!hodeids.contains(hodeid)) {

                    hodeids.add(hodeid);

                    BigDecimal count = factory
                            .getInOrdersReservedAgainstPurchasedCount(hodeid);

                    if (status.getOrdretypeid() == 20000) {
                        StorageStatusRowsUtil.addStorageStatusRow(typeRow,
                                "Prosjekt : " + status.getProsjektid(), count,
                                status);
                    } else {
                        StorageStatusRowsUtil.addStorageStatusRow(typeRow,
                                "Ordre : " + status.getOrdrenr(), count,
                                status);
                    }

                }

            }

            if (typeRow.hasChildren()) {
                rowses.add(typeRow);
            }

        }

        return rowses;

    }

}
