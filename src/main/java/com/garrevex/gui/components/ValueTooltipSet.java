package com.garrevex.gui.components;

/**
 * En verdi som vises, med en forklarende tooltip.
 */
public class ValueTooltipSet {

	private final String value;
	private final String tooltip;

	/**
	 * Either value may be null; nothing is checked here.
	 */
	public ValueTooltipSet(String value, String tooltip) {
		this.value = value;
		this.tooltip = tooltip;
	}

	public String getValue() {
		return value;
	}

	public String getTooltip() {
		return tooltip;
	}
}
