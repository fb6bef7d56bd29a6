/*
 * Builds the accounting-details form for a customer from a form layout resource over the given
 * object data. It registers lookups that fetch a name from a related table by id, then swaps
 * placeholder components in the layout for combo boxes bound to the presentation models of the
 * same data.
 */
package com.garrevex.olfi.modules.kunder;

import com.garrevex.dataObjects.kundetypeObject;
import com.garrevex.dataObjects.utils.ObjectData;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.combo.comboUnit;
import com.garrevex.olfi.modules.combo.zCombo;
import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.tool.components.IdNameJDataComboTable;

public final class KundeRegnskapsopplysninger extends dataForm {
	public KundeRegnskapsopplysninger(ObjectData obData) {
		super("forms/KUNDE_REGNSKOPPL.jfrm",obData, "regnskapsopplysninger", "regnskapsopplysninger", false);

		// Columns used when the form is listed as a grid.
		Gridformat = "kundeid,navn";

		// Each putDataField pairs a one-parameter name query with a display field and the id
		// property whose value fills the parameter.
		putDataField("SELECT navn FROM lager where lagerid= ?", "LAGERNAVN", "lagerid",false);
		putDataField("SELECT navn FROM avdeling where avdelingid= ?", "AVDELINGNAVN", "avdelingid",false);
		putDataField("SELECT navn FROM prosjekt where prosjektid= ?", "PROSJEKTNAVN", "prosjektid",false);

		putDataField("SELECT navn FROM dimensjon1 where dimensjon1id= ?","DIM1NAVN","dimensjon1id",false);
		putDataField("SELECT navn FROM dimensjon2 where dimensjon2id= ?","DIM2NAVN","dimensjon2id",false);

		
		// The internal customer reference is looked up in the kunde table itself, so another
		// customer's name is shown.
		putDataField("SELECT navn FROM kunde where kundeid= ?", "KUNDEID_INTERN_NAVN", "kundeid_intern",false);

		// combos
		IdNameJDataComboTable speditorid = new IdNameJDataComboTable("leverandorid", "navn", "leverandor", "speditor=1", true, GarrevexIcons.getIcon("images/16/wheel.png"), null, true,
				data.getPresentation().getModel("speditorid"));
		IdNameJDataComboTable grenseovergangid = new IdNameJDataComboTable("grenseovergangid", "navn", "grenseovergang", null, true,
				GarrevexIcons.getIcon("images/16/wheel.png"), null, true, data.getPresentation().getModel("grenseovergangid"));

		replaceComponent("SPEDITORID", speditorid);
		replaceComponent("GRENSEOVERGANGID", grenseovergangid);

		// Virkekode holds a single character, and the combo offers N, P and O with their labels.
		zCombo virkekode = new zCombo(data.getPresentation().getModel("virkekode"));
		virkekode.addUnit(new comboUnit(Character.valueOf('N'), "Næring"));
		virkekode.addUnit(new comboUnit(Character.valueOf('P'), "Privat"));
		virkekode.addUnit(new comboUnit(Character.valueOf('O'), "Offentlig"));
		replaceComponent("VIRKEKODE", virkekode);

		putIntCombo(zCombo.kundetype, "KUNDETYPEID", "kundetypeid",kundetypeObject.class);

	}

}
