/*
 * Plain holder for one import format, filled through setters: its id, name, description and
 * license, the processor class name as a string, enabled and visible flags, its parameters and the
 * ids of the source getters it may be paired with. getType tags it with the ImporterId format
 * constant, so code holding an ImporterId can tell it apart from a source getter.
 */
package com.garrevex.olfi.modules.importer.job;

import com.garrevex.olfi.modules.importer.settings.ImporterId;

import java.util.ArrayList;
import java.util.List;

/**
 * An import format as defined in formats.properties: the processor class that reads the source,
 * its parameters and the source getters it is limited to.
 */
public class ImportFormat implements ImporterId {
	private String id = null;
	private String name = null;
	private String description = null;
	private String license = null;
	private String formatProcessorClazz = null;
	/**
	 * Both flags start false until set.
	 */
	private boolean enabled;
	private boolean visible;
	/**
	 * Starts as an empty list; addImportParamters appends to whichever list is current, so after
	 * setImportParamters it adds into the list the caller passed in.
	 */
	private List<ImportParameter> importParamters = new ArrayList<ImportParameter>();
	/**
	 * Empty by default; setLimitedSourceGetters keeps the caller's list rather than a copy.
	 */
	private List<String> limitedSourceGetters = new ArrayList<String>();

	public ImportFormat() {
		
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

	public String getFormatProcessorClazz() {
		return formatProcessorClazz;
	}

	public void setFormatProcessorClazz(String formatProcessorClazz) {
		this.formatProcessorClazz = formatProcessorClazz;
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

	public List<String> getLimitedSourceGetters() {
		return limitedSourceGetters;
	}

	public void setLimitedSourceGetters(List<String> limitedSourceGetters) {
		this.limitedSourceGetters = limitedSourceGetters;
	}

	@Override
	public int getType() {
		return IMPORTFORMAT;
	}
}
