/*
 * Handles merchandise search results. open shows the item in a formVarer. storage shows a
 * stock-status pane, but only for items that vareUtil.isLagerstyring accepts. The Overlayable
 * given to the constructor is kept only to pass to each new LagerStatusTabbedPane. The interaction
 * fields are protected so that a subclass can choose a different default.
 */
package com.garrevex.olfi.modules.dashboardgadgets.search.searchresultinteractions;

import com.garrevex.gui.components.dashboard.gadgets.searchgadget.InteractionOpenMode;
import com.garrevex.gui.components.dashboard.gadgets.searchgadget.InteractionResult;
import com.garrevex.gui.components.dashboard.gadgets.searchgadget.UserInteraction;
import com.garrevex.gui.components.dashboard.gadgets.searchgadget.listresult.SearchResultInteraction;
import com.garrevex.gui.components.overlay.Overlayable;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.lager.status.LagerStatusTabbedPane;
import com.garrevex.olfi.modules.varer.formVarer;
import com.garrevex.olfi.modules.varer.utils.vareUtil;

public class DefaultMerchandiseResultHandler implements SearchResultInteraction {
	
	private final Overlayable overlayable;
	protected UserInteraction open = new UserInteraction("Open", "Åpne vare", GarrevexIcons.getIcon("images/16/document_view.png"), "Vis kundens hovedbilde", InteractionOpenMode.OPEN_ON_TOP);
	/**
	 * Unlike open, this interaction uses OPEN_EMBEDDED rather than OPEN_ON_TOP.
	 */
	protected UserInteraction storage = new UserInteraction("status", "Se lagerstatus", GarrevexIcons.getIcon("images/16/storage.png"), "Se lagerstatus på varen", InteractionOpenMode.OPEN_EMBEDDED);
	
	public DefaultMerchandiseResultHandler(Overlayable overlayable) {
		this.overlayable = overlayable;
	}

	public UserInteraction[] getAvailableUserInteractions() {
		return new UserInteraction[] {
			open,
			storage
		};
	}

	@Override
	public UserInteraction getDefaultUserInteraction() {
		return open;
	}

	@Override
	public InteractionResult userInteracted(String resultId, UserInteraction type, Object resultRow) {
		if(type == storage) {
			// For items that fail this check no pane is built, and the caller gets an
			// InteractionResult that carries a text message instead.
			if(vareUtil.isLagerstyring(resultId)) {
				LagerStatusTabbedPane table = new LagerStatusTabbedPane(overlayable);
				table.setvarenr(resultId);
				return new InteractionResult(table);
			} else {
				return new InteractionResult("Varen er ikke lagerstyrt");
			}
			
		} else if(type == open) {
			formVarer form = new formVarer();
			form.activate();
			form.data.hente(4, resultId);
			return new InteractionResult(form);
		} 
		// Any UserInteraction other than these two instances, compared by reference, returns null.
		return null;
	}
	
}
