/*
 * Keeps one rep_node row as bound properties. Each setter saves the old value, writes the field,
 * and then passes the property name with both values to firePropertyChange from GarrevexModel.
 * getTable and getKey supply the fixed table and key column names. The node_id key is a String and
 * has the same name as the node_id columns of rep_propsObject and rep_zindexObject. The dbkey
 * value sits beside the columns and changes without notice.
 */
package com.garrevex.dataObjects;

import com.garrevex.dataObjects.utils.GarrevexModel;

import java.sql.Timestamp;

/**
 * One row of the table rep_node, keyed by node_id. Each column is a bound property named as the
 * lower-cased column.
 */
public class rep_nodeObject extends GarrevexModel {

    /**
     * Public, unlike the key, so other code can read rep_nodeObject.table without an instance;
     * getTable returns the same value.
     */
    public static final String table = "rep_node";
    private static final String key = "node_id";

    /**
     * Starts as null and is changed only through setDbkey, which, unlike the column setters, fires
     * no event.
     */
    private String dbkey = null;

    private String node_id;
    private String name;
    private String description;
    private String parentpath;
    private String path;
    private String mimetype;
    /**
     * Defaults to FILE, so a new node that never gets setType reports FILE. The first setType call
     * then fires with FILE as the old value.
     */
    private String type = "FILE";
    /**
     * The Timestamp fields start as null and stay null until set; nothing in this class fills them
     * in.
     */
    private Timestamp created;
    private String createdby;
    private boolean hidden;
    private Timestamp modified;
    private boolean readonly;
    /**
     * An int, so a size beyond Integer.MAX_VALUE cannot be held. Both size and childnodes start at
     * 0.
     */
    private int size;
    private String modifiedby;
    private int childnodes;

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

    public String getNode_id() {
        return node_id;
    }

    public void setNode_id(String node_id) {
        String OldValue = this.node_id;
        this.node_id = node_id;
        // Changing node_id changes the key column value, and it is reported like any other
        // property.
        firePropertyChange("node_id", OldValue, node_id);
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        String OldValue = this.name;
        this.name = name;
        firePropertyChange("name", OldValue, name);
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        String OldValue = this.description;
        this.description = description;
        firePropertyChange("description", OldValue, description);
    }

    public String getParentpath() {
        return parentpath;
    }

    public void setParentpath(String parentpath) {
        String OldValue = this.parentpath;
        this.parentpath = parentpath;
        firePropertyChange("parentpath", OldValue, parentpath);
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        String OldValue = this.path;
        this.path = path;
        firePropertyChange("path", OldValue, path);
    }

    public String getMimetype() {
        return mimetype;
    }

    public void setMimetype(String mimetype) {
        String OldValue = this.mimetype;
        this.mimetype = mimetype;
        firePropertyChange("mimetype", OldValue, mimetype);
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        String OldValue = this.type;
        this.type = type;
        firePropertyChange("type", OldValue, type);
    }

    public Timestamp getCreated() {
        return created;
    }

    public void setCreated(Timestamp created) {
        // The Timestamp reference is stored, not copied, so later changes made through the
        // caller's object are not announced.
        Timestamp OldValue = this.created;
        this.created = created;
        firePropertyChange("created", OldValue, created);
    }

    public String getCreatedby() {
        return createdby;
    }

    public void setCreatedby(String createdby) {
        String OldValue = this.createdby;
        this.createdby = createdby;
        firePropertyChange("createdby", OldValue, createdby);
    }

    public boolean getHidden() {
        return hidden;
    }

    public void setHidden(boolean hidden) {
        boolean OldValue = this.hidden;
        this.hidden = hidden;
        firePropertyChange("hidden", OldValue, hidden);
    }

    public Timestamp getModified() {
        return modified;
    }

    public void setModified(Timestamp modified) {
        Timestamp OldValue = this.modified;
        this.modified = modified;
        firePropertyChange("modified", OldValue, modified);
    }

    public boolean getReadonly() {
        return readonly;
    }

    public void setReadonly(boolean readonly) {
        boolean OldValue = this.readonly;
        this.readonly = readonly;
        firePropertyChange("readonly", OldValue, readonly);
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        // The old and new values are plain ints, for example 0 and 2048 on the first call after
        // construction.
        int OldValue = this.size;
        this.size = size;
        firePropertyChange("size", OldValue, size);
    }

    public String getModifiedby() {
        return modifiedby;
    }

    public void setModifiedby(String modifiedby) {
        String OldValue = this.modifiedby;
        this.modifiedby = modifiedby;
        firePropertyChange("modifiedby", OldValue, modifiedby);
    }

    public int getChildnodes() {
        return childnodes;
    }

    public void setChildnodes(int childnodes) {
        int OldValue = this.childnodes;
        this.childnodes = childnodes;
        firePropertyChange("childnodes", OldValue, childnodes);
    }
}
