/*
 * Handles purchase orders stored as hode rows with linje lines, together with the varefifo stock
 * rows tied to those lines. Lines from a draft are grouped into one order per supplier, and partly
 * received orders are split. The code also posts the received goods to stock, reprices the order
 * lines that the goods are reserved for, and stores printed documents in the CMS. Each static
 * method opens its own jData or DBService and shares no state with the others. The order of calls
 * matters in UpdateInnkjopByHodeid, where every step has to run before the order rows are deleted.
 * The ordretypeid values set and tested here (10010, 10011, 10012, 10020, 10030, 10100, 20000)
 * link these methods together.
 */
package com.garrevex.olfi.modules.innkjop.util;

import com.garrevex.dataObjects.utils.ModelObject;
import com.jgoodies.binding.beans.Model;
import com.garrevex.cms.core.CmsDbTools;
import com.garrevex.core.Workbench;
import com.garrevex.core.config.ResourceManager;
import com.garrevex.core.exceptions.NotFoundException;
import com.garrevex.dataObjects.hodeObject;
import com.garrevex.dataObjects.innkjopstathodeObject;
import com.garrevex.dataObjects.linjeObject;
import com.garrevex.dataObjects.meldingObject;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.dataObjects.statlinjeObject;
import com.garrevex.dataObjects.utils.ModelList;
import com.garrevex.dataObjects.utils.ObjectDataKey;
import com.garrevex.dataObjects.varefifoObject;
import com.garrevex.dataObjects.varejusteringObject;
import com.garrevex.db.DBService;
import com.garrevex.db.IDBroker;
import com.garrevex.db.jData;
import com.garrevex.gui.utilities.TextUtil;
import com.garrevex.olfi.modules.innkjop.deliverydate.DeliveryDateUtil;
import com.garrevex.olfi.modules.innkjop.options.InnkjopSettingsController;
import com.garrevex.olfi.modules.klargjoring.PlukkeLinje;
import com.garrevex.olfi.modules.lager.LagerUtil;
import com.garrevex.olfi.modules.lager.fifo;
import com.garrevex.olfi.modules.lager.fifoUtils;
import com.garrevex.olfi.modules.lager.fifolog.FifoLogger;
import com.garrevex.olfi.modules.lager.vareBevegelse;
import com.garrevex.olfi.modules.ordre.OrdreDAO;
import com.garrevex.olfi.modules.ordre.utils.OrdreUtils;
import com.garrevex.olfi.modules.report.printer.reportQue;
import com.garrevex.olfi.modules.report.reportUtil;
import com.garrevex.olfi.modules.utvalg.parameters;
import com.garrevex.olfi.modules.varer.pris.FifoKost;
import com.garrevex.olfi.modules.varer.utils.vareUtil;

import java.lang.reflect.InvocationTargetException;
import java.math.BigDecimal;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Hashtable;
import java.util.List;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperPrint;

import org.apache.commons.beanutils.BeanUtils;

/**
 * Has only static methods. Each jData query object opened here is closed in a finally block, even
 * when the method returns early or throws.
 */
public class InnkjopUtils {

	/**
	 * Returns 0 when no hode row has this hodeid, so 0 means both "no number" and "not found".
	 */
	public static int getInnkjopsnr(int hodeid) {
		jData jdata = new jData();
		try {
		jdata.query("select innkjopsnr as id from hode where hodeid = " + hodeid);
		if (!jdata.gotoFirst()) return 0;
		return jdata.getPropertyint("id");
		} finally {
			jdata.close();
		}
	}

	/**
	 * Returns 0 when the line is missing, the same as the other getters that take an id.
	 */
	public static int getHodeIdFromLinjeid(int linjeid) {
		jData jdata = new jData();
		try {
			jdata.query("select hodeid from linje where linjeid="+ linjeid);
			if (!jdata.gotoFirst()) return 0;
			return jdata.getPropertyint("HODEID");
		} finally {
			jdata.close();
		}
	}

	/**
	 * Unlike the other getters, a missing purchase number throws NotFoundException instead of
	 * returning 0.
	 */
	public static int getHodeIdFromInnkjopsnr(int innkjopsNr) throws NotFoundException {
		jData jdata = new jData();
		try {
			jdata.query("SELECT HODEID FROM hode WHERE INNKJOPSNR = " + innkjopsNr);
			if (!jdata.gotoFirst()) throw new NotFoundException("INNKJOPSNR", "hode");
			return jdata.getPropertyint("HODEID");
		} finally {
			jdata.close();
		}
	}

	/**
	 * Counts the hode's lines that have a varefifo row with status2 = 2. splittAndSlettInnkjop
	 * deletes the order only when this count is 0. A query that yields no row also gives 0.
	 */
	public static int kanSletteInnkjopsordre(int hodeid) {
		int retur = 0;
		jData jdata = new jData();
		try {
			jdata.query("SELECT count(linje.linjeid) as ant FROM linje, varefifo where linje.linjeid=varefifo.innkjoplinjeid and linje.hodeid="+ hodeid +" and status2=2");
			if (jdata.gotoFirst()) retur = jdata.getPropertyint("ant");
		} finally {
			jdata.close();
		}
		return retur;
	}

	/**
	 * Reads kundeid, which on a purchase hode holds the supplier. Gives 0 when no hode has this
	 * innkjopsnr.
	 */
	public static  int getReskontroIdFromInnkjopsnr(int innkjopsnr) {
		jData jdata = new jData();
		try {
		jdata.query("select kundeid as id from hode where innkjopsnr = " + innkjopsnr);
		if (!jdata.gotoFirst()) return 0;
		return jdata.getPropertyint("id");
		} finally {
			jdata.close();
		}
	}

	/**
	 * Gives an empty string, not null, both when no hode matches and when the name column is
	 * empty.
	 */
	public static  String getReskontroNavnFromInnkjopsnr(int innkjopsnr) {
		jData jdata = new jData();
		try {
		jdata.query("select navn as id from hode where innkjopsnr = " + innkjopsnr);
		if (!jdata.gotoFirst()) return "";
		return jdata.getPropertyNotNull("id");
		} finally {
			jdata.close();
		}
	}


	/**
	 * Puts draft lines onto purchase orders, one order per supplier (leverandorid). When ny is
	 * false, lines join an existing order of type status for that supplier. Otherwise a new order
	 * is created on the first line of each supplier, and later lines of the same supplier in ob
	 * join it.
	 */
	public static void transferToHode(Object[] ob, boolean ny, int status) throws Exception {
        DBService<linjeObject> s = new DBService<>(linjeObject.class);
        // This pass only prints lines whose original hash differs from the stored row. It changes
        // nothing and never stops the transfer.
        for (Object object : ob) {
			linjeObject l = (linjeObject) object;
			String orginalHash = l.getOrginalHash();
			linjeObject objectbyId = s.getObjectbyId(l.getLinjeid());
			String orginalHash1 = objectbyId.getOrginalHash();
			if (orginalHash == null ? orginalHash1 != null : !orginalHash.equals(orginalHash1)) {
				System.out.println("1."+l.toString());
				System.out.println("2."+objectbyId.toString());
			}
		}
		// Maps supplier id (Integer) to hodeid (String). It is filled from the database only when
		// ny is false, and new orders are added to it further down.
		Hashtable t = new Hashtable<>();
		if (!ny) {
			jData jdata = new jData();
			try {
			jdata.query("SELECT hodeid,kundeid FROM hode where ordretypeid = " + status);
			if (jdata.gotoFirst()) {
				do {
					// When several orders of this type exist for one supplier, only the first row
					// returned is kept, so all lines go to that order.
					if (!t.containsKey(new Integer(jdata.getPropertyint("kundeid")))) {
						t.put(new Integer(jdata.getPropertyint("kundeid")), jdata.getPropertyString("hodeid"));
					}
				} while (jdata.gotoNext());
			}
			} finally {
				jdata.close();
			}
		}
		for (int i = 0; i < ob.length; i++) {
			OrdreDAO ordre = new OrdreDAO();
			ordre.setInnkjop(true);
			int lev;
			linjeObject l = (linjeObject) ob[i];
			lev = l.getLeverandorid();
			// Lines without a supplier (leverandorid 0) are skipped and are not saved by this
			// method.
			if (lev != 0) {
				if (t.containsKey(new Integer(lev))) {
					// Loads the existing order, so that the currency factor and momskode read
					// below come from the stored header.
					ordre.hente(ModelObject.DATA_EQUAL, t.get(new Integer(lev)) + "");

					l.setValutafaktor(((hodeObject) ordre.getModel()).getVfaktor());

					// Each momskode from 1 to 4 selects one mvakode (1→4, 2→7, 3→5, 4→8) with a
					// zero VAT rate. Any other momskode keeps the line's own VAT settings.
					if(((hodeObject) ordre.getModel()).getMomskode()==1){
						l.setMvakodeid(4);
						l.setMvaprosent(BigDecimal.ZERO);
					}
					if(((hodeObject) ordre.getModel()).getMomskode()==2){
						l.setMvakodeid(7);
						l.setMvaprosent(BigDecimal.ZERO);
					}
					if(((hodeObject) ordre.getModel()).getMomskode()==3){
						l.setMvakodeid(5);
						l.setMvaprosent(BigDecimal.ZERO);
					}
					if(((hodeObject) ordre.getModel()).getMomskode()==4){
						l.setMvakodeid(8);
						l.setMvaprosent(BigDecimal.ZERO);
					}

					// Sets the warehouse on the header only; the line keeps its lagerid, which is
					// the one passed to getDefaultLokasjon.
					int lagerid = LagerUtil.getDefaultLagerForVare(l.getVareid());
					((hodeObject) ordre.getModel()).setLagerid(lagerid);
					try {
						// If no default location can be found, the stack trace is printed and the
						// line is still added without a new lokasjonid.
						int lokasjon = LagerUtil.getDefaultLokasjon(l.getVareid(), l.getLagerid());
						l.setLokasjonid(lokasjon);
						System.out.println("Default vareid/lager/lokasjon: " + l.getVareid() + "/" + lagerid + "/" + lokasjon);
					} catch (Exception e) {
						e.printStackTrace();
					}

					ordre.getOrdreLinjer().addLinje(l);
					OrdreUtils.calcLinjeSummer(l);

					// When the delivery date setting is off, the second argument is true; when it
					// is on, false is passed, so the line's own date is used instead of the
					// supplier's date.
					if (!InnkjopSettingsController.isShowDeliveryDate()){
						DeliveryDateUtil.updateEstimatedDeliveryDateOnLinjeAndFifo(l, true);
					} else {
						System.out.println("Bruker levdato innkjøp skal ikke bruke dato fra varelev");
						DeliveryDateUtil.updateEstimatedDeliveryDateOnLinjeAndFifo(l, false);
					}

					// Header totals are recomputed from every line held by the OrdreDAO after the
					// new line has been added.
					OrdreUtils.calcOrdreSummer((hodeObject) ordre.getModel(), ordre.getOrdreLinjer().getLinjer());

					// Saved once so the order and line exist, then saved again after
					// updateLeveringsdatoOnInnkjop so the header's new delivery date is also
					// stored.
					ordre.lagre(ordre.getModel());
					DeliveryDateUtil.updateLeveringsdatoOnInnkjop((hodeObject) ordre.getModel());
					ordre.lagre(ordre.getModel());
				} else {
					// No order is known for this supplier yet, so a blank header is created with
					// the requested type and the supplier as kundeid.
					ordre.ny();
					((hodeObject) ordre.getModel()).setOrdretypeid(status);
					((hodeObject) ordre.getModel()).setKundeid(lev);

					int lagerid = LagerUtil.getDefaultLagerForVare(l.getVareid());
					((hodeObject) ordre.getModel()).setLagerid(lagerid);
					try {
						int lokasjon = LagerUtil.getDefaultLokasjon(l.getVareid(), l.getLagerid());
						l.setLokasjonid(lokasjon);
						System.out.println("Default vareid/lager/lokasjon: " + l.getVareid() + "/" + lagerid + "/" + lokasjon);
					} catch (Exception e) {
						e.printStackTrace();
					}

					// The currency factor and momskode are read after setKundeid, from the header
					// model as it is at that point.
					l.setValutafaktor(((hodeObject) ordre.getModel()).getVfaktor());

					if(((hodeObject) ordre.getModel()).getMomskode()==1){
						l.setMvakodeid(4);
						l.setMvaprosent(BigDecimal.ZERO);
					}
					if(((hodeObject) ordre.getModel()).getMomskode()==2){
						l.setMvakodeid(7);
						l.setMvaprosent(BigDecimal.ZERO);
					}
					if(((hodeObject) ordre.getModel()).getMomskode()==3){
						l.setMvakodeid(5);
						l.setMvaprosent(BigDecimal.ZERO);
					}
					if(((hodeObject) ordre.getModel()).getMomskode()==4){
						l.setMvakodeid(8);
						l.setMvaprosent(BigDecimal.ZERO);
					}

					ordre.getOrdreLinjer().addLinje(l);
					OrdreUtils.calcLinjeSummer(l);

					if (!InnkjopSettingsController.isShowDeliveryDate()){
						DeliveryDateUtil.updateEstimatedDeliveryDateOnLinjeAndFifo(l, true);
					} else {
						System.out.println("Bruker levdato innkjøp skal ikke bruke dato fra varelev");
						DeliveryDateUtil.updateEstimatedDeliveryDateOnLinjeAndFifo(l, false);
					}

					OrdreUtils.calcOrdreSummer((hodeObject) ordre.getModel(), ordre.getOrdreLinjer().getLinjer());

					ordre.lagre(ordre.getModel());
					DeliveryDateUtil.updateLeveringsdatoOnInnkjop((hodeObject) ordre.getModel());
					ordre.lagre(ordre.getModel());
					// Records the new hodeid so later lines from the same supplier in ob take the
					// branch above and join this order.
					t.put(new Integer(lev), ((hodeObject) ordre.getModel()).getHodeid() + "");
				}
			}
		}
	}


	/**
	 * Checks whether the order is fully received. If so, it resets each stock-managed line's
	 * ordered quantity to what is still in stock and gives the header ordretypeid 10030. Every
	 * path returns false, so callers get their effect only from these side effects.
	 */
	public static boolean alleVarerMotatt(int hodeid) {
		boolean retur = false;
		BigDecimal mangler = BigDecimal.ZERO;
		jData jdata = new jData();
		try {
			// Sums the varefifo quantities with innkjopstatus above 1 on this order's lines. Any
			// non-zero sum ends the check with retur false.
			jdata.query("SELECT sum(varefifo.antall) as ant FROM linje , varefifo where linje.linjeid=varefifo.innkjoplinjeid and innkjopstatus > 1 and linje.hodeid=" + hodeid);
			if (jdata.gotoFirst()) mangler = jdata.getPropertyBigDecimalNotNull("ant");
			if (mangler.compareTo(BigDecimal.ZERO) == 0) {
				// For lines without stock management, compares ordered with delivered. Example:
				// ordered 5 and delivered 5 give 0, which counts as fully received.
				jdata.query("select sum(linje.ANTALLBESTILT - linje.ANTALLLEVERT) as antall FROM linje where hodeid =" + hodeid + " and linje.LAGERSTYRING=0 group by hodeid");
				// When there are no non-stock lines, the grouped query returns no row, and that
				// also counts as fully received.
				if (jdata.gotoFirst()) {
					BigDecimal ant = jdata.getPropertyBigDecimal("antall");
					if (ant.compareTo(BigDecimal.ZERO) == 0) retur = true;
					else retur = false;
				} else retur = true;
			}
		} finally {
			jdata.close();
		}
		if (!retur) return false;
		DBService ld = new DBService(linjeObject.class);
		ld.addWhere("HODEID", "" + hodeid, "=");
		ld.useLimit(false);
		ModelList ml = ld.getAll(false);
		jdata = new jData();
		try {
			for (int i = 0; i < ml.getAntLinjer(); i++) {
				// Only stock-managed lines are updated. The quantity comes from varefifo rows with
				// innkjopstatus 1 on that line.
				if (((linjeObject) ml.getLinje(i)).getLagerstyring()) {
					BigDecimal m = BigDecimal.ZERO;
					jdata.query("SELECT sum(varefifo.antall) as ant FROM  varefifo where innkjopstatus = 1 and varefifo.innkjoplinjeid=" + ((linjeObject) ml.getLinje(i)).getLinjeid());
					if (jdata.gotoFirst()) m = jdata.getPropertyBigDecimal("ant");
					// The ordered quantity is overwritten only when antallbestiltopr is zero or
					// positive. The line is saved either way.
					if (((linjeObject) ml.getLinje(i)).getAntallbestiltopr().compareTo(BigDecimal.ZERO) != -1) {
						((linjeObject) ml.getLinje(i)).setAntallbestilt(m);
					}
					ld.lagre(ml.getLinje(i));
				}
			}
		} finally {
			jdata.close();
		}
		DBService hd = new DBService(hodeObject.class);
		hd.hente(ModelObject.DATA_EQUAL, "" + hodeid);
		// The status is set only when the header row really exists.
		if (((ObjectDataKey) hd.getModel()).getDbkey() != null) {
			((hodeObject) hd.getModel()).setOrdretypeid(10030);
			hd.lagre(hd.getModel());
		}
		return false;
	}

	/**
	 * Splits off the unreceived rest of an order and can also delete the rest. Returns a message
	 * for the user, or an empty string when the hode is missing or already has ordretypeid 10030.
	 */
	public static String splittAndSlettInnkjop(int hodeid, boolean isSlettResterendeInnkjop) {

		DBService hdMain = new DBService(hodeObject.class);
		hdMain.hente(ModelObject.DATA_EQUAL, "" + hodeid);
		if (((ObjectDataKey) hdMain.getModel()).getDbkey() == null) return "";
		hodeObject ho = (hodeObject) hdMain.getModel();
		if (ho.getOrdretypeid() == 10030) return "";

		String info = "";
		int ordrenr = ho.getOrdrenr();

		Boolean isSplit = false;

		// If nothing was split, the whole order stays as it is and is only given type 10012 and
		// saved.
		if (splitInnkjop(ho)) {
			info = ResourceManager.getString("olfi.i.splitData.message");
			isSplit = true;
		} else {
			ho.setOrdretypeid(10012);
			DBService db = new DBService(hodeObject.class);
			db.lagre(ho);
			info = ResourceManager.getString("olfi.i.splitData.noDataToSplit.message");

		}

		if(isSlettResterendeInnkjop) {
			int hodeidForSlett = 0;

			if(isSplit) {
				/*
				 * Dersom den er splittet så skal vi slette innkjøpet for restlinjene.
				 * Da må vi finne hodeid til den nyregistrerte restordrene først:
				 * - Innkjøpsordre (10012) med samme ordrenr.
				 */
				DBService<hodeObject> hdSplitt = new DBService<>(hodeObject.class);
				// The rest order created by splitInnkjop has type 10012 and the same ordrenr as
				// the original. The first match is taken.
				hdSplitt.addPersistentWhere("ordretypeid", 10012, "=");
				hdSplitt.addPersistentWhere("ordrenr", ordrenr, "=");
				List<hodeObject> hodeObjList = hdSplitt.getResult();

				// If no rest order is found, hodeidForSlett stays 0 and the deletion block below
				// is skipped.
				if (!hodeObjList.isEmpty()) {
					hodeidForSlett = hodeObjList.get(0).getHodeid();
				}
			} else {
				/*
				 * Den splittet den ikke fordi det var ingenting å splitte på.
				 * Eventuell restlinjer skal vi da slette direkte på denne.
				 */
				hodeidForSlett = hodeid;
			}

			System.out.println("----- hodeid for slette: " + hodeidForSlett);

			if (hodeidForSlett > 0) {
				// Two checks must both pass: the fifo rows may be deleted, and no line has a
				// varefifo row with status2 = 2. Each check that fails adds its own message to
				// info.
				if (fifoUtils.kanSletteFifoRecordForInnkjop(hodeidForSlett)){
					if (kanSletteInnkjopsordre(hodeidForSlett) == 0) {
						System.out.println("----- START ----  Sletter Resterende Innkjøp med hodeid: " + hodeidForSlett + "...");
						OrdreDAO dao = new OrdreDAO();
						dao.setInnkjop(true);
						dao.slett(hodeidForSlett);
						// Resets the DAO presentation's change flag after the delete.
						dao.getPresentation().resetChanged();
						System.out.println("----- FINISH ----  Resterende Innkjøp er slettet, hodeid: " + hodeidForSlett);
						info = info + "\n\nResterende Innkjøp er slettet";
					} else info = info + "\n\nKan ikke slette Resterende Innkjøp";
				} else {
					info = info + "\n\nKan ikke slette Resterende Innkjøp, det er knyttet mot en eller flere ordre.\nFrigjør Ordre først.";
				}
			}
		}

		return info;
	}

	public static void godkjennInnkjopLinjerFraLinjeKladd(Object[] linjer, boolean reserver) {
		DBService hd = new DBService(hodeObject.class);
		hd.addPersistentWhere("ordretypeid", "10011", "=");
		hd.hente(ModelObject.DATA_FIRST, "0");
		if (((ObjectDataKey) hd.getModel()).getDbkey() == null) {
			hodeObject o = new hodeObject();
			o.setOrdretypeid(10011);
			hd.setCurrentModel(o);
			hd.lagre(hd.getModel());
			hd.getPresentation().resetChanged();
		}
		int hodeid = ((hodeObject) hd.getModel()).getHodeid();
		DBService ld = new DBService(linjeObject.class);

		for (int i = 0; i < linjer.length; i++) {
			linjeObject l = (linjeObject) linjer[i];
			l.setHodeid(hodeid);
			ld.lagre(l);
			if (((hodeObject) hd.getModel()).getOrdretypeid() >= 10010) {
				if (l.getLinjeid() != 0) fifo.add_removeFromFifoInnkjop(l, reserver);

				try {
					DeliveryDateUtil.setEstimatedDeliveryDateOnVarefifo(l);
				} catch (SQLException ex) {
					ex.printStackTrace();
				}
			}
		}
	}

	/**
	 * Moves each line's undelivered quantity to a new rest order of type 10012 and cuts the
	 * original line down to the delivered quantity. Returns true only when the rest order was
	 * created. Returns false when nothing at all was delivered, and also when every line is fully
	 * delivered.
	 */
	public static boolean splitInnkjop(hodeObject o) {
		boolean retur = false;
		hodeObject restOrdre = null;

		try {
			restOrdre = (hodeObject) BeanUtils.cloneBean(o);
		} catch (NoSuchMethodException ex) {
		} catch (InvocationTargetException ex) {
		} catch (InstantiationException ex) {
		} catch (IllegalAccessException ex) {
		}
		System.out.println("----- SPLITTER hode: " + o.getHodeid());
		// Clearing hodeid and dbkey makes the first save of the clone insert a new header instead
		// of overwriting the original.
		restOrdre.setHodeid(0);
		restOrdre.setDbkey(null);
		restOrdre.setOrdretypeid(10012);
		restOrdre.setRestordre(true);

		ModelList restLinjer = new ModelList();
		DBService ld = new DBService(linjeObject.class);
		ld.addWhere("HODEID", "" + o.getHodeid(), "=");
		ld.useLimit(false);
		ModelList ml = ld.getAll(false);

		BigDecimal resttot = BigDecimal.ZERO;
		BigDecimal besttot = BigDecimal.ZERO;


		for (int i = 0; i < ml.getAntLinjer(); i++) {
			linjeObject linje = (linjeObject) ml.getLinjer().get(i);
			// Example: ordered 10, delivered 4 gives rest 6, so the rest line is ordered 6 with 0
			// delivered, and the original keeps 4.
			BigDecimal rest = linje.getAntallbestilt().subtract(linje.getAntalllevert());
			resttot = resttot.add(rest);
			besttot = besttot.add(linje.getAntallbestilt());
			// Only lines with a positive rest are split; fully delivered lines stay unchanged on
			// the original order.
			if (rest.compareTo(BigDecimal.ZERO) == 1) {
				linjeObject restLinje = null;
				try {
					restLinje = (linjeObject) BeanUtils.cloneBean(linje);
				} catch (NoSuchMethodException ex1) {
				} catch (InvocationTargetException ex1) {
				} catch (InstantiationException ex1) {
				} catch (IllegalAccessException ex1) {
				}
				restLinje.setDbkey(null);

				if (restLinje.getAntall_1().compareTo(BigDecimal.ZERO) != 0)
					linje.setAntall_1(rest.divide(linje.getEnhetsfaktor(), 2, BigDecimal.ROUND_HALF_UP));
				else linje.setAntall_1(BigDecimal.ZERO);
				// Quantities in units are rest divided by enhetsfaktor, rounded half-up to 2
				// decimals. Example: rest 6 with factor 2 gives 3.00. A field that was zero stays
				// zero.
				restLinje.setAntallbestilt(rest);
				if (restLinje.getAntall_1().compareTo(BigDecimal.ZERO) != 0)
					restLinje.setAntall_1(rest.divide(restLinje.getEnhetsfaktor(), 2, BigDecimal.ROUND_HALF_UP));
				else restLinje.setAntall_1(BigDecimal.ZERO);
				restLinje.setAntalllevert(BigDecimal.ZERO);
				if (restLinje.getAntall().compareTo(BigDecimal.ZERO) != 0)
					restLinje.setAntall(rest.divide(restLinje.getEnhetsfaktor(), 2, BigDecimal.ROUND_HALF_UP));
				else restLinje.setAntall(BigDecimal.ZERO);
				restLinjer.setLinje(restLinje);

				if (linje.getAntall_1().compareTo(BigDecimal.ZERO) != 0)
					linje.setAntall_1(linje.getAntalllevert().divide(linje.getEnhetsfaktor(), 2, BigDecimal.ROUND_HALF_UP));
				else linje.setAntall_1(BigDecimal.ZERO);
				// The original line's ordered quantity is reduced to the delivered quantity, and
				// its rest is cleared.
				linje.setAntallbestilt(linje.getAntalllevert());
				linje.setAntallrest(BigDecimal.ZERO);
				if (linje.getAntall_1().compareTo(BigDecimal.ZERO) != 0)
					linje.setAntall_1(linje.getAntalllevert().divide(linje.getEnhetsfaktor(), 2, BigDecimal.ROUND_HALF_UP));
				else linje.setAntall_1(BigDecimal.ZERO);
			}
		}

		// The totals are equal only when no line has any delivery, so the whole order is left as
		// it is.
		if (resttot.compareTo(besttot) == 0) {
			System.out.println("------- FINISHED splitt: ingen MOTTATT Inkjøp til splitt; - alt skal RESTES på originale Innkjøp ! ");
			return false;
		}

		if (restLinjer.getAntLinjer() != 0) {
			DBService hd = new DBService(hodeObject.class);
			// The header is saved before the lines so it has a hodeid; the lines need it before
			// they are saved.
			hd.lagre(restOrdre);
			System.out.println("------- lagret REST Innkjøp: " + restOrdre.getHodeid());
			DBService ldd = new DBService(linjeObject.class);
			jData jdata = new jData();
			try {
				for (int i = 0; i < restLinjer.getAntLinjer(); i++) {
					linjeObject linje = (linjeObject) restLinjer.getLinjer().get(i);
					linje.setHodeid(restOrdre.getHodeid());
					int linjeid = linje.getLinjeid();
					// Setting linjeid to 0 makes the save insert a new row. The old id is kept to
					// move the fifo rows.
					linje.setLinjeid(0);
					OrdreUtils.calcLinjeSummer(linje);
					ldd.lagre(linje);
					// Varefifo rows with INNKJOPSTATUS 3 on the old line are moved to the new rest
					// line; rows with other statuses stay on the original line.
					jdata.queryUpdateIntNoWarning("UPDATE varefifo SET INNKJOPLINJEID='" + linje.getLinjeid() + "' WHERE (INNKJOPLINJEID=" + linjeid + " and INNKJOPSTATUS=3) ");
				}
			} finally {
				jdata.close();
			}
			OrdreUtils.calcOrdreSummer(restOrdre, restLinjer.getLinjer());
			hd.lagre(restOrdre);
			// The original lines, including the ones reduced above, are saved again with
			// recomputed sums.
			for (int i = 0; i < ml.getAntLinjer(); i++) {
				linjeObject linje = (linjeObject) ml.getLinjer().get(i);
				OrdreUtils.calcLinjeSummer(linje);
				ldd.lagre(linje);
			}
			OrdreUtils.calcOrdreSummer(o, ml.getLinjer());
			// The original order gets type 10030, the same value that alleVarerMotatt sets and
			// that splittAndSlettInnkjop treats as already done.
			o.setOrdretypeid(10030);
			hd.lagre(o);
			retur = true;
			// The original's CMS relations are copied to the rest order. Each message is then
			// saved with a cleared id and the new hodeid, so the rest order gets its own copies.
			CmsDbTools.copyRelations(o, restOrdre);

			DBService s = new DBService(meldingObject.class);
			s.addPersistentWhere("hodeid", o.getHodeid(), "=");
			List<meldingObject> messages = s.getAll(false).getLinjer();
			for (meldingObject object : messages) {
				object.setDbkey(null);
				object.setMeldingid(0);
				object.setHodeid(restOrdre.getHodeid());
				s.lagre(object);
			}
		}

		System.out.println("------- FINISHED splitt");
		return retur;
	}

	/**
	 * Replaces the stored XML of the purchase document found by its PURCHASENBR property, or
	 * creates one when none exists. Errors are only printed.
	 */
	public static void updatePurchaseToCms(hodeObject h, JasperPrint p) {
		try {
			byte[] x = reportUtil.exportXML(p);
			rep_nodeObject r = new rep_nodeObject();
			Collection<rep_nodeObject> r2 = CmsDbTools.getNodesByProperty("PURCHASENBR", h.getInnkjopsnr() + "");
			if (r2.size() != 0) {
				// When several nodes have the same purchase number, only the first one returned is
				// updated.
				r = r2.toArray(new rep_nodeObject[0])[0];
				CmsDbTools.insertUpdateBinaryData(r, x);
			} else savePurchaseToCms(h, p);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Sets type 10020 on the given header object only; this method does not save the header. The
	 * report is then printed and stored in the CMS.
	 */
	public static rep_nodeObject storePurcaseReport(hodeObject hode) {
		hode.setOrdretypeid(10020);
		reportQue reportQueue = new reportQue(); // lage en liste skriver
		// The report form (blankett) is chosen from the supplier and currency of the order.
		int blankett = reportUtil.getBlankettkodeFromLeverandor(hode.getKundeid(), hode.getValutaid());
		parameters p = new parameters();
		reportQueue.addReport(reportUtil.innkjop, blankett, "hode.hodeid", hode.getHodeid(), p);
		rep_nodeObject doc = savePurchaseToCms(hode, reportQueue.getReport()); // lagre hva som ble skrevet ut
		return doc;
	}

	/**
	 * Stores the exported report as a new CMS node under the purchase folder. The node is linked
	 * to the order and the supplier and tagged with the purchase number, which is how
	 * updatePurchaseToCms and saveMottakslisteToCms find it. Returns null if the export fails
	 * before the node is created.
	 */
	public static rep_nodeObject savePurchaseToCms(hodeObject h, JasperPrint p) {
		rep_nodeObject document = null;
		try {
			byte[] x = reportUtil.exportXML(p);

			document = new rep_nodeObject();
			document.setName("Purchase_" + h.getInnkjopsnr() + ".jrpxml");
			document.setDescription(TextUtil.escapeIllegalJcrChars("Kopi av innkjøp " + h.getInnkjopsnr()));
			document.setParentpath("/garrevexRoot/garrevexClient/purchase");
			document.setPath("/garrevexRoot/garrevexClient/purchase/" + document.getName());
			CmsDbTools.saveCmsNode(document, x);
			CmsDbTools.addCategory(document, "PURCHASE");
			CmsDbTools.insertRelation(document, h);
			CmsDbTools.addRelation(document.getNode_id(), "" + h.getKundeid(), "leverandor");
			CmsDbTools.addProperty(document, "PURCHASENBR", "" + h.getInnkjopsnr());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return document;
	}

	/**
	 * Stores a receiving list (mottaksliste) in the CMS and links it to the order, the supplier,
	 * any ledger entries of the update, the stock movements just registered, and the purchase
	 * document.
	 */
	public static void saveMottakslisteToCms(hodeObject h, JasperPrint p, int oppdateringsnr) throws Exception {

		// Beregne dato/klokkeslett for 20 sekunder siden, for finne mottaksliste
		Calendar b = Calendar.getInstance();
		// The time 20 seconds back is used both in the document name and as the lower limit on
		// regdato when looking for the movements registered by this receipt. Movements older than
		// that window are not linked.
		b.add(Calendar.SECOND, -20);
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String qsql = "'" + dateFormat.format(b.getTime()) + "'";

		SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy HH_mm");
		String dato = sdf.format(b.getTime());

		byte[] x = null;
		try {
			// If the export fails, x stays null and the node is still saved.
			x = reportUtil.exportXML(p);
		} catch (JRException ex) {
			ex.printStackTrace();
		}

		rep_nodeObject document = new rep_nodeObject();
		document.setName("Mottaksliste_" + h.getFakturanr() + "_" + dato + ".jrpxml");
		document.setDescription(TextUtil.escapeIllegalJcrChars("Mottaksliste utført av " + Workbench.getUser().getNavn() + ", " + dato));
		document.setParentpath("/garrevexRoot/garrevexClient/mottaksliste");
		document.setPath("/garrevexRoot/garrevexClient/mottaksliste/" + document.getName());
		CmsDbTools.saveCmsNode(document, x);
		CmsDbTools.addCategory(document, "MOTTAKSLISTE");
		CmsDbTools.insertRelation(document, h);
		CmsDbTools.addRelation(document.getNode_id(), "" + h.getKundeid(), "leverandor");


		if (oppdateringsnr != 0) { // koble til reskontro hvis ajourhold
			jData d = new jData();
			try {
				// One archive relation is made for each distinct year, period and voucher number
				// posted with this update number.
				d.query("select distinct foringsaar,BILAGSNR,FORINGSPERIODE from kontoposter where OPPDATERINGSNR=" + oppdateringsnr);
				if (d.gotoFirst()) {
					do {
						CmsDbTools.insertArchiveRelations(d.getPropertyint("foringsaar"), d.getPropertyint("FORINGSPERIODE"), d.getPropertyint("BILAGSNR"), oppdateringsnr, document.getNode_id());
					} while (d.gotoNext());
				}
			} finally {
				d.close();
			}
		}

		Collection<rep_nodeObject> r2 = CmsDbTools.getNodesByProperty("PURCHASENBR", h.getInnkjopsnr() + "");
		rep_nodeObject rx = null;
		// Uses the first purchase document with this purchase number, if any exists.
		if (r2.size() != 0) rx = r2.toArray(new rep_nodeObject[0])[0];

		jData jdata = new jData();
		try {
			// Picks the receipt movements (bevegtxtid 17) for this supplier and purchase number
			// that were registered after the time computed above.
			jdata.query("select varebevegelseid from varebevegelse where bevegtxtid=17 and reskontronr = " + h.getKundeid() + " and innkjopsnr = " + h.getInnkjopsnr() + " and regdato > " + qsql + "");
			if (jdata.gotoFirst()) {
				do {
					CmsDbTools.addRelation(document.getNode_id(), jdata.getPropertyString("varebevegelseid"), "varebevegelse");
					// When a purchase document exists, it is linked both ways with the receiving
					// list on each movement row found, and also linked to each movement.
					if(rx!=null) {
						CmsDbTools.addRelation(rx, document);
						CmsDbTools.addRelation(document, rx);
						CmsDbTools.addRelation(rx.getNode_id(), jdata.getPropertyString("varebevegelseid"), "varebevegelse");
					}
				} while (jdata.gotoNext());
			}
		} finally {
			jdata.close();
		}
	}

	/**
	 * For each varefifo row on the lines of an order of type 10100 or 10030, reprices the order
	 * line that the row's own hodeid and linjeid point to. Always returns true.
	 */
	public static boolean oppdaterePriser(int hodeid) {

		jData jdata = new jData();
		try {
			jdata.query("SELECT varefifo.varefifoid, varefifo.linjeid as linjeid, varefifo.hodeid as hodeid,varefifo.kostpris as kostpris, varefifo.antall as antall FROM varefifo, linje, hode where  varefifo.innkjoplinjeid = linje.linjeid and linje.hodeid=hode.hodeid and hode.hodeid=" + hodeid + " and ( hode.ordretypeid = " + 10100 + " or hode.ordretypeid = " + 10030 + ")");
			if (jdata.gotoFirst()) {
				do {
					oppdaterKostPriser(jdata.getPropertyint("hodeid"), jdata.getPropertyint("linjeid"), jdata.getPropertyBigDecimalNotNull("antall"), jdata.getPropertyBigDecimalNotNull("kostpris"));
				} while (jdata.gotoNext());
			}
		} finally {
			jdata.close();
		}


		return true;
	}

	/**
	 * Updates the cost of the line given by hodeid and linjeid with the new quantity and cost. If
	 * that line no longer exists in linje, the same ids are looked up in statlinje. If neither
	 * exists, nothing is changed.
	 */
	public static void oppdaterKostPriser(int hodeid, int linjeid, BigDecimal antall, BigDecimal kostpris) {
		System.err.println("------------ oppdaterer priser --------------------");
		DBService<linjeObject> sl = new DBService<>(linjeObject.class);
		sl.addPersistentWhere("hodeid", hodeid + "", "=");
		sl.addPersistentWhere("linjeid", linjeid + "", "=");
		sl.hente(ModelObject.DATA_FIRST, "");
		linjeObject linje = sl.getModel();
		if (linje.getDbkey() != null) {
			// A line with nothing delivered takes this quantity as delivered, so getNyKost gives
			// the new cost alone.
			if (linje.getAntalllevert().compareTo(BigDecimal.ZERO) == 0) linje.setAntalllevert(antall);
			linje.setKostpris(getNyKost(linje.getAntalllevert(), antall, linje.getKostpris(), kostpris, linje.getAntall()));
			sl.lagre(sl.getModel());
		} else {
			DBService<statlinjeObject> slx = new DBService<>(statlinjeObject.class);
			slx.addPersistentWhere("stathodeid", hodeid + "", "=");
			slx.addPersistentWhere("linjeid", linjeid + "", "=");
			slx.hente(ModelObject.DATA_FIRST, "");
			statlinjeObject linjeStat = slx.getModel();
			if (linjeStat.getDbkey() != null) {
				linjeStat.setKostpris(getNyKost(linjeStat.getAntalllevert(), antall, linjeStat.getKostpris(), kostpris, linjeStat.getAntall()));
				slx.lagre(slx.getModel());
			}
		}
	}

	/**
	 * Weighted average cost: ((delivered − this quantity) × old cost + this quantity × new cost) ÷
	 * delivered, rounded half-up to 2 decimals. Example: delivered 10, this 4, old 100, new 130
	 * gives (600 + 520) ÷ 10 = 112.00.
	 */
	private static BigDecimal getNyKost(BigDecimal totalantLevert, BigDecimal detteant, BigDecimal gammelKost, BigDecimal nykost, BigDecimal totalantBestilt) {
		BigDecimal tot = BigDecimal.ZERO, kost = BigDecimal.ZERO;
		try {
			BigDecimal organt = totalantLevert.subtract(detteant);
			tot = tot.add(organt.multiply(gammelKost));
			tot = tot.add(nykost.multiply(detteant));
			// When delivered is 0 the division throws. The error is printed with the quantities
			// and ZERO is returned as the cost.
			kost = tot.divide(totalantLevert, 2, BigDecimal.ROUND_HALF_UP);
		} catch (Exception e) {
			e.printStackTrace();
			System.err.println("Gikk i feil ved beregning av ny kost. levertAnt:" + totalantLevert + " bestiltAnt:" + totalantBestilt);
		}
		return kost;
	}

	/**
	 * The lines are deleted before the header row. No varefifo rows are touched here.
	 */
	public static void sletteInnkjopOrdre(int hodeid) {
		jData jdata = new jData();
		try {
		jdata.queryUpdateIntNoWarning("DELETE FROM linje WHERE hodeid = " + hodeid);
		jdata.queryUpdateIntNoWarning("DELETE FROM hode WHERE hodeid = " + hodeid);
		} finally {
			jdata.close();
		}
	}

	/**
	 * Goes through the same varefifo rows as oppdaterePriser and posts each one to stock with
	 * doFifoTransaction. Always returns true.
	 */
	public static boolean doVareTransaksjoner(int hodeid) {
		jData jdata = new jData();
		try {
			jdata.query("SELECT varefifo.varefifoid,varefifo.vareid,linje.belop as lkost, varefifo.linjeid as linjeid, varefifo.hodeid as hodeid,varefifo.kostpris as kostpris, varefifo.antall as antall FROM varefifo, linje, hode where  varefifo.innkjoplinjeid = linje.linjeid and linje.hodeid=hode.hodeid and hode.hodeid=" + hodeid + " and ( hode.ordretypeid = " + 10100 + " or hode.ordretypeid = " + 10030 + ")");
			if (jdata.gotoFirst()) {
				do {
					System.out.println("Her har jeg fifoID: "+jdata.getPropertyint("varefifoid")+jdata.getPropertyString("vareid"));
					int id = jdata.getPropertyint("varefifoid");
					doFifoTransaction(id);
				} while (jdata.gotoNext());
			}
		} finally {
			jdata.close();
		}
		return true;
	}

	/**
	 * Turns one received varefifo row into a stock movement. If the row has no live target, it is
	 * logged as sold and deleted. Otherwise it is kept as free stock. Any exception is printed and
	 * stops only this row.
	 */
	public static void doFifoTransaction(int fifoid) {
		try {
			DBService data = new DBService(varefifoObject.class);
			data.hente(ModelObject.DATA_EQUAL, fifoid + "");
			if (((ObjectDataKey) data.getModel()).getDbkey() != null) {
				boolean b = false;
				if (((varefifoObject) data.getModel()).getHodeid() != 0) {
					DBService hd = new DBService(hodeObject.class);
					hd.hente(ModelObject.DATA_EQUAL, ((varefifoObject) data.getModel()).getHodeid() + "");
					// The row is consumed when its hodeid points to a missing header, or to an
					// order of type 20000 whose line is marked kostnadsfort.
					if(((ObjectDataKey) hd.getModel()).getDbkey()==null) b=true;
					if (((hodeObject) hd.getModel()).getOrdretypeid() == 20000) {
						jData d = new jData();
						try {
							d.query("select 1 from linje where kostnadsfort=1 and linjeid="+((varefifoObject) data.getModel()).getLinjeid());
							if(d.gotoFirst()) b=true;
						} finally{
							d.close();
						}
					}
				}
				// Consumed branch: the movement uses the innkjopsordre movement text and the row
				// is deleted. Other branch: the plain innkjop text is used and the row is kept.
				if (b) {
					varejusteringObject vj = new varejusteringObject();
					// The varejusteringid field carries the fifo row's hodeid. The unit is always
					// STK.
					vj.setVarejusteringid(((varefifoObject) data.getModel()).getHodeid());
					vj.setAntall(((varefifoObject) data.getModel()).getAntall());
					vj.setBelop(((varefifoObject) data.getModel()).getSumkost());
					vj.setBevegtxtid(vareUtil.bevegtxtid_innkjopsordre);
					vj.setBevegtxtnavn(vareUtil.getVareBevegelseTxt(vareUtil.bevegtxtid_innkjopsordre));
					vj.setEnhet("STK");
					vj.setKostpris(((varefifoObject) data.getModel()).getKostpris());
					vj.setLagerid(((varefifoObject) data.getModel()).getLagerid());
					vj.setLokasjonid(((varefifoObject) data.getModel()).getLokasjonid());
					vj.setOppdatert(false);
					vj.setSkrevet(false);
					vj.setVareid(((varefifoObject) data.getModel()).getVareid());
					vareBevegelse.registrerBevegelse(vj);
					FifoLogger.createFifoLogRecord(FifoLogger.type_sold,(varefifoObject) data.getModel(), "InnkjopUtils",((varefifoObject) data.getModel()).getKundeid(),((varefifoObject) data.getModel()).getJournalnr());
					// The row is logged before it is deleted. The model still holds its values
					// afterwards, so the vareid can still be read for repricing.
					data.slett(((ObjectDataKey) data.getModel()).getDbkey());
					FifoKost.calculateNewPrice(((varefifoObject) data.getModel()).getVareid());
				} else {
					varejusteringObject vj = new varejusteringObject();
					vj.setVarejusteringid(((varefifoObject) data.getModel()).getHodeid());
					vj.setAntall(((varefifoObject) data.getModel()).getAntall());
					vj.setBelop(((varefifoObject) data.getModel()).getSumkost());
					vj.setBevegtxtid(vareUtil.bevegtxtid_innkjop);
					vj.setBevegtxtnavn(vareUtil.getVareBevegelseTxt(vareUtil.bevegtxtid_innkjop));
					vj.setEnhet("STK");
					vj.setKostpris(((varefifoObject) data.getModel()).getKostpris());
					vj.setLagerid(((varefifoObject) data.getModel()).getLagerid());
					vj.setLokasjonid(((varefifoObject) data.getModel()).getLokasjonid());
					vj.setOppdatert(false);
					vj.setSkrevet(false);
					vj.setVareid(((varefifoObject) data.getModel()).getVareid());
					((varefifoObject) data.getModel()).setStatus2(9999);
					((varefifoObject) data.getModel()).setInnkjopstatus(0);
					// Status2 9999 and innkjopstatus 0 are saved before the movement is
					// registered.
					data.lagre((varefifoObject) data.getModel());
					vareBevegelse.registrerBevegelse(vj);
					FifoKost.calculateNewPrice(((varefifoObject) data.getModel()).getVareid());
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Closes a purchase order in a fixed order. Prices are updated and the statistics copy is made
	 * first. The stock is posted next, because the varefifo query joins linje and hode. The order
	 * rows are deleted last.
	 */
	public static void UpdateInnkjopByHodeid(int hodeid, int oppdateringsnr, int bilagsnr) {

		oppdaterePriser(hodeid);
		InnkjopStattInnkjop.overforInnkjopStatt(hodeid, oppdateringsnr, bilagsnr);
		doVareTransaksjoner(hodeid);
		sletteInnkjopOrdre(hodeid);

	}

	/**
	 * Returns 0 when the count query yields no row.
	 */
	public static int getAntallInnkjop(int ordretypeid) {
		jData d = new jData();
		try {
			d.query("select count(*) as ant from hode where ordretypeid="+ordretypeid);
			if (!d.gotoFirst()) return 0;
			return d.getPropertyint("ant");
		}finally{
			d.close();
		}
	}

	/**
	 * Lists the purchase orders named by this order's lines through INNKJOPSNR. Each distinct
	 * number is looked up as a hodeid. If it is not found, it is looked up in the statistics table
	 * and returned as a copied header marked HISTORIKK with type 88660909. Numbers found in
	 * neither place are left out.
	 */
	public static List<hodeObject> getRelatedInnkjop(hodeObject h) {
		List<hodeObject> hodeList = new ArrayList<>();
		jData d = new jData();
		try {
			d.query("SELECT distinct INNKJOPSNR FROM linje WHERE HODEID = " + h.getHodeid() + " AND INNKJOPSNR > 0");
			if (d.gotoFirst()) {
				do {
					// The INNKJOPSNR value from the line is used directly as the hode id in this
					// lookup.
					hodeObject hode = (hodeObject) DBService.getObjectById(d.getPropertyint("INNKJOPSNR"), hodeObject.class);
					if (hode.getDbkey() == null) {
						DBService s = new DBService(innkjopstathodeObject.class);
						s.addPersistentWhere("innkjopstathodeid", d.getPropertyint("INNKJOPSNR"), "=");
						Model m[] = s.getListFromModel();
						System.out.println("lengde: " + m.length + ", " + d.getPropertyint("INNKJOPSNR"));
						if (m.length != 0) {
							innkjopstathodeObject shode = (innkjopstathodeObject) m[0];
							hodeObject shs = new hodeObject();
							try {
								BeanUtils.copyProperties(shs, shode);
								// hodeid is set from the statistics id after copyProperties, so
								// the returned object carries that id.
								shs.setHodeid(shode.getInnkjopstathodeid());
								shs.setOrdretypeid(88660909);
								shs.setOrdretypenavn("HISTORIKK");
								hodeList.add(shs);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					} else {
						hodeList.add(hode);
					}
				} while (d.gotoNext());
			}
		} finally {
			d.close();
		}
		return hodeList;
	}

	/**
	 * Moves the picked quantities of the given pick lines to a new purchase order for the storage
	 * location given. The original lines keep the rest. Returns true only when at least one pick
	 * line had a positive delivered quantity.
	 */
	public static boolean splitInnkjopBySelectedProducts(hodeObject orgHode, int storage, PlukkeLinje[] pl) {
		boolean retur = false;

		hodeObject newPurchase = new hodeObject();

		try {
			newPurchase = (hodeObject) BeanUtils.cloneBean(orgHode);
		} catch (NoSuchMethodException ex) {
		} catch (InvocationTargetException ex) {
		} catch (InstantiationException ex) {
		} catch (IllegalAccessException ex) {
		}

		// The new order gets a fresh number from IDBroker, used as both ordrenr and innkjopsnr.
		int idc = IDBroker.getInstance().getNextInnkjopID();
		newPurchase.setOrdrenr(idc);
		newPurchase.setInnkjopsnr(idc);

		newPurchase.setHodeid(0);
		newPurchase.setDbkey(null);
		newPurchase.setOrdretypeid(10010);
		newPurchase.setRestordre(false);
		newPurchase.setVaaresref("OrgRef: " + orgHode.getVaaresref());
		// Both orders end up with the same requisition number. If the original has none, its own
		// purchase number is written to it and copied to the new order.
		if(orgHode.getRekvisisjonsnr()!=null && !orgHode.getRekvisisjonsnr().isEmpty()) newPurchase.setRekvisisjonsnr(orgHode.getRekvisisjonsnr());
		else {
			orgHode.setRekvisisjonsnr(orgHode.getInnkjopsnr() + "");
			newPurchase.setRekvisisjonsnr(orgHode.getInnkjopsnr()+"");
		}
		newPurchase.setLagerid(storage);

		BigDecimal restTotal = BigDecimal.ZERO;
		BigDecimal splitTotal = BigDecimal.ZERO;

		List<linjeObject> splitLines = new ArrayList<>();
		List<linjeObject> orgLines = new ArrayList<>();

		String splitTxt = "";

		for (PlukkeLinje plukkeLinje : pl) {
			// Example: ordered 10 and picked 3 with rest 7 give a new line of 3 at the new storage
			// location, while the original line's quantity becomes 7.
			if (plukkeLinje.getAntallLevert().compareTo(BigDecimal.ZERO) == 1) {
				BigDecimal antallPlukket = plukkeLinje.getAntallLevert();
				BigDecimal antallRest = plukkeLinje.getAntallRest();
				System.out.println(storage + "  <-- lagerid her skal vi splitte  plukket : " + antallPlukket + "  rest : " + antallRest);
				linjeObject orgLinje = plukkeLinje.linje;
				restTotal = restTotal.add(antallRest);
				splitTotal = splitTotal.add(antallPlukket);

				linjeObject newLine = null;

				try {
					newLine = (linjeObject) BeanUtils.cloneBean(plukkeLinje.linje);
				} catch (NoSuchMethodException ex1) {
				} catch (InvocationTargetException ex1) {
				} catch (InstantiationException ex1) {
				} catch (IllegalAccessException ex1) {
				}
				newLine.setDbkey(null);
				newLine.setLagerid(storage);
				newLine.setAntall(antallPlukket);
				newLine.setAntallbestilt(antallPlukket);

				// Only the first split copies the original quantity into antallbestiltopr, so
				// later splits still show the first ordered amount in the message.
				if (orgLinje.getAntallbestiltopr().compareTo(BigDecimal.ZERO) == 0) orgLinje.setAntallbestiltopr(orgLinje.getAntall());

				splitTxt = splitTxt + "\n" + newLine.getVareid()+"-"+newLine.getVarenavn()+" split/current/org ->" + antallPlukket ;
				splitTxt = splitTxt + "/" + antallRest + "/" + orgLinje.getAntallbestiltopr();
				orgLinje.setAntall(antallRest);
				splitLines.add(newLine);
				orgLines.add(orgLinje);
			}
		}

		System.out.println("restTotal  :" + restTotal + " splitTotal : " + splitTotal);

		if (!splitLines.isEmpty()) {
			DBService<hodeObject> hd = new DBService<>(hodeObject.class);
			// The new header is saved first to get the hodeid that the split lines need.
			hd.lagre(newPurchase);
			DBService<linjeObject> ldd = new DBService<>(linjeObject.class);
			jData jdata = new jData();
			try {
				for (linjeObject linje : splitLines) {
					linje.setHodeid(newPurchase.getHodeid());
					linje.getLinjeid();
					linje.setLinjeid(0);
					OrdreUtils.calcLinjeSummer(linje);
					ldd.lagre(linje);

					// Fifo rows are created or adjusted only when the original order has type
					// 10010 or higher, both for the new lines and for the reduced original lines.
					if(orgHode.getOrdretypeid()>=10010){
						System.out.println("Lage fifo for splitt linje");
						fifo.add_removeFromFifoInnkjop(linje, true);
					}
				}
			} finally {
				jdata.close();
			}
			OrdreUtils.calcOrdreSummer(newPurchase, splitLines);
			hd.lagre(newPurchase);

			for (linjeObject linje : orgLines) {
				if(orgHode.getOrdretypeid()>=10010){
					System.out.println("Fixe fifo for org linje");
					fifo.add_removeFromFifoInnkjop(linje, true);
				}
				OrdreUtils.calcLinjeSummer(linje);
				ldd.lagre(linje);
			}

			// The original header's totals are recomputed from the lines changed here and then
			// saved.
			OrdreUtils.calcOrdreSummer(orgHode, orgLines);
			hd.lagre(orgHode);

			// An internal message on the original order records the user, each split line and the
			// total quantities split and left.
			DBService<meldingObject> ss = new DBService<>(meldingObject.class);
			meldingObject msg = new meldingObject();
			msg.setInternt(true);
			msg.setDbkey(null);
			msg.setHodeid(orgHode.getHodeid());
			msg.setTekst("Splitted by user :" + Workbench.getUser().getSelgerid() + "-" + Workbench.getUser().getNavn() + "\n=====================" + splitTxt + "\n=====================" + "\nAnt splitet : " + splitTotal + "\nAnt rest    : " + restTotal);
			ss.lagre(msg);

			retur = true;
		}
		return retur;
	}


}
