/*
 * Builds the currency editor for one invoice row: a combo table starts on the row's current
 * currency id, and pressing Enter reads the chosen id, closes the dialog, sets the id on the row
 * and saves the row through DBService. The dialog passed in is closed on Enter whether or not an
 * id is selected.
 */
package com.garrevex.workflow.flow.editors;

import com.garrevex.core.exceptions.NotFoundException;
import com.garrevex.dataObjects.wf_documentObject;
import com.garrevex.dataObjects.wf_invoiceObject;
import com.garrevex.db.DBService;
import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.tool.components.IdNameJDataComboTable;
import com.garrevex.workflow.flow.db.InvoiceRow;
import com.garrevex.workflow.ui.grid.InvoiceStandardAbstractGrid;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Edits the invoice currency with a combo table; Enter saves the selected id.
 */
public class CurrencyFieldEditor extends AbstractFieldEditor {

	public CurrencyFieldEditor(String... realColumnNamesToHandle) {
		super(realColumnNamesToHandle);
	}
	
	@Override
	public Component createEditorComponent(InvoiceStandardAbstractGrid parent, wf_documentObject document, final InvoiceRow row, String translatedName,
			String followPropertyKey, final StandardDialog dialog, String lockId) {
		final IdNameJDataComboTable comboTable = new IdNameJDataComboTable("valutaid", "navn", "valuta", "", false, GarrevexIcons.getIcon("images/16/money_envelope.png"), row.getValutaid(), false );
		comboTable.selectValue(row.getValutaid());
		comboTable.addKeyListener(new KeyAdapter() {
			@Override
			public void keyPressed(KeyEvent e) {
				// Only Enter is handled; other keys are left to the combo table.
				if (e.VK_ENTER == e.getKeyCode()) {
					try {
						String newId=comboTable.getSelectedId();
						// When no id is selected, NotFoundException closes the dialog without
						// changing the row.
						dialog.dispose();
						row.setValutaid(newId);
						// The row is saved on the event thread right after the dialog closes;
						// unlike the bank account editor, no parent.validateRow call follows.
						new DBService<wf_invoiceObject>(wf_invoiceObject.class).lagre(row);
					} catch (NotFoundException e1) {
						dialog.dispose();
					}
				}
			}});
		// Fixed one-line size, the same as a bank account field shown alone.
		comboTable.setPreferredSize(new Dimension(100, 22));
		return comboTable;
	}

}
