/*
 * Turns one EHF order document into an EdiOrder and, when allowed, into a saved order.
 * processSource decodes the bytes with the configured encoding and reads the format's switches
 * from the job parameters. It then hands everything to createEdiOrderFromEhfOrder, which parses
 * the document, converts it, adjusts customer, contact person, prices and unit factors, and checks
 * the items. If the items check out and auto-creation is on, saveOrder stores the order, its
 * attachments, the source file and an internal message, and saveLinjeConfProp adds line
 * properties. Otherwise the EdiOrder is left for a user to finish.
 */
package com.garrevex.olfi.modules.importer.sourceprocessors;

import com.garrevex.cms.CmsUtil;
import com.garrevex.cms.core.CmsDbTools;
import com.garrevex.core.Workbench;
import com.garrevex.core.client.converter.ConvertDescription;
import com.garrevex.core.client.converter.ConvertRequest;
import com.garrevex.core.client.converter.EanLineObject;
import com.garrevex.core.client.converter.EdiOrder;
import com.garrevex.core.util.xml.XMLSerialization;
import com.garrevex.dataObjects.kontaktpersObject;
import com.garrevex.dataObjects.kundeObject;
import com.garrevex.dataObjects.meldingObject;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.db.DBService;
import com.garrevex.db.jData;
import com.garrevex.enhet.EnhetUtil;
import com.garrevex.olfi.modules.importer.exceptions.ProcessingException;
import com.garrevex.olfi.modules.importer.job.ImportJob;
import com.garrevex.olfi.modules.importer.job.ImportResultWrapper;
import com.garrevex.olfi.modules.importer.settings.ImportJobUtil;
import com.garrevex.olfi.modules.importer.sourceprocessors.manualprocessing.EDIUtil;
import com.garrevex.olfi.modules.importer.storage.ImportStorage;
import com.garrevex.olfi.modules.ordre.OrdreDAO;
import com.garrevex.olfi.modules.ordre.orderattachment.AttachmentUtil;
import com.garrevex.olfi.modules.prop.PropUtil;
import com.garrevex.olfi.services.ehf.EhfOrderFactory;
import com.garrevex.olfi.services.ehf.EhfOrderUtils;
import com.garrevex.server.utils.ExistUtils;

import meltara.no.order.DocumentReferenceType;
import meltara.no.order.EmbeddedDocumentBinaryObjectCommonBasic;
import meltara.no.order.ItemPropertyType;
import meltara.no.order.Order;
import meltara.no.order.OrderLineCommonAggregate;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

public class EHFOrderImport implements SourceProcessor {

    private static final String ENCODINGPARAM = "encoding";
    private static final String FORMATID = "EHFOrder";

    @Override
    public ImportResultWrapper[] processSource(byte[] source, ImportJob job, String elementId, ImportStorage storage) throws ProcessingException {

        // The format's own parameter wins; the fallback is only read when that value is null or
        // empty.
        String encoding = ImportJobUtil.getParameterValue(job.getFormat(), storage, ENCODINGPARAM, FORMATID);
        if (encoding == null || encoding.length() < 1) {
            encoding = ImportJobUtil.getParameterFallbackValue(ENCODINGPARAM, FORMATID, false);
        }

        ConvertDescription c = new ConvertDescription(Workbench.getFirma().getOrgnr(), job.getFormat().getName(), job.getSourceGetter().getName(), -1);
        ConvertRequest cr = new ConvertRequest("EHF ordre 3.0 importer", "", c);
        cr.setConvertParam(1);
        cr.setEncoding(encoding != null && encoding.length() > 1 ? encoding : System.getProperty("file.encoding"));

        // A named but unknown charset aborts the whole import with a ProcessingException carrying
        // the element id; without a usable encoding the bytes are decoded with the JVM default
        // charset.
        if (encoding != null && encoding.length() > 1) {
            try {
                cr.setConvertSource(new String(source, encoding));
            } catch (UnsupportedEncodingException ex) {
                throw new ProcessingException(elementId, "Ukjent enkoding: " + encoding);
            }
        } else {
            cr.setConvertSource(new String(source));
        }

        List<ImportResultWrapper> importResultWrapper = new ArrayList<>();

        String useRefForInvoiceId = ImportJobUtil.getParameterValue(job.getFormat(), storage, "invoiceNumberToOurRef", FORMATID);
        // Boolean.parseBoolean gives false for null or any text other than "true" in any case, so
        // a missing parameter turns that option off.
        boolean useRefForInvoice = Boolean.parseBoolean(useRefForInvoiceId);
        boolean useUnitPriceFromFile = Boolean.parseBoolean(ImportJobUtil.getParameterValue(job.getFormat(), storage, "useUnitPriceFromFile", FORMATID));
        boolean autoCreate = Boolean.parseBoolean(ImportJobUtil.getParameterValue(job.getFormat(), storage, "autoCreateOrder", FORMATID));
        boolean createProject = Boolean.parseBoolean(ImportJobUtil.getParameterValue(job.getFormat(), storage, "createProject", FORMATID));
        boolean updateCustomer = Boolean.parseBoolean(ImportJobUtil.getParameterValue(job.getFormat(), storage, "updateCustomer", FORMATID));
        boolean useMerchandiseNameFromFile = Boolean.parseBoolean(ImportJobUtil.getParameterValue(job.getFormat(), storage, "useMerchandiseNameFromFile", FORMATID));
        boolean updateContactPersons = Boolean.parseBoolean(ImportJobUtil.getParameterValue(job.getFormat(), storage, "updateContactPersons", FORMATID));

        String itemConfPropCatalog = ImportJobUtil.getParameterValue(job.getFormat(), storage, "beastCatalog", FORMATID);
        boolean calculateUnitPriceFromBelop = Boolean.parseBoolean(ImportJobUtil.getParameterValue(job.getFormat(), storage, "calculateUnitPriceFromBelop", FORMATID));

        // 200 is the default order type; a missing parameter (trim on null throws) or a
        // non-numeric value such as "abc" both land in the catch and keep 200.
        int ordre_type = 200;
        try {
            ordre_type = Integer.parseInt(ImportJobUtil.getParameterValue(job.getFormat(), storage, "orderStatus", FORMATID).trim());
        } catch (Exception ex) {
            ex.printStackTrace();
            ordre_type = 200;
        }

        // A failure here is only printed, so the returned array is then empty instead of holding
        // one wrapper.
        try {
            ImportResultWrapper imr = new ImportResultWrapper();
            imr.setClazz(EdiOrder.class.getCanonicalName());
            imr.setFormatId(job.getFormat().getId());

            createEdiOrderFromEhfOrder(elementId, source, ordre_type, useUnitPriceFromFile, useMerchandiseNameFromFile, autoCreate, calculateUnitPriceFromBelop, updateCustomer, updateContactPersons, itemConfPropCatalog, imr);

            importResultWrapper.add(imr);
        } catch (Exception ex) {
            String message = ex.getMessage();
            // Access-denied messages from the server get their own text; any other failure,
            // including a null message, gets the generic text.
            if (message != null && (message.contains("HTTP Status 403")
                    || message.contains("This request requires HTTP authentication"))) {
                System.err.println("Din bruker har ingen tilgang.");
            } else {
                System.err.println("EHF import gikk feil");
            }
            ex.printStackTrace();
        }

        // The array holds zero or one wrapper, since at most one is added above.
        return importResultWrapper.toArray(new ImportResultWrapper[importResultWrapper.size()]);
    }

    /**
     * Fills imr in place and never throws, because every exception ends in the final catch. If the
     * conversion yields null, imr is left untouched and nothing is saved. The flags are applied in
     * a fixed order: customer update, contact person, price or unit handling, item check, then
     * save or hand-off.
     */
    public static void createEdiOrderFromEhfOrder(String elementId, byte[] source, int ordre_type, boolean useUnitPriceFromFile, boolean useMerchandiseNameFromFile, boolean autoCreate, boolean calculateUnitPriceFromBelop, boolean updateCustomer, boolean updateContactPersons, String itemConfPropCatalog, ImportResultWrapper imr) {
        EdiOrder ediOrder = null;
        Order ehfOrderModel = null;
        try {
            // The raw bytes are parsed here, separately from the decoded string built in
            // processSource.
            ehfOrderModel = EhfOrderFactory.getOrderFromFile(source);

            // convert EHF to EDI model
            ediOrder = EhfOrderUtils.orderEHF2EdiOrder(ehfOrderModel);

            if (ediOrder != null) {

                ediOrder.setOrdretypeid(ordre_type);
                ediOrder.setUnitPriceFromImportedFile(useUnitPriceFromFile);
                ediOrder.setUseMerchandiseNameFromFile(useMerchandiseNameFromFile);

                // In developer mode the converted order is printed as XML; a serialization error
                // is only logged and does not stop the import.
                if (Workbench.isDeveloperMode()) {
                    try {
                        String xml1 = new String(XMLSerialization.getXMLFromBean(ediOrder));
                        System.out.println(xml1);
                    } catch (Exception ex) {
                        java.util.logging.Logger.getLogger(EHFOrderImport.class.getName()).log(Level.SEVERE, null, ex);
                    }
                }

                // The customer is updated before the contact person step, so both use the same
                // kundeid from the converted order.
                if (updateCustomer) {
                    updateCustomer(ediOrder);
                }

                // Always called; the flag only decides whether an existing matching contact is
                // overwritten.
                updateContactPersonFromEHFfil(ediOrder, updateContactPersons);

                // This mode takes prices from the file's line amounts, so order-level discounts
                // and price agreements are cleared to keep them from changing those prices.
                if (calculateUnitPriceFromBelop) {
                    ediOrder.setUnitPriceFromImportedFile(true);
                    ediOrder.setRabattprosent(BigDecimal.ZERO);
                    ediOrder.setPrisavtaleid(0);
                    ediOrder.setFastprisavtaleid(0);
                    ediOrder.setLinjerabatt(BigDecimal.ZERO);
                    ArrayList<EanLineObject> orderLines = ediOrder.getOrderLines();
                    for (EanLineObject ls : orderLines) {
                        try {
                            // Lines with a null or zero quantity keep their prices, which avoids a
                            // division by zero. Example: amount 250.00 and quantity 3 give 250 / 3
                            // rounded HALF_UP to 6 decimals, 83.333333, set as both unit prices
                            // while all line discounts go to zero.
                            if (ls.getAntall() != null && ls.getAntall().compareTo(BigDecimal.ZERO) != 0) {
                                BigDecimal unitPriceCalculated = ls.getBelop().divide(ls.getAntall(), 6, BigDecimal.ROUND_HALF_UP);
                                ls.setEnhetspris(unitPriceCalculated);
                                ls.setVenhetspris(unitPriceCalculated);
                                ls.setRabattkr(BigDecimal.ZERO);
                                ls.setFakturarabattkr(BigDecimal.ZERO);
                                ls.setFakturarabattprosent(BigDecimal.ZERO);
                                ls.setRabattprosent(BigDecimal.ZERO);
                                ls.setRabattprosent2(BigDecimal.ZERO);
                                System.out.println(ls.getBelop() + "/" + ls.getAntall() + "   unitPriceCalculated  : " + unitPriceCalculated);
                            }

                            // PAK and M3 lines get their factor relative to the item's base unit;
                            // this runs whether or not the price was recalculated.
                            if ("PAK".equalsIgnoreCase(ls.getEnhet())) {
                                ls.setEnhetsfaktor(EnhetUtil.getEnhetFactorFromBaseUnit(ls.getVareid(), "PAK"));
                                System.out.println("Setter PAK enhetsfaktor på linje : " + ls.getEnhetsfaktor());
                            }

                            if ("M3".equalsIgnoreCase(ls.getEnhet())) {
                                ls.setEnhetsfaktor(EnhetUtil.getEnhetFactorFromBaseUnit(ls.getVareid(), "M3"));
                                System.out.println("Setter M3 enhetsfaktor på linje : " + ls.getEnhetsfaktor());
                            }

                        } catch (Exception ex) {
                            // A failure on one line, such as a null amount, is printed and the
                            // remaining lines are still processed.
                            ex.printStackTrace();
                        }
                    }

                } else { //henter enhetsfaktor og enhet fra v_enhet via GTIN
                    // Without price calculation, each line's unit, factor and sales unit are
                    // looked up in v_enhet by the line's GTIN.
                    ArrayList<EanLineObject> orderLines = ediOrder.getOrderLines();
                    for (EanLineObject line: orderLines ) {
                        System.err.println(line.getEanID() + "    Sjekke enhetsfaktor og priser " + line.getEnhetsfaktor() + "/" + line.getEnhetspris());

                        String eanArticleNumber = line.getEanID();
                        if (eanArticleNumber != null && !eanArticleNumber.isEmpty()) {
                            jData sql = new jData();
                            try {
                                // Only the first matching row is used; with no match, or no GTIN
                                // on the line, the converted values stay.
                                sql.query("select enhetid,faktor,VENHETID from v_enhet where GTIN_NR = '" + escapeSql(eanArticleNumber) + "' limit 1");
                                if (sql.gotoFirst()) {
                                    // The NotNull getter is used so that a null factor is not
                                    // stored on the line.
                                    line.setEnhetsfaktor(sql.getPropertyBigDecimalNotNull("faktor"));
                                    line.setVenhetid(sql.getPropertyint("VENHETID"));
                                    line.setEnhet(sql.getPropertyString("enhetid"));
                                }
                            } finally {
                                // Closed in finally so the query resource is released even when
                                // the query or a getter throws.
                                sql.close();
                            }
                        }

                        System.err.println(line.getEanID() + "    Sjekke enhetsfaktor og priser " + line.getEnhetsfaktor() + "/" + line.getEnhetspris());
                    }

                }

                //sjekk varenr 
                String errorInfo = "";
                // A non-empty result from checkVarer means some lines name items unknown to the
                // system; auto-creation is then turned off and the reason is added to the
                // description.
                if (!EDIUtil.checkVarer(ediOrder).isEmpty()) {
                    autoCreate = false;
                    errorInfo = ", varelinjer er ikke definert i systemet";
                }

                if (autoCreate) {
                    int hodeid = saveOrder(elementId, source, ediOrder, ordre_type, ehfOrderModel);
                    // Runs after saveOrder because it finds the saved lines by the new header id.
                    saveLinjeConfProp(ehfOrderModel, itemConfPropCatalog, hodeid);
                    imr.setResultObject(ediOrder);
                    imr.setDescription("EHF Ordre import (hodeid: " + hodeid + "). PoNummer:" + ediOrder.getPonumber());
                    // A saved order goes to history; the unsaved case below goes to further user
                    // processing.
                    imr.setDefaultSavePosition(ImportResultWrapper.HISTORY);
                } else {
                    imr.setResultObject(ediOrder);
                    // Example: with unknown items the description reads "EHF Ordre import (ikke
                    // auto-opprettelse av ordre, varelinjer er ikke definert i systemet)";
                    // otherwise the parenthesis closes right after "ordre".
                    imr.setDescription("EHF Ordre import (ikke auto-opprettelse av ordre" + errorInfo.trim() + ")");
                    imr.setDefaultSavePosition(ImportResultWrapper.FURTHERUSERPROCESSING);
                }

            }

        } catch (Exception ex) {
            ex.printStackTrace();
            // ediOrder may still be null here when parsing or conversion failed, yet the wrapper
            // is still routed to user processing.
            imr.setResultObject(ediOrder);
            imr.setDescription("EHF import gikk feil ( EDI order ble ikke generert)");
            imr.setDefaultSavePosition(ImportResultWrapper.FURTHERUSERPROCESSING);
        }
    }

    /**
     * Builds the order header from the EdiOrder through OrdreDAO, overriding seller, delivery
     * method, delivery terms, order type and source "EHF", then saves it. The later steps each
     * catch their own errors, so a failed attachment, file store or message never undoes the saved
     * order. Returns the header id read from the DAO after saving.
     */
    private static int saveOrder(String elementId, byte[] source, EdiOrder ediOrder, int ordreType, Order ehfOrder) {

        OrdreDAO dao = new OrdreDAO();
        dao.setEdiOrder(ediOrder);
        dao.getHodeModel().setSelgerid(ediOrder.getSelgerid());
        dao.getHodeModel().setLeveringsmateid(ediOrder.getLeveringsmateid());
        dao.getHodeModel().setLeveringsbetid(ediOrder.getLeveringsbetid());
        dao.getHodeModel().setOrdretypeid(ordreType);
        dao.getHodeModel().setKilde("EHF");

        // calculateOrdre runs before lagre, so whatever it computes on the header model is part of
        // what is saved.
        dao.calculateOrdre();
        dao.lagre(dao.getHodeModel());

        // Saves the EHF attachments to the order as attachments
        List<DocumentReferenceType> additionalDocumentReferences = ehfOrder.getAdditionalDocumentReferences();
        // Only references carrying an embedded binary are stored. Example: PO number 4711 and
        // embedded name "spec" give the attachment name "EHFOrdre_4711_spec.pdf". A failure on one
        // attachment is printed and the rest are still tried.
        additionalDocumentReferences.stream().forEach((attachment) -> {
            try {
                if (attachment.getAttachment() != null
                        && attachment.getAttachment().getEmbeddedDocumentBinaryObject() != null) {
                    EmbeddedDocumentBinaryObjectCommonBasic embeddedDocumentBinaryObject = attachment.getAttachment().getEmbeddedDocumentBinaryObject();
                    System.out.println("Adder til vedlegge på ordrehodeid: " + dao.getHodeModel().getHodeid());
                    String filename = "EHFOrdre_" + dao.getHodeModel().getPonumber() + "_" + embeddedDocumentBinaryObject.getFilename() + ".pdf";
                    System.out.println("attachment.getFileName() :   -->" + filename);
                    AttachmentUtil.addAttachment(embeddedDocumentBinaryObject.getValue(), filename, dao.getHodeModel().getHodeid(), "EHF");
                } else {
                    System.out.println("Har attachment med null bytes");
                }
            } catch (RuntimeException ex1) {
                ex1.printStackTrace();
            } catch (Exception es) {
                es.printStackTrace();
            }
        });

        int hodeid = dao.getHodeModel().getHodeid();

        //lagre og assosier fil til Asset
        try {
            //lagre som fil med navn fra filen
            Path tempFile = Files.createTempFile(elementId.substring(elementId.lastIndexOf("\\") + 1).trim(), "");
            Files.write(tempFile, source); //skrive bytes til fila som ble importert 
            // The imported bytes are stored in the CMS against the order header, and a relation
            // links the stored file to that header.
            rep_nodeObject saveNewFile = CmsUtil.saveNewFile(dao.getHodeModel(), tempFile.toFile());
            // Mappe mellom filen og ordre vha relation
            CmsDbTools.insertRelation(saveNewFile, dao.getHodeModel());
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        //opprett melding
        try {
            // The message names the same trimmed file name used for the temp file.
            String info = "Ordre opprettet fra EHF fil: \""
                    + elementId.substring(elementId.lastIndexOf("\\") + 1).trim()
                    + "\"\nLoggen, inkludert denne filen som vedlegg,"
                    + " er opprettet under: \"Import Jobber - Import Historikk\"";

            meldingObject meldingObject = new meldingObject();
            meldingObject.setHodeid(hodeid);
            // The message is internal, has type 1, and is attributed to the current user's seller
            // id.
            int meldingsTypeid = 1;
            meldingObject.setInternt(true);
            meldingObject.setMeldingstypeid(meldingsTypeid);
            meldingObject.setSelgerid(Workbench.getUser().getSelgerid());
            meldingObject.setTekst(info);
            new DBService<>(meldingObject.class).lagre(meldingObject);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return hodeid;
    }

    /**
     * Copies EHF line properties into line configuration properties under the catalog named by the
     * parameter. It does nothing when the name is null or blank, or when the catalog import
     * returns 0. Property ids are cached in confPropList by name, so a name first seen on one line
     * is imported once and reused on later lines.
     */
    private static void saveLinjeConfProp(Order ehfOrderModel, String itemConfPropCatalog, int hodeid) {
        try {
            if (itemConfPropCatalog == null) {
                return;
            }
            if (itemConfPropCatalog.trim().equals("")) {
                return;
            }

            // Parent id 0 is passed to import the catalog itself; the returned id is the parent
            // for its properties below.
            int itemConfPropCatalog_ID = PropUtil.importPropConfCatalogForLinje(0, itemConfPropCatalog);
            if (itemConfPropCatalog_ID == 0) {
                return;
            }

            Map<String, Integer> confPropList = PropUtil.getPropConfMAP_ByParentId(itemConfPropCatalog_ID);

            List<OrderLineCommonAggregate> orderLines = ehfOrderModel.getOrderLines();
            for (OrderLineCommonAggregate currentItem : orderLines) {

                List<ItemPropertyType> itemPropertyList = currentItem.getLineItem().getItem().getAdditionalItemProperties();
                if (itemPropertyList != null) {

                    int linjeID = 0;
                    String vareid = "";
                    jData sql = new jData();
                    try {
                        // An EHF line is matched to a saved line through FREMMEDREFLINJENR equal
                        // to the EHF line ID; the first matching row supplies linjeID and vareid.
                        String qr = "select linjeID, vareid from linje where hodeid = " + hodeid + " and FREMMEDREFLINJENR = '" + escapeSql(currentItem.getLineItem().getID().getValue().trim()) + "'";
                        sql.query(qr);
                        if (sql.gotoFirst()) {
                            linjeID = sql.getPropertyint("linjeID");
                            vareid = sql.getPropertyString("vareid");
                        }
                    } finally {
                        sql.close();
                    }

                    // EHF lines with no saved counterpart are skipped.
                    if (linjeID == 0) {
                        continue;
                    }

                    for (ItemPropertyType ItemPropertyType : itemPropertyList) {
                        try {
                            // Only properties whose name code list id equals the catalog name are
                            // imported; others are ignored.
                            if (ItemPropertyType.getNameCode().getListID().trim().equals(itemConfPropCatalog.trim())) {

                                String confPropName = ItemPropertyType.getName().getValue().trim();
                                int confPropID = 0;
                                if (confPropList.containsKey(confPropName.trim())) {
                                    confPropID = confPropList.get(confPropName.trim());
                                }

                                // An unknown name is imported as a child of the catalog and cached
                                // under its trimmed name.
                                if (confPropID == 0) {
                                    confPropID = PropUtil.importPropConfCatalogForLinje(itemConfPropCatalog_ID, confPropName.trim());
                                    confPropList.put(confPropName.trim(), confPropID);
                                }

                                if (confPropID != 0) {
                                    // The trimmed property value is stored for the matched line
                                    // and its item.
                                    PropUtil.importPropValueForLinje(confPropID, linjeID, vareid, ItemPropertyType.getValue().getValue().trim());
                                }
                            }
                        } catch (Exception ex) {
                        }
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();

        }
    }

    /**
     * Copies the name, address, country, e-mail, phone and fax fields from the order onto the
     * customer with the order's kundeid and saves it. When no customer is found for that id,
     * nothing changes.
     */
    private static void updateCustomer(EdiOrder ediOrder) {
        DBService<kundeObject> dbService = new DBService<>(kundeObject.class);

        kundeObject kunde = dbService.getObjectbyId(ediOrder.getKundeid());
        if (kunde != null) {
            kunde.setNavn(ediOrder.getNavn());
            kunde.setAdresse1(ediOrder.getAdresse1());
            kunde.setAdresse2(ediOrder.getAdresse2());
            kunde.setAdresse3(ediOrder.getAdresse3());
            kunde.setPostnrid(ediOrder.getPostnrid());
            kunde.setPoststed(ediOrder.getPoststed());
            kunde.setLand_kode(ediOrder.getLand_kode());
            kunde.setLand(ediOrder.getLand());
            kunde.setEmail(ediOrder.getEpost());
            kunde.setTelefon(ediOrder.getTelefon());
            kunde.setTelefax(ediOrder.getFax());

            dbService.lagre(kunde);
        }
    }

    /**
     * Needs an existing customer and a non-empty customer reference. The contact is found by the
     * reference as a substring of NAVN, first row only; for example "Lager" matches "Lager Nord".
     * With no match a new contact is saved. With a match and the flag on, the saved record keeps
     * the found id and UUID and gets the order's name, e-mail, mobile and phone. With a match and
     * the flag off, nothing is written. Errors are printed and never stop the import.
     */
    private static void updateContactPersonFromEHFfil(EdiOrder ediOrder, boolean updateContactPersons) {
        try {
            if (ExistUtils.doRecordExist(ediOrder.getKundeid(), "kunde")) {
                if (ediOrder.getKundensref() != null && !ediOrder.getKundensref().isEmpty()) {

                    kontaktpersObject kontaktpersObject = new kontaktpersObject();
                    kontaktpersObject.setKundeid(ediOrder.getKundeid());
                    kontaktpersObject.setNavn(ediOrder.getKundensref());

                    jData sql = new jData();
                    try {
                        sql.query("SELECT KONTAKTPERSID, UUID  FROM `kontaktpers` WHERE `KUNDEID` = " + ediOrder.getKundeid() + " AND `NAVN` LIKE '%" + escapeSql(ediOrder.getKundensref().trim()) + "%' LIMIT 1");
                        boolean exists = sql.gotoFirst();
                        if (exists && updateContactPersons) {
                            kontaktpersObject.setKontaktpersid(sql.getPropertyint("KONTAKTPERSID"));
                            kontaktpersObject.setUuid(sql.getPropertyString("UUID"));
                        }

                        if (!exists || updateContactPersons) {
                            kontaktpersObject.setEmail(ediOrder.getEpost());
                            kontaktpersObject.setMobilnr(ediOrder.getMobil());
                            kontaktpersObject.setTelefon(ediOrder.getTelefon());
                            new DBService<>(kontaktpersObject.class).lagre(kontaktpersObject);
                        }

                    } finally {
                        sql.close();
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    // Escapes a value read from the imported file for use inside a quoted SQL string literal
    private static String escapeSql(String value) {
        // Example: a'b\c becomes a''b\\c. A null value throws NullPointerException; every caller
        // here passes a value it has already checked or trimmed.
        return value.replace("\\", "\\\\").replace("'", "''");
    }

}
