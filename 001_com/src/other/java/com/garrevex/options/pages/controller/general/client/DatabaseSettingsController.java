/*
 * Adds a "Database" page to the general client options, with two views: a panel with a database
 * upgrade checkbox and an email import button, and a free-text search checkbox. getViewComponents
 * builds the widgets and sets init. save uses those widgets only while init is true, and
 * destroyViewComponents clears it again. The free-text search flag is kept in the config property
 * store through the static getter and setter, so other code can read it without this page.
 */
package com.garrevex.options.pages.controller.general.client;

import com.garrevex.core.config.ConfigManager;
import com.garrevex.core.util.Pair;
import com.garrevex.db.jData;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.GroupUtil;
import com.garrevex.options.OptionsPageType;
import com.garrevex.options.SaveResult;
import com.garrevex.options.GarrevexOptionsCategory;
import com.garrevex.options.GarrevexOptionsPage;
import com.garrevex.options.pages.controller.general.client.actions.ImportEmailsAction;
import com.garrevex.options.pages.view.general.GeneralView;

import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JPanel;

public class DatabaseSettingsController implements GarrevexOptionsPage {
	/**
	 * Created in getViewComponents, so it is null until that method has run.
	 */
	private JCheckBox runDbUpgrade;
	private JButton convertEmailsButton;
	private GeneralView generalView;

	private JCheckBox freeSearch;

	/**
	 * Tells save that the widgets exist and can be read; cleared by destroyViewComponents.
	 */
	boolean init = false;

	/**
	 * Puts the widgets into the slots of generalView found by the names "runDbUpgrade" and
	 * "convertEmailsButton", so generalView must be built first.
	 */
	private void replaceComponents() {
		// hent ut elementer til optionsdialog
		GroupUtil.replaceComponent(generalView,"runDbUpgrade",runDbUpgrade);
		GroupUtil.replaceComponent(generalView,"convertEmailsButton",convertEmailsButton);

	}

	@Override
	public String getName() {
		return "Database";
	}

	@Override
	public Icon getSmallIcon() {
		return GarrevexIcons.getIcon("images/logos/logo_16x16.png");
	}

	@Override
	public String getTooltip() {
		return "Databasestyring";
	}

	@Override
	public Pair<String,JComponent>[] getViewComponents() {

		init = true;

		this.generalView = new GeneralView();

		runDbUpgrade = new JCheckBox("Kjør databaseoppgradering ved neste oppstart");
		convertEmailsButton = new JButton(new ImportEmailsAction());

		replaceComponents();
		JPanel panel = new JPanel();
		panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));
		panel.add(generalView);

		// Starts checked or not from the stored setting, so the page shows the current value.
		freeSearch = new JCheckBox("Bruk fritekst søk", isUseFreeTextSearch());

		return new Pair[]{new Pair("Database", generalView), new Pair("Søk", freeSearch)};
	}

	public static boolean isUseFreeTextSearch() {
		// Boolean.parseBoolean returns false for any stored text other than a case-insensitive
		// "true".
		return Boolean.parseBoolean(ConfigManager.getPropertyStore().getValueNotNull(false, false, "FreeTextSearch", "search", "true"));
	}

	public static void setUseFreeTextSearch(boolean useFreeTextSearch) {
		ConfigManager.getPropertyStore().putValue(false, false, "FreeTextSearch", Boolean.toString(useFreeTextSearch), "search");
	}

	@Override
	public void destroyViewComponents() {
		init = false;
	}

	@Override
	public GarrevexOptionsCategory getCategory() {
		return GarrevexOptionsCategory.GENERAL;
	}

	@Override
	public SaveResult save() {
		if (init) {
			jData jdata = new jData();
			try {
				// Setting versjon2 to 0 on the 'dbversjon' row marks the database for upgrade, and
				// RELOG asks for a new login. Returning here skips the free-text line below for
				// this call, while the finally block still closes the connection.
				if (runDbUpgrade.isSelected()) {
					jdata.queryUpdateIntNoWarning("UPDATE system_versjon SET versjon2=0 where navn='dbversjon'");
					return SaveResult.RELOG;
				}
			} finally { jdata.close(); }

			setUseFreeTextSearch(freeSearch.isSelected());
		}

		return SaveResult.OK;
	}

	@Override
	public OptionsPageType getOptionsPageType() {
		return OptionsPageType.CLIENT_OPTIONS_PAGE;
	}
}
