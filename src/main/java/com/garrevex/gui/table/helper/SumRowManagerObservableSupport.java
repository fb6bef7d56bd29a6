package com.garrevex.gui.table.helper;

import com.jgoodies.binding.beans.Observable;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.List;

/**
 * Support added to allow lst of Observable ziriusbeans T to be represented in a single row where the
 * actual elements did not have really big use for the view.
 */
public class SumRowManagerObservableSupport implements PropertyChangeListener {

	/**
	 * Keeps listeners on every summed row so any property change re-sums that property on the sum
	 * row.
	 */
	private final SumRowManager<? extends Observable> manager;

	public SumRowManagerObservableSupport(SumRowManager<? extends Observable> manager) {
		this.manager = manager;
	}

	public void install() {

		manager.addPropertyChangeListener(this);
		// Only rows present now are hooked; later additions are caught through ROW_ADDED events.
		List<? extends Observable> zirs = manager.getRowsToSum();

		for (Observable b : zirs) {
			b.addPropertyChangeListener(this);

		}

	}

	public void uninstall() {

		manager.removePropertyChangeListener(this);
		List<? extends Observable> zirs = manager.getRowsToSum();

		for (Observable b : zirs) {
			b.removePropertyChangeListener(this);

		}

	}

	@Override
	public void propertyChange(PropertyChangeEvent evt) {

		Object source = evt.getSource();
		if (SumRowManager.ROW_ADDED.equals(evt.getPropertyName())) {

			Observable added = (Observable) evt.getNewValue();
			added.addPropertyChangeListener(this);

		} else if (SumRowManager.ROW_REMOVED.equals(evt.getPropertyName())) {
			Observable added = (Observable) evt.getNewValue();
			added.removePropertyChangeListener(this);
		} else {
			// Every other event, including the manager's own, is passed on by name; names that are
			// not fields make sumProperty return false.
			manager.sumProperty(evt.getPropertyName(), true);
		}

	}
}
