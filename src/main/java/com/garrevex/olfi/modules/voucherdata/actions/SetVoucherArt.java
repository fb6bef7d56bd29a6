/*
 * Lets the user choose one voucher art and applies it to every document in a given array. The
 * dialog's combo preselects the art of the first document's stored voucher data, or 3 when that
 * document has none. On OK, each document's voucher data is loaded, or created if absent, given
 * the chosen art and stored back through VoucherDataStorage.
 */
package com.garrevex.olfi.modules.voucherdata.actions;

import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.gui.components.idnamecombotable.IdNameComboTable;
import com.garrevex.gui.components.idnamecombotable.IdNameRow;
import com.garrevex.gui.dialog.ZDialog;
import com.garrevex.gui.dialog.model.InputDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.InputBox;
import com.garrevex.olfi.modules.regnskap.idnametable.ArtRow;
import com.garrevex.olfi.modules.voucherdata.VoucherData;
import com.garrevex.olfi.modules.voucherdata.VoucherDataStorage;
import com.garrevex.olfi.modules.voucherdata.VoucherDataUtil;

import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.KeyStroke;

public class SetVoucherArt extends AbstractAction {
	/**
	 * A null or empty array makes actionPerformed return at once without showing the dialog.
	 */
	private final rep_nodeObject[] documents;
	
	public SetVoucherArt(rep_nodeObject[] document) {
		this.documents = document;
		putValue(NAME, "Sett bilagsart");
		putValue(SMALL_ICON, GarrevexIcons.getIcon("images/16/address_book.png"));
		putValue(SHORT_DESCRIPTION, "Sett bilagsart på dokumentene");
		putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_R, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()));
		putValue(MNEMONIC_KEY, KeyEvent.VK_R);
	}
	
	public void actionPerformed(ActionEvent e) {
		if ((this.documents == null) || (this.documents.length == 0)) {
			return;
		}
		VoucherData voucherData = VoucherDataStorage.getVoucherData(this.documents[0]);
		// Only the first document decides the preselected art, even if the others hold different
		// arts.
		int defaultArt = voucherData != null ? voucherData.getArtid() : 3;
		
		InputDialog d = InputBox.createInputBox("Bilagsdata");
		final IdNameComboTable art = new IdNameComboTable(Integer.toString(defaultArt), ArtRow.getRows(VoucherDataUtil.getValidArts()));
		d.addInputField("Bilagsart", art);
		d.setFirstInputComponentIsDefaultFocus(true);
		int result = d.showDialog();
		if (result == ZDialog.OK) {
			// Cancelling the dialog skips this loop, so no document's voucher data changes.
			for (rep_nodeObject document : this.documents) {
				VoucherData bean = VoucherDataStorage.getVoucherData(document);
				if (bean == null) {
					bean = new VoucherData();
				}
				
				// Art 3 is also stored when the combo has no selection or the selected row has no
				// source. The row id is parsed as an int, so a non-numeric id throws partway
				// through the loop, after earlier documents were already stored.
				if ((art.getSelectedItem() != null) && (((IdNameRow) art.getSelectedItem()).getSource() != null)) {
					bean.setArtid(Integer.parseInt(((IdNameRow) art.getSelectedItem()).getId()));
				} else {
					bean.setArtid(3);
				}
				VoucherDataStorage.putVoucherData(bean, document);
			}
		}
	}
}
