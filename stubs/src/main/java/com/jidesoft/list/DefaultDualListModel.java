/*
 * Stand-in for JIDE's commercial lists (com.jidesoft.list), which no registry serves.
 * A dual list model that is a DefaultListModel: elements are added and removed as in any
 * DefaultListModel, and the chosen (and frozen) ones stay with their elements when others come
 * or go before them.
 */
package com.jidesoft.list;

import java.util.Collection;

import javax.swing.DefaultListModel;
import javax.swing.event.ListSelectionListener;

public class DefaultDualListModel extends DefaultListModel<Object> implements DualListModel {

    private final DualSelection selection = new DualSelection(this, this::getSize);

    @Override
    public void insertElementAt(Object element, int index) {
        super.insertElementAt(element, index);
        selection.shift(index, 1);
    }

    @Override
    public void add(int index, Object element) {
        super.add(index, element);
        selection.shift(index, 1);
    }

    @Override
    public void addAll(int index, Collection<?> c) {
        super.addAll(index, c);
        selection.shift(index, c.size());
    }

    @Override
    public void removeElementAt(int index) {
        super.removeElementAt(index);
        selection.shift(index, -1);
    }

    @Override
    public Object remove(int index) {
        Object removed = super.remove(index);
        selection.shift(index, -1);
        return removed;
    }

    /**
     * Unlike DefaultListModel, whose removeElement removes through its own list and never calls
     * removeElementAt, this goes through removeElementAt, so the chosen and frozen indices after
     * the removed element shift down by one.
     */
    @Override
    public boolean removeElement(Object element) {
        int index = indexOf(element);
        if (index < 0) {
            return false;
        }
        removeElementAt(index);
        return true;
    }

    @Override
    public void removeRange(int fromIndex, int toIndex) {
        super.removeRange(fromIndex, toIndex);
        selection.shift(fromIndex, -(toIndex - fromIndex + 1));
    }

    @Override
    public void removeAllElements() {
        super.removeAllElements();
        selection.reset();
    }

    @Override
    public void clear() {
        super.clear();
        selection.reset();
    }

    @Override
    public void addSelectionInterval(int index0, int index1) {
        selection.addSelectionInterval(index0, index1);
    }

    @Override
    public void removeSelectionInterval(int index0, int index1) {
        selection.removeSelectionInterval(index0, index1);
    }

    @Override
    public void clearSelection() {
        selection.clearSelection();
    }

    @Override
    public int[] getSelectedIndices() {
        return selection.getSelectedIndices();
    }

    @Override
    public boolean isSelectedIndex(int index) {
        return selection.isSelectedIndex(index);
    }

    @Override
    public void moveSelection(int from, int to) {
        selection.moveSelection(from, to);
    }

    @Override
    public void addFreezeIndex(int index) {
        selection.addFreezeIndex(index);
    }

    @Override
    public void removeFreezeIndex(int index) {
        selection.removeFreezeIndex(index);
    }

    @Override
    public void addListSelectionListener(ListSelectionListener l) {
        selection.addListSelectionListener(l);
    }

    @Override
    public void removeListSelectionListener(ListSelectionListener l) {
        selection.removeListSelectionListener(l);
    }
}
