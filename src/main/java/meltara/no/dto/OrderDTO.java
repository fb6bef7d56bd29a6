/*
 * Holds one order as a mutable bean: its number and document references, the issue and validity
 * end dates, a note, the supplier, customer and currency, the totals, attachments and lines. The
 * lines use InvoiceLineItemDTO, the same line type that invoices and order responses use. The
 * files and line lists are created by their getters on first use, so callers add to the returned
 * list. The other properties are plain get/set pairs that return null until they are set.
 */
package meltara.no.dto;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * An order as the EHF order utilities read and write it.
 */
public class OrderDTO extends BaseDTO {

    private String orderNo;
    private String orderDocumentReferenceId;
    private String orderResponseNo;
    private String originatorDocumentReferenceId;
    /**
     * Dates are returned by reference, so a caller mutating one changes this order.
     */
    private Date orderIssueDate;
    private Date validityEndDate;
    private String note;
    private SupplierDTO supplierDTO;
    private CustomerDTO customerDTO;
    private CurrencyDTO currencyDTO;
    /**
     * The totals are stored as given; nothing here derives them from the order lines.
     */
    private Double totalExcTax;
    private Double taxAmount;
    private Double totalAmount;
    private List<FileDTO> files;
    private List<InvoiceLineItemDTO> orderLineItems;

    public OrderDTO() {
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getOrderDocumentReferenceId() {
        return orderDocumentReferenceId;
    }

    public void setOrderDocumentReferenceId(String orderDocumentReferenceId) {
        this.orderDocumentReferenceId = orderDocumentReferenceId;
    }

    public void setOrderResponseNo(String orderResponseNo) {
        this.orderResponseNo = orderResponseNo;
    }

    public String getOriginatorDocumentReferenceId() {
        return originatorDocumentReferenceId;
    }

    public void setOriginatorDocumentReferenceId(String originatorDocumentReferenceId) {
        this.originatorDocumentReferenceId = originatorDocumentReferenceId;
    }

    public Date getOrderIssueDate() {
        return orderIssueDate;
    }

    public void setOrderIssueDate(Date orderIssueDate) {
        this.orderIssueDate = orderIssueDate;
    }

    public Date getValidityEndDate() {
        return validityEndDate;
    }

    public void setValidityEndDate(Date validityEndDate) {
        this.validityEndDate = validityEndDate;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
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

    public CurrencyDTO getCurrencyDTO() {
        return currencyDTO;
    }

    public void setCurrencyDTO(CurrencyDTO currencyDTO) {
        this.currencyDTO = currencyDTO;
    }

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

    /**
     * Creates an empty list on the first call and returns that same list afterwards, so
     * attachments are added through it.
     */
    public List<FileDTO> getFiles() {
        if (files == null) {
            files = new ArrayList<FileDTO>();
        }
        return files;
    }

    /**
     * Keeps the given list itself; null resets it, so the next getFiles creates a new empty list.
     */
    public void setFiles(List<FileDTO> files) {
        this.files = files;
    }

    /**
     * With no setter, lines go in through the list this returns, which keeps them in the order
     * they were added.
     */
    public List<InvoiceLineItemDTO> getOrderLineItems() {
        if (orderLineItems == null) {
            orderLineItems = new ArrayList<InvoiceLineItemDTO>();
        }
        return orderLineItems;
    }
}
