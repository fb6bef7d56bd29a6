package com.garrevex.olfi.view.login;

import com.garrevex.core.Workbench;
import com.garrevex.core.config.ResourceManager;
import com.garrevex.core.util.Pair;
import com.garrevex.db.BasicDbPool;
import com.garrevex.db.Server;
import com.garrevex.db.cloud.Sso;
import com.garrevex.db.hosting.HostedCompanyService;
import com.garrevex.db.jData;
import com.garrevex.olfi.modules.login.util.Rds1FailoverUtil;
import com.garrevex.olfi.modules.user.SecurityUtils;
import com.garrevex.restclient.hosting.models.Credential;

import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.cert.X509Certificate;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.List;
import java.util.Properties;
import java.util.UUID;

public class LoginDbTools {
	private static Object stmt;

	/**
	 * Returns the login name and password of the system user whose web user id equals email.
	 * Returns null when no row matches, or when the connection fails and no failover lookup
	 * succeeds. It also sets static Workbench flags and may overwrite fields of the passed server.
	 */
	public static Pair<String, String> getUserPass(Server server, String email) throws Exception {
		// A uuid of "cloud", in any case, selects the jData path, and the server address becomes
		// the Sso company id; a password field of "beta" turns beta mode on.
		if (server.getUuid() != null && server.getUuid().equalsIgnoreCase("cloud")) {
			if (server.getPassword() != null && server.getPassword().equalsIgnoreCase("beta")) {
				Workbench.setBeta(true);
			} else {
				Workbench.setBeta(false);
			}
			Workbench.setCloud(true);
			Sso.setCompanyid(server.getServerAddress());
			jData data = new jData();
			try {
				// jData takes a plain SQL string here, so the email is escaped with sqlLiteral
				// instead of being bound as a parameter.
				data.query(
						"SELECT selger.selgerid, selger.BRUKERNAVN, selger.PASSORD FROM selger where selger.SYSTEMBRUKER=1 and selger.GARREVEX_WEB_BRUKER=1 and selger.GARREVEX_WEB_BRUKERID='"
								+ sqlLiteral(email) + "'");
				if (!data.gotoFirst()) {
					return null;
				}
				String bruker = data.getPropertyString("BRUKERNAVN");
				String pass = data.getPropertyString("PASSORD");
				if (pass == null) {
					pass = UUID.randomUUID().toString();
					pass = pass.substring(1, 10);
					pass = SecurityUtils.obfuscatePassword(pass);
					// Writing the generated password back must succeed, otherwise the login aborts
					// with an exception instead of returning a password the database does not
					// hold.
					boolean setPassword = setPassword(server, pass, data.getPropertyString("selgerid"));
					if (!setPassword) {
						throw new Exception("Klarte ikke fixe null passord");
					}
				}
				Pair<String, String> pair = new Pair<>();
				pair.setFirst(bruker);
				pair.setSecond(pass);
				return pair;
			} finally {
				data.close();
			}

		}

		// Every non-cloud path leaves the cloud and beta flags off, whatever an earlier call set.
		Workbench.setCloud(false);
		Workbench.setBeta(false);

		if (server.getUuid() != null && server.getUuid().equalsIgnoreCase("cloud")) {

			return null;

		} else if (server.getUuid() != null && server.getUuid().equalsIgnoreCase("hosted")) {
			// For hosted companies the passed Server is changed in place to the credentials
			// returned by HostedCompanyService, with SSL forced on. A company without the firma
			// table is rejected.
			Workbench.setHosted(true);
			Sso.setCompanyid(server.getServerAddress());
			Credential credentials = HostedCompanyService.getCredentials();
			if (!credentials.isFirmaTableExist()) {
				throw new Exception("Klienten er ikke migrert til Acme Drift.");
			}
			server.setServerAddress(credentials.getWritableConnectionUrl());
			server.setDatabaseName(credentials.getDbName());
			server.setPassword(credentials.getPassword());
			server.setUserName(credentials.getUserName());
			server.setSsl(true);
		}

		Class.forName(server.getDatabaseType().getDriver());
		// connectionServer may be a copy pointing at another host, so the properties are built
		// from it to match the host actually contacted.
		Server connectionServer = getConnectionServer(server);
		Properties properties = getConnectionProperties(connectionServer);

		System.out.println(connectionServer.getDatabaseType().getServerAddress(connectionServer));
		try (Connection conn = DriverManager.getConnection(connectionServer.getDatabaseType().getServerAddress(connectionServer),
				properties); PreparedStatement stmt = conn.prepareStatement(
						"SELECT selger.selgerid, selger.BRUKERNAVN, selger.PASSORD FROM selger where selger.SYSTEMBRUKER=1 and selger.GARREVEX_WEB_BRUKER=1 and selger.GARREVEX_WEB_BRUKERID=?")) {
			stmt.setString(1, email);
			try (ResultSet rs = stmt.executeQuery()) {
				// If no row matches, control falls through to the final return null.
				if (rs.first()) {
					String bruker = rs.getString("BRUKERNAVN");
					String pass = rs.getString("PASSORD");
					if (pass == null) {
						pass = UUID.randomUUID().toString();
						pass = pass.substring(1, 10);
						pass = SecurityUtils.obfuscatePassword(pass);
						// The write-back uses connectionServer so it reaches the same host the row
						// was read from.
						boolean setPassword = setPassword(connectionServer, pass, rs.getString("selgerid"));
						if (!setPassword) {
							throw new Exception("Klarte ikke fixe null passord");
						}
					}
					Pair<String, String> pair = new Pair<>();
					pair.setFirst(bruker);
					pair.setSecond(pass);
					return pair;
				}
			}
		} catch (SQLException e) {
			// The failover server goes through the full getUserPass flow. It is persisted only if
			// that lookup returns a pair; otherwise the original error is printed and null is
			// returned.
			Server failoverServer = Rds1FailoverUtil.createFailoverServer(server);
			if (failoverServer != null) {
				Pair<String, String> userPass = getUserPass(failoverServer, email);
				if (userPass != null) {
					Rds1FailoverUtil.persistLocalFailover(server, failoverServer);
					return userPass;
				}
			}
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * If Rds1FailoverUtil picks a different initial host, a copy with that host and SSL on is
	 * returned and the configured server is left unchanged. Otherwise the configured server itself
	 * may have its address and SSL setting normalised.
	 */
	private static Server getConnectionServer(Server configuredServer) {
		String connectionHost = Rds1FailoverUtil.getInitialConnectionHost(configuredServer.getServerAddress());
		if (!connectionHost.equalsIgnoreCase(configuredServer.getServerAddress())) {
			Server connectionServer = new Server(configuredServer.getDatabaseName(), connectionHost, configuredServer.getUserName(),
					configuredServer.getPassword(), configuredServer.getClientName(), configuredServer.getDatabaseType(),
					configuredServer.getUuid());
			connectionServer.setSsl(true);
			return connectionServer;
		}
		// Normaliser vertsnavnet for hosting-databasen og slå på SSL
		if (configuredServer.getServerAddress().equalsIgnoreCase("dbhost.example")
				|| configuredServer.getServerAddress().equalsIgnoreCase("!!!d5431ae1b2f3.database.azure.com")) {
			configuredServer.setServerAddress("dbhost.example");
			configuredServer.setSsl(true);
		}
		return configuredServer;
	}

	/**
	 * Builds JDBC properties in three cases: an RDS1 host gets a PKCS12 truststore with full
	 * identity verification; another SSL server gets the bundled awsrds.jks truststore; anything
	 * else gets no TLS settings. User and password are always added.
	 */
	private static Properties getConnectionProperties(Server server) throws Exception {
		Properties properties = new Properties();
		if (Rds1FailoverUtil.isRds1(server.getServerAddress())) {
			List<X509Certificate> certs = BasicDbPool.loadCertificates();
			// Each call writes a fresh temporary truststore file built from the certificates
			// BasicDbPool loads.
			Path truststore = Files.createTempFile("le-ca-", ".p12");
			String truststorePassword = "changeit";
			BasicDbPool.createPkcs12Truststore(truststore, truststorePassword, certs);
			properties.put("trustCertificateKeyStoreUrl", BasicDbPool.encode(truststore.toUri().toString()));
			properties.put("trustCertificateKeyStorePassword", truststorePassword);
			properties.put("trustCertificateKeyStoreType", "JKS");
			properties.put("useSSL", "true");
			properties.put("sslMode", "VERIFY_IDENTITY");
			properties.put("disableSslHostnameVerification", "false");
		} else if (server.isSsl()) {
			String keyStoreType = "JKS";
			String defaultKeyStorePassword = "delivery";
			URL url = ResourceManager.getURL("com/garrevex/db/hosting/awsrds.jks");
			properties.put("trustCertificateKeyStoreUrl", url.toString());
			properties.put("trustCertificateKeyStorePassword", defaultKeyStorePassword);
			properties.put("trustCertificateKeyStoreType", keyStoreType);
			properties.put("useSSL", "true");
		}
		properties.put("user", server.getUserName());
		properties.put("password", server.getPassword());
		return properties;
	}

	/**
	 * True when at least one system user row exists. SQL errors are printed and give false, while
	 * a missing driver class is thrown.
	 */
	public static boolean doUsersExist(Server server) throws Exception {
		Class.forName(server.getDatabaseType().getDriver());
		try (Connection conn = DriverManager.getConnection(server.getDatabaseType().getServerAddress(server), getConnectionProperties(server));
				Statement stmt = conn.createStatement(); ResultSet rs = stmt.executeQuery("SELECT 1 FROM selger where selger.SYSTEMBRUKER=1")) {
			if (rs.first()) {
				return true;
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Updates one seller's password over its own connection. It returns true once the update runs,
	 * even if no row matched, because the update count is not checked; errors are printed and give
	 * false.
	 */
	public static boolean setPassword(Server server, String password, String selgerid) throws Exception {
		Connection connection = null;
		PreparedStatement stmt = null;
		try {
			Class.forName(server.getDatabaseType().getDriver());
			connection = DriverManager.getConnection(server.getDatabaseType().getServerAddress(server), getConnectionProperties(server));
			stmt = connection.prepareStatement("UPDATE selger SET PASSORD = ? WHERE SELGERID = ?");
			stmt.setString(1, password);
			stmt.setString(2, selgerid);
			stmt.executeUpdate();
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {

				stmt.close();

				connection.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return false;
	}

	/**
	 * Links the email as web user id to the seller whose BRUKERNAVN is loginid. The branch depends
	 * on Workbench.isCloud, so it follows the flag set by the last getUserPass call. Both branches
	 * return true once the update runs, whatever number of rows changed.
	 */
	public static boolean setuserConnection(Server server, String loginid, String email) throws Exception {

		if (!Workbench.isCloud()) {
			Connection connection = null;
			PreparedStatement stmt = null;
			try {
				Class.forName(server.getDatabaseType().getDriver());
				connection = DriverManager.getConnection(server.getDatabaseType().getServerAddress(server), getConnectionProperties(server));
				stmt = connection.prepareStatement(
						"UPDATE selger SET GARREVEX_WEB_BRUKER = 1,GARREVEX_WEB_BRUKERID = ?  WHERE BRUKERNAVN = ?");
				stmt.setString(1, email);
				stmt.setString(2, loginid);
				stmt.executeUpdate();
				return true;
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				try {

					stmt.close();

					connection.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} else {

			jData data = new jData();
			try {
				// The cloud branch builds literal SQL, so both values go through sqlLiteral.
				data.queryUpdateIntNoWarning(
						"UPDATE selger SET GARREVEX_WEB_BRUKER = 1,GARREVEX_WEB_BRUKERID = '" + sqlLiteral(email) + "'  WHERE BRUKERNAVN = '"
								+ sqlLiteral(loginid) + "'");
				return true;
			} finally {
				data.close();
			}
		}

		return false;

	}

	/**
	 * Doubles backslashes and single quotes so the value can sit inside a quoted SQL literal:
	 * "o'neil" becomes "o''neil" and "a\b" becomes "a\\b". Null is returned unchanged.
	 */
	private static String sqlLiteral(String value) {
		if (value == null) {
			return null;
		}
		return value.replace("\\", "\\\\").replace("'", "''");
	}

	/**
	 * Checks database credentials only by opening and closing a connection with the given name and
	 * password. None of the truststore properties from getConnectionProperties are passed; an
	 * SQLException yields false.
	 */
	public static boolean loginAsDbUser(Server server, String username, String password) throws Exception {
		Class.forName(server.getDatabaseType().getDriver());
		try (Connection conn = DriverManager.getConnection(server.getDatabaseType().getServerAddress(server), username, password)) {
			return true;
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return false;
	}
}
