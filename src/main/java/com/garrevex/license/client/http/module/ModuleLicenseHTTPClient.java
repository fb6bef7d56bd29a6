/*
 * Sends module requests to the license server: a price lookup, an order, an order with SMS
 * validation and a lookup on "/GetSmsSendersForLicense". All four take the same OrderModuleRequest
 * and differ only in the endpoint path and in the reply type given to a fresh
 * LicenseServerHTTPClientImplementation, so which request fields matter is up to each endpoint.
 * Nothing is kept between calls, and IOException and ExpectedFaultException pass straight to the
 * caller.
 */
package com.garrevex.license.client.http.module;

import com.garrevex.license.client.http.ExpectedFaultException;
import com.garrevex.license.client.http.LicenseServerHTTPClientImplementation;
import com.garrevex.license.client.http.module.request.OrderModuleRequest;
import com.garrevex.license.client.http.module.response.Module;
import com.garrevex.license.client.http.responses.PurchaseResponseObject;

import java.io.IOException;
import java.util.List;

public class ModuleLicenseHTTPClient {
	public static Module getModulePrice(String server, OrderModuleRequest request) throws IOException,
			ExpectedFaultException {
		LicenseServerHTTPClientImplementation<OrderModuleRequest, Module> get = new LicenseServerHTTPClientImplementation<>(server,
				"/GetModulePrice");

		Module module = get.doRequest(request);

		return module;
	}

	public static PurchaseResponseObject orderModule(String server, OrderModuleRequest request) throws IOException, ExpectedFaultException {
		LicenseServerHTTPClientImplementation<OrderModuleRequest, PurchaseResponseObject> order = new LicenseServerHTTPClientImplementation<>(server,
				"/OrderModule");

		PurchaseResponseObject module = order.doRequest(request);

		return module;
	}

	/**
	 * Uses the same request and reply types as orderModule, and only the endpoint path differs.
	 */
	public static PurchaseResponseObject requestModuleWithSmsValidation(String server, OrderModuleRequest request)
			throws IOException, ExpectedFaultException {
		LicenseServerHTTPClientImplementation<OrderModuleRequest, PurchaseResponseObject> req = new LicenseServerHTTPClientImplementation<>(server,
				"/RequestModuleWithSmsValidation");

		PurchaseResponseObject module = req.doRequest(request);

		return module;
	}

	/**
	 * The reply is read as a list of strings rather than as a single object.
	 */
	public static List<String> getAbolineForModule(String server, OrderModuleRequest request) throws IOException, ExpectedFaultException {
		LicenseServerHTTPClientImplementation<OrderModuleRequest, List<String>> get = new LicenseServerHTTPClientImplementation<>(server,
				"/GetSmsSendersForLicense");

		List<String> abolin = get.doRequest(request);

		return abolin;
	}
}
