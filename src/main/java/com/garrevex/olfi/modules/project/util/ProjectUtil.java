/*
 * Static helpers that read project data from the database through jData queries built as SQL text
 * and through DBService or DatabaseService, returning flags, ids, counts, amounts, sub-project
 * lists and key-number rows. The central piece is the project head: a hode row with ORDRETYPEID
 * 20000 and FAKTURATYPE 'P'. findProjectHeadId looks it up, and getOrderObjectForProject loads it
 * or creates it under a class-wide lock. getSubProjectKeyNumberRowForProject fills an SQL file
 * with the project id and the sub-project list from getSubProjectsString, then sums the returned
 * rows into a SubProjectKeyNumberRow. Each method opens its own jData and closes it in a finally
 * block, and the class keeps no fields, so calls can come in any order.
 */
package com.garrevex.olfi.modules.project.util;

import com.garrevex.core.Workbench;
import com.garrevex.core.config.ResourceManager;
import com.garrevex.dataObjects.hodeObject;
import com.garrevex.dataObjects.innkjopstathodeObject;
import com.garrevex.dataObjects.linjeObject;
import com.garrevex.dataObjects.prosjektObject;
import com.garrevex.dataObjects.stathodeObject;
import com.garrevex.dataObjects.utils.ModelList;
import com.garrevex.dataObjects.utils.ModelObject;
import com.garrevex.db.DBService;
import com.garrevex.db.DatabaseService;
import com.garrevex.db.DatabaseServiceImplementation;
import com.garrevex.db.jData;
import com.garrevex.olfi.modules.lager.lager;
import com.garrevex.olfi.modules.ordre.OrdreDAO;
import com.garrevex.olfi.modules.project.gui.subforms.SubProjectKeyNumberRow;
import com.garrevex.olfi.modules.regnskap.DBDGUtil;

import java.lang.reflect.InvocationTargetException;
import java.math.BigDecimal;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.commons.lang.StringEscapeUtils;

/**
 * Holds only static methods and no fields; the one shared thing is the ProjectUtil.class monitor
 * used while creating a project head.
 */
public class ProjectUtil {


    /**
     * Returns true when at least one prosjekt row has exactly this id; escapeSql doubles single
     * quotes before the id goes into the literal.
     */
    public static boolean doProsjektExsist(String prosjektid) {
        jData d = new jData();
        try {
            d.query("SELECT PROSJEKTID FROM prosjekt WHERE PROSJEKTID = '" + StringEscapeUtils.escapeSql(prosjektid) + "'");
            // gotoFirst returning false means the query gave no row; the finally block still
            // closes the jData after either return.
            if (!d.gotoFirst()) {
                return false;
            }
            return true;
        } finally {
            d.close();
        }
    }

    /**
     * Returns kontraktstype as an int, or 0 for a null or empty id, an unknown project or a null
     * column, so 0 cannot tell "no contract type" from "no project".
     */
    public static int getprojectType(String prosjektid) {
        if (prosjektid == null || prosjektid.length() == 0) {
            return 0;
        }
        jData d = new jData();
        try {
            // The "is not null" filter turns a null kontraktstype into "no row", so getPropertyint
            // is never reached for a null value.
            d.query("SELECT kontraktstype FROM prosjekt WHERE PROSJEKTID = '" + StringEscapeUtils.escapeSql(prosjektid) + "' and kontraktstype is not null");
            if (!d.gotoFirst()) {
                return 0;
            }
            return d.getPropertyint("kontraktstype");
        } finally {
            d.close();
        }
    }

    /**
     * True only when the project exists and TILBUD is 1; an unknown id gives false.
     */
    public static boolean isProjectTilbud(String prosjektid) {
        jData d = new jData();
        try {
            d.query("SELECT PROSJEKTID FROM prosjekt WHERE PROSJEKTID = '" + StringEscapeUtils.escapeSql(prosjektid) + "' and prosjekt.TILBUD=1");
            if (!d.gotoFirst()) {
                return false;
            }
            return true;
        } finally {
            d.close();
        }
    }

    /**
     * True only when the project exists and PASSIV is 0, so an unknown id reads as not active,
     * which getSubProjectKeyNumberRowForProject then reports as passive.
     */
    public static boolean isProjectActive(String prosjektid) {
        jData d = new jData();
        try {
            d.query("SELECT PROSJEKTID FROM prosjekt WHERE PROSJEKTID = '" + StringEscapeUtils.escapeSql(prosjektid) + "' and prosjekt.PASSIV=0");
            if (!d.gotoFirst()) {
                return false;
            }
            return true;
        } finally {
            d.close();
        }
    }

    /**
     * True only when the project exists and ASSET_USE_DIMENSJON is 1; any other value or a missing
     * row gives false.
     */
    public static boolean isProjectAssetDimensjion(String prosjektid) {
        jData d = new jData();
        try {
            d.query("SELECT ASSET_USE_DIMENSJON FROM prosjekt WHERE PROSJEKTID = '" + StringEscapeUtils.escapeSql(prosjektid) + "' and prosjekt.ASSET_USE_DIMENSJON=1");
            if (!d.gotoFirst()) {
                return false;
            }
            return true;
        } finally {
            d.close();
        }
    }

    /**
     * Changes the given object in place, setting it passive with today's date as end date, and
     * saves it through DBService; it returns true in every case without reading what lagre
     * reports.
     */
    public static boolean closeProject(prosjektObject v) {
        v.setPassiv(true);
        v.setSluttdato(new Date());
        DBService s = new DBService(prosjektObject.class);
        s.lagre(v);
        return true;
    }

    /**
     * Delegates with the project's id and create set to true, so the project head may be inserted
     * as a side effect.
     */
    public static OrdreDAO getOrderObjectForProject(prosjektObject v) {
        return getOrderObjectForProject(v.getProsjektid());
    }

    /**
     * Delegates with create set to true; see the three-argument overload for the lock and the
     * checks.
     */
    public static OrdreDAO getOrderObjectForProject(String prosjektid) {
        return getOrderObjectForProject(prosjektid, true);
    }

    /**
     * Takes the first project head row found and returns its hodeid, or 0 when none exists; unlike
     * findProjectHeadId it neither checks for a second row nor throws.
     */
    public static int getHodeidForProject(String prosjektid) {
        jData d = new jData();
        try {
            d.query("select hodeid from hode where hode.ORDRETYPEID=20000 and hode.FAKTURATYPE ='P' and hode.PROSJEKTID='" + StringEscapeUtils.escapeSql(prosjektid) + "'");
            if (!d.gotoFirst()) {
                return 0;
            }
            return d.getPropertyint("hodeid");
        } finally {
            d.close();
        }
    }

    /**
     * Reads avdelingid from the same project head query; returns null when no head exists.
     */
    public static String getAvdelingidForProject(String prosjektid) {
        jData d = new jData();
        try {
            d.query("select avdelingid from hode where hode.ORDRETYPEID=20000 and hode.FAKTURATYPE ='P' and hode.PROSJEKTID='" + StringEscapeUtils.escapeSql(prosjektid) + "'");
            if (!d.gotoFirst()) {
                return null;
            }
            return d.getPropertyString("avdelingid");
        } finally {
            d.close();
        }
    }

    /**
     * Reads kundeid from the project head; 0 when no head exists or the column value is 0.
     */
    public static int getKundeidForProject(String prosjektid) {
        jData d = new jData();
        try {
            d.query("select kundeid from hode where hode.ORDRETYPEID=20000 and hode.FAKTURATYPE ='P' and hode.PROSJEKTID='" + StringEscapeUtils.escapeSql(prosjektid) + "'");
            if (!d.gotoFirst()) {
                return 0;
            }
            return d.getPropertyint("kundeid");
        } finally {
            d.close();
        }
    }

    /**
     * Looks the head up first; if none exists and create is true, it creates one under the class
     * lock, sets PROSJEKTID again by direct UPDATE and re-reads it to confirm. With create false
     * and no head, it returns null. A head that exists but cannot be loaded, a failed save or a
     * mismatch on re-read throws IllegalStateException, and a blank id throws
     * IllegalArgumentException from findProjectHeadId.
     */
    public static OrdreDAO getOrderObjectForProject(String prosjektid, boolean create) {
        Integer hodeid = findProjectHeadId(prosjektid);
        if (hodeid == null && create) {
            // A Java monitor on the class object, so this serialises creation among threads of
            // this JVM only.
            synchronized (ProjectUtil.class) {
                // Look again under the lock so only one project head gets created
                hodeid = findProjectHeadId(prosjektid);
                // Another thread created the head between the first lookup and taking the lock;
                // that head is loaded and returned instead of adding a second one.
                if (hodeid != null) {
                    OrdreDAO x = new OrdreDAO();
                    if (!x.hente(ModelObject.DATA_EQUAL, hodeid)) {
                        throw new IllegalStateException("Kunne ikke hente prosjekthode " + hodeid + " for " + prosjektid);
                    }
                    return x;
                }

                // ny() prepares an empty head, which is then given order type 20000, invoice type
                // "P" and the project id, the exact values findProjectHeadId later requires.
                OrdreDAO x = new OrdreDAO();
                x.ny();
                x.getHodeModel().setOrdretypeid(20000);
                x.getHodeModel().setFakturatype("P");
                x.getHodeModel().setProsjektid(prosjektid);
                // The save must report success and leave a dbkey on the model; otherwise no
                // half-made DAO is returned.
                if (!x.lagre(x.getHodeModel()) || x.getHodeModel().getDbkey() == null) {
                    throw new IllegalStateException("Kunne ikke opprette prosjekthode for " + prosjektid);
                }

                // Writes PROSJEKTID once more straight onto the saved row, keyed by its HODEID and
                // limited to one row, so the lookup below can find the head by that column.
                jData d = new jData();
                try {
                    String escapedProject = StringEscapeUtils.escapeSql(prosjektid);
                    d.queryUpdateInt("UPDATE hode SET PROSJEKTID='" + escapedProject + "' WHERE HODEID=" + x.getHodeModel().getHodeid() + " LIMIT 1");
                } finally {
                    if (d != null) {
                        d.close();
                    }
                }

                // Re-reads through the same lookup used by callers; savedHodeid is unboxed for the
                // != test, so values are compared. Two heads for the project would already make
                // findProjectHeadId throw here.
                Integer savedHodeid = findProjectHeadId(prosjektid);
                if (savedHodeid == null || savedHodeid != x.getHodeModel().getHodeid()) {
                    throw new IllegalStateException("Prosjekthode ble ikke lagret riktig for " + prosjektid);
                }
                return x;
            }
        }


        // Reached with null only when create is false, because with create true the locked block
        // above always returns or throws.
        if (hodeid == null) {
            return null;
        }
        OrdreDAO x = new OrdreDAO();

        // DATA_EQUAL with the hodeid loads that single head into the DAO; a false result means it
        // could not be read.
        if (!x.hente(ModelObject.DATA_EQUAL, hodeid)) {
            throw new IllegalStateException("Kunne ikke hente prosjekthode " + hodeid + " for " + prosjektid);
        }
        return x;
    }

    /**
     * Returns the HODEID of the project's head, null when there is none, and throws on a blank id,
     * on a query failure, on two heads, or on a head whose FAKTURATYPE is not "P".
     */
    private static Integer findProjectHeadId(String prosjektid) {
        if (prosjektid == null || prosjektid.trim().length() == 0) {
            throw new IllegalArgumentException("Prosjektnummer mangler");
        }

        try {
            jData d = new jData();
            try {
                // Only ORDRETYPEID and PROSJEKTID filter the rows, so a head with another invoice
                // type is reported as an error rather than skipped; LIMIT 2 fetches just enough
                // rows to detect a duplicate.
                String sql = "SELECT HODEID, FAKTURATYPE FROM hode WHERE ORDRETYPEID=20000 " +
                        "AND PROSJEKTID='" + StringEscapeUtils.escapeSql(prosjektid) + "' LIMIT 2";
                // query returns false on failure, and the message carries jData's own error text.
                if (!d.query(sql)) {
                    throw new IllegalStateException("Kunne ikke slå opp prosjekthode for " + prosjektid + ": " + d.getError());
                }
                // Works on the raw ResultSet, whose cursor starts before the first row, so the
                // first next() moves onto row one.
                ResultSet rows = d.getResult();
                if (!rows.next()) {
                    return null;
                }

                // Both columns are read before the next call to next(), because that call moves
                // the cursor off this row.
                int hodeid = rows.getInt("HODEID");
                String fakturatype = rows.getString("FAKTURATYPE");
                // A second row means more than one head exists for the project.
                if (rows.next()) {
                    throw new IllegalStateException("Flere prosjekthoder finnes for " + prosjektid);
                }
                // The test ignores case, so "p" also passes; a null FAKTURATYPE fails it and
                // throws.
                if (!"P".equalsIgnoreCase(fakturatype)) {
                    throw new IllegalStateException("Uventet fakturatype på prosjekthode for " + prosjektid);
                }
                return hodeid;
            } finally {
                if (d != null) {
                    d.close();
                }
            }
        } catch (SQLException ex) {
            throw new IllegalStateException("Kunne ikke slå opp prosjekthode for " + prosjektid, ex);
        }
    }

    /**
     * Loads every innkjopstathode row for the project and copies the ModelList into a typed array;
     * no match gives a zero-length array.
     */
    public static innkjopstathodeObject[] getInnkjopStattHodeForProject(prosjektObject v) {
        DBService s = new DBService(innkjopstathodeObject.class);
        s.addPersistentWhere("prosjektid", v.getProsjektid(), "=");
        ModelList l = s.getAll(false, 0);
        innkjopstathodeObject[] stat = new innkjopstathodeObject[l.getAntLinjer()];
        for (int i = 0; i < l.getAntLinjer(); i++) {
            stat[i] = (innkjopstathodeObject) l.getLinje(i);
        }
        return stat;
    }

    /**
     * tillegg selects prosjektordre 0 and false selects prosjektordre 1, so
     * getStattHodeForProject(v, true) returns the heads stored with prosjektordre 0.
     */
    public static stathodeObject[] getStattHodeForProject(prosjektObject v, boolean tillegg) {
        int ix = 1;
        if (tillegg) {
            ix = 0;
        }
        DBService s = new DBService(stathodeObject.class);
        s.addPersistentWhere("prosjektid", v.getProsjektid(), "=");
        s.addPersistentWhere("prosjektordre", ix, "=");
        ModelList l = s.getAll(false, 0);
        stathodeObject[] stat = new stathodeObject[l.getAntLinjer()];
        for (int i = 0; i < l.getAntLinjer(); i++) {
            stat[i] = (stathodeObject) l.getLinje(i);
        }
        return stat;
    }

    /**
     * Same pattern as getStattHodeForProject on hode rows, with ordretypeid fixed to 900 and
     * tillegg again mapping true to prosjektordre 0.
     */
    public static hodeObject[] getFakturaHodeForProject(prosjektObject v, boolean tillegg) {
        int ix = 1;
        if (tillegg) {
            ix = 0;
        }
        DBService s = new DBService(hodeObject.class);
        s.addPersistentWhere("prosjektid", v.getProsjektid(), "=");
        s.addPersistentWhere("ordretypeid", 900, "=");
        s.addPersistentWhere("prosjektordre", ix, "=");
        ModelList l = s.getAll(false, 0);
        hodeObject[] stat = new hodeObject[l.getAntLinjer()];
        for (int i = 0; i < l.getAntLinjer(); i++) {
            stat[i] = (hodeObject) l.getLinje(i);
        }
        return stat;
    }

    /**
     * The two conditions on ordretypeid bound it to below 900 and above 200, so heads of type 200
     * and 900 themselves are not returned.
     */
    public static hodeObject[] getOrdreHodeForProject(prosjektObject v) {
        DBService s = new DBService(hodeObject.class);
        s.addPersistentWhere("prosjektid", v.getProsjektid(), "=");
        s.addPersistentWhere("ordretypeid", 900, "<");
        s.addPersistentWhere("ordretypeid", 200, ">");

        ModelList l = s.getAll(false, 0);
        hodeObject[] stat = new hodeObject[l.getAntLinjer()];
        for (int i = 0; i < l.getAntLinjer(); i++) {
            stat[i] = (hodeObject) l.getLinje(i);
        }
        return stat;
    }

    /**
     * Counts projects with PASSIV 0; stays 0 if the query gives no row.
     */
    public static int getNumberOfActiveProjects() {
        int ret = 0;
        jData d = new jData();
        try {
            d.query("select count(prosjekt.prosjektid) as ant from prosjekt where prosjekt.PASSIV=0");
            if (d.gotoFirst()) {
                ret = d.getPropertyint("ant");
            }
        } finally {
            d.close();
        }
        return ret;
    }

    /**
     * Delegates with the project's id.
     */
    public static BigDecimal getInvoiceCountsForProject(prosjektObject v) {
        return getInvoiceCountsForProject(v.getProsjektid());
    }

    /**
     * Adds two counts of distinct stat heads joined on both STATHODEID and JOURNALNR, one matching
     * the project on the line and one on the head, then adds the order invoice count. UNION ALL
     * keeps both counts even when equal, so a head that matches both ways adds one to each, and
     * SUM adds them.
     */
    public static BigDecimal getInvoiceCountsForProject(String prosjektid) {

        BigDecimal retur = BigDecimal.ZERO;


        String sql = "SELECT SUM(ant) AS total_ant FROM ( SELECT COUNT(DISTINCT stathode.STATHODEID) AS ant " +
                " FROM statlinje, stathode " +
                " WHERE statlinje.STATHODEID = stathode.STATHODEID " +
                " AND stathode.JOURNALNR = statlinje.JOURNALNR " +
                " AND statlinje.prosjektid = '" + StringEscapeUtils.escapeSql(prosjektid) + "'" +
                " UNION ALL " +
                " SELECT COUNT(DISTINCT stathode.STATHODEID) AS ant " +
                " FROM statlinje, stathode " +
                " WHERE statlinje.STATHODEID = stathode.STATHODEID " +
                " AND stathode.JOURNALNR = statlinje.JOURNALNR " +
                " AND stathode.prosjektid = '" + StringEscapeUtils.escapeSql(prosjektid) + "'" +
                ") AS union_counts";

        jData jdata = new jData();
        try {
            jdata.query(sql);
            if (jdata.gotoFirst()) {
                retur = jdata.getPropertyBigDecimalNotNull("total_ant");
            }
        } finally {
            jdata.close();
        }
        // The count of ordinary invoice heads with lines on the project is added on top of the
        // stat head total.
        return retur.add(getOrdreFakturaCountsForProject(prosjektid));
    }

    /**
     * Returns one row: belop1 sums line amounts on heads with ordretypeid 900 to 1000 inclusive
     * and PROSJEKTORDRE 0, and belop is a subquery summing statlinje amounts for the project whose
     * stat head has PROSJEKTORDRE 0. The result is their sum.
     */
    public static BigDecimal getAdditionlInvoiceTotalsForProject(String prosjektid) {
        BigDecimal retur = BigDecimal.ZERO;
        String sql = " select sum(linje.belop)  as belop1 ," +
                " " +
                " (select sum(statlinje.belop) as belop " +
                "from statlinje,stathode " +
                "where  statlinje.prosjektid='" + StringEscapeUtils.escapeSql(prosjektid) + "' " +
                "and statlinje.JOURNALNR=stathode.JOURNALNR and statlinje.STATHODEID=stathode.STATHODEID and " +
                "stathode.PROSJEKTORDRE=0" +
                " )  as belop " +


                " from linje,hode "
                + "where linje.hodeid=hode.hodeid  and (hode.ordretypeid  between 900 "
                + "and 1000 ) and hode.PROSJEKTORDRE=0 and linje.prosjektid='" + StringEscapeUtils.escapeSql(prosjektid) + "' ";


        jData jdata = new jData();
        try {
            jdata.query(sql);
            if (jdata.gotoFirst()) {
                // Both columns are read through getPropertyBigDecimalNotNull and added; for
                // example belop 300 and belop1 200 give 500.
                retur = jdata.getPropertyBigDecimalNotNull("belop").add(jdata.getPropertyBigDecimalNotNull("belop1"));
            }
        } finally {
            jdata.close();
        }
        return retur;
    }

    /**
     * Sums posted amounts for the project on accounts whose report group's parent lies between 300
     * and 399 inclusive, and negates the sum. With tillegsfaktura false it also subtracts
     * getAdditionlInvoiceTotalsForProject: a posted sum of -1000 gives 1000, and with 200 in
     * additional invoices it gives 800.
     */
    public static BigDecimal getInvoiceTotalsForProject(String prosjektid, boolean tillegsfaktura) {
        BigDecimal retur = BigDecimal.ZERO;
        jData sql = new jData();
        try {
            sql.query("select sum(kontoposter.belop) as tot from kontoposter, konto,kontosort    "
                    + "where kontoposter.PROSJEKT='" + StringEscapeUtils.escapeSql(prosjektid) + "' and "
                    + "kontoposter.KONTOID = konto.kontoid and  konto.RAPPORTGRUPPEID=kontosort.KONTOSORTID   "
                    + "and kontosort.PARENT between 300 and 399 ");
            // A SUM without GROUP BY yields one row even when nothing matches, so the zero branch
            // is only hit when no row comes back at all.
            if (sql.gotoFirst()) {
                BigDecimal negate = sql.getPropertyBigDecimalNotNull("tot").negate();
                if (tillegsfaktura) {
                    return negate;
                } else {
                    negate = negate.subtract(getAdditionlInvoiceTotalsForProject(prosjektid));

                    return negate;
                }
            } else {
                return BigDecimal.ZERO;
            }
        } finally {
            sql.close();
        }
    }

    /**
     * Sums posted amounts for the project on accounts with resultatbalanse 2 and returns the sum
     * with its stored sign, not negated.
     */
    public static BigDecimal getProjectResult(String prosjektid) {
        BigDecimal retur = BigDecimal.ZERO;
        String sql = "SELECT\n" +
                "	sum( kontoposter.belop ) AS belop \n" +
                "FROM\n" +
                "	kontoposter\n" +
                "	INNER JOIN konto ON ( kontoposter.kontoid = konto.kontoid AND konto.resultatbalanse = 2 ) \n" +
                "WHERE\n" +
                "	kontoposter.PROSJEKT = '" + StringEscapeUtils.escapeSql(prosjektid) + "'";
        jData jdata = new jData();
        try {
            jdata.query(sql);
            if (jdata.gotoFirst()) {
                retur = jdata.getPropertyBigDecimalNotNull("belop");
            }
        } finally {
            jdata.close();
        }
        return retur;
    }

    /**
     * Counts distinct heads with ordretypeid 899 to 999 inclusive that have at least one line on
     * the project; the ORDER BY has no effect on the single count row.
     */
    private static BigDecimal getOrdreFakturaCountsForProject(String prosjektid) {
        BigDecimal retur = BigDecimal.ZERO;
        String sql = "select count( distinct hode.hodeid) as ant from linje,hode where linje.hodeid=hode.hodeid and (hode.ordretypeid  between 899 "
                + "and 999 ) and linje.prosjektid='" + StringEscapeUtils.escapeSql(prosjektid) + "' " + "order by hode.ordretypeid ";
        jData jdata = new jData();
        try {
            jdata.query(sql);
            if (jdata.gotoFirst()) {
                retur = jdata.getPropertyBigDecimalNotNull("ant");
            }
        } finally {
            jdata.close();
        }
        return retur;
    }

    /**
     * Counts distinct heads with ordretypeid 10000 to 10100 inclusive that carry lines on the
     * project.
     */
    public static BigDecimal getPurchaseCountsForProject(String prosjektid) {
        BigDecimal retur = BigDecimal.ZERO;
        String sql = "select count( distinct hode.hodeid) as ant from linje,hode where linje.hodeid=hode.hodeid and (hode.ordretypeid  between 10000 "
                + "and 10100 ) and linje.prosjektid='" + StringEscapeUtils.escapeSql(prosjektid) + "' " + "order by hode.ordretypeid ";
        jData jdata = new jData();
        try {
            jdata.query(sql);
            if (jdata.gotoFirst()) {
                retur = jdata.getPropertyBigDecimalNotNull("ant");
            }
        } finally {
            jdata.close();
        }
        return retur;
    }

    /**
     * Sums line amounts on heads with ordretypeid 10000 to 10100 inclusive for the project; the
     * result is the bare sum with no sign change.
     */
    public static BigDecimal getPurchaseTotalsForProject(prosjektObject v) {
        BigDecimal retur = BigDecimal.ZERO;

        String sql = "select sum(linje.belop) as belop from linje,hode where linje.hodeid=hode.hodeid and (hode.ordretypeid  between 10000 "
                + "and 10100 ) and linje.prosjektid='" + StringEscapeUtils.escapeSql(v.getProsjektid()) + "' " + "order by hode.ordretypeid ";
        jData jdata = new jData();
        try {
            jdata.query(sql);
            if (jdata.gotoFirst()) {
                retur = jdata.getPropertyBigDecimalNotNull("belop");
            }
        } finally {
            jdata.close();
        }
        return retur;
    }

    /**
     * Counts distinct heads with ordretypeid 99 to 899 inclusive that have lines on the project.
     */
    public static BigDecimal getOrdreCountsForProject(String prosjektid) {
        BigDecimal retur = BigDecimal.ZERO;
        String sql = "select count( distinct hode.hodeid) as ant from linje,hode where linje.hodeid=hode.hodeid and (hode.ordretypeid  between 99 "
                + "and 899 ) and linje.prosjektid='" + StringEscapeUtils.escapeSql(prosjektid) + "' " + "order by hode.ordretypeid ";
        jData jdata = new jData();
        try {
            jdata.query(sql);
            if (jdata.gotoFirst()) {
                retur = jdata.getPropertyBigDecimalNotNull("ant");
            }
        } finally {
            jdata.close();
        }
        return retur;
    }

    /**
     * The where text is passed unchanged to getAllFromWhere, so callers must supply a complete,
     * escaped condition.
     */
    public static List<prosjektObject> getProjects(String where) {
        DatabaseService<prosjektObject> projectService = new DatabaseServiceImplementation<>(prosjektObject.class);
        return projectService.getAllFromWhere(where);
    }

    /**
     * Sums line amounts on heads with ordretypeid 99 to 899 inclusive for the project.
     */
    public static BigDecimal getOrdreTotalsForProject(prosjektObject v) {
        BigDecimal retur = BigDecimal.ZERO;
        String sql = "select sum(linje.belop) as belop from linje,hode where linje.hodeid=hode.hodeid and (hode.ordretypeid  between 99 "
                + "and 899 ) and linje.prosjektid='" + StringEscapeUtils.escapeSql(v.getProsjektid()) + "' " + "order by hode.ordretypeid ";

        jData jdata = new jData();
        try {
            jdata.query(sql);
            if (jdata.gotoFirst()) {
                retur = jdata.getPropertyBigDecimalNotNull("belop");
            }
        } finally {
            jdata.close();
        }
        return retur;
    }

    /**
     * Adds two sums for the firm's innestaaende item number: stat lines on the project, and lines
     * on heads of order type 900; for example 150 and 50 give 200.
     */
    public static BigDecimal getInnestaaende(String prosjektid) {
        BigDecimal inn = BigDecimal.ZERO;
        jData jdata = new jData();
        try {
            jdata.query("select sum(belop) as belop from statlinje where vareid = '" + StringEscapeUtils.escapeSql(Workbench.getFirma().getInnestaaendevarenr()) + "' and prosjektid='" + StringEscapeUtils.escapeSql(prosjektid) + "'");
            if (jdata.gotoFirst()) {
                inn = inn.add(jdata.getPropertyBigDecimalNotNull("belop"));
            }
            // The same jData is reused for the second query, so the first row set has already been
            // read; one close in finally covers both.
            jdata.query("select sum(belop) as belop from linje,hode where linje.vareid = '" + StringEscapeUtils.escapeSql(Workbench.getFirma().getInnestaaendevarenr()) + "' and linje.prosjektid='" + StringEscapeUtils.escapeSql(prosjektid) + "' and hode.hodeid=linje.hodeid and hode.ordretypeid=900");
            if (jdata.gotoFirst()) {
                inn = inn.add(jdata.getPropertyBigDecimalNotNull("belop"));
            }
        } finally {
            jdata.close();
        }
        return inn;
    }

    /**
     * Finds lines on head hodeidX flagged PROSJEKTRES 1 that match l's item, project, section and
     * activity, and adds up the stock reserved against each one. Two such lines with 3 and 2
     * reserved give 5; no match gives zero.
     */
    public static BigDecimal getAntallReservertMotProsjekt(linjeObject l, int hodeidX) {
        jData d = new jData();
        try {
            BigDecimal ant = BigDecimal.ZERO;
            d.query("select linjeid,hodeid from linje where hodeid=" + hodeidX + " and PROSJEKTRES=1 and vareid='" + StringEscapeUtils.escapeSql(l.getVareid()) + "' and prosjektid='" + StringEscapeUtils.escapeSql(l.getProsjektid()) + "' and avsnittid='" + StringEscapeUtils.escapeSql(l.getAvsnittid()) + "' and aktivitetid='" + StringEscapeUtils.escapeSql(l.getAktivitetid()) + "'");
            if (d.gotoFirst()) {
                do {
                    int lid = d.getPropertyint("linjeid");
                    int hodeid = d.getPropertyint("hodeid");
                    // hodeid read from the row always equals hodeidX because of the WHERE clause;
                    // the lager call is made once per matching line.
                    ant = ant.add(lager.getAntallLagervarerReservertMotLinje(l.getVareid(), hodeid, lid));
                    System.out.println("Antall reservert lager: " + ant);
                } while (d.gotoNext());
                return ant;
            }
            return BigDecimal.ZERO;
        } finally {
            d.close();
        }
    }

    /**
     * Copies the main project's head onto subhode while keeping the sub head's own identity; the
     * main head is fetched with create true, so it may be created. subhode is changed in place and
     * is not saved here.
     */
    public static void copyDataFromMainProjectToSubProject(prosjektObject mainProject, hodeObject subhode) throws IllegalAccessException, InvocationTargetException {
        OrdreDAO mainDAO = ProjectUtil.getOrderObjectForProject(mainProject);
        hodeObject hodeModel = mainDAO.getHodeModel();
        // These values are captured first because copyProperties overwrites every property it can
        // copy, including id, project, order number and VAT code.
        int hodeid = subhode.getHodeid();
        String prosjektid = subhode.getProsjektid();
        int ordrenr = subhode.getOrdrenr();
        int momskode = subhode.getMomskode();
        // commons-beanutils takes the destination first, so data flows from the main head into
        // subhode.
        BeanUtils.copyProperties(subhode, hodeModel);
        subhode.setOrdrenr(ordrenr);
        subhode.setHodeid(hodeid);
        // The dbkey is rebuilt from the sub head's own id, so a later save targets the sub head
        // row and not the main one.
        subhode.setDbkey(hodeid + "");
        subhode.setProsjektid(prosjektid);
        subhode.setMomskode(momskode);
        // Sync flags and fremmedref are reset, not taken over from the main head.
        subhode.setSynket(false);
        subhode.setSynkes(false);
        subhode.setFremmedref(0);
    }

    /**
     * Returns PROSJEKTBELOP for the project, or zero when the project row does not exist.
     */
    public static BigDecimal getContractAmountForProject(String prosjektid) {
        jData d = new jData();
        try {
            d.query("select PROSJEKTBELOP from prosjekt where prosjektid='" + StringEscapeUtils.escapeSql(prosjektid) + "'");
            if (d.gotoFirst()) {
                return d.getPropertyBigDecimalNotNull("PROSJEKTBELOP");
            }
        } finally {
            d.close();
        }
        return BigDecimal.ZERO;
    }

    /**
     * Same lookup for BUD_KOST_SUB_LEVEL_TILLEGG; zero when the project is missing.
     */
    public static BigDecimal getContractAdditionCostAmountForProject(String prosjektid) {
        jData d = new jData();
        try {
            d.query("select BUD_KOST_SUB_LEVEL_TILLEGG from prosjekt where prosjektid='" + StringEscapeUtils.escapeSql(prosjektid) + "'");
            if (d.gotoFirst()) {
                return d.getPropertyBigDecimalNotNull("BUD_KOST_SUB_LEVEL_TILLEGG");
            }
        } finally {
            d.close();
        }
        return BigDecimal.ZERO;
    }

    /**
     * Same lookup for BUD_SALG_SUB_LEVEL_TILLEGG; zero when the project is missing.
     */
    public static BigDecimal getContractAdditionSalesAmountForProject(String prosjektid) {
        jData d = new jData();
        try {
            d.query("select BUD_SALG_SUB_LEVEL_TILLEGG from prosjekt where prosjektid='" + StringEscapeUtils.escapeSql(prosjektid) + "'");
            if (d.gotoFirst()) {
                return d.getPropertyBigDecimalNotNull("BUD_SALG_SUB_LEVEL_TILLEGG");
            }
        } finally {
            d.close();
        }
        return BigDecimal.ZERO;
    }

    /**
     * Delegates with onlySub set to false, so the main project's own row is always counted.
     */
    public static SubProjectKeyNumberRow getSubProjectKeyNumberRowForProject(String prosjektid, boolean sub) {
        return getSubProjectKeyNumberRowForProject(prosjektid, sub, false);
    }

    /**
     * Runs the prosjektstatus SQL file and sums its rows: "hovedprosjekt" rows count unless
     * onlySub is set, and "underprosjekt" rows count when sub or onlySub is set. The sums go into
     * the returned row, the result is negated, and a coverage figure is added last.
     */
    public static SubProjectKeyNumberRow getSubProjectKeyNumberRowForProject(String prosjektid, boolean sub, boolean onlySub) {
        SubProjectKeyNumberRow subProjectKeyNumberRow = new SubProjectKeyNumberRow();
        subProjectKeyNumberRow.setProjectId(prosjektid);
        BigDecimal additionAmount = BigDecimal.ZERO;
        BigDecimal contractAmountForProject = BigDecimal.ZERO;
        BigDecimal invoiceTotalsForProject = BigDecimal.ZERO;
        BigDecimal projectResult = BigDecimal.ZERO;
        BigDecimal contractAdditionAmountForProject = BigDecimal.ZERO;
        boolean projectPassive = false;
        // The quoted, comma-separated sub-project list is null when there are no sub-projects;
        // "'N/A'" is used so the placeholder is never replaced by empty text.
        String subliststring = ProjectUtil.getSubProjectsString(prosjektid);
        if (subliststring == null) {
            subliststring = "'N/A'";
        }
        String readTextFromFile = ResourceManager.readTextFromFile("resources/datasql/prosjektstatus.sql");
        // replaceAll treats $ and backslash in the replacement as special, so quoteReplacement
        // makes the id and list appear literally.
        readTextFromFile = readTextFromFile.replaceAll(":projectidparam", Matcher.quoteReplacement(StringEscapeUtils.escapeSql(prosjektid)));
        readTextFromFile = readTextFromFile.replaceAll(":projectparamlist", Matcher.quoteReplacement(subliststring));
        jData d = new jData();
        try {
            System.out.println(readTextFromFile);
            d.query(readTextFromFile);
            if (d.gotoFirst()) {
                do {
                    // The main-project branch checks contractamount and totalsforproject for null
                    // before adding, while the sub-project branch below adds them directly.
                    if (!onlySub && d.getPropertyString("type") != null && d.getPropertyString("type").equalsIgnoreCase("hovedprosjekt")) {
                        subProjectKeyNumberRow.setProjectName(d.getPropertyString("NAVN"));
                        if (d.getPropertyBigDecimal("contractamount") != null) {
                            contractAmountForProject = contractAmountForProject.add(d.getPropertyBigDecimalNotNull("contractamount"));
                        }
                        if (d.getPropertyBigDecimal("totalsforproject") != null) {
                            invoiceTotalsForProject = invoiceTotalsForProject.add(d.getPropertyBigDecimalNotNull("totalsforproject"));
                        }
                        projectResult = projectResult.add(d.getPropertyBigDecimalNotNull("resultat"));
                        contractAdditionAmountForProject = contractAdditionAmountForProject.add(d.getPropertyBigDecimalNotNull("additionalsale"));


                        additionAmount = additionAmount.add(d.getPropertyBigDecimalNotNull("additionalInvoiceAmount"));

                    } else if ((sub || onlySub) && (d.getPropertyString("type") != null && d.getPropertyString("type").equalsIgnoreCase("underprosjekt"))) {
                        additionAmount = additionAmount.add(d.getPropertyBigDecimalNotNull("additionalInvoiceAmount"));
                        contractAmountForProject = contractAmountForProject.add(d.getPropertyBigDecimalNotNull("contractamount"));

                        invoiceTotalsForProject = invoiceTotalsForProject.add(d.getPropertyBigDecimalNotNull("totalsforproject"));
                        projectResult = projectResult.add(d.getPropertyBigDecimalNotNull("resultat"));
                        contractAdditionAmountForProject = contractAdditionAmountForProject.add(d.getPropertyBigDecimalNotNull("additionalsale"));


                    }
                    // Asks again on every row with the same prosjektid, so the last answer equals
                    // the first; with no rows from the file, projectPassive stays false.
                    projectPassive = !ProjectUtil.isProjectActive(prosjektid);
                } while (d.gotoNext());
            }
        } finally {
            d.close();
        }
        subProjectKeyNumberRow.setAdditionAmount(additionAmount);
        subProjectKeyNumberRow.setContractAmount(contractAmountForProject);
        subProjectKeyNumberRow.setInvoicedAmount(invoiceTotalsForProject);
        // The summed result is stored negated; a resultat sum of -5000 becomes 5000.
        subProjectKeyNumberRow.setResultAmount(projectResult.negate());
        subProjectKeyNumberRow.setContractAdditionAmount(contractAdditionAmountForProject);
        subProjectKeyNumberRow.setProjectPassive(projectPassive);
        // Runs after the amounts are set, because it reads the result and invoiced amounts back
        // from the row.
        setDgOnSubProjectKeyNumberRow(subProjectKeyNumberRow);
        return subProjectKeyNumberRow;
    }

    /**
     * Sets the row's difference from DBDGUtil.calculateDgFromDb only when the invoiced amount is
     * non-null and not zero and the result amount is non-null; otherwise the difference is left as
     * it was.
     */
    public static void setDgOnSubProjectKeyNumberRow(SubProjectKeyNumberRow subProjectKeyNumberRow) {
        BigDecimal resultAmount = subProjectKeyNumberRow.getResultAmount();
        BigDecimal invoicedAmount = subProjectKeyNumberRow.getInvoicedAmount();
        if (invoicedAmount != null && invoicedAmount.signum() != 0) {
            if (resultAmount == null) {
                return;
            }
            subProjectKeyNumberRow.setDifference(DBDGUtil.calculateDgFromDb(resultAmount,
                    invoicedAmount));
        }
    }

    /**
     * Returns only the direct children of the project; a null or empty id, or no children, gives
     * an empty list and no query for a blank id.
     */
    public static List<String> getUnderProsjekter(String prosjektid) {
        List<String> pro = new ArrayList<String>();
        if (prosjektid == null || prosjektid.length() == 0) {
            return pro;
        }
        jData d = new jData();
        try {
            d.query("select prosjektid from prosjekt where prosjekt.PARENTPROSJEKTID='" + StringEscapeUtils.escapeSql(prosjektid) + "'");
            if (d.gotoFirst()) {
                do {
                    pro.add(d.getPropertyString("prosjektid"));
                } while (d.gotoNext());
            }
        } finally {
            d.close();
        }
        return pro;
    }

    public static int getWageArtForProject(String project) {
        return 0;
    }

    /**
     * Returns LONNSARTID from the section of the project, or null when that section row does not
     * exist.
     */
    public static String getWageArtForProjectSection(String project, String section) {
        jData sql = new jData();
        try {
            sql.query("select LONNSARTID from avsnitt where prosjektid = '" + StringEscapeUtils.escapeSql(project) + "' and avsnittid = '" + StringEscapeUtils.escapeSql(section) + "'");
            if (!sql.gotoFirst()) {
                return null;
            }
            return sql.getPropertyString("LONNSARTID");
        } finally {
            sql.close();
        }
    }


    /**
     * Returns LONNSARTID from the activity row matching project, section and activity, or null
     * when there is none.
     */
    public static String getWageArtForProjectSectionActivity(String project, String section, String activity) {
        jData sql = new jData();
        try {
            sql.query("select LONNSARTID from aktivitet where prosjektid = '" + StringEscapeUtils.escapeSql(project) + "' and avsnittid = '" + StringEscapeUtils.escapeSql(section) + "' and aktivitetid = '" + StringEscapeUtils.escapeSql(activity) + "'");
            if (!sql.gotoFirst()) {
                return null;
            }
            return sql.getPropertyString("LONNSARTID");
        } finally {
            sql.close();
        }
    }

    /**
     * Joins the sub-project ids as quoted, escaped SQL literals, so ["P1", "P2"] gives 'P1','P2';
     * returns null when there are no sub-projects.
     */
    public static String getSubProjectsString(String prosjektid) {
        List<String> subProjects = ProjectUtil.getSubProjects(prosjektid);
        String result = null;
        for (String subProject : subProjects) {
            if (result == null) {
                result = "'" + StringEscapeUtils.escapeSql(subProject) + "'";
            } else {
                result = result + ",'" + StringEscapeUtils.escapeSql(subProject) + "'";
            }
        }
        return result;
    }

    /**
     * Collects children and grandchildren of the project into a new list; levels deeper than two
     * are not reached.
     */
    public static List<String> getSubProjects(String prosjektid) {
        List<String> completeList = new ArrayList<String>();
        getSProjects(prosjektid, completeList);
        return completeList;
    }

    /**
     * One UNION query returns direct children and their children; for a chain A, B, C, D starting
     * at A it adds B and C but not D.
     */
    private static void getSProjects(String pnr, List<String> completeList) {
        jData d = new jData();
        try {
            // Children and grandchildren of the project
            String q = "SELECT\n" +
                    "	p1.prosjektid\n" +
                    "FROM\n" +
                    "	prosjekt p1 \n" +
                    "WHERE\n" +
                    "	p1.PARENTPROSJEKTID = '" + StringEscapeUtils.escapeSql(pnr) + "' \n" +
                    "	union\n" +
                    "	SELECT\n" +
                    "	p2.PROSJEKTID \n" +
                    "FROM\n" +
                    "	prosjekt p1,\n" +
                    "	prosjekt p2 \n" +
                    "WHERE\n" +
                    "	p1.PARENTPROSJEKTID = '" + StringEscapeUtils.escapeSql(pnr) + "' \n" +
                    "	AND p2.PARENTPROSJEKTID = p1.PROSJEKTID \n";

            d.query(q);
            if (d.gotoFirst()) {
                do {
                    // UNION already removes duplicates within the query; the contains check also
                    // skips ids the caller's list already holds.
                    if (!completeList.contains(d.getPropertyString("prosjektid"))) {
                        completeList.add(d.getPropertyString("prosjektid"));
                    }
                } while (d.gotoNext());
            }
        } finally {
            d.close();
        }
    }

    /**
     * Selects distinct direct children, adds each unseen one, and for each new child calls
     * getSProjects, which adds that child's children and grandchildren.
     */
    private static void getSProjectsOld(String pnr, List<String> completeList) {

        jData d = new jData();
        try {
            d.query("select distinct prosjektid from prosjekt where parentprosjektid='" + StringEscapeUtils.escapeSql(pnr) + "'");
            if (d.gotoFirst()) {
                do {
                    if (!completeList.contains(d.getPropertyString("prosjektid"))) {
                        completeList.add(d.getPropertyString("prosjektid"));
                        getSProjects(d.getPropertyString("prosjektid"), completeList);
                    }
                } while (d.gotoNext());
            }
        } finally {
            d.close();
        }
    }

    /**
     * Copies every current budget figure into its ORG_ counterpart on the project object and saves
     * it, then does the same in SQL for all section and activity rows of the project.
     */
    public static void transferBudgetAmounts(prosjektObject project) {
        project.setOrg_bud_kost_div_materiell(project.getBud_kost_div_materiell());
        project.setOrg_bud_kost_div_timer(project.getBud_kost_div_timer());
        project.setOrg_bud_kost_materiell(project.getBud_kost_materiell());
        project.setOrg_bud_kost_sub_level(project.getBud_kost_sub_level());
        project.setOrg_bud_kost_total(project.getBud_kost_total());
        project.setOrg_bud_salg_div_matriell(project.getBud_salg_div_matriell());
        project.setOrg_bud_salg_div_timer(project.getBud_salg_div_timer());
        project.setOrg_bud_salg_materiell(project.getBud_salg_materiell());
        project.setOrg_bud_salg_sub_level(project.getBud_salg_sub_level());
        project.setOrg_bud_salg_total(project.getBud_salg_total());
        project.setOrg_bud_timer_antall(project.getBud_timer_antall());
        project.setOrg_bud_timer_antall_sub_level(project.getBud_timer_antall_sub_level());
        // The project row is saved before the section and activity updates run.
        new DBService(prosjektObject.class).lagre(project);

        jData sql = new jData();
        try {
            // Each ORG_ column is set from its current BUD_ column within the same row, for every
            // section of the project.
            sql.queryUpdateInt("update avsnitt set " +
                    "ORG_BUD_KOST_DIV_MATERIELL = BUD_KOST_DIV_MATERIELL, " +
                    "ORG_BUD_KOST_DIV_TIMER=BUD_KOST_DIV_TIMER," +
                    "ORG_BUD_KOST_MATERIELL=BUD_KOST_MATERIELL," +
                    "ORG_BUD_KOST_SUB_LEVEL=BUD_KOST_SUB_LEVEL," +
                    "ORG_BUD_KOST_TOTAL=BUD_KOST_TOTAL, " +
                    "ORG_BUD_SALG_DIV_MATRIELL = BUD_SALG_DIV_MATRIELL, " +
                    "ORG_BUD_SALG_DIV_TIMER=BUD_SALG_DIV_TIMER," +
                    "ORG_BUD_SALG_MATERIELL=BUD_SALG_MATERIELL," +
                    "ORG_BUD_SALG_SUB_LEVEL=BUD_SALG_SUB_LEVEL," +
                    "ORG_BUD_SALG_TOTAL=BUD_SALG_TOTAL," +
                    "ORG_BUD_TIMER_ANTALL=BUD_TIMER_ANTALL where prosjektid = '" + StringEscapeUtils.escapeSql(project.getProsjektid()) + "'");

            // Activity rows get the same copy but without the sub-level columns, which the
            // statement does not set; one jData carries both updates and is closed once.
            sql.queryUpdateInt("update aktivitet set " +
                    "ORG_BUD_KOST_DIV_MATERIELL = BUD_KOST_DIV_MATERIELL, " +
                    "ORG_BUD_KOST_DIV_TIMER=BUD_KOST_DIV_TIMER," +
                    "ORG_BUD_KOST_MATERIELL=BUD_KOST_MATERIELL," +
                    "ORG_BUD_KOST_TOTAL=BUD_KOST_TOTAL, " +
                    "ORG_BUD_SALG_DIV_MATRIELL = BUD_SALG_DIV_MATRIELL, " +
                    "ORG_BUD_SALG_DIV_TIMER=BUD_SALG_DIV_TIMER," +
                    "ORG_BUD_SALG_MATERIELL=BUD_SALG_MATERIELL," +
                    "ORG_BUD_SALG_TOTAL=BUD_SALG_TOTAL," +
                    "ORG_BUD_TIMER_ANTALL=BUD_TIMER_ANTALL where prosjektid = '" + StringEscapeUtils.escapeSql(project.getProsjektid()) + "'");
        } finally {
            sql.close();
        }
    }
}
