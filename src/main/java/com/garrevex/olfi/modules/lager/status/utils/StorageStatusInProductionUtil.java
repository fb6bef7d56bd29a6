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

public class StorageStatusInProductionUtil {

	/**
	 * Differs from the purchased-child label below only in letter case.
	 */
	public static final String inProductionRows = "I produksjon";

	public static final String disponibeltInProductionPurchasedChild = "I Produksjon";
	public static final String disponibeltInProductionOrdersChild = "Under Produksjon";

	/**
	 * Labels of the three reservation sub-rows under the production-orders child.
	 */
	public static final String reservedAgainstStorageChild = "Reservert mot lager";
	public static final String reservedAgainstPurchasedChild = "Reservert mot innkjøp";
	public static final String reservedAgainstProductionChild = "Reservert mot produksjon";

	/**
	 * The no-decimal flag is applied to both children; the branch row itself does not get it.
	 */
	public static StorageStatusMultiRow createInProductionRows(final StorageStatusMultiRow parent,
			final StorageStatusFactory factory, final StorageStatusConfiguration config,
			boolean isNoDecimalForOrderInfo) {
		// Created with a zero count, which serves only while children are attached; the count is
		// set to null before returning.
		final StorageStatusMultiRow dispRow = StorageStatusRowsUtil.createStorageStatusRowParent(parent,
				inProductionRows, new BigDecimal(0));
		if (config.isDisponibeltRowsdisponibeltInProductionPurchasedChild()) {
			final CountChildrenRow inProductionPurchased = createDisponibeltInProductionPurchasedChild(dispRow, factory,
					isNoDecimalForOrderInfo);
			// A child with no batch rows is not attached, so an enabled flag alone does not make
			// it appear.
			if (inProductionPurchased.hasChildren()) {
				dispRow.addChild(inProductionPurchased);
			}
		}
		if (config.isDisponibeltRowsdisponibeltInProductionOrdersChild()) {
			final CountChildrenRow inProductionOrders = createDisponibeltInProductionOrdersChild(dispRow, factory,
					isNoDecimalForOrderInfo);
			if (inProductionOrders.hasChildren()) {
				dispRow.addChild(inProductionOrders);
			}
		}
		// Clears the total so the branch row shows no count of its own.
		dispRow.setCount(null);
		return dispRow;
	}

	private static CountChildrenRow createDisponibeltInProductionPurchasedChild(final StorageStatusMultiRow dispRow,
			final StorageStatusFactory factory, boolean isNoDecimalForOrderInfo) {
		final CountChildrenRow reservedCount = StorageStatusRowsUtil.createStorageStatusCountChildrenRow(dispRow,
				disponibeltInProductionPurchasedChild);
		reservedCount.setIsNoDecimal(isNoDecimalForOrderInfo);
		createDisponibeltInProductionPurchasedChildChildren(reservedCount, factory);
		return reservedCount;
	}

	/**
	 * Fills the given row in place instead of returning a list; it adds nothing when the factory
	 * has no type 10006.
	 */
	private static void createDisponibeltInProductionPurchasedChildChildren(final CountChildrenRow reservedCount,
			final StorageStatusFactory factory) {
		final HashMap<Integer, String> innkjopTypes = factory.getInnkjopTypes();
		// Only purchases of type 10006 are shown here, one row per batch number
		if (innkjopTypes.containsKey(10006)) {
			final List<StorageStatus> innkjops = factory.getInnkjops(10006);
			// The purchase number serves as the batch number here; repeated numbers give a single
			// row.
			final List<Integer> batchnrList = new ArrayList<>(innkjops.size());
			for (StorageStatus statusInnkjop : innkjops) {
				final int batchnr = statusInnkjop.getInnkjopsnr();
				if (!batchnrList.contains(batchnr)) {
					batchnrList.add(batchnr);
					// Count is requested for the batch number together with purchase type 10006.
					final BigDecimal count = factory.getDisponibeltInPurchasedCount(batchnr, 10006);
					StorageStatusRowsUtil.addStorageStatusRow(reservedCount, "Batchnr : " + batchnr, count,
							statusInnkjop);
				}
			}
		}
	}

	/**
	 * Sub-rows are checked and attached in a fixed order: storage, then purchase, then production,
	 * each only if it has children.
	 */
	private static CountChildrenRow createDisponibeltInProductionOrdersChild(final StorageStatusMultiRow dispRow,
			final StorageStatusFactory factory, boolean isNoDecimal) {
		final CountChildrenRow inProductionOrder = StorageStatusRowsUtil.createStorageStatusCountChildrenRow(dispRow,
				disponibeltInProductionOrdersChild);
		inProductionOrder.setIsNoDecimal(isNoDecimal);

		// Despite its name, this helper returns a single labelled row already filled with batch
		// rows.
		final CountChildrenRow reservedStorageCount = createReservedAgainstStorageChildChildren(inProductionOrder,
				factory);
		if (reservedStorageCount.hasChildren()) {
			inProductionOrder.addChild(reservedStorageCount);
		}

		// This builder adds no rows itself, so this row is attached only if it has children when
		// it comes back.
		final CountChildrenRow reservedPurchaseCount = createReservedAgainstPurchasedChild(inProductionOrder, factory);
		if (reservedPurchaseCount.hasChildren()) {
			inProductionOrder.addChild(reservedPurchaseCount);
		}

		final CountChildrenRow reservedProductionCount = createReservedAgainstProductionChild(inProductionOrder,
				factory);
		if (reservedProductionCount.hasChildren()) {
			inProductionOrder.addChild(reservedProductionCount);
		}

		return inProductionOrder;
	}

	/**
	 * Rows come only from orders of type 10006, keyed by order number, which is treated as the
	 * batch number.
	 */
	private static CountChildrenRow createReservedAgainstStorageChildChildren(final CountChildrenRow parent,
			final StorageStatusFactory factory) {
		final CountChildrenRow inProductionOrder = StorageStatusRowsUtil.createStorageStatusCountChildrenRow(parent,
				reservedAgainstStorageChild);

		final Map<Integer, String> orderTypes = factory.getOrderTypes();
		// Only orders of type 10006 are shown here, one row per batch number
		if (orderTypes.containsKey(10006)) {
			final List<StorageStatus> productionOrders = factory.getOrders(10006);
			final List<Integer> batchnrList = new ArrayList<>(productionOrders.size());
			for (StorageStatus status : productionOrders) {
				final int batchnr = status.getOrdrenr();
				if (!batchnrList.contains(batchnr)) {
					batchnrList.add(batchnr);
					// Count is fetched per batch number, once for each distinct number.
					final BigDecimal count = factory.getDisponibeltInProductionOrdersCount(batchnr);
					StorageStatusRowsUtil.addStorageStatusRow(inProductionOrder, "Batchnr : " + status.getOrdrenr(),
							count, status);
				}
			}
		}
		return inProductionOrder;
	}

	/**
	 * Creates only the labelled row and adds no entries under it.
	 */
	private static CountChildrenRow createReservedAgainstPurchasedChild(final CountChildrenRow parent,
			final StorageStatusFactory factory) {
		final CountChildrenRow inProductionOrder = StorageStatusRowsUtil.createStorageStatusCountChildrenRow(parent,
				reservedAgainstPurchasedChild);
		return inProductionOrder;
	}

	/**
	 * Like the purchase sub-row, this returns only a labelled row without entries.
	 */
	private static CountChildrenRow createReservedAgainstProductionChild(final CountChildrenRow parent,
			final StorageStatusFactory factory) {
		return StorageStatusRowsUtil.createStorageStatusCountChildrenRow(parent,
				reservedAgainstProductionChild);
	}

}
