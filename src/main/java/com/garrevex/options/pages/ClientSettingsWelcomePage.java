/*
 * An options page that shows a fixed warning that client settings are global and affect all users,
 * placed in the general category as a client options page. It holds no state, so saving always
 * reports OK and destroying its views does nothing.
 */
package com.garrevex.options.pages;

import com.garrevex.core.util.Pair;
import com.garrevex.gui.components.WelcomePanel;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.options.OptionsPageType;
import com.garrevex.options.SaveException;
import com.garrevex.options.SaveResult;
import com.garrevex.options.GarrevexOptionsCategory;
import com.garrevex.options.GarrevexOptionsPage;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JComponent;

public class ClientSettingsWelcomePage implements GarrevexOptionsPage {

	public ClientSettingsWelcomePage() {
	}

	@Override
	public String getName() {
		return "Advarsel";
	}

	@Override
	public Icon getSmallIcon() {
		return GarrevexIcons.getIcon("images/16/warning.png") ;
	}

	@Override
	public OptionsPageType getOptionsPageType() {
		return OptionsPageType.CLIENT_OPTIONS_PAGE;
	}

	@Override
	public String getTooltip() {
		return "Informasjon om innstillingene";
	}

	/**
	 * Each call builds a new single-entry array with a fresh WelcomePanel. The generic array
	 * creation is the reason for the unchecked suppression, and the empty action array passes no
	 * actions to the panel.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public Pair<String, JComponent>[] getViewComponents() {
		return new Pair[] { new Pair<String, JComponent>( "Advarsel",
				new WelcomePanel("Globale innstillinger", "Innstillinger felles for alle brukere!", 
						"Innstillingene på disse sidene er globale og vil oppførselen til Garrevex i forskjellige rutiner, samt " +
						"påvirke alle brukere av Garrevex\n\n" +
						"Det er anbefalt at disse settes opp av konsulent og/eller systemansvarlig.", 
						GarrevexIcons.getIcon("images/32/warning.png"), new Action[0])) };
	}

	@Override
	public void destroyViewComponents() {
	}

	@Override
	public GarrevexOptionsCategory getCategory() {
		return GarrevexOptionsCategory.GENERAL;
	}

	@Override
	public SaveResult save() throws SaveException {
		return SaveResult.OK;
	}
}
