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
	 * Row labels used by this branch; the three child labels name the sub-rows in the order they
	 * are added.
	 */
	public static final String inOrdersRows = "I ordre";
	public static final String inProjectRows = "I prosjekt";

	public static final String notReservedChild = "Ikke reservert";
	public static final String reservedAgainstStorageChild = "Reservert mot lager";
	public static final String reservedAgainstPurchasedChild = "Reservert mot innkjøp";

	/**
	 * Sub-rows are added in a fixed order: not reserved, then reserved against storage, then
	 * reserved against purchase, each only when its flag is set.
	 */
	public static CountChildrenRow createInOrdersRows(final StorageStatusMultiRow parent,
			final StorageStatusFactory factory, final StorageStatusConfiguration config, boolean isTrelastInfo) {
		final CountChildrenRow inOrders = StorageStatusRowsUtil.createStorageStatusCountChildrenRow(parent,
				inOrdersRows);
		inOrders.setIsNoDecimal(isTrelastInfo);

		if (config.isInOrdersnotReservedChild()) {
			final CountChildrenRow storageCount = createNotReservedChild(inOrders, factory, isTrelastInfo);
			inOrders.addChild(storageCount);
		}

		if (config.isInOrdersreservedAgainstStorageChild()) {
			final CountChildrenRow reservedCount = createReservedAgainstStorageChild(inOrders, factory, isTrelastInfo);
			inOrders.addChild(reservedCount);
		}

		// When this flag is on, the call also replaces the count of inOrders, so the branch total
		// shows the reserved-against-purchase count.
		if (config.isInOrdersreservedAgainstPurchasedChild()) {
			final CountChildrenRow availableCount = createReservedAgainstPurchasedChild(inOrders, factory);
			inOrders.addChild(availableCount);
		}
		return inOrders;
	}

	private static CountChildrenRow createNotReservedChild(final CountChildrenRow inOrders,
			final StorageStatusFactory factory, boolean isTrelastInfo) {
		final CountChildrenRow storageCount = StorageStatusRowsUtil
				.createStorageStatusCountChildrenRow(inOrders, notReservedChild);
		// Only this sub-row copies the no-decimal flag; the two reserved sub-rows do not set it on
		// their own rows.
		storageCount.setIsNoDecimal(isTrelastInfo);

		final List<CountChildrenRow> storageCountChildren = createNotReservedChildChildren(storageCount, factory,
				isTrelastInfo);
		for (StorageStatusMultiRow storageStatusRow : storageCountChildren) {
			storageCount.addChild(storageStatusRow);
		}
		return storageCount;
	}

	private static List<CountChildrenRow> createNotReservedChildChildren(final CountChildrenRow parent,
			final StorageStatusFactory factory, boolean isTrelastInfo) {
		final List<CountChildrenRow> rowses = new ArrayList<>();
		final Map<Integer, String> orderTypes = factory.getOrderTypes();
		// Map keys are unboxed to int here; type rows follow the map's iteration order.
		for (int ordreType : orderTypes.keySet()) {
			final String ordretypenavn = orderTypes.get(ordreType);
			final CountChildrenRow typeRow = StorageStatusRowsUtil.createStorageStatusCountChildrenRow(parent,
					ordretypenavn);
			final List<StorageStatus> statuses = factory.getOrders(ordreType);
			// Deduplicates on hodeid, so several statuses for one order head give a single row,
			// labelled from the first status met for that head.
			final List<Integer> hodeids = new ArrayList<>(statuses.size());
			for (StorageStatus status : statuses) {
				// Type 10006 is listed in the production section
				if (status.getOrdretypeid() == 10006) {
					continue;
				}
				final int hodeid = status.getHodeid();
				if (!hodeids.contains(hodeid)) {
					hodeids.add(hodeid);
					// Count is fetched per head id, and the trelast flag is passed so the factory
					// can choose how to compute it.
					final BigDecimal count = factory.getInOrdersNotReservedCount(hodeid, isTrelastInfo);
					// Type 20000 rows are labelled by project
					if (status.getOrdretypeid() == 20000) {
						// For example, a type-20000 status with project id 42 is labelled
						// "Prosjekt : 42"; any other type uses its order number.
						StorageStatusRowsUtil.addStorageStatusRow(typeRow, "Prosjekt : " + status.getProsjektid(),
								count, status);
					} else {
						StorageStatusRowsUtil.addStorageStatusRow(typeRow, "Ordre : " + status.getOrdrenr(), count,
								status);
					}
				}
			}

			// Types left without rows after the exclusion and deduplication are not returned.
			if (typeRow.hasChildren()) {
				rowses.add(typeRow);
			}
		}
		return rowses;
	}

	private static CountChildrenRow createReservedAgainstStorageChild(final CountChildrenRow dispRow,
			final StorageStatusFactory factory, boolean isTrelastInfo) {
		final CountChildrenRow reservedCount = StorageStatusRowsUtil.createStorageStatusCountChildrenRow(dispRow,
				reservedAgainstStorageChild);
		final List<CountChildrenRow> storageCountChildren = createReservedAgainstStorageChildChildren(reservedCount,
				factory, isTrelastInfo);
		// The type rows are attached in one call through addChildren with index 0, rather than one
		// by one as in the not-reserved builder.
		reservedCount.addChildren(0, storageCountChildren);
		return reservedCount;
	}

	private static List<CountChildrenRow> createReservedAgainstStorageChildChildren(final CountChildrenRow parent,
			final StorageStatusFactory factory, boolean isTrelastInfo) {
		final List<CountChildrenRow> rowses = new ArrayList<>();
		final Map<Integer, String> orderTypes = factory.getOrderTypes();
		for (int ordreType : orderTypes.keySet()) {
			final String ordretypenavn = orderTypes.get(ordreType);
			final CountChildrenRow typeRow = StorageStatusRowsUtil.createStorageStatusCountChildrenRow(parent,
					ordretypenavn);
			final List<StorageStatus> statuses = factory.getOrders(ordreType);
			final List<Integer> hodeids = new ArrayList<>(statuses.size());
			for (StorageStatus status : statuses) {
				// Same production-order exclusion as in the not-reserved builder.
				if (status.getOrdretypeid() == 10006) {
					continue;
				}
				final int hodeid = status.getHodeid();
				if (!hodeids.contains(hodeid)) {
					hodeids.add(hodeid);
					// Reserved-against-storage count for the whole head id, with the trelast flag
					// passed through.
					final BigDecimal count = factory.getInOrdersReservedAgainstStorageCount(hodeid, isTrelastInfo);
					if (status.getOrdretypeid() == 20000) {
						StorageStatusRowsUtil.addStorageStatusRow(typeRow, "Prosjekt : " + status.getProsjektid(),
								count, status);
					} else {
						StorageStatusRowsUtil.addStorageStatusRow(typeRow, "Ordre : " + status.getOrdrenr(), count,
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

	private static CountChildrenRow createReservedAgainstPurchasedChild(final CountChildrenRow dispRow,
			final StorageStatusFactory factory) {
		final CountChildrenRow available = StorageStatusRowsUtil.createStorageStatusCountChildrenRow(dispRow,
				reservedAgainstPurchasedChild);

		final List<CountChildrenRow> storageCountChildren = createReservedAgainstPurchasedChildChildren(available,
				factory);
		available.addChildren(0, storageCountChildren);

		// Reads the count only after the children are attached and copies it onto the parent
		// branch row, replacing whatever count that row had.
		dispRow.setCount(available.getCount());
		return available;
	}

	private static List<CountChildrenRow> createReservedAgainstPurchasedChildChildren(final CountChildrenRow parent,
			final StorageStatusFactory factory) {
		final List<CountChildrenRow> rowses = new ArrayList<>();
		final Map<Integer, String> orderTypes = factory.getOrderTypes();
		for (int ordreType : orderTypes.keySet()) {
			final String ordretypenavn = orderTypes.get(ordreType);
			final CountChildrenRow typeRow = StorageStatusRowsUtil.createStorageStatusCountChildrenRow(parent,
					ordretypenavn);
			final List<StorageStatus> statuses = factory.getOrders(ordreType);
			final List<Integer> hodeids = new ArrayList<>(statuses.size());
			for (StorageStatus status : statuses) {
				if (status.getOrdretypeid() == 10006) {
					continue;
				}
				final int hodeid = status.getHodeid();
				if (!hodeids.contains(hodeid)) {
					hodeids.add(hodeid);
					// Unlike the other two count lookups, this one takes no trelast flag.
					final BigDecimal count = factory.getInOrdersReservedAgainstPurchasedCount(hodeid);
					if (status.getOrdretypeid() == 20000) {
						StorageStatusRowsUtil.addStorageStatusRow(typeRow, "Prosjekt : " + status.getProsjektid(),
								count, status);
					} else {
						StorageStatusRowsUtil.addStorageStatusRow(typeRow, "Ordre : " + status.getOrdrenr(), count,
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
