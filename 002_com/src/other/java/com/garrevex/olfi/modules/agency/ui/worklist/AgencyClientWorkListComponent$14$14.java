/*
 * Exports a login file for each selected worklist client and opens an email draft with that file
 * attached. For every row it first makes sure the client has a unique MySQL user, then builds a
 * Server entry, serializes it with ServerUtil.exportServers, writes it to a folder in the user's
 * home directory and saves the client model. A failure on one row shows an error box, and the loop
 * moves on to the next row. After the loop a count message appears and the folder opens in the
 * desktop file browser, but only if at least one file was written.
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
import java.util.Iterator;
import java.util.List;
import java.util.UUID;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.SwingUtilities;

class AgencyClientWorkListComponent$14$14 extends AbstractAction {
	private final AgencyClientWorkListComponent$14 outer;

	AgencyClientWorkListComponent$14$14(AgencyClientWorkListComponent$14 outer, String name, Icon icon) {
		super(name, icon);
		this.outer = outer;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		List<AgencyWorkListDisplayModel> selection = outer.this$0.table.getRowManager().getSelectedRows();
		File clientDir = new File(System.getProperty("user.home"), "ziriusclients");
		boolean needToMake = false;
		int wrote = 0;

		Iterator selectionIterator;
		AgencyWorkListDisplayModel d;
		for (selectionIterator = selection.iterator(); selectionIterator.hasNext(); ) {
			d = (AgencyWorkListDisplayModel) selectionIterator.next();
			// The folder is created on the first row only, so an empty selection touches no disk;
			// if it is still not a directory afterwards, the whole action stops.
			if (!needToMake) {
				clientDir.mkdirs();
				needToMake = true;
				if (!clientDir.isDirectory()) {
					MessageBox.createErrorMessageBox("Mangler rettigheter", "Kan ikke skrive til mappen: " + clientDir.getAbsolutePath()).showDialog();
					return;
				}
			}

			try {
				// A false result skips the export for this row and reports the client by name and
				// project id.
				if (AgencyRemoteService.ensureUniqueMYSQLUser(d.getModel().getClientModel())) {
					Server export = AgencyRemoteService.createServer(d.getModel());
					String export1 = ServerUtil.exportServers(new Server[]{export});
					// The random UUID keeps names distinct, so exporting the same database twice
					// yields two files rather than overwriting one.
					String file = d.getDatabase() + UUID.randomUUID().toString() + ".serv";
					FileUtil.writeString(new File(clientDir, file), export1);
					++wrote;
					// Saving happens only after the file is written, so an exception from the
					// write leaves the model unsaved.
					AgencyClientService.save(d.getModel());
					EmailComposerController composer = new EmailComposerController("generalEmail");
					composer.addDNDFileDrop();
					composer.addDefaultAttachmentAdders();
					composer.getEmailMessageController().setSubject("Ziriusklient " + d.getNameToUse());
					composer.getEmailMessageController().setMessage("Hei\n\nVedlagt ligger ziriusklient login info", true);
					// The attachment reuses the file name and takes its bytes from getBytes(),
					// which uses the platform default charset.
					composer.getEmailMessageController().addAttachment(new EmailAttachment(file, export1.getBytes()));
					// The recipient is filled only when the row has a non-empty email address;
					// otherwise the draft opens with no To address.
					if (d.getEmail() != null && !d.getEmail().isEmpty()) {
						composer.getEmailMessageController().addToAddress(d.getEmail());
					}

					// One composer window is queued for each exported client.
					SwingUtilities.invokeLater(new Runnable() {
						@Override
						public void run() {
							composer.showComposer(outer.this$0.table.getView(), false);
						}
					});
				} else {
					MessageBox.createErrorMessageBox("Feil", "Kunne ikke tilegne ny mysql bruker på klient " + d.getNameToUse() + " (" + d.getProsjektid() + ")").showDialog();
				}
			} catch (Exception ex) {
				MessageBox.createErrorMessageBox("Feil", "Det oppstod en feil: " + ex.getMessage(), ex).showDialog();
			}
		}

		// wrote counts only rows whose file was written, so three selected rows with one failure
		// report 2.
		if (wrote > 0) {
			MessageBox.createMessageBox("Eksportert", "Det ble eksportert " + wrote + " klienter").showDialog();

			try {
				Desktop.getDesktop().open(clientDir);
			} catch (IOException ex) {
				Logger.getLogger(AgencyClientWorkListComponent.class.getName()).log(Level.SEVERE, null, ex);
			}
		}

	}
}
