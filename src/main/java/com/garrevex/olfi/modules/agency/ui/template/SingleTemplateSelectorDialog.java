/*
 * Lets the user choose exactly one template client row from the inherited table and returns it as
 * the exit value. The OK action reads the focused row: it stores that row and closes, or, with no
 * row focused, shows a prompt and leaves the dialog open.
 */
package com.garrevex.olfi.modules.agency.ui.template;

import com.garrevex.gui.actions.AbstractOkAction;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.agency.models.AgencyWorkListDisplayModel;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.util.List;

import javax.swing.Action;
import javax.swing.ListSelectionModel;

public class SingleTemplateSelectorDialog extends TemplateDialog<AgencyWorkListDisplayModel> {

	public SingleTemplateSelectorDialog(final Component owner,
			List<AgencyWorkListDisplayModel> rows) {
		super(owner, rows);
		getTemplateTable().getMainTable().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		Action ok = new AbstractOkAction("Bruk valgte") {
			@Override
			public void actionPerformed(ActionEvent e) {
				AgencyWorkListDisplayModel focusedRow = getTemplateTable().getRowManager().getFocusedRow();
				if(focusedRow != null) {
					setExitValue(focusedRow);
					dispose();
				} else {
					MessageBox.createMessageBox(SingleTemplateSelectorDialog.this, "Velg rad", "Du må merke en rad i tabellen").showDialog();
				}
			}
		};
		// The table's open action reuses the same OK logic as the button.
		getTemplateTable().getFunctionManager().setDefaultOpenAction(ok);
		addAffirmativeButton(ok);
	}
}
