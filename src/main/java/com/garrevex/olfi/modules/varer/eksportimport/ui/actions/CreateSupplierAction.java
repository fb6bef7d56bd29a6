/*
 * Action that opens a form for a new supplier based on the selected import line, offered only when
 * that line's supplier is flagged missing and not existing. Before the form opens, the line's
 * organisation number is cleaned to digits and used to look up supplier details. The line's
 * supplier ID and name are then laid over that result. When the form closes, the whole import
 * summary is revalidated and the table is regrouped.
 */
package com.garrevex.olfi.modules.varer.eksportimport.ui.actions;

import com.garrevex.core.exceptions.NotFoundException;
import com.garrevex.dataObjects.leverandorObject;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.dataForms.MalStore;
import com.garrevex.olfi.modules.leverandor.formLeverandor;
import com.garrevex.olfi.modules.varer.eksportimport.format.ImportValidator;
import com.garrevex.olfi.modules.varer.eksportimport.format.importwrappers.ImportedLine;
import com.garrevex.olfi.modules.varer.eksportimport.ui.MerchandiseImportTab;
import com.garrevex.olfi.services.eniro.EniroUtil;
import com.garrevex.olfi.tool.DataFormUtil;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.Icon;

public class CreateSupplierAction extends AbstractAction {

	// Text and icons
	private static final String TITLE = "Opprett leverandør";
	private static final String TOOLTIP = "Opprett leverandør fra import";
	private static final Icon ICON = GarrevexIcons.getIcon("images/16/factory.png");
	
	// Members
	private final MerchandiseImportTab tableTab;
	
	// Constructor
	public CreateSupplierAction(MerchandiseImportTab tableTab){
		putValue(Action.NAME, TITLE);
		putValue(Action.SHORT_DESCRIPTION, TOOLTIP);
		putValue(Action.SMALL_ICON, ICON);
		this.tableTab = tableTab;
	}

	// General methods
	@Override
	public boolean isEnabled(){
		if(tableTab == null) return false;
		try {
			ImportedLine line = tableTab.getSelectedObject();
			// Both flags must agree: the supplier must be flagged missing and must not be flagged
			// existing.
			return !line.isSupplierExist() && line.isSupplierMissing();
		}catch(NotFoundException ex){
			return false;
		}
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		try{
			final ImportedLine line = tableTab.getSelectedObject();
			
			formLeverandor supplierForm = new formLeverandor(){
				public void close(){
					super.close();
					// The whole summary is revalidated because one new supplier can resolve
					// several lines.
					ImportValidator.validateImportSummary(tableTab.getSummary());
					tableTab.getGroupTableModel().groupAndRefresh();
				}
			};
			DataFormUtil.addSaveAndCloseToolbarButton(supplierForm);
			DataFormUtil.removeDefaultToolbarButtons(supplierForm);

			String orgNumber = line.getSupplierOrganizationNumber();

			leverandorObject supplier = new leverandorObject();
			if(orgNumber != null){
				// Non-digits are removed before the lookup, e.g. "123 456-789" becomes
				// "123456789".
				orgNumber = orgNumber.replaceAll("[^0-9]", "");
				// If the lookup by organisation number returns null, a blank supplier holding only
				// the cleaned number is used instead.
				supplier = EniroUtil.getLeverandorfromOrgnr(orgNumber);
				if(supplier == null){
					supplier = new leverandorObject();
					supplier.setOrgnr(orgNumber);
				}
			}
			// A supplier ID of 0 is treated as "no ID from the import", and the ID is left unset.
			int supplierId = line.getSupplier();
			if(supplierId != 0) supplier.setLeverandorid(supplierId);
			// The imported name replaces any looked-up name only when it is non-null and
			// non-empty.
			if(line.getSupplierName() != null && line.getSupplierName().length() > 0)
				supplier.setNavn(line.getSupplierName());
			
			// Template values are applied after the imported fields have been set.
			MalStore.setMalOnObject(supplier);
			supplierForm.data.setCurrentModel(supplier);
			supplierForm.tittel = "Ny leverandør";
			
			tableTab.getDataForm().showOverlay(supplierForm,"Ny Leverandør");
		}catch(NotFoundException ex){
			//No selected object
		}
	}
}
