/*
 * Adapts a ProjectSection to an id-name combo table row, with the section itself as the source
 * value. The id and name are read from the section's underlying section object on every call
 * rather than copied at construction, so they follow later changes to that object.
 */
package com.garrevex.olfi.modules.project.structure.ui.idname;

import com.garrevex.gui.components.idnamecombotable.IdNameRow;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.project.structure.ProjectSection;

import javax.swing.Icon;

public class ProjectSectionRow implements IdNameRow<ProjectSection> {

	final ProjectSection section;

	public ProjectSectionRow(ProjectSection section) {
		this.section = section;
	}

	@Override
	public ProjectSection getSource() {
		return section;
	}

	@Override
	public String getId() {
		return section.getSectionObject().getAvsnittid();
	}

	@Override
	public String getName() {
		return section.getSectionObject().getNavn();
	}

	public Icon getIcon() {
		// Unlike the id/name row classes, which keep their icon in a static field, this looks the
		// icon up on each call.
		return GarrevexIcons.getIcon("images/16/component.png");
	}

	public boolean isRecentlyUsed() {
		return false;
	}

	@Override
	public int compareTo(IdNameRow o) {
		return -1;
	}

}
