/*
 * Panel for editing the note stored on an invoice document. The constructor reads the current note
 * from wf_invoice and adds a titled, word-wrapping text area holding it. Each insert, removal or
 * attribute change in that text area is passed to an AbstractMultipleEventStorer. The storer's
 * save() calls saveDocumentComment, which copies the text into the invoice object and writes it
 * back to wf_invoice for this document id.
 */
package com.garrevex.workflow.flows.incominginvoice.steps.approval.waitingforapproval.viewer;

import com.garrevex.core.patterns.AbstractMultipleEventStorer;
import com.garrevex.dataObjects.wf_att_jobObject;
import com.garrevex.dataObjects.wf_invoiceObject;
import com.garrevex.db.jData;
import com.garrevex.gui.components.ZPanel;
import com.garrevex.gui.layout.VerticalLayout;

import java.awt.Color;
import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class EditVoucherNotesComponent extends ZPanel {

    private JTextArea documentComment;
    private final int documentId;
    private final int voucherJobId;
    private final wf_att_jobObject job;
    private final wf_invoiceObject invoiceObject;

    public EditVoucherNotesComponent(int documentId, wf_att_jobObject job, wf_invoiceObject invoiceObject) {
        super(new VerticalLayout(5, VerticalLayout.CENTER, VerticalLayout.TOP));

        this.documentId = documentId;
        this.voucherJobId = job.getWf_att_job_id();
        this.job = job;
        this.invoiceObject = invoiceObject;

        String internJobNote = getJobComment();

        String documentNote = getDocumentNote();

        // The field is assigned only after addNote returns, and saveDocumentComment reads it, so a
        // save works only once construction has finished.
        documentComment = addNote("Dokumentnotat", documentNote, new AbstractMultipleEventStorer() {
            @Override
            public void save() {
                EditVoucherNotesComponent.this.saveDocumentComment();
            }
        });
    }

    /**
     * Adds a header label and a scrolled text area to this panel, and returns the text area so the
     * caller can read it later.
     */
    private JTextArea addNote(String title, String text, final AbstractMultipleEventStorer saver) {

        final JTextArea multilineLabel = new JTextArea(text);
        JLabel jLabel = new JLabel();
        jLabel.setPreferredSize(new Dimension(165, 18));
        // A red line along the top edge, with the title set in it, serves as the section header.
        jLabel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createMatteBorder(1, 0, 0, 0, Color.RED), title));
        JScrollPane scrollPane = new JScrollPane(multilineLabel);
        scrollPane.setPreferredSize(new Dimension(165, 140));
        // With line and word wrapping on, long text wraps inside the 165-pixel width instead of
        // scrolling sideways.
        scrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        multilineLabel.setOpaque(true);
        multilineLabel.setWrapStyleWord(true);
        multilineLabel.setLineWrap(true);
        // All three change kinds report to the same storer, so any edit, including a deletion,
        // leads to a save request.
        multilineLabel.getDocument().addDocumentListener(new DocumentListener() {
            @Override
            public void insertUpdate(DocumentEvent e) {
                saver.saveEventReceived();
            }

            @Override
            public void removeUpdate(DocumentEvent e) {
                saver.saveEventReceived();
            }

            @Override
            public void changedUpdate(DocumentEvent e) {
                saver.saveEventReceived();
            }
        });
        add(jLabel);
        add(scrollPane);

        return multilineLabel;
    }

    /**
     * Updates the in-memory invoice first, then the database row; both get the same text, with
     * single quotes doubled for the SQL literal.
     */
    public void saveDocumentComment() {
        invoiceObject.setNotat(documentComment.getText());
        jData sql = new jData();
        try {
            sql.queryUpdateInt("UPDATE wf_invoice SET NOTAT='" + documentComment.getText().replace("'", "''") + "' WHERE (wf_document_id=" + documentId + ")");
        } finally {
            sql.close();
        }
    }

    private String getJobComment() {
        jData sql = new jData();
        try {
            sql.query("select NOTAT from wf_att_job where wf_att_job_id = " + voucherJobId);
            if (!sql.gotoFirst()) {
                // A job with no row yields an empty note rather than null.
                return "";
            }
            return sql.getPropertyString("NOTAT");
        } finally {
            sql.close();
        }
    }

    private String getDocumentNote() {
        jData sql = new jData();
        try {
            sql.query("select NOTAT from wf_invoice where wf_document_id = " + documentId);
            // A document with no wf_invoice row starts with an empty text area.
            if (!sql.gotoFirst()) {
                return "";
            }
            return sql.getPropertyString("NOTAT");
        } finally {
            sql.close();
        }
    }
}
