/*
 * Swing action that builds a new report form on each invocation and makes it the application's
 * current view through UpdateManager; it offers no parent-form option.
 */
package com.garrevex.olfi.view.actions;

import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.tool.UpdateManager;
import com.garrevex.olfi.view.forms.report;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

public class OpenReports extends AbstractAction {
    public OpenReports(){
        this.putValue(NAME, "Rapporter");
        this.putValue(SHORT_DESCRIPTION, "Gå til rapporter");
        this.putValue(SMALL_ICON, GarrevexIcons.getIcon("images/16/column-chart.png"));
    }
    
    @Override
    public void actionPerformed(final ActionEvent e) 
    {
        report r = new report();
        UpdateManager.INSTANCE.setCurrentView(r);
    }
    
}
