/*
 * After a yes to the confirmation box, removes the selected rows from the table, deletes those
 * servers through ServerUtil and clears the selection.
 */
package com.garrevex.olfi.modules.login.serveradmin.actions;

import com.garrevex.core.client.ServerUtil;
import com.garrevex.db.Server;
import com.garrevex.gui.components.view.table.GroupTableTab;
import com.garrevex.gui.utilities.MessageBox;

import java.awt.event.ActionEvent;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;

public class DeleteServerAction extends AbstractAction {
	
	private final GroupTableTab<Server> view;
	
	public DeleteServerAction(GroupTableTab<Server> view){
		this.putValue(Action.NAME, "Slett Server");
		this.putValue(Action.SHORT_DESCRIPTION, "Slett merkede servere");
		this.view = view;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		if(MessageBox.showQuestionMessageBox("Slette servere", "Er du sikker på at du vil slette de merkede serverne?")) {
			// Deletion uses the list that removeRows returns, not the raw selection.
			List<Server> list = view.removeRows(view.getSelectedObjects());
			ServerUtil.deleteServers(list.toArray(new Server[list.size()]));
			view.clearSelection();
		}
	}
	
	/**
	 * Enabled as soon as any selected entry is non-null; an empty selection gives false.
	 */
	@Override
	public boolean isEnabled() {
		List<Server> serv = view.getSelectedObjects();
		for (Server server : serv) {
			if(server != null)
				return true;
		}
		return false;
	}

}
