/*
 * Deletes the selected merchandise lines from the template shown in a MerchandiseListTemplate
 * grid. The first selected line's getAvsnittid and getAktivitetid values choose which list to
 * remove from: the structure's top-level list, a section's list or an activity's list. All
 * selected lines are then removed from that list. The budget is recalculated for that position,
 * the template is saved and the grid is refreshed, in that order. isEnabled follows the grid
 * selection, so the action is enabled only while at least one line is selected.
 */
package com.garrevex.olfi.modules.project.structure.actions;

import com.garrevex.core.exceptions.NotFoundException;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.project.structure.ProjectActivity;
import com.garrevex.olfi.modules.project.structure.ProjectCostUtil;
import com.garrevex.olfi.modules.project.structure.ProjectSection;
import com.garrevex.olfi.modules.project.structure.ProjectStructureMerchandise;
import com.garrevex.olfi.modules.project.structure.ProjectStructureTemplateUtil;
import com.garrevex.olfi.modules.project.structure.ui.merchandise.MerchandiseListTemplate;

import java.awt.event.ActionEvent;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.KeyStroke;

public class DeleteTemplateMerchandiseAction extends AbstractAction {
    
    private static final String TITLE = "Slett";
    private static final String TOOLTIP = "Slett";
    private static final Icon ICON = GarrevexIcons.getIcon("images/16/garbage.png");
    private static final KeyStroke ACCELERATOR = null;
    private static final int MNEMONIC = 0;
    
    private final MerchandiseListTemplate grid;
    private final ProjectCostUtil costUtil;
    
    public DeleteTemplateMerchandiseAction(MerchandiseListTemplate grid, ProjectCostUtil costUtil) {
        if (TITLE != null) {
            this.putValue(AbstractAction.NAME, TITLE);
        }
        if (ICON != null) {
            this.putValue(AbstractAction.SMALL_ICON, ICON);
        }
        if (TOOLTIP != null) {
            this.putValue(AbstractAction.SHORT_DESCRIPTION, TOOLTIP);
        }
        if (ACCELERATOR != null) {
            this.putValue(AbstractAction.ACCELERATOR_KEY, ACCELERATOR);
        }
        this.grid = grid;
        this.costUtil = costUtil;
    }
    
    @Override
    public boolean isEnabled() {
        // Computed from the grid selection on every call rather than stored, so the enabled state
        // always reflects the current selection.
        return grid.getSelectedObjects().size() > 0;
    }
    
    @Override
    public void actionPerformed(ActionEvent e) {
        List<ProjectStructureMerchandise> selectedObjects = grid.getSelectedObjects();
        if (selectedObjects.size() > 0) {
            // Only the first selected line chooses the target list. Selected lines that belong to
            // another list are not in it, so removeAll leaves them in place.
            ProjectStructureMerchandise selectedObject = selectedObjects.get(0);
            String section = selectedObject.getAvsnittid();
            String activity = selectedObject.getAktivitetid();
            // A null or empty section id means the line sits in the structure's top-level
            // merchandise list.
            if (section != null && !section.isEmpty()) {
                try {
                    ProjectSection sectionFromStructure = ProjectStructureTemplateUtil.getSectionFromStructure(grid.getStructure(), section);
                    // A null activity means section-level merchandise. A non-null activity id,
                    // even an empty one, is looked up inside the section.
                    if (activity != null) {
                        ProjectActivity activityFromSection = ProjectStructureTemplateUtil.getActivityFromSection(sectionFromStructure, activity);
                        activityFromSection.getMerchandise().removeAll(selectedObjects);
                    } else {
                        sectionFromStructure.getMerchandise().removeAll(selectedObjects);
                    }
                } catch (NotFoundException ex) {
                    MessageBox.createErrorMessageBox("Feil!", "Det oppstod en feil ved sletting av varelinje!", ex).showDialog();
                    return;
                }
            } else {
                grid.getStructure().getMerchandise().removeAll(selectedObjects);
            }
            // The recalculation uses the same section/activity position as the removal, and it
            // runs before the save so that the saved template includes the new budget.
            costUtil.calculateBudgetFromPosition(section, activity);
            ProjectStructureTemplateUtil.saveTemplate(grid.getStructure());
            grid.refresh();
        }
    }
}
