/*
 * Read-only Swing table model over a list of HistoryBean rows, with a column layout chosen once at
 * construction: five columns when fullColumns is set, three otherwise. Column names and types come
 * from columnMap, while cell values come from the switch in getValueAt, so the two must be changed
 * together.
 */
package com.garrevex.olfi.modules.purre.history.ui.model;

import com.garrevex.core.util.Pair;
import com.garrevex.olfi.modules.purre.history.data.HistoryBean;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.event.TableModelListener;
import javax.swing.table.TableModel;

public class HistoryTableModel implements TableModel
{
    private final List<HistoryBean> source;
    private Map<Integer, Pair> columnMap = new HashMap(5);
    private final boolean fullColumns;

    public HistoryTableModel(final List<HistoryBean> source, final boolean fullColumns){
	this.source = source;
	this.fullColumns = fullColumns;

	if(fullColumns){
	    columnMap.put(0, new Pair("PurreNr", Integer.class));
	    columnMap.put(1, new Pair("Kundenr", Integer.class));
	    columnMap.put(2, new Pair("Kundenavn", String.class));
	    columnMap.put(3, new Pair("Opprettet", Date.class));
	    columnMap.put(4, new Pair("Status", String.class));
	}
	else{
	    columnMap.put(0, new Pair("PurreNr", Integer.class));
	    columnMap.put(1, new Pair("Opprettet", Date.class));
	    columnMap.put(2, new Pair("Status", String.class));
	}
    }

    public int getRowCount(){
	return source.size();
    }

    public int getColumnCount(){
	return columnMap.size();
    }

    public String getColumnName(int columnIndex){
	return columnMap.get(columnIndex).getFirst().toString();
    }

    /**
     * The declared types let the table pick Integer and Date renderers for those columns rather
     * than plain text.
     */
    public Class<?> getColumnClass(int columnIndex){
	return (Class)columnMap.get(columnIndex).getSecond();
    }

    public boolean isCellEditable(int rowIndex, int columnIndex){
	return false;
    }

    /**
     * One index maps to different fields per layout: column 1 is kundeid in the full layout but
     * created in the short one, and column 2 is kundeNavn versus statusName; cases 3 and 4 are
     * reached only in the full layout.
     */
    public Object getValueAt(int rowIndex, int columnIndex){
	switch(columnIndex){
	case 0:
	    return source.get(rowIndex).purreId;
	case 1:
	    if(fullColumns)
		return source.get(rowIndex).kundeid;
	    return source.get(rowIndex).created;
	case 2:
	    if(fullColumns)
		return source.get(rowIndex).kundeNavn;
	    return source.get(rowIndex).statusName;
	case 3:
	    return source.get(rowIndex).created;
	case 4:
	    return source.get(rowIndex).statusName;
	default:
	    return null;
	}
    }

    public void setValueAt(Object aValue, int rowIndex, int columnIndex){
	throw new UnsupportedOperationException("Not supported yet.");
    }

    /**
     * No listeners are kept; PurreHistoryTable shows new rows by installing a fresh model through
     * setData instead of firing change events.
     */
    public void addTableModelListener(TableModelListener l){
    }

    public void removeTableModelListener(TableModelListener l){
    }
}
