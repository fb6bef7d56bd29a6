/*
 * Serves a fixed list of variant stock entries to a table, one row per entry in list order.
 * Columns 0 to 3 are read from each MerchandiseStatus, while column 4 reads and writes a quantity
 * kept in a parallel array of pairs. A row index addresses both the list and that array, so the
 * two must keep the same length and order. Callers read the entered quantities back through
 * getCount, where each pair ties an item to its count.
 */
package com.garrevex.olfi.modules.varer.variant.ordre.dialog;

import com.jidesoft.converter.ConverterContext;
import com.jidesoft.grid.ContextSensitiveTableModel;
import com.jidesoft.grid.EditorContext;
import com.jidesoft.grid.ToolTipSupport;
import com.garrevex.core.util.Pair;
import com.garrevex.olfi.modules.varer.variant.table.MerchandiseStatus;

import java.math.BigDecimal;
import java.util.List;

import javax.swing.table.AbstractTableModel;

/**
 * Table model showing variant stock with an editable quantity column; each row's quantity is kept
 * in a pair with its MerchandiseStatus.
 */
public class AddVariantVareTableModel extends AbstractTableModel implements ContextSensitiveTableModel, ToolTipSupport
{

    /**
     * Row count and the first four columns come straight from this list, so its size sets the
     * number of rows.
     */
    private final List<MerchandiseStatus> merchandise;
    private final String[] columnNames =
    {"Varenummer", "Varenavn", "Disponibelt på lager", "Disponibelt innkjøp/ordre", "Antall"};
    /**
     * Position i holds the pair for merchandise item i; the first element is the item and the
     * second is the entered quantity.
     */
    private Pair<MerchandiseStatus, BigDecimal>[] count;

    public AddVariantVareTableModel( List<MerchandiseStatus> merchandise )
    {
        this.merchandise = merchandise;
        // One pair per item, all starting at zero, so the count array has the same length and
        // order as the list.
        this.count = new Pair[merchandise.size()];
        for (int i = 0; i < count.length; i++)
        {
            count[i] = new Pair<MerchandiseStatus, BigDecimal>(merchandise.get(i), BigDecimal.ZERO);
        }
    }

    public int getRowCount()
    {
        return merchandise.size();
    }

    public int getColumnCount()
    {
        return columnNames.length;
    }

    @Override
    public void setValueAt(Object aValue, int rowIndex, int columnIndex)
    {
        switch (columnIndex)
        {
            // Writes to column 4 store the entered value as the count.
            case 4:
                // The value is parsed from its text, so "12.5" stores 12.5; text that is not a
                // decimal number throws NumberFormatException, and a null value throws
                // NullPointerException.
                count[rowIndex].setSecond(new BigDecimal(aValue.toString()));
                break;
        }
    }




    /**
     * The case numbers follow the order of columnNames, so reordering one means reordering the
     * other.
     */
    public Object getValueAt( int rowIndex, int columnIndex )
    {
        MerchandiseStatus status = merchandise.get( rowIndex );
        switch ( columnIndex )
        {
            case 0:
                return status.getMerchandise().getVareid();
            case 1:
                return status.getMerchandise().getVarenavn();
            case 2:
                return status.getStorageCount();
            case 3:
                return status.getStorageCountWithPurchasedAndOrders();
            case 4:
                // This is zero until a value is written through setValueAt.
                return count[rowIndex].getSecond();
            default:
                return null;
        }
    }


    /**
     * The field itself is returned, so changes made through it or later edits show up on both
     * sides.
     */
    public Pair<MerchandiseStatus, BigDecimal>[] getCount()
    {
        return count;
    }

    public ConverterContext getConverterContextAt( int rowIndex, int columnIndex )
    {
        return null;
    }

    public EditorContext getEditorContextAt( int rowIndex, int columnIndex )
    {
        return null;
    }

    /**
     * Cell classes are given only for columns 0, 3 and 4; every other column is reported as String.
     */
    public Class<?> getCellClassAt( int rowIndex, int columnIndex )
    {
        switch ( columnIndex )
        {
            case 0:
                return Integer.class;
            case 3:
            case 4:
                return BigDecimal.class;
            default:
                return String.class;
        }

    }

    public String getToolTipText( int columnIndex )
    {
        // Each text starts with the column header, so column 4 begins with "Antall"; an index
        // outside 0 to 4 gives "Ukjent".
        switch ( columnIndex )
        {
            case 0:
                return getColumnName( columnIndex ) + " kolonnen inneholder varens vareid.";
            case 1:
                return getColumnName( columnIndex ) + " kolonnen inneholder varens varenavn.";
            case 2:
                return getColumnName( columnIndex ) + " kolonnen inneholder disp1.";
            case 3:
                return getColumnName( columnIndex ) + " kolonnen inneholder disp2.";
            case 4:
                return getColumnName( columnIndex ) + " kolonnen beskriver antallet du skal håndtere.";
            default:
                return "Ukjent";
        }

    }

    /**
     * Only the quantity column, column 4, can be edited.
     */
    @Override
    public boolean isCellEditable(int rowIndex, int columnIndex)
    {
        switch ( columnIndex )
        {
            case 4:
                return true;
            default:
                return false;
        }
    }

    @Override
    public String getColumnName(int column)
    {
        // An index outside 0 to 4 throws ArrayIndexOutOfBoundsException.
        return columnNames[column];
    }


}
