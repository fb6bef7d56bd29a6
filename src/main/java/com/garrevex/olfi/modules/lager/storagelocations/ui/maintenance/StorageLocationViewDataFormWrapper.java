/*
 * Wraps StorageLocationView in a dataForm for the storage and location form, so it can be opened
 * like other forms.
 */
package com.garrevex.olfi.modules.lager.storagelocations.ui.maintenance;

import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.tool.forms_2;

public class StorageLocationViewDataFormWrapper extends dataForm {

	public StorageLocationViewDataFormWrapper() {
		super(forms_2.form_lagerlokasjon, "Lager og lokasjon", null);
		// Clears the content added by the superclass so that only the view is shown.
		removeAll();
		add(new StorageLocationView());
	}
}
