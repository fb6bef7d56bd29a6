/*
 * Stand-in for JIDE's commercial lists (com.jidesoft.list), which no registry serves.
 * The shared base of the sorting and filtering list models: the elements of another list model,
 * in another order or in part.
 */
package com.jidesoft.list;

import javax.swing.AbstractListModel;
import javax.swing.ListModel;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;

abstract class MappedListModel extends AbstractListModel<Object> implements ListModelWrapper, ListDataListener {

    protected final ListModel<?> model;
    private int[] indices;

    MappedListModel(ListModel<?> model) {
        this.model = model;
        model.addListDataListener(this);
    }

    /** The indices of the actual model's elements, in the order shown. */
    abstract int[] computeIndices();

    int[] indices() {
        if (indices == null) {
            indices = computeIndices();
        }
        return indices;
    }

    /** Works the order out again and tells the listeners. */
    void remap() {
        int old = indices == null ? -1 : indices.length;
        indices = null;
        int now = indices().length;
        fireContentsChanged(this, 0, Math.max(Math.max(old, now) - 1, 0));
        if (old > now) {
            fireIntervalRemoved(this, now, old - 1);
        } else if (old >= 0 && now > old) {
            fireIntervalAdded(this, old, now - 1);
        }
    }

    static int[] identity(int n) {
        int[] r = new int[n];
        for (int i = 0; i < n; i++) {
            r[i] = i;
        }
        return r;
    }

    @Override
    public ListModel<?> getActualModel() {
        return model;
    }

    @Override
    public int getActualIndexAt(int index) {
        int[] r = indices();
        return index >= 0 && index < r.length ? r[index] : -1;
    }

    @Override
    public int getSize() {
        return indices().length;
    }

    @Override
    public Object getElementAt(int index) {
        int actual = getActualIndexAt(index);
        return actual < 0 ? null : model.getElementAt(actual);
    }

    @Override
    public void intervalAdded(ListDataEvent e) {
        remap();
    }

    @Override
    public void intervalRemoved(ListDataEvent e) {
        remap();
    }

    @Override
    public void contentsChanged(ListDataEvent e) {
        remap();
    }
}
