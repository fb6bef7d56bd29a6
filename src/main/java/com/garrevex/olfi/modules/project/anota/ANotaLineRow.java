/*
 * Holds one ANota line as an observable bean: article, line type, project, section and activity
 * ids, VAT type, quantity, unit price, discount and the line amounts. Every setter stores the new
 * value and then fires a PropertyChangeEvent through its ObservableSupport with the property name,
 * old value and new value, so listeners can follow edits. The class does no calculation: the base
 * amount, VAT amount and amount with VAT are each set separately, so callers must keep them
 * consistent.
 */
package com.garrevex.olfi.modules.project.anota;

import com.jgoodies.binding.beans.Observable;
import com.garrevex.core.util.ObservableSupport;

import java.beans.PropertyChangeListener;
import java.math.BigDecimal;

public class ANotaLineRow implements Observable
{
    //article
    private String merchandiseId;
    private String merchandiseName;

    /**
     * ANotaLineModel compares this by identity in its per-line-type totals; events for it use the
     * property name "aNotalineType".
     */
    private ANotaLineType aNotalineType;
    
    private String projectId;
    private String sectionId;
    private String activityId;
    
    //vat code
    private int vatType = 0;
    
    //unit price
    private BigDecimal units;
    private BigDecimal unitPrice;
    private boolean basicUnit = true;
    
    private String unit;
    
    //discount
    private BigDecimal discountPercent;
    
    //total amount without vat
    private BigDecimal lineBaseAmount;
    
    //VAT boxes
    private BigDecimal vatPercentage;
    /**
     * ANotaLineModel.getVatAmount adds this up per VAT type. Like the other BigDecimal fields it
     * starts as null, and those sums cannot add a null.
     */
    private BigDecimal vatAmount;
    /**
     * Read by the model's after-tax total, its per-VAT-type invoice total and its per-line-type
     * total with VAT.
     */
    private BigDecimal lineAmountWithVat;
    
    /**
     * A single listener registry shared by all setters, so a listener added here receives events
     * for every property of this row.
     */
    private final ObservableSupport obs = new ObservableSupport();
    
    @Override
    public void addPropertyChangeListener(PropertyChangeListener pl)
    {
	obs.addPropertyChangeListener(pl);
    }

    @Override
    public void removePropertyChangeListener(PropertyChangeListener pl)
    {
	obs.removePropertyChangeListener(pl);
    }

    public String getMerchandiseId()
    {
	return merchandiseId;
    }

    public void setMerchandiseId(String merchandiseId)
    {
	// The old value is captured before the assignment so the event can report both states.
	Object oldValue = this.merchandiseId;
	this.merchandiseId = merchandiseId;
	obs.firePropertyChange(this, "merchandiseId", oldValue, merchandiseId);
    }

    public String getMerchandiseName()
    {
	return merchandiseName;
    }

    public void setMerchandiseName(String merchandiseName)
    {
	Object oldValue = this.merchandiseName;
	this.merchandiseName = merchandiseName;
	obs.firePropertyChange(this, "merchandiseName", oldValue, merchandiseName);
    }

    public ANotaLineType getANotalineType()
    {
	return aNotalineType;
    }

    public void setANotalineType(ANotaLineType aNotalineType)
    {
	Object oldValue = this.aNotalineType;
	this.aNotalineType = aNotalineType;
	obs.firePropertyChange(this, "aNotalineType", oldValue, aNotalineType);
    }

    public String getProjectId()
    {
	return projectId;
    }

    public void setProjectId(String projectId)
    {
	Object oldValue = this.projectId;
	this.projectId = projectId;
	obs.firePropertyChange(this, "projectId", oldValue, projectId);
    }

    public String getSectionId()
    {
	return sectionId;
    }

    public void setSectionId(String sectionId)
    {
	Object oldValue = this.sectionId;
	this.sectionId = sectionId;
	obs.firePropertyChange(this, "sectionId", oldValue, sectionId);
    }

    public String getActivityId()
    {
	return activityId;
    }

    public void setActivityId(String activityId)
    {
	Object oldValue = this.activityId;
	this.activityId = activityId;
	obs.firePropertyChange(this, "activityId", oldValue, activityId);
    }

    public BigDecimal getUnitPrice()
    {
	return unitPrice;
    }

    public void setUnitPrice(BigDecimal unitPrice)
    {
	Object oldValue = this.unitPrice;
	// Changing the unit price, units or discount leaves lineBaseAmount and the VAT amounts as they
	// were; recomputing them is up to the caller.
	this.unitPrice = unitPrice;
	obs.firePropertyChange(this, "unitPrice", oldValue, unitPrice);
    }

    public BigDecimal getDiscountPercent()
    {
	return discountPercent;
    }

    public void setDiscountPercent(BigDecimal discountPercent)
    {
	Object oldValue = this.discountPercent;
	this.discountPercent = discountPercent;
	obs.firePropertyChange(this, "discountPercent", oldValue, discountPercent);
    }

    public int getVatType()
    {
	return vatType;
    }

    public void setVatType(int vatType)
    {
	// The int is boxed to an Integer for the event, just as setBasicUnit boxes its boolean to a
	// Boolean.
	Object oldValue = this.vatType;
	this.vatType = vatType;
	obs.firePropertyChange(this, "vatType", oldValue, vatType);
    }

    public boolean isBasicUnit()
    {
	return basicUnit;
    }

    public void setBasicUnit(boolean basicUnit)
    {
	Object oldValue = this.basicUnit;
	this.basicUnit = basicUnit;
	obs.firePropertyChange(this, "basicUnit", oldValue, basicUnit);
    }

    public String getUnit()
    {
	return unit;
    }

    public void setUnit(String unit)
    {
	Object oldValue = this.unit;
	this.unit = unit;
	obs.firePropertyChange(this, "unit", oldValue, unit);
    }

    public BigDecimal getLineBaseAmount()
    {
	return lineBaseAmount;
    }

    public void setLineBaseAmount(BigDecimal lineBaseAmount)
    {
	Object oldValue = this.lineBaseAmount;
	// Only this setter changes the base amount; vatAmount and lineAmountWithVat are not updated
	// from it.
	this.lineBaseAmount = lineBaseAmount;
	obs.firePropertyChange(this, "lineBaseAmount", oldValue, lineBaseAmount);
    }

    public BigDecimal getUnits()
    {
	return units;
    }

    public void setUnits(BigDecimal units)
    {
	Object oldValue = this.units;
	this.units = units;
	obs.firePropertyChange(this, "units", oldValue, units);
    }

    public BigDecimal getVatPercentage()
    {
	return vatPercentage;
    }

    public void setVatPercentage(BigDecimal vatPercentage)
    {
	Object oldValue = this.vatPercentage;
	this.vatPercentage = vatPercentage;
	obs.firePropertyChange(this, "vatPercentage", oldValue, vatPercentage);
    }

    public BigDecimal getVatAmount()
    {
	return vatAmount;
    }

    public void setVatAmount(BigDecimal vatAmount)
    {
	Object oldValue = this.vatAmount;
	this.vatAmount = vatAmount;
	obs.firePropertyChange(this, "vatAmount", oldValue, vatAmount);
    }

    public BigDecimal getLineAmountWithVat()
    {
	return lineAmountWithVat;
    }

    public void setLineAmountWithVat(BigDecimal lineAmountWithVat)
    {
	Object oldValue = this.lineAmountWithVat;
	this.lineAmountWithVat = lineAmountWithVat;
	obs.firePropertyChange(this, "lineAmountWithVat", oldValue, lineAmountWithVat);
    }
}
