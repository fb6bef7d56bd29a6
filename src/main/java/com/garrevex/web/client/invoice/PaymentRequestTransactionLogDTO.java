/*
 * Holds one entry of a payment request's transaction log as a JAXB-bound bean: when the entry was
 * created, which status it records, the user involved, and free-text detail and reason. Each
 * accessor pair stores or returns a single field as is. Unlike the search result type, it does not
 * extend BaseDTO.
 */
package com.garrevex.web.client.invoice;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * Element order is fixed by propOrder in alphabetical order, and every mapped field must appear in
 * it.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "paymentRequestTransactionLogDTO", propOrder = {
    "createdDateTime",
    "detail",
    "paymentRequestStatusId",
    "paymentTransactionLogId",
    "reason",
    "statusName",
    "userId",
    "userName"
})
public class PaymentRequestTransactionLogDTO {

    // Written as xsd:dateTime; the calendar object is held as passed in.
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar createdDateTime;

    protected String detail;

    // A Long here, while the search result carries paymentRequestStatusId as an Integer, so
    // copying between the two needs an explicit conversion.
    protected Long paymentRequestStatusId;

    protected Long paymentTransactionLogId;

    protected String reason;

    protected String statusName;

    // Long wrappers stay null when no user or log id was supplied.
    protected Long userId;

    protected String userName;

    public XMLGregorianCalendar getCreatedDateTime() { return createdDateTime; }
    public void setCreatedDateTime(XMLGregorianCalendar value) { this.createdDateTime = value; }

    public String getDetail() { return detail; }
    public void setDetail(String value) { this.detail = value; }

    public Long getPaymentRequestStatusId() { return paymentRequestStatusId; }
    public void setPaymentRequestStatusId(Long value) { this.paymentRequestStatusId = value; }

    public Long getPaymentTransactionLogId() { return paymentTransactionLogId; }
    public void setPaymentTransactionLogId(Long value) { this.paymentTransactionLogId = value; }

    public String getReason() { return reason; }
    public void setReason(String value) { this.reason = value; }

    public String getStatusName() { return statusName; }
    public void setStatusName(String value) { this.statusName = value; }

    public Long getUserId() { return userId; }
    public void setUserId(Long value) { this.userId = value; }

    public String getUserName() { return userName; }
    public void setUserName(String value) { this.userName = value; }
}
