/*
 * Static helpers that read and write customer rows in the kunde table, and a few related tables,
 * through SQL strings run on jData. The search methods turn a name, email, organisation number,
 * phone number, partial id, EDI location or eannr into customer ids; the list-returning searches
 * give back at most the requested count and throw NotFoundException instead of returning an empty
 * list. The balance helpers sum reskontroposter amounts up to the current accounting period and
 * store the sum in SALDO, for one customer or supplier or for every row at once, optionally behind
 * a progress dialog. Each method that uses jData creates its own instance and closes it in finally
 * or try-with-resources, so calls share no connection state.
 */
package com.garrevex.olfi.modules.kunder.util;

import com.garrevex.core.Workbench;
import com.garrevex.core.exceptions.NotFoundException;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.core.progress.ProgressWorker;
import com.garrevex.core.util.DateUtil;
import com.garrevex.dataObjects.hodeObject;
import com.garrevex.dataObjects.kontaktpersObject;
import com.garrevex.dataObjects.kundeObject;
import com.garrevex.dataObjects.utils.ModelObject;
import com.garrevex.db.DBService;
import com.garrevex.db.EntityService;
import com.garrevex.db.jData;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.ordre.utils.OrdreUtils;
import com.garrevex.server.utils.ExistUtils;

import java.math.BigDecimal;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

public class KundeUtils {

    /**
     * Recives a ordre and returns the correct frieghtprice based on the
     * customer defined in the order.
     */
    public static BigDecimal getFreightPrice(hodeObject h) {
        // The customer id is taken from the order by OrdreUtils and then priced by the int
        // overload, so an order whose customer has no kunde row gets BigDecimal.ZERO.
        int kundeidFromOrdreInkKjede = OrdreUtils.getKundeidFromOrdreInkKjede(h);
        return getFreightPrice(kundeidFromOrdreInkKjede);
    }

    /**
     * Recives a customerNo and returns the correct frieghtprice
     */
    public static BigDecimal getFreightPrice(int customerNo) {
        jData sql = new jData();
        try {
            // Reads the customer's FRAKTKOST_M3; when no row exists the method falls through to
            // ZERO after the finally block has closed the query.
            sql.query("select FRAKTKOST_M3 from kunde where kundeid = " + customerNo);
            if (sql.gotoFirst()) {
                BigDecimal propertyBigDecimalNotNull = sql.getPropertyBigDecimalNotNull("FRAKTKOST_M3");
                if (propertyBigDecimalNotNull.compareTo(BigDecimal.ZERO) != 0) {
                    return propertyBigDecimalNotNull;
                } else {
                    return propertyBigDecimalNotNull;
                }
            }
        } finally {
            sql.close();
        }
        return BigDecimal.ZERO;
    }

    /**
     * Looks up a customer by orgnr and returns customerNumber
     *
     * @param orgnr
     * @return customerNumber, or 0 if none is found
     */
    public static int getCustomerIdByOrgnr(String orgnr) {
        // A null or empty orgnr returns 0 without touching the database; otherwise only the first
        // of at most one match is used, and the NotFoundException thrown for no match or a
        // digit-free input is also mapped to 0, so callers check for 0 and never catch.
        if (orgnr != null && !orgnr.isEmpty()) {
            try {
                ArrayList<Integer> list = deepGetCustomerByOrganizationNumber(orgnr, 1);
                if (list.isEmpty()) {
                    return 0;
                }
                return list.get(0).intValue();
            } catch (NotFoundException ex) {
                return 0;
            }
        }
        return 0;
    }

    /**
     * Searches for customers by name.
     * 
     * @param input
     * @param maxResults
     * @return returns kundeid of match.
     * @throws NotFoundException
     */
    public static ArrayList<Integer> getCustomerByName(String input, int maxResults) throws NotFoundException {
        return getCustomerByName(input, maxResults, false);
    }

    /**
     * Searches for customers by name.
     *
     * @param input
     * @param maxResults
     * @param hidePassive hides passive customers from the returned result
     * @return returns kundeid of match.
     * @throws NotFoundException
     */
    public static ArrayList<Integer> getCustomerByName(String input, int maxResults, boolean hidePassive) throws NotFoundException {
        jData sql = new jData();
        try {
            // The name is matched as a substring with LIKE '%input%' after escapeSqlString has
            // doubled quotes and backslashes; for example Ol'e becomes '%Ol''e%'. hidePassive adds
            // PASSIV=0 and maxResults becomes the LIMIT.
            sql.query("select kundeid from kunde where NAVN is not null and NAVN like '%" + escapeSqlString(input) + "%'" + (hidePassive ? " and PASSIV=0" : "") + " limit " + maxResults);
            // An empty result raises NotFoundException, so a returned list always holds at least
            // one kundeid.
            if (sql.gotoFirst()) {
                ArrayList<Integer> matches = new ArrayList<Integer>();
                do {
                    matches.add(sql.getPropertyint("kundeid"));
                } while (sql.gotoNext());
                return matches;
            } else {
                throw new NotFoundException();
            }
        } finally {
            sql.close();
        }
    }

    /**
     * Fetches customer/s with email filter. Case ignored.
     *
     * @param email
     * @param maxNumberOfMatches
     * @return
     * @throws NotFoundException
     */
    public static ArrayList<Integer> getCustomerByEmail(String email, int maxNumberOfMatches) throws NotFoundException {
        return getCustomerByEmail(email, maxNumberOfMatches, false);
    }

    /**
     * Fetches customer/s with email filter. Case ignored.
     *
     * @param email
     * @param maxNumberOfMatches
     * @param hidePassive hides passive customers from the returned result
     * @return
     * @throws NotFoundException
     */
    public static ArrayList<Integer> getCustomerByEmail(String email, int maxNumberOfMatches, boolean hidePassive) throws NotFoundException {
        jData sql = new jData();
        try {
            // Both sides are upper-cased, so the match is exact but case-insensitive; the argument
            // is upper-cased in Java before escaping, and a null email fails at toUpperCase before
            // any query runs.
            sql.query("select kundeid from kunde where EMAIL  is not null and UPPER( EMAIL ) = '" + escapeSqlString(email.toUpperCase()) + "'" + (hidePassive ? " and PASSIV=0" : "") + " limit " + maxNumberOfMatches);
            if (sql.gotoFirst()) {
                ArrayList<Integer> matches = new ArrayList<Integer>();
                do {
                    matches.add(sql.getPropertyint("kundeid"));
                } while (sql.gotoNext());
                return matches;
            } else {
                throw new NotFoundException();
            }
        } finally {
            sql.close();
        }
    }

    /**
     * Finds NumberOfMatches in CustomerIds that contain the given digits
     *
     * @param startOfCustomerId
     * @param maxNumberOfMatches
     * @return
     */
    public static ArrayList<Integer> findCustomersByPartialId(int startOfCustomerId, int maxNumberOfMatches) throws NotFoundException {
        jData sql = new jData();
        try {
            // buildRegexpPartialDigits turns 123 into '[0-9]*123.*'; the REGEXP is not anchored,
            // so any id whose digits contain 123, such as 41235, matches, not only ids that start
            // with it.
            sql.query("select KUNDEID from kunde where KUNDEID REGEXP " + buildRegexpPartialDigits(startOfCustomerId) + " limit " + maxNumberOfMatches);

            if (sql.gotoFirst()) {
                ArrayList<Integer> matches = new ArrayList<Integer>();

                do {
                    matches.add(sql.getPropertyint("KUNDEID"));
                } while (sql.gotoNext());
                return matches;
            } else {
                throw new NotFoundException();
            }
        } finally {
            sql.close();
        }
    }

    /**
     * Same search as the two-argument overload plus an optional PASSIV=0 filter; the two-argument
     * version builds its own query instead of delegating here, so a change to the query has to be
     * made in both.
     */
    public static ArrayList<Integer> findCustomersByPartialId(int startOfCustomerId, int maxNumberOfMatches, boolean hidePassive) throws NotFoundException {
        jData sql = new jData();
        try {
            sql.query("select KUNDEID from kunde where KUNDEID REGEXP " + buildRegexpPartialDigits(startOfCustomerId) + (hidePassive ? " and PASSIV=0" : "") + " limit " + maxNumberOfMatches);

            if (sql.gotoFirst()) {
                ArrayList<Integer> matches = new ArrayList<Integer>();

                do {
                    matches.add(sql.getPropertyint("KUNDEID"));
                } while (sql.gotoNext());
                return matches;
            } else {
                throw new NotFoundException();
            }
        } finally {
            sql.close();
        }
    }

    /**
     * Fetches customer by organization number
     *
     * @param organizationNumber
     * @return
     * @throws NotFoundException
     */
    public static ArrayList<Integer> deepGetCustomerByOrganizationNumber(String organizationNumber, int maxNumberOfMatches) throws NotFoundException {
        return deepGetCustomerByOrganizationNumber(organizationNumber, maxNumberOfMatches, false);
    }

    /**
     * Fetches customer by organization number
     *
     * @param organizationNumber
     * @param hidePassive hides passive customers from the returned result
     * @return
     * @throws NotFoundException
     */
    public static ArrayList<Integer> deepGetCustomerByOrganizationNumber(String organizationNumber, int maxNumberOfMatches, boolean hidePassive) throws NotFoundException {
        // The input must contain at least one digit after every non-digit is removed; a value such
        // as abc or -- throws NotFoundException before any query is built.
        if (organizationNumber == null || organizationNumber.trim().length() < 0 || organizationNumber.replaceAll("[^0-9]", "").isEmpty()) {
            throw new NotFoundException("organizationNumber can not be empty");
        }
        jData sql = new jData();
        try {
            // The digit-only pattern lets stored ORGNR values match whatever spaces or dashes they
            // contain; for example, input 912 345 matches stored 912345 or 91-23-45. Because the
            // pattern is not anchored, a longer number that contains that run of digits also
            // matches.
            sql.query("select kundeid from kunde where ORGNR is not null and ORGNR REGEXP " + buildRegexpConsiderNumbersOnlyQuery(organizationNumber) + (hidePassive ? " and PASSIV=0" : "") + " limit " + maxNumberOfMatches);
            if (sql.gotoFirst()) {
                ArrayList<Integer> matches = new ArrayList<Integer>();
                do {
                    matches.add(sql.getPropertyint("kundeid"));
                } while (sql.gotoNext());
                return matches;
            } else {
                throw new NotFoundException();
            }
        } finally {
            sql.close();
        }
    }

    /**
     * Searches in customers by phone number
     *
     * @param phoneNumber
     * @param maxNumberOfMatches
     * @return
     * @throws NotFoundException
     */
    public static ArrayList<Integer> deepGetCustomerByPhoneNumber(String phoneNumber, int maxNumberOfMatches) throws NotFoundException {
        return deepGetCustomerByPhoneNumber(phoneNumber, maxNumberOfMatches, false);
    }

    /**
     * * Searches in customers by phone number
     *
     * @param phoneNumber
     * @param hidePassive hides passive customers from the returned result
     * @param maxNumberOfMatches
     * @return
     * @throws NotFoundException
     */
    public static ArrayList<Integer> deepGetCustomerByPhoneNumber(String phoneNumber, int maxNumberOfMatches, boolean hidePassive) throws NotFoundException {
        jData sql = new jData();
        try {
            // The same digit-only pattern is tried on TELEFON and MOBIL, and either one may match.
            // The OR is parenthesised so that the PASSIV filter applies to both columns. There is
            // no digit check here: a digit-free argument gives the pattern '[^0-9]*', which
            // matches every non-null number up to the limit.
            sql.query("select kundeid from kunde where ((TELEFON is not null and TELEFON REGEXP " + buildRegexpConsiderNumbersOnlyQuery(phoneNumber)
                    + ") or (MOBIL is not null and MOBIL REGEXP " + buildRegexpConsiderNumbersOnlyQuery(phoneNumber) + ")) " + (hidePassive ? " and PASSIV =0" : "") + " limit " + maxNumberOfMatches);
            if (sql.gotoFirst()) {
                ArrayList<Integer> matches = new ArrayList<Integer>();
                do {
                    matches.add(sql.getPropertyint("kundeid"));
                } while (sql.gotoNext());
                return matches;
            } else {
                throw new NotFoundException();
            }
        } finally {
            sql.close();
        }
    }

    /**
     * Returns a quoted regex literal for MySQL REGEXP, for example 123 gives '[0-9]*123.*'. The
     * leading [0-9]* may match nothing and the pattern has no anchors, so in effect it tests
     * whether the digits occur anywhere in the id.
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
     * Drops every non-digit and surrounds each remaining digit with [^0-9]*; for example 12-3
     * becomes 123 and then '[^0-9]*1[^0-9]*2[^0-9]*3[^0-9]*'. Only digits and fixed regex text end
     * up inside the quotes.
     */
    private static String buildRegexpConsiderNumbersOnlyQuery(String stringWithNumbers) {
        stringWithNumbers = stringWithNumbers.replaceAll("[^0-9]", "");
        StringBuilder buffer = new StringBuilder();
        buffer.append("'[^0-9]*");
        int i = 0;
        while (i < stringWithNumbers.length()) {
            // substring(i++, i) takes exactly one character: the old i is the start index and the
            // incremented i is the end index.
            buffer.append(stringWithNumbers.substring(i++, i));
            buffer.append("[^0-9]*");
        }
        buffer.append("'");
        return buffer.toString();
    }

    /**
     * Escapes a value for use inside a single-quoted SQL string literal.
     */
    private static String escapeSqlString(String value) {
        if (value == null) {
            return null;
        }
        // Backslashes are doubled, then single quotes are doubled, so O'Brien is sent as O''Brien
        // inside the surrounding quotes; null input comes back as null.
        return value.replace("\\", "\\\\").replace("'", "''");
    }

    /**
     * Checks if the customer exist with the given customerId
     *
     * @param customerId
     * @return boolean
     */
    public static boolean customerExist(int customerId) {
        // Delegates to ExistUtils; doKundeExist further down answers the same question with a
        // direct query on kunde.
        return ExistUtils.doKundeExist(customerId);
    }

    public static int getPrisavtaleid(int kundeid) {
        int result = 0;
        jData d = new jData();
        try {
            // Returns the customer's prisavtaleid, or 0 when no kunde row exists.
            d.query("select prisavtaleid from kunde where kundeid =" + kundeid);
            if (d.gotoFirst()) {
                result = d.getPropertyint("prisavtaleid");
            }
        } finally {
            d.close();
        }
        return result;
    }

    public static boolean isInKundesortiment(int kundeid, String vareid) {

        // An agreement id of 0 means no sortiment restriction, so every item is allowed and the
        // method returns true without a second query.
        int sortimentId = getSortimentId(kundeid);
        if (sortimentId != 0) {
            jData d = new jData();
            try {
                // The item is in the customer's sortiment when its SORTIMENTGRUPPEID appears in
                // sortimentliste for the customer's agreement; this join does not filter on aktiv,
                // whereas getSortimentIdListFromSortimentAvtaleId does.
                d.query("select 1 from varer,sortimentliste where vareid='" + escapeSqlString(vareid) + "' and varer.SORTIMENTGRUPPEID=sortimentliste.SORTIMENTGRUPPEID and sortimentliste.SORTIMENTAVTALEID=" + sortimentId);
                if (d.gotoFirst()) {
                    return true;
                }
            } finally {
                d.close();
            }
            return false;
        }
        return true;

    }

    public static int getSortimentId(int kundeid) {
        int result = 0;
        jData d = new jData();
        try {
            // 0 when the customer has no row, which isInKundesortiment reads as no restriction.
            d.query("select SORTIMENTAVTALEID from kunde where kundeid =" + kundeid);
            if (d.gotoFirst()) {
                result = d.getPropertyint("SORTIMENTAVTALEID");
            }
        } finally {
            d.close();
        }
        return result;
    }

    public static String getSortimentIdListFromSortimentAvtaleId(int avtaleid) {
        String result = "";
        int i = 0;
        jData d = new jData();
        try {
            // Only active groups are listed; for example, active groups 4 and 9 give the string
            // 4,9.
            d.query("SELECT SORTIMENTGRUPPEID FROM sortimentliste where SORTIMENTAVTALEID = " + avtaleid + " and aktiv=1");
            if (d.gotoFirst()) {
                do {
                    // The counter only marks the first row, so that no comma comes before the
                    // first id.
                    if (i == 0) {
                        result = d.getPropertyString("SORTIMENTGRUPPEID");
                    } else {
                        result = result + "," + d.getPropertyString("SORTIMENTGRUPPEID");
                    }

                    i++;
                } while (d.gotoNext());
            } else {
                // null rather than an empty string is returned when the agreement has no active
                // groups, so callers must check for null before splitting.
                return null;
            }
        } finally {
            d.close();
        }
        return result;
    }

    public static int getBankkontoId(int kundeid) {
        int result = 0;
        jData d = new jData();
        try {
            // Returns bankkontoid, or 0 when no kunde row exists.
            d.query("select bankkontoid from kunde where kundeid =" + kundeid);
            if (d.gotoFirst()) {
                result = d.getPropertyint("bankkontoid");
            }
        } finally {
            d.close();
        }
        return result;
    }

    public static int getKundeidFromEDIlokasjon(String edinummer) {
        // -1 is returned both for a null or empty number and for a number that no customer has;
        // when several customers share it, the first row the query returns is used.
        if (edinummer != null && !edinummer.isEmpty()) {
            jData jdata = new jData();
            try {
                jdata.query("select kundeid from kunde where edilokasjon = '" + escapeSqlString(edinummer) + "'");
                if (jdata.gotoFirst()) {
                    return jdata.getPropertyint("kundeid");
                }
            } finally {
                jdata.close();
            }
        }
        return -1;
    }

    public static int getKundeid(int kundeid, String orgnr, String edilokasjon) throws NotFoundException {
        // Resolution order is an existing kundeid, then the EDI location, then the orgnr, and each
        // fallback runs only when the step before it found nothing. For example, kundeid 0 with an
        // unknown EDI location and an orgnr matching customer 77 returns 77.
        if (kundeid != 0) {
            if (doKundeExist(kundeid)) {
                return kundeid;
            }
        }
        if (edilokasjon != null && !edilokasjon.isEmpty()) {
            int kid = getKundeidFromEDIlokasjon(edilokasjon);
            // The test is > 0 because getKundeidFromEDIlokasjon reports no match with -1.
            if (kid > 0) {
                return kid;
            }
        }
        if (orgnr != null && orgnr.trim().length() != 0) {
            int kid = getCustomerIdByOrgnr(orgnr);
            // getCustomerIdByOrgnr reports no match with 0, unlike the EDI lookup.
            if (kid != 0) {
                return kid;
            }
        }
        // The message carries all three inputs, so the log shows what was tried.
        throw new NotFoundException("Fant ikke kunde i systemet kundeid/orgnr/edilok: " + kundeid + "/" + orgnr + "/" + edilokasjon);
    }

    public static kundeObject getKunde(int kundeid) {
        DBService s = new DBService<>(kundeObject.class);
        // Loads the full object through DBService by key equality; the model's dbkey is still null
        // after loading when no row matched, and that case is returned as null.
        s.hente(ModelObject.DATA_EQUAL /*kundeid*/, kundeid);
        kundeObject k = (kundeObject) s.getModel();
        if (k.getDbkey() == null) {
            return null;
        }
        return k;
    }

    public static boolean doKundeExist(int kundeid) {
        jData jdata = new jData();
        try {
            // 0 counts as no customer without a query; the check sits inside the try so the
            // finally still closes the jData.
            if (kundeid == 0) {
                return false;
            }
            jdata.query("select kundeid from kunde where kundeid = " + kundeid);
            if (jdata.gotoFirst()) {
                return true;
            }
        } finally {
            jdata.close();
        }
        return false;
    }

    public static boolean isKundeExist(kundeObject o) {
        jData jdata = new jData();
        try {
            // The identifiers are tried in the order orgnr, eniroid, kildeid, each only when
            // non-empty, and the search stops at the first hit. A hit also writes the found
            // kundeid into o, so callers can use o right after a true result. One jData is reused
            // for every query.
            if (o.getOrgnr() != null && o.getOrgnr().length() != 0) {
                jdata.query("select kundeid from kunde where orgnr = '" + escapeSqlString(o.getOrgnr()) + "'");
                if (jdata.gotoFirst()) {
                    o.setKundeid(jdata.getPropertyint("kundeid"));
                    return true;
                }
            }
            if (o.getEniroid() != null && o.getEniroid().length() != 0) {
                jdata.query("select kundeid from kunde where eniroid = '" + escapeSqlString(o.getEniroid()) + "'");
                if (jdata.gotoFirst()) {
                    o.setKundeid(jdata.getPropertyint("kundeid"));
                    return true;
                }
            }
            if (o.getKildeid() == null || o.getKildeid().length() == 0) {
                return false;
            }
            jdata.query("select kundeid from kunde where kildeid = '" + escapeSqlString(o.getKildeid()) + "'");
            if (jdata.gotoFirst()) {
                o.setKundeid(jdata.getPropertyint("kundeid"));
                return true;
            }
        } finally {
            jdata.close();
        }
        return false;
    }

    public static boolean isKundeFakturaGebyr(int kundeid) {
        jData jdata = new jData();
        try {
            // True only when the customer row exists and has fakturagebyr=1; a missing customer
            // gives false.
            jdata.query("select kundeid from kunde where fakturagebyr=1 and kundeid=" + kundeid);

            if (jdata.gotoFirst()) {
                return true;
            }
        } finally {
            jdata.close();
        }
        return false;
    }

    /**
     * Returns is the givven fakturo object is a gebyr faktura
     *
     * @param kundeid kundeid for hode
     * @param belop
     * @param hode_fakturagebyr
     * @return true if it is a gebyrfaktura
     */
    public static boolean isFakturaGebyr(int kundeid, BigDecimal belop, boolean hode_fakturagebyr) {
        // Only headers flagged for a fee can be fee invoices. A zero or negative amount is never
        // one; with gebyrgrense 0 any positive amount qualifies, otherwise the amount must lie
        // strictly below the limit. For example, with a limit of 500, an amount of 300 is a fee
        // invoice and an amount of 500 is not.
        if (hode_fakturagebyr) {
            BigDecimal max = Workbench.getFirma().getGebyrgrense();
            System.out.println("erstatte alt med return belop.signum()==1 && max.compareTo(belop) > 0?: " + (belop.signum() == 1 && max.compareTo(belop) > 0));
            if (belop.compareTo(BigDecimal.ZERO) == 0) {
                return false;
            }
            if (belop.compareTo(BigDecimal.ZERO) != -1) {
                if (max.compareTo(BigDecimal.ZERO) != 0) {
                    if (belop.compareTo(max) == -1) {
                        return true;
                    } else {
                        return false;
                    }
                } else {
                    return true;
                }
            } else {
                return false;
            }

        }
        return false;
    }

    public static String getSelgerid(int kundeid) {
        String navn = null;
        jData jdata = new jData();
        try {
            // Returns selgerid, or null when no kunde row exists.
            jdata.query("select selgerid from kunde where kundeid = " + kundeid);
            if (jdata.gotoFirst()) {
                navn = jdata.getPropertyString("selgerid");
            }
        } finally {
            jdata.close();
        }
        return navn;
    }

    public static String getKundEanNr(int kundeid) {
        String navn = null;
        jData jdata = new jData();
        try {
            // Returns eannr, or null when no kunde row exists.
            jdata.query("select eannr from kunde where kundeid = " + kundeid);
            if (jdata.gotoFirst()) {
                navn = jdata.getPropertyString("eannr");
            }
        } finally {
            jdata.close();
        }
        return navn;
    }

    /**
     * Fetches the E-mail of a customer by the key kundeid
     *
     * @param kundeid
     * @return
     */
    public static String getEmail(int kundeid) {
        jData sql = new jData();
        try {
            StringBuffer query = new StringBuffer(100);
            query.append("SELECT EMAIL FROM kunde WHERE kundeid = ");
            query.append(kundeid);
            // Reads by column index 1, the only selected column; null when no row exists.
            sql.query(query.toString());
            if (!sql.gotoFirst()) {
                return null;
            }
            return sql.getPropertyString(1);
        } finally {
            sql.close();
        }
    }

    public static String getValutaIDfromKunde(int kundeid) {
        // NOK is used only when no kunde row exists; an existing row's valutaid is returned as
        // stored.
        String navn = "NOK";
        jData jdata = new jData();
        try {
            jdata.query("select valutaid from kunde where kundeid = " + kundeid);
            if (jdata.gotoFirst()) {
                navn = jdata.getPropertyString("valutaid");
            }
        } finally {
            jdata.close();
        }
        return navn;
    }

    public static String getKundEditLokasjon(int kundeid) {
        String navn = null;
        jData jdata = new jData();
        try {
            // Returns edilokasjon, or null when no kunde row exists.
            jdata.query("select edilokasjon from kunde where kundeid = " + kundeid);
            if (jdata.gotoFirst()) {
                navn = jdata.getPropertyString("edilokasjon");
            }
        } finally {
            jdata.close();
        }
        return navn;
    }

    public static BigDecimal getLeveandorSaldo(int leverandorid) {
        // Supplier balance, reskontrotype 1, up to the period that DateUtil derives from today.
        String periode = DateUtil.getPeriode(new java.util.Date());
        return getReskontroSaldo(leverandorid, 1, periode);
    }

    public static BigDecimal getKundeSaldo(int kundeid) {
        // Customer balance, reskontrotype 0, up to the current period.
        String periode = DateUtil.getPeriode(new java.util.Date());
        return getReskontroSaldo(kundeid, 0, periode);
    }

    /**
     * Beregner saldo i reskontroen på valgt reskonr.
     *
     * @param reskonr
     * @param reskontrotype (1=leverandør,0=kunde)
     * @return
     */
    public static BigDecimal getReskontroSaldo(int reskonr, int reskontrotype) {
        // Same sum as the three-argument overload, using the period of today's date.
        String periode = DateUtil.getPeriode(new java.util.Date());
        return getReskontroSaldo(reskonr, reskontrotype, periode);
    }

    /**
     * Beregner saldo i reskontroen på valgt reskonr
     *
     * @param reskonr
     * @param reskontrotype
     * @param prPeriode
     * @return
     */
    public static BigDecimal getReskontroSaldo(int reskonr, int reskontrotype, String prPeriode) {

        jData jdata = new jData();
        BigDecimal retur = BigDecimal.ZERO;
        // Sums belop for the account and type over entries whose foring is up to and including
        // prPeriode. reskonr is quoted in the SQL but prPeriode is inserted unquoted, so the text
        // it holds must be valid SQL at that position.
        String read = "SELECT sum(belop) sum FROM reskontroposter " + " WHERE reskontronr = '" + reskonr + "' " + " AND foring <= " + prPeriode
                + " AND reskontrotype=" + reskontrotype;
        try {
            jdata.query(read);
            // SUM over no rows returns NULL; the null check keeps the result at ZERO in that case.
            if (jdata.gotoFirst() && jdata.getPropertyString("sum") != null) {
                retur = jdata.getPropertyBigDecimalNotNull("sum");
            }
        } finally {
            jdata.close();
        }
        return retur;
    }

    /**
     * Sums the unpaid entries on the given reskonr that are due on or before now.
     *
     * @param reskonr
     * @param reskontrotype
     * @return
     */
    public static BigDecimal getForfaltReskontroSaldo(int reskonr, int reskontrotype) {

        jData jdata = new jData();
        BigDecimal retur = BigDecimal.ZERO;
        // Counts only unpaid entries (betalt=0) whose forfallsdato is not later than the database
        // clock's now(), so the result depends on the server's time, not the client's.
        String read = "SELECT sum(belop) sum FROM reskontroposter " + " WHERE reskontronr = '" + reskonr + "' " + " AND forfallsdato <= now()"
                + " AND reskontrotype=" + reskontrotype + " and betalt=0";
        try {
            jdata.query(read);
            if (jdata.gotoFirst() && jdata.getPropertyString("sum") != null) {
                retur = jdata.getPropertyBigDecimalNotNull("sum");
            }
        } finally {
            jdata.close();
        }
        return retur;
    }

    /**
     * Updates all customers
     */
    public static void updateSaldoOnAllCustomers() {
        jData jdata = new jData();
        try {
            String periode = DateUtil.getPeriode(new java.util.Date());

            // One correlated UPDATE recomputes SALDO for every customer by the same rule as
            // getReskontroSaldo with type 0; a customer with no entries gets NULL, because the
            // subquery's SUM has no rows to add.
            jdata.queryUpdateIntNoWarning("UPDATE kunde set SALDO=(SELECT sum(reskontroposter.belop) sum FROM reskontroposter "
                    + " WHERE reskontroposter.reskontronr = kunde.kundeid "
                    + " AND reskontroposter.foring <= " + periode + " AND reskontroposter.reskontrotype=0)");
        } finally {
            jdata.close();
        }
    }

    /**
     * Updates all suppliers
     */
    public static void updateSaldoOnAllLeverandorer() {
        jData jdata = new jData();
        try {
            String periode = DateUtil.getPeriode(new java.util.Date());

            // Supplier version of the bulk update: type 1, with entries joined on leverandorid.
            jdata.queryUpdateIntNoWarning("UPDATE leverandor set SALDO=(SELECT sum(reskontroposter.belop) sum FROM reskontroposter "
                    + " WHERE reskontroposter.reskontronr = leverandor.leverandorid "
                    + " AND reskontroposter.foring <= " + periode + " AND reskontroposter.reskontrotype=1)");
        } finally {
            jdata.close();
        }
    }

    /**
     * updates the balance on the given customer
     *
     * @param custid
     */
    public static void updateSaldoOnCustomer(int custid) {
        // The balance is computed first on getKundeSaldo's own connection; the stored value is
        // read only to print a line when the two differ, and the new value is then written in
        // either case.
        BigDecimal saldo = getKundeSaldo(custid);
        jData jdata = new jData();
        try {
            jdata.query("select saldo from kunde where kundeid = " + custid);
            jdata.gotoFirst();
            if(saldo.compareTo(jdata.getPropertyBigDecimalNotNull("saldo"))!=0){
                System.out.println("kundeid: " + custid + " " + saldo + " - " + jdata.getPropertyBigDecimal("saldo"));
            }
            jdata.queryUpdateIntNoWarning("UPDATE kunde SET SALDO=" + saldo + " WHERE (KUNDEID=" + custid + ")");
        } finally {
            jdata.close();
        }
    }

    /**
     * updates the balance on the given supplier
     *
     * @param levid
     */
    public static void updateSaldoOnLeverandor(int levid) {
        BigDecimal saldo = getLeveandorSaldo(levid);
        jData jdata = new jData();
        try {
            jdata.queryUpdateIntNoWarning("UPDATE leverandor SET SALDO=" + saldo + " WHERE (LEVERANDORID=" + levid + ")");
        } finally {
            jdata.close();
        }
    }

    public static void updateSaldoOnCustomer(kundeObject c) {
        BigDecimal saldo = getKundeSaldo(c.getKundeid());
        // Only the in-memory object changes; nothing is written to the kunde table.
        c.setSaldo(saldo);
    }

    /**
     * Updates all customers by a progressdialog
     */
    public static void updateSaldoOnAllCustomersWithProgress() {
        // The dialog runs the runnable below as its task; the work itself is the single bulk
        // UPDATE.
        ZProgressDialog progressDialog = MessageBox.createProgressBar(Workbench.getMainFrame(), "Oppdaterer saldo");
        progressDialog.addTask(new updateSaldoOnAllCustomersRunnable(progressDialog));
        progressDialog.showDialog();
    }

    /**
     * Progress task that sets a fixed text and runs the customer bulk update; as the work is one
     * statement, it reports no intermediate progress.
     */
    private static class updateSaldoOnAllCustomersRunnable extends ProgressRunnable {

        public updateSaldoOnAllCustomersRunnable(ZProgressDialog dialog) {
            super(new ProgressWorker[]{dialog});
        }

        @Override
        public void run() {
            setProgressText("Kalkulerer...");

            updateSaldoOnAllCustomers();

        }
    }

    /**
     * Updates all suppliers by a progressdialog
     */
    public static void updateSaldoOnAllLeverandorerWithProgress() {
        ZProgressDialog progressDialog = MessageBox.createProgressBar(Workbench.getMainFrame(), "Oppdaterer saldo");
        progressDialog.addTask(new updateSaldoOnAllLeverandorerRunnable(progressDialog));
        progressDialog.showDialog();
    }

    /**
     * Supplier counterpart of the customer progress task, running updateSaldoOnAllLeverandorer.
     */
    private static class updateSaldoOnAllLeverandorerRunnable extends ProgressRunnable {

        public updateSaldoOnAllLeverandorerRunnable(ZProgressDialog dialog) {
            super(new ProgressWorker[]{dialog});
        }

        @Override
        public void run() {
            setProgressText("Kalkulerer...");

            updateSaldoOnAllLeverandorer();

        }
    }

    public static kontaktpersObject getDefaultKontaktperson(int kundeid) {
        // The contact person flagged standard=1 for the customer, as returned by
        // EntityService.getFirst.
        return EntityService.getFirst(kontaktpersObject.class, "kundeid=" + kundeid + " and standard=1");
    }

    public static String getKundensRef(int kundeid) {
        String retur = "";
        jData jdata = new jData();
        try {
            // Standard contacts sort first and ties go to the lowest kontaktpersid, so a customer
            // without a standard contact still yields a name; an empty string means the customer
            // has no contacts.
            jdata.query("SELECT navn FROM kontaktpers WHERE kundeid=" + kundeid + " ORDER BY standard DESC, kontaktpersid", 1);
            if (jdata.gotoFirst()) {
                retur = jdata.getPropertyString("navn");
            }
        } finally {
            jdata.close();
        }
        return retur;
    }

    public static String getKundensRefEmail(int kundeid) {
        String retur = "";
        jData jdata = new jData();
        try {
            // Same ordering as getKundensRef, so name, email, mobile and phone come from the same
            // contact.
            jdata.query("SELECT email FROM kontaktpers WHERE kundeid=" + kundeid + " ORDER BY standard DESC, kontaktpersid", 1);
            if (jdata.gotoFirst()) {
                retur = jdata.getPropertyString("email");
            }
        } finally {
            jdata.close();
        }
        return retur;
    }

    public static String getKundensRefMobil(int kundeid) {
        String retur = "";
        jData jdata = new jData();
        try {
            // Mobile number of the same first-ranked contact, or an empty string.
            jdata.query("SELECT mobilnr FROM kontaktpers WHERE kundeid=" + kundeid + " ORDER BY standard DESC, kontaktpersid", 1);
            if (jdata.gotoFirst()) {
                retur = jdata.getPropertyString("mobilnr");
            }
        } finally {
            jdata.close();
        }
        return retur;
    }

    public static String getKundensRefTelefon(int kundeid) {
        String retur = "";
        jData jdata = new jData();
        try {
            // Phone number of the same first-ranked contact, or an empty string.
            jdata.query("SELECT telefon FROM kontaktpers WHERE kundeid=" + kundeid + " ORDER BY standard DESC, kontaktpersid", 1);
            if (jdata.gotoFirst()) {
                retur = jdata.getPropertyString("telefon");
            }
        } finally {
            jdata.close();
        }
        return retur;
    }

    public static String getOrganizationFromCustomer(int customerNumber) {
        jData sql = new jData();
        try {
            sql.query("select ORGNR from kunde where kundeid = " + customerNumber);
            if (sql.gotoFirst()) {
                // null is returned only when no kunde row exists; an existing row goes through
                // getPropertyNotNull.
                return sql.getPropertyNotNull("ORGNR");
            }
        } finally {
            sql.close();
        }
        return null;
    }

    /**
     * Throws NotFoundException when no kunde row exists, whereas getPakketypeForKunde returns 0
     * for the same column.
     */
    public static int getPackageLabelType(int customerNumber) throws NotFoundException {
        jData sql = new jData();
        try {
            sql.query("select PAKKEKODEID from kunde where kundeid = " + customerNumber);
            if (sql.gotoFirst()) {
                return sql.getPropertyint("PAKKEKODEID");
            }
        } finally {
            sql.close();
        }
        throw new NotFoundException("Kunde finnes ikke!");
    }

    public static int getKundeidFromName(String navn) {
        try (jData sql = new jData()) {
            // Exact name match through a prepared statement; -1 means either no match or an
            // SQLException, which is logged under the sql logger.
            String query = "select kundeid from kunde where navn = ? limit 1";
            Object[] params = {navn};
            ResultSet rs = sql.queryPreparedStatment(query, params);
            if (rs.first()) {
                return rs.getInt("kundeid");
            }
        } catch (SQLException ex) {
            Logger.getLogger("sql").log(Level.SEVERE, null, ex);
        }
        return -1;
    }

    public static int getLevAdrForkunde(int kundeid) {
        int retur = 0;
        jData jdata = new jData();
        try {
            // Id of the customer's standard delivery address, or 0 when none is flagged.
            jdata.query("SELECT leveringsadrid FROM leveringsadr where kundeid = " + kundeid + " and standard = 1", 1);
            if (jdata.gotoFirst()) {
                retur = jdata.getPropertyint("leveringsadrid");
            }
        } finally {
            jdata.close();
        }
        return retur;
    }

    public static void setCreditAmount(int kundeid, BigDecimal amount) {

        jData jdata = new jData();
        try {
            // A kundeid with no row simply updates nothing, so the call gives no sign that the
            // customer does not exist.
            jdata.queryUpdateIntNoWarning("UPDATE kunde SET kredittbelop=" + amount + " WHERE ("
                    + "kundeid" + "=" + kundeid + ")");

        } finally {
            jdata.close();
        }
    }

    public static BigDecimal getCreditAmount(int kundeid) {
        BigDecimal retur = BigDecimal.ZERO;
        jData jdata = new jData();
        try {
            // Returns kredittbelop, or ZERO when no kunde row exists.
            jdata.query("SELECT kredittbelop FROM kunde WHERE kundeid=" + kundeid, 1);
            if (jdata.gotoFirst()) {
                retur = jdata.getPropertyBigDecimalNotNull("kredittbelop");
            }
        } finally {
            jdata.close();
        }
        return retur;
    }

    public static void setLastCreditCheckDate(int kundeid, java.util.Date lastCheckDate) {

        jData jdata = new jData();
        try {
            // java.sql.Date prints as yyyy-mm-dd, so only the date part is stored and the time of
            // day is dropped; lastCheckDate must not be null.
            jdata.queryUpdateIntNoWarning("UPDATE kunde SET kredittsjekkdato='" + new java.sql.Date(lastCheckDate.getTime()) + "' WHERE ("
                    + "kundeid" + "=" + kundeid + ")");

        } finally {
            jdata.close();
        }
    }

    public static java.util.Date getLastCreditCheckDate(int kundeid) throws NullPointerException {
        java.util.Date retur = null;
        jData jdata = new jData();
        try {
            // Returns kredittsjekkdato, or null when no kunde row exists.
            jdata.query("SELECT kredittsjekkdato FROM kunde WHERE kundeid=" + kundeid, 1);
            if (jdata.gotoFirst()) {
                retur = jdata.getPropertyDate("kredittsjekkdato");
            }
        } finally {
            jdata.close();
        }
        return retur;
    }

    public static void setCreditCheck(int kundeid, boolean check) {
        jData jdata = new jData();
        try {
            // The boolean is written as the literal true or false, which MySQL stores as 1 or 0.
            jdata.queryUpdateIntNoWarning("UPDATE kunde SET kredittsjekk=" + check + " WHERE ("
                    + "kundeid" + "=" + kundeid + ")");

        } finally {
            jdata.close();
        }
    }

    public static boolean getCreditCheck(int kundeid) {
        boolean retur = false;
        jData jdata = new jData();
        try {
            jdata.query("SELECT kredittsjekk FROM kunde WHERE kundeid=" + kundeid, 1);
            if (jdata.gotoFirst()) {
                // Any non-zero value counts as enabled; a missing customer gives false.
                retur = jdata.getPropertyint("kredittsjekk") != 0;
            }
        } finally {
            jdata.close();
        }
        return retur;
    }

    public static boolean getCreditCheckForBetalingsmaate(int betalingsmateid) {
        boolean retur = false;
        jData jdata = new jData();
        try {
            jdata.query("SELECT kreditkontroll FROM betalingsmate WHERE betalingsmateid=" + betalingsmateid, 1);
            if (jdata.gotoFirst()) {
                // Any non-zero kreditkontroll counts as enabled for the payment method; a missing
                // method gives false.
                retur = jdata.getPropertyint("kreditkontroll") != 0;
            }
        } finally {
            jdata.close();
        }
        return retur;
    }

    public static int getPakketypeForKunde(int kundeid) {
        jData jdata = new jData();
        int pakketype = 0;
        try {
            // Same column as getPackageLabelType, but a missing customer gives 0 here instead of
            // an exception.
            jdata.query("select pakkekodeid from kunde where kundeid=" + kundeid);

            if (jdata.gotoFirst()) {
                pakketype = jdata.getPropertyint("pakkekodeid");
            }
        } finally {
            jdata.close();
        }
        return pakketype;
    }

    public static int getKundebetbet(int reskoid) {
        jData jdata = new jData();
        int betbet = -1;
        try {
            // The argument is used as kundeid; -1 is returned when no row exists.
            jdata.query("SELECT betalingsbetid FROM kunde  where kundeid=" + reskoid);

            if (jdata.gotoFirst()) {
                betbet = jdata.getPropertyint("betalingsbetid");
            }
        } finally {
            jdata.close();
        }
        return betbet;
    }

    public static void main(String[] args) {
        System.out.println("abc".replaceAll("[^0-9]", "").isEmpty());
    }

    public static kundeObject getKundeByEdiLokasjon(String storeId) {
        kundeObject k = null;
        DBService<kundeObject> s = new DBService<> (kundeObject.class);
        // The EDI location is escaped and set as a persistent filter on DBService; the first
        // object of the result is returned, or null when nothing matched.
        s.addPersistentWhere("kunde.edilokasjon='"+escapeSqlString(storeId)+"'");
        List<kundeObject> result = s.getResult();
        if(result != null && !result.isEmpty()){
            return result.get(0);
        }
        return k;
    }

    /**
     * The customer whose eannr is the given id (the SAF-T customer id of imported customers), or
     * null if none has it.
     */
    public static kundeObject getKundeidFromEeannr(String eannr) {
        jData jdata = new jData();
        try {
            // Looks up the id through a prepared statement and then loads the full object with
            // getKunde, which may itself return null. An SQLException is logged and also gives
            // null.
            jdata.queryPreparedStatment("select kundeid from kunde where eannr = ?", new Object[] { eannr });
            if (jdata.gotoFirst()) {
                return getKunde(jdata.getPropertyint("kundeid"));
            }
        } catch (SQLException ex) {
            Logger.getLogger(KundeUtils.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            jdata.close();
        }
        return null;
    }
}
