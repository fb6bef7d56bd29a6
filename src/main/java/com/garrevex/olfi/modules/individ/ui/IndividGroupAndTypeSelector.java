/*
 * Builds two combo tables, one for individ groups and one for individ types, each bound to a value
 * model supplied by the caller. The constructor preselects the ids the models already hold. If a
 * nonzero group id has no row, the group model is reset to the combo's own selection, or to 0 when
 * nothing is selected. populateTypeTable reloads every type with no group filter and selects the
 * second row when there is one. Callers reach the combos through getGroups and getTypes.
 */
package com.garrevex.olfi.modules.individ.ui;

import com.jgoodies.binding.value.AbstractValueModel;
import com.garrevex.core.exceptions.NotFoundException;
import com.garrevex.gui.components.idnamecombotable.IdNameRow;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.tool.components.IdNameJDataComboTable;

import java.util.List;

public class IndividGroupAndTypeSelector {

    private final AbstractValueModel groupHolder;
    private final AbstractValueModel typeHolder;
    private final IdNameJDataComboTable groups;
    private final IdNameJDataComboTable types;

    public IndividGroupAndTypeSelector(AbstractValueModel groupHolder, AbstractValueModel typeHolder) {
        this.groupHolder = groupHolder;
        this.typeHolder = typeHolder;
        
        final int initGroupId = (Integer)groupHolder.getValue();
        
        groups = new IdNameJDataComboTable("INDIVIDGRUPPEID", "NAVN", "individgruppe", null, true, GarrevexIcons.getIcon("images/16/component.png"), Integer.toString(((Integer)groupHolder.getValue()).intValue()), true, groupHolder);
        // selectValue returning false means the id is not in the list. If the holder has 42 and no
        // group 42 exists, for example, the holder takes the combo's selected id.
        if(initGroupId != 0 && !groups.selectValue(Integer.toString(initGroupId))) {
        	try {
        		groupHolder.setValue(Integer.parseInt(groups.getSelectedId()));
			} catch (NotFoundException ex) {
				groupHolder.setValue(0);
			}
        }
        
        final int initTypeId = (Integer)typeHolder.getValue();
        
        types = new IdNameJDataComboTable("INDIVIDTYPEID", "NAVN", "individtype", null, true, GarrevexIcons.getIcon("images/16/component_yellow.png"), Integer.toString(initTypeId), true, typeHolder);
    }

    private void populateTypeTable(Integer group){
        List<IdNameRow> createRows = IdNameJDataComboTable.createRows("INDIVIDTYPEID", "NAVN", "individtype", null, GarrevexIcons.getIcon("images/16/component_yellow.png"), true);
        
        // Rebuilds the rows without using the group argument, then preselects the type the holder
        // currently has.
        types.setModel(createRows, true, Integer.toString(((Integer)typeHolder.getValue()).intValue()));
        
        // Selects index 1, the second row, only when at least two rows exist, so a list of one row
        // keeps its current selection.
        if(types.getModel().getSize() > 1){
            types.setSelectedIndex(1);
        }
    }

    /**
     * @return the groups
     */
    public IdNameJDataComboTable getGroups() {
        return groups;
    }

    /**
     * @return the types
     */
    public IdNameJDataComboTable getTypes() {
        return types;
    }
}
