/*
 * Table model that shows a view's alternative item numbers in three columns and saves edits of the
 * third column straight to the database. What the first two columns hold depends on the view's
 * current record: for an item view they show customer id and name, for a customer view item id and
 * name. Column classes and cell values ask view.getModel() on each call, and the row list is the
 * one the view handed in, held by reference.
 */
package com.garrevex.olfi.modules.varer.altvarenr;

import com.jidesoft.converter.ConverterContext;
import com.jidesoft.grid.ContextSensitiveTableModel;
import com.jidesoft.grid.EditorContext;
import com.jidesoft.grid.ToolTipSupport;
import com.garrevex.dataObjects.kundeObject;
import com.garrevex.dataObjects.varerObject;

import java.util.List;

import javax.swing.table.AbstractTableModel;

public class AltMerchModel extends AbstractTableModel implements ContextSensitiveTableModel, ToolTipSupport{
    
    /**
     * Consulted on every cell and class request to decide what columns 0 and 1 show.
     */
    private AltMerchNumberView view;
    private List<AltMerchNumber> altMerchandise;
    private String[] columnNames;
    
    public AltMerchModel(AltMerchNumberView view, List<AltMerchNumber> altMerchandise) {
        this.view = view;
        this.altMerchandise = altMerchandise;
        // Column names are fixed here; when the view's record changes, a new AltMerchModel is
        // needed, as updateTable in the view does.
        if (view.getModel() instanceof varerObject) {
            columnNames = new String[]{"Kundeid", "kundenavn", "Alternativt varenummer"};
        } else if (view.getModel() instanceof kundeObject) {
            columnNames = new String[]{"Vareid", "Varenavn", "Alternativt varenummer"};
        }
    }

    @Override
    public int getColumnCount() {
        return columnNames.length;
    }

    @Override
    public int getRowCount() {
        return altMerchandise.size();
    }
    
    /**
     * Only the alternative number column, index 2, can be edited.
     */
    @Override
    public boolean isCellEditable(int rowIndex, int columnIndex) {
        switch (columnIndex) {
            case 2: return true;
            default: return false;
        }
    }
    
    @Override
    public void setValueAt(Object aValue, int rowIndex, int columnIndex) {        
        // AbstractTableModel.setValueAt has an empty body, so the row object and the database are
        // changed only by the lines below.
        super.setValueAt(aValue, rowIndex, columnIndex);
        if (columnIndex == 2) {
            // The edited value goes into the shared row object and is upserted at once, so each
            // committed edit is one database write; the cast expects the editor to deliver a
            // String.
            AltMerchNumber pc = altMerchandise.get(rowIndex);
            pc.setAltMerchId((String)aValue);
            AltMerchNumberUtil.addAltMerchNumber(pc);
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

    /**
     * Cell classes equal column classes, so all rows of a column share one type.
     */
    @Override
    public Class<?> getCellClassAt(int rowIndex, int columnIndex) {
        return getColumnClass(columnIndex);
    }
    
    @Override
    public String getColumnName(int columnIndex) {
        // Indices past the names array give an empty header rather than an exception.
        if (columnIndex < columnNames.length) {
            return columnNames[columnIndex];
        } else {
            return "";
        }
    }
    
    @Override
    public Class<?> getColumnClass(int columnIndex) {
        switch (columnIndex) {
            case 0: { 
                if (view.getModel() instanceof varerObject) {
                    return String.class;
                } else if (view.getModel() instanceof kundeObject) {
                    return Integer.class;
                }
            }
            case 1: return String.class;
            case 2: return String.class;
            default: return Object.class;
        }
    }
    
    /**
     * Tooltip is the column name followed by a fixed description of that column; unknown indices
     * get "Ukjent".
     */
    @Override
    public String getToolTipText(int columnIndex) {
        switch(columnIndex) {
            case 0: return getColumnName(columnIndex)+" kolonnen inneholder idn internt i systemet."; 
            case 1: return getColumnName(columnIndex)+" kolonnen inneholder navnet internt i systemet."; 
            case 2: return getColumnName(columnIndex)+" kolonnen inneholder den alternative vareid.";
            default: return "Ukjent";
        }
    }

    /**
     * Example: in a customer view, a row with item id "A1" and alternative "X9" shows "A1" in
     * column 0, the item name in column 1 and "X9" in column 2.
     */
    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
        switch (columnIndex) {
            case 0: {
                if (view.getModel() instanceof varerObject) {
                    return altMerchandise.get(rowIndex).getCustomerId();
                } else if (view.getModel() instanceof kundeObject) {
                    return altMerchandise.get(rowIndex).getOriginaMerchId();
                }
            }
            case 1: {
                if (view.getModel() instanceof varerObject) {
                    return altMerchandise.get(rowIndex).getCustomerName();
                } else if (view.getModel() instanceof kundeObject) {
                    return altMerchandise.get(rowIndex).getOriginaMerchName();
                }
            }
            case 2: return altMerchandise.get(rowIndex).getAltMerchId();
            default: return "Ukjent";
        }
    }
    
}
