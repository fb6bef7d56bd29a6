/*
 * Swing action that shows the structure of the current project as an overlay on the project
 * details screen. When clicked, it wraps the database load and the view creation in a progress
 * panel, then hands that panel to the project details overlay under a title built from the project
 * name.
 */
package com.garrevex.olfi.modules.project.structure.actions;

import com.garrevex.gui.components.progress.ProgressPanel;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.project.gui.ProjectDetails;
import com.garrevex.olfi.modules.project.structure.ProjectStructureDatabaseUtil;
import com.garrevex.olfi.modules.project.structure.ui.ProjectStructureView;

import java.awt.Component;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.KeyStroke;

public class ShowProjectStructureAction extends AbstractAction {
	
	private static final String TITLE = "Prosjektstruktur";
	private static final String TOOLTIP = "Prosjektstruktur";
	private static final Icon ICON = GarrevexIcons.getIcon("images/16/component_green.png");
	private static final KeyStroke ACCELERATOR = null;
	private static final int MNEMONIC = 'J';
	
	private final ProjectDetails project;
	
	/**
	 * Besides the name, icon and tooltip, this action also registers its mnemonic 'J' as
	 * MNEMONIC_KEY.
	 */
	public ShowProjectStructureAction(ProjectDetails project) {
		
		if (TITLE != null) {
			putValue(NAME, TITLE); // NOI18N
		}
		if (ICON != null) {
			putValue(SMALL_ICON, ICON); // NOI18N
		}
		if (TOOLTIP != null) {
			putValue(SHORT_DESCRIPTION, TOOLTIP); // NOI18N
		}
		if (ACCELERATOR != null) {
			putValue(ACCELERATOR_KEY, ACCELERATOR); // NOI18N
		}
		putValue(MNEMONIC_KEY, MNEMONIC);
		
		this.project = project;
	}
	
	@Override
    public void actionPerformed(ActionEvent e) {
		
		// Loading the structure from the database happens inside initializeContent, so it runs
		// when the progress panel asks for its content rather than directly in this click handler.
		ProgressPanel panel = new ProgressPanel() {

			@Override
			public Component initializeContent() {
				
				return new ProjectStructureView(ProjectStructureDatabaseUtil.getProjectStructure(project.getProject()), project.getPc());
			}
		};
        // The overlay title joins a fixed prefix with the project name; for example, a project
        // named "Hall A" gives "Prosjektstruktur for Hall A".
        project.showOverlay(panel, "Prosjektstruktur for " + project.getProject().getNavn());
    }
}
