/*
 * Sets up the wood-package status window: a banner on top and a tabbed pane with seven views
 * below. One tab is PackageHistoryViewNewGrid, which gets this panel as the overlay host for its
 * detail and action forms. On construction the window registers itself as an UpdateManager close
 * listener, and it unregisters only when a closed event titled "pakkestatus" arrives, compared
 * without case.
 */
package com.garrevex.olfi.modules.varer.trelast.ui.status;

import com.garrevex.gui.components.TabbedPane;
import com.garrevex.gui.components.ZBanner;
import com.garrevex.gui.components.overlay.OverlayPanel;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.ziriusview.GarrevexViewClosedEvent;
import com.garrevex.gui.ziriusview.GarrevexViewClosedListener;
import com.garrevex.olfi.modules.varer.trelast.ui.PackageObservationComponent;
import com.garrevex.olfi.modules.varer.trelast.ui.packagelookup.PackageLookupComponent;
import com.garrevex.olfi.modules.varer.trelast.ui.status.productionstatus.ProductionStatusView;
import com.garrevex.olfi.tool.UpdateManager;

import java.awt.BorderLayout;

import javax.swing.JPanel;

public class WoodworkStatusForm extends OverlayPanel implements GarrevexViewClosedListener {

    /**
     * Constructed with the "WoodworkStatusForm" key.
     */
    private final TabbedPane tabController = new TabbedPane("WoodworkStatusForm");
    /**
     * Holds the package-lookup tab; it is set inside init.
     */
    private PackageLookupComponent lookup;

    public WoodworkStatusForm() {
        JPanel jPanel = new JPanel(new BorderLayout());
        jPanel.add(new ZBanner("Trelastpakkestatus", "Oversikt over trelastpakker og deres produksjonslinjer"),BorderLayout.NORTH);
        jPanel.add(tabController);
        // The content pane is set before the tabs are added; init fills the tab pane, which is
        // already part of it.
        setContentPane(jPanel);

        init();
        UpdateManager.INSTANCE.addCloseListener(this);
    }

    private void init() {
        tabController.addTab("Produksjonstatus", GarrevexIcons.getIcon("images/16/column-chart.png"), new ProductionStatusView());
        tabController.addTab("Pakkehistorikk", GarrevexIcons.getIcon("images/16/box_closed.png"), new PackageHistoryView());
        // Passing this makes forms from that grid appear over the whole status window.
        tabController.addTab("PakkehistorikkNy", GarrevexIcons.getIcon("images/16/box_closed.png"), new PackageHistoryViewNewGrid(this));
        tabController.addTab("Serierapport", GarrevexIcons.getIcon("images/16/index.png"), new SeriesStatusController());
        tabController.addTab("Ukurante pakker", GarrevexIcons.getIcon("images/16/error.png"), new InvalidPackagesView());
        // The assignment inside the argument both stores the component in lookup and adds it as a
        // tab.
        tabController.addTab("Pakkeoppslag", GarrevexIcons.getIcon("images/16/view.png"), lookup = new PackageLookupComponent());
        tabController.addTab("Pakketelling", GarrevexIcons.getIcon("images/16/individ.png"), new PackageObservationComponent());
    }

    
    @Override
    public void garrevexViewClosed(GarrevexViewClosedEvent zvce) {
        // Closed events with any other title are ignored, and the listener stays registered.
        if(zvce.getTitle().equalsIgnoreCase("pakkestatus")){
            UpdateManager.INSTANCE.removeCloseListener(this);
        }
    }
    
}
