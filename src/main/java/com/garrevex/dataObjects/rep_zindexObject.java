/*
 * Keeps one rep_zindex row as four String bound properties keyed by id. Each setter reports the
 * name, old value and new value through the inherited firePropertyChange. getTable and getKey give
 * GarrevexModel the table and key names.
 */
package com.garrevex.dataObjects;

import com.garrevex.dataObjects.utils.GarrevexModel;

/**
 * One row of the table rep_zindex, keyed by id. Each column is a bound property named as the
 * lower-cased column.
 */
public class rep_zindexObject extends GarrevexModel {

    private static final String table = "rep_zindex";
    private static final String key = "id";

    private String dbkey = null;

    /**
     * Every column here, the id key included, is a String and starts as null, so the first set
     * reports null as the old value.
     */
    private String id;
    private String type;
    /**
     * Shares its name and type with the rep_nodeObject key.
     */
    private String node_id;
    private String vareid;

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
        // Stored without notification, unlike the four column setters.
        this.dbkey = dbkey;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        String OldValue = this.id;
        this.id = id;
        firePropertyChange("id", OldValue, id);
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        String OldValue = this.type;
        this.type = type;
        firePropertyChange("type", OldValue, type);
    }

    public String getNode_id() {
        return node_id;
    }

    public void setNode_id(String node_id) {
        String OldValue = this.node_id;
        this.node_id = node_id;
        firePropertyChange("node_id", OldValue, node_id);
    }

    public String getVareid() {
        return vareid;
    }

    public void setVareid(String vareid) {
        String OldValue = this.vareid;
        this.vareid = vareid;
        firePropertyChange("vareid", OldValue, vareid);
    }
}
