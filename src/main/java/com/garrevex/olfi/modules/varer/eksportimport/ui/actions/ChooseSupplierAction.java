/*
 * Action that lets the user pick an active supplier from a combo table and writes that supplier's
 * ID, name and organisation number onto every import line selected in the tab. It is enabled under
 * the same rule as the group chooser: some line must be selected. The Ok handler casts the chosen
 * row's source to MinimalSupplierInfo to get the organisation number. It then marks the supplier
 * as present and not missing, and regroups the tab's table.
 */
package com.garrevex.olfi.modules.varer.eksportimport.ui.actions;

import com.garrevex.core.exceptions.NotFoundException;
import com.garrevex.gui.components.idnamecombotable.IdNameComboTable;
import com.garrevex.gui.components.idnamecombotable.IdNameRow;
import com.garrevex.gui.dialog.model.CustomDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.leverandor.ui.SupplierIDNameRow;
import com.garrevex.olfi.modules.varer.eksportimport.format.importwrappers.ImportedLine;
import com.garrevex.olfi.modules.varer.eksportimport.ui.MerchandiseImportTab;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.Icon;

public class ChooseSupplierAction extends AbstractAction{

	// Text and icons
	private static final String TITLE = "Velg leverandør";
	private static final String TOOLTIP = "Sett leverandør på varelinjen";
	private static final Icon ICON = GarrevexIcons.getIcon("images/16/factory.png");

	// Members
	private final MerchandiseImportTab tableTab;

	// General methods
	@Override
	public boolean isEnabled(){
		// Both a null tab and a NotFoundException from the selection lookup leave the action
		// disabled.
		if(tableTab == null) return false;
		try {
			return tableTab.getSelectedObject() != null;
		}catch(NotFoundException ex){
			return false;
		}
	}

	public ChooseSupplierAction(MerchandiseImportTab tableTab){
		putValue(Action.NAME, TITLE);
		putValue(Action.SHORT_DESCRIPTION, TOOLTIP);
		putValue(Action.SMALL_ICON, ICON);
		this.tableTab = tableTab;
	}

	public void actionPerformed(ActionEvent e) {
		// The supplier list is loaded each time the action fires, so it reflects the suppliers
		// active at that moment.
		final IdNameComboTable comboTable = new IdNameComboTable(SupplierIDNameRow.getAllActiveSuppliers());
		
		final CustomDialog dialog = new CustomDialog();
		dialog.setTitle(TITLE);
		dialog.setSubTitle("Import av varer");
		dialog.setTitleIcon(GarrevexIcons.getIcon("images/32/factory.png"));
		dialog.getViewPanel().add(comboTable);

		dialog.addAffirmativeButton(new AbstractAction("Ok"){
			{
				putValue(Action.SMALL_ICON, GarrevexIcons.getIcon("images/16/check_e.png"));
			}
			public void actionPerformed(ActionEvent e) {
				// This is null when Ok is pressed with no row chosen; in that case no line is
				// changed.
				IdNameRow row = (IdNameRow)comboTable.getSelectedItem();
				if(row != null){
					// The cast assumes that rows built by getAllActiveSuppliers carry a
					// MinimalSupplierInfo as their source.
					SupplierIDNameRow.MinimalSupplierInfo info = (SupplierIDNameRow.MinimalSupplierInfo)row.getSource();
					for(ImportedLine line : tableTab.getSelectedObjects()){
						// The row ID is text and is parsed to an int, e.g. "42" becomes 42. Text
						// that is not a whole number makes parseInt throw NumberFormatException.
						line.setSupplier(Integer.parseInt(row.getId()));
						line.setSupplierName(row.getName());
						line.setSupplierOrganizationNumber(info.getOrganizationNumber());
						// With missing false and exist true, CreateSupplierAction, which needs
						// missing set and exist clear, disables itself for these lines.
						line.setSupplierMissing(false);
						line.setSupplierExist(true);
					}
					tableTab.getGroupTableModel().groupAndRefresh();
				}
			}
		});
		dialog.addCancelButton();
		
		dialog.showDialog();
	}
}
