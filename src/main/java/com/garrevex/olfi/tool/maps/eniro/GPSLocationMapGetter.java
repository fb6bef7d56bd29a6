/*
 * Fetches a static map image through one EniroStaticMapUrlBuilder that it owns. Every getter and
 * setter passes straight through to that builder, so a location must be set before any image
 * method is called. getImageStream, getImageBytes and getImage each build the URL again and open a
 * new connection. They return the raw stream, its full contents as bytes, or a decoded image.
 */
package com.garrevex.olfi.tool.maps.eniro;

import com.garrevex.olfi.tool.maps.GPSLocation;

import java.awt.Dimension;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

import javax.imageio.ImageIO;

import org.apache.commons.io.IOUtils;

public class GPSLocationMapGetter
{

	/**
	 * Starts with a null location, while size and zoom keep the builder's defaults.
	 */
	private EniroStaticMapUrlBuilder url = new EniroStaticMapUrlBuilder(null);

	public void setZoom(final EniroMapZoom zoom)
	{
		this.url.setZoom(zoom);
	}

	public void setPinLocation(final GPSLocation pinLocation)
	{
		this.url.setPinLocation(pinLocation);
	}

	public void setLocation(final GPSLocation location)
	{
		this.url.setLocation(location);
	}

	public void setImageSize(final int width, final int height)
	{
		this.url.setImageSize(width, height);
	}

	public void setImageSize(final Dimension imageSize)
	{
		this.url.setImageSize(imageSize);
	}

	public EniroMapZoom getZoom()
	{
		return this.url.getZoom();
	}

	public URL getURL() throws MalformedURLException
	{
		return this.url.getURL();
	}

	public GPSLocation getPinLocation()
	{
		return this.url.getPinLocation();
	}

	public GPSLocation getLocation()
	{
		return this.url.getLocation();
	}

	public Dimension getImageSize()
	{
		return this.url.getImageSize();
	}

	public InputStream getImageStream() throws IOException
	{
		return this.url.getURL().openStream();
	}

	public byte[] getImageBytes() throws IOException
	{
		// Reads the whole response into memory in one array.
		return IOUtils.toByteArray(getImageStream());
	}

	public BufferedImage getImage() throws IOException
	{
		// ImageIO.read returns null when no registered reader recognises the data.
		return ImageIO.read(getImageStream());
	}
}
