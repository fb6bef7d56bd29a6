/*
 * Static helpers for merchandise rows in varer and the tables tied to them: flag checks, lookups
 * by id, EAN, GTIN, NOBB or supplier number, EAN and alternate-link upkeep, copying a merchandise
 * with its dependent rows, moving an id across referencing tables, and cost and margin arithmetic.
 * Most methods open a jData, run one concatenated SQL string, read the first row and close it in
 * finally; others use DBService or EntityService. Dimension transfers between varer and v_enhet
 * switch off listener transfer flags around each save and restore them afterwards, so changes do
 * not bounce back. Shared state is the movement-code ints and the varebevegelser bundle, reloaded
 * on demand.
 */
package com.garrevex.olfi.modules.varer.utils;

import com.garrevex.dataObjects.utils.ModelObject;
import com.jgoodies.binding.beans.Model;
import com.garrevex.cms.CmsUtil;
import com.garrevex.cms.core.CmsDbTools;
import com.garrevex.core.Workbench;
import com.garrevex.core.config.ResourceManager;
import com.garrevex.core.exceptions.NotFoundException;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.core.progress.ProgressWorker;
import com.garrevex.core.util.Pair;
import com.garrevex.dataObjects.changeListeners.v_enhetListener;
import com.garrevex.dataObjects.changeListeners.varelevListener;
import com.garrevex.dataObjects.changeListeners.varerListener;
import com.garrevex.dataObjects.eanObject;
import com.garrevex.dataObjects.fastprisObject;
import com.garrevex.dataObjects.kontokodeObject;
import com.garrevex.dataObjects.linjeObject;
import com.garrevex.dataObjects.lokasjonObject;
import com.garrevex.dataObjects.produksjonObject;
import com.garrevex.dataObjects.produksjonanleggObject;
import com.garrevex.dataObjects.produksjonlinjeObject;
import com.garrevex.dataObjects.produksjontimerObject;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.dataObjects.statlinjeObject;
import com.garrevex.dataObjects.strukturvareObject;
import com.garrevex.dataObjects.utils.ModelList;
import com.garrevex.dataObjects.utils.ObjectDataKey;
import com.garrevex.dataObjects.v_enhetObject;
import com.garrevex.dataObjects.varebevegelseObject;
import com.garrevex.dataObjects.varefifoObject;
import com.garrevex.dataObjects.varelevObject;
import com.garrevex.dataObjects.varelokasjonObject;
import com.garrevex.dataObjects.varerObject;
import com.garrevex.db.DBService;
import com.garrevex.db.DatabaseService;
import com.garrevex.db.DatabaseServiceImplementation;
import com.garrevex.db.EntityService;
import com.garrevex.db.cloud.ZPreparedStatement;
import com.garrevex.db.jData;
import com.garrevex.olfi.modules.combo.comboUnit;
import com.garrevex.olfi.modules.combo.zCombo;
import com.garrevex.olfi.modules.lager.fifoUtils;
import com.garrevex.olfi.modules.ordre.utils.OrdreUtils;
import com.garrevex.olfi.modules.varer.formVarer;
import com.garrevex.olfi.modules.varer.picture.MerchandiseImageUtil;
import com.garrevex.server.db.DbUtil;

import java.beans.PropertyChangeListener;
import java.lang.reflect.InvocationTargetException;
import java.math.BigDecimal;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.commons.lang.StringEscapeUtils;

/**
 * Sentral klasse for håndtering atv varer.
 *
 */
public class vareUtil {

    /**
     * Movement-type codes. getVareBevegelseTxt turns each one into a bundle key with "" + i, and
     * addToCombo uses them as combo ids. The values are not contiguous: they run 1 to 24, then 30,
     * 41 to 50, 61, 62, 300, 777 and 999. The fields are public static but not final, so any
     * caller can reassign them at runtime.
     */
    public static int bevegtxtid_anbud = 1;
    public static int bevegtxtid_bestilt = 2;
    public static int bevegtxtid_endring = 3;
    public static int bevegtxtid_faktura = 4;
    public static int bevegtxtid_e_handel = 5;
    public static int bevegtxtid_saldo = 6;
    public static int bevegtxtid_justering = 7;
    public static int bevegtxtid_kjop = 8;
    public static int bevegtxtid_internsalg = 9;
    public static int bevegtxtid_internkjop = 10;
    public static int bevegtxtid_overforing = 11;
    public static int bevegtxtid_fastPrisordre = 12;
    public static int bevegtxtid_brekkasje = 13;
    public static int bevegtxtid_salg = 14;
    public static int bevegtxtid_opptelling = 15;
    public static int bevegtxtid_svinn = 16;
    public static int bevegtxtid_mottak = 17;
    public static int bevegtxtid_innkjopsordre = 18;
    public static int bevegtxtid_innkjop = 19;
    public static int bevegtxtid_kreditnota = 20;
    public static int bevegtxtid_varetelling = 21;
    public static int bevegtxtid_prosjekt = 22;
    public static int bevegtxtid_pakkesplitt = 23;
    public static int bevegtxtid_pakkprod = 24;
    public static int bevegtxtid_ukurant = 30;
    public static int bevegtxtid_pakkeproduksjon = 41;
    public static int bevegtxtid_forbruk_pakkeproduksjon = 42;
    public static int bevegtxtid_pakkejustering = 43;
    public static int bevegtxtid_tilbakestillsletting = 44;
    public static int bevegtxtid_gjorkurant = 45;
    public static int bevegtxtid_prisjustering = 46;
    public static int bevegtxtid_ordreproduksjon = 47;
    public static int bevegtxtid_autojustert_pos = 48;
    public static int bevegtxtid_pakkebryting = 49;
    public static int bevegtxtid_ordreproduksjonmottak = 50;
    public static int bevegtxtid_pakke_reservert = 61;
    public static int bevegtxtid_pakke_frigitt = 62;
    public static int bevegtxtid_pakkeendring = 300;
    public static int bevegtxtid_autojustering = 777;
    public static int bevegtxtid_slettet = 999;
    /**
     * Filled during class initialisation. It is null when both getBundle attempts in
     * getVarebevegelser fail, and getVareBevegelseTxt retries the load on its next call.
     */
    public static ResourceBundle varebevegelser = getVarebevegelser();

    /**
     * Passes 0 as the unit to skip, so every basis unit is overwritten unless one of them happens
     * to have venhetid 0.
     */
    public static List<v_enhetObject> transferMerchandiseDataToAllBasicUnits(varerObject merchandise) {
        return transferMerchandiseDataToAllBasicUnits(merchandise, 0);
    }

    /**
     * Loads only the rows with faktor=1 for this vareid. For each unit it records and clears the
     * v_enhetListener flags before the skip check, so even the skipped unit keeps its listeners
     * quiet during the shared save. The method then copies the merchandise values onto the other
     * units, saves the whole list in one call, and restores the recorded flags. The returned list
     * still contains the skipped unit, unchanged.
     */
    private static List<v_enhetObject> transferMerchandiseDataToAllBasicUnits(varerObject merchandise, int unitToSkip) {
        List<v_enhetObject> all = EntityService.getAll(v_enhetObject.class, "vareid = '" + merchandise.getVareid() + "' and faktor=1");
        // Turn off the listeners so saving the units does not push the dimensions back to the merchandise
        Map<v_enhetListener, Boolean> cache = new HashMap<v_enhetListener, Boolean>();
        for (v_enhetObject v : all) {
            PropertyChangeListener[] propertyChangeListeners = v.getPropertyChangeListeners();
            if (propertyChangeListeners != null) {
                for (PropertyChangeListener p : propertyChangeListeners) {
                    if (p != null && p instanceof v_enhetListener) {
                        // The current flag is read before it is set to false. The map therefore
                        // holds the value to put back once the save is done.
                        cache.put((v_enhetListener) p, ((v_enhetListener) p).isTransferDimensionToMerchandise());
                        ((v_enhetListener) p).setTransferDimensionToMerchandise(false);
                    }
                }
            }
            // transferUnitDataToMerchandise passes the id of the unit the values came from.
            // Skipping it here keeps that unit from being rewritten with data derived from itself.
            if (v.getVenhetid() == unitToSkip) {
                continue;
            }

            v.setH(merchandise.getHoyde());
            v.setL(merchandise.getDybde());
            v.setB(merchandise.getBredde());
            v.setV(merchandise.getVolum());
            v.setVekt(merchandise.getVekt());
            v.setWeight_type(merchandise.getWeight_type());
            v.setLength_type(merchandise.getLength_type());
        }
        // One save for all units, the skipped one included. Every listener flag is still off at
        // this point, so the saved dimensions are not pushed back to the merchandise.
        EntityService.save(all);

        // Puts each listener's transfer flag back to the value recorded before the save.
        for (Map.Entry<v_enhetListener, Boolean> entry : cache.entrySet()) {
            v_enhetListener key = entry.getKey();
            Boolean value = entry.getValue();
            key.setTransferDimensionToMerchandise(value);
        }
        return all;
    }

    /**
     * Copies from the unit only when its faktor is numerically 1. compareTo ignores scale, so 1
     * and 1.000 both qualify, while 2 leaves v untouched and unsaved. getFaktor must not return
     * null. Unlike the other overload, this one copies the fields ending in _c, works on the
     * merchandise object the caller supplies, and never touches other units. The returned list is
     * always empty.
     */
    public static Pair<varerObject, List<v_enhetObject>> transferUnitDataToMerchandise(v_enhetObject unit, varerObject v) {
        if (unit.getFaktor().compareTo(BigDecimal.ONE) == 0) {
            v.setWeight_type(unit.getWeight_type());
            v.setLength_type(unit.getLength_type());
            v.setHoyde_c(unit.getHoyde_c());
            v.setDybde_c(unit.getDybde_c());
            v.setBredde_c(unit.getBredde_c());
            v.setVolum_c(unit.getVolum_c());
            v.setVekt_c(unit.getVekt_c());
            // varerListener's transfer-to-units flag is switched off for this save so that the
            // copied values are not sent straight back out to the units. The recorded flags are
            // restored afterwards.
            Map<varerListener, Boolean> cache = new HashMap<varerListener, Boolean>();
            PropertyChangeListener[] propertyChangeListeners = v.getPropertyChangeListeners();
            if (propertyChangeListeners != null) {
                for (PropertyChangeListener p : propertyChangeListeners) {
                    if (p != null && p instanceof varerListener) {
                        cache.put((varerListener) p, ((varerListener) p).isTransferDimensionToUnits());
                        ((varerListener) p).setTransferDimensionToUnits(false);
                    }
                }
            }

            EntityService.save(v);

            for (Map.Entry<varerListener, Boolean> entry : cache.entrySet()) {
                varerListener key = entry.getKey();
                Boolean value = entry.getValue();
                key.setTransferDimensionToUnits(value);
            }
        }
        return new Pair<varerObject, List<v_enhetObject>>(v, Collections.<v_enhetObject>emptyList());
    }

    /**
     * Loads the merchandise by the unit's vareid. If no merchandise is found, it returns a Pair
     * with a null merchandise and an empty list, and saves nothing.
     */
    public static Pair<varerObject, List<v_enhetObject>> transferUnitDataToMerchandise(v_enhetObject unit, boolean transferToOtherUnits) {
        varerObject v = EntityService.get(varerObject.class, unit.getVareid());
        if (v != null) {
            // H, L and B only overwrite the merchandise when they are non-null. V, vekt and the
            // two type fields are copied as they are, so a null V clears volum on the merchandise.
            if (unit.getH() != null) {
                v.setHoyde(unit.getH());
            }
            if (unit.getL() != null) {
                v.setDybde(unit.getL());
            }
            if (unit.getB() != null) {
                v.setBredde(unit.getB());
            }
            v.setVolum(unit.getV());
            v.setVekt(unit.getVekt());
            v.setWeight_type(unit.getWeight_type());
            v.setLength_type(unit.getLength_type());
            Map<varerListener, Boolean> cache = new HashMap<varerListener, Boolean>();
            PropertyChangeListener[] propertyChangeListeners = v.getPropertyChangeListeners();
            if (propertyChangeListeners != null) {
                for (PropertyChangeListener p : propertyChangeListeners) {
                    if (p != null && p instanceof varerListener) {
                        cache.put((varerListener) p, ((varerListener) p).isTransferDimensionToUnits());
                        ((varerListener) p).setTransferDimensionToUnits(false);
                    }
                }
            }
            // This save runs with the varerListener transfer flags off, and the loop below
            // restores them. Fan-out to the other units happens only through the explicit call
            // further down.
            EntityService.save(v);
            for (Map.Entry<varerListener, Boolean> entry : cache.entrySet()) {
                varerListener key = entry.getKey();
                Boolean value = entry.getValue();
                key.setTransferDimensionToUnits(value);
            }

            if (transferToOtherUnits) {
                // Runs after the listener flags have been restored. The source unit's id is passed
                // as unitToSkip, and the updated basis units become the second element of the
                // Pair.
                return new Pair<varerObject, List<v_enhetObject>>(v, transferMerchandiseDataToAllBasicUnits(v, unit.getVenhetid()));
            }
        }
        return new Pair<varerObject, List<v_enhetObject>>(v, Collections.<v_enhetObject>emptyList());
    }

    /**
     *
     * @param nobbNr
     * @return
     * @throws NotFoundException If Merchandise with NOBB nr not is found
     */
    public static String getMerchandiseNumberFromNobbNr(String nobbNr) throws NotFoundException {
        // Returns vareid from the first row whose NOBBNR matches. When there is no row it throws
        // NotFoundException with the NOBB number as its message, and the finally block still
        // closes the query.
        jData sql = new jData();
        try {
            sql.query("select vareid from varer where NOBBNR = '" + nobbNr + "'");
            if (!sql.gotoFirst()) {
                throw new NotFoundException(nobbNr);
            }
            return sql.getPropertyNotNull("vareid");
        } finally {
            sql.close();
        }
    }

    /**
     *
     * @param nobbNr
     * @return true if NOBB nr exists*
     */
    public static boolean nobbExists(String nobbNr) {
        // Only a NotFoundException is turned into false. Any other exception from the lookup
        // reaches the caller.
        try {
            getMerchandiseNumberFromNobbNr(nobbNr);
            return true;
        } catch (NotFoundException ex) {
            return false;
        }
    }

    /**
     * The checks run in this order: main exists, alternate exists, the two ids differ ignoring
     * case, and the link is not already stored. Only then is the link inserted and the main
     * merchandise's endret dato touched. Missing ids raise NotFoundException; equal ids or an
     * existing link raise IllegalArgumentException. The duplicate check covers only the
     * main-to-alternate direction, so an existing B→A link does not block adding A→B.
     */
    public static void addAlternateMerchandise(String mainMerchandise, String alternateMerchandise) throws NotFoundException, IllegalArgumentException {
        if (doItemExist(mainMerchandise)) {
            if (doItemExist(alternateMerchandise)) {
                if (!mainMerchandise.equalsIgnoreCase(alternateMerchandise)) {
                    if (!doAlternativVareExist(mainMerchandise, alternateMerchandise)) {
                        addAlternateMerchandiseNoValidityCheck(mainMerchandise,
                                alternateMerchandise);
                        EntityService.updateEndretDato(varerObject.class, mainMerchandise);
                    } else {
                        throw new IllegalArgumentException("Varene er allerede koblet");
                    }
                } else {
                    throw new IllegalArgumentException("Varene er like");
                }
            } else {
                throw new NotFoundException("Vare: '" + alternateMerchandise + "' finnes ikke");
            }
        } else {
            throw new NotFoundException("Vare: '" + mainMerchandise + "' finnes ikke");
        }
    }

    /**
     * Inserts one varer_alt row with the main merchandise in VAREID and the alternate in
     * VAREIDALT. It checks nothing and does not touch endret dato; addAlternateMerchandise does
     * both.
     */
    public static void addAlternateMerchandiseNoValidityCheck(String mainMerchandise, String alternateMerchandise) {
        jData d = new jData();
        try {
            d.queryUpdateIntNoWarning("INSERT INTO varer_alt (VAREID,VAREIDALT) VALUES ('" + mainMerchandise + "','" + alternateMerchandise + "')");
        } finally {
            d.close();
        }
    }

    /**
     * Returns false only when the EAN already belongs to another vareid, compared ignoring case.
     * Otherwise it returns true after one of three paths: the row exists with the same standard
     * flag, so nothing changes; the row exists and standard is requested, so it becomes the single
     * standard; or the row is new and is inserted. Example: adding "123" with standard=true to a
     * merchandise whose only EAN is "999" (standard) clears the flag on "999" first, then saves
     * "123" as standard.
     */
    public static boolean addEanId(String vareId, String eanId, boolean standard) {
        // Check that the EanId doesn't has been taken by other Merchandise
        boolean exist = false;
        boolean existAsStandard = false;
        jData sql2 = new jData();
        try {
            sql2.query("select VAREID from ean where  EANID = '" + StringEscapeUtils.escapeSql(eanId) + "'");
            // Only the first row is looked at. A match on the same vareid falls through to the
            // checks below instead of returning.
            if (sql2.gotoFirst() && !sql2.getPropertyString("VAREID").equalsIgnoreCase(vareId)) {
                System.err.println("eankode '" + eanId + "' er i bruk på vare: '"
                        + sql2.getPropertyString("VAREID") + "'");
                return false;
            }
        } finally {
            sql2.close();
        }

        // Check what Eans does already exist
        jData sql = new jData();
        try {
            sql.query("select STANDARD from ean where VAREID = '" + StringEscapeUtils.escapeSql(vareId)
                    + "' and EANID = '" + StringEscapeUtils.escapeSql(eanId) + "'");
            if (sql.gotoFirst()) {
                exist = true;
                existAsStandard = sql.getPropertyboolean("STANDARD");
            }
        } finally {
            sql.close();
        }

        if (exist) {
            // If the EAN is currently standard and false is requested, neither branch changes
            // anything, so it stays standard.
            if (standard == existAsStandard) {
                // Same state - do nothing
                return true;
            } else {
                if (standard) {
                    setExistingEanAsStandardEanForMerchandise(vareId,
                            eanId, true);
                }
            }
        } else {
            // Save the new Ean
            if (standard) {
                // Clearing the flag on the merchandise's existing EANs before the insert leaves at
                // most one standard EAN whenever this path is used.
                removeStandardTagFromExistingEansForMerchandise(vareId);
            }

            DatabaseService<eanObject> db = new DatabaseServiceImplementation<eanObject>(eanObject.class);
            eanObject ean = new eanObject();
            ean.setEanid(eanId);
            ean.setVareid(vareId);
            ean.setStandard(standard);
            db.saveModel(ean);
        }
        return true;
    }

    /**
     * With ensureOnlyOneStandard, every EAN of the merchandise is cleared first, the target
     * included, and then the target is set to '1'. Without it, other standard EANs keep their
     * flag.
     */
    public static void setExistingEanAsStandardEanForMerchandise(String vareId, String eanId, boolean ensureOnlyOneStandard) {
        if (ensureOnlyOneStandard) {
            removeStandardTagFromExistingEansForMerchandise(vareId);
        }

        jData sql = new jData();
        try {
            sql.queryUpdateInt("UPDATE ean SET STANDARD='1' WHERE (VAREID='" + StringEscapeUtils.escapeSql(vareId)
                    + "' AND EANID='" + StringEscapeUtils.escapeSql(eanId) + "')");
        } finally {
            sql.close();
        }
    }

    /**
     * Clears the standard flag on every EAN row of the merchandise in a single update.
     */
    public static void removeStandardTagFromExistingEansForMerchandise(String vareId) {
        jData sql = new jData();
        try {
            sql.queryUpdateInt("UPDATE ean SET STANDARD='0' WHERE (VAREID='" + vareId + "')");
        } finally {
            sql.close();
        }
    }

    /**
     * The base name is the tool path plus "varebevegelse". The first attempt uses the default
     * locale and ResourceManager's class loader; on any exception it retries with the plain
     * getBundle lookup. If both fail it logs and returns null, and callers must handle that.
     */
    public static ResourceBundle getVarebevegelser() {
        try {
            return ResourceBundle.getBundle(Workbench.getGlobals().getToolPath()
                    + "varebevegelse", Locale.getDefault(),
                    ResourceManager.getDefaultClassLoader());
        } catch (Exception e) {
            System.err.println("ResourceBundle er null - vareUtil");
            try {
                return ResourceBundle.getBundle(Workbench.getGlobals().getToolPath()
                        + "varebevegelse");
            } catch (Exception ex) {
                System.err.println("ResourceBundle er null2 - vareUtil");

                return null;
            }
        }
    }

    /**
     * Funksjon som finner ut om vi skal bruke standardkostpriser.
     *
     * @param varenr
     * @return
     */
    public static boolean isStdKostpris(String varenr) {
        // True only when the merchandise exists with brukfifokost=2. getStdKostprisForVare uses
        // the same condition to decide whether to return INNKJOPSPRIS.
        jData jdata = new jData();
        try {
            jdata.query("select VAREID from varer where vareid='" + varenr
                    + "' and brukfifokost=2");
            if (!jdata.gotoFirst()) {
                return false;
            }
            return true;
        } finally {
            jdata.close();
        }
    }

    /**
     * Funksjon som finner ut om en vare er av typen produksjonsvare.
     *
     * @param varenr
     * @return
     */
    public static boolean isProduksjonsvare(String varenr) {
        // True when the PRODVARE column is 1. isProduksjon checks a different column, produksjon,
        // so the two can disagree.
        jData jdata = new jData();
        try {
            jdata.query("select VAREID from varer where vareid='" + varenr
                    + "' and PRODVARE=1");
            if (!jdata.gotoFirst()) {
                return false;
            }
            return true;
        } finally {
            jdata.close();
        }
    }

    /**
     * Checks the v_enhet row for this merchandise and unit id. A missing row gives false, just
     * like precut=0.
     */
    public static boolean isPrecut(String varenr, String enhetid) {
        jData jdata = new jData();
        try {
            jdata.query("select 1 from v_enhet where VAREID='" + varenr + "' and enhetid='" + enhetid + "' and precut=1");
            if (!jdata.gotoFirst()) {
                return false;
            }
            return true;
        } finally {
            jdata.close();
        }
    }

    /**
     * Needs both aktiv=1 and salg=1 on that unit row. getAllActiveAndSalgbarUnits lists the units
     * that pass the same filter.
     */
    public static boolean isSalgbar(String varenr, String enhetid) {
        jData jdata = new jData();
        try {
            jdata.query("select 1 from v_enhet where VAREID='" + varenr + "' and enhetid='" + enhetid + "' and aktiv=1 and salg=1");
            if (!jdata.gotoFirst()) {
                return false;
            }
            return true;
        } finally {
            jdata.close();
        }
    }

    /**
     * Funksjon som finner ut om en vare bruker batchnummer.
     *
     * @param varenr
     * @return
     */
    public static boolean isBatch(String varenr) {
        // String.valueOf turns a null varenr into the text "null", which is then escaped and
        // queried, so null ends up as an ordinary false.
        jData jdata = new jData();
        try {
            jdata.query("select VAREID from varer where vareid='" + DbUtil.addEscapes(String.valueOf(varenr), false)
                    + "' and batchnr=1");
            if (!jdata.gotoFirst()) {
                return false;
            }
            return true;
        } finally {
            jdata.close();
        }
    }

    /**
     * True only when batchnr=1 and automatic batch numbering is off. It is the complement of
     * isAutoBatch within batch merchandise.
     */
    public static boolean isBatchAndNotAuto(String varenr) {
        jData jdata = new jData();
        try {
            jdata.query("select VAREID from varer where vareid='" + varenr
                    + "' and batchnr=1 and USEBATCHAUTONBR=0");
            if (!jdata.gotoFirst()) {
                return false;
            }
            return true;
        } finally {
            jdata.close();
        }
    }

    /**
     * Funksjon som finner ut om en vare bruker batch2.
     *
     * @param varenr
     * @return
     */
    public static boolean isBatch2(String varenr) {
        // Looks at the USEBATCH2 column, which is independent of batchnr, so isBatch and isBatch2
        // can both be true.
        jData jdata = new jData();
        try {
            jdata.query("select VAREID from varer where vareid='" + varenr
                    + "' and USEBATCH2=1");
            if (!jdata.gotoFirst()) {
                return false;
            }
            return true;
        } finally {
            jdata.close();
        }
    }

    /**
     * Checks only USEBATCHAUTONBR=1 and does not require batchnr=1.
     */
    public static boolean isAutoBatch(String varenr) {
        jData jdata = new jData();
        try {
            jdata.query("select VAREID from varer where vareid='" + DbUtil.addEscapes(String.valueOf(varenr), false)
                    + "' and USEBATCHAUTONBR=1");
            if (!jdata.gotoFirst()) {
                return false;
            }
            return true;
        } finally {
            jdata.close();
        }
    }

    public static boolean isPrintMultipleLabels(String varenr) {
        jData d = new jData();
        try {
            d.query("select MOTTAKENETIKETT from varer where vareid='" + varenr
                    + "' and MOTTAKENETIKETT=1");
            return !d.gotoFirst();
        } finally {
            d.close();
        }
    }

    /**
     * @param varenr En eller annen vare.
     * @return true hvis varen ikke er strukturvare og har frivillige
     * tilleggsvarer.
     *
     */
    public static boolean isFrivilligTillegsvare(String varenr) {
        // Two queries share one jData, and the second replaces the first result. The first
        // requires the merchandise to exist with STRUKTURVARE=0; the second requires at least one
        // strukturvare row with this PARENTID and tvungen=0. An unknown merchandise gives false.
        jData jdata = new jData();
        try {
            jdata.query("select vareid  from varer where varer.VAREID='" + varenr
                    + "' and varer.STRUKTURVARE=0");
            if (!jdata.gotoFirst()) {
                return false;
            }
            jdata.query("select PARENTID from strukturvare where strukturvare.PARENTID='"
                    + varenr + "' and tvungen=0");
            if (!jdata.gotoFirst()) {
                return false;
            }
            return true;
        } finally {
            jdata.close();
        }
    }

    /**
     * Same two steps as isFrivilligTillegsvare, but it looks for tvungen=1 rows. One merchandise
     * can have both kinds of rows, so both methods can return true for it.
     */
    public static boolean isTvungenTillegsvare(String varenr) {
        jData jdata = new jData();
        try {
            jdata.query("select vareid  from varer where varer.VAREID='" + varenr
                    + "' and varer.STRUKTURVARE=0");
            if (!jdata.gotoFirst()) {
                return false;
            }
            jdata.query("select PARENTID from strukturvare where strukturvare.PARENTID='"
                    + varenr + "' and tvungen=1");
            if (!jdata.gotoFirst()) {
                return false;
            }
            return true;
        } finally {
            jdata.close();
        }
    }

    /**
     * Reads only the STRUKTURVARE flag on varer. It does not check whether any strukturvare rows
     * exist.
     */
    public static boolean isStrukturvare(String varenr) {
        jData jdata = new jData();
        try {
            jdata.query("select vareid  from varer where varer.VAREID='" + varenr
                    + "' and varer.STRUKTURVARE=1");
            if (!jdata.gotoFirst()) {
                return false;
            }
            return true;
        } finally {
            jdata.close();
        }
    }

    /**
     * Finner ut om Merchandise har lagerstyring.
     *
     * @param varenr Varenr
     * @return true hvis varen har lagerstyring
     */
    public static boolean isLagerstyring(String varenr) {
        // escapeSql doubles single quotes, so an id containing a quote is still looked up as a
        // literal value.
        jData jdata = new jData();
        try {
            jdata.query("select vareid from varer where vareid='" + StringEscapeUtils.escapeSql(varenr)
                    + "' and lagerstyring=1");
            if (!jdata.gotoFirst()) {
                return false;
            }
            return true;
        } finally {
            jdata.close();
        }
    }

    /**
     * Finner ut om Merchandise er passiv.
     *
     * @param varenr Varenr
     * @return true hvis varen er passiv
     */
    public static boolean isPassiv(String varenr) {
        // True when passivkode=1. Any other value, or an unknown merchandise, gives false.
        jData jdata = new jData();
        try {
            jdata.query("select vareid from varer where vareid='" + varenr
                    + "' and passivkode=1");
            if (!jdata.gotoFirst()) {
                return false;
            }
            return true;
        } finally {
            jdata.close();
        }
    }

    /**
     * Finner ut om Merchandise har serienr- styring.
     *
     * @param varenr Varenr
     * @return true hvis varen har serienr-styring
     */
    public static boolean isSerienrStyrt(String varenr) {
        // Escaped the same way as isBatch, so a null id becomes the text "null" and the result is
        // false.
        jData jdata = new jData();
        try {
            jdata.query("select vareid from varer where vareid='" + DbUtil.addEscapes(String.valueOf(varenr), false)
                    + "' and serienr=1");
            if (!jdata.gotoFirst()) {
                return false;
            }
            return true;
        } finally {
            jdata.close();
        }
    }

    /**
     * Finner ut om Merchandise har enhetsstyring.
     *
     * @param varenr Varenr
     * @return true hvis varen har enhetsstyring
     */
    public static boolean isEnhetsstyring(String varenr) {
        // Checks only the ENHETSSTYRING column on varer.
        jData jdata = new jData();
        try {
            jdata.query("select vareid from varer where vareid='" + varenr
                    + "' and ENHETSSTYRING=1");
            if (!jdata.gotoFirst()) {
                return false;
            }
            return true;
        } finally {
            jdata.close();
        }
    }

    /**
     * Sjekker om en vare har ekstra tekst på ordrelinje.
     *
     * @param varenr Varenummer
     * @return null hvis den ikke har eller navnet til teksten
     */
    public static String getExtraText(String varenr) {
        // Returns sokenavn only when SOKENAVN_ORDRELINJE=1. A merchandise without that flag and an
        // unknown merchandise both give null, so callers cannot tell the two cases apart.
        jData jdata = new jData();
        try {
            jdata.query(
                    "select sokenavn from varer where vareid='"
                    + varenr + "' and SOKENAVN_ORDRELINJE=1");
            if (!jdata.gotoFirst()) {
                return null;
            }
            return jdata.getPropertyString("sokenavn");
        } finally {
            jdata.close();
        }
    }

    /**
     * Henter varen sin avtalegruppe.
     *
     * @param varenr Varenummer
     * @return Null hvis den ikke finnes, ellers id-en til avtalegruppen
     */
    public static String getAvtalegruppe(String varenr) {
        // null means the merchandise was not found. For a found merchandise, the column value is
        // returned as read, empty or not.
        jData jdata = new jData();
        try {
            jdata.query(
                    "select KUNDE_HIERARKI_AVTALE_GRUPPE_ID from varer where vareid='"
                    + varenr + "'");
            if (!jdata.gotoFirst()) {
                return null;
            }
            return jdata.getPropertyString("KUNDE_HIERARKI_AVTALE_GRUPPE_ID");
        } finally {
            jdata.close();
        }
    }

    /**
     * Filters varelev by merchandise and supplier and returns the first object of the result, or
     * null when there is none. No ordering is set here, so if several rows match, which one comes
     * back depends on DBService.
     */
    public static varelevObject getVareLevForVare(String varenr, int leverandorid) {
        DBService s = new DBService(varelevObject.class);
        s.addPersistentWhere("vareid", varenr, "=");
        s.addPersistentWhere("leverandorid", leverandorid, "=");
        List result = s.getResult();
        if (result != null && !result.isEmpty()) {
            return (varelevObject) result.get(0);
        }
        return null;
    }

    /**
     * The model comes from createModel so that the service's defaults are applied before the six
     * fields are set. Any exception is printed and swallowed, so callers get no signal that the
     * save failed.
     */
    public static void generateVareLevForVare(int leverandorid, String vareid, String leverandorvarenr, String leverandorvarenavn, String valutaid, BigDecimal innkjopspris) {
        try {
            DatabaseService<varelevObject> supplierPriceDb = new DatabaseServiceImplementation<varelevObject>(varelevObject.class);
            varelevObject vo = supplierPriceDb.createModel();
            vo.setLeverandorid(leverandorid);
            vo.setVareid(vareid);
            vo.setLeverandorvarenr(leverandorvarenr);
            vo.setLeverandorvarenavn(leverandorvarenavn);
            vo.setValutaid(valutaid);
            vo.setInnkjopspris(innkjopspris);
            supplierPriceDb.saveModel(vo);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * The passed object is changed before the save. If saving fails, the exception is only printed
     * and the caller's object keeps the new supplier number and name anyway.
     */
    public static void updateVareLevForVare(varelevObject varelevObj, String leverandorvarenr, String leverandorvarenavn) {
        try {
            varelevObj.setLeverandorvarenr(leverandorvarenr);
            varelevObj.setLeverandorvarenavn(leverandorvarenavn);
            new DBService(varelevObject.class).lagre(varelevObj);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * hente with DATA_EQUAL always leaves a model in the service; a null dbkey on it means nothing
     * was found, and that case is mapped to null here.
     */
    public static varerObject getVare(String varenr) {
        DBService s = new DBService(varerObject.class);
        s.hente(ModelObject.DATA_EQUAL, varenr);
        if (((varerObject) s.getModel()).getDbkey() != null) {
            return (varerObject) s.getModel();
        }
        return null;
    }

    /**
     * Returns null for an unknown merchandise.
     */
    public static String getVarenavn(String varenr) {
        jData jdata = new jData();
        try {
            jdata.query("select varenavn from varer where vareid='" + varenr + "'");
            if (!jdata.gotoFirst()) {
                return null;
            }
            return jdata.getPropertyString("varenavn");
        } finally {
            jdata.close();
        }
    }

    /**
     * Returns the stored value at its own scale, unlike getBredde and getDybde. It returns null
     * only when the merchandise is missing; a null column is read through the NotNull getter.
     */
    public static BigDecimal getHoyde(String varenr) {
        jData jdata = new jData();
        try {
            jdata.query("select hoyde from varer where vareid='" + varenr + "'");
            if (!jdata.gotoFirst()) {
                return null;
            }
            return jdata.getPropertyBigDecimalNotNull("hoyde");
        } finally {
            jdata.close();
        }
    }

    /**
     * Rounded to three decimals with HALF_UP, so 1.2345 becomes 1.235.
     */
    public static BigDecimal getBredde(String varenr) {
        jData jdata = new jData();
        try {
            jdata.query("select bredde from varer where vareid='" + varenr + "'");
            if (!jdata.gotoFirst()) {
                return null;
            }
            return jdata.getPropertyBigDecimalNotNull("bredde").setScale(3, BigDecimal.ROUND_HALF_UP);
        } finally {
            jdata.close();
        }
    }

    /**
     * Same rounding as getBredde: 0.4005 becomes 0.401.
     */
    public static BigDecimal getDybde(String varenr) {
        jData jdata = new jData();
        try {
            jdata.query("select dybde from varer where vareid='" + varenr + "'");
            if (!jdata.gotoFirst()) {
                return null;
            }
            return jdata.getPropertyBigDecimalNotNull("dybde").setScale(3, BigDecimal.ROUND_HALF_UP);
        } finally {
            jdata.close();
        }
    }

    /**
     * The product is computed in SQL, and IFNULL turns it into 0 when any of the three is null.
     * Example: hoyde 2, bredde 0.5, dybde 0.1 gives 0.1, while a null dybde gives 0. The method
     * returns null only when the merchandise does not exist.
     */
    public static BigDecimal getVolumCalcVare(String varenr) {
        jData jdata = new jData();
        try {
            jdata.query(
                    "select IFNULL(HOYDE*BREDDE*DYBDE,0) as VOLUM_CALC from varer where vareid='" + varenr + "'");
            if (!jdata.gotoFirst()) {
                return null;
            }
            return jdata.getPropertyBigDecimalNotNull("VOLUM_CALC");
        } finally {
            jdata.close();
        }
    }

    /**
     * Reads the stored volum column, which is not necessarily equal to getVolumCalcVare's product
     * of the three dimensions.
     */
    public static BigDecimal getVolum(String varenr) {
        jData jdata = new jData();
        try {
            jdata.query(
                    "select volum from varer where vareid='" + varenr + "'");
            if (!jdata.gotoFirst()) {
                return null;
            }
            return jdata.getPropertyBigDecimalNotNull("volum");
        } finally {
            jdata.close();
        }
    }

    /**
     * Reloads the bundle if it is null, then looks up the code's decimal text as the key; code 14
     * uses key "14". If the bundle is still null it returns "ukjent - " plus the code. A missing
     * key makes ResourceBundle.getString throw MissingResourceException, which is caught and
     * yields "ukjent. - " plus the code.
     */
    public static String getVareBevegelseTxt(int i) {
        if (varebevegelser == null) {
            varebevegelser = getVarebevegelser();
        }
        try {
            if (varebevegelser != null) {
                String beveg = varebevegelser.getString("" + i);
                if (beveg == null) {
                    beveg = "ukjent";
                }
                return beveg;
            }
            return "ukjent - " + i;
        } catch (Exception e) {
            e.printStackTrace();
            return "ukjent. - " + i;
        }
    }

    /**
     * Fills the combo at fixed positions 0 to 19, and each label comes from the movement bundle.
     * Only a subset of the codes is offered; anbud, saldo, kjop and the package codes, among
     * others, are left out.
     */
    public static void addToCombo(zCombo z) {
        z.addUnit(getComboUnit(bevegtxtid_justering), 0);
        z.addUnit(getComboUnit(bevegtxtid_bestilt), 1);
        z.addUnit(getComboUnit(bevegtxtid_endring), 2);
        z.addUnit(getComboUnit(bevegtxtid_faktura), 3);
        z.addUnit(getComboUnit(bevegtxtid_e_handel), 4);
        z.addUnit(getComboUnit(bevegtxtid_internsalg), 5);
        z.addUnit(getComboUnit(bevegtxtid_internkjop), 6);
        z.addUnit(getComboUnit(bevegtxtid_overforing), 7);
        z.addUnit(getComboUnit(bevegtxtid_fastPrisordre), 8);
        z.addUnit(getComboUnit(bevegtxtid_brekkasje), 9);
        z.addUnit(getComboUnit(bevegtxtid_opptelling), 10);
        z.addUnit(getComboUnit(bevegtxtid_kreditnota), 11);
        z.addUnit(getComboUnit(bevegtxtid_svinn), 12);
        z.addUnit(getComboUnit(bevegtxtid_mottak), 13);
        z.addUnit(getComboUnit(bevegtxtid_innkjopsordre), 14);
        z.addUnit(getComboUnit(bevegtxtid_innkjop), 15);
        z.addUnit(getComboUnit(bevegtxtid_kreditnota), 16);
        z.addUnit(getComboUnit(bevegtxtid_varetelling), 17);
        z.addUnit(getComboUnit(bevegtxtid_prosjekt), 18);
        z.addUnit(getComboUnit(bevegtxtid_ordreproduksjon), 19);
    }

    /**
     * Checks four tables in turn, each only if the previous ones found nothing. Any row for the
     * merchandise in varebevegelse, linje, statlinje or varefifo makes the result false. Each
     * check loads the matching rows through getAll(false) and compares the count with zero.
     */
    public static boolean isVareDeletable(String varenr) {
        boolean kanSlette = true;

        DBService vbd = new DBService(varebevegelseObject.class);
        vbd.addWhere("VAREID", varenr, "=");
        if (vbd.getAll(false).getAntLinjer() > 0) {
            kanSlette = false;
        }

        if (kanSlette) {
            DBService ld = new DBService(linjeObject.class);
            ld.addWhere("VAREID", varenr, "=");
            if (ld.getAll(false).getAntLinjer() > 0) {
                kanSlette = false;
            }
        }

        if (kanSlette) {
            DBService sld = new DBService(statlinjeObject.class);
            sld.addWhere("VAREID", varenr, "=");
            if (sld.getAll(false).getAntLinjer() > 0) {
                kanSlette = false;
            }
        }

        if (kanSlette) {
            DBService vfd = new DBService(varefifoObject.class);
            vfd.addWhere("VAREID", varenr, "=");
            if (vfd.getAll(false).getAntLinjer() > 0) {
                kanSlette = false;
            }
        }
        return kanSlette;
    }

    /**
     * Copy all Leverandorpriser from one merchandise to another
     *
     * @param origVarenummer
     * @param vareNummer
     */
    public static void copyVarelev(String origVarenummer, String vareNummer) {
        // Reuses each loaded object as the copy. dbkey is set to null, which getVare treats as not
        // stored, varerlevid is set to 0, and then vareid and opprettetdato are set before the
        // save, so each supplier row is stored for the new number. The same service is used for
        // querying and saving.
        DBService varelevDB = new DBService(varelevObject.class);
        varelevDB.addPersistentWhere("vareid", origVarenummer, "=");
        ModelList varelevList = varelevDB.getAll(false);
        for (int i = 0; i < varelevList.getAntLinjer(); i++) {
            varelevObject varelev = (varelevObject) varelevList.getLinje(i);
            varelev.setDbkey(null);
            varelev.setVarerlevid(0);
            varelev.setVareid(vareNummer);
            varelev.setOpprettetdato(new Timestamp(new Date().getTime()));
            varelevDB.lagre(varelev);
        }
    }

    /**
     * Only dbkey is reset; this object has no id field cleared here. The warehouse and location
     * ids carry over unchanged.
     */
    public static void copyVareLokasjon(String origVarenummer, String vareNummer) {
        DBService varelokaDB = new DBService(varelokasjonObject.class);
        varelokaDB.addPersistentWhere("vareid", origVarenummer, "=");
        ModelList varelokaList = varelokaDB.getAll(false);
        for (int i = 0; i < varelokaList.getAntLinjer(); i++) {
            varelokasjonObject vareloka = (varelokasjonObject) varelokaList.getLinje(i);
            vareloka.setDbkey(null);
            vareloka.setVareid(vareNummer);
            varelokaDB.lagre(vareloka);
        }
    }

    /**
     * Copies the component rows where the source is PARENTID. Rows where the source merchandise
     * appears as a component of another merchandise are not copied.
     */
    public static void copyStrukturVare(String origVarenummer, String vareNummer) {
        DBService strukturDB = new DBService(strukturvareObject.class);
        strukturDB.addPersistentWhere("parentid", origVarenummer, "=");
        ModelList strukturList = strukturDB.getAll(false);
        for (int i = 0; i < strukturList.getAntLinjer(); i++) {
            strukturvareObject struktur = (strukturvareObject) strukturList.getLinje(i);
            struktur.setStrukturvareid(0);
            struktur.setDbkey(null);
            struktur.setParentid(vareNummer);
            strukturDB.lagre(struktur);
        }
    }

    /**
     * Each recipe is cloned instead of edited in place, because the original's produksjonid is
     * still needed to find its lines, hours and plants after the copy is saved. The new id is read
     * from the clone after lagre and used as the parent for the child copies. A reflection failure
     * ends the whole copy with a RuntimeException, and recipes copied before the failure stay
     * saved.
     */
    public static void copyProduksjonsoppskrifter(String origVarenummer, String vareNummer) {
        DBService<produksjonObject> produksjonDB = new DBService<produksjonObject>(produksjonObject.class);
        produksjonDB.addPersistentWhere("varenr", origVarenummer, "=");
        List<produksjonObject> produksjoner = produksjonDB.getResult();

        for (produksjonObject originalProduksjon : produksjoner) {
            try {
                produksjonObject nyProduksjon = (produksjonObject) BeanUtils.cloneBean(originalProduksjon);
                nyProduksjon.setDbkey(null);
                nyProduksjon.setProduksjonid(0);
                nyProduksjon.setVarenr(vareNummer);
                produksjonDB.lagre(nyProduksjon);

                copyProduksjonLinjer(originalProduksjon.getProduksjonid(), nyProduksjon.getProduksjonid());
                copyProduksjonTimer(originalProduksjon.getProduksjonid(), nyProduksjon.getProduksjonid());
                copyProduksjonAnlegg(originalProduksjon.getProduksjonid(), nyProduksjon.getProduksjonid());
            } catch (IllegalAccessException ex) {
                throw new RuntimeException("Kunne ikke kopiere produksjonsoppskrift for vare " + origVarenummer,
                        ex);
            } catch (InstantiationException ex) {
                throw new RuntimeException("Kunne ikke kopiere produksjonsoppskrift for vare " + origVarenummer,
                        ex);
            } catch (InvocationTargetException ex) {
                throw new RuntimeException("Kunne ikke kopiere produksjonsoppskrift for vare " + origVarenummer,
                        ex);
            } catch (NoSuchMethodException ex) {
                throw new RuntimeException("Kunne ikke kopiere produksjonsoppskrift for vare " + origVarenummer,
                        ex);
            }
        }
    }

    /**
     * One service runs the filtered query and a separate one saves the clones. Each clone gets
     * dbkey null, id 0 and the new produksjonid.
     */
    private static void copyProduksjonLinjer(int originalProduksjonid, int nyProduksjonid) throws IllegalAccessException, InstantiationException, InvocationTargetException, NoSuchMethodException {
        DBService<produksjonlinjeObject> produksjonlinjeQuery = new DBService<produksjonlinjeObject>(
                produksjonlinjeObject.class);
        produksjonlinjeQuery.addPersistentWhere("produksjonid", originalProduksjonid, "=");
        List<produksjonlinjeObject> produksjonlinjer = produksjonlinjeQuery.getResult();

        DBService<produksjonlinjeObject> produksjonlinjeDB = new DBService<produksjonlinjeObject>(
                produksjonlinjeObject.class);
        for (produksjonlinjeObject originalLinje : produksjonlinjer) {
            produksjonlinjeObject nyLinje = (produksjonlinjeObject) BeanUtils.cloneBean(originalLinje);
            nyLinje.setDbkey(null);
            nyLinje.setProdlinjeid(0);
            nyLinje.setProduksjonid(nyProduksjonid);
            produksjonlinjeDB.lagre(nyLinje);
        }
    }

    /**
     * Same pattern as copyProduksjonLinjer; the id cleared here is produksjonlonnsartid.
     */
    private static void copyProduksjonTimer(int originalProduksjonid, int nyProduksjonid) throws IllegalAccessException, InstantiationException, InvocationTargetException, NoSuchMethodException {
        DBService<produksjontimerObject> produksjontimerQuery = new DBService<produksjontimerObject>(
                produksjontimerObject.class);
        produksjontimerQuery.addPersistentWhere("produksjonid", originalProduksjonid, "=");
        List<produksjontimerObject> produksjontimer = produksjontimerQuery.getResult();

        DBService<produksjontimerObject> produksjontimerDB = new DBService<produksjontimerObject>(
                produksjontimerObject.class);
        for (produksjontimerObject originalTimer : produksjontimer) {
            produksjontimerObject nyTimer = (produksjontimerObject) BeanUtils.cloneBean(originalTimer);
            nyTimer.setDbkey(null);
            nyTimer.setProduksjonlonnsartid(0);
            nyTimer.setProduksjonid(nyProduksjonid);
            produksjontimerDB.lagre(nyTimer);
        }
    }

    /**
     * Same pattern again, clearing produksjonanleggid before pointing the clone at the new recipe.
     */
    private static void copyProduksjonAnlegg(int originalProduksjonid, int nyProduksjonid) throws IllegalAccessException, InstantiationException, InvocationTargetException, NoSuchMethodException {
        DBService<produksjonanleggObject> produksjonanleggQuery = new DBService<produksjonanleggObject>(
                produksjonanleggObject.class);
        produksjonanleggQuery.addPersistentWhere("produksjonid", originalProduksjonid, "=");
        List<produksjonanleggObject> produksjonanlegg = produksjonanleggQuery.getResult();

        DBService<produksjonanleggObject> produksjonanleggDB = new DBService<produksjonanleggObject>(
                produksjonanleggObject.class);
        for (produksjonanleggObject originalAnlegg : produksjonanlegg) {
            produksjonanleggObject nyttAnlegg = (produksjonanleggObject) BeanUtils.cloneBean(originalAnlegg);
            nyttAnlegg.setDbkey(null);
            nyttAnlegg.setProduksjonanleggid(0);
            nyttAnlegg.setProduksjonid(nyProduksjonid);
            produksjonanleggDB.lagre(nyttAnlegg);
        }
    }

    /**
     * Kopierer fastpriser for vareNummer fra gammel vare
     *
     * @param origVarenummer
     * @param vareNummer
     */
    public static void copyFastpriser(String origVarenummer, String vareNummer) {
        // Only rows with aktiv=1 are copied. Each copy is a fresh object holding just the
        // agreement id, the two dates, the new vareid and the price; any other field keeps the
        // fastprisObject default. The new rows are saved through the same service that ran the
        // filtered query.
        DBService<fastprisObject> dbS = new DBService<fastprisObject>(fastprisObject.class);
        dbS.addPersistentWhere("vareid", origVarenummer, "=");
        dbS.addPersistentWhere("aktiv", "1", "=");
        List<fastprisObject> result = dbS.getResult();
        for (fastprisObject p : result) {
            fastprisObject newFp = new fastprisObject();
            newFp.setFastprisavtaleid(p.getFastprisavtaleid());
            newFp.setFra_dato(p.getFra_dato());
            newFp.setTil_dato(p.getTil_dato());
            System.out.println(origVarenummer + " Kopierer fastpris til nytt varenummer : " + vareNummer
                    + "  pris  :" + p.getPris());
            newFp.setVareid(vareNummer); // TODO: Kan vi endre varenummer i gamle fastpriser?

            newFp.setPris(p.getPris());
            dbS.lagre(newFp);
        }
    }

    /**
     * Copy a Merchandise to a new number together with its suppliers,
     * locations, structures and production recipes.
     *
     * @param diag
     * @param view
     * @param vare
     * @param vareNummer
     */
    public static void copyMerchandise(ProgressWorker diag, formVarer view, varerObject vare, String vareNummer) {
        // Order: copy the bean, clear dbkey, set the new id, zero kostprisveidfifo and save; then
        // copy supplier rows, locations, structure rows and recipes; then reload the view.
        // BeanUtils.copyProperties takes the destination first. If it fails, the error is printed
        // and a partly filled object is saved anyway. Fixed prices are not copied in this
        // sequence. diag and view must not be null.
        String orgvarenr = vare.getVareid();
        // Opprette varen
        varerObject newMerchandise = new varerObject();
        try {
            BeanUtils.copyProperties(newMerchandise, vare);
        } catch (IllegalAccessException ex) {
            ex.printStackTrace();
        } catch (InvocationTargetException ex) {
            ex.printStackTrace();
        }
        newMerchandise.setDbkey(null);
        newMerchandise.setVareid(vareNummer);
        newMerchandise.setKostprisveidfifo(BigDecimal.ZERO);
        DBService db = new DBService(varerObject.class);
        db.lagre(newMerchandise);
        // Kopiere leverandører
        diag.setProgressText("Kopierer leverandør...");
        copyVarelev(orgvarenr, vareNummer);

        // Kopiere varelokasjon
        diag.setProgressText("Kopierer varelokasjon...");

        copyVareLokasjon(orgvarenr, vareNummer);

        // Kopiere strukturvarer
        diag.setProgressText("Kopierer strukturer...");
        copyStrukturVare(orgvarenr, vareNummer);

        diag.setProgressText("Kopierer produksjonsoppskrifter...");
        copyProduksjonsoppskrifter(orgvarenr, vareNummer);

        // Oppdatere view
        diag.setProgressText("Oppdaterer varebildet...");
        // Loads the new merchandise into the form. The structure panel's masterDBKey is cleared
        // before doUpdate so that it refreshes for the new merchandise.
        view.data.hente(4, newMerchandise.getVareid());
        view.strukturvare.masterDBKey = null;
        view.strukturvare.doUpdate();

    }

    /**
     * The join with leverandor leaves out varelev rows whose supplier has no leverandor row, and
     * distinct collapses repeated suppliers. The result is an empty list when there are none.
     */
    public static List<Integer> getSuppliers(String merchandiseId) {
        List<Integer> supplierIds = new ArrayList<Integer>();
        jData jdata = new jData();
        try {
            jdata.query("select distinct varelev.leverandorid as id from varelev, leverandor"
                    + " where varelev.leverandorid=leverandor.leverandorid and varelev.vareid='"
                    + merchandiseId + "'");
            if (jdata.gotoFirst()) {
                do {
                    supplierIds.add(jdata.getPropertyint("id"));
                } while (jdata.gotoNext());
            }
            return supplierIds;
        } finally {
            jdata.close();
        }
    }

    /**
     * Returns -1 for an unknown merchandise, whereas getLeverandorIdForVare reads the same column
     * but returns 0 in that case.
     */
    public static int getStandardSupplier(String merchandiseId) {
        jData jdata = new jData();
        try {
            jdata.query("select distinct varer.leverandorid from varer"
                    + " where varer.vareid ='" + merchandiseId + "'");
            if (!jdata.gotoFirst()) {
                return -1;
            }
            return jdata.getPropertyint("leverandorid");
        } finally {
            jdata.close();
        }
    }

    /**
     * Pairs the boxed code with its bundle text; when the bundle or key is missing, that text is
     * the "ukjent" fallback.
     */
    private static comboUnit getComboUnit(int i) {
        return new comboUnit(new Integer(i), getVareBevegelseTxt(i));
    }

    /**
     * An empty name returns false without touching the database, and a null name throws
     * NullPointerException. The first lokasjon with that exact name in the warehouse is reused,
     * otherwise a new one is created. A varelokasjon row is always added, with no check for an
     * existing link, so repeated calls create duplicates. Returns true otherwise.
     */
    public static boolean addNewLokasjonToVare(String varenr,
            String lokasjonnavn, int lagerid) {
        if (lokasjonnavn.length() == 0) {
            return false;
        }
        int lokasjon = 0;
        jData jdata = new jData();
        try {
            jdata.query("SELECT * FROM lokasjon where navn = '"
                    + StringEscapeUtils.escapeSql(lokasjonnavn) + "' and lagerid=" + lagerid);
            if (jdata.gotoFirst()) {
                lokasjon = jdata.getPropertyint("LOKASJONID");
            } else // Create new lokasjon on warehouse
            {
                lokasjon = createLokasjon(lokasjonnavn, lagerid);
            }
            addLokasjonToVare(varenr, lagerid, lokasjon);
        } finally {
            jdata.close();
        }
        return true;
    }

    /**
     * Returns the id found on the object after lagre, so this relies on the save filling in
     * lokasjonid.
     */
    private static int createLokasjon(String navn, int lager) {
        DBService d = new DBService(lokasjonObject.class);
        lokasjonObject l = new lokasjonObject();
        l.setNavn(navn);
        l.setLagerid(lager);
        d.lagre(l);
        return l.getLokasjonid();
    }

    /**
     * Stores one new varelokasjon row and does not check whether the same link is already there.
     */
    public static void addLokasjonToVare(String varenr, int lager,
            int lokasjonid) {
        DBService d = new DBService(varelokasjonObject.class);
        varelokasjonObject o = new varelokasjonObject();
        o.setLagerid(lager);
        o.setLokasjonid(lokasjonid);
        o.setVareid(varenr);
        d.lagre(o);
    }

    /**
     * Only order lines whose head has ordretypeid below 900 are affected. Turning stock control on
     * sets linje.lagerstyring=1 and antalllevert=0 on them. Turning it off sets lagerstyring=0,
     * makes antalllevert equal to antallbestilt, empties the FIFO and deletes every varelokasjon
     * row of the merchandise. The varerObject is not saved here. A merchandise without vareid only
     * gets a console message.
     */
    public static void setLagerstyring(boolean lagerStyrt, varerObject vare) {
        if (vare.getVareid() == null) {
            System.out.println("Har ikke varenr!!");
            return;
        }
        String vareid = vare.getVareid();
        if (lagerStyrt) {
            jData jdata = new jData();
            try {
                jdata.query(
                        "SELECT count(linje.linjeid) as ant FROM linje,hode where linje.hodeid=hode.hodeid and vareid= '"
                        + vareid + "' and hode.ordretypeid < " + 900);
                if (jdata.gotoFirst()) {
                    int antall = jdata.getPropertyint("ant");
                    // The update runs only when at least one qualifying line exists; a count of 0
                    // skips it.
                    if (antall != 0) {
                        // Den er ikke null. Oppdaterer alle linjer med dette her.
                        jdata.queryUpdateInt(
                                " UPDATE linje,hode SET linje.lagerstyring=1, linje.antalllevert=0 where linje.hodeid=hode.hodeid and vareid= '"
                                + vareid + "' and hode.ordretypeid < " + 900);
                    }
                } else {
                    vare.setLagerstyring(false);
                }
            } finally {
                jdata.close();
            }
        } else {
            jData jdata = new jData();
            try {
                jdata.query(
                        "SELECT count(linje.linjeid) as ant FROM linje,hode where linje.hodeid=hode.hodeid and vareid= '"
                        + vareid + "' and hode.ordretypeid < " + 900);
                if (jdata.gotoFirst()) {
                    int antall = jdata.getPropertyint("ant");
                    if (antall != 0) {
                        // Den er ikke null. Oppdaterer alle linjer med dette her.
                        jdata.queryUpdateInt(
                                " UPDATE linje,hode SET linje.lagerstyring=0, linje.antalllevert=linje.antallbestilt where linje.hodeid=hode.hodeid and vareid= '"
                                + vareid + "' and hode.ordretypeid < " + 900);
                    }
                    // Unlike the line update, emptying the FIFO and deleting locations run even
                    // when the count is 0.
                    fifoUtils.emtyFifo(vareid);
                    jdata.queryUpdateInt("DELETE FROM varelokasjon WHERE vareid = '" + vareid + "'");
                } else {
                    vare.setLagerstyring(true);
                }
            } finally {
                jdata.close();
            }
        }

    }

    /**
     * Both values pass through escapeSql. doUpdate hides any failure, so a failed rename goes
     * unnoticed by the caller.
     */
    public static void changeVarenavn(String varenr, String navn) {
        jData jdata = new jData();
        try {
            doUpdate(jdata, "update varer set VARENAVN = '" + StringEscapeUtils.escapeSql(navn) + "' where VAREID = '" + StringEscapeUtils.escapeSql(varenr) + "'");
        } finally {
            jdata.close();
        }
    }

    /**
     * Endre alle koblinger ved å flytte Merchandise fra oldId til newId
     *
     * @param oldId
     * @param newId
     * @return
     */
    public static int changeVarenr(String oldId, String newId) {
        // Rewrites the id in varer and in each referencing column listed, including abo's two
        // columns, firma's settings columns and both strukturvare columns. The return value is the
        // sum of affected rows. Each statement goes through doUpdate, so a failing table adds 0
        // and the remaining updates still run. Example: three order lines and one EAN plus the
        // varer row give 5.
        jData jdata = new jData();
        int i = 0;
        try {
            i += doUpdate(jdata, "update varer set VAREID = '" + newId + "' where VAREID = '" + oldId + "'");
            i += doUpdate(jdata, "update abo set VAREID2 = '" + newId + "' where VAREID2 = '" + oldId + "'");
            i += doUpdate(jdata, "update abo set VAREID = '" + newId + "' where VAREID = '" + oldId + "'");
            i += doUpdate(jdata, "update abovarer set VAREID = '" + newId + "' where VAREID = '" + oldId + "'");
            i += doUpdate(jdata, "update ean set VAREID = '" + newId + "' where VAREID = '" + oldId + "'");
            i += doUpdate(jdata, "update firma set DELFAKTURAVAREID = '" + newId + "' where DELFAKTURAVAREID = '" + oldId + "'");
            i += doUpdate(jdata, "update firma set FASTPRISVAREID = '" + newId + "' where FASTPRISVAREID = '" + oldId + "'");
            i += doUpdate(jdata, "update firma set TIMEVARENR = '" + newId + "' where TIMEVARENR = '" + oldId + "'");
            i += doUpdate(jdata, "update innkjopstatlinje set VAREID = '" + newId + "' where VAREID = '" + oldId + "'");
            i += doUpdate(jdata, "update linje set VAREID = '" + newId + "' where VAREID = '" + oldId + "'");
            i += doUpdate(jdata, "update priser set VAREID = '" + newId + "' where VAREID = '" + oldId + "'");
            i += doUpdate(jdata, "update salgspris set VAREID = '" + newId + "' where VAREID = '" + oldId + "'");
            i += doUpdate(jdata, "update serienrhistorikk set VAREID = '" + newId + "' where VAREID = '" + oldId + "'");
            i += doUpdate(jdata, "update statlinje set VAREID = '" + newId + "' where VAREID = '" + oldId + "'");
            i += doUpdate(jdata, "update strukturvare set VAREID = '" + newId + "' where VAREID = '" + oldId + "'");
            i += doUpdate(jdata, "update strukturvare set PARENTID = '" + newId + "' where PARENTID = '" + oldId + "'");
            i += doUpdate(jdata, "update varebevegelse set VAREID = '" + newId + "' where VAREID = '" + oldId + "'");
            i += doUpdate(jdata, "update varefifo set VAREID = '" + newId + "' where VAREID = '" + oldId + "'");
            i += doUpdate(jdata, "update varejustering set VAREID = '" + newId + "' where VAREID = '" + oldId + "'");
            i += doUpdate(jdata, "update varelev set VAREID = '" + newId + "' where VAREID = '" + oldId + "'");
            i += doUpdate(jdata, "update varelokasjon set VAREID = '" + newId + "' where VAREID = '" + oldId + "'");
            i += doUpdate(jdata, "update v_enhet set VAREID = '" + newId + "' where VAREID = '" + oldId + "'");
            i += doUpdate(jdata, "update trelast_pakke set VAREID = '" + newId + "' where VAREID = '" + oldId + "'");
            i += doUpdate(jdata, "update nobb_varer set VAREID = '" + newId + "' where VAREID = '" + oldId + "'");
            i += doUpdate(jdata, "update varefifohistorikk set VAREID = '" + newId + "' where VAREID = '" + oldId + "'");
            i += doUpdate(jdata, "update fastpris set VAREID = '" + newId + "' where VAREID = '" + oldId + "'");
            i += doUpdate(jdata, "update varer_bestilling set VAREID = '" + newId + "' where VAREID = '" + oldId + "'");

            i += doUpdate(jdata, "update produksjon set VARENR = '" + newId + "' where VARENR = '" + oldId + "'");
            i += doUpdate(jdata, "update produksjonlinje set VAREID = '" + newId + "' where VAREID = '" + oldId + "'");

            try {
                // Attachments are matched on ID only where REGISTER='varer'. Failures here and in
                // the image move are printed and skipped, and the count so far is still returned.
                i += doUpdate(jdata, "update vedlegg set ID = '" + newId + "' where ID = '" + oldId + "' and REGISTER='varer'");

                // Image
                if (MerchandiseImageUtil.isMerchandiseImageSet(oldId)) {
                    // The image and its thumbnail are moved by changing their CMS paths from the
                    // old id to the new id and saving both nodes. The thumbnail node is fetched
                    // without a null check.
                    rep_nodeObject image = CmsDbTools.getNodeByPath("/merchandiseimages/" + oldId + ".png");
                    image.setPath("/merchandiseimages/" + newId + ".png");
                    EntityService.save(image);

                    rep_nodeObject thumb = CmsDbTools.getNodeByPath("/merchandiseimages/thumbnails/" + oldId + ".png");
                    thumb.setPath("/merchandiseimages/thumbnails/" + newId + ".png");
                    EntityService.save(thumb);
                }
            } catch (Exception e) {
                e.printStackTrace();
                System.err.println("Feiler på flytte vedlegg bilde ved endring av varenummer");
            }

        } finally {
            jdata.close();
        }
        return i;
    }

    /**
     * Any exception becomes 0, so a caller cannot tell a failed statement from one that matched no
     * rows.
     */
    private static int doUpdate(jData d, String sql) {
        try {
            return d.queryUpdateInt(sql);
        } catch (Exception e) {
            return 0;
        }

    }

    /**
     * Returns the VAREID of the first v_enhet row with this GTIN_NR, or null when there is none.
     */
    public static String getVarenrFromGTIN(String GTIN) {
        jData jdata = new jData();
        try {
            jdata.query("SELECT VAREID FROM v_enhet where GTIN_NR='" + GTIN + "'");
            if (!jdata.gotoFirst()) {
                return null;
            }
            return jdata.getPropertyString("VAREID");
        } finally {
            jdata.close();
        }
    }

    /**
     * Matching ignores case through UPPER on both sides. A null argument becomes the text "null"
     * through String.valueOf and then finds nothing unless such an EAN exists.
     */
    public static String getVarenrFromEan(Object Ean) {
        jData jdata = new jData();
        try {
            jdata.query("SELECT vareid FROM ean where UPPER(eanid) =UPPER('" + DbUtil.addEscapes(String.valueOf(Ean), false) + "')");
            if (!jdata.gotoFirst()) {
                return null;
            }
            return jdata.getPropertyString("VAREID");

        } finally {
            jdata.close();
        }
    }

    // Søker først på eksakt EAN, deretter på EAN-er som slutter med verdien.
    public static String getVarenrFromEanSpesial(String Ean) {
        // The suffix search runs only for values longer than three characters, so "123" with no
        // exact match gives null. Example: "12345" with no exact match finds a row such as
        // "0000012345". When several EANs share the suffix, whichever row comes first is returned.
        jData jdata = new jData();
        try {
            jdata.query("SELECT vareid FROM ean where UPPER(eanid) =UPPER('" + StringEscapeUtils.escapeSql(Ean) + "')");
            if (jdata.gotoFirst()) {
                return jdata.getPropertyString("VAREID");
            } else {
                if (Ean.length() <= 3) {
                    return null;
                }
                jdata.query("SELECT vareid FROM ean where UPPER(eanid) like ('%" + StringEscapeUtils.escapeSql(Ean.toUpperCase()) + "')");
                System.out.println("prøver på nytt med %% " + Ean);
                if (!jdata.gotoFirst()) {
                    return null;
                }
                return jdata.getPropertyString("VAREID");
            }

        } finally {
            jdata.close();
        }
    }

    /**
     * Same query as getMerchandiseNumberFromNobbNr, but it returns null instead of throwing when
     * nothing matches.
     */
    public static String getVarenrFromNobb(String nobbnr) {
        jData jdata = new jData();
        try {
            jdata.query("SELECT vareid FROM varer where nobbnr ='" + nobbnr + "'");
            if (!jdata.gotoFirst()) {
                return null;
            }
            return jdata.getPropertyString("VAREID");
        } finally {
            jdata.close();
        }
    }

    /**
     * Henter mva kode id for vare
     *
     * @param varenr
     * @return
     */
    public static int getMvaKode(String varenr) {
        // Returns 0 both for an unknown merchandise and for whatever getPropertyint gives on an
        // empty column.
        jData jdata = new jData();
        try {
            jdata.query("SELECT MVAKODEID FROM varer where vareid='" + varenr + "'");
            if (!jdata.gotoFirst()) {
                return 0;
            }
            int id = jdata.getPropertyint("MVAKODEID");
            return id;
        } finally {
            jdata.close();
        }
    }

    /**
     * Henter mva prosenten for vare
     *
     * @param varenr
     * @return
     */
    public static BigDecimal getMvaprosent(String varenr) {
        // ZERO covers both an unknown merchandise and an MVAKODEID with no matching mvakode row,
        // since the join then yields nothing.
        jData jdata = new jData();
        try {
            jdata.query("SELECT mvakode.prosent as mvaprosent FROM mvakode,varer where mvakode.mvakodeid=varer.MVAKODEID and varer.vareid='" + varenr + "'");
            if (jdata.gotoFirst()) {
                return jdata.getPropertyBigDecimalNotNull("mvaprosent");
            }
        } finally {
            jdata.close();
        }
        return BigDecimal.ZERO;
    }

    /**
     * Get Merchandise ID from Supplier Merchandise ID
     *
     * @param supplierMerchandiseId
     * @return
     */
    public static String getMerchandiseIDFromSupplierMerchandiseID(String supplierMerchandiseId, int supplierId) throws NotFoundException {
        // limit 1 picks one row when a supplier uses the same number for several merchandise. An
        // empty result throws NotFoundException with no message.
        jData sql = new jData();
        try {
            sql.query("SELECT VAREID from varelev where LEVERANDORVARENR='" + supplierMerchandiseId + "' and LEVERANDORID = " + supplierId + " limit 1");

            if (!sql.gotoFirst()) {
                throw new NotFoundException();
            } else {
                return sql.getPropertyString("VAREID");
            }
        } finally {
            sql.close();
        }
    }

    /**
     *
     * Henter vareid fra varelev fra levvarenr og for en leverandør
     *
     * @param levvarenr
     */
    public static String getVarenrFromVarelev(String levvarenr, int leverandornummer) {
        // The supplier number is trimmed first. A null value is concatenated as the text "null".
        jData jdata = new jData();
        if (levvarenr != null) {
            levvarenr = levvarenr.trim();
        }
        try {
            jdata.query("SELECT vareid from varelev where leverandorvarenr='" + levvarenr + "' and leverandorid=" + leverandornummer);

            if (!jdata.gotoFirst()) {
                return null;
            }
            return jdata.getPropertyString("VAREID");
        } finally {
            jdata.close();
        }
    }

    /**
     *
     * Henter vareid fra varelev fra levvarenr
     *
     * @param levvarenr
     */
    public static String getVarenrFromVarelev(String levvarenr) {
        // Matches the supplier number across every supplier and returns the first hit, or null.
        jData jdata = new jData();
        if (levvarenr != null) {
            levvarenr = levvarenr.trim();
        }
        try {
            jdata.query("SELECT vareid from varelev where leverandorvarenr='" + levvarenr + "'");
            if (!jdata.gotoFirst()) {
                return null;
            }
            return jdata.getPropertyString("VAREID");
        } finally {
            jdata.close();
        }
    }

    /**
     *
     * Get a list of vareids of Merchandises that have a certain series number
     *
     * @param seriesNumber
     * @return
     */
    public static String[] getMerchandiseWithSeries(String seriesNumber) {
        // Distinct VAREIDs from the serial-number history, so a merchandise that has ever carried
        // the number is included. Returns an empty array when none match.
        List<String> merchandise = new ArrayList<String>();
        jData jdata = new jData();
        try {
            String sql = "select distinct VAREID from serienrhistorikk"
                    + " where"
                    + " SERIENR = '" + seriesNumber + "'";
            jdata.query(sql);
            if (jdata.gotoFirst()) {
                do {
                    merchandise.add(jdata.getPropertyString("VAREID"));
                } while (jdata.gotoNext());
            }
        } finally {
            jdata.close();
        }

        return merchandise.toArray(new String[merchandise.size()]);

    }

    /**
     * Slett alle alternative varer til en vare. Selve varen slettes ikke, bare
     * koblingene i varer_alt.
     *
     * @param mainVare
     */
    public static void deleteAllAlernativeVarer(String mainVare) {
        // Deletes links in both directions: rows where the merchandise is the main one and rows
        // where it is the alternate. Only the given merchandise's endret dato is touched, not that
        // of the other side.
        jData jdata = new jData();
        try {
            jdata.queryUpdateIntNoWarning("DELETE FROM varer_alt WHERE (VAREID='" + mainVare + "')");
            jdata.queryUpdateIntNoWarning("DELETE FROM varer_alt WHERE (VAREIDALT='" + mainVare + "')");
        } finally {
            jdata.close();
        }
        EntityService.updateEndretDato(varerObject.class, mainVare);

    }

    /**
     * Slett alternativ vare. Selve varen slettes ikke, bare koblingen i
     * varer_alt.
     *
     * @param mainVare
     * @param relatedVare
     */
    public static void deleteAlernativeVare(String mainVare, String relatedVare) {
        // Removes only the main-to-related row; a reverse link stored separately stays.
        jData jdata = new jData();
        try {
            jdata.queryUpdateIntNoWarning("DELETE FROM varer_alt WHERE (VAREID='" + mainVare + "') " +
                    " AND (VAREIDALT='" + relatedVare + "') ");
        } finally {
            jdata.close();
        }
        EntityService.updateEndretDato(varerObject.class, mainVare);
    }

    /**
     * Finner ut om vare som skal kobles til finnes fra før?
     *
     * @param mainVare
     * @param relatedVare
     * @return
     */
    public static boolean doAlternativVareExist(String mainVare, String relatedVare) {
        // Checks one direction only, matching addAlternateMerchandise's insert.
        jData jdata = new jData();
        try {
            jdata.query("select distinct vareid  from varer_alt where  VAREID = '" + mainVare + "' and VAREIDALT = '" + relatedVare + "'");
            if (!jdata.gotoFirst()) {
                return false;
            }
            return true;
        } finally {
            jdata.close();
        }
    }

    /**
     * Finner antall varer som er koblet til en vareid
     *
     * @param varenr
     * @return
     */
    public static int doHaveAlternativVare(String varenr) {
        // count(*) always returns one row, so the 0 branch is reached only if the query itself
        // produces no row. Only links where the merchandise is the main side are counted.
        jData jdata = new jData();
        try {
            jdata.query("select distinct count(*) as ant from varer_alt where VAREID = '" + varenr + "'");
            if (!jdata.gotoFirst()) {
                return 0;
            }
            return jdata.getPropertyint("ant");
        } finally {
            jdata.close();
        }

    }

    /**
     *
     * @param vnr
     * @param levvarenr
     * @param ean
     * @return
     * @throws NotFoundException
     */
    public static String getVareid(String vnr, String levvarenr, String ean, String nobb) throws NotFoundException {
        // Tries sources in this order: vnr as an id (levvarenr stands in when vnr is null), NOBB
        // on varer, GTIN on v_enhet, supplier number in varelev for any supplier, and finally the
        // ean table. Each candidate must pass doItemExist, so a stale reference in another table
        // is skipped and the next source is tried. Example: vnr null, levvarenr "X9" not an id and
        // no NOBB or EAN given, so the varelev row for "X9" is used. If nothing matches,
        // NotFoundException is thrown.
        if (vnr == null) {
            vnr = levvarenr;
        }
        if (vnr != null) {
            if (vnr.length() != 0 && doItemExist(vnr.trim())) {
                return vnr;
            }
        }

        if (nobb != null) {
            if (nobb.length() != 0) {
                String v = getVarenrFromNobb(nobb.trim());
                if (v != null) {
                    if (doItemExist(v)) {
                        return v;
                    }
                }
            }
        }

        if (ean != null) {
            if (ean.length() != 0) {
                String v = getVarenrFromGTIN(ean.trim());
                if (v != null) {
                    if (doItemExist(v)) {
                        return v;
                    }
                }
            }
        }
        //2. Finn gjennom varelev
        if (levvarenr != null) {
            // Searches all suppliers, since this overload gets no supplier number.
            if (levvarenr.length() != 0) {
                String v = getVarenrFromVarelev(levvarenr.trim());
                if (v != null) {
                    if (doItemExist(v)) {
                        return v;
                    }
                }
            }
        }
        if (ean != null) {
            if (ean.length() != 0) {
                // EAN is tried last and case-insensitively, after the GTIN search on v_enhet with
                // the same value.
                String v = getVarenrFromEan(ean.trim());
                if (v != null) {
                    if (doItemExist(v)) {
                        return v;
                    }
                }
            }
        }
        throw new NotFoundException("Fant ikke vare");
    }

    /**
     *
     * @param vnr
     * @param levvarenr
     * @param ean
     * @return
     * @throws NotFoundException
     */
    public static String getVareid(String vnr, String levvarenr, int leverandornummer, String ean, String nobb) throws NotFoundException {
        // Same order as the four-argument overload, with one extra step before the any-supplier
        // search: when leverandornummer is positive, the supplier-specific varelev lookup runs
        // first.
        if (vnr == null) {
            vnr = levvarenr;
        }
        if (vnr != null) {
            if (vnr.length() != 0 && doItemExist(vnr.trim())) {
                return vnr;
            }
        }

        if (nobb != null) {
            if (nobb.length() != 0) {
                String v = getVarenrFromNobb(nobb.trim());
                if (v != null) {
                    if (doItemExist(v)) {
                        return v;
                    }
                }
            }
        }

        if (ean != null) {
            if (ean.length() != 0) {
                String v = getVarenrFromGTIN(ean.trim());
                if (v != null) {
                    if (doItemExist(v)) {
                        return v;
                    }
                }
            }
        }

        //2. Finn gjennom varelev
        if (levvarenr != null && levvarenr.length() != 0 && leverandornummer > 0) {
            // A NotFoundException or any other failure here is swallowed, so the search moves on
            // to the any-supplier lookup.
            try {
                String v = getMerchandiseIDFromSupplierMerchandiseID(levvarenr.trim(), leverandornummer);
                if (v != null) {
                    if (doItemExist(v)) {
                        return v;
                    }

                }
            } catch (Exception ex) {
                // no items found...
            }
        }
        if (levvarenr != null) {
            if (levvarenr.length() != 0) {
                String v = getVarenrFromVarelev(levvarenr.trim());
                if (v != null) {
                    if (doItemExist(v)) {
                        return v;
                    }
                }
            }
        }
        if (ean != null) {
            if (ean.length() != 0) {
                String v = getVarenrFromEan(ean.trim());
                if (v != null) {
                    if (doItemExist(v)) {
                        return v;
                    }
                }
            }
        }
        throw new NotFoundException("Fant ikke vare");
    }

    /**
     * Only delegates to vareExist.
     */
    public static boolean doItemExist(String vnr) {
        return vareExist(vnr);
    }

    /**
     * Calling gotoFirst a second time on the found row returns true again, so the else branch
     * returns true.
     */
    public static boolean vareExist(String vnr) {
        jData jdata = new jData();
        try {
            jdata.query("select vareid from varer where vareid='" + vnr + "'");
            if (!jdata.gotoFirst()) {
                return false;
            } else {
                return jdata.gotoFirst();
            }
        } finally {
            jdata.close();
        }
    }

    /**
     * Prefix match on the name, sorted by name and capped at 10. Only names are returned, and the
     * array is empty when nothing matches.
     */
    public static String[] getListOfVarer(String varenavn) {
        jData jdata = new jData();
        String[] retur = {};
        try {
            jdata.query("select vareid, varenavn from varer where varenavn like'" + StringEscapeUtils.escapeSql(varenavn) + "%' order by varenavn limit 10");
            if (jdata.gotoFirst()) {
                List l = new ArrayList();
                do {
                    l.add(jdata.getPropertyString("varenavn"));
                } while (jdata.gotoNext());
                retur = new String[l.size()];
                for (int i = 0; i < l.size(); i++) {
                    retur[i] = l.get(i).toString();
                }
            }
        } finally {
            jdata.close();
        }
        return retur;
    }

    /**
     * An inner, non-static class, so an instance needs an enclosing vareUtil object. The
     * constructor is package-private. toString returns varenavn, so anything that renders the
     * object through toString shows the name.
     */
    public class SimpleVnavn {

        private String varenavn;
        private String varenr;

        SimpleVnavn(String navn, String nr) {
            varenavn = navn;
            varenr = nr;
        }

        public void setVarenavn(String varenavn) {
            this.varenavn = varenavn;
        }

        public void setVarenr(String varenr) {
            this.varenr = varenr;
        }

        public String getVarenavn() {
            return varenavn;
        }

        public String getVarenr() {
            return varenr;
        }

        @Override
        public String toString() {
            return varenavn;
        }
    }

    /**
     * Sjekker om varen er endret i databasen siden den ble hentet.
     *
     * @param v
     */
    public static boolean isVareChangedInb(varerObject v) throws SQLException {
        // A merchandise not yet stored returns false. Otherwise it looks for a row with the same
        // vareid and the same endretdato as the loaded object; no row means the stored date
        // differs or the row is gone, and the method reports a change. A null endretdato on the
        // object never matches under SQL comparison rules, so it is always reported as changed.
        if (v.getDbkey() == null) {
            return false;
        }
        boolean ischange = false;
        String sq = "select vareid from varer where vareid=? and endretdato=?";
        ZPreparedStatement pstmt = new ZPreparedStatement(sq);
        pstmt.setString(1, v.getVareid());
        pstmt.setTimestamp(2, v.getEndretdato());
        pstmt.execute();
        ResultSet r = pstmt.getResultSet();
        if (!r.first()) {
            ischange = true;
        }
        return ischange;
    }

    /**
     * Returns INNKJOPSPRIS, not kostpris, and only when BRUKFIFOKOST=2. An unknown merchandise and
     * one without that setting both give ZERO.
     */
    public static BigDecimal getStdKostprisForVare(String vareid) {
        jData jdata = new jData();
        try {
            jdata.query("select varer.INNKJOPSPRIS as stdpris from varer where varer.BRUKFIFOKOST=2 and varer.VAREID = '" + vareid + "'");
            if (jdata.gotoFirst()) {
                return jdata.getPropertyBigDecimal("stdpris");
            } else {
                return BigDecimal.ZERO;
            }
        } finally {
            jdata.close();
        }
    }

    /**
     * The id comes from getKontokodeIdForVare; returns null when hente finds no stored kontokode
     * for it.
     */
    public static kontokodeObject getKontokodeObjectForVare(String vareid) {
        String id = getKontokodeIdForVare(vareid);
        DBService s = new DBService(kontokodeObject.class);
        s.hente(ModelObject.DATA_EQUAL, id);
        if (((kontokodeObject) s.getModel()).getDbkey() == null) {
            return null;
        }
        return (kontokodeObject) s.getModel();
    }

    /**
     * Same lookup as getKontokodeObjectForVare, but keyed directly by the kontokode id.
     */
    public static kontokodeObject getKontokode(String kontokode) {
        DBService s = new DBService(kontokodeObject.class);
        s.hente(ModelObject.DATA_EQUAL, kontokode);
        if (((kontokodeObject) s.getModel()).getDbkey() == null) {
            return null;
        }
        return (kontokodeObject) s.getModel();
    }

    /**
     * Returns an empty string for an unknown merchandise and the column value otherwise.
     */
    private static String getKontokodeIdForVare(String vareid) {
        jData jdata = new jData();
        try {
            jdata.query("select kontokodeid from varer where vareid = '" + DbUtil.addEscapes(String.valueOf(vareid), false) + "'");
            if (!jdata.gotoFirst()) {
                return "";
            }
            return jdata.getPropertyString("kontokodeid");
        } finally {
            jdata.close();
        }
    }

    /**
     * ZERO for an unknown merchandise. The NotNull getter is used for an existing row.
     */
    public static BigDecimal getVeiledendePris(String vareId) {
        jData jdata = new jData();
        try {
            jdata.query("select SALGSPRIS from varer where vareid='" + vareId + "'");
            if (jdata.gotoFirst()) {
                return jdata.getPropertyBigDecimalNotNull("SALGSPRIS");
            }
        } finally {
            jdata.close();
        }
        return BigDecimal.ZERO;
    }

    /**
     * Returns 0 for an unknown merchandise; compare getStandardSupplier, which returns -1 there.
     */
    public static int getLeverandorIdForVare(String vareId) {
        jData jdata = new jData();
        try {
            jdata.query("select leverandorid from varer where vareid='" + vareId + "'");
            if (!jdata.gotoFirst()) {
                return 0;
            }
            return jdata.getPropertyint("leverandorid");
        } finally {
            jdata.close();
        }
    }

    /**
     * Looks at the first enhet row with this id. A null or empty EHF_CODE becomes null, so callers
     * only get a non-empty code.
     */
    public static String getEhfEnhet(String enhetid) {
        jData jdata = new jData();
        try {
            jdata.query("select enhet.EHF_CODE from enhet where enhet.ENHETID='" + enhetid + "' LIMIT 1");
            if (!jdata.gotoFirst()) {
                return null;
            }
            String code = jdata.getPropertyString("EHF_CODE");
            if (code == null || code.length() == 0) {
                return null;

            } else {
                return jdata.getPropertyString("EHF_CODE");
            }
        } finally {
            jdata.close();
        }
    }

    /**
     * A null id or unknown merchandise gives null before the NOBB query runs, which costs a
     * separate existence query.
     */
    public static String getNobbNr(String vareId) {
        if (vareId != null) {
            if (doItemExist(vareId)) {
                jData jdata = new jData();
                try {
                    jdata.query("SELECT DISTINCT NOBBNR FROM varer WHERE VAREID = '" + vareId + "' LIMIT 1");
                    if (!jdata.gotoFirst()) {
                        return null;
                    }
                    return jdata.getPropertyString("NOBBNR");
                } finally {
                    jdata.close();
                }
            } else {
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * Returns the GTIN of one specific unit of the merchandise, or null when the merchandise or
     * that unit row is missing.
     */
    public static String getGTIN(String vareId, String enhet) {
        if (vareId != null) {
            if (doItemExist(vareId)) {
                jData jdata = new jData();
                try {
                    jdata.query("select GTIN_NR from v_enhet where vareid='" + vareId + "' and v_enhet.ENHETID='" + enhet + "'");
                    if (!jdata.gotoFirst()) {
                        return null;
                    }
                    return (String) jdata.getProperty("GTIN_NR");
                } finally {
                    jdata.close();
                }
            } else {
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * ORDER BY STANDARD DESC puts a standard EAN first when there is one; otherwise an arbitrary
     * EAN of the merchandise is returned.
     */
    public static String getEanID(String vareId) {
        if (vareId != null) {
            if (doItemExist(vareId)) {
                jData jdata = new jData();
                try {
                    jdata.query("SELECT DISTINCT EANID FROM ean WHERE VAREID = '" + vareId + "' ORDER BY STANDARD DESC LIMIT 1");
                    if (!jdata.gotoFirst()) {
                        return null;
                    }
                    return (String) jdata.getProperty("EANID");
                } finally {
                    jdata.close();
                }
            } else {
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * Standard EANs come first. A null or unknown id gives an empty list, never null.
     */
    public static List<String> getEanIDs(String vareId) {
        List<String> al = new ArrayList<String>();
        if (vareId != null) {
            if (doItemExist(vareId)) {
                jData jdata = new jData();
                try {
                    jdata.query("SELECT EANID FROM ean WHERE VAREID = '" + vareId + "' ORDER BY STANDARD DESC");
                    if (jdata.gotoFirst()) {
                        do {
                            al.add(jdata.getPropertyString("EANID"));
                        } while (jdata.gotoNext());
                    }
                } finally {
                    jdata.close();
                }
                return al;
            } else {
                return al;
            }
        } else {
            return al;
        }
    }

    /**
     * The name is read by column position 1 rather than by name. null means no such group.
     */
    public static String getVaregruppeNavn(int varegruppeId) {
        jData sql = new jData();
        try {
            sql.query("SELECT NAVN FROM varegruppe WHERE VAREGRUPPEID = " + varegruppeId);
            if (!sql.gotoFirst()) {
                return null;
            }

            return sql.getPropertyString(1);
        } finally {
            sql.close();
        }
    }

    /**
     * Margin in percent: (salg − kost) × 100 / salg with 8 decimals, HALF_DOWN. Example: kost 60,
     * salg 100 gives 40.00000000; kost 120, salg 100 gives -20. A salgspris of zero or below
     * returns ZERO, which avoids division by zero. Neither argument may be null.
     */
    public static BigDecimal calculateDG(BigDecimal kostpris,
            BigDecimal salgspris) {
        if (salgspris.compareTo(BigDecimal.ZERO) == 1) {
            return (salgspris.subtract(kostpris)).multiply(new BigDecimal("100")).divide(
                    salgspris, 8, BigDecimal.ROUND_HALF_DOWN);
        } else {
            return BigDecimal.ZERO;
        }
    }

    /**
     * Same formula without the × 100: kost 60, salg 100 gives 0.40000000, the fraction form of
     * calculateDG's 40.
     */
    public static BigDecimal calculateDGInPercent(BigDecimal kostpris, BigDecimal salgspris) {
        if (salgspris.compareTo(BigDecimal.ZERO) == 1) {
            return (salgspris.subtract(kostpris)).divide(salgspris,
                    8, BigDecimal.ROUND_HALF_DOWN);
        } else {
            return BigDecimal.ZERO;
        }

    }

    /**
     * Loads every varelev row whose valutaid is not NOK, with the row limit switched off, and
     * passes each one to lagre as loaded. This method changes no fields itself.
     */
    public static void oppdaterValutakostpris() {

        DBService<varelevObject> varelev = new DBService<varelevObject>(varelevObject.class);
        varelev.addPersistentWhere("valutaid", "NOK", "!=");
        varelev.useLimit(false);
        List<varelevObject> result = varelev.getResult();
        for (varelevObject m : result) {
            varelev.lagre(m);
        }
    }

    /**
     * For each supplier row it loads the merchandise. If OrdreUtils counts exactly one supplier,
     * the merchandise's supplier is set to this row's, oppdaterPris applies the row, prisfaktor is
     * rounded to 8 decimals HALF_UP and the merchandise is saved; any exception skips that row.
     * With more suppliers, only oppdaterPris and the save run, and an exception there ends the
     * whole run. No useLimit(false) call is made here, unlike oppdaterValutakostpris.
     */
    public static void oppdaterVarelevInntakskostTilVare(ProgressRunnable p) {
        DBService<varelevObject> varelev = new DBService<varelevObject>(varelevObject.class);
        List<varelevObject> result = varelev.getResult();
        
        System.err.println("FInner varelev size : "+result.size());
               
        for (varelevObject m : result) {
            p.setProgressText("Vareid : "+m.getVareid()+" inntakskost : "+m.getInntakskost());
            int ant = OrdreUtils.getAntLeverandor(m.getVareid());
            if (ant == 1) {
                try {
                    DBService d = new DBService(varerObject.class);
                    d.hente(ModelObject.DATA_EQUAL, m.getVareid());
                    if (((ObjectDataKey) d.getModel()).getDbkey() != null) {
                        ((varerObject) d.getModel()).setLeverandorid(m.getLeverandorid());

                        varelevListener.oppdaterPris(m, (varerObject) d.getModel());
                        ((varerObject) d.getModel()).setPrisfaktor(((varerObject) d.getModel()).getPrisfaktor().setScale(8, BigDecimal.ROUND_HALF_UP));
                        d.lagre(d.getModel());
                    }
                } catch (Exception e) {
                    continue;
                }

            } else {
                DBService d = new DBService(varerObject.class);
                d.hente(ModelObject.DATA_EQUAL, m.getVareid());
                if (((ObjectDataKey) d.getModel()).getDbkey() != null) {
                    varelevListener.oppdaterPris(m, (varerObject) d.getModel());

                    d.lagre(d.getModel());
                }
            }
        }
    }

    /**
     *
     * @param varenr
     * @return true if varetypeid = 2
     */
    public static boolean isDiversevare(String varenr) {
        // True when varetypeid is 2 in the database; the varerObject overload does the same check
        // on a loaded object without a query.
        jData d = new jData();
        try {
            d.query("select 1 from varer where vareid='" + varenr + "' and varer.varetypeid=2");
            if (!d.gotoFirst()) {
                return false;
            } else {
                return true;
            }
        } finally {
            d.close();
        }
    }

    /**
     *
     * @param varenr
     * @return true if varer.produksjon = 1
     */
    public static boolean isProduksjon(String varenr) {
        // Reads the produksjon column, not PRODVARE, which isProduksjonsvare reads.
        jData d = new jData();
        try {
            d.query("select 1 from varer where vareid='" + varenr + "' and varer.produksjon=1");
            if (!d.gotoFirst()) {
                return false;
            } else {
                return true;
            }
        } finally {
            d.close();
        }
    }

    /**
     *
     * @param varenr
     * @return true if varer.RABATTVARE = 1
     */
    public static boolean isRabattvare(String varenr) {
        // True only when RABATTVARE=1; an unknown merchandise gives false.
        jData d = new jData();
        try {
            d.query("select 1 from varer where vareid='" + varenr + "' and varer.RABATTVARE=1");
            if (!d.gotoFirst()) {
                return false;
            } else {
                return true;
            }
        } finally {
            d.close();
        }
    }

    /**
     *
     * @param varenr
     * @return return salgsprisveiledende
     */
    public static BigDecimal getSalgsprisVeiledende(String varenr) {
        // Reads the same SALGSPRIS column as getVeiledendePris, but through getPropertyBigDecimal
        // rather than the NotNull variant.
        jData d = new jData();
        try {
            d.query("select varer.SALGSPRIS as pris from varer where vareid='" + varenr + "' ");
            if (d.gotoFirst()) {
                return d.getPropertyBigDecimal("pris");
            } else {
                return BigDecimal.ZERO;
            }

        } finally {
            d.close();
        }
    }

    /**
     * Works on the loaded object only and issues no database query.
     */
    public static boolean isDiversevare(varerObject v) {
        if (v.getVaretypeid() == 2) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * A positive supplier id uses that supplier's varelev inntakskost, falling back to
     * varer.kostpris; otherwise varer.kostpris is read directly. The exception for an unknown
     * merchandise, like any other exception, becomes ZERO.
     */
    public static BigDecimal getKostPrisFraLeverandor(int leverandorid, String vareid) {
        try {
            return leverandorid > 0 ? getKostPris(leverandorid, vareid) : getKostPris(vareid);
        } catch (Exception ex) {
            return BigDecimal.ZERO;
        }
    }

    /**
     * Throws a bare Exception when the merchandise is missing, which getKostPrisFraLeverandor
     * turns into ZERO.
     */
    public static BigDecimal getKostPris(String vareid) throws Exception {
        jData d = new jData();
        try {
            d.query("select kostpris from varer where vareid='" + vareid + "'");
            if (!d.gotoFirst()) {
                throw new Exception();
            } else {
                return d.getPropertyBigDecimalNotNull("kostpris");
            }
        } finally {
            d.close();
        }
    }

    /**
     *
     * @param vareid
     * @return
     */
    public static BigDecimal getKostPris(int leverandorid, String vareid) {
        // Takes the first varelev object for this supplier and merchandise and returns its
        // inntakskost. With no such row it falls back to varer.kostpris, and to ZERO when the
        // merchandise is unknown.
        DBService s = new DBService(varelevObject.class);
        s.addPersistentWhere("leverandorid", leverandorid, "=");
        s.addPersistentWhere("vareid", vareid, "=");
        Model[] x = s.getListFromModel();
        if (x != null && x.length != 0) {
            varelevObject v = (varelevObject) x[0];
            return v.getInntakskost();
        } else {
            // Faller tilbake på vedtatt kost i varetabellen
            jData d = new jData();
            try {
                d.query("select kostpris from varer where vareid='" + vareid + "'");
                if (d.gotoFirst()) {
                    return d.getPropertyBigDecimalNotNull("kostpris");
                } else {
                    return BigDecimal.ZERO;
                }
            } finally {
                d.close();
            }
        }
    }

    /**
     * When the supplier row's currency equals innkjopvaluta, ignoring case, the supplier's
     * purchase price is returned in that currency. Otherwise the system-currency price is returned
     * labelled NOK. Example: innkjopvaluta "eur" and a row in EUR gives innkjopspris in EUR; a row
     * in SEK gives innkjopsprissystemvaluta in NOK. With no supplier row the fallback is
     * varer.kostpris in NOK, or 0 NOK for an unknown merchandise.
     */
    public static KostPris getKostPrisInnkjop(int leverandorid, String vareid, String innkjopvaluta) {
        DBService s = new DBService(varelevObject.class);
        s.addPersistentWhere("leverandorid", leverandorid, "=");
        s.addPersistentWhere("vareid", vareid, "=");
        Model[] x = s.getListFromModel();
        if (x != null && x.length != 0) {
            varelevObject v = (varelevObject) x[0];
            // Bruker leverandørens innkjøpspris når valutaen er lik innkjøpsvalutaen

            if (innkjopvaluta != null && v.getValutaid() != null && innkjopvaluta.equalsIgnoreCase(v.getValutaid())) {
                KostPris k = new KostPris();
                k.setPris(v.getInnkjopspris());
                k.setValuta(v.getValutaid());
                return k;
            } else {
                KostPris k = new KostPris();
                k.setPris(v.getInnkjopsprissystemvaluta());
                k.setValuta("NOK");
                return k;
            }

        } else {
            // Faller tilbake på vedtatt kost i varetabellen
            jData d = new jData();
            try {
                d.query("select kostpris from varer where vareid='" + vareid + "'");
                if (d.gotoFirst()) {
                    KostPris k = new KostPris();
                    k.setPris(d.getPropertyBigDecimalNotNull("kostpris"));
                    k.setValuta("NOK");
                    return k;
                } else {
                    KostPris k = new KostPris();
                    k.setPris(BigDecimal.ZERO);
                    k.setValuta("NOK");
                    return k;
                }
            } finally {
                d.close();
            }
        }
    }

    /**
     *
     * @param vareid
     * @return
     */
    public static BigDecimal getStdKostPris(String vareid) {
        // Reads varer.kostpris whatever BRUKFIFOKOST holds, unlike getStdKostprisForVare, and
        // returns ZERO for an unknown merchandise.
        jData d = new jData();
        try {
            d.query("select kostpris from varer where vareid='" + vareid + "'");
            if (d.gotoFirst()) {
                return d.getPropertyBigDecimalNotNull("kostpris");
            } else {
                return BigDecimal.ZERO;
            }
        } finally {
            d.close();
        }

    }

    /**
     * One service and one query per id. The array keeps the input order and length. A missing id
     * leaves the model with a null dbkey in that slot rather than null, unlike getVare.
     */
    public static varerObject[] getVarerObject(int[] merchandiseID) {
        varerObject[] merchandise = new varerObject[merchandiseID.length];
        for (int i = 0; i < merchandiseID.length; i++) {
            DBService s = new DBService(varerObject.class);
            s.hente(ModelObject.DATA_EQUAL, merchandiseID[i]);
            merchandise[i] = (varerObject) s.getModel();
        }
        return merchandise;

    }

    /**
     * Appends % to the argument, so this is a prefix match on the name; the argument's own
     * wildcards stay active.
     */
    public static List<varerObject> getVarerObject(String varenavn) {
        List<varerObject> merchandise = new ArrayList<varerObject>();

        DBService s = new DBService(varerObject.class);
        s.addPersistentWhere("varenavn", varenavn + "%", "LIKE");
        ModelList list = s.getAll();
        for (int i = 0; i < list.getAntLinjer(); i++) {
            varerObject vare = (varerObject) list.getLinje(i);
            merchandise.add(vare);
        }
        return merchandise;

    }

    /**
     * Exactly one of the two arguments should be non-null. The value is used as the LIKE pattern
     * as given, so the caller supplies any % wildcards; escapeSql only doubles quotes.
     */
    public static List<Pair<String, String>> getVarerIdName(String vareid, String varenavn) {

        List<Pair<String, String>> merchandise = new ArrayList<Pair<String, String>>();
        jData jdata = new jData();
        try {
            String query = new String("SELECT vareid, varenavn from varer where ");
            if (vareid == null && varenavn != null) {
                query += "varenavn LIKE '" + StringEscapeUtils.escapeSql(varenavn) + "'";
            } else if (vareid != null && varenavn == null) {
                query += "vareid LIKE '" + StringEscapeUtils.escapeSql(vareid) + "'";
            }
            jdata.query(query);
            if (jdata.gotoFirst()) {
                do {
                    merchandise.add(new Pair<String, String>(jdata.getPropertyString("vareid"), jdata.getPropertyString("varenavn")));
                } while (jdata.gotoNext());
            }
        } finally {
            jdata.close();
        }
        return merchandise;

    }

    /**
     * Loads every merchandise object through getAll and copies them into a new list.
     */
    public static List<varerObject> getAllVarerObject() {
        List<varerObject> merchandise = new ArrayList<varerObject>();

        DBService s = new DBService(varerObject.class);
        ModelList list = s.getAll();
        for (int i = 0; i < list.getAntLinjer(); i++) {
            varerObject vare = (varerObject) list.getLinje(i);
            merchandise.add(vare);
        }
        return merchandise;

    }

    /**
     * Same prefix match as getVarerObject(String), returning only the names.
     */
    public static List<String> getVarerNavnLike(String varenavn) {
        List<String> merchandise = new ArrayList<String>();
        DBService s = new DBService(varerObject.class);
        s.addPersistentWhere("varenavn", varenavn + "%", "LIKE");
        ModelList list = s.getAll();
        for (int i = 0; i < list.getAntLinjer(); i++) {
            varerObject vare = (varerObject) list.getLinje(i);
            merchandise.add(vare.getVarenavn());
        }
        return merchandise;
    }

    /**
     * Loads every merchandise object just to collect its name.
     */
    public static List<String> getAllVarerNavn() {
        List<String> merchandise = new ArrayList<String>();

        DBService s = new DBService(varerObject.class);
        ModelList list = s.getAll();
        for (int i = 0; i < list.getAntLinjer(); i++) {
            varerObject vare = (varerObject) list.getLinje(i);
            merchandise.add(vare.getVarenavn());
        }
        return merchandise;
    }

    /**
     * Despite the name, it also requires lagerfort=1; getAllOnlyActiveUnits drops that condition.
     * A null or empty id gives an empty list without a query.
     */
    public static List<String> getAllActiveUnits(String merchandise) {
        ArrayList<String> arrayList = new ArrayList<String>();
        if (merchandise == null || merchandise.length() == 0) {
            return arrayList;
        } else {
            jData sql = new jData();
            try {
                sql.query("select distinct enhetid from v_enhet where vareid ='" + StringEscapeUtils.escapeSql(merchandise) + "' and lagerfort=1 and aktiv = 1");
                if (sql.gotoFirst()) {
                    do {
                        arrayList.add(sql.getPropertyString("enhetid"));
                    } while (sql.gotoNext());
                }

            } finally {
                sql.close();
            }

            return arrayList;
        }

    }

    /**
     * Only fetch and consider v_enhet.aktiv = 1
     *
     * @param merchandise
     * @return
     */
    public static List<String> getAllOnlyActiveUnits(String merchandise) {
        // Active units whatever their lagerfort or salg flags.
        ArrayList<String> arrayList = new ArrayList<String>();
        if (merchandise == null || merchandise.length() == 0) {
            return arrayList;
        } else {
            jData sql = new jData();
            try {
                sql.query("select distinct enhetid from v_enhet where vareid ='" + StringEscapeUtils.escapeSql(merchandise) + "' and aktiv = 1");
                if (sql.gotoFirst()) {
                    do {
                        arrayList.add(sql.getPropertyString("enhetid"));
                    } while (sql.gotoNext());
                }

            } finally {
                sql.close();
            }

            return arrayList;
        }

    }

    /**
     * Active units that are also marked for sale, the same filter isSalgbar applies to one unit.
     */
    public static List<String> getAllActiveAndSalgbarUnits(String merchandise) {
        ArrayList<String> arrayList = new ArrayList<String>();
        if (merchandise == null || merchandise.length() == 0) {
            return arrayList;
        } else {
            jData sql = new jData();
            try {
                sql.query("select distinct enhetid from v_enhet where vareid ='" + StringEscapeUtils.escapeSql(merchandise) + "' and salg=1 and aktiv=1");
                if (sql.gotoFirst()) {
                    do {
                        arrayList.add(sql.getPropertyString("enhetid"));
                    } while (sql.gotoNext());
                }

            } finally {
                sql.close();
            }

            return arrayList;
        }

    }

    /**
     * Returns the enhetsalg column, and an empty string when the merchandise is not found.
     */
    public static String getBasisUnit(String merchandise) {
        jData sql = new jData();
        try {
            sql.query("select enhetsalg from varer where vareid = '" + merchandise + "'");
            if (!sql.gotoFirst()) {
                return "";
            }

            return sql.getPropertyString("enhetsalg");
        } finally {
            sql.close();
        }

    }

    /**
     * updates avdelingid,prosjektid,dimension1id,dimension2id,anleggsregisterid
     * dimensions from varer to linje
     */
    public static void putVareDimensjonerOnLinje(linjeObject linje) {
        // Copies only values that are non-null and non-empty, so the line keeps its own
        // department, project, dimensions or asset id wherever the merchandise has none. An
        // unknown merchandise leaves the line untouched. Nothing is saved here; the caller must
        // save the line.
        varerObject v = getVare(linje.getVareid());
        if (v != null) {
            if (v.getAvdelingid() != null && v.getAvdelingid().length() != 0) {
                linje.setAvdelingid(v.getAvdelingid());
            }
            if (v.getProsjektid() != null && v.getProsjektid().length() != 0) {
                linje.setProsjektid(v.getProsjektid());
            }
            if (v.getDimensjon1id() != null && v.getDimensjon1id().length() != 0) {
                linje.setDimensjon1id(v.getDimensjon1id());
            }
            if (v.getDimensjon2id() != null && v.getDimensjon2id().length() != 0) {
                linje.setDimensjon2id(v.getDimensjon2id());
            }
            if (v.getAnleggsregisterid() != null && v.getAnleggsregisterid().length() != 0) {
                linje.setAnleggsregisterid(v.getAnleggsregisterid());
            }
        }
    }

    /**
     * The CMS document's bytes are decoded with the platform default charset through new
     * String(byte[]). A missing node and a read failure both give null.
     */
    public static String getVareOrdreText(String vareid) {
        rep_nodeObject productOrderDescription = CmsUtil.getProductOrderDescription(vareid);
        if (productOrderDescription != null) {
            try {
                byte[] binaryFromDocument = CmsDbTools.getBinaryFromDocument(productOrderDescription.getNode_id());
                return new String(binaryFromDocument);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }

        } else {
            return null;
        }
    }

    /**
     * The merchandise id is passed in both id positions of saveProductOrderDescription. Any
     * failure is only printed, so callers never learn that the text was not stored.
     */
    public static void saveVareOrdreText(String vareid, String text) {
        try {
            CmsUtil.saveProductOrderDescription(vareid, vareid, text);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
