package com.garrevex.license.client.http;

import com.garrevex.license.client.http.requests.UserPasswordRequestObject;
import com.garrevex.license.client.http.responses.YesNoResponseObject;
import com.garrevex.license.client.http.responses.purchase.PriceResponseObject;

import java.io.IOException;

/**
 * Static helpers that ask the licence server about one module (by product number) for a licence
 * user.
 */
public class PurchaseHTTPClient {

	public static boolean isModuleBought(String server, String user, String passwordHash, String moduleId) throws IOException,
			ExpectedFaultException {
		LicenseServerHTTPClientImplementation<UserPasswordRequestObject, YesNoResponseObject> get = new LicenseServerHTTPClientImplementation<>(server,
				"/IsModuleBought");
		return get.doRequest(moduleRequest(user, passwordHash, moduleId)).isReply();
	}

	public static PriceResponseObject getModuleCost(String server, String user, String passwordHash, String moduleId) throws IOException,
			ExpectedFaultException {
		LicenseServerHTTPClientImplementation<UserPasswordRequestObject, PriceResponseObject> get = new LicenseServerHTTPClientImplementation<>(server,
				"/GetModuleCost");
		return get.doRequest(moduleRequest(user, passwordHash, moduleId));
	}

	/**
	 * The module's product number goes as the request's additional information.
	 */
	private static UserPasswordRequestObject moduleRequest(String user, String passwordHash, String moduleId) {
		UserPasswordRequestObject request = new UserPasswordRequestObject(user, passwordHash);
		request.setAdditionalInformation(moduleId);
		return request;
	}
}
