/*
 * Presents PrisGridTool's data as a Swing table model with one row per product in the tool's
 * product list, eight fixed product columns, and then one column per price agreement. Reads and
 * writes are passed to the tool by row and column index, so row j is getVarer().get(j) and column
 * 8 + i is getAvtaler().get(i). Only agreement columns can be edited, and an edit goes straight to
 * PrisGridTool.setValue, which saves it. Row and column counts are read from the tool's lists on
 * every call.
 */
package com.garrevex.olfi.modules.varer.fastpris.grid;

import com.jidesoft.grid.TableModelWrapperUtils;
import com.garrevex.dataObjects.fastprisavtaleObject;
import com.garrevex.gui.components.ztable.tablemodel.MultiOffsetTableModel;

import java.math.BigDecimal;

class PrisGridModel extends MultiOffsetTableModel {

    private final PrisGridTool prisGridTool;

    /**
     * Number of fixed product columns before the agreement columns. PrisGridTool also subtracts
     * the literal 8, so both must change together.
     */
    public static final int STATIC_COLUMN_SIZE = 8;

    public PrisGridModel(PrisGridTool prisGridTool) {
        super(1);
        this.prisGridTool = prisGridTool;
    }

    @Override
    public int getRowCount() {
        return prisGridTool.getVarer().size();
    }

    @Override
    public Class<?> getColumnClass(final int columnIndex) {
        // Columns 0 to 2 and 5 to 7 are text; columns 3 and 4 and the agreement columns are
        // declared BigDecimal and get the decimal renderer and editor.
        if (columnIndex < 3 || (columnIndex >= 5 && columnIndex < STATIC_COLUMN_SIZE)) {
            return String.class;
        }
        else {
            return BigDecimal.class;
        }
    }

    @Override
    public int getColumnCount() {
        // Example: with 3 agreements the grid has 11 columns, and indices 8 to 10 are the
        // agreements.
        return STATIC_COLUMN_SIZE + prisGridTool.getAvtaler().size();
    }

    @Override
    public String getColumnName(int column) {
        if (column == 0) {
            return " # ";
        } else if (column == 1) {
            return "Vareid";
        } else if (column == 2) {
            return "Varenavn";
        } else if (column == 3) {
            return "Veiledende pris";
        } else if (column == 4) {
            return "Inntakskost";
        } else if (column == 5) {
            return "Leverandør";
        } else if (column == 6) {
            return "Varegruppe";
        }else if (column == 7) {
            return "Varekatalog";
        }

        // Any column of 8 or more maps to an agreement by subtracting the fixed count, e.g. column
        // 9 is the agreement at index 1.
        fastprisavtaleObject fo = prisGridTool.getAvtaler().get(column - STATIC_COLUMN_SIZE);
        return fo.getNavn();
    }

    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
        if (columnIndex == 0) {
            // Column 0 is a display counter, one more than the row that
            // TableModelWrapperUtils.getRowAt gives for this model, returned as text.
            return "" + (TableModelWrapperUtils.getRowAt(this, rowIndex) + 1);
        } else if (columnIndex == 1) {
            return prisGridTool.getVarenr(rowIndex);
        } else if (columnIndex == 2) {
        	return prisGridTool.getVarenavn(rowIndex);
        } else if (columnIndex == 3) {
            return prisGridTool.getVeiledendePris(rowIndex);
        } else if (columnIndex == 4) {
            return prisGridTool.getInntakskost(rowIndex);
        } else if (columnIndex == 5) {
            return prisGridTool.getLeverandor(rowIndex);
        } else if (columnIndex == 6) {
            return prisGridTool.getVaregruppe(rowIndex);
        } else if (columnIndex == 7) {
            return prisGridTool.getvarekatalog(rowIndex);
        }else if (columnIndex >= STATIC_COLUMN_SIZE) {
            // Agreement cells come from the price table built in PrisGridTool's constructor. Note
            // that the arguments are passed column first, then row.
            return prisGridTool.getValue(columnIndex,rowIndex);
        } else {
            return "";
        }
    }

    @Override
    public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
        // Every edit is forwarded as is. PrisGridTool.setValue ignores columns below 8, and
        // isCellEditable keeps the table from editing them.
        prisGridTool.setValue(aValue,rowIndex,columnIndex);
    }


    @Override
    public boolean isCellEditable(int rowIndex, int columnIndex) {
        // Only agreement price cells can be edited; all product columns are read-only.
        if (columnIndex >= STATIC_COLUMN_SIZE) {
            return true;
        }

        return false;
    }
}
