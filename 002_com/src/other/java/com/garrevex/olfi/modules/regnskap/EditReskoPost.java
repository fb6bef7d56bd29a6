/*
 * Dialog that edits open ledger entries (reskontroposter). The constructor picks a form from the
 * type: customer type gets a single due date applied to every given entry. Any other type gets a
 * supplier form for the first entry, covering due date, complaint amount and note, reference, KID,
 * remitted and block flags, and bank account. The supplier Ok saves the entry, can delete pending
 * telepay rows, and writes change logs. The customer Ok only sets dates on the objects, and both
 * set result 3 and close.
 */
package com.garrevex.olfi.modules.regnskap;

import com.jgoodies.binding.value.ValueHolder;
import com.standbysoft.component.date.swing.JDatePicker;
import com.garrevex.core.Workbench;
import com.garrevex.core.eventqueue.GlobalEvent;
import com.garrevex.core.eventqueue.GlobalEventHandler;
import com.garrevex.dataObjects.bankkonto_leverandorObject;
import com.garrevex.dataObjects.log.LogUtil;
import com.garrevex.dataObjects.reskontroposterObject;
import com.garrevex.dataObjects.utils.CustomComponentFactory;
import com.garrevex.dataObjects.utils.DateEditComponentAdapter;
import com.garrevex.db.DBService;
import com.garrevex.db.EntityService;
import com.garrevex.db.SqlUtil;
import com.garrevex.gui.components.remembering.RememberingCheckBox;
import com.garrevex.gui.dialog.model.InputDialog;
import com.garrevex.gui.utilities.UiUtils;
import com.garrevex.olfi.modules.leverandor.SupplierBankAccountEditField;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JTextField;

public class EditReskoPost extends InputDialog {
	private List<? extends reskontroposterObject> resKontroPoster = null;
	/**
	 * Only TYPE_DEBET is tested in the constructor; TYPE_KREDIT, TYPE_MANY or any other value
	 * opens the supplier form.
	 */
	public static int TYPE_DEBET = 0;
	public static int TYPE_KREDIT = 1;
	public static int TYPE_MANY = 2;
	/**
	 * The first entry's remitted flag when the dialog opens, compared after Ok to decide whether
	 * to log a remit change.
	 */
	private boolean enterRemit = false;

	public EditReskoPost(reskontroposterObject post) {
		// Wraps one entry in a list and takes the form type from the entry's own reskontrotype.
		this(Arrays.asList(post), post.getReskontrotype());
	}

	public EditReskoPost(List<? extends reskontroposterObject> resKontro, int reskontrotype) {
		this(Workbench.getMainFrame(), resKontro, reskontrotype);
	}

	public EditReskoPost(Component parent, List<? extends reskontroposterObject> resKontro, int reskontrotype) {
		super(parent);
		resKontroPoster = resKontro;
		// The list must hold at least one entry, since element 0 is read here and in both forms.
		enterRemit = resKontro.get(0).getRemittert();

		addCancelButton("Avbryt", 0);
		setColumnWidth(378);
		if (reskontrotype == TYPE_DEBET) {
			setTitleAndIcons("Endre forfall", "Kunde", "images/16/voucher_preferences.png",
					"images/32/voucher_preferences.png");
			this.initializePopupKunder();
		} else {
			setTitleAndIcons("Endre post", "Leverandør", "images/16/voucher_preferences.png",
					"images/32/voucher_preferences.png");
			this.initializePopupLeverandor();
		}
	}

	/**
	 * Edits only the first entry of the list; each field is bound to a ValueHolder seeded from
	 * that entry, and nothing is written back until Ok.
	 */
	protected void initializePopupLeverandor() {

		final reskontroposterObject h = resKontroPoster.get(0);
		ValueHolder vh = new ValueHolder(h.getForfallsdato());
		JDatePicker dp = new JDatePicker(true);
		dp.setBorder(BorderFactory.createLineBorder(Color.GRAY));
		dp.setName("FORFALLSDATO");
		DateEditComponentAdapter.bind(dp, vh);
		addInputField("Forfallsdato: ", dp);

		ValueHolder belop = new ValueHolder(h.getBelop());
		JTextField amount = CustomComponentFactory.createBigDecimalField(belop);
		// The amount is shown but read-only, and Ok never writes it back.
		amount.setEditable(false);
		addInputField("Beløp: ", amount);

		final ValueHolder complaintHolder = new ValueHolder(h.getReklamasjon_belop());
		JTextField complaintAmount = CustomComponentFactory.createBigDecimalField(complaintHolder);
		addInputField("Reklamasjonsbeløp: ", complaintAmount);
		final ValueHolder compalintNoteHolder = new ValueHolder(h.getReklamasjon_notat());
		JTextField createTextField = CustomComponentFactory.createTextField(compalintNoteHolder);
		addInputField("Reklamasjonsnotat: ", createTextField);
		final ValueHolder refnr = new ValueHolder(h.getReferansenr());
		addInputField("Referansenummer: ", CustomComponentFactory.createTextField(refnr));

		final ValueHolder rem = new ValueHolder(h.getRemittert());
		addInputField("Remittert: ", CustomComponentFactory.createCheckBox(rem, ""));
		final ValueHolder blockPayment = new ValueHolder(h.getSperreremiter());
		addInputField("Blokker betaling: ", CustomComponentFactory.createCheckBox(blockPayment, ""));

		String tmpKid = h.getKid();
		// A null KID is shown as an empty string, so Ok stores "" rather than null when the field
		// is left untouched.
		if (tmpKid == null)
			tmpKid = "";
		final ValueHolder kid = new ValueHolder(new String(tmpKid));
		addInputField("KID: ", CustomComponentFactory.createTextField(kid));

		final SupplierBankAccountEditField bankAccountField;
		bankkonto_leverandorObject get = EntityService.get(bankkonto_leverandorObject.class,
				h.getBankkonto_leverandor_id());
		// If no stored supplier bank account matches the entry's id, the field starts empty for
		// the entry's ledger number.
		if (get != null)
			bankAccountField = new SupplierBankAccountEditField(get);
		else
			bankAccountField = new SupplierBankAccountEditField(h.getReskontronr(), "");
		UiUtils.enterNextFocus(bankAccountField.getEditField());

		addInputField("Bankkonto: ", bankAccountField);

		// The checkbox state is remembered under its key, with true as the default.
		RememberingCheckBox rememberingCheckBox = new RememberingCheckBox("editReskoUpdateTelepay", true,
				"Oppdater remitteringsforslag");
		rememberingCheckBox.setFocusable(false);

		addButton(rememberingCheckBox, "HELP");

		addButton(new JButton(new AbstractAction("Ok") {

			@Override
			public void actionPerformed(ActionEvent e) {
				// The typed account is applied before getCurrentAccount is read further down.
				bankAccountField.setFromInput();
				h.setKid(kid.getString());
				h.setForfallsdato((Date) vh.getValue());
				h.setReferansenr((String) refnr.getValue());
				h.setRemittert((Boolean) rem.getValue());
				h.setSperrepurre(blockPayment.booleanValue());

				// The old complaint amount is read before it is overwritten, and null on either
				// side counts as zero. compareTo then ignores scale, so a change from null to 0.00
				// writes no complaint log.
				BigDecimal oldComplaint = h.getReklamasjon_belop();
				if (oldComplaint == null)
					oldComplaint = BigDecimal.ZERO;
				BigDecimal newComplaint = (BigDecimal) complaintHolder.getValue();
				if (newComplaint == null)
					newComplaint = BigDecimal.ZERO;
				h.setReklamasjon_belop(newComplaint);
				h.setReklamasjon_notat((String) compalintNoteHolder.getValue());

				bankkonto_leverandorObject currentAccount = bankAccountField.getCurrentAccount();
				// With no account chosen, the id is reset to 0 and the stored BBAN/IBAN is
				// cleared.
				if (currentAccount != null) {
					h.setBankkonto_leverandor_id(currentAccount.getBankkonto_leverandor_id());
					h.setBban_iban(SupplierBankAccountEditField.getBankAccountNoFromBankAccount(currentAccount));
				} else {
					h.setBankkonto_leverandor_id(0);
					h.setBban_iban(null);
				}
				h.setSperreremiter((Boolean) blockPayment.getValue());

				DBService reskoDAO = new DBService(reskontroposterObject.class);
				// The entry is saved and the dialog closed before the telepay cleanup and logging
				// below run.
				reskoDAO.lagre(h);
				setResult(3);
				dispose();

				if (rememberingCheckBox.isSelected()) {
					// Deletes only telepay rows with status 1 for this entry, and the global event
					// fires only when at least one row was removed.
					int execUpdate = SqlUtil.execUpdate(
							"delete from telepay where RESKONTROPOSTERID=? and status = 1",
							h.getReskontroposterid());
					if (execUpdate > 0)
						GlobalEventHandler.getInstance().fireGlobalEvent(
								new GlobalEvent("telepayRemoved", "editResko", h.getReskontroposterid()));
				}

				if (oldComplaint.compareTo(newComplaint) != 0) {
					LogUtil.createComplaintAmountChangeLog(newComplaint, oldComplaint, h.getReskontroposterid(),
							h.getReklamasjon_notat());
				}
				// Since h is the first entry, enterRemit holds its value from before editing, so a
				// log is written only when the remitted flag actually changed.
				if (h.getRemittert() != enterRemit) {
					LogUtil.createRemitChanged(h.getRemittert(), h.getReskontroposterid());
				}
			}
		}), "AFFIRMATIVE");

	}

	/**
	 * Shows how many entries are affected and one new due date for all of them.
	 */
	private void initializePopupKunder() {
		final reskontroposterObject h = resKontroPoster.get(0);
		final ValueHolder forfall = new ValueHolder(h.getForfallsdato());
		addInputField("Antall felt: ", new JLabel("" + resKontroPoster.size()));
		addInputField("Ny forfallsdato: ", CustomComponentFactory.createComboDateField(forfall));

		addButton(new JButton(new AbstractAction("Ok") {
			@Override
			public void actionPerformed(ActionEvent e) {

				// Every entry gets the same date object; nothing is saved here, so a caller that
				// sees result 3 must persist the entries.
				Iterator it = resKontroPoster.iterator();
				while (it.hasNext()) {
					reskontroposterObject rr = (reskontroposterObject) it.next();
					rr.setForfallsdato((Date) forfall.getValue());
				}
				setResult(3);
				dispose();
			}
		}), "AFFIRMATIVE");

	}
}
