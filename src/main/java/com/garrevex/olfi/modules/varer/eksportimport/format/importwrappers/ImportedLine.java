/*
 * Carries one parsed merchandise line from an import file: the line number it came from, the
 * merchandise, group and supplier values read from it, and flags recording whether the
 * merchandise, group and supplier were found. validateLine hands a line to ImportValidator, and
 * ImportSummary reads the group-exist flag to decide whether every line's group is known. Apart
 * from that static helper the class only stores values.
 */
package com.garrevex.olfi.modules.varer.eksportimport.format.importwrappers;

import com.garrevex.olfi.modules.varer.eksportimport.format.ImportValidator;

import java.math.BigDecimal;

public class ImportedLine {

    /**
     * The literal 000 is an octal zero, so this is plain 0; the only constructor overwrites it
     * anyway.
     */
    int lineOfOrigin = 000;

    public ImportedLine(int lineOfOrigin) {
        this.lineOfOrigin = lineOfOrigin;
    }

    /**
     * The flags are independent fields and no setter keeps a pair consistent; a new line starts
     * with nothing existing and the supplier not marked missing.
     */
    boolean merchandiseExist = false;
    boolean supplierExist = false;
    boolean supplierMissing = false;

    boolean merchandiseGroupExist = false;
    /**
     * Starts true while merchandiseGroupExist starts false, so a fresh line counts as missing its
     * group until both flags are set.
     */
    boolean merchandiseGroupMissing = true;

    String merchandiseId;
    String standardName;
    String merchandiseGroupId;
    String merchandiseGroupName;

    /**
     * BigDecimal and String fields stay null until set, and the getters return them as they are.
     */
    BigDecimal standardSalesPrice;

    /**
     * The only boxed field with a default: supplier starts at 0, while vatCode and passive start
     * null.
     */
    Integer supplier = 0;
    String supplierOrganizationNumber;
    String supplierName;
    String supplierMerchandiseId;
    String supplierMerchandiseName;
    BigDecimal supplierSalesPrice;
    String supplierCurrency;
    BigDecimal supplierDiscount;

    BigDecimal supplierUnitSize;
    String supplierUnitType;

    String barCode;

    /**
     * Null until set; unboxing the getter's result into an int would throw NullPointerException,
     * and the same holds for passive.
     */
    Integer vatCode;

    Integer passive;

    public String getBarCode() {
        return barCode;
    }

    public void setBarCode(String barCode) {
        this.barCode = barCode;
    }

    /**
     * Returned as a primitive int, since lineOfOrigin can never be null.
     */
    public int getLineOfOrigin() {
        return lineOfOrigin;
    }

    public void setLineOfOrigin(int lineOfOrigin) {
        this.lineOfOrigin = lineOfOrigin;
    }

    public String getMerchandiseGroupId() {
        return merchandiseGroupId;
    }

    public void setMerchandiseGroupId(String merchandiseGroupId) {
        this.merchandiseGroupId = merchandiseGroupId;
    }

    public String getMerchandiseGroupName() {
        return merchandiseGroupName;
    }

    public void setMerchandiseGroupName(String merchandiseGroupName) {
        this.merchandiseGroupName = merchandiseGroupName;
    }

    public String getMerchandiseId() {
        return merchandiseId;
    }

    public void setMerchandiseId(String merchandiseId) {
        this.merchandiseId = merchandiseId;
    }

    public Integer getPassive() {
        return passive;
    }

    public void setPassive(Integer passive) {
        this.passive = passive;
    }

    public String getStandardName() {
        return standardName;
    }

    public void setStandardName(String standardName) {
        this.standardName = standardName;
    }

    public BigDecimal getStandardSalesPrice() {
        return standardSalesPrice;
    }

    public void setStandardSalesPrice(BigDecimal standardSalesPrice) {
        this.standardSalesPrice = standardSalesPrice;
    }

    public Integer getSupplier() {
        return supplier;
    }

    public void setSupplier(Integer supplier) {
        this.supplier = supplier;
    }

    public String getSupplierCurrency() {
        return supplierCurrency;
    }

    public void setSupplierCurrency(String supplierCurrency) {
        this.supplierCurrency = supplierCurrency;
    }

    public BigDecimal getSupplierDiscount() {
        return supplierDiscount;
    }

    public void setSupplierDiscount(BigDecimal supplierDiscount) {
        this.supplierDiscount = supplierDiscount;
    }

    public String getSupplierMerchandiseId() {
        return supplierMerchandiseId;
    }

    public void setSupplierMerchandiseId(String supplierMerchandiseId) {
        this.supplierMerchandiseId = supplierMerchandiseId;
    }

    public String getSupplierMerchandiseName() {
        return supplierMerchandiseName;
    }

    public void setSupplierMerchandiseName(String supplierMerchandiseName) {
        this.supplierMerchandiseName = supplierMerchandiseName;
    }

    public String getSupplierName() {
        return supplierName;
    }

    public void setSupplierName(String supplierName) {
        this.supplierName = supplierName;
    }

    public String getSupplierOrganizationNumber() {
        return supplierOrganizationNumber;
    }

    public void setSupplierOrganizationNumber(String supplierOrganizationNumber) {
        this.supplierOrganizationNumber = supplierOrganizationNumber;
    }

    public BigDecimal getSupplierSalesPrice() {
        return supplierSalesPrice;
    }

    public void setSupplierSalesPrice(BigDecimal supplierSalesPrice) {
        this.supplierSalesPrice = supplierSalesPrice;
    }

    public BigDecimal getSupplierUnitSize() {
        return supplierUnitSize;
    }

    public void setSupplierUnitSize(BigDecimal supplierUnitSize) {
        this.supplierUnitSize = supplierUnitSize;
    }

    public String getSupplierUnitType() {
        return supplierUnitType;
    }

    public void setSupplierUnitType(String supplierUnitType) {
        this.supplierUnitType = supplierUnitType;
    }

    public Integer getVatCode() {
        return vatCode;
    }

    public void setVatCode(Integer vatCode) {
        this.vatCode = vatCode;
    }

    public boolean isMerchandiseExist() {
        return merchandiseExist;
    }

    public void setMerchandiseExist(boolean merchandiseExist) {
        this.merchandiseExist = merchandiseExist;
    }

    /**
     * Read by ImportSummary.isAllMerchandiseGroupExist; isMerchandiseGroupMissing is a separate
     * field and may disagree with this one.
     */
    public boolean isMerchandiseGroupExist() {
        return merchandiseGroupExist;
    }

    public void setMerchandiseGroupExist(boolean merchandiseGroupExist) {
        this.merchandiseGroupExist = merchandiseGroupExist;
    }

    public boolean isMerchandiseGroupMissing() {
        return merchandiseGroupMissing;
    }

    public void setMerchandiseGroupMissing(boolean merchandiseGroupMissing) {
        this.merchandiseGroupMissing = merchandiseGroupMissing;
    }

    public boolean isSupplierExist() {
        return supplierExist;
    }

    public void setSupplierExist(boolean supplierExist) {
        this.supplierExist = supplierExist;
    }

    public boolean isSupplierMissing() {
        return supplierMissing;
    }

    public void setSupplierMissing(boolean supplierMissing) {
        this.supplierMissing = supplierMissing;
    }

    /**
     * Static, and passes the same line object to ImportValidator.validateImportLine, which does
     * all the checking.
     */
    public static void validateLine(ImportedLine line) {
        ImportValidator.validateImportLine(line);
    }

}
