/*
 * Prints an invoice document's image and PDF attachments as a single Jasper report, and offers
 * static helpers that build plain-text reports of an invoice's getter values and of its approval
 * state. The action prints either the invoice and parent document fixed at construction or, in
 * grid mode, the grid's focused row at the time the progress runnable runs. The runnable gathers
 * attachments on the progress thread, builds one JasperPrint from them, then posts the actual
 * printing to the Swing event thread. Both approval-report methods share appendField, which pads
 * or truncates each value to a fixed column width.
 */
package com.garrevex.workflow.flows.incominginvoice.steps.actions;

import com.garrevex.cms.viewers.ReportImageUtil;
import com.garrevex.core.config.ConfigManager;
import com.garrevex.core.config.table.TableProperties;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.core.util.FileUtil;
import com.garrevex.core.util.FormatHelper;
import com.garrevex.dataObjects.wf_att_jobObject;
import com.garrevex.dataObjects.wf_att_user_dataObject;
import com.garrevex.dataObjects.wf_documentObject;
import com.garrevex.dataObjects.wf_invoiceObject;
import com.garrevex.gui.components.progress.AbstractSimpleProgressAction;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.report.printer.reportQue;
import com.garrevex.olfi.modules.report.reportUtil;
import com.garrevex.workflow.core.Workflow;
import com.garrevex.workflow.db.AttachmentObject;
import com.garrevex.workflow.flow.db.InvoiceRow;
import com.garrevex.workflow.flows.incominginvoice.steps.approval.ApprovalResult;
import com.garrevex.workflow.flows.incominginvoice.steps.approval.ApprovalUserComparator;
import com.garrevex.workflow.flows.incominginvoice.steps.approval.InvoiceApprovalUtil;
import com.garrevex.workflow.flows.incominginvoice.steps.approval.model.UserApprovalModel;
import com.garrevex.workflow.ui.grid.InvoiceStandardAbstractGrid;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperPrint;

public class PrintDocumentAndAttachmentsAction extends AbstractSimpleProgressAction {

    private final Workflow workflow;
    /**
     * Fixed by the first constructor; in grid mode it is overwritten from the focused row on every
     * run.
     */
    private wf_invoiceObject invoiceDocument;
    private wf_documentObject parentDocument;
    /**
     * When true, invoiceDocument and parentDocument are read from grid at run time instead of
     * being fixed at construction.
     */
    private boolean gridMode = false;
    private InvoiceStandardAbstractGrid grid;
    /**
     * Non-grid mode: grid stays null and gridMode false, so run() prints the attachments of the
     * given parentDocument and titles the job with invoiceDocument's id.
     */
    public PrintDocumentAndAttachmentsAction(Workflow workflow, wf_invoiceObject invoiceDocument, wf_documentObject parentDocument) {
        init();
        this.workflow = workflow;
        this.invoiceDocument = invoiceDocument;
        this.parentDocument = parentDocument;
    }

    /**
     * Grid mode: the documents are resolved from the focused row each time the action runs, so the
     * action follows the current selection.
     */
    public PrintDocumentAndAttachmentsAction(Workflow workflow, InvoiceStandardAbstractGrid grid) {
        init();
        this.workflow = workflow;
        this.grid = grid;
        gridMode = true;
    }

    /**
     * Sets the label, tooltip, printer icon, P mnemonic and Alt+P accelerator shared by both
     * constructors.
     */
    private void init() {
        putValue(NAME, "Print ut");
        putValue(SHORT_DESCRIPTION, "Print dokumentet (Alt + P)");
        putValue(SMALL_ICON, GarrevexIcons.getIcon("images/16/printer.png"));
        putValue(MNEMONIC_KEY, KeyEvent.VK_P);
        putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_P, InputEvent.ALT_DOWN_MASK));
    }

    @Override
    public ProgressRunnable getProgressRunnable(final ZProgressDialog dialog) {
        return new ProgressRunnable(dialog) {

            @Override
            public void run() {
                setProgressText("Henter inn vedlegg");
                if (gridMode) {
                    // The focused row is cast to wf_invoiceObject and then to InvoiceRow to reach
                    // its documentRow; with no focused row the run ends without any message.
                    invoiceDocument = (wf_invoiceObject) grid.getTable().getRowManager().getFocusedRow();
                    if (invoiceDocument == null) {
                        return;
                    }
                    parentDocument = ((InvoiceRow) invoiceDocument).documentRow;
                }
                // Attachments are fetched for the parent document, not for the invoice object
                // itself.
                List<AttachmentObject> attachmentsForDocument = workflow.getController().getAttachmentsForDocument(parentDocument);
                JasperPrint print = null;
                for (AttachmentObject a : attachmentsForDocument) {
                    if (isStop()) {
                        return;
                    }
                    String name = a.getNode().getName();
                    // Only names that FileUtil judges to be images or PDFs are added; other
                    // attachments are skipped without a message.
                    if (!FileUtil.isFileNamesIndicatingImageOrPDF(name)) {
                        continue;
                    }
                    setProgressText("Henter inn vedlegget: " + name);
                    try {
                        // Each node is passed together with the print built so far; print is
                        // assigned only while still null, so the first returned print is the one
                        // sent to the printer. A failing attachment is reported as a
                        // continue-error and the loop goes on with the rest.
                        JasperPrint addRepNodeToReport = ReportImageUtil.addRepNodeToReport(a.getNode(), print);
                        if (print == null) {
                            print = addRepNodeToReport;
                        }
                    } catch (Exception ex) {
                        addContinueErrorMessage("Det oppstod en feil", ex);
                    }
                }

                // Reached when no attachment qualified or every qualifying one failed.
                if (print == null) {
                    addErrorMessage("Kan ikke printe", "Dokumentet har ingen data som kan printes");
                    return;
                }
                if (isStop()) {
                    return;
                }
                reportQue rp = new reportQue();
                rp.addReport(print, null, 1);

                // A final copy is needed by the anonymous Runnable; printing and the error box run
                // on the event thread because Swing components must be used there.
                final JasperPrint printDocument = print;
                SwingUtilities.invokeLater(new Runnable() {

                    @Override
                    public void run() {
                        try {
                            // The job title is "Dokument " plus the document id, e.g. "Dokument
                            // 42"; invoiceDocument is read when this runs, not when it was queued.
                            reportUtil.printReportToPrinter(printDocument, "Dokument " + invoiceDocument.getWf_document_id());
                        } catch (JRException ex) {
                            // Only JRException is caught here and shown to the user.
                            MessageBox.createErrorMessageBox("Print feilet", "Det oppstod et problem under printing", ex).showDialog();
                        }
                    }
                });
            }
        };
    }

    /**
     * Compared with the getter name after dropping "get" and lower-casing it, e.g. getDbKey
     * becomes "dbkey" and is skipped.
     */
    private static final Set<String> objectReportFieldsToIgnore = new HashSet(Arrays.asList(
            "ocr",
            "prereg",
            "key",
            "class",
            "dbkey",
            "propertychangelisteners",
            "vetoablechangelisteners",
            "orginalHash",
            "fieldstohashforclass"
    ));

    /**
     * Walks all public methods, inherited ones included, in no guaranteed order, and for each
     * getter with a non-empty value appends a line "translated name: value" under a header naming
     * the document id.
     */
    public static String createObjectReport(wf_invoiceObject invoiceDocument) {
        StringBuilder stringBuilder = new StringBuilder();
        Method[] declaredMethods = invoiceDocument.getClass().getMethods();
        TableProperties tableProperties = ConfigManager.getTableProperties();
        stringBuilder.append("*Dokument ").append(invoiceDocument.getWf_document_id()).append(" rapport*\n");
        for (Method m : declaredMethods) {
            if (!m.getName().startsWith("get")) {
                continue;
            }
            // The original casing is kept for the translation lookup, e.g. getKontoId gives
            // "KontoId"; only the ignore check uses the lower-cased form.
            String name = m.getName().substring(3);
            String toLowerCase = name.toLowerCase();
            if (objectReportFieldsToIgnore.contains(toLowerCase)) {
                continue;
            }

            try {
                m.setAccessible(true);
                // A getter that takes parameters throws IllegalArgumentException here; it is
                // logged below and the loop continues with the next method.
                Object invoke = m.invoke(invoiceDocument, (Object[]) null);

                if (invoke == null) {
                    continue;
                }
                String result = null;

                // Dates use the shared default date formatter, fetched through get() on each call.
                if (invoke instanceof Date) {
                    result = FormatHelper.DEFAULT_DATE_THREADED_INSTANCE.get().format(invoke);
                } else if (invoke instanceof Integer) {
                    // An Integer of zero counts as absent, like null; other numeric types print
                    // even when zero.
                    if ((Integer) invoke != 0) {
                        result = invoke.toString();
                    }
                } else {
                    result = invoke.toString();
                }
                if (result == null || result.isEmpty()) {
                    continue;
                }
                // Each entry is preceded by CRLF, so the report has no trailing line break after
                // the last value.
                stringBuilder.append("\r\n");
                // The label comes from the table properties for "wf_invoice_Table_1", keyed by the
                // getter name without "get".
                stringBuilder.append(tableProperties.getTranslatedName("wf_invoice_Table_1", name));
                stringBuilder.append(": ");
                stringBuilder.append(result);
            } catch (IllegalAccessException | IllegalArgumentException | InvocationTargetException ex) {
                Logger.getLogger(PrintDocumentAndAttachmentsAction.class.getName()).log(Level.SEVERE, "name=" + m.getName(), ex);
            }
        }
        return stringBuilder.toString();
    }

    /**
     * Returns null when the document has no approval job; otherwise a status line followed by one
     * line per saved user approval, with the attested lines of each finalized user laid out as a
     * fixed-width table.
     */
    public static String createApprovalReport(wf_invoiceObject parentDocument) {
        wf_att_jobObject approvalJobForDocument = InvoiceApprovalUtil.getApprovalJobForDocument(parentDocument.getWf_document_id());
        if (approvalJobForDocument == null) {
            return null;
        }
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("Attestasjonsrapport for dokument: ").append(parentDocument.getWf_document_id());
        ApprovalResult approvalResultForDocument = InvoiceApprovalUtil.getApprovalResultForDocument(parentDocument.getWf_document_id());
        stringBuilder.append("\r\n");
        // A result value not listed here adds no status text, leaving only the line break above.
        switch (approvalResultForDocument) {
            case APPROVED:
                stringBuilder.append("Godkjent\r\n\r\n");
                break;
            case RJECTED:
                stringBuilder.append("Avvist\r\n\r\n");
                break;
            case WAITING:
                stringBuilder.append("Venter\r\n\r\n");
                break;
        }

        List<UserApprovalModel> savedApprovalsForDocument = InvoiceApprovalUtil.getSavedApprovalsForDocument(parentDocument.getWf_document_id());
        // Sorted in place, so users appear in ApprovalUserComparator's order.
        Collections.sort(savedApprovalsForDocument, new ApprovalUserComparator());
        if (!savedApprovalsForDocument.isEmpty()) {
            stringBuilder.append("Brukere:\r\n");
        }

        for (UserApprovalModel m : savedApprovalsForDocument) {
            boolean passiv = m.getUser().getPassiv();
            boolean finalized = m.getUser().getFinalized();
            // Non-passive users show as waiting or, once finalized, as approved or rejected by
            // their response; any passive user shows as passive whether finalized or not.
            if (!passiv && !finalized) {
                stringBuilder.append("Venter:\t").append(m.getUser().getNavn());
            } else if (finalized && !passiv) {
                if (m.getUser_result().getResponse()) {
                    stringBuilder.append("Godkjent:\t").append(m.getUser().getNavn());
                } else {
                    stringBuilder.append("Avvist:\t").append(m.getUser().getNavn());
                }
            } else if (passiv) {
                stringBuilder.append("Passiv:\t").append(m.getUser().getNavn());
            }
            // The ADMIN marker and the attested lines are only written when a user result exists;
            // lines are listed for any finalized user, passive ones included.
            if (m.getUser_result() != null) {
                if (m.getUser_result().getAdmin_response()) {
                    stringBuilder.append(" [ADMIN]");
                }
                // legg til linjene om den allerede er godkjent
                if (finalized) {
                    List<wf_att_user_dataObject> lines = m.getLines();
                    if (lines != null && !lines.isEmpty()) {
                        stringBuilder.append("\r\n").append("\t").append("Linjer attestert:\r\n\t\t");
                        // append the header
                        appendDataHeader(stringBuilder);
                        for (wf_att_user_dataObject d : lines) {
                            stringBuilder.append("\t\t");
                            appendData(stringBuilder, d);
                            stringBuilder.append("\r\n");
                        }
                    }
                }

            }
            // Every user entry ends with CRLF, whatever branch produced it.
            stringBuilder.append("\r\n");
        }
        return stringBuilder.toString();
    }

    /**
     * Widths here match appendData column for column, so header and rows line up:
     * 10+10+8+8+15+8+6+8+8+10 = 91 characters plus 9 separators gives 100 per row.
     */
    private static void appendDataHeader(StringBuilder stringBuilder) {
        appendField("Konto", stringBuilder, 10, false);
        stringBuilder.append("|");
        appendField("Prosjekt", stringBuilder, 10, false);
        stringBuilder.append("|");
        appendField("Avsnitt", stringBuilder, 8, false);
        stringBuilder.append("|");
        appendField("Aktivtet", stringBuilder, 8, false);
        stringBuilder.append("|");
        appendField("Anleggsmiddel", stringBuilder, 15, false);
        stringBuilder.append("|");
        appendField("Avdeling", stringBuilder, 8, false);
        stringBuilder.append("|");
        appendField("Selger", stringBuilder, 6, false);
        stringBuilder.append("|");
        appendField("Dim1", stringBuilder, 8, false);
        stringBuilder.append("|");
        appendField("Dim2", stringBuilder, 8, false);
        // The amount column is set off by "=" rather than "|".
        stringBuilder.append("=");
        appendField("Beløp", stringBuilder, 10, false);
    }

    private static void appendData(StringBuilder stringBuilder, wf_att_user_dataObject d) {
        // Account and amount are right-aligned; every other column is left-aligned, as are all
        // header labels.
        appendField(d.getKontoid(), stringBuilder, 10, true);
        stringBuilder.append("|");
        appendField(d.getProsjektid(), stringBuilder, 10, false);
        stringBuilder.append("|");
        appendField(d.getAvsnittid(), stringBuilder, 8, false);
        stringBuilder.append("|");
        appendField(d.getAktivitetid(), stringBuilder, 8, false);
        stringBuilder.append("|");
        appendField(d.getAnleggsmiddelid(), stringBuilder, 15, false);
        stringBuilder.append("|");
        appendField(d.getAvdelingid(), stringBuilder, 8, false);
        stringBuilder.append("|");
        appendField(d.getSelgerid(), stringBuilder, 6, false);
        stringBuilder.append("|");
        appendField(d.getDimensjon1id(), stringBuilder, 8, false);
        stringBuilder.append("|");
        appendField(d.getDimensjon2id(), stringBuilder, 8, false);
        stringBuilder.append("=");
        appendField(d.getBelop(), stringBuilder, 10, true);
    }

    /**
     * Null prints as blanks; too long is cut to length-2 characters plus "..", e.g. an
     * 18-character value at width 15 keeps 13 characters and "..". Shorter values are padded with
     * spaces on the left if rightAligned, else on the right, e.g. "42" at width 10 right-aligned
     * becomes eight spaces then "42". Callers pass widths of at least 6, which keeps substring's
     * end index valid.
     */
    private static void appendField(Object inputObject, StringBuilder stringBuilder, int length, boolean rightAligned) {
        String input;
        if (inputObject == null) {
            input = "";
        } else {
            input = inputObject.toString();
        }
        if (input.length() > length){
            input = input.substring(0, length - 2) + "..";
        }
        if (input.length() < length) {
            while (input.length() < length) {
                if (rightAligned) {
                    input = " " + input;
                } else {
                    input += " ";
                }
            }
        }

        stringBuilder.append(input);
    }
}
