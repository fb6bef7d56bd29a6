/*
 * Either sends documents to approval or shows the approval status of an existing task. Without a
 * task, actionPerformed builds one and opens a DocApproveSelectController for it. A single voucher
 * with a supplier that has approval groups may get its task from a group dialog; otherwise a new
 * task is created with the same arguments as the direct-approval action. With a task and a viewer,
 * the task's repository node is opened in the viewer. isEnabled requires every node to be under
 * the inbox in send mode, but is always true once a task is set.
 */
package com.garrevex.olfi.modules.voucherapproval.actions;

import com.garrevex.cms.core.CmsDbTools;
import com.garrevex.cms.viewer.DocumentViewer;
import com.garrevex.core.Workbench;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.tasks.data.Task;
import com.garrevex.olfi.modules.tasks.data.TaskFactory;
import com.garrevex.olfi.modules.voucherapproval.controller.DocApproveSelectController;
import com.garrevex.olfi.modules.voucherapproval.exceptions.CorruptTaskException;
import com.garrevex.olfi.modules.voucherapproval.suppliergroup.ApprovalGroupUtil;
import com.garrevex.olfi.modules.voucherapproval.suppliergroup.VoucherApprovalGroupDialog;
import com.garrevex.olfi.modules.voucherdata.VoucherData;
import com.garrevex.olfi.modules.voucherdata.VoucherDataStorage;

import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.util.Date;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.KeyStroke;

/**
 * 
 * Sends one or more repository nodes to approval by creating a new Task and
 * opening a DocApproveSelectController. When constructed with an existing
 * Task, the task's node is opened in the given DocumentViewer instead.
 *
 */
public class OpenVoucherApprovalDialogAction extends AbstractAction {

    private rep_nodeObject[] sourceObject;
    /**
     * Null selects send mode; set only by the second constructor.
     */
    private Task task = null;
    private DocumentViewer viewer;

    public OpenVoucherApprovalDialogAction(rep_nodeObject... sourceObject) {
        this.sourceObject = sourceObject;
        putValue(Action.NAME, "Send til attestasjon");
        putValue(Action.SHORT_DESCRIPTION, "Send til attestasjon (CTRL+D)");
        putValue(Action.SMALL_ICON, GarrevexIcons.getIcon("images/16/voucher_preferences.png"));
        putValue(Action.ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_D, InputEvent.CTRL_DOWN_MASK));
        putValue(Action.MNEMONIC_KEY, KeyEvent.VK_D);
    }

    /**
     * Reuses the first constructor for icon and accelerator, then overrides only the name and
     * description, so Ctrl+D stays bound.
     */
    public OpenVoucherApprovalDialogAction(Task task, DocumentViewer viewer, rep_nodeObject... sourceObject) {
        this(sourceObject);
        this.task = task;
        this.viewer = viewer;
        putValue(Action.NAME, "Se attestasjonsstatus");
        putValue(Action.SHORT_DESCRIPTION, "Se attestasjonsstatus (CTRL+D)");
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        try {
            if (task == null) {

                // This local shadows the field, which stays null, so the action remains in send
                // mode on later runs.
                Task task = null;
                //Open dialog for voucher approval with a selectDialog if applicable
                if (sourceObject.length == 1) {
                    VoucherData voucherData = VoucherDataStorage.getVoucherData(sourceObject[0]);
                    //Some bilag
                    if (voucherData.getReskontroNumber() != 0 && voucherData.getArtid() != 1) {
                        //Normal bilag
                        //Check for groups
                        if (ApprovalGroupUtil.supplierHasGroups(voucherData.getReskontroNumber())) {
                            //Has source
                            //Show selectDialog to user
                            VoucherApprovalGroupDialog voucherApprovalGroupDialog = new VoucherApprovalGroupDialog(voucherData.getReskontroNumber());
                            voucherApprovalGroupDialog.showDialogInCenter();
                            // A null task from the group dialog falls through to the template task
                            // below.
                            task = voucherApprovalGroupDialog.getTask();
                            if (task != null) {
                                //Update task accordingly
                                task.setName("Bilagsgodkjenningsoppgave opprettet av " + Workbench.getUser().getNavn());
                                task.setOwnerId(Workbench.getUser().getSelgerid());
                                // Stamps the preset task with the current user as owner and the
                                // current time.
                                task.setCompletedDate(new Date());
                            }
                        }
                    }
                }

                // Reached with null for multiple nodes, for vouchers failing the checks above, or
                // when the group dialog yields no task.
                if (task == null) {
                    //Create task from shape
                    task = TaskFactory.createNewTask(null, "Bilagsgodkjenningsoppgave opprettet av " + Workbench.getUser().getNavn(), Workbench.getUser().getSelgerid(), "b5b0b58e-8886-480b-9f11-84d6e101fcda", "com.garrevex.olfi.modules.voucherapproval.task.TaskUserReplyImplementation.class", new Date());
                }

                //Open base dialog
                DocApproveSelectController controller = new DocApproveSelectController(task, sourceObject);
                controller.showDialog();

            } else if (viewer != null) {
                // Looks up the node by the task's repository id and opens that node, not the nodes
                // passed in.
                viewer.openDocument(CmsDbTools.getNodeFromId(task.getRepositoryNodeId()));
            } else {
                // With a task but no viewer, nothing is shown; the text is only printed to
                // standard output.
                System.out.println("her skal dialog");
            }
        } catch (CorruptTaskException ex) {
            // A CorruptTaskException from either branch ends in a modal error box.
            MessageBox.createErrorMessageBox(Workbench.getMainFrame(), "Korrupt oppgave", "Kunne ikke åpne oppgaven, dataen kunne ikke tolkes", ex).showDialog();
        }
    }

    /**
     * @return the sourceObject
     */
    public rep_nodeObject[] getSourceObject() {
        return sourceObject;
    }

    @Override
    public boolean isEnabled() {
        rep_nodeObject[] src = getSourceObject();
        // Send mode is enabled only when every node is non-null and its parent path starts with
        // the inbox path.
        if (src != null && src.length > 0 && task == null) {
            for (rep_nodeObject src1 : src) {
                if (src1 == null) {
                    return false;
                }
                //Condition
                //Path starts with inbox
                if (!src1.getParentpath().startsWith("/garrevexRoot/garrevexClient/garrevexInbox")) {
                    return false;
                }
            }
            return true;
        } else if (task != null) {
            // Status mode is enabled whatever nodes were passed.
            return true;
        }

        return false;
    }
}
