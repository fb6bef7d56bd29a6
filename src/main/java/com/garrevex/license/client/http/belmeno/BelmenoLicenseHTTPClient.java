/*
 * Wraps the two Belmeno calls to the license server as static helpers. Each call builds a new
 * LicenseServerHTTPClientImplementation bound to the given server and one endpoint path, hands it
 * a request object and returns the typed reply that doRequest gives back. No state is kept between
 * calls, so the two can be made in any order. Failures are not caught here, and IOException and
 * ExpectedFaultException reach the caller unchanged.
 */
package com.garrevex.license.client.http.belmeno;

import com.garrevex.license.client.http.ExpectedFaultException;
import com.garrevex.license.client.http.LicenseServerHTTPClientImplementation;
import com.garrevex.license.client.http.belmeno.request.OrderBelmenoRequest;
import com.garrevex.license.client.http.belmeno.response.BelmenoPriceResponse;
import com.garrevex.license.client.http.requests.EmptyRequest;
import com.garrevex.license.client.http.responses.PurchaseResponseObject;

import java.io.IOException;

public class BelmenoLicenseHTTPClient {
	/**
	 * Posts an EmptyRequest to "/GetBelmenoPrice" and returns the price list the server sends back.
	 */
	public static BelmenoPriceResponse getBelmenoPrice(String server) throws IOException, ExpectedFaultException {
		// The second type argument fixes the reply type that doRequest returns, here the Belmeno
		// price list.
		LicenseServerHTTPClientImplementation<com.garrevex.license.client.http.requests.EmptyRequest, BelmenoPriceResponse>
				licenseHTTPClientImplementation = new LicenseServerHTTPClientImplementation<>(server,
				"/GetBelmenoPrice");

		BelmenoPriceResponse response = licenseHTTPClientImplementation.doRequest(new EmptyRequest());

		return response;
	}

	/**
	 * Posts the given request to "/OrderBelmeno"; the reply says whether the purchase went through.
	 */
	public static PurchaseResponseObject orderBelmeno(String server, String username, String passwordHash,
													 OrderBelmenoRequest request) throws IOException,
			ExpectedFaultException {
		LicenseServerHTTPClientImplementation<OrderBelmenoRequest, PurchaseResponseObject> licenseHTTPClientImplementation = new LicenseServerHTTPClientImplementation<>(server,
				"/OrderBelmeno");

		PurchaseResponseObject response = licenseHTTPClientImplementation.doRequest(request);

		return response;
	}
}
