/*
 * Computes purchase suggestions for stock-controlled, active items, keyed by item, storage and,
 * unless unit steering is off, unit. getPurchaseSuggestionRows fills three totals per key over one
 * database connection: min, max and batch settings seed zero totals, order lines before the target
 * date add demand, and fifo entries add unreceived purchases or received stock. Each candidate key
 * then becomes a suggestion whose names and supplier come from per-instance caches and whose
 * amount comes from calculateAmountToOrder. The ignoreUnit map is shared state that the settings
 * query must fill before later rows build keys, because key equality and hashing depend on it.
 * Only rows with a positive amount are returned.
 */
package com.garrevex.olfi.modules.varer.purchasesuggestion;

import com.garrevex.db.jData;
import com.garrevex.olfi.tool.RecordNameUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class PurchaseSuggestionHelper {

    /**
     * These three item caches are keyed by the id string exactly as passed, so a different case or
     * surrounding spaces give separate entries; loadMerchandiseData fills all three together.
     */
    private final Map<String, String> basisUnitCache = new HashMap<>();
    private final Map<String, String> merchandiseNameCache = new HashMap<>();
    private final Map<String, Integer> defaultSupplierCache = new HashMap<>();
    /**
     * Names looked up once are kept for the helper's lifetime, including a null result.
     */
    private final Map<Integer, String> supplierNameCache = new HashMap<>();
    private final Map<Integer, String> storageNameCache = new HashMap<>();
    /**
     * Maps each item id, trimmed and lower-cased, to whether its unit is left out of OrderKey
     * equality; the settings query seeds it and isIgnoreUnit fills it lazily for other items.
     */
    private final Map<String, Boolean> ignoreUnit = new HashMap<>();

    /**
     * Runs three queries on one connection, closed in finally, then builds one suggestion per
     * candidate key. Candidates are only keys seen in the settings query or in order lines;
     * fifo-only keys add to the totals maps but never become rows. produceToDate must not be null.
     */
    public List<MerchandisePurchaseSuggestion> getPurchaseSuggestionRows(Date produceToDate, int fromOrderType,
	    boolean produksjon) {

	List<MerchandisePurchaseSuggestion> rows = new ArrayList<>();
	// A java.sql.Date prints as yyyy-mm-dd, which is the form placed into the order-line query
	// text.
	java.sql.Date toDate = new java.sql.Date(produceToDate.getTime());
	Set<OrderKey> actualKeys = new HashSet<>();

	Map<OrderKey, BigDecimal> orderAmounts = new HashMap<>();
	Map<OrderKey, BigDecimal> purchaseAmounts = new HashMap<>();
	Map<OrderKey, BigDecimal> storageAmounts = new HashMap<>();

	jData sql = new jData();
	// Every active, stock-controlled item with a settings row gets a key with all three totals at
	// zero and carries its min, max and batch size; the unit is ignored in the key when
	// ENHETSSTYRING is false.
	try { // MAX_MIN
	    sql.query("select distinct ENHETSSTYRING, varer_bestilling.vareid, varer_bestilling.lagerid, varer_bestilling.enhetid, MIN_BESTILLING, MAX_BESTILLING, BESTILL_ANTALL from varer_bestilling left outer join varer on varer_bestilling.vareid = varer.vareid where varer.passivkode=0 and varer.lagerstyring=1 and varer.PRODVARE="
		    + produksjon);

	    if (sql.gotoFirst()) {
		do {
		    OrderKey orderKey = new OrderKey(sql.getPropertyString("vareid"), sql.getPropertyint("lagerid"),
			    sql.getPropertyString("enhetid"), !sql.getPropertyboolean("enhetsstyring"));
		    // This is recorded before order lines and fifo rows are read, so their keys follow the
		    // same unit rule and hash the same as this key.
		    ignoreUnit.put(sql.getPropertyString("vareid").trim().toLowerCase(),
			    !sql.getPropertyboolean("enhetsstyring"));

		    orderKey.setBestill_antall(sql.getPropertyBigDecimalNotNull("BESTILL_ANTALL"));
		    orderKey.setMax_Bestilling(sql.getPropertyBigDecimalNotNull("MAX_BESTILLING"));
		    orderKey.setMin_Bestilling(sql.getPropertyBigDecimalNotNull("MIN_BESTILLING"));

		    orderAmounts.put(orderKey, BigDecimal.ZERO);
		    purchaseAmounts.put(orderKey, BigDecimal.ZERO);
		    storageAmounts.put(orderKey, BigDecimal.ZERO);
		    System.out.println("fant vare: '" + sql.getPropertyString("vareid") + "' i max_min");
		    actualKeys.add(orderKey);
		} while (sql.gotoNext());
	    }

	    // check linje
	    sql.query(
		    "select linje.vareid, linje.lagerid, enhet, antall, enhetsfaktor from linje left outer join hode on linje.hodeid = hode.hodeid left outer join varer on linje.vareid = varer.vareid where hode.ordretypeid >= "
			    + fromOrderType + " and hode.ordretypeid < 900 and linje.LEVERINGSDATO < '" + toDate
			    + "' and varer.lagerstyring = 1 and passivkode = 0 and varer.PRODVARE=" + produksjon);

	    // Order lines with an order type from fromOrderType up to but not including 900, and a
	    // delivery date strictly before toDate, add quantity times unit factor: 3 at factor 12
	    // adds 36.
	    if (sql.gotoFirst()) {
		do {
		    String enhet = sql.getPropertyString("enhet");
		    // A blank line unit falls back to the item's basis unit so the key can match the
		    // settings row.
		    if (enhet == null || enhet.trim().isEmpty()) {
			enhet = getBasisUnitForMerchandise(sql.getPropertyString("vareid"));
		    }
		    OrderKey orderKey = new OrderKey(sql.getPropertyString("vareid"), sql.getPropertyint("lagerid"),
			    enhet, isIgnoreUnit(sql.getPropertyString("vareid")));

		    BigDecimal current = orderAmounts.get(orderKey);
		    // An existing key, including one from the settings query, keeps its limits; only its
		    // demand grows.
		    if (current != null) {
			BigDecimal count = sql.getPropertyBigDecimalNotNull("antall");
			BigDecimal factor = sql.getPropertyBigDecimalNotNull("enhetsfaktor");
			BigDecimal actualCount = count.multiply(factor);
			orderAmounts.put(orderKey, current.add(actualCount));
		    } else {
			BigDecimal count = sql.getPropertyBigDecimalNotNull("antall");
			BigDecimal factor = sql.getPropertyBigDecimalNotNull("enhetsfaktor");
			BigDecimal actualCount = count.multiply(factor);
			// A key first seen here becomes a candidate with zero min, max and batch size, because
			// only settings keys carry limits.
			orderAmounts.put(orderKey, actualCount);
			System.out.println("fant vare: '" + sql.getPropertyString("vareid") + "' i ordre");
			actualKeys.add(orderKey);
		    }
		} while (sql.gotoNext());
	    }

	    // check fifo avtaler

	    String fifoQuery = "select varefifo.vareid, varefifo.lagerid, varefifo.PACKAGE_ENHETID, varefifo.antall, varefifo.PACKAGE_ANTALL, varefifo.innkjopstatus, varefifo.split, varefifo.motatt from varefifo "
		    + "left outer join varer on varefifo.vareid = varer.vareid and varer.PRODVARE=" + produksjon + " "
		    + "left outer join hode on varefifo.hodeid = hode.hodeid "
		    + ""
		    + "where "
		    + "varefifo.status2<>2 and "
		    + "varer.passivkode = 0 and "
		    + "varer.lagerstyring=1 and"
		    + "(hode.ORDRETYPEID < 900 or hode.ORDRETYPEID is null)";

	    System.out.println(fifoQuery);

	    // Fifo rows whose status2 is not 2 and whose order type is below 900 or absent are split
	    // by motatt: unreceived quantities go to purchaseAmounts and received ones to
	    // storageAmounts.
	    sql.query(fifoQuery);

	    if (sql.gotoFirst()) {
		do {
		    String unit = sql.getPropertyString("PACKAGE_ENHETID");
		    if (unit == null || unit.trim().isEmpty()) {
			unit = getBasisUnitForMerchandise(sql.getPropertyString("vareid"));
		    }
		    OrderKey orderKey = new OrderKey(sql.getPropertyString("vareid"), sql.getPropertyint("lagerid"),
			    unit, isIgnoreUnit(sql.getPropertyString("vareid")));
		    boolean received = sql.getPropertyboolean("motatt");
		    // When split is set, the package quantity is used instead of ANTALL in both branches.
		    boolean usePackageAntall = sql.getPropertyboolean("split");
		    if (!received) {
			BigDecimal current = purchaseAmounts.get(orderKey);
			// A missing total starts at zero, which covers keys never seen in the settings query.
			if (current == null) {
			    current = BigDecimal.ZERO;
			}
			BigDecimal amount;
			if (usePackageAntall) {
			    amount = sql.getPropertyBigDecimalNotNull("PACKAGE_ANTALL");
			} else {
			    amount = sql.getPropertyBigDecimalNotNull("ANTALL");
			}
			BigDecimal add = current.add(amount);
			purchaseAmounts.put(orderKey, add);

		    } else {
			BigDecimal current = storageAmounts.get(orderKey);
			if (current == null) {
			    current = BigDecimal.ZERO;
			}
			BigDecimal amount;
			if (usePackageAntall) {
			    amount = sql.getPropertyBigDecimalNotNull("PACKAGE_ANTALL");
			} else {
			    amount = sql.getPropertyBigDecimalNotNull("ANTALL");
			}
			System.out.println("fant antall: " + amount + " på vare: " + orderKey.getVareid());
			BigDecimal add = current.add(amount);
			storageAmounts.put(orderKey, add);
		    }
		} while (sql.gotoNext());
	    }

	} finally {
	    sql.close();
	}

	// Names, supplier and amount are resolved per key after the connection is closed, and isAddRow
	// keeps only rows with a positive amount.
	for (OrderKey key : actualKeys) {
	    MerchandisePurchaseSuggestion merchandiseProductionSuggestion = getMerchandiseProductionSuggestion(key,
		    orderAmounts.get(key), purchaseAmounts.get(key), storageAmounts.get(key));
	    if (isAddRow(merchandiseProductionSuggestion)) {
		rows.add(merchandiseProductionSuggestion);
	    }
	}

	return rows;
    }

    /**
     * Trims and lower-cases the id to match the entries written by the settings query. An item
     * absent from varer, or with ENHETSSTYRING not 1, yields true; the answer is cached either
     * way, so each item is queried at most once per helper.
     */
    private boolean isIgnoreUnit(String vareid) {
	vareid = vareid.trim().toLowerCase();
	Boolean ignore = ignoreUnit.get(vareid);
	if (ignore == null) {
	    jData sql = new jData();
	    try {
		sql.query("select 1 from varer where vareid = '" + vareid.replace("'", "''")
			+ "' and ENHETSSTYRING = 1 limit 1");
		// unit steering on means the unit must not be ignored
		ignore = !sql.gotoFirst();
		ignoreUnit.put(vareid, ignore);
	    } finally {
		sql.close();
	    }
	}
	return ignore;
    }

    /**
     * Zero or negative means nothing needs ordering; being protected, a subclass may override this
     * filter.
     */
    protected boolean isAddRow(MerchandisePurchaseSuggestion merchandiseProductionSuggestion) {
	return merchandiseProductionSuggestion.getAmountToOrder().compareTo(BigDecimal.ZERO) > 0;
    }

    /**
     * Copies the key and its three totals into a new suggestion, fills names and supplier from the
     * caches, then computes the amount. Storage and order totals are set to zero when null, while
     * the purchase total stays null and is treated as zero only inside calculateAmountToOrder.
     */
    private MerchandisePurchaseSuggestion getMerchandiseProductionSuggestion(OrderKey key, BigDecimal orderAmount,
	    BigDecimal purchaseAmount, BigDecimal storageAmount) {
	MerchandisePurchaseSuggestion merchandiseProductionSuggestion = new MerchandisePurchaseSuggestion();
	merchandiseProductionSuggestion.setVareid(key.getVareid());
	merchandiseProductionSuggestion.setEnhetId(key.getEnhetId());
	merchandiseProductionSuggestion.setLagerid(key.getLagerId());
	merchandiseProductionSuggestion.setDispEnhet(storageAmount);
	merchandiseProductionSuggestion.setDispInnkjop(purchaseAmount);
	merchandiseProductionSuggestion.setOrdreEnhet(orderAmount);
	merchandiseProductionSuggestion.setVareNavn(getMerchandiseName(key.getVareid()));
	merchandiseProductionSuggestion.setLagerNavn(getStorageName(key.getLagerId()));
	merchandiseProductionSuggestion.setMerchandiseIdAndName(
		merchandiseProductionSuggestion.getVareid() + " - " + merchandiseProductionSuggestion.getVareNavn());
	merchandiseProductionSuggestion.setStorageIdAndName(
		merchandiseProductionSuggestion.getLagerid() + " - " + merchandiseProductionSuggestion.getLagerNavn());
	merchandiseProductionSuggestion.setMax_Bestilling(key.getMax_Bestilling());
	merchandiseProductionSuggestion.setMin_Bestilling(key.getMin_Bestilling());
	merchandiseProductionSuggestion.setBestill_antall(key.getBestill_antall());

	if (merchandiseProductionSuggestion.getDispEnhet() == null) {
	    merchandiseProductionSuggestion.setDispEnhet(BigDecimal.ZERO);
	}

	if (merchandiseProductionSuggestion.getOrdreEnhet() == null) {
	    merchandiseProductionSuggestion.setOrdreEnhet(BigDecimal.ZERO);
	}
	// getSupplier gives 0 for an item that is not found, and that 0 is then looked up as a
	// supplier id.
	merchandiseProductionSuggestion.setLeverandorNr(getSupplier(key.getVareid()));
	merchandiseProductionSuggestion.setLeverandorNavn(getSupplierName(merchandiseProductionSuggestion.getLeverandorNr()));
	merchandiseProductionSuggestion.setSupplierIdAndName(merchandiseProductionSuggestion.getLeverandorNr() + " - "
		+ merchandiseProductionSuggestion.getLeverandorNavn());

	// dispinnkjop er fra fifo
	calculateAmountToOrder(merchandiseProductionSuggestion);
	return merchandiseProductionSuggestion;
    }

    /**
     * Nulls become zero, and net availability is stock minus order demand plus unreceived
     * purchases. Only below the minimum is anything ordered: up to max when max is positive, else
     * up to min, else enough to reach zero. With a batch size, the amount is rounded up to whole
     * batches, then one batch is dropped if that overshoots max, floored at zero. Example: stock
     * 5, demand 8, incoming 2 gives -1; with min 10, max 50 and batch 12 that is 51, rounded up to
     * 60, and 59 exceeds 50, so 48.
     */
    private static void calculateAmountToOrder(MerchandisePurchaseSuggestion merchandiseProductionSuggestion) {
	BigDecimal batchSize = merchandiseProductionSuggestion.getBestill_antall();
	BigDecimal maxStorageAmount = merchandiseProductionSuggestion.getMax_Bestilling();
	BigDecimal minStorageAmount = merchandiseProductionSuggestion.getMin_Bestilling();
	BigDecimal available = merchandiseProductionSuggestion.getDispEnhet();
	BigDecimal inOrder = merchandiseProductionSuggestion.getOrdreEnhet();
	BigDecimal inPurchase = merchandiseProductionSuggestion.getDispInnkjop();

	BigDecimal amountToOrder = BigDecimal.ZERO;

	if (available == null) {
	    available = BigDecimal.ZERO;
	}
	if (minStorageAmount == null) {
	    minStorageAmount = BigDecimal.ZERO;
	}
	if (maxStorageAmount == null) {
	    maxStorageAmount = BigDecimal.ZERO;
	}
	if (batchSize == null) {
	    batchSize = BigDecimal.ZERO;
	}
	if (inOrder == null) {
	    inOrder = BigDecimal.ZERO;
	}
	if (inPurchase == null) {
	    inPurchase = BigDecimal.ZERO;
	}

	available = available.subtract(inOrder).add(inPurchase); // subtraher
								 // det som er
								 // ordret og
								 // legg til
								 // det som er
								 // bestillt men
								 // ikke ankommet

	if (available.compareTo(minStorageAmount) < 0) { // Under minimum
	    // setter antall til maxstock hvis den finnes, hvis ikke minstock,
	    // hvis ikke negativ totalbeholdning
	    if (maxStorageAmount.compareTo(BigDecimal.ZERO) > 0) {
		amountToOrder = maxStorageAmount.subtract(available);
	    } else if (minStorageAmount.compareTo(BigDecimal.ZERO) > 0) {
		amountToOrder = minStorageAmount.subtract(available);
	    } else {
		// Reached only when min is not positive, so available is negative here and the result is
		// positive: min 0 and available -7 order 7.
		amountToOrder = available.negate();
	    }

	    if (batchSize.compareTo(BigDecimal.ZERO) != 0) { // Batch size er
							     // satt

		BigDecimal rest = amountToOrder.divideAndRemainder(batchSize)[1];
		if (rest.compareTo(BigDecimal.ZERO) != 0) { // Restbehandling
		    // Runder opp bestilling til hele batcher hvis rest ikke 0
		    amountToOrder = amountToOrder.add(batchSize.subtract(rest));
		}

		if (maxStorageAmount.compareTo(BigDecimal.ZERO) > 0) { // Sjekk
								       // max
		    if (amountToOrder.add(available).compareTo(maxStorageAmount) > 0) {
			// Tilbudt mengde gjør at lagerbeholdning blir større
			// enn max
			amountToOrder = amountToOrder.subtract(batchSize);
		    }
		    if (amountToOrder.compareTo(BigDecimal.ZERO) < 0) {
			// Hvis maxoverflyt fører til at tilbudt mengde går i
			// minus
			amountToOrder = BigDecimal.ZERO;
		    }
		}
	    }
	}
	merchandiseProductionSuggestion.setAmountToOrder(amountToOrder);
    }

    /**
     * Reads sales unit, name and default supplier in one query and caches all three. Nothing is
     * cached when no row matches, so later getters for that id query again and return null.
     */
    public void loadMerchandiseData(String merchandiseId) {
	if (!basisUnitCache.containsKey(merchandiseId)) {
	    jData sql2 = new jData();
	    try {
		sql2.query("select enhetsalg, VARENAVN, LEVERANDORID from varer where vareid = '"
			+ merchandiseId.replace("'", "''") + "'");
		if (sql2.gotoFirst()) {
		    basisUnitCache.put(merchandiseId, sql2.getPropertyString("enhetsalg"));
		    merchandiseNameCache.put(merchandiseId, sql2.getPropertyString("VARENAVN"));
		    defaultSupplierCache.put(merchandiseId, sql2.getPropertyint("LEVERANDORID"));
		}
	    } finally {
		sql2.close();
	    }
	}
    }

    public String getBasisUnitForMerchandise(String merchandiseId) {
	if (!basisUnitCache.containsKey(merchandiseId)) {
	    loadMerchandiseData(merchandiseId);
	}
	return basisUnitCache.get(merchandiseId);
    }

    public String getMerchandiseName(String merchandiseId) {
	if (!merchandiseNameCache.containsKey(merchandiseId)) {
	    loadMerchandiseData(merchandiseId);
	}
	return merchandiseNameCache.get(merchandiseId);
    }

    /**
     * An unknown item gives 0 rather than null.
     */
    public int getSupplier(String merchandiseId) {
	if (!defaultSupplierCache.containsKey(merchandiseId)) {
	    loadMerchandiseData(merchandiseId);
	}
	Integer supplier = defaultSupplierCache.get(merchandiseId);
	if (supplier == null) {
	    return 0;
	}
	return supplier.intValue();
    }

    /**
     * supplierId must not be null, because it is unboxed for the name lookup.
     */
    public String getSupplierName(Integer supplierId) {
	if (!supplierNameCache.containsKey(supplierId)) {
	    supplierNameCache.put(supplierId, RecordNameUtil.getLeverandorNavn(supplierId.intValue()));
	}
	return supplierNameCache.get(supplierId);
    }

    /**
     * storageId must not be null, because it is unboxed for the name lookup.
     */
    public String getStorageName(Integer storageId) {
	if (!storageNameCache.containsKey(storageId)) {
	    storageNameCache.put(storageId, RecordNameUtil.getLagerNavn(storageId.intValue()));
	}
	return storageNameCache.get(storageId);
    }

    /**
     * Groups totals by item, storage and optionally unit. Identity ignores case and, after
     * trimming in the constructor, surrounding spaces; min, max and batch size are payload and not
     * part of equality.
     */
    private static class OrderKey {
	private final String vareid;
	private final int lagerId;
	private final String enhetId;
	private BigDecimal min_Bestilling = BigDecimal.ZERO;
	private BigDecimal max_Bestilling = BigDecimal.ZERO;
	private BigDecimal bestill_antall = BigDecimal.ZERO;
	private final boolean ignoreUnit;

	/**
	 * A null unit becomes an empty string, so keys built here never hold a null unit.
	 */
	public OrderKey(String vareid, int lagerId, String enhetId, boolean ignoreUnit) {
	    this.vareid = vareid.trim();
	    this.lagerId = lagerId;
	    if (enhetId != null) {
		this.enhetId = enhetId.trim();
	    } else {
		this.enhetId = "";
	    }
	    this.ignoreUnit = ignoreUnit;
	}

	public String getEnhetId() {
	    return enhetId;
	}

	public int getLagerId() {
	    return lagerId;
	}

	public String getVareid() {
	    return vareid;
	}

	public BigDecimal getBestill_antall() {
	    return bestill_antall;
	}

	public void setBestill_antall(BigDecimal bestill_antall) {
	    this.bestill_antall = bestill_antall;
	}

	public BigDecimal getMax_Bestilling() {
	    return max_Bestilling;
	}

	public void setMax_Bestilling(BigDecimal max_Bestilling) {
	    this.max_Bestilling = max_Bestilling;
	}

	public BigDecimal getMin_Bestilling() {
	    return min_Bestilling;
	}

	public void setMin_Bestilling(BigDecimal min_Bestilling) {
	    this.min_Bestilling = min_Bestilling;
	}

	@Override
	public boolean equals(final Object obj) {
	    if (obj == null) {
		return false;
	    }
	    if (getClass() != obj.getClass()) {
		return false;
	    }
	    final OrderKey other = (OrderKey) obj;
	    if ((this.vareid == null) ? (other.vareid != null) : !this.vareid.equalsIgnoreCase(other.vareid)) {
		return false;
	    }
	    if (this.lagerId != other.lagerId) {
		return false;
	    }
	    // The unit is compared only when this key's ignoreUnit is false; keys the helper builds
	    // for one item take that flag from the same ignoreUnit entry.
	    if (!ignoreUnit
		    && ((this.enhetId == null) ? (other.enhetId != null) : !this.enhetId.equalsIgnoreCase(other.enhetId))) {
		return false;
	    }
	    return true;
	}

	/**
	 * Lower-casing mirrors equalsIgnoreCase, and the unit is left out exactly when equals skips
	 * it, so equal keys hash alike.
	 */
	@Override
	public int hashCode() {
	    int hash = 3;
	    hash = 59 * hash + (this.vareid != null ? this.vareid.toLowerCase().hashCode() : 0);
	    hash = 59 * hash + lagerId;
	    if (!ignoreUnit) {
		hash = 59 * hash + (this.enhetId != null ? this.enhetId.toLowerCase().hashCode() : 0);
	    }
	    return hash;
	}

	@Override
	public String toString() {
	    return "OrderKey{" + "vareid=" + vareid + ", lagerId=" + lagerId + ", enhetId=" + enhetId + '}';
	}

    }
}
