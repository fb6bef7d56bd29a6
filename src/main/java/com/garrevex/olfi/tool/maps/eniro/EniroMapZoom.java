/*
 * Fixed set of map zoom levels, each pairing the number sent as the zoom parameter by
 * EniroStaticMapUrlBuilder with a Norwegian display label.
 */
package com.garrevex.olfi.tool.maps.eniro;

public enum EniroMapZoom
{
	COUNTRY(4, "Land"),
	COUNTY(8, "Fylke"),
	CITY(10, "By"),
	CITYAREA(13, "Byområde"),
	STREET(15, "Gate"),
	BLOCK(16, "Kvartal"),
	BUILDING(17, "Byggning");

	private int intValue;
	private String visualText;

	EniroMapZoom(final int intValue, final String visualText)
	{
		this.intValue = intValue;
		this.visualText = visualText;
	}

	public int getIntValue()
	{
		return this.intValue;
	}

	public String getVisualText()
	{
		return this.visualText;
	}

	/**
	 * Any string conversion shows the label, so STREET prints as "Gate".
	 */
	@Override
	public String toString()
	{
		return getVisualText();
	}
}
