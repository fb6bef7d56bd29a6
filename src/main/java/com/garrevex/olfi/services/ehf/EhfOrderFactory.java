/*
 * Converts a purchase or order header and its lines into an EHF order, either as an OrderDTO or as
 * a UBL Order object, and parses UBL order XML bytes back into an Order. The single-argument
 * converters read everything from a GarrevexEHF bundle: header totals and references, the issuing
 * company, supplier or customer records looked up by id, and a PDF of the matching report,
 * attached when rendering succeeds. The two-argument convert uses the bundle only for currency,
 * attachment and lines, and lets UblOrderUtils build the Order. It then sets header fields,
 * totals, parties, delivery and delivery terms from a separate header through the private builder
 * methods. All methods are static, and the own company comes from Workbench.getFirma().
 */
package com.garrevex.olfi.services.ehf;

import com.garrevex.core.Workbench;
import com.garrevex.core.util.StringUtils;
import com.garrevex.core.util.xml.XMLUtils;
import com.garrevex.dataObjects.bankkontoObject;
import com.garrevex.dataObjects.enhetObject;
import com.garrevex.dataObjects.firmaObject;
import com.garrevex.dataObjects.hodeObject;
import com.garrevex.dataObjects.kundeObject;
import com.garrevex.dataObjects.leverandorObject;
import com.garrevex.dataObjects.selgerObject;
import com.garrevex.db.EntityService;
import com.garrevex.enhet.EnhetUtil;
import com.garrevex.olfi.modules.kunder.util.KundeUtils;
import com.garrevex.olfi.modules.leverandor.leverandorUtil;
import com.garrevex.olfi.modules.report.BlankettDispatcher;
import com.garrevex.olfi.modules.report.printer.printService;
import com.garrevex.olfi.modules.report.printer.reportQue;
import com.garrevex.olfi.modules.report.reportUtil;
import com.garrevex.olfi.modules.varer.utils.vareUtil;

import meltara.no.dto.AddressDTO;
import meltara.no.dto.BankAccountDTO;
import meltara.no.dto.CurrencyDTO;
import meltara.no.dto.CustomerDTO;
import meltara.no.dto.FileDTO;
import meltara.no.dto.InvoiceLineItemDTO;
import meltara.no.dto.OrderDTO;
import meltara.no.dto.SupplierDTO;
import meltara.no.order.AccountingCostCommonBasic;
import meltara.no.order.AddressType;
import meltara.no.order.CityNameCommonBasic;
import meltara.no.order.CompanyIDCommonBasic;
import meltara.no.order.ContactType;
import meltara.no.order.CountryType;
import meltara.no.order.CustomerPartyType;
import meltara.no.order.CustomerReferenceCommonBasic;
import meltara.no.order.DeliveryTermsCommonAggregate;
import meltara.no.order.DeliveryType;
import meltara.no.order.DocumentCurrencyCodeCommonBasic;
import meltara.no.order.DocumentReferenceType;
import meltara.no.order.ElectronicMailCommonBasic;
import meltara.no.order.EndDateCommonBasic;
import meltara.no.order.EndpointIDCommonBasic;
import meltara.no.order.IDCommonBasic;
import meltara.no.order.IdentificationCodeCommonBasic;
import meltara.no.order.IssueDateCommonBasic;
import meltara.no.order.IssueTimeCommonBasic;
import meltara.no.order.LineExtensionAmountCommonBasic;
import meltara.no.order.LocationType;
import meltara.no.order.MonetaryTotalType;
import meltara.no.order.NameCommonBasic;
import meltara.no.order.NoteCommonBasic;
import meltara.no.order.Order;
import meltara.no.order.OrderTypeCodeCommonBasic;
import meltara.no.order.PartyIdentificationCommonAggregate;
import meltara.no.order.PartyLegalEntityCommonAggregate;
import meltara.no.order.PartyNameCommonAggregate;
import meltara.no.order.PartyType;
import meltara.no.order.PayableAmountCommonBasic;
import meltara.no.order.PeriodType;
import meltara.no.order.PostalZoneCommonBasic;
import meltara.no.order.RegistrationNameCommonBasic;
import meltara.no.order.SpecialTermsCommonBasic;
import meltara.no.order.StartDateCommonBasic;
import meltara.no.order.StreetNameCommonBasic;
import meltara.no.order.SupplierPartyType;
import meltara.no.order.TaxAmountCommonBasic;
import meltara.no.order.TaxExclusiveAmountCommonBasic;
import meltara.no.order.TaxInclusiveAmountCommonBasic;
import meltara.no.order.TaxTotalType;
import meltara.no.order.TelephoneCommonBasic;
import meltara.no.util.UblOrderUtils;

import java.io.ByteArrayInputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.Unmarshaller;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamReader;

/**
 * Holds only static methods and no fields, so calls can be made in any order and each one returns
 * newly built objects.
 */
public class EhfOrderFactory {

    /**
     * Unmarshals UBL order XML from a byte array through a StAX reader with JAXB. Any failure is
     * printed and turns into a null return, so callers must check for null. Failures include a
     * null array, malformed XML, or a root element that cannot be cast to Order.
     */
    public static Order getOrderFromFile(byte[] source) {
        Order order = null;
        try {
            ByteArrayInputStream input = new ByteArrayInputStream(source);
            // The JAXB context is created on every call and binds only the Order class, so the
            // document root must map to it.
            JAXBContext jaxbContext = JAXBContext.newInstance(Order.class);
            Unmarshaller jaxbUnmarshaller = jaxbContext.createUnmarshaller();
            XMLInputFactory xif = XMLInputFactory.newFactory();
            // DTD support and external entities are switched off on the factory before the reader
            // is created, because the reader takes the factory's settings when it is made. As a
            // result the parse does not process DTDs or resolve external entities.
            xif.setProperty(XMLInputFactory.SUPPORT_DTD, false);
            xif.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, false);
            XMLStreamReader xsr = xif.createXMLStreamReader(input);
            // The settings above apply only because unmarshalling goes through this configured
            // reader rather than the raw stream.
            order = (Order) jaxbUnmarshaller.unmarshal(xsr);

        } catch (Exception ex) {
            // The exception is only printed, so order keeps its initial null.
            ex.printStackTrace();
        }
        return order;
    }

    /**
     * Builds an OrderDTO for passing a customer order onward, with the own company as supplier and
     * the order's customer or delivery recipient as buyer. A report rendering error is printed and
     * only drops the attachment. A null header amount throws out of the method.
     */
    public static OrderDTO convertOrderForwarding(GarrevexEHF z) {
        OrderDTO order = new OrderDTO();

        // The order number is the header's ordrenr, replaced by the purchase-order number when
        // that is non-empty. For example, ordrenr 5003 with ponumber "PO-77" gives "PO-77", and
        // with an empty ponumber gives "5003".
        String ordrenr = z.getHode().getOrdrenr() + "";
        if (z.getHode().getPonumber() != null && !z.getHode().getPonumber().isEmpty()) {
            ordrenr = z.getHode().getPonumber() + "";
        }

        order.setOrderNo(ordrenr);
        order.setSupplierDTO(getSupplierInfoFromFirma(z));
        order.setCustomerDTO(getCustomerInfoForwarding(z));
        // The customer's reference from the header becomes the order document reference id.
        order.setOrderDocumentReferenceId(z.getHode().getKundensref());

        // Joins five header values with semicolons. For example, hodeid 17, ordrenr 5003, selgerid
        // "AB", leveringsbetid "1" and leveringsmateid "2" give "17;5003;AB;1;2", and a null part
        // appears as "null". The same string goes into the note, the response number and the
        // originator reference, so all three carry identical text.
        String noteXtraInfo = z.getHode().getHodeid() + ";" + z.getHode().getOrdrenr() + ";" + z.getHode().getSelgerid() + ";" + z.getHode().getLeveringsbetid() + ";" + z.getHode().getLeveringsmateid();
        System.out.println("noteXtraInfo : " + noteXtraInfo);
        order.setNote(noteXtraInfo);
        order.setOrderResponseNo(noteXtraInfo);
        order.setOriginatorDocumentReferenceId(noteXtraInfo);

        order.setOrderIssueDate(new Date());
        order.setCurrencyDTO(getCurrencyInfo(z));

        // The validity end date is the requested delivery date from the header, not a fixed 30-day
        // period as in the purchase converters.
        order.setValidityEndDate(z.getHode().getLevdatoonsket());
        System.out.println("z.getHode().getLevdatoonsket() : " + order.getValidityEndDate());

        // auto generert pdf vedlegg
        reportQue b = new reportQue();
        BlankettDispatcher bl = new BlankettDispatcher();
        int blankettkode = 0;

        // The return value is ignored; the report name is read afterwards from bl through
        // getBlankett, so these two calls must stay in this order.
        bl.getBlankettId(reportUtil.ordrebekreftelse, null);

        String report = bl.getBlankett();
        // Filter that limits the report to this header's row; for example, hodeid 17 gives " where
        // hode.hodeid=17".
        String where2 = " where hode.hodeid=" + z.getHode().getHodeid();

        System.out.println("blankett  : " + report + " where  : " + where2);

        try {
            // Any exception from queuing or rendering is caught below, so the order is still
            // returned, just without files.
            b.addReport(report, where2, 3);

            byte[] JasperToPdf = printService.JasperToPdf(b.getReport());
            // A null PDF leaves files unset rather than setting an empty list.
            if (JasperToPdf != null) {

                FileDTO fileDTO = new FileDTO();
                // The mime type here is plain "pdf", while the purchase attachments in convert_OLD
                // and the two-argument convert use "application/pdf".
                fileDTO.setMimeType("pdf");
                fileDTO.setFileName(b.getReport().getName());
                fileDTO.setFileContent(JasperToPdf);

                List<FileDTO> fList = new ArrayList<FileDTO>();
                fList.add(fileDTO);

                System.out.println("Added innkjøp rapport som vedlegg");
                order.setFiles(fList);

            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        List<InvoiceLineItemDTO> orderLineItems = new ArrayList<>();
        // Lines come from the shared EhfOrderUtils converter and are appended to the list the DTO
        // already holds.
        orderLineItems = EhfOrderUtils.convertZLinesToLineItems(z);
        order.getOrderLineItems().addAll(orderLineItems);

        // Tax is the invoice amount minus the amount excluding tax, for example 1250.00 − 1000.00
        // = 250.00. It is passed as a double without rounding, and a null in either header amount
        // throws here.
        order.setTaxAmount(z.getHode().getFakturabelop().subtract(z.getHode().getBelopeks()).doubleValue());
        order.setTotalAmount(z.getHode().getFakturabelop().doubleValue());
        order.setTotalExcTax(z.getHode().getBelopeks().doubleValue());

        System.out.println("ANT Linjer i ordreDTO . " + order.getOrderLineItems().size());

        return order;
    }

    /**
     * Søker å lage en OrderDTO som senere legges til muligheten fbleir sendt, eller integrereast i driftssoftware.
     *
     * @param z
     * @return
     */
    public static OrderDTO convert(GarrevexEHF z) {
        
    	
    	// Purchase variant: the supplier comes from the supplier record of the header's kundeid
    	// and the buyer is the issuing company in z. Unlike the forwarding converter, it builds
    	// the line items itself in the loop below.
    	OrderDTO order = new OrderDTO();

        // The purchase number serves as the order number here.
        order.setOrderNo(z.getHode().getInnkjopsnr() + "");

        order.setSupplierDTO(getSupplierInfo(z));
        order.setCustomerDTO(getCustomerInfo(z));
        
        order.setOrderIssueDate(new Date());

        //TODO Changekode må hentes fra et sted


        order.setCurrencyDTO(getCurrencyInfo(z));

        //Printing rapport som vedlegg if any
        reportQue b = new reportQue();
        BlankettDispatcher bl = new BlankettDispatcher();
        int blankettkode = 0;
        // Uses the purchase report blankett; the remaining attachment steps match the forwarding
        // converter.
        bl.getBlankettId(reportUtil.innkjop, null);
        String report = bl.getBlankett();
        String where2 = " where hode.hodeid=" + z.getHode().getHodeid();

        System.out.println("blankett  : " + report + " where  : " + where2);

        try {
            b.addReport(report, where2, 3);
            byte[] JasperToPdf = printService.JasperToPdf(b.getReport());
            if (JasperToPdf != null) {

                FileDTO fileDTO = new FileDTO();
                fileDTO.setMimeType("pdf");
                fileDTO.setFileName(b.getReport().getName());
                fileDTO.setFileContent(JasperToPdf);

                List<FileDTO> fList = new ArrayList<>();
                fList.add(fileDTO);
                System.out.println("Added innkjøp rapport som vedlegg");
                order.setFiles(fList);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Each header line becomes exactly one line item with no filtering, so the item count
        // equals the size of z.getLinje().
        for (com.garrevex.dataObjects.linjeObject l : z.getLinje()) {

            InvoiceLineItemDTO li = new InvoiceLineItemDTO();

            // Evaluation runs left to right, so when linjenr is numeric the 1 is added before the
            // string concatenation. Line number 0 becomes id "1" and 4 becomes "5".
            li.setId(l.getLinjenr() + 1 + "");
            //sjekk om vi har varenr eller bare vareLONGnavn

            if ((l.getVareid() == null || l.getVareid().isEmpty()) && l.getVarenavn() != null) {
                //kommentarlinje
                li.setNote(l.getVarenavn());
                // A line with no vareid but a name is treated as a comment line. Only the name is
                // kept, as a note, with zero amount and zero tax percent. A line with neither
                // vareid nor name takes the item branch.
                li.setTotalExcTax(BigDecimal.ZERO.doubleValue());

                li.setTaxPercent(BigDecimal.ZERO.doubleValue());

            } else {

                // The GTIN is resolved from the item id together with the line's unit.
                li.setStandardIdentification(vareUtil.getGTIN(l.getVareid(),l.getEnhet()));
                if (l.getLeverandorvareid() != null) {
                    li.setSellersIdentification(l.getLeverandorvareid());
                }

                // The buyer's identification is the own item id and the seller's is the supplier's
                // item id.
                li.setBuyersIdentification(l.getVareid());
                li.setSellersIdentification(l.getLeverandorvareid());


                li.setProductName(l.getVarenavn());
                // Quantity, amount, tax percent and unit price are converted with doubleValue(),
                // so a null in any of them throws and stops the whole conversion.
                li.setQuantity(l.getAntall().doubleValue());

                li.setTotalExcTax(l.getBelop().doubleValue());

                li.setTaxPercent(l.getMvaprosent().doubleValue());
                li.setUnitPrice(l.getEnhetspris().doubleValue());

                // The unit record is looked up by the line's unit, and its EHF code becomes the
                // unit code; a null lookup result throws on the next line.
                enhetObject enhet = EnhetUtil.getEnhet(l.getEnhet());
                li.setUnitCode( enhet.getEhf_code() );

            }

            order.getOrderLineItems().add(li);
            System.out.println("Adder til linje på EHF ordre 3.0 : vareid : " + l.getVareid());

        }

        // The order stays valid for 30 days from now, computed with addDays.
        order.setValidityEndDate(addDays(new Date(), 30)); //TODO : Hvor lenge varer ordren mon??? //Har vi en metode vi kan hente dette fra???????
        // Header totals are used rather than a sum of the built lines, so they match the lines
        // only as far as the header does. Tax is the difference of the two amounts.
        order.setTaxAmount(z.getHode().getFakturabelop().subtract(z.getHode().getBelopeks()).doubleValue()); //todo Beregne denne korrekt
        order.setTotalAmount(z.getHode().getFakturabelop().doubleValue()); //Total ink mva?
        order.setTotalExcTax(z.getHode().getBelopeks().doubleValue());     //Total ekskl mva?

        System.out.println("ANT Linjer i ordreDTO . " + order.getOrderLineItems().size());

        return order;
    }

    /**
     * Purchase converter that, unlike convert, fills the reference fields from the header, uses
     * the shared line converter and rounds the totals to two decimals.
     */
    public static OrderDTO convert_OLD(GarrevexEHF z) {
        OrderDTO order = new OrderDTO();

        // ordrenr serves both as document reference and as response number. hodeid becomes the
        // originator reference and also appears in the note, so hodeid 17 gives "hodeid:17".
        order.setOrderDocumentReferenceId(z.getHode().getOrdrenr() + "");
        order.setOrderNo(z.getHode().getInnkjopsnr() + "");
        order.setOriginatorDocumentReferenceId(z.getHode().getHodeid() + "");
        order.setOrderResponseNo(z.getHode().getOrdrenr() + "");

        order.setSupplierDTO(getSupplierInfo(z));
        order.setCustomerDTO(getCustomerInfo(z));

        order.setOrderIssueDate(new Date());

        order.setCurrencyDTO(getCurrencyInfo(z));

        order.setNote("hodeid:" + z.getHode().getHodeid());

        // auto generert pdf vedlegg
        reportQue b = new reportQue();
        BlankettDispatcher bl = new BlankettDispatcher();
        int blankettkode = 0;

        bl.getBlankettId(reportUtil.innkjop, null);

        String report = bl.getBlankett();
        String where2 = " where hode.hodeid=" + z.getHode().getHodeid();

        System.out.println("blankett  : " + report + " where  : " + where2);

        try {
            b.addReport(report, where2, 3);

            byte[] JasperToPdf = printService.JasperToPdf(b.getReport());
            if (JasperToPdf != null) {

                FileDTO fileDTO = new FileDTO();
                // The attachment metadata here is "application/pdf" with doc type "Purchase" and a
                // null document type code.
                fileDTO.setMimeType("application/pdf");
                fileDTO.setDocumentTypeCode(null);
                fileDTO.setDocType("Purchase");

                fileDTO.setFileName(b.getReport().getName());
                fileDTO.setFileContent(JasperToPdf);

                List<FileDTO> fList = new ArrayList<FileDTO>();
                fList.add(fileDTO);

                System.out.println("Added innkjøp rapport som vedlegg");
                order.setFiles(fList);

            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        List<InvoiceLineItemDTO> convertZLinesToLineItems = EhfOrderUtils.convertZLinesToLineItems(z);

        order.getOrderLineItems().addAll(convertZLinesToLineItems);

        // order is valid for 30 days from now
        order.setValidityEndDate(addDays(new Date(), 30));

        // calculate Tax amount
        BigDecimal taxAmount = z.getHode().getFakturabelop().subtract(z.getHode().getBelopeks());

        // Each amount is rounded to two decimals half up before the double conversion, so 12.345
        // becomes 12.35 and 12.344 becomes 12.34. Tax is rounded from the unrounded difference.
        order.setTaxAmount(taxAmount.setScale(2, RoundingMode.HALF_UP).doubleValue());
        order.setTotalAmount(z.getHode().getFakturabelop().setScale(2, RoundingMode.HALF_UP).doubleValue());
        order.setTotalExcTax(z.getHode().getBelopeks().setScale(2, RoundingMode.HALF_UP).doubleValue());

        System.out.println("ANT Linjer i ordreDTO . " + order.getOrderLineItems().size());

        return order;
    }

    /**
     * Adds a whole number of days through Calendar, which carries over month and year ends; a
     * negative count moves back. It uses the default time zone and leaves the input Date
     * unchanged.
     */
    public static Date addDays(Date d, int days) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(d);
        cal.add(Calendar.DATE, days);
        return cal.getTime();
    }

    /**
     * Buyer for the purchase converters: the issuing company in z, with its EDI location as both
     * id and GLN. Its organisation number, passed through StringUtils.extractNumbers, becomes both
     * the organisation number and the endpoint, and the header's selgernavn becomes the contact.
     */
    private static CustomerDTO getCustomerInfo(GarrevexEHF z) {
        CustomerDTO custDTO = new CustomerDTO();

        custDTO.setId(z.getUtsteder().getEdilokasjon());
        custDTO.setGln(z.getUtsteder().getEdilokasjon());

        custDTO.setName(z.getUtsteder().getNavn());
        String organizationNo = StringUtils.extractNumbers(z.getUtsteder().getOrgnr());
        custDTO.setOrganizationNo(organizationNo);

        custDTO.setContactId(z.getHode().getSelgernavn());

        custDTO.setTelePhone(z.getUtsteder().getTelefon());
        custDTO.setTeleFax(z.getUtsteder().getTelefax());
        custDTO.setEmail(z.getUtsteder().getEmail());
        custDTO.setAddressDTO(getCustomerAddressInfo(z));

        if (z.getUtsteder().getEdilokasjon() == null || z.getUtsteder().getEdilokasjon().length() == 0) {
        } else {
            custDTO.setGln(z.getUtsteder().getEdilokasjon());
        }

        custDTO.setEndpointId(organizationNo);
        // eaID is fixed to 0192 whether or not an organisation number was found.
        custDTO.setEaID("0192");

        return custDTO;
    }

    /**
     * Builds a UBL order for a purchase header. Lines come from garrevexEHF, while number, dates,
     * totals, parties and delivery come from innkjopHode, so both must describe the same purchase.
     */
    public static Order convert(GarrevexEHF garrevexEHF, hodeObject innkjopHode) {

        // The DTO only carries currency, the PDF attachment and the lines into UblOrderUtils.
        // Every header value set afterwards on the Order comes from innkjopHode.
        OrderDTO orderDTO = new OrderDTO();

        // The DTO currency comes from garrevexEHF's header through getCurrencyInfo, while the
        // document currency code set on the Order below comes from innkjopHode through
        // getCurrencyCode.
        orderDTO.setCurrencyDTO(getCurrencyInfo(garrevexEHF));

        // auto generert pdf vedlegg
        reportQue b = new reportQue();
        BlankettDispatcher bl = new BlankettDispatcher();
        int blankettkode = 0;

        bl.getBlankettId(reportUtil.innkjop, null);

        String report = bl.getBlankett();
        // The report filter uses innkjopHode's hodeid, so the attached PDF follows the header
        // passed in rather than garrevexEHF.
        String where2 = " where hode.hodeid=" + innkjopHode.getHodeid();

        System.out.println("blankett  : " + report + " where  : " + where2);

        try {
            b.addReport(report, where2, 3);

            byte[] JasperToPdf = printService.JasperToPdf(b.getReport());
            if (JasperToPdf != null) {

                FileDTO fileDTO = new FileDTO();
                fileDTO.setMimeType("application/pdf");
                fileDTO.setDocumentTypeCode(null);
                fileDTO.setDocType("Purchase");

                fileDTO.setFileName(b.getReport().getName());
                fileDTO.setFileContent(JasperToPdf);

                List<FileDTO> fList = new ArrayList<FileDTO>();
                fList.add(fileDTO);

                System.out.println("Added innkjøp rapport som vedlegg");
                orderDTO.setFiles(fList);

            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        List<InvoiceLineItemDTO> convertZLinesToLineItems = EhfOrderUtils.convertZLinesToLineItems(garrevexEHF);
        orderDTO.getOrderLineItems().addAll(convertZLinesToLineItems);

        // Single-valued fields set below replace what the generator put there. Notes, validity
        // periods, tax totals, deliveries and delivery terms are appended to the lists the
        // generated Order already holds.
        Order order = UblOrderUtils.generateEHFOrder(orderDTO);

        // order number
        IDCommonBasic docID = new IDCommonBasic();
        docID.setValue(innkjopHode.getInnkjopsnr() + "");
        order.setID(docID);

        // One timestamp feeds both the issue date and the issue time, so they describe the same
        // instant.
        Date now = new Date();

        // issue date
        IssueDateCommonBasic issDateCommonBasic = new IssueDateCommonBasic();
        try {
            // Conversion failures are swallowed, leaving an element with no value that is still
            // set on the order.
            issDateCommonBasic.setValue(XMLUtils.getXMLGregorianCalendarFromDateNoTimeZone(now));
        } catch (Exception ex) {
        }
        order.setIssueDate(issDateCommonBasic);

        // issue time
        IssueTimeCommonBasic issTimeCommonBasic = new IssueTimeCommonBasic();
        try {
            issTimeCommonBasic.setValue(XMLUtils.getXMLGregorianCalendarFromDateNoTimeZone(now));
        } catch (Exception ex) {
        }
        order.setIssueTime(issTimeCommonBasic);

        OrderTypeCodeCommonBasic orderTypeCode = new OrderTypeCodeCommonBasic();
        // Fixed order type code for every order built here.
        orderTypeCode.setValue("220");
        order.setOrderTypeCode(orderTypeCode);

        String currencyCode = getCurrencyCode(innkjopHode);

        DocumentCurrencyCodeCommonBasic currCode = new DocumentCurrencyCodeCommonBasic();
        // The currency code is marked with the ISO 4217 list. A valutaid of " eur" becomes "EUR",
        // and a blank or null valutaid gives "NOK".
        currCode.setListID("ISO4217");
        currCode.setValue(currencyCode);
        order.setDocumentCurrencyCode(currCode);

        // Notes
        NoteCommonBasic innkjopsRef = new NoteCommonBasic();
        try {
            String vaaresref = innkjopHode.getVaaresref();
            // A blank or null vaaresref becomes "NA", so a note is still added.
            if (vaaresref == null || vaaresref.isEmpty()) {
                innkjopsRef.setValue("NA");
            } else {
                innkjopsRef.setValue(innkjopHode.getVaaresref());
            }
            order.getNotes().add(innkjopsRef);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // BuyersReference
        CustomerReferenceCommonBasic rekvisisjonsnr = new CustomerReferenceCommonBasic();
        // A missing requisition number or annenref2 becomes "n/a", and checkStringValue also trims
        // present values.
        rekvisisjonsnr.setValue(checkStringValue(innkjopHode.getRekvisisjonsnr(), "n/a"));
        order.setCustomerReference(rekvisisjonsnr);

        AccountingCostCommonBasic annenref2 = new AccountingCostCommonBasic();
        annenref2.setValue(checkStringValue(innkjopHode.getAnnenref2(), "n/a"));
        order.setAccountingCost(annenref2);

        // OriginatorDocumentReference
        IDCommonBasic docRefTypeID = new IDCommonBasic();
        // The header id becomes the originator document reference.
        docRefTypeID.setValue(innkjopHode.getHodeid() + "");

        DocumentReferenceType docRefType = new DocumentReferenceType();
        docRefType.setID(docRefTypeID);

        order.setOriginatorDocumentReference(docRefType);

        // ValidityPeriod
        EndDateCommonBasic endDate = new EndDateCommonBasic();
        try {
            // The validity end is 30 days after a fresh now, taken slightly later than the issue
            // timestamp.
            endDate.setValue(XMLUtils.getXMLGregorianCalendarFromDateNoTimeZone(addDays(new Date(), 30)));
        } catch (Exception ex) {
        }

        PeriodType validityPeriod = new PeriodType();
        validityPeriod.setEndDate(endDate);

        order.getValidityPeriods().add(validityPeriod);

        // totals
        BigDecimal taxInclusiveAmount = innkjopHode.getFakturabelop();
        BigDecimal taxExclusiveAmount = innkjopHode.getBelopeks();
        // Totals come from the header, not the lines. For example, fakturabelop 1250.00 and
        // belopeks 1000.00 give line extension and tax exclusive amounts of 1000.00, tax inclusive
        // and payable amounts of 1250.00, and tax of 250.00. Null amounts throw here, outside any
        // try.
        BigDecimal taxAmount = taxInclusiveAmount.subtract(taxExclusiveAmount);

        MonetaryTotalType mnetaryTotalType = new MonetaryTotalType();
        // Each amount is built in its own try, so one failure leaves only that amount unset. Every
        // amount carries the same currency code and is rounded to two decimals half up.
        try {
            LineExtensionAmountCommonBasic lineExtensionAmount = new LineExtensionAmountCommonBasic();
            lineExtensionAmount.setCurrencyID(currencyCode);
            lineExtensionAmount.setValue(taxExclusiveAmount.setScale(2, RoundingMode.HALF_UP));

            mnetaryTotalType.setLineExtensionAmount(lineExtensionAmount);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        try {
            TaxExclusiveAmountCommonBasic taxExclusiveAmountCommonBasic = new TaxExclusiveAmountCommonBasic();
            taxExclusiveAmountCommonBasic.setCurrencyID(currencyCode);
            taxExclusiveAmountCommonBasic.setValue(taxExclusiveAmount.setScale(2, RoundingMode.HALF_UP));

            mnetaryTotalType.setTaxExclusiveAmount(taxExclusiveAmountCommonBasic);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        try {
            TaxInclusiveAmountCommonBasic taxInclusiveAmountCommonBasic = new TaxInclusiveAmountCommonBasic();
            taxInclusiveAmountCommonBasic.setCurrencyID(currencyCode);
            taxInclusiveAmountCommonBasic.setValue(taxInclusiveAmount.setScale(2, RoundingMode.HALF_UP));

            mnetaryTotalType.setTaxInclusiveAmount(taxInclusiveAmountCommonBasic);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        try {
            PayableAmountCommonBasic payableAmountCommonBasic = new PayableAmountCommonBasic();
            payableAmountCommonBasic.setCurrencyID(currencyCode);
            payableAmountCommonBasic.setValue(taxInclusiveAmount.setScale(2, RoundingMode.HALF_UP));

            mnetaryTotalType.setPayableAmount(payableAmountCommonBasic);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        try {
            order.setAnticipatedMonetaryTotal(mnetaryTotalType);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        TaxAmountCommonBasic taxAmountCommonBasic = new TaxAmountCommonBasic();
        taxAmountCommonBasic.setCurrencyID(currencyCode);
        // Tax is rounded from the unrounded difference, so it can differ by a cent from the
        // difference of the rounded totals. For example, 10.005 and 5.004 round to 10.01 and 5.00,
        // while the tax of 5.001 rounds to 5.00.
        taxAmountCommonBasic.setValue(taxAmount.setScale(2, RoundingMode.HALF_UP));

        TaxTotalType taxTotalType = new TaxTotalType();
        taxTotalType.setTaxAmount(taxAmountCommonBasic);

        order.getTaxTotals().add(taxTotalType);

        // parties, delivery and delivery terms
        CustomerPartyType accountingCustomerParty = getAccountingCustomerParty(innkjopHode);
        // One CustomerPartyType instance serves as both accounting and buyer customer party, so a
        // later change to one shows in both.
        order.setAccountingCustomerParty(accountingCustomerParty);
        order.setBuyerCustomerParty(accountingCustomerParty);

        // The seller, delivery and delivery terms all read innkjopHode.
        order.setSellerSupplierParty(getSellerSupplierParty(innkjopHode));

        order.getDeliveries().add(getDelivery(innkjopHode));

        order.getDeliveryTerms().add(getDeliveryTerms(innkjopHode));

        return order;

    }

    /**
     * Builds the seller party. The supplier record, looked up by the header's kundeid, gives the
     * endpoint, party identification, company id, and registration city and country. Name, postal
     * address and contact come from the header itself. If the lookup returns null, the first field
     * read throws out of the method.
     */
    private static SupplierPartyType getSellerSupplierParty(hodeObject innkjopHode) {
        PartyType sellerSupplierParty_Party = new PartyType();

        leverandorObject leverandor = leverandorUtil.getLeverandor(innkjopHode.getKundeid());

        String glnLocation = checkStringValue(leverandor.getGln_lokasjon(), "");
        String orgNo = checkStringValue(leverandor.getOrgnr(), "");
        // The organisation number goes through StringUtils.extractNumbers before it is used as
        // endpoint or identification.
        orgNo = StringUtils.extractNumbers(orgNo);

        // endpoint is the GLN (0088) when present, otherwise the organisation number (0192)
        EndpointIDCommonBasic kundeedilokasjon = new EndpointIDCommonBasic();
        try {
            if (glnLocation.trim().equals("")) {
                kundeedilokasjon.setSchemeID("0192");
                kundeedilokasjon.setValue(orgNo);
                // When the organisation number is used as endpoint it is cleared, so the separate
                // party identification below is added only alongside a GLN endpoint. With both a
                // GLN and an organisation number, both appear; without a GLN, only the endpoint
                // holds the number.
                orgNo = "";
            } else {
                kundeedilokasjon.setSchemeID("0088");
                kundeedilokasjon.setValue(glnLocation);
            }
        } catch (Exception ex) {
        }
        sellerSupplierParty_Party.setEndpointID(kundeedilokasjon);

        if (!orgNo.trim().equals("")) {
            try {
                IDCommonBasic iDCommonBasic = new IDCommonBasic();
                iDCommonBasic.setSchemeID("0192");
                iDCommonBasic.setValue(StringUtils.extractNumbers(orgNo));

                PartyIdentificationCommonAggregate partyIdentificationCommonAggregate = new PartyIdentificationCommonAggregate();
                partyIdentificationCommonAggregate.setID(iDCommonBasic);

                sellerSupplierParty_Party.getPartyIdentifications().add(partyIdentificationCommonAggregate);
            } catch (Exception ex) {
            }
        }

        try {
            NameCommonBasic partyName = new NameCommonBasic();
            // The party name and registration name use the header's navn, not the supplier
            // record's.
            partyName.setValue(innkjopHode.getNavn());

            PartyNameCommonAggregate partyNameCommonAggregate = new PartyNameCommonAggregate();
            partyNameCommonAggregate.setName(partyName);

            sellerSupplierParty_Party.getPartyNames().add(partyNameCommonAggregate);
        } catch (Exception ex) {
        }

        // The header land code is upper-cased with the English locale. A blank code stays blank
        // here and becomes "NO" in getPostalAddress.
        String landkode = checkStringValue(innkjopHode.getLand_kode(), "").toUpperCase(Locale.ENGLISH);

        sellerSupplierParty_Party.setPostalAddress(getPostalAddress(innkjopHode.getAdresse1(), innkjopHode.getPostnrid(), innkjopHode.getPoststed(), landkode));

        PartyLegalEntityCommonAggregate PartyLegalEntityCommonAggregate1 = new PartyLegalEntityCommonAggregate();
        try {
            RegistrationNameCommonBasic registrationNameCommonBasic = new RegistrationNameCommonBasic();
            registrationNameCommonBasic.setValue(innkjopHode.getNavn());

            PartyLegalEntityCommonAggregate1.setRegistrationName(registrationNameCommonBasic);

            CompanyIDCommonBasic companyIDCommonBasic = new CompanyIDCommonBasic();
            companyIDCommonBasic.setSchemeID("0192");
            // Any exception in this block drops the whole legal entity, because the entity is
            // added to the party only at the end of the try.
            companyIDCommonBasic.setValue(StringUtils.extractNumbers(leverandor.getOrgnr()));
            PartyLegalEntityCommonAggregate1.setCompanyID(companyIDCommonBasic);

            AddressType registrationAddress = new AddressType();
            CityNameCommonBasic cityNameCommonBasic = new CityNameCommonBasic();
            cityNameCommonBasic.setValue(leverandor.getPoststed());
            registrationAddress.setCityName(cityNameCommonBasic);

            String landCode = leverandor.getLand_kode();
            if (landCode == null)
                landCode = "";

            // A blank or missing supplier country becomes "NO".
            if (landCode.trim().equals("")) {
                landCode = "NO";
            }

            IdentificationCodeCommonBasic identificationCodeCommonBasic = new IdentificationCodeCommonBasic();
            identificationCodeCommonBasic.setValue(landCode);

            CountryType countryType = new CountryType();
            countryType.setIdentificationCode(identificationCodeCommonBasic);

            registrationAddress.setCountry(countryType);

            PartyLegalEntityCommonAggregate1.setRegistrationAddress(registrationAddress);

            sellerSupplierParty_Party.getPartyLegalEntities().add(PartyLegalEntityCommonAggregate1);
        } catch (Exception ex) {
        }

        // The contact is built from the header's customer reference, phone and email.
        sellerSupplierParty_Party.setContact(getContact(innkjopHode));

        SupplierPartyType supplierPartyType = new SupplierPartyType();
        supplierPartyType.setParty(sellerSupplierParty_Party);

        return supplierPartyType;
    }

    /**
     * Buyer party is the own company from Workbench.getFirma(). It uses the EDI location as a GLN
     * endpoint when present and the organisation number otherwise, with the same clearing rule as
     * the seller party. Its postal country is fixed to "NO", the legal entity carries only the
     * registration name, and the contact is the purchaser on the header.
     */
    private static CustomerPartyType getAccountingCustomerParty(hodeObject innkjopHode) {

        firmaObject utsteder = Workbench.getFirma();

        PartyType AccountingCustomerParty_Party = new PartyType();

        String EANlocation = checkStringValue(utsteder.getEdilokasjon(), "");
        String orgNo = checkStringValue(utsteder.getOrgnr(), "");
        orgNo = StringUtils.extractNumbers(orgNo);

        EndpointIDCommonBasic kundeedilokasjon = new EndpointIDCommonBasic();
        try {
            if (EANlocation.trim().equals("")) {
                kundeedilokasjon.setSchemeID("0192");
                kundeedilokasjon.setValue(orgNo);
                orgNo = "";
            } else {
                kundeedilokasjon.setSchemeID("0088");
                kundeedilokasjon.setValue(EANlocation);
            }
        } catch (Exception ex) {
        }
        AccountingCustomerParty_Party.setEndpointID(kundeedilokasjon);

        if (!orgNo.trim().equals("")) {
            try {
                IDCommonBasic iDCommonBasic = new IDCommonBasic();
                iDCommonBasic.setSchemeID("0192");
                iDCommonBasic.setValue(StringUtils.extractNumbers(orgNo));
                PartyIdentificationCommonAggregate partyIdentificationCommonAggregate = new PartyIdentificationCommonAggregate();
                partyIdentificationCommonAggregate.setID(iDCommonBasic);

                AccountingCustomerParty_Party.getPartyIdentifications().add(partyIdentificationCommonAggregate);
            } catch (Exception ex) {
            }
        }

        try {
            NameCommonBasic partyName = new NameCommonBasic();
            partyName.setValue(utsteder.getNavn());

            PartyNameCommonAggregate partyNameCommonAggregate = new PartyNameCommonAggregate();
            partyNameCommonAggregate.setName(partyName);

            AccountingCustomerParty_Party.getPartyNames().add(partyNameCommonAggregate);
        } catch (Exception ex) {
        }

        AccountingCustomerParty_Party.setPostalAddress(getPostalAddress(utsteder.getAdresse1(), utsteder.getPostnrid(), utsteder.getPoststed(), "NO"));

        PartyLegalEntityCommonAggregate PartyLegalEntityCommonAggregate1 = new PartyLegalEntityCommonAggregate();
        try {
            RegistrationNameCommonBasic registrationNameCommonBasic = new RegistrationNameCommonBasic();
            registrationNameCommonBasic.setValue(utsteder.getNavn());

            PartyLegalEntityCommonAggregate1.setRegistrationName(registrationNameCommonBasic);

            AccountingCustomerParty_Party.getPartyLegalEntities().add(PartyLegalEntityCommonAggregate1);
        } catch (Exception ex) {
        }

        AccountingCustomerParty_Party.setContact(getInnkjopsContact(innkjopHode));

        CustomerPartyType AccountingCustomerParty = new CustomerPartyType();
        AccountingCustomerParty.setParty(AccountingCustomerParty_Party);

        return AccountingCustomerParty;
    }

    /**
     * Builds an address with street, postal zone, city and country, setting each element even when
     * its value is null. The country defaults to "NO" when blank, so "se" gives "SE" and null
     * gives "NO". The English locale keeps upper-casing independent of the default locale.
     */
    private static AddressType getPostalAddress(String street, String pastnr, String postSted, String landCode) {
        AddressType postalAddress = new AddressType();
        try {
            StreetNameCommonBasic sreetNameCommonBasic = new StreetNameCommonBasic();
            sreetNameCommonBasic.setValue(street);
            postalAddress.setStreetName(sreetNameCommonBasic);
        } catch (Exception ex) {
        }
        try {
            PostalZoneCommonBasic postalZoneCommonBasic = new PostalZoneCommonBasic();
            postalZoneCommonBasic.setValue(pastnr);
            postalAddress.setPostalZone(postalZoneCommonBasic);
        } catch (Exception ex) {
        }
        try {
            CityNameCommonBasic cityNameCommonBasic = new CityNameCommonBasic();
            cityNameCommonBasic.setValue(postSted);
            postalAddress.setCityName(cityNameCommonBasic);
        } catch (Exception ex) {
        }
        try {
            String countryCode = checkStringValue(landCode, "NO").toUpperCase(Locale.ENGLISH);
            IdentificationCodeCommonBasic identificationCodeCommonBasic = new IdentificationCodeCommonBasic();
            identificationCodeCommonBasic.setValue(countryCode);

            CountryType countryType = new CountryType();
            countryType.setIdentificationCode(identificationCodeCommonBasic);

            postalAddress.setCountry(countryType);
        } catch (Exception ex) {
        }
        return postalAddress;
    }

    /**
     * Purchaser contact: the name comes from selgernavn, and phone and email from the seller
     * record loaded by selgerid when that is non-blank. Each of the three falls back to "n/a", so
     * all three elements are always set.
     */
    private static ContactType getInnkjopsContact(hodeObject innkjopHode) {

        String contactName = innkjopHode.getSelgernavn();

        String contactTelefon = "";
        String contactEmai = "";

        String contactId = innkjopHode.getSelgerid();
        if (contactId == null)
            contactId = "";
        if (!contactId.trim().equals("")) {
            selgerObject selgerObj = EntityService.get(selgerObject.class, contactId);
            contactTelefon = selgerObj.getTelefon();
            contactEmai = selgerObj.getEmail();
        }

        ContactType contact = new ContactType();

        NameCommonBasic nameBasic = new NameCommonBasic();
        nameBasic.setValue(checkStringValue(contactName, "n/a"));
        contact.setName(nameBasic);

        TelephoneCommonBasic telefonBasic = new TelephoneCommonBasic();
        telefonBasic.setValue(checkStringValue(contactTelefon, "n/a"));
        contact.setTelephone(telefonBasic);

        ElectronicMailCommonBasic emailBasic = new ElectronicMailCommonBasic();
        emailBasic.setValue(checkStringValue(contactEmai, "n/a"));
        contact.setElectronicMail(emailBasic);

        return contact;
    }

    /**
     * Contact from the header's kundensref, telefon and epost. Each element is set, trimmed, only
     * when its value is non-blank, so a header with none of them yields an empty ContactType.
     */
    private static ContactType getContact(hodeObject innkjopHode) {

        ContactType contact = new ContactType();

        if (!checkStringValue(innkjopHode.getKundensref(), "").equals("")) {
            String contactName = innkjopHode.getKundensref();
            if (contactName == null)
                contactName = "";
            NameCommonBasic buyersNameBasic = new NameCommonBasic();
            buyersNameBasic.setValue(contactName.trim());
            contact.setName(buyersNameBasic);
        }

        if (!checkStringValue(innkjopHode.getTelefon(), "").equals("")) {
            String telefon = innkjopHode.getTelefon();
            if (telefon == null)
                telefon = "";
            TelephoneCommonBasic telefonBasic = new TelephoneCommonBasic();
            telefonBasic.setValue(telefon.trim());
            contact.setTelephone(telefonBasic);
        }

        if (!checkStringValue(innkjopHode.getEpost(), "").equals("")) {
            String email = innkjopHode.getEpost();
            if (email == null)
                email = "";
            ElectronicMailCommonBasic emailBasic = new ElectronicMailCommonBasic();
            emailBasic.setValue(email.trim());
            contact.setElectronicMail(emailBasic);
        }

        return contact;
    }

    /**
     * Null and whitespace-only input become the default, and the result is trimmed, default
     * included. For example, null with default "n/a" gives "n/a", "  ab " gives "ab", and "  "
     * with default "" gives "".
     */
    private static String checkStringValue(String checkStringValue, String defaultValue) {
        if (checkStringValue == null)
            checkStringValue = "";
        if (checkStringValue.trim().equals(""))
            checkStringValue = defaultValue;
        return checkStringValue.trim();
    }

    /**
     * Builds the delivery. The location comes from the pickup (hente) fields, and the requested
     * period starts on the wished delivery date. The delivery party comes from the levert fields
     * and the customer record of levertkundeid.
     */
    private static DeliveryType getDelivery(hodeObject innkjopHode) {
        // Hent till
        String henteediLocation = "";

        // Only a positive hentekundeid is looked up; zero or a negative value goes straight to the
        // fallback.
        int hentekundeid = innkjopHode.getHentekundeid();
        if (hentekundeid > 0) {
            kundeObject hentekunde = KundeUtils.getKunde(hentekundeid);
            if (hentekunde != null) {
                henteediLocation = checkStringValue(hentekunde.getEdilokasjon(), "");
            }
        }

        // Without an EDI location the location id becomes "0", so the check below always passes
        // and a location id with scheme 0088 is always written.
        if (henteediLocation.trim().equals(""))
            henteediLocation = "0";

        // The pickup name and address parts default to "n/a" and the country to "NO", so the
        // location name and address are always filled.
        String hentename = checkStringValue(innkjopHode.getHentenavn(), "n/a");
        String henteaddresse = checkStringValue(innkjopHode.getHenteadresse1(), "n/a");
        String hentepostnr = checkStringValue(innkjopHode.getHentepostnrid(), "n/a");
        String hentepoststed = checkStringValue(innkjopHode.getHentepoststed(), "n/a");
        String hentelandkode = checkStringValue(innkjopHode.getHentetland_kode(), "NO");

        DeliveryType delivery = new DeliveryType();
        // deliveryLocation
        LocationType deliveryLocation = new LocationType();
        if (!henteediLocation.trim().equals("")) {
            IDCommonBasic henteid = new IDCommonBasic();
            henteid.setSchemeID("0088");
            henteid.setValue(henteediLocation);

            deliveryLocation.setID(henteid);
        }

        if (!hentename.trim().equals("")) {
            NameCommonBasic name = new NameCommonBasic();
            name.setValue(hentename.trim());

            deliveryLocation.setName(name);
        }

        deliveryLocation.setAddress(getPostalAddress(henteaddresse, hentepostnr, hentepoststed, hentelandkode));
        delivery.setDeliveryLocation(deliveryLocation);

        // deliveryPeriod
        StartDateCommonBasic startDate = new StartDateCommonBasic();

        try {
            // The requested period starts on the header's wished delivery date; a failed
            // conversion leaves an empty start date.
            startDate.setValue(XMLUtils.getXMLGregorianCalendarFromDateNoTimeZone(innkjopHode.getLevdatoonsket()));
        } catch (Exception ex) {
        }

        PeriodType perType = new PeriodType();
        perType.setStartDate(startDate);

        delivery.setRequestedDeliveryPeriod(perType);

        // deliveryParty
        String levertorgNo = "";
        String levertediLocation = "";

        int kundeid = innkjopHode.getLevertkundeid();
        if (kundeid > 0) {
            kundeObject levertkunde = KundeUtils.getKunde(kundeid);
            if (levertkunde != null) {
                // The customer record supplies the organisation number for party identification. A
                // missing record leaves it blank, and the identification is skipped.
                levertorgNo = checkStringValue(levertkunde.getOrgnr(), "");
                levertediLocation = checkStringValue(levertkunde.getEdilokasjon(), "");
            }
        }

        // The delivery fields default to "", so a blank name is left out and a blank country
        // becomes "NO" in getPostalAddress.
        String levertname = checkStringValue(innkjopHode.getLevertnavn(), "");
        String levertaddresse = checkStringValue(innkjopHode.getLevertadresse1(), "");
        String levertpostnr = checkStringValue(innkjopHode.getLevertpostnrid(), "");
        String levertpoststed = checkStringValue(innkjopHode.getLevertpoststed(), "");
        String levertlandkode = checkStringValue(innkjopHode.getLevertland_kode(), "");

        PartyType deliveryParty = new PartyType();
        // PartyIdentification
        if (!levertorgNo.trim().equals("")) {
            IDCommonBasic iDCommonBasic = new IDCommonBasic();
            iDCommonBasic.setSchemeID("0192");
            iDCommonBasic.setValue(StringUtils.extractNumbers(levertorgNo));

            PartyIdentificationCommonAggregate partyid = new PartyIdentificationCommonAggregate();
            partyid.setID(iDCommonBasic);

            deliveryParty.getPartyIdentifications().add(partyid);
        }

        // PartyName
        if (!levertname.trim().equals("")) {
            NameCommonBasic partyName = new NameCommonBasic();
            partyName.setValue(levertname.trim());

            PartyNameCommonAggregate partyNameCommonAggregate = new PartyNameCommonAggregate();
            partyNameCommonAggregate.setName(partyName);

            deliveryParty.getPartyNames().add(partyNameCommonAggregate);
        }

        // PostalAddress
        deliveryParty.setPostalAddress(getPostalAddress(levertaddresse, levertpostnr, levertpoststed, levertlandkode));

        // Contact
        deliveryParty.setContact(getContact(innkjopHode));

        // delivery
        delivery.setDeliveryParty(deliveryParty);

        return delivery;
    }

    /**
     * Delivery terms: the id is leveringsbetid as stored, without a default, and the special terms
     * are its text or "n/a". A location id is added from levertadresse2 only when that is
     * non-blank.
     */
    private static DeliveryTermsCommonAggregate getDeliveryTerms(hodeObject innkjopHode) {
        DeliveryTermsCommonAggregate delTerms = new DeliveryTermsCommonAggregate();

        IDCommonBasic leveringsbetid = new IDCommonBasic();
        leveringsbetid.setValue(innkjopHode.getLeveringsbetid());
        delTerms.setID(leveringsbetid);

        SpecialTermsCommonBasic leveringsbettext = new SpecialTermsCommonBasic();
        leveringsbettext.setValue(checkStringValue(innkjopHode.getLeveringsbettekst(), "n/a"));
        delTerms.getSpecialTerms().add(leveringsbettext);

        String leveringssted = checkStringValue(innkjopHode.getLevertadresse2(), "");
        if (!leveringssted.trim().equals("")) {
            IDCommonBasic leveringsstedID = new IDCommonBasic();
            leveringsstedID.setValue(leveringssted);

            LocationType locType = new LocationType();
            locType.setID(leveringsstedID);

            delTerms.setDeliveryLocation(locType);
        }
        return delTerms;
    }

    /**
     * Buyer for forwarding: a delivery name longer than two characters selects the delivery EDI
     * location and name, otherwise the header's own are used, so "AB" falls back to the header.
     * The organisation number always comes from the customer record in z, and the GLN is set only
     * from a non-empty delivery EDI location, in either branch.
     */
    private static CustomerDTO getCustomerInfoForwarding(GarrevexEHF z) {
        CustomerDTO custDTO = new CustomerDTO();

        if (z.getHode().getLevertnavn() != null && z.getHode().getLevertnavn().length() > 2) {
            custDTO.setId(z.getHode().getLevertedilokasjon());

            custDTO.setName(z.getHode().getLevertnavn());
        } else {
            custDTO.setId(z.getHode().getEdilokasjon());

            custDTO.setName(z.getHode().getNavn());
        }

        String organizationNo = StringUtils.extractNumbers(z.getKunde().getOrgnr());
        custDTO.setOrganizationNo(organizationNo);

        custDTO.setContactId(z.getHode().getKundensref());

        custDTO.setTelePhone(z.getHode().getMobil());
        custDTO.setTeleFax(z.getHode().getFax());
        custDTO.setEmail(z.getHode().getEpost());
        custDTO.setAddressDTO(getCustomerAddressInfoForwarding(z));

        if (z.getHode().getLevertedilokasjon() == null || z.getHode().getLevertedilokasjon().length() == 0) {

        } else {
            custDTO.setGln(z.getHode().getLevertedilokasjon());
        }

        // The endpoint is the organisation number, with eaID 0192.
        custDTO.setEndpointId(organizationNo);
        custDTO.setEaID("0192");

        return custDTO;
    }

    /**
     * Supplier for the purchase converters. The supplier record of the header's kundeid gives the
     * organisation number, GLN and id. The header gives the name, contact, email, phone, fax and
     * address. With no supplier record, an empty SupplierDTO is returned.
     */
    public static SupplierDTO getSupplierInfo(GarrevexEHF z) {

        hodeObject hode = z.getHode();

        SupplierDTO supDTO = new SupplierDTO();

        leverandorObject lev = leverandorUtil.getLeverandor(hode.getKundeid());

        if (lev != null) {

            String organizationNo = StringUtils.extractNumbers(lev.getOrgnr());
            supDTO.setOrganizationNo(organizationNo);
            supDTO.setId(lev.getGln_lokasjon());
            supDTO.setGln(lev.getGln_lokasjon());
            supDTO.setEndpointId(organizationNo);
            supDTO.setName(hode.getNavn());

            // A null or empty customer reference becomes "N/A" as the contact id.
            if (hode.getKundensref() == null || hode.getKundensref().length() == 0) {
                supDTO.setContactId("N/A");
            } else {
                supDTO.setContactId(hode.getKundensref());
            }
            supDTO.setEmail(hode.getEpost());
            supDTO.setTelePhone(hode.getTelefon());
            supDTO.setTeleFax(hode.getFax());

            supDTO.setAddressDTO(getSupplierAddressInfo(z));
            supDTO.setEaID("0192");
        }
        return supDTO;
    }

    /**
     * Own company as supplier for forwarding. The organisation number, GLN, name and contact
     * details come from Workbench.getFirma(), and the address from z's issuing company. The
     * contact id is the header's customer reference or "N/A".
     */
    public static SupplierDTO getSupplierInfoFromFirma(GarrevexEHF z) {

        hodeObject hode = z.getHode();

        SupplierDTO supDTO = new SupplierDTO();

        firmaObject firma = Workbench.getFirma();

        String organizationNo = StringUtils.extractNumbers(firma.getOrgnr());

        supDTO.setOrganizationNo(organizationNo);
        supDTO.setGln(firma.getEdilokasjon());
        supDTO.setEndpointId(organizationNo);

        supDTO.setId(firma.getEdilokasjon());
        supDTO.setName(firma.getNavn());

        if (hode.getKundensref() == null || hode.getKundensref().length() == 0) {
            supDTO.setContactId("N/A");
        } else {
            supDTO.setContactId(hode.getKundensref());
        }
        supDTO.setEmail(firma.getEmail());
        supDTO.setTelePhone(firma.getTelefon());
        supDTO.setTeleFax(firma.getTelefax());
        supDTO.setAddressDTO(getFirmaAddressInfo(z));
        supDTO.setEaID("0192");

        return supDTO;
    }

    /**
     * Uses the same longer-than-two-characters test as getCustomerInfoForwarding, so the address
     * matches the chosen name. adresse2 is joined to the street with ";", so "Storgata 1" and
     * "Bygg B" give "Storgata 1;Bygg B". The country is fixed to "NO".
     */
    private static AddressDTO getCustomerAddressInfoForwarding(GarrevexEHF z) {
        hodeObject f = z.getHode();
        AddressDTO addressDTO = new AddressDTO();

        if (f.getLevertnavn() != null && f.getLevertnavn().length() > 2) {
            addressDTO.setStreetName(f.getLevertadresse1());
            if (f.getLevertadresse2() != null && !f.getLevertadresse2().isEmpty()) {
                addressDTO.setStreetName(f.getLevertadresse1() + ";" + f.getLevertadresse2());
            }
            addressDTO.setPostalZone(f.getLevertpostnrid());
            addressDTO.setCityName(f.getLevertpoststed());

            if (f.getLevertedilokasjon() == null || f.getLevertedilokasjon().length() == 0) {
            } else {
                addressDTO.setGln(f.getLevertedilokasjon());
            }
        } else {
            addressDTO.setStreetName(f.getAdresse1());
            if (f.getAdresse2() != null && !f.getAdresse2().isEmpty()) {
                addressDTO.setStreetName(f.getAdresse1() + ";" + f.getAdresse2());
            }
            addressDTO.setPostalZone(f.getPostnrid());
            addressDTO.setCityName(f.getPoststed());

            if (f.getEdilokasjon() == null || f.getEdilokasjon().length() == 0) {
            } else {
                addressDTO.setGln(f.getEdilokasjon());
            }
        }
        addressDTO.setCountryCode("NO");

        return addressDTO;
    }

    /**
     * Delivery address of the header for the purchase buyer, using the same ";" joining and the
     * fixed country "NO".
     */
    private static AddressDTO getCustomerAddressInfo(GarrevexEHF z) {
        hodeObject f = z.getHode();
        AddressDTO addressDTO = new AddressDTO();

        addressDTO.setStreetName(f.getLevertadresse1());
        if (f.getLevertadresse2() != null && !f.getLevertadresse2().isEmpty()) {
            addressDTO.setStreetName(f.getLevertadresse1() + ";" + f.getLevertadresse2());
        }
        addressDTO.setPostalZone(f.getLevertpostnrid());
        addressDTO.setCityName(f.getLevertpoststed());

        if (f.getLevertedilokasjon() == null || f.getLevertedilokasjon().length() == 0) {
        } else {
            addressDTO.setGln(f.getLevertedilokasjon());
        }
        addressDTO.setCountryCode("NO");

        return addressDTO;
    }

    /**
     * Header address with adresse2 as the postal box rather than joined to the street; the GLN is
     * set only when the EDI location is non-empty.
     */
    private static AddressDTO getSupplierAddressInfo(GarrevexEHF z) {
        hodeObject f = z.getHode();
        AddressDTO addressDTO = new AddressDTO();
        addressDTO.setStreetName(f.getAdresse1());
        addressDTO.setPostalBox(f.getAdresse2());
        addressDTO.setPostalZone(f.getPostnrid());
        addressDTO.setCityName(f.getPoststed());

        if (f.getEdilokasjon() == null || f.getEdilokasjon().length() == 0) {
        } else {
            addressDTO.setGln(f.getEdilokasjon());
        }
        addressDTO.setCountryCode("NO");

        return addressDTO;
    }

    /**
     * Same layout as getSupplierAddressInfo, read from z's issuing company.
     */
    private static AddressDTO getFirmaAddressInfo(GarrevexEHF z) {
        firmaObject f = z.getUtsteder();
        AddressDTO addressDTO = new AddressDTO();
        addressDTO.setStreetName(f.getAdresse1());
        addressDTO.setPostalBox(f.getAdresse2());
        addressDTO.setPostalZone(f.getPostnrid());
        addressDTO.setCityName(f.getPoststed());

        if (f.getEdilokasjon() == null || f.getEdilokasjon().length() == 0) {
        } else {
            addressDTO.setGln(f.getEdilokasjon());
        }
        addressDTO.setCountryCode("NO");

        return addressDTO;
    }

    /**
     * Bank account from z's account record. IBAN and bank name are set only when non-empty, the
     * account number as is, and the currency from the header through getCurrencyInfo.
     */
    private static BankAccountDTO getBankAccountInfoXXX(GarrevexEHF z) {
        bankkontoObject b = z.getKonto();
        BankAccountDTO bankAccountDTO = new BankAccountDTO();
        if (b.getIban() == null || b.getIban().length() == 0) {
        } else {
            bankAccountDTO.setiBanNo(b.getIban());
        }
        bankAccountDTO.setBankAccountNumber(b.getBankkontonr());
        if (b.getBanknavn() == null || b.getBanknavn().length() == 0) {
        } else {
            bankAccountDTO.setBankName(b.getBanknavn());
        }
        bankAccountDTO.setCurrencyDTO(getCurrencyInfo(z));
        return bankAccountDTO;
    }

    /**
     * Null, empty or "NOK" in any case gives code "NOK" with its name. Any other value is copied
     * as is without a name, so "eur" stays lower case, unlike in getCurrencyCode.
     */
    private static CurrencyDTO getCurrencyInfo(GarrevexEHF b) {
        CurrencyDTO currencyDTO = new CurrencyDTO();
        String valutaid = b.getHode().getValutaid();
        if (valutaid == null || valutaid.length() == 0 || valutaid.equalsIgnoreCase("NOK")) {
            currencyDTO.setCurrencyCode("NOK");
            currencyDTO.setCurrencyName("Norwegian Krone");
        } else {
            currencyDTO.setCurrencyCode(valutaid);
        }
        return currencyDTO;
    }

    /**
     * Defaults to "NOK" for null or blank input. Otherwise it upper-cases with the default locale
     * and trims, so " usd " gives "USD".
     */
    private static String getCurrencyCode(hodeObject h) {
        String currencyCode = "NOK";

        String valutaid = h.getValutaid();
        if (valutaid != null && !valutaid.trim().equals("")) {
            currencyCode = valutaid.toUpperCase();
        }
        return currencyCode.trim();
    }

}
