/*
 * JAXB type whose three fields are written in propOrder order: the line items, then the payment
 * date, then the total.
 */
package com.garrevex.lonn;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * The ledger postings of one salary run: its lines, the payment date and the total amount.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ledgerAccountLogDTO", propOrder = {"ledgerAccountLineItemDTOs", "paymentDate", "totalAmount"})
public class LedgerAccountLogDTO extends BaseModel {

    // Reached only through its getter, which creates the list on demand. There is no setter, so
    // items are added to the returned list.
    protected List<LedgerAccountLineItemDTO> ledgerAccountLineItemDTOs;
    // XMLGregorianCalendar keeps the XML date as received, including any time zone, without
    // converting it to java.util.Date.
    protected XMLGregorianCalendar paymentDate;
    // A boxed Double, so an absent total is null. It is not checked against the line items.
    protected Double totalAmount;

    public List<LedgerAccountLineItemDTO> getLedgerAccountLineItemDTOs() {
        if (ledgerAccountLineItemDTOs == null) {
            ledgerAccountLineItemDTOs = new ArrayList<LedgerAccountLineItemDTO>();
        }
        return this.ledgerAccountLineItemDTOs;
    }

    public XMLGregorianCalendar getPaymentDate() {
        return paymentDate;
    }

    public void setPaymentDate(XMLGregorianCalendar value) {
        this.paymentDate = value;
    }

    public Double getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(Double value) {
        this.totalAmount = value;
    }

}
