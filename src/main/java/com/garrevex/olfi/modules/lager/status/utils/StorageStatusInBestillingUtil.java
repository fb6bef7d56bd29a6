package com.garrevex.olfi.modules.lager.status.utils;

import com.garrevex.olfi.modules.lager.status.StorageStatus;
import com.garrevex.olfi.modules.lager.status.model.CountChildrenRow;
import com.garrevex.olfi.modules.lager.status.model.StorageStatusMultiRow;
import com.garrevex.olfi.modules.lager.status.options.StorageStatusConfiguration;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class StorageStatusInBestillingUtil {

    public static final String inBestillingRows = "I bestilling";
    public static final String notReservedChild = "Ikke reservert";
    public static final String reservedChild = "Reservert";

    /**
     * Returns the section row unattached; with both flags off it has no children, and
     * createCompleteStorageStatusRows leaves it out. A set flag adds its child even when that
     * child ended up with no type rows.
     */
    public static CountChildrenRow createInBestillingRows(
            StorageStatusMultiRow parent, StorageStatusFactory factory,
            StorageStatusConfiguration config) {

        CountChildrenRow inBestilling = StorageStatusRowsUtil
                .createStorageStatusCountChildrenRow(parent, inBestillingRows);

        if (config.isInBestillingnotReservedChild()) {
            CountChildrenRow storageCount = createNotReservedChild(
                    inBestilling, factory);
            inBestilling.addChild(storageCount);
        }

        if (config.isInBestillingreservedChild()) {
            CountChildrenRow reservedCount = createReservedChild(inBestilling,
                    factory);
            inBestilling.addChild(reservedCount);
        }

        return inBestilling;

    }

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
     * Type rows are created with parent set but are not attached; they are returned only when they
     * got at least one leaf, in the key order of the HashMap from getInnkjopTypes, which HashMap
     * does not define.
     */
    private static List<CountChildrenRow> createNotReservedChildChildren(
            CountChildrenRow parent, StorageStatusFactory factory) {

        List<CountChildrenRow> rowses = new ArrayList<>();

        HashMap<Integer, String> innkjopTypes = factory.getInnkjopTypes();
        for (Integer innkjopTypeId : innkjopTypes.keySet()) {
            String innkjopType = innkjopTypes.get(innkjopTypeId);

            CountChildrenRow typeRow = StorageStatusRowsUtil
                    .createStorageStatusCountChildrenRow(parent, innkjopType);

            List<StorageStatus> innkjops = factory
                    .getInnkjops(innkjopTypeId);
            // innkjopnrs holds the purchase numbers already shown for this type, so several status
            // lines of one purchase give a single leaf, and the first such line is the one
            // attached to it. Example: purchase numbers 12, 12, 15 give leaves for 12 and 15.
            List<Integer> innkjopnrs = new ArrayList<>(innkjops.size());

            for (StorageStatus statusInnkjop : innkjops) {

                int innkjopsnr = statusInnkjop.getInnkjopsnr();
                if (!innkjopnrs.contains(innkjopsnr)) {

                    innkjopnrs.add(innkjopsnr);

                    BigDecimal count = factory
                            .getInBestillingNotReservedCount(innkjopsnr);

                    // Every leaf is labelled by purchase number; unlike the in-orders section,
                    // there is no project branch here.
                    StorageStatusRowsUtil.addStorageStatusRow(typeRow,
                            "Innkjøp: " + innkjopsnr, count, statusInnkjop);

                }

            }

            if (typeRow.hasChildren()) {
                rowses.add(typeRow);
            }

        }

        return rowses;
    }

    /**
     * Mirrors createNotReservedChild, adding the type rows one by one with addChild.
     */
    private static CountChildrenRow createReservedChild(CountChildrenRow dispRow,
                                                        StorageStatusFactory factory) {

        CountChildrenRow reservedCount = StorageStatusRowsUtil
                .createStorageStatusCountChildrenRow(dispRow, reservedChild);

        List<CountChildrenRow> storageCountChildren = createReservedChildChildren(
                reservedCount, factory);
        for (StorageStatusMultiRow storageStatusRow : storageCountChildren) {
            reservedCount.addChild(storageStatusRow);
        }

        return reservedCount;
    }

    /**
     * Same walk as createNotReservedChildChildren, with counts from getInBestillingReservedCount
     * per purchase number.
     */
    private static List<CountChildrenRow> createReservedChildChildren(
            CountChildrenRow parent, StorageStatusFactory factory) {

        List<CountChildrenRow> rowses = new ArrayList<>();

        HashMap<Integer, String> innkjopTypes = factory.getInnkjopTypes();
        for (Integer innkjopTypeId : innkjopTypes.keySet()) {
            String innkjopType = innkjopTypes.get(innkjopTypeId);

            CountChildrenRow typeRow = StorageStatusRowsUtil
                    .createStorageStatusCountChildrenRow(parent, innkjopType);

            List<StorageStatus> innkjops = factory
                    .getInnkjops(innkjopTypeId);
            List<Integer> innkjopnrs = new ArrayList<>(innkjops.size());

            for (StorageStatus statusInnkjop : innkjops) {

                int innkjopsnr = statusInnkjop.getInnkjopsnr();
                int innkjopordretypeid = statusInnkjop.getInnkjopordretypeid();
                if (!innkjopnrs.contains(innkjopsnr)) {

                    innkjopnrs.add(innkjopsnr);

                    BigDecimal count = factory
                            .getInBestillingReservedCount(innkjopsnr);

                    StorageStatusRowsUtil.addStorageStatusRow(typeRow,
                            "Innkjøp: " + innkjopsnr, count, statusInnkjop);

                }

            }

            if (typeRow.hasChildren()) {
                rowses.add(typeRow);
            }

        }

        return rowses;
    }

}
