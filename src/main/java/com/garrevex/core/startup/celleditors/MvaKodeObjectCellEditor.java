/*
 * Builds a table cell editor whose component is a combo box of all mvakodeObject rows, shown with
 * MvaKodeObjectListRenderer.
 */
package com.garrevex.core.startup.celleditors;

import com.garrevex.core.startup.listrenderer.MvaKodeObjectListRenderer;
import com.garrevex.dataObjects.mvakodeObject;
import com.garrevex.db.DBService;

import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;

/**
 * Cell editor that lets the user pick an MVA code from a combo box.
 */
public class MvaKodeObjectCellEditor extends DefaultCellEditor {

	public MvaKodeObjectCellEditor() {
		super(new MvaKodeObjectEditor());
	}

	public static class MvaKodeObjectEditor extends JComboBox {
		public MvaKodeObjectEditor() {
			super(getAllMvaObjects());
			setRenderer(new MvaKodeObjectListRenderer());
		}
	}
	
	public static Object[] getAllMvaObjects(){
		DBService<mvakodeObject> service = new DBService<mvakodeObject>(mvakodeObject.class);
		// Queries the database on every call, so each new editor holds its own snapshot of the
		// rows.
		return service.getResult().toArray();
	}
}
