/*
 * Contract for a view around one JList in a ScrollPane, giving its model, the selection by index
 * or typed object, all rows, and ways to insert, add, remove and clear rows. Unlike DualListView,
 * addRows returns a boolean, and getRows and clearRows are added.
 */
package com.garrevex.gui.components.view.list.interfaces;

import com.garrevex.core.exceptions.NotFoundException;
import com.garrevex.gui.components.scrollpane.ScrollPane;

import java.util.List;

import javax.swing.JList;
import javax.swing.ListModel;

public interface ListView<T> {

	ScrollPane getScrollPane();

	ListModel getListModel();

	JList getList();

	Integer[] getSelectedRowIndices();

	List<T> getSelectedObjects();

	T getSelectedObject() throws NotFoundException;

	List<T> getRows();

	T getRowAt(int row);

	void insertRow(int index, T row);

	boolean addRows(T... row);

	List<T> removeRows(Integer... rowIndices);

	List<T> removeRows(T... rows);

	void clearRows();

}
