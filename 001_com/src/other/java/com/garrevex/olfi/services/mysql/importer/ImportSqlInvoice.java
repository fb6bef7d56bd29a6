/*
 * Two batch jobs that reconcile web-shop orders in a shop_order table with records in the Garrevex
 * database. runInvoiceUpdate lists orders in state shipped or ubetalt, looks each one up as a paid
 * ledger entry through jData, and calls updateStatusPaidWeborders to set betalt-faktura and the
 * paid date. runKIDUpdate lists a-brevpost orders, reads KIDREFERANSE from stathode and calls
 * updateCommentOnInvoiceWeborders. Both open their own JDBC connection from the DbConnetionModel
 * url, user and password, move a ProgressRunnable from 1 to 10, record errors on it, and return a
 * count summary that is also sent as a completion message.
 */
package com.garrevex.olfi.services.mysql.importer;

import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.db.jData;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.logging.Level;
import java.util.logging.Logger;

public class ImportSqlInvoice {

	/**
	 * Finds web-shop orders in state shipped or ubetalt. For each one it looks up a paid ledger
	 * entry in Garrevex and, if one is found, marks the order as betalt-faktura with the posting
	 * date. It returns a summary and never throws; errors go to the progress object.
	 */
	public static String runInvoiceUpdate(final DbConnetionModel model, final ProgressRunnable progress) {
		System.err.println("Ikke klargjort for Cloud!!!!");
		/*
		Steg 1: Hente faktura ordre, Hvilke status
		Steg 2: Sjekke Garrevex om fakturaen er betalt:
		Steg 3: Oppdatere Webshop om fakturaen er betalt:
		 */
		StringBuilder sb = new StringBuilder();

		// conn and stmt are declared outside the try so the finally block can close whatever was
		// opened.
		Connection conn = null;
		Statement stmt = null;
		// tot counts every listed order, including failed lookups; updated counts only orders
		// whose status was written.
		int tot = 0;
		int updated=0;
		try {
			progress.setMaximumProgress(10);
			progress.setIndeterminate(false);
			progress.setValue(1);
			progress.setProgressText("Connecting to sb->" + model.getUrl());
			conn = DriverManager.getConnection(model.getUrl(), model.getUser(), model.getPassword());
			// tot is still 0 here, so this summary line begins with the digit 0.
			sb.append("\n" + tot + "Connecting to db ->" + conn.getMetaData().getDriverName() + " url : " + model.getUrl());

			progress.setValue(2);
			progress.setProgressText("Creating invoice statement...");
			stmt = conn.createStatement();
			String invoiceStatus1 = "shipped";
			String invoiceStatus2 = "ubetalt";
			String invoicePaidStatus = "betalt-faktura";
			
			// Parses FORINGSDATO as year-month-day; text in any other shape throws ParseException,
			// which the per-order catch handles.
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			 
			
			// Columns are aliased to match DbConnetionModel.REQUIRED_ORDRELISTE_FIELDS, and
			// ordering by id gives a stable processing order.
			String invoiceList="SELECT hode.id AS EXTERNAL_ORDRENR, hode.state_id AS ORDRETYPE_NAVN, hode.contact_id AS KUNDEID FROM shop_order hode where hode.state_id in (?,?) order by hode.id ";
 
			//Kommer fra weborder
			PreparedStatement stmtInvoiceList = conn.prepareStatement(invoiceList);
			stmtInvoiceList.setString(1, invoiceStatus1);
			stmtInvoiceList.setString(2, invoiceStatus2);

			ResultSet rs = stmtInvoiceList.executeQuery();
			while (rs.next()) {

				int id = rs.getInt("EXTERNAL_ORDRENR");
				int kundeid = rs.getInt("KUNDEID");
				progress.setProgressText("INVOICE START=================ORDERID: "+id +" KUNDEID: "+kundeid);
				// Each order gets its own jData handle, closed in the finally block, so one failed
				// lookup cannot leave state behind for the next.
				jData jdata = new jData();
				try {
					// The first placeholder is the order number inside the join and the second is
					// the ledger customer, so params must be ordered as id then kundeid; only rows
					// with BETALT=1 match.
					String sqlInvoicePaiedInGarrevex = "SELECT betalt,FORINGSDATO, stathode.FAKTURANR, stathode.KUNDEID, reskontroposter.RESKONTRONR,  stathode.ORDRENR, stathode.EDILOKASJON, stathode.FREMMEDREF FROM reskontroposter inner JOIN stathode ON (FAKTURANR=REFERANSENR and reskontroposter.RESKONTRONR=stathode.KUNDEID and stathode.ORDRENR=?) where BETALT=1 and REFERANSENR=stathode.FAKTURANR and RESKONTRONR=?" ;
 
					System.err.println(sqlInvoicePaiedInGarrevex);
					Object [] params={id, kundeid};
					ResultSet rs2 = jdata.queryPreparedStatment(sqlInvoicePaiedInGarrevex, params);
					// Only the first matching paid row is used; further paid entries for the same
					// order are ignored.
					if (rs2.first()) {
						//Her er invoice betalt. Det må oppdateres status om at invoice er betalt.
						String FORINGSDATO = jdata.getPropertyString("FORINGSDATO");
						int FAKTURANR = jdata.getPropertyint("FAKTURANR");
						System.err.println("Finner betalt fakturanr: " + FAKTURANR+"FORINGSDATO: "+FORINGSDATO);
						java.util.Date paid_date = sdf.parse(FORINGSDATO);
						progress.setProgressText("+++Betalt reskontropost i garrevex med føringsdato: "+FORINGSDATO+" FAKTURANR: "+FAKTURANR);
						// The update goes through the web-shop connection conn, not through jdata,
						// which reads from Garrevex.
						updateStatusPaidWeborders(conn, id, invoicePaidStatus, paid_date);
						updated++;
					} else {
						System.err.println("Finner IKKE betalt id: " + id +" kundeid: "+kundeid);
						progress.setProgressText("---finner ingen betaling i Garrevex");
						
					}

				} catch (Exception ex) {
					progress.addErrorMessage(ex.getMessage());
					progress.setProgressText("---finner ingen betaling i Garrevex error: "+ex.getMessage());
					
					ex.printStackTrace();
				} finally {
					jdata.close();
				}
				progress.setProgressText("INVOICE SLUTT=================ORDERID: "+id +"  KUNDEID: "+kundeid);
				tot++;
			}

		} catch (Exception ex) {
			Logger.getLogger(ImportSqlInvoice.class.getName()).log(Level.SEVERE, null, ex);
			progress.addErrorMessage(ex.getMessage());
			System.err.println("xxxxxxxxxxxxxxxxxx");
			ex.printStackTrace();
		} finally { 
			// Each close sits in its own try so that a failing statement close cannot prevent the
			// connection close.
			try {
				if (stmt != null)
					stmt.close();
			} catch (SQLException se2) {
				progress.addErrorMessage(se2.getMessage());
			}

			try {
				if (conn != null)
					conn.close();
			} catch (SQLException se) {
				se.printStackTrace();
				progress.addErrorMessage(se.getMessage());
			}
		}

		// Progress ends at 10 whether or not the run succeeded.
		progress.setValue(10);
		progress.setProgressText("Goodbye invoiceupdate!");
		
		sb.append("\nAnt fakturaordre  på webshop : " + tot);
		sb.append("\nAnt med bekreftet betaling i Garrevex: " + updated);
		progress.addCompletionMessage(sb.toString());
		return sb.toString();
	}

	/**
	 * Sets state_id and paid_date on the order with the given id. The row count is only logged, so
	 * an id with no matching row passes silently as zero rows.
	 */
	public static void updateStatusPaidWeborders(Connection conn, int id, String state_id, java.util.Date paid_date) throws SQLException {
		String sql = "UPDATE shop_order  SET state_id=?, paid_date=? WHERE id=?";
		PreparedStatement stmt = conn.prepareStatement(sql);
		stmt.setString(1, state_id);
		// java.sql.Date wraps the same millisecond value, and setDate sends it as an SQL DATE.
		java.sql.Date date=new java.sql.Date(paid_date.getTime());
		stmt.setDate(2, date);
		stmt.setInt(3, id);
		System.err.println(id +" ordreid settes til  state_id: "+state_id +"  paid_date:"+paid_date);
		int executeUpdate = stmt.executeUpdate();
		System.err.println( id+": ant oppdatert : " + executeUpdate+"  with sql--> "+sql);
		stmt.close();

		return;
	}

	/**
	 * Finds orders in state a-brevpost. Where Garrevex holds a non-empty KIDREFERANSE for the same
	 * customer and order number, it appends "KID: <value>" to the comment and moves the order to
	 * faktura_kid.
	 */
	public static String runKIDUpdate(final DbConnetionModel model, final ProgressRunnable progress) {
		 
		// Same structure as runInvoiceUpdate, but it selects a single state and moves matching
		// orders to faktura_kid.
		StringBuilder sb = new StringBuilder();

		Connection conn = null;
		Statement stmt = null;
		int tot = 0;
		int updated=0;
		String stateIdSelect="a-brevpost";
		String stateIdUpdate="faktura_kid";
		
		try {
			progress.setMaximumProgress(10);
			progress.setIndeterminate(false);
			progress.setValue(1);
			// The connection is opened before the progress text is set, so the text can show the
			// driver name.
			conn = DriverManager.getConnection(model.getUrl(), model.getUser(), model.getPassword());
			progress.setProgressText("Connecting to sb->" + conn.getMetaData().getDriverName()+ " url : " + model.getUrl());
			sb.append("\n" + tot + "Connecting to db ->" + conn.getMetaData().getDriverName() + " url : " + model.getUrl());

			progress.setValue(2);
			progress.setProgressText("Creating KID statement...");
			stmt = conn.createStatement();
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			 
			
			// Lists only orders currently in stateIdSelect, ordered by id.
			String invoiceList="SELECT hode.id AS EXTERNAL_ORDRENR, hode.state_id AS ORDRETYPE_NAVN, hode.contact_id AS KUNDEID FROM shop_order hode where hode.state_id =? order by hode.id ";
 
			//Kommer fra weborder
			PreparedStatement stmtInvoiceList = conn.prepareStatement(invoiceList);
			stmtInvoiceList.setString(1, stateIdSelect);

			ResultSet rs = stmtInvoiceList.executeQuery();
			while (rs.next()) {

				int id = rs.getInt("EXTERNAL_ORDRENR");
				int kundeid = rs.getInt("KUNDEID");
				progress.setProgressText("KID UPDATE START=================ORDERID: "+id +" KUNDEID: "+kundeid);
				jData jdata = new jData();
				try {
					// No paid filter here; any stathode row for this customer and order number
					// counts.
					String sqlInvoicePaiedInGarrevex = "SELECT stathode.KIDREFERANSE, stathode.KUNDEID,  stathode.ORDRENR, stathode.EDILOKASJON, stathode.FREMMEDREF FROM  stathode Where stathode.KUNDEID = ? and stathode.ORDRENR= ?" ;
 
					System.err.println(sqlInvoicePaiedInGarrevex);
					// The placeholder order here is KUNDEID then ORDRENR, the reverse of the
					// paid-invoice lookup.
					Object [] params={kundeid, id};
					ResultSet rs2 = jdata.queryPreparedStatment(sqlInvoicePaiedInGarrevex, params);
					if (rs2.first()) {
						String KID = jdata.getPropertyString("KIDREFERANSE");
						// A null or empty KID leaves the order untouched and is not counted as
						// updated.
						if(KID!=null && !KID.isEmpty()) {
							progress.setProgressText("KID oppdateres på webordre: "+id +" kundeid: "+kundeid);
							// updated is incremented after this call without checking the returned
							// row count, so an order id with zero rows still counts.
							updateCommentOnInvoiceWeborders(conn, id, "KID: "+KID, stateIdSelect, stateIdUpdate);
							updated++;
						}
					} else {
						progress.setProgressText("Finner ikke ordreid "+id +"  i Garrevex");
					}

				} catch (Exception e) {
					progress.setProgressText("Feilet ved oppslag i statistikk i Garrevex. Error: "+e.getMessage());
					e.printStackTrace();
				} finally {
					jdata.close();
				}
				progress.setProgressText("KID SLUTT=================ORDERID: "+id +"  KUNDEID: "+kundeid);

				tot++;
			}

		} catch (Exception ex) {
			ex.printStackTrace();
			progress.addErrorMessage(ex.getMessage());
		} finally {
			try {
				if (stmt != null)
					stmt.close();
			} catch (SQLException se2) {
				progress.addErrorMessage(se2.getMessage());
			}

			try {
				if (conn != null)
					conn.close();
			} catch (SQLException se) {
				se.printStackTrace();
				progress.addErrorMessage(se.getMessage());
			}
		}

		// Progress ends at 10 even after an outer failure, so callers must check the error
		// messages instead.
		progress.setProgressText("Goodbye KID Update!");
		progress.setValue(10);
		
		sb.append("\nAnt ordre på status "+stateIdSelect+"  i  webshop : " + tot);
		sb.append("\nAnt ordre med KID oppdatert: : " + updated);
		progress.addCompletionMessage(sb.toString());
		return sb.toString();
	}
	
	
	/**
	 * Appends the comment to the web order and moves it to the given state.
	 * 
	 * @return the number of updated rows
	 */
		public static int updateCommentOnInvoiceWeborders(Connection conn, int id, String comment, String stateIdSelect, String stateIdUpdate) throws SQLException {
			// In MariaDB and MySQL, concat returns NULL if any argument is NULL, so a NULL
			// comment is treated as an empty string before appending.
			String sql = "UPDATE shop_order  SET comment=concat(coalesce(comment,''),' ', ?), state_id=? WHERE id=?";
			// The value is appended after one space, so an existing comment of abc becomes abc
			// KID: 123, and a NULL comment becomes a leading space followed by KID: 123.
			PreparedStatement stmt = conn.prepareStatement(sql);
			stmt.setString(1, comment);
			stmt.setString(2, stateIdUpdate);
			stmt.setInt(3, id);
			// Returns 0 when no order has this id; the new state is written in the same statement
			// as the comment.
			int executeUpdate = stmt.executeUpdate();
			stmt.close();
			return executeUpdate;
		}

	

}
