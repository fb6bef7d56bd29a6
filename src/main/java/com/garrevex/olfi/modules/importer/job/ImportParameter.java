/*
 * Plain holder for one parameter: id, description, value and custom class name as strings, scope
 * and type as int codes, and an override flag, all set through setters.
 */
package com.garrevex.olfi.modules.importer.job;

/**
 * One parameter of an import format or source getter, read from the properties files as
 * description;scope;type;value;customclass and stored with the job.
 */
public class ImportParameter {
	private String id = null;
	private String description = null;
	/**
	 * The value is kept as text whatever the type code says.
	 */
	private String value = null;
	private String customClass = null;
	/**
	 * Scope and type start at 0 and override at false until their setters are called.
	 */
	private int scope;
	private int type;
	private boolean override;

	public ImportParameter() {
		
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getCustomClass() {
		return customClass;
	}

	public void setCustomClass(String customClass) {
		this.customClass = customClass;
	}

	public int getScope() {
		return scope;
	}

	public void setScope(int scope) {
		this.scope = scope;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public boolean isOverride() {
		return override;
	}

	public void setOverride(boolean override) {
		this.override = override;
	}

}
