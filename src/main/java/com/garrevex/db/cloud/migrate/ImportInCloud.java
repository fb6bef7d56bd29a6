/*
 * Starts a company's data migration on the cloud server by posting an addTask request, then
 * reports how many jobs are queued ahead. The progress and error methods are empty hooks that a
 * subclass can override. As written, progress calls do nothing and errorTryAgainContinue returns
 * false, so every failure is rethrown to the addTask caller.
 */
package com.garrevex.db.cloud.migrate;

import com.garrevex.core.Workbench;
import com.garrevex.db.grunnData.createSqlGrunnData;
import com.garrevex.db.metaData.dataBase;

import java.io.IOException;
import java.net.MalformedURLException;
import java.sql.SQLException;

import javax.websocket.WebSocketContainer;

import org.apache.http.Header;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;

public class ImportInCloud {

	public ImportInCloud() {
	}

	private dataBase database = createSqlGrunnData.database;

	int progress = 0;

	WebSocketContainer client = null;

	boolean enabled = true;

	/**
	 * regnr goes as text in the companyid header and sessionId as jobid. beta picks the endpoint.
	 */
	public void addTask(int regnr, String sessionId, boolean beta) throws Exception {

		setMaxProgress(100);
		setProgressText("Starting");

		int rr = addTaskToCloud(Integer.toString(regnr), sessionId, MigrationProps.getCloudMigrationEndpointUrl(beta));

		System.out.println(rr + " jobber foran deg i køen");
		setProgressText(rr + " jobber foran deg i køen");

	}

	public boolean errorTryAgainContinue(String reason, Exception e) {

		return false;
	}

	public void addToProgress(int pr) {
	}

	public void setMaxProgress(int pr) {

	}

	public void setProgressText(String text) {

	}

	/**
	 * Posts to endpoint + "addTask", so endpoint must end with a slash. A 404 becomes an
	 * SQLException, while any other non-200 status, or a status header of 0, becomes a plain
	 * Exception. The queue header gives the return value, which stays 0 without it.
	 */
	private int addTaskToCloud(String regnr, String sessionId, String endpoint) throws MalformedURLException, IOException, Exception {

		int retur = 0;

		try {
			boolean ok = true;

			CloseableHttpClient client = HttpClients.createDefault();

			String URL_STRING = endpoint + "addTask";

			System.err.println("Migration endpointurl  : " + URL_STRING);

			HttpPost httpPost = new HttpPost(URL_STRING);

			httpPost.addHeader("companyid", regnr);
			httpPost.addHeader("jobid", sessionId);
			// The Workbench cloud ID token, the one CognitoUserService refreshes, is sent as is,
			// with no scheme prefix.
			String token = Workbench.getCloudToken().getId_token();

			httpPost.addHeader("Authorization", token);

			CloseableHttpResponse execute = client.execute(httpPost);

			if (execute.getStatusLine().getStatusCode() == HttpStatus.SC_NOT_FOUND) {
				throw new SQLException("Network is down - cant reach server");
			}

			if (execute.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
				throw new Exception("Spørring feilet" + execute.getStatusLine().getStatusCode());
			}

			// The server reports the job status and the queue position in response headers
			Header[] allHeaders = execute.getAllHeaders();
			for (Header h : allHeaders) {

				if (h.getName().equals("status")) {
					// A non-numeric header value throws NumberFormatException, which is handled by
					// the catch below like any other failure.
					int s = Integer.parseInt(h.getValue());
					if (s == 0) {
						ok = false;
					}
				}
				if (h.getName().equals("queue")) {
					retur = Integer.parseInt(h.getValue());
				}
			}

			if (!ok)
				throw new Exception("Spørring feilet" + execute.getStatusLine().getStatusCode());

		} catch (Exception e) {

			boolean errorTryAgainContinue = errorTryAgainContinue("Feil under oppstart av migrering på server", e);
			// When the hook returns true, the whole request is repeated with the same arguments,
			// with no limit on attempts.
			if (errorTryAgainContinue)
				return addTaskToCloud(regnr, sessionId, endpoint);
			else
				throw e;

		}

		return retur;

	}

}
