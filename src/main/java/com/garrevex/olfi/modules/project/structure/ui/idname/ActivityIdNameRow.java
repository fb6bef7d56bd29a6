/*
 * Wraps a plain activity id and name as a row for the id-name combo table, with the id also
 * serving as the row's source value. Every instance shows the same yellow component icon and is
 * never flagged as recently used.
 */
package com.garrevex.olfi.modules.project.structure.ui.idname;

import com.garrevex.gui.components.idnamecombotable.AbstractIdNameRow;
import com.garrevex.gui.components.idnamecombotable.IdNameRow;
import com.garrevex.gui.icons.GarrevexIcons;

import javax.swing.Icon;

public class ActivityIdNameRow implements IdNameRow<String> {

	/**
	 * Loaded once for the class and shared by every instance.
	 */
	private static final Icon icon = GarrevexIcons.getIcon("images/16/component_yellow.png");
	private final String id, name;

	public ActivityIdNameRow(String id, String name) {
		this.id = id;
		this.name = name;
	}

	@Override
	public String getSource() {
		return id;
	}

	@Override
	public String getId() {
		return id;
	}

	@Override
	public String getName() {
		return name;
	}

	public Icon getIcon() {
		return icon;
	}

	public boolean isRecentlyUsed() {
		return false;
	}

	@Override
	public int compareTo(IdNameRow o) {
		// Ordering is delegated to the shared compareToAsInt helper, the same one SectionIdNameRow
		// uses.
		return AbstractIdNameRow.compareToAsInt(this, o);
	}

}
