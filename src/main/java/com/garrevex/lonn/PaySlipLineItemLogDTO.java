package com.garrevex.lonn;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for paySlipLineItemLogDTO complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="paySlipLineItemLogDTO">
 *   &lt;complexContent>
 *     &lt;extension base="BaseModel">
 *       &lt;sequence>
 *         &lt;element name="accountNo" type="{http://www.w3.org/2001/XMLSchema}int" minOccurs="0"/>
 *         &lt;element name="departmentCode" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="departmentId" type="{http://www.w3.org/2001/XMLSchema}long" minOccurs="0"/>
 *         &lt;element name="departmentName" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="description" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="dimension1Id" type="{http://www.w3.org/2001/XMLSchema}long" minOccurs="0"/>
 *         &lt;element name="dimension1Name" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="dimension1No" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="isActiveDepartmentInLineItem" type="{http://www.w3.org/2001/XMLSchema}boolean"/>
 *         &lt;element name="isCompanyTaxEnabled" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="isPercentageTax" type="{http://www.w3.org/2001/XMLSchema}boolean"/>
 *         &lt;element name="isPersonTaxEnabled" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="isTableTax" type="{http://www.w3.org/2001/XMLSchema}boolean"/>
 *         &lt;element name="isTax" type="{http://www.w3.org/2001/XMLSchema}boolean"/>
 *         &lt;element name="amount" type="{http://www.w3.org/2001/XMLSchema}double" minOccurs="0"/>
 *         &lt;element name="count" type="{http://www.w3.org/2001/XMLSchema}double" minOccurs="0"/>
 *         &lt;element name="paySlipLineItemId" type="{http://www.w3.org/2001/XMLSchema}long" minOccurs="0"/>
 *         &lt;element name="rate" type="{http://www.w3.org/2001/XMLSchema}double" minOccurs="0"/>
 *         &lt;element name="paySlipLogId" type="{http://www.w3.org/2001/XMLSchema}long" minOccurs="0"/>
 *         &lt;element name="personTax" type="{http://www.w3.org/2001/XMLSchema}boolean" minOccurs="0"/>
 *         &lt;element name="personTaxAmount" type="{http://www.w3.org/2001/XMLSchema}double" minOccurs="0"/>
 *         &lt;element name="projectCode" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="projectId" type="{http://www.w3.org/2001/XMLSchema}long" minOccurs="0"/>
 *         &lt;element name="projectName" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="salaryReportingCode" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="salaryReportingCodeId" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="salaryReportingCodeName" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="sickRefundYear" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="taxType" type="{http://www.w3.org/2001/XMLSchema}long" minOccurs="0"/>
 *         &lt;element name="userCompanyId" type="{http://www.w3.org/2001/XMLSchema}long" minOccurs="0"/>
 *         &lt;element name="year" type="{http://www.w3.org/2001/XMLSchema}int" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "paySlipLineItemLogDTO", propOrder = {
    "accountNo",
    "departmentCode",
    "departmentId",
    "departmentName",
    "description",
    "dimension1Id",
    "dimension1Name",
    "dimension1No",
    "isActiveDepartmentInLineItem",
    "isCompanyTaxEnabled",
    "isPercentageTax",
    "isPersonTaxEnabled",
    "isTableTax",
    "isTax",
    "amount",
    "count",
    "paySlipLineItemId",
    "rate",
    "paySlipLogId",
    "personTax",
    "personTaxAmount",
    "projectCode",
    "projectId",
    "projectName",
    "salaryReportingCode",
    "salaryReportingCodeId",
    "salaryReportingCodeName",
    "sickRefundYear",
    "taxType",
    "userCompanyId",
    "year"
})
public class PaySlipLineItemLogDTO
    extends BaseModel
{

    // accountNo is an Integer here, but a String in PaySlipLogDTO. Moving values between the two
    // needs a conversion.
    protected Integer accountNo;
    protected String departmentCode;
    protected Long departmentId;
    protected String departmentName;
    protected String description;
    protected Long dimension1Id;
    protected String dimension1Name;
    protected String dimension1No;
    // isActiveDepartmentInLineItem is a primitive, so the element is required and defaults to
    // false.
    protected boolean isActiveDepartmentInLineItem;
    // The two ...TaxEnabled values are Strings, not booleans. The code applies no parsing or fixed
    // set of values.
    protected String isCompanyTaxEnabled;
    // isPercentageTax, isTableTax and isTax are primitive, so they are always marshalled and
    // default to false.
    protected boolean isPercentageTax;
    // This is a String like isCompanyTaxEnabled, while the related personTax field is a Boolean.
    protected String isPersonTaxEnabled;
    protected boolean isTableTax;
    protected boolean isTax;
    // amount, count and rate are nullable Doubles. Being binary floating point, they can carry
    // rounding error in totals.
    protected Double amount;
    protected Double count;
    // This is the line item's id. It is nullable and separate from paySlipLogId, which refers to
    // the parent slip.
    protected Long paySlipLineItemId;
    protected Double rate;
    protected Long paySlipLogId;
    // personTax is a Boolean wrapper, so it has three states: null, true and false. The element is
    // optional.
    protected Boolean personTax;
    // personTaxAmount is nullable and is not tied to personTax by any code here.
    protected Double personTaxAmount;
    protected String projectCode;
    protected Long projectId;
    protected String projectName;
    protected String salaryReportingCode;
    // This identifier is a String, not a Long like the other ids.
    protected String salaryReportingCodeId;
    protected String salaryReportingCodeName;
    // sickRefundYear is a String, while year is an Integer. Comparing them needs a conversion.
    protected String sickRefundYear;
    // taxType is a Long. Its values are not constrained in this class.
    protected Long taxType;
    protected Long userCompanyId;
    // year is nullable. Unboxing it without a null check throws NullPointerException.
    protected Integer year;

    /**
     * Gets the value of the accountNo property.
     * 
     * @return
     *     possible object is
     *     {@link Integer }
     *     
     */
    public Integer getAccountNo() {
        return accountNo;
    }

    /**
     * Sets the value of the accountNo property.
     * 
     * @param value
     *     allowed object is
     *     {@link Integer }
     *     
     */
    public void setAccountNo(Integer value) {
        this.accountNo = value;
    }

    /**
     * Gets the value of the departmentCode property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getDepartmentCode() {
        return departmentCode;
    }

    /**
     * Sets the value of the departmentCode property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setDepartmentCode(String value) {
        this.departmentCode = value;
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
     * Gets the value of the departmentName property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getDepartmentName() {
        return departmentName;
    }

    /**
     * Sets the value of the departmentName property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setDepartmentName(String value) {
        this.departmentName = value;
    }

    /**
     * Gets the value of the description property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getDescription() {
        return description;
    }

    /**
     * Sets the value of the description property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setDescription(String value) {
        this.description = value;
    }

    /**
     * Gets the value of the dimension1Id property.
     * 
     * @return
     *     possible object is
     *     {@link Long }
     *     
     */
    public Long getDimension1Id() {
        return dimension1Id;
    }

    /**
     * Sets the value of the dimension1Id property.
     * 
     * @param value
     *     allowed object is
     *     {@link Long }
     *     
     */
    public void setDimension1Id(Long value) {
        this.dimension1Id = value;
    }

    /**
     * Gets the value of the dimension1Name property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getDimension1Name() {
        return dimension1Name;
    }

    /**
     * Sets the value of the dimension1Name property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setDimension1Name(String value) {
        this.dimension1Name = value;
    }

    /**
     * Gets the value of the dimension1No property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getDimension1No() {
        return dimension1No;
    }

    /**
     * Sets the value of the dimension1No property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setDimension1No(String value) {
        this.dimension1No = value;
    }

    /**
     * Gets the value of the isActiveDepartmentInLineItem property.
     * 
     */
    public boolean isIsActiveDepartmentInLineItem() {
        // This getter is named isIsActiveDepartmentInLineItem because the property name starts
        // with "is". JAXB reads the field directly and does not use it.
        return isActiveDepartmentInLineItem;
    }

    /**
     * Sets the value of the isActiveDepartmentInLineItem property.
     * 
     */
    public void setIsActiveDepartmentInLineItem(boolean value) {
        this.isActiveDepartmentInLineItem = value;
    }

    /**
     * Gets the value of the isCompanyTaxEnabled property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getIsCompanyTaxEnabled() {
        // Returns a String flag, which may be null. Callers decide how to read its text.
        return isCompanyTaxEnabled;
    }

    /**
     * Sets the value of the isCompanyTaxEnabled property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setIsCompanyTaxEnabled(String value) {
        this.isCompanyTaxEnabled = value;
    }

    /**
     * Gets the value of the isPercentageTax property.
     * 
     */
    public boolean isIsPercentageTax() {
        return isPercentageTax;
    }

    /**
     * Sets the value of the isPercentageTax property.
     * 
     */
    public void setIsPercentageTax(boolean value) {
        this.isPercentageTax = value;
    }

    /**
     * Gets the value of the isPersonTaxEnabled property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getIsPersonTaxEnabled() {
        return isPersonTaxEnabled;
    }

    /**
     * Sets the value of the isPersonTaxEnabled property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setIsPersonTaxEnabled(String value) {
        this.isPersonTaxEnabled = value;
    }

    /**
     * Gets the value of the isTableTax property.
     * 
     */
    public boolean isIsTableTax() {
        return isTableTax;
    }

    /**
     * Sets the value of the isTableTax property.
     * 
     */
    public void setIsTableTax(boolean value) {
        this.isTableTax = value;
    }

    /**
     * Gets the value of the isTax property.
     * 
     */
    public boolean isIsTax() {
        return isTax;
    }

    /**
     * Sets the value of the isTax property.
     * 
     */
    public void setIsTax(boolean value) {
        this.isTax = value;
    }

    /**
     * Gets the value of the amount property.
     * 
     * @return
     *     possible object is
     *     {@link Double }
     *     
     */
    public Double getAmount() {
        return amount;
    }

    /**
     * Sets the value of the amount property.
     * 
     * @param value
     *     allowed object is
     *     {@link Double }
     *     
     */
    public void setAmount(Double value) {
        this.amount = value;
    }

    /**
     * Gets the value of the count property.
     * 
     * @return
     *     possible object is
     *     {@link Double }
     *     
     */
    public Double getCount() {
        return count;
    }

    /**
     * Sets the value of the count property.
     * 
     * @param value
     *     allowed object is
     *     {@link Double }
     *     
     */
    public void setCount(Double value) {
        this.count = value;
    }

    /**
     * Gets the value of the paySlipLineItemId property.
     * 
     * @return
     *     possible object is
     *     {@link Long }
     *     
     */
    public Long getPaySlipLineItemId() {
        return paySlipLineItemId;
    }

    /**
     * Sets the value of the paySlipLineItemId property.
     * 
     * @param value
     *     allowed object is
     *     {@link Long }
     *     
     */
    public void setPaySlipLineItemId(Long value) {
        this.paySlipLineItemId = value;
    }

    /**
     * Gets the value of the rate property.
     * 
     * @return
     *     possible object is
     *     {@link Double }
     *     
     */
    public Double getRate() {
        return rate;
    }

    /**
     * Sets the value of the rate property.
     * 
     * @param value
     *     allowed object is
     *     {@link Double }
     *     
     */
    public void setRate(Double value) {
        this.rate = value;
    }

    /**
     * Gets the value of the paySlipLogId property.
     * 
     * @return
     *     possible object is
     *     {@link Long }
     *     
     */
    public Long getPaySlipLogId() {
        return paySlipLogId;
    }

    /**
     * Sets the value of the paySlipLogId property.
     * 
     * @param value
     *     allowed object is
     *     {@link Long }
     *     
     */
    public void setPaySlipLogId(Long value) {
        this.paySlipLogId = value;
    }

    /**
     * Gets the value of the personTax property.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public Boolean isPersonTax() {
        // This returns a Boolean wrapper through an "is" getter. JavaBeans introspection
        // recognises "is" getters only for primitive boolean, so bean-based tools may not see this
        // property. A null result throws NullPointerException if it is used as a condition.
        return personTax;
    }

    /**
     * Sets the value of the personTax property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setPersonTax(Boolean value) {
        this.personTax = value;
    }

    /**
     * Gets the value of the personTaxAmount property.
     * 
     * @return
     *     possible object is
     *     {@link Double }
     *     
     */
    public Double getPersonTaxAmount() {
        return personTaxAmount;
    }

    /**
     * Sets the value of the personTaxAmount property.
     * 
     * @param value
     *     allowed object is
     *     {@link Double }
     *     
     */
    public void setPersonTaxAmount(Double value) {
        this.personTaxAmount = value;
    }

    /**
     * Gets the value of the projectCode property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getProjectCode() {
        return projectCode;
    }

    /**
     * Sets the value of the projectCode property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setProjectCode(String value) {
        this.projectCode = value;
    }

    /**
     * Gets the value of the projectId property.
     * 
     * @return
     *     possible object is
     *     {@link Long }
     *     
     */
    public Long getProjectId() {
        return projectId;
    }

    /**
     * Sets the value of the projectId property.
     * 
     * @param value
     *     allowed object is
     *     {@link Long }
     *     
     */
    public void setProjectId(Long value) {
        this.projectId = value;
    }

    /**
     * Gets the value of the projectName property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getProjectName() {
        return projectName;
    }

    /**
     * Sets the value of the projectName property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setProjectName(String value) {
        this.projectName = value;
    }

    /**
     * Gets the value of the salaryReportingCode property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getSalaryReportingCode() {
        return salaryReportingCode;
    }

    /**
     * Sets the value of the salaryReportingCode property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setSalaryReportingCode(String value) {
        this.salaryReportingCode = value;
    }

    /**
     * Gets the value of the salaryReportingCodeId property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getSalaryReportingCodeId() {
        return salaryReportingCodeId;
    }

    /**
     * Sets the value of the salaryReportingCodeId property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setSalaryReportingCodeId(String value) {
        this.salaryReportingCodeId = value;
    }

    /**
     * Gets the value of the salaryReportingCodeName property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getSalaryReportingCodeName() {
        return salaryReportingCodeName;
    }

    /**
     * Sets the value of the salaryReportingCodeName property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setSalaryReportingCodeName(String value) {
        this.salaryReportingCodeName = value;
    }

    /**
     * Gets the value of the sickRefundYear property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getSickRefundYear() {
        // Returns the year as text, exactly as stored.
        return sickRefundYear;
    }

    /**
     * Sets the value of the sickRefundYear property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setSickRefundYear(String value) {
        this.sickRefundYear = value;
    }

    /**
     * Gets the value of the taxType property.
     * 
     * @return
     *     possible object is
     *     {@link Long }
     *     
     */
    public Long getTaxType() {
        return taxType;
    }

    /**
     * Sets the value of the taxType property.
     * 
     * @param value
     *     allowed object is
     *     {@link Long }
     *     
     */
    public void setTaxType(Long value) {
        this.taxType = value;
    }

    /**
     * Gets the value of the userCompanyId property.
     * 
     * @return
     *     possible object is
     *     {@link Long }
     *     
     */
    public Long getUserCompanyId() {
        return userCompanyId;
    }

    /**
     * Sets the value of the userCompanyId property.
     * 
     * @param value
     *     allowed object is
     *     {@link Long }
     *     
     */
    public void setUserCompanyId(Long value) {
        this.userCompanyId = value;
    }

    /**
     * Gets the value of the year property.
     * 
     * @return
     *     possible object is
     *     {@link Integer }
     *     
     */
    public Integer getYear() {
        // May return null when the element was absent.
        return year;
    }

    /**
     * Sets the value of the year property.
     * 
     * @param value
     *     allowed object is
     *     {@link Integer }
     *     
     */
    public void setYear(Integer value) {
        this.year = value;
    }

}
