/*
 * Builds an overlay panel with a banner above a tabbed pane. The storage details tab is always
 * added first. The package and order-item overview tabs are added only when developer mode is on
 * or the current license includes product "30053". That flag is a field initializer, so it is set
 * before the constructor builds the title and calls init.
 */
package com.garrevex.olfi.modules.varer.trelast.ui.storagedetails;

import com.garrevex.core.Workbench;
import com.garrevex.core.license.LicenseManager;
import com.garrevex.gui.components.TabbedPane;
import com.garrevex.gui.components.ZBanner;
import com.garrevex.gui.components.overlay.OverlayPanel;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.varer.trelast.ui.packagelookup.PackageLookupComponent;

import java.awt.BorderLayout;

import javax.swing.JPanel;

public class Lagerliste extends OverlayPanel {

    boolean isZ3_MEMBER = Workbench.isDeveloperMode() || LicenseManager.isProductBoughtWithCurrentLicense("30053");
    private final TabbedPane tabController = new TabbedPane("Lagerliste");
    private PackageLookupComponent lookup;

    public Lagerliste() {
        // The banner subtitle grows to name the extra tabs only when they will be added.
        final String mainTitle = "Oversikt over lagerliste" + ((isZ3_MEMBER) ? ", trelastpakker og ordrevarer" : "");
        final JPanel mainPn = new JPanel(new BorderLayout());
        mainPn.add(new ZBanner("Lagerliste", mainTitle), BorderLayout.NORTH);
        mainPn.add(tabController);
        setContentPane(mainPn);
        init();
        // Index 0 is always StorageDetailsComponent, because init adds it before the optional
        // tabs.
        tabController.setSelectedIndex(0);
    }

    private void init() {
        tabController.addTab("Lagerliste", GarrevexIcons.getIcon("images/16/storage.png"), new StorageDetailsComponent());
        if (isZ3_MEMBER) {
            tabController.addTab("Pakke oversikt", GarrevexIcons.getIcon("images/16/package.png"), new LagerlisteTrelastPakkelist());
            tabController.addTab("Ordrevare oversikt", GarrevexIcons.getIcon("images/16/document.png"), new LagerlisteTrelastOrdrevarelist());
        }
    }

}
