/*
 * Builds a papiNet DeliveryMessageWood XML document, a packing specification, for one order, and
 * hands it to the export framework for validation, viewing and saving, and as a developer test
 * file. Each entry point first turns the job source into an EdiOrder and asks TrelastPackageUtil
 * about reserved packages; only a blank answer lets createXMLSource run. The document is built
 * top-down with the DOM API: header parties and references first, then one line item per
 * qualifying order line, with one package block per stored wood package. A single
 * DeliveryMessageWoodTotals instance is filled while the shipment is built and is then read by all
 * three summary blocks, so the shipment must be created before any summary. The finished DOM is
 * serialised to indented UTF-8 bytes.
 */
package com.garrevex.olfi.modules.export.forsendelse.converter.ehf.DeliveryMessageWood;

import com.garrevex.core.Workbench;
import com.garrevex.core.client.converter.EanLineObject;
import com.garrevex.core.client.converter.EdiOrder;
import com.garrevex.dataObjects.grenseovergangObject;
import com.garrevex.dataObjects.hodeObject;
import com.garrevex.dataObjects.kundeObject;
import com.garrevex.dataObjects.leverandorObject;
import com.garrevex.dataObjects.varerObject;
import com.garrevex.db.DBService;
import com.garrevex.db.jData;
import com.garrevex.gui.dialog.model.ErrorMessageBox;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.export.forsendelse.FileNameUtil;
import com.garrevex.olfi.modules.export.forsendelse.JobUtil;
import com.garrevex.olfi.modules.export.forsendelse.converter.superconverter.ConvertedData;
import com.garrevex.olfi.modules.export.forsendelse.converter.superconverter.Converter;
import com.garrevex.olfi.modules.export.forsendelse.exporter.ConvertRecipe;
import com.garrevex.olfi.modules.export.forsendelse.exporter.JobWrapper;
import com.garrevex.olfi.modules.export.forsendelse.validation.ValidationError;
import com.garrevex.olfi.modules.ordre.OrdreDAO;
import com.garrevex.olfi.modules.varer.altvarenr.AltMerchNumberUtil;
import com.garrevex.olfi.modules.varer.trelast.PackageData;
import com.garrevex.olfi.modules.varer.trelast.PackageDistanceData;
import com.garrevex.olfi.modules.varer.trelast.globalvalues.WoodMerchandiseGlobalConfigUtil;
import com.garrevex.olfi.modules.varer.trelast.utils.TrelastPackageUtil;
import com.garrevex.olfi.modules.varer.trelast.utils.TrelastUtil;
import com.garrevex.olfi.modules.varer.utils.vareUtil;
import com.garrevex.sertifisering.SertifiseringUtil;

import java.awt.Desktop;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Converter for the wood delivery message. It keeps no per-call state: every document and its
 * running totals are created inside createDocument.
 */
public class EHDeliveryMessageWoodAP extends Converter {

    private static final String PARAM_RECIPIENT = "recipient";
    private static final String PARAM_ENCODING = "encoding";
    /**
     * Short alias used for every comparison against zero in the quantity and dimension helpers.
     */
    private static final BigDecimal ZERO = BigDecimal.ZERO;

    /**
     * Keeps whatever the parent converter produces and only replaces the suggested file name. The
     * new name is built from the job's converter with the name part "visning".
     */
    @Override
    public ConvertedData convertToViewer(JobWrapper j) throws Exception {
        ConvertedData convertedData = super.convertToViewer(j);
        convertedData.setSuggestedFileName(FileNameUtil.getGenericFileName(j.getJob().getConverter(), j, "visning"));
        return convertedData;
    }

    /**
     * Validation and the pre-create check run the same routine, so any rule added to beforeCreate
     * also applies here.
     */
    @Override
    public List<ValidationError> validateData(ConvertRecipe converterRecipeToUse, JobWrapper ... j){
        return beforeCreate(converterRecipeToUse, j);
    }

    /**
     * Returns the schema errors for every job whose order passes the package check. An empty list
     * means either that all checked documents validated or that none was checked.
     */
    @Override
    public List<ValidationError> beforeCreate(ConvertRecipe converterRecipeToUse, JobWrapper ... j){
        System.out.println("--- validering data for DeliveryMessageWood forsendelse ");
        List<ValidationError> errors = new ArrayList<ValidationError>();

        for (JobWrapper job : j){
            EdiOrder order;
            try {
                order = getEdiOrder(job);
            }
            catch (Exception ex){
                // A job whose source can't be turned into an order is only logged and skipped, so
                // it adds nothing to the returned list.
                ex.printStackTrace();
                continue;
            }
            // The check returns text rather than a flag. Blank text lets the order be built and
            // validated; any other text makes this job contribute no errors here.
            String isPackageExists = TrelastPackageUtil.existsReservedPackageInStorageForOrder(order.getHodeid());
            if (isPackageExists.trim().equals("")) {
                // The document is built in memory and passed straight to the papiNet validator as
                // bytes, without being written to disk.
                try {
                    // A failure while building the document is caught below as a system error.
                    errors.addAll(DeliveryMessageWoodValidatorPapiNet.validateXmlFile(createXMLSource(order)));
                } catch (Exception ex) {
                    ex.printStackTrace();
                    // The exception message becomes the error text behind a "systemerror: "
                    // prefix, so build failures and schema errors end up in the same list.
                    errors.add(new ValidationError("systemerror: " + ex.getMessage()));
                }
            }
        }
        return errors;
    }

    /**
     * Any failure while building or serialising is thrown to the caller.
     */
    public byte[] createXMLSource(EdiOrder order) throws Exception {
        // The encoding is fixed to UTF-8 here; convert only labels its result with the recipe
        // encoding.
        Document document = createDocument(order);
        return toBytes(document, "UTF-8");
    }

    /**
     * Writes the document for a header to a temporary file, opens it with the desktop's default
     * application and then validates it. Every outcome other than a valid document ends in one
     * error dialog: a non-blank package check, an exception while building, or schema errors.
     */
    public void createTestFileForDeveloperMode(hodeObject hode){
        try {
            String isPackageExists = TrelastPackageUtil.existsReservedPackageInStorageForOrder(hode.getHodeid());
            if (isPackageExists.trim().equals("")) {
                byte[] xmlFileSource = createXMLSource(new EdiOrder(hode));
                // The hodeid goes into the temp-file prefix, and createTempFile adds a generated
                // part, so repeated runs don't overwrite earlier files.
                Path temp = Files.createTempFile("papiNet_" + hode.getHodeid() + "_DMW", ".xml");
                Files.write(temp, xmlFileSource);
                File testFile = temp.toFile();

                // The file is opened before validation, so an invalid document is still shown.
                Desktop desktop = Desktop.getDesktop();
                desktop.open(testFile);

                List<ValidationError> errors = DeliveryMessageWoodValidatorPapiNet.validateXmlFile(xmlFileSource);
                if (!errors.isEmpty()) {
                    // Each error message goes on its own line behind a "-   " marker. The joined
                    // text becomes the exception message that appears in the dialog details.
                    String errorList = "";
                    for (ValidationError error : errors) {
                        errorList += "\n-   " + error.getErrorMessage();
                    }
                    System.out.println(errorList);
                    throw new Exception(errorList);
                } else {
                    System.out.println("Valid papiNet DeliveryMessageWood XML.");
                }
            }
            else {
                // Non-blank package-check text is passed on unchanged as the message shown in the
                // dialog.
                throw new Exception(isPackageExists);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            // The exception's localized message becomes the dialog's detail text, which
            // setDetailsVisible shows at once.
            ErrorMessageBox createErrorMessageBox = (ErrorMessageBox) MessageBox.createErrorMessageBox("Valideringsfeil", "Det oppstod feil ved validering av følgeseddel forsendelse", ex.getLocalizedMessage(), false);
            createErrorMessageBox.setDetailsVisible();
            createErrorMessageBox.showDialog();
        }
    }

    /**
     * Only the first job's order is turned into XML; the remaining jobs only receive the shared
     * file name. Returns null when there are no jobs or when the package check answers with
     * non-blank text.
     */
    @Override
    public ConvertedData convert(ConvertRecipe converterRecipeToUse, JobWrapper ... jobs) throws Exception {
        if (jobs == null || jobs.length == 0) {
            return null;
        }

        EdiOrder order = getEdiOrder(jobs[0]);
        String isPackageExists = TrelastPackageUtil.existsReservedPackageInStorageForOrder(order.getHodeid());
        if (isPackageExists.trim().equals("")) {

            // The file name is built from the recipe, the first job and the hodeid as name part.
            // For example, hodeid 4711 passes "4711".
            String fileName = FileNameUtil.getGenericFileName(converterRecipeToUse, jobs[0], order.getHodeid() + "");

            // All jobs converted together share the same file name
            for (JobWrapper job : jobs) {
                job.getJob().getConverter().setFileName(fileName);
            }

            // The recipe encoding, or UTF-8 when it is null, is only the label handed back with
            // the bytes; createXMLSource always writes UTF-8.
            String encoding = JobUtil.getEncoding(converterRecipeToUse);
            if (encoding == null) {
                encoding = "UTF-8";
            }

            byte[] xmlFileSource = createXMLSource(order);
            return new ConvertedData(xmlFileSource, encoding, fileName);
        }
        return null;
    }

    /**
     * Accepts three source kinds. An OrdreDAO yields a fresh EdiOrder on every call. An hodeObject
     * is wrapped once and the wrapper is stored back as the job source, so later calls take the
     * EdiOrder branch and reuse the same instance. Any other source, including null, throws.
     */
    private EdiOrder getEdiOrder(JobWrapper job) throws Exception {
        Object source = job.getSource();
        if (source instanceof OrdreDAO) {
            return new EdiOrder(((OrdreDAO) source).getHodeModel());
        }
        if (source instanceof EdiOrder) {
            return (EdiOrder) source;
        }
        if (source instanceof hodeObject) {
            EdiOrder order = new EdiOrder((hodeObject) source);
            job.setSource(order);
            return order;
        }
        throw new Exception("DeliveryMessageWood krever ordregrunnlag.");
    }

    /**
     * The root attributes mark the message as an original packing specification. Its children are
     * header, shipment and summary, in that order.
     */
    private Document createDocument(EdiOrder order) throws Exception {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        DocumentBuilder builder = factory.newDocumentBuilder();
        Document document = builder.newDocument();

        Element root = document.createElement("DeliveryMessageWood");
        root.setAttribute("DeliveryMessageType", "PackingSpecification");
        root.setAttribute("DeliveryMessageStatusType", "Original");
        document.appendChild(root);

        root.appendChild(create_DeliveryMessageWoodHeader(document, order));

        // One totals object is shared. create_DeliveryMessageShipment fills it and the summary
        // built next reads it, so these two appends must stay in this order.
        DeliveryMessageWoodTotals totals = new DeliveryMessageWoodTotals();
        root.appendChild(create_DeliveryMessageShipment(document, order, totals));
        root.appendChild(create_DeliveryMessageWoodSummary(document, totals));

        return document;
    }

    /**
     * Header children are appended in a fixed order: number, date, references, buyer, supplier,
     * optional carrier and pre-carrier, sender, receiver, ship-to, and finally the certification
     * texts.
     */
    private Element create_DeliveryMessageWoodHeader(Document document, EdiOrder order) {
        Element header = document.createElement("DeliveryMessageWoodHeader");
        appendTextElement(document, header, "DeliveryMessageNumber", getDeliveryMessageNumber(order, 30));
        // The message date is the moment the document is built, not a date taken from the order.
        appendDateElement(document, header, "DeliveryMessageDate", new java.util.Date());
        appendReference(document, header, "OriginalDeliveryNumber", Integer.toString(order.getOrdrenr()));
        // appendReference drops references with blank values, so LoadingOrderNumber disappears
        // when the order has no contract.
        appendReference(document, header, "LoadingOrderNumber", firstNonEmpty(order.getContract(), null));
        appendReference(document, header, "CustomerOrderNumber", firstNonEmpty(getCustomerOrderNumber(order), null));


        // A customer id of zero or below, or a failed lookup, gives null. The buyer then carries
        // no VAT identifier but still gets the order's address.
        kundeObject kunde = getCustomer(order.getKundeid());
        header.appendChild(create_BuyerParty(document, "BuyerParty", order, kunde));
        header.appendChild(create_SupplierParty(document, "SupplierParty"));

        // The carrier and the border-crossing party are both written as OtherParty and differ only
        // in their PartyType attribute. Each is skipped when its id is not positive or its lookup
        // returns null.
        if(order.getSpeditorid() > 0){
            leverandorObject leverandor = getLeverandor(order.getSpeditorid());
            if(leverandor != null)
                header.appendChild(create_CarrierParty(document, "OtherParty", leverandor));
        }
        if(order.getGrenseovergangid() > 0){
            grenseovergangObject gr_leverandor = getGrenseovergangLeverandor(order.getGrenseovergangid());
            if(gr_leverandor != null)
                header.appendChild(create_PreCarrierParty(document, "OtherParty", gr_leverandor));
        }

        header.appendChild(create_SenderParty(document, "SenderParty", "Seller"));
        header.appendChild(create_ReceiverParty(document, "ReceiverParty", order));
        header.appendChild(create_ShipToInformation(document, "ShipToInformation", order, kunde));
        create_Sertifisering_Info_Header(document, header, order);
        return header;
    }

    /**
     * Builds "DMW-<hodeid>-<timestamp>" and cuts it from the end to the given length. For example,
     * hodeid 123456 gives "DMW-123456-" plus 14 digits, 25 characters in all, so a limit of 30
     * leaves it whole.
     */
    private String getDeliveryMessageNumber(EdiOrder order, int length) {
        String delNo = "DMW-" + order.getHodeid() + "-" + getUniqueNumberFromDate();
        if (delNo.length() > length) {
            delNo = delNo.substring(0, length);
        }
        return delNo;

    }
    /**
     * Returns fourteen digits, from year down to second, in the JVM's default time zone, so the
     * value changes at most once per second.
     */
    public String getUniqueNumberFromDate() {
        SimpleDateFormat sdf =
                new SimpleDateFormat("yyyyMMddHHmmss");
        return sdf.format(new java.util.Date().getTime());
    }

    /**
     * Splits the date into separate Year, Month and Day elements under a Date wrapper. Each part
     * is zero-padded by its pattern; for example, month 3 is written as "03".
     */
    private void appendDateElement(Document document, Element parent, String elementName, java.util.Date date) {
        Element dateElement = document.createElement(elementName);
        Element dateWrapper = document.createElement("Date");
        SimpleDateFormat year = new SimpleDateFormat("yyyy");
        SimpleDateFormat month = new SimpleDateFormat("MM");
        SimpleDateFormat day = new SimpleDateFormat("dd");
        appendTextElement(document, dateWrapper, "Year", year.format(date));
        appendTextElement(document, dateWrapper, "Month", month.format(date));
        appendTextElement(document, dateWrapper, "Day", day.format(date));
        dateElement.appendChild(dateWrapper);
        parent.appendChild(dateElement);
    }

    /**
     * Writes a DeliveryMessageReference only for a non-blank value. Null is mapped to empty first,
     * so one blank check covers both cases.
     */
    private void appendReference(Document document, Element parent, String type, String value) {
        if(value == null){
            value = "";
        }
        if (!isEmpty(value)) {
            Element reference = appendTextElement(document, parent, "DeliveryMessageReference", value);
            reference.setAttribute("DeliveryMessageReferenceType", type);
        }
    }

    /**
     * Picks the first usable value among purchase order number, requisition number, positive
     * foreign reference and order number. The last step always yields text, so the result is never
     * blank; for example, no PO, no requisition and fremmedref 0 fall through to the order number.
     */
    private String getCustomerOrderNumber(EdiOrder order) {
        if (!isEmpty(order.getPonumber())) {
            return order.getPonumber();
        }
        if (!isEmpty(order.getRekvisisjonsnr())) {
            return order.getRekvisisjonsnr();
        }
        if (order.getFremmedref() > 0) {
            return Integer.toString(order.getFremmedref());
        }
        return Integer.toString(order.getOrdrenr());
    }

    /**
     * Identifiers are added only when present: the customer's reference on the order as
     * AssignedBySeller, and the VAT number from the customer record. The address always comes from
     * the order, not from the customer record.
     */
    private Element create_BuyerParty(Document document, String elementName, EdiOrder order, kundeObject customer) {
        Element party = document.createElement(elementName);
        if (!isEmpty(order.getKundensref())) {
            appendPartyIdentifier(document, party, "AssignedBySeller", order.getKundensref());
        }
        if (customer != null && !isEmpty(customer.getVat_nbr())) {
            appendPartyIdentifier(document, party, "VATIdentificationNumber", customer.getVat_nbr());
        }
        party.appendChild(createClientPartyAddress(document, order));
        return party;
    }

    /**
     * The order's country is passed both as the third address line and as the country name, with
     * land_kode as the ISO code.
     */
    private Element createClientPartyAddress(Document document,  EdiOrder order) {
        return createNameAddress(document,
                order.getNavn(),
                order.getAdresse1(),
                joinAddress(order.getPostnrid(), order.getPoststed()),
                order.getLand(), order.getLand_kode(), order.getLand());
    }

    /**
     * Supplier and sender share the company data from Workbench.getFirma(). They differ only in
     * whether a PartyType attribute is written.
     */
    private Element create_SupplierParty(Document document, String elementName) {
        return createCompanyParty(document, elementName, null);
    }

    private Element create_SenderParty(Document document, String elementName, String partyType) {
        return createCompanyParty(document, elementName, partyType);
    }

    /**
     * The company's organisation number is sent as its VAT identifier. adresse2 goes into
     * Address3, and no Country element is produced because both country arguments are null.
     */
    private Element createCompanyParty(Document document, String elementName, String partyType) {
        Element party = document.createElement(elementName);
        if (!isEmpty(partyType)) {
            party.setAttribute("PartyType", partyType);
        }

        appendPartyIdentifier(document, party, "VATIdentificationNumber", Workbench.getFirma().getOrgnr());
        party.appendChild(createNameAddress(document, Workbench.getFirma().getNavn(),
                Workbench.getFirma().getAdresse1(),
                joinAddress(Workbench.getFirma().getPostnrid(), Workbench.getFirma().getPoststed()),
                Workbench.getFirma().getAdresse2(), null, null));
        return party;
    }

    /**
     * Always typed ShipTo. The address is the delivery address, or the customer address when the
     * delivery address is blank.
     */
    private Element create_ReceiverParty(Document document, String elementName, EdiOrder order) {
        Element party = document.createElement(elementName);
        party.setAttribute("PartyType", "ShipTo");
        party.appendChild(createLevertNameAddress(document, order));
        return party;
    }

    /**
     * Falls back to the customer address only when both the delivery name and the delivery address
     * line are blank. A delivery address with only a name is used as it is, and its empty parts
     * are dropped by createNameAddress.
     */
    private Element createLevertNameAddress(Document document,  EdiOrder order) {
        if (isEmpty(order.getLevertnavn()) && isEmpty(order.getLevertadresse1())) {
            return createClientPartyAddress(document, order);
        }
        return createNameAddress(document, order.getLevertnavn(),
                order.getLevertadresse1(), joinAddress(order.getLevertpostnrid(), order.getLevertpoststed()),
                order.getLevertland(), order.getLevertland_kode(), order.getLevertland());
    }

    /**
     * The consignee inside ShipToInformation uses the customer address from the order, not the
     * delivery address that ReceiverParty uses. Terms of delivery are added only when the order
     * has a delivery method text.
     */
    private Element create_ShipToInformation(Document document, String elementName, EdiOrder order, kundeObject fakturakunde) {
        Element shipToInformation = document.createElement(elementName);
        Element characteristics = document.createElement("ShipToCharacteristics");
        Element shipToParty = document.createElement("ShipToParty");
        shipToParty.setAttribute("PartyType", "Consignee");
        shipToParty.appendChild(createClientPartyAddress(document, order));
        characteristics.appendChild(shipToParty);

        if (!isEmpty(order.getLeveringsmatetekst())) {
            Element termsOfDelivery = document.createElement("TermsOfDelivery");
            appendTextElement(document, termsOfDelivery, "AdditionalText", order.getLeveringsmatetekst());
            characteristics.appendChild(termsOfDelivery);
        }
        shipToInformation.appendChild(characteristics);
        return shipToInformation;
    }

    /**
     * The address is built from the supplier record in the same shape as the order address, with
     * the country name doubling as the third address line.
     */
    private Element create_CarrierParty(Document document, String elementName, leverandorObject leverandor) {
        Element party = document.createElement(elementName);
        party.setAttribute("PartyType", "Carrier");
        party.appendChild(createNameAddress(document, leverandor.getNavn(), leverandor.getAdresse1(),
                joinAddress(leverandor.getPostnrid(), leverandor.getPoststed()),
                leverandor.getLand(), leverandor.getLand_kode(), leverandor.getLand()));
        return party;
    }

    /**
     * landid is passed as the country code with no country name, so the Country element's text and
     * its ISOCountryCode attribute both hold that value.
     */
    private Element create_PreCarrierParty(Document document, String elementName, grenseovergangObject gr_leverandor) {
        Element party = document.createElement(elementName);
        party.setAttribute("PartyType", "PreCarrier");
        party.appendChild(createNameAddress(document, gr_leverandor.getNavn(), gr_leverandor.getAdresse1(),
                joinAddress(gr_leverandor.getPostnrid(), gr_leverandor.getPoststed()),
                gr_leverandor.getAdresse1(), gr_leverandor.getLandid(), null));

        return party;
    }

    /**
     * Every part is trimmed and omitted when blank, so a NameAddress can end up with no children.
     * The Country text prefers the name over the code, and the ISOCountryCode attribute is set
     * only when a code exists. For example, a blank name with code "NO" yields Country text "NO"
     * with ISOCountryCode "NO".
     */
    private Element createNameAddress(Document document, String name, String address1, String address2, String address3, String countryCode, String countryName) {
        Element nameAddress = document.createElement("NameAddress");
        appendTextElementNotEmpty(document, nameAddress, "Name1", firstNonEmpty(name, ""));
        appendTextElementNotEmpty(document, nameAddress, "Address1", firstNonEmpty(address1, ""));
        appendTextElementNotEmpty(document, nameAddress, "Address2", firstNonEmpty(address2, ""));
        appendTextElementNotEmpty(document, nameAddress, "Address3", firstNonEmpty(address3, ""));
        Element country = appendTextElementNotEmpty(document, nameAddress, "Country", firstNonEmpty(countryName, countryCode));
        if (country != null && !isEmpty(countryCode)) {
            country.setAttribute("ISOCountryCode", countryCode);
        }
        return nameAddress;
    }

    /**
     * Each certification string becomes its own AdditionalText element, appended after
     * ShipToInformation at the end of the header.
     */
    private void create_Sertifisering_Info_Header(Document document, Element parent, EdiOrder order) {
        List<String> sertList = SertifiseringUtil.getOrderHeaderSertifiseringInfo(order);
        if (!sertList.isEmpty()) {
            for (String sertInfo : sertList) {
                appendTextElement(document, parent, "AdditionalText", sertInfo);
            }
        }
    }

    /**
     * Lines are skipped when they are null or freight lines, have no article id, belong to a group
     * (gruppeid > 0), or have no reserved package in storage. Every kept line gets its own
     * LineTotals, which is merged into the shared totals whether its figures came from packages or
     * from the fallback.
     */
    private Element create_DeliveryMessageShipment(Document document, EdiOrder order, DeliveryMessageWoodTotals totals) {
        Element shipment = document.createElement("DeliveryMessageShipment");
        Element productGroup = document.createElement("DeliveryMessageProductGroup");
        shipment.appendChild(productGroup);

        for (EanLineObject line : order.getOrderLines()) {
            if (line == null || line.isFreightLine() || line.getVareid() == null || line.getGruppeid() > 0 ||
                    !TrelastPackageUtil.existsReservedPackageInStorageForOrderline(order.getHodeid(), line.getStrukturid())) {
                continue;
            }
            LineTotals lineTotals = new LineTotals();
            Element deliveryShipmentLineItem = create_DeliveryShipmentLineItem(document, order, line, lineTotals);
            if (deliveryShipmentLineItem != null) {
                productGroup.appendChild(deliveryShipmentLineItem);
            }
            totals.add(lineTotals);
        }
        // The summaries are appended after the loop so they see every line. As a result, the
        // product group and shipment summaries carry identical numbers.
        productGroup.appendChild(create_ProductGroupSummary(document, totals));
        shipment.appendChild(create_ShipmentSummary(document, totals));
        return shipment;
    }

    /**
     * The first found package supplies the moisture value for the Product block. With no package,
     * the line's own quantities feed the totals through addLineFallbackTotals and no
     * TransportPackageInformation is written; otherwise each package adds its own block and its
     * own totals.
     */
    private Element create_DeliveryShipmentLineItem(Document document, EdiOrder order, EanLineObject line, LineTotals lineTotals) {
        List<PackageData> packages = getPackagesForLine(order, line);
        Element shipmentLineItem = document.createElement("DeliveryShipmentLineItem");
        appendTextElement(document, shipmentLineItem, "DeliveryShipmentLineItemNumber", Integer.toString(line.getLinjenr()));
        appendReference(document, shipmentLineItem, "DeliveryNumber", Integer.toString(order.getOrdrenr()));
        appendReference(document, shipmentLineItem, "CustomerOrderNumber", firstNonEmpty(getCustomerOrderNumber(order), null));
        appendReference(document, shipmentLineItem, "LoadingOrderNumber", firstNonEmpty(order.getContract(), null));

        // The resolved article supplies dimensions, species, grade and treatment. It may be null,
        // in which case those parts are left out and the package volumes come out as zero.
        varerObject vareObject = getVareObject(order.getKundeid(), line.getVareid());
        shipmentLineItem.appendChild(create_Product(document, line, vareObject, packages.isEmpty() ? null : packages.get(0)));
        if (packages.isEmpty()) {
            addLineFallbackTotals(line, lineTotals);
        }
        else {
            for (PackageData packageData : packages) {
                shipmentLineItem.appendChild(create_TransportPackageInformation(document, vareObject, packageData, lineTotals));
            }
        }
        return shipmentLineItem;
    }

    /**
     * Blank ids give null. When the direct lookup finds nothing and the company uses customer
     * article numbers, the id is mapped through the customer's alternative number table and looked
     * up again.
     */
    private varerObject getVareObject(int kundeid, String vareid) {
        if (vareid == null) {
            return null;
        }
        if (vareid.trim().equals("")) {
            return null;
        }
        varerObject vareObject = vareUtil.getVare(vareid);
        if (vareObject == null && Workbench.getFirma().getKundevarenr()) {
            vareObject = vareUtil.getVare(AltMerchNumberUtil.getMerchNumberFraAltMerchNumber(kundeid, vareid));
        }
        return vareObject;
    }

    /**
     * Collects package numbers from the line itself first and then from the stock movement rows,
     * with the LinkedHashSet dropping duplicates while keeping that order. Numbers without an
     * active package for this article are left out, so the list may be shorter than the set or
     * empty.
     */
    private List<PackageData> getPackagesForLine(EdiOrder order, EanLineObject line) {
        List<PackageData> packages = new ArrayList<>();
        LinkedHashSet<String> packageNumbers = new LinkedHashSet<>();

        addPackageNumber(packageNumbers, line.getPakkenr());
        addPackageNumbersFromFifo(packageNumbers, order, line);

        for (String packageNumber : packageNumbers) {
            PackageData packageData = TrelastPackageUtil.getActivePackageByPakkenrVareid(packageNumber, line.getVareid());
            if (packageData != null) {
                packages.add(packageData);
            }
        }
        return packages;
    }

    /**
     * Reads distinct serial numbers stored as package units for this order and article, on lines
     * whose gruppeid equals this line's strukturid. A database error is printed and keeps whatever
     * numbers were already collected, and the data handle is closed in every case.
     */
    private void addPackageNumbersFromFifo(LinkedHashSet<String> packageNumbers, EdiOrder order, EanLineObject line) {
        if (line.getVareid() == null) {
            return;
        }
        if (line.getVareid().trim().equals("")) {
            return;
        }
        jData data = new jData();
        try {
            // Single quotes in the article id are doubled so the value stays inside its SQL string
            // literal; the numeric ids are appended directly.
            String query = new StringBuilder()
                    .append(" select distinct varefifo.serienrid as pakkenummer ")
                    .append(" from varefifo, linje ")
                    .append(" where varefifo.hodeid = ").append(order.getHodeid())
                    .append(" and varefifo.hodeid = linje.hodeid ")
                    .append(" and varefifo.linjeid = linje.linjeid ")
                    .append(" and linje.gruppeid = ").append(line.getStrukturid())
                    .append(" and varefifo.vareid = linje.vareid ")
                    .append(" and varefifo.vareid = '").append(line.getVareid().replace("'", "''").trim()).append("' ")
                    .append(" and varefifo.serienrid is not null ")
                    .append(" and trim(varefifo.serienrid) <> '' ")
                    .append(" and varefifo.PACKAGE_ENHETID = 'PAK'")
                    .toString();
            data.query(query);
            if (data.gotoFirst()) {
                do {
                    addPackageNumber(packageNumbers, data.getPropertyString("pakkenummer"));
                } while (data.gotoNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            data.close();
        }
    }

    /**
     * Trims before adding, so " P1 " and "P1" count as the same package. Blank numbers are
     * ignored.
     */
    private void addPackageNumber(LinkedHashSet<String> packageNumbers, String packageNumber) {
        if (!isEmpty(packageNumber)) {
            packageNumbers.add(packageNumber.trim());
        }
    }

    /**
     * The identifier is the article id as written on the order line, even when getVareObject
     * resolved it through an alternative number.
     */
    private Element create_Product(Document document, EanLineObject line, varerObject vareObject, PackageData packageData) {
        Element product = document.createElement("Product");
        String clientvareid = line.getVareid();
        Element productIdentifier = appendTextElement(document, product, "ProductIdentifier", clientvareid);
        productIdentifier.setAttribute("Agency", "Supplier");
        productIdentifier.setAttribute("ProductIdentifierType", "PartNumber");
        appendTextElement(document, product, "ProductDescription", line.getVarenavn());
        product.appendChild(create_WoodProducts(document, line, vareObject, packageData));
        return product;
    }

    /**
     * The characteristics children are appended in a fixed order: species, grade, actual and
     * nominal width, actual and nominal thickness, moisture, manufacturing process, then
     * certification texts. Parts without a value are omitted.
     */
    private Element create_WoodProducts(Document document, EanLineObject line, varerObject vareObject, PackageData packageData) {
        Element woodProducts = document.createElement("WoodProducts");
        Element boards = document.createElement("WoodTimbersDimensionalLumberBoards");
        Element softwoodLumber = document.createElement("SoftwoodLumber");
        Element characteristics = document.createElement("SoftwoodLumberCharacteristics");
        // Species and grade codes on the article are turned into names through the named global
        // configuration maps; a null article gives blank values, which appendWoodText skips.
        String species = vareObject == null ? "" : getNameForProperty(vareObject.getVol_treslag(),"trelast_treslag_map");
        String grade = vareObject == null ? "" : getNameForProperty(vareObject.getVol_kvalitet(),"trelast_kvalitets_map");
        appendWoodText(document, characteristics, "LumberSpecies", "SpeciesCode", species);
        appendWoodText(document, characteristics, "LumberGrade", "GradeName", grade);
        appendDimension(document, characteristics, "Width", "Actual", vareObject == null ? null : vareObject.getBredde());
        appendDimension(document, characteristics, "Width", "Nominal", getNominalWidth(vareObject));
        appendDimension(document, characteristics, "Thickness", "Actual", vareObject == null ? null : vareObject.getHoyde());
        appendDimension(document, characteristics, "Thickness", "Nominal", getNominalThickness(vareObject));

        // Moisture comes only from the first package. toDecimalText keeps digits and dots, so
        // "18,5 %" becomes "18.5".
        String moisture = packageData == null ? "" : toDecimalText(packageData.getFuktighet1());
        if (!isEmpty(moisture)) {
            Element moistureContent = document.createElement("MoistureContent");
            moistureContent.setAttribute("MoistureContentPercentage", moisture);
            characteristics.appendChild(moistureContent);
        }
        String manufacturing = vareObject == null ? "" : getNameForProperty(vareObject.getVol_behandling(),"trelast_behandling_map");
        if (!isEmpty(manufacturing)) {
            Element manufacturingProcess = document.createElement("ManufacturingProcess");
            appendTextElement(document, manufacturingProcess, "AdditionalText", manufacturing);
            characteristics.appendChild(manufacturingProcess);
        }

        create_Sertifisering_Info_Linje(document, characteristics, line);

        softwoodLumber.appendChild(characteristics);
        boards.appendChild(softwoodLumber);
        woodProducts.appendChild(boards);
        return woodProducts;
    }
    /**
     * Public pass-through to WoodMerchandiseGlobalConfigUtil.getName with the given map id.
     */
    public String getNameForProperty(String value, String configId){
        return WoodMerchandiseGlobalConfigUtil.getName(value, configId);
    }


    /**
     * Used when a line has no package. The count is the delivered quantity if positive, else the
     * ordered quantity if positive, else zero. Running length is set to that same count and
     * nominal volume to the actual volume, and no length entries are added. For example,
     * antalllevert 0, antall 12 and aktueltvolum 0.5 give count 12, running length 12 and 0.5 for
     * both volumes.
     */
    private void addLineFallbackTotals(EanLineObject line, LineTotals lineTotals) {
        BigDecimal delivered = zeroIfNull(firstPositive(line.getAntalllevert(), line.getAntall()));
        BigDecimal runningLength = delivered;
        BigDecimal actualVolume = zeroIfNull(line.getAktueltvolum());
        BigDecimal nominalVolume = actualVolume;
        lineTotals.itemCount = lineTotals.itemCount.add(delivered);
        lineTotals.runningLength = lineTotals.runningLength.add(runningLength);
        lineTotals.actualVolume = lineTotals.actualVolume.add(actualVolume);
        lineTotals.nominalVolume = lineTotals.nominalVolume.add(nominalVolume);
    }

    /**
     * Line certification strings go at the end of SoftwoodLumberCharacteristics, one
     * AdditionalText element each.
     */
    private void create_Sertifisering_Info_Linje(Document document, Element parent, EanLineObject line) {
        List<String> sertList = SertifiseringUtil.getOrderLinjeSertifiseringInfoXML(line);
        if (!sertList.isEmpty()) {
            for (String sertInfo : sertList) {
                appendTextElement(document, parent, "AdditionalText", sertInfo);
            }
        }
    }

    /**
     * Builds one LengthPackage block and adds its count, running metres, both volumes and its
     * length entries to the line totals. The volumes are derived from the article's millimetre
     * dimensions and the package's running metres.
     */
    private Element create_TransportPackageInformation(Document document, varerObject vareObject, PackageData packageData, LineTotals lineTotals) {
        Element packageInformation = document.createElement("TransportPackageInformation");
        packageInformation.setAttribute("PackageType", "LengthPackage");
        Element identifier = appendTextElement(document, packageInformation, "Identifier", TrelastUtil.getPackageNumberWithoutPrefix(packageData.getPakkeNr(), packageData.getPakkeprefix()));
        identifier.setAttribute("IdentifierCodeType", "Supplier");
        identifier.setAttribute("IdentifierType", "Primary");
        BigDecimal itemCount = toBigDecimal(packageData.getAntall());
        BigDecimal runningLengthM = zeroIfNull(packageData.getLopeMeter());
        BigDecimal actualVolumeM3 = getActualVolumM3(vareObject, runningLengthM);
        BigDecimal nominalVolumeM3 = getNominalVolumM3(vareObject, runningLengthM);

        // ItemCount gets no QuantityType attributes because both are passed as null.
        appendQuantityWithValue(document, packageInformation, "ItemCount", null, null , "Unit", itemCount);
        appendQuantity(document, packageInformation, "Quantity", "ActualVolume", "Delivered", "CubicMeter", actualVolumeM3);
        appendQuantity(document, packageInformation, "InformationalQuantity", "Volume", "Delivered", "CubicMeter", nominalVolumeM3);
        appendQuantity(document, packageInformation, "InformationalQuantity", "RunningLength", "Delivered", "Meter", runningLengthM);

        Element woodItem = document.createElement("WoodItem");
        // Each length entry is written under WoodItem and also recorded in the line totals, so the
        // summaries repeat the same length categories with summed counts.
        List<PackageDistanceData> lengthDistribution = getLengthDistribution(packageData, itemCount, runningLengthM);
        for (PackageDistanceData lengthData : lengthDistribution) {
            woodItem.appendChild(createLengthSpecification(document, lengthData));
            lineTotals.addLength(lengthData);
        }
        packageInformation.appendChild(woodItem);

        lineTotals.itemCount = lineTotals.itemCount.add(itemCount);
        lineTotals.runningLength = lineTotals.runningLength.add(runningLengthM);
        lineTotals.actualVolume = lineTotals.actualVolume.add(actualVolumeM3);
        lineTotals.nominalVolume = lineTotals.nominalVolume.add(nominalVolumeM3);
        return packageInformation;
    }

    private Element create_ProductGroupSummary(Document document, DeliveryMessageWoodTotals totals) {
        return create_Summary(document, "ProductGroupSummary", totals, false);
    }

    private Element create_ShipmentSummary(Document document, DeliveryMessageWoodTotals totals) {
        return create_Summary(document, "ShipmentSummary", totals, false);
    }

    private Element create_DeliveryMessageWoodSummary(Document document, DeliveryMessageWoodTotals totals) {
        return create_Summary(document, "DeliveryMessageWoodSummary", totals, true);
    }

    /**
     * All three summaries write the same four totals and then one LengthSpecification per length
     * key, in the ascending order of the TreeMap. Only the message summary adds
     * TotalNumberOfShipments, which is fixed at 1.
     */
    private Element create_Summary(Document document, String name, DeliveryMessageWoodTotals totals, boolean includeShipmentCount) {
        Element summary = document.createElement(name);
        if (includeShipmentCount) {
            appendTextElement(document, summary, "TotalNumberOfShipments", "1");
        }
        appendQuantity(document, summary, "TotalQuantity", "Count", "Delivered", "Unit", totals.itemCount);
        appendQuantity(document, summary, "TotalInformationalQuantity", "RunningLength", "Delivered", "Meter", totals.runningLength);
        appendQuantity(document, summary, "TotalInformationalQuantity", "ActualVolume", "Delivered", "CubicMeter", totals.actualVolume);
        appendQuantity(document, summary, "TotalInformationalQuantity", "Volume", "Delivered", "CubicMeter", totals.nominalVolume);

        for (Map.Entry<BigDecimal, BigDecimal> entry : totals.lengthTotals.entrySet()) {
            summary.appendChild(createLengthSpecification(document, entry.getKey(), entry.getValue()));
        }
        return summary;
    }

    /**
     * Turns the package's length type into the category value by multiplying by ten, the same
     * factor addLength uses for its keys, so line entries and summary entries match.
     */
    private Element createLengthSpecification(Document document, PackageDistanceData lengthData) {
        return createLengthSpecification(document, toCentimeter(lengthData.getLengdeType()), zeroIfNull(lengthData.getAntall()));
    }

    /**
     * The length is written rounded to at most three decimals with trailing zeros removed; for
     * example, 480.00 becomes "480".
     */
    private Element createLengthSpecification(Document document, BigDecimal lengthCentimeter, BigDecimal count) {
        Element lengthSpecification = document.createElement("LengthSpecification");
        Element lengthCategory = appendTextElement(document, lengthSpecification, "LengthCategory", format(lengthCentimeter));
        lengthCategory.setAttribute("UOM", "Centimeter");
        Element totalNumberOfUnits = document.createElement("TotalNumberOfUnits");
        appendValue(document, totalNumberOfUnits, "Unit", count);
        lengthSpecification.appendChild(totalNumberOfUnits);
        return lengthSpecification;
    }

    /**
     * Uses the package's stored length distribution when it has one. Otherwise, with a positive
     * count and running length, it makes a single entry whose length type is metres per piece,
     * rounded to two decimals, times ten. For example, 48 m over 10 pieces gives 4.80 × 10 =
     * 48.00, which toCentimeter turns into category 480. With a zero count or length the list
     * stays empty.
     */
    private List<PackageDistanceData> getLengthDistribution(PackageData packageData, BigDecimal itemCount, BigDecimal runningLengthM) {
        List<PackageDistanceData> lengthDistribution = new ArrayList<>();
        if (packageData.getLengdefordeling() != null) {
            lengthDistribution.addAll(packageData.getLengdefordeling());
        }
        if (lengthDistribution.isEmpty() && itemCount.compareTo(ZERO) > 0 && runningLengthM.compareTo(ZERO) > 0) {
            PackageDistanceData lengthData = new PackageDistanceData();
            lengthData.setAntall(itemCount);
            lengthData.setLengdeType(runningLengthM.divide(itemCount, 2, RoundingMode.HALF_UP).multiply(BigDecimal.TEN));
            lengthDistribution.add(lengthData);
        }
        return lengthDistribution;
    }

    /**
     * A blank value produces no identifier element at all.
     */
    private void appendPartyIdentifier(Document document, Element parent, String type, String value) {
        if (!isEmpty(value)) {
            Element partyIdentifier = appendTextElement(document, parent, "PartyIdentifier", value);
            partyIdentifier.setAttribute("PartyIdentifierType", type);
        }
    }

    /**
     * Wraps a non-blank value as wrapper and inner element, for example LumberSpecies with
     * SpeciesCode; a blank value adds nothing.
     */
    private void appendWoodText(Document document, Element parent, String wrapperName, String valueName, String value) {
        if (!isEmpty(value)) {
            Element wrapper = document.createElement(wrapperName);
            appendTextElement(document, wrapper, valueName, value);
            parent.appendChild(wrapper);
        }
    }

    /**
     * Only positive values are written, so a missing or zero dimension leaves that Width or
     * Thickness element out.
     */
    private void appendDimension(Document document, Element parent, String dimensionName, String actualNominal, BigDecimal value) {
        if (value != null && value.compareTo(ZERO) > 0) {
            Element dimension = document.createElement(dimensionName);
            dimension.setAttribute("ActualNominal", actualNominal);
            appendValue(document, dimension, "Millimeter", value);
            parent.appendChild(dimension);
        }
    }

    private Element appendQuantity(Document document, Element parent, String elementName, String quantityType, String quantityTypeContext, String uom, BigDecimal value) {
        return appendQuantityWithValue(document, parent, elementName, quantityType, quantityTypeContext, uom, value);
    }

    /**
     * Attributes are set only when given. The value is always written, as "0" when it is null.
     */
    private Element appendQuantityWithValue(Document document, Element parent, String elementName, String quantityType, String quantityTypeContext, String uom, BigDecimal value) {
        Element element = document.createElement(elementName);
        if (!isEmpty(quantityType)) {
            element.setAttribute("QuantityType", quantityType);
        }
        if (!isEmpty(quantityTypeContext)) {
            element.setAttribute("QuantityTypeContext", quantityTypeContext);
        }
        appendValue(document, element, uom, value);
        parent.appendChild(element);
        return element;
    }

    /**
     * format writes null as "0", so every Value element has text.
     */
    private void appendValue(Document document, Element parent, String uom, BigDecimal value) {
        Element valueElement = appendTextElement(document, parent, "Value", format(value));
        if (!isEmpty(uom)) {
            valueElement.setAttribute("UOM", uom);
        }
    }

    /**
     * Always creates the element; null becomes empty text rather than leaving the element out.
     */
    private Element appendTextElement(Document document, Element parent, String elementName, String value) {
        Element element = document.createElement(elementName);
        element.setTextContent(value == null ? "" : value);
        parent.appendChild(element);
        return element;
    }
    /**
     * Returns null and adds nothing for a blank value, so callers can test whether the element
     * exists before setting attributes on it.
     */
    private Element appendTextElementNotEmpty(Document document, Element parent, String elementName, String value) {
        if(isEmpty(value)){
            return null;
        }
        Element element = document.createElement(elementName);
        element.setTextContent(value == null ? "" : value);
        parent.appendChild(element);
        return element;
    }

    /**
     * Serialises with an XML declaration naming the given encoding and with indented output; the
     * indent-amount property sets four spaces per level.
     */
    private byte[] toBytes(Document document, String encoding) throws Exception {
        TransformerFactory transformerFactory = TransformerFactory.newInstance();
        Transformer transformer = transformerFactory.newTransformer();
        transformer.setOutputProperty(OutputKeys.ENCODING, encoding);
        transformer.setOutputProperty(OutputKeys.INDENT, "yes");
        transformer.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "4");
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        transformer.transform(new DOMSource(document), new StreamResult(out));
        return out.toByteArray();
    }

    /**
     * A non-positive id and a failed lookup both give null, without logging.
     */
    private kundeObject getCustomer(int customerId) {
        if (customerId <= 0) {
            return null;
        }
        try {
            return new DBService<>(kundeObject.class).getObjectbyId(customerId);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Same contract as getCustomer, except that failures are printed.
     */
    private leverandorObject getLeverandor(int leverandorId) {
        if (leverandorId <= 0) {
            return null;
        }
        try {
            return new DBService<>(leverandorObject.class).getObjectbyId(leverandorId);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
    /**
     * Fetches the border-crossing record by id, with the same null rules as getLeverandor.
     */
    private grenseovergangObject getGrenseovergangLeverandor(int gr_leverandorId) {
        if (gr_leverandorId <= 0) {
            return null;
        }
        try {
            return new DBService<>(grenseovergangObject.class).getObjectbyId(gr_leverandorId);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Rounds half up to three decimals, strips trailing zeros and prints without an exponent. For
     * example, 0.9504 gives "0.95" and null gives "0".
     */
    private String format(BigDecimal value) {
        BigDecimal safeValue = zeroIfNull(value);
        return safeValue.setScale(3, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
    }

    /**
     * Multiplies by ten, treating null as zero.
     */
    private BigDecimal toCentimeter(BigDecimal lengthType) {
        return zeroIfNull(lengthType).multiply(BigDecimal.TEN);
    }

    private BigDecimal toBigDecimal(Integer value) {
        return value == null ? ZERO : new BigDecimal(value);
    }

    private BigDecimal zeroIfNull(BigDecimal value) {
        return value == null ? ZERO : value;
    }

    /**
     * Returns the first argument that is above zero, or null when neither is; the caller wraps the
     * result in zeroIfNull.
     */
    private BigDecimal firstPositive(BigDecimal first, BigDecimal second) {
        if (first != null && first.compareTo(ZERO) > 0) {
            return first;
        }
        if (second != null && second.compareTo(ZERO) > 0) {
            return second;
        }
        return null;
    }

    /**
     * The nominal width is the actual width plus the stored nominal addition, each null taken as
     * zero; for example, 198 + 2 gives 200. A sum of zero or less gives null, so appendDimension
     * leaves it out.
     */
    private BigDecimal getNominalWidth(varerObject vare) {
        if (vare == null) {
            return null;
        }
        BigDecimal nominalAddition = zeroIfNull(vare.getNominellbredde());
        BigDecimal actual = zeroIfNull(vare.getBredde());
        BigDecimal nominal = actual.add(nominalAddition);
        return nominal.compareTo(ZERO) > 0 ? nominal : null;
    }

    /**
     * Same rule as getNominalWidth, applied to height and its nominal addition.
     */
    private BigDecimal getNominalThickness(varerObject vare) {
        if (vare == null) {
            return null;
        }
        BigDecimal nominalAddition = zeroIfNull(vare.getNominellhoyde());
        BigDecimal actual = zeroIfNull(vare.getHoyde());
        BigDecimal nominal = actual.add(nominalAddition);
        return nominal.compareTo(ZERO) > 0 ? nominal : null;
    }

    /**
     * Height in mm times width in mm divided by 1,000,000 gives the cross-section in square
     * metres, and times running metres gives cubic metres. For example, 48 × 198 mm over 100 m
     * gives 0.9504. A null article, dimension or length ends in the catch and yields zero.
     */
    private BigDecimal getActualVolumM3(varerObject vare, BigDecimal lopemeter) {
        try {
            return vare.getHoyde().multiply((vare.getBredde().divide(new BigDecimal("1000000"))).multiply(lopemeter));
        } catch (Exception e) {
            return BigDecimal.ZERO;
        }
    }

    /**
     * Adds the nominal addition to both sides before multiplying; for example, (48+2) × (200) /
     * 1,000,000 × 100 m gives 1.0, with 198+2 as the width. A null article, or a null in any of
     * the four fields, leads to zero.
     */
    private BigDecimal getNominalVolumM3(varerObject vare, BigDecimal lopemeter) {
        try {
            return (vare.getNominellhoyde().add(vare.getHoyde())).multiply(vare.getNominellbredde().add(vare.getBredde())).divide(new BigDecimal("1000000")).multiply(lopemeter);
        } catch (Exception e) {
            return BigDecimal.ZERO;
        }
    }

    private String firstNonEmpty(String first, String second) {
        return firstNonEmpty(first, second, null);
    }

    /**
     * Returns the first non-blank argument trimmed, or an empty string when all are blank, so the
     * result is never null.
     */
    private String firstNonEmpty(String first, String second, String third) {
        if (!isEmpty(first)) {
            return first.trim();
        }
        if (!isEmpty(second)) {
            return second.trim();
        }
        if (!isEmpty(third)) {
            return third.trim();
        }
        return "";
    }

    /**
     * Whitespace-only strings count as empty.
     */
    private boolean isEmpty(String value) {
        return value == null || value.trim().length() == 0;
    }

    /**
     * Joins postcode and place with one space and drops whichever part is blank; for example, "
     * 1234 " and "Town" give "1234 Town".
     */
    private String joinAddress(String postNumber, String postPlace) {
        String first = postNumber == null ? "" : postNumber.trim();
        String second = postPlace == null ? "" : postPlace.trim();
        if (first.length() == 0) {
            return second;
        }
        if (second.length() == 0) {
            return first;
        }
        return first + " " + second;
    }

    /**
     * Commas are turned into dots first, then every character other than a digit or a dot is
     * removed. Blank input gives empty text.
     */
    private String toDecimalText(String value) {
        if (isEmpty(value)) {
            return "";
        }
        String trimmed = value.trim().replace(',', '.');
        StringBuilder result = new StringBuilder();
        for (int i = 0; i < trimmed.length(); i++) {
            char c = trimmed.charAt(i);
            if ((c >= '0' && c <= '9') || c == '.') {
                result.append(c);
            }
        }
        return result.toString();
    }

    /**
     * Running sums for one line or for the whole shipment. lengthTotals maps a length category to
     * a piece count. As a TreeMap with BigDecimal keys it compares by numeric value, so 480 and
     * 480.00 share one entry and iteration is ascending.
     */
    private static class DeliveryMessageWoodTotals {
        protected BigDecimal itemCount = BigDecimal.ZERO;
        protected BigDecimal runningLength = BigDecimal.ZERO;
        protected BigDecimal actualVolume = BigDecimal.ZERO;
        protected BigDecimal nominalVolume = BigDecimal.ZERO;
        protected Map<BigDecimal, BigDecimal> lengthTotals = new TreeMap<>();

        /**
         * Merges another totals object into this one, summing the four quantities and adding
         * counts per length key.
         */
        protected void add(DeliveryMessageWoodTotals totals) {
            itemCount = itemCount.add(totals.itemCount);
            runningLength = runningLength.add(totals.runningLength);
            actualVolume = actualVolume.add(totals.actualVolume);
            nominalVolume = nominalVolume.add(totals.nominalVolume);
            for (Map.Entry<BigDecimal, BigDecimal> entry : totals.lengthTotals.entrySet()) {
                BigDecimal existing = lengthTotals.get(entry.getKey());
                if (existing == null) {
                    existing = BigDecimal.ZERO;
                }
                lengthTotals.put(entry.getKey(), existing.add(entry.getValue()));
            }
        }

        /**
         * The key is the length type times ten, matching createLengthSpecification. A null length
         * type goes under key zero, and a null count adds zero.
         */
        protected void addLength(PackageDistanceData lengthData) {
            BigDecimal lengthCentimeter = BigDecimal.ZERO;
            if (lengthData.getLengdeType() != null) {
                lengthCentimeter = lengthData.getLengdeType().multiply(BigDecimal.TEN);
            }
            BigDecimal count = lengthData.getAntall() == null ? BigDecimal.ZERO : lengthData.getAntall();
            BigDecimal existing = lengthTotals.get(lengthCentimeter);
            if (existing == null) {
                existing = BigDecimal.ZERO;
            }
            lengthTotals.put(lengthCentimeter, existing.add(count));
        }
    }

    /**
     * Per-line accumulator: one line's figures are gathered here before being merged into the
     * shipment totals.
     */
    private static class LineTotals extends DeliveryMessageWoodTotals {
        private LineTotals() {
        }
    }
}
