/*
 * Action that moves a variant row from one position to another. It reorders the list through
 * VariantUtil, installs the result as the table model's rows and tells the table the rows changed.
 */
package com.garrevex.olfi.modules.varer.variant.table.actions;

import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.varer.variant.VariantForm;
import com.garrevex.olfi.modules.varer.variant.VariantUtil;
import com.garrevex.olfi.modules.varer.variant.table.VariantRow;
import com.garrevex.olfi.modules.varer.variant.table.VariantTableModel;

import java.awt.event.ActionEvent;
import java.util.List;

import javax.swing.AbstractAction;

public class MoveAction extends AbstractAction {

	private final List<VariantRow> dims;
	private final int to;
	private final int from;

	private final VariantForm form;
	public MoveAction(VariantForm form, List<VariantRow> dims, int from, int to) {
		putValue(NAME, "Flytt");
		putValue(SHORT_DESCRIPTION, "Flytt");
		putValue(SMALL_ICON, GarrevexIcons.getIcon("images/16/move.png"));
		this.from = from;
		this.to = to;
		this.dims = dims;
		this.form = form;
	}


	public void actionPerformed(ActionEvent e) {
		// The reordered list returned by swapDimensionSort replaces the model's rows, so the
		// model's order follows that list.
		List<VariantRow> list = VariantUtil.swapDimensionSort(dims, from, to); 
		VariantTableModel vtm = (VariantTableModel)form.getTable().getTableTab().getTableModel();
		vtm.setRows(list);
		vtm.fireTableRowsUpdated(0, list.size());
	}
	
	
	
	/**
	 * The move is enabled only when the target index lies within the list. For example, with 3
	 * rows a target of 3 or -1 disables it. The source index is not checked.
	 */
	public boolean isEnabled() {
		if(to < 0 || to >= dims.size()) {
			return false;
		} else {
			return true;
		}
	}
}
