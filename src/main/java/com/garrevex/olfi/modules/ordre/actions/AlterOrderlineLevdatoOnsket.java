/*
 * A Swing action that sets the desired delivery date on all order lines selected in the form's
 * table. The date field edits a detached holder seeded from the first selected line's
 * levdatoonsket. After OK the holder's date is assigned to every selected line. Cancelling
 * discards the edit, and an empty selection never opens the dialog.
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

public class AlterOrderlineLevdatoOnsket extends AbstractAction {

	private OrdreForm ordreForm;
	
	public AlterOrderlineLevdatoOnsket(OrdreForm ordreForm) {
		this.ordreForm = ordreForm;
		putValue(SMALL_ICON, GarrevexIcons.getIcon("images/16/calendar.png"));
		putValue(NAME,"Endre ønsket leveringsdato");
		putValue(SHORT_DESCRIPTION,"Her kan du endre ønsket leveringsdato");		
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		Model[] lineObjects = ordreForm.ordreTable.getSelectedObjects();		
		// This returns early on a null or zero-length selection, before any cast or dialog.
		if(lineObjects == null || lineObjects.length <= 0) return; 
		
		linjeObject line = (linjeObject) lineObjects[0];
		// Edits go to this holder, not to the line, so the first line keeps its old date until OK.
		ValueModel m = new ValueHolder(line.getLevdatoonsket());
		JComponent f = CustomComponentFactory.createComboDateField(m);

		ZInputDialog dialog = InputBox.createInputBox("Endre ønsket leveringsdato på linje"+(lineObjects.length>1?"r":""));
		dialog.setBannerIcon(GarrevexIcons.getIcon("images/32/package_money.png"));
		dialog.setDialogIcon(GarrevexIcons.getIcon("images/16/package_money.png"));
		
		dialog.addInputField("Antall linjer: ", new JLabel(""+lineObjects.length));
		dialog.addInputField("Ny ønsket leveringsdato: ", f);
		dialog.showDialog();
		
		// Whatever date the field holds at OK, including null if it was cleared, is set on all
		// selected lines.
		if (dialog.getResult() == ZDialog.OK) { // dialog confirmed
			for(int i=0; i < lineObjects.length; i++) {
				((linjeObject)lineObjects[i]).setLevdatoonsket((Date) m.getValue());	
			}				
		}
		
		
	}

}
