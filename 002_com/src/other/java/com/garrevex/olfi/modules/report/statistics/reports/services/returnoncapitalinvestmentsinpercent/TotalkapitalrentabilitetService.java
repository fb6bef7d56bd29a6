/*
 * Computes the return on total capital report with four queries on one jData connection, closed in
 * finally. Sums of posting amounts in the selected period give driftsresultat (report group 10)
 * and finansinntekter (group 11). The group 10 sum up to the period end, divided by the number of
 * posting years, gives gjennomsnittligTotalkapital. prosent is (driftsresultat + finansinntekter)
 * × 100 divided by that average, and each value falls back to zero when its query yields no
 * amount.
 */
package com.garrevex.olfi.modules.report.statistics.reports.services.returnoncapitalinvestmentsinpercent;

import com.garrevex.db.jData;
import com.garrevex.olfi.modules.report.statistics.reports.services.ReportSelection;
import com.garrevex.olfi.modules.report.statistics.reports.services.ReportService;
import com.garrevex.olfi.modules.report.statistics.reports.services.SelectionHelper;

import java.math.BigDecimal;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.logging.Level;
import java.util.logging.Logger;

public class TotalkapitalrentabilitetService implements ReportService<Totalkapitalrentabilitet> {

    public static final String reportName = "Totalkapitalrentabilitet i %";

    public static final String reportDescr = "Totalkapitalrentabiliteten viser bedriftens"
            + " avkastning på den totale kapitalen som er bundet i bedriften."
            + " Er altså et mål på avkastningen på selve eiendelene, og representerer et viktig"
            + " nøkkeltall ved lønnsomhetsberegning.";

    public static final String reportFormula = "(Driftsresultat + Finansinntekter) x 100 / Gjennomsnittlig totalkapital";

    @Override
    public Totalkapitalrentabilitet getData(ReportSelection selection) {
        Totalkapitalrentabilitet t = new Totalkapitalrentabilitet();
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

            // Report group 10 over the selected period feeds driftsresultat; SUM gives NULL when
            // nothing matches, so the check below substitutes zero.
            Object[] params = {10, fromForing, toForing};
            ResultSet rs = sql.queryPreparedStatment(query, params);
            if (rs.first()) {
                t.setDriftsresultat(rs.getBigDecimal("amount"));
            }
            if (t.getDriftsresultat() == null) {
                t.setDriftsresultat(BigDecimal.ZERO);
            }

            // Caluating Finansinntekter.
            params = new Object[]{11, fromForing, toForing};
            rs = sql.queryPreparedStatment(query, params);
            if (rs.first()) {
                t.setFinansinntekter(rs.getBigDecimal("amount"));
            }
            if (t.getFinansinntekter() == null) {
                t.setFinansinntekter(BigDecimal.ZERO);
            }

            // Calculating Gjennomsnittlig totalkapital.
            // Calculate total capital
            params = new Object[]{10, "0", toForing};
            // The parameters bound just above use the literal "0" in place of fromForing, so this
            // group 10 sum is not cut off at the selected period start but runs up to toForing.
            rs = sql.queryPreparedStatment(query, params);
            if (rs.first()) {
                BigDecimal totalCapital = rs.getBigDecimal("amount");
                BigDecimal totalYears = BigDecimal.ONE;
                // The year query reuses rs, so the capital amount must be read before it. The
                // count covers the years with postings up to the period end, and is NULL when
                // there are none.
                rs = sql.queryPreparedStatment("select max(FORINGSAAR)-min(FORINGSAAR)+1 as numberOfYears from kontoposter where FORING <= ?", new Object[]{toForing});
                if (rs.first()) {
                    totalYears = rs.getBigDecimal("numberOfYears");
                }
                // If the year query returns NULL, totalYears becomes null and the division is
                // skipped, leaving the zero default below. Example: totalCapital 1000 over 3 years
                // gives 333.33, two decimals rounded half up.
                if (totalCapital != null && totalYears != null && totalYears.signum() != 0) {
                    t.setGjennomsnittligTotalkapital(totalCapital.divide(totalYears, 2, BigDecimal.ROUND_HALF_UP));
                }
            }
            if (t.getGjennomsnittligTotalkapital() == null) {
                t.setGjennomsnittligTotalkapital(BigDecimal.ZERO);
            }
            
            // Calculating Totalkapitalrentabilitet i %
            if (t.getGjennomsnittligTotalkapital().signum() != 0) {
                t.setProsent(t.getDriftsresultat().add(t.getFinansinntekter()).multiply(new BigDecimal("100"))
                        .divide(t.getGjennomsnittligTotalkapital(), 2, BigDecimal.ROUND_HALF_UP));
            } else {
                // As percentage can not be calculated
                t.setProsent(BigDecimal.ZERO);
            }
            
        } catch (SQLException ex) {
            // Only logged: the object is still returned, and fields not reached before the error
            // stay null.
            Logger.getLogger("sql").log(
                    Level.SEVERE, null, ex);
        } finally {
            // Closes the shared connection on both the normal and the error path.
            sql.close();
        }
        return t;
    }

    @Override
    public String getReportName() {
        return reportName;
    }

    @Override
    public String getReportDescription() {
        return reportDescr;
    }

    @Override
    public String getFormula() {
        return reportFormula;
    }
}
