/*
 * Computes the gross margin report from two sums of posting amounts (belop) in the selected
 * period: report group 10 is stored as salgsinntekter and report group 11 as varekostnad. prosent
 * is (group 10 − group 11) × 100 / group 10. The period bounds come from SelectionHelper, and one
 * jData connection serves both queries and is closed in finally.
 */
package com.garrevex.olfi.modules.report.statistics.reports.services.grossearningsinpercent;

import com.garrevex.db.jData;
import com.garrevex.olfi.modules.report.statistics.reports.services.ReportSelection;
import com.garrevex.olfi.modules.report.statistics.reports.services.ReportService;
import com.garrevex.olfi.modules.report.statistics.reports.services.SelectionHelper;

import java.math.BigDecimal;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.logging.Level;
import java.util.logging.Logger;

public class BruttoFortjenesteService implements ReportService<BruttoFortjeneste> {

    public static final String reportName = "Bruttofortjeneste i %";
    
    public static final String reportDescr = "Viser overskuddet i forhold til omsetningen: ((Sum salgsinntekter - Varekostnad) x 100)) / Sum salgsinntekter";
    
    public static final String reportFormula = "((Sum salgsinntekter - Varekostnad) x 100)) / Sum salgsinntekter";
    
    @Override
    public String getReportName() {
        return reportName;
    }

    @Override
    public String getReportDescription() {
        return reportDescr;
    }

    @Override
    public BruttoFortjeneste getData(ReportSelection selection) {
        BruttoFortjeneste bruttoFortjeneste = new BruttoFortjeneste();
        jData sql = new jData();
        try {
            // SUM over no matching rows yields one row with a NULL amount, so the null checks
            // below turn it into zero; both lookups reuse this text with different parameters.
            String query = "select sum(belop) as amount\n"
                    + "from kontoposter p\n"
                    + "inner join konto k on k.KONTOID=p.KONTOID\n"
                    + "where k.RAPPORTGRUPPEID = ?\n"
                    + "and p.FORING >= ?\n"
                    + "and p.FORING <= ?";
            
            // Element 0 is the period start and element 1 the period end, bound as inclusive
            // limits on FORING.
            String[] toAndFromForing = SelectionHelper.getFromAndToForing(selection, true, false, false);
            String fromForing = toAndFromForing[0];
            String toForing = toAndFromForing[1];
            
            Object[] params = {10, fromForing, toForing};
            ResultSet rs = sql.queryPreparedStatment(query, params);
            if( rs.first() ) {
                bruttoFortjeneste.setSalgsinntekter(rs.getBigDecimal("amount"));
            }
            if(bruttoFortjeneste.getSalgsinntekter() == null ) {
                bruttoFortjeneste.setSalgsinntekter(BigDecimal.ZERO);
            }
            
            params = new Object[]{11, fromForing, toForing};
            rs = sql.queryPreparedStatment(query, params);
            if( rs.first() ) {
                bruttoFortjeneste.setVarekostnad(rs.getBigDecimal("amount"));
            }
            if(bruttoFortjeneste.getVarekostnad()== null ) {
                bruttoFortjeneste.setVarekostnad(BigDecimal.ZERO);
            }
            
            // The signum guard stops divide from throwing ArithmeticException on zero sales, which
            // the SQLException handler would not catch. Example: salgsinntekter 200 and
            // varekostnad 150 give (50 × 100) / 200 = 25.00, rounded half up to two decimals.
            if(bruttoFortjeneste.getSalgsinntekter().signum() != 0 ) {
                bruttoFortjeneste.setProsent(bruttoFortjeneste.getSalgsinntekter().subtract(
                        bruttoFortjeneste.getVarekostnad()).multiply(new BigDecimal("100")).divide(
                                bruttoFortjeneste.getSalgsinntekter(), 2, BigDecimal.ROUND_HALF_UP));
            }
            else {
                // As percentage can not be calculated
                bruttoFortjeneste.setProsent(BigDecimal.ZERO);
            }
        } catch (SQLException ex) {
            // The error is only logged and the object is still returned, so fields not yet set,
            // prosent included, stay null.
            Logger.getLogger("sql").log(
                    Level.SEVERE, null, ex);
        }
        finally {
            // Releases the connection whether or not a query threw.
            sql.close();
        }
        return bruttoFortjeneste;
    }

    @Override
    public String getFormula() {
        return reportFormula;
    }
}
