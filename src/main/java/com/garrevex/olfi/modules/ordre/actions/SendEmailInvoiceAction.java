/*
 * Attaches the invoices selected in the invoice-history view, as one PDF, to a new e-mail in the
 * composer. The selection is turned into a single invoice-copy report, rendered to bytes, and
 * attached under a name built from the invoice numbers. The composer is then shown so the user can
 * finish the message. PDF errors appear in an error box, while a NotFoundException is only logged.
 * Unlike the PDF export, this work runs directly in actionPerformed, with no progress dialog.
 */
package com.garrevex.olfi.modules.ordre.actions;

import com.jgoodies.binding.beans.Model;
import com.garrevex.core.exceptions.NotFoundException;
import com.garrevex.dataObjects.stathodeObject;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.emailcomposer.EmailComposerController;
import com.garrevex.olfi.modules.emailcomposer.attachments.EmailAttachment;
import com.garrevex.olfi.modules.klargjoring.util.FakturaKopi;
import com.garrevex.olfi.modules.ordre.formFakturahistorikk;
import com.garrevex.olfi.modules.report.reportUtil;

import java.awt.event.ActionEvent;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperPrint;

public class SendEmailInvoiceAction extends AbstractAction {
	private formFakturahistorikk view;

	public SendEmailInvoiceAction(formFakturahistorikk view) {
		this.view = view;
		putValue(AbstractAction.NAME, "PDF på epost");
		putValue(AbstractAction.SMALL_ICON, GarrevexIcons.getIcon("images/16/mail.png"));
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		try {
			Model[] selectedObjects = view.getData().t.getSelectedObjects();
			JasperPrint p = FakturaKopi.getFakturakopi(selectedObjects);

			// No composer opens when no report comes back or it has no pages.
			if (p != null && !p.getPages().isEmpty()) {
				try {
					byte[] pdfFromReport = reportUtil.getPdfFromReport(p);
					// The naming is the same as in the file export: three invoices numbered 10, 11
					// and 12 give "Faktura 10, 11, 12.pdf".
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
					// The composer is created for "generalEmail", and the attachment is added to
					// its message controller before the composer is shown.
					EmailComposerController emailComposerController = new EmailComposerController("generalEmail");
					emailComposerController.getEmailMessageController().addAttachment(new EmailAttachment(builder.toString(), pdfFromReport));
					emailComposerController.showComposer();
				} catch (JRException ex) {
					MessageBox.createErrorMessageBox("Feil", "Noe gikk galt i pdfgenerering", ex).showDialog();
				}
			}

		} catch (NotFoundException ex) {
			Logger.getLogger(SendEmailInvoiceAction.class.getName()).log(Level.SEVERE, null, ex);
		}
	}
}
