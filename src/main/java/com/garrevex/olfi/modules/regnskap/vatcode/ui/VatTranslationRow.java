/*
 * Holds one table row: its translation type, foreign code, code and default flag. Each setter
 * stores the new value and then tells every registered listener at once on the caller's thread. In
 * the editor that listener may call a setter back to revert the value.
 */
package com.garrevex.olfi.modules.regnskap.vatcode.ui;

import com.jgoodies.binding.beans.Observable;
import com.garrevex.olfi.modules.regnskap.vatcode.VatTranslationType;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class VatTranslationRow implements Observable {

	private final VatTranslationType type;
	private boolean isDefault;
	private String foreignCode;
	private int garrevexCode;
	private final List<PropertyChangeListener> listeners = new CopyOnWriteArrayList<PropertyChangeListener>();

	public VatTranslationRow(final VatTranslationType type, final String foreignCode, final int garrevexCode) {
		this.type = type;
		this.foreignCode = foreignCode;
		this.garrevexCode = garrevexCode;
	}

	public VatTranslationType getType() {
		return this.type;
	}

	public boolean isIsDefault() {
		return this.isDefault;
	}

	public void setIsDefault(final boolean isDefault) {
		// Old values are boxed, so listeners can cast them back to Boolean or Integer.
		final Object oldValue = this.isDefault;
		this.isDefault = isDefault;
		firePropertyChange("isDefault", oldValue, isDefault);
	}

	public String getForeignCode() {
		return this.foreignCode;
	}

	void setForeignCode(final VatTranslationType type, final String foreignCode) {
	}

	public int getGarrevexCode() {
		return this.garrevexCode;
	}

	public void setGarrevexCode(final int garrevexCode) {
		System.out.println("garrevexCode");
		// No equality check is made, so setting the same code still fires an event, which the
		// listener checks and saves again.
		final Object oldValue = this.garrevexCode;
		this.garrevexCode = garrevexCode;
		System.out.println("fire: " + garrevexCode);
		firePropertyChange("garrevexCode", oldValue, garrevexCode);
	}

	public void setForeignCode(final String foreignCode) {
		final Object oldValue = this.foreignCode;
		this.foreignCode = foreignCode;
		firePropertyChange("foreignCode", oldValue, foreignCode);
	}

	/**
	 * Listeners run in order of registration, each before the setter returns.
	 */
	protected void firePropertyChange(final String propertyName, final Object oldValue, final Object newValue) {
		final PropertyChangeEvent propertyChangeEvent = new PropertyChangeEvent(this, propertyName, oldValue, newValue);
		for (final PropertyChangeListener c : this.listeners) {
			c.propertyChange(propertyChangeEvent);
		}
	}

	public void addPropertyChangeListener(final PropertyChangeListener pl) {
		this.listeners.add(pl);
	}

	public void removePropertyChangeListener(final PropertyChangeListener pl) {
		this.listeners.remove(pl);
	}

}
