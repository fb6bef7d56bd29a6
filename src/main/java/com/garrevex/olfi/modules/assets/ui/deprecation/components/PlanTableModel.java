/*
 * Read-only table model that shows a depreciation plan, one row per DeprecatePlan in list order.
 * It colours each row by how far that plan entry has been written off. The list is held by
 * reference and its size is read on every call, so the row count follows the list as it is at the
 * moment the table asks.
 */
package com.garrevex.olfi.modules.assets.ui.deprecation.components;

import com.jidesoft.grid.CellStyle;
import com.jidesoft.grid.CellStyleProvider;
import com.garrevex.gui.constants.ColorConstants;
import com.garrevex.olfi.modules.assets.deprecate.DeprecatePlan;

import java.awt.Color;
import java.math.BigDecimal;
import java.util.List;

import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableModel;

class PlanTableModel extends AbstractTableModel implements CellStyleProvider
{

    private final List<DeprecatePlan> source;
    private final String[] columns =
    {
        "År", "Perioder", "Avskrevet", "Beløp"
    };

    public PlanTableModel(List<DeprecatePlan> source)
    {
        this.source = source;
    }

    public List<DeprecatePlan> getSource()
    {
        return source;
    }

    @Override
    public int getRowCount()
    {
        // An empty list gives an empty table; a null list throws here.
        return source.size();
    }

    @Override
    public int getColumnCount()
    {
        return columns.length;
    }

    @Override
    @SuppressWarnings("ReturnOfClass")
    public Class<?> getColumnClass(int columnIndex)
    {
        if (columnIndex == 2)
        {
            return BigDecimal.class;
        } else
        {
            return Integer.class;
        }
    }

    @Override
    public String getColumnName(int column)
    {
        return columns[column];
    }

    @Override
    public boolean isCellEditable(int rowIndex, int columnIndex)
    {
        return false;
    }

    @Override
    public Object getValueAt(int rowIndex, int columnIndex)
    {
        switch (columnIndex)
        {
            case 0:
                return source.get(rowIndex).getYear();
            case 1:
                return source.get(rowIndex).getPerioder();
            case 2:
                return source.get(rowIndex).getDepricatedPeriods();
            case 3:
                return source.get(rowIndex).getBelop();
            default:
                return "";
        }
    }

    @Override
    public CellStyle getCellStyleAt(TableModel model, int row, int column)
    {
        // Applies the backgrounds in order, and each later setBackground overrides the earlier
        // one. So the isAvskrevet colour wins, then the partly depreciated highlight, then the
        // even-row stripe. For example, an entry with 12 periods and 5 depreciated gets the
        // partial highlight, 0 depreciated keeps only the stripe, and 12 of 12 gets no partial
        // highlight.
        DeprecatePlan get = source.get(row);
        CellStyle c = new CellStyle();
        if (row % 2 == 0)
        {
            c.setBackground(ColorConstants.TABLE_ROW_ODD_BACKGROUND_COLOR);
        }
        if (get.getDepricatedPeriods() != 0 && get.getPerioder() != get.getDepricatedPeriods())
        {
            c.setBackground(new Color(0xFFFF99));
        }
        if (get.isAvskrevet())
        {
            c.setBackground(new Color(0xB9FFAE));
        }
        return c;
    }

}
