/*
 * Builds a Swing panel showing a table of the goods a customer bought in a date range, with one
 * row per merchandise id. initializeRows runs two queries. The first reads header records whose
 * customer matches any of four customer columns and whose invoice date is in range. The second
 * reads the lines of those headers, groups them by merchandise id, and folds each group into an
 * OrderHistoryObject with average price, total amount, last purchase and invoice and order id
 * lists. Each row is then put into recency, unit-price and amount spans through createCategories,
 * getStepIncrease and round; the prosjekt flag switches both queries to the hode/linje tables.
 */
package com.garrevex.olfi.modules.ordre.orderhistory;

import com.garrevex.db.jData;
import com.garrevex.gui.components.overlay.OverlayPanel;
import com.garrevex.gui.components.view.interfaces.Refreshable;
import com.garrevex.gui.table.api.GarrevexTable;
import com.garrevex.gui.table.api.GarrevexTableFactory;
import com.garrevex.gui.table.api.recipe.GarrevexTableRecipe;
import com.garrevex.gui.table.api.recipe.storage.tablesettings.GarrevexTablePersistableRecipe;

import java.awt.BorderLayout;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JPanel;

/**
 * Refreshable panel whose single child is the view of the table built in the constructor.
 */
public class OrderHistoryComponent extends JPanel implements Refreshable {
	
	OverlayPanel view;
	private final int							customerId;
	private final Date							earliestDate;
	private final Date							latestDate;
	/**
	 * When false, headers and lines come from stathode/statlinje; when true, they come from
	 * hode/linje with order type 20000, and the stored latest date is taken from the line's
	 * changedDate.
	 */
	private boolean prosjekt=false;
	
	/**
	 * Recency labels, indexed 0 to 4 in order of age, as picked by the date checks in
	 * initializeRows; the texts stay in the user's language.
	 */
	private final String[]						monthTexts	= new String[] {
			"0-3 m\u00e5neder gamle", "3-6 m\u00e5neder gamle",
			"6-9 m\u00e5neder gamle", "9-12 m\u00e5neder gamle", "Over et \u00e5r gamle" };
	
	/**
	 * Created once; refresh swaps its rows instead of building a new table.
	 */
	private final GarrevexTable<OrderHistoryObject>	createTable;
	
	public OrderHistoryComponent(final int customerId, final Date earliestDate,
			final Date latestDate, boolean prosjekt) {
		super(new BorderLayout());
		this.customerId = customerId;
		this.earliestDate = earliestDate;
		this.latestDate = latestDate;
		// Must be set before initializeRows runs on the next lines, because both queries depend on
		// it.
		this.prosjekt=prosjekt;
		
		// The recipe id keys the stored table settings.
		GarrevexTableRecipe createReceipt = createReceipt("InvoiceHistoryTable1");
		createTable = GarrevexTableFactory.createTable(createReceipt, initializeRows(),
				new OrderHistoryObject());
		
		view = createTable.getView();	
		
		this.add(view);
	}
	
	public GarrevexTable<OrderHistoryObject> getTable() {
		return createTable;
	}
	
	/**
	 * Sets the visible columns, the filter-pane columns and the one editable column; the filter
	 * columns are the derived strings that initializeRows fills.
	 */
	protected GarrevexTableRecipe createReceipt(final String id) {
		final GarrevexTablePersistableRecipe garrevexTablePersistableRecipe = new GarrevexTablePersistableRecipe(
				id);
		garrevexTablePersistableRecipe.getVisibleColumnsInOrder().addAll(
				Arrays.asList(new String[] { "merchandiseId", "merchandiseName",
						"lastPurchasedDate", "lastPurchasedAmount", "lastPrice", "linjerabatt", "numbersToPurchase",
						"prosjektnr" }));
		garrevexTablePersistableRecipe.getFilterPaneColumnsInOrder().addAll(
				Arrays.asList(new String[] { "merchandiseGroupIdAndName", "lastPurchasedString",
						"unitPriceCategory", "amountCategory", "prosjektnr" }));
		garrevexTablePersistableRecipe.getEditableColumns().add("numbersToPurchase");
		return garrevexTablePersistableRecipe;
	}
	
	/**
	 * Returns a fresh list on each call, so refresh can hand it straight to the row manager; the
	 * list is empty when no header matches.
	 */
	public List<OrderHistoryObject> initializeRows() {
		final List<OrderHistoryObject> merchandise = new ArrayList<OrderHistoryObject>();
	
		// Header id to header data, used to join each line of the second query back to its
		// invoice, order and date.
		HashMap<Integer, InvoiceAndOrder> invoiceAndOrderIds = new HashMap<Integer, InvoiceAndOrder>();
		
		// Merchandise id to every line bought for it, across all matched headers.
		final HashMap<String, List<MerchandiseMetaData>> merchandiseAndMetaDatas = new HashMap<String, List<MerchandiseMetaData>>();
		
		final jData sql = new jData();
		
		try {
			String qry="";
			// The range bounds are written as java.sql.Date strings and compared with between, so
			// both end dates are included.
			if (prosjekt==false) {qry="select distinct stathode.PROSJEKTID  as prosjektnr,stathode.STATHODEID  as head, stathode.FAKTURANR as invoiceNumber, "
					+ "stathode.ORDRENR as orderNumber, stathode.FAKTURADATO as invoiceDate from stathode where (stathode.kundeid = " + customerId +
					" or stathode.BESTILTAVID = " + customerId + " or HENTEKUNDEID=" + customerId +" or LEVERTKUNDEID=" + customerId + " ) and stathode.FAKTURADATO" + " between "
					+ "'" + new java.sql.Date(earliestDate.getTime()) + "'" + " AND "
					+ "'" + new java.sql.Date(latestDate.getTime()) + "'";
			}
			else {qry="select distinct stathode.PROSJEKTID  as prosjektnr,stathode.hodeid  as head, stathode.FAKTURANR as invoiceNumber, "
				+ "stathode.ORDRENR as orderNumber, stathode.FAKTURADATO as invoiceDate, stathode.ENDRETDATO as changedDate from hode as stathode "
				+ "where stathode.ORDRETYPEID=20000 and (stathode.kundeid = " + customerId +
				" or stathode.BESTILTAVID = " + customerId + " or HENTEKUNDEID=" + customerId +" or LEVERTKUNDEID=" + customerId + " ) and stathode.FAKTURADATO" + " between "
				+ "'" + new java.sql.Date(earliestDate.getTime()) + "'" + " AND "
				+ "'" + new java.sql.Date(latestDate.getTime()) + "'";
			}
			
			System.out.println(qry);
			sql.query(qry);
			// gotoFirst is false on an empty result, which skips the read loop.
			if (sql.gotoFirst()) {
				do {
					final int headId = sql.getPropertyint("head");
					final int invoice = sql.getPropertyint("invoiceNumber");
					
					final int order = sql.getPropertyint("orderNumber");
					final String prosjektnr = sql.getPropertyNotNull("prosjektnr");
					final Date invoiceDate = sql.getPropertyDate("invoiceDate");
					final Date changedDate = sql.getPropertyDate("changedDate");
					// A repeated head id replaces the earlier entry, so each header is held once.
					invoiceAndOrderIds.put(headId, new InvoiceAndOrder(headId, invoice, order,invoiceDate,prosjektnr,changedDate));
				} while (sql.gotoNext());
			}
			
			// The line query only runs when there is at least one header, so an empty in () list
			// is never sent.
			if (invoiceAndOrderIds.size() > 0) {
				if (prosjekt==false) {
				final StringBuilder stringBuilder = new StringBuilder();
				stringBuilder
						.append("select statlinje.STATHODEID as head, statlinje.VAREID as merchandiseId,"
								+ " statlinje.ENHETSPRIS as unitPrice, statlinje.ANTALL as amount,"
								+ " statlinje.prosjektid as prosjektnr,"
								+ " varer.VAREGRUPPEID as groupId, varer.VARENAVN as merchandiseName, varegruppe.NAVN as groupName,"
								+ " statlinje.RABATTPROSENT as linjerabatt from statlinje,varer,varegruppe where "
								+ "statlinje.VAREID = varer.VAREID and varegruppe.VAREGRUPPEID = varer.VAREGRUPPEID and "
								+ "statlinje.stathodeid in (");
				// Joins the header ids with commas, e.g. keys 5 and 9 give "in (5,9)"; the order
				// follows the HashMap and does not matter for an in list.
				boolean first = true;
				for (final Integer i : invoiceAndOrderIds.keySet()) {
					if (first) {
						first = false;
					} else {
						stringBuilder.append(",");
					}
					stringBuilder.append(i);
				}
				stringBuilder.append(")");
				sql.query(stringBuilder.toString());
				}
				
				else {
				final StringBuilder stringBuilder = new StringBuilder();
				// Project lines are limited to KOSTNADSFORT=1 and prosjektres=0, and ABOPERIODEFRA
				// is read as changedDate.
				stringBuilder.append("select linje.hodeid as head, linje.VAREID as merchandiseId,"
								+ " linje.ENHETSPRIS as unitPrice, linje.ANTALL as amount,"
								+ " linje.prosjektid as prosjektnr, linje.RABATTPROSENT as linjerabatt, varer.VAREGRUPPEID as groupId,"
							    + " varer.VARENAVN as merchandiseName,"
								+ " varegruppe.NAVN as groupName, linje.ABOPERIODEFRA as changedDate from linje,"
								+ "varer,varegruppe where linje.VAREID = varer.VAREID and linje.KOSTNADSFORT=1 and  linje.prosjektres=0 and "
								+ "varegruppe.VAREGRUPPEID = varer.VAREGRUPPEID and "
								+ "linje.hodeid in (");
				boolean first = true;
				for (final Integer i : invoiceAndOrderIds.keySet()) {
					if (first) {
						first = false;
					} else {
						stringBuilder.append(",");
					}
					stringBuilder.append(i);
				}
				stringBuilder.append(")");
				final String psql = stringBuilder.toString();
				System.out.println(psql);
				sql.query(psql);
				}

				// Both branches queried into the same jData, so this loop reads whichever line
				// query ran.
				if (sql.gotoFirst()) {
					do {
						final int headId = sql.getPropertyint("head");
						final String merchandiseId = sql.getPropertyNotNull("merchandiseId");
						final BigDecimal unitPrice = sql
								.getPropertyBigDecimalNotNull("unitPrice");
						
						final BigDecimal amount = sql.getPropertyBigDecimalNotNull("amount");
						final int group = sql.getPropertyint("groupId");
						final String merchandiseName = sql
								.getPropertyNotNull("merchandiseName");
						final String groupName = sql.getPropertyNotNull("groupName");
						final String prosjektnr = sql.getPropertyNotNull("prosjektnr");
						final Date changedDate = sql.getPropertyDate("changedDate");
						
						final BigDecimal linjerabatt = sql
								.getPropertyBigDecimalNotNull("linjerabatt");

						List<MerchandiseMetaData> get = merchandiseAndMetaDatas
								.get(merchandiseId);
						
						// A list is created only when its first line arrives, so every list in the
						// map has at least one entry.
						if (get == null) {
							get = new ArrayList<>();
							merchandiseAndMetaDatas.put(merchandiseId, get);
						}
						get.add(new MerchandiseMetaData(headId, merchandiseId,
								merchandiseName, unitPrice, amount, group, groupName, prosjektnr,changedDate, linjerabatt));
					} while (sql.gotoNext());
				}
			}
		} finally {
			// Closes the connection even if a query or read throws.
			sql.close();
		}
		
		// Get the category splits for the "recency" categories.
		final GregorianCalendar threeMonthsAgo = new GregorianCalendar();
		// The recency bounds are measured from now, not from the range passed to the constructor.
		threeMonthsAgo.add(Calendar.MONTH, -3);
		
		final GregorianCalendar sixMonthsAgo = new GregorianCalendar();
		sixMonthsAgo.add(Calendar.MONTH, -6);
		
		final GregorianCalendar nineMonhtsAgo = new GregorianCalendar();
		nineMonhtsAgo.add(Calendar.MONTH, -9);
		
		final GregorianCalendar aYearAgo = new GregorianCalendar();
		aYearAgo.add(Calendar.MONTH, -12);
		
		// All these are used to be able to find the span of each category.
		BigDecimal smallestAmount = null;
		BigDecimal biggestAmount = null;
		
		// Each merchandise id becomes one table row, built from all of its lines.
		for (final String s : merchandiseAndMetaDatas.keySet()) {
			
			// Bean to add to the list of merchandise that will be shown in the
			// table.
			final OrderHistoryObject orderHistoryObject = new OrderHistoryObject();
			orderHistoryObject.setMerchandiseId(s);
			
			// The lines bought for a merchandiseId.
			final List<MerchandiseMetaData> metaDatas = merchandiseAndMetaDatas.get(s);
			
			// Initialize to 0 (1970).
			Date latestDate = new Date(0);
			// The price and amount of the latest order for the position.
		
			int latestDateHeadId = 0;
			// Price and amount of the line with the newest header date; they stay null if no line
			// has a matched header.
			BigDecimal lastPrice = null;
			BigDecimal lastPurchaseAmount = null;
			
			for (final MerchandiseMetaData m : metaDatas) {
				// Sums unit prices per line; after division this is an unweighted mean per line,
				// e.g. prices 100 and 200 with amounts 1 and 9 give 150.
				orderHistoryObject.setAveragePrice(orderHistoryObject.getAveragePrice().add(
						m.getUnitPrice()));
				orderHistoryObject.setTotalPurchasedAmount(orderHistoryObject
						.getTotalPurchasedAmount().add(m.getAmount()));
				
				// These fields are overwritten on each line, so the row keeps the values of the
				// last line in list order.
				orderHistoryObject.setMerchandiseGroup(m.getGroup());
				orderHistoryObject.setMerchandiseGroupName(m.getGroupName());
				orderHistoryObject.setMerchandiseName(m.getMerchandiseName());
				orderHistoryObject.setProsjektnr(m.getProsjektnr());
				orderHistoryObject.setLinjerabatt(m.getLinjerabatt());
				
							
				final InvoiceAndOrder invoiceAndOrderData = invoiceAndOrderIds.get(m.getHeadId());
				// Lines without a matched header still count toward the average and total, but not
				// toward the latest date or the id lists.
				if (invoiceAndOrderData != null) {
					
					// The check uses the invoice date, and a strict before keeps the first line
					// seen on equal dates.
					if (latestDate.before(invoiceAndOrderData.getInvoiceDate())) {
						if (prosjekt==false){
						latestDate = invoiceAndOrderData.invoiceDate;
							}
						else {latestDate = m.getChangedDate();
						}
						latestDateHeadId = invoiceAndOrderData.getHeadId();
						lastPrice = m.getUnitPrice();
						lastPurchaseAmount = m.getAmount();
					}
					
					// add order, and invoice data
					String prevInvoiceNum = orderHistoryObject.getInvoiceIds();
					// Ids are appended with commas, e.g. invoices 101 then 105 give "101,105"; two
					// lines of one header add its id twice.
					if ((prevInvoiceNum == null) || prevInvoiceNum.isEmpty()){
						orderHistoryObject.setInvoiceIds(invoiceAndOrderData.getInvoiceId() + "");
					}else {
						orderHistoryObject.setInvoiceIds(prevInvoiceNum + "," + invoiceAndOrderData.getInvoiceId());
					}
					prevInvoiceNum = orderHistoryObject.getOrderIds();
					if ((prevInvoiceNum == null) || prevInvoiceNum.isEmpty()){
						orderHistoryObject.setOrderIds(invoiceAndOrderData.getOrderId() + "");
					}else {
						orderHistoryObject.setOrderIds(prevInvoiceNum + "," + invoiceAndOrderData.getOrderId());
					}
							}
			}
			
			// Divides to two decimals, rounding half up, e.g. (100+200+250)/3 gives 183.33.
			if(metaDatas.size() > 0){
				orderHistoryObject.setAveragePrice(orderHistoryObject.getAveragePrice()
						.divide(new BigDecimal(metaDatas.size()), 2, BigDecimal.ROUND_HALF_UP));
			}
			orderHistoryObject.setLastPrice(lastPrice);
			orderHistoryObject.setLastPurchasedAmount(lastPurchaseAmount);
			// A head id of 0 means no matched header set a date, so the last purchased date stays
			// unset.
			if (latestDateHeadId != 0) {
				final InvoiceAndOrder invoiceAndOrderData = invoiceAndOrderIds
						.get(latestDateHeadId);
				
				orderHistoryObject.setLastPurchasedDate(latestDate);
			}
			
			// set the "recency" category.
			if (latestDate != null && latestDate.after(threeMonthsAgo.getTime())) {
				orderHistoryObject.setLastPurchasedString(monthTexts[0]);
			} else if (latestDate != null && latestDate.after(sixMonthsAgo.getTime())) {
				orderHistoryObject.setLastPurchasedString(monthTexts[1]);
			} else if (latestDate != null && latestDate.after(nineMonhtsAgo.getTime())) {
				orderHistoryObject.setLastPurchasedString(monthTexts[2]);
			} else if (latestDate != null && latestDate.after(aYearAgo.getTime())) {
				orderHistoryObject.setLastPurchasedString(monthTexts[3]);
			} else {
				orderHistoryObject.setLastPurchasedString(monthTexts[4]);
			}
			
			merchandise.add(orderHistoryObject);
			
			// all these are used to find the span of each amount-category
			if (smallestAmount == null
					|| smallestAmount.compareTo(orderHistoryObject
							.getTotalPurchasedAmount()) > 0) {
				smallestAmount = orderHistoryObject.getTotalPurchasedAmount();
			}
			if (biggestAmount == null
					|| biggestAmount.compareTo(orderHistoryObject
							.getTotalPurchasedAmount()) < 0) {
				biggestAmount = orderHistoryObject.getTotalPurchasedAmount();
			}
		}
		
		// Spans are only built when rows exist, because createCategories needs a non-null minimum
		// and maximum.
		if (merchandise.size() > 0) {
			
			BigDecimal cheapestPrice = null;
			BigDecimal mostExpensivePrice = null;
			BigDecimal leastUnitsPurchased = null;
			BigDecimal mostUnitsPurchased = null;
			// Finds the min and max of the average price and the total amount over all rows, as
			// the span bounds.
			for (final OrderHistoryObject o : merchandise) {
				if (cheapestPrice == null
						|| cheapestPrice.compareTo(o.getAveragePrice()) > 0) {
					cheapestPrice = o.getAveragePrice();
				}
				if (mostExpensivePrice == null
						|| mostExpensivePrice.compareTo(o.getAveragePrice()) < 0) {
					mostExpensivePrice = o.getAveragePrice();
				}
				if (leastUnitsPurchased == null
						|| leastUnitsPurchased.compareTo(o.getTotalPurchasedAmount()) > 0) {
					leastUnitsPurchased = o.getTotalPurchasedAmount();
				}
				if (mostUnitsPurchased == null
						|| mostUnitsPurchased.compareTo(o.getTotalPurchasedAmount()) < 0) {
					mostUnitsPurchased = o.getTotalPurchasedAmount();
				}
			}
			
			// generate amount and unit price spans;
			final Map<BigDecimal, BigDecimal> priceCategories = createCategories(
					cheapestPrice, mostExpensivePrice, 10);
			final Map<BigDecimal, BigDecimal> amountCategories = createCategories(
					leastUnitsPurchased, mostUnitsPurchased, 5);
			
			// assign to corresponding unit price span
			List<BigDecimal> keySet = new ArrayList<BigDecimal>(priceCategories
					.keySet());
			// HashMap keys have no order, so they are sorted to number the spans from low to high.
			Collections.sort(keySet);
			// The number grows only when a span gets its first row, so empty spans take no number,
			// e.g. rows only in [0,50) and [100,150) are labelled [1] and [2].
			int iteration = 1;
			for (final BigDecimal startValue : keySet) {
				boolean added = false;
				final BigDecimal endValue = priceCategories.get(startValue);
				final String prefix;
				
				// With more than nine spans, "[01]" to "[09]" keep the labels in order when sorted
				// as text; the count includes empty spans.
				if (keySet.size() > 9 && iteration < 10) {
					prefix = "[0" + iteration + "] ";
				} else {
					prefix = "[" + iteration + "] ";
				}
				
				for (final OrderHistoryObject o : merchandise) {
					final BigDecimal averagePrice = o.getAveragePrice();
					// Spans are half-open: the start is included and the end is not.
					if (averagePrice.compareTo(endValue) < 0
							&& averagePrice.compareTo(startValue) >= 0) {
						if (!added) {
							iteration++;
							added = true;
						}
						// Non-negative starts get an extra space, e.g. "[1]  0 - 50" beside "[2]
						// -50 - 0".
						if (startValue.compareTo(BigDecimal.ZERO) < 0) {
							// No extra space before negative values
							
							o.setUnitPriceCategory(prefix + startValue + " - "
									+ endValue);
						} else {
							
							o.setUnitPriceCategory(prefix + " " + startValue
									+ " - " + endValue);
						}
					}
				}
			}
			
			// assign to corresponding amount span
			keySet = new ArrayList<BigDecimal>(amountCategories.keySet());
			Collections.sort(keySet);
			iteration = 1;
			// Same numbering, padding and half-open rule as the price spans, here applied to the
			// total amount purchased.
			for (final BigDecimal startValue : keySet) {
				boolean added = false;
				final BigDecimal endValue = amountCategories.get(startValue);
				final String prefix;
				
				if (keySet.size() > 9 && iteration < 10) {
					prefix = "[0" + iteration + "] ";
				} else {
					prefix = "[" + iteration + "] ";
				}
				
				for (final OrderHistoryObject o : merchandise) {
					final BigDecimal amountPurchased = o.getTotalPurchasedAmount();
					if (amountPurchased.compareTo(endValue) < 0
							&& amountPurchased.compareTo(startValue) >= 0) {
						if (!added) {
							iteration++;
							added = true;
						}
						
						if (startValue.compareTo(BigDecimal.ZERO) < 0) {
							// No extra space before negative values
							o.setAmountCategory(prefix + startValue + " - "
									+ endValue);
						} else {
							o.setAmountCategory(prefix + " " + startValue
									+ " - " + endValue);
						}
						
					}
				}
			}
			
			// generate merchandiseGroup string
			for (final OrderHistoryObject o : merchandise) {
				// Group 0 leaves the combined field unset; otherwise it reads like "12 - name".
				if (o.getMerchandiseGroup() != 0) {
					o.setMerchandiseGroupIdAndName(o.getMerchandiseGroup()
							+ " - " + o.getMerchandiseGroupName());
				}
			}
			
			// Sort for initial presentation.
			Collections.sort(merchandise, new Comparator<OrderHistoryObject>() {
				// Orders rows by last purchased date, oldest first.
				public int compare(final OrderHistoryObject o1,
						final OrderHistoryObject o2) {
					return o1.getLastPurchasedDate().compareTo(o2.getLastPurchasedDate());
				}
			});
		}
		return merchandise;
	}
	
	/**
	 * Counts calendar months with both ends included, e.g. January to March of one year gives 3
	 * and the same month gives 1; a date2 before date1 gives zero or less.
	 */
	public static final int getMonthsDifference(final Date date1, final Date date2) {
		final int m1 = date1.getYear() * 12 + date1.getMonth();
		final int m2 = date2.getYear() * 12 + date2.getMonth();
		return m2 - m1 + 1;
	}
	
	/**
	 * create categories.
	 *
	 * @param cheapestPrice
	 *            the lowest price
	 * @param mostExpensivePrice
	 *            the highest price
	 * @param categories
	 *            the total number of categories
	 * @return map from the start value of each category to its end value
	 */
	private Map<BigDecimal, BigDecimal> createCategories(
			final BigDecimal cheapestPrice, final BigDecimal mostExpensivePrice,
			final int categories) {
		// The range is split into the requested count and rounded to a whole number, e.g. min 12.5
		// and max 830 give 817.5/10 = 82, then step 100.
		final BigDecimal difference = mostExpensivePrice.subtract(cheapestPrice);
		
		final BigDecimal averageDifference = difference.divide(new BigDecimal(categories), 0,
				BigDecimal.ROUND_HALF_UP);
		
		final Map<BigDecimal, BigDecimal> hashMap = new HashMap<BigDecimal, BigDecimal>(
				categories);
		BigDecimal lastValue;
		
		final BigDecimal stepIncrease = getStepIncrease(averageDifference);
		
		// A positive minimum starts the spans at 0; a minimum of zero or below is rounded away
		// from zero to a step multiple, e.g. -130 with step 50 gives -150.
		if (cheapestPrice.compareTo(BigDecimal.ZERO) > 0) {
			
			lastValue = BigDecimal.ZERO;
			
		} else {
			// intValue drops the fraction before rounding, so -130.7 is treated as -130.
			final int roundToNearest = round(cheapestPrice.intValue(),
					stepIncrease.intValue());
			lastValue = new BigDecimal(roundToNearest);
			
		}
		// Loops while the start is at most the maximum, so the maximum falls inside the last
		// half-open span; in the example, spans 0-100 through 800-900 give nine entries.
		while (lastValue.compareTo(mostExpensivePrice) <= 0) {
			// The key is read before the assignment moves lastValue, so each entry maps a start to
			// start plus step.
			hashMap.put(lastValue, (lastValue = lastValue.add(stepIncrease)));
		}
		
		return hashMap;
	}
	
	/**
	 * Returns the smallest listed step at least as large as the average, e.g. 82 gives 100, 300
	 * gives 500 and 0 gives 50; values above 100000 are capped at 100000.
	 */
	private BigDecimal getStepIncrease(final BigDecimal differenceAverage) {
		
		// set stepsizes
		final BigDecimal[] validSteps = { new BigDecimal("50"), new BigDecimal("100"),
				new BigDecimal("250"), new BigDecimal("500"), new BigDecimal("1000"),
				new BigDecimal("2500"), new BigDecimal("5000"), new BigDecimal("10000"),
				new BigDecimal("25000"), new BigDecimal("100000") };
		
		for (final BigDecimal d : validSteps) {
			if (d.compareTo(differenceAverage) >= 0) {
				return d;
			}
		}
		
		return validSteps[validSteps.length - 1];
	}
	
	/**
	 * Round the given input away from zero to a multiple of roundAmount.
	 *
	 * @param inputToRound
	 *            the value to round.
	 * @param roundAmount
	 *            the base to round to a multiple of.
	 */
	private static int round(final int inputToRound, final int roundAmount) {
		// Negatives use floor and non-negatives use ceil, so both move away from zero, e.g. 130
		// with 50 gives 150; the steps passed in are never zero.
		if (inputToRound < 0) {
			return (int) Math.floor(((double) inputToRound) / roundAmount) * roundAmount;
		} else {
			return (int) Math.ceil(((double) inputToRound) / roundAmount) * roundAmount;
		}
	}
	
	/**
	 * Invoice and order related meta-data for the order-historybean.
	 */
	class InvoiceAndOrder {
		/**
		 * One per header row of the first query; headId is the key that lines carry as head.
		 */
		private int	headId;
		private int	invoiceId;
		private int	orderId;
		private Date invoiceDate;
		private Date changedDate;
		private String prosjektnr;
		
		public InvoiceAndOrder() {
		}
		
		public InvoiceAndOrder(final int headId, final int invoiceId, final int orderId, final Date invoiceDate, final String prosjektnr, final Date changedDate) {
			super();
			this.headId = headId;
			this.invoiceId = invoiceId;
			this.orderId = orderId;
			this.invoiceDate =invoiceDate;
			this.prosjektnr=prosjektnr;
			this.changedDate=changedDate;
		}
		
		public int getHeadId() {
			return headId;
		}
		
		public void setHeadId(final int headId) {
			this.headId = headId;
		}

		public Date getInvoiceDate() {
			return invoiceDate;
		}

		public void setInvoiceDate(Date invoiceDate) {
			this.invoiceDate = invoiceDate;
		}

		public int getInvoiceId() {
			return invoiceId;
		}
		
		public void setInvoiceId(final int invoiceId) {
			this.invoiceId = invoiceId;
		}
		
		public int getOrderId() {
			return orderId;
		}
		
		public void setOrderId(final int orderId) {
			this.orderId = orderId;
		}

		public String getProsjektnr() {
			return prosjektnr;
		}

		public void setProsjektnr(String prosjektnr) {
			this.prosjektnr = prosjektnr;
		}

		public Date getChangedDate() {
			return changedDate;
		}

		public void setChangedDate(Date changedDate) {
			this.changedDate = changedDate;
		}
	}
	
	/**
	 * MetaData related to a single order line.
	 */
	class MerchandiseMetaData {
		/**
		 * One per line row of the second query; headId links it to its InvoiceAndOrder.
		 */
		private int			headId;
		private String		merchandiseId;
		private String		merchandiseName;
		private BigDecimal unitPrice;
		private BigDecimal amount;
		private int			group;
		private String		groupName;
		private String prosjektnr;
		/**
		 * In project mode this holds the line's ABOPERIODEFRA value and becomes the row's last
		 * purchased date.
		 */
		private Date changedDate;
		private BigDecimal linjerabatt;
		
		public MerchandiseMetaData() {
			
		}
		
		public MerchandiseMetaData(final int headId, final String merchandiseId,
				final String merchandiseName, final BigDecimal unitPrice, final BigDecimal amount,
				final int group, final String groupName, final String prosjektnr,final Date changedDate, 
				final BigDecimal linjerabatt) {
			super();
			this.headId = headId;
			this.merchandiseId = merchandiseId;
			this.merchandiseName = merchandiseName;
			this.unitPrice = unitPrice;
			this.amount = amount;
			this.group = group;
			this.groupName = groupName;
			this.prosjektnr=prosjektnr;
			this.changedDate=changedDate;
			this.linjerabatt=linjerabatt;
		}
		
		public BigDecimal getAmount() {
			return amount;
		}
		
		public void setAmount(final BigDecimal amount) {
			this.amount = amount;
		}
		
		public int getGroup() {
			return group;
		}
		
		public void setGroup(final int group) {
			this.group = group;
		}
		
		public String getGroupName() {
			return groupName;
		}
		
		public void setGroupName(final String groupName) {
			this.groupName = groupName;
		}
		
		public int getHeadId() {
			return headId;
		}
		
		public void setHeadId(final int headId) {
			this.headId = headId;
		}
		
		public String getMerchandiseId() {
			return merchandiseId;
		}
		
		public void setMerchandiseId(final String merchandiseId) {
			this.merchandiseId = merchandiseId;
		}
		
		public BigDecimal getUnitPrice() {
			return unitPrice;
		}
		
		public void setUnitPrice(final BigDecimal unitPrice) {
			this.unitPrice = unitPrice;
		}

		public String getMerchandiseName() {
			return merchandiseName;
		}

		public void setMerchandiseName(String merchandiseName) {
			this.merchandiseName = merchandiseName;
		}

		public String getProsjektnr() {
			return prosjektnr;
		}

		public void setProsjektnr(String prosjektnr) {
			this.prosjektnr = prosjektnr;
		}

		public Date getChangedDate() {
			return changedDate;
		}

		public void setChangedDate(Date changedDate) {
			this.changedDate = changedDate;
		}

		public BigDecimal getLinjerabatt() {
			return linjerabatt;
		}

		public void setLinjerabatt(BigDecimal linjerabatt) {
			this.linjerabatt = linjerabatt;
		}
	
	}
	@Override
	public void refresh() {
		System.out.println("fikk refresh");
		// Rows are cleared first so the rebuilt list does not pile onto the old rows.
		createTable.getRowManager().removeAllRows();
		createTable.getRowManager().addRows(initializeRows());
		
	}

	@Override
	public boolean isRefreshable() {
		// Always true, so callers may refresh this panel at any time.
		return true;
	}
}
