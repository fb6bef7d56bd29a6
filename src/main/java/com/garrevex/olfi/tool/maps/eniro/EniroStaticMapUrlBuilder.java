/*
 * Assembles a static map image URL from state held in fields: image size, centre location, zoom
 * level and an optional pin. The constructors and setters only store values. getURL reads the
 * current state on each call, so the setters may be called in any order. Location must be set
 * before getURL, or reading its coordinates throws a NullPointerException.
 */
package com.garrevex.olfi.tool.maps.eniro;

import com.garrevex.olfi.tool.maps.GPSLocation;

import java.awt.Dimension;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * Builds an eniro map using GPS Coordinates. It is also possible to place a PIN on the map.
 *
 */
public class EniroStaticMapUrlBuilder
{
	private GPSLocation location;
	/**
	 * Defaults to 640 by 480 pixels when no size is set.
	 */
	private Dimension imageSize = new Dimension(640, 480);
	/**
	 * Starts at COUNTRY, the widest level, value 4.
	 */
	private EniroMapZoom zoom = EniroMapZoom.COUNTRY;
	/**
	 * Null means no pin; getURL only adds the pin parameters when this is set.
	 */
	private GPSLocation pinLocation;

	private final static String startURL =
			"http://kart.gulesider.no/api/statmap?";
	private final static String pinURLPart =
			";yp-pin&yp-pin=http://kart.gulesider.no/media/markers/search/yellow-single.png,25,25";

	public EniroStaticMapUrlBuilder()
	{

	}

	public EniroStaticMapUrlBuilder(final GPSLocation location)
	{
		this.location = location;

	}

	public EniroStaticMapUrlBuilder(final GPSLocation location, final GPSLocation pinLocation)
	{
		this.location = location;
		this.pinLocation = pinLocation;
	}

	public Dimension getImageSize()
	{
		return this.imageSize;
	}

	public void setImageSize(final Dimension imageSize)
	{
		this.imageSize = imageSize;
	}

	public void setImageSize(final int width, final int height)
	{
		this.imageSize = new Dimension(width, height);
	}

	public GPSLocation getLocation()
	{
		return this.location;
	}

	public void setLocation(final GPSLocation location)
	{
		this.location = location;
	}

	public GPSLocation getPinLocation()
	{
		return this.pinLocation;
	}

	public void setPinLocation(final GPSLocation pinLocation)
	{
		this.pinLocation = pinLocation;
	}

	public EniroMapZoom getZoom()
	{
		return this.zoom;
	}

	public void setZoom(final EniroMapZoom zoom)
	{
		this.zoom = zoom;
	}

	public URL getURL() throws MalformedURLException
	{
		final StringBuilder builder = new StringBuilder();
		builder.append(startURL);
		// Image size
		builder.append("iwidth=").append(this.imageSize.width);
		builder.append("&iheight=").append(this.imageSize.height);
		// Place on map
		builder.append("&cc=").append(this.location.getWGS84X()).append(",").append(this.location.getWGS84Y());
		builder.append("&zoom=").append(this.zoom.getIntValue());

		// active pin
		if (this.pinLocation != null)
		{
			builder.append("&p=").append(this.pinLocation.getWGS84X()).append(",").append(this.pinLocation.getWGS84Y());
			// The marker suffix must follow the p value directly, since it starts with a semicolon
			// rather than an ampersand.
			builder.append(pinURLPart);
		}
		// new URL only checks the syntax here; no connection is opened until a caller reads from
		// it.
		return new URL(builder.toString());
	}
}
