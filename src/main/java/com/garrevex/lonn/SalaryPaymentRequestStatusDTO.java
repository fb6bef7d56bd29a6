package com.garrevex.lonn;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for salaryPaymentRequestStatusDTO complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="salaryPaymentRequestStatusDTO">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="altinnSalaryReportId" type="{http://www.w3.org/2001/XMLSchema}long" minOccurs="0"/>
 *         &lt;element name="bankListLogId" type="{http://www.w3.org/2001/XMLSchema}long" minOccurs="0"/>
 *         &lt;element name="claimCollectorId" type="{http://www.w3.org/2001/XMLSchema}long" minOccurs="0"/>
 *         &lt;element name="combinedPaymentRequestStatusId" type="{http://www.w3.org/2001/XMLSchema}int" minOccurs="0"/>
 *         &lt;element name="departmentId" type="{http://www.w3.org/2001/XMLSchema}long" minOccurs="0"/>
 *         &lt;element name="oldSalaryRunLogId" type="{http://www.w3.org/2001/XMLSchema}long" minOccurs="0"/>
 *         &lt;element name="paymentRequestId" type="{http://www.w3.org/2001/XMLSchema}long" minOccurs="0"/>
 *         &lt;element name="paymentRequestStatusId" type="{http://www.w3.org/2001/XMLSchema}int" minOccurs="0"/>
 *         &lt;element name="paymentRequestStatusName" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="paymentTypeId" type="{http://www.w3.org/2001/XMLSchema}int" minOccurs="0"/>
 *         &lt;element name="salaryRunLogId" type="{http://www.w3.org/2001/XMLSchema}long" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "salaryPaymentRequestStatusDTO", propOrder = {
    "altinnSalaryReportId",
    "bankListLogId",
    "claimCollectorId",
    "combinedPaymentRequestStatusId",
    "departmentId",
    "oldSalaryRunLogId",
    "paymentRequestId",
    "paymentRequestStatusId",
    "paymentRequestStatusName",
    "paymentTypeId",
    "salaryRunLogId"
})
public class SalaryPaymentRequestStatusDTO {

    // This class has no base type, unlike the other DTOs in this package. The schema shows it as a
    // restriction of anyType, so no inherited fields are written.
    protected Long altinnSalaryReportId;
    protected Long bankListLogId;
    protected Long claimCollectorId;
    // The status ids and paymentTypeId are nullable Integers, while the other ids are Longs. The
    // values are not constrained here.
    protected Integer combinedPaymentRequestStatusId;
    protected Long departmentId;
    // oldSalaryRunLogId and salaryRunLogId are separate nullable Longs. Nothing here links or
    // orders them.
    protected Long oldSalaryRunLogId;
    protected Long paymentRequestId;
    protected Integer paymentRequestStatusId;
    // The status name is stored separately from paymentRequestStatusId. Nothing keeps the two
    // consistent.
    protected String paymentRequestStatusName;
    protected Integer paymentTypeId;
    protected Long salaryRunLogId;

    /**
     * Gets the value of the altinnSalaryReportId property.
     * 
     * @return
     *     possible object is
     *     {@link Long }
     *     
     */
    public Long getAltinnSalaryReportId() {
        // May return null when the element was absent.
        return altinnSalaryReportId;
    }

    /**
     * Sets the value of the altinnSalaryReportId property.
     * 
     * @param value
     *     allowed object is
     *     {@link Long }
     *     
     */
    public void setAltinnSalaryReportId(Long value) {
        this.altinnSalaryReportId = value;
    }

    /**
     * Gets the value of the bankListLogId property.
     * 
     * @return
     *     possible object is
     *     {@link Long }
     *     
     */
    public Long getBankListLogId() {
        return bankListLogId;
    }

    /**
     * Sets the value of the bankListLogId property.
     * 
     * @param value
     *     allowed object is
     *     {@link Long }
     *     
     */
    public void setBankListLogId(Long value) {
        this.bankListLogId = value;
    }

    /**
     * Gets the value of the claimCollectorId property.
     * 
     * @return
     *     possible object is
     *     {@link Long }
     *     
     */
    public Long getClaimCollectorId() {
        return claimCollectorId;
    }

    /**
     * Sets the value of the claimCollectorId property.
     * 
     * @param value
     *     allowed object is
     *     {@link Long }
     *     
     */
    public void setClaimCollectorId(Long value) {
        this.claimCollectorId = value;
    }

    /**
     * Gets the value of the combinedPaymentRequestStatusId property.
     * 
     * @return
     *     possible object is
     *     {@link Integer }
     *     
     */
    public Integer getCombinedPaymentRequestStatusId() {
        // May return null. Unboxing the result without a check throws NullPointerException.
        return combinedPaymentRequestStatusId;
    }

    /**
     * Sets the value of the combinedPaymentRequestStatusId property.
     * 
     * @param value
     *     allowed object is
     *     {@link Integer }
     *     
     */
    public void setCombinedPaymentRequestStatusId(Integer value) {
        this.combinedPaymentRequestStatusId = value;
    }

    /**
     * Gets the value of the departmentId property.
     * 
     * @return
     *     possible object is
     *     {@link Long }
     *     
     */
    public Long getDepartmentId() {
        return departmentId;
    }

    /**
     * Sets the value of the departmentId property.
     * 
     * @param value
     *     allowed object is
     *     {@link Long }
     *     
     */
    public void setDepartmentId(Long value) {
        this.departmentId = value;
    }

    /**
     * Gets the value of the oldSalaryRunLogId property.
     * 
     * @return
     *     possible object is
     *     {@link Long }
     *     
     */
    public Long getOldSalaryRunLogId() {
        return oldSalaryRunLogId;
    }

    /**
     * Sets the value of the oldSalaryRunLogId property.
     * 
     * @param value
     *     allowed object is
     *     {@link Long }
     *     
     */
    public void setOldSalaryRunLogId(Long value) {
        this.oldSalaryRunLogId = value;
    }

    /**
     * Gets the value of the paymentRequestId property.
     * 
     * @return
     *     possible object is
     *     {@link Long }
     *     
     */
    public Long getPaymentRequestId() {
        return paymentRequestId;
    }

    /**
     * Sets the value of the paymentRequestId property.
     * 
     * @param value
     *     allowed object is
     *     {@link Long }
     *     
     */
    public void setPaymentRequestId(Long value) {
        this.paymentRequestId = value;
    }

    /**
     * Gets the value of the paymentRequestStatusId property.
     * 
     * @return
     *     possible object is
     *     {@link Integer }
     *     
     */
    public Integer getPaymentRequestStatusId() {
        // May return null. Unboxing the result without a check throws NullPointerException.
        return paymentRequestStatusId;
    }

    /**
     * Sets the value of the paymentRequestStatusId property.
     * 
     * @param value
     *     allowed object is
     *     {@link Integer }
     *     
     */
    public void setPaymentRequestStatusId(Integer value) {
        this.paymentRequestStatusId = value;
    }

    /**
     * Gets the value of the paymentRequestStatusName property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getPaymentRequestStatusName() {
        return paymentRequestStatusName;
    }

    /**
     * Sets the value of the paymentRequestStatusName property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setPaymentRequestStatusName(String value) {
        this.paymentRequestStatusName = value;
    }

    /**
     * Gets the value of the paymentTypeId property.
     * 
     * @return
     *     possible object is
     *     {@link Integer }
     *     
     */
    public Integer getPaymentTypeId() {
        return paymentTypeId;
    }

    /**
     * Sets the value of the paymentTypeId property.
     * 
     * @param value
     *     allowed object is
     *     {@link Integer }
     *     
     */
    public void setPaymentTypeId(Integer value) {
        this.paymentTypeId = value;
    }

    /**
     * Gets the value of the salaryRunLogId property.
     * 
     * @return
     *     possible object is
     *     {@link Long }
     *     
     */
    public Long getSalaryRunLogId() {
        return salaryRunLogId;
    }

    /**
     * Sets the value of the salaryRunLogId property.
     * 
     * @param value
     *     allowed object is
     *     {@link Long }
     *     
     */
    public void setSalaryRunLogId(Long value) {
        this.salaryRunLogId = value;
    }

}
