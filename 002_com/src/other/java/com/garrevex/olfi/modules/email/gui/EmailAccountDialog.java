/*
 * Shows mail account settings as a list tab beside an editor panel. The list tab receives the
 * editAccount action. When that action fires for a selected account, the panel is refilled with an
 * EmailAccountEditor; on any other event it is only emptied. Edits in the editor's fields, and
 * each swap, call refreshActions to update the button panel. The save and delete actions take the
 * list tab, so the constructor builds views first, then actions, then buttons.
 */
package com.garrevex.olfi.modules.email.gui;

import com.garrevex.gui.components.menu.MenuGroupManager;
import com.garrevex.gui.dialog.model.CustomDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.email.MailAccount;
import com.garrevex.olfi.modules.email.gui.actions.DeleteMailAccountAction;
import com.garrevex.olfi.modules.email.gui.actions.SaveMailAccountAction;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JPanel;

public class EmailAccountDialog extends CustomDialog {
	private EmailAccountListTab accountListTab; 
	private JPanel editor=new JPanel(new BorderLayout());
	/**
	 * Null until the first selection and replaced on each one. The else branch of editAccount
	 * empties the panel but leaves this field set, so getEditor still returns the editor that was
	 * just removed.
	 */
	private EmailAccountEditor accountEditor;
	private Action saveAction;
	private Action deleteMailAccountAction;

	/**
	 * The views must be built before the actions, because the actions take the list tab.
	 */
	public EmailAccountDialog() {
		setTitle("E-Post konto konfigurasjon");
		setSubTitle("Konfigurasjon av E-Post");
		setBannerIcon(GarrevexIcons.getIcon("images/32/mail_preferences.png"));
		setDialogIcon(GarrevexIcons.getIcon("images/16/mail_preferences.png"));
		initializeViews();
		initializeActions();
		createButtons();
	}

	private void initializeViews() {
		this.accountListTab = new EmailAccountListTab(editAccount);
		this.accountListTab.setPreferredSize(new Dimension(200, 200));
		editor.setPreferredSize(new Dimension(512, 512));
		setView(editor); 
		getVerticalSplitPane().insertPane(accountListTab, 0);
		// The divider position of 200 matches the list tab's preferred width of 200.
		getVerticalSplitPane().setDividerLocation(0, 200); 
	}

	/**
	 * The list tab receives this action. It is a field initialiser, so it is set before the
	 * constructor body runs initializeViews.
	 */
	private Action editAccount = new AbstractAction("Endre konto") {
		{

			putValue(Action.SHORT_DESCRIPTION, "Endre konto");
		}

		public void actionPerformed(ActionEvent evt) {
			// event id 9 signals that an account was selected in the list
			if (evt.getID() == 9) {
				MailAccount mail = (MailAccount)evt.getSource();
				editor.removeAll();
				accountEditor = new EmailAccountEditor(mail);
				// Each edit to a field named in the editor's propertynames list refreshes the
				// buttons, not only a change of selection.
				accountEditor.addGeneralValueChangeListener(new PropertyChangeListener() {
					@Override
					public void propertyChange(PropertyChangeEvent evt) {
						refreshActions(); 
					}
				});
				editor.add(accountEditor, BorderLayout.CENTER);
			} else {
				editor.removeAll();
			}
			// validate lays the changed panel out again. This and the refresh below run on both
			// branches.
			editor.validate();
			editor.updateUI();
			refreshActions();
		}
	};

	private void initializeActions() {
		saveAction = new SaveMailAccountAction(this, accountListTab);
		deleteMailAccountAction = new DeleteMailAccountAction(accountListTab);
		// The list tab's mouse action is the same Action instance as the ALTERNATIVE button, so
		// both share one enabled state.
		accountListTab.addMouseActions(new Action[]{deleteMailAccountAction});
	}

	private void createButtons() {

		addButton(saveAction, "AFFIRMATIVE");
		addButton(deleteMailAccountAction, "ALTERNATIVE");
		addCancelButton();

	}

	/**
	 * The null checks skip refreshes fired before initializeActions has run.
	 */
	private void refreshActions() {
		if (saveAction != null && deleteMailAccountAction != null)
			MenuGroupManager.refreshComponents(null, new Component[] { getButtonPanel() });
	}

	public EmailAccountEditor getEditor() {
		return accountEditor;
	}

}
