/*
 * Builds a fixed three-tab pane, keyed "FWOrders", with one tab each for offers, orders and
 * invoice history. Each tab's getComponent returns a new FakturawebOrderTypeOrderComponent tied to
 * the matching FakturawebOrderType constant. That constant's search filter and table recipe then
 * decide which invoices the tab lists and which columns it shows.
 */
package com.garrevex.olfi.modules.klargjoring.fw;

import com.garrevex.gui.components.statictabbedpane.DefaultTabComponentConstructor;
import com.garrevex.gui.components.statictabbedpane.StaticTabbedPane;
import com.garrevex.gui.components.statictabbedpane.TabComponentConstructor;
import com.garrevex.gui.icons.GarrevexIcons;

import java.awt.Component;

public class FakturawebOrderTypeTabComponent extends StaticTabbedPane {

    public FakturawebOrderTypeTabComponent() {
        super("FWOrders");

        // The array order sets the tab order: Tilbud, Ordre, Fakturahistorikk. The last two tabs
        // use the same icon.
        initStaticTabbedPane(new TabComponentConstructor[] {
                new DefaultTabComponentConstructor("Tilbud", GarrevexIcons.getIcon("images/16/briefcase2_document.png")) {
                    @Override
                    public Component getComponent(final StaticTabbedPane staticTabbedPane) {
                        return new FakturawebOrderTypeOrderComponent(FakturawebOrderType.OFFER);
                    }
                }, new DefaultTabComponentConstructor("Ordre", GarrevexIcons.getIcon("images/16/edit.png")) {
                    @Override
                    public Component getComponent(final StaticTabbedPane staticTabbedPane) {
                        return new FakturawebOrderTypeOrderComponent(FakturawebOrderType.ORDER);
                    }
                }, new DefaultTabComponentConstructor("Fakturahistorikk", GarrevexIcons.getIcon("images/16/edit.png")) {
                    @Override
                    public Component getComponent(final StaticTabbedPane staticTabbedPane) {
                        return new FakturawebOrderTypeOrderComponent(FakturawebOrderType.INVOICED);
                    }
                }
        });
    }

}
