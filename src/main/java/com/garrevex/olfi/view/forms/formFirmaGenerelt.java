/*
 * General company tab whose E2B checkbox is bound to a local ValueHolder, not to the data service.
 * The holder starts from OrdreUtils.isE2b, and each later change is written back through
 * OrdreUtils.setE2B.
 */
package com.garrevex.olfi.view.forms;

import com.jgoodies.binding.value.ValueHolder;
import com.jgoodies.binding.value.ValueModel;
import com.garrevex.dataObjects.utils.CustomComponentFactory;
import com.garrevex.db.DBService;
import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.modules.ordre.utils.OrdreUtils;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

public final class formFirmaGenerelt extends dataForm {

	private ValueModel e2b = new ValueHolder(false);

	public formFirmaGenerelt(DBService data) {
		super("forms/FIRMA_GENERELT.jfrm", data, "FirmaGenerelt", "FirmaGenerelt", false);

		this.replaceComponent("E2B", CustomComponentFactory.createCheckBox(e2b, "Systemet bruker Garrevex E2B"));
		// Seeded before the listener is added, so the initial value does not trigger a setE2B
		// call.
		e2b.setValue(OrdreUtils.isE2b());
		e2b.addValueChangeListener(new PropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent evt) {
				final Boolean value = (Boolean) evt.getNewValue();
				OrdreUtils.setE2B(value);
			}
		});

	}

}
