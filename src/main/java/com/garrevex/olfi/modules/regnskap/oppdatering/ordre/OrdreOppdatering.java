/*
 * Posts a batch of invoice orders to the accounting journals and the day book, either as a
 * progress-dialog task through run or by direct calls. Each entry point first checks that every
 * account code reached from order lines exists as an account, then fetches the orders through
 * OppdateringUtil. The orders pass down a chain of doUpdate overloads that fill in defaults until
 * the eight-argument version does the work: pick a journal number, complete the lines, build and
 * save invoice-journal and ledger rows, then write day-book and scenario rows. The journalnr field
 * is shared state: doUpdate sets it, and the optional day-book update that follows reads it, so
 * that update must come after doUpdate.
 */
package com.garrevex.olfi.modules.regnskap.oppdatering.ordre;

import com.garrevex.cms.CmsReportUtil;
import com.garrevex.core.Workbench;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.dataObjects.dagbokObject;
import com.garrevex.dataObjects.faktjournalObject;
import com.garrevex.dataObjects.hodeObject;
import com.garrevex.dataObjects.hovedbokjournalObject;
import com.garrevex.dataObjects.linjeObject;
import com.garrevex.dataObjects.scentransObject;
import com.garrevex.dataObjects.utils.ModelList;
import com.garrevex.db.DBService;
import com.garrevex.db.IDBroker;
import com.garrevex.db.jData;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.olfi.modules.export.forsendelse.modules.InvoiceJournalUtil;
import com.garrevex.olfi.modules.ordre.utils.OrdreStattOverforing;
import com.garrevex.olfi.modules.ordre.utils.StrukturUtil;
import com.garrevex.olfi.modules.regnskap.DagbokOppdatering;
import com.garrevex.olfi.modules.regnskap.util.OrdreOppdateringObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.Hashtable;
import java.util.List;

public class OrdreOppdatering  extends ProgressRunnable {
    /**
     * Newline-separated progress log that appendLog grows and run hands to the completion message;
     * nothing clears it, so repeated runs on one instance accumulate text.
     */
    private String log = "";
    
    /**
     * Together with barekontant, this is passed straight to OppdateringUtil.henteData to choose
     * which orders are fetched.
     */
    private boolean ikkekontant = false;
    private boolean barekontant = false;
    /**
     * Overwritten by each doUpdate call and then passed to DagbokOppdatering.runSilent, so it
     * always names the most recent posting.
     */
    private int journalnr = 0;
    private boolean oppdaterDagbok = false;
    
    public OrdreOppdatering(ZProgressDialog ...progressDialog ) {

        super("Ordreoppdatering", progressDialog);
    }
    public boolean isOppdaterDagbok() {
        return oppdaterDagbok;
    }

    public void setOppdaterDagbok(boolean oppdaterDagbok) {
        this.oppdaterDagbok = oppdaterDagbok;
    }
    
    public int getJournalnr() {
        return journalnr;
    }

    public void setJournalnr(int journalnr) {
        this.journalnr = journalnr;
    }
    
    /**
     * Posts every pending order with art 21 and journal number -1, which makes doUpdate draw a
     * fresh number; a null voucher date keeps the generated dates. A bad account mapping is thrown
     * here, not logged, and invoice history is not archived on this path.
     */
    public int updateInvoice(String user) throws Exception {
		boolean verifiKontokode = verifiKontokode();
		if (!verifiKontokode) {
			throw new Exception("Feil på kontokoder. Verifiser regnskapskontoer på kontokoder");
			
		}
		List<OrdreOppdateringObject> ordreliste = OppdateringUtil.henteData(isIkkekontant(), barekontant);
		int result = doUpdate(ordreliste, 21, -1, null, user);
		if (oppdaterDagbok) {
			appendLog("Oppdaterer dagbok");
			DagbokOppdatering dagbokOppdatering = new DagbokOppdatering();
			dagbokOppdatering.runSilent(user, true, 0, journalnr, "Fakturaopdatering");
			appendLog("Oppdaterer dagbok ferdig");
		}
		return result;
	}
	/**
	 * The query lists account codes on kontokode, reached through the items on order lines, that
	 * have no row in konto. Any returned row means a broken mapping, so the method returns true
	 * only when the result is empty; the finally block closes the query on both paths.
	 */
	public static boolean verifiKontokode() {
		jData d = new jData();
		try {

			d.query("select distinct  kontokode.SALGPLIKTIG from linje, varer, kontokode\n"
					+ "where linje.VAREID=varer.VAREID and varer.KONTOKODEID=kontokode.KONTOKODEID and kontokode.SALGPLIKTIG not in (select kontoid from konto)\n"
					+ "and  kontokode.SALGPLIKTIG != 0\n" + "union\n"
					+ "select distinct  kontokode.SALGFRITT from linje, varer, kontokode\n"
					+ "where linje.VAREID=varer.VAREID and varer.KONTOKODEID=kontokode.KONTOKODEID and kontokode.SALGFRITT not in (select kontoid from konto)\n"
					+ "and  kontokode.SALGPLIKTIG != 0");
			if (!d.gotoFirst()) {

				return true;

			} else {
				return false;
			}
		} finally {
			d.close();
		}
	}

	/**
	 * Posts the orders for a single header id, archiving each one's invoice history before
	 * posting, then optionally updates the day book under the same journal number.
	 */
	public int updateInvoice(int hodeid, String user) throws Exception {
		boolean verifiKontokode = verifiKontokode();
		if (!verifiKontokode) {
			throw new Exception("Feil på kontokoder. Verifiser regnskapskontoer på kontokoder");
		}
		List<OrdreOppdateringObject> ordreliste = OppdateringUtil.henteData(hodeid);
		
		
		for (OrdreOppdateringObject ordreOppdateringObject : ordreliste) {
			CmsReportUtil.archiveInvoiceHistory(ordreOppdateringObject.hode);

		}
		
		int result = doUpdate(ordreliste, 21, -1, null, user);
		if (oppdaterDagbok) {
			appendLog("Oppdaterer dagbok");
			DagbokOppdatering dagbokOppdatering = new DagbokOppdatering();
			dagbokOppdatering.runSilent(user, true, 0, journalnr, "Fakturaopdatering");
			appendLog("Oppdaterer dagbok ferdig");
		}
		return result;

	}
    /**
     * Background path: a bad mapping is logged and reported instead of thrown. When nothing is
     * fetched, doUpdate is skipped, but the day-book update can still run with whatever journalnr
     * holds, which is 0 on a fresh instance.
     */
    @Override
    public void run() {
    	setProgressText("Starter fakturaoppdatering...");
		boolean verifiKontokode = verifiKontokode();
		if (!verifiKontokode) {
			appendLog("Feil på kontokoder. Verifiser regnskapskontoer på kontokoder");
			addCompletionMessage(log);
			return;
		}
		List<OrdreOppdateringObject> ordreliste = OppdateringUtil.henteData(isIkkekontant(), barekontant);

		if (!ordreliste.isEmpty()) {
			for (OrdreOppdateringObject ordreOppdateringObject : ordreliste) {
				CmsReportUtil.archiveInvoiceHistory(ordreOppdateringObject.hode);

			}
			
			doUpdate(ordreliste);
		} else {
			appendLog("Har ikke noe å oppdatere");
		}
		try {
			if (oppdaterDagbok) {
				appendLog("Oppdaterer dagbok");
				DagbokOppdatering dagbokOppdatering = new DagbokOppdatering();
				dagbokOppdatering.runSilent(Workbench.getUser().getSelgerid(), true, 0, journalnr, "Fakturaopdatering");
				appendLog("Oppdaterer dagbok ferdig");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		addCompletionMessage(log);
    }

    private int doUpdate(List<OrdreOppdateringObject> ordreliste) {

        // Default art is 21, matching the explicit value used by both updateInvoice methods.
        return doUpdate(ordreliste, 21);
    }

    public int doUpdate(List<OrdreOppdateringObject> ordreliste, int art) {

        return doUpdate(ordreliste, art, false);
    }
    
    public int doUpdate(List<OrdreOppdateringObject> ordreliste, int art, boolean kasse) {
        appendLog("Henter journalnr");
        // Draws the journal number here and logs it before the full doUpdate runs, which then
        // keeps it because it is neither -1 nor 0.
        journalnr = IDBroker.getInstance().getNextFakturaJournalID();
        appendLog("Nytt journalnr: " + journalnr);
        return doUpdate(ordreliste, art, journalnr, null, Workbench.getUser().getSelgerid(), kasse, true);
    }

    public int doUpdate(List<OrdreOppdateringObject> ordreliste, int art, int journalnumber, Date bilagsdato, String userid) {
		
		return doUpdateForsendelse(ordreliste, art, journalnumber, bilagsdato, userid,true);
	}

	/**
	 * A null or empty user id falls back to the logged-in user's seller id. This fallback applies
	 * only on this route; the other overloads pass userid through unchanged.
	 */
	public int doUpdateForsendelse(List<OrdreOppdateringObject> ordreliste, int art, int journalnumber, Date bilagsdato,
			String userid, boolean opprettForsendelse) {
		if (userid == null || userid.isEmpty()) {
			userid = Workbench.getUser().getSelgerid();
		}
		return doUpdate(ordreliste, art, journalnumber, bilagsdato, userid, false, opprettForsendelse);
	}
	public int doUpdate(List<OrdreOppdateringObject> ordreliste, int art, int journalnumber, Date bilagsdato,
			String userid, boolean kasse, boolean opprettForsendelse) {
		return doUpdate(ordreliste, art, journalnumber, bilagsdato, userid, kasse, opprettForsendelse, "");
	}
    /**
     * Returns the journal number used, or 0 when building the invoice journal or the ledger
     * journal fails.
     */
    public int doUpdate(List<OrdreOppdateringObject> ordreliste, int art, int journalnumber, Date bilagsdato,
			String userid, boolean kasse, boolean opprettForsendelse,String sessionId) {

		this.journalnr = journalnumber;
		// Both -1 and 0 mean "draw a new one", for example the -1 passed by updateInvoice.
		if (journalnr == -1 || journalnr == 0) {
			this.journalnr = IDBroker.getInstance().getNextFakturaJournalID();
		}
		boolean moveCms = true;
		// Only the first order's type is checked: if it is 901, the CMS move near the end is
		// skipped for the whole batch.
		if (!ordreliste.isEmpty() && ordreliste.get(0).getHode().getOrdretypeid() == 901) {
			moveCms = false;
		}
        //Fikser struktur - bruker metoden i utils.	
		StrukturUtil.fixeStruktur(ordreliste);
    	fixDimensions(ordreliste);
        appendLog("Rydder innkjøpspriser");
        try {
            OppdateringUtil.fixeInnkjopPris(ordreliste);
        } catch (Exception e) {
            e.printStackTrace();
        }
		// Starts as an empty table so moveCmsToDagbok still gets a table when the copy step
		// throws.
		Hashtable ebliste = new Hashtable();
		try {
			ebliste = OppdateringUtil.moveInvoiceCopyTiStatt(ordreliste);
		} catch (Exception e) {
			e.printStackTrace();
		}
        //Lager faktjournal   
        List<faktjournalObject> faktjournalList = new ArrayList<>();
        try {
            faktjournalList = OrdreOppdateringUtil.faktjournal(ordreliste, journalnr);
		} catch (Exception e) {
		    // Returns before anything is saved, leaving the journal number drawn above unused by
		    // this call.
		    appendLog("Gikk galt i faktura journal. Må trekke tilbake data og resette journalid. Ikke ferdig");
			return 0;
        }
        
        //Lager hovedbokjournal 
        List<hovedbokjournalObject> hovedbokliste = new ArrayList<>();
        try {
            hovedbokliste = OrdreOppdateringUtil.hovedbokjournal(ordreliste, journalnr);
		} catch (Exception e) {
			appendLog("Gikk galt i hovedbokjournal . Må trekke tilbake data og resette journalid. Ikke ferdig");
			return 0;
        }
        // The transfer and both journal saves happen before the invoices are removed, and the
        // removal result only controls the log line.
        OrdreStattOverforing.stattovf(ordreliste, journalnr);
        OppdateringUtil.saveFaktAndHovedboksJournal(faktjournalList, hovedbokliste);
        //Sletter fakturaer  
        if (OppdateringUtil.slettFakturaer(ordreliste,journalnr)) {
            appendLog("Slettet fra varefifo og hode/linjer");
        }
         //Overfører data til scenarioExportDagbok tabell
        appendLog("Overfører data til scenarioExportDagbok tabell");
		List<dagbokObject> dagbok_fjournal = new ArrayList<>();
		List<scentransObject> scentrans = new ArrayList<>();

		try {

			dagbok_fjournal = OppdateringFaktjournalToDagbok.doUpdateFaktjournalToDagbok(faktjournalList, userid, art,
					kasse, sessionId);
                        
			// A day-book row without a group id takes one from a ledger row whose account equals
			// its debit or credit account and whose invoice number, as text, equals its reference
			// case-insensitively; the last match wins. Example: ledger account 3000 with invoice
			// 1234 matches a row with credit 3000 and reference "1234".
			for (dagbokObject dagbok : dagbok_fjournal) {

				if (dagbok.getGroupuuid() == null) {
                    try {
                        dagbok.getReferansenr();
                        
                        for (hovedbokjournalObject hovedbok : hovedbokliste) {
                            if (hovedbok.getHovedbokskonto() == (dagbok.getDebetkontonr()) || hovedbok.getHovedbokskonto() == (dagbok.getKreditkontonr())) {
                                String fakturanrTekst =  hovedbok.getFakturanr()+"";
                                if (fakturanrTekst.equalsIgnoreCase(dagbok.getReferansenr())) {
                                    dagbok.setGroupuuid(hovedbok.getGroupuuid());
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

			// With the default empty sessionId, the transfer text is just the static prefix.
			String ovfText = OppdateringHovedbokToDagbok.ovfText + sessionId;
			dagbokObject[] hovedbokDagbok = OppdateringHovedbokToDagbok.updateFromHovedbokToDagbok(journalnr, userid, art,
					kasse, ovfText);
			
			// The voucher-date override sets both the voucher date and the due date, and it
			// touches only the rows built from the ledger, not those built from the invoice
			// journal.
			if (bilagsdato != null) {
				for (dagbokObject dagbok : hovedbokDagbok) {
					dagbok.setBilagsdato(bilagsdato);
					dagbok.setForfallsdato(bilagsdato);
				}
			}
			
			DBService<dagbokObject> dagbokService = new DBService<>(dagbokObject.class);
			for (dagbokObject dagbok : dagbok_fjournal) {
				dagbokService.lagre(dagbok);
			}

			// Ledger-derived rows are appended to the invoice-journal list, so the difference rows
			// and the CMS move below both see the combined set.
			for (dagbokObject da : hovedbokDagbok) {
				dagbokService.lagre(da);
				dagbok_fjournal.add(da);
			}

            List<dagbokObject> diffObjects = OppdateringUtil.getDiffObject(dagbok_fjournal);

			DBService<dagbokObject> diffService = new DBService<>(dagbokObject.class);
			for (dagbokObject dagbok : diffObjects) {
				diffService.lagre(dagbok);
			}
			
			if (moveCms) {
				OppdateringUtil.moveCmsToDagbok(dagbok_fjournal, ebliste);
			}

		} catch (Exception ex) {
			ex.printStackTrace();

			appendLog("Gikk feil i generering av export scenarioExportDagbok");

		}
		appendLog("Overfører data til scenarioExportDagbok tabell - ferdig");
		try {
			// The invoice-journal job runs only when requested; its failure is printed and does
			// not change the returned number.
			if (opprettForsendelse) {
				appendLog("Genererer fakturajournal");
				InvoiceJournalUtil.generateInvoiceJournalUtilJob(journalnr);
				appendLog("Genererer fakturajournal - ferdig");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return journalnr;
	}
    /**
     * Progress text is set only when workers exist, so direct calls without a dialog still collect
     * the log.
     */
    private void appendLog(String value) {
        log = log + value + "\n";
        if (this.getWorkers() != null) {
            setProgressText(value+"...");
        }
    }

    public void restore() {
        
        
    }

    public void setIkkekontant(boolean ikkekontant) {
        this.ikkekontant = ikkekontant;
    }

    public void setBarekontant(boolean barekontant) {
        this.barekontant = barekontant;
    }

    public boolean isIkkekontant() {
        return ikkekontant;
    }

    public boolean isBarekontant() {
        return barekontant;
    }

    /**
     * For each line, every null or empty dimension is copied from its header, while non-empty line
     * values are kept. Example: a line with avdelingid "" under a header with "10" ends up with
     * "10". Every element of the line list is cast to linjeObject.
     */
    public static void fixDimensions(List<OrdreOppdateringObject> ordreliste) {
		for (OrdreOppdateringObject ordreOppdateringObject : ordreliste) {
			hodeObject hode = ordreOppdateringObject.getHode();
			ModelList linjer = ordreOppdateringObject.getLinjer();
			List linjeList = linjer.getLinjer();
			for (Object obj : linjeList) {
				linjeObject line = (linjeObject) obj;
				if (line.getAvdelingid() == null || line.getAvdelingid().length() == 0) {
					line.setAvdelingid(hode.getAvdelingid());
				}
				if (line.getProsjektid() == null || line.getProsjektid().length() == 0) {
					line.setProsjektid(hode.getProsjektid());
				}
				if (line.getAvsnittid() == null || line.getAvsnittid().length() == 0) {
					line.setAvsnittid(hode.getAvsnittid());
				}
				if (line.getAktivitetid() == null || line.getAktivitetid().length() == 0) {
					line.setAktivitetid(hode.getAktivitetid());
				}
				if (line.getDimensjon1id() == null || line.getDimensjon1id().length() == 0) {
					line.setDimensjon1id(hode.getDimensjon1id());
				}
				if (line.getDimensjon2id() == null || line.getDimensjon2id().length() == 0) {
					line.setDimensjon2id(hode.getDimensjon2id());
				}
				if (line.getAnleggsregisterid() == null || line.getAnleggsregisterid().length() == 0) {
					line.setAnleggsregisterid(hode.getAnleggsregisterid());
				}
			}

		}
	}
}
