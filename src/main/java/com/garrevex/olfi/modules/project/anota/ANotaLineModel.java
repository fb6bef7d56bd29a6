/*
 * Keeps an ordered list of ANotaLineRow objects and notifies PropertyChangeListeners through an
 * ObservableSupport when rows are added, removed or sorted. Add and remove events carry copies of
 * the list from before and after the change, so listeners can compare the two. Sorting sends a
 * structureChanged event with null values instead. The getters at the end add up the amounts
 * already stored on the rows, optionally filtered by VAT type or line type, without computing any
 * amounts themselves.
 */
package com.garrevex.olfi.modules.project.anota;

import com.jgoodies.binding.beans.Observable;
import com.garrevex.core.util.ObservableSupport;
import com.garrevex.dataObjects.mvakodeObject;
import com.garrevex.olfi.services.cache.DBServiceCache;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ANotaLineModel implements Observable, PropertyChangeListener
{
    private final List<ANotaLineRow> rows = new ArrayList<>();
    
    private final ObservableSupport obs = new ObservableSupport();
    
    private final DBServiceCache<Integer, mvakodeObject> mvaService =
		new DBServiceCache<>("mvakodeid", mvakodeObject.class);
    
    public boolean addANotaLineRow(ANotaLineRow e)
    {
	// A copy taken before the change becomes the event's old value; passing rows itself would show
	// the new state in both values.
	List<ANotaLineRow> list = new ArrayList<>(rows);
	if(rows.add(e))
	{
	    firePropertyChange(this, "addANotaLineRow",list , new ArrayList(rows));
	    return true;
	}
	return false;
    }
    
    public boolean addANotaLineRow(int index, ANotaLineRow e)
    {
	List<ANotaLineRow> list = new ArrayList<>(rows);
	// List.add(index, e) throws IndexOutOfBoundsException unless 0 <= index <= size, and then no
	// event is fired.
	rows.add(index, e);
	firePropertyChange(this, "addANotaLineRow",list , new ArrayList(rows));
	return true;
    }
    
    public boolean removeANotaLineRow(Object object)
    {
	List<ANotaLineRow> list = new ArrayList<>(rows);
	// Removes the first element equal to object; when none matches, the list is unchanged, no
	// event is fired and false is returned.
	if(rows.remove(object))
	{
	    firePropertyChange(this, "removeANotaLineRow", list, new ArrayList(rows));
	    return true;
	}
	return false;
    }
    
    public List<ANotaLineRow> getUnmodifiableRowsList()
    {
	// A read-only view: it reflects later adds, removes and sorts, but any call that would modify
	// it throws UnsupportedOperationException.
	return Collections.unmodifiableList(rows);
    }
    
    public void sortRows(Comparator<ANotaLineRow> comparator)
    {
	Collections.sort(rows, comparator);
	//Notify
	firePropertyChange(this, "structureChanged",null , null);
    }
    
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

    public void firePropertyChange(PropertyChangeEvent evt)
    {
	obs.firePropertyChange(evt);
    }

    public void firePropertyChange(Object source, String propertyName, Object oldValue, Object newValue)
    {
	obs.firePropertyChange(source, propertyName, oldValue, newValue);
    }

    @Override
    public void propertyChange(PropertyChangeEvent evt)
    {
	
    }
    
    //getters for sums
    public BigDecimal getLineSumBeforeTax()
    {
	// Each total starts at zero, so an empty model gives 0. Every counted row must have the
	// relevant amount set, since adding a null BigDecimal throws NullPointerException.
	BigDecimal sum = BigDecimal.ZERO;
	for(ANotaLineRow row : rows)
	{
	    sum = sum.add(row.getLineBaseAmount());
	}
	return sum;
    }
    
    public BigDecimal getLineSumAfterTax()
    {
	BigDecimal sum = BigDecimal.ZERO;
	for(ANotaLineRow row : rows)
	{
	    sum = sum.add(row.getLineAmountWithVat());
	}
	return sum;
    }
    
    public BigDecimal getVatBaseAmount(int vatType)
    {
	BigDecimal sum = BigDecimal.ZERO;
	for(ANotaLineRow row : rows)
	{
	    // Example: rows of VAT type 3 with base amounts 100 and 50, plus a row of type 0 with 200,
	    // give getVatBaseAmount(3) = 150.
	    if(row.getVatType() == vatType)
		sum = sum.add(row.getLineBaseAmount());
	}
	return sum;
    }
    
    public BigDecimal getVatAmount(int vatType)
    {
	BigDecimal sum = BigDecimal.ZERO;
	for(ANotaLineRow row : rows)
	{
	    if(row.getVatType() == vatType)
		sum = sum.add(row.getVatAmount());
	}
	return sum;
    }
    
    public BigDecimal getInvoiceAmountForVatType(int vatType)
    {
	BigDecimal sum = BigDecimal.ZERO;
	for(ANotaLineRow row : rows)
	{
	    if(row.getVatType() == vatType)
		sum = sum.add(row.getLineAmountWithVat());
	}
	return sum;
    }
    
    public BigDecimal getSumWithVATForLineType(ANotaLineType type)
    {
	BigDecimal sum = BigDecimal.ZERO;
	for(ANotaLineRow row : rows)
	{
	    if(row.getANotalineType() == type)
		sum = sum.add(row.getLineAmountWithVat());
	}
	return sum;  
    }
    
     public BigDecimal getSumWithoutVATForLineType(ANotaLineType type)
    {
	BigDecimal sum = BigDecimal.ZERO;
	for(ANotaLineRow row : rows)
	{
	    if(row.getANotalineType() == type)
		sum = sum.add(row.getLineBaseAmount());
	}
	return sum;  
    }
}
