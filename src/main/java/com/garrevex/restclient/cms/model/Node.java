/*
 * Bean for one node, mapped field for field by Gson, with getters and setters that check nothing.
 */
package com.garrevex.restclient.cms.model;

import java.sql.Timestamp;

public class Node {
    /**
     * Left null when the JSON has no such field, as are the other object fields.
     */
    private Timestamp created;
    private String createdby;
    private String description;
    /**
     * An int rather than a boolean; a field missing from the JSON leaves it at 0, the same as an
     * explicit 0.
     */
    private int hidden;
    private String mimetype;
    private Timestamp modified;
    private String name;
    private String nodeId;
    /**
     * Stored as given; nothing here keeps it consistent with path.
     */
    private String parentpath;
    private String path;
    /**
     * Same rule as hidden: absent in the JSON means 0.
     */
    private int readonly;
    /**
     * A JSON size above 2147483647 does not fit in an int, so Gson fails to read the whole answer.
     */
    private int size;
    private String type;

    public Timestamp getCreated() {
        return created;
    }

    public void setCreated(Timestamp created) {
        this.created = created;
    }

    public String getCreatedby() {
        return createdby;
    }

    public void setCreatedby(String createdby) {
        this.createdby = createdby;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getHidden() {
        return hidden;
    }

    public void setHidden(int hidden) {
        this.hidden = hidden;
    }

    public String getMimetype() {
        return mimetype;
    }

    public void setMimetype(String mimetype) {
        this.mimetype = mimetype;
    }

    public Timestamp getModified() {
        return modified;
    }

    public void setModified(Timestamp modified) {
        this.modified = modified;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNodeId() {
        return nodeId;
    }

    public void setNodeId(String nodeId) {
        this.nodeId = nodeId;
    }

    public String getParentpath() {
        return parentpath;
    }

    public void setParentpath(String parentpath) {
        this.parentpath = parentpath;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getReadonly() {
        return readonly;
    }

    public void setReadonly(int readonly) {
        this.readonly = readonly;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

}
