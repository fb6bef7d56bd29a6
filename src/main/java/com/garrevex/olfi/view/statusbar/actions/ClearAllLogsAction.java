/*
 * Swing action that empties the status-bar item's error, log and warning buffers in one call. It
 * is enabled while at least one of the three has content.
 */
package com.garrevex.olfi.view.statusbar.actions;

import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.view.statusbar.DbStatusBarItem;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

public class ClearAllLogsAction extends AbstractAction{
    private DbStatusBarItem view;

    public ClearAllLogsAction(DbStatusBarItem view) {
        this.view = view;
        putValue(NAME, "Slett alle logger");
        putValue(SHORT_DESCRIPTION, "slett alle logger");
        putValue(SMALL_ICON, GarrevexIcons.getIcon("images/16/error.png"));
    }


    public void actionPerformed(ActionEvent e) {
        view.clearAllBuffers();
    }


    /**
     * Disabled only when all three buffers are empty. For example, a single warning is enough to
     * enable it.
     */
    public boolean isEnabled() {
        if(view.getjDataErrors().length()<=0 && view.getjDataLog().length()<=0 && view.getjDataWarnings().length()<=0){
            return false;
        }
        return true;
    }

}
