/*
 * Carries one salary run log record as an XML-bindable data object. JAXB reads and writes the
 * protected fields directly, in the element order fixed by propOrder, while Java code uses the
 * accessors. Scalar values have getter and setter pairs. Each list has only a getter, which
 * creates an empty ArrayList on first call and returns that same live list, so callers fill or
 * clear it in place. Wrapper-typed values stay null when unset or absent from the XML, whereas
 * primitive boolean flags read false until set.
 */
package com.garrevex.lonn;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * Field access means JAXB binds the fields themselves and not the accessors, so unmarshalling
 * fills the lists without calling the lazy getters. propOrder must name every bound field of this
 * class exactly once. Adding a field without listing it, or listing a name with no matching field,
 * makes JAXB reject the class when the context is built.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "salaryRunLogDTO", propOrder = {
    "aMessageId",
    "activeEmployees",
    "additionalCompanyTax",
    "adjustedDiffAdditionalTax",
    "altinnReferenceValue",
    "bankListLogDTOList",
    "bankListLogDTOs",
    "combinedPaymentRequestStatusId",
    "companyAddress1",
    "companyAddress2",
    "companyCity",
    "companyId",
    "companyName",
    "companyPostalCode",
    "companyTax",
    "createdBy",
    "createdDateTime",
    "createdTime",
    "financeTax",
    "isClearSalaryRun",
    "isDelete",
    "isEmailSent",
    "isEmployeeAdded",
    "isEmployeeInfoUpdate",
    "isHalfTax",
    "isHolidayPayRun",
    "isNoTax",
    "isPermission",
    "isRegenerate",
    "isReset",
    "isSavedSalaryRun",
    "isSelectedUserGenerate",
    "isUpdate",
    "isUsersAdded",
    "isVariable",
    "ledgerAccountLogDTOs",
    "month",
    "oldSalaryRunId",
    "oldSalaryRunLogId",
    "orgNo",
    "paySlipLogsDTOs",
    "paymentDate",
    "paymentRequests",
    "periodText",
    "permissionIds",
    "personTax",
    "reinitiatePRAvailable",
    "replaceAMessageId",
    "requestUser",
    "salaryGroupIds",
    "salaryRunDate",
    "salaryRunId",
    "salaryRunLogId",
    "salaryRunYear",
    "salaryRunNo",
    "taxes",
    "totalAdvance",
    "totalEmployees",
    "userCompanyIds",
    "userId",
    "version"
})
public class SalaryRunLogDTO
    extends BaseDTO
{

    // Paired with replaceAMessageId further down. The two hold separate string identifiers, and
    // nothing in this class links or checks them.
    protected String aMessageId;
    // With nillable set, each null entry in the list is written as an empty element marked xsi:nil
    // instead of being dropped, so positions survive a round trip.
    @XmlElement(nillable = true)
    protected List<SalaryDTO> activeEmployees;
    // Double, unlike companyTax and personTax, which are Long. Any arithmetic that mixes them
    // widens the Long values to double.
    protected Double additionalCompanyTax;
    protected Double adjustedDiffAdditionalTax;
    protected String altinnReferenceValue;
    // The list of bank list logs is kept apart from bankListLogDTOs below, which holds a single
    // BankListLogDTO object and is set through its own setter.
    protected List<BankListLogDTO> bankListLogDTOList;
    protected BankListLogDTO bankListLogDTOs;
    protected Integer combinedPaymentRequestStatusId;
    protected String companyAddress1;
    protected String companyAddress2;
    protected String companyCity;
    protected Long companyId;
    protected String companyName;
    protected String companyPostalCode;
    // Whole-number Long. Null means the value was never set, which callers must tell apart from
    // zero before unboxing.
    protected Long companyTax;
    protected Long createdBy;
    // Written and read as xs:dateTime. The XMLGregorianCalendar keeps whatever timezone and
    // fractional seconds it was given.
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar createdDateTime;
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar createdTime;
    protected Double financeTax;
    // Primitive flags like this one cannot be null. An element missing from the XML leaves them
    // false, so absent and false look the same to callers.
    protected boolean isClearSalaryRun;
    protected boolean isDelete;
    protected boolean isEmailSent;
    protected boolean isEmployeeAdded;
    // The only flag here declared as a Boolean wrapper. It can be null, and reading it where a
    // primitive boolean is expected throws NullPointerException.
    protected Boolean isEmployeeInfoUpdate;
    protected boolean isHalfTax;
    protected boolean isHolidayPayRun;
    protected boolean isNoTax;
    protected boolean isPermission;
    protected boolean isRegenerate;
    protected boolean isReset;
    protected boolean isSavedSalaryRun;
    protected boolean isSelectedUserGenerate;
    protected boolean isUpdate;
    protected boolean isUsersAdded;
    protected boolean isVariable;
    // A single LedgerAccountLogDTO object, not a list, even though the name is plural.
    protected LedgerAccountLogDTO ledgerAccountLogDTOs;
    // Long with no range check. Any value, including null or values outside 1 to 12, is stored as
    // given.
    protected Long month;
    // Both old identifiers are nullable, and nothing here requires them to be set together.
    protected Long oldSalaryRunId;
    protected Long oldSalaryRunLogId;
    protected String orgNo;
    protected List<PaySlipLogDTO> paySlipLogsDTOs;
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar paymentDate;
    @XmlElement(nillable = true)
    protected List<SalaryPaymentRequestStatusDTO> paymentRequests;
    protected String periodText;
    // Nillable like activeEmployees, so a null identifier inside the list is written as an xsi:nil
    // element.
    @XmlElement(nillable = true)
    protected List<Long> permissionIds;
    protected Long personTax;
    protected boolean reinitiatePRAvailable;
    protected String replaceAMessageId;
    protected UserCompany requestUser;
    // The element type is stated as Long, so each entry is bound as a plain long-valued element.
    @XmlElement(type = Long.class)
    protected List<Long> salaryGroupIds;
    // Kept as a Long rather than an XMLGregorianCalendar like paymentDate. It therefore crosses
    // the XML boundary as a number with no timezone.
    protected Long salaryRunDate;
    protected Long salaryRunId;
    protected Long salaryRunLogId;
    // Integer, while month is Long. Code that compares or combines the two must convert one of
    // them.
    protected Integer salaryRunYear;
    protected String salaryRunNo;
    protected Long taxes;
    protected Double totalAdvance;
    protected Long totalEmployees;
    @XmlElement(type = Long.class)
    protected List<Long> userCompanyIds;
    protected Long userId;
    // Nullable Integer with no behaviour attached in this class. It is only carried through and
    // stored as given.
    protected Integer version;

    public String getAMessageId() {
        return aMessageId;
    }

    public void setAMessageId(String value) {
        this.aMessageId = value;
    }

    // Lazily creates the list, so the getter never returns null. Repeated calls return the same
    // object, so an element added through one call is seen by the next.
    public List<SalaryDTO> getActiveEmployees() {
        if (activeEmployees == null) {
            activeEmployees = new ArrayList<SalaryDTO>();
        }
        return this.activeEmployees;
    }

    public Double getAdditionalCompanyTax() {
        return additionalCompanyTax;
    }

    public void setAdditionalCompanyTax(Double value) {
        this.additionalCompanyTax = value;
    }

    public Double getAdjustedDiffAdditionalTax() {
        return adjustedDiffAdditionalTax;
    }

    public void setAdjustedDiffAdditionalTax(Double value) {
        this.adjustedDiffAdditionalTax = value;
    }

    public String getAltinnReferenceValue() {
        return altinnReferenceValue;
    }

    public void setAltinnReferenceValue(String value) {
        this.altinnReferenceValue = value;
    }

    // The same lazy pattern as the other list getters, and there is no setter. To replace the
    // contents, clear the returned list and add the new entries.
    public List<BankListLogDTO> getBankListLogDTOList() {
        if (bankListLogDTOList == null) {
            bankListLogDTOList = new ArrayList<BankListLogDTO>();
        }
        return this.bankListLogDTOList;
    }

    // Returns the single BankListLogDTO object set below, not the list from getBankListLogDTOList.
    public BankListLogDTO getBankListLogDTOs() {
        return bankListLogDTOs;
    }

    public void setBankListLogDTOs(BankListLogDTO value) {
        this.bankListLogDTOs = value;
    }

    public Integer getCombinedPaymentRequestStatusId() {
        return combinedPaymentRequestStatusId;
    }

    public void setCombinedPaymentRequestStatusId(Integer value) {
        this.combinedPaymentRequestStatusId = value;
    }

    public String getCompanyAddress1() {
        return companyAddress1;
    }

    public void setCompanyAddress1(String value) {
        this.companyAddress1 = value;
    }

    public String getCompanyAddress2() {
        return companyAddress2;
    }

    public void setCompanyAddress2(String value) {
        this.companyAddress2 = value;
    }

    public String getCompanyCity() {
        return companyCity;
    }

    public void setCompanyCity(String value) {
        this.companyCity = value;
    }

    public Long getCompanyId() {
        return companyId;
    }

    public void setCompanyId(Long value) {
        this.companyId = value;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String value) {
        this.companyName = value;
    }

    public String getCompanyPostalCode() {
        return companyPostalCode;
    }

    public void setCompanyPostalCode(String value) {
        this.companyPostalCode = value;
    }

    // Returns the boxed Long as stored. A caller that unboxes it must handle null first.
    public Long getCompanyTax() {
        return companyTax;
    }

    public void setCompanyTax(Long value) {
        this.companyTax = value;
    }

    public Long getCreatedBy() {
        return createdBy;
    }

    public void setCreatedBy(Long value) {
        this.createdBy = value;
    }

    // Returns the stored calendar object itself. Changing its fields changes what this DTO will
    // serialize.
    public XMLGregorianCalendar getCreatedDateTime() {
        return createdDateTime;
    }

    public void setCreatedDateTime(XMLGregorianCalendar value) {
        this.createdDateTime = value;
    }

    public XMLGregorianCalendar getCreatedTime() {
        return createdTime;
    }

    public void setCreatedTime(XMLGregorianCalendar value) {
        this.createdTime = value;
    }

    public Double getFinanceTax() {
        return financeTax;
    }

    public void setFinanceTax(Double value) {
        this.financeTax = value;
    }

    // The doubled is prefix comes from the field name. Because binding is field-based, the XML
    // element names follow the fields and not these accessor names.
    public boolean isIsClearSalaryRun() {
        return isClearSalaryRun;
    }

    public void setIsClearSalaryRun(boolean value) {
        this.isClearSalaryRun = value;
    }

    public boolean isIsDelete() {
        return isDelete;
    }

    public void setIsDelete(boolean value) {
        this.isDelete = value;
    }

    public boolean isIsEmailSent() {
        return isEmailSent;
    }

    public void setIsEmailSent(boolean value) {
        this.isEmailSent = value;
    }

    public boolean isIsEmployeeAdded() {
        return isEmployeeAdded;
    }

    public void setIsEmployeeAdded(boolean value) {
        this.isEmployeeAdded = value;
    }

    // Returns the wrapper, possibly null. For example, writing if (dto.isIsEmployeeInfoUpdate())
    // on a fresh instance throws NullPointerException.
    public Boolean isIsEmployeeInfoUpdate() {
        return isEmployeeInfoUpdate;
    }

    public void setIsEmployeeInfoUpdate(Boolean value) {
        this.isEmployeeInfoUpdate = value;
    }

    public boolean isIsHalfTax() {
        return isHalfTax;
    }

    public void setIsHalfTax(boolean value) {
        this.isHalfTax = value;
    }

    public boolean isIsHolidayPayRun() {
        return isHolidayPayRun;
    }

    public void setIsHolidayPayRun(boolean value) {
        this.isHolidayPayRun = value;
    }

    public boolean isIsNoTax() {
        return isNoTax;
    }

    public void setIsNoTax(boolean value) {
        this.isNoTax = value;
    }

    public boolean isIsPermission() {
        return isPermission;
    }

    public void setIsPermission(boolean value) {
        this.isPermission = value;
    }

    public boolean isIsRegenerate() {
        return isRegenerate;
    }

    public void setIsRegenerate(boolean value) {
        this.isRegenerate = value;
    }

    public boolean isIsReset() {
        return isReset;
    }

    public void setIsReset(boolean value) {
        this.isReset = value;
    }

    public boolean isIsSavedSalaryRun() {
        return isSavedSalaryRun;
    }

    public void setIsSavedSalaryRun(boolean value) {
        this.isSavedSalaryRun = value;
    }

    public boolean isIsSelectedUserGenerate() {
        return isSelectedUserGenerate;
    }

    public void setIsSelectedUserGenerate(boolean value) {
        this.isSelectedUserGenerate = value;
    }

    public boolean isIsUpdate() {
        return isUpdate;
    }

    public void setIsUpdate(boolean value) {
        this.isUpdate = value;
    }

    public boolean isIsUsersAdded() {
        return isUsersAdded;
    }

    public void setIsUsersAdded(boolean value) {
        this.isUsersAdded = value;
    }

    public boolean isIsVariable() {
        return isVariable;
    }

    public void setIsVariable(boolean value) {
        this.isVariable = value;
    }

    // Returns the single ledger account log object, or null when none was set.
    public LedgerAccountLogDTO getLedgerAccountLogDTOs() {
        return ledgerAccountLogDTOs;
    }

    public void setLedgerAccountLogDTOs(LedgerAccountLogDTO value) {
        this.ledgerAccountLogDTOs = value;
    }

    public Long getMonth() {
        return month;
    }

    public void setMonth(Long value) {
        this.month = value;
    }

    public Long getOldSalaryRunId() {
        return oldSalaryRunId;
    }

    public void setOldSalaryRunId(Long value) {
        this.oldSalaryRunId = value;
    }

    public Long getOldSalaryRunLogId() {
        return oldSalaryRunLogId;
    }

    public void setOldSalaryRunLogId(Long value) {
        this.oldSalaryRunLogId = value;
    }

    public String getOrgNo() {
        return orgNo;
    }

    public void setOrgNo(String value) {
        this.orgNo = value;
    }

    // Lazily creates the payslip log list and returns it live. The first call on a fresh instance
    // returns an empty list, not null.
    public List<PaySlipLogDTO> getPaySlipLogsDTOs() {
        if (paySlipLogsDTOs == null) {
            paySlipLogsDTOs = new ArrayList<PaySlipLogDTO>();
        }
        return this.paySlipLogsDTOs;
    }

    public XMLGregorianCalendar getPaymentDate() {
        return paymentDate;
    }

    public void setPaymentDate(XMLGregorianCalendar value) {
        this.paymentDate = value;
    }

    // Lazily created, and nillable in XML, so null entries added here are written as xsi:nil
    // elements.
    public List<SalaryPaymentRequestStatusDTO> getPaymentRequests() {
        if (paymentRequests == null) {
            paymentRequests = new ArrayList<SalaryPaymentRequestStatusDTO>();
        }
        return this.paymentRequests;
    }

    public String getPeriodText() {
        return periodText;
    }

    public void setPeriodText(String value) {
        this.periodText = value;
    }

    // Returns the live permission identifier list. It is created empty on the first call if it is
    // still null.
    public List<Long> getPermissionIds() {
        if (permissionIds == null) {
            permissionIds = new ArrayList<Long>();
        }
        return this.permissionIds;
    }

    public Long getPersonTax() {
        return personTax;
    }

    public void setPersonTax(Long value) {
        this.personTax = value;
    }

    // Primitive flag, so it defaults to false on a new instance or when the element is missing
    // from the XML.
    public boolean isReinitiatePRAvailable() {
        return reinitiatePRAvailable;
    }

    public void setReinitiatePRAvailable(boolean value) {
        this.reinitiatePRAvailable = value;
    }

    public String getReplaceAMessageId() {
        return replaceAMessageId;
    }

    public void setReplaceAMessageId(String value) {
        this.replaceAMessageId = value;
    }

    public UserCompany getRequestUser() {
        return requestUser;
    }

    public void setRequestUser(UserCompany value) {
        this.requestUser = value;
    }

    // Lazily created list of Long values. Callers add or remove identifiers directly on the
    // returned object.
    public List<Long> getSalaryGroupIds() {
        if (salaryGroupIds == null) {
            salaryGroupIds = new ArrayList<Long>();
        }
        return this.salaryGroupIds;
    }

    // Returns the raw Long. Converting it to a date is left to the caller.
    public Long getSalaryRunDate() {
        return salaryRunDate;
    }

    public void setSalaryRunDate(Long value) {
        this.salaryRunDate = value;
    }

    public Long getSalaryRunId() {
        return salaryRunId;
    }

    public void setSalaryRunId(Long value) {
        this.salaryRunId = value;
    }

    public Long getSalaryRunLogId() {
        return salaryRunLogId;
    }

    public void setSalaryRunLogId(Long value) {
        this.salaryRunLogId = value;
    }

    public Integer getSalaryRunYear() {
        return salaryRunYear;
    }

    public void setSalaryRunYear(Integer value) {
        this.salaryRunYear = value;
    }

    public String getSalaryRunNo() {
        return salaryRunNo;
    }

    public void setSalaryRunNo(String value) {
        this.salaryRunNo = value;
    }

    public Long getTaxes() {
        return taxes;
    }

    public void setTaxes(Long value) {
        this.taxes = value;
    }

    public Double getTotalAdvance() {
        return totalAdvance;
    }

    public void setTotalAdvance(Double value) {
        this.totalAdvance = value;
    }

    public Long getTotalEmployees() {
        return totalEmployees;
    }

    public void setTotalEmployees(Long value) {
        this.totalEmployees = value;
    }

    // Lazily created, with no setter. Like the other list getters, it hands back the same mutable
    // list on every call.
    public List<Long> getUserCompanyIds() {
        if (userCompanyIds == null) {
            userCompanyIds = new ArrayList<Long>();
        }
        return this.userCompanyIds;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long value) {
        this.userId = value;
    }

    public Integer getVersion() {
        return version;
    }

    // Stores the value without checking it against the current one.
    public void setVersion(Integer value) {
        this.version = value;
    }

}
