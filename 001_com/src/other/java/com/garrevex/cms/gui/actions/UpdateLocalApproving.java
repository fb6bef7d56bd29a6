/*
 * Swing action that, run through a progress dialog, recomputes and re-saves every task linked to
 * each of the given repository documents, then re-links each task to its document. The constructor
 * sets the label, tooltip and refresh icon and keeps the node array. getRunnables wraps the work
 * in one ProgressRunnable that reports to the dialog. An error on one task is shown in a message
 * box, and the loop then moves on to the next task and node.
 */
package com.garrevex.cms.gui.actions;

import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.core.progress.ProgressWorker;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.gui.components.progress.AbstractProgressAction;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.tasks.data.Task;
import com.garrevex.olfi.modules.tasks.module.TaskUtil;
import com.garrevex.olfi.modules.tasks.storage.TaskRepositoryUtil;
import com.garrevex.olfi.modules.tasks.storage.exceptions.RepositoryNodeNotFoundException;
import com.garrevex.olfi.modules.voucherapproval.VoucherRepositoryUtil;
import com.garrevex.olfi.modules.voucherapproval.exceptions.MissingResourceException;

import java.util.ArrayList;
import java.util.List;

public class UpdateLocalApproving extends AbstractProgressAction {

    /**
     * Selected repository documents, processed in array order each time the runnable runs.
     */
    private final rep_nodeObject[] nodes;

    public UpdateLocalApproving(rep_nodeObject[] nodes) {
        putValue(NAME, "Oppdater lokal godkjenning");
        putValue(SHORT_DESCRIPTION, "Oppdater lokal godkjenning");
        putValue(SMALL_ICON, GarrevexIcons.getIcon("images/16/refresh.png"));
        this.nodes = nodes;

    }

    @Override
    public Runnable[] getRunnables(final ZProgressDialog dialog) {
        // The dialog is passed as the sole progress worker, so setProgressText below updates its
        // text.
        Runnable r = new ProgressRunnable(new ProgressWorker[]{dialog}) {

            @Override
            public void run() {
                for (rep_nodeObject node : nodes) {
                    List<Task> nodeTasks;
                    try {
                        // A document whose repository node is missing is logged and treated as
                        // having no tasks, so the loop goes on with the next node.
                        nodeTasks = VoucherRepositoryUtil.getTaskForDocument(node);
                    } catch (RepositoryNodeNotFoundException ex) {
                        ex.printStackTrace();
                        nodeTasks = new ArrayList<Task>();
                    }
                    if (nodeTasks != null) {
                        for (Task t : nodeTasks) {
                            if (t != null) {
                                setProgressText("Oppdaterer task: " + t.getName());
                                // updateTask runs before saveTask so the stored task carries the
                                // refreshed state. The narrower RepositoryNodeNotFoundException
                                // catch has to precede the general Exception catch, and either
                                // failure only shows a dialog.
                                try {
                                    TaskUtil.updateTask(t);
                                    TaskRepositoryUtil.saveTask(t);
                                } catch (RepositoryNodeNotFoundException ex) {
                                    MessageBox.createErrorMessageBox("Feil under lagring", "Kunne ikke lagre bilag", ex).showDialog();
                                } catch (Exception ex) {
                                    MessageBox.createErrorMessageBox("Feil under lagring", "Kunne ikke relatere oppgaven opp mot bruker for " + t.getName() + ", flytt til inboks eller kjør rutinen Bilag -> \"Oppdater lokal godkjenning\"", ex).showDialog();
                                }

                                // This is in its own try, so the document path is set even when
                                // updating or saving the task failed.
                                try {
                                    VoucherRepositoryUtil.setDocumentPath(t, node);
                                } catch (MissingResourceException ex) {
                                    MessageBox.createErrorMessageBox("Feil under lagring", "Kunne ikke lagre bilag", ex).showDialog();
                                }
                            }
                        }
                    }
                }
            }
        };
        return new Runnable[]{r};
    }
}
