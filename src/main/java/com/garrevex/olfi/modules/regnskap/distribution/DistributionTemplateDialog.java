/*
 * Builds the resizable "Fordeling" dialog that holds the template selection form, with a confirm
 * button bound to this dialog and a cancel button.
 */
package com.garrevex.olfi.modules.regnskap.distribution;

import com.garrevex.gui.dialog.model.CustomDialog;
import com.garrevex.olfi.modules.regnskap.distribution.actions.ConfirmSelectionAction;

import java.awt.Dimension;
import java.awt.Frame;

/**
 * Oppretter dialog glu for fordelingsvindet
 *
 */
public class DistributionTemplateDialog extends CustomDialog{
	private ConfirmSelectionAction confirm;
	private DistributionTemplateForm form;
	
	public DistributionTemplateDialog(Frame parent){
		super(parent);
		setTitleAndIcons("Fordeling", "Velg fordelingsmal", "images/16/address_book.png", "images/32/address_book.png");
		setMinimumSize(new Dimension(512, 512));
		setResizable(true); //gjør dialogen skalerbar
		// The form is created before the confirm action receives this dialog, so getForm already
		// returns it at that point.
		form = new DistributionTemplateForm();
		confirm = new ConfirmSelectionAction(this);
		addAffirmativeButton(confirm); //legger til bekreftelsesknappen
		addCancelButton(); //legger til avbrytelsesknappen
		// The form fills the view panel.
		getViewPanel().add(form);
	}
	
	public DistributionTemplateForm getForm(){
		return form;
	}
}
