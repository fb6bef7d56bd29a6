/*
 * A Swing action that sets the line discount percentage on every order line selected in the form's
 * table. An input dialog starts from the first selected line's current discount. On OK the edited
 * value is written to all selected lines, so lines that had different discounts end up with the
 * same one. Cancelling leaves every line unchanged.
 */
package com.garrevex.olfi.modules.ordre.actions;

import com.garrevex.gui.dialog.ZDialog;
import com.jgoodies.binding.beans.Model;
import com.jgoodies.binding.value.ValueHolder;
import com.jgoodies.binding.value.ValueModel;
import com.garrevex.dataObjects.linjeObject;
import com.garrevex.dataObjects.utils.CustomComponentFactory;
import com.garrevex.gui.dialog.ZInputDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.InputBox;
import com.garrevex.olfi.modules.ordre.OrdreForm;

import java.awt.event.ActionEvent;
import java.math.BigDecimal;

import javax.swing.AbstractAction;
import javax.swing.JLabel;
import javax.swing.JTextField;

public class AlterDiscount extends AbstractAction {

	private OrdreForm ordreForm;
	
	public AlterDiscount(OrdreForm ordreForm) {
		this.ordreForm = ordreForm;
		putValue(SMALL_ICON, GarrevexIcons.getIcon("images/16/package_money.png"));
		putValue(NAME,"Endre linjerabatt");
		putValue(SHORT_DESCRIPTION,"Her kan du endre linjerabatt");		
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		Model[] lineObjects = ordreForm.ordreTable.getSelectedObjects();		
		// A null or empty selection ends the action before any dialog opens, which also guards the
		// index 0 read below.
		if(lineObjects == null || lineObjects.length <= 0) return; 
		
		linjeObject line = (linjeObject) lineObjects[0];
		// The holder is a detached copy of the first line's value. The field edits only this
		// holder, so no line changes until OK.
		ValueModel m = new ValueHolder(line.getRabattprosent());
		JTextField costPriceField = CustomComponentFactory.createBigDecimalField(m);
		
		// Appending "r" makes the title plural when more than one line is selected.
		ZInputDialog dialog = InputBox.createInputBox("Endre linjerabatt på linje"+(lineObjects.length>1?"r":""));
		dialog.setBannerIcon(GarrevexIcons.getIcon("images/32/package_money.png"));
		dialog.setDialogIcon(GarrevexIcons.getIcon("images/16/package_money.png"));
		
		dialog.addInputField("Antall linjer: ", new JLabel(""+lineObjects.length));
		dialog.addInputField("Ny linjerabatt: ", costPriceField);
		dialog.showDialog();
		
		if (dialog.getResult() == ZDialog.OK) { // dialog confirmed
			// Every selected object is cast to linjeObject and gets the same BigDecimal from the
			// holder.
			for(int i=0; i < lineObjects.length; i++) {
				((linjeObject)lineObjects[i]).setRabattprosent((BigDecimal) m.getValue());	
			}				
		}
		
		
	}

}
