/*
 * Stand-in for JIDE's commercial lists (com.jidesoft.list), which no registry serves.
 * The elements of a dual list and which of them are chosen, in the order they were chosen.
 */
package com.jidesoft.list;

import javax.swing.ListModel;
import javax.swing.event.ListSelectionListener;

public interface DualListModel extends ListModel<Object> {

    void addSelectionInterval(int index0, int index1);

    void removeSelectionInterval(int index0, int index1);

    void clearSelection();

    /** The indices of the chosen elements, in the order chosen. */
    int[] getSelectedIndices();

    boolean isSelectedIndex(int index);

    /** Moves the chosen element at one place of the chosen order to another. */
    void moveSelection(int from, int to);

    /** Freezes the element: it is not moved between the sides until unfrozen. */
    void addFreezeIndex(int index);

    void removeFreezeIndex(int index);

    void addListSelectionListener(ListSelectionListener l);

    void removeListSelectionListener(ListSelectionListener l);
}
