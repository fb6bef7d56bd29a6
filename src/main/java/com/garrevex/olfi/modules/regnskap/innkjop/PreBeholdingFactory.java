/*
 * Collects received purchase lines with their received quantities, prices them and posts them to
 * the journal as a goods-receipt voucher, then logs each line. addLinje fills the shared linjer
 * list, and committ first prunes and prices it in fixList, then builds and saves the postings in
 * createPosteringsListe. The head h must be set before committ, since the voucher reference and
 * every log row read it. Each line yields a credit on its pre-registration account and a debit on
 * its stock-change account. Entries with the same account pair are summed into one row, and all
 * rows share one voucher number from series 99.
 */
package com.garrevex.olfi.modules.regnskap.innkjop;

import com.garrevex.core.Workbench;
import com.garrevex.dataObjects.dagbokObject;
import com.garrevex.dataObjects.hodeObject;
import com.garrevex.dataObjects.kontokodeObject;
import com.garrevex.dataObjects.linjeObject;
import com.garrevex.dataObjects.varemottak_logObject;
import com.garrevex.db.DBService;
import com.garrevex.olfi.modules.regnskap.DagbokOppdatering;
import com.garrevex.olfi.modules.regnskap.regnskapUtil;
import com.garrevex.olfi.modules.varer.utils.vareUtil;

import java.math.BigDecimal;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class PreBeholdingFactory {

	/**
	 * Purchase head the receipt belongs to. Its innkjopsnr becomes the journal reference, and its
	 * hodeid, innkjopsnr and kundeid go into each log row.
	 */
	hodeObject h = null;

	public hodeObject getH() {
		return h;
	}

	public void setH(hodeObject h) {
		this.h = h;
	}

	/**
	 * Lines waiting to be posted. fixList removes and mutates entries in place, so a list passed
	 * to setLinjer is changed by committ.
	 */
	List<PreBeholdingLinje> linjer = new ArrayList<PreBeholdingLinje>();

	public List<PreBeholdingLinje> getLinjer() {
		return linjer;
	}

	public void setLinjer(List<PreBeholdingLinje> linjer) {
		this.linjer = linjer;
	}

	public PreBeholdingFactory() {

	}
	/**
	 * Only stores the line and quantity. Account lookup and pricing wait until committ.
	 */
	public void addLinje(linjeObject l, BigDecimal antall) {
		PreBeholdingLinje p = new PreBeholdingLinje();
		p.setAntall(antall);
		p.setLinje(l);
		linjer.add(p);
	}
	
	/**
	 * Returns the update number from the journal update, or 0 when no line survives fixList or the
	 * update fails.
	 */
	public int committ() {
		int oppdateringsnr = 0;
		fixList();
		if (!linjer.isEmpty()) {
			oppdateringsnr = createPosteringsListe(linjer);
		}		
		return oppdateringsnr;
	}

	/**
	 * Drops lines whose item has no account code, or no pre-registration or stock account set (0).
	 */
	private void fixList() {
		// Removals are collected and done after the loop, because removing inside the for-each
		// would throw ConcurrentModificationException.
		List<PreBeholdingLinje> slettes = new ArrayList<PreBeholdingLinje>();
		for (PreBeholdingLinje preBeholdingLinje : linjer) {
			System.out.println(preBeholdingLinje.getLinje().getVareid() + " " + preBeholdingLinje.getAntall());
			kontokodeObject kko = vareUtil.getKontokodeObjectForVare(preBeholdingLinje.getLinje().getVareid());
			if (kko == null) {
				System.err.println("Finner ikke kontokode for vareid: " + preBeholdingLinje.getLinje().getVareid());
				slettes.add(preBeholdingLinje);
				continue;
			}
			int beh = kko.getSalgbeholdningsendr();
			int pre = kko.getPreregvarer();
			if (beh == 0 || pre == 0) {
				slettes.add(preBeholdingLinje);
			} else {
				preBeholdingLinje.setPre_reg(pre);
				preBeholdingLinje.setBeholdning_konto(beh);
				// Unit cost is the order line's amount over its own quantity, at two decimals with
				// half-up rounding. A line amount of 100.00 for 3 units gives 33.33. A line
				// quantity of zero makes divide throw.
				BigDecimal enhetskost = preBeholdingLinje.getLinje().getBelop().divide(preBeholdingLinje.getLinje().getAntall(), 2, BigDecimal.ROUND_HALF_UP);
				// A standard cost price, when the item has one, replaces the computed unit cost.
				if (vareUtil.isStdKostpris(preBeholdingLinje.getLinje().getVareid())) {
					enhetskost = vareUtil.getStdKostprisForVare(preBeholdingLinje.getLinje().getVareid());
				}

				preBeholdingLinje.setBelop(enhetskost);
				// The total uses the received quantity from addLinje, not the order quantity. With
				// a unit cost of 33.33 and 2 received, the total is 66.66.
				preBeholdingLinje.setTotal_belop(enhetskost.multiply(preBeholdingLinje.getAntall()));
			}
		}
		for (PreBeholdingLinje preBeholdingLinje : slettes) {
			linjer.remove(preBeholdingLinje);
		}
	}

	/**
	 * Each line's two entries are merged into prereg by account pair. The merged rows are then
	 * saved under one voucher before the journal update runs. Log rows are written only after the
	 * update succeeds, so they carry its update number.
	 */
	private int createPosteringsListe(List<PreBeholdingLinje> x) {
		int oppdID = 0;
		List<dagbokObject> prereg = new ArrayList<dagbokObject>();
		for (PreBeholdingLinje preBeholdingLinje : x) {
			// Type 1 builds the pre-registration credit and type 0 the stock debit. See
			// generateKontoDagbok.
			dagbokObject pre = generateKontoDagbok(preBeholdingLinje, 1);
			dagbokObject beho = generateKontoDagbok(preBeholdingLinje, 0);
			dagbokObject ex_pre = getExisting(prereg, pre);
			dagbokObject ex_beho = getExisting(prereg, beho);
			if (ex_pre != null) {
				ex_pre.setBelop(ex_pre.getBelop().add(pre.getBelop()));
			} else {
				prereg.add(pre);
			}
			if (ex_beho != null) {
				ex_beho.setBelop(ex_beho.getBelop().add(beho.getBelop()));
			} else {
				prereg.add(beho);
			}
		}
		if (!prereg.isEmpty()) {
			Calendar c = Calendar.getInstance();
			int year = c.get(Calendar.YEAR);
			// One voucher number for series 99 and the current year covers every row. The art of 3
			// set in generateKontoDagbok is overwritten here with 99.
			int bilagsNr = regnskapUtil.getBilagsNr(99, year);
			for (dagbokObject dagbok : prereg) {
				dagbok.setArt(99);
				dagbok.setBilagsnr(bilagsNr);
				dagbok.setReferansenr(Integer.toString(h.getInnkjopsnr()));
				dagbok.setTekst("Mottak varer");
			}
			DBService s = new DBService(dagbokObject.class);
			for (dagbokObject object : prereg) {
				s.lagre(object);
			}
			// Logg til PREREGLOG //
			List<varemottak_logObject> createPreRegLog = createPreRegLog(x, h);
			DagbokOppdatering v = null;
			v = new DagbokOppdatering();
			try {
				v.runSilent(Workbench.getUser().getSelgerid(), false, bilagsNr, "Prereg_varer");
				oppdID = v.getOppdID();
				DBService dbs = new DBService(varemottak_logObject.class);
				for (varemottak_logObject object : createPreRegLog) {
					object.setBilagsnr(bilagsNr);
					object.setOppdateringsnr(oppdID);
					object.setBilagsart(99);
					dbs.lagre(object);
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		return oppdID;
	}

	private List<varemottak_logObject> createPreRegLog(List<PreBeholdingLinje> x, hodeObject h) {
		List<varemottak_logObject> ll = new ArrayList<varemottak_logObject>();
		for (PreBeholdingLinje object : x) {
			varemottak_logObject l = new varemottak_logObject();
			l.setHodeid(h.getHodeid());
			l.setInnkjopsnr(h.getInnkjopsnr());
			l.setLeverandorid(h.getKundeid());
			l.setLinjeid(object.getLinje().getLinjeid());
			l.setKostpris(object.getBelop());
			l.setBeloptotal(object.getTotal_belop());
			l.setVareid(object.getLinje().getVareid());
			l.setVarenavn(object.getLinje().getVarenavn());
			l.setAntall(object.getAntall());
			l.setBrukerid(Workbench.getUser().getSelgerid());
			l.setMotatt_tid(new Timestamp(new Date().getTime()));
			l.setSalgbeholdningsendring_konto(object.getBeholdning_konto());
			l.setPreregvarer_konto(object.getPre_reg());
			ll.add(l);
		}
		return ll;
	}

	/**
	 * Linear search for a row whose kredit and debet both equal those of pre. The first match is
	 * returned, or null when there is none.
	 */
	private dagbokObject getExisting(List<dagbokObject> dd, dagbokObject pre) {
		for (dagbokObject object : dd) {
			System.out.println(object.getKredit() + ":" + pre.getKredit() + " - " + object.getDebet() + ":" + pre.getDebet());
			if (object.getKredit() == pre.getKredit()  && object.getDebet() == pre.getDebet()) {
				return object;
			}
		}
		return null;
	}

	/**
	 * Type 0 debits the stock-change account and type 1 credits the pre-registration account, each
	 * with fixed entry types and a VAT code of 0. The amount is the absolute value of the line
	 * total, so a negative total posts as positive. The period is Calendar.MONTH plus one, because
	 * that field counts months from zero.
	 */
	private static dagbokObject generateKontoDagbok(PreBeholdingLinje preBeholdingLinje, int type) {
		DBService s = new DBService(dagbokObject.class);
		s.ny();
		dagbokObject d = (dagbokObject) s.getModel();
		int konto = 0;
		if (type == 0) {
			konto = preBeholdingLinje.getBeholdning_konto();
		} else {
			konto = preBeholdingLinje.getPre_reg();
		}
		if (type == 0) {
			d.setDebetkontonr(konto);
			d.setDebet(konto);
			d.setKredittype(9);
			d.setDebettype(2);		
			d.setDebetmvakode(0);
		} else {
			d.setKreditkontonr(konto);
			d.setKredit(konto);
			d.setDebettype(9);
			d.setKredittype(2);		
			d.setKreditmvakode(0);
			
		}		
		d.setArt(3);
		Calendar c = Calendar.getInstance();
		c.setTime(new Date());
		d.setTekst("Mottak varer");			
		d.setPeriode(c.get(Calendar.MONTH) + 1);		
		d.setAar(c.get(Calendar.YEAR));
		d.setBelop(preBeholdingLinje.getTotal_belop().abs());		
		d.setBilagsdato(new Date());
		d.setForfallsdato(new Date());		
		d.setLoginid(Workbench.getUser().getSelgerid());		
		return d;
	}
	
	

}
