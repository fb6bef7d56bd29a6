/*
 * Builds a grid cell editor for accrual fields from an AccrualController filled from the invoice
 * row, and saves the edited values on Enter. Key listeners on the controller's text fields close
 * the dialog first. Then, on a later event-queue turn, they validate, copy the values into the row
 * and store it through DBService.
 */
package com.garrevex.workflow.flow.editors;

import com.garrevex.dataObjects.wf_documentObject;
import com.garrevex.dataObjects.wf_invoiceObject;
import com.garrevex.db.DBService;
import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.workflow.flow.db.InvoiceRow;
import com.garrevex.workflow.ui.grid.InvoiceStandardAbstractGrid;

import java.awt.Component;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;

public class AccrualFieldEditor extends AbstractFieldEditor {

	public AccrualFieldEditor(String... realColumnNamesToHandle) {
		super(realColumnNamesToHandle);
	}

	@Override
	public Component createEditorComponent(
			final InvoiceStandardAbstractGrid parent,
			wf_documentObject document, final InvoiceRow row,
			String translatedColumnName, String realColumnName,
			final StandardDialog dialog, String documentLockId) {

		// The row is passed as the invoice object, so values are read from and written back to the
		// row's own accrual fields.
		final AccrualController accrualController = new AccrualController(row);
		// Start year, start period and end year save only with Ctrl+Enter, while count and end
		// period save on plain Enter.
		KeyListenerImpl ctrlEnterSave = new KeyListenerImpl(accrualController, row, dialog, parent, false);
		KeyListenerImpl enterSave = new KeyListenerImpl(accrualController, row, dialog, parent, true);
		accrualController.getFromYear().addKeyListener(ctrlEnterSave);
		accrualController.getFromPeriode().addKeyListener(ctrlEnterSave);
		accrualController.getToYear().addKeyListener(ctrlEnterSave);
		accrualController.getPeriodeCount().addKeyListener(enterSave);
		accrualController.getToPeriode().addKeyListener(enterSave);



		return accrualController.getAccrualViewer();
	}

	/**
	 * Returns false and stores nothing when validation fails or the user declines a large count;
	 * otherwise it writes the values into the row and stores it.
	 */
	public boolean save(final InvoiceRow row, final AccrualController accrualController, final StandardDialog dialog) {
		if (accrualController.validateValues()) {
			accrualController.putInInvoice(row);
			saveToDb(row);
			return true;
		} else {
			return false;
		}
	}

	public void saveToDb(InvoiceRow row) {
		new DBService<>(wf_invoiceObject.class).lagre(row);
	}

	private class KeyListenerImpl implements KeyListener {

		private final AccrualController accrualController;
		private final InvoiceRow row;
		private final StandardDialog dialog;
		private final InvoiceStandardAbstractGrid parent;
		private final boolean saveOnEnter;

		KeyListenerImpl(AccrualController accrualController, InvoiceRow row,
				StandardDialog dialog, InvoiceStandardAbstractGrid parent,
				boolean saveOnEnter) {
			this.accrualController = accrualController;
			this.row = row;
			this.dialog = dialog;
			this.parent = parent;
			this.saveOnEnter = saveOnEnter;
		}

		@Override
		public void keyTyped(KeyEvent e) {

		}

		@Override
		public void keyPressed(KeyEvent e) {
			// Enter always moves focus to the next component first, so a plain Enter in a
			// Ctrl-only field just advances.
			if(KeyEvent.VK_ENTER == e.getKeyCode()){
				JComponent source = (JComponent) e.getSource();
				source.transferFocus();
			}

			if (KeyEvent.VK_ENTER == e.getKeyCode()
					&& (e.isControlDown() || saveOnEnter)) {
				// The dialog is closed before saving, and save runs later on the event thread
				// after this key event is handled; its result is not used here.
				dialog.dispose();
				SwingUtilities.invokeLater(new Runnable() {

					@Override
					public void run() {

						save(row, accrualController, dialog);
					}
				});
			}
		}

		@Override
		public void keyReleased(KeyEvent e) {

		}
	}
}
