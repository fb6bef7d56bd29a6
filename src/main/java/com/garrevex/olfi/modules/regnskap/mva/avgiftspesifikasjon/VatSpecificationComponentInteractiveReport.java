/*
 * Registers the VAT specification under the id "VatSpecificationComponent" as an interactive
 * report, building a new VatSpecificationComponent on each getView call, so each view gets its own
 * tables and selection.
 */
package com.garrevex.olfi.modules.regnskap.mva.avgiftspesifikasjon;

import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.report.customgridreports.InteractiveReport;

import java.awt.Component;

import javax.swing.Icon;

public class VatSpecificationComponentInteractiveReport implements InteractiveReport {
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
		return new VatSpecificationComponent();
	}
}
