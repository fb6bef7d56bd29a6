/*
 * Shows one check box per interpreted field, all ticked at start so the user unticks the wrong
 * ones. Send builds an InvoiceDebugResult from the invoice, the OCR text and the current ticks and
 * sends it at once on the event thread. The exit value becomes SENT only after a send returns
 * without an exception.
 */
package com.garrevex.olfi.services.ocr.interpreter.ui.controller;

import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.services.ocr.interpreter.xml.invoice.Invoice;
import com.garrevex.olfi.services.ocr.interpreter.xml.invoice.InvoiceDebugResult;

import java.awt.GridLayout;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JCheckBox;
import javax.swing.JPanel;

/**
 * Lets the user mark which interpreted fields were right and send the report. showDialog gives
 * 1000 when the report was sent, otherwise 0.
 */
public class InvoiceDebugController extends com.garrevex.gui.dialog.StandardDialog<Integer> {

	public static final int SENT = 1000;

	private final JCheckBox organizationNumber = new JCheckBox("Organisasjonsnummer er riktig", true);
	private final JCheckBox invoiceID = new JCheckBox("Fakturanummer er riktig", true);
	private final JCheckBox invoiceDate = new JCheckBox("Fakturadato er riktig", true);
	private final JCheckBox dueDate = new JCheckBox("Forfallsdato er riktig", true);
	private final JCheckBox kid = new JCheckBox("KID er riktig", true);
	private final JCheckBox amount = new JCheckBox("Beløp er riktig", true);
	private final JCheckBox account = new JCheckBox("Kontonummer er riktig", true);

	public InvoiceDebugController(final Invoice userInput, final String ocrText) {
		super("Tolkingsrapport", "Kryss av for feltene som ble tolket riktig", GarrevexIcons.getIcon("images/logos/logo_32x32.png"));
		// Set first so that closing or aborting the dialog, or a failed send, leaves 0.
		setExitValue(0);

		JPanel view = new JPanel(new GridLayout(0, 1));
		view.add(organizationNumber);
		view.add(invoiceID);
		view.add(invoiceDate);
		view.add(dueDate);
		view.add(kid);
		view.add(amount);
		view.add(account);
		setView(view);

		addAffirmativeButton(new AbstractAction("Send", GarrevexIcons.getIcon("images/16/mail.png")) {
			@Override
			public void actionPerformed(ActionEvent e) {
				// A new result is built on each click, from the tick states at that moment.
				InvoiceDebugResult result = new InvoiceDebugResult();
				result.setUserInput(userInput);
				result.setOcrText(ocrText);
				result.setCorrectOrganizationNumber(organizationNumber.isSelected());
				result.setCorrectInvoiceID(invoiceID.isSelected());
				result.setCorrectInvoiceDate(invoiceDate.isSelected());
				result.setCorrectDueDate(dueDate.isSelected());
				result.setCorrectKID(kid.isSelected());
				result.setCorrectAmount(amount.isSelected());
				result.setCorrectAccount(account.isSelected());
				try {
					// Sent synchronously through the static send, not on a background thread, so
					// the dialog waits for the server. On failure the error is shown and the
					// dialog stays open with exit value 0, so Send can be pressed again.
					InvoiceDebugRunnable.send(result);
					setExitValue(SENT);
					dispose();
				} catch (Exception ex) {
					MessageBox.createErrorMessageBox("Feil", "Kunne ikke sende tolkingsrapport: " + ex.getMessage()).showDialog();
				}
			}
		});
		addDefaultAbortButton();
	}
}
