/*
 * Stand-in for JIDE's commercial lists (com.jidesoft.list), which no registry serves.
 * The base of dual list models: subclasses give the elements, this keeps the chosen ones.
 */
package com.jidesoft.list;

import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractListModel;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public abstract class AbstractDualListModel extends AbstractListModel<Object> implements DualListModel {

    private final List<Integer> chosen = new ArrayList<>();
    private final java.util.Set<Integer> frozen = new java.util.HashSet<>();
    private int selectionMode = ListSelectionModel.MULTIPLE_INTERVAL_SELECTION;

    @Override
    public void addSelectionInterval(int index0, int index1) {
        int from = Math.min(index0, index1);
        int to = Math.max(index0, index1);
        if (selectionMode == ListSelectionModel.SINGLE_SELECTION) {
            if (frozen.contains(index1)) {
                return;
            }
            chosen.removeIf(i -> !frozen.contains(i));
            from = to = index1;
        }
        for (int i = from; i <= to; i++) {
            if (i >= 0 && !chosen.contains(i) && !frozen.contains(i)) {
                chosen.add(i);
            }
        }
        fireSelectionChanged(from, to);
    }

    @Override
    public void removeSelectionInterval(int index0, int index1) {
        int from = Math.min(index0, index1);
        int to = Math.max(index0, index1);
        chosen.removeIf(i -> i >= from && i <= to && !frozen.contains(i));
        fireSelectionChanged(from, to);
    }

    @Override
    public void clearSelection() {
        if (chosen.removeIf(i -> !frozen.contains(i))) {
            fireSelectionChanged(0, Math.max(getSize() - 1, 0));
        }
    }

    @Override
    public int[] getSelectedIndices() {
        chosen.removeIf(i -> i >= getSize());
        return chosen.stream().mapToInt(Integer::intValue).toArray();
    }

    @Override
    public boolean isSelectedIndex(int index) {
        return chosen.contains(index);
    }

    @Override
    public void moveSelection(int from, int to) {
        if (from >= 0 && from < chosen.size() && to >= 0 && to < chosen.size() && from != to) {
            chosen.add(to, chosen.remove(from));
            fireSelectionChanged(0, Math.max(getSize() - 1, 0));
        }
    }

    @Override
    public void addFreezeIndex(int index) {
        frozen.add(index);
    }

    @Override
    public void removeFreezeIndex(int index) {
        frozen.remove(index);
    }

    @Override
    public void setSelectionMode(int mode) {
        this.selectionMode = mode;
    }

    @Override
    public int getSelectionMode() {
        return selectionMode;
    }

    @Override
    public void addListSelectionListener(ListSelectionListener l) {
        listenerList.add(ListSelectionListener.class, l);
    }

    @Override
    public void removeListSelectionListener(ListSelectionListener l) {
        listenerList.remove(ListSelectionListener.class, l);
    }

    /** Chosen indices at or after the index move by the count, as elements come or go there. */
    protected void shiftSelection(int index, int count) {
        List<Integer> moved = new ArrayList<>();
        for (int i : chosen) {
            if (count < 0 && i >= index && i < index - count) {
                continue;
            }
            moved.add(i >= index ? i + count : i);
        }
        chosen.clear();
        chosen.addAll(moved);
        List<Integer> still = new ArrayList<>();
        for (int i : frozen) {
            if (count < 0 && i >= index && i < index - count) {
                continue;
            }
            still.add(i >= index ? i + count : i);
        }
        frozen.clear();
        frozen.addAll(still);
    }

    protected void fireSelectionChanged(int first, int last) {
        ListSelectionEvent e = new ListSelectionEvent(this, first, last, false);
        for (ListSelectionListener l : listenerList.getListeners(ListSelectionListener.class)) {
            l.valueChanged(e);
        }
    }
}
