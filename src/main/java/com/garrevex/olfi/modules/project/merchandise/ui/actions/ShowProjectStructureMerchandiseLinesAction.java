/*
 * Swing action that opens a new ProjectStructureMerchandiseView in the given overlay, titled
 * "Estimert vareforbruk". The suggested section and activity are plain mutable fields read at each
 * invocation, so values set through the setters after construction apply to the next view opened.
 * The parent component and cost util are passed through to the view unchanged.
 */
package com.garrevex.olfi.modules.project.merchandise.ui.actions;

import com.garrevex.gui.components.overlay.Overlayable;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.project.merchandise.ui.ProjectStructureMerchandiseView;
import com.garrevex.olfi.modules.project.structure.ProjectCostUtil;
import com.garrevex.olfi.modules.project.util.ProjectComponent;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;

public class ShowProjectStructureMerchandiseLinesAction extends AbstractAction {

    private final ProjectComponent parent;

    /**
     * Null when built with the three-argument constructor. It is passed to the view as is.
     */
    private String suggestedSection;
    private String suggestedActivity;

    private final ProjectCostUtil util;

    private final Overlayable overlay;

    public ShowProjectStructureMerchandiseLinesAction(ProjectComponent parent, ProjectCostUtil util, Overlayable overlay) {
        // Delegates with no suggested section or activity.
        this(parent, null, null, util, overlay);
    }

    public ShowProjectStructureMerchandiseLinesAction(ProjectComponent parent, String suggestedSection, String suggestedActivity, ProjectCostUtil util, Overlayable overlay) {
        this.putValue(AbstractAction.NAME, "Estimert vareforbruk");
        this.putValue(AbstractAction.SHORT_DESCRIPTION, "Estimert vareforbruk (ALT + E)");
        // The Alt+E mnemonic matches the shortcut shown in the tooltip.
        this.putValue(AbstractAction.MNEMONIC_KEY, KeyEvent.VK_E);
        this.putValue(AbstractAction.SMALL_ICON, GarrevexIcons.getIcon("images/16/registry.png"));

        this.parent = parent;

        this.suggestedSection = suggestedSection;
        this.suggestedActivity = suggestedActivity;

        this.util = util;

        this.overlay = overlay;
    }

    public String getSuggestedActivity() {
        return suggestedActivity;
    }

    public String getSuggestedSection() {
        return suggestedSection;
    }

    public void setSuggestedActivity(String suggestedActivity) {
        this.suggestedActivity = suggestedActivity;
    }

    public void setSuggestedSection(String suggestedSection) {
        this.suggestedSection = suggestedSection;
    }

    @Override
    public void actionPerformed(ActionEvent e) {

        // A fresh view is built on every invocation with the current suggestions, so no view state
        // carries over between openings.
        this.overlay.showOverlay(new ProjectStructureMerchandiseView(parent, getSuggestedSection(), getSuggestedActivity(), util), "Estimert vareforbruk");

    }
}
