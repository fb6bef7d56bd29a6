/*
 * Severity levels for database pool events, each pairing a display title with a 16-pixel icon.
 */
package com.garrevex.systemevents.jdata;

import com.garrevex.gui.icons.GarrevexIcons;

import javax.swing.Icon;

public enum DBPoolEventType {
	/**
	 * EVENT_NOTIFY carries an empty title. The icons for all three levels are looked up once, when
	 * the enum class is initialized.
	 */
	EVENT_NOTIFY("", GarrevexIcons.getIcon("images/16/information.png")),
	EVENT_WARNING("Advarsel!",  GarrevexIcons.getIcon("images/16/data_warning.png")),
	EVENT_ERROR("Feil!",  GarrevexIcons.getIcon("images/16/error.png")),
	;
	//-- instance attributes

	private final String title;
	private final Icon smallIcon;
	
	//-- instance methods
	DBPoolEventType(String title, Icon smallIcon) {
		this.title = title;
		this.smallIcon = smallIcon;
	}

	public Icon getSmallIcon() {
		return smallIcon;
	}
	public String getTitle() {
		return title;
	}
	

}
