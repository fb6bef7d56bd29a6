/*
 * An action that, when fired, hides the search area of the help module obtained from the update
 * manager singleton.
 */
package com.garrevex.olfi.view.actions;

import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.tool.UpdateManager;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;

public class CloseSearchAction extends AbstractAction {

    private static String name = "Avbryt";

    public CloseSearchAction() {
        super(name);
        init();
    }

    /**
     * The same static string serves as the name and both descriptions, next to a close icon.
     */
    private void init() {
        putValue(SHORT_DESCRIPTION, name);
        putValue(Action.NAME, name);
        putValue(Action.LONG_DESCRIPTION, name);
        putValue(Action.SMALL_ICON, GarrevexIcons.getIcon("images/16/close.gif"));
    }

    public void actionPerformed(ActionEvent e) {
        UpdateManager.INSTANCE.getHelpModule().setSearchVisible(false);
    }
}
