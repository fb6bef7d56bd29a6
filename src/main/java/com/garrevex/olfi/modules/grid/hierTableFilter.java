/*
 * A table model wrapper for a JIDE hierarchical table that shows chosen columns of a delegate
 * model in a chosen order and builds a child table for each row. showColumns maps view columns to
 * delegate columns by name, and until it is called, every column call passes straight through.
 * getChildValueAt reads the row's key column, and an optional second key, sets them as persistent
 * where conditions on the shared ObjectData, loads the matching models, and returns them in a
 * read-only LinjeTableModel wrapped by LinjeTableFilter. Row count and listener registration go
 * directly to the delegate.
 */
package com.garrevex.olfi.modules.grid;

import com.jgoodies.binding.beans.Model;
import com.jidesoft.grid.HierarchicalTableModel;
import com.garrevex.dataObjects.utils.ObjectData;

import java.util.HashMap;
import java.util.Map;

import javax.swing.JTable;
import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;

public class hierTableFilter extends AbstractTableModel implements HierarchicalTableModel
	{
	private AbstractTableModel delegate;
	/**
	 * columnMap[i] is the delegate column for view column i; null means the indexes are used
	 * unchanged.
	 */
	private int[] columnMap;
	private ObjectData objectData;
	/**
	 * Maps delegate column names to delegate indexes; it stays null until showColumns runs, and
	 * until then getChildValueAt returns null.
	 */
	private Map origNames = null;
	private String key2 = null;
	private String key;
	/**
	 * Column list applied to each child filter, when set.
	 */
	private String childColumns = null;
	private boolean readOnly = false;
	private final JTable table;
	
	/**
	 * Decorates the specified table model.
	 * 
	 * @param model the table model to be wrapped.
	 * @param dataObject
	 */
	public hierTableFilter(AbstractTableModel model, ObjectData dataObject , JTable table)
		{
		// Uses "dbkey" as the key column.
		this(model, dataObject, "dbkey",table);
		}
	
	public hierTableFilter(AbstractTableModel model, ObjectData dataObject, String key, String key2,JTable table)
		{
		this(model, dataObject, key,table);
		this.key2 = key2;
		}
	
	public hierTableFilter(AbstractTableModel model, ObjectData dataObject, String key,JTable table)
		{
		if ( dataObject == null )
			{
			throw new IllegalArgumentException("objectData cannot be null");
			}
		if ( key == null )
			{
			throw new IllegalArgumentException("key cannot be null");
			}
		this.delegate = model;
		this.key = key;
		this.objectData = dataObject;
		this.table = table;
		init();
		}
	
	public void setModel(AbstractTableModel model)
		{
		delegate = model;
		}
	
	public AbstractTableModel getModel()
		{
		return delegate;
		}
	
	private void init()
		{
		// no column mapping until showColumns is called
		columnMap = null;
		}
	
	public void showChildColumns(String show)
		{
		this.childColumns = show;
		}
	
	public boolean hasChild(int rowIndex)
		{
		// Every row reports children; whether the child table has rows is known only after
		// getChildValueAt queries.
		return true;
		}
	
	public boolean isExpandable(int rowIndex)
		{
		return true;
		}
	
	public boolean isHierarchical(int rowIndex)
		{
		return true;
		}
	
	public Object getChildValueAt(int rowIndex)
		{
		LinjeTableModel model = null;
		if ( origNames == null )
			{
			return null;
			}
		// key must match a delegate column name exactly, because the map is case-sensitive.
		// Otherwise get returns null, and unboxing throws a NullPointerException.
		int f = (Integer) origNames.get(key);
		Object name = delegate.getValueAt(rowIndex , f);
		
		// Clearing first keeps conditions from the previous row from piling up; afterwards the
		// shared objectData stays filtered to this row.
		objectData.clearPersistentWhere();
		objectData.addPersistentWhere(key , name.toString() , "=");
		if ( key2 != null )
			{
			int f2 = (Integer) origNames.get(key2);
			Object name2 = delegate.getValueAt(rowIndex , f2);
			objectData.addPersistentWhere(key2 , name2.toString() , "=");
			}
		Model[] m = objectData.getListFromModel();
		model = new LinjeTableModel(m);
		model.setReadOnly(true);
		LinjeTableFilter filteredModel = new LinjeTableFilter(model,table);
		if ( childColumns != null )
			{
			filteredModel.showColumns(childColumns);
			}
		
		return filteredModel;
		}
	
	public String getColumnName(int column)
		{
		
		// Header text is translated per model class simple name.
		String table = objectData.getModel().getClass().getSimpleName();
		int col = column;
		if ( columnMap != null )
			{
			col = columnMap[column];
			}
		
		return ColumnNameUtil.getColumnName(delegate.getColumnName(col) , table);
		}
	
	public int getColumnCount()
		{
		if ( columnMap != null )
			{
			return columnMap.length;
			}
		return delegate.getColumnCount();
		}
	
	public Object getValueAt(int rowIndex, int columnIndex)
		{
		if ( columnMap != null )
			{
			columnIndex = columnMap[columnIndex];
			}
		return delegate.getValueAt(rowIndex , columnIndex);
		}
	
	public Class getColumnClass(int columnIndex)
		{
		if ( columnMap != null )
			{
			columnIndex = columnMap[columnIndex];
			}
		return delegate.getColumnClass(columnIndex);
		}
	
	public void setReadOnly(boolean b)
		{
		readOnly = b;
		}
	
	public boolean isCellEditable(int rowIndex, int columnIndex)
		{
		if ( readOnly )
			{
			return false;
			}
		if ( columnMap != null )
			{
			columnIndex = columnMap[columnIndex];
			}
		return delegate.isCellEditable(rowIndex , columnIndex);
		}
	
	public void setValueAt(Object aValue, int rowIndex, int columnIndex)
		{
		if ( columnMap != null )
			{
			columnIndex = columnMap[columnIndex];
			}
		delegate.setValueAt(aValue , rowIndex , columnIndex);
		}
	
	/**
	 * Rows are never remapped; only columns are filtered.
	 */
	public int getRowCount()
		{
		return delegate.getRowCount();
		}
	
	public void removeTableModelListener(TableModelListener l)
		{
		delegate.removeTableModelListener(l);
		}
	
	public void addTableModelListener(TableModelListener l)
		{
		delegate.addTableModelListener(l);
		}
	
	/**
	 * 
	 * @param columns
	 *            the string containing column names separated by comma.
	 */
	public void showColumns(String columns)
		{
		// An empty string means every named delegate column except propertyChangeListeners, class,
		// vetoableChangeListeners and orginalHash; delegate columns [a, class, b] give "a,b".
		if ( columns.length() == 0 )
			{
			for ( int i = 0 ; i < delegate.getColumnCount() ; i++ )
				{
				if ( delegate.getColumnName(i) == null )continue;
				if ( !delegate.getColumnName(i).equalsIgnoreCase("propertyChangeListeners") )
					{
					if ( !delegate.getColumnName(i).equalsIgnoreCase("class") )
						{
						if ( !delegate.getColumnName(i).equalsIgnoreCase("vetoableChangeListeners") )
							{
							if ( !delegate.getColumnName(i).equalsIgnoreCase("orginalHash") )
								{
								// columns is empty only before the first name is added, so commas
								// fall only between names.
								if ( columns.length() != 0 )columns += ",";
								columns += delegate.getColumnName(i);
								}
							}
						}
					}
				}
			}
		
		// Names are neither trimmed nor case-folded, so "a, b" yields " b", which matches no
		// column.
		String[] nameArray = columns.split(",");
		columnMap = new int[nameArray.length];
		origNames = new HashMap();
		for ( int i = 0 ; i < delegate.getColumnCount() ; i++ )
			{
			origNames.put(delegate.getColumnName(i) , new Integer(i));
			}
		
		for ( int i = 0 ; i < columnMap.length ; i++ )
			{
			try
				{
				// An unknown name makes get return null, and unboxing throws; the trace is printed
				// and the entry stays 0, so that view column shows delegate column 0.
				columnMap[i] = (Integer) origNames.get(nameArray[i]);
				}
			catch ( Exception e )
				{
				e.printStackTrace();
				}
			}
		}
	}
