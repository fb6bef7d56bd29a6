/*
 * Defines the edit form for bilagsart records. The superclass gets the form layout and a DBService
 * over bilagsartObject, and the grid shows four columns. The constructor then swaps in combo boxes
 * for counter-entry type, ledger type, counter-account, voucher number series and journal profile
 * before calling forste().
 */
package com.garrevex.olfi.modules.regnskap.forms;

import com.garrevex.dataObjects.bilagsartObject;
import com.garrevex.dataObjects.bilagsnrObject;
import com.garrevex.dataObjects.motkontoObject;
import com.garrevex.dataObjects.motposttypeObject;
import com.garrevex.dataObjects.vedleggObject;
import com.garrevex.db.DBService;
import com.garrevex.olfi.modules.combo.comboUnit;
import com.garrevex.olfi.modules.combo.zCombo;
import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.tool.forms_2;

public final class formBilagsart  extends dataForm {

	public formBilagsart() {
		super(forms_2.getForm(forms_2.form_bilagsart), new DBService(bilagsartObject.class), forms_2.form_bilagsart, forms_2.form_bilagsart);
		Gridformat="bilagsartid,bilagsnrid,navn,kontoid";
		setParentId(forms_2.form_mainregnskap);
		
                // The combo that putIntCombo installs here is replaced below by a fixed list bound
                // to the same "motposttypeid" model.
                putIntCombo(zCombo.motposttype,"MOTPOSTTYPEID", "motposttypeid", motposttypeObject.class);

                zCombo b = new zCombo(data.getPresentation().getModel("motposttypeid"));
                b.addUnit(new comboUnit(new Integer(99),"Ingen automatikk"));
                // These codes differ from the RESKONTROTYPE combo below. Here 0 is customers, 1
                // suppliers and 10 all, while there 0 is all, 1 customers and 2 suppliers.
                b.addUnit(new comboUnit(new Integer(0),"Kunder"));
                b.addUnit(new comboUnit(new Integer(1),"Leverandører"));
                b.addUnit(new comboUnit(new Integer(10),"Alle reskontrotyper"));
                replaceComponent("MOTPOSTTYPEID",b);
                b.setName("MOTPOSTTYPEID");

                zCombo bx = new zCombo(data.getPresentation().getModel("reskontrotype"));
                bx.addUnit(new comboUnit(new Integer(0),"Alle reskontrotyper"));
                bx.addUnit(new comboUnit(new Integer(1),"Kunder"));
                bx.addUnit(new comboUnit(new Integer(2),"Leverandører"));

                replaceComponent("RESKONTROTYPE",bx);
                bx.setName("RESKONTROTYPE");

                putIntCombo(zCombo.motkonto,"MOTKONTOID", "motkontoid", motkontoObject.class);

				putIntCombo("SELECT BILAGSNRID,NAVN FROM bilagsnr order by bilagsnrid","BILAGSNRID", "bilagsnrid", bilagsnrObject.class);
 				// Options are the file names of vedlegg rows in register 'dagbokprofil', each used
 				// as both value and label.
 				putIntCombo("SELECT FILNAVN,FILNAVN FROM vedlegg where register = 'dagbokprofil' order by FILNAVN","DAGBOKSPROFIL", "dagboksprofil", true, "Standard", vedleggObject.class);

				forste();
	}

}
