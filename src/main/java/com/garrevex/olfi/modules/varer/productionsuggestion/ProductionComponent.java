/*
 * Builds the production module panel as a tabbed pane. It always has a stock tab and a min/max
 * maintenance tab, which holds an ordering table inside an overlay panel. A production suggestion
 * tab is added in developer mode or when the current license includes the product checked below.
 * Each tab's component is created once, before the pane is built, and its constructor hands that
 * same instance back on every getComponent call.
 */
package com.garrevex.olfi.modules.varer.productionsuggestion;

import com.garrevex.core.Workbench;
import com.garrevex.core.license.LicenseManager;
import com.garrevex.gui.components.overlay.OverlayPanel;
import com.garrevex.gui.components.statictabbedpane.DefaultTabComponentConstructor;
import com.garrevex.gui.components.statictabbedpane.StaticTabbedPane;
import com.garrevex.gui.components.statictabbedpane.TabComponentConstructor;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.varer.ordering.OrderingTable;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;

public class ProductionComponent extends JPanel {
	
	public ProductionComponent() {
		List<TabComponentConstructor> tabs = new ArrayList<TabComponentConstructor>();
		
		// Created up front so that getComponent returns one shared instance instead of building a
		// new one per call.
		final LagerbeholdningComponent lagerbeholdningTab = new LagerbeholdningComponent();
		tabs.add(new DefaultTabComponentConstructor("Lagerbeholdning",null,Color.BLACK,GarrevexIcons.getIcon("images/16/storage.png")) {
			@Override
				 public Component getComponent(StaticTabbedPane tab) {
					return lagerbeholdningTab;
				}
		});
		
		final OrderingTable orderingTable = new OrderingTable();
		final OverlayPanel minmaxPn = new OverlayPanel();
		minmaxPn.setContentPane(orderingTable);
		// Links the table back to the overlay panel that wraps it.
		orderingTable.setParentView(minmaxPn);
		minmaxPn.setContentPane(orderingTable);
		tabs.add(new DefaultTabComponentConstructor("Min / Max vedlikehold",null,Color.BLACK,GarrevexIcons.getIcon("images/16/transform.png")) {
			@Override
				 public Component getComponent(StaticTabbedPane tab) {
					return minmaxPn;
				}
		});
		
		// Without developer mode or this licensed product, the pane ends up with only the first
		// two tabs.
		if (Workbench.isDeveloperMode() || LicenseManager.isProductBoughtWithCurrentLicense("30052")){
			final ProductionSuggestionComponent productionSuggestionTab = new ProductionSuggestionComponent();
			tabs.add(new DefaultTabComponentConstructor("Produksjonsforslag",null,Color.BLACK,GarrevexIcons.getIcon("images/16/hammer.png")) {
				@Override
					 public Component getComponent(StaticTabbedPane tab) {
						return productionSuggestionTab;
					}
			});
		}

		// The tab list is complete at this point; initStaticTabbedPane builds the tabs from
		// whatever the list holds when it is called.
		StaticTabbedPane staticTabbedPane = new StaticTabbedPane("ProductionSuggestionDialog"); 
		staticTabbedPane.initStaticTabbedPane(tabs);

		
		this.setLayout(new BorderLayout());
		this.add(staticTabbedPane,BorderLayout.CENTER);
	}
}
