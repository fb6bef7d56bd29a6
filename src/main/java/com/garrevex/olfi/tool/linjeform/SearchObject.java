package com.garrevex.olfi.tool.linjeform;

/**
 * A search on a line editor column: the table the column's value is looked up in.
 */
public class SearchObject {

    private String name;
    private String table;

    public void setName(String name) {
        this.name = name;
    }

    /**
     * The table the column's value is looked up in; null until set.
     */
    public String getTable() {
        return table;
    }

    public void setTable(String table) {
        this.table = table;
    }
}
