/*
 * Describes the result report to the InteractiveReport contract with the fixed id "resultReport",
 * a Norwegian title and description, and a large icon. getView delegates to
 * ResultReportUiHelper.createView on every call.
 */
package com.garrevex.olfi.modules.report.customgridreports.result;

import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.report.customgridreports.InteractiveReport;

import java.awt.Component;

import javax.swing.Icon;

public class ResultReportInteractiveReport implements InteractiveReport {

	@Override
	public String getId() {
		return "resultReport";
	}

	@Override
	public String getTitle() {
		return "Resultatrapport";
	}

	@Override
	public String getDescription() {
		return "Viser selskapets resultat";
	}

	@Override
	public Component getView() {
		return ResultReportUiHelper.createView();
	}

	@Override
	public Icon getLargeIcon() {
		return GarrevexIcons.getIcon("images/32/address_book.png");
	}

}
