package com.garrevex.olfi.modules.varer.productionsuggestion.report.model;

import java.math.BigDecimal;

/**
 * Totals for one merchandise at one storage. No events are fired, so any change here has to be
 * pushed by whoever sets it.
 */
public class ProductionMerchandise implements RowStatusSupport {

    /**
     * Storage ID for the warehouse the merchanidise will go
     */
    private final int storageId;
    /**
     * Name of the storage
     */
    private final String storageName;
    
    /**
     * This is built once in the constructor. A null name gives a text such as "5 - null".
     */
    private final String storageIdAndName;
    /**
     * ID of merchandise produced
     */
    private final String merchandiseToProduceId;
    /**
     * Name of merchandise produced
     */
    private final String merchandiseToProduceName;

    private final String merchandiseToProduceIdAndName;

    /**
     * Unit for ID of merchandise produced
     */
    private final String unitToProduceId;
    /**
     * Units we will produce. To be calculated later as we know how how much this will be
     */
    private BigDecimal amountToProduce = BigDecimal.ZERO;

    /**
     * This is how much is expected to be produced
     */
    private final BigDecimal amountToProduceTotal;

    /**
     * This is how much is remaining that we do not produce yet
     */
    private BigDecimal amountToProduceRemaining = BigDecimal.ZERO;

    /**
     * The status starts as OK here, unlike ProductionRow, which starts as IMPOSSIBLE.
     */
    private ProductionRowStatus rowStatus = ProductionRowStatus.OK;
    private String conflictingRows = "";

    public ProductionMerchandise(int storageId, String storageName,
            String merchandiseToProduceId, String merchandiseToProduceName,
            String unitToProduceId, BigDecimal amountToProduceTotal) {
        this.storageId = storageId;
        this.storageName = storageName;
        this.storageIdAndName = storageId + " - " + storageName;
        this.merchandiseToProduceId = merchandiseToProduceId;
        this.merchandiseToProduceName = merchandiseToProduceName;
        this.merchandiseToProduceIdAndName = merchandiseToProduceId + " - " + merchandiseToProduceName;
        this.unitToProduceId = unitToProduceId;
        this.amountToProduceTotal = amountToProduceTotal;
    }

    public ProductionMerchandise() {
        this(0, null, null, null, null, null);
    }

    // <editor-fold defaultstate="collapsed" desc="Getters and setters">
    public BigDecimal getAmountToProduce() {
        return amountToProduce;
    }

    public void setAmountToProduce(BigDecimal amountToProduce) {
        this.amountToProduce = amountToProduce;
    }

    public BigDecimal getAmountToProduceRemaining() {
        return amountToProduceRemaining;
    }

    public void setAmountToProduceRemaining(BigDecimal amountToProduceRemaining) {
        this.amountToProduceRemaining = amountToProduceRemaining;
    }

    public BigDecimal getAmountToProduceTotal() {
        return amountToProduceTotal;
    }

    public String getMerchandiseToProduceId() {
        return merchandiseToProduceId;
    }

    public String getMerchandiseToProduceIdAndName() {
        return merchandiseToProduceIdAndName;
    }

    public String getMerchandiseToProduceName() {
        return merchandiseToProduceName;
    }

    public int getStorageId() {
        return storageId;
    }

    public String getStorageIdAndName() {
        return storageIdAndName;
    }

    public String getStorageName() {
        return storageName;
    }

    public String getUnitToProduceId() {
        return unitToProduceId;
    }

    public String getConflictingRows() {
        return conflictingRows;
    }

    public void setConflictingRows(String conflictingRows) {
        this.conflictingRows = conflictingRows;
    }

    @Override
    public ProductionRowStatus getRowStatus() {
        return rowStatus;
    }

    @Override
    public void setRowStatus(ProductionRowStatus rowStatus) {
        this.rowStatus = rowStatus;
    }

    // </editor-fold>

}
