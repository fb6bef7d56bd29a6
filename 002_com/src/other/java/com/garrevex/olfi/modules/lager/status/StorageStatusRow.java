package com.garrevex.olfi.modules.lager.status;

import com.jidesoft.grid.ExpandableRow;

import java.math.BigDecimal;

/**
 * Row contract for a storage status tree: a display name, a count, and the StorageStatus entry
 * behind the row.
 */
public interface StorageStatusRow extends ExpandableRow {
	
	public BigDecimal getCount();
	public void setCount(BigDecimal count);
	
	public String getName();
	public void setName(String name);
	
	public StorageStatus getStorageStatus();
	public void setStorageStatus(StorageStatus storageStatus);
}
