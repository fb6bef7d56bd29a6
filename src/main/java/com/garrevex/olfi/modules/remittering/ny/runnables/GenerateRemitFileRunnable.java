/*
 * Runs as a progress task that writes a telepay file. It checks that an output file was given,
 * creates its folder, and optionally forces one due date on every proposal row. It then has
 * RemitteringUtils build a parser for the transaction number and writes it to the file. Afterwards
 * it either queues the printed transaction list for that number or shows a summary dialog. One
 * constructor builds number 0 with an optional payment date; the other takes a transaction number
 * and never forces a date.
 */
package com.garrevex.olfi.modules.remittering.ny.runnables;

import com.jidesoft.swing.JideSwingUtilities;
import com.garrevex.core.Workbench;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.core.progress.ProgressWorker;
import com.garrevex.core.util.FormatHelper;
import com.garrevex.db.jData;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.remittering.RemitteringUtils;
import com.garrevex.olfi.modules.remittering.ResultDialog;
import com.garrevex.olfi.modules.remittering.io.BF04Record;
import com.garrevex.olfi.modules.remittering.io.BF23Record;
import com.garrevex.olfi.modules.remittering.io.TelepayParser;
import com.garrevex.olfi.modules.remittering.io.TelepayRecord;
import com.garrevex.olfi.modules.report.printer.reportQue;
import com.garrevex.olfi.modules.report.reportUtil;
import com.garrevex.olfi.modules.utvalg.parameters;

import java.io.File;
import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

public class GenerateRemitFileRunnable extends ProgressRunnable {

    private final boolean showReport, setPaymentDate;
    private final Date paymentDate;
    private final int remitFileToGenerate;
    private final File outputFile;

    /**
     * Transaction number 0 is passed to the builder; paymentDate must be non-null if
     * setPaymentDate is true.
     */
    public GenerateRemitFileRunnable(boolean showReport, boolean setPaymentDate, Date paymentDate, File outputFile, ProgressWorker... workers) {
        super(workers);
        this.showReport = showReport;
        this.setPaymentDate = setPaymentDate;
        this.paymentDate = paymentDate;
        this.remitFileToGenerate = 0;
        this.outputFile = outputFile;
    }

    /**
     * This constructor leaves setPaymentDate false and paymentDate null, so no due dates are
     * rewritten.
     */
    public GenerateRemitFileRunnable(boolean showReport, int remitFileToGenerate, File outputFile, ProgressWorker... workers) {
        super(workers);
        this.showReport = showReport;
        this.remitFileToGenerate = remitFileToGenerate;
        this.setPaymentDate = false;
        this.paymentDate = null;
        remitFileToGenerate = 0;
        this.outputFile = outputFile;
    }

    @Override
    public void run() {
        createTelepayFile(remitFileToGenerate);
    }

    private void createTelepayFile(int oppdragsnr) {
        // Without a target file it shows an error and stops before any database change.
        if (outputFile == null) {
            MessageBox.createErrorMessageBox(Workbench.getMainFrame(), "Oppdragskatalog", "Oppdragsfil ikke angitt").showDialog();
            return;
        }

        // Missing parent folders are created so that writing the file has a directory to go into.
        File parentPath = outputFile.getParentFile();

        if (!parentPath.exists()) {
            if (!parentPath.exists()) {
                parentPath.mkdirs();
            }
        }

        setProgressText("Generer fil: " + outputFile.getAbsolutePath());

        // Runs before the builder is called, so the due dates are already changed when the file is
        // built.
        if (setPaymentDate) {
            updateBetalingsdato(new java.sql.Date(paymentDate.getTime()));
        }

        RemitteringUtils remutil = new RemitteringUtils();
        // The payment date is passed only when it was forced; otherwise null.
        TelepayParser parser = remutil.createTelepayFile(oppdragsnr, setPaymentDate ? paymentDate : null);

        // A null parser means nothing is written and no report or dialog appears.
        if (parser == null) {
            return;
        }

        parser.writeToFile(outputFile.getAbsolutePath());

        // With showReport, the transaction list report is queued, filtered on telepay.OPPDRAGSNR
        // equal to the parser's number. Otherwise the summary dialog is shown.
        if (showReport) {
            parameters params = new parameters();
            reportQue rep = new reportQue();
            rep.addReport(reportUtil.oppdragsliste, "telepay.OPPDRAGSNR", parser.getOppdragsnr(), params);
            rep.printReport();
        } else {
            createReportPanel(parser);
        }
    }

    /**
     * Unlike the user-limited variant in the direct-transaction task, this updates every proposal
     * row. The date is put in the SQL text through java.sql.Date.toString, which gives yyyy-mm-dd.
     */
    private void updateBetalingsdato(java.sql.Date betdato) {
        jData jdata = new jData();
        try {
            String sql = "update telepay set forfallsdato='" + betdato + "' where status=" +
                    RemitteringUtils.STATUS_FORSLAG;
            jdata.queryUpdateInt(sql);
        } finally {
            jdata.close();
        }
    }

    /**
     * Same rule as the direct-transaction summary. Lines of 200 coded "D" and 50 coded "K" give 2
     * transactions and a total of 150; other record types are skipped.
     */
    private void createReportPanel(TelepayParser parser) {
        if (parser == null) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        sb.append("Oppdragsnr: ").append(parser.getOppdragsnr()).append("\r\n");

        java.util.List linjer = parser.getLinjer();
        BigDecimal sum = BigDecimal.ZERO;
        int antTrans = 0;
        for (int i = 0; i < linjer.size(); i++) {
            TelepayRecord rec = (TelepayRecord) linjer.get(i);
            if (rec.getTransaksjonskode().equals("BETFOR23")) {
                BF23Record bf23 = (BF23Record) rec;
                String dkkode = bf23.getDkkode();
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
        ResultDialog result = new ResultDialog("Remitteringsresultat", sb.toString());
        result.pack();
        JideSwingUtilities.centerWindow(result);
        result.setVisible(true);
    }
}
