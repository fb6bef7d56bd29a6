/*
 * Builds a tabbed banner view titled "Inkassosaker" that shows the selected tab's name as its
 * subtitle. It adds tabs for new cases, manual handling and Creno. A Svea Finans tab is added too,
 * but only in developer mode or when the workbench reports Svea.
 */
package com.garrevex.olfi.modules.purre.inkasso.ui;

import com.garrevex.core.Workbench;
import com.garrevex.creno.ui.views.CrenoStartPage;
import com.garrevex.gui.components.view.TabbedBannerView;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.purre.inkasso.manualhandling.ui.ManualHandling;
import com.garrevex.olfi.modules.purre.inkasso.ui.newcase.NewInkassoCaseController;
import com.garrevex.olfi.modules.purre.inkasso.ui.newcase.NewInkassoCaseView;
import com.garrevex.svea.ui.SveaStartPage;

public class InkassoController extends TabbedBannerView {

	public InkassoController() {
		super("InkassoController", "Inkassosaker");
		setShowSelectedTabAsSubtitle(true);
		addTabs();
	}

	private void addTabs() {
		// The manual handling tab is created first because the new-case view takes it as an
		// argument, so both tabs share this one instance.
		ManualHandling handlingTab = new ManualHandling(this);
		NewInkassoCaseView newCases = new NewInkassoCaseView(handlingTab, this);
		// The controller is not kept; it only receives the view.
		new NewInkassoCaseController(newCases);
		addTab("Nye saker", newCases);
		addTab("Manuell inkasso", handlingTab);
		addTab("Creno inkasso", GarrevexIcons.getIcon("images/16/shield.png"), new CrenoStartPage());
		if (Workbench.isDeveloperMode() || Workbench.isSvea()) {
			SveaStartPage sveaStartPage = new SveaStartPage();
			addTab("Svea Finans", GarrevexIcons.getIcon("images/logos/svea-finans-logo_16x16.png"), sveaStartPage.getOverlay());
		}
	}


}
