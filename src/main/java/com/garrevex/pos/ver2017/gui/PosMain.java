/*
 * Main POS settlement screen. Its content is a ZPanel with a banner on top and an inner
 * OverlayPanel that wraps a VerticalMenusWrapper around contentPane. contentPane holds tabMain
 * with the unprocessed and approved settlement tabs. Right-hand collapsible menus either put the
 * tabs back into contentPane or open the payment-setup, stock-report and journal screens as
 * overlays through showOverlay.
 */
package com.garrevex.pos.ver2017.gui;

import com.garrevex.gui.components.TabbedPane;
import com.garrevex.gui.components.ZBanner;
import com.garrevex.gui.components.ZPanel;
import com.garrevex.gui.components.overlay.OverlayListener;
import com.garrevex.gui.components.overlay.OverlayPanel;
import com.garrevex.gui.components.remembering.RememberingCheckBox;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.menu.CollapsibleMenu;
import com.garrevex.gui.menu.VerticalMenusWrapper;
import com.garrevex.olfi.modules.regnskap.saft.cashregister.SaftCashregisterExportAction;
import com.garrevex.olfi.modules.varer.report.MerchandiseSalesReportComponent;
import com.garrevex.pos.actions.ApprovePOSAction;
import com.garrevex.pos.journal.JournalComponent;
import com.garrevex.pos.session.POSTable;
import com.garrevex.pos.session.POSTableNewGrid;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JPanel;

public class PosMain extends OverlayPanel implements OverlayListener {
	private final TabbedPane tabMain = new TabbedPane("POSSettlements");
	private final RememberingCheckBox autoUpdateDiary = new RememberingCheckBox("PosAutoUpdate", true, "Autooppdater dagbok");
	private ZBanner banner = new ZBanner();
	private final JPanel contentPane = new JPanel(new BorderLayout());
	/**
	 * These fields initialise in textual order: contentPane before the wrapper and the wrapper
	 * before panel. Moving one above the field it uses is an illegal forward reference.
	 */
	private final VerticalMenusWrapper verticalMenusWrapper = new VerticalMenusWrapper(contentPane);
	private final OverlayPanel panel = new OverlayPanel(verticalMenusWrapper);

	public PosMain() {
		// The casts below assume getContentPane returns the ZPanel passed here.
		super(new ZPanel());
		banner.setTitle("Her er oversikt over kasseoppgjør");
		((ZPanel) getContentPane()).add(panel);
		((ZPanel) getContentPane()).add(banner, BorderLayout.NORTH);
		contentPane.add(tabMain);

		POSTable posOngoing = getPosOngoing();
		// The autoUpdateDiary instance given to the approve action is the same one added to the
		// diary menu further down.
		posOngoing.setDefaultOpenAction(new ApprovePOSAction(posOngoing, autoUpdateDiary));
		tabMain.add("Ubehandlede", posOngoing);

		POSTableNewGrid posApprovedNew = getPosApprovedNew();
		tabMain.add("Godkjente/Bokførte", posApprovedNew);

		CollapsibleMenu report = verticalMenusWrapper.getRightMenu().createCollapsibleMenu("Rutiner", "Rutiner", GarrevexIcons.getIcon("images/32/wrench.png"));
		report.addMenuAction(new SaftCashregisterExportAction());

		CollapsibleMenu posMenu = verticalMenusWrapper.getRightMenu().createCollapsibleMenu("POS funksjoner", "Funksjoner", GarrevexIcons.getIcon("images/32/cashier.png"));
		posMenu.addMenuAction(new AbstractAction("Oppgjør", GarrevexIcons.getIcon("images/16/cashier.png")) {
			@Override
			public void actionPerformed(ActionEvent e) {
				// contentPane is emptied and tabMain re-added; revalidate and repaint are needed
				// so Swing lays out and redraws after its children change at runtime.
				contentPane.removeAll();
				contentPane.add(tabMain);
				contentPane.revalidate();
				contentPane.repaint();
			}
		});
		posMenu.addMenuAction(new AbstractAction("Betalingsmidler", GarrevexIcons.getIcon("images/16/money_envelope.png")) {
			@Override
			public void actionPerformed(ActionEvent e) {
				// A new PaymentTypeComponent is built on every click rather than kept and reused.
				showOverlay(new PaymentTypeComponent(), "Betalingsmidler kasse");
			}
		});


		CollapsibleMenu dagbokMenu = verticalMenusWrapper.getRightMenu().createCollapsibleMenu("Dagbok", "Dagbok", GarrevexIcons.getIcon("images/32/address_book.png"));
		dagbokMenu.add(autoUpdateDiary);

		CollapsibleMenu reportMenu = verticalMenusWrapper.getRightMenu().createCollapsibleMenu("Rapporter", "Rapporter", GarrevexIcons.getIcon("images/32/column-chart.png"));
		reportMenu.addMenuAction(new AbstractAction("Lagerstatus(ABC)", GarrevexIcons.getIcon("images/16/money2.png")) {
			@Override
			public void actionPerformed(ActionEvent e) {
				showOverlay(new MerchandiseSalesReportComponent(), "Lagerbeholdning, verdi og fortjeneste");
			}
		});
		reportMenu.addMenuAction(new AbstractAction("Kasselogg", GarrevexIcons.getIcon("images/16/history.png")) {
			@Override
			public void actionPerformed(ActionEvent e) {
				showOverlay(new JournalComponent(), "Elektronisk Journal");
			}
		});


	}

	@Override
	public void overlayClosed(JComponent closedComponent) {

	}

	@Override
	public void overlayOpened(JComponent openedComponent) {


	}

	private Component getPosApproved() {
		return new POSTable("posapproved", "parentpath='/garrevexRoot/pos/sessionprosessed'", 100);
	}

	private POSTable getPosOngoing() {
		return new POSTable("posnew", "parentpath='/garrevexRoot/pos/session'", 365);
	}

	private POSTableNewGrid getPosApprovedNew() {
		// The approved grid is given the inner OverlayPanel rather than this panel, plus a bare
		// path rather than a query filter.
		return new POSTableNewGrid(panel, "/garrevexRoot/pos/sessionprosessed");
	}
}
