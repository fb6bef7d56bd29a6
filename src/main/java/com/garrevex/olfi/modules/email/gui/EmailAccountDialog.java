/*
 * Dialog for configuring e-mail accounts, with an account list tab inserted as the first pane of
 * the vertical split pane and an editor panel as the main view. The list tab is given editAccount;
 * when it fires, it swaps a fresh EmailAccountEditor into the editor panel or clears it, and then
 * refreshes the buttons. Save and delete actions both work on the list tab and are added as dialog
 * buttons, and delete is also offered in the list's mouse actions. The constructor order matters:
 * views must exist before the actions, which take accountListTab, and the actions must exist
 * before createButtons adds them.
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

public class EmailAccountDialog extends CustomDialog
{
	private EmailAccountListTab accountListTab;
	private JPanel editor = new JPanel(new BorderLayout());
	private EmailAccountEditor accountEditor;
	private Action saveAction;
	private Action deleteMailAccountAction;
	private Action editAccount = new AbstractAction("Endre konto")
	{
		{putValue(Action.SHORT_DESCRIPTION, "Endre konto");}
		@Override
		public void actionPerformed(ActionEvent evt)
		{

			// Only ID 9 is treated as carrying a MailAccount as the event source, which is cast;
			// any other ID just empties the panel.
			if (evt.getID() == 9)
			{
				MailAccount mail = (MailAccount)evt.getSource();
				editor.removeAll();
				// A new editor replaces the previous one, and its listener refreshes the buttons
				// whenever a value in it changes.
				accountEditor = new EmailAccountEditor(mail);
				accountEditor.addGeneralValueChangeListener(new PropertyChangeListener()
				{
					@Override
					public void propertyChange(PropertyChangeEvent evt)
					{
						refreshActions();
					}
				});


				editor.add(accountEditor,BorderLayout.CENTER);
			}
			else
			{
				editor.removeAll();
			}
			// Both branches revalidate and repaint the panel so that the swapped contents show,
			// then refresh the buttons.
			editor.validate();
			editor.updateUI();
			refreshActions();
		}
	};

	public EmailAccountDialog()
	{
		super();
		setTitle("E-Post konto konfigurasjon");
		setSubTitle("Konfigurasjon av E-Post");
		setBannerIcon(GarrevexIcons.getIcon("images/32/mail_preferences.png"));
		setDialogIcon(GarrevexIcons.getIcon("images/16/mail_preferences.png"));
		initializeViews();
		initializeActions();
		createButtons();
	}

	private void initializeViews()
	{
		accountListTab = new EmailAccountListTab(editAccount);
		accountListTab.setPreferredSize(new Dimension(200, 200));
		editor.setPreferredSize(new Dimension(600, 600));
		setView(editor);
		getVerticalSplitPane().insertPane(accountListTab, 0);
		// The list tab takes index 0, with the divider at 200 pixels to match its preferred width.
		getVerticalSplitPane().setDividerLocation(0, 200);
	}

	private void initializeActions()
	{
		saveAction = new SaveMailAccountAction(this, accountListTab);
		deleteMailAccountAction = new DeleteMailAccountAction(accountListTab);
		accountListTab.addMouseActions(new Action[]
			{deleteMailAccountAction});
	}

	private void createButtons()
	{
		addButton(saveAction, "AFFIRMATIVE");
		addButton(deleteMailAccountAction, "ALTERNATIVE");
		addCancelButton();
	}

	/**
	 * Skips the refresh until initializeActions has set both actions; after that, the components
	 * in the dialog's button panel are refreshed through MenuGroupManager.
	 */
	private void refreshActions()
	{
		if (saveAction != null && deleteMailAccountAction != null)
		{
			MenuGroupManager.refreshComponents(null, new Component[]
				{getButtonPanel()});
		}
	}

	/**
	 * Returns the editor last created by editAccount, or null if none has been created yet;
	 * emptying the panel does not clear it.
	 */
	public EmailAccountEditor getEditor()
	{
		return accountEditor;
	}
}
