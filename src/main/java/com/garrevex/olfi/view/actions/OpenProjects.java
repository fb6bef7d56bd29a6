/*
 * Swing action that creates a new ProjectMenu on each invocation and makes it the application's
 * current view, passing "Prosjekter" as the second argument to setCurrentView.
 */
package com.garrevex.olfi.view.actions;

import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.project.gui.ProjectMenu;
import com.garrevex.olfi.tool.UpdateManager;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

public class OpenProjects extends AbstractAction {
    
    public OpenProjects(){
        this.putValue(NAME, "Prosjekter");
        this.putValue(SHORT_DESCRIPTION, "Gå til Prosjkt");
        this.putValue(SMALL_ICON, GarrevexIcons.getIcon("images/16/project.png"));
    }

    @Override
    public void actionPerformed(final ActionEvent e) 
    {
        ProjectMenu form = new ProjectMenu();
        UpdateManager.INSTANCE.setCurrentView(form, "Prosjekter");
    }
    
}
