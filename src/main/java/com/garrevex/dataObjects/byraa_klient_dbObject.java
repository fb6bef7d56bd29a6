/*
 * Keeps one record's nine column values as plain fields, including the Strings ip_address,
 * database_name, username and password, with no validation. getTable and getKey return static
 * constants that all instances share. dbkey is a per-instance String kept apart from the int key
 * field. Each setter assigns its value and then calls the inherited firePropertyChange with the
 * column name and the old and new values.
 */
package com.garrevex.dataObjects;

import com.garrevex.dataObjects.utils.GarrevexModel;

import java.sql.Timestamp;

/**
 * One row of the table byraa_klient_db, keyed by byraa_klient_db_id. Each column is a bound property named as the
 * lower-cased column.
 */
public class byraa_klient_dbObject extends GarrevexModel {

    private static final String table = "byraa_klient_db";
    private static final String key = "byraa_klient_db_id";

    /**
     * Starts null per instance and changes only through setDbkey, which fires no event.
     */
    private String dbkey = null;

    private int byraa_klient_db_id;
    /**
     * Holds a byraa_klient_id int that is separate from this record's own key byraa_klient_db_id;
     * the two setters fire differently named events.
     */
    private int byraa_klient_id;
    private String ip_address;
    private String database_name;
    private String username;
    private String password;
    /**
     * noautoconnect and generated are plain booleans that read false until set, and neither setter
     * changes any other field.
     */
    private boolean noautoconnect;
    private boolean generated;
    private Timestamp endretdato;

    @Override
    public String getTable() {
        return table;
    }

    @Override
    public String getKey() {
        return key;
    }

    @Override
    public String getDbkey() {
        return dbkey;
    }

    @Override
    public void setDbkey(String dbkey) {
        this.dbkey = dbkey;
    }

    public int getByraa_klient_db_id() {
        return byraa_klient_db_id;
    }

    public void setByraa_klient_db_id(int byraa_klient_db_id) {
        // Reads the old id before assigning; for example, setByraa_klient_db_id(3) on a new object
        // reports old 0 and new 3.
        int OldValue = this.byraa_klient_db_id;
        this.byraa_klient_db_id = byraa_klient_db_id;
        firePropertyChange("byraa_klient_db_id", OldValue, byraa_klient_db_id);
    }

    public int getByraa_klient_id() {
        return byraa_klient_id;
    }

    public void setByraa_klient_id(int byraa_klient_id) {
        int OldValue = this.byraa_klient_id;
        this.byraa_klient_id = byraa_klient_id;
        firePropertyChange("byraa_klient_id", OldValue, byraa_klient_id);
    }

    public String getIp_address() {
        return ip_address;
    }

    public void setIp_address(String ip_address) {
        String OldValue = this.ip_address;
        this.ip_address = ip_address;
        firePropertyChange("ip_address", OldValue, ip_address);
    }

    public String getDatabase_name() {
        return database_name;
    }

    /**
     * Strings are stored exactly as passed, including null or empty values, with no trimming or
     * format check.
     */
    public void setDatabase_name(String database_name) {
        String OldValue = this.database_name;
        this.database_name = database_name;
        firePropertyChange("database_name", OldValue, database_name);
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        String OldValue = this.username;
        this.username = username;
        firePropertyChange("username", OldValue, username);
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        String OldValue = this.password;
        this.password = password;
        firePropertyChange("password", OldValue, password);
    }

    public boolean getNoautoconnect() {
        return noautoconnect;
    }

    public void setNoautoconnect(boolean noautoconnect) {
        boolean OldValue = this.noautoconnect;
        this.noautoconnect = noautoconnect;
        firePropertyChange("noautoconnect", OldValue, noautoconnect);
    }

    public boolean getGenerated() {
        return generated;
    }

    public void setGenerated(boolean generated) {
        boolean OldValue = this.generated;
        this.generated = generated;
        firePropertyChange("generated", OldValue, generated);
    }

    public Timestamp getEndretdato() {
        return endretdato;
    }

    /**
     * The other setters do not update endretdato; it holds null until this call.
     */
    public void setEndretdato(Timestamp endretdato) {
        Timestamp OldValue = this.endretdato;
        this.endretdato = endretdato;
        firePropertyChange("endretdato", OldValue, endretdato);
    }
}
