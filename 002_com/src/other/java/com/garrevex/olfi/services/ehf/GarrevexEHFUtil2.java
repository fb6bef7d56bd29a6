/*
 * Builds the invoice or credit-note DTO for electronic sending from the z bundle, which holds the
 * header (getHode), the lines (getLinje), the issuer, customer, bank account, notes and an
 * optional PDF. getEHFInvoiceInfo is the entry point. It first calls the party, address, currency
 * and delivery builders, then fixInvoiceLines (which calls getInvoiceLineItem for each product
 * line), then getAllowanceCharges (invoices only) and getTaxSummary, and finally sums the document
 * totals from what those produced. The code keeps no state of its own, but fixInvoiceLines sorts
 * z's line list in place and getInvoiceLineItem may write a unit factor back onto a line. setAPUrl
 * stands apart: it sets the client endpoint globally.
 */
package com.garrevex.olfi.services.ehf;

import com.jidesoft.comparator.ComparableComparator;
import com.garrevex.core.Workbench;
import com.garrevex.core.util.StringUtils;
import com.garrevex.dataObjects.bankkontoObject;
import com.garrevex.dataObjects.firmaObject;
import com.garrevex.dataObjects.hodeObject;
import com.garrevex.dataObjects.kundeObject;
import com.garrevex.dataObjects.linjeObject;
import com.garrevex.gui.components.note.Note;
import com.garrevex.olfi.modules.kunder.util.KundeUtils;
import com.garrevex.olfi.modules.varer.utils.vareUtil;
import com.garrevex.olfi.services.ehf.ui.options.EhfOptionsPage;

import meltara.no.AllowanceChargeReasons;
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
import meltara.no.dto.PayeeParty;
import meltara.no.dto.SupplierDTO;
import meltara.no.dto.TaxRepresentativeDTO;
import meltara.no.dto.TaxSummaryDTO;

import eu.brimezo.outbound.client.AccessPointClient;

import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.commons.beanutils.BeanComparator;

/**
 * Keeps no fields. Besides its arguments, it reads global settings and lookups from Workbench,
 * EhfOptionsPage, KundeUtils and vareUtil.
 */
public final class GarrevexEHFUtil2 {

    /**
     * Chooses the test or the production endpoint from the EHF test option and stores it
     * statically on AccessPointClient. It therefore affects every later client call in the process
     * until it is called again.
     */
    public static void setAPUrl() {
        String url;
        if (EhfOptionsPage.isEHFTest()) {
            url = "http://beta.accesspoint.example:9090/oxalis-client/services";
        } else {
            url = "https://ap.accesspoint.example/oxalis-client/services";
        }
        System.out.println("Setter EHF url: "+url);
        AccessPointClient.setClientUrl(url);
    }

    /**
     * Assembles the whole document. Header fields are copied with emptiness checks, then lines,
     * allowances and tax summaries are built, and then totals are accumulated from them. When
     * credit is true, line quantities and amounts are negated, document-level allowances are
     * skipped and the totals are flipped back at the end. A ParseException can come from
     * getDeliveryInfo.
     */
    public static InvoiceDTO getEHFInvoiceInfo(final GarrevexEHF z, boolean credit) throws ParseException, IOException {
        InvoiceDTO invoiceDTO = new InvoiceDTO();
        invoiceDTO.setInvoiceNo(z.getHode().getFakturanr() + "");

        // An empty purchase-order number is treated like null and leaves the DTO field unset.
        if (z.getHode().getPonumber() != null && z.getHode().getPonumber().length() != 0) {
            invoiceDTO.setPurchaseOrderNo(z.getHode().getPonumber());
        }

        // The rates are fixed at 1.0. Currency conversion happens instead in the line and summary
        // builders, which divide amounts by each line's valutafaktor.
        invoiceDTO.setExchangeRate(1.0);
        invoiceDTO.setBaseCurrencyBaseRate(1.0);
        invoiceDTO.setInvoiceCurrencyBaseRate(1.0);
        invoiceDTO.setSupplierDTO(getSupplierInfo(z));

        invoiceDTO.setLanguage("no");
        invoiceDTO.setCustomerDTO(getCustomerInfo(z));
        // The register flag comes from the global firm settings, not from z.
        invoiceDTO.setRegisterInBusinessEnterprises(Workbench.getFirma().getForetagsregisteret());

        // Contract document reference
        if(z.getHode()!=null && z.getHode().getContract()!=null && z.getHode().getContract().length()!=0) {
            // A contract reference is added only when the header's contract field is non-empty.
            // The document type and contract type 2 are fixed for every contract.
            ContractDTO c = new ContractDTO();
            c.setDocumentType("Framework Agreement");
            c.setContractType(2);
            c.setContractId(z.getHode().getContract());
            invoiceDTO.setContractDTO(c);
        }

        // The same firm flag also switches on the payable-rounding calculation near the end of
        // this method.
        invoiceDTO.setIsRoundPayableAmount(Workbench.getFirma().getAvrunding());
        invoiceDTO.setDeliveryDTO(getDeliveryInfo(z));
        invoiceDTO.setCurrencyDTO(getInvoiceCurrencyInfo(z));

        // The counter-posting value fills both the invoice document reference and the billing
        // reference line of a single entry appended to the DTO's list.
        if(z.getHode().getMotpostregnskap()!=null && z.getHode().getMotpostregnskap().length() != 0) {
            BillingReferenceDTO br = new BillingReferenceDTO();
            br.setInvoiceDocumentReference(z.getHode().getMotpostregnskap());
            br.setBillingReferenceLine(z.getHode().getMotpostregnskap());
            invoiceDTO.getBillingReferenceDTOs().add(br);
        }

        invoiceDTO.setBaseCurrencyDTO(getBaseCurrencyInfo(z));

        invoiceDTO.setIssueDate(z.getHode().getFakturadato());

        // The period is set only when both dates exist and differ. For example, abofra equal to
        // abotil leaves both period dates unset.
        if(z.getHode().getAbofra() != null && z.getHode().getAbotil() != null && z.getHode().getAbofra().compareTo(z.getHode().getAbotil()) != 0) {
            invoiceDTO.setPeriodStartDate(z.getHode().getAbofra());
            System.err.println("Setter: "+z.getHode().getAbofra() + (" ")+ z.getHode().getAbotil());
            invoiceDTO.setPeriodEndDate(z.getHode().getAbotil());
        }
        // Due date and KID reference are copied unchecked, so a null on the header gives a null on
        // the DTO.
        invoiceDTO.setPaymentDueDate(z.getHode().getForfallsdato());
        invoiceDTO.setPaymentId(z.getHode().getKidreferanse());
        System.err.println("Her m\u00e5 vi f\u00e5 inn manglende data!!");

        // Order reference
        if(z.getHode().getAnnenref1()!=null && z.getHode().getAnnenref1().trim().length()!=0)
            invoiceDTO.setOrderReferenceId(z.getHode().getAnnenref1());

        // The buyer reference, like annenref1 above, must be non-blank after trimming. The project
        // id only needs to be non-empty.
        if(z.getHode().getKundensref()!=null && z.getHode().getKundensref().trim().length()!=0)
            invoiceDTO.setBuyerReference(z.getHode().getKundensref());
        if(z.getHode().getProsjektid()!=null && z.getHode().getProsjektid().length()!=0)
            invoiceDTO.setProjectReference(z.getHode().getProsjektid());

        // Fall back to the order number when no reference is set.
        if(invoiceDTO.getOrderReferenceId() == null && invoiceDTO.getBuyerReference() == null) {
            // The project reference does not count here. Example: annenref1 and kundensref both
            // blank with ordrenr 4711 gives the order reference "4711".
            invoiceDTO.setOrderReferenceId(Integer.toString(z.getHode().getOrdrenr()));
        }

        // The PDF is attached as the only file in a new list. A null or empty array attaches
        // nothing.
        byte[] fakturapdf = z.getFakturapdf();
        if(fakturapdf != null && fakturapdf.length != 0) {
            FileDTO fileDTO = new FileDTO();
            fileDTO.setDocType("Commercial invoice");
            fileDTO.setDocumentTypeCode("130");
            fileDTO.setFileContent(fakturapdf);
            List<FileDTO> f = new ArrayList<FileDTO>();
            f.add(fileDTO);
            invoiceDTO.setFiles(f);
        }

        // The order matters: the line items must exist before the net total is summed from them,
        // and the summaries before gross and tax are summed below.
        fixInvoiceLines(z, invoiceDTO, credit);
        if(!credit)
            getAllowanceCharges(z, invoiceDTO);

        invoiceDTO.getTaxSummaries().addAll(getTaxSummary(z, credit));

        List<TaxSummaryDTO> taxSummaries = invoiceDTO.getTaxSummaries();
        // The totals are reset to zero because the loops below use the DTO getters as running
        // sums.
        invoiceDTO.setTotalExcTax(0.0); // BT-109
        invoiceDTO.setTotalAmount(0.0); // BT-112
        invoiceDTO.setTaxAmount(0.0); // BT-110

        // Gross and tax come from the tax summaries, while net comes from the line items. Each
        // step is rounded to two decimals HALF_UP, for example 100.10 + 25.03 = 125.13.
        for(TaxSummaryDTO taxSummaryDTO : taxSummaries) {
            if(taxSummaryDTO.getTotalAmount() != null)
                invoiceDTO.setTotalAmount(new BigDecimal(invoiceDTO.getTotalAmount().doubleValue()).add(new BigDecimal(taxSummaryDTO.getTotalAmount().doubleValue())).setScale(2, RoundingMode.HALF_UP).doubleValue());

            invoiceDTO.setTaxAmount(new BigDecimal(invoiceDTO.getTaxAmount()).add(new BigDecimal(taxSummaryDTO.getTaxAmount())).setScale(2, RoundingMode.HALF_UP).doubleValue());
        }

        // Only the line items that fixInvoiceLines added for product lines contribute to the net
        // total; text-only lines never become items.
        List<InvoiceLineItemDTO> invoiceLineItems = invoiceDTO.getInvoiceLineItems();
        for(InvoiceLineItemDTO invoiceLineItemDTO : invoiceLineItems) {
            invoiceDTO.setTotalExcTax(new BigDecimal(invoiceDTO.getTotalExcTax()).add(new BigDecimal(invoiceLineItemDTO.getTotalExcTax())).setScale(2, RoundingMode.HALF_UP).doubleValue());
        }

        // The net, gross and tax totals are all flipped for credit notes.
        if(credit) {
            // For credits, the lines and summaries were built with negated amounts, so flipping
            // here gives the document totals the sign of the source amounts. For example, one
            // credit line with belop 100 and no VAT has a line total of -100 and a document total
            // of +100.
            try {
                invoiceDTO.setTotalExcTax(invoiceDTO.getTotalExcTax() * -1);
                invoiceDTO.setTotalAmount(invoiceDTO.getTotalAmount() * -1);
                invoiceDTO.setTaxAmount(invoiceDTO.getTaxAmount() * -1);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Only notes whose type is 32 are joined, each followed by a newline, into one free-text
        // note. If none match, no note is added.
        ArrayList<Note> notes = z.getNotes();
        String notesb = "";
        for(Note note : notes) {
            // Sett inn freetext
            if(note.getType() == 32)
                notesb += note.getNote()+"\n";
        }
        if(notesb.length()!=0) // Add Note som freetext
            invoiceDTO.getNotes().add(notesb);

        /* Payable rounding amount: difference between the invoice amount and the calculated total, rounded to 2 decimals. */

        BigDecimal valuta_factor =  BigDecimal.ONE;

        // The currency factor is read from the first line only. With no lines, it stays at 1.
        if(Workbench.getFirma().getAvrunding()) {
            if(!z.getLinje().isEmpty()) {
                valuta_factor = ((linjeObject) z.getLinje().get(0)).getValutafaktor();
            }

            // Example: fakturabelop 1000.00, factor 1 and a computed total of 999.60 give a
            // rounding amount of 0.40. A zero factor makes this divide throw ArithmeticException.
            BigDecimal fakturabelop = z.getHode().getFakturabelop().divide(valuta_factor, 2, RoundingMode.HALF_UP);
            BigDecimal bigDecimal = new BigDecimal(invoiceDTO.getTotalAmount()).setScale(2, RoundingMode.HALF_UP);

            if(credit)
                bigDecimal.negate();

            BigDecimal rounding = fakturabelop.subtract(bigDecimal).setScale(2, RoundingMode.HALF_UP);
            invoiceDTO.setPayableRoundingAmount(rounding.doubleValue());
        }
        return invoiceDTO;
    }

    /**
     * Builds the representative from the issuer. The organisation number keeps only its digits and
     * gets the fixed prefix "9999", so "987 654 321" becomes "9999987654321". The address reuses
     * the supplier address builder.
     */
    public static TaxRepresentativeDTO getTaxRepresentativeDTO(GarrevexEHF z) {
        TaxRepresentativeDTO t = new TaxRepresentativeDTO();
        t.setName(z.getUtsteder().getNavn());
        t.setOrganisationNo("9999"+z.getUtsteder().getOrgnr().replaceAll("[^0-9]",""));
        t.setPostalAddress(getSupplierAddressInfo(z.getUtsteder()));
        return t;
    }

    /**
     * Builds the seller party from the issuer, the header and z's bank account. The contact is
     * vaaresref, or the seller name when vaaresref is empty.
     */
    public static SupplierDTO getSupplierInfo(final GarrevexEHF z) {
        SupplierDTO supplierDTO = new SupplierDTO();

        supplierDTO.setName(z.getUtsteder().getNavn());
        supplierDTO.setOrganizationNo(z.getUtsteder().getOrgnr().replaceAll("[^0-9]",""));
        if(z.getHode().getVaaresref()!=null && z.getHode().getVaaresref().length()!=0)
            supplierDTO.setContactId(z.getHode().getVaaresref());
        else
            supplierDTO.setContactId(z.getHode().getSelgernavn());

        supplierDTO.setTelePhone(z.getUtsteder().getTelefon());
        supplierDTO.setTeleFax(z.getUtsteder().getTelefax());
        supplierDTO.setEmail(z.getUtsteder().getEmail());
        supplierDTO.setAddressDTO(getSupplierAddressInfo(z.getUtsteder()));
        supplierDTO.setBankAccountDTO(getBankAccountInfo(z.getKonto()));

        if(z.getUtsteder().getEdilokasjon()!=null && z.getUtsteder().getEdilokasjon().length()!=0)
            supplierDTO.setId(z.getUtsteder().getEdilokasjon());

        // The endpoint is derived from the digit-only number set above. For example, "987 654 321
        // MVA" becomes "9908:987654321".
        supplierDTO.setEndpointId("9908:"+supplierDTO.getOrganizationNo());
        supplierDTO.setLegalName(z.getUtsteder().getNavn());

        return supplierDTO;
    }

    /**
     * Maps the company's address fields, with adresse2 used as the postal box. A GLN is set only
     * when edilokasjon is non-empty. The country is always "NO" for the seller.
     */
    public static AddressDTO getSupplierAddressInfo(firmaObject f) {
        AddressDTO addressDTO = new AddressDTO();
        addressDTO.setStreetName(f.getAdresse1());
        addressDTO.setPostalBox(f.getAdresse2());
        addressDTO.setPostalZone(f.getPostnrid());
        addressDTO.setCityName(f.getPoststed());
        if(f.getEdilokasjon()!=null && f.getEdilokasjon().length() != 0)
            addressDTO.setGln(f.getEdilokasjon());
        addressDTO.setCountryCode("NO");
        return addressDTO;
    }

    /**
     * Builds a payee from the customer record. The name comes from the invoice header rather than
     * the customer, and the contact falls back to "N/A". The address is the same billing address
     * the customer DTO uses.
     */
    public static PayeeParty getFakturaBetaler(final GarrevexEHF z) {
        PayeeParty p = new PayeeParty();
        kundeObject kunde = z.getKunde();
        hodeObject hode = z.getHode();

        p.setId(kunde.getKundeid()+"");
        p.setName(hode.getNavn());
        String organizationNo = StringUtils.extractNumbers(kunde.getOrgnr());
        p.setOrganizationNo(organizationNo);
        if(hode.getKundensref()!=null && hode.getKundensref().length()!=0)
            p.setContactId(hode.getKundensref());
        else
            p.setContactId("N/A");
        p.setTelePhone(kunde.getTelefon());
        p.setTeleFax(kunde.getTelefax());
        p.setAddressDTO(getCustomerAddressInfo(z));
        return p;
    }

    /**
     * An empty or null orgnr becomes 999999999. The endpoint and the organisation number are both
     * derived from that value, the first by regex digit stripping and the second through
     * StringUtils.extractNumbers.
     */
    public static CustomerDTO getCustomerInfo(final GarrevexEHF z) {
        kundeObject kunde = z.getKunde();
        hodeObject hode = z.getHode();

        CustomerDTO customerDTO = new CustomerDTO();
        String orgnr = z.getKunde().getOrgnr();
        if(orgnr == null || orgnr.length() == 0)
            orgnr = "999999999";

        customerDTO.setEndpointId("9908:"+orgnr.replaceAll("[^0-9]",""));

        // The party id prefers the customer's edilokasjon and otherwise uses the numeric customer
        // id as text.
        if(kunde.getEdilokasjon()!=null && kunde.getEdilokasjon().length()!=0)
            customerDTO.setId(kunde.getEdilokasjon()+"");
        else
            customerDTO.setId(kunde.getKundeid()+""); // Fall back to the customer id
        customerDTO.setName(hode.getNavn());
        customerDTO.setLegalName(hode.getNavn());

        String organizationNo = StringUtils.extractNumbers(orgnr);
        customerDTO.setOrganizationNo(organizationNo);
        if(hode.getKundensref()!=null && hode.getKundensref().length()!=0)
            customerDTO.setContactId(hode.getKundensref());
        else
            customerDTO.setContactId("N/A");
        customerDTO.setTelePhone(kunde.getTelefon());
        customerDTO.setTeleFax(kunde.getTelefax());
        customerDTO.setAddressDTO(getCustomerAddressInfo(z));
        return customerDTO;
    }

    public static AddressDTO getCustomerDeliveryAddressInfo(final GarrevexEHF z) {
        kundeObject kunde = z.getKunde();
        hodeObject hode = z.getHode();

        AddressDTO addressDTO = new AddressDTO();
        if(hode.getLevertadresse1()!=null && hode.getLevertadresse1().length()!=0) {
            addressDTO.setStreetName(hode.getLevertadresse1());
            addressDTO.setAdditionalStreetName(hode.getLevertadresse2());
            addressDTO.setPostalBox(hode.getLevertadresse2());
            addressDTO.setPostalZone(hode.getLevertpostnrid());
            addressDTO.setCityName(hode.getLevertpoststed());

            if(hode.getLevertland_kode()!=null && hode.getLevertland_kode().length()!=0)
                addressDTO.setCountryCode(hode.getLevertland_kode());
            else
                addressDTO.setCountryCode("NO");
        }else {
            addressDTO = getCustomerAddressInfo(z);
        }

        return addressDTO;
    }

    /**
     * Billing address built from the invoice header, not from the customer record: adresse1 is the
     * street, adresse2 the additional street and adresse3 the postal box. A missing country code
     * defaults to "NO".
     */
    public static AddressDTO getCustomerAddressInfo(final GarrevexEHF z) {
        kundeObject kunde = z.getKunde();
        hodeObject hode = z.getHode();

        AddressDTO addressDTO = new AddressDTO();
        addressDTO.setStreetName(hode.getAdresse1());
        addressDTO.setPostalBox(hode.getAdresse3());
        addressDTO.setAdditionalStreetName(hode.getAdresse2());
        addressDTO.setPostalZone(hode.getPostnrid());
        addressDTO.setCityName(hode.getPoststed());
        if(hode.getLand_kode()!=null && hode.getLand_kode().length()!=0)
            addressDTO.setCountryCode(hode.getLand_kode());
        else
            addressDTO.setCountryCode("NO");
        return addressDTO;
    }

    /**
     * IBAN and BIC are set together only when both are non-empty. Spaces are removed from the
     * IBAN, so "NO12 3456 7890 123" becomes "NO1234567890123".
     */
    public static BankAccountDTO getBankAccountInfo(bankkontoObject b) {
        BankAccountDTO bankAccountDTO = new BankAccountDTO();

        if(b.getIban() != null && b.getIban().length()!=0 && b.getSwift()!=null && b.getSwift().length()!=0) {
            String iban = b.getIban();
            iban = iban.replaceAll(" ", "");
            bankAccountDTO.setiBanNo(iban);
            bankAccountDTO.setBic(b.getSwift());
        }

        // Clean bank account number.
        String bban = b.getBankkontonr();
        // Spaces are removed from the domestic account number, and null passes through as null.
        if(bban!=null) {
            bban = bban.replace(" ","");
            bban = bban.trim();
        }
        bankAccountDTO.setBankAccountNumber(bban);

        // An empty bank name becomes "N/A".
        if(b.getBanknavn()!=null && b.getBanknavn().length()!=0)
            bankAccountDTO.setBankName(b.getBanknavn());
        else
            bankAccountDTO.setBankName("N/A");

        bankAccountDTO.setCurrencyDTO(getCurrencyInfo(b));
        // The BIC is set again regardless of the IBAN check above, so a swift code without an IBAN
        // still reaches the DTO.
        bankAccountDTO.setBic(b.getSwift());
        return bankAccountDTO;
    }

    /**
     * Any non-empty code other than NOK, in any case, is passed through without a name. Null,
     * empty or "nok" all become "NOK" with its name.
     */
    public static CurrencyDTO getInvoiceCurrencyInfo(final GarrevexEHF z) {
        CurrencyDTO currencyDTO = new CurrencyDTO();
        String valutaid = z.getHode().getValutaid();
        if(valutaid != null && valutaid.length() != 0 && !valutaid.equalsIgnoreCase("NOK")) {
            currencyDTO.setCurrencyCode(valutaid);
        } else {
            currencyDTO.setCurrencyCode("NOK");
            currencyDTO.setCurrencyName("Norwegian Krone");
        }
        return currencyDTO;
    }

    /**
     * Applies the same rule as the invoice currency, but to the bank account's own valutaid.
     */
    public static CurrencyDTO getCurrencyInfo(bankkontoObject b) {
        CurrencyDTO currencyDTO = new CurrencyDTO();
        String valutaid = b.getValutaid();
        if(valutaid != null && valutaid.length() != 0 && !valutaid.equalsIgnoreCase("NOK")) {
            currencyDTO.setCurrencyCode(valutaid);
        } else {
            currencyDTO.setCurrencyCode("NOK");
            currencyDTO.setCurrencyName("Norwegian Krone");
        }
        return currencyDTO;
    }

    /**
     * Reads the same header valutaid as getInvoiceCurrencyInfo, so the invoice and base currency
     * DTOs always get the same code.
     */
    public static CurrencyDTO getBaseCurrencyInfo(final GarrevexEHF z) {
        CurrencyDTO currencyDTO = new CurrencyDTO();
        String valutaid = z.getHode().getValutaid();
        if(valutaid != null && valutaid.length() != 0 && !valutaid.equalsIgnoreCase("NOK")) {
            currencyDTO.setCurrencyCode(valutaid);
        } else {
            currencyDTO.setCurrencyCode("NOK");
            currencyDTO.setCurrencyName("Norwegian Krone");
        }
        return currencyDTO;
    }

    /**
     * Fills the delivery date, recipient name and address. A delivery location is added only when
     * levertkundeid is positive. Failures while reading the name or location are printed and
     * skipped, and the DTO is still returned.
     */
    public static DeliveryDTO getDeliveryInfo(final GarrevexEHF z) throws ParseException {
        DeliveryDTO deliveryDTO = new DeliveryDTO();
        deliveryDTO.setDeliveryDate(z.getHode().getLeveringsdato());
        hodeObject hode = z.getHode();
        try {
            if (hode.getLevertnavn() != null && hode.getLevertnavn().length() != 0)
                deliveryDTO.setPartyName(hode.getLevertnavn());
        } catch (Exception e){
            System.out.println("Delivery partyname error");
            e.printStackTrace();
        }
        deliveryDTO.setDeliveryAddressDTO(getCustomerDeliveryAddressInfo(z));

        // Delivery location as a 13 digit GLN (scheme 0088).
        try {
            // The header's delivery GLN wins. When it is empty, the GLN registered for the
            // delivery customer id is looked up instead. Either value must have exactly 13 digits
            // after non-digits are stripped; "7080000123456" is accepted, while a 12-digit value
            // is only logged.
            if (z.getHode().getLevertkundeid() > 0) {
                if (z.getHode().getLevertedilokasjon() != null && z.getHode().getLevertedilokasjon().length() != 0) {
                    String gln = z.getHode().getLevertedilokasjon().trim();
                    gln = StringUtils.extractNumbers(gln);
                    try {
                        if (gln.length() == 13) {
                            deliveryDTO.setLocationSchemeId("0088");
                            deliveryDTO.setLocationId(gln);
                        } else
                            System.out.println("Delivery GLN not valid length:" + gln);
                    } catch (Exception e) {
                        System.out.println("Delivery GLN not valid int:" + gln);
                        e.printStackTrace();
                    }
                } else {

                    String kundEditLokasjon = StringUtils.extractNumbers(KundeUtils.getKundEditLokasjon(z.getHode().getLevertkundeid()).trim());
                    try {
                        if (kundEditLokasjon.length() == 13) {
                            deliveryDTO.setLocationSchemeId("0088");
                            deliveryDTO.setLocationId(kundEditLokasjon);
                        } else
                            System.out.println("Delivery GLN hentet fra kunndeid not valid length:" + kundEditLokasjon);
                    } catch (Exception e) {
                        System.out.println("Delivery GLN hentet fra kunndeid  not valid int:" + kundEditLokasjon);
                        e.printStackTrace();
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return deliveryDTO;
    }

    /**
     * Sorts z's line list in place in natural order of linjenr and turns each product line into a
     * line item. A line without vareid is text: consecutive text lines are collected and prepended
     * into the note of the next product line. Example: [A, t1, t2, B, t3] gives B the note
     * "t1\nt2\nt3" and leaves A without a note.
     */
    public static void fixInvoiceLines(final GarrevexEHF z, InvoiceDTO invoiceDTO, boolean credit) {
        final List<linjeObject> linje = z.getLinje();

        String txt = null;
        InvoiceLineItemDTO lastLineItem = null;

        // Sort linjer Linjenr
        BeanComparator reversedNaturalOrderBeanComparator = new BeanComparator("linjenr", new ComparableComparator());
        // The sort changes the caller's list, so getTaxSummary and getAllowanceCharges later walk
        // the lines in this order too.
        Collections.sort(linje,reversedNaturalOrderBeanComparator);


        for(linjeObject object : linje) {
            if(object.getVareid()!=null && object.getVareid().length()!=0) {
                final InvoiceLineItemDTO invoiceLineItem = getInvoiceLineItem(object, credit, z);
                lastLineItem = invoiceLineItem;
                // Any existing note comes first, followed by a newline and the collected text.
                if(txt!=null) {
                    // Setter med texten
                    if(invoiceLineItem.getNote()!=null)
                        invoiceLineItem.setNote(invoiceLineItem.getNote()+"\n"+txt);
                    else
                        invoiceLineItem.setNote(txt);

                    txt = null;
                }
                invoiceDTO.getInvoiceLineItems().add(invoiceLineItem);
            }
            else {
                // Tekst p\u00e5 linja
                if(lastLineItem!=null && linje.indexOf(object) == linje.size()-1) { // bottom line
                    // Text that sits in the last position of the list is attached directly to the
                    // most recent product line. Text before the first product line waits in txt
                    // for that line instead.
                    if(lastLineItem.getNote()!=null)
                        lastLineItem.setNote(lastLineItem.getNote()+"\n"+(txt!=null ? txt+"\n" : "")+object.getVarenavn());
                    else
                        lastLineItem.setNote((txt!=null ? txt+"\n" : "")+object.getVarenavn());
                }
                else {
                    if (txt != null)
                        txt += "\n" + object.getVarenavn();
                    else
                        txt = object.getVarenavn();
                }
            }
        }
    }

    /**
     * Converts one line to an item. The quantity is antallbestilt / enhetsfaktor and the unit
     * price is enhetspris × enhetsfaktor / valutafaktor. Example: 12 ordered with factor 6 and
     * price 10 at factor 1 gives quantity 2.0000 and price 60.00000. Then come sign handling,
     * markup and discount charges, totals, the unit code and the tax code.
     */
    public static InvoiceLineItemDTO getInvoiceLineItem(linjeObject l, boolean credit, GarrevexEHF z ) {

        // A null factor is replaced by ONE and written back onto the line object. A factor that
        // compares equal to 1, such as 1.00, is also normalised to ONE.
        if(l.getEnhetsfaktor()==null || l.getEnhetsfaktor().compareTo(BigDecimal.ONE)==0)
            l.setEnhetsfaktor(BigDecimal.ONE);

        BigDecimal antall = l.getAntallbestilt().divide(l.getEnhetsfaktor().setScale(3, RoundingMode.HALF_UP), 4, RoundingMode.HALF_DOWN);
        BigDecimal enhetspris = l.getEnhetspris().multiply(l.getEnhetsfaktor().setScale(5, RoundingMode.HALF_UP)).divide(l.getValutafaktor(), 5, RoundingMode.HALF_UP);

        BigDecimal vat = l.getBelopmva();
        BigDecimal totalExVat = l.getBelopeksrabatt();

        // A line counts as negative from the sign of belopeksrabatt. Negative lines skip the
        // per-line charges and get their price from their total below.
        boolean negativLinje = false;
        if(totalExVat.compareTo(BigDecimal.ZERO)==-1)
            negativLinje=true;

        // Negative unit price with positive quantity: move the sign to the quantity.
        if(antall.compareTo(BigDecimal.ZERO) == 1 && enhetspris.compareTo(BigDecimal.ZERO)==-1) {
            antall = antall.negate();
            enhetspris = enhetspris.negate();
        }

        // Credit totals come from belop rather than belopeksrabatt, are negated and are converted
        // to currency here. This is why the later branch only rounds them.
        if(credit) {
            antall = antall.negate();
            vat = vat.negate().divide(l.getValutafaktor(), 5, RoundingMode.HALF_UP);
            totalExVat = l.getBelop().negate().divide(l.getValutafaktor(),3, RoundingMode.HALF_UP);
        }

        // Negative non-credit lines are converted here because the conversion branch further down
        // excludes them. The unit price then becomes |total / quantity|, so a total of -120 over
        // quantity -2 gives 60. A zero quantity throws ArithmeticException.
        if(negativLinje) {
            if(!credit) {
                totalExVat = totalExVat.divide(l.getValutafaktor(), 5, RoundingMode.HALF_UP);
                vat = vat.divide(l.getValutafaktor(), 5, RoundingMode.HALF_UP);
            }
            // Derive the unit price from the line total.
            enhetspris =  totalExVat.divide(antall, 5, RoundingMode.HALF_UP);
            enhetspris =  enhetspris.abs();
        }

        InvoiceLineItemDTO invoiceLineItemDTO = new InvoiceLineItemDTO();

        try {
            // Applies only to lines from an EDI source with a foreign line number. The buyer's
            // item id is the NOBB number when one is found, and otherwise the product id. If the
            // lookup throws, the line reference is already set but the buyer id is not.
            if (l.getFremmedreflinjenr() != null && l.getFremmedreflinjenr().length() != 0 && z.getHode().getKilde() != null && z.getHode().getKilde().equalsIgnoreCase("EDI")) {
                invoiceLineItemDTO.setInvoiceLineReference(l.getFremmedreflinjenr());
                String id = vareUtil.getNobbNr(l.getVareid());
                if (id == null)
                    id = l.getVareid();
                invoiceLineItemDTO.setBuyersItemId(id);
            }
        } catch (Exception ee){
            ee.printStackTrace();
        }

        invoiceLineItemDTO.setId(l.getLinjeid()+"");
        invoiceLineItemDTO.setProductNo(l.getVareid());
        invoiceLineItemDTO.setProductName(l.getVarenavn());

        // The markup percent becomes an allowance with reason CONTRACT when negative and a charge
        // with reason PACKING_COST when positive. The amount is |quantity × price × percent / 100|
        // to two decimals, so 2 × 60 at 10% gives 12.00.
        if(!credit && !negativLinje && l.getPaaslagprosent().compareTo(BigDecimal.ZERO)!=0) {
            // New discountObject
            AllowanceChargeDTO allowanceChargeDTO = null;
            allowanceChargeDTO = new AllowanceChargeDTO();

            if (l.getPaaslagprosent().compareTo(BigDecimal.ZERO)==-1) { // Negativ
                allowanceChargeDTO.setChargeIndicator(false); // Fradrag
                allowanceChargeDTO.setAllowanceChargeReason(AllowanceChargeReasons.CONTRACT.getValue());
            } else if(l.getPaaslagprosent().compareTo(BigDecimal.ZERO)==1) {
                allowanceChargeDTO.setAllowanceChargeReason(AllowanceChargeReasons.PACKING_COST.getValue());
                allowanceChargeDTO.setChargeIndicator(true); // Paaslag
            }

            BigDecimal linjebelop = antall.multiply(enhetspris);
            BigDecimal paaslag = linjebelop;
            // Dividing by 100 is always exact, so it needs no scale or rounding mode.
            paaslag = paaslag.divide(new BigDecimal(100)).multiply(l.getPaaslagprosent()).setScale(2, RoundingMode.HALF_UP);
            // Rounded value.
            allowanceChargeDTO.setAmount(paaslag.abs().doubleValue()); // Alltid positiv.
            invoiceLineItemDTO.getAllowanceCharges().add(allowanceChargeDTO);
        }

        // Line discount
        BigDecimal rabattBelop1 = BigDecimal.ZERO;
        // For both signs of the discount percent, the indicator is false (allowance) when the
        // quantity is positive and true otherwise; only the reason code differs. The base includes
        // the markup: 2 × 60 plus 10% markup is 132, and a 5% discount then gives 6.60.
        if(!credit && !negativLinje && l.getRabattprosent().compareTo(BigDecimal.ZERO)!=0) {
            // New discountObject
            AllowanceChargeDTO allowanceChargeDTO = null;
            allowanceChargeDTO = new AllowanceChargeDTO();
            if(l.getRabattprosent().compareTo(BigDecimal.ZERO)==1) { // Rabatt
                if(antall.compareTo(BigDecimal.ZERO)==1)
                    allowanceChargeDTO.setChargeIndicator(false);
                else
                    allowanceChargeDTO.setChargeIndicator(true);

                allowanceChargeDTO.setAllowanceChargeReason(AllowanceChargeReasons.CONTRACT.getValue());
            } else if(l.getRabattprosent().compareTo(BigDecimal.ZERO)==-1) { // Paaslag
                allowanceChargeDTO.setAllowanceChargeReason(AllowanceChargeReasons.PACKING_COST.getValue());
                if(antall.compareTo(BigDecimal.ZERO)==1)
                    allowanceChargeDTO.setChargeIndicator(false);
                else
                    allowanceChargeDTO.setChargeIndicator(true);
            }
            BigDecimal linjebelop = antall.multiply((enhetspris.setScale(5, RoundingMode.HALF_UP)));
            BigDecimal rabatt = linjebelop;
            if(l.getPaaslagprosent().compareTo(BigDecimal.ZERO)!=0) {
                rabatt = rabatt.add((rabatt.divide(new BigDecimal(100)).multiply(l.getPaaslagprosent()).setScale(2, RoundingMode.HALF_UP)));
            }
            rabatt = rabatt.divide(new BigDecimal(100)).multiply(l.getRabattprosent()).setScale(2, RoundingMode.HALF_UP);
            rabattBelop1 = rabatt;

            // Rounded value.
            allowanceChargeDTO.setAmount(rabatt.abs().doubleValue());
            invoiceLineItemDTO.getAllowanceCharges().add(allowanceChargeDTO);
        }

        // Second line discount, applied after the first one
        if(!credit && !negativLinje && l.getRabattprosent2().compareTo(BigDecimal.ZERO)!=0) {
            // New discountObject
            AllowanceChargeDTO allowanceChargeDTO = null;
            // The second discount is applied to the markup-inclusive amount after the first
            // discount has been subtracted.
            allowanceChargeDTO = new AllowanceChargeDTO();
            if(l.getRabattprosent2().compareTo(BigDecimal.ZERO)==1) { // Rabatt
                if(antall.compareTo(BigDecimal.ZERO)==1)
                    allowanceChargeDTO.setChargeIndicator(false);
                else
                    allowanceChargeDTO.setChargeIndicator(true);

                allowanceChargeDTO.setAllowanceChargeReason(AllowanceChargeReasons.CONTRACT.getValue());
            } else if(l.getRabattprosent2().compareTo(BigDecimal.ZERO)==-1) { // Paaslag
                allowanceChargeDTO.setAllowanceChargeReason(AllowanceChargeReasons.PACKING_COST.getValue());
                if(antall.compareTo(BigDecimal.ZERO)==1)
                    allowanceChargeDTO.setChargeIndicator(false);
                else
                    allowanceChargeDTO.setChargeIndicator(true);
            }
            BigDecimal linjebelop = antall.multiply((enhetspris.setScale(5, RoundingMode.HALF_UP)));
            BigDecimal rabatt = linjebelop;
            if(l.getPaaslagprosent().compareTo(BigDecimal.ZERO)!=0) {
                rabatt = rabatt.add((rabatt.divide(new BigDecimal(100)).multiply(l.getPaaslagprosent()).setScale(2, RoundingMode.HALF_UP)));
            }

            // Continuing the example: 132 − 6.60 = 125.40, and a second discount of 10% gives
            // 12.54. A null first percent simply skips the subtraction.
            BigDecimal rabatt1 = BigDecimal.ZERO;
            if(l.getRabattprosent()!=null && l.getRabattprosent().compareTo(BigDecimal.ZERO)!=0) {
                rabatt1 = rabatt.divide(new BigDecimal(100)).multiply(l.getRabattprosent()).setScale(2, RoundingMode.HALF_UP);
                rabatt = rabatt.subtract(rabatt1);
            }

            rabatt = rabatt.divide(new BigDecimal(100)).multiply(l.getRabattprosent2()).setScale(2, RoundingMode.HALF_UP);
            allowanceChargeDTO.setAmount(rabatt.abs().doubleValue());
            invoiceLineItemDTO.getAllowanceCharges().add(allowanceChargeDTO);
        }

        // The unit price is always sent unsigned, so the sign of the line lives in the quantity.
        invoiceLineItemDTO.setUnitPrice(enhetspris.abs().setScale(5, RoundingMode.HALF_UP).doubleValue());
        invoiceLineItemDTO.setQuantity(antall.setScale(5, RoundingMode.HALF_UP).doubleValue());
        invoiceLineItemDTO.setTaxPercent(l.getMvaprosent().doubleValue());

        // Only normal invoice lines are converted here, with rounding mode 4, which is HALF_UP.
        // Example: total 1000 at valutafaktor 10 gives 100.00. Credit and negative lines were
        // already converted and are only rounded.
        if(!credit && !negativLinje) {
            // Fix currency diff.
            invoiceLineItemDTO.setTotalExcTax(totalExVat.divide(l.getValutafaktor(), 2, 4).doubleValue());
            invoiceLineItemDTO.setTaxAmount(vat.divide(l.getValutafaktor(), 2, 4).doubleValue());
        } else {
            invoiceLineItemDTO.setTotalExcTax(totalExVat.setScale(2, 4).doubleValue());
            invoiceLineItemDTO.setTaxAmount(vat.setScale(2, 4).doubleValue());
        }

        // The internal unit is mapped to an EHF unit code. Units without a mapping are sent as
        // they are.
        String ehfEnhet = vareUtil.getEhfEnhet(l.getEnhet());
        if (ehfEnhet != null)
            invoiceLineItemDTO.setUnitCode(ehfEnhet);
        else
            invoiceLineItemDTO.setUnitCode(l.getEnhet());

        invoiceLineItemDTO.setTaxType("VAT");
        invoiceLineItemDTO.setTaxTypeIntName("VAT");

        invoiceLineItemDTO.setTaxCode(getTaxCodeFromMvakode(l.getMvakodeid()));
        return invoiceLineItemDTO;
    }

    // Maps the internal VAT code id to a tax category code.
    private static String getTaxCodeFromMvakode(int i) {
        // Ids 4 and 7 map to E and G, ids 5 and 8 map to Z, and 1, 2, 3, 6 and any unknown id fall
        // through to S.
        switch (i) {

            case 1:
                return "S";
            case 2:
                return "S";
            case 3:
                return "S";
            case 4:
                return "E";
            case 5:
                return "Z";
            case 6:
                return "S";
            case 7:
                return "G";
            case 8:
                return "Z";
            default:
                return "S";
        }
    }

    /**
     * Groups the lines into one summary per tax code and percent, with amounts divided by each
     * line's valutafaktor and negated for credits. A new group starts rounded to two decimals,
     * additions are carried at four decimals, and a final pass rounds to two. Example at 25%:
     * lines of 100/25 and 50.25/12.5625 give 150.25 net, 37.56 tax and 187.81 total.
     */
    public static List<TaxSummaryDTO> getTaxSummary(final GarrevexEHF z, boolean credit) {
        List<TaxSummaryDTO> retur = new ArrayList<TaxSummaryDTO>();
        List<linjeObject> linje = z.getLinje();

        for(linjeObject object : linje) {

            BigDecimal mvabelop = object.getBelopmva();
            BigDecimal belop = object.getBelop();

            if(credit) {
                mvabelop = mvabelop.negate();
                belop = belop.negate();
            }

            boolean newInstance = true;
            TaxSummaryDTO v = null;

            for(TaxSummaryDTO t : retur) {
                // Same tax code and percent: add the amounts to the existing summary.
                if(t.getTaxCode() == getTaxCodeFromMvakode(object.getMvakodeid())) {
                    // The percent is compared through BigDecimal.compareTo, so 25.0 and 25.00 fall
                    // into the same group.
                    if(new BigDecimal(t.getTaxPercent()).compareTo(object.getMvaprosent())==0) {
                        v = t;
                        // The total is recomputed from the new net and tax after each addition
                        // rather than being accumulated separately.
                        v.setTaxAmount(new BigDecimal(v.getTaxAmount()).add(mvabelop.divide(object.getValutafaktor(), 4, 4)).setScale(4, RoundingMode.HALF_UP).doubleValue());
                        v.setTotalExcTax(new BigDecimal(v.getTotalExcTax()).add(belop.divide(object.getValutafaktor(), 4, 4)).setScale(4, RoundingMode.HALF_UP).doubleValue());
                        v.setTotalAmount(new BigDecimal(v.getTotalExcTax()).add(new BigDecimal(v.getTaxAmount())).setScale(4, RoundingMode.HALF_UP).doubleValue());
                        newInstance = false;
                    }
                }
            }

            if(newInstance) {
                v = new TaxSummaryDTO();
                v.setTaxType("MVA");
                v.setTaxTypeIntName("VAT");
                v.setTaxPercent(object.getMvaprosent().doubleValue());
                v.setTaxAmount(mvabelop.divide(object.getValutafaktor(), 2, 4).doubleValue());
                v.setTotalExcTax(belop.divide(object.getValutafaktor(), 2, 4).doubleValue());
                v.setTotalAmount(new BigDecimal(v.getTotalExcTax()).add(new BigDecimal(v.getTaxAmount())).doubleValue());
                v.setTaxCode(getTaxCodeFromMvakode(object.getMvakodeid()));

                // A summary with zero percent gets the exemption reason "NA".
                if(v.getTaxPercent() == 0)
                    if(!v.getTaxCode().equalsIgnoreCase("ZZZ"))
                        v.setTaxExcemptionReasion("NA");

                // Skip text lines without a product
                if(object.getVareid()!=null && object.getVareid().length()!=0)
                    retur.add(v);
            }
        }

        // This final pass makes each summary's total exactly the rounded net plus the rounded tax
        // that getEHFInvoiceInfo later adds up.
        for(TaxSummaryDTO taxSummaryDTO : retur) {
            taxSummaryDTO.setTaxAmount(new BigDecimal(taxSummaryDTO.getTaxAmount()).setScale(2, RoundingMode.HALF_UP).doubleValue()); // BT-117
            taxSummaryDTO.setTotalExcTax(new BigDecimal(taxSummaryDTO.getTotalExcTax()).setScale(2, RoundingMode.HALF_UP).doubleValue()); // BT-116
            taxSummaryDTO.setTotalAmount(taxSummaryDTO.getTotalExcTax() + taxSummaryDTO.getTaxAmount());
        }

        return retur;
    }

    /**
     * Adds one document-level allowance for each distinct mvakodeid, in order of first appearance.
     * Its amount is the sum over that code's lines of belop − belopeksrabatt, each rounded to two
     * decimals, sent unsigned. Example: 200 before discount and 180 after gives an allowance of
     * 20.00. Codes with a sum of zero add nothing.
     */
    public static void getAllowanceCharges(GarrevexEHF z, InvoiceDTO dto) {
        List<Integer> mvakodeidListe = new ArrayList<Integer>();
        List<linjeObject> linje = z.getLinje();
        List<BigDecimal> mva = new ArrayList<BigDecimal>();
        for(linjeObject l : linje) {
            if(!mva.contains(l.getMvaprosent()))
                mva.add(l.getMvaprosent());
            if(!mvakodeidListe.contains(l.getMvakodeid())) {
                mvakodeidListe.add(l.getMvakodeid());
            }
        }

        for(Integer integer : mvakodeidListe) {
            // Beregner total rabatt per mvakode
            BigDecimal rabattkr = BigDecimal.ZERO;
            BigDecimal percent = BigDecimal.ZERO;
            for(linjeObject l : linje) {
                // The Integer is unboxed, so the comparison is by numeric value. The tax percent
                // ends up as that of the last line with this code.
                if(l.getMvakodeid() == integer) {
                    percent = l.getMvaprosent();
                    rabattkr = rabattkr.add( (l.getBelopeksrabatt().setScale(2, RoundingMode.HALF_UP).negate()).subtract(l.getBelop().setScale(2, RoundingMode.HALF_UP).negate()));
                }
            }

            if(rabattkr.compareTo(BigDecimal.ZERO) != 0) {
                AllowanceChargeDTO allowanceChargeDTO = new AllowanceChargeDTO();
                allowanceChargeDTO.setChargeIndicator(false); // Fradrag
                allowanceChargeDTO.setAllowanceChargeReason(AllowanceChargeReasons.CONTRACT.getValue());
                allowanceChargeDTO.setTaxPercent(percent.doubleValue());

                allowanceChargeDTO.setTaxType("VAT");
                allowanceChargeDTO.setTaxCode(getTaxCodeFromMvakode(integer));
                System.out.println("Setter mva: " + integer + " " + getTaxCodeFromMvakode(integer));
                allowanceChargeDTO.setAmount(rabattkr.abs().setScale(2, RoundingMode.HALF_UP).doubleValue());

                dto.getAllowanceCharges().add(allowanceChargeDTO);
            }
        }
    }

}
