/*
 * Computes the profit ratio report from two sums of posting amounts in the selected period: report
 * group 10 is stored as driftsresultat and report group 11 as finansinntekter. prosent is their
 * sum × 100 divided by driftsresultat. The period bounds come from SelectionHelper, one jData
 * connection serves both queries and is closed in finally, and the getters return the fixed name,
 * description and formula strings.
 */
package com.garrevex.olfi.modules.report.statistics.reports.services.netprofitratioinpercent;

import com.garrevex.db.jData;
import com.garrevex.olfi.modules.report.statistics.reports.services.ReportSelection;
import com.garrevex.olfi.modules.report.statistics.reports.services.ReportService;
import com.garrevex.olfi.modules.report.statistics.reports.services.SelectionHelper;

import java.math.BigDecimal;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.logging.Level;
import java.util.logging.Logger;

public class OverskuddsgradService implements ReportService<Overskuddsgrad> {

    public static final String reportName = "Overskuddsgrad i %";
    
    public static final String reportDescr = "Oversikt over driftsresultat per salgskrone, før gjeldsrenter er dekket";
    
    public static final String reportFormula = "(Driftsresultat + Finansinntekter) * 100) / Sum driftsinntekter";
    
    @Override
    public String getReportName() {
        return reportName;
    }

    @Override
    public String getReportDescription() {
        return reportDescr;
    }

    @Override
    public Overskuddsgrad getData(ReportSelection selection) {
        Overskuddsgrad bruttoFortjeneste = new Overskuddsgrad();
        jData sql = new jData();
        try {
            String query = "select sum(belop) as amount\n"
                    + "from kontoposter p\n"
                    + "inner join konto k on k.KONTOID=p.KONTOID\n"
                    + "where k.RAPPORTGRUPPEID = ?\n"
                    + "and p.FORING >= ?\n"
                    + "and p.FORING <= ?";
            
            String[] toAndFromForing = SelectionHelper.getFromAndToForing(selection, true, false, false);
            String fromForing = toAndFromForing[0];
            String toForing = toAndFromForing[1];
            
            // Group 10 feeds driftsresultat; SQL gives a NULL sum when no posting matches, which
            // the check below replaces with zero.
            Object[] params = {10, fromForing, toForing};
            ResultSet rs = sql.queryPreparedStatment(query, params);
            if( rs.first() ) {
                bruttoFortjeneste.setDriftsresultat(rs.getBigDecimal("amount"));
            }
            if(bruttoFortjeneste.getDriftsresultat() == null ) {
                bruttoFortjeneste.setDriftsresultat(BigDecimal.ZERO);
            }
            
            params = new Object[]{11, fromForing, toForing};
            rs = sql.queryPreparedStatment(query, params);
            if( rs.first() ) {
                bruttoFortjeneste.setFinansinntekter(rs.getBigDecimal("amount"));
            }
            if(bruttoFortjeneste.getFinansinntekter()== null ) {
                bruttoFortjeneste.setFinansinntekter(BigDecimal.ZERO);
            }
            
            // Checking signum keeps divide from throwing ArithmeticException on a zero
            // driftsresultat, which the catch would not handle. Example: driftsresultat 80 and
            // finansinntekter 20 give (100 × 100) / 80 = 125.00, two decimals rounded half up.
            if(bruttoFortjeneste.getDriftsresultat().signum() != 0 ) {
                bruttoFortjeneste.setProsent(bruttoFortjeneste.getDriftsresultat().add(
                        bruttoFortjeneste.getFinansinntekter()).multiply(new BigDecimal("100")).divide(
                                bruttoFortjeneste.getDriftsresultat(), 2, BigDecimal.ROUND_HALF_UP));
            }
            else {
                // As percentage can not be calculated
                bruttoFortjeneste.setProsent(BigDecimal.ZERO);
            }
        } catch (SQLException ex) {
            // Errors are only logged; the object is returned with whatever fields were set, so a
            // failure before the zero defaults leaves them null.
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
