/*
 * Imports products from another database into vare records, using the driver, URL, credentials and
 * product query held in a DbConnetionModel. For each row, ImportUtils.createGarrevexVare is called
 * when vareUtil.doItemExist reports the id as new, and ImportUtils.updateGarrevexVare otherwise.
 * Progress is reported on a scale of 10. A text log of every row plus totals is passed to the
 * progress as its completion message and also returned.
 */
package com.garrevex.olfi.services.mysql.importer;

import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.olfi.modules.varer.utils.vareUtil;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

public class ImportSqlVarer {


	public static String runProductImport(DbConnetionModel model, ProgressRunnable progress) {
		StringBuilder sb = new StringBuilder();
		Connection conn = null;
		Statement stmt = null;
		// tot counts the rows read, while inserted and updated split that count by outcome; all
		// three are appended after the finally block, so after an exception they show how far the
		// import got.
		int tot = 0;
		int updated = 0;
		int inserted = 0;
		try {
			// Register JDBC driver
			Class.forName(model.getJDBC_DRIVER());

			// Steps on the scale of 10: 1 while connecting, 2 for the statement, 9 for each
			// imported row and 10 when finished.
			progress.setMaximumProgress(10);

			progress.setIndeterminate(false);
			progress.setValue(1);
			progress.setProgressText("Connecting to database...");

			sb.append("\n" + tot + "Connecting to database...");
			conn = DriverManager.getConnection(model.getUrl(), model.getUser(), model.getPassword());

			progress.setValue(2);
			progress.setProgressText("Creating statement...");
			stmt = conn.createStatement();
			String sql = model.getProductSql();
			System.out.println(sql);
			ResultSet rs = stmt.executeQuery(sql);

			// Each row must have the columns VAREID, SALGSPRISINKMVA, VARENAVN, SOKENAVN,
			// HYLLENAVN, VAREGRUPPEID, NOTATER and MVAPROSENT, and MVAPROSENT must parse as a
			// BigDecimal; any exception ends the loop, leaving the remaining rows unimported.
			while (rs.next()) {
				tot++;

				String vareid = rs.getString("VAREID");
				BigDecimal prisinkmva = rs.getBigDecimal("SALGSPRISINKMVA");
				String varenavn = rs.getString("VARENAVN");
				String sokenavn = rs.getString("SOKENAVN") + "";
				String hyllenavn = rs.getString("HYLLENAVN") + "";
				String varegruppeid = rs.getString("VAREGRUPPEID") + "";
				String notater = rs.getString("NOTATER");
				String mvaprosent = rs.getString("MVAPROSENT");

				if (!vareUtil.doItemExist(vareid)) {
					inserted++;

					sb.append("\n" + tot + " Ny vare : " + vareid + " navn : " + varenavn);

					ImportUtils.createGarrevexVare(vareid, varenavn, sokenavn, hyllenavn, varegruppeid, prisinkmva, new BigDecimal(mvaprosent), notater);

					progress.setValue(9);
					progress.setProgressText("Ny vare : " + vareid + " navn : " + varenavn);

				} else {
					updated++;
					sb.append("\n" + tot + " Endrer vare : " + vareid + " navn : " + varenavn);
					progress.setValue(9);
					progress.setProgressText("Skal vi oppdatere :" + varenavn + " id : " + vareid);

					ImportUtils.updateGarrevexVare(vareid, varenavn, sokenavn, hyllenavn, varegruppeid, prisinkmva, new BigDecimal(mvaprosent), notater);
				}
			}

			rs.close();

			stmt.close();
			conn.close();

		} catch (java.sql.SQLException se) {
			se.printStackTrace();
			progress.addErrorMessage(se.getMessage());
		} catch (Exception e) {
			// Handle errors for Class.forName and the import itself
			e.printStackTrace();
			progress.addErrorMessage(String.valueOf(e));
		} finally {
			// finally block used to close resources
			try {
				// Statement and connection are closed here as well so they are released when the
				// loop throws; after a successful run they are already closed, and closing a
				// closed JDBC object has no effect.
				if (stmt != null)
					stmt.close();
			} catch (java.sql.SQLException se2) {
				progress.addErrorMessage(se2.getMessage());
			}
			try {
				if (conn != null)
					conn.close();
			} catch (java.sql.SQLException se) {
				se.printStackTrace();
				progress.addErrorMessage(se.getMessage());
			}
		}
		progress.setValue(10);
		progress.setProgressText("Goodbye vareimport!");
		sb.append("\nGoodbye varer import! total ant varer : " + tot);
		sb.append("\nOppdaterte varer : " + updated);
		sb.append("\nNye varer : " + inserted);
		progress.addCompletionMessage(sb.toString());
		return sb.toString();
	}
}
