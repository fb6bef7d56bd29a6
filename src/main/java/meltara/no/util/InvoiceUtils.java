/*
 * Converts between InvoiceDTO and EHF/UBL XML through the plain W3C DOM; JAXBException appears
 * only as the wrapper for failures. writeInvoice builds a Document element by element through the
 * cac and cbc helpers and serialises it, and readInvoice parses bytes and copies values into a
 * fresh DTO. The writer appends in a fixed sequence, so the position of a block in writeInvoice or
 * writeLine is its position in the output, and the creditNote and v3 flags switch only names,
 * attributes and scheme codes. The reader matches direct children by local name and takes
 * whichever 2.0 or 3.0 variant is present. All methods are static and each call builds its own
 * document, so calls share no state.
 */
package meltara.no.util;

import meltara.no.EHFConstants;
import meltara.no.dto.AddressDTO;
import meltara.no.dto.AllowanceChargeDTO;
import meltara.no.dto.BankAccountDTO;
import meltara.no.dto.BillingReferenceDTO;
import meltara.no.dto.ContractDTO;
import meltara.no.dto.CurrencyDTO;
import meltara.no.dto.CustomerDTO;
import meltara.no.dto.DeliveryDTO;
import meltara.no.dto.FileDTO;
import meltara.no.dto.InvoiceDTO;
import meltara.no.dto.InvoiceLineItemDTO;
import meltara.no.dto.SupplierDTO;
import meltara.no.dto.TaxSummaryDTO;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.bind.JAXBException;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Writes an InvoiceDTO as an EHF invoice and reads EHF invoices back into the DTO. The writer and
 * reader here are shared with CreditNoteUtils, UblInvoiceUtils and UblCreditNoteUtils; a flag
 * selects the credit note document and the EHF 2.0 or EHF 3.0 (Peppol BIS Billing 3) form.
 */
public class InvoiceUtils {

    /**
     * Namespace prefix shared by the aggregate (cac) and basic (cbc) component namespaces below;
     * writeInvoice also appends the root name and "-2" to it to form the namespace of the document
     * element itself.
     */
    private static final String UBL = "urn:oasis:names:specification:ubl:schema:xsd:";
    private static final String CAC = UBL + "CommonAggregateComponents-2";
    private static final String CBC = UBL + "CommonBasicComponents-2";

    /**
     * Builds an EHF 2.0 invoice.
     */
    public static byte[] generateEHFV2InvoiceXML(InvoiceDTO invoiceDTO) throws JAXBException {
        // Both flags false selects the Invoice root, the EHF 2.0 customization and profile
        // identifiers, and the 2.0-only attributes such as listID, NO:ORGNR and the BBAN/IBAN
        // schemeID.
        return writeInvoice(invoiceDTO, false, false);
    }

    /**
     * Reads an EHF 2.0 invoice.
     */
    public static InvoiceDTO getEHFV2Invoice(InputStream inputStream) throws JAXBException {
        // readInvoice takes no version flag: it tells invoice from credit note by the root element
        // and accepts both the 2.0 and 3.0 spellings of each element, so every reading entry point
        // can share it.
        return readInvoice(inputStream);
    }

    /**
     * Reads an EHF 1.x invoice; the elements read are named the same as in the later versions.
     */
    public static InvoiceDTO getEHFInvoice(InputStream inputStream) throws JAXBException {
        return readInvoice(inputStream);
    }

    // ------------------------------------------------------------------ writer

    static byte[] writeInvoice(InvoiceDTO dto, boolean creditNote, boolean v3) throws JAXBException {
        try {
            // A new document per call, so concurrent calls of this static writer never touch each
            // other's tree.
            Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
            String rootName = creditNote ? "CreditNote" : "Invoice";
            // The root element gets the document namespace and no prefix; declaring xmlns:cac and
            // xmlns:cbc on it up front lets every child created with those prefixes serialise
            // against one declaration on the root.
            Element root = doc.createElementNS(UBL + rootName + "-2", rootName);
            root.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:cac", CAC);
            root.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:cbc", CBC);
            doc.appendChild(root);

            String currency = dto.getCurrencyDTO() != null ? empty(dto.getCurrencyDTO().getCurrencyCode()) : null;

            // UBLVersionID exists only in the 2.0 form; the 3.0 form takes one customization and
            // profile pair for both document types, while 2.0 picks its customization by document
            // type.
            if (!v3) {
                cbc(root, "UBLVersionID", "2.1");
            }
            if (v3) {
                cbc(root, "CustomizationID", EHFConstants.EHF_THREE_DOT_ZERO_BILLING_CUSTOMIZATION_ID.getValue());
                cbc(root, "ProfileID", EHFConstants.EHF_THREE_DOT_ZERO_BILLING_PROFILE_ID.getValue());
            } else {
                cbc(root, "CustomizationID", creditNote ? EHFConstants.EHF_TWO_DOT_ZERO_CREDIT_NOTE_CUSTOMIZATION_ID.getValue()
                        : EHFConstants.EHF_TWO_DOT_ZERO_INVOICE_CUSTOMIZATION_ID.getValue());
                cbc(root, "ProfileID", EHFConstants.EHF_TWO_DOT_ZERO_PROFILE_ID.getValue());
            }
            // cbc drops null or blank values, so a missing invoice number or issue date leaves the
            // element out instead of failing here.
            cbc(root, "ID", dto.getInvoiceNo());
            cbc(root, "IssueDate", date(dto.getIssueDate()));
            // an invoice of version 3 carries its due date in the header, the others in the payment means
            if (v3 && !creditNote) {
                cbc(root, "DueDate", date(dto.getPaymentDueDate()));
            }
            // A 2.0 credit note carries no type code at all; an invoice always gets
            // InvoiceTypeCode, with the UNCL1001 listID attribute only in the 2.0 form.
            if (creditNote) {
                if (v3) {
                    cbc(root, "CreditNoteTypeCode", "381");
                }
            } else {
                Element typeCode = cbc(root, "InvoiceTypeCode", "380");
                if (!v3) {
                    typeCode.setAttribute("listID", "UNCL1001");
                }
            }
            // The notes, files, allowance-charge, tax-summary and line-item lists of the DTO are
            // iterated without a null check, so they must be non-null; blank notes are skipped by
            // cbc.
            for (String note : dto.getNotes()) {
                cbc(root, "Note", note);
            }
            // currency is null when the DTO has no currency or a blank code; cbc then returns
            // null, hence the check before setting listID, and every amount below goes out without
            // currencyID.
            Element currencyCode = cbc(root, "DocumentCurrencyCode", currency);
            if (currencyCode != null && !v3) {
                currencyCode.setAttribute("listID", "ISO4217");
            }
            String taxCurrency = dto.getBaseCurrencyDTO() != null ? empty(dto.getBaseCurrencyDTO().getCurrencyCode()) : null;
            // TaxCurrencyCode and the second TaxTotal further down appear only when both codes
            // exist and differ: document EUR with base NOK writes both, NOK with NOK writes
            // neither.
            boolean otherTaxCurrency = taxCurrency != null && currency != null && !taxCurrency.equals(currency);
            if (otherTaxCurrency) {
                cbc(root, "TaxCurrencyCode", taxCurrency);
            }
            cbc(root, "BuyerReference", dto.getBuyerReference());

            // The period is written when either date is set; the missing date is dropped by cbc,
            // so a period known only at one end keeps just that end.
            if (dto.getPeriodStartDate() != null || dto.getPeriodEndDate() != null) {
                Element period = cac(root, "InvoicePeriod");
                cbc(period, "StartDate", date(dto.getPeriodStartDate()));
                cbc(period, "EndDate", date(dto.getPeriodEndDate()));
            }

            // The buyer's purchase order number is the order reference; the own order number
            // goes beside it as the sales order id.
            String purchaseOrderNo = empty(dto.getPurchaseOrderNo());
            String orderReferenceId = empty(dto.getOrderReferenceId());
            // With purchase order "P1" and order reference "S1" the block holds ID P1 and
            // SalesOrderID S1; with only "S1" it holds ID S1, which readInvoice reads back as both
            // purchase order number and order reference id.
            if (purchaseOrderNo != null || orderReferenceId != null) {
                Element orderReference = cac(root, "OrderReference");
                if (purchaseOrderNo != null) {
                    cbc(orderReference, "ID", purchaseOrderNo);
                    cbc(orderReference, "SalesOrderID", orderReferenceId);
                } else {
                    cbc(orderReference, "ID", orderReferenceId);
                }
            }

            // Document-level billing references go out only for a credit note flagged by
            // isCreditNoteAgaintInvoice; readInvoice raises that flag again whenever a credit note
            // carries references, so the pair round-trips.
            if (creditNote && dto.isCreditNoteAgaintInvoice()) {
                for (BillingReferenceDTO billingReferenceDTO : dto.getBillingReferenceDTOs()) {
                    writeBillingReference(root, billingReferenceDTO);
                }
            }

            ContractDTO contractDTO = dto.getContractDTO();
            // The contract block needs a non-blank contract id; its DocumentType is a 2.0-only
            // element and is read back only when present.
            if (contractDTO != null && empty(contractDTO.getContractId()) != null) {
                Element contract = cac(root, "ContractDocumentReference");
                cbc(contract, "ID", contractDTO.getContractId());
                if (!v3) {
                    cbc(contract, "DocumentType", contractDTO.getDocumentType());
                }
            }

            // fileNo is the 1-based position of the file and becomes its ID when the file has no
            // name, so an unnamed third file gets ID "3".
            int fileNo = 0;
            for (FileDTO fileDTO : dto.getFiles()) {
                fileNo++;
                Element reference = cac(root, "AdditionalDocumentReference");
                cbc(reference, "ID", empty(fileDTO.getFileName()) != null ? fileDTO.getFileName() : Integer.toString(fileNo));
                // 3.0 describes the file with DocumentDescription, 2.0 with DocumentTypeCode and
                // DocumentType; the reader takes DocumentType first and falls back to
                // DocumentDescription.
                if (v3) {
                    cbc(reference, "DocumentDescription", fileDTO.getDocType());
                } else {
                    cbc(reference, "DocumentTypeCode", fileDTO.getDocumentTypeCode());
                    cbc(reference, "DocumentType", fileDTO.getDocType());
                }
                // The attachment is written only when bytes exist; they are Base64 encoded, the
                // MIME type defaults to application/pdf, and the filename attribute, written only
                // for a named file, is what the reader prefers over the ID.
                if (fileDTO.getFileContent() != null) {
                    Element attachment = cac(reference, "Attachment");
                    Element binary = cbc(attachment, "EmbeddedDocumentBinaryObject", Base64.getEncoder().encodeToString(fileDTO.getFileContent()));
                    binary.setAttribute("mimeCode", empty(fileDTO.getMimeType()) != null ? fileDTO.getMimeType() : "application/pdf");
                    if (empty(fileDTO.getFileName()) != null) {
                        binary.setAttribute("filename", fileDTO.getFileName());
                    }
                }
            }

            // ProjectReference is written for invoices only and never for credit notes, even when
            // the DTO holds one.
            if (!creditNote && empty(dto.getProjectReference()) != null) {
                cbc(cac(root, "ProjectReference"), "ID", dto.getProjectReference());
            }

            SupplierDTO supplierDTO = dto.getSupplierDTO();
            if (supplierDTO != null) {
                Element party = cac(cac(root, "AccountingSupplierParty"), "Party");
                // The supplier gets the VAT tax scheme unless the invoice company is tax free, and
                // the business-register scheme from the DTO flag; the customer call below passes
                // false for both.
                writeParty(party, v3, supplierDTO.getEndpointId(), supplierDTO.getEaID(), supplierDTO.getId(), supplierDTO.getGln(), supplierDTO.getName(),
                        supplierDTO.getAddressDTO(), !dto.isInvoiceCompanyTaxFree(), dto.getRegisterInBusinessEnterprises(),
                        supplierDTO.getLegalName(), supplierDTO.getOrganizationNo(), supplierDTO.getContactId(), supplierDTO.getTelePhone(),
                        supplierDTO.getTeleFax(), supplierDTO.getEmail());
            }

            CustomerDTO customerDTO = dto.getCustomerDTO();
            if (customerDTO != null) {
                Element party = cac(cac(root, "AccountingCustomerParty"), "Party");
                writeParty(party, v3, customerDTO.getEndpointId(), customerDTO.getEaID(), customerDTO.getId(), customerDTO.getGln(), customerDTO.getName(),
                        customerDTO.getAddressDTO(), false, false, customerDTO.getLegalName(), customerDTO.getOrganizationNo(),
                        customerDTO.getContactId(), customerDTO.getTelePhone(), customerDTO.getTeleFax(), customerDTO.getEmail());
            }

            DeliveryDTO deliveryDTO = dto.getDeliveryDTO();
            // A delivery DTO always yields a Delivery element, even when each of its fields is
            // blank, because cac appends unconditionally.
            if (deliveryDTO != null) {
                Element delivery = cac(root, "Delivery");
                cbc(delivery, "ActualDeliveryDate", date(deliveryDTO.getDeliveryDate()));
                if (empty(deliveryDTO.getLocationId()) != null || deliveryDTO.getDeliveryAddressDTO() != null) {
                    Element location = cac(delivery, "DeliveryLocation");
                    Element locationId = cbc(location, "ID", deliveryDTO.getLocationId());
                    if (locationId != null && empty(deliveryDTO.getLocationSchemeId()) != null) {
                        // schemeID is set only when the DTO carries a location scheme: 3.0 copies
                        // that scheme, 2.0 writes GLN whatever the scheme says.
                        locationId.setAttribute("schemeID", v3 ? deliveryDTO.getLocationSchemeId() : "GLN");
                    }
                    if (deliveryDTO.getDeliveryAddressDTO() != null) {
                        writeAddress(cac(location, "Address"), deliveryDTO.getDeliveryAddressDTO());
                    }
                }
                if (empty(deliveryDTO.getPartyName()) != null) {
                    cbc(cac(cac(delivery, "DeliveryParty"), "PartyName"), "Name", deliveryDTO.getPartyName());
                }
            }

            // The bank account is taken from the supplier, so without a supplier only a payment id
            // can bring out the PaymentMeans block.
            BankAccountDTO bankAccountDTO = supplierDTO != null ? supplierDTO.getBankAccountDTO() : null;
            if (bankAccountDTO != null || empty(dto.getPaymentId()) != null) {
                Element paymentMeans = cac(root, "PaymentMeans");
                // Each form has its own payment means code; the reader does not read this code
                // back.
                cbc(paymentMeans, "PaymentMeansCode", v3 ? "30" : "31");
                // The due date sits here for 2.0 documents and 3.0 credit notes, and in the header
                // for 3.0 invoices; readInvoice reads the header first and falls back to this
                // element.
                if (!v3 || creditNote) {
                    cbc(paymentMeans, "PaymentDueDate", date(dto.getPaymentDueDate()));
                }
                cbc(paymentMeans, "PaymentID", dto.getPaymentId());
                if (bankAccountDTO != null) {
                    String bban = empty(bankAccountDTO.getBankAccountNumber());
                    // A domestic account number wins over the IBAN: with both set only the number
                    // is written, with schemeID BBAN in 2.0; 3.0 writes no scheme and the reader
                    // tells them apart by a leading two-letter prefix.
                    String account = bban != null ? bban : empty(bankAccountDTO.getiBanNo());
                    if (account != null) {
                        Element financialAccount = cac(paymentMeans, "PayeeFinancialAccount");
                        Element accountId = cbc(financialAccount, "ID", account);
                        if (!v3) {
                            accountId.setAttribute("schemeID", bban != null ? "BBAN" : "IBAN");
                        }
                        if (empty(bankAccountDTO.getBic()) != null) {
                            Element branch = cac(financialAccount, "FinancialInstitutionBranch");
                            // The BIC goes straight into the branch ID in 3.0 but into a nested
                            // FinancialInstitution with the bank name in 2.0; the reader checks
                            // for the nested element first to handle both.
                            if (v3) {
                                cbc(branch, "ID", bankAccountDTO.getBic());
                            } else {
                                Element institution = cac(branch, "FinancialInstitution");
                                cbc(institution, "ID", bankAccountDTO.getBic()).setAttribute("schemeID", "BIC");
                                cbc(institution, "Name", bankAccountDTO.getBankName());
                            }
                        }
                    }
                }
            }

            // The totals are summed from amounts already rounded to two places: charges of 10.005
            // and 5.00 give 10.01 + 5.00 = 15.01; a total of zero is left out of
            // LegalMonetaryTotal.
            BigDecimal allowanceTotal = BigDecimal.ZERO;
            BigDecimal chargeTotal = BigDecimal.ZERO;
            for (AllowanceChargeDTO allowanceChargeDTO : dto.getAllowanceCharges()) {
                // Passing true gives document-level allowances and charges their own TaxCategory;
                // line-level ones are written without it.
                writeAllowanceCharge(root, allowanceChargeDTO, currency, true);
                if (allowanceChargeDTO.isChargeIndicator()) {
                    chargeTotal = chargeTotal.add(amount(allowanceChargeDTO.getAmount()));
                } else {
                    allowanceTotal = allowanceTotal.add(amount(allowanceChargeDTO.getAmount()));
                }
            }

            // TaxTotal is always written; amount writes 0.00 when the DTO has no tax amount, and
            // each tax summary adds one TaxSubtotal in list order.
            Element taxTotal = cac(root, "TaxTotal");
            amount(taxTotal, "TaxAmount", dto.getTaxAmount(), currency);
            for (TaxSummaryDTO taxSummaryDTO : dto.getTaxSummaries()) {
                Element subtotal = cac(taxTotal, "TaxSubtotal");
                amount(subtotal, "TaxableAmount", taxSummaryDTO.getTotalExcTax(), currency);
                amount(subtotal, "TaxAmount", taxSummaryDTO.getTaxAmount(), currency);
                Element category = cac(subtotal, "TaxCategory");
                cbc(category, "ID", taxSummaryDTO.getTaxCode());
                // number trims trailing zeros, so a percent of 25.0 becomes "25" and 12.50 becomes
                // "12.5"; a null percent drops the element.
                cbc(category, "Percent", number(taxSummaryDTO.getTaxPercent()));
                cbc(category, "TaxExemptionReason", taxSummaryDTO.getTaxExcemptionReasion());
                cbc(cac(category, "TaxScheme"), "ID", taxScheme(taxSummaryDTO.getTaxTypeIntName(), taxSummaryDTO.getTaxType()));
            }
            if (otherTaxCurrency) {
                // The tax in the tax currency, converted with the exchange rate of the invoice.
                double rate = dto.getExchangeRate() != null ? dto.getExchangeRate() : 1.0;
                Element baseTaxTotal = cac(root, "TaxTotal");
                amount(baseTaxTotal, "TaxAmount", dto.getTaxAmount() != null ? dto.getTaxAmount() * rate : null, taxCurrency);
            }

            Element monetaryTotal = cac(root, "LegalMonetaryTotal");
            // Tax-exclusive is derived, not read from the DTO: total 1250.00 minus tax 250.00
            // gives 1000.00, while LineExtensionAmount comes separately from totalExcTax, so the
            // two can differ.
            BigDecimal taxInclusive = amount(dto.getTotalAmount());
            BigDecimal taxExclusive = taxInclusive.subtract(amount(dto.getTaxAmount()));
            amount(monetaryTotal, "LineExtensionAmount", dto.getTotalExcTax(), currency);
            amount(monetaryTotal, "TaxExclusiveAmount", taxExclusive.doubleValue(), currency);
            amount(monetaryTotal, "TaxInclusiveAmount", taxInclusive.doubleValue(), currency);
            if (allowanceTotal.signum() != 0) {
                amount(monetaryTotal, "AllowanceTotalAmount", allowanceTotal.doubleValue(), currency);
            }
            if (chargeTotal.signum() != 0) {
                amount(monetaryTotal, "ChargeTotalAmount", chargeTotal.doubleValue(), currency);
            }
            // A missing rounding amount counts as zero and a zero rounding is not written, so
            // readInvoice then sets isRoundPayableAmount to false.
            BigDecimal rounding = amount(dto.getPayableRoundingAmount());
            if (rounding.signum() != 0) {
                amount(monetaryTotal, "PayableRoundingAmount", rounding.doubleValue(), currency);
            }
            // A payable amount set on the DTO is used as is; otherwise it is tax-inclusive plus
            // rounding, e.g. 1250.40 + (-0.40) = 1250.00.
            Double payable = dto.getPayableAmount() != null ? dto.getPayableAmount() : taxInclusive.add(rounding).doubleValue();
            amount(monetaryTotal, "PayableAmount", payable, currency);

            // Lines are appended after the totals, which puts them last in the output.
            for (InvoiceLineItemDTO lineItemDTO : dto.getInvoiceLineItems()) {
                writeLine(root, lineItemDTO, creditNote, v3, currency);
            }

            // An identity transformer serialises the DOM in the encoding named by EHFConstants;
            // the indent-amount key is specific to the Xalan-based JDK transformer and sets
            // four-space indentation.
            Transformer transformer = TransformerFactory.newInstance().newTransformer();
            transformer.setOutputProperty(OutputKeys.ENCODING, EHFConstants.CHAR_ENCODING.getValue());
            transformer.setOutputProperty(OutputKeys.INDENT, "yes");
            transformer.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "4");
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            transformer.transform(new DOMSource(doc), new StreamResult(out));
            return out.toByteArray();
        } catch (Exception e) {
            // Any failure, from the parser configuration through the DTO getters to serialisation,
            // reaches the caller as a JAXBException carrying the cause.
            throw new JAXBException(e);
        }
    }

    /**
     * Writes one Party for supplier or customer; the order of the blocks below is the order of the
     * party's children in the output.
     */
    private static void writeParty(Element party, boolean v3, String endpointId, String endpointScheme, String id, String gln, String name,
            AddressDTO addressDTO, boolean vatRegistered, boolean businessRegistered, String legalName, String organizationNo,
            String contactId, String telephone, String telefax, String email) {
        if (empty(endpointId) != null) {
            String scheme = empty(endpointScheme);
            String value = endpointId;
            // An endpoint "0192:999888777" with no separate scheme splits into scheme "0192" and
            // value "999888777"; with a scheme given, the whole id, colon included, stays the
            // value.
            if (scheme == null && endpointId.indexOf(':') != -1) {
                scheme = endpointId.substring(0, endpointId.indexOf(':'));
                value = endpointId.substring(endpointId.indexOf(':') + 1);
            }
            Element endpoint = cbc(party, "EndpointID", value);
            // 3.0 defaults a missing scheme to "0192"; 2.0 maps scheme "0088" to GLN and every
            // other scheme, or none, to NO:ORGNR.
            if (v3) {
                endpoint.setAttribute("schemeID", scheme != null ? scheme : "0192");
            } else {
                endpoint.setAttribute("schemeID", "0088".equals(scheme) ? "GLN" : "NO:ORGNR");
            }
        }
        // A GLN takes precedence over the plain id, and only the GLN gets a schemeID, which isGln
        // uses on reading to route it back.
        if (empty(gln) != null) {
            cbc(cac(party, "PartyIdentification"), "ID", gln).setAttribute("schemeID", v3 ? "0088" : "GLN");
        } else if (empty(id) != null) {
            cbc(cac(party, "PartyIdentification"), "ID", id);
        }
        if (empty(name) != null) {
            cbc(cac(party, "PartyName"), "Name", name);
        }
        if (addressDTO != null) {
            writeAddress(cac(party, "PostalAddress"), addressDTO);
        }
        // Only the digits of the organisation number are kept, so "NO 999 888 777 MVA" becomes
        // "999888777"; null becomes "" to keep the isEmpty checks below simple.
        String orgNo = organizationNo != null ? organizationNo.replaceAll("[^0-9]", "") : "";
        if (vatRegistered && !orgNo.isEmpty()) {
            Element taxScheme = cac(party, "PartyTaxScheme");
            // The VAT number is built from those digits: "NO999888777MVA" in 3.0, "999888777MVA"
            // with scheme NO:VAT in 2.0; organizationNo on reading strips it back to the digits.
            Element companyId = cbc(taxScheme, "CompanyID", v3 ? "NO" + orgNo + "MVA" : orgNo + "MVA");
            if (!v3) {
                companyId.setAttribute("schemeID", "NO:VAT");
            }
            cbc(cac(taxScheme, "TaxScheme"), "ID", "VAT");
        }
        // The business-register entry is a second PartyTaxScheme with its own fixed CompanyID and
        // TAX scheme; organizationNo ignores it because it only reads VAT schemes.
        if (businessRegistered) {
            Element taxScheme = cac(party, "PartyTaxScheme");
            cbc(taxScheme, "CompanyID", "Foretaksregisteret");
            cbc(cac(taxScheme, "TaxScheme"), "ID", "TAX");
        }
        // The legal entity is written when a legal name, name or digits exist; RegistrationName
        // falls back to the party name, and CompanyID and its scheme appear only when digits
        // exist.
        if (empty(legalName) != null || empty(name) != null || !orgNo.isEmpty()) {
            Element legalEntity = cac(party, "PartyLegalEntity");
            cbc(legalEntity, "RegistrationName", empty(legalName) != null ? legalName : name);
            Element companyId = cbc(legalEntity, "CompanyID", orgNo.isEmpty() ? null : orgNo);
            if (companyId != null) {
                companyId.setAttribute("schemeID", v3 ? "0192" : "NO:ORGNR");
            }
        }
        if (empty(contactId) != null || empty(telephone) != null || empty(telefax) != null || empty(email) != null) {
            Element contact = cac(party, "Contact");
            // The contact id is written as Name in 3.0 and ID in 2.0, and the fax only in 2.0; the
            // reader takes ID first, then Name.
            cbc(contact, v3 ? "Name" : "ID", contactId);
            cbc(contact, "Telephone", telephone);
            if (!v3) {
                cbc(contact, "Telefax", telefax);
            }
            cbc(contact, "ElectronicMail", email);
        }
    }

    /**
     * Each address field is optional and skipped when blank, but the caller has already appended
     * the address element, so an all-blank AddressDTO leaves an empty one.
     */
    private static void writeAddress(Element address, AddressDTO addressDTO) {
        cbc(address, "Postbox", addressDTO.getPostalBox());
        cbc(address, "StreetName", addressDTO.getStreetName());
        cbc(address, "AdditionalStreetName", addressDTO.getAdditionalStreetName());
        cbc(address, "BuildingNumber", addressDTO.getBuildingNumber());
        cbc(address, "CityName", addressDTO.getCityName());
        cbc(address, "PostalZone", addressDTO.getPostalZone());
        if (empty(addressDTO.getCountryCode()) != null) {
            cbc(cac(address, "Country"), "IdentificationCode", addressDTO.getCountryCode());
        }
    }

    private static void writeBillingReference(Element parent, BillingReferenceDTO billingReferenceDTO) {
        // A reference with neither an invoice id nor a line id is skipped entirely instead of
        // leaving an empty BillingReference.
        if (empty(billingReferenceDTO.getInvoiceDocumentReference()) == null && empty(billingReferenceDTO.getBillingReferenceLine()) == null) {
            return;
        }
        Element billingReference = cac(parent, "BillingReference");
        if (empty(billingReferenceDTO.getInvoiceDocumentReference()) != null) {
            cbc(cac(billingReference, "InvoiceDocumentReference"), "ID", billingReferenceDTO.getInvoiceDocumentReference());
        }
        if (empty(billingReferenceDTO.getBillingReferenceLine()) != null) {
            cbc(cac(billingReference, "BillingReferenceLine"), "ID", billingReferenceDTO.getBillingReferenceLine());
        }
    }

    private static void writeAllowanceCharge(Element parent, AllowanceChargeDTO allowanceChargeDTO, String currency, boolean withTaxCategory) {
        Element allowanceCharge = cac(parent, "AllowanceCharge");
        // The indicator is written as "true" or "false", which readAllowanceCharge turns back with
        // Boolean.parseBoolean.
        cbc(allowanceCharge, "ChargeIndicator", Boolean.toString(allowanceChargeDTO.isChargeIndicator()));
        cbc(allowanceCharge, "AllowanceChargeReason", allowanceChargeDTO.getAllowanceChargeReason());
        amount(allowanceCharge, "Amount", allowanceChargeDTO.getAmount(), currency);
        if (withTaxCategory && empty(allowanceChargeDTO.getTaxCode()) != null) {
            Element category = cac(allowanceCharge, "TaxCategory");
            cbc(category, "ID", allowanceChargeDTO.getTaxCode());
            cbc(category, "Percent", number(allowanceChargeDTO.getTaxPercent()));
            cbc(cac(category, "TaxScheme"), "ID", taxScheme(allowanceChargeDTO.getTaxType(), null));
        }
    }

    private static void writeLine(Element root, InvoiceLineItemDTO line, boolean creditNote, boolean v3, String currency) {
        // The line and quantity element names depend on the document type, and readLine picks the
        // same names from the root element.
        Element lineElement = cac(root, creditNote ? "CreditNoteLine" : "InvoiceLine");
        cbc(lineElement, "ID", line.getId());
        cbc(lineElement, "Note", line.getNote());
        Element quantity = cbc(lineElement, creditNote ? "CreditedQuantity" : "InvoicedQuantity", number(line.getQuantity()));
        // cbc returns null when the quantity is missing, so the unit code is only attached to a
        // written quantity.
        if (quantity != null && empty(line.getUnitCode()) != null) {
            quantity.setAttribute("unitCode", line.getUnitCode());
        }
        amount(lineElement, "LineExtensionAmount", line.getTotalExcTax(), currency);
        if (empty(line.getInvoiceLineReference()) != null) {
            cbc(cac(lineElement, "OrderLineReference"), "LineID", line.getInvoiceLineReference());
        }
        for (BillingReferenceDTO billingReferenceDTO : line.getBillingReferenceDTOs()) {
            writeBillingReference(lineElement, billingReferenceDTO);
        }
        // the credit note line has its tax total before the allowances, the invoice line after them
        if (creditNote && !v3) {
            amount(cac(lineElement, "TaxTotal"), "TaxAmount", line.getTaxAmount(), currency);
        }
        for (AllowanceChargeDTO allowanceChargeDTO : line.getAllowanceCharges()) {
            writeAllowanceCharge(lineElement, allowanceChargeDTO, currency, false);
        }
        if (!creditNote && !v3) {
            amount(cac(lineElement, "TaxTotal"), "TaxAmount", line.getTaxAmount(), currency);
        }

        Element item = cac(lineElement, "Item");
        cbc(item, "Name", line.getProductName());
        // The buyer's identification wins over the buyer's item id, and the seller's over the
        // product number; readLine fills both fields of each pair from the one element.
        String buyersId = empty(line.getBuyersIdentification()) != null ? line.getBuyersIdentification() : line.getBuyersItemId();
        if (empty(buyersId) != null) {
            cbc(cac(item, "BuyersItemIdentification"), "ID", buyersId);
        }
        String sellersId = empty(line.getSellersIdentification()) != null ? line.getSellersIdentification() : line.getProductNo();
        if (empty(sellersId) != null) {
            cbc(cac(item, "SellersItemIdentification"), "ID", sellersId);
        }
        if (empty(line.getStandardIdentification()) != null) {
            // The standard item id is marked 0160 in 3.0 and GTIN in 2.0.
            cbc(cac(item, "StandardItemIdentification"), "ID", line.getStandardIdentification()).setAttribute("schemeID", v3 ? "0160" : "GTIN");
        }
        // ClassifiedTaxCategory is always written, even when code and percent are both missing,
        // leaving just its TaxScheme.
        Element category = cac(item, "ClassifiedTaxCategory");
        cbc(category, "ID", line.getTaxCode());
        cbc(category, "Percent", number(line.getTaxPercent()));
        cbc(cac(category, "TaxScheme"), "ID", taxScheme(line.getTaxTypeIntName(), line.getTaxType()));
        if (line.getPropertiesOfItem() != null) {
            // Properties are written in the map's iteration order; readLine collects them into a
            // LinkedHashMap, which keeps the document order.
            for (Map.Entry<String, String> property : line.getPropertiesOfItem().entrySet()) {
                Element itemProperty = cac(item, "AdditionalItemProperty");
                cbc(itemProperty, "Name", property.getKey());
                cbc(itemProperty, "Value", property.getValue());
            }
        }

        Element price = cac(lineElement, "Price");
        // The unit price bypasses amount and keeps its full precision, so 12.345 stays "12.345"; a
        // missing price is written as a zero PriceAmount instead of being left out.
        Element priceAmount = cbc(price, "PriceAmount", number(line.getUnitPrice() != null ? line.getUnitPrice() : 0.0));
        if (currency != null) {
            priceAmount.setAttribute("currencyID", currency);
        }
    }

    /**
     * The tax scheme is VAT unless the DTO names another one; the name "MVA" is the Norwegian
     * word for VAT.
     */
    private static String taxScheme(String intName, String type) {
        // The internal name wins over the type; a missing scheme or "mva" in any case becomes
        // "VAT", while "TAX" passes through unchanged.
        String scheme = empty(intName) != null ? intName : empty(type);
        return scheme == null || "MVA".equalsIgnoreCase(scheme) ? "VAT" : scheme;
    }

    private static Element cac(Element parent, String name) {
        // Always appends a new element, even one that stays empty, and never reuses an existing
        // element with the same name.
        Element element = parent.getOwnerDocument().createElementNS(CAC, "cac:" + name);
        parent.appendChild(element);
        return element;
    }

    /**
     * Adds a basic element with the text; an empty value adds nothing and returns null.
     */
    private static Element cbc(Element parent, String name, String value) {
        if (empty(value) == null) {
            return null;
        }
        // The value is written untrimmed, since empty only trims for the blank test.
        Element element = parent.getOwnerDocument().createElementNS(CBC, "cbc:" + name);
        element.setTextContent(value);
        parent.appendChild(element);
        return element;
    }

    /**
     * Because amount turns null into 0.00, the element is always created and never null here.
     */
    private static void amount(Element parent, String name, Double value, String currency) {
        Element element = cbc(parent, name, amount(value).toPlainString());
        if (currency != null) {
            element.setAttribute("currencyID", currency);
        }
    }

    private static BigDecimal amount(Double value) {
        // BigDecimal.valueOf goes through the decimal string of the double, so 2.675 rounds
        // half-up to 2.68 rather than following the binary value down.
        return (value != null ? BigDecimal.valueOf(value) : BigDecimal.ZERO).setScale(2, RoundingMode.HALF_UP);
    }

    private static String number(Double value) {
        if (value == null) {
            return null;
        }
        // Trailing zeros are removed and the plain form is used: 100.0 gives "100", 12.50 gives
        // "12.5".
        BigDecimal number = BigDecimal.valueOf(value).stripTrailingZeros();
        return (number.scale() < 0 ? number.setScale(0) : number).toPlainString();
    }

    private static String date(Date date) {
        // A new formatter per call, since SimpleDateFormat is not thread-safe; it formats in the
        // JVM's default time zone.
        return date != null ? new SimpleDateFormat("yyyy-MM-dd").format(date) : null;
    }

    private static String empty(String value) {
        // Blank means null or only whitespace; a non-blank value is returned untrimmed.
        return value == null || value.trim().isEmpty() ? null : value;
    }

    // ------------------------------------------------------------------ reader

    static InvoiceDTO readInvoice(InputStream inputStream) throws JAXBException {
        Element root;
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            // Namespace awareness is required because child compares getLocalName, which a
            // non-aware DOM leaves null, so no element would ever match.
            factory.setNamespaceAware(true);
            root = factory.newDocumentBuilder().parse(inputStream).getDocumentElement();
        } catch (Exception e) {
            throw new JAXBException(e);
        }
        // The root's local name alone decides the document type, which then selects the line and
        // quantity element names.
        boolean creditNote = "CreditNote".equals(root.getLocalName());

        InvoiceDTO dto = new InvoiceDTO();
        dto.setInvoiceNo(text(root, "ID"));
        dto.setIssueDate(date(text(root, "IssueDate")));
        // Only the 3.0 header due date is read here; a 2.0 due date is filled in from PaymentMeans
        // further down if this one is absent.
        dto.setPaymentDueDate(date(text(root, "DueDate")));
        for (Element note : children(root, "Note")) {
            // Notes use the raw text content, unlike text, so their whitespace is kept and an
            // empty note still adds an entry.
            dto.getNotes().add(note.getTextContent());
        }
        String currency = text(root, "DocumentCurrencyCode");
        if (currency != null) {
            dto.setCurrencyDTO(new CurrencyDTO());
            dto.getCurrencyDTO().setCurrencyCode(currency);
        }
        String taxCurrency = text(root, "TaxCurrencyCode");
        if (taxCurrency != null) {
            dto.setBaseCurrencyDTO(new CurrencyDTO());
            dto.getBaseCurrencyDTO().setCurrencyCode(taxCurrency);
        }
        dto.setBuyerReference(text(root, "BuyerReference"));

        Element period = child(root, "InvoicePeriod");
        if (period != null) {
            dto.setPeriodStartDate(date(text(period, "StartDate")));
            dto.setPeriodEndDate(date(text(period, "EndDate")));
        }

        Element orderReference = child(root, "OrderReference");
        if (orderReference != null) {
            dto.setPurchaseOrderNo(text(orderReference, "ID"));
            String salesOrderId = text(orderReference, "SalesOrderID");
            // The order reference id falls back to the ID when there is no SalesOrderID, mirroring
            // how writeInvoice writes an order reference alone.
            dto.setOrderReferenceId(salesOrderId != null ? salesOrderId : dto.getPurchaseOrderNo());
        }

        for (Element billingReference : children(root, "BillingReference")) {
            dto.getBillingReferenceDTOs().add(readBillingReference(billingReference));
        }
        // Any document-level billing reference in a credit note marks it as against an invoice,
        // the flag writeInvoice checks before writing them.
        if (creditNote && !dto.getBillingReferenceDTOs().isEmpty()) {
            dto.setIsCreditNoteAgaintInvoice(true);
        }

        Element contract = child(root, "ContractDocumentReference");
        if (contract != null) {
            ContractDTO contractDTO = new ContractDTO();
            contractDTO.setContractId(text(contract, "ID"));
            contractDTO.setDocumentType(text(contract, "DocumentType"));
            dto.setContractDTO(contractDTO);
        }

        for (Element reference : children(root, "AdditionalDocumentReference")) {
            FileDTO fileDTO = new FileDTO();
            fileDTO.setDocumentTypeCode(text(reference, "DocumentTypeCode"));
            String docType = text(reference, "DocumentType");
            fileDTO.setDocType(docType != null ? docType : text(reference, "DocumentDescription"));
            fileDTO.setFileName(text(reference, "ID"));
            // child returns null for a null parent, so a reference without an attachment gives
            // binary null with no separate check.
            Element binary = child(child(reference, "Attachment"), "EmbeddedDocumentBinaryObject");
            if (binary != null) {
                // The MIME decoder ignores line breaks that some senders put inside long Base64
                // content; a filename attribute overrides the ID read just before.
                fileDTO.setFileContent(Base64.getMimeDecoder().decode(binary.getTextContent().trim()));
                fileDTO.setMimeType(attribute(binary, "mimeCode"));
                if (attribute(binary, "filename") != null) {
                    fileDTO.setFileName(attribute(binary, "filename"));
                }
            }
            dto.getFiles().add(fileDTO);
        }

        Element project = child(root, "ProjectReference");
        if (project != null) {
            dto.setProjectReference(text(project, "ID"));
        }

        Element supplierParty = child(child(root, "AccountingSupplierParty"), "Party");
        if (supplierParty != null) {
            SupplierDTO supplierDTO = new SupplierDTO();
            Element endpoint = child(supplierParty, "EndpointID");
            supplierDTO.setEndpointId(text(endpoint));
            supplierDTO.setEaID(attribute(endpoint, "schemeID"));
            Element identification = child(child(supplierParty, "PartyIdentification"), "ID");
            // An identification marked GLN or 0088 goes to the GLN field, anything else, unmarked
            // included, to the plain id.
            if (isGln(identification)) {
                supplierDTO.setGln(text(identification));
            } else {
                supplierDTO.setId(text(identification));
            }
            supplierDTO.setName(text(child(supplierParty, "PartyName"), "Name"));
            supplierDTO.setAddressDTO(readAddress(child(supplierParty, "PostalAddress")));
            Element legalEntity = child(supplierParty, "PartyLegalEntity");
            supplierDTO.setLegalName(text(legalEntity, "RegistrationName"));
            supplierDTO.setOrganizationNo(organizationNo(supplierParty));
            Element contact = child(supplierParty, "Contact");
            if (contact != null) {
                String contactId = text(contact, "ID");
                // The contact id comes from ID in 2.0 documents and Name in 3.0.
                supplierDTO.setContactId(contactId != null ? contactId : text(contact, "Name"));
                supplierDTO.setTelePhone(text(contact, "Telephone"));
                supplierDTO.setTeleFax(text(contact, "Telefax"));
                supplierDTO.setEmail(text(contact, "ElectronicMail"));
            }
            dto.setSupplierDTO(supplierDTO);
        }

        Element customerParty = child(child(root, "AccountingCustomerParty"), "Party");
        if (customerParty != null) {
            CustomerDTO customerDTO = new CustomerDTO();
            Element endpoint = child(customerParty, "EndpointID");
            customerDTO.setEndpointId(text(endpoint));
            customerDTO.setEaID(attribute(endpoint, "schemeID"));
            Element identification = child(child(customerParty, "PartyIdentification"), "ID");
            if (isGln(identification)) {
                customerDTO.setGln(text(identification));
            } else {
                customerDTO.setId(text(identification));
            }
            customerDTO.setName(text(child(customerParty, "PartyName"), "Name"));
            customerDTO.setAddressDTO(readAddress(child(customerParty, "PostalAddress")));
            Element legalEntity = child(customerParty, "PartyLegalEntity");
            customerDTO.setLegalName(text(legalEntity, "RegistrationName"));
            customerDTO.setOrganizationNo(organizationNo(customerParty));
            Element contact = child(customerParty, "Contact");
            if (contact != null) {
                String contactId = text(contact, "ID");
                customerDTO.setContactId(contactId != null ? contactId : text(contact, "Name"));
                customerDTO.setTelePhone(text(contact, "Telephone"));
                customerDTO.setTeleFax(text(contact, "Telefax"));
                customerDTO.setEmail(text(contact, "ElectronicMail"));
            }
            dto.setCustomerDTO(customerDTO);
        }

        Element delivery = child(root, "Delivery");
        if (delivery != null) {
            DeliveryDTO deliveryDTO = new DeliveryDTO();
            deliveryDTO.setDeliveryDate(date(text(delivery, "ActualDeliveryDate")));
            Element location = child(delivery, "DeliveryLocation");
            if (location != null) {
                Element locationId = child(location, "ID");
                deliveryDTO.setLocationId(text(locationId));
                deliveryDTO.setLocationSchemeId(attribute(locationId, "schemeID"));
                deliveryDTO.setDeliveryAddressDTO(readAddress(child(location, "Address")));
            }
            deliveryDTO.setPartyName(text(child(child(delivery, "DeliveryParty"), "PartyName"), "Name"));
            dto.setDeliveryDTO(deliveryDTO);
        }

        Element paymentMeans = child(root, "PaymentMeans");
        if (paymentMeans != null) {
            // The header due date wins; the one in PaymentMeans is only used when the header had
            // none.
            if (dto.getPaymentDueDate() == null) {
                dto.setPaymentDueDate(date(text(paymentMeans, "PaymentDueDate")));
            }
            dto.setPaymentId(text(paymentMeans, "PaymentID"));
            Element financialAccount = child(paymentMeans, "PayeeFinancialAccount");
            if (financialAccount != null) {
                BankAccountDTO bankAccountDTO = new BankAccountDTO();
                Element accountId = child(financialAccount, "ID");
                String account = text(accountId);
                String scheme = attribute(accountId, "schemeID");
                // An account without a scheme is an IBAN when it starts with a country code.
                if ("IBAN".equalsIgnoreCase(scheme) || (scheme == null && account != null && account.matches("^[A-Za-z]{2}.*"))) {
                    bankAccountDTO.setiBanNo(account);
                } else {
                    bankAccountDTO.setBankAccountNumber(account);
                }
                Element branch = child(financialAccount, "FinancialInstitutionBranch");
                Element institution = child(branch, "FinancialInstitution");
                // The nested FinancialInstitution of 2.0 is tried first, then the 3.0 branch ID;
                // the bank name exists only in the nested form.
                bankAccountDTO.setBic(institution != null ? text(institution, "ID") : text(branch, "ID"));
                bankAccountDTO.setBankName(text(institution, "Name"));
                // The bank account is stored on the supplier, as writeInvoice reads it from there,
                // so a supplier DTO is created if the document had no supplier party.
                if (dto.getSupplierDTO() == null) {
                    dto.setSupplierDTO(new SupplierDTO());
                }
                dto.getSupplierDTO().setBankAccountDTO(bankAccountDTO);
            }
        }

        for (Element allowanceCharge : children(root, "AllowanceCharge")) {
            dto.getAllowanceCharges().add(readAllowanceCharge(allowanceCharge));
        }

        // The first tax total is in the document currency; a second one is in the tax currency.
        Element taxTotal = child(root, "TaxTotal");
        // child returns the first match, and writeInvoice writes the document-currency total
        // before the tax-currency one, so the second total is not read.
        if (taxTotal != null) {
            dto.setTaxAmount(number(text(taxTotal, "TaxAmount")));
            for (Element subtotal : children(taxTotal, "TaxSubtotal")) {
                TaxSummaryDTO taxSummaryDTO = new TaxSummaryDTO();
                taxSummaryDTO.setTotalExcTax(number(text(subtotal, "TaxableAmount")));
                taxSummaryDTO.setTaxAmount(number(text(subtotal, "TaxAmount")));
                if (taxSummaryDTO.getTotalExcTax() != null && taxSummaryDTO.getTaxAmount() != null) {
                    // The sum goes through BigDecimal so 0.1 + 0.2 gives 0.3 rather than the
                    // 0.30000000000000004 of double addition.
                    taxSummaryDTO.setTotalAmount(BigDecimal.valueOf(taxSummaryDTO.getTotalExcTax()).add(BigDecimal.valueOf(taxSummaryDTO.getTaxAmount())).doubleValue());
                }
                Element category = child(subtotal, "TaxCategory");
                taxSummaryDTO.setTaxCode(text(category, "ID"));
                Double percent = number(text(category, "Percent"));
                // A missing percent becomes 0.0 here, whereas readLine and readAllowanceCharge
                // leave it null.
                taxSummaryDTO.setTaxPercent(percent != null ? percent : 0.0);
                taxSummaryDTO.setTaxExcemptionReasion(text(category, "TaxExemptionReason"));
                taxSummaryDTO.setTaxType(text(child(category, "TaxScheme"), "ID"));
                // The internal name is set to the scheme id, so taxScheme in the writer yields the
                // same scheme on a rewrite.
                taxSummaryDTO.setTaxTypeIntName(taxSummaryDTO.getTaxType());
                dto.getTaxSummaries().add(taxSummaryDTO);
            }
        }

        Element monetaryTotal = child(root, "LegalMonetaryTotal");
        if (monetaryTotal != null) {
            dto.setTotalExcTax(number(text(monetaryTotal, "LineExtensionAmount")));
            dto.setTotalAmount(number(text(monetaryTotal, "TaxInclusiveAmount")));
            dto.setPayableRoundingAmount(number(text(monetaryTotal, "PayableRoundingAmount")));
            // The flag is true only when a rounding element exists; writeInvoice omits a zero
            // rounding, so such a document reads back with rounding off.
            dto.setIsRoundPayableAmount(dto.getPayableRoundingAmount() != null);
            dto.setPayableAmount(number(text(monetaryTotal, "PayableAmount")));
        }

        for (Element line : children(root, creditNote ? "CreditNoteLine" : "InvoiceLine")) {
            dto.getInvoiceLineItems().add(readLine(line, creditNote));
        }

        return dto;
    }

    private static InvoiceLineItemDTO readLine(Element line, boolean creditNote) {
        InvoiceLineItemDTO lineItemDTO = new InvoiceLineItemDTO();
        lineItemDTO.setId(text(line, "ID"));
        lineItemDTO.setNote(text(line, "Note"));
        Element quantity = child(line, creditNote ? "CreditedQuantity" : "InvoicedQuantity");
        lineItemDTO.setQuantity(number(text(quantity)));
        lineItemDTO.setUnitCode(attribute(quantity, "unitCode"));
        lineItemDTO.setTotalExcTax(number(text(line, "LineExtensionAmount")));
        lineItemDTO.setInvoiceLineReference(text(child(line, "OrderLineReference"), "LineID"));
        for (Element billingReference : children(line, "BillingReference")) {
            lineItemDTO.getBillingReferenceDTOs().add(readBillingReference(billingReference));
        }
        // Line-level TaxTotal exists only in 2.0 documents, so a 3.0 line reads back with a null
        // tax amount.
        lineItemDTO.setTaxAmount(number(text(child(line, "TaxTotal"), "TaxAmount")));
        for (Element allowanceCharge : children(line, "AllowanceCharge")) {
            lineItemDTO.getAllowanceCharges().add(readAllowanceCharge(allowanceCharge));
        }

        Element item = child(line, "Item");
        lineItemDTO.setProductName(text(item, "Name"));
        String buyersId = text(child(item, "BuyersItemIdentification"), "ID");
        lineItemDTO.setBuyersItemId(buyersId);
        lineItemDTO.setBuyersIdentification(buyersId);
        String sellersId = text(child(item, "SellersItemIdentification"), "ID");
        lineItemDTO.setProductNo(sellersId);
        lineItemDTO.setSellersIdentification(sellersId);
        lineItemDTO.setStandardIdentification(text(child(item, "StandardItemIdentification"), "ID"));
        Element category = child(item, "ClassifiedTaxCategory");
        lineItemDTO.setTaxCode(text(category, "ID"));
        lineItemDTO.setTaxPercent(number(text(category, "Percent")));
        lineItemDTO.setTaxType(text(child(category, "TaxScheme"), "ID"));
        lineItemDTO.setTaxTypeIntName(lineItemDTO.getTaxType());
        List<Element> properties = children(item, "AdditionalItemProperty");
        if (!properties.isEmpty()) {
            Map<String, String> propertiesOfItem = new LinkedHashMap<String, String>();
            for (Element property : properties) {
                // A repeated property name keeps the later value, since put replaces the earlier
                // entry.
                propertiesOfItem.put(text(property, "Name"), text(property, "Value"));
            }
            lineItemDTO.setPropertiesOfItem(propertiesOfItem);
        }
        lineItemDTO.setUnitPrice(number(text(child(line, "Price"), "PriceAmount")));
        return lineItemDTO;
    }

    private static BillingReferenceDTO readBillingReference(Element billingReference) {
        BillingReferenceDTO billingReferenceDTO = new BillingReferenceDTO();
        billingReferenceDTO.setInvoiceDocumentReference(text(child(billingReference, "InvoiceDocumentReference"), "ID"));
        billingReferenceDTO.setBillingReferenceLine(text(child(billingReference, "BillingReferenceLine"), "ID"));
        return billingReferenceDTO;
    }

    private static AllowanceChargeDTO readAllowanceCharge(Element allowanceCharge) {
        AllowanceChargeDTO allowanceChargeDTO = new AllowanceChargeDTO();
        // parseBoolean is case-insensitive and gives false for a missing or unknown indicator, so
        // such an entry reads as an allowance.
        allowanceChargeDTO.setChargeIndicator(Boolean.parseBoolean(text(allowanceCharge, "ChargeIndicator")));
        allowanceChargeDTO.setAllowanceChargeReason(text(allowanceCharge, "AllowanceChargeReason"));
        allowanceChargeDTO.setAmount(number(text(allowanceCharge, "Amount")));
        Element category = child(allowanceCharge, "TaxCategory");
        allowanceChargeDTO.setTaxCode(text(category, "ID"));
        allowanceChargeDTO.setTaxPercent(number(text(category, "Percent")));
        allowanceChargeDTO.setTaxType(text(child(category, "TaxScheme"), "ID"));
        return allowanceChargeDTO;
    }

    private static AddressDTO readAddress(Element address) {
        if (address == null) {
            return null;
        }
        AddressDTO addressDTO = new AddressDTO();
        addressDTO.setPostalBox(text(address, "Postbox"));
        addressDTO.setStreetName(text(address, "StreetName"));
        addressDTO.setAdditionalStreetName(text(address, "AdditionalStreetName"));
        addressDTO.setBuildingNumber(text(address, "BuildingNumber"));
        addressDTO.setCityName(text(address, "CityName"));
        addressDTO.setPostalZone(text(address, "PostalZone"));
        addressDTO.setCountryCode(text(child(address, "Country"), "IdentificationCode"));
        return addressDTO;
    }

    /**
     * The organisation number from the legal entity, else the digits of the VAT number, else the
     * endpoint.
     */
    private static String organizationNo(Element party) {
        // Sources in order: the legal entity's CompanyID, then a VAT scheme's CompanyID, then the
        // endpoint; only digits are kept, so "NO999888777MVA" gives "999888777".
        String organizationNo = text(child(party, "PartyLegalEntity"), "CompanyID");
        if (organizationNo == null) {
            // When several VAT tax schemes exist, the last one wins.
            for (Element taxScheme : children(party, "PartyTaxScheme")) {
                if ("VAT".equals(text(child(taxScheme, "TaxScheme"), "ID"))) {
                    organizationNo = text(taxScheme, "CompanyID");
                }
            }
        }
        if (organizationNo == null) {
            organizationNo = text(party, "EndpointID");
        }
        return organizationNo != null ? organizationNo.replaceAll("[^0-9]", "") : null;
    }

    private static boolean isGln(Element identification) {
        String scheme = attribute(identification, "schemeID");
        return "GLN".equals(scheme) || "0088".equals(scheme);
    }

    /**
     * Only direct children are searched, unlike getElementsByTagName, so asking the root for ID
     * never returns a nested party or line ID.
     */
    private static Element child(Element parent, String localName) {
        if (parent == null) {
            return null;
        }
        for (Node node = parent.getFirstChild(); node != null; node = node.getNextSibling()) {
            // Matching ignores the namespace, so cbc and cac elements, and ones from any other
            // namespace, are found by local name alone.
            if (node instanceof Element && localName.equals(node.getLocalName())) {
                return (Element) node;
            }
        }
        return null;
    }

    private static List<Element> children(Element parent, String localName) {
        List<Element> elements = new ArrayList<Element>();
        if (parent != null) {
            for (Node node = parent.getFirstChild(); node != null; node = node.getNextSibling()) {
                if (node instanceof Element && localName.equals(node.getLocalName())) {
                    elements.add((Element) node);
                }
            }
        }
        return elements;
    }

    private static String text(Element parent, String localName) {
        return text(child(parent, localName));
    }

    private static String text(Element element) {
        if (element == null) {
            return null;
        }
        // Text is trimmed and a whitespace-only element counts as absent, which keeps the null
        // checks in the reader uniform.
        String text = element.getTextContent().trim();
        return text.isEmpty() ? null : text;
    }

    private static String attribute(Element element, String name) {
        // DOM getAttribute returns an empty string for a missing attribute, so hasAttribute is
        // checked to give null instead.
        if (element == null || !element.hasAttribute(name)) {
            return null;
        }
        return element.getAttribute(name);
    }

    private static Double number(String value) {
        // Text that is not a number throws NumberFormatException, which is not wrapped and escapes
        // readInvoice unchecked.
        return value != null ? Double.valueOf(value) : null;
    }

    private static Date date(String value) {
        if (value == null) {
            return null;
        }
        try {
            // Only the first ten characters are parsed, so a value with a time or zone part
            // appended still yields the date.
            return new SimpleDateFormat("yyyy-MM-dd").parse(value.length() > 10 ? value.substring(0, 10) : value);
        } catch (ParseException e) {
            // An unparsable date becomes null rather than failing the whole read.
            return null;
        }
    }
}
