/*
 * Downloads all mail into the inbox tree while holding the shared "DownloadEmail" resource, bound
 * to Alt+E. A random id identifies this claim, and the same id is passed to freeResource in a
 * finally block, so the claim is released even if the dialog throws. When the claim is refused, an
 * error says another user is fetching mail and the tree is still reloaded.
 */
package com.garrevex.cms.gui.actions;

import com.garrevex.cms.gui.JcrTree;
import com.garrevex.db.ResourceLockerUtil;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.email.tools.MailUtil;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.UUID;

import javax.swing.AbstractAction;
import javax.swing.KeyStroke;

public class RetrieveEmailAction extends AbstractAction {

	private final JcrTree inbox;

	public RetrieveEmailAction(JcrTree inbox) {
		this.putValue(AbstractAction.NAME, "Hent E-Post");
		this.putValue(AbstractAction.SHORT_DESCRIPTION, "Hent E-Post (ALT+E)");
		this.putValue(AbstractAction.SMALL_ICON, GarrevexIcons.getIcon("images/16/mail_into.png"));
		this.putValue(AbstractAction.ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_E, KeyEvent.ALT_DOWN_MASK));
		this.putValue(AbstractAction.MNEMONIC_KEY, KeyEvent.VK_E);
		this.inbox = inbox;
	}

	@Override
	public void actionPerformed(ActionEvent evt) {
		// A fresh id per click ties the later freeResource call to this claim.
		String lockId = UUID.randomUUID().toString();
		if (ResourceLockerUtil.claimResource("DownloadEmail", lockId, 3L)) {
			try {
				ZProgressDialog dialog = MessageBox.createProgressBarCancel("Mail");
				dialog.setBannerIcon(GarrevexIcons.getIcon("images/32/mail_into.png"));
				dialog.setDialogIcon(GarrevexIcons.getIcon("images/16/mail_into.png"));
				// The mail task gets the inbox and the dialog so it can store mail in the tree and
				// report progress.
				dialog.addTask(MailUtil.getAllMail(inbox, dialog));
				dialog.showDialog();
				// Reloaded after the dialog returns so newly fetched mail shows in the tree.
				inbox.reloadTree();
			} finally {
				ResourceLockerUtil.freeResource("DownloadEmail", lockId);
			}
		} else {
			MessageBox.createErrorMessageBox("Ressurs låst", "En annen bruker henter ned epostene nå").showDialog();
			// Reloading here lets the tree show whatever the other user's download has stored.
			inbox.reloadTree();
		}
	}
}
