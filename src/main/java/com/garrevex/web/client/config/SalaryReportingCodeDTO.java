/*
 * Holds one salary reporting code for XML exchange, with two ledger accounts each given both as a
 * nested LedgerAccountDTO and as an id, a list of LedgerAccountSettingsDTO entries per account,
 * and nested SalaryReportingCodeAMessageDTO, SalaryReportingCodeBasisDTO and
 * SalaryReportingCodeCalculationDTO children. The inherited requesterId element comes first, then
 * the fields in propOrder. The two list fields have no setters: their getters create the list on
 * first use and hand back the live list, while every other accessor copies one value.
 */
package com.garrevex.web.client.config;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for salaryReportingCodeDTO complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "salaryReportingCodeDTO", propOrder = {
    "account",
    "accountId",
    "accountSettings",
    "creditAccount",
    "creditAccountId",
    "creditAccountSettings",
    "iconId",
    "isActive",
    "isCompanyHoursUnitCode",
    "isDefault",
    "isUnion",
    "isUnionDraw",
    "oldCreditAccountId",
    "oldDebitAccountId",
    "salaryReportingCode",
    "salaryReportingCodeAMessage",
    "salaryReportingCodeBasis",
    "salaryReportingCodeCalculation",
    "salaryReportingCodeId",
    "salaryReportingCodeName",
    "salePrice",
    "typeId",
    "version"
})
public class SalaryReportingCodeDTO extends RequestIdentifierDTO  {
    // account and accountId are separate fields, and setting one leaves the other unchanged, so
    // the nested object and the id can differ; the same holds for creditAccount and
    // creditAccountId.
    protected LedgerAccountDTO account;
    protected Long accountId;
    // nillable = true lets a null entry in accountSettings be written as an empty element marked
    // xsi:nil instead of being dropped.
    @XmlElement(nillable = true)
    protected List<LedgerAccountSettingsDTO> accountSettings;
    protected LedgerAccountDTO creditAccount;
    protected Long creditAccountId;
    @XmlElement(nillable = true)
    protected List<LedgerAccountSettingsDTO> creditAccountSettings;
    protected Long iconId;
    protected Boolean isActive;
    protected Boolean isCompanyHoursUnitCode;
    protected Boolean isDefault;
    // isUnion and isUnionDraw are primitive booleans, so they read as false when absent and are
    // always written, unlike the nullable Boolean flags above.
    protected boolean isUnion;
    protected boolean isUnionDraw;
    // Only their setters or unmarshalling change these; changing accountId or creditAccountId does
    // not copy the previous value here.
    protected Long oldCreditAccountId;
    protected Long oldDebitAccountId;
    // salaryReportingCode and salaryReportingCodeName are the only elements marked required in
    // this type.
    @XmlElement(required = true)
    protected String salaryReportingCode;
    protected SalaryReportingCodeAMessageDTO salaryReportingCodeAMessage;
    protected SalaryReportingCodeBasisDTO salaryReportingCodeBasis;
    protected SalaryReportingCodeCalculationDTO salaryReportingCodeCalculation;
    protected Long salaryReportingCodeId;
    @XmlElement(required = true)
    protected String salaryReportingCodeName;
    // A primitive double, defaulting to 0.0 when the element is absent.
    protected double salePrice;
    protected Long typeId;
    protected Integer version;

    public LedgerAccountDTO getAccount() {
        return account;
    }

    public void setAccount(LedgerAccountDTO value) {
        this.account = value;
    }

    public Long getAccountId() {
        return accountId;
    }


    public void setAccountId(Long value) {
        this.accountId = value;
    }


    // Creates an empty ArrayList the first time the field is null, so the result is never null,
    // and returns the field itself: adding to or clearing it changes what is marshalled. Example:
    // a fresh instance gets an empty list on the first call, and a second call returns that same
    // list.
    public List<LedgerAccountSettingsDTO> getAccountSettings() {
        if (accountSettings == null) {
            accountSettings = new ArrayList<>();
        }
        return this.accountSettings;
    }


    public LedgerAccountDTO getCreditAccount() {
        return creditAccount;
    }


    public void setCreditAccount(LedgerAccountDTO value) {
        this.creditAccount = value;
    }


    public Long getCreditAccountId() {
        return creditAccountId;
    }


    public void setCreditAccountId(Long value) {
        this.creditAccountId = value;
    }


    // Follows the same lazy rule as getAccountSettings, for the credit account's settings.
    public List<LedgerAccountSettingsDTO> getCreditAccountSettings() {
        if (creditAccountSettings == null) {
            creditAccountSettings = new ArrayList<>();
        }
        return this.creditAccountSettings;
    }

    public Long getIconId() {
        return iconId;
    }


    public void setIconId(Long value) {
        this.iconId = value;
    }

    public Boolean isIsActive() {
        return isActive;
    }


    public void setIsActive(Boolean value) {
        this.isActive = value;
    }


    public Boolean isIsCompanyHoursUnitCode() {
        return isCompanyHoursUnitCode;
    }


    public void setIsCompanyHoursUnitCode(Boolean value) {
        this.isCompanyHoursUnitCode = value;
    }


    public Boolean isIsDefault() {
        return isDefault;
    }


    public void setIsDefault(Boolean value) {
        this.isDefault = value;
    }


    // Returns a primitive, so unlike isIsActive or isIsDefault it never yields null.
    public boolean isIsUnion() {
        return isUnion;
    }


    public void setIsUnion(boolean value) {
        this.isUnion = value;
    }


    public boolean isIsUnionDraw() {
        return isUnionDraw;
    }


    public void setIsUnionDraw(boolean value) {
        this.isUnionDraw = value;
    }

    public Long getOldCreditAccountId() {
        return oldCreditAccountId;
    }

    public void setOldCreditAccountId(Long value) {
        this.oldCreditAccountId = value;
    }


    public Long getOldDebitAccountId() {
        return oldDebitAccountId;
    }


    public void setOldDebitAccountId(Long value) {
        this.oldDebitAccountId = value;
    }


    public String getSalaryReportingCode() {
        return salaryReportingCode;
    }


    public void setSalaryReportingCode(String value) {
        this.salaryReportingCode = value;
    }

    // Returns null when no such child was read or set; unlike the list getters, no empty object is
    // created here.
    public SalaryReportingCodeAMessageDTO getSalaryReportingCodeAMessage() {
        return salaryReportingCodeAMessage;
    }


    public void setSalaryReportingCodeAMessage(SalaryReportingCodeAMessageDTO value) {
        this.salaryReportingCodeAMessage = value;
    }


    public SalaryReportingCodeBasisDTO getSalaryReportingCodeBasis() {
        return salaryReportingCodeBasis;
    }


    public void setSalaryReportingCodeBasis(SalaryReportingCodeBasisDTO value) {
        this.salaryReportingCodeBasis = value;
    }


    public SalaryReportingCodeCalculationDTO getSalaryReportingCodeCalculation() {
        return salaryReportingCodeCalculation;
    }


    public void setSalaryReportingCodeCalculation(SalaryReportingCodeCalculationDTO value) {
        this.salaryReportingCodeCalculation = value;
    }


    public Long getSalaryReportingCodeId() {
        return salaryReportingCodeId;
    }


    public void setSalaryReportingCodeId(Long value) {
        this.salaryReportingCodeId = value;
    }


    public String getSalaryReportingCodeName() {
        return salaryReportingCodeName;
    }


    public void setSalaryReportingCodeName(String value) {
        this.salaryReportingCodeName = value;
    }


    public double getSalePrice() {
        return salePrice;
    }


    public void setSalePrice(double value) {
        this.salePrice = value;
    }

    public Long getTypeId() {
        return typeId;
    }


    public void setTypeId(Long value) {
        this.typeId = value;
    }


    public Integer getVersion() {
        return version;
    }


    public void setVersion(Integer value) {
        this.version = value;
    }
}
