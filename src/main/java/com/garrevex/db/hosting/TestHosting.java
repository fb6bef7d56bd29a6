/*
 * Manual connectivity check for a hosted company database. main authenticates through Sso, fetches
 * a Credential and prints whether the firma table exists. It then uses the credential's auth token
 * as the JDBC password for a TLS connection that trusts the bundled JKS store, and runs "select
 * 1"; any connection or query failure is only printed.
 */
package com.garrevex.db.hosting;

import com.garrevex.core.config.ResourceManager;
import com.garrevex.db.cloud.Sso;
import com.garrevex.restclient.hosting.models.Credential;

import java.net.URL;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.Properties;

public class TestHosting {
	static String url = "https://api.hosting.example/iamrds/temp-user-access";

	private static final String KEY_STORE_TYPE = "JKS";
	private static final String DEFAULT_KEY_STORE_PASSWORD = "KEYSTORE_PASSWORD";

	public static void main(String[] args) throws Exception {

		
		Sso.setCompanyid("5106");
		Sso.auth("user@example.com", "PASSWORD");
		
		Credential credentials = HostedCompanyService.getCredentials();
		System.out.println("Firma Exist? " + credentials.isFirmaTableExist());

		String pass = credentials.getAuthToken();

		// Resolved from the classpath through ResourceManager; its URL string goes into the
		// driver's trust store option together with the JKS type and password constants.
		URL url = ResourceManager.getURL("com/garrevex/db/hosting/awsrds.jks");

		Properties properties = new Properties();
		properties.put("trustCertificateKeyStoreUrl", url.toString());
		properties.put("trustCertificateKeyStorePassword", DEFAULT_KEY_STORE_PASSWORD);
		properties.put("trustCertificateKeyStoreType", KEY_STORE_TYPE);
		properties.put("useSSL", "true");

		properties.put("user", "user_5106");
		properties.put("password", pass);

		try {
			
			Connection connection = DriverManager.getConnection(
					"jdbc:mysql://db-instance-1.hosting.example/company_5106",
					properties);
			
			Statement dbstmt = connection.createStatement();
			dbstmt.execute("select 1");
		} catch (Exception e) {

			e.printStackTrace();

		}

		
		
	}

}
