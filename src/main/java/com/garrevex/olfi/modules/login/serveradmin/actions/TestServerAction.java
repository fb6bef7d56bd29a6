/*
 * Checks connectivity of each selected server row inside a progress dialog and writes the outcome
 * into column 6 of the table model. For every row it queues a DatabaseCheck, followed by a task
 * that reads that check's result. A final task clears the selection. isEnabled allows the action
 * only when every selected server has an address, database name, user name and database type.
 */
package com.garrevex.olfi.modules.login.serveradmin.actions;

import com.garrevex.core.Workbench;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.core.progress.ProgressWorker;
import com.garrevex.core.util.Pair;
import com.garrevex.db.Server;
import com.garrevex.db.util.DBReplyEnum;
import com.garrevex.db.util.DatabaseCheck;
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

    public TestServerAction(GroupTableTab view) {
        putValue(Action.NAME, "Test servere");
        putValue(Action.SHORT_DESCRIPTION, "tooltip");

        this.view = view;
    }

    @Override
    public void actionPerformed(ActionEvent e) {

        // Each pair holds the table row index first and the server second; the index is used as
        // the model row when writing the result.
        List<Pair<Integer, Server>> serv = view.getSelectedRows();
        ZProgressDialog dialog = MessageBox.createProgressBar(com.garrevex.core.Workbench.getMainFrame(), "Tester databaser");

        for (final Pair<Integer, Server> pair : serv) {
            final DatabaseCheck dbCheck = new DatabaseCheck(pair.getSecond(), dialog);
            dialog.addTask(dbCheck);
            // Queued right after its check and reads that check's result, so it depends on the
            // dialog running tasks in queue order.
            dialog.addTask(new ProgressRunnable(new ProgressWorker[]{dialog}) {

                @Override
                public void run() {
                    DBReplyEnum reply = dbCheck.getResult();
                    if (reply == DBReplyEnum.VERIFIED) {
                        // Column 6 of the table model holds the verification flag.
                        view.getTableModel().setValueAt(ServerVerified.TRUE, pair.getFirst(), 6);
                    } else {
                        view.getTableModel().setValueAt(ServerVerified.FALSE, pair.getFirst(), 6);
                        // Only failures add a completion message, of the form "server:
                        // explanation".
                        addCompletionMessage(pair.getSecond()+": " + reply.getExplanation());
                    }
                }
            });
            
            
        }
        // Queued last, so the selection is cleared after every row has been updated.
        dialog.addTask(new ProgressRunnable(new ProgressWorker[]{dialog}) {

            @Override
            public void run() {
                view.clearSelection();
            }
        });
        dialog.showDialog();
    }

    @Override
    public boolean isEnabled() {
        // False for a null or empty selection, and false as soon as any selected server lacks one
        // of the four checked fields; the password is not checked.
        List<Pair<Integer, Server>> serv = view.getSelectedRows();
        boolean show = false;
        if (serv != null) {
            for (Pair<Integer, Server> pair : serv) {
                Server server = pair.getSecond();
                if (server.getServerAddress() != null && server.getDatabaseName() != null && server.getUserName() != null && server.getDatabaseType() != null) {
                    show = true;
                } else {
                    return false;
                }
            }
        }
        return show;
    }

}
