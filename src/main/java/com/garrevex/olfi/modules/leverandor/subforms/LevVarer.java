/*
 * Subform that lists item-supplier links (varelevObject) in a read-only grid, limited to one
 * supplier when a supplier id is given. The "Rediger" action, reached from the grid or its mouse
 * menu, takes the selected link. It loads the link's item and the link itself into a
 * formVareLevEdit and puts that form in this form's main panel. All buttons except close are
 * removed, and the template control is hidden.
 */
package com.garrevex.olfi.modules.leverandor.subforms;

import com.garrevex.dataObjects.utils.ModelObject;
import com.jgoodies.binding.value.ValueModel;
import com.garrevex.dataObjects.varelevObject;
import com.garrevex.dataObjects.varerObject;
import com.garrevex.db.DBService;
import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.modules.grid.dataGrid;
import com.garrevex.olfi.modules.varer.formVareLevEdit;
import com.garrevex.olfi.tool.UpdateManager;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;

public class LevVarer extends dataForm {

	/**
	 * Grid backed by the varelevObject service; the edit action reads the selected object from it.
	 */
	private dataGrid data;

	public LevVarer() {
		this(null);
	}

	/**
	 * kundeid holds the supplier id; the no-argument constructor passes null, and the grid then
	 * lists the items of every supplier.
	 */
	public LevVarer(ValueModel kundeid) {
		super("Leverandørens varer", "Leverandørens varer", null, true);

		DBService ds = new DBService(varelevObject.class);
		if (kundeid != null) {
			// The supplier id is read once and turned into text here, so a later change to the
			// value model does not refilter the grid.
			ds.addPersistentWhere("leverandorid", kundeid.getValue() + "", "=");
		}

		data = new dataGrid(ds, true);
		// The same action is bound to the table and to its mouse menu, so both open the editor for
		// the selected row.
		data.t.setAction(this.varelev);
		data.setReadOnly(true);
		data.t.getMouseMenu().addMouseMenu(this.varelev);
		hovedpanel.add(data, BorderLayout.CENTER);

		// Errors from trimming the buttons are printed and then ignored, so the form still opens.
		try {
			this.removeAllButClose();
			this.setMalVisible(false);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Although it is declared after the constructor, this field initializer runs before the
	 * constructor body, so varelev is already set when the constructor binds it to the grid.
	 */
	public Action varelev = new AbstractAction("Rediger") {

		{
			putValue(SHORT_DESCRIPTION, "Rediger");
		}

		@Override
		public boolean isEnabled() {
			// Always enabled; actionPerformed does nothing when no row is selected.
			return true;
		}

		@Override
		public void actionPerformed(ActionEvent evt) {

			varelevObject v = (varelevObject) data.t.getSelectedObject();
			if (v != null) {
				DBService varer = new DBService(varerObject.class);
				// Loads the item record whose id matches the selected link.
				varer.hente(ModelObject.DATA_EQUAL, v.getVareid());

				formVareLevEdit vl = new formVareLevEdit(varer);
				// Limits the editor's data to this exact item and supplier pair, loads it, and
				// then makes the selected link the current model.
				vl.data.addPersistentWhere("vareid", v.getVareid(), "=");
				vl.data.addPersistentWhere("leverandorid", v.getLeverandorid(), "=");
				vl.data.hente(0, null);
				vl.data.setCurrentModel(v);

				// getSuperform returns this LevVarer form.
				dataForm superform = getSuperform();
				if (superform != null 
						||dataForm.class.isAssignableFrom( UpdateManager.INSTANCE.getMainForm().getClass())  ) {
					// Registers the editor with this form as its parent, then puts it in place of
					// the form's main panel content.
					vl.setSuperForm(superform, null);
					superform.setNewMainPanel(null, vl);
				}
			}
		}

	};

	private dataForm getSuperform() {
		return LevVarer.this;
	}

}
