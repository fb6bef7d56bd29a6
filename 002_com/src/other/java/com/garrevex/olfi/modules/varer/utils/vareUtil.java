/*
 * Static helpers for items (varer): lookups, flag checks, dimension syncing, barcode and supplier
 * links, copying and renaming items, cost-price and coverage arithmetic. Most lookups open a
 * jData, run one SQL text built from the arguments, read the first row or loop over all rows, and
 * close the jData in a finally block. A missing row gives null, zero, -1, an empty string or list,
 * or a NotFoundException, depending on the method. Dimension syncing between an item and its
 * factor-1 units switches off the transfer flags on the attached listeners while saving, so a save
 * does not trigger a transfer back, then restores them. Renaming an item rewrites its id in every
 * listed table, one update at a time.
 */
package com.garrevex.olfi.modules.varer.utils;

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
import com.garrevex.dataObjects.kontokodeObject;
import com.garrevex.dataObjects.linjeObject;
import com.garrevex.dataObjects.lokasjonObject;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.dataObjects.statlinjeObject;
import com.garrevex.dataObjects.strukturvareObject;
import com.garrevex.dataObjects.utils.ModelList;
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
import java.sql.PreparedStatement;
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

public class vareUtil {

    /**
     * Movement-type ids. getVareBevegelseTxt turns each one into its decimal string and looks that
     * up as a key in the varebevegelse bundle, so these numbers must match that bundle's keys.
     * addToCombo uses them as combo values. The fields are public static and not final, so any
     * code can change them at runtime.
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
    public static int bevegtxtid_pakkeendring = 300;
    public static int bevegtxtid_autojustering = 777;
    /**
     * Loaded once when the class initialises. It can be null if both bundle loads in
     * getVarebevegelser fail. getVareBevegelseTxt tries to load it again whenever it finds it
     * null.
     */
    public static ResourceBundle varebevegelser = getVarebevegelser();

    /**
     * Passes 0 as the unit to skip, so every factor-1 unit of the item is overwritten unless one
     * of them has venhetid 0.
     */
    public static List<v_enhetObject> transferMerchandiseDataToAllBasicUnits(varerObject merchandise) {
        return transferMerchandiseDataToAllBasicUnits(merchandise, 0);
    }

    /**
     * Copies the item's dimensions to each of its units with faktor=1. Height goes to H, depth to
     * L, width to B and volume to V, with weight and both unit types alongside. Before any unit is
     * written, the transfer flag on each of its v_enhetListener instances is saved and turned off.
     * The unit whose venhetid equals unitToSkip keeps its values, but its listeners are still
     * switched off and it is still part of the saved and returned list.
     */
    private static List<v_enhetObject> transferMerchandiseDataToAllBasicUnits(varerObject merchandise, int unitToSkip) {
        List<v_enhetObject> all = EntityService.getAll(v_enhetObject.class, "vareid = '" + merchandise.getVareid() + "' and faktor=1");
        // Lytterne hindres i å sende dimensjonene tilbake til varen mens enhetene lagres
        Map<v_enhetListener, Boolean> cache = new HashMap<>();
        // Every unit's listeners are handled before the skip check, so the unit that started the
        // transfer also stays quiet while the batch is saved.
        for (v_enhetObject v : all) {
            PropertyChangeListener[] propertyChangeListeners = v.getPropertyChangeListeners();
            if (propertyChangeListeners != null) {
                for (PropertyChangeListener p : propertyChangeListeners) {
                    if (p != null && p instanceof v_enhetListener) {
                        // Only the first pass over a listener stores its original flag. After that
                        // it is false, so a listener shared by several units is recorded again
                        // with false.
                        cache.put((v_enhetListener) p, ((v_enhetListener) p).isTransferDimensionToMerchandise());
                        ((v_enhetListener) p).setTransferDimensionToMerchandise(false);
                    }
                }
            }
            // Example: the caller passes the unit it copied from, say venhetid 12. Unit 12 keeps
            // its own values while its sibling units with faktor=1 receive the item's dimensions.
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
        // The whole list is saved in one call while all transfer flags are off. This stops each
        // unit's listener from pushing its dimensions back to the item and starting another round
        // of copies.
        EntityService.save(all);

        // Each listener gets back the flag value recorded before the save, so later edits in the
        // form transfer dimensions again.
        for (Map.Entry<v_enhetListener, Boolean> e : cache.entrySet()) {
            v_enhetListener key = e.getKey();
            Boolean value = e.getValue();
            key.setTransferDimensionToMerchandise(value);
        }
        return all;

    }

    /**
     * Only a unit whose faktor compares equal to 1 changes the item, so 1.00 counts as well as 1.
     * faktor must not be null. This variant copies the unit's *_c fields and the weight and length
     * types, not H, L, B or V. The item is saved with its varerListener transfer flags turned off
     * and then restored, so the save does not push values back to the units. For any other factor,
     * the item comes back unchanged and unsaved. The unit list in the returned pair is empty in
     * both cases.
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
            Map<varerListener, Boolean> cache = new HashMap<>();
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
            for (Map.Entry<varerListener, Boolean> e : cache.entrySet()) {
                varerListener key = e.getKey();
                Boolean value = e.getValue();
                key.setTransferDimensionToUnits(value);
            }
        }
        return new Pair(v, Collections.emptyList());
    }

    /**
     * Loads the item by the unit's vareid and overwrites its dimensions from the unit: H to
     * height, L to depth, B to width, V to volume, plus weight and both types. It saves the item
     * with the varerListener transfer flags held off. When transferToOtherUnits is true, the saved
     * item is then copied to every other factor-1 unit. The source unit is skipped through its
     * venhetid, and the updated units come back in the pair. Otherwise the pair holds an empty
     * list.
     */
    public static Pair<varerObject, List<v_enhetObject>> transferUnitDataToMerchandise(v_enhetObject unit, boolean transferToOtherUnits) {
        varerObject v = EntityService.get(varerObject.class, unit.getVareid());
        v.setHoyde(unit.getH());
        v.setDybde(unit.getL());
        v.setBredde(unit.getB());
        v.setVolum(unit.getV());
        v.setVekt(unit.getVekt());
        v.setWeight_type(unit.getWeight_type());
        v.setLength_type(unit.getLength_type());
        Map<varerListener, Boolean> cache = new HashMap<>();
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
        for (Map.Entry<varerListener, Boolean> e : cache.entrySet()) {
            varerListener key = e.getKey();
            Boolean value = e.getValue();
            key.setTransferDimensionToUnits(value);
        }

        // Example: unit 12 has H=10. The item's hoyde becomes 10, then every other factor-1 unit
        // of the item gets H=10, while unit 12 is left as it was.
        if (transferToOtherUnits) {
            return new Pair(v, transferMerchandiseDataToAllBasicUnits(v, unit.getVenhetid()));
        } else {
            return new Pair(v, Collections.emptyList());
        }
    }

    /**
     * Returns the vareid of the first varer row whose NOBBNR equals the argument. If no row
     * matches, it throws NotFoundException with the NOBB number as its message.
     */
    public static String getMerchandiseNumberFromNobbNr(String nobbNr) throws NotFoundException {
        jData sql = new jData();
        try {
            sql.query("select vareid from varer where NOBBNR = '" + nobbNr + "'");
            if (sql.gotoFirst()) {
                return sql.getPropertyNotNull("vareid");
            } else {
                throw new NotFoundException(nobbNr);
            }
        } finally {
            sql.close();
        }
    }

    /**
     * Answers by calling getMerchandiseNumberFromNobbNr and turning NotFoundException into false.
     * Any other exception from the query still propagates.
     */
    public static boolean nobbExists(String nobbNr) {
        try {
            getMerchandiseNumberFromNobbNr(nobbNr);
            return true;
        } catch (NotFoundException ex) {
            return false;
        }
    }

    /**
     * Checks run in this order: the main item exists, the alternate item exists, the two ids
     * differ ignoring case, and the link is not already there. Only then is the relation added and
     * the main item's changed date bumped. Each failed check throws with its own message. The
     * duplicate check only looks at main-to-alternate, so an existing link from the alternate back
     * to the main item does not block a new link the other way.
     */
    public static void addAlternateMerchandise(String mainMerchandise, String alternateMerchandise) throws NotFoundException, IllegalArgumentException {
        if (doItemExist(mainMerchandise)) {
            if (doItemExist(alternateMerchandise)) {

                if (!mainMerchandise.equalsIgnoreCase(alternateMerchandise)) {
                    if (!doAlternativVareExist(mainMerchandise, alternateMerchandise)) {
                        addAlternateMerchandiseNoValidityCheck(mainMerchandise, alternateMerchandise);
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
     * Writes the SYSTEM_ALTVARE relation with no checks at all. The lookup and delete methods in
     * this class read rows of that type in rep_zindex, with the main item as NODE_ID and the
     * related item as ID.
     */
    public static void addAlternateMerchandiseNoValidityCheck(String mainMerchandise, String alternateMerchandise) {
        CmsDbTools.addRelation(mainMerchandise, alternateMerchandise, "SYSTEM_ALTVARE");
    }

    /**
     * Rutine for å legge til en strekkode. Rutinen sjekker om den nye eankoden
     * er i bruk på en annen vare, da skal det ikke legges til. Sjekker også om
     * denne er i bruk av valgt vare, og om den er i bruk som standard
     * strekkode. Skal den legges til som standard, merkes alle øvrige som ikke
     * standard.
     *
     * @param vareId - id til varen
     * @param eanId - Strekkode, skrevet direkte inn, skannet inn eller det er valgt fra lista
     * @param standard - om vi ønsker å lagre denne som standard, eller den skal endres til standard.
     * @return false hvis strekkoden er i bruk på en annen vare, ellers true
     */
    public static boolean addEanId(String vareId, String eanId, boolean standard) {
        // exist and existAsStandard describe whether this exact item and code pair is already
        // stored. Together with the requested flag they decide the branch below.
        boolean exist = false;
        boolean existAsStandard = false;
        // First query: is the code used at all? If the first row found belongs to a different item
        // (compared ignoring case), the method stops with false and writes nothing.
        jData sql2 = new jData(); //finner evt i bruk på annen vare
        try {
            sql2.query("select VAREID from ean where  EANID = '" + StringEscapeUtils.escapeSql(eanId) + "'");
            if (sql2.gotoFirst()) {
                if (!sql2.getPropertyString("VAREID").equalsIgnoreCase(vareId)) {
                    System.err.println("eankode '" + eanId + "' er i bruk på vare: '" + sql2.getPropertyString("VAREID") + "'");
                    return false;
                }
            }
        } finally {
            sql2.close();
        }

        // Second query: does this item already have this code, and is that row marked standard?
        jData sql = new jData();
        try {
            sql.query("select STANDARD from ean where VAREID = '" + StringEscapeUtils.escapeSql(vareId) + "' and EANID = '" + StringEscapeUtils.escapeSql(eanId) + "'");
            if (sql.gotoFirst()) {
                exist = true;
                existAsStandard = sql.getPropertyboolean("STANDARD");
            }
        } finally {
            sql.close();
        }
        // Outcomes when the pair exists: if the requested and stored flags are equal, nothing is
        // written. If standard is requested and the code is not standard yet, the item's other
        // codes are cleared and this one is set. A stored standard code asked for as non-standard
        // falls through both tests and stays standard. When the pair is new, a standard request
        // clears the other codes before the insert, so the item ends with a single standard code.
        if (exist) {
            //hvis eankode finnes, og standard ikke bør endres, ignorerer vi den
            if (standard == existAsStandard) {
                return true;
            }

            //endre eankoden til standard.
            if (standard) {
                setExistingEanAsStandardEanForMerchandise(vareId, eanId, true);
            }
        } else {
            //Kode finnes ikke, lager den og legger den inn
            if (standard) {
                removeStandardTagFromExistingEansForMerchandise(vareId);
            }
            // The new row is saved through a typed DatabaseService rather than DBService. It takes
            // the given code, the item id and the requested standard flag.
            DatabaseService<eanObject> db = new DatabaseServiceImplementation<>(eanObject.class);
            eanObject ean = new eanObject();
            ean.setEanid(eanId);
            ean.setVareid(vareId);
            ean.setStandard(standard);
            db.saveModel(ean);

        }
        return true;
    }

    /**
     * endrer eankoden til standard.
     *
     * @param vareId - id på den varen eankoden skal endres på
     * @param eanId - stregkode.
     * @param ensureOnlyOneStandard - om denne skal fjerne standardmerket for øvrige eankoder for varen
     */
    public static void setExistingEanAsStandardEanForMerchandise(String vareId, String eanId, boolean ensureOnlyOneStandard) {
        // Clearing happens before the update. So if this code is not stored for the item, the
        // update matches nothing and the item is left with no standard code.
        if (ensureOnlyOneStandard) {
            //Sjekker først om behøver å fjerne eventuelt annet standard kode
            removeStandardTagFromExistingEansForMerchandise(vareId);
        }
        // Only the row matching both the item and the code is set to STANDARD='1'. With
        // ensureOnlyOneStandard false, other codes already marked standard keep their mark too.
        jData sql = new jData();
        try {
            sql.queryUpdateInt("UPDATE ean SET STANDARD='1' WHERE (VAREID='" + StringEscapeUtils.escapeSql(vareId) + "' AND EANID='" + StringEscapeUtils.escapeSql(eanId) + "')");
        } finally {
            sql.close();
        }
    }

    /**
     * Fjerner standardmerket for alle eankoder som er knyttet til en vare.
     *
     * @param vareId - id til varen
     */
    public static void removeStandardTagFromExistingEansForMerchandise(String vareId) {
        // Sets STANDARD to '0' on every ean row of the item, including when the item has no rows.
        // Callers then set or insert the single code that should be standard.
        jData sql = new jData();
        try {
            sql.queryUpdateInt("UPDATE ean SET STANDARD='0' WHERE (VAREID='" + vareId + "')");
        } finally {
            sql.close();
        }
    }

    /**
     * The bundle name is the tool path from the workbench globals plus "varebevegelse". The first
     * attempt uses the default locale and ResourceManager's class loader. If that throws, the same
     * name is retried with ResourceBundle's default lookup. The outer catch also covers failures
     * in reaching the globals, and returns null, so callers must handle a null bundle.
     */
    public static ResourceBundle getVarebevegelser() {
        try {

            try {

                return ResourceBundle.getBundle(Workbench.getGlobals().getToolPath() + "varebevegelse", Locale.getDefault(), ResourceManager.getDefaultClassLoader());
            } catch (Exception e) {
                System.err.println("ResourceBundle er null - vareUtil");
                return ResourceBundle.getBundle(Workbench.getGlobals().getToolPath() + "varebevegelse");
            }
        } catch (Exception ex) {
            System.err.println("ResourceBundle er null2 - vareUtil");
            return null;
        }
    }

    /**
     * True only when a varer row with this id has STRUKTURVARE=1. An unknown id gives false, as
     * does a known id with the flag off.
     */
    public static boolean isStrukturvare(String varenr) {

        jData jdata = new jData();

        try {
            jdata.query("select vareid  from varer where varer.VAREID='" + varenr + "' and varer.STRUKTURVARE=1");
            if (jdata.gotoFirst()) {
                return true;
            } else {
                return false;
            }
        } finally {
            jdata.close();
        }
    }

    /**
     * True only when the item's brukfifokost column holds 2. getStdKostprisForVare uses the same
     * test to decide whether to return INNKJOPSPRIS.
     */
    public static boolean isStdKostpris(String varenr) {

        jData jdata = new jData();
        try {
            jdata.query("select VAREID from varer where vareid='" + varenr + "' and brukfifokost=2");
            if (jdata.gotoFirst()) {
                return true;
            } else {
                return false;
            }
        } finally {
            jdata.close();
        }
    }

    /**
     * Checks the PRODVARE column. isProduksjon further down checks a different column, produksjon,
     * so the two can disagree.
     */
    public static boolean isProduksjonsvare(String varenr) {

        jData jdata = new jData();
        try {
            jdata.query("select VAREID from varer where vareid='" + varenr + "' and PRODVARE=1");
            if (jdata.gotoFirst()) {
                return true;
            } else {
                return false;
            }
        } finally {
            jdata.close();
        }
    }

    /**
     * Looks in v_enhet for the item together with the given enhetid, so the answer is per unit,
     * not per item.
     */
    public static boolean isPrecut(String varenr, String enhetid) {

        jData jdata = new jData();
        try {
            jdata.query("select 1 from v_enhet where VAREID='" + varenr + "' and enhetid='" + enhetid + "' and precut=1");

            if (jdata.gotoFirst()) {
                return true;
            } else {
                return false;
            }
        } finally {
            jdata.close();
        }
    }

    /**
     * The id goes through String.valueOf before escaping, so a null id is searched for as the text
     * "null" and gives false.
     */
    public static boolean isBatch(String varenr) {

        jData jdata = new jData();
        try {
            jdata.query("select VAREID from varer where vareid='" + DbUtil.addEscapes(String.valueOf(varenr), false) + "' and batchnr=1");
            if (jdata.gotoFirst()) {
                return true;
            } else {
                return false;
            }
        } finally {
            jdata.close();
        }
    }

    /**
     * True only for batch items (batchnr=1) that do not use automatic batch numbers
     * (USEBATCHAUTONBR=0).
     */
    public static boolean isBatchAndNotAuto(String varenr) {

        jData jdata = new jData();
        try {
            jdata.query("select VAREID from varer where vareid='" + varenr + "' and batchnr=1 and USEBATCHAUTONBR=0");

            if (jdata.gotoFirst()) {
                return true;
            } else {
                return false;
            }
        } finally {
            jdata.close();
        }
    }

    /**
     * Reads the USEBATCH2 column, separate from the batchnr flag that isBatch tests.
     */
    public static boolean isBatch2(String varenr) {
        jData jdata = new jData();
        try {
            jdata.query("select VAREID from varer where vareid='" + varenr + "' and USEBATCH2=1");

            if (jdata.gotoFirst()) {
                return true;
            } else {
                return false;
            }
        } finally {
            jdata.close();
        }
    }

    /**
     * Tests only USEBATCHAUTONBR=1, without requiring batchnr=1 as isBatchAndNotAuto does.
     */
    public static boolean isAutoBatch(String varenr) {
        jData jdata = new jData();
        try {
            jdata.query("select VAREID from varer where vareid='" + DbUtil.addEscapes(String.valueOf(varenr), false) + "' and USEBATCHAUTONBR=1");

            if (jdata.gotoFirst()) {
                return true;
            } else {
                return false;
            }
        } finally {
            jdata.close();
        }
    }

    public static boolean isPrintMultipleLabels(String varenr) {
        jData d = new jData();
        try {
            d.query("select MOTTAKENETIKETT from varer where vareid='" + varenr + "' and MOTTAKENETIKETT=1");
            return !d.gotoFirst();
        } finally {
            d.close();
        }
    }

    /**
     * Two steps on one jData: first the item must exist and not be a structure item. Then at least
     * one strukturvare row must have this item as PARENTID with tvungen=0. The second query
     * replaces the first result set. A structure item, or an unknown id, gives false without the
     * second query being run.
     */
    public static boolean isFrivilligTillegsvare(String varenr) {
        jData jdata = new jData();
        try {
            jdata.query("select vareid  from varer where varer.VAREID='" + varenr + "' and varer.STRUKTURVARE=0");
            if (jdata.gotoFirst()) {
                jdata.query("select PARENTID from strukturvare where strukturvare.PARENTID='" + varenr + "' and tvungen=0");
                if (jdata.gotoFirst()) {
                    return true;
                } else {
                    return false;
                }
            } else {
                return false;
            }
        } finally {
            jdata.close();
        }
    }

    /**
     * Same two steps as isFrivilligTillegsvare, but looks for structure rows with tvungen=1. An
     * item with rows of both kinds makes both methods return true.
     */
    public static boolean isTvungenTillegsvare(String varenr) {
        jData jdata = new jData();
        try {
            jdata.query("select vareid  from varer where varer.VAREID='" + varenr + "' and varer.STRUKTURVARE=0");
            if (jdata.gotoFirst()) {
                jdata.query("select PARENTID from strukturvare where strukturvare.PARENTID='" + varenr + "' and tvungen=1");
                if (jdata.gotoFirst()) {
                    return true;
                } else {
                    return false;
                }
            } else {
                return false;
            }
        } finally {
            jdata.close();
        }
    }

    /**
     * Sjekker om en vare er merket med lagerstyring
     *
     * @param varenr vareid sql escapese
     * @return True hvis varen er lagerstyrt, false hvis ikke
     */
    public static boolean isLagerstyring(String varenr) {

        // The id is escaped with StringEscapeUtils before being placed inside the quotes.
        jData jdata = new jData();
        try {
            jdata.query("select vareid from varer where vareid='" + StringEscapeUtils.escapeSql(varenr) + "' and lagerstyring=1");
            if (jdata.gotoFirst()) {
                return true;
            } else {
                return false;
            }
        } finally {
            jdata.close();
        }
    }

    /**
     * True when the item's passivkode is 1. An unknown id gives false.
     */
    public static boolean isPassiv(String varenr) {

        jData jdata = new jData();
        try {
            jdata.query("select vareid from varer where vareid='" + varenr + "' and passivkode=1");
            if (jdata.gotoFirst()) {
                return true;
            } else {
                return false;
            }
        } finally {
            jdata.close();
        }
    }

    /**
     * Same escaping path as isBatch: String.valueOf and then DbUtil.addEscapes.
     */
    public static boolean isSerienrStyrt(String varenr) {

        jData jdata = new jData();
        try {
            jdata.query("select vareid from varer where vareid='" + DbUtil.addEscapes(String.valueOf(varenr), false) + "' and serienr=1");
            if (jdata.gotoFirst()) {
                return true;
            } else {
                return false;
            }
        } finally {
            jdata.close();
        }
    }

    /**
     * True when the item's ENHETSSTYRING is 1. An unknown id gives false.
     */
    public static boolean isEnhetsstyring(String varenr) {

        jData jdata = new jData();
        try {
            jdata.query("select vareid from varer where vareid='" + varenr + "' and ENHETSSTYRING=1");
            if (jdata.gotoFirst()) {
                return true;
            } else {
                return false;
            }
        } finally {
            jdata.close();
        }
    }

    /**
     * Returns sokenavn only for items whose SOKENAVN_ORDRELINJE flag is 1. Null covers both an
     * unknown item and an item with the flag off.
     */
    public static String getExtraText(String varenr) {

        jData jdata = new jData();
        try {
            jdata.query("select sokenavn from varer where vareid='" + varenr + "' and SOKENAVN_ORDRELINJE=1");
            if (jdata.gotoFirst()) {
                return jdata.getPropertyString("sokenavn");
            } else {
                return null;
            }
        } finally {
            jdata.close();
        }
    }

    /**
     * Null when no varer row matches. Otherwise it returns whatever
     * KUNDE_HIERARKI_AVTALE_GRUPPE_ID holds for the item.
     */
    public static String getAvtalegruppe(String varenr) {
        jData jdata = new jData();
        try {
            jdata.query("select KUNDE_HIERARKI_AVTALE_GRUPPE_ID from varer where vareid='" + varenr + "'");
            if (jdata.gotoFirst()) {
                return jdata.getPropertyString("KUNDE_HIERARKI_AVTALE_GRUPPE_ID");
            } else {
                return null;
            }
        } finally {
            jdata.close();
        }
    }

    /**
     * Both conditions are persistent filters on the DBService. If several varelev rows match, the
     * first in result order is returned, and null if none match.
     */
    public static varelevObject getVareLevForVare(String varenr, int leverandorid) {

        DBService s = new DBService(varelevObject.class);
        s.addPersistentWhere("vareid", varenr, "=");
        s.addPersistentWhere("leverandorid", leverandorid, "=");
        List result = s.getResult();
        if (result != null && !result.isEmpty()) {
            return (varelevObject) result.get(0);
        } else {
            return null;
        }
    }

    /**
     * hente loads into the service's model. A model without a dbkey means no row was loaded, and
     * that case is reported as null.
     */
    public static varerObject getVare(String varenr) {

        DBService s = new DBService(varerObject.class);
        s.hente(4, varenr);
        if (((varerObject) s.getModel()).getDbkey() != null) {
            return (varerObject) s.getModel();
        } else {
            return null;
        }
    }

    public static String getVarenavn(String varenr) {

        jData jdata = new jData();
        try {
            jdata.query("select varenavn from varer where vareid='" + varenr + "'");
            if (jdata.gotoFirst()) {
                return jdata.getPropertyString("varenavn");
            } else {
                return null;
            }
        } finally {
            jdata.close();
        }
    }

    /**
     * Null means no such item. A found item goes through the NotNull getter, so callers can tell a
     * missing item from a stored value.
     */
    public static BigDecimal getHoyde(String varenr) {

        jData jdata = new jData();

        try {
            jdata.query("select hoyde from varer where vareid='" + varenr + "'");
            if (jdata.gotoFirst()) {
                return jdata.getPropertyBigDecimalNotNull("hoyde");
            } else {
                return null;
            }
        } finally {
            jdata.close();
        }
    }

    /**
     * Same pattern as getHoyde, for the bredde column.
     */
    public static BigDecimal getBredde(String varenr) {

        jData jdata = new jData();
        try {
            jdata.query("select bredde from varer where vareid='" + varenr + "'");
            if (jdata.gotoFirst()) {
                return jdata.getPropertyBigDecimalNotNull("bredde");
            } else {
                return null;
            }
        } finally {
            jdata.close();
        }
    }

    /**
     * Same pattern as getHoyde, for the dybde column.
     */
    public static BigDecimal getDybde(String varenr) {

        jData jdata = new jData();
        try {
            jdata.query("select dybde from varer where vareid='" + varenr + "'");
            if (jdata.gotoFirst()) {
                return jdata.getPropertyBigDecimalNotNull("dybde");
            } else {
                return null;
            }
        } finally {
            jdata.close();
        }
    }

    /**
     * The product is computed in SQL. A NULL in any of the three columns makes the product NULL,
     * and IFNULL turns that into 0. Example: hoyde 2, bredde 3, dybde 4 gives 24, while hoyde 2,
     * bredde 3 and dybde NULL gives 0. Null is returned only when the item row is missing.
     */
    public static BigDecimal getVolumCalcVare(String varenr) {

        jData jdata = new jData();
        try {
            jdata.query("select IFNULL(HOYDE*BREDDE*DYBDE,0) as VOLUM_CALC from varer where vareid='" + varenr + "'");
            if (jdata.gotoFirst()) {
                return jdata.getPropertyBigDecimalNotNull("VOLUM_CALC");
            } else {
                return null;
            }
        } finally {
            jdata.close();
        }
    }

    /**
     * Returns the stored volum column, not the product computed by getVolumCalcVare.
     */
    public static BigDecimal getVolum(String varenr) {
        jData jdata = new jData();
        try {
            jdata.query("select volum from varer where vareid='" + varenr + "'");
            if (jdata.gotoFirst()) {
                return jdata.getPropertyBigDecimalNotNull("volum");
            } else {
                return null;
            }
        } finally {
            jdata.close();
        }
    }

    /**
     * Henter teksten til en varebevegelsestype. Tekstene finnes i
     * varebevegelse.properties
     *
     * @param i id til varebevegelsestypen
     * @return String med tekst
     */
    public static String getVareBevegelseTxt(int i) {
        // Tries to reload the bundle if the class-load attempt left it null. This way a bundle
        // that becomes available later is still picked up.
        if (varebevegelser == null) {
            varebevegelser = vareUtil.getVarebevegelser();
        }

        try {
            if (varebevegelser != null) {
                // ResourceBundle.getString throws MissingResourceException for an unknown key, so
                // a missing id ends in the catch. That returns "ukjent. - " plus the id, while a
                // missing bundle returns "ukjent - " plus the id. Example: id 99 with no key "99"
                // gives "ukjent. - 99".
                String beveg = varebevegelser.getString("" + i);
                if (beveg == null) {
                    beveg = "ukjent";
                }
                return beveg;
            } else {
                return "ukjent - " + i;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "ukjent. - " + i;
        }
    }

    /**
     * Fyller en zCombo med comboUnits for varebevegelser
     *
     * @param z zCombo
     */
    public static void addToCombo(zCombo z) {

        // The second argument is the position in the combo, 0 to 19. The list order does not
        // follow the numeric ids: justering (7) comes first and ordreproduksjon (47) last. Each
        // unit's value is the boxed id and its label comes from getVareBevegelseTxt.
        z.addUnit(getComboUnit(vareUtil.bevegtxtid_justering), 0);
        z.addUnit(getComboUnit(vareUtil.bevegtxtid_bestilt), 1);
        z.addUnit(getComboUnit(vareUtil.bevegtxtid_endring), 2);
        z.addUnit(getComboUnit(vareUtil.bevegtxtid_faktura), 3);
        z.addUnit(getComboUnit(vareUtil.bevegtxtid_e_handel), 4);
        z.addUnit(getComboUnit(vareUtil.bevegtxtid_internsalg), 5);
        z.addUnit(getComboUnit(vareUtil.bevegtxtid_internkjop), 6);
        z.addUnit(getComboUnit(vareUtil.bevegtxtid_overforing), 7);
        z.addUnit(getComboUnit(vareUtil.bevegtxtid_fastPrisordre), 8);
        z.addUnit(getComboUnit(vareUtil.bevegtxtid_brekkasje), 9);
        z.addUnit(getComboUnit(vareUtil.bevegtxtid_opptelling), 10);
        z.addUnit(getComboUnit(vareUtil.bevegtxtid_kreditnota), 11);
        z.addUnit(getComboUnit(vareUtil.bevegtxtid_svinn), 12);
        z.addUnit(getComboUnit(vareUtil.bevegtxtid_mottak), 13);
        z.addUnit(getComboUnit(vareUtil.bevegtxtid_innkjopsordre), 14);
        z.addUnit(getComboUnit(vareUtil.bevegtxtid_innkjop), 15);
        z.addUnit(getComboUnit(vareUtil.bevegtxtid_kreditnota), 16);
        z.addUnit(getComboUnit(vareUtil.bevegtxtid_varetelling), 17);
        z.addUnit(getComboUnit(vareUtil.bevegtxtid_prosjekt), 18);
        z.addUnit(getComboUnit(vareUtil.bevegtxtid_ordreproduksjon), 19);

    }

    /**
     * Sjekker om en vare kan slettes. For at en vare skal kunne slettes må den
     * ikke være brukt i varebevegelser, ordrelinjer, statistikklinjer eller fifo
     *
     * @return boolean om varen kan slettes
     */
    public static boolean isVareDeletable(String varenr) {
        // The four tables are checked in order, and each later query runs only while kanSlette is
        // still true. The first table with any row for the item ends the search.
        boolean kanSlette = true;
        DBService vbd = new DBService(varebevegelseObject.class);
        vbd.addWhere("VAREID", varenr, "=");
        // getAll(false) loads the matching rows and getAntLinjer counts them, so any count above
        // zero blocks deletion.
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
     * Lager en kopi av leverandørkoblingene til en annen vare.
     *
     * @param origVarenummer Original varenummer
     * @param vareNummer Varenummer til ny vare
     */
    public static void copyVarelev(String origVarenummer, String vareNummer) {
        // The filter is persistent, so it stays on the same service that is later used to save the
        // copies.
        DBService varelevDB = new DBService(varelevObject.class);
        varelevDB.addPersistentWhere("vareid", origVarenummer, "=");
        ModelList varelevList = varelevDB.getAll(false);
        for (int i = 0; i < varelevList.getAntLinjer(); i++) {
            varelevObject varelev = (varelevObject) varelevList.getLinje(i);
            // dbkey and the varelev id are cleared on each loaded row before saving, so the copy
            // does not carry the source row's key or id. The creation date is set to now.
            varelev.setDbkey(null);
            varelev.setVarerlevid(0);
            varelev.setVareid(vareNummer);
            varelev.setOpprettetdato(new Timestamp(new Date().getTime()));
            varelevDB.lagre(varelev);
        }
    }

    /**
     * Lager en kopi av en varelokasjon til en annen vare
     *
     * @param origVarenummer Original varenummer
     * @param vareNummer Varenummer til ny vare
     */
    public static void copyVareLokasjon(String origVarenummer, String vareNummer) {
        // Unlike copyVarelev, only dbkey is cleared here, and vareid is changed to the new item.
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
     * Lager en kopi av en struktur til en ny vare
     *
     * @param origVarenummer Original varenummer
     * @param vareNummer Varenummer til ny vare
     */
    public static void copyStrukturVare(String origVarenummer, String vareNummer) {
        DBService strukturDB = new DBService(strukturvareObject.class);
        // Rows are matched on parentid, so the original's components become components of the new
        // item. Rows where the original is itself a component (VAREID) are not copied.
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
     * Lager en kopi av en vare
     *
     * @param vare Varen som skal kopieres
     * @param vareNummer Varenummeret til ny vare
     * @param view Brukes for å oppdatere skjemaet etter kopieringen er ferdig
     */
    public static void copyMerchandise(final ProgressWorker diag, final formVarer view, varerObject vare, String vareNummer) {

        // Kept before copying because newMerchandise gets the new id, while supplier, location and
        // structure rows are still read under the old id.
        String orgvarenr = vare.getVareid();
        varerObject newMerchandise = new varerObject();
        try {
            // BeanUtils.copyProperties(dest, orig) copies each readable property of vare onto
            // newMerchandise. Reflection errors are only printed, and the method goes on with
            // whatever was copied.
            BeanUtils.copyProperties(newMerchandise, vare);//Kopierer verdiene i vare til newMerchandise
        } catch (IllegalAccessException ex) {
            ex.printStackTrace();
        } catch (InvocationTargetException ex) {
            ex.printStackTrace();
        }

        // Clearing dbkey and replacing vareid keeps the saved object from carrying the source
        // item's key or id. The FIFO-weighted cost is reset to zero for the new item.
        newMerchandise.setDbkey(null);
        newMerchandise.setVareid(vareNummer);
        newMerchandise.setKostprisveidfifo(BigDecimal.ZERO);

        // The item row is saved before its supplier, location and structure rows are copied.
        // Barcodes and units are not copied here.
        DBService db = new DBService(varerObject.class);
        db.lagre(newMerchandise);//Kopier ikke vareid og evt id

        diag.setProgressText("Kopierer leverandør...");
        vareUtil.copyVarelev(orgvarenr, vareNummer);

        diag.setProgressText("Kopierer varelokasjon...");
        vareUtil.copyVareLokasjon(orgvarenr, vareNummer);

        diag.setProgressText("Kopierer strukturer...");
        vareUtil.copyStrukturVare(orgvarenr, vareNummer);

        diag.setProgressText("Oppdaterer varebildet...");
        // The form reloads the new item. Clearing the structure panel's master key before doUpdate
        // makes it read the newly copied structure rows.
        view.data.hente(4, newMerchandise.getVareid());
        view.strukturvare.masterDBKey = null;
        view.strukturvare.doUpdate(); //Kjøre etter copy, for å vise korrekt
    }

    /**
     * Retunerer liste over leverandørid til en vare
     *
     * @param merchandiseId Varenummeret som man skal finne leverandøridene for
     * @return Liste med leverandørid
     */
    public static List<Integer> getSuppliers(String merchandiseId) {
        // The join with leverandor returns only supplier ids that exist in leverandor, and
        // DISTINCT removes repeats. The list is empty when there are none.
        List<Integer> supplierIds = new ArrayList<>();
        jData jdata = new jData();
        try {
            jdata.query("select distinct varelev.leverandorid as id from varelev, leverandor"
                    + " where varelev.leverandorid=leverandor.leverandorid and varelev.vareid='" + merchandiseId + "'");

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
     * Finner standard leverandørid for en vare
     *
     * @param merchandiseId Varenummeret til varen
     * @return Leverandørid
     */
    public static int getStandardSupplier(String merchandiseId) {
        // Reads the supplier id stored on the item row. -1 means no such item, whereas
        // getLeverandorIdForVare returns 0 for the same case.
        jData jdata = new jData();
        try {
            jdata.query("select distinct varer.leverandorid from varer where varer.vareid ='" + merchandiseId + "'");
            if (!jdata.gotoFirst()) {
                return -1;
            }
            return jdata.getPropertyint("leverandorid");
        } finally {
            jdata.close();
        }

    }

    /**
     * Pairs the boxed id with its text from the bundle, so a missing key shows the "ukjent"
     * fallback as its label.
     */
    private static comboUnit getComboUnit(int i) {
        return new comboUnit(new Integer(i), getVareBevegelseTxt(i));
    }

    /**
     * Legger til ny lokasjon knyttet til en vare
     *
     * @param varenr Varenummeret til varen som skal kobles
     * @param lokasjonnavn Navn til lokasjon som skal legges til
     * @param lagerid Lagerid til lokasjonen
     * @return false hvis lokasjonnavn er tomt, true hvis det ble lagt til
     * lokasjon
     */
    public static boolean addNewLokasjonToVare(String varenr, String lokasjonnavn, int lagerid) {

        int lokasjon;
        // An empty name returns false with nothing written. A null name throws here.
        if (lokasjonnavn.length() == 0) {
            return false;
        }

        lokasjon = 0;
        jData jdata = new jData();
        try {
            // Looks for a location with this name in the given warehouse. If there is one, its id
            // is reused; otherwise a new location is created.
            jdata.query("SELECT * FROM lokasjon where navn = '" + StringEscapeUtils.escapeSql(lokasjonnavn) + "' and lagerid=" + lagerid);

            if (jdata.gotoFirst()) {
                lokasjon = jdata.getPropertyint("LOKASJONID");

            } else {
                lokasjon = createLokasjon(lokasjonnavn, lagerid);
            }

            // A varelokasjon row is saved on every call. There is no check for an existing link,
            // so calling twice with the same name links the item twice.
            addLokasjonToVare(varenr, lagerid, lokasjon);

        } finally {
            jdata.close();
        }
        return true;
    }

    /**
     * Saves a new lokasjon row and returns the id read from the object after the save, which the
     * caller uses for the varelokasjon link.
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
     * Builds and saves one varelokasjon row tying the item to the warehouse and location, with no
     * existence check.
     */
    public static void addLokasjonToVare(String varenr, int lager, int lokasjonid) {
        DBService d = new DBService(varelokasjonObject.class);
        varelokasjonObject o = new varelokasjonObject();
        o.setLagerid(lager);
        o.setLokasjonid(lokasjonid);
        o.setVareid(varenr);
        d.lagre(o);

    }

    /**
     * Endrer om varen skal være lagerstyrt eller ikke. Hvis varen endres til å
     * være lagerstyrt må eksisterende linjer opprettes igjen. Hvis varen endres
     * til å ikke være lagerstyrt, fjernes fifo og varelokasjoner. Linjene som
     * hører til varen må evt. oppdateres. Endrer kun antallbestilt og
     * antallevert, og ingenting annet.
     *
     * @param lagerStyrt True hvis varen skal være lagerstyrt
     * @param vare Varen som skal endres
     */
    public static void setLagerstyring(boolean lagerStyrt, varerObject vare) {


        // An item with no id is reported on standard output and left untouched.
        if (vare.getVareid() == null) {
            System.out.println("Har ikke varenr!!");
            return;
        }
        String vareid = vare.getVareid();
        if (lagerStyrt) {
            jData jdata = new jData();
            try {
                // A count query returns one row even when the count is 0, so the found-row branch
                // is taken whenever the query succeeds. Only lines whose order head has
                // ordretypeid below 900 are counted and updated.
                jdata.query("SELECT count(linje.linjeid) as ant FROM linje,hode where linje.hodeid=hode.hodeid and vareid= '" + vareid + "' and hode.ordretypeid < " + 900);
                if (jdata.gotoFirst()) {

                    int antall = jdata.getPropertyint("ant");
                    if (antall != 0) {
                        // Turning stock control on marks those lines as stock-controlled and sets
                        // antalllevert to 0. Example: a line ordered 5 with 5 delivered ends with
                        // 0 delivered.
                        jdata.queryUpdateInt(" UPDATE linje,hode SET linje.lagerstyring=1, linje.antalllevert=0 where linje.hodeid=hode.hodeid and vareid= '" + vareid + "' and hode.ordretypeid < " + 900);

                    }

                } else {

                    vare.setLagerstyring(false);

                }

            } finally {
                jdata.close();
            }
        } else {   //Varen skal ikke lagerstyres           
            jData jdata = new jData();
            try {
                jdata.query("SELECT count(linje.linjeid) as ant FROM linje,hode where linje.hodeid=hode.hodeid and vareid= '" + vareid + "' and hode.ordretypeid < " + 900);
                if (jdata.gotoFirst()) {
                    int antall = jdata.getPropertyint("ant");
                    if (antall != 0) {
                        // Turning it off copies antallbestilt into antalllevert. Example: a line
                        // ordered 5 with 2 delivered ends with 5 delivered.
                        jdata.queryUpdateInt(" UPDATE linje,hode SET linje.lagerstyring=0, linje.antalllevert=linje.antallbestilt where linje.hodeid=hode.hodeid and vareid= '" + vareid + "' and hode.ordretypeid < " + 900);
                    }
                    //fifo etc skal fjernes 

                    fifoUtils.emtyFifo(vareid);
                    // The FIFO data and all varelokasjon rows of the item are removed even when no
                    // order lines matched. The varerObject itself is not saved here; the caller
                    // saves it.
                    jdata.queryUpdateInt("DELETE FROM varelokasjon WHERE vareid = '" + vareid + "'");

                } else {
                    vare.setLagerstyring(true);
                }

            } finally {
                jdata.close();
            }

        }
    }

    public static void changeVarenavn(String varenr, String navn) {
        jData jdata = new jData();
        try {
            // Both the name and the id are escaped. doUpdate swallows any SQL error, so a failed
            // rename gives no signal.
            doUpdate(jdata, "update varer set VARENAVN = '" + StringEscapeUtils.escapeSql(navn) + "' where VAREID = '" + StringEscapeUtils.escapeSql(varenr) + "'");
        } finally {
            jdata.close();
        }
    }

    /**
     * Rewrites the item id in every table and column listed, and returns the sum of affected rows.
     * Each update runs on its own through doUpdate, so one failing statement adds 0 and the rest
     * still run. Example: one varer row, three ean rows and ten linje rows with nothing else gives
     * 14. The varer row is updated first, and the others follow in the listed order.
     */
    public static int changeVarenr(String oldId, String newId) {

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
            try {
                // Attachments registered under 'varer' follow the new id. A failure here or in the
                // image move is printed and ends this block, but the updates above stay done.
                i += doUpdate(jdata, "update vedlegg set ID = '" + newId + "' where ID = '" + oldId + "' and REGISTER='varer'");
                // Item images live at /merchandiseimages/<id>.png with the thumbnail at
                // /merchandiseimages/thumbnails/<id>.png. Both nodes are renamed so they match the
                // new id.
                if (MerchandiseImageUtil.isMerchandiseImageSet(oldId)) {
                    //change path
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
     * Returns the affected row count, or 0 on any exception, so a failed statement and a statement
     * that matched nothing look the same to the caller.
     */
    private static int doUpdate(jData d, String sql) {
        try {
            return d.queryUpdateInt(sql);
        } catch (Exception e) {
            return 0;
        }
    }

    public static String getVarenrFromGTIN(String GTIN) {
        jData jdata = new jData();
        try {
            // Exact match on GTIN_NR in v_enhet. The first matching unit's item is returned, or
            // null.
            jdata.query("SELECT VAREID FROM v_enhet where GTIN_NR='" + GTIN + "'");
            if (jdata.gotoFirst()) {

                String id = jdata.getPropertyString("VAREID");

                return id;
            }
            return null;
        } finally {
            jdata.close();
        }
    }

    public static String getVarenrFromEan(Object Ean) {
        jData jdata = new jData();
        try {
            // The code is compared ignoring case. String.valueOf lets any object be passed, and
            // turns null into the text "null".
            jdata.query("SELECT vareid FROM ean where UPPER(eanid) =UPPER('" + DbUtil.addEscapes(String.valueOf(Ean), false) + "')");
            if (jdata.gotoFirst()) {

                String id = jdata.getPropertyString("VAREID");
                return id;
            }
            return null;
        } finally {
            jdata.close();
        }
    }

    public static String getVarenrFromEanSpesial(String Ean) {
        jData jdata = new jData();
        try {
            {
                // First an exact match that ignores case, as in getVarenrFromEan.
                jdata.query("SELECT vareid FROM ean where UPPER(eanid) =UPPER('" + StringEscapeUtils.escapeSql(Ean) + "')");

                if (jdata.gotoFirst()) {
                    String id = jdata.getPropertyString("VAREID");
                    return id;
                }
            }
            // Codes of three characters or fewer stop after the exact try. This keeps very short
            // input from matching a large share of all codes by suffix.
            if (Ean.length() <= 3) {
                return null;
            }

            {//prøver på nytt %%
                // Second try: any code that ends with the input ignoring case, via a leading %.
                // Example: "12345" matches "0012345". The first match is returned. A null Ean
                // throws before this point.
                jdata.query("SELECT vareid FROM ean where UPPER(eanid) like ('%" + StringEscapeUtils.escapeSql(Ean.toUpperCase()) + "')");
                System.out.println("prøver på nytt med %% " + Ean);

                if (jdata.gotoFirst()) {
                    String id = jdata.getPropertyString("VAREID");
                    return id;
                }
            }
            return null;
        } finally {
            jdata.close();
        }
    }

    public static String getVarenrFromNobb(String nobbnr) {
        jData jdata = new jData();
        try {
            // Exact NOBBNR match on varer. The first matching item or null, whereas
            // getMerchandiseNumberFromNobbNr throws instead.
            jdata.query("SELECT vareid FROM varer where nobbnr ='" + nobbnr + "'");
            if (jdata.gotoFirst()) {
                String id = jdata.getPropertyString("VAREID");
                return id;
            }
            return null;
        } finally {
            jdata.close();
        }
    }

    public static int getMvaKode(String varenr) {
        jData jdata = new jData();
        try {
            // 0 covers an unknown item and also an item whose MVAKODEID is 0.
            jdata.query("SELECT MVAKODEID FROM varer where vareid='" + varenr + "'");
            if (jdata.gotoFirst()) {
                int id = jdata.getPropertyint("MVAKODEID");
                return id;
            } else {
                return 0;
            }
        } finally {
            jdata.close();
        }
    }

    public static BigDecimal getMvaprosent(String varenr) {
        jData jdata = new jData();
        try {
            // Joins through mvakode, so both an unknown item and a code missing from mvakode give
            // zero.
            jdata.query("SELECT mvakode.prosent as mvaprosent FROM mvakode,varer where mvakode.mvakodeid=varer.MVAKODEID and varer.vareid='" + varenr + "'");
            if (jdata.gotoFirst()) {
                BigDecimal id = jdata.getPropertyBigDecimalNotNull("mvaprosent");
                return id;
            }
            return BigDecimal.ZERO;
        } finally {
            jdata.close();
        }
    }

    /**
     * Henter ut en vareid fra varelev tabellen, basert på id til leverandørens
     * varenummer, samt deres id til oss.
     *
     * @param supplierMerchandiseId varenummer ID som leverandøren har for sin
     * vare.
     * @param supplierId id til leverandøren
     * @return id til vår vare.
     * @throws NotFoundException kastes om den ikke finnes en vare med
     * oppgitte ID'er.
     */
    public static String getMerchandiseIDFromSupplierMerchandiseID(String supplierMerchandiseId, int supplierId) throws NotFoundException {
        jData sql = new jData();
        try {
            // limit 1 picks one item if several share the supplier's number. A miss throws
            // NotFoundException with no message, while getVarenrFromVarelev returns null for the
            // same case.
            sql.query("SELECT VAREID from varelev where LEVERANDORVARENR='" + supplierMerchandiseId + "' and LEVERANDORID = " + supplierId + " limit 1");
            if (sql.gotoFirst()) {
                return sql.getPropertyString("VAREID");
            } else {
                throw new NotFoundException();
            }
        } finally {
            sql.close();
        }
    }

    public static String getVarenrFromVarelev(String levvarenr, int leverandornummer) {

        jData jdata = new jData();
        // The supplier number is trimmed before the lookup. A null stays null and is placed into
        // the SQL as the text null.
        if (levvarenr != null) {
            levvarenr = levvarenr.trim();
        }
        try {
            jdata.query("SELECT vareid from varelev where leverandorvarenr='" + levvarenr + "' and leverandorid=" + leverandornummer);
            if (jdata.gotoFirst()) {
                String id = jdata.getPropertyString("VAREID");
                return id;
            }
            return null;
        } finally {
            jdata.close();
        }
    }

    /**
     * Ignores the supplier, so the first item that any supplier lists under this number is
     * returned.
     */
    public static String getVarenrFromVarelev(String levvarenr) {
        jData jdata = new jData();
        if (levvarenr != null) {
            levvarenr = levvarenr.trim();
        }
        try {
            jdata.query("SELECT vareid from varelev where leverandorvarenr='" + levvarenr + "'");
            if (jdata.gotoFirst()) {
                String id = jdata.getPropertyString("VAREID");
                return id;
            }

            return null;
        } finally {
            jdata.close();
        }
    }

    /**
     * Henter ut alle varer som har serienummeret tilknyttet seg.
     *
     * @param seriesNumber serienummeret
     * @return vareid.
     */
    public static String[] getMerchandiseWithSeries(String seriesNumber) {
        List<String> merchandise = new ArrayList<>();
        jData jdata = new jData();
        try {
            // One entry per distinct item found in the serial number history. The array is empty
            // when there is none.
            String sql = "select distinct VAREID from serienrhistorikk" + " where SERIENR = '" + seriesNumber + "'";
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

    public static void deleteAllAlernativeVarer(String mainVare) {
        jData jdata = new jData();
        try {
            // Deletes links where the item is the main side and also where it is the alternate
            // side, so it disappears from both ends. Only the main item's changed date is bumped.
            jdata.queryUpdateIntNoWarning("DELETE FROM rep_zindex WHERE (NODE_ID='" + mainVare + "') AND (TYPE='" + "SYSTEM_ALTVARE" + "')");
            jdata.queryUpdateIntNoWarning("DELETE FROM rep_zindex WHERE (ID='" + mainVare + "') AND (TYPE='" + "SYSTEM_ALTVARE" + "')"); // hvis mainVare en gang var is alternative varer
        } finally {
            jdata.close();
        }

        EntityService.updateEndretDato(varerObject.class, mainVare);
    }

    public static void deleteAlernativeVare(String mainVare, String relatedVare) {
        jData jdata = new jData();
        try {
            // Removes only the link from main to related. A link stored the other way round is
            // kept.
            jdata.queryUpdateIntNoWarning("DELETE FROM rep_zindex WHERE (NODE_ID='" + mainVare + "') AND (TYPE='" + "SYSTEM_ALTVARE" + "') AND (ID='" + relatedVare + "') ");
        } finally {
            jdata.close();
        }
        EntityService.updateEndretDato(varerObject.class, mainVare);
    }

    public static boolean doAlternativVareExist(String mainVare, String relatedVare) {
        jData jdata = new jData();
        try {
            // Checks one direction only: main as NODE_ID and related as ID.
            jdata.query("select distinct id  from rep_zindex where type='SYSTEM_ALTVARE' and node_id = '" + mainVare + "' and id = '" + relatedVare + "'");
            if (jdata.gotoFirst()) {
                return true;
            } else {
                return false;
            }
        } finally {
            jdata.close();
        }
    }

    /**
     * Returnerer antall alternative varer som er knyttet til en vare.
     */
    public static int doHaveAlternativVare(String varenr) {
        jData jdata = new jData();
        try {
            {
                // Counts the rows where the item is the main side. Links that point to this item
                // from other items are not counted.
                jdata.query("select distinct count( id ) as ant from rep_zindex where type='SYSTEM_ALTVARE' and node_id = '" + varenr + "'");
                if (jdata.gotoFirst()) {
                    return jdata.getPropertyint("ant");
                } else {
                    return 0;
                }
            }
        } finally {
            jdata.close();
        }
    }

    public static String getVareid(String vnr, String levvarenr, String ean, String nobb) throws NotFoundException {
        // Candidates are tried in a fixed order, and each one must be confirmed by doItemExist:
        // the item id (or the supplier number when no id is given), then NOBB number, then GTIN on
        // units, then supplier item number, then the ean table. Example: vnr null, levvarenr "A1",
        // nobb "123". "A1" is tried as an item id, then NOBB 123, then the unit GTINs if ean is
        // given, then "A1" in varelev. If nothing matches, NotFoundException is thrown.
        String v = null;
        if (vnr == null) {
            vnr = levvarenr;
        }
        // An empty or missing id skips the direct check and moves on to the other keys.
        if (vnr == null || vnr.length() == 0) {
        } else if (doItemExist(vnr.trim())) {
            return vnr;
        }
        if (nobb != null && nobb.length() != 0) {
            v = vareUtil.getVarenrFromNobb(nobb.trim());
            if (v != null && doItemExist(v)) {
                return v;
            }
        }
        if (ean != null && ean.length() != 0) {
            v = vareUtil.getVarenrFromGTIN(ean.trim());
            if (v != null && doItemExist(v)) {
                return v;
            }
        }
        if (levvarenr != null && levvarenr.length() != 0) {
            v = vareUtil.getVarenrFromVarelev(levvarenr.trim());
            if (v != null && doItemExist(v)) {
                return v;
            }
        }
        if (ean != null && ean.length() != 0) {
            v = vareUtil.getVarenrFromEan(ean.trim());
            if (v != null && doItemExist(v)) {
                return v;
            }
        }

        throw new NotFoundException("Fant ikke vare");

    }

    /**
     * Same result as vareExist, which does the query.
     */
    public static boolean doItemExist(String vnr) {
        return vareUtil.vareExist(vnr);
    }

    public static boolean vareExist(String vnr) {
        jData jdata = new jData();
        try {
            // True when a varer row exists with exactly this id.
            jdata.query("select vareid from varer where vareid='" + vnr + "'");
            if (jdata.gotoFirst()) {
                return jdata.gotoFirst();
            } else {
                return false;
            }
        } finally {
            jdata.close();
        }
    }

    public static String[] getListOfVarer(String varenavn) {
        jData jdata = new jData();
        String[] retur = new String[0];
        try {
            // Prefix match on the name, sorted by name and capped at 10 rows. Only the names are
            // returned. The array is empty when nothing matches.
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
     * Holds a name and an item id. It is a non-static inner class, so it can only be created
     * through an instance of vareUtil. toString returns only the name, so anything that renders
     * the object as text shows the name.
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
     * Sjekker om varen er endret i databasen siden den ble hentet, ved å
     * sammenligne endretdato.
     */
    public static boolean isVareChangedInb(varerObject v) throws SQLException {
        // An unsaved item (no dbkey) is never reported as changed.
        if (v.getDbkey() == null) {
            return false;
        }
        boolean ischange = false;

        jData jdata = new jData();
        try {
            // Uses a prepared statement with the id and the endretdato the object was loaded with.
            // If no row matches both, the stored date differs and true is returned. True also
            // comes back when the row was deleted or its id changed.
            String sq = "select vareid from varer where vareid=? and endretdato=?";
            PreparedStatement pstmt = jdata.conn.prepareStatement(sq);
            pstmt.setString(1, v.getVareid());
            pstmt.setTimestamp(2, v.getEndretdato());
            pstmt.execute();
            ResultSet r = pstmt.getResultSet();
            if (!r.first()) {
                ischange = true;
            }
        } finally {
            jdata.close();
        }
        return ischange;
    }

    public static BigDecimal getStdKostprisForVare(String vareid) {

        jData jdata = new jData();
        try {
            // Returns INNKJOPSPRIS only for items with BRUKFIFOKOST=2. Any other item, or an
            // unknown id, gives zero, and the value found is also printed to standard output.
            jdata.query("select varer.INNKJOPSPRIS as stdpris from varer where varer.BRUKFIFOKOST=2 and varer.VAREID = '"
                    + vareid + "'");
            if (jdata.gotoFirst()) {
                System.out.println("Returnerer " + jdata.getPropertyBigDecimal("stdpris"));
                return jdata.getPropertyBigDecimal("stdpris");
            } else {
                return BigDecimal.ZERO;
            }
        } finally {
            jdata.close();
        }
    }

    /**
     * Henter et kontokodeobjekt for en vare.
     *
     * @param vareid id til varen
     * @return kontokodeobjektet hvis den finnes, ellers null.
     */
    public static kontokodeObject getKontokodeObjectForVare(String vareid) {
        // An unknown item gives the empty string from getKontokodeIdForVare, which is then passed
        // to hente like any other id. A model without a dbkey afterwards gives null.
        String id = getKontokodeIdForVare(vareid);
        DBService s = new DBService(kontokodeObject.class);
        s.hente(4, id);
        if (((kontokodeObject) s.getModel()).getDbkey() == null) {
            return null;
        } else {
            return (kontokodeObject) s.getModel();
        }
    }

    /**
     * Loads the account code by its own id, not through an item. A model without a dbkey gives
     * null.
     */
    public static kontokodeObject getKontokode(String kontokode) {

        DBService s = new DBService(kontokodeObject.class);
        s.hente(4, kontokode);
        if (((kontokodeObject) s.getModel()).getDbkey() == null) {
            return null;
        } else {
            return (kontokodeObject) s.getModel();
        }
    }

    /**
     * Hvilken kontokode varen er knyttet til.
     *
     * @param vareid id til varen
     * @return tom streng hvis varen ikke er funnet
     */
    private static String getKontokodeIdForVare(String vareid) {
        // The id is escaped with DbUtil.addEscapes after String.valueOf, so null becomes the text
        // "null". An unknown item gives the empty string.
        jData jdata = new jData();
        try {
            jdata.query("select kontokodeid from varer where vareid = '" + DbUtil.addEscapes(String.valueOf(vareid), false) + "'");
            if (jdata.gotoFirst()) {
                return jdata.getPropertyString("kontokodeid");
            } else {
                return "";
            }
        } finally {
            jdata.close();
        }
    }

    /**
     * Henter veiledende salgspris for en vare
     *
     * @param vareId String som inneholder id'en til vare
     * @return BigDecimal inneholdende verdien
     */
    public static BigDecimal getVeiledendePris(String vareId) {
        jData jdata = new jData();
        try {
            // Reads the same SALGSPRIS column as getSalgsprisVeiledende, but returns it through
            // the NotNull getter.
            jdata.query("select SALGSPRIS from varer where vareid='" + vareId + "'");
            if (jdata.gotoFirst()) {
                return jdata.getPropertyBigDecimalNotNull("SALGSPRIS");
            } else {
                return BigDecimal.ZERO;
            }
        } finally {
            jdata.close();
        }
    }

    /**
     * Henter leverandørId basert på id til vare (ikke vnr)
     *
     * @param vareId String inneholdende id'en til vare
     * @return int med verdien til leverandøren
     */
    public static int getLeverandorIdForVare(String vareId) {
        jData jdata = new jData();
        try {
            // Zero when the item is missing. getStandardSupplier reads the same column but returns
            // -1 in that case.
            jdata.query("select leverandorid from varer where vareid='" + vareId + "'");
            if (jdata.gotoFirst()) {
                return jdata.getPropertyint("leverandorid");
            } else {
                return 0;
            }
        } finally {
            jdata.close();
        }
    }

    public static String getEhfEnhet(String enhetid) {
        jData jdata = new jData();
        try {
            // Null for an unknown unit and also when EHF_CODE is null or empty, so callers only
            // receive a non-empty code.
            jdata.query("select enhet.EHF_CODE from enhet where enhet.ENHETID='" + enhetid + "' LIMIT 1");
            if (jdata.gotoFirst()) {
                String code = jdata.getPropertyString("EHF_CODE");
                if (code == null || code.length() == 0) {
                    return null;
                } else {
                    return jdata.getPropertyString("EHF_CODE");
                }
            } else {
                return null;
            }
        } finally {
            jdata.close();
        }
    }

    public static String getNobbNr(String vareId) {
        jData jdata = new jData();
        try {
            // Null when the item is missing. LIMIT 1 returns at most one row.
            jdata.query("SELECT DISTINCT NOBBNR FROM varer WHERE VAREID = '" + vareId + "' LIMIT 1");
            if (jdata.gotoFirst()) {
                return jdata.getPropertyString("NOBBNR");
            } else {
                return null;
            }
        } finally {
            jdata.close();
        }
    }

    /**
     * Henter ut GTIN kode til oppgitt vare, og enhet.
     *
     * @param vareId id til varen
     * @param enhet enhet du er interessert i.
     * @return GTIN
     */
    public static String getGTIN(String vareId, String enhet) {

        // A null id gives null right away. An unknown item gives null after the existence check,
        // without querying v_enhet.
        if (vareId == null) {
            return null;
        } else if (doItemExist(vareId)) {
            jData jdata = new jData();
            try {
                // GTIN of the unit with this item and enhetid. Null when no such unit exists.
                jdata.query("select GTIN_NR from v_enhet where vareid='" + vareId + "' and v_enhet.ENHETID='" + enhet + "'");
                if (jdata.gotoFirst()) {
                    return (String) jdata.getProperty("GTIN_NR");
                } else {
                    return null;
                }

            } finally {
                jdata.close();
            }
        }
        return null;
    }

    /**
     * Henter ut standard EAN/strekkode til varen.
     *
     * @param vareId VareId.
     * @return String.
     */
    public static String getEanID(String vareId) {
        jData jdata = new jData();
        try {
            // Sorting on STANDARD descending puts the standard code first, so any other code is
            // returned only when none is marked standard. Null when the item has no codes.
            jdata.query("SELECT DISTINCT EANID FROM ean WHERE VAREID = '" + vareId + "' ORDER BY STANDARD DESC LIMIT 1");
            if (jdata.gotoFirst()) {
                return (String) jdata.getProperty("EANID");
            } else {
                return null;
            }

        } finally {
            jdata.close();
        }
    }

    /**
     * Henter ut en liste av EAN/strekkoder tilknyttet en vare .
     *
     * @param vareId VareId.
     * @return List inneholdende strekkodene.
     */
    public static List<String> getEanIDs(String vareId) {
        List<String> al = new ArrayList<>();
        jData jdata = new jData();
        try {
            // Same order as getEanID: standard codes before the others. The list is empty when
            // there are none.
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
    }

    public static String getVaregruppeNavn(int varegruppeId) {
        jData sql = new jData();
        try {
            sql.query("SELECT NAVN FROM varegruppe WHERE VAREGRUPPEID = " + varegruppeId);
            if (sql.gotoFirst()) {
                // Reads the single selected column by position instead of by name.
                return sql.getPropertyString(1);
            } else {
                return null;
            }
        } finally {
            sql.close();
        }

    }

    /**
     * Kalkulerer Dekningsgraden.
     *
     * @return {@code (salgspris-kostpris)*100/salgspris}
     */
    //DG=(Salgspris-Kostpris)/Salgspris, i % skriv i heltall: 20 = 20 %
    public static BigDecimal calculateDG(BigDecimal kostpris, BigDecimal salgspris) {
        // Only a positive sale price is used. Zero or negative gives zero, so there is no division
        // by zero. Example: cost 80, sale 100 gives (100-80)*100/100 = 20.00000000. That is a
        // whole-number percentage at scale 8, rounded half down.
        if (salgspris.compareTo(BigDecimal.ZERO) == 1) {
            BigDecimal dg = (salgspris.subtract(kostpris).multiply(new BigDecimal("100")).divide(salgspris, 8, BigDecimal.ROUND_HALF_DOWN));
            return dg;
        }
        return BigDecimal.ZERO;
    }

    /**
     * Kalkulerer Dekningsgraden i prosent.
     *
     * @return {@code (salgspris-kostpris)/salgspris}
     */
    public static BigDecimal calculateDGInPercent(BigDecimal kostpris, BigDecimal salgspris) {
        // Same rule as calculateDG but without the factor 100. Cost 80, sale 100 gives 0.20000000,
        // and a non-positive sale price gives zero.
        if (salgspris.compareTo(BigDecimal.ZERO) == 1) {
            BigDecimal dg = (salgspris.subtract(kostpris).divide(salgspris, 8, BigDecimal.ROUND_HALF_DOWN));
            return dg;
        }
        return BigDecimal.ZERO;
    }

    /**
     * Lagrer på nytt alle varelev som har en annen valuta enn NOK.
     */
    public static void oppdaterValutakostpris() {
        // Reads every varelev row whose valutaid differs from NOK, with the row limit turned off,
        // and saves each row back through the same service one by one.
        DBService varelev = new DBService(varelevObject.class);
        varelev.addPersistentWhere("valutaid", "NOK", "!=");
        varelev.useLimit(false);
        Model[] x = varelev.getListFromModel();

        for (int i = 0; i < x.length; i++) {
            varelevObject m = (varelevObject) x[i];
            varelev.lagre(m);
        }
    }

    public static void oppdaterVarelevInntakskostTilVare(ProgressRunnable p) {
        DBService<varelevObject> varelev = new DBService<>(varelevObject.class);
        // Walks every varelev row and reports each one through the progress text.
        List<varelevObject> result = varelev.getResult();
        System.err.println("FInner varelev size : " + result.size());
        for (varelevObject m : result) {
            p.setProgressText("Vareid : " + m.getVareid() + " inntakskost : " + m.getInntakskost());
            // An item with exactly one supplier also takes that supplier's id. Its prisfaktor is
            // rounded to scale 8 half up before saving, and a failure for that item is swallowed
            // so the loop goes on.
            int ant = OrdreUtils.getAntLeverandor(m.getVareid());
            if (ant == 1) {
                try {
                    DBService<varerObject> d = new DBService<>(varerObject.class);
                    d.hente(4, m.getVareid());
                    if (d.getModel().getDbkey() != null) {
                        d.getModel().setLeverandorid(m.getLeverandorid());
                        varelevListener.oppdaterPris(m, d.getModel());
                        d.getModel().setPrisfaktor(d.getModel().getPrisfaktor().setScale(8, BigDecimal.ROUND_HALF_UP));
                        d.lagre(d.getModel());

                    }
                } catch (Exception e) {
                    // feil på en vare hoppes over
                }
            } else {
                // Items with other supplier counts only get the price update from this row. This
                // path has no try, so an exception ends the whole run.
                DBService<varerObject> d = new DBService<>(varerObject.class);
                d.hente(4, m.getVareid());
                if (d.getModel().getDbkey() != null) {
                    varelevListener.oppdaterPris(m, d.getModel());
                    d.lagre(d.getModel());
                }

            }
        }
    }

    public static boolean isDiversevare(String varenr) {
        jData d = new jData();
        try {
            // varetypeid 2 is the value tested here and in the overload that takes a varerObject.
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

    public static boolean isProduksjon(String varenr) {
        jData d = new jData();
        try {
            // Checks the produksjon column, not PRODVARE as isProduksjonsvare does.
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

    public static boolean isRabattvare(String varenr) {
        jData d = new jData();
        try {
            // True when the item's RABATTVARE column is 1. An unknown id gives false.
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

    public static BigDecimal getSalgsprisVeiledende(String varenr) {
        jData d = new jData();
        try {
            // Zero when the item is missing. Unlike getVeiledendePris it uses the plain BigDecimal
            // getter.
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
     * Same test as the String overload, but on an already loaded object with no database access.
     */
    public static boolean isDiversevare(varerObject v) {
        if (v.getVaretypeid() == 2) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * <p>
     * Henter ut KostPris til en vare.</p>
     *
     * @param vareid Vaernr som skal finnes kostpris til
     * @return Kostpris til vare
     */
    public static BigDecimal getKostPris(String vareid) throws Exception {
        jData d = new jData();
        try {

            // An unknown item throws a bare Exception. getStdKostPris reads the same column but
            // returns zero instead.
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
     * <p>
     * Henter ut KostPris til en vare fra varelev.<br> Hvis ikke finnes
     * returneres kostpris fra vare.</p>
     * </p>
     *
     * @param leverandorid Leverandorid
     * @param vareid Vaernr som skal finnes kostpris til
     * @return Kostpris til vare
     */
    public static BigDecimal getKostPris(int leverandorid, String vareid) {
        // A varelev row for this supplier and item takes priority, and its inntakskost is
        // returned. If several rows match, the first is used.
        DBService s = new DBService(varelevObject.class);
        s.addPersistentWhere("leverandorid", leverandorid, "=");
        s.addPersistentWhere("vareid", vareid, "=");
        Model[] x = s.getListFromModel();
        if (x == null || x.length == 0) {
        } else {
            varelevObject v = (varelevObject) x[0];
            return v.getInntakskost();
        }

        // Without a varelev row, the item's own kostpris is used, and zero if the item is missing
        // too. Example: no varelev row and kostpris 50 gives 50.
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
     * Returns a price together with its currency. If the varelev row's currency equals the
     * requested one (ignoring case), its purchase price is given in that currency. Otherwise the
     * system-currency price is given and labelled NOK. Without a varelev row, the item's kostpris
     * in NOK is returned, or zero NOK. Example: a supplier row in EUR with "eur" requested gives
     * innkjopspris in EUR, while a null request gives innkjopsprissystemvaluta in NOK.
     */
    public static KostPris getKostPrisInnkjop(int leverandorid, String vareid, String innkjopvaluta) {
        DBService s = new DBService(varelevObject.class);
        s.addPersistentWhere("leverandorid", leverandorid, "=");
        s.addPersistentWhere("vareid", vareid, "=");
        Model[] x = s.getListFromModel();
        if (x == null || x.length == 0) {
        } else {
            varelevObject v = (varelevObject) x[0];
            if (innkjopvaluta == null || v.getValutaid() == null || !innkjopvaluta.equalsIgnoreCase(v.getValutaid())) {
                KostPris k = new KostPris();
                k.setPris(v.getInnkjopsprissystemvaluta());
                k.setValuta("NOK");
                return k;
            } else {
                KostPris k = new KostPris();
                k.setPris(v.getInnkjopspris());
                k.setValuta(v.getValutaid());
                return k;
            }
        }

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

    /**
     * <p>
     * Henter ut KostPris til en vare.</p>
     *
     * @param vareid Vaernr som skal finnes kostpris til
     * @return Kostpris til vare
     */
    public static BigDecimal getStdKostPris(String vareid) {
        jData d = new jData();
        try {

            // Same query as getKostPris(String), but a missing item gives zero instead of an
            // exception.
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

    public static varerObject[] getVarerObject(int[] merchandiseID) {
        // The result matches the input length and order. Entries are taken straight from the model
        // without the dbkey check that getVare does.
        varerObject[] merchandise = new varerObject[merchandiseID.length];
        for (int i = 0; i < merchandiseID.length; i++) {
            DBService s = new DBService(varerObject.class);
            s.hente(4, merchandiseID[i]);
            merchandise[i] = (varerObject) s.getModel();
        }
        return merchandise;
    }

    public static List<varerObject> getVarerObject(String varenavn) {
        List<varerObject> merchandise = new ArrayList<>();
        DBService s = new DBService(varerObject.class);
        // The name is turned into a prefix pattern by appending %.
        s.addPersistentWhere("varenavn", varenavn + "%", "LIKE");
        ModelList list = s.getAll();
        for (int i = 0; i < list.getAntLinjer(); i++) {
            varerObject vare = (varerObject) list.getLinje(i);
            merchandise.add(vare);
        }
        return merchandise;
    }

    /**
     * Henter ut vareid og varenavn for varer som passer med enten vareid eller
     * varenavn. Den som ikke skal brukes må være null.
     *
     * @param vareid vareid det søkes på, eller null
     * @param varenavn varenavn det søkes på, eller null
     * @return liste med par av vareid og varenavn
     */
    public static List<Pair<String, String>> getVarerIdName(String vareid, String varenavn) {
        // The values are used in LIKE without adding wildcards, so they match exactly unless the
        // caller includes % or _. Example: "Skru%" finds every name starting with Skru. Exactly
        // one of the two arguments is meant to be non-null.
        List<Pair<String, String>> merchandise = new ArrayList<>();
        jData jdata = new jData();

        try {
            String query = new String("SELECT vareid, varenavn from varer where ");
            if (vareid == null && varenavn != null) {
                query += "varenavn LIKE " + "'"
                        + StringEscapeUtils.escapeSql(varenavn) + "'";
            } else if (vareid != null && varenavn == null) {
                query += "vareid LIKE " + "'"
                        + StringEscapeUtils.escapeSql(vareid) + "'";
            }
            jdata.query(query);

            if (jdata.gotoFirst()) {
                do {
                    merchandise.add(new Pair(jdata.getPropertyString("vareid"), jdata
                            .getPropertyString("varenavn")));
                } while (jdata.gotoNext());
            }
        } finally {
            jdata.close();
        }

        return merchandise;
    }

    /**
     * Loads every item through DBService.getAll and copies the models into a list.
     */
    public static List<varerObject> getAllVarerObject() {
        List<varerObject> merchandise = new ArrayList<>();
        DBService s = new DBService(varerObject.class);
        ModelList list = s.getAll();
        for (int i = 0; i < list.getAntLinjer(); i++) {
            varerObject vare = (varerObject) list.getLinje(i);
            merchandise.add(vare);
        }
        return merchandise;
    }

    /**
     * Prefix match like getVarerObject(String), but returns only the names.
     */
    public static List<String> getVarerNavnLike(String varenavn) {
        List<String> merchandise = new ArrayList<>();
        DBService s = new DBService(varerObject.class);
        s.addPersistentWhere("varenavn", varenavn + "%", "LIKE");
        ModelList list = s.getAll();
        for (int i = 0; i < list.getAntLinjer(); i++) {
            varerObject vare = (varerObject) list.getLinje(i);
            merchandise.add(vare.getVarenavn());
        }
        return merchandise;
    }

    public static List<String> getAllVarerNavn() {
        List<String> merchandise = new ArrayList<>();
        DBService s = new DBService(varerObject.class);
        ModelList list = s.getAll();
        for (int i = 0; i < list.getAntLinjer(); i++) {
            varerObject vare = (varerObject) list.getLinje(i);
            merchandise.add(vare.getVarenavn());
        }
        return merchandise;
    }

    /**
     * Null or empty input gives an empty list with no query. Otherwise it returns the distinct
     * unit ids that are both stocked (lagerfort=1) and active.
     */
    public static List<String> getAllActiveUnits(String merchandise) {
        ArrayList<String> arrayList = new ArrayList<>();
        if (merchandise == null || merchandise.length() == 0) {
            return arrayList;
        }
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

    public static String getBasisUnit(String merchandise) {
        jData sql = new jData();
        try {
            // Returns the item's enhetsalg column. The empty string means the item is missing.
            sql.query("select enhetsalg from varer where vareid = '" + merchandise + "'");
            if (sql.gotoFirst()) {

                return sql.getPropertyString("enhetsalg");
            } else {
                return "";
            }
        } finally {
            sql.close();
        }
    }

    /**
     * Setter varens dimensjoner (avdeling, prosjekt, dimensjon1, dimensjon2 og
     * anleggsregister) på linjen, for de dimensjonene varen har satt.
     */
    public static void putVareDimensjonerOnLinje(linjeObject linje) {
        // Only item values that are non-null and non-empty overwrite the line, so an empty
        // dimension on the item leaves the line's value as it is. An unknown item leaves the line
        // unchanged.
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

    public static String getVareOrdreText(String vareid) {
        // Reads the stored order description node and turns its bytes into text with the platform
        // default charset. Null when there is no node or when reading fails, and the failure is
        // printed.
        rep_nodeObject productOrderDescription = CmsUtil.getProductOrderDescription(vareid);
        if (productOrderDescription != null) {
            try {
                byte[] binaryFromDocument = CmsDbTools.getBinaryFromDocument(productOrderDescription.getNode_id());
                String s = new String(binaryFromDocument);
                return s;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public static void saveVareOrdreText(String vareid, String text) {

        try {
            // The item id is passed for both of the first two arguments. Errors are printed and
            // not rethrown, so callers get no signal of a failed save.
            CmsUtil.saveProductOrderDescription(vareid, vareid, text);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
