/*
 * Stand-in for JIDE's commercial lists (com.jidesoft.list), which no registry serves.
 * A dual list model over a list of its own.
 */
package com.jidesoft.list;

import java.util.ArrayList;
import java.util.List;

public class DefaultDualListModel extends AbstractDualListModel {

    private final List<Object> elements = new ArrayList<>();

    @Override
    public int getSize() {
        return elements.size();
    }

    @Override
    public Object getElementAt(int index) {
        return elements.get(index);
    }

    public void addElement(Object element) {
        elements.add(element);
        fireIntervalAdded(this, elements.size() - 1, elements.size() - 1);
    }

    public void add(int index, Object element) {
        elements.add(index, element);
        shiftSelection(index, 1);
        fireIntervalAdded(this, index, index);
    }

    public Object remove(int index) {
        Object removed = elements.remove(index);
        shiftSelection(index, -1);
        fireIntervalRemoved(this, index, index);
        return removed;
    }

    public boolean removeElement(Object element) {
        int i = elements.indexOf(element);
        if (i < 0) {
            return false;
        }
        remove(i);
        return true;
    }

    public int indexOf(Object element) {
        return elements.indexOf(element);
    }

    public void removeAllElements() {
        int n = elements.size();
        elements.clear();
        clearSelection();
        if (n > 0) {
            fireIntervalRemoved(this, 0, n - 1);
        }
    }
}
