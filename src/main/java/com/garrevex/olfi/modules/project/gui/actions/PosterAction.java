/*
 * Shows the ledger entries of the view's project in an overlay. actionPerformed subclasses
 * formReskontrosporring so its query carries a persistent filter on the prosjekt column equal to
 * the project id, runs the query, then shows the form titled with the project id and name.
 */
package com.garrevex.olfi.modules.project.gui.actions;

import com.garrevex.dataObjects.utils.ObjectData;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.project.gui.ProjectDetails;
import com.garrevex.olfi.view.forms.formReskontrosporring;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

public class PosterAction extends AbstractAction {
	
	private ProjectDetails view;
	
	public PosterAction(ProjectDetails view) {
		this.view = view;
		
		putValue(NAME,"Poster");
		putValue(SHORT_DESCRIPTION,"G\u00e5 til poster");
		putValue(SMALL_ICON,GarrevexIcons.getIcon("images/16/address_book.png"));
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		formReskontrosporring d = new formReskontrosporring() {
			@Override
			public int getType() {
				return 9;
			}
			
			@Override
			public void addWhere(ObjectData d) {
				d.addPersistentWhere("prosjekt",view.getProject().getProsjektid(), "=");
			}
		};	
		
		d.tittel = "Poster, Prosjekt : "+view.getProject().getProsjektid()+" ,"+view.getProject().getNavn();
		d.doQuery();
		view.showOverlay(d, d.tittel);
	}
	
	/**
	 * Returns true whatever setEnabled was given.
	 */
	@Override
	public boolean isEnabled() {
		return true;
	}
}
