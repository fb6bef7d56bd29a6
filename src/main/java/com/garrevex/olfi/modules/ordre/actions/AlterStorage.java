/*
 * A Swing action that moves the selected order lines to another warehouse. A warehouse combo
 * starts from the first selected line's lagerid. On OK the chosen id is written to every selected
 * line and to each structure sub-line that StrukturUtil finds for it among all the order's lines.
 * Whether the action is enabled depends on whether the order is a purchase order and on its order
 * type id.
 */
package com.garrevex.olfi.modules.ordre.actions;

import com.garrevex.gui.dialog.ZDialog;
import com.jgoodies.binding.beans.Model;
import com.jgoodies.binding.value.ValueHolder;
import com.garrevex.dataObjects.linjeObject;
import com.garrevex.gui.dialog.ZInputDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.InputBox;
import com.garrevex.olfi.modules.combo.zCombo;
import com.garrevex.olfi.modules.ordre.OrdreForm;
import com.garrevex.olfi.modules.ordre.utils.StrukturUtil;

import java.awt.event.ActionEvent;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.JLabel;

public class AlterStorage extends AbstractAction {

	private OrdreForm ordreForm;
		
	public AlterStorage(OrdreForm ordreForm) {
		this.ordreForm = ordreForm;
		
		putValue(SMALL_ICON, GarrevexIcons.getIcon("images/16/storage.png"));
		putValue(NAME,"Endre lager");
		putValue(SHORT_DESCRIPTION,"Her kan du flytte nedover");
		
		
	}
	
	@Override
	public void actionPerformed(ActionEvent evt) {
		Model[] lineObjects = ordreForm.ordreTable.getSelectedObjects();			
		
		// Only a non-empty selection opens the dialog; otherwise the action does nothing.
		if(lineObjects.length > 0) {			
			linjeObject line = (linjeObject)lineObjects[0];
			ValueHolder vh= new ValueHolder(line.getLagerid());
			zCombo combo = new zCombo(vh, zCombo.lager, null, false);
			// Setting the combo from the holder makes it show the first line's current warehouse.
			combo.setVerdi(vh.getValue());
			ZInputDialog dialog = InputBox.createInputBox("Endre lager på linje"+(lineObjects.length>1?"r":""));
			
			dialog.addInputField("Antall linjer: ", new JLabel(""+lineObjects.length));
			dialog.addInputField("Lager: ", combo);
			dialog.showDialog();
			
			if (dialog.getResult() == ZDialog.OK) { // dialog confirmed
				for(int i=0; i < lineObjects.length; i++) {
					linjeObject l = (linjeObject) lineObjects[i];
					// Sub-lines are searched for in the full list of order lines, so they move
					// with their parent even when they are not selected.
					List<linjeObject> undervarer = StrukturUtil.getStrukturlinjer(ordreForm.hodedata.getOrdreLinjer().getLinjer(), l);
					for(linjeObject u : undervarer){
						u.setLagerid((Integer) vh.getValue());
					}
					// The same Integer from the holder goes to the parent and to its sub-lines.
					l.setLagerid((Integer) vh.getValue());
				}				
			}
		}
		
	}

	@Override
	public boolean isEnabled() {
		if(ordreForm.getOrdreDao().isInnkjop()) {
			// A purchase order is enabled when the type is not greater than 10013 or is exactly
			// 10030, so 10030 passes despite exceeding 10013. Other orders use 500 as the limit.
			return !ordreForm.isOrdreTypeGreaterThan(10013) || ordreForm.getHodeModel().getOrdretypeid() == 10030;
		}else {
			return !ordreForm.isOrdreTypeGreaterThan(500);
		}
	}
	
}
