/*
 * Wraps a plain section id and name as a row for the id-name combo table, with the id also serving
 * as the row's source value. It differs from ActivityIdNameRow only in its plain component icon.
 */
package com.garrevex.olfi.modules.project.structure.ui.idname;

import com.garrevex.gui.components.idnamecombotable.AbstractIdNameRow;
import com.garrevex.gui.components.idnamecombotable.IdNameRow;
import com.garrevex.gui.icons.GarrevexIcons;

import javax.swing.Icon;

public class SectionIdNameRow implements IdNameRow<String> {

	/**
	 * Loaded once for the class and shared by every instance.
	 */
	private static final Icon icon = GarrevexIcons.getIcon("images/16/component.png");
	private final String id, name;

	public SectionIdNameRow(String id, String name) {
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
		return AbstractIdNameRow.compareToAsInt(this, o);
	}

}
