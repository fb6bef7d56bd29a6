/*
 * Builds the full set of postings for a list of order headers and returns them together in one
 * OppdateringObject. getPosteringer loads each order, adjusts purchase prices and structures, and
 * builds the invoice journal and commission postings. It then adds settlement postings and the
 * per-line ledger postings. Both journals are then turned into day-book rows. Each line is posted
 * by account type: internal, VAT-free or VAT-liable sales, plus an optional cost-of-goods pair.
 * Result accounts can also be split into periods. Errors are mostly printed and skipped, so one
 * bad order or line does not stop the rest.
 */
package com.garrevex.olfi.modules.regnskap.oppdatering.ordre;

import com.garrevex.core.Workbench;
import com.garrevex.dataObjects.dagbokObject;
import com.garrevex.dataObjects.faktjournalObject;
import com.garrevex.dataObjects.hodeObject;
import com.garrevex.dataObjects.hovedbokjournalObject;
import com.garrevex.dataObjects.linjeObject;
import com.garrevex.db.jData;
import com.garrevex.olfi.modules.kunder.hierarki.HierarkiLedgerFactory;
import com.garrevex.olfi.modules.ordre.utils.StrukturUtil;
import com.garrevex.olfi.modules.provisjon.ProvisjonRegnskapObject;
import com.garrevex.olfi.modules.provisjon.ProvisjonUtil;
import com.garrevex.olfi.modules.purre.options.CustomerOptions;
import com.garrevex.olfi.modules.regnskap.regnskapUtil;
import com.garrevex.olfi.modules.regnskap.util.OrdreOppdateringObject;
import com.garrevex.olfi.tool.RecordNameUtil;
import com.garrevex.server.utils.ExistUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.Hashtable;
import java.util.List;

public class OppdateringFactory {
	
	
	public static OppdateringObject getPosteringer(List<hodeObject> h) throws Exception{
		
		OppdateringObject 			oo			 	= new OppdateringObject();
		List<OrdreOppdateringObject>ordreliste 		= new ArrayList<OrdreOppdateringObject>();
		// Only the header id is set here. If that throws, the order is left out of every later
		// step.
		for(hodeObject ob : h) {
			OrdreOppdateringObject m = new OrdreOppdateringObject();
			try {
				m.setHodeid(ob.getHodeid());
				ordreliste.add(m);
			}catch(Exception e) {
				System.out.println("Klarer ikke hente hode");
				e.printStackTrace();
			}
		}
		
		// Purchase prices and structures are adjusted on the loaded orders before any journal is
		// built, so the postings use the adjusted values.
		OppdateringUtil.fixeInnkjopPrisNoSave(ordreliste);
		String fixeStrukturNy	= StrukturUtil.fixeStrukturNy(ordreliste);
		// A non-empty structure message is kept as the error text, but building continues.
		if(fixeStrukturNy!=null && fixeStrukturNy.length()!=0) oo.setFeilmelding(fixeStrukturNy);
				
		List<faktjournalObject>fakt = OrdreOppdateringUtil.faktjournal(ordreliste, 0);
		oo.setFaktjournal(fakt);		
		fixProvisjon(oo, ordreliste);
		
		// The hovedbokjournal is filled in this order: commission, settlement, then order
		// postings. Null entries are skipped.
		List<hovedbokjournalObject>fixAvregning = HierarkiLedgerFactory.getHovedbokForVisualPresentation(oo,ordreliste);		
		for(hovedbokjournalObject object : fixAvregning) if(object!=null) oo.getHovedbokjournal().add(object);
		
		List<hovedbokjournalObject>hovedbok = hovedbokjournal(ordreliste);
		for(hovedbokjournalObject x : hovedbok) if(x!=null) oo.getHovedbokjournal().add(x);
		// The settlement lines are added to the local list as well, so the day book gets them too.
		// The commission postings go only into oo.
		hovedbok.addAll(fixAvregning);
		
	
		int month 	= 9999;
		String year = "0";
		int version = 21;
		String day	= "0";
		
		List<dagbokObject> d1 = OppdateringHovedbokToDagbok.getDagbokFromHovedboksjournal(hovedbok, month, year, day, version);
		List<dagbokObject> d2 = OppdateringFaktjournalToDagbok.doUpdateFaktjournalToDagbok(fakt); 
		d1.addAll(d2);
		oo.setDagbok(d1);
		
		return oo;
		
	}
	
	
	


	public static void saveOppdatering(OppdateringObject oo)throws Exception{
		
		throw new Exception("Ikke i bruke enda.");
	
	}

	

	public static boolean validateOppdateringObject(OppdateringObject oo) {
		return true;
	}

	
	/**
	 * Adds supplier and seller commission postings for every order line, but only when the firm
	 * uses commission. An exception inside one order skips that order's remaining lines, while the
	 * other orders still run.
	 */
	private static void fixProvisjon(OppdateringObject x, List<OrdreOppdateringObject>ordreliste)  {
		
		int u = 0;
		int i = 0;
		
		for(i=0;i<ordreliste.size();i++) {
			try {
				OrdreOppdateringObject o = ordreliste.get(i);
				for(u=0;u<o.linjer.getAntLinjer();u++) {
					if(Workbench.getFirma().getBruker_provisjon()) {
						linjeObject l = (linjeObject) o.linjer.getLinje(u);
						ProvisjonRegnskapObject a = ProvisjonUtil.getLeverandorProvisjonObject(o.hode, l, o.hode.getFakturadato());
						ProvisjonRegnskapObject b = ProvisjonUtil.getSelgerProvisjonObject(o.hode, l, o.hode.getFakturadato());
						x.getHovedbokjournal().addAll(a.getHovedbok());
						x.getHovedbokjournal().addAll(b.getHovedbok());
						x.getJournal().addAll(a.getJournal());
						x.getJournal().addAll(b.getJournal());
					}
				}
			}catch(Exception e) {e.printStackTrace();}
		}
	
	}	
	/**
	 * For each order this adds, in order: the line postings, the customer posting for the rounded
	 * amount, the rounding difference and the cash payment. If one call throws, the postings
	 * already added for that order stay and the next order is processed.
	 */
	private static List<hovedbokjournalObject>hovedbokjournal( List<OrdreOppdateringObject>ordreliste) throws Exception{

		List<hovedbokjournalObject> hovedbokliste= new ArrayList<hovedbokjournalObject>();

		int i = 0;
		for(i=0;i<ordreliste.size();i++) {
			
			try {
			
				OrdreOppdateringObject o = ordreliste.get(i);
				hovedbokliste.addAll(getHovedbokFromOrdre(o));
				hovedbokliste.addAll(OrdreOppdateringUtil.getHovedbokKundepostering(o.hode, o.getAvrundetBelop(), o.hode.getFakturadato(), o.hode.getKundeid(), o.hode.getBetalingsmateid(), 0));
				hovedbokliste.addAll(OrdreOppdateringUtil.getHovedbokFromAvrunding(o.hode, o.getOresavrunding(), o.hode.getFakturadato(), 0));			
				hovedbokliste.addAll(OrdreOppdateringUtil.getHovedbokKontantBetaling(o.getAvrundetbelop(), o.hode, o.hode.getFakturadato(), 0));
				
			
			}catch(Exception e) {e.printStackTrace();}
		
		}
		
		return hovedbokliste;
		
	}
	private static List<hovedbokjournalObject>getHovedbokFromOrdre(OrdreOppdateringObject o) {
		
		
		List<hovedbokjournalObject>hovedbokliste = new ArrayList<hovedbokjournalObject>();

		int u=0;
		// Each line posting is tagged with the invoice number, header id, item and line number, so
		// it can be traced back to its order line.
		for(u=0;u<o.linjer.getAntLinjer();u++) {
			linjeObject l = (linjeObject) o.linjer.getLinje(u);
			List<hovedbokjournalObject> linjejournal = getHovedbokFromLinje(o.hode, l, o.hode.getInternkunde(), o.hode.getFakturadato());
			for(hovedbokjournalObject h : linjejournal) {
				if(h!=null) {
					try {
						h.setFakturanr(o.hode.getFakturanr());
						h.setHodeid(o.hode.getHodeid());
						h.setVarenr(l.getVareid());
						h.setLinjenr(l.getLinjenr());
					}catch(Exception e) {e.printStackTrace();}
				}
			}
			hovedbokliste.addAll(linjejournal);
		}
		
		
		List<hovedbokjournalObject> periodelist = new ArrayList<hovedbokjournalObject>();
		// Only postings on result accounts are split into periods, using the order's subscription
		// from and to dates. The split lines get the original posting's dimensions. Period lines
		// are gathered in a separate list and added after the loop, because adding to
		// hovedbokliste while iterating over it would throw ConcurrentModificationException.
		if(Workbench.getFirma().getBruker_olfi_periodisering()) {
			
			for(hovedbokjournalObject h : hovedbokliste) {
				if(h!=null && regnskapUtil.isKontoResultat(h.getHovedbokskonto())) {
					List<hovedbokjournalObject> periode = OrdreOppdateringUtil.periodiser(o.hode.getAbofra(), o.hode.getAbotil(), o.hode.getFakturadato(), 0, h.getBelop(), h.getHovedbokskonto());
					if(periode!=null) {
						for(hovedbokjournalObject per : periode) {
							per.setAvdelingid(h.getAvdelingid());	
							per.setProsjektid(h.getProsjektid());
							per.setDimensjon1id(h.getDimensjon1id());
							per.setDimensjon2id(h.getDimensjon2id());
							per.setFakturanr(h.getFakturanr());
							per.setAnleggsregisterid(h.getAnleggsregisterid());
							per.setIndividid(h.getIndividid());
							per.setAktivitetid(h.getAktivitetid());
							per.setAvsnittid(h.getAvsnittid());
							per.setAnsattid(h.getAnsattid());
						}
					}
					if(periode!=null) periodelist.addAll(periode);
				}
			}
		
			
		}
		hovedbokliste.addAll(periodelist);

		// Account names are set last, so period lines get names too.
		for(hovedbokjournalObject h : hovedbokliste) {
			if(h!=null) {
				try {
					h.setHovedboksnavn( RecordNameUtil.getKontoNavn( h.getHovedbokskonto() )   );
				}catch(Exception e) {
					System.out.println("Konto: " + h.getHovedbokskonto());
					e.printStackTrace();}
			}
		}

		return hovedbokliste;
		
	}
	private static List<hovedbokjournalObject>getHovedbokFromLinje(hodeObject hode,linjeObject l, boolean internkunde, Date fakturadato){

		List<hovedbokjournalObject>hovedbokliste = new ArrayList<hovedbokjournalObject>();
		
		String vareid = l.getVareid();
		// A line without an item gets no postings at all.
		if(vareid==null || vareid.length()==0) return hovedbokliste;
		int mva = l.getMvakodeid();
		
		String lonnstart = null;
		// For the hourly item, the foreign reference line number is passed on when the accounts
		// are looked up.
		if(Workbench.getFirma().getTimevarenr()!=null && Workbench.getFirma().getTimevarenr().equalsIgnoreCase(l.getVareid())) {
			lonnstart = l.getFremmedreflinjenr();
		}
		Hashtable h =regnskapUtil.getHovedKonto(vareid, internkunde, lonnstart);

		// A part-invoice item with an existing project takes its sales accounts from the project
		// group. Each account replaces the item's only when it is non-zero. The project id has its
		// single quotes doubled before it goes into the query.
		if(l.getVareid()!=null && l.getVareid().equalsIgnoreCase( Workbench.getFirma().getDelfakturavareid() ) && l.getProsjektid()!=null && l.getProsjektid().length()!=0 && ExistUtils.doRecordExist(l.getProsjektid(), "prosjekt") ) {
			jData m = new jData();
			try {
				m.query("select prosjektgruppe.salgpliktig as pliktig,  prosjektgruppe.salgfritt as fritt from prosjektgruppe, prosjekt where prosjekt.PROSJEKTGRUPPEID = prosjektgruppe.PROSJEKTGRUPPEID and prosjekt.PROSJEKTID = '" + l.getProsjektid().replace("'", "''") + "'");
				if(m.gotoFirst()) {
					int pliktig = m.getPropertyint("pliktig");
					int fritt = m.getPropertyint("fritt");
					if(pliktig!=0) h.put("SALGPLIKTIG", pliktig);
					if(fritt!=0) h.put("SALGFRITT", fritt);
				}
			}finally {
				m.close();
			}
		}

		
		try {
			
			// An internal customer under the new routine gets a pair of postings. The purchase
			// account gets +belop and the internal sales account gets -belop. Either account falls
			// back to the error account when its value can't be parsed.
			if(internkunde && CustomerOptions.useNewInternkunderutine()) {
								
				int konto = regnskapUtil.getFeilforingskonto();
				int konto_kjop = konto;
				try {
					konto = Integer.parseInt(""+h.get("SALGINTERN"));
				}catch(Exception e) {
				}
				try {
					konto_kjop = Integer.parseInt(""+h.get("KJOPINTERN"));
				}catch(Exception e) {
				}
				
				hovedbokjournalObject nyHovedboklinje = nyHovedboklinje(fakturadato, l, konto_kjop, l.getBelop());
				if(nyHovedboklinje!=null) {
					nyHovedboklinje.setAvdelingid(hode.getAvdelingid_intern());
					nyHovedboklinje.setProsjektid(hode.getProsjektid_intern());
					nyHovedboklinje.setAvsnittid(hode.getAvsnittid_intern());
					nyHovedboklinje.setAktivitetid(hode.getAktivitetid_intern());
					nyHovedboklinje.setDimensjon1id(hode.getDimensjon1id_intern());
					nyHovedboklinje.setDimensjon2id(hode.getDimensjon2id_intern());
				}
				hovedbokliste.add(nyHovedboklinje);
				hovedbokliste.add(nyHovedboklinje(fakturadato, l, konto, l.getBelop().negate()));

				
				
			}else if(mva==4 || mva==5 || mva==7){
				
				// A missing key makes parseInt throw. The outer catch then returns only the
				// postings already gathered.
				int konto = Integer.parseInt(""+h.get("SALGFRITT"));
				hovedbokliste.add(nyHovedboklinje(fakturadato, l, konto, l.getBelop().negate()));
				
			}else {
				
				int konto = Integer.parseInt(""+h.get("SALGPLIKTIG"));
				hovedbokliste.add(nyHovedboklinje(fakturadato, l, konto, l.getBelop().negate()));
				
				int mvakonto = regnskapUtil.getMvaKontoFromMvakode(mva);
				hovedbokliste.add(nyHovedboklinje(fakturadato, l, mvakonto, l.getBelopmva().negate()));
				
			}
			

			if(h.get("SALGVAREFORBRUK")!=null && (""+h.get("SALGVAREFORBRUK")).length()!=0 && h.get("SALGBEHOLDNINGSENDR")!=null && (""+h.get("SALGBEHOLDNINGSENDR")).length()!=0) {
				int vareforbruk = Integer.parseInt(""+h.get("SALGVAREFORBRUK"));
				int beholdningsendring = Integer.parseInt(""+h.get("SALGBEHOLDNINGSENDR"));
				if(vareforbruk!=0 && beholdningsendring!=0) {
					// Cost is kostpris times antalllevert, rounded half-up to 2 decimals. For
					// example, 12.345 × 3 = 37.035 becomes 37.04, which is debited to consumption
					// and credited to inventory change.
					BigDecimal pris = l.getKostpris().multiply(l.getAntalllevert()).setScale(2, BigDecimal.ROUND_HALF_UP);
					
					String varenr = l.getVareid();
					if(varenr!=null && Workbench.getFirma().getTimevarenr()!=null && Workbench.getFirma().getTimevarenr().equalsIgnoreCase(varenr)) {
						
						// The hourly item posts its cost from the order's hour records instead of
						// from kostpris.
						hovedbokliste.addAll(UpdateforbrukToRegnskap.getHovedbokHourForOrder(l.getHodeid()));
						
					}else {

						if(pris!=null && pris.compareTo(BigDecimal.ZERO)!=0) {
							hovedbokliste.add(nyHovedboklinje(fakturadato, l, vareforbruk, pris));
							hovedbokliste.add(nyHovedboklinje(fakturadato, l, beholdningsendring, pris.negate()));
						}
						
					}
					
					
				
				}
			}
		
		}catch(Exception e) {e.printStackTrace();}
		
		

		
	   return hovedbokliste;
				
	}
	// Returns null when the amount is zero
	private static hovedbokjournalObject nyHovedboklinje(Date fakturadato, linjeObject l, int konto, BigDecimal belop) {
     
		
		hovedbokjournalObject v = regnskapUtil.generateHovedboklinje(fakturadato, l, konto, belop);
		// Callers get null entries from here and must skip them, as the null checks above do.
		if(v.getBelop().compareTo(BigDecimal.ZERO)==0) {
			return null;
		}else 
		
		return v;
		
		
	}
	


}
