/*
 * Swing action that logs in to the server selected in a server table tab: it records that server
 * as last used, then either closes the supplied overlay or opens a login panel. Whether it is
 * enabled depends on a selection existing whose address, database name, user name and database
 * type are all non-null.
 */
package com.garrevex.olfi.modules.login.serveradmin.actions;

import com.garrevex.core.client.ServerUtil;
import com.garrevex.core.exceptions.NotFoundException;
import com.garrevex.db.Server;
import com.garrevex.gui.components.overlay.Overlayable;
import com.garrevex.gui.components.view.table.GroupTableTab;
import com.garrevex.olfi.view.actions.OpenLoginPanel;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;

public class LoginToServerAction extends AbstractAction {

	private final GroupTableTab<Server> view;
	private final Overlayable overlayable;

	public LoginToServerAction(GroupTableTab<Server> view, Overlayable overlayable){
		this.putValue(Action.NAME, "Logg inn");
		this.putValue(Action.SHORT_DESCRIPTION, "Klikk her for å merke en til logg inn.");
		this.view = view;
		this.overlayable = overlayable;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		try {
			Server serv = view.getSelectedObject();
			// Marks the server as last used before the login panel opens or the overlay closes.
			ServerUtil.setLastUsed(serv);
			// Inside an overlay, closing it returns to login; without one a login panel is opened.
			if(overlayable != null) {
				overlayable.closeOverlay();
			}else {
				new OpenLoginPanel().actionPerformed(e);
			}	
		} catch (NotFoundException ex) {
			// With no selection the action only prints the trace and does nothing else.
			ex.printStackTrace();
		}
	}

	/**
	 * Computed from the current selection on every call rather than from a stored flag; the
	 * password is not checked.
	 */
	@Override
	public boolean isEnabled() {
		try {
			Server server = view.getSelectedObject();
			if(server.getServerAddress() == null ||
					server.getDatabaseName() == null ||
					server.getUserName() == null ||
					server.getDatabaseType() == null) {
				return false;
			}
		} catch (NotFoundException ex) {
			return false;
		}
		return true;
	}


}
