/*
 * Sets up the information panel of a purchase order. The warehouse fields can be used only when
 * Constants.varer_lager is set, and LAGERNAVN never takes focus. Project, section and activity
 * placeholders are replaced by the linked pickers of one ActivityChooser. Enter moves focus
 * through those three pickers in order.
 */
package com.garrevex.olfi.modules.innkjop.subforms;

import com.garrevex.db.DBService;
import com.garrevex.gui.utilities.UiUtils;
import com.garrevex.olfi.domain.Constants;
import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.modules.project.structure.ui.chooser.ActivityChooser;
import com.garrevex.olfi.tool.forms_2;

import java.awt.Component;

@SuppressWarnings("serial")
public class SubInnkjopOpplysninger extends dataForm {

    public SubInnkjopOpplysninger(DBService data) {
	super("forms/INNKJOPOPPLYSNINGER.jfrm", data, forms_2.form_ordre + "2", forms_2.form_ordre, false);
	setPreferredSize(null);
	getComponent("LAGERID").setFocusable(Constants.varer_lager);
	getComponent("LAGERNAVN").setFocusable(false);
	getComponent("LAGERID").setEnabled(Constants.varer_lager);
	getComponent("LAGERNAVN").setEnabled(Constants.varer_lager);
	data.getPresentation().getModel("prosjektid");
	data.getPresentation().getModel("avsnittid");
	data.getPresentation().getModel("aktivitetid");

	// Projects are filtered with " passiv=0 ", and sections and activities with " MATERIELL = 1 ",
	// all bound to the prosjektid, avsnittid and aktivitetid models.
	ActivityChooser activityChooser = new ActivityChooser("prosjektid", "avsnittid", "aktivitetid", data.getPresentation(),
		" passiv=0 ",
		" MATERIELL = 1 ",
		" MATERIELL = 1 ");

	replaceComponent("PROSJEKT", activityChooser.getProjects());
	replaceComponent("AVSNITT", activityChooser.getSections());
	replaceComponent("AKTIVITET", activityChooser.getActivities());

	// Pressing Enter moves focus from project to section to activity.
	UiUtils.enterNextFocus(new Component[]{activityChooser.getProjects(), activityChooser.getSections(), activityChooser.getActivities()});

    }

}
