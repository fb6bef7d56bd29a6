/*
 * Composite customizer that passes a group table model to each registered
 * GroupTableModelCustomizer, in the order they were added.
 */
package com.garrevex.gui.components.view.table.customizers;

import com.jidesoft.grid.DefaultGroupTableModel;
import com.garrevex.gui.components.view.table.interfaces.GroupTableModelCustomizer;

import java.util.ArrayList;
import java.util.List;

public class DefaultGroupTableModelCustomizer implements GroupTableModelCustomizer {

    /**
     * Exposed by the getter and replaceable by the setter, so outside changes to this list
     * directly change which customizers run.
     */
    private List<GroupTableModelCustomizer> groupTableCustomizers = new ArrayList<GroupTableModelCustomizer>();

    public DefaultGroupTableModelCustomizer() {
    }

    @Override
    public void customizeGroupTableModel(DefaultGroupTableModel groupTableModel) {
        for (GroupTableModelCustomizer tableScrollPaneCustomizer : groupTableCustomizers) {
            tableScrollPaneCustomizer.customizeGroupTableModel(groupTableModel);
        }
    }

    /**
     * There is no duplicate check, so a customizer added twice runs twice.
     */
    public boolean addGroupTableModelCustomizer(GroupTableModelCustomizer groupTableCustom) {
        return groupTableCustomizers.add(groupTableCustom);
    }

    public boolean removeGroupTableModelCustomizer(GroupTableModelCustomizer groupTableCustom) {
        // Removes only the first occurrence and reports whether one was found.
        return groupTableCustomizers.remove(groupTableCustom);
    }

    public List<GroupTableModelCustomizer> getGroupTableCustomizers() {
        return groupTableCustomizers;
    }

    public void setGroupTableCustomizers(List<GroupTableModelCustomizer> groupTableCustoms) {
        this.groupTableCustomizers = groupTableCustoms;
    }
}
