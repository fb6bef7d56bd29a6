/*
 * Restores the invoice journal and general ledger journal for one journal number from archived
 * invoice history and posts them to the day book. doProcessfaktjournal first clears existing
 * journal rows after user confirmation. It then rebuilds an order head and lines for each stathode
 * row, taking the copy archived in CMS and falling back to the stathode and statlinje tables. The
 * rebuilt orders go to doTransactions, which creates and saves both journals, scenario
 * transactions and day book entries. A silent day book update then produces the report node
 * returned to the caller, and any failure is printed and yields null.
 */
package com.garrevex.olfi.modules.ordre;

import com.garrevex.cms.CmsUtil;
import com.garrevex.cms.core.CmsDbTools;
import com.garrevex.core.Workbench;
import com.garrevex.dataObjects.dagbokObject;
import com.garrevex.dataObjects.faktjournalObject;
import com.garrevex.dataObjects.hodeObject;
import com.garrevex.dataObjects.hovedbokjournalObject;
import com.garrevex.dataObjects.linjeObject;
import com.garrevex.dataObjects.log.LogUtil;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.dataObjects.scentransObject;
import com.garrevex.dataObjects.stathodeObject;
import com.garrevex.dataObjects.statlinjeObject;
import com.garrevex.dataObjects.utils.ModelList;
import com.garrevex.db.DBService;
import com.garrevex.db.IDBroker;
import com.garrevex.db.jData;
import com.garrevex.gui.dialog.ZDialog;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.ordre.deletedorders.DeletedOrderObject;
import com.garrevex.olfi.modules.ordre.utils.OrdreUtils;
import com.garrevex.olfi.modules.ordre.utils.StrukturUtil;
import com.garrevex.olfi.modules.regnskap.DagbokOppdatering;
import com.garrevex.olfi.modules.regnskap.oppdatering.ordre.OppdateringFaktjournalToDagbok;
import com.garrevex.olfi.modules.regnskap.oppdatering.ordre.OppdateringHovedbokToDagbok;
import com.garrevex.olfi.modules.regnskap.oppdatering.ordre.OppdateringUtil;
import com.garrevex.olfi.modules.regnskap.oppdatering.ordre.OrdreOppdatering;
import com.garrevex.olfi.modules.regnskap.oppdatering.ordre.OrdreOppdateringUtil;
import com.garrevex.olfi.modules.regnskap.util.OrdreOppdateringObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.zip.DataFormatException;

public class FakturajournalRyddeRutineFactory {
	
	/**
	 * Returns the day book report node, or null when the user declines, nothing is restorable or
	 * an exception occurs; RuntimeExceptions thrown by doTransactions also end in the catch below.
	 */
	public static rep_nodeObject doProcessfaktjournal(int journalnr){
		try {
			jData d = new jData();
			try {
				boolean f=false;
				boolean h=false;
				
				d.query("select 1 from faktjournal where journalnr=" + journalnr);
				if(d.gotoFirst()){
					int showDialog = MessageBox.createQuestionMessageBox("Fakturajournal.", "Det finnes rader med journalid "+journalnr+" i fakturajournal fra f\u00f8r.\n\u00d8nsker du \u00e5 slette og fortsette?").showDialog();
					if(showDialog != ZDialog.YES){
						return null;
					}
					f=true;
				}
				d.query("select 1 from hovedbokjournal where journalnr=" + journalnr);
				if(d.gotoFirst()){
					int showDialog = MessageBox.createQuestionMessageBox("Fakturajournal.", "Det finnes rader med journalid "+journalnr+" i Hovedboksjournal fra f\u00f8r.\n\u00d8nsker du \u00e5 slette og fortsette?").showDialog();
					if(showDialog != ZDialog.YES){
						return null;
					}
					h=true;
				}
				// Both questions are asked before anything is deleted, so answering No to either
				// leaves both tables untouched.
				if(f){
					d.queryUpdateInt("delete from faktjournal where journalnr=" + journalnr);
					LogUtil.createEventLog("DeleteFakturajournal", journalnr+"", "RestoreRoutine");
				}
				if(h){
					d.queryUpdateInt("delete from hovedbokjournal where journalnr=" + journalnr);
					LogUtil.createEventLog("DeleteHovedboksjournal", journalnr+"", "RestoreRoutine");
				}
					
			} finally {
				d.close();
			}
			
			// Every stathode row of the journal is one invoice to restore.
			DBService<stathodeObject> s = new DBService<>(stathodeObject.class); 
			s.addPersistentWhere("journalnr", journalnr, "=");
			List<stathodeObject> result = s.getResult();
			
			List<OrdreOppdateringObject> l = new ArrayList<OrdreOppdateringObject>();
			int manglerFakturahistorikk = 0;
			int bruktStattFailover = 0;
			for (stathodeObject object : result) {
				System.out.println(object.getFakturanr());
				DeletedOrderObject x = getOrdreDaoFromCms(object);
				
				// The CMS archive is preferred; the stathode/statlinje rebuild is used only when
				// no archive object is found, and each such use is counted and logged so the user
				// is told afterwards.
				if(x==null){
					x=getOrdreDaoFromStatt(object);
					if(x!=null){
						bruktStattFailover++;
						LogUtil.createEventLog("RestoreFromStatt", object.getFakturanr() +":"+object.getStathodeid(), "RestoreRoutine");
					}
				}
				
				// Invoices with neither source, or with an object lacking head or lines, are
				// skipped and counted rather than stopping the run.
				if(x==null || x.getHead()==null || x.getLines()==null){
					manglerFakturahistorikk++;
					LogUtil.createEventLog("MissingFakturahistorikk", object.getFakturanr() +":"+object.getStathodeid(), "RestoreRoutine");
					continue;
				}
				
				
				OrdreOppdateringObject o = new OrdreOppdateringObject();
				o.setHode(x.getHead());
				ModelList linjer = new ModelList();
				linjer.getLinjer().addAll(x.getLines());
				o.setLinjer(linjer);
				l.add(o);
			}
			
			// Journal rows deleted above stay deleted when this returns null.
			if(l.isEmpty()){
				MessageBox.createWarningMessageBox("Fakturajournal.", "Fant ingen fakturahistorikk som kunne oppdateres for journalnummer " + journalnr +".", (String) null).showDialog();
				return null;
			}
			
			if(manglerFakturahistorikk>0){
				MessageBox.createWarningMessageBox("Fakturajournal.", manglerFakturahistorikk + " faktura(er) manglet fakturahistorikk i arkivet og ble hoppet over.", (String) null).showDialog();
			}
			if(bruktStattFailover>0){
				MessageBox.createWarningMessageBox("Fakturajournal.", bruktStattFailover + " faktura(er) ble gjenoppbygd fra stathode/statlinje fordi CMS-dokument manglet.", (String) null).showDialog();
			}
			
			// The silent day book update runs for the same journal number after doTransactions has
			// saved everything, and its report is what the caller displays.
			doTransactions(l, journalnr);
			
			DagbokOppdatering v = new DagbokOppdatering();
			v.runSilent(Workbench.getUser().getSelgerid(), true, 0, journalnr, "Fakturaopdatering");
			return v.getDagboksreport();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return null;
	}

	/**
	 * Looks up CMS nodes whose "fakturahodeid" property is the invoice number and stathode id
	 * joined by a colon; invoice 1001 with stathodeid 55 gives "1001:55". Only the first match is
	 * read, and null means no archive exists.
	 */
	private static DeletedOrderObject getOrdreDaoFromCms(stathodeObject s) throws DataFormatException {
		List<rep_nodeObject> nodesByProperty = CmsDbTools
				.getNodesByProperty("fakturahodeid", s.getFakturanr()+":"+s.getStathodeid());
		if (nodesByProperty == null || nodesByProperty.isEmpty()) {
			return null;
			
		}
		return CmsUtil.getObjectFromCms(nodesByProperty.get(0), DeletedOrderObject.class);
	}
	
	/**
	 * Builds the head with OrdreUtils, then copies ids, dates and amounts straight from stathode
	 * so the order keeps its invoiced values, with hodeid set to stathodeid. Returns null when the
	 * head cannot be built or no usable line remains.
	 */
	private static DeletedOrderObject getOrdreDaoFromStatt(stathodeObject stathode){
		
		hodeObject head = OrdreUtils.getNewOrdreHodeFromStatHode(stathode);
		if(head==null){
			return null;
		}
		
		head.setHodeid(stathode.getStathodeid());
		head.setOrdrenr(stathode.getOrdrenr());
		head.setOrdredato(stathode.getOrdredato());
		head.setLeveringsdato(stathode.getLeveringsdato());
		head.setFakturadato(stathode.getFakturadato());
		head.setForfallsdato(stathode.getForfallsdato());
		head.setFakturanr(stathode.getFakturanr());
		head.setFakturabelop(stathode.getFakturabelop());
		head.setBelopeks(stathode.getBelopeks());
		head.setMotpostregnskap(stathode.getMotpostregnskap());
		// Payment method ids 5 and 6 are marked as cash invoices.
		head.setKontantfaktura(stathode.getBetalingsmateid()==5||stathode.getBetalingsmateid()==6);
		
		
		DBService<statlinjeObject> s = new DBService<>(statlinjeObject.class);
		s.addPersistentWhere("stathodeid", stathode.getStathodeid(), "=");
		// Lines are matched on both stathodeid and journalnr.
		s.addPersistentWhere("journalnr", stathode.getJournalnr(), "=");
		List<statlinjeObject> statlinjer = s.getResult();
		if(statlinjer==null || statlinjer.isEmpty()){
			return null;
		}
		
		// Sorting by statlinjenr keeps the lines in line-number order, and that number also
		// becomes linjenr below.
		Collections.sort(statlinjer, new Comparator<statlinjeObject>() {
			@Override
			public int compare(statlinjeObject o1, statlinjeObject o2) {
				return Integer.compare(o1.getStatlinjenr(), o2.getStatlinjenr());
			}
		});
		
		List<linjeObject> linjer = new ArrayList<>();
		for (statlinjeObject statlinje : statlinjer) {
			linjeObject linje = OrdreUtils.getNewOrdreLinjeFromStatLinje(stathode, statlinje);
			
			// Lines the converter rejects are skipped; if all are skipped the method returns null
			// below.
			if(linje == null){
				continue;
			}
			
			// Each line points at the head's hodeid, which is the stathodeid set above.
			linje.setHodeid(head.getHodeid());
			linje.setLinjeid(statlinje.getLinjeid());

			linje.setLinjenr(statlinje.getStatlinjenr());
			linje.setAntallbestilt(statlinje.getAntallbestilt());
			linje.setAntallbestiltopr(statlinje.getAntallbestiltopr());
			linje.setAntalllevert(statlinje.getAntalllevert());
			linje.setAntalllevertopr(statlinje.getAntalllevertopr());
			linje.setAntallrest(statlinje.getAntallrest());
			linje.setAntallrestopr(statlinje.getAntallrestopr());
			linje.setLeveringsdato(statlinje.getLeveringsdato());
			linje.setLevdatoonsket(statlinje.getLevdatoonsket());
			linje.setVenhetid(statlinje.getVenhetid());
			linje.setLeverandorvareid(statlinje.getLeverandorvareid());
			linje.setPakkenr(statlinje.getPakkenr());
			linje.setPefc(statlinje.getPefc());
			linje.setLagerstyring(statlinje.getLagerstyring());
			linje.setLaasmva(statlinje.getLaasmva());
			linje.setBruksberettiget(statlinje.getBruksberettiget());
			linje.setBbrabatt(statlinje.getBbrabatt());
			linje.setBelop(statlinje.getBelop());
			linje.setBelopmva(statlinje.getBelopmva());
			linje.setBelopinkmva(statlinje.getBelopinkmva());
			linje.setKostpris(statlinje.getKostpris());
			linje.setEnhetspris(statlinje.getEnhetspris());
			linje.setSalgsenhetspris(statlinje.getSalgsenhetspris());
			
			linjer.add(linje);
		}
		
		if(linjer.isEmpty()){
			return null;
		}
		
		
		return new DeletedOrderObject(head, linjer);
		
	}

	/**
	 * Builds and saves, in this order, the invoice journal and general ledger journal, scenario
	 * transactions and day book entries for the given orders. A journal number of 0 or -1 is
	 * replaced by a new one from IDBroker, and every list below uses that number.
	 */
	private static void doTransactions(List<OrdreOppdateringObject> ordreliste, int journalnr){
		if(journalnr==-1||journalnr==0){
			journalnr = IDBroker.getInstance().getNextFakturaJournalID();	
		}

		// Structure and dimensions are fixed on the orders before any journal lines are built from
		// them.
		StrukturUtil.fixeStruktur(ordreliste);
		// Fix dimensions
		OrdreOppdatering.fixDimensions(ordreliste);
		
		
		// Behandle fakturajournal
		List<faktjournalObject> faktjournalList =  new ArrayList<>();
		// If building either journal list throws, processing stops and nothing is saved.
		try {
			faktjournalList = OrdreOppdateringUtil.faktjournal(ordreliste, journalnr);
		} catch (Exception e1) {
			throw new RuntimeException(e1);
		}
		List<hovedbokjournalObject> hovedbokliste = new ArrayList<>();
		try {
			hovedbokliste = OrdreOppdateringUtil.hovedbokjournal(ordreliste, journalnr);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		
		// Lagre fakturajournal og hovedboksjournal
		OppdateringUtil.saveFaktAndHovedboksJournal(faktjournalList, hovedbokliste);
		
		// Behandle dagbokoppdatering
		List<dagbokObject> dagbok_fjournal = new ArrayList<>();
		List<scentransObject> scentrans = new ArrayList<>();
		try {
			// Day book entries are built from the invoice journal list held in memory; the 21 and
			// false arguments are passed through as given.
			dagbok_fjournal = OppdateringFaktjournalToDagbok.doUpdateFaktjournalToDagbok(faktjournalList, Workbench.getUser().getSelgerid(), 21, false, null);
			
			// Hent groupuuid fra hovedbokjournal for dagbokposter som mangler den
			for(dagbokObject object : dagbok_fjournal){
				// For an entry without a groupuuid, each general ledger row whose account equals
				// the entry's debit or credit account and whose invoice number, as text, equals
				// referansenr case-insensitively supplies its groupuuid, and the last such row
				// wins. Example: an entry with referansenr "1001" and debit account 1500 takes the
				// groupuuid of a row with account 1500 and invoice 1001. A failure is printed, and
				// that entry keeps no groupuuid.
				if(object.getGroupuuid()==null){
					try {
						String referansenr = object.getReferansenr();
						for(hovedbokjournalObject hk : hovedbokliste){
							if(hk.getHovedbokskonto()==object.getDebetkontonr() || hk.getHovedbokskonto()==object.getKreditkontonr()){
								String xi = hk.getFakturanr() +"";
								
								if(xi.equalsIgnoreCase(object.getReferansenr())){
									object.setGroupuuid(hk.getGroupuuid());
								}
							}							
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					
				}
			}
			scentrans = OppdateringFaktjournalToDagbok.doUpdateFaktjournalToScenDagbok(faktjournalList);
			
			OppdateringUtil.saveScenTrans(scentrans);
			
			// Behandle hovedboksjournal til dagbok
			String ovfText = OppdateringHovedbokToDagbok.ovfText;
			// This step takes the journal number rather than the list built above.
			dagbokObject[] hovedbokDagbok = OppdateringHovedbokToDagbok.updateFromHovedbokToDagbok(journalnr, Workbench.getUser().getSelgerid(), 21, false, ovfText); 
			
			// Lagre dagbok fra fakturajournal
			DBService d2 = new DBService(dagbokObject.class);
			for(dagbokObject object: dagbok_fjournal){
				d2.lagre(object);
			}
			
			// Lagre dagbok
			d2.lagre(dagbok_fjournal);
			
			// The general ledger entries are saved on their own and also appended to
			// dagbok_fjournal, so getDiffObject receives both sets.
			List<dagbokObject> lagreList = new ArrayList<>();
			for(dagbokObject da : hovedbokDagbok){
				lagreList.add(da);
				dagbok_fjournal.add(da);
			}
			d2.lagre(lagreList);
			List<dagbokObject> d = OppdateringUtil.getDiffObject(dagbok_fjournal);
		    DBService s1 = new DBService(dagbokObject.class);
		    // The getDiffObject result is saved through a separate DBService.
		    s1.lagre(d);
			
			
			
		} catch (Exception ex) {
			// A failed save stops the run, so the day book is not posted on partial entries.
			throw new RuntimeException(ex);
		}
		
		
	}

}
