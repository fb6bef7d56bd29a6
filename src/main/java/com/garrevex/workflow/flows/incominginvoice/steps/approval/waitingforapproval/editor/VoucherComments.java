/*
 * Stacks titled note areas vertically for a voucher. When showMyComment is true, an editable "Min
 * kommentar" area is added first, filled from the approval model's user result. A document
 * listener writes its full text back to that result on every change. A read-only "Dokumentnotat"
 * area showing the invoice's getNotat() text is always added after it. focusMyComment animates the
 * editable area only when that area was created.
 */
package com.garrevex.workflow.flows.incominginvoice.steps.approval.waitingforapproval.editor;

import com.jidesoft.swing.MultilineLabel;
import com.garrevex.dataObjects.wf_invoiceObject;
import com.garrevex.gui.components.ZPanel;
import com.garrevex.gui.layout.VerticalLayout;
import com.garrevex.gui.utilities.UiUtils;
import com.garrevex.workflow.flows.incominginvoice.steps.approval.model.UserApprovalModel;

import java.awt.Color;
import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class VoucherComments extends ZPanel {


    private final VoucherAnswerEditor voucherAnswerEditor;
    private JTextArea myComment;

    /**
     * When showMyComment is true, the approval model's getUser_result() must not be null, because
     * it is read here and written by the listener.
     */
    public VoucherComments(VoucherAnswerEditor voucherAnswerEditor, boolean showMyComment) {
        super(new VerticalLayout(5, VerticalLayout.CENTER, VerticalLayout.TOP));
        this.voucherAnswerEditor = voucherAnswerEditor;

        if (showMyComment) {
            //get my comment
            final UserApprovalModel approvalModel = voucherAnswerEditor.getApprovalModel();
            String comment = approvalModel.getUser_result().getComment();

            myComment = addNonEditableNote("Min kommentar", comment, true);
            // All three callbacks copy the whole text, so the result's comment always matches the
            // area after any insert, removal or attribute change.
            myComment.getDocument().addDocumentListener(
                    new DocumentListener() {
                        @Override
                        public void insertUpdate(DocumentEvent e) {
                            approvalModel.getUser_result().setComment(myComment.getText());
                        }

                        @Override
                        public void removeUpdate(DocumentEvent e) {
                            approvalModel.getUser_result().setComment(myComment.getText());
                        }

                        @Override
                        public void changedUpdate(DocumentEvent e) {
                            approvalModel.getUser_result().setComment(myComment.getText());
                        }
                    });

            myComment.setOpaque(true);
        }
        wf_invoiceObject invoiceObject = voucherAnswerEditor.getInvoiceObject();
        String comment = invoiceObject.getNotat();
        addNonEditableNote("Dokumentnotat", comment, false);
    }

    /**
     * Adds a title label and a scroll pane holding the text component, and returns that component
     * so the caller can attach listeners. When editable is true it creates a wrapping JTextArea
     * with a red top rule. Otherwise it creates a MultilineLabel on a grey background with a black
     * top rule.
     */
    private JTextArea addNonEditableNote(String title, String text, boolean editable) {
        JTextArea multilineLabel = editable ? new JTextArea(text) : new MultilineLabel(text);
        JLabel jLabel = new JLabel();
        jLabel.setPreferredSize(new Dimension(165, 18));
        jLabel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createMatteBorder(1, 0, 0, 0, editable ? Color.RED : new Color(0, 0, 0)), title));
        JScrollPane scrollPane = new JScrollPane(multilineLabel);
        scrollPane.setPreferredSize(new Dimension(165, 140));
        // The horizontal scroll bar is never shown: the editable area wraps at word boundaries to
        // the fixed 165-pixel width.
        scrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        multilineLabel.setOpaque(true);
        if (editable) {
            multilineLabel.setWrapStyleWord(true);
            multilineLabel.setLineWrap(true);
        } else {
            multilineLabel.setBackground(new java.awt.Color(222, 222, 222));
        }
        add(jLabel);
        add(scrollPane);
        return multilineLabel;
    }

    /**
     * Does nothing when the editor was built with showMyComment false, since myComment is then
     * null.
     */
    public void focusMyComment() {
        if (myComment != null) {
            UiUtils.startFocusIllustrationAnimation(myComment);
        }
    }
}
