/*
 * Tree model over the root row list built by CmsTreeTable, with column names and count taken from
 * FieldType descriptors. Column types come from reflection on rep_nodeObject. Cell backgrounds
 * come from the optional colours, with the owning table used to turn indices into view or model
 * order.
 */
package com.garrevex.olfi.tool.cmstreetable;

import com.jidesoft.grid.CellStyle;
import com.jidesoft.grid.StyleModel;
import com.jidesoft.grid.TreeTableModel;
import com.garrevex.beanproperty.BeanPropertyUtil;
import com.garrevex.dataObjects.rep_nodeObject;

import java.awt.Color;
import java.lang.reflect.InvocationTargetException;
import java.util.List;

public class CmsTreeTableModel extends TreeTableModel implements StyleModel {

    /**
     * Same list passed to super; CmsTreeTable searches and removes rows in it directly.
     */
    List<rep_nodeObjectRow> rows;
    private final FieldType[]   columns;
    private final CmsTreeTable  table;
    private final Color         column1Back;
    private final Color         columnOddsBack;
    private final Color         columnEvensBack;
    private final Color         rowOddsBack;
    private final Color         rowEvensBack;

    public CmsTreeTableModel(List<rep_nodeObjectRow> rows, FieldType[] columns, Color column1Back, Color columnOddsBack, Color columnEvensBack, Color rowOddsBack, Color rowEvensBack, CmsTreeTable table) {
        super(rows);
        this.rows = rows;
        this.columns = columns;
        this.column1Back = column1Back;
        this.columnOddsBack = columnOddsBack;
        this.columnEvensBack = columnEvensBack;
        this.rowOddsBack = rowOddsBack;
        this.rowEvensBack = rowEvensBack;
        this.table = table;
    }

    public List<rep_nodeObjectRow> getNodeObjectRowRows() {
        return rows;
    }

    public String getColumnName(int column) {
        return columns[column].getDisplayName();
    }

    public int getColumnCount() {
        return columns.length;
    }

    /**
     * The first matching rule wins: first view column, then model column parity, then row parity.
     * For example, model column 3 with columnOddsBack set is always that colour, whatever the row
     * colours. Row parity uses view order, so stripes alternate on screen after sorting. Null
     * means no style.
     */
    public CellStyle getCellStyleAt(int rowIndex, int columnIndex) {

        if (columnIndex == 0 && column1Back != null) {
            CellStyle cellStyle = new CellStyle();
            cellStyle.setBackground(column1Back);
            return cellStyle;
        }
        if (table.convertColumnIndexToModel(columnIndex) % 2 == 1 && columnOddsBack != null) {
            CellStyle cellStyle = new CellStyle();
            cellStyle.setBackground(columnOddsBack);
            return cellStyle;
        }

        if (table.convertColumnIndexToModel(columnIndex) % 2 == 0 && columnEvensBack != null) {
            CellStyle cellStyle = new CellStyle();
            cellStyle.setBackground(columnEvensBack);
            return cellStyle;
        }
        if (table.convertRowIndexToView(rowIndex) % 2 == 1 && rowOddsBack != null) {
            CellStyle cellStyle = new CellStyle();
            cellStyle.setBackground(rowOddsBack);
            return cellStyle;
        }

        if (table.convertRowIndexToView(rowIndex) % 2 == 0 && rowEvensBack != null) {
            CellStyle cellStyle = new CellStyle();
            cellStyle.setBackground(rowEvensBack);
            return cellStyle;
        }
        return null;

    }

    public boolean isCellStyleOn() {
        return true;
    }

    @Override
    public Class<?> getColumnClass(int columnIndex) {
        if (columnIndex >= columns.length || columnIndex < 0) {
            return super.getColumnClass(columnIndex);
        }
        try {
            return BeanPropertyUtil.getObjectType(new rep_nodeObject(), columns[columnIndex].getFieldName());
        } catch (IllegalAccessException ex) {
            ex.printStackTrace();
        } catch (InvocationTargetException ex) {
            ex.printStackTrace();
        } catch (NoSuchMethodException ex) {
            ex.printStackTrace();
        }
        return super.getColumnClass(columnIndex);
    }
}
