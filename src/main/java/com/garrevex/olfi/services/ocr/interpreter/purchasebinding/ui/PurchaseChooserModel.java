/*
 * Read-only table model listing the purchases available for one supplier number, used to pick a
 * purchase to bind. The constructor loads the purchases through LedgerEbUtil. If there is at least
 * one, row 0 is a placeholder whose cells are all null, followed by one row per purchase. A null
 * or empty result gives an empty table with no placeholder. Cell lookups delegate to the row
 * objects, and column 0 returns the purchase object itself. Rows are fixed after construction and
 * listeners are not kept.
 */
package com.garrevex.olfi.services.ocr.interpreter.purchasebinding.ui;

import com.garrevex.dataObjects.hodeObject;
import com.garrevex.olfi.modules.innkjop.ledger.eb.LedgerEbUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.event.TableModelListener;
import javax.swing.table.TableModel;

public class PurchaseChooserModel implements TableModel {

    private ArrayList<PurchaseRow> rows = new ArrayList<PurchaseRow>();
    /**
     * Six columns, matching cases 0 to 5 in getColumnName, getColumnClass and
     * PurchaseRow.getValueAt.
     */
    private int columnCount = 6;

    public PurchaseChooserModel(int supplier) {
        List<hodeObject> purchases = LedgerEbUtil.getTilgjengeligeInnkjopForLeverandor(supplier);
        if (purchases != null && purchases.size() > 0) {
            // One extra slot for the placeholder row added before the purchases.
            rows.ensureCapacity(purchases.size() + 1);
            // Example: 3 purchases give 4 rows. Row 0 returns null in every column, and rows 1 to
            // 3 return the purchases, so a selected row's column 0 yields either a purchase or
            // null for "no purchase".
            rows.add(new NoPurchaseRow());
            for (hodeObject ho : purchases) {
                rows.add(new PurchaseRow(ho));
            }
        }
    }

    @Override
    public int getRowCount() {
        return rows.size();
    }

    @Override
    public int getColumnCount() {
        return columnCount;
    }

    @Override
    public String getColumnName(int columnIndex) {
        switch (columnIndex) {
            case 0:
                return "";
            case 1:
                return "Innkjøps nummer";
            case 2:
                return "Faktura Dato";
            case 3:
                return "Faktura Beløp";
            case 4:
                return "Kundens ref";
            case 5:
                return "Fremmed ref";
            default:
                return "Ukjent";
        }
    }

    @Override
    public Class<?> getColumnClass(int columnIndex) {
        switch (columnIndex) {
            case 0:
                // Column 0 holds the source hodeObject rather than a display value, and its header
                // is empty.
                return hodeObject.class;
            case 1:
                return Integer.class;
            case 2:
                return Date.class;
            case 3:
                return BigDecimal.class;
            case 4:
                return String.class;
            case 5:
                return String.class;
            default:
                return Object.class;
        }
    }

    @Override
    public boolean isCellEditable(int rowIndex, int columnIndex
    ) {
        // No cell is editable, consistent with setValueAt throwing.
        return false;
    }

    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
        // An out-of-range rowIndex raises IndexOutOfBoundsException from the ArrayList.
        return rows.get(rowIndex).getValueAt(columnIndex);
    }

    public void setValueAt(Object aValue, int rowIndex, int columnIndex
    ) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    /**
     * Dropping listeners works only because rows never change after the constructor, so no change
     * events are ever needed.
     */
    public void addTableModelListener(TableModelListener l) {
        //Not needed
    }

    public void removeTableModelListener(TableModelListener l
    ) {
        //Not needed
    }

    /**
     * Hjelpeklasse for å organisere en rad som inneholder data som skal
     * visualiseres i tabellen. Denne klassen eksisterer for å støtte at et
     * utvalg kan fjernes fra listen ved å kun sette alle verdier til null.
     */
    private class PurchaseRow {

        private final hodeObject rowSource;

        public PurchaseRow(hodeObject rowSource) {
            this.rowSource = rowSource;
        }

        /**
         * Column order here must stay in step with getColumnName and getColumnClass; unknown
         * columns give null.
         */
        Object getValueAt(int columnIndex) {
            switch (columnIndex) {
                case 0:
                    return rowSource;
                case 1:
                    return rowSource.getInnkjopsnr();
                case 2:
                    return rowSource.getFakturadato();
                case 3:
                    return rowSource.getFakturabelop();
                case 4:
                    return rowSource.getKundensref();
                case 5:
                    return rowSource.getFremmedref();
                default:
                    return null;
            }
        }
    }

    /**
     * Passes a null source and overrides getValueAt so that source is never dereferenced,
     * returning null for every column.
     */
    private class NoPurchaseRow extends PurchaseRow {

        public NoPurchaseRow() {
            super(null);
        }

        @Override
        Object getValueAt(int columnIndex) {
            return null;
        }
    }
}
