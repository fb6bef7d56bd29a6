/*
 * Imports a list of remote assignments as local orders. The import first checks each assignment
 * against existing orders and their lock state, claims the free ones, imports each in turn, always
 * releases the claims, and then reports any orders locked by other users. For each assignment,
 * importOrder finds or creates the order header and copies customer, site, date and dimension data
 * onto it. It then syncs participants and runs the line, attachment, checklist and time importers
 * before it recalculates and saves the order. Finally it writes the order reference and a cleared
 * update flag back to the remote assignment. doOrderExist maps assignment ids to a local hodeid
 * for both passes, and progress goes to an optional PropertyChangeSupport under the "status"
 * property.
 */
package com.prilaren.imports;

import com.velreza.imports.orderline.OrderLineUtil;
import com.velreza.utils.HandymanImportUtil;
import com.prilaren.ui.options.PrilarenOptionsPage;
import com.prilaren.util.PrilarenSyncState;
import com.garrevex.core.Workbench;
import com.garrevex.core.util.Pair;
import com.garrevex.core.util.StringUtils;
import com.garrevex.dataObjects.deltagerObject;
import com.garrevex.dataObjects.hodeObject;
import com.garrevex.dataObjects.meldingObject;
import com.garrevex.dataObjects.selgerObject;
import com.garrevex.db.EntityService;
import com.garrevex.db.IDBroker;
import com.garrevex.db.jData;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.firma.AvdelingUtils;
import com.garrevex.olfi.modules.ordre.OrderLockerUtil;
import com.garrevex.olfi.modules.ordre.OrdreDAO;
import com.garrevex.olfi.modules.ordre.utils.OrdreUtils;
import com.garrevex.olfi.tool.RecordNameUtil;
import com.garrevex.options.pages.controller.orders.OrderVisualController;
import com.garrevex.prilaren.PrilarenUtil;
import com.garrevex.prilaren.model.Assignment;
import com.garrevex.prilaren.model.AssignmentParticipant;
import com.garrevex.prilaren.model.DimensionLink;

import java.beans.PropertyChangeSupport;
import java.math.BigDecimal;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds only static methods and no fields, so no state is shared between calls apart from what the
 * database and the remote client hold.
 */
public class PrilarenOrderToGarrevex {
    /**
     * Same as the full overload with forced and isLocked both false, so completed assignments are
     * skipped and existing orders are lock-checked.
     */
    public static void importOrderList(List<Assignment> l, boolean all, PropertyChangeSupport pcs) throws Exception {
        importOrderList(l, all, pcs, false, false);
    }

    /**
     * @param l
     *            ordrene fra speedy
     * @param all
     *            True importerer alle deltagere også de som er slettet
     * @param pcs
     *            mottar statusmeldinger, kan være null
     * @param forced
     *            True importerer ordren selv om den er ferdigstilt
     * @throws Exception
     */
    public static void importOrderList(List<Assignment> l, boolean all, PropertyChangeSupport pcs,
            boolean forced) throws Exception {
        // Delegates with isLocked false, so existing orders are still checked for locks by other
        // users.
        importOrderList(l, all, pcs, forced, false);
    }

    /**
     * @param l
     *            ordrene fra speedy
     * @param all
     *            True importerer alle deltagere også de som er slettet
     * @param pcs
     *            mottar statusmeldinger, kan være null
     * @param forced
     *            True importerer ordren selv om den er ferdigstilt
     * @param isLocked
     *            True, ordrene er allerede låst av deg selv, så låsesjekken hoppes over
     * @throws Exception
     */
    public static void importOrderList(List<Assignment> l, boolean all, PropertyChangeSupport pcs,
            boolean forced, boolean isLocked) throws Exception {
        System.err.println("ANT ORDRE FRA JSON : " + l.size());
        // freeOrders collects the assignments to import. freeOrdersHodeIds holds only the hodeids
        // of orders that already exist locally, since new assignments have nothing to claim.
        // lockedOrders maps a locked hodeid to the second value returned by isOrderFree.
        List<Assignment> freeOrders = new ArrayList<>();
        List<Integer> freeOrdersHodeIds = new ArrayList<>();
        Map<Integer, String> lockedOrders = new HashMap<>();
        // først gå igjennom for å finne låste ordre
        // så beslaglegger vi ordrene hvis mulig
        if (!isLocked) {
            // The first pass only sorts assignments into free and locked. Nothing is imported or
            // claimed until every assignment has been checked.
            for (Assignment a : l) {
                if (pcs != null) pcs.firePropertyChange("status", "Sjekker ordre :" + a.getAssignmentID() + "-" + a.getSiteName(), PrilarenSyncState.PARSING_HANDYMAN_DATA);
    
                //hodeid som kommer inn fra speedy som extid. 
                String assignmentIDExt = a.getAssignmentIDExt();
                // A missing or non-numeric external id stays 0, so doOrderExist falls back to the
                // Prilaren assignment ID.
                int hodeidEXT = 0;
                try {
                    hodeidEXT = Integer.parseInt(assignmentIDExt);
                }
                catch (Exception x) {
                }
                // skal vi ta denne ordren ?
                int doOrderExist = doOrderExist(a.getAssignmentID(), hodeidEXT);
                // doOrderExist returns 0 when no Garrevex order matches, so the assignment is new
                // and there is nothing to lock.
                if (doOrderExist != 0) {
                        // getFirst tells whether the order is free. getSecond is kept and later
                        // shown, with the result of getSelgerNavn, as the user holding the lock.
                        Pair<Boolean, String> orderFree = OrderLockerUtil.isOrderFree(doOrderExist);
                    if (!orderFree.getFirst()) {
                        System.err.println("XXXXXXXXXXXXXXXXXX Ordre er låst hodeid: "+doOrderExist);
                        lockedOrders.put(doOrderExist, orderFree.getSecond());
                        // A locked order is left out of freeOrders entirely, so it is neither
                        // claimed nor imported in this run.
                        continue;
                    }
                    else {
                        // ledig
                        freeOrders.add(a);
                        freeOrdersHodeIds.add(doOrderExist);
                    }
                }
                else {
                    // den er ledig
                    freeOrders.add(a);
                }
            }
        }
        else {
            // With isLocked the lock check is skipped and freeOrdersHodeIds stays empty, so
            // claimOrders is called with an empty list.
            freeOrders.addAll(l);
        }
        Map<String, String> claimOrders = null;
        // The claim runs whenever anything is to be imported, even if only new assignments remain.
        // For example, two new assignments give an empty hodeid list to claimOrders.
        if (!freeOrders.isEmpty()) {
            try {
                claimOrders = OrderLockerUtil.claimOrders(freeOrdersHodeIds);
            }
            catch (Exception e) {
                // If the claim fails, a dialog appears only in a client session. The wrapped
                // exception then aborts the whole import before any order is touched, and
                // claimOrders stays null, so nothing is released.
                if (!Workbench.isServer()) {
                    MessageBox.createErrorMessageBox("Noen av ordrene er i bruk", e.getMessage()).showDialog();
                }
                throw new Exception(e);
            }
        }
        System.err.println("ANT LEDIGE/NYE ORDRE FRA JSON : " + freeOrders.size());
        // The import loop sits inside try/finally so that claimed orders are released even if one
        // importOrder call throws.
        try {
        for (Assignment o : freeOrders) {
            // The external id is parsed again here because the first pass keeps no parsed value. A
            // non-numeric or null id gives 0.
            int hodeidEXT = 0;
    
            try {
                hodeidEXT = Integer.parseInt(o.getAssignmentIDExt());
            }
            catch (Exception x) {
            }
            System.err.println("Skal Importerer ordre!!Speedy AssignmentID : " + o.getAssignmentID() + " hodeidEXT:" + hodeidEXT + " completed : " + o.isAssignmentComplete() + " invoicestatus : "
                    + o.getInvoiceStatusID());
            if (pcs != null) pcs.firePropertyChange("status", "Importerer ordre :" + o.getAssignmentID() + "-" + o.getSiteName(), PrilarenSyncState.IMPORTING);
    
            // Hente ned en ferdigstilt ordre ?
            if (o.isAssignmentComplete() && o.getInvoiceStatusID() == 1) {
                System.err.println("###### \n\nOrdren er ferdigstilt og skal ikke hentes ned hodeid:  " + hodeidEXT + "\n\n###");
                if (forced) {
                    System.err.println("###### Er tvungen og kommer fra ordre som ligger i GUI i Garrevex###");
                    importOrder(o, hodeidEXT, all);
                }
                else {
                    // Ferdigstilte ordre hentes ikke ned, så updateinfo nullstilles hos speedy
                    o.setUpdateInfoExt(BigDecimal.ZERO);
                    o.setAssignmentStatusIDExt(null);
                    PrilarenUtil.saveOrdrehode(o, PrilarenOptionsPage.getPrilarenClient());
                }
            }
            else {
                // Every other assignment is imported, whether or not it is complete.
                importOrder(o, hodeidEXT, all);
            }
        }
        }finally {
            //Også hvis det feiler så må vi slippe ordre etterpå
            if(claimOrders != null) {
                // Claims are released before any exception from importOrder propagates. In that
                // case the locked-order report below is never shown.
                OrderLockerUtil.releaseOrders(claimOrders);
            }
        }
        // The report runs only after a successful loop, so orders skipped as locked are reported
        // together at the end.
        if (!lockedOrders.isEmpty()) {
            String ex = "";
            for (Integer i : lockedOrders.keySet()) {
                String get = lockedOrders.get(i);
                // Each locked order adds one line naming its order number, its hodeid and the lock
                // holder's id and name.
                ex += "Ordre med ordrenr " + OrdreUtils.getordrenrForHode(i) + " og hodeid " + i + " er låst av en annen bruker ( " + get + " " + RecordNameUtil.getSelgerNavn(get) + " )\n";
        }
            // In a client session the report is a dialog; on the server it only goes to stderr.
            if (!Workbench.isServer()) {
                MessageBox.createErrorMessageBox("Noen av ordrene er låst. Resten er importert.", ex).showDialog();
            }
        else {
                System.err.println(ex);
            }
        }
    }
    
    /**
     * hodeid is the external id parsed from the assignment. It is used for the existence lookup
     * and in log lines, while the order actually loaded is the one returned by doOrderExist.
     */
    public static void importOrder(Assignment o, int hodeid, boolean all) throws Exception {
        OrdreDAO d = new OrdreDAO();
        // A non-zero result means the order exists locally and is updated in place; 0 means a new
        // order is created.
        int hodeidExists = doOrderExist(o.getAssignmentID(), hodeid);
        boolean ny = false;
        if (hodeidExists != 0) {
            // An existing order keeps any annenref1 it already has; the assignment ID is filled in
            // only when that field is blank.
            d.hente(4, hodeidExists);
                    if (d.getHodeModel().getAnnenref1() == null || d.getHodeModel().getAnnenref1().isEmpty()) {
                        d.getHodeModel().setAnnenref1(o.getAssignmentID() + "");
                    }
        }
        else {
            // A new order gets the handyman order type, source "SC" and the assignment ID in
            // annenref1. ny then makes the order number and participant fallback below apply only
            // to new orders.
            d.ny();
            d.getHodeModel().setOrdretypeid(OrderVisualController.getHandymanOrderType());
            d.getHodeModel().setAnnenref1(o.getAssignmentID() + "");
            d.getHodeModel().setKilde("SC");
            ny = true;
        }
        // Customer, site, reference and date fields are copied on every import, so remote values
        // overwrite local edits to them.
        setCustomerOnHode(o, d.getHodeModel(), ny);
        int garrevexOrdrenrEXT = 0;
        try {
            // assignmentIDText is read as a wanted order number. Because this method later writes
            // it back as "ordrenr-fremmedref", a reimport such as "5012-731" fails to parse and
            // gives 0.
            garrevexOrdrenrEXT = Integer.parseInt(o.getAssignmentIDText());
        }
        catch (Exception x) {
    
        }
        // Only a new order gets a number here; an existing order keeps its number.
        if (ny) {
            // Skal vi sette ordrenummerId'en til samme som prilaren
            if (garrevexOrdrenrEXT > 0) {
                d.getHodeModel().setOrdrenr(garrevexOrdrenrEXT);
            }
            else {
                // If no usable number comes from Prilaren, the next free order number is taken
                // from IDBroker.
                d.getHodeModel().setOrdrenr(IDBroker.getInstance().getNextOrdreID());
            }
        }
        // The notes, participants and dimension links below all key on the hodeid read after this
        // save.
        d.lagre(d.getHodeModel());
        String selgerid = o.getEmployeeInChargeIDExt();
        String invoiceComment = o.getInvoiceComment();
        // A note is written only when the text has non-blank content; a null or whitespace-only
        // comment leaves existing notes untouched.
        if (invoiceComment != null) {
            if (invoiceComment.trim().length() > 0) {
                // The lookup matches only hodeid and internt=0, so the first non-internal message
                // of any type is reused and turned into type 1001 with the new text.
                meldingObject invoiceFirst = EntityService.getFirst(meldingObject.class, " melding.hodeid=" + d.getHodeModel().getHodeid() + " and internt=0");
                if (invoiceFirst == null) {
                    invoiceFirst = new meldingObject();
                }
                changeNotat(invoiceFirst,d.getHodeModel().getHodeid(), 1001, "Faktura kommentar", invoiceComment, selgerid, false);
            }
        }
        String jobDescription = o.getJobDescription();
        if (jobDescription != null) {
            if (jobDescription.trim().length() > 0) {
                // Same rule for the job description: the first internal message of the order is
                // reused as type 1002.
                meldingObject jobFirst = EntityService.getFirst(meldingObject.class, " melding.hodeid=" + d.getHodeModel().getHodeid() + " and internt=1");
                if (jobFirst == null) {
                    jobFirst = new meldingObject();
                }
                changeNotat(jobFirst,d.getHodeModel().getHodeid(), 1002, "Jobb beskrivelse", jobDescription, selgerid, true);
        }
        }
    
        // The filter of remote update-info values is passed to the participant fetch and every
        // sub-importer. With all, values 0 and 3 are added, which per the javadoc also brings in
        // deleted participants.
        String UpdateinfoEXT = "1,2";
        if (all) {
            UpdateinfoEXT = "0,1,2,3";
        }
        // Henter avdeling og prosjekt hvis brukt i speedy
        try{
        // Dimension failures are printed and swallowed, so a bad link never stops the rest of the
        // import.
        List<DimensionLink> dimensionLinkList = PrilarenUtil.getDimensionLinkList(PrilarenOptionsPage.getPrilarenClient(), "2", 2, o.getAssignmentID());
        for (DimensionLink dl : dimensionLinkList) {
                String dimensionIDExt = dl.getDimensionIDExt();
                // The text holds entries of the form "XX:YYY" joined by ";". For example,
                // "P:1000;A:1" sets prosjektid "1000" and avdelingid "1".
                String[] split = dimensionIDExt.split(";");
    
                for (String dimmId : split) {
                    // The id is everything after the first colon, trimmed. The prefixes "A:",
                    // "AV:" and "AK:" never overlap because the second character differs.
                    String id = dimmId.substring(dimmId.indexOf(":") + 1).trim();
                    if (dimmId.startsWith("A:")) {
                        d.getHodeModel().setAvdelingid(id);
                        // The header is saved after each matched dimension, so a later exception
                        // still leaves the earlier dimensions stored.
                        d.lagre(d.getHodeModel());
            }
                    if (dimmId.startsWith("P:")) {
                        d.getHodeModel().setProsjektid(id);
                        d.lagre(d.getHodeModel());
            }
                    if (dimmId.startsWith("AV:")) {
                        d.getHodeModel().setAvsnittid(id);
                        d.lagre(d.getHodeModel());
            }
                    if (dimmId.startsWith("AK:")) {
                        d.getHodeModel().setAktivitetid(id);
                        d.lagre(d.getHodeModel());
            }
                    if (dimmId.startsWith("I:")) {
                        d.getHodeModel().setIndividid(id);
                        d.lagre(d.getHodeModel());
            }
        }
                // The link is written back with an "H:<hodeid>;" prefix, using the hodeid
                // of the saved order. Its updateinfo is set to 0 so it is not fetched again.
                dl.setDimensionLinkIDExt("H:" + d.getHodeModel().getHodeid() + ";" + dimensionIDExt);
        dl.setUpdateInfoExt(0);
        // The link is sent back once per link, after all its entries have been applied.
        PrilarenUtil.saveObject(dl, PrilarenOptionsPage.getPrilarenClient());
        }
        }
        catch(Exception e) {
            e.printStackTrace();
        }
        // Set when any participant fails, which keeps the assignment unacknowledged so it is
        // fetched again next time.
        boolean participantFailed = false;
        try {
            System.err.println("### ORDERSYNC DELTAGERE");
            List<AssignmentParticipant> deltagere = PrilarenUtil.getDeltagere(o.getAssignmentID(), PrilarenOptionsPage.getPrilarenClient(), UpdateinfoEXT);
            if (deltagere != null && !deltagere.isEmpty()) {
                for (AssignmentParticipant scDeltager : deltagere) {
                    try {
                    // An existing participant is matched by order hodeid and employee id, with the
                    // employee id SQL-escaped for the quoted literal.
                    deltagerObject zDeltager = EntityService.getFirst(deltagerObject.class, "deltager.HODEID=" + d.getHodeModel().getHodeid() + " and selgerid='"
                            + org.apache.commons.lang.StringEscapeUtils.escapeSql(scDeltager.getEmployeeIDExt()) + "'");
                    BigDecimal autoStatus = scDeltager.getAutoStatus();
                    System.err.println(scDeltager.getEmployeeIDExt() + "  --> autoStatus : " + autoStatus);
                    // autoStatus below 8 means an active participant. One is created only if this
                    // employee is not already on the order. A null autoStatus throws here and is
                    // caught below for this participant only.
                    if (zDeltager == null && autoStatus.compareTo(new BigDecimal("8.00")) < 0) {
                        // deltageren finnes ikke på samme ordre fra før
                        deltagerObject d1 = new deltagerObject();
                        // The new participant takes the remote employee id as selgerid and the
                        // order's hodeid.
                        d1.setSelgerid(scDeltager.getEmployeeIDExt());
                        d1.setHodeid(d.getHodeModel().getHodeid());
                        // bas marks the participant whose id equals the person in charge, compared
                        // case-insensitively; a null person in charge gives bas false for
                        // everyone.
                        if (o.getEmployeeInChargeIDExt() != null && o.getEmployeeInChargeIDExt().equalsIgnoreCase(scDeltager.getEmployeeIDExt())) {
                            d1.setBas(true);
                        }
                        else {
                            d1.setBas(false);
                        }
                        EntityService.save(d1);
                        // The local deltagerid is stored as the participant's external id so the
                        // remote side can link the two.
                        scDeltager.setAssignmentParticipantIDExt(d1.getDeltagerid() + "");
                        System.err.println("Oppretter ny deltager i liste selgerid :" + d1.getSelgerid() + "  BAS: " + d1.getBas());
                    }
                    else if (autoStatus.compareTo(new BigDecimal("8.00")) == 0) {
                        // deltageren er slettet i speedy og slettes også her
                        if (zDeltager != null) {
                            // Status exactly 8 means deleted remotely, and the local participant
                            // is removed if present; status 8 with no local participant does
                            // nothing.
                            EntityService.del(zDeltager);
                            System.err.println("Sletter deltager som har autostatus =8 selgerid : " + zDeltager.getSelgerid());
                        }
                    }
                    else if (autoStatus.compareTo(new BigDecimal("9.00")) == 0) {
                        // Status 9 needs no local change, but the participant is still
                        // acknowledged below.
                        System.err.println("Autostatus = 9 deltager er alledrede slettet");
                    }
                    else if (zDeltager != null) {
                        // finnes fra før
                        System.err.println(zDeltager.getSelgerid() + " deltagre finnes fra før oppdaterer BAS: " + zDeltager.getBas());
                        // Reached for an existing participant whose status is not 8 or 9, for
                        // example status 5, so only its bas flag is refreshed. A status such as 10
                        // with no local participant falls through and changes nothing.
                        if (o != null && o.getEmployeeInChargeIDExt() != null && o.getEmployeeInChargeIDExt().equalsIgnoreCase(scDeltager.getEmployeeIDExt())) {
                            zDeltager.setBas(true);
                        }
                        else {
                            zDeltager.setBas(false);
                    }
                        EntityService.save(zDeltager);
                        scDeltager.setAssignmentParticipantIDExt(zDeltager.getDeltagerid() + "");
                    }
                    // Every participant processed without an exception is acknowledged with
                    // updateinfo 0, including the delete and no-op cases.
                    scDeltager.setUpdateInfoExt(BigDecimal.ZERO);
                    PrilarenUtil.saveObject(scDeltager, PrilarenOptionsPage.getPrilarenClient());
                    }
                    catch (Exception e) {
                        // A failure affects only this participant; the loop continues with the
                        // next one.
                        participantFailed = true;
                        System.err.println("error : " + e.getMessage());
                        e.printStackTrace();
                    }
                }
            }
            else if (ny) {
                // When the remote side returns no participants for a new order, the person in
                // charge becomes its only participant, marked as bas.
                deltagerObject d1 = new deltagerObject();
            d1.setSelgerid(o.getEmployeeInChargeIDExt());
            d1.setHodeid(d.getHodeModel().getHodeid());
                d1.setBas(true);
            System.err.println("NY ordre deltagre finnes IKKE fra før oppdaterer BAS: " + d1.getBas() + "  deltagerSelgerId : " + o.getEmployeeInChargeIDExt());
            EntityService.save(d1);
        }
        }
        catch (Exception e) {
            // A failed participant fetch also blocks the acknowledgement of the assignment.
            participantFailed = true;
            System.err.println("error : " + e.getMessage());
            e.printStackTrace();
        }
        System.out.println("\n111#########START-Importerer sideregister hodeid/ordrenr/fremmedref --> " + hodeid + " / " + d.getHodeModel().getOrdrenr() + " / "
                + d.getHodeModel().getFremmedref() + " #########");
        try {
            // Order line errors are printed and swallowed. Unlike participant errors, they do not
            // stop the assignment from being acknowledged.
            OrderLineImporter.doImport(d, UpdateinfoEXT);
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        System.out.println("Bruker sjekkliste/vedlegg : " + PrilarenOptionsPage.useChecklist() + "/" + PrilarenOptionsPage.useAttachments());
        // Attachments and checklists are fetched only when enabled in the options. These calls are
        // not caught here, so any exception from them ends importOrder before recalculation and
        // write-back.
        if (PrilarenOptionsPage.useAttachments()) {
            System.err.println("#Henter  vedlegg hodeid: " + hodeid);
            VedleggImport.doImport(d.getHodeModel(), UpdateinfoEXT);
        }
        if (PrilarenOptionsPage.useChecklist()) {
            System.err.println("#Henter  sjekkliste hodeid: " + hodeid);
            SjekklisteImport.doImport(d.getHodeModel(), UpdateinfoEXT);
        }
        System.out.println("#Henter  timer hodeid: " + hodeid);
    
        try {
            // fremmedref was set to the assignment ID in setCustomerOnHode, so time entries are
            // fetched for this assignment.
            int fremmedref = d.getHodeModel().getFremmedref();
            TimeImport.doImport(d, fremmedref, UpdateinfoEXT);
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    
        System.out.println("#########SLUTT-Importerer sideregister hodeid/ordrenr/fremmedref --> " + hodeid + " / " + d.getHodeModel().getOrdrenr() + " / "
                + d.getHodeModel().getFremmedref() + " #########");
        // The order is recalculated only after lines and time entries are in, then marked as
        // synced and saved.
        d.calculateOrdre();
        d.getHodeModel().setSynket(true);
        d.lagre(d.getHodeModel());
        // Oppdater referanse dvs ordrehenvisning
        o.setAssignmentIDText(d.getHodeModel().getOrdrenr() + "-" + d.getHodeModel().getFremmedref());
        // Project orders (type 20000) show the project id and name instead.
        if (d.getHodeModel().getOrdretypeid() == 20000) {
            o.setAssignmentIDText("P: " + d.getHodeModel().getProsjektid() + "-" + d.getHodeModel().getProsjektnavn());
        }
        // The assignment is acknowledged only after the whole import has run and every
        // participant was handled.
        if (!participantFailed) {
            // updateinfo stays unchanged after a participant failure, so the next sync picks the
            // assignment up again.
            o.setUpdateInfoExt(BigDecimal.ZERO);
        }
        // The status ext id is cleared on every completed import, whether or not participants
        // failed.
        o.setAssignmentStatusIDExt(null);
        // Oppdater her med updateinfo = 0
        PrilarenUtil.saveOrdrehode(o, PrilarenOptionsPage.getPrilarenClient());
    }
    
    /**
     * Copies assignment data onto the header without saving it; the caller saves it afterwards.
     */
    private static void setCustomerOnHode(Assignment o, hodeObject h, boolean firstTimeCreation) {
        // Only digits are kept from the customer id before parsing. If nothing parseable remains,
        // the catch block runs.
        String custid = StringUtils.extractNumbers(o.getCustomerIDExt());
        try {
            h.setKundeid(Integer.parseInt(custid));
            h.setLevertnavn(o.getSiteName());
            h.setLevertadresse1(o.getSiteAddress());
            h.setLevertpostnrid(o.getSitePostalNumber());
            h.setLevertpoststed(o.getSitePostalPlace());
        }
        catch (Exception e) {
            // Ugyldig kundeid, adressen fra arbeidsstedet brukes også som kundeadresse
            System.err.println("Kundeid er ugyldig: " + custid);
            // With no valid customer, the site details fill both the customer and delivery
            // address, so the order still has a name and address.
            h.setKundeid(0);
            h.setNavn(o.getSiteName());
            h.setAdresse1(o.getSiteAddress());
            h.setPostnrid(o.getSitePostalNumber());
            h.setPoststed(o.getSitePostalPlace());
            h.setLevertnavn(o.getSiteName());
            h.setLevertadresse1(o.getSiteAddress());
            h.setLevertpostnrid(o.getSitePostalNumber());
            h.setLevertpoststed(o.getSitePostalPlace());
        }
        // Selger/avdeling/prosjekt
        if (firstTimeCreation) {
            System.out.println("NY ordre setter reg selger som saksbehandler : " + o.getRegEmployeeIDExt());
            // saksbehandler is set again from the office clerk further down on every call, so only
            // selgerid keeps the registering employee.
            h.setSaksbehandler(o.getRegEmployeeIDExt());
            h.setSelgerid(o.getRegEmployeeIDExt());
        }
    
        // fremmedref holds the assignment ID, which doOrderExist searches on when no external id
        // is known.
        h.setFremmedref(o.getAssignmentID());
        // defaultString turns null into an empty string, so these fields are never set to null.
        h.setVaaresref(org.apache.commons.lang.StringUtils.defaultString(o.getOurReferenceCode()));
        h.setContract(org.apache.commons.lang.StringUtils.defaultString(o.getDescription()));
        h.setPonumber(org.apache.commons.lang.StringUtils.defaultString(o.getReference()));
        h.setKundensref(org.apache.commons.lang.StringUtils.defaultString(o.getContact()));
        h.setEpost(org.apache.commons.lang.StringUtils.defaultString(o.getEmail()));
        h.setTelefon(org.apache.commons.lang.StringUtils.defaultString(o.getPhone()));
        h.setMobil(org.apache.commons.lang.StringUtils.defaultString(o.getMobile()));
        h.setAvsluttet(o.isAssignmentComplete());
    
        h.setSaksbehandler(o.getOfficeClerkIDExt());
    
    
        // intValue truncates the estimate, so 7.9 becomes 7.
        h.setEstimerttid(o.getTimeEstimate().intValue());
        // Discounts are refreshed on every import for a known customer. The price agreement is set
        // only on first creation, so a later local change survives reimports.
        if (h.getKundeid() > 0) {
            if (firstTimeCreation) {
                h.setPrisavtaleid(OrderLineUtil.getPriceAgreementId(h.getKundeid()));
    	        }
            h.setLinjerabatt(HandymanImportUtil.getOrderLineDiscount(h.getKundeid()));
            h.setRabattprosent(HandymanImportUtil.getInvoiceDiscount(h.getKundeid()));
        }
        // Prosjektordre (ordretype 20000) får fakturatype P
        if (h.getOrdretypeid() != 20000) {
            h.setFakturatype("F");
        }
        else {
            h.setFakturatype("P");
        }
    
        // Both flags are set here; importOrder sets synket again after recalculation.
        h.setSynkes(true);
        h.setSynket(true);
        // A missing date leaves the existing value. An unparseable one becomes the current time
        // through getParsedDate.
        if (o.getAssignmentDate() != null) {
            h.setOrdredato(getParsedDate(o.getAssignmentDate()));
        }
        if (o.getFromDate() != null) {
            h.setStartdato(new Timestamp(getParsedDate(o.getFromDate()).getTime()));
        }
        if (o.getToDate() != null) {
            h.setSluttdato(new Timestamp(getParsedDate(o.getToDate()).getTime()));
        }
    
        try {
            // When enabled, the department comes from the registering employee. A bank account is
            // set only if the department exists, uses a bank account and returns a non-zero
            // account.
            if (PrilarenOptionsPage.isUseDepartmentFromEmployee()) {
                String selgerid = o.getRegEmployeeIDExt();
                selgerObject selgerObj = EntityService.get(selgerObject.class, selgerid);
                if (selgerObj != null) {
                    String departmentID = selgerObj.getAvdelingid();
                    h.setAvdelingid(departmentID);
                    if (AvdelingUtils.doAvdelingExsist(h.getAvdelingid())) {
                        if (AvdelingUtils.doAvdelingUseBankaccount(h.getAvdelingid())) {
                            int konto = AvdelingUtils.getBankaccountForAvdeling(h.getAvdelingid());
                            if (konto != 0) {
                                h.setBankkontoid(konto);
                            }
                        }
                    }
                }
    
            }
        }
        catch (Exception e) {
            // Failures here are printed only, so a missing employee or department never stops the
            // import.
            e.printStackTrace();
        }
        // Type and status are read only for logging and do not affect the header.
        String orderType = o.getAssignmentTypeIDExt();
        String orderStatus = o.getAssignmentStatusIDExt(); //STATUS PRILAREN
        System.err.println("AssignmentStatusIDExt/AssignmentTypeIDExt : " + orderStatus + " / " + orderType);
    
    }
    
    /**
     * Parses the remote timestamp format without a time zone. Any failure, including a null input,
     * yields the current time instead of throwing.
     */
    public static Date getParsedDate(String fromDate) {
    
        // A new formatter is made on each call because SimpleDateFormat is not thread-safe. parse
        // reads from the start and ignores trailing text such as fractional seconds.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        try {
            return sdf.parse(fromDate);
        }
        catch (Exception e) {
    
            return new Date();
        }
    }
    
    /**
     * Returns the hodeid of a matching order, or 0 when none matches. A positive external id takes
     * priority and is matched directly as hodeid, and only then is the assignment ID matched
     * against fremmedref.
     */
    public static int doOrderExist(int assignmentID, int assignmentIDExt) {
    
        if (assignmentIDExt > 0) {
            jData d = new jData();
            try {
                // The external id lookup accepts order types below 600 or project type 20000.
                d.query("select hodeid from hode where hodeid=" + assignmentIDExt + " and ( hode.ORDRETYPEID < 600 or ordretypeid=20000)");
                if (!d.gotoFirst()) {
                    return 0;
                }
                return d.getPropertyint("hodeid");
            }
            finally {
                // The connection is closed in finally, also on both return paths.
                d.close();
    
        }
        }
        else if (assignmentID > 0) {
            jData d = new jData();
                try {
                // The fremmedref lookup accepts only types below 600, so a project order is found
                // only through its external id. For example, ext 0 and assignment 731 query
                // fremmedref '731'.
                d.query("select hodeid from hode where fremmedref='" + assignmentID + "' and ( hode.ORDRETYPEID < 600)");
                if (!d.gotoFirst()) {
                    return 0;
                }
    
                return d.getPropertyint("hodeid");
            }
            finally {
                d.close();
            }
        }
        else {
            // Neither id is positive, so there is nothing to look up.
            return 0;
        }
    }
    
    /**
     * Reuses the message matching the order, type and seller, or creates one, and overwrites its
     * text; repeated calls therefore keep one message per type and seller.
     */
    public static void createNotat(int hodeid, int meldingstypeid, String headerMsg, String msg, String selgerid, boolean intern) {
        meldingObject meldingObject = new meldingObject();
        meldingObject first = EntityService.getFirst(meldingObject.class, " melding.hodeid=" + hodeid + " and melding.meldingstypeid=" + meldingstypeid + " and melding.selgerid='"+org.apache.commons.lang.StringEscapeUtils.escapeSql(selgerid)+"' ");
        if (first != null) {
            meldingObject = first;
    }
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String res = "";
        res += "----------------------------------------------\n";
        res += headerMsg + sf.format(new Date()) + "\n";
        res += "----------------------------------------------\n";
        
        meldingObject.setHodeid(hodeid);
        meldingObject.setTekst(msg);
        meldingObject.setInternt(intern);
        meldingObject.setMeldingstypeid(meldingstypeid);
        meldingObject.setSelgerid(selgerid);
        EntityService.save(meldingObject);
    }
    
    /**
     * Fills the given message with the order, type, text, flag and seller and saves it; the caller
     * decides whether it is new or reused.
     */
    public static void changeNotat(meldingObject meldingObject, int hodeid, int meldingstypeid, String headerMsg, String msg, String selgerid, boolean intern) {
        meldingObject.setHodeid(hodeid);
        meldingObject.setTekst(msg);
        meldingObject.setInternt(intern);
        meldingObject.setMeldingstypeid(meldingstypeid);
        meldingObject.setSelgerid(selgerid);
        EntityService.save(meldingObject);
    }
    
        /**
         * Walks a sample dimension string in the "XX:YYY" format that importOrder parses; it
         * prints nothing and changes no state.
         */
        public static void main(String[] args) {
         String x="P:1000;A:1";
        //XX:YYY   XX er dimensjonstypen og YYY er id
        String[] split = x.split(";");
        for (String dimmId : split) {
                if (dimmId.startsWith("A:")) {
                dimmId.substring(dimmId.indexOf(":"));
            }
        }
    }

}
