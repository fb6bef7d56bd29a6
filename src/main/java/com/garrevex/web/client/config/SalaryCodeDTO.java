/*
 * Holds one salary code for XML exchange; it extends RequestIdentifierDTO, so the inherited
 * requesterId element is written before the fields in propOrder. Related records such as the tax
 * slab and unit type appear as plain ids alongside their codes or names rather than as nested
 * objects, and every accessor copies a single value with no checks.
 */
package com.garrevex.web.client.config;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for salaryCodeDTO complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "salaryCodeDTO", propOrder = {
    "externalId",
    "isActive",
    "isCompanyHoursUnitCode",
    "keepValFromTimeEntry",
    "salaryCode",
    "salaryCodeId",
    "salaryCodeName",
    "salaryReportingCodeId","salePrice",
    "taxSlabCode",
    "taxSlabId",
    "unitType",
    "unitTypeId",
    "unitTypeIntName",
    "version"
})
public class SalaryCodeDTO extends RequestIdentifierDTO {

    
    protected String externalId;
    // isActive and the other Boolean flags are null until set or read, so unbox them only after a
    // null check.
    protected Boolean isActive;
    protected Boolean isCompanyHoursUnitCode;
    protected Boolean keepValFromTimeEntry;
    // salaryCode and salaryCodeName are the only elements marked required in this type.
    @XmlElement(required = true)
    protected String salaryCode;
    protected Long salaryCodeId;
    @XmlElement(required = true)
    protected String salaryCodeName;
    protected Long salaryReportingCodeId;
    // A primitive double, so it defaults to 0.0 when the element is absent and is always written,
    // unlike the wrapper fields beside it.
    protected double salePrice;
    // taxSlabCode and taxSlabId are set independently; nothing here checks that they name the same
    // tax slab.
    protected String taxSlabCode;
    protected Long taxSlabId;
    // unitType and unitTypeIntName are free strings stored separately from unitTypeId, with no
    // link enforced between them.
    protected String unitType;
    // unitTypeId is an Integer while the other ids in this class are Long, so copying it to or
    // from a Long id needs an explicit conversion.
    protected Integer unitTypeId;
    protected String unitTypeIntName;
    protected Integer version;

    public String getExternalId() {
        return externalId;
    }

    public void setExternalId(String value) {
        this.externalId = value;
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

    public Boolean isKeepValFromTimeEntry() {
        return keepValFromTimeEntry;
    }

    public void setKeepValFromTimeEntry(Boolean value) {
        this.keepValFromTimeEntry = value;
    }
    public String getSalaryCode() {
        return salaryCode;
    }

    public void setSalaryCode(String value) {
        this.salaryCode = value;
    }

    public Long getSalaryCodeId() {
        return salaryCodeId;
    }

    public void setSalaryCodeId(Long value) {
        this.salaryCodeId = value;
    }
   
    public String getSalaryCodeName() {
        return salaryCodeName;
    }

    public void setSalaryCodeName(String value) {
        this.salaryCodeName = value;
    }

    public Long getSalaryReportingCodeId() {
        return salaryReportingCodeId;
    }

    public void setSalaryReportingCodeId(Long value) {
        this.salaryReportingCodeId = value;
    }

    public double getSalePrice() {
        return salePrice;
    }

    public void setSalePrice(double value) {
        this.salePrice = value;
    }
  
    public String getTaxSlabCode() {
        return taxSlabCode;
    }

    public void setTaxSlabCode(String value) {
        this.taxSlabCode = value;
    }

    public Long getTaxSlabId() {
        return taxSlabId;
    }

    public void setTaxSlabId(Long value) {
        this.taxSlabId = value;
    }

    public String getUnitType() {
        return unitType;
    }

    public void setUnitType(String value) {
        this.unitType = value;
    }

    public Integer getUnitTypeId() {
        return unitTypeId;
    }

    public void setUnitTypeId(Integer value) {
        this.unitTypeId = value;
    }

    public String getUnitTypeIntName() {
        return unitTypeIntName;
    }

    public void setUnitTypeIntName(String value) {
        this.unitTypeIntName = value;
    }

    public Integer getVersion() {
        return version;
    }

    public void setVersion(Integer value) {
        this.version = value;
    }

}
