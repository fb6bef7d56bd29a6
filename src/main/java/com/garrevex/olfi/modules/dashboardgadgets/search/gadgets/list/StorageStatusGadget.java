/*
 * List search gadget for the storage status of merchandise. Each search runs MerchandiseSearcher
 * with the result limit stored under the "storage" options key. It turns the returned strings into
 * rows through a translator whose result handler is StorageMerchandiseResultHandler, and adds
 * those rows to the list. When exactly one result comes back, its default interaction is triggered
 * at once without waiting for the user to pick it.
 */
package com.garrevex.olfi.modules.dashboardgadgets.search.gadgets.list;

import com.garrevex.gui.components.dashboard.gadgets.searchgadget.SearchGadgetControl;
import com.garrevex.gui.components.dashboard.gadgets.searchgadget.listresult.AbstractListSearchGadget;
import com.garrevex.gui.components.dashboard.gadgets.searchgadget.listresult.SearchListRowResult;
import com.garrevex.gui.components.overlay.Overlayable;
import com.garrevex.gui.components.view.list.ListTab;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.dashboardgadgets.search.gadgets.options.DefaultSearchOptions;
import com.garrevex.olfi.modules.dashboardgadgets.search.searchers.MerchandiseSearcher;
import com.garrevex.olfi.modules.dashboardgadgets.search.searchresult.translators.list.MerchandiseListSearchResultTranslator;
import com.garrevex.olfi.modules.dashboardgadgets.search.searchresult.translators.list.SearchListGadgetSearchResultTranslator;
import com.garrevex.olfi.modules.dashboardgadgets.search.searchresultinteractions.StorageMerchandiseResultHandler;

import java.util.ArrayList;

import javax.swing.ImageIcon;

public class StorageStatusGadget extends AbstractListSearchGadget
{
	private final static String name = "Lagerstatus s\u00f8k";
	private static final ImageIcon smallIcon = GarrevexIcons.getIcon("images/16/storage.png");
	private static final ImageIcon largeIcon = GarrevexIcons.getIcon("images/32/chest.png");

	/**
	 * Static, so every instance of this gadget shares one control and one options object keyed
	 * "storage".
	 */
	private static final SearchGadgetControl gadgetControl = new SearchGadgetControl("storageStatusSearch", name, smallIcon, largeIcon, "Se lagerstatus for varer",
			new DefaultSearchOptions("storage"));

	private final MerchandiseSearcher searcher;
	private final SearchListGadgetSearchResultTranslator translator;

	public StorageStatusGadget(Overlayable overlayable)
	{
		super(gadgetControl, overlayable);

		searcher = new MerchandiseSearcher();
		translator = new MerchandiseListSearchResultTranslator(new StorageMerchandiseResultHandler(overlayable));
	}

	@Override
	public void search(String input, ListTab<SearchListRowResult> emptyResultList)
	{
		ArrayList<String> results = searcher.input(input, DefaultSearchOptions.getMaxSearchResults("storage"));
		ArrayList<SearchListRowResult> translatedResults = translator.translateResultsToRows(results);

		addRows(translatedResults);

		// Reads row 0 of translatedResults, so the translator has to produce a row for the single
		// result.
		if(results.size() == 1)
		{
			SearchListRowResult result = translatedResults.get(0);
			// Passes the row's id, its interactor's default interaction and the row itself, the
			// same way a user selection is delivered.
			result.getResultInteractor().userInteracted(result.getId(), result.getResultInteractor().getDefaultUserInteraction(), result);
		}
	}
}
