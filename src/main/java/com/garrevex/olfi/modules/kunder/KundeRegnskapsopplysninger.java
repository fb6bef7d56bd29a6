/*
 * Builds the customer accounting-info form. It registers name lookups for several linked ids and
 * builds two id/name combo tables inside SwingWorkers, swapping each into the layout in done(). It
 * adds fixed choice combos for virkekode and customer type. It also relabels the fixed-dimensions
 * header each time the internkunde value changes. The background workers and the listener read the
 * form's presentation model, so the form's data must be set up by the super constructor first.
 */
package com.garrevex.olfi.modules.kunder;

import com.jeta.forms.components.border.TitledBorderLabel;
import com.jgoodies.binding.value.ValueModel;
import com.garrevex.dataObjects.kundetypeObject;
import com.garrevex.dataObjects.utils.ObjectData;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.combo.comboUnit;
import com.garrevex.olfi.modules.combo.zCombo;
import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.tool.components.IdNameJDataComboTable;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.SwingWorker;

public final class KundeRegnskapsopplysninger extends dataForm {

	
	public KundeRegnskapsopplysninger(ObjectData obData) {
		super("forms/KUNDE_REGNSKOPPL.jfrm", obData, "regnskapsopplysninger", "regnskapsopplysninger", false);
		
		Gridformat = "kundeid,navn";

		// Each call pairs a name query with a display field and the id field whose value fills the
		// query's single placeholder. For example, LAGERNAVN shows the name of the row in lager
		// whose lagerid matches the record's lagerid.
		putDataField("SELECT navn FROM lager where lagerid= ?", "LAGERNAVN", "lagerid", false);
		putDataField("SELECT navn FROM avdeling where avdelingid= ?", "AVDELINGNAVN", "avdelingid", false);
		putDataField("SELECT navn FROM prosjekt where prosjektid= ?", "PROSJEKTNAVN", "prosjektid", false);
		putDataField("SELECT navn FROM dimensjon1 where dimensjon1id= ?", "DIM1NAVN", "dimensjon1id", false);
		putDataField("SELECT navn FROM dimensjon2 where dimensjon2id= ?", "DIM2NAVN", "dimensjon2id", false);
		putDataField("SELECT navn FROM kunde where kundeid= ?", "KUNDEID_INTERN_NAVN", "kundeid_intern", false);
		
		
		
		// The combo table is built in doInBackground, over suppliers filtered by speditor=1.
		// done() runs on the event thread and only then swaps it in for the SPEDITORID
		// placeholder. Until then the placeholder component stays in the layout.
		SwingWorker<Void, Void> sw = new SwingWorker<Void, Void>() {

			IdNameJDataComboTable speditorid = null;

			protected Void doInBackground() throws Exception {
				speditorid = new IdNameJDataComboTable("leverandorid", "navn", "leverandor", "speditor=1", true, GarrevexIcons.getIcon("images/16/wheel.png"), null, true, data.getPresentation().getModel("speditorid"));

				return null;
			}

			protected void done() {
				replaceComponent("SPEDITORID", speditorid);
			}

		};
		sw.execute();

		// Same pattern as the freight-forwarder combo, but over grenseovergang with no filter
		// (null). It is bound to the grenseovergangid model.
		SwingWorker<Void, Void> sw1 = new SwingWorker<Void, Void>() {

			IdNameJDataComboTable grenseovergangid = null;

			protected Void doInBackground() throws Exception {
				grenseovergangid = new IdNameJDataComboTable("grenseovergangid", "navn", "grenseovergang", null, true, GarrevexIcons.getIcon("images/16/wheel.png"), null, true, data.getPresentation().getModel("grenseovergangid"));
				return null;
			}

			protected void done() {
				replaceComponent("GRENSEOVERGANGID", grenseovergangid);
			}

		};
		sw1.execute();
		
		
		// The stored values are Characters, not strings: N, P or O. Code reading virkekode from
		// the model gets one of these three.
		zCombo virkekode = new zCombo(data.getPresentation().getModel("virkekode"));
		virkekode.addUnit(new comboUnit(new Character('N'), "Næring"));
		virkekode.addUnit(new comboUnit(new Character('P'), "Privat"));
		virkekode.addUnit(new comboUnit(new Character('O'), "Offentlig"));
		replaceComponent("VIRKEKODE", virkekode);
		
		putIntCombo(zCombo.kundetype, "KUNDETYPEID", "kundetypeid", kundetypeObject.class);
		
		
		
		final TitledBorderLabel fasteDimensjoner = (TitledBorderLabel) getComponent("FASTE_DIMENSJONER_HEADER");
		ValueModel internkunde = data.getPresentation().getModel("internkunde");
		// The header is relabelled on every change of internkunde. A null new value leaves the
		// text as it was. Otherwise the value's string form is compared with "true" ignoring case,
		// so Boolean.TRUE or "TRUE" gives "Flytt til dimensjoner". Any other non-null value, such
		// as false, gives "Faste dimensjoner".
		internkunde.addValueChangeListener( new PropertyChangeListener() {
			
			@Override
			public void propertyChange(PropertyChangeEvent evt) {
				
				System.out.println(fasteDimensjoner.getText() + "  internkunde.getValue()  :" + evt.getNewValue());
				
				if(evt.getNewValue() != null ) {
				
					
					if((evt.getNewValue() + "").equalsIgnoreCase("true") ) {
						
						fasteDimensjoner.setText("Flytt til dimensjoner");
						replaceComponent("FASTE_DIMENSJONER_HEADER", fasteDimensjoner);
						
					}else {
						
						fasteDimensjoner.setText("Faste dimensjoner");
						replaceComponent("FASTE_DIMENSJONER_HEADER", fasteDimensjoner);
						
					}
				}
				
			
				
			}
		});
		
		
	}
		
	
}
