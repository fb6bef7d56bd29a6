/*
 * Action that deletes one variant dimension, clears the links to that variant on every item that
 * uses it, and then updates the variant table. A column dimension (type 1) is removed as a table
 * column, and any other type is removed as the selected row. The form is refreshed at the end.
 */
package com.garrevex.olfi.modules.varer.variant.table.actions;

import com.jidesoft.grid.TableUtils;
import com.garrevex.core.exceptions.NotFoundException;
import com.garrevex.dataObjects.variantdimensjonObject;
import com.garrevex.db.DBService;
import com.garrevex.db.jData;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.varer.variant.VariantForm;
import com.garrevex.olfi.modules.varer.variant.table.VariantRow;
import com.garrevex.olfi.modules.varer.variant.table.VariantTableModel;
import com.garrevex.olfi.modules.varer.variant.table.VariantTableTab;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

public class DeleteAction extends AbstractAction {

	private final VariantForm form;
	private final variantdimensjonObject variantToAlter;

	public DeleteAction(VariantForm form, variantdimensjonObject variantToAlter) {
		putValue(NAME, "Slett variant");
		putValue(SHORT_DESCRIPTION, "Slett variant");
		putValue(SMALL_ICON, GarrevexIcons.getIcon("images/16/garbage.png"));
		this.form = form;
		this.variantToAlter = variantToAlter;
	}

	public void actionPerformed(ActionEvent e) {
		DBService<variantdimensjonObject> dbService = new DBService<variantdimensjonObject>(variantdimensjonObject.class);
		// The dimension record is deleted first, and the item rows that point to it are cleared
		// afterwards.
		dbService.slett(variantToAlter.getDbkey());
		
		VariantTableTab tab = form.getTable().getTableTab();
		
		//fjerne alle koblingene mot denne varianten på alle varene
		jData data = new jData();
		try {
			// The update matches the variant id in either dimension field and resets both
			// dimension ids, the parent id and the variant flag to 0.
			data.queryUpdateIntNoWarning("update varer set variantdim1id=0 , variantdim2id=0 , parentid=0 , variantvare=0 where variantdim1id='" + variantToAlter.getVariantid() + "' or variantdim2id='" + variantToAlter.getVariantid() + "'");
		} finally {
			data.close();
		}
		
		// dimensjontype 1 is a column dimension
		if(variantToAlter.getDimensjontype() == 1) {
			VariantTableModel vtm = (VariantTableModel) tab.getTableModel();
			// The column layout is saved before the structure change and restored after it,
			// because fireTableStructureChanged rebuilds the columns and would drop the user's
			// layout.
			String tablePref = TableUtils.getTablePreferenceByName(tab.getTableScrollPane());
			vtm.removeColumn(variantToAlter);
			vtm.fireTableStructureChanged();
			TableUtils.setTablePreferenceByName(tab.getTableScrollPane(), tablePref);
		} else {
			try {
				// Deleting a row dimension assumes it is the row selected in the tab. A
				// NotFoundException is only printed, and the refresh below still runs.
				tab.removeRows(new VariantRow[]{tab.getSelectedObject()});
			} catch (NotFoundException e1) {
				e1.printStackTrace();
			}
		}

		form.refresh(null, null);
	}
	
}
