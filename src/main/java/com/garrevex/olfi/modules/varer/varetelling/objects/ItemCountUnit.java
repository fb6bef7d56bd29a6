/*
 * Data holder for one counted line in a stock count: stock item, warehouse, counted, pre-count and
 * imported quantities, difference and values, price, status, unit, shelf and EAN codes. Nothing is
 * computed here. stockCountDiff, stockCountDiffValue and stockCountValue keep whatever callers set
 * and are not updated when counts or price change. Each BigDecimal field starts at
 * BigDecimal.ZERO, and warehouseId and status start at 0, so a fresh unit reads as zero rather
 * than null; the String fields start null.
 */
package com.garrevex.olfi.modules.varer.varetelling.objects;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class ItemCountUnit {

    private int warehouseId = 0;
    private String wareHouseName;
    private String stockId;
    private String stockName;
    private BigDecimal importedCount = BigDecimal.ZERO;
    private BigDecimal stockCount = BigDecimal.ZERO;
    private BigDecimal preStockCount = BigDecimal.ZERO;
    private BigDecimal stockCountDiff = BigDecimal.ZERO;
    private int status = 0;
    /**
     * Raw List, so addEan and setEanList accept anything; getEanList only casts the reference to
     * List<String>, and a non-String element fails where it is read as one.
     */
    private List eanList = new ArrayList();
    private BigDecimal itemPrice = BigDecimal.ZERO;
    private String stockGroupId;
    private BigDecimal stockCountDiffValue = BigDecimal.ZERO;
    private BigDecimal stockCountValue = BigDecimal.ZERO;
    private String unit;
    private String shelfName;

    public ItemCountUnit() {
    }

    public BigDecimal getImportedCount() {
        return importedCount;
    }

    /**
     * No null check: passing null replaces the ZERO default, and later BigDecimal arithmetic on
     * the getter's result would throw; the same holds for the other BigDecimal setters.
     */
    public void setImportedCount(BigDecimal importedCount) {
        this.importedCount = importedCount;
    }

    public void setWarehouseId(int warehouseId) {
        this.warehouseId = warehouseId;
    }

    public void setStockId(String stockId) {
        this.stockId = stockId;
    }

    public void setStockName(String stockName) {
        this.stockName = stockName;
    }

    public void setPreStockCount(BigDecimal preStockCount) {
        this.preStockCount = preStockCount;
    }

    /**
     * Stores the caller's list object itself; setting null makes addEan throw
     * NullPointerException.
     */
    public void setEanList(List eanList) {
        this.eanList = eanList;
    }

    public void setStockCount(BigDecimal stockCount) {
        this.stockCount = stockCount;
    }

    public void setStockCountDiff(BigDecimal stockCountDiff) {
        this.stockCountDiff = stockCountDiff;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setWareHouseName(String wareHouseName) {
        this.wareHouseName = wareHouseName;
    }

    public void setItemPrice(BigDecimal itemPrice) {
        this.itemPrice = itemPrice;
    }

    public void setStockGroupId(String stockGroupId) {
        this.stockGroupId = stockGroupId;
    }

    public void setStockCountDiffValue(BigDecimal stockCountDiffValue) {
        this.stockCountDiffValue = stockCountDiffValue;
    }

    public int getWarehouseId() {
        return this.warehouseId;
    }

    public String getStockId() {
        return this.stockId;
    }

    public String getStockName() {
        return this.stockName;
    }

    public BigDecimal getPreStockCount() {
        return this.preStockCount;
    }

    public BigDecimal getStockCount() {
        return this.stockCount;
    }

    public BigDecimal getStockCountDiff() {
        return this.stockCountDiff;
    }

    public int getStatus() {
        return this.status;
    }

    public String getWareHouseName() {
        return this.wareHouseName;
    }

    public BigDecimal getItemPrice() {
        return this.itemPrice;
    }

    public String getStockGroupId() {
        return stockGroupId;
    }

    public BigDecimal getStockCountDiffValue() {
        return stockCountDiffValue;
    }

    /**
     * Returns the stored list, so changes made through it change this unit's EAN codes.
     */
    public List<String> getEanList() {
        return this.eanList;
    }

    public void addEan(String ean) {
        this.eanList.add(ean);
    }

    public BigDecimal getStockCountValue() {
        return stockCountValue;
    }

    public void setStockCountValue(BigDecimal stockCountValue) {
        this.stockCountValue = stockCountValue;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getShelfName() {
        return shelfName;
    }

    public void setShelfName(String shelfName) {
        this.shelfName = shelfName;
    }

    @Override
    public String toString(){
        // Joins id and name with a tab padded by a space on each side, so stockId 1001 and
        // stockName Hammer give "1001 <tab> Hammer"; an unset field prints as the text null.
        return getStockId() + " \t " + getStockName();
    }
}
