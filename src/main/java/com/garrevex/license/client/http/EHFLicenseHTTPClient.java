package com.garrevex.license.client.http;

import com.garrevex.license.client.http.requests.EmptyRequest;
import com.garrevex.license.client.http.requests.OrderEHFSendRequestObject;
import com.garrevex.license.client.http.requests.OrderEhfReceiveRequestObject;
import com.garrevex.license.client.http.requests.UserPasswordOrganizationNumberRequest;
import com.garrevex.license.client.http.requests.UserPasswordRequestObject;
import com.garrevex.license.client.http.responses.PurchaseResponseObject;
import com.garrevex.license.client.http.responses.YesNoResponseObject;
import com.garrevex.license.client.http.responses.ehf.EHFPriceListResponse;

import java.io.IOException;

/**
 * Static helpers for the EHF subscriptions the licence server sells.
 */
public class EHFLicenseHTTPClient {

	public static EHFPriceListResponse getEHFPriceList(String server) throws IOException, ExpectedFaultException {
		LicenseServerHTTPClientImplementation<EmptyRequest, EHFPriceListResponse> get = new LicenseServerHTTPClientImplementation<>(server,
				"/GetEHFPriceList");
		return get.doRequest(new EmptyRequest());
	}

	public static YesNoResponseObject isUserValidForEHF(String server, String user, String passwordHash) throws IOException,
			ExpectedFaultException {
		LicenseServerHTTPClientImplementation<UserPasswordRequestObject, YesNoResponseObject> get = new LicenseServerHTTPClientImplementation<>(server,
				"/IsUserValidForEHF");
		return get.doRequest(new UserPasswordRequestObject(user, passwordHash));
	}

	/**
	 * Whether the company has an EHF sending subscription; the answer's additional information
	 * says more.
	 */
	public static YesNoResponseObject getEHFShipmentSubscription(String server, String user, String passwordHash, String organizationNumber)
			throws IOException, ExpectedFaultException {
		LicenseServerHTTPClientImplementation<UserPasswordOrganizationNumberRequest, YesNoResponseObject> get = new LicenseServerHTTPClientImplementation<>(
				server, "/GetEHFShipmentSubscription");
		return get.doRequest(new UserPasswordOrganizationNumberRequest(user, passwordHash, organizationNumber));
	}

	public static PurchaseResponseObject orderEHFSendForCompany(String server, OrderEHFSendRequestObject request) throws IOException,
			ExpectedFaultException {
		LicenseServerHTTPClientImplementation<OrderEHFSendRequestObject, PurchaseResponseObject> order = new LicenseServerHTTPClientImplementation<>(
				server, "/OrderEHFSend");
		return order.doRequest(request);
	}

	public static PurchaseResponseObject orderEHFReceiveForCompany(String server, OrderEhfReceiveRequestObject request) throws IOException,
			ExpectedFaultException {
		LicenseServerHTTPClientImplementation<OrderEhfReceiveRequestObject, PurchaseResponseObject> order = new LicenseServerHTTPClientImplementation<>(
				server, "/OrderEHFReceive");
		return order.doRequest(request);
	}
}
