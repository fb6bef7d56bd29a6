/*
 * Receives the edits of every table row, checks them, and saves accepted ones at once through
 * VatTranslationManager. A rejected edit fires an "alert" to this object's own listeners and is
 * reverted by calling the row's setter. That setter sends a new event back into this listener on
 * the same thread, so the skip flags make the revert pass unchecked.
 */
package com.garrevex.olfi.modules.regnskap.vatcode.ui;

import com.jgoodies.binding.beans.Observable;
import com.garrevex.dataObjects.mvabehandlingskodeObject;
import com.garrevex.db.EntityService;
import com.garrevex.olfi.modules.regnskap.vatcode.VatTranslationManager;
import com.garrevex.olfi.modules.regnskap.vatcode.VatTranslationType;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class VatTranslationListener implements PropertyChangeListener, Observable {

	/**
	 * Copy-on-write lets listeners be added or removed while an event is being delivered.
	 */
	private final List<PropertyChangeListener> listeners = new CopyOnWriteArrayList<PropertyChangeListener>();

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

	/**
	 * Set only around a revert and cleared in finally, so an exception cannot leave checks
	 * switched off.
	 */
	boolean skipForeignCheck = false;
	boolean skipCodeCheck = false;

	public void propertyChange(final PropertyChangeEvent evt) {
		final VatTranslationRow row = (VatTranslationRow) evt.getSource();
		if ("foreignCode".equals(evt.getPropertyName())) {
			if (this.skipForeignCheck) {
				return;
			}
			final String newValue = (String) evt.getNewValue();
			// An empty code, or one that already has a stored or default translation after
			// trimming, is rejected: typing " 3" when the defaults hold "3" is reverted.
			if ((newValue.isEmpty()) || !ensureUniqueNewValue(row.getType(), newValue)) {
				this.skipForeignCheck = true; // the revert below must not be validated again
				try {
					firePropertyChange("alert", row, "Ugyldig fremmedkode: " + evt.getNewValue());
					row.setForeignCode((String) evt.getOldValue());
				} finally {
					this.skipForeignCheck = false;
				}
			} else {
				// update if appropriate
				VatTranslationManager.getInstance().removeVatTranslation(row.getType(), (String) evt.getOldValue());
				// The line above removed the old key, so a rename moves the mapping, keeping the
				// row's current code; for the blank row the old key is "".
				VatTranslationManager.getInstance().setVatTranslation(row.getType(), (String) evt.getNewValue(), row.getGarrevexCode());
			}
		} else if ("garrevexCode".equals(evt.getPropertyName())) {
			// Code edits on a row without a foreign code are neither checked nor saved.
			if ((row.getForeignCode() != null) && (!row.getForeignCode().isEmpty())) {
				if (this.skipCodeCheck) {
					return;
				}
				// insert right away
				if (EntityService.exist(mvabehandlingskodeObject.class, (Integer) evt.getNewValue())) {
					// The code is saved only if a mvabehandlingskodeObject with that id exists.
					VatTranslationManager.getInstance().setVatTranslation(row.getType(), row.getForeignCode(), (Integer) evt.getNewValue());
				} else {
					this.skipCodeCheck = true; // the revert below must not be validated again
					try {
						firePropertyChange("alert", row, "Ugyldig behandlingskode: " + evt.getNewValue());
						row.setGarrevexCode((Integer) evt.getOldValue());
					} finally {
						this.skipCodeCheck = false;
					}
				}
			}
		}
		System.out.println(evt.getPropertyName());

	}

	/**
	 * True only when neither the store nor the defaults give a value other than -1 for the key.
	 */
	private boolean ensureUniqueNewValue(final VatTranslationType type, final String foreignCode) {
		final int vatTranslation = VatTranslationManager.getInstance().getRawVatTranslation(type, foreignCode);
		return vatTranslation == -1;
	}

}
