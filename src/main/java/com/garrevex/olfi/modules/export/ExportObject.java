/*
 * A mutable data holder for one export definition: strings named sql, where, tabeller, felter,
 * utvalgfelter, navn, beskrivelse, headertext and binaryData, plus two int codes, format and type.
 * Each field has a plain getter and setter, with no validation, copying or derived values. Callers
 * fill it with setters and read it back with getters in any order.
 */
package com.garrevex.olfi.modules.export;

public class ExportObject {

    public String getSql() {
        return sql;
    }

    /**
     * format and type both start at 0 until a setter changes them.
     */
    private int format = 0;
    /**
     * sql and the other String fields without an initializer start as null until set.
     */
    private String sql;
    private String where;
    private String binaryData;
    private String tabeller;
    private String utvalgfelter;
    private String navn;
    private String beskrivelse;
    /**
     * headertext starts as an empty string, so getHeadertext returns "" rather than null on a
     * fresh object, unlike the other String getters; setHeadertext can still store null.
     */
    private String headertext = "";
    private String felter;

    public String getWhere() {
        return where;
    }

    private int type = 0;

    public String getTabeller() {
        return tabeller;
    }

    public String getFelter() {
        return felter;
    }

    public String getUtvalgfelter() {
        return utvalgfelter;
    }

    public String getNavn() {
        return navn;
    }

    public String getHeadertext() {
        return headertext;
    }

    public String getBeskrivelse() {
        return beskrivelse;
    }

    public String getBinaryData() {
        return binaryData;
    }

    public int getType() {
        return type;
    }

    public int getFormat() {
        return format;
    }

    public void setSql(String sql) {
        this.sql = sql;
    }

    public void setWhere(String where) {
        this.where = where;
    }

    public void setTabeller(String tabeller) {
        this.tabeller = tabeller;
    }

    public void setFelter(String felter) {
        this.felter = felter;
    }

    public void setUtvalgfelter(String utvalgfelter) {
        this.utvalgfelter = utvalgfelter;
    }

    public void setNavn(String navn) {
        this.navn = navn;
    }

    public void setHeadertext(String headertext) {
        this.headertext = headertext;
    }

    public void setBeskrivelse(String beskrivelse) {
        this.beskrivelse = beskrivelse;
    }

    public void setBinaryData(String binaryData) {
        this.binaryData = binaryData;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setFormat(int format) {
        this.format = format;
    }
}
