package com.garrevex.restclient.expense.models;

public class DimensionValue {
    private Object code;
    private Object id;
    private Object name;
    private Object typeId;
    private Object typeName;

    public Object getCode() {
        return code;
    }

    public Object getId() {
        return id;
    }

    public Object getName() {
        return name;
    }

    public Object getTypeId() {
        return typeId;
    }

    public Object getTypeName() {
        return typeName;
    }

}
