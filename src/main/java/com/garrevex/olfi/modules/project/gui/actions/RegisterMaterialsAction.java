/*
 * Opens material registration for the project's order in an overlay over the project view. The
 * form is built with the false flag, gets a save-and-close button, has its toolbar icons removed,
 * and closes the overlay after its own saveAndClose runs.
 */
package com.garrevex.olfi.modules.project.gui.actions;

import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.project.gui.ProjectDetails;
import com.garrevex.olfi.modules.project.gui.subforms.MaterialRegistrering;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;

public class RegisterMaterialsAction extends AbstractAction {

	private final ProjectDetails view;
	
	public RegisterMaterialsAction(ProjectDetails view) {
		this.view	= view;
		putValue(NAME,"Registrer materialer");
		putValue(SHORT_DESCRIPTION,"Registrer materialforbruk p\u00e5 dette prosjektet (ALT + M)");
		putValue(SMALL_ICON,GarrevexIcons.getIcon("images/16/package.png"));
		putValue(MNEMONIC_KEY,KeyEvent.VK_M);		
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		MaterialRegistrering m = new MaterialRegistrering(view.getPc().getProjectOrder(),false) {
			@Override
			public void saveAndClose() {
				
				super.saveAndClose();
				
				RegisterMaterialsAction.this.view.closeOverlay();
				
			}
		};
		
		m.addSaveAndCose();
		
		m.removeAllToolbarIcons();	
		
		view.showOverlay(m,"Materialregistrering");
	
	}
	
	/**
	 * Returns true whatever setEnabled was given, so the action stays enabled.
	 */
	@Override
	public boolean isEnabled() {
		return true;
	}
}
