/*
 * Typed base over JIDE's TreeTableModel whose two constructors just delegate to the superclass,
 * leaving the column count to each concrete subclass.
 */
package com.garrevex.gui.components.ztreetable.treemodel;

import com.jidesoft.grid.Row;
import com.jidesoft.grid.TreeTableModel;

import java.util.List;

public abstract class SimpleTreeTableModel<T extends Row> extends TreeTableModel<T> {

	
	public SimpleTreeTableModel(List<T> list) {
		super(list);
	}

	public SimpleTreeTableModel() {
		super();
	}
	
	
	@Override
	public abstract int getColumnCount();
	
}
