/*
 * Runs part-invoicing from the part-invoice dialog. The project head is validated first, and each
 * kind of validation failure gets its own error box. Then ProjectInvoiceUtil.doInvoiceProject is
 * called with the dialog's message, amounts and earlier-invoiced total, and the result is
 * confirmed to the user. The dialog is closed with OK only after invoicing succeeds; a validation
 * or invoicing failure returns early and leaves it open.
 */
package com.garrevex.olfi.modules.project.gui.subforms.invoice.actions;

import com.garrevex.core.Workbench;
import com.garrevex.gui.dialog.ZDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.ordre.exceptions.CustomerException;
import com.garrevex.olfi.modules.ordre.exceptions.MerchandiseValidationException;
import com.garrevex.olfi.modules.project.gui.subforms.invoice.dialog.DelFakturerDialog;
import com.garrevex.olfi.modules.project.util.ProjectInvoiceUtil;
import com.garrevex.olfi.modules.project.util.ReturnClass;
import com.garrevex.olfi.tool.FormatterTool;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.text.NumberFormatter;

public class DelFakturerAction extends AbstractAction {

	private DelFakturerDialog view;
	private NumberFormatter numberFormatter = FormatterTool
			.getBigDecimalFormatter();

	public DelFakturerAction(DelFakturerDialog view) {
		super();
		this.view = view;
		putValue(Action.NAME, "Fakturer");
		putValue(Action.SHORT_DESCRIPTION, "Delfakturer");
		putValue(Action.SMALL_ICON,
				GarrevexIcons.getIcon("images/16/document_add.png"));
	}

	/**
	 * Runs three steps in order, each in its own try: validate, invoice, then confirm. Any failure
	 * in the first two shows an error and returns before the confirmation step, so nothing closes
	 * the dialog.
	 */
	public void actionPerformed(ActionEvent e) {

		try {
			ProjectInvoiceUtil.isProjectInvoiceValid(view.getPc()
					.getProjectHode());
		} catch (MerchandiseValidationException ex) {
			// The body gets one CRLF-terminated line for each missing item: the merchandise
			// itself, its VAT code id, or its account code. If a flag is true, its part adds
			// nothing.
			MessageBox
					.createErrorMessageBox(
							Workbench.getMainFrame(),
							ex.getMessageHeader(),
							((!ex.isMerchandiseExist()) ? "varen "
									+ ex.getMerchandiseID()
									+ " i firmaopplysninger eksisterer ikke\r\n"
									: "")
									+
									((!ex.isVatIdExist()) ? "MomskodeId er ikke satt p\u00e5 "
											+ ex.getMerchandiseID() + "\r\n"
											: "")
									+
									((!ex.isAccountIdExist()) ? "KontoKode er ikke satt p\u00e5 "
											+ ex.getMerchandiseID() + "\r\n"
											: ""),
							ex, false).showDialog();
			return;
		} catch (CustomerException ex) {
			MessageBox
					.createErrorMessageBox(Workbench.getMainFrame(),
							"Kundeid mangler i prosjektpplysninger",
							"Legg inn \u00f8nsket kunde p\u00e5 prosjektet f\u00f8r du delfakturerer")
					.showDialog();
			return;
		}

		try {
			ReturnClass doInvoiceProject = ProjectInvoiceUtil
					.doInvoiceProject(view.getPc().getProsjektObject(), view
							.getPc().getProjectHode(), view.getMelding(), view
							.getBelopFri(), view.getBelopPliktig(), view
							.getEarlierInvoicedAmount(), null);

			String error = doInvoiceProject.getError();
			// A non-empty error text from the result is rethrown as an Exception, so it reaches
			// the same error box as a thrown failure. A null or empty error counts as success.
			if (error != null && error.length() > 0)
				throw new Exception(error.toString());
		} catch (Exception es) {
			MessageBox.createErrorMessageBox(Workbench.getMainFrame(),
					"Overf\u00f8ring feilet!", es.getMessage(), es, false)
					.showDialog();
			return;
		}

		try {
			MessageBox
					.createMessageBox(
							"Faktura",
							"Det er n\u00e5 generert en faktura som ligger under status:\nFakturagrunnlag")
					.showDialog();
		} catch (Exception ex) {
			MessageBox.createErrorMessageBox(Workbench.getMainFrame(),
					"Overf\u00f8ring feilet!", "Det oppstod en feil", ex, false)
					.showDialog();
			return;
		} finally {
			view.setResult(ZDialog.OK);
			view.dispose();
		}

	}

	/**
	 * Always returns true, so setEnabled(false) does not stop this action from reporting itself
	 * enabled.
	 */
	@Override
	public boolean isEnabled() {
		return true;
	}

}
