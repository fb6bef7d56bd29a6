/*
 * Holds one column entry of a named index on a table: the index name, the table, the column text
 * in felt, a unik flag and a length. toString gives text such as "ix_a col1;false". The util DDL
 * builders read the name, table and felt, and may rewrite felt.
 */
package com.garrevex.db.metaData;

public class tableIndex {

    private String name = "";
    private String table = "";
    private String felt = null;
    private boolean unik = false;
    private int length = 0;

    public tableIndex() {
    }

    @Override
    public String toString() {
        return name + " " + felt + ";" + unik;
    }

public int getLength() {
    return length;
}

public void setLength(int length) {
    this.length = length;
}

    public void setName(String name) {
        this.name = name;
    }

    public void setTable(String table) {
        this.table = table;
    }

    public void setFelt(String felt) {
        this.felt = felt;
    }

    public void setUnik(boolean unik) {
        this.unik = unik;
    }

    public String getName() {
        return name;
    }

    public String getTable() {
        return table;
    }

    public String getFelt() {
        return felt;
    }

    public boolean isUnik() {
        return unik;
    }
}
