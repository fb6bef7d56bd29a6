/*
 * Read-only Swing table model that lays out one asset's depreciation summary as a fixed sheet of
 * seven rows and three columns, and also serves as the JIDE CellStyleProvider that stripes those
 * rows. Each row pairs a sign marker and a label with one amount. The amount is read from the
 * DeprecateDetailsObject in source on every getValueAt call, not copied up front. A new source is
 * swapped in through setSource, which tells bound tables to rebuild.
 */
package com.garrevex.olfi.modules.assets.ui.deprecation.components;

import com.jidesoft.grid.CellStyle;
import com.jidesoft.grid.CellStyleProvider;
import com.garrevex.gui.constants.ColorConstants;
import com.garrevex.olfi.modules.assets.deprecate.DeprecateDetailsObject;

import java.math.BigDecimal;

import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableModel;

class DetailsTableModel extends AbstractTableModel implements CellStyleProvider
{

    /**
     * Supplies every amount in column 2 and is dereferenced without a check, so a null source
     * makes any column-2 read throw a NullPointerException.
     */
    private DeprecateDetailsObject source;
    private static final String[] headerTitles =
    {
        "", "Navn", "Beløp"
    };

    public DetailsTableModel(DeprecateDetailsObject source)
    {
        this.source = source;
    }

    public DeprecateDetailsObject getSource()
    {
        return source;
    }

    public void setSource(DeprecateDetailsObject source)
    {
        this.source = source;
        // Fires a structure change rather than a data change, so a bound JTable recreates its
        // columns and repaints every cell against the new source; the row and column counts stay
        // the same.
        fireTableStructureChanged();
    }

    @Override
    public int getRowCount()
    {
        // Stays fixed regardless of source, because getValueAt hard-codes one case for each of
        // rows 0 through 6.
        return 7;
    }

    @Override
    public int getColumnCount()
    {
        return 3;
    }

    @Override
    @SuppressWarnings("ReturnOfClass")
    public Class<?> getColumnClass(int columnIndex)
    {
        // Declares the amounts column as BigDecimal so the table picks its number renderer there;
        // the sign and label columns are plain text.
        if (columnIndex == 2)
        {
            return BigDecimal.class;
        } else
        {
            return String.class;
        }
    }

    @Override
    public String getColumnName(int column)
    {
        return headerTitles[column];
    }

    @Override
    public boolean isCellEditable(int rowIndex, int columnIndex)
    {
        return false;
    }

    @Override
    public Object getValueAt(int rowIndex, int columnIndex)
    {
        // Picks the row by rowIndex, then splits on the column: 0 gives a sign marker, 1 a label,
        // and anything else the amount. Read down column 0, rows 0 to 4 form a running
        // calculation: row 0, minus row 1, equals row 2, minus row 3, equals row 4. Rows 5 and 6
        // stand alone with a blank marker.
        switch (rowIndex)
        {
            case 0:
                if (columnIndex == 0)
                {
                    return "";
                } else if (columnIndex == 1)
                {
                    return "Innkjøpsverdi";
                } else
                {
                    return source.getPurchaseValue();
                }
            case 1:
                if (columnIndex == 0)
                {
                    return "-";
                } else if (columnIndex == 1)
                {
                    return "Akk. Avskrivning";
                } else
                {
                    return source.getAccumulatedDeprecation();
                }
            case 2:
                if (columnIndex == 0)
                {
                    return "=";
                } else if (columnIndex == 1)
                {
                    return "Årets IB";
                } else
                {
                    return source.getThisYearsIB();
                }
            case 3:
                if (columnIndex == 0)
                {
                    return "-";
                } else if (columnIndex == 1)
                {
                    return "Årets avskrivning";
                } else
                {
                    return source.getThisYearsDeprecation();
                }
            case 4:
                if (columnIndex == 0)
                {
                    return "=";
                } else if (columnIndex == 1)
                {
                    return "Årets UB";
                } else
                {
                    return source.getThisYearsUB();
                }
            case 5:
                if (columnIndex == 0)
                {
                    return "";
                } else if (columnIndex == 1)
                {
                    return "Avskrivning per måned";
                } else
                {
                    return source.getDeprecationPerMonth();
                }
            case 6:
                if (columnIndex == 0)
                {
                    return "";
                } else if (columnIndex == 1)
                {
                    return "Nåverdi";
                } else
                {
                    return source.getCurrentValue();
                }
            case 199:
                if (columnIndex == 0)
                {
                    return "+";
                } else if (columnIndex == 1)
                {
                    return "Restverdi";
                } else
                {
                    return source.getRestValue();
                }
            default:
                // Answers any index without a case with an empty string instead of throwing.
                return "";
        }
    }

    @Override
    public CellStyle getCellStyleAt(TableModel model, int row, int column)
    {
        // Builds a fresh CellStyle per call so no styling carries between cells. Even row indexes
        // (0, 2, 4, 6) get the shared stripe background, and the other rows keep the table
        // default.
        CellStyle c = new CellStyle();
        if (row % 2 == 0)
        {
            c.setBackground(ColorConstants.TABLE_ROW_ODD_BACKGROUND_COLOR);
        }
        return c;
    }

}
