/*
 * Swing action that lets the user pick an existing item through a search and link it as a variant
 * of the master item open in the parent form. The link goes at the cell given by the row's
 * variant, the column dimension and the column index. The search writes the chosen id into a value
 * model, and a change listener on that model does the linking, so nothing happens until the value
 * changes.
 */
package com.garrevex.olfi.modules.varer.variant.table.actions;

import com.jgoodies.binding.value.ValueHolder;
import com.jgoodies.binding.value.ValueModel;
import com.garrevex.core.Workbench;
import com.garrevex.dataObjects.search.SearchKeyListener;
import com.garrevex.dataObjects.varerObject;
import com.garrevex.dataObjects.variantdimensjonObject;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.modules.varer.utils.vareUtil;
import com.garrevex.olfi.modules.varer.variant.VariantUtil;
import com.garrevex.olfi.modules.varer.variant.table.MerchandiseStatus;
import com.garrevex.olfi.modules.varer.variant.table.VariantRow;

import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.AbstractAction;

public class AddExistingMerchandiseAction extends AbstractAction {

	private final dataForm parentForm;
	private final variantdimensjonObject dim2;
	private final VariantRow dim1;
	private final int column;
	
	public AddExistingMerchandiseAction(dataForm parentForm, VariantRow dim1, variantdimensjonObject dim2, int column) {
		putValue(NAME, "Legg til vare");
		putValue(SHORT_DESCRIPTION, "Legg til eksisterende vare");
		putValue(SMALL_ICON, GarrevexIcons.getIcon("images/16/package_add.png"));
		this.parentForm = parentForm;
		this.dim2 = dim2;
		this.dim1 = dim1;
		this.column = column;
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		// The holder starts as an empty string, and the listener skips null or empty ids, so the
		// initial value never triggers a link.
		ValueModel valueModel = new ValueHolder("");
		valueModel.addValueChangeListener(new PropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent evt) {
				String vareid = (String) evt.getNewValue();
				if(vareid != null && !vareid.isEmpty()) {
					// An item that is already a variant item is rejected with an error box instead
					// of being linked a second time.
					if(!VariantUtil.isVariantVare(vareid)) {
						varerObject master = (varerObject)parentForm.data.getModel();
						VariantUtil.createVariantVareSlave(master, vareid, dim1.getVariant(), dim2);
						
						varerObject vare = vareUtil.getVare(vareid);
						// The cell is updated only after the slave link is created, using a
						// freshly loaded copy of the item wrapped in a MerchandiseStatus.
						dim1.setValueAt(new MerchandiseStatus(vare), column);
						
					} else {
						MessageBox.createErrorMessageBox(Workbench.getMainFrame(), "Feil vare", "Varen du valgte er allerede en variantvare.").showDialog();
					}
				}
			}
		});
		
		// The search runs over varerObject and reports its result through valueModel, which fires
		// the listener above.
		SearchKeyListener.searchNow(new Object[] {varerObject.class.getName()}, valueModel, null, null, true, null, null);
	}

}
