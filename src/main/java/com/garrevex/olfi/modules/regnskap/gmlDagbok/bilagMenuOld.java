/*
 * Builds the right-click menu of the old accounting-entry form's grid. The first five entries
 * delegate to formRegnskapbokforing methods. The periodisering entry passes the single selected
 * object, and the fordeling entry passes the whole selection. The last entry opens the
 * document-flow approval viewer for one journal line that came from the document workflow. Any
 * other selection gets an explanatory message instead.
 */
package com.garrevex.olfi.modules.regnskap.gmlDagbok;

import com.garrevex.dataObjects.dagbokObject;
import com.garrevex.dataObjects.wf_documentObject;
import com.garrevex.dataObjects.wf_invoiceObject;
import com.garrevex.db.EntityService;
import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.workflow.flow.db.InvoiceRow;
import com.garrevex.workflow.flows.incominginvoice.steps.approval.waitingforapproval.viewer.VouchersAnswerView;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.AbstractAction;
import javax.swing.JMenuItem;

public class bilagMenuOld {

	private static String INSERT_CMD = "Endre ";
	private static String DELETE_CMD = "Slette";
	private static String endre = "Endre periode/år/dato";
	private static String fordeling = "Periodisering";
	private static String afordeling = "Fordeling";
	final formRegnskapbokforing f;

	/**
	 * getMenu runs at once and uses f.formGrid, so the form's grid must exist before this
	 * constructor is called.
	 */
	public bilagMenuOld(formRegnskapbokforing fg) {
		f = fg;
		getMenu();
	}

	private void getMenu() {
		System.err.println("getMenu()");
		JMenuItem menuItem = new JMenuItem(INSERT_CMD);
		menuItem.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent e) {
				endre();
			}
		});
		f.formGrid.t.getMouseMenu().addMouseMenu(menuItem);

		menuItem = new javax.swing.JMenuItem(DELETE_CMD);
		menuItem.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent e) {
				slette();
			}
		});
		f.formGrid.t.getMouseMenu().addMouseMenu(menuItem);

		menuItem = new javax.swing.JMenuItem(endre);
		menuItem.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent e) {
				endrePeriode();
			}
		});
		f.formGrid.t.getMouseMenu().addMouseMenu(menuItem);

		menuItem = new javax.swing.JMenuItem(fordeling);
		menuItem.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent e) {
				// The selected object is cast to dagbokObject here, while fordeling below receives
				// the whole selection as an Object array.
				f.periodisering((dagbokObject) f.formGrid.t.getSelectedObject());
			}
		});
		f.formGrid.t.getMouseMenu().addMouseMenu(menuItem);

		menuItem = new javax.swing.JMenuItem(afordeling);
		menuItem.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent e) {
				f.fordeling(f.formGrid.t.getSelectedObjectsAsObject());
			}
		});
		f.formGrid.t.getMouseMenu().addMouseMenu(menuItem);

		JMenuItem approval = new JMenuItem(new AbstractAction("Dokumentflyt attestasjon") {

			@Override
			public void actionPerformed(ActionEvent e) {
				// Only a selection of exactly one row with a positive wf_document_id qualifies.
				// Every other case falls through to the 'Feil kilde' message.
				Object[] selectedObjectsAsObject = f.formGrid.t.getSelectedObjectsAsObject();
				if (selectedObjectsAsObject.length == 1) {
					dagbokObject d = (dagbokObject) selectedObjectsAsObject[0];
					if (d.getWf_document_id() > 0) {
						// Loads the first invoice linked to the document, then fetches the
						// document itself twice: once for the InvoiceRow and once for the viewer.
						wf_invoiceObject get = EntityService.getFirst(wf_invoiceObject.class,
								"wf_invoice.wf_document_id = " + d.getWf_document_id());
						InvoiceRow invoiceRow = new InvoiceRow(get,
								EntityService.get(wf_documentObject.class, d.getWf_document_id()), false);
						final VouchersAnswerView vouchersAnswerView = new VouchersAnswerView(
								EntityService.get(wf_documentObject.class, d.getWf_document_id()), invoiceRow);

						// Get dialog
						StandardDialog standardDialog = new StandardDialog(f.formGrid, "Attestasjon", null,
								GarrevexIcons.getIcon("images/32/voucher_ok.png"), false);
						standardDialog.setView(vouchersAnswerView);
						standardDialog.addDefaultAbortButton();
						// Closing the dialog calls closeViewer, so the viewer's lifetime is tied
						// to the dialog window.
						standardDialog.addWindowListener(new WindowAdapter() {

							@Override
							public void windowClosed(WindowEvent e) {
								vouchersAnswerView.closeViewer();
							};

						});
						// Size and position are remembered under the preference key
						// diary_wf_approval. The viewer's preferred size of 800x600 is set before
						// the dialog is shown.
						standardDialog.setRememberLocation(true);
						standardDialog.setRememberSize(true);
						standardDialog.setRememberWindowPreferences("diary_wf_approval");
						vouchersAnswerView.setPreferredSize(new Dimension(800, 600));

						// Show dialog
						standardDialog.showDialog();

						// Returning here skips the error message that follows.
						return;
					}
				}
				// Reached for zero or several selected rows, and for a line whose wf_document_id
				// is 0 or less.
				MessageBox.createMessageBox("Feil kilde",
						"Dokumentet kommer ikke fra dokumentflyt 'Overfør til dagbok'").showDialog();
			}
		});
		f.formGrid.t.getMouseMenu().addMouseMenu(approval);
	}

	/**
	 * These helpers forward to same-named methods on the form without passing any selection.
	 */
	private void endrePeriode() {
		f.endrePeriode();
	}

	private void endre() {
		f.endre();
	}

	private void slette() {
		f.slette();
	}

}
