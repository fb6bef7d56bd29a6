/*
 * Registered on one manager between install and uninstall. Calling install twice registers it
 * twice, because the manager's listener list allows duplicates.
 */
package com.garrevex.gui.table.helper;

import com.garrevex.gui.table.api.GarrevexTable;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

/**
 * Removes the sum row from the manager's table once the last summed row has been removed.
 */
public class SumRowManagerGarrevexTableLink implements PropertyChangeListener {

	private final SumRowManager manager;

	public SumRowManagerGarrevexTableLink(SumRowManager manager) {
		this.manager = manager;
	}

	public void install() {
		manager.addPropertyChangeListener(this);
	}

	public void uninstall() {
		manager.removePropertyChangeListener(this);
	}

	@Override
	public void propertyChange(PropertyChangeEvent evt) {

		if (SumRowManager.ROW_REMOVED.equals(evt.getPropertyName())) {
			GarrevexTable table = manager.getTable();
			if (table != null) {
				// The manager removes a row before it fires ROW_REMOVED, so this sees the list
				// after the removal. Nothing happens when the manager has no table.
				if (manager.getRowsToSum().isEmpty()) {
					table.getRowManager().removeRow(manager.getSumRow());
				}
			}
		}

	}
}
