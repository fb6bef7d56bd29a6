package com.garrevex.dataObjects.autosearch.searchers.database;

/**
 * One hit of the search over several tables: the table, the row's key and name, and up to four
 * more columns of the row (extrafield0 to extrafield3, filled by field name).
 */
public class AutoSearchIdNameRow {

    /**
     * Final, so the table, id and name are fixed at construction.
     */
    private final String table;
    private final String id;
    private final String name;
    /**
     * The constructor does not set these, so they start null and readers must allow for that.
     */
    private String extrafield0;
    private String extrafield1;
    private String extrafield2;
    private String extrafield3;

    public AutoSearchIdNameRow(String table, String id, String name) {
        this.table = table;
        this.id = id;
        this.name = name;
    }

    public String getTable() {
        return table;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getExtrafield0() {
        return extrafield0;
    }

    public String getExtrafield1() {
        return extrafield1;
    }

    public String getExtrafield2() {
        return extrafield2;
    }

    public String getExtrafield3() {
        return extrafield3;
    }

    @Override
    public String toString() {
        // A null id or name prints as "null". For example, id "17" and name "Pump" give "17 Pump".
        return id + " " + name;
    }
}
