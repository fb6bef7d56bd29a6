/*
 * Pushes local order heads and their related data from the local database to a remote order
 * service, using a V1 or V2 client chosen by PrilarenOptionsPage.isApiV2() at each step. doExport
 * first runs a PrilarenImporter export, then selects the rows to send with getAllUnsynced and
 * passes them to the inherited doExportObjects. setValueInServer works through a list of
 * Assignment objects, one order at a time, in a fixed order. It sends an unsynced customer,
 * creates or updates the remote order, sends participants and resolves the remote order ID. It
 * then sends order lines with any unsynced products, uploads attachments other than checklists,
 * and links the order to its dimensions. Progress is reported as "status" property-change events,
 * and most steps catch their own errors so later steps still run. tmpPicture is a separate helper
 * that renders a text into a temporary PNG file.
 */
package com.prilaren.sync;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.prilaren.PrilarenObjectFactory;
import com.prilaren.imports.PrilarenImporter;
import com.prilaren.model.Assignment;
import com.prilaren.model.AssignmentProduct;
import com.prilaren.model.AssignmentQualityControl;
import com.prilaren.model.Attachment;
import com.prilaren.model.DimensionLink;
import com.prilaren.ui.options.PrilarenOptionsPage;
import com.prilaren.util.PrilarenException;
import com.prilaren.util.PrilarenSync;
import com.prilaren.util.PrilarenSyncState;
import com.prilaren.util.SyncInterface;
import com.prilaren.v1.PrilarenUtilV1;
import com.prilaren.v2.CaseInsensitiveDeserializer;
import com.prilaren.v2.PrilarenUtilV2;
import com.garrevex.cms.core.CmsDbTools;
import com.garrevex.core.Workbench;
import com.garrevex.dataObjects.deltagerObject;
import com.garrevex.dataObjects.hodeObject;
import com.garrevex.dataObjects.kundeObject;
import com.garrevex.dataObjects.linjeObject;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.dataObjects.varerObject;
import com.garrevex.db.DBService;
import com.garrevex.db.EntityService;
import com.garrevex.db.jData;
import com.garrevex.olfi.modules.ordre.orderattachment.AttachmentUtil;
import com.garrevex.olfi.modules.ordre.utils.OrdreUtils;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.beans.PropertyChangeSupport;
import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.imageio.ImageIO;

/**
 * Order sync job for the sync framework: getTable, getCountSql, getType and getAllUnsynced tell it
 * which table to watch, how to count changes, which JSON class carries an order and which rows to
 * pick. setValueInServer does the sending.
 */
public class SyncOrdre extends PrilarenSync implements SyncInterface {

    @Override
    public String getDescription() {
        return "Order eksport/import";
    }

    /**
     * Returns the count reported by doExportObjects, or 0 when no rows are selected or that call
     * fails with an IOException. A PrilarenException from the importer or from doExportObjects is
     * not caught here and reaches the caller.
     */
    @Override
    /**
     * Brukes til å exportere ordre
     */
    public int doExport(boolean all) throws PrilarenException {

        // The update-info filter string uses '|' separators for the V2 API and commas for V1, and
        // the all flag widens it from codes 1 and 2 to codes 0 to 3. Example: V2 with all=false
        // gives "1|2", and V1 with all=true gives "0,1,2,3".
        String UpdateinfoEXT = "1,2";
        if (PrilarenOptionsPage.isApiV2()) {
            UpdateinfoEXT = "1|2";
            if (all) {
                UpdateinfoEXT = "0|1|2|3";
            }
        } else {
            UpdateinfoEXT = "1,2";
            if (all) {
                UpdateinfoEXT = "0,1,2,3";
            }
        }

        System.out.println("\n#########Import ORDRE ALL = " + all + "  ######### UpdateinfoEXT=" + UpdateinfoEXT + "\n");

        // The importer export runs with the same all flag and finishes before the unsynced order
        // rows are read.
        PrilarenImporter importer = new PrilarenImporter();
        importer.doExport(all);

        int x = 0;

        // The same all flag decides whether rows that are already marked synket are selected
        // again.
        List allUnsynced = this.getAllUnsynced(all);

        if (!allUnsynced.isEmpty()) {

            System.out.println("\n#########Eksporterer ordre #########  ANT I LISTE :   " + allUnsynced.size() + " \n");

            // The IOException is only logged, so x stays 0 and the method still returns normally.
            try {
                x = this.doExportObjects(allUnsynced);
            } catch (IOException ex) {
                ex.printStackTrace();
                Logger.getLogger(SyncOrdre.class.getName()).log(Level.SEVERE, null, ex);
            }

        }

        return x;
    }

    @Override
    /**
     * Boolean som forteller om objektet brukes i import eller eksport
     */
    public boolean isExport() {
        return false;
    }

    @Override
    /**
     * Tabell som brukes for å hente ut informasjon om antall dataobjekter som
     * er endret
     */
    public String getTable() {
        return "hode";
    }

    @Override
    /**
     * Klasse i json format som carrer dataene som importeres
     */
    public Class getType() {
        return Assignment.class;
    }

    @Override
    /**
     * Konverterer objektene til SC formatet
     */
    public Object convertToPrilaren(List liste) {

        // Each element is cast one by one, so an element that is not a hodeObject throws
        // ClassCastException before the factory is called. An empty input gives an empty typed
        // list.
        List<hodeObject> ll = new ArrayList<hodeObject>();

        for (Object object : liste) {
            ll.add((hodeObject) object);
        }

        return PrilarenObjectFactory.convertOrdreToPrilaren(ll);
    }

    @Override
    /**
     * Hvordan skal vi hente ut antall tabeller som er endret
     */
    public String getCountSql() {
        // Counts the rows that getAllUnsynced(true) would select: synkes=1 and an order type of at
        // most 600 or exactly 20000. The synket=0 filter used for all=false is not applied here.
        return "select distinct count(*) as ant from hode where synkes=1 and (hode.ORDRETYPEID <= 600 or hode.ORDRETYPEID = 20000) ";

    }

    /**
     * The conditions are combined as persistent WHERE clauses on hode. Example: a row with
     * ORDRETYPEID 700 is never selected, while 20000 is. With all=false, a row that already has
     * synket=1 is skipped.
     */
    @Override
    /**
     * Hente alle objekter som er endret eller alle om ikke sist sync
     */
    public List getAllUnsynced(boolean all) {

        DBService<hodeObject> s = new DBService<>(hodeObject.class);
        s.addPersistentWhere("synkes", "1", "=");
        s.addPersistentWhere("(hode.ORDRETYPEID <= 600 or hode.ORDRETYPEID = 20000)");

        if (!all) {
            s.addPersistentWhere("synket", "0", "=");
        }

        // limit is an inherited value and caps how many rows one run returns.
        return s.getResult(limit, false);

    }

    /**
     * The orders are handled in list order, and most steps catch their own exceptions. Three cases
     * end the whole loop. An IOException that reaches the outer catch becomes a PrilarenException.
     * A non-numeric assignment ID throws NumberFormatException, which is not caught. A
     * ClassCastException from a wrong element type is not caught either.
     */
    @Override
    /**
     * Putter dataene til server
     */
    public void setValueInServer(Object o, PropertyChangeSupport pcs) throws PrilarenException {
        // The caller must pass the List of Assignment built by convertToPrilaren; any other
        // type fails when an element is read.
        List<Assignment> list = (List<Assignment>) o;

        // Export ordre
        for (Assignment a : list) {

            // The customer ID text goes into the customer filter as is. The customer is sent only
            // if the local row still has synket=0.
            String customerIDExt = a.getCustomerIDExt();

            try {
                // This inner try catches only the IOException from the customer send, so a failed
                // customer is logged and the order is still processed.
                try {

                    kundeObject kunde = null;
                    List<kundeObject> kl = EntityService.getAll(kundeObject.class, " kunde.synket=0 and kunde.kundeid=" + customerIDExt);
                    if (kl != null && !kl.isEmpty()) {

                        kunde = kl.get(0);

                        System.err.println("synker ut kunden og lagrer : " + customerIDExt + "-" + kunde.getNavn());

                        // The flags are saved locally before the remote call. A send that then
                        // fails still leaves the customer marked as synced, so this lookup will
                        // not pick it up on a later run.
                        kunde.setSynkes(true);
                        kunde.setSynket(true);
                        EntityService.save(kunde);

                        pcs.firePropertyChange(
                                "status", "Sender ny/endret kunde til SC : " + a.getCustomerIDExt() + "-" + kunde.getNavn(), PrilarenSyncState.SENDING_DATA);

                        if (PrilarenOptionsPage.isApiV2()) {
                            // The whole result list is converted, and its first element is sent,
                            // matching kl.get(0) above.
                            PrilarenUtilV2.addKunde(PrilarenObjectFactory.convertKundeToPrilaren(kl).get(0), PrilarenOptionsPage.getPrilarenClientV2());

                        } else {
                            PrilarenUtilV1.addKunde(PrilarenObjectFactory.convertKundeToPrilaren(kl).get(0), PrilarenOptionsPage.getPrilarenClient());

                        }
                    }
                } catch (IOException ex) {
                    System.err.println("Feiler på opprette kunde som ikke finnes der ute customerIDExt :" + customerIDExt);

                }

                // The local head ID is parsed from the assignment's external ID text. A value that
                // is not a number throws NumberFormatException, which escapes every catch in this
                // method.
                int hodeid = Integer.parseInt(a.getAssignmentIDExt());
                // A remote ID of 0 or less skips the remote lookup, so ordre stays empty and the
                // order takes the create path below.
                int eksternhodeid = a.getAssignmentID();
                boolean nyhode = false;

                System.err.println("\n#####START OPPDATE ORDRE PÅ SC SERVER hodeid/ordrernummer/fremmedref --> " + hodeid + " / " + a.getAssignmentIDText() + " / " + eksternhodeid);

                List<Assignment> ordre = new ArrayList<Assignment>();
                if (eksternhodeid > 0) {
                    if (PrilarenOptionsPage.isApiV2()) {
                        ordre = PrilarenUtilV2.getOrdre(eksternhodeid, PrilarenOptionsPage.getPrilarenClientV2());
                    } else {
                        ordre = PrilarenUtilV1.getOrdre(eksternhodeid, PrilarenOptionsPage.getPrilarenClient());
                    }
                }

                // The participants are loaded once and used twice: to pick the person in charge
                // here and to send participants after the head is saved.
                List<deltagerObject> deltagere = EntityService.getAll(deltagerObject.class, "deltager.HODEID=" + hodeid);

                try {
                    if (deltagere != null && !deltagere.isEmpty()) {
                        for (deltagerObject d : deltagere) {
                            // Every participant with the bas flag overwrites the person in charge,
                            // so the last one in list order wins. Any exception in this loop is
                            // only printed.
                            if (d.getBas() == true) {
                                System.err.println("#####SETTER BAS PÅ  ORDRE BASID: " + d.getSelgerid());
                                a.setEmployeeInChargeIDExt(d.getSelgerid());
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // A non-empty result means the order already exists remotely and is updated.
                // Before saving, update info is set to zero and the status ext is cleared. The
                // invoice status follows the remote completion flag: complete gives 1, open gives
                // 0.
                if (ordre != null && !ordre.isEmpty()) {

                    a.setUpdateInfoExt(BigDecimal.ZERO);

                    try {
                        if (ordre.get(0).isAssignmentComplete()) {
                            System.err.println("######\n\nOrdre er tagget med ferdig i SC så setter setInvoiceStatusID =1  hodeid/ordrenr/scid:" + a.getAssignmentIDExt() + "/" + a.getAssignmentIDText() + "/" + a.getAssignmentID() + "\n\n#####");
                            a.setInvoiceStatusID(BigDecimal.ONE);

                        } else {
                            System.err.println("Ordre er tagget med ÅPEN i SC så setter setInvoiceStatusID =0  hodeid/ordrenr/scid:" + a.getAssignmentIDExt() + "/" + a.getAssignmentIDText() + "/" + a.getAssignmentID());
                            a.setInvoiceStatusID(BigDecimal.ZERO);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    a.setAssignmentStatusIDExt(null);

                    pcs.firePropertyChange(
                            "status", a.getAssignmentIDExt() + ": Setter AssignmentComplete : " + ordre.get(0).isAssignmentComplete(), PrilarenSyncState.SENDING_DATA);

                    String saveHode;
                    if (PrilarenOptionsPage.isApiV2()) {
                        // The V2 save returns a string that is only logged. The V1 save has no
                        // result that is used here.
                        saveHode = PrilarenUtilV2.saveHode(a, PrilarenOptionsPage.getPrilarenClientV2());
                        System.err.println("save Hode : " + saveHode);
                    } else {
                        PrilarenUtilV1.saveHode(a, PrilarenOptionsPage.getPrilarenClient());
                    }
                } else {
                    try {
                        pcs.firePropertyChange(
                                "status", a.getAssignmentIDExt() + ": legger til ny ordre i SC", PrilarenSyncState.SENDING_DATA);

                        if (PrilarenOptionsPage.isApiV2()) {

                            // The V2 create response is JSON, read case-insensitively into an
                            // Assignment. Its AssignmentID is written back as the head's foreign
                            // reference and becomes eksternhodeid, which later line saves use as
                            // the remote order number.
                            Gson gson2 = new GsonBuilder()
                                    .setPrettyPrinting()
                                    .registerTypeAdapter(Assignment.class, new CaseInsensitiveDeserializer<Assignment>(Assignment.class)).create();
                            Assignment addOrdrehode = gson2.fromJson(PrilarenUtilV2.addOrdrehode(a, PrilarenOptionsPage.getPrilarenClientV2()), Assignment.class);
                            System.out.println("addOrdrehode.getAssignmentID()  fremmed ref : " + addOrdrehode.getAssignmentID());
                            OrdreUtils.updateFremmedref(addOrdrehode.getAssignmentID(), hodeid);
                            eksternhodeid = addOrdrehode.getAssignmentID();

                        } else {
                            PrilarenUtilV1.addOrdrehode(a, PrilarenOptionsPage.getPrilarenClient());

                        }

                    } catch (IOException e) {
                        // The rethrown IOException reaches the outer catch and becomes a
                        // PrilarenException, so the orders after this one in the list are not
                        // processed either.
                        throw new IOException("Klarte ikke Legge til ordrehode", e);
                    } catch (Exception e) {
                        e.printStackTrace();
                        System.err.println("Klarte ikke Legge til ordrehode");
                    }
                    // A failed send stops this order above. Other errors, such as an answer that
                    // is not an order, are only printed and the steps below still run.
                    nyhode = true;
                }

                try {
                    pcs.firePropertyChange(
                            "status", a.getAssignmentIDExt() + ": Sender deltagere til SC ", PrilarenSyncState.SENDING_DATA);

                    // The V2 call also sends the local participant ID as text, while the V1 call
                    // sends only the head and seller IDs.
                    if (deltagere != null && !deltagere.isEmpty()) {

                        for (deltagerObject d : deltagere) {

                            if (PrilarenOptionsPage.isApiV2()) {
                                PrilarenUtilV2.addDeltagerV2(hodeid, d.getSelgerid(), d.getDeltagerid() + "", PrilarenOptionsPage.getPrilarenClientV2());

                            } else {
                                PrilarenUtilV1.addDeltager(hodeid, d.getSelgerid(), PrilarenOptionsPage.getPrilarenClient());

                            }

                        }

                        // For a new V1 order, the person in charge is also sent as a participant.
                        // This only happens when the participant list is non-empty, and on V2 the
                        // step is only logged.
                        if (nyhode && (a.getEmployeeInChargeIDExt() != null && !a.getEmployeeInChargeIDExt().isEmpty())) {
                            if (PrilarenOptionsPage.isApiV2()) {
                                System.err.println("##########################   Skipping create deltager on getEmployeeInChargeIDExt");

                            } else {
                                PrilarenUtilV1.addDeltager(hodeid, a.getEmployeeInChargeIDExt(), PrilarenOptionsPage.getPrilarenClient());

                            }

                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                int fremmedref = 0;

                // Only a new order on V1 needs this lookup, because the V1 create call returns
                // nothing that is read. A new V2 order already got its remote ID from the create
                // response.
                if (nyhode && !PrilarenOptionsPage.isApiV2()) {

                    try {

                        List<Assignment> newList = new ArrayList<Assignment>();

                        if (PrilarenOptionsPage.isApiV2()) {
                            newList = PrilarenUtilV2.getOrdreByHodeid(hodeid, PrilarenOptionsPage.getPrilarenClientV2());

                        } else {
                            newList = PrilarenUtilV1.getOrdreByHodeid(hodeid, PrilarenOptionsPage.getPrilarenClient());

                        }

                        if (newList != null && !newList.isEmpty()) {
                            // The first order that the server returns for this head ID supplies
                            // the remote ID. It is stored locally and used as eksternhodeid for
                            // the lines.
                            fremmedref = newList.get(0).getAssignmentID();
                            System.err.println("Setter fremmedref på ordre i Garrevex : " + fremmedref);

                            pcs.firePropertyChange(
                                    "status", a.getAssignmentIDExt() + ": setter SC ordreid i Garrevex -->" + fremmedref, PrilarenSyncState.SENDING_DATA);

                            // SETTER TILBAKE SPEEDYCRAFTORDREID MOT FREMMEDREF I GARREVEX HODETABELLEN
                            OrdreUtils.updateFremmedref(fremmedref, hodeid);
                            eksternhodeid = fremmedref;
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

                try {
                    // Lines are sent only for a positive head ID. Any exception in the whole line
                    // block is printed at its end, and processing moves on to attachments.
                    if (hodeid > 0) {

                        List<linjeObject> linjerForHode = OrdreUtils.getlinjerForHodeUtenProsjketres(hodeid);

                        // The conversion gets the assignment a together with the line rows.
                        List<AssignmentProduct> lines = PrilarenObjectFactory.convertOrdrelineToPrilaren(linjerForHode, a);

                        for (AssignmentProduct l : lines) {

                            // The local line ID is kept so the remote IDs can be written back to
                            // the same local line after a create.
                            final String linjeid = l.getAssignmentProductIDExt();

                            try {

                                varerObject vare = null;
                                // The product ID is quote-escaped with sqlString before it goes
                                // into the filter. As with customers, the product is marked synced
                                // and saved before it is sent, and an IOException from the send is
                                // only logged.
                                List<varerObject> kl = EntityService.getAll(varerObject.class, "varer.synket=0 and varer.vareid='" + sqlString(l.getProductIDExt()) + "'");
                                if (kl != null && !kl.isEmpty()) {

                                    vare = kl.get(0);

                                    vare.setSynkes(true);
                                    vare.setSynket(true);
                                    EntityService.save(vare);

                                    pcs.firePropertyChange(
                                            "status", a.getAssignmentIDExt() + ": Syncer ny vare til SC " + vare.getVareid() + "-" + vare.getVarenavn(), PrilarenSyncState.SENDING_DATA);

                                    if (PrilarenOptionsPage.isApiV2()) {
                                        PrilarenUtilV2.addVare(PrilarenObjectFactory.convertVarerToPrilaren(kl).get(0), PrilarenOptionsPage.getPrilarenClientV2());

                                    } else {
                                        PrilarenUtilV1.addVare(PrilarenObjectFactory.convertVarerToPrilaren(kl).get(0), PrilarenOptionsPage.getPrilarenClient());

                                    }
                                }
                            } catch (IOException ex) {
                                System.err.println("Feiler på opprette vare som ikke finnes der ute l.getAssignmentProductID() :" + l.getAssignmentProductID());

                            }

                            try {

                                System.out.println("\n\n======================\n\n#### START NY LINJE\nAdding/Updating productline to server hodeid: " + l.getAssignmentIDExt() + " ekstern linjeid: " + l.getAssignmentProductID() + " garrevex linjeid " + linjeid);

                                AssignmentProduct c = null;
                                if (PrilarenOptionsPage.isApiV2()) {

                                    // V2: a line that already has a positive remote ID is saved
                                    // directly and counts as found. Otherwise the server is
                                    // searched by the remote ID as text, so a null ID is searched
                                    // as "null" and 0 as "0".
                                    if (l.getAssignmentProductID() != null && l.getAssignmentProductID() > 0) {

                                        l.setUpdateInfoExt(BigDecimal.ZERO);
                                        PrilarenUtilV2.saveObject(l, PrilarenOptionsPage.getPrilarenClientV2());

                                        c = l;

                                    } else {

                                        c = PrilarenUtilV2.getProductlinjeByFremmedref(l.getAssignmentProductID() + "", PrilarenOptionsPage.getPrilarenClientV2(), "0|1|2|3");
                                    }
                                } else {

                                    // V1 always searches by the remote line ID as text, across
                                    // update-info codes 0 to 3.
                                    c = PrilarenUtilV1.getProductlinjeByFremmedref(l.getAssignmentProductID() + "", PrilarenOptionsPage.getPrilarenClient(), "0,1,2,3");

                                }

                                // For a found line, update info is set to zero. Only V1 saves
                                // here. V2 already saved in the positive-ID branch, and a line
                                // that V2 found by search is not sent again.
                                if (c != null) {

                                    l.setUpdateInfoExt(BigDecimal.ZERO);

                                    if (!PrilarenOptionsPage.isApiV2()) {
                                        PrilarenUtilV1.saveObject(l, PrilarenOptionsPage.getPrilarenClient());

                                    }

                                } else {

                                    // No existing remote line: the create response is parsed into
                                    // an AssignmentProduct. V2 reads it case-insensitively, V1
                                    // uses a plain Gson. An unparsable or empty response leaves c
                                    // null, and the next read of c throws NullPointerException.
                                    if (PrilarenOptionsPage.isApiV2()) {

                                        Gson gson2 = new GsonBuilder()
                                                .setPrettyPrinting()
                                                .registerTypeAdapter(AssignmentProduct.class, new CaseInsensitiveDeserializer<AssignmentProduct>(AssignmentProduct.class)).create();
                                        c = gson2.fromJson(PrilarenUtilV2.addOrdrelinje(l, PrilarenOptionsPage.getPrilarenClientV2()), AssignmentProduct.class);

                                    } else {

                                        Gson gson = new Gson();

                                        c = gson.fromJson(PrilarenUtilV1.addOrdrelinje(l, PrilarenOptionsPage.getPrilarenClient()), AssignmentProduct.class);

                                    }

                                    // HER LAGRES FREMMEDREFERANSEN AV LINJENUMMERET TILBAKE PÅ LINJEN I GARREVEX  
                                    int fremmedreflinjenr = c.getAssignmentProductID();
                                    // The order number written back is eksternhodeid as it stands
                                    // now. It is the stored remote ID for an existing order, or
                                    // the ID just obtained for a new one. Example: a new V2 order
                                    // given ID 5012 records 5012 on each newly created line.
                                    int fremmedrefordrenr = eksternhodeid;

                                    System.out.println("###NY####  Er en ny ordrelinje og legger til med fremmedref i garrevex linjenr/ordrenr = " + fremmedreflinjenr + "/" + fremmedrefordrenr);

                                    // SETTER TILBAKE INFO MOT FREMMEDREF I GARREVEX  
                                    OrdreUtils.updateFremmedreflinjenrOgordrenr(fremmedreflinjenr, fremmedrefordrenr, linjeid);

                                }

                                pcs.firePropertyChange(
                                        "status", a.getAssignmentIDExt() + ": Syncer ny ordrelinje til SC " + c.getAssignmentProductIDExt() + "-" + c.getProductIDText(), PrilarenSyncState.SENDING_DATA);

                            } catch (IOException ex) {
                                // This PrilarenException is caught by the catch of Exception that
                                // ends the line block, so it only stops the remaining lines of
                                // this order.
                                throw new PrilarenException("Feil ved linje sync", ex);
                            }
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    List<Attachment> attachmentList = new ArrayList<Attachment>();
                    if (PrilarenOptionsPage.isApiV2()) {
                        // The remote attachment list is fetched by a.getAssignmentID(), not by
                        // eksternhodeid, so a newly created order is looked up with the ID the
                        // assignment came in with. V2 filters on codes "1|2", V1 on codes 0 to 3.
                        attachmentList = PrilarenUtilV2.getVedleggList("" + a.getAssignmentID(), PrilarenOptionsPage.getPrilarenClientV2(), "1|2"); 

                    } else {
                        attachmentList = PrilarenUtilV1.getVedleggList("" + a.getAssignmentID(), PrilarenOptionsPage.getPrilarenClient(), "0,1,2,3");

                    }
                    List<rep_nodeObject> relatedAttachments = AttachmentUtil.getAttachmentsForHead(hodeid);
                    // The set collects the external IDs of checklists the server already has for
                    // this head. Local nodes with a matching dbkey are treated as checklists and
                    // not uploaded as attachments.
                    Set<String> checklistNodeIds = new HashSet<String>();

                    try {
                        List<AssignmentQualityControl> checklists;
                        if (PrilarenOptionsPage.isApiV2()) {
                            checklists = PrilarenUtilV2.getSjekklisteVedleggListByHodeid("" + hodeid, PrilarenOptionsPage.getPrilarenClientV2(), "0|1|2|3");
                        } else {
                            checklists = PrilarenUtilV1.getSjekklisteVedleggListByHodeid("" + hodeid, PrilarenOptionsPage.getPrilarenClient(), "0,1,2,3");
                        }

                        if (checklists != null) {
                            for (AssignmentQualityControl checklist : checklists) {
                                if (checklist.getAssignmentQualityControlIDExt() != null) {
                                    checklistNodeIds.add(checklist.getAssignmentQualityControlIDExt());
                                }
                            }
                        }
                    } catch (IOException ex) {
                        if (Workbench.isDeveloperMode()) {
                            System.err.println("[SC-ChecklistExport] could not resolve existing checklist IDs for order=" + hodeid + ": " + ex.getMessage());
                        }
                        // The rethrown IOException is caught by the outer catch of this attachment
                        // block, so no attachment is uploaded for this order when the checklists
                        // cannot be read.
                        throw ex;
                    }

                    pcs.firePropertyChange(
                            "status", a.getAssignmentIDExt() + ": Syncer nye vedlegg til SC ", PrilarenSyncState.SENDING_DATA);

                    for (rep_nodeObject relatedAttachment : relatedAttachments) {
                        // A node is skipped if its type is "AssignmentQualityControl" in any
                        // letter case, or if its dbkey is a known checklist ID.
                        if ("AssignmentQualityControl".equalsIgnoreCase(relatedAttachment.getType())
                                || checklistNodeIds.contains(relatedAttachment.getDbkey())) {
                            if (Workbench.isDeveloperMode()) {
                                System.err.println("[SC-ChecklistExport] skipping checklist node="
                                        + relatedAttachment.getDbkey()
                                        + ", file=" + relatedAttachment.getName());
                            }
                            continue;
                        }

                        List<Attachment> vedleggByRepNodeDbKey;
                        if (PrilarenOptionsPage.isApiV2()) {
                            vedleggByRepNodeDbKey = PrilarenUtilV2.getVedleggByRepNodeDbKey(relatedAttachment.getDbkey(), PrilarenOptionsPage.getPrilarenClientV2(), "0|1|2|3");
                        } else {
                            vedleggByRepNodeDbKey = PrilarenUtilV1.getVedleggByRepNodeDbKey(relatedAttachment.getDbkey(), PrilarenOptionsPage.getPrilarenClient(), "0,1,2,3");
                        }

                        // A node is uploaded only when the server has no attachment for its dbkey,
                        // so nodes already sent are not duplicated.
                        if (vedleggByRepNodeDbKey == null || vedleggByRepNodeDbKey.isEmpty()) {
                            String fileName = relatedAttachment.getName();
                            // When the remote attachment list for the order is null or empty, the
                            // extension is replaced with ".tiff". Examples: "scan.pdf" becomes
                            // "scan.tiff", "scan" becomes "scan.tiff", and "a.b.png" becomes
                            // "a.b.tiff". The list is not refreshed inside the loop, so the rule
                            // applies to every node in this run.
                            if (attachmentList == null || attachmentList.isEmpty()) {
                                int extension = fileName.lastIndexOf('.');
                                fileName = (extension >= 0 ? fileName.substring(0, extension) : fileName) + ".tiff";
                            }

                            if (PrilarenOptionsPage.isApiV2()) {

                                // The document bytes are read from the CMS store at upload time.
                                // The node dbkey and head ID go with them so the server can tie
                                // the file to this order.
                                PrilarenUtilV2.addAttachmentData(relatedAttachment.getDbkey(), hodeid, CmsDbTools.getBinaryFromDocument(relatedAttachment), fileName, PrilarenOptionsPage.getPrilarenClientV2());

                            } else {

                                PrilarenUtilV1.addAttachmentData(relatedAttachment.getDbkey(), hodeid, CmsDbTools.getBinaryFromDocument(relatedAttachment), fileName, PrilarenOptionsPage.getPrilarenClient());

                            }

                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    pcs.firePropertyChange(
                            "status", a.getAssignmentIDExt() + ": Syncer ny dimmensjoner til SC ", PrilarenSyncState.SENDING_DATA);
                    // One query reads all dimension columns for the head, and try-with-resources
                    // closes both jData handles. When no row is found, no dimension is linked.
                    try (jData sql = new jData()) {
                        sql.query("select avdelingid, prosjektid, avsnittid, aktivitetid, individid, ordretypeid from hode where hodeid=" + hodeid);

                        if (sql.gotoFirst()) {
                            String avdelingid = sql.getPropertyString("avdelingid");
                            // A department value that is null, empty or "0" means no department,
                            // so no link is made.
                            if (!(avdelingid == null || avdelingid.isEmpty() || avdelingid.equalsIgnoreCase(null) || avdelingid.equalsIgnoreCase("0"))) {
                                try (jData jdata = new jData()) {
                                    // The department row is flagged synkes and synket locally
                                    // before the link is sent, with the ID quote-escaped.
                                    jdata.queryUpdateInt("UPDATE AVDELING SET SYNKES=1, SYNKET = 1 WHERE AVDELINGID='" + sqlString(avdelingid) + "'");
                                }

                                // Example: for hodeid 123 and department 7, the dimension ID is
                                // "A:7" and the link ID is "H:123;A:7". The 2 passed to the link
                                // calls is the same for every dimension type here.
                                final String dimExtID = "A:" + avdelingid;
                                final String linkExtID = "H:" + hodeid + ";" + dimExtID;
                                if (PrilarenOptionsPage.isApiV2()) {
                                    // V2 makes the link in one call that includes the dimension
                                    // ID. V1 needs two calls: addDimmensjonLink creates the link,
                                    // then saveDimV1 ties the dimension ID to it.
                                    PrilarenUtilV2.addDimmensjonLinkV2(new DimensionLink(), PrilarenOptionsPage.getPrilarenClientV2(), 2, linkExtID, hodeid + "", dimExtID);
                                } else {
                                    PrilarenUtilV1.addDimmensjonLink(new DimensionLink(), PrilarenOptionsPage.getPrilarenClient(), 2, linkExtID, hodeid + "");
                                    PrilarenUtilV1.saveDimV1(dimExtID, linkExtID, PrilarenOptionsPage.getPrilarenClient());
                                }
                            }
                            String individid = sql.getPropertyString("individid");
                            // The individual dimension follows the department pattern with the
                            // prefix "I:". Example: individual 44 on head 123 gives "I:44" and the
                            // link "H:123;I:44".
                            if (!(individid == null || individid.isEmpty() || individid.equalsIgnoreCase(null) || individid.equalsIgnoreCase("0"))) {
                                try (jData jdata = new jData()) {
                                    jdata.queryUpdateInt("UPDATE INDIVID SET SYNKES=1, SYNKET = 1 WHERE INDIVIDID='" + sqlString(individid) + "'");
                                }

                                final String dimExtID = "I:" + individid;
                                final String linkExtID = "H:" + hodeid + ";" + dimExtID;
                                if (PrilarenOptionsPage.isApiV2()) {
                                    PrilarenUtilV2.addDimmensjonLinkV2(new DimensionLink(), PrilarenOptionsPage.getPrilarenClientV2(), 2, linkExtID, hodeid + "", dimExtID);
                                } else {
                                    PrilarenUtilV1.addDimmensjonLink(new DimensionLink(), PrilarenOptionsPage.getPrilarenClient(), 2, linkExtID, hodeid + "");
                                    PrilarenUtilV1.saveDimV1(dimExtID, linkExtID, PrilarenOptionsPage.getPrilarenClient());
                                }
                            }
                            // Project, section and activity form a chain. A section is linked only
                            // when a project exists, and an activity only when a section exists as
                            // well.
                            String prosjektid = sql.getPropertyString("prosjektid");
                            if (!(prosjektid == null || prosjektid.isEmpty() || prosjektid.equalsIgnoreCase(null) || prosjektid.equalsIgnoreCase("0"))) {
                                try (jData jdata = new jData()) {
                                    jdata.queryUpdateInt("UPDATE PROSJEKT SET SYNKES=1, SYNKET = 1 WHERE PROSJEKTID='" + sqlString(prosjektid) + "'");
                                }

                                final String dimExtIDP = "P:" + prosjektid;
                                final String linkExtIDP = "H:" + hodeid + ";" + dimExtIDP;
                                if (PrilarenOptionsPage.isApiV2()) {
                                    PrilarenUtilV2.addDimmensjonLinkV2(new DimensionLink(), PrilarenOptionsPage.getPrilarenClientV2(), 2, linkExtIDP, hodeid + "", dimExtIDP);
                                } else {
                                    PrilarenUtilV1.addDimmensjonLink(new DimensionLink(), PrilarenOptionsPage.getPrilarenClient(), 2, linkExtIDP, hodeid + "");
                                    PrilarenUtilV1.saveDimV1(dimExtIDP, linkExtIDP, PrilarenOptionsPage.getPrilarenClient());
                                }
                                String avsnittid = sql.getPropertyString("avsnittid");
                                if (!(avsnittid == null || avsnittid.isEmpty() || avsnittid.equalsIgnoreCase(null) || avsnittid.equalsIgnoreCase("0"))) {
                                    // The section ID is appended to the project path. Example:
                                    // project 5, section 2 on head 123 gives "P:5;AV:2" and the
                                    // link "H:123;P:5;AV:2".
                                    final String dimExtIDAV = dimExtIDP + ";" + "AV:" + avsnittid;
                                    final String linkExtIDAV = "H:" + hodeid + ";" + dimExtIDAV;
                                    if (PrilarenOptionsPage.isApiV2()) {
                                        PrilarenUtilV2.addDimmensjonLinkV2(new DimensionLink(), PrilarenOptionsPage.getPrilarenClientV2(), 2, linkExtIDAV, hodeid + "", dimExtIDAV);
                                    } else {
                                        PrilarenUtilV1.addDimmensjonLink(new DimensionLink(), PrilarenOptionsPage.getPrilarenClient(), 2, linkExtIDAV, hodeid + "");
                                        PrilarenUtilV1.saveDimV1(dimExtIDAV, linkExtIDAV, PrilarenOptionsPage.getPrilarenClient());
                                    }
                                    String aktivitetid = sql.getPropertyString("aktivitetid");
                                    if (!(aktivitetid == null || aktivitetid.isEmpty() || aktivitetid.equalsIgnoreCase(null) || aktivitetid.equalsIgnoreCase("0"))) {
                                        // Example: adding activity 9 to the chain above gives
                                        // "P:5;AV:2;AK:9" and the link "H:123;P:5;AV:2;AK:9".
                                        final String dimExtIDAK = dimExtIDAV + ";" + "AK:" + aktivitetid;
                                        final String linkExtIDAK = "H:" + hodeid + ";" + dimExtIDAK;
                                        if (PrilarenOptionsPage.isApiV2()) {
                                            PrilarenUtilV2.addDimmensjonLinkV2(new DimensionLink(), PrilarenOptionsPage.getPrilarenClientV2(), 2, linkExtIDAK, hodeid + "", dimExtIDAK);
                                        } else {
                                            PrilarenUtilV1.addDimmensjonLink(new DimensionLink(), PrilarenOptionsPage.getPrilarenClient(), 2, linkExtIDAK, hodeid + "");
                                            PrilarenUtilV1.saveDimV1(dimExtIDAK, linkExtIDAK, PrilarenOptionsPage.getPrilarenClient());
                                        }
                                    }
                                }
                            }

                        }
                    }
                } catch (Exception e) {
                    // A dimension failure is only printed, so the order still reaches its end log,
                    // and the next order is processed.
                    e.printStackTrace();
                }

                System.err.println("\n#####SLUTT OPPDATE ORDRE PÅ SC SERVER hodeid/ordrernummer/fremmedref " + hodeid + " / " + a.getAssignmentIDText() + " / " + eksternhodeid);

            } catch (IOException ex) {
                // Only IOExceptions that no inner block handled get here, such as the rethrow from
                // order creation. Turning them into PrilarenException ends the loop for all
                // remaining orders.
                throw new PrilarenException("Feil ved ordrehode sync", ex);

            }
        }

    }

    /**
     * Doubles each single quote so the value can sit inside a quoted SQL literal. Example:
     * "O'Neil" becomes "O''Neil". A null input returns null, which string concatenation then
     * writes as the text null.
     */
    private static String sqlString(String value) {
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * Draws the message in bold 20-point type, centred across a 200x200 transparent ARGB image,
     * and writes it as PNG to a new temp file with the prefix "vedlegg". Example: a text 80 pixels
     * wide starts at x=60, and its baseline sits at 100 plus a quarter of the font ascent. A text
     * wider than 200 pixels gets a negative x and is clipped. Returns null after an IOException,
     * while other exceptions propagate.
     */
    public static File tmpPicture(String message) throws Exception {
        try {

            int width = 200;
            int height = 200;
            // create image
            BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
            Graphics2D graphics = image.createGraphics();
            Font font = new Font("TimesRoman", Font.BOLD, 20);
            graphics.setFont(font);
            FontMetrics fontMetrics = graphics.getFontMetrics();
            int stringWidth = fontMetrics.stringWidth(message);
            int stringHeight = fontMetrics.getAscent();
            graphics.setPaint(Color.black);
            graphics.drawString(message, (width - stringWidth) / 2, height / 2 + stringHeight / 4);
            File tempFile = File.createTempFile("vedlegg", ".png");

            ImageIO.write(image, "PNG", tempFile);

            return tempFile;
        } catch (IOException ie) {
            ie.printStackTrace();
        }
        return null;

    }
}
