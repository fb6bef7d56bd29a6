/*
 * Lets a user edit one invoice grid cell in a small popup dialog while the row's document is
 * locked. canHandle picks the editor by matching the real column name against the names given to
 * the constructor. editColumn claims the document lock and cancels pending OCR, then builds a
 * borderless dialog around the component that a subclass supplies from createEditorComponent,
 * places it under the selected cell and shows it. When the dialog closes, a window listener
 * detaches the row listener, releases the lock unless unlocking is handled manually, then reloads
 * and revalidates the row. A build failure takes a similar cleanup path instead.
 */
package com.garrevex.workflow.flow.editors;

import com.garrevex.dataObjects.changeListeners.wf_invoiceListener;
import com.garrevex.dataObjects.wf_documentObject;
import com.garrevex.db.ResourceLockerUtil;
import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.gui.table.helper.GarrevexTableHelper;
import com.garrevex.olfi.services.ocr.OcrStatus;
import com.garrevex.olfi.services.ocr.engine.OCRScheduler;
import com.garrevex.workflow.db.AttachmentObject;
import com.garrevex.workflow.db.WorkflowDatabaseUtil;
import com.garrevex.workflow.flow.db.InvoiceRow;
import com.garrevex.workflow.flows.incominginvoice.InvoiceDocumentLockerUtil;
import com.garrevex.workflow.flows.other.options.general.mine.MyInvoiceWorkflowOptionsPage;
import com.garrevex.workflow.flows.other.steps.approval.InvoiceApprovalDbUtil;
import com.garrevex.workflow.ui.grid.InvoiceStandardAbstractGrid;

import java.awt.Color;
import java.awt.Component;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.awt.event.WindowFocusListener;
import java.awt.event.WindowListener;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.SwingUtilities;
import javax.swing.border.LineBorder;

public abstract class AbstractFieldEditor implements FieldEditor {

    /**
     * Compared with equals, so matching is case-sensitive; an empty list makes canHandle return
     * false for every column.
     */
    private final String[] columnsToHandle;
    /**
     * Replaced on every editColumn call and read again when the dialog closes or the build fails,
     * so it holds the listener of the most recent edit.
     */
    private wf_invoiceListener listener;
    /**
     * When true, closing the dialog leaves the lock in place, and the subclass, which receives the
     * lock id in createEditorComponent, must release it; the build-failure path releases the lock
     * either way.
     */
    private boolean handleUnlockingingManually = false;
    private boolean handleFocusLost = true;

    public AbstractFieldEditor(String... realColumnNamesToHandle) {
        this.columnsToHandle = realColumnNamesToHandle;
    }

    @Override
    public boolean canHandle(InvoiceStandardAbstractGrid parent, InvoiceRow row, String translatedColumnName, String realColumnName) {
        // Returns on the first match, so duplicate names in the list change nothing.
        for (String s : columnsToHandle) {
            if (s.equals(realColumnName)) {
                return true;
            }
        }
        return false;
    }

    public boolean isHandleFocusLost() {
        return handleFocusLost;
    }

    public void setHandleFocusLost(boolean handleFocusLost) {
        this.handleFocusLost = handleFocusLost;
    }

    public boolean isHandleUnlockingingManually() {
        return handleUnlockingingManually;
    }

    public void setHandleUnlockingingManually(boolean handleUnlockingingManually) {
        this.handleUnlockingingManually = handleUnlockingingManually;
    }

    @Override
    public void editColumn(final InvoiceStandardAbstractGrid parent, final InvoiceRow row, String translatedColumnName, String realColumnName) {
        wf_documentObject documentForRow = row.documentRow;
        // Both callbacks are empty, so losing the lock while the dialog is open triggers nothing
        // here.
        ResourceLockerUtil.DefaultLockMaintainer lockMaintainer = new ResourceLockerUtil.DefaultLockMaintainer() {

            @Override
            public void lockLostUnexpectedly() {
            }

            @Override
            public void lockLostGracefully() {
            }
        };
        String nonFinalLockId;
        try {
            // A document that is no longer available is logged and treated like a failed claim, so
            // the user gets the same locked-document message as for a lock held elsewhere.
            nonFinalLockId = InvoiceDocumentLockerUtil.claimDocument(documentForRow,row,lockMaintainer);
        } catch (InvoiceDocumentLockerUtil.DocumentNoLongerAvailableException ex) {
            Logger.getLogger(AbstractFieldEditor.class.getName()).log(Level.SEVERE, null, ex);
            nonFinalLockId = null;
        }
        // Copied into a final local because the anonymous window listener below captures it.
        final String lockId = nonFinalLockId;
        if (lockId != null) {
            
            // Cancel pending OCR for the document's attachments before editing
            if(row.getOcr() == OcrStatus.OCR_SCHEDULED.getId() || row.getOcr() == 0){
                // The row's OCR status changes only inside the loop, so a document with no
                // attachments keeps its scheduled or zero status.
                List<AttachmentObject> attachmentsForDocument = WorkflowDatabaseUtil.getAttachmentsForDocument(row.getWf_document_id());
                for(AttachmentObject o: attachmentsForDocument){
                    OCRScheduler.removeScheduleOnNode(o.getNode().getNode_id());
                    row.setOcr(OcrStatus.OCR_FINISHED_SUCCESS.getId());
                }
            }
            
            try {
                final StandardDialog standardDialog = new StandardDialog(null, "", "", null, false);

                // Runs before the close listener is added; configureDialog also installs the focus
                // listener that aborts the dialog when focus leaves it.
                configureDialog(standardDialog);
                listener = new wf_invoiceListener();
                listener.hentet = true;
                // The listener stays on the row for as long as the dialog is open and is removed
                // on close or in the catch block.
                row.addPropertyChangeListener(listener);
                standardDialog.addWindowListener(new WindowListener() {
                    // Guards against windowClosed firing more than once, so the lock is released
                    // and the row reloaded at most once per dialog.
                    boolean closed = false;

                    @Override
                    public void windowOpened(WindowEvent e) {
                    }

                    @Override
                    public void windowClosing(WindowEvent e) {
                    }

                    @Override
                    public void windowClosed(WindowEvent e) {
                        if (closed) {
                            return;
                        }
                        closed = true;
                        row.removePropertyChangeListener(listener);
                        if (!handleUnlockingingManually) {
                            InvoiceDocumentLockerUtil.releaseDocument(lockId, row.getWf_document_id());
                        }
                        // Reloading before validation makes the grid check the values the editor
                        // stored, not the in-memory ones from before the edit.
                        InvoiceApprovalDbUtil.reloadRow(row);    
                        parent.validateRow(row);
                        
                        // The option is read when the dialog closes, not when it opens.
                        if(MyInvoiceWorkflowOptionsPage.isTransferFocus()){
                            // Deferred so the focus move runs after the close events now being
                            // handled have finished.
                            SwingUtilities.invokeLater(new Runnable() {

                                @Override
                                public void run() {
                                    GarrevexTableHelper.moveFocus(parent.getTable().getMainTable(), 1, true );
                                }
                            });
                        }
                    }

                    @Override
                    public void windowIconified(WindowEvent e) {
                    }

                    @Override
                    public void windowDeiconified(WindowEvent e) {
                    }

                    @Override
                    public void windowActivated(WindowEvent e) {
                    }

                    @Override
                    public void windowDeactivated(WindowEvent e) {
                    }
                });

                // The lock id is passed on so a subclass that sets manual unlocking can release
                // the lock itself.
                Component createEditorComponent = createEditorComponent(parent, documentForRow, row, translatedColumnName, realColumnName, standardDialog, lockId);
                standardDialog.setView(createEditorComponent);

                parent.getTable().getMainTable().getSelectedRow();

                // Placed after setView so the dialog already holds its content when it is
                // positioned under the selected cell.
                setDialogLocation(parent, createEditorComponent, standardDialog);
                standardDialog.showDialog();
            } catch (Exception e) {
                // Any failure while building or showing the dialog releases the lock regardless of
                // the manual-unlocking flag, detaches the listener and refreshes the grid.
                e.printStackTrace();
                InvoiceDocumentLockerUtil.releaseDocument(lockId, row.getWf_document_id());
                row.removePropertyChangeListener(listener);
                parent.validateRow(row);
                parent.getTable().getMainTable().updateUI();
                parent.getTable().resizeColumns();
            }
        } else {
            // Reached when the claim returned null or threw.
            InvoiceDocumentLockerUtil.createLockedErrorMessage(row.getWf_document_id()).showDialog();
        }

    }

    public wf_invoiceListener getListener() {
        return listener;
    }

    /**
     * Must return the component shown inside the dialog; it may close the dialog through the
     * standardDialog argument, which runs the close handling above.
     */
    public abstract Component createEditorComponent(InvoiceStandardAbstractGrid parent, wf_documentObject documentForRow, InvoiceRow row, String translatedColumnName, String realColumnName, StandardDialog standardDialog, String lockId);

    @Override
    public void disposeEdit() {

    }

    /**
     * Hook called just before the dialog is aborted because focus moved to a window it does not
     * own; empty by default.
     */
    public void disposeEditor() {

    }

    protected void configureDialogClose(final StandardDialog standardDialog) {
        standardDialog.addWindowFocusListener(new WindowFocusListener() {

            @Override
            public void windowGainedFocus(WindowEvent e) {
            }

            @Override
            public void windowLostFocus(WindowEvent e) {
                // Focus that moves to a window the dialog owns, such as a popup it opened, keeps
                // the editor open; any other target disposes it and aborts the dialog.
                Window findWindow = e.getOppositeWindow();

                if (!standardDialog.isMyChild(findWindow)) {
                    AbstractFieldEditor.this.disposeEditor();
                    standardDialog.abort();
                }

            }
        });
        standardDialog.setCloseOnClickOutside(true);
    }

    /**
     * Subclasses may override this to change the look, but must call configureDialogClose
     * themselves if they still want the editor to close on focus loss or an outside click.
     */
    protected void configureDialog(final StandardDialog standardDialog) {
        configureDialogClose(standardDialog);
        standardDialog.setUndecorated(true);
        standardDialog.setButtonPanelVisible(false);
        standardDialog.getBanner().setVisible(false);
        standardDialog.getViewWrapper().setBorder(new LineBorder(Color.RED, 1, false));
        standardDialog.setAlwaysOnTop(true);

    }

    public void setDialogLocation(InvoiceStandardAbstractGrid parent, Component createEditorComponent, StandardDialog standardDialog) {
        // The selected cell's rectangle is in table coordinates; adding the table's screen
        // position converts it, and adding the cell height puts the dialog below the cell.
        final Rectangle cellRect = parent.getTable().getMainTable().getCellRect(parent.getTable().getMainTable().getSelectedRow(), parent.getTable().getMainTable().getSelectedColumn(), true);
        int x = cellRect.x + parent.getTable().getMainTable().getLocationOnScreen().x;
        int y = cellRect.y + cellRect.height + parent.getTable().getMainTable().getLocationOnScreen().y;
        // Example: a cell at (40, 60) with height 20 in a table at screen (100, 200) gives x 140
        // and y 280, so the dialog sits at (139, 279).
        standardDialog.setLocation(new Point(x - 1, y - 1));
    }
}
