/*
 * Grants editing by column name alone and ignores the row, so a cell is editable when its column
 * name is in the list. The constructor copies the given names into a copy-on-write list, so later
 * changes to the caller's list have no effect. The add and remove methods change that copy, while
 * editability checks may read it at the same time.
 */
package com.garrevex.gui.table.api.models;

import java.util.Collection;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class GarrevexTableEditableQuerierByColumnNameList implements GarrevexTableEditableModelEditableQuerier {
    private final List<String> columnsToEdit;

    public GarrevexTableEditableQuerierByColumnNameList(List<String> columnsToEdit) {
        this.columnsToEdit = new CopyOnWriteArrayList<>(columnsToEdit);
    }

    public boolean removeAll(Collection<?> c) {
        return columnsToEdit.removeAll(c);
    }

    public String remove(int index) {
        return columnsToEdit.remove(index);
    }

    public boolean remove(Object o) {
        return columnsToEdit.remove(o);
    }

    public void clear() {
        columnsToEdit.clear();
    }

    public boolean addAll(int index, Collection<? extends String> c) {
        return columnsToEdit.addAll(index, c);
    }

    public boolean addAll(Collection<? extends String> c) {
        return columnsToEdit.addAll(c);
    }

    public void add(int index, String element) {
        columnsToEdit.add(index, element);
    }

    public boolean add(String e) {
        return columnsToEdit.add(e);
    }

    @Override
    public boolean isEditable(Object row, String columnName) {
        // Matching uses String.equals, so it is exact and case-sensitive against the name the
        // caller passes in.
        return columnsToEdit.contains(columnName);
    }
}
