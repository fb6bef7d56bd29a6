package com.garrevex.license.client.http;

import com.garrevex.license.client.http.requests.UserPasswordRequestObject;
import com.garrevex.license.client.http.responses.YesNoResponseObject;
import com.garrevex.license.client.http.responses.purchase.PriceResponseObject;

import com.garrevex.license.exceptions.InvalidIDException;
import com.garrevex.license.exceptions.InvalidUserException;

import java.io.IOException;

/**
 * Static helpers that ask the licence server about one module (by product number) for a licence
 * user. A refusal with fault code 1 (unknown user or wrong password) comes out as
 * InvalidUserException, any other refusal as InvalidIDException (the module cannot be bought),
 * and no answer at all as IOException.
 */
public class PurchaseHTTPClient {

	public static boolean isModuleBought(String server, String user, String passwordHash, String moduleId) throws IOException,
			InvalidIDException, InvalidUserException {
		LicenseServerHTTPClientImplementation<UserPasswordRequestObject, YesNoResponseObject> get = new LicenseServerHTTPClientImplementation<>(server,
				"/IsModuleBought");
		try {
			return get.doRequest(moduleRequest(user, passwordHash, moduleId)).isReply();
		} catch (ExpectedFaultException ex) {
			throw refusal(ex);
		}
	}

	public static PriceResponseObject getModuleCost(String server, String user, String passwordHash, String moduleId) throws IOException,
			InvalidIDException, InvalidUserException {
		LicenseServerHTTPClientImplementation<UserPasswordRequestObject, PriceResponseObject> get = new LicenseServerHTTPClientImplementation<>(server,
				"/GetModuleCost");
		try {
			return get.doRequest(moduleRequest(user, passwordHash, moduleId));
		} catch (ExpectedFaultException ex) {
			throw refusal(ex);
		}
	}

	/**
	 * The exception for a refusal; a refusal of the user is thrown from here.
	 */
	private static InvalidIDException refusal(ExpectedFaultException ex) throws InvalidUserException {
		if (ex.getErrorCode() == 1) {
			throw new InvalidUserException(ex.getMessage(), ex);
		}
		return new InvalidIDException(ex.getMessage(), ex);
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
