/*
 * Holds one row of the project balance table as an observable bean of identifiers, row-kind flags
 * and BigDecimal amounts. Most setters store the value and then synchronously notify every
 * registered listener through firePropertyChange. The setters for additionRow, budgetedHours,
 * manHours and the three derived hour figures store without notifying. Those three hour figures
 * are computed on each call from budgeted hours, man hours and producedPercentage, and several
 * amount getters round to two decimals while the fields keep full precision. A listener that
 * reacts by setting another property nests a further notification inside the first.
 */
package com.garrevex.olfi.modules.project.reports.projectbalance;

import com.jgoodies.binding.beans.Observable;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps its own listener list for the JGoodies Observable contract, and firePropertyChange does
 * not compare old and new values before notifying, so listeners such as the calculation listener
 * must filter equal values themselves.
 */
public class ProjectBalanceBean implements Observable {

    private String id;
    private String category;
    private String type;
    private String name;
    private String projectId;
    private String sectionOrActivityId;
    private String sectionId;
    private String activityId;
    /**
     * Amount fields start at zero, but setters accept null, and only some getters turn a null back
     * into zero.
     */
    private BigDecimal budgetedAmount = BigDecimal.ZERO;
    private BigDecimal budgetedHours = BigDecimal.ZERO;
    private BigDecimal manHours = BigDecimal.ZERO;
    private BigDecimal manHoursDiffToBudget = BigDecimal.ZERO;
    private BigDecimal producedHoursByBudget = BigDecimal.ZERO;
    private BigDecimal producedHoursNotInvoiced = BigDecimal.ZERO;
    private BigDecimal incurredAmount = BigDecimal.ZERO;
    private BigDecimal remainingAmount = BigDecimal.ZERO;
    /**
     * Holds a percent on a 0 to 100 scale, not a fraction: getProducedHoursByBudget divides
     * budgeted hours by 100 before multiplying by it. It can be null, since the DB/DG listener
     * blanks it on summary rows.
     */
    private BigDecimal producedPercentage = BigDecimal.ZERO;
    private BigDecimal producedValue = BigDecimal.ZERO;
    private BigDecimal notInvoiced = BigDecimal.ZERO;
    private BigDecimal producedPercentageCalced = BigDecimal.ZERO;
    private BigDecimal producedValueCalced = BigDecimal.ZERO;
    private BigDecimal notInvoicedCalced = BigDecimal.ZERO;
    private BigDecimal inPurchase = BigDecimal.ZERO;
    private BigDecimal invoicedAmount = BigDecimal.ZERO;
    private boolean sumRow = false;
    private boolean sectionRow = false;
    private boolean activityRow = false;
    private boolean dbDgRow = false;
    private boolean additionRow = false;
    private String internalNote = "";
    private BigDecimal notPosted = BigDecimal.ZERO;
    private BigDecimal forecastAmountCalced = BigDecimal.ZERO; //variable used to set the calced forecast amount field (field of the table I mean) so it can be used later for remaining amounts calction and produced calculation
    private BigDecimal diffToBudgetAmount = BigDecimal.ZERO;

    public ProjectBalanceBean() {
    }

    public String getId() {
        return id;
    }

    public String getProjectId() {
        return projectId;
    }

    public void setProjectId(String projectId) {
        Object oldValue = this.projectId;
        // Captures the old value before assigning so the event carries both; every notifying
        // setter follows this order.
        this.projectId = projectId;
        firePropertyChange("projectId", oldValue, projectId);
    }

    public void setId(String id) {
        Object oldValue = this.id;
        this.id = id;
        firePropertyChange("id", oldValue, id);
    }

    public BigDecimal getBudgetedAmount() {
        // Replaces a null field with zero in place, without firing an event, so callers never get
        // null here.
        if (budgetedAmount == null) {
            budgetedAmount = BigDecimal.ZERO;
        }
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
        // Rounds only the returned value, with HALF_UP to two decimals, e.g. a stored 12.345 is
        // returned as 12.35; the field keeps its full scale.
        return notInvoiced.setScale(2, RoundingMode.HALF_UP);
    }

    public void setNotInvoiced(BigDecimal notInvoiced) {
        Object oldValue = this.notInvoiced;
        this.notInvoiced = notInvoiced;
        firePropertyChange("notInvoiced", oldValue, notInvoiced);
    }

    public BigDecimal getNotPosted() {
        return notPosted;
    }

    public void setNotPosted(BigDecimal notPosted) {
        Object oldValue = this.notPosted;
        this.notPosted = notPosted;
        firePropertyChange("notPosted", oldValue, notPosted);
    }

    public BigDecimal getProducedPercentage() {
        return producedPercentage;
    }

    /**
     * Accepts null, which the DB/DG listener uses to blank summary rows; the null then reaches
     * every listener as the new value.
     */
    public void setProducedPercentage(BigDecimal producedPercentage) {
        Object oldValue = this.producedPercentage;
        this.producedPercentage = producedPercentage;
        firePropertyChange("producedPercentage", oldValue, producedPercentage);
    }

    /**
     * Rounded like getNotInvoiced, so calculateNotInvoiedAmount subtracts from a two-decimal
     * produced value.
     */
    public BigDecimal getProducedValue() {
        return producedValue.setScale(2, RoundingMode.HALF_UP);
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

    public boolean isActivityRow() {
        return activityRow;
    }

    public void setActivityRow(boolean activityRow) {
        Object oldValue = this.activityRow;
        this.activityRow = activityRow;
        firePropertyChange("activityRow", oldValue, activityRow);
    }

    public boolean isDbDgRow() {
        return dbDgRow;
    }

    public BigDecimal getProducedPercentageCalced() {
        return producedPercentageCalced;
    }

    public void setProducedPercentageCalced(BigDecimal producedPercentageCalced) {
        Object oldValue = this.producedPercentageCalced;
        this.producedPercentageCalced = producedPercentageCalced;
        firePropertyChange("producedPercentageCalced", oldValue, producedPercentageCalced);
    }

    public BigDecimal getProducedValueCalced() {
        return producedValueCalced;
    }

    public void setProducedValueCalced(BigDecimal producedValueCalced) {
        Object oldValue = this.producedValueCalced;
        this.producedValueCalced = producedValueCalced;
        firePropertyChange("producedValueCalced", oldValue, producedValueCalced);
    }

    public BigDecimal getNotInvoicedCalced() {
        return notInvoicedCalced;
    }

    public void setNotInvoicedCalced(BigDecimal notInvoicedCalced) {
        Object oldValue = this.notInvoicedCalced;
        this.notInvoicedCalced = notInvoicedCalced;
        firePropertyChange("notInvoicedCalced", oldValue, notInvoicedCalced);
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

    public void setAdditionRow(boolean additionRow) {
        this.additionRow = additionRow;
    }

    public String getInternalNote() {
        return internalNote;
    }

    public void setInternalNote(String internalNote) {
        Object oldValue = this.internalNote;
        this.internalNote = internalNote;
        firePropertyChange("internalNote", oldValue, internalNote);
    }

    public BigDecimal getBudgetedHours() {
        if (budgetedHours != null) {
            // Unlike getBudgetedAmount, a null field is left as it is and zero is only returned.
            return budgetedHours;
        }
        return BigDecimal.ZERO;
    }

    public void setBudgetedHours(BigDecimal budgetedHours) {
        this.budgetedHours = budgetedHours;
    }

    public BigDecimal getManHours() {
        if (manHours != null) {
            return manHours;
        }
        return BigDecimal.ZERO;
    }

    public void setManHours(BigDecimal manHours) {
        this.manHours = manHours;
    }

    public BigDecimal getManHoursDiffToBudget() {
        // Computed on every call from the two hour getters, which turn null into zero; e.g. 40
        // budgeted and 34 man hours give 6, and a negative result means man hours exceed the
        // budget.
        return getBudgetedHours().subtract(getManHours());
    }

    public void setManHoursDiffToBudget(BigDecimal manHoursDiffToBudget) {
        this.manHoursDiffToBudget = manHoursDiffToBudget;
    }

    public BigDecimal getProducedHoursByBudget() {
        BigDecimal x = BigDecimal.ZERO;
        //(budgetHours / 100 ) * percentage
        if (getBudgetedHours() != null && getProducedPercentage() != null) {
            // Division by 100 is always exact in BigDecimal, so no scale or rounding mode is
            // needed; e.g. 40 hours at 25 percent gives 0.4 * 25 = 10.0. A null producedPercentage
            // leaves the result at zero.
            x = getBudgetedHours()
                    .divide(new BigDecimal("100"))
                    .multiply(getProducedPercentage());
        }

        return x;
    }

    public void setProducedHoursByBudget(BigDecimal producedHoursByBudget) {
        this.producedHoursByBudget = producedHoursByBudget;
    }

    public BigDecimal getProducedHoursNotInvoiced() {
        // Produced hours minus man hours; the 10.0 above with 12 man hours gives -2.0.
        return getProducedHoursByBudget()
                .subtract(getManHours());
    }

    public void setProducedHoursNotInvoiced(BigDecimal producedHoursNotInvoiced) {
        this.producedHoursNotInvoiced = producedHoursNotInvoiced;
    }

    public BigDecimal getInPurchase() {
        return inPurchase;
    }

    public void setInPurchase(BigDecimal inPurchase) {
        Object oldValue = this.inPurchase;
        this.inPurchase = inPurchase;
        firePropertyChange("inPurchase", oldValue, inPurchase);
    }

    public BigDecimal getInvoicedAmount() {
        return invoicedAmount;
    }

    public void setInvoicedAmount(BigDecimal invoicedAmount) {
        Object oldValue = this.invoicedAmount;
        this.invoicedAmount = invoicedAmount;
        firePropertyChange("invoicedAmount", oldValue, invoicedAmount);
    }

    protected final void firePropertyChange(String propertyName, Object oldValue, Object newValue) {
        // The source is this bean, which is how the DB/DG listener tells its summary rows apart
        // from other rows.
        PropertyChangeEvent propertyChangeEvent = new PropertyChangeEvent(this, propertyName, oldValue, newValue);
        // Listeners run one after another on the calling thread in registration order. The
        // copy-on-write list iterates a snapshot, so a listener may add or remove listeners during
        // notification without disturbing this loop. A listener that sets another property starts
        // a nested notification that finishes before the next listener here is called.
        for (PropertyChangeListener c : listeners) {
            c.propertyChange(propertyChangeEvent);
        }
    }

    /**
     * The list accepts the same listener twice, which then receives each event twice; remove drops
     * only the first occurrence.
     */
    private final List<PropertyChangeListener> listeners = new CopyOnWriteArrayList<>();

    public void addPropertyChangeListener(PropertyChangeListener pl) {
        listeners.add(pl);
    }

    public void removePropertyChangeListener(PropertyChangeListener pl) {
        listeners.remove(pl);
    }

    public BigDecimal getForecastAmountCalced() {
        // The calculation listener reads the forecast through this getter, so its remaining,
        // produced-value and percentage results build on the two-decimal value.
        return forecastAmountCalced.setScale(2, RoundingMode.HALF_UP);
    }

    public void setForecastAmountCalced(BigDecimal forecastAmountCalced) {
        Object oldValue = this.forecastAmountCalced;
        this.forecastAmountCalced = forecastAmountCalced;
        firePropertyChange("forecastAmountCalced", oldValue, forecastAmountCalced);
    }

    public BigDecimal getDiffToBudgetAmount() {
        if (diffToBudgetAmount != null) {
            // A null field reads as zero, and a set value is returned at two decimals, e.g.
            // 200.005 becomes 200.01.
            return diffToBudgetAmount.setScale(2, RoundingMode.HALF_UP);
        } else {
            return BigDecimal.ZERO;
        }

    }

    public void setDiffToBudgetAmount(BigDecimal diffToBudgetAmount) {
        Object oldValue = this.diffToBudgetAmount;
        this.diffToBudgetAmount = diffToBudgetAmount;
        firePropertyChange("diffToBudgetAmount", oldValue, diffToBudgetAmount);
    }

}
