/*
 * Posts one user's journal (dagbok) rows to the ledger: either all of them or, when a voucher
 * number is given, only that voucher's rows. runSilent counts the vouchers, loads the rows and
 * validates them, then takes a new update number. It then archives a report and an XML copy and
 * writes a dagbok_log row. After that it applies agio, posts each row to accounts and ledgers,
 * copies the rows to voucher history, advances a counter, transfers the rows to JCR, empties the
 * journal and, if asked, updates balances. The update number lives in the field oppdID, which
 * runSilent sets and kontoReskontroPoster reads, and the generated report is kept in
 * dagboksrapport for the getter. The three per-row loops each query the dagbokid values again, so
 * each works on the rows as stored when it runs.
 */
package com.garrevex.olfi.modules.regnskap;

import com.garrevex.cms.CmsReportUtil;
import com.garrevex.cms.core.CmsDbTools;
import com.garrevex.cms.core.JcrTransfer;
import com.garrevex.dataObjects.dagbokObject;
import com.garrevex.dataObjects.dagbok_logObject;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.dataObjects.utils.ModelList;
import com.garrevex.dataObjects.utils.ModelObject;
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

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import net.sf.jasperreports.engine.JasperPrint;

public class DagbokServerOppdatering {
    /**
     * Update number for the current run; kontoReskontroPoster reads this field instead of taking a
     * parameter, so it must be set before that call.
     */
    private int oppdID = 0;
    /**
     * Voucher count from the start of the run, later passed to DagbokTeller.oppdaterTeller.
     */
    private int antBilag = 0;
    private boolean containErrors = false;

    /**
     * Delegates with voucher number 0, which selects every journal row of the user.
     */
    public void runSilent(String brukerid, boolean updateReskontro, String kilde) throws java.lang.Exception {
        runSilent(brukerid, updateReskontro, 0, kilde);
    }

    public void runSilent(String brukerid, boolean updateReskontro, int bilagsnr, String kilde) throws java.lang.Exception {
        // Uses the same user and voucher filter as the row query below, and throws if the count is
        // zero.
        antBilag = AccountingUtil.getVoucherCount(brukerid, bilagsnr, 0);

        if (antBilag == 0) {
            throw new java.lang.Exception("Ingen bilag å oppdatere, bruker:" + brukerid + ", " + bilagsnr);
        }


        // Loads the matching rows and copies them into ds, which feeds validation, the JCR
        // transfer and the balance update as a snapshot taken before any posting.
        DBService d = new DBService(dagbokObject.class);
        d.addPersistentWhere("loginid", quoteLiteral(brukerid), "=");
        if (bilagsnr != 0) d.addPersistentWhere("bilagsnr", bilagsnr, "=");
        ModelList lx = d.getAll(false, 0);
        dagbokObject[] ds = new dagbokObject[lx.getAntLinjer()];
        List l = lx.getLinjer();
        for (int i = 0; i < l.size(); i++) {
            ds[i] = (dagbokObject) l.get(i);
        }

        try {
            //Validering av dagboken; bare feil stopper oppdateringen
            VerifyDagbok.validate(ds);
        } catch (DagbokUpdateException ex) {
            // Exceptions whose containsError is false are swallowed and the run continues;
            // otherwise only the message text is passed on.
            if (ex.containsError()) {
                throw new java.lang.Exception(ex.getMessage());
            }
        }

        // The update number is taken only after validation passes, so a rejected journal uses no
        // number.
        oppdID = IDBroker.getInstance().getNextOppdateringsId();
        
        // The log and archive are written before any posting, so they exist even if a later step
        // throws.
        createDagboksLogg(brukerid, bilagsnr, l, kilde, oppdID);
        // Agio and posting failures stop the run before the journal is emptied, and a failure to
        // empty it is passed on; the history and transfer steps catch their own exceptions.
        try {
            fixAgioLoop(brukerid, bilagsnr);
        } catch (Exception e) {
            System.err.println("Her må jeg ta en agio feil");            
            throw e;
        }

        try {
            kontoReskontroPoster(brukerid, bilagsnr);
        } catch (Exception ex) {            
            throw ex;
        }
        try {
            // History gets the update number explicitly rather than reading the field.
            bilagshistorikk(brukerid, bilagsnr, oppdID);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The counter advances even when the history step failed, since that step's exception was
        // only printed.
        DagbokTeller.oppdaterTeller(antBilag);
        try {
            // Sends the in-memory snapshot, not a fresh read.
            JcrTransfer.doTransfer(ds, oppdID);
        } catch (Exception ex) {
            System.err.println("Feil i JCR");
            ex.printStackTrace();
        }
        try {
            // If emptying throws, the balance update below is skipped.
            EmptyDagbok.doEmpty(brukerid, bilagsnr, 0);
        } catch (Exception ex) {
            System.err.println("Gikk feil i oppdatering av dagbok");
            throw ex;
        }
        if (updateReskontro) {
            // Works from ds, which still holds the rows loaded before the journal was emptied.
            Saldoutil.updateSaldo(ds);
        }
    }

    /**
     * Wraps the value in single quotes, doubling backslashes and single quotes; for example O'Neil
     * becomes 'O''Neil', and a null becomes 'null'.
     */
    private static String quoteLiteral(String value) {
        return "'" + String.valueOf(value).replace("\\", "\\\\").replace("'", "''") + "'";
    }

    /**
     * Fetches each row by id into one reused DBService and applies agio to it.
     */
    private void fixAgioLoop(String userid, int bilagsnr) throws java.lang.Exception {
        DBService d = new DBService(dagbokObject.class);
        jData jdata = new jData();
        try {
            if (bilagsnr == 0) {
                jdata.query("select dagbokid from dagbok where loginid = " + quoteLiteral(userid));
            } else {
                jdata.query("select dagbokid from dagbok where loginid = " + quoteLiteral(userid) + " and bilagsnr = " + bilagsnr);
            }

            if (jdata.gotoFirst()) {
                do {
                    d.hente(ModelObject.DATA_EQUAL, jdata.getPropertyint("dagbokid"));
                    dagbokObject oc = (dagbokObject) d.getModel();

                    Agio.doAgio(oc);
                    // Clears the presentation's changed state before the next row is fetched into
                    // the same DBService.
                    d.getPresentation().resetChanged();
                } while (jdata.gotoNext());
            }


        } finally {
            // The cursor is closed even when a row throws.
            jdata.close();
        }
    }

    /**
     * Has no throws clause, so only unchecked exceptions from the posting reach runSilent.
     */
    private void kontoReskontroPoster(String userid, int bilagsnr) {
        int count = 0;
        DBService d = new DBService(dagbokObject.class);
        jData jdata = new jData();
        try {
            if (bilagsnr == 0) {
                jdata.query("select dagbokid from dagbok where loginid = " + quoteLiteral(userid));
            } else {
                jdata.query("select dagbokid from dagbok where loginid = " + quoteLiteral(userid) + " and bilagsnr = " + bilagsnr);
            }

            if (jdata.gotoFirst()) {
                do {
                    count++;
                    d.hente(ModelObject.DATA_EQUAL, jdata.getPropertyint("dagbokid"));
                    dagbokObject oc = (dagbokObject) d.getModel();
                    // Uses the field oppdID, which is set in runSilent before this method runs.
                    KontoReskontro.transferToKontoReskontro(oc, oppdID);
                } while (jdata.gotoNext());
            }
        } finally {            
            jdata.close();
        }        
    }

    private void bilagshistorikk(String userid, int bilagsnr, int oppdateringsid) throws java.lang.Exception {
        int count = 0;
        DBService d = new DBService(dagbokObject.class);
        jData jdata = new jData();
        try {
            if (bilagsnr == 0) {
                jdata.query("select dagbokid from dagbok where loginid = " + quoteLiteral(userid));
            } else {
                jdata.query("select dagbokid from dagbok where loginid = " + quoteLiteral(userid) + " and bilagsnr = " + bilagsnr);
            }

            if (jdata.gotoFirst()) {
                do {
                    count++;
                    d.hente(ModelObject.DATA_EQUAL, jdata.getPropertyint("dagbokid"));
                    dagbokObject oc = (dagbokObject) d.getModel();

                    // Copies the row to voucher history under the given update number.
                    Bilagshistorikk.overForTilBilagsHistorikk(oc, oppdateringsid);
                } while (jdata.gotoNext());
            }
        } finally {
            jdata.close();
        }
    }

    /**
     * Builds a journal report filtered the same way as the posting, archives it and an XML dump of
     * the rows, and records one dagbok_log row linked to both archive nodes.
     */
    private void createDagboksLogg(String brukerid, int bilagsnr, List l, String kilde, int oppdid) throws Exception {
        reportQue q = new reportQue();
        if (bilagsnr != 0) q.addReport(reportUtil.dagbok, "where dagbok.loginid=" + quoteLiteral(brukerid) + " and bilagsnr=" + bilagsnr, 3);
        else
            q.addReport(reportUtil.dagbok, "where dagbok.loginid=" + quoteLiteral(brukerid), 3);
        // Kept in the field so callers can fetch it with getDagboksrapport after the run.
        dagboksrapport = q.getReport();

        //Put it in JCR
        rep_nodeObject archiveDagbokRapport = null;
        try {
            // A failure here is only printed and leaves the reference null, so the relation for it
            // is skipped below.
            archiveDagbokRapport = CmsReportUtil.archiveDagbokRapport(dagboksrapport, oppdid);
        } catch (Exception ex) {
            ex.printStackTrace();
        }


        DagbokList dlist = new DagbokList();
        for (int i = 0; i < l.size(); i++) {
            dlist.addDagbokObject((dagbokObject) l.get(i));
        }

        // Unlike the report archive, a failure here propagates and stops runSilent before any
        // posting.
        rep_nodeObject archiveDagbok = CmsReportUtil.archiveDagbok(DagbokUtil.dagbokListToXml(dlist), oppdid, CmsReportUtil.countUniqueBilagsNummer(dlist), kilde);

        DBService<dagbok_logObject> s = new DBService<dagbok_logObject>(dagbok_logObject.class);

        dagbok_logObject o = new dagbok_logObject();
        Calendar c = Calendar.getInstance();
        // The year comes from the current clock, not from the entries.
        o.setAar(c.get(Calendar.YEAR));        
        o.setBeskrivelse("Dagboksoppdatering " + oppdid);
        o.setKilde(kilde);
        o.setOppdateringsnr(oppdid);
        // ant_records counts rows and ant_bilag counts distinct voucher numbers; rows with voucher
        // numbers 5, 5 and 7 give 3 and 2.
        o.setAnt_records(l.size());
        List<Integer> bb = new ArrayList<Integer>();
        for (dagbokObject object: dlist.getDagbokObjectList()) {            
            if (!bb.contains(object.getBilagsnr())) {
                bb.add(object.getBilagsnr());
            }                    
        }
        o.setAnt_bilag(bb.size());

        s.lagre(o);


        // The relations read the log id from o after it has been saved.
        if (archiveDagbokRapport != null) CmsDbTools.addRelation(archiveDagbokRapport.getNode_id(), Integer.toString(o.getDagbok_log_id()), o.getTable());
        CmsDbTools.addRelation(archiveDagbok.getNode_id(), Integer.toString(o.getDagbok_log_id()), o.getTable());
    }

    /**
     * Report produced by the last createDagboksLogg call; it is null until then.
     */
    JasperPrint dagboksrapport = null;

    public JasperPrint getDagboksrapport() {
        return dagboksrapport;
    }

    public void setDagboksrapport(JasperPrint dagboksrapport) {
        this.dagboksrapport = dagboksrapport;
    }
}
