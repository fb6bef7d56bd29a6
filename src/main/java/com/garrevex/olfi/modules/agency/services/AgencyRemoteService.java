package com.garrevex.olfi.modules.agency.services;

import com.garrevex.core.ExpireCache;
import com.garrevex.core.config.ResourceManager;
import com.garrevex.core.util.DateUtil;
import com.garrevex.core.util.FileUtil;
import com.garrevex.core.util.Pair;
import com.garrevex.core.util.PasswordGenerator;
import com.garrevex.core.util.xml.XMLSerialization;
import com.garrevex.dataObjects.bankkontoObject;
import com.garrevex.dataObjects.byraa_klient_dbObject;
import com.garrevex.dataObjects.kundeObject;
import com.garrevex.dataObjects.selgerObject;
import com.garrevex.dataObjects.utils.ObjectUtils;
import com.garrevex.dataObjects.utils.GarrevexModel;
import com.garrevex.db.BasicDbPool;
import com.garrevex.db.DBTools;
import com.garrevex.db.DatabaseType;
import com.garrevex.db.JDataProvider;
import com.garrevex.db.Server;
import com.garrevex.db.SqlUtil;
import com.garrevex.db.cloud.Sso;
import com.garrevex.db.hosting.HostedCompanyService;
import com.garrevex.db.jData;
import com.garrevex.db.metaData.dbLoginCheck;
import com.garrevex.db.optimizer.DBTableOptimizer;
import com.garrevex.db.util.ZBeanProcessor;
import com.garrevex.olfi.modules.agency.models.AgencyClientModel;
import com.garrevex.olfi.modules.agency.models.AgencyWorkListDisplayModel;
import com.garrevex.olfi.modules.agency.models.BasicClientModel;
import com.garrevex.olfi.modules.agency.ui.options.AgencyAdminOptions;
import com.garrevex.olfi.modules.agency.ui.options.ClientWorkflowDocumentSettings;
import com.garrevex.olfi.modules.fakturaweb.modules.FakturawebModule;
import com.garrevex.olfi.modules.fakturaweb.modules.FakturawebModuleManager;
import com.garrevex.olfi.modules.login.util.Rds1FailoverUtil;
import com.garrevex.restclient.hosting.models.Credential;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.GeneralSecurityException;
import java.security.cert.X509Certificate;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.zip.DataFormatException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.swing.SwingUtilities;

import org.eclipse.jdt.core.dom.Modifier;

/**
 * Static helpers for the client MariaDB databases. Methods that take address, database, user and
 * password open and close their own connection. Methods that take a Connection leave it open for
 * the caller. Values for the work list reach the model through SwingUtilities.invokeLater, so its
 * setters run on the event thread.
 */
public class AgencyRemoteService {

	public static boolean debug = false;

	/**
	 * Every URL is this prefix, then the host with any port, a slash and the database name.
	 */
	private static final String connectionUrlPrefix = "jdbc:mariadb://";

	private static final String connectTimeoutVariableName = "connectTimeout";
	private static final String readTimeoutVariableName = "socketTimeout";

	/**
	 * Truststore type given to the driver in both TLS branches below.
	 */
	private static final String KEY_STORE_TYPE = "JKS";
	private static final String DEFAULT_KEY_STORE_PASSWORD = "delivery";

	/**
	 * Get a raw connection to the database without wrapping around errors
	 * 
	 * @param database
	 * @return
	 * @throws SQLException
	 */
	public static Connection getRawConnection(final byraa_klient_dbObject database) throws SQLException {
		// The stored password is decrypted here. If the first host fails and the address is a
		// failover source, the fixed failover host is tried once. When that fails too, the first
		// exception is rethrown, so the caller sees the error of the configured host.
		try {
			return getRawConnection(
				Rds1FailoverUtil.getInitialConnectionHost(database.getIp_address()),
				database.getDatabase_name(),
				database.getUsername(),
				decryptPassword(database.getPassword())
			);
		} catch (SQLException originalException) {
			// A password that does not decrypt also arrives here as SQLException. For a failover
			// source the fallback then fails the same way, and the original exception is rethrown.
			if (!Rds1FailoverUtil.isFailoverSource(database.getIp_address())) {
				throw originalException;
			}

			try {
				Connection connection = getRawConnection(
					"rds1.failover-db.example",
					database.getDatabase_name(),
					database.getUsername(),
					decryptPassword(database.getPassword())
				);
				// Recorded only after the fallback connection exists, so a failing fallback never
				// changes the stored address.
				Rds1FailoverUtil.persistAgencyFailover(database);
				return connection;
			} catch (SQLException failoverException) {
				throw originalException;
			}
		}
	}

	/**
	 * Get a raw connection to the database without wrapping around errors
	 * Uses timeout settings from configuration.
	 * 
	 * @param ipAddress        The IP address being used
	 * @param databaseName
	 * @param username
	 * @param passwordPlainText
	 * @return
	 * @throws SQLException
	 */
	public static Connection getRawConnection(String ipAddress, final String databaseName, String username, String passwordPlainText) throws SQLException {
		return getRawConnection(
			ipAddress,
			databaseName,
			username,
			passwordPlainText,
			AgencyAdminOptions.getTimeoutMs(),
			AgencyAdminOptions.getTimeoutReadMs()
		);
	}

	/**
	 * Hosted credentials are keyed by SSO user id plus address, so each signed-in user gets their
	 * own entry per server. Lifetime argument 20 × 60 × 1000 = 1 200 000, which is twenty minutes
	 * in milliseconds.
	 */
	private static ExpireCache<String, Credential> cache = new ExpireCache<>(20 * 60 * 1000);

	/**
	 * Get a raw connection to the database without wrapping around errors
	 * 
	 * @param ipAddress         The IP address being used
	 * @param databaseName
	 * @param username
	 * @param passwordPlainText
	 * @param connectTimeout
	 * @param readTimeout
	 * @return
	 * @throws SQLException
	 */
	public static Connection getRawConnection(String ipAddress, String databaseName, String username, String passwordPlainText, int connectTimeout, int readTimeout)
			throws SQLException {

		// TLS is used only for hosted databases whose credentials were found and for rds1 hosts.
		boolean ssl = false;
		// Decided from the address as given, before a hosted lookup replaces it.
		boolean rds1 = Rds1FailoverUtil.isRds1(ipAddress);
		// The database name "hosted", in any case, is a marker: host, database, user and password
		// are all taken from the hosted credentials instead.
		if (databaseName != null && databaseName.equalsIgnoreCase("hosted")) {
			try {
				Credential credentials = null;
				credentials = cache.get(Sso.getUserId() + ipAddress);
				// The service is asked only on a cache miss.
				if (credentials == null) {
					credentials = HostedCompanyService.getCredentials(ipAddress);
					cache.put(Sso.getUserId() + ipAddress, credentials);
				}

				// The writable endpoint takes the place of the host, so it must have the form host
				// or host:port.
				ipAddress = credentials.getWritableConnectionUrl();

				databaseName = credentials.getDbName();
				username = credentials.getUserName();
				passwordPlainText = credentials.getPassword();
				ssl = true;
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}

		if (rds1) {
			ssl = true;
		}

		// Split host and port if the IP contains a port
		splitOnPort(ipAddress);

		// Both branches set the same login and driver options; only this branch adds truststore
		// settings.
		if (ssl) {
			// Add generic properties
			Properties properties = new Properties();
			properties.put("user", username);
			properties.put("password", passwordPlainText);
			properties.put("usePipelineAuth", "false");
			properties.put("useBatchMultiSend", "false");
			properties.put("jdbcCompliantTruncation", "false"); // disable stric truncation mode
			properties.put("zeroDateTimeBehavior", "convertToNull"); // problem with 0000-00-00 dates when resultset metadata has column type datetime/date

			// For rds1, a new truststore file is written on every connection from the certificates
			// BasicDbPool loads, and the driver is pointed at it. Any failure while preparing it
			// becomes SQLException.
			if (rds1) {
				try {
					List<X509Certificate> certs = BasicDbPool.loadCertificates();
					Path truststore = Files.createTempFile("le-ca-", ".p12");
					String truststorePassword = "changeit";
					BasicDbPool.createPkcs12Truststore(truststore, truststorePassword, certs);

					properties.put("trustCertificateKeyStoreUrl", BasicDbPool.encode(truststore.toUri().toString()));
					properties.put("trustCertificateKeyStorePassword", truststorePassword);
					properties.put("trustCertificateKeyStoreType", KEY_STORE_TYPE);
					properties.put("useSSL", "true");
					properties.put("sslMode", "VERIFY_IDENTITY");
					properties.put("disableSslHostnameVerification", "false");
				} catch (Exception ex) {
					throw new SQLException("Kunne ikke klargjøre sertifikat for rds1", ex);
				}
			} else {
				// hosted use aws certs
				URL trustStoreUrl = ResourceManager.getURL("com/garrevex/db/hosting/awsrds.jks");
				// For hosted databases the truststore is read from the classpath resource above.
				properties.put("trustCertificateKeyStoreUrl", trustStoreUrl.toString());
				properties.put("trustCertificateKeyStorePassword", DEFAULT_KEY_STORE_PASSWORD);
				properties.put("trustCertificateKeyStoreType", KEY_STORE_TYPE);
				properties.put("useSSL", "true");
			}

			String connectionUrl = connectionUrlPrefix + ipAddress + "/" + databaseName;

			// The caller owns the returned connection and must close it.
			Connection connection = DriverManager.getConnection(connectionUrl, properties);

			return connection;
		} else {
			// Add generic properties
			Properties properties = new Properties();
			properties.put("user", username);
			properties.put("password", passwordPlainText);
			properties.put("usePipelineAuth", "false");
			properties.put("useBatchMultiSend", "false");
			properties.put("jdbcCompliantTruncation", "false"); // disable stric truncation mode
			properties.put("zeroDateTimeBehavior", "convertToNull"); // problem with 0000-00-00 dates when resultset metadata has column type datetime/date

			// A null name means no default database: the URL ends in a slash, as
			// listAllAvailableDatabases and getAllDatabases need.
			if (databaseName == null)
				databaseName = "";

			String connectionUrl = connectionUrlPrefix + ipAddress + "/" + databaseName;

			Connection connection = DriverManager.getConnection(connectionUrl, properties);
			return connection;
		}
	}

	/**
	 * Get the Fakturaweb customer ID for a client
	 * 
	 * @param remoteClient The client server
	 * @return Fakturaweb customer ID
	 * @throws SQLException
	 */
	public static long getFwIdForClient(Server remoteClient) throws SQLException {
		// Opens its own connection with the server's plain-text password and closes it after the
		// read.
		try (Connection con = getRawConnection(
				remoteClient.getServerAddress(),
				remoteClient.getDatabaseName(),
				remoteClient.getUserName(),
				remoteClient.getPassword()
		)) {
			return getFwIdForClient(con);
		}
	}

	/**
	 * 
	 * @param con Raw connection
	 * @return Fakturaweb customer ID
	 * @throws SQLException
	 */
	public static long getFwIdForClient(Connection con) throws SQLException {
		// first() needs a scrollable result set, which is why TYPE_SCROLL_INSENSITIVE is used here
		// and in the other queries that call first().
		try (Statement createStatement = con.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY)) {
			ResultSet executeQuery = createStatement.executeQuery("SELECT PROP_DESC FROM `conf_props` WHERE `NODE_ID` = 'wsCompany' and PROP_TYPE_ID = '/ziriuspropsziriusWebWs'");

			// No wsCompany entry gives 0; when there are several entries, only the first row
			// counts.
			if (!executeQuery.first()) {
				return 0;
			}

			return executeQuery.getLong(1);
		}
	}

	/**
	 * Populate the agency model with remote SQL data that is tied to every
	 * instance.
	 * 
	 * @param agencyDisplayModel The agency model
	 * @throws SQLException
	 */
	public static void populateWithRemoteSqlData(final AgencyWorkListDisplayModel agencyDisplayModel) throws SQLException {
		// The free text is loaded on the calling thread, before the noautoconnect check, so it is
		// set even when no connection is opened.
		agencyDisplayModel.setFreeText(AgencyClientFreeTextService.getClientFreeText(agencyDisplayModel.getModel().getClientModel().getClient()));

		// Noautoconnect databases are never connected, and remoteDataLoaded is not set for them.
		if (agencyDisplayModel.getModel().getClientModel().getDatabase().getNoautoconnect()) {
			agencyDisplayModel.setSqlStatus("Noautoconnect");
			return;
		}

		try (Connection con = getRawConnection(agencyDisplayModel.getModel().getClientModel().getDatabase())) {
			// false because the free text was already loaded above.
			populateWithRemoteSqlData(con, agencyDisplayModel, false);
		}
	}

	/**
	 * Populate the agency model with remote SQL data that is tied to every
	 * instance.
	 * 
	 * @param con                The connection to the SQL server
	 * @param agencyDisplayModel The agency model
	 * @throws SQLException
	 */
	public static void populateWithRemoteSqlData(Connection con, final AgencyWorkListDisplayModel agencyDisplayModel)
			throws SQLException {
		// This variant also reloads the free text, on the event thread.
		populateWithRemoteSqlData(con, agencyDisplayModel, true);
	}

	/**
	 * Populate the agency model with remote SQL data that is tied to every
	 * instance.
	 * 
	 * @param con                The connection to the SQL server
	 * @param agencyDisplayModel The agency model
	 * @param loadFreeText Load free text
	 * @throws SQLException
	 */
	public static void populateWithRemoteSqlData(Connection con, final AgencyWorkListDisplayModel agencyDisplayModel, boolean loadFreeText)
			throws SQLException {
		if (loadFreeText) {
			SwingUtilities.invokeLater(new Runnable() {
				@Override
				public void run() {
					agencyDisplayModel.setFreeText(AgencyClientFreeTextService.getClientFreeText(agencyDisplayModel.getModel().getClientModel().getClient()));
				}
			});
		}

		// Checked again so that callers passing their own connection also respect noautoconnect.
		// The return comes before the try, so remoteDataLoaded is not set in that case.
		if (agencyDisplayModel.getModel().getClientModel().getDatabase().getNoautoconnect()) {
			agencyDisplayModel.setSqlStatus("Noautoconnect");
			return;
		}

		// The steps run in this order, and any SQLException stops the ones after it. The database
		// counts as reachable only after loadVersion succeeds, and the status becomes Ok only when
		// every step succeeds. remoteDataLoaded is set in every case.
		try {
			// Get the database version
			loadVersion(con, agencyDisplayModel);

			SwingUtilities.invokeLater(new Runnable() {
				@Override
				public void run() {
					// Inform ui we have sql connectivity
					agencyDisplayModel.setDatabaseUnreachable(false);
				}
			});

			// Load work data
			loadWaitingDocumentData(con, agencyDisplayModel);

			// Load invoice data
			loadInvoiceData(con, agencyDisplayModel);

			// Find last time customer logged in
			loadLoginInfo(con, agencyDisplayModel);

			// Find payments information
			loadPaymentsInfo(con, agencyDisplayModel);

			// Find fakturaweb data
			loadFwData(con, agencyDisplayModel);

			// Load latest client finalized year and vat period
			loadAccountingData(con, agencyDisplayModel);

			SwingUtilities.invokeLater(new Runnable() {
				@Override
				public void run() {
					// The identity hash of the connection tags the status, for example "[12345678]
					// Ok", showing which connection object served the load.
					agencyDisplayModel.setSqlStatus("[" + System.identityHashCode(con) + "] Ok");
				}
			});
		} finally {
			SwingUtilities.invokeLater(new Runnable() {
				@Override
				public void run() {
					agencyDisplayModel.setRemoteDataLoaded(true);
				}
			});
		}
	}

	/**
	 * List available databases on the server
	 * 
	 * @param con Raw connection
	 * @return List of databases
	 * @throws SQLException
	 */
	public static List<String> listAllAvailableDatabases(Connection con) throws SQLException {
		try (Statement createStatement = con.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY)) {

			ResultSet rs = createStatement.executeQuery("show databases");

			List<String> allDatabases = new ArrayList<>();

			// first() already moves to row one, so the loop tests next() at the end; a plain while
			// (rs.next()) would skip the first database.
			if (rs.first()) {
				do {
					String dbName = rs.getString(1);

					// information_schema is left out here but kept by getAllDatabases.
					if ("information_schema".equals(dbName))
						continue;
					allDatabases.add(dbName);
				} while (rs.next());
			}

			return allDatabases;
		}
	}

	/**
	 * List available databases on the server
	 * 
	 * @param address    IP/DNS
	 * @param user       MySQL username
	 * @param password   MySQL password
	 * @return List of databases
	 * @throws SQLException
	 */
	public static List<String> listAllAvailableDatabases(String address, String user, String password) throws SQLException {
		// A null database name gives a connection with no default database.
		try (Connection con = getRawConnection(address,
				null,
				user,
				password)) {
			return listAllAvailableDatabases(con);
		}
	}

	/**
	 * List all tables on a Ziriuserver server
	 * 
	 * @param db The database object
	 * @return List of tables
	 * @throws SQLException
	 */
	public static List<String> getAllTables(byraa_klient_dbObject db) throws SQLException {
		try {
			// Decryption errors are turned into SQLException.
			return getAllTables(db.getIp_address(), db.getDatabase_name(), db.getUsername(), AgencyPasswordService.decryptPassword(db.getPassword()));
		} catch (IllegalBlockSizeException | BadPaddingException ex) {
			throw translateEncryptionErrorToSQLException(ex);
		}
	}

	/**
	 * List all tables on a MySQL server
	 * 
	 * @param address    IP/DNS
	 * @param database   Default database
	 * @param user       MySQL username
	 * @param password   MySQL password
	 * @return List of tables
	 * @throws SQLException
	 */
	public static List<String> getAllTables(String address, String database, String user, String password) throws SQLException {
		try (Connection con = getRawConnection(address,
				database,
				user,
				password)) {
			return getAllTables(con);
		}
	}

	/**
	 * List all tables on a MySQL server
	 * 
	 * @param con Raw connection
	 * @return List of tables
	 * @throws SQLException
	 */
	public static List<String> getAllTables(Connection con) throws SQLException {
		try (Statement createStatement = con.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY)) {

			// Lists the tables of the connection's default database; an empty database gives an
			// empty list.
			ResultSet rs = createStatement.executeQuery("show tables");

			List<String> allTables = new ArrayList<>();

			if (rs.first()) {
				do {
					allTables.add(rs.getString(1));
				} while (rs.next());
			}

			return allTables;
		}
	}

	/**
	 * Build the startup parameter string used for starting a client
	 * 
	 * @param db               The database object
	 * @param clientName       The ID of the client
	 * @param username         Username
	 * @param passwordPlainText Password
	 * @return
	 */
	public static String buildStartupParams(byraa_klient_dbObject db, String clientName, String username, String passwordPlainText) {
		// Seven fields joined by ';' in this order: host, database, client name, database user,
		// decrypted database password, user, password. For example "h;db;Client;u;p;ola;pw". A
		// null field is written as the text null.
		StringBuilder stringBuilder = new StringBuilder();
		stringBuilder.append(db.getIp_address());
		stringBuilder.append(";");
		stringBuilder.append(db.getDatabase_name());
		stringBuilder.append(";");
		stringBuilder.append(clientName);
		stringBuilder.append(";");
		stringBuilder.append(db.getUsername());
		stringBuilder.append(";");
		try {
			stringBuilder.append(AgencyPasswordService.decryptPassword(db.getPassword()));
		} catch (IllegalBlockSizeException | BadPaddingException ex) {
			// Wrapped as unchecked because this method declares no exception.
			throw new RuntimeException(ex);
		}
		stringBuilder.append(";");
		stringBuilder.append(username);
		stringBuilder.append(";");
		stringBuilder.append(passwordPlainText);
		return stringBuilder.toString();
	}

	/**
	 * Check if we already tagged the database for external sales database
	 * 
	 * @param db The database object
	 * @return
	 * @throws SQLException 
	 */
	public static boolean isUsingExternalSalesDatabase(byraa_klient_dbObject db) throws SQLException {
		String externalSalesDatabase = getExternalSalesDatabase(db);
		// An empty name counts as not using an external sales database.
		return externalSalesDatabase != null && !externalSalesDatabase.isEmpty();
	}

	/**
	 * Check if we already tagged the database for external sales database
	 * 
	 * @param con Raw connection
	 * @return
	 * @throws SQLException 
	 */
	public static boolean isUsingExternalSalesDatabase(Connection con) throws SQLException {
		String externalSalesDatabase = getExternalSalesDatabase(con);
		return externalSalesDatabase != null && !externalSalesDatabase.isEmpty();
	}
	
	/**
	 * Get external sales database (if any)
	 * 
	 * @param database The database object
	 * @return A database name or null
	 * @throws SQLException 
	 */
	public static String getExternalSalesDatabase(byraa_klient_dbObject database) throws SQLException {
		try (Connection con = getRawConnection(database)) {
			return getExternalSalesDatabase(con);
		}
	}

	/**
	 * Get external sales database (if any)
	 * 
	 * @param con Raw connection
	 * @return A database name or null
	 * @throws SQLException 
	 */
	public static String getExternalSalesDatabase(Connection con) throws SQLException {
		try (Statement createStatement = con.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY)) {
			// Returns the first non-empty BRUKERDATABASE; when no such row exists, the result is
			// null.
			ResultSet rs = createStatement.executeQuery("SELECT BRUKERDATABASE FROM `firma` where firma.BRUKERDATABASE <> '' and firma.BRUKERDATABASE is not null");

			if (!rs.first()) {
				return null;
			}
			return rs.getString(1);
		}
	}

	/** 
	 * Utility method to set up the external sales database
	 * Will drop selger and create it
	 *
	 * @param db The database object
	 * @throws SQLException
	 */
	public static void recreateSalesDatabase(byraa_klient_dbObject db) throws SQLException {
		try {
			recreateSalesDatabase(
				db.getIp_address(),
				db.getDatabase_name(),
				db.getUsername(),
				AgencyPasswordService.decryptPassword(db.getPassword())
			);
		} catch (IllegalBlockSizeException | BadPaddingException ex) {
			throw translateEncryptionErrorToSQLException(ex);
		}
	}

	/** 
	 * Utility method to set up the external sales database
	 * Will drop selger and create it
	 * 
	 * @param address
	 * @param database
	 * @param dbUser
	 * @param password
	 * @throws SQLException
	 */
	public static void recreateSalesDatabase(String address, String database, String dbUser, String password) throws SQLException {
		try (Connection con = getRawConnection(address,
				database,
				dbUser,
				password)) {

			// The table is rebuilt empty, with the engine from DBTools.getIsamEngine() and latin1.
			// SMTPSERVER and POSTNRID are NOT NULL without a default, so inserts must give them,
			// as insertUser does.
			try (Statement createStatement = con.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY)) {
				// Remove existing table
				createStatement.executeUpdate("DROP TABLE IF EXISTS `selger`");

				// Create new table
				createStatement.executeUpdate("CREATE TABLE `selger` (\n" + "  `SELGERID` varchar(5) NOT NULL,\n"
						+ "  `NAVN` varchar(40) DEFAULT NULL,\n" + "  `LAGERID` int(10) unsigned NOT NULL DEFAULT '0',\n"
						+ "  `PASSORD` varchar(40) DEFAULT NULL,\n" + "  `BRUKERNAVN` varchar(40) DEFAULT NULL,\n"
						+ "  `ADRESSE1` varchar(40) DEFAULT NULL,\n" + "  `ADRESSE2` varchar(40) DEFAULT NULL,\n"
						+ "  `ADRESSE3` varchar(40) DEFAULT NULL,\n" + "  `POSTNRID` varchar(16) NOT NULL,\n"
						+ "  `POSTSTED` varchar(40) DEFAULT NULL,\n" + "  `ENDRETDATO` datetime DEFAULT NULL,\n"
						+ "  `ENDRETAV` varchar(5) DEFAULT NULL,\n" + "  `OPPRETTETDATO` datetime DEFAULT NULL,\n"
						+ "  `OPPRETTETAV` varchar(5) DEFAULT NULL,\n" + "  `TELEFON` varchar(20) DEFAULT NULL,\n"
						+ "  `MOBIL` varchar(20) DEFAULT NULL,\n" + "  `TELEFAX` varchar(20) DEFAULT NULL,\n"
						+ "  `EMAIL` varchar(80) DEFAULT NULL,\n" + "  `MERKNADER` text,\n"
						+ "  `SELGER` tinyint(3) unsigned NOT NULL DEFAULT '0',\n"
						+ "  `SYSTEMBRUKER` tinyint(3) unsigned NOT NULL DEFAULT '0',\n"
						+ "  `AVDELINGID` varchar(10) DEFAULT NULL,\n" + "  `PROSJEKTID` varchar(15) NOT NULL DEFAULT '0',\n"
						+ "  `DIMENSJON1ID` varchar(10) NOT NULL DEFAULT '0',\n"
						+ "  `DIMENSJON2ID` varchar(10) NOT NULL DEFAULT '0',\n"
						+ "  `INNKJOPER` tinyint(3) unsigned NOT NULL DEFAULT '0',\n"
						+ "  `ANSATT` tinyint(3) unsigned NOT NULL DEFAULT '0',\n"
						+ "  `ATTESTASJON` tinyint(3) unsigned DEFAULT NULL,\n"
						+ "  `SYNKES` tinyint(3) unsigned DEFAULT NULL,\n"
						+ "  `SYNKET` tinyint(3) unsigned DEFAULT NULL,\n" + "  `PDASYNK` tinyint(3) unsigned DEFAULT NULL,\n"
						+ "  `PDAADMIN` tinyint(3) unsigned DEFAULT NULL,\n"
						+ "  `PDABRUKER` tinyint(3) unsigned DEFAULT NULL,\n"
						+ "  `PDALAGERSTYRING` tinyint(3) unsigned DEFAULT NULL,\n"
						+ "  `STILLINGID` int(10) unsigned DEFAULT NULL,\n"
						+ "  `PDALAGERENDRING` tinyint(3) unsigned DEFAULT NULL,\n"
						+ "  `ORDREINKMVA` tinyint(3) unsigned DEFAULT '0',\n"
						+ "  `ANTDAGBOKFORINGER` int(10) unsigned NOT NULL DEFAULT '0',\n"
						+ "  `SMTPSERVER` varchar(100) NOT NULL,\n" + "  `STILLING` int(10) unsigned DEFAULT NULL,\n"
						+ "  `VAREKATALOGID` int(10) unsigned DEFAULT NULL,\n"
						+ "  `ALTINNUSE` tinyint(3) unsigned NOT NULL DEFAULT '0',\n"
						+ "  `ALTINNFINALIZE` tinyint(3) unsigned NOT NULL DEFAULT '0',\n"
						+ "  `ALTINNSYSTEMID` int(10) unsigned NOT NULL DEFAULT '0',\n"
						+ "  `ALTINNSYSTEMPASS` varchar(40) DEFAULT NULL,\n" + "  `GYLDIGFRA` date DEFAULT NULL,\n"
						+ "  `GYLDIGTIL` date DEFAULT NULL,\n" + "  `KASSEPROFIL` varchar(5) NOT NULL DEFAULT '1',\n"
						+ "  `KASSEBRUKER` int(10) unsigned DEFAULT '0',\n"
						+ "  `KASSESPERRET` tinyint(3) unsigned NOT NULL DEFAULT '0',\n"
						+ "  `RESETKASSEPASSORD` tinyint(3) unsigned NOT NULL DEFAULT '1',\n"
						+ "  `ONLINE_APPROVAL` tinyint(3) unsigned DEFAULT '0',\n"
						+ "  `GARREVEX_APPROVAL` tinyint(3) unsigned DEFAULT '0',\n"
						+ "  `ANDROIDTIMELISTEBRUKER` tinyint(3) unsigned DEFAULT '0',\n"
						+ "  `ZAINNKJOP` tinyint(3) unsigned DEFAULT '0',\n"
						+ "  `ZALAGERPLUKK` tinyint(3) unsigned DEFAULT '0',\n"
						+ "  `ZAPROSJEKT` tinyint(3) unsigned DEFAULT '0',\n"
						+ "  `ZAPINKODE` varchar(10) DEFAULT NULL,\n" + "  `INNLEID` tinyint(3) unsigned DEFAULT '0',\n"
						+ "  `GARREVEX_WEB_BRUKER` tinyint(3) unsigned DEFAULT NULL,\n"
						+ "  `GARREVEX_WEB_INVITATION` tinyint(3) unsigned DEFAULT NULL,\n"
						+ "  `GARREVEX_WEB_BRUKERID` varchar(20) DEFAULT NULL,\n"
						+ "  `VERSION_UPGRADE` tinyint(3) unsigned DEFAULT '0',\n"
						+ "  `ANSATTNR` varchar(20) DEFAULT NULL,\n" + "  PRIMARY KEY (`SELGERID`),\n"
						+ "  KEY `selger_index` (`SELGER`),\n" + "  KEY `system` (`SYSTEMBRUKER`),\n"
						+ "  KEY `kassebruker` (`KASSEBRUKER`)\n" + ") " + DBTools.getIsamEngine() + " DEFAULT CHARSET=latin1");
			}

		}
	}

	/**
	 * Utility method to disable external sales database for a project
	 *
	 * @param db The database object
	 * @throws SQLException
	 */
	public static void disableExternalSalesDatbase(byraa_klient_dbObject db) throws SQLException {
		try {
			disableExternalSalesDatbase(
				db.getIp_address(),
				db.getDatabase_name(),
				db.getUsername(),
				AgencyPasswordService.decryptPassword(db.getPassword())
			);
		} catch (IllegalBlockSizeException | BadPaddingException ex) {
			throw translateEncryptionErrorToSQLException(ex);
		}
	}

	/**
	 * Utility method to disable external sales database for a project
	 * Will drop selger and create it
	 * 
	 * @param address
	 * @param database
	 * @param dbUser
	 * @param password
	 * @throws SQLException
	 */
	public static void disableExternalSalesDatbase(String address, String database, String dbUser, String password) throws SQLException {
		// selger is emptied first, on its own connection. Only then is the BRUKERDATABASE mark
		// removed, so a failure in the first step leaves the mark in place.
		recreateSalesDatabase(address, database, dbUser, password);

		try (Connection con = getRawConnection(address,
				database,
				dbUser,
				password)) {

			try (Statement createStatement = con.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY)) {
				// There is no WHERE clause, so the mark is cleared on every firma row.
				createStatement.executeUpdate("update `firma` set firma.BRUKERDATABASE = null");
			}

		}
	}

	/** 
	 * Utility method for creating a user at the project database (if the project has selger.. that is)
	 *
	 * @param db The database object
	 * @param user The user object
	 * @throws SQLException
	 */
	public static void insertUser(byraa_klient_dbObject db, selgerObject user) throws SQLException {
		try {
			insertUser(
				db.getIp_address(),
				db.getDatabase_name(),
				db.getUsername(),
				AgencyPasswordService.decryptPassword(db.getPassword()),
				user
			);
		} catch (IllegalBlockSizeException | BadPaddingException ex) {
			throw translateEncryptionErrorToSQLException(ex);
		}
	}

	/** 
	 * Utility method for creating a user at the project database (if the project has selger.. that is)
	 *
	 * @param db The database object
	 * @param user The user object
	 * @param salesPerson Check if the user is a sales person
	 * @param purchaser Check if the user is a purchaser
	 * @param employee Check if the user is a employee
	 * @throws SQLException
	 */
	public static void insertUser(byraa_klient_dbObject db, selgerObject user, boolean salesPerson, boolean purchaser, boolean employee) throws SQLException {
		try {
			insertUser(
				db.getIp_address(),
				db.getDatabase_name(),
				db.getUsername(),
				AgencyPasswordService.decryptPassword(db.getPassword()),
				user,
				salesPerson,
				purchaser,
				employee
			);
		} catch (IllegalBlockSizeException | BadPaddingException ex) {
			throw translateEncryptionErrorToSQLException(ex);
		}
	}

	/** 
	 * Utility method for creating a user at the project database (if the project has selger.. that is)
	 * @param address
	 * @param database
	 * @param dbUser
	 * @param password
	 * @param user
	 * @param salesPerson Check if the user is a sales person
	 * @param purchaser Check if the user is a purchaser
	 * @param employee Check if the user is a employee
	 * @throws SQLException
	 */
	private static void insertUser(String address, String database, String dbUser, String password, selgerObject user, boolean salesPerson, boolean purchaser,
			boolean employee) throws SQLException {

		try (Connection con = getRawConnection(address,
				database,
				dbUser,
				password)) {

			// LinkedHashMap keeps insertion order, which fixes both the column order and the
			// parameter order.
			Map<String, Object> fields = new LinkedHashMap<>();

			fields.put("SELGERID", user.getSelgerid());
			fields.put("NAVN", user.getNavn());
			fields.put("PASSORD", user.getPassord());
			fields.put("BRUKERNAVN", user.getBrukernavn());
			fields.put("ADRESSE1", user.getAdresse1());
			fields.put("ADRESSE2", user.getAdresse2());
			fields.put("ADRESSE3", user.getAdresse3());
			fields.put("POSTNRID", user.getPostnrid());
			fields.put("POSTSTED", user.getPoststed());
			// java.sql.Date stands for a date, so the datetime columns get today's date with no
			// time of day.
			fields.put("ENDRETDATO", new java.sql.Date(System.currentTimeMillis()));
			fields.put("ENDRETAV", user.getSelgerid());
			fields.put("OPPRETTETDATO", new java.sql.Date(System.currentTimeMillis()));
			fields.put("OPPRETTETAV", user.getSelgerid());
			fields.put("TELEFON", user.getTelefon());
			fields.put("MOBIL", user.getMobil());
			fields.put("TELEFAX", user.getTelefax());
			fields.put("EMAIL", user.getEmail());
			fields.put("MERKNADER", user.getMerknader());
			// SMTPSERVER is NOT NULL with no default in the selger table, so a value has to be
			// sent.
			fields.put("SMTPSERVER", "NotInUse");
			fields.put("SELGER", user.getSelger() ? "1" : "0");
			// Every user inserted here is a system user.
			fields.put("SYSTEMBRUKER", 1);
			fields.put("INNKJOPER", user.getInnkjoper() ? "1" : "0");
			fields.put("ANSATT", user.getAnsatt() ? "1" : "0");
			// altinn settings
			fields.put("ALTINNUSE", user.getAltinnuse() ? 1 : 0);
			fields.put("ALTINNFINALIZE", user.getAltinnfinalize() ? 1 : 0);
			fields.put("ALTINNSYSTEMID", Integer.toString(user.getAltinnsystemid()));
			fields.put("ALTINNSYSTEMPASS", user.getAltinnsystempass());
			fields.put("GYLDIGFRA", new java.sql.Date(System.currentTimeMillis()));
			fields.put("GYLDIGTIL", new java.sql.Date(System.currentTimeMillis()));
			// fakturaweb
			fields.put("VERSION_UPGRADE", user.getVersion_upgrade() ? 1 : 0);

			// true: an existing SELGERID row is overwritten with these values, including the
			// created date and the creator.
			Pair<String, Object[]> buildInsertPreparedStatement = buildInsertPreparedStatement("selger", fields, true);

			try (PreparedStatement prepStatment = getPrepStatment(con, buildInsertPreparedStatement.getFirst(), buildInsertPreparedStatement.getSecond())) {

				prepStatment.executeUpdate();

			}

		}
	}

	/** 
	 * Utility method for creating a user at the project database (if the project has selger.. that is)
	 * @param address
	 * @param database
	 * @param dbUser
	 * @param password
	 * @param user
	 * @throws SQLException 
	 */
	private static void insertUser(String address, String database, String dbUser, String password, selgerObject user) throws SQLException {

		try (Connection con = getRawConnection(address,
				database,
				dbUser,
				password)) {

			// The flags are taken from the user object itself.
			insertUser(address, database, dbUser, password, user, user.getSelger(), user.getInnkjoper(), user.getAnsatt());
		}
	}

	/** 
	 * Utility method for tagging a user with a user setting.
	 * 
	 * @param db The database object
	 * @param user The user object
	 * @param category The category
	 * @param key The setting key
	 * @throws SQLException
	 */
	public static void exportUserSetting(byraa_klient_dbObject db, selgerObject user, String category, String key) throws SQLException {
		try {
			exportUserSetting(
				db.getIp_address(),
				db.getDatabase_name(),
				db.getUsername(),
				AgencyPasswordService.decryptPassword(db.getPassword()),
				user,
				category,
				key
			);
		} catch (IllegalBlockSizeException | BadPaddingException ex) {
			throw translateEncryptionErrorToSQLException(ex);
		}
	}

	/** 
	 * Utility method for tagging a user with a user setting.
	 * 
	 * @param address
	 * @param database
	 * @param dbUser
	 * @param password
	 * @param user
	 * @param category The category
	 * @param key The setting key
	 * @throws SQLException 
	 */
	public static void exportUserSetting(String address, String database, String dbUser, String password, selgerObject user, String category, String key)
			throws SQLException {

		try (Connection con = getRawConnection(address,
				database,
				dbUser,
				password)) {

			exportUserSetting(con, user, category, key);

		}
	}

	/** 
	 * Utility method for tagging a user with a user setting.
	 * 
	 * @param con Raw connection
	 * @param user The user object
	 * @param category The category
	 * @param key The setting key
	 * @throws SQLException 
	 */
	public static void exportUserSetting(Connection con, selgerObject user, String category, String key)
			throws SQLException {

		// Find user prop
		String value = SqlUtil.getStringFromFirstColumn("SELECT PROP_DESC FROM conf_props where node_id = ? and prop_type_id = ? and prop_desc2 = ?", key, "/ziriusprops" + category,
				user.getSelgerid());

		// Column values: NODE_ID is the key, PROP_TYPE_ID is "/ziriusprops" + category (category
		// "Mail" gives "/ziriuspropsMail"), PROP_DESC is the value found, PROP_DESC2 is the user's
		// selger id.
		Map<String, Object> fields = new LinkedHashMap<>();

		fields.put("NODE_ID", key);
		fields.put("PROP_TYPE_ID", "/ziriusprops" + category);
		fields.put("PROP_DESC", value);
		fields.put("PROP_DESC2", user.getSelgerid());
		// Null values are dropped, so the insert leaves those columns out.
		fields.values().removeIf(v -> v == null);

		// Built before the delete; the values are already fixed at this point.
		Pair<String, Object[]> insertStatement = buildInsertPreparedStatement("conf_props", fields, false);

		// Delete the prop first
		try (PreparedStatement createStatement = getPrepStatment(con, "delete from conf_props where node_id = ? and prop_type_id = ? and prop_desc2 = ?", key,
				"/ziriusprops" + category, user.getSelgerid())) {

			// The old row is always removed, so a setting with no value ends up deleted.
			createStatement.executeUpdate();
		}

		// Insert prop if we have a value
		if (value != null) {
			executeUpdatePreparedStatement(con, insertStatement);
		}
	}

	/** 
	 * Add given user to user group
	 * 
	 * @param db The database object
	 * @param user The user object
	 * @param userGroup UserGroupID to assign
	 * @throws SQLException
	 */
	public static void makeUserMemberOfGroup(byraa_klient_dbObject db, selgerObject user, String userGroup) throws SQLException {
		makeUserMemberOfGroup(db, user.getSelgerid(), userGroup);
	}

	/** 
	 * Add given user to user group
	 * 
	 * @param db The database object
	 * @param user The user
	 * @param userGroup UserGroupID to assign
	 * @throws SQLException
	 */
	public static void makeUserMemberOfGroup(byraa_klient_dbObject db, String user, String userGroup) throws SQLException {
		try {
			makeUserMemberOfGroup(
				db.getIp_address(),
				db.getDatabase_name(),
				db.getUsername(),
				AgencyPasswordService.decryptPassword(db.getPassword()),
				user,
				userGroup
			);
		} catch (IllegalBlockSizeException | BadPaddingException ex) {
			throw translateEncryptionErrorToSQLException(ex);
		}
	}

	/** 
	 * Add given user to user group
	 * @param address
	 * @param database
	 * @param dbUser
	 * @param password
	 * @param user The user
	 * @param group UserGroupID to assign
	 * @throws SQLException
	 */
	public static void makeUserMemberOfGroup(String address, String database, String dbUser, String password, String user, String group) throws SQLException {
		try (Connection con = getRawConnection(address,
				database,
				dbUser,
				password)) {

			// INSERT IGNORE: a membership that would duplicate an existing key is skipped instead
			// of failing.
			try (PreparedStatement createStatement = getPrepStatment(con, "INSERT IGNORE INTO `usergroupmember` (`USERGROUPID`, `USERID`) VALUES (?, ?)", group, user)) {
				createStatement.executeUpdate();
			}

		}
	}

	/**
	 * Build a server
	 *
	 * @param databaseName
	 * @param ipAddress
	 * @param user
	 * @param password
	 * @param clientName
	 * @return
	 */
	public static Server createServer(String databaseName, String ipAddress, String user, String password, String clientName) {
		// Always a MariaDB server.
		return new Server(databaseName, ipAddress, user, password, clientName, DatabaseType.MARIADB);
	}

	/**
	 * Build a server
	 *
	 * @param model Agency model
	 * @return
	 */
	public static Server createServer(AgencyClientModel model) throws SQLException {
		// The client name is the project name, or the database name when there is no project.
		return createServer(
				model.getClientModel().getDatabase().getDatabase_name(),
				model.getClientModel().getDatabase().getIp_address(),
				model.getClientModel().getDatabase().getUsername(),
				decryptPassword(model.getClientModel().getDatabase().getPassword()),
				model.getProject() != null ? model.getProject().getNavn()
						: model.getClientModel().getDatabase().getDatabase_name());
	}

	/**
	 * Decrypt a encrypted database password
	 *
	 * @param encrypted
	 * @return
	 * @throws SQLException
	 */
	public static String decryptPassword(String encrypted) throws SQLException {
		try {
			// Only block-size and padding errors are translated; they mark a stored password that
			// does not decrypt.
			return AgencyPasswordService.decryptPassword(encrypted);
		} catch (IllegalBlockSizeException | BadPaddingException ex) {
			throw translateEncryptionErrorToSQLException(ex);
		}
	}

	/**
	 * Tag a database for upgrade
	 *
	 * @param db The database to tag
	 * @throws SQLException
	 */
	public static void tagDatabaseForUpgrade(byraa_klient_dbObject db) throws SQLException {
		tagDatabaseForUpgrade(
				db.getIp_address(),
				db.getDatabase_name(),
				db.getUsername(),
				decryptPassword(db.getPassword()));
	}

	/**
	 * Tag a database for upgrade
	 * 
	 * @param address
	 * @param database
	 * @param dbUser
	 * @param password
	 * @throws SQLException
	 */
	public static void tagDatabaseForUpgrade(String address, String database, String dbUser, String password) throws SQLException {
		try (Connection con = getRawConnection(address,
				database,
				dbUser,
				password)) {

			try (Statement createStatement = con.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY)) {
				// Sets VERSJON2 to 0 on every system_versjon row. loadVersion reads this column,
				// so a tagged client shows version 0. setDatabaseVersion, by contrast, changes
				// only the dbversjon row.
				createStatement.executeUpdate("UPDATE `system_versjon` SET `VERSJON2`='0'");
			}

		}
	}

	/**
	 * Test if we can connect
	 * 
	 * @param db A database object
	 * @return
	 */
	public static boolean testLogin(byraa_klient_dbObject db) {
		try {
			return testLogin(
					db.getIp_address(),
					db.getDatabase_name(),
					db.getUsername(),
					decryptPassword(db.getPassword()));
		} catch (Exception ex) {
			// Any failure, including a password that does not decrypt, is logged and reported as
			// false.
			Logger.getLogger(AgencyRemoteService.class.getName()).log(Level.WARNING, null, ex);
			return false;
		}
	}

	/**
	 * Test if we can connect
	 * 
	 * @param address
	 * @param database
	 * @param dbUser
	 * @param password
	 * @return
	 */
	public static boolean testLogin(String address, String database, String dbUser, String password) {
		try (Connection con = getRawConnection(address, database, dbUser, password)) {
			try (Statement createStatement = con.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY)) {
				// Running a query shows that the session can execute statements, not only log in.
				final ResultSet executeQuery = createStatement.executeQuery("select 1");
				return executeQuery.first();
			}
		} catch (SQLException ex) {
			Logger.getLogger(AgencyRemoteService.class.getName()).log(Level.WARNING, null, ex);
			return false;
		}
	}

	/**
	 * Run "REPAIR TABLE X" on all tables
	 *
	 * @param address
	 * @param database
	 * @param dbUser
	 * @param password
	 * @return Raw text report
	 * @throws SQLException
	 */
	public static String repairAllTables(String address, String database, String dbUser, String password) throws SQLException {
		try (Connection con = getRawConnection(address, database, dbUser, password)) {
			return repairAllTables(con);
		}
	}

	/**
	 * Run "REPAIR TABLE X" on all tables
	 *
	 * @param con Raw connection
	 * @return Raw text report
	 * @throws SQLException
	 */
	public static String repairAllTables(Connection con) throws SQLException {
		StringBuilder report = new StringBuilder();
		// All tables go into one REPAIR TABLE statement, with names joined by commas: tables a and
		// b give "REPAIR TABLE a,b". With no tables the statement has no names and the server
		// rejects it.
		List<String> allTables = getAllTables(con);

		StringBuilder tableList = new StringBuilder();
		boolean first = true;
		for (String s : allTables) {
			if (first) {
				first = false;
			} else {
				tableList.append(",");
			}
			tableList.append(s);
		}

		try (Statement createStatement = con.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY)) {
			// The report starts with the statement itself; every line ends in CR LF.
			report.append("REPAIR TABLE ").append(tableList).append("\r\n");
			ResultSet rs = createStatement.executeQuery("REPAIR TABLE " + tableList);

			ResultSetMetaData rsmd = rs.getMetaData();
			int columnsNumber = rsmd.getColumnCount();

			if (rs.first()) {
				do {
					for (int i = 1; i <= columnsNumber; i++) {
						// Each value gets a tab before it and is set to length 60 in the first
						// column and 10 in the others. A null value becomes the text null.
						report.append("\t").append(DBTableOptimizer.makeStringSetLength(rs.getString(i) + "", i == 1 ? 60 : 10));
					}
					report.append("\r\n");
				} while (rs.next());
			}
		}

		return report.toString();
	}

	/**
	 * Run "REPAIR TABLE X" on all tables
	 *
	 * @param db
	 * @return Raw text report
	 * @throws SQLException
	 */
	public static String repairAllTables(byraa_klient_dbObject db) throws SQLException {
		return repairAllTables(
				db.getIp_address(),
				db.getDatabase_name(),
				db.getUsername(),
				decryptPassword(db.getPassword()));
	}

	/**
	 * Keeps the security exception as the cause.
	 */
	private static SQLException translateEncryptionErrorToSQLException(GeneralSecurityException ex) {
		return new SQLException("Invalid password (encryption is broken)", ex);
	}

	/**
	 * List available databases on a MySQL server
	 *
	 * @param address  IP/DNS
	 * @param user     MySQL username
	 * @param password MySQL password
	 * @return List of databases
	 * @throws SQLException
	 */
	public static List<String> getAllDatabases(String address, String user, String password) throws SQLException {
		// Unlike listAllAvailableDatabases, this keeps information_schema.
		try (Connection con = getRawConnection(address,
				null,
				user,
				password)) {

			try (Statement createStatement = con.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY)) {
				// Get entries
				ResultSet rs = createStatement.executeQuery("show databases");

				List<String> allDatabases = new ArrayList<>();

				if (rs.first()) {
					do {
						allDatabases.add(rs.getString(1));
					} while (rs.next());
				}

				return allDatabases;
			}
		}
	}

	/**
	 * Create new empty database
	 *
	 * @param db  Database ID
	 * @param con Raw connection
	 * @throws SQLException
	 */
	public static void createDatabase(String db, Connection con) throws SQLException {
		try (Statement stmt = con.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY)) {
			// The name is inserted as given, without quotes, so it must be a plain identifier.
			stmt.executeUpdate("create database " + db);
		}
	}

	/**
	 * Generate a database username from the first (up to) 6 characters of the
	 * database name followed by random alphanumeric characters, 14 characters
	 * in total.
	 * 
	 * @param db Database ID
	 * @return
	 */
	public static String getDBUsernameForDb(final String db) {
		// The prefix has at most six characters, followed by 14 − prefix random characters, 14 in
		// all. "regnskap" gives "regnsk" plus 8 random characters; "abc" gives "abc" plus 11.
		String uniqueUserName = db.length() > 6 ? db.substring(0, 6) : db;
		uniqueUserName += PasswordGenerator.generateAlphaNumericPassword(16 - (uniqueUserName.length() + 2), true);

		return uniqueUserName;
	}

	/**
	 * Check if the username is the uniquely generated one based on the current
	 * config
	 * 
	 * @param username The username
	 * @param db       Database to check against
	 * @return
	 */
	public static boolean isUserNameAutoGenerated(String username, String db) {
		// For database "regnskap", "REGNSKxy12" counts as generated because the first six letters
		// match ignoring case, while "regn" does not. For "abc", "abcX" counts but "abc" alone
		// does not.
		boolean shortened = db.length() > 6;

		// if the key is shortened, only check the first 6 characters if the custom username is larger than 6
		// otherwise it means another user pre-dated this and we can safely ignore this user
		if (shortened) {
			// When the database name was shortened, names shorter than six characters never count
			// as generated.
			if (username.length() >= 6) {
				return username.substring(0, 6).equalsIgnoreCase(db.substring(0, 6));
			}
		} else {
			if (username.length() > db.length()) {
				// only check database length is key was not shortened.. that would face the same
				// issues as mentioned above
				return username.substring(0, db.length()).equalsIgnoreCase(db);
			}
		}

		return false;
	}

	/**
	 * Create a unique user for databases not having an auto generated (and unique)
	 * user/password.
	 * 
	 * @param model The client
	 * @return True on success
	 */
	public static boolean ensureUniqueDBUser(final BasicClientModel model) {
		final byraa_klient_dbObject database = model.getDatabase();

		// A generated user is kept as it is, without connecting.
		if (isUserNameAutoGenerated(database.getUsername(), database.getDatabase_name()))
			return true;

		try (Connection rawConnection = getRawConnection(database)) {
			// Check user database and/or another database if we must allow connection from
			// another host as disabled by the default policy
			String ipLimitationForUser = getIpLimitationForUser(rawConnection, database.getUsername());
			// No mysql.user row for the user gives null, which is replaced by "%". With several
			// rows, the host of the first one is used.
			if (ipLimitationForUser == null) {
				// Allow connections from any host
				ipLimitationForUser = "%";
			}

			Pair<String, String> createNewDBUserForDatabase = createNewDBUserForDatabase(database.getDatabase_name(), ipLimitationForUser, rawConnection);

			if (createNewDBUserForDatabase != null) {
				// Assign privileges
				try {
					// The new user is dropped again if granting fails. If the drop fails too, the
					// outer catch logs it and false is returned.
					grantDefaultPriveligesToDBUserAtDatabase(database.getDatabase_name(), ipLimitationForUser, createNewDBUserForDatabase.getFirst(), createNewDBUserForDatabase.getSecond(),
							rawConnection);

					// Now update
					database.setUsername(createNewDBUserForDatabase.getFirst());
					// The new login is set only after the grant succeeded, and only on this
					// object; this method does not store it. The password is kept encrypted
					// because getRawConnection decrypts it.
					database.setPassword(AgencyPasswordService.encryptPassword(createNewDBUserForDatabase.getSecond()));

					return true;
				} catch (SQLException ex) {
					Logger.getLogger(AgencyRemoteService.class.getName()).log(Level.SEVERE, null, ex);

					// Removing user again
					dropUser(rawConnection, createNewDBUserForDatabase.getFirst(), ipLimitationForUser);
				}
			}

		} catch (SQLException ex) {
			Logger.getLogger(AgencyRemoteService.class.getName()).log(Level.SEVERE, null, ex);
		}

		// Any SQL failure ends here as false.
		return false;
	}

	/**
	 * Get the IP limitation for the specified user
	 * 
	 * @param con  Database connection
	 * @param user Username to look for
	 * @return An IP address or % for any client
	 * @throws SQLException
	 */
	public static String getIpLimitationForUser(Connection con, String user) throws SQLException {
		// Needs read access to mysql.user; returns the host of the first row, or null.
		try (PreparedStatement createStatement = con.prepareStatement("select host, user from mysql.user where user = ?", ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY)) {
			createStatement.setString(1, user);
			ResultSet rs = createStatement.executeQuery();

			if (!rs.first()) {
				return null;
			}

			return rs.getString(1);
		}
	}

	public static void main(String[] args) {
		// splitOnPort splits at the last colon: "test:1234" gives test and 1234, "test:1234:12"
		// gives test:1234 and 12, and "test" has no port.
		System.out.println(splitOnPort("test:1234"));
		System.out.println(splitOnPort("test:1234:12"));
		System.out.println(splitOnPort("test"));
	}

	/**
	 * Create a new database user
	 * 
	 * @param db            Database ID
	 * @param ipLimitation  Limit from this IP
	 * @param con           Raw database connection
	 * @return Returns Pair&lt;username,password>
	 * @throws SQLException
	 */
	public static Pair<String, String> createNewDBUserForDatabase(final String db, String ipLimitation, Connection con) throws SQLException {
		// Generate new password and username
		String uniqueUserName = getDBUsernameForDb(db);
		// Length argument 18 for the password; the user name comes from getDBUsernameForDb.
		String password = PasswordGenerator.generateAlphaNumericPassword(18, true);

		// A null or empty limitation becomes '%', which means any host. The name and password are
		// placed between single quotes.
		String createUserStatement = "CREATE USER '" + uniqueUserName + "'@'" + ((ipLimitation == null) || ipLimitation.isEmpty() ? "%" : ipLimitation)
				+ "' IDENTIFIED BY '" + password + "'";

		try (Statement createStatement = con.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY)) {
			createStatement.executeUpdate(createUserStatement);
		}

		return new Pair<>(uniqueUserName, password);
	}

	/**
	 * Assign default privileges to a user on the database
	 * 
	 * @param db            Database ID
	 * @param ipLimitation  Limit from this IP
	 * @param userName      Database user name
	 * @param password      Database password
	 * @param con           Raw database connection
	 * @throws SQLException
	 */
	public static void grantDefaultPriveligesToDBUserAtDatabase(final String db, String ipLimitation, String userName, String password, Connection con) throws SQLException {
		// Build GRANT statement
		String giveAccessStatmenet = "GRANT \nALTER, \nCREATE,\nDELETE,\nDROP,\nINDEX,\nINSERT,\nLOCK TABLES,\nREFERENCES,\nSELECT,\nSHOW VIEW,\nUPDATE \non " + db + ".* \n"
				+ "to '" + userName + "'@'" + ((ipLimitation == null) || ipLimitation.isEmpty() ? "%" : ipLimitation) + "' identified by '" + password + "'";

		// Grants ALTER, CREATE, DELETE, DROP, INDEX, INSERT, LOCK TABLES, REFERENCES, SELECT, SHOW
		// VIEW and UPDATE on every table of db, and sets the password again through identified by.
		try (Statement createStatement = con.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY)) {
			createStatement.executeUpdate(giveAccessStatmenet);
		}
	}

	/**
	 * Utility method for running the upgrade procedure for a client
	 * 
	 * @param database The database
	 * @throws SQLException
	 */
	public static void upgradeClient(byraa_klient_dbObject database) throws SQLException {
		upgradeClient(database.getIp_address(), database.getDatabase_name(), database.getUsername(), decryptPassword(database.getPassword()));
	}

	/**
	 * Utility method for running the upgrade procedure for a client
	 * @throws SQLException
	 */
	public static void upgradeClient(String address, String database, String username, String password) throws SQLException {
		final BasicDbPool basicDbPool = new BasicDbPool();

		try {
			// currentSchema also points this pool at the client database.
			String url = "jdbc:mariadb://" + address + "/" + database + "?currentSchema=" + database;
			basicDbPool.initPool(username, password, url, "org.mariadb.jdbc.Driver");

			// Trick JData into using our pool that points towards the customer database
			JDataProvider jDataProvider = new JDataProvider() {
				@Override
				public jData createJData() {
					return new jData(basicDbPool);
				}
			};

			// The version check gets this provider rather than the default connection source.
			dbLoginCheck.checkVersion(false, true, null, null, null, jDataProvider);
		} catch (ClassNotFoundException ex) {
			// A missing driver class is reported as SQLException.
			throw new SQLException("No DB driver found!", ex);
		}
	}

	public static void setCompanyInfo(Connection rawConnection, kundeObject get, String bankAccountName, String bankAccountNo, String bankName) throws SQLException {
		// Bank account 1 is removed first because the plain insert below creates it again with the
		// same id.
		executeUpdatePreparedStatement(rawConnection, "DELETE FROM `bankkonto` WHERE (`BANKKONTOID`=?)", 1);

		// Insert new
		Map<String, Object> bankAccountFields = new LinkedHashMap<>();

		bankkontoObject bankAccount = new bankkontoObject();
		// Try to load content from system_mal so we get standard text and so on
		try {
			try (Statement createStatement = rawConnection.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY)) {
				// The default bankkonto template holds a Java-serialized Hashtable of field
				// values, which is merged into the new, empty account.
				ResultSet executeQuery = createStatement.executeQuery("SELECT model FROM  system_mal  where malID = (select malid from system_mal where defaultmal=1 and tabell='bankkonto')");
				if (executeQuery.next()) {
					ByteArrayInputStream bais = new ByteArrayInputStream(executeQuery.getBytes(1));
					ObjectInputStream ois = new ObjectInputStream(bais);
					Hashtable myObject = (Hashtable) ois.readObject();

					Object objectFromHsH = ObjectUtils.getObjectFromHsH(myObject, bankkontoObject.class);

					ObjectUtils.mergeObjects(bankAccount, objectFromHsH);
				}
			}
		} catch (IOException | ClassNotFoundException e) {
			// A template that cannot be read is only logged, and the account then carries just the
			// values set below. SQL errors still propagate.
			Logger.getLogger(AgencyRemoteService.class.getName()).log(Level.WARNING, null, e);
		}

		bankAccount.setBankkontoid(1); // default setting
		bankAccount.setNavn(bankAccountName);
		bankAccount.setBanknavn(bankName);
		bankAccount.setBankkontonr(bankAccountNo);

		// Copy object state into the HashMap
		populateHashMap(bankAccountFields, bankAccount, "bankkonto");

		// Only fields whose upper-case name is a bankkonto column were copied into the map.
		Pair<String, Object[]> buildInsertPreparedStatement = buildInsertPreparedStatement("bankkonto", bankAccountFields, false);
		executeUpdatePreparedStatement(rawConnection, buildInsertPreparedStatement);

		Map<String, Object> fields = new LinkedHashMap<>();
		// Null texts become empty strings, so no firma column is set to NULL.
		fields.put("NAVN", notNull(get.getNavn()));
		fields.put("ADRESSE1", notNull(get.getAdresse1()));
		fields.put("ADRESSE2", notNull(get.getAdresse2()));
		fields.put("ADRESSE3", notNull(get.getAdresse3()));
		fields.put("POSTNRID", notNull(get.getPostnrid()));
		fields.put("POSTSTED", notNull(get.getPoststed()));
		fields.put("MVAREGISTERET", 1);
		fields.put("ORGNR", notNull(get.getOrgnr()));
		fields.put("TELEFON", notNull(get.getTelefon()));
		fields.put("TELEFAX", notNull(get.getTelefax()));
		fields.put("EMAIL", notNull(get.getEmail()));
		fields.put("WEBADRESSE", notNull(get.getWebadresse()));
		// Points the invoice bank account at account 1, inserted above.
		fields.put("BANKKONTOIDFAKTURA", 1);

		Pair<String, Object[]> buildUpdatePreparedStatement = buildUpdatePreparedStatement("firma", fields);

		// The WHERE clause is appended here, so only the firma row with FIRMAID 1 is updated.
		executeUpdatePreparedStatement(rawConnection, buildUpdatePreparedStatement.getFirst() + " \r\nWHERE \r\n(`FIRMAID`='1')", buildUpdatePreparedStatement.getSecond());
	}

	private static String notNull(String value) {
		if (value != null)
			return value;
		return "";
	}

	/**
	 * Company name and organization number; both stay null when firma has no rows.
	 */
	public static class CompanyInfo {
		private String organizationNumber;
		private String name;

		public CompanyInfo() {
		}

		public CompanyInfo(String organizationNumber, String name) {
			this.organizationNumber = organizationNumber;
			this.name = name;
		}

		public String getOrganizationNumber() {
			return organizationNumber;
		}

		public void setOrganizationNumber(String organizationNumber) {
			this.organizationNumber = organizationNumber;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

	}

	public static CompanyInfo getCompanyData(Connection rawConnection) throws SQLException {
		try (Statement createStatement = rawConnection.createStatement()) {
			ResultSet rs = createStatement.executeQuery("select navn, orgnr from firma");
			if (rs.first()) {
				// The constructor takes the organization number first.
				return new CompanyInfo(rs.getString("orgnr"), rs.getString("navn"));
			}
		}
		return new CompanyInfo();
	}

	public static boolean isAdmin(String address, String database, String dbUser, String password, String userToCheck) throws SQLException {
		try (Connection con = getRawConnection(address, database, dbUser, password)) {
			// Checking the connecting user itself passes null, which reads the grants of the
			// current session.
			return isAdmin(con, userToCheck.equals(dbUser) ? null : userToCheck, null);
		}
	}

	public static boolean isAdmin(String address, String database, String dbUser, String password, String userToCheck, String ip) throws SQLException {
		try (Connection con = getRawConnection(address, database, dbUser, password)) {
			return isAdmin(con, userToCheck.equals(dbUser) ? null : userToCheck, ip);
		}
	}

	public static boolean isAdmin(Connection rawConnection, String user, String ip) throws SQLException {
		// When a host is given, check the grants for any host first
		if (ip != null && !ip.isEmpty() && isAdmin(rawConnection, user, null))
			return true;

		// Check the rights by list
		try (Statement createStatement = rawConnection.createStatement()) {
			ResultSet rs;
			// A null user always reads the current session's grants, whatever the host.
			if (user != null && ip != null && !ip.isEmpty()) {
				rs = createStatement.executeQuery("show grants for '" + user + "'@'" + ip + "'");
			} else if (user != null) {
				rs = createStatement.executeQuery("show grants for '" + user + "'@'%'");
			} else {
				rs = createStatement.executeQuery("show grants");
			}

			if (rs.first()) {
				do {
					String string = rs.getString(1);

					System.out.println("grants: " + string);

					// A single ALL PRIVILEGES line is enough.
					if (string.contains("ALL PRIVILEGES")) {
						return true;
					}

					// Count the required rights found in this grant
					int rightsFound = 0;
					// Each grant line is checked on its own, so rights spread over several lines
					// do not add up. contains is a substring test, so CREATE is also met by CREATE
					// USER or CREATE VIEW in the same line.
					for (String s : getAdminRights()) {
						if (string.contains(s)) {
							rightsFound++;
						}
					}

					if (rightsFound == getAdminRights().size()) {
						return true;
					}

				} while (rs.next());
			}
		}

		return false;
	}

	/**
	 * List of privileges to check for
	 * 
	 * @return
	 */
	public static List<String> getAdminRights() {
		if (AgencyAdminOptions.isAutoCreateSqlUsers()) {
			// Creating SQL users also needs the server-wide rights SHOW DATABASES, SUPER and
			// CREATE USER.
			return Arrays.asList("SELECT", "INSERT", "UPDATE", "DELETE", "CREATE", "ALTER", "SHOW DATABASES", "SUPER", "CREATE USER");
		}
		return Arrays.asList("SELECT", "INSERT", "UPDATE", "DELETE", "CREATE", "ALTER");
	}

	/**
	 * Set the database build version of a client
	 * @param db The database object
	 * @param dbBuild The build number to set
	 * @throws SQLException
	 */
	public static void setDatabaseVersion(byraa_klient_dbObject db, int dbBuild) throws SQLException {
		try (Connection rawConnection = getRawConnection(db)) {
			setDatabaseVersion(rawConnection, dbBuild);
		}
	}

	/**
	 * Set the database build version of a client
	 * @param rawConnection Raw connection
	 * @param dbBuild The build number to set
	 * @throws SQLException
	 */
	private static void setDatabaseVersion(java.sql.Connection rawConnection, int dbBuild) throws SQLException {
		try (Statement createStatement = rawConnection.createStatement()) {
			// Only the dbversjon row is changed.
			createStatement.executeUpdate("UPDATE `system_versjon` SET `VERSJON2`=" + dbBuild + " WHERE (`NAVN`='dbversjon')");
		}
	}

	public static List<selgerObject> getUsersFromRemoteDatabase(String serverAddress, String localDatabase, String localUser, String localPassword) throws SQLException {
		try (Connection rawConnection = getRawConnection(serverAddress, localDatabase, localUser, localPassword, AgencyAdminOptions.getTimeoutMs(), AgencyAdminOptions.getTimeoutReadMs())) {
			return getUsersFromRemoteDatabase(rawConnection, localDatabase);
		}
	}

	public static void useDatabase(java.sql.Connection rawConnection, String db) throws SQLException {
		try (Statement createStatement = rawConnection.createStatement()) {
			// Switches the default database for the rest of the connection's life.
			createStatement.executeQuery("use " + db);
		}
	}

	public static List<selgerObject> getUsersFromRemoteDatabase(java.sql.Connection rawConnection, String externalDatabase) throws SQLException {
		try (Statement createStatement = rawConnection.createStatement()) {
			// The caller's connection stays switched to externalDatabase afterwards.
			createStatement.executeQuery("use " + externalDatabase);

			ResultSet rs = createStatement.executeQuery("select * from selger");
			return getUsersFromResultSet(rs);
		}
	}

	public static List<selgerObject> getUsersFromResultSet(ResultSet resultSet) throws SQLException {
		ZBeanProcessor beanProcessor = new ZBeanProcessor();
		// Maps the selger columns onto selgerObject properties.
		return beanProcessor.toBeanList(resultSet, selgerObject.class);
	}

	private static void dropUser(Connection rawConnection, String user, String ipLimitationForUser) throws SQLException {
		try (Statement createStatement = rawConnection.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY)) {
			createStatement.executeUpdate("DROP USER '" + user + "'@'" + ipLimitationForUser + "'");
		}
	}

	public static void setDatabaseOptimized(java.sql.Connection rawConnection) throws SQLException {
		setDatabaseOptimized(rawConnection, new java.util.Date());
	}

	public static void setDatabaseOptimized(java.sql.Connection rawConnection, java.util.Date dateOptimized) {
		try {
			boolean insert = false;
			// The date is stored as text in the pattern year_month_day, with underscores.
			String date = new SimpleDateFormat("yyyy_MM_dd").format(dateOptimized);

			// conf_props is touched only when it exists as a base table in the connection's
			// current catalog.
			String query = "SELECT\n\tTABLE_NAME \nFROM\n\tinformation_schema.TABLES \nWHERE\n\tTABLE_SCHEMA LIKE '" + rawConnection.getCatalog() + "' \n"
					+ "\tAND TABLE_TYPE LIKE 'BASE TABLE' \n" + "\tAND TABLE_NAME = 'conf_props'";

			System.err.println(query);

			ResultSet executeQuery = rawConnection.createStatement().executeQuery(query);

			if (executeQuery.first()) {
				System.out.println("Finner confProps");

				try {
					// Zero updated rows means there is no lastDbOptimization entry yet, so one is
					// inserted. If the update throws, insert stays false and nothing is inserted.
					insert = rawConnection.createStatement()
							.executeUpdate("UPDATE `conf_props` SET `PROP_DESC`='" + date + "' WHERE (`NODE_ID`='lastDbOptimization')") == 0;
				} catch (Exception e) {
					System.err.println("1111Klarte ikke tagge confprops med setDatabaseOptimized-->" + e.getMessage());
					e.printStackTrace();
				}

				if (insert) {
					try {
						rawConnection.createStatement().executeUpdate("INSERT INTO `conf_props` (`NODE_ID`, `PROP_TYPE_ID`, `PROP_DESC`, `PROP_DESC2`) VALUES ('lastDbOptimization', '/ziriuspropsOptimalizationOfTables', '" + date + "', '')");
					} catch (Exception e) {
						System.err.println("2222Klarte ikke tagge confprops med setDatabaseOptimized-->" + e.getMessage());
						e.printStackTrace();
					}
				}
			} else {
				System.err.println("!!Finner ikke conf_props");
			}
		} catch (Exception e) {
			// Errors are printed, never thrown, so callers get no sign of failure.
			System.err.println("3333Klarte ikke tagge confprops med setDatabaseOptimized-->" + e.getMessage());
			e.printStackTrace();
		}
	}

	/**
	 * Populate the agency model with remote SQL data that is tied to every
	 * instance.
	 * 
	 * @param con Raw connection
	 * @param agencyDisplayModel The agency model
	 * @throws SQLException
	 */
	private static void loadWaitingDocumentData(Connection con, final AgencyWorkListDisplayModel agencyDisplayModel) throws SQLException {
		// These are the steps the client tracks. With none, nothing is queried and the model keeps
		// its waiting-document values.
		final List<ClientWorkflowDocumentSettings.WorkflowTrackedSteps> validStepsForClient = ClientWorkflowDocumentSettings.getValidStepsForClient(agencyDisplayModel.getModel().getClientModel().getClient());

		if (!validStepsForClient.isEmpty()) {
			try (Statement createStatement = con.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY)) {

				// Get entries
				ResultSet rs = createStatement.executeQuery(
						"SELECT\n\twf_step.WF_TYPE_ID AS type,\n\tcount(wf_document.WF_DOCUMENT_ID) AS invoices,\n\tsum(wf_invoice.fakturabelop) AS amount\nFROM\n\t`wf_document`\n"
								+ "INNER JOIN wf_invoice ON wf_invoice.WF_DOCUMENT_ID = wf_document.WF_DOCUMENT_ID\n" + "INNER JOIN wf_step ON wf_step.WF_STEP_ID = wf_document.WF_STEP_ID\n" + "WHERE\n"
								+ "\twf_document.arkivert = 0\n" + "GROUP BY\n" + "\twf_step.WF_TYPE_ID");

				// The query counts non-archived documents per step type, and the inner join leaves
				// out documents without a wf_invoice row. Only types matching a tracked step index
				// are added: types 1 (3 documents, 100) and 2 (2 documents, 50) with only step 1
				// tracked give 3 and 100.
				int invoices = 0;
				BigDecimal amount = BigDecimal.ZERO;

				if (rs.first()) {
					do {
						boolean include = false;
						int type = rs.getInt("type");

						for (ClientWorkflowDocumentSettings.WorkflowTrackedSteps w : validStepsForClient) {
							if (w.getIndex() == type) {
								include = true;
								break;
							}
						}

						if (include) {
							invoices += rs.getInt("invoices");
							BigDecimal bigDecimal = rs.getBigDecimal("amount");
							// A null sum adds nothing.
							if (bigDecimal != null) {
								amount = amount.add(bigDecimal);
							}
						}
					} while (rs.next());
				}

				// Final copies for the anonymous Runnable.
				final int invoiceCount = invoices;
				final BigDecimal amountValue = amount;

				SwingUtilities.invokeLater(new Runnable() {
					@Override
					public void run() {
						agencyDisplayModel.setWaitingDocuments(invoiceCount);
						agencyDisplayModel.setWaitingDocumentsAmount(amountValue);
					}
				});

			}
		}
	}

	/**
	 * Populate the agency model with remote SQL data that is tied to every
	 * instance.
	 * 
	 * @param con Raw connection
	 * @param agencyDisplayModel The agency model
	 * @throws SQLException
	 */
	private static void loadInvoiceData(Connection con, final AgencyWorkListDisplayModel agencyDisplayModel) throws SQLException {
		// Count and sum waiting invoices
		try (Statement createStatement = con.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY)) {

			// Counts orders of type 900. The aggregate always gives one row, and its sum is null
			// when there are none, so the amount stays zero.
			ResultSet rs = createStatement.executeQuery("SELECT count(HODEID) as invoices, sum(FAKTURABELOP) as amount from hode where ordretypeid = 900");

			int invoices = 0;
			BigDecimal amount = BigDecimal.ZERO;

			if (rs.first()) {
				invoices = rs.getInt("invoices");

				BigDecimal bigDecimal = rs.getBigDecimal("amount");
				if (bigDecimal != null) {
					amount = bigDecimal;
				}
			}

			final int invoiceCount = invoices;
			final BigDecimal amountValue = amount;

			SwingUtilities.invokeLater(new Runnable() {
				@Override
				public void run() {
					agencyDisplayModel.setWaitingInvoices(invoiceCount);
					agencyDisplayModel.setWaitingInvoicesAmount(amountValue);
				}
			});
		}

		// Advanced feature: Look if client uses online shipping
		try (Statement createStatement = con.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY)) {

			// Use rep_node.type = 'FILE' to count files only and leave out folders
			ResultSet rs = createStatement.executeQuery("SELECT count(*) as c FROM rep_node where path like '/garrevexRoot/forsendelse/outbox%' and TYPE = 'FILE'");

			// Only a failure reading the count is caught; a failing query propagates and stops the
			// load.
			if (rs.first()) {
				try {
					final int count = rs.getInt("c");

					SwingUtilities.invokeLater(new Runnable() {
						@Override
						public void run() {
							agencyDisplayModel.setWaitingShipments(count);
						}
					});
				} catch (SQLException ex) {
					Logger.getLogger(AgencyRemoteService.class.getName()).log(Level.WARNING, null, ex);
				}
			}
		}

		// Advanced feature: Look if client uses electronic shipping
		try (Statement createStatement = con.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY)) {
			// EHF sending counts as active when at least one EHFSend row is set to true.
			ResultSet rs = createStatement.executeQuery("SELECT count(*) as c FROM conf_props where prop_type_id='/ziriuspropsehf' and node_id='EHFSend' and PROP_DESC='true'");

			if (rs.first()) {
				try {
					final int count = rs.getInt("c");

					SwingUtilities.invokeLater(new Runnable() {
						@Override
						public void run() {
							agencyDisplayModel.setEhfActivated(count >= 1);
						}
					});
				} catch (SQLException ex) {
					Logger.getLogger(AgencyRemoteService.class.getName()).log(Level.WARNING, null, ex);
				}
			}
		}

		// Advanced feature: Look if client uses electronic receiving
		try (Statement createStatement = con.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY)) {
			// Receiving counts only when there is exactly one recipient id of 14 characters; two
			// such rows give false.
			ResultSet rs = createStatement.executeQuery("SELECT count(*) as c FROM conf_props where prop_type_id='/ziriuspropsehf' and node_id='EHFRecipientId' and LENGTH(PROP_DESC)=14");

			if (rs.first()) {
				try {
					final int count = rs.getInt("c");

					SwingUtilities.invokeLater(new Runnable() {
						@Override
						public void run() {
							agencyDisplayModel.setEhfMottak(count == 1);
						}
					});
				} catch (SQLException ex) {
					Logger.getLogger(AgencyRemoteService.class.getName()).log(Level.WARNING, null, ex);
				}
			}
		}

		// Advanced feature: Look if client uses online print
		try (Statement createStatement = con.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY)) {
			// Online print needs more than one row, for example both the user entry and the
			// password entry.
			ResultSet rs = createStatement.executeQuery("SELECT count(*) as c FROM conf_props where prop_type_id='/ziriuspropsBelmeno' and (node_id='belmenoUser' or node_id='belmenoPass')");

			if (rs.first()) {
				try {
					final int count = rs.getInt("c");

					SwingUtilities.invokeLater(new Runnable() {
						@Override
						public void run() {
							agencyDisplayModel.setOnlinePrintActiviated(count > 1);
						}
					});
				} catch (SQLException ex) {
					Logger.getLogger(AgencyRemoteService.class.getName()).log(Level.WARNING, null, ex);
				}
			}
		}
	}

	/**
	 * Populate the agency model with remote SQL data that is tied to every
	 * instance.
	 * 
	 * @param con                The connection to the SQL server
	 * @param agencyDisplayModel The agency model
	 * @throws SQLException
	 */
	private static void loadVersion(Connection con, final AgencyWorkListDisplayModel agencyDisplayModel) throws SQLException {
		// Get the database version
		try (Statement createStatement = con.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY)) {

			// With no system_versjon row, the model's version is left unchanged.
			ResultSet rs = createStatement.executeQuery("SELECT VERSJON2 as version from system_versjon");

			if (rs.first()) {
				final int dbVersion = rs.getInt("version");

				SwingUtilities.invokeLater(new Runnable() {
					@Override
					public void run() {
						agencyDisplayModel.setDbVersion(dbVersion);
					}
				});
			}
		}
	}

	/**
	 * Populate the agency model with remote SQL data that is tied to every
	 * instance.
	 * 
	 * @param con                The connection to the SQL server
	 * @param agencyDisplayModel The agency model
	 * @throws SQLException
	 */
	private static void loadLoginInfo(Connection con, final AgencyWorkListDisplayModel agencyDisplayModel) throws SQLException {
		// Find last time customer logged in
		int idToUse = 0;
		try (Statement createStatement = con.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY)) {

			// The highest LOGOFF id is preferred. LOGON is used only when there is no LOGOFF at
			// all, even if a later LOGON exists. max() over no rows is NULL, which reads as 0.
			ResultSet rs = createStatement.executeQuery("SELECT max(LOGID) as logoff from ziriuslog where ziriuslog.CODE = 'LOGOFF'");

			if (rs.first()) {
				idToUse = rs.getInt("logoff");
			}
		}

		if (idToUse == 0) {
			try (Statement createStatement = con.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY)) {

				ResultSet rs = createStatement.executeQuery("SELECT max(LOGID) as login from ziriuslog where ziriuslog.CODE = 'LOGON'");

				if (rs.first()) {
					idToUse = rs.getInt("login");
				}
			}
		}

		// 0 means no log entry was found, so the model keeps its login values.
		if (idToUse != 0) {
			try (Statement createStatement = con.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY)) {

				ResultSet rs = createStatement.executeQuery("SELECT distinct USERID, USERNAME, DATETIME FROM `ziriuslog` where LOGID = " + idToUse);

				if (rs.first()) {
					final String usr = rs.getString("USERID");
					final String name = rs.getString("USERNAME");
					final Timestamp timestamp = rs.getTimestamp("DATETIME");

					SwingUtilities.invokeLater(new Runnable() {
						@Override
						public void run() {
							agencyDisplayModel.setLastLoggedInGarrevexClientUser(usr + " - " + name);
							agencyDisplayModel.setLastLoggedInGarrevexClient(timestamp);
							// The date shown is read back from the model and formatted as
							// dd.MM.yyyy, followed by the user name.
							java.util.Date lastLoggedInGarrevexClient = agencyDisplayModel.getLastLoggedInGarrevexClient();
							if (lastLoggedInGarrevexClient != null) {
								agencyDisplayModel.setLastLoggedInDateAndUser(DateUtil.formatDate(lastLoggedInGarrevexClient, "dd.MM.yyyy") + " " + name);
							}
						}
					});
				}
			}
		}
	}

	/**
	 * Populate the agency model with remote SQL data that is tied to every
	 * instance.
	 * 
	 * @param con                The connection to the SQL server
	 * @param agencyDisplayModel The agency model
	 * @throws SQLException
	 */
	private static void loadPaymentsInfo(Connection con, final AgencyWorkListDisplayModel agencyDisplayModel) throws SQLException {
		try (Statement createStatement = con.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY)) {

			// Counts OCR transactions that are neither history nor deleted. The sum is null when
			// there are none and is passed on as null, unlike the zero used for invoices.
			ResultSet rs = createStatement.executeQuery("SELECT count(*) as transCount, sum(ocr_trans.AMOUNT) as transAmount FROM `ocr_trans` where history = 0 and slettet = 0;");

			if (rs.first()) {
				final int transCount = rs.getInt("transCount");

				final BigDecimal transAmount = rs.getBigDecimal("transAmount");

				SwingUtilities.invokeLater(new Runnable() {
					@Override
					public void run() {
						agencyDisplayModel.setWaitingIncomingPayments(transCount);
						agencyDisplayModel.setWaitingIncomingPaymentsAmount(transAmount);
					}
				});
			}
		}
	}

	/**
	 * Populate the agency model with remote SQL data that is tied to every
	 * instance.
	 * 
	 * @param con                The connection to the SQL server
	 * @param agencyDisplayModel The agency model
	 * @throws SQLException
	 */
	private static void loadFwData(Connection con, final AgencyWorkListDisplayModel agencyDisplayModel) throws SQLException {
		// Get Fakturaweb ID
		final long fwId = getFwIdForClient(con);

		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				// Narrowing cast: an id above 2147483647 does not keep its value.
				agencyDisplayModel.setActualFwId((int) fwId);
			}
		});

		try (Statement createStatement = con.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY)) {

			// Get Fakturaweb modules
			ResultSet rs = createStatement.executeQuery("select DATA d from rep_node,rep_binary where rep_node.PATH = '/ziriusconfig/fwSyncers.txt' and rep_node.NODE_ID=rep_binary.NODE_ID");

			// Only the first matching fwSyncers.txt is read. The data is decompressed, decoded
			// from XML into a String holding the module CSV, and the enabled module names are
			// joined with ", ".
			if (rs.first()) {
				byte[] data = rs.getBytes("d");

				byte[] deCompressByteArray = FileUtil.deCompressByteArray(data);
				// Drops the compressed copy before decoding.
				data = null;

				String objectFromXML = (String) XMLSerialization.getObjectFromXML(deCompressByteArray);

				List<FakturawebModule> enabledModulesFromCsv = FakturawebModuleManager.getEnabledModulesFromCsv(objectFromXML);
				StringBuilder stringBuilder = new StringBuilder();
				for (FakturawebModule m : enabledModulesFromCsv) {
					if (stringBuilder.length() > 0) {
						stringBuilder.append(", ");
					}
					stringBuilder.append(m.getName());
				}

				SwingUtilities.invokeLater(new Runnable() {
					@Override
					public void run() {
						agencyDisplayModel.setPortalModulesEnabledCommaList(stringBuilder.toString());
					}
				});
			}
		} catch (DataFormatException ex) {
			// Only a decompression failure is logged; other errors propagate.
			Logger.getLogger(AgencyRemoteService.class.getName()).log(Level.SEVERE, null, ex);
		}
	}

	/**
	 * Builds the update without a WHERE clause, which callers append. {NAVN: "A", ORGNR: "1"}
	 * gives "update firma set NAVN=?, ORGNR=?" with CR LF breaks and params ["A", "1"]. Table and
	 * column names go in as given, and the parameter order follows the map's iteration order.
	 */
	public static Pair<String, Object[]> buildUpdatePreparedStatement(String table, Map<String, Object> fields) {
		StringBuilder builder = new StringBuilder();

		builder.append("update " + table + " \r\n");
		builder.append("set\r\n");
		Object[] preppedParams = new Object[fields.size()];

		int param = 0;
		for (Map.Entry<String, Object> entrySet : fields.entrySet()) {
			String key = entrySet.getKey();
			Object value = entrySet.getValue();

			if (param > 0) {
				builder.append(",\r\n");
			}

			builder.append(key).append("=?");
			preppedParams[param++] = value;
		}

		return new Pair<>(builder.toString(), preppedParams);
	}

	/**
	 * Reads only fields declared by the runtime class itself, not inherited ones. dbkey and static
	 * fields are skipped, names are upper-cased, and null values are kept.
	 */
	public static Map<String, Object> buildFieldMapping(GarrevexModel model) {
		Map<String, Object> fields = new LinkedHashMap<>();

		Class<? extends GarrevexModel> clazz = model.getClass();

		for (Field f : clazz.getDeclaredFields()) {
			if ("dbkey".equalsIgnoreCase(f.getName())) {
				continue;
			}
			if (Modifier.isStatic(f.getModifiers())) {
				continue;
			}
			// Needed for private fields; an access failure becomes RuntimeException.
			f.setAccessible(true);
			try {
				Object get = f.get(model);
				fields.put(f.getName().toUpperCase(), get);
			} catch (IllegalArgumentException | IllegalAccessException ex) {
				throw new RuntimeException(ex);
			}
		}

		return fields;
	}

	/**
	 * {A: 1, B: 2} gives "insert into t (A, B) values (?, ?)" with params [1, 2]. With onDuplicate
	 * the params are repeated as [1, 2, 1, 2] to fill "ON DUPLICATE KEY UPDATE A=?, B=?", so an
	 * existing key gets the same values.
	 */
	public static Pair<String, Object[]> buildInsertPreparedStatement(String table, Map<String, Object> fields, boolean onDuplicate) {
		StringBuilder builder = new StringBuilder();

		builder.append("insert into " + table + " (\r\n");
		Object[] preppedParams = new Object[fields.size()];

		List<String> columns = new ArrayList<>();

		int param = 0;
		for (Map.Entry<String, Object> entrySet : fields.entrySet()) {
			String key = entrySet.getKey();
			Object value = entrySet.getValue();

			if (param > 0) {
				builder.append(",\r\n");
			}

			builder.append(key);
			preppedParams[param++] = value;

			columns.add(key);
		}
		builder.append("\r\n) values (\r\n");

		for (int i = 0; i < preppedParams.length; i++) {
			if (i > 0) {
				builder.append(",\r\n");
			}
			builder.append("?");
		}

		builder.append("\r\n)");

		if (onDuplicate) {
			// The second half must follow the column order exactly, because the update list is
			// written from the same column list.
			Object[] preppedParams2 = new Object[preppedParams.length * 2];
			for (int i = 0; i < preppedParams.length; i++) {
				Object object = preppedParams[i];
				preppedParams2[i] = object;
				preppedParams2[i + preppedParams.length] = object;
			}
			preppedParams = preppedParams2;

			builder.append("\r\n\r\nON DUPLICATE KEY UPDATE \r\n");

			boolean first = true;
			for (String field : columns) {

				if (!first) {
					builder.append(",\r\n");
				}

				builder.append(field).append("=?");

				first = false;
			}

		}

		return new Pair<>(builder.toString(), preppedParams);
	}

	private static void buildInsertStatement(String table, Map<String, String> fields, boolean onDuplicate, StringBuilder builder) {
		builder.append("INSERT INTO " + table + " (");

		boolean first = true;
		for (Map.Entry<String, String> entrySet : fields.entrySet()) {
			String value = entrySet.getValue();
			String key = entrySet.getKey();
			if (value == null || value.equals("'null'"))
				continue;
			if (!first) {
				builder.append(",");
			}
			builder.append(key);

			first = false;
		}

		builder.append(") values (");

		first = true;
		for (Map.Entry<String, String> entrySet : fields.entrySet()) {
			String value = entrySet.getValue();
			if (value == null || value.equals("'null'"))
				continue;
			if (!first) {
				builder.append(",");
			}
			builder.append(value);
			first = false;
		}

		builder.append(") ");

		if (onDuplicate) {
			first = true;
			builder.append("\nON DUPLICATE KEY \n");
			builder.append("\nUPDATE \n");

			for (Map.Entry<String, String> entrySet : fields.entrySet()) {
				String value = entrySet.getValue();
				String key = entrySet.getKey();

				if (value == null || value.equals("'null'"))
					continue;

				if (!first) {
					builder.append(",");
				}
				builder.append("\n");

				builder.append(key).append("=").append(value);

				first = false;
			}

		}
	}

	public static PreparedStatement getPrepStatment(Connection con, final String query, final Object... args) throws SQLException {
		// Parameters are bound 1-based in argument order; the caller closes the statement.
		PreparedStatement p = con.prepareStatement(query);
		int i = 0;
		for (Object o : args) {
			p.setObject(++i, o);
		}
		return p;
	}

	public static int executeUpdate(Connection con, final String query) throws SQLException {
		try (Statement createStatement = con.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY)) {
			return createStatement.executeUpdate(query);
		}
	}

	public static int executeUpdatePreparedStatement(Connection con, final String query, final Object... params) throws SQLException {
		try (PreparedStatement prepStatment = getPrepStatment(con, query, params)) {
			return prepStatment.executeUpdate();
		}
	}

	private static void executeUpdatePreparedStatement(Connection rawConnection, Pair<String, Object[]> buildInsertPreparedStatement) throws SQLException {
		// The Object[] is passed as the varargs array itself, not as one single argument.
		executeUpdatePreparedStatement(rawConnection, buildInsertPreparedStatement.getFirst(), buildInsertPreparedStatement.getSecond());
	}

	/**
	 * Split a host on port
	 * 
	 * @param ipAddress Host such as test:3306
	 * @return Pair containing host and port 
	 */
	private static Pair<String, Integer> splitOnPort(String ipAddress) {
		// Check if we have a port and split on that
		int lastIndexOf = ipAddress.lastIndexOf(":");

		// Index 0, as in ":3306", is not split. A part after the colon that is not a number is
		// printed, and the whole text is returned as host with a null port.
		if (lastIndexOf > 0) {
			try {
				String substring = ipAddress.substring(0, lastIndexOf);
				int port = Integer.parseInt(ipAddress.substring(lastIndexOf + 1));

				return new Pair<>(substring, port);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// No usable port
		return new Pair<>(ipAddress, null);
	}

	/**
	 * Populate the agency model with remote SQL data that is tied to every
	 * instance.
	 * 
	 * @param con Raw connection
	 * @param agencyDisplayModel The agency model
	 * @throws SQLException
	 */
	private static void loadAccountingData(Connection con, final AgencyWorkListDisplayModel agencyDisplayModel) throws SQLException {
		// Looking for latest VAT registration
		try (Statement createStatement = con.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY)) {

			// The latest VAT term is the row with the highest MOMSPOSTERID, shown as the year, " -
			// " and the term.
			ResultSet rs = createStatement.executeQuery("SELECT\n\tAAR,\n\tTERMIN\nFROM\n\t`momsterminer`\nORDER BY\n\tMOMSPOSTERID DESC\nLIMIT 1");

			if (rs.first()) {
				final int year = rs.getInt("AAR");
				final BigDecimal term = rs.getBigDecimal("TERMIN");

				SwingUtilities.invokeLater(new Runnable() {
					@Override
					public void run() {
						agencyDisplayModel.setLastApprovedVatTerm(year + " - " + term);
					}
				});
			}
		}

		// Find latest finalized year
		try (Statement createStatement = con.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY)) {

			// Takes the firma row with the highest FIRMAID; a NULL year reads as 0 and shows as
			// "0".
			ResultSet rs = createStatement.executeQuery("SELECT\n\tAVSLUTTETREGNSKAPSAAR\nFROM\n\t`firma`\nORDER BY\n\tFIRMAID DESC\nLIMIT 1");

			if (rs.first()) {
				final int year = rs.getInt("AVSLUTTETREGNSKAPSAAR");

				SwingUtilities.invokeLater(new Runnable() {
					@Override
					public void run() {
						agencyDisplayModel.setLastFinalizedYear(Integer.toString(year));
					}
				});
			}
		}
	}

	private static void populateHashMap(Map<String, Object> map, Object source, String table) {
		// Column names come from describe. contains is case-sensitive, so a column matches only
		// when describe lists it in upper case.
		List<String> allFields = SqlUtil.getAllStringsFromFirstColumn("describe " + table);
		System.out.println("skal fylle inn: " + allFields);

		Field[] declaredFields = source.getClass().getDeclaredFields();
		for (final Field f : declaredFields) {
			final String sqlName = f.getName().toUpperCase();
			if (allFields.contains(sqlName)) {
				f.setAccessible(true);

				try {
					System.out.println(sqlName + " = " + f.get(source));
					// A field that cannot be read is logged and left out of the map.
					map.put(sqlName, f.get(source));
				} catch (IllegalArgumentException | IllegalAccessException ex) {
					Logger.getLogger(AgencyRemoteService.class.getName()).log(Level.WARNING, null, ex);
				}
			}
		}
	}
}
