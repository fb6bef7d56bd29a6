/*
 * Shows one package as a quick-view strip on top, with tabs below for details, the old and new
 * distribution matrices, and history. setModel pushes the package into every child: the
 * distribution tables get its id and the history table gets its number. A null model sends 0 and
 * null instead, and the history table is refreshed in both cases.
 */
package com.garrevex.olfi.modules.varer.trelast.ui.packagelookup;

import com.jidesoft.swing.JideSwingUtilities;
import com.garrevex.dataObjects.trelast_pakkeObject;
import com.garrevex.gui.components.TabbedPane;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Insets;

import javax.swing.JPanel;

public class PackageInformationComponent extends JPanel {

    /**
     * The tabs sit in the centre of the BorderLayout, below the quick view.
     */
    private TabbedPane tabbedPane = new TabbedPane("PackageInformationComponent");
    private PackageSimpleInfoComponent quickView = new PackageSimpleInfoComponent();
    private PackageDistributionTable distributionTable = new PackageDistributionTable();
    private PackageDistributionTableNyGrid distributionTableNy = new PackageDistributionTableNyGrid();
    private PackageDetailsComponent detailsComponent = new PackageDetailsComponent();
    private PackageHistoryTable historyTable = new PackageHistoryTable();
    private trelast_pakkeObject model;

    public PackageInformationComponent() {
        super(new BorderLayout());
        add(tabbedPane);
        add(quickView, BorderLayout.NORTH);
        tabbedPane.setBackground(Color.white);
        tabbedPane.setContentBorderInsets(new Insets(1, 0, 0, 0));
        setBackground(Color.white);
        // Made non-opaque after the colours are set, so the white background of this panel shows
        // through the tabs.
        JideSwingUtilities.setOpaqueRecursively(tabbedPane, false);
        tabbedPane.add("Detaljer", detailsComponent);
        tabbedPane.add("Fordelingsmatrise", distributionTable);
        tabbedPane.add("Fordelingsmatrise Ny", distributionTableNy);
        tabbedPane.add("Historikk", historyTable);
    }

    public trelast_pakkeObject getModel() {
        return model;
    }

    public void setModel(trelast_pakkeObject model) {
        this.model = model;
        quickView.setModel(model);
        detailsComponent.setModel(model);
        if (model != null) {
            distributionTableNy.setPackageId(model.getPakkeid());
            distributionTable.setPackageId(model.getPakkeid());
            historyTable.setPackageNumber(model.getPakkenr());
        } else {
            distributionTable.setPackageId(0);
            distributionTableNy.setPackageId(0);
            historyTable.setPackageNumber(null);
        }
        historyTable.refresh();
    }

}
