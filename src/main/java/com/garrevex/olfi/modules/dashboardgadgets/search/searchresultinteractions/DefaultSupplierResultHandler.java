/*
 * Opens the supplier form, formLeverandor, for a supplier search result, loading the record by its
 * resultId.
 */
package com.garrevex.olfi.modules.dashboardgadgets.search.searchresultinteractions;

import com.garrevex.gui.components.dashboard.gadgets.searchgadget.InteractionOpenMode;
import com.garrevex.gui.components.dashboard.gadgets.searchgadget.InteractionResult;
import com.garrevex.gui.components.dashboard.gadgets.searchgadget.UserInteraction;
import com.garrevex.gui.components.dashboard.gadgets.searchgadget.listresult.SearchResultInteraction;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.leverandor.formLeverandor;

public class DefaultSupplierResultHandler implements SearchResultInteraction {
	
	protected UserInteraction open = new UserInteraction("Open", "Åpne Leverandør", GarrevexIcons.getIcon("images/16/document_view.png"), "Vis leverandørens hovedbilde", InteractionOpenMode.OPEN_ON_TOP);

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
		// type is not checked, so any interaction passed in opens the form; since open is the only
		// interaction offered, this matches the default. The form is activated before hente loads
		// the record.
		formLeverandor form = new formLeverandor();
		form.activate();
		form.data.hente(4, resultId);
		
		return new InteractionResult(form);
	}
	
}
