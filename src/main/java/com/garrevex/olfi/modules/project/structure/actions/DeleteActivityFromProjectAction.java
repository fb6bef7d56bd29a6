/*
 * Deletes one activity from a project. The database is updated first, then the in-memory structure
 * and the view. actionPerformed removes the activity through ProjectStructureDatabaseUtil. When a
 * structure was given, it also drops the activity from the section that holds it, updates the
 * view, recalculates that section's budget and refreshes. An IdInUseException stops the process
 * before any in-memory change and is reported in an error box.
 */
package com.garrevex.olfi.modules.project.structure.actions;

import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.project.structure.ProjectActivity;
import com.garrevex.olfi.modules.project.structure.ProjectCostUtil;
import com.garrevex.olfi.modules.project.structure.ProjectSection;
import com.garrevex.olfi.modules.project.structure.ProjectStructure;
import com.garrevex.olfi.modules.project.structure.ProjectStructureDatabaseUtil;
import com.garrevex.olfi.modules.project.structure.exceptions.IdInUseException;
import com.garrevex.olfi.modules.project.structure.ui.ProjectStructureView;

import java.awt.event.ActionEvent;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.KeyStroke;

public class DeleteActivityFromProjectAction extends AbstractAction {

    private static final String TITLE = "Slett aktivtet";
    private static final String TOOLTIP = "Slett aktivtet";
    private static final Icon ICON = GarrevexIcons.getIcon("images/16/garbage.png");
    private static final KeyStroke ACCELERATOR = null;
    private static final int MNEMONIC = 0;

    private final ProjectActivity activity;
    private final ProjectStructureView view;
    private final ProjectStructure structure;
    private final ProjectCostUtil costUtil;

    /**
     * Database-only variant: with structure and view null, the in-memory model, the view and the
     * budget are left untouched.
     */
    public DeleteActivityFromProjectAction(ProjectActivity activity, ProjectCostUtil costUtil) {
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
        this.activity = activity;
        this.view = null;
        this.structure = null;
        this.costUtil = costUtil;
    }

    /**
     * Full variant: the activity is also removed from the given structure, and the view, if
     * non-null, is updated.
     */
    public DeleteActivityFromProjectAction(ProjectActivity activity, ProjectStructureView view, ProjectStructure structure, ProjectCostUtil costUtil) {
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
        this.activity = activity;
        this.view = view;
        this.structure = structure;
        this.costUtil = costUtil;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        try {
            // The database removal runs first. If it throws IdInUseException, the in-memory
            // structure is never modified.
            ProjectStructureDatabaseUtil.removeActivityFromSection(activity.getActivityObject().getProsjektid(),
                    activity.getActivityObject().getAvsnittid(), activity.getActivityObject().getAktivitetid());
            if (structure != null) {
                List<ProjectSection> sections = structure.getSections();
                // Scans the sections for the first one whose activity list contains this activity,
                // as judged by contains/equals.
                for (ProjectSection s : sections) {
                    if (s.getActivities().contains(activity)) {
                        s.getActivities().remove(activity);
                        if (view != null) {
                            // The view receives the changed structure before the budget is
                            // recalculated and is refreshed afterwards.
                            view.setNewStructure(structure);
                        }
                        System.out.println("her");
                        // Recalculates the budget from the owning section's position; the null
                        // argument means no activity is given.
                        costUtil.calculateBudgetFromPosition(s.getSectionObject().getAvsnittid(), null);
                        System.out.println("her2");
                        if (view != null) {
                            view.refresh();
                        }
                        System.out.println("her3");
                        // Stops after the first matching section, so at most one section is
                        // changed.
                        break;
                    }
                }
            }
        } catch (IdInUseException ex) {
            // Shows the exception message after a fixed prefix, and leaves both the database and
            // the model unchanged.
            MessageBox.createErrorMessageBox(TITLE, "Kunne ikke slette aktivtet: " + ex.getMessage()).showDialog();
        }
    }
}
