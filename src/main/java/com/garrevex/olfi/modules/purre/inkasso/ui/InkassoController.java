/*
 * Tabbed banner view that gathers the debt-collection screens: new cases, manual handling and the
 * Creno start page. A Svea Finans tab is added only under a combined mode and option check. The
 * new-case view receives the manual-handling tab, so the two are linked when built.
 */
package com.garrevex.olfi.modules.purre.inkasso.ui;

import com.garrevex.core.Workbench;
import com.garrevex.creno.ui.views.CrenoStartPage;
import com.garrevex.gui.components.view.TabbedBannerView;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.purre.inkasso.manualhandling.ui.ManualHandling;
import com.garrevex.olfi.modules.purre.inkasso.ui.newcase.NewInkassoCaseController;
import com.garrevex.olfi.modules.purre.inkasso.ui.newcase.NewInkassoCaseView;
import com.garrevex.svea.options.SveaOptionsController;
import com.garrevex.svea.ui.SveaStartPage;

public class InkassoController extends TabbedBannerView {
    public InkassoController() {
        super("InkassoController", "Inkassosaker");
        setShowSelectedTabAsSubtitle(true);

        addTabs();
    }

    private void addTabs() {
    	// The manual-handling tab is built first because the new-case view's constructor takes it.
    	ManualHandling handlingTab = new ManualHandling(this); 
    	NewInkassoCaseView newCaseTab = new NewInkassoCaseView(handlingTab, this);
        // The controller is built around the view and not kept in a field. Any link to the view is
        // made in its constructor.
        new NewInkassoCaseController(newCaseTab);
        addTab("Nye saker", newCaseTab);
        addTab("Manuell inkasso", handlingTab);
        addTab("Creno inkasso", GarrevexIcons.getIcon("images/16/shield.png"), new CrenoStartPage());
        
		// Requires developer or Svea workbench mode and, in addition, the Svea option to be on.
		// Without the option the tab is never added.
		if ((Workbench.isDeveloperMode() || Workbench.isSvea()) && SveaOptionsController.isSvea()) {
			SveaStartPage sveaStart = new SveaStartPage();
			addTab("Svea Finans", GarrevexIcons.getIcon("images/logos/svea-finans-logo_16x16.png"), sveaStart.getOverlay());
		}
    }

}
