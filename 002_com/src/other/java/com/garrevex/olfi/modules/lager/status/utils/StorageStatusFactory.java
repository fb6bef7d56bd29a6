/*
 * Splits a flat list of StorageStatus rows by their type into varefifo, order and two sold-total
 * lists, then answers quantity questions by filtering those lists and summing antall or
 * enhetAntall. setStorageStatuses must run first, directly or through the list constructor,
 * because every getter reads the lists it creates. Filtering always works on a fresh copy, because
 * commons-collections filter removes non-matching elements from the list it is given. Several
 * results are built lazily or cached in maps keyed by the arguments, and setStorageStatuses does
 * not reset those caches.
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

/**
 * Reads quantities from StorageStatus rows grouped by type, with some results cached per key for
 * the lifetime of the instance.
 */
public class StorageStatusFactory extends StorageStatusUtil {

	/**
	 * Holds the list exactly as passed to setStorageStatuses, and the typed lists below are built
	 * from it. Entries with a null type appear only here.
	 */
	private List<StorageStatus> storageStatuses;
	private List<StorageStatus> orderTypeStatuses;
	private List<StorageStatus> varefifoTypeStatuses;
	private List<StorageStatus> totalSoldStatuses;
	private List<StorageStatus> totalSoldStatuses12Months;

	/**
	 * Lazily built distinct storage names. Once built, it is not rebuilt even if
	 * setStorageStatuses is called again.
	 */
	private List<String> storages;
	private Map<Integer, String> orderTypes;
	private HashMap<Integer, String> innkjopTypes;

	/**
	 * Cache for getDisponibeltOnStorageCount(String, String), keyed "lagernavn\lokasjonNavn". For
	 * example, storage A with location B gives the key A\B.
	 */
	private HashMap<String, BigDecimal> disponibeltOnStorageCount = new HashMap<String, BigDecimal>();
	/**
	 * Cache for getDisponibeltInPurchasedCount(int, int), keyed "innkjopsOrdreTypeId\innkjopsnr".
	 * For example, type 3 with number 1001 gives 3\1001.
	 */
	private HashMap<String, BigDecimal> disponibeltInPurchasedCount = new HashMap<String, BigDecimal>();

	/**
	 * These three caches are keyed by hodeid and filled on the first call for each hodeid. Nothing
	 * in this class clears them.
	 */
	private HashMap<Integer, BigDecimal> disponibeltInOrdersCount = new HashMap<Integer, BigDecimal>();
	private HashMap<Integer, BigDecimal> inOrdersReservedAgainstStorageCounts = new HashMap<Integer, BigDecimal>();
	private HashMap<Integer, BigDecimal> inOrdersReservedAgainstPurchasedCount = new HashMap<Integer, BigDecimal>();

	/**
	 * Leaves every list null, so setStorageStatuses must be called before any getter or sum
	 * method. Otherwise those methods throw a NullPointerException while iterating.
	 */
	public StorageStatusFactory() {
	}

	public StorageStatusFactory(List<StorageStatus> storageStatuses) {
		this.setStorageStatuses(storageStatuses);
	}

	public List<StorageStatus> getOrderTypeStatuses() {
		return orderTypeStatuses;
	}

	public List<StorageStatus> getVarefifoTypeStatuses() {
		return varefifoTypeStatuses;
	}

	public List<StorageStatus> getStorageStatuses() {
		return storageStatuses;
	}

	/**
	 * Rebuilds the four typed lists from scratch on every call, so earlier contents are dropped.
	 * Rows with a null type are skipped before the switch, because switching on a null enum would
	 * throw. Types other than the four listed are also ignored.
	 */
	public void setStorageStatuses(List<StorageStatus> storageStatuses) {
		this.storageStatuses = storageStatuses;

		this.varefifoTypeStatuses = new ArrayList<StorageStatus>();
		this.orderTypeStatuses = new ArrayList<StorageStatus>();
		this.totalSoldStatuses = new ArrayList<StorageStatus>();
		this.totalSoldStatuses12Months = new ArrayList<StorageStatus>();

		for (StorageStatus storageStatuse : storageStatuses) {
			if(null != storageStatuse.getType()){
				switch (storageStatuse.getType()) {
					case VAREFIFO:
						this.varefifoTypeStatuses.add(storageStatuse);
						break;
					case ORDRE:
						this.orderTypeStatuses.add(storageStatuse);
						break;
					case TOTALSOLD_THIS_YEAR:
						totalSoldStatuses.add(storageStatuse);
						break;
					case TOTALSOLD_12_MONTHS:
						totalSoldStatuses12Months.add(storageStatuse);
						break;
	
					default:
						break;
				}
			}
		}

		// Collections.sort is stable, so rows with equal numbers keep their input order.
		// getStorages, getLocations, getOrders and the other filters inherit this ordering.
		Collections.sort(this.varefifoTypeStatuses, new innkjopsnrComparator());
		Collections.sort(this.orderTypeStatuses, new ordrenrComparator());
	}

	/**
	 * Non-static inner class, so it can only be created from an instance of the factory. The
	 * result is the plain difference of the two int numbers.
	 */
	public class innkjopsnrComparator implements Comparator<StorageStatus> {
		@Override
		public int compare(StorageStatus p1, StorageStatus p2) {
			// For example, innkjopsnr 5 and 12 give -7, so 5 sorts first.
			return p1.getInnkjopsnr() - p2.getInnkjopsnr(); // Ascending
		}

	}

	/**
	 * Orders order rows ascending by ordrenr, using the same difference approach as
	 * innkjopsnrComparator.
	 */
	public class ordrenrComparator implements Comparator<StorageStatus> {
		@Override
		public int compare(StorageStatus p1, StorageStatus p2) {
			return p1.getOrdrenr() - p2.getOrdrenr(); // Ascending
		}

	}

	/**
	 * Returns each distinct lagernavn from the varefifo rows, in order of first appearance, which
	 * follows the innkjopsnr sort. For example, rows A, B, A give [A, B]. The list is computed
	 * once and the same instance is returned afterwards.
	 */
	public List<String> getStorages() {
		if (this.storages == null) {
			this.storages = new ArrayList<String>();
			for (StorageStatus storageStatus : this.varefifoTypeStatuses) {
				String lager = storageStatus.getLagernavn();
				// List.contains uses equals, which accepts null, so a null lagernavn is kept once
				// like any other value.
				if (!this.storages.contains(lager)) {
					this.storages.add(lager);
				}
			}
		}

		return this.storages;
	}

	@SuppressWarnings("unchecked")
	public List<StorageStatus> getLocations(String lagernavn) {
		List<StorageStatus> statuses = new ArrayList<StorageStatus>(this.varefifoTypeStatuses);

		org.apache.commons.collections.CollectionUtils.filter(statuses,
				new BeanPropertyValueEqualsPredicate("lagernavn", lagernavn, true));

		return statuses;
	}

	/**
	 * Builds an id-to-name map from order rows, keeping only ids the range check allows and only
	 * non-null names. It is returned sorted by id.
	 */
	public Map<Integer, String> getOrderTypes() {
		if (this.orderTypes == null) {
			this.orderTypes = new HashMap<Integer, String>();
			for (StorageStatus storageStatus : this.orderTypeStatuses) {
				int ordretypeid = storageStatus.getOrdretypeid();
				// Not already retrieved
				if (orderTypes.containsKey(ordretypeid)) {
					continue;
				}

				// Valid range = 0-999, or 20000
				if (ordretypeid < 0 || ordretypeid > 999 && ordretypeid != 20000) {
					continue;
				}

				String ordreTypeNavn = storageStatus.getOrdretypenavn();
				if (ordreTypeNavn != null) {
					orderTypes.put(ordretypeid, ordreTypeNavn);
				}
			}
			// Copied into a TreeMap so that callers iterate ids in ascending order. For example,
			// ids 7, 2 and 20000 come out as 2, 7, 20000.
			this.orderTypes = new TreeMap<Integer, String>(orderTypes);
		}

		return this.orderTypes;
	}

	/**
	 * Returns the order rows with exactly this ordretypeid, in ordrenr order. The result is a new
	 * list, so changing it does not affect the factory.
	 */
	public List<StorageStatus> getOrders(final int orderType) {
		List<StorageStatus> statuses = new ArrayList<StorageStatus>();
		for (StorageStatus orderTypeStatuse : this.orderTypeStatuses) {
			if(orderTypeStatuse.getOrdretypeid() == orderType){
				statuses.add(orderTypeStatuse);
			}
		}

		return statuses;
	}

	/**
	 * Maps each purchase order type id found in the varefifo rows to a name taken from OrdreUtils,
	 * not from the row. Ids that fail the predicate's static check, or that get a null name, are
	 * left out. The map is built once and is not sorted.
	 */
	public HashMap<Integer, String> getInnkjopTypes() {
		if (this.innkjopTypes == null) {
			this.innkjopTypes = new HashMap<Integer, String>();
			for (StorageStatus storageStatus : this.varefifoTypeStatuses) {
				int innkjopOrdreTypeId = storageStatus.getInnkjopordretypeid();
				if (innkjopTypes.containsKey(innkjopOrdreTypeId)) {
					continue;
				}
				if (InnkjopOrdreTypeIdPredicate.isValidInnkjopOrdreStatus(innkjopOrdreTypeId)) {
					String innkjopTypeNavn = OrdreUtils.getInnkjopStatusNavn(innkjopOrdreTypeId);
					if (innkjopTypeNavn != null) {
						this.innkjopTypes.put(innkjopOrdreTypeId, innkjopTypeNavn);
					}
				}
			}
		}

		return this.innkjopTypes;
	}

	@SuppressWarnings("unchecked")
	public List<StorageStatus> getInnkjops(int innkjopOrdreTypeId) {
		List<StorageStatus> statuses = new ArrayList<StorageStatus>(this.varefifoTypeStatuses);

		org.apache.commons.collections.CollectionUtils.filter(statuses, new InnkjopOrdreTypeIdPredicate(innkjopOrdreTypeId));

		return statuses;
	}

	/**
	 * Sums antall over varefifo rows accepted by a location predicate set for this storage,
	 * location and paaLager true. The result is cached per storage and location pair.
	 */
	public BigDecimal getDisponibeltOnStorageCount(String lagernavn, String lokasjonNavn) {
		// The Java literal "\\" is one backslash character. A null argument becomes the text
		// "null" inside the key.
		final String key = lagernavn + "\\" + lokasjonNavn;
		
		BigDecimal sum = disponibeltOnStorageCount.get(key);
		
		if(sum == null){
			sum = BigDecimal.ZERO;

			List<StorageStatus> statuses = new ArrayList<StorageStatus>(this.varefifoTypeStatuses);
			StorageLocationPaaLagerPredicate predicate = new StorageLocationPaaLagerPredicate();
			predicate.setStorage(lagernavn);
			predicate.setLocation(lokasjonNavn);
			predicate.setPaaLager(true);
			
			org.apache.commons.collections.CollectionUtils.filter(statuses, predicate);
			 
			for (StorageStatus storageStatus : statuses) {
				sum = sum.add(storageStatus.getAntall());
			}
			
			disponibeltOnStorageCount.put(key, sum);
		}
		
		return sum;
	}

	/**
	 * Sums antall over all varefifo rows whose paalager property is true. Rows where the property
	 * path hits a null are excluded rather than throwing. The result is not cached.
	 */
	public BigDecimal getDisponibeltOnStorageCount() {
		BigDecimal sum = BigDecimal.ZERO;

		List<StorageStatus> statuses = new ArrayList<StorageStatus>(this.varefifoTypeStatuses);
		org.apache.commons.collections.CollectionUtils.filter(statuses, new BeanPropertyValueEqualsPredicate("paalager", true, true));

		for (StorageStatus storageStatus : statuses) {
			sum = sum.add(storageStatus.getAntall());
		}

		return sum;
	}

	/**
	 * Sums antall over varefifo rows accepted by the predicate set for this storage, location,
	 * paaLager true and reservert false.
	 */
	public BigDecimal getDisponibeltReservedCount(String lagernavn, String lokasjonNavn) {
		BigDecimal sum = BigDecimal.ZERO;

		List<StorageStatus> statuses = new ArrayList<StorageStatus>(this.varefifoTypeStatuses);
		
		StorageLocationPaaLagerReservertHodeIdNotZeroPredicate predicate = new StorageLocationPaaLagerReservertHodeIdNotZeroPredicate();
		predicate.setStorage(lagernavn);
		predicate.setLocation(lokasjonNavn);
		predicate.setPaaLager(true);
		predicate.setReservert(false);
		
		org.apache.commons.collections.CollectionUtils.filter(statuses, predicate);

		for (StorageStatus storageStatus : statuses) {
			sum = sum.add(storageStatus.getAntall());
		}

		return sum;
	}

	/**
	 * Uses the same predicate settings as the location variant above, but without a storage or
	 * location restriction.
	 */
	public BigDecimal getDisponibeltReservedCount() {
		BigDecimal sum = BigDecimal.ZERO;

		List<StorageStatus> statuses = new ArrayList<StorageStatus>(this.varefifoTypeStatuses);
		
		PaaLagerReservertHodeIdNotZeroPredicate predicate = new PaaLagerReservertHodeIdNotZeroPredicate();
		predicate.setPaaLager(true);
		predicate.setReservert(false);
		
		org.apache.commons.collections.CollectionUtils.filter(statuses, predicate);
		for (StorageStatus storageStatus : statuses) {
			sum = sum.add(storageStatus.getAntall());
		}
		return sum;
	}

	/**
	 * Filters varefifo rows to this storage and location with ledig true, then adds antall for
	 * paalager rows and subtracts it for the others.
	 */
	public BigDecimal getDisponibeltAvailableCount(String lagernavn, String lokasjonNavn) {
		BigDecimal sum = BigDecimal.ZERO;
		List<StorageStatus> statuses = new ArrayList<StorageStatus>(this.varefifoTypeStatuses);

		StorageLocationLedigPredicate predicate = new StorageLocationLedigPredicate();
		predicate.setStorage(lagernavn);
		predicate.setLocation(lokasjonNavn);
		predicate.setLedig(true);
		
		org.apache.commons.collections.CollectionUtils.filter(statuses, predicate); 
		
		// For example, paalager rows with antall 5 and 3, plus a non-paalager row with antall 2,
		// give 5 + 3 - 2 = 6. The result can be negative.
		for (StorageStatus storageStatus : statuses) {
			if (storageStatus.isPaalager()) {
				sum = sum.add(storageStatus.getAntall());
			} else {
				sum = sum.subtract(storageStatus.getAntall());
			}
		}

		return sum;
	}

	/**
	 * Applies the same add and subtract rule as above to every varefifo row whose ledig property
	 * is true.
	 */
	public BigDecimal getDisponibeltAvailableCount() {
		BigDecimal sum = BigDecimal.ZERO;
		List<StorageStatus> statuses = new ArrayList<StorageStatus>(this.varefifoTypeStatuses);

		org.apache.commons.collections.CollectionUtils.filter(statuses, new BeanPropertyValueEqualsPredicate("ledig", true, true));
		for (StorageStatus storageStatus : statuses) {
			if (storageStatus.isPaalager()) {
				sum = sum.add(storageStatus.getAntall());
			} else {
				sum = sum.subtract(storageStatus.getAntall());
			}
		}

		return sum;
	}

	/**
	 * Computes stock on storage plus stock in purchases minus quantity in orders. For example, 10
	 * + 4 - 6 = 8.
	 */
	public BigDecimal getDisponibeltWithPurchasedAndOrders() {
		BigDecimal storageCount = getDisponibeltOnStorageCount();
		BigDecimal inPurchased = getDisponibeltInPurchasedCount();
		BigDecimal inOrders = getDisponibeltInOrdersCount();

		BigDecimal topSum = storageCount.add(inPurchased);
		topSum = topSum.subtract(inOrders);

		return topSum;
	}

	/**
	 * Combines three differently scoped sums: the storage count for this location, the purchased
	 * count for this storage name, and the order total over all order rows.
	 */
	public BigDecimal getDisponibeltWithPurchasedAndOrders(String lagernavn, String lokasjonNavn) {
		BigDecimal storageCount = getDisponibeltOnStorageCount(lagernavn, lokasjonNavn);
		BigDecimal inPurchased = getDisponibeltInPurchasedCount(lagernavn);
		BigDecimal inOrders = getDisponibeltInOrdersCount();

		BigDecimal topSum = storageCount.add(inPurchased);
		topSum = topSum.subtract(inOrders);

		return topSum;
	}

	/**
	 * Delegates to the location on-storage count, so it shares that method's cache.
	 */
	public BigDecimal getDisponibeltCount(String lagernavn, String lokasjonNavn) {
		return getDisponibeltOnStorageCount(lagernavn, lokasjonNavn);
	}

	public BigDecimal getDisponibeltCount() {
		return getDisponibeltOnStorageCount();
	}

	/**
	 * Sums antall over order rows whose hodeid matches, and caches the sum per hodeid. A hodeid
	 * with no rows is cached as zero.
	 */
	public BigDecimal getDisponibeltInOrdersCount(int hodeId) {
		BigDecimal sum = disponibeltInOrdersCount.get(hodeId);
		if(sum == null){
			sum = BigDecimal.ZERO;
			
			List<StorageStatus> statuses = new ArrayList<StorageStatus>(this.orderTypeStatuses);
	
			for (StorageStatus statuse : statuses) {
				if(statuse.getHodeid() == hodeId){
					sum = sum.add(statuse.getAntall());
				}
			}
	
			disponibeltInOrdersCount.put(hodeId, sum);
		}
		
		return sum;
	}

	/**
	 * Sums antall over every order row, without any filter or cache.
	 */
	public BigDecimal getDisponibeltInOrdersCount() {
		BigDecimal sum = BigDecimal.ZERO;

		for (StorageStatus storageStatus : this.orderTypeStatuses) {
			sum = sum.add(storageStatus.getAntall());
		}

		return sum;
	}

	/**
	 * Sums antall over varefifo rows accepted by the predicate configured with this purchase
	 * number and type, with paaLager false and mottattMenIkkeSolgt false. The result is cached per
	 * type and number.
	 */
	public BigDecimal getDisponibeltInPurchasedCount(int innkjopsnr, int innkjopsOrdreTypeId) {
		final String key = innkjopsOrdreTypeId + "\\" + innkjopsnr;
		
		BigDecimal sum = disponibeltInPurchasedCount.get(key);
		if(sum == null){
			sum = BigDecimal.ZERO;

			List<StorageStatus> statuses = new ArrayList<StorageStatus>(this.varefifoTypeStatuses);
			
			InnkjopsnrInnkjopsOrdreTypeIdPaaLagerMottattMenIkkeSolgtPredicate predicate = new InnkjopsnrInnkjopsOrdreTypeIdPaaLagerMottattMenIkkeSolgtPredicate();
			predicate.setInnkjopsNr(innkjopsnr);
			predicate.setInnkjopsOrdreTypeId(innkjopsOrdreTypeId);
			predicate.setPaaLager(false);
			predicate.setMottattMenIkkeSolgt(false);
			
			org.apache.commons.collections.CollectionUtils.filter(statuses, predicate);
	
			for (StorageStatus storageStatus : statuses) {
				sum = sum.add(storageStatus.getAntall());
			}
			
			disponibeltInPurchasedCount.put(key, sum);
		}
		return sum;
	}

	/**
	 * Keeps varefifo rows with paalager false and solgtMenIkkeMottatt false, then sums their
	 * antall. These predicates use the two-argument form, so a null in the property path throws
	 * rather than excluding the row.
	 */
	public BigDecimal getDisponibeltInPurchasedCount() {
		BigDecimal sum = BigDecimal.ZERO;

		List<StorageStatus> statuses = new ArrayList<StorageStatus>(this.varefifoTypeStatuses);
		org.apache.commons.collections.CollectionUtils.filter(statuses, new BeanPropertyValueEqualsPredicate("paalager", false));
		org.apache.commons.collections.CollectionUtils.filter(statuses, new BeanPropertyValueEqualsPredicate("solgtMenIkkeMottatt", false));

		for (StorageStatus storageStatus : statuses) {
			sum = sum.add(storageStatus.getAntall());
		}

		return sum;
	}

	/**
	 * Uses the same two filters as above, then adds only rows whose lagernavn equals the argument.
	 * Each remaining row needs a non-null lagernavn, because equals is called on it.
	 */
	public BigDecimal getDisponibeltInPurchasedCount(String lagernavn) {
		BigDecimal sum = BigDecimal.ZERO;

		List<StorageStatus> statuses = new ArrayList<StorageStatus>(this.varefifoTypeStatuses);
		org.apache.commons.collections.CollectionUtils.filter(statuses, new BeanPropertyValueEqualsPredicate("paalager", false));
		org.apache.commons.collections.CollectionUtils.filter(statuses, new BeanPropertyValueEqualsPredicate("solgtMenIkkeMottatt", false));

		for (StorageStatus storageStatus : statuses) {
			if (storageStatus.getLagernavn().equals(lagernavn)) {
				sum = sum.add(storageStatus.getAntall());
			}
		}

		return sum;
	}

	/**
	 * Total order quantity for this hodeid, minus what is reserved against storage and minus what
	 * is reserved against purchases. For example, 10 - 4 - 3 = 3. The result can go below zero.
	 */
	public BigDecimal getInOrdersNotReservedCount(int hodeid) {
		BigDecimal sum = BigDecimal.ZERO;

		List<StorageStatus> statuses = new ArrayList<StorageStatus>(this.orderTypeStatuses);

		for (StorageStatus statuse : statuses) {
			if(statuse.getHodeid() == hodeid){
				sum = sum.add(statuse.getAntall());
			}
		}

		sum = sum.subtract(getInOrdersReservedAgainstStorageCount(hodeid));
		sum = sum.subtract(getInOrdersReservedAgainstPurchasedCount(hodeid));

		return sum;
	}

	/**
	 * Same subtraction as the per-hodeid version, but across all order rows and all reservations.
	 */
	public BigDecimal getInOrdersNotReservedCount() {
		BigDecimal sum = BigDecimal.ZERO;

		List<StorageStatus> statuses = new ArrayList<StorageStatus>(this.orderTypeStatuses);

		for (StorageStatus storageStatus : statuses) {
			sum = sum.add(storageStatus.getAntall());
		}

		sum = sum.subtract(getInOrdersReservedAgainstStorageCount());
		sum = sum.subtract(getInOrdersReservedAgainstPurchasedCount());

		return sum;
	}

	/**
	 * Counts varefifo rows matching hodeid that are not reservert and are paalager. The flag is
	 * set by the first test and cleared by the second, so both must hold. A hodeid of 0 matches
	 * rows whose hodeid is 0.
	 */
	public BigDecimal getInOrdersReservedAgainstStorageCount(int hodeid) {
		BigDecimal sum = inOrdersReservedAgainstStorageCounts.get(hodeid);
		
		if(sum == null){
			sum = BigDecimal.ZERO;
			List<StorageStatus> statuses = new ArrayList<StorageStatus>(this.varefifoTypeStatuses);

			for (StorageStatus statuse : statuses) {
				boolean satisfies = false;
				if(statuse.getHodeid() == hodeid && !statuse.isReservert()){
					satisfies = true;
				}
				
				if (satisfies && !statuse.isPaalager()) {
					satisfies = false;
				}
				
				if(satisfies){
					sum = sum.add(statuse.getAntall());
				}
			}
			inOrdersReservedAgainstStorageCounts.put(hodeid, sum);
		}
		
		
		return sum;
	}

	/**
	 * Here a row counts only when its hodeid is non-zero, it is paalager, and it is not reservert.
	 */
	public BigDecimal getInOrdersReservedAgainstStorageCount() {
		BigDecimal sum = BigDecimal.ZERO;

		List<StorageStatus> statuses = new ArrayList<StorageStatus>(this.varefifoTypeStatuses);
		for (StorageStatus status : statuses) {
			
			if(status.getHodeid() != 0 && status.isPaalager() && !status.isReservert()){
				sum = sum.add(status.getAntall());
			}
		}

		return sum;
	}

	/**
	 * Sums antall over varefifo rows for this hodeid that are reservert, whatever their paalager
	 * value. The result is cached per hodeid.
	 */
	public BigDecimal getInOrdersReservedAgainstPurchasedCount(int hodeid) {
		BigDecimal sum = inOrdersReservedAgainstPurchasedCount.get(hodeid);
		
		if(sum == null){
			sum = BigDecimal.ZERO;
	
			List<StorageStatus> statuses = new ArrayList<StorageStatus>(this.varefifoTypeStatuses);
	
			for (StorageStatus statuse : statuses) {
				if(statuse.getHodeid()== hodeid && statuse.isReservert()){
					sum = sum.add(statuse.getAntall());
				}
			}
			
			inOrdersReservedAgainstPurchasedCount.put(hodeid, sum);
		}

		return sum;
	}

	/**
	 * Counts every reservert varefifo row, including rows with hodeid 0, which differs from the
	 * storage variant above.
	 */
	public BigDecimal getInOrdersReservedAgainstPurchasedCount() {
		BigDecimal sum = BigDecimal.ZERO;

		List<StorageStatus> statuses = new ArrayList<StorageStatus>(this.varefifoTypeStatuses);
		for (StorageStatus status : statuses) {
			if(status.isReservert()){
				sum = sum.add(status.getAntall());
			}
		}

		return sum;
	}

	@SuppressWarnings("unchecked")
	public BigDecimal getInBestillingNotReservedCount(int innkjopsnr) {
		List<StorageStatus> statuses = new ArrayList<StorageStatus>(this.varefifoTypeStatuses);
		
		InnkjopsnrPaaLagerReservertMottattMenIkkeSolgtInnkjopStatusIsValidPredicate predicate = new InnkjopsnrPaaLagerReservertMottattMenIkkeSolgtInnkjopStatusIsValidPredicate();
		predicate.setInnkjopsNr(innkjopsnr);
		predicate.setPaaLager(false);
		predicate.setReservert(false);
		predicate.setMottattMenIkkeSolgt(false);
		
		org.apache.commons.collections.CollectionUtils.filter(statuses, predicate);

		BigDecimal sum = BigDecimal.ZERO;

		for (StorageStatus storageStatus : statuses) {
			sum = sum.add(storageStatus.getAntall());
		}

		return sum;
	}

	@SuppressWarnings("unchecked")
	public BigDecimal getInBestillingNotReservedCount() {
		List<StorageStatus> statuses = new ArrayList<StorageStatus>(this.varefifoTypeStatuses);
		
		PaaLagerReservertInnkjopStatusIsValidPredicate predicate = new PaaLagerReservertInnkjopStatusIsValidPredicate();
		predicate.setReservert(false);
		predicate.setReservert(false);
		
		org.apache.commons.collections.CollectionUtils.filter(statuses, predicate );
		

		BigDecimal sum = BigDecimal.ZERO;

		for (StorageStatus storageStatus : statuses) {
			sum = sum.add(storageStatus.getAntall());
		}

		return sum;
	}

	@SuppressWarnings("unchecked")
	public BigDecimal getInBestillingReservedCount(int innkjopsnr) {
		List<StorageStatus> statuses = new ArrayList<StorageStatus>(this.varefifoTypeStatuses);
		
		InnkjopsnrPaaLagerReservertMottattMenIkkeSolgtInnkjopStatusIsValidPredicate predicate = new InnkjopsnrPaaLagerReservertMottattMenIkkeSolgtInnkjopStatusIsValidPredicate();
		predicate.setInnkjopsNr(innkjopsnr);
		predicate.setPaaLager(false);
		predicate.setReservert(true);
		predicate.setMottattMenIkkeSolgt(false);
		
		org.apache.commons.collections.CollectionUtils.filter(statuses, predicate);

		BigDecimal sum = BigDecimal.ZERO;

		for (StorageStatus storageStatus : statuses) {
			sum = sum.add(storageStatus.getAntall());
		}

		return sum;
	}

	@SuppressWarnings("unchecked")
	public BigDecimal getInBestillingReservedCount() {
		List<StorageStatus> statuses = new ArrayList<StorageStatus>(this.varefifoTypeStatuses);
		
		PaaLagerReservertInnkjopStatusIsValidPredicate predicate = new PaaLagerReservertInnkjopStatusIsValidPredicate();
		predicate.setPaaLager(false);
		predicate.setReservert(true);
		
		org.apache.commons.collections.CollectionUtils.filter(statuses, predicate );

		BigDecimal sum = BigDecimal.ZERO;

		for (StorageStatus storageStatus : statuses) {
			sum = sum.add(storageStatus.getAntall());
		}

		return sum;
	}

	/**
	 * Sums enhetAntall, not antall, over the rows typed TOTALSOLD_THIS_YEAR.
	 */
	public BigDecimal getTotalSoldThisYear() {
		BigDecimal sum = BigDecimal.ZERO;

		for (StorageStatus storageStatus : this.totalSoldStatuses) {
			sum = sum.add(storageStatus.getEnhetAntall());
		}

		return sum;
	}

	/**
	 * Sums enhetAntall over the 12-month list. That list comes from setStorageStatuses or from the
	 * setter below, whichever ran last.
	 */
	public BigDecimal getTotalSoldStatuses12Months() {
		BigDecimal sum = BigDecimal.ZERO;

		for (StorageStatus storageStatus : this.totalSoldStatuses12Months) {
			sum = sum.add(storageStatus.getEnhetAntall());
		}

		return sum;
	}

	/**
	 * Replaces the list built by setStorageStatuses. A later call to setStorageStatuses rebuilds
	 * it from the full row list again.
	 */
	public void setTotalSoldStatuses12Months(List<StorageStatus> totalSoldStatuses12Months) {
		this.totalSoldStatuses12Months = totalSoldStatuses12Months;
	}

	@SuppressWarnings("unchecked")
	public BigDecimal getSoldButNotReceived() {
		BigDecimal sum = BigDecimal.ZERO;

		List<StorageStatus> statuses = new ArrayList<StorageStatus>(this.varefifoTypeStatuses);
		org.apache.commons.collections.CollectionUtils.filter(statuses, new BeanPropertyValueEqualsPredicate("solgtMenIkkeMottatt", true, true));

		for (StorageStatus storageStatus : statuses) {
			sum = sum.add(storageStatus.getAntall());
		}

		return sum;
	}

	/**
	 * Builds one ORDRE row and one VAREFIFO row with default fields, and passes them through
	 * setStorageStatuses to exercise the split and sort.
	 */
	public static void main(String[] args) {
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
