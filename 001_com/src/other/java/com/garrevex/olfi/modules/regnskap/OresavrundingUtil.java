/*
 * Builds rounding journal lines for open ledger groups whose leftover balance is small but not
 * zero. generateRounding calls findPosts, which runs one grouped query and turns each matching
 * group into a dagbokObject through getAvrundingDagbok. All lines share one voucher number, taken
 * on the first row. generateRounding then passes each line to lagre and hands that voucher number
 * to DagbokOppdatering.runSilent.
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
	 * Written as the debit or credit type on the rounding-account side of each line, the side
	 * opposite the ledger post.
	 */
	public static int KONTO = 2;

	public static int generateRounding(BigDecimal limit) {

		List<dagbokObject> findPosts = findPosts(limit);
		if (!findPosts.isEmpty()) {
			DBService s = new DBService<dagbokObject>(dagbokObject.class);
			for (dagbokObject findPost : findPosts) {
				s.lagre(findPost);
			}

			// Every line from findPosts carries the same voucher number, so the first one stands
			// for all of them.
			int bilagsnr = findPosts.get(0).getBilagsnr();
			
			DagbokOppdatering d = new DagbokOppdatering();
			try {
				// A failure here is only printed: the lines are already saved, and the count is
				// still returned.
				d.runSilent(Workbench.getUser().getSelgerid(), true, bilagsnr, "Øresavrunding");
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			return findPosts.size();
		}
		return 0;
	}
	public static List<dagbokObject> findPosts(BigDecimal limit) {
		
		List<dagbokObject> result = new ArrayList<dagbokObject>();
		int roundingAccount = regnskapUtil.getOresDiffKonto();
		String user = Workbench.getUser().getSelgerid();

		int bilagsnr = 0;
		
		jData d = new jData();
		try {
		   
		   // Groups unpaid posts by MOTPOSTNR, RESKONTRONR and RESKONTROTYPE and keeps groups of
		   // two or more posts whose sum is non-zero and lies within plus or minus limit. With
		   // limit 0.50, a group summing to 0.30 is kept, and one summing to 0.80 or to 0 is not.
		   d.query("select MOTPOSTNR,referansenr," +
		   		"kontoid, foringsaar,RESKONTRONR," +
		   		" RESKONTROTYPE, sum(belop) as saldo, count(*) as ant from reskontroposter where  betalt=0\n" +
		   		"group by MOTPOSTNR, RESKONTRONR, RESKONTROTYPE having saldo <> 0 and ant <> 1 and saldo between -"+limit.toString()+" and "+limit.toString()+"");

		   if (d.gotoFirst()) {
	         do {
	         	// The voucher number is fetched once, on the first row, so no number is taken when
	         	// nothing matches.
	         	if (bilagsnr == 0) {
	         		Calendar c = Calendar.getInstance();
		            bilagsnr =  regnskapUtil.getBilagsNr(99, c.get(Calendar.YEAR));
	         	}
	         	
		         String motpostnummer = d.getPropertyString("MOTPOSTNR");
		         int reskontronummer = d.getPropertyint("RESKONTRONR");
		         int reskontrotype = d.getPropertyint("RESKONTROTYPE");
		         int reskoledgeraccount = d.getPropertyint("kontoid");
		         BigDecimal saldo = d.getPropertyBigDecimal("saldo");
		         String ref = d.getPropertyString("referansenr");
		         
		         dagbokObject avrundingDagbok = getAvrundingDagbok(saldo, reskontronummer, reskontrotype, motpostnummer, ref, roundingAccount, reskoledgeraccount, user, bilagsnr);
		         if (avrundingDagbok != null)
		         	result.add(avrundingDagbok);
		         
		      } while (d.gotoNext());
		   }
		} finally {
			d.close();
		}
		return result;
	}
	public static dagbokObject getAvrundingDagbok(BigDecimal diff, int reskontronummer, int reskontrotype, String motpost, String ref, int roundingAccount, int reskoledgeraccount, String user, int bilagsnr) {
		
		Calendar c = Calendar.getInstance();
		dagbokObject dd = new dagbokObject();
		dd.setArt(99);
		dd.setPeriode(c.get(Calendar.MONTH) + 1);
		dd.setAar(c.get(Calendar.YEAR));
		dd.setBilagsnr(bilagsnr);

		dd.setKreditreskontronr(reskontronummer);
		dd.setKredittype(reskontrotype);
		dd.setMotpostnr(motpost);

		dd.setReferansenr(ref);
		
		dd.setLoginid(user);
		dd.setTekst("Avrunding");

		// A positive balance debits the rounding account and credits the ledger post. The query
		// excludes zero sums, so the else branch handles only negatives. A balance of 0.30 gives a
		// 0.30 debit on the rounding account.
		if (diff.compareTo(BigDecimal.ZERO) == 1) {
			dd.setDebettype(KONTO);
			dd.setKredittype(reskontrotype);
			dd.setDebetkontonr(roundingAccount);
			dd.setDebet(roundingAccount);
			dd.setKredit(reskontronummer);
			dd.setKreditkontonr(reskoledgeraccount);

		} else {
			dd.setDebetkontonr(reskoledgeraccount);
			dd.setDebetreskontronr(reskontronummer);
			dd.setDebettype(reskontrotype);
			
			dd.setKredittype(KONTO);
			dd.setDebet(dd.getKredit());
			dd.setKreditreskontronr(0);
			dd.setKreditkontonr(roundingAccount);
			dd.setKredit(roundingAccount);
			dd.setDebet(reskontronummer);

		}

		// The sign is carried by which side holds the rounding account, so the amount is stored
		// unsigned: -0.20 becomes 0.20.
		dd.setBelop(diff.abs());
		
		return dd;
	}
}
