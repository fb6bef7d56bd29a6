/*
 * Combines a package's summary view at the top with tabs for details, the distribution matrix and
 * history, and passes one package model to all of them. setModel sends the model to the summary
 * and details views and the package id to both tables, then refreshes the history. The component
 * listens to the distribution tab. On a type 16 event it recomputes the summary totals, updates
 * details and history, and forwards the event to its own listener. setOverlay must be called
 * before setModel for the history menu's open entry to be set.
 */
package com.garrevex.olfi.modules.varer.trelast.ui.packagelookup;

import com.jidesoft.swing.JideSwingUtilities;
import com.garrevex.cms.listener.CmsEvent;
import com.garrevex.cms.listener.CmsEventInterface;
import com.garrevex.dataObjects.trelast_pakkeObject;
import com.garrevex.gui.components.TabbedPane;
import com.garrevex.gui.components.overlay.OverlayPanel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Insets;

import javax.swing.JPanel;

public class PackageInformationComponent extends JPanel implements CmsEventInterface {

	private TabbedPane tabbedPane = new TabbedPane("PackageInformationComponent");

	private PackageSimpleInfoComponent quickView = new PackageSimpleInfoComponent();
	private PackageDistributionTableNyGrid distributionTableNy = new PackageDistributionTableNyGrid();
	private PackageDetailsComponent detailsComponent = new PackageDetailsComponent();
	private PackageHistoryTable historyTable = new PackageHistoryTable();
	
	private trelast_pakkeObject model;
	
	CmsEventInterface	updateListener	= null;

	private OverlayPanel overlay = null;

	public PackageInformationComponent() {
		super(new BorderLayout());
		add(tabbedPane);
		add(quickView, BorderLayout.NORTH);
		
		tabbedPane.setBackground(Color.white);
		tabbedPane.setContentBorderInsets(new Insets(1, 0, 0, 0));
		setBackground(Color.white);
		JideSwingUtilities.setOpaqueRecursively(tabbedPane, false);

		
		tabbedPane.add("Detaljer",detailsComponent);
		tabbedPane.add("Fordelingsmatrise", distributionTableNy);
		tabbedPane.add("Historikk", historyTable);

		// Registering itself here is what routes updates from the distribution tab into onEvent.
		distributionTableNy.setUpdateListener(this);
		
	}
	
	public void setUpdateListener(CmsEventInterface updateListener) {
		this.updateListener = updateListener;
	}

	

	public trelast_pakkeObject getModel() {
		return model;
	}

	/**
	 * A null model sets id 0 on both tables, which the history table treats as no package. The
	 * history is refreshed in both cases.
	 */
	public void setModel(trelast_pakkeObject model){

		this.model = model;
		quickView.setModel(model);
		detailsComponent.setModel(model);
		if (model != null) {
			distributionTableNy.setPackageId(model.getPakkeid());
			historyTable.setPakkeid(model.getPakkeid());
			// Points the history menu's open-merchandise entry at this package's item.
			addVareIDtoShowMenuOnHistorikk();
		} else {
			distributionTableNy.setPackageId(0);
			historyTable.setPakkeid(0);
		}
		historyTable.refresh();

	}
	
	public void setOverlay(OverlayPanel overlay) {
		this.overlay = overlay;
	}
	
	/**
	 * Nothing is added unless both an overlay and a model are set. Any exception is printed and
	 * otherwise ignored.
	 */
	public void addVareIDtoShowMenuOnHistorikk() {
		try {			
			if (overlay != null && model != null) {
				historyTable.addVareIDtoShowMenu(overlay, getModel().getVareid());
			}			
		} catch (Exception nf) {
			nf.printStackTrace();
		}
	}
	@Override
	public void onEvent(CmsEvent event) {
		// Details are given the summary view's model after its totals are recomputed. The event is
		// then forwarded as a new type 16 event with an empty-string source.
		if(event.getType() == 16) {
			
			quickView.updatePakkeLopemeterAntallInfo();
			detailsComponent.setModel(quickView.getModel());
			
			historyTable.refresh();
			
			if(updateListener!=null) {
				updateListener.onEvent(new CmsEvent("",16));
			}
			
		}
	}
	
}
