/*
 * Builds one table row for a first-dimension variant. Column 0 shows the variant's label, and each
 * later column matches one second-dimension variant in columnList. A cell's content comes from the
 * MerchandiseStatus whose item has that second dimension, and renderType picks which of its values
 * is shown. Items enter the row through setValueAt or setMerchandise. VariantTableModel reads the
 * cells and keeps renderType in step across all rows.
 */
package com.garrevex.olfi.modules.varer.variant.table;

import com.garrevex.core.exceptions.NotFoundException;
import com.garrevex.dataObjects.varerObject;
import com.garrevex.dataObjects.variantdimensjonObject;
import com.garrevex.gui.components.ztreetable.row.TotalEndRow;

import java.util.ArrayList;
import java.util.List;

public class VariantRow extends TotalEndRow {
	private final String name;
	private final variantdimensjonObject variant;
	private List<variantdimensjonObject> columnList;
	private List<MerchandiseStatus> merchandise;
	/**
	 * Starts as VAREID, so cells show the merchandise item itself until a figure view is chosen.
	 */
	private VariantMerchandiseInfoEnum renderType = VariantMerchandiseInfoEnum.VAREID;
	
	public VariantRow(variantdimensjonObject variant) {
		super(1);
		this.variant = variant;
		this.name = variant.getNavn();
		this.columnList = new ArrayList<variantdimensjonObject>();
		this.merchandise = new ArrayList<MerchandiseStatus>();
	}
	public void setColumnList(List<variantdimensjonObject> columnList) {
		this.columnList = columnList;
	}
	public void setMerchandise(List<MerchandiseStatus> merchandise) {
		this.merchandise = merchandise;
	}


	public variantdimensjonObject getVariant() {
		return variant;
	}

	public void setRenderType(VariantMerchandiseInfoEnum renderType) {
		this.renderType = renderType;
	}
	
	@Override
	public int getColumnsCount() {
		// One column for the label plus one per second-dimension variant; for example, 3
		// dimensions give 4 columns.
		return columnList.size() + 1;
	}

	@Override
	public Object getValueAtStart(int columnIndex) {
		if (columnIndex == 0) {
			// A non-empty prefix is joined to the name without a separator, so prefix "A" and name
			// "B" give "AB"; a null or empty prefix leaves only the name.
			if (variant.getVareidprefix() == null || variant.getVareidprefix().length() == 0)
				return variant.getNavn();
			else
				return variant.getVareidprefix() + variant.getNavn();
		}else{
			return null;
		}
	}

	@Override
	public Object getValueAtMiddle(int columnIndex) {
		// Column 0 and indices past the end give null. Other indices are shifted down by one into
		// columnList, so column 2 looks up columnList entry 1.
		if (columnIndex > 0 && columnIndex < getColumnsCount()) {
			try {
				
				MerchandiseStatus status = getCellMerchandiseStatus(columnIndex-1);
				if (status == null) {
					return null;
				}
				
				// Any render type that no case handles falls through to the null at the end of the
				// method.
				switch (renderType) {
					case VAREID:
						return status.getMerchandise();
					case LAGERANTALL:
						return status.getStorageCount();
					case LAGERANTALL_MED_INNKJOP:
						return status.getStorageCountWithPurchasedAndOrders();
					case ANTALL_SOLGT:
						return status.getTotalSoldThisYear();
					case IKKE_MOTTATT_MEN_SOLGT:
						return status.getNotReceivedButSold();
				}
				
			}catch(NotFoundException ex) {
				return null;
			}
		}
		return null;
	}

	@Override
	public void setValueAtMiddle(Object aValue, int columnIndex) {
		
	}
	
	@Override
	public void setValueAt(Object aValue, int columnIndex) {
		super.setValueAt(aValue, columnIndex);
		// A bare varerObject is wrapped in a new MerchandiseStatus whose figures are all null.
		// Values of any other type reach only the superclass.
		if (aValue instanceof varerObject) {
			merchandise.add(new MerchandiseStatus((varerObject) aValue));
		}else if (aValue instanceof MerchandiseStatus) {
			merchandise.add((MerchandiseStatus) aValue);	
		}
	}

	/**
	 * Finds the merchandise whose second dimension matches the given column.
	 */
	public MerchandiseStatus getCellMerchandiseStatus(int columnIndex) throws NotFoundException {
		if (merchandise != null) {
			for (MerchandiseStatus status : merchandise) {
				// A linear scan that returns the first status whose item has this column's
				// second-dimension id, so a later duplicate is never found. Returns null when
				// nothing matches or the list is null. The index is not shifted here.
				if (status.getMerchandise().getVariantdim2id() == columnList.get(columnIndex).getId()){
					return status;
				}
			}
		}
		return null;
	}
	
	public boolean hasValues() {
		return !merchandise.isEmpty();
	}

	public boolean isAddable(int columnIndex) {
		// A cell counts as addable only when the row holds some merchandise and the view shows a
		// figure rather than the item.
		if (hasValues() && renderType != VariantMerchandiseInfoEnum.VAREID) {
			return true;
		}
		return false;
	}
	
	public boolean removeMerchandise(MerchandiseStatus vare) {
		return merchandise.remove(vare);
	}
	
}
