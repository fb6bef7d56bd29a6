/*
 * A Swing action that changes the VAT code on the order lines selected in the form's table. If the
 * order header's momskode is non-zero, the user must first confirm changing the VAT type, and
 * declining ends the action. A VAT-code combo starts from the first selected line's code. On OK,
 * OrdreUtils.changeVat applies the chosen code to all selected lines, and only when it returns
 * true are the order totals recalculated and the line sums refreshed.
 */
package com.garrevex.olfi.modules.ordre.actions;

import com.garrevex.gui.dialog.ZDialog;
import com.jgoodies.binding.beans.Model;
import com.jgoodies.binding.value.ValueHolder;
import com.garrevex.dataObjects.hodeObject;
import com.garrevex.dataObjects.linjeObject;
import com.garrevex.gui.dialog.ZInputDialog;
import com.garrevex.gui.dialog.utilities.QuestionDialogHelper;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.InputBox;
import com.garrevex.olfi.modules.combo.zCombo;
import com.garrevex.olfi.modules.ordre.OrdreForm;
import com.garrevex.olfi.modules.ordre.utils.OrdreUtils;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JLabel;

public class AlterMVA extends AbstractAction {
	private OrdreForm ordreForm; 
	
	public AlterMVA(OrdreForm ordreForm) {
		this.ordreForm = ordreForm;
		putValue(SMALL_ICON, GarrevexIcons.getIcon("images/16/package_edit.png"));
		putValue(NAME,"Endre MVA");
		putValue(SHORT_DESCRIPTION,"Her kan du endre MVA på linje");		
	}

	@Override
	public void actionPerformed(ActionEvent evt) {
		hodeObject hodeModel = ordreForm.hodedata.getHodeModel();
		// The question comes before the selection is read, so declining skips the dialog even when
		// lines are selected.
		if(hodeModel.getMomskode() != 0) {
			if(!QuestionDialogHelper.showQuestionMessageBox(ordreForm, "Endre momstype?", "Denne ordren skal ikke momsbehandles, ønsker du virkelig å endre momstype?")) return;
		}
		
		Model[] lineObjects = ordreForm.ordreTable.getSelectedObjects();
		
		if(lineObjects == null || lineObjects.length == 0) return;
		
		linjeObject line = (linjeObject) lineObjects[0];
		
		// The combo writes the user's choice into vh, which is read back as an int after the
		// dialog closes.
		ValueHolder vh = new ValueHolder(line.getMvakodeid());		
		zCombo combo = new zCombo(vh, zCombo.mvakode, null, false);		
		combo.setVerdi(line.getMvakodeid());
		
		ZInputDialog dialog = InputBox.createInputBox("Endre MVA på linje"+(lineObjects.length>1?"r":""));
		dialog.setBannerIcon(GarrevexIcons.getIcon("images/32/package_edit.png"));
		dialog.setDialogIcon(GarrevexIcons.getIcon("images/16/package_edit.png"));
		
		dialog.addInputField("Antall linjer: ", new JLabel(""+lineObjects.length));
		dialog.addInputField("MVA kode: ", combo);
		dialog.showDialog();
		
		if (dialog.getResult() == ZDialog.OK) { // dialog confirmed
			// Totals are recomputed from all of the order's lines, not just the selected ones, so
			// the header sums reflect the new VAT on the changed lines.
			if(OrdreUtils.changeVat(vh.intValue(), lineObjects)) {
				OrdreUtils.calcOrdreSummer(ordreForm.hodedata.getHodeModel(), ordreForm.hodedata.getOrdreLinjer().getLinjer());
				ordreForm.sumLinjer();	
			}
		}
	}

	
}
