/*
 * Stacks the case table above the payment view in one split pane and links them, so choosing a row
 * fills the lower view.
 */
package com.garrevex.olfi.modules.purre.lindorff.ui;

import com.garrevex.gui.components.SplitPane;
import com.garrevex.gui.components.ZPanel;
import com.garrevex.olfi.modules.purre.lindorff.model.LindorffCase;

import java.awt.Graphics;
import java.util.List;

public class LindorffCaseView extends ZPanel {

	private final LindorffStartPage startPage;
	private final SplitPane paymentSplitter = new SplitPane(0) {
		boolean inited = false;

		// Leave 200 px for the payment view on first paint, once the height is known
		protected void paintComponent(Graphics g) {
			if (!inited) {
				inited = true;
				// For a panel 700 px high, the divider lands at 500.
				setDividerLocation(0, getHeight() - 200);
			}
			super.paintComponent(g);
		};
	};
	private final LindorffCasePaymentView paymentView;
	private final LindorffCaseTable lindorffCaseTable;

	public LindorffCaseView(LindorffStartPage startPage,
			List<LindorffCase> cases) {
		this.startPage = startPage;
		add(paymentSplitter);
		// Must be created before the table, whose constructor needs it as its selection target.
		paymentView = new LindorffCasePaymentView(startPage);
		lindorffCaseTable = new LindorffCaseTable(cases, paymentView);
		paymentSplitter.add(lindorffCaseTable);
		paymentSplitter.add(paymentView);
	}

	public LindorffCaseTable getLindorffCaseTable() {
		return this.lindorffCaseTable;
	}

}
