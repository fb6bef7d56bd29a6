/*
 * Opens a material registration form built with the true flag, titled Materialreservering, for the
 * order looked up by project id through ProjectUtil. Unlike the consumption action it adds no
 * save-and-close button, keeps its toolbar icons and does not close the overlay itself.
 */
package com.garrevex.olfi.modules.project.gui.actions;

import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.project.gui.ProjectDetails;
import com.garrevex.olfi.modules.project.gui.subforms.MaterialRegistrering;
import com.garrevex.olfi.modules.project.util.ProjectUtil;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

public class RegisterMaterilasForReservation extends AbstractAction {

	private ProjectDetails view;
	
	public RegisterMaterilasForReservation(ProjectDetails view) {
		this.view = view;
		putValue(NAME,"Reserver materialer");
		putValue(SHORT_DESCRIPTION,"Registrer reserveringer for dette prosjektet");
		putValue(SMALL_ICON,GarrevexIcons.getIcon("images/16/storageinto.png"));
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		
		MaterialRegistrering m = new MaterialRegistrering(ProjectUtil.getOrderObjectForProject(view.getPc().getProsjektObject().getProsjektid()),true);
		view.showOverlay(m,"Materialreservering");
	}

	/**
	 * Returns true whatever setEnabled was given.
	 */
	@Override
	public boolean isEnabled() {
		return true;
	}
	
	
	
}
