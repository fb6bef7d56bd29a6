/*
 * Panel placing the storage and location tables of a StorageLocationComboTableController side by
 * side, each bound to its own value holder. The controller's valueChanged callback is forwarded as
 * an ItemEvent to the one registered ItemListener. The value packs both ids into one string, read
 * from the holders by getValue and applied through the controller by setValue.
 */
package com.garrevex.olfi.modules.importer.parameters;

import com.jgoodies.binding.value.ValueHolder;
import com.garrevex.olfi.modules.lager.ui.storagelocation.StorageLocationComboTableController;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JComponent;
import javax.swing.JPanel;

public class StorageLocationSelection extends JPanel implements CustomParameterObject {

	private final ValueHolder storage = new ValueHolder(0);
	private final ValueHolder location = new ValueHolder(0);

	private StorageLocationComboTableController storLocController = new StorageLocationComboTableController(storage, location) {

		@Override
		public void valueChanged() {
			StorageLocationSelection.this.valueChangedAction();
		}

	};

	/**
	 * Field initializers run in order, so storLocController exists before its tables are fetched;
	 * init then sizes and lays them out.
	 */
	private final JComponent storageId = storLocController.getStorageTable();
	private final JComponent locationId = (JComponent) storLocController.getLocationTable();

	private ItemListener itemListener = null;

	public StorageLocationSelection() {
		super();
		init();
	}

	public void init() {
		storageId.setMinimumSize(new Dimension(100, 20));
		storageId.setPreferredSize(new Dimension(100, 20));

		locationId.setMinimumSize(new Dimension(100, 20));
		locationId.setPreferredSize(new Dimension(100, 20));

		this.setLayout(new GridBagLayout());
		// Both columns have weight 1.0, so extra width is split evenly, and the location table
		// sits 2 pixels to the right.
		this.add(storageId, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
		this.add(locationId, new GridBagConstraints(1, 0, 1, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 2, 0, 0), 0, 0));
		this.setMinimumSize(new Dimension(200, 20));
		this.setPreferredSize(new Dimension(200, 20));
	}

	public CustomParameterObject getCustomParameterObject() {
		return this;
	}

	// Value format: "storageId;locationId"
	public String getValue() {
		String val = "";
		try {
			val = storage.intValue() + ";" + location.intValue();
		} catch (Exception ex) {
			// If either holder cannot be read as an int, both parts fall back to 0.
			val = "0;0";
		}
		return val;
	}

	public void setValue(String value) {

		try {
			// For example, "3; 7" gives storage 3 and location 7 after trimming. Fewer than two
			// parts or non-numeric text throws before the controller is called, so the selection
			// is left as it was.
			String[] vals = value.split(";");
			int storageID = Integer.parseInt(vals[0].trim());
			int locationID = Integer.parseInt(vals[1].trim());

			storLocController.setStorageLocation(storageID, locationID);
		} catch (Exception ex) {
		}
	}

	public void valueChangedAction() {
		try {
			itemListener.itemStateChanged(new ItemEvent(StorageLocationSelection.this, ItemEvent.ITEM_STATE_CHANGED, null, ItemEvent.SELECTED));
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public void addItemListener(ItemListener l) {
		// Only one listener is kept; a later call replaces the earlier one.
		itemListener = l;
	}

	public void removeItemListener(ItemListener l) {
		itemListener = null;
	}

	public Object[] getSelectedObjects() {
		return null;
	}
}
