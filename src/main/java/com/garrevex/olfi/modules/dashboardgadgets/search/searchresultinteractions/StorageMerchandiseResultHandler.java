/*
 * Behaves like the merchandise handler but makes the stock-status view the default action; the
 * offered list is unchanged, open then storage.
 */
package com.garrevex.olfi.modules.dashboardgadgets.search.searchresultinteractions;

import com.garrevex.gui.components.dashboard.gadgets.searchgadget.UserInteraction;
import com.garrevex.gui.components.overlay.Overlayable;

public class StorageMerchandiseResultHandler extends DefaultMerchandiseResultHandler {
	
	public StorageMerchandiseResultHandler(Overlayable overlayable) {
		super(overlayable);
	}

	@Override
	public UserInteraction getDefaultUserInteraction() {
		return storage;
	}	
	
}
