/*
 * A Swing action that opens the options dialog for either user or client settings, and can start
 * on a given category page and tab. Every constructor leads to the one that stores the page and
 * tab titles and sets the action's icon, name, tooltip and mnemonic. When the action fires, client
 * settings go through a SecurityAction that is handed an inner action which opens the dialog,
 * while user settings open the dialog directly.
 */
package com.garrevex.options.actions;

import com.garrevex.core.Workbench;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.options.OptionsDialog;
import com.garrevex.options.GarrevexOptionsCategory;
import com.garrevex.options.GarrevexOptionsPage;
import com.garrevex.options.pages.MainPage;
import com.garrevex.options.pages.security.action.SecurityAction;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;

public class ShowOptionsAction extends AbstractAction {
	private String startPageTitle;
	private String startTabTitle;
	private final boolean userOptions;

	public ShowOptionsAction(boolean userOptions) {
		this((String) null, null, userOptions, false);
	}

	public ShowOptionsAction(GarrevexOptionsCategory startCategory, boolean  userOptions) {
		this(startCategory.getTitle(), null, userOptions, false);
	}

	public ShowOptionsAction(GarrevexOptionsCategory startCategory, boolean userOptions, boolean smallIcon) {
		this(startCategory.getTitle(), null,userOptions, smallIcon);
	}

	public ShowOptionsAction(GarrevexOptionsCategory startCategory, String startTabTitle, boolean userOptions) {
		this(startCategory.getTitle(), startTabTitle, userOptions, false);
	}

	public ShowOptionsAction(GarrevexOptionsCategory startCategory, String startTabTitle, boolean userOptions, boolean smallIcon) {
		this(startCategory.getTitle(), startTabTitle, userOptions, smallIcon);
	}

	/**
	 * Derives the name. With smallIcon it is just "Innstillinger". Otherwise, for example,
	 * userOptions true with tab "Farger" and page "Visning" gives "Mine innstillinger for Farger",
	 * because the tab title wins over the page title; with both titles null, no " for" part is
	 * added.
	 */
	public ShowOptionsAction(String startPageTitle, String startTabTitle, boolean userOptions, boolean smallIcon) {
		this(startPageTitle, startTabTitle, userOptions, smallIcon ? "Innstillinger" : (
				(userOptions ? "Mine" : "Klient") +" innstillinger" +
						
						((startPageTitle != null || startTabTitle != null) ?
								" for "  + (  (startTabTitle != null) ?  startTabTitle : startPageTitle):"" )));
	}

	public ShowOptionsAction(GarrevexOptionsCategory startPageTitle, String startTabTitle, boolean userOptions, String garrevexOptionsActionTitle) {
		this(startPageTitle.getTitle(), startTabTitle, userOptions, garrevexOptionsActionTitle);
	}

	public ShowOptionsAction(GarrevexOptionsPage garrevexOptionPage, boolean userOptions, String garrevexOptionsActionTitle) {
		this(garrevexOptionPage.getCategory().getTitle(), garrevexOptionPage.getName(), userOptions, garrevexOptionsActionTitle);
	}

	public ShowOptionsAction(String startPageTitle, String startTabTitle, boolean userOptions, String garrevexOptionsActionTitle) {
		this.startPageTitle = startPageTitle;
		this.startTabTitle = startTabTitle;
		this.userOptions = userOptions;
		putValue(SMALL_ICON, userOptions ? GarrevexIcons.getIcon("images/16/user1_preferences.png") : GarrevexIcons.getIcon("images/16/preferences.png"));
		
		putValue(NAME, garrevexOptionsActionTitle);
		
		// Uses the same wording as the derived name but with a capital I, and is built even when a
		// custom name is passed in.
		putValue(SHORT_DESCRIPTION, (userOptions ? "Mine" : "Klient") + " Innstillinger" +
				(startPageTitle != null || startTabTitle != null ? " for " + (startTabTitle != null ? startTabTitle : startPageTitle) : ""));
		putValue(MNEMONIC_KEY, userOptions ? KeyEvent.VK_M : KeyEvent.VK_I);
	}

	/**
	 * Replaces the longer derived or passed-in name with the plain one and leaves the tooltip as
	 * it was.
	 */
	public void setShortName() {
		putValue(NAME, "Innstillinger");
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		if ( !userOptions ) {
			SecurityAction securityAction = new SecurityAction(new AbstractAction() {

				@Override
				public void actionPerformed(ActionEvent e) {
					showOptions();
				}
			});
			securityAction.actionPerformed(e);
		} else {
			showOptions();
		}
	}

	private void showOptions() {
		showOptions(userOptions, startTabTitle, startPageTitle);
	}

	private static void showOptions(boolean userOptions, GarrevexOptionsCategory category, String page) {
		showOptions(userOptions, category.getTitle(), page);
	}

	/**
	 * The page title alone selects the initial page. A tab is set only when a page title is also
	 * given, and the page found under that title is expected to be a MainPage; its tab is set
	 * before setVisible so that MainPage can use it when it builds its tabs.
	 */
	private static void showOptions(final boolean userOptions, final String startTabTitle, final String startPageTitle) {
		final OptionsDialog dlg = new OptionsDialog(Workbench.getMainFrame(), "Innstillinger", userOptions);
		if ( startPageTitle != null ) {
			dlg.setInitialPageTitle(startPageTitle);
		}
		if ( startPageTitle != null && startTabTitle != null ) {
			System.out.println("start page title= "+ startPageTitle);
			System.out.println("startTabTitle = "+ startTabTitle);
			MainPage page = (MainPage) dlg.getPageList().getPageByFullTitle(startPageTitle);
			page.setInitalTabTitle(startTabTitle);
		}
		dlg.setVisible(true);
	}

}
