/*
 * Base for popup cell editors in the invoice grid. editColumn claims a lock on the row's document
 * and cancels pending OCR for its attachments. It then opens an undecorated dialog below the
 * selected cell that holds the component a subclass builds in createEditorComponent. While the
 * dialog is open a change listener tracks the row; on close the listener is removed, the lock is
 * released unless the subclass handles unlocking, and the row is reloaded and revalidated.
 * canHandle picks the editor by exact match on the column names given to the constructor.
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
     * Real, untranslated column names this editor claims; compared exactly and case-sensitively,
     * so an editor built with no names handles no column.
     */
    private final String[] columnsToHandle;
    /**
     * Replaced on each editColumn call and removed when that dialog closes or fails to open;
     * getListener returns the latest one.
     */
    private wf_invoiceListener listener;
    /**
     * When true, closing the dialog leaves the document lock held, and the subclass must release
     * it using the lockId passed to createEditorComponent; the failure path in editColumn releases
     * it either way.
     */
    private boolean handleUnlockingingManually = false;
    private boolean handleFocusLost = true;
    public AbstractFieldEditor(String... realColumnNamesToHandle
    ) {

        columnsToHandle = realColumnNamesToHandle;

    }

    @Override
    public boolean canHandle(InvoiceStandardAbstractGrid parent, InvoiceRow row, String translatedColumnName, String realColumnName) {
        for (String s : this.columnsToHandle) {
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

        String nonFinalLockId;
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

        // A document that is no longer available is logged and handled like a lock held elsewhere:
        // lockId becomes null and the user sees the locked message.
        try {
            nonFinalLockId = InvoiceDocumentLockerUtil.claimDocument(documentForRow, row, lockMaintainer);
        } catch (InvoiceDocumentLockerUtil.DocumentNoLongerAvailableException ex) {
            Logger.getLogger(AbstractFieldEditor.class.getName()).log(Level.SEVERE, null, ex);
            nonFinalLockId = null;
        }
        final String lockId = nonFinalLockId;
        if (lockId != null) {
            // For OCR status 0 or scheduled, the pending schedule for each attachment node is
            // removed. The status is set to finished-success inside the loop, so a document with
            // no attachments keeps its old status.
            if (row.getOcr() == OcrStatus.OCR_SCHEDULED.getId() || row.getOcr() == 0) {
                List<AttachmentObject> attachmentsForDocument = WorkflowDatabaseUtil.getAttachmentsForDocument(row.getWf_document_id());
                for (AttachmentObject o : attachmentsForDocument) {
                    OCRScheduler.removeScheduleOnNode(o.getNode().getNode_id());
                    row.setOcr(OcrStatus.OCR_FINISHED_SUCCESS.getId());
                }
            }


            try {
                StandardDialog standardDialog = new StandardDialog(null, "", "", null, false);
                configureDialog(standardDialog);

                // Attached before the editor component is built, so property changes made through
                // the editor reach this listener; hentet is set to true first.
                listener = new wf_invoiceListener();
                listener.hentet = true;
                row.addPropertyChangeListener(
                        listener);

                standardDialog.addWindowListener(new WindowListener() {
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
                            //Dialog may in theory listen to the event multiple times, so we have a flag so we only handle it once.
                            return;
                        }
                        closed = true;
                        row.removePropertyChangeListener(
                                listener);
                        // The lock is released before the reload and validation, which then apply
                        // to whatever the editor stored.
                        if (!AbstractFieldEditor.this.handleUnlockingingManually) {
                            InvoiceDocumentLockerUtil.releaseDocument(lockId, row.getWf_document_id());

                        }
                        //After perhaps editing values we need to fetch the new values.
                        InvoiceApprovalDbUtil.reloadRow(row);
                        parent.validateRow(row);
                        if (MyInvoiceWorkflowOptionsPage.isTransferFocus()) {
                            // Queued on the event thread, so the focus moves only after the close
                            // handling finishes, and only when the user option is on.
                            SwingUtilities.invokeLater(new Runnable() {
                                @Override
                                public void run() {
                                    GarrevexTableHelper.moveFocus(parent.getTable().getMainTable(), 1, true);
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

                // Built after both listeners are in place; the subclass gets the dialog and lockId
                // so it can close the dialog or release the lock itself when unlocking is manual.
                Component createEditorComponent = createEditorComponent(parent, documentForRow, row, translatedColumnName, realColumnName, standardDialog, lockId);

                standardDialog.setView(createEditorComponent);
                parent.getTable().getMainTable().getSelectedRow();
                setDialogLocation(parent, createEditorComponent, standardDialog);

                standardDialog.showDialog();
            } catch (Exception e) {
                // Any failure while building or showing the dialog releases the lock even when
                // unlocking is manual, detaches the listener, and revalidates the row and redraws
                // the table.
                e.printStackTrace();
                InvoiceDocumentLockerUtil.releaseDocument(lockId, row.getWf_document_id());
                row.removePropertyChangeListener(
                        listener);
                parent.validateRow(row);
                parent.getTable().getMainTable().updateUI();
                parent.getTable().resizeColumns();
            }
        } //A null lock id means the document was locked, and an error is pushed to the user.
        else {
            InvoiceDocumentLockerUtil.createLockedErrorMessage(new int[]{row.getWf_document_id()}).showDialog();
        }
    }

    public wf_invoiceListener getListener() {
        return listener;
    }

    @Override
    public void disposeEdit() {

    }

    public abstract Component createEditorComponent(InvoiceStandardAbstractGrid parent, wf_documentObject documentRow, InvoiceRow row, String translatedColumnName, String realColumnName, StandardDialog dialog, String lockId);

    /**
     * Hook run on focus loss just before the dialog is aborted; empty by default.
     */
    public void disposeEditor() {
    }

    protected void configureDialogClose(final StandardDialog standardDialog) {
        standardDialog.addWindowFocusListener(new WindowFocusListener() {
            @Override
            public void windowGainedFocus(WindowEvent e) {
                //Do nothing if we gain focus somewhere. if its our child its ok, and if an external dialog opens we will loose focus eventually anyway.
            }

            @Override
            public void windowLostFocus(WindowEvent e) {
                // If focus moves to one of the dialog's own child windows, the dialog stays open;
                // if it moves anywhere else, the editor is disposed and the dialog aborted.
                Window findWindow = e.getOppositeWindow();
                if (!standardDialog.isMyChild(findWindow)) {
                    disposeEditor();
                    standardDialog.abort();
                }
            }
        });

        standardDialog.setCloseOnClickOutside(true);
    }

    /**
     * Overridable. The default builds a borderless, always-on-top popup with no buttons or banner
     * and a 1-pixel red border, which closes on focus loss or an outside click.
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
        // Places the dialog at the selected cell's bottom-left corner in screen coordinates,
        // shifted one pixel up and left: a cell at (40, 60) with height 20 in a table at screen
        // (100, 200) gives (139, 279).
        Rectangle cellRect = parent.getTable().getMainTable().getCellRect(parent.getTable().getMainTable().getSelectedRow(), parent.getTable().getMainTable().getSelectedColumn(), true);
        int x = cellRect.x + parent.getTable().getMainTable().getLocationOnScreen().x;
        int y = cellRect.y + cellRect.height + parent.getTable().getMainTable().getLocationOnScreen().y;
        standardDialog.setLocation(new Point(x - 1, y - 1));
    }
}
