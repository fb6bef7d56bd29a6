/*
 * Holds a response to an order as a mutable bean. It carries the response's own number, the id of
 * the order it answers, the issue date, a response code, a note, the parties and currency, and the
 * answered lines. The lines are InvoiceLineItemDTO objects in a list that the getter creates on
 * first use, so each line is added through getOrderLineItems. The other properties return null
 * until they are set.
 */
package meltara.no.dto;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * A response to an order as the EHF order utilities write it.
 */
public class OrderResponseDTO extends BaseDTO {

    private String orderResponseNo;
    /**
     * Links this response to the order it answers; it is stored as a plain string and not checked
     * against any OrderDTO.
     */
    private String orderReferenceId;
    private Date orderResponseIssueDate;
    /**
     * Held as a free string; no set of allowed codes is enforced here.
     */
    private String orderResponseCode;
    private String note;
    private SupplierDTO supplierDTO;
    private CustomerDTO customerDTO;
    private CurrencyDTO currencyDTO;
    private List<InvoiceLineItemDTO> orderLineItems;

    public OrderResponseDTO() {
    }

    public String getOrderResponseNo() {
        return orderResponseNo;
    }

    public void setOrderResponseNo(String orderResponseNo) {
        this.orderResponseNo = orderResponseNo;
    }

    public String getOrderReferenceId() {
        return orderReferenceId;
    }

    public void setOrderReferenceId(String orderReferenceId) {
        this.orderReferenceId = orderReferenceId;
    }

    public Date getOrderResponseIssueDate() {
        return orderResponseIssueDate;
    }

    public void setOrderResponseIssueDate(Date orderResponseIssueDate) {
        this.orderResponseIssueDate = orderResponseIssueDate;
    }

    public String getOrderResponseCode() {
        return orderResponseCode;
    }

    public void setOrderResponseCode(String orderResponseCode) {
        this.orderResponseCode = orderResponseCode;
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

    /**
     * Returns the same live list after creating it empty once. With no setter, replacing the lines
     * means clearing and refilling this list.
     */
    public List<InvoiceLineItemDTO> getOrderLineItems() {
        if (orderLineItems == null) {
            orderLineItems = new ArrayList<InvoiceLineItemDTO>();
        }
        return orderLineItems;
    }
}
