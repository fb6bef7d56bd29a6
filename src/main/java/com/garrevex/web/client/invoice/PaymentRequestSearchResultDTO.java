/*
 * Holds one row of a payment request search result as a JAXB-bound bean, so it can be marshalled
 * to and from XML. Each field is a plain value with a get/set pair that stores and returns it
 * without checks or conversion. Date fields are carried as XMLGregorianCalendar and written as
 * xsd:dateTime. Supplier, company-account, invoice, salary and status data sit side by side, and
 * nothing in this class keeps related fields consistent with each other.
 */
package com.garrevex.web.client.invoice;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * FIELD access makes JAXB read and write the fields directly rather than the accessors, so element
 * names come from field names such as iBanNo. With a non-empty propOrder, JAXB expects every
 * mapped field to appear in the list, so a new field must be added there too. The list fixes
 * element order in the XML: alphabetical, except iBanNo, which comes last.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "paymentRequestSearchResultDTO", propOrder = {
    "calenderMonth",
    "canApprove",
    "companyAccountNo",
    "companyBankAccoundId",
    "complaintAmount",
    "currencyCode",
    "currencyPrice",
    "dueDate",
    "endToEndId",
    "errorMessage",
    "groupCode",
    "inboundInvoiceId",
    "inboundInvoiceNo",
    "invoiceAmount",
    "invoiceDate",
    "isInvalid",
    "kid",
    "netsDate",
    "payableAmount",
    "paymentDate",
    "paymentMode",
    "paymentModeId",
    "paymentPurposeEntityId",
    "paymentPurposeId",
    "paymentRequestId",
    "paymentRequestPaymentMode",
    "paymentRequestStatusId",
    "paymentRequestStatusName",
    "rejectedReason",
    "salaryPaymentTypeId",
    "salaryPeriodText",
    "salarySampleNo",
    "supplierAccountNo",
    "supplierBankAccountId",
    "supplierId",
    "supplierName",
    "supplierNumber",
    "iBanNo"
})
public class PaymentRequestSearchResultDTO extends BaseDTO {

    // Field names such as calenderMonth and companyBankAccoundId are also the XML element names,
    // so renaming one changes the wire format.
    protected String calenderMonth;

    // Wrapper types such as Boolean, Long and Double stay null when the value is absent, so
    // callers must check for null before unboxing.
    protected Boolean canApprove;

    protected String companyAccountNo;

    protected Long companyBankAccoundId;

    // Amounts are Double values in binary floating point and are stored exactly as given, with no
    // rounding or currency scaling here.
    protected Double complaintAmount;

    protected String currencyCode;

    protected Double currencyPrice;

    // The schema type only affects how the calendar is written; the value is kept as the same
    // XMLGregorianCalendar object and not converted.
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar dueDate;

    protected String endToEndId;

    protected String errorMessage;

    protected String groupCode;

    protected Long inboundInvoiceId;

    protected String inboundInvoiceNo;

    protected Double invoiceAmount;

    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar invoiceDate;

    // Primitive boolean defaults to false, so an unset value and an explicit false look the same
    // to callers and in the XML.
    protected boolean isInvalid;

    protected String kid;

    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar netsDate;

    protected Double payableAmount;

    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar paymentDate;

    // The enum mode, the numeric paymentModeId and the string paymentRequestPaymentMode are
    // independent fields; setting one does not update the others.
    protected PaymentModeEnum paymentMode;

    protected Integer paymentModeId;

    protected Long paymentPurposeEntityId;

    // Primitive int defaults to 0, so a result that never set this field reports purpose id 0
    // rather than null.
    protected int paymentPurposeId;

    protected Long paymentRequestId;

    protected String paymentRequestPaymentMode;

    protected Integer paymentRequestStatusId;

    protected String paymentRequestStatusName;

    protected String rejectedReason;

    protected Integer salaryPaymentTypeId;

    protected String salaryPeriodText;

    protected String salarySampleNo;

    protected String supplierAccountNo;

    protected Long supplierBankAccountId;

    protected Long supplierId;

    protected String supplierName;

    protected Long supplierNumber;

    protected String iBanNo;

    // ----- Accessors -----

    public String getCalenderMonth() { return calenderMonth; }
    public void setCalenderMonth(String value) { this.calenderMonth = value; }

    // Returns the Boolean wrapper, which can be null; JAXB uses the field, so this accessor's name
    // has no effect on the XML.
    public Boolean isCanApprove() { return canApprove; }
    public void setCanApprove(Boolean value) { this.canApprove = value; }

    public String getCompanyAccountNo() { return companyAccountNo; }
    public void setCompanyAccountNo(String value) { this.companyAccountNo = value; }

    public Long getCompanyBankAccoundId() { return companyBankAccoundId; }
    public void setCompanyBankAccoundId(Long value) { this.companyBankAccoundId = value; }

    public Double getComplaintAmount() { return complaintAmount; }
    public void setComplaintAmount(Double value) { this.complaintAmount = value; }

    public String getCurrencyCode() { return currencyCode; }
    public void setCurrencyCode(String value) { this.currencyCode = value; }

    public Double getCurrencyPrice() { return currencyPrice; }
    public void setCurrencyPrice(Double value) { this.currencyPrice = value; }

    public XMLGregorianCalendar getDueDate() { return dueDate; }
    public void setDueDate(XMLGregorianCalendar value) { this.dueDate = value; }

    public String getEndToEndId() { return endToEndId; }
    public void setEndToEndId(String value) { this.endToEndId = value; }

    public String getErrorMessage() { return errorMessage; }
    public void setErrorMessage(String value) { this.errorMessage = value; }

    public String getGroupCode() { return groupCode; }
    public void setGroupCode(String value) { this.groupCode = value; }

    public Long getInboundInvoiceId() { return inboundInvoiceId; }
    public void setInboundInvoiceId(Long value) { this.inboundInvoiceId = value; }

    public String getInboundInvoiceNo() { return inboundInvoiceNo; }
    public void setInboundInvoiceNo(String value) { this.inboundInvoiceNo = value; }

    public Double getInvoiceAmount() { return invoiceAmount; }
    public void setInvoiceAmount(Double value) { this.invoiceAmount = value; }

    public XMLGregorianCalendar getInvoiceDate() { return invoiceDate; }
    public void setInvoiceDate(XMLGregorianCalendar value) { this.invoiceDate = value; }

    // Reads the primitive field, so it returns false when nothing was set.
    public boolean isIsInvalid() { return isInvalid; }
    public void setIsInvalid(boolean value) { this.isInvalid = value; }

    public String getKid() { return kid; }
    public void setKid(String value) { this.kid = value; }

    public XMLGregorianCalendar getNetsDate() { return netsDate; }
    public void setNetsDate(XMLGregorianCalendar value) { this.netsDate = value; }

    public Double getPayableAmount() { return payableAmount; }
    public void setPayableAmount(Double value) { this.payableAmount = value; }

    public XMLGregorianCalendar getPaymentDate() { return paymentDate; }
    public void setPaymentDate(XMLGregorianCalendar value) { this.paymentDate = value; }

    public PaymentModeEnum getPaymentMode() { return paymentMode; }
    public void setPaymentMode(PaymentModeEnum value) { this.paymentMode = value; }

    public Integer getPaymentModeId() { return paymentModeId; }
    public void setPaymentModeId(Integer value) { this.paymentModeId = value; }

    public Long getPaymentPurposeEntityId() { return paymentPurposeEntityId; }
    public void setPaymentPurposeEntityId(Long value) { this.paymentPurposeEntityId = value; }

    // Returns 0 when the field was never set, since it cannot be null.
    public int getPaymentPurposeId() { return paymentPurposeId; }
    public void setPaymentPurposeId(int value) { this.paymentPurposeId = value; }

    public Long getPaymentRequestId() { return paymentRequestId; }
    public void setPaymentRequestId(Long value) { this.paymentRequestId = value; }

    public String getPaymentRequestPaymentMode() { return paymentRequestPaymentMode; }
    public void setPaymentRequestPaymentMode(String value) { this.paymentRequestPaymentMode = value; }

    public Integer getPaymentRequestStatusId() { return paymentRequestStatusId; }
    public void setPaymentRequestStatusId(Integer value) { this.paymentRequestStatusId = value; }

    public String getPaymentRequestStatusName() { return paymentRequestStatusName; }
    public void setPaymentRequestStatusName(String value) { this.paymentRequestStatusName = value; }

    public String getRejectedReason() { return rejectedReason; }
    public void setRejectedReason(String value) { this.rejectedReason = value; }

    public Integer getSalaryPaymentTypeId() { return salaryPaymentTypeId; }
    public void setSalaryPaymentTypeId(Integer value) { this.salaryPaymentTypeId = value; }

    public String getSalaryPeriodText() { return salaryPeriodText; }
    public void setSalaryPeriodText(String value) { this.salaryPeriodText = value; }

    public String getSalarySampleNo() { return salarySampleNo; }
    public void setSalarySampleNo(String value) { this.salarySampleNo = value; }

    public String getSupplierAccountNo() { return supplierAccountNo; }
    public void setSupplierAccountNo(String value) { this.supplierAccountNo = value; }

    public Long getSupplierBankAccountId() { return supplierBankAccountId; }
    public void setSupplierBankAccountId(Long value) { this.supplierBankAccountId = value; }

    public Long getSupplierId() { return supplierId; }
    public void setSupplierId(Long value) { this.supplierId = value; }

    public String getSupplierName() { return supplierName; }
    public void setSupplierName(String value) { this.supplierName = value; }

    public Long getSupplierNumber() { return supplierNumber; }
    public void setSupplierNumber(Long value) { this.supplierNumber = value; }

    public String getIBanNo() { return iBanNo; }
    public void setIBanNo(String value) { this.iBanNo = value; }
}
