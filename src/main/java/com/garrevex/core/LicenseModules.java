package com.garrevex.core;

/**
 * A module a licence covers: its id and name.
 */
public class LicenseModules {

	private String moduleid = "-1";
	private String modulename = "UKJENT";

	public String getModuleid() {
		return moduleid;
	}

	public void setModuleid(String moduleid) {
		this.moduleid = moduleid;
	}

	public String getModulename() {
		return modulename;
	}

	public void setModulename(String modulename) {
		this.modulename = modulename;
	}
}
