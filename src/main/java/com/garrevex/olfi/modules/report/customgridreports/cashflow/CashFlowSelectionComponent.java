/*
 * Builds the cash-flow selection panel by placing a CashFlowSelectionView in a BorderLayout and
 * handing GroupUtil both the view and this panel, whose fields hold the date, cash, interval,
 * rounding and document-flow selectors. It then chains those selectors for Enter-key focus.
 * getSelection reads their current values into a new CashFlowSelectionModel on each call.
 */
package com.garrevex.olfi.modules.report.customgridreports.cashflow;

import com.garrevex.gui.components.remembering.RememberingCheckBox;
import com.garrevex.gui.components.remembering.RememberingDateSelector;
import com.garrevex.gui.components.remembering.RememberingDecimalSelector;
import com.garrevex.gui.components.remembering.RememberingIntegerSelector;
import com.garrevex.gui.components.remembering.RememberingRoundingSelector;
import com.garrevex.gui.utilities.GroupUtil;
import com.garrevex.gui.utilities.UiUtils;

import java.awt.BorderLayout;
import java.awt.Component;
import java.math.BigDecimal;
import java.util.Date;

import javax.swing.JPanel;

public class CashFlowSelectionComponent extends JPanel {
	private final CashFlowSelectionView view = new CashFlowSelectionView();
	private final RememberingDateSelector fromDate = new RememberingDateSelector(new Date());
	/**
	 * The second constructor argument is the starting value: zero cash here, an interval of 7
	 * below, and an unchecked document-flow box.
	 */
	private final RememberingDecimalSelector cash = new RememberingDecimalSelector("CashFlowSelectionComponentCash", BigDecimal.ZERO);
	private final RememberingIntegerSelector interval = new RememberingIntegerSelector("CashFlowSelectionComponentInterval", 7);
	private final RememberingRoundingSelector rounding = new RememberingRoundingSelector("CashFlowSelectionComponentRounding");
	private final RememberingCheckBox includeDocumentFlow = new RememberingCheckBox("CashFlowSelectionComponentDocumentFlow", false, "Inkluder dokumentflyt");

	public CashFlowSelectionComponent() {
		super(new BorderLayout());
		this.add(view);
		// Field initialisers have already run, so every selector exists when GroupUtil is given
		// this panel.
		GroupUtil.replaceAllComponentsFromClassBasedOnFieldName(view, this);
		// Focus follows this array's order, and for the date selector its editing field is the
		// member of the chain.
		UiUtils.enterNextFocus(new Component[] { fromDate.getEditingField(), cash, interval, rounding, includeDocumentFlow });
	}

	public CashFlowSelectionModel getSelection() {
		// A fresh model per call, so later edits in the panel leave a selection already taken
		// unchanged; intValue narrows the interval to int.
		return new CashFlowSelectionModel(fromDate.getSelectedDate(), cash.getSelectedAmount(), interval.getSelectedAmount().intValue(), rounding.getSelectedRounding(), includeDocumentFlow.isSelected());
	}

}
