/*
 * Wraps a voucher approval view in a panel and adds a split button that exports the document's
 * approval history, its attachments and, when account posts are supplied, its accounting lines.
 * The export goes either into a new email composer or into a folder the user picks on disk. The
 * constructor builds one of two action pairs, depending on whether any account posts were passed.
 * Both pairs read attachments and saved approvals from the wrapped view at click time. Each
 * attachment is turned into bytes by nodeToBinary, which renders Jasper print XML to PDF before
 * export.
 */
package com.garrevex.workflow.flows.incominginvoice.steps.approval.waitingforapproval.viewer;

import com.jidesoft.swing.JideSplitButton;
import com.garrevex.cms.core.CmsDbTools;
import com.garrevex.core.FilePathManager;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.core.progress.ProgressWorker;
import com.garrevex.core.util.FileUtil;
import com.garrevex.dataObjects.kontoposterObject;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.dataObjects.wf_documentObject;
import com.garrevex.gui.components.ZButtonPanel;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.emailcomposer.EmailComposerController;
import com.garrevex.olfi.modules.emailcomposer.attachments.EmailAttachment;
import com.garrevex.olfi.modules.report.exportyear.ExportYearController;
import com.garrevex.olfi.modules.report.reportUtil;
import com.garrevex.workflow.db.AttachmentObject;
import com.garrevex.workflow.flow.db.InvoiceRow;
import com.garrevex.workflow.flows.incominginvoice.steps.approval.model.UserApprovalModel;

import java.awt.BorderLayout;
import java.awt.Desktop;
import java.awt.event.ActionEvent;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.zip.DataFormatException;

import javax.swing.AbstractAction;
import javax.swing.JFileChooser;
import javax.swing.JPanel;

import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.xml.JRPrintXmlLoader;

public class VoucherAnswerViewWithAccountingData extends JPanel {

    /**
     * The wrapped view is the single source for every export: attachments come from its attachment
     * viewer and approvals from its answer list, both read when an action runs. It is also the
     * parent for the folder chooser.
     */
    private final VouchersAnswerView view;
    /**
     * Sits at the bottom of the panel and holds the export split button as its help component.
     */
    private final ZButtonPanel zButtonPanel = new ZButtonPanel();

    /**
     * d supplies the document id used in the mail subject and the approval report. A null or empty
     * accountPosts gives actions that skip the accounting export entirely.
     */
    public VoucherAnswerViewWithAccountingData(final wf_documentObject d, final InvoiceRow invoiceObject, final List<kontoposterObject> accountPosts) {
        super(new BorderLayout());
        view = new VouchersAnswerView(d, invoiceObject);
        add(view);
        add(zButtonPanel, BorderLayout.SOUTH);

        // Always-dropdown makes a click on the main part of the button open the menu too, so the
        // user has to pick a target.
        JideSplitButton jideSplitButton = new JideSplitButton("Eksporter attestasjonsinformasjon", GarrevexIcons.getIcon("images/16/export.png"));
        jideSplitButton.setAlwaysDropdown(true);

        // The non-empty check is what allows addAccounts and the disk task below to read
        // accountPosts.get(0) for the voucher number without an index error.
        if (accountPosts != null && !accountPosts.isEmpty()) {
            jideSplitButton.add(new AbstractAction("Til Epost", GarrevexIcons.getIcon("images/16/mail.png")) {
                public void actionPerformed(ActionEvent e) {
                    // Each helper below adds attachments to this same composer's message
                    // controller, in the order approval, attachments, accounting. The composer is
                    // shown only after all of them.
                    EmailComposerController emailComposerController = new EmailComposerController("report");
                    emailComposerController.addDNDFileDrop();
                    emailComposerController.addDefaultAttachmentAdders();
                    emailComposerController.getEmailMessageController().setSubject("Attestsjonsdata for dokument " + d.getWf_document_id());
                    addApproval(emailComposerController, d.getWf_document_id());
                    addAttachments(emailComposerController);
                    addAccounts(emailComposerController, accountPosts);
                    emailComposerController.showComposer();
                }
            });
            jideSplitButton.add(new AbstractAction("Til Disk", GarrevexIcons.getIcon("images/16/disk_blue.png")) {
                public void actionPerformed(ActionEvent e) {
                    // The chooser is limited to directories; a null result skips the whole export.
                    final File browseForSaveFile = FilePathManager.browseForSaveFile(view, FilePathManager.getNetworkStore(), FilePathManager.getUserHomeFolder(), "approvalToDisk", "Velg eksportmappe", new FilePathManager.JFileChooserCustomizer() {
                        public void customizeFileChooser(JFileChooser jfc) {
                            jfc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
                        }
                    }, null);

                    if (browseForSaveFile != null) {
                        ZProgressDialog progressDialog = MessageBox.createProgressBar("Synkroniserer");
                        progressDialog.setDialogIcon(GarrevexIcons.getIcon("images/32/garrevex_web.png"));
                        progressDialog.setBannerIcon(GarrevexIcons.getIcon("images/32/garrevex_web.png"));
                        // The writes run as a progress task, and each file failure is reported
                        // separately, so one bad file does not stop the rest.
                        progressDialog.addTask(new ProgressRunnable(new ProgressWorker[]{progressDialog}) {
                            public void run() {
                                List<AttachmentObject> attachments = view.getDocumentAttachmentViewer().getAttachments();
                                // Creates the chosen folder and any missing parents; an existing
                                // folder is used as is.
                                browseForSaveFile.mkdirs();
                                for (AttachmentObject a : attachments) {
                                    // Null entries in the attachment list are skipped rather than
                                    // exported.
                                    if (a == null) {
                                        continue;
                                    }
                                    rep_nodeObject node = a.getNode();
                                    EmailAttachment nodeToBinary = nodeToBinary(node);
                                    // File names are cleaned of illegal characters. Two
                                    // attachments whose cleaned names match end up in the same
                                    // file, and the later write replaces the earlier one.
                                    File f = new File(browseForSaveFile, FileUtil.removeIllegalChars(nodeToBinary.getName()));
                                    try (FileOutputStream fileOutputStream = new FileOutputStream(f)) {
                                        fileOutputStream.write(nodeToBinary.getAttachment());
                                    } catch (IOException ex) {
                                        MessageBox.createErrorMessageBox("Feil", "Kunne ikke eksportere " + node.getName() + " til " + f.getAbsolutePath(), ex).showDialog();
                                    }
                                }

                                // The approval report is built from the approvals saved for this
                                // document and always written as approval.html. Any file of that
                                // name already in the folder is overwritten.
                                List<UserApprovalModel> savedApprovalsForDocument = view.getAnswerList().getSavedApprovalsForDocument();
                                byte[] createHTMLApprovalReport = ExportYearController.createHTMLApprovalReport(savedApprovalsForDocument, d.getWf_document_id());
                                File f = new File(browseForSaveFile, "approval.html");
                                try (FileOutputStream fileOutputStream = new FileOutputStream(f)) {
                                    fileOutputStream.write(createHTMLApprovalReport);
                                } catch (IOException ex) {
                                    MessageBox.createErrorMessageBox("Feil", "Kunne ikke eksportere godkjenning til " + f.getAbsolutePath(), ex).showDialog();
                                }

                                f = new File(browseForSaveFile, "accounting.html");
                                // The voucher number for the report is taken from the first post
                                // only. For example, a first post with bilagsnr 1234 gives the
                                // string "1234", while the other posts' numbers are not checked.
                                // The exported columns come from
                                // ExportYearController.accountingFieldsToExport.
                                byte[] exportAccountingDataHTML = ExportYearController.exportAccountingDataHTML(Integer.toString(accountPosts.get(0).getBilagsnr()), accountPosts, ExportYearController.accountingFieldsToExport);

                                try (FileOutputStream fileOutputStream = new FileOutputStream(f)) {
                                    fileOutputStream.write(exportAccountingDataHTML);
                                } catch (IOException ex) {
                                    MessageBox.createErrorMessageBox("Feil", "Kunne ikke eksportere godkjenning til " + f.getAbsolutePath(), ex).showDialog();
                                }

                            }
                        });
                        // After the dialog call, the folder is handed to the desktop's file
                        // browser. Failure to open it is only logged.
                        progressDialog.showDialog();
                        try {
                            Desktop.getDesktop().open(browseForSaveFile);
                        } catch (IOException ex) {
                            Logger.getLogger(VoucherAnswerViewWithAccountingData.class.getName()).log(Level.SEVERE, null, ex);
                        }
                    }

                }
            });
        } else {
            // Same actions as above, minus the accounting attachment and the accounting.html file,
            // because no account posts are available.
            jideSplitButton.add(new AbstractAction("Til Epost", GarrevexIcons.getIcon("images/16/mail.png")) {
                public void actionPerformed(ActionEvent e) {
                    EmailComposerController emailComposerController = new EmailComposerController("report");
                    emailComposerController.addDNDFileDrop();
                    emailComposerController.addDefaultAttachmentAdders();
                    emailComposerController.getEmailMessageController().setSubject("Attestsjonsdata for dokument " + d.getWf_document_id());
                    addApproval(emailComposerController, d.getWf_document_id());
                    addAttachments(emailComposerController);
                    emailComposerController.showComposer();
                }
            });
            jideSplitButton.add(new AbstractAction("Til Disk", GarrevexIcons.getIcon("images/16/disk_blue.png")) {
                public void actionPerformed(ActionEvent e) {
                    // Directory-only chooser as in the branch above; cancelling returns null and
                    // nothing is written.
                    final File browseForSaveFile = FilePathManager.browseForSaveFile(view, FilePathManager.getNetworkStore(), FilePathManager.getUserHomeFolder(), "approvalToDisk", "Velg eksportmappe", new FilePathManager.JFileChooserCustomizer() {
                        public void customizeFileChooser(JFileChooser jfc) {
                            jfc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
                        }
                    }, null);

                    if (browseForSaveFile != null) {
                        ZProgressDialog progressDialog = MessageBox.createProgressBar("Lagrer");
                        progressDialog.setDialogIcon(GarrevexIcons.getIcon("images/32/garrevex_web.png"));
                        progressDialog.setBannerIcon(GarrevexIcons.getIcon("images/32/garrevex_web.png"));
                        progressDialog.addTask(new ProgressRunnable(new ProgressWorker[]{progressDialog}) {
                            public void run() {
                                List<AttachmentObject> attachments = view.getDocumentAttachmentViewer().getAttachments();
                                // Same per-attachment export as the branch with account posts:
                                // null entries are skipped and each failed write is reported and
                                // passed over.
                                browseForSaveFile.mkdirs();
                                for (AttachmentObject a : attachments) {
                                    if (a == null) {
                                        continue;
                                    }
                                    rep_nodeObject node = a.getNode();
                                    EmailAttachment nodeToBinary = nodeToBinary(node);
                                    File f = new File(browseForSaveFile, FileUtil.removeIllegalChars(nodeToBinary.getName()));
                                    try (FileOutputStream fileOutputStream = new FileOutputStream(f)) {
                                        fileOutputStream.write(nodeToBinary.getAttachment());
                                    } catch (IOException ex) {
                                        MessageBox.createErrorMessageBox("Feil", "Kunne ikke eksportere " + node.getName() + " til " + f.getAbsolutePath(), ex).showDialog();
                                    }
                                }

                                List<UserApprovalModel> savedApprovalsForDocument = view.getAnswerList().getSavedApprovalsForDocument();
                                byte[] createHTMLApprovalReport = ExportYearController.createHTMLApprovalReport(savedApprovalsForDocument, d.getWf_document_id());
                                // Only the approval report is written in this branch, again under
                                // the fixed name approval.html.
                                File f = new File(browseForSaveFile, "approval.html");
                                try (FileOutputStream fileOutputStream = new FileOutputStream(f)) {
                                    fileOutputStream.write(createHTMLApprovalReport);
                                } catch (IOException ex) {
                                    MessageBox.createErrorMessageBox("Feil", "Kunne ikke eksportere godkjenning til " + f.getAbsolutePath(), ex).showDialog();
                                }
                            }
                        });
                        progressDialog.showDialog();
                        try {
                            Desktop.getDesktop().open(browseForSaveFile);
                        } catch (IOException ex) {
                            Logger.getLogger(VoucherAnswerViewWithAccountingData.class.getName()).log(Level.SEVERE, null, ex);
                        }
                    }

                }
            });

        }
        // The split button is added last, after whichever pair of actions the branch above
        // attached.
        zButtonPanel.addHelpComponent(jideSplitButton);
    }

    /**
     * Runs in its own progress dialog. It shows each attachment's name as progress text, converts
     * the attachment through nodeToBinary and adds the result to the composer's message. Null
     * entries are skipped.
     */
    private void addAttachments(EmailComposerController emailComposerController) {
        ZProgressDialog createProgressBar = MessageBox.createProgressBar("Legger til bilag");
        createProgressBar.addTask(new ProgressRunnable(new ProgressWorker[]{createProgressBar}) {
            public void run() {
                List<AttachmentObject> attachments = view.getDocumentAttachmentViewer().getAttachments();
                for (AttachmentObject a : attachments) {
                    if (a == null) {
                        continue;
                    }
                    rep_nodeObject node = a.getNode();
                    setProgressText("Legger til vedlegget: " + node.getName());

                    EmailAttachment nodeToBinary = nodeToBinary(node);

                    emailComposerController.getEmailMessageController().addAttachment(nodeToBinary);
                }
            }
        });
        createProgressBar.showDialog();
    }

    /**
     * Fetches the node's stored bytes through CmsDbTools. A conversion or load failure is rethrown
     * as a RuntimeException, so callers see no checked exceptions.
     */
    private EmailAttachment nodeToBinary(rep_nodeObject node) {
        try {
            String ext = FileUtil.getFileExtension(node.getName());
            // Jasper print files are rendered to PDF before export
            if (ext.toLowerCase().equals("jrpxml")) {
                try {
                    byte[] jrxmlBytes = CmsDbTools.getBinaryFromDocument(node);
                    // The stored bytes are parsed as a filled Jasper print, not a report template,
                    // and then rendered to PDF.
                    JasperPrint jasperPrint = JRPrintXmlLoader.load(new ByteArrayInputStream(jrxmlBytes));
                    byte[] pdfFromReport = reportUtil.getPdfFromReport(jasperPrint);
                    // Cutting the last six characters removes "jrpxml" but keeps the dot. For
                    // example, "invoice.jrpxml" becomes "invoice." plus "pdf", which gives
                    // "invoice.pdf".
                    return new EmailAttachment(node.getName().substring(0, node.getName().length() - 6) + "pdf", pdfFromReport);
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            } else {
                // Any other file type is passed through unchanged, under its original name.
                return (new EmailAttachment(node.getName(), CmsDbTools.getBinaryFromDocument(node)));
            }
        } catch (DataFormatException ex) {
            throw new RuntimeException(ex);
        }
    }

    /**
     * Builds the same HTML approval report as the disk export, from the answer list's saved
     * approvals and the given documentId. It attaches the report as "Approval.html" inside its own
     * progress dialog.
     */
    private void addApproval(EmailComposerController emailComposerController, int documentId) {
        ZProgressDialog createProgressBar = MessageBox.createProgressBar("Legger til godkjenning");
        createProgressBar.addTask(new ProgressRunnable(new ProgressWorker[]{createProgressBar}) {
            public void run() {
                List<UserApprovalModel> savedApprovalsForDocument = view.getAnswerList().getSavedApprovalsForDocument();
                byte[] createHTMLApprovalReport = ExportYearController.createHTMLApprovalReport(savedApprovalsForDocument, documentId);
                emailComposerController.getEmailMessageController().addAttachment(new EmailAttachment("Approval.html", createHTMLApprovalReport));
            }
        });
        createProgressBar.showDialog();
    }

    /**
     * Unlike the other two helpers, this one runs directly on the calling thread, with no progress
     * dialog. It needs a non-empty list, because get(0) supplies the voucher number; it is called
     * only from the branch that checked this.
     */
    private void addAccounts(EmailComposerController emailComposerController, List<kontoposterObject> accountPosts) {
        byte[] exportAccountingDataHTML = ExportYearController.exportAccountingDataHTML(Integer.toString(accountPosts.get(0).getBilagsnr()), accountPosts, ExportYearController.accountingFieldsToExport);
        // The accounting report is attached under the fixed name "Accounting.html".
        emailComposerController.getEmailMessageController().addAttachment(new EmailAttachment("Accounting.html", exportAccountingDataHTML));
    }

    /**
     * Gives callers the inner approval view, for example to reach its answer list or attachment
     * viewer.
     */
    public VouchersAnswerView getView() {
        return view;
    }

    /**
     * Gives callers the bottom button panel so they can add further components beside the export
     * button.
     */
    public ZButtonPanel getzButtonPanel() {
        return zButtonPanel;
    }

}
