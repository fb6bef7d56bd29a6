/*
 * Groups FieldObject entries under a table name, and two TableObjects count as equal when their
 * names match without regard to case.
 */
package com.garrevex.olfi.modules.utvalg.Objects;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds a list with FieldObjects.
 */

public class TableObject {
    String          tableName;
    List<FieldObject>fieldObjectList = new ArrayList<>();

    /**
     * Only the other object's name is dereferenced, so a null name there throws
     * NullPointerException, while a null name here just gives false; non-TableObject arguments
     * fall back to identity equality.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof TableObject) {
            TableObject v = (TableObject) obj;
            // equal means that the table names match, ignoring case
            if (v.getTableName().equalsIgnoreCase(this.getTableName())) {
                return true;
            } else {
                return false;
            }
        } else {
            return super.equals(obj);
        }
    }
    /**
     * Returns the live list rather than a copy, so changes made by callers show up in this table.
     */
    public List getFieldObjectList() {
        return fieldObjectList;
    }

    public void setFieldObjectList(List fieldObjectList) {
        this.fieldObjectList = fieldObjectList;
    }

    public void addFieldObject(FieldObject fieldObject) {
        this.fieldObjectList.add(fieldObject);
    }

    public String getTableName() {
        return tableName;
    }

    public void setTableName(String tableName) {
        this.tableName = tableName;
    }
}
