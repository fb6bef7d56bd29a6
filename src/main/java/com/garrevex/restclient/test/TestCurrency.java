/*
 * Manually exercises CurrencyClient: it requests the NOK-to-INR conversion, prints the factor,
 * price, update date and unit, then prints the configured currency endpoint. An ApiException is
 * printed instead of ending main.
 */
package com.garrevex.restclient.test;

import com.garrevex.endpoint.EndpointService;
import com.garrevex.restclient.currency.CurrencyClient;
import com.garrevex.restclient.currency.model.CurrencyConversionDTO;
import com.garrevex.restclient.invoker.ApiException;

public class TestCurrency {

	public static void main(String[] args) {

		CurrencyClient c = new CurrencyClient();
		try {
			CurrencyConversionDTO currencyPrice = c.getCurrencyPrice("NOK", "INR");
			System.out.println("Factor: " + currencyPrice.getCurrencyFactor());
			System.out.println("Price: " + currencyPrice.getCurrencyPrice());
			System.out.println("Date: " + currencyPrice.getCurrencyUpdatedDate().toString());
			System.out.println("Unit: " +currencyPrice.getUnit());
		
			// This endpoint lookup sits inside the try, so it is skipped when the conversion call
			// fails.
			System.out.println("url : " + EndpointService.getEndpointAuto("rest.currency"));
		} catch (ApiException ex) {
			ex.printStackTrace();
		}
	}
}
