/*
 * Shows the notes of the project's order header in the ProjectDetails overlay, using the order
 * module's notes subform keyed by that header's id.
 */
package com.garrevex.olfi.modules.project.gui.actions;

import com.garrevex.dataObjects.hodeObject;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.ordre.subforms.OrderNotes;
import com.garrevex.olfi.modules.project.gui.ProjectDetails;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

public class ShowProjectNotesAction extends AbstractAction {

    private static final String TITLE = "Notater";
    private static final String TOOLTIP = "Se notater for prosjekt";
    private static final Icon ICON = GarrevexIcons.getIcon("images/16/note.png");
    private final ProjectDetails parent;

    public ShowProjectNotesAction(ProjectDetails parent) {
        // Each property is put only when its constant is non-null, so if GarrevexIcons.getIcon
        // returns null, SMALL_ICON is left unset rather than stored as null.
        if (TITLE != null) {
            putValue(NAME, TITLE);
        }
        if (ICON != null) {
            putValue(SMALL_ICON, ICON);
        }
        if (TOOLTIP != null) {
            putValue(SHORT_DESCRIPTION, TOOLTIP);
        }
        putValue(MNEMONIC_KEY, KeyEvent.VK_N);

        this.parent = parent;
    }

    public void actionPerformed(ActionEvent e) {
        hodeObject h = this.parent.getPc().getProjectHode();
        // Without a header there is no id to key the notes on, so the click does nothing.
        if (h != null) {
            OrderNotes notater = new OrderNotes(h.getHodeid(), true);
            this.parent.showOverlay(notater, "Notater");
        }
    }
}
