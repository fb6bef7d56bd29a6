/*
 * Checks a batch of journal lines before posting. A batch containing an IB_SYS group line passes
 * at once. Otherwise the whole batch must balance, and then five checks run on each line: the
 * debit and credit accounts exist, the voucher number is not already in history, the voucher
 * number is set, and the reference number is not reused on the same ledger number. Each failed
 * check becomes a DagbokDetailException collected in that line's DagbokException. Lines with
 * problems are gathered into one DagbokUpdateException, which is thrown at the end.
 */
package com.garrevex.olfi.modules.regnskap.dagbok;

import com.garrevex.core.config.ResourceManager;
import com.garrevex.dataObjects.dagbokObject;
import com.garrevex.db.jData;
import com.garrevex.olfi.modules.innkjop.ledger.InnkjopLedgerUtil;
import com.garrevex.olfi.modules.regnskap.dagbok.exceptions.DagbokDetailException;
import com.garrevex.olfi.modules.regnskap.dagbok.exceptions.DagbokException;
import com.garrevex.olfi.modules.regnskap.dagbok.exceptions.DagbokUpdateException;
import com.garrevex.olfi.tool.RecordNameUtil;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

public class VerifyDagbok {

    /**
     * Codes passed as the first argument of DagbokDetailException to tell which check failed.
     * TRANSACTIONNULL is used both for an unbalanced batch and for a zero voucher number.
     */
    public static final int DEBITACCOUNT = 10;
    public static final int CREDITACCOUNT = 11;
    public static final int TRANSACTIONNULL = 12;
    public static final int HISTORYEXIST = 20;
    public static final int REFEXIST = 21;

    /**
     * Returns true when nothing failed and never returns false. On any failure it throws the
     * collected DagbokUpdateException instead.
     */
    public static boolean validate(dagbokObject[] dagbok) throws DagbokUpdateException {
        DagbokUpdateException e = new DagbokUpdateException();
        // Hvis dette er åpningsbalanse så fortsetter vi
        for (dagbokObject object : dagbok) {
            // One line whose group is IB_SYS, compared ignoring case, exempts the whole batch from
            // every check, including the balance check.
            if (object.getGroupuuid() != null) {
                if (object.getGroupuuid().equalsIgnoreCase("IB_SYS")) {
                    return true;
                }
            }
        }

        // The array is copied into a list because the balance helper takes a List.
        List<dagbokObject> ll = new ArrayList<dagbokObject>();
        for (dagbokObject object : dagbok) {
            ll.add(object);
        }

        boolean balanse = InnkjopLedgerUtil.isBalanse(ll);
        if (!balanse) {
            // An unbalanced batch is reported against the first line only and thrown at once, so
            // no per-line checks run on it.
            DagbokException de = new DagbokException(ll.get(0));
            de.addDetailException(new DagbokDetailException(VerifyDagbok.TRANSACTIONNULL, true, "Ikke i balanse", "Dagboken er ikke i balanse, avbryter"));
            e.addProblem(de);
            throw e;
        }

        if (dagbok != null) {
            for (dagbokObject dagbokObject1 : dagbok) {
                try {
                    // Each check has its own try, so one line can report several problems instead
                    // of stopping at the first.
                    DagbokException de = new DagbokException(dagbokObject1);
                    isNotNull(dagbokObject1);
                    try {
                        debitAccountExist(dagbokObject1);
                    } catch (DagbokDetailException ex) {
                        de.addDetailException(ex);
                    }
                    try {
                        creditAccountExist(dagbokObject1);
                    } catch (DagbokDetailException ex) {
                        de.addDetailException(ex);
                    }
                    try {
                        idInUse(dagbokObject1);
                    } catch (DagbokDetailException ex) {
                        de.addDetailException(ex);
                    }

                    try {
                        bilagsnummerNotNull(dagbokObject1);
                    } catch (DagbokDetailException ex) {
                        de.addDetailException(ex);
                    }

                    try {
                        duplicateRefTest(dagbokObject1);
                    } catch (DagbokDetailException ex) {
                        de.addDetailException(ex);
                    }
                    // Only lines with at least one problem are added to the batch exception.
                    if (!de.isEmpty()) {
                        e.addProblem(de);
                    }
                } catch (NullPointerException ee) {

                }
            }
        }
        // e stays empty only when no line had a problem.
        if (e.isEmpty()) {
            return true;
        }
        throw e;
    }

    /**
     * Account number 0 means the line has no debit account and is not checked. Otherwise an empty
     * name from RecordNameUtil counts as an unknown account.
     */
    private static void debitAccountExist(dagbokObject dagbok) throws DagbokDetailException {
        if (dagbok.getDebetkontonr() != 0) {
            if (RecordNameUtil.getKontoNavn(dagbok.getDebetkontonr()).length() == 0) {
                System.err.println("Denne kontoen eksisterer ikke: " + dagbok.getDebetkontonr());
                throw new DagbokDetailException(VerifyDagbok.DEBITACCOUNT, true, ResourceManager.getString("missingDebit"), "Kontonr: " + dagbok.getDebetkontonr() + " eksisterer ikke.");
            }
        }
    }

    /**
     * Same test as the debit side, applied to the credit account, without the stderr print.
     */
    private static void creditAccountExist(dagbokObject dagbok) throws DagbokDetailException {
        if (dagbok.getKreditkontonr() != 0) {
            if (RecordNameUtil.getKontoNavn(dagbok.getKreditkontonr()).length() == 0) {
                throw new DagbokDetailException(VerifyDagbok.CREDITACCOUNT, true, ResourceManager.getString("missingCredit"), "Kontonr: " + dagbok.getKreditkontonr() + " eksisterer ikke.");
            }
        }
    }

    /**
     * Lines whose art is 10, 11, 18, 30 or 31 are skipped. For the rest, any bilagshistorikk row
     * with the same year, art and voucher number means the number is already posted. The finally
     * closes the connection even when the exception is thrown inside the try.
     */
    private static void idInUse(dagbokObject dagbok) throws DagbokDetailException {
        if (dagbok.getArt() != 11 && dagbok.getArt() != 10 && dagbok.getArt() != 18 && dagbok.getArt() != 30 && dagbok.getArt() != 31) {
            jData jdata = new jData();
            try {
                jdata.query("select bilagshistorikkid from bilagshistorikk where aar=" + Integer.toString(dagbok.getAar()) + " and art=" + Integer.toString(dagbok.getArt()) + " and bilagsnr=" + Integer.toString(dagbok.getBilagsnr()));
                if (jdata.gotoFirst()) {
                    throw new DagbokDetailException(VerifyDagbok.HISTORYEXIST, false, ResourceManager.getString("historyExists"), "Det eksisterer allerede et innlegg med aar: " + Integer.toString(dagbok.getAar()) + " art: " + Integer.toString(dagbok.getArt()) + " bilagsnr: " + Integer.toString(dagbok.getBilagsnr()));
                }
            } finally {
                jdata.close();
            }
        }
    }

    /**
     * Zero counts as a missing voucher number. The same resource text serves as both title and
     * message.
     */
    private static void bilagsnummerNotNull(dagbokObject dagbok) throws DagbokDetailException {
        if (dagbok.getBilagsnr() == 0) {
            throw new DagbokDetailException(VerifyDagbok.TRANSACTIONNULL, true, ResourceManager.getString("transactionIsNull"), ResourceManager.getString("transactionIsNull"));
        }
    }

    /**
     * Public, so callers can run the reference check alone. Nothing is checked when the reference
     * equals the voucher number as text (bilagsnr 123 with referansenr "123"), nor for the art
     * codes skipped in idInUse. For each non-zero ledger number, debit first and then credit, two
     * lookups run. The first searches posted history for the same year, art, ledger number and
     * reference. The second searches other dagbok rows with that reference and ledger number under
     * a different voucher number.
     */
    public static void duplicateRefTest(dagbokObject dagbok) throws DagbokDetailException {
        // A null referansenr makes equalsIgnoreCase return false, so the checks still run.
        if (!(dagbok.getBilagsnr() + "").equalsIgnoreCase(dagbok.getReferansenr())) {
            if (dagbok.getArt() != 11 && dagbok.getArt() != 10 && dagbok.getArt() != 18 && dagbok.getArt() != 30 && dagbok.getArt() != 31) {
                if (dagbok.getDebetreskontronr() != 0) {
                    jData jdata = new jData();
                    try {
                        ResultSet rs = jdata.queryPreparedStatment("select bilagshistorikk.BILAGSHISTORIKKID from bilagshistorikk where aar=" + Integer.toString(dagbok.getAar()) + " and bilagshistorikk.ART = " + Integer.toString(dagbok.getArt()) + " and bilagshistorikk.RESKONTRONR= " + Integer.toString(dagbok.getDebetreskontronr()) + " and bilagshistorikk.REFERANSENR=?", new Object[]{dagbok.getReferansenr()});
                        // A hit throws straight out of the method through the finally, so after a
                        // debit-side match the credit side is never checked.
                        if (rs.first()) {
                            throw new DagbokDetailException(VerifyDagbok.REFEXIST, false, ResourceManager.getString("refExists"), "Bilag med dette refnummer: " + dagbok.getReferansenr() + " reskontronummer " + Integer.toString(dagbok.getDebetreskontronr()) + " er ført tidligere");
                        }
                    } catch (SQLException ex) {
                        // SQL errors are only logged, so a failed lookup lets the line pass this
                        // part of the check.
                        java.util.logging.Logger.getLogger("sql").log(Level.SEVERE, null, ex);
                    } finally {
                        jdata.close();
                    }

                    jData sql = new jData();
                    try {
                        // This lookup matches the ledger number on either side of other journal
                        // lines. It does not filter by year or art, and it reports the clashing
                        // voucher number, login id and the seller name for that id.
                        String sqlString = "select dagbok.BILAGSNR as voucherId, dagbok.LOGINID as user from dagbok "
                                + "where dagbok.REFERANSENR = ? and dagbok.BILAGSNR <> ? and (dagbok.DEBETRESKONTRONR = ? or dagbok.KREDITRESKONTRONR = ?)";
                        // The same ledger number fills both the debit and credit placeholders.
                        Object[] params = {dagbok.getReferansenr(), dagbok.getBilagsnr(), dagbok.getDebetreskontronr(), dagbok.getDebetreskontronr()};
                        ResultSet rs = sql.queryPreparedStatment(sqlString, params);
                        if (rs.first()) {
                            throw new DagbokDetailException(VerifyDagbok.REFEXIST, false, ResourceManager.getString("refExists"), "Bilag med dette refnummer: " + dagbok.getReferansenr() + " reskontronummer " + Integer.toString(dagbok.getDebetreskontronr()) + " ligger allerede med til føring med bilagsnr " + rs.getString("voucherId") + " på bruker " + rs.getString("user") + " - " + RecordNameUtil.getSelgerNavn(rs.getString("user")));
                        }
                    } catch (SQLException ex) {
                        java.util.logging.Logger.getLogger("sql").log(Level.SEVERE, null, ex);
                    } finally {
                        sql.close();
                    }
                }
                // Same two lookups for the credit ledger number. They are reached only when the
                // debit side found nothing or had ledger number 0.
                if (dagbok.getKreditreskontronr() != 0) {
                    jData jdata = new jData();
                    try {
                        ResultSet rs = jdata.queryPreparedStatment("select bilagshistorikk.BILAGSHISTORIKKID  from bilagshistorikk where aar="
                                + Integer.toString(dagbok.getAar()) + " and bilagshistorikk.ART = " + Integer.toString(dagbok.getArt()) + " and bilagshistorikk.RESKONTRONR= "
                                + Integer.toString(dagbok.getKreditreskontronr()) + " and bilagshistorikk.REFERANSENR=?", new Object[]{dagbok.getReferansenr()});
                        if (rs.first()) {
                            throw new DagbokDetailException(VerifyDagbok.REFEXIST, false, ResourceManager.getString("refExists"), "Bilag med dette refnummer: " + dagbok.getReferansenr() + " reskontronummer " + Integer.toString(dagbok.getKreditreskontronr()) + " er ført tidligere");
                        }
                    } catch (SQLException ex) {
                        java.util.logging.Logger.getLogger("sql").log(Level.SEVERE, null, ex);
                    } finally {
                        jdata.close();
                    }
                    jData sql = new jData();
                    try {
                        String sqlString = "select dagbok.BILAGSNR as voucherId, dagbok.LOGINID as user from dagbok "
                                + "where dagbok.REFERANSENR = ? and dagbok.BILAGSNR <> ? and (dagbok.DEBETRESKONTRONR = ? or dagbok.KREDITRESKONTRONR = ?)";
                        Object[] params = {dagbok.getReferansenr(), dagbok.getBilagsnr(), dagbok.getKreditreskontronr(), dagbok.getKreditreskontronr()};
                        ResultSet rs = sql.queryPreparedStatment(sqlString, params);
                        if (rs.first()) {
                            throw new DagbokDetailException(VerifyDagbok.REFEXIST, false, ResourceManager.getString("refExists"), "Bilag med dette refnummer: " + dagbok.getReferansenr() + " reskontronummer " + Integer.toString(dagbok.getKreditreskontronr()) + " ligger allerede med til føring med bilagsnr " + rs.getString("voucherId") + " på bruker " + rs.getString("user") + " - " + RecordNameUtil.getSelgerNavn(rs.getString("user")));
                        }
                    } catch (SQLException ex) {
                        java.util.logging.Logger.getLogger("sql").log(Level.SEVERE, null, ex);
                    } finally {
                        sql.close();
                    }
                }
            }
        }
    }

    /**
     * Turns a null line into a NullPointerException, which the catch in validate handles by adding
     * nothing for that line.
     */
    private static void isNotNull(dagbokObject dagbok) {
        if (dagbok == null) {
            throw new NullPointerException();
        }
    }
}
