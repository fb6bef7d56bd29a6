/*
 * Contract for a view that wraps a JIDE DualList in a ScrollPane. It exposes the model, the
 * selection as indices or typed objects, and row insertion and removal by index or by element.
 * getSelectedObject declares NotFoundException.
 */
package com.garrevex.gui.components.view.list.interfaces;

import com.jidesoft.list.DualList;
import com.jidesoft.list.DualListModel;
import com.garrevex.core.exceptions.NotFoundException;
import com.garrevex.gui.components.scrollpane.ScrollPane;

import java.util.List;

public interface DualListView<T> {

	ScrollPane getScrollPane();

	DualListModel getListModel();

	DualList getDualList();

	Integer[] getSelectedRowIndices();

	List<T> getSelectedObjects();

	T getSelectedObject() throws NotFoundException;

	T getRowAt(int row);

	void insertRow(int index, T row);

	void addRows(T... row);

	List<T> removeRows(Integer... rowIndices);

	List<T> removeRows(T... rows);

}
