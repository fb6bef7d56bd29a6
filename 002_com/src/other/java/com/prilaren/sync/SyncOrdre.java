/*
 * Pushes local order heads (table hode) and everything hanging off them to a remote assignment
 * service, after first pulling remote head changes in through PrilarenImporter. doExport selects
 * the heads flagged for sync and passes them to the inherited doExportObjects. setValueInServer
 * then handles each Assignment in a fixed order: customer, head (added or updated), participants,
 * remote ID written back, products and lines, attachments, and dimension links. Local rows are
 * marked synced only after their remote call returns. Most steps catch and print their own
 * exceptions, so one failing step does not stop the rest of the assignment.
 */
package com.prilaren.sync;

import com.google.gson.Gson;
import com.prilaren.PrilarenObjectFactory;
import com.prilaren.imports.PrilarenImporter;
import com.prilaren.ui.options.PrilarenOptionsPage;
import com.prilaren.util.PrilarenException;
import com.prilaren.util.PrilarenSync;
import com.prilaren.util.PrilarenSyncState;
import com.prilaren.util.SyncInterface;
import com.garrevex.cms.core.CmsDbTools;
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
import com.garrevex.prilaren.PrilarenClient;
import com.garrevex.prilaren.PrilarenUtil;
import com.garrevex.prilaren.model.Assignment;
import com.garrevex.prilaren.model.AssignmentProduct;
import com.garrevex.prilaren.model.Attachment;
import com.garrevex.prilaren.model.Customer;
import com.garrevex.prilaren.model.DimensionLink;
import com.garrevex.prilaren.model.Product;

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
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.imageio.ImageIO;

/**
 * Klasse for eksport/import av ordre
 * 
 */
public class SyncOrdre extends PrilarenSync implements SyncInterface {

    @Override
    public String getDescription() {
        return "Order eksport/import";
    }

    /**
     * Returns the number reported by doExportObjects for the selected heads. It returns 0 when
     * nothing is selected, or when that call throws IOException, which is logged rather than
     * rethrown.
     */
    @Override
    public int doExport(boolean all, PrilarenClient client) throws PrilarenException {
        String UpdateinfoEXT = "1,2";
        if (all) UpdateinfoEXT = "0,1,2,3";
        System.out.println("\n#########Import ORDRE ALL = " + all + "  ######### UpdateinfoEXT=" + UpdateinfoEXT + "\n");

        //Oppdaterte ordrehoder hentes og legges til i garrevex
        PrilarenImporter importer = new PrilarenImporter();
        // Remote order heads are imported into Garrevex before anything is exported, so local heads
        // already reflect changes made in SC when they are read below.
        importer.doExport(all, client);

        int x = 0;
        // With all=false only heads whose synket flag is still 0 are taken. With all=true every
        // head flagged synkes=1 within the order-type range is sent again.
        List allUnsynced = getAllUnsynced(all);
        if (!allUnsynced.isEmpty()) {
            System.out.println("\n#########Eksporterer ordre #########  ANT I LISTE :   " + allUnsynced.size() + " \n");
            try {
                x = doExportObjects(allUnsynced, client);
            } catch (IOException ex) {
                ex.printStackTrace();
                Logger.getLogger(SyncOrdre.class.getName()).log(Level.SEVERE, null, ex);
            }

        }
        return x;
    }

    @Override
    public boolean isExport() {
        return false;
    }

    @Override
    public String getTable() {
        return "hode";
    }

    @Override
    public Class getType() {
        return Assignment.class;
    }

    /**
     * Every element must be a hodeObject, or the cast throws ClassCastException. The whole list is
     * converted in one call to the object factory.
     */
    @Override
    public Object convertToPrilaren(List liste) {
        List<hodeObject> ll = new ArrayList<>();
        for (Object object : liste) {
            ll.add((hodeObject) object);
        }
        return PrilarenObjectFactory.convertOrdreToPrilaren(ll);
    }


  @Override
    public String getCountSql() {
        return "select distinct count(*) as ant from hode where synkes=1 and (hode.ORDRETYPEID <= 600 or hode.ORDRETYPEID = 20000) ";
    }

    @Override
    public List getAllUnsynced(boolean all) {
        DBService<hodeObject> s = new DBService(hodeObject.class);
        s.addPersistentWhere("synkes", "1", "=");
        //Kun ordretyper til og med 600 samt 20000
            s.addPersistentWhere("(hode.ORDRETYPEID <= 600 or hode.ORDRETYPEID = 20000)");

        if (!all) {
            s.addPersistentWhere("synket", "0", "=");
        }

        List<hodeObject> result = s.getResult(limit, false);

        return result;
    }

    @Override
    public void setValueInServer(final PrilarenClient client, Object value, PropertyChangeSupport propertyChangeSupport) throws PrilarenException {
        Gson gson = new Gson();
        // The value must be a List of Assignment objects; the unchecked cast fails only when an
        // element is read as an Assignment.
        List<Assignment> list = (List<Assignment>) value;
        for (Assignment assignment : list) {
            String customerIDExt = assignment.getCustomerIDExt();
            try {

                try {
                    // The customer ID is used in the SQL text only when it matches an optional
                    // minus and digits, such as "1234" or "-5". Any other value, including null,
                    // skips the customer step.
                    List<kundeObject> kundeList = customerIDExt != null && customerIDExt.matches("-?\\d+")
                            ? EntityService.getAll(kundeObject.class, " kunde.synket=0 and kunde.kundeid=" + customerIDExt)
                            : null;
                    if (kundeList != null && !kundeList.isEmpty()) {
                        // Only the first matching, not yet synced customer is sent. If addKunde
                        // throws IOException, save is never reached, so the local row keeps
                        // synket=0.
                        kundeObject kunde = kundeList.get(0);
                        System.err.println("synker ut kunden og lagrer : " + customerIDExt + "-" + kunde.getNavn());
                        // The customer is marked as synced before it is sent, but saved only after
                        // addKunde succeeds, so a failed send is picked up again by a later run.
                        kunde.setSynkes(true);
                        kunde.setSynket(true);
                        propertyChangeSupport.firePropertyChange("status", "Sender ny kunde til SC : " + assignment.getCustomerIDExt() + "-" + kunde.getNavn(), PrilarenSyncState.SENDING_DATA);
                        Customer customer = (Customer) PrilarenObjectFactory.convertKundeToPrilaren(kundeList).get(0);
                        PrilarenUtil.addKunde(customer, client);
                        EntityService.save(kunde);
                    }
                } catch (IOException e) {
                    System.err.println("Feiler på opprette kunde som ikke finnes der ute customerIDExt :" + customerIDExt);
                }
                // The external assignment ID is the local head ID and must parse as an int. A
                // non-numeric value throws NumberFormatException, which none of the catch blocks
                // here handle.
                int hodeid = Integer.parseInt(assignment.getAssignmentIDExt());
                // eksternhodeid is the server-side ID. The lookup below uses it to decide between
                // adding a new head and updating an existing one.
                int eksternhodeid = assignment.getAssignmentID();

                boolean nyhode = false;
                System.err.println("\n#####START OPPDATE ORDRE PÅ SC SERVER hodeid/ordrernummer/fremmedref --> " + hodeid + " / " + assignment.getAssignmentIDText() + " / " + eksternhodeid);
                //Sjekke om ordre allerede finnes i speedy
                List<Assignment> ordre = PrilarenUtil.getOrdre(eksternhodeid, client);

                //Henter deltagere for ordrehodet
                List<deltagerObject> deltagere = EntityService.getAll(deltagerObject.class, "deltager.HODEID=" + hodeid);
                //Setter bas på ordre hvis den finnes
                try {

                    // Each participant flagged as bas overwrites the person in charge, so when
                    // several are flagged the last one in the list wins.
                    if (deltagere != null && !deltagere.isEmpty()) {
                        for (deltagerObject d : deltagere) {
                            if (d.getBas()) {
                                System.err.println("#####SETTER BAS PÅ  ORDRE BASID: " + d.getSelgerid());
                                assignment.setEmployeeInChargeIDExt(d.getSelgerid());
                            }

                        }

                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

                // No remote order with this ID means a new head. nyhode later controls the extra
                // participant call and the write-back of the server ID.
                if (ordre == null || ordre.isEmpty()) {
                    //Legger til assignmentet
                    try {
                        propertyChangeSupport.firePropertyChange("status", assignment.getAssignmentIDExt() + ": legger til ny ordre i SC", PrilarenSyncState.SENDING_DATA);
                        PrilarenUtil.addOrdrehode(assignment, client);
                    } catch (Exception e) {
                        e.printStackTrace();
                        System.err.println("Klarte ikke Legge til ordrehode");
                        // Wrapping the failure in IOException sends it to the outermost catch,
                        // which ends processing of this and all later assignments.
                        throw new IOException("Klarte ikke Legge til ordrehode", e);
                    }
                    nyhode = true;
                } else {
                    // For an existing remote head, the update flag is reset to zero and the
                    // invoice status is derived from the remote order's completion state.
                    assignment.setUpdateInfoExt(BigDecimal.ZERO);
                    //Setter fakturastatus ut fra om ordren er ferdig i SC
                    try {

                        // A completed remote order gives invoice status 1 and an open one gives 0.
                        // Only the first order returned by the lookup is consulted.
                        if (ordre.get(0).isAssignmentComplete()) {
                            System.err.println("######\n\nOrdre er tagget med ferdig i SC så setter setInvoiceStatusID =1  hodeid/ordrenr/scid:" + assignment.getAssignmentIDExt() + "/" + assignment.getAssignmentIDText() + "/" + assignment.getAssignmentID() + "\n\n#####");
                            assignment.setInvoiceStatusID(BigDecimal.ONE);
                        } else {
                            System.err.println("Ordre er tagget med ÅPEN i SC så setter setInvoiceStatusID =0  hodeid/ordrenr/scid:" + assignment.getAssignmentIDExt() + "/" + assignment.getAssignmentIDText() + "/" + assignment.getAssignmentID());
                            assignment.setInvoiceStatusID(BigDecimal.ZERO);

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The status ID is cleared before saving. The completion check at the next
                    // status message reads the remote order again, not this assignment.
                    assignment.setAssignmentStatusIDExt(null);
                    propertyChangeSupport.firePropertyChange("status", assignment.getAssignmentIDExt() + ": Setter AssignmentComplete : " + ordre.get(0).isAssignmentComplete(), PrilarenSyncState.SENDING_DATA);
                    PrilarenUtil.saveHode(assignment, client);
                }

                //DELTAGERE EKSPORT
                //-----------------
                //Ansatte knyttet til ordrehodet hentes
                //En og en linje sendes for oppdatering.
                try {
                    propertyChangeSupport.firePropertyChange("status", assignment.getAssignmentIDExt() + ": Sender deltagere til SC ", PrilarenSyncState.SENDING_DATA);
                    // Participants are sent one at a time by head ID and seller ID. With an empty
                    // or null list, nothing is sent, including the person-in-charge step below.
                    if (deltagere != null && !deltagere.isEmpty()) {

                        for (deltagerObject d : deltagere) {
                            PrilarenUtil.addDeltager(hodeid, d.getSelgerid(), client);
                        }
                        // For a new head, the person in charge is sent once more as a participant.
                        // That person was copied from a bas participant already sent in the loop
                        // above.
                        if (nyhode == true) {
                            if (assignment.getEmployeeInChargeIDExt() != null && !assignment.getEmployeeInChargeIDExt().isEmpty()) {
                                PrilarenUtil.addDeltager(hodeid, assignment.getEmployeeInChargeIDExt(), client);
                            }
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                int fremmedref = 0;
                //Sette fremmedref når man er sikker på at vi har oppdatert hodelista
                //da får vi henta SCid fra Speedy og settes den hos oss
                if (nyhode == true) {
                    // After a new head is added, it is fetched again by local head ID, and the
                    // server-assigned ID is stored locally as fremmedref. Only the first result is
                    // used, and nothing is written if the lookup is empty.
                    try {

                        List<Assignment> newList = PrilarenUtil.getOrdreByHodeid(hodeid, client);
                        if (newList != null && !newList.isEmpty()) {
                            fremmedref = newList.get(0).getAssignmentID();
                            propertyChangeSupport.firePropertyChange("status", assignment.getAssignmentIDExt() + ": setter SC ordreid i Garrevex -->" + fremmedref, PrilarenSyncState.SENDING_DATA);
                            OrdreUtils.updateFremmedref(fremmedref, hodeid);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                //LINJE EKSPORT
                //-----------------
                //Ordrelinjer hentes og legges til
                try {
                    // Lines are sent only for a positive head ID. Lines are read through the
                    // project-free query and converted with the assignment so each line refers to
                    // its head.
                    if (hodeid > 0) {
                        List<linjeObject> linjerForHode = OrdreUtils.getlinjerForHodeUtenProsjketres(hodeid);
                        List<AssignmentProduct> lines = PrilarenObjectFactory.convertOrdrelineToPrilaren(linjerForHode, assignment);

                        for (AssignmentProduct line : lines) {
                            String linjeid = line.getAssignmentProductIDExt();
                            //Syncer ut vare først
                            try {
                                // The product is synced before the line that refers to it. Like
                                // the customer, it is saved as synced locally only after it is sent.
                                List<varerObject> varerList = EntityService.getAll(varerObject.class, "varer.synket=0 and varer.vareid='" + sqlLiteral(line.getProductIDExt()) + "'");
                                if (varerList != null && !varerList.isEmpty()) {
                                    varerObject vare = varerList.get(0);
                                    vare.setSynkes(true);
                                    vare.setSynket(true);
                                    propertyChangeSupport.firePropertyChange("status", assignment.getAssignmentIDExt() + ": Syncer ny vare til SC " + vare.getVareid() + "-" + vare.getVarenavn(), PrilarenSyncState.SENDING_DATA);
                                    PrilarenUtil.addVare((Product) PrilarenObjectFactory.convertVarerToPrilaren(varerList).get(0), client);
                                    EntityService.save(vare);
                                }
                            } catch (IOException e) {
                                System.err.println("Feiler på opprette vare som ikke finnes der ute l.getAssignmentProductID() :" + line.getAssignmentProductID());
                            }
                            try {
                                System.out.println("\n\n======================\n\n#### START NY LINJE\nAdding productline to server hodeid: " + line.getAssignmentIDExt() + " ekstern linjeid: " + line.getAssignmentProductID() + " garrevex linjeid " + linjeid);

                                //Sjekke om linjen allerede finnes. Hvis ikke, legge til
                                String resultLine = null;
                                // The line is looked up on the server by its external line ID
                                // across update states "0,1,2,3". A found line is saved with its
                                // update flag reset; otherwise it is added.
                                AssignmentProduct productLine = PrilarenUtil.getProductlinjeByFremmedref(line.getAssignmentProductID() + "", client, "0,1,2,3");
                                if (productLine != null) {
                                    line.setUpdateInfoExt(BigDecimal.ZERO);
                                    PrilarenUtil.saveObject(line, client);
                                } else {
                                    // The add call returns the created line as JSON. Gson reads
                                    // the server line ID from it, and that ID is written back to
                                    // the local line identified by linjeid so the next run finds
                                    // it by the lookup above.
                                    resultLine = PrilarenUtil.addOrdrelinje(line, client);
                                    //Oppdatere lokal linje med fremmedreflinjenr
                                    productLine = gson.fromJson(resultLine, AssignmentProduct.class);
                                    int fremmedreflinjenr = productLine.getAssignmentProductID();
                                    OrdreUtils.updateFremmedreflinjenr(fremmedreflinjenr, linjeid);
                                }
                                // productLine is non-null here in both branches: either it was
                                // found by the lookup, or it was parsed from the add response.
                                propertyChangeSupport.firePropertyChange("status", assignment.getAssignmentIDExt() + ": Syncer ny ordrelinje til SC " + productLine.getAssignmentProductIDExt() + "-" + productLine.getProductIDText(), PrilarenSyncState.SENDING_DATA);
                            } catch (IOException ex) {
                                // A failing line is wrapped in PrilarenException. The enclosing
                                // catch prints it, which skips the remaining lines of this head
                                // but lets attachments and dimensions continue.
                                throw new PrilarenException("Feil ved linje sync",ex);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                //VEDLEGG EKSPORT
                //-----------------
                //Registrerte vedlegg hentes og legges til
                try {
                    //Henter alle vedlegg ODREN har i Speedy fra før
                    List<Attachment> attachmentList = PrilarenUtil.getVedleggList(assignment.getAssignmentID() + "", PrilarenOptionsPage.getPrilarenClient(), "0,1,2,3");

                    // Local attachments are the repository nodes linked to the head. The server
                    // list above is fetched with the options-page client and by the assignment's
                    // server ID, not the head ID.
                    List<rep_nodeObject> relatedAttachments = AttachmentUtil.getAttachmentsForHead(hodeid);
                    propertyChangeSupport.firePropertyChange("status", assignment.getAssignmentIDExt() + ": Syncer ny vedlegg til SC ", PrilarenSyncState.SENDING_DATA);

                    for (rep_nodeObject relatedAttachment : relatedAttachments) {
                        // Attachments of type AssignmentQualityControl, compared without regard to
                        // case, are never uploaded from here.
                        if (relatedAttachment.getType().equalsIgnoreCase("AssignmentQualityControl")) {
                            System.out.println("Er sjekklistevedlegg så hopper over PrilarenUtil.addAttachmentData");

                        } else {
                            //Sjekker om vedlegg allerede er sendt ut til speedy
                            if (!attachmentList.isEmpty()) {
                                // When the server already has attachments for the order, each
                                // local node is uploaded under its original name, but only if no
                                // server attachment carries its repository dbkey.
                                for (Attachment attachment : attachmentList) {
                                    List<Attachment> vedleggByRepNodeDbKey = PrilarenUtil.getVedleggByRepNodeDbKey(relatedAttachment.getDbkey(), client, "0,1,2,3");
                                    if (vedleggByRepNodeDbKey == null || vedleggByRepNodeDbKey.isEmpty()) {
                                        PrilarenUtil.addAttachmentData(relatedAttachment.getDbkey(), hodeid, CmsDbTools.getBinaryFromDocument(relatedAttachment), relatedAttachment.getName(), client);
                                    }
                                }

                            } else {
                                //Sender vedlegget med .tiff-endelse
                                String fileName = relatedAttachment.getName();
                                // When the server has no attachments for the order, the upload
                                // name gets a .tiff extension: "rapport.pdf" becomes
                                // "rapport.tiff" and "notes" becomes "notes.tiff". The last dot is
                                // used, so "a.b.png" becomes "a.b.tiff".
                                int dotIndex = fileName.lastIndexOf('.');
                                String name = dotIndex >= 0 ? fileName.substring(0, dotIndex) : fileName;
                                String newFileName = name + ".tiff";

                                PrilarenUtil.addAttachmentData(relatedAttachment.getDbkey(), hodeid, CmsDbTools.getBinaryFromDocument(relatedAttachment), newFileName, client);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                //Knytter avdeling, individ, prosjekt, avsnitt og aktivitet til ordren
                //Lenke-id'er:
                // H:hodeid;A:avdelingid
                // H:hodeid;I:individid
                // H:hodeid;P:prosjektid
                // H:hodeid;P:prosjektid;AV:avsnittid
                // H:hodeid;P:prosjektid;AV:avsnittid;AK:aktivitetid
                try {
                    // Reads the dimension IDs stored on the head and links each present one to the
                    // order. Any exception in this block is printed and the block ends, so later
                    // dimensions of the same head may be skipped.
                    propertyChangeSupport.firePropertyChange("status", assignment.getAssignmentIDExt() + ": Syncer ny dimmensjoner til SC ", PrilarenSyncState.SENDING_DATA);

                    try (jData sql = new jData()) {
                        sql.query("select avdelingid, prosjektid, avsnittid, aktivitetid, individid, ordretypeid from hode where hodeid=" + hodeid);

                        // No row for the head means no dimension links are sent.
                        if (sql.gotoFirst()) {
                            System.err.println("Finner dimmensjoner på ordre og skal legge til i Speedy");
                            //AVDELING
                            String avdelingid = sql.getPropertyString("avdelingid");
                            // An ID counts as present when it is non-null, non-empty and not "0".
                            // The same test is used for every dimension below.
                            if (avdelingid != null && !avdelingid.isEmpty() && !avdelingid.equalsIgnoreCase(null) && !avdelingid.equalsIgnoreCase("0")) {

                                try (jData jdata = new jData()) {
                                    // The department row is flagged as synced locally before its
                                    // link is sent.
                                    jdata.queryUpdateInt("UPDATE AVDELING SET SYNKES=1, SYNKET = 1 WHERE AVDELINGID='" + sqlLiteral(avdelingid) + "'");
                                }

                                // For head 42 and department 7, the dimension key is "A:7" and the
                                // link key is "H:42;A:7". The link key identifies the link that
                                // saveDim then completes.
                                String dimExtID = "A:" + avdelingid;
                                String linkExtID = "H:" + hodeid + ";" + dimExtID;
                                PrilarenUtil.addDimmensjonLink(new DimensionLink(), client, 2, linkExtID, hodeid + "");
                                saveDim(dimExtID, linkExtID, client);
                            }

                            //INDIVID
                            String individid = sql.getPropertyString("individid");
                            if (individid != null && !individid.isEmpty() && !individid.equalsIgnoreCase(null) && !individid.equalsIgnoreCase("0")) {
                                try (jData jdata = new jData()) {
                                    jdata.queryUpdateInt("UPDATE INDIVID SET SYNKES=1, SYNKET = 1 WHERE INDIVIDID='" + sqlLiteral(individid) + "'");
                                }
                                String dimExtID = "I:" + individid;
                                String linkExtID = "H:" + hodeid + ";" + dimExtID;
                                PrilarenUtil.addDimmensjonLink(new DimensionLink(), client, 2, linkExtID, hodeid + "");
                                saveDim(dimExtID, linkExtID, client);
                            }

                            //PROSJEKT
                            String prosjektid = sql.getPropertyString("prosjektid");
                            // Project, section and activity nest: a section is linked only when a
                            // project is present, and an activity only when a section is. Only the
                            // project table is flagged as synced here.
                            if (prosjektid != null && !prosjektid.isEmpty() && !prosjektid.equalsIgnoreCase(null) && !prosjektid.equalsIgnoreCase("0")) {
                                try (jData jdata = new jData()) {
                                    jdata.queryUpdateInt("UPDATE PROSJEKT SET SYNKES=1, SYNKET = 1 WHERE PROSJEKTID='" + sqlLiteral(prosjektid) + "'");
                                }
                                String dimExtIDP = "P:" + prosjektid;
                                String linkExtIDP = "H:" + hodeid + ";" + dimExtIDP;
                                PrilarenUtil.addDimmensjonLink(new DimensionLink(), client, 2, linkExtIDP, hodeid + "");
                                saveDim(dimExtIDP, linkExtIDP, client);

                                //AVSNITT
                                String avsnittid = sql.getPropertyString("avsnittid");
                                if (avsnittid != null && !avsnittid.isEmpty() && !avsnittid.equalsIgnoreCase(null) && !avsnittid.equalsIgnoreCase("0")) {
                                    // Keys extend the parent key. For head 42, project 7 and
                                    // section 3, the dimension key is "P:7;AV:3" and the link key
                                    // is "H:42;P:7;AV:3".
                                    String dimExtIDAV = dimExtIDP + ";" + "AV:" + avsnittid;
                                    String linkExtIDAV = "H:" + hodeid + ";" + dimExtIDAV;
                                    PrilarenUtil.addDimmensjonLink(new DimensionLink(), client, 2, linkExtIDAV, hodeid + "");
                                    saveDim(dimExtIDAV, linkExtIDAV, client);

                                    //AKTIVITET
                                    String aktivitetid = sql.getPropertyString("aktivitetid");
                                    if (aktivitetid != null && !aktivitetid.isEmpty() && !aktivitetid.equalsIgnoreCase(null) && !aktivitetid.equalsIgnoreCase("0")) {
                                        // Adding activity 5 to the example above gives dimension
                                        // key "P:7;AV:3;AK:5" and link key "H:42;P:7;AV:3;AK:5".
                                        String dimExtIDAK = dimExtIDAV + ";" + "AK:" + aktivitetid;
                                        String linkExtIDAK = "H:" + hodeid + ";" + dimExtIDAK;
                                        PrilarenUtil.addDimmensjonLink(new DimensionLink(), client, 2, linkExtIDAK, hodeid + "");
                                        saveDim(dimExtIDAK, linkExtIDAK, client);
                                    }
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                System.err.println("\n#####SLUTT OPPDATE ORDRE PÅ SC SERVER hodeid/ordrernummer/fremmedref " + hodeid + " / " + assignment.getAssignmentIDText() + " / " + eksternhodeid);
            } catch (IOException ex) {
                // Any IOException that reaches this catch, including the wrapped head-add failure,
                // ends the whole call with PrilarenException.
                throw new PrilarenException("Feil ved ordrehode sync",ex);

            }
        }

    }

    /**
     * Draws the message in black bold 20-point text on a transparent 200×200 image and writes it
     * as a PNG temp file with the prefix "vedlegg". It returns null if creating or writing the
     * file throws IOException.
     */
    public static File tmpPicture(String message) throws Exception {
        try {
            // create the image
            int width = 200;
            int height = 200;
            BufferedImage image = new BufferedImage(
                    width, height, BufferedImage.TYPE_INT_ARGB);
            Graphics2D graphics = image.createGraphics();
            Font font = new Font("TimesRoman", Font.BOLD, 20);
            graphics.setFont(font);
            FontMetrics fontMetrics = graphics.getFontMetrics();
            int stringWidth = fontMetrics.stringWidth(message);
            int stringHeight = fontMetrics.getAscent();
            graphics.setPaint(Color.black);
            // The x position centres the text horizontally: a 120-pixel-wide message starts at
            // (200-120)/2 = 40. The baseline is set below the middle by a quarter of the ascent,
            // so an ascent of 16 gives 100+4 = 104.
            graphics.drawString(message, (width - stringWidth) / 2, height / 2 + stringHeight / 4);
            // save this image
            File f = File.createTempFile("vedlegg", ".png");
            // Text that is wider than 200 pixels gets a negative x and is clipped at both edges.
            ImageIO.write(image, "PNG", f);
            return f;
        } catch (IOException ie) {
            ie.printStackTrace();
            return null;
        }
    }

    /**
     * Makes a value usable inside a single-quoted SQL literal by doubling each quote, so "O'Neil"
     * becomes "O''Neil". A null value becomes the text "null" through String.valueOf.
     */
    private static String sqlLiteral(String value) {
        return String.valueOf(value).replace("'", "''");
    }

    /**
     * Completes a dimension link that was just added. It looks the link up by its link key, passed
     * in as uuid, and saves it as visible with its dimension key and update flag 1. Only the first
     * match is changed; no match or an IOException leaves the link as it was.
     */
    private void saveDim(String dimExtID, String uuid, PrilarenClient client) {
        try {
            List<DimensionLink> dimensionLinks = PrilarenUtil.getDimensionLink(client, uuid);
            if (dimensionLinks != null && !dimensionLinks.isEmpty()) {
                DimensionLink dimensionLink = dimensionLinks.get(0);
                dimensionLink.setShowRecord(true);
                dimensionLink.setDimensionIDExt(dimExtID);
                dimensionLink.setUpdateInfoExt(1);
                PrilarenUtil.saveObject(dimensionLink, client);
            }
        } catch (IOException ex) {
            ex.printStackTrace();
        }

    }

}
