/*
 * Edits the row's art value with a combo table of id/name rows from bilagsart, preselected with
 * the row's current value. Enter stores the selected id in the row, saves the row with DBService
 * and closes the dialog.
 */
package com.garrevex.workflow.flow.editors;

import com.garrevex.core.exceptions.NotFoundException;
import com.garrevex.dataObjects.wf_documentObject;
import com.garrevex.dataObjects.wf_invoiceObject;
import com.garrevex.db.DBService;
import com.garrevex.gui.components.idnamecombotable.IdNameComboTable;
import com.garrevex.gui.components.idnamecombotable.IdNameRow;
import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.tool.components.IdNameJDataComboTable;
import com.garrevex.workflow.flow.db.InvoiceRow;
import com.garrevex.workflow.ui.grid.InvoiceStandardAbstractGrid;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.List;

public class ArtFieldEditor extends AbstractFieldEditor {

	public ArtFieldEditor(String... realColumnNamesToHandle) {
		super(realColumnNamesToHandle);
	}

	@Override
	public Component createEditorComponent(
			final InvoiceStandardAbstractGrid parent,
			wf_documentObject document, final InvoiceRow row,
			String translatedColumnName, String realColumnName,
			final StandardDialog dialog, String documentLockId) {

		final List<IdNameRow> createRows = IdNameJDataComboTable.createRows("BILAGSARTID", "NAVN", "bilagsart", "", GarrevexIcons.getIcon("images/16/address_book.png"), true);
		final IdNameComboTable idNameComboTable = new IdNameComboTable(createRows, true);
		// The current value is matched by its id in string form.
		idNameComboTable.selectValue(Integer.toString(row.getArt()));
		idNameComboTable.addKeyListener(new KeyAdapter() {
			@Override
			public void keyPressed(KeyEvent e) {

				if (KeyEvent.VK_ENTER == e.getKeyCode()) {
					try {
						// The selected id is parsed as an int, so ids must be numeric strings. On
						// NotFoundException, the dialog is still closed and nothing after the
						// failing call runs.
						String selectedId = idNameComboTable.getSelectedId();
						row.setArt(Integer.parseInt(selectedId));
						new DBService<>(wf_invoiceObject.class).lagre(row);
						dialog.dispose();
					} catch (NotFoundException e1) {
						dialog.dispose();
					}
				}
			}
		});

		idNameComboTable.setPreferredSize(new Dimension(150, 22));

		return idNameComboTable;
	}
}
