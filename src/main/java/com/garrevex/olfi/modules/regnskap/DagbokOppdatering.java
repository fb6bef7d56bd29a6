/*
 * Posts the current user's journal lines (dagbok) to the ledger, either as a progress-dialog task
 * through run() or headless through runSilent. Both paths follow the same order: count vouchers,
 * validate, take a new update id, archive a report and log, append agio lines, build and save
 * account, subledger and voucher-history rows stamped with that id, bump the counter, transfer,
 * empty the journal, update balances and possibly run cash discount. The update id, the archived
 * report node and the built row lists are kept in fields so that later steps and callers can read
 * them.
 */
package com.garrevex.olfi.modules.regnskap;

import com.garrevex.cms.CmsReportUtil;
import com.garrevex.cms.core.CmsDbTools;
import com.garrevex.cms.core.JcrTransfer;
import com.garrevex.core.Workbench;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.core.progress.ProgressWorker;
import com.garrevex.dataObjects.bilagshistorikkObject;
import com.garrevex.dataObjects.dagbokObject;
import com.garrevex.dataObjects.dagbok_logObject;
import com.garrevex.dataObjects.kontoposterObject;
import com.garrevex.dataObjects.ocr_transObject;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.dataObjects.reskontroposterObject;
import com.garrevex.dataObjects.wf_documentObject;
import com.garrevex.db.DBService;
import com.garrevex.db.IDBroker;
import com.garrevex.olfi.modules.kunder.options.CashDiscountComponent;
import com.garrevex.olfi.modules.provisjon.ProvisjonUtil;
import com.garrevex.olfi.modules.regnskap.dagbok.DagbokList;
import com.garrevex.olfi.modules.regnskap.dagbok.DagbokUtil;
import com.garrevex.olfi.modules.regnskap.dagbok.VerifyDagbok;
import com.garrevex.olfi.modules.regnskap.dagbok.exceptions.DagbokDetailException;
import com.garrevex.olfi.modules.regnskap.dagbok.exceptions.DagbokException;
import com.garrevex.olfi.modules.regnskap.dagbok.exceptions.DagbokUpdateException;
import com.garrevex.olfi.modules.regnskap.oppdatering.Agio;
import com.garrevex.olfi.modules.regnskap.oppdatering.Bilagshistorikk;
import com.garrevex.olfi.modules.regnskap.oppdatering.DagbokTeller;
import com.garrevex.olfi.modules.regnskap.oppdatering.EmptyDagbok;
import com.garrevex.olfi.modules.regnskap.oppdatering.KontoReskontro;
import com.garrevex.olfi.modules.regnskap.util.KontantrabattFactory;
import com.garrevex.olfi.modules.regnskap.util.RegnskapReportUtil;
import com.garrevex.server.accounting.AccountingUtil;
import com.garrevex.workflow.db.WorkflowDatabaseUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import javax.swing.SwingWorker;

import net.sf.jasperreports.engine.JasperPrint;

public class DagbokOppdatering extends ProgressRunnable {

    /**
     * Update id of the latest run; it stays 0 until validation has passed and an id has been
     * drawn.
     */
    private int oppdID = 0;
    /**
     * Voucher count from AccountingUtil, not the number of journal lines; it sizes the progress
     * bar and updates the counter.
     */
    private int antBilag = 0;
    /**
     * Set only by run() from the validation result; when true, run() stops before any posting.
     */
    private boolean containErrors = false;
    private JasperPrint dagboksrapport = null;
    /**
     * When true, the final cash discount step is skipped, so a run started by that step does not
     * start it again.
     */
    private boolean isKontantrabattRun = false;

    public boolean isIsKontantrabattRun() {
        return isKontantrabattRun;
    }

    public void setIsKontantrabattRun(boolean isKontantrabattRun) {
        this.isKontantrabattRun = isKontantrabattRun;
    }

    /**
     * Passes the task title and any progress workers to ProgressRunnable; with no workers the
     * progress calls in the helpers are skipped.
     */
    public DagbokOppdatering(ProgressWorker... progress) {
        super("Bilagsregistrering", progress);
    }

    public void runSilent(String brukerid, boolean updateReskontro, String kilde) throws Exception {
        runSilent(brukerid, updateReskontro, 0, kilde);
    }

    public void runSilent(String brukerid, boolean updateReskontro, int bilagsnr, String kilde) throws Exception {
        runSilent(brukerid, updateReskontro, bilagsnr, 0, kilde);
    }

    /**
     * A value of 0 for bilagsnr or journalnr means no filter on that column, so runSilent(user,
     * flag, kilde) posts every line for the user.
     */
    public void runSilent(String brukerid, boolean updateReskontro, int bilagsnr, int journalnr, String kilde) throws Exception {
        antBilag = AccountingUtil.getVoucherCount(brukerid, bilagsnr, journalnr);
        // Stops before any query or id is drawn, so an empty journal uses up no update id.
        if (antBilag == 0) {
            throw new Exception("Ingen bilag å oppdatere, bruker:" + brukerid + ", " + bilagsnr);
        }

        DBService<dagbokObject> dagbokService = new DBService<dagbokObject>(dagbokObject.class);
        // Doubles single quotes so the id stays inside the SQL literal; for example ab'c becomes
        // 'ab''c'.
        dagbokService.addPersistentWhere("loginid", "'" + String.valueOf(brukerid).replace("'", "''") + "'", "=");
        if (bilagsnr != 0) {
            dagbokService.addPersistentWhere("bilagsnr", bilagsnr, "=");
        }
        if (journalnr != 0) {
            dagbokService.addPersistentWhere("fakturajournalnr", journalnr, "=");
        }

        List<dagbokObject> result = dagbokService.getResult();
        runSilent(result, brukerid, updateReskontro, kilde, journalnr, bilagsnr);
    }
    /**
     * Rows built by the last posting step, kept for the getters below; they stay null until a run
     * reaches that step.
     */
    List<kontoposterObject> kontoReskontroPoster = null;
    List<reskontroposterObject> reskontroPoster = null;
    List<bilagshistorikkObject> bilagshistorikk = null;

    /**
     * Posts a journal list with no progress dialog and returns the update id. Only validation
     * agio, posting and emptying errors stop the run; a warnings-only result goes ahead. A
     * failure in the transfer step is printed and skipped. The list is changed in place, because
     * agio lines are appended to it.
     */
    public int runSilent(List<dagbokObject> dagbokList, String brukerid, boolean updateReskontro, String kilde, int journalnr, int bilagsnr) throws Exception {
        try {
            VerifyDagbok.validate(dagbokList.toArray(new dagbokObject[dagbokList.size()]));
        } catch (DagbokUpdateException ex) {
            // Only errors stop the run; an exception that carries warnings alone is dropped and
            // posting continues.
            if (ex.containsError()) {
                for (dagbokObject o : dagbokList) {
                    System.out.println(o.getKreditkontonr() + " " + o.getDebetkontonr() + " " + o.getBelop());
                }
                throw new Exception(ex.getMessage());

            }
        }

        // The id is drawn only after validation, so a rejected journal uses up no number.
        oppdID = IDBroker.getInstance().getNextOppdateringsId();
        // Runs before agio, so the archived report and log describe the journal without the agio
        // lines added next.
        createDagboksLogg(dagbokList, kilde, oppdID);

        try {
            // Agio lines are appended to dagbokList here, so every later step, including the
            // emptying, sees them too.
            fixAgioLoop(dagbokList);
        } catch (Exception e) {
            System.err.println("Her må jeg ta en agio feil");
            throw e;
        }
        try {

            kontoReskontroPoster = getKontoPoster(dagbokList);
            reskontroPoster = getReskontroPoster(dagbokList);

            bilagshistorikk = bilagshistorikk(dagbokList, oppdID);

            DBService reskontroService = new DBService<reskontroposterObject>(reskontroposterObject.class);
            for (reskontroposterObject object : reskontroPoster) {

                // Each saved row carries oppdID, which ties it to the log and report made by
                // createDagboksLogg.
                object.setOppdateringsnr(oppdID);
                dagbokUtil.setKontantrabattGrunnlag(object);
                reskontroService.lagre(object);
            }
            DBService kontoService = new DBService<kontoposterObject>(kontoposterObject.class);
            for (kontoposterObject object : kontoReskontroPoster) {
                object.setOppdateringsnr(oppdID);
                kontoService.lagre(object);
            }
            DBService bilagshistorikkService = new DBService<bilagshistorikkObject>(bilagshistorikkObject.class);
            for (bilagshistorikkObject object : bilagshistorikk) {
                object.setOppdateringsnr(oppdID);
                bilagshistorikkService.lagre(object);
            }
            for (dagbokObject object : dagbokList) {
                DBService<ocr_transObject> ocrTransService = new DBService<ocr_transObject>(ocr_transObject.class);
                int ocr_trans_id = object.getOcr_trans_id();
                // An OCR id of 0 means the line has no OCR transaction; a loaded object without a
                // dbkey is skipped as well.
                if (ocr_trans_id == 0) {

                } else {
                    ocr_transObject objectbyId = ocrTransService.getObjectbyId(new Integer(ocr_trans_id));
                    if (objectbyId.getDbkey() == null) {
                    } else {
                        // Marks the OCR transaction as history under this voucher and update, then
                        // links it to the archived journal report.
                        objectbyId.setBilagsnr(object.getBilagsnr());
                        objectbyId.setOppdateringsnr(oppdID);
                        objectbyId.setHistory(true);
                        ocrTransService.lagre(objectbyId);

                        rep_nodeObject rapport = getDagboksreport();
                        CmsDbTools.insertRelation(rapport, objectbyId);
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            throw ex;
        }


        // Runs only after all rows are saved, because any failure above rethrows and leaves the
        // counter untouched.
        DagbokTeller.oppdaterTeller(antBilag);

        try {
            // A transfer failure is printed and the run goes on, so the journal is still emptied.
            JcrTransfer.doTransfer(null, dagbokList.toArray(new dagbokObject[dagbokList.size()]), oppdID);
        } catch (Exception ex) {
            System.err.println("Feil i JCR");
            ex.printStackTrace();
        }
        try {
            EmptyDagbok.doEmpty(dagbokList);
        } catch (Exception ex) {
            System.err.println("Gikk feil i oppdatering av dagbok");
            throw ex;
        }
        // Balances are updated synchronously here, unlike run(), which updates them on a
        // background worker.
        if (updateReskontro) {
            Saldoutil.updateSaldo(dagbokList.toArray(new dagbokObject[dagbokList.size()]));
        }

        if (CashDiscountComponent.isUseCashDiscount() && !isKontantrabattRun) {

            KontantrabattFactory.findAndFixKontantrabattUtgaaende();

        }
        return oppdID;
    }

    @Override
    public void run() {

        // The bar stays indeterminate until the maximum is set from the voucher count.
        setIndeterminate(true);


        if (isStop()) {
            return;
        }

        // Counts vouchers only for the logged-in user, with no voucher or invoice-journal filter.
        antBilag = AccountingUtil.getVoucherCount(Workbench.getUser().getSelgerid());
        if (antBilag == 0) {
            addErrorMessage("Ingen bilag å oppdatere.");
            return;
        }


        //setup steps
        setMaximumProgress(3 * antBilag + 6);
        DBService<dagbokObject> dagbokService = new DBService<dagbokObject>(dagbokObject.class);
        dagbokService.addPersistentWhere("loginid", "'" + String.valueOf(Workbench.getUser().getSelgerid()).replace("'", "''") + "'", "=");

        setProgressText("Henter ut linjer...");
        List<dagbokObject> dagbokList = dagbokService.getResult();

        setProgressText("Verifiserer dagbok...");

        try {
            VerifyDagbok.validate(dagbokList.toArray(new dagbokObject[dagbokList.size()]));
        } catch (DagbokUpdateException ex) {
            // Each problem line reads as voucher number, text and amount, then a tab and the
            // description, for example "12 Rent 100.0:" followed by the description; errors and
            // warnings are collected apart.
            StringBuffer errors = new StringBuffer("Feil:");
            StringBuffer warnings = new StringBuffer("Advarsler:");

            for (DagbokException de : ex.getProblemSource()) {
                String where = de.getSource().getBilagsnr() + " " + de.getSource().getTekst() + " " + de.getSource().getBelop() + ":\r\n\t";
                for (DagbokDetailException dde : de.getExceptions()) {
                    if (dde.isError()) {
                        errors.append("\r\n").append(where).append(dde.getDescription());
                    } else {
                        warnings.append("\r\n").append(where).append(dde.getDescription());
                    }
                }
            }

            // Warnings alone leave containErrors false; the run goes on unless isStop reports a
            // stop.
            containErrors = ex.containsError();
            if (containErrors) {
                addErrorMessage("Problemer med oppdatering!", errors.toString());
                addCompletionMessage(errors.toString());
            }
            if (ex.containsWarning()) {
                addContinueErrorMessage("Det er problemer med oppdatering!\r\nSe detaljer for mer beskrivelse.\r\n\r\nVil du fortsette?", warnings.toString());

                addCompletionMessage(warnings.toString());
            }
        }
        if (isStop() || containErrors) {
            return;
        }

        oppdID = IDBroker.getInstance().getNextOppdateringsId();
        createDagboksLogg(dagbokList, "DagbokOppdatering", oppdID);

        // Collects each workflow document id once, so every document is linked only once to the
        // journal report archived just above.
        List<Integer> wf_id = new ArrayList<Integer>();
        for (dagbokObject object : dagbokList) {

            if (object.getWf_document_id() != 0) {
                if (!wf_id.contains(object.getWf_document_id())) {
                    wf_id.add(object.getWf_document_id());
                }
            }
        }
        for (Integer integer : wf_id) {
            wf_documentObject documentById = WorkflowDatabaseUtil.getDocumentById(integer);
            // Uses the dagboksreport node set by createDagboksLogg; the link is made before agio
            // and posting.
            CmsDbTools.insertRelation(dagboksreport, documentById);
        }
        String ferdigMelding = "Ferdig med oppdatering  av dagbok for ";
        ferdigMelding += "bruker " + Workbench.getUser().getSelgerid() + " " + Workbench.getUser().getNavn() + ".\n\n";

        ferdigMelding += "Oppdateringen fikk id nr  " + oppdID + ".\n";
        ferdigMelding += "Det ble oppdatert " + antBilag + " bilag.\n";
        try {
            // Unlike runSilent, an agio failure is only reported here and posting continues with
            // any lines that were appended.
            fixAgioLoop(dagbokList);
        } catch (Exception ex) {
            addErrorMessage("Det oppstod en feil med Agio ", ex);
        }

        if (isStop()) {
            return;
        }
        // Moves the bar to the end of the first phase; bilagshistorikk then adds one unit per
        // journal line.
        setValue(antBilag);
        try {

            // This path neither sets the cash discount basis on subledger rows nor updates OCR
            // transactions, as runSilent does.
            kontoReskontroPoster = getKontoPoster(dagbokList);
            reskontroPoster = getReskontroPoster(dagbokList);
            bilagshistorikk = bilagshistorikk(dagbokList, oppdID);

            DBService reskontroService = new DBService<reskontroposterObject>(reskontroposterObject.class);
            for (reskontroposterObject object : reskontroPoster) {
                object.setOppdateringsnr(oppdID);
                reskontroService.lagre(object);
            }
            DBService kontoService = new DBService<kontoposterObject>(kontoposterObject.class);
            for (kontoposterObject object : kontoReskontroPoster) {
                object.setOppdateringsnr(oppdID);
                kontoService.lagre(object);
            }
            DBService bilagshistorikkService = new DBService<bilagshistorikkObject>(bilagshistorikkObject.class);
            for (bilagshistorikkObject object : bilagshistorikk) {
                object.setOppdateringsnr(oppdID);
                bilagshistorikkService.lagre(object);
            }

        } catch (Exception ex) {
            ex.printStackTrace();
            addErrorMessage("Det oppstod en feil under oppdatering av dagbok", ex);
            // Returning here skips the counter, the transfer and the emptying, so the journal
            // keeps its lines.
            return;
        }

        // Jumps the bar to the end of the three voucher phases, 12 when there are 4 vouchers.
        setValue(antBilag * 2);
        setValue(antBilag * 3);

        setProgressText("Initialiserer dagbok...");
        DagbokTeller.oppdaterTeller(antBilag);
        addProgress();
        try {
            setProgressText("Overfører...");
            // Passes this task so the transfer can report progress, whereas runSilent passes null.
            JcrTransfer.doTransfer(this, dagbokList.toArray(new dagbokObject[dagbokList.size()]), oppdID);
        } catch (Exception jcrEx) {
            jcrEx.printStackTrace();
        }
        setValue(antBilag * 3 + 1);
        setProgressText("Tømmer dagbok...");
        try {
            // An emptying failure is reported, but balances, commission and cash discount still
            // run.
            EmptyDagbok.doEmpty(dagbokList);
        } catch (Exception emptyEx) {
            emptyEx.printStackTrace();
            addErrorMessage("Det oppstod en feil under tømming av dagbok", emptyEx);
        }
        addProgress();

        setProgressText("Oppdaterer... ");
        // execute() does not block, so run() can finish and show its message before the balance
        // update is done.
        SwingWorker<Void, Void> sw = new SwingWorker<Void, Void>() {

            @Override
            protected Void doInBackground() throws Exception {

                Saldoutil.updateSaldo(dagbokList.toArray(new dagbokObject[dagbokList.size()]));
                return null;
            }
        };
        sw.execute();

        addProgress();

        // Only for firms using commission; the seller payment text and then the supplier payment
        // text are appended to the completion message.
        if (Workbench.getFirma().getBruker_provisjon()) {
            String betaling = ProvisjonUtil.generateSelgerPayment();
            ferdigMelding += "\n" + betaling;
            betaling = ProvisjonUtil.generateLeverandorPayment();
            ferdigMelding += "\n" + betaling;
            addProgress();
        }
        if (CashDiscountComponent.isUseCashDiscount() && !isKontantrabattRun) {
            addProgress();
            setProgressText("Beregner kontantrabatt... ");
            KontantrabattFactory.findAndFixKontantrabattUtgaaende();
        }


        setProgressText("Ferdig");
        if (!ferdigMelding.isEmpty()) {
            System.out.println("ferdigMelding: " + ferdigMelding);
            addCompletionMessage(ferdigMelding);
        }
    }

    /**
     * Calls Agio.doAgio on each line and collects the non-null results. The new lines are appended
     * to the caller's list and then saved one by one, so a save failure leaves earlier agio lines
     * saved while the list already holds them all.
     */
    private void fixAgioLoop(List<dagbokObject> list) throws Exception {
        List<dagbokObject> result = new ArrayList<dagbokObject>();
        for (dagbokObject object : list) {
            dagbokObject doAgio = Agio.doAgio(object);
            if (doAgio != null) {
                result.add(doAgio);
            }
        }
        list.addAll(result);
        DBService dagbokService = new DBService<dagbokObject>(dagbokObject.class);
        for (dagbokObject object : result) {
            dagbokService.lagre(object);
        }
    }

    /**
     * An empty journal returns an empty list without calling KontoReskontro; the progress text is
     * set only when there are workers.
     */
    private List<kontoposterObject> getKontoPoster(List<dagbokObject> dagbokList) {
        List<kontoposterObject> kontoposter = new ArrayList<kontoposterObject>();
        if (!dagbokList.isEmpty()) {
            if (!getWorkers().isEmpty()) {
                setProgressText("Overfører til kontoposter...");
            }
            kontoposter.addAll(KontoReskontro.getKontoposter(dagbokList));
        }
        return kontoposter;
    }

    private List<reskontroposterObject> getReskontroPoster(List<dagbokObject> dagbokList) {
        List<reskontroposterObject> reskontroposter = new ArrayList<reskontroposterObject>();

        if (!dagbokList.isEmpty()) {
            if (!getWorkers().isEmpty()) {
                setProgressText("Overfører til reskontroposter...");
            }

            reskontroposter.addAll(KontoReskontro.getReskontroposter(dagbokList));
        }
        return reskontroposter;
    }

    /**
     * Builds voucher history rows per journal line, stamped with the given update id, and adds one
     * progress unit per line, which fills the second progress phase.
     */
    private List<bilagshistorikkObject> bilagshistorikk(List<dagbokObject> dagbokList, int oppdateringsid) throws Exception {
        List<bilagshistorikkObject> result = new ArrayList<bilagshistorikkObject>();
        int count = 0;
        if (!getWorkers().isEmpty()) {
            setProgressText("Overfører til bilagshistorikk...");
        }
        for (dagbokObject object : dagbokList) {
            if (getWorkers() != null) {
                addProgress();
            }
            List<bilagshistorikkObject> bilagsHistorikk = Bilagshistorikk.getBilagsHistorikk(object, oppdateringsid);
            result.addAll(bilagsHistorikk);
            count++;
        }
        return result;
    }
    /**
     * Archived journal report node, set in createDagboksLogg and read when OCR transactions and
     * workflow documents are linked; it stays null if archiving failed.
     */
    public rep_nodeObject dagboksreport = null;

    /*
     * Lager en rapport og en kopi av dagboken av dagens kjøring, arkiverer dem
     * og kobler dem til en ny dagbokslogg.
     */
    private void createDagboksLogg(List<dagbokObject> dagbokList, String kilde, int oppdid) {
        // The Jasper report is built first and kept in dagboksrapport even if archiving it fails,
        // because that failure is only printed.
        dagboksrapport = RegnskapReportUtil.createDagboksLogg(dagbokList);
        try {
            dagboksreport = CmsReportUtil.archiveDagbokRapport(dagboksrapport, oppdid);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        DagbokList dlist = new DagbokList();
        for (int i = 0; i < dagbokList.size(); i++) {
            dlist.addDagbokObject(dagbokList.get(i));
        }
        try {
            // Reads the field oppdID rather than the parameter; both callers set the field to the
            // same value just before calling.
            rep_nodeObject archiveDagbok = CmsReportUtil.archiveDagbok(
                    DagbokUtil.dagbokListToXml(dlist), oppdID, CmsReportUtil.countUniqueBilagsNummer(dlist), kilde);
            DBService<dagbok_logObject> dagbokLogService = new DBService<dagbok_logObject>(dagbok_logObject.class);
            dagbok_logObject dagbokLog = new dagbok_logObject();
            Calendar kalender = Calendar.getInstance();
            // The year comes from the current clock, not from the voucher dates.
            dagbokLog.setAar(kalender.get(Calendar.YEAR));
            dagbokLog.setBeskrivelse("Dagboksoppdatering " + oppdid);
            dagbokLog.setKilde(kilde);
            dagbokLog.setOppdateringsnr(oppdid);
            dagbokLog.setAnt_records(dagbokList.size());
            //Få tak i unike bilagsnumre.
            List<Integer> bilagsNr = new ArrayList<Integer>();
            for (dagbokObject object : dagbokList) {
                if (!bilagsNr.contains(object.getBilagsnr())) {
                    bilagsNr.add(object.getBilagsnr());
                }
            }
            dagbokLog.setAnt_bilag(bilagsNr.size());
            dagbokLogService.lagre(dagbokLog);
            //kobler dagboksrapport og dagboks arkivet sammen med loggdata.
            CmsDbTools.addRelation(dagboksreport.getNode_id(), Integer.toString(dagbokLog.getDagbok_log_id()), dagbokLog.getTable());
            CmsDbTools.addRelation(archiveDagbok.getNode_id(), Integer.toString(dagbokLog.getDagbok_log_id()), dagbokLog.getTable());
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Report built by the latest createDagboksLogg call; null before any run reaches it.
     */
    public JasperPrint getDagboksrapport() {
        return dagboksrapport;
    }

    public void setDagboksrapport(JasperPrint dagboksrapport) {
        this.dagboksrapport = dagboksrapport;
    }

    public int getAntBilag() {
        return antBilag;
    }

    public rep_nodeObject getDagboksreport() {
        return dagboksreport;
    }

    /**
     * 0 until a run gets past validation; runSilent also returns this value.
     */
    public int getOppdID() {
        return oppdID;
    }

    public boolean isContainErrors() {
        return containErrors;
    }

    public void setContainErrors(boolean containErrors) {
        this.containErrors = containErrors;
    }

    public List<kontoposterObject> getKontoReskontroPoster() {
        return kontoReskontroPoster;
    }

    public void setKontoReskontroPoster(List<kontoposterObject> kontoReskontroPoster) {
        this.kontoReskontroPoster = kontoReskontroPoster;
    }

    public List<reskontroposterObject> getReskontroPoster() {
        return reskontroPoster;
    }

    public void setReskontroPoster(List<reskontroposterObject> reskontroPoster) {
        this.reskontroPoster = reskontroPoster;
    }

    public List<bilagshistorikkObject> getBilagshistorikk() {
        return bilagshistorikk;
    }

    public void setBilagshistorikk(List<bilagshistorikkObject> bilagshistorikk) {
        this.bilagshistorikk = bilagshistorikk;
    }
}
