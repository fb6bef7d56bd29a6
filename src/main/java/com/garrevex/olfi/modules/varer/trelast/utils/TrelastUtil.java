/*
 * Looks up, validates, moves, counts, breaks, splits, reactivates and re-produces timber packages
 * (trelast_pakke rows), and keeps their stock rows (varefifo), movement log (varebevegelse) and
 * order lines (linje) in step. Lookups either build SQL text and run it through jData, closing it
 * in a finally block, or filter through DBService persistent where clauses; quoted values mostly
 * pass through sqlString or sqlText first. Validation methods return an empty string when a
 * package may be used and a readable Norwegian message otherwise, and the batch actions gather
 * those messages into {ok, error} pairs instead of throwing. Stock-changing actions usually save
 * the package first, then update varefifo, then write paired negative and positive movements, so
 * the order of those steps decides which records already exist if a later step throws. Nested
 * types supply a text length filter, a background production job, list renderers and small value
 * holders for package and supplier lists.
 */
package com.garrevex.olfi.modules.varer.trelast.utils;
import com.garrevex.cms.CmsReportUtil;
import com.garrevex.cms.core.CmsDbTools;
import com.garrevex.core.Workbench;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.core.progress.ProgressWorker;
import com.garrevex.core.report.ReportQueryObject;
import com.garrevex.core.util.xml.XML2BeanMapper;
import com.garrevex.core.util.xml.XMLUtils;
import com.garrevex.core.util.xml.impl.CleanXMLBeanMapper;
import com.garrevex.dataObjects.enhetObject;
import com.garrevex.dataObjects.hodeObject;
import com.garrevex.dataObjects.linjeObject;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.dataObjects.search.SearchKeyListener;
import com.garrevex.dataObjects.selgerObject;
import com.garrevex.dataObjects.trelast_pakkeObject;
import com.garrevex.dataObjects.utils.ModelList;
import com.garrevex.dataObjects.utils.ModelObject;
import com.garrevex.dataObjects.utils.whereStatement;
import com.garrevex.dataObjects.v_enhetObject;
import com.garrevex.dataObjects.varebevegelseObject;
import com.garrevex.dataObjects.varefifoObject;
import com.garrevex.dataObjects.varejusteringObject;
import com.garrevex.dataObjects.varerObject;
import com.garrevex.db.DBService;
import com.garrevex.db.EntityService;
import com.garrevex.db.jData;
import com.garrevex.enhet.EnhetUtil;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.dialog.utilities.QuestionDialogHelper;
import com.garrevex.gui.utilities.InputBox;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.assets.AssetUtils;
import com.garrevex.olfi.modules.lager.LagerJusteringUtil;
import com.garrevex.olfi.modules.lager.LagerUtil;
import com.garrevex.olfi.modules.lager.fifolog.FifoLogger;
import com.garrevex.olfi.modules.lager.lager;
import com.garrevex.olfi.modules.lager.status.options.StorageStatusOptionsController;
import com.garrevex.olfi.modules.lager.vareBevegelse;
import com.garrevex.olfi.modules.ordre.OrdreDAO;
import com.garrevex.olfi.modules.ordre.utils.OrdreLinjeUtils;
import com.garrevex.olfi.modules.ordre.utils.OrdreUtils;
import com.garrevex.olfi.modules.report.ReportView;
import com.garrevex.olfi.modules.report.reportUtil;
import com.garrevex.olfi.modules.varer.trelast.ExtendedPackageData;
import com.garrevex.olfi.modules.varer.trelast.ImportReceipt;
import com.garrevex.olfi.modules.varer.trelast.PackageData;
import com.garrevex.olfi.modules.varer.trelast.PackageDistanceData;
import com.garrevex.olfi.modules.varer.trelast.ui.packagebreaker.PackageBreakerController;
import com.garrevex.olfi.modules.varer.trelast.ui.packagelookup.PackageDistributionTableForSplit;
import com.garrevex.olfi.modules.varer.trelast.ui.packageproducer.PackageProduct;
import com.garrevex.olfi.modules.varer.trelast.ui.packageroutines.PackageRoutinesPackageObject;
import com.garrevex.olfi.modules.varer.trelast.ui.packagetransfer.PackageTransferLogObject;
import com.garrevex.olfi.modules.varer.trelast.ui.precut.PrecutObject;
import com.garrevex.olfi.modules.varer.unit.UnitUtil;
import com.garrevex.olfi.modules.varer.utils.vareUtil;
import com.garrevex.olfi.tool.FormatterTool;
import com.garrevex.olfi.tool.Messages;
import com.garrevex.olfi.tool.RecordNameUtil;
import com.garrevex.options.pages.controller.orders.OrderVisualController;
import com.garrevex.server.utils.ExistUtils;
import com.jgoodies.binding.beans.Model;
import com.jgoodies.binding.value.ValueHolder;
import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperPrint;
import org.apache.commons.beanutils.BeanUtils;
import org.xml.sax.SAXException;

import java.awt.Component;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.sql.Timestamp;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.ResourceBundle;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JTextField;
import javax.swing.text.AbstractDocument;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DocumentFilter;
import javax.swing.text.NumberFormatter;

/**
 * Helpers for trelast packages: preferences for the import version and storage,
 * lookups of free and in-use packages, validation of packages, and the production
 * of new packages from passive ones.
 * Helpers for timber packages: splitting order lines per package, breaking packages from PAK to
 * LM, counting packages and checking packages before production.
 */
// Helper code for looking up, reserving, transferring and producing trelast
// packages, plus list renderers and supplier lookups.
public class TrelastUtil {

    /**
     * Resource bundle read only by listVersions, for its trelastImportFileVersion entry.
     */
    private final static ResourceBundle trelastProps = ResourceBundle.getBundle("com/garrevex/olfi/modules/varer/trelast/utils/trelast");
    /**
     * Separator for the version list in the bundle; entries are not trimmed, so "v1, v2" yields "
     * v2" with a leading space.
     */
    private static final String SEPERATOR = ",";
    private static final String VERSIONPROP = "trelastImportFileVersion";
    /**
     * Status texts that getPakkeByPakkeid and getPakker compare against as literal strings; any
     * status that is neither of the two filtered values adds no passive or ukurant filter, exactly
     * as STATUS_ALLE does.
     */
    public static final String STATUS_ALLE = "Alle";
    public static final String STATUS_AKTIVE = "Kun aktive";
    public static final String STATUS_PASSIVE = "Kun passive";

    /**
     * Returns the import file versions listed in the bundle; ResourceBundle throws
     * MissingResourceException when the key is absent.
     */
    public static String[] listVersions() {
        return trelastProps.getString(VERSIONPROP).split(SEPERATOR);
    }

    /**
     * Version and storage are kept per user in the "trelast" preferences node, so they survive
     * restarts and differ between users; getVersion and getStorage read the same keys back.
     */
    public static void setVersion(String version) {
        Workbench.userPreferences().node("trelast").put("version", version);
    }

    public static void setStorage(int storage) {
        Workbench.userPreferences().node("trelast").put("storage", Integer.toString(storage));
    }

    /**
     * Null until setVersion has stored a value for this user.
     */
    public static String getVersion() {
        return Workbench.userPreferences().node("trelast").get("version", null);
    }

    /**
     * Falls back to -1 when no storage has been stored; a stored value that is not an integer
     * makes parseInt throw NumberFormatException.
     */
    public static int getStorage() {
        return Integer.parseInt(Workbench.userPreferences().node("trelast").get("storage", "-1"));
    }

    /**
     * Escapes a value for use between single quotes in SQL text: backslashes are doubled, then
     * single quotes are doubled, so O'B\x becomes O''B\\x. A null value comes back as null.
     */
    private static String sqlString(String value) {
        if (value == null) {
            return null;
        }
        return value.replace("\\", "\\\\").replace("'", "''");
    }

    /**
     * Reads antall of the first varefifo row for this item and serial number. When no row exists
     * it returns 1 rather than 0, so splitLinje, which uses the result as an enhetsfaktor, keeps a
     * neutral factor for a package number that has no stock row.
     */
    public static BigDecimal getAntallLopemeterFraVarefifo(String vareid, String pakkenr) {
        jData d = new jData();
        try {
            d.query("select antall from varefifo " +
                    "where varefifo.vareid='" + sqlString(vareid) + "' and serienrid='" + sqlString(pakkenr) + "'");
            if (d.gotoFirst()) {
                return d.getPropertyBigDecimalNotNull("antall");
            } else {
                return BigDecimal.ONE;
            }
        } finally {
            d.close();
        }
    }

    /**
     * Fjerner forste forekomst av prefix fra pakkenr. Er prefix tom eller null, returneres pakkenr uendret.
     *
     * @param pakkenr
     * @param prefix
     * @return pakkenr uten prefix
     */
    public static String getPackageNumberWithoutPrefix(String pakkenr, String prefix) {
        // A null prefix is treated as empty, and an empty or blank prefix returns pakkenr
        // unchanged, even when pakkenr is null.
        if (prefix == null) {
            prefix = "";
        }
        if (prefix.trim().equals("")) {
            return pakkenr;
        } else {
            // replaceFirst takes the prefix as a regular expression and removes its first match
            // anywhere in the number, not only at the start: with prefix "AB", "12AB34" becomes
            // "1234", and a "." in the prefix matches any character.
            return pakkenr.replaceFirst(prefix.trim(), "");
        }
    }

    /**
     * Finds free packages: not passive, not ukurant, with a varefifo row not tied to an order
     * (hodeid 0) and not referenced by any order line except lines on orders of type 50000. It
     * runs in two steps, first collecting distinct pakkeids in SQL, then loading each through
     * getPakkeByPakkeid, so the returned objects carry every trelast_pakke column. A pakkeid or
     * lagerid of 0 or below and a null pakkenr or vareid each switch their filter off.
     */
    public static List<trelast_pakkeObject> getLedigePakkeList(int pakkeid, String pakkenr,
            boolean isExactPakkenr,
            String vareid, int lagerid) {

        List<trelast_pakkeObject> ledigePakkeList = new ArrayList<trelast_pakkeObject>();

        try {
            List<Integer> pakkidList = new ArrayList<Integer>();
            jData jdata = new jData();
            try {
                // The LEFT JOIN matches order lines for the same item and number whose order is
                // not of type 50000; "linje.pakkenr is null" at the end keeps only packages with
                // no such line. Unless isExactPakkenr is set, the number also matches with the
                // package prefix added or removed: for prefix "NO", searching "123" finds stored
                // "NO123" through CONCAT, and searching "NO123" finds stored "123" through
                // trim(leading ...).
                String sql = " select distinct trelast_pakke.pakkeid as pakkeidToSelect " +
                        " from trelast_pakke " +
                        " LEFT JOIN linje ON ( " +
                        "    trelast_pakke.vareid  = linje.vareid " +
                        " and trelast_pakke.pakkenr = linje.pakkenr " +
                        " and not exists (select hodeid from hode where hode.hodeid = linje.hodeid and hode.ordretypeid = 50000 )), " +
                        " varefifo " +
                        " where " +
                        " trelast_pakke.PASSIV  = 0 " +
                        " and trelast_pakke.UKURANT = 0 " +
                        ( pakkeid > 0 ? " and trelast_pakke.pakkeid = " + pakkeid : "" ) +
                        ( (pakkenr == null) ? "" : " and ( trelast_pakke.pakkenr = '" + sqlString(pakkenr.trim()) + "' " +
                              ( isExactPakkenr ? "" : " or trelast_pakke.pakkenr = CONCAT(trelast_pakke.prefix,'" + sqlString(pakkenr.trim()) + "') " +
                                                        " or trelast_pakke.pakkenr = trim(leading trelast_pakke.prefix from '" + sqlString(pakkenr.trim())+ "') " ) + " ) " ) +
                        ( vareid == null ? "" : " and trelast_pakke.VAREID='" + sqlString(vareid) + "' " ) +
                        ( lagerid > 0 ? " and varefifo.lagerid = " + lagerid : "" ) +
                        " and trelast_pakke.VAREID=varefifo.vareid " +
                        " and trelast_pakke.pakkenr=varefifo.serienrid " +
                        " and varefifo.hodeid=0 " +
                        " and linje.pakkenr is null ";
                jdata.query(sql);
                if (jdata.gotoFirst()) {
                    do {
                        // Every id is read here, and this jData is closed in the finally block
                        // before the loading loop below opens further queries.
                        pakkidList.add(jdata.getPropertyint("pakkeidToSelect"));
                    } while (jdata.gotoNext());
                }
            } finally {
                jdata.close();
            }

            if (pakkidList.size() > 0) {
                for (int pakkeidToSelect : pakkidList) {
                    // Each id is reloaded with status "Alle"; an id whose row vanished between the
                    // two steps yields null and is skipped, and the list keeps the order in which
                    // the SQL returned the ids.
                    trelast_pakkeObject pakke = getPakkeByPakkeid(pakkeidToSelect);
                    if (pakke != null) {
                        ledigePakkeList.add(pakke);
                    }
                }
            }
        } catch (Exception ex) {
            // Any failure is printed and the packages gathered so far are returned, so callers see
            // an error as a shorter or empty list.
            ex.printStackTrace();
        }
        return ledigePakkeList;
    }

    /**
     * Non-exact number search across all items and all stores.
     */
    public static List<trelast_pakkeObject> getLedigePakkeList(String pakkenr) {
        return getLedigePakkeList(0, pakkenr, false, null, 0);
    }

    /**
     * Exact number and item match among free packages; returns the first row the query gave (it
     * has no ORDER BY) or null when the list is empty.
     */
    public static trelast_pakkeObject getLedigePakkeByPakkenrAndVareid(String pakkenr, String vareid) {
        List<trelast_pakkeObject> ledigePakkeList = getLedigePakkeList(0, pakkenr, true, vareid, 0);

        if (ledigePakkeList.isEmpty()) {
            return null;
        }

        return ledigePakkeList.get(0);
    }

    /**
     * Looks a free package up by id; pakkenr is null so the number filter is left out, and a null
     * vareid also drops the item filter.
     */
    public static trelast_pakkeObject getLedigePakkeByPakkeid(int pakkeid, String vareid) {
        List<trelast_pakkeObject> ledigePakkeList = getLedigePakkeList(pakkeid, null, true, vareid, 0);

        if (ledigePakkeList.isEmpty()) {
            return null;
        }

        return ledigePakkeList.get(0);
    }

    /**
     * Returns an empty string when the package may be changed. The order check comes first; only
     * when it finds nothing is the purchase-delivery check run, so at most one message is
     * returned. The result is also printed to standard output.
     */
    public static String isPackageEditable(trelast_pakkeObject pakke) {
        String info = isPackageInUse(pakke, "endre", 0);
        if (info.trim().equals("")) {
            info = isPackageConnectedToActiveInnkjop(pakke, "endre");
        }

        System.out.println(" ---- info: " + info);

        return info;
    }

    /**
     * Checks all stores (lagerid 0), which also turns on the order-line check in the
     * three-argument version.
     */
    public static String isPackageInUse(trelast_pakkeObject pakke, String actionDescr) {
        return isPackageInUse(pakke, actionDescr, 0);
    }

    /**
     * Returns "" when the package is free, otherwise a message from getPackageInUseInfo naming the
     * order. It first looks for a PAK varefifo row tied to an order (hodeid above 0); with lagerid
     * above 0 only rows in other stores count, so an order in the target store itself is not
     * reported. The order-line check runs only for lagerid 0 and only when the first query found
     * nothing. Package, item and number must be non-null because they are trimmed.
     */
    public static String isPackageInUse(trelast_pakkeObject pakke, String actionDescr, int lagerid) {
        jData sql = new jData();
        try {

            // 0 means no order found; the last positive hodeid read decides the message.
            int hodeid = 0;

            //sjekk i varefifo om hva om varen er forbrukt/ i en ordre
            sql.query(" select hodeid from varefifo " +
                        " where vareid = '" + sqlString(pakke.getVareid().trim()) + "'" +
                        " and serienrid = '" + sqlString(pakke.getPakkenr().trim()) + "'" +
                        " and PACKAGE_ENHETID = 'PAK'" +
                        " and hodeid > 0 " +
                        (lagerid > 0 ? " and lagerid <> " + lagerid : ""));
            if (sql.gotoFirst()) {
                hodeid = sql.getPropertyint("hodeid");
            }

            // Skipped when a store is given: then only the varefifo check above applies.
            if (hodeid == 0 && lagerid == 0) {
                //sjekk i hode/linje om pakke er lagt til en ordre med annen ordretype enn 50000
                sql.query(" select hode.hodeid " +
                            " from hode, linje " +
                            " where hode.ordretypeid <> 50000" +
                            " and hode.hodeid = linje.hodeid " +
                            " and linje.vareid = '" + sqlString(pakke.getVareid().trim()) + "'" +
                            " and linje.pakkenr = '" + sqlString(pakke.getPakkenr().trim()) + "'");
            }
            // Reads the result of whichever query ran last; when the line query was skipped this
            // re-reads the varefifo result and yields the same hodeid as before.
            if (sql.gotoFirst()) {
                hodeid = sql.getPropertyint("hodeid");
            }

            if (hodeid <= 0) {
                return "";

            } else {
                return getPackageInUseInfo(pakke.getPakkenr(), hodeid, actionDescr);
            }

        } finally {
            sql.close();
        }
    }

    /**
     * Builds the message naming where the package is used. Example: hodeid 7 with fakturanr "0"
     * and ORDRENR "1042" gives "Pakke P1 er i bruk i ordre 1042 - Kunde, du kan ikke endre den!";
     * with fakturanr "55" the text says "i faktura 55" instead. A missing hode row leaves order
     * number -1 and name "Ukjent".
     */
    public static String getPackageInUseInfo(String pakkenr, int hodeid, String actionDescr) {

        String packageInUseInfo = "Pakke " + pakkenr + " er i bruk";

        jData sql = new jData();
        try {
            String orderNr = "-1", name = "Ukjent", type = "ordre";

            sql.query("select ORDRENR, ifnull(navn, '') as navn, fakturanr from hode where hodeid = " + hodeid );
            if (sql.gotoFirst()) {
                name = sql.getPropertyString("navn");

                orderNr = sql.getPropertyString("fakturanr");
                // An invoice number that is null, empty or "0" counts as not invoiced, so the
                // order number is shown and the type stays "ordre".
                if (orderNr == null || orderNr.isEmpty() || orderNr.equals("0")) {
                    orderNr = sql.getPropertyString("ORDRENR");
                } else {
                    type = "faktura";
                }
            }

            packageInUseInfo += " i " + type + " " + orderNr + " - " + name + ", du kan ikke " + actionDescr.trim() + " den!";

        } catch (Exception ex) {
            // Any failure, including a null actionDescr, returns only the opening "Pakke ... er i
            // bruk" part of the message.
            return packageInUseInfo;
        } finally {
            sql.close();
        }

        return packageInUseInfo;
    }

    /**
     * Returns a message when a PAK varefifo row for the package points to a purchase line
     * (innkjoplinjeid above 0) whose purchase header exists, giving the purchase number and name;
     * otherwise "". Errors are swallowed and also give "", which callers read as no obstacle.
     */
    public static String isPackageConnectedToActiveInnkjop(trelast_pakkeObject pakke, String actionDescr) {
        String info = "";
        jData sql = new jData();
        try {

            sql.query(" select hode.INNKJOPSNR, ifnull(navn, '') as navn " +
                        " from varefifo, linje, hode " +
                        " where varefifo.vareid = '" + sqlString(pakke.getVareid().trim()) + "'" +
                        " and varefifo.serienrid = '" + sqlString(pakke.getPakkenr().trim()) + "'" +
                        " and varefifo.PACKAGE_ENHETID = 'PAK'" +
                        " and varefifo.innkjoplinjeid > 0 " +
                        " and varefifo.innkjoplinjeid = linje.linjeid " +
                        " and linje.hodeid = hode.hodeid ");


            if (sql.gotoFirst()) {
                info = "Pakke " + pakke.getPakkenr().trim() + " er registrert levert på Innkjøp: "
                        + sql.getPropertyint("INNKJOPSNR") + " - " +  sql.getPropertyString("navn").trim() + ", du kan ikke "
                        + actionDescr.trim() + " den!";

            }

        } catch (Exception ex) {
            info = "";
        } finally {
            sql.close();
        }

        return info;
    }

    //Find packages the are connected to active orders
    public static String ifExistPakagesInUse(String pakkenr){
        String info="";
        try {
            jData jdata = new jData();
            try {
                String sql = " select distinct trelast_pakke.pakkeid as pakkeidToSelect " +
                        " from trelast_pakke " +
                        " LEFT JOIN linje ON (trelast_pakke.VAREID=LINJE.VAREID AND trelast_pakke.pakkenr=linje.pakkenr), " +
                        " varefifo " +
                        " where " +
                        " trelast_pakke.pakkenr like '"+sqlString(pakkenr.trim())+"' " +
                        " and trelast_pakke.PASSIV=0 " +
                        " and trelast_pakke.UKURANT=0 " +
                        " and trelast_pakke.VAREID=varefifo.vareid " +
                        " and trelast_pakke.pakkenr=varefifo.serienrid " +
                        " and linje.pakkenr is not null";
                jdata.query(sql);
                if (jdata.gotoFirst()) {
                    info="Det finnes pakker i systemet med pakkenummer "+pakkenr.trim()+" som er i bruk og ikke kan endres.";
                }
            } finally {
                jdata.close();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            info=ex.getLocalizedMessage();
        }
        return  info;
    }

    /**
     * Package numbers of the free packages of an item in a store, in the order getLedigePakkeList
     * returns them; a lagerid of 0 or below means every store.
     */
    public static String[] getLedigePakker(String vareid, int lagerid) {
        List<trelast_pakkeObject> ledigePakkeList = getLedigePakkeList(0, null, false, vareid, lagerid);

        String[] f = new String[ledigePakkeList.size()];

        for (int i = 0; i < ledigePakkeList.size(); i++) {
            f[i] = ledigePakkeList.get(i).getPakkenr();
        }

        return f;
    }

    /**
     * Lists packages that are not split, not produced to another package and not ukurant whose
     * number matches in any of the three prefix forms used by getPakker; passive packages are
     * included. excludedPakkeIdList is a comma-separated id list such as "12,15" placed as it
     * stands inside IN (...); it must not be null, and an empty list excludes nothing.
     */
    public static List<trelast_pakkeObject> checkExistOtherPackagesForPakkenr(String packageNumberToSearch, String excludedPakkeIdList) {

        DBService<trelast_pakkeObject> dbService = new DBService<trelast_pakkeObject>(trelast_pakkeObject.class );

        dbService.addPersistentWhere("splittet", 0, "=");
        dbService.addPersistentWhere("produsert_til", 0, "=");
        dbService.addPersistentWhere("ukurant", 0, "=");
        dbService.addPersistentWhere(" (       trelast_pakke.pakkenr='" + sqlString(packageNumberToSearch.trim()) + "' " +
                                             " or trelast_pakke.pakkenr = CONCAT(trelast_pakke.prefix,'" + sqlString(packageNumberToSearch.trim()) + "') " +
                                             " or trelast_pakke.pakkenr = trim(leading trelast_pakke.prefix from '" + sqlString(packageNumberToSearch.trim()) + "') " +
                                             " ) ");

        if (!excludedPakkeIdList.trim().equals("")) { // exclude packages with pakkeid in excludedPakkeIdList
            dbService.addPersistentWhere(" NOT EXISTS ( select 1 from  trelast_pakke ts2 where trelast_pakke.pakkeid = ts2.pakkeid and ts2.pakkeid in (" +  excludedPakkeIdList.trim() + ") )" );
        }

        return dbService.getResult();
    }

    /**
     * Turns ukurant packages back into valid stock. Each package is reloaded and checked, saved as
     * not ukurant with the supplier's cost price, and a stock adjustment of one PAK is queued. All
     * queued adjustments are committed together after the loop and only then posted to the stock
     * account. Problems per package are joined into the returned text, one line each; an empty
     * result means every package was handled.
     */
    public static String makePackagesValid(List<trelast_pakkeObject> packages, int storage, int location) {

        String errorInfo = "";

        DBService dBService = new DBService<trelast_pakkeObject>(trelast_pakkeObject.class);

        List<varejusteringObject> storageTransaction = new ArrayList<varejusteringObject>();

        for (trelast_pakkeObject p : packages) {
            // The package is reloaded from the database and must still be ukurant, not passive,
            // not split and not produced; the later checks use this fresh copy's number and item.
            trelast_pakkeObject ukurantPackage = getUkurantPackageByPakkeid(p.getPakkeid());
            if (ukurantPackage ==null) { //ukurant package must exist
                errorInfo = errorInfo.trim() + "\n" + p.getPakkenr().trim() + " - finner ikke \"ukurant\" pakke i systemet";
                continue;
            }

            trelast_pakkeObject aktivePakke = getAktivePakkeByPakkenrVareid(ukurantPackage.getPakkenr(), ukurantPackage.getVareid());
            // An active package with the same number and item would give two live packages with
            // one number, so this one is skipped with a message.
            if (aktivePakke !=null) { //package with same number shouldn't exist
                errorInfo = errorInfo.trim() + "\n" + p.getPakkenr().trim() + " - det allerede finnes en aktive pakke med samme nummer i systemet";
                continue;
            }

            // Marks the item as a package item and sets up its PAK and base units before stock is
            // posted for it.
            setAsPakkevare(p.getVareid());

            p.setUkurant(false);
            p.setUkurant_txt(null);
            // Cost price per meter is refreshed from the package's supplier for this item before
            // the package is saved.
            p.setKostpris(vareUtil.getKostPrisFraLeverandor(p.getLeverandorid(), p.getVareid()));

            // The package is saved here, before the stock commit below, so its valid state is
            // stored even when that commit then fails.
            dBService.lagre(p);

            //Make transaction for updating storage:
            varejusteringObject vjo = new varejusteringObject();
            vjo.setBevegtxtid(vareUtil.bevegtxtid_gjorkurant);
            vjo.setLagerid(storage);
            vjo.setLokasjonid(location);
            vjo.setAntall(BigDecimal.ONE);
            vjo.setLeverandorid(p.getLeverandorid());
            // Adjustment value is the price per meter times the package length, rounded half-up to
            // 2 decimals: 12.50 times 48.3 meters gives 603.75.
            vjo.setKostpris(p.getKostpris().multiply(p.getLopemeter()).setScale(2, RoundingMode.HALF_UP ));
            vjo.setPakkeid(p.getPakkeid());
            vjo.setEnhet("PAK");
            // One PAK unit equals the package length in meters, so the factor carries the meter
            // count.
            vjo.setEnhetsfaktor(p.getLopemeter());
            vjo.setSerienrid(p.getPakkenr());
            vjo.setVareid(p.getVareid());
            vjo.setOppdatert(true);
            vjo.setSkrevet(true);

            storageTransaction.add(vjo);
        }

        if (!storageTransaction.isEmpty()) {
            try {
                // All adjustments go in one call; a failure returns the collected messages plus
                // the exception text and skips every account posting below.
                LagerJusteringUtil.commitLagerJustering(storageTransaction, false, true);
            } catch (Exception ex) {
                ex.printStackTrace();
                return errorInfo.trim() + "\n" + ex.getLocalizedMessage();
            }
            for (varejusteringObject vj : storageTransaction) {
                // Account postings follow only after a successful commit, one per adjustment, with
                // the same meters and value.
                TrelastPackageUtil.varejusteringTilLagerKonto(vj.getPakkeid(), vj.getVareid(), "PAK", vj.getEnhetsfaktor(), vj.getKostpris());
            }
        }

        return errorInfo;
    }

    /**
     * Returns the package only when it is ukurant, not passive, not split and not produced to
     * another package; otherwise null.
     */
    private static trelast_pakkeObject getUkurantPackageByPakkeid(int pakkeid) {
        DBService<trelast_pakkeObject> s = new DBService<trelast_pakkeObject>(trelast_pakkeObject.class);
        s.addPersistentWhere("pakkeid", pakkeid, "=");
        s.addPersistentWhere("ukurant", 1, "=");
        s.addPersistentWhere("passiv", 0, "=");
        s.addPersistentWhere("splittet", 0, "=");
        s.addPersistentWhere("produsert_til", 0, "=");


        List<trelast_pakkeObject> result = s.getResult();
        if (!result.isEmpty()) {
            return result.get(0);
        } else {
            return null;
        }

    }

    /**
     * Copies a passive package into a new package with a new prefix and number and the same item,
     * moves its length distribution to the copy, marks the source as produced to the new number
     * and logs a consumption and a production movement. Returns the saved copy, or null when any
     * step throws; steps already done stay saved. Passive, ukurant and the other status flags are
     * copied unchanged from the source.
     */
    public static trelast_pakkeObject produkjonAvPassivePakkeTilNyPakke(trelast_pakkeObject fra_pakke, String newPrefix, String newPakkenr){
        try {
            DBService dBServiceNew = new DBService<trelast_pakkeObject>(trelast_pakkeObject.class);

            // make the new package as a copy of the passive package
            trelast_pakkeObject til_pakke = (trelast_pakkeObject) BeanUtils.cloneBean(fra_pakke);
            // Clearing the key and id lets the save below store the copy as a new row instead of
            // updating the source; order, invoice, journal and purchase references are reset so
            // the copy starts unused.
            til_pakke.setDbkey(null);
            til_pakke.setPakkeid(0);
            til_pakke.setDato_tid(new Timestamp(System.currentTimeMillis()));
            til_pakke.setPakkenr(newPakkenr.trim());
            til_pakke.setPrefix(newPrefix.trim());
            til_pakke.setProdusert_fra(true);
            til_pakke.setProdusert_fra_pakkenr(fra_pakke.getPakkenr());
            til_pakke.setProdusert_fra_varenr(fra_pakke.getVareid());
            til_pakke.setStathodeid(0);
            til_pakke.setJournalnr(0);
            til_pakke.setStatlinjenr(0);
            til_pakke.setFakturanr(0);
            til_pakke.setInnkjopsnr(0);
            til_pakke.setBeveg_txt(null);

            // Must come before the update below, which reads the id this save gives the copy.
            dBServiceNew.lagre(til_pakke);

            jData sql = new jData();
            try {
                // Length rows are moved, not copied: afterwards the source package has no length
                // distribution of its own.
                sql.queryUpdateInt(
                                  "update trelast_pakke_lengder set trelast_pakke_lengder.PAKKEID=" + til_pakke.getPakkeid()
                                + " where trelast_pakke_lengder.PAKKEID=" + fra_pakke.getPakkeid() );
            } finally {
                sql.close();
            }

            DBService dBServiceUpdate = new DBService<trelast_pakkeObject>(trelast_pakkeObject.class);
            // The source keeps its item; only the produced-to markers point at the new number.
            fra_pakke.setProdusert_til(true);
            fra_pakke.setProdusert_til_pakkenr(til_pakke.getPakkenr());
            fra_pakke.setProdusert_til_varenr(fra_pakke.getVareid());
            dBServiceUpdate.lagre(fra_pakke);


            // Movements are written last, with the current user's selgerid.
            createVarebevegelse(fra_pakke, til_pakke.getPakkenr(), Workbench.getUser().getSelgerid());


            return til_pakke;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * Legger til  2 bevegelser; en som forbruk og en som produksjon
     * @param fra_pakke
     * @param til_pakkenr
     * @param brukerid
     * @return de lagrede bevegelsene
     */
    private static List<varebevegelseObject> createVarebevegelse(trelast_pakkeObject fra_pakke, String til_pakkenr, String brukerid) {
        // Writes a pair of movements for a passive-package production: a consumption of the
        // source's meters and one PAK as negative amounts, then a production of the same amounts
        // as positive values under the new number. Both are added to the returned list only after
        // both saves; an exception is printed and gives an empty list.
        List<varebevegelseObject> vl = new ArrayList<varebevegelseObject>();
        try {
            DBService fra_pakke_DBservice = new DBService<varebevegelseObject>(varebevegelseObject.class);
            //Create forbrukt
            varebevegelseObject fra_pakke_info = new varebevegelseObject();
            fra_pakke_info.setVareid(fra_pakke.getVareid());
            fra_pakke_info.setRegdato(new Timestamp(new Date().getTime()));
            fra_pakke_info.setBevegtxtid(vareUtil.bevegtxtid_forbruk_pakkeproduksjon);
            fra_pakke_info.setNavn(vareUtil.getVareBevegelseTxt(fra_pakke_info.getBevegtxtid()));
            fra_pakke_info.setBevegantall(fra_pakke.getLopemeter());
            fra_pakke_info.setAntall_enhet(BigDecimal.ONE);
            fra_pakke_info.setEnhetid("PAK");
            fra_pakke_info.setBruker(brukerid);
            fra_pakke_info.setSerienr(fra_pakke.getPakkenr());
            fra_pakke_info.setBeskrivelse("prod.til pk (passiv): " + til_pakkenr.trim());

            //Make a -negative- value for bevegelse_forbruk
            fra_pakke_info.setBevegantall(fra_pakke_info.getBevegantall().negate());
            // Consumption is stored negative: a 48.3 meter package gives -48.3 meters and -1 PAK.
            fra_pakke_info.setAntall_enhet(fra_pakke_info.getAntall_enhet().negate());

            fra_pakke_DBservice.lagre(fra_pakke_info);

            DBService til_pakke_DBservice = new DBService<varebevegelseObject>(varebevegelseObject.class);
            //Create produsert
            varebevegelseObject til_pakke_info = (varebevegelseObject) BeanUtils.cloneBean(fra_pakke_info);
            // The clone keeps date, user, item and unit from the consumption; key and id are
            // cleared so it is saved as a second row, and the amounts are set back to positive
            // below.
            til_pakke_info.setDbkey(null);
            til_pakke_info.setVarebevegelseid(0);
            til_pakke_info.setBevegantall(fra_pakke.getLopemeter());
            til_pakke_info.setAntall_enhet(BigDecimal.ONE);
            til_pakke_info.setBevegtxtid(vareUtil.bevegtxtid_pakkeproduksjon);
            til_pakke_info.setNavn(vareUtil.getVareBevegelseTxt(til_pakke_info.getBevegtxtid()));
            til_pakke_info.setSerienr(til_pakkenr.trim());
            til_pakke_info.setBeskrivelse("fra pk (passiv): " + fra_pakke.getPakkenr().trim());

            til_pakke_DBservice.lagre(til_pakke_info);

            vl.add(fra_pakke_info);
            vl.add(til_pakke_info);

        } catch (Exception ex) {
            ex.printStackTrace();
            }
        return vl;
    }
    
    /**
     * DocumentFilter that refuses an edit outright when the text would grow beyond maxChars,
     * instead of cutting the inserted text to fit.
     */
    public static class LimitTextField extends DocumentFilter {

            /**
             * Upper bound on the document length after any insert or replace.
             */
            private final int maxChars;

            public LimitTextField(int maxChars) {
                this.maxChars = maxChars;
            }

            @Override
            public void insertString(FilterBypass fb, int offset, String string, AttributeSet attr) throws BadLocationException {
                // Length after insert is current length plus the new text: at maxChars 10, a
                // document of 8 characters rejects a 3-character paste as a whole.
                if ((fb.getDocument().getLength() + string.length()) <= maxChars) {
                    super.insertString(fb, offset, string, attr);
                }
            }

            @Override
            public void replace(FilterBypass fb, int offset, int length, String text, AttributeSet attrs) throws BadLocationException {
                // The replaced span is subtracted: at the limit of 10, replacing 2 characters by 3
                // gives 11 and is refused, while replacing 2 by 2 is allowed.
                if ((fb.getDocument().getLength() + text.length() - length) <= maxChars) {
                    super.replace(fb, offset, length, text, attrs);
                }
            }
        }
    
    
    /**
    *
    * @param parent if a dialog should be displayable
    * @param checkList aktiv liste med import pakker som blir oppdatert
    * @param pakke den gamle varen som skal produseres for
    * @param errorInfo - evt info som forklare hvorfor returnert pakke blir sendt inn på nytt
    * @return map med "info" og "pakke" (null ved feil)
    */
   public static Map<String, Object> produkjonAvPassivePakkeTilNyPakke(Component parent, List<PackageRoutinesPackageObject> checkList, trelast_pakkeObject pakke, String errorInfo) {

       // Asks the user for a new prefix and number for a package whose number clashes, then either
       // renames it in place (ukurant packages) or produces a passive copy under the new number.
       // Returns a map with "info" holding a message and "pakke" holding the result or null.
       // errorInfo must not be null; it opens the dialog text and becomes the error message when
       // the user cancels.
       String oldPakkenr = pakke.getPakkenr();
       String oldPrefix = (pakke.getPrefix() == null) ? "" : pakke.getPrefix();


       // Prefix field is limited to 10 characters by LimitTextField.
       JTextField pakkePrefixTF = new JTextField(oldPrefix.trim());
       ((AbstractDocument) pakkePrefixTF.getDocument()).setDocumentFilter(new LimitTextField(10));

       // Number field starts without the prefix; replaceFirst removes its first regex match, so
       // "NO12" with prefix "NO" shows "12".
       JTextField pakkenrTF = new JTextField(oldPakkenr.replaceFirst(oldPrefix.trim(), ""));

       Map<String, JComponent> components = new LinkedHashMap<>();
       components.put("- prefix (max 10 tegn)", pakkePrefixTF);
       components.put("- Pakkenummer (max 25 tegn inkludert prefix)", pakkenrTF);

       Map<String, Object> newPackageInfo = new HashMap<>();

       // False when the dialog is cancelled, which leads to the else branch below.
       if (InputBox.showInputBoxForComponents(parent, "Duplikat pakkenummer: Pakkeproduksjon", errorInfo.trim() + "\nFyll inn ny prefix og pakkenummer:\n", components)) {


           try {



               String prefix = pakkePrefixTF.getText().trim();
               // Full number is prefix plus number: "NO" and "12" give "NO12".
               String pakkenr = prefix.trim() + pakkenrTF.getText().trim();

               if (pakkenrTF.getText().trim().equals("")) {
                   throw new Exception("Ingen pakkenummer er definert !");
               }



               // Only an identical full number and prefix count as no change: keeping "NO" and
               // "12" for "NO12" is refused, while prefix "N" with number "O12" passes.
               if (pakkenr.trim().equals(oldPakkenr.trim()) && prefix.trim().equals(oldPrefix.trim())) {
                   throw new Exception("ingen endringer ... ");
               }
       
               
               // The 25-character limit covers prefix plus number: 10 plus 16 characters gives 26
               // and is refused.
               if (pakkenr.trim().length() > 25) {
                    throw new Exception("Ugyldig pakkenummer: - pakkenr \"" + pakkenr.trim() + "\" er lengre enn 25 characters");
                }
                
                // A null checkList skips the in-list check, as checkAndTransferPackage does.
                if (checkList != null && checkPackageIsInTheListByPakkenrAndVareid(checkList, pakkenr, pakke.getVareid())) {

                    throw new Exception("Pakke " + pakkenr.trim() + " med vareid '" + pakke.getVareid().trim() + "' er allerede i listen");

                }

                // The exact number and item must not already belong to an active package.
                if (getAktivePakkeByPakkenrVareid(pakkenr, pakke.getVareid()) != null) {
                    throw new Exception("Pakke " + pakkenr + " kan ikke brukes ; - det allerede finnes en pakke med samme nummer i systemet");
                }
 
                // An ukurant package is not copied: its own prefix and number are changed and
                // saved.
                if (pakke.getUkurant()) {
                    DBService dBService = new DBService(trelast_pakkeObject.class);
                    pakke.setPrefix(prefix.trim());
                    pakke.setPakkenr(pakkenr.trim());
                    dBService.lagre(pakke);

                } else {
                    // Other packages are copied to a new package, and the source gets produced-to
                    // markers.
                    pakke = produkjonAvPassivePakkeTilNyPakke(pakke, prefix.trim(), pakkenr.trim());
                    if (pakke == null) {
                        throw new Exception("kunne ikke produsere ny pakke");
                    }

                }

                newPackageInfo.put("info", "Ny pakke er produsert ( i \"PASSIVE\" status ):  " + pakke.getPakkenr());
                newPackageInfo.put("pakke", pakke);

            } catch (Exception ex) {
                ex.printStackTrace();
                newPackageInfo.put("info", "Feil: " + ex.getLocalizedMessage().trim());
                newPackageInfo.put("pakke", null);
            }



        } else {
            // Cancel keeps the caller's reason as the error, with pakke null.
            newPackageInfo.put("info", "Feil: " + errorInfo.trim());
            newPackageInfo.put("pakke", null);

        }

       return newPackageInfo;

   }

    /**
     * sjekker om package er i listen
     *
     * @param checkList aktiv liste med import pakker som blir oppdatert
     * @param pakkenr
     * @param vareid
     * @return true hvis pakke finnes i checkList
     */
    public static boolean checkPackageIsInTheListByPakkenrAndVareid(List<PackageRoutinesPackageObject> checkList, String pakkenr, String vareid) {

        // True when an entry has the same trimmed number and item, compared case-sensitively; a
        // null or empty list gives false. pakkenr and vareid must not be null.
        if (checkList != null && !checkList.isEmpty()) {

            for (PackageRoutinesPackageObject pd : checkList) {

                if (pd.getPackageNumber().trim().equals(pakkenr.trim()) && pd.getMerchandiseId().trim().equals(vareid.trim())) {

                    return true;
                }
            }

        }

        return false;
    }
    
    /**
    *   undelete pakke
    * @param pakkeinfo
    * @param pakkeid
    * @return array  position 0: info OK for OK log, position 1: info med feil log
    */
    public static String[] undeletePackage(String pakkeinfo, int pakkeid, int storage, int location, String reason) {
        // Undeletes with zone 0, so the package keeps its zone while that zone is active, and the
        // current user's selgerid.
        return undeletePackage(pakkeinfo, pakkeid, 0, storage, location, reason);
    }

    public static String[] undeletePackage(String pakkeinfo, int pakkeid, int soneid, int storage, int location, String reason) {
        // Fills in the current user's selgerid; Workbench.getUser() must not be null here.
        return undeletePackage(pakkeinfo, pakkeid, soneid, storage, location, reason, Workbench.getUser().getSelgerid());
    }

    public static String[] undeletePackage(String pakkeinfo, int pakkeid, int storage, int location, String reason, String selgerid) {
        // Zone 0 keeps the package's current zone while it is active.
        return undeletePackage(pakkeinfo, pakkeid, 0, storage, location, reason, selgerid);
    }

    /**
     * Reactivates a deleted package. Returns {okInfo, errorInfo} with exactly one non-empty, each
     * starting with pakkeinfo. The package must be passive but not split, produced or ukurant,
     * pass validatePackageForUndeleteAction and have no active twin with the same number and item;
     * then undeletePackageInTheSystem makes it active again and posts one PAK back to stock.
     */
    public static String[] undeletePackage(String pakkeinfo, int pakkeid, int soneid, int storage, int location, String reason, String selgerid) {

        String okInfo = "";
        String errorInfo = "";
        boolean isOK = true;

        // Only passive packages that were not split, produced or made ukurant are found here.
        trelast_pakkeObject deletedOrInvalidPackage = getDeletedOrInvalidPackageByPakkeid(pakkeid);

        if (deletedOrInvalidPackage == null) {
            errorInfo = pakkeinfo.trim() + " - finner ikke \"slettet\" pakke i systemet";
            isOK = false;
        }

        // kontroll pakke
        if (isOK) {

            // No list is given, so the duplicate-in-list check inside is skipped.
            String errorLog = validatePackageForUndeleteAction(deletedOrInvalidPackage, null);

            if (!errorLog.trim().equals("")) {

                errorInfo = pakkeinfo.trim() + " - " + errorLog.trim();
                isOK = false;

            }

        }

        // kontroll om aktive pakke med samme pakkenummer finnes allerede 
        // hvis ja: da kan ikke pakken opphaves
        if (isOK) {

            // Exact number; a second active package with it would clash with the reactivated one.
            trelast_pakkeObject aktivePakke = getAktivePakkeByPakkenrVareid(deletedOrInvalidPackage.getPakkenr(), deletedOrInvalidPackage.getVareid());

            if (aktivePakke != null) {
                errorInfo = pakkeinfo.trim() + " - det allerede finnes en aktive pakke med samme nummer i systemet";
                isOK = false;
            }

        }

        if (isOK) {
            try {

                // Exceptions, including a failed stock commit, end up in errorInfo; changes saved
                // before the failure remain.
                undeletePackageInTheSystem(deletedOrInvalidPackage, soneid, storage, location, reason, selgerid);
                okInfo = pakkeinfo.trim() + " - pakken er opphevet.";

            } catch (Exception ex) {

                ex.printStackTrace();
                errorInfo = pakkeinfo.trim() + " - " + ex.getLocalizedMessage().trim();
            }
        }

        return new String[]{okInfo, errorInfo};
    }

    
    /**
     * Clears every usage and production marker, stores reason in ukurant_txt, settles the zone,
     * saves, rebuilds the length distribution only when it no longer adds up, makes the item a
     * package item, and posts one PAK back into the given store and location with value price
     * times meters. The account posting follows only after the stock commit succeeds.
     */
    private static void undeletePackageInTheSystem(trelast_pakkeObject pakke, int soneid, int storage, int location, String reason, String selgerid) throws Exception {

        DBService dBService = new DBService(trelast_pakkeObject.class);
        List<varejusteringObject> storageTransaction = new ArrayList<>();

        // Order, invoice, journal and customer references are cleared so the package is free again
        // for getLedigePakkeList.
        pakke.setUkurant(false);
        pakke.setPassiv(false);
        pakke.setUkurant_txt(reason);
        pakke.setProdusert_til(false);
        pakke.setProdusert_til_pakkenr(null);
        pakke.setProdusert_til_serienr(null);
        pakke.setProdusert_til_varenr(null);
        pakke.setStathodeid(0);
        pakke.setStatlinjenr(0);
        pakke.setJournalnr(0);
        pakke.setFakturanr(0);
        pakke.setBeveg_txt(null);
        pakke.setOrdrenr(0);
        pakke.setKundeid(0);


        // An explicit zone wins; otherwise the old zone stays unless it has been made passive, in
        // which case it is cleared to 0.
        if (soneid > 0) {
            pakke.setSone_id(soneid);
        } else {

            if (!isSoneIdActive(pakke.getSone_id())) {
                pakke.setSone_id(0);

            }
        }

        


        dBService.lagre(pakke);
        // true: lengths are rebuilt only when their sum differs from the package's meters.
        updateFordelingMatrise(pakke.getPakkeid(), true);
        setAsPakkevare(pakke.getVareid());

        /* ta inn lager +1 */
        varejusteringObject vjo = new varejusteringObject();
        vjo.setBevegtxtid(vareUtil.bevegtxtid_tilbakestillsletting);
        vjo.setBevegtxtnavn(vareUtil.getVareBevegelseTxt(vareUtil.bevegtxtid_tilbakestillsletting));
        vjo.setBeskrivelse(pakke.getUkurant_txt());
        vjo.setLagerid(storage);
        vjo.setLokasjonid(location);
        vjo.setAntall(BigDecimal.ONE);
        vjo.setLeverandorid(pakke.getLeverandorid());
        // Value is price per meter times meters, 2 decimals half-up: 10.00 times 48.30 gives
        // 483.00.
        vjo.setKostpris(pakke.getKostpris().multiply(pakke.getLopemeter()).setScale(2, RoundingMode.HALF_UP));
        vjo.setPakkeid(pakke.getPakkeid());
        vjo.setEnhet("PAK");
        vjo.setEnhetsfaktor(pakke.getLopemeter());
        vjo.setSerienrid(pakke.getPakkenr());
        vjo.setVareid(pakke.getVareid());
        vjo.setOpprettetav(selgerid);
        vjo.setOppdatert(true);
        vjo.setSkrevet(true);

        storageTransaction.add(vjo);

        try {

            // A failed stock commit is passed on to the caller and the account posting below is
            // skipped. The package has already been saved as active.
            LagerJusteringUtil.commitLagerJustering(storageTransaction, false, true, selgerid);

        } catch (Exception ex) {
            ex.printStackTrace();
            throw ex;
        }

        // legg til lagerkonto
        for (varejusteringObject vj : storageTransaction) {
            TrelastPackageUtil.varejusteringTilLagerKonto(vj.getPakkeid(), vj.getVareid(), "PAK", vj.getEnhetsfaktor(), vj.getKostpris());

        }

    }
    
    
    /**
     * Zone 0 stands for no zone and counts as active; any other id is active only when a
     * non-passive trelast_sone row exists for it.
     */
    public static boolean isSoneIdActive(int soneID) {

        if (soneID == 0) {
            return true;
        }

        boolean isActive = false;

        jData jdata = new jData();

        try {

            jdata.query("select sone_id from trelast_sone where passiv = 0 and sone_id = " + soneID);

            if (jdata.gotoFirst()) {
                isActive = true;
            }

        } catch (Exception ex) {
            // feil ved oppslag: sonen regnes som ikke aktiv
        } finally {
            jdata.close();
        }

        return isActive;
    }
    
    
    /**
     * Returnerer antall pakker på lager
     *
     * @param vareid
     * @param lagerid -1 for alle lagre
     * @return BigDecimal med count
     */
    public static BigDecimal getAntallPakkerPaaLager(String vareid, int lagerid) {

        // A null or empty item gives 0 without querying.
        if (vareid == null || vareid.length() == 0) {
            return BigDecimal.ZERO;
        }

        jData jdata = new jData();

        try {


            // -1 drops the store filter; any other value, 0 included, is matched against
            // varefifo.lagerid.
            String lager = " and varefifo.lagerid=" + lagerid + " ";

            if (lagerid == -1) {
                lager = "";
            }
            
            // Counts free, non-passive packages of the item: stock rows not tied to an order and
            // with no order line for the same number. ukurant is not filtered here, unlike
            // getLedigePakkeList. DISTINCT applies to the single count row, so a package with
            // several matching varefifo rows counts once per row.
            String sql = "select distinct count(trelast_pakke.pakkenr) as antall from trelast_pakke "
                    + " LEFT JOIN linje ON (trelast_pakke.VAREID=LINJE.VAREID AND trelast_pakke.pakkenr=linje.pakkenr), "
                    + " varefifo "
                    + " where "
                    + " trelast_pakke.PASSIV=0 and "
                    + " trelast_pakke.VAREID='" + vareid.replace("'", "''") + "' "
                    + " and trelast_pakke.VAREID=varefifo.vareid "
                    + lager
                    + " and trelast_pakke.pakkenr=varefifo.serienrid "
                    + " and varefifo.hodeid=0 "
                    + " and linje.pakkenr is null ";
            
            
            jdata.query(sql);

            if (jdata.gotoFirst()) {
                return new BigDecimal(jdata.getPropertyNotNull("antall"));
            }

        } finally {
            jdata.close();
        }

        return BigDecimal.ZERO;
    }

    /**
     * Teller antall pakker i ordre
     *
     * @param vareid
     * @return BigDecimal med count
     */
    public static BigDecimal getAntallPakkerIOrdre(String vareid) {

        jData jdata = new jData();

        try {

            // Sums antall_1 over lines in PAK units on orders of type above 100; String.valueOf
            // turns a null item into the text "null". Returns 0 when no row comes back.
            jdata.query("select sum(linje.antall_1) as ant from linje,v_enhet,hode "
                    + " where  linje.vareid ='" + String.valueOf(vareid).replace("'", "''") + "' and linje.VENHETID=v_enhet.VENHETID and v_enhet.ENHETID='PAK'  and linje.HODEID=hode.HODEID and hode.ORDRETYPEID > 100");

            if (jdata.gotoFirst()) {
                return jdata.getPropertyBigDecimalNotNull("ant");
            }

        } finally {
            jdata.close();
        }

        return BigDecimal.ZERO;

    }
    
    /**
     * retunerer true hvis vare er en trelast pakke vare
     *
     * @param varenr
     * @return true if vare has pakke enhet
     */
    public static boolean isTrelastPakkeVare(String varenr) {

        // Outside trelast mode no item counts as a package item.
        if (!Workbench.isTrelast()) {
            return false;
        }

        jData jdata = new jData();

        try {

            // Any PAK unit row for the item counts, whatever its active or stock flags.
            jdata.query("select venhetid from v_enhet where enhetid = 'PAK' and vareid = '" + String.valueOf(varenr).replace("'", "''") + "'");

            if (jdata.gotoFirst()) {
                return true;
            }

        } finally {
            jdata.close();
        }

        return false;
    }
    
    
      /**
     * Sjekker om varen er en lagerført trelast pakkevare. Hvis ikke, spørres
     * brukeren om varen skal settes som trelast vare.
     *
     * @param vareid
     * @return true hvis varen er, eller ble satt som, trelast vare
     */
    public static boolean checkAndSetTrelastLagerfortPakkeVare(String vareid) {

        // Returns true at once for a stocked package item; otherwise asks the user, and a yes
        // converts the item with setAsPakkevare and returns true without checking again.
        if (isTrelastLagerfortPakkeVare(vareid)) {
            return true;
        }

        if (QuestionDialogHelper.showQuestionMessageBox("Trelast vare", "Vare: " + vareid + " er ikke en Trelast vare.\r\n"
                + "Ønsker du å sette den som en Trelast vare?")) {
            
            setAsPakkevare(vareid);
            return true;
        }

        return false;
    }
    
    /**
     * True only in trelast mode for an item sold in LM with unit control, stock control and the
     * package flag that has exactly two active, stocked units among PAK and LM. Example: PAK and
     * LM both active and stocked gives a count of 2 and true; an inactive LM unit gives 1 and
     * false.
     */
    public static boolean isTrelastLagerfortPakkeVare(String varenr) {

        if (!Workbench.isTrelast()) {
            return false;
        }

        jData jdata = new jData();

        try {

            
            jdata.query(" select count(*) cnt "
                    + " from v_enhet "
                    + " where vareid = ( select varer.vareid from varer where varer.VAREID = '" + String.valueOf(varenr).replace("'", "''") + "' "
                    + " and varer.ENHETSALG='LM' "
                    + " and varer.ENHETSSTYRING=1 "
                    + " and varer.LAGERSTYRING=1 "
                    + " and varer.PAKKEVARE=1 ) "
                    + " and LAGERFORT=1 "
                    + " and AKTIV = 1 "
                    + " and ENHETID in ( 'PAK', 'LM' )");

            if (jdata.gotoFirst() && jdata.getPropertyint("cnt") == 2) {

                return true;
            }

        } finally {
            jdata.close();
        }

        return false;

    }
    
    
    /**
     * funksjon for å flytte pakken til lokasjon lagerid og lokasjonid
     *
     * @param pakkeid
     * @param packageNumber 
     * @param lagerid
     * @param lokasjonsid
     * @param brukerid
     * @return feil info, tom hvis alt gikk bra
     * @throws java.lang.Exception
     */
    public static String movePackage(int pakkeid, String packageNumber, int lagerid, int lokasjonsid, String brukerid) throws Exception {
        // Wraps one package into a transfer with zone 0, so the zone stays as it is, and does not
        // show the report.
        return movePackage(brukerid, false, new PackageTransferLogObject(pakkeid, packageNumber, 0, lagerid, lokasjonsid, brukerid));
    }

    /**
     * funksjon for å flytte pakker til lokasjon lagerid og lokasjonid
     *
     * @param userId
     * @param isShowReport
     * @param packagesToMove
     * @return feil info, tom hvis alt gikk bra
     */
    public static String movePackage(String userId, boolean isShowReport, PackageTransferLogObject... packagesToMove) {

        // Moves each package's PAK stock rows to its target store and location, logs a from and a
        // to movement per package and, when any package was moved, builds a receipt report,
        // archives it, links every movement to the archive node and optionally shows it. Problems
        // are collected per package in the returned text, one line each starting with "--"; an
        // empty result means every package was handled.
        String errorInfo = "";
        // Receipt collects one line per moved package for the report.
        ImportReceipt ir = new ImportReceipt();
        ir.setImportedDate(new Date());
        ir.setImportedFromFile("Flytting av pakker");
        ir.setImportedByUserName(Workbench.getUser().getNavn());
        ir.setImportedByUser(Workbench.getUser().getBrukernavn());

        List<varebevegelseObject> movements = new ArrayList<>();

        for (PackageTransferLogObject p : packagesToMove) {

            // From-values are filled from the stock rows during the move.
            int lagerid_fra = 0;
            int lokasjonsid_fra = 0;
            int lagerid_til = p.getToStorageId();
            int lokasjonsid_til = p.getToLocationId();

            // Only packages that are neither passive nor ukurant can be moved.
            trelast_pakkeObject pakke = getPakkeByPakkeid(p.getPakkeid(), "Kun aktive");

            if (pakke == null) {
                errorInfo = errorInfo.trim() + "\n --" + p.getPackageNumber().trim() + ": pakken eksisterer ikke eller slettet/ukurant/i brukt";
            } else {

                int soneid_fra = pakke.getSone_id();
                int soneid_til = soneid_fra;

                // send sone også - hvis dette er definert
                try {

                    // A target zone is saved right away, before the store checks, so a zone change
                    // is kept even when the store move is refused below.
                    if (p.getToSoneId() > 0) {
                        soneid_til = p.getToSoneId();
                        pakke.setSone_id(soneid_til);
                        EntityService.save(pakke);
                    }

                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                // Store 0 means a zone-only move: no stock rows change and no movements or report
                // lines are made.
                if (lagerid_til != 0) {

                    // In-use check with the target store, so orders in that store do not block the
                    // move.
                    String errorLog = validatePackageForRutineAction(pakke, null, "overføre", lagerid_til, false);

                    if (!errorLog.trim().equals("")) {
                        errorInfo = errorInfo.trim() + "\n --" + p.getPackageNumber().trim() + ": pakken er endret: " + errorLog;
                    } else {

                        // ok - allt fint - da sjekker general error bare det siste
                        String errorLogForLagerMovementCheck = checkPackageForStorageInfoChanges(pakke.getPakkeid(), lagerid_til, lokasjonsid_til);

                        // Same store and location gives a "no change" message here and nothing
                        // moves.
                        if (!errorLogForLagerMovementCheck.trim().equals("")) {
                            errorInfo = errorInfo.trim() + "\n --" + p.getPackageNumber().trim() + ": pakken er endret: " + errorLogForLagerMovementCheck;
                        } else {

                            DBService vf = new DBService(varefifoObject.class);
                            vf.addPersistentWhere("vareid", pakke.getVareid(), "=");
                            vf.addPersistentWhere("serienrid", pakke.getPakkenr(), "=");
                            vf.addPersistentWhere("package_enhetid", "PAK", "=");

                            // When several PAK rows exist, each is moved and the from-values end
                            // up as the last row's old place.
                            List linjer = vf.getAll().getLinjer();
                            for (Object object : linjer) {
                                varefifoObject v = (varefifoObject) object;
                                lagerid_fra = v.getLagerid();
                                lokasjonsid_fra = v.getLokasjonid();
                                v.setLagerid(lagerid_til);
                                v.setLokasjonid(lokasjonsid_til);
                                vf.lagre(v);
                                // Target values are re-read from the saved row for the movements
                                // below.
                                lagerid_til = v.getLagerid();
                                lokasjonsid_til = v.getLokasjonid();
                            }

                            // legg pakken til i kvitteringen
                            ir.addImportedLines(TrelastUtil.getExtendedInformation(TrelastPackageUtil.getPackageDataByTrelastPakkeObject(pakke)));

                            // for cms report
                            DBService s = new DBService(varebevegelseObject.class);

                            // bevegelse fra gammel plass
                            varebevegelseObject fra = new varebevegelseObject();
                            fra.setLagerid(lagerid_fra);
                            fra.setLokasjonid(lokasjonsid_fra);
                            fra.setSone_id(soneid_fra);
                            fra.setVareid(pakke.getVareid());
                            fra.setRegdato(new Timestamp(new Date().getTime()));
                            fra.setBevegtxtid(vareUtil.bevegtxtid_overforing);
                            fra.setNavn(vareUtil.getVareBevegelseTxt(fra.getBevegtxtid()));
                            // Movement descriptions are cut to 40 characters by setStringLenght.
                            fra.setBeskrivelse(setStringLenght("fra " + RecordNameUtil.getLagerNavn(lagerid_fra).trim() + ": " + RecordNameUtil.getLokasjonsNavn(lokasjonsid_fra).trim(), 40));
                            // The from movement is negative: a 48.3 meter package logs -48.3
                            // meters and -1 PAK at the old place; the to movement logs the
                            // positive values at the new place.
                            fra.setBevegantall(pakke.getLopemeter().negate());
                            fra.setAntall_enhet(BigDecimal.ONE.negate());
                            fra.setEnhetid("PAK");
                            fra.setBruker(userId); //userID
                            fra.setSerienr(pakke.getPakkenr()); //pakkenr
                            fra.setPakkeid(pakke.getPakkeid()); //pakkeid
                            s.lagre(fra);

                            movements.add(fra);

                            // bevegelse til ny plass
                            varebevegelseObject til = new varebevegelseObject();
                            til.setLagerid(lagerid_til);
                            til.setLokasjonid(lokasjonsid_til);
                            til.setSone_id(soneid_til);
                            til.setVareid(pakke.getVareid());
                            til.setRegdato(new Timestamp(new Date().getTime()));
                            til.setBevegtxtid(vareUtil.bevegtxtid_overforing);
                            til.setNavn(vareUtil.getVareBevegelseTxt(til.getBevegtxtid()));
                            til.setBeskrivelse(setStringLenght("til " + RecordNameUtil.getLagerNavn(lagerid_til).trim() + ": " + RecordNameUtil.getLokasjonsNavn(lokasjonsid_til).trim(), 40));
                            til.setBevegantall(pakke.getLopemeter());
                            til.setAntall_enhet(BigDecimal.ONE);
                            til.setEnhetid("PAK");
                            til.setBruker(userId); //userID
                            til.setSerienr(pakke.getPakkenr()); //pakkenr
                            til.setPakkeid(pakke.getPakkeid()); //pakkeid
                            s.lagre(til);

                            movements.add(til);
                        }
                    }

                }
            }

        }

        // No report when nothing was moved.
        if (movements.size() > 0) {
            
            
            JasperPrint report = null;

            try {

                // The receipt is serialised to XML, which getReport feeds to the import-receipt
                // template.
                XML2BeanMapper beanMapper = new CleanXMLBeanMapper();
                // create xml string
                String xml = beanMapper.writeXML(ir);
                // print, save report to archive and show it on the screen


                report = getReport(xml, "Flytting av pakker");
                
                
                // Archiving and relations run before the optional display; a failure anywhere in
                // this block is printed and the saved moves and movements stay.
                rep_nodeObject archivePackageTransferReport = CmsReportUtil.archivePackageTransferReport(report);
                for (varebevegelseObject object : movements) {
                    CmsDbTools.insertRelation(archivePackageTransferReport, object);
                }
                
                if (isShowReport) {
                    reportUtil.visRapportTilSkjerm(report, "Pakkeflyttingsrapport");
                }

            } catch (Exception ex) {
                ex.printStackTrace();

            }
        }

        return errorInfo;
    }

    /**
     * moves package to another storage
     * returns error log (String)  if any error occured or empty string otherwise 
     */
    public static String movePackageToAnotherStorage( int pakkeid, String packageNumber, String errorInfoPrefix, int lagerid, int lokasjonsid, String brukerid) throws Exception {
        // Moves one package and puts errorInfoPrefix in each error line; the work is done by
        // moveCurrentPackageToAnotherStorage without showing the report.
        return moveCurrentPackageToAnotherStorage(brukerid, false, errorInfoPrefix, new PackageTransferLogObject(pakkeid, packageNumber, 0, lagerid, lokasjonsid, brukerid));
    }

    /**
     * Works like movePackage with its own rules: checkPackageForStorageMovement decides, every
     * varefifo row of the package moves whatever its unit, the zone is neither changed nor logged,
     * and movements carry no pakkeid. A package already at the target is skipped without a
     * message. countPackage uses this after a count.
     */
    private static String moveCurrentPackageToAnotherStorage(String userId, boolean isShowReport, String errorInfoPrefix, PackageTransferLogObject... packagesToMove) {
        String errorInfo = "";

        ImportReceipt ir = new ImportReceipt();
        ir.setImportedDate(new java.util.Date());
        ir.setImportedFromFile("Flytting av pakker");
        ir.setImportedByUserName(com.garrevex.core.Workbench.getUser().getNavn());
        ir.setImportedByUser(com.garrevex.core.Workbench.getUser().getBrukernavn());

        List<varebevegelseObject> movements = new ArrayList<varebevegelseObject>();

        for (PackageTransferLogObject ptObj : packagesToMove) {

            int lagerid_fra = 0;
            int lokasjonsid_fra = 0;
            int lagerid_til = ptObj.getToStorageId();
            int lokasjonsid_til = ptObj.getToLocationId();
            // Reloads the package with only active ones allowed.
            trelast_pakkeObject pakke = getPakkeByPakkeid(ptObj.getPakkeid(), true);
            if (pakke == null) {
                errorInfo = errorInfo.trim() + "\n- " + ptObj.getPackageNumber().trim() + ": " + errorInfoPrefix.trim() + " pakken eksisterer ikke eller slettet/ukurant/produsert til en annen vare";
            } else {
                String errorLog = checkPackageForStorageMovement(ptObj.getPakkeid(), lagerid_til, lokasjonsid_til);
                if (!errorLog.trim().equals("")) {
                    // The check is three-way: "OK" means move, "" means already in place and
                    // nothing is done, and any other text is the reason it cannot move.
                    if (!errorLog.trim().equals("OK")) {
                        errorInfo = errorInfo.trim() + "\n- " + ptObj.getPackageNumber().trim() + ": " + errorInfoPrefix.trim() + " " + errorLog.trim();
                    } else {
                        // first move in varefifo. if all went well, proceed to varebevegelse log
                        DBService vf = new DBService(varefifoObject.class);
                        vf.addPersistentWhere("vareid", pakke.getVareid(), "=");
                        vf.addPersistentWhere("serienrid", pakke.getPakkenr(), "=");
                        // No PACKAGE_ENHETID filter here, so all stock rows with this item and
                        // serial number move.
                        List linjer = vf.getAll().getLinjer();
                        for (Iterator it = linjer.iterator(); it.hasNext();) {
                            varefifoObject v = (varefifoObject) it.next();
                            lagerid_fra = v.getLagerid();
                            lokasjonsid_fra = v.getLokasjonid();
                            v.setLagerid(lagerid_til);
                            v.setLokasjonid(lokasjonsid_til);
                            vf.lagre(v);
                            lagerid_til = v.getLagerid();
                            lokasjonsid_til = v.getLokasjonid();
                        }

                        // add to report
                        ir.addImportedLines(getExtendedInformation(TrelastPackageUtil.getPackageDataByTrelastPakkeObject(pakke)));

                        DBService s = new DBService(varebevegelseObject.class);

                        varebevegelseObject fra = new varebevegelseObject();
                        fra.setLagerid(lagerid_fra);
                        fra.setLokasjonid(lokasjonsid_fra);
                        fra.setVareid(pakke.getVareid());
                        fra.setRegdato(new java.sql.Timestamp(new java.util.Date().getTime()));
                        fra.setBevegtxtid(com.garrevex.olfi.modules.varer.utils.vareUtil.bevegtxtid_overforing);
                        fra.setNavn(com.garrevex.olfi.modules.varer.utils.vareUtil.getVareBevegelseTxt(fra.getBevegtxtid()));
                        fra.setBeskrivelse(TrelastUtil.setStringLenght("fra " + com.garrevex.olfi.tool.RecordNameUtil.getLagerNavn(lagerid_fra).trim() + ": " + com.garrevex.olfi.tool.RecordNameUtil.getLokasjonsNavn(lokasjonsid_fra).trim(), 40));
                        fra.setBevegantall(pakke.getLopemeter().negate());
                        fra.setAntall_enhet(BigDecimal.ONE.negate());
                        fra.setEnhetid("PAK");
                        fra.setBruker(userId);
                        fra.setSerienr(pakke.getPakkenr());
                        s.lagre(fra);
                        movements.add(fra);


                        varebevegelseObject til = new varebevegelseObject();
                        til.setLagerid(lagerid_til);
                        til.setLokasjonid(lokasjonsid_til);
                        til.setVareid(pakke.getVareid());
                        til.setRegdato(new java.sql.Timestamp(new java.util.Date().getTime()));
                        til.setBevegtxtid(com.garrevex.olfi.modules.varer.utils.vareUtil.bevegtxtid_overforing);
                        til.setNavn(com.garrevex.olfi.modules.varer.utils.vareUtil.getVareBevegelseTxt(til.getBevegtxtid()));
                        til.setBeskrivelse(TrelastUtil.setStringLenght("til " + com.garrevex.olfi.tool.RecordNameUtil.getLagerNavn(lagerid_til).trim() + ": " + com.garrevex.olfi.tool.RecordNameUtil.getLokasjonsNavn(lokasjonsid_til).trim(), 40));
                        til.setBevegantall(pakke.getLopemeter());
                        til.setAntall_enhet(BigDecimal.ONE);
                        til.setEnhetid("PAK");
                        til.setBruker(userId);
                        til.setSerienr(pakke.getPakkenr());
                        s.lagre(til);
                        movements.add(til);
                    }
                }
            }
        }

        if (movements.size() > 0) {
            JasperPrint report = null;
            try {
                XML2BeanMapper beanMapper = new CleanXMLBeanMapper();
                String xml = beanMapper.writeXML(ir);
                report = getReport(xml, "Flytting av pakker");

                rep_nodeObject archivePackageTransferReport = com.garrevex.cms.CmsReportUtil.archivePackageTransferReport(report);
                for (varebevegelseObject object : movements) {
                    com.garrevex.cms.core.CmsDbTools.insertRelation(archivePackageTransferReport, object);
                }
                if (isShowReport) {
                    com.garrevex.olfi.modules.report.reportUtil.visRapportTilSkjerm(report, "Pakkeflyttingsrapport");
                }

            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        return errorInfo;
    }

    /**
     * Null gives "". Text up to length characters is trimmed; longer text is cut to its first
     * length characters without trimming. Example: a 45-character description becomes its first 40
     * characters.
     */
    public static String setStringLenght(String val, int length) {
        if (val == null) {
            return "";
        } else if (val.length() <= length) {
            return val.trim();
        } else {
            return val.substring(0, length);
        }
    }

    /**
     * Returns "OK" when the package may move, "" when it is already at that store and location, or
     * a reason. Only the first joined row is read. A package on an order line (outside orders of
     * type 50000), or whose stock row points to a line, may change location inside its store but
     * not change store.
     */
    public static String checkPackageForStorageMovement(int pakkeid, int storageId, int locationId) {
        String errorInfo = "OK";
        jData jdata = new jData();
        try {
            // usedInOrder is 1 when either an order line for the same number and item exists or
            // the varefifo row itself points to a line.
            String sql = " select  ( case when ifnull(ifnull(pakkelinje.linjeid, varefifo.linjeid), 0)>0 then 1 else 0 end ) as usedInOrder,"
                    + "  varefifo.LAGERID as lagerid,"
                    + "  varefifo.LOKASJONID as lokasjonid"
                    + "  from trelast_pakke, varefifo"
                    + "  LEFT OUTER JOIN"
                    + " ( select linje.linjeid as linjeid, linje.pakkenr as pakkenr, linje.vareid as vareid from linje, hode where ifnull(linje.pakkenr, '' ) <>'' and linje.hodeid = hode.hodeid and hode.ORDRETYPEID <> 50000 ) "
                    + " AS pakkelinje "
                    + " ON ( pakkelinje.pakkenr = varefifo.serienrid and pakkelinje.vareid = varefifo.vareid ) "
                    + "  where trelast_pakke.pakkeid = " + pakkeid
                    + "  AND trelast_pakke.PASSIV = 0 "
                    + "  AND trelast_pakke.UKURANT = 0 "
                    + "  AND trelast_pakke.VAREID = varefifo.vareid "
                    + "  AND trelast_pakke.pakkenr = varefifo.serienrid ";

            jdata.query(sql);
            if (jdata.gotoFirst()) {
                // Same place is checked first, so it returns "" even for a package that is on an
                // order.
                if (jdata.getPropertyint("lagerid") == storageId && jdata.getPropertyint("lokasjonid") == locationId) {
                    errorInfo = "";
                } else if (jdata.getPropertyint("usedInOrder") == 1 && jdata.getPropertyint("lagerid") != storageId) {
                    errorInfo = "pakke er i bruk i ordre som knuttet til annet lager";
                }
            } else {
                errorInfo = "fant ikke pakken i systemet ...";
            }
        } finally {
            jdata.close();
        }
        return errorInfo;
    }

    public static void main(String[] args) {
        Integer value = 1;
        System.out.println((double) value);
    }

    /**
     * Any status.
     */
    public static trelast_pakkeObject getPakkeByPakkeid(int pakkeid) {
        return getPakkeByPakkeid(pakkeid, "Alle");
    }

    /**
     * true restricts the lookup to packages that are neither passive nor ukurant.
     */
    public static trelast_pakkeObject getPakkeByPakkeid(int pakkeid, boolean onlyAktive) {
        return getPakkeByPakkeid(pakkeid, onlyAktive ? "Kun aktive" : "Alle");
    }

    /**
     * Active means neither passive nor ukurant.
     */
    public static boolean isPakkeAktive(int pakkeid) {
        return getPakkeByPakkeid(pakkeid, "Kun aktive") != null;
    }

    /**
     * "Kun aktive" requires not passive and not ukurant, "Kun passive" requires passive; any other
     * text, "Alle" included, adds no status filter. Returns the first row or null; pakkestatus
     * must not be null.
     */
    public static trelast_pakkeObject getPakkeByPakkeid(int pakkeid, String pakkestatus) {
        DBService<trelast_pakkeObject> s = new DBService(trelast_pakkeObject.class);
        s.addPersistentWhere("pakkeid", pakkeid, "=");
        if (pakkestatus.trim().equals("Kun aktive")) {
            s.addPersistentWhere("passiv", 0, "=");
            s.addPersistentWhere("ukurant", 0, "=");
        } else if (pakkestatus.trim().equals("Kun passive")) {
            s.addPersistentWhere("passiv", 1, "=");
        }

        List<trelast_pakkeObject> result = s.getResult();
        if (!result.isEmpty()) {
            return result.get(0);
        }

        return null;
    }

    /**
     * Loads all packages whose ids are in the list by building an IN clause: [4, 9] becomes ",4,9"
     * and then "(4,9)". The list must not be empty, since substring(1) of "" throws. The built
     * clause is also printed.
     */
    public static List<trelast_pakkeObject> getPakkeListByPakkeid(List<Integer> pakkeidList) {

        String pakkeidListcurrent = "";
        for (int currpakkeid : pakkeidList) {
            pakkeidListcurrent += "," + currpakkeid;
        }

        pakkeidListcurrent = "(" + pakkeidListcurrent.trim().substring(1) + ")";
        System.out.println(pakkeidListcurrent);

        DBService<trelast_pakkeObject> s = new DBService(trelast_pakkeObject.class);
        s.addPersistentWhere(" trelast_pakke.pakkeid in " + pakkeidListcurrent);

        return s.getResult();
    }

    /**
     * Active packages with the number in any prefix form, leaving out split and produced ones.
     */
    public static List<trelast_pakkeObject> getAllActivePakker(String pakkenr) {
        return getPakker(pakkenr, null, "Kun aktive", false, true);
    }

    /**
     * Any status with the number in any prefix form, still leaving out split, produced and ukurant
     * ones.
     */
    public static List<trelast_pakkeObject> getALLPakkeList(String pakkenr) {
        return getPakker(pakkenr, null, "Alle", false, true);
    }

    public static trelast_pakkeObject getPakke(String pakkenr) {
        return getPakke(pakkenr, null);
    }

    /**
     * First active package with exactly this trimmed number, optionally for one item; null when
     * none.
     */
    public static trelast_pakkeObject getPakke(String pakkenr, String varenr) {
        DBService<trelast_pakkeObject> s = new DBService(trelast_pakkeObject.class);
        s.addPersistentWhere("pakkenr", pakkenr.trim(), "=");
        s.addPersistentWhere("passiv", 0, "=");
        s.addPersistentWhere("ukurant", 0, "=");
        if (varenr != null) {
            s.addPersistentWhere("vareid", varenr, "=");
        }
        List<trelast_pakkeObject> result = s.getResult();
        if (!result.isEmpty()) {
            return result.get(0);
        }

        return null;
    }

    public static trelast_pakkeObject getAktivePakkeByPakkenrVareid(String pakkenr, String vareid) {
        try {
            // The empty-list IndexOutOfBoundsException is caught, so no match gives null; only the
            // exact number matches.
            return getPakker(pakkenr, vareid, "Kun aktive", true, true).get(0);
        } catch (Exception ex) {
            return null;
        }
    }

    public static trelast_pakkeObject getExactPakkeByPakkenrVareid(String pakkenr, String vareid, String pakkestatus, boolean isExcludeInactivePakker) {
        try {
            // Same as above with a caller-chosen status and exclusion flag.
            return getPakker(pakkenr, vareid, pakkestatus, true, isExcludeInactivePakker).get(0);
        } catch (Exception ex) {
            return null;
        }
    }

    /**
     * Unless an exact number is asked for, the package number also matches with the package prefix added or removed.
     */
    public static List<trelast_pakkeObject> getPakker(String pakkenr, String varenr, String pakkestatus, boolean isExactPakkeNr, boolean isExcludeInactivePakker) {

        DBService<trelast_pakkeObject> s = new DBService(trelast_pakkeObject.class);
        // Status filter as in getPakkeByPakkeid.
        if (pakkestatus.trim().equals("Kun aktive")) {
            s.addPersistentWhere("passiv", 0, "=");
            s.addPersistentWhere("ukurant", 0, "=");
        } else if (pakkestatus.trim().equals("Kun passive")) {
            s.addPersistentWhere("passiv", 1, "=");
        }

        // Excluding inactive packages also drops ukurant ones, so "Kun passive" with this flag
        // returns passive packages that were deleted but not split, produced or made ukurant.
        if (isExcludeInactivePakker) {
            s.addPersistentWhere("splittet", 0, "=");
            s.addPersistentWhere("produsert_til", 0, "=");
            s.addPersistentWhere("ukurant", 0, "=");
        }

        // Number match with quotes doubled: the number itself and, only when isExactPakkeNr is
        // false, prefix plus number and the number with a leading prefix removed.
        s.addPersistentWhere(" ( trelast_pakke.pakkenr='" + pakkenr.trim().replace("'", "''") + "' " + (isExactPakkeNr ? "" : (" or trelast_pakke.pakkenr = CONCAT(trelast_pakke.prefix,'" + pakkenr.trim().replace("'", "''") + "') " + " or trelast_pakke.pakkenr = trim(leading trelast_pakke.prefix from '" + pakkenr.trim().replace("'", "''") + "') ")) + " ) ");

        if (varenr != null) {
            s.addPersistentWhere("vareid", varenr, "=");
        }

        return s.getResult();
    }

    /**
     * Checks in this order and returns the first message: blank package number, no store, no
     * location. pakkenr must not be null.
     */
    public static String validatePackageAndStorage(String pakkenr, int storageId, int locationId) {
        if (pakkenr.trim().equals("")) {
            return "Du må angi pakke!";
        } else if (storageId == 0) {
            return "Du må velge lager!";
        } else if (locationId == 0) {
            return "Du må velge lokasjon!";
        }

        return "";
    }

    /**
     * Returns "" when the package's PAK stock row is at another place than the target, a "no
     * change" message when store and location already match, and a not-found message when the
     * active package has no PAK row. This is the reverse of checkPackageForStorageMovement, where
     * the same place gives "".
     */
    public static String checkPackageForStorageInfoChanges(int pakkeid, int storageId, int locationId) {
        String errorInfo = "";

        jData jdata = new jData();
        try {
            String sql = " select varefifo.LAGERID as lagerid, varefifo.LOKASJONID as LOKASJONID "
                    + " from trelast_pakke, varefifo "
                    + " where trelast_pakke.pakkeid = " + pakkeid
                    + " AND trelast_pakke.PASSIV = 0 "
                    + " AND trelast_pakke.UKURANT = 0 "
                    + " AND trelast_pakke.VAREID = varefifo.vareid "
                    + " AND trelast_pakke.pakkenr = varefifo.serienrid "
                    + " AND varefifo.PACKAGE_ENHETID = 'PAK' ";

            jdata.query(sql);
            if (jdata.gotoFirst()) {
                if (jdata.getPropertyint("lagerid") == storageId && jdata.getPropertyint("LOKASJONID") == locationId) {
                    errorInfo = "Ingen endringer: lager/lokasjon er det samme på pakken";
                }
            } else {
                errorInfo = "Fant ikke pakken i systemet ...";
            }
        } finally {
            jdata.close();
        }

        return errorInfo;
    }

    /**
     * Collects pakkeids in list order; a null or empty input gives an empty list.
     */
    public static List<Integer> getPakkeIdListFromPakkeList(List<trelast_pakkeObject> gridList) {
        List<Integer> pakkeidList = new ArrayList<Integer>();
        if (gridList != null && !gridList.isEmpty()) {
            for (trelast_pakkeObject pakke : gridList) {
                pakkeidList.add(pakke.getPakkeid());
            }
        }
        return pakkeidList;
    }

    /**
     * Same collection for transfer log rows.
     */
    public static List<Integer> getPakkeIdListFromTransferLogObjectList(List<PackageTransferLogObject> gridList) {
        List<Integer> pakkeidList = new ArrayList<Integer>();
        if (gridList != null && !gridList.isEmpty()) {
            for (PackageTransferLogObject pakke : gridList) {
                pakkeidList.add(pakke.getPakkeid());
            }
        }
        return pakkeidList;
    }

    /**
     * Same collection for breaker rows.
     */
    public static List<Integer> getPakkeIdListFromBreakerObjectList(List<PackageBreakerController.PackageListBreakerObject> gridList) {
        List<Integer> pakkeidList = new ArrayList<Integer>();
        if (gridList != null && !gridList.isEmpty()) {
            for (PackageBreakerController.PackageListBreakerObject pakke : gridList) {
                pakkeidList.add(pakke.getPakkeid());
            }
        }
        return pakkeidList;
    }

    // this method returns true if package data ( array values = pakkenr + varenr + .. )
    // allready is in the list
    public static boolean checkPackageDataInTheList(Vector<String[]> list, String[] dataToCheck) {
        // Compares the first two entries, number and item, trimmed and case-insensitively; each
        // array needs at least two non-null entries.
        for (String[] currentData : list) {
            if (currentData[0].trim().equalsIgnoreCase(dataToCheck[0].trim()) && currentData[1].trim().equalsIgnoreCase(dataToCheck[1].trim())) {
                return true;
            }
        }
        return false;
    }

    public static String validatePackageForRutineAction(trelast_pakkeObject pakke, List<Integer> pakkeidList, String actionDescr) {
        return validatePackageForRutineAction(pakke, pakkeidList, actionDescr, 0, false);
    }

    /**
     * Returns "" when the package may be used for actionDescr, otherwise the first problem found:
     * missing, ukurant, passive, split, produced, already in pakkeidList, then in use.
     * isOnlySoneMoving stops after the list check, so zone moves ignore orders. lagerid goes on to
     * isPackageInUse, where orders in that store do not count.
     */
    public static String validatePackageForRutineAction(trelast_pakkeObject pakke, List<Integer> pakkeidList, String actionDescr, int lagerid, boolean isOnlySoneMoving) {
        if (pakke == null) {
            return "Finner ikke pakke ";
        } else if (pakke.getUkurant()) {
            return "Pakke " + pakke.getPakkenr().trim() + " er ukurant";
        } else if (pakke.getPassiv()) {
            return "Pakke " + pakke.getPakkenr().trim() + " er allerede slettet";
        } else if (pakke.getSplittet()) {
            return "Pakke " + pakke.getPakkenr().trim() + " er splittet i systemet";
        } else if (pakke.getProdusert_til()) {
            return "Pakke " + pakke.getPakkenr().trim() + " er brukt til produksjon";
        }

        try {
            if (pakkeidList != null && !pakkeidList.isEmpty()) {
                for (int pakkeidInList : pakkeidList) {
                    if (pakkeidInList == pakke.getPakkeid()) {
                        return "Pakke " + pakke.getPakkenr().trim() + " er allerede i listen";
                    }
                }
            }
        } catch (Exception ex) {
        // don't cause any stops if validation fails  on this step ...
        }

        // return here if only sonemoving ( allready checked above )
        if (isOnlySoneMoving) {
            return "";
        }

        return isPackageInUse(pakke, actionDescr, lagerid);
    }

    /**
     * Returns "" when a deleted package may be reactivated, otherwise the first problem: missing,
     * still active, no item (null or the text "null"), item not in varer, stock row still present,
     * or already in checkList.
     */
    public static String validatePackageForUndeleteAction(trelast_pakkeObject pakke, List<PackageRoutinesPackageObject> checkList) {
        if (pakke == null) {
            return "Finner ikke pakke ";
        } else if (!pakke.getUkurant() && !pakke.getPassiv()) {
            return "Pakke " + pakke.getPakkenr().trim() + " er aktiv";
        } else if (pakke.getVareid() == null || pakke.getVareid().equals("null")) {
            return "Ugyldig pakke: " + pakke.getPakkenr().trim() + " - ingen varenummer definert på pakken";
        } else if (!ExistUtils.doRecordExist(pakke.getVareid(), "varer")) {
            return "Ugyldig vare: '" + pakke.getVareid().trim() + "' på pakken; - finnes ikke i systemet";
        } else {
            String errorInfo = checkPassivePackageStillInStorage(pakke);
            if (!errorInfo.trim().equals("")) {
                return errorInfo.trim();
            }
        }

        try {
            if (checkList != null && !checkList.isEmpty()) {
                for (PackageRoutinesPackageObject pakkeInList : checkList) {
                    if (pakkeInList.getPakkeid() == pakke.getPakkeid()) {
                        return "Pakke " + pakke.getPakkenr().trim() + " er allerede i listen";
                    }
                }
            }
        } catch (Exception ex) {
        // don't cause any stops if validation fails  on this step ...
        }

        return "";
    }

    /**
     * Sjekk etter pakka inne på lager før vi setter vare aktiv
     */
    public static String checkPassivePackageStillInStorage(trelast_pakkeObject pakke) {
        // Any PAK varefifo row for the package means it is still in stock; the message names the
        // purchase order number behind that row, or 0 when the row has no purchase line, and asks
        // for that purchase to go to statistics first.
        String errorInfo = "";

        jData jdata = new jData();
        try {
            String sql = " select ifnull(innkjInfo.ordrenr, 0) as innkjopsnr "
                    + " from varefifo vf "
                    + " left join "
                    + " ( select linje.linjeid, hode.ordrenr from hode, linje where hode.hodeid = linje.hodeid ) innkjInfo "
                    + " on vf.INNKJOPLINJEID = innkjInfo.linjeid "
                    + " where vf.vareid = '" + pakke.getVareid().trim().replace("'", "''") + "'"
                    + " and vf.serienrid = '" + pakke.getPakkenr().trim().replace("'", "''") + "'"
                    + " and vf.PACKAGE_ENHETID='PAK' ";

            jdata.query(sql);
            if (jdata.gotoFirst()) {
                errorInfo = "Det finnes innkjøp ( nr: " + jdata.getPropertyint("innkjopsnr") + " ) som ikke er overført til statistikk og oppdatert for denne pakken, overfør innkjøp til statistikk først og oppdater";
            }
        } finally {
            jdata.close();
        }

        return errorInfo;
    }

    /**
     * Draws numbers from the "autoPakkeNr" ID sequence until prefix plus number is free among
     * active packages of the item. Every attempt uses up one ID: with prefix "NO", if NO500 is
     * taken the next try is NO501 and 500 is not drawn again. The loop ends only when a free
     * number is found.
     */
    public static String getNextAvailablePackageNumber(String prefix, String vareid) {

        if (prefix == null) {
            prefix = "";
        }

        while (true) {

            String packageNumber;

            int nextID = com.garrevex.db.IDBroker.getInstance().getNextID("autoPakkeNr");
            packageNumber = prefix.trim() + Integer.toString(nextID);

            System.out.println("sjekker pakke: " + packageNumber);

            if (getAktivePakkeByPakkenrVareid(packageNumber, vareid) == null) {
                return packageNumber;
            }
        }

    }

    /**
     * Non-exact number, any item.
     */
    public static List<trelast_pakkeObject> getDeletedOrInvalidPackageList(String pakkenr, boolean inkluderBruktPakker) {
        return getDeletedOrInvalidPackageList(pakkenr, null, false, inkluderBruktPakker);
    }

    /**
     * First match or null.
     */
    public static trelast_pakkeObject getExactDeletedOrInvalidPackage(String pakkenr, String vareid, boolean isExactPakkeNr) {
        try {
            return getDeletedOrInvalidPackageList(pakkenr, vareid, isExactPakkeNr, false).get(0);
        } catch (Exception ex) {
            return null;
        }
    }

	/**
	 * Same escaping as sqlString for any object, using toString; null gives null.
	 */
	private static String sqlText(Object value) {
		if (value == null) return null;
		return value.toString().replace("\\", "\\\\").replace("'", "''");
	}

	/**
	 * Passive packages that were not split, produced or made ukurant, that is deleted ones;
	 * stathodeid 0 is required unless inkluderBruktPakker is true. Number matching follows
	 * getPakker. Results are sorted on stathodeid with order type 1.
	 */
	private static List<trelast_pakkeObject> getDeletedOrInvalidPackageList(String pakkenr, String varenr,boolean isExactPakkeNr, boolean inkluderBruktPakker) {
		DBService s = new DBService(trelast_pakkeObject.class);
		s.addPersistentWhere("passiv", 1,"=");
		s.addPersistentWhere("splittet", 0,"=");
		s.addPersistentWhere("produsert_til", 0,"=");
		s.addPersistentWhere("ukurant", 0,"=");
		if(inkluderBruktPakker == false) s.addPersistentWhere("stathodeid", 0,"=");
		if(varenr != null) s.addPersistentWhere("vareid", varenr,"=");
		
		s.addPersistentWhere(" ( trelast_pakke.pakkenr='"+sqlText(pakkenr.trim())+"' "+
				(isExactPakkeNr ? "" : 
				(
				" or trelast_pakke.pakkenr = CONCAT(trelast_pakke.prefix,'"+sqlText(pakkenr.trim())+"') "+
				" or trelast_pakke.pakkenr = trim(leading trelast_pakke.prefix from '"+sqlText(pakkenr.trim())+"') "
				)
				)+" ) "
		);
		
		s.setOrderBy("stathodeid");
		s.setOrderType(1);
		return s.getResult();
	}

	
	/**
	 * By id, with the same status filter as above but without the stathodeid condition.
	 */
	public static trelast_pakkeObject getDeletedOrInvalidPackageByPakkeid(int pakkeid) {
		
		DBService s = new DBService(trelast_pakkeObject.class);
		s.addPersistentWhere("pakkeid", pakkeid,"=");
		s.addPersistentWhere("passiv", 1,"=");
		s.addPersistentWhere("splittet", 0,"=");
		s.addPersistentWhere("produsert_til", 0,"=");
		s.addPersistentWhere("ukurant", 0,"=");
		List<trelast_pakkeObject> result = s.getResult(); 
		if(result.isEmpty() == false) return result.get(0);
		return null;
	}
	
	
	/**
	 * True when the item exists with PAKKEVARE=1; null gives false without a query.
	 */
	public static boolean isPakkevare(String varenr){
		if(varenr == null)return false;
		jData jdata = new jData();
		try{
		jdata.query("select vareid from varer where vareid='"+sqlText(varenr)+"' and PAKKEVARE=1");
		if(jdata.gotoFirst() == false) return false;
		return true;
		}finally{
		jdata.close();
		}
	}
	

	/**
	 * Returns FAKTOR of the item's unit row for enhet, or 1 when no row exists; both arguments are
	 * trimmed and must not be null.
	 */
	public static BigDecimal getEnhetsfaktorForEnhet(String varenr,String enhet){
		jData d = new jData();
		try{
		d.query("SELECT v_enhet.FAKTOR FROM v_enhet WHERE VAREID = '"+sqlText(varenr.trim())+"' and v_enhet.ENHETID='"+sqlText(enhet.trim())+"'");
		if(d.gotoFirst()){
			return d.getPropertyBigDecimal("FAKTOR");
		}
		return BigDecimal.ONE;
		}finally{
		d.close();	
		}

	}


	/**
	 * Builds, but does not run, a query giving unreserved stock per store and item: stock in
	 * varefifo minus what open order lines still reserve. The caller runs the returned SQL text.
	 */
	public static String getAvailableStorageAntall(int lagerid,String vareid,int hodeid,boolean isIncludePAKinfo)	{
		// Order types from this value up to, but not including, ordretypeTil count as reserving
		// stock: with 100 and 200, BETWEEN 100 AND 199 is used.
		int ordretypeFra = OrderVisualController.getVarerPaaLagerFraOrdretype();
		int ordretypeTil = OrderVisualController.getVarerUtAvLagerFraOrdretype();
		// When this option is on, both halves are limited to sales stores.
		boolean showOnlySalgsLager = StorageStatusOptionsController.showOnlySalgsLager.isSelected();

		// First half sums stock rows with positive quantity not tied to an order and not on any
		// order line. For package items only PAK rows count, plus non-PAK rows from a purchase
		// line with INNKJOPSTATUS 3 in an active sales unit. The PAK column uses PACKAGE_ANTALL
		// for PAK rows and divides other rows by the PAK factor: 96 LM with factor 48 gives 2 PAK.
		// lagerid 0, null vareid and hodeid 0 drop their filters; a hodeid limits to items on that
		// order.
		String sql =	
			" SELECT "+
			" lagerid, "+
			" vareid,  "+
			" sum(antall_LAGER_Basisenhet_IKKE_RESERVERT) as antall_LAGER_Basisenhet_IKKE_RESERVERT "+
			(isIncludePAKinfo ? 	",  sum(antall_LAGER_Trelast_PAK_IKKE_RESERVERT) as antall_LAGER_Trelast_PAK_IKKE_RESERVERT " : "") +
			
			//behandle positive innganger
			" FROM ( "+
			" SELECT "+
			" varefifo.lagerid as lagerid, "+
			" varefifo.vareid as vareid,   "+
			" sum( "+
			" CASE "+
			" WHEN ( varer.PAKKEVARE = 1 )  "+ 
			" THEN "+
			" ( CASE\t"+
			" WHEN varefifo.PACKAGE_ENHETID = 'PAK'  THEN varefifo.ANTALL "+
			" WHEN ( varefifo.PACKAGE_ENHETID <> 'PAK' and varefifo.INNKJOPLINJEID>0 and varefifo.INNKJOPSTATUS=3 and v_enhet_salg.salg=1 and v_enhet_salg.aktiv = 1) THEN varefifo.ANTALL "+ //GODS MOT EKVIVALENTE SALGSENHETER
			" ELSE 0 "+
			" END ) "+					
			" ELSE varefifo.ANTALL "+
			" END "+
			" ) AS antall_LAGER_Basisenhet_IKKE_RESERVERT "+
			(isIncludePAKinfo ? 	
			", sum( "+
			" CASE "+
			" WHEN ( varer.PAKKEVARE = 1 )  "+ 
			" THEN "+ 
			" ( CASE\t"+
			" WHEN varefifo.PACKAGE_ENHETID = 'PAK'  THEN varefifo.PACKAGE_ANTALL "+
			" WHEN ( varefifo.PACKAGE_ENHETID <> 'PAK' and varefifo.INNKJOPLINJEID>0 and varefifo.INNKJOPSTATUS=3 and v_enhet_salg.salg=1 and v_enhet_salg.aktiv = 1) THEN varefifo.ANTALL/ IFNULL(v_enhet.FAKTOR, 1) "+ //GODS MOT EKVIVALENTE SALGSENHETER
			" ELSE 0 "+
			" END ) "+					
			" ELSE 0 "+
			" END "+
			" ) AS antall_LAGER_Trelast_PAK_IKKE_RESERVERT "
			: "") +
			" FROM "+
			" lager, "+
			" varer, "+
			" varefifo "+
			" LEFT OUTER JOIN linje AS linje ON ( linje.pakkenr = varefifo.SERIENRID AND linje.vareid = varefifo.vareid ) "+
			" LEFT OUTER JOIN v_enhet AS v_enhet ON ( v_enhet.vareid = varefifo.vareid and  v_enhet.ENHETID = 'PAK') "+
			" LEFT OUTER JOIN (  select vareid as vareid, ENHETID as ENHETID, salg as salg, aktiv as aktiv from v_enhet) "+
			" AS v_enhet_salg on (v_enhet_salg.vareid = varefifo.vareid and v_enhet_salg.ENHETID = varefifo.PACKAGE_ENHETID ) "+		
			" WHERE "+
			" varefifo.lagerid = lager.lagerid "+
			(showOnlySalgsLager ? " and lager.SALGSLAGER = 1 ":"")+
			(lagerid==0?"":" and varefifo.lagerid = "+lagerid)+
			(vareid==null?"":" and varefifo.vareid = '"+sqlText(vareid)+"' ")+
			(hodeid==0? "" : " and exists ( select distinct vareid from linje as linjeForHode where linjeForHode.hodeid = "+hodeid+" and linjeForHode.vareid = varefifo.vareid)")+
			" and varefifo.ANTALL > 0 "+
			" and varefifo.STATUS2 <> 2 "+
			" and varefifo.vareid = varer.vareid "+
			" and varer.LAGERSTYRING = 1 "+
			" and varefifo.hodeid = 0 "+
			" and linje.pakkenr is null "+
			" GROUP BY "+
			" varefifo.lagerid, "+    
			" varefifo.vareid "+
			" UNION ALL "+
			//behandle linjer som ligger utlagte
			" SELECT "+
			" linje.lagerid as lagerid, "+
			" linje.vareid as vareid,   "+
			" (- 1 )* "+
			" sum( "+
			" CASE "+
			" WHEN ( varer.PAKKEVARE = 1 )  "+ 
			" THEN (  "+
			" case when ( UPPER(linje.ENHET) = 'PAK' )  "+
			" then "+
			" ( case when ( rtrim(ltrim(ifnull(linje.PAKKENR, ''))) <> '' )  "+
			" then 0  "+
			" else ( linje.ANTALLBESTILT - ifnull(( select sum(varefifo.ANTALL) from varefifo where varefifo.linjeid = linje.linjeid ), 0) )  "+
			" end )  "+
			" else "+
			" ( case when linje.STRUKTURTYPEID = 3 "+ 
			" then  ( linje.ANTALLBESTILT - ifnull(( select sum(linje2.ANTALLBESTILT) from linje as linje2 where linje2.hodeid = linje.hodeid and linje2.gruppeid = linje.STRUKTURID ), 0) )  "+
			" else  ( linje.ANTALLBESTILT - ifnull(( select sum(varefifo.ANTALL) from varefifo where varefifo.linjeid = linje.linjeid ), 0) ) "+
			" end )  "+
			" end "+
			" ) "+
			" ELSE ( linje.ANTALLBESTILT - ifnull(( select sum(varefifo.ANTALL) from varefifo where varefifo.linjeid = linje.linjeid ), 0) ) "+ 
			" END "+
			" ) as antall_LAGER_Basisenhet_IKKE_RESERVERT  "+

			(isIncludePAKinfo ? 
			", (- 1 )*  sum( "+ 
			" CASE  WHEN ( varer.PAKKEVARE = 1 )   THEN ( "+ 
			"  case when ( UPPER(linje.ENHET) = 'PAK' )  "+ 
			" then  ( case when ( rtrim(ltrim(ifnull(linje.PAKKENR, ''))) <> '' )  "+ 
			" then 0  "+
			" else ( linje.ANTALL - ifnull(( select sum(varefifo.PACKAGE_ANTALL) from varefifo where varefifo.linjeid = linje.linjeid ), 0) )  "+
			" end )  "+
			" else  ( case when linje.STRUKTURTYPEID = 3 "+
			" then  ( linje.ANTALLBESTILT - ifnull(( select sum(linje2.ANTALLBESTILT) from linje as linje2 where linje2.hodeid = linje.hodeid and linje2.gruppeid = linje.STRUKTURID ), 0) )  "+
			"else  ( linje.ANTALLBESTILT - ifnull(( select sum(varefifo.ANTALL) from varefifo where varefifo.linjeid = linje.linjeid ), 0) )  "+
			"end ) / IFNULL(v_enhetPAK.FAKTOR, 1) "+ //REGNE UT Basisenheter med LM til PAK med FAKTOR
			" end  ) "+
			" ELSE 0  END  ) AS antall_LAGER_Trelast_PAK_IKKE_RESERVERT "	
			: "") +
			" FROM "+
			" hode, "+
			" linje,  "+
			" lager,  "+  
			" v_enhet,  "+
			" varer "+
			" LEFT OUTER JOIN v_enhet AS v_enhetPAK ON ( v_enhetPAK.vareid = varer.vareid and v_enhetPAK.ENHETID = 'PAK') "+
			" WHERE "+
			" ( hode.ORDRETYPEID BETWEEN "+ordretypeFra+" AND "+(ordretypeTil-1)+" ) "+
			" AND hode.hodeid = linje.hodeid  "+
			" AND linje.ANTALLBESTILT > 0 "+
			" AND linje.behandling != 70 "+
			" AND linje.antall > 0 "+
			" AND ( linje.kostnadsfort = 0 OR linje.kostnadsfort IS NULL ) "+
			" AND linje.vareid = varer.vareid "+
			" AND varer.LAGERSTYRING = 1 "+
			" AND linje.vareid = v_enhet.vareid "+
			" AND linje.ENHET = v_enhet.ENHETID "+
			" AND v_enhet.SALG = 1 "+
			" AND v_enhet.aktiv = 1 "+

			(lagerid==0 ? "" : " and linje.lagerid = "+lagerid )+
			(vareid==null ? "" : " and linje.vareid = '"+sqlText(vareid)+"' " )+
			(hodeid==0? "" : " and exists ( select distinct vareid from linje as linjeForHode where linjeForHode.hodeid = "+hodeid+" and linjeForHode.vareid = linje.vareid)")+

			" AND linje.lagerid = lager.lagerid "+
			(showOnlySalgsLager ? " AND lager.SALGSLAGER = 1 ":"") +
			" GROUP BY "+
			" linje.lagerid, "+  
			" linje.vareid "+
			" ) lagerlist  "+ 
			" GROUP BY "+
			" lagerid, "+
			" vareid "+
			" ORDER BY "+
			" lagerid, "+
			" vareid ";
			
		// Printed only in developer mode.
		if(Workbench.isDeveloperMode())
			System.out.println(" sjekker lager: \n"+sql);
		
		// Second half subtracts open lines in the type range: PAK lines with a package number
		// count 0, as their package is already left out above; other lines count ordered minus
		// already drawn from stock; lines with STRUKTURTYPEID 3 count ordered minus their group
		// lines' ordered amount. The outer query adds both halves per store and item.
		return sql;
	}
	
	
	/**
	 * Disponibelt antall Lagermeter:
	 * - på lager - reservert PAKK-linje (uansett mengde).
	 * @param vareid
	 * @param enhet
	 * @return
	 */
	public static BigDecimal getDisponibeltStorageAntall_LM(String vareid,String enhet,int ordretypeReservertLagerPakkeFra,int ordretypeReservertLagerPakkeTil ) 
	{
		// Runs the query for all stores (lagerid 0) and rounds to 2 decimals half-up; 0 when no
		// row comes back.
		BigDecimal dispStorageAnntall_LM = BigDecimal.ZERO;
		
		jData sql = new jData();
		String qr = getDisponibeltStorageAntall_LM(vareid, enhet, 0,ordretypeReservertLagerPakkeFra,ordretypeReservertLagerPakkeTil);
		try{
			sql.query(qr);
			if(sql.gotoFirst()){
				dispStorageAnntall_LM = sql.getPropertyBigDecimalNotNull("antal_Disponibelt_LM").setScale(2,RoundingMode.HALF_UP);
			}
		}
		finally{
		sql.close();
		}
		
		return dispStorageAnntall_LM;
	}
	
	
	/**
	 * Disponibelt antall Lagermeter:
	 * - på lager - reservert PAKK-linje (alle pkker med positiv mengde, reservert eller ikke).
	 * @param vareid
	 * @param enhet
	 * @param lagerid
	 * @return
	 */
	private static String getDisponibeltStorageAntall_LM(String vareid,String enhet,int lagerid,int ordretypeReservertLagerPakkeFra,int ordretypeReservertLagerPakkeTil ) 
	{
		// Stock part sums varefifo ANTALL for the item with status2 other than 2 and not tied to
		// an order, either through an order line outside type 50000 or through varefifo.hodeid; a
		// non-blank enhet filters PACKAGE_ENHETID. The reserved part subtracts open lines in the
		// type range as in getAvailableStorageAntall. Example: 300 LM in stock and an unnumbered
		// PAK line ordered 96 with 48 drawn gives 300 - 48 = 252.
		String sql = 
			" SELECT "+			
			"ifnull(sum(antal_Disp), 0) as antal_Disponibelt_LM "+
			" from( "+
			//pk på lager
			" SELECT  sum(varefifo.ANTALL)  AS antal_Disp "+
			" FROM  varefifo  "+
			"LEFT OUTER JOIN ( "+
			" SELECT linje.pakkenr AS pakkenr, linje.vareid AS vareid, hode.hodeid AS hodeid  "+ 
			" FROM  linje, hode  "+  
			" WHERE  ifnull( linje.pakkenr, '' ) <> ''  "+
			" AND linje.hodeid = hode.hodeid  "+
			" AND hode.ORDRETYPEID <> 50000 ) AS pakkelinje ON ( pakkelinje.pakkenr = varefifo.serienrid AND pakkelinje.vareid = varefifo.vareid ) "+
			" WHERE  varefifo.vareid = '"+sqlText(vareid.trim())+"' "+
			" AND varefifo.status2 <> 2 "+//ikke inne i spesifisert sql, men alle PK er jo ikke reservert.... 
			(enhet.trim().equals("")?"" : " AND varefifo.PACKAGE_ENHETID = '"+sqlText(enhet.trim())+"' ")+		
			" AND ( IFNULL( IFNULL( pakkelinje.hodeid, varefifo.hodeid ), 0 ) = 0 ) "+
			(lagerid>0?" AND varefifo.lagerid = "+lagerid:"")+
			
			//linje reservert for PK
			" union all " +
			" SELECT (-1) * "+
			" sum( "+
			" CASE "+
			" WHEN ( UPPER( linje.ENHET ) = 'PAK' ) "+ 
			" THEN "+
			" ( CASE "+
			" WHEN ( rtrim( ltrim( ifnull( linje.PAKKENR, '' ))) <> '' ) THEN 0 "+
			" ELSE ( linje.ANTALLBESTILT - ifnull(( SELECT sum( varefifo.ANTALL ) FROM varefifo WHERE varefifo.linjeid = linje.linjeid ), 0 ) ) "+
			" END ) "+
			" ELSE "+
			" ( CASE "+
			" WHEN linje.STRUKTURTYPEID = 3 THEN ( linje.ANTALLBESTILT - ifnull(( SELECT sum( linje2.ANTALLBESTILT ) FROM linje AS linje2 WHERE linje2.hodeid = linje.hodeid AND linje2.gruppeid = linje.STRUKTURID ), 0 ) ) "+
			" ELSE ( linje.ANTALLBESTILT - ifnull(( SELECT sum( varefifo.antall ) FROM varefifo WHERE varefifo.linjeid = linje.linjeid ), 0 ) ) "+
			" END ) "+                  					
			" END ) AS antal_Disp "+
			" FROM "+
			" hode, "+
			" linje "+   			
			" WHERE "+
			" ( hode.ORDRETYPEID BETWEEN "+ordretypeReservertLagerPakkeFra+" AND "+(ordretypeReservertLagerPakkeTil -1) +" ) "+
			" AND hode.hodeid = linje.hodeid  "+
			" AND linje.vareid = '"+sqlText(vareid.trim())+"' "+
			(enhet.trim().equals("")?"" : " AND linje.ENHET = '"+sqlText(enhet.trim())+"' ")+
			" AND linje.ANTALLBESTILT > 0 "+
			" AND linje.behandling != 70 "+
			" AND linje.antall > 0  "+
			" AND ( linje.kostnadsfort = 0 OR linje.kostnadsfort IS NULL ) "+
			(lagerid>0?" AND linje.lagerid = "+lagerid:"")+
			" ) A ";			

		
		// Printed only in developer mode.
		if(Workbench.isDeveloperMode())
			System.out.println(" ------- sql disponibelt for vare "+vareid.trim()+"  lager "+(lagerid>0?"( lagerid:"+lagerid+" ) ":"")+" enhet: "+(enhet.trim().equals("")?"NONE" : enhet.trim())+":\n"+sql);
		

		// vareid and enhet must not be null, as both are trimmed above; ifnull turns a query with
		// no rows into 0.
		return sql;
	}
	
	
	
	/**
	 * Does nothing for an unknown item. Otherwise sets PAKKEVARE and LM as sales unit, then unit
	 * control, the PAK unit and the base unit, and turns on stock control when it is off, so the
	 * item ends up as a stocked package item.
	 */
	public static void setAsPakkevare(String varenr) {
		if(vareUtil.doItemExist(varenr)){
			jData jdata = new jData();
			try{
			jdata.queryUpdateInt("UPDATE varer SET PAKKEVARE=1,ENHETSALG='LM' WHERE VAREID='"+sqlText(varenr)+"'");
			}finally{
			jdata.close();
			}
			EnhetUtil.setEnhetsstyring(varenr);
			EnhetUtil.insertPakkeEnhet(varenr);
			EnhetUtil.insertTrelastBaseEnhet(varenr);
			if(vareUtil.isLagerstyring(varenr) == false){
				DBService s = new DBService(varerObject.class);
				varerObject v = (varerObject) s.getObjectbyId(varenr);
				vareUtil.setLagerstyring(true,v);
				v.setLagerstyring(true); s.lagre(v);
			}
			
		}	
	}
	

	/**
	 * True only in trelast mode when unit id enhetid resolves to a unit whose enhetid is PAK, in
	 * any case; id 0 or a null item gives false.
	 */
	public static boolean isTrelastPakkeVare(String varenr,int enhetid){
		if(enhetid == 0)return false;
		if(varenr == null)return false;

		if(Workbench.isTrelast() == false)return false;

		v_enhetObject unit = UnitUtil.getUnit(enhetid);
		if(unit != null){
			if ( (unit.getEnhetid()!=null) && unit.getEnhetid().equalsIgnoreCase("PAK") ){
				return true;
			}else{
				return false;
			}
		}
		return false;
	}

	/**
	 * Copies all matching properties from the package into an ExtendedPackageData, then adds the
	 * store id of the first stock row for the number and item, the store name and the item name. A
	 * failed copy or lookup is printed and the remaining steps still run.
	 */
	public static ExtendedPackageData getExtendedInformation(PackageData pack){
		ExtendedPackageData epd = new ExtendedPackageData();
		jData jdata = new jData();
		try{
			try{
				BeanUtils.copyProperties(epd,pack);
			}catch (Exception e){e.printStackTrace();}

			jdata.query("SELECT LAGERID FROM varefifo WHERE SERIENRID = '"+sqlText(pack.getPakkeNr())+"' AND VAREID = '"+sqlText(pack.getProduktNr())+"'");
			if(jdata.gotoFirst()){
				epd.setLagerid(jdata.getPropertyString("LAGERID"));
			}
			if(epd.getLagerid() != null && epd.getLagerid().length() > 0){
				jdata.query("SELECT NAVN FROM lager WHERE LAGERID = '"+sqlText(epd.getLagerid())+"'");
				if(jdata.gotoFirst()){
					epd.setLager(jdata.getPropertyString("NAVN"));
				}
			}
		}catch (Exception e){
			e.printStackTrace();
		}finally{
			jdata.close();
		}
		epd.setVareNavn(vareUtil.getVarenavn(epd.getProduktNr()));
		return epd;
	}

	/**
	 * Same as the PackageData version, reading number and source item from PackageProduct.
	 */
	public static ExtendedPackageData getExtendedInformation(PackageProduct pack){
		ExtendedPackageData epd = new ExtendedPackageData();
		jData jdata = new jData();
		try{
			try{
				BeanUtils.copyProperties(epd,pack);
			}catch (Exception e){e.printStackTrace();}
			jdata.query("SELECT LAGERID FROM varefifo WHERE SERIENRID = '"+sqlText(pack.getPackageNumber())+"' AND VAREID = '"+sqlText(pack.getMerchandiseIdFrom())+"'");
			if(jdata.gotoFirst()){
				epd.setLagerid(jdata.getPropertyString("LAGERID"));
			}
			if(epd.getLagerid() != null && epd.getLagerid().length() > 0){
				jdata.query("SELECT NAVN FROM lager WHERE LAGERID = '"+sqlText(epd.getLagerid())+"'");
				if(jdata.gotoFirst()){
					epd.setLager(jdata.getPropertyString("NAVN"));
				}
			}
		}catch (Exception e){
			e.printStackTrace();
		}finally{
			jdata.close();
		}
		epd.setVareNavn(vareUtil.getVarenavn(epd.getProduktNr()));
		return epd;
	}

	/**
	 * Import-receipt template with the fixed title "Produksjon av pakker"; report rows are the
	 * ImportedLines of the receipt XML.
	 */
	public static JasperPrint getProduksjonReport(String xml) throws SAXException,JRException,IOException {
		ReportQueryObject rqo = new ReportQueryObject();
		rqo.setXml(true);
		Map m = new HashMap();
		m.put("HEADTERTXT","Produksjon av pakker");
		rqo.setParameters(m);
		rqo.setTemplatename("varer/importreceipt.jrxml");
		rqo.setXmlPath("/ImportReceipt/ImportedLines");
		rqo.setXmldocument(XMLUtils.parseXMLToDOM(xml));
		return ReportView.CompileReport(rqo);
	}

    /**
     * Lager importkvittering-rapporten fra gitt XML med gitt tittel
     *
     * @return kompilert rapport
     */
    public static JasperPrint getReport(String xml, String title) throws SAXException, JRException, IOException {

        // Same template and XML path as getProduksjonReport, with a caller-chosen title in
        // HEADTERTXT.
        ReportQueryObject rqo = new ReportQueryObject();
        rqo.setXml(true);
        Map m = new HashMap();
        m.put("HEADTERTXT", title);
        rqo.setParameters(m);
        rqo.setTemplatename("varer/importreceipt.jrxml");
        rqo.setXmlPath("/ImportReceipt/ImportedLines");
        rqo.setXmldocument(XMLUtils.parseXMLToDOM(xml));

        return ReportView.CompileReport(rqo);
    }

    public static void splitOrdrePakkeLinjer(hodeObject h) {

        // Outside trelast mode nothing happens.
        if (Workbench.isTrelast()) {

            // The order is reloaded so the split works on the stored lines.
            OrdreDAO d = new OrdreDAO();
            d.hente(ModelObject.DATA_EQUAL, h.getHodeid());

            List linjer = d.getOrdreLinjer().getLinjer();
            // The size is re-read on each pass, so lines that splitLinje adds are visited too;
            // they have antall_1 of 1 and are not split again.
            for (int i = 0; i < linjer.size(); i++) {
                linjeObject l = (linjeObject) linjer.get(i);
                // Only package-unit lines with a package number and more than one package are
                // split, using free packages found automatically.
                if (l.getAntall_1().compareTo(BigDecimal.ONE) > 0 && isTrelastPakkeVare(l.getVareid(), l.getVenhetid()) && l.getPakkenr() != null) {
                    splitLinje(l, null, d);
                }
            }
        }
    }

    /**
     * Splits one order line into one line per package. The first package rewrites the line itself;
     * each further one becomes a cloned line added to the DAO. values may be given by the user;
     * null picks the free packages of the line's item and store. With a DAO the header and all
     * lines are saved at the end; without one only the first package is applied. Returns the
     * original line followed by the new ones.
     */
    public static List<linjeObject> splitLinje(linjeObject l, Object[] values, OrdreDAO d) {
        List<linjeObject> retur = new ArrayList<>();
        retur.add(l);

        // må tilbakeføre plukket antall for linjen først
        lager.tilbakeforLinjeFraTilPlukking(l);

        // samme metode brukes for manuell split (array med pakkenumre) og automatisk split
        // (send med null, da henter den ledige pakker automatisk)
        if (values == null) {
            values = TrelastUtil.getLedigePakker(l.getVareid(), l.getLagerid());
        }

        // endre første linje som blir brukt for en av pakkene (eller en av dele pakkene)
        // alt annen blir duplisert på andre linjer
        for (int i = 0; i < values.length; i++) {
            String o = (String) values[i];
            trelast_pakkeObject pa = null;
            if (o != null) {
                // A null entry gives no package; the line then gets factor 1.
                pa = getAktivePakkeByPakkenrVareid(o, l.getVareid());
            }
            if (i == 0) {
                // endre linjen i det første pakke nummeret
                if (pa != null) {
                    l.setAnleggsregisterid(pa.getAnleggsregisterid());
                    l.setAvdelingid(AssetUtils.getAvdelingFromAssetId(pa.getAnleggsregisterid()));
                    // The factor is the package length in meters; without an active package it
                    // comes from varefifo, or 1 when no stock row exists.
                    l.setEnhetsfaktor(pa.getLopemeter());
                } else {
                    l.setEnhetsfaktor(TrelastUtil.getAntallLopemeterFraVarefifo(l.getVareid(), o));
                }
                if (o != null) {
                    l.setPakkenr(o);
                } else {
                    // No package number: the factor is reset to 1.
                    l.setEnhetsfaktor(BigDecimal.ONE);
                }
                l.setAntall_1(BigDecimal.ONE);
                l.setAntall_3(BigDecimal.ONE);
                l.setHoyde(BigDecimal.ONE);
                if (pa != null) {
                    // Width is volume per meter times 1,000,000: 0.6 volume over 40 m is 0.015,
                    // giving 15000. setScale(3) applies to the constant, so the product keeps the
                    // division's 20 decimals plus 3.
                    l.setBredde((pa.getAktuelt_volum().divide(pa.getLopemeter(), 20, BigDecimal.ROUND_HALF_UP)).multiply(new BigDecimal("1000000").setScale(3, BigDecimal.ROUND_HALF_UP)));
                }
                // The number is also written straight to the stored line before the sums are
                // recalculated.
                updatePakkenrOnLinje(l.getLinjeid(), l.getPakkenr());
                OrdreUtils.calcLinjeSummer(l);

            } else {
                // opprett ny linje for alt annet en den første
                // linjene legges inn med addLinje i d.getOrdreLinjer() og lagres samlet til slutt
                try {
                    if (d != null) {
                        linjeObject ll = (linjeObject) BeanUtils.cloneBean(l);
                        ll = d.getNewOrdreLinje(ll);
                        // pk felter blir ikke klona automatisk, så de settes her
                        ll.setDbkey(null);
                        // Each clone gets a random structure id from 0 to 9999 and the same line
                        // number as the original.
                        Random r = new Random();
                        int randint = r.nextInt(10000);

                        ll.setStrukturid(randint);
                        ll.setLinjeid(0);
                        ll.setLinjenr(l.getLinjenr());
                        ll.setEnhetsfaktor(pa != null ? pa.getLopemeter() : TrelastUtil.getAntallLopemeterFraVarefifo(l.getVareid(), o));
                        if (o != null) {
                            ll.setPakkenr(o);
                        }
                        if (pa != null) {
                            ll.setAnleggsregisterid(pa.getAnleggsregisterid());
                            ll.setAvdelingid(AssetUtils.getAvdelingFromAssetId(pa.getAnleggsregisterid()));
                        }
                        // Ordered and delivered equal the package's meters: a 48.3 m package
                        // orders 48.3.
                        ll.setAntallbestilt(ll.getEnhetsfaktor());
                        ll.setAntalllevert(ll.getEnhetsfaktor());
                        ll.setAntall_1(BigDecimal.ONE);
                        ll.setAntall_3(BigDecimal.ONE);
                        if (o != null) {
                            ll.setAntall_2(BigDecimal.ONE);
                            ll.setHoyde(BigDecimal.ONE);
                            if (pa != null) {
                                ll.setBredde((pa.getAktuelt_volum().divide(pa.getLopemeter(), 20, BigDecimal.ROUND_HALF_UP)).multiply(new BigDecimal("1000000").setScale(3, BigDecimal.ROUND_HALF_UP)));
                            }
                        } else {
                            // Without a number the clone's factor is 0.
                            ll.setEnhetsfaktor(BigDecimal.ZERO);
                        }
                        OrdreLinjeUtils.calcAktuell(ll);
                        d.getOrdreLinjer().addLinje(ll, l.getLinjenr());
                        retur.add(ll);
                    }
                } catch (Exception ex) {
                    // Cloning failures are rethrown unchecked and stop the split before the save
                    // below.
                    throw new RuntimeException(ex);
                }
            }
        }
        // Saves the header, then all lines, including those added above.
        if (d != null) {
            d.lagre(d.getHodeModel());
            d.getOrdreLinjer().saveLinjer(d.getHodeModel().getHodeid());
        }
        return retur;
    }

    /**
     * Writes the package number of one stored line directly, with backslashes and quotes escaped.
     */
    public static void updatePakkenrOnLinje(int linjeid, String pakkenr) {
        jData jdata = new jData();
        try {
            // escape sitattegn og backslash i pakkenr
            String safePakkenr = pakkenr == null ? null : pakkenr.replace("\\", "\\\\").replace("'", "''");
            String qr = "UPDATE linje SET PAKKENR='" + safePakkenr + "' WHERE (LINJEID=" + linjeid + ")  ";
            jdata.queryUpdateIntNoWarning(qr);

        } finally {
            jdata.close();
        }

    }

    /**** PACKAGE BREAK UTILS ****/
    /**
     * Bryter alle pakkene i listen og returnerer en oppsummering
     *
     * @param serienr pakkene som skal brytes
     * @return tekst med brutte pakker og evt feil
     */
    public static String BrytPakke(Object[] serienr) throws InvalidPackageException {
        // Breaks each package where it lies (store and location -1 keep them) and returns a
        // summary: broken packages after a heading, then failures after "Feil:"; either part is
        // left out when empty. Every element must be a trelast_pakkeObject.
        String okPackages = "";
        String errorPackages = "";
        for (Object serienr1 : serienr) {
            trelast_pakkeObject pakke = (trelast_pakkeObject) serienr1;
            String[] info = brytPakke("pakke " + pakke.getPakkenr().trim() + "  ( " + pakke.getVareid().trim() + " )", pakke.getPakkeid(), pakke.getVareid(), -1, -1);
            okPackages = okPackages.trim() + "\n" + info[0].trim();
            errorPackages = errorPackages.trim() + "\n" + info[1].trim();
        }
        return (okPackages.trim().equals("") ? "" : "De følgende pakke(r) er brutt fra PAK til LM:\n\n" + okPackages.trim())
                + (errorPackages.trim().equals("") ? "" : "\n\nFeil: De følgende pakke(r) kunne ikke brytes: \n\n" + errorPackages.trim());
    }

    /**
     * Returner et array, der index 0 er info om bryting som gikk bra og
     * index 1 er grunnen for evt feil
     *
     * @param pakkeinfo
     * @param newlagerid
     * @param newlokasjonid
     * @return
     */
    public static String[] brytPakke(String pakkeinfo, int pakkeid, String vareid, int newlagerid, int newlokasjonid) {
        // Uses the current user's selgerid, or null when no user is logged in.
        return brytPakke(pakkeinfo, pakkeid, vareid, newlagerid, newlokasjonid, Workbench.getUser() == null ? null : Workbench.getUser().getSelgerid());
    }

    /**
     * Returner et array, der index 0 er info om bryting som gikk bra og
     * index 1 er grunnen for evt feil
     *
     * @param pakkeinfo
     * @param newlagerid
     * @param newlokasjonid
     * @return
     */
    public static String[] brytPakke(String pakkeinfo, int pakkeid, String vareid, int newlagerid, int newlokasjonid, String selgerid) {
        // Returns {okInfo, errorInfo} with exactly one non-empty. The package must be free for
        // this id and item and pass validatePackageForRutineAction, which includes the in-use
        // check; then breakPackageInTheSystem turns it into loose meters.
        String okInfo = "";
        String errorInfo = "";

        boolean isOK = true;

        // finner pakken
        trelast_pakkeObject pakke = getLedigePakkeByPakkeid(pakkeid, vareid);
        if (pakke == null) {
            errorInfo = pakkeinfo.trim() + " - finner ikke pakken i systemet";
            isOK = false;
        }

        if (isOK) {
            // sjekke om pakken kan brytes
            String errorLog = TrelastUtil.validatePackageForRutineAction(pakke, null, "bryte");
            if (!errorLog.trim().equals("")) {
                errorInfo = pakkeinfo.trim() + " - " + errorLog.trim();
                isOK = false;
            }
        }

        if (isOK) {
            // hvis OK, bryter pakken
            try {
                breakPackageInTheSystem(pakke, newlagerid, newlokasjonid, selgerid);
                okInfo = pakkeinfo.trim() + " - pakken er brut.";
            } catch (Exception ex) {
                ex.printStackTrace();
                errorInfo = pakkeinfo.trim() + " - " + ex.getLocalizedMessage().trim();
            }
        }

        return new String[]{okInfo, errorInfo};

    }

    /**
     * Faktisk bryting av pakken i systemet.
     *
     * @param pakke
     * @param newlagerid
     * @param newlokasjonid
     * @param selgerid
     * @throws InvalidPackageException
     */
    private static void breakPackageInTheSystem(trelast_pakkeObject pakke, int newlagerid, int newlokasjonid, String selgerid) throws InvalidPackageException {

        // sette opp pakken som brutt
        pakke.setSplittet(true);
        // Split and passive are saved first, so the package leaves the free lists even if the
        // stock update below fails.
        pakke.setPassiv(true);
        DBService d = new DBService(trelast_pakkeObject.class);
        d.lagre(pakke);

        // sett opp at pakken er 100% LM
        int oldlagerid = 0;
        int oldlokasjonid = 0;
        DBService s = new DBService(varefifoObject.class);
        s.addPersistentWhere("vareid", pakke.getVareid());
        s.addPersistentWhere("serienrid", pakke.getPakkenr());
        // Only the first stock row for item and number is converted.
        List linjer = s.getAll(false).getLinjer();
        if (!linjer.isEmpty()) {
            varefifoObject vf = (varefifoObject) linjer.get(0);
            vf.setSplit(false);
            // The stock row becomes loose meters: its package quantity takes the meter count, the
            // unit becomes LM and package fields are cleared, so the row no longer matches the
            // package number.
            vf.setPackage_antall(vf.getAntall());
            vf.setPackage_enhetid("LM");
            vf.setSerienrid(null);
            vf.setPakkeid(null);
            vf.setPakkenr(null);
            oldlagerid = vf.getLagerid();
            oldlokasjonid = vf.getLokasjonid();
            // A new store or location applies only when above 0; -1 keeps the old place.
            if (newlagerid > 0) {
                vf.setLagerid(newlagerid);
            }
            if (newlokasjonid > 0) {
                vf.setLokasjonid(newlokasjonid);
            }

            s.lagre(vf);
        }

        DBService vb = new DBService(varebevegelseObject.class);

        BigDecimal kostpris = pakke.getKostpris() == null ? BigDecimal.ZERO : pakke.getKostpris();
        // opprette varebevegelse hvor pakken går fra PAK til LM
        TrelastPackageUtil.generateVarebevegelse(pakke, "PAK", pakke.getLopemeter().negate(), vareUtil.bevegtxtid_pakkebryting, "Brutt fra (PAK).", oldlagerid, oldlokasjonid, selgerid, true);
        // Two movements record the break: minus the meters as PAK at the old place, then plus the
        // same meters as LM at the new place, or the old one when no new place was given.
        TrelastPackageUtil.generateVarebevegelse(pakke, "LM", pakke.getLopemeter(), vareUtil.bevegtxtid_pakkebryting, "Brutt til (LM).", (newlagerid > 0 ? newlagerid : oldlagerid), (newlokasjonid > 0 ? newlokasjonid : oldlokasjonid), selgerid, true);

    }

    /**** PACKAGE COUNT UTILS ****/
    /**
     * Kjør en batch av inventurtelling
     *
     * @param storageid
     * @param lokasjonid
     * @param pakkelist
     * @param selgerid
     * @return
     */
    public static String[] countPackage(int storageid, int lokasjonid, List<trelast_pakkeObject> pakkelist, String selgerid) {
        // Zone 0 leaves each package's zone unchanged.
        return countPackage(0, storageid, lokasjonid, pakkelist, selgerid);
    }

    /**
     * Kjør en batch av inventurtelling
     *
     * @param storageid
     * @param lokasjonid
     * @param pakkelist
     * @param selgerid
     * @return Array med String - [0] = info om telling som har gått bra, [1]
     * informasjon om og evt feil
     */
    public static String[] countPackage(int soneid, int storageid, int lokasjonid, List<trelast_pakkeObject> pakkelist, String selgerid) {

        // Counts each package in turn and appends every non-blank result on its own line; a
        // failure for one package does not stop the others.
        String okInfo = "";
        String errorInfo = "";

        for (trelast_pakkeObject pakke : pakkelist) {
            String[] countPackageInfo = countPackage(soneid, storageid, lokasjonid, pakke, selgerid);
            if (!countPackageInfo[0].trim().equals("")) {
                okInfo += ("\n" + countPackageInfo[0].trim());
            }
            if (!countPackageInfo[1].trim().equals("")) {
                errorInfo += ("\n" + countPackageInfo[1].trim());
            }
        }

        return new String[]{okInfo, errorInfo};

    }

    /**
     * Kjør opptelling av pakken.
     *
     * @param soneid sone id, 0 = sonen endres ikke
     * @param storageid
     * @param lokasjonid
     * @param currentPakke pakken som telles
     * @param selgerid
     * @return info med hva som har gått bra og hva som ikke har gått bra
     */
    public static String[] countPackage(int soneid, int storageid, int lokasjonid, trelast_pakkeObject currentPakke, String selgerid) {

        // Counts one package: checks a fresh copy, records the count, then reactivates a passive
        // package or moves an active one. Problems are returned in index 1 as a line starting with
        // "- " and the package number; the count itself may already be stored when a later step
        // fails.
        String okInfo = "";
        String errorInfo = "";

        try {
            // hente ny pakkeinfo fra databasen, pakken i listen kan være utdatert
            trelast_pakkeObject pakke = getPakkeByPakkeid(currentPakke.getPakkeid());
            if (pakke == null) {
                throw new Exception("- " + currentPakke.getPakkenr().trim() + ": ikke telling, finner ikke pakke i systemet");
            } else if (pakke.getSplittet()) {
                throw new Exception("- " + currentPakke.getPakkenr().trim() + ": ikke telling, pakken er splittet i systemet");
            } else if (pakke.getProdusert_til()) {
                throw new Exception("- " + currentPakke.getPakkenr().trim() + ": ikke telling, pakken er brukt til produksjon");
            } else if (pakke.getUkurant()) {
                throw new Exception("- " + currentPakke.getPakkenr().trim() + ": ikke telling, pakken er ukurant");
            }

            // registrere tellingen av pakken i systemet
            String countErrorInfo = countPackageInTheSystem(pakke, soneid, selgerid);
            if (!countErrorInfo.trim().equals("")) {
                throw new Exception("- " + currentPakke.getPakkenr().trim() + ": ikke telling, " + countErrorInfo.trim());
            }

            if (pakke.getPassiv()) {
                // hvis pakken er passiv, oppheves den på gitt lager/lokasjon,
                // eller på lager/lokasjon fra historikken hvis de ikke er gitt
                if (storageid == 0 || lokasjonid == 0) {
                    // Store or location missing: the last place in the stock history is used.
                    int[] storageinfofromhistorikk = TrelastUtil.getStorageInfoFromVarefifoHistorikk(pakke);
                    if (storageinfofromhistorikk == null) {
                        throw new Exception("- " + currentPakke.getPakkenr().trim() + ": pakketellingen er fullført, men kunne ikke oppheve pakken fordi lager/lokasjon er ikke definert");
                    } else {
                        storageid = storageinfofromhistorikk[0];
                        lokasjonid = storageinfofromhistorikk[1];
                    }

                }
                // pakkeinfo is "", so errors read " - reason"; replaceFirst drops that dash: " -
                // det allerede finnes ..." becomes "det allerede finnes ..." after trim.
                String[] info = undeletePackage("", pakke.getPakkeid(), storageid, lokasjonid, "opphevet etter lagertelling", selgerid);
                if (!info[1].trim().equals("")) {
                    throw new Exception("- " + currentPakke.getPakkenr().trim() + ": pakketellingen er fullført, men kunne ikke oppheve pakken fordi " + info[1].replaceFirst("-", "").trim());
                }
            } else {
                // hvis pakken allerede er aktiv og lager eller lokasjon er gitt, overføres pakken dit
                try {
                    // Either a store or a location above 0 triggers a move; the prefix text says
                    // the count itself was done.
                    if (storageid > 0 || lokasjonid > 0) {
                        String info = movePackageToAnotherStorage(pakke.getPakkeid(), pakke.getPakkenr(), "pakketellingen er fullført, men kunne ikke lageroverføre pakken fordi", storageid, lokasjonid, selgerid);
                        if (!info.trim().equals("")) {
                            errorInfo = info.trim();
                        }
                    }
                } catch (Exception ex) {
                    throw new Exception("- " + currentPakke.getPakkenr().trim() + ": pakketellingen er fullført, men kunne ikke lageroverføre pakken fordi " + ex.getMessage().trim());
                }
            }

        } catch (Exception ex) {
            errorInfo = ex.getMessage();
        }

        return new String[]{okInfo, errorInfo};
    }

    /**
     * Registrerer at pakken er observert (sone, selger og tid) og lagrer en
     * varebevegelse for opptellingen
     *
     * @param pakke
     * @param soneid
     * @param selgerid
     * @return Eventuel feil som oppstod
     * @throws Exception
     */
    private static String countPackageInTheSystem(trelast_pakkeObject pakke, int soneid, String selgerid) throws Exception {
        // Sets the zone when above 0, stamps who observed the package and when, saves it, then
        // logs a count movement of +1 PAK at the package's own store and location fields. Returns
        // "" or the error text.
        try {
            Timestamp now = new Timestamp(new Date().getTime());
            System.err.println("--- telleing for pakke:" + pakke.getPakkenr().trim() + " med dato " + new Date() + " selger: " + selgerid);

            if (soneid > 0) {
                pakke.setSone_id(soneid);
            }
            pakke.setObservert_av_selgerid(selgerid);
            pakke.setObservert_tid(now);
            EntityService.save(pakke);

            DBService vb = new DBService(varebevegelseObject.class);
            varebevegelseObject sm = new varebevegelseObject();
            sm.setLagerid(pakke.getLagerid());
            sm.setLokasjonid(pakke.getLokasjonid());
            sm.setVareid(pakke.getVareid());
            sm.setRegdato(now);
            sm.setBeskrivelse("Pakketelling -> " + pakke.getVareid());
            sm.setBevegtxtid(vareUtil.bevegtxtid_opptelling);
            sm.setNavn(vareUtil.getVareBevegelseTxt(vareUtil.bevegtxtid_opptelling));
            sm.setBevegantall(BigDecimal.ONE);
            sm.setAntall_enhet(BigDecimal.ONE);
            sm.setEnhetid("PAK");
            sm.setBruker(selgerid);
            sm.setSerienr(pakke.getPakkenr());
            vb.lagre(sm);

            return "";
        } catch (Exception ex) {
            ex.printStackTrace();
            return ex.getLocalizedMessage().trim();
        }

    }

    /**
     * Returns {lagerid, lokasjonid} from the newest history row for the item and number with both
     * set; rows with this pakkeid rank above rows with no pakkeid, then the highest history id
     * wins. Null when none or on error.
     */
    private static int[] getStorageInfoFromVarefifoHistorikk(trelast_pakkeObject pakke) {
        int storageinfofromhistorikk[] = null;
        jData dt = new jData();
        try {
            String qr = " SELECT lagerid, lokasjonid "
                    + " FROM varefifohistorikk "
                    + " WHERE vareid = '" + pakke.getVareid().trim().replace("\\", "\\\\").replace("'", "''") + "' "
                    + " and serienrid = '" + pakke.getPakkenr().trim().replace("\\", "\\\\").replace("'", "''") + "' "
                    + " and lagerid > 0 "
                    + " and lokasjonid >0 "
                    + " and ifnull( pakkeid, " + pakke.getPakkeid() + " ) = " + pakke.getPakkeid()
                    + " order by "
                    + " ( case when pakkeid = " + pakke.getPakkeid() + " then 1 else 0 end ) desc, "
                    + " varefifohistorikkid desc "
                    + " limit 1 ";

            dt.query(qr);
            if (dt.gotoFirst()) {
                storageinfofromhistorikk = new int[2];
                storageinfofromhistorikk[0] = dt.getPropertyint("lagerid");
                storageinfofromhistorikk[1] = dt.getPropertyint("lokasjonid");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            dt.close();
        }

        return storageinfofromhistorikk;
    }

    /**
     * Sjekk om det kan produseres til vare med denne pakken/serienr. Alle
     * pakkenr er unike og ettersom en pakke kan produseres til en annen vare,
     * må vi derfor være sikker på at pakken ikke finnes i systemet i steden for
     * å få til exception som "duplisert pakke" som ellers ville ha forklart
     * hele ærende
     *
     * @param pakkenr
     * @param fravareid
     * @param tilvareid
     * @return Feil som oppstod
     */
    public static String validatePackageForProduction(String pakkenr, String fravareid, String tilvareid) {
        // Returns "" when the package can go from fravareid to tilvareid: the items must differ
        // ignoring case, a free package must exist with this exact number for the source item, and
        // no active one with the number may exist for the target item.
        if (fravareid.trim().equalsIgnoreCase(tilvareid.trim())) {
            return "ingen endringer: fra-vare er det samme som til-vare";
        }
        trelast_pakkeObject pakkeFra = getLedigePakkeByPakkenrAndVareid(pakkenr, fravareid);
        if (pakkeFra == null) { // pakken med den gamle vareid finnes ikke i systemet
            return "Pakke " + pakkenr.trim() + " med vareid '" + fravareid.trim() + "' er slettet/ukurant/i bruk";
        } else {
            trelast_pakkeObject pakkeTil = getAktivePakkeByPakkenrVareid(pakkenr, tilvareid);
            if (pakkeTil != null) { // det eksisterer en pakke fra før med den nye vareid
                return "Pakke " + pakkenr.trim() + " med vareid '" + tilvareid.trim() + "' eksisterer i systemet fra før";
            }
        }
        return "";
    }

    /**
     * Produsere vare til en ny vareid ved å bruke serienr/pakkenr, i bakgrunnen
     *
     * @param serienr
     * @param fravareid
     * @param tilvareid
     * @param dialog
     * @return jobben som utfører produksjonen
     */
    public static ProgressRunnableImpl produksjonAvPakke(String serienr, String fravareid, String tilvareid, ZProgressDialog... dialog) {
        // Returns the job without running it; the caller adds it to the dialog, which runs it, and
        // reads the movements afterwards through getVarebevegelse.
        return new ProgressRunnableImpl("Produserer pakke...", dialog, serienr, fravareid, tilvareid);
    }

    /**
     * Produsere vare til en ny vareid ved å bruke serienr/pakkenr
     *
     * @param obj
     * @param fravareid
     * @param tilvareid
     * @return List med varebevegelser som skjedde
     */
    public static List<varebevegelseObject> produksjonAvPakke(trelast_pakkeObject obj, String fravareid, String tilvareid) {
        // Uses the current user's selgerid.
        return produksjonAvPakke(obj, fravareid, tilvareid, Workbench.getUser().getSelgerid());
    }

    /**
     * Produsere vare til en ny vareid ved å bruke serienr/pakkenr
     *
     * @param obj
     * @param fravareid
     * @param tilvareid
     * @param brukerid
     * @return List med varebevegelser som skjedde
     */
    public static List<varebevegelseObject> produksjonAvPakke(trelast_pakkeObject obj, String fravareid, String tilvareid, String brukerid) {
        // No new serial number or production line; the time is now.
        return produksjonAvPakke(obj, fravareid, tilvareid, brukerid, null, null, new Date());
    }

    /**
     * Produces a package into another item. With tilvareid, a copy is saved under the new item and
     * takes over the length distribution; without one, the package is only consumed. The source is
     * then marked passive and produced, its stock row is moved to the copy or deleted, and the
     * movements written are returned. Returns an empty list, with the source unchanged, when the
     * copy cannot be made.
     */
    public static List<varebevegelseObject> produksjonAvPakke(trelast_pakkeObject fra_trelast_pakke, String fravareid, String tilvareid, String brukerid, String newSeries, String productionLine, Date timeOfProduction) {
        DBService ss = new DBService(trelast_pakkeObject.class);

        trelast_pakkeObject til_trelast_pakke = null;
        try {
            if (tilvareid != null) {
                til_trelast_pakke = (trelast_pakkeObject) BeanUtils.cloneBean(fra_trelast_pakke);
                til_trelast_pakke.setDbkey(null);
                til_trelast_pakke.setPakkeid(0); //sett som ny
                til_trelast_pakke.setVareid(tilvareid);
                til_trelast_pakke.setVarenavn(RecordNameUtil.getVareNavn(tilvareid));
                til_trelast_pakke.setProdusert_fra(true);
                til_trelast_pakke.setProdusert_fra_pakkenr(fra_trelast_pakke.getPakkenr());
                til_trelast_pakke.setProdusert_fra_varenr(fravareid);

                til_trelast_pakke.setDato_tid(new Timestamp(System.currentTimeMillis()));
                til_trelast_pakke.setObservert_tid(new Timestamp(System.currentTimeMillis()));
                til_trelast_pakke.setObservert_av_selgerid(null);
                // Dimensions and volumes come from the target item's data, not from the source
                // package.
                setActueltNomineltInfo(tilvareid, til_trelast_pakke);
                // Cost price is looked up from the supplier for the target item.
                til_trelast_pakke.setKostpris(vareUtil.getKostPrisFraLeverandor(til_trelast_pakke.getLeverandorid(), til_trelast_pakke.getVareid()));

                ss.lagre(til_trelast_pakke);

                jData sql = new jData();
                try {
                    // Moves the length rows to the copy; needs the id this copy got from the save
                    // above.
                    sql.queryUpdateInt("update trelast_pakke_lengder set " + "trelast_pakke_lengder.PAKKEID=" + til_trelast_pakke.getPakkeid() + " where  trelast_pakke_lengder.PAKKEID=" + fra_trelast_pakke.getPakkeid());
                } finally {
                    sql.close();
                }

            }

        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<>();
        }

        if (newSeries != null) {
            fra_trelast_pakke.setProdusert_til_serienr(newSeries);
        }
        // From here the source is changed whether or not a target exists; passive plus produced
        // takes it out of active and free lookups.
        fra_trelast_pakke.setPassiv(true);
        fra_trelast_pakke.setProdusert_til(true);

        fra_trelast_pakke.setAvregistrert_anleggsregisterid(productionLine);
        fra_trelast_pakke.setAvregistrert_dato(new Timestamp(timeOfProduction.getTime()));

        // The produced-to number is the package's own number, since the copy keeps it.
        fra_trelast_pakke.setProdusert_til_pakkenr(fra_trelast_pakke.getPakkenr());
        if (tilvareid != null) {
            fra_trelast_pakke.setProdusert_til_varenr(tilvareid);
        }
        ss.lagre(fra_trelast_pakke);

        List<varebevegelseObject> createVarebevegelse = null;
        if (tilvareid == null) { //fjern pakken helt
            System.err.println("delete from varefifo");
            // No target item: all stock rows for the number are deleted and only a consumption
            // movement is written, with store and location 0.
            deletePakkeInFifo(fra_trelast_pakke);
            createVarebevegelse = createVarebevegelseProduksjon(fra_trelast_pakke, null, null, brukerid);
        } else {
            System.err.println("update varefifo");
            // Target item: the stock row is moved to the copy, and both movements are written at
            // that row's store and location.
            varefifoObject varefifoObj = changeProduktnrForPakkeInFifo(fra_trelast_pakke, til_trelast_pakke);
            createVarebevegelse = createVarebevegelseProduksjon(fra_trelast_pakke, til_trelast_pakke, varefifoObj, brukerid);
        }
        return createVarebevegelse;
    }

    /**
     * Fills dimensions and volumes from the item's data. Width and thickness come from bredde and
     * hoyde; nominal values fall back to these when missing or zero. Actual volume is hoyde times
     * bredde / 1,000,000 times meters, 2 decimals: 48 times 148 / 1,000,000 times 100 m gives
     * 0.71. Nominal volume falls back to the actual one when its calculation fails or gives zero.
     * Any other failure is printed and leaves the remaining fields as they were.
     */
    private static void setActueltNomineltInfo(String vareid, trelast_pakkeObject pakke) {
        try {
            varerObject varerObj = new varerObject();
            DBService db = new DBService(varerObject.class);
            db.hent(ModelObject.DATA_EQUAL, vareid, varerObj);

            pakke.setAktuell_bredde(varerObj.getBredde());
            pakke.setAktuell_tykkelse(varerObj.getHoyde());
            pakke.setNominell_bredde((varerObj.getNominellbredde() != null && varerObj.getNominellbredde().compareTo(BigDecimal.ZERO) != 0) ? varerObj.getNominellbredde() : varerObj.getBredde());
            pakke.setNominell_tykkelse((varerObj.getNominellhoyde() != null && varerObj.getNominellhoyde().compareTo(BigDecimal.ZERO) != 0) ? varerObj.getNominellhoyde() : varerObj.getHoyde());

            BigDecimal totalLopemeter = pakke.getLopemeter();

            BigDecimal actualVolume = null;
            try {
                actualVolume = varerObj.getHoyde().multiply(varerObj.getBredde().divide(new BigDecimal("1000000")).multiply(totalLopemeter)).setScale(2, RoundingMode.HALF_UP);
            } catch (Exception e) {
                actualVolume = BigDecimal.ZERO;
            }
            BigDecimal nominalVolume = null;
            try {
                nominalVolume = varerObj.getNominellhoyde().add(varerObj.getHoyde()).multiply((varerObj.getNominellbredde().add(varerObj.getBredde()))).divide(new BigDecimal("1000000")).multiply(totalLopemeter).setScale(2, RoundingMode.HALF_UP);
            } catch (Exception e) {
                nominalVolume = BigDecimal.ZERO;
            }

            pakke.setNominelt_volum((nominalVolume != null && nominalVolume.compareTo(BigDecimal.ZERO) != 0) ? nominalVolume : actualVolume);
            pakke.setAktuelt_volum(actualVolume);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Store and location come from the moved stock row, 0 without one. The consumption uses the
     * source package and negative meters; the production movement, written only when a copy
     * exists, uses the copy and positive meters.
     */
    private static List<varebevegelseObject> createVarebevegelseProduksjon(trelast_pakkeObject fra_trelast_pakke, trelast_pakkeObject til_trelast_pakke, varefifoObject vf, String brukerid) {
        int lagerid = vf == null ? 0 : vf.getLagerid();
        int lokasjonid = vf == null ? 0 : vf.getLokasjonid();
        List<varebevegelseObject> vl = new ArrayList<>();
        vl.add(TrelastPackageUtil.generateVarebevegelse(fra_trelast_pakke, "PAK", fra_trelast_pakke.getLopemeter().negate(), vareUtil.bevegtxtid_forbruk_pakkeproduksjon, "", lagerid, lokasjonid, brukerid, true));
        if (til_trelast_pakke != null) {
            vl.add(TrelastPackageUtil.generateVarebevegelse(til_trelast_pakke, "PAK", til_trelast_pakke.getLopemeter(), vareUtil.bevegtxtid_pakkeproduksjon, "", lagerid, lokasjonid, brukerid, true));
        }
        return vl;
    }

    /**
     * Deletes every stock row for the item and number, with quotes doubled.
     */
    private static void deletePakkeInFifo(trelast_pakkeObject fra_trelast_pakke) {
        jData d = new jData();
        try {
            // single quotes are doubled so the values stay inside their SQL literals
            d.queryUpdateInt("delete from varefifo where vareid='" + fra_trelast_pakke.getVareid().trim().replace("'", "''") + "' and serienrid='" + fra_trelast_pakke.getPakkenr().trim().replace("'", "''") + "'");
        } finally {
            d.close();
        }
    }

    /**
     * Moves the first stock row of the package to the target item: a delete is logged in the FIFO
     * log, the row is saved again as a new record with the copy's item, pakkeid and cost, and the
     * old record is then deleted by its id. Returns the new record, or null when no row exists.
     * Further rows for the number stay on the old item.
     */
    private static varefifoObject changeProduktnrForPakkeInFifo(trelast_pakkeObject fra_trelast_pakke, trelast_pakkeObject til_trelast_pakke) {
        varefifoObject vf = null;
        DBService s = new DBService(varefifoObject.class);
        s.addPersistentWhere("serienrid", fra_trelast_pakke.getPakkenr());
        s.addPersistentWhere("vareid", fra_trelast_pakke.getVareid());
        ModelList all = s.getAll();
        if (all != null) {
            List linjer = all.getLinjer();

            if (!linjer.isEmpty()) {
                vf = (varefifoObject) all.getLinje(0);
                try {
                    FifoLogger.createFifoLogRecord(FifoLogger.type_delete, vf, "Pakkeproduksjon", vf.getKundeid(), vf.getJournalnr());
                } catch (IllegalAccessException | InvocationTargetException ex) {
                    Logger.getLogger(TrelastUtil.class.getName()).log(Level.SEVERE, null, ex);
                    System.err.println(ex.getMessage());
                    ex.printStackTrace();
                }
                // store a copy for the new product, then delete the old record
                int varefifoidSlettes = vf.getVarefifoid();
                vf.setDbkey(null);
                vf.setVarefifoid(0);
                vf.setVareid(til_trelast_pakke.getVareid());
                // pakkeid is stored as text on the stock row.
                vf.setPakkeid(til_trelast_pakke.getPakkeid() + "");
                vf.setKostpris(til_trelast_pakke.getKostpris());
                s.lagre(vf);
                System.out.println("Lagret ny varefifo record med vareid:" + vf.getVareid() + " antall:" + vf.getAntall());
                varefifoObject oldFifo = EntityService.get(varefifoObject.class, varefifoidSlettes);
                EntityService.del(oldFifo);
                System.out.println("Sletter gammel fifo");
            }
        }

        return vf;
    }
    //Henter alle pakker i ordreCluster

    public static List<trelast_pakkeObject> getTrelast_pakkeFromCluster(OrdreDAO d, linjeObject l) {
        // Collects the active package for every line in the cluster, meaning lines whose group id
        // is the line's non-zero structure id plus the line itself, when they carry a package
        // number. A number without an active package adds null.
        List<trelast_pakkeObject> selectedPackages = new ArrayList<>();
        List<linjeObject> linjer = d.getOrdreLinjer().getLinjer();
        for (linjeObject object : linjer) {
            if (((object.getGruppeid() == l.getStrukturid() && l.getStrukturid() != 0) || object == l) && object.getPakkenr() != null && object.getPakkenr().length() != 0) {
                trelast_pakkeObject pakke = getAktivePakkeByPakkenrVareid(object.getPakkenr(), object.getVareid());
                selectedPackages.add(pakke);
            }
        }
        return selectedPackages;
    }

    /**
     * Returns the quantity of the first line in the group with treatment 60, the loose-meter line
     * that registrerPackageOnLine maintains; 0 when there is none.
     */
    public static BigDecimal getFreeMetersFromCluster(OrdreDAO d, linjeObject l) {
        BigDecimal retur = BigDecimal.ZERO;
        List<linjeObject> linjer = d.getOrdreLinjer().getLinjer();
        for (linjeObject object : linjer) {
            if (object.getGruppeid() == l.getStrukturid() && object.getBehandling() == 60) {
                return object.getAntall();
            }
        }
        return retur;
    }

    /** Applies user's package selection to the order line, replacing prior package rows. */
    public static void registrerPackageOnLine(OrdreDAO d, linjeObject l, boolean isPrecutLine, List<trelast_pakkeObject> selectedPackages1, BigDecimal freeMeters, BigDecimal rest) throws IllegalAccessException, InstantiationException, InvocationTargetException, NoSuchMethodException {

        // Copy of the selection made before existing packages are removed from selectedPackages1
        // below; the caller's list is changed by this method.
        List<trelast_pakkeObject> orginalPackages = new ArrayList<>();
        orginalPackages.addAll(selectedPackages1);

        List<trelast_pakkeObject> existing = new ArrayList<>();
        List<linjeObject> slettes = new ArrayList<>();
        List<linjeObject> newSelPackageList = new ArrayList<>();
        List<PrecutObject> precutLineList = new ArrayList<>();
        boolean isThereInfoLines = false;
        linjeObject lopemeterlinje = null;

        Random generator = new Random();

        int gruppe = l.getStrukturid();

        // Keeps the ordered amount from before the first package registration, which is restored
        // further down when no packages or meters remain.
        if (l.getAntallbestiltopr().compareTo(BigDecimal.ZERO) == 0) {
            l.setAntallbestiltopr(l.getAntall());
        }

        // A line with no structure id gets a random group id from 0 to 99999 that ties its package
        // and text lines to it.
        if (gruppe == 0) {
            gruppe = generator.nextInt(100000);
        }

        boolean isMainPrecut = false;
        // Treatment 45 marks a precut main line: it is reset to 0 and its package text lines (50)
        // become 52.
        if (l.getBehandling() == 45)//the new type 45=precut
        {
            l.setBehandling(0);
            isMainPrecut = true;
        }

        // An empty selection removes every package; the precut text in 52 and 54 lines is then
        // read back to rebuild precut lines.
        boolean isDeleteAllPackages = selectedPackages1.isEmpty();
        boolean isPrecut52defined = false;

        l.setStrukturtypeid(3);
        l.setStrukturid(gruppe);

        List<linjeObject> linjer = d.getOrdreLinjer().getLinjer();
        for (linjeObject object : linjer) {
            if (object.getGruppeid() == l.getStrukturid()) {
                if (isMainPrecut) {
                    if (object.getBehandling() == 50) {//the new type 50=pakke
                        object.setBehandling(52);
                    }
                }

                if (object.getBehandling() == 99) {
                    isThereInfoLines = true;
                }

                if (isDeleteAllPackages && object.getBehandling() == 52) {
                    String varenavn = object.getVarenavn();
                    // A 52 line holds comma-separated precut entries in its name.
                    String[] precutInfoList = varenavn.trim().split(",");
                    for (String currentInfo : precutInfoList) {
                        precutLineList.add(PrecutUtil.getPrecutData(currentInfo));
                    }
                    isPrecut52defined = true;

                }

                if (isDeleteAllPackages && object.getBehandling() == 54 && !isPrecut52defined) {
                    String varenavn = object.getVarenavn();
                    // For a 54 line the entries sit between the last "(" and the last ")", or up
                    // to the last ";" when no ")" exists, and are split on ";": "Kapp
                    // (2x3.0;4x2.4)" gives two entries.
                    int idxStart = varenavn.lastIndexOf("(") > 0 ? varenavn.lastIndexOf("(") + 1 : 0;
                    int idxFinish = varenavn.lastIndexOf(")") > 0 ? varenavn.lastIndexOf(")") : 0;

                    if (idxFinish == 0) {
                        idxFinish = varenavn.lastIndexOf(";") > 0 ? varenavn.lastIndexOf(";") : 0;
                    }

                    if (idxFinish > 0) {
                        String[] precutInfoList = varenavn.substring(idxStart, idxFinish).trim().split(";");
                        for (String currentInfo : precutInfoList) {
                            precutLineList.add(PrecutUtil.getPrecutData(currentInfo));
                        }
                    }

                }

                // Treatment 60 holds loose meters: the line is removed when freeMeters is 0,
                // otherwise reused and updated below.
                if (object.getBehandling() == 60) {
                    if (freeMeters.compareTo(BigDecimal.ZERO) == 0) {
                        slettes.add(object);
                    } else {
                        lopemeterlinje = object;
                    }
                } else if ((object.getBehandling() == 50 || object.getBehandling() == 54) && (object.getFremmedreflinjenr() == null || object.getFremmedreflinjenr().length() == 0)) {
                    //not predefined lines
                    slettes.add(object);

                } else if (object.getBehandling() == 70) {
                    //Avslutningslinje på trelast ordre
                    slettes.add(object);

                } else if (object.getPakkenr() != null && object.getPakkenr().length() != 0) {//this is a real package line
                    boolean found = false;
                    for (trelast_pakkeObject p : selectedPackages1) {
                        // Package lines still in the selection are kept, matching numbers
                        // case-insensitively; the others are removed from the order.
                        if (p.getPakkenr().equalsIgnoreCase(object.getPakkenr())) {
                            newSelPackageList.add(object);
                            existing.add(p);
                            found = true;
                        }
                    }

                    if (!found) {
                        //the package is not in the list anymore,
                        //so the line is only removed from this order
                        slettes.add(object);

                    }
                }
            }
        }

        //remove package lines already defined
        for (linjeObject object : slettes) {
            // Removal happens after the scan, so the list is not changed while it is being
            // iterated.
            d.getOrdreLinjer().getLinjer().remove(object);
        }

        //remove existing from the selectedPackages1 list
        for (trelast_pakkeObject object : existing) {
            // Only packages without a line stay in the selection and get new lines.
            selectedPackages1.remove(object);
        }

        //create the remaining new package lines
        for (trelast_pakkeObject pakke : selectedPackages1) {
            // New package lines are cloned from the main line, so they inherit its item, store and
            // dates.
            linjeObject ll = (linjeObject) BeanUtils.cloneBean(l);
            ll = d.getNewOrdreLinje(ll);
            ll.setDbkey(null);
            ll.setLinjeid(0);
            ll.setFremmedreflinjenr(null);

            ll.setLinjenr(l.getLinjenr());

            ll.setEnhet("PAK");
            EnhetUtil.setEnhetIdPaaLinje(ll);
            // One PAK equals the package's meters, and the ordered and delivered amounts are set
            // to those meters.
            ll.setEnhetsfaktor(pakke.getLopemeter());
            ll.setPakkenr(pakke.getPakkenr());
            ll.setTrelast_pakkeid(pakke.getPakkeid());

            ll.setLagerstyring(true);
            ll.setAntallbestilt(ll.getEnhetsfaktor());
            ll.setAntalllevert(ll.getEnhetsfaktor());
            ll.setAnleggsregisterid(pakke.getAnleggsregisterid());
            ll.setAvdelingid(AssetUtils.getAvdelingFromAssetId(pakke.getAnleggsregisterid()));
            ll.setAntall_1(BigDecimal.ONE);
            ll.setAntall_2(BigDecimal.ONE);
            ll.setAntall_3(BigDecimal.ONE);
            ll.setBredde(vareUtil.getBredde(ll.getVareid()));
            ll.setHoyde(vareUtil.getHoyde(ll.getVareid()));

            ll.setGruppeid(gruppe);

            ll.setSertifiseringer("");
            ll.setPefc(BigDecimal.ZERO);

            ll.setStrukturtypeid(0);
            ll.setStrukturid(0);
            ll.setLevdatoonsket(l.getLevdatoonsket());

            // Package lines are hidden and priced at 0; their unit price is kept in
            // strukturenhetspris, so the main line carries the price.
            ll.setSynlig(false);
            ll.setStrukturenhetspris(ll.getEnhetspris());
            ll.setEnhetspris(BigDecimal.ZERO);

            OrdreLinjeUtils.calcAktuell(ll);

            // Inserted after the main line.
            d.getOrdreLinjer().addLinje(ll, l.getLinjenr() + 1);
            newSelPackageList.add(ll);
        }

        // Stock is drawn through the package lines, not through the main line.
        l.setLagerstyring(false);
        l.setLagerstyring2(false);

        //add all packages info
        BigDecimal antall = BigDecimal.ZERO;

        String s = "";
        // Text lines start with "LM:" and the formatted free meters when there are any.
        if (freeMeters.compareTo(BigDecimal.ZERO) == 1) {

            NumberFormatter numberFormatter = FormatterTool.getBigDecimalFormatter();
            try {
                s = "LM:" + numberFormatter.valueToString(freeMeters.setScale(2, RoundingMode.HALF_UP)) + " ";
            } catch (ParseException ex) {
                ex.printStackTrace();
            }

        }

        int teller_current = 0;
        // Packages per text line: 1 for precut, 2 otherwise. Five packages without precut give
        // text lines of 2, 2 and 1, the first also holding the LM text.
        final int teller_max = isPrecutLine ? 1 : 2;

        for (linjeObject object : newSelPackageList) {
            // antall totals the meters of every package line, kept and new.
            antall = antall.add(object.getEnhetsfaktor());

            // A full text line is written out before the next package is added.
            if (teller_current == teller_max) {
                teller_current = 0;

                linjeObject textLine = PrecutUtil.getTextLine(s, gruppe, isPrecutLine ? 54 : 50);//54=precut, 50=package line
                textLine.setFralinjeid(l.getFralinjeid());
                textLine.setFrahodeid(l.getFrahodeid());
                textLine.setLevdatoonsket(l.getLevdatoonsket());

                d.addLinjeObject(textLine);
                s = "";
            }

            if (s.length() != 0) {
                s += ", ";
            }

            if (isPrecutLine) {
                s += "pnr:" + object.getPakkenr() + " " + object.getEnhetsfaktor().setScale(2, RoundingMode.HALF_UP) + " LM";
                // Precut lines also list the package's lengths.
                s += PrecutUtil.getPackageLengdeInfo(object.getTrelast_pakkeid());

            } else {
                s += "pnr:" + object.getPakkenr() + " " + object.getEnhetsfaktor().setScale(2, RoundingMode.HALF_UP) + " LM";
            }

            teller_current++;
        }

        // Writes the last, partly filled text line.
        if (s.length() != 0) {
            linjeObject textLine = PrecutUtil.getTextLine(s, gruppe, isPrecutLine ? 54 : 50);//54=precut, 50=package line
            textLine.setFralinjeid(l.getFralinjeid());
            textLine.setFrahodeid(l.getFrahodeid());
            textLine.setLevdatoonsket(l.getLevdatoonsket());
            d.addLinjeObject(textLine);
        }

        if (freeMeters.compareTo(BigDecimal.ZERO) == 1) {
            // No loose-meter line exists yet: one is cloned from the main line.
            if (lopemeterlinje == null) {
                lopemeterlinje = (linjeObject) BeanUtils.cloneBean(l);
                lopemeterlinje = d.getNewOrdreLinje(lopemeterlinje);
                lopemeterlinje.setDbkey(null);
                lopemeterlinje.setLinjeid(0);
                lopemeterlinje.setFremmedreflinjenr(null);

                lopemeterlinje.setLinjenr(l.getLinjenr());

            }

            lopemeterlinje.setLagerstyring(true);
            lopemeterlinje.setAntallbestilt(freeMeters);
            lopemeterlinje.setAntalllevert(freeMeters);
            lopemeterlinje.setAntallbestiltopr(freeMeters);

            //Remove package from unit
            try {
                // A factor other than 1 is replaced by the item's base unit with factor 1.
                if (lopemeterlinje.getEnhetsfaktor().compareTo(BigDecimal.ONE) != 0) {
                    String basisEnhetForVare = UnitUtil.getBasisEnhetForVare(lopemeterlinje.getVareid());
                    if (basisEnhetForVare != null) {
                        enhetObject enhet = UnitUtil.getEnhet(basisEnhetForVare);
                        if (enhet != null) {
                            lopemeterlinje.setEnhet(enhet.getEnhetid());
                            lopemeterlinje.setEnhetsfaktor(BigDecimal.ONE);
                        }
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            // Quantity fields take the free meters only when the unit now has factor 1.
            if (lopemeterlinje.getEnhetsfaktor().compareTo(BigDecimal.ONE) == 0) {
                lopemeterlinje.setAntall_1(freeMeters);
                lopemeterlinje.setAntall(freeMeters);
            }
            lopemeterlinje.setAntall_2(BigDecimal.ONE);
            lopemeterlinje.setAntall_3(BigDecimal.ONE);

            lopemeterlinje.setGruppeid(gruppe);

            lopemeterlinje.setSertifiseringer("");
            lopemeterlinje.setPefc(BigDecimal.ZERO);

            lopemeterlinje.setStrukturtypeid(0);
            lopemeterlinje.setStrukturid(0);
            lopemeterlinje.setBehandling(60);

            lopemeterlinje.setSynlig(false);

            lopemeterlinje.setStrukturenhetspris(lopemeterlinje.getEnhetspris());
            lopemeterlinje.setEnhetspris(BigDecimal.ZERO);

            lopemeterlinje.setLevdatoonsket(l.getLevdatoonsket());

            OrdreLinjeUtils.calcAktuell(lopemeterlinje);

            d.getOrdreLinjer().addLinje(lopemeterlinje, l.getLinjenr() + 1);

            antall = antall.add(freeMeters);
        }

        // No package meters and no loose meters: the main line goes back to its original amount,
        // or precut lines are rebuilt when precut text was found.
        if (antall.compareTo(BigDecimal.ZERO) == 0) {
            if (precutLineList.isEmpty()) {
                l.setAntall(l.getAntallbestiltopr());
                l.setAntallrest(l.getAntallbestiltopr());
                l.setLagerstyring(vareUtil.isLagerstyring(l.getVareid()));
                l.setStrukturtypeid(isThereInfoLines ? 9 : 0);
                l.setAntalllevert(BigDecimal.ZERO);
                System.err.println("SUM AV PAKKER OG LØSE LØPEMETER ER NULL");
            } else {
                l.setAntallrest(l.getAntall());
                l.setLagerstyring(vareUtil.isLagerstyring(l.getVareid()));
                l.setAntalllevert(BigDecimal.ZERO);

                PrecutUtil.generatePrecutOrderLines(precutLineList, d, l, true, false);
                System.err.println("set som precut-vare");
            }

        } else {
            if (l.getEnhetsfaktor().compareTo(BigDecimal.ONE) != 0) {
                // Packages plus rest, in line units: 96 m of packages plus 4 m rest with factor 50
                // gives 100 / 50 = 2.000.
                l.setAntall_1(antall.add(rest).divide(l.getEnhetsfaktor(), 3, RoundingMode.HALF_UP));
            } else {
                l.setAntall_1(antall.add(rest));
            }
            l.setAntalllevert(antall);
            l.setAntallrest(rest);

            // When Workbench.isKundesenter() is true, the delivered amount is adjusted for an
            // empty package selection.
            if (Workbench.isKundesenter()) {
                //special case: no packages selected
                if (orginalPackages.isEmpty() && freeMeters.compareTo(BigDecimal.ZERO) > 0) {
                    l.setAntalllevert(freeMeters);
                    l.setAntallrest(rest);
                    System.err.println("Pakkelisten er tom og har løse løpemeter!! ANT LEV :  " + l.getAntalllevert());
                }
                if (orginalPackages.isEmpty() && freeMeters.compareTo(BigDecimal.ZERO) == 0) {
                    l.setStrukturtypeid(isThereInfoLines ? 9 : 0);
                    l.setAntalllevert(BigDecimal.ZERO);
                    System.err.println("Pakkelisten er tom og ingen løse løpemeter!!:  fjerner strukturtypeid og setter levert =0");
                }
            }
        }
        // Recalculates the main line after all changes.
        OrdreLinjeUtils.calcAktuell(l);
    }

    /** Updates varefifo and movement records when a package's product id changes. */
    public static void adjustPackage(String packageNumber, String newMerchandiseId, String oldMerchandiseId, BigDecimal newLopemeter, BigDecimal oldLopemeter) throws Exception {
        // The first stock row with this serial number is taken, whatever its item.
        DBService vf = new DBService<>(varefifoObject.class);
        vf.addPersistentWhere("serienrid", packageNumber, "=");

        List linjer = vf.getAll(false).getLinjer();
        if (linjer.isEmpty()) {
            throw new Exception("Finner ikke pakke i varefifo");
        }

        boolean doRecordExist = ExistUtils.doRecordExist(newMerchandiseId, "varer");

        varefifoObject v = (varefifoObject) linjer.get(0);
        // When the new item exists, the row gets the new meters and item; otherwise the row is
        // deleted.
        if (doRecordExist) {
            v.setAntall(newLopemeter);
            v.setVareid(newMerchandiseId);
            vf.lagre(v);
        } else {
            //delete the package
            vf.delete(v);
        }

        DBService vb = new DBService<>(varebevegelseObject.class);
        varebevegelseObject storageMovement;

        //pakkejustering
        storageMovement = new varebevegelseObject();
        storageMovement.setLagerid(v.getLagerid());
        storageMovement.setLokasjonid(v.getLokasjonid());
        storageMovement.setVareid(v.getVareid());
        storageMovement.setRegdato(new java.sql.Timestamp((new Date()).getTime()));
        storageMovement.setBeskrivelse("Endring av vareid for pakke -> " + oldMerchandiseId);
        storageMovement.setBevegtxtid(vareUtil.bevegtxtid_pakkejustering);//Pakkejustering
        storageMovement.setNavn(vareUtil.getVareBevegelseTxt(storageMovement.getBevegtxtid()));
        // The first movement adds the new meters in LM to the row's item as it stands after the
        // update: the new item when it exists, otherwise the row's unchanged item.
        storageMovement.setBevegantall(newLopemeter);
        storageMovement.setAntall_enhet(BigDecimal.ONE);
        storageMovement.setEnhetid("LM");
        storageMovement.setBruker(Workbench.getUser().getSelgerid());
        storageMovement.setSerienr(packageNumber);
        vb.lagre(storageMovement);

        // Only when the new item exists are the old meters taken off the old item, so 50 m off the
        // old item and 45 m onto the new one.
        if (doRecordExist) {
            //pakkejustering
            storageMovement = new varebevegelseObject();
            storageMovement.setLagerid(v.getLagerid());
            storageMovement.setLokasjonid(v.getLokasjonid());
            storageMovement.setVareid(oldMerchandiseId);
            storageMovement.setRegdato(new java.sql.Timestamp((new Date()).getTime()));
            storageMovement.setBeskrivelse("Endring av vareid for pakke -> " + newMerchandiseId);
            storageMovement.setBevegtxtid(vareUtil.bevegtxtid_pakkejustering);//Pakkejustering
            storageMovement.setNavn(vareUtil.getVareBevegelseTxt(storageMovement.getBevegtxtid()));
            storageMovement.setBevegantall(oldLopemeter.negate());
            storageMovement.setAntall_enhet(BigDecimal.ONE);
            storageMovement.setEnhetid("LM");
            storageMovement.setBruker(Workbench.getUser().getSelgerid());
            storageMovement.setSerienr(packageNumber);
            vb.lagre(storageMovement);
        }
    }

    /** Updates varefifo and movement records when a package's product id, quantity, or cost changes. */
    public static void adjustImportedPackage(PackageData pakke, String oldMerchandiseId, BigDecimal oldLopemeter) throws Exception {
        String packageNumber = pakke.getPakkeNr();
        System.out.println(" ------------------------- update pakke: " + packageNumber);
        String newMerchandiseId = pakke.getProduktNr();
        // An item change ignores case and surrounding spaces.
        boolean isVareidChanged = !newMerchandiseId.trim().equalsIgnoreCase(oldMerchandiseId.trim());

        BigDecimal newLopemeter = pakke.getLopeMeter();
        // compareTo ignores scale: 48.0 and 48.00 count as unchanged.
        boolean isLopemeterChanged = newLopemeter.subtract(oldLopemeter).compareTo(BigDecimal.ZERO) != 0;

        // Nothing is written when neither item nor meters changed, even when the cost differs.
        if (!isVareidChanged && !isLopemeterChanged) {
            //no need to update
            return;
        }

        System.out.println(" ------------------------- updating pakke: " + packageNumber);
        DBService vf;
        List linjer;
        vf = new DBService<>(varefifoObject.class);

        vf.addPersistentWhere("serienrid", packageNumber, "=");
        // The stock row is found by number and old item.
        vf.addPersistentWhere("vareid", oldMerchandiseId, "=");

        linjer = vf.getAll(false).getLinjer();
        if (linjer.isEmpty()) {
            throw new Exception("Finner ikke pakke i varefifo");
        }

        varefifoObject varefifoObj = (varefifoObject) linjer.get(0);
        if (isLopemeterChanged) {
            varefifoObj.setAntall(newLopemeter);
        }

        if (isVareidChanged) {
            varefifoObj.setVareid(newMerchandiseId);
        }

        BigDecimal oldKostpris = varefifoObj.getKostpris();
        // The cost is replaced in every case, and the old cost is kept for the debit movement.
        varefifoObj.setKostpris(pakke.getKostpris());

        vf.lagre(varefifoObj);
        varebevegelseObject varebevObj;
        DBService vb = new DBService<>(varebevegelseObject.class);

        //we use this time to debit the old package
        varebevObj = new varebevegelseObject();
        varebevObj.setLagerid(varefifoObj.getLagerid());
        varebevObj.setLokasjonid(varefifoObj.getLokasjonid());

        varebevObj.setVareid(oldMerchandiseId);

        varebevObj.setBruker(Workbench.getUser().getSelgerid());
        varebevObj.setRegdato(new java.sql.Timestamp((new Date()).getTime()));
        varebevObj.setBeskrivelse("Endring av " + (isVareidChanged ? "vareid til: " + newMerchandiseId.trim() : "antall"));
        varebevObj.setBevegtxtid(vareUtil.bevegtxtid_pakkejustering);//Pakkejustering
        varebevObj.setNavn(vareUtil.getVareBevegelseTxt(varebevObj.getBevegtxtid()));
        varebevObj.setSerienr(packageNumber);
        // The debit takes the old meters off the old item at the old cost: 50 m at 10.00 gives a
        // value of -500.00.
        varebevObj.setBevegantall(oldLopemeter.negate());
        varebevObj.setAntall_enhet(BigDecimal.ONE);
        varebevObj.setEnhetid("PAK");

        try {
            varebevObj.setBevegpris(oldKostpris);
            varebevObj.setBevegkost(varebevObj.getBevegpris());
            varebevObj.setBevegverdi(varebevObj.getBevegpris().multiply(varebevObj.getBevegantall()).setScale(2, RoundingMode.HALF_UP));
            varebevObj.setNykost(varebevObj.getBevegpris());
            varebevObj.setGammelkost(varebevObj.getBevegpris());
            // The count and cost fields are optional; a failure anywhere in this block leaves the
            // rest unset and the movement is still saved.
            varebevObj.setNyantall(lager.antallPaaLager(oldMerchandiseId, null));
            varebevObj.setNyinnkjop(lager.antallPaaInnkjop(oldMerchandiseId, -1));
        } catch (Exception ex) {//ignore, and jump over the optional updates of number
        }

        vb.lagre(varebevObj);

        //now we register the new package
        varebevObj = new varebevegelseObject();
        varebevObj.setLagerid(varefifoObj.getLagerid());
        varebevObj.setLokasjonid(varefifoObj.getLokasjonid());

        varebevObj.setVareid(newMerchandiseId);

        varebevObj.setBruker(Workbench.getUser().getSelgerid());
        varebevObj.setRegdato(new java.sql.Timestamp((new Date()).getTime()));
        varebevObj.setBeskrivelse("Endring av " + (isVareidChanged ? "vareid fra: " + oldMerchandiseId.trim() : "antall"));
        varebevObj.setBevegtxtid(vareUtil.bevegtxtid_pakkejustering);//Pakkejustering
        varebevObj.setNavn(vareUtil.getVareBevegelseTxt(varebevObj.getBevegtxtid()));
        varebevObj.setSerienr(packageNumber);
        // The credit puts the new meters on the new item at the new cost; with only the meters
        // changed both movements use one item, 50 off and 45 on giving -5 in total.
        varebevObj.setBevegantall(newLopemeter);
        varebevObj.setAntall_enhet(BigDecimal.ONE);
        varebevObj.setEnhetid("PAK");

        try {
            varebevObj.setBevegpris(varefifoObj.getKostpris());
            varebevObj.setBevegkost(varebevObj.getBevegpris());
            varebevObj.setBevegverdi(varebevObj.getBevegpris().multiply(varebevObj.getBevegantall()).setScale(2, RoundingMode.HALF_UP));
            varebevObj.setNykost(varebevObj.getBevegpris());
            varebevObj.setGammelkost(varebevObj.getBevegpris());
            varebevObj.setNyantall(lager.antallPaaLager(newMerchandiseId, null));
            varebevObj.setNyinnkjop(lager.antallPaaInnkjop(newMerchandiseId, -1));
        } catch (Exception ex) {//ignore, and jump over the optional updates of number
        }
        vb.lagre(varebevObj);
    }

    /**
     * Changes a free package's meters and plank count. The stock row is adjusted by the meter
     * difference with a movement, the package is saved, lengths are optionally rebuilt and, with
     * adjustInMeters, the meters taken off go back as loose LM into storageToMoveMetersTo and are
     * posted to the account. Throws when the package is not free, nothing changed, or
     * adjustInMeters would add meters.
     */
    public static void changePackage(int pakkeid, BigDecimal newMeterLength, BigDecimal newPlankCount, boolean adjustInMeters, int storageToMoveMetersTo, boolean isUpdateFordelingMatrise) throws Exception {
        trelast_pakkeObject pakke = getLedigePakkeByPakkeid(pakkeid, null);
        if (pakke == null) {
            throw new Exception("Ingen endringer utf\u00f8rt - pakken eksisterer ikke eller slettet/ukurant/i bruk");
        }

        // Negative when the package shrinks: 100 m to 80 m gives -20.
        BigDecimal differenceInMeters = newMeterLength.subtract(pakke.getLopemeter());
        BigDecimal differenceInPlanks = pakke.getAntall().subtract(newPlankCount);

        if (differenceInMeters.compareTo(BigDecimal.ZERO) == 0 && differenceInPlanks.compareTo(BigDecimal.ZERO)==0) {
            throw new Exception("Ingen endringer utf\u00f8rt.");
        }

        // Loose meters can only go back into stock, not come from it, so growth in meter mode is
        // refused.
        if (adjustInMeters && differenceInMeters.compareTo(BigDecimal.ZERO)>0) {
            throw new Exception("Det er ikke mulig \u00e5 trekke ut meter fra lageret!");
        }

        BigDecimal oldSize=pakke.getLopemeter();

        if (newMeterLength!=null && oldSize!=null && oldSize.signum()!=0 && newMeterLength.signum()!=0) {
            // Volumes scale by old over new meters, 4 decimals: 100 to 80 gives 1.25, so a volume
            // of 2.00 becomes 1.60.
            BigDecimal ratio=oldSize.divide(newMeterLength, 4, BigDecimal.ROUND_HALF_UP);
            pakke.setNominelt_volum(pakke.getNominelt_volum().divide(ratio, 2, BigDecimal.ROUND_HALF_UP));
            pakke.setAktuelt_volum(pakke.getAktuelt_volum().divide(ratio, 2, BigDecimal.ROUND_HALF_UP));
        }

        pakke.setLopemeter(newMeterLength);
        pakke.setAntall(newPlankCount);
        // Average length rounds up to 2 decimals: 80 m over 33 planks gives 2.43; zero or null
        // planks divide by 1.
        pakke.setSnitt_lengde(pakke.getLopemeter().divide(pakke.getAntall()!=null && pakke.getAntall().compareTo(BigDecimal.ZERO)!=0?pakke.getAntall():BigDecimal.ONE, 2,  BigDecimal.ROUND_UP));

        // Runs before the package save; it finds the stock row by the package's number and item
        // and writes the movement.
        adjustPackageInFifoForDeduction(pakke, differenceInMeters, "");

        EntityService.save(pakke);

        if (isUpdateFordelingMatrise) {
            updateFordelingMatrise(pakke.getPakkeid(), false);
        }

        if (adjustInMeters && differenceInMeters.compareTo(BigDecimal.ZERO)<0) {
            // The meters taken off go in as loose LM at the store's default location with the
            // package's cost.
            LagerUtil.insertMerchandise(pakke.getVareid(),
                    "LM", storageToMoveMetersTo,
                    LagerUtil.getDefaultLokasjon(pakke.getVareid(), storageToMoveMetersTo),
                    differenceInMeters.negate(), pakke.getKostpris(), vareUtil.bevegtxtid_pakkeendring, pakke.getLeverandorid());
            // Account value is cost times meters, 2 decimals: 10.00 times 20 gives 200.00.
            TrelastPackageUtil.varejusteringTilLagerKonto(0, pakke.getVareid(), "LM", differenceInMeters.negate(),pakke.getKostpris().multiply(differenceInMeters.negate()).setScale(2, BigDecimal.ROUND_HALF_UP) );
        }

    }

    /**
     * Rebuilds a package's length distribution as one row whose length is meters / planks times 10
     * and whose count is the plank count, then refreshes FRITEKST_1. Example: 120 m and 40 planks
     * give length 30 and count 40. With isCheckBeforeUpdate only a distribution whose sum(length
     * times count) / 10, rounded to a whole number, differs from the meters is rebuilt; a failing
     * check rebuilds as well.
     */
    private static void updateFordelingMatrise(int pakkeid, boolean isCheckBeforeUpdate) {
        jData sql = new jData();
        try {
            boolean isUpdate=true;
            if (isCheckBeforeUpdate) try {
                String sqlCheck=" select ROUND(abs(LOPEMETER -  IFNULL( (select sum(lengde*antall)/10 as aa from trelast_pakke_lengder WHERE "
                        + "PAKKEID = trelast_pakke.PAKKEID), 0 )  )  , 0) as checkAntallLM  from trelast_pakke WHERE PAKKEID ="+pakkeid;
                sql.query(sqlCheck);
                if (sql.gotoFirst()) {
                    // 30 times 40 / 10 = 120 against 120 m gives 0, so nothing is rebuilt.
                    isUpdate=sql.getPropertyDouble("checkAntallLM")!=0;
                }
            } catch (Exception ex) {
                isUpdate=true;
            }

            if (isUpdate) {
                sql.query("DELETE FROM trelast_pakke_lengder WHERE PAKKEID = "+pakkeid);
                // Plank counts of 0 or below are treated as 1, which also keeps the division away
                // from zero.
                sql.query(" insert into trelast_pakke_lengder ( pakkeid, lengde, antall ) ( "+
                        "select pakkeid, (LOPEMETER/("+
                        "case when ANTALL<=0 then 1 else ANTALL end ))*10, "+
                        "(case when ANTALL<=0 then 1 else ANTALL end ) from trelast_pakke WHERE PAKKEID = "+pakkeid+" )");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            sql.close();
        }
        setfastlengdeinfo(pakkeid+"");
    }

    /**
     * Subtracts the split-off count from each length row: count 12 with nyAntall 5 leaves 7, and a
     * row left at 0 is deleted. The count is stored with intValue, which drops decimals. A failing
     * row is printed and the rest continue; FRITEKST_1 is refreshed at the end.
     */
    private static void updateFordelingMatrise(int pakkeid, List<PackageDistributionTableForSplit.trelastPakkeLengder> updatedFordelingsMatriseList) {
        jData jdata = new jData();
        try {
            for (int i = 0; i < updatedFordelingsMatriseList.size(); i++) {
                try {
                    PackageDistributionTableForSplit.trelastPakkeLengder currInfo = updatedFordelingsMatriseList.get(i);
                    BigDecimal restAntall = currInfo.getAntall().subtract(currInfo.getNyAntall());
                    String sql="";
                    if (restAntall.compareTo(BigDecimal.ZERO)==0) {
                        sql="DELETE from trelast_pakke_lengder WHERE PAKKELINJEID = "+currInfo.getPakkelinjeid();
                    } else {
                        sql="UPDATE trelast_pakke_lengder SET ANTALL = "+restAntall.intValue() +
                                " WHERE PAKKELINJEID = "+currInfo.getPakkelinjeid();
                    }
                    jdata.queryUpdateIntNoWarning(sql);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        } finally {
            jdata.close();
        }
        setfastlengdeinfo(pakkeid+"");
    }

    /**
     * Cuts a package to newMeterLength and turns the cut-off meters into a new package numbered
     * nyttPakkenr, returning the new package's import report, or null when nothing was cut off.
     * Example: 100 m and 40 planks cut to 70 m and 28 planks gives a new package of 30 m and 12
     * planks.
     */
    public static JasperPrint splitPackage(trelast_pakkeObject woodworkPackage, BigDecimal newMeterLength, BigDecimal newPlankCount, String nyttPakkenr, String prefix, List<PackageDistributionTableForSplit.trelastPakkeLengder> updatedFordelingsMatriseList) throws Exception {
        BigDecimal differenceInMeters = newMeterLength.subtract(woodworkPackage.getLopemeter());

        // Zero new meters or no change is refused.
        if (newMeterLength.compareTo(BigDecimal.ZERO) == 0 || differenceInMeters.compareTo(BigDecimal.ZERO)==0) {
            throw new Exception("Antallet l\u00f8pemeter er ikke endret.");
        }

        BigDecimal differenceInPlanks = newPlankCount.subtract(woodworkPackage.getAntall());

        // Volumes are read before scaling, because the new package's share is computed from the
        // original values.
        BigDecimal aktuelt_volum=woodworkPackage.getAktuelt_volum();
        BigDecimal nominelt_volum=woodworkPackage.getNominelt_volum();
        JasperPrint nyPakkeReport=null;

        BigDecimal oldSize=woodworkPackage.getLopemeter();
        if (newMeterLength!=null && oldSize!=null && oldSize.signum()!=0 && newMeterLength.signum()!=0) {
            BigDecimal ratio=oldSize.divide(newMeterLength, 4, BigDecimal.ROUND_HALF_UP);
            woodworkPackage.setNominelt_volum(woodworkPackage.getNominelt_volum().divide(ratio, 2, BigDecimal.ROUND_HALF_UP));
            woodworkPackage.setAktuelt_volum(woodworkPackage.getAktuelt_volum().divide(ratio, 2, BigDecimal.ROUND_HALF_UP));
        }

        woodworkPackage.setLopemeter(newMeterLength);
        // Zero planks are stored as 1, which keeps the average-length division valid.
        woodworkPackage.setAntall(newPlankCount.compareTo(BigDecimal.ZERO) == 0? BigDecimal.ONE:newPlankCount);
        woodworkPackage.setSnitt_lengde(woodworkPackage.getLopemeter().divide(woodworkPackage.getAntall(), 2,  BigDecimal.ROUND_UP));

        String info="Split til pakke: "+nyttPakkenr.trim()+".";
        // Stock is lowered by the difference and a movement written before the package is saved.
        adjustPackageInFifoForDeduction(woodworkPackage, differenceInMeters, info);

        EntityService.save(woodworkPackage);

        // Without an edited list the distribution is rebuilt as one row; with one, each row's
        // split-off count is subtracted.
        if (updatedFordelingsMatriseList==null) {
            updateFordelingMatrise(woodworkPackage.getPakkeid(), false);
        } else {
            updateFordelingMatrise(woodworkPackage.getPakkeid(), updatedFordelingsMatriseList);
        }

        // The split-off remainder becomes a new package
        if (differenceInMeters.negate().compareTo(BigDecimal.ZERO)>0) {
            // Only a positive remainder, a new length below the old, becomes a package; a longer
            // new length creates none.
            PackageData nyPakke=new PackageData();
            nyPakke.setPakkeNr(nyttPakkenr);
            nyPakke.setPakkeprefix(prefix);
            nyPakke.setProduktNr(woodworkPackage.getVareid());
            nyPakke.setLagerP(woodworkPackage.getLagerid());
            nyPakke.setLokasjonP(woodworkPackage.getLokasjonid());
            nyPakke.setAvdeling(woodworkPackage.getAvdelingid());
            nyPakke.setAssetId(woodworkPackage.getAnleggsregisterid());

            // Share of the original volume: 100 m old and 30 m cut off gives ratio 3.3333, so a
            // volume of 2.00 becomes 0.60.
            BigDecimal ratio=oldSize.divide(differenceInMeters.negate(), 4, BigDecimal.ROUND_HALF_UP);
            
            nyPakke.setNomineltVolum(nominelt_volum.divide(ratio, 2, BigDecimal.ROUND_HALF_UP));
            nyPakke.setAktueltVolum(aktuelt_volum.divide(ratio, 2, BigDecimal.ROUND_HALF_UP));
            nyPakke.setLopeMeter(differenceInMeters.negate());


            // The plank count is old minus new, or 1 when they are equal.
            nyPakke.setAntall((differenceInPlanks.negate().compareTo(BigDecimal.ZERO)==0?BigDecimal.ONE:differenceInPlanks.negate()).intValue());
            nyPakke.setLeverandorid(woodworkPackage.getLeverandorid());
            nyPakke.setKostpris(woodworkPackage.getKostpris());
            if (updatedFordelingsMatriseList==null) {
                PackageDistanceData lengthMatrix=new PackageDistanceData();
                lengthMatrix.setAntall(new BigDecimal(nyPakke.getAntall()));
                // One length row: 30 m over 12 planks is 2.50, times 10 gives 25.00.
                lengthMatrix.setLengdeType(nyPakke.getLopeMeter().divide(lengthMatrix.getAntall(), 2,  BigDecimal.ROUND_HALF_UP).multiply(BigDecimal.TEN));
                nyPakke.addLengdefordeling(lengthMatrix);
            } else {
                for (int i = 0; i<updatedFordelingsMatriseList.size(); i++) {
                    PackageDistributionTableForSplit.trelastPakkeLengder currInfo = updatedFordelingsMatriseList.get(i);
                    PackageDistanceData lengthMatrix=new PackageDistanceData();
                    lengthMatrix.setAntall(currInfo.getNyAntall());
                    lengthMatrix.setLengdeType(currInfo.getLengde());
                    nyPakke.addLengdefordeling(lengthMatrix);
                    System.out.println("----curr------ lengthMatrix: "+lengthMatrix);
                }
            }
            System.out.println("---------- getLengdefordeling: "+nyPakke.getLengdefordeling());

            ArrayList<PackageData> data=new ArrayList<PackageData>();
            data.add(nyPakke);

            // Imported as a new package at the old package's store and location, with a split
            // movement naming the source.
            nyPakkeReport = TrelastPackageUtil.importPackageData(data, nyPakke.getLagerP(), nyPakke.getLokasjonP(),false, vareUtil.bevegtxtid_pakkesplitt, "Split fra pakke: "+woodworkPackage.getPakkenr().trim() );
        } else {
            System.out.println("Er ikke igjen noe l\u00f8pemeter \u00e5 lage pakke av : "+differenceInMeters.negate());
        }
        return nyPakkeReport;
    }

    /**
     * Adds the signed meters to the package's first stock row and writes a PAK movement with the
     * same amount: 100 m with -30 leaves 70. Returns quietly when the package is no longer free;
     * throws when it has no stock row.
     */
    public static void adjustPackageInFifoForDeduction(trelast_pakkeObject pakke, BigDecimal lopemeter, String beskrivelse) throws Exception {

        if (getLedigePakkeByPakkeid(pakke.getPakkeid(), pakke.getVareid())==null) {
            System.out.println(" ------ finner ikke pakke p\u00e5 lager, da utf\u00f8res IKKE lagerjustering og lagres IKKE varebevegelse info p\u00e5 vare");
            return;
        }

        DBService vf = new DBService(varefifoObject.class);
        vf.addPersistentWhere("serienrid", pakke.getPakkenr(), "=");
        vf.addPersistentWhere("vareid", pakke.getVareid(), "=");
        List linjer = vf.getAll(false).getLinjer();
        if (linjer.isEmpty()) {
            throw new Exception("Finner ikke pakke i varefifo");
        }
        varefifoObject v = (varefifoObject) linjer.get(0);
        v.setAntall(v.getAntall().add(lopemeter));
        vf.lagre(v);

        TrelastPackageUtil.generateVarebevegelse(pakke, "PAK", lopemeter, vareUtil.bevegtxtid_pakkejustering, beskrivelse, v.getLagerid(), v.getLokasjonid(), Workbench.getUser().getSelgerid(), true);
    }

    /**
     * Adds signed meters to the first stock row with this serial number, whatever its item, and
     * logs them as an LM movement by the current user.
     */
    public static void adjustPackage(String packageNumber, BigDecimal lopemeter) throws Exception {
        DBService vf = new DBService(varefifoObject.class);
        vf.addPersistentWhere("serienrid", packageNumber, "=");
        List linjer = vf.getAll(false).getLinjer();
        if (linjer.isEmpty()) {
            throw new Exception("Finner ikke pakke i varefifo");
        }
        varefifoObject v = (varefifoObject) linjer.get(0);
        v.setAntall(v.getAntall().add(lopemeter));
        vf.lagre(v);

        DBService vb = new DBService(varebevegelseObject.class);


        varebevegelseObject from = new varebevegelseObject();
        from.setLagerid(v.getLagerid());
        from.setLokasjonid(v.getLokasjonid());
        from.setVareid(v.getVareid());
        from.setRegdato(new Timestamp(new Date().getTime()));
        from.setBevegtxtid(vareUtil.bevegtxtid_pakkejustering);
        from.setNavn(vareUtil.getVareBevegelseTxt(from.getBevegtxtid()));
        from.setBevegantall(lopemeter);
        from.setAntall_enhet(BigDecimal.ONE);
        from.setEnhetid("LM");
        from.setBruker(Workbench.getUser().getSelgerid());
        from.setSerienr(packageNumber);
        vb.lagre(from);
    } 

    /**
     * Sets FRITEKST_1 for each package in the comma-separated id list: with exactly one length
     * row, the length times 100 as a whole number when the length is whole, so 30 becomes "3000";
     * a non-whole single length gives no subquery row and so NULL; more rows give ''. The list
     * must not be empty.
     */
    public static void setfastlengdeinfo(String pakkeidList) {
        jData sql = new jData();
        try {
            String query=" update trelast_pakke  SET FRITEKST_1 = case when ("+
                " SELECT count( PAKKEID ) FROM trelast_pakke_lengder WHERE trelast_pakke_lengder.pakkeid = trelast_pakke.pakkeid ) = 1 "+
                " then ( "+
                " SELECT cast( trelast_pakke_lengder.LENGDE * 100 AS UNSIGNED ) "+
                " FROM trelast_pakke_lengder "+
                " WHERE trelast_pakke_lengder.pakkeid = trelast_pakke.pakkeid "+
                " AND MOD ( trelast_pakke_lengder.LENGDE, 1 ) = 0 "+
                " ) "+
                " else '' end "+
                " where PAKKEID in ( "+pakkeidList+" ) ";
            System.out.println("query:"+query);
            sql.queryUpdateInt(query);
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            sql.close();
        }
    }    


    /**
     * Any item.
     */
    public static trelast_pakkeObject getUsedPackage(String packageNumber) {
        return getUsedPackage(packageNumber, null);
    }

    /**
     * A used package: passive with a non-zero stathodeid, number and item escaped; the first model
     * returned is used.
     */
    public static trelast_pakkeObject getUsedPackage(String packageNumber, String merchandiseId) {
        DBService s= new DBService(trelast_pakkeObject.class);
        String query="trelast_pakke.pakkenr = '"+packageNumber.trim().replace("\\", "\\\\").replace("'", "''")+"'"+
                " and trelast_pakke.passiv=1 and trelast_pakke.stathodeid<> 0";
        if (merchandiseId!=null) query+= " and vareid='"+merchandiseId.replace("\\", "\\\\").replace("'", "''")+"'";
        s.setOrderType(1);
        s.addPersistentWhere(query);
        Model[] m=s.getListFromModel();
        if (m.length==0) return null;
        return (trelast_pakkeObject) m[0];
    }

    /**
     * Same used-package filter by id.
     */
    public static trelast_pakkeObject getUsedPackage(int pakkeid) {
        DBService s= new DBService(trelast_pakkeObject.class);
        String query="trelast_pakke.pakkeid = "+pakkeid+
                " and trelast_pakke.passiv=1 and trelast_pakke.stathodeid<> 0";
        s.setOrderType(1);
        s.addPersistentWhere(query);
        Model[] m=s.getListFromModel();
        if (m.length==0) return null;
        return (trelast_pakkeObject) m[0];
    }

    /**
     * A produced package: passive or ukurant, not split, stathodeid 0 and produced to another one.
     */
    public static trelast_pakkeObject getProducedPackage(String packageNumber, String merchandiseNumber) {
        DBService s= new DBService(trelast_pakkeObject.class);
        String query="trelast_pakke.pakkenr = '"+packageNumber.trim().replace("\\", "\\\\").replace("'", "''")+"'"+
                " and (trelast_pakke.passiv=1 or trelast_pakke.ukurant=1)"+
                " and trelast_pakke.splittet=0 and trelast_pakke.stathodeid=0" +
                " and trelast_pakke.produsert_til=1";
        if (merchandiseNumber!=null) query+= " and vareid='"+merchandiseNumber.replace("\\", "\\\\").replace("'", "''")+"'";
        s.setOrderType(1);
        s.addPersistentWhere(query);
        Model[] m=s.getListFromModel();
        if (m.length==0) return null;
        return (trelast_pakkeObject) m[0];
    }

    /**
     * A split package: passive, split, stathodeid 0 and not produced.
     */
    public static trelast_pakkeObject getSplittedPackage(String packageNumber, String merchandiseNumber) {
        DBService s= new DBService(trelast_pakkeObject.class);
        String query="trelast_pakke.pakkenr = '"+packageNumber.trim().replace("\\", "\\\\").replace("'", "''")+"'"+
                " and trelast_pakke.passiv=1" +
                " and trelast_pakke.splittet=1" +
                " and trelast_pakke.stathodeid=0" +
                " and trelast_pakke.produsert_til=0";
        if (merchandiseNumber!=null) query+= " and vareid='"+merchandiseNumber.replace("\\", "\\\\").replace("'", "''")+"'";
        s.setOrderType(1);
        s.addPersistentWhere(query);
        Model[] m=s.getListFromModel();
        if (m.length==0) return null;
        return (trelast_pakkeObject) m[0];
    }


    /**
     * Background job that produces one package into another item; the movements it writes are read
     * back through getVarebevegelse after it has run.
     */
    public static class ProgressRunnableImpl extends ProgressRunnable {
        private final String serienr;
        private final String fravareid;
        private final String tilvareid;
        /**
         * Empty until run finishes, so reading it earlier gives an empty list.
         */
        private List<varebevegelseObject> varebevegelse = new ArrayList<varebevegelseObject>();

        public ProgressRunnableImpl(String name, ProgressWorker[] worker, String serienr, String fravareid, String tilvareid) {
            super(name, worker);
            this.serienr = serienr;
            this.fravareid = fravareid;
            this.tilvareid = tilvareid;
        }

        public List<varebevegelseObject> getVarebevegelse() {
            return varebevegelse;
        }

        public void setVarebevegelse(List<varebevegelseObject> varebevegelse) {
            this.varebevegelse = varebevegelse;
        }

        @Override
        public void run() {
            setProgressText("Produserer pakke...");
            // Looks up the active package by exact number and source item.
            trelast_pakkeObject obj = TrelastUtil.getAktivePakkeByPakkenrVareid(serienr, fravareid);
            setProgressText("Produserer pakke: " + obj.getPakkenr());
            // Uses the current user's selgerid through the three-argument produksjonAvPakke.
            List<varebevegelseObject> produksjonAvPakke = TrelastUtil.produksjonAvPakke(obj, fravareid, tilvareid);
            setVarebevegelse(produksjonAvPakke);
            addCompletionMessage("Har produsert varenr " + fravareid + " til varenr " + tilvareid + ".\nPakkenr:\n");
            addCompletionMessage(serienr+ "\n");
        }
    }

    public static JasperPrint getpackageProductionReport(List<PackageData> pakker) throws SAXException, JRException, IOException {
            // Report with the logged-in user's name and user name.
            return    getpackageProductionReport(pakker, Workbench.getUser().getNavn(), Workbench.getUser().getBrukernavn());
    }

    public static JasperPrint getpackageProductionReport(List<PackageData> pakker, String userId) throws SAXException, JRException, IOException {
        // A missing seller leaves name and user name blank.
        String userNavn="";
        String userBrukernavn="";
        try {
            selgerObject selger = EntityService.get(selgerObject.class, userId);
            userNavn=selger.getNavn();
            userBrukernavn=selger.getBrukernavn();
        }catch(Exception ex) {
        }
        return getpackageProductionReport(pakker, userNavn, userBrukernavn);
    }

    /**
     * Each package's item is made a package item while the receipt is built, so building this
     * report also changes items.
     */
    private static JasperPrint getpackageProductionReport(List<PackageData> pakker, String userNavn, String userBrukernavn) throws SAXException, JRException, IOException {
        ImportReceipt ir = new ImportReceipt();

        ir.setImportedByUserName(userNavn);
        ir.setImportedByUser(userBrukernavn);
        ir.setImportedDate(new Date());
        ir.setImportedFromFile("User generated");

        for (PackageData packageData : pakker) {
            setAsPakkevare(packageData.getProduktNr());
            ir.addImportedLines( getExtendedInformation(packageData));
        }

        XML2BeanMapper beanMapper=new CleanXMLBeanMapper();
        String xml=beanMapper.writeXML(ir);

        return getProduksjonReport(xml);
    }

    /**
     * Identifies a package on an order line by id, number and item.
     */
    public static class pakkeList {
        int pakkeid = 0;
        String pakkenr = "";
        String vareid = "";

        public pakkeList(int pakkeid, String pakkenr, String vareid)
        {
            this.pakkeid = pakkeid;
            this.pakkenr = pakkenr;
            this.vareid = vareid;
        }

        /**
         * Same package when the other's positive id matches; otherwise, or when the ids differ, a
         * matching trimmed number and item still count. Null fields end in an exception that is
         * printed and gives false.
         */
        public boolean isSamePakke(pakkeList pakke)
        {
            try {
                if (pakke.pakkeid > 0) {
                    if (pakke.pakkeid == this.pakkeid) return true;
                }
                if (pakke.pakkenr.trim().equals(this.pakkenr.trim()) && pakke.vareid.trim().equals(this.vareid.trim())) return true;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return false;
        }

        @Override
        public String toString()
        {
            return "pakke: " + pakkeid+" "+pakkenr+" "+vareid;
        }
    }

    /**
     * Outside trelast mode returns null. Otherwise reads every PAK line on the order with a
     * non-blank package number, with pakkeid 0 when the line has none.
     */
    public static List<pakkeList> getPakkeListRegistredForOrdre(int hodeid)
    {
        if (!Workbench.isTrelast()) return null;
        List<pakkeList> pakkeList = new ArrayList();
        jData  jdata = new jData();
        try {

            String sql = " select ifnull(trelast_pakkeid, 0) as pakkeid, pakkenr as pakkenr, vareid as vareid " +
                " from linje " +
                " where hodeid = " + hodeid +
                " and rtrim(ltrim(ifnull(pakkenr, '')) ) <> '' " +
                " and enhet = 'PAK' " +
                "";
            jdata.query(sql);
            if (jdata.gotoFirst()){
                do {
                    pakkeList currentInfo = new pakkeList(jdata.getPropertyint("pakkeid"),jdata.getPropertyString("pakkenr") , jdata.getPropertyString("vareid"));
                    pakkeList.add(currentInfo);
                }
                while (jdata.gotoNext());
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        finally {
            jdata.close();
        }
        return pakkeList;
    }

    /**
     * Compares the package lines before and after an order change. Packages only in the old list
     * get an unreserve movement, packages only in the new list a reserve movement: old {A, B} and
     * new {B, C} release A and reserve C. pakkeListOld must be read with
     * getPakkeListRegistredForOrdre before the change.
     */
    public static void setVarebevegelseInfoForPakke(int hodeid, int ordrenr, List<pakkeList> pakkeListOld)
    {
        if (!Workbench.isTrelast()) return;
        try {
            List<pakkeList> pakkeListNew = getPakkeListRegistredForOrdre(hodeid);
            String selgerid = Workbench.getUser().getSelgerid();
            for (pakkeList pakkeOld : pakkeListOld) {
                boolean removed = true;
                for (pakkeList pakkeNew : pakkeListNew ) {
                    if (pakkeOld.isSamePakke(pakkeNew)) {
                        // The break right after remove is needed: going on with the for-each over
                        // the changed list would throw ConcurrentModificationException.
                        pakkeListNew.remove(pakkeNew);
                        removed = false;
                        break;
                    }
                }
                if (removed) {
                    setVarebevegelseInfoForPakke(selgerid, pakkeOld, ordrenr, false);
                }
                }
            for (pakkeList pakkeNew : pakkeListNew ) {
                setVarebevegelseInfoForPakke(selgerid, pakkeNew, ordrenr, true);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Finds the active package by id, then by number and item; without an active package no
     * movement is written.
     */
    private static void setVarebevegelseInfoForPakke(String selgerid, pakkeList pakkeList, int ordrenr, boolean isReserv)
    {
        try {
            trelast_pakkeObject pakke = null;

            if (pakkeList.pakkeid > 0) {
                pakke = getPakkeByPakkeid(pakkeList.pakkeid, true);
            }
            if (pakke == null) {
                pakke = getAktivePakkeByPakkenrVareid(pakkeList.pakkenr, pakkeList.vareid);
            }
            if (pakke != null) {
                vareBevegelse.registrerBevegelsePakkeReservasjon(pakke, selgerid, ordrenr, isReserv);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Runs the interactive package search with the same filter as
     * checkExistOtherPackagesForPakkenr and returns the package whose id ends up in the
     * ValueHolder, or null. The holder starts at "-1", and any value that is not a positive
     * integer gives null.
     */
    public static trelast_pakkeObject getOtherPackagesForPakkenr(JTextField textComponent, String pakkenr2, String excludeList) {
        ValueHolder pakkeIdVH = new ValueHolder("-1");
        // package number with quotes escaped for use inside SQL literals
        String pakkenrSql = pakkenr2.trim().replace("'", "''");
        DBService<trelast_pakkeObject> dbService = new DBService(trelast_pakkeObject.class);
        dbService.addPersistentWhere("splittet", 0, "=");
        dbService.addPersistentWhere("produsert_til", 0, "=");
        dbService.addPersistentWhere("ukurant", 0, "=");
        dbService.addPersistentWhere(" (       " +
            "trelast_pakke.pakkenr='" + pakkenrSql + "' " +
            " or trelast_pakke.pakkenr = CONCAT(trelast_pakke.prefix,'" + pakkenrSql + "') " +
            " or trelast_pakke.pakkenr = trim(leading trelast_pakke.prefix from '" + pakkenrSql + "') " +
            " ) ");
        if (!excludeList.trim().equals("")) {
            dbService.addPersistentWhere(" NOT EXISTS ( select 1 from  trelast_pakke ts2 where trelast_pakke.pakkeid = ts2.pakkeid and ts2.pakkeid in (" + excludeList.trim() + ") )");
        }
        // The same conditions are passed again as whereStatement objects for the search listener.
        List<whereStatement> preStatemnt = new ArrayList();

        preStatemnt.add(new whereStatement("splittet", 0, "="));
        preStatemnt.add(new whereStatement("produsert_til", 0, "="));
        preStatemnt.add(new whereStatement("ukurant", 0, "="));
        preStatemnt.add(new whereStatement(" (       " +
            "trelast_pakke.pakkenr='" + pakkenrSql + "' " +
            " or trelast_pakke.pakkenr = CONCAT(trelast_pakke.prefix,'" + pakkenrSql + "') " +
            " or trelast_pakke.pakkenr = trim(leading trelast_pakke.prefix from '" + pakkenrSql + "') " +
            " ) "));
        if (!excludeList.trim().equals("")) {
            preStatemnt.add(new whereStatement(" NOT EXISTS ( select 1 from  trelast_pakke ts2 where trelast_pakke.pakkeid = ts2.pakkeid and ts2.pakkeid in (" + excludeList.trim() + ") )"));
        }
        SearchKeyListener.searchNowForValgtValue(new Object[] {"trelast_pakke"}, pakkeIdVH ,textComponent, null, preStatemnt ,true, dbService, "pakkeid", null, null, true, pakkenr2, true);
        int pakkeid = -1;
        try {
            pakkeid = Integer.parseInt(pakkeIdVH.getValue().toString().trim());
        } catch (Exception ex) {
            ex.printStackTrace();
            pakkeid = -1;
        }
        if (pakkeid<=0) {
            return null;
        }

        // Loaded with any status.
        return getPakkeByPakkeid(pakkeid);
    }
    /**
     * Prepares a package for an order line, asking the user at each step: reactivate a passive
     * one, produce it into the line's item when the items differ, and move it to the line's store
     * when needed. Returns the ready package, or null when the user declines or any step fails;
     * errors are shown in dialogs.
     */
    public static trelast_pakkeObject checkAndTransferPackage(Component parent, trelast_pakkeObject pakke, linjeObject aLinje)
    {
        try {
            if (pakke.getPassiv() && !ExistUtils.doRecordExist(pakke.getVareid(), "varer")) {
                MessageBox.createErrorMessageBox(parent, "Select pakke", "Pakke:  " + pakke.getPakkenr().trim() + " - Ugyldig vare : '" + pakke.getVareid() + "' - finnes ikke i systemet").showDialog();
                return null;
            }
            // The location is taken before any step, for the store move at the end.
            int lokasjonid = aLinje.getLokasjonid();
            if (pakke.getPassiv()) {
                // The question calls the package deleted when stathodeid is 0 or below and
                // invoiced otherwise.
                if (!QuestionDialogHelper.showQuestionMessageBox("Opphev pakke", "Pakke:  " + pakke.getPakkenr().trim() + " er " + (pakke.getStathodeid()<=0 ? "slettet" : "fakturert") + ", ønsker du å oppheve?")) return null;
                try {

                    // An active twin with this number and item exists: the user must choose a new
                    // number, which gives a passive copy to reactivate instead.
                    if (getAktivePakkeByPakkenrVareid(pakke.getPakkenr(), pakke.getVareid())!=null) {

                        Map<String, Object> maop = TrelastUtil.produkjonAvPassivePakkeTilNyPakke(parent, null, pakke, "Pakke " + pakke.getPakkenr().trim() + " allerede finnes i systemet.");
                        String errorLog = maop.get("info").toString();
                        if (!errorLog.trim().equals("")) {
                            MessageBox.createErrorMessageBox(
                                parent,
                                "Ny pakke",
                                errorLog.trim()).showDialog();
                        }
                        pakke = (trelast_pakkeObject)maop.get("pakke");
                        if (pakke == null) return null;
                    }
                    // Reactivates into the line's store and location.
                    String[] result = undeletePackage("pakke " + pakke.getPakkenr().trim() + "  ( " + pakke.getVareid().trim() +" )", pakke.getPakkeid(), aLinje.getLagerid(), aLinje.getLokasjonid(), "opphevet ved registrering til ordrelinje");
                    if (!result[1].trim().equals("")) throw new Exception(result[1].trim());
                    // Reloaded as active; null here raises an empty error that is shown in the
                    // dialog.
                    pakke = TrelastUtil.getPakkeByPakkeid(pakke.getPakkeid(), "Kun aktive");
                    if (pakke==null) throw new Exception("");

                } catch (Exception ex) {

                    MessageBox.createErrorMessageBox(parent, "Feil ved oppheving av pakke", "Kunne ikke oppheve pakke: \n" + (pakke == null ? "" : pakke.getPakkenr().trim()) + "\n" + ex.getMessage()).showDialog();
                    return null;
                }
            }
            if (!pakke.getVareid().trim().equalsIgnoreCase(aLinje.getVareid().trim())) {
                if (!Messages.showQuestionMessageBox(parent, null, "Feil vare", "", "Denne pakken er av varetype: " +  pakke.getVareid().trim() + (pakke.getVarenavn()==null ? "" : " -   " + pakke.getVarenavn().trim()) + "\n\nØnsker du å kjøre en pakkeproduksjon slik at den blir av typen: " + aLinje.getVareid().trim()  + (aLinje.getVarenavn()==null ? "" : " -   " + aLinje.getVarenavn().trim()) + " ?")) return null;
                // The target item must not already have an active package with this number.
                if (TrelastUtil.getAktivePakkeByPakkenrVareid(pakke.getPakkenr(), aLinje.getVareid())!=null) {
                    MessageBox.createErrorMessageBox(parent, "Feil ved pakkeproduksjon", "Pakke " + pakke.getPakkenr().trim() + " med varetype: " + aLinje.getVareid().trim() + " allerede finnes i systemet.").showDialog();
                    return null;
                }
                ZProgressDialog aDobble = MessageBox.createProgressBar("Pakkeproduksjon");
                ProgressRunnableImpl crun = TrelastUtil.produksjonAvPakke(
                    pakke.getPakkenr().trim(),
                    pakke.getVareid().trim(),
                    aLinje.getVareid().trim(),
                    aDobble
                );
                aDobble.addTask(crun);
                // The dialog runs the production job; its movements are read afterwards.
                aDobble.showDialog();
                List<varebevegelseObject> vbList = crun.getVarebevegelse();
                List<PackageData> aList = new ArrayList<PackageData>();
                // The produced package is looked up again for the report and the reload.
                PackageData d = TrelastPackageUtil.getActivePackageByPakkenrVareid(pakke.getPakkenr(), aLinje.getVareid());
                if (d== null) {
                    MessageBox.createErrorMessageBox(parent, "Feil ved pakkeproduksjon", "Kunne ikke produsere pakke " + pakke.getPakkenr().trim() + " til varetype "  + aLinje.getVareid().trim()).showDialog();
                    return null;
                }
                aList.add(d);
                try {
                    // Report and archive failures are ignored; the produced package is still used.
                    JasperPrint print= TrelastUtil.getpackageProductionReport(aList);
            rep_nodeObject importReport =TrelastCmsUtil.archiveTrelastProduksjon(print);
            for (varebevegelseObject aVarebevegelseObject : vbList ){
                        CmsDbTools.insertRelation(importReport, aVarebevegelseObject);
                    }
                } catch (Exception ex) {
                }
                pakke = TrelastUtil.getPakkeByPakkeid(d.getPakkeid(),"Kun aktive");
            }

            int lagerityVE = -1;
            try {
                // Store of the package's stock row; a failure shows an error and stops.
                lagerityVE = TrelastPackageUtil.getLagerForPakke(pakke.getPakkenr().trim(), pakke.getVareid().trim());
            } catch (Exception e) {
                MessageBox.createErrorMessageBox(parent, "Varefifo", "Finner ingen varefiforecord for pakkenummer: " + pakke.getPakkenr().trim()).showDialog();
                return null;
            }
            // -1 ends with null.
            if (lagerityVE==-1) return null;
            if (lagerityVE != aLinje.getLagerid()) {
                if (QuestionDialogHelper.showQuestionMessageBox("Feil lager", "Denne pakken er registrert på lager: '" + RecordNameUtil.getLagerNavn(lagerityVE) + " ( " +lagerityVE + " )'. " +"Ønsker du å overføre den til lager: '" + RecordNameUtil.getLagerNavn(aLinje.getLagerid()) + " ( " +aLinje.getLagerid() + " )' ?")) {
                    try {

                        // Moves with the location captured from the line at the start.
                        String errorInfo = TrelastUtil.movePackage(pakke.getPakkeid(), pakke.getPakkenr(), aLinje.getLagerid(), lokasjonid, Workbench.getUser().getSelgerid());
                        if (!errorInfo.trim().equals("")) throw new Exception(errorInfo.trim());

                    }  catch (Exception ex) {
                        ex.printStackTrace();
                        MessageBox.createErrorMessageBox(
                            parent,
                            "Flytting av pakker",
                            "Det oppstod en feil under flytting av pakke.\n\nFeilmeldingen er:\n" + ex.getMessage(),
                            ex).showDialog();
                        return null;
                    }
                } else {
                    return null;
                }
            }
            return pakke;
        }
        catch (Exception ex) {
            ex.printStackTrace();
            MessageBox.createErrorMessageBox(
                parent,
                "Feil ved valg av pakke",
                "Feil: " + ex.getLocalizedMessage().trim()).showDialog();
        }
        return null;
    }

    /**
     * Shows a package as its number in bold, then item and item name; packages with stathodeid
     * above 0 get a grey background, darker when selected. Other values are shown as the default
     * renderer shows them.
     */
    public static class PakkenrObjectRenderer extends DefaultListCellRenderer
    {

        @Override
        public Component getListCellRendererComponent(JList<?> list,
                            Object value,
                            int index,
                            boolean isSelected,
                            boolean cellHasFocus)
            {
                JLabel label = (JLabel) super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
                if(value instanceof trelast_pakkeObject)
                {
                    label.setText(
                        "<HTML><span "
                            + (((trelast_pakkeObject)value).getStathodeid()>0 ? " style=\"background-color:" + (isSelected?   "rgb(50,50,50)" :  "rgb(200,200,200)") + ";\" " : "")
                            + ">"
                            + "<B>" + ((trelast_pakkeObject)value).getPakkenr().trim() + ":</B>&nbsp; "
                            + ((trelast_pakkeObject)value).getVareid() + " - " + ((trelast_pakkeObject)value).getVarenavn()
                            + "</span></HTML>");
                }
                return label;
            }

        }

    /**
     * Returns the row for one supplier with its package prefix and whether it is the item's
     * standard supplier. When the supplier does not supply the item, the joins give no varer row
     * and isStandardLev is 0.
     */
    public static List<LeverandorInfoObject> getLeverandorInfoList(int leverandorid, String vareid)
    {

        List<LeverandorInfoObject> result = new ArrayList<LeverandorInfoObject>();
        try {
            jData jdata = new jData();
            try {
                String sql = " SELECT  leverandor.leverandorid AS leverandorid, "
                    + " leverandor.navn AS leverandornavn, "
                    + " leverandor.PAKKEPREFIX AS prefix, "
                    + " (case when leverandor.leverandorid = varer.LEVERANDORID then 1 else 0 end ) AS isStandardLev "
                    + "  FROM  leverandor "
                    + " LEFT OUTER JOIN varelev"
                    + " ON ( leverandor.leverandorid  = varelev.leverandorid"
                        + " and varelev.vareid = '" + vareid.trim().replace("'", "''") + "') "
                    + " LEFT OUTER JOIN varer"
                    + " ON ( varelev.vareid  = varer.vareid ) "
                    + " WHERE leverandor.leverandorid = " + leverandorid;
                jdata.query(sql);
                if (jdata.gotoFirst()){
                    do {
                        LeverandorInfoObject currentInfo = new LeverandorInfoObject();
                        currentInfo.setLeverandorid(jdata.getPropertyint("leverandorid"));
                        currentInfo.setLeverandornavn(jdata.getPropertyString("leverandornavn"));
                        currentInfo.setPrefix(jdata.getPropertyString("prefix"));
                        currentInfo.setIsStandardLev(jdata.getPropertyint("isStandardLev"));
                        result.add(currentInfo);
                    }
                    while (jdata.gotoNext());

                }
            }
            finally {
                jdata.close();
            }
        }catch (Exception ex) {
            ex.printStackTrace();
        }
        return result;
    }

    /**
     * Lists the item's suppliers with positive ids; ORDER BY 4 desc sorts on isStandardLev, so the
     * standard supplier comes first.
     */
    public static List<LeverandorInfoObject> getLeverandorInfoList(String vareid)
    {

        List<LeverandorInfoObject> result = new ArrayList<LeverandorInfoObject>();
        try {
            jData jdata = new jData();
            try {
                String sql = " SELECT  varelev.leverandorid AS leverandorid, "
                    + " leverandor.navn AS leverandornavn, "
                    + " leverandor.PAKKEPREFIX AS prefix, "
                    + " (case when varelev.leverandorid = varer.LEVERANDORID then 1 else 0 end ) AS isStandardLev "
                    + "  FROM  varelev "
                    + " LEFT OUTER JOIN varer"
                    + " ON ( varelev.vareid  = varer.vareid ) "
                    + " LEFT OUTER JOIN leverandor"
                    + " ON ( leverandor.leverandorid  = varelev.leverandorid ) "
                    + " WHERE varelev.vareid = '" + vareid.trim().replace("'", "''") + "' "
                    + " AND varelev.leverandorid > 0 "
                    + " ORDER BY 4 desc ";
                jdata.query(sql);
                if (jdata.gotoFirst()){
                    do {
                        LeverandorInfoObject currentInfo = new LeverandorInfoObject();
                        currentInfo.setLeverandorid(jdata.getPropertyint("leverandorid"));
                        currentInfo.setLeverandornavn(jdata.getPropertyString("leverandornavn"));
                        currentInfo.setPrefix(jdata.getPropertyString("prefix"));
                        currentInfo.setIsStandardLev(jdata.getPropertyint("isStandardLev"));
                        result.add(currentInfo);
                    }
                    while (jdata.gotoNext());

                }
            }
            finally {
                jdata.close();
            }
        }catch (Exception ex) {
            ex.printStackTrace();
        }
        return result;
    }

    /**
     * Shows supplier id in bold and the name; the standard supplier gets a grey background and
     * "(standard)".
     */
    public static class LeverandorObjectRenderer extends DefaultListCellRenderer
    {

        @Override
        public Component getListCellRendererComponent(JList<?> list,
                            Object value,
                            int index,
                            boolean isSelected,
                            boolean cellHasFocus)
            {
                JLabel label = (JLabel) super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
                if(value instanceof LeverandorInfoObject)
                {
                    label.setText(
                        "<HTML><span "
                            + (((LeverandorInfoObject)value).getIsStandardLev()>0 ? " style=\"background-color:" + (isSelected?   "rgb(50,50,50)" :  "rgb(200,200,200)") + ";\" " : "")
                            + ">"
                            + "<B>" + ((LeverandorInfoObject)value).getLeverandorid() + ":</B>&nbsp; "
                            + ((LeverandorInfoObject)value).getLeverandornavn()
                            + (((LeverandorInfoObject)value).getIsStandardLev()>0 ? "&nbsp; (standard)" : "")
                            + "</span></HTML>");
                }
                return label;
            }

        }

    /**
     * Supplier row for the list renderer; a null name or prefix is stored as "".
     */
    public static class LeverandorInfoObject
    {
        private int leverandorid;
        private String leverandornavn;
        private String prefix;
        /**
         * 1 for the item's standard supplier, 0 otherwise.
         */
        private int isStandardLev;

        public int getLeverandorid() {
            return leverandorid;
        }

        public void setLeverandorid(int leverandorid) {
            this.leverandorid = leverandorid;
        }

        public String getLeverandornavn() {
            return leverandornavn;
        }

        public void setLeverandornavn(String leverandornavn) {
            if (leverandornavn==null) leverandornavn = "";
            this.leverandornavn = leverandornavn;
        }

        public String getPrefix() {
            return prefix;
        }

        public void setPrefix(String prefix) {
            if (prefix==null) prefix = "";
            this.prefix = prefix;
        }

        public int getIsStandardLev() {
            return isStandardLev;
        }

        public void setIsStandardLev(int isStandardLev) {
            this.isStandardLev = isStandardLev;
        }
    }
}
