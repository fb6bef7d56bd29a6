/*
 * Holds one row of a grouped balance table: string keys, six BigDecimal amounts that start at
 * zero, and four row-kind flags. Every setter except setAdditionRow records the old value, assigns
 * the new one, and passes both to firePropertyChange. That method calls each registered listener
 * synchronously on the caller's thread. The listener classes in this package hook in here to
 * recompute derived amounts, sums and DB/DG rows. They may call setters back while an event is
 * being delivered, so one change can cascade through several nested events.
 */
package com.garrevex.gui.table.bugs.groupingrowbug;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.math.BigDecimal;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Bean für die Anzeige und Interaktion in der Umfassenden Finanzübersicht.
 */
public class ProjectBalanceBean {

    /**
     * Identity and grouping strings, all null until set.
     */
    private String id;
    private String category;
    private String type;
    private String name;
    private String sectionOrActivityId;
    private String sectionId;
    private String activityId;

    /**
     * Amounts start at zero rather than null, so getters return non-null until a setter is given
     * null; the listeners still treat a null amount as zero.
     */
    private BigDecimal budgetedAmount = BigDecimal.ZERO;
    private BigDecimal incurredAmount = BigDecimal.ZERO;
    private BigDecimal remainingAmount = BigDecimal.ZERO;
    private BigDecimal producedPercentage = BigDecimal.ZERO;
    private BigDecimal producedValue = BigDecimal.ZERO;
    private BigDecimal notInvoiced = BigDecimal.ZERO;

    private boolean sumRow = false;
    private boolean sectionRow = false;
    private boolean dbDgRow = false;
    private boolean additionRow = false;

    /**
     * A CopyOnWriteArrayList lets listeners be added or removed while an event is being delivered.
     * Each delivery iterates over a snapshot, so a listener added mid-event misses the current
     * event.
     */
    private final List<PropertyChangeListener> listeners = new CopyOnWriteArrayList<>();

    public String getId() {
        return id;
    }

    public void setId(String id) {
        // The old value is captured before assignment so the event can carry both; every setter
        // that fires follows this same three-step pattern.
        Object oldValue = this.id;
        this.id = id;
        firePropertyChange("id", oldValue, id);
    }

    public BigDecimal getBudgetedAmount() {
        return budgetedAmount;
    }

    public void setBudgetedAmount(BigDecimal budgetedAmount) {
        Object oldValue = this.budgetedAmount;
        this.budgetedAmount = budgetedAmount;
        firePropertyChange("budgetedAmount", oldValue, budgetedAmount);
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        Object oldValue = this.category;
        this.category = category;
        firePropertyChange("category", oldValue, category);
    }

    public BigDecimal getIncurredAmount() {
        return incurredAmount;
    }

    public void setIncurredAmount(BigDecimal incurredAmount) {
        Object oldValue = this.incurredAmount;
        this.incurredAmount = incurredAmount;
        firePropertyChange("incurredAmount", oldValue, incurredAmount);
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        Object oldValue = this.name;
        this.name = name;
        firePropertyChange("name", oldValue, name);
    }

    public BigDecimal getNotInvoiced() {
        return notInvoiced;
    }

    public void setNotInvoiced(BigDecimal notInvoiced) {
        Object oldValue = this.notInvoiced;
        this.notInvoiced = notInvoiced;
        firePropertyChange("notInvoiced", oldValue, notInvoiced);
    }

    public BigDecimal getProducedPercentage() {
        return producedPercentage;
    }

    public void setProducedPercentage(BigDecimal producedPercentage) {
        Object oldValue = this.producedPercentage;
        this.producedPercentage = producedPercentage;
        firePropertyChange("producedPercentage", oldValue, producedPercentage);
    }

    public BigDecimal getProducedValue() {
        return producedValue;
    }

    public void setProducedValue(BigDecimal producedValue) {
        Object oldValue = this.producedValue;
        this.producedValue = producedValue;
        firePropertyChange("producedValue", oldValue, producedValue);
    }

    public BigDecimal getRemainingAmount() {
        return remainingAmount;
    }

    public void setRemainingAmount(BigDecimal remainingAmount) {
        Object oldValue = this.remainingAmount;
        this.remainingAmount = remainingAmount;
        firePropertyChange("remainingAmount", oldValue, remainingAmount);
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        Object oldValue = this.type;
        this.type = type;
        firePropertyChange("type", oldValue, type);
    }

    public boolean isSumRow() {
        return sumRow;
    }

    public void setSumRow(boolean sumRow) {
        // The flag is boxed, so an unchanged flag arrives as two equal Boolean objects and is
        // dropped by listeners that compare with equals.
        Object oldValue = this.sumRow;
        this.sumRow = sumRow;
        firePropertyChange("sumRow", oldValue, sumRow);
    }

    public String getSectionOrActivityId() {
        return sectionOrActivityId;
    }

    public void setSectionOrActivityId(String sectionOrActivityId) {
        Object oldValue = this.sectionOrActivityId;
        this.sectionOrActivityId = sectionOrActivityId;
        firePropertyChange("sectionOrActivityId", oldValue, sectionOrActivityId);
    }

    public boolean isSectionRow() {
        return sectionRow;
    }

    public void setSectionRow(boolean sectionRow) {
        Object oldValue = this.sectionRow;
        this.sectionRow = sectionRow;
        firePropertyChange("sectionRow", oldValue, sectionRow);
    }

    public boolean isDbDgRow() {
        return dbDgRow;
    }

    public void setDbDgRow(boolean dbDgRow) {
        Object oldValue = this.dbDgRow;
        this.dbDgRow = dbDgRow;
        firePropertyChange("dbDgRow", oldValue, dbDgRow);
    }

    public String getActivityId() {
        return activityId;
    }

    public void setActivityId(String activityId) {
        Object oldValue = this.activityId;
        this.activityId = activityId;
        firePropertyChange("activityId", oldValue, activityId);
    }

    public String getSectionId() {
        return sectionId;
    }

    public void setSectionId(String sectionId) {
        Object oldValue = this.sectionId;
        this.sectionId = sectionId;
        firePropertyChange("sectionId", oldValue, sectionId);
    }

    public boolean isAdditionRow() {
        return additionRow;
    }

    /**
     * Unlike the other setters, this one fires no event, so no listener learns of the change.
     */
    public void setAdditionRow(boolean additionRow) {
        this.additionRow = additionRow;
    }

    /**
     * Fires even when old and new values are equal, unlike java.beans.PropertyChangeSupport, so
     * each listener must skip no-op events itself; the calculation and sum listeners do so. A
     * listener that throws stops delivery to the ones after it, and the exception reaches the
     * setter's caller.
     */
    protected final void firePropertyChange(String propertyName, Object oldValue, Object newValue) {
        PropertyChangeEvent propertyChangeEvent = new PropertyChangeEvent(this, propertyName, oldValue, newValue);
        for (PropertyChangeListener c : listeners) {
            c.propertyChange(propertyChangeEvent);
        }
    }

    /**
     * Duplicates are allowed: adding the same listener twice makes it run twice per event, and
     * remove takes out only the first occurrence.
     */
    public void addPropertyChangeListener(PropertyChangeListener pl) {
        listeners.add(pl);
    }

    public void removePropertyChangeListener(PropertyChangeListener pl) {
        listeners.remove(pl);
    }

}
