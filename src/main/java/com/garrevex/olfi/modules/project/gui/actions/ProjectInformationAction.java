/*
 * Opens an editor for the project's header in an overlay over the project view. The editor gets
 * the order object looked up by the project id, and its saveAndClose is extended to close the
 * overlay afterwards.
 */
package com.garrevex.olfi.modules.project.gui.actions;

import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.project.gui.ProjectDetails;
import com.garrevex.olfi.modules.project.gui.subforms.ProjectEditHeader;
import com.garrevex.olfi.modules.project.util.ProjectUtil;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.SwingUtilities;

public class ProjectInformationAction extends AbstractAction {

		private ProjectDetails view;
		
		public ProjectInformationAction(ProjectDetails view) {
			this.view = view;
			putValue(NAME,"Prosjektopplysninger");
			putValue(SHORT_DESCRIPTION, "Editer Projektopplysninger");
			putValue(AbstractAction.SMALL_ICON,GarrevexIcons.getIcon("images/16/form_red.png"));
			putValue(AbstractAction.MNEMONIC_KEY,KeyEvent.VK_R);	
		}
		
		@Override
		public void actionPerformed(ActionEvent e) {
			ProjectEditHeader v = new ProjectEditHeader(ProjectUtil.getOrderObjectForProject(view.getPc().getProsjektObject().getProsjektid()),view.getProject()) {
				// The overlay is closed on a later event-queue turn, after the inherited save has
				// returned.
				@Override
				public void saveAndClose() {
					super.saveAndClose();
					
					SwingUtilities.invokeLater(new Runnable() {
						
						@Override
						public void run() {
							view.closeOverlay();	
						}
					});
				}
			};
			
			// Passive projects get the editor without the save-and-close button.
			if(!view.isPassiveProject())
				v.addSaveAndCose();
			
			view.showOverlay(v,"Prosjektdetaljer");
		}
		
		/**
		 * Returns true whatever setEnabled was given, so the action stays enabled.
		 */
		@Override
		public boolean isEnabled() {
			return true;
		}
}
