/*
 * Builds an outgoing electronic invoice or credit note as an InvoiceDTO from a GarrevexEHF, which
 * supplies the header (getHode), the order lines (getLinje), the customer, the issuer, the bank
 * account, an attached PDF and notes. getEHFInvoiceInfo is the entry point. It first fills in
 * party, delivery, currency and reference data through the smaller getters. Then fixInvoiceLines
 * sorts the lines in place and turns them into line items via getInvoiceLineItem,
 * getAllowanceCharges adds document-level allowances and charges per VAT code, and
 * rebuildInvoiceTotalsFromLines recomputes the totals and tax summaries. The GarrevexEHF is
 * shared, changing state: the sort order, the split lines for VAT code 11 and a normalized unit
 * factor are written back into it, and later steps read those changes. Line amounts reach the
 * invoice currency by dividing by each line's valutafaktor.
 */
package com.garrevex.olfi.services.ehf;

import com.garrevex.gui.components.note.NoteEntity;
import com.jidesoft.comparator.ComparableComparator;
import com.garrevex.core.Workbench;
import com.garrevex.core.util.StringUtils;
import com.garrevex.dataObjects.bankkontoObject;
import com.garrevex.dataObjects.firmaObject;
import com.garrevex.dataObjects.hodeObject;
import com.garrevex.dataObjects.kundeObject;
import com.garrevex.dataObjects.linjeObject;
import com.garrevex.dataObjects.trelast_pakkeObject;
import com.garrevex.dataObjects.trelast_pakke_lengderObject;
import com.garrevex.db.DBService;
import com.garrevex.db.jData;
import com.garrevex.gui.components.note.Note;
import com.garrevex.olfi.modules.kunder.util.KundeUtils;
import com.garrevex.olfi.modules.ordre.utils.OrdreUtils;
import com.garrevex.olfi.modules.varer.trelast.utils.TrelastUtil;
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.beanutils.BeanComparator;
import org.apache.commons.beanutils.BeanUtils;

/**
 * The class is final and every member shown is static, so it holds no instance state; all data
 * travels in the arguments and in the DTOs they fill.
 */
public final class GarrevexEHFUtil2 {
    /**
     * Used to set the correct EHF server (prod or test).
     */
    public static void setAPUrl() {
        // The test flag from the EHF options page picks one of two fixed service addresses. The
        // choice is logged only in developer mode and is then passed to the access point client
        // through its static setter.
        String url;

        if (EhfOptionsPage.isEHFTest()) {
            url = "https://apbeta.accesspoint.example/oxalis-client/services";
        } else {
            url = "https://ap.accesspoint.example/oxalis-client/services";
        }
        if (Workbench.isDeveloperMode()) {
            Logger.getLogger(GarrevexEHFUtil2.class.getName()).log(Level.INFO, "Oxalis client URL: " + url);
        }
        AccessPointClient.setClientUrl(url);
    }

    /**
     * Assembles the whole invoice DTO. With credit true, the lines are built as credit lines and
     * no document-level allowances or charges are added. Every step that reads z.getLinje() after
     * fixInvoiceLines sees the list sorted by linjenr and extended with the VAT code 11 split
     * lines. The declared ParseException can come through getDeliveryInfo.
     */
    public static InvoiceDTO getEHFInvoiceInfo(GarrevexEHF z, boolean credit) throws ParseException, IOException {
        InvoiceDTO invoiceDTO = new InvoiceDTO();

        // The invoice number is the header's fakturanr turned into text by string concatenation.
        // The purchase order number is set only when the header holds a non-empty value.
        invoiceDTO.setInvoiceNo(z.getHode().getFakturanr() + "");
        if (z.getHode().getPonumber() != null && z.getHode().getPonumber().length() != 0) {
            invoiceDTO.setPurchaseOrderNo(z.getHode().getPonumber());
        }

        // The company counts as tax free exactly when its getMvaregisteret flag is false.
        invoiceDTO.setIsInvoiceCompanyTaxFree(!Workbench.getFirma().getMvaregisteret());

        // Exchange rates are fixed at 1.0 because each line's amounts are already divided by that
        // line's valutafaktor. The base currency below also reads the same header valutaid as the
        // invoice currency.
        invoiceDTO.setExchangeRate(1.0);
        invoiceDTO.setBaseCurrencyBaseRate(1.0);
        invoiceDTO.setInvoiceCurrencyBaseRate(1.0);

        invoiceDTO.setSupplierDTO(getSupplierInfo(z));
        invoiceDTO.setLanguage("no");
        invoiceDTO.setCustomerDTO(getCustomerInfo(z));
        invoiceDTO.setRegisterInBusinessEnterprises(Workbench.getFirma().getForetagsregisteret());

        // A contract reference is added only when the header has a non-empty contract value, and
        // it always carries the same fixed document type and contract type.
        if (z.getHode() != null && z.getHode().getContract() != null
                && z.getHode().getContract().length() != 0) {
            ContractDTO c = new ContractDTO();
            c.setDocumentType("Framework Agreement");
            c.setContractType(2);
            c.setContractId(z.getHode().getContract());
            invoiceDTO.setContractDTO(c);
        }

        // The company rounding flag marks the payable amount as rounded here, and it also enables
        // the rounding amount computed at the end of this method.
        invoiceDTO.setIsRoundPayableAmount(Workbench.getFirma().getAvrunding());

        invoiceDTO.setDeliveryDTO(getDeliveryInfo(z));
        invoiceDTO.setCurrencyDTO(getInvoiceCurrencyInfo(z)); // invoiceCurrencyCode

        // A non-empty motpostregnskap value becomes one billing reference, used both as the
        // document reference and as the reference line.
        if (z.getHode().getMotpostregnskap() != null && z.getHode().getMotpostregnskap().length() != 0) {
            BillingReferenceDTO br = new BillingReferenceDTO();
            br.setInvoiceDocumentReference(z.getHode().getMotpostregnskap());
            br.setBillingReferenceLine(z.getHode().getMotpostregnskap());
            invoiceDTO.getBillingReferenceDTOs().add(br);
        }

        invoiceDTO.setBaseCurrencyDTO(getBaseCurrencyInfo(z));

        invoiceDTO.setIssueDate(z.getHode().getFakturadato());

        // The invoice period is only written when start and end differ
        if (z.getHode().getAbofra() != null && z.getHode().getAbotil() != null
                && z.getHode().getAbofra().compareTo(z.getHode().getAbotil()) != 0) {
            invoiceDTO.setPeriodStartDate(z.getHode().getAbofra());
            System.err.println("Setter: " + z.getHode().getAbofra() + " " + z.getHode().getAbotil());
            invoiceDTO.setPeriodEndDate(z.getHode().getAbotil());
        }

        invoiceDTO.setPaymentDueDate(z.getHode().getForfallsdato());
        invoiceDTO.setPaymentId(z.getHode().getKidreferanse()); // KID ref!

        System.err.println("Her må vi få inn manglende data!!");
        // orderReferenceId
        if (z.getHode().getAnnenref1() != null && z.getHode().getAnnenref1().trim().length() != 0) {
            invoiceDTO.setOrderReferenceId(z.getHode().getAnnenref1());
        }
        if (z.getHode().getKundensref() != null && z.getHode().getKundensref().trim().length() != 0) {
            invoiceDTO.setBuyerReference(z.getHode().getKundensref());
        }
        if (z.getHode().getProsjektid() != null && z.getHode().getProsjektid().length() != 0) {
            invoiceDTO.setProjectReference(z.getHode().getProsjektid());
        }

        // When neither an order reference nor a buyer reference was set, the header's order number
        // becomes the order reference, so at least one of the two is always present. A project
        // reference alone does not count toward this.
        if (invoiceDTO.getOrderReferenceId() == null && invoiceDTO.getBuyerReference() == null) {
            invoiceDTO.setOrderReferenceId(Integer.toString(z.getHode().getOrdrenr()));
        }

        // Set fakturapdf
        byte[] fakturapdf = z.getFakturapdf();
        // A present, non-empty PDF is attached as a single file with a fixed document type and
        // type code. An empty array attaches nothing.
        if (fakturapdf != null && fakturapdf.length != 0) {
            FileDTO fileDTO = new FileDTO();
            fileDTO.setDocType("Commercial invoice");
            fileDTO.setDocumentTypeCode("130");
            fileDTO.setFileContent(fakturapdf);
            List<FileDTO> f = new ArrayList<>();
            f.add(fileDTO);
            invoiceDTO.setFiles(f);
        }

        // fixInvoiceLines must run before getAllowanceCharges and before the totals are rebuilt.
        // It sorts z.getLinje() in place and appends the VAT code 11 split lines, and both later
        // steps read those lines.
        fixInvoiceLines(z, invoiceDTO, credit);

        if (!credit) {
            getAllowanceCharges(z, invoiceDTO);
        }

        // Recalculate the totals and tax summaries from the final lines and allowance charges.
        invoiceDTO.setTotalExcTax(0.0);
        invoiceDTO.setTaxAmount(0.0);
        invoiceDTO.setTotalAmount(0.0);
        invoiceDTO.getTaxSummaries().clear();
        // Totals and tax summaries are rebuilt here from the final line items and document-level
        // allowance charges, so they include the extra lines added for VAT code 11 and the charges
        // from getAllowanceCharges. The totals are zeroed and the summaries cleared first so
        // nothing set earlier is counted twice.
        // A credit note's lines are already negated in getInvoiceLineItem, so its totals carry the
        // positive sign of a credit note document.
        rebuildInvoiceTotalsFromLines(invoiceDTO);

        // Only notes of type EXTERNAL are sent. Each one ends with a newline and all of them go
        // into one invoice note, so three external notes give a single entry of three lines. With
        // none, no note is added.
        ArrayList<Note> notes = z.getNotes();
        String notesb = "";
        for (Note note : notes) {
            if (note.getType() == NoteEntity.EXTERNAL) {
                notesb = notesb + note.getNote() + "\n";
            }
        }
        if (notesb.length() != 0) {
            invoiceDTO.getNotes().add(notesb);
        }

        // With no lines, the factor stays 1 and the header amount is used as it is.
        BigDecimal valuta_factor = BigDecimal.ONE;

        if (Workbench.getFirma().getAvrunding()) {
            if (!z.getLinje().isEmpty()) {
                // After fixInvoiceLines the first line has the lowest linjenr, and its factor is
                // the only one used to convert the header amount.
                valuta_factor = z.getLinje().get(0).getValutafaktor();
            }

            BigDecimal fakturabelop = z.getHode().getFakturabelop().divide(valuta_factor, 2, RoundingMode.HALF_UP);
            // new BigDecimal(double) takes the exact binary value of the total, which is why it is
            // rounded to 2 decimals before the subtraction.
            BigDecimal bigDecimal = new BigDecimal((invoiceDTO.getTotalAmount())).setScale(2, RoundingMode.HALF_UP);
            if (credit) {
                // The credit note's negative invoice amount is compared with its positive total.
                fakturabelop = fakturabelop.negate();
            }

            // Example: a fakturabelop of 11254.00 divided by a factor of 10 gives 1125.40. Against
            // a rebuilt total of 1125.37 the rounding amount is 0.03. A negative result means the
            // rebuilt total is larger than the header amount.
            BigDecimal rounding = fakturabelop.subtract(bigDecimal).setScale(2, RoundingMode.HALF_UP);
            invoiceDTO.setPayableRoundingAmount(rounding.doubleValue());
        }

        return invoiceDTO;

    }

    /**
     * Computes document totals and per-group tax summaries from the line items and document
     * allowance charges already on the DTO. Lines and charges are grouped by tax code plus tax
     * percent at two decimals, so a line at 25 and a charge at 25.0 share the key S|25.00. A null
     * tax code counts as S, and a null amount or percent counts as zero.
     */
    private static void rebuildInvoiceTotalsFromLines(InvoiceDTO invoiceDTO) {
        // totalExcTax keeps the plain sum of line nets, while taxExclusiveAmount also includes the
        // allowance and charge adjustments. The two differ whenever a non-zero allowance or charge
        // exists.
        BigDecimal totalExcTax = BigDecimal.ZERO;
        BigDecimal taxExclusiveAmount = BigDecimal.ZERO;
        BigDecimal taxAmount = BigDecimal.ZERO;
        java.util.Map<String, TaxSummaryAccumulator> taxMap = new java.util.HashMap<>();

        java.util.List<InvoiceLineItemDTO> lines = invoiceDTO.getInvoiceLineItems();
        if (lines == null) {
            lines = java.util.Collections.emptyList();
        }

        for (InvoiceLineItemDTO line : lines) {
            BigDecimal lineNet = value(line.getTotalExcTax());
            BigDecimal lineTax = value(line.getTaxAmount());
            // Each line's net and tax are rounded to 2 decimals before summing, so the sums match
            // the rounded amounts shown on the lines.
            lineNet = lineNet.setScale(2, RoundingMode.HALF_UP);
            lineTax = lineTax.setScale(2, RoundingMode.HALF_UP);
            totalExcTax = totalExcTax.add(lineNet);
            taxExclusiveAmount = taxExclusiveAmount.add(lineNet);
            // This running tax sum is thrown away further down; the reported tax comes from the
            // groups instead.
            taxAmount = taxAmount.add(lineTax);

            String taxCode = line.getTaxCode() != null ? line.getTaxCode() : "S";
            BigDecimal taxPercent = value(line.getTaxPercent());
            // The percent is scaled before it goes into the key, so 25, 25.0 and 25.00 all land in
            // the same group.
            String key = taxCode + "|" + taxPercent.setScale(2, RoundingMode.HALF_UP).toPlainString();
            TaxSummaryAccumulator acc = taxMap.get(key);
            if (acc == null) {
                acc = new TaxSummaryAccumulator();
                acc.taxCode = taxCode;
                acc.taxPercent = taxPercent.setScale(2, RoundingMode.HALF_UP);
                acc.taxType = "VAT";
                acc.taxTypeIntName = "VAT";
                taxMap.put(key, acc);
            }
            acc.totalExcTax = acc.totalExcTax.add(lineNet);
            acc.taxAmount = acc.taxAmount.add(lineTax);
        }

        java.util.List<AllowanceChargeDTO> allowanceCharges = invoiceDTO.getAllowanceCharges();
        if (allowanceCharges != null) {
            for (AllowanceChargeDTO allowanceCharge : allowanceCharges) {
                BigDecimal amount = value(allowanceCharge.getAmount()).setScale(2, RoundingMode.HALF_UP);
                // Zero-valued allowances and charges are skipped, so they never open an empty tax
                // group.
                if (amount.compareTo(BigDecimal.ZERO) == 0) {
                    continue;
                }

                // A charge or allowance whose code and percent match no line still creates its own
                // group, and its net is only the adjustment.
                BigDecimal taxPercent = value(allowanceCharge.getTaxPercent()).setScale(2, RoundingMode.HALF_UP);
                String taxCode = allowanceCharge.getTaxCode() != null ? allowanceCharge.getTaxCode() : "S";
                String key = taxCode + "|" + taxPercent.toPlainString();
                TaxSummaryAccumulator acc = taxMap.get(key);
                if (acc == null) {
                    acc = new TaxSummaryAccumulator();
                    acc.taxCode = taxCode;
                    acc.taxPercent = taxPercent;
                    acc.taxType = "VAT";
                    acc.taxTypeIntName = "VAT";
                    taxMap.put(key, acc);
                }

                // Charges raise and allowances lower both the group's taxable amount and the
                // document tax-exclusive amount. They do not touch totalExcTax, which stays the
                // sum of line nets.
                BigDecimal taxableAdjustment = allowanceCharge.isChargeIndicator() ? amount : amount.negate();
                taxExclusiveAmount = taxExclusiveAmount.add(taxableAdjustment);
                acc.totalExcTax = acc.totalExcTax.add(taxableAdjustment);
            }
        }

        // Tax is recomputed per group from its adjusted net at two decimals, replacing the sum of
        // line taxes. Example: lines netting 1000.00 at 25 with a 100.00 allowance give a group
        // net of 900.00 and tax of 225.00. That yields totalExcTax 1000.00, taxAmount 225.00 and
        // totalAmount 1125.00.
        taxAmount = BigDecimal.ZERO;
        for (TaxSummaryAccumulator acc : taxMap.values()) {
            acc.totalExcTax = acc.totalExcTax.setScale(2, RoundingMode.HALF_UP);
            acc.taxAmount = acc.totalExcTax.multiply(acc.taxPercent).divide(new BigDecimal("100"), 2, RoundingMode.HALF_UP);
            taxAmount = taxAmount.add(acc.taxAmount);
        }

        invoiceDTO.setTotalExcTax(totalExcTax.setScale(2, RoundingMode.HALF_UP).doubleValue());
        invoiceDTO.setTaxAmount(taxAmount.setScale(2, RoundingMode.HALF_UP).doubleValue());
        invoiceDTO.setTotalAmount(taxExclusiveAmount.add(taxAmount).setScale(2, RoundingMode.HALF_UP).doubleValue());
        // Summaries come out in HashMap iteration order, so their order is not tied to the order
        // of the lines.
        for (TaxSummaryAccumulator acc : taxMap.values()) {
            TaxSummaryDTO taxSummaryDTO = new TaxSummaryDTO();
            taxSummaryDTO.setTaxType(acc.taxType);
            taxSummaryDTO.setTaxTypeIntName(acc.taxTypeIntName);
            taxSummaryDTO.setTaxCode(acc.taxCode);
            taxSummaryDTO.setTaxPercent(acc.taxPercent.doubleValue());
            taxSummaryDTO.setTotalExcTax(acc.totalExcTax.doubleValue());
            taxSummaryDTO.setTaxAmount(acc.taxAmount.doubleValue());
            taxSummaryDTO.setTotalAmount(acc.totalExcTax.add(acc.taxAmount).setScale(2, RoundingMode.HALF_UP).doubleValue());
            // A zero-percent group gets the exemption reason NA unless its code is ZZZ, compared
            // without regard to case.
            if (acc.taxPercent.compareTo(BigDecimal.ZERO) == 0 && !"ZZZ".equalsIgnoreCase(acc.taxCode)) {
                taxSummaryDTO.setTaxExcemptionReasion("NA");
            }
            invoiceDTO.getTaxSummaries().add(taxSummaryDTO);
        }
    }

    /**
     * BigDecimal.valueOf goes through Double.toString, so 0.1 becomes 0.1 rather than its long
     * binary expansion. A null input is read as zero.
     */
    private static BigDecimal value(Double d) {
        return d == null ? BigDecimal.ZERO : BigDecimal.valueOf(d.doubleValue());
    }

    /**
     * Holds the running totals for one tax code and percent group. Percent and amounts start at
     * zero, so additions need no null checks. taxAmount is overwritten once all lines and charges
     * have been added.
     */
    private static final class TaxSummaryAccumulator {
        private String taxCode;
        private BigDecimal taxPercent = BigDecimal.ZERO;
        private BigDecimal totalExcTax = BigDecimal.ZERO;
        private BigDecimal taxAmount = BigDecimal.ZERO;
        private String taxType;
        private String taxTypeIntName;
    }

    /**
     * The representative takes the issuer's name and address. Its organisation number is the
     * issuer's orgnr reduced to digits, with a fixed four-digit prefix in front. A null orgnr
     * makes replaceAll throw a NullPointerException.
     */
    public static TaxRepresentativeDTO getTaxRepresentativeDTO(GarrevexEHF z) {
        TaxRepresentativeDTO t = new TaxRepresentativeDTO();
        t.setName(z.getUtsteder().getNavn());
        t.setOrganisationNo("9999" + (z.getUtsteder().getOrgnr().replaceAll("[^0-9]", "")));
        t.setPostalAddress(getSupplierAddressInfo(z.getUtsteder()));
        return t;
    }

    /**
     * Builds the seller party from the issuer (getUtsteder), with the contact taken from the
     * header and bank data from the account. The organization number keeps only digits, so "NO 123
     * 456 789 MVA" becomes 123456789. The endpoint id is that digit string after a fixed scheme
     * prefix.
     */
    public static SupplierDTO getSupplierInfo(GarrevexEHF z) {
        SupplierDTO supplierDTO = new SupplierDTO();

        supplierDTO.setName(z.getUtsteder().getNavn());
        supplierDTO.setOrganizationNo(z.getUtsteder().getOrgnr().replaceAll("[^0-9]", ""));

        // The contact is the header's vaaresref when it is non-empty, and otherwise selgernavn as
        // it stands.
        if (z.getHode().getVaaresref() != null && z.getHode().getVaaresref().length() != 0) {
            supplierDTO.setContactId(z.getHode().getVaaresref());
        } else {
            supplierDTO.setContactId(z.getHode().getSelgernavn());
        }

        supplierDTO.setTelePhone(z.getUtsteder().getTelefon());
        supplierDTO.setTeleFax(z.getUtsteder().getTelefax());
        supplierDTO.setEmail(z.getUtsteder().getEmail());
        supplierDTO.setAddressDTO(getSupplierAddressInfo(z.getUtsteder()));
        supplierDTO.setBankAccountDTO(getBankAccountInfo(z.getKonto()));

        // The party id is set only when the issuer has a non-empty edilokasjon; otherwise it stays
        // unset.
        if (z.getUtsteder().getEdilokasjon() != null && z.getUtsteder().getEdilokasjon().length() != 0) {
            supplierDTO.setId(z.getUtsteder().getEdilokasjon());
        }

        supplierDTO.setEndpointId("9908:" + (supplierDTO.getOrganizationNo()));

        supplierDTO.setLegalName(z.getUtsteder().getNavn());
        return supplierDTO;
    }

    /**
     * Maps a company's address lines: adresse1 becomes the street and adresse2 the postal box. A
     * GLN is set only from a non-empty edilokasjon, and the country code is always NO.
     */
    public static AddressDTO getSupplierAddressInfo(firmaObject f) {
        AddressDTO addressDTO = new AddressDTO();
        addressDTO.setStreetName(f.getAdresse1());
        addressDTO.setPostalBox(f.getAdresse2());
        addressDTO.setPostalZone(f.getPostnrid());
        addressDTO.setCityName(f.getPoststed());

        if (f.getEdilokasjon() != null && f.getEdilokasjon().length() != 0) {
            addressDTO.setGln(f.getEdilokasjon());
        }

        addressDTO.setCountryCode("NO");
        return addressDTO;
    }

    /**
     * Builds the payee party from the customer and the invoice header.
     *
     * @param z
     * @return
     */
    public static PayeeParty getFakturaBetaler(GarrevexEHF z) {
        // The id comes from the customer record, but the name comes from the invoice header. The
        // organization number goes through StringUtils.extractNumbers, and the contact falls back
        // to N/A when the header has no customer reference.
        PayeeParty p = new PayeeParty();

        kundeObject kunde = z.getKunde();
        hodeObject hode = z.getHode();
        p.setId(kunde.getKundeid() + "");
        p.setName(hode.getNavn());
        String organizationNo = StringUtils.extractNumbers(kunde.getOrgnr());
        p.setOrganizationNo(organizationNo);

        if (hode.getKundensref() != null && hode.getKundensref().length() != 0) {
            p.setContactId(hode.getKundensref());
        } else {
            p.setContactId("N/A");
        }
        p.setTelePhone(kunde.getTelefon());

        p.setTeleFax(kunde.getTelefax());
        p.setAddressDTO(getCustomerAddressInfo(z));
        return p;
    }

    /**
     * Builds the buyer party. The endpoint id and the organization number both come from the
     * customer's orgnr. When orgnr is null or empty, a fixed nine-digit value is used instead, so
     * the endpoint is never built from an empty number.
     */
    public static CustomerDTO getCustomerInfo(GarrevexEHF z) {
        kundeObject kunde = z.getKunde();
        hodeObject hode = z.getHode();
        CustomerDTO customerDTO = new CustomerDTO();
        String orgnr = z.getKunde().getOrgnr();
        if (orgnr == null || orgnr.length() == 0) {
            orgnr = "999999999";
        }
        // The endpoint id strips non-digits with a regex, while the organization number uses
        // StringUtils.extractNumbers; both start from the same orgnr.
        customerDTO.setEndpointId("9908:" + (orgnr.replaceAll("[^0-9]", "")));

        // The party id is the customer's edilokasjon when it is non-empty, and otherwise the
        // customer id as text.
        if (kunde.getEdilokasjon() != null && kunde.getEdilokasjon().length() != 0) {
            customerDTO.setId(kunde.getEdilokasjon() + "");
        } else {
            customerDTO.setId(kunde.getKundeid() + "");
        }

        // Both the name and the legal name come from the invoice header, not from the customer
        // record.
        customerDTO.setName(hode.getNavn());
        customerDTO.setLegalName(hode.getNavn());

        String organizationNo = StringUtils.extractNumbers(orgnr);
        customerDTO.setOrganizationNo(organizationNo);

        if (hode.getKundensref() != null && hode.getKundensref().length() != 0) {
            customerDTO.setContactId(hode.getKundensref());
        } else {
            customerDTO.setContactId("N/A");
        }
        customerDTO.setTelePhone(kunde.getTelefon());

        customerDTO.setTeleFax(kunde.getTelefax());

        customerDTO.setAddressDTO(getCustomerAddressInfo(z));

        return customerDTO;
    }

    /**
     * Uses the header's delivery address when levertadresse1 is non-empty, and otherwise falls
     * back to the invoice address from getCustomerAddressInfo. An empty first delivery line
     * therefore drops all the other delivery fields too.
     */
    public static AddressDTO getCustomerDeliveryAddressInfo(GarrevexEHF z) {
        z.getKunde();
        hodeObject hode = z.getHode();

        AddressDTO addressDTO = new AddressDTO();
        if (hode.getLevertadresse1() != null && hode.getLevertadresse1().length() != 0) {
            addressDTO.setStreetName(hode.getLevertadresse1());
            // levertadresse2 is written both as the additional street name and as the postal box.
            addressDTO.setAdditionalStreetName(hode.getLevertadresse2());
            addressDTO.setPostalBox(hode.getLevertadresse2());
            addressDTO.setPostalZone(hode.getLevertpostnrid());
            addressDTO.setCityName(hode.getLevertpoststed());

            // An empty delivery country code defaults to NO.
            if (hode.getLevertland_kode() != null && hode.getLevertland_kode().length() != 0) {
                addressDTO.setCountryCode(hode.getLevertland_kode());
            } else {
                addressDTO.setCountryCode("NO");
            }
        } else {
            addressDTO = getCustomerAddressInfo(z);
        }

        return addressDTO;
    }

    /**
     * Builds the invoice address from the header: adresse1 is the street, adresse2 the additional
     * street and adresse3 the postal box. An empty land_kode defaults to NO.
     */
    public static AddressDTO getCustomerAddressInfo(GarrevexEHF z) {
        z.getKunde();
        hodeObject hode = z.getHode();

        AddressDTO addressDTO = new AddressDTO();
        addressDTO.setStreetName(hode.getAdresse1());
        addressDTO.setPostalBox(hode.getAdresse3());
        addressDTO.setAdditionalStreetName(hode.getAdresse2());
        addressDTO.setPostalZone(hode.getPostnrid());
        addressDTO.setCityName(hode.getPoststed());

        if (hode.getLand_kode() != null && hode.getLand_kode().length() != 0) {
            addressDTO.setCountryCode(hode.getLand_kode());
        } else {
            addressDTO.setCountryCode("NO");
        }

        return addressDTO;
    }

    /**
     * IBAN and BIC are taken together only when both are non-empty. Spaces are removed from the
     * IBAN, so "AB12 3456" is stored as AB123456.
     */
    public static BankAccountDTO getBankAccountInfo(bankkontoObject b) {
        BankAccountDTO bankAccountDTO = new BankAccountDTO();
        if (b.getIban() != null && b.getIban().length() != 0 && b.getSwift() != null
                && b.getSwift().length() != 0) {
            String iban = b.getIban();
            iban = iban.replaceAll(" ", "");
            bankAccountDTO.setiBanNo(iban);
            bankAccountDTO.setBic(b.getSwift());
        }

        // All spaces are removed from the domestic account number; a null number is passed on as
        // null.
        String bban = b.getBankkontonr();
        if (bban != null) {
            bban = bban.replace(" ", ""); // trim the spaces
            bban = bban.trim();
        }
        bankAccountDTO.setBankAccountNumber(bban);
        if (b.getBanknavn() != null && b.getBanknavn().length() != 0) {
            bankAccountDTO.setBankName(b.getBanknavn());
        } else {
            // An empty bank name is sent as N/A.
            bankAccountDTO.setBankName("N/A");
        }
        bankAccountDTO.setCurrencyDTO(getCurrencyInfo(b));

        // The BIC is set from swift again here in every case, so it carries the swift value even
        // when the IBAN branch above was skipped.
        bankAccountDTO.setBic(b.getSwift());

        return bankAccountDTO;
    }

    /**
     * A null, empty or NOK valutaid (in any case) gives NOK with its name. Any other value is
     * passed through as the code, with no currency name.
     */
    public static CurrencyDTO getInvoiceCurrencyInfo(GarrevexEHF z) {
        CurrencyDTO currencyDTO = new CurrencyDTO();
        String valutaid = z.getHode().getValutaid();
        if (valutaid == null || valutaid.length() == 0 || valutaid.equalsIgnoreCase("NOK")) {
            currencyDTO.setCurrencyCode("NOK");
            currencyDTO.setCurrencyName("Norwegian Krone");
        } else {
            currencyDTO.setCurrencyCode(valutaid);
        }
        return currencyDTO;
    }

    /**
     * Applies the same rule as the invoice currency to the bank account's own valutaid.
     */
    public static CurrencyDTO getCurrencyInfo(bankkontoObject b) {
        CurrencyDTO currencyDTO = new CurrencyDTO();
        String valutaid = b.getValutaid();

        if (valutaid == null || valutaid.length() == 0 || valutaid.equalsIgnoreCase("NOK")) {
            currencyDTO.setCurrencyCode("NOK");
            currencyDTO.setCurrencyName("Norwegian Krone");
        } else {
            currencyDTO.setCurrencyCode(valutaid);
        }
        return currencyDTO;
    }

    /**
     * Reads the same header valutaid as getInvoiceCurrencyInfo, so the base and invoice currencies
     * always agree, in line with the exchange rates fixed at 1.0.
     */
    public static CurrencyDTO getBaseCurrencyInfo(GarrevexEHF z) {
        CurrencyDTO currencyDTO = new CurrencyDTO();
        String valutaid = z.getHode().getValutaid();
        if (valutaid == null || valutaid.length() == 0 || valutaid.equalsIgnoreCase("NOK")) {
            currencyDTO.setCurrencyCode("NOK");
            currencyDTO.setCurrencyName("Norwegian Krone");
        } else {
            currencyDTO.setCurrencyCode(valutaid);
        }
        return currencyDTO;
    }

    /**
     * Builds the delivery block: the date from the header, an optional party name, the delivery
     * address, and a location id when a delivered-to customer is set. Errors in the party name and
     * location steps are printed and do not stop the invoice.
     */
    public static DeliveryDTO getDeliveryInfo(GarrevexEHF z) throws ParseException {
        DeliveryDTO deliveryDTO = new DeliveryDTO();
        //create delivery
        deliveryDTO.setDeliveryDate(z.getHode().getLeveringsdato());

        //createDeliveryParty

        hodeObject hode = z.getHode();

        try {
            // The party name is set only for a non-empty levertnavn.
            if (hode.getLevertnavn() != null && hode.getLevertnavn().length() != 0) {
                deliveryDTO.setPartyName(hode.getLevertnavn());
            }
        } catch (Exception ee) {
            System.out.println("Delivery partyname error");
            ee.printStackTrace();
        }

        //createDeliveryParty - end

        //createDeliveryAddress
        deliveryDTO.setDeliveryAddressDTO(getCustomerDeliveryAddressInfo(z));

        try {
            // A location id is looked for only when levertkundeid is positive. The header's
            // levertedilokasjon is preferred over the customer's registered location.
            if (z.getHode().getLevertkundeid() > 0) {
                if (z.getHode().getLevertedilokasjon() != null && z.getHode().getLevertedilokasjon().length() != 0) {
                    String gln = z.getHode().getLevertedilokasjon().trim();
                    gln = StringUtils.extractNumbers(gln);
                    try {
                        // Only values that are exactly 13 digits after extracting numbers are
                        // used, together with the fixed scheme id. "1234567890123 " is accepted,
                        // while a 12-digit result is only logged and sets no location id.
                        if (gln.length() == 13) {
                            deliveryDTO.setLocationSchemeId("0088");
                            deliveryDTO.setLocationId(gln);
                        } else {
                            System.out.println("Delivery GLN not valid length:" + gln);
                        }
                    } catch (Exception ee) {
                        System.out.println("Delivery GLN not valid int:" + gln);
                        ee.printStackTrace();
                    }
                } else {
                    // Without a location on the header, the delivered-to customer's location is
                    // looked up. A null result leaves the location unset, and the same 13-digit
                    // rule applies.
                    String ediLokasjonKunde = KundeUtils.getKundEditLokasjon(z.getHode().getLevertkundeid());
                    if (ediLokasjonKunde != null) {
                        ediLokasjonKunde = (StringUtils.extractNumbers(ediLokasjonKunde)).trim();
                        try {
                            if (ediLokasjonKunde.length() == 13) {
                                deliveryDTO.setLocationSchemeId("0088");
                                deliveryDTO.setLocationId(ediLokasjonKunde);
                            } else {
                                System.out.println("Delivery GLN hentet fra kunndeid not valid length:"
                                        + ediLokasjonKunde);
                            }
                        } catch (Exception ee) {
                            System.out.println("Delivery GLN hentet fra kunndeid  not valid int:"
                                    + ediLokasjonKunde);
                        }
                    }
                }
            }
        } catch (Exception ee) {
            ee.printStackTrace();
        }
        //createDeliveryAddress - end

        return deliveryDTO;
    }

    /**
     * Turns the order lines into invoice line items in linjenr order. Text lines are folded into
     * item notes, and each line with VAT code 11 adds two extra items. z.getLinje() is sorted in
     * place and later extended with the split lines, which changes what every later reader of the
     * list sees.
     */
    public static void fixInvoiceLines(GarrevexEHF z, InvoiceDTO invoiceDTO, boolean credit) {
        List<linjeObject> linje = z.getLinje();
        String txt = null;
        InvoiceLineItemDTO lastLineItem = null;
        // create a comparator on the bean property "linjenr"
        BeanComparator reversedNaturalOrderBeanComparator = new BeanComparator("linjenr", new ComparableComparator());
        // sort list according to beancomparator
        Collections.sort(linje, reversedNaturalOrderBeanComparator);

        // Split lines are collected here and appended only after the loop. Adding to linje while
        // the for-each iterates over it would make most list iterators fail with
        // ConcurrentModificationException.
        List<linjeObject> newLines = new ArrayList<linjeObject>();
        for (linjeObject object : linje) {
            // Only lines with a non-empty vareid become line items; everything else is treated as
            // a text line.
            if (object.getVareid() != null && object.getVareid().length() != 0) {
                InvoiceLineItemDTO invoiceLineItem = getInvoiceLineItem(object, credit, z);
                lastLineItem = invoiceLineItem;
                // Buffered text from earlier text lines is appended to this item's note, after any
                // note the item already has, and the buffer is then cleared.
                if (txt != null) {
                    if (invoiceLineItem.getNote() != null) {
                        invoiceLineItem.setNote(invoiceLineItem.getNote() + "\n" + txt);
                    } else {
                        invoiceLineItem.setNote(txt);
                    }
                    txt = null;
                }
                invoiceDTO.getInvoiceLineItems().add(invoiceLineItem);
                // VAT code 11 is split into a zero-rated half and a negated standard-rated half
                try {
                    if (object.getMvakodeid() == 11) {
                        linjeObject positiv = (linjeObject) BeanUtils.cloneBean(object);
                        linjeObject negativ = (linjeObject) BeanUtils.cloneBean(object);
                        newLines.add(positiv);
                        newLines.add(negativ);
                        positiv.setEnhetspris(positiv.getEnhetspris().divide(new BigDecimal(2), 4, RoundingMode.HALF_UP));
                        positiv.setMvakodeid(8);
                        negativ.setMvakodeid(1);
                        positiv.setMvaprosent(BigDecimal.ZERO);
                        negativ.setEnhetspris(negativ.getEnhetspris().divide(new BigDecimal(2), 4, RoundingMode.HALF_UP));
                        negativ.setAntall(negativ.getAntall().negate());
                        negativ.setAntall_1(negativ.getAntall_1().negate());
                        negativ.setAntallbestilt(negativ.getAntallbestilt().negate());
                        OrdreUtils.calcLinjeSummer(positiv);
                        OrdreUtils.calcLinjeSummer(negativ);
                        positiv.setVarenavn("Bruksberettiget");
                        negativ.setVarenavn("Bruksberettiget");
                        InvoiceLineItemDTO invoiceLineItemPositiv = getInvoiceLineItem(positiv, credit, z);
                        InvoiceLineItemDTO invoiceLineItemNegativ = getInvoiceLineItem(negativ, credit, z);
                        invoiceDTO.getInvoiceLineItems().add(invoiceLineItemNegativ);
                        invoiceDTO.getInvoiceLineItems().add(invoiceLineItemPositiv);
                    }
                } catch (Exception ee) {
                }

            } else {
                // A text line (no vareid) that is the last line of the list is appended, after any
                // buffered text lines, to the previous item's note. Any other text line is buffered
                // and attached to the note of the next item line. Text lines before the first item, or between items when
                // the list ends on an item, go to the following item. indexOf compares with
                // equals, so the position check assumes lines are not equal to one another.
                if (lastLineItem != null && linje.indexOf(object) == (linje.size() - 1)) {
                    // Example: an item note "A", buffered text "B" and a final text line "C" give
                    // the note "A\nB\nC".
                    if (lastLineItem.getNote() != null) {
                        lastLineItem.setNote(lastLineItem.getNote() + "\n" + (txt != null ? txt + "\n" : "") + object.getVarenavn());
                    } else {
                        lastLineItem.setNote((txt != null ? txt + "\n" : "") + object.getVarenavn());
                    }

                } else {
                    // Consecutive text lines are joined with newlines in the buffer, so "B"
                    // followed by "C" becomes "B\nC" for the next item.
                    if (txt != null) {
                        txt = txt + "\n" + object.getVarenavn();
                    } else {
                        txt = object.getVarenavn();
                    }
                }

            }
        }

        // The split lines come after all the original lines, so getAllowanceCharges and the
        // rounding step in getEHFInvoiceInfo include them.
        z.getLinje().addAll(newLines);
    }

    /**
     * Converts one order line into a line item. The quantity is divided by the unit factor, and
     * the unit price is multiplied by it and divided by valutafaktor. Signs are adjusted for
     * negative and credit lines, line allowances and charges come from the markup and discount
     * percentages, and timber package lengths may be added. It needs non-null antallbestilt,
     * enhetspris, belopmva and belopeksrabatt, plus a non-zero valutafaktor.
     */
    public static InvoiceLineItemDTO getInvoiceLineItem(linjeObject l, boolean credit, GarrevexEHF z) {
        // A null unit factor is set to ONE on the line itself, and a factor equal to 1 is replaced
        // by BigDecimal.ONE; in both cases the line object is changed.
        if (l.getEnhetsfaktor() == null || l.getEnhetsfaktor().compareTo(BigDecimal.ONE) == 0) {
            l.setEnhetsfaktor(BigDecimal.ONE);
        }
        // Example: an antallbestilt of 10 with an enhetsfaktor of 2.5 gives 4.0000 units. The unit
        // price is scaled the other way, so 100.00 with factor 2.5 and valutafaktor 1 gives
        // 250.000000.
        BigDecimal antall = (l.getAntallbestilt().divide(
                l.getEnhetsfaktor().setScale(4, RoundingMode.HALF_UP), 4, BigDecimal.ROUND_HALF_EVEN));

        BigDecimal enhetspris = l.getEnhetspris().multiply(l.getEnhetsfaktor().setScale(4, RoundingMode.HALF_UP))
                .divide(l.getValutafaktor(), 6,
                        RoundingMode.HALF_UP);

        BigDecimal vat = l.getBelopmva();
        BigDecimal totalExVat = l.getBelopeksrabatt();
        boolean negativLinje = false;

        // A line counts as negative when its belopeksrabatt is below zero. Such lines, like credit
        // lines, get no line allowances or charges, and their amounts are carried through without
        // the later conversion step.
        if (totalExVat.compareTo(BigDecimal.ZERO) == -1) {
            negativLinje = true;
        }

        // a positive quantity with a negative price is turned into a negative quantity
        if (antall.compareTo(BigDecimal.ZERO) == 1 && enhetspris.compareTo(BigDecimal.ZERO) == -1) {
            antall = antall.negate();
            enhetspris = enhetspris.negate();
        }

        // For credit notes the quantity and the amounts flip sign and are converted here. The net
        // uses getBelop rather than belopeksrabatt and is rounded to 3 decimals, and the VAT is
        // rounded to 5.
        if (credit) {
            antall = antall.negate();
            vat = vat.negate().divide(l.getValutafaktor(), 5, RoundingMode.HALF_UP);
            totalExVat = l.getBelop().negate().divide(l.getValutafaktor(), 3,
                    RoundingMode.HALF_UP);
        }

        // Negative non-credit lines are converted to the invoice currency here because the output
        // step below does not convert them again; credit lines were already converted above.
        if (negativLinje) {
            if (!credit) {
                totalExVat = totalExVat.divide(l.getValutafaktor(), 5, RoundingMode.HALF_UP);
                vat = vat.divide(l.getValutafaktor(), 5, RoundingMode.HALF_UP);
            }
            // For a negative line, unit price is derived back from net ÷ quantity at 6 decimals.
            // For example -150 / -3 gives 50.000000. A zero quantity keeps the converted unit price.
            if (antall.signum() != 0) {
                enhetspris = totalExVat.divide(antall, 6, BigDecimal.ROUND_HALF_UP);

                enhetspris = enhetspris.abs();
            }
        }

        InvoiceLineItemDTO invoiceLineItemDTO = new InvoiceLineItemDTO();
        try {
            // A line reference and a buyer item id are sent only for lines with a foreign line
            // number, on invoices whose header source is EDI (compared without regard to case).
            // The buyer item id falls back to the vareid when vareUtil.getNobbNr returns null.
            if (l.getFremmedreflinjenr() != null && l.getFremmedreflinjenr().length() != 0) {

                if (z.getHode().getKilde() != null && z.getHode().getKilde().equalsIgnoreCase("EDI")) {
                    invoiceLineItemDTO.setInvoiceLineReference(l.getFremmedreflinjenr());
                    String id = vareUtil.getNobbNr(l.getVareid());

                    if (id == null) {
                        id = l.getVareid();
                    }
                    invoiceLineItemDTO.setBuyersItemId(id);

                }
            }
        } catch (Exception ee) {
            ee.printStackTrace();
        }
        // The line id is linjeid as text; the product number and name are the raw vareid and
        // varenavn.
        invoiceLineItemDTO.setId(l.getLinjeid() + "");
        invoiceLineItemDTO.setProductNo(l.getVareid());
        invoiceLineItemDTO.setProductName(l.getVarenavn());

        // Credit and negative lines get no line-level allowances or charges
        if (credit || negativLinje) {
        } else {
            // A negative markup percentage becomes an allowance with the contract reason, and a
            // positive one becomes a charge with the packing cost reason. The amount is quantity ×
            // unit price × percent / 100, rounded to 2 decimals and sent unsigned: 4 × 25.00 at 10
            // percent gives 10.00.
            if (l.getPaaslagprosent().compareTo(BigDecimal.ZERO) != 0) {

                // calc
                AllowanceChargeDTO allowanceChargeDTO = null;

                allowanceChargeDTO = new AllowanceChargeDTO();
                if (l.getPaaslagprosent().compareTo(BigDecimal.ZERO) == -1) {
                    allowanceChargeDTO.setChargeIndicator(false);
                    allowanceChargeDTO.setAllowanceChargeReason(AllowanceChargeReasons.CONTRACT.getValue());
                } else if (l.getPaaslagprosent().compareTo(BigDecimal.ZERO) == 1) {
                    allowanceChargeDTO.setAllowanceChargeReason(AllowanceChargeReasons.PACKING_COST.getValue());
                    allowanceChargeDTO.setChargeIndicator(true);
                }

                BigDecimal paaslag = antall.multiply(enhetspris);
                // Dividing by 100 without a scale or rounding mode cannot throw, because a
                // quotient by 100 always has a finite decimal expansion.
                paaslag = paaslag.divide(new BigDecimal(100)).multiply(l.getPaaslagprosent()).setScale(2, BigDecimal.ROUND_HALF_UP);

                allowanceChargeDTO.setAmount(paaslag.abs().doubleValue());
                invoiceLineItemDTO.getAllowanceCharges().add(allowanceChargeDTO);
            }
        }

        BigDecimal rabattBelop1 = BigDecimal.ZERO;
        if (credit || negativLinje) {
        } else {
            // A positive discount is an allowance when the quantity is positive and a charge
            // otherwise. A negative discount gets the packing cost reason with the same quantity
            // rule. The base is quantity × unit price, raised by the markup first: 4 × 25.00 =
            // 100.00, plus a 10 percent markup is 110.00, and a 5 percent discount gives 5.50.
            if (l.getRabattprosent().compareTo(BigDecimal.ZERO) != 0) {
                // calc
                AllowanceChargeDTO allowanceChargeDTO = null;

                allowanceChargeDTO = new AllowanceChargeDTO();
                if (l.getRabattprosent().compareTo(BigDecimal.ZERO) == 1) {
                    if (antall.compareTo(BigDecimal.ZERO) == 1) {
                        allowanceChargeDTO.setChargeIndicator(false);
                    } else {
                        allowanceChargeDTO.setChargeIndicator(true);
                    }
                    allowanceChargeDTO.setAllowanceChargeReason(AllowanceChargeReasons.CONTRACT.getValue());
                } else if (l.getRabattprosent().compareTo(BigDecimal.ZERO) == -1) {
                    allowanceChargeDTO.setAllowanceChargeReason(AllowanceChargeReasons.PACKING_COST.getValue());
                    if (antall.compareTo(BigDecimal.ZERO) == 1) {
                        allowanceChargeDTO.setChargeIndicator(false);
                    } else {
                        allowanceChargeDTO.setChargeIndicator(true);
                    }
                }

                BigDecimal rabatt = antall.multiply(enhetspris.setScale(6, RoundingMode.HALF_UP));

                // the markup is added before the discount is calculated
                if (l.getPaaslagprosent().compareTo(BigDecimal.ZERO) != 0) {
                    rabatt = rabatt.add(
                            rabatt.divide(new BigDecimal(100)).multiply(l.getPaaslagprosent()).setScale(2, BigDecimal.ROUND_HALF_UP));
                }

                rabatt = rabatt.divide(new BigDecimal(100)).multiply(l.getRabattprosent()).setScale(2, BigDecimal.ROUND_HALF_UP);
                rabattBelop1 = rabatt;
                allowanceChargeDTO.setAmount(rabatt.abs().doubleValue());
                invoiceLineItemDTO.getAllowanceCharges().add(allowanceChargeDTO);
            }
        }

        if (credit || negativLinje) {
        } else {
            // The second discount follows the same sign rules and base, but first subtracts the
            // first discount. Continuing the example, 110.00 less 5.50 is 104.50, and a 10 percent
            // second discount gives 10.45.
            if (l.getRabattprosent2().compareTo(BigDecimal.ZERO) != 0) {
                // calc
                AllowanceChargeDTO allowanceChargeDTO = null;

                allowanceChargeDTO = new AllowanceChargeDTO();
                if (l.getRabattprosent2().compareTo(BigDecimal.ZERO) == 1) {
                    if (antall.compareTo(BigDecimal.ZERO) == 1) {
                        allowanceChargeDTO.setChargeIndicator(false);
                    } else {
                        allowanceChargeDTO.setChargeIndicator(true);
                    }
                    allowanceChargeDTO.setAllowanceChargeReason(AllowanceChargeReasons.CONTRACT.getValue());
                } else if (l.getRabattprosent2().compareTo(BigDecimal.ZERO) == -1) {
                    allowanceChargeDTO.setAllowanceChargeReason(AllowanceChargeReasons.PACKING_COST.getValue());
                    if (antall.compareTo(BigDecimal.ZERO) == 1) {
                        allowanceChargeDTO.setChargeIndicator(false);
                    } else {
                        allowanceChargeDTO.setChargeIndicator(true);
                    }
                }

                BigDecimal rabatt = antall.multiply(enhetspris.setScale(6, RoundingMode.HALF_UP));
                // the markup is added before the discount is calculated
                if (l.getPaaslagprosent().compareTo(BigDecimal.ZERO) != 0) {
                    rabatt = rabatt.add(
                            rabatt.divide(new BigDecimal(100)).multiply(l.getPaaslagprosent()).setScale(2, BigDecimal.ROUND_HALF_UP));
                }

                // the second discount is calculated on the amount after the first discount
                BigDecimal rabatt1 = BigDecimal.ZERO;
                if (l.getRabattprosent() != null && l.getRabattprosent().compareTo(BigDecimal.ZERO) != 0) {
                    rabatt1 = rabatt.divide(new BigDecimal(100))
                            .multiply(l.getRabattprosent())
                            .setScale(2, BigDecimal.ROUND_HALF_UP);
                    rabatt = rabatt.subtract(rabatt1);

                }

                rabatt = rabatt.divide(new BigDecimal(100)).multiply(l.getRabattprosent2()).setScale(2, BigDecimal.ROUND_HALF_UP);
                allowanceChargeDTO.setAmount(rabatt.abs().doubleValue());
                invoiceLineItemDTO.getAllowanceCharges().add(allowanceChargeDTO);
            }

        }

        // The unit price is always sent unsigned while the quantity keeps its sign, so a credit or
        // negative line shows its direction through the quantity and the totals.
        invoiceLineItemDTO.setUnitPrice(enhetspris.abs().setScale(6, RoundingMode.HALF_UP).doubleValue());

        invoiceLineItemDTO.setQuantity(antall.setScale(6, RoundingMode.HALF_UP).doubleValue());

        invoiceLineItemDTO.setTaxPercent(l.getMvaprosent().doubleValue());

        // Credit and negative lines already hold converted amounts and are only rounded. Other
        // lines are converted here from the stored belopeksrabatt and belopmva at 2 decimals, so
        // the line allowances and charges above do not change the line net.
        if (credit || negativLinje) {
            invoiceLineItemDTO.setTotalExcTax(totalExVat.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue());
            invoiceLineItemDTO.setTaxAmount(vat.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue());
        } else {
            invoiceLineItemDTO.setTotalExcTax(
                    totalExVat.divide(l.getValutafaktor(), 2, BigDecimal.ROUND_HALF_UP).doubleValue());
            invoiceLineItemDTO.setTaxAmount(vat.divide(l.getValutafaktor(), 2, BigDecimal.ROUND_HALF_UP).doubleValue());
        }

        // The unit goes through vareUtil.getEhfEnhet; when that returns null, the line's own unit
        // code is sent unchanged.
        String ehfEnhet = vareUtil.getEhfEnhet(l.getEnhet());
        if (ehfEnhet != null) {
            invoiceLineItemDTO.setUnitCode(ehfEnhet);
        } else {
            invoiceLineItemDTO.setUnitCode(l.getEnhet());
        }

        invoiceLineItemDTO.setTaxType("VAT");
        invoiceLineItemDTO.setTaxTypeIntName("VAT");
        // The tax code comes from the line's VAT code, so the split lines from VAT code 11 get the
        // letters for codes 8 and 1.
        invoiceLineItemDTO.setTaxCode(getTaxCodeFromMvakode(l.getMvakodeid()));

        // Add package length information for timber package items
        try {

            // Package lengths are added only when the workbench runs with timber support and the
            // item is a package item. Package numbers come from saved lines of the same header
            // whose gruppeid equals this line's strukturid, and from in-memory lines in the same
            // group. A number found in both places is processed twice but ends up as one map
            // entry.
            if (Workbench.isTrelast()) {
                boolean isTrelastvare = TrelastUtil.isPakkevare(l.getVareid());
                if (TrelastUtil.isPakkevare(l.getVareid())) {
                    System.out.println("Workbench.isTrelast() : " + Workbench.isTrelast() + " isTrelastvare  : " + isTrelastvare);

                    l.getPakkenrid();
                    int strukturid = l.getStrukturid();

                    List<String> pakker = new ArrayList<String>();

                    List<linjeObject> linje = z.getLinje();

                    jData d = new jData();
                    try {
                        d.query("select pakkenr from linje where hodeid=" + l.getHodeid() + " and gruppeid="
                                + l.getStrukturid() + " and pakkenr is not null");
                        if (d.gotoFirst()) {
                            do {
                                pakker.add(d.getPropertyString("pakkenr"));
                            } while (d.gotoNext());
                        }
                    } finally {
                        d.close();
                    }

                    for (linjeObject object : linje) {
                        int gruppeid = object.getGruppeid();
                        if (gruppeid == strukturid) {
                            if (object.getPakkenr() != null && object.getPakkenr().length() != 0) {
                                pakker.add(object.getPakkenr());

                            }
                        }
                    }
                    if (!pakker.isEmpty()) {
                        Map map = new HashMap<String, String>();
                        for (String pk : pakker) {
                            String b = "";
                            // For each package, its length rows are joined as lengde:antall pairs
                            // separated by semicolons and stored under the key PK plus a colon and
                            // the package number. Packages with no length rows are left out, and
                            // an empty map leaves the item's properties unset.
                            trelast_pakkeObject pakke = TrelastUtil.getAktivePakkeByPakkenrVareid(pk, l.getVareid());
                            DBService<trelast_pakke_lengderObject> s = new DBService(trelast_pakke_lengderObject.class);
                            s.addPersistentWhere("pakkeid", pakke.getPakkeid(), "=");
                            List<trelast_pakke_lengderObject> result = s.getResult();
                            for (trelast_pakke_lengderObject object : result) {
                                if (b.length() != 0) {
                                    b = b + ";";
                                }

                                b = b + object.getLengde()
                                        + ":"
                                        + object.getAntall();
                            }
                            if (!b.isEmpty() && !pk.isEmpty()) {
                                map.put("PK:" + pk, b);
                            }
                        }
                        if (!map.isEmpty()) {
                            invoiceLineItemDTO.setPropertiesOfItem(map);
                        }
                    }
                }
            }
        } catch (Exception ee) {
            // Any failure in the package step is printed, and the item is returned without package
            // properties.
            ee.printStackTrace();
        }
        return invoiceLineItemDTO;
    }

    /**
     * Maps internal VAT codes to tax category letters: 1, 2, 3 and 6 give S, 4 gives E, 5 and 8
     * give Z, and 7 gives G. Every other code, including 11, falls back to S.
     */
    private static String getTaxCodeFromMvakode(int i) {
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

        }
        return "S";
    }

    /**
     * Builds tax summaries directly from the order lines' stored amounts, grouped by tax code and
     * percent, with signs flipped for credit notes. Amounts are divided by each line's
     * valutafaktor before they are added.
     */
    public static java.util.List<TaxSummaryDTO> getTaxSummary(GarrevexEHF z, boolean credit) {

        java.util.List<TaxSummaryDTO> retur = new ArrayList<TaxSummaryDTO>();
        List<linjeObject> linje = z.getLinje();

        for (linjeObject l : linje) {
            BigDecimal mvabelop = l.getBelopmva();
            BigDecimal belop = l.getBelopeksrabatt();

            if (credit) {
                mvabelop = mvabelop.negate();
                belop = belop.negate();
            }

            // VAT on VAT code 11 lines is doubled before it is added to its group.
            if (l.getMvakodeid() == 11) {
                mvabelop = mvabelop.multiply(new BigDecimal(2));
            }

            TaxSummaryDTO v = null;
            for (TaxSummaryDTO t : retur) {

                // A group matches on tax code and, through compareTo, on percent, so a stored
                // percent of 25.00 matches a group created at 25.0. Matching groups accumulate at
                // 4 decimals.
                if (t.getTaxCode().equals(getTaxCodeFromMvakode(l.getMvakodeid()))
                        && new BigDecimal(t.getTaxPercent()).compareTo(l.getMvaprosent()) == 0) {
                    v = t;
                    v.setTaxAmount(new BigDecimal(v.getTaxAmount()).add(
                            mvabelop.divide(l.getValutafaktor(), 4, BigDecimal.ROUND_HALF_UP)
                    ).setScale(4, RoundingMode.HALF_UP).doubleValue());
                    v.setTotalExcTax(new BigDecimal(v.getTotalExcTax()).add(
                            belop.divide(l.getValutafaktor(), 4, BigDecimal.ROUND_HALF_UP)
                    ).setScale(4, RoundingMode.HALF_UP).doubleValue());
                    v.setTotalAmount(new BigDecimal(v.getTotalExcTax()).add(
                            new BigDecimal(v.getTaxAmount())
                    ).setScale(4, RoundingMode.HALF_UP).doubleValue());
                }

            }

            // A new group starts at 2 decimals with tax type MVA. It is kept only when the line
            // has a vareid, so a text line can add to an existing group but never open one.
            if (v == null) {

                // ny
                v = new TaxSummaryDTO();
                v.setTaxType("MVA");
                v.setTaxTypeIntName("VAT");

                v.setTaxPercent(l.getMvaprosent().doubleValue());

                v.setTaxAmount(mvabelop.divide(l.getValutafaktor(), 2,
                        BigDecimal.ROUND_HALF_UP).doubleValue());
                v.setTotalExcTax(belop.divide(l.getValutafaktor(), 2,
                        BigDecimal.ROUND_HALF_UP).doubleValue());
                v.setTotalAmount(
                        new BigDecimal(v.getTotalExcTax()).add(new BigDecimal(v
                                        .getTaxAmount()))
                                .doubleValue());
                v.setTaxCode(getTaxCodeFromMvakode(l.getMvakodeid()));

                // if 0, we add taxexcemptionreasion
                if (v.getTaxPercent() == 0 && !v.getTaxCode().equalsIgnoreCase("ZZZ")) {
                    v.setTaxExcemptionReasion("NA");
                }
                if (l.getVareid() != null && l.getVareid().length() != 0) {
                    retur.add(v);
                }
            }

        }

        // The final pass rounds each group to 2 decimals and recomputes its total as a plain
        // double sum of net and tax.
        for (TaxSummaryDTO taxSummaryDTO : retur) {
            taxSummaryDTO.setTaxAmount(new BigDecimal(taxSummaryDTO.getTaxAmount()).setScale(
                            2, RoundingMode.HALF_UP)
                    .doubleValue());
            taxSummaryDTO.setTotalExcTax(new BigDecimal(taxSummaryDTO.getTotalExcTax())
                    .setScale(2, RoundingMode.HALF_UP)
                    .doubleValue());
            taxSummaryDTO.setTotalAmount(taxSummaryDTO.getTotalExcTax()
                    + taxSummaryDTO.getTaxAmount());
        }

        return retur;
    }

    //Skal generere eventuelle kredit/påslag
    public static void getAllowanceCharges(GarrevexEHF z, InvoiceDTO dto) {
        // Collects each VAT code once, in the order it first appears among the lines, including
        // the split lines added for VAT code 11.
        List<Integer> mvakodeidListe = new ArrayList<Integer>();
        List<linjeObject> linje = z.getLinje();
        for (linjeObject l : linje) {
            if (!mvakodeidListe.contains(l.getMvakodeid())) {
                mvakodeidListe.add(l.getMvakodeid());
            }
        }

        for (Integer integer : mvakodeidListe) {
            BigDecimal rabattkr = BigDecimal.ZERO;
            BigDecimal percent = BigDecimal.ZERO;
            // For each VAT code, belopeksrabatt minus belop is summed over its lines after
            // division by valutafaktor at 4 decimals. The percent kept is the one on the last
            // matching line.
            for (linjeObject l : linje) {
                if (l.getMvakodeid() == integer.intValue()) {
                    percent = l.getMvaprosent();
                    BigDecimal lineAdjustment = l.getBelopeksrabatt()
                            .subtract(l.getBelop());
                    rabattkr = rabattkr.add(lineAdjustment
                            .divide(l.getValutafaktor(), 4, BigDecimal.ROUND_HALF_UP));
                }
            }
            System.err.println("##############################" + rabattkr);
            // A zero sum adds nothing. A positive sum becomes an allowance with the contract
            // reason, and a negative one a charge with the packing cost reason, with the amount
            // unsigned at 2 decimals. For example, belopeksrabatt 1000.00 and belop 900.00 give an
            // allowance of 100.00.
            if (rabattkr.compareTo(BigDecimal.ZERO) != 0) {
                AllowanceChargeDTO allowanceChargeDTO = new AllowanceChargeDTO();
                boolean charge = (rabattkr.compareTo(BigDecimal.ZERO) < 0);

                allowanceChargeDTO.setChargeIndicator(charge);

                if (charge) {
                    allowanceChargeDTO.setAllowanceChargeReason(AllowanceChargeReasons.PACKING_COST.getValue());
                } else {
                    allowanceChargeDTO.setAllowanceChargeReason(AllowanceChargeReasons.CONTRACT
                            .getValue());
                }

                // The percent and the tax code let rebuildInvoiceTotalsFromLines place this amount
                // in the tax group of the same code and percent.
                allowanceChargeDTO.setTaxPercent(percent.doubleValue());
                allowanceChargeDTO.setTaxType("VAT");
                allowanceChargeDTO.setTaxCode(getTaxCodeFromMvakode(integer));

                System.err.println("####### Setter mva: " + integer + " " + getTaxCodeFromMvakode(integer));

                allowanceChargeDTO.setAmount(rabattkr.abs().setScale(2, RoundingMode.HALF_UP)
                        .doubleValue());

                dto.getAllowanceCharges().add(allowanceChargeDTO);
            }
        }
    }
}
