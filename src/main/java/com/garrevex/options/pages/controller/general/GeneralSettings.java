/*
 * Plain settings bean holding one flag, visualizeSearchFields, which starts as true; CONFIG_ID
 * names its config entry.
 */
package com.garrevex.options.pages.controller.general;

public class GeneralSettings {

	public static final String CONFIG_ID="generalSettings";
	
	private boolean visualizeSearchFields=true;

	public boolean isVisualizeSearchFields() {
		return visualizeSearchFields;
	}

	public void setVisualizeSearchFields(boolean visualizeSearchFields) {
		this.visualizeSearchFields = visualizeSearchFields;
	}
	
	
}
