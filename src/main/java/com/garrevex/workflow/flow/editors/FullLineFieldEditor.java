/*
 * Edits all accounting lines of one invoice row in a dialog opened from a grid cell, and saves the
 * lines together with the current user's approval lines. createEditorComponent builds the voucher
 * editor on an editing model made from the row. It wires up OK, cancel and two buttons that save
 * and then move the document to system step 40 or 100, plus checkboxes for dialog modality and
 * rounding buffer mode. setDialogLocation places the dialog under the selected cell, shifting it
 * left to stay inside the window or flipping it above the cell. The editor's resize listener
 * repeats that upward placement through a client property. Every saving button goes through
 * queryAndSave, which may zero a rounding amount before save persists totals, invoice data and the
 * approval answer.
 */
package com.garrevex.workflow.flow.editors;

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
import com.garrevex.workflow.flow.db.InvoiceFlowDbUtil;
import com.garrevex.workflow.flow.db.InvoiceRow;
import com.garrevex.workflow.flows.incominginvoice.steps.approval.fw.ui.approval.FWAssignApprovalDialog;
import com.garrevex.workflow.flows.other.steps.approval.InvoiceApprovalDbUtil;
import com.garrevex.workflow.flows.other.steps.approval.InvoiceApprovalUtil;
import com.garrevex.workflow.flows.other.steps.approval.assignapproval.AssignApprovalDialog;
import com.garrevex.workflow.flows.other.steps.approval.model.UserApprovalModel;
import com.garrevex.workflow.flows.other.steps.approval.waitingforapproval.editor.VoucherDataEditorComponent;
import com.garrevex.workflow.flows.other.steps.approval.waitingforapproval.editor.VoucherDataEditorComponentListener;
import com.garrevex.workflow.flows.other.util.LineUtil;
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
import javax.swing.Action;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

public class FullLineFieldEditor extends AbstractFieldEditor {

    /**
     * Supplies the workflow used for moving documents and the current step's name shown in the
     * move result dialog.
     */
    private final InvoiceStandardAbstractGrid grid;
    /**
     * Tells the voucher editor which field receives focus first; the two-argument constructor
     * defaults it to the account field.
     */
    private final VoucherDataEditorComponent.FocusStart focusStar;

    public FullLineFieldEditor(InvoiceStandardAbstractGrid grid, String... fieldName) {
        this(grid, VoucherDataEditorComponent.FocusStart.account, fieldName);
    }

    public FullLineFieldEditor(InvoiceStandardAbstractGrid grid, VoucherDataEditorComponent.FocusStart focusStar, String... fieldName) {
        super(fieldName);
        this.grid = grid;
        this.focusStar = focusStar;
    }

    @Override
    public Component createEditorComponent(InvoiceStandardAbstractGrid parent, wf_documentObject document, final InvoiceRow row, String translatedColumnName, String realColumnName, final StandardDialog dialog, String documentLockId) {

        // The editor binds to this editing model, not to the row; save writes the model and then
        // reloads the row from the database.
        final InvoiceRow createEditingModel = LineUtil.createEditingModel(row, false);

        // Approval lines for this document for the logged-in user's seller id; they seed the
        // editor and are replaced by the editor's user data on save.
        final UserApprovalModel approvalJobInputModelForAdminUser = InvoiceApprovalUtil.getApprovalJobInputModelForAdminUser(document.getWf_document_id(), SystemProperties.getUser().getSelgerid(), true);
        final VoucherDataEditorComponent editor = new VoucherDataEditorComponent(focusStar, document, new PresentationModel<>(createEditingModel), approvalJobInputModelForAdminUser.getLines());

        ZButtonPanel buttonPanel = new ZButtonPanel();

        // OK saves and then disposes the dialog; the dialog is closed after queryAndSave returns,
        // whatever the user answered there.
        buttonPanel.addAffirmativeButton(new AbstractOkAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                FullLineFieldEditor.this.queryAndSave(editor, createEditingModel, row, approvalJobInputModelForAdminUser);
                dialog.dispose();
            }
        });

        buttonPanel.addCancelButton(new AbstractCancelAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                dialog.dispose();
            }
        });

        // Saves and closes first, then moves to system step 40; the assign-approval dialog opens
        // only when moveDocumentToSystemStep reports that the move happened.
        buttonPanel.addOtherButton(new AbstractAction("Til attestasjon", GarrevexIcons.getIcon("images/16/voucher_preferences.png")) {
            {
                putValue(Action.MNEMONIC_KEY, KeyEvent.VK_E);
            }
            @Override
            public void actionPerformed(ActionEvent e) {
                FullLineFieldEditor.this.queryAndSave(editor, createEditingModel, row, approvalJobInputModelForAdminUser);
                dialog.dispose();
                if (FullLineFieldEditor.this.moveDocumentToSystemStep(grid.getWorkflow(), 40, document)) {
                    Map<wf_documentObject, InvoiceRow> documentMap = new HashMap<>();
                    documentMap.put(document, row);
                    // The fakturaweb dialog is used only when a company id is set and the voucher
                    // approval module is enabled; otherwise the local assign-approval dialog is
                    // shown.
                    if (FakturaWebOptions.getGarrevexWsCompanyId() != 0 && FakturawebModuleManager.isModuleEnabled(VoucherApprovalModule.getInstance()))  {
                        try {
                            FWAssignApprovalDialog fwAssignApprovalDialog = new FWAssignApprovalDialog(documentMap, grid.getWorkflow());
                            fwAssignApprovalDialog.showDialog();
                        } catch (IOException ex) {
                            // By this point the document has already been moved, so a fakturaweb
                            // error leaves it in step 40 without assigned approvers.
                            MessageBox.createErrorMessageBox("Feil fra fakturaweb", ex.getMessage(), ex).showDialog();
                        }
                    } else {
                        AssignApprovalDialog assignApprovalDialog = new AssignApprovalDialog(documentMap, grid.getWorkflow());
                        assignApprovalDialog.showDialog();
                    }
                }
            }
        });
        // Same save-and-close, then a move to system step 100; the move result is ignored and no
        // follow-up dialog opens.
        buttonPanel.addOtherButton(new AbstractAction("Til Bokføring", GarrevexIcons.getIcon("images/16/address_book.png")) {
            {
                putValue(Action.MNEMONIC_KEY, KeyEvent.VK_B);
            }
            @Override
            public void actionPerformed(ActionEvent e) {
                FullLineFieldEditor.this.queryAndSave(editor, createEditingModel, row, approvalJobInputModelForAdminUser);
                dialog.dispose();
                FullLineFieldEditor.this.moveDocumentToSystemStep(grid.getWorkflow(), 100, document);
            }
        });


        // Checked means non-modal, so a click outside can close the dialog; the state is
        // remembered under the given key. Modality is set once below, before display, so toggling
        // only matters on the next opening, which the listener tells the user when the dialog is
        // currently modal.
        final RememberingCheckBox closeCheckBox = new RememberingCheckBox("wf_grid_lineditorNonModal", true, "Lukk ved klikk utenfor");
        closeCheckBox.setFocusable(false);
        closeCheckBox.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e) {
                if (dialog.isModal()) {
                    MessageBox.createMessageBox(buttonPanel, "Neste visning", "Endringen tar effekt neste gang du viser dette bilde").showDialog();
                }
            }
        });

        dialog.setModal(!closeCheckBox.isSelected());

        buttonPanel.addHelpComponent(closeCheckBox);

        // Applied to the editor both on toggle and once right away, so the editor starts in the
        // remembered rounding buffer mode.
        final RememberingCheckBox roundingCheckBox = new RememberingCheckBox("wfUseRoundingBuffer", false, false, false, true, "Lås fakturabeløp");
        roundingCheckBox.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent e) {
                editor.setRoundingAmountBufferMode(roundingCheckBox.isSelected());
            }
        });
        roundingCheckBox.setFocusable(false);
        editor.setRoundingAmountBufferMode(roundingCheckBox.isSelected());

        buttonPanel.addHelpComponent(roundingCheckBox);

        JPanel panel = new JPanel(new BorderLayout());
        panel.add(editor);
        panel.add(buttonPanel, BorderLayout.SOUTH);


        // Rows added or removed change the content height, so the editor is resized and the dialog
        // repacked each time.
        editor.addVoucherDataEditorComponentListener(new VoucherDataEditorComponentListener() {
            public void rowAdded(wf_att_user_dataObject userData, int index) {
                resize();
            }

            public void rowRemoved(wf_att_user_dataObject userData, int index) {
                resize();
            }

            private void resize() {
                // The editor only grows while under 300 px. Example: 4 rows plus 2 sum rows plus 1
                // gives 7 lines, 7*25+10 = 185 px; 12 lines give 310, capped at 300.
                if (editor.getHeight() < 300) {
                    int lines = editor.getRowCount() + editor.getSumRows() + 1;
                    final int height = Math.min(lines * 25 + 10, 300);
                    editor.setPreferredSize(new Dimension(editor.getWidth() + 15, height));

                    // This property is set only when setDialogLocation placed the dialog above the
                    // cell and holds the bottom y to keep. The repositioning is deferred so it
                    // reads the dialog height after the pack below.
                    final Object clientProperty = dialog.getViewWrapper().getClientProperty("heightResizeFrom");
                    if (clientProperty != null) {
                        SwingUtilities.invokeLater(new Runnable() {
                            @Override
                            public void run() {
                                Integer heightFrom = (Integer) clientProperty;

                                dialog.setLocation(dialog.getX(), calcYAboveFromCellLocAndComponentSize(editor, dialog, heightFrom));
                            }
                        });
                    }
                }
                // Runs on every add or remove, even when no resize happened, so the focused row
                // stays visible and the dialog is repacked.
                editor.scrollToFocusedRow();
                dialog.revalidate();
                dialog.pack();
                dialog.repaint();
            }
        });

        return panel;
    }

    @Override
    public void setDialogLocation(InvoiceStandardAbstractGrid parent, Component createEditorComponent, StandardDialog standardDialog) {
        // The placement uses these fixed sizes, not the editor's measured size.
        final int targetWidth = 1023;
        final int maxHeight = 340;

        // The cell rectangle is in table coordinates; adding the table's screen location turns it
        // into screen coordinates.
        Rectangle cellRect = parent.getTable().getMainTable().getCellRect(parent.getTable().getMainTable().getSelectedRow(), parent.getTable().getMainTable().getSelectedColumn(), true);

        Window findWindow = UiUtils.findWindow(parent.getTable().getView());

        //Bør ta inn dynamisk bredde på komponent.

        //Set X:
        int x = cellRect.x + parent.getTable().getMainTable().getLocationOnScreen().x;

        int windowWidth = findWindow.getWidth();
        int windowXEnd = findWindow.getX() + windowWidth;

        // Keeps the right edge 10 px inside the window. Example: x 800, window ending at 1600, end
        // 1823 exceeds 1590, so x becomes 800 - 233 = 567.
        int end = x + targetWidth;
        if (end > windowXEnd - 10) {
            x = x - (end - (windowXEnd - 10));
        }

        //Set Y:
        //Flytt resten av y koden til egen metode for å kunne kalle den på nytt ved resize...
        int y = cellRect.y + cellRect.height + parent.getTable().getMainTable().getLocationOnScreen().y;

        int totalHeightAvailable = findWindow.getHeight();

        // The screen y plus the 340 px maximum is compared with the window height only.
        int heightRequired = maxHeight + y;
        if (heightRequired > totalHeightAvailable) {
            //Sjekke om vi ikke får plass i det hele tatt? Ellers tvinge ned til totalhøyde - minhøyde og sende med info om at komponenten kan bli av annen størrelse.
            y = y - cellRect.height - 1;

            standardDialog.getViewWrapper().putClientProperty("heightResizeFrom", y);

            y = calcYAboveFromCellLocAndComponentSize(createEditorComponent, standardDialog, y);
        }

        standardDialog.setLocation(new Point(x, y));
    }

    /**
     * Returns the anchor minus the dialog's current height, for example 500 - 185 = 315. Its
     * result depends on the dialog having been packed to its final height.
     */
    private int calcYAboveFromCellLocAndComponentSize(Component createEditorComponent, StandardDialog dialog, int bottomPosition) {
        int height = dialog.getHeight();

        return bottomPosition - height;
    }

    private void queryAndSave(VoucherDataEditorComponent editor, InvoiceRow createEditingModel, InvoiceRow row, UserApprovalModel approvalJobInputModelForAdminUser) {
        BigDecimal rounding = (BigDecimal) editor.getRoundingHolder().getValue();

        // Only a rounding whose absolute value exceeds one krone prompts: -1.50 asks, 1.00 does
        // not. Yes sets it to zero before saving, and no keeps it.
        if (rounding.abs().compareTo(BigDecimal.ONE) > 0) {
            if (QuestionDialogHelper.showQuestionMessageBox(editor, "Oppdater fakturabeløp", "Du har en øresavrunding på " + rounding + " kroner. Ønsker du å flytte dette beløpet til fakturabeløpet?")) {
                editor.getRoundingHolder().setValue(BigDecimal.ZERO);
            }
        }

        save(editor, createEditingModel, row, approvalJobInputModelForAdminUser);
    }


    /**
     * Resolves the workflow step registered for the system step type and delegates the move to it.
     */
    private boolean moveDocumentToSystemStep(Workflow workflow, int systemStepId, wf_documentObject document) {
        wf_stepObject stepForStepType = workflow.getWorkflowModel().getStepForStepType(systemStepId);

        return moveDocumentToStep(workflow, stepForStepType, document);
    }

    /**
     * Moves directly when the result has neither errors nor warnings. Otherwise it shows the
     * result dialog and moves only if it exits with 1000 and the document is still marked for
     * moving. Returns true only when a move was made.
     */
    private boolean moveDocumentToStep(Workflow workflow, wf_stepObject targetStep, wf_documentObject document) {
        MoveResult moveDocumentResult = workflow.getController().getMoveDocumentResult(document, targetStep);
        if (MoveResultUtil.doesMoveResultContainError(moveDocumentResult) || MoveResultUtil.doesMoveResultContainWarning(moveDocumentResult)) {
            Map<wf_documentObject, MoveResult> documentResults = new HashMap<wf_documentObject, MoveResult>();
            documentResults.put(document, moveDocumentResult);

            MoveResultDialog moveResultDialog = new MoveResultDialog(documentResults, grid.getStep().getNavn(), targetStep.getNavn());
            moveResultDialog.showDialogInCenter();

            if (moveResultDialog.getExitValue().intValue() == 1000 && moveResultDialog.getModel().isMoveDocument(document)) {
                workflow.getController().moveDocument(document, targetStep);
                return true;
            }
        } else {
            workflow.getController().moveDocument(document, targetStep);
            return true;
        }

        return false;
    }


    private void save(VoucherDataEditorComponent editor, InvoiceRow createEditingModel, InvoiceRow row, UserApprovalModel approvalJobInputModelForAdminUser) {
        // Totals are recalculated before persisting so the stored totals match the edited lines.
        // The row reload comes after the write so the grid shows saved data, and the approval
        // answer is stored without moving the document in the flow.
        wf_invoiceListener.calcTotals(createEditingModel);

        InvoiceFlowDbUtil.saveInvoiceDataForDocument(createEditingModel);

        InvoiceApprovalDbUtil.reloadRow(row);

        approvalJobInputModelForAdminUser.setLines(editor.getUserDataList());

        InvoiceApprovalUtil.saveAnswerWithoutFlowmovement(approvalJobInputModelForAdminUser);

    }



}
