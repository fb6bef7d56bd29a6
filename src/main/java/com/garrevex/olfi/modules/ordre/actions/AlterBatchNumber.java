/*
 * Swing action for changing the batch number of one order line. It reads the selection in the
 * order form's table each time: the displayed name gains the batch number of a single selected
 * line, and the action is enabled only when exactly one line is selected and its item is
 * batch-tracked. When run, it opens a batch dialog for the first selected line, then either
 * refreshes the order table or returns focus to the item field.
 */
package com.garrevex.olfi.modules.ordre.actions;

import com.garrevex.gui.dialog.ZDialog;
import com.jgoodies.binding.beans.Model;
import com.garrevex.dataObjects.linjeObject;
import com.garrevex.olfi.modules.lager.BatchOrdreDialog;
import com.garrevex.olfi.modules.ordre.OrdreForm;
import com.garrevex.olfi.modules.varer.utils.vareUtil;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

public class AlterBatchNumber extends AbstractAction {
	private OrdreForm ordreForm;

	public AlterBatchNumber(OrdreForm ordreForm) {
		super();
		this.ordreForm = ordreForm;
		putValue(AbstractAction.NAME, "Endre batch");
		putValue(AbstractAction.SHORT_DESCRIPTION, "Her kan du endre batchnummer");
	}

	@Override
	public Object getValue(String key) {
		if (key != null && key.equalsIgnoreCase(AbstractAction.NAME)) {
			Model[] lineObjects = ordreForm.ordreTable.getSelectedObjects();
			if (lineObjects != null && lineObjects.length == 1) {
				linjeObject v = (linjeObject) lineObjects[0];
				String batch = v.getBatchnr();
				if (batch != null)
					return super.getValue(key) + " (" + batch + ")";
			}
		}
		return super.getValue(key);
	}

	@Override
	public boolean isEnabled() {
		Model[] lineObjects = ordreForm.ordreTable.getSelectedObjects();
		if (lineObjects != null && lineObjects.length == 1) {
			linjeObject v = (linjeObject) lineObjects[0];
			if (v != null && vareUtil.isBatch(v.getVareid()))
				return true;
			else
				return false;
		} else
			return false;
	}

	@Override
	public void actionPerformed(ActionEvent evt) {
		Model[] lineObjects = ordreForm.ordreTable.getSelectedObjects();
		if (lineObjects != null && lineObjects.length > 0) {
			linjeObject line = (linjeObject) lineObjects[0];
			BatchOrdreDialog batch = new BatchOrdreDialog(ordreForm, line);
			batch.showDialog();
			// Any result other than OK sends focus back to the vareid field; on OK the table is
			// refreshed.
			if (batch.getResult() != ZDialog.OK)
				ordreForm.getVarelinje().getFieldMapping().get("vareid").requestFocusInWindow();
			else
				ordreForm.updateTable(true, false);
		}
	}
}
