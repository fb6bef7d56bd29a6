/*
 * Wraps a list of tableIndex entries. gettableIndexs returns the live list, whose order
 * createTable relies on to group the entries of one index.
 */
package com.garrevex.db.metaData;

import java.util.ArrayList;
import java.util.List;

public class tableIndexList {

    private List tableIndexList = new ArrayList();

    public tableIndexList() {
    }
    public int size() {
        return tableIndexList.size();
    }

    public void addtableIndex(tableIndex tableIndex) {
        tableIndexList.add(tableIndex);

    }

    public void remove(int nr) {
        tableIndexList.remove(nr);
    }

    public void remove(Object nr) {
        tableIndexList.remove(nr);
    }

    public List gettableIndexs() {
        return tableIndexList;
    }


}
