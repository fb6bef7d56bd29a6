/*
 * Builds and holds the application's database access: a DBCP connection pool plus a DdlUtils
 * schema model and platform. In cloud mode no JDBC pool is built; the schema model is read from
 * file with a MySQL platform and an H2Service may be created. Otherwise initPool loads the driver,
 * sets up SSL truststore properties, opens and closes a probe connection, builds the
 * BasicDataSource, reads the schema model bound to it and runs diagnostic queries. The platform
 * and maxCon are static and shared by every instance. init or initPool must run before
 * getConnection, getDatabase or getPlatform return anything useful, and close clears it all again.
 */
package com.garrevex.db;

import com.garrevex.core.Workbench;
import com.garrevex.core.config.ResourceManager;
import com.garrevex.core.util.FileUtil;
import com.garrevex.db.cloud.H2Service;
import com.garrevex.db.util.DBReplyEnum;
import com.garrevex.db.util.DbUtil;
import com.garrevex.olfi.domain.Constants;
import com.garrevex.olfi.tool.UpdateManager;
import com.garrevex.options.pages.controller.general.user.UserGeneralSettingsController;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.sql.DataSource;

import org.apache.commons.dbcp.BasicDataSource;
import org.apache.ddlutils.Platform;
import org.apache.ddlutils.PlatformFactory;
import org.apache.ddlutils.io.DatabaseIO;
import org.apache.ddlutils.model.Database;

public class BasicDbPool implements ZDbPool {

	/**
	 * Pool handed out by getConnection and getDataSource; null before a non-cloud init builds the
	 * pool, in cloud mode and after close, so callers can receive null.
	 */
	private DataSource ds;
	
	private DataSource dsReadOnly;
	
	/**
	 * DdlUtils model of the schema read from DBTools.readDatabaseFile; replaced on each init and
	 * set to null by close.
	 */
	private Database database;
	/**
	 * Static, so all instances share one Platform; readDatabase replaces it on each non-cloud
	 * init, while readDatabaseCloud creates it only when still null.
	 */
	private static Platform platform;
	public boolean log = false;
	
	/**
	 * The concrete DBCP pool behind ds, kept typed so close and getOpenConnectionsCount can reach
	 * DBCP-specific methods.
	 */
	private BasicDataSource bds = null;
	/**
	 * Static: setMaxCon on any instance changes the cap only for pools built afterwards, because
	 * setMaxActive copies the value at build time.
	 */
	public static int maxCon = 20;


	/**
	 * Created only in cloud mode when useCloudCache is true; its client listener is stopped on
	 * close and before initPool() replaces it.
	 */
	private H2Service h2 = null;
	
	 /**
	  * Read by both initPool variants, and only on their cloud path.
	  */
	 private boolean useCloudCache = true;

	@Override
	public H2Service getH2Service() {
		return h2;
	}

	public boolean isUseCloudCache() {
		return useCloudCache;
	}

	public void setUseCloudCache(boolean useCloudCache) {
		this.useCloudCache = useCloudCache;
	}


	@Override
	public boolean isLog() {
		return log;
	}

	@Override
	public void setLog(boolean log) {
		this.log = log;
	}

	@Override
	public int getMaxCon() {
		return maxCon;
	}

	@Override
	public void setMaxCon(int maxCon) {
		BasicDbPool.maxCon = maxCon;
	}
	

	@Override
	public DataSource getDataSource() {
		return ds;
	}

	@Override
	public Connection getConnection() throws SQLException {
		 // In cloud mode every request prints a stack trace, so the caller asking for a connection
		 // shows in the console.
		 if (Workbench.isCloud()) {
			System.out.println("Ber om connection");
			(new Exception()).printStackTrace();
		}

		// Null here means init has not built a pool, failed before building it, or close has run.
		if (ds != null)
			return ds.getConnection();
		return null;
	}
	
	public Connection getReadOnlyConnection() throws SQLException {
		 if (Workbench.isCloud()) {
			System.out.println("Ber om connection");
			(new Exception()).printStackTrace();
		}

		if (ds != null)
			return ds.getConnection();
		return null;
	}

	@Override
	public void close() {
		// References are cleared before the pool is closed, so a getConnection racing with close
		// gets null instead of a connection from a closing pool; bds is copied to a local so the
		// pool that was current is the one closed.
		try {
			database = null;
			ds = null;
			dsReadOnly = null;
			BasicDataSource b = bds;
			if (b != null)
				b.close();
			bds = null;
			
		} catch (SQLException ex) {
			Logger.getLogger(BasicDbPool.class.getName()).log(Level.SEVERE, null, ex);
		}
		// Failures stopping the listener are swallowed so close still completes when the H2 client
		// is already down.
		if (h2 != null) {
			try {
				h2.getClient().stopListener();
			} catch (Exception e) {
			}
		}

	}

	@Override
	public Database getDatabase() {
		return database;
	}

	@Override
	public Platform getPlatform() {
		return platform;
	}

 

	/**
	 * Turns initPool into a boolean: a missing driver class prints a stack trace and gives false,
	 * and a SQLException from the probe connection gives false without output.
	 */
	@Override
	public boolean init() {
		try {
			return initPool();
		} catch (ClassNotFoundException ex) {
			ex.printStackTrace();
			return false;

		} catch (SQLException ex) {
			return false;
		}
	}

	/**
	 * Returns the number of connections currently borrowed from DBCP, not idle ones; -1 means no
	 * pool or an error reading the count.
	 */
	@Override
	public int getOpenConnectionsCount() {
		try {
			if (bds == null)
				return -1;

			return bds.getNumActive();

		} catch (Exception e) {
			e.printStackTrace();
			return -1;
		}
	}

	/**
	 * On the cloud path any existing H2Service is stopped and always replaced with a fresh one,
	 * because h2 is set to null just before the check. Otherwise the driver class is loaded by
	 * name and the call is delegated with the current server's user, password, address and driver.
	 */
	@Override
	public boolean initPool() throws ClassNotFoundException, SQLException {
		if (Workbench.isCloud()) {

			database = readDatabaseCloud();
			getPlatform().setIdentityOverrideOn(true);
			// Sets delimited-identifier mode through the pool held by UpdateManager; when that
			// pool is a BasicDbPool it is the same static platform object.
			UpdateManager.INSTANCE.getDbpool().getPlatform().setDelimitedIdentifierModeOn(true);
			
			if (useCloudCache) {
				if (h2 != null) {
					try {
						h2.getClient().stopListener();
					} catch (Exception e) {
					}
					h2 = null;
				}
				if (h2 == null)
					h2 = new H2Service();

			} else {
				h2 = null;
			}
			return true;
		}
		Class.forName(Constants.currentserver.getDatabaseType().getDriver());

		return initPool(Constants.currentserver.getUserName(), Constants.currentserver.getPassword(),Constants.currentserver.getDatabaseType().getServerAddress(Constants.currentserver), Constants.currentserver.getDatabaseType().getDriver());
	}

	@Override
	public boolean initPool(String username, String password, String url, String jdbcClass)
			throws ClassNotFoundException, SQLException {
		// For URLs naming certain older hosts, the host is rewritten to the primary one and SSL is
		// switched on in the shared currentserver, so the flag persists into later inits.
		if (url != null && url.toLowerCase().contains("gateway-a.host.example") || url.toLowerCase().contains("primary-sql.host.example") || url.toLowerCase().contains("!!legacy-sql.host.example") ) {
			url = url.replace("gateway-a.host.example", "primary-sql.host.example");
			url = url.replace("legacy-sql.host.example", "primary-sql.host.example");

			Constants.currentserver.setSsl(true);
		}
		if (url != null && url.toLowerCase().contains("secure-sql.host.example")) {
			  System.out.println("------- Connecting to the new!!! -------"); 
			  Constants.currentserver.setSsl(true);
		}
		// Unlike initPool(), this cloud path keeps an existing H2Service and creates one only when
		// none exists.
		if (Workbench.isCloud()) {

			database = readDatabaseCloud();
			getPlatform().setIdentityOverrideOn(true);
			if (useCloudCache) {
				if (h2 == null)
					h2 = new H2Service();

			} else {
				h2 = null;
			}
			return true;
		}
		if (log)
			System.err.println("- init dbpool, start");
		// --- connect ---
		Properties props = new Properties();
		// For the secure host, certificates from the embedded PEM are written to a temporary
		// keystore and full identity verification is requested; any other SSL server uses the JKS
		// bundled on the classpath. An exception while building the temporary store is printed and
		// the connection attempt continues with whatever properties were already set.
		if (Constants.currentserver.isSsl() &&  url.toLowerCase().contains("secure-sql.host.example") ) { 
 
		    try {
		        List<X509Certificate> certs = loadCertificates();

		        // Midlertidig truststore med sertifikatene
		        Path truststore = Files.createTempFile("le-ca-", ".p12");
		        String tsPass = "changeit";
		        createPkcs12Truststore(truststore, tsPass, certs);
		
		        // The file URI passes through encode, which escapes only spaces and ampersands.
		        props.put("trustCertificateKeyStoreUrl", encode(truststore.toUri().toString()));
		        props.put("trustCertificateKeyStorePassword", tsPass);
		        props.put("trustCertificateKeyStoreType", "JKS");
		        props.put("useSSL", "true");
		        props.put("sslMode", "VERIFY_IDENTITY");
		        props.put("disableSslHostnameVerification", "false");
		    
		    } catch (Exception e) {
				e.printStackTrace();
			} 
		    
		   
		
		} else {

				if (Constants.currentserver.isSsl()) {
					URL trustStoreUrl = ResourceManager.getURL("com/garrevex/db/hosting/awsrds.jks");
			
					props.put("trustCertificateKeyStoreUrl", trustStoreUrl.toString());
			        props.put("trustCertificateKeyStorePassword","delivery");
			        props.put("trustCertificateKeyStoreType", "JKS");
			        props.put("useSSL", "true");
				}
		}

			
		// These credentials serve only the probe connection; the pool receives them separately
		// through setUsername and setPassword.
		props.setProperty("user", username);
		props.setProperty("password", password);
 
		props.setProperty("max_allowed_packet","50M");
		props.setProperty("zeroDateTimeBehavior", "convertToNull");
 
		props.setProperty("rewriteBatchedStatements", "true");
		if (log)
			props.setProperty("profileSQL", "true");

		// try out the connection
		Connection con = DriverManager.getConnection(url, props);
		if (con != null) {
			con.close();
		}

		// create data source
		bds = new BasicDataSource();
 
		bds.setDriverClassName(jdbcClass);
		
		// SSL values are copied from props so the truststore chosen above reaches pooled
		// connections; when the bundled-JKS branch ran, sslMode falls back to VERIFY_CA and
		// hostname verification to disabled, since only the secure-host branch sets them.
		if (Constants.currentserver.isSsl()) {
			bds.addConnectionProperty("trustCertificateKeyStoreUrl",props.get("trustCertificateKeyStoreUrl").toString());
			bds.addConnectionProperty("trustCertificateKeyStorePassword", props.get("trustCertificateKeyStorePassword").toString());
			bds.addConnectionProperty("trustCertificateKeyStoreType", "JKS");
			bds.addConnectionProperty("useSSL","true"); 
			bds.addConnectionProperty("sslMode", props.getProperty("sslMode", "VERIFY_CA"));
		
			bds.addConnectionProperty("disableSslHostnameVerification", props.getProperty("disableSslHostnameVerification", "true"));  
			}
		bds.setUrl(url);
		bds.setUsername(username);
		bds.setPassword(password);
		bds.addConnectionProperty("max_allowed_packet","50M");
		bds.addConnectionProperty("zeroDateTimeBehavior", "convertToNull");
		bds.addConnectionProperty("useOldAliasMetadataBehavior","true");
		
		bds.addConnectionProperty("jdbcCompliantTruncation","true");

		bds.addConnectionProperty("cacheServerConfiguration","true");
 
		bds.addConnectionProperty("useLocalSessionState","true");
		
		bds.addConnectionProperty("rewriteBatchedStatements", "true");
	
		bds.setValidationQuery("Select 1");
		
		
		// Idle connections are checked by the evictor every 10 seconds instead of on each borrow;
		// the user setting is only printed here, and test-on-borrow is enabled only if reading it
		// throws.
		try {
			System.out.println("UserGeneralSettingsController.isUseIdleDBConnectionCheck() : " + UserGeneralSettingsController.isUseIdleDBConnectionCheck());
				bds.setTestOnBorrow(false);
				bds.setTestWhileIdle(true);
				bds.setTimeBetweenEvictionRunsMillis(10 * 1000);
		} catch (Exception e) {
			bds.setTestOnBorrow(true);
		}
		if (log)
			bds.addConnectionProperty("profileSQL", "true");
		bds.setMaxActive(maxCon);
		bds.setMinIdle(2);
		// ds must be set before the connection check below, since getConnection reads ds.
		ds = bds;
		// readDatabase also replaces the static platform and binds it to this pool.
		database = readDatabase(bds);
		
		getPlatform().setIdentityOverrideOn(true);

		getPlatform().setDelimitedIdentifierModeOn(true);

		// Prints server time, version, hostname and SSL version and cipher; a failure here returns
		// false although ds and bds stay set. Errors from the SSL status query alone are ignored.
		try (Connection conn = getConnection()) {

			System.out.println("? Connected");

			// Kontrollér server-tid samt versjon/hostname
			try (PreparedStatement ps = conn.prepareStatement(
					"SELECT NOW() AS server_time, @@version AS server_version, @@hostname AS hostname")) {
				try (ResultSet rs = ps.executeQuery()) {
					if (rs.next()) {
						System.err.println("?  Server time    : " + rs.getString("server_time"));
						System.err.println("?  Server version : " + rs.getString("server_version"));
						System.err.println("? Hostname       : " + rs.getString("hostname"));
					}
				}
			}

			// Vis status for SSL-versjon/cipher (MySQL/MariaDB)
			try (PreparedStatement ps = conn.prepareStatement(
					"SHOW STATUS WHERE Variable_name IN ('Ssl_version','Ssl_cipher')")) {
				try (ResultSet rs = ps.executeQuery()) {
					while (rs.next()) {
						System.err.printf("? %-12s : %s%n", rs.getString("Variable_name"), rs.getString("Value"));
					}
				}
			} catch (Exception ignore) {
			}

		} catch (Exception e) {
			System.err.println("? Connection failed: " + e.getMessage());
			e.printStackTrace();
			return false;
		}
		return true;
	}

	/**
	 * Builds a pool for the current server's own address, using the bundled JKS when SSL is on,
	 * and assigns it to both bds and ds, replacing the main pool references. With the idle-check
	 * setting on, the evictor tests idle connections every 5 seconds; with it off or unreadable,
	 * connections are tested on borrow.
	 */
	private void initReadOnlyPool(Properties props, String jdbcClass, String username, String password) {

		String url = Constants.currentserver.getDatabaseType().getServerAddress(Constants.currentserver);
		// create data source
		bds = new BasicDataSource();
 
		bds.setDriverClassName(jdbcClass);

		if (Constants.currentserver.isSsl()) {
			URL trustStoreUrl = ResourceManager.getURL("com/garrevex/db/hosting/awsrds.jks");

			bds.addConnectionProperty("trustCertificateKeyStoreUrl", trustStoreUrl.toString());
			bds.addConnectionProperty("trustCertificateKeyStorePassword", "delivery");
			bds.addConnectionProperty("trustCertificateKeyStoreType", "JKS");
			bds.addConnectionProperty("useSSL", "true");

		}

		bds.setUrl(url);
		bds.setUsername(username);
		bds.setPassword(password);
		bds.addConnectionProperty("max_allowed_packet","50M");
		bds.addConnectionProperty("zeroDateTimeBehavior", "convertToNull");
		bds.addConnectionProperty("useOldAliasMetadataBehavior", "true");

		bds.addConnectionProperty("jdbcCompliantTruncation", "true");

		bds.addConnectionProperty("cacheServerConfiguration", "true");

		bds.addConnectionProperty("useLocalSessionState", "true");

		bds.setValidationQuery("Select 1");

		try {
			System.out.println(
					"UserGeneralSettingsController.isUseIdleDBConnectionCheck() : " + UserGeneralSettingsController.isUseIdleDBConnectionCheck());
			if (UserGeneralSettingsController.isUseIdleDBConnectionCheck()) {
				bds.setTestOnBorrow(false);
				bds.setTestWhileIdle(true);
				bds.setTimeBetweenEvictionRunsMillis(5 * 1000);
			} else {
				bds.setTestOnBorrow(true);
			}
		} catch (Exception e) {
			bds.setTestOnBorrow(true);
		}

		if (log)
			bds.addConnectionProperty("profileSQL", "true");
		bds.setMaxActive(maxCon);
		bds.setMinIdle(2);
		ds = bds;
	}

	/**
	 * Replaces the shared platform unconditionally with a new MySQL instance.
	 */
	public static void setCloudPlatform() {
		platform = PlatformFactory.createNewPlatformInstance("mysql");
	}

	/**
	 * Creates the platform only when none exists and attaches no data source, so the model comes
	 * from the schema file alone.
	 */
	private Database readDatabaseCloud() {

		if (platform == null) {
			setCloudPlatform();
		}

		DatabaseIO databaseIO = new DatabaseIO();
		databaseIO.setValidateXml(false);
		return databaseIO.read(DBTools.readDatabaseFile());

	}

	/**
	 * Each call makes a new MySQL platform bound to the given data source, so getPlatform follows
	 * the most recently built pool.
	 */
	private Database readDatabase(DataSource dataSource) {
		// DdlUtils cannot tell the platform from the MariaDB driver; every server type here is MySQL
		platform = PlatformFactory.createNewPlatformInstance("mysql");
		platform.setDataSource(dataSource);
		DatabaseIO databaseIO = new DatabaseIO();
		databaseIO.setValidateXml(false);
		return databaseIO.read(DBTools.readDatabaseFile());
	}
	 /**
	  * Starts a thread that loops without end: it prints memory figures in developer mode, checks
	  * the connection through DbUtil.testJdataConnection and sleeps the given milliseconds; an
	  * interrupt is swallowed and the loop continues.
	  */
	 private void testDbConnectionThread(int milliseconds) {
	    	System.out.println("Starting ping Thread");
	    	Thread t = new Thread(new Runnable() {
				 
				@Override
				public void run() {
					while (true) {
						printMem();
						testJdata();

					    try {   			
					        Thread.sleep(milliseconds);
					        
					    } catch (InterruptedException ex) {
					        
					    }  
						
					}
					
				}
				// Prints free, total and max heap both rendered by FileUtil and as raw byte
				// counts, only in developer mode.
				private void printMem() {
					if (Workbench.isDeveloperMode()) {
						long freeMem = Runtime.getRuntime().freeMemory();
						long totalMem = Runtime.getRuntime().totalMemory();
						long maxMem = Runtime.getRuntime().maxMemory();
		
						System.err.print("Memory Free\t: " + FileUtil.getSizeRendered(freeMem) + "("+freeMem+")");
						System.err.print(" Tot\t: " + FileUtil.getSizeRendered(totalMem)+ "("+totalMem+")");
						System.err.println(" Max\t: " + FileUtil.getSizeRendered(maxMem)+ "("+maxMem+")");
					}

				}

				private void testDb() {
					DBReplyEnum testConnection = DbUtil.testConnection(Constants.currentserver);
					if (Workbench.isDeveloperMode()) {
						if (testConnection != DBReplyEnum.VERIFIED)
							System.err.println("ERROR Db Connections\t: " + testConnection.getExplanation());
						else 
							System.err.println("Db Connections\t: " + pool.getOpenConnectionsCount());
					}
					
				}
				// The connection check runs every round, but its result is printed only in
				// developer mode.
				private void testJdata() {
					DBReplyEnum testConnection = DbUtil.testJdataConnection(Constants.currentserver);
					if (Workbench.isDeveloperMode()) {
						if (testConnection != DBReplyEnum.VERIFIED)
							System.err.println("ERROR Db Connections\t: " + testConnection.getExplanation());
						else 
							System.err.println("Db Connections\t: " +  pool.getOpenConnectionsCount());
					}
					
				}
			});
	    	t.start();
 
	    }
	 
	 
	    public static final String KEY_STORE_TYPE = "JKS";
	    static final String DEFAULT_KEY_STORE_PASSWORD = "delivery";
	    
	    
	    /**
	     * Parses every certificate in the embedded PEM text; a chain of three concatenated
	     * certificates yields three entries. Returns an empty list when the text is null or, after
	     * trimming, does not start with the PEM certificate header.
	     */
	    public static List<X509Certificate> loadCertificates() throws Exception {
	        List<X509Certificate> list = new ArrayList<>();
	        CertificateFactory cf = CertificateFactory.getInstance("X.509");
  
	        // PEM-kilde
	        String pem = SslPem.redpill_ssl;
	        if (pem != null && pem.trim().startsWith("-----BEGIN CERTIFICATE-----")) {
	            try (InputStream in = new ByteArrayInputStream(pem.getBytes(StandardCharsets.US_ASCII))) {
	                @SuppressWarnings("unchecked")
	                List<X509Certificate> certs = (List<X509Certificate>) cf.generateCertificates(in);
	                list.addAll(certs);
	            }
	        }

	        return list;
	    }
	    
	    /**
	     * Replaces only spaces and ampersands: "a b&c" becomes "a%20b%26c"; all other characters
	     * pass unchanged.
	     */
	    public static String encode(String s) {
	        // Enkel koding av mellomrom og & i URL
	        return s.replace(" ", "%20").replace("&", "%26");
	    }
	 
	    /**
	     * Creates an empty JKS keystore in memory, adds each certificate as a trusted entry named
	     * ca-0, ca-1 and so on, and writes it to outFile protected by the given password; an empty
	     * list writes a store with no entries.
	     */
	    public static void createPkcs12Truststore(Path outFile, String password, List<X509Certificate> certs)
	            throws Exception {
	        KeyStore ks = KeyStore.getInstance("JKS");
	        ks.load(null, password.toCharArray()); // nytt, tomt store
	        int i = 0;
	        for (X509Certificate c : certs) {
	            ks.setCertificateEntry("ca-" + (i++), c);
	        }
	        try (OutputStream os = Files.newOutputStream(outFile)) {
	            ks.store(os, password.toCharArray());
	        }
	    }
}
