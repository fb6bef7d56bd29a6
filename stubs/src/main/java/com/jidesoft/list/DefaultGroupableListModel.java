/*
 * Stand-in for JIDE's commercial lists (com.jidesoft.list), which no registry serves.
 * A groupable list model over lists of its own: the elements, and the group set for each.
 */
package com.jidesoft.list;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DefaultGroupableListModel extends AbstractGroupableListModel {

    private final List<Object> elements = new ArrayList<>();
    private final List<Object> groupOf = new ArrayList<>();
    private Object[] groups;

    public void addElement(Object element) {
        elements.add(element);
        groupOf.add(null);
        fireIntervalAdded(this, elements.size() - 1, elements.size() - 1);
    }

    public void setGroupAt(Object group, int index) {
        groupOf.set(index, group);
        fireContentsChanged(this, index, index);
    }

    @Override
    public Object getGroupAt(int index) {
        return groupOf.get(index);
    }

    /** The groups in the order they show; groups of elements not listed follow them. */
    public void setGroups(Object[] groups) {
        this.groups = groups == null ? null : groups.clone();
        fireContentsChanged(this, 0, Math.max(getSize() - 1, 0));
    }

    @Override
    public Object[] getGroups() {
        if (groups == null) {
            return super.getGroups();
        }
        List<Object> all = new ArrayList<>(Arrays.asList(groups));
        for (Object g : super.getGroups()) {
            if (!all.contains(g)) {
                all.add(g);
            }
        }
        return all.toArray();
    }

    public void renameGroup(Object oldGroup, Object newGroup) {
        for (int i = 0; i < groupOf.size(); i++) {
            if (oldGroup == null ? groupOf.get(i) == null : oldGroup.equals(groupOf.get(i))) {
                groupOf.set(i, newGroup);
            }
        }
        if (groups != null) {
            for (int i = 0; i < groups.length; i++) {
                if (oldGroup == null ? groups[i] == null : oldGroup.equals(groups[i])) {
                    groups[i] = newGroup;
                }
            }
        }
        fireContentsChanged(this, 0, Math.max(getSize() - 1, 0));
    }

    @Override
    public int getSize() {
        return elements.size();
    }

    @Override
    public Object getElementAt(int index) {
        return elements.get(index);
    }
}
