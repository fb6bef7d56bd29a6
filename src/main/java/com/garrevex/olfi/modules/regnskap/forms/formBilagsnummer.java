/*
 * Lets the user edit the number range of one voucher series: next, minimum and maximum id.
 * setSuperForm must run first. It takes the PresentationModel of the calling journal form, reads
 * art and aar, shows the series for that pair, and loads the matching idtabellObject row into the
 * three editable fields. Saving writes the fields back to that row, copies the next id into the
 * journal's bilagsnr and returns to the caller's previous panel. Cancelling only returns.
 */
package com.garrevex.olfi.modules.regnskap.forms;

import com.garrevex.dataObjects.utils.ModelObject;
import com.jgoodies.binding.PresentationModel;
import com.garrevex.dataObjects.idtabellObject;
import com.garrevex.db.DBService;
import com.garrevex.gui.utilities.UiUtils;
import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.modules.regnskap.gmlDagbok.formRegnskapbokforing;
import com.garrevex.olfi.modules.regnskap.nydagbok.formDagbok;
import com.garrevex.olfi.modules.regnskap.regnskapUtil;
import com.garrevex.olfi.tool.forms_2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

@SuppressWarnings("serial")
public class formBilagsnummer extends dataForm {

	/**
	 * Set by setSuperForm; lagre2 and avbryte both go through it, so both depend on setSuperForm
	 * having found a presentation model.
	 */
	dataForm superformen = null;

	int bilagsart = 0;
	int aar = 0;

	JTextField bid = null;
	JTextField bidnavn = null;
	JTextField sid = null;
	JTextField sidnavn = null;

	JTextField neste = null;
	JTextField min = null;
	JTextField max = null;

	JButton lagre = null;
	JButton avbryt = null;
	
	DBService iddata = new DBService<idtabellObject>(idtabellObject.class); 
	private PresentationModel p = null;
	
	public formBilagsnummer() {
		super(forms_2.form_bilagsnr_dagbok, forms_2.form_bilagsnr_dagbok, forms_2.getForm(forms_2.form_bilagsnr_dagbok));
		this.setFocus();
		
		
		// The four series fields are display-only; setSuperForm fills them.
		this.bid = (JTextField)this.getComponent("BILAGSARTID");
		this.bid.setEnabled(false);
		this.bidnavn = (JTextField)this.getComponent("BILAGSARTNAVN");
		this.bidnavn.setEnabled(false);
		this.sid = (JTextField)this.getComponent("BILAGSNRID");
		this.sid.setEnabled(false);
		this.sidnavn = (JTextField)this.getComponent("BILAGSNRNAVN");
		this.sidnavn.setEnabled(false);
		
		this.neste = (JTextField)this.getComponent("NESTEID");
		UiUtils.enterNextFocus(neste);
		// Deferred so that the next-id field gets focus, with its text selected, after the form
		// has been built.
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				neste.requestFocus();
				neste.selectAll();
			}
		});
		this.min = (JTextField)this.getComponent("MINID");
		UiUtils.enterNextFocus(min);
		this.max = (JTextField)this.getComponent("MAKSID");
		UiUtils.enterNextFocus(max);
		
		this.lagre = (JButton)this.getComponent("LAGRE");
		UiUtils.enterPressesWhenFocused(this.lagre);
		this.avbryt = (JButton)this.getComponent("AVBRYT");
		UiUtils.enterPressesWhenFocused(this.avbryt);

		
		this.lagre.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				lagre2();
			}
		});

		
		this.avbryt.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				avbryte();
			}
		});
	}


	private void lagre2(){
		((idtabellObject)this.iddata.getModel()).setMaksid(new Integer(this.max.getText()));
		((idtabellObject)this.iddata.getModel()).setMinid(new Integer(this.min.getText()));
		((idtabellObject)this.iddata.getModel()).setNesteid(new Integer(this.neste.getText()));
		this.iddata.lagre(this.iddata.getModel());
		
		// The journal's bilagsnr gets the same next id that was just stored, so the journal and
		// the id table agree.
		this.p.getModel("bilagsnr").setValue(new Integer(this.neste.getText()).intValue());
		this.avbryte();
	}

	private void avbryte(){
		this.superformen.setOldMainPanel();
	}
	
	public void setSuperForm(dataForm superForm, String fromField) {
		// A failed cast to formRegnskapbokforing is swallowed and leaves p null, which makes the
		// code try formDagbok next.
		try{
			formRegnskapbokforing b = (formRegnskapbokforing)superForm;
			this.p = b.getPresentation();
		}catch(Exception e){}
		if (this.p==null){
			formDagbok b = (formDagbok)superForm;
			this.p = b.getPresentation();
		}
		if (this.p == null){
			System.err.println("Finner ikke riktig dagbok!!!! ");
			return;
		}
		this.superformen = superForm;
		bilagsart = p.getModel("art").intValue();
		aar = p.getModel("aar").intValue();
		
		this.bid.setText(bilagsart+"");
		this.bidnavn.setText(regnskapUtil.getArtText(bilagsart));
		
		// Both the series id and its name are looked up from aar and bilagsart taken together.
		int serieID = regnskapUtil.getBilagsNrSerieId(aar, bilagsart);
		this.sid.setText(serieID+"");
		this.sidnavn.setText(regnskapUtil.getBilagsSerieNavn(serieID));
		
		
		// The series field name is wrapped in single quotes because the condition value is passed
		// as literal SQL text; hente with DATA_FIRST then loads the first matching row into the
		// model, which supplies the three fields below.
		this.iddata.addPersistentWhere("feltnavn", "'"+regnskapUtil.getBilagsNrSerieIdNavn(aar, bilagsart)+"'", "=");
        this.iddata.hente(ModelObject.DATA_FIRST, null);

        this.neste.setText(""+((idtabellObject)this.iddata.getModel()).getNesteid());
        this.min.setText(""+((idtabellObject)this.iddata.getModel()).getMinid());
        this.max.setText(""+((idtabellObject)this.iddata.getModel()).getMaksid());
	}
	
	
}
