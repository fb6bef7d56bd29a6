/*
 * Swing action that opens an email composer with one or more CMS documents attached. A
 * progress-dialog task walks the nodes, skipping nulls. It converts jrpxml files to PDF through
 * JasperReports and attaches every other file with its stored bytes. The composer is shown only
 * after the progress dialog's showDialog returns, and the task fills the controller that ec refers
 * to.
 */
package com.garrevex.cms.actions;

import com.garrevex.cms.core.CmsDbTools;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.core.progress.ProgressWorker;
import com.garrevex.core.util.FileUtil;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.emailcomposer.EmailComposerController;
import com.garrevex.olfi.modules.emailcomposer.attachments.EmailAttachment;
import com.garrevex.olfi.modules.report.reportUtil;

import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.io.ByteArrayInputStream;
import java.util.zip.DataFormatException;

import javax.swing.AbstractAction;
import javax.swing.KeyStroke;

import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.xml.JRPrintXmlLoader;

public class SendRep_nodeObjectAsMail extends AbstractAction {

    private final rep_nodeObject[] repnode;

    public SendRep_nodeObjectAsMail(rep_nodeObject... repnode) {
        putValue(NAME, "Send på epost");
        putValue(SHORT_DESCRIPTION, "Send denne filen på epost (CTRL+M)");
        putValue(SMALL_ICON, GarrevexIcons.getIcon("images/16/mail.png"));
        // The menu shortcut mask is Ctrl on most platforms and Cmd on macOS.
        putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_M, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()));
        this.repnode = repnode;
    }

    /**
     * Only the first element is checked here; later null entries are skipped inside the task
     * instead.
     */
    @Override
    public boolean isEnabled() {
        if (super.isEnabled()) {
            return repnode != null && repnode.length > 0 && repnode[0] != null;
        }
        return false;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        final EmailComposerController ec = new EmailComposerController("generalEmail");
        ec.addDNDFileDrop();
        ec.addDefaultAttachmentAdders();
        ec.getEmailMessageController().setSubject("Videresending av vedlegg fra Garrevex");

        // add documents
        ZProgressDialog createProgressBar = MessageBox.createProgressBar("Lager epostmelding");
        createProgressBar.addTask(new ProgressRunnable(new ProgressWorker[]{createProgressBar}) {
            @Override
            public void run() {
                for (rep_nodeObject o : repnode) {
                    if(o!=null){
                        setProgressText("Legger til vedlegget: " + o.getName());
                        try {
                           // Lowercasing the extension lets a file named REPORT.JRPXML take the
                           // PDF branch too.
                           switch (FileUtil.getFileExtension(o.getName()).toLowerCase()) {
                             case "jrpxml":
                                // jasper print files are sent as PDF
                                try {
                                    byte[] jrxmlBytes = CmsDbTools.getBinaryFromDocument(o);
                                    JasperPrint print = JRPrintXmlLoader.load(new ByteArrayInputStream(jrxmlBytes));
                                    byte[] pdfFromReport = reportUtil.getPdfFromReport(print);
                                    // The cut removes the last six characters, jrpxml, and keeps
                                    // the dot, so report.jrpxml is attached as report.pdf.
                                    ec.getEmailMessageController().addAttachment(new EmailAttachment(o.getName().substring(0, o.getName().length()-6)+"pdf", pdfFromReport));
                                } catch (Exception err) {
                                    err.printStackTrace();
                                }
                            break;
                            default:
                                ec.getEmailMessageController().addAttachment(new EmailAttachment(o.getName(), CmsDbTools.getBinaryFromDocument(o)));
                            }
                        } catch (DataFormatException ex) {
                            ex.printStackTrace();
                        }
                    }
                }
            }
        });
        createProgressBar.showDialog();
        ec.showComposer();
    }
}
