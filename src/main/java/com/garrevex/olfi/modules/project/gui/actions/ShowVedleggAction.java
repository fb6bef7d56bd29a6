/*
 * Opens a CMS document panel for the current project in the ProjectDetails overlay, building a new
 * panel on each click. isEnabled always returns true, so setEnabled(false) has no effect on it.
 */
package com.garrevex.olfi.modules.project.gui.actions;

import com.garrevex.cms.gui.CmsDocumentsPanel;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.project.gui.ProjectDetails;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;

public class ShowVedleggAction extends AbstractAction {

    private ProjectDetails view;

    public ShowVedleggAction(ProjectDetails view) {
        this.view = view;
        putValue(NAME, "Dokumenter");
        putValue(SHORT_DESCRIPTION, "Dokumenter for dette prosjektet");
        putValue(SMALL_ICON, GarrevexIcons.getIcon("images/16/cabinet.png"));
        putValue(MNEMONIC_KEY, KeyEvent.VK_D);
    }

    public void actionPerformed(ActionEvent e) {

        // The panel is given the project object itself, not just its id.
        CmsDocumentsPanel d = new CmsDocumentsPanel(view.getProject());

        view.showOverlay(d, "Vedlegg");
    }

    public boolean isEnabled() {
        return true;
    }
}
