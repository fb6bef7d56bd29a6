/*
 * Serves as the base for tab views whose rows form a tree shown in a JIDE TreeTable, with a
 * TreeTableModel supplied by a subclass. Unlike the flat table tab, row reads, additions and
 * removals are passed straight to the tree model, and this class fires no table events itself.
 * createTable builds a TreeTable for table type 1, and getTable finds it by scanning the pane's
 * child tables, while the selection methods act on the pane's main table. Selected view rows are
 * mapped to model rows through TableModelWrapperUtils and then looked up with getRowAt.
 */
package com.garrevex.gui.components.view.table;

import com.jidesoft.grid.MultiTableModel;
import com.jidesoft.grid.RootExpandableRow;
import com.jidesoft.grid.Row;
import com.jidesoft.grid.TableModelWrapperUtils;
import com.jidesoft.grid.TableScrollPane;
import com.jidesoft.grid.TreeTable;
import com.jidesoft.grid.TreeTableModel;
import com.garrevex.core.exceptions.NotFoundException;
import com.garrevex.core.util.Pair;
import com.garrevex.gui.components.view.table.interfaces.TreeTableView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.TableModel;

public abstract class TreeTableTab<T extends Row> extends AbstractTableTab implements TreeTableView<T>
{
	/**
	 * Holds the footer model; it stays null until setFooterTableModel is called.
	 */
	private MultiTableModel footerTableModel;
	
	public TreeTableTab()
	{
		super();
	}

	public TreeTableTab(String configId)
	{
		super(configId);
	}

	public TreeTableTab(String configId, String title)
	{
		super(configId, title);
	}

	public TreeTableTab(String configId, String title, String subTitle)
	{
		super(configId, title, subTitle);
	}

	public TreeTableTab(String configId, String title, String subTitle, ImageIcon titleIcon)
	{
		super(configId, title, subTitle, titleIcon);
	}

	public TreeTableTab(String configId, String title, String subTitle, ImageIcon titleIcon, ImageIcon smallTitleIcon)
	{
		super(configId, title, subTitle, titleIcon, smallTitleIcon);
	}
	
	@Override
	public abstract void initializeData();

	@Override
	public abstract TreeTableModel getTableModel();

	@Override
	public MultiTableModel getFooterTableModel()
	{
		return footerTableModel;
	}

	public void setFooterTableModel(MultiTableModel footerTableModel)
	{
		this.footerTableModel = footerTableModel;
	}
	
	@Override
	public JTable createTable(TableModel model, boolean sortable, int type, boolean columnFooter, int tableIndex)
	{
		// type 1 is shown as a tree table
		{
			if (type == 1)
			{
				return new TreeTable(model);
			}
		}

		// Every other type is built by the base class.
		return super.createTable(model, sortable, type, columnFooter, tableIndex);
	}

	@Override
	public TreeTable getTable()
	{
		// Returns the first TreeTable among the pane's child tables, or null when there is no pane
		// or no TreeTable; it throws nothing, unlike the flat table tab.
		TableScrollPane pane = getTableScrollPane();

		if (pane != null)
		{
			for (JTable table : pane.getAllChildTables())
			{
				if (table instanceof TreeTable)
				{
					return ((TreeTable) table);
				}
			}
		}

		return null;
	}

	public int[] getSelectedRowIndices()
	{
		// The result stays empty when no pane exists.
		int[] selected = new int[0];

		TableScrollPane pane = getTableScrollPane();

		if (pane != null)
		{
			int[] selectedRowIndexes = pane.getSelectedRows();

			// This call dereferences getTable(), so a TreeTable must exist whenever the pane does.
			selected = TableModelWrapperUtils.getActualRowsAt(getTable().getModel(), selectedRowIndexes, true);
		}

		return selected;
	}

	@Override
	public List<T> getSelectedObjects() throws NotFoundException
	{
		// With a pane but no selection, the result is an empty list; NotFoundException comes only
		// when there is no pane.
		List<T> rows = new ArrayList<>();

		TableScrollPane pane = getTableScrollPane();

		if (pane != null)
		{
			int[] index = pane.getSelectedRows();

			for (int i : index)
			{
				// Each view row is mapped through the wrapping models to a model row before
				// lookup.
				int actualRowIndex = TableModelWrapperUtils.getActualRowAt(getTable().getModel(), i);

				T selectedRow = getRowAt(actualRowIndex);

				rows.add(selectedRow);
			}

			return rows;
		}

		throw new NotFoundException("Could not find a selected object");
	}

	@Override
	public T getSelectedObject() throws NotFoundException
	{
		TableScrollPane pane = getTableScrollPane();

		if (pane != null)
		{
			int selectedRowIndex = pane.getSelectedRow();

			int actualRowIndex = TableModelWrapperUtils.getActualRowAt(getTable().getModel(), selectedRowIndex);

			T selectedRow = getRowAt(actualRowIndex);

			// A null row from the model also ends in NotFoundException.
			if (selectedRow != null)
			{
				return selectedRow;
			}
		}

		throw new NotFoundException("Could not find a selected object");
	}

	@Override
	public RootExpandableRow getRoot()
	{
		return (RootExpandableRow) getTableModel().getRoot();
	}

	@Override
	public List<T> getRows()
	{
		return getTableModel().getRows();
	}

	@Override
	public List<T> getRows(boolean includeChildren)
	{
		return getTableModel().getRows(includeChildren);
	}

	public List<T> getRows(int treeLevel)
	{
		// Keeps only the rows from getRows() whose getLevel equals treeLevel, in their original
		// order.
		List<T> allRows = getRows();
		
		List<T> levelRows = new ArrayList<>();
		
		for (T row : allRows)
		{
			if (row.getLevel() == treeLevel)
			{
				levelRows.add(row);
			}
		}
		
		return levelRows;
	}
	
	@Override
	public T getRowAt(int index) throws NotFoundException
	{
		TreeTableModel model = getTableModel();

		// NotFoundException is thrown only when there is no model; the cast to T is unchecked.
		if (model != null)
		{
			return (T) model.getRowAt(index);
		}

		throw new NotFoundException("Could not find a row at: " + index);
	}

	@Override
	public int getRowIndex(T row)
	{
		return getTableModel().getRowIndex(row);
	}

	@Override
	public int getRowCount()
	{
		return getTableModel().getRowCount();
	}

	@Override
	public void addRows(T... objects)
	{
		// The varargs array is wrapped as a list and handed to the model, which performs the
		// insert.
		getTableModel().addRows(Arrays.asList(objects));
	}

	@Override
	public void addRows(T parentRow, List<T> objects)
	{
		getTableModel().addRows(parentRow, objects);
	}

	@Override
	public void addRows(T parentRow, T rowToBeAdded)
	{
		getTableModel().addRow(parentRow, rowToBeAdded);
	}

	@Override
	public void addRows(int index, T... objects)
	{
		getTableModel().addRows(index, Arrays.asList(objects));
	}

	@Override
	public void addRows(T parentRow, int position, T... objects)
	{
		getTableModel().addRows(parentRow, position, Arrays.asList(objects));
	}

	@Override
	public void addRows(int index, boolean before, T... objects)
	{
		getTableModel().addRows(index, Arrays.asList(objects), before);
	}

	public void removeRows(Pair<Integer, T>... rows)
	{
		// Only the index of each pair is used; the object in the pair is ignored.
		List<Integer> ints = new ArrayList<>();

		for (Pair<Integer, T> pair : rows)
		{
			ints.add(pair.getFirst());
		}

		removeRows(ints.toArray(new Integer[ints.size()]));
	}

	public void removeRows(Integer... rows)
	{
		// The indices are neither sorted nor adjusted, so each removal applies to the model as
		// left by the previous one, and later indices can shift.
		for (Integer rowIndex : rows)
		{
			getTableModel().removeRow(rowIndex.intValue());
		}
	}

	@Override
	public void removeRows(T... rows)
	{
		for (T row : rows)
		{
			getTableModel().removeRow(row);
		}
	}

	@Override
	public void removeSelectionInterval(int from, int to)
	{
		TableScrollPane pane = getTableScrollPane();

		if (pane != null)
		{
			JTable mainTable = pane.getMainTable();

			if (mainTable != null)
			{
				ListSelectionModel model = mainTable.getSelectionModel();

				if (model != null)
				{
					model.removeSelectionInterval(from, to);
				}
			}
		}
	}

	@Override
	public void removeIndexInterval(int from, int to)
	{
		TableScrollPane pane = getTableScrollPane();

		if (pane != null)
		{
			JTable mainTable = pane.getMainTable();

			if (mainTable != null)
			{
				ListSelectionModel model = mainTable.getSelectionModel();

				if (model != null)
				{
					model.removeIndexInterval(from, to);
				}
			}
		}
	}

	@Override
	public boolean isSelectedIndex(int index)
	{
		TableScrollPane pane = getTableScrollPane();

		if (pane != null)
		{
			JTable mainTable = pane.getMainTable();

			if (mainTable != null)
			{
				ListSelectionModel model = mainTable.getSelectionModel();

				if (model != null)
				{
					return model.isSelectedIndex(index);
				}
			}
		}

		return false;
	}

	@Override
	public boolean isSelectionEmpty()
	{
		TableScrollPane pane = getTableScrollPane();

		if (pane != null)
		{
			JTable mainTable = pane.getMainTable();

			if (mainTable != null)
			{
				ListSelectionModel model = mainTable.getSelectionModel();

				if (model != null)
				{
					return model.isSelectionEmpty();
				}
			}
		}

		// With no pane, table or selection model, this reports false, the same as when rows are
		// selected.
		return false;
	}

	@Override
	public void setSelectionInterval(int from, int to)
	{
		TableScrollPane pane = getTableScrollPane();

		if (pane != null)
		{
			JTable mainTable = pane.getMainTable();

			if (mainTable != null)
			{
				ListSelectionModel model = mainTable.getSelectionModel();

				if (model != null)
				{
					model.setSelectionInterval(from, to);
				}
			}
		}
	}

	@Override
	public void addSelectionInterval(int from, int to)
	{
		TableScrollPane pane = getTableScrollPane();

		if (pane != null)
		{
			JTable mainTable = pane.getMainTable();

			if (mainTable != null)
			{
				ListSelectionModel model = mainTable.getSelectionModel();

				if (model != null)
				{
					model.addSelectionInterval(from, to);
				}
			}
		}
	}

	@Override
	public void clearSelection()
	{
		TableScrollPane pane = getTableScrollPane();

		if (pane != null)
		{
			JTable mainTable = pane.getMainTable();

			if (mainTable != null)
			{
				mainTable.clearSelection();
			}
		}
	}

	@Override
	public void selectAll()
	{
		TableScrollPane pane = getTableScrollPane();

		if (pane != null)
		{
			JTable mainTable = pane.getMainTable();

			if (mainTable != null)
			{
				mainTable.selectAll();
			}
		}
	}
}
