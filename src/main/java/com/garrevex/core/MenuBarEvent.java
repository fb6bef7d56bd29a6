package com.garrevex.core;

/**
 * Something that changed which the menu bar may have to show, e.g. "WebCompanyChanged" with the
 * new company id as value.
 */
public class MenuBarEvent {

	private final String command;
	private final Object value;

	public MenuBarEvent(String command, Object value) {
		this.command = command;
		this.value = value;
	}
}
