package com.garrevex.olfi.modules.relationsmanager;

import javax.swing.Icon;

/**
 * A target of a relation as plain values: the factories fill in the id, name, description and
 * icon of the object behind the stored id.
 */
public class DefaultTarget implements Target {

	private String id;
	private String name;
	private String description;
	private Icon icon;

	/**
	 * Leaves every field null, so each getter returns null until its setter is called.
	 */
	public DefaultTarget() {
	}

	/**
	 * Stores the four values as given, null included.
	 */
	public DefaultTarget(String id, String name, String description, Icon icon) {
		this.id = id;
		this.name = name;
		this.description = description;
		this.icon = icon;
	}

	@Override
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	@Override
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	@Override
	public Icon getIcon() {
		return icon;
	}

	public void setIcon(Icon icon) {
		this.icon = icon;
	}

	@Override
	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}
}
