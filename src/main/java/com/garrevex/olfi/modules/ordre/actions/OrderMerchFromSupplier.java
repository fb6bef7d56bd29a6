/*
 * Action that starts a supplier purchase for the product on the selected order line. If the
 * product has no suppliers, an error box is shown. Otherwise the order is saved first and the
 * GenerateOrderOnMerchandise dialog opens with the line and its ordered quantity. Afterwards the
 * order lines are fetched again by head id and the table is redrawn.
 */
package com.garrevex.olfi.modules.ordre.actions;

import com.garrevex.core.Workbench;
import com.garrevex.dataObjects.linjeObject;
import com.garrevex.gui.dialog.ZInputDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.ordre.OrdreForm;
import com.garrevex.olfi.modules.ordre.ui.GenerateOrderOnMerchandise;
import com.garrevex.olfi.modules.varer.utils.vareUtil;

import java.awt.event.ActionEvent;
import java.util.List;

import javax.swing.AbstractAction;

public class OrderMerchFromSupplier extends AbstractAction {

	private OrdreForm ordreForm;


	public OrderMerchFromSupplier(OrdreForm ordreForm) {
		this.ordreForm = ordreForm;
		this.putValue(NAME, "Bestill vare fra leverandør");
		this.putValue(SMALL_ICON, GarrevexIcons.getIcon("images/16/factory.png"));
		this.putValue(SHORT_DESCRIPTION, "Opprett en bestilling av denne varen");
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		linjeObject line = (linjeObject) ordreForm.ordreTable.getSelectedObject();
		if (line != null) {
			List<Integer> supplierList = vareUtil.getSuppliers(line.getVareid());
			// A null list and an empty list are both treated as no supplier.
			if (supplierList == null || supplierList.size() == 0) {
				MessageBox.createErrorMessageBox(Workbench.getMainFrame(), "Leverandør mangler!", "Finner ikke leverandør til varen: " + line.getVareid() + " - " + line.getVarenavn(), new Exception("Finner ikke vareleverandør!")).showDialog();
			} else {
				// Saving runs before the dialog whenever a supplier exists; the refetch by hodeid
				// afterwards reloads the lines from storage.
				ordreForm.lagre();
				// antallbestilt is truncated to int to give the dialog's starting quantity.
				ZInputDialog diag = new GenerateOrderOnMerchandise(line, line.getAntallbestilt().intValue());
				diag.showDialog();
				
				ordreForm.getOrdreDao().getOrdreLinjer().fetchLinjer(ordreForm.getOrdreDao().getHodeModel().getHodeid());
				ordreForm.updateTable();
			}
		}
	}
}
