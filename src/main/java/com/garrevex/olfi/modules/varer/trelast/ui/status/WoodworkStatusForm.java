/*
 * Top-level timber package status screen: an overlay panel holding a banner above a tabbed pane of
 * seven views, two of which, the package history views, use this panel to show their overlays. The
 * static selectedTabIndex picks the tab shown on construction and is then reset to 1, so a
 * caller's choice applies to the next instance only. The form registers with UpdateManager as a
 * close listener and unregisters when a view titled pakkestatus closes.
 */
package com.garrevex.olfi.modules.varer.trelast.ui.status;

import com.garrevex.gui.components.TabbedPane;
import com.garrevex.gui.components.ZBanner;
import com.garrevex.gui.components.overlay.OverlayPanel;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.ziriusview.GarrevexViewClosedEvent;
import com.garrevex.gui.ziriusview.GarrevexViewClosedListener;
import com.garrevex.olfi.modules.varer.trelast.ui.PackageObservation.PackageObservationForm;
import com.garrevex.olfi.modules.varer.trelast.ui.packagelookup.PackageLookupComponent;
import com.garrevex.olfi.modules.varer.trelast.ui.status.productionstatus.ProductionStatusView;
import com.garrevex.olfi.tool.UpdateManager;

import java.awt.BorderLayout;

import javax.swing.JPanel;

public class WoodworkStatusForm extends OverlayPanel implements GarrevexViewClosedListener {
    private final TabbedPane tabController = new TabbedPane("WoodworkStatusForm");
    private PackageLookupComponent lookup;
    /**
     * Index 1 is Pakkehistorikk, the second tab added in init.
     */
    public static int selectedTabIndex = 1;

    public WoodworkStatusForm() {
        JPanel jPanel = new JPanel(new BorderLayout());
        jPanel.add(new ZBanner("Trelastpakkestatus", "Oversikt over trelastpakker og deres produksjonslinjer"), BorderLayout.NORTH);
        jPanel.add(tabController);
        setContentPane(jPanel);
        // The tabs must exist before the saved index is selected, so init runs before
        // setSelectedIndex.
        init();
        UpdateManager.INSTANCE.addCloseListener(this);
        tabController.setSelectedIndex(selectedTabIndex);
        selectedTabIndex = 1;
    }

    private void init() {
        tabController.addTab("Produksjonstatus", GarrevexIcons.getIcon("images/16/column-chart.png"), new ProductionStatusView());
        tabController.addTab("Pakkehistorikk", GarrevexIcons.getIcon("images/16/box_closed.png"), new PackageHistoryView(this));
        tabController.addTab("PakkehistorikkNy", GarrevexIcons.getIcon("images/16/box_closed.png"), new PackageHistoryViewNewGrid(this));
        tabController.addTab("Serierapport", GarrevexIcons.getIcon("images/16/index.png"), new SeriesStatusController());
        tabController.addTab("Ukurante pakker", GarrevexIcons.getIcon("images/16/error.png"), new InvalidPackagesView());
        tabController.addTab("Pakkeoppslag", GarrevexIcons.getIcon("images/16/view.png"), lookup = new PackageLookupComponent(true));
        tabController.addTab("Pakketelling", GarrevexIcons.getIcon("images/16/individ.png"), new PackageObservationForm());
    }

    @Override
    public void garrevexViewClosed(GarrevexViewClosedEvent event) {
        // Titles are compared ignoring case, so Pakkestatus also matches; closing any other view
        // leaves the listener registered.
        if (event.getTitle().equalsIgnoreCase("pakkestatus")) {
            UpdateManager.INSTANCE.removeCloseListener(this);
        }
    }
}
