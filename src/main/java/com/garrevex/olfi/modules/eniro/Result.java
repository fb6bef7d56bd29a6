/*
 * Holds one page of search records, which MainSearchPanel casts to kundeObject.
 */
package com.garrevex.olfi.modules.eniro;

import com.garrevex.dataObjects.kundeObject;

import java.util.ArrayList;
import java.util.List;

public class Result {

    private List records = new ArrayList();

    public List getRecords() {
        return records;
    }

    public void setRecords(List records) {
        this.records = records;
    }

    public void addRecord(kundeObject record) {
        records.add(record);
    }

    /**
     * Removes by position; the Object overload removes the first equal element.
     */
    public void remove(int nr) {
        records.remove(nr);
    }

    public void remove(Object nr) {
        records.remove(nr);
    }
}
