/*
 * Offers two actions for a customer search result: opening its formKunde record, or creating a new
 * order for it through OrdreGuiTools. userInteracted compares the chosen UserInteraction by
 * reference against the two fields that getAvailableUserInteractions returns, and any other
 * instance yields null.
 */
package com.garrevex.olfi.modules.dashboardgadgets.search.searchresultinteractions;

import com.garrevex.gui.components.dashboard.gadgets.searchgadget.InteractionOpenMode;
import com.garrevex.gui.components.dashboard.gadgets.searchgadget.InteractionResult;
import com.garrevex.gui.components.dashboard.gadgets.searchgadget.UserInteraction;
import com.garrevex.gui.components.dashboard.gadgets.searchgadget.listresult.SearchResultInteraction;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.kunder.formKunde;
import com.garrevex.olfi.modules.ordre.OrdreForm;
import com.garrevex.olfi.modules.ordre.utils.OrdreGuiTools;

public class DefaultCustomerResultHandler implements SearchResultInteraction {
	
	protected UserInteraction open = new UserInteraction("Open", "Åpne kunde", GarrevexIcons.getIcon("images/16/document_view.png"), "Vis kundens hovedbilde", InteractionOpenMode.OPEN_ON_TOP);
	protected UserInteraction newOrder = new UserInteraction("Order", "Opprett Ordre", GarrevexIcons.getIcon("images/16/edit.png"), "Opprett ny ordre mot kunden", InteractionOpenMode.OPEN_ON_TOP);

	public UserInteraction[] getAvailableUserInteractions() {
		return new UserInteraction[] {
			open,
			newOrder
		};
	}

	@Override
	public UserInteraction getDefaultUserInteraction() {
		// With open as the default, a plain activation of the row shows the customer form.
		return open;
	}

	@Override
	public InteractionResult userInteracted(String resultId, UserInteraction type, Object resultRow) {
		if(type == open) {
			formKunde form = new formKunde();
			form.activate();
			form.data.hente(4, resultId);
			
			return new InteractionResult(form);
		} else if(type == newOrder) {
			// resultId must be a decimal integer here: Integer.parseInt throws
			// NumberFormatException for an empty or non-numeric string, and nothing catches it.
			OrdreForm ordreForm = OrdreGuiTools.getOrdreFromWithNewOrder(Integer.parseInt(resultId));
			return new InteractionResult(ordreForm);
		}
		
		return null;
	}
	
}
