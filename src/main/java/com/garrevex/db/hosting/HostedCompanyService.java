/*
 * Fetches hosting data from REST endpoints with Apache HttpClient and Gson. Each method resolves a
 * URL by configuration key through EndpointService, adds an SSO auth header and issues a GET. On
 * any status other than 200 it throws an Exception whose message is the response body; otherwise
 * it parses the body into a response wrapper and returns its payload. getHostedCompanies yields
 * the company list, and the getCredentials pair yields a credential, optionally scoped to a
 * company.
 */
package com.garrevex.db.hosting;

import com.google.gson.Gson;
import com.garrevex.db.cloud.Sso;
import com.garrevex.db.cloud.jDataServer;
import com.garrevex.endpoint.EndpointService;
import com.garrevex.restclient.hosting.models.Company;
import com.garrevex.restclient.hosting.models.Credential;
import com.garrevex.restclient.hosting.models.CredentialResponse;
import com.garrevex.restclient.hosting.models.HostedCompaniesResponse;

import java.io.InputStream;
import java.util.List;

import org.apache.commons.io.IOUtils;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.CloseableHttpClient;

public class HostedCompanyService {

	public HostedCompanyService() {

	}

	public static List<Company> getHostedCompanies() throws Exception {

		String url = EndpointService.getEndpoint("prod.hosting.companylist");

		HttpGet httpGet = new HttpGet(url);

		CloseableHttpClient httpClient = jDataServer.getHttpClient();

		Sso.setAuthHeader(httpGet);

		CloseableHttpResponse httpResponse = httpClient.execute(httpGet);

		if (httpResponse.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {

			InputStream responseStream = httpResponse.getEntity().getContent();
			byte[] toByteArray = IOUtils.toByteArray(responseStream);
			throw new Exception(new String(toByteArray));
		}

		InputStream responseStream = httpResponse.getEntity().getContent();

		byte[] toByteArray = IOUtils.toByteArray(responseStream);

		Gson gson = new Gson();

		// Bytes are decoded with the platform default charset here, unlike getCredentials, which
		// decodes them as UTF-8.
		HostedCompaniesResponse response = gson.fromJson(new String(toByteArray), HostedCompaniesResponse.class);

		return response.getHostedCompanies();

	}
	
	/**
	 * Delegates with a null company ID, so the request carries the plain auth header instead of a
	 * company-scoped one.
	 */
	public static Credential getCredentials() throws Exception {
		return getCredentials(null);
	}

	public static Credential getCredentials(String companyId) throws Exception {

		String url = EndpointService.getEndpoint("prod.hosting.access");

		HttpGet httpGet = new HttpGet(url);

		CloseableHttpClient httpClient = jDataServer.getHttpClient();

		// A non-null companyId is passed to Sso.setAuthHeader; null falls back to the same header
		// getHostedCompanies uses.
		if(companyId != null) {
			Sso.setAuthHeader(httpGet, companyId);
		} else {
			Sso.setAuthHeader(httpGet);
		}
		
		CloseableHttpResponse httpResponse = httpClient.execute(httpGet);


		if (httpResponse.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {

			InputStream responseStream = httpResponse.getEntity().getContent();
			byte[] toByteArray = IOUtils.toByteArray(responseStream);
			// Status code and URL go to stderr before the throw, since the exception message
			// carries only the body.
			System.err.println("StatusCode: " + httpResponse.getStatusLine().getStatusCode());
			System.err.println("Url: " + url);
			throw new Exception(new String(toByteArray));
		}

		InputStream responseStream = httpResponse.getEntity().getContent();

		byte[] toByteArray = IOUtils.toByteArray(responseStream);

		Gson gson = new Gson();

		CredentialResponse response = gson.fromJson(new String(toByteArray, "UTF-8"), CredentialResponse.class);

		return response.getCredential();
	}

}
