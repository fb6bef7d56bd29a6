package com.garrevex.olfi.modules.label.model;

/**
 * A label put on a record: the register (table) it belongs to, the id of the labelled record, the
 * label text and its version.
 */
public class LabelModel {

	/**
	 * Plain holder: every field starts null, and the setters store what they get without checking
	 * it.
	 */
	private String labelId;
	private String labelName;
	private String register;
	private String version;

	public String getLabelId() {
		return labelId;
	}

	public void setLabelId(String labelId) {
		this.labelId = labelId;
	}

	public String getLabelName() {
		return labelName;
	}

	public void setLabelName(String labelName) {
		this.labelName = labelName;
	}

	public String getRegister() {
		return register;
	}

	public void setRegister(String register) {
		this.register = register;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}
}
