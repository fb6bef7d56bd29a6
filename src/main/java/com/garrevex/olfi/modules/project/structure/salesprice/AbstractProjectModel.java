/*
 * Keeps cost, addition percent and invoice amount for four cost categories, their totals and a
 * separate addition block consistent while any one value is edited. Each setter stores its value,
 * recomputes dependent fields through the calculate methods, then notifies every
 * ProjectModelListener with its own name as event id. Category costs sum into totalCost. Category
 * invoice amounts sum into totalInvoiceAmount unless lockContractSum holds it fixed. Percents are
 * derived from invoice / cost rounded to two decimals, except where a percent setter drives the
 * invoice instead; subclasses supply initValues, save and isUnmodified for their data type T.
 */
package com.garrevex.olfi.modules.project.structure.salesprice;

import java.math.BigDecimal;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * This abstract model just runs the calculation all the values in the model
 */
public abstract class AbstractProjectModel<T> {

    /**
     * When true, totalInvoiceAmount is kept as entered: category changes no longer overwrite it,
     * and setTotalAdditionPercent is the only setter that recomputes it from a percent.
     */
    protected boolean lockContractSum;

    /**
     * Decides what setAdditonCost keeps: when true the percent is kept and the invoice amount
     * follows the new cost, when false the invoice amount is kept and the percent is recomputed.
     */
    protected boolean lockAdditionSum;

    // Sub levels (delentrepenører)
    protected BigDecimal subLevelCost = BigDecimal.ZERO;
    /**
     * Only calculateSubLevelAdditionPercent assigns it, from invoice amount and cost;
     * materialAdditionPercent works the same way.
     */
    protected BigDecimal subLevelAdditionPercent = BigDecimal.ZERO;
    protected BigDecimal subLevelInvoiceAmount = BigDecimal.ZERO;

    // Materials (materialer)
    protected BigDecimal materialCost = BigDecimal.ZERO;
    protected BigDecimal materialAdditionPercent = BigDecimal.ZERO;
    protected BigDecimal materialInvoiceAmount = BigDecimal.ZERO;

    // Diverse materials (div.materialer)

    protected BigDecimal divMaterialCost = BigDecimal.ZERO;
    /**
     * Unlike the sub level and material percents this one is an input: changing cost or percent
     * recomputes the invoice amount, while changing the invoice amount recomputes the percent.
     */
    protected BigDecimal divMaterialAdditionPercent = BigDecimal.ZERO;
    protected BigDecimal divMaterialInvoiceAmount = BigDecimal.ZERO;
    // Diverse hours (div.timer)
    protected BigDecimal divHourCost = BigDecimal.ZERO;
    /**
     * Behaves like divMaterialAdditionPercent for the div hour cost and invoice amount.
     */
    protected BigDecimal divHourAdditionPercent = BigDecimal.ZERO;
    protected BigDecimal divHourInvoiceAmount = BigDecimal.ZERO;

    // Total fields
    protected BigDecimal totalCost = BigDecimal.ZERO;
    /**
     * Derived as totalInvoiceAmount / totalCost, except when setTotalAdditionPercent stores it
     * under a locked contract sum.
     */
    protected BigDecimal totalAdditionPercent = BigDecimal.ZERO;
    protected BigDecimal totalInvoiceAmount = BigDecimal.ZERO;

    // Addition fields

    protected BigDecimal additonCost = BigDecimal.ZERO;
    /**
     * The addition block is not part of totalCost or totalInvoiceAmount; its three values relate
     * only to each other.
     */
    protected BigDecimal additionAdditionPercent = BigDecimal.ZERO;
    protected BigDecimal additionInvoiceAmount = BigDecimal.ZERO;

    protected static final BigDecimal hundred = new BigDecimal("100");

    /** Listeners of changes done within this model */
    protected List<ProjectModelListener> listeners = new CopyOnWriteArrayList<ProjectModelListener>();

    /**
     * sets the initial values of this model
     * 
     * @param data
     */
    public abstract void initValues(T data);

    public void setLockContractSum(boolean lockContractSum) {
        this.lockContractSum = lockContractSum;
        fireDataChanged("setLockContractSum");
    }

    public void setLockAdditionSum(boolean lockAdditionSum) {
        this.lockAdditionSum = lockAdditionSum;
        fireDataChanged("setLockAdditionSum");
    }

    /**
     * totalCost is recomputed first so the percents below divide by the new values; the invoice
     * amount is kept. Example: invoice 1150 on cost 1000 gives factor 1.15 and 15.00%.
     */
    public void setSubLevelCost(BigDecimal subLevelCost) {
        this.subLevelCost = subLevelCost;
        calculateTotalCost();
        calculateSubLevelAdditionPercent();

        calculateInvoiceAmount();
        fireDataChanged("setSubLevelCost");
    }

    /**
     * Keeps the cost and moves the percent; totalCost is unchanged, so only the invoice total and
     * total percent are recomputed.
     */
    public void setSubLevelInvoiceAmount(BigDecimal subLevelInvoiceAmount) {
        this.subLevelInvoiceAmount = subLevelInvoiceAmount;
        calculateSubLevelAdditionPercent();
        calculateInvoiceAmount();
        fireDataChanged("setSubLevelInvoiceAmount");
    }

    public void setMaterialCost(BigDecimal materialCost) {
        this.materialCost = materialCost;
        calculateTotalCost();
        calculateMaterialAdditionPercent();

        calculateInvoiceAmount();
        fireDataChanged("setMaterialCost");
    }

    public void setMaterialInvoiceAmount(BigDecimal materialInvoiceAmount) {
        this.materialInvoiceAmount = materialInvoiceAmount;
        calculateMaterialAdditionPercent();
        calculateInvoiceAmount();
        fireDataChanged("setMaterialInvoiceAmount");
    }

    public void setDivMaterialCost(BigDecimal divMaterialCost) {
        this.divMaterialCost = divMaterialCost;
        calculateTotalCost();
        // Applies the stored percent to the new cost. Example: cost 200 with 15% gives 200 × 1.15
        // = 230.
        divMaterialInvoiceAmount = divMaterialCost.multiply(convertToFactor(divMaterialAdditionPercent));

        calculateInvoiceAmount();
        fireDataChanged("setDivMaterialCost");
    }

    public void setDivMaterialAdditionPercent(BigDecimal divMaterialAdditionPercent) {
        this.divMaterialAdditionPercent = divMaterialAdditionPercent;
        divMaterialInvoiceAmount = divMaterialCost.multiply(convertToFactor(divMaterialAdditionPercent));

        calculateInvoiceAmount();
        fireDataChanged("setDivMaterialAdditionPercent");
    }

    public void setDivMaterialInvoiceAmount(BigDecimal divMaterialInvoiceAmount) {
        this.divMaterialInvoiceAmount = divMaterialInvoiceAmount;
        calculateDivMaterialAdditionPercent();
        calculateInvoiceAmount();
        fireDataChanged("setDivMaterialInvoiceAmount");
        System.out.println("satte divMaterialInvoiceAmount:" + divMaterialInvoiceAmount);

    }

    public void setDivHourCost(BigDecimal divHourCost) {
        this.divHourCost = divHourCost;
        calculateTotalCost();
        divHourInvoiceAmount = divHourCost.multiply(convertToFactor(divHourAdditionPercent));

        calculateInvoiceAmount();
        fireDataChanged("setDivHourCost");
    }

    public void setDivHourAdditionPercent(BigDecimal divHourAdditionPercent) {
        this.divHourAdditionPercent = divHourAdditionPercent;
        divHourInvoiceAmount = divHourCost.multiply(convertToFactor(divHourAdditionPercent));

        calculateInvoiceAmount();
        fireDataChanged("setDivHourAdditionPercent");
    }

    public void setDivHourInvoiceAmount(BigDecimal divHourInvoiceAmount) {
        this.divHourInvoiceAmount = divHourInvoiceAmount;
        calcualteDivHourAdditionPercent();
        calculateInvoiceAmount();
        fireDataChanged("setDivHourInvoiceAmount");
    }

    /**
     * Overrides the sum of category costs until the next category setter recomputes it. Unlocked,
     * the invoice follows the current percent; locked, the invoice stays and the percent is
     * recalculated from it.
     */
    public void setTotalCost(BigDecimal totalCost) {
        this.totalCost = totalCost;
        if (!lockContractSum) {
            totalInvoiceAmount = totalCost.multiply(convertToFactor(totalAdditionPercent));
        }
        calculateTotalAdditionPercent();
        fireDataChanged("setTotalCost");
    }

    /**
     * Stored even when unlocked, but the next category change replaces it with the category sum
     * unless lockContractSum is set.
     */
    public void setTotalInvoiceAmount(BigDecimal totalInvoiceAmount) {
        this.totalInvoiceAmount = totalInvoiceAmount;
        calculateTotalAdditionPercent();
        fireDataChanged("setTotalInvoiceAmount");

    }

    public void setAdditonCost(BigDecimal additonCost) {
        this.additonCost = additonCost;

        if (lockAdditionSum) {
            additionInvoiceAmount = additonCost.multiply(convertToFactor(additionAdditionPercent));
        } else {
            calculateAdditionAdditionPercent();
        }
        fireDataChanged("setAdditonCost");
    }

    /**
     * Recomputes only additionInvoiceAmount; the category totals are untouched.
     */
    public void setAdditionAdditionPercent(BigDecimal additionAdditionPercent) {
        this.additionAdditionPercent = additionAdditionPercent;
        calculateTotalAdditionInvoiceAmount();
        fireDataChanged("setAdditionAdditionPercent");
    }

    public void setAdditionInvoiceAmount(BigDecimal additionInvoiceAmount) {
        this.additionInvoiceAmount = additionInvoiceAmount;
        // With a zero cost the percent is left as it was instead of dividing by zero.
        if (additonCost.compareTo(BigDecimal.ZERO) != 0) {
            additionAdditionPercent = convertFromFactor(additionInvoiceAmount.divide(additonCost, 2, BigDecimal.ROUND_HALF_UP));
        }
        fireDataChanged("setAdditionInvoiceAmount");
    }

    public boolean isLockContractSum() {
        return lockContractSum;
    }

    public boolean isLockAdditionSum() {
        return lockAdditionSum;
    }

    /** Sets totalAdditionPercent and calculates totalInvoiceAmount from it when the contract sum is locked */
    public void setTotalAdditionPercent(BigDecimal totalAdditionPercent) {
        // Without the lock the value is discarded and only the event fires, since the percent is
        // then derived from invoice and cost. Locked example: totalCost 1000 and 20 give 1000 ×
        // 1.2 = 1200.
        if (lockContractSum) {
            this.totalAdditionPercent = totalAdditionPercent;
            totalInvoiceAmount = totalCost.multiply(convertToFactor(totalAdditionPercent));
        }
        fireDataChanged("setTotalAdditionPercent");
    }

    public BigDecimal getSubLevelCost() {
        return subLevelCost;
    }

    public BigDecimal getSubLevelInvoiceAmount() {
        return subLevelInvoiceAmount;
    }

    public BigDecimal getMaterialCost() {
        return materialCost;
    }

    public BigDecimal getMaterialInvoiceAmount() {
        return materialInvoiceAmount;
    }

    public BigDecimal getDivMaterialCost() {
        return divMaterialCost;
    }

    public BigDecimal getDivMaterialAdditionPercent() {
        return divMaterialAdditionPercent;
    }

    public BigDecimal getDivMaterialInvoiceAmount() {
        return divMaterialInvoiceAmount;
    }

    public BigDecimal getDivHourCost() {
        return divHourCost;
    }

    public BigDecimal getDivHourAdditionPercent() {
        return divHourAdditionPercent;
    }

    public BigDecimal getDivHourInvoiceAmount() {
        return divHourInvoiceAmount;
    }

    public BigDecimal getTotalCost() {
        return totalCost;
    }

    public BigDecimal getTotalAdditionPercent() {
        return totalAdditionPercent;
    }

    public BigDecimal getTotalInvoiceAmount() {
        return totalInvoiceAmount;
    }

    public BigDecimal getAdditonCost() {
        return additonCost;
    }

    public BigDecimal getAdditionAdditionPercent() {
        return additionAdditionPercent;
    }

    public BigDecimal getAdditionInvoiceAmount() {
        return additionInvoiceAmount;
    }

    public BigDecimal getSubLevelAdditionPercent() {
        return subLevelAdditionPercent;
    }

    public void setSubLevelAdditionPercent(BigDecimal subLevelAdditionPercent) {

    }

    public BigDecimal getMaterialAdditionPercent() {
        return materialAdditionPercent;
    }

    public void setMaterialAdditionPercent(BigDecimal materialAdditionPercent) {

    }

    public static BigDecimal getHundred() {
        return hundred;
    }

    public List<ProjectModelListener> getListeners() {
        return listeners;
    }

    /** Converts a percentage to a factor (f.x. 90% becomes 1,9) */
    protected BigDecimal convertToFactor(BigDecimal percent) {
        // Dividing by 100 always has an exact result, so the unscaled BigDecimal divide cannot
        // fail for lack of a terminating quotient.
        return BigDecimal.ONE.add(percent.divide(hundred));
    }

    /** Converts a factor to percentage (f.x. 1,9 becomes 90%) */
    protected BigDecimal convertFromFactor(BigDecimal factor) {
        // Inverse of convertToFactor: 1.25 becomes 125 − 100 = 25.
        return factor.multiply(hundred).subtract(hundred);
    }

    public void fireDataChanged(String eventId) {
        // The CopyOnWriteArrayList lets a listener add or remove listeners during this loop; the
        // loop runs over the list as it was when iteration began.
        for (ProjectModelListener l : listeners) {
            l.dataChanged(eventId, this);
        }
    }

    /** Abstract method which is implemented by the extended models to execute the saving */
    public abstract void save(T data);

    /**
     * Checks if the object is unmodified
     * 
     * @param timberVta
     * @return true if the model fields are identical to the values in the passed object
     */
    public abstract boolean isUnmodified(T timberVta);

    /**
     * Sets additionInvoiceAmount to additonCost × (1 + additionAdditionPercent / 100); no total
     * field is touched.
     */
    public void calculateTotalAdditionInvoiceAmount() {
        additionInvoiceAmount = additonCost.multiply(convertToFactor(additionAdditionPercent));
    }

    /** Calculates the invoice amount (fakturasum) and total addition % based on the different fields */
    public void calculateInvoiceAmount() {
        // With the contract sum locked the entered invoice total stays, and only the percent below
        // follows it.
        if (!lockContractSum) {
            totalInvoiceAmount = subLevelInvoiceAmount.add(materialInvoiceAmount).add(divMaterialInvoiceAmount).add(divHourInvoiceAmount);
        }
        calculateTotalAdditionPercent();
    }

    /** Calculates the total cost of the project (uses splitted values as source) */
    protected void calculateTotalCost() {
        totalCost = subLevelCost.add(materialCost).add(divMaterialCost).add(divHourCost);
    }

    /** Calculates the total addition percent (uses invoice amount and total cost as bottom-line values) */
    protected void calculateTotalAdditionPercent() {
        // The factor is rounded half-up to two decimals before conversion, so percents come in
        // whole points: invoice 1234 on cost 1000 gives 1.234 → 1.23 → 23.00. A zero cost yields 0
        // instead of a division by zero.
        if (totalCost.compareTo(BigDecimal.ZERO) != 0) {
            totalAdditionPercent = convertFromFactor(totalInvoiceAmount.divide(totalCost, 2, BigDecimal.ROUND_HALF_UP));
        } else {
            totalAdditionPercent = BigDecimal.ZERO;
        }
    }
    
    /**
     * Calculates the sub-levels addition percentage
     */
    protected void calculateSubLevelAdditionPercent() {
        // Same rule as calculateTotalAdditionPercent, applied to the sub level pair; the material,
        // div material, div hour and addition versions below follow it too.
        if (subLevelCost.compareTo(BigDecimal.ZERO) != 0) {
            subLevelAdditionPercent = convertFromFactor(subLevelInvoiceAmount.divide(subLevelCost, 2, BigDecimal.ROUND_HALF_UP));
        } else {
            subLevelAdditionPercent = BigDecimal.ZERO;
        }
    }

    /**
     * Calculates the material addition % based on invoice amount and cost amount
     */
    protected void calculateMaterialAdditionPercent() {
        if (materialCost.compareTo(BigDecimal.ZERO) != 0) {
            materialAdditionPercent = convertFromFactor(materialInvoiceAmount.divide(materialCost, 2, BigDecimal.ROUND_HALF_UP));
        } else {
            materialAdditionPercent = BigDecimal.ZERO;
        }
    }

    protected void calculateDivMaterialAdditionPercent() {
        if (divMaterialCost.compareTo(BigDecimal.ZERO) != 0) {
            divMaterialAdditionPercent = convertFromFactor(divMaterialInvoiceAmount.divide(divMaterialCost, 2, BigDecimal.ROUND_HALF_UP));
        } else {
            divMaterialAdditionPercent = BigDecimal.ZERO;
        }
    }

    protected void calcualteDivHourAdditionPercent() {
        if (divHourCost.compareTo(BigDecimal.ZERO) != 0) {
            divHourAdditionPercent = convertFromFactor(divHourInvoiceAmount.divide(divHourCost, 2, BigDecimal.ROUND_HALF_UP));
        } else {
            divHourAdditionPercent = BigDecimal.ZERO;
        }
    }

    protected void calculateAdditionAdditionPercent() {
        if (additonCost.compareTo(BigDecimal.ZERO) != 0) {
            additionAdditionPercent = convertFromFactor(additionInvoiceAmount.divide(additonCost, 2, BigDecimal.ROUND_HALF_UP));
        } else {
            additionAdditionPercent = BigDecimal.ZERO;
        }
    }

    /** Listener for changes done to the model */
    public static interface ProjectModelListener {
        /**
         * Model setters pass their own method name as eventId and the model itself as source.
         */
        public void dataChanged(String eventId, Object source);
    }

}
