/*
 * Adds merchandise to a project template by opening an AddMerchandiseToTemplateDialog with a
 * suggested section and activity. The first constructor keeps a JTree and reads the selected node
 * each time the action fires, so the suggestions follow the current selection. The second
 * constructor takes fixed suggestions and no tree. Both constructors set autoClose to true, and
 * its current value is passed to every dialog the action opens.
 */
package com.garrevex.olfi.modules.project.structure.actions;

import com.garrevex.gui.components.view.interfaces.Refreshable;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.project.structure.ProjectActivity;
import com.garrevex.olfi.modules.project.structure.ProjectCostUtil;
import com.garrevex.olfi.modules.project.structure.ProjectSection;
import com.garrevex.olfi.modules.project.structure.ProjectStructure;
import com.garrevex.olfi.modules.project.structure.dialogs.AddMerchandiseToTemplateDialog;
import com.garrevex.olfi.modules.project.structure.ui.ProjectTypeTreeNode;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.JTree;
import javax.swing.KeyStroke;

public class AddMerchandiseToTemplateAction extends AbstractAction {

    private static final String TITLE = "Legg til vare";
    private static final String TOOLTIP = "Legg til vare";
    private static final Icon ICON = GarrevexIcons.getIcon("images/16/package_add.png");
    private static final KeyStroke ACCELERATOR = null;
    private static final int MNEMONIC = 0;
    /**
     * Passed to the dialog as prefilled values. In tree mode they are overwritten from the
     * selection and keep their last value between clicks, so selecting a section node after an
     * activity node changes only suggestedSection.
     */
    private String suggestedSection;
    private String suggestedActivity;
    private ProjectStructure structure;
    /**
     * Null when the second constructor is used, which skips the selection lookup in
     * actionPerformed.
     */
    private JTree tree;
    private boolean autoClose;
    private Refreshable refreshable;
    private final ProjectCostUtil costUtil;

    /**
     * Tree mode: the suggestions start as null and are filled from the tree selection when the
     * action fires.
     */
    public AddMerchandiseToTemplateAction(ProjectStructure structure, JTree tree, Refreshable refreshable, ProjectCostUtil costUtil) {
        // Each Swing property is set only when its constant is non-null; ACCELERATOR is null, so
        // no accelerator key is registered.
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
        // Defaults to true, and the current value is pushed to the dialog on every invocation
        // through setAutoClose.
        this.autoClose = true;
        this.structure = structure;
        this.tree = tree;
        this.refreshable = refreshable;
        this.costUtil = costUtil;
    }

    /**
     * Fixed mode: there is no tree, so the given section and activity are used as they are unless
     * the setters change them.
     */
    public AddMerchandiseToTemplateAction(String suggestedSection, String suggestedActivity, ProjectStructure structure, Refreshable refreshable, ProjectCostUtil costUtil) {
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
        this.autoClose = true;
        this.suggestedSection = suggestedSection;
        this.suggestedActivity = suggestedActivity;
        this.structure = structure;
        this.refreshable = refreshable;
        this.costUtil = costUtil;
    }

    public String getSuggestedActivity() {
        return suggestedActivity;
    }

    public void setSuggestedActivity(String suggestedActivity) {
        this.suggestedActivity = suggestedActivity;
    }

    public String getSuggestedSection() {
        return suggestedSection;
    }

    public void setSuggestedSection(String suggestedSection) {
        this.suggestedSection = suggestedSection;
    }

    public boolean isAutoClose() {
        return autoClose;
    }

    public void setAutoClose(boolean autoClose) {
        this.autoClose = autoClose;
    }

    public Refreshable getRefreshable() {
        return refreshable;
    }

    public void setRefreshable(Refreshable refreshable) {
        this.refreshable = refreshable;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        if (tree != null) {
            // Requires the tree's nodes to be ProjectTypeTreeNode, because any other node type
            // fails this cast. With no selection the current suggestions are kept.
            ProjectTypeTreeNode treeNodeForObject = (ProjectTypeTreeNode) tree.getLastSelectedPathComponent();
            if (treeNodeForObject != null) {
                Object obj = treeNodeForObject.getUserObject();
                // A section node sets only the section. An activity node sets both values from its
                // activity object. Any other user object leaves both suggestions unchanged.
                if (obj instanceof ProjectSection) {
                    suggestedSection = ((ProjectSection) obj).getSectionObject().getAvsnittid();
                } else if (obj instanceof ProjectActivity) {
                    suggestedSection = ((ProjectActivity) obj).getActivityObject().getAvsnittid();
                    suggestedActivity = ((ProjectActivity) obj).getActivityObject().getAktivitetid();
                }
            }
        }
        // A new dialog is built on each click from the field values at that moment, so setter
        // calls made between clicks take effect on the next click.
        AddMerchandiseToTemplateDialog sectionBatchDialog = new AddMerchandiseToTemplateDialog(structure, refreshable, suggestedSection, suggestedActivity, costUtil);
        sectionBatchDialog.setAutoClose(autoClose);
        sectionBatchDialog.showDialogInCenter();
    }
}
