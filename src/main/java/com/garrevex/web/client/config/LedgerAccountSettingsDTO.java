/*
 * Holds one settings entry for a ledger account as a flat set of ids and strings, bound to XML by
 * field in propOrder order; SalaryReportingCodeDTO carries lists of these entries. No element is
 * marked required, and every field is a wrapper or String, so any element missing from the XML
 * leaves its field null.
 */
package com.garrevex.web.client.config;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for ledgerAccountSettingsDTO complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ledgerAccountSettingsDTO", propOrder = {
    "accountId",
    "accountSettingsId",
    "defaultValue",
    "dimensionCriteriaId",
    "dimensionCriteriaName",
    "dimensionEntityId",
    "dimensionType",
    "dimensionTypeId"
})
public class LedgerAccountSettingsDTO extends BaseDTO {

   
    // The owning account is referenced by id only; no LedgerAccountDTO object is held here.
    protected Long accountId;
    protected Long accountSettingsId;
    protected String defaultValue;
    // Each id is stored next to a matching name or type string, and the setters change one field
    // at a time, so nothing keeps dimensionCriteriaId and dimensionCriteriaName, or
    // dimensionTypeId and dimensionType, in step.
    protected Long dimensionCriteriaId;
    protected String dimensionCriteriaName;
    protected Long dimensionEntityId;
    protected String dimensionType;
    protected Long dimensionTypeId;

    public Long getAccountId() {
        return accountId;
    }

    public void setAccountId(Long value) {
        this.accountId = value;
    }

    public Long getAccountSettingsId() {
        return accountSettingsId;
    }

    public void setAccountSettingsId(Long value) {
        this.accountSettingsId = value;
    }
   
    public String getDefaultValue() {
        return defaultValue;
    }

    public void setDefaultValue(String value) {
        this.defaultValue = value;
    }

    public Long getDimensionCriteriaId() {
        return dimensionCriteriaId;
    }

    public void setDimensionCriteriaId(Long value) {
        this.dimensionCriteriaId = value;
    }

    public String getDimensionCriteriaName() {
        return dimensionCriteriaName;
    }

    public void setDimensionCriteriaName(String value) {
        this.dimensionCriteriaName = value;
    }

    public Long getDimensionEntityId() {
        return dimensionEntityId;
    }

    public void setDimensionEntityId(Long value) {
        this.dimensionEntityId = value;
    }

    public String getDimensionType() {
        return dimensionType;
    }

    public void setDimensionType(String value) {
        this.dimensionType = value;
    }

    public Long getDimensionTypeId() {
        return dimensionTypeId;
    }

    public void setDimensionTypeId(Long value) {
        this.dimensionTypeId = value;
    }

}
