/*
 * Presents a list of PriceChange objects as a nine-column JIDE table, with one row per list
 * element. Each column index maps, through parallel switch statements, to a field, its class, its
 * tooltip and its header. The list is held by reference, so rows reflect whatever the caller's
 * list holds at the time of each call. Only column 7 (count) accepts edits, and setValueAt writes
 * them straight back to the PriceChange. Converter and editor contexts are left null, and every
 * cell takes its column's class.
 */
package com.garrevex.olfi.modules.varer.pricechanges;

import com.jidesoft.converter.ConverterContext;
import com.jidesoft.grid.ContextSensitiveTableModel;
import com.jidesoft.grid.EditorContext;
import com.jidesoft.grid.ToolTipSupport;
import com.garrevex.gui.components.ztable.tablemodel.MultiOffsetTableModel;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

public class PriceChangeModel extends MultiOffsetTableModel implements ContextSensitiveTableModel, ToolTipSupport {

    private List<PriceChange> priceChanges;

    public PriceChangeModel(List<PriceChange> priceChanges) {
        // Stores the caller's list itself, not a copy; PriceChangeTableTab passes the same list
        // that its getRows returns, so both sides see the same objects.
        this.priceChanges = priceChanges;
    }
    /**
     * The array order defines column indices 0 to 8 and must stay aligned with getColumnClass,
     * getToolTipText and getValueAt; a name added here without extending those switches would get
     * Object class, an "Ukjent" tooltip and the value "Ukjent".
     */
    private String[] columnNames = {"Vareid", "Varenavn", "Varegruppe", "Lagerstyrt", "Pris", "Pris ink MVA", "MVA Prosent", "Antall", "endret_dato"};

    @Override
    public int getColumnCount() {
        return columnNames.length;
    }

    @Override
    public int getRowCount() {
        return priceChanges.size();
    }

    @Override
    public boolean isCellEditable(int rowIndex, int columnIndex) {
        // Count is the only editable column; every other index, including out-of-range ones, is
        // read-only.
        switch (columnIndex) {
            case 7:
                return true;
            default:
                return false;
        }
    }

    @Override
    public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
        // Superclass handling runs first, then the count is written to the underlying PriceChange;
        // aValue must be an Integer, the class declared for column 7, because null would throw on
        // unboxing and any other type would throw ClassCastException.
        super.setValueAt(aValue, rowIndex, columnIndex);
        if (columnIndex == 7) {
            PriceChange pc = priceChanges.get(rowIndex);
            pc.setCount((Integer) aValue);
        }
    }

    @Override
    public ConverterContext getConverterContextAt(int rowIndex, int columnIndex) {
        return null;
    }

    @Override
    public EditorContext getEditorContextAt(int rowIndex, int columnIndex) {
        return null;
    }

    @Override
    public Class<?> getCellClassAt(int rowIndex, int columnIndex) {
        // Cell class never differs from its column class, so every row in a column is treated
        // alike.
        return getColumnClass(columnIndex);
    }

    @Override
    public String getColumnName(int columnIndex) {
        // Indices of 9 and above get an empty header, while a negative index is not caught here
        // and would throw ArrayIndexOutOfBoundsException.
        if (columnIndex < columnNames.length) {
            return columnNames[columnIndex];
        }
        return "";
    }

    @Override
    public Class<?> getColumnClass(int columnIndex) {
        switch (columnIndex) {
            case 0:
                return String.class;
            case 1:
                return String.class;
            case 2:
                return String.class;
            case 3:
                return Boolean.class;
            case 4:
                return BigDecimal.class;
            case 5:
                return BigDecimal.class;
            case 6:
                return BigDecimal.class;
            case 7:
                return Integer.class;
            case 8:
                return Date.class;
            default:
                return Object.class;
        }
    }

    @Override
    public String getToolTipText(int columnIndex) {
        // Text starts with the column header, so column 4 gives "Pris kolonnen inneholder prisen
        // til varen."; an unknown index returns "Ukjent" with no header.
        switch (columnIndex) {
            case 0:
                return getColumnName(columnIndex) + " kolonnen inneholder varens vareid internt i systemet.";
            case 1:
                return getColumnName(columnIndex) + " kolonnen inneholder varens varenavn internt i systemet.";
            case 2:
                return getColumnName(columnIndex) + " kolonnen inneholder varens varegruppeid internt i systemet.";
            case 3:
                return getColumnName(columnIndex) + " kolonnen beskriver om det er en lagervare.";
            case 4:
                return getColumnName(columnIndex) + " kolonnen inneholder prisen til varen.";
            case 5:
                return getColumnName(columnIndex) + " kolonnen inneholder prisen inklusive MVA til varen.";
            case 6:
                return getColumnName(columnIndex) + " kolonnen inneholder MVA prosenten til varen.";
            case 7:
                return getColumnName(columnIndex) + " kolonnen inneholder antall som du vil skrive ut. Du kan endre dette feltet.";
            case 8:
                return getColumnName(columnIndex) + " Datoen varen sist ble endret";
            default:
                return "Ukjent";
        }

    }

    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
        // A rowIndex outside the list throws IndexOutOfBoundsException from List.get, and an
        // unknown column yields the string "Ukjent" rather than null.
        switch (columnIndex) {
            case 0:
                return priceChanges.get(rowIndex).getMerchandiseId();
            case 1:
                return priceChanges.get(rowIndex).getMerchandiseName();
            case 2:
                return priceChanges.get(rowIndex).getMerchandiseGroupId();
            case 3:
                return priceChanges.get(rowIndex).isStoraged();
            case 4:
                return priceChanges.get(rowIndex).getPrice();
            case 5:
                return priceChanges.get(rowIndex).getPriceIncTax();
            case 6:
                return priceChanges.get(rowIndex).getTaxPercentage();
            case 7:
                // The int count is autoboxed to Integer, which matches getColumnClass(7) and the
                // cast in setValueAt.
                return priceChanges.get(rowIndex).getCount();
            case 8:
                return priceChanges.get(rowIndex).getEndret_dato();
            default:
                return "Ukjent";
        }
    }
}
