/*
 * Listens on a summary row. When its `kolonne2` (discount percent) changes, it stores the new
 * value as the header's discount percent, then has the form recompute the sums and refresh its
 * table.
 */
package com.garrevex.olfi.modules.ordre.bunn;

import com.garrevex.olfi.modules.ordre.OrdreForm;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.math.BigDecimal;

public class EventOrdreSum implements PropertyChangeListener  {

	private OrdreForm form;

	public EventOrdreSum(OrdreForm form) {
		this.form = form;
	}

	@Override
	public void propertyChange(PropertyChangeEvent evt) {
		String pname = evt.getPropertyName();

		// Only `kolonne2` events count. Amount updates written to `kolonne3` during recalculation
		// are ignored, which keeps the recalculation from re-triggering itself.
		if (pname.equals(OrdreSumLinje.PROPERTYNAME_kolonne2)) {
			// The new value must be a `BigDecimal` or null, or the cast fails.
			form.getHodeModel().setRabattprosent(
					(BigDecimal) evt.getNewValue()
					);

			form.sumLinjer();
			form.updateTable(true, false);
		}
	}
}
