/*
 * Registers the balance report as an InteractiveReport, supplying a fixed id, a Norwegian title
 * and description, a 32-pixel icon, and a view built by BalanceReportUIHelper.
 */
package com.garrevex.olfi.modules.report.customgridreports.balance;

import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.report.customgridreports.InteractiveReport;

import java.awt.Component;

import javax.swing.Icon;

public class BalanceReportInteractiveReport implements InteractiveReport {

	@Override
	public String getId() {
		return "balanceReport";
	}

	@Override
	public String getTitle() {
		return "Balanserapport";
	}

	@Override
	public String getDescription() {
		return "Viser selskapets balanse";
	}
	
	@Override
	public Component getView() {
		// This class keeps no reference to the view, so each call hands back whatever the helper
		// creates.
		return BalanceReportUIHelper.createView();
	}

	@Override
	public Icon getLargeIcon() {
		return GarrevexIcons.getIcon("images/32/deprecation.png");
	}

}
