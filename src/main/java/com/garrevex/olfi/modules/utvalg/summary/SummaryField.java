package com.garrevex.olfi.modules.utvalg.summary;

/**
 * One from-to range of a selection: the table and field, and the values it runs from and to.
 */
public class SummaryField {

    String tableName;
    String fieldName;
    /**
     * Both ends are kept as the text given; nothing here orders or parses them.
     */
    String from;
    String to;

    public String getTableName() {
        return tableName;
    }

    public void setTableName(String tableName) {
        this.tableName = tableName;
    }

    public String getFieldName() {
        return fieldName;
    }

    public void setFieldName(String fieldName) {
        this.fieldName = fieldName;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

}
