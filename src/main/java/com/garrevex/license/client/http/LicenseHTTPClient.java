package com.garrevex.license.client.http;

import com.garrevex.license.GarrevexLicense;
import com.garrevex.license.client.http.requests.CreateDemoLicenseRequestObject;
import com.garrevex.license.client.http.requests.UserPasswordRequestObject;
import com.garrevex.license.client.http.responses.CreateDemoLicenseResponseObject;
import com.garrevex.license.client.http.responses.ForgottenPasswordResponseObject;

import java.io.IOException;

/**
 * Static helpers for fetching licences from the licence server.
 */
public class LicenseHTTPClient {

	/**
	 * Posts the user and password hash to "/GetLicense"; an unknown user is a fault with error
	 * code 1.
	 */
	public static GarrevexLicense getLicenseFromServer(String server, String user, String passwordHash) throws IOException,
			ExpectedFaultException {
		LicenseServerHTTPClientImplementation<UserPasswordRequestObject, GarrevexLicense> get = new LicenseServerHTTPClientImplementation<>(server,
				"/GetLicense");
		return get.doRequest(new UserPasswordRequestObject(user, passwordHash));
	}

	/**
	 * Posts a licence number to "/GetLicenseByNumber" to fetch that licence anew.
	 */
	public static GarrevexLicense getLicenseFromServer(String server, String licenseNumber) throws IOException, ExpectedFaultException {
		LicenseServerHTTPClientImplementation<String, GarrevexLicense> get = new LicenseServerHTTPClientImplementation<>(server,
				"/GetLicenseByNumber");
		return get.doRequest(licenseNumber);
	}

	public static CreateDemoLicenseResponseObject requestNewDemoLicense(String server, CreateDemoLicenseRequestObject request)
			throws IOException, ExpectedFaultException {
		LicenseServerHTTPClientImplementation<CreateDemoLicenseRequestObject, CreateDemoLicenseResponseObject> create = new LicenseServerHTTPClientImplementation<>(
				server, "/CreateDemoLicense");
		return create.doRequest(request);
	}

	/**
	 * Asks the server to mail the user a new password.
	 */
	public static ForgottenPasswordResponseObject requestNewPassword(String server, String user) throws IOException,
			ExpectedFaultException {
		LicenseServerHTTPClientImplementation<UserPasswordRequestObject, ForgottenPasswordResponseObject> request = new LicenseServerHTTPClientImplementation<>(
				server, "/RequestNewPassword");
		return request.doRequest(new UserPasswordRequestObject(user, null));
	}
}
