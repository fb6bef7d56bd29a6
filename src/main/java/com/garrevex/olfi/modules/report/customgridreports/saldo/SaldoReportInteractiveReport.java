/*
 * Exposes the saldo report as an InteractiveReport under the fixed id "saldoReport", with a title
 * and description; getView leaves building the component to SaldoReportUiHelper.createView each
 * time it is called.
 */
package com.garrevex.olfi.modules.report.customgridreports.saldo;

import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.report.customgridreports.InteractiveReport;

import java.awt.Component;

import javax.swing.Icon;

public class SaldoReportInteractiveReport implements InteractiveReport {

	@Override
	public String getId() {
		return "saldoReport";
	}

	@Override
	public String getTitle() {
		return "Saldo";
	}

	@Override
	public String getDescription() {
		return "Saldo for selskapet ";
	}

	@Override
	public Component getView() {
		return SaldoReportUiHelper.createView();
	}

	@Override
	public Icon getLargeIcon() {
		// The icon is looked up by this resource path through GarrevexIcons on every call.
		return GarrevexIcons.getIcon("images/32/money_envelope.png");
	}

}
