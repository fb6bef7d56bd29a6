/*
 * Holds one dimension value of an expense: its code, id and name, plus the id and name of its
 * type; all fields are object types, so any may be null.
 */
package com.garrevex.restclient.expense.models;

public class DimensionValue {
    private String code;
    private Long id;
    private String name;
    private Integer typeId;
    private String typeName;

    public String getCode() {
        return code;
    }

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public Integer getTypeId() {
        return typeId;
    }

    public String getTypeName() {
        return typeName;
    }

}
