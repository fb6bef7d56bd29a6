/*
 * Lists payments at the accounting-office status and gives a "Rutiner" menu for writing a
 * remittance file from them. The constructor passes the status id to the superclass, then calls
 * addDelete. Overriding init adds the menu: "Generer fil" needs a configured output directory and
 * at least one ticked row, writes "remit.txt" through a dialog and then refreshes; a second entry
 * regenerates a file.
 */
package com.garrevex.olfi.modules.remittering.ny.faturaweb.tabs;

import com.garrevex.gui.components.overlay.Overlayable;
import com.garrevex.gui.components.progress.RefreshableProgressPanel;
import com.garrevex.gui.dialog.ZDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.menu.CollapsibleMenu;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.fakturaweb.modules.bank.BankAccountAgreementProxy;
import com.garrevex.olfi.modules.remittering.ny.RemitConfig;
import com.garrevex.olfi.modules.remittering.ny.actions.ReGenerateRemitFileAction;
import com.garrevex.olfi.modules.remittering.ny.faturaweb.FWRemittanceStatus;
import com.garrevex.olfi.modules.remittering.ny.faturaweb.fileremit.GenerateRemitFileDialogNew;
import com.garrevex.olfi.modules.remittering.ny.faturaweb.tabs.model.OnlinePaymentRow;

import java.awt.event.ActionEvent;
import java.io.File;
import java.util.List;

import javax.swing.AbstractAction;

@SuppressWarnings("serial")
public class FileRemittanceGenerateFileComponent extends AbstractRemitSearchDTOTable {
	/**
	 * Static, so it can be passed to the super constructor call, where instance fields are not yet
	 * usable.
	 */
	public static final int FW_STATUS_ID = FWRemittanceStatus.accountingOffice.getStatusId();

	public FileRemittanceGenerateFileComponent(final RefreshableProgressPanel parent, final Overlayable overlayable, BankAccountAgreementProxy proxy) throws Exception {
		super(parent, overlayable, FW_STATUS_ID, proxy);
		// Runs only after the super constructor has fully returned.
		addDelete();
	}

	@Override
	protected void init() {
		CollapsibleMenu routinesMenu = getRightMenu().createCollapsibleMenu("FileRemittanceGenerateFileComponentRoutines", "Rutiner", GarrevexIcons.getIcon("images/32/wrench.png"));
		routinesMenu.setEmphasized(true);

		routinesMenu.addMenuAction(new AbstractAction("Generer fil", GarrevexIcons.getIcon("images/16/export.png")) {
			@Override
			public void actionPerformed(ActionEvent e) {
				File outputFile = RemitConfig.getOutputFile();
				// A null output directory means remittance setup is incomplete.
				if (outputFile != null) {
					List<OnlinePaymentRow> tickedRows = getTickedRows();
					// With no ticks, a message is shown and the action stops before any dialog
					// opens or refresh runs.
					if (tickedRows.isEmpty()) {
						MessageBox.createMessageBox(getTable().getView(), "Velg betalinger", "Du må velge betalinger via sjekkboksen i tabellen.").showDialog();
						return;
					}
					File file = new File(RemitConfig.getOutputFile(), "remit.txt");
					// The file is always "remit.txt" in the configured directory. The table
					// refreshes whatever the dialog result.
					if( new GenerateRemitFileDialogNew(file, tickedRows).showDialog() == ZDialog.OK  ) {
						
					}
					refresh();
				} else {
					// Unlike the message above, this error box is created without a parent
					// component.
					MessageBox.createErrorMessageBox("Remitteringsoppsett mangler!", "Fyll ut data i remitterings oppsett").showDialog();
					return;
				}
			}
		});

		// Built with no arguments, so it is not handed this table's ticked rows.
		routinesMenu.addMenuAction(new ReGenerateRemitFileAction() );


		// Called last, so the routines menu is the first right-hand menu, ahead of the note menus
		// and the sum menu at index 1.
		super.init();
	}
}
