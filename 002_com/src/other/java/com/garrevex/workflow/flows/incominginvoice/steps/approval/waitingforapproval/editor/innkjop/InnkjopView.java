/*
 * Shows an InnkjopEditor for one invoice row inside a StandardDialog whose affirmative action
 * writes the edits back. On that action every table row is saved through EntityService, then the
 * header model is saved through the header form's DBService, and only after both does the dialog
 * dispose. The dialog's size and location are remembered between openings.
 */
package com.garrevex.workflow.flows.incominginvoice.steps.approval.waitingforapproval.editor.innkjop;

import com.garrevex.dataObjects.hodeObject;
import com.garrevex.dataObjects.linjeObject;
import com.garrevex.dataObjects.wf_documentObject;
import com.garrevex.db.EntityService;
import com.garrevex.gui.components.overlay.OverlayPanel;
import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.workflow.core.Workflow;
import com.garrevex.workflow.flow.db.InvoiceRow;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.List;

import javax.swing.AbstractAction;

public class InnkjopView extends StandardDialog {

	public InnkjopView(Workflow workflow, wf_documentObject document, InvoiceRow invoiceData) {
		super("Innkjøp til regnskap", null, GarrevexIcons.getIcon("images/32/voucher_preferences.png"), false);
		OverlayPanel pp = new OverlayPanel();
		// The editor is built on the overlay panel and the invoice row, and becomes the dialog's
		// content through setView at the end of the constructor.
		InnkjopEditor innkjopEditor = new InnkjopEditor(pp, invoiceData);
		addAffirmativeButton(new AbstractAction("Lagre", GarrevexIcons.getIcon("images/16/disk_blue.png")) {
			{
				// Gives the save action the A key as its mnemonic.
				putValue(MNEMONIC_KEY, KeyEvent.VK_A);
			}

			@Override
			public void actionPerformed(ActionEvent e) {
				// Both lines read the header model that is saved further down, after all rows have
				// been written.
				System.out.println("Frakt: " + ((hodeObject)innkjopEditor.getHeaderForm().getDBService().getModel()).getInnkjop_regnskap_frakt());
				System.out.println("Toll: " + ((hodeObject)innkjopEditor.getHeaderForm().getDBService().getModel()).getInnkjop_regnskap_toll());
				
				// Overwrite the original hash of every row so each one is saved as changed
				List<linjeObject> allRows = innkjopEditor.getCurrentTable().getRowManager().getAllRows();
				// Each row is saved on its own, so a failure part way leaves the earlier rows
				// stored and skips the header save and dispose.
				for (linjeObject l : allRows) {
					System.out.println("t: " + l.getInnkjop_regnskap_toll());
					System.out.println("f: " + l.getInnkjop_regnskap_frakt());
					l.setOrginalHash("jakka");
					EntityService.save(l);
				}
				System.out.println("Lagret alle linjene har fått endret hash... size : " + allRows.size());
				// The header model is saved only after the loop over rows finishes.
				innkjopEditor.getHeaderForm().getDBService().lagre(innkjopEditor.getHeaderForm().getDBService().getModel());
				
				
				// This is reached only when every save above returned without throwing, so an
				// exception leaves the dialog open.
				dispose();
				
			}
		});
		// Window size and location are stored under this key, so every InnkjopView shares the same
		// saved geometry.
		this.setRememberWindowPreferences("wf_innkjop");
		this.setRememberSize(true);
		this.setRememberLocation(true);
		addDefaultAbortButton("Lukk");
		setView(innkjopEditor);

	}

}
