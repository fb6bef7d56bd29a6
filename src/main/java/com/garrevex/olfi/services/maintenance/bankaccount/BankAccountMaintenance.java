/*
 * Checks whether a bank account number appears in stored invoice documents. The per-month check
 * takes the newest invoice headers for a year and month. For each header it finds the first
 * readable document in the INVOICE category among the header's related nodes, then looks for the
 * account number as plain text in that document's bytes. The yearly check runs the per-month check
 * for each distinct registered account over the previous year's months and stops at the first hit.
 * Both methods open their own jData and log SQL failures instead of throwing.
 */
package com.garrevex.olfi.services.maintenance.bankaccount;

import com.garrevex.cms.core.CmsDbTools;
import com.garrevex.core.util.Pair;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.dataObjects.stathodeObject;
import com.garrevex.db.SqlUtil;
import com.garrevex.db.jData;
import com.garrevex.db.old.EntityService;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;
import java.util.Date;
import java.util.logging.Level;
import java.util.logging.Logger;

public class BankAccountMaintenance {

    /**
     * Returns (tested, found). tested counts the invoice headers visited, at most
     * maxInvoicesToCheck. found counts those whose checked document contains bankAccount, so found
     * never exceeds tested. On an SQLException the counts reached so far are returned.
     */
    public static Pair<Integer, Integer> isBankAccountUsedInYearMonth(String bankAccount, int year, int month, int maxInvoicesToCheck) {
        int found = 0;
        int tested = 0;
        try (jData sql = new jData()) {
            String query = "SELECT \n"
                    + "stathodeid,\n"
                    + "journalnr\n"
                    + "from\n"
                    + "stathode\n"
                    + "where\n"
                    + "year(FAKTURADATO)=?\n"
                    + "and month(FAKTURADATO)=?\n"
                    + "order by\n"
                    + "fakturadato desc\n"
                    + "limit " + maxInvoicesToCheck;
            Object[] params = {year, month};
            ResultSet rs = sql.queryPreparedStatment(query, params);
            // first() both tests for an empty result and positions on row one, so the do-while
            // reads that row before calling next().
            if (rs.first()) {
                do {
                    tested++;
                    // Reloads the header as an entity keyed by both stathodeid and journalnr so
                    // its related document nodes can be reached.
                    stathodeObject first = EntityService.getFirst(stathodeObject.class, "stathode.stathodeid = " + rs.getInt("stathodeid") + " and stathode.journalnr=" + rs.getInt("journalnr"));
                    Collection<rep_nodeObject> relatedNodes = CmsDbTools.getRelatedNodesTooObject(first);
                    for (rep_nodeObject childFolder : relatedNodes) {
                        if (CmsDbTools.isMemberOfCategory(childFolder, "INVOICE")) {
                            try {
                                byte[] binaryFromDocument = CmsDbTools.getBinaryFromDocument(childFolder);
                                // Decodes with the platform default charset, so the account number
                                // is matched as raw text in the document's bytes.
                                String content = new String(binaryFromDocument);
                                if (content.contains(bankAccount)) {
                                    found++;
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                                // A document that cannot be read is skipped, and the next INVOICE
                                // node of the same header is tried instead.
                                continue;
                            }
                            // only the first readable invoice document is checked
                            break;
                        }
                    }
                } while (rs.next());
            }
        } catch (SQLException ex) {
            Logger.getLogger("sql").log(Level.SEVERE, null, ex);
        }
        return new Pair<>(tested, found);
    }

    public static boolean isAnyInvoicesLastYear() {
        // Date.getYear() counts from 1900, so adding 1899 gives the previous calendar year. This checks the
        // previous year, not the current one.
        return SqlUtil.getBooleanFromFirstColumn("select 1 from stathode where year(fakturadato)=?", new Date().getYear() + 1899);
    }

    /**
     * True as soon as any account number from bankkonto is found in an invoice of the previous
     * year. False when there are no accounts, no match or an SQL error.
     */
    public static boolean isAnyCurrentBankAccountUsedLastYear() {
        try (jData sql = new jData()) {
            String query = "select distinct bankkontonr,iban from bankkonto";
            Object[] params = {};
            ResultSet rs = sql.queryPreparedStatment(query, params);
            if (rs.first()) {
                do {
                    String bankAccount = rs.getString("bankkontonr");
                    // Walks months 12 down to 2, sampling at most five of the newest invoices in
                    // each month.
                    for (int month = 12; month > 1; month--) {
                        Pair<Integer, Integer> bankAccountUsedInYearMonth = isBankAccountUsedInYearMonth(bankAccount, new Date().getYear() + 1899, month, 5);
                        if (bankAccountUsedInYearMonth.getSecond() > 0) {
                            return true;
                        }
                    }
                } while (rs.next());
            }
        } catch (SQLException ex) {
            Logger.getLogger("sql").log(Level.SEVERE, null, ex);
        }
        return false;
    }

}
