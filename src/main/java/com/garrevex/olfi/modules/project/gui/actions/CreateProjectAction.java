/*
 * Opens the new-project dialog for the given project menu and table, calling init before
 * showDialog. Unlike the offer action, it leaves the project fields exactly as the base dialog
 * sets them.
 */
package com.garrevex.olfi.modules.project.gui.actions;

import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.project.gui.NewProjectDialog;
import com.garrevex.olfi.modules.project.gui.ProjectMenu;
import com.garrevex.olfi.modules.project.gui.ProjectTable;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;

public class CreateProjectAction extends AbstractAction {

    private ProjectTable table;
    private ProjectMenu parent;

    public CreateProjectAction(ProjectMenu parent, ProjectTable table) {
        putValue(SMALL_ICON, GarrevexIcons.getIcon("images/16/project_new.png"));
        putValue(NAME, "Nytt Prosjekt");
        putValue(SHORT_DESCRIPTION, "Opprett nytt prosjekt");
        putValue(MNEMONIC_KEY, KeyEvent.VK_N);
        
        this.parent = parent;
        this.table = table;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        // A null table is only reported on standard error; the dialog is still created and shown.
        if (table == null) {
            System.err.println("Table is already null..");
        }
        NewProjectDialog dialog = new NewProjectDialog(parent, table);
        dialog.init();
        dialog.showDialog();
    }
}
