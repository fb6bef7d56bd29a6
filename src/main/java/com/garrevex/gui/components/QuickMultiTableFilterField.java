/*
 * QuickTableFilterField that filters through a FilterableMultiTableModel instead of its default
 * filterable model. This uses the same model type that FilterHolder builds.
 */
package com.garrevex.gui.components;

import com.jidesoft.grid.IFilterableTableModel;
import com.jidesoft.grid.QuickTableFilterField;
import com.garrevex.gui.components.ztable.tablemodel.FilterableMultiTableModel;

import javax.swing.table.TableModel;

public class QuickMultiTableFilterField extends QuickTableFilterField{

	public QuickMultiTableFilterField(TableModel tableModel, int[] columnIndices, String[] displayNames) {
		super(tableModel, columnIndices, displayNames);
	}

	public QuickMultiTableFilterField(TableModel tableModel, int[] columnIndices) {
		super(tableModel, columnIndices);
	}

	public QuickMultiTableFilterField(TableModel tableModel) {
		super(tableModel);
	}

	public QuickMultiTableFilterField() {
		super();
	}
	
    @Override
    protected IFilterableTableModel createFilterableTableModel(TableModel model) {
        // Called to wrap the field's table model, and each call returns a new wrapper. The
        // anonymous isColumnVisible override only delegates to super, so column visibility matches
        // FilterableMultiTableModel.
        return new FilterableMultiTableModel(model){
        	
        	@Override
        	public boolean isColumnVisible(int columnModelIndex) {
        		return super.isColumnVisible(columnModelIndex);        		
        	}
        	
        };
    }

}
