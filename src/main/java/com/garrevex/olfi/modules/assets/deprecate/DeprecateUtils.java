/*
 * Date and amount helpers behind the depreciation generator, plus the yearly plan. Span boundaries
 * come from the acquisition date and the depreciation time in years. Stored rows are read through
 * jData SQL with quotes doubled in ids. getAvskrivingsplan combines stored rows with rows that
 * DeprecateFactory generates for each year.
 */
package com.garrevex.olfi.modules.assets.deprecate;

import com.garrevex.core.util.DateUtil;
import com.garrevex.dataObjects.anleggsregisterObject;
import com.garrevex.dataObjects.anleggsregisteravskrivingObject;
import com.garrevex.db.jData;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class DeprecateUtils {

	
	/**
	 * Builds one entry per calendar year that has rows, adding stored rows to rows generated for
	 * months not yet booked. The loop covers avskrivingstid + 2 years from the start year, and
	 * years without rows are left out. A year is marked avskrevet when its stored count equals its
	 * total count.
	 */
	public static List<DeprecatePlan> getAvskrivingsplan(
			anleggsregisterObject ar) {
		int start = getStartYear(ar);
		int antallaar = ar.getAvskrivingstid()+2;

		int i = 0;

		List<DeprecatePlan> plan = new ArrayList<DeprecatePlan>();
		
		do {
			
			int year = start + i;

			List<anleggsregisterObject> lo = new ArrayList<anleggsregisterObject>();
			lo.add(ar);
			
			
			List<anleggsregisteravskrivingObject> ll = DeprecateFactory.generateDepricateObjects(year, 0, lo);
			ll.addAll(DeprecateFactory.getDepricateObjects(year, ar));
			
			if (!ll.isEmpty()) {

				DeprecatePlan p = new DeprecatePlan();
				
				p.setYear(year);
				p.setPerioder(ll.size());
				BigDecimal belop = BigDecimal.ZERO;
				for (anleggsregisteravskrivingObject object : ll) {
					belop = belop.add(object.getBelop());
				}

				p.setBelop(belop);
				
				int depricatedPeriodCount = getDepricatedStatusForYear(year, ar.getAnleggsregisterid());
				
				if (depricatedPeriodCount == p.getPerioder())
				{
					p.setAvskrevet(true);
				}
				
				p.setDepricatedPeriods(depricatedPeriodCount);

				plan.add(p);
			}
			
			i++;
		} while (i < antallaar);
		
		return plan;
	}

	/**
	 * Counts stored rows for one asset and year, and returns 0 when the grouped query gives no
	 * row.
	 */
	private static int getDepricatedStatusForYear(int year,
			String anleggsregisterid) {
		
		jData d = new jData();
		try {
			d.query("SELECT aar,count(*) as ant FROM anleggsregisteravskriving where anleggsregisterid='"+String.valueOf(anleggsregisterid).replace("'", "''")+"' and aar="+year+" group by aar");
			if (!d.gotoFirst())
				return 0;
			return d.getPropertyint("ant");
		} finally {
			d.close();
		}
	}

	public static int getTotalPeriods(anleggsregisterObject ar) {
		int aar = ar.getAvskrivingstid();
		
		return aar*12;
	}

	public static int getStartYear(anleggsregisterObject ar) {
		Calendar c = Calendar.getInstance();
		c.setTime(ar.getAnskaffelsesdato());
		c.set(Calendar.DAY_OF_MONTH, 1);
		return c.get(Calendar.YEAR);
	}
	
	public static int getStartPeriod(anleggsregisterObject ar) {
		Calendar c = Calendar.getInstance();
		c.setTime(ar.getAnskaffelsesdato());
		return c.get(Calendar.MONTH)+1;
	}

	/**
	 * Moving to the first of the acquisition month and back one day lands on the last day of the
	 * previous month; avskrivingstid years are then added. Acquired 15 March 2020 for 5 years
	 * gives 28 February 2025, so the final year is 2025.
	 */
	public static int getFinalYear(anleggsregisterObject ar) {
		Calendar c = Calendar.getInstance();
		c.setTime(ar.getAnskaffelsesdato());
		c.set(Calendar.DAY_OF_MONTH, 1);
		c.add(Calendar.DATE, -1);
		c.add(Calendar.YEAR, ar.getAvskrivingstid());
		
		System.out.println("Final year: " + c.get(Calendar.YEAR));
		
		return c.get(Calendar.YEAR);
	}
	
	public static int getFinalPeriod(anleggsregisterObject ar) {
		Calendar c = Calendar.getInstance();
		c.setTime(ar.getAnskaffelsesdato());
		c.set(Calendar.DAY_OF_MONTH, 1);
		c.add(Calendar.DATE, -1);
		c.add(Calendar.YEAR, ar.getAvskrivingstid());
		
		System.out.println("Final month: " + (c.get(Calendar.MONTH)+1));
		
		return c.get(Calendar.MONTH)+1;
	}

	/**
	 * Returns 0 when the acquisition month starts after 1 January of the year; otherwise returns
	 * DateUtil's elapsed months between the two dates.
	 */
	public static int getElapsedPeriods(anleggsregisterObject ar, int year) {
		Date d = ar.getAnskaffelsesdato();
		
		Calendar cd = Calendar.getInstance();
		cd.setTime(d);
		cd.set(Calendar.DAY_OF_MONTH, 1);
		int year2 = cd.get(Calendar.YEAR);
		if (year2 > year)
			return 0;
		
		Calendar now = Calendar.getInstance();
		now.set(Calendar.DAY_OF_YEAR,1);
		now.set(Calendar.YEAR,year);
		if (cd.getTime().after(now.getTime()))
			return 0;
		
		
		int month = DateUtil.getElapsedMonths(cd.getTime(), now.getTime());
		return month;
	}
	
	// Antall peridoer dette året.
	public static int getAntallPerioderDetteAar(anleggsregisterObject ar, int year) {

		Date d = ar.getAnskaffelsesdato();
		
		Calendar cd = Calendar.getInstance();
		cd.setTime(d);
		cd.set(Calendar.DAY_OF_MONTH, 1);
		// The end here is the first of the month just after the span. If that is not after 1
		// January of the year, the year has no periods. Otherwise the months up to it are counted
		// and capped at 12.
		cd.add(Calendar.MONTH, ar.getAvskrivingstid()*12);

		Calendar now = Calendar.getInstance();
		now.set(Calendar.DAY_OF_YEAR,1);
		now.set(Calendar.YEAR,year);
		
		if (!cd.getTime().after(now.getTime()))
			return 0;
		
		int month = DateUtil.getElapsedMonths(now.getTime(), cd.getTime());
		if (month > 12)
			return 12;
		
		return month;
	}

	public static BigDecimal getTotalDepricated(String avskrivingsid) {

		BigDecimal depricated = BigDecimal.ZERO;
		
		jData d = new jData();

		try {
			d.query("SELECT sum(belop) as belop FROM anleggsregisteravskriving where anleggsregisteravskriving.ANLEGGSREGISTERID='"+String.valueOf(avskrivingsid).replace("'", "''")+"'");
			if (d.gotoFirst())
				depricated = d.getPropertyBigDecimalNotNull("belop");
			
		} finally {
			d.close();
		}
		return depricated;
	}

	public static BigDecimal getTotalDepricated(List<anleggsregisteravskrivingObject> historikk) {
		BigDecimal depricated = BigDecimal.ZERO;
		for (anleggsregisteravskrivingObject object : historikk) {
			depricated = depricated.add(object.getBelop());
		}
		return depricated;
	}

	public static int getTotalDepricatedThisYear(
			List<anleggsregisteravskrivingObject> historikk, int year) {
		int detteaar = 0;

		for (anleggsregisteravskrivingObject object : historikk) {
			if (object.getAar() == year)
				detteaar += 1;
		}
		
		return detteaar;
	}

	/**
	 * Returns the first month from period onwards that history does not already hold for the year,
	 * recursing past each occupied month. With months 3 and 4 booked, asking for 3 gives 5.
	 * Reaching 13 throws.
	 */
	public static int VerifyPeriod(
			List<anleggsregisteravskrivingObject> historikk, int year,
			int period) throws Exception {

		int p = period;
		for (anleggsregisteravskrivingObject object : historikk) {
			if (object.getPeriode() == p && object.getAar() == year) {
				p = DeprecateUtils.VerifyPeriod(historikk, year, p+1);
				if (p == 13)
					throw new Exception("Ikke flere måneder i året");
				break;
			}
		}
		
		return p;
	}
}
