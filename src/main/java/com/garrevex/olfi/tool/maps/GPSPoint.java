/*
 * Mutable GPSLocation that keeps the two coordinates in fields set by the constructor or the
 * setters; AddressLocationMapGetter fills it with parts of a UTM conversion result.
 */
package com.garrevex.olfi.tool.maps;

public class GPSPoint implements GPSLocation
{
	private double WGS84X;
	private double WGS84Y;

	public GPSPoint(final double x, final double y)
	{
		this.WGS84X = x;
		this.WGS84Y = y;
	}

	@Override
	public double getWGS84X()
	{
		return this.WGS84X;
	}

	public void setWGS84X(final double wgs84X)
	{
		this.WGS84X = wgs84X;
	}

	@Override
	public double getWGS84Y()
	{
		return this.WGS84Y;
	}

	public void setWGS84Y(final double wgs84y)
	{
		this.WGS84Y = wgs84y;
	}
}
