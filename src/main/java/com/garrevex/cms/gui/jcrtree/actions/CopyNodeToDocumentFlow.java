/*
 * Copies each selected repository node into a new workflow document and can then delete the
 * originals. The action builds one workflow per invocation and looks up its step of type 1 once.
 * For every node it reads the stored binary, inserts a document at that step and attaches the
 * binary under the node's name. Once the loop ends, it asks whether the originals should be
 * deleted, and only nodes that were copied without error are deleted.
 */
package com.garrevex.cms.gui.jcrtree.actions;

import com.garrevex.cms.CmsUtil;
import com.garrevex.cms.core.CmsDbTools;
import com.garrevex.cms.gui.JcrTree;
import com.garrevex.core.Workbench;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.dataObjects.selgerObject;
import com.garrevex.dataObjects.wf_documentObject;
import com.garrevex.dataObjects.wf_stepObject;
import com.garrevex.gui.dialog.utilities.QuestionDialogHelper;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.workflow.core.Workflow;
import com.garrevex.workflow.core.WorkflowController;
import com.garrevex.workflow.core.WorkflowModel;
import com.garrevex.workflow.flows.incominginvoice.steps.approval.InvoiceApprovalUtil;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.zip.DataFormatException;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.KeyStroke;

/**
 *
 * Action for moving nodes to document flow
 * 
 */
public class CopyNodeToDocumentFlow extends AbstractAction {

    private static final String TITLE = "Flytt til dokumentflyt";
    private static final String TOOLTIP = "Flytt til dokumentflyt";
    private static final Icon ICON = GarrevexIcons.getIcon("images/16/folder_cubes.png");
    private static final KeyStroke ACCELERATOR = null;
    private static final int MNEMONIC = 0;
    private final JcrTree tree;
    private final rep_nodeObject[] nodes;

    public CopyNodeToDocumentFlow(JcrTree tree, rep_nodeObject[] nodes) {
        
        // Each display constant is checked for null, so a null constant leaves that action
        // property unset; because ACCELERATOR is null, no accelerator key is ever set.
        if (TITLE != null) {
            putValue(NAME, TITLE);
        }

        
        if (ICON != null) {
            putValue(SMALL_ICON, ICON);
        }

        if (TOOLTIP != null) {
            putValue(SHORT_DESCRIPTION, TOOLTIP);
        }

        if (ACCELERATOR != null) {
            putValue(ACCELERATOR_KEY, ACCELERATOR);
        }

        this.tree = tree;
        this.nodes = nodes;


    }

    @Override
    public void actionPerformed(ActionEvent ae) {
        // A fresh workflow is created on every click, and all documents from one click share its
        // controller and model.
        Workflow createWorkflow = InvoiceApprovalUtil.createWorkflow();
        WorkflowController controller = createWorkflow.getController();
        WorkflowModel workflowModel = createWorkflow.getWorkflowModel();

        selgerObject user = Workbench.getUser();
        // The step is looked up once and reused, so every document from this run gets the same
        // step id and is inserted at that step.
        wf_stepObject stepForStepType = workflowModel.getStepForStepType(1);
        List<rep_nodeObject> copiedNodes = new ArrayList<rep_nodeObject>();

        for (rep_nodeObject o : nodes) {
            try {
                // If anything in this block throws DataFormatException, the node is logged and
                // left out of copiedNodes, so it is never offered for deletion.
                byte[] binaryFromDocument = CmsDbTools.getBinaryFromDocument(o);

                wf_documentObject document = new wf_documentObject();
                document.setSource("oldCms");
                document.setCreated_by(user.getSelgerid());
                document.setCreated_date(new Date());
                document.setArkivert(false);
                document.setWf_step_id(stepForStepType.getWf_step_id());

                // The document is inserted first, and the binary is then attached to that same
                // object, named after the node.
                controller.insertDocument(document, stepForStepType);
                controller.addAttachment(document, o.getName(), binaryFromDocument, true);
                // A node counts as copied only after both the insert and the attachment calls have
                // returned.
                copiedNodes.add(o);
            } catch (DataFormatException ex) {
                Logger.getLogger(CopyNodeToDocumentFlow.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
        
        // The delete question is asked after the loop and removes only the original nodes that
        // were copied to the document flow.
        if (QuestionDialogHelper.showQuestionMessageBox("Slett dokument?", "\u00d8nsker du \u00e5 slette de orginale dokumentene?")) {
           // An empty copiedNodes list still shows the question, but a yes answer then deletes
           // nothing.
           for(rep_nodeObject node : copiedNodes){
               CmsUtil.deleteDocument(node);
           }
        }


    }
}
