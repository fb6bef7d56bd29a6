/*
 * Turns invoice journal (faktjournal) entries into ledger records: dagbok entries and scentrans
 * rows. The method taking a journal number reads the rows by query and saves one scentrans row and
 * one dagbok entry per row. The list methods build dagbok or scentrans objects from faktjournal
 * objects already loaded and return them without saving. The shorter overloads fill in defaults:
 * the current user's selgerid, art 21, kasse false and an empty session id. Every path stores a
 * negative invoice amount as its absolute value with the customer on the credit side, and a cash
 * invoice names the customer on both sides; the dagbok paths also copy dimensions only where the
 * account enables them.
 */
package com.garrevex.olfi.modules.regnskap.oppdatering.ordre;

import com.garrevex.dataObjects.utils.ModelObject;
import com.jgoodies.binding.beans.Model;
import com.garrevex.core.Workbench;
import com.garrevex.dataObjects.dagbokObject;
import com.garrevex.dataObjects.faktjournalObject;
import com.garrevex.dataObjects.kontoObject;
import com.garrevex.dataObjects.scentransObject;
import com.garrevex.db.DBService;
import com.garrevex.db.jData;
import com.garrevex.olfi.modules.regnskap.regnskapUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class OppdateringFaktjournalToDagbok {
		/**
		 * Uses the logged-in user's selgerid as the login id written to each dagbok entry.
		 */
		public static void doUpdateFaktjournalToDagbok(int journalnr) {
			doUpdateFaktjournalToDagbok(journalnr,Workbench.getUser().getSelgerid());
		}
		
		/**
		 * Reads every faktjournal row with the given journal number and saves one scentrans row
		 * and one dagbok entry for each row; if no row matches, nothing is saved. The query result
		 * is closed in the finally block even when saving throws.
		 */
		public static void doUpdateFaktjournalToDagbok(int journalnr,String userid) {
			DBService d = new DBService(scentransObject.class);
			DBService d2= new DBService (dagbokObject.class);

			jData jdata = new jData();
			try{
			jdata.query("SELECT * FROM faktjournal where journalnr="+journalnr);
			if (jdata.gotoFirst())
				do {
					// The same two services serve every row: change state is reset and ny() is
					// called before getModel(), so each row is filled into the model that ny()
					// leaves in place.
					d.getPresentation().resetChanged();
					d2.getPresentation().resetChanged();
					d.ny();
					d2.ny();
					scentransObject sc = (scentransObject)d.getModel();
					dagbokObject db = (dagbokObject)d2.getModel();
					// f records the sign: true for zero or positive amounts, which put the
					// customer on the debit side, and false for negative ones.
					boolean f=true;
					db.setArt(21);
					BigDecimal belop = jdata.getPropertyBigDecimal("fakturabelop");
					// compareTo gives -1 only for amounts below zero, so an amount of exactly 0
					// stays art 21 on the debit side. A negative amount such as -250.00 is stored
					// as 250.00 with art 22, and the side swap below carries the sign instead.
					int i = belop.compareTo(BigDecimal.ZERO);
					if (i==-1) {
						belop = belop.negate();
						db.setArt(22);
						f=false;
					} 
					// The text is taken after the sign check, so a credit note gets the text of
					// art 22.
					db.setTekst(regnskapUtil.getArtText(db.getArt()));
					sc.setBunkenummer(0);
					sc.setAar(jdata.getPropertyint("fakturaaar"));
					db.setAar(jdata.getPropertyint("fakturaaar"));
					db.setStathodeid(jdata.getPropertyint("stathodeid"));
					sc.setPeriode(jdata.getPropertyint("fakturaper"));
					db.setPeriode(jdata.getPropertyint("fakturaper"));
					db.setLoginid(userid);
					db.setBilagsnr(jdata.getPropertyint("fakturanr"));
					// The scentrans voucher number is the journal number offset by 95000000, so
					// journal 1234 gives 95001234. The dagbok entry uses the invoice number as its
					// voucher number instead.
					sc.setBilagsnummer(jdata.getPropertyint("journalnr")+95000000);
					db.setReferansenr(jdata.getPropertyString("fakturanr"));
					sc.setBilagsdato(jdata.getPropertyDate("fakturadato"));
					db.setBilagsdato(jdata.getPropertyDate("fakturadato"));
					sc.setForfallsdato(jdata.getPropertyDate("forfallsdato"));
					sc.setDebetkonto(0);
					db.setMotpostnr(jdata.getPropertyString("MOTPOSTNR"));
					db.setReferansenr(jdata.getPropertyString("FAKTURANR"));
					// Both reskontro fields start at 0 on every row, and only the side chosen
					// below gets the customer id.
					sc.setKreditreskontro(0);
					db.setKreditreskontronr(0);
					sc.setDebetreskontro(0);
					db.setDebetreskontronr(0);
					// For a positive or zero amount, the customer and its general ledger account
					// go on the debit side. A cash invoice (kontantfaktura = 1) also puts them on
					// the credit side.
					if (f == true) {
						sc.setDebetreskontro(jdata.getPropertyint("kundeid"));
						db.setDebetreskontronr(jdata.getPropertyint("kundeid"));
						db.setDebetkontonr(jdata.getPropertyint("HOVEDBOKSKONTONR"));
						if (jdata.getPropertyint("kontantfaktura") == 1 ) {
							db.setKreditreskontronr(jdata.getPropertyint("kundeid"));
							db.setKreditkontonr(jdata.getPropertyint("HOVEDBOKSKONTONR"));
							sc.setKreditreskontro(jdata.getPropertyint("kundeid"));
							sc.setKreditkonto(jdata.getPropertyint("HOVEDBOKSKONTONR"));
						}
					} else {
						// A negative amount mirrors this: the customer goes on the credit side,
						// and for a cash invoice on the debit side as well.
						sc.setKreditreskontro(jdata.getPropertyint("kundeid"));
						db.setKreditreskontronr(jdata.getPropertyint("kundeid"));
						db.setKreditkontonr(jdata.getPropertyint("HOVEDBOKSKONTONR"));
						if (jdata.getPropertyint("kontantfaktura") == 1 ) {
							db.setDebetreskontronr(jdata.getPropertyint("kundeid"));
							db.setDebetkontonr(jdata.getPropertyint("HOVEDBOKSKONTONR"));
							// On a credit note for a cash invoice, both the scentrans row and the
							// dagbok row get the customer on both sides.
							sc.setDebetreskontro(jdata.getPropertyint("kundeid"));
							sc.setKreditkonto(jdata.getPropertyint("HOVEDBOKSKONTONR"));
						}

					}
					// These fields are written after the side choice, so they replace any value it
					// gave them.
					sc.setDebetmvakode(0);
					sc.setDebetobjekt("");
					sc.setKreditkonto(0);
					sc.setKreditmvakode(0);
					sc.setDebetaktivitet("");
					sc.setKreditobjekt("");
					sc.setKreditaktivitet("");
					sc.setPostnummer(jdata.getPropertyString("fakturanr"));
					sc.setArt(1);
					sc.setTekst("");
					db.setDebetmvakode(0);
					db.setKreditmvakode(0);
				
					// The currency amount is made non-negative, like the main amount.
					db.setValutabelop(jdata.getPropertyBigDecimalNotNull("valutabelop").abs());
					db.setValutakode(jdata.getPropertyString("valutaid"));
					db.setValutakurs(jdata.getPropertyBigDecimal("valutakurs"));
					db.setValutaenhettype(jdata.getPropertyboolean("valutaenhettype"));
					sc.setBelop(belop.abs());
					db.setBelop(belop.abs());
					// The scentrans row gets zero quantity and currency amount and an empty
					// currency code and KID; currency data goes only to the dagbok entry.
					sc.setMengde(new BigDecimal("0.00"));
					db.setMengde(new BigDecimal("0.00"));
					sc.setValutabelop(new BigDecimal("0.000"));
					sc.setValutakode("");
					sc.setKid("");
					db.setKid("");
					sc.setJournalnummer(jdata.getPropertyint("journalnr"));
					db.setFakturajournalnr(jdata.getPropertyint("journalnr"));
					sc.setKundenavn(jdata.getPropertyString("navn"));
					// The customer name and the three address lines are cut to their first 35
					// characters; null values pass through unchanged.
					if (sc.getKundenavn()!=null && sc.getKundenavn().length()>35)
						sc.setKundenavn(sc.getKundenavn().substring(0,35));
					String g = jdata.getPropertyString("adresse1");
					if (g!=null && g.length()>35) g=g.substring(0,35);
					sc.setKundeadresse1(g);
					g = jdata.getPropertyString("adresse2");
					if (g!=null && g.length()>35) g=g.substring(0,35);
					sc.setKundeadresse2(g);
					g = jdata.getPropertyString("adresse3");
					if (g!=null && g.length()>35) g=g.substring(0,35);
					sc.setKundeadresse3(g);
					sc.setKundepostnr(jdata.getPropertyString("postnrid"));
					sc.setKundepoststed(jdata.getPropertyString("poststed"));
					db.setForfallsdato(jdata.getPropertyDate("forfallsdato"));
					// For each account side that is set, the account is loaded by its number. Each
					// dimension (department, dimension 1 and 2, project, fixed asset, and activity
					// with section) is copied from the journal row only when the account has that
					// flag or its Tv flag set. Any exception is printed and swallowed, so the
					// entry is still saved, lacking any dimensions not yet copied.
					try {
					    if(db.getDebetkontonr()!=0) {
					    	DBService kd = new DBService(kontoObject.class);
					    	kd.hente(ModelObject.DATA_EQUAL, db.getDebetkontonr()+"");
							if (((kontoObject)kd.getModel()).getAvdeling() || ((kontoObject)kd.getModel()).getTvavdeling())
								db.setDebetavdeling(jdata.getPropertyString("AVDELING"));
							if (((kontoObject)kd.getModel()).getDimensjon1()|| ((kontoObject)kd.getModel()).getTvdimensjon1())
								db.setDebetdimensjon1(jdata.getPropertyString("DIMENSJON1"));
							if (((kontoObject)kd.getModel()).getDimensjon2()|| ((kontoObject)kd.getModel()).getTvdimensjon2())
								db.setDebetdimensjon2(jdata.getPropertyString("DIMENSJON2"));
							if (((kontoObject)kd.getModel()).getProsjekt() || ((kontoObject)kd.getModel()).getTvprosjekt())
								db.setDebetprosjekt(jdata.getPropertyString("PROSJEKT"));
							if (((kontoObject)kd.getModel()).getAnleggsmiddel() || ((kontoObject)kd.getModel()).getTvanleggsmiddel())
								db.setDebetanleggmiddelid(jdata.getPropertyString("ANLEGGSREGISTERID"));
							if (((kontoObject)kd.getModel()).getAktivitet() || ((kontoObject)kd.getModel()).getTvaktivitet()) {
								db.setDebetaktivitetid(jdata.getPropertyString("AKTIVITETID"));
								db.setDebetavsnittid(jdata.getPropertyString("AVSNITTID"));
							}
					    }
					    // The credit account gets the same check; with a cash invoice both sides
					    // name the same account, so it is loaded twice.
					    if(db.getKreditkontonr()!=0) {
					    	DBService kd = new DBService(kontoObject.class);
					    	kd.hente(ModelObject.DATA_EQUAL, db.getKreditkontonr()+"");
							if (((kontoObject)kd.getModel()).getAvdeling() || ((kontoObject)kd.getModel()).getTvavdeling())
								db.setKreditavdeling(jdata.getPropertyString("AVDELING"));
							if (((kontoObject)kd.getModel()).getDimensjon1()|| ((kontoObject)kd.getModel()).getTvdimensjon1())
								db.setKreditdimensjon1(jdata.getPropertyString("DIMENSJON1"));
							if (((kontoObject)kd.getModel()).getDimensjon2()|| ((kontoObject)kd.getModel()).getTvdimensjon2())
								db.setKreditdimensjon2(jdata.getPropertyString("DIMENSJON2"));
							if (((kontoObject)kd.getModel()).getProsjekt() || ((kontoObject)kd.getModel()).getTvprosjekt())
								db.setKreditprosjekt(jdata.getPropertyString("PROSJEKT"));
							if (((kontoObject)kd.getModel()).getAnleggsmiddel()|| ((kontoObject)kd.getModel()).getTvanleggsmiddel())
								db.setKreditanleggmiddelid(jdata.getPropertyString("ANLEGGSREGISTERID"));
							if (((kontoObject)kd.getModel()).getAktivitet()|| ((kontoObject)kd.getModel()).getTvaktivitet()) {
								db.setKreditaktivitetid(jdata.getPropertyString("AKTIVITETID"));
								db.setKreditavsnittid(jdata.getPropertyString("AVSNITTID"));
							}
					    }
					} catch (Exception e) {
						 e.printStackTrace();}

					// The scentrans row is saved before the dagbok entry.
					d.lagre(sc);
					d2.lagre(db);
				} while (jdata.gotoNext());
			
			} finally {
			    jdata.close();
			}

		}
	
	
		/**
		 * Passes false for the flag, so the entries get their voucher numbers from invoice
		 * numbers.
		 */
		public static List<dagbokObject> getFaktjournalToDagbok(int journalid) {
			return getFaktjournalToDagbok(journalid, false);
		}
		
		/**
		 * Loads every faktjournal model with the given journal number, with no row limit, and
		 * turns them into unsaved dagbok entries for the current user with art 21. The grupper
		 * argument is passed on as the kasse flag of the list method.
		 */
		public static List<dagbokObject> getFaktjournalToDagbok(int journalid, boolean grupper) {

			DBService s = new DBService(faktjournalObject.class);
			s.addPersistentWhere("journalnr", journalid, "=");
			s.useLimit(false);

			Model[] m = s.getListFromModel();
			List<faktjournalObject> l = new ArrayList<faktjournalObject>();
			for (int is = 0; is < m.length; is++) {
				l.add((faktjournalObject) m[is]);
				
			}
			return doUpdateFaktjournalToDagbok(l,Workbench.getUser().getSelgerid(),21,grupper);
		}
		
		
		
		/**
		 * Defaults to the current user and art 21.
		 */
		public static List<dagbokObject> doUpdateFaktjournalToDagbok(List<faktjournalObject> l) {
			return doUpdateFaktjournalToDagbok(l,Workbench.getUser().getSelgerid(),21);
		}
		
		public static List<dagbokObject> doUpdateFaktjournalToDagbok(List<faktjournalObject> l,String userid) {
			return doUpdateFaktjournalToDagbok(l,userid,21);
		}
		
		/**
		 * Defaults to kasse false, and the next overload down adds an empty session id.
		 */
		public static List<dagbokObject> doUpdateFaktjournalToDagbok(List<faktjournalObject> l,String userid,int art) {
			return doUpdateFaktjournalToDagbok(l,userid,art,false);
		}

		public static List<dagbokObject> doUpdateFaktjournalToDagbok(List<faktjournalObject> l,String userid,int art,boolean kasse) {
			return doUpdateFaktjournalToDagbok(l,userid,art,kasse,"");
		}
		/**
		 * Builds one dagbok entry per faktjournal object, in list order, and returns them without
		 * saving; an empty list gives an empty result. An exception outside the inner dimension
		 * block ends the loop and is printed, and the entries built so far are returned.
		 */
		public static List<dagbokObject> doUpdateFaktjournalToDagbok(List<faktjournalObject> l,String userid,int art,boolean kasse,String sessionid) {

			List<dagbokObject> s = new ArrayList<dagbokObject>();

			DBService d2 = new DBService(dagbokObject.class);
			try {
				for (int is = 0; is < l.size(); is++) {
					faktjournalObject o = l.get(is);
					
					d2.getPresentation().resetChanged();
					d2.ny();
					dagbokObject db = (dagbokObject) d2.getModel();
					boolean f = true;
					
					// art is only the default: any negative amount overrides it with 22.
					db.setArt(art);
					BigDecimal belop = o.getFakturabelop();
					int i = belop.compareTo(BigDecimal.ZERO);
					if (i==-1) {
						belop = belop.negate();
						db.setArt(22);
						f=false;
					} 
					db.setTekst(regnskapUtil.getArtText(db.getArt()));
					
					db.setAar(o.getFakturaaar());
					db.setStathodeid(o.getStathodeid());
					db.setPeriode(o.getFakturaper());
					db.setLoginid(userid);
					 
					
					// In cash-register mode the text is the art text followed by the session id,
					// cut to its first 49 characters whenever it is longer than 50. The voucher
					// number is journal number + 95000000.
					if (kasse==true) {
						String text = regnskapUtil.getArtText(db.getArt());
						try { 
							text = regnskapUtil.getArtText(db.getArt()) +" "+sessionid;
							if (text.length() > 50) {
								text=text.substring(0, 49);
							}
						} catch (Exception e) {}
						db.setTekst(text);
						db.setBilagsnr(o.getJournalnr()+95000000);
						
					}else {
						// Otherwise the invoice number is parsed as the voucher number. If parsing
						// fails, for example on "F12", the error is printed and journal number +
						// 95000000 is used, e.g. 95001234 for journal 1234.
						try {
							db.setBilagsnr(Integer.parseInt(o.getFakturanr()));
						} catch (Exception e) {e.printStackTrace();
						db.setBilagsnr(o.getJournalnr()+95000000);
					}
					}
					
					
					db.setReferansenr(o.getFakturanr());
					db.setBilagsdato(o.getFakturadato());
					db.setMotpostnr(o.getMotpostnr());
					db.setKreditreskontronr(0);
					db.setDebetreskontronr(0);
					// The KID reference is copied from the journal object here, while the
					// query-based method leaves it empty.
					db.setKid(o.getKidreferanse());
					// The side rules match the query-based method, with kontantfaktura read as a
					// boolean.
					if (f == true) {
						db.setDebetreskontronr(o.getKundeid());
						db.setDebetkontonr(o.getHovedbokskontonr());
						if (o.getKontantfaktura()) {
							db.setKreditreskontronr(o.getKundeid());
							db.setKreditkontonr(o.getHovedbokskontonr());
						}
					} else {
						db.setKreditreskontronr(o.getKundeid());
						db.setKreditkontonr(o.getHovedbokskontonr());
						if (o.getKontantfaktura()) {
							db.setDebetreskontronr(o.getKundeid());
							db.setDebetkontonr(o.getHovedbokskontonr());
						}

					}
					db.setDebetmvakode(0);
					db.setKreditmvakode(0);
				
					db.setValutabelop(o.getValutabelop().abs());
					db.setValutakode(o.getValutaid());
					db.setValutakurs(o.getValutakurs());
					db.setValutaenhettype(o.getValutaenhettype());
					db.setBelop(belop.abs());
					db.setMengde(new BigDecimal("0.00"));
					db.setFakturajournalnr(o.getJournalnr());
					db.setForfallsdato(o.getForfallsdato());
					// Dimension copying follows the same account flag rules as the query-based
					// method, with values taken from the object's getters. Failures are printed
					// and the entry is still added.
					try {
					    if(db.getDebetkontonr()!=0) {
					    	DBService kd = new DBService(kontoObject.class);
					    	kd.hente(ModelObject.DATA_EQUAL, db.getDebetkontonr()+"");
							if (((kontoObject)kd.getModel()).getAvdeling() || ((kontoObject)kd.getModel()).getTvavdeling())
								db.setDebetavdeling(o.getAvdeling());
							if (((kontoObject)kd.getModel()).getDimensjon1()|| ((kontoObject)kd.getModel()).getTvdimensjon1())
								db.setDebetdimensjon1(o.getDimensjon1());
							if (((kontoObject)kd.getModel()).getDimensjon2()|| ((kontoObject)kd.getModel()).getTvdimensjon2())
								db.setDebetdimensjon2(o.getDimensjon2());
							if (((kontoObject)kd.getModel()).getProsjekt() || ((kontoObject)kd.getModel()).getTvprosjekt())
								db.setDebetprosjekt(o.getProsjekt());
							if (((kontoObject)kd.getModel()).getAnleggsmiddel() || ((kontoObject)kd.getModel()).getTvanleggsmiddel())
								db.setDebetanleggmiddelid(o.getAnleggsregisterid());
							if (((kontoObject)kd.getModel()).getAktivitet() || ((kontoObject)kd.getModel()).getTvaktivitet()) {
								db.setDebetaktivitetid(o.getAktivitetid());
								db.setDebetavsnittid(o.getAvsnittid());
							}
					    }
					    if(db.getKreditkontonr()!=0) {
					    	DBService kd = new DBService(kontoObject.class);
					    	kd.hente(ModelObject.DATA_EQUAL, db.getKreditkontonr()+"");
							if (((kontoObject)kd.getModel()).getAvdeling() || ((kontoObject)kd.getModel()).getTvavdeling())
								db.setKreditavdeling(o.getAvdeling());
							if (((kontoObject)kd.getModel()).getDimensjon1()|| ((kontoObject)kd.getModel()).getTvdimensjon1())
								db.setKreditdimensjon1(o.getDimensjon1());
							if (((kontoObject)kd.getModel()).getDimensjon2()|| ((kontoObject)kd.getModel()).getTvdimensjon2())
								db.setKreditdimensjon2(o.getDimensjon2());
							if (((kontoObject)kd.getModel()).getProsjekt() || ((kontoObject)kd.getModel()).getTvprosjekt())
								db.setKreditprosjekt(o.getProsjekt());
							if (((kontoObject)kd.getModel()).getAnleggsmiddel()|| ((kontoObject)kd.getModel()).getTvanleggsmiddel())
								db.setKreditanleggmiddelid(o.getAnleggsregisterid());
							if (((kontoObject)kd.getModel()).getAktivitet()|| ((kontoObject)kd.getModel()).getTvaktivitet()) {
								db.setKreditaktivitetid(o.getAktivitetid());
								db.setKreditavsnittid(o.getAvsnittid());
							}
					    }
					} catch (Exception e) {
						 e.printStackTrace();
				   }

					s.add(db);
					
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return s;
		}
		
		
		
		/**
		 * Builds one unsaved scentrans row per faktjournal object, much as the query-based method
		 * does, but without a dagbok entry, account lookups or currency data. An exception ends
		 * the loop and the rows built so far are returned.
		 */
		public static List<scentransObject> doUpdateFaktjournalToScenDagbok(List<faktjournalObject> l) {

			DBService d = new DBService(scentransObject.class);
			List<scentransObject> s = new ArrayList<scentransObject>();

			try {
				for (int is = 0; is < l.size(); is++) {
					faktjournalObject o = l.get(is);
					
					d.getPresentation().resetChanged();
					d.ny();
					scentransObject sc = (scentransObject)d.getModel();
					boolean f=true;
					
					BigDecimal belop = o.getFakturabelop();
					int i = belop.compareTo(BigDecimal.ZERO);
					if (i==-1) {
						belop = belop.negate();
						f=false;
					} 
					sc.setBunkenummer(0);
					sc.setAar(o.getFakturaaar());
					sc.setPeriode(o.getFakturaper());
					// The voucher number is the journal number + 95000000, e.g. 95001234 for
					// journal 1234.
					sc.setBilagsnummer(o.getJournalnr()+95000000);
					sc.setBilagsdato(o.getFakturadato());
					sc.setForfallsdato(o.getForfallsdato());
					sc.setDebetkonto(0);
					sc.setKreditreskontro(0);
					sc.setDebetreskontro(0);
					// A positive or zero amount puts the customer on the debit reskontro; a
					// negative one puts it on the credit reskontro. A cash invoice fills both.
					if (f == true) {
						sc.setDebetreskontro(o.getKundeid());
						if (o.getKontantfaktura()) {
							sc.setKreditreskontro(o.getKundeid());
							sc.setKreditkonto(o.getHovedbokskontonr());
						}
					} else {
						sc.setKreditreskontro(o.getKundeid());
						if (o.getKontantfaktura()) {
							sc.setDebetreskontro(o.getKundeid());
							sc.setKreditkonto(o.getHovedbokskontonr());
						}

					}
					// These fields are written after the side choice, so they replace any value it
					// gave them.
					sc.setDebetmvakode(0);
					sc.setDebetobjekt("");
					sc.setKreditkonto(0);
					sc.setKreditmvakode(0);
					sc.setDebetaktivitet("");
					sc.setKreditobjekt("");
					sc.setKreditaktivitet("");
					sc.setPostnummer(o.getFakturanr());
					sc.setArt(1);
					sc.setTekst("");
				
					sc.setBelop(belop.abs());
					sc.setMengde(new BigDecimal("0.00"));
					sc.setValutabelop(new BigDecimal("0.000"));
					sc.setValutakode("");
					sc.setKid("");
					sc.setJournalnummer(o.getJournalnr());
					// Names longer than 34 characters are cut to their first 34, while the address
					// lines below are cut to 35.
					if (o.getNavn()!=null && o.getNavn().length()>34) sc.setKundenavn(o.getNavn().substring(0,34));
					else
						sc.setKundenavn(o.getNavn());
					
					
					String g = o.getAdresse1();
					if (g!=null && g.length()>35) g=g.substring(0,35);
					sc.setKundeadresse1(g);
					g = o.getAdresse2();
					if (g!=null && g.length()>35) g=g.substring(0,35);
					sc.setKundeadresse2(g);
					g = o.getAdresse3();
					if (g!=null && g.length()>35) g=g.substring(0,35);
					sc.setKundeadresse3(g);
					sc.setKundepostnr(o.getPostnrid());
					sc.setKundepoststed(o.getPoststed());

					s.add(sc);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return s;
		}

}
