/*
 * Part of the stand-in for JIDE's commercial lists (com.jidesoft.list), which no registry serves.
 * Which elements of a dual list model are chosen, in the order chosen, and which are frozen (not
 * moved between the sides); shared by AbstractDualListModel and DefaultDualListModel.
 */
package com.jidesoft.list;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.IntSupplier;

import javax.swing.ListSelectionModel;
import javax.swing.event.EventListenerList;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

final class DualSelection {

    private final Object source;
    private final IntSupplier size;
    private final List<Integer> chosen = new ArrayList<>();
    private final Set<Integer> frozen = new HashSet<>();
    private final EventListenerList listeners = new EventListenerList();
    private int selectionMode = ListSelectionModel.MULTIPLE_INTERVAL_SELECTION;

    DualSelection(Object source, IntSupplier size) {
        this.source = source;
        this.size = size;
    }

    void addSelectionInterval(int index0, int index1) {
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
        fire(from, to);
    }

    void removeSelectionInterval(int index0, int index1) {
        int from = Math.min(index0, index1);
        int to = Math.max(index0, index1);
        chosen.removeIf(i -> i >= from && i <= to && !frozen.contains(i));
        fire(from, to);
    }

    void clearSelection() {
        if (chosen.removeIf(i -> !frozen.contains(i))) {
            fire(0, Math.max(size.getAsInt() - 1, 0));
        }
    }

    int[] getSelectedIndices() {
        int n = size.getAsInt();
        chosen.removeIf(i -> i >= n);
        return chosen.stream().mapToInt(Integer::intValue).toArray();
    }

    boolean isSelectedIndex(int index) {
        return chosen.contains(index);
    }

    void moveSelection(int from, int to) {
        if (from >= 0 && from < chosen.size() && to >= 0 && to < chosen.size() && from != to) {
            chosen.add(to, chosen.remove(from));
            fire(0, Math.max(size.getAsInt() - 1, 0));
        }
    }

    void addFreezeIndex(int index) {
        frozen.add(index);
    }

    void removeFreezeIndex(int index) {
        frozen.remove(index);
    }

    void setSelectionMode(int mode) {
        this.selectionMode = mode;
    }

    void addListSelectionListener(ListSelectionListener l) {
        listeners.add(ListSelectionListener.class, l);
    }

    ListSelectionListener[] getListSelectionListeners() {
        return listeners.getListeners(ListSelectionListener.class);
    }

    void removeListSelectionListener(ListSelectionListener l) {
        listeners.remove(ListSelectionListener.class, l);
    }

    /** Chosen and frozen indices at or after the index move by the count, as elements come or go there. */
    void shift(int index, int count) {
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

    /** Forgets every chosen and frozen index (all elements are gone). */
    void reset() {
        boolean had = !chosen.isEmpty();
        chosen.clear();
        frozen.clear();
        if (had) {
            fire(0, 0);
        }
    }

    void fire(int first, int last) {
        ListSelectionEvent e = new ListSelectionEvent(source, first, last, false);
        for (ListSelectionListener l : listeners.getListeners(ListSelectionListener.class)) {
            l.valueChanged(e);
        }
    }
}
