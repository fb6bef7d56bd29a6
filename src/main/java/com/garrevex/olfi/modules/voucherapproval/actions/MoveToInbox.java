/*
 * Sends documents back to the inbox, removing their approval tasks on the way. For each document,
 * every related task is first deleted on the online approval server through deleteOnlineTask when
 * it has a type. The local relation and task node are then removed, and the document's paths are
 * rewritten to the inbox before CmsUtil.moveNode is called. If online deletion fails, the user
 * chooses whether to retry, skip, or delete locally anyway.
 */
package com.garrevex.olfi.modules.voucherapproval.actions;

import com.garrevex.cms.CmsUtil;
import com.garrevex.cms.core.CmsDbTools;
import com.garrevex.core.Workbench;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.gui.dialog.ZDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.tasks.data.Task;
import com.garrevex.olfi.modules.tasks.storage.exceptions.RepositoryNodeNotFoundException;
import com.garrevex.olfi.modules.voucherapproval.VoucherRepositoryUtil;
import com.garrevex.olfi.modules.voucherapproval.web.engine.VoucherOnlineUtil;

import java.awt.event.ActionEvent;
import java.io.IOException;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;

/**
 * 
 * Move one or more node to inbox
 *
 */
public class MoveToInbox extends AbstractAction {

    private rep_nodeObject[] documents;

    public MoveToInbox(rep_nodeObject... documents) {
        this.documents = documents;
        putValue(Action.NAME, "Flytt til Innboks (Slett attestasjon)");
        putValue(Action.SHORT_DESCRIPTION, "Flytt dokument " + (documents.length > 1 ? "ene" : "") + " til innboks");
        putValue(Action.SMALL_ICON, GarrevexIcons.getIcon("images/16/import.png"));
    }

    /**
     * @return the documents
     */
    public rep_nodeObject[] getDocuments() {
        return documents;
    }

    /**
     * @param documents the documents to set
     */
    public void setDocuments(rep_nodeObject... documents) {
        this.documents = documents;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // The loop does not check that documents are in any particular folder; every given
        // document is moved.
        for (rep_nodeObject document : documents) {
            List<Task> tasks;
            try {
                tasks = VoucherRepositoryUtil.getTaskForDocument(document);
            } catch (RepositoryNodeNotFoundException ex) {
                // A failed task lookup is treated as having no tasks, and the document is still
                // moved.
                tasks = null;
            }
            if (tasks != null) {
                for (Task task : tasks) {
                    if (task != null) {
                        // The task type is passed as the id for online deletion. A null type skips
                        // the server and deletes locally; a false return keeps the task and
                        // relation, but the document is moved anyway.
                        if (task.getType() == null || deleteOnlineTask(task.getType())) {
                            //Online task deleted
                            CmsDbTools.deleteRelationBetweenNodes(task.getRepositoryNodeId(), document.getNode_id());
                            CmsDbTools.deleteFile(task.getRepositoryNodeId());
                        }
                    }
                }
            }
            //Update repository
            document.setParentpath("/garrevexRoot/garrevexClient/garrevexInbox");
            document.setPath("/garrevexRoot/garrevexClient/garrevexInbox/" + document.getName());
            CmsUtil.moveNode(document);
        }
    }

    private boolean deleteOnlineTask(String voucherId) {
        // Returns true on success. On an IOException it shows an error with an extra button that
        // returns 100.
        try {
            VoucherOnlineUtil.deleteOnlineVoucherTask(voucherId);
            //Task was deleted
            return true;
        } catch (IOException ex) {
            //Show message, let the user decide whether to retry or delete anyway
            ZDialog dialog = MessageBox.createErrorMessageBox(Workbench.getMainFrame(), "Kommunikasjons feil", "Kunne ikke kontakte online godkjennings server, dette betyr at eventuelle brukere online vil oppleve å få påminnelse mails til gokjennningen går ut på tid eller de svarer. Hva ønsker du å gjøre?", ex, false);
            dialog.addOtherButton("Prøv igjen", 100);
            int result = dialog.showDialog();
            if (result == 100) {
                // Retries by recursion; every further failure shows the dialog again, with no
                // limit.
                return deleteOnlineTask(voucherId);
            } else if (result == ZDialog.CANCEL) {
                // Only CANCEL reports failure; any other result, such as closing the dialog,
                // returns true so the local task is still deleted.
                return false;
            }
            //Default delete
            return true;
        }
    }
}
