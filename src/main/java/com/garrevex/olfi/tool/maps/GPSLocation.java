/*
 * Read-only view of a point as two double coordinates, X and Y.
 */
package com.garrevex.olfi.tool.maps;

public interface GPSLocation
{
	public double getWGS84X();
	public double getWGS84Y();
}
