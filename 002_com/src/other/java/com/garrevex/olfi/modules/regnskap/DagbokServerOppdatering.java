/*
 * Posts a user's journal (dagbok) entries, either all of them or those of one voucher number, as
 * one numbered update. runSilent loads and validates the entries and takes a new update id. It
 * archives a report and an XML copy, then walks the entries three times for agio, account/ledger
 * transfer and voucher history. It then bumps the counter, copies to JCR, empties the journal and
 * can update balances. The update id lives in the oppdID field, which kontoReskontroPoster reads,
 * and the report built during logging stays readable through getDagboksrapport.
 */
package com.garrevex.olfi.modules.regnskap;

import com.garrevex.cms.CmsReportUtil;
import com.garrevex.cms.core.JcrTransfer;
import com.garrevex.dataObjects.dagbokObject;
import com.garrevex.dataObjects.utils.ModelList;
import com.garrevex.db.DBService;
import com.garrevex.db.IDBroker;
import com.garrevex.db.jData;
import com.garrevex.olfi.modules.regnskap.dagbok.DagbokList;
import com.garrevex.olfi.modules.regnskap.dagbok.DagbokUtil;
import com.garrevex.olfi.modules.regnskap.dagbok.VerifyDagbok;
import com.garrevex.olfi.modules.regnskap.dagbok.exceptions.DagbokUpdateException;
import com.garrevex.olfi.modules.regnskap.oppdatering.Agio;
import com.garrevex.olfi.modules.regnskap.oppdatering.Bilagshistorikk;
import com.garrevex.olfi.modules.regnskap.oppdatering.DagbokTeller;
import com.garrevex.olfi.modules.regnskap.oppdatering.EmptyDagbok;
import com.garrevex.olfi.modules.regnskap.oppdatering.KontoReskontro;
import com.garrevex.olfi.modules.report.printer.reportQue;
import com.garrevex.olfi.modules.report.reportUtil;
import com.garrevex.server.accounting.AccountingUtil;

import java.util.List;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperPrint;

public class DagbokServerOppdatering {
	
	private int oppdID = 0;
	/**
	 * Voucher count for the current run, taken before validation and later passed to
	 * DagbokTeller.oppdaterTeller.
	 */
	private int antBilag = 0;
 	private boolean containErrors = false;
	
	/**
	 * Convenience overload where voucher number 0 means every journal entry of the user.
	 */
	public void runSilent(String brukerid,boolean updateReskontro,String kilde) throws Exception
	{
		runSilent(brukerid,updateReskontro,0,kilde);
	}

	public void runSilent(String brukerid,boolean updateReskontro,int bilagsnr,String kilde) throws Exception
	{
		// A count of 0 aborts before anything is read, logged or changed.
		antBilag = AccountingUtil.getVoucherCount(brukerid,bilagsnr,0);
		if (antBilag==0)
			throw new Exception("Ingen bilag å oppdatere, bruker:"+brukerid+", "+bilagsnr);
		
		DBService d = new DBService(dagbokObject.class);
		// The user id is placed inside single quotes, so embedded quotes are doubled by
		// escapeQuotes first.
		d.addPersistentWhere("loginid", "'" + escapeQuotes(brukerid) + "'", "=");
		// A non-zero voucher number narrows the load; 0 leaves it at all of the user's entries.
		if (bilagsnr != 0)
			d.addPersistentWhere("bilagsnr", bilagsnr, "=");
		ModelList lx = d.getAll(false, 0);
		// The list is copied into an array because VerifyDagbok, JcrTransfer and Saldoutil below
		// all take dagbokObject[].
		dagbokObject[] ds = new dagbokObject[lx.getAntLinjer()];
		List l = lx.getLinjer();
		for (int i = 0; i < l.size(); i++)
		{
			ds[i] = (dagbokObject)l.get(i);
		}

		
		try {
			VerifyDagbok.validate(ds);
		} catch (DagbokUpdateException ex) {
			// Only a DagbokUpdateException that reports containsError stops the run; one carrying
			// no errors is swallowed and posting continues.
			if (ex.containsError())
				throw new Exception(ex.getMessage());
		}

		
		// The id is taken before logging so the archived report, archived XML, ledger transfer,
		// history and JCR copy all share one update id.
		oppdID = IDBroker.getInstance().getNextOppdateringsId();
		
		createDagboksLogg(brukerid, bilagsnr,l,kilde,oppdID);
		try {
		// Failures in the history and transfer steps are only logged, so the journal is still
		// emptied even if one of them fails.
		fixAgioLoop(brukerid, bilagsnr);
			} catch (Exception e) {
				System.err.println("Her må jeg ta en agio feil");
				throw e;
			}
		
		try {
			// A failure here propagates and stops the run before history, counter and emptying.
			kontoReskontroPoster(brukerid, bilagsnr);
		} catch (Exception ex) {
			throw ex;
		}

		try {
			bilagshistorikk(brukerid, bilagsnr,oppdID);
		} catch (Exception e) {
			e.printStackTrace();
		}

		DagbokTeller.oppdaterTeller(antBilag);
		try {
			JcrTransfer.doTransfer(ds, oppdID);
		} catch (Exception ex3) {
			System.err.println("Feil i JCR");
			ex3.printStackTrace();
		}
		
		try {
			// Emptying comes after every transfer; its exception is rethrown, so the balance
			// update below is skipped when it fails.
			EmptyDagbok.doEmpty(brukerid,bilagsnr,0);
		} catch (Exception ex2) {
			System.err.println("Gikk feil i oppdatering av dagbok");
			throw ex2;
		}
		
		// Uses the ds array loaded at the start, which still holds the entries after the journal
		// table was emptied.
		if (updateReskontro)
			Saldoutil.updateSaldo(ds);
	}

	/**
	 * Each step below re-queries the entry ids with the same filter as runSilent and loads each
	 * entry into one reused DBService. Here each entry goes through Agio.doAgio. The
	 * presentation's change flag is then cleared before the next entry is loaded into the same
	 * service.
	 */
	private void fixAgioLoop(String userid,int bilagsnr) throws Exception {
		DBService d = new DBService(dagbokObject.class);
		jData jdata = new jData();
		try {
			if (bilagsnr == 0)
				jdata.query("select dagbokid from dagbok where loginid = '" + escapeQuotes(userid) + "'");
			else
				jdata.query("select dagbokid from dagbok where loginid = '" + escapeQuotes(userid) + "' and bilagsnr = " + bilagsnr);
			if (jdata.gotoFirst()) {
				do {
					d.hente(4, jdata.getPropertyint("dagbokid"));
					dagbokObject oc = (dagbokObject)d.getModel();
					Agio.doAgio(oc);
					d.getPresentation().resetChanged();
				}
				while (jdata.gotoNext());
			}
			} finally {
				jdata.close();
			}

	}

	/**
	 * Same loop as fixAgioLoop, but each entry is handed to
	 * KontoReskontro.transferToKontoReskontro with the oppdID field rather than a parameter.
	 */
	private void kontoReskontroPoster(String userid, int bilagsnr) {
		int count = 0;
		DBService d = new DBService(dagbokObject.class);
		jData jdata = new jData();
		try {
			if (bilagsnr == 0)
				jdata.query("select dagbokid from dagbok where loginid = '" + escapeQuotes(userid) + "'");
			else
				jdata.query("select dagbokid from dagbok where loginid = '" + escapeQuotes(userid) + "' and bilagsnr = " + bilagsnr);
			if (jdata.gotoFirst()) {
				do {
					count++;
					d.hente(4, jdata.getPropertyint("dagbokid"));
					dagbokObject oc = (dagbokObject)d.getModel();
					KontoReskontro.transferToKontoReskontro(oc,oppdID);
					}
				while (jdata.gotoNext());
				}
			} finally {
			jdata.close();
			}

	}

	/**
	 * Same loop again, sending each entry to voucher history under the given update id; runSilent
	 * only prints failures from here.
	 */
	private void bilagshistorikk(String userid, int bilagsnr,int oppdateringsid) throws Exception {
			int count = 0;
			DBService d = new DBService(dagbokObject.class);
			jData jdata = new jData();
			try {
				if (bilagsnr == 0)
					jdata.query("select dagbokid from dagbok where loginid = '" + escapeQuotes(userid) + "'");
				else
					jdata.query("select dagbokid from dagbok where loginid = '" + escapeQuotes(userid) + "' and bilagsnr = " + bilagsnr);
				if (jdata.gotoFirst()) {
					do {
						count++;
						d.hente(4, jdata.getPropertyint("dagbokid"));
						dagbokObject oc = (dagbokObject)d.getModel();
						Bilagshistorikk.overForTilBilagsHistorikk(oc,oppdateringsid);
					}
					while (jdata.gotoNext());
				}
				} finally {
				jdata.close();
				}

		}

	/**
	 * The report is queued with the same user and voucher filter as the load, built and archived
	 * under the update id; a JRException is only printed. The loaded entries are then archived as
	 * XML together with the number of distinct voucher numbers and the source kilde.
	 */
	private void createDagboksLogg(String brukerid,int bilagsnr,List l,String kilde,int oppdid)
	{
		reportQue q = new reportQue();
		if (bilagsnr!=0)
			q.addReport(reportUtil.dagbok, "where dagbok.loginid='"+escapeQuotes(brukerid)+"' and bilagsnr="+bilagsnr, 3);
		else
			q.addReport(reportUtil.dagbok, "where dagbok.loginid='"+escapeQuotes(brukerid)+"'", 3);
		dagboksrapport = q.getReport();
		try {
			CmsReportUtil.archiveDagbokRapport(dagboksrapport,oppdid);
		} catch (JRException ex) {
			ex.printStackTrace();
		}
		DagbokList dlist = new DagbokList();
		for (int i = 0; i < l.size(); i++)
			dlist.addDagbokObject((dagbokObject)l.get(i));
		CmsReportUtil.archiveDagbok(DagbokUtil.dagbokListToXml(dlist), oppdid,
				CmsReportUtil.countUniqueBilagsNummer(dlist),kilde);
	}

	
	/**
	 * Doubles each single quote for SQL string literals, e.g. O'Hara becomes O''Hara; null is
	 * returned unchanged.
	 */
	private static String escapeQuotes(String value) {
		return value == null ? null : value.replace("'", "''");
	}

	/**
	 * Filled by createDagboksLogg during runSilent, so getDagboksrapport returns null before a
	 * run.
	 */
	JasperPrint dagboksrapport = null;

	public JasperPrint getDagboksrapport() {
		return dagboksrapport;
	}

	public void setDagboksrapport(JasperPrint dagboksrapport) {
		this.dagboksrapport = dagboksrapport;
	}

}
