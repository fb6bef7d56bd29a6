/*
 * Static helpers for posting invoiced orders into the accounts. They pick out invoice heads
 * (ordretypeid 900 with a nonzero fakturanr) and reset line cost prices from standard cost or a
 * quantity-weighted FIFO average. They also delete the posted orders while releasing or stamping
 * their FIFO rows, save journal, daybook and transaction rows, and build one rounding row for each
 * unbalanced voucher. henteData returns objects holding only a head id, but fixeInnkjopPris,
 * fixKundesenterAvdeling and slettFakturaer read o.hode and the line list, so these must be filled
 * in before those calls. The price caches live only for one call.
 */
package com.garrevex.olfi.modules.regnskap.oppdatering.ordre;

import com.jgoodies.binding.beans.Model;
import com.garrevex.cms.core.CmsDbTools;
import com.garrevex.dataObjects.dagbokObject;
import com.garrevex.dataObjects.faktjournalObject;
import com.garrevex.dataObjects.hodeObject;
import com.garrevex.dataObjects.hovedbokjournalObject;
import com.garrevex.dataObjects.linjeObject;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.dataObjects.scentransObject;
import com.garrevex.dataObjects.varefifoObject;
import com.garrevex.db.DBService;
import com.garrevex.db.jData;
import com.garrevex.olfi.modules.kundesenter.CustomerCenterUtil;
import com.garrevex.olfi.modules.lager.LagerUtil;
import com.garrevex.olfi.modules.lager.fifolog.FifoLogger;
import com.garrevex.olfi.modules.purre.options.CustomerOptions;
import com.garrevex.olfi.modules.regnskap.regnskapUtil;
import com.garrevex.olfi.modules.regnskap.util.OrdreOppdateringObject;
import com.garrevex.olfi.modules.varer.utils.vareUtil;
import com.garrevex.olfi.tool.RecordNameUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import org.apache.commons.beanutils.BeanUtils;

public class OppdateringUtil {

	/**
	 * Builds a map from each order's invoice number, as a string, to the node id of a related CMS
	 * folder in the INVOICE category. If several folders qualify, the last one wins. Any exception
	 * is printed and ends the loop, and the partial map is still returned. moveCmsToDagbok later
	 * looks this map up by the daybook row's referansenr.
	 */
	public static Hashtable moveInvoiceCopyTiStatt(
			List<OrdreOppdateringObject> ordreliste) throws Exception {
		Hashtable ebliste = new Hashtable();
		try {
			for (int i = 0; i < ordreliste.size(); i++) {

				OrdreOppdateringObject o = ordreliste.get(i);
				hodeObject h = o.hode;
				Collection<rep_nodeObject> childFolderList = CmsDbTools
						.getRelatedNodesTooObject(h);
				for (rep_nodeObject childFolder : childFolderList) {
					if (CmsDbTools.isMemberOfCategory(childFolder, "INVOICE")){
						// The key is made a String so it can match the String referansenr used in
						// moveCmsToDagbok.
						ebliste.put(h.getFakturanr()  + "", childFolder.getNode_id());
					}
				}

			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return ebliste;
	}

	/**
	 * Recomputes kostpris for every line and saves only the lines whose price really changed, in
	 * one lagre call per order. Each order costs one FIFO query, and the standard-cost flag and
	 * price of each item are cached across all orders in the call. A line for which no price is
	 * found keeps its old kostpris.
	 */
	public static void fixeInnkjopPris(List<OrdreOppdateringObject> ordreliste)
			throws Exception {
		Map<String, Boolean> stdKostprisMap = new HashMap<String, Boolean>();
		Map<String, BigDecimal> stdKostprisCache = new HashMap<String, BigDecimal>();
		DBService<linjeObject> lineService = new DBService<linjeObject>(
				linjeObject.class);
		for (int ii = 0; ii < ordreliste.size(); ii++) {
			OrdreOppdateringObject o = ordreliste.get(ii);
			hodeObject h = o.hode;

			Map<Integer, BigDecimal> fifoSnittpriser = getFifoSnittPriserForHode(h.getHodeid());

			List<linjeObject> linjer = o.getLinjeList();
			List<linjeObject> changedLines = new ArrayList<linjeObject>();
			for (int i = 0; i < linjer.size(); i++) {
				linjeObject ll = linjer.get(i);

				BigDecimal nyKostpris = getInnkjopPrisForLine(ll,
						fifoSnittpriser, stdKostprisMap, stdKostprisCache);
				// sameAmount compares with compareTo, so 10.0 against 10.00 counts as unchanged
				// and no save is done.
				if (nyKostpris != null && !sameAmount(ll.getKostpris(), nyKostpris)) {
					ll.setKostpris(nyKostpris);
					changedLines.add(ll);
				}
			}
			if (!changedLines.isEmpty()) {
				lineService.lagre(changedLines);
			}
		}
	}

	/**
	 * Averages FIFO cost per line, weighted by quantity, in one query per head. For example, rows
	 * of 2 at 10 and 3 at 20 give (20+60)/5 = 16.00 after half-up rounding to two decimals. A line
	 * with no FIFO rows is absent from the map.
	 */
	private static Map<Integer, BigDecimal> getFifoSnittPriserForHode(int hodeid) {
		Map<Integer, BigDecimal> fifoSnittpriser = new HashMap<Integer, BigDecimal>();
		jData jdata = new jData();
		try {
			jdata.query("SELECT linjeid, (sum(kostpris*antall) / sum(antall)) as snitt "
					+ "FROM varefifo where hodeid = "
					+ hodeid
					+ " group by linjeid");
			if (jdata.gotoFirst()) {
				do {
					BigDecimal snitt = jdata
							.getPropertyBigDecimalNotNull("snitt");
					if (snitt != null) {
						fifoSnittpriser.put(
								jdata.getPropertyint("linjeid"),
								snitt.setScale(2, BigDecimal.ROUND_HALF_UP));
					}
				} while (jdata.gotoNext());
			}
		} finally {
			jdata.close();
		}
		return fifoSnittpriser;
	}

	/**
	 * Chooses the new price. A standard cost for the item always wins, even on a line without
	 * stock control. Otherwise a stock-controlled line takes its FIFO average. A null result means
	 * the line is left unchanged, and lines with a blank vareid always get null.
	 */
	private static BigDecimal getInnkjopPrisForLine(linjeObject line,
			Map<Integer, BigDecimal> fifoSnittpriser,
			Map<String, Boolean> stdKostprisMap,
			Map<String, BigDecimal> stdKostprisCache) {
		if (line.getVareid() != null && line.getVareid().trim().length() != 0) {
			BigDecimal stdKostpris = getStdKostpris(line.getVareid(), stdKostprisMap, stdKostprisCache);
			if (stdKostpris != null) {
				return stdKostpris;
			} else if (line.getLagerstyring()) {
				BigDecimal snitt = fifoSnittpriser.get(line.getLinjeid());
				// compareTo == 1 means strictly greater than zero, so a zero or negative average
				// is ignored.
				if (snitt != null && snitt.compareTo(BigDecimal.ZERO) == 1) {
					return snitt;
				}
			}
		}
		return null;
	}

	/**
	 * Caches two things per item: whether it uses standard cost, and the price itself. A null
	 * price is not remembered, so it is fetched again on the next lookup for that item.
	 */
	private static BigDecimal getStdKostpris(String vareid,
			Map<String, Boolean> stdKostprisMap,
			Map<String, BigDecimal> stdKostprisCache) {
		Boolean stdKostpris = stdKostprisMap.get(vareid);
		if (stdKostpris == null) {
			stdKostpris = vareUtil
					.isStdKostpris(vareid);
			stdKostprisMap.put(vareid, stdKostpris);
		}
		// Items without standard cost return null right away, so their price is never fetched.
		if (!stdKostpris) {
			return null;
		}
		BigDecimal cachedKostpris = stdKostprisCache.get(vareid);
		if (cachedKostpris == null) {
			cachedKostpris = vareUtil
					.getStdKostprisForVare(vareid);
			stdKostprisCache.put(vareid,
					cachedKostpris);
		}
		return cachedKostpris;
	}

	/**
	 * Null-safe equality that ignores scale: two nulls are equal, one null is not, and 5.0 equals
	 * 5.00.
	 */
	private static boolean sameAmount(BigDecimal value1, BigDecimal value2) {
		if (value1 == null && value2 == null) {
			return true;
		} else if (value1 == null || value2 == null) {
			return false;
		}
		return value1.compareTo(value2) == 0;
	}

	/**
	 * Returns a price without saving it and without the caches. Standard cost is taken first only
	 * when the item is both standard-cost and stock-controlled. Otherwise the FIFO average for
	 * this line is used if it is above zero, and in every other case it falls back to the item's
	 * standard cost.
	 */
	public static BigDecimal getFifoSnittPris(int hodeid, int linjeid,
			String vareid) {
		if (vareUtil.isStdKostpris(vareid)
				&& vareUtil.isLagerstyring(vareid)) {
			return vareUtil.getStdKostprisForVare(vareid);
		} else {
			jData jdata = new jData();
			try {
				jdata.query("SELECT (sum(kostpris*antall) / sum(antall) )as snitt FROM varefifo where linjeid = "
						+ linjeid + " and hodeid = " + hodeid);
				if (jdata.gotoFirst()) {
					BigDecimal snitt = jdata
							.getPropertyBigDecimalNotNull("snitt");

					snitt = snitt.setScale(2, BigDecimal.ROUND_HALF_UP);

					if (snitt.compareTo(BigDecimal.ZERO) == 1) {
						return snitt;
					}
				}
			} finally {
				jdata.close();
			}
		}
		return vareUtil.getStdKostprisForVare(vareid);
	}

	/**
	 * Single-line variant that writes straight to the linje table with SQL and also updates the
	 * object. Here standard cost applies whenever the item is flagged for it, whatever its stock
	 * control, and the FIFO average is used only for stock-controlled lines.
	 */
	public static void fixeInnkjopPris(int hodeid, linjeObject ll) {
		if (ll.getVareid() == null || ll.getVareid().trim().length() == 0) {
			// lines without an item are left unchanged
		} else if (vareUtil.isStdKostpris(ll.getVareid())) {
			ll.setKostpris(vareUtil.getStdKostprisForVare(ll.getVareid()));
			jData d = new jData();
			// The row is matched on both linjeid and hodeid, so a line id under another head is
			// never touched.
			d.queryUpdateIntNoWarning("UPDATE linje SET kostpris="
					+ ll.getKostpris() + " where linjeid=" + ll.getLinjeid()
					+ " and hodeid = " + hodeid);
			d.close();
		} else {
			jData jdata = new jData();
			try {
				if (ll.getLagerstyring()) {

					jdata.query("SELECT (sum(kostpris*antall) / sum(antall) )as snitt FROM varefifo where linjeid = "
							+ ll.getLinjeid() + " and hodeid = " + hodeid);
					if (jdata.gotoFirst()) {
						BigDecimal snitt = jdata
								.getPropertyBigDecimalNotNull("snitt");

						snitt = snitt.setScale(2, BigDecimal.ROUND_HALF_UP);

						if (snitt.compareTo(BigDecimal.ZERO) == 1) {

							// The database gets the rounded average before the object does, so
							// both end up holding the same two-decimal value.
							jdata.queryUpdateIntNoWarning("UPDATE linje SET kostpris="
									+ snitt
									+ " where linjeid="
									+ ll.getLinjeid()
									+ " and hodeid = " + hodeid);
							ll.setKostpris(snitt);
						}
					}
				}
			} finally {
				jdata.close();
			}
		}
	}

	/**
	 * Same price choice as the saving fixeInnkjopPris, but only the in-memory lines change and
	 * nothing is written. The caller must persist them. Any non-null price is set, even if it
	 * equals the old one.
	 */
	public static void fixeInnkjopPrisNoSave(
			List<OrdreOppdateringObject> ordreliste) throws Exception {
		Map<String, Boolean> stdKostprisMap = new HashMap<String, Boolean>();
		Map<String, BigDecimal> stdKostprisCache = new HashMap<String, BigDecimal>();
		for (int ii = 0; ii < ordreliste.size(); ii++) {
			OrdreOppdateringObject o = ordreliste.get(ii);
			hodeObject h = o.hode;

			Map<Integer, BigDecimal> fifoSnittpriser = getFifoSnittPriserForHode(h.getHodeid());

			List<linjeObject> linjer = o.getLinjeList();
			for (int i = 0; i < linjer.size(); i++) {
				linjeObject line = linjer.get(i);
				BigDecimal nyKostpris = getInnkjopPrisForLine(line, fifoSnittpriser, stdKostprisMap, stdKostprisCache);
				if (nyKostpris != null) {
					line.setKostpris(nyKostpris);
				}
			}
		}
	}

	/**
	 * Returns one object per invoice head, with only the head id set, in invoice-number order. If
	 * both flags are true, notKontant wins and only non-cash invoices are returned. If both are
	 * false, every invoice is returned. A row that fails to load is printed and skipped.
	 */
	public static List<OrdreOppdateringObject> henteData(boolean notKontant,
			boolean onlykontant) {
		List<OrdreOppdateringObject> ordreliste = new ArrayList<OrdreOppdateringObject>();
		jData jdata = new jData();
		try {
			if (notKontant) {
				jdata.query("SELECT HODEID FROM hode where ordretypeid=900 and fakturanr!=0 and "
						+ "kontantfaktura=0 order by fakturanr");
			} else if (onlykontant) {
				jdata.query("SELECT HODEID FROM hode where ordretypeid=900 and fakturanr!=0 and "
						+ "kontantfaktura=1 order by fakturanr");
			} else {
				// alle fakturaer vil bli tatt med
				jdata.query("SELECT HODEID FROM hode where ordretypeid=900 and fakturanr!=0 "
						+ "order by fakturanr");
			}

			if (jdata.gotoFirst()) {
				do {
					try {
						OrdreOppdateringObject o = new OrdreOppdateringObject();
						o.setHodeid(jdata.getPropertyint("HODEID"));
						ordreliste.add(o);
					} catch (Exception e) {
						e.printStackTrace();
					}
				} while (jdata.gotoNext());
			}
		} finally {
			jdata.close();
		}
		return ordreliste;
	}

	/**
	 * Same filter as above but for one head. The list is empty if that head is not an invoiced
	 * order.
	 */
	public static List<OrdreOppdateringObject> henteData(int hodeid) {
		List<OrdreOppdateringObject> ordreliste = new ArrayList<OrdreOppdateringObject>();
		jData jdata = new jData();
		try {
			jdata.query("SELECT HODEID FROM hode where ordretypeid=900 and fakturanr!=0 and hodeid="
					+ hodeid + "   order by fakturanr");
			if (jdata.gotoFirst()) {
				do {
					try {
						OrdreOppdateringObject o = new OrdreOppdateringObject();
						o.setHodeid(jdata.getPropertyint("HODEID"));
						ordreliste.add(o);
					} catch (Exception e) {
						e.printStackTrace();
					}
				} while (jdata.gotoNext());
			}
		} finally {
			jdata.close();
		}
		return ordreliste;
	}

	/**
	 * For each order, deletes its lines and head first and then handles its FIFO rows. A later
	 * FIFO failure does not bring those rows back. For internal customers under the new routine,
	 * FIFO rows are moved to the internal warehouse's default location and unlinked from the
	 * order. For everyone else the sale is logged, rows with innkjopstatus 0 are deleted and the
	 * rest are stamped with status2 2, the customer and the journal number.
	 */
	public static boolean slettFakturaer(
			List<OrdreOppdateringObject> ordreliste, int journalnr) {
		boolean finished = false;
		boolean feilet = false;
		jData jdata = new jData();
		try {
			for (int i = 0; i < ordreliste.size(); i++) {

				OrdreOppdateringObject o = ordreliste.get(i);
				int hodeid = o.hodeid;
				int kundeid = o.hode.getKundeid();
				jdata.queryUpdateInt("DELETE FROM linje WHERE hodeid="
						+ hodeid + "");
				jdata.queryUpdateInt("DELETE FROM hode WHERE hodeid=" + hodeid);
				// FIFO rows are only touched for a nonzero head id.
				if (hodeid != 0) {
					if (o.getHode().getInternkunde()
							&& CustomerOptions.useNewInternkunderutine()) {
						try {

							DBService<varefifoObject> s = new DBService<varefifoObject>(
									varefifoObject.class);
							s.addPersistentWhere("hodeid", hodeid, "=");
							List<varefifoObject> result = s.getResult();
							for (varefifoObject object : result) {
								int defaultLokasjon = LagerUtil
										.getDefaultLokasjon(
												object.getVareid(),
												o.hode.getLagerid_intern());
								object.setLagerid(o.hode.getLagerid_intern());
								object.setLokasjonid(defaultLokasjon);
								// Clearing linjeid, hodeid and status2 detaches the row from the
								// deleted order, so it counts as stock in the internal warehouse
								// again.
								object.setLinjeid(0);
								object.setHodeid(0);
								object.setStatus2(0);
								s.lagre(object);
							}
						} catch (Exception e) {
							e.printStackTrace();
							feilet = true;
						}
					} else {
						try {
							FifoLogger.createFifoLogRecord(
									FifoLogger.type_sold, hodeid,
									"OppdateringUtil", kundeid, journalnr);
							jdata.queryUpdateInt("DELETE FROM varefifo WHERE HODEID ="
									+ hodeid + " and innkjopstatus=0");
						} catch (Exception e) {
							e.printStackTrace();
							feilet = true;
							// Skips the status stamp below, so this order's remaining FIFO rows
							// keep their old status, and the method will return false.
							continue;
						}
						jdata.queryUpdateInt(" UPDATE varefifo SET status2 = 2, kundeid="
								+ kundeid
								+ ", "
								+ "journalnr="
								+ journalnr
								+ " where hodeid=" + hodeid);
					}
				}
			}
			// Only reached when every order was processed; an exception from a query propagates
			// and the method never returns true, and a failed FIFO step makes it false.
			finished = !feilet;
		} finally {
			jdata.close();
		}
		return finished;
	}

	/**
	 * Saves every invoice journal row, then every non-null ledger row. On the first failure it
	 * prints and returns false. Rows saved before that stay saved, and if the invoice journal
	 * fails the ledger rows are not tried at all.
	 */
	public static boolean saveFaktAndHovedboksJournal(
			List<faktjournalObject> faktjournalList,
			List<hovedbokjournalObject> hovedbokliste) {
		DBService o = null;
		try {
			o = new DBService(faktjournalObject.class);
			for (int i = 0; i < faktjournalList.size(); i++) {
				o.lagre((Model) faktjournalList.get(i));
			}

		} catch (Exception e) {
			e.printStackTrace();
			System.err.println("Feil i lagring Fjournal.. " + e);
			return false;
		}

		o = null;
		try {
			o = new DBService(hovedbokjournalObject.class);

			for (int i = 0; i < hovedbokliste.size(); i++) {
				if (hovedbokliste.get(i) != null) {
					o.lagre((Model) hovedbokliste.get(i));
				}
			}
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			System.err.println("Feil i lagring Fjournal.. " + e);

			return false;
		}

	}

	/**
	 * Deletes all general-ledger journal rows with this journal number and returns how many rows
	 * were removed.
	 */
	public static int deleteHovedboksjournal(int journalid) {
		int retur = 0;
		jData jdata = new jData();
		try {
			retur = jdata
					.queryUpdateIntNoWarning("delete from hovedbokjournal where journalnr="
							+ journalid);
		} finally {
			jdata.close();
		}
		return retur;
	}

	/**
	 * Deletes every daybook row for one login and returns the count. A null user puts the text
	 * null inside the quotes.
	 */
	public static int deleteDagbok(String bruker) {
		int retur = 0;
		jData jdata = new jData();
		try {
			// quotes in the login id are doubled so they stay inside the literal
			retur = jdata
					.queryUpdateIntNoWarning("delete from dagbok where dagbok.LOGINID='"
							+ (bruker == null ? null : bruker.replace("'", "''")) + "'");
		} finally {
			jdata.close();
		}
		return retur;
	}

	/**
	 * Saves the non-null ledger rows in order. It returns false if any save throws, printing only
	 * the message, and earlier rows stay saved.
	 */
	public static boolean saveHovedboksJournal(
			List<hovedbokjournalObject> hovedbokliste) {
		boolean finished = false;
		DBService o = null;
		try {

			o = new DBService(hovedbokjournalObject.class);
			for (int i = 0; i < hovedbokliste.size(); i++) {
				if (hovedbokliste.get(i) != null) {
					o.lagre((Model) hovedbokliste.get(i));
				}
			}
			finished = true;
		} catch (Exception e) {
			System.err.println("Feil i lagring Fjournal.. " + e);
		}
		return finished;
	}

	/**
	 * Lagre dagbokrecords til DAGBOK
	 */
	public static void saveDagbok(List<dagbokObject> d) {
		// No exception is caught here, so a failed save propagates and leaves earlier rows saved.
		DBService o = new DBService(dagbokObject.class);
		for (dagbokObject f : d) {
			o.lagre(f);
		}
	}

	/**
	 * Flytter referanser mellom CMS fra YRfjournal og DAGBOK
	 */
	public static boolean moveCmsToDagbok(List<dagbokObject> dagbok_fjournal,
			Hashtable ebliste) {

		try {
			// Each row is saved before its CMS link is added. Its referansenr is looked up among
			// the invoice numbers from moveInvoiceCopyTiStatt, and on a match the folder is
			// related to the row's dbkey and table. A failed link is printed and the loop goes on,
			// while a failed save ends it and returns false.
			DBService o = new DBService(dagbokObject.class);
			for (int i = 0; i < dagbok_fjournal.size(); i++) {
				dagbokObject dd = dagbok_fjournal.get(i);
				o.lagre(dd);
				try {
					String b = (String) ebliste.get(dd.getReferansenr());
					if (b != null) {
						CmsDbTools.addRelation(b,
								dd.getDbkey(), dd.getTable());
					}
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * Lagre DBdatabase.scantrans recordene
	 */
	public static boolean saveScenTrans(List<scentransObject> scentrans) {
		try {
			// Stops at the first failed save and returns false, and rows already saved stay saved.
			DBService o = new DBService(scentransObject.class);
			for (int i = 0; i < scentrans.size(); i++) {
				o.lagre(scentrans.get(i));
			}
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * Groups daybook rows by bilagsnr in first-seen order and gives back one rounding row for each
	 * voucher that does not balance. Balanced vouchers add nothing. Each group is found by
	 * rescanning the whole list.
	 */
	public static List<dagbokObject> getDiffObject(List<dagbokObject> l) {
		List<dagbokObject> differ = new ArrayList<dagbokObject>();
		List<Integer> bilagsnr = new ArrayList<Integer>();
		for (dagbokObject object : l) {
			int b = object.getBilagsnr();
			if (bilagsnr.contains(b) == false) {
				bilagsnr.add(b);
			}
		}

		for (Integer integer : bilagsnr) {
			List<dagbokObject> ll = new ArrayList<dagbokObject>();
			for (dagbokObject object : l) {
				// getBilagsnr returns an int, so the Integer is unboxed and compared by value, not
				// by reference.
				if (object.getBilagsnr() == integer) {
					ll.add(object);
				}
			}

			dagbokObject d = getDiffSingleObject(ll);
			if (d != null && d.getBelop().compareTo(BigDecimal.ZERO) != 0) {
				differ.add(d);
			}
		}
		return differ;
	}

	/**
	 * Net amount is debits minus credits. A row with both accounts set adds and subtracts its
	 * amount, so it cancels out. An empty list gives zero and returns null without reading the
	 * first element. For a nonzero net, the first row is cloned as a template and turned into a
	 * row on the rounding-difference account for the absolute amount.
	 */
	public static dagbokObject getDiffSingleObject(List<dagbokObject> l) {
		BigDecimal diff = BigDecimal.ZERO;
		for (dagbokObject dag : l) {
			if (dag.getKreditkontonr() != 0) {
				diff = diff.subtract(dag.getBelop());
			}
			if (dag.getDebetkontonr() != 0) {
				diff = diff.add(dag.getBelop());
			}
		}
		if (diff.compareTo(BigDecimal.ZERO) != 0) {

			dagbokObject dd = null;
			try {
				dd = (dagbokObject) BeanUtils.cloneBean(l.get(0));
				dd.setDbkey(null);
				dd.setDagbokid(0);
				dd.setKid("");
				dd.setReferansenr(dd.getBilagsnr() + "");
				dd.setDebetreskontronavn("");
				dd.setKreditreskontronavn("");
				// Oppdater riktig
				if (diff.compareTo(BigDecimal.ZERO) != 1) {
					dd.setKreditkontonr(0);
					dd.setKreditreskontronr(0);
					dd.setKredittype(9);
					dd.setKredit(0);
					dd.setDebetreskontronr(0);
					dd.setDebetkontonr(regnskapUtil.getOresDiffKonto());
					dd.setDebetkontonavn(RecordNameUtil
							.getKontoNavn(regnskapUtil.getOresDiffKonto()));
					dd.setKreditkontonavn("");
					dd.setDebettype(2);
				} else {
					dd.setDebettype(0);
					dd.setDebetkontonr(0);
					dd.setDebetreskontronr(0);
					dd.setDebettype(0);
					dd.setDebet(0);
					dd.setKreditreskontronr(0);
					dd.setKreditkontonr(regnskapUtil.getOresDiffKonto());
					dd.setKreditkontonavn(RecordNameUtil
							.getKontoNavn(regnskapUtil.getOresDiffKonto()));
					dd.setDebetkontonavn("");
					dd.setKredittype(2);
				}
				dd.setReferansenr(dd.getBilagsnr() + "");
				dd.setTekst(RecordNameUtil.getKontoNavn(regnskapUtil
						.getOresDiffKonto()));
				// The amount is always positive, and the row is put in base currency with rate 1,
				// so valutabelop equals belop.
				dd.setBelop(diff.abs());
				dd.setValutakode(null);
				dd.setValutakurs(BigDecimal.ONE);
				dd.setValutabelop(diff.abs());
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
			// If cloning or filling in the row fails this returns null, which callers treat the
			// same as a balanced voucher.
			return dd;
		}
		return null;
	}

	/**
	 * Sets each line's department in memory only. A line with its own warehouse gets that
	 * warehouse's default department. A line with lagerid zero or below takes the head's warehouse
	 * and its default department. The head lookup runs once per order, but line lookups are not
	 * cached.
	 */
	public static void fixKundesenterAvdeling(
			List<OrdreOppdateringObject> ordreliste) {
		for (int ii = 0; ii < ordreliste.size(); ii++) {
			OrdreOppdateringObject o = ordreliste.get(ii);
			hodeObject h = o.hode;
			int lagerid = h.getLagerid();
			String defaultAvdelingForLagerHode = CustomerCenterUtil
					.getDefaultAvdelingForLager(lagerid);
			List linjer = o.getLinjer().getLinjer();
			for (int i = 0; i < linjer.size(); i++) {

				linjeObject line = (linjeObject) linjer.get(i);
				if (line.getLagerid() > 0) {
					String defaultAvdelingForLagerLinje = CustomerCenterUtil
							.getDefaultAvdelingForLager(line.getLagerid());
					line.setAvdelingid(defaultAvdelingForLagerLinje);
				} else {
					line.setLagerid(lagerid);
					line.setAvdelingid(defaultAvdelingForLagerHode);
				}
			}
		}
	}
}
