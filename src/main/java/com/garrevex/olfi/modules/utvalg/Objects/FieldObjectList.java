/*
 * Keeps an ordered list of TableObject entries that starts empty; the setter swaps in the given
 * list itself, so later adds go into that same list.
 */
package com.garrevex.olfi.modules.utvalg.Objects;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the list of TableObjects.
 */

public class FieldObjectList {
    List<TableObject> tableObjectList = new ArrayList<TableObject>();

    public List<TableObject> getTableObjectList() {
        return tableObjectList;
    }

    public void setTableObjectList(List<TableObject> tableObjectList) {
        this.tableObjectList = tableObjectList;
    }

    public void addTableObject(TableObject tableObject) {
        this.tableObjectList.add(tableObject);
    }
}
