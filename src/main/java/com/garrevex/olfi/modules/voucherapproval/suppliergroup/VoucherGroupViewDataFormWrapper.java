/*
 * Shows a VoucherGroupView, built without a supplier, inside a SplitMenuView as a data form.
 */
package com.garrevex.olfi.modules.voucherapproval.suppliergroup;

import com.garrevex.gui.components.view.SplitMenuView;
import com.garrevex.olfi.modules.dataForms.dataForm;

public class VoucherGroupViewDataFormWrapper extends dataForm {

	public VoucherGroupViewDataFormWrapper() {
		super("Attestasjonsmaler", "Attestasjonsmaler");

		SplitMenuView view = new SplitMenuView();
		
		view.setView(new VoucherGroupView());
		
		add(view);
	}


	
}
