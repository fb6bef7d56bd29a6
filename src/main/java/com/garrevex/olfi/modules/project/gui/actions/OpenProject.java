/*
 * Opens the project focused in a project table through its ProjectMenu. The label reads "Åpne
 * tilbud" when the table is grouped as offers and "Åpne prosjekt" otherwise, with Alt+O as
 * mnemonic.
 */
package com.garrevex.olfi.modules.project.gui.actions;

import com.garrevex.dataObjects.prosjektObject;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.project.gui.ProjectGroupings;
import com.garrevex.olfi.modules.project.gui.ProjectMenu;
import com.garrevex.olfi.modules.project.gui.ProjectTable;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;

public class OpenProject extends AbstractAction {

	private ProjectMenu parent;
	private ProjectTable view;
	
	public OpenProject(ProjectMenu parent,ProjectTable view) {
		this.parent = parent;	
		this.view = view;
		putValue(AbstractAction.SMALL_ICON, GarrevexIcons.getIcon("images/16/document_view.png"));
		putValue(AbstractAction.NAME,"\u00c5pne "+(view.getGrouping()==ProjectGroupings.OFFERS?"tilbud":"prosjekt"));
		
		putValue(AbstractAction.MNEMONIC_KEY,KeyEvent.VK_O);
	}
	@Override
	public void actionPerformed(ActionEvent evt) {
	
		// Nothing happens when there is no view or no focused row.
		if(view!=null) {
			prosjektObject prosjekt = view.getTable().getRowManager().getFocusedRow();
			if(prosjekt!=null)
				parent.showProject(prosjekt);
		}
	}	
}
