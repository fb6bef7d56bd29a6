/*
 * Deletes the alternative merchandise number in the selected table row after the user confirms.
 * The record is removed from the store, then from the view's list, and then the table model is
 * told its data changed.
 */
package com.garrevex.olfi.modules.varer.altvarenr.action;

import com.garrevex.gui.dialog.ZDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.varer.altvarenr.AltMerchModel;
import com.garrevex.olfi.modules.varer.altvarenr.AltMerchNumber;
import com.garrevex.olfi.modules.varer.altvarenr.AltMerchNumberUtil;
import com.garrevex.olfi.modules.varer.altvarenr.AltMerchNumberView;

import java.awt.event.ActionEvent;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.JTable;

public class DeleteAltMerchNumber extends AbstractAction{
	
	private AltMerchNumberView view;
	
	public DeleteAltMerchNumber(AltMerchNumberView view){
		this.view = view;
		putValue(NAME, "Slett");
		putValue(SHORT_DESCRIPTION, "Trykk her for å slette et alternativ varenummer");
		putValue(SMALL_ICON, GarrevexIcons.getIcon("images/16/package_delete.png"));

	}

	@Override
	public void actionPerformed(ActionEvent e) {
		List<AltMerchNumber> altMerchNumbers = view.getAltMerchNumbers();
		JTable table = view.getTable();
		ZDialog question = MessageBox.createQuestionMessageBox("Alternativ vare", "Vil du slette den alternative varen?");
		question.showDialog();

		if(question.getResult() == ZDialog.YES){
			// The selection is read only after the question is answered, so with no row selected
			// the action returns silently even after a yes.
			int selectedRow = table.getSelectedRow();
			// nothing selected in the table
			if(selectedRow < 0)
				return;
			// The table's row index is used directly as the index into the view's list, so the
			// table rows and the list must be in the same order.
			AltMerchNumber amn = altMerchNumbers.get(selectedRow);
			
			AltMerchNumberUtil.deleteAltMerchNumber(amn);
			altMerchNumbers.remove(amn);
			
			AltMerchModel srt = (AltMerchModel)table.getModel();
			srt.fireTableDataChanged();
		}
	}

}
