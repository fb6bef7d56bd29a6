/*
 * Dialog asking for the email and bank account fields needed before a customer can be exported,
 * with email prefilled from the customer and the bank name fields given placeholder defaults. The
 * OK action only closes the dialog without checking anything, so callers read and validate the
 * entered values through the four field getters.
 */
package com.garrevex.olfi.modules.agency.ui.wizard;

import com.garrevex.dataObjects.kundeObject;
import com.garrevex.gui.actions.AbstractOkAction;
import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.GroupUtil;
import com.garrevex.gui.utilities.UiUtils;

import java.awt.Component;
import java.awt.event.ActionEvent;

import javax.swing.JTextField;

public class CompanyRequiredFieldsDialog extends StandardDialog {

	private final JTextField email = new JTextField();
	private final JTextField bankAccountName = new JTextField("Fakturakonto");
	private final JTextField bankName = new JTextField("Ukjent");
	private final JTextField bankAccountNo = new JTextField("");

	private final CompanyRequiredFieldsView view = new CompanyRequiredFieldsView();

	public CompanyRequiredFieldsDialog(Component owner, kundeObject customer) {
		super("Påkrevde felter", "Følgende felter er påkrevet dersom klienten skal kunne eksporteres til Garrevex Portal", GarrevexIcons.getIcon("images/32/question.png"), true);
		// The same four-field order is passed to both helpers, for Enter-key focus traversal and
		// for select-all on the fields.
		UiUtils.enterNextFocus(new Component[] {email, bankAccountName, bankName, bankAccountNo});
		UiUtils.selectAllText(new Component[] {email, bankAccountName, bankName, bankAccountNo});
		
		// Only email comes from the customer; the bank fields keep their initial values.
		email.setText(customer.getEmail());
		
		addAffirmativeButton(new AbstractOkAction() {
			
			@Override
			public void actionPerformed(ActionEvent e) {
				dispose();
			}
		});
		

		setView(view);
		
		
		
		GroupUtil.replaceAllComponentsFromClassBasedOnFieldName(view, this);
	}

	
	

	public JTextField getEmail() {
		return email;
	}




	public JTextField getBankAccountName() {
		return bankAccountName;
	}




	public JTextField getBankName() {
		return bankName;
	}




	public JTextField getBankAccountNo() {
		return bankAccountNo;
	}
	
}
