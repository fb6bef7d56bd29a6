/*
 * Detaches one merchandise from its variant setup in the variant table. actionPerformed first
 * clears the variant link through VariantUtil. If vareUtil reports the merchandise deletable and
 * the user confirms, it also deletes the merchandise record. Last, it removes the status entry
 * from the row selected in the given tab.
 */
package com.garrevex.olfi.modules.varer.variant.table.actions;

import com.garrevex.core.Workbench;
import com.garrevex.core.exceptions.NotFoundException;
import com.garrevex.dataObjects.varerObject;
import com.garrevex.db.DBService;
import com.garrevex.gui.dialog.ZDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.varer.utils.vareUtil;
import com.garrevex.olfi.modules.varer.variant.VariantUtil;
import com.garrevex.olfi.modules.varer.variant.table.MerchandiseStatus;
import com.garrevex.olfi.modules.varer.variant.table.VariantTableTab;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

public class RemoveExistingMerchandiseAction extends AbstractAction {
	
	private final MerchandiseStatus vare;
	/**
	 * The currently selected row of this tab is where the merchandise status is removed from.
	 */
	private final VariantTableTab refresh;
	
	public RemoveExistingMerchandiseAction(MerchandiseStatus vare, VariantTableTab refresh) {
		putValue(NAME, "Slett vare");
		putValue(SHORT_DESCRIPTION, "Slette varen");
		putValue(SMALL_ICON, GarrevexIcons.getIcon("images/16/package_out.png"));
		this.vare = vare;
		this.refresh = refresh;
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		try {
			// The variant link is removed first; deleting the merchandise itself is offered only
			// if it can be deleted, and only when the user answers with result 2.
			VariantUtil.removeVariant(vare.getMerchandise().getVareid());
			if(vareUtil.isVareDeletable(vare.getMerchandise().getVareid())) {
				if(MessageBox.createQuestionMessageBox(Workbench.getMainFrame(), "Sletting av variant", "Vil du også slette variantvare fra databasen?").showDialog() == ZDialog.YES) {
					DBService<varerObject> db = new DBService<varerObject>(varerObject.class);
					db.delete(vare.getMerchandise());
				}
			}
			// The entry leaves the row whether or not the database record was deleted. A
			// NotFoundException from any step is only printed, and steps already done, such as the
			// cleared variant link, stay done.
			refresh.getSelectedObject().removeMerchandise(vare);
		} catch (NotFoundException ex) {
			ex.printStackTrace();
		}
		
	}

}
