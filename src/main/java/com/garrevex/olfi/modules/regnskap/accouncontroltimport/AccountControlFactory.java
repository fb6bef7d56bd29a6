/*
 * Turns pending account-control records (status 0) into diary entries and marks each one as
 * processed. The batch method loads all pending records, looks up a voucher number once from the
 * first record's year, and passes it with the art to the per-record method, then sets status 1 and
 * saves the record. For a record where exactly one side is a bank account, the per-record method
 * reads a posting id from the record's firmanr field. It uses that id to find an account posting
 * and, for ledger accounts, a ledger posting with the same reference and voucher number, then
 * builds and saves the diary entry.
 */
package com.garrevex.olfi.modules.regnskap.accouncontroltimport;

import com.jgoodies.binding.beans.Model;
import com.garrevex.core.Workbench;
import com.garrevex.dataObjects.accountcontrolObject;
import com.garrevex.dataObjects.dagbokObject;
import com.garrevex.dataObjects.kontoposterObject;
import com.garrevex.dataObjects.reskontroposterObject;
import com.garrevex.db.DBService;
import com.garrevex.googleanalytics.GoogleLogger;
import com.garrevex.olfi.modules.regnskap.KontoUtil;
import com.garrevex.olfi.modules.regnskap.regnskapUtil;

import java.util.Calendar;

public class AccountControlFactory {
	public static void generateDagbok(int art){
    	GoogleLogger.logImport("accountControl", "diary", "File");
    	DBService s = new DBService(accountcontrolObject.class);
    	s.addPersistentWhere("status", 0, "=");
    	Model[] l = s.getListFromModel();
    	// 0 means the voucher number has not been fetched yet; it is looked up once, from the year
    	// of the first record's dato1, and the same value goes to every record in this run.
    	int bilagsnr=0;
    	for(Model x: l){
    		accountcontrolObject o = (accountcontrolObject)x;
    		
    		//Hent det gjeldende bilagsnr om vi ikke allerede har det
    		if(bilagsnr==0){
    			Calendar c = Calendar.getInstance();
    			c.setTime(o.getDato1());
    			bilagsnr = regnskapUtil.getBilagsNr(art, c.get(Calendar.YEAR));
    		}
    		generateDagbok(art,bilagsnr,o);
    		// Status 1 is set only after the diary entry has been saved, which keeps the record
    		// out of the next status=0 query; if generateDagbok throws, the record stays pending.
    		o.setStatus(1);
    		s.lagre(o);
    	}
  }
    
    public static void generateDagbok(int art,int bilagsnr, accountcontrolObject o){
    	boolean isDebetBank = KontoUtil.isKontoBankKonto(o.getBokforingskontonrdebet());
    	boolean isKreditBank = KontoUtil.isKontoBankKonto(o.getBokforingskontonrkredit());
    	int kontoposterid=0;
    	kontoposterObject kp=null;
    	int kontoposterkontoid=0;
    	int bnr = 0;
    	String refnr=null;
    	reskontroposterObject r =null;
    	// True only when exactly one side is a bank account: debit bank with credit non-bank
    	// passes, while both bank or neither bank skips the lookup.
    	if((isDebetBank || isKreditBank) && !(isKreditBank==isDebetBank)){
    		/**
    		 * Hvis den posten vi skal importere er en bankpost, så hent betalreferanse og se om vi kan koble mot noen kontopost
    		 */
    		try{
    			// firmanr is read as an account-posting id; a non-numeric value or a missing
    			// posting throws, and the catch below leaves kontoposterid, refnr and r at 0 or
    			// null.
    			kontoposterid = Integer.parseInt(o.getFirmanr());
	    		if(kontoposterid!=0){
	    			DBService s = new DBService(kontoposterObject.class);
	    			kp = (kontoposterObject) s.getObjectbyId(kontoposterid);
	    			kontoposterkontoid = kp.getKontoid();
	    			bnr = kp.getBilagsnr();
	    			refnr = kp.getReferansenr();
	    			/**
	    			 * Koble mot reskontro
	    			 */
	    			if(regnskapUtil.isKontoReskontro(kontoposterkontoid)){
	    				DBService rs = new DBService(reskontroposterObject.class);
	    				System.out.println(refnr + " , " + bnr);
	    				rs.addPersistentWhere("referansenr", refnr, "=");
	    				rs.addPersistentWhere("bilagsnr", bnr, "=");
	    				Model[] m = rs.getListFromModel();
	    				// Only the first ledger posting that matches both reference number and
	    				// voucher number is used.
	    				if(m.length!=0)r=(reskontroposterObject) m[0];
	    				
	    			}
	    		}
    		}catch(Exception e){
    			/**
    			 * Ingenting å gjøre. Fylles med 0 og null som default
    			 */
    		}
    	}
    	DBService s = new DBService(dagbokObject.class);
    	s.ny();
    	dagbokObject da = (dagbokObject) s.getModel();
    	da.setArt(art);
    	Calendar c = Calendar.getInstance();
		c.setTime(o.getDato1());
		// Calendar.MONTH is zero-based, so a dato1 in March gives 2 + 1 = period 3.
		da.setPeriode(c.get(Calendar.MONTH)+1);
		da.setAar(c.get(Calendar.YEAR));
		da.setBilagsdato(o.getDato1());
		da.setForfallsdato(o.getDato1());
		da.setLoginid(Workbench.getUser().getSelgerid());
		da.setBilagsnr(bilagsnr);
		da.setDebetkontonr(o.getBokforingskontonrdebet());
		da.setDebettype(regnskapUtil.KONTO);
		da.setKreditkontonr(o.getBokforingskontonrkredit());
		da.setKredittype(regnskapUtil.KONTO);
		// The amount is stored unsigned; direction comes only from which accounts sit on the debit
		// and credit sides.
		da.setBelop(o.getBelop().abs());
		da.setTekst(o.getTekst());
		da.setBehandlingskode(o.getTnr()+""); //Bruker dette feltet til å lagre hvilket tnr bokføringen kom fra
		da.setGroupuuid(o.getBokforingsnr()+"");
		//Koble mot samme referansenummer om informasjon er gitt og sett reskontro om konto finnes
		if(r!=null){
			da.setReferansenr(r.getReferansenr());
			// The counter-posting number is copied only while the ledger posting is unpaid.
			if(!r.getBetalt())da.setMotpostnr(r.getMotpostnr());
			// r is only set when exactly one side is a bank account, so the ledger link goes on
			// the side opposite the bank: credit when the debit is bank, debit when the credit is
			// bank.
			if(isDebetBank){
				da.setKreditreskontronr(r.getReskontronr());
				da.setKredittype(r.getReskontrotype());
			}else{
				da.setDebetreskontronr(r.getReskontronr());
				da.setDebettype(r.getReskontrotype());
			}
		}
		
		// A non-zero account number that does not exist is replaced by
		// regnskapUtil.getFirmaKonto(8); account 0 is left unchanged.
		if(!regnskapUtil.doKontoExist(da.getDebetkontonr())&& da.getDebetkontonr()!=0){
			da.setDebetkontonr(regnskapUtil.getFirmaKonto(8));
		}
		if(!regnskapUtil.doKontoExist(da.getKreditkontonr())&& da.getKreditkontonr()!=0){
			da.setKreditkontonr(regnskapUtil.getFirmaKonto(8));
		}
		s.lagre(da);
    }
}
