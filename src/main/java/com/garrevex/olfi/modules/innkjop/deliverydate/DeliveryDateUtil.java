/*
 * Reads and writes delivery dates for purchase and sales lines, working from the varefifo rows
 * that tie quantities of a line to purchase lines. getDeliveryDates builds one DeliveryDateLinje
 * per line, grouping its fifo rows by confirmed date plus one unconfirmed bucket, and the count
 * helpers sum those groups. setDeliveryDate and releaseDeliveryDate confirm or unconfirm a
 * quantity by splitting fifo rows and saving them, logging each confirmation. The order-side
 * methods derive an order's delivery date from its lines' stock, confirmed, estimated and
 * unsourced quantities, write it to lines and head (under an order lock when asked) and log the
 * change. Purchase-line updates reach the affected orders through
 * updateEstimatedDateOnOrdreFromInnkjop.
 */
package com.garrevex.olfi.modules.innkjop.deliverydate;

import com.jgoodies.binding.beans.Model;
import com.garrevex.core.util.DateUtil;
import com.garrevex.dataObjects.hodeObject;
import com.garrevex.dataObjects.levdato_ordre_logObject;
import com.garrevex.dataObjects.levdato_varefifo_logObject;
import com.garrevex.dataObjects.linjeObject;
import com.garrevex.dataObjects.varefifoObject;
import com.garrevex.db.DBService;
import com.garrevex.db.EntityService;
import com.garrevex.db.ResourceLockerUtil;
import com.garrevex.db.jData;
import com.garrevex.olfi.modules.innkjop.util.InnkjopUtils;
import com.garrevex.olfi.modules.ordre.OrderLockerUtil;

import java.lang.reflect.InvocationTargetException;
import java.math.BigDecimal;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.commons.lang.StringEscapeUtils;

/**
 * Holds only static methods and no fields, so calls share nothing but the database rows they read
 * and write.
 */
public class DeliveryDateUtil
{
	
	
	/**
	 * Genererer leverings datoer for hver linje.
	 * 
	 * @param linjelist
	 */
	public static DeliveryDates getDeliveryDates(List<linjeObject> linjelist, int hodeid)
	{
		// Yields one DeliveryDateLinje per input line, in list order; an empty list gives an empty
		// DeliveryDates. The same hodeid is used for every line.
		DeliveryDates deliveryDates = new DeliveryDates();
		for (linjeObject l : linjelist)
		{
			deliveryDates.addDeliveryDateLine(getDeliveryDateLinje(l, hodeid));
		}
		
		return deliveryDates;
	}
	
	/**
	 * A nonzero hodeid gives an Ordrelinje, whose fifo rows are found by head and line id; zero
	 * gives an InnkjopLinje, found by purchase line id. Either way the fifo groups and their
	 * counts are filled in before the line is returned.
	 */
	public static DeliveryDateLinje getDeliveryDateLinje(linjeObject l, int hodeid)
	{
		DeliveryDateLinje xx = null;
		
		// Det er salg ... men trenger ikke være ordre.
		if (hodeid != 0)
		{
			Ordrelinje il = new Ordrelinje();
			il.setHodeid(hodeid);
			il.setLinjeobject(l);

			addFifoRecords(il, hodeid);
			xx = il;
		}
		else
		{
			InnkjopLinje il = new InnkjopLinje();
			il.setLinjeobject(l);
			addFifoRecords(il, hodeid);
			
			xx = il;
		}

		return xx;

	}
	
	private static void addFifoRecords(DeliveryDateLinje il, int hodeid)
	{
		DBService s = new DBService(varefifoObject.class);

		// Det er salg ... om det ikke er en ordre, får vi ikke vare_fifo.
		if (hodeid != 0)
		{
			Ordrelinje lin = (Ordrelinje)il;
			s.addPersistentWhere("hodeid", lin.getHodeid(), "=");
			s.addPersistentWhere("linjeid", il.getLinjeobject().getLinjeid(), "=");
		}
		else
		{
			s.addPersistentWhere("innkjoplinjeid", il.getLinjeobject().getLinjeid(), "=");
		}
		
		
		// Each returned Model is a varefifoObject matching the filters set above.
		Model[] m = s.getListFromModel();
		
		List<varefifoObject> notconfirmed = new ArrayList<>();
		for (Model mo : m)
		{
			varefifoObject v = (varefifoObject)mo;
			if (v.getBekrlev())
			{
				// Confirmed rows with equal bekrlevdato share one DeliveryDate. Example: confirmed
				// rows of 5 and 3 on date A, 2 on date B and an unconfirmed row of 4 give groups
				// A, B and one unconfirmed group, with counts 8, 2 and 4 once
				// calculateInnkjopLinje runs.
				DeliveryDate d = doExist(il.getConfirmedDeliveryDates(), v.getBekrlevdato());
				
				if (d == null)
				{
					d = new DeliveryDate();
					d.setConfirmed(true);
					d.setDeliveryDate(v.getBekrlevdato());
					il.addConfirmedDeliveryDate(d);
				}
				d.addVareFifo(v);
			}
			else
			{
				notconfirmed.add(v);
			}
		}
		
		// The unconfirmed group, whose date is null, is added only after the loop, so doExist
		// never compares against a null date while rows are still being grouped.
		if (notconfirmed.size() != 0)
		{
			DeliveryDate nconfirmed = new DeliveryDate();
			nconfirmed.setConfirmed(false);
			nconfirmed.setDeliveryDate(null);
			nconfirmed.setVareFifo(notconfirmed);
			il.addConfirmedDeliveryDate(nconfirmed);
		}
		
		// Counts are summed only after every row is attached to its group.
		calculateInnkjopLinje(il);
	}
	
	private static void calculateInnkjopLinje(DeliveryDateLinje il)
	{
		for (DeliveryDate d : il.getConfirmedDeliveryDates())
		{
			calculateDeliveryDate(d);
		}
	}
	
	/**
	 * Adds each row's antall onto the count the DeliveryDate already holds rather than resetting
	 * it, so running it twice on the same object doubles the count.
	 */
	private static void calculateDeliveryDate(DeliveryDate d)
	{
		for (varefifoObject v : d.getVareFifo())
		{
			d.setCount(d.getCount().add(v.getAntall()));
		}
	}
	
	/**
	 * Returns the first entry whose date compares equal to d, or null. Every entry in the list
	 * needs a non-null date for the comparison.
	 */
	private static DeliveryDate doExist(List<DeliveryDate> list, Date d)
	{
		for (DeliveryDate dd : list)
		{
			if (dd.getDeliveryDate().compareTo(d) == 0) return dd;
		}
		
		return null;
	}

	/**
	 * Confirms up to count of the purchase line's unconfirmed fifo rows at date; the list of
	 * confirmed rows that the inner call returns is dropped here.
	 */
	public static void setDeliveryDate(DeliveryDateLinje il, BigDecimal count, Date date) throws IllegalAccessException, InstantiationException,
			InvocationTargetException, NoSuchMethodException
	{
		DBService<varefifoObject> s = new DBService<>(varefifoObject.class);
		s.addPersistentWhere("innkjoplinjeid", il.getLinjeobject().getLinjeid(), "=");
		s.addPersistentWhere("bekrlev", 0, "=");
		List<varefifoObject> y = s.getResult();
		setDeliveryDate(y, count, date);
	}

	/**
	 * Walks the rows in list order, confirming whole rows while they fit in what remains of count;
	 * the first larger row is split. Example: rows 4, 3 and 5 with count 9 confirm 4 (rest 5) and
	 * 3 (rest 2), then cut the 5 to 2 and confirm it while a clone holding 3 is saved unchanged
	 * otherwise. A count above the rows' total confirms all of them and the excess is ignored.
	 * Returns the rows that were confirmed.
	 */
	public static List<varefifoObject> setDeliveryDate(List<varefifoObject> y, BigDecimal count, Date date) throws IllegalAccessException,
			InstantiationException, InvocationTargetException, NoSuchMethodException
	{
		DBService<varefifoObject> s = new DBService<>(varefifoObject.class);
		
		List<levdato_varefifo_logObject> vfl = new ArrayList<>();

		BigDecimal rest = count;
		
		List<varefifoObject> nye = new ArrayList<>();
		List<varefifoObject> endrede = new ArrayList<>();
		
		
		for (varefifoObject u : y)
		{
			// A count of zero confirms nothing and leads straight to the empty-log path.
			if (rest.compareTo(BigDecimal.ZERO) == 0) break;
			
			// compareTo(rest) != 1 means antall <= rest, so a row exactly equal to the remainder
			// is taken whole and no split happens.
			if (u.getAntall().compareTo(rest) != 1)
			{		
				// Logged before the save loop sets bekrlev and the new date, so the log entry
				// records the row's earlier confirmed date.
				addVarefifo_levdato_log(u, vfl);
				nye.add(u);
				rest = rest.subtract(u.getAntall());
			}
			else
			{
				// BeanUtils.cloneBean copies the row's properties before antall is cut, so the
				// clone starts with the full quantity.
				varefifoObject ny = (varefifoObject)BeanUtils.cloneBean(u);
				u.setAntall(rest);
				nye.add(u);
				
				ny.setAntall(ny.getAntall().subtract(rest));
				// Key and id are cleared so the remainder clone does not carry the original row's
				// identity into its save.
				ny.setDbkey(null);
				ny.setVarefifoid(0);

				// Logged after the cut, so the log counts only the quantity being confirmed, not
				// the remainder.
				addVarefifo_levdato_log(u, vfl);
				
				endrede.add(ny);
				
				rest = BigDecimal.ZERO;
			}
		}

		// All collected rows get the same confirmed flag and date and are saved one by one.
		for (varefifoObject v : nye)
		{
			v.setBekrlev(true);
			v.setBekrlevdato(date);
			s.lagre(v);
		}
		
		// An empty list has nothing to log; the head, supplier, line and item for every log row are
		// taken from the first row only.
		if (y.isEmpty()) return nye;
		varefifoObject f = y.get(0);
		int hodeIdFromLinjeid = InnkjopUtils.getHodeIdFromLinjeid(f.getInnkjoplinjeid());

		DBService ss = new DBService<>(levdato_varefifo_logObject.class);
		for (levdato_varefifo_logObject o : vfl)
		{
			// Completes the entries that addVarefifo_levdato_log started with a previous date and
			// quantity, adding the new date, a reason, the current time and the purchase head,
			// supplier, line and item.
			o.setBekreftet_levdato(date);
			o.setAarsak_id(1);
			o.setAarsak_txt("test");
			o.setEndret_tid(new java.sql.Timestamp(new Date().getTime()));
			
	        o.setInnkjop_hodeid(hodeIdFromLinjeid);
	        o.setInnkjop_leverandorid(f.getLeverandorid());
	        o.setInnkjop_linjeid(f.getInnkjoplinjeid());
	        o.setInnkjop_vareid(f.getVareid());
			
			ss.lagre(o);
		}
		
		// Split remainders are saved last, after the confirmed rows and the log rows.
		for (varefifoObject v : endrede)
		{
			s.lagre(v);
		}
		
		return nye;
	}

	/**
	 * Groups confirmed quantities by the row's previous confirmed date, with an unconfirmed row
	 * counting as a null date. Example: unconfirmed rows of 2 and 3 and a row of 4 confirmed at
	 * date A give two entries, null with 5 and A with 4.
	 */
	private static void addVarefifo_levdato_log(varefifoObject vf, List<levdato_varefifo_logObject> vfl)
	{
		Date d = vf.getBekrlevdato();
		if (!vf.getBekrlev()) d = null;
		
		if (d == null)
		{
			for (levdato_varefifo_logObject object : vfl)
			{
				if (object.getTidligere_bekreftet_levdato() == null)
				{
					object.setAntall(object.getAntall().add(vf.getAntall()));
					return;
				}
			}
		}
		else
		{
			for (levdato_varefifo_logObject object : vfl)
			{
				if (object.getTidligere_bekreftet_levdato().equals(d))
				{
					object.setAntall(object.getAntall().add(vf.getAntall()));
					return;
				}
			}
		}
		
		levdato_varefifo_logObject vf_ = new levdato_varefifo_logObject();
		vf_.setTidligere_bekreftet_levdato(d);
		vf_.setAntall(vf.getAntall());
		vfl.add(vf_);
		
	}

	/**
	 * Sums the unconfirmed counts over every line; a null DeliveryDates gives zero.
	 */
	public static BigDecimal getTotalDeliveryDatesNotConfirmedCount(DeliveryDates dates)
	{
		BigDecimal retur = BigDecimal.ZERO;
		if (dates != null)
		{
			List<DeliveryDateLinje> lines = dates.getDeliverDateLines();
			for (int i = 0; i < lines.size(); i++)
			{
				DeliveryDateLinje innkjopLinje = lines.get(i);
				List<DeliveryDate> delDates = innkjopLinje.getConfirmedDeliveryDates();
				retur = retur.add(getTotalDeliveryDatesNotConfirmedCount(delDates));
			}
		}
		
		return retur;
	}
	
	/**
	 * Adds only entries with isConfirmed false, using the counts calculateDeliveryDate already
	 * filled in.
	 */
	public static BigDecimal getTotalDeliveryDatesNotConfirmedCount(List<DeliveryDate> dates)
	{
		BigDecimal retur = BigDecimal.ZERO;
		for (DeliveryDate d : dates)
		{
			if (!d.isConfirmed()) retur = retur.add(d.getCount());
		}

		return retur;
	}
	
	
	/**
	 * Sums the confirmed counts over every line; a null DeliveryDates gives zero.
	 */
	public static BigDecimal getTotalDeliveryDatesConfirmedCount(DeliveryDates dates)
	{
		BigDecimal retur = BigDecimal.ZERO;
		if (dates != null)
		{
			List<DeliveryDateLinje> lines = dates.getDeliverDateLines();
			for (int i = 0; i < lines.size(); i++)
			{
				DeliveryDateLinje innkjopLinje = lines.get(i);
				List<DeliveryDate> delDates = innkjopLinje.getConfirmedDeliveryDates();
				retur = retur.add(getTotalDeliveryDatesConfirmedCount(delDates));
			}
		}
		
		return retur;
	}
	
	/**
	 * Adds only entries with isConfirmed true.
	 */
	public static BigDecimal getTotalDeliveryDatesConfirmedCount(List<DeliveryDate> dates)
	{
		BigDecimal retur = BigDecimal.ZERO;
		for (DeliveryDate d : dates)
		{
			if (d.isConfirmed()) retur = retur.add(d.getCount());
		}

		return retur;
	}

	public static void releaseAllDeliveryDates(DeliveryDateLinje il)
	{
		DBService s = new DBService<>(varefifoObject.class);
		s.addPersistentWhere("innkjoplinjeid", il.getLinjeobject().getLinjeid(), "=");
		Model[] y = s.getListFromModel();
		for (Model n : y)
		{
			varefifoObject u = (varefifoObject)n;
		}
	}

	/**
	 * Unconfirms up to count of the purchase line's confirmed fifo rows whose bekrlevdato equals
	 * date, splitting the first row larger than the remainder. Example: matching rows of 2 and 4
	 * with count 3 release the 2, cut the 4 to 1 and release it, and save a clone of 3 that keeps
	 * its confirmation. bekrlevdato is left as it is and no log rows are written.
	 */
	public static void releaseDeliveryDate(DeliveryDateLinje il, BigDecimal count, Date date) throws IllegalAccessException, InstantiationException,
			InvocationTargetException, NoSuchMethodException
	{
		DBService s = new DBService<>(varefifoObject.class);
		s.addPersistentWhere("innkjoplinjeid", il.getLinjeobject().getLinjeid(), "=");
		s.addPersistentWhere("bekrlev", 1, "=");
		Model[] y = s.getListFromModel();
		
		BigDecimal rest = count;
		
		List<varefifoObject> nye = new ArrayList<>();
		List<varefifoObject> endrede = new ArrayList<>();
		
		
		for (Model n : y)
		{
			varefifoObject u = (varefifoObject)n;
			// Rows with other dates are skipped, and the zero check sits inside the match so
			// non-matching rows do not end the loop.
			if (u.getBekrlevdato().compareTo(date) == 0)
			{
				if (rest.compareTo(BigDecimal.ZERO) == 0) break;
				
				if (u.getAntall().compareTo(rest) != 1)
				{					
					nye.add(u);
					rest = rest.subtract(u.getAntall());
				}
				else
				{
					// Cloned from n before setAntall, so the clone holds the full quantity that is
					// then reduced by rest.
					varefifoObject ny = (varefifoObject)BeanUtils.cloneBean(n);
					u.setAntall(rest);
					nye.add(u);
					
					ny.setAntall(ny.getAntall().subtract(rest));
					ny.setDbkey(null);
					ny.setVarefifoid(0);
					rest = BigDecimal.ZERO;
					
					endrede.add(ny);
				}
			}
		}

		for (varefifoObject v : nye)
		{
			v.setBekrlev(false);
			s.lagre(v);
		}
		for (varefifoObject v : endrede)
		{
			s.lagre(v);
		}
	}
	
	

	/**
	 * Loads the head and stops for a missing head, ordretypeid 20000 or hodeid 0. With locking,
	 * the order is claimed first and a failed claim prints a message and skips the update; without
	 * locking the date is computed and saved with no claim.
	 */
	public static void fixEstimateddeliverydateOnOrdre(int hodeid, boolean useLocking)
	{
		DBService<hodeObject> s = new DBService<>(hodeObject.class);
		s.addPersistentWhere("hodeid", hodeid, "=");
		List<hodeObject> x = s.getResult();
		if (x.isEmpty()) return;

		hodeObject h = x.get(0);
		if (h.getOrdretypeid() == 20000) return; // kladd skal ikke
		
		if (h == null || h.getHodeid() == 0) return;
		
		// Created only when locking; both lock-loss callbacks do nothing.
		ResourceLockerUtil.DefaultLockMaintainer defaultLockMaintainer = useLocking ? new ResourceLockerUtil.DefaultLockMaintainer() {
			@Override
			public void lockLostUnexpectedly() {
			}
			
			@Override
			public void lockLostGracefully() {
			}
		} : null;
		
		String claimOrder = useLocking ? OrderLockerUtil.claimOrder(h, defaultLockMaintainer) : null;
		try {
			if (useLocking && claimOrder == null) {
				System.err.println("Fikk ikke oppdatert leveringsdato på ordre: " + h.getOrdrenr() + " (" + h.getHodeid() + ")");
				return;
			}
			
			updateEstimatedDeliverydateForOrdre(x.get(0));
			s.lagre(x.get(0));
			
		} finally {
			// Releases only a lock that was obtained, marking the document inactive before the
			// release.
			if (claimOrder != null) {
				defaultLockMaintainer.setDocumentActive(false);
				OrderLockerUtil.releaseOrder(claimOrder, h);
			}
		}
	}

	/**
	 * Returns the delivery days for the head's delivery method, preferring the leveringstid row
	 * for the delivered-to customer over the method's default days; no head row gives 0.
	 */
	public static int getLeveringsdagerTilKundeFraLeveringsmate(int hodeid)
	{
		jData d = new jData();
		try
		{
			d.query("select distinct hode.LEVERINGSMATEID, leveringsmate.DAGER as defaultdager, leveringstid.DAGER as kundedager  from hode\n" + 
					"LEFT OUTER JOIN leveringsmate ON leveringsmate.LEVERINGSMATEID = hode.LEVERINGSMATEID\n" + 
					"LEFT OUTER JOIN leveringstid ON hode.LEVERINGSMATEID = leveringstid.LEVERINGSMATEID and leveringstid.KUNDEID=hode.LEVERTKUNDEID\n" + 
					"where hode.hodeid="+hodeid);
			if (!d.gotoFirst()) return 0;
			
			// The left join leaves kundedager null when the customer has no row of its own, which
			// selects the default.
			if (d.getPropertyString("kundedager") == null)
			{
				System.err.println("def");
				return  d.getPropertyint("defaultdager");
			}
			System.err.println("faktisk");
			return d.getPropertyint("kundedager");
		}
		finally
		{
			d.close();
		}
		
	}
	
	/**
	 * Returns the latest confirmed date among the order line's confirmed fifo rows, skipping
	 * innkjopstatus 1, or null when there is none. A date that is not after now becomes the start
	 * of today.
	 */
	private static Date getBekreftetDato(int linjeid, int hodeid)
	{
		jData d = new jData();
		try
		{
			d.query("select max(varefifo.BEKRLEVDATO) as dato from varefifo where varefifo.hodeid="+hodeid +" and varefifo.linjeid="+linjeid+" and varefifo.bekrlev=1 and varefifo.innkjopstatus!=1");
			if (!d.gotoFirst()) return null;
			
			Date delivery = d.getPropertyDate("dato");
			if (delivery == null) return null;
			
			if (delivery.after(new Date())) return delivery;
			
			return DateUtil.getStartOfDay(new Date());
		}
		finally
		{
			d.close();
		}
	}
	
	/**
	 * Same as getBekreftetDato but takes the latest estimated date of the unconfirmed rows, with
	 * the same start-of-today floor.
	 */
	private static Date getEstimertDato(int linjeid, int hodeid)
	{
		jData d = new jData();
		try
		{
			d.query("select max(varefifo.ESTIMERTLEVDATO) as dato from varefifo where varefifo.hodeid="+hodeid +" and varefifo.linjeid="+linjeid+" and varefifo.bekrlev=0 and varefifo.innkjopstatus!=1 ");
			if (!d.gotoFirst()) return null;
			
			Date delivery = d.getPropertyDate("dato");
			if (delivery == null) return null;
			
			if (delivery.after(new Date())) return delivery;
			
			return DateUtil.getStartOfDay(new Date());
		}
		finally
		{
			d.close();
		}
	}

	/**
	 * For each stock-controlled line with antall above zero, splits the ordered quantity into
	 * reserved, confirmed, estimated and unsourced parts, turns each present part into a candidate
	 * date and gives the line the latest of these and the wanted date. The head gets the latest
	 * line date, counts as confirmed only when no line had an estimated or unsourced part, and a
	 * log row is written for the head and for each line whose confirmed date changed.
	 */
	public static void updateEstimatedDeliverydateForOrdre(hodeObject h)
	{
		if (h.getHodeid() == 0) return;
		
		Map<Integer, Date> linesChangedFrom = new HashMap<>();
		
		try(jData lineQuery = new jData();)
		{
			// The varelev join gives the supplier's ordering days as dager; ant is the ordered
			// quantity.
			String sql = " SELECT linje.vareid, linje.hodeid, linje.linjeid, linje.LEVDATOONSKET, linje.LEVERINGSDATO, linje.LEVERINGSDATOBEKR, varelev.BESTILLINGSDAGER as dager, linje.vareid, linje.ANTALLBESTILT as ant  FROM  linje left Outer Join varelev ON linje.VAREID = varelev.VAREID AND linje.LEVERANDORID = varelev.LEVERANDORID  where linje.hodeid =" + h.getHodeid() + " and linje.LAGERSTYRING=1 and linje.ANTALL > 0";
			
			lineQuery.query(sql);
			
			boolean estimated = false;
			
			List<Date> allLinesDeliveryDate = new ArrayList<>();
			
			if (lineQuery.gotoFirst())
			{
				// Looked up once per head and added to every candidate date.
				int deliverydaysToCustomer = getLeveringsdagerTilKundeFraLeveringsmate(h.getHodeid());
				
				do
				{
					List<Date> thisLineDeliveryDates = new ArrayList<>();
					
					BigDecimal ordered = lineQuery.getPropertyBigDecimalNotNull("ant");
					int lineId = lineQuery.getPropertyint("linje.linjeid");
					Date wantedLineDeliveryDate = DateUtil.getStartOfDay(lineQuery.getPropertyDate("LEVDATOONSKET"));
					
					BigDecimal reservedFromStorage = BigDecimal.ZERO; 
					BigDecimal confirmedDelivery = BigDecimal.ZERO;
					BigDecimal estimatedDelivery = BigDecimal.ZERO;
					BigDecimal notInPurchaseOrStorage = BigDecimal.ZERO;
					
					// A line with zero ordered gets no dates written and adds nothing to the
					// head's dates.
					if (ordered.compareTo(BigDecimal.ZERO) != 0)
					{
						int daysFromSupplier = lineQuery.getPropertyint("dager");
						
						try(jData fifoQuery = new jData();)
						{
							fifoQuery.query("select antall, innkjopstatus, bekrlev from varefifo where varefifo.hodeid=" + lineQuery.getPropertyint("hodeid") + " "
									+ "and varefifo.linjeid=" + lineQuery.getPropertyint("linjeid"));

							if (fifoQuery.gotoFirst())
							{
								do
								{
									int fifoStatus = fifoQuery.getPropertyint("innkjopstatus");
									boolean confirmedDate = fifoQuery.getPropertyboolean("bekrlev");
									BigDecimal fifoCount = fifoQuery.getPropertyBigDecimalNotNull("antall");
									
									// Zero rows are ignored; innkjopstatus 0 counts as reserved
									// from storage whatever bekrlev says, other statuses split by
									// bekrlev.
									if (fifoCount.compareTo(BigDecimal.ZERO) == 0) continue;
									
									if (fifoStatus == 0)
									{
										reservedFromStorage = reservedFromStorage.add(fifoCount);
										continue;
									}
									
									if (confirmedDate)
									{
										confirmedDelivery = confirmedDelivery.add(fifoCount);
									}
									else
									{
										estimatedDelivery = estimatedDelivery.add(fifoCount);
									}
									
								}
								while (fifoQuery.gotoNext());
							}
						}
						
						
						// not in purchase or storage:
						notInPurchaseOrStorage = ordered.subtract((estimatedDelivery.add(confirmedDelivery)).add(reservedFromStorage));
						
						
						if (reservedFromStorage.compareTo(BigDecimal.ZERO) > 0)
						{
							Date deliveryDate = getDeliveryDate(new Date(), deliverydaysToCustomer);

							// Candidates earlier than the wanted date are dropped, since the
							// wanted date is added to the list regardless.
							if (!wantedLineDeliveryDate.after(deliveryDate)) thisLineDeliveryDates.add(deliveryDate);
						}
						
						if (confirmedDelivery.compareTo(BigDecimal.ZERO) > 0)
						{
							// When no confirmed date comes back, the estimated date of the
							// unconfirmed rows is tried instead.
							Date confirmedDate = getBekreftetDato(lineQuery.getPropertyint("linjeid"), lineQuery.getPropertyint("hodeid"));

							if (confirmedDate != null)
							{
								confirmedDate = getDeliveryDate(confirmedDate, deliverydaysToCustomer);

								if (!wantedLineDeliveryDate.after(confirmedDate)) thisLineDeliveryDates.add(confirmedDate);
							}
							else
							{
								Date estimatedDate = getEstimertDato(lineQuery.getPropertyint("linjeid"), lineQuery.getPropertyint("hodeid"));
								if (estimatedDate != null)
								{
									estimatedDate = getDeliveryDate(estimatedDate, deliverydaysToCustomer);
									if (!wantedLineDeliveryDate.after(estimatedDate)) thisLineDeliveryDates.add(estimatedDate);
								}
							}
						}
						
						if (estimatedDelivery.compareTo(BigDecimal.ZERO) > 0)
						{
							Date estimatedDate = getEstimertDato(lineQuery.getPropertyint("linjeid"), lineQuery.getPropertyint("hodeid"));
							if (estimatedDate != null)
							{
								estimatedDate = getDeliveryDate(estimatedDate, deliverydaysToCustomer);
								if (!wantedLineDeliveryDate.after(estimatedDate)) thisLineDeliveryDates.add(estimatedDate);
							}
						}
						
						// Also runs when the fifo totals exceed the ordered quantity and the
						// difference is negative. The candidate is today plus customer days plus
						// supplier ordering days.
						if (notInPurchaseOrStorage.compareTo(BigDecimal.ZERO) != 0)
						{
							Date calcedDate = getDeliveryDate(new Date(), deliverydaysToCustomer+daysFromSupplier);
							if (!wantedLineDeliveryDate.after(calcedDate)) thisLineDeliveryDates.add(calcedDate);
						}

						thisLineDeliveryDates.add(wantedLineDeliveryDate);
						
						// Sorted ascending so the last element is the latest; the list is
						// non-empty because the wanted date is always in it. Example: wanted day 5
						// and candidates day 3 and day 9 give day 9.
						Collections.sort(thisLineDeliveryDates);
						
						Date newLineDeliveryDate = DateUtil.getStartOfDay(thisLineDeliveryDates.get(thisLineDeliveryDates.size()-1));
						
						// LEVERINGSDATO receives the wanted date, while LEVERINGSDATOBEKR receives
						// the computed date further down.
						setEstimatedDeliveryDateOnLineDB(lineId, wantedLineDeliveryDate);
						
						allLinesDeliveryDate.add(newLineDeliveryDate);
						
						
						// Once any line sets this flag it stays set for the rest of the head.
						if ((notInPurchaseOrStorage.compareTo(BigDecimal.ZERO) != 0) || estimatedDelivery.compareTo(BigDecimal.ZERO) != 0)
						{
							estimated = true;
						}

						Date storedConfirmedDate = lineQuery.getPropertyDate("LEVERINGSDATOBEKR");
						Date currentDate = (storedConfirmedDate != null) ? DateUtil.getStartOfDay(storedConfirmedDate) : null;
						// A line's previous LEVERINGSDATOBEKR is remembered for logging only when
						// it was empty or differs from the new date.
						if (currentDate == null || currentDate.compareTo(newLineDeliveryDate) != 0)
						{
							Timestamp lineOldDate = lineQuery.getPropertyTimeStamp("LEVERINGSDATOBEKR");
							Date oldConfirmedDateLine = (lineOldDate != null) ? DateUtil.getStartOfDay(lineOldDate) : null;
							linesChangedFrom.put(lineId, oldConfirmedDateLine);
						}
						
						setConfirmedDeliveryDateOnLineDB(lineId, newLineDeliveryDate);
					}
				}
				while (lineQuery.gotoNext());
				
				// Read before setLevdatobekreftet below can overwrite it.
				Date oldConfirmedDate = (h.getLevdatobekreftet() != null) ? DateUtil.getStartOfDay(h.getLevdatobekreftet()) : null;
				
				// If every line had zero ordered the list is empty and there is nothing to update.
				if (allLinesDeliveryDate.isEmpty()) return;
				Collections.sort(allLinesDeliveryDate);
				// Runs only when at least one line got a date.
				Date latestLineDate = DateUtil.getStartOfDay(allLinesDeliveryDate.get(allLinesDeliveryDate.size()-1));
				// levdatobekreftet changes only when every line was fully confirmed or in stock,
				// while leveringsdato is set in either case.
				h.setBekrlev(!estimated);
				if (!estimated) h.setLevdatobekreftet(latestLineDate);
				h.setLeveringsdato(latestLineDate);
				
				levdato_ordre_logObject log = new levdato_ordre_logObject();
				log.setBekreftet_levering(h.getBekrlev());
				log.setEndret_tid(new Date());
				// Set when an old confirmed date exists and DateUtil.calculateDaysBetween reports
				// 0 days between it and the new date.
				log.setForsendelse_utfort(oldConfirmedDate != null && DateUtil.calculateDaysBetween(oldConfirmedDate, latestLineDate) == 0);
				log.setGml_levdato(oldConfirmedDate);
				log.setNy_levdato(latestLineDate);
				log.setHodeid(h.getHodeid());
		        
				new DBService<>(levdato_ordre_logObject.class).lagre(log);
				
				// Each changed line gets its own log row, with the head's latest date as the new
				// date rather than the line's own.
				for (Map.Entry<Integer, Date> entry : linesChangedFrom.entrySet()) {
					Integer key = entry.getKey();
					Date value = entry.getValue();
					
					levdato_ordre_logObject lineLog = new levdato_ordre_logObject();
					lineLog.setBekreftet_levering(h.getBekrlev());
					lineLog.setLinjeid(key);
					lineLog.setEndret_tid(new Date());
					lineLog.setForsendelse_utfort(oldConfirmedDate != null && DateUtil.calculateDaysBetween(oldConfirmedDate, latestLineDate) == 0);
					lineLog.setGml_levdato(value);
					lineLog.setNy_levdato(latestLineDate);
					lineLog.setHodeid(h.getHodeid());
					
					EntityService.save(lineLog);
				}
				
			}
		}
		
	}


	/**
	 * Loads every line of the head and runs the update with the supplier lookup on.
	 */
	public static void updateEstimatedDeliveryDateOnLinjeAndFifo(hodeObject h)
	{
		DBService s = new DBService<linjeObject>(linjeObject.class);
		s.addPersistentWhere("hodeid", h.getHodeid(), "=");

		Model[] m = s.getListFromModel();
		List<linjeObject> list = new ArrayList<>();
		for (Model x : m) list.add((linjeObject) x);
		
		updateEstimatedDeliveryDateOnLinjeAndFifo(list, true);
	}
	
	public static void updateEstimatedDeliveryDateOnLinjeAndFifo(linjeObject l)
	{
		List<linjeObject> list = new ArrayList<linjeObject>();
		list.add(l);
		
		updateEstimatedDeliveryDateOnLinjeAndFifo(list, true);
	}
	
	public static void updateEstimatedDeliveryDateOnLinjeAndFifo(linjeObject l, boolean useDeliverydateFromSupplier)
	{
		List<linjeObject> list = new ArrayList<linjeObject>();
		list.add(l);
		
		updateEstimatedDeliveryDateOnLinjeAndFifo(list, useDeliverydateFromSupplier);
	}
	
	public static void updateEstimatedDeliveryDateOnLinjeAndFifo(List<linjeObject> ls)
	{
		updateEstimatedDeliveryDateOnLinjeAndFifo(ls, true);
	}
	
	/**
	 * The supplier lookup only sets leveringsdato on the object, and
	 * setEstimatedDeliveryDateOnVarefifo reads it from there, so the lookup has to come first. A
	 * failed fifo update is printed and the loop goes on; afterwards every order using any of
	 * these lines is recomputed.
	 */
	public static void updateEstimatedDeliveryDateOnLinjeAndFifo(List<linjeObject> ls, boolean useDeliverydateFromSupplier)
	{
		for (linjeObject l : ls) {
			if (useDeliverydateFromSupplier) {
				getEstimatedDeliverydateFromVarelev(l);
			}
			try
			{
				setEstimatedDeliveryDateOnVarefifo(l);
			}
			catch (SQLException exs)
			{
				exs.printStackTrace();
			}
		}
	
		updateEstimatedDateOnOrdreFromInnkjop(ls);
	}

	/**
	 * Finds the distinct sale heads whose fifo rows point at lines of the purchase head and
	 * recomputes each under an order lock.
	 */
	public static void updateEstimatedDateOnOrdreFromInnkjop(int innkjophodeid)
	{
		jData d = new jData();
		try
		{
			d.query("select distinct varefifo.hodeid from linje,varefifo where linje.hodeid="+innkjophodeid+" and linje.linjeid=varefifo.innkjoplinjeid");
			if (!d.gotoFirst()) return;
			
			do
			{
				fixEstimateddeliverydateOnOrdre(d.getPropertyint("hodeid"), true);
			}
			while (d.gotoNext());
		}
		finally
		{
			d.close();
		}
		
	}
	
	/**
	 * Builds a comma-separated list of line ids, skipping lines with id 0; ids 12, 0 and 15 give
	 * "12,15". Only fifo rows with a nonzero HODEID lead to an order update.
	 */
	private static void updateEstimatedDateOnOrdreFromInnkjop(List<linjeObject> l)
	{
		
		String u = "";
		boolean f = false;
		for (linjeObject object: l)
		{
			if (object.getLinjeid() == 0) continue;
			
			if (f) u +=",";
			u = u+ object.getLinjeid();
			f=true;
		}

		
		if (l == null || l.isEmpty()) return;
		
		jData d = new jData();
		try
		{
			d.query("select distinct hodeid from varefifo where varefifo.INNKJOPLINJEID in("+u+") and varefifo.HODEID!=0");
			if (!d.gotoFirst()) return;
			
			do
			{
				fixEstimateddeliverydateOnOrdre(d.getPropertyint("hodeid"), true);
			}
			while (d.gotoNext());
		}
		finally
		{
			d.close();
		}
		
	}

	/**
	 * Requires the line to have a leveringsdato, since its time is read unconditionally.
	 */
	public static void setEstimatedDeliveryDateOnVarefifo(linjeObject l) throws SQLException
	{
		jData jdata = new jData();

		String sql = "UPDATE varefifo SET ESTIMERTLEVDATO=? WHERE (INNKJOPLINJEID=?)  ";
		try
		{
			PreparedStatement pstmtx = jdata.conn.prepareStatement(sql);
			// Every fifo row of this purchase line gets the line's delivery date as its estimate.
			pstmtx.setDate(1, new java.sql.Date(l.getLeveringsdato().getTime()));
			pstmtx.setInt(2, l.getLinjeid());
			pstmtx.executeUpdate();
		}
		finally
		{
			jdata.close();
		}
	}

	/**
	 * Sets and returns now plus the supplier's ordering days for the line's item, keeping the
	 * current time of day; 7 ordering days give now plus 7 days.
	 */
	public static Date getEstimatedDeliverydateFromVarelev(linjeObject l)
	{
		Date now = new Date();

		jData d = new jData();
		try
		{
			d.query("select bestillingsdager as ant from varelev where vareid='" + StringEscapeUtils.escapeSql(l.getVareid()) + "' and leverandorid="
					+ l.getLeverandorid());
			// With no supplier row for this item, the line gets today.
			if (d.gotoFirst())
			{
				int dager = d.getPropertyint("ant");
				now = DateUtil.addDays(now, dager);
				System.out.println("her!");
			}
			l.setLeveringsdato(now);
		}
		finally
		{
			d.close();
		}

		return now;
	}
	
	/**
	 * The first block runs for ordretypeid 10010 to 10089 except 10011, the second for 10010 to
	 * 10030. Changes to h are made in memory only; nothing here saves h.
	 */
	public static void updateLeveringsdatoOnInnkjop(hodeObject h)
	{
		System.out.println("ordretypeid : " + h.getOrdretypeid());
		if (h.getOrdretypeid() > 10009 && (h.getOrdretypeid() < 10090 && h.getOrdretypeid() != 10011))
		{
			Date d = getBekrLevDatoForInnkjop(h, !h.getDellevering()); // Hvis DELLEVERING er krysset av er ikke ordren kjent i sin helhet og man må lete etter minste dato.
			if (d != null)
			{
				h.setBekrlev(true);
				// Linked orders are recomputed before levdatobekreftet is set on h.
				updateEstimatedDateOnOrdreFromInnkjop(h.getHodeid());
				h.setLevdatobekreftet(d);
			}
			else
			{
				h.setBekrlev(false);
			}
		}
		// A partial delivery takes the earliest estimated fifo date, otherwise the latest.
		if (h.getOrdretypeid() > 10009 && h.getOrdretypeid() < 10031)
		{
			if (h.getDellevering())
			{
				h.setLeveringsdato(getDeliveryDateForInnkjop(h, false));
			}
			else
			{
				h.setLeveringsdato(getDeliveryDateForInnkjop(h, true));
			}
		}

	}

	/**
	 * Returns null when the purchase head has no confirmed fifo row; otherwise the min or max of
	 * BEKRLEVDATO over all its fifo rows, since that aggregate query has no BEKRLEV filter and SQL
	 * MIN and MAX skip nulls.
	 */
	private static Date getBekrLevDatoForInnkjop(hodeObject h, boolean max)
	{
		jData d = new jData();
		try
		{
			d.query(
					"select varefifo.varefifoid from hode,linje,varefifo where hode.hodeid=" + h.getHodeid() + " and linje.hodeid=hode.hodeid and linje.linjeid=varefifo.INNKJOPLINJEID and varefifo.BEKRLEV=1");
			if (!d.gotoFirst()) return null;
			return getDeliveryDateForInnkjop(h, max, true);
		}
		finally
		{
			d.close();
		}
	}
	
	/**
	 * Unconfirms and clears the date on every fifo row of every line of the purchase head.
	 */
	public static void resetBekrLevDato(hodeObject h)
	{
		jData d = new jData();
		try
		{
			
			d.queryUpdateIntNoWarning("update hode,linje,varefifo set varefifo.BEKRLEV=0,BEKRLEVDATO=null where hode.hodeid=" + h.getHodeid() + " and linje.hodeid=hode.hodeid and linje.linjeid=varefifo.INNKJOPLINJEID ");
		}
		finally
		{
			d.close();
		}

	}
	
	/**
	 * Confirms every fifo row of the head's lines at date, written as the yyyy-mm-dd text that
	 * java.sql.Date.toString gives; date must not be null.
	 */
	public static void setBekrLevDato(hodeObject h, Date date)
	{
		jData d = new jData();
		try
		{
			
			d.queryUpdateIntNoWarning("update hode,linje,varefifo set varefifo.BEKRLEV=1,BEKRLEVDATO='"+(new java.sql.Date(date.getTime())).toString()+"'  where hode.hodeid=" + h.getHodeid() + " and linje.hodeid=hode.hodeid and linje.linjeid=varefifo.INNKJOPLINJEID ");
		}
		finally
		{
			d.close();
		}

	}

	private static Date getDeliveryDateForInnkjop(hodeObject h, boolean max)
	{
		return getDeliveryDateForInnkjop(h, max, false);
	}
	
	/**
	 * Builds a min or max over the estimated or confirmed column; max false with bekr true queries
	 * min(varefifo.BEKRLEVDATO). An aggregate without GROUP BY returns one row, so with no fifo
	 * rows the result is null rather than the head's own leveringsdato.
	 */
	private static Date getDeliveryDateForInnkjop(hodeObject h, boolean max, boolean bekr)
	{
		Date delivery = h.getLeveringsdato();
		jData d = new jData();
		String s = "max";
		
		String u = "ESTIMERTLEVDATO";
		if (bekr) u = "BEKRLEVDATO";
		
		if (!max) s = "min";
		try
		{
			String query = "select " + s + "(varefifo." + u + ") as dato from hode,linje,varefifo where hode.hodeid=" + h.getHodeid()
					+ " and linje.hodeid=hode.hodeid and linje.linjeid=varefifo.INNKJOPLINJEID";
			
			System.out.println(query);
			
			d.query(query);
			if (d.gotoFirst())
			{
				delivery = d.getPropertyDate("dato");
			}
		}
		finally
		{
			d.close();
		}
		return delivery;

	}
	
	
	
	/**
	 * Writes only the date part, as yyyy-mm-dd, into the line's LEVERINGSDATOBEKR.
	 */
	private static void setConfirmedDeliveryDateOnLineDB(int l, Date wantedLineDeliveryDate)
	{
		jData sql = new jData();
		try
		{
			String s ="UPDATE linje SET `LEVERINGSDATOBEKR`='"+new java.sql.Date(wantedLineDeliveryDate.getTime())+"' WHERE (`LINJEID`='"+l+"')";
			sql.queryUpdateInt(s);
		}
		finally
		{
			sql.close();
		}
	}
	
	/**
	 * Writes only the date part, as yyyy-mm-dd, into the line's LEVERINGSDATO.
	 */
	private static void setEstimatedDeliveryDateOnLineDB(int l, Date wantedLineDeliveryDate)
	{
		jData sql = new jData();
		try
		{
			String s ="UPDATE linje SET `LEVERINGSDATO`='"+new java.sql.Date(wantedLineDeliveryDate.getTime())+"' WHERE (`LINJEID`='"+l+"')";
			sql.queryUpdateInt(s);
		}
		finally
		{
			sql.close();
		}
	}



	/**
	 * Truncates to the start of the day, then adds the days; Calendar.add carries into month and
	 * year, so a late-December start plus a few days lands in January.
	 */
	private static Date getDeliveryDate(Date date, int additionalDeliverydays)
	{
		Calendar c = Calendar.getInstance();
		c.setTime(DateUtil.getStartOfDay(date));
		c.add(Calendar.DAY_OF_YEAR, additionalDeliverydays);
		return c.getTime();
	}

}
