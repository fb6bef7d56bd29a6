package com.garrevex.olfi.modules.ordre.bunn;

import java.util.HashMap;
import java.util.Map;

import javax.swing.event.TableModelListener;
import javax.swing.table.TableModel;

/** 
In this example, we've wrapped the plain TableModel in a simple
TableModel decorator that allows users to filter which of the columns
is visible and in what order they should be presented.
*/

public class OrdreSumTableFilter implements TableModel {
  private TableModel delegate;
  /**
   * Null means every delegate column is shown in delegate order. Otherwise entry i is the delegate
   * column index shown at view column i.
   */
  private int [] columnMap;

  // The wrapper's constructor is fairly straightforward. It maintains
  // a table map to track which columns of the delegate to display, and
  // in what order.
  public OrdreSumTableFilter(TableModel delegate) {
    this.delegate = delegate;
    init();
  }

  private void init() {
    columnMap = null;
  }

  // Implement the TableModel interface..

  @Override
  public String getColumnName(int index) {
    if (columnMap != null) {
      index = columnMap[index];
    }
    return delegate.getColumnName(index);
  }

  @Override
  public int getColumnCount() {
    if (columnMap != null) {
      return columnMap.length;
    }

    return delegate.getColumnCount();
  }

  @Override
  public Object getValueAt(int row, int col) {
    if (columnMap != null) {
      col = columnMap[col];
    }

    return delegate.getValueAt(row, col);
  }

  @Override
  public Class getColumnClass(int col) {
    if (columnMap != null) {
      col = columnMap[col];
    }

    return delegate.getColumnClass(col);
  }

  @Override
  public boolean isCellEditable(int row, int col) {
    if (columnMap != null) {
      col = columnMap[col];
    }

    return delegate.isCellEditable(row, col);
  }

  @Override
  public void setValueAt(Object anObject, int row, int col) {
    if (columnMap != null) {
      col = columnMap[col];
    }

    delegate.setValueAt(anObject, row, col);
  }

  /**
   * Rows pass through unchanged. Only columns are remapped.
   */
  public int getRowCount() {
    return delegate.getRowCount();
  }

  // Implement the TableModelListener

  @Override
  public void removeTableModelListener(TableModelListener listener) {
    delegate.removeTableModelListener(listener);
  }

  /**
   * Listeners sit on the delegate, so the events they receive carry delegate column indexes, not
   * view indexes.
   */
  @Override
  public void addTableModelListener(TableModelListener listener) {
    delegate.addTableModelListener(listener);
  }

  /* Allow the user to specify a filter of which columns to display,
   * and in what order, as a comma separated list of column names.
   */
  public void showColumns(String columns) {
    // Names are matched exactly, with no trimming, so "A, B" looks for " B".
    String [] nameArray = columns.split(",");
    columnMap = new int[nameArray.length];
    Map origNames = new HashMap();

    // If two delegate columns share a name, the later index wins.
    for (int i = 0; i < delegate.getColumnCount(); i++) {
      origNames.put(delegate.getColumnName(i), new Integer(i));
    }

    // A name with no matching column leaves its entry at 0, so that slot shows the delegate's
    // first column.
    for (int i = 0; i < columnMap.length; i++) {
      try {
        columnMap[i] =
        ((Integer)origNames.get(nameArray[i])).intValue();
      } catch (Exception e) {}
    }
  }
}
