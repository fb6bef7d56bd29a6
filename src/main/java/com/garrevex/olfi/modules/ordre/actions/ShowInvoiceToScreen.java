/*
 * Renders the invoices selected in the invoice-history view as one invoice-copy report and
 * displays it in a new on-screen tab. Nothing is shown when the report is null or has no pages,
 * and a NotFoundException is only logged.
 */
package com.garrevex.olfi.modules.ordre.actions;

import com.garrevex.core.exceptions.NotFoundException;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.klargjoring.util.FakturaKopi;
import com.garrevex.olfi.modules.ordre.formFakturahistorikk;
import com.garrevex.olfi.modules.report.reportUtil;
import com.garrevex.olfi.tool.UpdateManager;

import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.KeyStroke;

import net.sf.jasperreports.engine.JasperPrint;

public class ShowInvoiceToScreen extends AbstractAction {
	private formFakturahistorikk view;

	public ShowInvoiceToScreen(final formFakturahistorikk view) {
		this.putValue(AbstractAction.NAME, "Kopi til skjerm");
		this.putValue(AbstractAction.SHORT_DESCRIPTION, "Klikk her for å vise kopi til skjerm");
		this.putValue(AbstractAction.SMALL_ICON, GarrevexIcons.getIcon("images/16/tv.png"));
		// The accelerator uses the platform's menu shortcut modifier together with P.
		this.putValue(AbstractAction.ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_P, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()));
		this.putValue(AbstractAction.MNEMONIC_KEY, KeyEvent.VK_P);
		this.view = view;
	}

	@Override
	public void actionPerformed(final ActionEvent evt) {
		try {
			// All selected rows are passed at once, so several invoices end up in one report.
			JasperPrint p = FakturaKopi.getFakturakopi(view.getData().t.getSelectedObjects());
			if (p != null && !p.getPages().isEmpty()) {
				// The tab title comes from UpdateManager.getNextFreeTabName with the base
				// "Fakturakopi".
				reportUtil.visRapportTilSkjerm(p, UpdateManager.getNextFreeTabName("Fakturakopi"));
			}
		} catch (NotFoundException ex) {
			Logger.getLogger(ShowInvoiceToScreen.class.getName()).log(Level.SEVERE, null, ex);
		}
	}
}
