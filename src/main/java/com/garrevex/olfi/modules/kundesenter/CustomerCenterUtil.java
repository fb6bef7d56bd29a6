/*
 * Runs the customer-center order flow on top of the hode and linje tables. Activation splits a
 * master order into one pick order per wanted delivery date and storage, links every pick line
 * back to its master line through frahodeid/fralinjeid, and saves a serialised copy of the master
 * as a CMS node. tilbakeforFifoTilMasterOrdre later copies picked quantities, text and extra lines
 * back to the master and repoints their FIFO rows. Deactivation of a whole order or of one line
 * removes those pick rows again under order locks. Later lines can be activated into an open
 * rest-order or a new pick order. Which orders count as master, pick, history or invoiced is
 * decided by parent_master_id, the master flag and ordretypeid ranges from
 * CustomerCenterOptionsController.
 */
package com.garrevex.olfi.modules.kundesenter;

import com.garrevex.cms.CmsUtil;
import com.garrevex.cms.core.CmsDbTools;
import com.garrevex.core.Workbench;
import com.garrevex.core.client.converter.EdiOrder;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.core.util.Pair;
import com.garrevex.dataObjects.hodeObject;
import com.garrevex.dataObjects.linjeObject;
import com.garrevex.dataObjects.log.LogUtil;
import com.garrevex.dataObjects.meldingObject;
import com.garrevex.dataObjects.ordretypeObject;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.dataObjects.statlinjeObject;
import com.garrevex.dataObjects.utils.ModelObject;
import com.garrevex.db.DBService;
import com.garrevex.db.EntityService;
import com.garrevex.db.jData;
import com.garrevex.gui.actions.AbstractOkAction;
import com.garrevex.gui.dialog.ZInputDialog;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.dialog.model.InputDialog;
import com.garrevex.gui.dialog.utilities.MessageDialogHelper;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.export.forsendelse.validation.FormatValidation;
import com.garrevex.olfi.modules.klargjoring.KlargjoringForm;
import com.garrevex.olfi.modules.klargjoring.Ordretype;
import com.garrevex.olfi.modules.klargjoring.util.KlargjoringUtils;
import com.garrevex.olfi.modules.kundesenter.model.OrderLineProductInfo;
import com.garrevex.olfi.modules.kundesenter.model.OrderLineStatus;
import com.garrevex.olfi.modules.kundesenter.option.CustomerCenterOptionsController;
import com.garrevex.olfi.modules.kundesenter.ui.EdiOrderDetails;
import com.garrevex.olfi.modules.ordre.OrderLockerUtil;
import com.garrevex.olfi.modules.ordre.OrdreDAO;
import com.garrevex.olfi.modules.ordre.OrdreForm;
import com.garrevex.olfi.modules.ordre.shipment.OrderShipmentUtil;
import com.garrevex.olfi.modules.ordre.utils.OrdreUtils;
import com.garrevex.options.pages.controller.orders.OrderVisualController;
import com.garrevex.options.pages.view.orders.OrderTypeIdNameRow;

import java.awt.event.ActionEvent;
import java.lang.reflect.InvocationTargetException;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;
import java.util.zip.DataFormatException;

import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.commons.lang.StringUtils;

/**
 * Only static methods; the one field is the note type constant, and everything else is shared
 * through database rows rather than in-memory state.
 */
public class CustomerCenterUtil {

    /**
     * Message type passed to addOrderNote for the activation and deactivation notes written here.
     * Line notes copied by copyLineNotes keep the type of the source note instead.
     */
    public static int MELDINGSTYPEID_CUSTOMERCENTER = 50000;


    /**
     * Both bounds are inclusive and rows come sorted by ordretypeid, so (10, 20) returns types 10
     * through 20 in ascending order. No matching row gives an empty list, never null.
     */
    public static List<Ordretype> createOrderTypeList(int ordrtypeid_start, int ordrtypeid_end) {
        List<Ordretype> otlist = new Vector<Ordretype>();
        jData jdata = new jData();
        try {
            jdata.query("SELECT * FROM ordretype  where ordretypeid >= " + ordrtypeid_start + " and ordretypeid<= " + ordrtypeid_end + "  ORDER BY ordretypeid");
            // gotoFirst returning false means an empty result; the do-while reads the current row
            // before gotoNext, so the first row is not skipped.
            if (jdata.gotoFirst()) {
                do {
                    Ordretype ot = new Ordretype();
                    ot.setOrdretypeid(jdata.getPropertyint("ordretypeid"));
                    ot.setNavn(jdata.getPropertyString("navn"));
                    ot.setSynlig(jdata.getPropertyboolean("synlig"));
                    ot.setNesteid(jdata.getPropertyint("neste"));
                    ot.setUtfor(jdata.getPropertyboolean("utfor"));
                    ot.setSystem(jdata.getPropertyboolean("system"));
                    ot.setIs_group(jdata.getPropertyboolean("IS_GROUP"));
                    ot.setMember_of_group(jdata.getPropertyint("MEMBER_OF_GROUP"));
                    otlist.add(ot);
                } while (jdata.gotoNext());
            }
        } finally {
            // Closing in finally releases the query even when a property read throws part way
            // through the loop.
            jdata.close();
        }

        return otlist;
    }

    /**
     * Only an upper bound is applied, so every order type with an id up to and including
     * max_ordertypeId is wrapped in a row.
     */
    public static ArrayList<OrderTypeIdNameRow> getCustomercenterOrdertypes(int max_ordertypeId) {
        ArrayList<OrderTypeIdNameRow> orderTypes = new ArrayList<>();
        DBService<ordretypeObject> db = new DBService<>(ordretypeObject.class);
        db.addPersistentWhere("ordretype.ordretypeid<=" + max_ordertypeId);
        for (ordretypeObject o : db.getResult()) {
            orderTypes.add(new OrderTypeIdNameRow(o));
        }
        return orderTypes;
    }

    /**
     * Returns the lagerid of every storage row with SALGSLAGER=1 in database order; an empty list
     * when none qualify.
     */
    public static List<Integer> getStorages() {
        List<Integer> storages = new ArrayList<>();
        jData jdata = new jData();
        try {
            jdata.query("select lagerid from lager where SALGSLAGER=1");
            if (jdata.gotoFirst()) {
                do {
                    storages.add(jdata.getPropertyint("lagerid"));
                } while (jdata.gotoNext());
            }
        } finally {
            jdata.close();
        }
        return storages;
    }

    /**
     * The first part takes the live order itself or any live order whose PARENT_MASTER_ID is
     * master_id, with journalnr forced to '0'. The second part takes stat headers with that
     * parent, except those with OPPRETTETAV '999'. Each Pair is (hodeid or stathodeid, journalnr),
     * so a journalnr of 0 marks a live row.
     */
    public static List<Pair<Integer, Integer>> getHodeidsForCustomerCenterOrder(int master_id) {
        String q = "SELECT distinct hodeid as hodeid, '0' as journalnr FROM `hode` where hodeid=" + master_id + " or PARENT_MASTER_ID=" + master_id + "\n "
                + "union\n"
                + "SELECT distinct stathodeid as hodeid, journalnr as journalnr FROM `stathode` where PARENT_MASTER_ID=" + master_id + " and OPPRETTETAV!= '999'";
        System.err.println(q);
        List<Pair<Integer,Integer>> hh = new ArrayList<>();
        jData jdata = new jData();
        try {
            jdata.query(q);
            if (jdata.gotoFirst()) {
                do {
                    // The two id columns share the alias hodeid, so the first Pair value is a hode
                    // id for live rows and a stathode id for stat rows.
                    hh.add(new Pair(jdata.getPropertyint("hodeid"),jdata.getPropertyint("journalnr")));
                } while (jdata.gotoNext());
            }
        }finally{
            jdata.close();
        }
        
        return hh;
    }
    /**
     * Same SALGSLAGER=1 filter as getStorages, but each storage comes with its navn as a (lagerid,
     * navn) pair.
     */
    public static List<Pair<Integer, String>> getStoragesIdName() {
        List<Pair<Integer, String>> storages = new ArrayList<>();
        jData jdata = new jData();
        try {
            jdata.query("select lagerid, navn from lager where SALGSLAGER=1");
            if (jdata.gotoFirst()) {
                do {
                    Pair<Integer, String> pair = new Pair<>(jdata.getPropertyint("lagerid"), jdata.getPropertyString("navn"));
                    storages.add(pair);
                } while (jdata.gotoNext());
            }
        } finally {
            jdata.close();
        }
        return storages;
    }

    /**
     * Builds product facts for every distinct vareid on the order's lines. The left join keeps
     * products that have no stocked PAK unit, and ifnull gives them pakkevare 0 and factor 1. For
     * example, a product without a PAK row maps to factor 1 and isPakkevare false. The map is
     * keyed by vareid, so if several joined rows share a vareid the last one read wins.
     */
    public static Map<String, OrderLineProductInfo> getProductInfoList(int hodeid) {
        Map<String, OrderLineProductInfo> productInfoList = new HashMap<String, OrderLineProductInfo>();
        jData jdata = new jData();
        try {
            jdata.query(" select distinct "
                    + " varer.VAREID as vareid, "
                    + " varer.ENHETSALG as enhetsalg, "
                    + " ifnull(varer.PAKKEVARE, 0) as pakkevare, "
                    + " ifnull(v_enhet.FAKTOR, 1)  as factor "
                    + " from linje, varer "
                    + " left join v_enhet"
                    + " on ( v_enhet.VAREID = varer.VAREID and v_enhet.ENHETID = 'PAK' and v_enhet.LAGERFORT = 1 ) "
                    + " where linje.HODEID = " + hodeid + " and linje.VAREID = varer.VAREID ");
            if (jdata.gotoFirst()) {
                do {                    
                    OrderLineProductInfo orderLineProductInfo = new OrderLineProductInfo();
                    // Only the value 1 counts as a package product; any other stored value gives
                    // false.
                    orderLineProductInfo.setIsPakkevare((jdata.getPropertyint("pakkevare") == 1));
                    orderLineProductInfo.setBasicStorageUnit(jdata.getPropertyString("enhetsalg"));
                    // The factor is read as BigDecimal so fractional conversions from the base
                    // unit to PAK keep their scale.
                    orderLineProductInfo.setEnhetFactorForPAKromBaseUnit(jdata.getPropertyBigDecimal("factor"));
                    productInfoList.put(jdata.getPropertyString("vareid"), orderLineProductInfo);                    
                } while (jdata.gotoNext());
            }
        } finally {
            jdata.close();
        }
        return productInfoList;
    }
    /**
     * True only when a row with master=1 exists for this hodeid. Query errors are printed and
     * treated the same as no row, so the result is false.
     */
    public static boolean isMasterOrdre(int hodeid) {
        jData jdata = new jData();
        try {
            try {
                jdata.query("select 1 from hode where hode.master=1 and hodeid=" + hodeid);
                if (jdata.gotoFirst()) {
                    return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } finally {
            jdata.close();
        }
        return false;
    }
    
    /**
     * Any parent_master_id above zero counts. Activation sets a master's parent_master_id to its
     * own hodeid, so this also returns true for a master, not only for its pick orders.
     */
    public static boolean isActivatedOrder(int hodeid) {
        jData jdata = new jData();
        try {
            try {
                jdata.query("select 1 from hode where parent_master_id > 0 and hodeid=" + hodeid);
                if (jdata.gotoFirst()) {
                    return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } finally {
            jdata.close();
        }
        return false;
    }

    /**
     *
     * Funksjon for å tilbakeføre uplukkede og exra plukkede varer og text fra
     * plukkordre til masterordre
     *
     * Steg for steg : 1. Finn masterhodeid og hent master og plukkordre 2.
     * Hent alle linjer for master + plukkordre 3. Sjekk om det finnes
     * identiske forekomster ( fralinjeid ) 3.1 Tekstlinjer oppdateres på
     * master 3.2 Hvis ikke forekomst - legg til ny linje hodeid=master 4.
     * Beregn og lagre masterordre
     *
     * @param plukk_hodeid plukkordre hodeid
     * @param parent_master_id masterordre
     */
    public static boolean tilbakeforFifoTilMasterOrdre(int plukk_hodeid, int parent_master_id) {
        // The master row is looked up by its state rather than using parent_master_id directly; if
        // none matches, currentMaster is 0 and the method falls to the else branch and returns
        // false.
        int currentMaster=findCurrentMasterHodeid(parent_master_id);
        // Tracks whether any main line was delivered in a different quantity from the one ordered.
        boolean diff = false;
        OrdreDAO masterDAO = new OrdreDAO();
        masterDAO.getObjectbyId(currentMaster);
        OrdreDAO plukkDAO = new OrdreDAO();
        plukkDAO.getObjectbyId(plukk_hodeid);
        // Both the master (found by state) and the pick order must load; if either is missing no
        // line is changed and the method returns false.
        if (null != masterDAO.getHodeModel() && null != plukkDAO.getHodeModel()) {
            // ldd writes and deletes single lines directly; hd saves the master header after extra
            // lines are inserted under it.
            DBService<linjeObject> ldd = new DBService<>(linjeObject.class);
            DBService<hodeObject> hd = new DBService<>(hodeObject.class);

            int lagerid = plukkDAO.getHodeModel().getLagerid();
            // The department is derived once from the pick order's storage and stamped on every
            // master line this pass updates or inserts. A storage with no department row yields
            // its id as text, e.g. lagerid 3 gives "3".
            String avdelingidFromLager = getDefaultAvdelingForLager(lagerid);
            // Only master lines from the pick order's storage are considered, so lines for other
            // storages are never touched by this pick order.
            List<linjeObject> masterLinjer = masterDAO.getOrdreLinjer().getLinjer().stream().filter(line -> line.getLagerid() == plukkDAO.getHodeModel().getLagerid()).collect(Collectors.toList());
            List<linjeObject> handeledLines = new ArrayList<>();
            List<linjeObject> plukkLines = plukkDAO.getOrdreLinjer().getLinjer();
            System.err.println("Master linesize :  " + masterLinjer.size());
            // If the master has no lines in this storage, both inner loops never run: no pick line
            // is copied, yet the master is still reloaded, recalculated, saved and true is
            // returned.
            for (linjeObject masterLine : masterLinjer) {
                int masterLinjeid = masterLine.getLinjeid();
                int masterHodeid = masterLine.getHodeid();
                int masterStrukturid = masterLine.getStrukturid();

                // Linked text lines on the master (behandling 50/52/54/99, no vareid) are deleted
                // whenever a pick line points at them, so the later loop can re-create them from
                // the pick order.
                for (linjeObject podLine : plukkLines) {
                    // delete all previous text linijer
                    if ((masterLinjeid == podLine.getFralinjeid())
                            && (masterLine.getBehandling() == 50 || masterLine.getBehandling() == 52 || masterLine.getBehandling() == 54 || masterLine.getBehandling() == 99)
                            && (null == masterLine.getVareid() || masterLine.getVareid().isEmpty() || "null".equalsIgnoreCase(masterLine.getVareid()))) {
                        System.err.println("delete orginal linked text line for masterLinjeid : " + masterLinjeid + "  " + masterLine.getVarenavn());
                        // The delete uses the in-memory master line; it is still walked by the
                        // matching loop below in this same outer pass.
                        int delete = ldd.delete(masterLine);
                        System.err.println("Delete : " + delete);

                    }
                }
                String enhet = masterLine.getEnhet();
                // PAK and XPA units get no separate path here; the branch only logs, and package
                // lines go through the same fralinjeid matching as other lines.
                if (null != enhet && ((enhet.equalsIgnoreCase("PAK") || enhet.equalsIgnoreCase("XPA")))) {
                    // --- Special case if it is a package          
                    System.err.println("Master package line is processed through its explicit source-line link.");
                }
                for (linjeObject podLine : plukkLines) {
                    // The pick line is changed only in memory, so clones made from it further down
                    // already carry the storage's department.
                    podLine.setAvdelingid(avdelingidFromLager);
                    System.err.println("CHECK ---------------MASTER/PLUKK LINJEID : " + masterLine.getLinjeid() + "/" + podLine.getLinjeid());

                    // handeledLines keeps each pick line from being applied to more than one
                    // master line, since the inner loop runs once per master line.
                    if (handeledLines.contains(podLine)) {
                        System.err.println("Line is allready handeled.. Skipping : " + podLine.getLinjeid() + "-" + podLine.getFralinjeid());
                        continue;
                    }
                    System.err.println("Unhandeled line ...  ---->");
                    System.err.println("START---------------MASTER/PLUKK LINJEID : " + masterLine.getLinjeid() + "/" + podLine.getLinjeid() + " VAREID : " + masterLine.getVareid());

                    // A line counts as text when neither side has a real vareid; the literal
                    // string "null" is treated the same as null or empty.
                    if (!((masterLine.getVareid() != null && !masterLine.getVareid().isEmpty() && !"null".equalsIgnoreCase(masterLine.getVareid()))
                            || (podLine.getVareid() != null && !podLine.getVareid().isEmpty() && !"null".equalsIgnoreCase(podLine.getVareid())) )
                            && masterLinjeid == podLine.getFralinjeid()) {
                        System.err.println("TEXTLINE  med treff linjeid " + masterLinjeid + " oppdaterer text : " + podLine.getVarenavn());
                        // For text lines only the name and delivery date move to the master; every
                        // other master field keeps its value.
                        masterLine.setVarenavn(podLine.getVarenavn());
                        masterLine.setLeveringsdato(podLine.getLeveringsdato());
                        // The master text line is saved at once and the pick line is marked
                        // handled, so it is not also treated as an extra line by the later
                        // branches.
                        ldd.lagre(masterLine);
                        handeledLines.add(podLine);
                        continue;
                    } else if (podLine.getVareid() != null && !podLine.getVareid().isEmpty() && !"null".equalsIgnoreCase(podLine.getVareid())
                            && masterLinjeid == podLine.getFralinjeid() && podLine.getVareid().equals(masterLine.getVareid())) {
                        //Update the main line from matching FIFO
                        System.err.println("HIT  VARELINJE---------------MASTER/PLUKK LINJEID : " + masterLine.getLinjeid() + "/" + podLine.getLinjeid());

                        // Equal strukturid marks the main line of the pair: quantities, delivery
                        // date and behandling are taken from the pick line, and the rest is set to
                        // zero.
                        if (masterLine.getStrukturid() == podLine.getStrukturid()) {
                            //only update for main line...  antall, levert

                            masterLine.setStrukturtypeid(podLine.getStrukturtypeid());
                            // The pick line's behandling replaces the master's so later processing
                            // sees the state reached on the pick order.
                            masterLine.setBehandling(podLine.getBehandling());

                            
                            // A difference between ordered and delivered is logged against the
                            // master but does not stop the transfer; it only sets the returned
                            // diff flag, which this method does not return.
                            if (masterLine.getAntallbestilt() == podLine.getAntalllevert()) {
                                System.err.println("Er fulllevert på linje... ");
                            } else {
                                diff = true;
                                System.err.println("Er diff ");
                                String txt = "Plukk avvik. :" + podLine.getLagerid() + "-" + masterLine.getVareid() + "-" + masterLine.getVarenavn() + "\n"
                                        + "Ant: " + masterLine.getAntall() + "\nPod: " + podLine.getAntalllevert();
                                // The deviation log is filed on the master hodeid and carries the
                                // pick hodeid as its last argument, so the entry can be traced to
                                // the pick order.
                                LogUtil.createCustomerCenterLog("hode", masterLine.getHodeid() + "", txt, podLine.getHodeid() + "");
                            }

                            System.err.println("11111 NB! ER FØRSTE PL masterLine.getAntalllevert()" + masterLine.getAntalllevert());
                            // All quantity fields are overwritten from the pick line. For example,
                            // with 10 ordered on the pick line and 8 delivered, the master line
                            // ends with antallbestilt 10, antalllevert 8 and antallrest 0.
                            masterLine.setAntall(podLine.getAntall());
                            masterLine.setAntall_1(podLine.getAntall_1());
                            masterLine.setAntall_2(podLine.getAntall_2());
                            masterLine.setAntall_3(podLine.getAntall_3());
                            
                            masterLine.setAntallbestilt(podLine.getAntallbestilt());
                            masterLine.setAntalllevert(podLine.getAntalllevert());
                            masterLine.setLeveringsdato(podLine.getLeveringsdato());
                            
                            // The rest is always cleared, so a short delivery leaves no rest on
                            // the master line.
                            masterLine.setAntallrest(BigDecimal.ZERO);
                            
                            masterLine.setAvdelingid(avdelingidFromLager);
                            ldd.lagre(masterLine);
                            //Transfere Fiffo
                            transferePlukkFifoToMaster(masterHodeid, masterLinjeid, podLine.getHodeid(), podLine.getLinjeid());
                            handeledLines.add(podLine);
                            continue;
                        } else {
                            String vareid = podLine.getVareid();
                            System.err.println("Ny linje som har vareid/gruppeid  : " + vareid + "/" + podLine.getGruppeid());
                            // Only sub lines tied to a group (gruppeid above zero) are copied to
                            // the master; the else branch leaves the rest on the pick order.
                            if (podLine.getGruppeid() > 0) {

                                try { 
                                    //Create new linje for hodeid mastere
                                    linjeObject newLine = (linjeObject) BeanUtils.cloneBean(podLine);
                                    // Clearing dbkey and linjeid makes lagre insert a new row on
                                    // the master instead of overwriting the pick line.
                                    newLine.setDbkey(null);
                                    newLine.setLinjeid(0);
                                    newLine.setHodeid(masterHodeid);
                                    newLine.setAvdelingid(avdelingidFromLager);
                                    // Line sums are computed on the clone before saving, so the
                                    // inserted master row is stored with its totals.
                                    OrdreUtils.calcLinjeSummer(newLine);
                                    ldd.lagre(newLine);
                                    System.err.println("Saving new SUBLINE with vareid from pod: " + newLine.getVareid() + " new hodeid/linjeid : " + newLine.getHodeid() + "/" + newLine.getLinjeid() + " varenavn : " + newLine.getVarenavn());

                                    // The master header is saved after each insert; its totals are
                                    // recomputed only once at the end through calculateOrdre.
                                    hd.lagre(masterDAO.getHodeModel());
                                    // newLine's linjeid is read after lagre, so the FIFO rows are
                                    // pointed at the inserted master row rather than at linjeid 0.
                                    transferePlukkFifoToMaster(masterHodeid, newLine.getLinjeid(), podLine.getHodeid(), podLine.getLinjeid());
                                    handeledLines.add(podLine);
                                } catch (IllegalAccessException | InstantiationException | InvocationTargetException | NoSuchMethodException ex) {
                                    Logger.getLogger(CustomerCenterUtil.class.getName()).log(Level.SEVERE, null, ex);
                                }
                            } else {
                                // Extra pick lines with no gruppeid are left on the pick order and
                                // not copied to the master.
                                System.err.println("Nye linjer uten tilhørighet til mor... hopper over  forløpig! vareid : " + podLine.getVareid() + " ant : " + podLine.getAntall());
                            }

                            // continue of different vareid
                        }
                        // Every linked line with the same vareid ends here, copied or not, so it
                        // never reaches the grouped-line branch for this master line.
                        continue;
                    } else if (podLine.getGruppeid() > 0 && (masterLinjeid == podLine.getFralinjeid()
                            || masterLinjer.stream().noneMatch(m -> m.getLinjeid() == podLine.getFralinjeid()))) {
                        
                        //When the package line is created and has gruppeid link to subs..
                        try {                                                                 
                            
                            //Create new linje for hodeid mastere
                            linjeObject newLine = (linjeObject) BeanUtils.cloneBean(podLine);
                            newLine.setDbkey(null);
                            newLine.setLinjeid(0);
                            newLine.setHodeid(masterHodeid);
                            newLine.setAvdelingid(avdelingidFromLager);
                            // The same pattern as for sub lines: clear the ids, move the clone to
                            // the master, compute sums and insert.
                            OrdreUtils.calcLinjeSummer(newLine);
                            ldd.lagre(newLine);
                            System.err.println(podLine.getFralinjeid() + "  Saving new PAKKE TEXT line from pod: " + newLine.getVareid() + " new hodeid/linjeid : " + newLine.getHodeid() + "/" + newLine.getLinjeid() + " varenavn : " + newLine.getVarenavn());
                            // Here the FIFO transfer runs before the header save, unlike the
                            // sub-line branch; both orders use the new master linjeid.
                            transferePlukkFifoToMaster(masterHodeid, newLine.getLinjeid(), podLine.getHodeid(), podLine.getLinjeid());
                            hd.lagre(masterDAO.getHodeModel());

                            handeledLines.add(podLine);
                        } catch (IllegalAccessException | InstantiationException | InvocationTargetException | NoSuchMethodException ex) {
                            Logger.getLogger(CustomerCenterUtil.class.getName()).log(Level.SEVERE, null, ex);
                        }
                        continue;
                    }
                    // A pick line that matched no branch stays unhandled and is tried again
                    // against the next master line.
                    System.err.println("SKIP---------------MASTER/PLUKK LINJEID : " + masterLine.getLagerid() + "-" + masterLine.getLinjeid() + "/" + podLine.getLagerid() + "-" + podLine.getLinjeid()
                            + " pod vareid : " + podLine.getVareid() + "-" + podLine.getVarenavn());

                }
            }
            System.err.println("BEFORE FRESH LOAD Master  ...  ant lines  : " + masterDAO.getOrdreLinjer().getAntallLinjer());
            
            System.err.println("Loading fresh dao !!!!!!");
            // The master is reloaded because lines were saved and deleted directly through
            // DBService, so the DAO's in-memory line list is stale before calculateOrdre.
            masterDAO.getObjectbyId(currentMaster);
            System.err.println("BEFORE Master save ...  ant lines  : " + masterDAO.getOrdreLinjer().getAntallLinjer());
            System.err.println("Calculate & save  master hodeid : " + parent_master_id);
            // The totals are recomputed from the freshly loaded lines, so inserted sub lines and
            // deleted text lines are counted.
            masterDAO.calculateOrdre();
            masterDAO.lagre(masterDAO.getHodeModel());
            System.err.println("AFTER Master save ...  ant lines  : " + masterDAO.getOrdreLinjer().getAntallLinjer());

            
            // True is returned after the save even when quantities differed or a clone failed and
            // was only logged.
            return true;
        } else {
            System.err.println("Finner ikke master eller subordre");
        }
        return false;
    }

    /**
     * Repoints the FIFO rows of one pick line to a master line. Failures are printed and reported
     * as false, but callers ignore the result.
     */
    private static boolean transferePlukkFifoToMaster(int masterHodeid, int masterLInjeid, int plukkHodeid, int plukkLinjeid) {
        jData jdata = new jData();
        try {
            // Rows are matched on both the pick linjeid and hodeid. Zero matching rows still
            // returns true, because the update count is not checked.
            String sql = "UPDATE varefifo SET hodeid=" + masterHodeid + ", linjeid=" + masterLInjeid
                    + " where linjeid=" + plukkLinjeid + " and  hodeid=" + plukkHodeid;
            System.err.println(sql);
            jdata.queryUpdateInt( sql );
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            jdata.close();
        }

        return true;
    }


    /**
     * Each call saves a new note row stamped with the current Workbench user's selgerid; there is
     * no duplicate check here. Callers pass linjeid 0 for order-level notes and a real linjeid for
     * line notes.
     */
    public static void addOrderNote(int hodeid, int linjeid, boolean internal, int meldingstypeid, String txt) {
        meldingObject melding = new meldingObject();
        melding.setHodeid(hodeid);
        melding.setLinjeid(linjeid);
        melding.setInternt(internal);
        melding.setMeldingstypeid(meldingstypeid);
        melding.setSelgerid(Workbench.getUser().getSelgerid());
        melding.setTekst(txt);
        new DBService<meldingObject>(meldingObject.class).lagre(melding);
    }

    /**
     * Deactivation is refused once any pick order for the master is invoiced or has reached
     * ordretype 500 to 50000. The selected order and all its sub orders are locked, and the locks
     * are released in finally once the dialog closes.
     */
    public static String deActivateOrderAction(Object selectedObject, Object parent) throws Exception {
        StringBuilder sb= new StringBuilder();
        Map<String, String> claimOrders = null;
        SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy  HH:mm");
        // The caller must pass a hodeObject; any other type fails this cast.
        hodeObject orgHode = (hodeObject) selectedObject;
        if (null != orgHode) {
            // The check uses the selected order's parent_master_id, which for an activated master
            // equals its own hodeid.
            if (isMasterInvoicedOrDelivered(orgHode.getParent_master_id())) {
                String txt = "Kundeordre er allerede delfakturert eller plukket.Kan ikke deaktiveres/tilbakekalles";
                MessageBox.createErrorMessageBox("Fakturert/Dellevert", txt).showDialog();
                return null;

            }
            List<Integer> hodeidList= new ArrayList<>();
            // The selected order is locked together with its sub orders, so no one can edit either
            // while the deletion runs.
            hodeidList.add(orgHode.getHodeid());
            // The end-state master itself is excluded by getSubHodeidForMaster, so only pick
            // orders are deleted.
            List<Integer> subHodeidForMaster = getSubHodeidForMaster(orgHode.getParent_master_id());
            hodeidList.addAll(subHodeidForMaster);
            System.err.println("CC LOCK ORDERS : "+hodeidList);

            try {
                // claimOrders returns the lock map that the finally block later releases. If it
                // throws, no lock is held and the method returns the error text; a dialog is shown
                // only outside server mode.
                claimOrders = OrderLockerUtil.claimOrders(hodeidList);
            } catch (Exception ee) {
                if (!Workbench.isServer()) {
                    MessageBox.createErrorMessageBox("Noen av ordrene er i bruk", ee.getMessage()).showDialog();
                }

                return "Noen av ordrene er i bruk"+ ee.getMessage();
            }

            try {
                ZProgressDialog dialog = MessageBox.createProgressMessageBox("Bekreft sletting", "Ønsker du å slette plukkordre?");
                dialog.setDialogIcon(GarrevexIcons.getIcon("images/16/shoppingcart_full_error.png"));
                dialog.setBannerIcon(GarrevexIcons.getIcon("images/32/shoppingcart_full_error.png"));
                // The sub-order deletion and the master reset run in this task under the progress
                // dialog; sb is filled by the task and returned by the method after showDialog.
                dialog.addTask(new ProgressRunnable(dialog) {
                    @Override
                    public void run() {
                      //Delete all subordre
                        System.err.println("Before delete loop : "+subHodeidForMaster);
                        DBService<hodeObject> hd = new DBService<>(hodeObject.class);
                        for (Integer hodeid : subHodeidForMaster) {
                            System.err.println("Looping order to delete : "+hodeid);
                            // The header is read only for the progress text and log; the actual
                            // delete goes through an OrdreDAO loaded with hente for the same
                            // hodeid.
                            hodeObject h = hd.getObjectbyId(hodeid);
                            setProgressText("Sletter subordre: " + h.getLagerid() + "-" + h.getOrdrenr() + " - " + h.getNavn());
                            OrdreDAO dao = new OrdreDAO();     
                            dao.hente(ModelObject.DATA_EQUAL, hodeid);
                            dao.delete(h);
                            sb.append("\nDeleting suborder hodeid : "+hodeid+"  "+h.getLagernavn()+"-"+h.getOrdretypenavn());
                            
                        }
                        //Move original order back
                        orgHode.setOrdretypeid(CustomerCenterOptionsController.getCustomerCenterOrdertypeIdStart());
                        orgHode.setMaster(false);
                        orgHode.setParent_master_id(0);
                        EntityService.save(orgHode);
                        sb.append("\nMoved master order to status : "+CustomerCenterOptionsController.getCustomerCenterOrdertypeIdStart());
                        System.err.println("Master order saved");
                        
                        setProgressText("Flytter masterordre tilbake til Nye Kundesenterordre: " + orgHode.getLagerid() + "-" + orgHode.getOrdrenr() + " - " + orgHode.getNavn());
                        // The internal note records who deactivated it plus the list of deleted
                        // sub orders collected in sb.
                        String note="Deactivated av :"+Workbench.getUser().getSelgerid()+"-"+Workbench.getUser().getNavn()
                                    +"\n=============\n"+sb.toString();
                        addOrderNote(orgHode.getHodeid(), 0, true, CustomerCenterUtil.MELDINGSTYPEID_CUSTOMERCENTER, note);
                        LogUtil.createCustomerCenterLog("hode", orgHode.getHodeid() + "", "Deaktivering kundeordre");
                        // GUI refresh is posted to the Swing thread because this task runs under
                        // the progress dialog.
                        SwingUtilities.invokeLater(new Runnable() {
                            @Override
                            public void run() {
                                if (parent instanceof KlargjoringForm) {
                                    KlargjoringForm kf = (KlargjoringForm) parent;
                                    kf.updateCountOnTab();
                                    kf.updateTable(kf.tabPanel);
                                }
                            }
                        });
                    }
                });
                // The finally block releases the locks after the dialog closes, whether or not the
                // task ran or threw.
                dialog.showDialog();

            } finally {
                if (null != claimOrders) {
                    System.out.println("Releaser ordre ant : " + claimOrders.size());
                    OrderLockerUtil.releaseOrders(claimOrders);
                }
            }
        }
        return sb.toString();
    }

    /**
     * A null orgDao skips everything and returns an empty string. Otherwise the selected master
     * line is removed from every pick order that holds a copy of it, and then from the master
     * itself.
     */
    public static String deActivateOrderLineAction(OrdreDAO orgDao, linjeObject selectedLine, Object parent) {
        StringBuilder sb= new StringBuilder();
        Map<String, String> claimOrders = null;
        if (null != orgDao) {
            
            // The check is on the selected line's fralinjeid, which activation sets to the master
            // line's own linjeid.
            if (isMasterLineInvoicedOrDelivered(selectedLine.getFralinjeid())) {
                String txt = "Ordrelinje er allerede delfakturert eller plukket.Kan ikke deaktiveres/tilbakekalles";
                MessageBox.createErrorMessageBox("Fakturert/Dellevert", txt).showDialog();
                return null;
            }
            List<Integer> hodeidList = new ArrayList<>();
            List<Integer> subHodeidForMaster = getSubHodeidForMasterLinjeid(orgDao.getHodeModel().getParent_master_id(),selectedLine.getLinjeid());
            hodeidList.addAll(subHodeidForMaster);

            System.err.println("CC LOCK ORDERS : " + hodeidList);

            try {
                claimOrders = OrderLockerUtil.claimOrders(hodeidList);
            } catch (Exception ee) {
                if (!Workbench.isServer()) {
                }

                // On a lock failure the text is only returned, with no dialog.
                return "Plukkordre er i bruk/åpenet -> " + ee.getMessage();
            }
            try {
                System.err.println("Do some magic");
                ZProgressDialog dialog = MessageBox.createProgressMessageBox("Bekreft sletting", "Ønsker du å slette aktivert ordrelinje?");
                dialog.setDialogIcon(GarrevexIcons.getIcon("images/16/shoppingcart_full_error.png"));
                dialog.setBannerIcon(GarrevexIcons.getIcon("images/32/shoppingcart_full_error.png"));
                dialog.addTask(new ProgressRunnable(dialog) {
                    @Override
                    public void run() {

                        DBService<hodeObject> hd = new DBService<>(hodeObject.class);
                        // For each pick order, every line copied from the selected master line is
                        // deleted together with its grouped text lines; then the order is
                        // recalculated and saved, and deleted when no line is left.
                        for (Integer hodeid : subHodeidForMaster) {
                            DBService<linjeObject> dbl = new DBService<>(linjeObject.class);
                            dbl.getObjectbyId(hd);
                            setProgressText(hodeid+" Sletter plukklinje: " + selectedLine.getVareid() + "-" + selectedLine.getVarenavn());
                            
                            OrdreDAO daoDelete = new OrdreDAO();     
                            daoDelete.hente(ModelObject.DATA_EQUAL, hodeid);
                            List<linjeObject> linjer = daoDelete.getOrdreLinjer().getLinjer();
                            for (linjeObject l : linjer) {
                                // Only lines whose fralinjeid is the selected master linjeid are
                                // removed; other lines on the same pick order stay.
                                if (l.getFralinjeid() == selectedLine.getLinjeid()) {
                                    System.err.println("skal slette linjeid  : " + l.getLinjeid()+" strukturid : "+l.getStrukturid());
                                    // strukturid is read before the delete because it keys the
                                    // grouped text lines removed next.
                                    int strukturid= l.getStrukturid();
                                    dbl.slett(l.getLinjeid());
                                    sb.append("\nTilbakekalt PL hodeid : "+hodeid+"  "+l.getVareid()+"-"+l.getVarenavn()+" ant : "+l.getAntall());
                                    
                                    // Text lines grouped under the deleted line (gruppeid = its
                                    // strukturid) are deleted with it, so they are not left
                                    // orphaned on the pick order.
                                    String q="DELETE from linje where hodeid="+l.getHodeid()+" and gruppeid="+strukturid+" and gruppeid>0";
                                    System.err.println(q);
                                    jData jdata = new jData();
                                    try {
                                        int queryUpdateInt = jdata.queryUpdateInt(q);
                                        if(queryUpdateInt>0){
                                            sb.append("\nTilbakekalt PL ant tekstlinjer slettet : "+queryUpdateInt);
                                        }
                                    }
                                    finally{
                                        jdata.close();
                                    }
                                    
                                }
                            }
                            
                            // The header sums are recomputed from the DAO's loaded lines before
                            // saving.
                            OrdreUtils.calcOrdreSummer(daoDelete.getHodeModel());
                            daoDelete.lagre(daoDelete.getHodeModel());
                            //check for 0 pl order
                            daoDelete.hente(ModelObject.DATA_EQUAL, hodeid);
                            if(daoDelete.getOrdreLinjer().getLinjer().isEmpty())
                            {
                                System.err.println("PL ordre er tom kan egentlig slette.....");
                                daoDelete.delete(daoDelete.getHodeModel());
                            }
                            // sb is shared across the loop, so each pick order's note also repeats
                            // the entries written for earlier pick orders.
                            addOrderNote(hodeid, 0, true, CustomerCenterUtil.MELDINGSTYPEID_CUSTOMERCENTER, sb.toString());
                            LogUtil.createCustomerCenterLog("hode", hodeid + "", "Deaktivering plukk linje");
                        }
                        // The master line is removed through the master's DAO only after all pick
                        // copies are gone, and then the master totals are recomputed and saved.
                        orgDao.slettLinjeObject(selectedLine);
                        orgDao.calculateOrdre();
                        orgDao.lagre(orgDao.getHodeModel());
                        sb.append("\nTilbakekalt masterline hodeid: "+orgDao.getHodeModel().getHodeid()+"  "+
                                selectedLine.getVareid()+"-"+selectedLine.getVarenavn()+" ant : "+selectedLine.getAntall());
                        
                        setProgressText(sb.toString());

                        String note="Deactivated line av :"+Workbench.getUser().getSelgerid()+"-"+Workbench.getUser().getNavn()
                                    +"\n=============\n"+sb.toString();
                        // The summary note is filed on the selected line's hodeid, which is the
                        // master order.
                        addOrderNote(selectedLine.getHodeid(), 0, true, CustomerCenterUtil.MELDINGSTYPEID_CUSTOMERCENTER, note);
                        LogUtil.createCustomerCenterLog("hode", selectedLine.getHodeid() + "", "Deaktivering kundesenter linje "
                                + selectedLine.getVareid() + "-" + selectedLine.getVarenavn());
                        
                        SwingUtilities.invokeLater(new Runnable() {
                            @Override
                            public void run() {
                                // The refresh runs on the Swing thread and only when the caller
                                // passed an OrdreForm.
                                if (parent instanceof OrdreForm) {
                                    OrdreForm of = (OrdreForm) parent;
                                    of.updateTable(true, true);
                                }
                            }
                        });
                    }
                });
                dialog.showDialog();

            } finally {
                if (null != claimOrders) {
                    System.out.println("Releaser ordre ant : " + claimOrders.size());
                    OrderLockerUtil.releaseOrders(claimOrders);
                }
            }
        }
        return sb.toString();
    }

    /**
     *
     * @param hode
     * @return true if valid or not verifying shipments
     */
    private static boolean verifyShipments(final hodeObject hode) {
        // Shipment validation results are turned into error text by OrdreForm.appendVerifyErrors;
        // an empty buffer counts as valid. Otherwise the text is shown in an error box and false
        // is returned.
        List<FormatValidation> validateOrder = OrderShipmentUtil.validateOrder(hode);
        StringBuffer stringBuilder = new StringBuffer(100);
        OrdreForm.appendVerifyErrors(stringBuilder, validateOrder);
        if (stringBuilder.length() == 0) {
            return true;
        }
        MessageBox.createErrorMessageBox("Ordre validerer ikke mot forsendelese", stringBuilder.toString()).showDialog();
        return false;
    }

    private static boolean hasOrderLinesWithPackages(int hodeid) {
        jData jdata = new jData();
        try {
            // ifnull turns a null pakkenr into '', and the trims strip spaces, so a null or blank
            // package number does not count. For example, pakkenr "  " trims to '' and is ignored.
            jdata.query("select 1 from linje where hodeid=" + hodeid + " and trim(rtrim(ifnull(pakkenr, ''))) <> ''");
            return jdata.gotoFirst();
        } finally {
            jdata.close();
        }
    }

    /**
     * Activation runs in stages: package, shipment and storage checks; early exits for orders
     * already activated; a lock on the order; then a note dialog whose Forsett action does the
     * split. The returned text is sb after the dialog closes.
     */
    public static String activateOrderAction(Object selectedObject, Object parent) throws Exception {
        StringBuilder sb= new StringBuilder();
        Map<String, String> claimOrders=null;
        SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy  HH:mm");
        hodeObject orgHode = (hodeObject) selectedObject;
        // Orders with package numbers on any line cannot be split into pick orders, so activation
        // stops before any lock is taken.
        if (hasOrderLinesWithPackages(orgHode.getHodeid())) {
            return "Kan ikke aktivere ordre med registrerte pakker på ordrelinjene.\nFjern pakkenummer fra linjene før aktivering.";
        }

        // Shipment errors and the missing-storage message are collected into one text; any text at
        // all returns before a lock is taken.
        List<FormatValidation> validateOrder = OrderShipmentUtil.validateOrder(orgHode);
        StringBuffer stringBuilder = new StringBuffer(100);
        OrdreForm.appendVerifyErrors(stringBuilder, validateOrder);
        // A single line with lagerid 0 blocks activation, because pick orders are split per
        // storage.
        if (!doAllOrderLinesHaveStorageId(orgHode.getHodeid())) {
            stringBuilder.append("`\n\nKan ikke aktivere\n\nEn eller flere ordrelinjer har ikke valgt Lager!");
        }
        if (stringBuilder.length() > 0) {
           return stringBuilder.toString();
        }

        if (null != orgHode) {   
            // Activating an order that is already a master only refreshes the GUI and changes
            // nothing.
            if(isMasterOrdre(orgHode.getHodeid())){
                sb.append("========Ordre er allerede aktivert========");
                //update GUI
                SwingUtilities.invokeLater(new Runnable() {
                    @Override
                    public void run() {
                        if (parent instanceof KlargjoringForm) {
                            KlargjoringForm kf = (KlargjoringForm) parent;
                            kf.updateCountOnTab();
                            kf.updateTable(kf.tabPanel);
                        }
                    }
                });
                return sb.toString();
            }
            
            else if( (orgHode.getParent_master_id()>0 || isActivatedOrder(orgHode.getHodeid()))){
                sb.append("========Kan ikke aktiveres.\nOrdre er allerede plukkordre på Kundes.ordreID : "+orgHode.getParent_master_id()+" =======");
                return sb.toString();
            }
            List<Integer> hodeidList = new ArrayList<>();
            // Only the selected order is locked; the pick orders created below do not exist yet.
            hodeidList.add(orgHode.getHodeid());
            

            System.err.println("ACTIVATE LOCK ORDER : " + hodeidList);

            try {
                claimOrders = OrderLockerUtil.claimOrders(hodeidList);
            } catch (Exception ee) {
                if (!Workbench.isServer()) {
                    MessageBox.createErrorMessageBox("Noen av ordrene er i bruk", ee.getMessage()).showDialog();
                }
                return "Noen av ordrene er i bruk"+ ee.getMessage();
            }
            try {                
                ZInputDialog inputDialog = new InputDialog();
                // The note text starts with the activation time and the caret is placed at its
                // end, so the user's typing is appended after it.
                JTextArea txt = new JTextArea("Ordre aktivert : "+ sdf.format(new Date())+"\n",10,35);
                txt.setCaretPosition(txt.getDocument().getLength());
                txt.requestFocusInWindow();
                JScrollPane sc = new JScrollPane(txt);
                inputDialog.addInputField("Notat", sc);
                inputDialog.addAffirmativeButton(new AbstractOkAction("Forsett") {
                    @Override
                    public void actionPerformed(ActionEvent e) {

                        DBService<linjeObject> ldd = new DBService<>(linjeObject.class);

                        OrdreDAO ordreDAO = new OrdreDAO();
                        // The order is loaded afresh inside the action, so lines edited since the
                        // list view was built are used.
                        ordreDAO.getObjectbyId(orgHode.getHodeid());
                        
                        List<linjeObject> orgLines = ordreDAO.getOrdreLinjer().getLinjer();

                        System.err.println("Fix levvdato og ønsket levdato og avdeling on all lines / sublines");
                        // The option is read once, so every line in this activation uses the same
                        // mapping choice.
                        final boolean useStorageDepartmentMapping = CustomerCenterOptionsController.isUseStorageDepartmentMapping();
                        for (linjeObject parentLinje : orgLines) {
							if (parentLinje.getLagerid() > 0 && useStorageDepartmentMapping) {
								// With the mapping on, each line's department follows its storage;
								// with it off, departments are kept as they are.
								parentLinje.setAvdelingid(getDefaultAvdelingForLager(parentLinje.getLagerid()));
							}
                            // Child lines (gruppeid = parent strukturid) inherit the parent's
                            // dates, storage and optionally department, so they land in the same
                            // group and pick order as the parent.
                            if (parentLinje.getStrukturid() > 0) {
                                for (int i = 0; i < orgLines.size(); i++) {
                                    linjeObject lo = orgLines.get(i);
                                    if (lo.getGruppeid() == parentLinje.getStrukturid()) {
                                        lo.setLeveringsdato(parentLinje.getLeveringsdato());
                                        lo.setLevdatoonsket(parentLinje.getLevdatoonsket());
                                        lo.setLagerid(parentLinje.getLagerid());
                                        if (useStorageDepartmentMapping) {
                                            lo.setAvdelingid(parentLinje.getAvdelingid());
                                        }
                                    }
                                }

                            }

                        }
                        // A line without a wanted date stops the action before anything is saved;
                        // the fixes made in memory above are dropped and the dialog stays open,
                        // because dispose is not reached.
                        if (orgLines.stream().anyMatch(l -> l.getLevdatoonsket() == null)) {
                            MessageBox.createErrorMessageBox("Mangler levdato", "Kan ikke aktivere ordrelinje uten levdato.").showDialog();
                            return;
                        }
                        //Edi set and save master as cms node copy
                        CustomerCenterUtil.saveMasterEdiOrder(ordreDAO);
                        System.err.println("Master edi copy saved..");
                        // One pick order is made per (wanted delivery date, storage) pair, with
                        // lines ordered by linjenr. For example, lines for 2 dates × 2 storages
                        // give 4 pick orders.
                        Map<Date, Map<Integer, List<linjeObject>>> groupedAndSorted = orgLines.stream()
                                .collect(Collectors.groupingBy(linjeObject::getLevdatoonsket,
                                        Collectors.groupingBy(linjeObject::getLagerid,
                                                Collectors.collectingAndThen(Collectors.toList(),
                                                        list -> list.stream()
                                                                .sorted(Comparator.comparingInt(linjeObject::getLinjenr))
                                                                .collect(Collectors.toList())))));

                        // Display the grouped and sorted lines
                        List<Integer> totOrdersList = new ArrayList<>();
                        groupedAndSorted.forEach((date, lagerMap) -> {
                            System.out.println("Date: " + date);
                            lagerMap.forEach((lagerid, lines) -> {
                                System.out.println("  LagerID: " + lagerid);
                                lines.forEach(System.out::println);
                                totOrdersList.add(1);
                            });
                        });

                        SimpleDateFormat sdfNo = new SimpleDateFormat("dd.MM.yyyy");
                        
                        
                        groupedAndSorted.forEach((date, lagerMap) -> {
                            System.out.println("Processing date: " + date);
                            lagerMap.forEach((lagerid, lines) -> {
                                System.out.println("Processing lagerid: " + lagerid);
                                String avdelingidFromLager = getDefaultAvdelingForLager(lagerid);
                                try {
                                    // The pick header starts as a copy of the master and keeps its
                                    // ordrenr, so each pick order shares the master's order
                                    // number.
                                    hodeObject newOrder = (hodeObject) BeanUtils.cloneBean(orgHode);
                                    newOrder.setOrdrenr(orgHode.getOrdrenr());
                                    newOrder.setMaster(false);
                                    // parent_master_id ties the pick order to the master;
                                    // getSubHodeidForMaster and isMasterInvoicedOrDelivered find
                                    // pick orders through it.
                                    newOrder.setParent_master_id(orgHode.getHodeid());
                                    // A zero hodeid and a null dbkey make lagre insert a new
                                    // header rather than overwrite the master.
                                    newOrder.setHodeid(0);
                                    newOrder.setDbkey(null);
                                    // The lock id is cleared so the pick order does not carry over
                                    // the master's lock.
                                    newOrder.setLock_id(null);
                                    newOrder.setLevdatoonsket(date);
                                    newOrder.setLeveringsdato(date);

                                    
                                    // The pick order's type comes from the per-storage mapping, so
                                    // each storage's orders land in its own picking type.
                                    int storageToOrderpickingTypeMapping = CustomerCenterOptionsController.getStorageToOrderpickingTypeMapping(lagerid);                    
                                    newOrder.setOrdretypeid(storageToOrderpickingTypeMapping);
                                    newOrder.setRestordre(false);
                                    newOrder.setLagerid(lagerid);
                                    newOrder.setAvdelingid(avdelingidFromLager);
                                    
                                    if (lines.size() > 0) {
                                        
                                        DBService<hodeObject> hd = new DBService<>(hodeObject.class);
                                        // The header is saved first so its new hodeid can be set
                                        // on the lines cloned below.
                                        hd.lagre(newOrder);
                                        for (linjeObject orgLine : lines) {

                                            //Create new linje for hodeid mastere
                                            linjeObject newLine = (linjeObject) BeanUtils.cloneBean(orgLine);
                                            newLine.setDbkey(null);
                                            newLine.setLinjeid(0);
                                            newLine.setHodeid(newOrder.getHodeid());
                                            // Frahodeid and fralinjeid link each pick line back to
                                            // its master line; the master line points to itself,
                                            // and these links drive the later return and
                                            // deactivation.
                                            newLine.setFrahodeid(orgLine.getHodeid());
                                            newLine.setFralinjeid(orgLine.getLinjeid());
                                            newLine.setAvdelingid(avdelingidFromLager);
                                            OrdreUtils.calcLinjeSummer(newLine);
                                            ldd.lagre(newLine);
                                            System.out.println("Processing line: " + orgLine);
                                            orgLine.setFrahodeid(orgLine.getHodeid());
                                            orgLine.setFralinjeid(orgLine.getLinjeid());
                                            ldd.lagre(orgLine);
                                           
                                        }
                                        // The header totals are computed from the master lines in
                                        // this group and saved in a second write.
                                        OrdreUtils.calcOrdreSummer(newOrder, lines);
                                        hd.lagre(newOrder);
                                        sb.append("========Ny Plukkordre========");
                                        sb.append("\nHodeid\t: "+newOrder.getHodeid()+ "\nOrdrenr\t: "+newOrder.getOrdrenr()+"\nLev.dato\t: "+sdfNo.format(newOrder.getLeveringsdato())+"\nOrdretype\t: "+storageToOrderpickingTypeMapping + "\nAvdeling\t: "+lagerid+"\n");
                                        // sb grows across groups, so each pick order's note also
                                        // lists the pick orders created before it.
                                        String note="Aktivert av :"+Workbench.getUser().getSelgerid()+"-"+Workbench.getUser().getNavn()+"\n"+
                                                    "=====================\n"+txt.getText()+"\n"+sb.toString();
                                        CustomerCenterUtil.addOrderNote(newOrder.getHodeid(), 0, true, CustomerCenterUtil.MELDINGSTYPEID_CUSTOMERCENTER, note);
                                        LogUtil.createCustomerCenterLog("hode", newOrder.getHodeid() + "", "Aktivert ny plukkordre",orgHode.getHodeid()+"");
                                    }
                                }
                                catch (NoSuchMethodException | InvocationTargetException | InstantiationException | IllegalAccessException ex) {
                                    ex.printStackTrace();
                                }
                            });
                        });

                        // Setting parent_master_id to its own hodeid is what
                        // findCurrentMasterHodeid, getOrderLineStatusList and the deactivation
                        // checks key on afterwards.
                        orgHode.setMaster(true);
                        orgHode.setParent_master_id(orgHode.getHodeid());
                        
                        for(linjeObject orgLine:orgLines){
                            // The original ordered quantity is frozen before pick returns
                            // overwrite antallbestilt.
                            orgLine.setAntallbestiltopr(orgLine.getAntallbestilt());
                        }
                         // All master lines are saved in one call, storing both the frozen ordered
                         // quantity and the in-memory fixes made earlier.
                         ldd.lagre(orgLines);
                         System.err.println("Saved orglines with bets opprinnelig = antbestilt :");
                        //last thing for master order     
                        EntityService.save(orgHode);
                        // The DAO is reloaded after the header save, so flyttOrdre works on the
                        // stored state; it moves the master to the end type of the customer-center
                        // range, which is the type findCurrentMasterHodeid requires.
                        ordreDAO.getObjectbyId(orgHode.getHodeid());
                        String flyttOrdre = KlargjoringUtils.flyttOrdre(ordreDAO, CustomerCenterOptionsController.getCustomerCenterOrdertypeIdEnd());
                        
                        // The master note holds the user's text, the pick-order count, the
                        // per-order summaries and the move result.
                        String note="\n=====================\n"+txt.getText()+"\nAnt.Ordre\t: "+totOrdersList.size()+"\n"+sb.toString()+"\n"+flyttOrdre;
                        addOrderNote(orgHode.getHodeid(), 0, true, CustomerCenterUtil.MELDINGSTYPEID_CUSTOMERCENTER, note);
                        LogUtil.createCustomerCenterLog("hode", orgHode.getHodeid() + "", "Aktivert kundeordre");

                        //update GUI
                        SwingUtilities.invokeLater(new Runnable() {
                            @Override
                            public void run() {
                                if (parent instanceof KlargjoringForm) {
                                    KlargjoringForm kf = (KlargjoringForm) parent;
                                    kf.updateCountOnTab();
                                    kf.updateTable(kf.tabPanel);
                                }
                            }
                        });
                        // The dialog is closed only on the success path; the earlier missing-date
                        // return leaves it open.
                        inputDialog.dispose();
                    }
                });
               
                inputDialog.addDefaultCancelButton();
                inputDialog.showDialog();
            } finally {
                if (null != claimOrders) {
                    System.out.println("Releaser ordre ant : " + claimOrders.size());
                    OrderLockerUtil.releaseOrders(claimOrders);
                }
            }
        }
        return sb.toString();
    }


    /**
     * The master header is wrapped in an EdiOrder, serialised to bytes and stored as a read-only
     * CMS file under a folder keyed by hodeid. It is named with a minute timestamp, tagged with
     * the MASTER category and related to the header. Any exception is printed and null returned;
     * the activation caller ignores the result either way.
     */
    private static rep_nodeObject saveMasterEdiOrder(OrdreDAO dao) {
        try {
            hodeObject h = dao.getHodeModel();
            
            EdiOrder ediOrder = new EdiOrder(h);
            byte[] byteFromObject = CmsUtil.getByteFromObject(ediOrder);
            rep_nodeObject r = new rep_nodeObject();
            r.setHidden(false);
            r.setMimetype("MASTER");
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy_MM_dd_HH_mm");
            String dateStamp = sdf.format(new Date());
            r.setName("masterEdi_"+dateStamp+".edi");
            r.setDescription("Master for aktivert kundeordrenr :   "+h.getOrdrenr()+" ,hodeid :"+h.getHodeid());
            r.setParentpath("/garrevexRoot/customercenter/activated/"+h.getHodeid());
            r.setPath(r.getParentpath() + "/" + r.getName());
            r.setReadonly(true);
            r.setType("FILE");
            //file node
            String xml=new String(byteFromObject);
            System.err.println(xml);
            CmsDbTools.saveCmsNode(r, byteFromObject);
            CmsDbTools.addCategory(r, "MASTER");
            CmsDbTools.insertRelation(r, h);
            return r;

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }        
    }

    /**
     * A master is found only while it has master=1, the given parent_master_id and the end type of
     * the customer-center range. For example, master 120 activated and moved to the end type gives
     * 120; before the move, or with no match, 0 is returned.
     */
    public static int findCurrentMasterHodeid(int parent_master_id) {
        jData jdata = new jData();
        try {
            jdata.query("SELECT hodeid from hode where master=1 and parent_master_id = " + parent_master_id +
                    " and ordretypeid=" + CustomerCenterOptionsController.getCustomerCenterOrdertypeIdEnd());
            if (jdata.gotoFirst()) {
                return jdata.getPropertyint("hodeid");
            }
        } finally {
            jdata.close();
        }
        return 0;
    }

    /**
     * Only ordretypeid separates the master from its pick orders here; the master flag is not
     * checked, so every order with this parent and any other type is returned.
     */
    private static List<Integer> getSubHodeidForMaster(int parent_master_id) {
        List<Integer> hodeids = new ArrayList<>();
        jData jdata = new jData();
        try {
            jdata.query("SELECT hodeid from hode where  parent_master_id = " + parent_master_id +
                    " and ordretypeid !=" + CustomerCenterOptionsController.getCustomerCenterOrdertypeIdEnd());
            if (jdata.gotoFirst()) {
                do {
                    hodeids.add(jdata.getPropertyint("hodeid"));
                } while (jdata.gotoNext());
            }
        } finally {
            jdata.close();
        }

        System.err.println("getSubHodeidForMaster : "+hodeids);
        return hodeids;
    }

        /**
         * Returns each distinct order holding a line copied from this master line, identified by
         * FRAHODEID and FRALINJEID, minus the master line itself.
         */
        private static List<Integer> getSubHodeidForMasterLinjeid(int parent_master_id,int linjeid) {
        List<Integer> hodeids = new ArrayList<>();
        jData jdata = new jData();
        try {
            jdata.query("SELECT distinct hodeid from linje where  FRAHODEID = " + parent_master_id+" and FRALINJEID="+linjeid+" and linjeid<>"+linjeid);
            if (jdata.gotoFirst()) {
                do {
                    hodeids.add(jdata.getPropertyint("hodeid"));
                } while (jdata.gotoNext());
            }
        } finally {
            jdata.close();
        }
        System.err.println(linjeid+"-->getSubHodeidForMasterLInje : "+hodeids);
        return hodeids;
    }
    /**
     * True when any line copied from this master line sits on an order of the given master with
     * the literal ordretypeid 50000, the same type the status list labels as its history group.
     */
    public static boolean isPickingOrderLineInPlukkHistorikk(int parent_master_id,int linjeid) {
        jData jdata = new jData();
        try {
            jdata.query("SELECT\n" +
"	ordretypeid AS HIT, linjeid, vareid \n" +
"FROM\n" +
"	hode,\n" +
"	linje \n" +
"WHERE\n" +
"	hode.hodeid = linje.hodeid \n" +
"	AND hode.PARENT_MASTER_ID =  "+parent_master_id+" \n" +
"	AND linje.FRALINJEID = "+linjeid+"\n" +
"	AND ordretypeid = "+50000);
            if (jdata.gotoFirst()) {
                return true;
            }
        } finally {
            jdata.close();
        }
        return false;
    }


    /**
     * The stat-header part has no type filter, so any stat header with this parent blocks
     * deactivation. The live part counts orders typed 500 to 50000 inclusive. For example, a pick
     * order at type 600 returns true, while one at 400 does not unless a stat header exists.
     */
    private static boolean isMasterInvoicedOrDelivered(int parent_master_id) {
        jData jdata = new jData();
        try {
            jdata.query("SELECT\n" +
"	ordretypeid AS HIT \n" +
"FROM\n" +
"	stathode \n" +
"WHERE\n" +
"	stathode.PARENT_MASTER_ID = "+parent_master_id+ " UNION\n" +
"SELECT\n" +
"	ordretypeid AS HIT \n" +
"FROM\n" +
"	hode \n" +
"WHERE\n" +
"	hode.PARENT_MASTER_ID = "+parent_master_id+" \n" +
"	AND  ordretypeid between 500 and "+50000);
            if (jdata.gotoFirst()) {
                return true;
            }
        } finally {
            jdata.close();
        }
        return false;
    }

    /**
     * Live copies count once their order's type is above the rest-order type; stat copies count
     * when their type is between 500 and 50000 inclusive. Lines are matched through FRALINJEID,
     * the link activation puts on every copy.
     */
    private static boolean isMasterLineInvoicedOrDelivered(int linjeid) {
        jData jdata = new jData();
        try {
            jdata.query("SELECT\n" +
"	linje.linjeid AS HIT \n" +
"FROM\n" +
"	linje,\n" +
"	hode \n" +
"WHERE\n" +
"	hode.hodeid = linje.hodeid \n" +
"	AND linje.FRALINJEID = "+linjeid+" \n" +
"	AND hode.ORDRETYPEID > "+OrderVisualController.getRestOrderType()+" UNION\n" +
"SELECT\n" +
"	linje.linjeid AS HIT \n" +
"FROM\n" +
"	statlinje linje,\n" +
"	stathode hode\n" +
"WHERE\n" +
"	hode.stathodeid = linje.stathodeid \n" +
"	AND linje.FRALINJEID = "+linjeid+" \n " +
"	AND  ordretypeid between 500 and "+50000);
            if (jdata.gotoFirst()) {
                return true;
            }
        } finally {
            jdata.close();
        }
        return false;
    }

    /**
     * The storage's avdeling is joined through lager.AVDELINGID and the first row is taken. For
     * example, lagerid 7 without a linked department returns "7".
     */
    public static String getDefaultAvdelingForLager(int lagerid) {
        jData jdata = new jData();
        try {
            jdata.query("select avdeling.AVDELINGID from lager, avdeling where avdeling.AVDELINGID=lager.AVDELINGID and lagerid=" + lagerid);
            if (jdata.gotoFirst()) {
                return jdata.getPropertyString("AVDELINGID");
            }
        } finally {
            jdata.close();
        }

        // Falls back to the storage id as text when the storage has no department.
        return lagerid + "";
    }

    /**
     * Lists every master-related line with a status label. Live lines with GRUPPEID=0 are labelled
     * by order type: end type as '1-Aktivert', above end type and below 700 as '2-PLUKKORDRE',
     * above 500 and below 999 as '3-TIL FAKTURERING', type 50000 as '50-PLUKKEHISTORIKK'. Stat
     * lines with a vareid take fakturatype as their status. The type ranges can overlap; for
     * example, type 600 meets both the second and third parts when the end type is below 600,
     * giving two rows with different labels.
     */
    public static List<OrderLineStatus> getOrderLineStatusList(int parent_master_id) {
        List<OrderLineStatus> list = new ArrayList<>();
        String sql="SELECT\n" +
"	hode.ordretypeid AS ORDRETYPEID,\n" +
"	hode.ordrenr AS ORDRENR,\n" +
"	hode.fakturanr AS FAKTURANR,\n" +
"	linje.linjeid AS LINJEID,\n" +
"	0 AS STATHODEID,\n" +
"	0 AS JOURNALNR,\n" +
"	'1-Aktivert' AS LEV_STATUS, \n" +
"	'Aktivert' AS ORDRETYPENAVN, \n" +
"    (select GROUP_CONCAT(lx.pakkenr) from linje lx, hode hx where hx.hodeid=lx.hodeid and hx.ordretypeid=hode.ordretypeid and lx.GRUPPEID=linje.STRUKTURID and lx.antall=1) AS PAKKEINFO \n" +
"FROM\n" +
"	linje,\n" +
"	hode \n" +
"WHERE\n" +
"	linje.hodeid = hode.hodeid \n" +
"	AND hode.ordretypeid = "+CustomerCenterOptionsController.getCustomerCenterOrdertypeIdEnd()+"\n" +
"	AND ( linje.FRAHODEID = "+parent_master_id+" OR hode.hodeid = "+parent_master_id+" or hode.PARENT_MASTER_ID="+parent_master_id+") \n" +
                "	AND linje.GRUPPEID=0\n" +
"	UNION\n" +
"SELECT\n" +
"	hode.ordretypeid AS ORDRETYPEID,\n" +
"	hode.ordrenr AS ORDRENR,\n" +
"	hode.fakturanr AS FAKTURANR,\n" +
"	linje.linjeid AS LINJEID,\n" +
"	0 AS STATHODEID,\n" +
"	0 AS JOURNALNR,\n" +
"	'2-PLUKKORDRE' AS LEV_STATUS, \n" +
"	ordretype.navn AS ORDRETYPENAVN, \n" +
"    (select GROUP_CONCAT(lx.pakkenr) from linje lx, hode hx where hx.hodeid=lx.hodeid and hx.ordretypeid=hode.ordretypeid and lx.GRUPPEID=linje.STRUKTURID and lx.antall=1) AS PAKKEINFO \n" +
"FROM\n" +
"	linje,\n" +
"	hode, ordretype \n" +
"WHERE\n" +
"	hode.ordretypeid = ordretype.ordretypeid \n" +
"	AND linje.hodeid = hode.hodeid \n" +
"	AND hode.ordretypeid > "+CustomerCenterOptionsController.getCustomerCenterOrdertypeIdEnd()+" AND  hode.ordretypeid< 700\n" +
"	AND ( linje.FRAHODEID = "+parent_master_id+" OR hode.hodeid = "+parent_master_id+" or hode.PARENT_MASTER_ID="+parent_master_id+") \n" +
                "	AND linje.GRUPPEID=0\n" +
"	UNION\n" +
"SELECT\n" +
"	hode.ordretypeid AS ORDRETYPEID,\n" +
"	hode.ordrenr AS ORDRENR,\n" +
"	hode.fakturanr AS FAKTURANR,\n" +
"	linje.linjeid AS LINJEID,\n" +
"	0 AS STATHODEID,\n" +
"	0 AS JOURNALNR,\n" +
"	'3-TIL FAKTURERING' AS LEV_STATUS, \n" +
"	ordretype.navn AS ORDRETYPENAVN, \n" +
"    (select GROUP_CONCAT(lx.pakkenr) from linje lx, hode hx where hx.hodeid=lx.hodeid and hx.ordretypeid=hode.ordretypeid and lx.GRUPPEID=linje.STRUKTURID and lx.antall=1) AS PAKKEINFO \n" +
"FROM\n" +
"	linje,\n" +
"	hode, ordretype \n" +
"WHERE\n" +
"	hode.ordretypeid = ordretype.ordretypeid \n" +
"	AND linje.hodeid = hode.hodeid \n" +
"	AND hode.ordretypeid < 999  AND hode.ordretypeid > 500\n" +
"	AND ( linje.FRAHODEID = "+parent_master_id+" OR hode.hodeid = "+parent_master_id+" or hode.PARENT_MASTER_ID="+parent_master_id+") \n" +
                "	AND linje.GRUPPEID=0\n" +
"	UNION\n" +
"SELECT\n" +
"	hode.ordretypeid AS ORDRETYPEID,\n" +
"	hode.ordrenr AS ORDRENR,\n" +
"	hode.fakturanr AS FAKTURANR,\n" +
"	linje.linjeid AS LINJEID,\n" +
"	0 AS STATHODEID,\n" +
"	0 AS JOURNALNR,\n" +
"	'50-PLUKKEHISTORIKK' AS LEV_STATUS, \n" +
"	'Plukkhistorikk' AS ORDRETYPENAVN, \n" +
"    (select GROUP_CONCAT(lx.pakkenr) from linje lx, hode hx where hx.hodeid=lx.hodeid and hx.ordretypeid=hode.ordretypeid and lx.GRUPPEID=linje.STRUKTURID and lx.antall=1) AS PAKKEINFO \n" +
"FROM\n" +
"	linje,\n" +
"	hode \n" +
"WHERE\n" +
"	linje.hodeid = hode.hodeid \n" +
"	AND hode.ordretypeid = "+50000+" \n" +
"	AND ( linje.FRAHODEID = "+parent_master_id+" OR hode.hodeid = "+parent_master_id+" or hode.PARENT_MASTER_ID="+parent_master_id+") \n" +
                "	AND linje.GRUPPEID=0\n" +
"	UNION\n" +
"SELECT\n" +
"	hode.ordretypeid AS ORDRETYPEID,\n" +
"	hode.ordrenr AS ORDRENR,\n" +
"	hode.fakturanr AS FAKTURANR,\n" +
"	linje.linjeid AS LINJEID,\n" +
"	hode.stathodeid as STATHODEID,\n" +
"	hode.journalnr as JOURNALNR,\n" +
"	hode.fakturatype AS LEV_STATUS, \n" +
"	'Fakturert' AS ORDRETYPENAVN, \n" +
"     '' AS PAKKEINFO \n" +
"FROM\n" +
"	statlinje linje,\n" +
"	stathode hode \n" +
"WHERE\n" +
"	linje.stathodeid = hode.stathodeid \n" +
"     AND linje.JOURNALNR = hode.JOURNALNR \n " +
"	AND linje.FRAHODEID = "+parent_master_id+" \n" +
"	AND hode.PARENT_MASTER_ID="+parent_master_id+"\n" +
"	AND linje.vareid !=''\n" +
"	UNION\n" +
"SELECT\n" +
"	hode.ordretypeid AS ORDRETYPEID,\n" +
"	hode.ordrenr AS ORDRENR,\n" +
"	hode.fakturanr AS FAKTURANR,\n" +
"	linje.linjeid AS LINJEID,\n" +
"	hode.stathodeid as STATHODEID,\n" +
"	hode.journalnr as JOURNALNR,\n" +
"	hode.fakturatype AS LEV_STATUS, \n" +
"	'Fakturert' AS ORDRETYPENAVN, \n" +
"     '' AS PAKKEINFO \n" +
"FROM\n" +
"	statlinje linje,\n" +
"	stathode hode \n" +
"WHERE\n" +
"	linje.stathodeid = hode.stathodeid \n" +
"     AND linje.JOURNALNR = hode.JOURNALNR \n " +
"	AND hode.PARENT_MASTER_ID="+parent_master_id+"\n" +
"	AND hode.stathodeid = "+parent_master_id+" AND MASTER=1 \n" +
"	AND linje.vareid !=''\n" +
"	UNION\n" +
"SELECT\n" +
"	hode.ordretypeid AS ORDRETYPEID,\n" +
"	hode.ordrenr AS ORDRENR,\n" +
"	hode.fakturanr AS FAKTURANR,\n" +
"	linje.linjeid AS LINJEID,\n" +
"	hode.stathodeid as STATHODEID,\n" +
"	hode.journalnr as JOURNALNR,\n" +
"	hode.fakturatype AS LEV_STATUS, \n" +
"	'Fakturert' AS ORDRETYPENAVN, \n" +
"     '' AS PAKKEINFO \n" +
"FROM\n" +
"	statlinje linje,\n" +
"	stathode hode \n" +
"WHERE\n" +
"	linje.stathodeid = hode.stathodeid \n" +
"     AND linje.JOURNALNR = hode.JOURNALNR \n " +
"	AND hode.PARENT_MASTER_ID="+parent_master_id+"\n" +
"	AND linje.vareid !=''\n";

        jData jdata = new jData();
        try {
            System.err.println(sql);
            // The result is walked twice: first to collect keys, then, after loading all needed
            // lines in two batch queries, to build one status per row.
            jdata.query(sql);
            List<String> stat=new ArrayList<>();
            List<String> lineIds=new ArrayList<>();
            if (jdata.gotoFirst()) {
                do {
                    int journalnr = jdata.getPropertyint("JOURNALNR");
                    int linjeid=jdata.getPropertyint("LINJEID");
                    int stathodeid=jdata.getPropertyint("STATHODEID");
                    // Rows with a journalnr come from invoiced stat tables and need a composite
                    // key; others are looked up by linjeid alone.
                    if(journalnr>0){
                        stat.add("(stathodeid="+stathodeid+
                                    " and linjeid="+linjeid+ " and journalnr="+journalnr+")");
                    }
                    else{
                        lineIds.add(linjeid+"");
                    }
            
            
                    
                } while (jdata.gotoNext());
            }    
            List <statlinjeObject> statList= new ArrayList<>();
            List <linjeObject> lineList= new ArrayList<>();
            
            DBService<statlinjeObject> dbs=new DBService<>(statlinjeObject.class);
            int i=0;
            String statWhere="";
            // The composite keys are joined with OR; for two keys the result is "(k1) OR (k2)".
            for(String q:stat)
            {
                if(i==0)
                    statWhere+=q;
                
                else if(i>0)
                    statWhere+=" OR "+q;
                
                i++;                        
            }
            // The stat query runs only when at least one key exists, so an empty WHERE is never
            // applied.
            if (!stat.isEmpty()) {
                dbs.addPersistentWhere(statWhere);            
                statList.addAll(dbs.getResult());  
            }
            System.err.println(statWhere);
            DBService<linjeObject> dbl=new DBService<linjeObject>(linjeObject.class);
            int lineIndex=0;
            // The IN list is built even when empty, but it is applied only when lineIds has
            // entries, so "linjeid in ()" is never sent.
            String lineWhere="linjeid in ("+String.join(",", lineIds)+")";
            if (!lineIds.isEmpty()) {
                dbl.addPersistentWhere(lineWhere);
                lineList.addAll(dbl.getResult());
            }
            System.err.println(lineWhere);
            // gotoFirst rewinds the same result, so rows are visited in the same order as in the
            // first pass.
            if (jdata.gotoFirst()) {
                do {    
                    int journalnr = jdata.getPropertyint("JOURNALNR");
                    int linjeid=jdata.getPropertyint("LINJEID");
                    int stathodeid=jdata.getPropertyint("STATHODEID");
                  
                    
                    linjeObject line = new linjeObject();
                    if (journalnr > 0) {                        
                        java.util.Optional<statlinjeObject> match = statList.stream().filter(s -> (s.getJournalnr() == journalnr && s.getLinjeid() == linjeid && s.getStathodeid() == stathodeid)).findFirst();
                        if (match.isPresent()) {
                            statlinjeObject result = match.get();
                            try {
                                // The stat line's properties are copied onto a linjeObject, so
                                // both sources feed OrderLineStatus through one type.
                                BeanUtils.copyProperties(line, result);                                
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                            line.setHodeid(result.getStathodeid()); // quick fix for ui to work
                        } else {
                            // Without a match the row still becomes a status built from an empty
                            // linjeObject, so it stays visible in the list.
                            System.err.println("XXXXXXXXXXXXXXXXXX : Fant ikke match i stat");
                        }
                    } else {
                        java.util.Optional<linjeObject> match = lineList.stream().filter(s -> (s.getLinjeid()== linjeid)).findFirst();
                        if (match.isPresent()) {
                            line= match.get();                            
                        } else {
                            System.err.println("YYYYYYYYYYYYYYYYYYYYYY : Fant ikke match på linjed");
                        }  
                    }
                    OrderLineStatus ols= new OrderLineStatus(line);
                    ols.setLinjeid(linjeid);
                    ols.setLev_status(jdata.getPropertyNotNull("LEV_STATUS"));
                    ols.setOrdretypeid(jdata.getPropertyint("ORDRETYPEID"));
                    ols.setOrdrenr(jdata.getPropertyint("ordrenr"));
                    ols.setJournalnr(journalnr);
                    ols.setStathodeid(stathodeid);
                    ols.setFakturanr(jdata.getPropertyint("FAKTURANR"));
                    // A status of exactly "K" is shown with a KREDITNOTA suffix; every other
                    // status uses its order type name.
                    if(ols.getLev_status().equals("K"))
                        ols.setOrdretypeIdName(ols.getOrdretypeid()+"-KREDITNOTA");
                    else
                        ols.setOrdretypeIdName(ols.getOrdretypeid()+"-"+jdata.getPropertyNotNull("ORDRETYPENAVN"));
                    // Master and pick copies share fralinjeid, so this key groups a master line
                    // with its pick and invoiced copies. For example, fralinjeid 120 with vareid
                    // V1 named Bolt gives "120-V1-Bolt".
                    ols.setGroupingLineidVareidName(line.getFralinjeid()+"-"+line.getVareid()+"-"+line.getVarenavn());
                    // Package info is attached only to lines with strukturtypeid 3; the stat parts
                    // supply an empty PAKKEINFO.
                    if(ols.getStrukturtypeid()==3){
                        String pakkeinfo = jdata.getPropertyNotNull("PAKKEINFO");
                        System.err.println("PAKKEINFO : "+pakkeinfo);
                        ols.setPakkenr(pakkeinfo);
                    }
                    if (ols.getLev_status().equalsIgnoreCase("FAKTURERT")) {
                        /*TODO show pdf invoices ??????*/
                        
                    }
                    list.add(ols);
                } while (jdata.gotoNext());
            }
            
        } finally {
            jdata.close();
        }

        return list;
    }
    
    public static void main(String[] args) {
        String q = "SELECT\n" +
"	hode.hodeid AS ID,\n" +
"	'HODE' AS TYPE \n" +
"FROM\n" +
"	hode \n" +
"WHERE\n" +
"	hode.PARENT_MASTER_ID = 179 AND hode.MASTER = 0 \n" +
                                "	UNION\n" +
                "SELECT\n" +
"	stathode.STATHODEID AS ID,\n" +
"	'STATHODE' AS TYPE \n" +
"FROM\n" +
"	stathode \n" +
"WHERE\n" +
"	stathode.PARENT_MASTER_ID = 179";
        
        
    }

    /**
     * The CMS folder is keyed by the same hodeid that saveMasterEdiOrder uses. No folder or no
     * documents gives a message and null; a DataFormatException while reading the object also ends
     * in a message and null.
     */
    public static EdiOrderDetails viewOrginalMaster(int parent_master_id) {
        int hodeid = parent_master_id;
        List<rep_nodeObject> childDocuments = CmsDbTools.getChildDocumentsFromPath("/garrevexRoot/customercenter/activated/" + hodeid);
        if (childDocuments == null || childDocuments.isEmpty()) {
            MessageDialogHelper.showMessageBox("Masterordre", "Finner ikke noe masterordre for parent_master_id  : " + parent_master_id);
            return null;
        }
        int files = childDocuments.size();
        try {
            System.err.println("Nr of masterFiles : " + files);
            // The last child document is taken as the current master snapshot.
            rep_nodeObject rep = childDocuments.get(files - 1);
            System.err.println(rep.getName());
            EdiOrder ediOrder = CmsUtil.getObjectFromCms(rep, EdiOrder.class);
            return new EdiOrderDetails(ediOrder);
        } catch (DataFormatException ex) {
            MessageDialogHelper.showMessageBox("Feil", "Fant ikke noe orginal kopi for denne ordren!");

            ex.printStackTrace();
        }
        return null;

    }

    /**
     * Builds a preview only and writes nothing. It uses the same grouping and rest-order lookup as
     * activateNewOrderLines, but its counts include lines that activation would skip because they
     * already have a pick line. Group order follows HashMap iteration and is not sorted. A line
     * without a date throws from groupNewOrderLines.
     */
    public static String getNewOrderLineActivationPlan(List<linjeObject> lines, int sourceHodeid) {
        if (lines == null || lines.isEmpty()) {
            return "";
        }

        Map<Date, Map<Integer, List<linjeObject>>> groupedLines = groupNewOrderLines(lines);
        StringBuilder plan = new StringBuilder("Nye ordrelinjer vil bli aktivert til PL:\n");
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd.MM.yyyy");

        for (Map.Entry<Date, Map<Integer, List<linjeObject>>> dateEntry : groupedLines.entrySet()) {
            for (Map.Entry<Integer, List<linjeObject>> storageEntry : dateEntry.getValue().entrySet()) {
                hodeObject existingOrder = findReusableCorrectionOrder(sourceHodeid, dateEntry.getKey(), storageEntry.getKey());

                plan.append("\nLager ")
                        .append(storageEntry.getKey())
                        .append(", levdato ")
                        .append(dateFormat.format(dateEntry.getKey()))
                        .append(": ")
                        .append(storageEntry.getValue().size())
                        .append(" linje(r)");

                if (existingOrder != null) {
                    plan.append(" -> eksisterende PL ").append(existingOrder.getOrdrenr());
                } else {
                    plan.append(" -> ny PL");
                }
            }
        }

        return plan.toString();
    }

    /**
     * An empty or null list counts as success. Groups are activated one at a time; any exception,
     * such as a missing date or an unsaved line, is printed and returns false, and groups finished
     * before it stay saved.
     */
    public static boolean activateNewOrderLines(List<linjeObject> lines, OrdreDAO dao) {
        if (lines == null || lines.isEmpty()) {
            return true;
        }

        if (!canActivateNewOrderLines(dao)) {
            return false;
        }

        try {
            Map<Date, Map<Integer, List<linjeObject>>> groupedLines = groupNewOrderLines(lines);
            for (Map.Entry<Date, Map<Integer, List<linjeObject>>> dateEntry : groupedLines.entrySet()) {
                for (Map.Entry<Integer, List<linjeObject>> storageEntry : dateEntry.getValue().entrySet()) {
                    activateNewOrderLineGroup(dao, dateEntry.getKey(), storageEntry.getKey(), storageEntry.getValue());
                }
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Allowed only in customer-center mode, for non-purchase and non-project orders that are
     * activated masters at the end type and not sourced from EDI.
     */
    private static boolean canActivateNewOrderLines(OrdreDAO dao) {
        if (!Workbench.isKundesenter() || dao == null || dao.isInnkjop() || dao.isProsjekt()) {
            return false;
        }
        hodeObject hode = dao.getHodeModel();
        return hode != null
                && hode.getParent_master_id() > 0
                && hode.getOrdretypeid() == CustomerCenterOptionsController.getCustomerCenterOrdertypeIdEnd()
                && !"EDI".equalsIgnoreCase(hode.getKilde());
    }

    /**
     * Groups by wanted delivery date, then by storage. A line without a date aborts the whole
     * activation before anything is saved.
     */
    private static Map<Date, Map<Integer, List<linjeObject>>> groupNewOrderLines(List<linjeObject> lines) {
        Map<Date, Map<Integer, List<linjeObject>>> groupedLines = new HashMap<>();
        for (linjeObject line : lines) {
            if (line.getLevdatoonsket() == null) {
                throw new IllegalArgumentException("Kan ikke aktivere ordrelinje uten levdato.");
            }
            // Dates are map keys compared to the millisecond, so two lines on the same day with
            // different times form two groups. findReusableCorrectionOrder compares by calendar
            // day, so both groups can still land on the same rest-order.
            Map<Integer, List<linjeObject>> storageLines = groupedLines.get(line.getLevdatoonsket());
            if (storageLines == null) {
                storageLines = new HashMap<>();
                groupedLines.put(line.getLevdatoonsket(), storageLines);
            }
            List<linjeObject> groupLines = storageLines.get(line.getLagerid());
            if (groupLines == null) {
                groupLines = new ArrayList<>();
                storageLines.put(line.getLagerid(), groupLines);
            }
            groupLines.add(line);
        }
        return groupedLines;
    }

    /**
     * Every line is checked before anything is written: an unsaved line throws, and lines already
     * copied are dropped. Then the lines are cloned into the target order, the target is
     * recalculated, and the source notes are copied.
     */
    private static void activateNewOrderLineGroup(OrdreDAO sourceDao, Date deliveryDate, int lagerid, List<linjeObject> sourceLines) throws Exception {
        List<linjeObject> linesToActivate = new ArrayList<>();
        for (linjeObject sourceLine : sourceLines) {
            if (sourceLine.getLinjeid() <= 0) {
                throw new IllegalStateException("Ordrelinjen er ikke lagret enda.");
            }
            // Lines that already have a generated pick line elsewhere are skipped, so calling this
            // again creates no duplicates.
            if (!hasGeneratedOrderLine(sourceLine)) {
                linesToActivate.add(sourceLine);
            }
        }
        if (linesToActivate.isEmpty()) {
            return;
        }

        hodeObject sourceOrder = sourceDao.getHodeModel();
        // An open rest-order for the same master, storage and date is reused before a new pick
        // order is created.
        hodeObject targetOrder = findReusableCorrectionOrder(sourceOrder.getHodeid(), deliveryDate, lagerid);
        String avdelingidFromLager = getDefaultAvdelingForLager(lagerid);

        if (targetOrder == null) {
            // A new pick header is cloned from the source master with its ids and lock cleared,
            // dated for the group, typed by the storage mapping, and inserted before any line
            // refers to it.
            targetOrder = (hodeObject) BeanUtils.cloneBean(sourceOrder);
            targetOrder.setOrdrenr(sourceOrder.getOrdrenr());
            targetOrder.setMaster(false);
            // The parent id is taken from the source order, which for an activated master is its
            // own hodeid.
            targetOrder.setParent_master_id(sourceOrder.getParent_master_id());
            targetOrder.setHodeid(0);
            targetOrder.setDbkey(null);
            targetOrder.setLock_id(null);
            targetOrder.setLevdatoonsket(deliveryDate);
            targetOrder.setLeveringsdato(deliveryDate);
            targetOrder.setOrdretypeid(CustomerCenterOptionsController.getStorageToOrderpickingTypeMapping(lagerid));
            targetOrder.setRestordre(false);
            targetOrder.setLagerid(lagerid);
            targetOrder.setAvdelingid(avdelingidFromLager);
            new DBService<hodeObject>(hodeObject.class).lagre(targetOrder);
        }

        DBService<linjeObject> lineService = new DBService<>(linjeObject.class);
        List<linjeObject> newTargetLines = new ArrayList<>();
        for (linjeObject sourceLine : linesToActivate) {
            logNewOrderLineNoteSync("Oppretter PL-linje fra hodeid=" + sourceLine.getHodeid()
                    + ", linjeid=" + sourceLine.getLinjeid()
                    + " til PL hodeid=" + targetOrder.getHodeid());
            linjeObject targetLine = (linjeObject) BeanUtils.cloneBean(sourceLine);
            targetLine.setDbkey(null);
            targetLine.setLinjeid(0);
            targetLine.setHodeid(targetOrder.getHodeid());
            // Each target line links back to its source line, the same link hasGeneratedOrderLine
            // and the note sync search by.
            targetLine.setFrahodeid(sourceLine.getHodeid());
            targetLine.setFralinjeid(sourceLine.getLinjeid());
            targetLine.setAvdelingid(avdelingidFromLager);
            OrdreUtils.calcLinjeSummer(targetLine);
            lineService.lagre(targetLine);
            logNewOrderLineNoteSync("PL-linje lagret med hodeid=" + targetLine.getHodeid()
                    + ", linjeid=" + targetLine.getLinjeid());
            newTargetLines.add(targetLine);

            // The source line is pointed at itself, matching how full activation marks master
            // lines.
            sourceLine.setFrahodeid(sourceLine.getHodeid());
            sourceLine.setFralinjeid(sourceLine.getLinjeid());
            lineService.lagre(sourceLine);
            // Grouped text lines follow their parent line into the same target order.
            copyGroupedTextLines(sourceDao, sourceLine, targetOrder, avdelingidFromLager, lineService);
        }

        // The target is reloaded through a new DAO, so a reused rest-order's totals include both
        // its old lines and those just added.
        OrdreDAO targetDao = new OrdreDAO();
        targetDao.hente(ModelObject.DATA_EQUAL, targetOrder.getHodeid());
        targetDao.calculateOrdre();
        targetDao.lagre(targetDao.getHodeModel());
        // Notes are copied after the target order is recalculated. The two lists line up by index
        // because newTargetLines is filled in the same order as linesToActivate.
        for (int i = 0; i < linesToActivate.size(); i++) {
            copyLineNotes(linesToActivate.get(i), newTargetLines.get(i));
        }

        LogUtil.createCustomerCenterLog("hode", targetOrder.getHodeid() + "",
                "Aktivert nye ordrelinjer", sourceOrder.getHodeid() + "");
    }

    /**
     * Only lines with a strukturid above zero can own grouped text lines. Candidates come from the
     * source DAO's loaded lines and are tested by isGroupedTextLine; each copy links back to its
     * source, and the source is pointed at itself.
     */
    private static void copyGroupedTextLines(OrdreDAO sourceDao, linjeObject sourceLine, hodeObject targetOrder,
            String avdelingid, DBService<linjeObject> lineService) throws Exception {
        if (sourceLine.getStrukturid() <= 0) {
            return;
        }
        int copiedLines = 0;
        for (linjeObject sourceTextLine : sourceDao.getOrdreLinjer().getLinjer()) {
            if (!isGroupedTextLine(sourceLine, sourceTextLine)) {
                continue;
            }

            linjeObject targetTextLine = (linjeObject) BeanUtils.cloneBean(sourceTextLine);
            targetTextLine.setDbkey(null);
            targetTextLine.setLinjeid(0);
            targetTextLine.setHodeid(targetOrder.getHodeid());
            targetTextLine.setFrahodeid(sourceTextLine.getHodeid());
            targetTextLine.setFralinjeid(sourceTextLine.getLinjeid());
            targetTextLine.setAvdelingid(avdelingid);
            lineService.lagre(targetTextLine);

            sourceTextLine.setFrahodeid(sourceTextLine.getHodeid());
            sourceTextLine.setFralinjeid(sourceTextLine.getLinjeid());
            lineService.lagre(sourceTextLine);
            copiedLines++;
            logNewOrderLineNoteSync("Tekstlinje kopiert til PL hodeid=" + targetTextLine.getHodeid()
                    + ", linjeid=" + targetTextLine.getLinjeid()
                    + " fra kilde-linjeid=" + sourceTextLine.getLinjeid());
        }
        logNewOrderLineNoteSync("Kopierte " + copiedLines + " grupperte tekstlinje(r) for kilde-linjeid=" + sourceLine.getLinjeid());
    }

    /**
     * A grouped text line sits on the same order, has gruppeid equal to the parent's strukturid,
     * behandling 99 and no real vareid. For example, a parent with strukturid 4 owns a line with
     * gruppeid 4, behandling 99 and vareid "null".
     */
    private static boolean isGroupedTextLine(linjeObject parentLine, linjeObject candidateLine) {
        return candidateLine.getHodeid() == parentLine.getHodeid()
                && candidateLine.getGruppeid() == parentLine.getStrukturid()
                && candidateLine.getBehandling() == 99
                && (candidateLine.getVareid() == null || candidateLine.getVareid().isEmpty() || "null".equalsIgnoreCase(candidateLine.getVareid()));
    }

    /**
     * The source is loaded to get its parent_master_id. The first open order (avsluttet=0) of the
     * rest-order type for the same master and storage, whose levdatoonsket falls on the same
     * calendar day, is reused. A missing source or a null date gives null.
     */
    private static hodeObject findReusableCorrectionOrder(int sourceHodeid, Date deliveryDate, int lagerid) {
        hodeObject sourceOrder = new DBService<hodeObject>(hodeObject.class).getObjectbyId(sourceHodeid);
        if (sourceOrder == null || deliveryDate == null) {
            return null;
        }

        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        jData data = new jData();
        try {
            data.query("SELECT hodeid FROM hode WHERE parent_master_id=" + sourceOrder.getParent_master_id()
                    + " AND lagerid=" + lagerid
                    + " AND ordretypeid=" + OrderVisualController.getRestOrderType()
                    + " AND avsluttet=0"
                    + " AND DATE(levdatoonsket)='" + dateFormat.format(deliveryDate) + "'");
            if (!data.gotoFirst()) {
                return null;
            }
            return new DBService<hodeObject>(hodeObject.class).getObjectbyId(data.getPropertyint("hodeid"));
        } finally {
            data.close();
        }
    }

    /**
     * True when any line on another order already points back to this source line through
     * frahodeid and fralinjeid.
     */
    private static boolean hasGeneratedOrderLine(linjeObject sourceLine) {
        jData data = new jData();
        try {
            data.query("SELECT 1 FROM linje WHERE frahodeid=" + sourceLine.getHodeid()
                    + " AND fralinjeid=" + sourceLine.getLinjeid()
                    + " AND hodeid<>" + sourceLine.getHodeid());
            return data.gotoFirst();
        } finally {
            data.close();
        }
    }

    /**
     * Every note on the source line is added to the target line unless an equal one is already
     * there. Adding each copied note to targetNotes also collapses duplicates within the source;
     * for example, two identical source notes produce one copy.
     */
    private static void copyLineNotes(linjeObject sourceLine, linjeObject targetLine) {
        if (sourceLine == null || targetLine == null || targetLine.getLinjeid() <= 0) {
            logNewOrderLineNoteSync("Kan ikke kopiere linjenotater. Kilde eller PL-linje mangler ID.");
            return;
        }

        List<meldingObject> notes = EntityService.getAll(meldingObject.class,
                "hodeid=" + sourceLine.getHodeid() + " and linjeid=" + sourceLine.getLinjeid());
        // The target notes go into a new ArrayList so the loop below can add to it.
        List<meldingObject> targetNotes = new ArrayList<>(EntityService.getAll(meldingObject.class,
                "hodeid=" + targetLine.getHodeid() + " and linjeid=" + targetLine.getLinjeid()));
        logNewOrderLineNoteSync("Kopierer " + notes.size() + " linjenotat(er) fra hodeid=" + sourceLine.getHodeid()
                + ", linjeid=" + sourceLine.getLinjeid()
                + " til PL hodeid=" + targetLine.getHodeid()
                + ", linjeid=" + targetLine.getLinjeid());
        for (meldingObject note : notes) {
            // Notes match on internal flag, type and text, so a repeated sync does not add
            // duplicates.
            if (!hasMatchingLineNote(targetNotes, note)) {
                logNewOrderLineNoteSync("Lagrer PL-linjenotat med hodeid=" + targetLine.getHodeid()
                        + ", linjeid=" + targetLine.getLinjeid());
                addOrderNote(targetLine.getHodeid(), targetLine.getLinjeid(), note.getInternt(),
                        note.getMeldingstypeid(), note.getTekst());
                targetNotes.add(note);
            } else {
                logNewOrderLineNoteSync("PL-linjen har allerede tilsvarende notat. hodeid=" + targetLine.getHodeid()
                        + ", linjeid=" + targetLine.getLinjeid());
            }
        }
    }

    /**
     * Notes match on the internal flag, message type and text; StringUtils.equals treats two null
     * texts as equal.
     */
    private static boolean hasMatchingLineNote(List<meldingObject> notes, meldingObject sourceNote) {
        for (meldingObject note : notes) {
            if (note.getInternt() == sourceNote.getInternt()
                    && note.getMeldingstypeid() == sourceNote.getMeldingstypeid()
                    && StringUtils.equals(note.getTekst(), sourceNote.getTekst())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Runs only for saved ids of an eligible master, and only when the line belongs to that
     * master. It then copies the line's notes to every generated copy found in the database, so it
     * can be called again without adding duplicates.
     */
    public static void syncOrderLineNotesToGeneratedOrderLines(int sourceHodeid, int sourceLinjeid) {
        if (sourceHodeid <= 0 || sourceLinjeid <= 0) {
            return;
        }

        OrdreDAO sourceDao = new OrdreDAO();
        sourceDao.hente(ModelObject.DATA_EQUAL, sourceHodeid);
        if (!canActivateNewOrderLines(sourceDao)) {
            logNewOrderLineNoteSync("Hopper over synk. Kildeordre er ikke en aktiv Kundesenterordre. hodeid=" + sourceHodeid);
            return;
        }

        linjeObject sourceLine = new DBService<linjeObject>(linjeObject.class).getObjectbyId(sourceLinjeid);
        if (sourceLine == null || sourceLine.getHodeid() != sourceHodeid) {
            logNewOrderLineNoteSync("Hopper over synk. Fant ikke kildelinje med hodeid=" + sourceHodeid + ", linjeid=" + sourceLinjeid);
            return;
        }

        List<linjeObject> targetLines = EntityService.getAll(linjeObject.class,
                "linje.frahodeid=" + sourceHodeid
                        + " and linje.fralinjeid=" + sourceLinjeid
                        + " and linje.hodeid<>" + sourceHodeid);
        logNewOrderLineNoteSync("Fant " + targetLines.size() + " PL-linje(r) for kildelinje hodeid=" + sourceHodeid
                + ", linjeid=" + sourceLinjeid);
        for (linjeObject targetLine : targetLines) {
            copyLineNotes(sourceLine, targetLine);
        }
    }

    /**
     * Messages are printed only in developer mode; otherwise they are dropped.
     */
    private static void logNewOrderLineNoteSync(String message) {
        if (Workbench.isDeveloperMode()) {
            System.out.println("Kundesenter PL-notat: " + message);
        }
    }

    /**
     * Activates one line into a new pick order every time, without looking for a rest-order. The
     * header clone is made before any save, so a failure there saves nothing; if the later line
     * clone fails, the new header and the master line are already saved and false is returned.
     */
    public static boolean activateNeworderLine(linjeObject actvateLine, OrdreDAO dao) {
        System.err.println("Do some shit");
        
        SimpleDateFormat sdfNo = new SimpleDateFormat("dd.MM.yyyy");
        StringBuilder sb= new StringBuilder();
        hodeObject orgHode = dao.getHodeModel();

        Date date =actvateLine.getLevdatoonsket();
        int lagerid=actvateLine.getLagerid();
        String avdelingidFromLager = getDefaultAvdelingForLager(lagerid);
        

            try {
                hodeObject newOrder = (hodeObject) BeanUtils.cloneBean(orgHode);
                newOrder.setOrdrenr(orgHode.getOrdrenr());
                newOrder.setMaster(false);
                // The parent comes from the master header's parent_master_id, which for an
                // activated master equals its own hodeid.
                newOrder.setParent_master_id(orgHode.getParent_master_id());
                newOrder.setHodeid(0);
                newOrder.setDbkey(null);
                newOrder.setLock_id(null);
                newOrder.setLevdatoonsket(date);
                newOrder.setLeveringsdato(date);


                int storageToOrderpickingTypeMapping = CustomerCenterOptionsController.getStorageToOrderpickingTypeMapping(lagerid);                    
                newOrder.setOrdretypeid(storageToOrderpickingTypeMapping);
                newOrder.setRestordre(false);
                newOrder.setLagerid(lagerid);
                newOrder.setAvdelingid(avdelingidFromLager);
                
                List<linjeObject> lines= new ArrayList<>();

                        if(null==actvateLine)
                            return false;
                        
                        DBService<linjeObject> ldd = new DBService<>(linjeObject.class);
                        DBService<hodeObject> hd = new DBService<>(hodeObject.class);
                        hd.lagre(newOrder);
                        // The line is first saved to get a linjeid and then saved again to point
                        // its fra-fields at itself.
                        actvateLine.setFrahodeid(orgHode.getHodeid());
                        actvateLine.setHodeid(orgHode.getHodeid());
                        
                        // The line is added to the caller's DAO, so the master's in-memory line
                        // list includes it.
                        dao.addLinjeObject(actvateLine);
                        
                        ldd.lagre(actvateLine);
                        actvateLine.setFrahodeid(actvateLine.getHodeid());
                        actvateLine.setFralinjeid(actvateLine.getLinjeid());
                        ldd.lagre(actvateLine);
                        
                        linjeObject newLine = (linjeObject) BeanUtils.cloneBean(actvateLine);
                        newLine.setDbkey(null);
                        newLine.setLinjeid(0);
                        newLine.setHodeid(newOrder.getHodeid());
                        newLine.setFrahodeid(actvateLine.getHodeid());
                        newLine.setFralinjeid(actvateLine.getLinjeid());
                        newLine.setAvdelingid(avdelingidFromLager);
                        OrdreUtils.calcLinjeSummer(newLine);
                        lines.add(newLine);
                        ldd.lagre(newLine);
                        // The pick header totals are computed from its single new line and saved
                        // in a second write.
                        OrdreUtils.calcOrdreSummer(newOrder,lines);
                        hd.lagre(newOrder);
                        
                        System.err.println("new order saved");
                        sb.append("Aktivert Ny linje av :"+Workbench.getUser().getSelgerid()+"-"+Workbench.getUser().getNavn());
                        sb.append(  "\nOrdrenr\t: "+newOrder.getOrdrenr()
                                + "\nLev.dato\t: "+sdfNo.format(newOrder.getLeveringsdato())
                                + "\nOrdretype\t: "+storageToOrderpickingTypeMapping 
                                + "\nAvdeling\t: "+lagerid
                                + "\nVare\t: "+newLine.getVareid()+"-"+newLine.getVarenavn()+ " ant. "+newLine.getAntall()+" "+newLine.getEnhet()+"\n");
                        
                        // The same summary note and log entry go to both the new pick order and
                        // the master.
                        addOrderNote(newOrder.getHodeid(), 0, true, CustomerCenterUtil.MELDINGSTYPEID_CUSTOMERCENTER, sb.toString());
                        LogUtil.createCustomerCenterLog("hode", newOrder.getHodeid() + "", 
                                "Aktivert ny linje "+newLine.getVareid()+"-"+newLine.getVarenavn()+ " ant. "+newLine.getAntall()+" "+newLine.getEnhet()
                                ,orgHode.getHodeid()+"");
                        
                        //Save Orginal
                        addOrderNote(orgHode.getHodeid(), 0, true, CustomerCenterUtil.MELDINGSTYPEID_CUSTOMERCENTER, sb.toString());
                        LogUtil.createCustomerCenterLog("hode", orgHode.getHodeid() + "", 
                                "Aktivert ny linje "+newLine.getVareid()+"-"+newLine.getVarenavn()+ " ant. "+newLine.getAntall()+" "+newLine.getEnhet());                        
                        
                        return true;
                     
            }
            catch (NoSuchMethodException | InvocationTargetException | InstantiationException | IllegalAccessException ex) {
                ex.printStackTrace();
            }
            
        
        return false;
    }

    /**
     * False as soon as one line on the order has lagerid 0; an order with no lines returns true.
     */
    private static boolean doAllOrderLinesHaveStorageId(int hodeid) {
        String q = "SELECT 1 FROM `linje` where lagerid=0 and hodeid = "+hodeid;
        System.err.println(q);
        jData jdata = new jData();
        try {
            jdata.query(q);
            if (jdata.gotoFirst()) {
                return false;
            }
        }finally{
            jdata.close();
        }
        return true;
        
    }
}
