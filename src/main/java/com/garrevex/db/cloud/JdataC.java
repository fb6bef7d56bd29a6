/*
 * Wraps one pooled JDBC connection together with a single current statement and result set, so
 * callers run a query and then read the current row through typed getters that return a default
 * value instead of throwing. The constructor takes a connection from a ZDbPool, raises the static
 * activeconn counter and registers a marker exception in openConns; close() reverses both, so each
 * instance is meant to be closed once, for example with try-with-resources. Each query method
 * closes the previous statement and result set before opening new ones, so only the latest result
 * can be read. SQL errors pass through sendFeilmelding, which decides whether a retry on a fresh
 * connection is attempted, and the error text is kept for getError().
 */
package com.garrevex.db.cloud;

import com.garrevex.core.Workbench;
import com.garrevex.core.config.ResourceManager;
import com.garrevex.db.ZDbPool;
import com.garrevex.gui.utilities.DialogUtil;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.tool.UpdateManager;
import com.garrevex.systemevents.jdata.DBPoolEventType;
import com.garrevex.systemevents.jdata.DbPoolEvent;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.concurrent.CopyOnWriteArrayList;

public class JdataC implements AutoCloseable {
	/**
	 * Current result set, replaced by every query method and read by all getters; getters that
	 * catch only SQLException let a NullPointerException through when no query has run yet.
	 */
	private ResultSet rs = null;
	private boolean ins = false;
	private Statement statement = null;
	/**
	 * Metadata of the result set from the last query method; setResult leaves it unchanged.
	 */
	private ResultSetMetaData rsm = null;
	/**
	 * Text of the last query error, set to "" after a successful query and returned by getError;
	 * it is null until the first query.
	 */
	private String feilmelding;
	public Connection conn;
	/**
	 * When true, query(String, int) prints the elapsed milliseconds and the SQL to stderr.
	 */
	public static boolean debug = false;
	/**
	 * Shared by all instances: raised each time this class takes a connection from the pool,
	 * lowered in close, and compared with pool.getMaxCon() in the constructor.
	 */
	public static int activeconn = 0;
	Timer task = null;
	/**
	 * Created together with the instance, so its stack trace records the call chain that
	 * constructed this object; it is the entry added to openConns and later removed by close.
	 */
	private final Exception ex = new Exception("init!");
	/**
	 * A CopyOnWriteArrayList, so the constructor can iterate it while other instances add or
	 * remove entries without a ConcurrentModificationException.
	 */
	public static final List<Exception> openConns = new CopyOnWriteArrayList<>();
	private final ZDbPool pool;
	/**
	 * Set during the single retry in query(String, int) so that a second link failure returns
	 * false instead of recursing again.
	 */
	private boolean retrying = false;

	/**
	 * Catching Exception as well as SQLException makes this return false, not throw, when no query
	 * has run and rs is still null.
	 */
	public boolean gotoFirst() {

		try {
			return rs.first();
		} catch (SQLException ex) {
			return false;
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * Returns false after the last row as well as on SQLException, so a false result does not tell
	 * the two apart.
	 */
	public boolean gotoNext() {
		try {
			return rs.next();
		} catch (SQLException ex) {
			return false;
		}
	}

	public JdataC() {
		this(UpdateManager.INSTANCE.getDbpool());

	}

	/**
	 * Construction either ends with a non-null conn or throws IllegalStateException.
	 */
	public JdataC(ZDbPool pool) {

		this.pool = pool;
		try {

			// Reaching the pool's limit does not stop construction: the creation traces of all
			// open instances are shown in a dialog on the client and printed to stderr, and the
			// pool is asked for a connection anyway.
			if (activeconn >= pool.getMaxCon()) {
				StringBuilder b = new StringBuilder();
				for (Exception e : openConns) {

					b.append(DialogUtil.exceptionToString(e)).append("\n\n\n");
				}
				if (!Workbench.isServer()) {
					MessageBox.createErrorMessageBox(null, "For mange connections",
							"Det er nå 10 aktive databasespørringer på en gang og det forsøkes å gjøre enda en. Systemet vil fryse til en tideligere spørring er ferdig", b.toString()).showDialog();
				}
				System.err.println("out of db connections! Stacktrace of all active connections: ");
				for (Exception e : openConns) {

					e.printStackTrace();
				}
			}

			// The marker and the counter are registered only after the pool returns without
			// throwing, so a failed attempt leaves both unchanged.
			conn = pool.getConnection();
			openConns.add(ex);
			activeconn++;

		} catch (SQLException ex1) {

			// A true result means a link failure (SQLState 08S01) with a pool that still hands out
			// connections; getNewCon then counts the new connection but does not add the marker to
			// openConns.
			if (sendFeilmelding(ex1, null)) {

				try {
					getNewCon();
				} catch (SQLException e) {
					e.printStackTrace();
				}
			}
			sendFeilmelding(ex1, "Feilen oppstod under åpning av tilkobling til databasen");

		}
		if (!Workbench.isServer()) {
			UpdateManager.INSTANCE.connEvent.fireDbPoolEvent(new DbPoolEvent(getThis(), "Initialiserer databasetilkobling", DBPoolEventType.EVENT_NOTIFY));
		}

		// Reached when both the first attempt and any reconnect failed, or the pool returned null.
		if (conn == null) {
			int openConnectionsCount = pool.getOpenConnectionsCount();
			ZDbPool dbpool = pool;
			if (dbpool == null) {
				System.out.println("Hele DB - poolen er null!!!! ");
			}
			System.err.println("Har " + openConnectionsCount + " åpne connections");
			UpdateManager.INSTANCE.connEvent.fireDbPoolEvent(new DbPoolEvent(getThis(), "Får ikke tak i db connection", DBPoolEventType.EVENT_NOTIFY));

			throw new IllegalStateException("Får ikke tak i db connection");
		}
	}

	/**
	 * Calling close() also removes this instance's marker and lowers activeconn, and the increment
	 * below restores the count, so the net count is unchanged while the marker stays out of
	 * openConns.
	 */
	private void getNewCon() throws SQLException {
		if (conn != null)
			close();
		conn = pool.getConnection();
		UpdateManager.INSTANCE.connEvent.fireDbPoolEvent(new DbPoolEvent(getThis(), "Henting av ny tilkobling til databasen", DBPoolEventType.EVENT_NOTIFY));
		activeconn++;

	}

	@Override
	public void close() {

		// The statement, then the result set, then the connection are closed; an SQLException in
		// any step skips the rest, but the bookkeeping after the try still runs.
		try {
			if (Workbench.isDeveloperMode()) {
				if (task != null) {
					task.cancel();
				}
			}

			if (statement != null) {
				statement.close();
			}
			if (rs != null) {
				rs.close();
			}

			// The isClosed check lets close() run on a connection that getNewCon or an earlier
			// close has already closed.
			if (conn != null && !conn.isClosed()) {
				conn.close();
			}

		} catch (SQLException ex1) {
			sendFeilmelding(ex1, "Feilen oppstod under lukking av tilkobling til databasen");
		}

		openConns.remove(ex);
		activeconn--;
		if (!Workbench.isServer()) {
			UpdateManager.INSTANCE.connEvent.fireDbPoolEvent(new DbPoolEvent(getThis(), "Lukker tilkobling til databasen", DBPoolEventType.EVENT_NOTIFY));
		}

	}

	/**
	 * maxRec 0 means no row limit in JDBC, and fetch size 0 leaves the batch size to the driver.
	 */
	public boolean query(String sql) {
		return query(sql, 0);
	}

	public boolean queryNoWarning(String sql) {
		return queryNoWarning(sql, 0);
	}

	/**
	 * The previous statement and result set are not closed here, and the given PreparedStatement
	 * is not stored, so close() does not close it.
	 */
	public boolean query(PreparedStatement p) {
		try {
			ResultSet result1 = p.executeQuery();
			rs = result1;
			rsm = result1.getMetaData();
			feilmelding = "";
			return true;
		} catch (SQLException sqlE) {
			feilmelding = sqlE.toString();
			this.sendFeilmelding(sqlE, null);
			return false;
		}
	}

	/**
	 * Arguments are bound in order to 1-based parameters with setObject; for example ("... where
	 * id = ? and name = ?", 5, "x") sets parameter 1 to 5 and parameter 2 to "x". SQLExceptions
	 * reach the caller without passing through sendFeilmelding.
	 */
	public ResultSet queryPreparedStatment(String preparedStatment, Object... args) throws SQLException {
		PreparedStatement p = conn.prepareStatement(preparedStatment);
		for (int i = 0; i < args.length; i++) {
			Object o = args[i];
			p.setObject(i + 1, o);
		}
		ResultSet result1 = p.executeQuery();
		rs = result1;
		rsm = result1.getMetaData();
		feilmelding = "";
		return rs;
	}

	/**
	 * Binds arguments exactly as queryPreparedStatment does and returns the affected row count;
	 * rs, rsm and feilmelding are left untouched.
	 */
	public int updatePreparedStatment(String preparedStatment, Object... args) throws SQLException {
		PreparedStatement p = conn.prepareStatement(preparedStatment);
		for (int i = 0; i < args.length; i++) {
			Object o = args[i];
			p.setObject(i + 1, o);
		}

		return p.executeUpdate();
	}

	private JdataC getThis() {
		return this;
	}

	/**
	 * Returns true only when the trimmed SQLState equals 08S01 (ignoring case) and the pool can
	 * supply a connection, which is closed again at once and serves only as a probe. When false,
	 * the error is printed with its stack trace on the server or sent as a DbPoolEvent on the
	 * client; when true, nothing beyond the stderr lines is reported.
	 */
	private boolean sendFeilmelding(SQLException sqlError, String Sql) {
		boolean reconnected = false;
		if (Sql == null) {
			Sql = " (Ukjent sql) ";
		}
		System.err.println("SQL ID: " + sqlError.getErrorCode());
		String sqlstate = sqlError.getSQLState();
		System.err.println("sqlstate: " + sqlstate);
		System.err.println(Sql);
		if (sqlstate != null && sqlError.getSQLState().trim().equalsIgnoreCase("08S01")) {

			try {
				Connection con;
				con = pool.getConnection();

				if (con != null) {
					con.close();
					reconnected = true;
				} else {
					reconnected = false;
				}
			} catch (SQLException ex) {
				reconnected = false;
			}

		} else {
			reconnected = false;

		}

		if (reconnected == false) {
			if (Workbench.isServer()) {
				System.err.println("SQL feil:\r\n " + Sql + "\r\n\r\nStacktrace:\r\n");
				sqlError.printStackTrace();
			} else {

				UpdateManager.INSTANCE.connEvent.fireDbPoolEvent(new DbPoolEvent(getThis(), Sql, sqlError));
			}
		}

		return reconnected;
	}

	/**
	 * A null conn is filled lazily from the pool and counted in activeconn, but no marker is added
	 * to openConns.
	 */
	public boolean query(String sql, int maxRec) {
		try {
			if (conn == null) {
				conn = pool.getConnection();
				activeconn++;
			}

			if (statement != null) {
				statement.close();
			}
			if (rs != null) {
				rs.close();
			}

			// The scrollable cursor is what lets gotoFirst move back to the first row after
			// iterating.
			statement = conn.createStatement(ResultSet.TYPE_SCROLL_SENSITIVE, ResultSet.CONCUR_READ_ONLY);
			statement.setMaxRows(maxRec);
			statement.setFetchSize(maxRec);
			long x = System.currentTimeMillis();
			rs = statement.executeQuery(sql);
			rsm = rs.getMetaData();
			feilmelding = "";
			long y = System.currentTimeMillis();
			if (debug) {
				System.err.println((y - x) + "ms - " + sql);
			}

			if (!Workbench.isServer()) {
				// Events are fired only for queries that finished within 250 ms; slower ones send
				// none.
				if ((y - x) <= 250) {
					UpdateManager.INSTANCE.connEvent
							.fireDbPoolEvent(new DbPoolEvent(getThis(), "SQL used " + (y - x) + "ms" + "\r\nSQL: " + sql, DBPoolEventType.EVENT_NOTIFY));
				}
			}

			return true;
		} catch (SQLException ex1) {

			// On a link failure the query is retried once on a fresh connection; if that retry
			// fails too, or no new connection can be taken, false is returned.
			if (sendFeilmelding(ex1, sql) && !retrying) {

				try {
					getNewCon();
				} catch (SQLException e) {
					feilmelding = ex1 + "";
					return false;
				} catch (Throwable t) {
					feilmelding = ex1 + "";
					return false;
				}
				// The finally block clears the flag even when the retry throws, so a later call on
				// this instance can retry again.
				retrying = true;
				try {
					return query(sql, maxRec);
				} finally {
					retrying = false;
				}
			} else {
				feilmelding = ex1 + "";

				return false;
			}
		}

	}

	/**
	 * Follows the same steps as query(String, int) but without timing, events, error reporting or
	 * retry, and stores getMessage() rather than toString() as the error text.
	 */
	private boolean queryNoWarning(String sql, int maxRec) {
		boolean ret = false;
		try {
			if (conn == null) {
				conn = pool.getConnection();
				activeconn++;
			}
			if (statement != null) {
				statement.close();
			}
			if (rs != null) {
				rs.close();
			}

			statement = conn.createStatement(ResultSet.TYPE_SCROLL_SENSITIVE, ResultSet.CONCUR_READ_ONLY);
			statement.setMaxRows(maxRec);
			statement.setFetchSize(maxRec);
			rs = statement.executeQuery(sql);
			rsm = rs.getMetaData();
			feilmelding = "";

			ret = true;
		} catch (SQLException ex1) {
			feilmelding = ex1.getMessage();

			ret = false;
		} finally {
			return ret;
		}
	}

	public String getError() {
		return feilmelding;
	}

	/**
	 * The statement and result set are closed after the update, so any earlier query result can no
	 * longer be read. An executeUpdate result of -1 is mapped to 0, and 0 is also returned on
	 * failure, so 0 does not tell "no rows" apart from "error".
	 */
	public int queryUpdateInt(String sql) {
		try {
			if (conn == null)
				getNewCon();

			if (statement != null) {
				statement.close();
			}
			if (rs != null) {
				rs.close();
			}

			statement = conn.createStatement(ResultSet.TYPE_SCROLL_SENSITIVE, ResultSet.CONCUR_UPDATABLE);

			int rsx = statement.executeUpdate(sql);
			if (rsx == -1)
				rsx = 0;
			if (statement != null) {
				statement.close();
			}
			if (rs != null) {
				rs.close();
			}

			return rsx;
		} catch (SQLException ex) {

			// There is no retry flag here, so the recursion repeats as long as each failure is a
			// link failure and the pool probe succeeds.
			if (sendFeilmelding(ex, sql)) {

				try {
					getNewCon();
				} catch (SQLException e) {
					return queryUpdateInt(sql);
				} catch (Throwable t) {
					return queryUpdateInt(sql);
				}

				return queryUpdateInt(sql);
			} else {
				return 0;
			}
		}
	}

	/**
	 * Requires a non-null conn because, unlike queryUpdateInt, it never fetches one; every
	 * SQLException becomes 0 without being logged.
	 */
	public int queryUpdateIntNoWarning(String sql) {

		try {
			if (statement != null) {
				statement.close();
			}
			if (rs != null) {
				rs.close();
			}

			statement = conn.createStatement(ResultSet.TYPE_SCROLL_SENSITIVE, ResultSet.CONCUR_UPDATABLE);

			int rsx = statement.executeUpdate(sql);
			if (rsx == -1)
				rsx = 0;
			if (statement != null) {
				statement.close();
			}
			if (rs != null) {
				rs.close();
			}

			return rsx;
		} catch (SQLException ex) {
			return 0;
		}
	}

	public int getColumnCount() {
		try {
			return rsm.getColumnCount();
		} catch (SQLException ex) {
			return 0;
		}
	}

	/**
	 * Takes a 1-based column index and returns the column name, or null on SQLException.
	 */
	public String antFelter(int columnIndex) {
		try {
			return rsm.getColumnName(columnIndex);
		} catch (SQLException ex) {
			return null;
		}
	}

	/**
	 * Maps each column label of the current row to its value, stepping through columns 1 to
	 * columnCount. SQL NULL is stored as "" because Hashtable rejects null values, and a later
	 * column with a duplicate label overwrites the earlier one.
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public Hashtable getRowasHsh() {
		try {

			int columnCount = rsm.getColumnCount();
			int column = 0;
			Hashtable row = new Hashtable();
			if (rs.getMetaData() == null) {

			}
			do {
				column++;
				if (rsm.getColumnLabel(column) != null) {
					if (rs.getObject(column) != null) {
						row.put(rsm.getColumnLabel(column), rs.getObject(column));
					} else {
						row.put(rsm.getColumnLabel(column), "");
					}
				}
			} while (columnCount != column);
			return row;
		} catch (SQLException ex) {
			ex.printStackTrace();
			return null;
		}
	}

	/**
	 * Same traversal as getRowasHsh, but keyed by column name instead of label and holding
	 * getString values; names that are equal after upper-casing overwrite one another.
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public Hashtable getRowasHashString() {
		try {

			int columnCount = rsm.getColumnCount();
			int column = 0;
			Hashtable row = new Hashtable();
			if (rs.getMetaData() == null) {

			}
			do {
				column++;
				if (rsm.getColumnName(column) != null) {
					if (rs.getObject(column) != null) {
						// Keys are upper-cased for both non-null and NULL columns.
						row.put(rsm.getColumnName(column).toUpperCase(), rs.getString(column));
					} else {
						row.put(rsm.getColumnName(column).toUpperCase(), "");
					}
				}
			} while (columnCount != column);
			return row;
		} catch (SQLException ex) {

			return null;
		}
	}

	private Object[] getRowAsObject() {
		try {
			int colCount = rs.getMetaData().getColumnCount();
			Object[] row = new Object[colCount];
			for (int i = 0; i < colCount; i++) {
				row[i] = rs.getObject(i + 1);
			}
			return row;
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Column n is placed at index n - 1; for three columns, row[0..2] holds columns 1 to 3. Any
	 * exception, including the absence of a result, gives null.
	 */
	public String[] getRowAsString() {
		try {
			int colCount = rs.getMetaData().getColumnCount();
			String[] row = new String[colCount];
			for (int i = 0; i < colCount; i++) {
				row[i] = rs.getString(i + 1);
			}
			return row;
		} catch (Exception e) {
			return null;
		}
	}

	public Object getProperty(String column) {

		try {

			return rs.getObject(column);

		} catch (SQLException ex) {
			return null;
		}
	}

	public String getPropertyString(String column) {

		try {

			return rs.getString(column);

		} catch (SQLException ex) {
			return null;
		}
	}

	public ResultSet getResult() {

		try {

			return rs;

		} catch (Exception ex) {
			return null;
		}
	}

	/**
	 * Replaces the current result without closing the old one and without refreshing rsm.
	 */
	public void setResult(ResultSet r) {

		try {

			rs = r;

		} catch (Exception ex) {
		}
	}

	public String getPropertyString(int column) {

		try {

			return rs.getString(column);

		} catch (SQLException ex) {
			return null;
		}
	}

	/**
	 * Returns 0 both for SQL NULL, as JDBC getInt does, and on SQLException; the int overload
	 * below behaves the same.
	 */
	public int getPropertyint(String column) {
		int defaultValue = 0;
		try {
			return rs.getInt(column);
		} catch (SQLException ex) {
			return defaultValue;
		}
	}

	public int getPropertyint(int column) {
		int defaultValue = 0;
		try {
			return rs.getInt(column);
		} catch (SQLException ex) {
			return defaultValue;
		}
	}

	/**
	 * Returns false both for SQL NULL and on SQLException.
	 */
	public boolean getPropertyboolean(String column) {
		boolean defaultValue = false;
		try {
			return rs.getBoolean(column);
		} catch (SQLException ex) {
			return defaultValue;
		}
	}

	public boolean getPropertyboolean(int column) {
		boolean defaultValue = false;
		try {
			return rs.getBoolean(column);
		} catch (SQLException ex) {
			return defaultValue;
		}
	}

	public InputStream getPropertyAsciiStream(String column) {
		int defaultValue = 0;
		try {
			return rs.getAsciiStream(column);
		} catch (SQLException ex) {
			return null;
		}
	}

	public InputStream getPropertyBinaryStream(String column) {
		int defaultValue = 0;
		try {
			return rs.getBinaryStream(column);
		} catch (SQLException ex) {
			return null;
		}
	}

	public byte[] getPropertyBinary(String column) {

		try {

			return rs.getBytes(column);

		} catch (SQLException ex) {
			return null;
		}
	}

	/**
	 * The type map has a single entry, which maps the SQL type named "set" to clazz for getObject;
	 * any exception is printed and gives null.
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public Object getPropertyObject(String column, Class clazz) {

		try {

			Map map = new HashMap();
			map.put("set", clazz);
			return rs.getObject(column, map);

		} catch (Exception ex) {
			System.err.println("Feil i data - hente object" + column + " " + ex);
			return null;
		}
	}

	/**
	 * As the Class overload, but the class is loaded by name first, so a ClassNotFoundException
	 * also results in null.
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	public Object getPropertyObject(String column, String classenavn) {

		try {

			Map map = new HashMap();
			map.put("set", Class.forName(classenavn));
			return rs.getObject(column, map);

		} catch (Exception ex) {
			System.err.println("Feil i data - hente object" + column + " " + ex);
			return null;
		}
	}

	/**
	 * Reads the column bytes and deserializes them as a Hashtable with Java serialization. Any
	 * failure, including SQL NULL (null bytes make the ByteArrayInputStream constructor throw), a
	 * different stored type or an SQLException, is printed and gives an empty Hashtable.
	 */
	public Hashtable getPropertyHashtable(String column) {
		try {
			ByteArrayInputStream bais = new ByteArrayInputStream(rs.getBytes(column));
			ObjectInputStream ois;
			ois = new ObjectInputStream(bais);

			return (Hashtable) ois.readObject();

		} catch (Exception ex) {
			ex.printStackTrace();
			return new Hashtable();
		}
	}

	public long getPropertylong(String column) {
		long defaultValue = 0;
		try {
			return rs.getLong(column);
		} catch (SQLException ex) {
			return defaultValue;
		}
	}

	/**
	 * Reads the column twice; SQL NULL and SQLException both give BigDecimal 0.
	 */
	public BigDecimal getPropertyBigDecimalNotNull(String column) {
		BigDecimal defaultValue = new BigDecimal("0");
		try {
			if (rs.getBigDecimal(column) == null) {
				return defaultValue;
			}
			return rs.getBigDecimal(column);
		} catch (SQLException ex) {
			return defaultValue;
		}
	}

	/**
	 * Unlike the NotNull variant, SQL NULL gives null here, and 0 is returned only on
	 * SQLException.
	 */
	public BigDecimal getPropertyBigDecimal(String column) {
		BigDecimal defaultValue = new BigDecimal("0");
		try {
			return rs.getBigDecimal(column);
		} catch (SQLException ex) {
			return defaultValue;
		}
	}

	/**
	 * Returns the java.sql.Date from the driver, typed as java.util.Date.
	 */
	public Date getPropertyDate(String column) {
		try {
			return rs.getDate(column);
		} catch (SQLException ex) {
			return null;
		}
	}

	public Time getPropertyTime(String column) {
		try {
			return rs.getTime(column);
		} catch (SQLException ex) {
			return null;
		}
	}

	public Timestamp getPropertyTimeStamp(String column) {
		try {
			return rs.getTimestamp(column);
		} catch (SQLException ex) {
			return null;
		}
	}

	public Object getProperty(int column) {

		try {

			return rs.getObject(column);

		} catch (SQLException ex) {
			return null;
		}
	}

	/**
	 * Returns "" for SQL NULL, on SQLException, or when the value's text equals "null" ignoring
	 * case; for example, a VARCHAR holding "NULL" yields "".
	 */
	public String getPropertyNotNull(String column) {

		try {
			Object o = rs.getObject(column);
			if (o == null) {
				return "";
			}
			String r = (o + "");
			if (r.equalsIgnoreCase("null")) {
				return "";
			}
			return (o + "");

		} catch (SQLException ex) {
			return "";
		}
	}

	/**
	 * The name becomes a classpath-relative path, for example "orders" reads
	 * resources/datasql/orders.sql.
	 */
	private static String getSqlFromFile(String name) {
		return ResourceManager.readTextFromFile("resources/datasql/" + name + ".sql");
	}

	/**
	 * The statement is prepared on conn but not stored, so close() does not close it.
	 */
	public PreparedStatement getpreparedStatementFromFile(String name) throws SQLException {
		return conn.prepareStatement(getSqlFromFile(name));
	}

	public void cancel() {

	}
}
