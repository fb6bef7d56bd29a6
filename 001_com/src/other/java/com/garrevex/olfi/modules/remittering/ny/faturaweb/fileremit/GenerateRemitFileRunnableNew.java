/*
 * Turns ticked online payment rows into a telepay remittance file as a progress task. run hands
 * off to createTelepayFile, which loads the updated telepay records for the ticked rows and can
 * override their due date. It then builds a parser through RemmiteringUtilsNy, stamps each record
 * with the parser's oppdragsnr, saves the records and moves their external keys to transferred
 * status before writing the file. Afterwards it either queues the oppdragsliste report or shows a
 * summary dialog on the Swing thread. Exceptions are printed and shown in an error box posted with
 * invokeLater.
 */
package com.garrevex.olfi.modules.remittering.ny.faturaweb.fileremit;

import com.jidesoft.swing.JideSwingUtilities;
import com.garrevex.core.Workbench;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.core.progress.ProgressWorker;
import com.garrevex.core.util.FormatHelper;
import com.garrevex.dataObjects.telepayObject;
import com.garrevex.db.DBService;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.remittering.RemitteringUtils;
import com.garrevex.olfi.modules.remittering.ResultDialog;
import com.garrevex.olfi.modules.remittering.io.BF04Record;
import com.garrevex.olfi.modules.remittering.io.BF23Record;
import com.garrevex.olfi.modules.remittering.io.TelepayParser;
import com.garrevex.olfi.modules.remittering.io.TelepayRecord;
import com.garrevex.olfi.modules.remittering.ny.faturaweb.FWRemittanceStatus;
import com.garrevex.olfi.modules.remittering.ny.faturaweb.tabs.model.OnlinePaymentRow;
import com.garrevex.olfi.modules.report.printer.reportQue;
import com.garrevex.olfi.modules.report.reportUtil;
import com.garrevex.olfi.modules.utvalg.parameters;
import com.garrevex.olfi.services.fakturaweb.SyncRemit;
import com.garrevex.olfi.services.fakturaweb.sync.FakturawebSyncIdCacher;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import javax.swing.SwingUtilities;

public class GenerateRemitFileRunnableNew extends ProgressRunnable {

    /**
     * When true the oppdragsliste report is queued and printed; when false a summary dialog with
     * count and total is shown instead.
     */
    private final boolean showReport;
    /**
     * When true, paymentDate replaces forfallsdato on every record and is also passed to file
     * creation, so paymentDate must then be non-null because getTime is called on it.
     */
    private final boolean setPaymentDate;
    private final Date paymentDate;

    /**
     * Passed as oppdragsnr to createTelepayFile; the ticked-rows constructor sets it to 0.
     */
    private final int remitFileToGenerate;

    private final File outputFile;

    /**
     * Filled at the start of createTelepayFile and then shared with updateBetalingsdato, which
     * iterates it, so it must be loaded before the date update runs.
     */
    private List<telepayObject> updatedTelepayRecords = null;
    List<OnlinePaymentRow> tickedRows = null;

    public GenerateRemitFileRunnableNew(final List<OnlinePaymentRow> tickedRows,
            final boolean showReport, final boolean setPaymentDate, final Date paymentDate, File outputFile, ProgressWorker... workers) {
        super(workers);
        this.showReport = showReport;
        this.setPaymentDate = setPaymentDate;
        this.paymentDate = paymentDate;
        this.remitFileToGenerate = 0;
        this.outputFile = outputFile;

        this.tickedRows = tickedRows;
    }

    /**
     * Payment date override is off here; only the report choice, the number passed to file
     * creation and the target file are given.
     */
    public GenerateRemitFileRunnableNew(
            final boolean showReport, int remitFileToGenerate, File outputFile, ProgressWorker... workers) {
        super(workers);

        this.showReport = showReport;
        this.remitFileToGenerate = remitFileToGenerate;

        setPaymentDate = false;
        paymentDate = null;
        remitFileToGenerate = 0;
        this.outputFile = outputFile;
    }

    @Override
    public void run() {
        try {
            // Any exception from the whole generation chain ends here; the error box is posted to
            // the Swing event thread with invokeLater.
            createTelepayFile(remitFileToGenerate);
        } catch (final Exception ex) {
            ex.printStackTrace();
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    MessageBox.createErrorMessageBox(Workbench.getMainFrame(), "Remittering", "Remittering feilet: " + ex.getMessage()).showDialog();
                }
            });
        }
    }

    private void createTelepayFile(final int oppdragsnr) throws Exception {

        if (outputFile == null) {
            MessageBox.createErrorMessageBox(Workbench.getMainFrame(), "Oppdragskatalog", "Oppdragsfil ikke angitt").showDialog();
            return;
        }
        // Creates the missing directory chain so writeToFile can open the target path.
        File parentPath = outputFile.getParentFile();
        if (!parentPath.exists()) {
            if (!parentPath.exists()) {
                parentPath.mkdirs();
            }
        }

        // Loads the records for the ticked rows, passing STATUS_TILGODKJENNING as the status
        // argument.
        updatedTelepayRecords = RemmiteringUtilsNy.getUpdatedTelepayRecords(tickedRows, RemitteringUtils.STATUS_TILGODKJENNING);

        if (setPaymentDate) {
            updateBetalingsdato(new java.sql.Date(paymentDate.getTime()));
        }
        RemmiteringUtilsNy remutil = new RemmiteringUtilsNy();
        setProgressText("Generer telpay fil: " + outputFile.getAbsolutePath());
        // A null parser ends the run before anything is saved, marked or written.
        TelepayParser parser = remutil.createTelepayFile(updatedTelepayRecords, oppdragsnr, setPaymentDate ? paymentDate : null);
        if (parser == null) {
            return;
        }
        DBService s = new DBService(telepayObject.class);

        // Each record gets the parser's oppdragsnr before saving, which is the same value the
        // report later filters on through telepay.OPPDRAGSNR.
        for (telepayObject updatedTelepayRecord : updatedTelepayRecords) {

            updatedTelepayRecord.setOppdragsnr(parser.getOppdragsnr());

        }

        s.lagre(updatedTelepayRecords);

        // Order is save, then mark as transferred, then write the file; a failure in marking
        // leaves saved records but no file.
        setInBank(updatedTelepayRecords);

        parser.writeToFile(outputFile.getAbsolutePath());

        if (showReport) {

            parameters p = new parameters();
            reportQue rep = new reportQue();
            rep.addReport(reportUtil.oppdragsliste, "telepay.OPPDRAGSNR", parser.getOppdragsnr(), p);
            rep.printReport();
        } else {
            createReportPanel(parser);
        }
    }

    /**
     * Looks up each record's external key through the shared cache and sends them in one movePost
     * batch; an empty list skips the call.
     */
    private void setInBank(List<telepayObject> rows) throws Exception {

        List<Long> toMove = new ArrayList<Long>();

        for (Iterator<telepayObject> itr = rows.iterator(); itr.hasNext();) {
            telepayObject row = itr.next();

            Long externalKey = FakturawebSyncIdCacher.getInstance().getExternalKey(row);
            toMove.add(externalKey);
        }

        if (!toMove.isEmpty()) {
            SyncRemit.movePost(toMove, FWRemittanceStatus.transferred);
        }

    }

    private void updateBetalingsdato(java.sql.Date betdato) {
        for (telepayObject updatedTelepayRecord : updatedTelepayRecords) {
            updatedTelepayRecord.setForfallsdato(betdato);
        }
    }

    /**
     * Sums the signed amounts of BETFOR23 and BETFOR04 lines and counts them; other record types
     * are ignored.
     */
    private void createReportPanel(TelepayParser parser) {
        if (parser == null) {
            return;
        }
        final StringBuilder sb = new StringBuilder();
        sb.append("Oppdragsnr: ").append(parser.getOppdragsnr()).append("\r\n");
        List linjer = parser.getLinjer();
        BigDecimal sum = BigDecimal.ZERO;
        int antTrans = 0;
        for (int i = 0; i < linjer.size(); i++) {
            TelepayRecord rec = (TelepayRecord) linjer.get(i);
            if (rec.getTransaksjonskode().equals("BETFOR23")) {
                BF23Record bf23 = (BF23Record) rec;
                String dkkode = bf23.getDkkode();
                // A non-null code other than D (any case) subtracts the amount; null or D adds it.
                // Example: D 100 and K 40 give total 60 with 2 transactions.
                if (dkkode != null && !dkkode.equalsIgnoreCase("D")) {
                    sum = sum.add(bf23.getFakturabelop().negate());
                } else {
                    sum = sum.add(bf23.getFakturabelop());
                }
                antTrans++;
            } else if (rec.getTransaksjonskode().equals("BETFOR04")) {
                BF04Record bf04 = (BF04Record) rec;
                String dkkode = bf04.getDkkode();
                if (dkkode != null && !dkkode.equalsIgnoreCase("D")) {
                    sum = sum.add(bf04.getFakturabelop().negate());
                } else {
                    sum = sum.add(bf04.getFakturabelop());
                }
                antTrans++;
            }
        }
        sb.append("Antall transaksjoner: ").append(antTrans).append("\r\n");
        sb.append("Totalsum: ").append(FormatHelper.formatDecimal(sum)).append("\r\n");

        // The dialog is built and shown on the event thread with the text assembled here.
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                ResultDialog result = new ResultDialog("Remitteringsresultat", sb.toString());
                result.pack();
                JideSwingUtilities.centerWindow(result);
                result.setVisible(true);
            }
        });
    }

}
