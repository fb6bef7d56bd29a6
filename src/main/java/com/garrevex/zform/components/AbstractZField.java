/*
 * Stores the state that every field type shares and implements the ZField accessors for it. Each
 * subclass therefore adds only its own settings, such as width.
 */
package com.garrevex.zform.components;

/**
 * Det alle felttypene har felles: id (navnet verdien lagres under), navn (ledeteksten), verdi og
 * plassering i gruppen.
 */
public abstract class AbstractZField implements ZField {

    /**
     * Typed Object, so each kind of field can keep a different value type; nothing here converts
     * or checks it.
     */
    private Object value;
    private String id;
    private String name;
    private int index;

    @Override
    public Object getValue() {
        return value;
    }

    @Override
    public void setValue(Object value) {
        this.value = value;
    }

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

    @Override
    public void setIndex(int i) {
        this.index = i;
    }

    @Override
    public int getIndex() {
        return index;
    }
}
