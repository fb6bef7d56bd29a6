/*
 * Shows the accounting figures posted against the project in a scrollable AccountKeyNumbers panel.
 * createContentPane returns a RefreshablePanel that builds this panel at construction and again on
 * each refresh, replacing the previous one.
 */
package com.garrevex.olfi.modules.project.gui.dashboard.gadgets;

import com.garrevex.dataObjects.prosjektObject;
import com.garrevex.gui.components.dashboard2.gadgets.lazy.LazyRefreshableGadget;
import com.garrevex.gui.components.scrollpane.ScrollPane;
import com.garrevex.gui.components.view.interfaces.RefreshablePanel;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.project.gui.subforms.AccountKeyNumbers;
import com.garrevex.olfi.modules.project.util.ProjectComponent;

import java.awt.BorderLayout;
import java.awt.Component;

public class KeyFiguresAccounting extends LazyRefreshableGadget{

	private final ProjectComponent details;
	
	public KeyFiguresAccounting(ProjectComponent details) {
		super( "Regnskap", "Viser hva som er ført mot prosjektet", GarrevexIcons.getIcon("images/16/address_book.png"), GarrevexIcons.getIcon("images/16/address_book.png"));
		this.details = details;
	}

	@Override
	public Component createContentPane() {
		return new RefreshablePanel(new BorderLayout()) {
			{
				// Builds the content during construction, so the panel is filled before it is
				// displayed.
				refresh();
			}

			@Override
			public void refresh() {
				// The old scroll pane is removed before the new one is added, so refreshes replace
				// content instead of appending it.
				removeAll();
				add(initializeContent());
				revalidate();
				repaint();
			}

			@Override
			public boolean isRefreshable() {
				return true;
			}

			@SuppressWarnings("deprecation")
			@Override
			public Component initializeContent() {
				details.getProjectHode();
				prosjektObject p = details.getProsjektObject();
				// A new panel is created on every refresh, for the kind "prosjekt" and the current
				// project id.
				AccountKeyNumbers accountKeyNumbers = new AccountKeyNumbers("prosjekt", p.getProsjektid());
				// Removes the panel's own border before it is wrapped in the scroll pane.
				accountKeyNumbers.setBorder(null);
				return new ScrollPane(accountKeyNumbers);
			}
		};
	}

}
