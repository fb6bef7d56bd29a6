/*
 * Data form for bilagsart records, loaded through a DBService of bilagsartObject. The constructor
 * sets the grid columns and the parent form, binds lookup combos for motposttypeid, motkontoid and
 * bilagsnrid, and replaces the motposttype and reskontrotype fields with fixed-value combos. It
 * ends by moving to the first record.
 */
package com.garrevex.olfi.modules.regnskap.forms;

import com.garrevex.dataObjects.bilagsartObject;
import com.garrevex.dataObjects.bilagsnrObject;
import com.garrevex.dataObjects.motkontoObject;
import com.garrevex.dataObjects.motposttypeObject;
import com.garrevex.db.DBService;
import com.garrevex.olfi.modules.combo.comboUnit;
import com.garrevex.olfi.modules.combo.zCombo;
import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.tool.forms_2;

@SuppressWarnings("serial")
public final class formBilagsart extends dataForm {
	public formBilagsart() {
		
		super(forms_2.getForm(forms_2.form_bilagsart),
		      new DBService(bilagsartObject.class), 
		      forms_2.form_bilagsart,
	          forms_2.form_bilagsart
             );
		
		  this.Gridformat="bilagsartid,bilagsnrid,navn,kontoid";
		
		  setParentId(forms_2.form_mainregnskap);
		  
	
	      
	      // This bound combo is replaced just below by a fixed list that is registered under the
	      // same component name, MOTPOSTTYPEID.
	      putIntCombo( zCombo.motposttype,"MOTPOSTTYPEID","motposttypeid",motposttypeObject.class);
	      
	      zCombo comboGroupsMotPosttype = new zCombo (data.getPresentation().getModel("motposttypeid"));
	      // Each unit pairs the integer stored in motposttypeid with its label. These codes differ
	      // from the reskontrotype codes below, where 0 is labelled Alle reskontrotyper rather
	      // than Kunder.
	      comboGroupsMotPosttype.addUnit(new comboUnit(new Integer(99), "Ingen automatikk"));
	      comboGroupsMotPosttype.addUnit(new comboUnit(new Integer(0), "Kunder"));
	      comboGroupsMotPosttype.addUnit(new comboUnit(new Integer(1), "Leverandører"));
	      comboGroupsMotPosttype.addUnit(new comboUnit(new Integer(10), "Alle reskontrotyper"));
	      replaceComponent("MOTPOSTTYPEID", comboGroupsMotPosttype);
          comboGroupsMotPosttype.setName("MOTPOSTTYPEID");

	      
	      zCombo comboGroupsReskontrotype = new zCombo (data.getPresentation().getModel("reskontrotype"));
	      comboGroupsReskontrotype.addUnit(new comboUnit(new Integer(0), "Alle reskontrotyper"));
	      comboGroupsReskontrotype.addUnit(new comboUnit(new Integer(1), "Kunder"));
	      comboGroupsReskontrotype.addUnit(new comboUnit(new Integer(2), "Leverandører"));
	      replaceComponent("RESKONTROTYPE", comboGroupsReskontrotype);
	      comboGroupsReskontrotype.setName("RESKONTROTYPE");

	      
	     
	      putIntCombo( zCombo.motkonto,"MOTKONTOID","motkontoid",motkontoObject.class);

	      putIntCombo("SELECT BILAGSNRID,NAVN FROM bilagsnr order by bilagsnrid", "BILAGSNRID", "bilagsnrid", bilagsnrObject.class);
	     
	      
	      
	      
	      // Runs last, after every combo is in place, so the first record is shown through the
	      // final components.
	      forste();	
	}
}
