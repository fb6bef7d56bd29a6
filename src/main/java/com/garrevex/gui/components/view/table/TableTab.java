/*
 * Serves as the base for tab views that show a flat list of objects in a JIDE TableScrollPane,
 * with subclasses supplying the backing list through getRows() and the model through
 * getTableModel(). Row edits change the list returned by getRows() directly and then fire insert
 * or delete events on the unwrapped AbstractTableModel, so getRows() must return the same mutable
 * list the model reads. Selection reads map view rows in the pane to model rows through
 * TableModelWrapperUtils, then pair each model index with its object. Selection changes go to the
 * main table's selection model and do nothing when the pane or table is absent.
 */
package com.garrevex.gui.components.view.table;

import com.jidesoft.grid.MultiTableModel;
import com.jidesoft.grid.TableModelWrapperUtils;
import com.jidesoft.grid.TableScrollPane;
import com.garrevex.core.exceptions.NotFoundException;
import com.garrevex.core.util.Pair;
import com.garrevex.gui.components.view.table.customizers.DefaultEditingCustomizer;
import com.garrevex.gui.components.view.table.interfaces.TableView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableModel;

public abstract class TableTab<T> extends AbstractTableTab implements TableView<T>
{
	/**
	 * Holds the footer model; it stays null until setFooterTableModel is called and is returned as
	 * is.
	 */
	private MultiTableModel footerTableModel;

	{
		// Runs for every constructor, right after the AbstractTableTab constructor returns, so
		// each tab gets the default editing popup customizer.
		init();
	}

	public TableTab()
	{
		super();
	}

	public TableTab(String configId)
	{
		super(configId);
	}

	public TableTab(String configId, String title)
	{
		super(configId, title);
	}

	public TableTab(String configId, String title, String subTitle)
	{
		super(configId, title, subTitle);
	}

	public TableTab(String configId, String title, String subTitle, ImageIcon titleIcon)
	{
		super(configId, title, subTitle, titleIcon);
	}

	public TableTab(String configId, String title, String subTitle, ImageIcon titleIcon, ImageIcon smallTitleIcon)
	{
		super(configId, title, subTitle, titleIcon, smallTitleIcon);
	}

	@Override
	public abstract void initializeData();

	@Override
	public abstract List<T> getRows();

	@Override
	public abstract MultiTableModel getTableModel();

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
	public JTable getTable() throws IllegalAccessException
	{
		// A missing scroll pane means the table has not been built yet, and the edit methods below
		// catch the resulting exception to skip firing events.
		if (getTableScrollPane() != null)
		{
			return getTableScrollPane().getMainTable();
		}
		else
		{
			throw new IllegalAccessException("The table you are trying to access is not created yet.");
		}
	}

	public boolean isTableCreated()
	{
		return getTableScrollPane() != null;
	}

	public List<Pair<Integer, T>> getSelectedRows()
	{
		// The result stays empty when there is no pane, no table, no model or no selection.
		List<Pair<Integer, T>> selected = new ArrayList<>();

		TableScrollPane tableScrollPane = getTableScrollPane();

		if (tableScrollPane != null)
		{
			JTable table = tableScrollPane.getMainTable();

			if (table != null)
			{
				TableModel model = getTableModel();

				// A selected row of -1 means nothing is selected.
				if (model != null && tableScrollPane.getSelectedRow() != -1)
				{
					// The selected view rows are mapped through any wrapping models, such as
					// sorting or filtering, to indices in the list returned by getRows().
					int[] rows = TableModelWrapperUtils.getActualRowsAt(table.getModel(), tableScrollPane.getSelectedRows(), true);

					if (rows.length > 0)
					{
						for (int index : rows)
						{
							// rows that cannot be resolved are skipped
							try
							{

								selected.add(new Pair<Integer, T>(index, getRows().get(index)));
							}
							catch (Throwable ex)
							{

							}
						}
					}
				}
			}
		}

		return selected;
	}

	public Pair<Integer, T> getSelectedRow() throws NotFoundException
	{
		TableScrollPane tableScrollPane = getTableScrollPane();
		try
		{

			if (tableScrollPane != null)
			{
				JTable table = tableScrollPane.getMainTable();

				if (table != null)
				{
					TableModel model = getTableModel();

					if (model != null && table.getSelectedRow() != -1)
					{
						// This maps the view row down to the model whose class matches
						// getTableModel(), so the index points into getRows().
						int index = TableModelWrapperUtils.getActualRowAt(table.getModel(), tableScrollPane.getSelectedRow(), model.getClass());

						println("getSelectedRow fant index: " + index);

						// An index of -1 means the row could not be mapped; this case, no
						// selection, and any exception above all end in NotFoundException.
						if (index != -1)
						{
							return new Pair<Integer, T>(index, getRows().get(index));
						}
					}
				}
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		throw new NotFoundException("Could not find the selected object");
	}

	public Integer[] getSelectedRowIndices()
	{
		// The indices come out in the same order as getSelectedRows(), and the array is empty when
		// nothing resolves.
		List<Pair<Integer, T>> selectedRows = getSelectedRows();

		Integer[] selectedObjects = new Integer[selectedRows.size()];

		int i = 0;
		for (Pair<Integer, T> pair : selectedRows)
		{
			selectedObjects[i++] = pair.getFirst();

			println("getSelectedRowIndices fant index: " + pair.getFirst());

		}

		return selectedObjects;
	}

	public List<T> getSelectedObjects()
	{
		List<T> selectedObjects = new ArrayList<>();

		for (Pair<Integer, T> pair : getSelectedRows())
		{
			selectedObjects.add(pair.getSecond());
		}

		return selectedObjects;
	}

	public T getSelectedObject() throws NotFoundException
	{
		return getSelectedRow().getSecond();
	}

	public T getRowAt(int index)
	{
		List<T> rows = getRows();

		// An index outside the list throws IndexOutOfBoundsException from the list.
		return rows.get(index);
	}

	public List<T> removeRows(Pair<Integer, T>... rows)
	{
		// Only the index of each pair is used; the object in the pair is ignored.
		List<Integer> ints = new ArrayList<>();

		for (Pair<Integer, T> pair : rows)
		{
			ints.add(pair.getFirst());
		}

		return removeRows(ints.toArray(new Integer[ints.size()]));
	}

	public List<T> removeRows(Integer... rows)
	{
		List<T> removedRows = new ArrayList<>();

		// This sorts the caller's array in place, and a null element fails here.
		Arrays.sort(rows);

		try
		{
			// If the table does not exist, getTable throws before the loop, so no rows are removed
			// at all.
			TableModel actualModel = TableModelWrapperUtils.getActualTableModel(getTable().getModel(), getTableModel().getClass());

			// Removing from the highest index down keeps lower indices valid; for [1, 3], index 3
			// goes first, then 1. Duplicates such as [2, 2] remove two different objects.
			for (int i = rows.length - 1; i >= 0; i--)
			{
				int integer = rows[i];

				T toDelete = getRows().remove(integer);

				// The removed objects are returned in descending index order.
				removedRows.add(toDelete);

				((AbstractTableModel) actualModel).fireTableRowsDeleted(integer, integer);

				println("fyrer av table rows deleted: " + integer);
			}
		}
		catch (IllegalAccessException ex)
		{
			System.err.println("Could not fire event to table, because the table does not exist!");

			ex.printStackTrace();
		}

		return removedRows;
	}

	public List<T> removeRows(T... rows)
	{
		ArrayList<T> rowsToRemove = new ArrayList<>();

		Collections.addAll(rowsToRemove, rows);

		return removeRows(rowsToRemove);
	}

	@Override
	public List<T> removeRows(List<T> rows)
	{
		List<Integer> removedRows = new ArrayList<>();

		// For each object, every index whose element equals it is collected once; for the list [a,
		// b, a] and input [a], this gives [0, 2]. Null inputs match nothing.
		List<T> objects = getRows();

		for (T row : rows)
		{
			for (int index = 0; index < objects.size(); index++)
			{
				if (row != null && row.equals(objects.get(index)) && !removedRows.contains(index))
				{
					removedRows.add(index);
				}
			}
		}

		return removeRows(removedRows.toArray(new Integer[removedRows.size()]));
	}

	public void insertRow(int row, T object)
	{
		// The object is inserted before the table lookup, so it stays in the list even when no
		// event can be fired.
		getRows().add(row, object);

		try
		{
			TableModel actualModel = TableModelWrapperUtils.getActualTableModel(getTable().getModel(), getTableModel().getClass());

			((AbstractTableModel) actualModel).fireTableRowsInserted(row, row);
		}
		catch (IllegalAccessException ex)
		{
			System.err.println("Could not fire event to table, because the table does not exist!");

			ex.printStackTrace();
		}
	}

	/**
	 * Returns the result of the last add only, and false when objects is empty. All rows are added
	 * before a single insert event, if any row was added, is fired from the old size.
	 */
	public boolean addRows(T... objects)
	{
		boolean addRow = false;

		List<T> rows = getRows();

		// The old size is the first new index; for three rows plus two objects, the event covers
		// rows 3 to 4.
		int count = rows.size();

		for (T object : objects)
		{
			addRow = rows.add(object);
		}

		try
		{
			TableModel actualModel = TableModelWrapperUtils.getActualTableModel(getTable().getModel(), getTableModel().getClass());

			if (rows.size() > count)
			{
				((AbstractTableModel) actualModel).fireTableRowsInserted(count, rows.size() - 1);
			}
		}
		catch (IllegalAccessException ex)
		{
			System.err.println("Could not fire event to table, because the table does not exist!");

			ex.printStackTrace();
		}

		return addRow;
	}

	public void clearRows()
	{
		// The size is read before clearing, because the event needs the old row count.
		int size = getRows().size();
		getRows().clear();
		try
		{
			TableModel actualModel = TableModelWrapperUtils.getActualTableModel(getTable().getModel(), getTableModel().getClass());

			((AbstractTableModel) actualModel).fireTableRowsDeleted(0, size);
		}
		catch (IllegalAccessException ex)
		{
			System.err.println("Could not fire event to table, because the table does not exist!");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

	public void clearSelection()
	{
		TableScrollPane pane = getTableScrollPane();

		if (pane != null)
		{
			JTable table = getTableScrollPane().getMainTable();

			if (table != null)
			{
				table.clearSelection();
			}
		}
	}

	public void selectAll()
	{
		TableScrollPane pane = getTableScrollPane();

		if (pane != null)
		{
			JTable table = pane.getMainTable();

			if (table != null)
			{
				table.selectAll();
			}
		}
	}

	public void setSelectionInterval(int from, int to)
	{
		TableScrollPane pane = getTableScrollPane();

		if (pane != null)
		{
			JTable table = pane.getMainTable();

			if (table != null)
			{
				ListSelectionModel model = table.getSelectionModel();

				if (model != null)
				{
					model.setSelectionInterval(from, to);
				}
			}
		}
	}

	public void addSelectionInterval(int from, int to)
	{
		TableScrollPane pane = getTableScrollPane();

		if (pane != null)
		{
			JTable table = pane.getMainTable();

			if (table != null)
			{
				ListSelectionModel model = table.getSelectionModel();

				if (model != null)
				{
					model.addSelectionInterval(from, to);
				}
			}
		}
	}

	public void removeSelectionInterval(int from, int to)
	{
		TableScrollPane pane = getTableScrollPane();

		if (pane != null)
		{
			JTable table = pane.getMainTable();

			if (table != null)
			{
				ListSelectionModel model = table.getSelectionModel();

				if (model != null)
				{
					model.removeSelectionInterval(from, to);
				}
			}
		}
	}

	public void removeIndexInterval(int from, int to)
	{
		TableScrollPane pane = getTableScrollPane();

		if (pane != null)
		{
			JTable table = pane.getMainTable();

			if (table != null)
			{
				ListSelectionModel model = table.getSelectionModel();

				if (model != null)
				{
					model.removeIndexInterval(from, to);
				}
			}
		}
	}

	public boolean isSelectedIndex(int index)
	{
		TableScrollPane pane = getTableScrollPane();

		if (pane != null)
		{
			JTable table = pane.getMainTable();

			if (table != null)
			{
				ListSelectionModel model = table.getSelectionModel();

				if (model != null)
				{
					return model.isSelectedIndex(index);
				}
			}
		}

		return false;
	}

	public boolean isSelectionEmpty()
	{
		TableScrollPane pane = getTableScrollPane();

		if (pane != null)
		{
			JTable table = getTableScrollPane().getMainTable();

			if (table != null)
			{
				ListSelectionModel model = table.getSelectionModel();

				if (model != null)
				{
					return model.isSelectionEmpty();
				}
			}
		}

		// With no pane, table or selection model, this reports false, which callers cannot tell
		// apart from a real selection.
		return false;
	}

	/**
	 * Discards its argument, so the diagnostic calls in this class produce no output.
	 */
	private void println(String string)
	{
	}

	private void init()
	{
		addTablePopupMenuCustomizer(new DefaultEditingCustomizer(this));
	}
}
