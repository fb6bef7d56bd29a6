/*
 * Supplies a new MvaKodeObjectCellEditor, and with it a new database query, on every create call.
 */
package com.garrevex.core.startup.celleditors;

import com.jidesoft.grid.CellEditorFactory;

import javax.swing.CellEditor;

public class MvaKodeObjectCellEdtiorFactory implements CellEditorFactory{

	@Override
	public CellEditor create() {
		return new MvaKodeObjectCellEditor();
	}

}
