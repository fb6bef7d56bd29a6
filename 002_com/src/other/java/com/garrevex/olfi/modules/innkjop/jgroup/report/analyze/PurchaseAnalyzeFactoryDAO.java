/*
 * Builds purchase-planning figures for active products: one query picks the products that match
 * the filter fields, and each result row becomes a PurchaseAnalyzeObject holding stock on hand,
 * sales, outstanding purchase quantity, last year's sales as an estimate, and dates by which to
 * reorder. inint lays the figures out as thirteen monthly periods starting with the current month,
 * each period carrying the previous closing balance forward. inintNew instead sums one range from
 * now to the toDate field. Filters and sort order are instance fields read by setSqlWhere and
 * orderByClause at query time, while the per-product helpers are static and close their own jData
 * query in a finally block.
 */
package com.garrevex.olfi.modules.innkjop.jgroup.report.analyze;

import com.garrevex.dataObjects.varerObject;
import com.garrevex.db.jData;
import com.garrevex.olfi.modules.lager.status.StorageStatus;
import com.garrevex.olfi.modules.lager.status.utils.StorageStatusUtil;
import com.garrevex.olfi.modules.varer.utils.vareUtil;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.MonthDay;
import java.time.YearMonth;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.regex.Pattern;

/**
 * An instance carries the filter, sort and limit settings for one product query; locationId,
 * calendar and dd are static and so are shared by every instance.
 */
class PurchaseAnalyzeFactoryDAO {

	/**
	 * inint and inintNew both reset this shared calendar to dd, which is fixed once when the class
	 * loads.
	 */
	static GregorianCalendar calendar = new GregorianCalendar();
	static java.util.Date dd = new java.util.Date();

	private int supplierId = 0;
	private int merkeId = 0;
	private int merkeId2 = 0;
	private int varegruppeId = 0;
	private int varegruppeId2 = 0;
	private int varekatalogId = 0;
	private int levId = 0;
	private int levId2 = 0;
	private int ordretypeIdFrom = 0;
	private String vareId = "";
	private String vareId2 = "";
	/**
	 * Used only if it passes ORDER_BY in orderByClause; otherwise the query sorts by varenavn.
	 */
	private String sqlOrderBy = "varenavn";
	private String sqlWhere = "";
	private int estimatedYear ;
	/**
	 * Appended directly after the ORDER BY text with no separator added, so a non-empty value must
	 * begin with its own space.
	 */
	private String limit = "";
	/**
	 * Static, so setLocationId on any instance changes the value seen by all of them.
	 */
	private static int locationId = 1;
	/**
	 * Accepts a comma-separated list of names made of word characters and dots, each optionally
	 * followed by ASC or DESC in any case; "varenavn desc, varer.vareid" matches, while
	 * "varenavn;" does not.
	 */
	private static final Pattern ORDER_BY = Pattern
			.compile("[\\w.]+(\\s+(?i:asc|desc))?(\\s*,\\s*[\\w.]+(\\s+(?i:asc|desc))?)*");
	
	/**
	 * Defaults to the moment the instance is created; inintNew uses it as the end of its range.
	 */
	Date toDate = new Date();

	/**
	 * Returns one object per product row, each with thirteen monthly periods; when there are no
	 * rows or anything throws, it returns an empty list and drops any objects already built.
	 */
	public List<PurchaseAnalyzeObject> inint(int ordretypeIdFrom) {
		calendar.setTime(dd);

		List<PurchaseAnalyzeObject> paf = new ArrayList<PurchaseAnalyzeObject>();

		// setSqlWhere rebuilds sqlWhere from the filter fields, so calling inint or inintNew twice
		// on one instance uses the current filters.
		setSqlWhere();
		// The plain join yields one row per matching varelev row, so a product with several
		// varelev rows appears several times.
		String sql = "select varer.VARENAVN productName, varer.SOKENAVN productName2 "
				+ ",varer.vareid productId, varelev.BESTILLINGSDAGER deliveryDays "
				+ " from varer, varelev WHERE varer.passivkode=0 and varer.vareid = varelev.VAREID "
				+ getSqlWhere() + " order by " + orderByClause() + limit;
		System.err.println(sql);
		jData data = new jData();
		try {
			data.query(sql);
			int i = 0;
			if (data.gotoFirst()) {
				do {

					PurchaseAnalyzeObject pao = getPurchaseAnalyzeObject(data, ordretypeIdFrom);
					paf.add(pao);
					i++;
				} while (data.gotoNext());
			} else {
				// Collections.emptyList is immutable, so callers cannot add to the returned list
				// in this case.
				return Collections.emptyList();
			}
		} catch (Exception e) {

			e.printStackTrace();
			return Collections.emptyList();
		} finally {
			data.close();
		}
		return paf;
	}
	
	/**
	 * Like inint, but only products with lagerstyring = 1 are included, and each object gets
	 * totals for one range, from now to toDate, instead of monthly periods.
	 */
	public List<PurchaseAnalyzeObject> inintNew(int ordretypeIdFrom) {
		calendar.setTime(dd);

		List<PurchaseAnalyzeObject> paf = new ArrayList<PurchaseAnalyzeObject>();

		setSqlWhere();
		
		// DISTINCT covers every selected column, including LEVERANDORID, so a product linked to
		// two suppliers still gives two rows.
		String sql  = "SELECT\n"
				+ "distinct \n"
				+ "\tvarer.VARENAVN productName,\n"
				+ "\tvarer.SOKENAVN productName2,\n"
				+ "\tvarer.vareid productId,\n"
				+ "\tvarelev.BESTILLINGSDAGER deliveryDays ,\n"
				+ "\tvarelev.LEVERANDORID\n"
				+ "FROM\n"
				+ "\tvarer,\n"
				+ "\tvarelev  \n"
				+ "WHERE\n"
				+ "\tvarer.passivkode = 0 \n"
				+ "\tAND varer.lagerstyring = 1 \n"
				+ "\tAND varer.vareid = varelev.VAREID \n"
				+ getSqlWhere() + " order by " + orderByClause() + limit;

			System.out.println(sql);

			// The range always starts at the moment of the call.
			Date fromDate = new Date();
			
	        Calendar calendar = Calendar.getInstance();
	        calendar.setTime(fromDate);
	        calendar.add(Calendar.MONTH, 1);
	        calendar.set(Calendar.DATE, 1);
	        calendar.add(Calendar.DATE, -1);
	        calendar.getTime();
	        
			jData data = new jData();
		try {
			data.query(sql);
			int i = 0;
			if (data.gotoFirst()) {
				do {

					// usePeriods false with non-null dates selects the date-range path of
					// getPurchaseAnalyzeObject.
					PurchaseAnalyzeObject pao = getPurchaseAnalyzeObject(data, ordretypeIdFrom,false,fromDate,toDate);
					paf.add(pao);
					i++;
				} while (data.gotoNext());
			} else {
				return Collections.emptyList();
			}
		} catch (Exception e) {

			e.printStackTrace();
			return Collections.emptyList();
		} finally {
			data.close();
		}
		return paf;
	}

	/**
	 * Reads one result row, which must have the columns productId, productName, productName2 and
	 * deliveryDays. It looks the product up through vareUtil to fill the supplier fields, fills
	 * the stock figures, and then adds either the period list or the range totals.
	 */
	public static PurchaseAnalyzeObject getPurchaseAnalyzeObject(jData data, int ordretypeIdFrom, boolean usePeriods,Date fromDate, Date toDate) {
		String vareid = data.getPropertyNotNull("productId");

		PurchaseAnalyzeObject pao = new PurchaseAnalyzeObject();
		pao.setVareId(vareid);
		varerObject vare = vareUtil.getVare(vareid);
		pao.setProduct(vare);
		pao.setLeverandorid(vare.getLeverandorid());
		pao.setLeverandornavn(vare.getLeverandornavn());
		pao.setIdNameLeverandor(vare.getLeverandorid() + "-" + vare.getLeverandornavn());
		pao.setProductName(data.getPropertyNotNull("productName"));
		pao.setProductName2(data.getPropertyNotNull("productName2"));

		int deliveryDays = data.getPropertyint("deliveryDays");
		pao.setDeliveryDays(deliveryDays);
		// getInStock and getInStockWithoutOrder sum the same kind of storage rows in the same way,
		// so both values match unless one of them throws.
		BigDecimal inStock = getInStock(vareid);
		
		BigDecimal inStockWithoutOrder = getInStockWithoutOrder(vareid);
		pao.setInStockWithoutOrdrer(inStockWithoutOrder);
		
		pao.setInStock(inStock);

		// Periods are built only when usePeriods is true and both dates are null; any other
		// combination takes the range path, which reads fromDate and toDate.
		if(usePeriods && fromDate == null && toDate == null) {
			pao.setPurchaseAnalyzePeriod(getPurchaseAnalyzePeriodes(pao,ordretypeIdFrom));
		}else {
			getPurchaseAnalyzePeriodes(pao,ordretypeIdFrom,fromDate,toDate);
		}
		// Set on both paths: last year's sales in the current month from today's day onward, so on
		// the 20th only days 20 to the month end of last year are counted.
		pao.setEstimatedSoldLastYearRemainingDaysInMonth(getEstimatedSoldLastYearRemainingDaysInMonth(vareid,YearMonth.now().getYear()-1,YearMonth.now().getMonthValue(),MonthDay.now().getDayOfMonth()));
		return pao;
	}
	
	public static PurchaseAnalyzeObject getPurchaseAnalyzeObject(jData data, int ordretypeIdFrom) {

		return getPurchaseAnalyzeObject(data, ordretypeIdFrom, true, null, null);
	}

	/**
	 * Sums antall over the storage statuses of type VAREFIFO that are on stock, starting from
	 * 0.000; on an exception it returns whatever sum had been reached.
	 */
	private static BigDecimal getInStock(String vareid) {
		BigDecimal l = new BigDecimal("0.000");
		try {
			for (StorageStatus s : StorageStatusUtil.getStorageStatus(vareid)) {
				if (s.getType().name().equals("VAREFIFO") && s.isPaalager()) {
					l = l.add(s.getAntall());
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return l;
	}
	
	private static BigDecimal getInStockWithoutOrder(String vareid) {
		BigDecimal l = new BigDecimal("0.000");
		try {
			for (StorageStatus s : StorageStatusUtil.getStorageStatus(vareid)) {
				if (s.getType().name().equals("VAREFIFO") && s.isPaalager()) {
					l = l.add(s.getAntall());
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return l;
	}

	/**
	 * Fills range totals directly on pao, with the closing balance equal to stock plus outstanding
	 * purchases minus sales; always returns true.
	 */
	private static boolean getPurchaseAnalyzePeriodes(PurchaseAnalyzeObject pao, int ordretypeIdFrom, Date fromDate, Date toDate) {
		boolean initCheck = true;
		boolean initCheckEstimated = true;
		BigDecimal initItems = pao.getInStockWithoutOrdrer();
		BigDecimal initItemsEstimated = pao.getInStockWithoutOrdrer();
		GregorianCalendar cal = new GregorianCalendar();
		cal.setTime(fromDate);

		pao.setFromDate(fromDate);
		pao.setToDate(toDate);
		
		// intValue truncates toward zero, so stock of 0.6 counts as empty. cal.get(Calendar.MONTH)
		// is zero-based but getLastPurchaseDate reads it as one-based, so a fromDate in March (2)
		// searches February, and January (0) becomes December of the year before.
		if (initItems.intValue() <= 0 && initCheck) {
			pao.setLastPurchaseDate(
					getLastPurchaseDate(pao.getVareId(), pao.getDeliveryDays(), initItems, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH)));
			initCheck = false;
		}

		// The estimated date is taken the same way: the first day of the month before fromDate's
		// month, less deliveryDays.
		if (initItemsEstimated.intValue() <= 0 && initCheckEstimated) {
			pao.setLastPurchaseDateEstimated(getLastPurchaseDateEstiamted(pao.getVareId(), pao.getDeliveryDays(),
					initItemsEstimated, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH)));
			initCheckEstimated = false;
		}
		
		String vareid = pao.getVareId();
		// The conversion uses the system default zone, so year, month and day match the local
		// calendar.
		LocalDate localDate = fromDate.toInstant().atZone(ZoneId.systemDefault()).toLocalDate();
		
		int yearFrom = localDate.getYear();
		int monthFrom = localDate.getMonthValue();
		int dayFrom = localDate.getDayOfMonth();
		
		System.out.println("year : "+yearFrom+" month : "+monthFrom+" day : "+dayFrom);
		
		localDate = toDate.toInstant().atZone(ZoneId.systemDefault()).toLocalDate();
		int dayTo = localDate.getDayOfMonth();
		int monthTo = localDate.getMonthValue();
		int yearTo = localDate.getYear();
		
		System.out.println("yearTo : "+yearTo+" monthTo : "+monthTo+" dayTo : "+dayTo);
		
		BigDecimal soldItems = getSoldItems2(vareid,yearTo , monthTo, ordretypeIdFrom);
		pao.setSoldItems(soldItems);
		
		// The same month in both dates means only the rest of last year's month is estimated, from
		// dayFrom onwards.
		if(yearTo == yearFrom && monthTo == monthFrom) {
			pao.setEstimatedSoldItems(getEstimatedSoldLastYearRemainingDaysInMonth(vareid,yearFrom-1,monthFrom,dayFrom));
		}else {
			// The estimate starts one year before fromDate's month and ends at toDate's own month.
			// From Mar 2024 to Jun 2024 it sums the months 202303 through 202406.
			pao.setEstimatedSoldItems(getEstimatedSoldItems2(vareid,yearFrom-1,monthFrom,yearTo,monthTo));
		}
		BigDecimal purchasedItems = getPurchasedItems2(vareid, yearTo,monthTo);
		pao.setPurchasedItems(purchasedItems);
		// With stock 10, purchased 5 and sold 8, the closing balance is 5 - 8 + 10 = 7.
		BigDecimal newInitItems = purchasedItems.subtract(soldItems).add(initItems);

		pao.setInitItems(newInitItems);

		BigDecimal estInitItems = purchasedItems.subtract(pao.getEstimatedSoldItems()).add(initItemsEstimated);
		pao.setEstimatedInitItems(estInitItems);

		return true;
	}

	/**
	 * Builds thirteen periods, the current month and the twelve after it, each opening with the
	 * previous period's closing balances. lastPurchaseDate and its estimated counterpart are set
	 * at most once, for the first month whose opening balance is not positive by intValue.
	 */
	private static List<PurchaseAnalyzePeriod> getPurchaseAnalyzePeriodes(PurchaseAnalyzeObject pao,
			int ordretypeIdFrom) {
		List<PurchaseAnalyzePeriod> pap = new ArrayList<PurchaseAnalyzePeriod>();
		boolean initCheck = true;
		boolean initCheckEstimated = true;
		BigDecimal initItems = pao.getInStockWithoutOrdrer();
		BigDecimal initItemsEstimated = pao.getInStockWithoutOrdrer();
		// Starts at the current date, so period 0 is the current month.
		GregorianCalendar cal = new GregorianCalendar();

		for (int i = 0; i <= 12; i++) {

			if (i > 0) {
				// Adding a month after December rolls over to January of the next year.
				cal.add(Calendar.MONTH, 1);
				try {
					// pap holds exactly i entries here, so index i - 1 is the period just added.
					initItems = pap.get(i - 1).getInitItems();
					initItemsEstimated = pap.get(i - 1).getEstimatedInitItems();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// As in the range version, the zero-based month is passed, so the search looks at the
			// month before this period.
			if (initItems.intValue() <= 0 && initCheck) {
				pao.setLastPurchaseDate(
						getLastPurchaseDate(pao.getVareId(), pao.getDeliveryDays(), initItems, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH)));
				initCheck = false;
			}

			if (initItemsEstimated.intValue() <= 0 && initCheckEstimated) {
				pao.setLastPurchaseDateEstimated(getLastPurchaseDateEstiamted(pao.getVareId(), pao.getDeliveryDays(),
						initItemsEstimated, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH)));
				initCheckEstimated = false;
			}

			// The period receives the one-based month.
			pap.add(getPurchaseAnalyzePeriod(pao.getVareId(), initItems, initItemsEstimated, cal.get(Calendar.YEAR),
					cal.get(Calendar.MONTH) + 1, ordretypeIdFrom));

		}

		return pap;
	}

	/**
	 * month is one-based here and is stored zero-based through setMonth(month - 1). Estimated
	 * sales come from the same month last year, or for the current month only from today's day
	 * onward.
	 */
	private static PurchaseAnalyzePeriod getPurchaseAnalyzePeriod(String vareid, BigDecimal initItems,
			BigDecimal estimatedInitItems, int year, int month, int ordretypeIdFrom) {
		PurchaseAnalyzePeriod pap = new PurchaseAnalyzePeriod();

		BigDecimal soldItems = getSoldItems(vareid, year, month, ordretypeIdFrom);
		pap.setSoldItems(soldItems);
		
		int xYear = year-1;

		int c_dayOfMonth = MonthDay.now().getDayOfMonth();
		int c_month = YearMonth.now().getMonthValue();
		int c_year = YearMonth.now().getYear();

		// On 20 May 2024, the May 2024 period estimates from 20 to 31 May 2023.
		if(c_year == year && c_month == month) {
			pap.setEstimatedSoldItems(getEstimatedSoldLastYearRemainingDaysInMonth(vareid,xYear,month,c_dayOfMonth));
		}else {
			pap.setEstimatedSoldItems(getEstimatedSoldItems(vareid,xYear,month));
		}
		
		BigDecimal purchasedItems = getPurchasedItems(vareid, year, month);
		pap.setPurchasedItems(purchasedItems);

		BigDecimal newInitItems = purchasedItems.subtract(soldItems).add(initItems);

		pap.setInitItems(newInitItems);

		BigDecimal estInitItems = purchasedItems.subtract(pap.getEstimatedSoldItems()).add(estimatedInitItems);
		pap.setEstimatedInitItems(estInitItems);

		pap.setMonth(month - 1);
		pap.setYear(year);

		return pap;
	}

	/**
	 * Walks order lines wanted for delivery in the given year and month, earliest first,
	 * subtracting each line's antall from initItems. At the first line that brings the remainder
	 * to zero or below by intValue, it returns that line's date less deliveryDays. With initItems
	 * 10 and lines of 4 and 7, the remainders are 6 and then -1, so the second line's date is
	 * used. It returns null when no line gets that far, there are no rows, or the query fails.
	 */
	private static Date getLastPurchaseDate(String vareid, int deliveryDays, BigDecimal initItems, int year, int month) {
		jData d = new jData();
		try {
			// Month 0 means December of the previous year.
			if (month == 0) {
				year--;
				month = 12;
			}
			String sql = "select ordrenr,hode.levdatoonsket, linje.antall "
					+ "from hode, linje  where hode.hodeid=linje.hodeid  and " + "year(hode.levdatoonsket)=" + year
					+ " and month(hode.levdatoonsket)=" + month + " and linje.vareid='" + escapeLiteral(vareid)
					+ "' order by hode.levdatoonsket";
			d.query(sql);
			System.out.println(sql);

			BigDecimal ant;
			BigDecimal rest = initItems;
			if (d.gotoFirst()) {
				do {
					ant = d.getPropertyBigDecimal("antall");

					rest = rest.subtract(ant);
					if (rest.intValue() <= 0) {
						GregorianCalendar gc = new GregorianCalendar();
						gc.setTime(d.getPropertyDate("levdatoonsket"));
						try {
							gc.add(Calendar.DAY_OF_MONTH, -deliveryDays);
						} catch (Exception e) {
							e.printStackTrace();
						}
						return gc.getTime();

					}

				} while (d.gotoNext());

			}

		} catch (Exception e) {

			return null;
		} finally {
			d.close();
		}
		return null;
	}

	/**
	 * Returns the first day of the month less deliveryDays, with no query. The time of day stays
	 * that of the moment of creation, because set does not clear the hour fields. For year 2024,
	 * month 3 and 10 days, the result is 20 Feb 2024.
	 */
	private static Date getLastPurchaseDateEstiamted(String vareid, int deliveryDays, BigDecimal initItems, int year,
			int month) {
		if (month == 0) {
			year--;
			month = 12;
		}

		GregorianCalendar gc = new GregorianCalendar();
		gc.set(year, month - 1, 1);
		try {
			gc.add(Calendar.DAY_OF_MONTH, -deliveryDays);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return gc.getTime();
	}

	/**
	 * Sums statlinje quantities with innkjopsnr 0 and a wanted date in the month; IFNULL turns no
	 * matching rows into 0.
	 */
	private static BigDecimal getEstimatedSoldItems(String vareid, int year, int month) {

		String qry = "select IFNULL(sum(statlinje.ANTALL), 0) SUM, 'EstimatedSoldItems' DESCRIPTION "
				+ "from statlinje, stathode where statlinje.stathodeid=stathode.stathodeid and statlinje.vareid='"
				+ escapeLiteral(vareid) + "' " + "and stathode.innkjopsnr = 0 "
				+ "and YEAR(stathode.LEVDATOONSKET)=" + year + " " + "and month(stathode.LEVDATOONSKET)="
				+ month;
		System.out.println(qry);
		BigDecimal sum = getSum(qry);
		return sum;

	}
	
	/**
	 * The year and month bounds are compared together as year * 100 + month, so a range such as
	 * Nov 2023 to Feb 2024 spans the year end.
	 */
	private static BigDecimal getEstimatedSoldItems2(String vareid, int yearFrom, int monthFrom ,int yearTo ,int monthTo) {
		GregorianCalendar cal = new GregorianCalendar();
		String qry = "select IFNULL(sum(statlinje.ANTALL), 0) SUM, 'EstimatedSoldItems' DESCRIPTION "
				+ "from statlinje, stathode where statlinje.stathodeid=stathode.stathodeid and statlinje.vareid='"
				+ escapeLiteral(vareid) + "' " + "and stathode.innkjopsnr = 0 "
				+ "and YEAR(stathode.LEVDATOONSKET)*100+month(stathode.LEVDATOONSKET)<=" + (yearTo * 100 + monthTo) + " "
				+ "and YEAR(stathode.LEVDATOONSKET)*100+month(stathode.LEVDATOONSKET)>=" + (yearFrom * 100 + monthFrom);
	System.out.println(qry);

		BigDecimal sum = getSum(qry);
		return sum;

	}
	
	/**
	 * Same sum as getEstimatedSoldItems, limited to days of the month from day onward.
	 */
	private static BigDecimal getEstimatedSoldLastYearRemainingDaysInMonth(String vareid, int lastyear, int month ,int day) {

		String qry = "select IFNULL(sum(statlinje.ANTALL), 0) SUM, 'EstimatedSoldItems' DESCRIPTION "
				+ "from statlinje, stathode where statlinje.stathodeid=stathode.stathodeid and statlinje.vareid='"
				+ escapeLiteral(vareid) + "' " + "and stathode.innkjopsnr = 0 "
				+ "and YEAR(stathode.LEVDATOONSKET)=" + lastyear + " " + "and month(stathode.LEVDATOONSKET)="
				+ month + " and day(stathode.LEVDATOONSKET)>="+day;
		System.out.println(qry);
		BigDecimal sum = getSum(qry);
		return sum;

	}

	/**
	 * Outstanding quantity, ordered minus delivered, on purchase orders (order types 10010 to
	 * 10021, innkjopsnr above 0) wanted in the month.
	 */
	private static BigDecimal getPurchasedItems(String vareid, int year, int month) {
		String qry = "select IFNULL(sum(linje.ANTALLBESTILT-linje.ANTALLLEVERT), 0) SUM, 'PurchasedItems' DESCRIPTION "
				+ "from linje, hode where hode.ordretypeid between 10010 and 10021 and linje.hodeid=hode.hodeid and  linje.vareid='" + escapeLiteral(vareid) + "' "
				+ "and hode.innkjopsnr>0 " + "and YEAR(hode.LEVDATOONSKET)=" + year + " "
				+ "and month(hode.LEVDATOONSKET)=" + month;

		GregorianCalendar cal = new GregorianCalendar();
		// For the current month the query is replaced. Dates up to now pass the second test, and
		// later days of this month pass the first, so every line wanted on or before the month end
		// counts, and older open lines fall into this month's figure.
		if (cal.get(Calendar.YEAR) == year && cal.get(Calendar.MONTH) + 1 == month) {
			qry = "select IFNULL(sum(linje.ANTALLBESTILT-linje.ANTALLLEVERT), 0) SUM, 'PurchasedItems' DESCRIPTION "
					+ "from linje, hode where  hode.ordretypeid between 10010 and 10021 and linje.hodeid=hode.hodeid and  linje.vareid='"
					+ escapeLiteral(vareid) + "' " + "and hode.innkjopsnr>0 "
					+ "and ((YEAR(hode.LEVDATOONSKET)<=YEAR(now()) "
					+ "and month(hode.LEVDATOONSKET)<=MONTH(now()) )or hode.LEVDATOONSKET<=now())";

		}
		System.out.println(qry);
		return getSum(qry);
	}

	/**
	 * The year and the month number are each compared on their own with <=, so for June 2024 a
	 * line from June 2023 counts but one from August 2023 does not. The current month uses the
	 * same replacement as getPurchasedItems.
	 */
	private static BigDecimal getPurchasedItems2(String vareid, int year ,int month) {
		String qry = "select IFNULL(sum(linje.ANTALLBESTILT-linje.ANTALLLEVERT), 0) SUM, 'PurchasedItems' DESCRIPTION "
				+ "from linje, hode where hode.ordretypeid between 10010 and 10021 and linje.hodeid=hode.hodeid and  linje.vareid='" + escapeLiteral(vareid) + "' "
				+ "and hode.innkjopsnr>0 " + "and YEAR(hode.LEVDATOONSKET)<=" + year + " "
				+ "and month(hode.LEVDATOONSKET)<=" + month;

		GregorianCalendar cal = new GregorianCalendar();
		if (cal.get(Calendar.YEAR) == year && cal.get(Calendar.MONTH) + 1 == month) {
			qry = "select IFNULL(sum(linje.ANTALLBESTILT-linje.ANTALLLEVERT), 0) SUM, 'PurchasedItems' DESCRIPTION "
					+ "from linje, hode where  hode.ordretypeid between 10010 and 10021 and linje.hodeid=hode.hodeid and  linje.vareid='"
					+ escapeLiteral(vareid) + "' " + "and hode.innkjopsnr>0 "
					+ "and ((YEAR(hode.LEVDATOONSKET)<=YEAR(now()) "
					+ "and month(hode.LEVDATOONSKET)<=MONTH(now()) )or hode.LEVDATOONSKET<=now())";

		}
		System.out.println(qry);
		return getSum(qry);
	}
	
	/**
	 * Sales lines (innkjopsnr 0) with an order type from ordretypeIdFrom inclusive up to below
	 * 900, wanted in the month; the current month covers everything up to its end, as in
	 * getPurchasedItems.
	 */
	private static BigDecimal getSoldItems(String vareid, int year, int month, int ordretypeIdFrom) {
		String qry = "select IFNULL(sum(linje.ANTALL), 0) SUM, 'SoldItems' DESCRIPTION "
				+ "from linje, hode where linje.hodeid=hode.hodeid and  linje.vareid='" + escapeLiteral(vareid) + "' "
				+ "and hode.innkjopsnr=0 " + "and YEAR(hode.LEVDATOONSKET)=" + year + " "
				+ "and month(hode.LEVDATOONSKET)=" + month + " and hode.ordretypeid < 900 and hode.ordretypeid >= "
				+ ordretypeIdFrom;

		GregorianCalendar cal = new GregorianCalendar();
		if (cal.get(Calendar.YEAR) == year && cal.get(Calendar.MONTH) + 1 == month) {
			qry = "select IFNULL(sum(linje.ANTALL), 0) SUM, 'SoldItems' DESCRIPTION "
					+ "from linje, hode where linje.hodeid=hode.hodeid and  linje.vareid='" + escapeLiteral(vareid) + "' "
					+ "and hode.innkjopsnr=0 " + "and ((YEAR(hode.LEVDATOONSKET)<=YEAR(now()) "
					+ "and month(hode.LEVDATOONSKET)<=MONTH(now()) )or hode.LEVDATOONSKET<=now())"
					+ " and hode.ordretypeid < 900 and hode.ordretypeid >= " + ordretypeIdFrom;

		}
		System.out.println(qry);
		return getSum(qry);
	}
	
	/**
	 * Same as getSoldItems, but with the year and the month number each compared on their own with
	 * <=.
	 */
	private static BigDecimal getSoldItems2(String vareid,int yearTo , int monthTo, int ordretypeIdFrom) {
		String qry = "select IFNULL(sum(linje.ANTALL), 0) SUM, 'SoldItems' DESCRIPTION "
				+ "from linje, hode where linje.hodeid=hode.hodeid and  linje.vareid='" + escapeLiteral(vareid) + "' "
				+ "and hode.innkjopsnr=0 " + "and YEAR(hode.LEVDATOONSKET)<=" + yearTo + " "
				+ "and month(hode.LEVDATOONSKET)<=" + monthTo + " and hode.ordretypeid < 900 and hode.ordretypeid >= "
				+ ordretypeIdFrom;

		GregorianCalendar cal = new GregorianCalendar();
		if (cal.get(Calendar.YEAR) == yearTo && cal.get(Calendar.MONTH) + 1 == monthTo) {
			qry = "select IFNULL(sum(linje.ANTALL), 0) SUM, 'SoldItems' DESCRIPTION "
					+ "from linje, hode where linje.hodeid=hode.hodeid and  linje.vareid='" + escapeLiteral(vareid) + "' "
					+ "and hode.innkjopsnr=0 " + "and ((YEAR(hode.LEVDATOONSKET)<=YEAR(now()) "
					+ "and month(hode.LEVDATOONSKET)<=MONTH(now()) )or hode.LEVDATOONSKET<=now())"
					+ " and hode.ordretypeid < 900 and hode.ordretypeid >= " + ordretypeIdFrom;

		}
		System.out.println(qry);
		return getSum(qry);
	}

	/**
	 * Doubles backslashes and single quotes so the value stays inside a quoted SQL literal, e.g.
	 * a'b becomes a''b; null returns null, which string concatenation writes as null.
	 */
	private static String escapeLiteral(String value) {
		if (value == null) {
			return null;
		}
		return value.replace("\\", "\\\\").replace("'", "''");
	}

	/**
	 * Returns sqlOrderBy untrimmed when its trimmed form matches ORDER_BY; a null or non-matching
	 * value falls back to varenavn.
	 */
	private String orderByClause() {
		if (sqlOrderBy != null && ORDER_BY.matcher(sqlOrderBy.trim()).matches()) {
			return sqlOrderBy;
		}
		return "varenavn";
	}

	/**
	 * Returns the SUM column of the first row, or 0.00 when there is no row or the query fails;
	 * the jData is closed in every case.
	 */
	private static BigDecimal getSum(String qry) {
		BigDecimal b = new BigDecimal("0.00");
		jData d = new jData();
		try {
			d.query(qry);
			if (d.gotoFirst()) {
				b = d.getPropertyBigDecimalNotNull("SUM");
			}
		} catch (Exception e) {

			e.printStackTrace();
			return b;
		} finally {
			d.close();
		}
		return b;
	}

	public static int getLocationId() {
		return locationId;
	}

	/**
	 * An instance method that writes the static field, so the change is seen by every instance.
	 */
	public void setLocationId(int locationId) {
		PurchaseAnalyzeFactoryDAO.locationId = locationId;
	}

	public int getEstimatedYear() {
		return estimatedYear;
	}

	public void setEstimatedYear(int estimatedYear) {
		this.estimatedYear = estimatedYear;
	}

	/**
	 * Holds the text built by the last setSqlWhere call, and is empty before the first query.
	 */
	public String getSqlWhere() {
		return sqlWhere;
	}

	/**
	 * Rebuilds the filter from empty on each call, and each clause begins with " and " to follow
	 * the fixed conditions. For each pair, a positive first id with the second at 0 gives
	 * equality, and a positive second id gives BETWEEN the first and second, even when the first
	 * is 0 (merkeId 0 with merkeId2 5 gives between 0 and 5).
	 */
	private void setSqlWhere() {
		sqlWhere = "";
		if (merkeId > 0 && merkeId2 == 0) {
			sqlWhere += " and varer.merkeid=" + merkeId;
		}
		if (merkeId2 > 0) {
			sqlWhere += " and (varer.merkeid between " + merkeId + " and " + merkeId2 + ")";
		}
		if (varegruppeId > 0 && varegruppeId2 == 0) {
			sqlWhere += " and varer.varegruppeid=" + varegruppeId;
		}
		if (varegruppeId2 > 0) {
			sqlWhere += " and (varer.varegruppeid between " + varegruppeId + " and " + varegruppeId2 + ")";
		}
		// A product id of "0" or an empty vareId2 counts as unset; vareId and vareId2 must not be
		// null, because length() is read without a check.
		if (vareId.length() > 0 && (vareId2.equals("0") || vareId2.length() == 0)) {
			sqlWhere += " and varer.vareid='" + escapeLiteral(vareId) + "'";
		}
		if (vareId2.length() > 0 && !vareId2.equals("0")) {
			sqlWhere += " and (varer.vareid between '" + escapeLiteral(vareId) + "' and '" + escapeLiteral(vareId2) + "')";
		}
		if (levId > 0 && levId2 == 0) {
			sqlWhere += " and varer.leverandorid=" + levId;
		}
		if (levId2 > 0) {
			sqlWhere += " and (varer.leverandorid between " + levId + " and " + levId2 + ")";
		}
	}

	public int getMerkeId() {
		return merkeId;
	}

	public void setMerkeId(int merkeId) {
		this.merkeId = merkeId;
	}

	public String getSqlOrderBy() {
		return sqlOrderBy;
	}

	public void setSqlOrderBy(String sqlOrderBy) {
		this.sqlOrderBy = sqlOrderBy;
	}

	public int getSupplierId() {
		return supplierId;
	}

	public void setSupplierId(int supplierId) {
		this.supplierId = supplierId;
	}

	public int getVaregruppeId() {
		return varegruppeId;
	}

	public void setVaregruppeId(int varegruppeId) {
		this.varegruppeId = varegruppeId;
	}

	public int getVarekatalogId() {
		return varekatalogId;
	}

	public void setVarekatalogId(int varekatalogId) {
		this.varekatalogId = varekatalogId;
	}

	public String getVareId() {
		return vareId;
	}

	public void setVareId(String vareId) {
		this.vareId = vareId;
	}

	public int getLevId() {
		return levId;
	}

	public void setLevId(int levId) {
		this.levId = levId;
	}

	public int getMerkeId2() {
		return merkeId2;
	}

	public void setMerkeId2(int merkeId2) {
		this.merkeId2 = merkeId2;
	}

	public String getVareId2() {
		return vareId2;
	}

	public void setVareId2(String vareId2) {
		this.vareId2 = vareId2;
	}

	public int getLevId2() {
		return levId2;
	}

	public void setLevId2(int levId2) {
		this.levId2 = levId2;
	}

	public int getOrdretypeIdFrom() {
		return ordretypeIdFrom;
	}

	public void setOrdretypeIdFrom(int ordretypeIdFrom) {
		this.ordretypeIdFrom = ordretypeIdFrom;
	}

	public int getVaregruppeId2() {
		return varegruppeId2;
	}

	public void setVaregruppeId2(int varegruppeId2) {
		this.varegruppeId2 = varegruppeId2;
	}

	public Date getToDate() {
		return toDate;
	}

	public void setToDate(Date toDate) {
		this.toDate = toDate;
	}
	
}
