/*
 * Logs out of the current session and picks one of two paths based on agency client state held in
 * static fields.
 */
package com.garrevex.olfi.view.actions;

import com.garrevex.core.eventqueue.GlobalEvent;
import com.garrevex.core.eventqueue.GlobalEventHandler;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.agency.core.AgencyLoginUtil;
import com.garrevex.olfi.modules.agency.core.AgencyStatics;
import com.garrevex.olfi.tool.UpdateManager;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;

public class LogOutAction extends AbstractAction {

    private static String name = "Logg ut";

    public LogOutAction() {
        super(name);
        
        putValue(SHORT_DESCRIPTION, name);
        putValue(Action.SMALL_ICON, GarrevexIcons.getIcon("images/16/lock2.png"));
    }

    public void actionPerformed(ActionEvent e) {
        // When a main agency client exists and a non-zero last agency client id is recorded, the
        // action only switches from the agency client back into the main client and does not end
        // the session.
        if (AgencyStatics.agencyMainClient != null && AgencyStatics.lastUsedAgencyClientId != 0) {
            AgencyLoginUtil.logoutFromAgencyClientAndIntoMainClient();
        } else {
            // Otherwise, listeners receive the global log-off event before Logout runs, and the
            // model is updated only after Logout has run.
            GlobalEventHandler.getInstance().fireGlobalEvent(new GlobalEvent("Logoffstarded", "LogOutAction", null));
            UpdateManager.INSTANCE.Logout();
            UpdateManager.INSTANCE.updateModel();
        }
        
    }
}
