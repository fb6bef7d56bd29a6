/*
 * A Swing action that sets the delivery date on every order line selected in the form's table. A
 * combo date field is bound to a holder that starts with the first selected line's leveringsdato.
 * On OK that single date is copied to all selected lines; on cancel none are touched.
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
import java.util.Date;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JLabel;

public class AlterOrderlineLevdato extends AbstractAction {

	private OrdreForm ordreForm;
	
	public AlterOrderlineLevdato(OrdreForm ordreForm) {
		this.ordreForm = ordreForm;
		putValue(SMALL_ICON, GarrevexIcons.getIcon("images/16/calendar.png"));
		putValue(NAME,"Endre leveringsdato");
		putValue(SHORT_DESCRIPTION,"Her kan du endre leveringsdato");		
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		Model[] lineObjects = ordreForm.ordreTable.getSelectedObjects();		
		// A null or empty selection returns before the dialog, so lineObjects[0] is read only when
		// it exists.
		if(lineObjects == null || lineObjects.length <= 0) return; 
		
		linjeObject line = (linjeObject) lineObjects[0];
		// The holder may start as null if the first line has no delivery date yet.
		ValueModel m = new ValueHolder(line.getLeveringsdato());
		JComponent f = CustomComponentFactory.createComboDateField(m);

		ZInputDialog dialog = InputBox.createInputBox("Endre leveringsdato på linje"+(lineObjects.length>1?"r":""));
		dialog.setBannerIcon(GarrevexIcons.getIcon("images/32/package_money.png"));
		dialog.setDialogIcon(GarrevexIcons.getIcon("images/16/package_money.png"));
		
		dialog.addInputField("Antall linjer: ", new JLabel(""+lineObjects.length));
		dialog.addInputField("Ny leveringsdato: ", f);
		dialog.showDialog();
		
		// Each selected line receives the same Date object from the holder, cast from the value
		// model.
		if (dialog.getResult() == ZDialog.OK) { // dialog confirmed
			for(int i=0; i < lineObjects.length; i++) {
				((linjeObject)lineObjects[i]).setLeveringsdato((Date) m.getValue());	
			}				
		}
		
		
	}

}
