/*
 * Saves the account in the dialog's current editor. It needs a non-null editor and account and a
 * non-empty name; otherwise it shows an error. An account with internal id 0 is saved, added to
 * the tab as a row and selected; any other account is only saved. isEnabled applies the same
 * condition, so the action is offered only when a save can go ahead.
 */
package com.garrevex.olfi.modules.email.gui.actions;

import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.email.MailAccount;
import com.garrevex.olfi.modules.email.gui.EmailAccountDialog;
import com.garrevex.olfi.modules.email.gui.EmailAccountEditor;
import com.garrevex.olfi.modules.email.gui.EmailAccountListTab;
import com.garrevex.olfi.modules.email.tools.MailUtil;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;

public class SaveMailAccountAction extends AbstractAction {

	private final EmailAccountDialog dialog;
	private final EmailAccountListTab tab;

	public SaveMailAccountAction(EmailAccountDialog dialog, EmailAccountListTab tab) {
		putValue(Action.NAME, "Lagre");
		putValue(Action.SHORT_DESCRIPTION, "Lagre emailkonto");
		putValue(Action.SMALL_ICON, GarrevexIcons.getIcon("images/16/disk_blue.png"));
		this.dialog = dialog;
		this.tab = tab;
	}

	@Override
	public void actionPerformed(ActionEvent evt) {
		EmailAccountEditor editor = dialog.getEditor();
		if ((editor != null) && (editor.getAccount() != null) &&
				(editor.getAccount().getName() != null) && (editor.getAccount().getName().length() > 0)) {
			MailAccount account = editor.getAccount();
			// Id 0 marks an account that the tab does not yet list.
			if (account.getInternalId() == 0) {
				MailUtil.saveMailAccount(account);
				tab.addRows(new MailAccount[]{account});
				// Selecting the new row brings the saved account into view in the tab's list.
				tab.getList().setSelectedValue(account, true);
			} else {
				MailUtil.saveMailAccount(account);
			}
		} else {
			// Shown for a missing editor or account as well as for an empty name.
			MessageBox.createErrorMessageBox("Feil ved lagring av E-Post konto", "Du må fylle inn navn!").showDialog();
		}
	}

	@Override
	public boolean isEnabled() {
		EmailAccountEditor editor = dialog.getEditor();
		if ((editor != null) && (editor.getAccount() != null) &&
				(editor.getAccount().getName() != null) && (!editor.getAccount().getName().isEmpty())) {
			return true;
		}

		return false;
	}
}
