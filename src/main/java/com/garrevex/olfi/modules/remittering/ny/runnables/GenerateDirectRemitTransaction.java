/*
 * Runs as a progress task. When setPaymentDate is set, it first rewrites the due date on all of
 * the signed-in user's proposal rows. It then loads that user's domestic proposal rows, sorted by
 * supplier and due date. When no payment date was forced, any row with a non-zero cash-discount
 * amount gets its cash-discount date as its due date on the loaded object. A helper builds and
 * shows a summary dialog from a parsed transaction's payment lines.
 */
package com.garrevex.olfi.modules.remittering.ny.runnables;

import com.jidesoft.swing.JideSwingUtilities;
import com.garrevex.core.Workbench;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.core.progress.ProgressWorker;
import com.garrevex.core.util.FormatHelper;
import com.garrevex.dataObjects.telepayObject;
import com.garrevex.db.DBService;
import com.garrevex.db.jData;
import com.garrevex.olfi.modules.remittering.RemitteringUtils;
import com.garrevex.olfi.modules.remittering.ResultDialog;
import com.garrevex.olfi.modules.remittering.io.BF04Record;
import com.garrevex.olfi.modules.remittering.io.BF23Record;
import com.garrevex.olfi.modules.remittering.io.TelepayParser;
import com.garrevex.olfi.modules.remittering.io.TelepayRecord;

import java.math.BigDecimal;
import java.sql.SQLException;
import java.util.Date;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Builds a transaction from the current user's domestic proposal rows, optionally moving the
 * due date of each of that user's proposals to one payment date first.
 */
public class GenerateDirectRemitTransaction extends ProgressRunnable {

    /**
     * setPaymentDate decides whether a forced payment date or each row's cash-discount date sets
     * the due date.
     */
    private final boolean showReport, setPaymentDate;
    private final Date paymentDate;
    /**
     * Always 0 from the only constructor; it is passed through run as the transaction number.
     */
    private final int remitFileToGenerate;

    /**
     * paymentDate must be non-null when setPaymentDate is true, because its getTime is called
     * before the update.
     */
    public GenerateDirectRemitTransaction(boolean showReport, boolean setPaymentDate, Date paymentDate, ProgressWorker... workers) {
        super(workers);
        this.showReport = showReport;
        this.setPaymentDate = setPaymentDate;
        this.paymentDate = paymentDate;
        this.remitFileToGenerate = 0;
    }

    @Override
    public void run() {
        createTelepayFile(remitFileToGenerate);
    }

    private void createTelepayFile(int oppdragsnr) {

        try {
            if (setPaymentDate) {
                // The java.sql.Date keeps the same millisecond value. The update runs before the
                // query, so the loaded rows already hold the forced date.
                updateBetalingsdato(new java.sql.Date(paymentDate.getTime()));
            }

            DBService<telepayObject> telepayDAO = new DBService<telepayObject>(telepayObject.class);
            // Limits the proposals to the signed-in user, as the date update also does.
            telepayDAO.addWhere("BRUKERID", Workbench.getUser().getSelgerid(), "=");
            // The status constant is compared as text through string concatenation.
            telepayDAO.addWhere("STATUS", "" + RemitteringUtils.STATUS_FORSLAG, "=");
            // "1" selects domestic rows only.
            telepayDAO.addWhere("INNLANDS", "1", "=");
            telepayDAO.setOrderBy("LEVERANDORID, FORFALLSDATO");
            List<telepayObject> result = telepayDAO.getResult();

            for (telepayObject object : result) {
                // A forced payment date takes priority: cash-discount dates are applied only when
                // no date was forced.
                if (!setPaymentDate) {
                    // compareTo ignores scale, so a stored 0.00 counts as zero; equals would treat
                    // 0.00 and 0 as different and would move the date.
                    if (object.getKontantrabattbelop().compareTo(BigDecimal.ZERO) != 0) {
                        object.setForfallsdato(object.getKontantrabattdato());
                    }
                }
            }

        } catch (Exception ex) {
            // Any failure, including the date update, is logged at SEVERE with no message. The
            // method then returns normally, so run reports no error.
            Logger.getLogger(GenerateDirectRemitTransaction.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Binds the date, the proposal status and the user id in order. Every proposal row of that
     * user is updated, domestic or not, and the SQLException reaches the caller's catch.
     */
    private void updateBetalingsdato(java.sql.Date betdato) throws SQLException {
        jData jdata = new jData();
        try {
            jdata.updatePreparedStatment("update telepay set forfallsdato=? where status=? and brukerid=?",
                    betdato, RemitteringUtils.STATUS_FORSLAG, Workbench.getUser().getSelgerid());
        } finally {
            jdata.close();
        }
    }

    /**
     * Returns at once on a null parser. Otherwise it counts payment lines and sums their amounts.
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
            TelepayRecord rec = (TelepayRecord)linjer.get(i);
            // Record types other than BETFOR23 and BETFOR04 are neither counted nor summed.
            if (rec.getTransaksjonskode().equals("BETFOR23")) {
                BF23Record bf23 = (BF23Record)rec;
                String dkkode = bf23.getDkkode();
                // A null or "D" code adds the amount; any other code subtracts it. For example,
                // 200 coded "D" and 50 coded "K" give a total of 150.
                if (dkkode != null && !dkkode.equalsIgnoreCase("D")) {
                    sum = sum.add(bf23.getFakturabelop().negate());
                } else {
                    sum = sum.add(bf23.getFakturabelop());
                }
                // Counts each BETFOR23 or BETFOR04 line once, whatever its sign.
                antTrans++;
            } else if (rec.getTransaksjonskode().equals("BETFOR04")) {
                BF04Record bf04 = (BF04Record)rec;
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
