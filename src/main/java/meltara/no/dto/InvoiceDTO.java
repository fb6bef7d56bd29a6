/*
 * Collects one invoice or credit note in a single mutable bean. It holds the header ids and dates,
 * references, flags, currencies and rates, and the supplier, customer, contract and delivery
 * parts. It also holds attached files, lines, document-level allowances and charges, tax summaries
 * and totals. Scalar and party fields are plain get/set pairs. The list properties are created
 * empty by their getters on first use, so a caller fills them by adding to the returned list. The
 * totals are stored as given, because nothing in this class adds up the lines or the tax
 * summaries.
 */
package meltara.no.dto;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * An invoice or credit note as the EHF utilities read and write it.
 */
public class InvoiceDTO extends BaseDTO {

    private String invoiceNo;
    private Date issueDate;
    private Date paymentDueDate;
    private String paymentId;
    private String language;
    private Date periodStartDate;
    private Date periodEndDate;
    private String projectReference;
    private List<String> notes;
    private String orderReferenceId;
    private String buyerReference;
    private String purchaseOrderNo;
    /**
     * A primitive boolean, false by default, so an invoice is not marked as a credit note against
     * an invoice unless this is set.
     */
    private boolean isCreditNoteAgaintInvoice;
    /**
     * These flags are primitive booleans that default to false; unlike the Double fields below,
     * they cannot express that a value was not given.
     */
    private boolean isInvoiceCompanyTaxFree;
    private boolean isRoundPayableAmount;
    private boolean registerInBusinessEnterprises;
    /**
     * Nullable Double rates: null means no rate was set, and unboxing a null into a double throws
     * NullPointerException.
     */
    private Double exchangeRate;
    private Double baseCurrencyBaseRate;
    private Double invoiceCurrencyBaseRate;
    /**
     * Two separate currencies: currencyDTO for the invoice and baseCurrencyDTO for the base. Both
     * are held by reference.
     */
    private CurrencyDTO currencyDTO;
    private CurrencyDTO baseCurrencyDTO;
    private SupplierDTO supplierDTO;
    private CustomerDTO customerDTO;
    private ContractDTO contractDTO;
    private DeliveryDTO deliveryDTO;
    private List<BillingReferenceDTO> billingReferenceDTOs;
    private List<FileDTO> files;
    private List<InvoiceLineItemDTO> invoiceLineItems;
    private List<AllowanceChargeDTO> allowanceCharges;
    private List<TaxSummaryDTO> taxSummaries;
    /**
     * The totals are binary floating-point Doubles, so sums can pick up tiny errors; for example,
     * 0.1 + 0.2 gives 0.30000000000000004. Each total keeps exactly the value it was given.
     */
    private Double totalExcTax;
    private Double taxAmount;
    private Double totalAmount;
    /**
     * Holds the rounding adjustment that goes with payableAmount, stored as given and not derived
     * from it.
     */
    private Double payableRoundingAmount;
    private Double payableAmount;

    public InvoiceDTO() {
    }

    public String getInvoiceNo() {
        return invoiceNo;
    }

    public void setInvoiceNo(String invoiceNo) {
        this.invoiceNo = invoiceNo;
    }

    /**
     * Returns the held Date, not a copy, so mutating it changes this invoice.
     */
    public Date getIssueDate() {
        return issueDate;
    }

    public void setIssueDate(Date issueDate) {
        this.issueDate = issueDate;
    }

    public Date getPaymentDueDate() {
        return paymentDueDate;
    }

    public void setPaymentDueDate(Date paymentDueDate) {
        this.paymentDueDate = paymentDueDate;
    }

    public String getPaymentId() {
        return paymentId;
    }

    public void setPaymentId(String paymentId) {
        this.paymentId = paymentId;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public Date getPeriodStartDate() {
        return periodStartDate;
    }

    public void setPeriodStartDate(Date periodStartDate) {
        this.periodStartDate = periodStartDate;
    }

    public Date getPeriodEndDate() {
        return periodEndDate;
    }

    public void setPeriodEndDate(Date periodEndDate) {
        this.periodEndDate = periodEndDate;
    }

    public String getProjectReference() {
        return projectReference;
    }

    public void setProjectReference(String projectReference) {
        this.projectReference = projectReference;
    }

    /**
     * Creates the notes list on the first call and returns that same list afterwards, so notes are
     * added through the returned list.
     */
    public List<String> getNotes() {
        if (notes == null) {
            notes = new ArrayList<String>();
        }
        return notes;
    }

    public String getOrderReferenceId() {
        return orderReferenceId;
    }

    public void setOrderReferenceId(String orderReferenceId) {
        this.orderReferenceId = orderReferenceId;
    }

    public String getBuyerReference() {
        return buyerReference;
    }

    public void setBuyerReference(String buyerReference) {
        this.buyerReference = buyerReference;
    }

    public String getPurchaseOrderNo() {
        return purchaseOrderNo;
    }

    public void setPurchaseOrderNo(String purchaseOrderNo) {
        this.purchaseOrderNo = purchaseOrderNo;
    }

    public boolean isCreditNoteAgaintInvoice() {
        return isCreditNoteAgaintInvoice;
    }

    public void setIsCreditNoteAgaintInvoice(boolean isCreditNoteAgaintInvoice) {
        this.isCreditNoteAgaintInvoice = isCreditNoteAgaintInvoice;
    }

    public boolean isInvoiceCompanyTaxFree() {
        return isInvoiceCompanyTaxFree;
    }

    public void setIsInvoiceCompanyTaxFree(boolean isInvoiceCompanyTaxFree) {
        this.isInvoiceCompanyTaxFree = isInvoiceCompanyTaxFree;
    }

    public void setIsRoundPayableAmount(boolean isRoundPayableAmount) {
        this.isRoundPayableAmount = isRoundPayableAmount;
    }

    /**
     * Uses a get prefix on a boolean; JavaBeans introspection accepts get for boolean properties
     * too, so the property is still named registerInBusinessEnterprises.
     */
    public boolean getRegisterInBusinessEnterprises() {
        return registerInBusinessEnterprises;
    }

    public void setRegisterInBusinessEnterprises(boolean registerInBusinessEnterprises) {
        this.registerInBusinessEnterprises = registerInBusinessEnterprises;
    }

    public Double getExchangeRate() {
        return exchangeRate;
    }

    public void setExchangeRate(Double exchangeRate) {
        this.exchangeRate = exchangeRate;
    }

    public void setBaseCurrencyBaseRate(Double baseCurrencyBaseRate) {
        this.baseCurrencyBaseRate = baseCurrencyBaseRate;
    }

    public void setInvoiceCurrencyBaseRate(Double invoiceCurrencyBaseRate) {
        this.invoiceCurrencyBaseRate = invoiceCurrencyBaseRate;
    }

    public CurrencyDTO getCurrencyDTO() {
        return currencyDTO;
    }

    public void setCurrencyDTO(CurrencyDTO currencyDTO) {
        this.currencyDTO = currencyDTO;
    }

    public CurrencyDTO getBaseCurrencyDTO() {
        return baseCurrencyDTO;
    }

    public void setBaseCurrencyDTO(CurrencyDTO baseCurrencyDTO) {
        this.baseCurrencyDTO = baseCurrencyDTO;
    }

    public SupplierDTO getSupplierDTO() {
        return supplierDTO;
    }

    public void setSupplierDTO(SupplierDTO supplierDTO) {
        this.supplierDTO = supplierDTO;
    }

    public CustomerDTO getCustomerDTO() {
        return customerDTO;
    }

    public void setCustomerDTO(CustomerDTO customerDTO) {
        this.customerDTO = customerDTO;
    }

    public ContractDTO getContractDTO() {
        return contractDTO;
    }

    public void setContractDTO(ContractDTO contractDTO) {
        this.contractDTO = contractDTO;
    }

    public DeliveryDTO getDeliveryDTO() {
        return deliveryDTO;
    }

    public void setDeliveryDTO(DeliveryDTO deliveryDTO) {
        this.deliveryDTO = deliveryDTO;
    }

    /**
     * Created empty on the first call. With no setter, billing references are added only through
     * the list this returns.
     */
    public List<BillingReferenceDTO> getBillingReferenceDTOs() {
        if (billingReferenceDTOs == null) {
            billingReferenceDTOs = new ArrayList<BillingReferenceDTO>();
        }
        return billingReferenceDTOs;
    }

    /**
     * Created lazily like the other lists; the same list is returned on every later call.
     */
    public List<FileDTO> getFiles() {
        if (files == null) {
            files = new ArrayList<FileDTO>();
        }
        return files;
    }

    /**
     * Keeps the given list itself; null resets it, so the next getFiles returns a new empty list.
     */
    public void setFiles(List<FileDTO> files) {
        this.files = files;
    }

    /**
     * Lines are added as getInvoiceLineItems().add(line); the list keeps the order in which they
     * were added.
     */
    public List<InvoiceLineItemDTO> getInvoiceLineItems() {
        if (invoiceLineItems == null) {
            invoiceLineItems = new ArrayList<InvoiceLineItemDTO>();
        }
        return invoiceLineItems;
    }

    /**
     * Holds document-level allowances and charges, separate from the ones each line holds in its
     * own list.
     */
    public List<AllowanceChargeDTO> getAllowanceCharges() {
        if (allowanceCharges == null) {
            allowanceCharges = new ArrayList<AllowanceChargeDTO>();
        }
        return allowanceCharges;
    }

    /**
     * Holds one TaxSummaryDTO per entry added; nothing here checks the entries against the lines
     * or the totals.
     */
    public List<TaxSummaryDTO> getTaxSummaries() {
        if (taxSummaries == null) {
            taxSummaries = new ArrayList<TaxSummaryDTO>();
        }
        return taxSummaries;
    }

    /**
     * Returns the stored total, which is null until setTotalExcTax is called.
     */
    public Double getTotalExcTax() {
        return totalExcTax;
    }

    public void setTotalExcTax(Double totalExcTax) {
        this.totalExcTax = totalExcTax;
    }

    public Double getTaxAmount() {
        return taxAmount;
    }

    public void setTaxAmount(Double taxAmount) {
        this.taxAmount = taxAmount;
    }

    public Double getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(Double totalAmount) {
        this.totalAmount = totalAmount;
    }

    public Double getPayableRoundingAmount() {
        return payableRoundingAmount;
    }

    public void setPayableRoundingAmount(Double payableRoundingAmount) {
        this.payableRoundingAmount = payableRoundingAmount;
    }

    public Double getPayableAmount() {
        return payableAmount;
    }

    public void setPayableAmount(Double payableAmount) {
        this.payableAmount = payableAmount;
    }
}
