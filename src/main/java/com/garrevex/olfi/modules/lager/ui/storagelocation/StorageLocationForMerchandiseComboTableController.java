/*
 * Narrows the storage and location pickers to records linked to one merchandise through
 * varelokasjon. It does this by overriding both row getters and reuses the parent's selection
 * logic.
 */
package com.garrevex.olfi.modules.lager.ui.storagelocation;

import com.jgoodies.binding.value.ValueModel;
import com.garrevex.gui.components.idnamecombotable.IdNameRow;

import java.util.ArrayList;

public class StorageLocationForMerchandiseComboTableController
		extends StorageLocationComboTableController
{

	private final String merchandiseID;

	public StorageLocationForMerchandiseComboTableController(ValueModel storageID, ValueModel locationID, String merchandiseID)
	{
		super(storageID, locationID);
		this.merchandiseID = merchandiseID;
	}

	@Override
	protected ArrayList<IdNameRow> getLocationRows(int storage)
	{
		// Locations must match both the storage and the merchandise.
		return StorageLocationDBUtil.getLocationForStorageAndMerchandise(storage, merchandiseID);
	}

	@Override
	protected ArrayList<IdNameRow> getStorageRows()
	{
		return StorageLocationDBUtil.getStoragesForMerchandise(merchandiseID);
	}

}
