/*
 * Fetches mail for a single MailAccount into the inbox tree, using the same "DownloadEmail" claim
 * as RetrieveEmailAction. actionPerformed claims the resource and lets the
 * AbstractSimpleProgressAction base run the runnable from getProgressRunnable. It then reloads the
 * tree and frees the claim in finally. A refused claim shows an error and reloads the tree.
 */
package com.garrevex.cms.gui.actions;

import com.garrevex.cms.gui.JcrTree;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.core.progress.ProgressWorker;
import com.garrevex.db.ResourceLockerUtil;
import com.garrevex.gui.components.progress.AbstractSimpleProgressAction;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.email.MailAccount;
import com.garrevex.olfi.modules.email.tools.MailUtil;

import java.awt.event.ActionEvent;
import java.util.UUID;

import javax.swing.AbstractAction;

public class RetrieveEmailFromAccountAction extends AbstractSimpleProgressAction {

	private final JcrTree inbox;
	private final MailAccount account;

	public RetrieveEmailFromAccountAction(final JcrTree inbox, final MailAccount account) {
		// account must be non-null here; its name labels the action.
		this.putValue(AbstractAction.NAME, "Hent fra " + account.getName());
		this.inbox = inbox;
		this.account = account;
	}

	@Override
	public void actionPerformed(ActionEvent evt) {
		String lockId = UUID.randomUUID().toString();
		if (ResourceLockerUtil.claimResource("DownloadEmail", lockId, 3L)) {
			try {

				// The claim stays held until the base action returns, covering the whole download.
				super.actionPerformed(evt);

				inbox.reloadTree();
			} finally {
				ResourceLockerUtil.freeResource("DownloadEmail", lockId);
			}
		} else {
			MessageBox.createErrorMessageBox("Ressurs låst", "En annen bruker henter ned epostene nå").showDialog();
			inbox.reloadTree();
		}
	}

	@Override
	public ProgressRunnable getProgressRunnable(ZProgressDialog dialog) {
		// The dialog is the only progress worker, so progress text and errors go to it.
		return new ProgressRunnable(new ProgressWorker[] { dialog }) {

			@Override
			public void run() {
				try {
					setProgressText("Kobler til " + account.getName());

					MailUtil.getMail(account, this);
				} catch (Exception e) {
					addErrorMessage("Det oppstod en feil under nedlasting av mail.", e);
				}
			}

		};
	}

}
