/*
 * Dialog for editing open ledger posts, with two layouts picked by the ledger type passed in. For
 * type 0 it shows one date field and, on Ok, sets that due date on every post in the list without
 * writing to the database. For any other type it edits only the first post: it collects values in
 * ValueHolders, copies them back on Ok and saves the post. It then optionally deletes pending
 * telepay rows and logs changes to the complaint amount and the remitted flag. The status combo is
 * the exception, written as soon as its selection changes.
 */
package com.garrevex.olfi.modules.regnskap;

import com.garrevex.gui.dialog.ZDialog;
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
import com.garrevex.olfi.modules.project.reports.projectposts.PostUtil;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTextField;

public class EditReskoPost extends InputDialog {

	/**
	 * Must hold at least one post, because the constructor and both popups read element 0.
	 */
	private List<? extends reskontroposterObject> resKontroPoster = null;
	public static int TYPE_DEBET = 0;
	public static int TYPE_KREDIT = 1;
	public static int TYPE_MANY = 2;
	
	/**
	 * Remitted flag of the first post when the dialog opened, compared on Ok to decide whether a
	 * change log is written.
	 */
	private boolean enterRemit = false;

	public EditReskoPost(reskontroposterObject post) {
		// Wraps the single post in a list and uses the post's own type to choose the layout.
		this(Arrays.asList(post), post.getReskontrotype());
	}
	public EditReskoPost(List<? extends reskontroposterObject> resKontro, int reskontrotype) {
		this(Workbench.getMainFrame(), resKontro, reskontrotype);
	}
	public EditReskoPost(Component parent, List<? extends reskontroposterObject> resKontro, int reskontrotype) {
		super(parent);
		this.resKontroPoster = resKontro;

		enterRemit = resKontro.get(0).getRemittert();
		addCancelButton("Avbryt", ZDialog.CANCEL);
		setColumnWidth(378);

		if (reskontrotype == 0) {
			setTitleAndIcons("Endre forfall", "Kunde", "images/16/voucher_preferences.png", "images/32/voucher_preferences.png");
			initializePopupKunder();
		} else {
			setTitleAndIcons("Endre post", "Leverandør", "images/16/voucher_preferences.png", "images/32/voucher_preferences.png");
			initializePopupLeverandor();
		}
	}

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
		// The amount is shown only; the Ok action never reads belop back.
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
		// A null KID is replaced by an empty string before it goes into the text field.
		if (tmpKid == null) {
			tmpKid = "";
		}
		
		final ValueHolder kid = new ValueHolder(new String(tmpKid));
		addInputField("KID: ", CustomComponentFactory.createTextField(kid));

		final SupplierBankAccountEditField bankAccountField;
		// If the post's stored bank account id resolves to a record, the field starts from that
		// record. Otherwise it starts from the post's ledger number with empty text.
		final bankkonto_leverandorObject get = EntityService.get(bankkonto_leverandorObject.class, h.getBankkonto_leverandor_id());
		if (get != null) {
			bankAccountField = new SupplierBankAccountEditField(get);
		} else {
			bankAccountField = new SupplierBankAccountEditField(h.getReskontronr(), "");
		}
		UiUtils.enterNextFocus(bankAccountField.getEditField());
		addInputField("Bankkonto: ", bankAccountField);

		final JComboBox<String> combo = new JComboBox<>();
		
		combo.addItem("Lagt til fakturering"); 
		combo.addItem("Ingen viderefakt."); 
		combo.addItem("Skal faktureres");
		combo.addItem("Skal reklameres");
		combo.addItem("Er reklamert"); 
		combo.addItem("Uvurdert");
		
      // The stored status is selected before the listener is added, so showing the current value
      // does not write it back.
      combo.setSelectedItem(PostUtil.getReportReskontroStatus(h.getReskontroposterid()));
      
      addInputField("Status: ", combo);
      
		combo.addItemListener(new ItemListener() {

			@Override
         public void itemStateChanged(ItemEvent evt) {
         	// Writes the chosen status at once on each item event, so pressing Avbryt does not
         	// undo it.
         	if (combo.getSelectedItem() != null && evt.getItem() != null) {
         		String name = combo.getSelectedItem() + "";
         		System.err.println("xxxxxxxxxxxxxxxxxxxxxx  velger  : " + name);
         		PostUtil.setReportReskontroStatus(h.getReskontroposterid(), name);
         	}
          }
		});

		// The checkbox state is remembered under the editReskoUpdateTelepay key. When it is
		// ticked, Ok deletes this post's telepay rows with status 1.
		final RememberingCheckBox rememberingCheckBox = new RememberingCheckBox("editReskoUpdateTelepay", true, "Oppdater remitteringsforslag");
		rememberingCheckBox.setFocusable(false);
		addButton(rememberingCheckBox, "HELP");
		addButton(new JButton(new AbstractAction("Ok") {

			@Override
			public void actionPerformed(ActionEvent e) {
				// Takes the typed account into the field before getCurrentAccount is read further
				// down.
				bankAccountField.setFromInput();
				h.setKid(kid.getString());

				h.setForfallsdato((Date) vh.getValue());
				h.setReferansenr((String) refnr.getValue());
				h.setRemittert((Boolean) rem.getValue());
				h.setSperrepurre(blockPayment.booleanValue());
				
				// Both complaint amounts are turned from null into zero so that the compareTo
				// after saving never meets null. For example, null before and 0 after counts as no
				// change and logs nothing.
				BigDecimal oldComplaint = h.getReklamasjon_belop();
				if (oldComplaint == null) {
					oldComplaint = BigDecimal.ZERO;
				}
				
				BigDecimal newComplaint =  (BigDecimal) complaintHolder.getValue();
				if (newComplaint == null) {
					newComplaint = BigDecimal.ZERO;
				}
				h.setReklamasjon_belop(newComplaint);
				h.setReklamasjon_notat((String) compalintNoteHolder.getValue());
				
				bankkonto_leverandorObject currentAccount = bankAccountField.getCurrentAccount();
				if (currentAccount != null) {
					h.setBankkonto_leverandor_id(currentAccount.getBankkonto_leverandor_id());
					h.setBban_iban(SupplierBankAccountEditField.getBankAccountNoFromBankAccount(currentAccount));
				} else {
					// With no account selected, the id is set to 0 and the account number to null.
					h.setBankkonto_leverandor_id(0);
					h.setBban_iban(null);
				}
				h.setSperreremiter((Boolean) blockPayment.getValue());
				
				DBService<reskontroposterObject> reskoDAO = new DBService<>(reskontroposterObject.class);
				// The post is saved and the dialog closed before the telepay delete and the logs
				// run.
				reskoDAO.lagre(h);
				setResult(ZDialog.OK);
				dispose();

				if (rememberingCheckBox.isSelected()) {
					int execUpdate = SqlUtil.execUpdate("delete from telepay"
						+ " where RESKONTROPOSTERID=? and status = 1", h.getReskontroposterid());
					// The telepayRemoved event carries the post id and is fired only when at least
					// one row was deleted.
					if (execUpdate > 0) {
						GlobalEventHandler.getInstance().fireGlobalEvent(new GlobalEvent("telepayRemoved", "editResko", Integer.valueOf(h.getReskontroposterid())));
					}
				}
				if (oldComplaint.compareTo(newComplaint) != 0)
					LogUtil.createComplaintAmountChangeLog(newComplaint, oldComplaint , h.getReskontroposterid(), h.getReklamasjon_notat());
				
				if (h.getRemittert() != EditReskoPost.this.enterRemit)
					LogUtil.createRemitChanged(h.getRemittert(), h.getReskontroposterid());
			}
		}), "AFFIRMATIVE");
	}

	private void initializePopupKunder() {

		final reskontroposterObject h = resKontroPoster.get(0);

		final ValueHolder forfall = new ValueHolder(h.getForfallsdato());
		
		// Shows how many posts the single new due date will be applied to.
		addInputField("Antall felt: ", new JLabel("" + resKontroPoster.size()));
		addInputField("Ny forfallsdato: ", CustomComponentFactory.createComboDateField(forfall));

		addButton(new JButton(new AbstractAction("Ok") {

			@Override
			public void actionPerformed(ActionEvent e) {
				// Every post in the list gets the same date; only the objects are changed, and
				// nothing is saved here.
				for (reskontroposterObject rr : EditReskoPost.this.resKontroPoster) {
					rr.setForfallsdato((Date) forfall.getValue());
				}
				setResult(ZDialog.OK);
				dispose();
			}
		}), "AFFIRMATIVE");
	}

}
