/*
 * Couples a storage picker with a location picker whose rows depend on the chosen storage, and
 * keeps two value models in step with them. The constructor reads both starting ids, builds the
 * storage table, then builds the location part for the starting storage. Choosing a storage
 * rebuilds the location table inside a fixed wrapper panel and then writes the storage id, while
 * choosing a location writes its id. Subclasses change which rows appear by overriding the two
 * protected row getters.
 */
package com.garrevex.olfi.modules.lager.ui.storagelocation;

import com.jgoodies.binding.value.ValueModel;
import com.garrevex.dataObjects.lagerObject;
import com.garrevex.dataObjects.lokasjonObject;
import com.garrevex.gui.components.ZPanel;
import com.garrevex.gui.components.idnamecombotable.IdNameComboTable;
import com.garrevex.gui.components.idnamecombotable.IdNameRow;
import com.garrevex.gui.utilities.UiUtils;

import java.awt.Component;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;

import javax.swing.JPanel;

public class StorageLocationComboTableController
{

	final ValueModel storageID;
	final ValueModel locationID;
	private final JPanel locationWrapper = new ZPanel();
	private final IdNameComboTable storageTable;
	/**
	 * Kept so that picking the starting storage again restores the starting location instead of
	 * that storage's own default.
	 */
	private final int initialStorage;
	private final int initialLocation;
	private IdNameComboTable locationTable;

	public StorageLocationComboTableController(ValueModel storageID, ValueModel locationID)
	{
		this.storageID = storageID;
		this.locationID = locationID;
		// Both models must hold non-null Integer values here, or the cast and unboxing throw.
		this.initialStorage = (Integer) storageID.getValue();
		this.initialLocation = (Integer) locationID.getValue();
		storageTable = new IdNameComboTable(storageID.getValue().toString(), getStorageRows(), false);
		createLocationPart(getLocationRows(Integer.parseInt(storageID.getValue().toString())), (Integer) locationID.getValue());

		storageTable.addItemListener(new ItemListener()
		{
			@Override
			public void itemStateChanged(ItemEvent e)
			{
				if (e.getStateChange() == ItemEvent.SELECTED)
				{
					StorageRow selectedRow = (StorageRow) ((IdNameComboTable) e.getSource()).getSelectedItem();
					int storage = Integer.parseInt(selectedRow.getId());
					// Example: starting at storage 3 with location 12, picking storage 5 selects
					// that storage's lokasjonid, while picking 3 again selects 12.
					createLocationPart(getLocationRows(selectedRow), storage == initialStorage
							? initialLocation
							: ((lagerObject) selectedRow.getSource()).getLokasjonid());
					// The location part is rebuilt before this write, so anything watching
					// storageID sees a location table that already matches the new storage.
					StorageLocationComboTableController.this.storageID.setValue(storage);
				}
			}
		});
		UiUtils.enterNextFocus(storageTable);
	}

	protected ArrayList<IdNameRow> getStorageRows()
	{
		return StorageLocationDBUtil.getStorages();
	}

	protected ArrayList<IdNameRow> getLocationRows(int storage)
	{
		return StorageLocationDBUtil.getLocationForStorage(storage);
	}

	private ArrayList<IdNameRow> getLocationRows(StorageRow row)
	{
		return getLocationRows(Integer.parseInt(row.getId()));
	}

	private void createLocationPart(ArrayList<IdNameRow> rows, int selectValue)
	{
		// Clearing and refilling the same wrapper keeps the component returned by getLocationTable
		// valid across storage changes.
		locationWrapper.removeAll();

		locationWrapper.add(locationTable = new IdNameComboTable(locationID.getValue().toString(), rows, false));
		// With no rows, no listener or selection is added and the location model is set to 0.
		if (rows.size() > 0)
		{
			locationTable.addItemListener(new ItemListener()
			{
				@Override
				public void itemStateChanged(ItemEvent e)
				{
					if (e.getStateChange() == ItemEvent.SELECTED)
					{
						LocationRow selectedRow = (LocationRow) ((IdNameComboTable) e.getSource()).getSelectedItem();
						if (selectedRow != null)
						{
							locationID.setValue(((lokasjonObject) selectedRow.getSource()).getLokasjonid());
						}
					}
				}
			});
			// A requested id of 0, or one that is missing from the rows, falls back to the first
			// row.
			if (selectValue != 0)
			{
				if (!locationTable.selectValue(Integer.toString(selectValue)))
				{
					locationTable.setSelectedIndex(0);
				}
			}
			else
			{
				locationTable.setSelectedIndex(0);
			}
			UiUtils.enterNextFocus(locationTable);
		}
		else
		{
			locationID.setValue(0);
		}
		locationWrapper.updateUI();
	}

	public ValueModel getLocationID()
	{
		return locationID;
	}

	/**
	 * Returns the wrapper rather than the table, since the table inside it is replaced on each
	 * storage change.
	 */
	public Component getLocationTable()
	{
		return locationWrapper;
	}

	public ValueModel getStorageID()
	{
		return storageID;
	}

	public IdNameComboTable getStorageTable()
	{
		return storageTable;
	}

}
