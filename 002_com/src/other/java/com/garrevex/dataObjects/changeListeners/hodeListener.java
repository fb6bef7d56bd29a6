/*
 * Updates an order head (hodeObject) in response to the property-change events it fires. The head
 * that fired the latest event is kept in a field. A save event assigns order and offer numbers and
 * defaults before logging. A delete event unlinks invoiced hours, lines and postings. The load and
 * new events set the inherited hentet flag, and per-field reactions run only while it is true.
 * Those reactions fill display names, revert unknown ids and report FIELD_ERROR or other messages
 * through sendMessage. Some updates are posted to the Swing event thread. The closing part,
 * reached only on the loaded event, fills bank account and currency and computes the delivery
 * degree.
 */
package com.garrevex.dataObjects.changeListeners;

import com.garrevex.core.Workbench;
import com.garrevex.dataObjects.bankkontoObject;
import com.garrevex.dataObjects.hodeObject;
import com.garrevex.dataObjects.lagerObject;
import com.garrevex.dataObjects.log.HodeLog;
import com.garrevex.dataObjects.utils.ObjectDataKey;
import com.garrevex.db.DBService;
import com.garrevex.db.EntityService;
import com.garrevex.db.IDBroker;
import com.garrevex.db.JDataProvider;
import com.garrevex.db.SqlUtil;
import com.garrevex.db.jData;
import com.garrevex.olfi.modules.firma.AvdelingUtils;
import com.garrevex.olfi.modules.kunder.util.KundeUtils;
import com.garrevex.olfi.modules.ordre.shipment.OrderShipmentUtil;
import com.garrevex.olfi.modules.ordre.utils.OrdreUtils;
import com.garrevex.olfi.modules.project.settings.ProjectOptionsPage;
import com.garrevex.olfi.modules.user.utils.UserUtil;
import com.garrevex.olfi.services.cache.ExistCache;
import com.garrevex.olfi.tool.RecordNameUtil;
import com.garrevex.server.utils.ExistUtils;

import java.beans.PropertyChangeEvent;
import java.math.BigDecimal;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Date;
import java.util.Hashtable;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.SwingUtilities;

public class hodeListener extends Listener {

    /**
     * The data provider is used to decide whether this head is the bean shown in the presentation,
     * and it supplies the source of the ORDRENRIBRUK event.
     */
    public hodeListener(JDataProvider dataset) {
        super(dataset);
    }

    /**
     * With this constructor no provider is passed, so the null check on dataset in
     * propertyValueChange is what keeps currentBean false.
     */
    public hodeListener() {
    }
    private int antallhentet = 0;
    private DBService vd;
    /**
     * Set at the start of every event; the Runnables posted to the Swing thread read this field
     * when they run, not when they are posted.
     */
    private hodeObject hode = null;
    /**
     * Holds customer ids that OrdreUtils.putReskoInHode rejected, keyed by their string form, so
     * the deferred revert to the previous id is not checked again.
     */
    private Hashtable ugyldige = new Hashtable();

    
    
    /**
     * Handles every event through a sequence of independent name tests rather than an else chain,
     * so an evt_ny event passes both the load branch and the new-head branch further down; any
     * exception is printed and swallowed.
     */
    @Override
    public void propertyValueChange(PropertyChangeEvent evt) {
        try {
            this.hode = (hodeObject) evt.getSource();
            String pname = evt.getPropertyName();
            // currentBean is true only when the presentation's current bean equals the head that
            // fired this event.
            if ((dataset != null && dataset.getPresentation() != null) && (dataset.getPresentation().getBean() != null) && dataset.getPresentation().getBean().equals(hode)) {
                currentBean = true;
            } else {
                currentBean = false;
            }

            //Ved lagring
            if (evt.getPropertyName().equalsIgnoreCase(Listener.evt_lagrer)) {
                setOrdreNr(hode);
                setTilbudNr(hode);
                verifyDefaultData(hode);
                HodeLog.logHode(hode);
                // A head with a customer, no country code and a 4-character postal code is taken
                // as Norwegian.
                if (hode.getKundeid() != 0  && (hode.getLand_kode() == null || hode.getLand_kode().isEmpty()) && hode.getPostnrid() != null && hode.getPostnrid().length() == 4){
                    hode.setLand_kode("NO");
                    hode.setLand("Norge");
              }
            }
            
            if (evt.getPropertyName().equalsIgnoreCase(Listener.evt_lagret)) {
                HodeLog.logHodeSave(hode);
            }
            // On delete, shipment jobs are cleared first; for order types below 900 the rows
            // invoiced on this head are set back to not invoiced.
            if (evt.getPropertyName().equalsIgnoreCase(Listener.evt_sletter)) {
                HodeLog.logHodeDelete(hode);
                OrderShipmentUtil.clearAllJobsFromHead(hode.getHodeid());
                if (hode.getOrdretypeid() < 900) {
                    jData d = new jData();
                    try{
                        if (hode.getHodeid() != 0){
                            d.queryUpdateInt("update timer set hodeid=0,fakturert=0,fakturert_type=0, fakturert_hodeid=0 where fakturert_hodeid=" + hode.getHodeid() + "");
                        }
                        d.queryUpdateInt("update linje set fakturert=0,fakturert_type=0, fakturert_hodeid=0 where linje.fakturert_hodeid=" + hode.getHodeid() + "");
                        d.queryUpdateInt("update kontoposter set VIDREFAKTURERT=0,VIDREFAKTURERT_HODEID=0 where VIDREFAKTURERT_HODEID=" + hode.getHodeid() + "");
                    }finally{
                        // The jData is closed in finally so a failing update does not leave it
                        // open.
                        d.close();
                    }
                }
            }
            if (evt.getPropertyName().equalsIgnoreCase(Listener.evt_henter)) {
                // Clearing hentet while a load is in progress keeps the per-field branches below
                // from reacting to values being filled in.
                hentet = false;
            }
            if (evt.getPropertyName().equalsIgnoreCase(Listener.evt_hentet) || evt.getPropertyName().equalsIgnoreCase(Listener.evt_ny)) {
                hentet = true;
                // A new head also gets the hentet flag and then falls through to the new-head
                // defaults near the end of this method.
                if (evt.getPropertyName().equalsIgnoreCase(Listener.evt_ny)) {
                        hode.setPrioritetskode(1);
                    try{
                        // A failure reading the project option is ignored and leaves
                        // prosjekt_autoinnmelding unchanged.
                        if(ProjectOptionsPage.isTransferPurchaseToProject()){
                            hode.setProsjekt_autoinnmelding(true);
                        }
                    }catch(Exception e){}

                }
                // Fills id defaults, the currency amount and the margin fields from the loaded
                // values.
                fixeDefault(hode);
                setValutaSum(hode);
                setDbAndDg(hode);
                // A delivery date confirmation is kept only while bekrlev is set.
                if (!hode.getBekrlev()){
                    hode.setLevdatobekreftet(null);
                }
            }
            
          
            
            if (hentet) {
                // Copies the chosen delivery customer's delivery method into the head; no row, a
                // zero id or a null new value leaves it unchanged.
                if (evt.getPropertyName().equals("levertkundeid")) {
                        Integer newValue = (Integer)evt.getNewValue();
                        if (newValue != null && newValue > 0){
                            try {
                                 // try-with-resources closes the jData even when the query throws;
                                 // the SQLException is logged to the "sql" logger.
                                 try (jData sql = new jData()) {
                                     String query = "select leveringsmateid from kunde where kundeid = ?";
                                     Object[] params = {newValue};
                                     ResultSet rs = sql.queryPreparedStatment(query,params);
                                     if (rs.first()){
                                         hode.setLeveringsmateid(rs.getString("leveringsmateid"));
                                     }
                                 }
                             } catch (SQLException ex) {
                                 Logger.getLogger("sql").log(Level.SEVERE, null, ex);
                             }
                        }
                }
                
                // String concatenation turns a null old value into "null", so the explicit null
                // test is what catches it; the place name is filled only when the previous postal
                // code and the current place are both empty.
                if (evt.getPropertyName().equals("postnrid") && ((evt.getOldValue() + "").length() == 0 || evt.getOldValue() == null) && (hode.getPoststed() == null || hode.getPoststed().length() == 0)) {
                    hode.setPoststed(RecordNameUtil.getPostSted(hode.getPostnrid()));
                }
                if (evt.getPropertyName().equals("land_kode") && ((evt.getOldValue() + "").length() == 0 || evt.getOldValue() == null) && (hode.getLand() == null || hode.getLand().length() == 0)) {
                    hode.setLand(RecordNameUtil.getLandNavn(hode.getLand_kode()));
                }
                // Margin fields are recomputed only when kost changes from an empty value.
                if (evt.getPropertyName().equals("kost") && ((evt.getOldValue() + "").length() == 0 || evt.getOldValue() == null)){
                    setDbAndDg(hode);
                }


                if (evt.getPropertyName().equals("hentetland_kode") && ((evt.getOldValue() + "").length() == 0 || evt.getOldValue() == null) && (hode.getHentetland() == null || hode.getHentetland().length() == 0)) {
                    hode.setHentetland(RecordNameUtil.getLandNavn(hode.getHentetland_kode()));
                }
                if (evt.getPropertyName().equals("levertland_kode") && ((evt.getOldValue() + "").length() == 0 || evt.getOldValue() == null) && (hode.getLevertland() == null || hode.getLevertland().length() == 0)) {
                    hode.setLevertland(RecordNameUtil.getLandNavn(hode.getLevertland_kode()));
                }

                // Creation is logged on the Swing thread once the head receives its id.
                if (evt.getPropertyName().equals("hodeid")) {
                    SwingUtilities.invokeLater(new Runnable(){
                                            public void run() {
                                                HodeLog.logHodeCreate(hode);
                                            }
                                        });
                }
                
                // Name lookups below pass the new value as a string, so a null value is looked up
                // as the text "null".
                if (evt.getPropertyName().equals("valutaid")) {
                    hode.setValutanavn(RecordNameUtil.getValutaNavn(evt.getNewValue() + ""));
                }
                if (evt.getPropertyName().equals("betalingsmateid")) {
                    hode.setBetalingsmaatenavn(RecordNameUtil.getBetalingsMateNavn(evt.getNewValue() + ""));
                }

                
                // On a client with automatic invoice date, a sales head (type below 900) with
                // manual terms (betalingsbetid 0) gets today's invoice date whenever the due date
                // changes.
                if (pname.equals("forfallsdato") && hode != null && hode.getOrdretypeid() < 900 && hode.getBetalingsbetid() == 0 && !Workbench.isServer() && Workbench.isAutoFakturadato()) {
                    hode.setFakturadato(new Date());
                }
                
                // With payment terms chosen, the terms' name becomes the payment text and the due
                // date is derived from the invoice date with the terms' friemander and
                // antalldager; without terms the text is "Manuell".
                if (pname.equals("betalingsbetid") || pname.equals("ordredato") || pname.equals("fakturadato")) {
                    if (hode.getBetalingsbetid() != 0) {
                        jData jdata = new jData();
                        try {
                            jdata.query("SELECT navn, friemander, antalldager FROM betalingsbet WHERE betalingsbetid=" + hode.getBetalingsbetid());
                            if (jdata.gotoFirst()) {
                                hode.setBetalingstekst(jdata.getPropertyString("navn"));
                                hode.setForfallsdato(OrdreUtils.getForfallDato(hode.getFakturadato(), jdata.getPropertyint("friemander"), jdata.getPropertyint("antalldager")));
                            }
                        } finally {
                            jdata.close();
                        }
                    } else {
                        hode.setBetalingstekst("Manuell");
                    }
                }
                if (evt.getPropertyName().equals("bestiltavid")) {
                    hode.setBestiltavnavn(RecordNameUtil.getKundenavn(evt.getNewValue() + ""));
                }
                if (evt.getPropertyName().equals("lagerid")) {
                    hode.setLagernavn(RecordNameUtil.getLagerNavn(evt.getNewValue() + ""));
                }
                if (evt.getPropertyName().equals("leveringsbetid")) {
                    hode.setLeveringsbettekst(RecordNameUtil.getLeveringsBetNavn(evt.getNewValue() + ""));
                }
                if (evt.getPropertyName().equals("leveringsmateid")) {
                    hode.setLeveringsmatetekst(RecordNameUtil.getLeveringsMateNavn(evt.getNewValue() + ""));
                }
                if (evt.getPropertyName().equals("antall_pakker")) {
                    OrdreUtils.fixPackageCount(hode);
                }
                if (evt.getPropertyName().equals("selgerid")) {
                    // If the chosen seller is the user's own seller id but is not a seller, and
                    // the company default seller is one, the company default replaces it.
                    if (Workbench.getUser().getSelgerid() != null && Workbench.getUser().getSelgerid().equals(hode.getSelgerid()) && Workbench.getFirma().getDefault_selger() != null && Workbench.getFirma().getDefault_selger().length() != 0 && !UserUtil.isUserSelger(hode.getSelgerid()) && UserUtil.isUserSelger(Workbench.getFirma().getDefault_selger())) {
                        hode.setSelgerid(Workbench.getFirma().getDefault_selger());
                    }
                    hode.setSelgernavn(RecordNameUtil.getSelgerNavn(hode.getSelgerid()));

                    // An empty or "0" seller is filled later on the Swing thread, preferring the
                    // user's own seller id and name, else the company default seller.
                    if (hode.getSelgerid() == null || hode.getSelgerid().length() == 0 || hode.getSelgerid().equalsIgnoreCase("0")) {
                        SwingUtilities.invokeLater(new Runnable(){                                            
                                            public void run() { 
                                                 if (UserUtil.isUserSelger(Workbench.getUser().getSelgerid())) {
                                                    hode.setSelgerid(Workbench.getUser().getSelgerid());
                                                    hode.setSelgernavn(Workbench.getUser().getNavn());
                                                } else if (UserUtil.isUserSelger(Workbench.getFirma().getDefault_selger())) {
                                                    hode.setSelgerid(Workbench.getFirma().getDefault_selger());
                                                }                                       
                                            }
                                        });
                    }
                }
                if (evt.getPropertyName().equals("rekvirent")) {
                    hode.setRekvirentnavn(RecordNameUtil.getSelgerNavn(hode.getRekvirent()));
                }
                if (evt.getPropertyName().equals("saksbehandler")) {
                    hode.setSaksbehandlernavn(RecordNameUtil.getSelgerNavn(hode.getSaksbehandler()));
                }
                if (evt.getPropertyName().equals("prisavtaleid")) {
                    hode.setPrisavtalenavn(RecordNameUtil.getPrisAvtaleNavn(evt.getNewValue() + ""));
                }
                // An empty department clears its name; an unknown one falls back to the old value
                // if that exists, otherwise both are cleared, and a FIELD_ERROR is sent either
                // way.
                if (evt.getPropertyName().equals("avdelingid")) {
                    if (evt.getNewValue() == null || "".equals(evt.getNewValue())) {
                        hode.setAvdelingnavn("");
                    } else {
                        if (AvdelingUtils.doAvdelingExsist(evt.getNewValue() + "")) {
                            hode.setAvdelingnavn(RecordNameUtil.getAvdelingNavn(evt.getNewValue() + ""));
                        } else {
                            if (AvdelingUtils.doAvdelingExsist(evt.getOldValue() + "")) {
                                hode.setAvdelingid(evt.getOldValue() + "");
                                hode.setAvdelingnavn(RecordNameUtil.getAvdelingNavn(evt.getOldValue() + ""));
                            } else {
                                hode.setAvdelingid("");
                                hode.setAvdelingnavn("");
                            }
                            sendMessage("FIELD_ERROR", "avdelingid", "avdelingid");
                        }
                    }

                }
                if (evt.getPropertyName().equals("prosjektid")) {
                    // Setting the same project id again returns at once, skipping the lookup and
                    // every later step of this event.
                    if (evt.getNewValue() != null && evt.getOldValue() != null && evt.getNewValue().toString().equals(evt.getOldValue().toString())) {
                        return;
                    }
                    if (evt.getNewValue() == null) {
                        hode.setProsjektnavn("");
                    } else {

                        String prosjektid = evt.getNewValue() + "";
                        if (prosjektid != null) {
                            hode.setProsjektnavn(RecordNameUtil.getProsjektNavn(prosjektid));
                        } else {
                            if (evt.getOldValue() == null) {
                                hode.setProsjektid("");
                            } else {
                                hode.setProsjektid(evt.getOldValue() + "");
                            }
                            sendMessage("FIELD_ERROR", "prosjektid", "prosjektid");
                        }
                    }
                }
                // Same pattern as the department: keep a known id, else restore the old id if it
                // exists, else clear, and report a FIELD_ERROR.
                if (evt.getPropertyName().equals("dimensjon1id")) {
                    if (evt.getNewValue() == null) {
                        hode.setDimensjon1navn("");
                    } else if (ExistUtils.doDimensjon1Exist(evt.getNewValue() + "")) {
                        hode.setDimensjon1navn(RecordNameUtil.getDimensjon1Navn(evt.getNewValue() + ""));
                    } else {
                        if (ExistUtils.doDimensjon1Exist(evt.getOldValue() + "")) {
                            hode.setDimensjon1id(evt.getOldValue() + "");
                            hode.setDimensjon1navn(RecordNameUtil.getDimensjon1Navn(evt.getOldValue() + ""));
                        } else {
                            hode.setDimensjon1id("");
                            hode.setDimensjon1navn("");
                        }
                        sendMessage("FIELD_ERROR", "dimensjon1id", "dimensjon1id");
                    }
                }
                // Second dimension, handled exactly like the first.
                if (evt.getPropertyName().equals("dimensjon2id")) {
                    if (evt.getNewValue() == null) {
                        hode.setDimensjon2navn("");
                    } else if (ExistUtils.doDimensjon2Exist(evt.getNewValue() + "")) {
                        hode.setDimensjon2navn(RecordNameUtil.getDimensjon2Navn(evt.getNewValue() + ""));
                    } else {
                        if (ExistUtils.doDimensjon2Exist(evt.getOldValue() + "")) {
                            hode.setDimensjon2id(evt.getOldValue() + "");
                            hode.setDimensjon2navn(RecordNameUtil.getDimensjon2Navn(evt.getOldValue() + ""));
                        } else {
                            hode.setDimensjon2id("");
                            hode.setDimensjon2navn("");
                        }
                        sendMessage("FIELD_ERROR", "dimensjon2id", "dimensjon2id");
                    }

                }

                // The message's second argument is the negation of the discount check and the
                // third is its result, so true in the second means the discount failed
                // verification.
                if (pname.equals("rabattprosent")) {
                    boolean b = OrdreUtils.verifyHodeRabatt(hode);
                    Boolean c = new Boolean(b);
                    Boolean d = new Boolean(!b);
                    sendMessage("evt_rabattprosent", d, c);
                }

                if (pname.equals("fraktkost_m3") || pname.equals("lass_frakt")) {
                    sendMessage("evt_fraktkost_m3", evt.getNewValue(), evt.getOldValue());
                }

                // A null or non-Integer new value leaves customerId at 0, and the method returns
                // without further checks.
                if (pname.equals("kundeid")) {
                    int customerId = 0;
                    try {
                        customerId = (Integer) evt.getNewValue();
                    } catch (Exception e) {
                    }
                    if (customerId == 0) {
                        return;
                    }
                    // An id that matches no customer is tried as the EAN number of an active
                    // customer; on a match the head gets that customer's id and this event ends
                    // there.
                    if (!KundeUtils.doKundeExist(customerId)) {
                        // Unknown customer id: try to resolve it as an EAN number
                        jData sql = new jData();
                        try {
                            sql.query("select kundeid from kunde where EANNR = '" + customerId + "' and passiv=0 limit 1");
                            if (sql.gotoFirst()) {
                                hode.setKundeid(sql.getPropertyint("kundeid"));
                                return;
                            }
                        } finally {
                            sql.close();
                        }
                    }
                    // Example: changing the customer from 3 to 5 fails putReskoInHode, so "5" is
                    // stored and 3 is restored later; that restore fires with old value 5, which
                    // is found here, so the set is cleared and nothing is rechecked.
                    if (ugyldige.containsKey(evt.getOldValue() + "")) {
                        ugyldige.clear();
                    } else {
                        boolean b = OrdreUtils.putReskoInHode(hode);
                        if (!b) {
                            // The previous id is captured in a final local because the Runnable
                            // needs it after this event returns.
                            final Integer in = (Integer) evt.getOldValue();
                            ugyldige.put(evt.getNewValue() + "", evt.getNewValue() + "");

                            SwingUtilities.invokeLater(new Runnable(){
                                            
                                            public void run() {
                                                hode.setKundeid(in);
                                            }
                                        });
                        }
                        // Sent whether or not the customer was accepted; the second argument is
                        // true when it was rejected.
                        sendMessage("reskoChange", !b, b);
                    }
                }

                if (pname.equals("belopeks")) {
                    setValutaSum(hode);
                }
                
                // A changed delivery term or method is normalised again, turning an empty value
                // into "0".
                if (pname.equals("leveringsbetid") || pname.equals("leveringsmateid")){
                    fixeDefault(hode);
                }

                // When the company uses its own order numbers and a head with this number is
                // found, each listener on the head receives ORDRENRIBRUK and the number is reset
                // to 0 on the Swing thread.
                if (Workbench.getFirma() != null && pname.equals("ordrenr") && Workbench.getFirma().getEgendefordrenr() && hode.getOrdrenr() != 0) {
                    jData jdata = new jData();
                    try {
                        jdata.query("SELECT hodeid FROM hode where ordrenr=" + hode.getOrdrenr());
                        if (jdata.gotoFirst()) {
                            // The listener count is read once before the loop.
                            int ant = hode.getPropertyChangeListeners().length;
                            for (int i = 0; i < ant; i++) {
                                hode.getPropertyChangeListeners()[i].propertyChange(new PropertyChangeEvent(dataset.getModel(), "ORDRENRIBRUK", false, true));
                            }
                            SwingUtilities.invokeLater(new Runnable(){
                                            
                                            public void run() {
                                                hode.setOrdrenr(0);
                                            }
                                        });
                        }
                    } finally {
                        jdata.close();
                    }

                }
            }

            // New heads take seller, warehouse, department, project and dimensions from the
            // current user, when the user has a seller id.
            if (evt.getPropertyName().equalsIgnoreCase(Listener.evt_ny)) {
                if (Workbench.getUser() != null && Workbench.getUser().getSelgerid() != null) {
                    hode.setSelgerid(Workbench.getUser().getSelgerid());
                    // A user without a warehouse gets the one DBService loads for id 0; if that
                    // has no key, a warehouse with id 1 named "Standard lager" is created and
                    // saved.
                    if (Workbench.getUser().getLagerid() == 0) {
                        DBService d = new DBService(lagerObject.class);
                        d.hente(0, "");
                        if ((((ObjectDataKey) d.getModel()).getDbkey() == null)) {
                            ((lagerObject) d.getModel()).setLagerid(1);
                            ((lagerObject) d.getModel()).setNavn("Standard lager");
                            d.lagre(d.getModel());
                            hode.setLagerid(1);
                        } else {
                            hode.setLagerid(((lagerObject) d.getModel()).getLagerid());
                        }
                    } else {
                        hode.setLagerid(Workbench.getUser().getLagerid());
                    }
                    // Purchase heads keep a department already set; every other head takes the
                    // user's department.
                    if (!OrdreUtils.isInnkjop(hode) || (hode.getAvdelingid() == null || hode.getAvdelingid().length() == 0 || hode.getAvdelingid().equals("0"))){
                        hode.setAvdelingid(Workbench.getUser().getAvdelingid());
                    }
                    // The user's project is copied only if that project exists.
                    if (Workbench.getUser().getProsjektid() != null && ExistUtils.doProjectExist(Workbench.getUser().getProsjektid())) {
                        hode.setProsjektid(Workbench.getUser().getProsjektid());
                        System.out.println("xxxxxxxxxxxxxxxxx " + Workbench.getUser().getProsjektid());
                    }
                    if (Workbench.getUser().getDimensjon1id() != null) {
                        hode.setDimensjon1id(Workbench.getUser().getDimensjon1id());
                    }
                    if (Workbench.getUser().getDimensjon2id() != null) {
                        hode.setDimensjon2id(Workbench.getUser().getDimensjon2id());
                    }
                }

                // A missing or empty company currency is set to "NOK" on the company object itself
                // before it is copied to the head.
                if (Workbench.getFirma() != null && Workbench.getFirma().getValutaid() == null) {
                    Workbench.getFirma().setValutaid("NOK");
                } else if (Workbench.getFirma() != null && Workbench.getFirma().getValutaid().length() == 0) {
                    Workbench.getFirma().setValutaid("NOK");
                }
                if (Workbench.getFirma() != null) {
                    hode.setValutaid(Workbench.getFirma().getValutaid());
                }
            }
            // Every step below runs only for the loaded event.
            if (!evt.getPropertyName().equalsIgnoreCase(Listener.evt_hentet)) {
                return;
            }

            // A head with no bank account takes the company's invoice bank account.
            if (hode.getBankkontoid() == 0) {
                hode.setBankkontoid(Workbench.getFirma().getBankkontoidfaktura());
            }
            // A head loaded without a currency gets the company currency and is saved straight
            // away if it already has a database key.
            if (hode.getValutaid() == null) {
                hode.setValutaid(Workbench.getFirma().getValutaid());
                setValutaOnHode(hode);
            } else if (hode.getValutaid().length() == 0) {
                hode.setValutaid(Workbench.getFirma().getValutaid());
                setValutaOnHode(hode);
            }
            // Delivery degree is computed only for order types 100 through 900.
            if (hode.getOrdretypeid() < 100 || hode.getOrdretypeid() > 900) {
                return;
            }
            try {
                // Example: antbest 8 and antlev 3 give 0.38 after two-decimal rounding, then 38;
                // without dellevering the stored value is -38. A zero order quantity gives 100.
                BigDecimal tot = hode.getAntbest();
                BigDecimal lev = hode.getAntlev();
                if (tot.compareTo(new BigDecimal(0)) == 0) {
                    hode.setLeveringsgrad(100);
                } else if (lev != null && tot != null) {

                    BigDecimal pro = new BigDecimal("0");
                    if (lev.compareTo(new BigDecimal("0")) != 0) {
                        try {
                            pro = lev.divide(tot, 2, java.math.BigDecimal.ROUND_HALF_UP).multiply(new BigDecimal("100")).setScale(0, java.math.BigDecimal.ROUND_HALF_UP);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (!hode.getDellevering()) {
                            pro = pro.negate();
                        }
                    }
                    // After setScale(0) the string has no fraction, so it parses as an int.
                    int g = Integer.parseInt(pro.toString());
                    hode.setLeveringsgrad(g);
                } else if (tot != null) {
                    hode.setLeveringsgrad(0);
                } else {
                    hode.setLeveringsgrad(100);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }  
    
    /**
     * Saves the head only when it already has a database key, so heads never stored are not
     * inserted here.
     */
    private static void setValutaOnHode(hodeObject h) {
        DBService s = new DBService(hodeObject.class);
        if (h != null && h.getDbkey() != null) {
            s.lagre(h);
        }
    }

    /**
     * Converts belopeks to the foreign currency: a rate of type true is per unit, otherwise per
     * 100. Example: belopeks 1000 at rate 950 per 100 gives factor 9.5 and vbelopeks 105.26. A
     * null or zero rate gives factor 1.
     */
    private void setValutaSum(hodeObject hode) {
        BigDecimal vfaktor = new BigDecimal("1");
        if (hode.getValutakurs() != null && hode.getValutakurs().compareTo(new BigDecimal("0")) != 0) {
            if (hode.getValutaenhettype()) {
                vfaktor = hode.getValutakurs();
            } else {
                try {
                    vfaktor = hode.getValutakurs().divide(new BigDecimal("100"), 8, java.math.BigDecimal.ROUND_HALF_UP);
                } catch (Exception ae) {
                    vfaktor = new BigDecimal("1.0");
                    ae.printStackTrace();
                }
            }
        }
        try {
            hode.setVbelopeks(hode.getBelopeks().divide(vfaktor, 2, java.math.BigDecimal.ROUND_HALF_UP));
            // belopexdelfakturert is belopeks plus delfakturert; if either step throws, the
            // exception is swallowed and the fields not yet set keep their values.
            hode.setBelopexdelfakturert(hode.getBelopeks().add(hode.getDelfakturert()));
        } catch (Exception e) {
        }

    }

    /**
     * Empty or null delivery ids become "0". A bank account not found in ExistCache or by
     * EntityService is set to 0, and for a stored head the hode row is also updated directly.
     */
    private void fixeDefault(hodeObject hode){
        if (hode.getLeveringsmateid() == null || hode.getLeveringsmateid().length() == 0) {
            hode.setLeveringsmateid("0");
        }
        if (hode.getLeveringsbetid() == null || hode.getLeveringsbetid().length() == 0) {
            hode.setLeveringsbetid("0");
        }
        // Reset the bank account if it no longer exists
        if (hode.getBankkontoid() != 0 && !ExistCache.getInstance().exists("bankkonto", hode.getBankkontoid()) && !EntityService.exist(bankkontoObject.class, hode.getBankkontoid())){
            hode.setBankkontoid(0);
            if (hode.getHodeid() != 0){
                SqlUtil.execUpdate("update hode set bankkontoid = 0 where hodeid = ?", hode.getHodeid());
            }
        }
    }
    
    /**
     * Only heads with no order number and a nonzero type get one. Types 10000 to 19999 draw a
     * purchase id used as both order and purchase number, except 10002 and 10011, which get
     * neither here; every other type draws the next order id.
     */
    private void setOrdreNr(hodeObject hode) {
        if (hode.getOrdrenr() == 0 && hode.getOrdretypeid() != 0) {

            if (hode.getOrdretypeid() >= 10000 && hode.getOrdretypeid() < 20000) {
                if (hode.getOrdretypeid() != 10002 && hode.getOrdretypeid() != 10011) {
                    int idc = IDBroker.getInstance().getNextInnkjopID();
                    hode.setOrdrenr(idc);
                    hode.setInnkjopsnr(idc);
                }
            } else {
                hode.setOrdrenr(IDBroker.getInstance().getNextOrdreID());
            }
        }
    }

    /**
     * Offer numbers are given only to types 100 to 189 that have none yet.
     */
    private void setTilbudNr(hodeObject hode) {
        if (hode.getTilbudsnr() == 0 && hode.getOrdretypeid() != 0 && hode.getOrdretypeid() > 99 && hode.getOrdretypeid() < 190) {
            hode.setTilbudsnr(IDBroker.getInstance().getNextTilbudID());
        }
    }

    /**
     * Unlike fixeDefault, only null values are replaced here, so empty strings stay; a type of 0
     * becomes 200.
     */
    private void verifyDefaultData(hodeObject hode) {
        if (hode.getLeveringsmateid() == null) {
            hode.setLeveringsmateid("0");
        }
        if (hode.getLeveringsbetid() == null) {
            hode.setLeveringsbetid("0");
        }
        if (hode.getAvdelingid() == null) {
            hode.setAvdelingid("");
        }
        if (hode.getOrdretypeid() == 0) {
            hode.setOrdretypeid(200);
        }
    }
    
    
    /**
     * db is belopeks minus kost, and dg is that margin as a percent of belopeks. Example: 200 and
     * 150 give db 50 and dg 25.00. A zero or null belopeks makes the dg step throw and keep the
     * old dg, while db is still set if both amounts are present.
     */
    public static void setDbAndDg(hodeObject h) {
        try {
            BigDecimal dg = h.getBelopeks().subtract(h.getKost()).setScale(2, BigDecimal.ROUND_HALF_UP).divide(h.getBelopeks(), 2, BigDecimal.ROUND_HALF_UP).multiply(new BigDecimal("100")).setScale(2, BigDecimal.ROUND_HALF_UP);
            h.setDg(dg);
        } catch (Exception e) {
            
        }

        try {
            BigDecimal db = h.getBelopeks().subtract(h.getKost());
            h.setDb(db);
        } catch (Exception e) {
        }

    }
    
}
