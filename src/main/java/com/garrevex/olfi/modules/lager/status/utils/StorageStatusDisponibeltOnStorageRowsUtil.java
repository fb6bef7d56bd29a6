/*
 * Builds the "Disponibelt på lager" branch of a storage-status tree under a given parent row. The
 * branch has three levels: a labelled child for each kind of quantity, a row per storage below it,
 * and a row per location below that, with a count fetched from the factory. The not-approved-order
 * reservation child is built without a flag and kept only if some storage yields rows. The
 * on-storage, reserved and available children are each built only when their configuration flag is
 * set, and the branch row takes its count from the available child.
 */
package com.garrevex.olfi.modules.lager.status.utils;

import com.garrevex.olfi.modules.lager.status.StorageStatus;
import com.garrevex.olfi.modules.lager.status.model.CountChildrenRow;
import com.garrevex.olfi.modules.lager.status.model.StorageStatusMultiRow;
import com.garrevex.olfi.modules.lager.status.options.StorageStatusConfiguration;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class StorageStatusDisponibeltOnStorageRowsUtil
{
	/**
	 * Display labels passed to the row helpers; the first titles the branch row, the others title
	 * its per-kind children.
	 */
	public static final String disponibeltOnStorageRows = "Disponibelt på lager";
	public static final String disponibeltOnStorageIkkeGodkjentOrdreRows = "Resv. ikke-godkjent ordre";
	public static final String disponibeltOnStorageChild = "På lager";
	public static final String disponibeltReservedChild = "Reservert mot lager";
	public static final String disponibeltAvailableChild = "Ledig";

	public static StorageStatusMultiRow createDisponibeltOnStorageRows(StorageStatusMultiRow parent, StorageStatusFactory factory,
			StorageStatusConfiguration config, boolean isTrelastInfo)
	{
		// The parent row starts with count zero; it is overwritten only when the "Ledig" child is
		// built, so with that child switched off the row keeps zero.
		StorageStatusMultiRow dispRow = StorageStatusRowsUtil.createStorageStatusRowParent(parent, disponibeltOnStorageRows, BigDecimal.ZERO);
		// dispRow is attached to the caller's parent before any children are built, so it stays in
		// the tree even when every flag is off and the not-approved child ends up empty.
		parent.addChild(dispRow);

		// Built ahead of the flag-controlled children and independent of config; the helper itself
		// decides whether the row is attached.
		createNotAcceptedOrderReservationOnStorageChild(dispRow, factory, isTrelastInfo);

		if (config.isDisponibeltOnStorageRowsdisponibeltOnStorageChild())
		{
			CountChildrenRow storageCount = createDisponibeltOnStorageChild(dispRow, factory, isTrelastInfo);
			dispRow.addChild(storageCount);
		}

		if (config.isDisponibeltOnStorageRowsdisponibeltReservedChild())
		{
			CountChildrenRow reservedCount = createDisponibeltReservedChild(dispRow, factory, isTrelastInfo);
			dispRow.addChild(reservedCount);
		}

		if (config.isDisponibeltOnStorageRowsdisponibeltAvailableChild())
		{
			CountChildrenRow available = createDisponibeltAvailableChild(dispRow, factory, isTrelastInfo);
			dispRow.addChild(available);
		}

		return dispRow;
	}

	/**
	 * Builds the "Resv. ikke-godkjent ordre" row from the storages the factory lists for that row,
	 * and adds it to dispRow only when at least one storage row came back, so an empty reservation
	 * section is not shown.
	 */
	private static void createNotAcceptedOrderReservationOnStorageChild(StorageStatusMultiRow dispRow, StorageStatusFactory factory,
			boolean isTrelastInfo)
	{
		// Reservert ikke-godkjent ordre
		CountChildrenRow storageCount = StorageStatusRowsUtil.createStorageStatusCountChildrenRow(dispRow,
				disponibeltOnStorageIkkeGodkjentOrdreRows);
		List<CountChildrenRow> storageCountChildren = createDisponibeltNotAcceptedOrderReservationOnStorageChildChildren(storageCount,
				factory, isTrelastInfo);
		for (CountChildrenRow storageStatusRow : storageCountChildren)
		{
			storageCount.addChild(storageStatusRow);
		}

		if (!storageCountChildren.isEmpty())
		{
			dispRow.addChild(storageCount);
		}
	}

	/**
	 * Returns one row per storage that has at least one location, each holding location rows with
	 * the not-approved-order reservation count for that storage and location. Storages with no
	 * locations are dropped rather than returned as empty rows.
	 */
	public static List<CountChildrenRow> createDisponibeltNotAcceptedOrderReservationOnStorageChildChildren(
			StorageStatusMultiRow storageCount, StorageStatusFactory factory, boolean isTrelastInfo)
	{
		List<CountChildrenRow> rowses = new ArrayList<CountChildrenRow>();
		List<String> storages = factory.getStoragesForReservertIkkeGodkjentOrdreRow();
		for (String lager : storages)
		{
			CountChildrenRow typeRow = StorageStatusRowsUtil.createStorageStatusCountChildrenRow(storageCount, lager);
			List<StorageStatus> statuses = factory.getLocationsForReservertIkkeGodkjentOrdreRow(lager);
			List<String> locations = new ArrayList<String>(statuses.size());
			for (StorageStatus status : statuses)
			{
				String location = status.getLokasjonnavn();
				// Locations are de-duplicated by name. For statuses named A, B, A, only A and B
				// get rows, each built from the first StorageStatus seen for that name, and the
				// count is fetched once per location.
				if (!locations.contains(location))
				{
					locations.add(location);
					BigDecimal count = factory.getDisponibeltNotAcceptedOrderReservationOnStorageCount(lager, location, isTrelastInfo);
					StorageStatusRowsUtil.addStorageStatusRow(typeRow, location, count, status);
				}
			}

			if (typeRow.hasChildren())
			{
				rowses.add(typeRow);
			}
		}

		return rowses;
	}

	/**
	 * Builds "På lager". Unlike the not-approved row, it is returned and attached by the caller
	 * even when no storage produced children.
	 */
	private static CountChildrenRow createDisponibeltOnStorageChild(StorageStatusMultiRow dispRow, StorageStatusFactory factory,
			boolean isTrelastInfo)
	{
		// På lager
		CountChildrenRow storageCount = StorageStatusRowsUtil.createStorageStatusCountChildrenRow(dispRow, disponibeltOnStorageChild);
		List<CountChildrenRow> storageCountChildren = createDisponibeltOnStorageChildChildren(storageCount, factory, isTrelastInfo);
		for (CountChildrenRow storageStatusRow : storageCountChildren)
		{
			storageCount.addChild(storageStatusRow);
		}
		return storageCount;
	}

	/**
	 * Uses the same storage/location grouping as the not-approved variant. Storages and locations
	 * come from the factory's general lists, and counts come from getDisponibeltOnStorageCount.
	 */
	public static List<CountChildrenRow> createDisponibeltOnStorageChildChildren(StorageStatusMultiRow storageCount,
			StorageStatusFactory factory, boolean isTrelastInfo)
	{
		List<CountChildrenRow> rowses = new ArrayList<CountChildrenRow>();
		List<String> storages = factory.getStorages();
		for (String lager : storages)
		{
			CountChildrenRow typeRow = StorageStatusRowsUtil.createStorageStatusCountChildrenRow(storageCount, lager);
			List<StorageStatus> statuses = factory.getLocations(lager);
			List<String> locations = new ArrayList<String>(statuses.size());
			for (StorageStatus status : statuses)
			{
				String location = status.getLokasjonnavn();
				if (!locations.contains(location))
				{
					locations.add(location);
					BigDecimal count = factory.getDisponibeltOnStorageCount(lager, location, isTrelastInfo);
					StorageStatusRowsUtil.addStorageStatusRow(typeRow, location, count, status);
				}
			}

			if (typeRow.hasChildren())
			{
				rowses.add(typeRow);
			}
		}

		return rowses;
	}

	/**
	 * Builds "Reservert mot lager" with the reserved count per storage and location; the storage
	 * rows are passed in one addChildren call with index 0 rather than added one by one.
	 */
	private static CountChildrenRow createDisponibeltReservedChild(StorageStatusMultiRow dispRow, StorageStatusFactory factory,
			boolean isTrelastInfo)
	{
		// Reservert mot lager
		CountChildrenRow reservedCount = StorageStatusRowsUtil.createStorageStatusCountChildrenRow(dispRow,
				disponibeltReservedChild);
		List<StorageStatusMultiRow> storageCountChildren = createDisponibeltReservedChildChildren(reservedCount, factory, isTrelastInfo);
		reservedCount.addChildren(0, storageCountChildren);
		return reservedCount;
	}

	/**
	 * Walks the same general storages and locations as the on-storage child, with the same
	 * first-status-wins de-duplication by location name, but asks the factory for the reserved
	 * count.
	 */
	private static List<StorageStatusMultiRow> createDisponibeltReservedChildChildren(StorageStatusMultiRow reservedCount,
			StorageStatusFactory factory, boolean isTrelastInfo)
	{
		List<StorageStatusMultiRow> rowses = new ArrayList<StorageStatusMultiRow>();

		List<String> storages = factory.getStorages();
		for (String lager : storages)
		{
			CountChildrenRow typeRow = StorageStatusRowsUtil.createStorageStatusCountChildrenRow(reservedCount, lager);
			List<StorageStatus> statuses = factory.getLocations(lager);
			List<String> locations = new ArrayList<String>(statuses.size());
			for (StorageStatus status : statuses)
			{
				String location = status.getLokasjonnavn();
				if (!locations.contains(location))
				{
					locations.add(location);
					BigDecimal count = factory.getDisponibeltReservedCount(lager, location, isTrelastInfo);
					StorageStatusRowsUtil.addStorageStatusRow(typeRow, location, count, status);
				}
			}

			if (typeRow.hasChildren())
			{
				rowses.add(typeRow);
			}
		}

		return rowses;
	}

	private static CountChildrenRow createDisponibeltAvailableChild(StorageStatusMultiRow dispRow, StorageStatusFactory factory,
			boolean isTrelastInfo)
	{
		// Ledig; its count also becomes the parent row's count
		CountChildrenRow available = StorageStatusRowsUtil.createStorageStatusCountChildrenRow(dispRow, disponibeltAvailableChild);
		List<StorageStatusMultiRow> storageCountChildren = createDisponibeltAvailableChildChildren(available, factory, isTrelastInfo);
		available.addChildren(0, storageCountChildren);
		// The count is read after the storage rows are added, so dispRow gets whatever count the
		// available row holds once its children are in place.
		dispRow.setCount(available.getCount());
		return available;
	}

	/**
	 * Same grouping again, this time with the available count; the parameter reservedCount here is
	 * the "Ledig" row.
	 */
	private static List<StorageStatusMultiRow> createDisponibeltAvailableChildChildren(StorageStatusMultiRow reservedCount,
			StorageStatusFactory factory, boolean isTrelastInfo)
	{
		List<StorageStatusMultiRow> rowses = new ArrayList<StorageStatusMultiRow>();

		List<String> storages = factory.getStorages();
		for (String lager : storages)
		{
			CountChildrenRow typeRow = StorageStatusRowsUtil.createStorageStatusCountChildrenRow(reservedCount, lager);
			List<StorageStatus> statuses = factory.getLocations(lager);
			List<String> locations = new ArrayList<String>(statuses.size());
			for (StorageStatus status : statuses)
			{
				String location = status.getLokasjonnavn();
				if (!locations.contains(location))
				{
					locations.add(location);
					BigDecimal count = factory.getDisponibeltAvailableCount(lager, location, isTrelastInfo);
					StorageStatusRowsUtil.addStorageStatusRow(typeRow, location, count, status);
				}
			}

			if (typeRow.hasChildren())
			{
				rowses.add(typeRow);
			}
		}

		return rowses;
	}

}
