/*
 * Keeps the search settings in static fields that all instances share, and exposes them through
 * static getters and setters; each setter writes its value to the global property store under the
 * "SearchOptions" group. As an options page, it builds its Swing view in getViewComponents:
 * loadDefaults first refreshes the statics from the store, then the widgets are seeded from them.
 * save copies the widget states back through the setters and reloads, and destroyViewComponents
 * drops the widget references. Three Boolean settings are read lazily, with null meaning not yet
 * read.
 */
package com.garrevex.dataObjects.search.options;

import com.jidesoft.swing.MultilineLabel;
import com.garrevex.core.SearchVisualizerUtil;
import com.garrevex.core.config.ConfigManager;
import com.garrevex.core.util.Pair;
import com.garrevex.gui.components.ClickSlider;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.GroupUtil;
import com.garrevex.options.OptionsPageType;
import com.garrevex.options.SaveException;
import com.garrevex.options.SaveResult;
import com.garrevex.options.GarrevexOptionsCategory;
import com.garrevex.options.GarrevexOptionsPage;

import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;

public class SearchOptionsController implements GarrevexOptionsPage {

	/**
	 * Set from SearchVisualizerUtil when the class loads and again on every loadDefaults call; its
	 * setter forwards to SearchVisualizerUtil rather than to the property store.
	 */
	private static boolean visualizeSearch = SearchVisualizerUtil.visualizeSearch();

	/**
	 * Stays null until isStartWithSearch first reads the store or setStartWithSearch assigns it;
	 * loadDefaults never resets it.
	 */
	private static Boolean startWithSearch = null;

	private static Boolean autoSearch = null;

	private static Boolean autoSearchBookeeping = null;

	/**
	 * These are the starting values until loadDefaults parses the store; a failed parse keeps
	 * whatever value the field already holds.
	 */
	private static int minNumberOfLetters = 3;
	private static int maxResults = 10;
	private static int searchDelayMs = 200;

	private JCheckBox startWithSearchCheckBox;

	private JCheckBox visualizeSearchCheckBox;

	private JCheckBox autoSearchCheckBox;
	private JCheckBox autoSearchCheckBoxBookkeeping;

	private JLabel minNumberOfLettersLabel;
	private JLabel maxResultsLabel;
	private JLabel searchDelayLabel;

	private ClickSlider minNumberOfLettersSlider;
	private ClickSlider maxResultsSlider;
	private ClickSlider searchDelaySlider;

	private MultilineLabel info;

	private static final String AUTO_SEARCH_KEY = "autoSearchEnabled";

	/**
	 * Loading here means the static getters reflect the store once any instance has been
	 * constructed.
	 */
	public SearchOptionsController() {
		loadDefaults();
	}

	@Override
	public String getName() {
		return "Søkeinnstillinger";
	}

	@Override
	public Icon getSmallIcon() {
		return GarrevexIcons.getIcon("images/16/find.png");
	}

	@Override
	public OptionsPageType getOptionsPageType() {
		return OptionsPageType.USER_OPTIONS_PAGE;
	}

	@Override
	public String getTooltip() {
		return "Søkvalg";
	}

	/**
	 * Creating the raw Pair array is an unchecked conversion, hence the suppression.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public Pair<String, JComponent>[] getViewComponents() {
		// Reloads so the widgets show the stored values even if a static setter changed them after
		// construction.
		loadDefaults();
		SearchOptionsLayout view = new SearchOptionsLayout();
		startWithSearchCheckBox = new JCheckBox("Starter med", isStartWithSearch());
		visualizeSearchCheckBox = new JCheckBox("Visualiser søkefelter", visualizeSearch);
		autoSearchCheckBox = new JCheckBox("Bruk hurtigsøk", isAutoSearch());
		autoSearchCheckBoxBookkeeping = new JCheckBox("Bruk hurtigsøk i dagbok", isAutoSearchBookeeping());

		minNumberOfLettersLabel = new JLabel();
		maxResultsLabel = new JLabel();
		searchDelayLabel = new JLabel();

		minNumberOfLettersSlider = new ClickSlider(1, 9, 1);
		minNumberOfLettersSlider.setPaintTicks(true);
		minNumberOfLettersSlider.setPaintLabels(true);
		minNumberOfLettersSlider.setUpdateLabel(minNumberOfLettersLabel, "Antall tegn før søk:", "");
		minNumberOfLettersSlider.setValue(minNumberOfLetters);

		maxResultsSlider = new ClickSlider(3, 100, 1);
		maxResultsSlider.setPaintTicks(true);
		maxResultsSlider.setPaintLabels(true);
		maxResultsSlider.setUpdateLabel(maxResultsLabel, "Maks antall resultater:", "");
		maxResultsSlider.setValue(maxResults);

		searchDelaySlider = new ClickSlider(100, 1000, 100);
		searchDelaySlider.setPaintTicks(true);
		searchDelaySlider.setPaintLabels(true);
		searchDelaySlider.setUpdateLabel(searchDelayLabel, "Ventetid før søk:", "millisekunder");
		searchDelaySlider.setValue(searchDelayMs);

		info = new MultilineLabel("Dersom autosøk er skrudd på kan du når som helst søke ved å trykke ctrl+space, du trenger da ikke å ha skrevet minimum antall tegn.");
		info.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, Color.DARK_GRAY));
		// Swaps the placeholders in the layout for the components held in this controller's fields
		GroupUtil.replaceAllComponentsFromClassBasedOnFieldName(view, this);
		return new Pair[] { new Pair<String, JComponent>("Søk", view) };
	}

	/**
	 * After this, save finds autoSearchCheckBox null and returns OK without writing, until
	 * getViewComponents builds fresh widgets.
	 */
	@Override
	public void destroyViewComponents() {
		startWithSearchCheckBox = null;
		visualizeSearchCheckBox = null;
		autoSearchCheckBox = null;
		minNumberOfLettersSlider = null;
		maxResultsSlider = null;
		searchDelaySlider = null;
		info = null;
	}

	@Override
	public GarrevexOptionsCategory getCategory() {
		return GarrevexOptionsCategory.SEARCH;
	}

	@Override
	public SaveResult save() throws SaveException {
		// autoSearchCheckBox acts as the marker that a view is open; the other widgets are read
		// without their own null check, so they are assumed to exist whenever it does.
		if (autoSearchCheckBox != null) {
			setStartWithSearch(startWithSearchCheckBox.isSelected());
			setAutoSearch(autoSearchCheckBox.isSelected());
			setMaxResults(maxResultsSlider.getValue());
			setMinNumberOfLetters(minNumberOfLettersSlider.getValue());
			setSearchDelayMs(searchDelaySlider.getValue());
			setVisualizeSearch(visualizeSearchCheckBox.isSelected());
			setAutoSearchBookeeping(autoSearchCheckBoxBookkeeping.isSelected());
			// Rereads the store so the statics reflect what was just written.
			loadDefaults();
			// RELOG is returned whenever a view existed, whether or not any value actually
			// changed.
			return SaveResult.RELOG;
		}
		return SaveResult.OK;
	}

	private void loadDefaults() {
		visualizeSearch = SearchVisualizerUtil.visualizeSearch();
		// This read passes "true" as the default for a missing key, while isAutoSearch reads the
		// same key without a default.
		autoSearch = Boolean.parseBoolean(ConfigManager.getPropertyStore().getGlobalValue(AUTO_SEARCH_KEY, "SearchOptions", "true"));
		// Clearing the cache and then calling the getter forces a fresh read of the bookkeeping
		// flag.
		autoSearchBookeeping = null;
		isAutoSearchBookeeping();
		// Each integer is parsed in its own try block, so one malformed value such as "abc" throws
		// NumberFormatException, is printed, and leaves only that field at its previous value
		// while the others still load.
		try {
			minNumberOfLetters = Integer.parseInt(ConfigManager.getPropertyStore().getGlobalValue("minNumberOfLetters", "SearchOptions", "3"));
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			maxResults = Integer.parseInt(ConfigManager.getPropertyStore().getGlobalValue("maxResults", "SearchOptions", "10"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			searchDelayMs = Integer.parseInt(ConfigManager.getPropertyStore().getGlobalValue("searchDelayMs", "SearchOptions", "200"));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reads the store only while the cache is null; after that the cached value is returned until
	 * setStartWithSearch replaces it.
	 */
	public static boolean isStartWithSearch() {
		if (startWithSearch == null) {
			startWithSearch = Boolean.parseBoolean(ConfigManager.getPropertyStore().getGlobalValue("startWithSearch", "SearchOptions"));
		}
		return startWithSearch;
	}

	public static void setStartWithSearch(boolean x) {
		startWithSearch = x;
		ConfigManager.getPropertyStore().putGlobalValue("startWithSearch", Boolean.toString(x), "SearchOptions");
	}

	/**
	 * The store is read here only if no instance has run loadDefaults yet, because loadDefaults
	 * always fills the cache.
	 */
	public static boolean isAutoSearch() {
		if (autoSearch == null) {
			autoSearch = Boolean.parseBoolean(ConfigManager.getPropertyStore().getGlobalValue(AUTO_SEARCH_KEY, "SearchOptions"));
		}
		return autoSearch;
	}

	public static void setAutoSearch(boolean autoSearch) {
		SearchOptionsController.autoSearch = autoSearch;
		ConfigManager.getPropertyStore().putGlobalValue(AUTO_SEARCH_KEY, Boolean.toString(autoSearch), "SearchOptions");
	}

	/**
	 * Never reads the store itself, so before any loadDefaults call it returns the initial 10.
	 */
	public static int getMaxResults() {
		return maxResults;
	}

	public static void setMaxResults(int maxResults) {
		SearchOptionsController.maxResults = maxResults;
		ConfigManager.getPropertyStore().putGlobalValue("maxResults", Integer.toString(maxResults), "SearchOptions");
	}

	public static int getMinNumberOfLetters() {
		return minNumberOfLetters;
	}

	public static void setMinNumberOfLetters(int minNumberOfLetters) {
		SearchOptionsController.minNumberOfLetters = minNumberOfLetters;
		ConfigManager.getPropertyStore().putGlobalValue("minNumberOfLetters", Integer.toString(minNumberOfLetters), "SearchOptions");
	}

	public static int getSearchDelayMs() {
		return searchDelayMs;
	}

	public static void setSearchDelayMs(int searchDelayMs) {
		SearchOptionsController.searchDelayMs = searchDelayMs;
		ConfigManager.getPropertyStore().putGlobalValue("searchDelayMs", Integer.toString(searchDelayMs), "SearchOptions");
	}

	public static boolean isVisualizeSearch() {
		return visualizeSearch;
	}

	/**
	 * Persistence of this flag is left to SearchVisualizerUtil, and loadDefaults reads it back
	 * from there.
	 */
	public static void setVisualizeSearch(boolean visualizeSearch) {
		SearchOptionsController.visualizeSearch = visualizeSearch;
		SearchVisualizerUtil.setVisualizeSearch(visualizeSearch);
	}

	/**
	 * getGlobalBoolean takes the group first, then the key, and returns true when nothing is
	 * stored.
	 */
	public static boolean isAutoSearchBookeeping() {
		if (autoSearchBookeeping == null) {
			autoSearchBookeeping = ConfigManager.getPropertyStore().getGlobalBoolean("SearchOptions", "autosearchBookkeeping", true);
		}
		return autoSearchBookeeping;
	}

	public static void setAutoSearchBookeeping(boolean autosearch) {
		SearchOptionsController.autoSearchBookeeping = autosearch;
		// Arguments go in group, value, key order, unlike the string setters, which pass key,
		// value, group.
		ConfigManager.getPropertyStore().putGlobalBoolean("SearchOptions", autosearch, "autosearchBookkeeping");
	}
}
