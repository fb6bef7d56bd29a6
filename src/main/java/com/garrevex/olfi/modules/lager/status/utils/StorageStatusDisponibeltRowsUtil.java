/*
 * Builds the "Disponibelt innkjøp/ordre/prod." branch of the storage-status tree and computes its
 * net available quantity. Up to five configurable children are built: stock on storage, purchases,
 * production purchases (purchase type 10006), orders and production orders (order type 10006).
 * Each groups StorageStatus records from the factory into rows with counts from the factory. The
 * branch count is the sum of the first three minus the last two, counting only children that are
 * actually attached, and is rounded to whole units when isTrelastInfo is set. Records of type
 * 10006 are skipped in the ordinary purchase and order children, so they appear only under the
 * production children.
 */
package com.garrevex.olfi.modules.lager.status.utils;

import com.garrevex.olfi.modules.lager.status.StorageStatus;
import com.garrevex.olfi.modules.lager.status.model.CountChildrenRow;
import com.garrevex.olfi.modules.lager.status.model.StorageStatusMultiRow;
import com.garrevex.olfi.modules.lager.status.options.StorageStatusConfiguration;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StorageStatusDisponibeltRowsUtil
{
	/**
	 * Display labels for the branch row and its children.
	 */
	public static final String disponibeltOnStorageRows = "Disponibelt innkjøp/ordre/prod.";
	public static final String disponibeltOnStorageChild = "På lager";
	public static final String disponibeltInPurchasedChild = "I Innkjøp";
	public static final String disponibeltInProductionPurchasedChild = "I Produksjon";
	public static final String disponibeltInOrdersChild = "I Ordre";

	/**
	 * "Under Produksjon" titles production orders, which are subtracted from the total, while "I
	 * Produksjon" titles production purchases, which are added.
	 */
	public static final String disponibeltInProductionOrdersChild = "Under Produksjon";

	public static StorageStatusMultiRow createDisponibeltOnStorageRows(StorageStatusMultiRow parent, StorageStatusFactory factory,
			StorageStatusConfiguration config, boolean isTrelastInfo)
	{
		StorageStatusMultiRow dispRow = StorageStatusRowsUtil.createStorageStatusRowParent(parent, disponibeltOnStorageRows, BigDecimal.ZERO);
		// Running net total where supply children add and demand children subtract. For example,
		// 10 on storage + 5 in purchase + 2 in production − 4 in orders − 1 under production gives
		// 12.
		BigDecimal dispRowSum = BigDecimal.ZERO;

		if (config.isDisponibeltRowsdisponibeltOnStorageChild())
		{
			CountChildrenRow storageCount = createDisponibeltOnStorageChild(dispRow, factory);
			dispRow.addChild(storageCount);
			dispRowSum = dispRowSum.add(storageCount.getCount());
		}

		if (config.isDisponibeltRowsdisponibeltInPurchasedChild())
		{
			CountChildrenRow inPurchased = createDisponibeltInPurchasedChild(dispRow, factory);
			dispRow.addChild(inPurchased);
			dispRowSum = dispRowSum.add(inPurchased.getCount());
		}

		if (config.isDisponibeltRowsdisponibeltInProductionPurchasedChild())
		{
			CountChildrenRow inProductionPurchased = createDisponibeltInProductionPurchasedChild(dispRow, factory);
			// A production child with no batch rows, for example when 10006 is not among the
			// purchase types, is neither attached nor counted.
			if (inProductionPurchased.hasChildren())
			{
				dispRow.addChild(inProductionPurchased);
				dispRowSum = dispRowSum.add(inProductionPurchased.getCount());
			}
		}

		if (config.isDisponibeltRowsdisponibeltInOrdersChild())
		{
			CountChildrenRow inOrders = createDisponibeltInOrdersChild(dispRow, factory, isTrelastInfo);
			dispRow.addChild(inOrders);
			// Order quantities reduce what is available, so this count is subtracted rather than
			// added.
			dispRowSum = dispRowSum.subtract(inOrders.getCount());
		}

		if (config.isDisponibeltRowsdisponibeltInProductionOrdersChild())
		{
			CountChildrenRow inProductionOrders = createDisponibeltInProductionOrdersChild(dispRow, factory, isTrelastInfo);
			// Same rule as the production purchases: an empty child is left out of both the tree
			// and the sum.
			if (inProductionOrders.hasChildren())
			{
				dispRow.addChild(inProductionOrders);
				dispRowSum = dispRowSum.subtract(inProductionOrders.getCount());
			}

		}

		// With isTrelastInfo the net is rounded half up to zero decimals, so 12.5 becomes 13 and
		// 12.49 becomes 12; otherwise the exact sum keeps its scale.
		dispRow.setCount(isTrelastInfo ? dispRowSum.setScale(0, RoundingMode.HALF_UP) : dispRowSum);

		return dispRow;
	}

	/**
	 * "På lager" here uses getDisponibeltCount per storage and location and does not depend on
	 * isTrelastInfo.
	 */
	private static CountChildrenRow createDisponibeltOnStorageChild(StorageStatusMultiRow dispRow, StorageStatusFactory factory)
	{
		// På lager
		CountChildrenRow storageCount = StorageStatusRowsUtil.createStorageStatusCountChildrenRow(dispRow, disponibeltOnStorageChild);
		List<CountChildrenRow> storageCountChildren = createDisponibeltOnStorageChildChildren(storageCount, factory);
		storageCount.addChildren(0, storageCountChildren);
		return storageCount;
	}

	public static List<CountChildrenRow> createDisponibeltOnStorageChildChildren(StorageStatusMultiRow storageCount,
			StorageStatusFactory factory)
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
				// De-duplicates by location name; only the first status for each name is used and
				// its count fetched once.
				if (!locations.contains(location))
				{
					locations.add(location);
					BigDecimal count = factory.getDisponibeltCount(lager, location);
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

	private static CountChildrenRow createDisponibeltInPurchasedChild(StorageStatusMultiRow dispRow, StorageStatusFactory factory)
	{
		// I Innkjøp
		CountChildrenRow reservedCount = StorageStatusRowsUtil.createStorageStatusCountChildrenRow(dispRow, disponibeltInPurchasedChild);
		List<CountChildrenRow> storageCountChildren = createDisponibeltInPurchasedChildChildren(reservedCount, factory);
		reservedCount.addChildren(0, storageCountChildren);
		return reservedCount;
	}

	/**
	 * Returns one row per purchase type that has purchases, each holding one row per distinct
	 * purchase number labelled "Innkjøp: <nr>". The types come from a HashMap, so the type rows
	 * follow HashMap iteration order, not a sort.
	 */
	private static List<CountChildrenRow> createDisponibeltInPurchasedChildChildren(CountChildrenRow reservedCount,
			StorageStatusFactory factory)
	{
		List<CountChildrenRow> rowses = new ArrayList<CountChildrenRow>();

		HashMap<Integer, String> innkjopTypes = factory.getInnkjopTypes();
		for (Integer innkjopTypeId : innkjopTypes.keySet())
		{
			String innkjopType = innkjopTypes.get(innkjopTypeId);
			CountChildrenRow typeRow = StorageStatusRowsUtil.createStorageStatusCountChildrenRow(reservedCount, innkjopType);
			List<StorageStatus> innkjops = factory.getInnkjops(innkjopTypeId);
			List<String> innkjopnrs = new ArrayList<String>(innkjops.size());
			for (StorageStatus statusInnkjop : innkjops)
			{
				// type 10006 is listed under "I Produksjon"
				if (statusInnkjop.getInnkjopordretypeid() == 10006)
					continue;
				int innkjopsnr = statusInnkjop.getInnkjopsnr();
				// The key joins type id and purchase number. Since innkjopnrs is recreated for
				// each type, this de-duplicates purchase numbers within one type, so purchase 42
				// listed twice under type 3 gives one row and one count lookup.
				String combined = innkjopTypeId + "//" + innkjopsnr;
				if (!innkjopnrs.contains(combined))
				{
					innkjopnrs.add(combined);
					BigDecimal count = factory.getDisponibeltInPurchasedCount(innkjopsnr, innkjopTypeId);
					StorageStatusRowsUtil.addStorageStatusRow(typeRow, "Innkjøp: " + innkjopsnr, count, statusInnkjop);
				}
			}

			if (typeRow.hasChildren())
			{
				rowses.add(typeRow);
			}
		}

		return rowses;
	}

	private static CountChildrenRow createDisponibeltInProductionPurchasedChild(StorageStatusMultiRow dispRow, StorageStatusFactory factory)
	{
		CountChildrenRow reservedCount = StorageStatusRowsUtil.createStorageStatusCountChildrenRow(dispRow, disponibeltInProductionPurchasedChild);
		createDisponibeltInProductionPurchasedChildChildren(reservedCount, factory);
		return reservedCount;
	}

	/**
	 * Adds batch rows directly to the "I Produksjon" row, with no type level, and only when the
	 * purchase types include 10006. Each distinct purchase number becomes "Batchnr : <nr>", with
	 * its count from getDisponibeltInPurchasedCount for type 10006.
	 */
	private static void createDisponibeltInProductionPurchasedChildChildren(CountChildrenRow reservedCount, StorageStatusFactory factory)
	{
		HashMap<Integer, String> innkjopTypes = factory.getInnkjopTypes();
		if (innkjopTypes.containsKey(10006))
		{
			List<StorageStatus> innkjops = factory.getInnkjops(10006);
			List<Integer> batchnrList = new ArrayList<Integer>(innkjops.size());
			for (StorageStatus statusInnkjop : innkjops)
			{
				int batchnr = statusInnkjop.getInnkjopsnr();
				if (!batchnrList.contains(batchnr))
				{
					batchnrList.add(batchnr);
					BigDecimal count = factory.getDisponibeltInPurchasedCount(batchnr, 10006);
					StorageStatusRowsUtil.addStorageStatusRow(reservedCount, "Batchnr : " + batchnr, count, statusInnkjop);
				}
			}
		}
	}

	private static CountChildrenRow createDisponibeltInOrdersChild(StorageStatusMultiRow dispRow, StorageStatusFactory factory,
	        boolean isNoDecimal)
	{
		// I Ordre
		CountChildrenRow inOrders = StorageStatusRowsUtil.createStorageStatusCountChildrenRow(dispRow, disponibeltInOrdersChild);
		// The caller's isTrelastInfo arrives as isNoDecimal, so with that flag this row is marked
		// to show no decimals; the storage and purchase children are not marked here.
		inOrders.setIsNoDecimal(isNoDecimal);
		List<CountChildrenRow> storageCountChildren = createDisponibeltInOrdersChildChildren(inOrders, factory);
		inOrders.addChildren(0, storageCountChildren);

		return inOrders;
	}

	/**
	 * Returns one row per order type, each with one row per distinct order head id. The count
	 * comes from getDisponibeltInOrdersCount by head id, so several records of one head give one
	 * row, labelled from the first record.
	 */
	private static List<CountChildrenRow> createDisponibeltInOrdersChildChildren(CountChildrenRow reservedCount,
			StorageStatusFactory factory)
	{
		List<CountChildrenRow> rowses = new ArrayList<CountChildrenRow>();

		Map<Integer, String> orderTypes = factory.getOrderTypes();
		for (Integer ordretypeId : orderTypes.keySet())
		{
			String ordreType = orderTypes.get(ordretypeId);
			CountChildrenRow typeRow = StorageStatusRowsUtil.createStorageStatusCountChildrenRow(reservedCount, ordreType);
			List<StorageStatus> orders = factory.getOrders(ordretypeId);
			List<Integer> hodeids = new ArrayList<Integer>(orders.size());
			for (StorageStatus status : orders)
			{
				// type 10006 is listed under "Under Produksjon"
				if (status.getOrdretypeid() == 10006)
					continue;
				int statusHodeId = status.getHodeid();
				if (!hodeids.contains(statusHodeId))
				{
					hodeids.add(statusHodeId);
					BigDecimal count = factory.getDisponibeltInOrdersCount(statusHodeId);
					// Order type 20000 rows are labelled by project id instead of order number,
					// such as "Prosjekt : 7" rather than "Ordre : 1234".
					if (status.getOrdretypeid() == 20000)
					{
						StorageStatusRowsUtil.addStorageStatusRow(typeRow, "Prosjekt : " + status.getProsjektid(), count, status);
					}
					else
					{
						StorageStatusRowsUtil.addStorageStatusRow(typeRow, "Ordre : " + status.getOrdrenr(), count, status);
					}
				}
			}

			if (typeRow.hasChildren())
			{
				rowses.add(typeRow);
			}
		}

		return rowses;
	}

	private static CountChildrenRow createDisponibeltInProductionOrdersChild(StorageStatusMultiRow dispRow, StorageStatusFactory factory,
	        boolean isNoDecimal)
	{
		// Under Produksjon
		CountChildrenRow inOrders = StorageStatusRowsUtil.createStorageStatusCountChildrenRow(dispRow, disponibeltInProductionOrdersChild);
		inOrders.setIsNoDecimal(isNoDecimal);
		createDisponibeltInProductionOrdersChildChildren(inOrders, factory);
		return inOrders;
	}

	/**
	 * Like the production purchases, adds rows straight onto "Under Produksjon", and only when
	 * order type 10006 exists. Here the order number serves as the batch number: it is both the
	 * de-duplication key and the argument to getDisponibeltInProductionOrdersCount.
	 */
	private static void createDisponibeltInProductionOrdersChildChildren(CountChildrenRow reservedCount, StorageStatusFactory factory)
	{
		Map<Integer, String> orderTypes = factory.getOrderTypes();
		if (orderTypes.containsKey(10006))
		{
			List<StorageStatus> productionOrders = factory.getOrders(10006);
			List<Integer> batchnrList = new ArrayList<Integer>(productionOrders.size());
			for (StorageStatus status : productionOrders)
			{
				int batchnr = status.getOrdrenr();
				if (!batchnrList.contains(batchnr))
				{
					batchnrList.add(batchnr);
					BigDecimal count = factory.getDisponibeltInProductionOrdersCount(batchnr);
					StorageStatusRowsUtil.addStorageStatusRow(reservedCount, "Batchnr : " + status.getOrdrenr(), count, status);
				}
			}
		}
	}
}
