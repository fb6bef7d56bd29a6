/*
 * The six kinds a MenuGroup can be tagged with through its type.
 */
package com.garrevex.gui.components.menu.menugroup;

public enum MenuGroupType {
	mousePopup,
	defaultBar,
	verticalBar,
	toolBar,
	bottomBar,
	toolBarComponent;
	
}
