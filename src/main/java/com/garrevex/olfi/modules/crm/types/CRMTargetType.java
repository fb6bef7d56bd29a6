package com.garrevex.olfi.modules.crm.types;

import com.garrevex.db.jData;
import com.garrevex.olfi.modules.login.util.loginUtil;

import java.sql.SQLException;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * The kinds of records CRM events are logged on. An event is tied to a record through a CMS
 * relation of the record's table and primary key, the same way documents are.
 */
public enum CRMTargetType {

    CUSTOMER("kunde", "kundeid", "navn", "Kunde"),
    SUPPLIER("leverandor", "leverandorid", "navn", "Leverandør"),
    PROJECT("prosjekt", "prosjektid", "navn", "Prosjekt"),
    SALESPERSON("selger", "selgerid", "navn", "Selger"),
    ORDER("hode", "hodeid", "ordrenr", "Ordre"),
    INDIVID("individ", "individid", "navn", "Individ");

    private final String table;
    private final String keyColumn;
    private final String nameColumn;
    private final String description;

    private CRMTargetType(String table, String keyColumn, String nameColumn, String description) {
        this.table = table;
        this.keyColumn = keyColumn;
        this.nameColumn = nameColumn;
        this.description = description;
    }

    /**
     * The table, which is also the relation type of the events logged on its records.
     */
    public String getTable() {
        return table;
    }

    public String getDescription() {
        return description;
    }

    @Override
    public String toString() {
        return description;
    }

    public CRMTargetProvider getTargetProvider() {
        return new CRMTargetProvider() {
            @Override
            public CRMEventTarget getLogTargetForPrimaryKey(String primaryKey) {
                // Blank keys, "0" and the text "null" stand for no record and return null without
                // querying.
                if (primaryKey == null || primaryKey.trim().isEmpty() || primaryKey.equals("0") || primaryKey.equals("null")) {
                    return null;
                }
                // The user table lives in the user database, like in RecordNameUtil.getSelgerNavn.
                String from = CRMTargetType.this == SALESPERSON ? loginUtil.getUserDb() + table : table;
                jData sql = new jData();
                try {
                    // Table and column names come from the constants; only the key is bound as a
                    // parameter.
                    sql.queryPreparedStatment("select " + nameColumn + " as navn from " + from + " where " + keyColumn + " = ?", primaryKey);
                    if (!sql.gotoFirst()) {
                        return null;
                    }
                    String name = sql.getPropertyNotNull("navn");
                    // An order is named by its number, so "1234" shows as "Ordrenr 1234".
                    if (CRMTargetType.this == ORDER) {
                        name = "Ordrenr " + name;
                    }
                    return new CRMEventTarget(CRMTargetType.this, primaryKey, name);
                } catch (SQLException ex) {
                    // A failed query is logged and reported as no record found.
                    Logger.getLogger(CRMTargetType.class.getName()).log(Level.SEVERE, null, ex);
                    return null;
                } finally {
                    // Runs on every path, the early return for a missing row included.
                    sql.close();
                }
            }
        };
    }
}
