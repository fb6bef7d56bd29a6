/*
 * Stand-in for JIDE's commercial lists (com.jidesoft.list), which no registry serves.
 * The base of dual list models: subclasses give the elements, this keeps the chosen ones (in the
 * order chosen) and the frozen ones.
 */
package com.jidesoft.list;

import javax.swing.AbstractListModel;
import javax.swing.event.ListSelectionListener;

public abstract class AbstractDualListModel extends AbstractListModel<Object> implements DualListModel {

    private final DualSelection selection = new DualSelection(this, this::getSize);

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

    public void setSelectionMode(int mode) {
        selection.setSelectionMode(mode);
    }

    @Override
    public void addListSelectionListener(ListSelectionListener l) {
        selection.addListSelectionListener(l);
    }

    @Override
    public void removeListSelectionListener(ListSelectionListener l) {
        selection.removeListSelectionListener(l);
    }

    /** The listeners added with addListSelectionListener. */
    public ListSelectionListener[] getListSelectionListeners() {
        return selection.getListSelectionListeners();
    }
}
