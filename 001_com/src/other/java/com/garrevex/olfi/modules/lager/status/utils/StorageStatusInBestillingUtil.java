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
	/**
	 * Label of the top row of this branch; the two constants below label its sub-rows.
	 */
	public static final String inBestillingRows = "I bestilling";

	public static final String notReservedChild = "Ikke reservert";
	public static final String reservedChild = "Reservert";

	/**
	 * The flags are checked independently, so either, both or neither sub-row may appear, and "not
	 * reserved" always comes before "reserved"; with both flags off the returned row has no
	 * children.
	 */
	public static CountChildrenRow createInBestillingRows(final StorageStatusMultiRow parent,
			final StorageStatusFactory factory, final StorageStatusConfiguration config) {
		final CountChildrenRow inBestilling = StorageStatusRowsUtil.createStorageStatusCountChildrenRow(parent,
				inBestillingRows);
		if (config.isInBestillingnotReservedChild()) {
			final CountChildrenRow storageCount = createNotReservedChild(inBestilling, factory);
			inBestilling.addChild(storageCount);
		}
		if (config.isInBestillingreservedChild()) {
			final CountChildrenRow reservedCount = createReservedChild(inBestilling, factory);
			inBestilling.addChild(reservedCount);
		}
		return inBestilling;
	}

	/**
	 * The type rows are created with storageCount as their parent but only become its children
	 * through addChild here, and only the non-empty ones are returned.
	 */
	private static CountChildrenRow createNotReservedChild(final CountChildrenRow inOrders,
			final StorageStatusFactory factory) {
		final CountChildrenRow storageCount = StorageStatusRowsUtil
				.createStorageStatusCountChildrenRow(inOrders, notReservedChild);
		final List<CountChildrenRow> storageCountChildren = createNotReservedChildChildren(storageCount, factory);
		for (StorageStatusMultiRow storageStatusRow : storageCountChildren) {
			storageCount.addChild(storageStatusRow);
		}
		return storageCount;
	}

	private static List<CountChildrenRow> createNotReservedChildChildren(final CountChildrenRow parent,
			final StorageStatusFactory factory) {
		final List<CountChildrenRow> rowses = new ArrayList<>();
		// Type rows follow the key order of this HashMap, so their order is not sorted by type id.
		final HashMap<Integer, String> innkjopTypes = factory.getInnkjopTypes();
		for (Integer innkjopTypeId : innkjopTypes.keySet()) {
			final String innkjopType = innkjopTypes.get(innkjopTypeId);
			final CountChildrenRow typeRow = StorageStatusRowsUtil.createStorageStatusCountChildrenRow(parent,
					innkjopType);
			final List<StorageStatus> innkjops = factory.getInnkjops(innkjopTypeId);
			// Collects purchase numbers already shown in this type, so one purchase spread over
			// several statuses yields one row. For numbers 5, 5, 7 the result is "Innkjøp: 5" and
			// "Innkjøp: 7", each using the first status seen for that number.
			final List<Integer> innkjopnrs = new ArrayList<>(innkjops.size());
			for (StorageStatus statusInnkjop : innkjops) {
				// Type 10006 is listed in the production section
				if (statusInnkjop.getInnkjopordretypeid() == 10006) {
					continue;
				}
				final int innkjopsnr = statusInnkjop.getInnkjopsnr();
				if (!innkjopnrs.contains(innkjopsnr)) {
					innkjopnrs.add(innkjopsnr);
					// The count is looked up by purchase number, not taken from the status line,
					// so duplicate statuses cannot double it.
					final BigDecimal count = factory.getInBestillingNotReservedCount(innkjopsnr);
					StorageStatusRowsUtil.addStorageStatusRow(typeRow, "Innkjøp: " + innkjopsnr, count,
							statusInnkjop);
				}
			}
			// A type whose statuses were all skipped or absent gives a row with no children, which
			// is dropped so empty types are not shown.
			if (typeRow.hasChildren()) {
				rowses.add(typeRow);
			}
		}
		return rowses;
	}

	/**
	 * Same shape as the not-reserved builder; only the count source differs.
	 */
	private static CountChildrenRow createReservedChild(final CountChildrenRow dispRow,
			final StorageStatusFactory factory) {
		final CountChildrenRow reservedCount = StorageStatusRowsUtil.createStorageStatusCountChildrenRow(dispRow,
				reservedChild);
		final List<CountChildrenRow> storageCountChildren = createReservedChildChildren(reservedCount, factory);
		for (StorageStatusMultiRow storageStatusRow : storageCountChildren) {
			reservedCount.addChild(storageStatusRow);
		}
		return reservedCount;
	}

	private static List<CountChildrenRow> createReservedChildChildren(final CountChildrenRow parent,
			final StorageStatusFactory factory) {
		final List<CountChildrenRow> rowses = new ArrayList<>();
		final HashMap<Integer, String> innkjopTypes = factory.getInnkjopTypes();
		for (Integer innkjopTypeId : innkjopTypes.keySet()) {
			final String innkjopType = innkjopTypes.get(innkjopTypeId);
			final CountChildrenRow typeRow = StorageStatusRowsUtil.createStorageStatusCountChildrenRow(parent,
					innkjopType);
			final List<StorageStatus> innkjops = factory.getInnkjops(innkjopTypeId);
			final List<Integer> innkjopnrs = new ArrayList<>(innkjops.size());
			for (StorageStatus statusInnkjop : innkjops) {
				// Type 10006 is listed in the production section
				if (statusInnkjop.getInnkjopordretypeid() == 10006) {
					continue;
				}
				final int innkjopsnr = statusInnkjop.getInnkjopsnr();
				if (!innkjopnrs.contains(innkjopsnr)) {
					innkjopnrs.add(innkjopsnr);
					// Reserved quantity for the whole purchase number, fetched once per distinct
					// number.
					final BigDecimal count = factory.getInBestillingReservedCount(innkjopsnr);
					StorageStatusRowsUtil.addStorageStatusRow(typeRow, "Innkjøp: " + innkjopsnr, count,
							statusInnkjop);
				}
			}
			if (typeRow.hasChildren()) {
				rowses.add(typeRow);
			}
		}
		return rowses;
	}
}
