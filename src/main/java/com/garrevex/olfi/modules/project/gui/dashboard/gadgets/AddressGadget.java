/*
 * Shows the project's invoice address and delivery address side by side, read from the project
 * header each time the content pane refreshes. createContentPane returns a RefreshablePanel. Its
 * instance initializer calls refresh, which replaces the panel's only child with a grid built by
 * initializeContent.
 */
package com.garrevex.olfi.modules.project.gui.dashboard.gadgets;

import com.garrevex.dataObjects.hodeObject;
import com.garrevex.gui.components.AddressLabel;
import com.garrevex.gui.components.dashboard2.gadgets.lazy.LazyRefreshableGadget;
import com.garrevex.gui.components.view.interfaces.RefreshablePanel;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.project.util.ProjectComponent;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.border.MatteBorder;

public class AddressGadget extends LazyRefreshableGadget {

	/**
	 * Source of the header data; it is read on every refresh, not cached here.
	 */
	private final ProjectComponent details;

	public AddressGadget(ProjectComponent details) {
		super( "Adresseopplysninger", "Adresser for prosjektet", GarrevexIcons.getIcon("images/16/wheel.png"), GarrevexIcons.getIcon("images/16/wheel.png"));
		this.details = details;
	}

	@Override
	public Component createContentPane() {
		return new RefreshablePanel(new BorderLayout()) {
			{
				// Runs during construction, so the pane already has content when it is first
				// shown.
				refresh();
			}

			@Override
			public void refresh() {
				// Clearing first keeps repeated refreshes from stacking old grids. revalidate and
				// repaint then lay out and draw the new grid.
				removeAll();
				add(initializeContent());
				revalidate();
				repaint();
			}

			@Override
			public boolean isRefreshable() {
				return true;
			}

			@Override
			public Component initializeContent() {
				hodeObject hodeModel = details.getProjectHode();
				// One row and two columns: the invoice address goes on the left and the delivery
				// address on the right, in add order.
				JPanel jPanel= new JPanel(new GridLayout(1,2));
				AddressLabel invoiceAddress = new AddressLabel(hodeModel.getNavn(), hodeModel.getAdresse1(), hodeModel.getAdresse2(), hodeModel.getAdresse3(), hodeModel.getPostnrid(), hodeModel.getPoststed(), false);
				// The MatteBorder draws only a 1-pixel top line, and the titled border puts the
				// caption on it.
				invoiceAddress.setBorder(BorderFactory.createTitledBorder(new MatteBorder(1, 0, 0, 0, Color.DARK_GRAY), "Fakturaadresse"));
				AddressLabel deliveryAddress = new AddressLabel(hodeModel.getLevertnavn(), hodeModel.getLevertadresse1(), hodeModel.getLevertadresse2(), hodeModel.getAdresse3(), hodeModel.getLevertpostnrid(), hodeModel.getLevertpoststed(), false);
				deliveryAddress.setBorder(BorderFactory.createTitledBorder(new MatteBorder(1, 0, 0, 0, Color.DARK_GRAY), "Leveringsadresse"));
				
				jPanel.add(invoiceAddress);
				jPanel.add(deliveryAddress);
				
				
				return jPanel;
			}
		};
	}

}
