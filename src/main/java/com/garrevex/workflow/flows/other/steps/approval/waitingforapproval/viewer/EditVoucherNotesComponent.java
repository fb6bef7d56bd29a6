/*
 * Panel with one titled, wrapping text area holding the invoice note stored in the NOTAT column of
 * wf_invoice for the given document. Every edit to the text area is reported to an
 * AbstractMultipleEventStorer whose save() calls saveDocumentComment. That method copies the text
 * into the invoice object and writes it to the same wf_invoice row. The note is read once in the
 * constructor, so later database changes are not picked up.
 */
package com.garrevex.workflow.flows.other.steps.approval.waitingforapproval.viewer;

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

@SuppressWarnings("serial")
public class EditVoucherNotesComponent extends ZPanel {
    private final int documentId;
    /**
     * Id of the job row whose NOTAT getJobComment reads.
     */
    private final int voucherJobId;
    private JTextArea documentComment;
    private final wf_att_jobObject job;
    private final wf_invoiceObject invoiceObject;

    public EditVoucherNotesComponent(int documentId, wf_att_jobObject job, wf_invoiceObject invoiceObject) {
        super(new VerticalLayout(5, VerticalLayout.CENTER, VerticalLayout.TOP));
        this.documentId = documentId;
        this.voucherJobId = job.getWf_att_job_id();
        this.job = job;
        this.invoiceObject = invoiceObject;

        String comment = getJobComment();
        // The text area starts with the document's invoice note, or an empty string when no
        // wf_invoice row exists.
        comment = getDocumentNote();

        documentComment = addNote("Dokumentnotat", comment, new AbstractMultipleEventStorer() {
            @Override
            public void save() {
                saveDocumentComment();
            }
        });
    }

    /**
     * Adds the title label and then the scroll pane to this panel, and returns the text area so
     * the caller can read its text later.
     */
    private JTextArea addNote(String title, String text, final AbstractMultipleEventStorer saver) {
        final JTextArea multilineLabel = new JTextArea(text);

        JLabel jLabel = new JLabel();
        jLabel.setPreferredSize(new Dimension(165, 18));
        jLabel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createMatteBorder(1, 0, 0, 0, Color.RED), title));

        JScrollPane scrollPane = new JScrollPane(multilineLabel);
        scrollPane.setPreferredSize(new Dimension(165, 140));
        // No horizontal scrolling together with line wrapping keeps long notes wrapped inside the
        // 165-pixel width.
        scrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);


        multilineLabel.setOpaque(true);
        multilineLabel.setWrapStyleWord(true);
        multilineLabel.setLineWrap(true);


        // Inserts, removals and attribute changes all count as save events.
        multilineLabel.getDocument().addDocumentListener(new DocumentListener() {
            public void insertUpdate(DocumentEvent e) {
                saver.saveEventReceived();
            }

            public void removeUpdate(DocumentEvent e) {
                saver.saveEventReceived();
            }

            public void changedUpdate(DocumentEvent e) {
                saver.saveEventReceived();
            }
        });
        add(jLabel);
        add(scrollPane);
        return multilineLabel;
    }

    public void saveDocumentComment() {
        invoiceObject.setNotat(documentComment.getText());
        jData sql = new jData();
        try {
            // Quotes are doubled so the note stays one SQL literal; documentId is an int and goes
            // in as is.
            sql.queryUpdateInt("UPDATE wf_invoice SET NOTAT='" + documentComment.getText().replace("'", "''") + "' WHERE (wf_document_id=" + documentId + ")");
        } finally {
            sql.close();
        }
    }

    /**
     * Returns NOTAT of the first matching job row, or an empty string when none matches; the query
     * is closed in every case.
     */
    private String getJobComment() {
        jData sql = new jData();
        try {
            sql.query("select NOTAT from wf_att_job where wf_att_job_id = " + voucherJobId);
            if (sql.gotoFirst()) {
                return sql.getPropertyString("NOTAT");
            }
            return "";
        } finally {
            sql.close();
        }
    }

    private String getDocumentNote() {
        jData sql = new jData();
        try {
            sql.query("select NOTAT from wf_invoice where wf_document_id = " + this.documentId);
            if (sql.gotoFirst()) {
                return sql.getPropertyString("NOTAT");
            }
            return "";
        } finally {
            sql.close();
        }
    }

}
