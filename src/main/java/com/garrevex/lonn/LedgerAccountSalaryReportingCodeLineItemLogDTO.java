package com.garrevex.lonn;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for ledgerAccountSalaryReportingCodeLineItemLogDTO complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="ledgerAccountSalaryReportingCodeLineItemLogDTO">
 *   &lt;complexContent>
 *     &lt;extension base="BaseModel">
 *       &lt;sequence>
 *         &lt;element name="activityCode" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="activityId" type="{http://www.w3.org/2001/XMLSchema}long" minOccurs="0"/>
 *         &lt;element name="activityName" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="creditLedgerAccountNo" type="{http://www.w3.org/2001/XMLSchema}int" minOccurs="0"/>
 *         &lt;element name="departmentCode" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="departmentId" type="{http://www.w3.org/2001/XMLSchema}long" minOccurs="0"/>
 *         &lt;element name="departmentName" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="description" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="dimension1Id" type="{http://www.w3.org/2001/XMLSchema}long" minOccurs="0"/>
 *         &lt;element name="dimension1Name" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="dimension1No" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="isPercentageTax" type="{http://www.w3.org/2001/XMLSchema}boolean"/>
 *         &lt;element name="isTableTax" type="{http://www.w3.org/2001/XMLSchema}boolean"/>
 *         &lt;element name="isTax" type="{http://www.w3.org/2001/XMLSchema}boolean"/>
 *         &lt;element name="ledgerAccountLogId" type="{http://www.w3.org/2001/XMLSchema}long" minOccurs="0"/>
 *         &lt;element name="ledgerAccountNo" type="{http://www.w3.org/2001/XMLSchema}int" minOccurs="0"/>
 *         &lt;element name="ledgerAccountSalaryReportingCodeLineItemLogId" type="{http://www.w3.org/2001/XMLSchema}long" minOccurs="0"/>
 *         &lt;element name="amount" type="{http://www.w3.org/2001/XMLSchema}double" minOccurs="0"/>
 *         &lt;element name="count" type="{http://www.w3.org/2001/XMLSchema}double" minOccurs="0"/>
 *         &lt;element name="rate" type="{http://www.w3.org/2001/XMLSchema}double" minOccurs="0"/>
 *         &lt;element name="projectCode" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="projectId" type="{http://www.w3.org/2001/XMLSchema}long" minOccurs="0"/>
 *         &lt;element name="projectName" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="salaryReportingCode" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="salaryReportingCodeId" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="salaryReportingCodeName" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ledgerAccountSalaryReportingCodeLineItemLogDTO", propOrder = {
    "activityCode",
    "activityId",
    "activityName",
    "creditLedgerAccountNo",
    "departmentCode",
    "departmentId",
    "departmentName",
    "description",
    "dimension1Id",
    "dimension1Name",
    "dimension1No",
    "isPercentageTax",
    "isTableTax",
    "isTax",
    "ledgerAccountLogId",
    "ledgerAccountNo",
    "ledgerAccountSalaryReportingCodeLineItemLogId",
    "amount",
    "count",
    "rate",
    "projectCode",
    "projectId",
    "projectName",
    "salaryReportingCode",
    "salaryReportingCodeId",
    "salaryReportingCodeName"
})
public class LedgerAccountSalaryReportingCodeLineItemLogDTO
    extends BaseModel
{

    // Fields are bound directly because of XmlAccessType.FIELD, so each field name is the XML
    // element name. Renaming a field renames the element on the wire, and the propOrder entry must
    // be renamed with it, or the JAXB context fails to build.
    protected String activityCode;
    // Wrapper types such as Long map to minOccurs="0" elements. A null value leaves the element
    // out of the XML, and a missing element comes back as null.
    protected Long activityId;
    protected String activityName;
    // The credit account number is an Integer like ledgerAccountNo. Both are optional, so code
    // that unboxes either one must handle null first.
    protected Integer creditLedgerAccountNo;
    protected String departmentCode;
    protected Long departmentId;
    protected String departmentName;
    protected String description;
    protected Long dimension1Id;
    protected String dimension1Name;
    // dimension1No is a String, while dimension1Id is a Long. Number-like text here is not parsed
    // or checked.
    protected String dimension1No;
    // The three tax flags are primitive booleans, so the schema marks them required, without
    // minOccurs. They are always written, and a new instance starts them as false, so "not set"
    // cannot be told apart from false.
    protected boolean isPercentageTax;
    protected boolean isTableTax;
    protected boolean isTax;
    // This links the line item to its ledger account log entry. It is optional, like every other
    // id in this class.
    protected Long ledgerAccountLogId;
    protected Integer ledgerAccountNo;
    // This is the line item's own log id. It is null until a value is assigned or read from XML.
    protected Long ledgerAccountSalaryReportingCodeLineItemLogId;
    // amount, count and rate are binary Doubles, so sums of them can carry rounding error. Each
    // one may also be null independently of the others.
    protected Double amount;
    protected Double count;
    protected Double rate;
    protected String projectCode;
    protected Long projectId;
    protected String projectName;
    protected String salaryReportingCode;
    // salaryReportingCodeId is a String, unlike the Long ids elsewhere in this class. Callers must
    // not treat it as numeric without parsing it.
    protected String salaryReportingCodeId;
    protected String salaryReportingCodeName;

    /**
     * Gets the value of the activityCode property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getActivityCode() {
        // Returns the stored reference, which may be null.
        return activityCode;
    }

    /**
     * Sets the value of the activityCode property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setActivityCode(String value) {
        this.activityCode = value;
    }

    /**
     * Gets the value of the activityId property.
     * 
     * @return
     *     possible object is
     *     {@link Long }
     *     
     */
    public Long getActivityId() {
        return activityId;
    }

    /**
     * Sets the value of the activityId property.
     * 
     * @param value
     *     allowed object is
     *     {@link Long }
     *     
     */
    public void setActivityId(Long value) {
        this.activityId = value;
    }

    /**
     * Gets the value of the activityName property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getActivityName() {
        return activityName;
    }

    /**
     * Sets the value of the activityName property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setActivityName(String value) {
        this.activityName = value;
    }

    /**
     * Gets the value of the creditLedgerAccountNo property.
     * 
     * @return
     *     possible object is
     *     {@link Integer }
     *     
     */
    public Integer getCreditLedgerAccountNo() {
        return creditLedgerAccountNo;
    }

    /**
     * Sets the value of the creditLedgerAccountNo property.
     * 
     * @param value
     *     allowed object is
     *     {@link Integer }
     *     
     */
    public void setCreditLedgerAccountNo(Integer value) {
        this.creditLedgerAccountNo = value;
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
     * Gets the value of the isPercentageTax property.
     * 
     */
    public boolean isIsPercentageTax() {
        // This getter is named isIsPercentageTax because the property itself is called
        // isPercentageTax. With field access, JAXB does not use this getter.
        return isPercentageTax;
    }

    /**
     * Sets the value of the isPercentageTax property.
     * 
     */
    public void setIsPercentageTax(boolean value) {
        // Only sets the field. Nothing here enforces a rule among the three tax flags.
        this.isPercentageTax = value;
    }

    /**
     * Gets the value of the isTableTax property.
     * 
     */
    public boolean isIsTableTax() {
        // This flag is primitive, so the value is false when the element was absent.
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
        // This flag is primitive, so the value is false when the element was absent.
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
     * Gets the value of the ledgerAccountLogId property.
     * 
     * @return
     *     possible object is
     *     {@link Long }
     *     
     */
    public Long getLedgerAccountLogId() {
        return ledgerAccountLogId;
    }

    /**
     * Sets the value of the ledgerAccountLogId property.
     * 
     * @param value
     *     allowed object is
     *     {@link Long }
     *     
     */
    public void setLedgerAccountLogId(Long value) {
        this.ledgerAccountLogId = value;
    }

    /**
     * Gets the value of the ledgerAccountNo property.
     * 
     * @return
     *     possible object is
     *     {@link Integer }
     *     
     */
    public Integer getLedgerAccountNo() {
        return ledgerAccountNo;
    }

    /**
     * Sets the value of the ledgerAccountNo property.
     * 
     * @param value
     *     allowed object is
     *     {@link Integer }
     *     
     */
    public void setLedgerAccountNo(Integer value) {
        this.ledgerAccountNo = value;
    }

    /**
     * Gets the value of the ledgerAccountSalaryReportingCodeLineItemLogId property.
     * 
     * @return
     *     possible object is
     *     {@link Long }
     *     
     */
    public Long getLedgerAccountSalaryReportingCodeLineItemLogId() {
        return ledgerAccountSalaryReportingCodeLineItemLogId;
    }

    /**
     * Sets the value of the ledgerAccountSalaryReportingCodeLineItemLogId property.
     * 
     * @param value
     *     allowed object is
     *     {@link Long }
     *     
     */
    public void setLedgerAccountSalaryReportingCodeLineItemLogId(Long value) {
        this.ledgerAccountSalaryReportingCodeLineItemLogId = value;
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
        // This may return null. Unboxing the result without a check throws NullPointerException.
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
        // This may return null, and it does not default to zero.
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
     * Gets the value of the rate property.
     * 
     * @return
     *     possible object is
     *     {@link Double }
     *     
     */
    public Double getRate() {
        // This may return null, and it does not default to zero.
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
        // Returns the String identifier exactly as stored.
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

}
