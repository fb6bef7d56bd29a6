/*
 * Exports each selected work-list client as a server-connection file and opens an email draft with
 * that file attached. For each row it ensures the client has a unique database user, builds a
 * Server from the client model, serialises it, writes it to a folder under the user's home
 * directory and saves the model. A failure on one row is shown in an error box, and the loop
 * continues with the next row. After the loop, if at least one file was written, the count is
 * shown and the folder is opened in the system file browser.
 */
package com.garrevex.olfi.modules.agency.ui.worklist;

import com.garrevex.core.client.ServerUtil;
import com.garrevex.core.util.FileUtil;
import com.garrevex.db.Server;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.agency.models.AgencyWorkListDisplayModel;
import com.garrevex.olfi.modules.agency.services.AgencyClientService;
import com.garrevex.olfi.modules.agency.services.AgencyRemoteService;
import com.garrevex.olfi.modules.emailcomposer.EmailComposerController;
import com.garrevex.olfi.modules.emailcomposer.attachments.EmailAttachment;

import java.awt.Desktop;
import java.awt.event.ActionEvent;
import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.UUID;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.SwingUtilities;

class ExportClientsAction extends AbstractAction {

    final AgencyClientWorkListMenu outer;


    ExportClientsAction(AgencyClientWorkListMenu outer, String text, Icon icon) {super(text, icon);
        this.outer = outer;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // Rows come from the table's row manager at invocation. An empty selection skips the loop,
        // and because the count stays zero nothing is shown.
        List<AgencyWorkListDisplayModel> selectedRows = outer.component.table.getRowManager().getSelectedRows();
        File exportFolder = new File(System.getProperty("user.home"), "ziriusclients");
        boolean folderMade = false;
        int exported = 0;
        for (AgencyWorkListDisplayModel d : selectedRows) {

            // The folder is created on the first row only, so an empty selection leaves the file
            // system untouched; the flag stops later rows from retrying.
            if (!folderMade) {
                exportFolder.mkdirs();
                folderMade = true;
                // mkdirs returns false when the folder already exists, so success is judged by
                // isDirectory instead. If it is still not a directory, the whole export stops
                // before any row is processed.
                if (!exportFolder.isDirectory()) {
                    MessageBox.createErrorMessageBox("Mangler rettigheter", "Kan ikke skrive til mappen: " + exportFolder.getAbsolutePath()).showDialog();
                    return;
                }
            }

            try {
                // A false result means no unique database user could be set up; the row gets an
                // error box and nothing is written or saved for it.
                if (AgencyRemoteService.ensureUniqueDBUser(d.getModel().getClientModel())) {
                    Server createServer = AgencyRemoteService.createServer(d.getModel());
                    String exportServers = ServerUtil.exportServers(new Server[]{createServer});
                    // A random UUID after the database name keeps repeated exports of the same
                    // client apart; for example, two exports of one database produce two distinct
                    // .serv files.
                    String filename = d.getDatabase() + UUID.randomUUID().toString() + ".serv";
                    FileUtil.writeString(new File(exportFolder, filename), exportServers);
                    exported++;
                    // The model is saved only after the file write, so an exception while writing
                    // leaves it unsaved and goes to the catch below.
                    AgencyClientService.save(d.getModel());

                    EmailComposerController emailComposerController = new EmailComposerController("generalEmail");
                    emailComposerController.addDNDFileDrop();
                    emailComposerController.addDefaultAttachmentAdders();
                    emailComposerController.getEmailMessageController().setSubject("Ziriusklient " + d.getNameToUse());
                    emailComposerController.getEmailMessageController().setMessage("Hei\n\nVedlagt ligger ziriusklient login info", true);
                    // The attachment carries the same serialised text as the file on disk,
                    // converted to bytes with the platform default charset.
                    emailComposerController.getEmailMessageController().addAttachment(new EmailAttachment(filename, exportServers.getBytes()));

                    if (d.getEmail() != null && !d.getEmail().isEmpty()) {
                        emailComposerController.getEmailMessageController().addToAddress(d.getEmail());
                    }
                    // Showing the composer is deferred to the event queue, so each exported row
                    // gets its own draft window, opened after this handler returns.
                    SwingUtilities.invokeLater(new Runnable() {
                        @Override
                        public void run() {
                            emailComposerController.showComposer(outer.component.table.getView(), false);
                        }
                    });
                } else {
                    MessageBox.createErrorMessageBox("Feil", "Kunne ikke tilegne ny database bruker på klient " + d.getNameToUse() + " (" + d.getProsjektid() + ")").showDialog();
                }
            } catch (Exception ex) {
                MessageBox.createErrorMessageBox("Feil", "Det oppstod en feil: " + ex.getMessage(), ex).showDialog();
            }
        }
        if (exported > 0) {

            MessageBox.createMessageBox("Eksportert", "Det ble eksportert " + exported + " klienter").showDialog();
            try {
                // A failure to open the folder is only logged; the files have already been written
                // by then.
                Desktop.getDesktop().open(exportFolder);
            } catch (IOException ex) {
                Logger.getLogger(AgencyClientWorkListComponent.class.getName()).log(Level.SEVERE, null, ex);
            }

        }

    }
}
