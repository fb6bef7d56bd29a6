/*
 * Static lookup and maintenance helpers over the leverandor table and its linked tables
 * (bankkonto_leverandor, reskontroposter, varelev, kunde, betalingsbet, wf_invoice). Each method
 * gets its own jData, DBService, EntityService or SqlUtil access, and every jData is closed in a
 * finally block, so calls share no state apart from the database itself. Organization, phone and
 * account numbers are matched by stripping the input to digits and building a REGEXP that allows
 * any non-digits around and between them, so stored values with spaces, dots or prefixes still
 * match. Bank accounts carry a standard flag, and setDefaultBankkonto, addBankAccountToSupplier,
 * ensureAtLeastOneStandardAccountOnSupplier and repairSupplierBankAccontDefaultStatus each work
 * toward a supplier having a flagged account.
 */
package com.garrevex.olfi.modules.leverandor;

import com.jgoodies.binding.PresentationModel;
import com.jgoodies.binding.beans.Model;
import com.garrevex.core.exceptions.NotFoundException;
import com.garrevex.core.util.DateUtil;
import com.garrevex.core.util.ModulusUtil;
import com.garrevex.core.util.StringUtils;
import com.garrevex.dataObjects.bankkonto_leverandorObject;
import com.garrevex.dataObjects.leverandorObject;
import com.garrevex.dataObjects.varelevObject;
import com.garrevex.dataObjects.varerObject;
import com.garrevex.db.DBService;
import com.garrevex.db.EntityService;
import com.garrevex.db.SqlUtil;
import com.garrevex.db.jData;
import com.garrevex.gui.components.inputverifiers.OrganizationNumberInputVerifier;
import com.garrevex.olfi.modules.combo.comboUnit;
import com.garrevex.olfi.modules.combo.zCombo;
import com.garrevex.olfi.modules.kunder.util.KundeUtils;
import com.garrevex.workflow.flow.editors.BankAccountField;

import java.math.BigDecimal;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

public class leverandorUtil {

    /**
     * Prepared query with one placeholder for leverandorid that matches only rows with passiv = 0;
     * getLeverandorIdByOrgnrAndAccount uses it as is or appends an orgnr REGEXP condition, so a
     * candidate passes only when its row has passiv 0.
     */
    private final static String QUERY_NO_ORG_NO = "select 1 from leverandor where leverandorid = ? and passiv = 0";

    // Escapes a value for use inside a single-quoted SQL literal.
    private static String escapeSqlLiteral(String value) {
        if (value == null) {
            return null;
        }
        // Backslashes and single quotes are both doubled, e.g. O'Brien becomes O''Brien and a\b
        // becomes a\\b; a null input is returned as null.
        return value.replace("\\", "\\\\").replace("'", "''");
    }

    /**
     * Writes code straight into MYNDIGHETSRAPPORTERINGSKODE for the given LEVERANDORID; the return
     * value is always 0 whatever the update affected, and nothing changes when levid matches no
     * row.
     */
    public static int setMyndighetsrapporteringskode(int levid, int code) {
        int returnv = 0;
        jData jdata = new jData();
        try {
            jdata.queryUpdateIntNoWarning("update leverandor set MYNDIGHETSRAPPORTERINGSKODE = " + code + "  where LEVERANDORID = "
                    + levid + "");
        } finally {
            jdata.close();
        }
        return returnv;
    }

    /**
     * Finds ids whose NAVN contains the input anywhere (LIKE with % on both sides) after escaping
     * quotes and backslashes. Rows are ordered by PASSIV ascending, so passiv 0 rows fill the
     * limit first. No match throws NotFoundException, so a returned list holds at least one id and
     * at most maxResults.
     */
    public static ArrayList<Integer> getSupplierByName(String input, int maxResults) throws NotFoundException {
        jData sql = new jData();
        try {
            sql.query("select leverandorid from leverandor where NAVN is not null and NAVN like '%" + escapeSqlLiteral(input) + "%' " + "ORDER by PASSIV limit " + maxResults);
            // gotoFirst both tests for rows and positions on the first one, which is why the loop
            // below is a do-while that reads before it advances.
            if (!sql.gotoFirst()) {
                throw new NotFoundException();
            }
            ArrayList<Integer> matches = new ArrayList();
            do {
                matches.add(sql.getPropertyint("leverandorid"));
            } while (sql.gotoNext());
            return matches;
        } finally {
            sql.close();
        }
    }

    /**
     * Compares EMAIL case-insensitively by upper-casing both the column and the argument, so the
     * match is exact apart from case; email must be non-null since toUpperCase is called on it.
     * Ordering, limit and the NotFoundException rule are the same as in getSupplierByName.
     */
    public static ArrayList<Integer> getSupplierByEmail(String email, int maxNumberOfMatches) throws NotFoundException {
        jData sql = new jData();
        try {
            sql.query("select leverandorid from leverandor where EMAIL is not null " + "and UPPER( EMAIL )" + " = '" + escapeSqlLiteral(email.toUpperCase()) + "'  " + "ORDER by PASSIV " + " limit " + maxNumberOfMatches);
            if (!sql.gotoFirst()) {
                throw new NotFoundException();
            }
            ArrayList<Integer> matches = new ArrayList();
            do {
                matches.add(sql.getPropertyint("leverandorid"));
            } while (sql.gotoNext());
            return matches;
        } finally {
            sql.close();
        }
    }

    /**
     * Matches ids whose text contains the given digits: the pattern from buildRegexpPartialDigits
     * has no anchors, so 42 finds 42, 142 and 4200 alike. Ordered by PASSIV, capped at
     * maxNumberOfMatches, NotFoundException when nothing matches.
     */
    public static ArrayList<Integer> findSupplierByPartialId(int supplierPartialId, int maxNumberOfMatches) throws NotFoundException {
        jData sql = new jData();
        try {
            sql.query("select leverandorid from leverandor where leverandorid REGEXP " + buildRegexpPartialDigits(supplierPartialId) + "  " + "ORDER by PASSIV " + " limit " + maxNumberOfMatches);
            if (!sql.gotoFirst()) {
                throw new NotFoundException();
            }
            ArrayList<Integer> matches = new ArrayList();
            do {
                matches.add(sql.getPropertyint("leverandorid"));
            } while (sql.gotoNext());
            return matches;
        } finally {
            sql.close();
        }
    }

    /**
     * Matches ORGNR through the anchored digit pattern, so the stored value must hold exactly the
     * input's digits in order with only non-digits around or between them: input "987654321"
     * matches "987 654 321" and "NO987654321MVA" but not "9876543210". If the input has no digits,
     * the pattern only matches values that have none either.
     */
    public static ArrayList<Integer> deepGetSupplierByOrganizationNumber(String organizationNumber, int maxNumberOfMatches) throws NotFoundException {
        jData sql = new jData();
        try {
            sql.query("select leverandorid from leverandor where ORGNR is not null and ORGNR REGEXP " + buildRegexpConsiderNumbersOnlyQuery(organizationNumber, true) + "  " + "ORDER by PASSIV" + " limit " + maxNumberOfMatches);
            if (!sql.gotoFirst()) {
                throw new NotFoundException();
            }
            ArrayList<Integer> matches = new ArrayList();
            do {
                matches.add(sql.getPropertyint("leverandorid"));
            } while (sql.gotoNext());
            return matches;
        } finally {
            sql.close();
        }
    }

    /**
     * The same anchored digit pattern is tested against TELEFON or MOBIL, so a number stored in
     * either column counts. There is no ORDER BY here, so which rows fill the limit is left to the
     * database.
     */
    public static ArrayList<Integer> deepGetSupplierByPhoneNumber(String phoneNumber, int maxNumberOfMatches) throws NotFoundException {
        jData sql = new jData();
        try {
            sql.query("select leverandorid from leverandor where (TELEFON is not null and TELEFON REGEXP " + buildRegexpConsiderNumbersOnlyQuery(phoneNumber, true) + ") or " + "(MOBIL is not null and MOBIL REGEXP " + buildRegexpConsiderNumbersOnlyQuery(phoneNumber, true) + ") " + "limit " + maxNumberOfMatches);
            if (!sql.gotoFirst()) {
                throw new NotFoundException();
            }
            ArrayList<Integer> matches = new ArrayList();
            do {
                matches.add(sql.getPropertyint("leverandorid"));
            } while (sql.gotoNext());
            return matches;
        } finally {
            sql.close();
        }
    }

    /**
     * Builds a quoted, unanchored pattern: 42 gives '[0-9]*42.*'. Because a regex match may start
     * anywhere in the value, the prefix and suffix do not restrict it and any id whose digits
     * contain 42 matches.
     */
    private static String buildRegexpPartialDigits(int digitsToContain) {
        StringBuilder buffer = new StringBuilder();

        buffer.append("'[0-9]*");
        buffer.append(digitsToContain);
        buffer.append(".*");
        buffer.append("'");

        return buffer.toString();
    }

    /**
     * Recomputes SALDO for every leverandor row in one UPDATE: the correlated subquery sums belop
     * over reskontroposter rows whose reskontronr equals the row's leverandorid, with
     * reskontrotype 1 and foring up to the current period from DateUtil.getPeriode. The period
     * text is placed unquoted in the SQL. A row with no matching entries gets SALDO NULL, since
     * SUM over no rows is NULL.
     */
    public static void updateSaldoOnAllSuppliers() {
        jData jdata = new jData();
        try {
            String periode = DateUtil.getPeriode(new Date());
            jdata.queryUpdateIntNoWarning("UPDATE leverandor set SALDO=(" + "SELECT sum(reskontroposter.belop) sum " + "FROM reskontroposter  " + "WHERE reskontroposter.reskontronr = leverandor.leverandorid  " + "AND reskontroposter.foring <= " + periode + " " + "AND reskontroposter.reskontrotype=1)");
        } finally {
            jdata.close();
        }
    }

    /**
     * Sets the saldo from KundeUtils.getKundeSaldo on the passed object only; nothing here saves
     * it.
     */
    public static void updateSaldoOnSupplier(leverandorObject supplier) {
        BigDecimal saldo = KundeUtils.getKundeSaldo(supplier.getLeverandorid());
        supplier.setSaldo(saldo);
    }

    /**
     * Asks KundeUtils.getReskontroSaldo for reskontro type 1 up to the current period, the same
     * type and period filter that updateSaldoOnAllSuppliers applies in SQL.
     */
    public static BigDecimal getSupplierSaldo(int supplierId) {
        String periode = DateUtil.getPeriode(new Date());
        return KundeUtils.getReskontroSaldo(supplierId, 1, periode);
    }

    /**
     * Turns any text into an anchored pattern over its digits: "12.34" gives
     * ^[^0-9]*1[^0-9]*2[^0-9]*3[^0-9]*4[^0-9]*$. With snutt true the pattern is wrapped in single
     * quotes for splicing into SQL text; with false it is bare, for use as a prepared-statement
     * parameter. Only digits and fixed characters end up in it, so it holds no quotes of its own.
     * A null argument throws NullPointerException.
     */
    private static String buildRegexpConsiderNumbersOnlyQuery(String stringWithNumbers, boolean snutt) {
        stringWithNumbers = stringWithNumbers.replaceAll("[^0-9]", "");

        StringBuilder buffer = new StringBuilder();

        if (snutt) {
            buffer.append("'");
        }

        buffer.append("^");
        buffer.append("[^0-9]*");

        int i = 0;
        while (i < stringWithNumbers.length()) {
            // substring(i++, i) takes one character: the first argument uses i before the
            // increment and the second after it, so it reads (i, i+1).
            buffer.append(stringWithNumbers.substring(i++, i));
            buffer.append("[^0-9]*");
        }
        buffer.append("$");

        if (snutt) {
            buffer.append("'");
        }

        return buffer.toString();
    }

    /**
     * Returns the leverandorid of the first row with passiv 0 whose ORGNR matches the anchored
     * digit pattern, or 0. The length check runs on the raw text before non-digits are removed, so
     * "AB1" passes and is searched as "1" while "12" is rejected; input that leaves no digits
     * returns 0 without a query.
     */
    public static int getLeverandorIdByOrgnr(String orgnr) {
        // FIXME: Alt som trigger dette MÅ finne riktig match med Trim.
        int leverandorid = 0;
        if (orgnr != null && orgnr.length() > 2) {
            orgnr = orgnr.replaceAll("[^0-9]", "").trim();
            if (orgnr.isEmpty()) {
                return leverandorid;
            }

            jData jdata = new jData();
            try {
                jdata.query("select leverandorid from leverandor where orgnr REGEXP " + buildRegexpConsiderNumbersOnlyQuery(orgnr, true) + " and PASSIV = 0");
                if (jdata.gotoFirst()) {
                    leverandorid = jdata.getPropertyint("leverandorid");
                }
            } finally {
                jdata.close();
            }

            return leverandorid;
        } else {
            return leverandorid;
        }
    }

    /**
     * Resolves a leverandorid, account first and orgnr second. Both null or empty gives 0, and an
     * empty account goes straight to getLeverandorIdByOrgnr. Otherwise bankkonto_leverandor rows
     * are found by BANKKONTO digits or exact IBAN, and the first linked leverandor row with passiv
     * 0, and with a matching ORGNR when one is given, wins. If account rows exist but none passes,
     * the result is 0 and orgnr alone is not tried; only when no account row matches does the
     * search fall back to orgnr.
     */
    public static int getLeverandorIdByOrgnrAndAccount(String orgnr, String account) {
        // RISIKO: Vi matcher .. Fra innskanning har vi i praksis aldri orgnr..
        // bør muligens endres (hvordan?)
        // TODO: Potensielt duplikater (kan kombinere inn og utbelgende)?

        if ((orgnr == null || orgnr.isEmpty()) && (account == null || account.isEmpty())) {
            return 0;
        } else {
            // The raw account is kept because the IBAN comparison needs the text as given, while
            // BANKKONTO is matched on digits only.
            String unmodifiedAccount = null;
            if (account != null && !account.isEmpty()) {
                // Hvis vi har kontonr bruker vi kontonr som først prioritet, orgnr
                // kommer sekundert.
                // FIXME: Fjerne NO prefix?
                unmodifiedAccount = account;
                account = account.replaceAll("[^0-9]", "");

                if (orgnr != null) {
                    // Stripping here means getLeverandorIdByOrgnr further down receives digits
                    // only, so its length check counts digits.
                    orgnr = orgnr.replaceAll("[^0-9]", "");
                }

                try {
                    jData sql = new jData();
                    try {
                        // BANKKONTO is spliced in as a quoted pattern, while IBAN goes through the
                        // ? placeholder with the unmodified account.
                        String query = "select leverandorid from bankkonto_leverandor where (BANKKONTO REGEXP " + buildRegexpConsiderNumbersOnlyQuery(account, true) + " or IBAN = ?)";
                        Object[] params = { unmodifiedAccount };
                        ResultSet rs = sql.queryPreparedStatment(query, params);

                        if (rs.first()) {
                            do {
                                int supplierNo = sql.getPropertyint("leverandorid");

                                // A bank account row with leverandorid 0 is skipped.
                                if (supplierNo != 0) {
                                    try {
                                        jData sql2 = new jData();
                                        try {
                                            String query2 = null;
                                            if (orgnr != null && !orgnr.isEmpty()) {
                                                // matcht kontonr, orgnr er != tom, evaluer etter orgnr.
                                                query2 = QUERY_NO_ORG_NO + " and orgnr REGEXP " + buildRegexpConsiderNumbersOnlyQuery(orgnr, true);
                                            } else {
                                                // Matcht kontonr, orgnr er tom. Evaluer etter om leverandø er ønsket.
                                                query2 = QUERY_NO_ORG_NO;
                                            }
                                            Object[] params2 = { supplierNo };
                                            // Each candidate is checked with its own jData, so the
                                            // outer result set stays open for rs.next() in the
                                            // loop.
                                            ResultSet rs2 = sql2.queryPreparedStatment(query2, params2);

                                            // TODO: Trenger ikke egen spørring for å evaluere aktiv.
                                            if (rs2.first()) {
                                                // Returning from inside the nested try blocks still
                                                // runs both finally blocks, closing sql2 and then
                                                // sql.
                                                return supplierNo;
                                            }
                                            // Gå videre til neste rad, om det finns noen igjen.
                                        } finally {
                                            sql2.close();
                                        }
                                    } catch (SQLException ex) {
                                        // A failed check for one candidate is logged and the loop
                                        // moves on to the next account row.
                                        Logger.getLogger("sql").log(Level.SEVERE, null, ex);
                                    }
                                }
                            } while (rs.next());

                        } else {
                            // Bankkontoen matchet ikke, forsøk kun med org.nr.
                            // V2 -- prøv å finne en tilsvarende, kun med orgnr.
                            if (orgnr != null && !orgnr.isEmpty()) {
                                // Here orgnr holds only digits, and getLeverandorIdByOrgnr returns
                                // 0 when fewer than three remain.
                                return getLeverandorIdByOrgnr(orgnr);
                            } else {
                                // V3 -- prøv å finne en tilsvarende, kun med konto (om den er tom i orgnr).
                                if (account != null && !account.isEmpty()) {
                                    try {
                                        jData sql3 = new jData();
                                        try {
                                            // FIXME: Hvor mange fant vi? Bør det ikke være innenfor orgnr?
                                            String query3 = "select leverandorid from bankkonto_leverandor where (BANKKONTO REGEXP " + buildRegexpConsiderNumbersOnlyQuery(account, true) + " or IBAN = ?)";
                                            Object[] params3 = { unmodifiedAccount };
                                            ResultSet rs3 = sql3.queryPreparedStatment(query3, params3);

                                            if (rs3.first()) {
                                                // Fant noe, returner med en gang.
                                                return sql3.getPropertyint("leverandorid");
                                            }
                                        } finally {
                                            sql3.close();
                                        }
                                    } catch (SQLException ex) {
                                        Logger.getLogger("sql").log(Level.SEVERE, null, ex);
                                    }
                                }
                            }
                        }
                    } finally {
                        sql.close();
                    }
                } catch (SQLException ex) {
                    // An SQL failure in the account search is logged and the method ends with 0.
                    Logger.getLogger("sql").log(Level.SEVERE, null, ex);
                }
            } else {
                // Bankkonto var tom, hent kun med org.nr.
                return getLeverandorIdByOrgnr(orgnr);
            }
        }
        return 0;
    }

    /**
     * Returns the first model DBService yields for nobb_lev_nr equal to nobbnr, or null when none;
     * with several matches, which one comes first depends on DBService's ordering.
     */
    public static leverandorObject getLeverandorByNobbNr(String nobbnr) {
        DBService<leverandorObject> service = new DBService(leverandorObject.class);
        service.addPersistentWhere("nobb_lev_nr", nobbnr, "=");
        Model[] models = service.getListFromModel();
        if (models == null || models.length == 0) {
            return null;
        }
        return (leverandorObject) models[0];
    }

    /**
     * Same lookup keyed on eannr as an int; null when no row matches.
     */
    public static leverandorObject getLeverandorByEanNr(int ean) {
        DBService<leverandorObject> service = new DBService(leverandorObject.class);
        service.addPersistentWhere("eannr", ean, "=");
        Model[] models = service.getListFromModel();
        if (models == null || models.length == 0) {
            return null;
        }
        return (leverandorObject) models[0];
    }

    /**
     * Resolves the id through getLeverandorIdByOrgnr, so only passiv 0 rows and the digit pattern
     * count, then loads the full object with service.hente; returns null when the id is 0.
     */
    public static leverandorObject getLeverandorByOrgnr(String orgnr) {
        int leverandorid = getLeverandorIdByOrgnr(orgnr);
        if (leverandorid != 0) {
            DBService<leverandorObject> service = new DBService<>(leverandorObject.class);
            service.addPersistentWhere("leverandorid", leverandorid, "=");

            service.hente(4, leverandorid);
            return (leverandorObject) service.getModel();
        }
        return null;
    }

    /**
     * Same as getLeverandorByOrgnr, but the id comes from getLeverandorIdByOrgnrAndAccount with
     * its account-first order.
     */
    public static leverandorObject getLeverandorByOrgnrAndAccount(String orgnr, String account) {
        int leverandorid = getLeverandorIdByOrgnrAndAccount(orgnr, account);
        if (leverandorid != 0) {
            DBService<leverandorObject> service = new DBService<leverandorObject>(leverandorObject.class);
            service.addPersistentWhere("leverandorid", leverandorid, "=");

            service.hente(4, leverandorid);
            return (leverandorObject) service.getModel();
        }
        return null;
    }

    /**
     * A loaded model whose getDbkey is null is treated as no row for that id, and null is
     * returned.
     */
    public static leverandorObject getLeverandor(int leverandorid) {
        DBService<leverandorObject> service = new DBService<>(leverandorObject.class);
        service.hente(4, leverandorid);
        leverandorObject supplier = (leverandorObject) service.getModel();
        if (supplier.getDbkey() == null) {
            return null;
        }
        return supplier;
    }

    /**
     * Deep search for a supplier by organization number. Only digits are extracted and used when constructing the regexp query per digit.
     * Careful usage is necessary as this is an expensive operation.
     *
     * @param organizationNumber the organization number.
     * @return the supplier id matched.
     * @throws NotFoundException when the organization number is empty or no match is found.
     */
    public static int deepGetSupplierByOrganizationNumber(String organizationNumber) throws NotFoundException {
        // Null or digit-free input throws before any query runs.
        if (organizationNumber == null || organizationNumber.replaceAll("[^0-9]", "").isEmpty()) {
            throw new NotFoundException();
        } else {
            jData sql = new jData();

            try {
                // Unlike the list variant, this pattern has no ^ or $ anchors, so the digits may
                // sit anywhere in ORGNR: "123" matches "4123" as well. PASSIV ascending with limit
                // 1 returns the matching row with the lowest PASSIV.
                sql.query("select LEVERANDORID from leverandor where ORGNR is not null and ORGNR REGEXP " + buildRegexpQueryWhereFromOrganiationNumber(organizationNumber) + "  ORDER by PASSIV  limit 1");
                if (sql.gotoFirst()) {
                    return sql.getPropertyint("LEVERANDORID");
                } else {
                    throw new NotFoundException();
                }
            } finally {
                sql.close();
            }
        }
    }

    /**
     * Deep search for a customer by organization number. Only digits are extracted and used when constructing the regexp query per digit.
     * Careful usage is necessary as this is an expensive operation.
     *
     * @param organizationNumber the organization number.
     * @return the customer id matched.
     * @throws NotFoundException when no match is found.
     */
    public static int deepGetCustomerByOrganizationNumber(String organizationNumber) throws NotFoundException {
        // A non-null value with no digits throws NotFoundException before the kunde table is
        // queried.
        if (organizationNumber != null && organizationNumber.replaceAll("[^0-9]", "").isEmpty()) {
            throw new NotFoundException();
        }
        jData sql = new jData();

        try {
            // Same unanchored digit pattern as deepGetSupplierByOrganizationNumber, but tested
            // against kunde.ORGNR and returning KUNDEID.
            sql.query("select KUNDEID from kunde where ORGNR is not null and ORGNR REGEXP " + buildRegexpQueryWhereFromOrganiationNumber(organizationNumber) + "  ORDER by PASSIV limit 1");
            if (sql.gotoFirst()) {
                return sql.getPropertyint("KUNDEID");
            } else {
                throw new NotFoundException();
            }
        } finally {
            sql.close();
        }
    }

    /**
     * "NO 123 456 MVA" becomes '[^0-9]*1[^0-9]*2[^0-9]*3[^0-9]*4[^0-9]*5[^0-9]*6[^0-9]*', quoted
     * for splicing but not anchored; null yields an empty string.
     */
    private static String buildRegexpQueryWhereFromOrganiationNumber(String organizationNumber) {
        if (organizationNumber == null) {
            return "";
        } else {
            organizationNumber = organizationNumber.replaceAll("[^0-9]", "");

            StringBuffer buffer = new StringBuffer();

            buffer.append("'");

            buffer.append("[^0-9]*");
            int i = 0;
            while (i < organizationNumber.length()) {
                buffer.append(organizationNumber.substring(i++, i));
                buffer.append("[^0-9]*");
            }
            buffer.append("'");

            return buffer.toString();
        }
    }

    /**
     * True only when the KID column reads 1; any other value or a missing row gives false.
     */
    public static boolean isKid(int levid) {
        boolean returnv = false;
        jData jdata = new jData();
        try {
            jdata.query("select KID from leverandor where LEVERANDORID = " + levid + "");
            if (jdata.gotoFirst()) {
                int kid = jdata.getPropertyint("KID");
                if (kid == 1) {
                    returnv = true;
                }
            }
        } finally {
            jdata.close();
        }
        return returnv;
    }

    /**
     * Starts from true, and only MOMSKODE equal to 1 turns it false, so a levid with no row counts
     * as true.
     */
    public static boolean isMvapliktig(int levid) {
        boolean returnv = true;
        jData jdata = new jData();
        try {
            jdata.query("select MOMSKODE from leverandor where LEVERANDORID = " + levid + "");
            if (jdata.gotoFirst()) {
                int momskode = jdata.getPropertyint("MOMSKODE");
                if (momskode == 1) {
                    returnv = false;
                }
            }
        } finally {
            jdata.close();
        }
        return returnv;
    }

    /**
     * Reads the column as text, so an empty or null value yields 0 without reaching
     * Integer.parseInt.
     */
    public static int getMyndighetsrapporteringskode(int levid) {
        int returnv = 0;
        jData jdata = new jData();
        try {
            jdata.query("select MYNDIGHETSRAPPORTERINGSKODE from leverandor where LEVERANDORID = " + levid + "");
            if (jdata.gotoFirst()) {
                String value = jdata.getPropertyString("MYNDIGHETSRAPPORTERINGSKODE");
                if (value != null && value.length() != 0) {
                    try {
                        returnv = Integer.parseInt(value);
                    } catch (Exception eignored) {
                        // Muligens ikke tall, returnerer 0.
                    }
                }
            }
        } finally {
            jdata.close();
        }
        return returnv;
    }

    /**
     * Exact string equality on orgnr, with no digit stripping and no passiv filter, unlike
     * getLeverandorIdByOrgnr; "987 654 321" and "987654321" are different here. Null or empty
     * returns false without a query, and the jData is still closed in finally.
     */
    public static boolean isLeverandorExist(String orgnr) {
        jData jdata = new jData();
        try {
            if (orgnr == null || orgnr.length() == 0) {
                return false;
            }

            jdata.query("select leverandorid from leverandor where orgnr = '" + escapeSqlLiteral(orgnr) + "'");
            return jdata.gotoFirst();
        } finally {
            jdata.close();
        }
    }

    /**
     * Parameters bind in order to RESKONTRONR, REFERANSENR, FORINGSAAR and the art to skip. True
     * when a row exists with prereg 0 whose art is neither 11 nor artToSkip, which makes the first
     * column read 1.
     */
    public static boolean isRefNoUsedSkipArt(int levid, String bilagsnr, int aar, int artToSkip) {
        return SqlUtil.getIntFromFirstColumn("SELECT 1 FROM reskontroposter WHERE RESKONTRONR = ?  AND REFERANSENR = ? and reskontroposter.FORINGSAAR=? and prereg=0 and art <> 11 and art <> ?", levid, bilagsnr, aar, artToSkip) == 1;
    }

    /**
     * True when reskontroposter has a row with prereg 0 for this levid, reference number and
     * FORINGSAAR, whatever its art; bilagsnr is escaped before being quoted.
     */
    public static boolean doBilagExist(int levid, String bilagsnr, int aar) {
        jData jdata = new jData();
        try {
            jdata.query("SELECT 1 FROM reskontroposter WHERE RESKONTRONR = " + levid + "  AND REFERANSENR = '" + escapeSqlLiteral(bilagsnr) + "' and reskontroposter.FORINGSAAR=" + aar + " and prereg=0");
            return jdata.gotoFirst();
        } finally {
            jdata.close();
        }
    }

    /**
     * True for any leverandor row with this id, whatever its passiv value.
     */
    public static boolean doLeverandorExist(int levid) {
        jData jdata = new jData();
        try {
            jdata.query("select leverandorid from leverandor where leverandorid = " + levid + "");
            return jdata.gotoFirst();
        } finally {
            jdata.close();
        }
    }

    /**
     * Null or empty varenr returns null rather than an empty list; otherwise the lines of
     * DBService.getAll(false) for that vareid are copied into a new typed list.
     */
    public static List<varelevObject> getVarelevForVare(String varenr) {
        if (varenr == null || varenr.length() == 0) {
            return null;
        }
        DBService<varelevObject> xx = new DBService<>(varelevObject.class);
        xx.addPersistentWhere("vareid", varenr, "=");
        List<varelevObject> result = new ArrayList<>();
        List lines = xx.getAll(false).getLinjer();
        for (Object object : lines) {
            result.add((varelevObject) object);
        }

        return result;
    }

    /**
     * Builds a zCombo bound to the model's leverandorid property, holding every leverandor linked
     * to the item through varelev, ordered by name. Returns null for a null item or when no link
     * exists.
     */
    public static zCombo getComboComponent(PresentationModel model, varerObject varer) {
        if (varer == null) {
            return null;
        }

        zCombo zcombo = new zCombo(model.getModel("leverandorid"));
        jData jdata = new jData();

        try {
            jdata.query("select varelev.LEVERANDORID as id, leverandor.NAVN as navn " + "from varelev, leverandor " + "where varelev.LEVERANDORID=leverandor.LEVERANDORID " + "and varelev.VAREID='" + escapeSqlLiteral(String.valueOf(varer.getVareid())) + "' " + "order by navn");

            if (!jdata.gotoFirst()) {
                return null;
            }

            // sel is the index of the row whose id equals the item's own leverandorid: with ids 5,
            // 7, 9 in name order and leverandorid 7 it ends as 1. No match leaves index 0
            // selected, and a repeated id selects its last occurrence.
            int sel = 0;
            int teller = 0;

            do {
                zcombo.addUnit(new comboUnit(jdata.getPropertyint("id"), jdata.getPropertyString("navn")));
                if (jdata.getPropertyint("id") == varer.getLeverandorid()) {
                    sel = teller;
                }
                teller++;
            } while (jdata.gotoNext());

            zcombo.setSelectedIndex(sel);
        } finally {
            jdata.close();
        }
        return zcombo;
    }

    /**
     * Returns -1 when no leverandor row has this id, otherwise the stored betalingsbetid.
     */
    public static int getLeverandorbetbet(int reskoid) {
        jData jdata = new jData();
        int betbet = -1;

        try {
            jdata.query("SELECT betalingsbetid FROM leverandor " + " where leverandorid=" + reskoid);
            if (jdata.gotoFirst()) {
                betbet = jdata.getPropertyint("betalingsbetid");
            }
        } finally {
            jdata.close();
        }

        return betbet;
    }

    /**
     * Resolves an id starting from the kunde table. Both null gives 0, an empty account goes to
     * getCustomerIdByOrgnr, and an empty orgnr matches the first kunde whose BANKKONTONR contains
     * the account text as given. With both present, the digits of each are matched by LIKE against
     * ORGNR and BANKKONTONR, provided the raw orgnr is longer than two characters and the stripped
     * value passes OrganizationNumberInputVerifier.isValid; otherwise the result is 0.
     */
    public static int getCustomerIdByOrgnrAndAccount(String orgnr, String account) {
        // RISIKO: Vi matcher .. Fra innskanning har vi i praksis aldri orgnr..
        // TODO: Potensielt duplikater (kan kombinere inn og utbelgende)?
        if (orgnr == null && account == null) {
            return 0;
        } else if (account == null || account.isEmpty()) {
            return getCustomerIdByOrgnr(orgnr);
        } else {
            if (orgnr == null || orgnr.isEmpty()) {
                // Bankkontoen
                jData sql = new jData();

                try {
                    sql.query("select kundeid from kunde where BANKKONTONR like '%" + escapeSqlLiteral(account) + "%'");
                    if (sql.gotoFirst()) {
                        return sql.getPropertyint("kundeid");
                    } else {
                        return 0;
                    }
                } finally {
                    sql.close();
                }

            } else {
                // Forsøk med orgnr og konto.
                account = account.replaceAll("[^0-9]", "");

                if (orgnr != null && orgnr.length() > 2) {
                    orgnr = orgnr.replaceAll("[^0-9]", "");

                    if (OrganizationNumberInputVerifier.isValid(orgnr)) {
                        jData jdata = new jData();

                        try {
                            jdata.query("select kundeid from kunde where orgnr like '%" + orgnr + "%' and BANKKONTONR like '%" + account + "%'");
                            // When no kunde matches both, the fallback returns
                            // getLeverandorIdByOrgnr, which is an id from the leverandor table
                            // rather than a kundeid.
                            if (jdata.gotoFirst()) {
                                return jdata.getPropertyint("kundeid");
                            } else {
                                // Forsøk med leverandør kun vhs orgnr, evt. la den kjøre indesert..
                                return getLeverandorIdByOrgnr(orgnr);
                            }
                        } finally {
                            jdata.close();
                        }

                    }
                }
            }
        }
        return 0;
    }

    /**
     * The variable named leverandorid holds a kundeid: the first kunde whose ORGNR contains the
     * stripped digits, or 0 when the raw text has at most two characters, the digits fail
     * OrganizationNumberInputVerifier.isValid, or nothing matches. With % on both sides,
     * characters around the digits are allowed, but separators inside them are not.
     */
    private static int getCustomerIdByOrgnr(String orgnr) {
        int leverandorid = 0;
        if (orgnr != null && orgnr.length() > 2) {
            orgnr = orgnr.replaceAll("[^0-9]", "").trim();

            if (OrganizationNumberInputVerifier.isValid(orgnr)) {
                jData jdata = new jData();

                try {
                    jdata.query("select kundeid from kunde where orgnr like '%" + orgnr + "%'");
                    if (jdata.gotoFirst()) {
                        leverandorid = jdata.getPropertyint("kundeid");
                    }
                } finally {
                    jdata.close();
                }
            }
            return leverandorid;
        } else {
            return leverandorid;
        }
    }

    /**
     * Returns ORGNR as stored, or null when no row has this id.
     */
    public static String getOrganizationNumberForSupplier(int supplierNumber) {
        jData sql = new jData();

        try {
            sql.query("select ORGNR from leverandor where leverandorid = " + supplierNumber);
            if (sql.gotoFirst()) {
                return sql.getPropertyString("ORGNR");
            } else {
                return null;
            }
        } finally {
            sql.close();
        }
    }

    /**
     * Returns the betalingsbetid of the first betalingsbet row with that ANTALLDAGER, or 0 when
     * there is none.
     */
    public static int getBetalingsBetIdByDays(int days) {
        jData sql = new jData();
        try {
            sql.query("select betalingsbetid from betalingsbet where betalingsbet.ANTALLDAGER=" + days);
            if (sql.gotoFirst()) {
                return sql.getPropertyint("betalingsbetid");
            } else {
                return 0;
            }
        } finally {
            sql.close();
        }
    }

    /**
     * Takes the account from getDefaultBankAccount and returns its BANKKONTO, or its IBAN when
     * BANKKONTO is null or empty; null when no account object comes back.
     */
    public static String getBankAccount(int supplier) {
        bankkonto_leverandorObject defaultBankAccount = getDefaultBankAccount(supplier);
        if (defaultBankAccount != null) {
            String bankkonto = defaultBankAccount.getBankkonto();
            if (bankkonto == null || bankkonto.isEmpty()) {
                return defaultBankAccount.getIban();
            } else {
                return bankkonto;
            }
        }
        return null;
    }

    /**
     * Returns 0 both when no wf_invoice row exists for the document and when its
     * bankkonto_leverandor_id is null or 0, since those are filtered out in SQL.
     */
    public static int getBankAccountFromWfInvoice(int documentId) {
        jData sql = new jData();

        try {
            sql.query("select bankkonto_leverandor_id from wf_invoice where wf_document_id=" + documentId + " and bankkonto_leverandor_id is not null " + " and bankkonto_leverandor_id <> 0");
            if (sql.gotoFirst()) {
                return sql.getPropertyint("bankkonto_leverandor_id");
            } else {
                return 0;
            }
        } finally {
            sql.close();
        }
    }

    /**
     * Prefers an account with STANDARD = 1; otherwise the unfiltered lookup for the supplier is
     * returned as is, so a supplier whose accounts are all unflagged still yields one.
     */
    public static bankkonto_leverandorObject getDefaultBankAccount(int leverandorid) {
        bankkonto_leverandorObject first = EntityService.getFirst(bankkonto_leverandorObject.class, "LEVERANDORID = " + leverandorid + " and STANDARD = 1");
        if (null != first) {
            return first;
        }

        return EntityService.getFirst(bankkonto_leverandorObject.class, "LEVERANDORID = " + leverandorid);
    }

    /**
     * Both ids are in the condition, so a bankid belonging to another leverandorid returns no
     * account.
     */
    public static bankkonto_leverandorObject getBankAccount(int leverandorid, int bankid) {
        bankkonto_leverandorObject first = EntityService.getFirst(bankkonto_leverandorObject.class, "LEVERANDORID = " + leverandorid + " and bankkonto_leverandor_id=" + bankid);
        if (null != first) {
            return first;
        }

        return null;
    }

    /**
     * Sets the flag on the passed object too, so it agrees with the database after the update; the
     * object itself is not saved here.
     */
    public static void setDefaultBankkonto(bankkonto_leverandorObject bankAccount) {
        bankAccount.setStandard(true);
        setDefaultBankkonto(bankAccount.getLeverandorid(), bankAccount.getBankkonto_leverandor_id());
    }

    /**
     * Order matters: clearing every account of the supplier first and then setting the chosen one
     * leaves it as the supplier's only flagged account when it belongs to that supplier; the
     * reverse order would clear the new flag again. An SQLException from either update is logged
     * and not rethrown.
     */
    public static void setDefaultBankkonto(int leverandorid, int bankkontoLeverandorId) {
        try {
            jData sql = new jData();
            try {

                sql.updatePreparedStatment("update bankkonto_leverandor set standard = 0 where leverandorid = ?", leverandorid);
                sql.updatePreparedStatment("update bankkonto_leverandor set standard = 1 where BANKKONTO_LEVERANDOR_ID = ?", bankkontoLeverandorId);

            } finally {
                sql.close();
            }
        } catch (SQLException ex) {
            Logger.getLogger("sql").log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Valid means getBankAccountIdForSupplier found a row, i.e. returned something other than -1;
     * an SQL error there also yields false.
     */
    public static boolean isBankAccountValidForSupplier(int supplier, String accountNumber) {
        return getBankAccountIdForSupplier(supplier, accountNumber) > -1;
    }

    /**
     * The comparator only separates flagged from unflagged accounts; Collections.sort is stable,
     * so standard accounts move to the front and the rest keep the order EntityService returned.
     */
    public static List<bankkonto_leverandorObject> getBankAccountsForSupplier(int leverandorid) {
        List<bankkonto_leverandorObject> all = EntityService.getAll(bankkonto_leverandorObject.class, "leverandorid = " + leverandorid);

        Collections.sort(all, new Comparator<bankkonto_leverandorObject>() {
            @Override
            public int compare(bankkonto_leverandorObject o1, bankkonto_leverandorObject o2) {

                if (o1.getStandard() != o2.getStandard()) {
                    return o1.getStandard() ? -1 : 1;
                }

                return 0;
            }
        });

        return all;

    }

    /**
     * After trimming, an input of exactly 11 digits is accepted without any checksum; any other
     * input, including digits with spaces or dots such as "1234.56.78901", is decided by
     * ModulusUtil.isMod11 on the trimmed text. Null or empty gives false.
     */
    public static boolean isNorwgianBBAN(String input) {
        if (null == input || input.length() == 0) {
            return false;
        }

        input = input.trim();

        String numbers = StringUtils.extractNumbers(input);

        if (numbers.length() == input.length()) {
            if (numbers.length() == 11) {
                return true; // kun 11 sifre, kan ikke intepreteres som annet enn bban..
            } else {
                return ModulusUtil.isMod11(input);
            }
        } else {
            return ModulusUtil.isMod11(input);
        }
    }

    /**
     * Needs more than four characters, then accepts only when
     * BankAccountField.calculateIBANModulus returns 1.
     */
    public static boolean isIban(String input) {
        return input != null && input.length() > 4 && BankAccountField.calculateIBANModulus(input) == 1;
    }

    /**
     * The cleaned number goes to the IBAN column only when it passes isIban and fails
     * isNorwgianBBAN; every non-IBAN value, Norwegian or not, is stored as BBAN, and a value
     * passing both checks is stored as BBAN too.
     */
    public static bankkonto_leverandorObject addBankAccountToSupplier(int supplierId, String accountNo, boolean standard) {
        accountNo = BankAccountField.cleanBankAccountNo(accountNo);

        boolean iban = isIban(accountNo);
        boolean isNorwegianBBan = isNorwgianBBAN(accountNo);

        if (!iban) {
            isNorwegianBBan = true; // uansett om det er norsk eller ikke.
        }

        return addBankAccountToSupplier(supplierId, isNorwegianBBan ? accountNo : null, isNorwegianBBan ? null : accountNo, standard);
    }

    /**
     * When standard is false it becomes true if the supplier has no account yet, so a first
     * account is always flagged; an SQL error in that check is logged and leaves it false.
     */
    public static bankkonto_leverandorObject addBankAccountToSupplier(int supplierId, String bban, String iban, boolean standard) {
        if (!standard) {
            try {
                jData sql = new jData();
                try {
                    String query = "select 1 from bankkonto_leverandor where LEVERANDORID=?";

                    Object[] params = { supplierId };

                    ResultSet rs = sql.queryPreparedStatment(query, params);
                    standard = !rs.first();
                } finally {
                    sql.close();
                }
            } catch (SQLException ex) {
                Logger.getLogger("sql").log(Level.SEVERE, null, ex);
            }
        }

        bankkonto_leverandorObject bankAccount = EntityService.newObject(bankkonto_leverandorObject.class);
        bankAccount.setLeverandorid(supplierId);
        bankAccount.setBankkonto(bban);
        bankAccount.setIban(iban);

        if (iban != null && !iban.isEmpty()) {
            try {
                // The first two characters become land_kode only if both are letters; an IBAN
                // shorter than two characters makes substring throw, which is caught and printed,
                // leaving land_kode unset. Without an IBAN the code is NO.
                String countryCode = iban.substring(0, 2).toUpperCase();

                if (countryCode.matches("[A-Z]{2}")) {
                    bankAccount.setLand_kode(countryCode);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            bankAccount.setLand_kode("NO");
        }

        bankAccount.setBeskrivelse("Autoopprettet");

        bankAccount.setStandard(standard);

        // Saved before setDefaultBankkonto, which works through BANKKONTO_LEVERANDOR_ID and clears
        // the flag on the supplier's other accounts in the database.
        EntityService.save(bankAccount);

        if (standard) {
            setDefaultBankkonto(bankAccount);
        }

        return bankAccount;

    }

    /**
     * Returns the first matching BANKKONTO_LEVERANDOR_ID, or -1 when none or on SQL error.
     * BANKKONTO is matched with the bare anchored digit pattern bound as a parameter (snutt false,
     * so no quotes) and IBAN by exact text; the <> '' tests matter because a digit-free input
     * yields ^[^0-9]*$, which would otherwise match an empty BANKKONTO.
     */
    public static int getBankAccountIdForSupplier(int supplier, String accountNumber) {
        // TODO: mulig å kombinere alt og sette statments på deler?
        int bankAccountId = -1;
        try {
            jData sql = new jData();
            try {
                String query = "select BANKKONTO_LEVERANDOR_ID from bankkonto_leverandor where LEVERANDORID=? and ((BANKKONTO regexp ? and BANKKONTO <> '') or (IBAN=? and IBAN <> ''))";
                Object[] params = { supplier, buildRegexpConsiderNumbersOnlyQuery(accountNumber, false), accountNumber };
                ResultSet rs = sql.queryPreparedStatment(query, params);
                if (rs.first()) {
                    bankAccountId = rs.getInt("BANKKONTO_LEVERANDOR_ID");
                }
            } finally {
                sql.close();
            }
        } catch (SQLException ex) {
            Logger.getLogger("sql").log(Level.SEVERE, null, ex);
        }

        return bankAccountId;
    }

    /**
     * If the account's supplier has no row with standard 1, this account becomes the default
     * through setDefaultBankkonto; an existing default is left alone.
     */
    public static void ensureAtLeastOneStandardAccountOnSupplier(bankkonto_leverandorObject konto) {

        try {
            jData sql = new jData();
            try {
                String query = "select 1 from bankkonto_leverandor where bankkonto_leverandor.LEVERANDORID = ? and standard = 1";

                Object[] params = { konto.getLeverandorid() };

                ResultSet rs = sql.queryPreparedStatment(query, params);
                if (!rs.first()) {
                    setDefaultBankkonto(konto);
                }

            } finally {
                sql.close();
            }
        } catch (SQLException ex) {
            Logger.getLogger("sql").log(Level.SEVERE, null, ex);
        }

    }

    /**
     * Finds every leverandorid that has bank accounts but none with standard 1, and flags its
     * account with the lowest bankkonto_leverandor_id. A second jData, w, runs the per-supplier
     * queries while jdata still walks the outer result. Each repair is printed to standard output.
     */
    public static void repairSupplierBankAccontDefaultStatus() {
        jData jdata = new jData();
        jData w = new jData();
        try {
            jdata.query("Select distinct leverandorid from bankkonto_leverandor " + "where leverandorid not in " + "(select distinct leverandorid from bankkonto_leverandor where standard=1 )");
            if (jdata.gotoFirst()) {
                do {
                    w.query("Select bankkonto_leverandor_id from bankkonto_leverandor " + "where leverandorid = " + jdata.getPropertyString("leverandorid") + " order by bankkonto_leverandor_id asc limit 1");
                    if (w.gotoFirst()) {
                        int bankAccountId = w.getPropertyint("bankkonto_leverandor_id");
                        w.queryUpdateInt("update bankkonto_leverandor set standard=1 where bankkonto_leverandor_id=" + bankAccountId);
                        System.out.println("Reparert default på levbankkonto id " + bankAccountId);
                    }
                } while (jdata.gotoNext());

            }
        } finally {
            jdata.close();
            w.close();
        }
    }

    /**
     * Returns pakkeprefix as stored, or null when no row has this id.
     */
    public static String getpakkePrefix(int leverandorid) {
        jData sql = new jData();
        try {
            sql.query("select pakkeprefix from leverandor where leverandorid =" + leverandorid);

            if (sql.gotoFirst()) {
                return sql.getPropertyString("pakkeprefix");
            } else {
                return null;
            }
        } finally {
            sql.close();
        }
    }

    /**
     * Returns whatever DBService.getResult gives for varelev rows with this leverandorid, without
     * the null check or copying done in getVarelevForVare.
     */
    public static List<varelevObject> getVarelevForLeverandor(int leverandor) {
        DBService<varelevObject> xx = new DBService<>(varelevObject.class);
        xx.addPersistentWhere("leverandorid", leverandor, "=");
        List<varelevObject> result = xx.getResult();
        return result;
    }

}
