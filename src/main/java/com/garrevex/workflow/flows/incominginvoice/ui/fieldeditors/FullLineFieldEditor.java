/*
 * Builds the panel for a dialog that edits an invoice row's voucher lines, together with the
 * current user's approval lines, inside a VoucherDataEditorComponent bound to an editing model of
 * the row. Every button except cancel first runs queryAndSave, which may offer to clear a rounding
 * amount above one, then recalculates totals, stores the invoice data, reloads the grid row and
 * saves the approval answer. Two of the buttons then move the document to system step type 40 or
 * 100 through the workflow controller, showing a MoveResultDialog when the move reports errors or
 * warnings. A successful move to step type 40 opens an approval assignment dialog.
 * setDialogLocation places the dialog next to the selected cell and may store a client property
 * that the resize listener later reads to keep the dialog's bottom edge fixed.
 */
package com.garrevex.workflow.flows.incominginvoice.ui.fieldeditors;

import com.jgoodies.binding.PresentationModel;
import com.garrevex.core.SystemProperties;
import com.garrevex.dataObjects.changeListeners.wf_invoiceListener;
import com.garrevex.dataObjects.wf_att_user_dataObject;
import com.garrevex.dataObjects.wf_documentObject;
import com.garrevex.dataObjects.wf_stepObject;
import com.garrevex.gui.actions.AbstractCancelAction;
import com.garrevex.gui.actions.AbstractOkAction;
import com.garrevex.gui.components.ZButtonPanel;
import com.garrevex.gui.components.remembering.RememberingCheckBox;
import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.gui.dialog.utilities.QuestionDialogHelper;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.gui.utilities.UiUtils;
import com.garrevex.olfi.modules.fakturaweb.FakturaWebOptions;
import com.garrevex.olfi.modules.fakturaweb.modules.FakturawebModuleManager;
import com.garrevex.olfi.modules.fakturaweb.modules.approval.VoucherApprovalModule;
import com.garrevex.workflow.core.Workflow;
import com.garrevex.workflow.core.step.MoveResult;
import com.garrevex.workflow.core.step.MoveResultUtil;
import com.garrevex.workflow.flow.assignapproval.AssignApprovalDialog;
import com.garrevex.workflow.flow.db.InvoiceFlowDbUtil;
import com.garrevex.workflow.flow.db.InvoiceRow;
import com.garrevex.workflow.flow.editors.AbstractFieldEditor;
import com.garrevex.workflow.flows.incominginvoice.steps.approval.InvoiceApprovalDbUtil;
import com.garrevex.workflow.flows.incominginvoice.steps.approval.InvoiceApprovalUtil;
import com.garrevex.workflow.flows.incominginvoice.steps.approval.fw.ui.approval.FWAssignApprovalDialog;
import com.garrevex.workflow.flows.incominginvoice.steps.approval.model.UserApprovalModel;
import com.garrevex.workflow.flows.incominginvoice.steps.approval.waitingforapproval.editor.VoucherDataEditorComponent;
import com.garrevex.workflow.flows.incominginvoice.steps.approval.waitingforapproval.editor.VoucherDataEditorComponentListener;
import com.garrevex.workflow.flows.incominginvoice.util.LineUtil;
import com.garrevex.workflow.ui.grid.InvoiceStandardAbstractGrid;
import com.garrevex.workflow.ui.moveresultui.MoveResultDialog;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.io.IOException;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

public class FullLineFieldEditor extends AbstractFieldEditor {

    /**
     * The constructor receives this grid and uses it for the workflow and the current step name in
     * moves, not the parent grid passed to each method.
     */
    private final InvoiceStandardAbstractGrid grid;
    /**
     * Tells the editor where focus starts; the shorter constructor uses account.
     */
    private final VoucherDataEditorComponent.FocusStart focusStar;

    public FullLineFieldEditor(InvoiceStandardAbstractGrid grid, String... fieldName) {
        this(grid, VoucherDataEditorComponent.FocusStart.account, fieldName);
    }

    public FullLineFieldEditor(InvoiceStandardAbstractGrid grid, VoucherDataEditorComponent.FocusStart focusStar,
            String... fieldName) {
        super(fieldName);
        this.grid = grid;
        this.focusStar = focusStar;
    }

    @Override
    public Component createEditorComponent(InvoiceStandardAbstractGrid parent, wf_documentObject document,
            final InvoiceRow row, String translatedColumnName, String realColumnName, final StandardDialog dialog,
            String documentLockId) {

        // The editor works on this model, not on row; save stores this model and then reloads row.
        final InvoiceRow createEditingModel = LineUtil.createEditingModel(row, false);

        // Approval data for the logged-in user's selger id; its lines feed the editor, and save
        // replaces them with the editor's list.
        final UserApprovalModel approvalJobInputModelForAdminUser =
                InvoiceApprovalUtil.getApprovalJobInputModelForAdminUser(document.getWf_document_id(),
                        SystemProperties.getUser().getSelgerid(), true);

        final VoucherDataEditorComponent editor = new VoucherDataEditorComponent(focusStar, document,
                new PresentationModel<InvoiceRow>(createEditingModel), approvalJobInputModelForAdminUser.getLines());

        ZButtonPanel buttonPanel = new ZButtonPanel();
        // Saves before disposing, so a rounding question in queryAndSave still has the editor as
        // its parent.
        buttonPanel.addAffirmativeButton(new AbstractOkAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                queryAndSave(editor, createEditingModel, row, approvalJobInputModelForAdminUser);
                dialog.dispose();
            }
        });
        buttonPanel.addCancelButton(new AbstractCancelAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                dialog.dispose();
            }

        });

        // Saves and closes first; the assignment dialog opens only when the move to step type 40
        // returns true, so a declined or cancelled move leaves the lines saved but the document
        // unmoved.
        buttonPanel.addOtherButton(new AbstractAction("Til attestasjon",
                GarrevexIcons.getIcon("images/16/voucher_preferences.png")) {
            {
                putValue(MNEMONIC_KEY, KeyEvent.VK_E);
            }

            @Override
            public void actionPerformed(ActionEvent e) {
                queryAndSave(editor, createEditingModel, row, approvalJobInputModelForAdminUser);
                dialog.dispose();
                boolean moveToAttestSucceeded = moveDocumentToSystemStep(grid.getWorkflow(), 40,
                        document);

                if (moveToAttestSucceeded) {
                    // move succeeded, lets open assign job dialog
                    Map<wf_documentObject, InvoiceRow> documentMap = new HashMap<>();
                    documentMap.put(document, row);

                    // The web service dialog is used only when a company id is set and the
                    // approval module is enabled; otherwise the local dialog opens. An IOException
                    // while building or showing it is shown in an error box.
                    if (FakturaWebOptions.getGarrevexWsCompanyId() != 0
                            && FakturawebModuleManager.isModuleEnabled(VoucherApprovalModule.getInstance())) {
                        try {
                            FWAssignApprovalDialog fwAssignApprovalDialog =
                                    new FWAssignApprovalDialog(documentMap, grid.getWorkflow());
                            fwAssignApprovalDialog.showDialog();
                        }
                        catch (IOException ex) {
                            MessageBox.createErrorMessageBox("Feil fra fakturaweb", ex.getMessage(), ex).showDialog();
                        }
                    }
                    else {
                        AssignApprovalDialog assignApprovalDialog =
                                new AssignApprovalDialog(documentMap, grid.getWorkflow());
                        assignApprovalDialog.showDialog();
                    }

                }
            }
        });

        buttonPanel.addOtherButton(new AbstractAction("Til Bokføring", GarrevexIcons.getIcon("images/16/address_book.png")) {
            {
                putValue(MNEMONIC_KEY, KeyEvent.VK_B);
            }

            @Override
            public void actionPerformed(ActionEvent e) {
                queryAndSave(editor, createEditingModel, row, approvalJobInputModelForAdminUser);
                dialog.dispose();
                // The move result is ignored, because nothing follows this move.
                moveDocumentToSystemStep(grid.getWorkflow(), 100, document);

            }
        });

        // The remembered selection means "non-modal". Modality is set once below, so toggling
        // while the dialog is modal only shows a notice that the change applies the next time the
        // dialog is shown.
        final RememberingCheckBox closeCheckBox =
                new RememberingCheckBox("wf_grid_lineditorNonModal", true, "Lukk ved klikk utenfor");
        closeCheckBox.setFocusable(false);
        closeCheckBox.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                if (dialog.isModal()) {
                    MessageBox.createMessageBox(buttonPanel, "Neste visning",
                            "Endringen tar effekt neste gang du viser dette bilde").showDialog();
                }

            }
        });

        // Modality is fixed here at build time and is not updated by the listener above.
        dialog.setModal(!closeCheckBox.isSelected());

        buttonPanel.addHelpComponent(closeCheckBox);

        // Toggling the box switches the editor's rounding buffer mode at once; the call further
        // down applies the remembered starting state.
        final RememberingCheckBox roundingCheckBox =
                new RememberingCheckBox("wfUseRoundingBuffer", false, false, false, true, "Lås fakturabeløp");
        roundingCheckBox.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                editor.setRoundingAmountBufferMode(roundingCheckBox.isSelected());
            }
        });
        roundingCheckBox.setFocusable(false);

        editor.setRoundingAmountBufferMode(roundingCheckBox.isSelected());

        buttonPanel.addHelpComponent(roundingCheckBox);

        JPanel jPanel = new JPanel(new BorderLayout());
        jPanel.add(editor);
        jPanel.add(buttonPanel, BorderLayout.SOUTH);

        // Adding or removing a line resizes the dialog to fit the new row count.
        editor.addVoucherDataEditorComponentListener(new VoucherDataEditorComponentListener() {

            @Override
            public void rowAdded(wf_att_user_dataObject userData, int index) {
                resize();
            }

            @Override
            public void rowRemoved(wf_att_user_dataObject userData, int index) {
                resize();
            }

            private void resize() {
                // The editor grows only while it is under 300 px. For example, 5 rows, 2 sum rows
                // and 1 gives 8 lines, so 8*25+10=210; 12 lines give 310, which is capped at 300.
                if (editor.getHeight() < 300) {
                    int lineCount = editor.getRowCount() + editor.getSumRows() + 1;
                    int height = Math.min(lineCount * 25 + 10, 300);
                    editor.setPreferredSize(new Dimension(editor.getWidth() + 15, height));
                    // The property is set only when setDialogLocation opened the dialog above the
                    // cell. The top is recomputed later because pack runs below in this same
                    // event, so the new dialog height is known by the time the Runnable runs,
                    // which keeps the bottom edge at the stored y.
                    final Object heightResizeFrom = dialog.getViewWrapper().getClientProperty("heightResizeFrom");
                    if (heightResizeFrom != null) {
                        SwingUtilities.invokeLater(new Runnable() {
                            @Override
                            public void run() {
                                Integer i = (Integer) heightResizeFrom;

                                int y = calcYAboveFromCellLocAndComponentSize(editor, dialog, i);

                                dialog.setLocation(dialog.getX(), y);
                            }
                        });
                    }

                }
                // Runs on every add or remove, even when the height is already at its cap.
                editor.scrollToFocusedRow();
                dialog.revalidate();
                dialog.pack();
                dialog.repaint();
            }

        });

        return jPanel;
    }

    @Override
    public void setDialogLocation(InvoiceStandardAbstractGrid parent, Component editorComponent,
            final StandardDialog standardDialog) {
        // A fixed assumed size is used for placement, not the dialog's real size.
        int dialogWidth = 1023;
        int dialogHeight = 340;

        Rectangle cellRect =
                parent.getTable().getMainTable().getCellRect(parent.getTable().getMainTable().getSelectedRow(),
                        parent.getTable().getMainTable().getSelectedColumn(), true);

        Window windowForComponent = UiUtils.findWindow(parent.getTable().getView());

        //start at the selected cell, but keep the dialog inside the right edge of the window
        int x = cellRect.x + parent.getTable().getMainTable().getLocationOnScreen().x;
        // Example: a window at x 0 with width 1280 and a cell at x 500 gives 500+1023=1523, which
        // exceeds 1270, so x is reduced by 253 to 247 and the right edge lands 10 px inside the
        // window.
        int widthOfSuperWindow = windowForComponent.getWidth();
        int posOfSuperWindow = windowForComponent.getX();
        if (x + dialogWidth > posOfSuperWindow + widthOfSuperWindow - 10) {
            //shift over a little bit;
            x -= (x + dialogWidth) - (posOfSuperWindow + widthOfSuperWindow - 10);
        }

        //Open below the selected cell if possible.
        int y = cellRect.y + cellRect.height + parent.getTable().getMainTable().getLocationOnScreen().y;
        int totalHeightAvailable = windowForComponent.getHeight();

        // When the assumed 340 px height would reach past the window height, the dialog is opened
        // above the cell instead.
        if (y + dialogHeight > totalHeightAvailable) {
            //This will go outside, so open above the cell instead
            y = y - cellRect.height - 1;
            // y is now one pixel above the cell's top edge, and it is stored before the dialog
            // height is subtracted so the resize listener can re-anchor the bottom edge at this
            // point.
            standardDialog.getViewWrapper().putClientProperty("heightResizeFrom", y);
            y = calcYAboveFromCellLocAndComponentSize(editorComponent, standardDialog, y);
        }

        standardDialog.setLocation(new Point(x, y));
    }

    /**
     * Turns a bottom edge into a top edge using the dialog's current height; for example, 600 with
     * a 340 px dialog gives 260.
     */
    private int calcYAboveFromCellLocAndComponentSize(Component editorComponent, StandardDialog standardDialog,
            int yLocationFromCell) {
        //The 'y' is flipped, so we want to subtract the height of the component instead
        int dialogHeight = standardDialog.getHeight();
        int y = yLocationFromCell - dialogHeight;
        return y;
    }

    private void queryAndSave(VoucherDataEditorComponent editor, InvoiceRow createEditingModel, InvoiceRow row,
            UserApprovalModel approvalJobInputModelForAdminUser) {

        // The holder value is cast to BigDecimal. Only an amount whose absolute value exceeds one
        // prompts: 0.50 saves without asking, while -1.20 asks. Yes zeroes the amount and No keeps
        // it; both continue to save.
        BigDecimal rounding = (BigDecimal) editor.getRoundingHolder().getValue();
        if (rounding.abs().compareTo(BigDecimal.ONE) > 0) {
            if (QuestionDialogHelper.showQuestionMessageBox(editor, "Oppdater fakturabeløp",
                    "Du har en øresavrunding på " + rounding + " kroner. Ønsker du å flytte dette beløpet til fakturabeløpet?")) {
                editor.getRoundingHolder().setValue(BigDecimal.ZERO);
                //continue into save 
            }
            //continue into save if false 
        }
        save(editor, createEditingModel, row, approvalJobInputModelForAdminUser);
    }

    private boolean moveDocumentToSystemStep(Workflow workflow, int systemStepId, wf_documentObject document) {
        // Resolves the step that has this system step type in the workflow model, then moves the
        // document there.
        wf_stepObject targetStep = workflow.getWorkflowModel().getStepForStepType(systemStepId);

        return moveDocumentToStep(workflow, targetStep, document);
    }

    private boolean moveDocumentToStep(Workflow workflow, wf_stepObject targetStep, wf_documentObject document) {
        // The move is checked first, and a result with no errors and no warnings moves the
        // document directly.
        MoveResult moveResult = workflow.getController().getMoveDocumentResult(document, targetStep);
        if (MoveResultUtil.doesMoveResultContainError(moveResult)
                || MoveResultUtil.doesMoveResultContainWarning(moveResult)) {
            Map<wf_documentObject, MoveResult> documentResults = new HashMap<>();
            documentResults.put(document, moveResult);

            MoveResultDialog moveResultDialog = new MoveResultDialog(documentResults, grid.getStep().getNavn(), targetStep.getNavn());
            moveResultDialog.showDialogInCenter();
            // The document moves only when the dialog exits with 1000 and its model still marks
            // the document for moving; otherwise false is returned without moving.
            if (moveResultDialog.getExitValue().intValue() != 1000
                    || moveResultDialog.getModel().isMoveDocument(document) == false) {
                //only move when the user confirms that the document should move
                return false;
            }
            workflow.getController().moveDocument(document, targetStep);
        }
        else {
            workflow.getController().moveDocument(document, targetStep);
        }

        return true;
    }

    private void save(VoucherDataEditorComponent editor, InvoiceRow createEditingModel, InvoiceRow row,
            UserApprovalModel approvalJobInputModelForAdminUser) {
        // Totals are recalculated before the save so the stored totals match the edited lines, and
        // row is reloaded only after the database write.
        wf_invoiceListener.calcTotals(createEditingModel);
        InvoiceFlowDbUtil.saveInvoiceDataForDocument(createEditingModel);
        InvoiceApprovalDbUtil.reloadRow(row);

        // The editor's current lines replace the approval lines before they are saved, and the
        // save does not move the document in the flow.
        approvalJobInputModelForAdminUser.setLines(editor.getUserDataList());
        InvoiceApprovalUtil.saveAnswerWithoutFlowmovement(approvalJobInputModelForAdminUser);
    }
}
