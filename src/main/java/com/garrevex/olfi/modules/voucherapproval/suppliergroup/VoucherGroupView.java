/*
 * Shows approval templates as rows of ApprovalGroupVisualObject built by ApprovalGroupUtil from
 * Task objects stored in the CMS. The supplier number chosen at construction decides two things:
 * whether the open, create and delete actions are installed, and where initializeRows gets its
 * rows. The open and create actions both pass a Task through DocApproveSelectController's dialog.
 * When that dialog returns ZDialog.OK they save the task through ApprovalGroupUtil and refresh the
 * table. The delete action removes each selected template, together with its supplier bindings.
 */
package com.garrevex.olfi.modules.voucherapproval.suppliergroup;

import com.garrevex.core.Workbench;
import com.garrevex.core.exceptions.NotFoundException;
import com.garrevex.gui.components.view.table.BeanTableTab;
import com.garrevex.gui.dialog.ZDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.InputBox;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.tasks.data.Task;
import com.garrevex.olfi.modules.tasks.data.TaskFactory;
import com.garrevex.olfi.modules.voucherapproval.controller.DocApproveSelectController;
import com.garrevex.olfi.modules.voucherapproval.exceptions.CorruptTaskException;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;

/**
 * Supplier 0 means the editable list of all templates; any other supplier shows only that
 * supplier's templates, read-only.
 */
public class VoucherGroupView extends BeanTableTab<ApprovalGroupVisualObject> {

	/**
	 * Holds the rows last built by initializeRows and is replaced on every call.
	 */
	private List<ApprovalGroupVisualObject> translateGroupsToVisualObjects;
        /**
         * Set once; both the constructor and initializeRows read it to pick the mode.
         */
        private final int supplier;

	public VoucherGroupView(int supplier) {
		super("VoucherGroupView", ApprovalGroupVisualObject.class);
                this.supplier = supplier;
                // Open, create and delete actions and their key and mouse bindings are only
                // installed in the all-templates mode.
                if(supplier==0) {
                    setDefaultOpenAction(new AbstractAction("Editer mal") {
                    {
                        putValue(Action.SMALL_ICON, GarrevexIcons.getIcon("images/16/edit.png"));
                    }

                    // The template is read fresh from the CMS by the row's name, not taken from
                    // the row itself. A NotFoundException from the selection or from the lookup is
                    // swallowed, so the table simply stays as it was.
                    public void actionPerformed(ActionEvent e) {
                        final ApprovalGroupVisualObject selectedObject;
                        try {
                            selectedObject = VoucherGroupView.this.getSelectedObject();
                            final Task approvalGroupForSupplier = ApprovalGroupUtil.getApprovalGroup(selectedObject.getName());
                                // The dialog edits the loaded Task in place; a
                                // CorruptTaskException skips saving and only prints the trace.
                                final DocApproveSelectController docApproveSelectController = new DocApproveSelectController(approvalGroupForSupplier);
                                // 3 is the result code from the selection dialog that leads to
                                // saving.
                                if(docApproveSelectController.showDialog() == ZDialog.OK) {
                                    String name = approvalGroupForSupplier.getName();
                                    if(name !=null) {
                                        // Sets the name it just read, so the template is saved
                                        // back under its existing node.
                                        approvalGroupForSupplier.setName(name);
                                        ApprovalGroupUtil.saveApprovalGroup(approvalGroupForSupplier);
                                        // The table is refreshed only after a successful save, so
                                        // cancelling the dialog leaves it untouched.
                                        VoucherGroupView.this.refresh();
                                        VoucherGroupView.this.updateUI();
                                    }
                                }

                        } catch (CorruptTaskException ex) {
                            ex.printStackTrace();
                        } catch (NotFoundException ex) {
                        }
                        
                    }
                });

                // A new template is saved only after the dialog returns 3 and a free name has been
                // entered.
                setDefaultCreateAction(new AbstractAction("Opprett mal") {
                    {
                        putValue(Action.SMALL_ICON, GarrevexIcons.getIcon("images/16/document_new.png"));
                    }

                    public void actionPerformed(ActionEvent e) {
                        // The new task has no name yet; a name is set only after the dialog is
                        // confirmed and getJobName returns a free name.
                        Task createNewTask = TaskFactory.createNewTask(null,
                                    "Bilagsgodkjenningsoppgave opprettet av " + Workbench.getUser().getNavn(),
                                    Workbench.getUser().getSelgerid(),
                                    "b5b0b58e-8886-480b-9f11-84d6e101fcda",
                                    "com.garrevex.olfi.modules.voucherapproval.task.TaskUserReplyImplementation.class",
                                    new Date());
                        try {
                            final DocApproveSelectController docApproveSelectController = new DocApproveSelectController(createNewTask);
                            if(docApproveSelectController.showDialog() == ZDialog.OK) {
                                // A null name means the prompt was cancelled or left blank, and
                                // the configured task is dropped without being saved.
                                String name = getJobName();
                                if(name !=null) {
                                    createNewTask.setName(name);
                                    ApprovalGroupUtil.saveApprovalGroup(createNewTask);
                                    VoucherGroupView.this.refresh();
                                    VoucherGroupView.this.updateUI();
                                }
                            }
                        } catch (CorruptTaskException ex) {
                            ex.printStackTrace();
                        }
                    }
                });

                setDefaultDeleteAction(new AbstractAction("Slett mal") {
                    {
                        putValue(Action.SMALL_ICON, GarrevexIcons.getIcon("images/16/garbage.png"));
                    }

                    public void actionPerformed(ActionEvent e) {
                        // Every selected row is deleted by name, then the table is refreshed once
                        // at the end.
                        Iterable<ApprovalGroupVisualObject> selectedObjects = VoucherGroupView.this.getSelectedObjects();
                        for (ApprovalGroupVisualObject s : selectedObjects) {
                            // Deleting also drops every supplier binding to each template.
                            ApprovalGroupUtil.deleteApprovalGroup(s.getName());
                        }
                        VoucherGroupView.this.refresh();
                        VoucherGroupView.this.updateUI();
                    }
                });

                // These flags attach default mouse and key listeners that trigger the open, create
                // and delete actions set above.
                setAddDefaultOpenMouseListener(true);
                setAddDefaultDeleteKeyListener(true);
                setAddDefaultCreateKeyListener(true);
                setAddDefaultOpenKeyListener(true);
                }
                // Applies in both modes.
                setAddDefaultMenuGroupToVerticalBar(false);
	}

    public VoucherGroupView() {
        // With no argument the view uses supplier 0, the editable all-templates mode.
        this(0);
    }

    /**
     * Asks again recursively until a free name is given, or returns null if the input is cancelled
     * or left empty; the input "" would fail isNameOk with a NullPointerException from getNodeForGroup.
     */
    private String getJobName() {
        // The prompt starts empty; cancelling returns null.
        String showTextInputBoxSingleLine = InputBox.showTextInputBoxSingleLine("Velg navn", "Skriv inn et beskrivende navn for jobben", "");
        // Blank or whitespace-only input counts as empty, but an accepted name is not trimmed, so
        // " A" is saved with its leading space.
        if(showTextInputBoxSingleLine == null || showTextInputBoxSingleLine.trim().length() == 0) {
            return null;
        }
        // isNameOk rejects any name containing a slash and any name whose CMS node already exists;
        // for example "a/b" is rejected and the prompt is shown again.
        if(ApprovalGroupUtil.isNameOk(showTextInputBoxSingleLine)) {
            return showTextInputBoxSingleLine;
        } else {
            MessageBox.createErrorMessageBox("Navn i bruk", "Navnet er i bruk på denne leverandøren, velg et annet!").showDialog();
            // Each rejected name adds one level of recursion until a free name is entered or the
            // prompt is cancelled.
            return getJobName();
        }
    }

    public List<ApprovalGroupVisualObject> initializeRows() {
        if(supplier == 0) {
            // Documents that fail to decode have already been dropped by getApprovalGroups, so
            // there can be fewer rows than stored documents.
            translateGroupsToVisualObjects = ApprovalGroupUtil.translateGroupsToVisualObjects(ApprovalGroupUtil.getApprovalGroups());
        } else {
            // In supplier mode each bound group name is loaded on its own, so rows follow the
            // order in which the binding query returns the names.
            final List<String> groupsForSupplier = ApprovalGroupUtil.getGroupsForSupplier(supplier);
            ArrayList<ApprovalGroupVisualObject> temp = new ArrayList<ApprovalGroupVisualObject>();

            // Bindings to templates that no longer load are skipped silently.
            for(String s : groupsForSupplier) {
                try {
                    final Task approvalGroup = ApprovalGroupUtil.getApprovalGroup(s);
                    // translateGroupToVisualObject reads only the task's first user group.
                    temp.add(ApprovalGroupUtil.translateGroupToVisualObject(approvalGroup));
                } catch(NotFoundException ex) {
                }
            }
            translateGroupsToVisualObjects = temp;
        }
		return translateGroupsToVisualObjects;
	}

	
}
