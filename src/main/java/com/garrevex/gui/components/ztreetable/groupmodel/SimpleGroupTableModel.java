/*
 * Binds a typed row list to JIDE's AbstractGroupTableModel, reports grouping as always enabled,
 * and leaves the column count to each concrete subclass.
 */
package com.garrevex.gui.components.ztreetable.groupmodel;

import com.jidesoft.grid.AbstractGroupTableModel;

import java.util.List;

public abstract class SimpleGroupTableModel<T> extends AbstractGroupTableModel {

	public SimpleGroupTableModel(List<T> list) {
		super(list);
	}

	public SimpleGroupTableModel() {
		super();
	}
	
	
	public boolean isGroupEnabled() {
		return true;
	}
	
	@Override
	public abstract int getColumnCount();
	
}
