/*
 * Turns order and order-response DTOs into UBL object trees, marshals them to XML bytes, and
 * parses order XML back into an Order tree. Both builders follow one pattern: fixed customization
 * and profile IDs first, then each optional field only when its DTO value is non-null or
 * non-empty, with parties, addresses, attachments and lines handed to shared private mappers. The
 * currency code is resolved once per document and passed to every amount, so all amounts in one
 * document carry the same currencyID. Marshalling goes through getV3Marshaller, which builds a
 * fresh JAXB context on each call; parsing uses a StAX reader with external entities and DTD
 * support switched off.
 */
package meltara.no.util;

import meltara.no.EHFConstants;
import meltara.no.dto.AddressDTO;
import meltara.no.dto.CustomerDTO;
import meltara.no.dto.FileDTO;
import meltara.no.dto.InvoiceLineItemDTO;
import meltara.no.dto.OrderDTO;
import meltara.no.dto.OrderResponseDTO;
import meltara.no.dto.SupplierDTO;
import meltara.no.order.AddressType;
import meltara.no.order.AttachmentCommonAggregate;
import meltara.no.order.CityNameCommonBasic;
import meltara.no.order.CompanyIDCommonBasic;
import meltara.no.order.ContactType;
import meltara.no.order.CountryType;
import meltara.no.order.CustomerPartyType;
import meltara.no.order.CustomerReferenceCommonBasic;
import meltara.no.order.CustomizationIDCommonBasic;
import meltara.no.order.DocumentCurrencyCodeCommonBasic;
import meltara.no.order.DocumentReferenceType;
import meltara.no.order.DocumentTypeCodeCommonBasic;
import meltara.no.order.DocumentTypeCommonBasic;
import meltara.no.order.ElectronicMailCommonBasic;
import meltara.no.order.EmbeddedDocumentBinaryObjectCommonBasic;
import meltara.no.order.EndDateCommonBasic;
import meltara.no.order.EndpointIDCommonBasic;
import meltara.no.order.IDCommonBasic;
import meltara.no.order.IdentificationCodeCommonBasic;
import meltara.no.order.IssueDateCommonBasic;
import meltara.no.order.ItemIdentificationType;
import meltara.no.order.ItemPropertyType;
import meltara.no.order.ItemType;
import meltara.no.order.LineExtensionAmountCommonBasic;
import meltara.no.order.LineItemType;
import meltara.no.order.LineStatusCodeCommonBasic;
import meltara.no.order.MonetaryTotalType;
import meltara.no.order.NameCommonBasic;
import meltara.no.order.NoteCommonBasic;
import meltara.no.order.Order;
import meltara.no.order.OrderLineCommonAggregate;
import meltara.no.order.OrderReferenceCommonAggregate;
import meltara.no.order.OrderResponse;
import meltara.no.order.OrderResponseCodeCommonBasic;
import meltara.no.order.PartyIdentificationCommonAggregate;
import meltara.no.order.PartyLegalEntityCommonAggregate;
import meltara.no.order.PartyNameCommonAggregate;
import meltara.no.order.PartyType;
import meltara.no.order.PayableAmountCommonBasic;
import meltara.no.order.PeriodType;
import meltara.no.order.PostalZoneCommonBasic;
import meltara.no.order.PriceAmountCommonBasic;
import meltara.no.order.PriceCommonAggregate;
import meltara.no.order.ProfileIDCommonBasic;
import meltara.no.order.QuantityCommonBasic;
import meltara.no.order.RegistrationNameCommonBasic;
import meltara.no.order.StreetNameCommonBasic;
import meltara.no.order.SupplierPartyType;
import meltara.no.order.TaxAmountCommonBasic;
import meltara.no.order.TaxExclusiveAmountCommonBasic;
import meltara.no.order.TaxInclusiveAmountCommonBasic;
import meltara.no.order.TaxTotalType;
import meltara.no.order.TelephoneCommonBasic;
import meltara.no.order.ValueCommonBasic;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.math.BigDecimal;
import java.util.Map;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.PropertyException;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamException;

/**
 * Builds EHF 3.0 (Peppol BIS) orders and order responses from the DTOs, and reads orders back.
 */
public class UblOrderUtils {

    /**
     * Scheme written on a party identification when the party has a GLN.
     */
    private static final String GLN_SCHEME = "0088";
    /**
     * Scheme for the organisation number, used on the party identification when there is no GLN
     * and on the legal entity's CompanyID whenever an organisation number is present.
     */
    private static final String ORGNR_SCHEME = "0192";
    /**
     * Scheme given only to the standard item identification of a line item; buyer and seller item
     * IDs get no scheme.
     */
    private static final String GTIN_SCHEME = "0160";

    /**
     * Creates a new JAXBContext for the given root class on every call, so each generate method
     * pays that cost each time it runs.
     */
    private static Marshaller getV3Marshaller(Class<?> documentClass) throws JAXBException {
        JAXBContext context = JAXBContext.newInstance(documentClass);
        Marshaller marshaller = context.createMarshaller();
        // Indented output; the encoding set next is also the encoding of the bytes that the
        // callers return.
        marshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, Boolean.valueOf(true));
        marshaller.setProperty(Marshaller.JAXB_ENCODING, EHFConstants.CHAR_ENCODING.getValue());
        // The prefix mapper property has a different name in the JDK's built-in JAXB and in the
        // standalone reference implementation, so the built-in name is tried first and the
        // standalone name is used when it is rejected.
        try {
            marshaller.setProperty("com.sun.xml.internal.bind.namespacePrefixMapper", EHFInternalNamespacePrefixMapper.getInstance());
        } catch (PropertyException e) {
            // If this name is also unsupported, its PropertyException, which is a JAXBException,
            // propagates to the caller.
            marshaller.setProperty("com.sun.xml.bind.namespacePrefixMapper", EHFNamespacePrefixMapper.getInstance());
        }
        return marshaller;
    }

    /**
     * Builds the UBL order tree from the DTO without marshalling it. Only the fields that the DTO
     * holds are written, so a caller can add the rest to the returned tree.
     */
    public static Order generateEHFOrder(OrderDTO orderDTO) {
        // The order is always given the customization ID and profile ID, even when every other DTO
        // field is empty.
        Order order = new Order();

        CustomizationIDCommonBasic customizationID = new CustomizationIDCommonBasic();
        customizationID.setValue(EHFConstants.EHF_THREE_DOT_ZERO_ORDER_CUSTOMIZATION_ID.getValue());
        order.setCustomizationID(customizationID);
        ProfileIDCommonBasic profileID = new ProfileIDCommonBasic();
        profileID.setValue(EHFConstants.EHF_THREE_DOT_ZERO_ORDERING_PROFILE_ID.getValue());
        order.setProfileID(profileID);

        // Null and empty strings are both treated as absent here and below, so an empty order
        // number writes no ID element.
        if (!StringUtils.isEmpty(orderDTO.getOrderNo())) {
            IDCommonBasic id = new IDCommonBasic();
            id.setValue(orderDTO.getOrderNo());
            order.setID(id);
        }

        if (orderDTO.getOrderIssueDate() != null) {
            IssueDateCommonBasic issueDate = new IssueDateCommonBasic();
            issueDate.setValue(ConversionUtils.asXMLGregorianCalendar(orderDTO.getOrderIssueDate()));
            order.setIssueDate(issueDate);
        }

        if (!StringUtils.isEmpty(orderDTO.getNote())) {
            NoteCommonBasic note = new NoteCommonBasic();
            note.setValue(orderDTO.getNote());
            order.getNotes().add(note);
        }

        // An empty currency code is normalised to null, so no DocumentCurrencyCode is written, and
        // every amount below gets a null currencyID.
        String currencyCode = getCurrencyCode(orderDTO.getCurrencyDTO() != null ? orderDTO.getCurrencyDTO().getCurrencyCode() : null);
        if (currencyCode != null) {
            DocumentCurrencyCodeCommonBasic documentCurrencyCode = new DocumentCurrencyCodeCommonBasic();
            documentCurrencyCode.setValue(currencyCode);
            order.setDocumentCurrencyCode(documentCurrencyCode);
        }

        // the customer's own reference for the order
        if (!StringUtils.isEmpty(orderDTO.getOrderDocumentReferenceId())) {
            CustomerReferenceCommonBasic customerReference = new CustomerReferenceCommonBasic();
            customerReference.setValue(orderDTO.getOrderDocumentReferenceId());
            order.setCustomerReference(customerReference);
        }

        // Only an end date is mapped; the validity period never gets a start date from the DTO.
        if (orderDTO.getValidityEndDate() != null) {
            PeriodType validityPeriod = new PeriodType();
            EndDateCommonBasic endDate = new EndDateCommonBasic();
            endDate.setValue(ConversionUtils.asXMLGregorianCalendar(orderDTO.getValidityEndDate()));
            validityPeriod.setEndDate(endDate);
            order.getValidityPeriods().add(validityPeriod);
        }

        if (!StringUtils.isEmpty(orderDTO.getOriginatorDocumentReferenceId())) {
            DocumentReferenceType originator = new DocumentReferenceType();
            IDCommonBasic id = new IDCommonBasic();
            id.setValue(orderDTO.getOriginatorDocumentReferenceId());
            originator.setID(id);
            order.setOriginatorDocumentReference(originator);
        }

        // attachments
        if (orderDTO.getFiles() != null) {
            // The counter rises for every file, named or not, so it reflects list position: with
            // three files where only the second has no name, that file gets the ID "2".
            int fileNo = 0;
            for (FileDTO fileDTO : orderDTO.getFiles()) {
                fileNo++;
                order.getAdditionalDocumentReferences().add(mapAttachment(fileDTO, fileNo));
            }
        }

        // The customer is both the buyer and the accounting customer, as on the purchase orders.
        if (orderDTO.getCustomerDTO() != null) {
            // Each role gets its own PartyType built by a separate mapCustomerParty call, so the
            // two parties are distinct objects and changing one in the returned tree leaves the
            // other untouched.
            CustomerPartyType buyer = new CustomerPartyType();
            buyer.setParty(mapCustomerParty(orderDTO.getCustomerDTO()));
            order.setBuyerCustomerParty(buyer);
            CustomerPartyType accountingCustomer = new CustomerPartyType();
            accountingCustomer.setParty(mapCustomerParty(orderDTO.getCustomerDTO()));
            order.setAccountingCustomerParty(accountingCustomer);
        }

        if (orderDTO.getSupplierDTO() != null) {
            SupplierPartyType seller = new SupplierPartyType();
            seller.setParty(mapSupplierParty(orderDTO.getSupplierDTO()));
            order.setSellerSupplierParty(seller);
        }

        // Tax total, anticipated totals and line amounts use the currency code resolved above, not
        // a currency held on the amounts themselves.
        if (orderDTO.getTaxAmount() != null) {
            TaxTotalType taxTotal = new TaxTotalType();
            TaxAmountCommonBasic taxAmount = new TaxAmountCommonBasic();
            taxAmount.setValue(BigDecimal.valueOf(orderDTO.getTaxAmount()));
            taxAmount.setCurrencyID(currencyCode);
            taxTotal.setTaxAmount(taxAmount);
            order.getTaxTotals().add(taxTotal);
        }

        // The monetary total is created when either total is present, and each present total fills
        // two fields: for totalExcTax of 100 with no totalAmount, LineExtensionAmount and
        // TaxExclusiveAmount are both 100 and no tax-inclusive or payable amount is written.
        if (orderDTO.getTotalExcTax() != null || orderDTO.getTotalAmount() != null) {
            MonetaryTotalType monetaryTotal = new MonetaryTotalType();
            if (orderDTO.getTotalExcTax() != null) {
                LineExtensionAmountCommonBasic lineExtensionAmount = new LineExtensionAmountCommonBasic();
                lineExtensionAmount.setValue(BigDecimal.valueOf(orderDTO.getTotalExcTax()));
                lineExtensionAmount.setCurrencyID(currencyCode);
                monetaryTotal.setLineExtensionAmount(lineExtensionAmount);
                TaxExclusiveAmountCommonBasic taxExclusiveAmount = new TaxExclusiveAmountCommonBasic();
                taxExclusiveAmount.setValue(BigDecimal.valueOf(orderDTO.getTotalExcTax()));
                taxExclusiveAmount.setCurrencyID(currencyCode);
                monetaryTotal.setTaxExclusiveAmount(taxExclusiveAmount);
            }
            if (orderDTO.getTotalAmount() != null) {
                TaxInclusiveAmountCommonBasic taxInclusiveAmount = new TaxInclusiveAmountCommonBasic();
                taxInclusiveAmount.setValue(BigDecimal.valueOf(orderDTO.getTotalAmount()));
                taxInclusiveAmount.setCurrencyID(currencyCode);
                monetaryTotal.setTaxInclusiveAmount(taxInclusiveAmount);
                PayableAmountCommonBasic payableAmount = new PayableAmountCommonBasic();
                payableAmount.setValue(BigDecimal.valueOf(orderDTO.getTotalAmount()));
                payableAmount.setCurrencyID(currencyCode);
                monetaryTotal.setPayableAmount(payableAmount);
            }
            order.setAnticipatedMonetaryTotal(monetaryTotal);
        }

        // lines
        for (InvoiceLineItemDTO lineItemDTO : orderDTO.getOrderLineItems()) {
            OrderLineCommonAggregate orderLine = new OrderLineCommonAggregate();
            // Lines keep the DTO list order, and each gets the document currency for its line and
            // price amounts.
            orderLine.setLineItem(mapLineItem(lineItemDTO, currencyCode));
            order.getOrderLines().add(orderLine);
        }

        return order;
    }

    /**
     * Converts the DTO and marshals the order into a byte array in the configured encoding.
     */
    public static byte[] generateEHFOrderXML(OrderDTO orderDTO) throws JAXBException {
        // The tree is built by the public builder, so a caller that needs extra fields can call
        // generateEHFOrder, modify the tree and marshal it itself.
        Order order = generateEHFOrder(orderDTO);
        Marshaller marshaller = getV3Marshaller(Order.class);

        // The whole document is held in memory and returned as one byte array.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        marshaller.marshal(order, out);

        return out.toByteArray();
    }

    /**
     * Parses an order document.
     */
    public static Order getEHFOrder(InputStream inputStream) throws JAXBException {
        // Like the marshaller path, a new JAXBContext is created for each parse.
        JAXBContext context = JAXBContext.newInstance(Order.class);
        XMLInputFactory inputFactory = XMLInputFactory.newFactory();
        // Both properties are set on the factory before the reader is created, so the reader does
        // not resolve external entities or process DTDs in the input.
        inputFactory.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, Boolean.FALSE);
        inputFactory.setProperty(XMLInputFactory.SUPPORT_DTD, Boolean.FALSE);
        try {
            // The cast throws ClassCastException if the root element unmarshals to something other
            // than an Order; the stream is not closed here, so the caller keeps ownership of it.
            return (Order) context.createUnmarshaller().unmarshal(inputFactory.createXMLStreamReader(inputStream));
        } catch (XMLStreamException e) {
            // Wrapping the StAX exception means callers only handle JAXBException for both parse
            // and binding failures.
            throw new JAXBException(e);
        }
    }

    /**
     * Builds the order response from the DTO and marshals it into a byte array.
     */
    public static byte[] generateEHFOrderResponseXML(OrderResponseDTO orderResponseDTO) throws JAXBException {
        // Unlike the order, the response is built and marshalled in one method, so no unmarshalled
        // tree is exposed to the caller.
        OrderResponse orderResponse = new OrderResponse();

        CustomizationIDCommonBasic customizationID = new CustomizationIDCommonBasic();
        customizationID.setValue(EHFConstants.EHF_THREE_DOT_ZERO_ORDER_RESPONSE_CUSTOMIZATION_ID.getValue());
        orderResponse.setCustomizationID(customizationID);
        ProfileIDCommonBasic profileID = new ProfileIDCommonBasic();
        // The response reuses the ordering profile ID of the order, while its customization ID is
        // the response-specific one.
        profileID.setValue(EHFConstants.EHF_THREE_DOT_ZERO_ORDERING_PROFILE_ID.getValue());
        orderResponse.setProfileID(profileID);

        if (!StringUtils.isEmpty(orderResponseDTO.getOrderResponseNo())) {
            IDCommonBasic id = new IDCommonBasic();
            id.setValue(orderResponseDTO.getOrderResponseNo());
            orderResponse.setID(id);
        }

        if (orderResponseDTO.getOrderResponseIssueDate() != null) {
            IssueDateCommonBasic issueDate = new IssueDateCommonBasic();
            issueDate.setValue(ConversionUtils.asXMLGregorianCalendar(orderResponseDTO.getOrderResponseIssueDate()));
            orderResponse.setIssueDate(issueDate);
        }

        if (!StringUtils.isEmpty(orderResponseDTO.getOrderResponseCode())) {
            OrderResponseCodeCommonBasic orderResponseCode = new OrderResponseCodeCommonBasic();
            orderResponseCode.setValue(orderResponseDTO.getOrderResponseCode());
            orderResponse.setOrderResponseCode(orderResponseCode);
        }

        if (!StringUtils.isEmpty(orderResponseDTO.getNote())) {
            NoteCommonBasic note = new NoteCommonBasic();
            note.setValue(orderResponseDTO.getNote());
            orderResponse.getNotes().add(note);
        }

        String currencyCode = getCurrencyCode(orderResponseDTO.getCurrencyDTO() != null ? orderResponseDTO.getCurrencyDTO().getCurrencyCode() : null);
        if (currencyCode != null) {
            DocumentCurrencyCodeCommonBasic documentCurrencyCode = new DocumentCurrencyCodeCommonBasic();
            documentCurrencyCode.setValue(currencyCode);
            orderResponse.setDocumentCurrencyCode(documentCurrencyCode);
        }

        // The referenced order ID is written only when present, linking the response to the order
        // it answers.
        if (!StringUtils.isEmpty(orderResponseDTO.getOrderReferenceId())) {
            OrderReferenceCommonAggregate orderReference = new OrderReferenceCommonAggregate();
            IDCommonBasic id = new IDCommonBasic();
            id.setValue(orderResponseDTO.getOrderReferenceId());
            orderReference.setID(id);
            orderResponse.setOrderReference(orderReference);
        }

        // Compared with the order, the response carries only seller and buyer parties and no
        // accounting customer, attachments, validity period, tax total or monetary totals.
        if (orderResponseDTO.getSupplierDTO() != null) {
            SupplierPartyType seller = new SupplierPartyType();
            seller.setParty(mapSupplierParty(orderResponseDTO.getSupplierDTO()));
            orderResponse.setSellerSupplierParty(seller);
        }

        if (orderResponseDTO.getCustomerDTO() != null) {
            CustomerPartyType buyer = new CustomerPartyType();
            buyer.setParty(mapCustomerParty(orderResponseDTO.getCustomerDTO()));
            orderResponse.setBuyerCustomerParty(buyer);
        }

        // Same precondition as the order: the line list must be non-null, and each line goes
        // through the shared line mapper with the response's currency.
        for (InvoiceLineItemDTO lineItemDTO : orderResponseDTO.getOrderLineItems()) {
            OrderLineCommonAggregate orderLine = new OrderLineCommonAggregate();
            orderLine.setLineItem(mapLineItem(lineItemDTO, currencyCode));
            orderResponse.getOrderLines().add(orderLine);
        }

        Marshaller marshaller = getV3Marshaller(OrderResponse.class);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        marshaller.marshal(orderResponse, out);

        return out.toByteArray();
    }

    /**
     * Turns both null and "" into null, so callers test one value; "NOK" is returned unchanged.
     */
    private static String getCurrencyCode(String currencyCode) {
        return StringUtils.isEmpty(currencyCode) ? null : currencyCode;
    }

    /**
     * The ID is the file name when present, otherwise the one-based position passed in; a file
     * named "spec.pdf" gets ID "spec.pdf" whatever its position.
     */
    private static DocumentReferenceType mapAttachment(FileDTO fileDTO, int fileNo) {
        DocumentReferenceType documentReference = new DocumentReferenceType();

        IDCommonBasic id = new IDCommonBasic();
        id.setValue(!StringUtils.isEmpty(fileDTO.getFileName()) ? fileDTO.getFileName() : Integer.toString(fileNo));
        documentReference.setID(id);

        if (!StringUtils.isEmpty(fileDTO.getDocumentTypeCode())) {
            DocumentTypeCodeCommonBasic documentTypeCode = new DocumentTypeCodeCommonBasic();
            documentTypeCode.setValue(fileDTO.getDocumentTypeCode());
            documentReference.setDocumentTypeCode(documentTypeCode);
        }
        if (!StringUtils.isEmpty(fileDTO.getDocType())) {
            DocumentTypeCommonBasic documentType = new DocumentTypeCommonBasic();
            documentType.setValue(fileDTO.getDocType());
            documentReference.setDocumentType(documentType);
        }

        // Content is embedded only when present; a file without content still yields a reference
        // carrying the ID and type codes, and its mime code and filename are copied as given,
        // including null.
        if (fileDTO.getFileContent() != null) {
            AttachmentCommonAggregate attachment = new AttachmentCommonAggregate();
            EmbeddedDocumentBinaryObjectCommonBasic binaryObject = new EmbeddedDocumentBinaryObjectCommonBasic();
            binaryObject.setValue(fileDTO.getFileContent());
            binaryObject.setMimeCode(fileDTO.getMimeType());
            binaryObject.setFilename(fileDTO.getFileName());
            attachment.setEmbeddedDocumentBinaryObject(binaryObject);
            documentReference.setAttachment(attachment);
        }
        return documentReference;
    }

    /**
     * Customer and supplier DTOs expose the same getters, and both are flattened into one argument
     * list so a single mapper builds the party for either role.
     */
    private static PartyType mapCustomerParty(CustomerDTO customerDTO) {
        return mapParty(customerDTO.getEndpointId(), customerDTO.getEaID(), customerDTO.getGln(), customerDTO.getOrganizationNo(),
                customerDTO.getName(), customerDTO.getLegalName(), customerDTO.getAddressDTO(), customerDTO.getContactId(),
                customerDTO.getTelePhone(), customerDTO.getEmail());
    }

    private static PartyType mapSupplierParty(SupplierDTO supplierDTO) {
        return mapParty(supplierDTO.getEndpointId(), supplierDTO.getEaID(), supplierDTO.getGln(), supplierDTO.getOrganizationNo(),
                supplierDTO.getName(), supplierDTO.getLegalName(), supplierDTO.getAddressDTO(), supplierDTO.getContactId(),
                supplierDTO.getTelePhone(), supplierDTO.getEmail());
    }

    /**
     * An endpoint written as "scheme:id" is split when no scheme is given separately. The party is
     * identified by its GLN when it has one, else by its organisation number, so a reader can tell
     * the two apart by the scheme.
     */
    private static PartyType mapParty(String endpointId, String endpointScheme, String gln, String organizationNo, String name,
            String legalName, AddressDTO addressDTO, String contactName, String telephone, String email) {
        // Each part of the party is written only when its inputs are non-empty, so a DTO with all
        // fields empty yields an empty PartyType.
        PartyType party = new PartyType();

        if (!StringUtils.isEmpty(endpointId)) {
            String scheme = endpointScheme;
            String value = endpointId;
            // Splitting happens only when no separate scheme was given and the ID contains a
            // colon; the split is at the first colon, so "abc:x:y" gives scheme "abc" and value
            // "x:y", while with an explicit scheme the whole string stays the value.
            if (StringUtils.isEmpty(scheme) && endpointId.indexOf(':') != -1) {
                scheme = endpointId.substring(0, endpointId.indexOf(':'));
                value = endpointId.substring(endpointId.indexOf(':') + 1);
            }
            EndpointIDCommonBasic endpointID = new EndpointIDCommonBasic();
            endpointID.setValue(value);
            // An empty scheme is written as null so no schemeID attribute appears.
            endpointID.setSchemeID(StringUtils.isEmpty(scheme) ? null : scheme);
            party.setEndpointID(endpointID);
        }

        // Only one identification is added even when both IDs exist: with GLN "7080001" and
        // organisation number "999" the identification is "7080001" with the GLN scheme, and "999"
        // still appears as the legal entity's CompanyID below.
        if (!StringUtils.isEmpty(gln) || !StringUtils.isEmpty(organizationNo)) {
            PartyIdentificationCommonAggregate partyIdentification = new PartyIdentificationCommonAggregate();
            IDCommonBasic id = new IDCommonBasic();
            if (!StringUtils.isEmpty(gln)) {
                id.setValue(gln);
                id.setSchemeID(GLN_SCHEME);
            } else {
                id.setValue(organizationNo);
                id.setSchemeID(ORGNR_SCHEME);
            }
            partyIdentification.setID(id);
            party.getPartyIdentifications().add(partyIdentification);
        }

        if (!StringUtils.isEmpty(name)) {
            PartyNameCommonAggregate partyName = new PartyNameCommonAggregate();
            NameCommonBasic nameCommonBasic = new NameCommonBasic();
            nameCommonBasic.setValue(name);
            partyName.setName(nameCommonBasic);
            party.getPartyNames().add(partyName);
        }

        if (addressDTO != null) {
            party.setPostalAddress(mapAddress(addressDTO));
        }

        // The legal entity's registration name prefers legalName and falls back to the trading
        // name, so a party with only a name gets that name in both PartyName and RegistrationName.
        if (!StringUtils.isEmpty(legalName) || !StringUtils.isEmpty(name) || !StringUtils.isEmpty(organizationNo)) {
            PartyLegalEntityCommonAggregate partyLegalEntity = new PartyLegalEntityCommonAggregate();
            RegistrationNameCommonBasic registrationName = new RegistrationNameCommonBasic();
            registrationName.setValue(!StringUtils.isEmpty(legalName) ? legalName : name);
            partyLegalEntity.setRegistrationName(registrationName);
            // CompanyID always uses the organisation number scheme, independent of which
            // identifier the party identification chose above.
            if (!StringUtils.isEmpty(organizationNo)) {
                CompanyIDCommonBasic companyID = new CompanyIDCommonBasic();
                companyID.setValue(organizationNo);
                companyID.setSchemeID(ORGNR_SCHEME);
                partyLegalEntity.setCompanyID(companyID);
            }
            party.getPartyLegalEntities().add(partyLegalEntity);
        }

        // A contact element is created only if at least one of name, telephone or email is
        // non-empty, and then holds just the non-empty ones.
        if (!StringUtils.isEmpty(contactName) || !StringUtils.isEmpty(telephone) || !StringUtils.isEmpty(email)) {
            ContactType contact = new ContactType();
            if (!StringUtils.isEmpty(contactName)) {
                NameCommonBasic nameCommonBasic = new NameCommonBasic();
                nameCommonBasic.setValue(contactName);
                contact.setName(nameCommonBasic);
            }
            if (!StringUtils.isEmpty(telephone)) {
                TelephoneCommonBasic telephoneCommonBasic = new TelephoneCommonBasic();
                telephoneCommonBasic.setValue(telephone);
                contact.setTelephone(telephoneCommonBasic);
            }
            if (!StringUtils.isEmpty(email)) {
                ElectronicMailCommonBasic electronicMail = new ElectronicMailCommonBasic();
                electronicMail.setValue(email);
                contact.setElectronicMail(electronicMail);
            }
            party.setContact(contact);
        }
        return party;
    }

    /**
     * The address is created whenever the DTO is non-null, so an AddressDTO with every field empty
     * still produces an empty postal address element.
     */
    private static AddressType mapAddress(AddressDTO addressDTO) {
        AddressType address = new AddressType();
        if (!StringUtils.isEmpty(addressDTO.getStreetName())) {
            StreetNameCommonBasic streetName = new StreetNameCommonBasic();
            streetName.setValue(addressDTO.getStreetName());
            address.setStreetName(streetName);
        }
        if (!StringUtils.isEmpty(addressDTO.getCityName())) {
            CityNameCommonBasic cityName = new CityNameCommonBasic();
            cityName.setValue(addressDTO.getCityName());
            address.setCityName(cityName);
        }
        if (!StringUtils.isEmpty(addressDTO.getPostalZone())) {
            PostalZoneCommonBasic postalZone = new PostalZoneCommonBasic();
            postalZone.setValue(addressDTO.getPostalZone());
            address.setPostalZone(postalZone);
        }
        // The country code is copied as given, without checking its format.
        if (!StringUtils.isEmpty(addressDTO.getCountryCode())) {
            CountryType country = new CountryType();
            IdentificationCodeCommonBasic identificationCode = new IdentificationCodeCommonBasic();
            identificationCode.setValue(addressDTO.getCountryCode());
            country.setIdentificationCode(identificationCode);
            address.setCountry(country);
        }
        return address;
    }

    private static LineItemType mapLineItem(InvoiceLineItemDTO lineItemDTO, String currencyCode) {
        LineItemType lineItem = new LineItemType();

        // The line ID is set unconditionally, unlike the other line fields, so a null DTO ID still
        // yields an ID element with a null value.
        IDCommonBasic id = new IDCommonBasic();
        id.setValue(lineItemDTO.getId());
        lineItem.setID(id);

        if (!StringUtils.isEmpty(lineItemDTO.getNote())) {
            NoteCommonBasic note = new NoteCommonBasic();
            note.setValue(lineItemDTO.getNote());
            lineItem.getNotes().add(note);
        }

        if (!StringUtils.isEmpty(lineItemDTO.getLineStatusCode())) {
            LineStatusCodeCommonBasic lineStatusCode = new LineStatusCodeCommonBasic();
            lineStatusCode.setValue(lineItemDTO.getLineStatusCode());
            lineItem.setLineStatusCode(lineStatusCode);
        }

        // The unit code is copied even when null, in which case the quantity has no unit
        // attribute.
        if (lineItemDTO.getQuantity() != null) {
            QuantityCommonBasic quantity = new QuantityCommonBasic();
            quantity.setValue(BigDecimal.valueOf(lineItemDTO.getQuantity()));
            quantity.setUnitCode(lineItemDTO.getUnitCode());
            lineItem.setQuantity(quantity);
        }

        if (lineItemDTO.getTotalExcTax() != null) {
            LineExtensionAmountCommonBasic lineExtensionAmount = new LineExtensionAmountCommonBasic();
            lineExtensionAmount.setValue(BigDecimal.valueOf(lineItemDTO.getTotalExcTax()));
            lineExtensionAmount.setCurrencyID(currencyCode);
            lineItem.setLineExtensionAmount(lineExtensionAmount);
        }

        if (lineItemDTO.getUnitPrice() != null) {
            PriceCommonAggregate price = new PriceCommonAggregate();
            PriceAmountCommonBasic priceAmount = new PriceAmountCommonBasic();
            priceAmount.setValue(BigDecimal.valueOf(lineItemDTO.getUnitPrice()));
            priceAmount.setCurrencyID(currencyCode);
            price.setPriceAmount(priceAmount);
            lineItem.setPrice(price);
        }

        // An Item is always attached to the line, even when it ends up with no name, identifiers
        // or properties.
        ItemType item = new ItemType();
        if (!StringUtils.isEmpty(lineItemDTO.getProductName())) {
            NameCommonBasic name = new NameCommonBasic();
            name.setValue(lineItemDTO.getProductName());
            item.setName(name);
        }
        // The dedicated buyers identification field wins; the buyer item ID is the fallback, so
        // with values "" and "B-7" the buyer identification is "B-7".
        String buyersId = !StringUtils.isEmpty(lineItemDTO.getBuyersIdentification()) ? lineItemDTO.getBuyersIdentification() : lineItemDTO.getBuyersItemId();
        if (!StringUtils.isEmpty(buyersId)) {
            item.setBuyersItemIdentification(mapItemIdentification(buyersId, null));
        }
        // Same precedence for the seller: the sellers identification field first, then the product
        // number.
        String sellersId = !StringUtils.isEmpty(lineItemDTO.getSellersIdentification()) ? lineItemDTO.getSellersIdentification() : lineItemDTO.getProductNo();
        if (!StringUtils.isEmpty(sellersId)) {
            item.setSellersItemIdentification(mapItemIdentification(sellersId, null));
        }
        // Only the standard identification gets a scheme, the GTIN one.
        if (!StringUtils.isEmpty(lineItemDTO.getStandardIdentification())) {
            item.setStandardItemIdentification(mapItemIdentification(lineItemDTO.getStandardIdentification(), GTIN_SCHEME));
        }
        if (lineItemDTO.getPropertiesOfItem() != null) {
            // Properties are written in the map's iteration order, one ItemProperty per entry with
            // the key as name and the value as value; an empty map adds none.
            for (Map.Entry<String, String> property : lineItemDTO.getPropertiesOfItem().entrySet()) {
                ItemPropertyType itemProperty = new ItemPropertyType();
                NameCommonBasic name = new NameCommonBasic();
                name.setValue(property.getKey());
                itemProperty.setName(name);
                ValueCommonBasic value = new ValueCommonBasic();
                value.setValue(property.getValue());
                itemProperty.setValue(value);
                item.getAdditionalItemProperties().add(itemProperty);
            }
        }
        lineItem.setItem(item);

        return lineItem;
    }

    /**
     * Builds an identification holding one ID; a null scheme leaves the schemeID attribute off.
     */
    private static ItemIdentificationType mapItemIdentification(String value, String schemeID) {
        ItemIdentificationType itemIdentification = new ItemIdentificationType();
        IDCommonBasic id = new IDCommonBasic();
        id.setValue(value);
        id.setSchemeID(schemeID);
        itemIdentification.setID(id);
        return itemIdentification;
    }
}
