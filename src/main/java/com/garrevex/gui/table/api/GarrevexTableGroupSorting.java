/*
 * Three group-column sort choices, each with an int mode: 0 none, 1 ascending, -1 descending.
 */
package com.garrevex.gui.table.api;

public enum GarrevexTableGroupSorting {
	
	SORT_GROUP_COLUMN_NO_SORT(0),SORT_GROUP_COLUMN_ASCENDING(1),SORT_GROUP_COLUMN_DESCENDING(-1);
	
	private final int sortMode;
	
	GarrevexTableGroupSorting(final int sortMode){
		this.sortMode=sortMode;
	}

	public int getSortMode() {
		return sortMode;
	}
	
}
