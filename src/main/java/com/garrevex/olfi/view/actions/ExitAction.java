/*
 * A menu action that counts one usage and then asks the main frame to run its exit handling.
 */
package com.garrevex.olfi.view.actions;

import com.jgoodies.swing.convenience.SetupManager;
import com.garrevex.core.Workbench;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.view.MainFrame;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;

public class ExitAction extends AbstractAction {

    private static String name = "Avslutt";

    public ExitAction() {
        super(name);
        init();
    }

    private void init() {
        putValue(SHORT_DESCRIPTION, name);
        putValue(Action.NAME, name);
        putValue(Action.LONG_DESCRIPTION, name);
        putValue(Action.SMALL_ICON, GarrevexIcons.getIcon("images/16/error.png"));
    }

    public void actionPerformed(ActionEvent e) {
        // The usage counter is incremented before exit handling starts, so the count is recorded
        // ahead of any shutdown the frame performs. The workbench's main frame must be a
        // MainFrame, or the cast throws ClassCastException.
        SetupManager.incrementUsageCounter();
        ((MainFrame) Workbench.getMainFrame()).aboutToExitApplication();
    }
}
