/*
 * Turns a list of StorageStatus rows into stock, purchase and order quantities. setStorageStatuses
 * splits the rows by type into separate lists and sorts two of them. Every other method reads
 * those lists, so it must run first, either directly or through the list constructor. Count
 * methods copy a list, narrow it with a predicate or inline tests, and add up BigDecimal
 * quantities starting from zero, so no matching rows gives zero. Per-key sums and the storage,
 * order-type and purchase-type listings are cached in fields that are filled on first use and
 * never reset.
 */
package com.garrevex.olfi.modules.lager.status.utils;

import com.garrevex.olfi.modules.lager.status.StorageStatus;
import com.garrevex.olfi.modules.lager.status.utils.predicates.InnkjopOrdreTypeIdPredicate;
import com.garrevex.olfi.modules.lager.status.utils.predicates.InnkjopsnrInnkjopsOrdreTypeIdPaaLagerMottattMenIkkeSolgtPredicate;
import com.garrevex.olfi.modules.lager.status.utils.predicates.InnkjopsnrPaaLagerReservertMottattMenIkkeSolgtInnkjopStatusIsValidPredicate;
import com.garrevex.olfi.modules.lager.status.utils.predicates.PaaLagerReservertHodeIdNotZeroPredicate;
import com.garrevex.olfi.modules.lager.status.utils.predicates.PaaLagerReservertInnkjopStatusIsValidPredicate;
import com.garrevex.olfi.modules.lager.status.utils.predicates.StorageLocationLedigPredicate;
import com.garrevex.olfi.modules.lager.status.utils.predicates.StorageLocationPaaLagerPredicate;
import com.garrevex.olfi.modules.lager.status.utils.predicates.StorageLocationPaaLagerReservertHodeIdNotZeroPredicate;
import com.garrevex.olfi.modules.ordre.utils.OrdreUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.apache.commons.beanutils.BeanPropertyValueEqualsPredicate;
import org.apache.commons.collections.CollectionUtils;

public class StorageStatusFactory extends StorageStatusUtil
{
	/**
	 * Holds the list passed to setStorageStatuses itself. It includes rows whose type is null or
	 * matches none of the split cases.
	 */
	private List<StorageStatus> storageStatuses;
	private List<StorageStatus> orderTypeStatuses;
	private List<StorageStatus> varefifoTypeStatuses;
	private List<StorageStatus> varefifoReservertIkkeGodkjentOrdreRowsTypeStatuses;
	private List<StorageStatus> totalSoldStatuses;
	private List<StorageStatus> totalSoldStatuses12Months;
	/**
	 * Built lazily by getStorages and kept afterwards, even if setStorageStatuses is called again
	 * with other rows.
	 */
	private List<String> storages;
	
	
	
	/**
	 * Becomes a TreeMap on the first call to getOrderTypes, so later reads iterate in ascending
	 * type id.
	 */
	private Map<Integer, String> orderTypes;
	private HashMap<Integer, String> innkjopTypes;
	
	// Caches of computed sums
	private HashMap<String, BigDecimal> disponibeltNotAcceptedOrderReservationOnStorageCount;
	/**
	 * Maps a storage, location and flag key to the sum of paalager rows at that location. Entries
	 * are added on first request and never removed.
	 */
	private HashMap<String, BigDecimal> disponibeltOnStorageCount;
	private HashMap<String, BigDecimal> disponibeltInPurchasedCount;
	/**
	 * Keyed by order head id; holds the sum of every order row with that head id.
	 */
	private HashMap<Integer, BigDecimal> disponibeltInOrdersCount;
	private HashMap<Integer, BigDecimal> inOrdersReservedAgainstStorageCounts;
	private HashMap<Integer, BigDecimal> inOrdersReservedAgainstPurchasedCount;
	private HashMap<String, BigDecimal> disponibeltInProductionPurchasedCount;
	private HashMap<Integer, BigDecimal> disponibeltInProductionOrdersCount;
	
	/**
	 * Creates only the cache maps. The row lists stay null until setStorageStatuses runs, so any
	 * count method called before that fails on a null list.
	 */
	public StorageStatusFactory()
	{
		disponibeltNotAcceptedOrderReservationOnStorageCount = new HashMap<>();
		disponibeltOnStorageCount = new HashMap<>();
		disponibeltInPurchasedCount = new HashMap<>();
		disponibeltInOrdersCount = new HashMap<>();
		inOrdersReservedAgainstStorageCounts = new HashMap<>();
		inOrdersReservedAgainstPurchasedCount = new HashMap<>();
		disponibeltInProductionPurchasedCount = new HashMap<>();
		disponibeltInProductionOrdersCount = new HashMap<>();
	}
	
	/**
	 * Sets up the caches first through this(), then splits and sorts the given rows.
	 */
	public StorageStatusFactory(List<StorageStatus> storageStatuses)
	{
		this();
		setStorageStatuses(storageStatuses);
	}
	
	public List<StorageStatus> getOrderTypeStatuses()
	{
		return orderTypeStatuses;
	}
	
	public List<StorageStatus> getVarefifoTypeStatuses()
	{
		return varefifoTypeStatuses;
	}
	
	public List<StorageStatus> getStorageStatuses()
	{
		return storageStatuses;
	}

	public List<StorageStatus> getVarefifoReservertIkkeGodkjentOrdreRowsTypeStatuses()
	{
		return varefifoReservertIkkeGodkjentOrdreRowsTypeStatuses;
	}

	/**
	 * Rebuilds all five typed lists from scratch on each call, but the sum caches and lazy
	 * listings are left as they were.
	 */
	public void setStorageStatuses(List<StorageStatus> storageStatuses)
	{
		this.storageStatuses = storageStatuses;
		
		// Split the statuses by type
		this.varefifoTypeStatuses = new ArrayList<StorageStatus>();
		this.varefifoReservertIkkeGodkjentOrdreRowsTypeStatuses = new ArrayList<StorageStatus>();
		this.orderTypeStatuses = new ArrayList<StorageStatus>();
		this.totalSoldStatuses = new ArrayList<StorageStatus>();
		this.totalSoldStatuses12Months = new ArrayList<StorageStatus>();
		// The null check is needed because a switch on a null enum value throws
		// NullPointerException. Rows without a type are therefore silently left out of every typed
		// list.
		for (StorageStatus storageStatuse : storageStatuses)
		{
			if (null != storageStatuse.getType())
			{
				switch (storageStatuse.getType())
				{
					case VAREFIFO:
						this.varefifoTypeStatuses.add(storageStatuse);
						break;
						
					case RESERVERTLAGER_IKKEGOGKJENTORDRE:
						this.varefifoReservertIkkeGodkjentOrdreRowsTypeStatuses.add(storageStatuse);
						break;
						
					case ORDRE:
						this.orderTypeStatuses.add(storageStatuse);
						break;
	
					case TOTALSOLD_THIS_YEAR:
						this.totalSoldStatuses.add(storageStatuse);
						break;
	
					case TOTALSOLD_12_MONTHS:
						this.totalSoldStatuses12Months.add(storageStatuse);
						break;
						
					// Types with no case here, for example any not listed above, stay only in
					// storageStatuses.
					default:
						break;
				}
			}
		}
		
		// Sort it
		Collections.sort(this.varefifoTypeStatuses, new innkjopsnrComparator());
		Collections.sort(this.orderTypeStatuses, new ordrenrComparator());
	}
	
	/**
	 * Orders rows by ascending innkjopsnr. For 7 and 3, compare returns 4, so the row with 3 comes
	 * first. As an inner class, each instance needs an enclosing factory.
	 */
	public class innkjopsnrComparator implements Comparator<StorageStatus>
	{
        @Override
        public int compare(
        		StorageStatus first,
        		StorageStatus second)
        {
        	return (first.getInnkjopsnr() - second.getInnkjopsnr());
        }
    }
	
	/**
	 * Orders rows by ascending ordrenr, the same way innkjopsnrComparator orders purchase numbers.
	 */
	public class ordrenrComparator implements Comparator<StorageStatus>
	{
        @Override
        public int compare(
        		StorageStatus first,
        		StorageStatus second)
        {
        	return (first.getOrdrenr() - second.getOrdrenr());
        }
    }
	
	/*
	 * 
	 * STORAGE
	 */
	public List<String> getStorages()
	{
		// Lists distinct storage names in the order they first appear in the innkjopsnr-sorted
		// stock rows. A null name can appear once, since ArrayList.contains accepts null.
		if (null == this.storages)
		{
			this.storages = new ArrayList<>();
			for (StorageStatus storageStatus : getVarefifoTypeStatuses())
			{
				String lager = storageStatus.getLagernavn();
				if (!this.storages.contains(lager))
					this.storages.add(lager);
			}
		}
		
		return storages;
	}
	
	public List<StorageStatus> getLocations(String lagernavn)
	{
		// CollectionUtils.filter removes non-matching elements in place, so the shared list is
		// copied first. The true flag makes the bean predicate return false, rather than throw,
		// when a null appears while reading the property.
		List<StorageStatus> statuses = new ArrayList<>(this.varefifoTypeStatuses);
		CollectionUtils.filter(statuses, new BeanPropertyValueEqualsPredicate("lagernavn", lagernavn, true));
		return statuses;
	}
	
	/**
	 * Unlike getStorages, this list is rebuilt on every call, in the unsorted order of the
	 * reservation rows.
	 */
	public List<String> getStoragesForReservertIkkeGodkjentOrdreRow()
	{
			List<String> storagesIkkeGodkjent = new ArrayList<>();
			for (StorageStatus storageStatus : getVarefifoReservertIkkeGodkjentOrdreRowsTypeStatuses())
			{
				String lager = storageStatus.getLagernavn();
				if (!storagesIkkeGodkjent.contains(lager))
					storagesIkkeGodkjent.add(lager);
			}
		
		return storagesIkkeGodkjent;
	}
	
	public List<StorageStatus> getLocationsForReservertIkkeGodkjentOrdreRow(String lagernavn)
	{
		List<StorageStatus> statuses = new ArrayList<>(this.varefifoReservertIkkeGodkjentOrdreRowsTypeStatuses);
		CollectionUtils.filter(statuses, new BeanPropertyValueEqualsPredicate("lagernavn", lagernavn, true));
		return statuses;
	}

	/*
	 * 
	 * ORDER TYPE
	 */
	public Map<Integer, String> getOrderTypes()
	{
		// Only order-type rows contribute, and each id keeps the name from the first row that
		// supplies a non-null name.
		if (null == this.orderTypes)
		{
			this.orderTypes = new HashMap<>();
			for (StorageStatus storageStatus : getOrderTypeStatuses())
			{
				int ordretypeid = storageStatus.getOrdretypeid();
				if (!this.orderTypes.containsKey(ordretypeid))
				{
					// Accepts ids 0 to 999 plus the two listed ids. For ids 5, 1200, 10006 and
					// 20000, only 1200 is dropped.
					if (	ordretypeid >= 0 &&
							(
									ordretypeid <= 999 ||
									ordretypeid == 20000 ||
									ordretypeid == 10006
							)
						)
					{
						String ordreTypeNavn = storageStatus.getOrdretypenavn();
						// A row with a null name adds nothing, so containsKey stays false and a
						// later row with the same id can still supply its name.
						if (null != ordreTypeNavn)
							this.orderTypes.put(ordretypeid, ordreTypeNavn);
					}
				}
			}
			
			// Sort by key
			this.orderTypes = new TreeMap<>(orderTypes);
		}
		
		return orderTypes;
	}
	
	/**
	 * Matches on exact type id in sortedness order of ordrenr. It does not use the id filter from
	 * getOrderTypes, so an id outside that range still returns its rows.
	 */
	public List<StorageStatus> getOrders(int orderType)
	{
		List<StorageStatus> statuses = new ArrayList<>();
		for (StorageStatus orderTypeStatuse : this.orderTypeStatuses)
		{
			 if (orderTypeStatuse.getOrdretypeid() == orderType)
				 statuses.add(orderTypeStatuse);
		}
		return statuses;
	}
	
	/**
	 * The map is a plain HashMap and is not re-sorted, so iteration order follows hashing, not id
	 * order. Names come from OrdreUtils rather than from the rows.
	 */
	public HashMap<Integer, String> getInnkjopTypes()
	{
		if (null == this.innkjopTypes)
		{
			this.innkjopTypes = new HashMap<>();
			for (StorageStatus storageStatus : getVarefifoTypeStatuses())
			{
				int innkjopOrdreTypeId = storageStatus.getInnkjopordretypeid();
				if (!this.innkjopTypes.containsKey(innkjopOrdreTypeId))
				{
					if (	InnkjopOrdreTypeIdPredicate.isValidInnkjopOrdreStatus(innkjopOrdreTypeId)  )
					{
						String innkjopTypeNavn = OrdreUtils.getInnkjopStatusNavn(innkjopOrdreTypeId);
						if (null != innkjopTypeNavn)
							this.innkjopTypes.put(innkjopOrdreTypeId, innkjopTypeNavn);
					}
				}
			}
		}
		
		return innkjopTypes;
	}
	
	/**
	 * Returns a filtered copy of the stock rows; the predicate is built with the requested
	 * purchase-order type id.
	 */
	public List<StorageStatus> getInnkjops(int innkjopOrdreTypeId)
	{
		List<StorageStatus> statuses = new ArrayList<>(this.varefifoTypeStatuses);
		CollectionUtils.filter(statuses, new InnkjopOrdreTypeIdPredicate(innkjopOrdreTypeId));
		return statuses;
	}

	/**
	 * Sums antall over the not-accepted reservation rows that pass
	 * StorageLocationPaaLagerPredicate, set up with this storage, location and paaLager true.
	 */
	public BigDecimal getDisponibeltNotAcceptedOrderReservationOnStorageCount(
			String lagernavn,
			String lokasjonNavn,
			boolean isTrelastInfo)
	{
		// The cache key joins storage and location with a backslash, so storage "A" with location
		// "B\C" and storage "A\B" with location "C" share the key "A\B\C" and one cached sum. The
		// key also ends with isTrelastInfo, so each flag value has its own cached sum.
		String key = lagernavn + "\\" + lokasjonNavn + "\\" + isTrelastInfo;
		BigDecimal sum = this.disponibeltNotAcceptedOrderReservationOnStorageCount.get(key);
		if (sum == null)
		{
			sum = BigDecimal.ZERO;
			List<StorageStatus> statuses = new ArrayList<>(this.varefifoReservertIkkeGodkjentOrdreRowsTypeStatuses);
			StorageLocationPaaLagerPredicate predicate = new StorageLocationPaaLagerPredicate();
			predicate.setStorage(lagernavn);
			predicate.setLocation(lokasjonNavn);
			predicate.setPaaLager(true);
			
			CollectionUtils.filter(statuses, predicate);
			
			for (StorageStatus storageStatus : statuses)
			{
				// With the flag set, only rows whose unit, trimmed and compared
				// case-insensitively, is PAK count: " pak " is summed, "STK" is skipped. Because
				// of the short-circuit, getEnhet is read only when the flag is true.
				if (isTrelastInfo &&
						!storageStatus.getEnhet().trim().equalsIgnoreCase("PAK"))
				{
					continue;
				}
				
				sum = sum.add(storageStatus.getAntall());
			}
			
			this.disponibeltNotAcceptedOrderReservationOnStorageCount.put(key, sum);
		}
		return sum;
	}
	
	/**
	 * Not cached. Sums every paalager reservation row regardless of storage or location.
	 */
	public BigDecimal getDisponibeltNotAcceptedOrderReservationOnStorageCount()
	{
		BigDecimal sum = BigDecimal.ZERO;
		List<StorageStatus> statuses = new ArrayList<>(this.varefifoReservertIkkeGodkjentOrdreRowsTypeStatuses);
		
		CollectionUtils.filter(statuses, new BeanPropertyValueEqualsPredicate("paalager", Boolean.valueOf(true), true));
		
		for (StorageStatus storageStatus : statuses)
			sum = sum.add(storageStatus.getAntall());
		
		return sum;
	}
	
	/**
	 * Delegates with isTrelastInfo false, so it shares cache entries with explicit false calls for
	 * the same storage and location.
	 */
	public BigDecimal getDisponibeltOnStorageCount(
			String lagernavn,
			String lokasjonNavn)
	{
		return getDisponibeltOnStorageCount(lagernavn, lokasjonNavn, false);
	}
	
	/**
	 * Same filter and unit rule as the reservation variant, but applied to the stock rows and
	 * stored in its own cache map.
	 */
	public BigDecimal getDisponibeltOnStorageCount(
			String lagernavn,
			String lokasjonNavn,
			boolean isTrelastInfo)
	{
		// Same key form as the not-accepted reservation cache, so isTrelastInfo is again part of
		// the key; the two-argument overload passes false and caches the sum over all units.
		String key = lagernavn + "\\" + lokasjonNavn + "\\" + isTrelastInfo;
		BigDecimal sum = this.disponibeltOnStorageCount.get(key);
		if (sum == null)
		{
			sum = BigDecimal.ZERO;
			List<StorageStatus> statuses = new ArrayList<>(this.varefifoTypeStatuses);
			StorageLocationPaaLagerPredicate predicate = new StorageLocationPaaLagerPredicate();
			predicate.setStorage(lagernavn);
			predicate.setLocation(lokasjonNavn);
			predicate.setPaaLager(true);
			
			CollectionUtils.filter(statuses, predicate);
			
			for (StorageStatus storageStatus : statuses)
			{
				if (isTrelastInfo &&
						!storageStatus.getEnhet().trim().equalsIgnoreCase("PAK"))
				{
					continue;
				}
				
				sum = sum.add(storageStatus.getAntall());
			}
			
			this.disponibeltOnStorageCount.put(key, sum);
		}
		return sum;
	}
	
	/**
	 * Not cached. Adds antall over all stock rows whose paalager property is true, across every
	 * storage.
	 */
	public BigDecimal getDisponibeltOnStorageCount()
	{
		BigDecimal sum = BigDecimal.ZERO;
		List<StorageStatus> statuses = new ArrayList<>(this.varefifoTypeStatuses);
		
		CollectionUtils.filter(statuses, new BeanPropertyValueEqualsPredicate("paalager", Boolean.valueOf(true), true));
		
		for (StorageStatus storageStatus : statuses)
			sum = sum.add(storageStatus.getAntall());
		
		return sum;
	}
	
	/**
	 * Recomputed on every call. Stock rows pass a predicate set with storage, location, paaLager
	 * true and reservert false, then the PAK rule applies.
	 */
	public BigDecimal getDisponibeltReservedCount(
			String lagernavn,
			String lokasjonNavn,
			boolean isTrelastInfo)
	{
		BigDecimal sum = BigDecimal.ZERO;
		List<StorageStatus> statuses = new ArrayList<>(this.varefifoTypeStatuses);
		StorageLocationPaaLagerReservertHodeIdNotZeroPredicate predicate = new StorageLocationPaaLagerReservertHodeIdNotZeroPredicate();
		predicate.setStorage(lagernavn);
		predicate.setLocation(lokasjonNavn);
		predicate.setPaaLager(true);
		predicate.setReservert(false);
		
		CollectionUtils.filter(statuses, predicate);

		for (StorageStatus storageStatus : statuses)
		{
			if (isTrelastInfo &&
					!storageStatus.getEnhet().trim().equalsIgnoreCase("PAK"))
			{
				continue;
			}

			sum = sum.add(storageStatus.getAntall());
		}
		
		return sum;
	}
	
	public BigDecimal getDisponibeltReservedCount()
	{
		BigDecimal sum = BigDecimal.ZERO;
		List<StorageStatus> statuses = new ArrayList<>(this.varefifoTypeStatuses);
		PaaLagerReservertHodeIdNotZeroPredicate predicate = new PaaLagerReservertHodeIdNotZeroPredicate();
		predicate.setPaaLager(true);
		predicate.setReservert(false);
		
		CollectionUtils.filter(statuses, predicate);
		
		for (StorageStatus storageStatus : statuses)
			sum = sum.add(storageStatus.getAntall());
		
		return sum;
	}
	
	/**
	 * Not cached. Only rows passing the ledig predicate for this storage and location are
	 * considered.
	 */
	public BigDecimal getDisponibeltAvailableCount(
			String lagernavn,
			String lokasjonNavn,
			boolean isTrelastInfo)
	{
		BigDecimal sum = BigDecimal.ZERO;
		List<StorageStatus> statuses = new ArrayList<>(this.varefifoTypeStatuses);
		StorageLocationLedigPredicate predicate = new StorageLocationLedigPredicate();
		predicate.setStorage(lagernavn);
		predicate.setLocation(lokasjonNavn);
		predicate.setLedig(true);
		
		CollectionUtils.filter(statuses, predicate);
		
		for (StorageStatus storageStatus : statuses)
		{
			if (isTrelastInfo &&
					!storageStatus.getEnhet().trim().equalsIgnoreCase("PAK"))
			{
				continue;
			}

			// A paalager row adds its quantity and any other ledig row subtracts it. For example,
			// 10 on storage and 3 elsewhere give 7, and the result can be negative.
			if (storageStatus.isPaalager())
			{
				sum = sum.add(storageStatus.getAntall());
			}
			else
			{
				sum = sum.subtract(storageStatus.getAntall());
			}
		}
		
		return sum;
	}
	
	/**
	 * Same add-or-subtract rule over all ledig stock rows, with no storage, location or unit
	 * filter.
	 */
	public BigDecimal getDisponibeltAvailableCount()
	{
		BigDecimal sum = BigDecimal.ZERO;
		List<StorageStatus> statuses = new ArrayList<>(this.varefifoTypeStatuses);
		
		CollectionUtils.filter(statuses, new BeanPropertyValueEqualsPredicate("ledig", Boolean.valueOf(true), true));
		
		for (StorageStatus storageStatus : statuses)
		{
			if (storageStatus.isPaalager())
			{
				sum = sum.add(storageStatus.getAntall());
			}
			else
			{
				sum = sum.subtract(storageStatus.getAntall());
			}
		}
		
		return sum;
	}
	
	/**
	 * 	
	 *	getDisponibeltOnStorageCount() +																// Varelager
	 *	getDisponibeltInPurchasedCount() -																// Innkjop
	 *	getDisponibeltInOrdersCount()																	// Ordre
	 */
	public BigDecimal getDisponibeltWithPurchasedAndOrders()
	{
		// Example: 50 on storage plus 20 purchased minus 30 in orders gives 40. None of the three
		// parts is cached.
		BigDecimal storageCount = getDisponibeltOnStorageCount();
		BigDecimal inPurchased = getDisponibeltInPurchasedCount();
		BigDecimal inOrders = getDisponibeltInOrdersCount();
		
		BigDecimal topSum = storageCount.add(inPurchased);
		topSum = topSum.subtract(inOrders);
		
		return topSum;
	}
	
	/**
	 * 	
	 *	getDisponibeltOnStorageCount(lagernavn, lokasjonNavn) +											// Varelager
	 *	getDisponibeltInPurchasedCount(lagernavn) -														// Innkjop
	 *	getDisponibeltInOrdersCount()																	// Ordre
	 */
	public BigDecimal getDisponibeltWithPurchasedAndOrders(String lagernavn, String lokasjonNavn)
	{
		// Only the first two terms are narrowed: storage and location for stock, storage for
		// purchases. The order term is the total over all order rows.
		BigDecimal storageCount = getDisponibeltOnStorageCount(lagernavn, lokasjonNavn);
		BigDecimal inPurchased = getDisponibeltInPurchasedCount(lagernavn);
		BigDecimal inOrders = getDisponibeltInOrdersCount();
		
		BigDecimal topSum = storageCount.add(inPurchased);
		topSum = topSum.subtract(inOrders);
		
		return topSum;
	}

	/**
	 * getDisponibeltOnStorageCount()
	 */
	public BigDecimal getDisponibeltCount(String lagernavn, String lokasjonNavn)
	{
		// Uses the two-argument overload, so the sum covers all units and is served from the
		// storage cache.
		return getDisponibeltOnStorageCount(lagernavn, lokasjonNavn);
	}
	
	/**
	 * getDisponibeltOnStorageCount()
	 */
	public BigDecimal getDisponibeltCount()
	{
		// Alias for the uncached total of paalager stock rows.
		return getDisponibeltOnStorageCount();
	}
	
	/**
	 * Scans the order rows once per new head id and caches the result, including zero for ids with
	 * no rows.
	 */
	public BigDecimal getDisponibeltInOrdersCount(int hodeId)
	{
		BigDecimal sum = this.disponibeltInOrdersCount.get(hodeId);
		if (sum == null)
		{
			sum = BigDecimal.ZERO;
			List<StorageStatus> statuses = new ArrayList<>(this.orderTypeStatuses);

			for (StorageStatus statuse : statuses)
			{
				if (statuse.getHodeid() == hodeId)
					sum = sum.add(statuse.getAntall());
			}
			
			this.disponibeltInOrdersCount.put(hodeId, sum);
		}
		return sum;
	}
	
	/**
	 * Counts only order rows with type id 10006 whose ordrenr equals the batch number, caching by
	 * batch number.
	 */
	public BigDecimal getDisponibeltInProductionOrdersCount(int batchnr)
	{
		BigDecimal sum = this.disponibeltInProductionOrdersCount.get(batchnr);
		if (sum == null)
		{
			sum = BigDecimal.ZERO;
			List<StorageStatus> statuses = new ArrayList<>(this.orderTypeStatuses);
			
			for (StorageStatus status : statuses)
			{
				if (	status.getOrdretypeid() == 10006 &&
						status.getOrdrenr() == batchnr)
				{
					sum = sum.add(status.getAntall());
				}
			}
			
			this.disponibeltInProductionOrdersCount.put(batchnr, sum);
		}
		return sum;
	}

	/**
	 * Sum of all order rows
	 */
	public BigDecimal getDisponibeltInOrdersCount()
	{
		// Not cached, and not narrowed by type, head id or storage.
		BigDecimal sum = BigDecimal.ZERO;
		for (StorageStatus storageStatus : this.orderTypeStatuses)
			sum = sum.add(storageStatus.getAntall());
		
		return sum;
	}
	
	/**
	 * The key joins the two ints with a backslash, for example type 3 and purchase 12 give "3\12".
	 * Integer text holds no backslash, so two different pairs cannot share a key.
	 */
	public BigDecimal getDisponibeltInPurchasedCount(int innkjopsnr, int innkjopsOrdreTypeId)
	{
		String key = innkjopsOrdreTypeId + "\\" + innkjopsnr;
		BigDecimal sum = this.disponibeltInPurchasedCount.get(key);
		if (sum == null)
		{
			sum = BigDecimal.ZERO;
			List<StorageStatus> statuses = new ArrayList<>(this.varefifoTypeStatuses);
			InnkjopsnrInnkjopsOrdreTypeIdPaaLagerMottattMenIkkeSolgtPredicate predicate = new InnkjopsnrInnkjopsOrdreTypeIdPaaLagerMottattMenIkkeSolgtPredicate();
			predicate.setInnkjopsNr(innkjopsnr);
			predicate.setInnkjopsOrdreTypeId(innkjopsOrdreTypeId);
			predicate.setPaaLager(false);
			predicate.setMottattMenIkkeSolgt(false);
			
			CollectionUtils.filter(statuses, predicate);
			
			for (StorageStatus storageStatus : statuses)
				sum = sum.add(storageStatus.getAntall());
			
			this.disponibeltInPurchasedCount.put(key, sum);
		}
		
		return sum;
	}
	
	/**
	 * Not cached. Keeps stock rows whose paalager and solgtMenIkkeMottatt properties are both
	 * false, then adds their antall.
	 */
	public BigDecimal getDisponibeltInPurchasedCount()
	{
		BigDecimal sum = BigDecimal.ZERO;
		List<StorageStatus> statuses = new ArrayList<>(this.varefifoTypeStatuses);
		CollectionUtils.filter(statuses, new BeanPropertyValueEqualsPredicate("paalager", Boolean.FALSE));
		CollectionUtils.filter(statuses, new BeanPropertyValueEqualsPredicate("solgtMenIkkeMottatt", Boolean.FALSE));
		for (StorageStatus storageStatus : statuses)
			sum = sum.add(storageStatus.getAntall());
		
		return sum;
	}
	
	public BigDecimal getDisponibeltInPurchasedCount(String lagernavn)
	{
		BigDecimal sum = BigDecimal.ZERO;
		List<StorageStatus> statuses = new ArrayList<>(this.varefifoTypeStatuses);
		CollectionUtils.filter(statuses, new BeanPropertyValueEqualsPredicate("paalager", Boolean.FALSE));
		CollectionUtils.filter(statuses, new BeanPropertyValueEqualsPredicate("solgtMenIkkeMottatt", Boolean.FALSE));
		
		for (StorageStatus storageStatus : statuses)
		{
			// Compares with equals, so the storage name must match exactly, including case.
			if (storageStatus.getLagernavn().equals(lagernavn))
				sum = sum.add(storageStatus.getAntall());
		}
		
		return sum;
	}
	
	/**
	 * Result is the order quantity for the head id, minus the stock reserved against storage,
	 * minus the stock reserved against purchases. For example, 12 ordered, 5 and 4 reserved leave
	 * 3. The unit rule narrows only the storage part.
	 */
	public BigDecimal getInOrdersNotReservedCount(int hodeid, boolean isTrelastInfo)
	{
		// All order count
		BigDecimal sum = BigDecimal.ZERO;
		List<StorageStatus> statuses = new ArrayList<>(this.orderTypeStatuses);
		for (StorageStatus statuse : statuses)
		{
			if (statuse.getHodeid() == hodeid)
				sum = sum.add(statuse.getAntall());
		}
		
		// Reserved against storage count
		sum = sum.subtract(getInOrdersReservedAgainstStorageCount(hodeid, isTrelastInfo));
		
		// Reserved against purchased count
		sum = sum.subtract(getInOrdersReservedAgainstPurchasedCount(hodeid));
		
		return sum;
	}
	
	/**
	 * Same three-part difference over every order and stock row, with no head id filter and no
	 * caching.
	 */
	public BigDecimal getInOrdersNotReservedCount()
	{
		// All order count
		BigDecimal sum = BigDecimal.ZERO;
		List<StorageStatus> statuses = new ArrayList<>(this.orderTypeStatuses);
		for (StorageStatus storageStatus : statuses)
		{
			sum = sum.add(storageStatus.getAntall());
		}
		
		// Reserved against storage count
		sum = sum.subtract(getInOrdersReservedAgainstStorageCount());
		
		// Reserved against purchased count
		sum = sum.subtract(getInOrdersReservedAgainstPurchasedCount());
		
		return sum;
	}
	
	/**
	 * Counts stock rows for this head id that are paalager and not reservert, summing antall.
	 */
	public BigDecimal getInOrdersReservedAgainstStorageCount(int hodeid, boolean isTrelastInfo)
	{
		// The cache is keyed by hodeid alone, so only sums with isTrelastInfo false are cached;
		// sums with isTrelastInfo true are computed on every call.
		BigDecimal sum = isTrelastInfo ? null : this.inOrdersReservedAgainstStorageCounts.get(hodeid);
		if (sum == null)
		{
			sum = BigDecimal.ZERO;
			List<StorageStatus> statuses = new ArrayList<>(this.varefifoTypeStatuses);
			
			for (StorageStatus statuse : statuses)
			{
				if (	isTrelastInfo &&
						!statuse.getEnhet().trim().equalsIgnoreCase("PAK"))
				{
					continue;
				}
				
				boolean satisfies = false;
				// The nested tests amount to: same head id, not reservert, and paalager. Any row
				// failing one is skipped.
				if (statuse.getHodeid() == hodeid)
					if (!statuse.isReservert())
						satisfies = true;
				
				if (satisfies)
					if (!statuse.isPaalager())
						satisfies = false;
				
				if (satisfies)
					sum = sum.add(statuse.getAntall());
			}
			
			if (!isTrelastInfo)
				this.inOrdersReservedAgainstStorageCounts.put(hodeid, sum);
		}
		return sum;
	}
	
	/**
	 * Unlike the per-id version, rows with head id 0 are excluded here, so passing 0 to the other
	 * overload can give a different figure.
	 */
	public BigDecimal getInOrdersReservedAgainstStorageCount()
	{
		BigDecimal sum = BigDecimal.ZERO;
		List<StorageStatus> statuses = new ArrayList<>(this.varefifoTypeStatuses);
		for (StorageStatus status : statuses)
		{
			if (	status.getHodeid() != 0 &&
					status.isPaalager() &&
					!status.isReservert())
			{
				sum = sum.add(status.getAntall());
			}
		}
		return sum;
	}

	/**
	 * Sums reservert stock rows for this head id and caches by head id alone; there is no unit
	 * filter.
	 */
	public BigDecimal getInOrdersReservedAgainstPurchasedCount(int hodeid)
	{
		BigDecimal sum = this.inOrdersReservedAgainstPurchasedCount.get(hodeid);		
		if (sum == null)
		{
			sum = BigDecimal.ZERO;
			List<StorageStatus> statuses = new ArrayList<>(this.varefifoTypeStatuses);
			for (StorageStatus statuse : statuses)
			{
				if (	statuse.getHodeid() == hodeid &&
						statuse.isReservert())
				{
					sum = sum.add(statuse.getAntall());
				}
			}
			
			this.inOrdersReservedAgainstPurchasedCount.put(hodeid, sum);
		}
		return sum;
	}
	
	/**
	 * Counts every reservert stock row, including rows with head id 0.
	 */
	public BigDecimal getInOrdersReservedAgainstPurchasedCount()
	{
		BigDecimal sum = BigDecimal.ZERO;
		List<StorageStatus> statuses = new ArrayList<>(this.varefifoTypeStatuses);
		for (StorageStatus status : statuses)
		{
			if (status.isReservert())
				sum = sum.add(status.getAntall());
		}
		
		return sum;
	}
	
	/**
	 * Not cached. Narrows stock rows through a predicate set with this purchase number and
	 * paaLager, reservert and mottattMenIkkeSolgt all false.
	 */
	public BigDecimal getInBestillingNotReservedCount(int innkjopsnr)
	{
		List<StorageStatus> statuses = new ArrayList<>(this.varefifoTypeStatuses);
		InnkjopsnrPaaLagerReservertMottattMenIkkeSolgtInnkjopStatusIsValidPredicate predicate = new InnkjopsnrPaaLagerReservertMottattMenIkkeSolgtInnkjopStatusIsValidPredicate();
		predicate.setInnkjopsNr(innkjopsnr);
		predicate.setPaaLager(false);
		predicate.setReservert(false);
		predicate.setMottattMenIkkeSolgt(false);
		
		CollectionUtils.filter(statuses, predicate);
		
		BigDecimal sum = BigDecimal.ZERO;
		for (StorageStatus storageStatus : statuses)
			sum = sum.add(storageStatus.getAntall());
		
		return sum;
	}
	
	/**
	 * Same as the per-purchase count, but the predicate has no purchase number or
	 * mottattMenIkkeSolgt setting.
	 */
	public BigDecimal getInBestillingNotReservedCount()
	{
		List<StorageStatus> statuses = new ArrayList<>(this.varefifoTypeStatuses);
		PaaLagerReservertInnkjopStatusIsValidPredicate predicate = new PaaLagerReservertInnkjopStatusIsValidPredicate();
		predicate.setPaaLager(false);
		predicate.setReservert(false);
		
		CollectionUtils.filter(statuses, predicate);
		
		BigDecimal sum = BigDecimal.ZERO;
		for (StorageStatus storageStatus : statuses)
			sum = sum.add(storageStatus.getAntall());
		
		return sum;
	}
	
	/**
	 * Mirror of getInBestillingNotReservedCount with reservert true, so the two give the reserved
	 * and unreserved parts of one purchase.
	 */
	public BigDecimal getInBestillingReservedCount(int innkjopsnr)
	{
		List<StorageStatus> statuses = new ArrayList<>(this.varefifoTypeStatuses);
		InnkjopsnrPaaLagerReservertMottattMenIkkeSolgtInnkjopStatusIsValidPredicate predicate = new InnkjopsnrPaaLagerReservertMottattMenIkkeSolgtInnkjopStatusIsValidPredicate();
		predicate.setInnkjopsNr(innkjopsnr);
		predicate.setPaaLager(false);
		predicate.setReservert(true);
		predicate.setMottattMenIkkeSolgt(false);
		
		CollectionUtils.filter(statuses, predicate);
		
		BigDecimal sum = BigDecimal.ZERO;
		for (StorageStatus storageStatus : statuses)
			sum = sum.add(storageStatus.getAntall());
		
		return sum;
	}
	
	/**
	 * Totals reserved rows across all purchases, using the predicate without a purchase number.
	 */
	public BigDecimal getInBestillingReservedCount()
	{
		List<StorageStatus> statuses = new ArrayList<>(this.varefifoTypeStatuses);
		PaaLagerReservertInnkjopStatusIsValidPredicate predicate = new PaaLagerReservertInnkjopStatusIsValidPredicate();
		predicate.setPaaLager(false);
		predicate.setReservert(true);
		
		CollectionUtils.filter(statuses, predicate);
		
		BigDecimal sum = BigDecimal.ZERO;
		for (StorageStatus storageStatus : statuses)
			sum = sum.add(storageStatus.getAntall());
		
		return sum;
	}
	
	/**
	 * Sums getEnhetAntall rather than getAntall, over the rows typed as sold this year.
	 */
	public BigDecimal getTotalSoldThisYear()
	{
		BigDecimal sum = BigDecimal.ZERO;
		for (StorageStatus storageStatus : this.totalSoldStatuses)
			sum = sum.add(storageStatus.getEnhetAntall());
		
		return sum;
	}
	
	/**
	 * Also sums getEnhetAntall, over the twelve-month sold rows.
	 */
	public BigDecimal getTotalSoldStatuses12Months()
	{
		BigDecimal sum = BigDecimal.ZERO;
		for (StorageStatus storageStatus : this.totalSoldStatuses12Months)
			sum = sum.add(storageStatus.getEnhetAntall());
		
		return sum;
	}
	
	/**
	 * Replaces the list split out by setStorageStatuses. A later setStorageStatuses call
	 * overwrites it again.
	 */
	public void setTotalSoldStatuses12Months(List<StorageStatus> totalSoldStatuses12Months)
	{
		this.totalSoldStatuses12Months = totalSoldStatuses12Months;
	}
	
	/**
	 * Not cached. Sums stock rows whose solgtMenIkkeMottatt property is true; a null met while
	 * reading the property excludes the row.
	 */
	public BigDecimal getSoldButNotReceived()
	{
		BigDecimal sum = BigDecimal.ZERO;
		List<StorageStatus> statuses = new ArrayList<>(this.varefifoTypeStatuses);
		CollectionUtils.filter(statuses, new BeanPropertyValueEqualsPredicate("solgtMenIkkeMottatt", Boolean.TRUE, true));
		
		for (StorageStatus storageStatus : statuses)
			sum = sum.add(storageStatus.getAntall());
		
		return sum;
	}
	
	// TESTS
	public static void main(
			String[] args)
	{
		// Builds one order row and one stock row with no other fields set, then splits them, which
		// fills one typed list each. Nothing is printed or checked.
		List<StorageStatus> lol = new ArrayList<>();
		
		StorageStatus status = new StorageStatus();
		status.setType(StorageStatusType.ORDRE);
		lol.add(status);
		
		status = new StorageStatus();
		status.setType(StorageStatusType.VAREFIFO);
		lol.add(status);
		
		StorageStatusFactory factory = new StorageStatusFactory();
		factory.setStorageStatuses(lol);
	}
}
