package com.garrevex.olfi.tool.maps.eniro;

import com.garrevex.core.exceptions.NotFoundException;
import com.garrevex.olfi.tool.maps.GPSLocation;
import com.garrevex.olfi.tool.maps.GPSPoint;
import com.garrevex.olfi.tool.maps.UTMCoordinateConversion;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLEncoder;

import org.apache.commons.io.IOUtils;
import org.json.JSONArray;
import org.json.JSONObject;

/*
 * Created to get GPS for an address
 */
public class AddressLocationMapGetter
{
	/**
	 * Geocodes an address and returns the third and fourth parts of the UTM string for its first
	 * result. Any parsing failure, including an empty results array, becomes NotFoundException.
	 */
	public static GPSLocation getGPSLocationFromAddress(final String street, final String city, final String country)
			throws IOException, NotFoundException
	{
		// buildURL returns the whole "address=" parameter with each part already encoded, so it is
		// appended as is.
		final URL url = new URL("http://maps.googleapis.com/maps/api/geocode/json?"
				+ buildURL(street, city, country) + "&sensor=true");

		GPSLocation returner = null;
		System.out.println(url.toString());
		// Opened before the try, so a failed connection throws IOException and no stream is left
		// open.
		final InputStream is = url.openStream();
		try
		{
			final StringWriter wr = new StringWriter();
			IOUtils.copy(is, wr, "UTF-8");
			final String json = wr.toString();

			try
			{
				final JSONObject obj = new JSONObject(json);
				final JSONArray result = obj.getJSONArray("results");
				final JSONObject o1 = result.getJSONObject(0);
				final JSONObject geo = o1.getJSONObject("geometry");
				final JSONObject loc = geo.getJSONObject("location");
				// Convert lat/lng to UTM; the coordinates are the third and fourth parts
				final UTMCoordinateConversion uTMCoordinateConversion = new UTMCoordinateConversion();
				final String zoneCodeLatLon2UTM = uTMCoordinateConversion.latLon2UTM(loc.getDouble("lat"),
						loc.getDouble("lng"));
				final String[] splittedString = zoneCodeLatLon2UTM.split(" ");
				// Parts 2 and 3 of the space-separated UTM string become x and y; fewer parts
				// causes an exception that turns into NotFoundException.
				returner = new GPSPoint(Double.parseDouble(splittedString[2]), Double.parseDouble(splittedString[3]));
			}
			catch (final Exception ex)
			{
				ex.printStackTrace();
				throw new NotFoundException();
			}
		}
		finally
		{
			is.close();
		}
		return returner;
	}

	public static void main(final String args[]) throws IOException, NotFoundException
	{
		getGPSLocationFromAddress("Eksempelveien 1", "oslo", "norge");
	}

	/**
	 * Bygger adresseparameteren til Google, der alle parametrene blir satt sammen. By og land kan være null. Hver
	 * del blir encodet med URLEncoder og "UTF-8"
	 *
	 * @param street
	 * @param city
	 * @param country
	 * @return
	 */
	private static String buildURL(final String street, final String city, final String country)
	{
		// Joins street, city and country with ",+". City and country are skipped when null or
		// blank, but a null street throws a NullPointerException.
		final StringBuilder urlBuilder = new StringBuilder(75);
		urlBuilder.append("address=");

		urlBuilder.append(convertToGoogleParam(street));
		if (city != null && !city.trim().isEmpty())
		{
			urlBuilder.append(",+").append(convertToGoogleParam(city));
		}

		if (country != null && !country.trim().isEmpty())
		{
			urlBuilder.append(",+").append(convertToGoogleParam(country));
		}
		return urlBuilder.toString();
	}

	private static String convertToGoogleParam(final String arg)
	{
		// Trims the value, turns each run of whitespace into one "+" and URL-encodes the rest, so
		// "Eksempelveien  1" becomes "Eksempelveien+1".
		try
		{
			return URLEncoder.encode(arg.trim().replaceAll("\\s+", " "), "UTF-8");
		}
		catch (final UnsupportedEncodingException e)
		{
			throw new IllegalStateException(e);
		}
	}
}
