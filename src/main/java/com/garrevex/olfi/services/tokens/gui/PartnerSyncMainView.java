/*
 * Builds an overlay panel whose content is a tabbed pane with five tabs for transactions, goods,
 * customers, suppliers and projects. Each tab receives this view and one PartnerClient taken from
 * UpdateManager. Selecting a tab reloads it when it implements Refreshable and reports itself
 * refreshable, so tabs pick up fresh data each time they are shown.
 */
package com.garrevex.olfi.services.tokens.gui;

import com.garrevex.client.PartnerClient;
import com.garrevex.gui.components.TabbedPane;
import com.garrevex.gui.components.overlay.OverlayPanel;
import com.garrevex.gui.components.view.interfaces.Refreshable;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.tool.UpdateManager;

import java.awt.Component;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class PartnerSyncMainView extends OverlayPanel {
	private final TabbedPane tabbedPane;

	public PartnerSyncMainView() {
		super(new TabbedPane("partnerSyncTab"));

		// One client instance is shared by all five tabs.
		PartnerClient partnerClient = UpdateManager.INSTANCE.getPartnersync();
		System.err.println("Lager ny PartnerSync....");
		// The cast relies on getContentPane returning the TabbedPane passed to the super
		// constructor.
		tabbedPane = (TabbedPane) getContentPane();
		tabbedPane.enableOneNoteColors();
		tabbedPane.addTab("Transer", GarrevexIcons.getIcon("images/16/money_envelope.png"),
				new TabTranser(this, partnerClient));
		tabbedPane.addTab("Varer", GarrevexIcons.getIcon("images/16/package.png"), new TabVarer(this, partnerClient));
		tabbedPane.addTab("Kunder", GarrevexIcons.getIcon("images/16/businessmen.png"),
				new TabKunder(this, partnerClient));
		tabbedPane.addTab("Leverandører", GarrevexIcons.getIcon("images/16/factory.png"),
				new TabLev(this, partnerClient));
		tabbedPane.addTab("Prosjekter", GarrevexIcons.getIcon("images/16/project.png"),
				new TabProsjekter(this, partnerClient));
		tabbedPane.addChangeListener(new ChangeListener() {

			@Override
			public void stateChanged(ChangeEvent e) {
				// Only the newly selected tab is reloaded; tabs that are not Refreshable, or
				// report false, are left as they are.
				Component tabComponentAt = tabbedPane.getComponentAt(tabbedPane.getSelectedIndex());
				if (tabComponentAt instanceof Refreshable) {
					if (((Refreshable) tabComponentAt).isRefreshable()) {
						((Refreshable) tabComponentAt).refresh();
					}
				}

			}
		});

	}

}
