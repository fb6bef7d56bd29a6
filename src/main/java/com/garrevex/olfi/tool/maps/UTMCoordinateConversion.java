package com.garrevex.olfi.tool.maps;

/**
 * Converts a WGS84 latitude and longitude to UTM coordinates, by the standard transverse Mercator
 * series (accurate to well under a metre inside a zone).
 */
public class UTMCoordinateConversion {

	private static final double A = 6378137.0; // WGS84 semi-major axis
	private static final double F = 1 / 298.257223563; // WGS84 flattening
	private static final double K0 = 0.9996;
	private static final String LATITUDE_BANDS = "CDEFGHJKLMNPQRSTUVWX";

	/**
	 * The UTM position as "zone band easting northing", e.g. "32 V 597834 6643456" (metres,
	 * rounded). Southern latitudes get the usual 10 000 km false northing.
	 */
	public String latLon2UTM(double latitude, double longitude) {
		int zone = getZone(latitude, longitude);
		// Central meridian of the zone: zone 32 gives (32 - 1) * 6 - 180 + 3 = 9 degrees east.
		double lon0 = Math.toRadians((zone - 1) * 6 - 180 + 3);
		double phi = Math.toRadians(latitude);
		double lambda = Math.toRadians(longitude);

		// First eccentricity squared, about 0.00669438 for WGS84; ep2 is the second eccentricity
		// squared.
		double e2 = F * (2 - F);
		double ep2 = e2 / (1 - e2);
		double n = A / Math.sqrt(1 - e2 * Math.sin(phi) * Math.sin(phi));
		double t = Math.tan(phi) * Math.tan(phi);
		double c = ep2 * Math.cos(phi) * Math.cos(phi);
		// Longitude offset from the central meridian scaled by cos(phi); the series below is in
		// powers of it.
		double a = Math.cos(phi) * (lambda - lon0);
		double m = meridianArc(phi, e2);

		// The 500 000 m false easting puts the central meridian at 500 000, so eastings west of it
		// stay positive.
		double easting = K0 * n * (a + (1 - t + c) * Math.pow(a, 3) / 6
				+ (5 - 18 * t + t * t + 72 * c - 58 * ep2) * Math.pow(a, 5) / 120) + 500000.0;
		double northing = K0 * (m + n * Math.tan(phi) * (a * a / 2 + (5 - t + 9 * c + 4 * c * c) * Math.pow(a, 4) / 24
				+ (61 - 58 * t + t * t + 600 * c - 330 * ep2) * Math.pow(a, 6) / 720));
		if (latitude < 0) {
			northing += 10000000.0;
		}
		return zone + " " + getBand(latitude) + " " + Math.round(easting) + " " + Math.round(northing);
	}

	/**
	 * The length of the meridian from the equator to the latitude.
	 */
	private static double meridianArc(double phi, double e2) {
		double e4 = e2 * e2;
		double e6 = e4 * e2;
		return A * ((1 - e2 / 4 - 3 * e4 / 64 - 5 * e6 / 256) * phi
				- (3 * e2 / 8 + 3 * e4 / 32 + 45 * e6 / 1024) * Math.sin(2 * phi)
				+ (15 * e4 / 256 + 45 * e6 / 1024) * Math.sin(4 * phi)
				- (35 * e6 / 3072) * Math.sin(6 * phi));
	}

	/**
	 * The zone number, with the exceptions for south-western Norway and Svalbard.
	 */
	private static int getZone(double latitude, double longitude) {
		// Zones are 6 degrees wide starting at 180 W, e.g. longitude 10.7 gives floor(190.7 / 6) +
		// 1 = 32.
		int zone = (int) Math.floor((longitude + 180) / 6) + 1;
		// Longitude 180 itself would give 61; it is put in zone 60.
		if (zone > 60) {
			zone = 60;
		}
		// Zone 32 is widened west to 3 degrees E between 56 and 64 N.
		if (latitude >= 56 && latitude < 64 && longitude >= 3 && longitude < 12) {
			zone = 32;
		}
		// Between 72 and 84 N zones 32, 34 and 36 are not used; 31, 33, 35 and 37 are widened to
		// cover them.
		if (latitude >= 72 && latitude < 84) {
			if (longitude >= 0 && longitude < 9) {
				zone = 31;
			} else if (longitude >= 9 && longitude < 21) {
				zone = 33;
			} else if (longitude >= 21 && longitude < 33) {
				zone = 35;
			} else if (longitude >= 33 && longitude < 42) {
				zone = 37;
			}
		}
		return zone;
	}

	/**
	 * The latitude band letter (C to X, 8 degrees each, X covering 72 to 84).
	 */
	private static char getBand(double latitude) {
		// E.g. latitude 60 gives (60 + 80) / 8 = 17.5, index 17, band V.
		int index = (int) Math.floor((latitude + 80) / 8);
		// Clamped so latitudes south of 80 S give C, and 80 N and above give X; this is what makes
		// X 12 degrees tall.
		index = Math.max(0, Math.min(LATITUDE_BANDS.length() - 1, index));
		return LATITUDE_BANDS.charAt(index);
	}
}
