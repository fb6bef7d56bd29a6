/*
 * Swing action that copies the attachments of the selected inbox documents onto one other
 * document, which the user picks from the unselected rows. It first claims a lock on each selected
 * document and stops at the first claim that fails. Only when every claim succeeds does it open a
 * single-selection picker table of the remaining rows. On OK the copy runs as a progress task, the
 * picker closes, and the user may remove the source documents from the workflow. The finally block
 * deactivates every lock maintainer and releases every lock obtained, whichever path was taken.
 */
package com.garrevex.workflow.flows.other.steps.inbox;

import com.garrevex.cms.core.CmsDbTools;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.core.progress.ProgressWorker;
import com.garrevex.dataObjects.wf_documentObject;
import com.garrevex.db.ResourceLockerUtil;
import com.garrevex.gui.actions.AbstractOkAction;
import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.dialog.utilities.QuestionDialogHelper;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.table.api.GarrevexTable;
import com.garrevex.gui.table.api.GarrevexTableFactory;
import com.garrevex.gui.table.api.GarrevexTableFunctionManagerSelectionData;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.services.ocr.engine.OCRScheduler;
import com.garrevex.workflow.db.AttachmentObject;
import com.garrevex.workflow.db.WorkflowDatabaseUtil;
import com.garrevex.workflow.flow.db.InvoiceRow;
import com.garrevex.workflow.flows.incominginvoice.InvoiceDocumentLockerUtil;
import com.garrevex.workflow.flows.other.ui.OtherStandardAbstractGridTableReciepe;
import com.garrevex.workflow.ui.grid.InboxTableStyleProvider;
import com.garrevex.workflow.ui.grid.InvoiceStandardAbstractGrid;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.zip.DataFormatException;

import javax.swing.AbstractAction;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

public class AddAsAttachmentAction extends AbstractAction
{
    /**
     * Grid that supplies the selection; its step, workflow controller and custom renderers are
     * reused by the picker dialog.
     */
    private final InvoiceStandardAbstractGrid stepUi;

    public AddAsAttachmentAction(InvoiceStandardAbstractGrid stepUi)
    {
        super("Legg til som vedlegg på annet dokument", GarrevexIcons.getIcon("images/16/mail_attachment.png"));
        this.stepUi = stepUi;
        putValue(SHORT_DESCRIPTION, "Legg til som vedlegg på annet dokument");
        putValue(MNEMONIC_KEY, KeyEvent.VK_I);
    }

    public void actionPerformed(ActionEvent e)
    {
        GarrevexTableFunctionManagerSelectionData<InvoiceRow> selectionData = stepUi.getTable().getFunctionManager().getSelectionData();
        // Runs only when at least one row is selected and at least one is not, because the target
        // must come from outside the selection. For example, 3 of 5 selected leaves 2 candidates,
        // while 5 of 5 does nothing.
        if (!selectionData.getSelectedObjects().isEmpty() && selectionData.getSelectedObjects().size() < selectionData.getAllRows().size())
        {
            List<ResourceLockerUtil.DefaultLockMaintainer> lockMaintainers = new ArrayList<ResourceLockerUtil.DefaultLockMaintainer>();
            Map<Integer, String> lockIds = new HashMap<Integer, String>();
            // Starts as a copy of all rows, and each selected row that is locked is removed, so
            // after a full loop it holds exactly the candidate targets.
            List<InvoiceRow> rowsNotInSelection = new ArrayList<InvoiceRow>(selectionData.getAllRows());
            try
            {

                // Stays 0 while every claim succeeds. It is set to the document id of the first
                // claim that fails.
                int lockBreakid=0;
                for (final InvoiceRow i : selectionData.getSelectedObjects())
                {
                    // One maintainer per selected row is kept in lockMaintainers so the finally
                    // block can deactivate each one; a lost lock is only reported on stderr.
                    ResourceLockerUtil.DefaultLockMaintainer lockMaintainer = new ResourceLockerUtil.DefaultLockMaintainer(){    
                        public void lockLostUnexpectedly() {
                            System.err.println("mista lock!");
                        }    

                        public void lockLostGracefully() {
                        }
                    };
                    lockMaintainers.add(lockMaintainer);


                    wf_documentObject documentForRow = i.documentRow;

                    String lockId = null;
                    try
                    {
                        // A DocumentNoLongerAvailableException is logged and leaves lockId null,
                        // so it is handled exactly like a refused claim.
                        lockId = InvoiceDocumentLockerUtil.claimDocument(documentForRow, i, lockMaintainer);
                    }
                    catch (InvoiceDocumentLockerUtil.DocumentNoLongerAvailableException ex)
                    {
                        Logger.getLogger(InboxUIComponent.class.getName()).log(Level.SEVERE, null, ex);
                    }
                    if (lockId == null)
                    {
                        lockBreakid = i.getWf_document_id();
                        // Stops at the first failure; locks already taken stay in lockIds and are
                        // released in the finally block.
                        break;
                    }
                    else
                    {
                        lockIds.put(i.getWf_document_id(), lockId);
                    }
                    rowsNotInSelection.remove(i);
                }
                if (lockBreakid == 0)
                {

                    final StandardDialog standardDialog = new StandardDialog(stepUi.getTable().getMainTable(), "Velg dokument", "Merk et dokument du ønsker å legge vedleggene til",
                            GarrevexIcons.getIcon("images/32/question.png"), true);

                    // The picker uses a table recipe keyed by the step's dbkey and passes the
                    // first candidate row to the factory; that row exists because of the size
                    // check above.
                    final GarrevexTable<InvoiceRow> createTable
                            = GarrevexTableFactory.createTable(new OtherStandardAbstractGridTableReciepe("other_"+stepUi.getStep().getDbkey()), rowsNotInSelection, rowsNotInSelection.get(0));
                    createTable.getMainTable().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
                    createTable.getMainTable().setTableStyleProvider(new InboxTableStyleProvider(createTable));
                    // Reapplies the step grid's custom renderers to the picker table each time its
                    // model changes.
                    createTable.getMainTable().getModel().addTableModelListener(new TableModelListener()
                    {

                        public void tableChanged(TableModelEvent e)
                        {
                            stepUi.setCustomRenderers(createTable);
                        }

                    });
                    standardDialog.setView(createTable.getView());
                    standardDialog.setPreferredSize(new Dimension(800, 600));
                    standardDialog.addAffirmativeButton(new AbstractOkAction()
                    {

                        public void actionPerformed(ActionEvent e)
                        {
                        	final GarrevexTableFunctionManagerSelectionData<InvoiceRow> selection = createTable.getFunctionManager().getSelectionData();
                        	// The focused row, not a multi-selection, is the target. Without a
                        	// focused row an error box is shown and the picker stays open.
                        	final InvoiceRow focusedRow = selection.getFocusedRow();
                            if (focusedRow != null)
                            {
                                final ZProgressDialog createProgressBar = MessageBox.createProgressBar(standardDialog, "Legger til vedlegg");
                                // For each source document in the outer selection, the task reads
                                // its attachments from the database and adds a copy of each file's
                                // binary to the target document. It then removes the new node from
                                // the OCR schedule. A DataFormatException on one file is printed
                                // and the loop moves on to the next file.
                                createProgressBar.addTask(new ProgressRunnable(new ProgressWorker[]{createProgressBar})
                                {

									@Override
                                    public void run()
                                    {
                                        for (InvoiceRow r : selectionData.getSelectedObjects())
                                        {
                                            setProgressText("Legger til vedlegg fra "+r.getWf_document_id());
                                            List<AttachmentObject> attachmentsForDocument = WorkflowDatabaseUtil.getAttachmentsForDocument(r.getWf_document_id());
                                            for (AttachmentObject f : attachmentsForDocument)
                                            {

                                                try
                                                {
                                                    AttachmentObject addAttachment 
                                                            = stepUi.getWorkflow().getController().addAttachment(focusedRow.documentRow, f.getNode().getName(), CmsDbTools.getBinaryFromDocument(f.getNode()), false);
                                                    OCRScheduler.removeScheduleOnNode(addAttachment.getNode().getNode_id());
                                                }
                                                catch (DataFormatException ex)
                                                {
                                                    ex.printStackTrace();
                                                }

                                            }
                                        }

                                    }

                                });
                                // The progress dialog is shown later on the event thread, after
                                // this handler has returned.
                                SwingUtilities.invokeLater(new Runnable()
                                {

                                    public void run()
                                    {
                                        createProgressBar.showDialog();
                                    }

                                });
                                standardDialog.dispose();
                                // Answering yes removes each originally selected document from the
                                // workflow at the current step.
                                if (QuestionDialogHelper.showQuestionMessageBox("Slett fra arbeidsflyten", "Ønsker du å slette de orginale dokumentene fra arbeidsflyten?"))
                                {
                                    for (InvoiceRow i : selectionData.getSelectedObjects())
                                    {
                                        stepUi.getWorkflow().getController().removeDocument(i.documentRow, stepUi.getStep(),true);
                                    }
                                }

                            }
                            else
                            {
                                MessageBox.createErrorMessageBox("Velg rad", "Du må velge et dokument som skal få vedlegg!").showDialog();
                            }
                        }

                    });
                    standardDialog.addDefaultAbortButton();
                    standardDialog.showDialogInCenter();
                }
                else
                {
                    // Reports the id of the first document that could not be locked; no picker is
                    // opened in that case.
                    MessageBox.createErrorMessageBox("Låste dokumenter", "Kunne ikke låse dokument " + lockBreakid).showDialog();
                }
            }
            finally
            {
                // Runs on every exit path: each maintainer is set inactive, then each lock
                // recorded in lockIds is released using its lock id and document id.
                for (ResourceLockerUtil.DefaultLockMaintainer lockers : lockMaintainers)
                {
                    lockers.setDocumentActive(false);
                }
                for (Integer i : lockIds.keySet())
                {
                    InvoiceDocumentLockerUtil.releaseDocument(lockIds.get(i), i);
                }
            }

        }
    }
}
