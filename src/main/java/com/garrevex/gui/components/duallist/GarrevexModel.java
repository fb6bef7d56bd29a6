/*
 * List model for a JIDE dual list, backed by an ArrayList of all elements, with chosen items
 * marked as selection intervals on the model's own indices. Each constructor and Update fill the
 * list before calling select, since select looks items up in that list.
 */
package com.garrevex.gui.components.duallist;

import com.jidesoft.list.AbstractDualListModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class GarrevexModel extends AbstractDualListModel {

    private ArrayList list = null;

    public GarrevexModel(List o, List selected) {
        this(o.toArray(), selected.toArray());
    }

    public GarrevexModel(Collection c, Collection selected) {
        list = new ArrayList(c);
        Object[] o = new Object[selected.size()];
        select(selected.toArray(o));
    }

    public GarrevexModel(Object[] o, Object[] selected) {
        list = new ArrayList();
        list.addAll(Arrays.asList(o));
        select(selected);
    }

    /**
     * Replaces the elements and marks the given ones selected; earlier selection intervals are
     * cleared first, and the lists shown on the model are told that its contents changed.
     */
    public void Update(Object[] o, Object[] selected) {
        clearSelection();
        list = new ArrayList();
        list.addAll(Arrays.asList(o));
        // Math.max keeps the range at 0..0 when the new list is empty, instead of 0..-1.
        fireContentsChanged(this, 0, Math.max(list.size() - 1, 0));
        select(selected);
    }

    /**
     * Looks each item up by equals and selects its first matching index. Items not found are
     * skipped, and a repeated item reselects the same index.
     */
    void select(Object[] selected) {
        for (Object o : selected) {

            int i = list.indexOf(o);
            if (i > -1) {
                addSelectionInterval(i, i);
            }
        }
    }

    @Override
    public int getSize() {
        return list.size();
    }

    @Override
    public Object getElementAt(int index) {
        return list.get(index);
    }

    /**
     * Returns the backing list itself, so edits made through it fire no model events.
     */
    public ArrayList getList() {
        return list;
    }

    public Object[] getListAsArray() {
        Object[] o = new Object[list.size()];
        o = list.toArray(o);
        return o;
    }
}
