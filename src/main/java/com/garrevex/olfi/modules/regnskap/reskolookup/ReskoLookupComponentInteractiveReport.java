/*
 * Exposes the lookup panel as an interactive report with a fixed id, title, description and icon
 * path. getView builds a new ReskoLookupComponent on every call, so each view gets its own table
 * and selection.
 */
package com.garrevex.olfi.modules.regnskap.reskolookup;

import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.report.customgridreports.InteractiveReport;

import java.awt.Component;

import javax.swing.Icon;

public class ReskoLookupComponentInteractiveReport implements
		InteractiveReport {

	@Override
	public String getId() {
		return "VatSpecificationComponent";
	}

	@Override
	public String getTitle() {
		return "Avgiftspesifikasjon";
	}

	@Override
	public String getDescription() {
		return "Undersøk avgift";
	}

	@Override
	public Icon getLargeIcon() {
		return GarrevexIcons.getIcon("images/32/skatteetaten.png");
	}

	@Override
	public Component getView() {
		return new ReskoLookupComponent();
	}

}
