/*
 * Wraps a list of primaryKey objects with add, size and removal by position or by object.
 * getprimaryKeys returns the live list, so changes made through it show here.
 */
package com.garrevex.db.metaData;

import java.util.ArrayList;
import java.util.List;

public class primaryKeyList {

    private List primaryKeyList = new ArrayList();

    public primaryKeyList() {
    }
    public int size() {
        return primaryKeyList.size();
    }

    public void addprimaryKey(primaryKey primaryKey) {
        primaryKeyList.add(primaryKey);

    }

    public void remove(int nr) {
        primaryKeyList.remove(nr);
    }

    public void remove(Object nr) {
        primaryKeyList.remove(nr);
    }

    public List getprimaryKeys() {
        return primaryKeyList;
    }


}
