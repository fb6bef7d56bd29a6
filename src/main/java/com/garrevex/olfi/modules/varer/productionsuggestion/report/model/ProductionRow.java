/*
 * Models one production-recipe line that makes part of the merchandise described by its parent
 * ProductionMerchandise at a storage. It keeps fixed recipe, storage and merchandise data, with
 * "id - name" strings built once for display, plus mutable amounts and a status. The setters for
 * amountToProduce, amountToProduceRemaining and rowStatus send a PropertyChangeEvent to each
 * registered listener. This is how ProductionRowAmountToProduceListener learns of a changed amount
 * and moves the parent totals and raw-material availability. The best-case figure, the
 * conflicting-rows set and the conflict text are plain state with no events.
 */
package com.garrevex.olfi.modules.varer.productionsuggestion.report.model;

import com.jgoodies.binding.beans.Observable;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.math.BigDecimal;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public class ProductionRow implements Observable, RowStatusSupport {

    private final List<PropertyChangeListener> listeners = new CopyOnWriteArrayList<>();
    /**
     * Public and final; ProductionRowAmountToProduceListener reads and updates this parent's
     * totals on every amountToProduce change, so it must be non-null for rows that get that
     * listener.
     */
    public final ProductionMerchandise parent;
    private final int productionRecipeId;
    private final String productionRecipeName;
    /**
     * Built by string concatenation, so a null name yields the text "null": recipe 5 with a null
     * name gives "5 - null".
     */
    private final String productionRecipeIdAndName;
    /**
     * Storage ID for the warehouse the merchanidise will go
     */
    private final int storageId;
    /**
     * Name of the storage
     */
    private final String storageName;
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
    private BigDecimal amountToProduce;

    /**
     * This is how much is expected to be produced
     */
    private final BigDecimal amountToProduceTotal;

    /**
     * This is how much is remaining that we do not produce yet
     */
    private BigDecimal amountToProduceRemaining = BigDecimal.ZERO;
    /**
     * A new row counts as impossible until some caller sets another status.
     */
    private ProductionRowStatus rowStatus = ProductionRowStatus.IMPOSSIBLE;
    /**
     * When having the other productions allocate their ingredients, this is how much we would be able to produce if each row had a
     * chance to produce.
     */
    private BigDecimal maxPossibleBestCase = BigDecimal.ZERO;

    /**
     * ProductionRow does not override equals or hashCode, so this set holds rows by identity and
     * keeps two rows even when their data is identical.
     */
    public final Set<ProductionRow> conflictingProductions = new HashSet<>();
    private String conflictingRows = "";

    public ProductionRow(
            ProductionMerchandise parent,
            int productionRecipeId, String productionRecipeName,
            int storageId, String storageName,
            String merchandiseToProduceId, String merchandiseToProduceName,
            String unitToProduceId, BigDecimal amountToProduce,
            BigDecimal amountToProduceTotal,
            ReportModel model) {
        this.parent = parent;
        this.productionRecipeId = productionRecipeId;
        this.productionRecipeName = productionRecipeName;
        this.productionRecipeIdAndName = productionRecipeId + " - " + productionRecipeName;
        this.storageId = storageId;
        this.storageName = storageName;
        this.storageIdAndName = storageId + " - " + storageName;
        this.merchandiseToProduceId = merchandiseToProduceId;
        this.merchandiseToProduceName = merchandiseToProduceName;
        this.merchandiseToProduceIdAndName = merchandiseToProduceId + " - " + merchandiseToProduceName;
        this.unitToProduceId = unitToProduceId;
        // Stored as given, null included, without the zero substitution that setAmountToProduce
        // applies.
        this.amountToProduce = amountToProduce;
        this.amountToProduceTotal = amountToProduceTotal;
    }

    public ProductionRow() {
        this(null, 0, null, 0, null, null, null, null, null, null, null);
    }

    // <editor-fold defaultstate="collapsed" desc="Getters and setters">
    public BigDecimal getAmountToProduce() {
        return amountToProduce;
    }

    public void setAmountToProduce(BigDecimal amountToProduce) {
        // Null becomes zero before the event, so listeners get a non-null new value; the old value
        // can still be null if the constructor received null.
        if (amountToProduce == null) {
            amountToProduce = BigDecimal.ZERO;
        }
        Object old = this.amountToProduce;
        this.amountToProduce = amountToProduce;
        firePropertyChange("amountToProduce", old, amountToProduce);
    }

    public BigDecimal getAmountToProduceRemaining() {
        return amountToProduceRemaining;
    }

    public void setAmountToProduceRemaining(BigDecimal amountToProduceRemaining) {
        // No null check here: a null argument is stored and sent as the new value.
        Object old = this.amountToProduceRemaining;
        this.amountToProduceRemaining = amountToProduceRemaining;
        firePropertyChange("amountToProduceRemaining", old, amountToProduceRemaining);
    }

    @Override
    public ProductionRowStatus getRowStatus() {
        return rowStatus;
    }

    @Override
    public void setRowStatus(ProductionRowStatus rowStatus) {
        // Status changes fire an event named rowStatus, so bound views can refresh when the status
        // moves.
        Object old = this.rowStatus;
        this.rowStatus = rowStatus;
        firePropertyChange("rowStatus", old, rowStatus);
    }

    /**
     * Delivers one event to each listener from a snapshot of the copy-on-write list. There is no
     * equality check, so setting the same value still notifies, and the amountToProduce listener
     * then sees a zero delta.
     */
    protected final void firePropertyChange(String propertyName, Object oldValue, Object newValue) {
        PropertyChangeEvent event = new PropertyChangeEvent(this, propertyName, oldValue, newValue);
        for (PropertyChangeListener pl : listeners) {
            pl.propertyChange(event);
        }

    }

    @Override
    public void addPropertyChangeListener(PropertyChangeListener pl) {
        listeners.add(pl);
    }

    @Override
    public void removePropertyChangeListener(PropertyChangeListener pl) {
        listeners.remove(pl);
    }

    public BigDecimal getAmountToProduceTotal() {
        return amountToProduceTotal;
    }

    /**
     * Returns the backing list itself, so adding or removing through it changes which listeners
     * are notified.
     */
    public List<PropertyChangeListener> getListeners() {
        return listeners;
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

    public int getProductionRecipeId() {
        return productionRecipeId;
    }

    public String getProductionRecipeIdAndName() {
        return productionRecipeIdAndName;
    }

    public String getProductionRecipeName() {
        return productionRecipeName;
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

    public BigDecimal getMaxPossibleBestCase() {
        return maxPossibleBestCase;
    }

    public void setMaxPossibleBestCase(BigDecimal maxPossibleBestCase) {
        // Plain assignment with no event, so listeners do not see changes to this value.
        this.maxPossibleBestCase = maxPossibleBestCase;
    }

    public String getConflictingRows() {
        return conflictingRows;
    }

    public void setConflictingRows(String conflictingRows) {
        this.conflictingRows = conflictingRows;
    }

    // </editor-fold>
}
