/*
 * Offers a single open interaction for project search results. userInteracted answers every call
 * with the same text result, whatever interaction, id or row it receives.
 */
package com.garrevex.olfi.modules.dashboardgadgets.search.searchresultinteractions;

import com.garrevex.gui.components.dashboard.gadgets.searchgadget.InteractionOpenMode;
import com.garrevex.gui.components.dashboard.gadgets.searchgadget.InteractionResult;
import com.garrevex.gui.components.dashboard.gadgets.searchgadget.UserInteraction;
import com.garrevex.gui.components.dashboard.gadgets.searchgadget.listresult.SearchResultInteraction;
import com.garrevex.gui.icons.GarrevexIcons;

/**
 * Not started; every interaction only returns a "not ready" message.
 */
public class DefaultProjectResultHandler implements SearchResultInteraction {
	
	/**
	 * This is the only interaction offered and also the default, so every activation of a project
	 * row ends in the message.
	 */
	protected UserInteraction open = new UserInteraction("Open", "Åpne prosjekt", GarrevexIcons.getIcon("images/16/document_view.png"), "Prosjektbilde", InteractionOpenMode.OPEN_ON_TOP);

	public UserInteraction[] getAvailableUserInteractions() {
		return new UserInteraction[] { 
			open
		};
	}

	@Override
	public UserInteraction getDefaultUserInteraction() {
		return open;
	}

	@Override
	public InteractionResult userInteracted(String resultId, UserInteraction type, Object resultRow) {
			return new InteractionResult("Ikke klar enda");	
	}

}
