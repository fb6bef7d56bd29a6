/*
 * Holds one merchandise row of a price change: its identity and names, group, stock flag, net and
 * tax-inclusive prices with a tax percentage, a count, batch and supplier data, unit and weight
 * figures, default storage and location, and endret_dato. It is a mutable bean with no checks.
 * Each setter stores its argument as given, and each getter returns the stored reference.
 * PriceChangeModel reads nine of these fields into table columns and writes back only count.
 * toString produces a tab-separated line built from the leading fields.
 */
package com.garrevex.olfi.modules.varer.pricechanges;

import java.math.BigDecimal;
import java.util.Date;

public class PriceChange {

    /**
     * Shown as column 0 in PriceChangeModel and first in toString; it stays null until set.
     */
    private String merchandiseId;
    /**
     * Shown as column 1 in the table, while MerchandiseName2 below appears only in toString and
     * not in any table column.
     */
    private String MerchandiseName;
    private String MerchandiseName2;
    private String merchandiseGroupId;
    /**
     * Primitive flag, so it defaults to false rather than null; the table shows it as a Boolean in
     * column 3.
     */
    private boolean storaged;
    /**
     * price, priceIncTax and taxPercentage are stored independently, so nothing in this class
     * derives one from the others or keeps them consistent; each must be set by the caller.
     */
    private BigDecimal price;
    private BigDecimal priceIncTax;
    private BigDecimal taxPercentage;
    /**
     * The only field the table lets a user change: PriceChangeModel.setValueAt writes column 7
     * straight into this object, so an edit changes the shared PriceChange itself.
     */
    private int count;
    /**
     * From here through defaultLocationName, the fields are carried but read by neither
     * PriceChangeModel nor toString; the int ids default to 0 and the object fields to null when
     * never set.
     */
    private String series;
    private String batchNumber;
    private String batch2;
    private int mainSupplierId;
    private String mainSupplierName;
    private int actualSupplierId;
    private String actualSupplierName;
    private BigDecimal numberOfMerchandise;
    private String salesUnit;
    private BigDecimal countPerSalesUnit;
    private String purchaseUnit;
    private BigDecimal countInPurchasePackage;
    private BigDecimal weightPerUnit;
    private BigDecimal weightPerPurchasePackage;
    private String salesUnitEanCode;
    private int defaultStorageId;
    private String defaultStorageName;
    private int defaultLocationId;
    private String defaultLocationName;
    /**
     * The getter returns this same mutable Date instance, so changing the returned Date changes
     * this object too; the table shows it as column 8.
     */
    private Date endret_dato;

    public String getMerchandiseName() {
        return MerchandiseName;
    }

    public void setMerchandiseName(String MerchandiseName) {
        this.MerchandiseName = MerchandiseName;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getMerchandiseGroupId() {
        return merchandiseGroupId;
    }

    public void setMerchandiseGroupId(String merchandiseGroupId) {
        this.merchandiseGroupId = merchandiseGroupId;
    }

    public String getMerchandiseId() {
        return merchandiseId;
    }

    public void setMerchandiseId(String merchandiseId) {
        this.merchandiseId = merchandiseId;
    }

    public BigDecimal getPrice() {
        return price;
    }

    public void setPrice(BigDecimal price) {
        this.price = price;
    }

    public BigDecimal getPriceIncTax() {
        return priceIncTax;
    }

    public void setPriceIncTax(BigDecimal priceIncTax) {
        this.priceIncTax = priceIncTax;
    }

    public boolean isStoraged() {
        return storaged;
    }

    public void setStoraged(boolean storaged) {
        this.storaged = storaged;
    }

    public BigDecimal getTaxPercentage() {
        return taxPercentage;
    }

    public void setTaxPercentage(BigDecimal taxPercentage) {
        this.taxPercentage = taxPercentage;
    }

    public int getActualSupplierId() {
        return actualSupplierId;
    }

    public void setActualSupplierId(int actualSupplierId) {
        this.actualSupplierId = actualSupplierId;
    }

    public String getActualSupplierName() {
        return actualSupplierName;
    }

    public void setActualSupplierName(String actualSupplierName) {
        this.actualSupplierName = actualSupplierName;
    }

    public String getBatch2() {
        return batch2;
    }

    public void setBatch2(String batch2) {
        this.batch2 = batch2;
    }

    public String getBatchNumber() {
        return batchNumber;
    }

    public void setBatchNumber(String batchNumber) {
        this.batchNumber = batchNumber;
    }

    public int getMainSupplierId() {
        return mainSupplierId;
    }

    public void setMainSupplierId(int mainSupplierId) {
        this.mainSupplierId = mainSupplierId;
    }

    public String getMainSupplierName() {
        return mainSupplierName;
    }

    public void setMainSupplierName(String mainSupplierName) {
        this.mainSupplierName = mainSupplierName;
    }

    public String getSeries() {
        return series;
    }

    public void setSeries(String series) {
        this.series = series;
    }

    public BigDecimal getNumberOfMerchandise() {
        return numberOfMerchandise;
    }

    public void setNumberOfMerchandise(BigDecimal numberOfMerchandise) {
        this.numberOfMerchandise = numberOfMerchandise;
    }

    public BigDecimal getCountInPurchasePackage() {
        return countInPurchasePackage;
    }

    public void setCountInPurchasePackage(BigDecimal countInPurchasePackage) {
        this.countInPurchasePackage = countInPurchasePackage;
    }

    public BigDecimal getCountPerSalesUnit() {
        return countPerSalesUnit;
    }

    public void setCountPerSalesUnit(BigDecimal countPerSalesUnit) {
        this.countPerSalesUnit = countPerSalesUnit;
    }

    public String getPurchaseUnit() {
        return purchaseUnit;
    }

    public void setPurchaseUnit(String purchaseUnit) {
        this.purchaseUnit = purchaseUnit;
    }

    public String getSalesUnit() {
        return salesUnit;
    }

    public void setSalesUnit(String salesUnit) {
        this.salesUnit = salesUnit;
    }

    public String getSalesUnitEanCode() {
        return salesUnitEanCode;
    }

    public void setSalesUnitEanCode(String salesUnitEanCode) {
        this.salesUnitEanCode = salesUnitEanCode;
    }

    public BigDecimal getWeightPerPurchasePackage() {
        return weightPerPurchasePackage;
    }

    public void setWeightPerPurchasePackage(BigDecimal weightPerPurchasePackage) {
        this.weightPerPurchasePackage = weightPerPurchasePackage;
    }

    public BigDecimal getWeightPerUnit() {
        return weightPerUnit;
    }

    public void setWeightPerUnit(BigDecimal weightPerUnit) {
        this.weightPerUnit = weightPerUnit;
    }

    public String getDefaultLocationName() {
        return defaultLocationName;
    }

    public void setDefaultLocationName(String defaultLocationName) {
        this.defaultLocationName = defaultLocationName;
    }

    public int getDefaultStorageId() {
        return defaultStorageId;
    }

    public void setDefaultStorageId(int defaultStorageId) {
        this.defaultStorageId = defaultStorageId;
    }

    public int getDefaultLocationId() {
        return defaultLocationId;
    }

    public void setDefaultLocationId(int defaultLocationId) {
        this.defaultLocationId = defaultLocationId;
    }

    public String getDefaultStorageName() {
        return defaultStorageName;
    }

    public void setDefaultStorageName(String defaultStorageName) {
        this.defaultStorageName = defaultStorageName;
    }

    public String getMerchandiseName2() {
        return MerchandiseName2;
    }

    public void setMerchandiseName2(String MerchandiseName2) {
        this.MerchandiseName2 = MerchandiseName2;
    }

    public Date getEndret_dato() {
        return endret_dato;
    }

    public void setEndret_dato(Date endret_dato) {
        this.endret_dato = endret_dato;
    }

    @Override
    public String toString() {
        // Joins nine values with tabs in a fixed order, with no trailing tab and without
        // endret_dato; null fields print as "null", so id A1, group G2, storaged false, count 3
        // and nothing else set gives "A1\tnull\tnull\tG2\tfalse\tnull\tnull\tnull\t3".
        return getMerchandiseId() + "\t" + getMerchandiseName() + "\t" + getMerchandiseName2() + "\t" + getMerchandiseGroupId() + "\t" + isStoraged() + "\t" + getPrice() + "\t" + getPriceIncTax() + "\t" + getTaxPercentage() + "\t" + getCount();
    }
}
