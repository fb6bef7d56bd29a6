/*
 * Two batch passes over webshop orders in shop_order, each reporting its progress through a
 * ProgressRunnable. Each pass opens one JDBC connection from the model's settings and selects
 * orders by state_id. For each order it looks up matching Garrevex records and, on a match,
 * updates that order over the same connection. runInvoiceUpdate marks orders with a paid ledger
 * entry as 'betalt-faktura' and stores the posting date. runKIDUpdate appends the KID reference to
 * the comment and moves the order from 'a-brevpost' to 'faktura_kid'. A failure on one order is
 * caught and the loop continues, while a failure in connecting or in the list query ends the pass.
 * Either way, the counted totals are returned and sent to the progress completion message.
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

/**
 * Syncs webshop orders in shop_order with invoice data from Garrevex, using one connection to the
 * webshop and a jData connection per order for the Garrevex side.
 */
public class ImportSqlInvoice {

    //STEG 1 - oppdater ordre status for fakturaer som har blitt sjekket for betaling i garrevex
    public static String runInvoiceUpdate(DbConnetionModel model, ProgressRunnable progress) {
        // sb builds the summary text that is both returned and handed to addCompletionMessage.
        StringBuilder sb = new StringBuilder();
        Connection conn = null;
        Statement stmt = null;
        int tot = 0;
        int updated = 0;
        try {
            //STEG 1: Koble til
            Class.forName(model.getJDBC_DRIVER());
            progress.setMaximumProgress(10);
            progress.setIndeterminate(false);
            progress.setValue(1);
            progress.setProgressText("Connecting to database...");
            // tot is still 0 here, so this summary line starts with "0".
            sb.append("\n"+ tot+ "Connecting to database...");
            // If the connection fails, the SQLException is caught below and the loop never runs.
            // The summary then reports 0 orders and 0 updated.
            conn = DriverManager.getConnection(model.getUrl(), model.getUser(), model.getPassword());
            
            //======STEG 3: Opprette statement======
            progress.setValue(2);
            progress.setProgressText("Creating invoice statement...");

            stmt = conn.createStatement();
            //finner utestående fakturaer
            String invoiceStatus1 = "shipped";
            String invoiceStatus2 = "ubetalt";
            String invoicePaidStatus = "betalt-faktura";

            // parse reads a leading yyyy-MM-dd value from FORINGSDATO. Text that does not match
            // throws ParseException, which the per-order catch handles. That order then counts in
            // tot but not in updated.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            
            
            // STEG 4 execute request
                String invoiceList = "SELECT hode.id AS EXTERNAL_ORDRENR, hode.state_id AS ORDRETYPE_NAVN, hode.contact_id AS KUNDEID FROM shop_order hode where hode.state_id in (?,?) order by hode.id ";
                
            // Both states are bound, so orders in either 'shipped' or 'ubetalt' are checked, in
            // ascending id order.
            PreparedStatement stmtInvoiceList = conn.prepareStatement(invoiceList);
            stmtInvoiceList.setString(1, invoiceStatus1);
            stmtInvoiceList.setString(2, invoiceStatus2);
        
            ResultSet rs = stmtInvoiceList.executeQuery();
            while (rs.next()) {
                // The webshop order id is matched against stathode.ORDRENR, and the contact id
                // against RESKONTRONR.
                int id = rs.getInt("EXTERNAL_ORDRENR"); // OrderID
                int kundeid = rs.getInt("KUNDEID"); //kundeid
                progress.setProgressText("INVOICE START=================ORDERID: "+ id+" KUNDEID: "+kundeid);

                // A fresh jData per order, closed in the finally below, so one failed lookup
                // cannot leave a Garrevex connection open.
                jData jdata = new jData();
                try {
                    //kjoerer et slaag paa statistikk i garrevex for aa finne betalte i reskontro
                    String sqlInvoicePaiedInGarrevex = "SELECT betalt,FORINGSDATO, stathode.FAKTURANR, stathode.KUNDEID, reskontroposter.RESKONTRONR,  stathode.ORDRENR, stathode.EDILOKASJON, stathode.FREMMEDREF FROM reskontroposter inner JOIN stathode ON (FAKTURANR=REFERANSENR and reskontroposter.RESKONTRONR=stathode.KUNDEID and stathode.ORDRENR=?) where BETALT=1 and REFERANSENR=stathode.FAKTURANR and RESKONTRONR=?";
                    System.out.println(sqlInvoicePaiedInGarrevex);
                    // The query joins paid (BETALT=1) ledger entries to stathode rows whose
                    // invoice number equals the entry's reference number. Parameter 1 is the order
                    // number and parameter 2 the customer number.
                    PreparedStatement stmtInvoiceGarrevex = jdata.conn.prepareStatement(sqlInvoicePaiedInGarrevex);
                    stmtInvoiceGarrevex.setInt(1, id);
                    stmtInvoiceGarrevex.setInt(2, kundeid);
                    jdata.query(stmtInvoiceGarrevex);

                    // Only the first matching row is used. If several paid entries match, the
                    // first one supplies the posting date.
                    if (jdata.gotoFirst()) {
                        
                        String FORINGSDATO = jdata.getPropertyString("FORINGSDATO");
                        // FAKTURANR is only used in log text.
                        int FAKTURANR = jdata.getPropertyint("FAKTURANR");
                        System.out.println("Finner betalt fakturanr: "+FAKTURANR+ "FORINGSDATO: "+FORINGSDATO);
                        Date paid_date = sdf.parse(FORINGSDATO);
                        progress.setProgressText("+++Betalt reskontropost i garrevex med f\u00f8ringsdato: "+FORINGSDATO+" FAKTURANR: "+FAKTURANR);
                        // This reuses the webshop connection. If it throws, control jumps to the
                        // per-order catch, so updated is not incremented for that order.
                        updateStatusPaidWeborders(conn, id, invoicePaidStatus, paid_date);
                        updated++;
                    } else {
                        progress.setProgressText("---finner ingen betaling i Garrevex");
                    }
                } catch (Exception e) {
                    progress.setProgressText("---finner ingen betaling i Garrevex error: " + e.getMessage());
                    e.printStackTrace();
                } finally {
                    jdata.close();
                }
                progress.setProgressText("INVOICE SLUTT=================ORDERID: "+ id+ "  KUNDEID: "+kundeid);

                // tot counts every order visited, whether it was matched, unmatched or failed.
                tot++;
            }
            
        } catch (ClassNotFoundException ex) {
            Logger.getLogger(ImportSqlInvoice.class.getName()).log(Level.SEVERE, null, ex);
            progress.addErrorMessage(ex.getMessage());
        } catch (SQLException ex) {
            Logger.getLogger(ImportSqlInvoice.class.getName()).log(Level.SEVERE, null, ex);
            progress.addErrorMessage(ex.getMessage());
        } finally {
            //finally block used to close resources
            try {
                if (stmt != null) {
                    stmt.close();
                }
            } catch (SQLException se2) {
                progress.addErrorMessage(se2.getMessage());
            }
            try {
                if (conn != null) {
                    conn.close();
                }
            } catch (SQLException se) {
                se.printStackTrace();
                progress.addErrorMessage(se.getMessage());
            } //end finally try

        }//end try

        // Reached after success and after a caught failure alike, so the progress always ends at
        // 10 with a summary.
        progress.setValue(10);
        progress.setProgressText("Goodbye invoiceupdate!");

        sb.append("\nAnt fakturaordre  p\u00e5 webshop : " + tot);
        sb.append("\nAnt med bekreftet betaling i Garrevex: " + updated);
        progress.addCompletionMessage(sb.toString());

        return (sb.toString());
    }


    /**
     * Sets state_id and paid_date on the single shop_order row with this id. paid_date is
     * converted through its epoch milliseconds into a java.sql.Date for setDate. A null paid_date
     * throws NullPointerException, but runInvoiceUpdate always passes the result of a successful
     * parse. The affected row count is printed, not returned.
     */
    public static void updateStatusPaidWeborders(Connection conn, int id, String state_id, Date paid_date) throws SQLException {
        //update status on order on webshop
        
        String sql = "UPDATE shop_order  SET state_id=?, paid_date=? WHERE id=?";
        PreparedStatement stmt = conn.prepareStatement(sql);
        stmt.setString(1, state_id);
        java.sql.Date date = new java.sql.Date(paid_date.getTime());
        stmt.setDate(2, date);
        stmt.setInt(3, id);
        System.out.println(id+ " ordreid settes til  state_id: "+state_id+"  paid_date:"+paid_date);
        int executeUpdate = stmt.executeUpdate();
        System.out.println(id+ ": ant oppdatert : "+executeUpdate+ "  with sql--> "+sql);
        stmt.close();
    }

    //STEG 1 - oppdater ordre status faktura_kid samt lager kid i kommentarfeltet på alle utestaende fakturaer
    public static String runKIDUpdate(DbConnetionModel model, ProgressRunnable progress) {
        // Selects orders in state 'a-brevpost', looks up the KID reference in Garrevex stathode by
        // customer and order number, and writes it to each order that has one.
        StringBuilder sb = new StringBuilder();
        Connection conn = null;
        Statement stmt = null;
        int tot = 0;
        int updated = 0;
        // After a successful write an order moves to stateIdUpdate and no longer matches
        // stateIdSelect. A rerun therefore does not append the same KID to it a second time.
        String stateIdSelect = "a-brevpost";
        String stateIdUpdate = "faktura_kid";
        try {
            //STEG 1: Koble til
            Class.forName(model.getJDBC_DRIVER());
            progress.setMaximumProgress(10);
            progress.setIndeterminate(false);
            progress.setValue(1);
            progress.setProgressText("Connecting to database...");
            sb.append("\n"+ tot+ "Connecting to database...");
            conn = DriverManager.getConnection(model.getUrl(), model.getUser(), model.getPassword());
            
            //======STEG 3: Opprette statement======
            progress.setValue(2);
            progress.setProgressText("Creating KID statement...");

            stmt = conn.createStatement();
            //finner utestående fakturaer
            

            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            
            
            // STEG 4 execute request
                String invoiceList = "SELECT hode.id AS EXTERNAL_ORDRENR, hode.state_id AS ORDRETYPE_NAVN, hode.contact_id AS KUNDEID FROM shop_order hode where hode.state_id =? order by hode.id ";
            PreparedStatement stmtInvoiceList = conn.prepareStatement(invoiceList);
            stmtInvoiceList.setString(1, stateIdSelect);
        
            ResultSet rs = stmtInvoiceList.executeQuery();
            while (rs.next()) {
                int id = rs.getInt("EXTERNAL_ORDRENR"); // OrderID
                int kundeid = rs.getInt("KUNDEID"); //kundeid
                progress.setProgressText("KID UPDATE START=================ORDERID: "+ id+" KUNDEID: "+kundeid);

                jData jdata = new jData();
                try {
                    //slaar opp KID-referansen for ordren i statistikk i garrevex
                    String sqlInvoicePaiedInGarrevex = "SELECT stathode.KIDREFERANSE, stathode.KUNDEID,  stathode.ORDRENR, stathode.EDILOKASJON, stathode.FREMMEDREF FROM  stathode Where stathode.KUNDEID = ? and stathode.ORDRENR= ?";
                    PreparedStatement stmtInvoiceGarrevex = jdata.conn.prepareStatement(sqlInvoicePaiedInGarrevex);
                    // The parameter order is the reverse of the invoice query: customer number
                    // first, then order number.
                    stmtInvoiceGarrevex.setInt(1, kundeid);
                    stmtInvoiceGarrevex.setInt(2, id);
                    jdata.query(stmtInvoiceGarrevex);

                    if (jdata.gotoFirst()) {
                        
                        String KID = jdata.getPropertyString("KIDREFERANSE");
                        // A null or empty KID leaves the order untouched in 'a-brevpost'. It
                        // counts in tot but not in updated, so the next run picks it up again.
                        if (KID != null && !KID.isEmpty()) {
                            progress.setProgressText("KID oppdateres p\u00e5 webordre: "+id+" kundeid: "+kundeid);
                            // For a KID of "12345", the comment gains the suffix " KID: 12345".
                            updateCommentOnInvoiceWeborders(conn, id, "KID: "+KID, stateIdSelect, stateIdUpdate);
                            updated++;
                        }
                    } else {
                        progress.setProgressText("Finner ikke ordreid "+id+ "  i Garrevex");
                    }
                } catch (Exception e) {
                    progress.setProgressText("Feilet ved oppslag i statistikk i Garrevex. Error: " + e.getMessage());
                    e.printStackTrace();
                } finally {
                    jdata.close();
                }
                progress.setProgressText("KID SLUTT=================ORDERID: "+ id+ "  KUNDEID: "+kundeid);

                tot++;
            }
            
        } catch (ClassNotFoundException ex) {
            Logger.getLogger(ImportSqlInvoice.class.getName()).log(Level.SEVERE, null, ex);
            progress.addErrorMessage(ex.getMessage());
        } catch (SQLException ex) {
            Logger.getLogger(ImportSqlInvoice.class.getName()).log(Level.SEVERE, null, ex);
            progress.addErrorMessage(ex.getMessage());
        } finally {
            //finally block used to close resources
            try {
                if (stmt != null) {
                    stmt.close();
                }
            } catch (SQLException se2) {
                progress.addErrorMessage(se2.getMessage());
            }
            try {
                if (conn != null) {
                    conn.close();
                }
            } catch (SQLException se) {
                se.printStackTrace();
                progress.addErrorMessage(se.getMessage());
            } //end finally try

        }//end try

        progress.setValue(10);
        progress.setProgressText("Goodbye KID Update!");

        sb.append("\nAnt ordre p\u00e5 status "+stateIdSelect +"  i  webshop : " + tot);
        sb.append("\nAnt ordre med KID oppdatert: : " + updated);
        progress.addCompletionMessage(sb.toString());

        return (sb.toString());
    }


    /**
     * coalesce turns a null comment into an empty string, so a null comment becomes " KID: 12345"
     * with a leading space. An existing comment "Ring" becomes "Ring KID: 12345". The row is
     * matched by id alone. The method returns the affected row count, which runKIDUpdate does not
     * use.
     */
    public static int updateCommentOnInvoiceWeborders(Connection conn, int id, String comment, String stateIdSelect, String stateIdUpdate) throws SQLException {
        //update status on order on webshop
        
        String sql = "UPDATE shop_order  SET comment=concat(coalesce(comment,''),' ', ?), state_id=? WHERE id=?";
        PreparedStatement stmt = conn.prepareStatement(sql);
        stmt.setString(1, comment);
        stmt.setString(2, stateIdUpdate);
        stmt.setInt(3, id);

        int executeUpdate = stmt.executeUpdate();
        stmt.close();
        return executeUpdate;
    }
   
}
