/*
 * Ranks popup action groups by an integer; TOP and BOTTOM use the int extremes so they sort first
 * and last.
 */
package com.garrevex.cms.actionhandler;

public enum ActionType {
	TOP(Integer.MIN_VALUE),
	OPEN_TYPE(200),
	EXPORT_TYPE(300),	
	EDIT_TYPE(400),
	OTHER_TYPE(500),
	
	BOTTOM(Integer.MAX_VALUE),
	
	;
	private final int sorting;
	
	int getSorting() {
		return sorting;
	}

	private ActionType(int sorting) {
		this.sorting = sorting;
	}
}
