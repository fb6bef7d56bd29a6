package com.garrevex.db.metaData;

/**
 * One primary-key column of a table. A key over several columns is one entry per column.
 */
public class primaryKey {

    /**
     * Both fields start empty, not null, so toString gives "." before they are set and "orders.id"
     * for table orders, column id.
     */
    private String name = "";
    private String table = "";

    public primaryKey() {
    }

    @Override
    public String toString() {
        return table + "." + name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTable(String table) {
        this.table = table;
    }

    public String getName() {
        return name;
    }

    public String getTable() {
        return table;
    }
}
