/*
 * Adapts a list of VariantRows and a list of second-dimension columns to the table, with column 0
 * as the row label and a total column handled by the superclass. Values for columns are forwarded
 * to the row at that index, and render type changes are pushed down to every row. Both lists are
 * kept by reference and not copied, so VariantTableTab can replace them through setColumns and
 * setRows and then fire a structure change.
 */
package com.garrevex.olfi.modules.varer.variant.table;

import com.jidesoft.grid.EditorContext;
import com.garrevex.core.startup.cellrenders.SortableTableHeaderRenderer;
import com.garrevex.core.startup.cellrenders.VarerObjectVareidRenderer;
import com.garrevex.dataObjects.varerObject;
import com.garrevex.dataObjects.variantdimensjonObject;
import com.garrevex.gui.components.ztable.tablemodel.TotalEndTableModel;

import java.math.BigDecimal;
import java.util.List;

public class VariantTableModel extends TotalEndTableModel {
	private List<variantdimensjonObject> columns;
	private List<VariantRow> rows;
	private VariantMerchandiseInfoEnum renderType = VariantMerchandiseInfoEnum.VAREID;
	
	public VariantTableModel(List<variantdimensjonObject> columns, List<VariantRow> rows) {
		super(1);
		this.columns = columns;
		this.rows = rows;
		setTotalColumnName("Totalt på lager");
	}
	public void setColumns(List<variantdimensjonObject> columns) {
		this.columns = columns;
	}
	public void setRows(List<VariantRow> rows) {
		this.rows = rows;
	}	
	
	/**
	 * Changes the caller's list in place; VariantTableTab hands this same list in as its
	 * localColumns.
	 */
	public boolean addColumn(variantdimensjonObject variant) {
		return columns.add(variant);
	}
	
	public boolean removeColumn(variantdimensjonObject variant) {
		return columns.remove(variant);
	}
	
	@Override
	public EditorContext getEditorContextAt(int rowIndex, int columnIndex) {
		// The label column gets the header renderer's context. In VAREID mode the data columns get
		// the item-id renderer; in every other case the context is null.
		if (columnIndex == 0)
			return SortableTableHeaderRenderer.CONTEXT;
		else if (columnIndex > 0 && columnIndex < getColumnsCount()) {
			
			switch (renderType) {
				case VAREID:
					return VarerObjectVareidRenderer.CONTEXT;
				default:
					break;
			}
		}
		return null;
	}
	
	public VariantMerchandiseInfoEnum getRenderType() {
		return renderType;
	}
	
	
	public void setRenderType(VariantMerchandiseInfoEnum renderType) {
		this.renderType = renderType;
		// Rows read their own renderType in getValueAtMiddle, so without this loop they would keep
		// showing the old value.
		for (VariantRow row : getRows()) {
			row.setRenderType(renderType);
		}
	}
	
	@Override
	public int getRowCount() {
		return rows.size();
	}
	
	@Override
	public Class<?> getCellClassAt(int rowIndex, int columnIndex) {
		if (columnIndex == 0)
			return String.class;
		if (columnIndex == getColumnCount()) {
			return BigDecimal.class;
		}
		
		// For data columns the class follows the actual value: a figure gives BigDecimal, while an
		// item or a null cell (for example, a missing storage count) falls through to varerObject.
		Object value = getValueAt(rowIndex, columnIndex);
		if (value instanceof BigDecimal) {
			return BigDecimal.class;
		}
		return varerObject.class;
	}
	
	@Override
	public int getColumnsCount() {
		return columns.size() + 1;
	}

	@Override
	public String getColumnsName(int columnIndex) {
		if (columnIndex == 0)
			return "";
		else if (columnIndex < getColumnsCount() ){
			// Same label rule as VariantRow column 0: the prefix is joined directly in front of
			// the name when it is non-empty.
			if (columns.get(columnIndex-1).getVareidprefix() == null || columns.get(columnIndex-1).getVareidprefix().length() == 0)
				return columns.get(columnIndex-1).getNavn();
			else
				return columns.get(columnIndex-1).getVareidprefix() + columns.get(columnIndex-1).getNavn();
		}else{
			return null;
		}
	}
	
	
	public List<VariantRow> getRows() {
		return rows;
	}
	@Override
	public Object getValuesAt(int rowIndex, int columnIndex) {
		// Out-of-range rows, including -1, give null instead of an index exception.
		if (rowIndex < rows.size() && rowIndex > -1) {	
			VariantRow variant = rows.get(rowIndex);
			return variant.getValueAt(columnIndex);
		}
		return null;
		
	}
	
	@Override
	public Object getValueAtEnd(int rowIndex, int columnIndex) {
		if (rowIndex < rows.size() && rowIndex > -1) {	
			VariantRow variant = rows.get(rowIndex);
			return variant.getValueAtEnd(columnIndex);
		}
		return null;
		
	}

	@Override
	public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
		if (rowIndex < rows.size()) {
			VariantRow variant = rows.get(rowIndex);
			// Edits are routed to the row's setValueAtMiddle, not to its setValueAt, which is the
			// path that records merchandise.
			variant.setValueAtMiddle(aValue, columnIndex);
		}
	}
	
}
