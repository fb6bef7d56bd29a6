package com.garrevex.hourtracking.shared;

/**
 * Something that the hour registration knows by an id and a name: a customer, an order, a
 * department, a dimension, a payment art or a project.
 */
public class IDName implements IDNameInterface {

    /**
     * Both fields stay null until set. The setters accept any value, null included.
     */
    private String id;
    private String name;

    @Override
    public String getId() {
        return id;
    }

    @Override
    public void setId(String id) {
        this.id = id;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void setName(String name) {
        this.name = name;
    }
}
