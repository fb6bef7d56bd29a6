/*
 * Exports the invoices selected in the invoice-history view to a single PDF file. The work runs in
 * a ProgressRunnable reported to the dialog that the progress-action base class supplies. The user
 * first picks a target directory. The selected rows are then combined into one invoice-copy
 * report, rendered to PDF bytes and written there, after which the user may be asked whether to
 * open the file. Write and PDF-generation errors are added as error messages, while a
 * NotFoundException is only logged.
 */
package com.garrevex.olfi.modules.ordre.actions;

import com.jgoodies.binding.beans.Model;
import com.garrevex.core.exceptions.NotFoundException;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.core.progress.ProgressWorker;
import com.garrevex.core.util.FileUtil;
import com.garrevex.dataObjects.stathodeObject;
import com.garrevex.gui.actions.FileChooserAction;
import com.garrevex.gui.components.progress.AbstractSimpleProgressAction;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.dialog.utilities.QuestionDialogHelper;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.klargjoring.util.FakturaKopi;
import com.garrevex.olfi.modules.ordre.formFakturahistorikk;
import com.garrevex.olfi.modules.report.reportUtil;

import java.io.File;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.JFileChooser;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperPrint;

public class SaveInvoiceToPDF extends AbstractSimpleProgressAction {
	private formFakturahistorikk view;

	public SaveInvoiceToPDF(formFakturahistorikk view) {
		this.view = view;
		putValue(AbstractAction.NAME, "Eksport til PDF");
		putValue(AbstractAction.SMALL_ICON, GarrevexIcons.getExternalFileTypeIcon("pdf", false));
	}

	@Override
	public ProgressRunnable getProgressRunnable(final ZProgressDialog dialog) {
		return new ProgressRunnable(new ProgressWorker[]{dialog}) {

			@Override
			public void run() {
				FileChooserAction fileChooser = new FileChooserAction("invoiceToPDF");
				fileChooser.setSaveDialog(true);
				// Only a directory is chosen here; the file name is built from the invoice numbers
				// below.
				fileChooser.setSelectionMode(JFileChooser.DIRECTORIES_ONLY);
				// The chooser is driven directly with a null event; the outcome is read back
				// through isResultApproved and getSelectedFile.
				fileChooser.actionPerformed(null);
				if (fileChooser.isResultApproved()) {
					try {
						Model[] selectedObjects = view.getData().t.getSelectedObjects();
						JasperPrint p = FakturaKopi.getFakturakopi(selectedObjects);

						// Nothing is written when no report comes back or it has no pages.
						if (p != null && !p.getPages().isEmpty()) {
							try {
								byte[] pdfFromReport = reportUtil.getPdfFromReport(p);
								// The name is "Faktura " followed by the invoice numbers joined
								// with ", ". For example, rows with numbers 1001 and 1002 give
								// "Faktura 1001, 1002.pdf". Every selected model is cast to
								// stathodeObject.
								StringBuilder builder = new StringBuilder();
								builder.append("Faktura ");

								boolean first = true;
								for (Model m : selectedObjects) {
									if (first) {
										first = false;
									} else {
										builder.append(", ");
									}
									builder.append(((stathodeObject) m).getFakturanr());
								}
								builder.append(".pdf");

								File file = new File(fileChooser.getSelectedFile(), builder.toString());
								FileUtil.writeBytes(file, pdfFromReport);
								// The question is keyed "showInvoicePDF", and that key is what a
								// remembered answer is stored under.
								if (QuestionDialogHelper.showQuestionMessageBoxAndAllowRememberingOfAnswer("Vis",
										"Ønsker du å åpne " + file.getAbsolutePath() + "?", "showInvoicePDF")) {
									FileUtil.executeFile(file);
								}

							} catch (IOException ex) {
								addErrorMessage(
										"Noe gikk galt i skriving til disk",
										ex);
							} catch (JRException ex) {
								addErrorMessage(
										"Noe gikk galt i pdfgenerering",
										ex);
							}
						}

					} catch (NotFoundException ex) {
						// A missing invoice ends the export silently apart from this log entry; no
						// message is added to the dialog.
						Logger.getLogger(SaveInvoiceToPDF.class.getName()).log(Level.SEVERE, null, ex);
					}
				}
			}
		};
	}
}
