/*
 * Static helpers for trelast_pakke package records: finding packages by their state flags, listing
 * free packages, moving, splitting, breaking, resizing and producing packages, spreading order
 * lines over packages, and rendering receipts. Each stock change follows the same pattern: the
 * trelast_pakke row is saved, the matching varefifo row is moved, rewritten or deleted, and
 * varebevegelse rows record the change, usually as a negative and a positive pair. The varefifo
 * row is found by vareid plus serienrid, which holds the package number. Values placed into
 * hand-built SQL go through sqlText. The only shared state is the resource bundle and the user
 * preference node "trelast".
 */
package com.garrevex.olfi.modules.varer.trelast.utils;

import com.jgoodies.binding.beans.Model;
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
import com.garrevex.dataObjects.trelast_pakkeObject;
import com.garrevex.dataObjects.utils.ModelList;
import com.garrevex.dataObjects.v_enhetObject;
import com.garrevex.dataObjects.varebevegelseObject;
import com.garrevex.dataObjects.varefifoObject;
import com.garrevex.dataObjects.varejusteringObject;
import com.garrevex.dataObjects.varerObject;
import com.garrevex.db.DBService;
import com.garrevex.db.EntityService;
import com.garrevex.db.IDBroker;
import com.garrevex.db.jData;
import com.garrevex.enhet.EnhetUtil;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.olfi.modules.assets.AssetUtils;
import com.garrevex.olfi.modules.lager.LagerJusteringUtil;
import com.garrevex.olfi.modules.lager.LagerUtil;
import com.garrevex.olfi.modules.lager.fifolog.FifoLogger;
import com.garrevex.olfi.modules.lager.lager;
import com.garrevex.olfi.modules.ordre.OrdreDAO;
import com.garrevex.olfi.modules.ordre.utils.OrdreLinjeUtils;
import com.garrevex.olfi.modules.ordre.utils.OrdreUtils;
import com.garrevex.olfi.modules.report.ReportView;
import com.garrevex.olfi.modules.varer.trelast.ExtendedPackageData;
import com.garrevex.olfi.modules.varer.trelast.ImportReceipt;
import com.garrevex.olfi.modules.varer.trelast.PackageData;
import com.garrevex.olfi.modules.varer.trelast.ui.packagelookup.PackageDetailsComponent;
import com.garrevex.olfi.modules.varer.trelast.ui.packageproducer.PackageProduct;
import com.garrevex.olfi.modules.varer.trelast.ui.packagetransfer.PackageTransferLogObject;
import com.garrevex.olfi.modules.varer.unit.UnitUtil;
import com.garrevex.olfi.modules.varer.utils.vareUtil;
import com.garrevex.olfi.tool.FormatterTool;
import com.garrevex.olfi.tool.RecordNameUtil;
import com.garrevex.server.utils.ExistUtils;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.sql.Timestamp;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.text.NumberFormatter;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperPrint;

import org.apache.commons.beanutils.BeanUtils;
import org.xml.sax.SAXException;

/**
 * All members are static and no mutable fields exist, so calls need no set-up order; each method
 * opens its own jData or DBService, and jData handles are closed in finally blocks.
 */
public class TrelastUtil {

    /**
     * Loaded once at class initialisation; if the bundle is missing, loading the class fails, and
     * every method fails with it.
     */
    private static final ResourceBundle trelastProps = ResourceBundle.getBundle("com/garrevex/olfi/modules/varer/trelast/utils/trelast");

    /**
     * Delimiter used by listVersions to split the comma-separated value stored under VERSIONPROP.
     */
    private static final String SEPERATOR = ",";

    private static final String VERSIONPROP = "trelastImportFileVersion";

    /**
     * Splits the bundle value on commas with no trimming, so "a,b" gives ["a","b"] and "a, b"
     * gives ["a"," b"]; a missing key throws MissingResourceException.
     */
    public static String[] listVersions() {
        return trelastProps.getString(VERSIONPROP).split(SEPERATOR);
    }

    /**
     * Stored per user under node "trelast", key "version"; getVersion reads the same key back.
     */
    public static void setVersion(String version) {
        Workbench.userPreferences().node("trelast").put("version", version);
    }

    /**
     * The number is stored as text so getStorage can parse it back.
     */
    public static void setStorage(int storage) {
        Workbench.userPreferences().node("trelast").put("storage", Integer.toString(storage));
    }

    /**
     * Doubles every single quote so the value can sit inside a quoted SQL literal, e.g. O'Brien
     * becomes O''Brien; null is passed through as null.
     */
    private static String sqlText(String value) {
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * Returns null when no version has been stored for this user.
     */
    public static String getVersion() {
        return Workbench.userPreferences().node("trelast").get("version", null);
    }

    /**
     * Defaults to -1 when unset, the same value getLedigePakker and getAntallPakkerPaaLager read
     * as "no lager filter"; a stored value that is not an integer throws NumberFormatException.
     */
    public static int getStorage() {

        return Integer.parseInt(Workbench.userPreferences().node("trelast").get("storage", "-1"));
    }

    /**
     * Returns antall from the first varefifo row for this item and package; when no row matches,
     * it falls back to ONE, which splitLinje then uses as the line's enhetsfaktor.
     */
    public static BigDecimal getAntallLopemeterFraVarefifo(String vareid, String pakkenr) {
        jData d = new jData();
        try {
            d.query("select antall from varefifo where varefifo.vareid='" + sqlText(vareid) + "' and serienrid='" + sqlText(pakkenr) + "'");
            if (d.gotoFirst()) {
                return d.getPropertyBigDecimalNotNull("antall");
            }
        } finally {
            d.close();
        }

        return BigDecimal.ONE;
    }

    /**
     * Overload with lagerid -1, so free packages in every lager are returned.
     */
    public static String[] getLedigePakker(String vareid) {
        return getLedigePakker(vareid, -1);
    }

    /**
     * Builds the full free list and checks membership with equals, so the match is case-sensitive
     * and exact; an empty or null vareid always gives false.
     */
    public static boolean isPackageUnused(String vareid, String packageNumber) {
        String[] ledigePakker = getLedigePakker(vareid);
        return Arrays.asList(ledigePakker).contains(packageNumber);
    }

    /**
     * Same check restricted to one lager; -1 widens it to all lagers.
     */
    public static boolean isPackageUnused(String vareid, String packageNumber, int lagerid) {
        String[] ledigePakker = getLedigePakker(vareid, lagerid);
        return Arrays.asList(ledigePakker).contains(packageNumber);
    }

    /**
     * Returns package numbers that are neither passiv nor ukurant, still have a varefifo row with
     * hodeid 0 for the same item, and are not referenced by any linje row with the same item and
     * pakkenr. The LEFT JOIN with "linje.pakkenr is null" keeps only packages without such a line.
     */
    public static String[] getLedigePakker(String vareid, int lagerid) {
        List<String> serienumme = new ArrayList<String>();
        // A null or empty item id gives an empty array without querying, so callers can index the
        // result without a null check.
        if (vareid == null || vareid.length() == 0) {
            return new String[0];
        }
        jData jdata = new jData();

        try {
            // The lager filter is appended as a bare number; -1 removes it entirely.
            String lager = " and varefifo.lagerid=" + lagerid + " ";
            if (lagerid == -1) {
                lager = "";
            }
            // DISTINCT collapses packages that match several varefifo rows, and with no ORDER BY
            // the row order is whatever the database returns; splitLinje takes the first entries
            // in that order.
            String sql = "select distinct trelast_pakke.pakkenr as serienr from trelast_pakke  LEFT JOIN linje ON (trelast_pakke.VAREID=LINJE.VAREID AND trelast_pakke.pakkenr=linje.pakkenr),  varefifo  where  trelast_pakke.PASSIV=0 and  trelast_pakke.UKURANT=0 and  trelast_pakke.VAREID='" + sqlText(vareid) + "' "
                    + " and trelast_pakke.VAREID=varefifo.vareid " + lager
                    + " and trelast_pakke.pakkenr=varefifo.serienrid " + " and varefifo.hodeid=0 " + " and linje.pakkenr is null ";

            jdata.query(sql);
            if (jdata.gotoFirst()) {
                do {
                    serienumme.add(jdata.getPropertyNotNull("serienr"));
                } while (jdata.gotoNext());
            }

        } finally {
            jdata.close();
        }

        // Copies the list into an array of the same size, in the same order.
        String[] f = new String[serienumme.size()];
        {
            int i = 0;
            for (String p : serienumme) {
                f[i] = p;
                i++;
            }
        }
        return f;
    }

    /**
     * Clears ukurant and its text on each package, saves it, ensures the item is set up as a
     * pakkevare, and queues one stock adjustment per package. All adjustments are committed
     * together after the loop.
     */
    public static void makePackagesValid(List<trelast_pakkeObject> packages, int storage, int location) {
        DBService<trelast_pakkeObject> dBService = new DBService(trelast_pakkeObject.class);
        List<varejusteringObject> storageTransaction = new ArrayList<>();
        for (trelast_pakkeObject p : packages) {
            p.setUkurant(false);
            p.setUkurant_txt(null);
            dBService.lagre(p);
            // Runs for every package, not once per item; setAsPakkevare skips the steps already
            // done.
            setAsPakkevare(p.getVareid());
            // Each adjustment books one PAK whose enhetsfaktor is the package's lopemeter at
            // kostpris zero, e.g. a 42.5 lopemeter package gives antall 1 with factor 42.5.
            varejusteringObject vjo = new varejusteringObject();
            vjo.setBevegtxtid(vareUtil.bevegtxtid_gjorkurant);
            vjo.setLagerid(storage);
            vjo.setLokasjonid(location);
            vjo.setAntall(BigDecimal.ONE);
            vjo.setKostpris(BigDecimal.ZERO);
            vjo.setEnhet("PAK");
            vjo.setEnhetsfaktor(p.getLopemeter());
            vjo.setSerienrid(p.getPakkenr());
            vjo.setVareid(p.getVareid());
            vjo.setOppdatert(true);
            vjo.setSkrevet(true);
            storageTransaction.add(vjo);
        }

        // A failing commit is only printed: the package rows saved in the loop stay saved without
        // the matching stock adjustment, and the caller sees no exception.
        try {
            LagerJusteringUtil.commitLagerJustering(storageTransaction, false, true);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Restores packages that were made passiv or ukurant: both flags are cleared, the
     * produsert_til links are blanked and stathodeid/statlinjenr are reset to 0, so getPakke and
     * getLedigePakker find the package again. The reason text is kept in ukurant_txt.
     */
    public static void undeletePackages(List<trelast_pakkeObject> packages, int storage, int location, String reason) {
        DBService<trelast_pakkeObject> dBService = new DBService(trelast_pakkeObject.class);
        List<varejusteringObject> storageTransaction = new ArrayList<>();
        for (trelast_pakkeObject p : packages) {
            p.setUkurant(false);
            p.setPassiv(false);
            p.setUkurant_txt(reason);
            p.setProdusert_til(false);
            p.setProdusert_til_pakkenr(null);
            p.setProdusert_til_serienr(null);
            p.setProdusert_til_varenr(null);
            // A stathodeid of 0 is also what getDeletedOrInvalidPackage, getProducedPackage and
            // getSplittedPackage require, so a restored package will match those again if it later
            // becomes passiv.
            p.setStathodeid(0);
            p.setStatlinjenr(0);
            dBService.lagre(p);
            setAsPakkevare(p.getVareid());
            varejusteringObject vjo = new varejusteringObject();
            // The same adjustment as makePackagesValid, but booked as tilbakestillsletting; a
            // commit failure is likewise only printed.
            vjo.setBevegtxtid(vareUtil.bevegtxtid_tilbakestillsletting);
            vjo.setLagerid(storage);
            vjo.setLokasjonid(location);
            vjo.setAntall(BigDecimal.ONE);
            vjo.setKostpris(BigDecimal.ZERO);
            vjo.setEnhet("PAK");
            vjo.setEnhetsfaktor(p.getLopemeter());
            vjo.setSerienrid(p.getPakkenr());
            vjo.setVareid(p.getVareid());
            vjo.setOppdatert(true);
            vjo.setSkrevet(true);
            storageTransaction.add(vjo);
        }

        try {
            LagerJusteringUtil.commitLagerJustering(storageTransaction, false, true);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Counts packages by the same join as getLedigePakker, but without the ukurant filter, so
     * ukurant packages that are still in varefifo are counted. An empty item id gives zero without
     * querying.
     */
    public static BigDecimal getAntallPakkerPaaLager(String vareid, int lagerid) {
        if (vareid == null || vareid.length() == 0) {
            return BigDecimal.ZERO;
        }
        jData jdata = new jData();

        try {
            String lager = " and varefifo.lagerid=" + lagerid + " ";
            if (lagerid == -1) {
                lager = "";
            }
            // count() always returns one row, so gotoFirst succeeds whenever the query runs; the
            // final ZERO is reached only if no row comes back at all.
            String sql = "select distinct count(trelast_pakke.pakkenr) as antall from trelast_pakke  LEFT JOIN linje ON (trelast_pakke.VAREID=LINJE.VAREID AND trelast_pakke.pakkenr=linje.pakkenr),  varefifo  where  trelast_pakke.PASSIV=0 and  trelast_pakke.VAREID='" + sqlText(vareid) + "' "
                    + " and trelast_pakke.VAREID=varefifo.vareid " + lager
                    + " and trelast_pakke.pakkenr=varefifo.serienrid " + " and varefifo.hodeid=0 " + " and linje.pakkenr is null ";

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
     * Sums antall_1 over order lines for the item whose v_enhet unit is PAK and whose order head
     * has ordretypeid above 100.
     */
    public static BigDecimal getAntallPakkerIOrdre(String vareid) {
        jData jdata = new jData();
        try {
            jdata.query("select sum(linje.antall_1) as ant from linje,v_enhet,hode  where  linje.vareid ='" + sqlText(vareid) + "' and linje.VENHETID=v_enhet.VENHETID and v_enhet.ENHETID='PAK'  and linje.HODEID=hode.HODEID and hode.ORDRETYPEID > 100");
            if (jdata.gotoFirst()) {
                return jdata.getPropertyBigDecimalNotNull("ant");
            }
        } finally {
            jdata.close();
        }

        return BigDecimal.ZERO;
    }

    /**
     * False outside trelast mode without touching the database; otherwise true when the item has
     * any v_enhet row with unit PAK.
     */
    public static boolean isTrelastPakkeVare(String varenr) {
        if (!Workbench.isTrelast()) {
            return false;
        }
        jData jdata = new jData();
        try {
            jdata.query("select venhetid from v_enhet where enhetid = 'PAK' and vareid = '" + sqlText(varenr) + "'");
            if (jdata.gotoFirst()) {
                return true;
            }
        } finally {
            jdata.close();
        }
        return false;
    }

    /**
     * Single-package form; the receipt report produced by the varargs form is discarded here.
     */
    public static void movePackage(String pakkeid, int lagerid, int lokasjonsid, String brukerid) throws Exception {

        movePackage(new PackageTransferLogObject(pakkeid, lagerid, lokasjonsid, brukerid));
    }

    /**
     * For each package: a varebevegelse is written at the destination, every varefifo row of the
     * package is moved there, and its details are added to an ImportReceipt. After the loop the
     * receipt becomes XML, is rendered and archived, and each movement is linked to the archive
     * node. A logged-in Workbench user is needed from the first line on.
     */
    public static JasperPrint movePackage(PackageTransferLogObject... packagesToMove) throws Exception {
        ImportReceipt ir = new ImportReceipt();
        ir.setImportedByUserName(Workbench.getUser().getNavn());
        ir.setImportedByUser(Workbench.getUser().getBrukernavn());
        ir.setImportedDate(new Date());
        ir.setImportedFromFile("Flytting av pakker");
        List<varebevegelseObject> movements = new ArrayList<>();
        for (PackageTransferLogObject p : packagesToMove) {
            String pakkeid = p.getPackageNumber();
            int lagerid = p.getToStorageId();
            int lokasjonsid = p.getToLocationId();
            String userId = p.getUserId();
            // Only active packages are found (passiv 0, ukurant 0); a missing one throws, and
            // packages already handled earlier in the loop stay moved with no report made.
            trelast_pakkeObject pakke = getPakke(pakkeid);

            if (pakke == null) {
                throw new Exception("Pakken eksisterer ikke");
            }
            DBService<varebevegelseObject> s = new DBService(varebevegelseObject.class);
            varebevegelseObject from = new varebevegelseObject();
            from.setLagerid(lagerid);
            from.setLokasjonid(lokasjonsid);

            from.setVareid(pakke.getVareid());
            from.setRegdato(new Timestamp(new java.util.Date().getTime()));
            from.setBevegtxtid(vareUtil.bevegtxtid_overforing);
            from.setNavn(vareUtil.getVareBevegelseTxt(from.getBevegtxtid()));
            // The movement carries the whole package: bevegantall is the lopemeter and
            // antall_enhet is one PAK, e.g. 36 lopemeter gives 36 and 1.
            from.setBevegantall(pakke.getLopemeter());
            from.setAntall_enhet(BigDecimal.ONE);
            from.setEnhetid("PAK");
            // The list holds the object itself, so the bruker and serienr set below still reach
            // the later relation step.
            movements.add(from);
            // An explicit user id from the log object wins; otherwise the current user's selgerid
            // is used, and with no user the field stays unset.
            if (userId != null) {
                from.setBruker(userId);
            } else if (Workbench.getUser() != null) {
                from.setBruker(Workbench.getUser().getSelgerid());
            }
            from.setSerienr(pakke.getPakkenr());
            s.lagre(from);

            // All varefifo rows for the item and package are updated, not only the first.
            DBService<varefifoObject> vf = new DBService(varefifoObject.class);
            vf.addPersistentWhere("vareid", pakke.getVareid(), "=");
            vf.addPersistentWhere("serienrid", pakke.getPakkenr(), "=");
            List<varefifoObject> linjer = vf.getAll().getLinjer();
            for (varefifoObject v : linjer) {
                v.setLagerid(lagerid);
                v.setLokasjonid(lokasjonsid);
                vf.lagre(v);
            }
            // This runs after the varefifo rows were saved, so the lager read by
            // getExtendedInformation is the destination.
            ir.addImportedLines(getExtendedInformation(TrelastPackageUtil.getPackageById(pakke)));
        }

        // The receipt is serialised to XML because getReport feeds the template from the
        // /ImportReceipt/ImportedLines path of that XML.
        XML2BeanMapper beanMapper = new CleanXMLBeanMapper();
        String xml = beanMapper.writeXML(ir);
        JasperPrint report = getReport(xml, "Flytting av pakker");

        // Archiving happens once for the whole batch; each movement row is then related to the
        // same archived node.
        rep_nodeObject archivePackageTransferReport = CmsReportUtil.archivePackageTransferReport(report);
        for (varebevegelseObject v : movements) {
            CmsDbTools.insertRelation(archivePackageTransferReport, v);
        }
        return report;
    }

    /**
     * Looks up the package by number alone, so the first active row with that number is used,
     * whatever its item.
     */
    public static trelast_pakkeObject getPakke(String pakkenr) {
        return getPakke(pakkenr, null);
    }

    public static void main(String args[]) {

        Integer value = 1;
        Object o = value;

        double d = (Integer) o;

        System.out.println(d);
    }

    /**
     * Trims the number, so a null pakkenr throws NullPointerException. Only rows with passiv 0 and
     * ukurant 0 match; varenr narrows the match when given. Returns the first result or null.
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

    /**
     * Number-only form; any item may match.
     */
    public static trelast_pakkeObject getDeletedOrInvalidPackage(String pakkenr) {
        return getDeletedOrInvalidPackage(pakkenr, null);
    }

    /**
     * Matches packages that are passiv or ukurant but not splittet and with stathodeid 0. Since
     * produksjonAvPakke leaves packages passiv and not splittet, produced packages with stathodeid
     * 0 match too. The first row in the service's order is returned, or null.
     */
    public static trelast_pakkeObject getDeletedOrInvalidPackage(String pakkenr, String varenr) {
        DBService<trelast_pakkeObject> s = new DBService(trelast_pakkeObject.class);

        // The where clause is hand-built, so both values go through sqlText; the trim happens
        // before escaping.
        String query = "trelast_pakke.pakkenr = '" + sqlText(pakkenr.trim()) + "'"
                + " and (" + "passiv" + "=1" + " or " + "ukurant" + "=1)"
                + " and " + "splittet" + "=0" + " and " + "stathodeid" + "=0";
        if (varenr != null) {
            query += " and vareid='" + sqlText(varenr) + "'";
        }
        s.setOrderType(1);
        s.addPersistentWhere(query);
        Model[] m = s.getListFromModel();
        if (m.length != 0) {
            return (trelast_pakkeObject) m[0];
        }

        return null;
    }

    /**
     * Reads the PAKKEVARE flag on the varer row; an item with no row gives false.
     */
    public static boolean isPakkevare(String varenr) {
        jData jdata = new jData();

        try {
            jdata.query("select vareid from varer where vareid='" + sqlText(varenr) + "' and PAKKEVARE=1");
            if (jdata.gotoFirst()) {
                return true;
            }
        } finally {
            jdata.close();
        }

        return false;
    }

    /**
     * Does nothing for an unknown item. Otherwise it sets PAKKEVARE=1 and ENHETSALG='LM', turns on
     * enhetsstyring, creates the PAK, base and FL units when each is missing, and turns on
     * lagerstyring. Every step after the UPDATE is guarded by a check, so repeated calls skip what
     * already exists.
     */
    public static void setAsPakkevare(String varenr) {
        if (vareUtil.doItemExist(varenr)) {
            jData jdata = new jData();
            try {
                jdata.queryUpdateInt("UPDATE varer SET PAKKEVARE=1,ENHETSALG='LM' WHERE VAREID='" + sqlText(varenr) + "'");

            } finally {
                jdata.close();
            }

            // Enhetsstyring is switched on before the unit rows are inserted.
            if (!vareUtil.isEnhetsstyring(varenr)) {
                EnhetUtil.setEnhetsstyring(varenr);
            }
            if (!EnhetUtil.doTrelastEnhetExist(varenr)) {
                EnhetUtil.insertPakkeEnhet(varenr);

            }
            if (!EnhetUtil.doTrelastBasisEnhetExist(varenr)) {
                EnhetUtil.insertTrelastBaseEnhet(varenr);

            }
            if (!EnhetUtil.doTrelast_FL_EnhetExist(varenr)) {
                EnhetUtil.insertTrelast_FL_Enhet(varenr);

            }
            // The lagerstyring flag is set twice: once through vareUtil and once directly on the
            // object, before the object is saved.
            if (!vareUtil.isLagerstyring(varenr)) {
                DBService s = new DBService(varerObject.class);
                varerObject v = (varerObject) s.getObjectbyId(varenr);
                vareUtil.setLagerstyring(true, v);
                v.setLagerstyring(true);
                s.lagre(v);
            }
        }
    }

    /**
     * Checks the unit of one line rather than any unit of the item: cheap guards come first (unit
     * id 0, null item, non-trelast mode), then the unit is loaded, and only a unit whose enhetid
     * equals PAK, ignoring case, gives true.
     */
    public static boolean isTrelastPakkeVare(String varenr, int enhetid) {
        if (enhetid == 0) {
            return false;
        }
        if (varenr == null) {
            return false;
        }
        if (!Workbench.isTrelast()) {
            return false;
        }

        v_enhetObject unit = UnitUtil.getUnit(enhetid);
        if (unit != null) {
            if (unit.getEnhetid() != null && unit.getEnhetid().equalsIgnoreCase("PAK")) {
                return true;
            }
        }

        return false;
    }

    /**
     * Copies the matching bean properties of the package into a new ExtendedPackageData, then adds
     * the lager id from the first varefifo row of this package and item, the lager name and the
     * item name. Copy or query failures are printed and the partly filled object is still
     * returned, never null.
     */
    public static ExtendedPackageData getExtendedInformation(PackageData packageData) {
        ExtendedPackageData epd = new ExtendedPackageData();
        jData jdata = new jData();
        try {
            try {
                BeanUtils.copyProperties(epd, packageData);
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            // Without a varefifo row the lager id stays as copied, and the name lookup below runs
            // only if that id is non-empty.
            jdata.query("SELECT LAGERID FROM varefifo WHERE SERIENRID = '" + sqlText(packageData.getPakkeNr()) + "' AND VAREID = '" + sqlText(packageData.getProduktNr()) + "'");
            if (jdata.gotoFirst()) {
                epd.setLagerid(jdata.getPropertyString("LAGERID"));
            }
            if (epd.getLagerid() != null && epd.getLagerid().length() > 0) {
                jdata.query("SELECT NAVN FROM lager WHERE LAGERID = '" + sqlText(epd.getLagerid()) + "'");
                if (jdata.gotoFirst()) {
                    epd.setLager(jdata.getPropertyString("NAVN"));
                }
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            jdata.close();
        }
        // Runs after the connection is closed and whether or not the queries failed.
        epd.setVareNavn(vareUtil.getVarenavn(epd.getProduktNr()));
        return epd;
    }

    /**
     * Same as the PackageData form, but the varefifo lookup uses packageNumber and
     * merchandiseIdFrom.
     */
    public static ExtendedPackageData getExtendedInformation(PackageProduct pack) {
        ExtendedPackageData epd = new ExtendedPackageData();
        jData jdata = new jData();
        try {
            try {
                BeanUtils.copyProperties(epd, pack);
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            jdata.query("SELECT LAGERID FROM varefifo WHERE SERIENRID = '" + sqlText(pack.getPackageNumber()) + "' AND VAREID = '" + sqlText(pack.getMerchandiseIdFrom()) + "'");
            if (jdata.gotoFirst()) {
                epd.setLagerid(jdata.getPropertyString("LAGERID"));
            }
            if (epd.getLagerid() != null && epd.getLagerid().length() > 0) {
                jdata.query("SELECT NAVN FROM lager WHERE LAGERID = '" + sqlText(epd.getLagerid()) + "'");
                if (jdata.gotoFirst()) {
                    epd.setLager(jdata.getPropertyString("NAVN"));
                }
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            jdata.close();
        }
        // The item name comes from epd's produktNr, which here can only have been set by
        // copyProperties, not from merchandiseIdFrom used in the query above.
        epd.setVareNavn(vareUtil.getVarenavn(epd.getProduktNr()));
        return epd;
    }

    /**
     * Same report as getReport with the heading fixed to "Produksjon av pakker".
     */
    public static JasperPrint getProduksjonReport(String xml) throws SAXException, JRException, IOException {
        ReportQueryObject rqo = new ReportQueryObject();
        rqo.setXml(true);

        Map m = new HashMap();
        // The key is spelled HEADTERTXT, and the template's parameter must use the same spelling
        // to receive the heading.
        m.put("HEADTERTXT", "Produksjon av pakker");

        rqo.setParameters(m);
        rqo.setTemplatename("varer/importreceipt.jrxml");
        // Each ImportedLines node under ImportReceipt becomes one report row.
        rqo.setXmlPath("/ImportReceipt/ImportedLines");
        rqo.setXmldocument(XMLUtils.parseXMLToDOM(xml));
        return ReportView.CompileReport(rqo);
    }

    /**
     * Parses the receipt XML into a DOM and compiles the shared importreceipt template with the
     * given heading.
     */
    public static JasperPrint getReport(String xml, String title) throws SAXException, JRException, IOException {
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

    /**
     * In trelast mode, loads the order and splits each line that has a pakkenr, a PAK unit and
     * antall_1 above one into one line per package, with packages picked automatically by
     * splitLinje.
     */
    public static void splitOrdrePakkeLinjer(hodeObject h) {
        if (Workbench.isTrelast()) {
            OrdreDAO d = new OrdreDAO();
            // The first argument 4 is passed to hente unchanged; the order's lines are read from
            // the DAO afterwards.
            d.hente(4, h.getHodeid());
            List<linjeObject> linjer = d.getOrdreLinjer().getLinjer();
            for (int i = 0; i < linjer.size(); i++) {
                linjeObject l = linjer.get(i);
                // Clones made by splitLinje carry antall_1 ONE, so the test for more than one
                // skips them if they show up later in this loop.
                if (l.getAntall_1().compareTo(BigDecimal.ONE) > 0 && isTrelastPakkeVare(l.getVareid(), l.getVenhetid())) {
                    if (l.getPakkenr() != null) {
                        splitLinje(l, null, d);
                    }
                }
            }
        }
    }

    /**
     * Spreads one order line over single packages: the first value stays on l, and each further
     * value becomes a clone of l inserted at the same linjenr. Values holds package numbers; with
     * null, free packages are picked. Returns l followed by the clones. With d non-null, the order
     * head and all lines are saved at the end.
     */
    public static List<linjeObject> splitLinje(linjeObject l, Object[] values, OrdreDAO d) {
        List<linjeObject> retur = new ArrayList<>();
        retur.add(l);
        // Called before any field of l changes.
        lager.tilbakeforLinjeFraTilPlukking(l);
        // Example: antall_1 3.0 with free packages [A, B] gives values [A, B]; l gets A and one
        // clone gets B, so only two packages end up on the order. antall_1 is cut with intValue,
        // so 2.7 picks two.
        if (values == null) {
            String[] ledigePakker = TrelastUtil.getLedigePakker(l.getVareid(), l.getLagerid());
            // When values is null, one free package is taken for each package on the line,
            // limited to the number of free packages.
            int antall = l.getAntall_1().intValue();
            int trueAntall = ledigePakker.length;
            if (trueAntall < antall) {
                antall = trueAntall;
            }
            String p[] = new String[antall];
            for (int i = 0; i < antall; i++) {
                p[i] = ledigePakker[i];
            }

            values = p;
        }
        // Each value must be a String, or the cast throws ClassCastException.
        for (int i = 0; i < values.length; i++) {
            String o = (String) values[i];
            trelast_pakkeObject pa = null;
            if (o != null) {
                pa = TrelastUtil.getPakke(o, l.getVareid());
            }
            // For the first value: when the package is found, l takes its asset, that asset's
            // department and its lopemeter as enhetsfaktor; otherwise the factor comes from
            // varefifo, which is ONE when no row matches.
            if (i == 0) {
                if (pa != null) {
                    l.setAnleggsregisterid(pa.getAnleggsregisterid());
                    l.setAvdelingid(AssetUtils.getAvdelingFromAssetId(pa.getAnleggsregisterid()));
                    l.setEnhetsfaktor(pa.getLopemeter());
                } else {
                    l.setEnhetsfaktor(TrelastUtil.getAntallLopemeterFraVarefifo(l.getVareid(), o));
                }
                // A null value leaves l's pakkenr unchanged and overrides the factor with ONE.
                if (o != null) {
                    l.setPakkenr(o);
                } else {
                    l.setEnhetsfaktor(BigDecimal.ONE);
                }

                // l now stands for exactly one package.
                l.setAntall_1(BigDecimal.ONE);
                l.setAntall_3(BigDecimal.ONE);
                l.setHoyde(BigDecimal.ONE);
                if (pa != null) {
                    // bredde is aktuelt_volum divided by lopemeter at 20 decimals, times
                    // 1,000,000, e.g. 0.5 / 40 = 0.0125 gives 12500. A zero lopemeter throws
                    // ArithmeticException, which is not caught here.
                    l.setBredde(pa.getAktuelt_volum().divide(pa.getLopemeter(), 20, BigDecimal.ROUND_HALF_UP).multiply(new BigDecimal("1000000").setScale(3, BigDecimal.ROUND_HALF_UP)));
                }

                // The pakkenr is written directly to the linje row by id before the line's sums
                // are recalculated.
                updatePakkenrOnLinje(l.getLinjeid(), l.getPakkenr());
                OrdreUtils.calcLinjeSummer(l);

            } else {
                try {
                    // Without a DAO, values after the first are ignored: no clones are made and
                    // nothing is saved.
                    if (d != null) {
                        // The clone is reset as a new row (dbkey null, linjeid 0) at l's linjenr;
                        // each clone also gets a random strukturid from 0 to 9999.
                        linjeObject ll = (linjeObject) org.apache.commons.beanutils.BeanUtils.cloneBean(l);
                        ll = d.getNewOrdreLinje(ll);
                        ll.setDbkey(null);
                        Random r = new Random();
                        int randint = r.nextInt(10000);
                        ll.setStrukturid(randint);
                        ll.setLinjeid(0);
                        ll.setLinjenr(l.getLinjenr());
                        // If o is null, pa is null too, and this throws. The catch below then
                        // logs the error and skips that clone.
                        ll.setEnhetsfaktor(pa.getLopemeter());
                        if (o != null) {
                            ll.setPakkenr(o);
                            ll.setAnleggsregisterid(pa.getAnleggsregisterid());
                            ll.setAvdelingid(AssetUtils.getAvdelingFromAssetId(pa.getAnleggsregisterid()));
                        }
                        // Ordered and delivered quantities equal the package's lopemeter.
                        ll.setAntallbestilt(ll.getEnhetsfaktor());
                        ll.setAntalllevert(ll.getEnhetsfaktor());
                        ll.setAntall_1(BigDecimal.ONE);
                        ll.setAntall_3(BigDecimal.ONE);
                        if (o != null) {
                            ll.setAntall_2(BigDecimal.ONE);
                            ll.setHoyde(BigDecimal.ONE);
                            ll.setBredde(pa.getAktuelt_volum().divide(pa.getLopemeter(), 20, BigDecimal.ROUND_HALF_UP).multiply(new BigDecimal("1000000").setScale(3, BigDecimal.ROUND_HALF_UP)));
                        } else {
                            ll.setEnhetsfaktor(BigDecimal.ZERO);
                        }
                        OrdreLinjeUtils.calcAktuell(ll);
                        // Inserted at l's linjenr. Any exception for one clone is logged as SEVERE
                        // and the loop goes on with the next value.
                        d.getOrdreLinjer().addLinje(ll, l.getLinjenr());
                        retur.add(ll);
                    }
                } catch (Exception e) {
                    Logger.getLogger(TrelastUtil.class.getName()).log(Level.SEVERE, null, e);
                }
            }
        }

        // The head is saved before the lines, and the lines are saved under the head's id; each
        // splitLinje call saves the whole order.
        if (d != null) {
            d.lagre(d.getHodeModel());
            d.getOrdreLinjer().saveLinjer(d.getHodeModel().getHodeid());
        }
        return retur;
    }

    /**
     * Updates only the PAKKENR column of the linje row with that id, with no warning on failure.
     */
    public static void updatePakkenrOnLinje(int linjeid, String pakkenr) {
        jData jdata = new jData();
        try {
            jdata.queryUpdateIntNoWarning("UPDATE linje SET PAKKENR='" + sqlText(pakkenr) + "' WHERE (LINJEID=" + linjeid + ")  ");
        } finally {
            jdata.close();
        }

    }

    public static String BrytPakke(Object serienr[]) throws InvalidPackageException {
        // Every package in the array is split, one message line each. An empty array returns an
        // empty string.
        String melding = "";
        // The first package that fails stops the loop with InvalidPackageException; the packages
        // before it are already split and the message built so far is lost. Elements that are not
        // trelast_pakkeObject throw ClassCastException.
        for (Object p : serienr) {
            BrytPakke((trelast_pakkeObject) p);
            melding += "Pakke nr. " + ((trelast_pakkeObject) p).getPakkenr() + " er splittet.\n";
        }
        return melding;
    }

    /**
     * Breaks a package into loose stock: the package is checked and marked splittet and passiv,
     * its first varefifo row loses its package identity, and two movements are written that cancel
     * in lopemeter but take one PAK away.
     */
    public static void BrytPakke(trelast_pakkeObject pakke) throws InvalidPackageException {
        if (pakke == null || pakke.getPassiv() || pakke.getUkurant() || pakke.getSplittet()) {  //sjekker om pakken er passiv, ukurant eller allerede splittet
            throw new InvalidPackageException("Pakken er ugylding. Enten eksisterer pakken ikke, eller den er allerede brukt");
        }

        // -1 means the package is not reserved.
        int packageReservedForOrderId = PackageDetailsComponent.getPackageReservedForOrderId(pakke);

        if (packageReservedForOrderId != -1) {
            jData sql = new jData();
            try {
                sql.query("select navn, ordrenr from hode where hodeid = " + packageReservedForOrderId);
                // A reservation whose hode row no longer exists does not block the split.
                if (sql.gotoFirst()) {
                    throw new InvalidPackageException("Pakken '" + pakke.getPakkenr() + "' er reservert mot ordre: " + sql.getPropertyNotNull("ordrenr") + " (" + sql.getPropertyNotNull("navn") + ")");
                }
            } finally {
                sql.close();
            }
        }

        // The package is saved before varefifo is touched, so a later failure leaves it passiv and
        // splittet.
        pakke.setSplittet(true);
        pakke.setPassiv(true);

        DBService<trelast_pakkeObject> d = new DBService(trelast_pakkeObject.class);
        d.lagre(pakke);

        // Only the first varefifo row is detached. Clearing serienrid and pakkeid while copying
        // antall into package_antall keeps the meters in stock but no longer as this package.
        varefifoObject vf = null;
        DBService<varefifoObject> s = new DBService(varefifoObject.class);
        s.addPersistentWhere("vareid", pakke.getVareid());
        s.addPersistentWhere("serienrid", pakke.getPakkenr());
        List<varefifoObject> linjer = s.getAll(false).getLinjer();
        if (!linjer.isEmpty()) {
            vf = linjer.get(0);
            vf.setSplit(false);
            vf.setPackage_antall(vf.getAntall());
            vf.setPackage_enhetid(null);
            vf.setPakkeid(null);
            vf.setSerienrid(null);

            //Rydder variabler slik at de ikke lenger er pakker
            s.lagre(vf);
        }
        // Lager and lokasjon come from the detached varefifo row; with no row, both movements have
        // none.
        DBService<varebevegelseObject> s2 = new DBService(varebevegelseObject.class);
        varebevegelseObject from = new varebevegelseObject();
        if (vf != null) {
            from.setLagerid(vf.getLagerid());
            from.setLokasjonid(vf.getLokasjonid());
        }
        from.setVareid(pakke.getVareid());
        from.setRegdato(new Timestamp(new java.util.Date().getTime()));
        from.setBevegtxtid(vareUtil.bevegtxtid_pakkebryting);
        from.setNavn(vareUtil.getVareBevegelseTxt(from.getBevegtxtid()));
        // Example: a 36 lopemeter package gives -36 with antall_enhet -1 in PAK here, and +36 in
        // the item's base unit below, so lopemeter are unchanged and the package count drops by
        // one.
        from.setBevegantall(pakke.getLopemeter().negate());
        from.setAntall_enhet(BigDecimal.ONE.negate());
        from.setEnhetid("PAK");
        if (Workbench.getUser() != null) {
            from.setBruker(Workbench.getUser().getSelgerid());
        }
        from.setSerienr(pakke.getPakkenr());
        s2.lagre(from);
        //Legge inn nye pakke
        varebevegelseObject from2 = new varebevegelseObject();
        if (vf != null) {
            from2.setLagerid(vf.getLagerid());
            from2.setLokasjonid(vf.getLokasjonid());
        }
        from2.setVareid(pakke.getVareid());
        from2.setRegdato(new Timestamp(new java.util.Date().getTime()));
        from2.setBevegtxtid(vareUtil.bevegtxtid_pakkebryting);
        from2.setNavn(vareUtil.getVareBevegelseTxt(from2.getBevegtxtid()));
        from2.setBevegantall(pakke.getLopemeter());
        // The positive movement is booked in the item's base unit, not PAK, and sets no
        // antall_enhet.
        from2.setEnhetid(EnhetUtil.getBasisEnhetForVare(from2.getVareid()));

        if (Workbench.getUser() != null) {
            from2.setBruker(Workbench.getUser().getSelgerid());
        }
        from2.setSerienr(pakke.getPakkenr());
        s2.lagre(from2);
    }

    /**
     * Only builds the task; nothing is produced until the caller runs it. The dialogs are passed
     * on as the task's workers.
     */
    public static ProgressRunnableImpl produksjonAvPakke(String serienr, String fravareid, String tilvareid, ZProgressDialog... dialog) {
        return new ProgressRunnableImpl("Produserer pakke...", dialog, serienr, fravareid, tilvareid);
    }

    /**
     * Finds the active package by number alone and consumes it: tilvareid is null, so the varefifo
     * rows are deleted and only the negative movement is written. serienr is used only when
     * producing into another item, so it has no effect here; anleggsmiddel is stored as
     * avregistrert_anleggsregisterid.
     */
    public static List<varebevegelseObject> avregistrerPakke(String pakkenr, String brukerid, String serienr, String anleggsmiddel) throws InvalidPackageException {
        trelast_pakkeObject obj = TrelastUtil.getPakke(pakkenr);
        if (obj != null) {
            return produksjonAvPakke(obj, obj.getVareid(), null, brukerid, serienr, anleggsmiddel);
        } else {
            throw new InvalidPackageException("Package not found");
        }
    }

    /**
     * Uses the current user's selgerid, so a logged-in Workbench user is needed.
     */
    public static List<varebevegelseObject> produksjonAvPakke(trelast_pakkeObject obj, String fravareid, String tilvareid) {
        return produksjonAvPakke(obj, fravareid, tilvareid, Workbench.getUser().getSelgerid(), null, null);
    }

    /**
     * Production time is now.
     */
    public static List<varebevegelseObject> produksjonAvPakke(trelast_pakkeObject fraa_tre_pakke, String fravareid, String tilvareid, String brukerid, String newSeries, String productionLine) {

        return produksjonAvPakke(fraa_tre_pakke, fravareid, tilvareid, brukerid, newSeries, productionLine, new java.util.Date());

    }

    /**
     * Consumes a package, and when tilvareid is set, recreates it under that item. It updates the
     * package data, clones the trelast_pakke row, moves its lengths and marks the source used,
     * then moves or deletes varefifo and writes movements. Returns the movements, target first.
     */
    public static List<varebevegelseObject> produksjonAvPakke(trelast_pakkeObject fraa_tre_pakke, String fravareid, String tilvareid, String brukerid, String newSeries, String productionLine, java.util.Date timeOfProduction) {

        List<varebevegelseObject> createVarebevegelse = null;

        // Package data is saved with the new item and series before the source row is cloned; with
        // tilvareid null this step is skipped.
        PackageData fra_pakke = TrelastPackageUtil.getPackage(fraa_tre_pakke.getPakkenr(), fraa_tre_pakke.getVareid());

        if (fra_pakke != null && tilvareid != null) {
            fra_pakke.setProduktNr(tilvareid);
            fra_pakke.setProdusertTilSerie(newSeries);
            TrelastPackageUtil.savePackageData(fra_pakke);
        }

        // One service saves both the new package row and the used source row.
        DBService ss = new DBService(trelast_pakkeObject.class);

        try {
            if (tilvareid != null) {
                // Clearing dbkey and pakkeid makes the clone save as a new row. Its pakkeid is
                // read right after saving to repoint the lengths, so the save must assign it.
                trelast_pakkeObject obj_new = (trelast_pakkeObject) BeanUtils.cloneBean(fraa_tre_pakke);
                obj_new.setDbkey(null);
                obj_new.setPakkeid(0);
                obj_new.setVareid(tilvareid);
                String vareNavn = RecordNameUtil.getVareNavn(tilvareid);
                obj_new.setVarenavn(vareNavn);
                obj_new.setProdusert_fra(true);
                obj_new.setProdusert_fra_pakkenr(fraa_tre_pakke.getPakkenr());
                obj_new.setProdusert_fra_varenr(fravareid);
                obj_new.setDato_tid(new Timestamp(System.currentTimeMillis()));
                // Any exception in the cloning or in the lengths update is printed, and processing
                // goes on, so the source is still marked used even if no new package row exists.
                ss.lagre(obj_new);

                // Move the plank lengths over to the new package
                jData sql = new jData();
                try {

                    sql.queryUpdateInt("update trelast_pakke_lengder set trelast_pakke_lengder.PAKKEID=" + obj_new.getPakkeid() + " where  trelast_pakke_lengder.PAKKEID=" + fraa_tre_pakke.getPakkeid());
                } finally {
                    sql.close();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The source is marked passiv and produsert_til, which is the state getProducedPackage
        // looks for.
        fraa_tre_pakke.setPassiv(true);
        fraa_tre_pakke.setProdusert_til(true);

        // avregistrert_dato uses timeOfProduction, while the new package's dato_tid above is the
        // current clock.
        fraa_tre_pakke.setAvregistrert_anleggsregisterid(productionLine);
        fraa_tre_pakke.setAvregistrert_dato(new Timestamp(timeOfProduction.getTime()));

        // The package number carries over: produsert_til_pakkenr is the source's own number.
        fraa_tre_pakke.setProdusert_til_pakkenr(fraa_tre_pakke.getPakkenr());
        if (tilvareid != null) {
            fraa_tre_pakke.setProdusert_til_varenr(tilvareid);
        }

        ss.lagre(fraa_tre_pakke);

        // With no target item, the package leaves stock: all varefifo rows for it are deleted and
        // only a negative movement is written, with no lager because vf is null.
        if (tilvareid == null) {
            System.err.println("XXXXXXXXXXXXXX");
            deletePakkeInFifo(fraa_tre_pakke.getPakkenr(), fravareid);
            createVarebevegelse = createVarebevegelse(fravareid, null, fraa_tre_pakke, null, brukerid);
        } else {
            System.err.println("YYYYYYYYYYYYYY");
            // With a target, the first varefifo row moves to the new item, and that row supplies
            // the lager and lokasjon for both movements.
            varefifoObject changeProduktnrForPakkeInFifo = changeProduktnrForPakkeInFifo(fraa_tre_pakke.getPakkenr(), fravareid, tilvareid);
            createVarebevegelse = createVarebevegelse(fravareid, tilvareid, fraa_tre_pakke, changeProduktnrForPakkeInFifo, brukerid);
        }
        return createVarebevegelse;
    }

    /**
     * Writes the movements for production: a negative PAK movement for the source item, and when
     * vareid_til is set, a positive one for the target item. Failures are printed and the
     * movements saved so far are returned.
     */
    private static List<varebevegelseObject> createVarebevegelse(String vareid_fra, String vareid_til, trelast_pakkeObject obj, varefifoObject vf, String brukerid) {
        List<varebevegelseObject> vl = new ArrayList<varebevegelseObject>();
        try {
            DBService<varebevegelseObject> s = new DBService(varebevegelseObject.class);
            varebevegelseObject from = new varebevegelseObject();
            // Lager and lokasjon are set only when a varefifo row is given.
            if (vf != null) {
                from.setLagerid(vf.getLagerid());
                from.setLokasjonid(vf.getLokasjonid());
            }
            from.setVareid(vareid_fra);
            from.setRegdato(new Timestamp(new java.util.Date().getTime()));
            // The source movement is built positive, then negated below.
            from.setBevegtxtid(vareUtil.bevegtxtid_forbruk_pakkeproduksjon);
            from.setNavn(vareUtil.getVareBevegelseTxt(from.getBevegtxtid()));
            from.setBevegantall(obj.getLopemeter());
            from.setAntall_enhet(BigDecimal.ONE);
            from.setEnhetid("PAK");

            // brukerid wins; otherwise the current user's selgerid; with neither, bruker stays
            // unset.
            if (brukerid != null) {
                from.setBruker(brukerid);
            } else if (Workbench.getUser() != null) {
                from.setBruker(Workbench.getUser().getSelgerid());
            }
            from.setSerienr(obj.getPakkenr());
            // Example: lopemeter 48 gives -48 and antall_enhet -1 for the source.
            from.setBevegantall(from.getBevegantall().negate());
            from.setAntall_enhet(from.getAntall_enhet().negate());
            // The clone is taken after negation and then set back to +48 and +1 under the target
            // item, keeping the same lager, user and serienr as the source movement.
            if (vareid_til != null) {
                varebevegelseObject too = (varebevegelseObject) BeanUtils.cloneBean(from);
                too.setDbkey(null);
                too.setVarebevegelseid(0);
                too.setVareid(vareid_til);
                too.setBevegantall(obj.getLopemeter());
                too.setAntall_enhet(BigDecimal.ONE);
                too.setBevegtxtid(vareUtil.bevegtxtid_pakkeproduksjon);
                too.setNavn(vareUtil.getVareBevegelseTxt(too.getBevegtxtid()));
                // The target movement is saved and listed before the source movement.
                s.lagre(too);
                vl.add(too);
            }
            s.lagre(from);
            vl.add(from);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return vl;

    }

    /**
     * Deletes every varefifo row for the item and package; unlike changeProduktnrForPakkeInFifo,
     * no FifoLogger record is written.
     */
    private static void deletePakkeInFifo(String pakkenr, String vareid) {
        jData d = new jData();
        try {
            d.queryUpdateInt("delete from varefifo where vareid='" + sqlText(vareid) + "' and serienrid='" + sqlText(pakkenr) + "'");
        } finally {
            d.close();
        }
        //Sletter fifo record
    }

    /**
     * Moves the first varefifo row of the package from vareid to tilvareid: it logs a delete
     * record, saves the same object as a new row under the target item, then deletes the old row
     * by id. Returns that row, or null when none exists; any further rows for the package stay
     * under the old item.
     */
    private static varefifoObject changeProduktnrForPakkeInFifo(String pakkenr, String vareid, String tilvareid) {
        varefifoObject vf = null;
        DBService<varefifoObject> s = new DBService(varefifoObject.class);
        s.addPersistentWhere("serienrid", pakkenr);
        s.addPersistentWhere("vareid", vareid);
        ModelList all = s.getAll();
        if (all != null) {
            List linjer = all.getLinjer();
            if (!linjer.isEmpty()) {
                vf = (varefifoObject) all.getLinje(0);
                try {
                    // A logging failure is reported and the move still goes ahead.
                    FifoLogger.createFifoLogRecord(FifoLogger.type_delete, vf, "Pakkeproduksjon", vf.getKundeid(), vf.getJournalnr());
                } catch (IllegalAccessException | InvocationTargetException ex) {
                    Logger.getLogger(TrelastUtil.class.getName()).log(Level.SEVERE, null, ex);
                    System.err.println(ex.getMessage());
                    ex.printStackTrace();
                }

                // The old id must be captured here, because the next lines reset it to 0 so that
                // the save inserts a new row.
                int varefifofidSlettes = vf.getVarefifoid();
                vf.setDbkey(null);
                vf.setVarefifoid(0);
                vf.setVareid(tilvareid);
                s.lagre(vf);

                System.out.println("Lagret ny fiforecord med vareid:" + tilvareid + " antall:" + vf.getAntall());

                // The old row is fetched again by its saved id and removed only after the new row
                // is stored.
                varefifoObject oldFifo = EntityService.get(varefifoObject.class, varefifofidSlettes);
                EntityService.del(oldFifo);
                System.out.println("Sletter gammel fifo");
                //Fjern gammel fifo
            }
        }
        return vf;
    }

    /**
     * Collects the packages on l and on every line grouped under it (gruppeid equal to l's nonzero
     * strukturid). Lines without a pakkenr are skipped. getPakke returns null for a package that
     * is no longer active, and that null is added to the list.
     */
    public static List<trelast_pakkeObject> getTrelast_pakkeFromCluster(OrdreDAO d, linjeObject l) {
        List<trelast_pakkeObject> selectedPackages = new ArrayList<>();
        List<linjeObject> linjer = d.getOrdreLinjer().getLinjer();

        for (linjeObject object : linjer) {

            // A strukturid of 0 means l heads no group, so only l itself is checked.
            if ((object.getGruppeid() == l.getStrukturid() && l.getStrukturid() != 0) || object == l) {
                if (object.getPakkenr() != null && object.getPakkenr().length() != 0) {

                    trelast_pakkeObject pakke = TrelastUtil.getPakke(object.getPakkenr(), object.getVareid());

                    selectedPackages.add(pakke);

                }
            }
        }
        return selectedPackages;
    }

    /**
     * Returns antall of the first grouped line with behandling 60, the free-meter line that
     * registrerPackageOnLine creates, or zero. There is no strukturid-zero guard here, so with
     * strukturid 0, lines with gruppeid 0 and behandling 60 also match.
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

    /**
     * Turns l into a group head and brings its hidden child lines in line with selectedPackages
     * and freeMeters. Old children are dropped or kept, one new line is added per new package,
     * text lines list the packages, and a behandling-60 line carries freeMeters. Finally l's
     * quantities are recomputed from the total plus rest. selectedPackages is changed in place.
     */
    public static void registrerPackageOnLine(OrdreDAO d, linjeObject l, List<trelast_pakkeObject> selectedPackages, BigDecimal freeMeters, BigDecimal rest) throws IllegalAccessException, InstantiationException, InvocationTargetException, NoSuchMethodException {
        List<trelast_pakkeObject> existing = new ArrayList<>();
        List<linjeObject> rr = new ArrayList<>();
        List<linjeObject> slettes = new ArrayList<>();
        linjeObject lopemeterlinje = null;
        Random generator = new Random();
        // A line that heads no group yet gets a random group number from 0 to 99999.
        int gruppe = l.getStrukturid();
        // The original quantity is kept only on the first call, while antallbestiltopr is still
        // zero; later calls leave it alone.
        if (l.getAntallbestiltopr().compareTo(BigDecimal.ZERO) == 0) {
            l.setAntallbestiltopr(l.getAntall());
        }
        if (gruppe == 0) {
            gruppe = generator.nextInt(100000);
        }

        l.setStrukturtypeid(3);
        l.setStrukturid(gruppe);
        List<linjeObject> linjer = d.getOrdreLinjer().getLinjer();
        // Scans the existing children of this group and sorts them into kept (rr, existing) and
        // dropped (slettes).
        for (linjeObject object : linjer) {

            if (object.getGruppeid() == l.getStrukturid()) {
                // The behandling 60 free-meter line is reused when there are free meters, and
                // dropped when freeMeters is zero.
                if (object.getBehandling() == 60) {
                    if (freeMeters.compareTo(BigDecimal.ZERO) == 0) {
                        slettes.add(object);

                    } else {
                        lopemeterlinje = object;
                    }
                } else {
                    // A behandling 50 child without fremmedreflinjenr is always dropped.
                    if (object.getBehandling() == 50) {
                        if (object.getFremmedreflinjenr() == null || object.getFremmedreflinjenr().length() == 0) {
                            slettes.add(object);
                            continue;
                        }
                    }
                    // Package lines are kept only if their pakkenr matches a selected package,
                    // ignoring case; lines for packages that are no longer selected are dropped.
                    if (object.getPakkenr() != null && object.getPakkenr().length() != 0) {
                        boolean found = false;
                        for (trelast_pakkeObject p : selectedPackages) {
                            if (p.getPakkenr().equalsIgnoreCase(object.getPakkenr())) {
                                rr.add(object);
                                existing.add(p);
                                found = true;

                            }
                        }
                        if (!found) {
                            slettes.add(object);
                        }
                    }
                }
            }
        }
        // Removal waits until the scan over linjer has finished.
        for (linjeObject object : slettes) {
            d.getOrdreLinjer().getLinjer().remove(object);
        }
        // Packages that already have a line are taken out, so the loop below adds lines only for
        // new packages.
        for (trelast_pakkeObject object : existing) {
            selectedPackages.remove(object);
        }

        // Each new package line is a hidden clone of l in PAK units: the factor is the package's
        // lopemeter, there is one of each quantity, lagerstyring is on, and it is placed in the
        // group.
        for (trelast_pakkeObject pa : selectedPackages) {
            linjeObject ll = (linjeObject) org.apache.commons.beanutils.BeanUtils.cloneBean(l);
            ll = d.getNewOrdreLinje(ll);
            ll.setDbkey(null);
            ll.setLinjeid(0);
            ll.setFremmedreflinjenr(null);
            ll.setLinjenr(l.getLinjenr());
            ll.setEnhet("PAK");
            EnhetUtil.setEnhetIdPaaLinje(ll);
            ll.setEnhetsfaktor(pa.getLopemeter());
            ll.setPakkenr(pa.getPakkenr());
            ll.setLagerstyring(true);
            ll.setAntallbestilt(ll.getEnhetsfaktor());
            ll.setAntalllevert(ll.getEnhetsfaktor());
            ll.setAnleggsregisterid(pa.getAnleggsregisterid());
            ll.setAvdelingid(AssetUtils.getAvdelingFromAssetId(pa.getAnleggsregisterid()));
            ll.setAntall_1(BigDecimal.ONE);
            ll.setAntall_2(BigDecimal.ONE);
            ll.setAntall_3(BigDecimal.ONE);
            ll.setBredde(vareUtil.getBredde(ll.getVareid()));
            ll.setHoyde(vareUtil.getHoyde(ll.getVareid()));
            ll.setGruppeid(gruppe);
            ll.setStrukturtypeid(0);
            ll.setStrukturid(0);
            ll.setSynlig(false);
            // The price moves to strukturenhetspris and enhetspris becomes zero.
            ll.setStrukturenhetspris(ll.getEnhetspris());
            ll.setEnhetspris(BigDecimal.ZERO);

            OrdreLinjeUtils.calcAktuell(ll);
            // Inserted just after l.
            d.getOrdreLinjer().addLinje(ll, l.getLinjenr() + 1);
            rr.add(ll);
        }

        // l stops being lagerstyring; its child lines set lagerstyring to true.
        l.setLagerstyring(false);
        l.setLagerstyring2(false);

        BigDecimal antall = BigDecimal.ZERO;
        String s = "";
        // compareTo returning 1 means freeMeters is positive, so the first text line opens with
        // the free meters.
        if (freeMeters.compareTo(BigDecimal.ZERO) == 1) {
            NumberFormatter numberFormatter = FormatterTool.getBigDecimalFormatter();
            try {

                s = "LM:" + (String) numberFormatter.valueToString((Object) freeMeters.setScale(2, RoundingMode.HALF_UP)) + " ";
            } catch (ParseException ex) {
                ex.printStackTrace();
            }
        }
        // Builds text lines of at most two packages each; the first also carries the LM prefix.
        // Example with packages P1 10, P2 12, P3 8: line one ends "pnr:P1 10.00 LM, pnr:P2 12.00
        // LM", line two is "pnr:P3 8.00 LM".
        int teller = 0;
        // The sum runs over kept and new package lines only; free meters are added further down.
        for (linjeObject object : rr) {
            antall = antall.add(object.getEnhetsfaktor());
            // The line is flushed when the next package arrives after two entries, so a full line
            // goes out before the third entry is added.
            if (teller == 2) {
                teller = 0;
                //Skrive melding til orden
                linjeObject textLine = PrecutUtil.getTextLine(s, gruppe);
                d.addLinjeObject(textLine);
                s = "";
            }
            if (s.length() != 0) {
                s = s + ", ";
            }
            s = s + "pnr:" + object.getPakkenr() + " " + object.getEnhetsfaktor().setScale(2, BigDecimal.ROUND_HALF_UP) + " LM";
            teller++;
        }
        // Writes what is left, which is also how a prefix-only text is written when there are no
        // packages.
        if (s.length() != 0) {
            linjeObject textLine = PrecutUtil.getTextLine(s, gruppe);
            d.addLinjeObject(textLine);
        }

        // The free meters get their own behandling 60 line, reused from the scan or cloned from l,
        // with ordered, delivered and original quantities equal to freeMeters.
        if (freeMeters.compareTo(BigDecimal.ZERO) == 1) {
            if (lopemeterlinje == null) {
                lopemeterlinje = (linjeObject) org.apache.commons.beanutils.BeanUtils.cloneBean(l);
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
            try {
                // When the factor is not one, the line is switched to the item's base unit with
                // factor one; if no base unit is found, the factor stays as it was.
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
            } catch (Exception ee) {
                ee.printStackTrace();
            }
            // antall_1 and antall are set to the meters only when the factor is one; otherwise
            // they keep their cloned values.
            if (lopemeterlinje.getEnhetsfaktor().compareTo(BigDecimal.ONE) == 0) {
                lopemeterlinje.setAntall_1(freeMeters);
                lopemeterlinje.setAntall(freeMeters);
            }
            lopemeterlinje.setAntall_2(BigDecimal.ONE);
            lopemeterlinje.setAntall_3(BigDecimal.ONE);

            lopemeterlinje.setGruppeid(gruppe);
            lopemeterlinje.setStrukturtypeid(0);
            lopemeterlinje.setStrukturid(0);
            // behandling 60 is the marker that getFreeMetersFromCluster and the next call's scan
            // look for.
            lopemeterlinje.setBehandling(60);
            lopemeterlinje.setSynlig(false);
            lopemeterlinje.setStrukturenhetspris(lopemeterlinje.getEnhetspris());
            lopemeterlinje.setEnhetspris(BigDecimal.ZERO);

            OrdreLinjeUtils.calcAktuell(lopemeterlinje);
            d.getOrdreLinjer().addLinje(lopemeterlinje, l.getLinjenr() + 1);
            rr.add(lopemeterlinje);
            antall = antall.add(freeMeters);
        }

        // No packages and no free meters: l goes back to its original quantity and its item's
        // lagerstyring.
        if (antall.compareTo(BigDecimal.ZERO) == 0) {
            l.setAntall(l.getAntallbestiltopr());
            l.setAntallrest(l.getAntallbestiltopr());

            l.setLagerstyring(vareUtil.isLagerstyring(l.getVareid()));
        } else {
            // Example: packages 10 + 12 and 5 free meters give antall 27; with rest 3 and factor
            // 1, antall_1 is 30 and antalllevert is 27. With factor 4.8, antall_1 is 30 / 4.8 =
            // 6.250 at three decimals.
            if (l.getEnhetsfaktor().compareTo(BigDecimal.ONE) != 0) {
                l.setAntall_1(antall.add(rest).divide(l.getEnhetsfaktor(), 3, RoundingMode.HALF_UP));
            } else {
                l.setAntall_1(antall.add(rest));
            }
            l.setAntalllevert(antall);

            l.setAntallrest(rest);
        }

        OrdreLinjeUtils.calcAktuell(l);

    }

    /**
     * Moves a package's varefifo row to another item with a new length, or deletes the row when
     * that item is not in varer, and writes LM movements. It needs a logged-in user.
     */
    public static void adjustPackage(String packageNumber, String newMerchandiseId, String oldMerchandiseId, BigDecimal newLopemeter, BigDecimal oldLopemeter) throws Exception {
        DBService<varefifoObject> vf = new DBService(varefifoObject.class);
        // The row is found by package number only, whatever its item, and only the first row is
        // changed. No row throws before anything is written.
        vf.addPersistentWhere("serienrid", packageNumber, "=");
        List<varefifoObject> linjer = vf.getAll(false).getLinjer();
        if (linjer.isEmpty()) {
            throw new Exception("Finner ikke pakke i varefifo");
        }
        boolean doRecordExist = ExistUtils.doRecordExist(newMerchandiseId, "varer");

        varefifoObject v = linjer.get(0);
        if (doRecordExist) {
            v.setAntall(newLopemeter);
            v.setVareid(newMerchandiseId);
            vf.lagre(v);

        } else {
            // When the new item does not exist, the row is deleted, v keeps its old vareid, and
            // the positive movement below is booked on the old item.
            vf.delete(v);
        }

        DBService<varebevegelseObject> vb = new DBService(varebevegelseObject.class);
        varebevegelseObject storageMovement = new varebevegelseObject();
        storageMovement.setLagerid(v.getLagerid());
        storageMovement.setLokasjonid(v.getLokasjonid());

        // Example: package moved from A (40 LM) to B as 38 LM books B +38 here, and A -40 in the
        // second movement.
        storageMovement.setVareid(v.getVareid());
        storageMovement.setRegdato(new Timestamp(new java.util.Date().getTime()));
        storageMovement.setBeskrivelse("Endring av vareid for pakke -> " + oldMerchandiseId);
        storageMovement.setBevegtxtid(vareUtil.bevegtxtid_pakkejustering);
        storageMovement.setNavn(vareUtil.getVareBevegelseTxt(storageMovement.getBevegtxtid()));
        storageMovement.setBevegantall(newLopemeter);
        storageMovement.setAntall_enhet(BigDecimal.ONE);
        storageMovement.setEnhetid("LM");
        storageMovement.setBruker(Workbench.getUser().getSelgerid());
        storageMovement.setSerienr(packageNumber);
        vb.lagre(storageMovement);

        // The negative movement for the old item is written only when the row was moved.
        if (doRecordExist) {
            storageMovement = new varebevegelseObject();
            storageMovement.setLagerid(v.getLagerid());
            storageMovement.setLokasjonid(v.getLokasjonid());

            storageMovement.setVareid(oldMerchandiseId);
            storageMovement.setRegdato(new Timestamp(new java.util.Date().getTime()));
            storageMovement.setBeskrivelse("Endring av vareid for pakke -> " + newMerchandiseId);
            storageMovement.setBevegtxtid(vareUtil.bevegtxtid_pakkejustering);
            storageMovement.setNavn(vareUtil.getVareBevegelseTxt(storageMovement.getBevegtxtid()));
            storageMovement.setBevegantall(oldLopemeter.negate());
            storageMovement.setAntall_enhet(BigDecimal.ONE);
            storageMovement.setEnhetid("LM");
            storageMovement.setBruker(Workbench.getUser().getSelgerid());
            storageMovement.setSerienr(packageNumber);
            vb.lagre(storageMovement);
        }
    }

    /**
     * Resizes a package in place. Its volumes are scaled by the length ratio, snitt_lengde is
     * recomputed, varefifo is changed by the length difference and a movement is logged. With
     * adjustInMeters set, it may only shrink, and the removed meters go back into
     * storageToMoveMetersTo as loose stock.
     */
    public static void changePackage(trelast_pakkeObject woodworkPackage, BigDecimal newMeterLength, BigDecimal newPlankCount, boolean adjustInMeters, int storageToMoveMetersTo) throws Exception {
        // Positive means the package grows.
        BigDecimal differenceInMeters = newMeterLength.subtract(woodworkPackage.getLopemeter());
        // Old minus new, the opposite sign convention to splitPackage; it is used only for the
        // no-change test.
        BigDecimal differenceInPlanks = woodworkPackage.getAntall().subtract(newPlankCount);
        // Same length and plank count: nothing is written.
        if (differenceInMeters.compareTo(BigDecimal.ZERO) == 0 && differenceInPlanks.compareTo(BigDecimal.ZERO) == 0) {
            return;
        }
        if (adjustInMeters) {
            System.out.println("differenceInMeters : " + differenceInMeters);
            // Growing is refused when adjustInMeters is set.
            if (differenceInMeters.compareTo(BigDecimal.ZERO) > 0) {
                throw new Exception("Du kan ikke trekke ut meter fra lageret!");
            }
            // Example: 50 LM down to 40 puts 10 LM of the item into the given storage, booked as
            // pakkeendring.
            if (differenceInMeters.compareTo(BigDecimal.ZERO) < 0) {
                LagerUtil.insertMerchandise(woodworkPackage.getVareid(), storageToMoveMetersTo, differenceInMeters.negate(), vareUtil.bevegtxtid_pakkeendring);
            }
        }
        //Volum må bli endret i forhold til antall lm
        BigDecimal oldSize = woodworkPackage.getLopemeter();
        
        // Volumes are left unchanged when either length is zero. Example: 50 to 40 gives ratio
        // 1.25 (four decimals, rounding mode 4, half up), so a volume of 2.00 becomes 1.60 (two
        // decimals).
        if (newMeterLength != null && oldSize != null && oldSize.signum() != 0 && newMeterLength.signum() != 0) {
            BigDecimal ratio = oldSize.divide(newMeterLength, 4, 4);
            woodworkPackage.setNominelt_volum(woodworkPackage.getNominelt_volum().divide(ratio, 2, 4));
            woodworkPackage.setAktuelt_volum(woodworkPackage.getAktuelt_volum().divide(ratio, 2, 4));
        }
        woodworkPackage.setLopemeter(newMeterLength);
        woodworkPackage.setAntall(newPlankCount);
        // Average length is lopemeter over plank count at two decimals with rounding mode 0 (up),
        // e.g. 40 / 7 gives 5.72; a null or zero count divides by one.
        woodworkPackage.setSnitt_lengde(woodworkPackage.getLopemeter().divide(woodworkPackage.getAntall() != null && woodworkPackage.getAntall().compareTo(BigDecimal.ZERO) != 0 ? woodworkPackage.getAntall() : BigDecimal.ONE, 2, 0));
        // The signed length difference is added to varefifo before the package row itself is
        // saved.
        adjustPackage(woodworkPackage.getPakkenr(), differenceInMeters);
        EntityService.save(woodworkPackage);
    }

    /**
     * Shrinks a package the same way as changePackage, then puts the removed length into stock as
     * a new package in the same lager and lokasjon. An empty nyttPakkenr draws the next free
     * number, and a null one throws NullPointerException. Growing adjusts the package and varefifo
     * but creates no new package.
     */
    public static void splitPackage(trelast_pakkeObject woodworkPackage, BigDecimal newMeterLength, BigDecimal newPlankCount, String nyttPakkenr) throws Exception {
        BigDecimal differenceInMeters = newMeterLength.subtract(woodworkPackage.getLopemeter());
        // New minus old, so a shrink gives a negative plank difference, negated below into the new
        // package's count.
        BigDecimal differenceInPlanks = newPlankCount.subtract(woodworkPackage.getAntall());
        // Both volumes are captured before the package is rescaled, so the split-off part is
        // measured against the original package.
        BigDecimal aktuelt_volum = woodworkPackage.getAktuelt_volum();
        BigDecimal nominelt_volum = woodworkPackage.getNominelt_volum();
        if (differenceInMeters.compareTo(BigDecimal.ZERO) == 0 && differenceInPlanks.compareTo(BigDecimal.ZERO) == 0) {
            return;
        }
        //Volum må bli endret i forhold til antall lm
        BigDecimal oldSize = woodworkPackage.getLopemeter();
        if (newMeterLength != null && oldSize != null && oldSize.signum() != 0 && newMeterLength.signum() != 0) {
            BigDecimal ratio = oldSize.divide(newMeterLength, 4, 4);

            woodworkPackage.setNominelt_volum(woodworkPackage.getNominelt_volum().divide(ratio, 2, 4));
            woodworkPackage.setAktuelt_volum(woodworkPackage.getAktuelt_volum().divide(ratio, 2, 4));
        }

        woodworkPackage.setLopemeter(newMeterLength);
        woodworkPackage.setAntall(newPlankCount);
        woodworkPackage.setSnitt_lengde(woodworkPackage.getLopemeter().divide(woodworkPackage.getAntall() != null && woodworkPackage.getAntall().compareTo(BigDecimal.ZERO) != 0 ? woodworkPackage.getAntall() : BigDecimal.ONE, 2, 0));
        // varefifo for the original package is lowered by the removed length before the new
        // package is added to stock.
        adjustPackage(woodworkPackage.getPakkenr(), differenceInMeters);

        EntityService.save(woodworkPackage);
        System.out.println("differenceInMeters : " + differenceInMeters + "  differenceInPlanks: " + differenceInPlanks);

        // True only when the package shrank.
        if (differenceInMeters.negate().compareTo(BigDecimal.ZERO) > 0) {
            ArrayList<PackageData> list = new ArrayList<>();
            PackageData nyPakke = new PackageData();
            nyPakke.setProduktNr(woodworkPackage.getVareid());
            // An empty number draws a fresh one that has no serienrhistorikk row for this item.
            if (nyttPakkenr.isEmpty()) {
                nyPakke.setPakkeNr(getNextAvailablePackageNumber(nyPakke.getProduktNr()));
            } else {
                nyPakke.setPakkeNr(nyttPakkenr);
            }
            nyPakke.setLagerP(woodworkPackage.getLagerid());
            nyPakke.setLokasjonP(woodworkPackage.getLokasjonid());
            nyPakke.setAvdeling(woodworkPackage.getAvdelingid());
            nyPakke.setAssetId(woodworkPackage.getAnleggsregisterid());
            // Volume of the split-off part, relative to the original package
            BigDecimal ratio = oldSize.divide(differenceInMeters.negate(), 4, 4);
            // Example: 50 LM at aktuelt 2.00, cut to 30: the original keeps 2.00 / 1.6667 = 1.20
            // and the new 20 LM package gets 2.00 / 2.5 = 0.80.
            nyPakke.setNomineltVolum(nominelt_volum.divide(ratio, 2, 4));
            nyPakke.setAktueltVolum(aktuelt_volum.divide(ratio, 2, 4));
            nyPakke.setLopeMeter(differenceInMeters.negate());
            // Example: 20 planks down to 12 gives the new package 8.
            nyPakke.setAntall(differenceInPlanks.negate().intValue());
            list.add(nyPakke);
            // Booked as pakkesplitt in the original package's lager and lokasjon.
            TrelastPackageUtil.insertMerchandiseToStorage(list, nyPakke.getLagerP(), nyPakke.getLokasjonP(), false, vareUtil.bevegtxtid_pakkesplitt);
            System.out.println("Lagret ny pakke : " + nyttPakkenr + "nyPakke lm: " + nyPakke.getLopeMeter() + " ant : " + nyPakke.getAntall());

        } else {
            System.out.println("Er ikke igjen noe løpemeter å lage pakke av : " + differenceInMeters.negate());
        }
    }

    /**
     * Adds a signed length to the first varefifo row with this package number, of any item, and
     * logs the same signed amount as an LM movement. Example: -10 on 50 gives 40 and a -10
     * movement. No row throws before any change; a logged-in user is needed.
     */
    public static void adjustPackage(String packageNumber, BigDecimal lopemeter) throws Exception {
        DBService<varefifoObject> vf = new DBService(varefifoObject.class);
        vf.addPersistentWhere("serienrid", packageNumber, "=");
        List<varefifoObject> linjer = vf.getAll(false).getLinjer();
        if (linjer.isEmpty()) {
            throw new Exception("Finner ikke pakke i varefifo");
        }
        varefifoObject v = linjer.get(0);
        v.setAntall(v.getAntall().add(lopemeter));
        vf.lagre(v);

        DBService<varebevegelseObject> vb = new DBService(varebevegelseObject.class);
        varebevegelseObject from = new varebevegelseObject();
        from.setLagerid(v.getLagerid());
        from.setLokasjonid(v.getLokasjonid());

        from.setVareid(v.getVareid());
        from.setRegdato(new Timestamp(new java.util.Date().getTime()));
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
     * Number-only form; any item may match.
     */
    public static trelast_pakkeObject getUsedPackage(String packageNumber) {
        return getUsedPackage(packageNumber, null);
    }
    /**
     * Matches passiv packages whose stathodeid is not 0; the first in the service's order is
     * returned, or null.
     */
    public static trelast_pakkeObject getUsedPackage(String packageNumber,String merchandiseId) {
        DBService<trelast_pakkeObject> s = new DBService(trelast_pakkeObject.class);
        String query = "trelast_pakke.pakkenr = '" + sqlText(packageNumber.trim()) + "'"
                + " and " + "passiv" + "=1" + " and " + "stathodeid" + "<> 0";
        if(merchandiseId != null) {
            query += " and vareid='"+sqlText(merchandiseId)+"'";
        }
        s.setOrderType(1);
        s.addPersistentWhere(query);
        Model[] m = s.getListFromModel();
        
        if(m.length != 0) {
            return (trelast_pakkeObject) m[0];
        }
        return null;
    }

    /**
     * Matches the state produksjonAvPakke leaves behind: passiv (or ukurant), produsert_til 1, not
     * splittet, stathodeid 0. Returns the first match or null.
     */
    public static trelast_pakkeObject getProducedPackage(String packageNumber,String merchandiseNumber) {
        
        DBService<trelast_pakkeObject> s = new DBService(trelast_pakkeObject.class);
        String query = "trelast_pakke.pakkenr = '" + sqlText(packageNumber.trim()) + "'"
                                + " and (" + "passiv" + "=1"+ " or " + "ukurant" + "=1)" 
                                + " and " + "splittet" + "=0" 
                                + " and " + "stathodeid" + "=0"
                                + " and " + "produsert_til" + "=1";
        if(merchandiseNumber != null){
            query+=" and vareid='"+sqlText(merchandiseNumber)+"'";
        }

        s.setOrderType(1);
        s.addPersistentWhere(query);


        Model[] m = s.getListFromModel();
        if(m.length != 0) {
            return (trelast_pakkeObject) m[0];
        }
        return null;
    }
    
    /**
     * Matches the state BrytPakke leaves behind: passiv and splittet, not produsert_til,
     * stathodeid 0.
     */
    public static trelast_pakkeObject getSplittedPackage(String packageNumber,String merchandiseNumber) {
        
        DBService<trelast_pakkeObject> s = new DBService(trelast_pakkeObject.class);
        String query = "trelast_pakke.pakkenr = '" + sqlText(packageNumber.trim()) + "'" + " and " + "passiv" + "=1"
                                + " and " + "splittet" + "=1" 
                                + " and " + "stathodeid" + "=0"
                                + " and " + "produsert_til" + "=0";
        if(merchandiseNumber != null){
            query+=" and vareid='"+sqlText(merchandiseNumber)+"'";
        }

        s.setOrderType(1);
        s.addPersistentWhere(query);


        Model[] m = s.getListFromModel();
        if(m.length != 0) {
            return (trelast_pakkeObject) m[0];
        }
        return null;
        
    }

    /**
     * Background task that produces one package into another item. The ids are fixed at
     * construction, and the resulting movements are held for the caller to read once run has
     * finished.
     */
    public static class ProgressRunnableImpl extends ProgressRunnable {

        private final String serienr;
        private final String fravareid;
        private final String tilvareid;
        /**
         * Empty until run completes; read before then, it is still the empty list.
         */
        private List<varebevegelseObject> varebevegelse = new ArrayList<>();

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
            this.setProgressText("Produserer pakke...");
            // Only an active package of fravareid is found; with none, the next line fails on
            // null.
            trelast_pakkeObject obj = TrelastUtil.getPakke(serienr, fravareid);
            this.setProgressText("Produserer pakke: " + obj.getPakkenr());
            // Goes through the overload that uses the current user's selgerid, so a logged-in user
            // is needed.
            List<varebevegelseObject> produksjonAvPakke = TrelastUtil.produksjonAvPakke(obj, fravareid, tilvareid);
            this.setVarebevegelse(produksjonAvPakke);
            // The completion text names both items followed by the package number.
            this.addCompletionMessage("Har produsert varenr " + fravareid + " til varenr " + tilvareid + ".\nPakkenr:\n");
            this.addCompletionMessage(serienr + "\n");
        }

    }

    /**
     * Builds a production receipt for the given packages and renders it. As a side effect, each
     * product is first set up as a pakkevare.
     */
    public static JasperPrint getpackageProductionReport(List<PackageData> pakker) throws SAXException, JRException, IOException {
        ImportReceipt ir = new ImportReceipt();
        ir.setImportedByUserName(Workbench.getUser().getNavn());
        ir.setImportedByUser(Workbench.getUser().getBrukernavn());
        ir.setImportedDate(new Date());
        ir.setImportedFromFile("User generated");
        for (PackageData packageData : pakker) {
            setAsPakkevare(packageData.getProduktNr());
            ir.addImportedLines(getExtendedInformation(packageData));
        }

        // The receipt is serialised to XML for the shared template, as in movePackage.
        XML2BeanMapper beanMapper = new CleanXMLBeanMapper();
        String xml = beanMapper.writeXML(ir);
        JasperPrint p = getProduksjonReport(xml);
        return p;
    }

    /**
     * Returns ukurant_txt only for packages that are both ukurant and passiv but not splittet, not
     * produced and with stathodeid 0; otherwise null.
     */
    public static String getPackageDeletionReason(String packageNumber) {
        jData sql = new jData();
        try {
            sql.query("select UKURANT_TXT from trelast_pakke where PAKKENR = '" + sqlText(packageNumber) + "' and ukurant = 1 and passiv = 1 and SPLITTET=0 and PRODUSERT_TIL=0 and STATHODEID=0");
            if (sql.gotoFirst()) {
                return sql.getPropertyNotNull("UKURANT_TXT");
            }
        } finally {
            sql.close();
        }

        return null;
    }

    /**
     * Draws numbers from the "autoPakkeNr" counter until one has no serienrhistorikk row for this
     * item. Every rejected number is used up, and the loop only ends when a free number is found.
     */
    public static String getNextAvailablePackageNumber(String vareid) {
        while (true) {
            int nextID = IDBroker.getInstance().getNextID("autoPakkeNr");
            String packageNumber = Integer.toString(nextID);
            System.out.println("sjekker pakke: " + packageNumber);
            // The number is the counter's plain decimal text.
            if (isSeriesNumberValid(packageNumber, vareid)) {
                return packageNumber;
            }
        }

    }

    /**
     * True only for a non-empty number with no serienrhistorikk row for this item; null or empty
     * gives false.
     */
    public static boolean isSeriesNumberValid(String pakkenr, String vareid) {
        jData db = new jData();
        try {
            if (pakkenr != null && pakkenr.length() > 0) {
                db.query("SELECT 1 FROM serienrhistorikk WHERE serienrhistorikk.SERIENR = '" + sqlText(pakkenr) + "' AND serienrhistorikk.VAREID = '" + sqlText(vareid) + "'");
                if (!db.gotoFirst()) {
                    return true;
                }
            }
        } finally {
            db.close();
        }
        return false;
    }
}
