/*
 * Shows a dialog with the mail account list on the left and an editor panel in the centre, where
 * the user picks, saves and deletes accounts, and can also test them in developer mode. Picking an
 * account in EmailAccountList calls editAccount with that account as the event source. That action
 * puts a new EmailAccountEditor into the editor panel, and save, delete and test all work on that
 * current editor. Saving an account whose internal id is 0 also adds it to the list, and adding it
 * selects the account again.
 */
package com.garrevex.olfi.modules.email.gui;

import com.garrevex.core.Workbench;
import com.garrevex.gui.dialog.model.Dialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.email.MailAccount;
import com.garrevex.olfi.modules.email.tools.MailUtil;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;

import javax.mail.MessagingException;
import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JPanel;

public class EmailAccountGui extends Dialog {

	private EmailAccountList aclist;
	/**
	 * Holds only the current account editor, which is swapped out each time the selection changes.
	 */
	private JPanel editor = new JPanel(new BorderLayout());
	/**
	 * Null until the first account is selected; save and delete do nothing and the test action
	 * fails if used before any selection.
	 */
	EmailAccountEditor accountEditor;

	private Action test = new AbstractAction("Test konto") {
		{
			putValue(Action.SHORT_DESCRIPTION, "Test konto");
		}

		@Override
		public void actionPerformed(ActionEvent evt) {
			try {
				MailUtil.testAccount(accountEditor.getAccount());
			} catch (MessagingException e) {
				MessageBox.createErrorMessageBox(Workbench.getMainFrame(), "Epost feil", "Det oppstod en feil under test.\r\n" + e.getMessage(), e).showDialog();
			}
		}
	};

	private Action lagre = new AbstractAction("Lagre") {
		{
			putValue(Action.SHORT_DESCRIPTION, "Lagre");
			putValue(Action.SMALL_ICON, GarrevexIcons.getIcon("images/16/disk_blue.png"));
		}

		@Override
		public void actionPerformed(ActionEvent evt) {
			if (accountEditor == null) {
				return;
			}
			// A name is required; a null or empty name shows an error and nothing is saved.
			if ((accountEditor.getAccount().getName() == null) || (accountEditor.getAccount().getName().length() <= 0)) {
				MessageBox.createErrorMessageBox(Workbench.getMainFrame(), "Feil ved lagring av E-Post konto", "Du må fylle inn navn!").showDialog();
			} else if (accountEditor.getAccount().getInternalId() == 0) {
				MailUtil.saveMailAccount(accountEditor.getAccount());
				aclist.addNewAccount(accountEditor.getAccount());
			} else {
				MailUtil.saveMailAccount(accountEditor.getAccount());
			}
		}
	};

	private Action slett = new AbstractAction("Slett") {
		{
			putValue(Action.SHORT_DESCRIPTION, "Slett");
			putValue(Action.SMALL_ICON, GarrevexIcons.getIcon("images/16/garbage.png"));
		}

		@Override
		public void actionPerformed(ActionEvent evt) {
			if (accountEditor == null) {
				return;
			}
			// The account is deleted from storage first, then dropped from the list, which moves
			// the selection to the row above it.
			MailUtil.deleteMailAccount(accountEditor.getAccount());
			aclist.removeAccount(accountEditor.getAccount());
		}
	};

	private Action editAccount = new AbstractAction("Endre konto") {
		{
			putValue(Action.SHORT_DESCRIPTION, "Endre konto");
		}

		@Override
		public void actionPerformed(ActionEvent evt) {
			// The event source must be a MailAccount; EmailAccountList builds its events this way.
			MailAccount mail = (MailAccount) evt.getSource();
			editor.removeAll();
			accountEditor = new EmailAccountEditor(mail);
			editor.add(accountEditor, BorderLayout.CENTER);
			// Refreshes the main panel so the swapped-in editor is laid out and shown.
			getMainPanel().updateUI();
		}
	};

	public EmailAccountGui() {
		super(Workbench.getMainFrame());
		this.setResizable(true);
		aclist = new EmailAccountList(editAccount);
		setTitle("E-Post konto konfigurasjon");
		setSubTitle("Konfigurasjon av E-Post");
		setBannerIcon(GarrevexIcons.getIcon("images/32/mail_preferences.png"));
		setDialogIcon(GarrevexIcons.getIcon("images/16/mail_preferences.png"));

		this.getMainPanel().add(aclist, BorderLayout.WEST);

		// Keeps the editor area at least 512 by 512 pixels when the resizable dialog is shrunk.
		editor.setMinimumSize(new Dimension(512, 512));
		this.getMainPanel().add(editor, BorderLayout.CENTER);
		createButtons();
	}

	private void createButtons() {
		JButton button = new JButton(lagre);
		// The role strings passed to addButton decide where each button is placed in the dialog's
		// button bar.
		addButton(button, "AFFIRMATIVE");

		JButton delete = new JButton(slett);
		addButton(delete, "ALTERNATIVE");

		addCancelButton();

		// The test button is only added in developer mode, so the test action is unreachable
		// otherwise.
		if (Workbench.isDeveloperMode()) {
			JButton testButton = new JButton(test);
			addButton(testButton, "HELP");
		}
	}

}
