/*
 * Form whose content is a tabbed pane with four time tabs: registration, unapproved hours, time
 * lists and history. Every tab is constructed when the form is created.
 */
package com.garrevex.olfi.modules.timer.form;

import com.jidesoft.swing.JideTabbedPane;
import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.modules.timer.form.timeregistrering.TimeRegistreringForm;
import com.garrevex.olfi.tool.forms_2;

public final class TimeForm extends dataForm {

	public TimeForm() {
		super(forms_2.form_ordretimerlister, forms_2.form_ordretimerlister);
		final JideTabbedPane p = new JideTabbedPane();
		p.setShowIconsOnTab(true);
		p.add("Timeregistrering", new TimeRegistreringForm());
		p.add("Timer ikke godkjent", new TimerIkkeGodkjent());
		p.add("Timelister", new TimeListe());
		p.add("Timehistorikk", new TimeHistorikk());
		this.add(p);
	}
}
