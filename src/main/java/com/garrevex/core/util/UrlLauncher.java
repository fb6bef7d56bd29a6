package com.garrevex.core.util;

import java.awt.Desktop;
import java.net.URI;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Opens a web address in the user's browser, or a mailto: address in the mail program. A bare
 * address such as "www.example.no" is opened as http.
 */
public class UrlLauncher {

	public static void openURL(String url) {
		if (url == null || url.trim().isEmpty()) {
			return;
		}
		url = url.trim();
		try {
			if (url.toLowerCase().startsWith("mailto:")) {
				// URI rejects a raw space, so spaces become %20.
				Desktop.getDesktop().mail(new URI(url.replace(" ", "%20")));
				return;
			}
			if (!url.contains("://")) {
				url = "http://" + url;
			}
			Desktop.getDesktop().browse(new URI(url.replace(" ", "%20")));
		} catch (Exception e) {
			// Failures (no desktop support, a bad URI, no browser) are only logged.
			Logger.getLogger(UrlLauncher.class.getName()).log(Level.WARNING, "Kunne ikke åpne " + url, e);
		}
	}
}
