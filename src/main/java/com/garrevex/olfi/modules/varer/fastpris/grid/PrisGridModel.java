/*
 * Maps the goods and fixed-price agreements held by a PrisGridTool onto table cells: nine fixed
 * columns describe each goods item, and one editable price column per agreement follows. Reads and
 * writes go straight through to the tool, which holds the price arrays and saves edits.
 */
package com.garrevex.olfi.modules.varer.fastpris.grid;

import com.jidesoft.grid.TableModelWrapperUtils;
import com.garrevex.dataObjects.fastprisavtaleObject;
import com.garrevex.gui.components.ztable.tablemodel.MultiOffsetTableModel;

import java.math.BigDecimal;

class PrisGridModel extends MultiOffsetTableModel {
	/**
	 * Number of fixed columns; column index minus this gives the agreement index, so with three
	 * agreements there are 12 columns and column 10 is agreement 1.
	 */
	public static final int STATIC_COLUMN_SIZE = 9;
	private final PrisGridTool prisGridTool;

	public PrisGridModel(PrisGridTool prisGridTool) {
		super(1);
		this.prisGridTool = prisGridTool;

	}

	@Override
	public int getRowCount() {
		return prisGridTool.getVarer().size();
	}

	@Override
	public Class<?> getColumnClass(int col) {

		if (col == 0) {
			return Integer.class;
		}

		if (col == 1) {
			return String.class;
		}

		if (col == 2) {
			return String.class;
		}
		if (col == 3) {
			return BigDecimal.class;
		}

		if (col == 4) {
			return BigDecimal.class;
		}

		if (col == 5) {
			return String.class;
		}

		if (col == 6) {
			return String.class;
		}

		if (col == 7) {
			return String.class;
		}

		if (col == 8) {
			return String.class;
		}

		// Any column past the fixed ones is a price column.
		return BigDecimal.class;
	}

	@Override
	public int getColumnCount() {
		return STATIC_COLUMN_SIZE + prisGridTool.getAvtaler().size();
	}

	@Override
	public String getColumnName(int col) {

		if (col == 0) {
			return " # ";
		}

		if (col == 1) {
			return "Vareid";
		}

		if (col == 2) {
			return "Varenavn";
		}
		if (col == 3) {
			return "Veiledende pris";
		}

		if (col == 4) {
			return "Inntakskost";
		}

		if (col == 5) {
			return "Leverandør";
		}

		if (col == 6) {
			return "Varegruppe";
		}

		if (col == 7) {
			return "Varekatalog";
		}

		if (col == 8) {
			return "Merke";
		}

		// Column 9 is named after the first agreement, column 10 after the second, and so on.
		fastprisavtaleObject avtale = prisGridTool.getAvtaler().get(col - STATIC_COLUMN_SIZE);

		return avtale.getNavn();
	}

	@Override
	public Object getValueAt(int row, int col) {

		if (col == 0) {
			// Row numbers are shown from 1, not as the goods id.
			return "" + (TableModelWrapperUtils.getRowAt(this, row) + 1);
		}

		if (col == 1) {
			return prisGridTool.getVarenr(row);
		}

		if (col == 2) {
			return prisGridTool.getVarenavn(row);
		}

		if (col == 3) {
			return prisGridTool.getVeiledendePris(row);
		}

		if (col == 4) {
			return prisGridTool.getInntakskost(row);
		}

		if (col == 5) {
			return prisGridTool.getLeverandor(row);
		}

		if (col == 6) {
			return prisGridTool.getVaregruppe(row);
		}

		if (col == 7) {
			return prisGridTool.getVarekatalog(row);
		}

		if (col == 8) {
			return prisGridTool.getMerke(row);
		}
		
		if (col >= 9) {
			// Passes the absolute column; the tool subtracts nine itself and returns zero where no
			// price object exists.
			return prisGridTool.getValue(col, row);
		}

		return "";
	}

	@Override
	public void setValueAt(Object value, int row, int col) {

		// Every edit is forwarded, but only price columns are editable, and the tool stores and
		// saves the new price at once.
		prisGridTool.setValue(value, row, col);

	}

	@Override
	public boolean isCellEditable(int row, int col) {

		if (col >= 9) {
			return true; //Priskolonnene er redigerbare
		}
		return false;
	}

}
