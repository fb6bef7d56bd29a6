/*
 * Reacts to changes of a variant flag on the item form by rebuilding the form's "Variant" tab to
 * match. propertyChange reads the item id and model from the parent form, asks VariantUtil whether
 * the item is a variant and a parent, and then picks the two flags passed to createVariantTab.
 * When a parent variant with linked items is switched off, a warning lists those items. Confirming
 * detaches them and drops the tab. Declining sets "variantvare" back to true and restores the
 * master tab.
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

public class VariantPropertyChangeListener implements PropertyChangeListener{
	private final formVarer parentForm;

	public VariantPropertyChangeListener(formVarer parentForm) {
		this.parentForm = parentForm;
	}

	private static void println(String s){
	}
	@Override
	public void propertyChange(PropertyChangeEvent evt) {
		// The id comes from the presentation model and the object from the data model; the
		// branches below test the id, and only the final else branch tests the object.
		String vareid = parentForm.data.getPresentation().getModel("vareid").getString();
		varerObject vare = (varerObject)parentForm.data.getModel();
		
		// Check if user tries to remove a parent variant
		if(VariantUtil.isVariantVare(vareid)){
			boolean isParent = VariantUtil.isParentVariantVare(vareid);
			
			// Someone changed variantvare to false
			if(evt.getNewValue() == Boolean.FALSE){
				if(isParent){
					List<varerObject> slaves = VariantUtil.getVariantVarerSlave(vareid);
					// With no linked items there is nothing to warn about, so the tab is simply
					// dropped.
					if(!slaves.isEmpty()){
						StringBuffer buf = new StringBuffer();
						buf.append("Liste over varer som er knyttet til denne varen:\n");
						for(varerObject object:slaves){
							buf.append(object.getVareid() + " - " + object.getVarenavn() + "\n");
						}
						ZDialog dialog = MessageBox.createWarningMessageBox("Fjerning av variant", "Er du sikker p\u00e5 at du vil fjerne en variant n\u00e5r det er andre varer som er knyttet opp mot denne?\nDisse varene vil miste sin relasjon til denne varen.",buf.toString());
						dialog.showDialog();
						// Only result 2 detaches the linked items; any other result rolls the flag
						// back.
						if(dialog.getResult() == 2){
							// removeVarer från varianten and change to slavetab
							VariantUtil.removeVariant(slaves);
							// isVariant is false here, so createVariantTab only removes the tab;
							// the second argument has no effect.
							createVariantTab((Boolean)evt.getNewValue(), !isParent);
						}
						else{
							// set value to true. return back
							parentForm.data.getPresentation().getModel("variantvare").setValue(true);
							// The negated new value is true, so the master tab is re-created for
							// the restored parent.
							createVariantTab(!(Boolean)evt.getNewValue(), isParent);
						}
					}
					else{
						createVariantTab((Boolean)evt.getNewValue(), !isParent);
					}
				}
				else{
					println("er ikke false");
					// A non-parent variant being switched off only loses its tab.
					createVariantTab((Boolean)evt.getNewValue(), !isParent);
				}
			}
			else{
				// Someone changed variantvare to true
				createVariantTab((Boolean)evt.getNewValue(), isParent);
			}
		}
		else createVariantTab((Boolean)evt.getNewValue(),VariantUtil.isParentVariantVare(vare));
	}
	
	/**
	 * Any existing "Variant" tab is removed first, so the tab is never duplicated.
	 */
	private void createVariantTab(boolean isVariant, boolean isParentVariant){
		JideTabbedPane tab = parentForm.getTab();
		
		// Check if tab already exist
		if(tab.indexOfTab("Variant")!=-1){
			// remove it
			tab.remove(tab.indexOfTab("Variant"));
			
			// Selection returns to the first tab after the current tab is removed.
			tab.setSelectedIndex(0);
		}
		
		if(isVariant){
			// add it
			if(isParentVariant){
				VariantVareMasterTabController variTab = new VariantVareMasterTabController(parentForm);
				// Insertion at index 4 needs at least four tabs already present.
				tab.add(variTab, "Variant", 4);
			}
			else{
				VariantVareSlaveTabController variTab = new VariantVareSlaveTabController(parentForm);
				tab.add(variTab, "Variant", 4);
			}
		}

	}
}
