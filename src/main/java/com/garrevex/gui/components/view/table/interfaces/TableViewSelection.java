/*
 * Selection operations on table rows, using the same index and interval terms as a Swing list
 * selection model.
 */
package com.garrevex.gui.components.view.table.interfaces;

public interface TableViewSelection {

    void removeSelectionInterval(int index0, int index1);

    void removeIndexInterval(int index0, int index1);

    boolean isSelectedIndex(int row);

    boolean isSelectionEmpty();

    void setSelectionInterval(int anchor, int lead);

    void addSelectionInterval(int anchor, int lead);

    void clearSelection();

    void selectAll();
}
