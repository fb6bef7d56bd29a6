/*
 * Plain holder for one source getter, filled through setters: id, name, description, license, the
 * fetching class name as a string, enabled and visible flags, its parameters and the ids of the
 * formats it may be paired with. getType returns the ImporterId source-getter constant, which lets
 * code holding either kind tell it apart from an ImportFormat.
 */
package com.garrevex.olfi.modules.importer.job;

import com.garrevex.olfi.modules.importer.settings.ImporterId;

import java.util.ArrayList;
import java.util.List;

/**
 * A source getter as defined in sourceGetters.properties: the class that fetches the source data,
 * its parameters and the formats it is limited to.
 */
public class ImportSourceGetter implements ImporterId {
	private String id = null;
	private String name = null;
	private String description = null;
	private String license = null;
	private String sourceGetterClazz = null;
	/**
	 * Both flags start false until set.
	 */
	private boolean enabled;
	private boolean visible;
	/**
	 * Starts empty; addImportParamters appends to the current list, which after setImportParamters
	 * is the caller's own list.
	 */
	private List<ImportParameter> importParamters = new ArrayList<ImportParameter>();
	/**
	 * Empty by default; setLimitedFormats keeps the given list, not a copy, so later changes to
	 * that list show here.
	 */
	private List<String> limitedFormats = new ArrayList<String>();

	public ImportSourceGetter() {
		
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
	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getLicense() {
		return license;
	}

	public void setLicense(String license) {
		this.license = license;
	}

	public String getSourceGetterClazz() {
		return sourceGetterClazz;
	}

	public void setSourceGetterClazz(String sourceGetterClazz) {
		this.sourceGetterClazz = sourceGetterClazz;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public boolean isVisible() {
		return visible;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public List<ImportParameter> getImportParamters() {
		return importParamters;
	}

	public void setImportParamters(List<ImportParameter> importParamters) {
		this.importParamters = importParamters;
	}

	public void addImportParamters(ImportParameter importParameter) {
		this.importParamters.add(importParameter);
	}

	public List<String> getLimitedFormats() {
		return limitedFormats;
	}

	public void setLimitedFormats(List<String> limitedFormats) {
		this.limitedFormats = limitedFormats;
	}

	@Override
	public int getType() {
		return SOURCEGETTER;
	}
}
