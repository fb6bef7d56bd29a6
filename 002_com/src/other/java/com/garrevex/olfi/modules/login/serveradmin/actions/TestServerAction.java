/*
 * Tests the connection for each selected server row inside a progress dialog and records the
 * outcome in the table. For each row, a MySqlDbCheck task is queued, followed directly by a task
 * that reads its result. That task writes TRUE or FALSE into column 6 of the row and adds the
 * reason as a completion message on failure. A last task clears the selection, and then the dialog
 * is shown.
 */
package com.garrevex.olfi.modules.login.serveradmin.actions;

import com.garrevex.core.Workbench;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.core.util.Pair;
import com.garrevex.db.Server;
import com.garrevex.db.util.DBReplyEnum;
import com.garrevex.db.util.MySqlDbCheck;
import com.garrevex.gui.components.view.table.GroupTableTab;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.login.serveradmin.ServerVerified;

import java.awt.event.ActionEvent;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;

public class TestServerAction extends AbstractAction {

	private final GroupTableTab view;
	
	public TestServerAction(GroupTableTab view){
		this.putValue(Action.NAME, "Test servere");
		this.putValue(Action.SHORT_DESCRIPTION, "tooltip");
		this.view = view;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// Each pair holds the table row index first and that row's server second; the index is the
		// row written back to.
		List<Pair<Integer,Server>> serv = view.getSelectedRows();
		ZProgressDialog dialog = MessageBox.createProgressBar(Workbench.getMainFrame(), "Tester databaser");
	
		for (Pair<Integer,Server> pair : serv) {
			// dbCheck and pair are captured by the anonymous task below, which reads the check's
			// result.
			MySqlDbCheck dbCheck = new MySqlDbCheck(pair.getSecond(), dialog);
			dialog.addTask(dbCheck);
			dialog.addTask(new ProgressRunnable(dialog) {

				@Override
				public void run() {
					// column 6 holds the verification state of the row
					DBReplyEnum reply = dbCheck.getResult();
					if(reply == DBReplyEnum.VERIFIED){
						view.getTableModel().setValueAt(ServerVerified.TRUE, pair.getFirst(), 6);
					}else{
						view.getTableModel().setValueAt(ServerVerified.FALSE, pair.getFirst(), 6);
						this.addCompletionMessage(pair.getSecond()+": "+reply.getExplanation());
					}
				}
			});
		}
		dialog.addTask(new ProgressRunnable(dialog) {

			@Override
			public void run() {
				view.clearSelection();
			}
		});
		dialog.showDialog();	
	}
	
	/**
	 * Returns true only if the selection is non-empty and every selected server has an address,
	 * database name, user name and database type; the password is not checked. A null or empty
	 * selection gives false.
	 */
	@Override
	public boolean isEnabled() {
		List<Pair<Integer,Server>> serv = view.getSelectedRows();
		boolean show = false;
		if(serv != null){
			for (Pair<Integer,Server> pair : serv) {
				Server server = pair.getSecond();
				if(server.getServerAddress() == null ||
						server.getDatabaseName() == null ||
						server.getUserName() == null ||
						server.getDatabaseType() == null) {
					return false;
				}else{
					show = true;
				}
			}
		}
		return show;
	}

}
