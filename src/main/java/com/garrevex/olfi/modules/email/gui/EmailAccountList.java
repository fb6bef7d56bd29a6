/*
 * Lists the mail accounts in a sortable list that is filled once, at construction. Each completed
 * selection calls the action it was given, with the selected account as the event source.
 * addNewAccount and removeAccount keep the model and the selection in step with saves and deletes
 * made by the owning dialog.
 */
package com.garrevex.olfi.modules.email.gui;

import com.garrevex.olfi.modules.email.MailAccount;
import com.garrevex.olfi.modules.email.tools.MailUtil;
import com.garrevex.olfi.modules.grid.SortableJList;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.text.Collator;
import java.util.List;

import javax.swing.Action;
import javax.swing.DefaultListModel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class EmailAccountList extends JPanel {

	private DefaultListModel list = new DefaultListModel();
	private SortableJList jList;
	private Action editAccount = null;

	@SuppressWarnings("serial")
	public EmailAccountList(Action editAccount) {
		setLayout(new BorderLayout());
		this.editAccount = editAccount;
		// Fills the model before the sortable list is built around it.
		addData(MailUtil.getAccounts(true));
		jList = new SortableJList(list, Collator.getInstance());
		add(new JScrollPane(jList), BorderLayout.CENTER);
		setPreferredSize(new Dimension(150, 150));
		jList.addListSelectionListener(new ListSelectionListener() {
			@Override
			public void valueChanged(ListSelectionEvent evt) {
				// Intermediate adjusting events are skipped so the editor is rebuilt once per
				// finished selection.
				if (evt.getValueIsAdjusting()) {
					return;
				}
				MailAccount account = (MailAccount) jList.getSelectedValue();
				if (account != null) {
					// Only the source is read by the receiving action; the id 9 and command
					// "endre" just tag the event.
					EmailAccountList.this.editAccount.actionPerformed(new ActionEvent(account, 9, "endre"));
				}
			}
		});
	}

	private void addData(List<MailAccount> mails) {
		for (MailAccount mailAccount : mails) {
			list.addElement(mailAccount);
		}
	}

	public void addNewAccount(MailAccount account) {
		list.addElement(account);
		// Selecting the new value already notifies the listener, so the direct call after it runs
		// the edit action a second time for the same account.
		jList.setSelectedValue(account, true);
		editAccount.actionPerformed(new ActionEvent(account, 9, "endre"));
	}

	public void removeAccount(MailAccount account) {
		// The index is read before removal so the row above can be selected, e.g. removing row 3
		// selects row 2; an account not in the model changes nothing.
		int index = list.indexOf(account);
		if (index != -1) {
			list.removeElement(account);
			jList.setSelectedIndex(index - 1);
		}
	}
}
