/*
 * Builds a Commons DBCP connection pool from the server settings in Constants.currentserver. It
 * first opens and closes one direct DriverManager connection to test the URL and credentials. It
 * then reads a ddlutils Database model from the schema file and keeps the Platform chosen for the
 * data source. Callers must run init or initPool before getConnection, getDatabase or getPlatform,
 * because getConnection returns null until then and again after close. maxCon is static, so
 * setMaxCon changes the limit for every instance, and only pools built afterwards use it.
 */
package com.garrevex.db;

import com.garrevex.core.Workbench;
import com.garrevex.olfi.domain.Constants;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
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

	private DataSource ds;
	private Database database;

	private Platform platform;

	public boolean log = false;

	private BasicDataSource bds = null;
	/**
	 * Shared by all instances and read only when a pool is built, where it becomes the pool's max
	 * active count.
	 */
	public static int maxCon = 10;

	public boolean isLog() {
		return log;
	}

	public void setLog(boolean log) {
		this.log = log;
	}

	public int getMaxCon() {
		return maxCon;
	}

	public void setMaxCon(int maxCon) {
		BasicDbPool.maxCon = maxCon;
	}

	public DataSource getDataSource() {
		return this.ds;
	}

	/**
	 * Returns null instead of throwing when no pool exists, that is before initPool succeeds or
	 * after close.
	 */
	public Connection getConnection() throws SQLException {
		if (this.ds != null) {

			return this.ds.getConnection();
		} else {
			return null;
		}
	}

	/**
	 * Clears the fields before and after closing bds, so later calls see no pool even if the close
	 * throws; platform is kept.
	 */
	public void close() {
		try {
			this.database = null;
			this.ds = null;
			if (this.bds != null) {
				this.bds.close();
			}
			this.bds = null;

		} catch (SQLException ex) {
			Logger.getLogger(BasicDbPool.class.getName()).log(Level.SEVERE,
					null, ex);

		}

	}

	public Database getDatabase() {
		return database;
	}

	public Platform getPlatform() {
		return platform;
	}

	/**
	 * Turns every failure into false: a missing driver class also prints a stack trace, while an
	 * SQLException is dropped silently.
	 */
	public boolean init() {
		try {
			return initPool();
		} catch (ClassNotFoundException ex) {
			ex.printStackTrace();

		} catch (SQLException ex) {
			return false;
		}
		return false;

	}

	/**
	 * -1 means either that no pool has been built or that reading the count failed.
	 */
	public int getOpenConnectionsCount() {
		try {
			if (bds == null) {
				return -1;
			} else {
				return bds.getNumActive();
			}
		} catch (Exception e) {
			e.printStackTrace();
			return -1;
		}
	}

	public boolean initPool() throws ClassNotFoundException, SQLException {

		// Loads the driver class so that DriverManager can find it for the trial connection below.
		Class.forName(Constants.currentserver.getDatabaseType().getDriver());

		return this.initPool(Constants.currentserver.getUserName(),
				Constants.currentserver.getPassword(),
				Constants.currentserver.getDatabaseType().getServerAddress(
						Constants.currentserver), Constants.currentserver
						.getDatabaseType().getDriver());
	}

	public boolean initPool(String username, String password, String url,
			String jdbcClass) throws ClassNotFoundException, SQLException {

		if (log) {
			System.err.println("- init dbpool, start");
		}

		Properties props = new Properties();
		props.setProperty("user", username);
		props.setProperty("password", password);
		props.setProperty("max_allowed_packet", "50M");
		props.setProperty("zeroDateTimeBehavior", "convertToNull");
		props.setProperty("logger", "com.garrevex.db.MySqlLogger");

		if (log) {
			props.setProperty("profileSQL", "true");
		}

		// Trial connection: bad credentials or a bad URL throw SQLException here, before bds is
		// replaced, so an earlier pool stays in place.
		Connection con = DriverManager.getConnection(url, props);
		if (con != null) {

			con.close();
		}

		bds = new BasicDataSource();
		bds.setDriverClassName(jdbcClass);
		bds.setUrl(url);
		bds.setUsername(username);
		bds.setPassword(password);

		bds.addConnectionProperty("max_allowed_packet", "50M");
		bds.addConnectionProperty("zeroDateTimeBehavior", "convertToNull");


		bds.addConnectionProperty("useOldAliasMetadataBehavior", "true");
		bds.addConnectionProperty("jdbcCompliantTruncation", "true");


		bds.addConnectionProperty("cacheServerConfiguration", "true");

		bds.addConnectionProperty("useLocalSessionState", "true");


		bds.setValidationQuery("Select 1");

		// The evictor checks idle connections with the validation query every 10000 ms, so borrows
		// are not tested; if these setters throw, testing falls back to every borrow.
		try {

			bds.setTestOnBorrow(false);
			bds.setTestWhileIdle(true);
			bds.setTimeBetweenEvictionRunsMillis(10000);

		} catch (Exception e) {
			bds.setTestOnBorrow(true);
		}

		if (log) {
			bds.addConnectionProperty("logger", "com.garrevex.db.MySqlLogger");
			bds.addConnectionProperty("profileSQL", "true");
		}

		if (Workbench.isDeveloperMode()) {
		}



		bds.setMaxActive(maxCon);
		bds.setMinIdle(2);

		this.ds = bds;

		this.database = readDatabase(bds);

		// platform is set inside readDatabase, so this line must stay after that call or it meets
		// a null field.
		this.platform.setIdentityOverrideOn(true);

		return true;

	}

	/**
	 * Also stores the Platform that PlatformFactory picks for the data source, and reads the
	 * schema file without XML validation.
	 */
	private Database readDatabase(DataSource dataSource) {
		platform = PlatformFactory.createNewPlatformInstance(dataSource);

		DatabaseIO databaseIO = new DatabaseIO();

		databaseIO.setValidateXml(false);

		return databaseIO
				.read(com.garrevex.db.DBTools.readDatabaseFile());
	}

}
