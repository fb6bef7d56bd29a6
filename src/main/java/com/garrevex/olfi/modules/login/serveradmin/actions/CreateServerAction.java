/*
 * Adds a new server row to the tab. When a row is selected, its user name, password, address and
 * server type are copied into the new row; otherwise the constructor defaults remain.
 */
package com.garrevex.olfi.modules.login.serveradmin.actions;

import com.garrevex.core.exceptions.NotFoundException;
import com.garrevex.db.DatabaseType;
import com.garrevex.db.Server;
import com.garrevex.olfi.modules.login.serveradmin.ServerGroupTab;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;

public class CreateServerAction extends AbstractAction {

	private final ServerGroupTab view;

	public CreateServerAction(final ServerGroupTab view) {
		this.putValue(Action.NAME, "Ny database");
		this.putValue(Action.SHORT_DESCRIPTION, "Legg til en eksisterende database");
		this.view = view;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// The defaults are localhost, user root and MySQL; they are kept whenever nothing is
		// selected.
		Server serverToAdd = new Server("", "localhost", "root", "", "", DatabaseType.MYSQL);
		try {
			// getSelectedObject throws NotFoundException when nothing is selected, and the message
			// is only printed. The database name is not copied from the selection.
			Server selected = view.getSelectedObject();
			serverToAdd.setUserName(selected.getUserName());
			serverToAdd.setPassword(selected.getPassword());
			serverToAdd.setServerAddress(selected.getServerAddress());
			serverToAdd.setServerType(selected.getServerType());
		} catch (NotFoundException ex) {
			System.err.println("hadde ingen selected");
		}
		view.addServer(serverToAdd);
	}

}
