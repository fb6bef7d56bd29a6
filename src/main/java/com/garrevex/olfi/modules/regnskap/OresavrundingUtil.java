/*
 * Creates small rounding entries that close open ledger groups whose leftover balance is within a
 * limit. findPosts finds the qualifying groups and builds one journal entry per group with
 * getAvrundingDagbok. All entries in a batch share one voucher number. generateRounding saves
 * them, runs DagbokOppdatering for that voucher as the current user, and returns how many entries
 * were made.
 */
package com.garrevex.olfi.modules.regnskap;

import com.garrevex.core.Workbench;
import com.garrevex.dataObjects.dagbokObject;
import com.garrevex.db.DBService;
import com.garrevex.db.jData;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class OresavrundingUtil {
	/**
	 * Side type used for the rounding-account side of each entry, as opposed to ledger types 0 and
	 * 1.
	 */
	public static int KONTO = 2;


	public static int generateRounding(BigDecimal limit) {
		List<dagbokObject> findPosts = findPosts(limit);

		if(!findPosts.isEmpty()) {
			DBService s = new DBService(dagbokObject.class);
			for (dagbokObject findPost : findPosts) {
				s.lagre(findPost);


			}

			// Every post in a batch carries the same voucher number, so the first one identifies
			// the whole batch.
			int bilagsnr1 = findPosts.get(0).getBilagsnr();
			DagbokOppdatering d = new DagbokOppdatering();
			try {
				d.runSilent(Workbench.getUser().getSelgerid(), true, bilagsnr1, "Øresavrunding");
			} catch (Exception ex) {
				ex.printStackTrace();
			}

			return findPosts.size();
		} else {
			return 0;
		}
	}

	public static List<dagbokObject> findPosts(BigDecimal limit) {
		List<dagbokObject> result = new ArrayList<>();

		int roundingAccount = regnskapUtil.getOresDiffKonto();

		String user = Workbench.getUser().getSelgerid();
		int bilagsnr = 0;
		jData d = new jData();

		try {

			// Keeps only groups with a nonzero sum, more than one entry, and a sum inside ±limit.
			// Lone entries are never rounded. Example: with a limit of 0.50, a group summing to
			// -0.30 qualifies but one summing to 0.80 does not.
			d.query("select MOTPOSTNR,referansenr,kontoid, foringsaar,RESKONTRONR, RESKONTROTYPE, sum(belop) as saldo, count(*) as ant from reskontroposter where  betalt=0\n" +
					"group by MOTPOSTNR, RESKONTRONR, RESKONTROTYPE having saldo <> 0 and  ant <> 1 and saldo between -" + limit.toString() + " and " + limit.toString() + "");

			if (d.gotoFirst()) {
				do {
					// The voucher number is fetched only when the first qualifying group appears,
					// so none is drawn when nothing qualifies.
					if(bilagsnr == 0) {
						Calendar c = Calendar.getInstance();
						bilagsnr = regnskapUtil.getBilagsNr(99, c.get(Calendar.YEAR));
					}
					// read values
					String motpostnummer = d.getPropertyString("MOTPOSTNR");
					int reskontronummer = d.getPropertyint("RESKONTRONR");
					int reskontrotype = d.getPropertyint("RESKONTROTYPE");
					int reskoledgeraccount = d.getPropertyint("kontoid");
					BigDecimal saldo = d.getPropertyBigDecimal("saldo");
					String ref = d.getPropertyString("referansenr");

					dagbokObject avrundingDagbok = getAvrundingDagbok(saldo, reskontronummer, reskontrotype, motpostnummer, ref, roundingAccount, reskoledgeraccount, user, bilagsnr);
					if(avrundingDagbok != null) {
						result.add(avrundingDagbok);
					}
				} while (d.gotoNext());
			}
		} finally {
			d.close();
		}

		return result;
	}

	/**
	 * Builds one rounding entry for the current month and year, with its amount set to the
	 * absolute value of diff. A positive diff debits the rounding account (type KONTO) and credits
	 * the ledger. A zero or negative diff debits the ledger and credits the rounding account.
	 * Example: diff -0.20 on customer 5 gives a debit on ledger 5 and a credit on the rounding
	 * account for 0.20. Never returns null.
	 */
	public static dagbokObject getAvrundingDagbok(BigDecimal diff, int reskontronummer, int reskontrotype, String motpost, String ref, int roundingAccount, int reskoledgeraccount, String user, int bilagsnr) {
		Calendar c = Calendar.getInstance();
		dagbokObject dd = new dagbokObject();
		dd.setArt(99);
		// Calendar.MONTH counts from 0, so 1 is added to get the month number.
		dd.setPeriode(c.get(Calendar.MONTH) + 1);
		dd.setAar(c.get(Calendar.YEAR));
		dd.setBilagsnr(bilagsnr);
		dd.setKreditreskontronr(reskontronummer);
		dd.setKredittype(reskontrotype);
		dd.setMotpostnr(motpost);
		dd.setReferansenr(ref);
		dd.setLoginid(user);
		dd.setTekst("Avrunding");

		if(diff.compareTo(BigDecimal.ZERO) == 1) {
			dd.setDebettype(KONTO);
			dd.setKredittype( reskontrotype);

			dd.setDebetkontonr(roundingAccount);
			dd.setDebet(roundingAccount);

			dd.setKredit(reskontronummer);
			dd.setKreditkontonr(reskoledgeraccount);
		} else {
			dd.setDebetkontonr(reskoledgeraccount);
			dd.setDebetreskontronr(reskontronummer);
			dd.setDebettype(reskontrotype);

			dd.setKredittype( KONTO);
			dd.setDebet(dd.getKredit());

			dd.setKreditreskontronr(0);
			dd.setKreditkontonr(roundingAccount);

			dd.setKredit(roundingAccount);
			dd.setDebet(reskontronummer);
		}
		dd.setBelop(diff.abs());
		return dd;
	}

}
