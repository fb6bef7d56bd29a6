/*
 * Tabbed banner view for Nobb routines, with a single tab holding PriceUpdateView. It reports
 * itself as refreshable, but refresh has an empty body.
 */
package com.garrevex.olfi.modules.varer.nobb.routines;

import com.garrevex.gui.components.view.TabbedBannerView;
import com.garrevex.gui.components.view.interfaces.Refreshable;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.varer.nobb.routines.priceupdate.PriceUpdateView;

public class NobbRoutinesWrapper extends TabbedBannerView implements Refreshable {
    public NobbRoutinesWrapper() {
        super("NobbRutines", "Nobb", "Rutiner for Nobb", GarrevexIcons.getIcon("images/16/package.png"));
        addTab("Prisoppdatering", new PriceUpdateView());
        getTabbedPane().setHideOneTab(false);
    }

    @Override
    public void refresh() {

    }

    @Override
    public boolean isRefreshable() {
        return true;
    }
}
