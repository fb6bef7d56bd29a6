/*
 * Hosts the inbox, history and deleted OCR tabs in one tabbed pane. Whenever a tab becomes
 * selected, it is refreshed if it implements Refreshable and reports itself refreshable.
 */
package com.garrevex.olfi.modules.regnskap.fakturaweb;

import com.garrevex.gui.components.TabbedPane;
import com.garrevex.gui.components.overlay.OverlayPanel;
import com.garrevex.gui.components.view.interfaces.Refreshable;

import java.awt.Component;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * The main view for the fakturaweb ocr module
 */
public class FakturawebOCRMainView extends OverlayPanel {

	/**
	 * Field initialisers run after the super constructor, so getContentPane already returns the
	 * TabbedPane passed to super.
	 */
	private final TabbedPane tabbedPane = (TabbedPane) getContentPane();

	public FakturawebOCRMainView() {
		super(new TabbedPane("fakturawebOcrMainTab"));

		this.tabbedPane.enableOneNoteColors();

		this.tabbedPane.add("Innboks", new FakturawebOCRInboxComponent(this));
		this.tabbedPane.add("Historikk", new FakturawebOCRHistoryComponent(this));
		this.tabbedPane.add("Slettet", new FakturawebOCRDeletedComponent(this));

		this.tabbedPane.addChangeListener(new ChangeListener() {
			@Override
			public void stateChanged(ChangeEvent e) {
				// Each selection change reloads the newly shown tab, so its list reflects changes
				// made on other tabs.
				Component tabComponentAt = FakturawebOCRMainView.this.tabbedPane.getComponentAt(FakturawebOCRMainView.this.tabbedPane.getSelectedIndex());
				if (tabComponentAt instanceof Refreshable && ((Refreshable) tabComponentAt).isRefreshable()) {
					((Refreshable) tabComponentAt).refresh();
				}
			}
		});
	}
}
