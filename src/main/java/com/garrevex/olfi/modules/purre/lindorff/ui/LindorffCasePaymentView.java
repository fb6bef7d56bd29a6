/*
 * Shows one case's claimed invoices side by side with a tabbed view of its payments and event log,
 * or a help panel when no case is set. The constructor builds the help panel and fills the split
 * pane once. Each setLindorffCase call then swaps the panel's single child and rebuilds every
 * table from the given case.
 */
package com.garrevex.olfi.modules.purre.lindorff.ui;

import com.garrevex.gui.HelpComponentBuilder;
import com.garrevex.gui.components.SplitPane;
import com.garrevex.gui.components.TabbedPane;
import com.garrevex.gui.components.ZPanel;
import com.garrevex.gui.components.ztable.DefaultBeanTable;
import com.garrevex.gui.utilities.UiUtils;
import com.garrevex.olfi.modules.purre.lindorff.model.LindorffCase;
import com.garrevex.olfi.modules.purre.lindorff.model.LindorffCaseInvoice;
import com.garrevex.olfi.modules.purre.lindorff.model.LindorffCasePayment;
import com.garrevex.olfi.modules.purre.lindorff.model.LindorffEvent;

import java.awt.Graphics;

import javax.swing.JComponent;

public class LindorffCasePaymentView extends ZPanel {

	/**
	 * Built by buildNoPaymentsView, which the constructor calls before setLindorffCase(null), so
	 * the placeholder exists the first time it is added.
	 */
	private JComponent noPaymentsView;
	private final SplitPane splitPane = new SplitPane(1) {
		boolean inited = false;

		// Place the divider in the middle on first paint, once the width is known
		protected void paintComponent(Graphics g) {
			if (!inited) {
				inited = true;
				setDividerLocation(0, getWidth() / 2);
			}
			super.paintComponent(g);
		};
	};
	private final ZPanel invoiceClaimsWrapper = new ZPanel();
	private final ZPanel paymentWrapper = new ZPanel();
	/**
	 * A new pane replaces this one for every case shown. This first instance only supplies the
	 * starting selected index.
	 */
	private TabbedPane tempTabbedPane = new TabbedPane(
			LindorffCasePaymentView.class.getSimpleName());

	public LindorffCasePaymentView(LindorffStartPage startPage) {
		buildNoPaymentsView();
		invoiceClaimsWrapper.setBorder(UiUtils
				.createTextLineBorder("Faktura i kravet"));

		splitPane.add(invoiceClaimsWrapper);
		splitPane.add(paymentWrapper);

		setLindorffCase(null);
	}

	public void setLindorffCase(LindorffCase lindorffCase) {
		// Clearing first keeps exactly one child, either the split pane or the help panel,
		// whichever branch runs.
		removeAll();
		if (lindorffCase != null) {
			// The wrappers are reused, so their old tables must be removed before new ones are
			// added.
			invoiceClaimsWrapper.removeAll();
			invoiceClaimsWrapper.add(new DefaultBeanTable(
					"LindorffCaseInvoiceTable", new LindorffCaseInvoice(),
					lindorffCase.getClaimedInvoices()));
			// Read from the outgoing pane so the user's chosen tab carries over to the next case.
			int selectedIndex = tempTabbedPane.getSelectedIndex();
			tempTabbedPane = new TabbedPane(
					LindorffCasePaymentView.class.getSimpleName());

			tempTabbedPane.addTab("Innbetalinger", new DefaultBeanTable(
					"LindorffCasePaymentTable", new LindorffCasePayment(),
					lindorffCase.getPayments()));
			tempTabbedPane.addTab("Hendelseslogg", new DefaultBeanTable(
					"LindorffCaseEventTable", new LindorffEvent(),
					lindorffCase.getLindorffEvents()));
			// Clamps into the valid range: with two tabs, a previous index of -1 (nothing
			// selected) becomes 0 and 1 stays 1.
			tempTabbedPane.setSelectedIndex(Math.min(
					Math.max(0, selectedIndex), tempTabbedPane.getTabCount() - 1));

			paymentWrapper.removeAll();
			paymentWrapper.add(tempTabbedPane);

			// The wrappers' contents were replaced while they may already be on screen, so they
			// are refreshed along with the outer panel below.
			invoiceClaimsWrapper.updateUI();
			paymentWrapper.updateUI();
			add(splitPane);
		} else {
			add(noPaymentsView);
		}
		updateUI();
	}

	private void buildNoPaymentsView() {
		HelpComponentBuilder helpComponentBuilder = new HelpComponentBuilder();
		helpComponentBuilder.addInformationBlock("Betalinger",
				"Når du velger en sak vises faktura, betalinger og hendelser anngående saken her");
		noPaymentsView = helpComponentBuilder.buildPanel();
	}

}
