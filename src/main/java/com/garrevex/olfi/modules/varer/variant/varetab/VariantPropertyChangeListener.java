/*
 * Rebuilds the form's "Variant" tab to match a change of the goods' variant flag. propertyChange
 * checks from the current goods id whether the goods is a variant goods and a variant parent. When
 * a parent with linked goods is switched off, it asks the user to confirm, then either unlinks
 * those goods or turns the flag back on. createVariantTab drops any existing "Variant" tab and
 * inserts a master or slave tab controller at index 4, both built from the same parent form.
 */
package com.garrevex.olfi.modules.varer.variant.varetab;

import com.jidesoft.swing.JideTabbedPane;
import com.garrevex.dataObjects.varerObject;
import com.garrevex.gui.dialog.ZDialog;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.varer.formVarer;
import com.garrevex.olfi.modules.varer.variant.VariantUtil;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.List;

public class VariantPropertyChangeListener implements PropertyChangeListener {

	/**
	 * Form whose presentation models, data model and tab pane are read and changed on each event.
	 */
	private final formVarer parentForm;

	public VariantPropertyChangeListener(formVarer parentForm) {
		this.parentForm = parentForm;
	}
	
	
	  // Debug output, intentionally silent
	  private static void println(String s) {
	  }

	@Override
	public void propertyChange(PropertyChangeEvent evt) {
		println("får property event");
		// The id comes from the presentation model, while the final branch below passes the data
		// object itself to isParentVariantVare.
		String vareid = parentForm.data.getPresentation().getModel(
				"vareid").getString();
		varerObject vare = (varerObject) parentForm.data.getModel();
		println("Om det er variantvare");
		if (VariantUtil.isVariantVare(vareid)) {
			boolean isParent = VariantUtil.isParentVariantVare(vareid);
			println("Om den bytta til false");
			// Only a switch to false on a parent with linked goods needs confirmation; every other
			// case just rebuilds the tab from the new value.
			if (evt.getNewValue() == Boolean.FALSE) {
				println("er false");
				if (isParent) {
					List<varerObject> slaves = VariantUtil
							.getVariantVarerSlave(vareid);
					if (!slaves.isEmpty()) {
						StringBuffer buf = new StringBuffer();
						buf
								.append("Liste over varer som er knyttet til denne varen:\n");
						for (varerObject object : slaves) {
							buf.append(object.getVareid() + " - "
									+ object.getVarenavn() + "\n");
						}
						ZDialog dialog = MessageBox
								.createWarningMessageBox(
										"Fjerning av variant",
										"Er du sikker på at du vil fjerne en variant når det er andre varer som er knyttet opp mot denne?\nDisse varene vil miste sin relasjon til denne varen.",
										buf.toString());
						dialog.showDialog();
						if (dialog.getResult() == ZDialog.YES) {
							VariantUtil.removeVariant(slaves);
							// isVariant is false here, so the tab is only removed and the second
							// argument has no effect.
							createVariantTab((Boolean) evt.getNewValue(),
									!isParent);
						} else {
							// Declining puts the flag back to true, and the tab is rebuilt from
							// the negated new value (true) as a parent tab.
							parentForm.data.getPresentation()
									.getModel("variantvare")
									.setValue(true);
							createVariantTab(!((Boolean) evt.getNewValue()),
									isParent);
						}
					} else {
						createVariantTab((Boolean) evt.getNewValue(), !isParent);
					}
				} else {
					println("er ikke false");
					createVariantTab((Boolean) evt.getNewValue(), !isParent);
				}
			} else {
				createVariantTab((Boolean) evt.getNewValue(), isParent);
			}
		} else {
			createVariantTab((Boolean) evt.getNewValue(), VariantUtil
					.isParentVariantVare(vare));
		}
	}

	/**
	 * Removing first keeps at most one tab titled "Variant", and selecting index 0 moves the
	 * selection off the removed position. Example: isVariant true and isParentVariant false
	 * inserts a slave tab at position 4.
	 */
	private void createVariantTab(boolean isVariant, boolean isParentVariant) {
		JideTabbedPane tab = parentForm.getTab();

			if (tab.indexOfTab("Variant") != -1) {
				tab.remove(tab.indexOfTab("Variant"));
				tab.setSelectedIndex(0);
			}
			if (isVariant) {
				if (isParentVariant) {
					VariantVareMasterTabController variTab = new VariantVareMasterTabController(
							parentForm);
					tab
							.add(variTab, "Variant", 4);
				} else {
					VariantVareSlaveTabController variTab = new VariantVareSlaveTabController(
							parentForm);
					tab
							.add(variTab, "Variant", 4);
				}
			}
	}

}
