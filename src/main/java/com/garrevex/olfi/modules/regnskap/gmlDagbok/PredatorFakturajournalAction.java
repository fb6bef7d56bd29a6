/*
 * Menu action on the old accounting-entry form that imports a Predator invoice journal XML file.
 * It opens a file chooser only when the form's grid has no rows. The chosen file is parsed into
 * Voucher objects inside a progress-dialog task, and the task is passed to PredatorFakturaJournal
 * as its progress reporter. The form is then refreshed. When rows already exist, it shows a
 * message from the resource bundle instead.
 */
package com.garrevex.olfi.modules.regnskap.gmlDagbok;

import com.garrevex.core.config.ResourceManager;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.googleanalytics.GoogleLogger;
import com.garrevex.gui.actions.FileChooserAction;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.imports.PredatorFakturaJournal;
import com.garrevex.protector.diaryimport.ProtectorXMLImporter;
import com.garrevex.protector.jaxbgenerated.Voucher;

import java.awt.event.ActionEvent;
import java.util.List;

import javax.swing.Action;
import javax.xml.bind.JAXBException;

class PredatorFakturajournalAction extends FileChooserAction {
	final formRegnskapbokforing form;

	PredatorFakturajournalAction(formRegnskapbokforing form, String name) {
		super(name);
		this.form = form;
		putValue(Action.NAME, "Predator fakturajurnal");
		putValue(Action.SMALL_ICON, null);
		// Open mode rather than save, because a file is read.
		super.setSaveDialog(false);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// Importing is allowed only when getRowCount reports zero rows; otherwise the else branch
		// explains why nothing happens.
		if (form.formGrid.t.getRowCount() == 0) {
			super.actionPerformed(e);
			if (isResultApproved()) {
				ZProgressDialog createProgressBar = MessageBox.createProgressBar("Predator fakturajurnal");
				createProgressBar.addTask(new ProgressRunnable(createProgressBar) {
					@Override
					public void run() {
						try {
							ProtectorXMLImporter importer = new ProtectorXMLImporter();
							List<Voucher> diaryObjectsFromFile = importer.getDiaryObjectsFromFile(getSelectedFile());
							PredatorFakturaJournal.importFakturaJournal(diaryObjectsFromFile, this);
							GoogleLogger.logImport("Predator", "diary", "File");
						} catch (JAXBException e) {
							MessageBox.createErrorMessageBox("Predator fakturajurnal",
									"Kunne ikke tolke fil som Predator.xml type.\n\nFilen er enten korrupt eller du har valgt feil format",
									e, false).showDialog();
						}
					}
				});
				createProgressBar.showDialog();
				form.updateView();
			}
		} else {
			MessageBox
					.createMessageBox(
							ResourceManager.getString("olfi.accounting.import.title"),
							ResourceManager.getString("olfi.accounting.import.message"))
					.showDialog();
		}
	}
}
