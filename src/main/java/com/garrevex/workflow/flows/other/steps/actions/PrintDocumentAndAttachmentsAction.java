/*
 * Provides a Swing action that prints a workflow document's image and PDF attachments. It also has
 * static helpers that build plain-text reports of an invoice's property values and of its approval
 * state. When the progress dialog runs the action, the worker first resolves the document, either
 * from the constructor or, in grid mode, from the grid's focused row. It then loads the
 * attachments, builds a JasperPrint from the printable ones, and hands printing to the event
 * dispatch thread. The report helpers do not depend on the action: one reflects over public
 * getters, and the other lists approval status and per-user attested lines in fixed-width columns
 * made by appendField.
 */
package com.garrevex.workflow.flows.other.steps.actions;

import com.garrevex.cms.viewers.ReportImageUtil;
import com.garrevex.core.config.ConfigManager;
import com.garrevex.core.config.table.TableProperties;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.core.progress.ProgressWorker;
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
import com.garrevex.workflow.flows.other.steps.approval.ApprovalResult;
import com.garrevex.workflow.flows.other.steps.approval.ApprovalUserComparator;
import com.garrevex.workflow.flows.other.steps.approval.InvoiceApprovalUtil;
import com.garrevex.workflow.flows.other.steps.approval.model.UserApprovalModel;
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

import javax.swing.Action;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperPrint;

/**
 * Can be built either for a fixed document pair or for a grid, and the mode decides where
 * invoiceDocument and parentDocument come from at run time.
 */
public class PrintDocumentAndAttachmentsAction extends AbstractSimpleProgressAction {
    private final Workflow workflow;
    private wf_invoiceObject invoiceDocument;
    private wf_documentObject parentDocument;
    /**
     * True only when built from a grid; the two document fields are then overwritten on every run
     * from the grid's focused row.
     */
    private boolean gridMode = false;
    private InvoiceStandardAbstractGrid grid;

    /**
     * Fixed-document mode: invoiceDocument supplies the id used in the print job name, and
     * parentDocument is the document whose attachments are loaded.
     */
    public PrintDocumentAndAttachmentsAction(Workflow workflow, wf_invoiceObject invoiceDocument, wf_documentObject parentDocument) {
        init();
        this.workflow = workflow;
        this.invoiceDocument = invoiceDocument;
        this.parentDocument = parentDocument;
    }

    /**
     * Grid mode leaves both document fields unset until the runnable reads the focused row.
     */
    public PrintDocumentAndAttachmentsAction(Workflow workflow, InvoiceStandardAbstractGrid grid) {
        init();
        this.workflow = workflow;
        this.grid = grid;
        this.gridMode = true;
    }

    /**
     * Sets the label, tooltip, printer icon, P mnemonic and Alt+P accelerator for both
     * constructors; it reads no fields, so it does not depend on them being assigned first.
     */
    private void init() {
        putValue(Action.NAME, "Print ut");
        putValue(Action.SHORT_DESCRIPTION, "Print dokumentet (Alt + P)");
        putValue(Action.SMALL_ICON, GarrevexIcons.getIcon("images/16/printer.png"));
        putValue(Action.MNEMONIC_KEY, (int) 'P');
        putValue(Action.ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_P, InputEvent.ALT_DOWN_MASK));
    }

    @Override
    public ProgressRunnable getProgressRunnable(ZProgressDialog dialog) {
        // The runnable reports to the given dialog and runs off the event dispatch thread;
        // isStop() is polled so that a cancel in the dialog ends the work before anything is
        // printed.
        return new ProgressRunnable(new ProgressWorker[]{dialog}) {
            @Override
            public void run() {
                setProgressText("Henter inn vedlegg");

                if (gridMode) {
                    // With no focused row nothing is printed and no message is shown. The focused
                    // row must be an InvoiceRow, and its documentRow becomes the parent whose
                    // attachments are loaded.
                    invoiceDocument = (wf_invoiceObject) grid.getTable().getRowManager().getFocusedRow();
                    if (invoiceDocument == null) {
                        return;
                    }
                    parentDocument = ((InvoiceRow) invoiceDocument).documentRow;
                }

                List<AttachmentObject> attachments = workflow.getController().getAttachmentsForDocument(parentDocument);

                JasperPrint lastJasperPrint = null;
                for (AttachmentObject attachment : attachments) {
                    if (isStop()) {
                        return;
                    }

                    String fileName = attachment.getNode().getName();

                    // Only attachments whose file name marks them as an image or a PDF go into the
                    // report; all others are skipped without a message.
                    if (FileUtil.isFileNamesIndicatingImageOrPDF(new String[]{fileName})) {
                        setProgressText("Henter inn vedlegget: " + fileName);

                        try {
                            // The first print returned is kept as lastJasperPrint, and every later
                            // attachment is given that same print as its base.
                            JasperPrint jasperPrint = ReportImageUtil.addRepNodeToReport(attachment.getNode(), lastJasperPrint);
                            if (lastJasperPrint == null) {
                                lastJasperPrint = jasperPrint;
                            }
                        } catch (Exception ex) {
                            // A failing attachment is recorded as a non-fatal error and the loop
                            // continues with the rest, so one broken file does not stop the others
                            // from printing.
                            addContinueErrorMessage("Det oppstod en feil", ex);
                        }

                    }
                }

                // Copied to a final local so the event-thread Runnable below can capture it. Null
                // here means no attachment produced a print, for example because all were
                // non-image files or all of them failed.
                final JasperPrint printDocument = lastJasperPrint;
                if (printDocument == null) {
                    addErrorMessage("Kan ikke printe", "Dokumentet har ingen data som kan printes");
                    return;
                }

                if (isStop()) {
                    return;
                }

                reportQue rp = new reportQue();
                rp.addReport(printDocument, null, 1);

                // Printing and its error dialog run on the event dispatch thread after this worker
                // has returned, so a JRException is shown in a message box instead of through the
                // progress dialog.
                SwingUtilities.invokeLater(new Runnable() {

                    @Override
                    public void run() {
                        try {
                            reportUtil.printReportToPrinter(printDocument, "Dokument " + invoiceDocument.getWf_document_id());
                        } catch (JRException ex) {
                            MessageBox.createErrorMessageBox("Print feilet", "Det oppstod et problem under printing", ex).showDialog();
                        }
                    }
                });
            }
        };
    }

    /**
     * Matched against the lower-cased getter name without its get prefix, so entries must be lower
     * case; the entry class removes getClass(), which getMethods() always includes.
     */
    private static final Set<String> objectReportFieldsToIgnore = new HashSet<>(Arrays.asList("ocr",
            "prereg",
            "key",
            "class",
            "dbkey",
            "propertychangelisteners",
            "vetoablechangelisteners",
            "orginalhash",
            "fieldstohashforclass"));

    // Lists every non-empty getter value of the document, labelled with its translated column name.
    public static String createObjectReport(wf_invoiceObject invoiceDocument) {
        StringBuilder sb = new StringBuilder();

        // getMethods() returns public methods, inherited ones included, in no fixed order, so the
        // order of lines in the report is not stable.
        Method[] fields = invoiceDocument.getClass().getMethods();
        TableProperties tablePropertes = ConfigManager.getTableProperties();
        sb.append("*Dokument ").append(invoiceDocument.getWf_document_id()).append(" rapport*\n");

        for (Method f : fields) {
            // Any public method whose name starts with get is invoked with no arguments; one that
            // needs parameters throws IllegalArgumentException, which is only logged, and that
            // method is skipped.
            if (f.getName().startsWith("get")) {
                String name = f.getName().substring(3);
                String nameLowerCase = name.toLowerCase();

                if (objectReportFieldsToIgnore.contains(nameLowerCase)) {
                    continue;
                }
                f.setAccessible(true);
                try {
                    Object result = f.invoke(invoiceDocument);
                    if (result != null) {

                        String stringResult = null;
                        if (result instanceof Date) {
                            stringResult = FormatHelper.DEFAULT_DATE_THREADED_INSTANCE.get().format(result);
                        } else if (result instanceof Integer) {

                            Integer i = (Integer) result;
                            // An Integer zero counts as empty and is left out, like null; for
                            // example, a value of 0 produces no line while 5 produces one.
                            if (i == 0) {
                                continue;
                            } else {
                                stringResult = result.toString();
                            }

                        } else {
                            stringResult = result.toString();
                        }

                        if (stringResult != null && !stringResult.isEmpty()) {
                            // The name keeps its case after get, so getWf_document_id gives
                            // Wf_document_id, which is looked up among the wf_invoice_Table_1
                            // column names.
                            sb.append("\r\n").append(tablePropertes.getTranslatedName("wf_invoice_Table_1", name))
                                    .append(": ").append(stringResult);
                        }
                    }
                } catch (IllegalAccessException | IllegalArgumentException | InvocationTargetException ex) {
                    Logger.getLogger(PrintDocumentAndAttachmentsAction.class.getName()).log(Level.SEVERE, "name=" + f.getName(), ex);
                }

            }
        }
        return sb.toString();
    }

    public static String createApprovalReport(wf_invoiceObject parentDocument) {
        // Without an approval job there is no report, and callers get null instead of an empty
        // string.
        wf_att_jobObject jobObject = InvoiceApprovalUtil.getApprovalJobForDocument(parentDocument.getWf_document_id());

        if (jobObject == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        sb.append("Attestasjonsrapport for dokument: ").append(parentDocument.getWf_document_id());
        ApprovalResult result = InvoiceApprovalUtil.getApprovalResultForDocument(parentDocument.getWf_document_id());
        sb.append("\r\n");
        // Each known result appends its label followed by a blank line; any other value adds
        // nothing.
        switch (result) {
            case APPROVED:
                sb.append("Godkjent\r\n\r\n");
                break;
            case RJECTED:
                sb.append("Avvist\r\n\r\n");
                break;
            case WAITING:
                sb.append("Venter\r\n\r\n");
                break;
        }

        List<UserApprovalModel> approvalUsers = InvoiceApprovalUtil.getSavedApprovalsForDocument(parentDocument.getWf_document_id());
        // Sorts the returned list in place, so users are printed in the comparator's order.
        Collections.sort(approvalUsers, new ApprovalUserComparator());
        if (!approvalUsers.isEmpty()) {
            sb.append("Brukere:\r\n");
        }

        for (UserApprovalModel r : approvalUsers) {
            boolean passiv = r.getUser().getPassiv();
            boolean finalized = r.getUser().getFinalized();
            // A passive user is always shown as Passiv whatever its finalized flag; an active user
            // is Venter until finalized, then Godkjent or Avvist by its response. That branch
            // reads the user result without a null check, so finalized active users are expected
            // to have one.
            if (!passiv && !finalized) {
                sb.append("Venter:\t").append(r.getUser().getNavn());
            } else if (finalized && !passiv) {
                if (r.getUser_result().getResponse()) {
                    sb.append("Godkjent:\t").append(r.getUser().getNavn());
                } else {
                    sb.append("Avvist:\t").append(r.getUser().getNavn());
                }
            } else if (passiv) {
                sb.append("Passiv:\t").append(r.getUser().getNavn());
            }

            if (r.getUser_result() != null) {
                if (r.getUser_result().getAdmin_response()) {
                    sb.append(" [ADMIN]");
                }
                // Attested lines are listed only for finalized users that have a result and at
                // least one saved line.
                if (finalized) {
                    List<wf_att_user_dataObject> dataList = r.getLines();
                    if (dataList != null && !dataList.isEmpty()) {
                        sb.append("\r\n").append("\t").append("Linjer attestert:\r\n\t\t");
                        // Header and rows use the same widths and separators, so the columns line
                        // up: nine code fields split by a bar, then the amount after an equals
                        // sign.
                        appendDataHeader(sb);

                        for (wf_att_user_dataObject d : dataList) {
                            sb.append("\t\t");
                            appendData(sb, d);
                            sb.append("\r\n");
                        }
                    }
                }
            }

            sb.append("\r\n");

        }
        return sb.toString();
    }

    /**
     * Column titles are all left aligned; each title fits its width, for example Anleggsmiddel (13
     * chars) in 15.
     */
    private static void appendDataHeader(StringBuilder sb) {
        appendField("Konto", sb, 10, false);
        sb.append("|");
        appendField("Prosjekt", sb, 10, false);
        sb.append("|");
        appendField("Avsnitt", sb, 8, false);
        sb.append("|");
        appendField("Aktivtet", sb, 8, false);
        sb.append("|");
        appendField("Anleggsmiddel", sb, 15, false);
        sb.append("|");
        appendField("Avdeling", sb, 8, false);
        sb.append("|");
        appendField("Selger", sb, 6, false);
        sb.append("|");
        appendField("Dim1", sb, 8, false);
        sb.append("|");
        appendField("Dim2", sb, 8, false);
        sb.append("=");
        appendField("Beløp", sb, 10, false);
    }

    /**
     * The account id and the amount are right aligned; the other ids are left aligned and padded
     * on the right.
     */
    private static void appendData(StringBuilder sb, wf_att_user_dataObject d) {
        appendField(d.getKontoid(), sb, 10, true);
        sb.append("|");
        appendField(d.getProsjektid(), sb, 10, false);
        sb.append("|");
        appendField(d.getAvsnittid(), sb, 8, false);
        sb.append("|");
        appendField(d.getAktivitetid(), sb, 8, false);
        sb.append("|");
        appendField(d.getAnleggsmiddelid(), sb, 15, false);
        sb.append("|");
        appendField(d.getAvdelingid(), sb, 8, false);
        sb.append("|");
        appendField(d.getSelgerid(), sb, 6, false);
        sb.append("|");
        appendField(d.getDimensjon1id(), sb, 8, false);
        sb.append("|");
        appendField(d.getDimensjon2id(), sb, 8, false);
        sb.append("=");
        appendField(d.getBelop(), sb, 10, true);
    }

    // Truncates or pads the value to a fixed column width; pad selects right alignment.
    private static void appendField(Object input, StringBuilder sb, int maxLength, boolean pad) {
        String inputString;

        if (input == null) {
            inputString = "";
        } else {
            inputString = input.toString();
        }

        // Over-long values keep maxLength - 2 characters plus two dots, so width 10 turns
        // 1234567890123 into 12345678..; every caller passes a width of at least 6, so the
        // substring end is never negative.
        if (inputString.length() > maxLength) {
            inputString = inputString.substring(0, maxLength - 2) + "..";
        }

        // Null becomes an empty string and is padded to a blank column. For example, Anleggsmiddel
        // at width 15 with pad false gets two trailing spaces, and with pad true the spaces go in
        // front.
        if (inputString.length() < maxLength) {
            while (inputString.length() < maxLength) {
                if (pad) {
                    inputString = " " + inputString;
                } else {
                    inputString = inputString + " ";
                }
            }
        }

        sb.append(inputString);
    }
}
