/*
 * Panel holding the location table of a SperretLocationComboTableController bound to one value
 * holder. The controller's valueChanged callback is forwarded as an ItemEvent to the single
 * registered ItemListener, and the value is the held location as an integer string.
 */
package com.garrevex.olfi.modules.importer.parameters;

import com.jgoodies.binding.value.ValueHolder;
import com.garrevex.olfi.modules.lager.ui.storagelocation.SperretLocationComboTableController;

import java.awt.BorderLayout;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JComponent;
import javax.swing.JPanel;

public class BehandlingLocationSelection extends JPanel implements CustomParameterObject {

	/**
	 * Passed to the controller at construction; getValue reads it as an int.
	 */
	private final ValueHolder location = new ValueHolder(0);


	private SperretLocationComboTableController behandlingLocController = new SperretLocationComboTableController(location) {

		@Override
		public void valueChanged() {
			BehandlingLocationSelection.this.valueChangedAction();
		}

	};

	/**
	 * Field initializers run in textual order, so the controller already exists when its table is
	 * fetched here and later added by init.
	 */
	private final JComponent locationId = (JComponent) behandlingLocController.getLocationTable();

	private ItemListener itemListener = null;

	public BehandlingLocationSelection() {
		super();
		init();
	}

	public void init() {

		setLayout(new BorderLayout());
		add(locationId, BorderLayout.CENTER);
	}

	public CustomParameterObject getCustomParameterObject() {
		return this;
	}

	public String getValue() {
		String val = "";
		try {
			val = location.intValue() + "";
		} catch (Exception ex) {
			val = "0";
		}
		return val;
	}

	public void setValue(String value) {

		try {
			// The string goes to the controller unparsed; any exception it throws is swallowed and
			// the selection stays as it was.
			behandlingLocController.setLocation(value);
		} catch (Exception ex) {
		}
	}

	public void valueChangedAction() {
		try {
			itemListener.itemStateChanged(new ItemEvent(BehandlingLocationSelection.this, ItemEvent.ITEM_STATE_CHANGED, null, ItemEvent.SELECTED));
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public void addItemListener(ItemListener l) {
		// Keeps one listener only: adding replaces the previous one, and removing clears it
		// whatever argument is passed.
		itemListener = l;
	}

	public void removeItemListener(ItemListener l) {
		itemListener = null;
	}

	public Object[] getSelectedObjects() {
		return null;
	}
}
