/*
 * Holds a form group: its fields, an id, a name and a position, each read and written through the
 * ZGroup methods.
 */
package com.garrevex.zform;

import com.garrevex.zform.components.ZField;

import java.util.ArrayList;
import java.util.List;

/**
 * Vanlig gruppe av felter i et skjema.
 */
public class StandardGroup implements ZGroup {

    /**
     * Starts as an empty list, so getZfields returns non-null unless setZfields is given null.
     * setZfields swaps in the caller's own list.
     */
    private List<ZField> zfields = new ArrayList<ZField>();
    private String groupId;
    private String name;
    /**
     * 0 until setIndex is called.
     */
    private int index;

    @Override
    public List<ZField> getZfields() {
        return zfields;
    }

    @Override
    public void setZfields(List<ZField> zfields) {
        this.zfields = zfields;
    }

    @Override
    public String getGroupId() {
        return groupId;
    }

    @Override
    public void setGroupId(String groupId) {
        this.groupId = groupId;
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
    public int getIndex() {
        return index;
    }

    @Override
    public void setIndex(int index) {
        this.index = index;
    }
}
