/*
 * Shows the comment fields for a voucher in a vertical stack. When showMyComment is true, the
 * current user's own comment comes first as an editable text area; the invoice's note always
 * follows as a read-only label. Every change to the own comment is copied straight into the
 * approval model's user result, so the model holds the typed text with no separate save step.
 * focusMyComment animates that field when it exists.
 */
package com.garrevex.workflow.flows.other.steps.approval.waitingforapproval.editor;

import com.jidesoft.swing.MultilineLabel;
import com.garrevex.dataObjects.wf_invoiceObject;
import com.garrevex.gui.components.ZPanel;
import com.garrevex.gui.layout.VerticalLayout;
import com.garrevex.gui.utilities.UiUtils;
import com.garrevex.workflow.flows.other.steps.approval.model.UserApprovalModel;

import java.awt.Color;
import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.ScrollPaneConstants;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class VoucherComments extends ZPanel {

	private final VoucherAnswerEditor voucherAnswerEditor;
	private JTextArea myComment;

	/**
	 * When showMyComment is true, the editor's approval model and its user result must be
	 * non-null, because their comment is read here and written on each edit.
	 */
	public VoucherComments(VoucherAnswerEditor voucherAnswerEditor, boolean showMyComment) {
		super(new VerticalLayout(5, VerticalLayout.CENTER, VerticalLayout.TOP));
		this.voucherAnswerEditor = voucherAnswerEditor;

		if (showMyComment) {
			UserApprovalModel approvalModel = voucherAnswerEditor.getApprovalModel();
			String comment = approvalModel.getUser_result().getComment();
			myComment = addNonEditableNote("Min kommentar", comment, true);
			// All three callbacks copy the full text, so inserts, removals and attribute changes
			// all leave the model equal to the field.
			myComment.getDocument().addDocumentListener(new DocumentListener() {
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

		// The invoice note is always added, below the own comment when there is one.
		wf_invoiceObject invoiceObject = voucherAnswerEditor.getInvoiceObject();
		String comment = invoiceObject.getNotat();
		addNonEditableNote("Dokumentnotat", comment, false);
	}

	/**
	 * The editable flag chooses the text component: a word-wrapping JTextArea when true, a grey
	 * MultilineLabel otherwise. A 165 by 18 title label with a top rule, red when editable and
	 * black otherwise, is added above a 165 by 140 scroll pane without a horizontal bar. The text
	 * component is returned so the caller can attach listeners.
	 */
	private JTextArea addNonEditableNote(String title, String text, boolean editable) {
		JTextArea multilineLabel = editable ? new JTextArea(text) : new MultilineLabel(text);

		JLabel jLabel = new JLabel();
		jLabel.setPreferredSize(new Dimension(165, 18));
		jLabel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createMatteBorder(1,
				0, 0, 0, editable ? Color.RED : new Color(0, 0, 0)), title));

		JScrollPane scrollPane = new JScrollPane(multilineLabel);
		scrollPane.setPreferredSize(new Dimension(165, 140));
		scrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);

		multilineLabel.setOpaque(true);
		if (editable) {
			multilineLabel.setWrapStyleWord(true);
			multilineLabel.setLineWrap(true);
		} else {
			multilineLabel.setBackground(new Color(222, 222, 222));
		}

		add(jLabel);
		add(scrollPane);
		return multilineLabel;
	}

	/**
	 * Does nothing unless the editable comment was built, that is, unless showMyComment was true.
	 */
	public void focusMyComment() {
		if (myComment != null) {
			UiUtils.startFocusIllustrationAnimation(myComment);
		}
	}
}
