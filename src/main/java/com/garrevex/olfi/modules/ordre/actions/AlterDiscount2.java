/*
 * A Swing action that works like the first line-discount action but edits the second discount
 * field, rabattprosent2, on the selected order lines. The first selected line supplies the
 * starting value in the dialog. Confirming copies the edited value to every selected line;
 * cancelling changes nothing.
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

public class AlterDiscount2 extends AbstractAction {

	private OrdreForm ordreForm;
	
	public AlterDiscount2(OrdreForm ordreForm) {
		this.ordreForm = ordreForm;
		putValue(SMALL_ICON, GarrevexIcons.getIcon("images/16/package_money.png"));
		putValue(NAME,"Endre linjerabatt 2");
		putValue(SHORT_DESCRIPTION,"Her kan du endre linjerabatt 2");		
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		Model[] lineObjects = ordreForm.ordreTable.getSelectedObjects();		
		// Without at least one selected line there is nothing to seed the field from, so the
		// action returns quietly.
		if(lineObjects == null || lineObjects.length <= 0) return; 
		
		linjeObject line = (linjeObject) lineObjects[0];
		// Only this holder is bound to the field. Until OK is pressed, typing never touches any
		// line's rabattprosent2.
		ValueModel m = new ValueHolder(line.getRabattprosent2());
		JTextField costPriceField = CustomComponentFactory.createBigDecimalField(m);
		
		// The title gets an "r" when more than one line is selected, e.g. three lines gives "...på
		// linjer".
		ZInputDialog dialog = InputBox.createInputBox("Endre linjerabatt 2 på linje"+(lineObjects.length>1?"r":""));
		dialog.setBannerIcon(GarrevexIcons.getIcon("images/32/package_money.png"));
		dialog.setDialogIcon(GarrevexIcons.getIcon("images/16/package_money.png"));
		
		dialog.addInputField("Antall linjer: ", new JLabel(""+lineObjects.length));
		dialog.addInputField("Ny linjerabatt: ", costPriceField);
		dialog.showDialog();
		
		if (dialog.getResult() == ZDialog.OK) { // dialog confirmed
			// One value is applied uniformly. A line selected with a different second discount is
			// overwritten too.
			for(int i=0; i < lineObjects.length; i++) {
				((linjeObject)lineObjects[i]).setRabattprosent2((BigDecimal) m.getValue());	
			}				
		}
		
		
	}

}
