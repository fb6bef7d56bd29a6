/*
 * Presents a list of Purre objects as a table: one row per list entry and eight columns. Those
 * columns are customer id and name from the customer object, a status text, and five amounts read
 * from each Purre's totals object. The list is held by reference, so the row count follows its
 * current size. An optional forced status text, given at construction, is combined with each row's
 * own level text in the status column.
 */
package com.garrevex.olfi.modules.purre.worklist;

import com.garrevex.core.util.NotNull;
import com.garrevex.gui.components.ztable.tablemodel.MultiOffsetTableModel;
import com.garrevex.olfi.modules.purre.obj.Purre;

import java.math.BigDecimal;
import java.util.List;

public class PurreWorkListTableModel extends MultiOffsetTableModel {
    private final List<Purre> purrelist;
    private final String[] columnNames = new String[]{"Kundenr", "Navn", "Status", "Purrebeløp", "Forfalt beløp", "Ikke purres", "Ikke forfalt beløp", "Utestående beløp"};
    private final String forcedStatusText;

    public List<Purre> getPurrelist() {
        return purrelist;
    }

    public PurreWorkListTableModel(List<Purre> purrelist) {
        this(purrelist, null);
    }

    public PurreWorkListTableModel(List<Purre> purrelist, String forcedStatusText) {
        super(0);
        this.purrelist = purrelist;
        this.forcedStatusText = forcedStatusText;
    }

    @Override
    public Class getColumnClass(int columnIndex) {
        // Columns 3 to 7 are declared BigDecimal to match the amounts getValueAt returns for them.
        // Any other index, including one out of range, reports String.
        switch (columnIndex) {
            case 3:
            case 4:
            case 5:
            case 6:
            case 7: {
                return BigDecimal.class;
            }
        }
        return String.class;
    }

    @Override
    public int getRowCount() {
        return purrelist.size();
    }

    @Override
    public int getColumnCount() {
        return columnNames.length;
    }

    @Override
    public String getColumnName(int column) {
        return columnNames[column];
    }

    @Override
    public Object getValueAt(int row, int column) {
        // List.get throws IndexOutOfBoundsException for a row at or past the list size, so callers
        // must stay below getRowCount.
        Purre purre = purrelist.get(row);
        switch (column) {
            case 0:
                return purre.getKundeobject().getKundeid();
            case 1:
                return purre.getKundeobject().getNavn();
            case 2:
                // The forced text and the row's level text both go through NotNull.notNull. The
                // one-argument constructor passes null as the forced text.
                return NotNull.notNull(forcedStatusText, purre.getLeveltext());
            case 3:
                return purre.getTotaler().getTotalt_purres();
            case 4:
                return purre.getTotaler().getTotalt_forfalt();
            case 5:
                return purre.getTotaler().getTotalt_pause();
            case 6:
                return purre.getTotaler().getTotalt_ikkeforfalt();
            case 7:
                return purre.getTotaler().getTotalt_utesaaende();
            default:
                return null;
        }
    }
}
