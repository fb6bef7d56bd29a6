/*
 * Holds one invoice specification line, a text and an amount, as an observable bean. Each setter
 * keeps the old value, stores the new one and sends a PropertyChangeEvent named after the property
 * to every registered listener, even when the value did not change.
 */
package com.garrevex.olfi.modules.project.gui.partialinvoice.linespecification;

import com.jgoodies.binding.beans.Observable;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.math.BigDecimal;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class InvoiceSpecificationLine implements Observable {

	private String specificationText;
	private BigDecimal specificationAmount;

	/**
	 * A copy-on-write list lets a listener add or remove listeners while an event is being
	 * delivered without a ConcurrentModificationException. Duplicates are kept, so a listener
	 * added twice is called twice.
	 */
	private final List<PropertyChangeListener> listeners=new CopyOnWriteArrayList<>();

	/**
	 * Leaves both text and amount null.
	 */
	public InvoiceSpecificationLine() {		
	}
	
	public InvoiceSpecificationLine(String specificationText, BigDecimal specificationAmount) {
		this.specificationText=specificationText;
		this.specificationAmount = specificationAmount;
	}
	
	public String getSpecificationText() {
		return specificationText;
	}

	public void setSpecificationText(String specificationText) {
		final Object oldValue=this.specificationText;
		this.specificationText = specificationText;
		firePropertyChange("specificationText", oldValue, specificationText);		
	}

	public BigDecimal getSpecificationAmount() {
		return specificationAmount;
	}

	public void setSpecificationAmount(BigDecimal specificationAmount) {
		final Object oldValue=this.specificationAmount;
		this.specificationAmount = specificationAmount;
		firePropertyChange("specificationAmount", oldValue, specificationAmount);
	}

	/**
	 * Builds one event and passes it to each listener in registration order, on the calling
	 * thread.
	 */
	protected final void firePropertyChange(String propertyName, Object oldValue, Object newValue) {
		final PropertyChangeEvent propertyChangeEvent=new PropertyChangeEvent(this, propertyName, oldValue, newValue);
		for(final PropertyChangeListener c:listeners) {
			c.propertyChange(propertyChangeEvent);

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
}
