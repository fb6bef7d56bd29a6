/*
 * Computes an operating result as a percentage of operating income for the selected period. One
 * parameterised query sums the `belop` of all postings whose account belongs to a given report
 * group and whose `FORING` lies between two bounds. It runs twice on the same `jData` connection:
 * group 10 fills the income and group 11 fills the result. The percentage is then derived from the
 * two sums, and the connection is closed in `finally` whatever happens.
 */
package com.garrevex.olfi.modules.report.statistics.reports.services.tradingresultinpercent;

import com.garrevex.db.jData;
import com.garrevex.olfi.modules.report.statistics.reports.services.ReportSelection;
import com.garrevex.olfi.modules.report.statistics.reports.services.ReportService;
import com.garrevex.olfi.modules.report.statistics.reports.services.SelectionHelper;

import java.math.BigDecimal;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.logging.Level;
import java.util.logging.Logger;

public class ResultatAvDriftenService implements ReportService<ResultatAvDriften> {

	public final static String reportName = "Bruttofortjeneste i %";
	public final static String reportDescr = "Viser overskuddet i forhold til omsetningen: ((Sum salgsinntekter - Varekostnad) x 100)) / Sum salgsinntekter";
	public final static String reportFormula = "(Driftsresultat x 100) / Sum Driftsinntekter";

	@Override
	public ResultatAvDriften getData(ReportSelection selection) {
		ResultatAvDriften bruttoFortjeneste = new ResultatAvDriften();

		jData sql = new jData();
		try {

			String query = "select sum(belop) as amount\n"
					+ "from kontoposter p\n"
					+ "inner join konto k on k.KONTOID=p.KONTOID\n"
					+ "where k.RAPPORTGRUPPEID = ?\n"
					+ "and p.FORING >= ?\n"
					+ "and p.FORING <= ?";

			// Index 0 holds the lower bound and index 1 the upper bound; both are inclusive
			// because the query uses >= and <=.
			String[] toAndFromForing = SelectionHelper.getFromAndToForing(selection, true, false, false);
			String fromForing = toAndFromForing[0];
			String toForing = toAndFromForing[1];

			// The 10 binds to `RAPPORTGRUPPEID`; the same query text is run again below with 11.
			Object[] params = new Object[]{10, fromForing, toForing};
			ResultSet rs = sql.queryPreparedStatment(query, params);

			if (rs.first()) {
				bruttoFortjeneste.setDriftsinntekter(rs.getBigDecimal("amount"));
			}
			// SQL `SUM` over zero matching rows gives NULL, so `getBigDecimal` returns null;
			// defaulting to zero keeps the `signum` call below from failing.
			if (bruttoFortjeneste.getDriftsinntekter() == null) {
				bruttoFortjeneste.setDriftsinntekter(BigDecimal.ZERO);
			}

			params = new Object[]{11, fromForing, toForing};
			rs = sql.queryPreparedStatment(query, params);

			if (rs.first()) {
				bruttoFortjeneste.setDriftsresultat(rs.getBigDecimal("amount"));
			}
			if (bruttoFortjeneste.getDriftsresultat() == null) {
				bruttoFortjeneste.setDriftsresultat(BigDecimal.ZERO);
			}


			// Dividing by a zero BigDecimal throws ArithmeticException, so this branch only runs
			// when income is non-zero. The result is rounded half-up to 2 decimals. For example,
			// income 200 and result 50 give 50*100/200 = 25.00.
			if (bruttoFortjeneste.getDriftsinntekter().signum() != 0) {
				// Er summen 0 skal prosent også bli 0
				bruttoFortjeneste.setProsent(bruttoFortjeneste.getDriftsresultat().multiply(new BigDecimal("100")).divide(bruttoFortjeneste.getDriftsinntekter(), 2, BigDecimal.ROUND_HALF_UP));
			} else {
				bruttoFortjeneste.setProsent(BigDecimal.ZERO);
			}


		} catch (SQLException ex) {
			// After a logged `SQLException` the partly filled object is still returned, so fields
			// set after the failing step, such as the percentage, stay null.
			Logger.getLogger("sql").log(Level.SEVERE, null, ex);
		} finally {
			sql.close();
		}

		return bruttoFortjeneste;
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
