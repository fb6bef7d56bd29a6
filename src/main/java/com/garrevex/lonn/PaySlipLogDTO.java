package com.garrevex.lonn;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for paySlipLogDTO complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="paySlipLogDTO">
 *   &lt;complexContent>
 *     &lt;extension base="BaseDTO">
 *       &lt;sequence>
 *         &lt;element name="accountNo" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="ecomClaimed" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="employeeId" type="{http://www.w3.org/2001/XMLSchema}long" minOccurs="0"/>
 *         &lt;element name="employeeNumber" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="holidayCashBasis" type="{http://www.w3.org/2001/XMLSchema}double" minOccurs="0"/>
 *         &lt;element name="holidayPayPercent" type="{http://www.w3.org/2001/XMLSchema}double" minOccurs="0"/>
 *         &lt;element name="paySlipLineItemDTOs" type="paySlipLineItemLogDTO" maxOccurs="unbounded" minOccurs="0"/>
 *         &lt;element name="paySlipLogId" type="{http://www.w3.org/2001/XMLSchema}long" minOccurs="0"/>
 *         &lt;element name="paySlipPermissionLogs" type="paySlipPermissionLogDTO" maxOccurs="unbounded" nillable="true" minOccurs="0"/>
 *         &lt;element name="isPayWithSalary" type="{http://www.w3.org/2001/XMLSchema}boolean"/>
 *         &lt;element name="payrollWithHoldingTax" type="{http://www.w3.org/2001/XMLSchema}double" minOccurs="0"/>
 *         &lt;element name="salaryGroupId" type="{http://www.w3.org/2001/XMLSchema}long" minOccurs="0"/>
 *         &lt;element name="paidAmount" type="{http://www.w3.org/2001/XMLSchema}double" minOccurs="0"/>
 *         &lt;element name="salaryRunLogId" type="{http://www.w3.org/2001/XMLSchema}long" minOccurs="0"/>
 *         &lt;element name="salaryWithAdvance" type="{http://www.w3.org/2001/XMLSchema}double" minOccurs="0"/>
 *         &lt;element name="totalKmTravelled" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="userAddress1" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="userAddress2" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="userCity" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="userCompanyId" type="{http://www.w3.org/2001/XMLSchema}long" minOccurs="0"/>
 *         &lt;element name="userId" type="{http://www.w3.org/2001/XMLSchema}long" minOccurs="0"/>
 *         &lt;element name="userName" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="userPostalCode" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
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
@XmlType(name = "paySlipLogDTO", propOrder = {
    "accountNo",
    "ecomClaimed",
    "employeeId",
    "employeeNumber",
    "holidayCashBasis",
    "holidayPayPercent",
    "paySlipLineItemDTOs",
    "paySlipLogId",
    "paySlipPermissionLogs",
    "isPayWithSalary",
    "payrollWithHoldingTax",
    "salaryGroupId",
    "paidAmount",
    "salaryRunLogId",
    "salaryWithAdvance",
    "totalKmTravelled",
    "userAddress1",
    "userAddress2",
    "userCity",
    "userCompanyId",
    "userId",
    "userName",
    "userPostalCode",
    "year"
})
public class PaySlipLogDTO
    extends BaseDTO
{

    // accountNo is a String here, while it is an Integer on the line item DTO.
    protected String accountNo;
    protected String ecomClaimed;
    protected Long employeeId;
    protected String employeeNumber;
    protected Double holidayCashBasis;
    protected Double holidayPayPercent;
    // The element is named paySlipLineItemDTOs but holds PaySlipLineItemLogDTO values. It repeats
    // once per list entry, and no wrapper element is written around the items.
    protected List<PaySlipLineItemLogDTO> paySlipLineItemDTOs;
    protected Long paySlipLogId;
    // nillable=true means a null entry in the list is written as an element with xsi:nil="true"
    // rather than being skipped.
    @XmlElement(nillable = true)
    protected List<PaySlipPermissionLogDTO> paySlipPermissionLogs;
    // This is primitive, so it is always marshalled and defaults to false.
    protected boolean isPayWithSalary;
    // The monetary fields are nullable Doubles, so rounding applies to any sums made from them.
    protected Double payrollWithHoldingTax;
    protected Long salaryGroupId;
    protected Double paidAmount;
    protected Long salaryRunLogId;
    protected Double salaryWithAdvance;
    // totalKmTravelled is stored as text. The code applies no number format.
    protected String totalKmTravelled;
    protected String userAddress1;
    protected String userAddress2;
    protected String userCity;
    protected Long userCompanyId;
    protected Long userId;
    protected String userName;
    protected String userPostalCode;
    // year is nullable and is not checked against the line items' year.
    protected Integer year;

    /**
     * Gets the value of the accountNo property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getAccountNo() {
        return accountNo;
    }

    /**
     * Sets the value of the accountNo property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setAccountNo(String value) {
        this.accountNo = value;
    }

    /**
     * Gets the value of the ecomClaimed property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getEcomClaimed() {
        return ecomClaimed;
    }

    /**
     * Sets the value of the ecomClaimed property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setEcomClaimed(String value) {
        this.ecomClaimed = value;
    }

    /**
     * Gets the value of the employeeId property.
     * 
     * @return
     *     possible object is
     *     {@link Long }
     *     
     */
    public Long getEmployeeId() {
        return employeeId;
    }

    /**
     * Sets the value of the employeeId property.
     * 
     * @param value
     *     allowed object is
     *     {@link Long }
     *     
     */
    public void setEmployeeId(Long value) {
        this.employeeId = value;
    }

    /**
     * Gets the value of the employeeNumber property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getEmployeeNumber() {
        return employeeNumber;
    }

    /**
     * Sets the value of the employeeNumber property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setEmployeeNumber(String value) {
        this.employeeNumber = value;
    }

    /**
     * Gets the value of the holidayCashBasis property.
     * 
     * @return
     *     possible object is
     *     {@link Double }
     *     
     */
    public Double getHolidayCashBasis() {
        return holidayCashBasis;
    }

    /**
     * Sets the value of the holidayCashBasis property.
     * 
     * @param value
     *     allowed object is
     *     {@link Double }
     *     
     */
    public void setHolidayCashBasis(Double value) {
        this.holidayCashBasis = value;
    }

    /**
     * Gets the value of the holidayPayPercent property.
     * 
     * @return
     *     possible object is
     *     {@link Double }
     *     
     */
    public Double getHolidayPayPercent() {
        return holidayPayPercent;
    }

    /**
     * Sets the value of the holidayPayPercent property.
     * 
     * @param value
     *     allowed object is
     *     {@link Double }
     *     
     */
    public void setHolidayPayPercent(Double value) {
        this.holidayPayPercent = value;
    }

    /**
     * Gets the value of the paySlipLineItemDTOs property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the paySlipLineItemDTOs property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getPaySlipLineItemDTOs().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link PaySlipLineItemLogDTO }
     * 
     * 
     */
    public List<PaySlipLineItemLogDTO> getPaySlipLineItemDTOs() {
        // The list is created lazily, so this getter never returns null. Callers add items to the
        // returned list, because there is no setter.
        if (paySlipLineItemDTOs == null) {
            // An empty list and an absent element marshal the same way, with no elements written.
            paySlipLineItemDTOs = new ArrayList<PaySlipLineItemLogDTO>();
        }
        // This returns the live list, not a copy, so changes to it are changes to this object.
        return this.paySlipLineItemDTOs;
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
     * Gets the value of the paySlipPermissionLogs property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the paySlipPermissionLogs property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getPaySlipPermissionLogs().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link PaySlipPermissionLogDTO }
     * 
     * 
     */
    public List<PaySlipPermissionLogDTO> getPaySlipPermissionLogs() {
        // Lazy creation works the same way as for the line items. The getter never returns null.
        if (paySlipPermissionLogs == null) {
            paySlipPermissionLogs = new ArrayList<PaySlipPermissionLogDTO>();
        }
        // This is the live list. Null entries are allowed and are written as nil elements.
        return this.paySlipPermissionLogs;
    }

    /**
     * Gets the value of the isPayWithSalary property.
     * 
     */
    public boolean isIsPayWithSalary() {
        // The value is false when the element was absent.
        return isPayWithSalary;
    }

    /**
     * Sets the value of the isPayWithSalary property.
     * 
     */
    public void setIsPayWithSalary(boolean value) {
        this.isPayWithSalary = value;
    }

    /**
     * Gets the value of the payrollWithHoldingTax property.
     * 
     * @return
     *     possible object is
     *     {@link Double }
     *     
     */
    public Double getPayrollWithHoldingTax() {
        return payrollWithHoldingTax;
    }

    /**
     * Sets the value of the payrollWithHoldingTax property.
     * 
     * @param value
     *     allowed object is
     *     {@link Double }
     *     
     */
    public void setPayrollWithHoldingTax(Double value) {
        this.payrollWithHoldingTax = value;
    }

    /**
     * Gets the value of the salaryGroupId property.
     * 
     * @return
     *     possible object is
     *     {@link Long }
     *     
     */
    public Long getSalaryGroupId() {
        return salaryGroupId;
    }

    /**
     * Sets the value of the salaryGroupId property.
     * 
     * @param value
     *     allowed object is
     *     {@link Long }
     *     
     */
    public void setSalaryGroupId(Long value) {
        this.salaryGroupId = value;
    }

    /**
     * Gets the value of the paidAmount property.
     * 
     * @return
     *     possible object is
     *     {@link Double }
     *     
     */
    public Double getPaidAmount() {
        return paidAmount;
    }

    /**
     * Sets the value of the paidAmount property.
     * 
     * @param value
     *     allowed object is
     *     {@link Double }
     *     
     */
    public void setPaidAmount(Double value) {
        this.paidAmount = value;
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

    /**
     * Gets the value of the salaryWithAdvance property.
     * 
     * @return
     *     possible object is
     *     {@link Double }
     *     
     */
    public Double getSalaryWithAdvance() {
        return salaryWithAdvance;
    }

    /**
     * Sets the value of the salaryWithAdvance property.
     * 
     * @param value
     *     allowed object is
     *     {@link Double }
     *     
     */
    public void setSalaryWithAdvance(Double value) {
        this.salaryWithAdvance = value;
    }

    /**
     * Gets the value of the totalKmTravelled property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getTotalKmTravelled() {
        return totalKmTravelled;
    }

    /**
     * Sets the value of the totalKmTravelled property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setTotalKmTravelled(String value) {
        this.totalKmTravelled = value;
    }

    /**
     * Gets the value of the userAddress1 property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getUserAddress1() {
        return userAddress1;
    }

    /**
     * Sets the value of the userAddress1 property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setUserAddress1(String value) {
        this.userAddress1 = value;
    }

    /**
     * Gets the value of the userAddress2 property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getUserAddress2() {
        return userAddress2;
    }

    /**
     * Sets the value of the userAddress2 property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setUserAddress2(String value) {
        this.userAddress2 = value;
    }

    /**
     * Gets the value of the userCity property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getUserCity() {
        return userCity;
    }

    /**
     * Sets the value of the userCity property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setUserCity(String value) {
        this.userCity = value;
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
     * Gets the value of the userId property.
     * 
     * @return
     *     possible object is
     *     {@link Long }
     *     
     */
    public Long getUserId() {
        return userId;
    }

    /**
     * Sets the value of the userId property.
     * 
     * @param value
     *     allowed object is
     *     {@link Long }
     *     
     */
    public void setUserId(Long value) {
        this.userId = value;
    }

    /**
     * Gets the value of the userName property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getUserName() {
        return userName;
    }

    /**
     * Sets the value of the userName property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setUserName(String value) {
        this.userName = value;
    }

    /**
     * Gets the value of the userPostalCode property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getUserPostalCode() {
        return userPostalCode;
    }

    /**
     * Sets the value of the userPostalCode property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setUserPostalCode(String value) {
        this.userPostalCode = value;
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
