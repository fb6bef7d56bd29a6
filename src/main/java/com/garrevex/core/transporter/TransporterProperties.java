package com.garrevex.core.transporter;

/**
 * One setting a transporter takes: its id, display name and value type (a class name).
 */
public class TransporterProperties {
    private String id = null;
    private String name = null;
    /**
     * A class name held as text, not a Class; turning it into a type is left to the caller.
     */
    private String type = null;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
