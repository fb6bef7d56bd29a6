/*
 * Wraps a VouchersAnswerView in a panel with a bottom button bar that holds one export split
 * button. The button sends the document's attachments either to a new e-mail or to a chosen
 * folder. Which pair of menu actions is built depends on accountPosts. With a null or empty list
 * only attachments are exported; otherwise an accounting HTML export built from the postings is
 * added, named Accounting.html in e-mail and accounting.html on disk. Attachments are read from
 * the view's attachment viewer each time an action runs. nodeToBinary turns each repository node
 * into bytes, converting stored jrpxml reports to PDF.
 */
package com.garrevex.workflow.flows.other.steps.approval.waitingforapproval.viewer;

import com.jidesoft.swing.JideSplitButton;
import com.garrevex.cms.core.CmsDbTools;
import com.garrevex.core.FilePathManager;
import com.garrevex.core.progress.ProgressRunnable;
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

  private final VouchersAnswerView view;
  private final ZButtonPanel zButtonPanel = new ZButtonPanel();

  public VoucherAnswerViewWithAccountingData(final wf_documentObject document, final InvoiceRow invoiceObject, final List<kontoposterObject> accountPosts) {
    super(new BorderLayout());
    view = new VouchersAnswerView(document, invoiceObject);
    add(view);
    add(zButtonPanel, BorderLayout.SOUTH);

    // Always-dropdown makes the whole button open the menu of export targets instead of running a
    // default action.
    final JideSplitButton jideSplitButton = new JideSplitButton("Eksporter attestasjonsinformasjon", GarrevexIcons.getIcon("images/16/export.png"));
    jideSplitButton.setAlwaysDropdown(true);

    // A null or empty postings list takes this branch, which avoids the get(0) that the accounting
    // export in the else branch relies on.
    if (accountPosts == null || accountPosts.isEmpty()) {
      jideSplitButton.add(new AbstractAction("Til Epost", GarrevexIcons.getIcon("images/16/mail.png")) {
        @Override
        public void actionPerformed(ActionEvent e
        ) {
          final EmailComposerController emailComposerController = new EmailComposerController("report");
          emailComposerController.addDNDFileDrop();
          emailComposerController.addDefaultAttachmentAdders();
          emailComposerController.getEmailMessageController().setSubject("Attestsjonsdata for dokument " + document.getWf_document_id());
          // Attachments are queued through the progress dialog in addAttachments before
          // showComposer is called.
          addAttachments(emailComposerController);
          emailComposerController.showComposer();
        }
      });

      jideSplitButton.add(new AbstractAction("Til Disk", GarrevexIcons.getIcon("images/16/disk_blue.png")) {
        @Override
        public void actionPerformed(ActionEvent e
        ) {
          // The chooser is limited to directories; a null result skips the whole export.
          final File browseForSaveFile = FilePathManager.browseForSaveFile(view, FilePathManager.getNetworkStore(), FilePathManager.getUserHomeFolder(), "approvalToDisk", "Velg eksportmappe",
                  new FilePathManager.JFileChooserCustomizer() {

                    @Override
                    public void customizeFileChooser(JFileChooser chooser
                    ) {
                      chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
                    }
                  }, null);

          if (browseForSaveFile != null) {
            final ZProgressDialog dialog = MessageBox.createProgressBar("Lagrer");
            dialog.setDialogIcon(GarrevexIcons.getIcon("images/32/garrevex_web.png"));
            dialog.setBannerIcon(GarrevexIcons.getIcon("images/32/garrevex_web.png"));
            dialog.addTask(new ProgressRunnable(dialog) {
              @Override
              public void run() {
                final List<AttachmentObject> attachments = view.getDocumentAttachmentViewer().getAttachments();
                // Creates the chosen folder and any missing parents before the files are written
                // into it.
                browseForSaveFile.mkdirs();
                for (AttachmentObject attachment : attachments) {
                  // Null entries in the attachment list are skipped rather than failing the
                  // export.
                  if (attachment == null) {
                    continue;
                  }

                  final rep_nodeObject node = attachment.getNode();
                  final EmailAttachment emailAttachment = nodeToBinary(node);

                  // Illegal file-name characters are stripped. Two attachments with the same
                  // cleaned name write to the same file, and the later one replaces the earlier
                  // because FileOutputStream truncates.
                  final File targetFile = new File(browseForSaveFile, FileUtil.removeIllegalChars(emailAttachment.getName()));

                  // A write failure shows an error for that attachment, and the loop goes on with
                  // the next one.
                  try (FileOutputStream fileOutputStream = new FileOutputStream(targetFile)) {
                    fileOutputStream.write(emailAttachment.getAttachment());
                  } catch (IOException ex) {
                    MessageBox.createErrorMessageBox("Feil", "Kunne ikke eksportere " + node.getName() + " til " + targetFile.getAbsolutePath(), ex).showDialog();
                  }
                }
              }
            });
            dialog.showDialog();

            try {
              // The folder is opened after the progress dialog's showDialog returns, whether or
              // not individual writes failed.
              Desktop.getDesktop().open(browseForSaveFile);
            } catch (IOException ex) {
              Logger.getLogger(VoucherAnswerViewWithAccountingData.class.getName()).log(Level.SEVERE, null, ex);
            }
          }
        }
      });
    } else {
      jideSplitButton.add(new AbstractAction("Til Epost", GarrevexIcons.getIcon("images/16/mail.png")) {
        @Override
        public void actionPerformed(ActionEvent e
        ) {
          final EmailComposerController emailComposerController = new EmailComposerController("report");
          emailComposerController.addDNDFileDrop();
          emailComposerController.addDefaultAttachmentAdders();
          emailComposerController.getEmailMessageController().setSubject("Attestsjonsdata for dokument " + document.getWf_document_id());
          addAttachments(emailComposerController);
          addAccounts(emailComposerController, accountPosts);
          emailComposerController.showComposer();
        }
      });

      jideSplitButton.add(new AbstractAction("Til Disk", GarrevexIcons.getIcon("images/16/disk_blue.png")) {
        @Override
        public void actionPerformed(ActionEvent e
        ) {
          final File browseForSaveFile = FilePathManager.browseForSaveFile(view, FilePathManager.getNetworkStore(), FilePathManager.getUserHomeFolder(), "approvalToDisk", "Velg eksportmappe",
                  new FilePathManager.JFileChooserCustomizer() {

                    @Override
                    public void customizeFileChooser(JFileChooser chooser
                    ) {
                      chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
                    }
                  }, null);

          if (browseForSaveFile != null) {

            // Same attachment export as the branch above, followed by the accounting file.
            final ZProgressDialog dialog = MessageBox.createProgressBar("Synkroniserer");
            dialog.setDialogIcon(GarrevexIcons.getIcon("images/32/garrevex_web.png"));
            dialog.setBannerIcon(GarrevexIcons.getIcon("images/32/garrevex_web.png"));
            dialog.addTask(new ProgressRunnable(dialog) {
              @Override
              public void run() {
                final List<AttachmentObject> attachments = view.getDocumentAttachmentViewer().getAttachments();
                browseForSaveFile.mkdirs();
                for (AttachmentObject attachment : attachments) {
                  if (attachment == null) {
                    continue;
                  }

                  final rep_nodeObject node = attachment.getNode();
                  final EmailAttachment emailAttachment = nodeToBinary(node);

                  final File targetFile = new File(browseForSaveFile, FileUtil.removeIllegalChars(emailAttachment.getName()));

                  try (FileOutputStream fileOutputStream = new FileOutputStream(targetFile)) {
                    fileOutputStream.write(emailAttachment.getAttachment());
                  } catch (IOException ex) {
                    MessageBox.createErrorMessageBox("Feil", "Kunne ikke eksportere " + node.getName() + " til " + targetFile.getAbsolutePath(), ex).showDialog();
                  }
                }

                // accounting.html is written into the same folder after all attachments, so an
                // attachment whose cleaned name is accounting.html is replaced by it.
                final File accountingFile = new File(browseForSaveFile, "accounting.html");
                // Only the first posting's bilagsnr is passed as the first argument; this branch
                // is reached only with a non-empty list, so get(0) exists.
                final byte[] exportAccountingDataHTML = ExportYearController.exportAccountingDataHTML(Integer.toString(accountPosts.get(0).getBilagsnr()), accountPosts, ExportYearController.accountingFieldsToExport);

                try (FileOutputStream fileOutputStream = new FileOutputStream(accountingFile)) {
                  fileOutputStream.write(exportAccountingDataHTML);
                } catch (IOException ex) {
                  MessageBox.createErrorMessageBox("Feil", "Kunne ikke eksportere godkjenning til " + accountingFile.getAbsolutePath(), ex).showDialog();
                }
              }
            });
            dialog.showDialog();

            try {
              Desktop.getDesktop().open(browseForSaveFile);
            } catch (IOException ex) {
              Logger.getLogger(VoucherAnswerViewWithAccountingData.class.getName()).log(Level.SEVERE, null, ex);
            }
          }
        }
      });
    }
    zButtonPanel.addHelpComponent(jideSplitButton);
  }

  /**
   * Reads the view's current attachments inside a progress task and shows each node's name as
   * progress text. Each node is converted with nodeToBinary and added to the composer's message;
   * null entries are skipped.
   */
  private void addAttachments(final EmailComposerController emailComposerController) {
    final ZProgressDialog progressDialog = MessageBox.createProgressBar("Legger til bilag");
    progressDialog.addTask(new ProgressRunnable(progressDialog) {
      @Override
      public void run() {
        final List<AttachmentObject> attachments = view.getDocumentAttachmentViewer().getAttachments();
        for (AttachmentObject attachment : attachments) {
          if (attachment == null) {
            continue;
          }

          final rep_nodeObject node = attachment.getNode();
          setProgressText("Legger til vedlegget: " + node.getName());
          final EmailAttachment emailAttachment = nodeToBinary(node);

          emailComposerController.getEmailMessageController().addAttachment(emailAttachment);
        }
      }
    });

    progressDialog.showDialog();
  }

  /**
   * Nodes whose extension is not jrpxml, compared case-insensitively, are returned as their stored
   * bytes under their own name. A jrpxml node is loaded as a filled JasperPrint and rendered to
   * PDF instead.
   */
  private EmailAttachment nodeToBinary(final rep_nodeObject node) {
    try {
      if (!FileUtil.getFileExtension(node.getName()).toLowerCase().equals("jrpxml")) {
        return new EmailAttachment(node.getName(), CmsDbTools.getBinaryFromDocument(node));
      } else {
        // Convert report to PDF
        try {
          final byte[] jrxmlBytes = CmsDbTools.getBinaryFromDocument(node);

          JasperPrint fillReport = JRPrintXmlLoader.load(new ByteArrayInputStream(jrxmlBytes));
          byte[] pdf = reportUtil.getPdfFromReport(fillReport);
          // Drops the last six characters, the extension without its dot, and appends pdf. For
          // example, report.jrpxml (13 chars) keeps its first 7, giving report. and then
          // report.pdf.
          return new EmailAttachment(node.getName().substring(0, node.getName().length() - 6) + "pdf", pdf);
        } catch (Exception e) {
          // Any failure while loading or rendering the report is rethrown unchecked, as is a
          // DataFormatException from reading the stored bytes. The calling loops catch only
          // IOException, so such a failure ends the running task.
          throw new RuntimeException(e);
        }

      }
    } catch (DataFormatException ex) {
      throw new RuntimeException(ex);
    }
  }

  private void addAccounts(final EmailComposerController emailComposerController, final List<kontoposterObject> accountPosts) {
    // Built on the calling thread, without a progress dialog. The first posting's bilagsnr is
    // passed as a string as the first argument, so callers must supply a non-empty list.
    final byte[] exportAccountingDataHTML = ExportYearController.exportAccountingDataHTML(Integer.toString(accountPosts.get(0).getBilagsnr()), accountPosts, ExportYearController.accountingFieldsToExport);
    // Attached under the fixed name Accounting.html, next to the document attachments queued by
    // addAttachments.
    emailComposerController.getEmailMessageController().addAttachment(new EmailAttachment("Accounting.html", exportAccountingDataHTML));
  }

  /**
   * @return the view
   */
  public VouchersAnswerView getView() {
    return view;
  }

  /**
   * @return the zButtonPanel
   */
  public ZButtonPanel getzButtonPanel() {
    return zButtonPanel;
  }

}
