/*
 * Deletes a section from a project. The section is removed in the database first, then from the
 * in-memory structure when one was given. The view, when present, receives the updated structure,
 * the budget is recalculated for the whole project with no section or activity position, and the
 * view is refreshed. If the database refuses the deletion with IdInUseException, nothing else runs
 * and an error box shows the reason.
 */
package com.garrevex.olfi.modules.project.structure.actions;

import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.project.structure.ProjectCostUtil;
import com.garrevex.olfi.modules.project.structure.ProjectSection;
import com.garrevex.olfi.modules.project.structure.ProjectStructure;
import com.garrevex.olfi.modules.project.structure.ProjectStructureDatabaseUtil;
import com.garrevex.olfi.modules.project.structure.exceptions.IdInUseException;
import com.garrevex.olfi.modules.project.structure.ui.ProjectStructureView;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.KeyStroke;

public class DeleteSectionFromProjectAction extends AbstractAction {

    private static final String TITLE = "Slett avsnitt";
    private static final String TOOLTIP = "Slett avsnitt";
    private static final Icon ICON = GarrevexIcons.getIcon("images/16/garbage.png");
    private static final KeyStroke ACCELERATOR = null;
    private static final int MNEMONIC = 0;

    private final ProjectSection section;
    private final ProjectStructureView view;
    private final ProjectStructure structure;
    private final ProjectCostUtil costUtil;

    /**
     * Database-and-budget variant: with view and structure null, only the database removal and the
     * budget recalculation take effect.
     */
    public DeleteSectionFromProjectAction(ProjectSection section, ProjectCostUtil costUtil) {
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
        this.section = section;
        this.view = null;
        this.costUtil = costUtil;
        this.structure = null;
    }

    /**
     * Full variant: the section is also removed from the structure, and the view, if non-null, is
     * updated and refreshed.
     */
    public DeleteSectionFromProjectAction(ProjectSection section, ProjectStructureView view, ProjectStructure structure, ProjectCostUtil costUtil) {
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
        this.section = section;
        this.view = view;
        this.structure = structure;
        this.costUtil = costUtil;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        try {
            // The database removal must succeed before any in-memory change; an IdInUseException
            // jumps straight to the error box.
            ProjectStructureDatabaseUtil.removeSectionFromProject(section.getSectionObject().getProsjektid(),
                    section.getSectionObject().getAvsnittid());
            if (structure != null) {
                // Removes this section object from the structure's list, together with all
                // activities it holds.
                structure.getSections().remove(section);
                if (view != null) {
                    view.setNewStructure(structure);
                }
            }
            // Runs whether or not a structure was given. Both positions are null because the whole
            // section is gone, whereas activity deletion passes its section id.
            costUtil.calculateBudgetFromPosition(null, null);
            if (view != null) {
                view.refresh();
            }
        } catch (IdInUseException ex) {
            // Shows the exception message after a fixed prefix; neither the budget nor the view is
            // touched.
            MessageBox.createErrorMessageBox(TITLE, "Kunne ikke slette avsnitt: " + ex.getMessage()).showDialog();
        }
    }
}
