package com.garrevex.db;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * The CA certificate (PEM text) that the hosted SQL servers are verified against. It is read from
 * the resource /ssl/redpill_ssl.pem; without that file it is null and no server is trusted.
 */
public class SslPem {

	/**
	 * Read once, when the class is initialised; later changes to the resource are not seen.
	 */
	public static final String redpill_ssl = read("/ssl/redpill_ssl.pem");

	private static String read(String resource) {
		try (InputStream in = SslPem.class.getResourceAsStream(resource)) {
			if (in == null) {
				return null;
			}
			// PEM is ASCII text; any non-ASCII byte becomes a replacement character.
			return new String(in.readAllBytes(), StandardCharsets.US_ASCII);
		} catch (IOException ex) {
			return null;
		}
	}
}
