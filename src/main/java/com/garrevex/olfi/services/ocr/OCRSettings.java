/*
 * Static facade over the client-side OCR configuration. Every accessor calls getConfiguration and
 * returns one field of the result, so the class itself keeps no state and each call goes back to
 * ConfigUtil.
 */
package com.garrevex.olfi.services.ocr;

import com.garrevex.config.ConfigUtil;
import com.garrevex.olfi.services.ocr.interpreter.xml.OCRConfiguration;

public class OCRSettings
{
	public static OCRConfiguration getConfiguration()
	{
		OCRConfiguration settings = ConfigUtil.getClientConfig(false, false, "ocrSettings", OCRConfiguration.class);
		// When no "ocrSettings" entry exists, a default-constructed OCRConfiguration is returned
		// instead, so callers never get null and receive that class's default values.
		if (settings == null)
			settings = new OCRConfiguration();

		return settings;
	}

	public static boolean isUseAutoInterpreter()
	{
		return getConfiguration().isUseAutoInterpreter();
	}

	public static boolean isDebugEnabled()
	{
		return getConfiguration().isDebugEnabled();
	}

	public static boolean isAlwaysUseInterpretedValues()
	{
		return getConfiguration().isAlwaysUseInterpretedValues();
	}

	public static int getWaitBetweenPolls()
	{
		return getConfiguration().getWaitBetweenPolls();
	}

	public static int getPaymentArt()
	{
		return getConfiguration().getPaymentArt();
	}

	public static int getInvoiceCreditArt()
	{
		return getConfiguration().getInvoiceCreditArt();
	}

	public static int getInvoiceArt()
	{
		return getConfiguration().getInvoiceArt();
	}
}
