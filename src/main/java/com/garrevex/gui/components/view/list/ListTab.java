/*
 * Base tab that shows T rows in a JList backed by a DefaultListModel, while also keeping a second
 * list of the same rows returned by getRows. Every insert, add, remove and clear updates both
 * stores so their positions stay the same, and getRowAt reads from the rows list. Selection
 * indices are translated from the JList's view through any wrapping models into indices of the
 * DefaultListModel before rows are looked up.
 */
package com.garrevex.gui.components.view.list;

import com.jidesoft.list.ListModelWrapperUtils;
import com.garrevex.core.exceptions.NotFoundException;
import com.garrevex.gui.components.view.list.interfaces.ListView;

import java.util.ArrayList;
import java.util.List;

import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JList;
import javax.swing.ListModel;

public abstract class ListTab<T> extends AbstractListTab implements ListView<T> {

    public ListTab() {
        super();
    }

    public ListTab(String configId) {
        super(configId);
    }

    public ListTab(String configId, String title) {
        super(configId, title);
    }

    public ListTab(String configId, String title, String subTitle) {
        super(configId, title, subTitle);
    }

    public ListTab(String configId, String title, String subTitle, ImageIcon titleIcon) {
        super(configId, title, subTitle, titleIcon);
    }

    public ListTab(String configId, String title, String subTitle, ImageIcon titleIcon, ImageIcon smallTitleIcon) {
        super(configId, title, subTitle, titleIcon, smallTitleIcon);
    }

    @Override
    public abstract void initializeData();

    @Override
    public abstract DefaultListModel getListModel();

    @Override
    public abstract List<T> getRows();

    /**
     * Default list component, which subclasses override to show a different kind of list over the
     * same model.
     */
    @Override
    public JList createList(ListModel model) {
        return new JList(model);
    }

    @Override
    public Integer[] getSelectedRowIndices() {
        Integer[] actualSelection = new Integer[0];
        // Returns an empty array when no list has been built. Otherwise each selected view index
        // is mapped through the wrapping models to the index in the model of getListModel()'s
        // class.
        JList list = getList();
        if (list != null) {
            int[] selection = list.getSelectedIndices();
            actualSelection = new Integer[selection.length];
            for (int i = 0; i < selection.length; i++) {
                int index = ListModelWrapperUtils.getActualIndexAt(list.getModel(), selection[i], getListModel().getClass());
                actualSelection[i] = index;
            }
        }
        return actualSelection;
    }

    @Override
    public List<T> getSelectedObjects() {
        List<T> objects = new ArrayList<>();
        Integer[] rows = getSelectedRowIndices();
        for (Integer row : rows) {
            objects.add(getRowAt(row));
        }
        return objects;
    }

    @Override
    public T getSelectedObject() throws NotFoundException {
        JList list = getList();
        if (list != null) {
            // getSelectedIndex gives the lowest selected index, or -1 when nothing is selected; a
            // mapped index of -1 leads to NotFoundException.
            int selection = list.getSelectedIndex();
                int actualSelection = ListModelWrapperUtils.getActualIndexAt(list.getModel(), selection, getListModel().getClass());
                if (actualSelection > -1) {
                    return getRowAt(actualSelection);
                }

        }
        throw new NotFoundException("Could not find the selected object");
    }

    @Override
    public T getRowAt(int index) {
        // Reads from the rows list rather than the list model, which relies on both being kept in
        // the same order.
        List<T> rows = getRows();
        return rows.get(index);
    }

    @Override
    public void insertRow(int row, T object) {
        // Both stores get the object at the same position, so the two keep matching.
        getListModel().add(row, object);
        getRows().add(row, object);
    }

    @Override
    public boolean addRows(T... objects) {
        boolean addRow = false;
        for (T object : objects) {
            getListModel().addElement(object);
            addRow = getRows().add(object);
        }
        return addRow; //only the last will be returned
    }

    @Override
    public List<T> removeRows(Integer... selection) {
        List<T> removedRows = new ArrayList<>();
        JList list = getList();
        if (list != null) {
            // Goes from last to first so that, with ascending indices, removing one entry does not
            // shift the indices still to be removed. Each index is removed from the rows list and
            // from the list model.
            for (int i = selection.length - 1; i >= 0; i--) {
                int index = selection[i];
                getRows().remove(index);
                T removed = (T)getListModel().remove(index);
                removedRows.add(removed);
            }
        }
        return removedRows;
    }

    @Override
    public List<T> removeRows(T... rows) {
        List<T> removedRows = new ArrayList<>();
        for (T object : rows) {
            // Removes the first equal element from each store; every argument is put in the result
            // whether or not it was found.
            getListModel().removeElement(object);
            getRows().remove(object);
            removedRows.add(object);
        }
        return removedRows;
    }

    @Override
    public void clearRows() {
        getRows().clear();
        getListModel().clear();
    }
}
