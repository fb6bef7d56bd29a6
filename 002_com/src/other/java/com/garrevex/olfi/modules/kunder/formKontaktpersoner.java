/*
 * Contact-person form backed by a DBService over kontaktpersObject, with a position combo and
 * extra wiring on the email field. After each save or change-save, an email text longer than three
 * characters is added to the address book. Every bean component gets a focus listener that saves
 * the parent form when the main model holds 0 and then returns focus to that component. The mail
 * button opens a composer addressed to the EMAIL field.
 */
package com.garrevex.olfi.modules.kunder;

import com.jidesoft.swing.SelectAllUtils;
import com.garrevex.core.Workbench;
import com.garrevex.dataObjects.kontaktpersObject;
import com.garrevex.dataObjects.stillingObject;
import com.garrevex.db.DBService;
import com.garrevex.gui.components.inputverifiers.EmailInputVerifier;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.addressbook.AddressBookUtil;
import com.garrevex.olfi.modules.combo.zCombo;
import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.modules.emailcomposer.EmailComposerController;
import com.garrevex.olfi.tool.LicenseServer;
import com.garrevex.olfi.tool.forms_2;
import com.garrevex.olfi.tool.intellihints.EmailIntelliHints;

import java.awt.Component;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.Iterator;

import javax.swing.JButton;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

public final class formKontaktpersoner extends dataForm {
	/**
	 * Set by customBinding from the EMAIL component. The save overrides check it for null before
	 * use.
	 */
	private JTextField emailField = null;

	public formKontaktpersoner() {
		super(forms_2.getForm(forms_2.form_kontaktpersoner), new DBService(kontaktpersObject.class), forms_2.form_kontaktpersoner, forms_2.form_kontaktpersoner);

		Gridformat = "kundeid,kontaktpersid,navn,email";

		// If building the position combo fails, the error is only printed, so the form still opens
		// and customBinding still runs.
		try {
			putIntCombo(zCombo.stilling, "STILLINGID","stillingid", stillingObject.class);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		customBinding();
	}

	@Override
	public void lagre() {
		super.lagre();
		// The record is saved first. The address is recorded only if it has at least four
		// characters, so "a@bc" is recorded and "a@b" is not.
		if (emailField != null && emailField.getText() != null && emailField.getText().length() > 3) {
			AddressBookUtil.addEmail(emailField.getText());
		}
	}

	@Override
	public void lagreEndring() {
		super.lagreEndring();
		if (emailField != null && emailField.getText() != null && emailField.getText().length() > 3) {
			AddressBookUtil.addEmail(emailField.getText());
		}
	}

	private void customBinding() {
		emailField = (JTextField) getComponent("EMAIL");
		emailField.setInputVerifier(new EmailInputVerifier());
		SelectAllUtils.install(emailField);
		EmailIntelliHints h = new EmailIntelliHints(emailField);
		h.setTransferFocus(true);
		h.removeEnterNextFocus();

		// The WEB button becomes a borderless 16x16 mail icon that cannot take focus, so tabbing
		// skips it.
		JButton email = getJButton("WEB");
		email.setFocusable(false);
		email.setBorder(null);
		email.setOpaque(false);
		email.setText("");
		email.setIcon(GarrevexIcons.getIcon("images/16/mail.png"));
		email.setSize(16, 16);
		email.doLayout();
		email.addActionListener(new java.awt.event.ActionListener() {
			@Override
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				openMail();
			}
		});
		// Every component the panel's bean iterator yields gets the listener, so focusing any of
		// them can trigger the parent save.
		Iterator iter = panel.beanIterator(false);
		while (iter.hasNext()) {
			Component compo = (Component) iter.next();
			compo.addFocusListener(new FormFocusListener(this));
		}
		try {
			// Without the server licence and with the firm's meltara flag false, the password and
			// web-user fields are hidden. Any exception stops the hiding silently.
			if (LicenseServer.isServer()==false&& Workbench.getFirma().getMeltara() == false) {
				getComponent("PASSORD").setVisible(false);
				getComponent("LPASSORD").setVisible(false);
				getComponent("WEBBRUKER").setVisible(false);
			}
		} catch (Exception e) {
		}
	}

	/**
	 * The composer gets the current EMAIL text as its recipient and this form as its owner.
	 */
	private void openMail() {
		EmailComposerController emailComposerController = new EmailComposerController("generalEmail");
		emailComposerController.getEmailMessageController().addToAddress(getJTextField("EMAIL").getText());
		emailComposerController.showComposer(this);
	}

	class FormFocusListener implements FocusListener {
		private dataForm df = null;

		public FormFocusListener(dataForm df) {
			this.df = df;
		}

		@Override
		public void focusGained(java.awt.event.FocusEvent evt) {
			// The parent form is saved with lagre(false) only when the main model holds the
			// Integer 0.
			if (df.getMainModel().getValue().equals(new Integer(0))) {
				// Lagre hovedform ved nød
				df.getParentDataForm().lagre(false);
				final Component cc = evt.getComponent();
				// Focus is requested again later on the event thread, so the component that
				// triggered the save gets it back after the save has run.
				SwingUtilities.invokeLater(new Runnable() {
					@Override
					public void run() {
						cc.requestFocusInWindow();
					}
				});
			}
		}

		@Override
		public void focusLost(FocusEvent evt) {
		}
	}
}
