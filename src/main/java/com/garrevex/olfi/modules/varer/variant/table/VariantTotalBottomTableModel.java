/*
 * Footer model that shows totals beneath the variant table, and whose cells are all read-only.
 */
package com.garrevex.olfi.modules.varer.variant.table;

import com.garrevex.dataObjects.varerObject;
import com.garrevex.gui.components.ztable.tablemodel.footer.TotalFooterMultiTableModel;

public class VariantTotalBottomTableModel extends TotalFooterMultiTableModel {
	private VariantTableModel variantModel;
	public VariantTotalBottomTableModel(VariantTableModel model) {
		super(model, model);
		variantModel = model;
		setShowHeaderColumn(false);
	}
	
	/**
	 * A cell counts toward the total only when its value is non-null and is not a varerObject, so
	 * an empty cell or an item cell returns false.
	 */
	public boolean isAddable(int rowIndex, int columnIndex) {
		Object row = variantModel.getValuesAt(rowIndex, columnIndex);
		if(row != null && !(row instanceof varerObject)) {
			return true;
		}		
		return false;
	}
	
	
	@Override
	public boolean isCellEditable(int rowIndex, int columnIndex) {
		return false;
	}
	
	public VariantTableModel getModel() {
		return variantModel;
	}

}
