/*
 * Tabbed form that holds a single PriceChangeTableTab under the id etiketttabell. The constructor
 * passes its id, title, description and icon to TabbedDataForm, adds the tab, and then calls
 * forste.
 */
package com.garrevex.olfi.modules.varer.pricechanges;

import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.dataForms.TabbedDataForm;

public class PriceChangeView extends TabbedDataForm {

	PriceChangeTableTab tab = new PriceChangeTableTab();

	public PriceChangeView() {
		super(
			"etikettutksrift",
			"Etikettutskrift",
			"Her er en liste over de siste prisendringene som er gjort.",
			GarrevexIcons.getIcon("images/32/package_print.png")
		);
		build();
		forste();
	}

	public PriceChangeView getPriceChangeView()
	{
		return this;
	}

	private void build() {
		addTab("etiketttabell", tab);
	}

	@Override
	public void menuAction(String action) {
		super.menuAction(action);
	}

}
