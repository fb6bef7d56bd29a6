/*
 * Static helpers for the accounting module that read bilagsart, bilagsnr, firmakonto, konto,
 * kunde, leverandor and mvakode rows through short-lived jData queries, and hand out bilagsnr
 * values from per-series, per-year counters kept by IDBroker. They also build unsaved dagbok and
 * hovedbokjournal objects for agio, kontantrabatt and rounding entries, falling back to firmakonto
 * row 8 or the value 9999 when a configured konto cannot be found. The reskontroposter helpers
 * (opplosMerkedePoster, koblePoster, merkPoster) check the selected rows and show a MessageBox
 * when they refuse. Otherwise they give the rows a motpostnr from getMotpostID, save each through
 * DBService and, in two of them, refresh saldo afterwards. getFirmaKonto keeps its results in a
 * public static Hashtable that lives as long as the class is loaded.
 */
package com.garrevex.olfi.modules.regnskap;

import com.garrevex.dataObjects.utils.ModelObject;
import com.jgoodies.binding.beans.Model;
import com.jidesoft.swing.MultilineLabel;
import com.garrevex.cms.CmsReportUtil;
import com.garrevex.core.Workbench;
import com.garrevex.core.alerter.AlertHandler;
import com.garrevex.core.config.ResourceManager;
import com.garrevex.dataObjects.avdelingObject;
import com.garrevex.dataObjects.dagbokObject;
import com.garrevex.dataObjects.firmakontoObject;
import com.garrevex.dataObjects.hovedbokjournalObject;
import com.garrevex.dataObjects.kontoObject;
import com.garrevex.dataObjects.mvabehandlingskodeObject;
import com.garrevex.dataObjects.linjeObject;
import com.garrevex.dataObjects.lonnsartObject;
import com.garrevex.dataObjects.reskontroposterObject;
import com.garrevex.dataObjects.telepayObject;
import com.garrevex.dataObjects.valutaObject;
import com.garrevex.db.DBService;
import com.garrevex.db.IDBroker;
import com.garrevex.db.jData;
import com.garrevex.gui.actions.AbstractOkAction;
import com.garrevex.gui.components.ZPanel;
import com.garrevex.gui.dialog.IntegerStandardDialog;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.dialog.utilities.QuestionDialogHelper;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.inputverifier.textcomponent.TextComponentInputVerifierFactory;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.gui.utilities.UiUtils;
import com.garrevex.olfi.modules.purre.options.CustomerOptions;
import com.garrevex.olfi.modules.regnskap.nydagbok.formDagbok;
import com.garrevex.olfi.modules.regnskap.util.KontantrabattFactory;
import com.garrevex.olfi.modules.regnskap.util.MvaPeriodeObject;
import com.garrevex.olfi.modules.report.printer.reportQue;
import com.garrevex.olfi.modules.report.reportUtil;
import com.garrevex.server.utils.ExistUtils;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.lang.reflect.InvocationTargetException;
import java.math.BigDecimal;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Random;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;

import org.apache.commons.beanutils.BeanUtils;

/**
 * Holds no instance state; apart from the firmakonto cache, every method works only on its
 * arguments, the database and Workbench's current firma and user.
 */
public class regnskapUtil {

    /**
     * These type codes match the comparisons in getKonto and getStdKonto (0 reads kunde, 1 reads
     * leverandor, 2 passes the konto id through). fixDiff uses KONTO as a debet or kredit type.
     * The fields are not final, so any assignment to them changes what fixDiff writes.
     */
    public static int KUNDE = 0;
    public static int LEVERANDOR = 1;
    public static int KONTO = 2;

    /**
     * Henter neste bilagsnr fra serien "Bilagsnr_" + bilagsnrserieID + "_" + aar.
     *
     * Dersom serien ikke finnes opprettes den med startnr fra bilagsnr tabellen.
     *
     * @param art :id
     * @param aar :int
     */
    public static int getBilagsNr(int art, int aar) {
        // Passes nummer 0 to the three-argument overload, so the IDBroker call receives 0 for that
        // argument.
        return getBilagsNr(art, aar, 0);
    }

    /**
     * Finds the bilagsnrid that bilagsart row art points to and builds the series name from it and
     * aar. For example, an art mapped to bilagsnrid 3 with aar 7 uses "Bilagsnr_3_7". The series
     * is created on first use, and the next value comes from IDBroker.getNextIDUpdate, with nummer
     * passed through unchanged.
     */
    public static int getBilagsNr(int art, int aar, int nummer) {
        int nr = 0;

        // Stays 0 when no bilagsart row matches, so an unknown art still gets a series, named with
        // id 0.
        int bilagsnummerserieID = 0;
        jData jdata = new jData();
        try {
            jdata.query("SELECT bilagsartid, bilagsnrid FROM bilagsart where bilagsartid = " + art);
            if (jdata.gotoFirst()) {
                bilagsnummerserieID = jdata.getPropertyint("bilagsnrid");
            }
        } finally {
            jdata.close();
        }

        String BilagsnrSerienavn = "Bilagsnr_" + bilagsnummerserieID + "_" + aar;

        // The check runs before every fetch, but the series is created only once per name and
        // year. Later calls go straight to getNextIDUpdate.
        if (!IDBroker.getInstance().isID(BilagsnrSerienavn)) {

            jData jdata2 = new jData();
            int start = 1;
            try {
                jdata2.query("SELECT bilagsnrid, navn, startnr FROM bilagsnr where bilagsnrid =" + bilagsnummerserieID);
                if (jdata2.gotoFirst()) {
                    start = jdata2.getPropertyint("startnr");
                    // A stored startnr of 0, or a missing bilagsnr row, both give a series that
                    // starts at 1.
                    if (start == 0) {
                        start = 1;
                    }
                }
            } finally {
                jdata2.close();
            }

            IDBroker.getInstance().createBilagsnrSerie(BilagsnrSerienavn, start);
        }

        // nr is whatever IDBroker returns. This method does no further range or duplicate check on
        // it.
        nr = IDBroker.getInstance().getNextIDUpdate(BilagsnrSerienavn, nummer);

        return nr;
    }

    /**
     * Reads firmakonto row 7 directly on every call, with no cache and no konto existence check.
     * It returns 9999 only when the row is missing. getOresAvrundingsKonto reads the same row
     * through the cached getFirmaKonto, which also checks the konto.
     */
    public static int getOresDiffKonto() {
        return getKontoFromKontokode(7);

    }

    /**
     * Registrer ledig ID i ID broker, men ikke nutitlisere den
     */
    public static int getTempBilagsNr(int art, int aar) {

        // Builds the same series name as getBilagsNr and creates the series the same way. The
        // value, however, comes from IDBroker.getNextBilagsnrID and not from getNextIDUpdate.
        int bilagsnummerserieID = getBilagsNrSerieId(aar, art);
        String BilagsnrSerienavn = "Bilagsnr_" + bilagsnummerserieID + "_" + aar;

        if (!IDBroker.getInstance().isID(BilagsnrSerienavn)) {

            jData jdata = new jData();
            int start = 0;
            try {
                jdata.query("SELECT bilagsnrid, navn, startnr FROM bilagsnr where bilagsnrid =" + bilagsnummerserieID);
                if (jdata.gotoFirst()) {
                    start = jdata.getPropertyint("startnr");
                }
            } finally {
                jdata.close();
            }
            // Normalises the start after the query, so a missing bilagsnr row (start left at 0)
            // and a stored 0 both become 1.
            if (start == 0) {
                start = 1;
            }

            IDBroker.getInstance().createBilagsnrSerie(BilagsnrSerienavn, start);
        }

        int ID = IDBroker.getInstance().getNextBilagsnrID(BilagsnrSerienavn);

        return ID;
    }

    /**
     * Returns the series name the two number methods use, without checking that the series exists
     * or creating it.
     */
    public static String getBilagsNrSerieIdNavn(int aar, int art) {
        return "Bilagsnr_" + getBilagsNrSerieId(aar, art) + "_" + aar;
    }

    public static kontoObject getKontoById(int kontoid) {
        new DBService<kontoObject>(kontoObject.class);
        return (kontoObject) DBService.getObjectById(kontoid, kontoObject.class);
    }

    public static mvabehandlingskodeObject getMvabehandlingskodeObjectById(int mvabehandlingskodeid) {
        return (mvabehandlingskodeObject) DBService.getObjectById(mvabehandlingskodeid, mvabehandlingskodeObject.class);
    }

    /**
     * Takes (aar, art), the reverse of getBilagsNr's (art, aar) order, so callers must watch the
     * argument order. It returns 0 when bilagsart has no row for art.
     */
    public static int getBilagsNrSerieId(int aar, int art) {
        int bilagsnummerserieID = 0;
        jData jdata = new jData();
        try {
            jdata.query("SELECT bilagsartid, bilagsnrid FROM bilagsart where bilagsartid = " + art);
            if (jdata.gotoFirst()) {
                bilagsnummerserieID = jdata.getPropertyint("bilagsnrid");
            }
        } finally {
            jdata.close();
        }
        return bilagsnummerserieID;
    }

    /**
     * Returns true only when a bilagsart row with this id has reskontronavn=1. A missing art
     * returns false, and the early return still closes the query through finally.
     */
    public static boolean getUseReskoNavn(int art) {
        jData jdata = new jData();
        try {
            jdata.query("SELECT reskontronavn FROM bilagsart where bilagsartid = " + art + " and reskontronavn=1");
            if (!jdata.gotoFirst()) {
                return false;
            }
        } finally {
            jdata.close();
        }
        return true;
    }

    /**
     * Returns 0 both when the art is missing and when its reskontrotype column holds 0, so callers
     * cannot tell the two cases apart.
     */
    public static int getArtReskontroType(int art) {
        jData jdata = new jData();
        int retur = 0;
        try {
            jdata.query("SELECT reskontrotype from bilagsart where bilagsartid=" + art);
            if (jdata.gotoFirst()) {
                retur = jdata.getPropertyint("reskontrotype");
            } else {
                retur = 0;
            }
        } finally {
            jdata.close();
        }
        return retur;
    }

    /**
     * For an unknown art it returns a readable error sentence instead of null, so the result can
     * be shown without a null check.
     */
    public static String getArtText(int art) {
        jData jdata = new jData();
        String retur = "";
        try {
            jdata.query("SELECT navn from bilagsart where bilagsartid=" + art);
            if (jdata.gotoFirst()) {
                retur = jdata.getPropertyString("navn");
            } else {
                retur = "Finner ikke artID i bilagsart tabellen ";
            }
        } finally {
            jdata.close();
        }

        return retur;
    }

    /**
     * Returns the literal "UKJENT" when no bilagsnr row matches serieID.
     */
    public static String getBilagsSerieNavn(int serieID) {
        jData jdata = new jData();
        String retur = "";
        try {
            jdata.query("SELECT navn FROM bilagsnr where bilagsnrid = " + serieID);
            if (jdata.gotoFirst()) {
                retur = jdata.getPropertyString("navn");
            } else {
                retur = "UKJENT";
            }
        } finally {
            jdata.close();
        }
        return retur;
    }

    /**
     * Maps type 0 to firmakonto row 1, type 1 to row 2, and any other type to row 8. If the
     * kontonr found there is not a KONTOID in konto, it uses row 8's kontonr instead, or 9999 if
     * row 8 is missing. For example, type 1 whose row 2 holds a kontonr absent from konto returns
     * row 8's kontonr. A missing first row returns 0.
     */
    public static int getStdKonto(int type) {
        int stdkonto = 0;

        int rtype = 8;

        if (type == 0) {
            rtype = 1;//Kunde
        }
        if (type == 1) {
            rtype = 2;//Leverandør
        }

        jData jdata = new jData();
        try {
            jdata.query("SELECT firmakontoid, kontonr FROM firmakonto where firmakontoid=" + rtype);
            if (jdata.gotoFirst()) {
                stdkonto = jdata.getPropertyint("kontonr");
                if (!getKontoExist(stdkonto)) {
                    // The same jData handle runs the row-8 query and is closed once in the finally
                    // block.
                    jdata.query("SELECT firmakontoid, kontonr FROM firmakonto where firmakontoid=8");
                    if (jdata.gotoFirst()) {
                        stdkonto = jdata.getPropertyint("kontonr");
                    } else {
                        //Fant ingen feilføringskonto
                        stdkonto = 9999;
                    }

                }
            }
        } finally {
            jdata.close();
        }
        return stdkonto;
    }
    /**
     * Cache for getFirmaKonto, keyed by firmakontoid. Only getFirmaKonto adds entries in this
     * class, and nothing here removes them. Because the field is public, other code can read or
     * clear it.
     */
    public static final Hashtable<Integer, Integer> firmakonto = new Hashtable<Integer, Integer>();

    /**
     * Same firmakonto row as getOresDiffKonto, but cached and with the row-8 fallback when the
     * konto is missing.
     */
    public static int getOresAvrundingsKonto() {
        return getFirmaKonto(7);

    }

    /**
     * Reads row 8, the same row every getStd/getFirmaKonto method falls back to when its own konto
     * does not exist.
     */
    public static int getFeilforingskonto() {
        return getFirmaKonto(8);
    }

    /**
     * Same lookup and fallback as getStdKonto, for any firmakontoid, with the result cached. The
     * first call per id queries the database; later calls return the cached int even if the
     * firmakonto table has changed since. The containsKey/get/put steps are separate Hashtable
     * calls, so two threads may both query before one stores the result.
     */
    public static int getFirmaKonto(int firmakontoid) {
        int stdkonto = 0;

        //Har vi cachet?
        if (firmakonto.containsKey(firmakontoid)) {
            return firmakonto.get(firmakontoid);
        }

        jData jdata = new jData();
        try {
            jdata.query("SELECT firmakontoid, kontonr FROM firmakonto where firmakontoid=" + firmakontoid);
            if (jdata.gotoFirst()) {
                stdkonto = jdata.getPropertyint("kontonr");
                if (!getKontoExist(stdkonto)) {
                    jdata.query("SELECT firmakontoid, kontonr FROM firmakonto where firmakontoid=8");
                    if (jdata.gotoFirst()) {
                        stdkonto = jdata.getPropertyint("kontonr");
                    } else {
                        //Fant ingen feilføringskonto
                        stdkonto = 9999;
                    }
                }
            }
        } finally {
            jdata.close();
        }

        // The cached value can be 0 (row missing), row 8's kontonr or 9999, so a fallback result
        // is remembered as well.
        firmakonto.put(firmakontoid, stdkonto);

        return stdkonto;
    }

    /**
     * Uncached copy of the getStdKonto logic for firmakonto row 80, with the same row-8 and 9999
     * fallbacks.
     */
    public static int getStdPurregebyrInntekt() {
        int stdkonto = 0;

        int rtype = 80; // Purregebyr

        jData jdata = new jData();
        try {
            jdata.query("SELECT firmakontoid, kontonr FROM firmakonto where firmakontoid=" + rtype);
            if (jdata.gotoFirst()) {
                stdkonto = jdata.getPropertyint("kontonr");
                if (!getKontoExist(stdkonto)) {
                    jdata.query("SELECT firmakontoid, kontonr FROM firmakonto where firmakontoid=8");
                    if (jdata.gotoFirst()) {
                        stdkonto = jdata.getPropertyint("kontonr");
                    } else {
                        //Fant ingen feilføringskonto
                        stdkonto = 9999;
                    }

                }
            }
        } finally {
            jdata.close();
        }
        return stdkonto;
    }

    /**
     * Uncached copy of the getStdKonto logic for firmakonto row 4.
     */
    public static int getStdFactoring() {
        int stdkonto = 0;

        int rtype = 4; //Factoring

        jData jdata = new jData();
        try {
            jdata.query("SELECT firmakontoid, kontonr FROM firmakonto where firmakontoid=" + rtype);
            if (jdata.gotoFirst()) {
                stdkonto = jdata.getPropertyint("kontonr");
                if (!getKontoExist(stdkonto)) {
                    jdata.query("SELECT firmakontoid, kontonr FROM firmakonto where firmakontoid=8");
                    if (jdata.gotoFirst()) {
                        stdkonto = jdata.getPropertyint("kontonr");
                    } else {
                        //Fant ingen feilføringskonto
                        stdkonto = 9999;
                    }
                }
            }
        } finally {
            jdata.close();
        }

        return stdkonto;
    }

    /**
     *
     * @param konto kontoid i konto ikke kontonummer
     * @return mvabehandlingskode for kontoen
     */
    public static int getMomsKode(int konto) {
        // Returns 0 when no konto row has this kontoid or when its mvabehandlingskode is 0.
        int behandling = 0;

        jData jdata = new jData();
        try {
            jdata.query("SELECT kontoid, mvabehandlingskode FROM konto where kontoid = " + konto);
            if (jdata.gotoFirst()) {
                behandling = jdata.getPropertyint("mvabehandlingskode");
            }
        } finally {
            jdata.close();
        }
        return behandling;
    }

    /**
     * Returnerer periodiseringskontoen for kontoen
     */
    public static int getPeriodiseringskonto(int id) {
        // Returns 0 when the konto is missing or has no PERIODISERINGSKONTOID set.
        int kontook = 0;

        jData jdata = new jData();
        try {
            jdata.query("SELECT KONTOID, PERIODISERINGSKONTOID  FROM konto where KONTOID = " + id);
            if (jdata.gotoFirst()) {
                kontook = jdata.getPropertyint("PERIODISERINGSKONTOID");
            }
        } finally {
            jdata.close();
        }

        return kontook;
    }

    public static int getProvisjonskonto() {

        // The konto comes from the current firma's remhbkontogebyr field. Unlike the firmakonto
        // helpers, a konto that does not exist is replaced directly by 9999, not by row 8.
        int b = Workbench.getFirma().getRemhbkontogebyr();

        if (getKontoExist(b)) {
            return b;
        } else {
            return 9999;
        }

    }

    /**
     * Existence test used by the fallback logic in getStdKonto, getFirmaKonto and getKonto.
     * doKontoExist is the public equivalent.
     */
    private static boolean getKontoExist(int id) {

        boolean kontook = false;

        jData jdata = new jData();

        try {
            jdata.query("SELECT KONTOID, NAVN  FROM konto where KONTOID = " + id);
            if (jdata.gotoFirst()) {
                kontook = true;
            }
        } finally {
            jdata.close();
        }

        return kontook;
    }

    public static int getReskontrotype(int id) {
        // Returns 0 for an unknown kontoid, which isKontoReskontro below treats differently.
        int kontook = 0;

        jData jdata = new jData();
        try {
            jdata.query("SELECT KONTOID, reskontrotype  FROM konto where KONTOID = " + id);
            if (jdata.gotoFirst()) {
                kontook = jdata.getPropertyint("reskontrotype");
            }
        } finally {
            jdata.close();
        }

        return kontook;
    }

    /**
     * Sjekk om konto med kontoid finnes
     *
     * Dersom true. men det kan hende den er deaktivert
     */
    public static boolean doKontoExist(int kontoid) {
        // The return happens inside try, so finally still closes the query. LIMIT 1 stops after
        // the first match.
        jData jdata = new jData();
        try {
            jdata.query("SELECT KONTOID FROM konto WHERE KONTOID = " + kontoid + " LIMIT 1");
            return jdata.gotoFirst();
        } finally {
            jdata.close();
        }
    }

    public static boolean isKontoReskontro(int id) {

        // Starts as true, so an unknown kontoid counts as reskontro. Only a konto row with
        // reskontrotype 1 returns false. For example, a konto with reskontrotype 0 returns true.
        boolean kontook = true;

        jData jdata = new jData();
        try {
            jdata.query("SELECT KONTOID, reskontrotype  FROM konto where KONTOID = " + id);
            if (jdata.gotoFirst()) {
                if (jdata.getPropertyint("reskontrotype") == 1) {
                    kontook = false;
                }
            }
        } finally {
            jdata.close();
        }

        return kontook;
    }

    /**
     * Resolves the konto to post to. Type 2 uses id itself, type 0 reads kunde.hovedbok, and type
     * 1 reads leverandor.hovedbok; a NULL hovedbok leaves 0. A result of 0 or a nonexistent konto
     * is replaced by getStdKonto(type). For example, kunde 17 with hovedbok 1500 that exists in
     * konto returns 1500.
     */
    public static int getKonto(int type, int id) {
        int konto = 0;
        // An id of 0 returns 0 at once, skipping the getStdKonto fallback that every other
        // unresolved case gets.
        if (id == 0) {
            return 0;
        }

        if (type == 2) {
            konto = id;
        }

        if (type == 0) {

            jData jdata = new jData();
            try {
                jdata.query("SELECT kundeid, hovedbok FROM kunde where kundeid=" + id);
                if (jdata.gotoFirst() && jdata.getProperty("hovedbok") != null) {
                    konto = jdata.getPropertyint("hovedbok");
                }
            } finally {
                jdata.close();
            }

        }
        if (type == 1) {
            jData jdata = new jData();
            try {
                jdata.query("SELECT leverandorid, hovedbok FROM leverandor where leverandorid=" + id);
                if (jdata.gotoFirst() && jdata.getProperty("hovedbok") != null) {
                    konto = jdata.getPropertyint("hovedbok");
                }
            } finally {
                jdata.close();
            }
        }

        if (!getKontoExist(konto) || konto == 0) {
            konto = getStdKonto(type);
        }

        getKontoExist(konto);

        return konto;
    }

    /**
     * Type 0 reads kunde; any other type, including 2, reads leverandor. Returns null when no row
     * matches.
     */
    public static String getReskonavn(int id, int type) {
        String navn = null;
        jData jdata = new jData();
        try {
            if (type == 0) {
                jdata.query("SELECT navn FROM kunde where kundeid=" + id);
                if (jdata.gotoFirst()) {
                    navn = jdata.getPropertyString("navn");
                }
            } else {
                jdata.query("SELECT navn FROM leverandor where leverandorid=" + id);
                if (jdata.gotoFirst()) {
                    navn = jdata.getPropertyString("navn");
                }
            }
        } finally {
            jdata.close();
        }

        return navn;
    }

    /**
     * True only when the konto exists with aktivitet=1. A missing konto gives false.
     */
    public static boolean isKontoAktivitet(int kontoid) {
        jData jdata = new jData();

        try {
            jdata.query("SELECT 1 FROM konto where kontoid = " + kontoid + " and aktivitet=1");
            if (!jdata.gotoFirst()) {
                return false;
            }
        } finally {
            jdata.close();
        }

        return true;
    }

    /**
     * True only when the konto exists with avsnitt=1.
     */
    public static boolean isKontoAvsnitt(int kontoid) {
        jData jdata = new jData();

        try {
            jdata.query("SELECT 1 FROM konto where kontoid = " + kontoid + " and avsnitt=1");
            if (!jdata.gotoFirst()) {
                return false;
            }
        } finally {
            jdata.close();
        }

        return true;
    }

    /**
     * True only for resultatbalanse 2. A missing konto leaves type at 0 and gives false.
     */
    public static boolean isKontoResultat(int kontoid) {
        jData jdata = new jData();

        int type = 0;

        try {
            jdata.query("SELECT resultatbalanse FROM konto where kontoid = " + kontoid);
            if (jdata.gotoFirst()) {
                type = jdata.getPropertyint("resultatbalanse");
            }
        } finally {
            jdata.close();
        }

        if (type == 2) {
            return true;
        }

        return false;
    }

    /**
     * Sums ingmvabelop over the kontoposter rows that share the reskontropost's bilagsnr and
     * foring, leaving out rows with prereg set. bilagsnr is compared as a quoted string.
     */
    public static BigDecimal getBelopUtenMvaFromReskontropost(reskontroposterObject r) {
        jData d = new jData();
        try {
            d.query("select sum(ingmvabelop) as sum from kontoposter where bilagsnr='" + r.getBilagsnr() + "' and foring = " + r.getForing() + " and prereg=0");
            if (d.gotoFirst()) {
                return d.getPropertyBigDecimalNotNull("sum");
            } else {
                return BigDecimal.ZERO;
            }
        } finally {
            d.close();
        }
    }

    /**
     * Checks kunde before leverandor, so an id present in both tables reports 0. An id in neither
     * table reports 9.
     */
    public static int getReskoType(int id) {
        int type = 9;
        jData jdata = new jData();
        try {
            jdata.query("SELECT navn FROM kunde where kundeid=" + id);
            if (jdata.gotoFirst()) {
                type = 0;
            } else {
                jdata.query("SELECT navn FROM leverandor where leverandorid=" + id);
                if (jdata.gotoFirst()) {
                    type = 1;
                }
            }
        } finally {
            jdata.close();
        }
        return type;
    }

    /**
     * SQL SUM over an empty inngbalanse table yields NULL, which is mapped to zero here.
     */
    public static BigDecimal getIBSum() {
        BigDecimal sum = BigDecimal.ZERO;
        jData jdata = new jData();
        try {
            jdata.query("SELECT sum(belop) sum FROM inngbalanse");
            if (jdata.gotoFirst()) {
                sum = jdata.getPropertyBigDecimal("sum");
            }
            if (sum == null) {
                sum = BigDecimal.ZERO;
            }
        } finally {
            jdata.close();
        }


        return sum;
    }

    /**
     * Also refreshes the dagbok form's sum labels as a side effect, because getDagbokDiffNumber
     * writes them whenever dagbok is not null.
     */
    public static boolean isDagbokDiff(formDagbok dagbok) {
        if (getDagbokDiffNumber(dagbok).compareTo(BigDecimal.ZERO) == 0) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Returner forskjellen mellom debet siden og kreditt siden
     */
    public static BigDecimal getDagbokDiffNumber(formDagbok dagbok) {
        // All four queries only see dagbok rows whose loginid is the current user's selgerid,
        // which is why getAllDagbokRecords reassigns loginid.
        BigDecimal diff = BigDecimal.ZERO;
        BigDecimal debet = BigDecimal.ZERO;
        BigDecimal kredit = BigDecimal.ZERO;
        BigDecimal nullet = BigDecimal.ZERO;
        BigDecimal dx = BigDecimal.ZERO;
        BigDecimal kx = BigDecimal.ZERO;

        jData jdata = new jData();
        try {
            // Rows without a kreditkonto form the debet side, and their agio total is subtracted.
            // Rows without a debetkonto form the kredit side, and their agio is added. For
            // example, debet rows of 100 with agio 2 and kredit rows of 95 with agio 1 give debet
            // 98, kredit 96 and a returned value of -2.00.
            jdata.query("SELECT sum(BELOP) sum, sum(AGIOBELOP) as sum2 FROM dagbok where kreditkontonr=0 and loginid='" + Workbench.getUser().getSelgerid() + "'");
            if (jdata.gotoFirst() && jdata.getPropertyBigDecimal("sum") != null) {
                debet = jdata.getPropertyBigDecimal("sum");
                //Agiobeløpet trekkes fra debetsiden
                debet = debet.subtract(jdata.getPropertyBigDecimalNotNull("sum2"));
            }

            jdata.query("SELECT sum(BELOP) sum, sum(AGIOBELOP) as sum2 FROM dagbok where debetkontonr=0 and loginid='" + Workbench.getUser().getSelgerid() + "'");
            if (jdata.gotoFirst() && jdata.getPropertyBigDecimal("sum") != null) {
                kredit = jdata.getPropertyBigDecimal("sum");
                //Agiobeløpet legges til kreditsiden
                kredit = kredit.add(jdata.getPropertyBigDecimalNotNull("sum2"));
            }

            diff = kredit.subtract(debet);

            //Sum kredit
            jdata.query("SELECT sum(BELOP) sum FROM dagbok where kreditkontonr!=0 and loginid='" + Workbench.getUser().getSelgerid() + "'");
            if (jdata.gotoFirst() && jdata.getPropertyBigDecimal("sum") != null) {
                kx = jdata.getPropertyBigDecimal("sum");
            }

            //Sum debet
            jdata.query("SELECT sum(BELOP) sum FROM dagbok where debetkontonr!=0 and loginid='" + Workbench.getUser().getSelgerid() + "'");
            if (jdata.gotoFirst() && jdata.getPropertyBigDecimal("sum") != null) {
                dx = jdata.getPropertyBigDecimal("sum");
            }

        } finally {
            jdata.close();
        }

        if (diff.compareTo(nullet) == -1) {
            diff = diff.negate();
        }

        // dagbok may be null for callers that only need the number. The label text uses the signed
        // difference, rounded half-up to two decimals.
        if (dagbok != null) {
            dagbok.sumdebet.setText(dx.setScale(2, BigDecimal.ROUND_HALF_UP).toString());
            dagbok.sumkredit.setText(kx.setScale(2, BigDecimal.ROUND_HALF_UP).toString());
            dagbok.saldodiff.setText(kredit.subtract(debet).setScale(2, BigDecimal.ROUND_HALF_UP).toString());
        }



        // The signed kredit-minus-debet value is returned, so isDagbokDiff is true for a
        // difference of either sign.
        return kredit.subtract(debet).setScale(2, BigDecimal.ROUND_HALF_UP);
    }

    /**
     * Retuner fradragssprosenen knyttet til en avdeling hhp mva
     */
    public static BigDecimal getAvdelingFradragsprosent(String avdid) {
        // A null or blank avdid returns zero without a lookup. getDbkey() being null after hente
        // is taken as "no such avdeling" and also returns zero.
        BigDecimal y = BigDecimal.ZERO;

        if (avdid != null && avdid.trim().length() != 0) {
            DBService d = new DBService(avdelingObject.class);
            d.hente(ModelObject.DATA_EQUAL, avdid);
            if (((avdelingObject) d.getModel()).getDbkey() != null) {
                y = ((avdelingObject) d.getModel()).getForhfradrag();
            }

        }

        return y;
    }

    /**
     * True only when the mvabehandlingskode row exists with forhfradrag exactly 1.
     */
    public static boolean isMvaFradragsberettiget(int kode) {
        //Sjekk på om forhsfradrag er aktivert for denne koden
        boolean xfradrag = false;
        jData jdata = new jData();
        try {
            jdata.query("SELECT forhfradrag FROM mvabehandlingskode where mvabehandlingskodeid=" + kode);
            if (jdata.gotoFirst()) {
                int forhfradrag = jdata.getPropertyint("forhfradrag");
                if (forhfradrag == 1) {
                    xfradrag = true;
                }
            }
        } finally {
            jdata.close();
        }

        return xfradrag;
    }

    /**
     * Sett innlogget bruker til all dagbok innslag
     */
    public static int getAllDagbokRecords(String myUser) {
        // Passing null as targetUser reassigns every dagbok row to myUser.
        return getAllDagbokRecords(myUser, null);
    }

    /**
     * Despite its name, this method updates data: it sets loginid to myUser on all dagbok rows, or
     * only on those currently owned by targetUser, and returns the number of rows updated.
     * getDagbokDiffNumber then counts these rows for myUser.
     */
    public static int getAllDagbokRecords(String myUser, String targetUser) {
        jData jdata = new jData();
        int rowsupdated = 0;
        try {

            if (targetUser == null) {
                rowsupdated = jdata.queryUpdateInt("UPDATE dagbok SET loginid = '" + myUser + "'");

            } else {
                rowsupdated = jdata.queryUpdateInt("UPDATE dagbok SET loginid = '" + myUser + "' where loginid = '" + targetUser + "'");
            }

        } finally {
            jdata.close();
        }

        return rowsupdated;

    }

    /**
     * A kurs of 1 or 0 leaves the object untouched. Otherwise valutabelop times kurs is divided by
     * 100 when valutaenhettype is false. With no opprinnelig kurs the result becomes belop;
     * otherwise its difference from belop becomes agiobelop. For example, valutabelop 1000 at kurs
     * 950 with type false gives 9500.00, and belop 9400 then gives agio 100.00.
     */
    public static void calculateAgioOnDagbokObject(dagbokObject dagbok) {
        BigDecimal nyttBelop = dagbok.getValutabelop();
        BigDecimal belop = dagbok.getBelop();

        BigDecimal kurs = dagbok.getValutakurs();

        if (kurs.compareTo(new BigDecimal("1")) == 0) {
            return;
        }

        if (kurs.compareTo(BigDecimal.ZERO) == 0) {
            return;
        }

        boolean type = dagbok.getValutaenhettype();

        nyttBelop = nyttBelop.multiply(kurs);

        if (!type) {
            // Rounds half-up to two decimals only on the per-100 path; the type-true path keeps
            // the full product scale.
            nyttBelop = nyttBelop.divide(new BigDecimal("100"), 2, BigDecimal.ROUND_HALF_UP);
        }

        if (dagbok.getValutaopprinneligkurs().compareTo(BigDecimal.ZERO) == 0) {
            //Vi setter et nytt beløp
            dagbok.setBelop(nyttBelop);
            return;
        }

        BigDecimal diff = nyttBelop.subtract(belop);

        //Differansen lagres som agiobeløp
        dagbok.setAgiobelop(diff.setScale(2, BigDecimal.ROUND_HALF_UP));

    }

    /**
     * True only when there is a non-zero agiobelop and one side of the row has no konto. Rows with
     * both konto sides filled never produce agio here.
     */
    public static boolean testForAgioDagbokObject(dagbokObject dagbok) {
        if (dagbok.getAgiobelop().compareTo(BigDecimal.ZERO) == 0) {
            return false;
        }
        if (dagbok.getDebetkontonr() == 0 || dagbok.getKreditkontonr() == 0) {
            return true;
        }
        return false;
    }

    public static dagbokObject generateAgioDagbokObjectWithValutaCheck(dagbokObject dagbok) {
        BigDecimal vkurs = dagbok.getValutakurs();

        // For a non-NOK currency whose kurs is not 1 and whose valutaenhettype is false, the kurs
        // is divided by 100 before generateAgioDagbokObject runs, because that method has no
        // per-100 handling. For example, kurs 950 becomes 9.5.
        if (dagbok.getValutakode() != null && !dagbok.getValutakode().equalsIgnoreCase("NOK") && dagbok.getValutakurs().compareTo(BigDecimal.ONE) != 0) {
            //På utenlandsvalutaer blir kursen samt valutabeløp ganget med hundre..
            if (!dagbok.getValutaenhettype()) {
                // Dividing by 100 always gives an exact decimal, so BigDecimal.divide without a
                // scale cannot throw here.
                BigDecimal valutakurs = dagbok.getValutakurs().divide(new BigDecimal("100"));
                dagbok.setValutakurs(valutakurs);
            }
        }

        dagbokObject gg = generateAgioDagbokObject(dagbok);

        // The original kurs is restored, and agiobelop is zeroed even when
        // generateAgioDagbokObject returned null. The caller's object therefore ends with its own
        // kurs and zero agio.
        dagbok.setValutakurs(vkurs);
        dagbok.setAgiobelop(BigDecimal.ZERO);

        return gg;

    }

    /**
     * Builds a separate unsaved dagbok row that posts the valuta gain or loss. Its amount is
     * |valutabelop × kurs − belop|, rounded half-up to two decimals. For example, valutabelop 100
     * at kurs 9.5 against belop 960 gives diff -10.00, and when the original has a kreditkonto and
     * debettype is not 1, a 10.00 debit to the agio konto. Returns null for kurs 1 or 0.
     */
    public static dagbokObject generateAgioDagbokObject(dagbokObject dagbok) {

        BigDecimal nyttBelop = dagbok.getValutabelop();

        BigDecimal belop = dagbok.getBelop();

        BigDecimal kurs = dagbok.getValutakurs();
        if (kurs.compareTo(new BigDecimal("1")) == 0) {
            return null;
        }

        if (kurs.compareTo(BigDecimal.ZERO) == 0) {
            return null;
        }

        nyttBelop = nyttBelop.multiply(kurs);

        BigDecimal diff = nyttBelop.subtract(belop).setScale(2, BigDecimal.ROUND_HALF_UP);

        dagbokObject o = null;
        try {
            // BeanUtils.cloneBean copies every bean property, so the clone starts as a copy of the
            // source row, including dates, bilagsnr and text.
            o = (dagbokObject) BeanUtils.cloneBean(dagbok);
            // The clone is stored in base currency with kurs 1, so running agio generation on it
            // again returns null at the kurs check.
            o.setValutakode(null);
            o.setValutakurs(BigDecimal.ONE);
            o.setValutaopprinneligkurs(BigDecimal.ZERO);

        } catch (NoSuchMethodException ex) {
        } catch (InvocationTargetException ex) {
        } catch (InstantiationException ex) {
        } catch (IllegalAccessException ex) {
        }


        // Both konto and reskontro sides, dbkey and dagbokid are cleared so that the clone keeps
        // none of the source row's postings or identity. Exactly one side is filled in again
        // below.
        o.setDebetkontonr(0);
        o.setKreditkontonr(0);
        o.setDebetreskontronr(0);
        o.setKreditreskontronr(0);
        o.setDbkey(null);
        o.setDagbokid(0);

        o.setBelop(BigDecimal.ZERO);

        // Both sides start at type 9. Only the side chosen below is changed to 2; the other stays
        // 9.
        o.setKredittype(9);
        o.setDebettype(9);

        o.setDebetmvakode(0);
        o.setKreditmvakode(0);

        o.setAgiobelop(BigDecimal.ZERO);//Agio lager'n ikke
        o.setValutabelop(BigDecimal.ZERO);

        //henter agio- og disagiokonto fra valutaen, ellers fra firmakonto
        int disagio = 0;
        int agio = 0;

        // The valuta lookup uses the source row's valutakode, because the clone's code was cleared
        // above. A valuta with agio or disagio konto 0 falls back to firmakonto rows "51" and
        // "52".
        DBService vd = new DBService(valutaObject.class);
        vd.hente(ModelObject.DATA_EQUAL, dagbok.getValutakode());

        agio = ((valutaObject) vd.getModel()).getAgiokonto();

        disagio = ((valutaObject) vd.getModel()).getDisagiokonto();


        if (agio == 0) {
            DBService fkd = new DBService(firmakontoObject.class);
            fkd.hente(ModelObject.DATA_EQUAL, "51");
            agio = ((firmakontoObject) fkd.getModel()).getKontonr();
        }
        if (disagio == 0) {
            DBService fkd = new DBService(firmakontoObject.class);
            fkd.hente(ModelObject.DATA_EQUAL, "52");
            disagio = ((firmakontoObject) fkd.getModel()).getKontonr();
        }

        int debet_type = dagbok.getDebettype();

        // When the source row posts on the kredit side, the agio and disagio kontoer are swapped
        // before the sign of diff picks one of them.
        if (dagbok.getKreditkontonr() != 0) {
            //Ved kreditføring byttes agio og disagio
            int tmp = agio;
            agio = disagio;
            disagio = tmp;
        }

        //if debitere er en reskontro
        if (debet_type == 1) {
            //AGIO
            if (diff.compareTo(BigDecimal.ZERO) == -1) {

                //Negativt der betyr at kursen har gått ned.
                o.setKredittype(2); //kreditkonto, kreditreskontro
                o.setKreditkontonr(agio);
                o.setBelop(diff.abs());

            } else {

                //DISAGIO
                o.setDebettype(2); //debetkonto, debetreskontro
                o.setDebetkontonr(disagio);
                o.setBelop(diff.abs());

            }

            dagbok.setAgiobelop(BigDecimal.ZERO);//Agio lager'n ikke

            return o;

        }


        //AGIO

        if (diff.compareTo(BigDecimal.ZERO) == -1) {

            //Negativt der betyr at kursen har gått ned.
            o.setDebettype(2); //debetkonto, debetreskontro
            o.setDebetkontonr(agio);
            o.setBelop(diff.abs());

        } else {

            //DISAGIO
            o.setKredittype(2); //kreditkonto, kreditreskontro
            o.setKreditkontonr(disagio);
            o.setBelop(diff.abs());

        }



        dagbok.setAgiobelop(BigDecimal.ZERO);//Agio lager'n ikke

        // A zero difference yields no extra row, so callers must handle null.
        if (o.getBelop().compareTo(BigDecimal.ZERO) == 0) {
            return null;
        }

        return o;

    }

    /**
     * Orders the approved momsposter joined to momsterminer by aar, termin and periode, all
     * descending, and reads only the first row. When nothing is approved, the returned object
     * keeps MvaPeriodeObject's default values.
     */
    public static MvaPeriodeObject getSisteGodkjenteMomsperiode() {

        jData jdata = new jData();

        MvaPeriodeObject o = new MvaPeriodeObject();

        try {
            //Vi vil finne høyeste periode med høyeste termin
            jdata.query("SELECT momsposter.aar, momsposter.termin, momsterminer.periode FROM momsposter, momsterminer where godkjent=1  and momsposter.termin = momsterminer.termin and momsposter.aar=momsterminer.aar order by momsposter.aar desc , momsposter.termin desc, momsterminer.periode desc ");

            if (jdata.gotoFirst()) {

                o.setPeriode(jdata.getPropertyint("periode"));
                o.setTermin(jdata.getPropertyint("termin"));
                o.setAar(jdata.getPropertyint("aar"));

            }


        } finally {
            jdata.close();
        }


        return o;

    }

    /**
     * Groups the selected rows by motpostnr and handles each group on its own, so one refused
     * group does not stop the others. Rows without a motpostnr only produce a message. Groups are
     * processed in HashMap iteration order, which is not the selection order.
     */
    public static void opplosMerkedePoster(Model[] rows) {
        HashMap<String, ArrayList<reskontroposterObject>> map = new HashMap<String, ArrayList<reskontroposterObject>>();

        for (Model model : rows) {
            reskontroposterObject reskontro = (reskontroposterObject) model;
            String postId = reskontro.getMotpostnr();
            if (postId == null || postId.isEmpty()) {
                AlertHandler.showMessage("Motpostering", "Kan ikke motpostere: " + reskontro.getReskontronr() + " - " + reskontro.getTekst() + ".\nHar ingen motpostering!");
                continue;
            }

            if (!map.containsKey(postId)) {
                map.put(postId, new ArrayList<reskontroposterObject>());
            }
            map.get(postId).add(reskontro);
        }

        for (String post : map.keySet()) {
            opplosMerkedePoster2(map.get(post));
        }
    }

    /**
     * Only paid rows add to the sum; unpaid rows with an inkassoref are dropped, and other unpaid
     * rows are included. If at least one row is kept and the paid rows sum to zero, every kept row
     * is set unpaid, saved with a new motpostnr, and saldo is refreshed. For example, paid rows of
     * +500 and -500 give zero and are dissolved.
     */
    private static boolean opplosMerkedePoster2(ArrayList<reskontroposterObject> rows) {
        BigDecimal sum;
        String id;
        List poster = new Vector();
        try {
            sum = BigDecimal.ZERO;
            id = "0";

            for (int i = 0; i < rows.size(); i++) {

                reskontroposterObject ro = rows.get(i);
                id = ro.getMotpostnr();

                if (ro.getBetalt()) {
                    sum = sum.add(ro.getBelop());
                    poster.add(ro);
                } else {

                    //Ubetalte poster med inkassoref tas ikke med
                    if (ro.getInkassoref() != null && ro.getInkassoref().length() != 0) {
                        continue;
                    }

                    poster.add(ro);
                }
            }


            if (poster.size() > 0 && sum.compareTo(BigDecimal.ZERO) == 0) {

                reskontroposterObject ro = (reskontroposterObject) poster.get(0);

                DBService reskoDAO = new DBService(com.garrevex.dataObjects.reskontroposterObject.class);

                for (int i = 0; i < poster.size(); i++) {
                    reskontroposterObject rko = (reskontroposterObject) poster.get(i);
                    // getMotpostID runs once per row, so each row gets its own newly drawn number,
                    // taken from the first kept row's reskontro, and the rows no longer share a
                    // motpostnr.
                    rko.setMotpostnr(getMotpostID(ro.getReskontronr(), ro.getReskontrotype()));
                    rko.setBetalt(false);
                    reskoDAO.lagre(rko);

                }

                //Nå må vi korrigere på saldo også
                reskontroposterObject rko = (reskontroposterObject) poster.get(0);

                // Saldo is recalculated only for the reskontro of the first kept row.
                Saldoutil.updateReskontroSaldo(rko.getReskontronr(), rko.getReskontrotype());

                return true;
            }

            // Reached when nothing was kept or the paid rows do not sum to zero. rows.get(0)
            // cannot fail, because opplosMerkedePoster only passes groups that received at least
            // one row.
            MessageBox.createErrorMessageBox(Workbench.getMainFrame(),
                    ResourceManager.getString("olfi.accounting.matchPosts.paid.title"),
                    "Motpostnummer " + rows.get(0).getMotpostnr() + ": "
                    + ResourceManager.getString("olfi.accounting.matchPosts.paid.notNull.message")).showDialog();
            return false;

        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

    }

    /**
     *
     * Kobler ubetalte reskontroposter sammen med et felles motpostnr.
     */
    public static boolean koblePoster(Model[] rows) {
        String inkassoref = null;
        String motpost = null;

        List poster = new Vector();
        try {

            for (int i = 0; i < rows.length; i++) {

                reskontroposterObject ro = (reskontroposterObject) rows[i];

                if (ro.getInkassoref() == null || ro.getInkassoref().length() == 0) {
                } else {
                    // Each non-empty inkassoref is compared only with the last one seen, so rows
                    // without an inkassoref can be mixed with rows from one inkasso case.
                    if (inkassoref != null && !inkassoref.equals(ro.getInkassoref())) {
                        //Poster fra ulike inkassosaker kan ikke kobles
                        MessageBox.createErrorMessageBox(Workbench.getMainFrame(),
                                ResourceManager.getString("olfi.accouting.connectposts.title"),
                                "Det er inkassosaker blant de valgte postene").showDialog();
                        return false;

                    }
                    inkassoref = ro.getInkassoref();
                    // Holds the motpostnr of the last row that has an inkassoref, so linked rows
                    // join that case's existing motpostnr instead of getting a new one.
                    motpost = ro.getMotpostnr();
                }

            }

            for (int i = 0; i < rows.length; i++) {

                reskontroposterObject ro = (reskontroposterObject) rows[i];
                if (ro.getBetalt()) {
                    //Kun ubetalte poster kan kobles

                    MessageBox.createErrorMessageBox(Workbench.getMainFrame(),
                            ResourceManager.getString("olfi.accouting.connectposts.title"),
                            ResourceManager.getString("olfi.accouting.connectposts.notEnough.message")).showDialog();
                    return false;

                } else {

                    poster.add(ro);
                }
            }


            // Because any paid row returns earlier, poster here holds the whole selection, and the
            // check means at least two rows were selected.
            if (poster.size() > 1) {

                reskontroposterObject ro = (reskontroposterObject) poster.get(0);

                String motpostid = getMotpostID(ro.getReskontronr(), ro.getReskontrotype());

                if (motpost != null) {
                    //Dersom vi bruker eksisterende motpostering fra tagged objekter
                    motpostid = motpost;
                }

                DBService reskoDAO = new DBService(com.garrevex.dataObjects.reskontroposterObject.class);

                for (int i = 0; i < poster.size(); i++) {
                    reskontroposterObject rko = (reskontroposterObject) poster.get(i);
                    rko.setMotpostnr(motpostid);
                    reskoDAO.lagre(rko);

                }


            } else {

                //For få merkede poster
                MessageBox.createErrorMessageBox(Workbench.getMainFrame(),
                        ResourceManager.getString("olfi.accouting.connectposts.title"),
                        ResourceManager.getString("olfi.accouting.connectposts.notEnough.message")).showDialog();
                return false;

            }

        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        return true;


    }

    /**
     * Like koblePoster, but the rows' belop must sum to zero before they get a shared motpostnr.
     * After saving, saldo and the betalt state are refreshed for the first row's reskontro. Paid
     * rows are skipped unless the developer-mode question was answered yes.
     */
    public static boolean merkPoster(Model[] rows) {
        boolean allowPaid = false;

        if (Workbench.isDeveloperMode()) {
            allowPaid = QuestionDialogHelper.showQuestionMessageBox("Merk betalt?", "\u00d8nsker du ogs\u00e5 \u00e5 merke betalte poster?");
        }
        BigDecimal sum;
        String inkassoref = null;
        String motpost = null;

        List poster = new Vector();
        try {
            sum = BigDecimal.ZERO;

            for (int i = 0; i < rows.length; i++) {

                reskontroposterObject ro = (reskontroposterObject) rows[i];

                if (ro.getInkassoref() == null || ro.getInkassoref().length() == 0) {
                } else {
                    // Same inkasso rule as in koblePoster: only one inkassoref may occur among the
                    // selected rows.
                    if (inkassoref != null && !inkassoref.equals(ro.getInkassoref())) {
                        //Poster fra ulike inkassosaker kan ikke merkes
                        MessageBox.createErrorMessageBox(Workbench.getMainFrame(),
                                ResourceManager.getString("olfi.accouting.connectposts.title"),
                                "Det er inkassosaker blant de valgte postene").showDialog();
                        return false;

                    }
                    inkassoref = ro.getInkassoref();
                    motpost = ro.getMotpostnr();
                }

            }

            for (int i = 0; i < rows.length; i++) {

                reskontroposterObject ro = (reskontroposterObject) rows[i];
                if (ro.getBetalt()) {
                    if (!allowPaid) {
                        continue;
                    }
                }

                sum = sum.add(ro.getBelop());
                poster.add(ro);
            }

            // A non-zero sum implies poster is not empty, so poster.get(0) is safe. fixDiff may
            // offer a rounding entry for the first row's reskontro.
            if (sum.compareTo(BigDecimal.ZERO) != 0) {
                BigDecimal retur = fixDiff(sum, (reskontroposterObject) poster.get(0));
                if (sum.compareTo(BigDecimal.ZERO) != 0) {
                    if (retur.compareTo(BigDecimal.ZERO) != 0) {
                        // fixDiff returns the negated difference when it saved a rounding entry,
                        // so sum plus retur is zero exactly in that case. For example, sum 0.03
                        // gives retur -0.03. The method then returns true without giving the rows
                        // a motpostnr in this call.
                        if (sum.add(retur).compareTo(BigDecimal.ZERO) == 0) {
                            //Øresdifferansen er ført
                            return true;
                        }
                    }
                }

            }

            // A non-zero sum where fixDiff returned zero (out of range, cancelled or failed) falls
            // through to the error branch below.
            if (poster.size() > 0 && sum.compareTo(BigDecimal.ZERO) == 0) {

                reskontroposterObject ro = (reskontroposterObject) poster.get(0);

                String motpostid = getMotpostID(ro.getReskontronr(), ro.getReskontrotype());

                if (motpost != null) {
                    //Dersom vi bruker eksisterende motpostering fra tagged objekter
                    motpostid = motpost;
                }

                DBService reskoDAO = new DBService(com.garrevex.dataObjects.reskontroposterObject.class);

                for (int i = 0; i < poster.size(); i++) {
                    reskontroposterObject rko = (reskontroposterObject) poster.get(i);
                    rko.setMotpostnr(motpostid);
                    reskoDAO.lagre(rko);

                }

                //Nå må vi korrigere på saldo også
                reskontroposterObject rko = (reskontroposterObject) poster.get(0);

                Saldoutil.updateReskontroSaldo(rko.getReskontronr(), rko.getReskontrotype());

                // Called after the saldo update, with the reskontronr of the first marked row.
                oppdaterBetalt.oppdater(rko.getReskontronr());

                return true;

            } else {

                // An empty poster means every selected row was paid and skipped, which gets its
                // own message.
                if (poster.isEmpty()) {
                    MessageBox.createErrorMessageBox(Workbench.getMainFrame(),
                            ResourceManager.getString("olfi.accounting.setPaid.title"),
                            ResourceManager.getString("olfi.accounting.setPaid.noValidSelection.message")).showDialog();
                    return false;
                }

                //Summen av postene er ikke null
                MessageBox.createErrorMessageBox(Workbench.getMainFrame(),
                        ResourceManager.getString("olfi.accounting.setPaid.title"),
                        ResourceManager.getString("olfi.accounting.setPaid.notNull.message")).showDialog();
                return false;

            }

        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Offers a rounding entry only for differences from -5 to 5 inclusive. The user picks periode
     * and year in a modal dialog. On OK a dagbok row with art 99 is saved and posted through
     * DagbokOppdatering. Returns diff negated on success; cancel, out-of-range input or an
     * exception return zero.
     */
    private static BigDecimal fixDiff(final BigDecimal diff, reskontroposterObject r) {

        //Automatisk øresavrunding kun for differanser mellom -5 og 5
        if (diff.compareTo(new BigDecimal("5")) == 1 || diff.compareTo(new BigDecimal("-5")) == -1) {
            return BigDecimal.ZERO;
        }

        Calendar c = Calendar.getInstance();
        final IntegerStandardDialog standardDialog = new IntegerStandardDialog("Velg dato",
                "Velg hvilken dato \u00f8resdifferanasen skal f\u00f8res p\u00e5",
                GarrevexIcons.getIcon("images/32/calendar.png"));
        ZPanel root = new ZPanel();
        root.add(new MultilineLabel("Det er en differanse p\u00e5 de markerte postene.\nFor \u00e5 opprette en automatisk \u00f8resdiff-f\u00f8ring p\u00e5 kr " + diff + " velg periode og \u00e5r og trykk 'OK'"), BorderLayout.NORTH);
        root.setBorder(new EmptyBorder(5, 5, 5, 5));
        ZPanel centerWrapper = new ZPanel(new FlowLayout(FlowLayout.LEFT));

        centerWrapper.add(new JLabel("Periode / \u00c5r: "));
        // Calendar.MONTH counts from 0, so 1 is added to prefill the current periode as 1 to 12.
        final JTextField month = new JTextField("" + (c.get(Calendar.MONTH)+1));
        month.setInputVerifier(TextComponentInputVerifierFactory.getInstance().getMonthInputVerifier());

        final JTextField year = new JTextField("" + (c.get(Calendar.YEAR)));

        month.setPreferredSize(new Dimension(25, 22));
        year.setPreferredSize(new Dimension(50, 22));

        year.setInputVerifier(TextComponentInputVerifierFactory.getInstance().getYearInputVerifier());
        UiUtils.enterNextFocus(new Component[]{month, year});
        UiUtils.selectAllText(new Component[]{month, year});

        centerWrapper.add(month);
        centerWrapper.add(year);
        root.add(centerWrapper);

        standardDialog.setView(root);
        standardDialog.addDefaultAbortButton();
        standardDialog.addAffirmativeButton(new AbstractOkAction() {

            @Override
            public void actionPerformed(ActionEvent e) {
                try {
                    // The OK handler parses both fields again besides the input verifiers. On a
                    // parse error it shows a message and returns, leaving the dialog open.
                    Integer.parseInt(month.getText());
                } catch (Exception ex) {
                    MessageBox.createErrorMessageBox("Ugylig periode", "Perioden '" + month.getText() + "' er ugylidg!").showDialog();
                    return;
                }
                try {
                    Integer.parseInt(year.getText());
                } catch (Exception ex) {
                    MessageBox.createErrorMessageBox("Ugylig \u00e5r", "\u00e5ret '" + year.getText() + "' er ugylidg!").showDialog();
                    return;
                }

                //1337 markerer at brukeren trykket OK
                standardDialog.setExitValue(1337);
                standardDialog.dispose();
            }
        });
        standardDialog.setMinimumSize(new Dimension(460, 180));
        standardDialog.pack();
        System.err.println("Kj\u00f8rte pack");
        standardDialog.showDialogInCenter();

        // Only the OK handler sets exit value 1337, so closing or aborting the dialog skips the
        // posting.
        if (standardDialog.getExitValue() == 1337) {
            DBService s = new DBService(dagbokObject.class);
            s.ny();

            dagbokObject dd = (dagbokObject) s.getModel();
            try {

                dd.setArt(99);
                dd.setPeriode(Integer.parseInt(month.getText()));
                dd.setAar(Integer.parseInt(year.getText()));

                // Art 99 also picks the bilagsnr series, so the number comes from whatever series
                // bilagsart 99 points to, for the chosen year.
                dd.setBilagsnr(getBilagsNr(99, Integer.parseInt(year.getText())));

                // The kredit side starts as the reskontro and keeps its motpostnr and referansenr.
                // A positive difference keeps it there; a negative one moves it to the debet side
                // below.
                dd.setKreditreskontronr(r.getReskontronr());
                dd.setKredittype(r.getReskontrotype());
                dd.setMotpostnr(r.getMotpostnr());
                dd.setReferansenr(r.getReferansenr());

                dd.setLoginid(Workbench.getUser().getSelgerid());

                //Fortegnet på differansen avgjør debet- og kreditside
                if (diff.compareTo(BigDecimal.ZERO) == 1) {
                    dd.setDebettype(KONTO);
                    dd.setKredittype(r.getReskontrotype());

                    dd.setDebetkontonr(getOresDiffKonto());
                    dd.setDebet(getOresDiffKonto());

                    dd.setKredit(r.getReskontronr());

                } else {

                    // These copies must run before the kredit reskontro is cleared, or the
                    // reskontronr set above would be lost.
                    dd.setDebetkontonr(dd.getKreditkontonr());
                    dd.setDebetreskontronr(dd.getKreditreskontronr());

                    dd.setDebettype(r.getReskontrotype());
                    dd.setKredittype(KONTO);

                    dd.setDebet(dd.getKredit());

                    dd.setKreditreskontronr(0);
                    dd.setKreditkontonr(getOresDiffKonto());
                    dd.setKredit(getOresDiffKonto());

                    dd.setDebet(r.getReskontronr());
                }


                dd.setBelop(diff.abs());

                // The row is saved before the background task starts, because the task selects
                // what to post by this row's bilagsnr.
                s.lagre(dd);

                // Copied into a final local so the anonymous Runnable can capture it.
                final int bilagsnr = dd.getBilagsnr();



                ZProgressDialog createProgressBar = MessageBox.createProgressBar("Genererer postering");
                createProgressBar.addTask(new Runnable() {
                    @Override
                    public void run() {
                        DagbokOppdatering d = new DagbokOppdatering();
                        try {
                            // Any failure inside the posting task is only printed, and fixDiff
                            // still returns the negated diff afterwards.
                            d.runSilent(Workbench.getUser().getSelgerid(), true, bilagsnr, "\u00d8resavrunding");
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                });

                createProgressBar.showDialog();

            } catch (Exception e) {
                e.printStackTrace();
                return BigDecimal.ZERO;
            }



            return diff.negate();

        } else {
            return BigDecimal.ZERO;
        }

    }

    /**
     * Draws random numbers from 10000 to 89999 (nextInt(80000) gives 0 to 79999) until none of
     * this reskontro's reskontroposter rows uses it. The number is only unique within one
     * reskontronr and reskontrotype, and only as of the query.
     */
    private static String getMotpostID(int reskontronr, int reskontrotype) {
        String motpostid = "0";
        jData jdata = new jData();
        try {
            Random r = new Random();

            //Trekk tilfeldige nummer til vi finner et som ikke er i bruk
            boolean ok = false;
            while (!ok) {
                motpostid = Integer.toString(r.nextInt(80000) + 10000);

                jdata.query("SELECT reskontroposterid FROM reskontroposter WHERE motpostnr='" + motpostid + "' AND reskontronr=" + reskontronr + " AND reskontrotype=" + reskontrotype);

                if (!jdata.gotoFirst()) {
                    //Nummeret er ledig
                    ok = true;
                }
            }
        } finally {
            jdata.close();
        }
        return motpostid;
    }

    /**
     * Type 1 reads the kreditsearch column; any other type reads debetsearch. The column name is
     * one of these two literals, and an unknown art returns the empty string.
     */
    public static String getArtsSearch(int bilagsartid, int type) {

        jData jdata = new jData();
        String side = "debetsearch";

        if (type == 1) {
            side = "kreditsearch";
        }

        String retur = "";
        try {
            jdata.query("SELECT " + side + " as searchtxt FROM bilagsart where bilagsartid=" + bilagsartid);
            if (jdata.gotoFirst()) {
                retur = jdata.getPropertyString("searchtxt");
            }
        } finally {
            jdata.close();
        }

        return retur;
    }

    /**
     * A linje supplies mva code, mva amount and all dimensions. Without one, mvakodeid -1 is
     * passed, so the line gets grlsats 0 and zero utgmva.
     */
    public static hovedbokjournalObject generateHovedboklinje(Date bilagsdato, linjeObject l, int konto, BigDecimal belop) {


        if (l != null) {
            return generateHovedboklinje(bilagsdato, konto, belop,
                    l.getMvakodeid(), l.getBelopmva(), l.getAvdelingid(),
                    l.getDimensjon1id(), l.getDimensjon2id(), l.getProsjektid(),
                    l.getAnleggsregisterid(), l.getAktivitetid(), l.getAvsnittid(), l.getIndividid());
        }

        return generateHovedboklinje(bilagsdato, konto, belop,
                -1, null, null,
                null, null, null,
                null, null, null, null);

    }

    /**
     * Sets only the avdeling; mva and all other dimensions are left empty.
     */
    public static hovedbokjournalObject generateHovedboklinjePOS(Date bilagsdato, int konto, BigDecimal belop, String avdelingid) {

        return generateHovedboklinje(bilagsdato, konto, belop,
                -1, null, avdelingid,
                null, null, null,
                null, null, null, null);

    }

    /**
     * Has no mva and no selger; the other dimensions are passed through.
     */
    public static hovedbokjournalObject generateHovedboklinje(Date bilagsdato, int konto, BigDecimal belop, String avdelingid, String dimensjon1, String dimensjon2, String prosjektid, String anleggsmiddel, String aktivitetid, String avsnittid, String individid) {

        return generateHovedboklinje(bilagsdato, konto, belop,
                -1, null, avdelingid,
                dimensjon1, dimensjon2, prosjektid,
                anleggsmiddel, aktivitetid, avsnittid, individid);

    }

    /**
     * Same as the overload above but with a selger, which is stored as ansattid when the konto
     * allows it.
     */
    public static hovedbokjournalObject generateHovedboklinje(Date bilagsdato, int konto, BigDecimal belop, String avdelingid, String dimensjon1, String dimensjon2, String prosjektid, String anleggsmiddel, String selgerid, String aktivitetid, String avsnittid, String individid) {

        return generateHovedboklinje(bilagsdato, konto, belop,
                -1, null, avdelingid,
                dimensjon1, dimensjon2, prosjektid,
                anleggsmiddel, selgerid, aktivitetid, avsnittid, individid);

    }

    /**
     * Has mva but no selger.
     */
    public static hovedbokjournalObject generateHovedboklinje(Date bilagsdato, int konto, BigDecimal belop, int mvakodeid, BigDecimal utgmva, String avdelingid, String dimensjon1, String dimensjon2, String prosjektid, String anleggsmiddel, String aktivitetid, String avsnittid, String individid) {

        return generateHovedboklinje(bilagsdato, konto, belop,
                mvakodeid, utgmva, avdelingid,
                dimensjon1, dimensjon2, prosjektid,
                anleggsmiddel, null, aktivitetid, avsnittid, individid);

    }

    /**
     * Builds an unsaved hovedbokjournal row; nothing here calls lagre. A konto of 0 or one missing
     * from konto is replaced by firmakonto row 8's kontonr. Any exception, for example a null
     * bilagsdato or belop, is printed and gives null.
     */
    public static hovedbokjournalObject generateHovedboklinje(Date bilagsdato, int konto, BigDecimal belop,
            int mvakodeid, BigDecimal utgmva,
            String avdelingid, String dimensjon1, String dimensjon2, String prosjektid,
            String anleggsmiddel, String selger, String aktivitetid, String avsnittid, String individid) {
        if (konto == 0 || !ExistUtils.doRecordExist(konto, "konto")) {
            konto = getKontoFromKontokode(8);
        }


        hovedbokjournalObject y = null;
        try {

            DBService d = new DBService(hovedbokjournalObject.class);
            d.ny();
            Calendar b = Calendar.getInstance();
            b.setTime(bilagsdato);

            y = (hovedbokjournalObject) d.getModel();

            y.setBelop(belop.setScale(4, BigDecimal.ROUND_HALF_UP));

            // Negative amounts get hovedbokstype 1 and zero or positive ones get 0. The sign stays
            // in belop as well.
            if (belop.compareTo(BigDecimal.ZERO) < 0) {
                y.setHovedbokstype(1);
            } else {
                y.setHovedbokstype(0);
            }

            DBService kd = new DBService(kontoObject.class);
            kd.hente(ModelObject.DATA_EQUAL, konto + "");

            // Avdeling, dimensjon1, dimensjon2 and prosjekt are set only if the konto has the
            // plain or the tv flag. A supplied value wins; with none, the konto's default is used
            // only when the tv flag is set. For example, tvavdeling with a null avdelingid takes
            // getDefaultavdeling().
            if (((kontoObject) kd.getModel()).getAvdeling() || ((kontoObject) kd.getModel()).getTvavdeling()) {
                if (avdelingid != null) {
                    y.setAvdelingid(avdelingid);
                } else {
                    if (((kontoObject) kd.getModel()).getTvavdeling()) {
                        y.setAvdelingid(((kontoObject) kd.getModel()).getDefaultavdeling());
                    }
                }
            }

            if (((kontoObject) kd.getModel()).getDimensjon1() || ((kontoObject) kd.getModel()).getTvdimensjon1()) {
                if (dimensjon1 != null) {
                    y.setDimensjon1id(dimensjon1);
                } else {
                    if (((kontoObject) kd.getModel()).getTvdimensjon1()) {
                        y.setDimensjon1id(((kontoObject) kd.getModel()).getDefaultdimensjon1());
                    }
                }
            }
            if (((kontoObject) kd.getModel()).getDimensjon2() || ((kontoObject) kd.getModel()).getTvdimensjon2()) {
                if (dimensjon2 != null) {
                    y.setDimensjon2id(dimensjon2);
                } else {
                    if (((kontoObject) kd.getModel()).getTvdimensjon2()) {
                        y.setDimensjon2id(((kontoObject) kd.getModel()).getDefaultdimensjon2());
                    }
                }
            }

            if (((kontoObject) kd.getModel()).getProsjekt() || ((kontoObject) kd.getModel()).getTvprosjekt()) {
                if (prosjektid != null) {
                    y.setProsjektid(prosjektid);
                } else {
                    if (((kontoObject) kd.getModel()).getTvprosjekt()) {
                        y.setProsjektid(((kontoObject) kd.getModel()).getDefaultprosjekt());
                    }
                }
            }

            // Anleggsmiddel, individ, aktivitet, avsnitt and selger have no konto default: they
            // are set only when the konto allows them and a value was passed.
            if (((((kontoObject) kd.getModel()).getAnleggsmiddel()) || ((kontoObject) kd.getModel()).getTvanleggsmiddel())) {
                if (anleggsmiddel != null) {
                    y.setAnleggsregisterid(anleggsmiddel);
                }
            }

            if (((((kontoObject) kd.getModel()).getIndivid()) || ((kontoObject) kd.getModel()).getTvindivid())) {
                if (individid != null) {
                    y.setIndividid(individid);
                }
            }

            if (((((kontoObject) kd.getModel()).getAktivitet()) || ((kontoObject) kd.getModel()).getTvaktivitet())) {
                if (aktivitetid != null) {
                    y.setAktivitetid(aktivitetid);
                }
            }
            if (((((kontoObject) kd.getModel()).getAvsnitt()) || ((kontoObject) kd.getModel()).getTvavsnitt())) {
                if (avsnittid != null) {
                    y.setAvsnittid(avsnittid);
                }
            }
            if (((((kontoObject) kd.getModel()).getSelger()) || ((kontoObject) kd.getModel()).getTvselger())) {
                if (selger != null) {
                    y.setAnsattid(selger);
                }
            }

            y.setHovedbokskonto(konto);
            // Periode and aar come from bilagsdato, with the month counted from 1. opprettetdato
            // is also taken from bilagsdato, not from the current time.
            y.setPeriode(b.get(Calendar.MONTH) + 1);
            y.setAar(b.get(Calendar.YEAR));
            y.setBilagsdato(bilagsdato);
            y.setOpprettetdato(new Timestamp(b.getTimeInMillis()));

            // Any mvakodeid other than -1 needs a non-null utgmva, or the scale call throws and
            // the method returns null. A missing mvakode row only prints a message and leaves
            // grlsats unset.
            if (mvakodeid != -1) {
                jData jdata = new jData();
                try {
                    jdata.query("SELECT grlsats FROM mvakode where mvakodeid=" + mvakodeid);

                    if (jdata.gotoFirst()) {
                        y.setGrlsats(jdata.getPropertyint("grlsats"));
                    } else {
                        System.err.println("Finner ikke MVA GRL SATS");
                    }
                } finally {
                    jdata.close();
                }
                y.setUtgmva(utgmva.setScale(4, BigDecimal.ROUND_HALF_UP));
            } else {
                y.setGrlsats(0);
                y.setUtgmva(BigDecimal.ZERO);
            }

            return y;

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns the first lonnsart row matching LONNSARTID, or null when there is none.
     */
    public static lonnsartObject getLonnsart(String lonnsartid) {
        lonnsartObject lonnsart = null;
        DBService lonnsartDAO = new DBService(lonnsartObject.class);
        lonnsartDAO.setWhere("LONNSARTID", lonnsartid);
        List list = lonnsartDAO.getAll(false).getLinjer();
        if (list.size() > 0) {
            lonnsart = (lonnsartObject) list.get(0);
        }
        return lonnsart;
    }

    public static boolean isSelgerEmployee(String selgerid) {
        jData d = new jData();
        try {
            // True only when the selger row exists with innleid=0. An unknown selgerid gives
            // false.
            d.query("SELECT 1 FROM selger  where innleid=0 and selgerid='" + selgerid + "'");
            if (d.gotoFirst()) {
                return true;
            }
        } finally {
            d.close();
        }

        return false;
    }

    public static void setTimerRegistrert(int hodeid) {
        jData jdata = new jData();
        try {
            // Marks every timer row of the given hodeid with KOSTNADSFORT=1. The updated row count
            // is not used.
            jdata.queryUpdateIntNoWarning("UPDATE timer SET KOSTNADSFORT=1 WHERE (hodeid=" + hodeid + ")");
        } finally {
            jdata.close();
        }
    }

    public static Hashtable getHovedKonto(String varenr, boolean intern) {
        return getHovedKonto(varenr, intern, null);
    }

    /**
     * Returns the kontokode row's columns as a Hashtable, or null when kontokodeid does not match.
     * It does not include KONTOKODEID or the KJOPINTERN and SALGINTERN columns that the new
     * getHovedKonto path selects.
     */
    public static Hashtable getHovedKontoFromKontokode(String kontokode) {
        jData jdata = new jData();

        try {
            String sql = "SELECT  kontokode.NAVN, "
                    + "kontokode.SALGPLIKTIG, kontokode.SALGPLIKTIGKONT, kontokode.SALGPLIKTIGEU, "
                    + "kontokode.SALGPLIKTIGEUKONT, kontokode.SALGPLIKTIGANDRE, kontokode.SALGPLIKTIGANDREKONT, "
                    + "kontokode.SALGFRITT, kontokode.SALGFRITTKONT, "
                    + "kontokode.SALGFRITTEU, kontokode.SALGFRITTEUKONT, kontokode.SALGFRITTANDRE, "
                    + "kontokode.SALGFRITTANDREKONT, kontokode.SALGVAREFORBRUK, kontokode.SALGBEHOLDNINGSENDR, "
                    + "kontokode.SALGRABATTPLIKTIG, kontokode.SALGRABATTFRITT, kontokode.KJOPPLIKTIG, "
                    + "kontokode.KJOPPLIKTIGEU, kontokode.KJOPFRITT, kontokode.KJOPFRITTEU, "
                    + "kontokode.KJOPVARER "
                    + "FROM  kontokode WHERE kontokodeid='" + kontokode + "'";

            jdata.query(sql);

            if (!jdata.gotoFirst()) {
                return null;
            }

            return jdata.getRowasHsh();

        } finally {
            jdata.close();
        }

    }

    /**
     * Returns the kontokode columns for a vare, or null when nothing matches. Under the old intern
     * routine, an intern sale reads the kontokode referenced by firma row 1 instead of the vare's.
     * Under the new routine the query is always by varenr and also returns KJOPINTERN and
     * SALGINTERN. In both paths a lonnsart can override SALGFRITT and SALGPLIKTIG.
     */
    public static Hashtable getHovedKonto(String varenr, boolean intern, String lonnsart) {
        if (!CustomerOptions.useNewInternkunderutine()) {

            jData jdata = new jData();

            try {

                String field = "kontokodeinternvare";

                // A varenr equal to the firma's timevarenr, ignoring case, uses the firma's intern
                // time kontokode instead of the intern vare one. A null varenr keeps the vare
                // field.
                if (varenr != null && Workbench.getFirma().getTimevarenr() != null && Workbench.getFirma().getTimevarenr().equalsIgnoreCase(varenr)) {
                    field = "kontokodeinterntime";
                }

                String sql = "SELECT varer.KONTOKODEID, "
                        + "kontokode.NAVN, "
                        + "kontokode.SALGPLIKTIG, "
                        + "kontokode.SALGPLIKTIGKONT,"
                        + " kontokode.SALGPLIKTIGEU, "
                        + "kontokode.SALGPLIKTIGEUKONT, "
                        + "kontokode.SALGPLIKTIGANDRE, "
                        + "kontokode.SALGPLIKTIGANDREKONT, "
                        + "kontokode.SALGFRITT, "
                        + "kontokode.SALGFRITTKONT, "
                        + "kontokode.SALGFRITTEU, "
                        + "kontokode.SALGFRITTEUKONT, "
                        + "kontokode.SALGFRITTANDRE, "
                        + "kontokode.SALGFRITTANDREKONT, "
                        + "kontokode.SALGVAREFORBRUK, "
                        + "kontokode.SALGBEHOLDNINGSENDR, "
                        + "kontokode.SALGRABATTPLIKTIG, "
                        + "kontokode.SALGRABATTFRITT, "
                        + "kontokode.KJOPPLIKTIG, "
                        + "kontokode.KJOPPLIKTIGEU, "
                        + "kontokode.KJOPFRITT, "
                        + "kontokode.KJOPFRITTEU, "
                        + "kontokode.KJOPVARER "
                        + "FROM varer INNER JOIN kontokode ON (varer.KONTOKODEID = kontokode.KONTOKODEID) "
                        + "WHERE (varer.VAREID = '" + varenr + "') ";



                if (intern) {
                    // The column name comes from one of the two literals above, and the query
                    // reads only firma row 1.
                    sql = "SELECT firma." + field + " as KONTOKODEID , "
                            + "kontokode.NAVN, "
                            + "kontokode.SALGPLIKTIG, "
                            + "kontokode.SALGPLIKTIGKONT, "
                            + "kontokode.SALGPLIKTIGEU, "
                            + "kontokode.SALGPLIKTIGEUKONT, "
                            + "kontokode.SALGPLIKTIGANDRE, "
                            + "kontokode.SALGPLIKTIGANDREKONT, "
                            + "kontokode.SALGFRITT, "
                            + "kontokode.SALGFRITTKONT, "
                            + "kontokode.SALGFRITTEU, "
                            + "kontokode.SALGFRITTEUKONT, "
                            + "kontokode.SALGFRITTANDRE, "
                            + "kontokode.SALGFRITTANDREKONT, "
                            + "kontokode.SALGVAREFORBRUK, "
                            + "kontokode.SALGBEHOLDNINGSENDR, "
                            + "kontokode.SALGRABATTPLIKTIG, "
                            + "kontokode.SALGRABATTFRITT, "
                            + "kontokode.KJOPPLIKTIG, "
                            + "kontokode.KJOPPLIKTIGEU, "
                            + "kontokode.KJOPFRITT, "
                            + "kontokode.KJOPFRITTEU, "
                            + "kontokode.KJOPVARER "
                            + "FROM firma "
                            + "INNER JOIN kontokode ON (firma." + field + "  = kontokode.KONTOKODEID) "
                            + "WHERE "
                            + "(firma.firmaid = 1) ";

                }

                jdata.query(sql);

                if (!jdata.gotoFirst()) {
                    return null;
                }

                Hashtable b = jdata.getRowasHsh();

                // A lonnsart row that exists replaces SALGFRITT and SALGPLIKTIG with its own konto
                // values when they are non-zero and exist in konto. Otherwise the kontokode values
                // stay. getDbkey() being null means the lonnsart was not found.
                if (lonnsart != null) {
                    DBService s = new DBService(lonnsartObject.class);

                    lonnsartObject o = (lonnsartObject) s.getObjectbyId(lonnsart);

                    if (o.getDbkey() != null) {
                        int int_salgfritt = o.getInt_salgfritt();
                        int int_salgpliktig = o.getInt_salgpliktig();

                        if (int_salgfritt != 0) {

                            if (ExistUtils.doRecordExist(int_salgfritt, "konto")) {
                                b.put("SALGFRITT", int_salgfritt);
                            }
                        }

                        if (int_salgpliktig != 0) {

                            if (ExistUtils.doRecordExist(int_salgpliktig, "konto")) {
                                b.put("SALGPLIKTIG", int_salgpliktig);
                            }
                        }

                    }
                }


                return b;
            } finally {
                jdata.close();
            }

        } else {

            jData jdata = new jData();

            try {
                String sql = "SELECT varer.KONTOKODEID, "
                        + "kontokode.NAVN, "
                        + "kontokode.SALGPLIKTIG, "
                        + "kontokode.KJOPINTERN, "
                        + "kontokode.SALGPLIKTIGKONT, "
                        + "kontokode.SALGINTERN, "
                        + "kontokode.SALGPLIKTIGEU, "
                        + "kontokode.SALGPLIKTIGEUKONT, "
                        + "kontokode.SALGPLIKTIGANDRE, "
                        + "kontokode.SALGPLIKTIGANDREKONT, "
                        + "kontokode.SALGFRITT, "
                        + "kontokode.SALGFRITTKONT, "
                        + "kontokode.SALGFRITTEU, "
                        + "kontokode.SALGFRITTEUKONT, "
                        + "kontokode.SALGFRITTANDRE, "
                        + "kontokode.SALGFRITTANDREKONT, "
                        + "kontokode.SALGVAREFORBRUK, "
                        + "kontokode.SALGBEHOLDNINGSENDR, "
                        + "kontokode.SALGRABATTPLIKTIG, "
                        + "kontokode.SALGRABATTFRITT, "
                        + "kontokode.KJOPPLIKTIG, "
                        + "kontokode.KJOPPLIKTIGEU, "
                        + "kontokode.KJOPFRITT, "
                        + "kontokode.KJOPFRITTEU, "
                        + "kontokode.KJOPVARER "
                        + "FROM varer INNER JOIN kontokode ON (varer.KONTOKODEID = kontokode.KONTOKODEID) "
                        + "WHERE (varer.VAREID = '" + varenr + "') ";
                jdata.query(sql);

                if (!jdata.gotoFirst()) {
                    return null;
                }

                Hashtable b = jdata.getRowasHsh();

                // Same lonnsart override as in the old-routine path.
                if (lonnsart != null) {
                    DBService s = new DBService(lonnsartObject.class);

                    lonnsartObject o = (lonnsartObject) s.getObjectbyId(lonnsart);

                    if (o.getDbkey() != null) {
                        int int_salgfritt = o.getInt_salgfritt();
                        int int_salgpliktig = o.getInt_salgpliktig();

                        if (int_salgfritt != 0) {

                            if (ExistUtils.doRecordExist(int_salgfritt, "konto")) {
                                b.put("SALGFRITT", int_salgfritt);
                            }
                        }

                        if (int_salgpliktig != 0) {

                            if (ExistUtils.doRecordExist(int_salgpliktig, "konto")) {
                                b.put("SALGPLIKTIG", int_salgpliktig);
                            }
                        }

                    }
                }


                return b;
            } finally {
                jdata.close();
            }



        }


    }

    /**
     * The argument is a firmakonto id. Returns its KONTONR, or 9999 when the row is missing,
     * without the konto existence check or caching that getFirmaKonto does.
     */
    public static int getKontoFromKontokode(int kontokode) {
        jData jdata = new jData();
        try {
            jdata.query("SELECT KONTONR FROM firmakonto where FIRMAKONTOID = " + kontokode);
            if (!jdata.gotoFirst()) {
                return 9999;
            }
            return jdata.getPropertyint("KONTONR");
        } finally {
            jdata.close();
        }

    }

    /**
     * Mvakode 1, 2, 3 and 6 map to firmakonto rows 21, 22, 23 and 24, and any other code to row 8.
     * For example, mvakode 2 returns row 22's kontonr.
     */
    public static int getMvaKontoFromMvakode(int mvakode) {
        int mvakonto = 8;

        if (mvakode == 1) {
            mvakonto = 21;
        }
        if (mvakode == 2) {
            mvakonto = 22;
        }
        if (mvakode == 3) {
            mvakonto = 23;
        }
        if (mvakode == 6) {
            mvakonto = 24;
        }

        return getKontoFromKontokode(mvakonto);
    }

    public static int getUtgaaendeMvaKontoFromMvakode(int mvakode) {
        jData jdata = new jData();
        try {
            // 9999 is returned both when the mvakode is missing and, through
            // getKontoFromKontokode, when its firmakonto row is missing. The nested lookup opens a
            // second jData while this one is still open.
            jdata.query("select ingfirmakontoid as ing , utgfirmakontoid as utg from mvakode where mvakodeid=" + mvakode);
            if (!jdata.gotoFirst()) {
                return 9999;
            }
            return getKontoFromKontokode(jdata.getPropertyint("utg"));

        } finally {
            jdata.close();
        }

    }

    public static int getIngaaendeMvaKontoFromMvakode(int mvakode) {
        jData jdata = new jData();
        try {
            // Same as the utgaaende lookup but follows ingfirmakontoid.
            jdata.query("select ingfirmakontoid as ing , utgfirmakontoid as utg from mvakode where mvakodeid=" + mvakode);
            if (!jdata.gotoFirst()) {
                return 9999;
            }
            return getKontoFromKontokode(jdata.getPropertyint("ing"));

        } finally {
            jdata.close();
        }
    }

    public static int getIngaaendeKompensasjonMvaKontoFromMvakode(int mvakode) {
        jData jdata = new jData();
        try {
            // Follows INGKOMPFIRMAKONTOID to a firmakonto row, with the same 9999 results for a
            // missing mvakode or firmakonto row.
            jdata.query("select INGKOMPFIRMAKONTOID as ing from mvakode where mvakodeid=" + mvakode);
            if (!jdata.gotoFirst()) {
                return 9999;
            }
            return getKontoFromKontokode(jdata.getPropertyint("ing"));
        } finally {
            jdata.close();
        }

    }

    /**
     * Type 0 sends the fakturajournal report to the printer; any other type shows it on screen
     * titled "Fakturajournal_" plus the id.
     */
    public static void printJournal(int id, int type) {

        reportQue q = new reportQue();
        q.addReport(CmsReportUtil.getFakturajournal(id), null, 1);

        if (type == 0) {
            q.printReport();
        } else {

            reportUtil.visRapportTilSkjerm(q.getReport(), "Fakturajournal_" + id);
        }

    }

    /**
     * Returns null when the telepay kontantrabattbelop is zero or the firma has no kontantrabatt
     * konto. Otherwise it clones dagbok like the agio helper, posts the rabatt on the firma's
     * konto, and hands it to KontantrabattFactory together with the oppdateringsnr and bilagsnr of
     * the telepay's reskontropost.
     */
    public static List<dagbokObject> generateKontantrabattDagbokObject(dagbokObject dagbok, telepayObject telepayObj) {
        if (telepayObj.getKontantrabattbelop().compareTo(BigDecimal.ZERO) != 0) {
            if (Workbench.getFirma().getKontrabkontoid() == 0) {
                return null;
            }

            BigDecimal belop = telepayObj.getKontantrabattbelop();

            DBService<reskontroposterObject> s = new DBService<reskontroposterObject>(reskontroposterObject.class);

            // The reskontropost is loaded only for its oppdateringsnr and bilagsnr, which are
            // passed on to KontantrabattFactory.
            reskontroposterObject r = s.getObjectbyId(telepayObj.getReskontroposterid());
            int oppdateringsnr = r.getOppdateringsnr();
            int bilagsnr = r.getBilagsnr();

            dagbokObject o = null;
            try {
                o = (dagbokObject) BeanUtils.cloneBean(dagbok);

            } catch (NoSuchMethodException ex) {
            } catch (InvocationTargetException ex) {
            } catch (InstantiationException ex) {
            } catch (IllegalAccessException ex) {
            }

            o.setDebetkontonr(0);
            o.setKreditkontonr(0);
            o.setDebetreskontronr(0);
            o.setKreditreskontronr(0);
            o.setDbkey(null);
            o.setDagbokid(0);

            o.setBelop(BigDecimal.ZERO);

            o.setKredittype(9);
            o.setDebettype(9);

            o.setDebetmvakode(0);
            o.setKreditmvakode(0);

            o.setAgiobelop(BigDecimal.ZERO);//Agio lager'n ikke
            o.setValutabelop(BigDecimal.ZERO);

            int debet_type = dagbok.getDebettype();

            //if debitere er en reskontro
            if (debet_type == 1) {
                //Kontantrabatten krediteres kontantrabattkontoen
                o.setKredittype(2); //kreditkonto, kreditreskontro
                o.setKreditkontonr(Workbench.getFirma().getKontrabkontoid());
                o.setBelop(belop.abs());

                dagbok.setAgiobelop(BigDecimal.ZERO);//Agio lager'n ikke

                return KontantrabattFactory.getKontatrabattFordeltPaaMvaInngaaende(o, oppdateringsnr, bilagsnr);

            }

            //debitere kontantrabatt belopet
            o.setDebettype(2);
            o.setDebetkontonr(Workbench.getFirma().getKontrabkontoid());
            o.setBelop(belop);

            // The source row's agiobelop is zeroed in both branches before the split rows are
            // returned.
            dagbok.setAgiobelop(BigDecimal.ZERO);//Agio lager'n ikke

            if (o.getBelop().compareTo(BigDecimal.ZERO) == 0) {
                return null;
            }

            return KontantrabattFactory.getKontatrabattFordeltPaaMvaInngaaende(o, oppdateringsnr, bilagsnr);

        } else //belop er lik null..
        {
            return null;
        }


    }

}
