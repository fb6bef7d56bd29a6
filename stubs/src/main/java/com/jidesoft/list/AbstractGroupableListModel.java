/*
 * Stand-in for JIDE's commercial lists (com.jidesoft.list), which no registry serves.
 * A list model whose elements each belong to a group; a GroupList shows them under their groups.
 */
package com.jidesoft.list;

import java.util.LinkedHashSet;
import java.util.Set;

import javax.swing.AbstractListModel;

public abstract class AbstractGroupableListModel extends AbstractListModel<Object> {

    /** The group of the element at the index. */
    public abstract Object getGroupAt(int index);

    /** The groups, in the order they show: by default in the order their first elements come. */
    public Object[] getGroups() {
        Set<Object> groups = new LinkedHashSet<>();
        for (int i = 0; i < getSize(); i++) {
            groups.add(getGroupAt(i));
        }
        return groups.toArray();
    }
}
