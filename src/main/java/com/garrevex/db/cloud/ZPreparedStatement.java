/*
 * Implements the JDBC PreparedStatement interface by recording parameter values in a map and
 * running the SQL only when an execute method is called. When Workbench.isCloud() is false, each
 * execute method opens a fresh jData connection, prepares the stored SQL on it, binds the recorded
 * values with setObject and closes the connection before returning; query rows are first copied
 * into a CachedRowSet. Otherwise getLocalSql inlines the values into the SQL text and the finished
 * string is sent through jDataServer or jData. The last rows are kept in rs for getResultSet until
 * close, and most other JDBC methods print a stack trace and throw UnsupportedOperationException.
 */
package com.garrevex.db.cloud;

import com.garrevex.core.Workbench;
import com.garrevex.db.jData;
import com.garrevex.db.util.ZSqlBuilder;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.Reader;
import java.math.BigDecimal;
import java.net.URL;
import java.sql.Array;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.NClob;
import java.sql.ParameterMetaData;
import java.sql.PreparedStatement;
import java.sql.Ref;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.RowId;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.sql.SQLXML;
import java.sql.Time;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;


import javax.sql.rowset.CachedRowSet;
import javax.sql.rowset.RowSetProvider;

import org.apache.ddlutils.platform.mysql.MySqlPlatform;

/**
 * Each unsupported method throws UnsupportedOperationException, which is unchecked, rather than
 * SQLException, so a caller that catches only SQLException will not catch it.
 */
public class ZPreparedStatement implements PreparedStatement {

	/**
	 * Zero means no fetch size was given; only execute() uses it, applying it to the driver
	 * statement in the local branch and forwarding it to querySelectServer in the cloud branch.
	 */
	private int setFetchSize = 0;
	/**
	 * Turns Integer, Long, Timestamp, Date and Hashtable values into SQL literal text for
	 * getLocalSql, using the MySQL platform rules from ddlutils.
	 */
	private ZSqlBuilder sqlBuilder = null;
	private PreparedStatement pstmtx;
	/**
	 * Rows from the last execute() or executeQuery(), held apart from any connection; null before
	 * the first run, after close(), and after a local execute() that produced no rows.
	 */
	private CachedRowSet rs = null;
	/**
	 * SQL template with '?' placeholders, fixed at construction; the local branches prepare it
	 * directly and the cloud branches inline the values into it.
	 */
	private String sql = null;
	/**
	 * Maps a 1-based placeholder index to its value, and setting the same index again replaces the
	 * value. Nothing in this class removes entries, because clearParameters() throws, so a reused
	 * instance keeps its earlier bindings.
	 */
	private Map<Integer, Object> parameters = new HashMap<Integer, Object>();
	/**
	 * When true, executeUpdate prepares with RETURN_GENERATED_KEYS and stores the driver's key set
	 * for getGeneratedKeys.
	 */
	private boolean returnGeneratedKeys = false;

	@Override
	public void setFetchSize(int size) {
		setFetchSize = size;
	}

	/**
	 * Only stores the SQL; no connection is opened until one of the execute methods runs.
	 */
	public ZPreparedStatement(String sql) {
		this.sql = sql;
		sqlBuilder = new ZSqlBuilder(new MySqlPlatform());
	}

	@Override
	public void setString(int parameterIndex, String x) throws SQLException {
		parameters.put(parameterIndex, x);

	}

	@Override
	public void setInt(int parameterIndex, int x) throws SQLException {
		parameters.put(parameterIndex, x);
	}

	/**
	 * An overload taking java.util.Date rather than the interface's java.sql.Date; the value is
	 * stored as given and getLocalSql renders it in the Date branch.
	 */
	public void setDate(int parameterIndex, Date x) throws SQLException {
		parameters.put(parameterIndex, x);
	}

	@Override
	public void setObject(int parameterIndex, Object x) throws SQLException {
		parameters.put(parameterIndex, x);
	}

	@Override
	public void setBytes(int parameterIndex, byte[] x) throws SQLException {
		parameters.put(parameterIndex, x);
	}

	@Override
	public void setTimestamp(int parameterIndex, Timestamp t) {
		parameters.put(parameterIndex, t);
	}

	public String toString() {
		return getLocalSql();
	}

	/**
	 * Builds the SQL with each placeholder replaced by a literal, so it can be sent as plain text.
	 * It walks the template once, consuming one '?' per recorded parameter and filling the i-th
	 * placeholder with index i + 1. Example: "select * from t where a=? and b=?" with {1:"O'Neil",
	 * 2:true} gives "select * from t where a='O''Neil' and b=1".
	 */
	public String getLocalSql() {
		StringBuilder localSql = new StringBuilder();
		int pos = 0;
		// The loop runs once per recorded parameter, not once per placeholder. If only indices 1
		// and 3 are set, the second placeholder gets null from the missing key 2, and key 3 is
		// never read, so the third '?' stays in the copied tail.
		int size = parameters.size();
		for (int i = 0; i < size; i++) {
			int idx = sql.indexOf('?', pos);
			// When there are fewer placeholders than values the loop ends early, and the rest of
			// the template is still appended below.
			if (idx < 0) {
				break;
			}
			localSql.append(sql, pos, idx);
			pos = idx + 1;

			int key = i + 1;
			Object get = parameters.get(key);
			// Covers both an explicit null value and an index that was never set.
			if (get == null) {
				localSql.append("null");

			} else if (get instanceof String) {
				// Backslashes are doubled before quotes are doubled, so the added backslashes are
				// not touched again; a\b'c becomes 'a\\b''c'.
				String escaped = ((String) get).replace("\\", "\\\\").replace("'", "''");
				localSql.append("'").append(escaped).append("'");

			} else if (get instanceof Integer) {
				localSql.append(sqlBuilder.getValueAsString(Types.INTEGER, ((Integer) get).intValue()));

			} else if (get instanceof Long) {
				localSql.append(sqlBuilder.getValueAsString(Types.INTEGER, ((Long) get).intValue()));

			} else if (get instanceof byte[]) {
				// Byte arrays become hex literals through getSqlBytes; {1, 255} becomes x'01FF'.
				localSql.append(getSqlBytes((byte[])get));

			} else if (get instanceof Timestamp) {
				localSql.append(sqlBuilder.getValueAsString(Types.TIMESTAMP, (Timestamp) get));

			} else if (get instanceof Date) {
				localSql.append(sqlBuilder.getValueAsString(Types.DATE, (Date) get));

			} else if (get instanceof Hashtable) {
				// The builder's text form of the table is turned into bytes with the platform
				// default charset and then written as a hex literal.
				localSql.append(getSqlBytes(sqlBuilder.getValueAsString(Types.JAVA_OBJECT, get).getBytes()));

			} else if (get instanceof Boolean) {
				// Booleans are written as the digits 1 and 0, not as TRUE or FALSE keywords.
				localSql.append(((Boolean) get).booleanValue() ? "1" : "0");

			} else if (get instanceof BigDecimal) {
				// toPlainString avoids exponent notation, so 1E+3 is written as 1000.
				localSql.append(((BigDecimal) get).toPlainString());

			} else if (get instanceof Double) {
				// Double.toString can produce exponent form, for example 1.0E10 for ten billion.
				localSql.append(Double.toString(((Double) get).doubleValue()));

			} else {
				// Any other type, such as a Byte, Short, Float or Character passed through
				// setObject, is reported on stderr and its placeholder is left as a literal '?'.
				System.err.println("Unsupported value!! "+get.getClass().getName());
				new Exception().printStackTrace();
				localSql.append('?');
			}

		}
		// Copies the text after the last consumed placeholder, including any placeholders that
		// were left unfilled.
		localSql.append(sql.substring(pos));

		return localSql.toString();
	}

	@Override
	public CachedRowSet getResultSet() {
		return rs;
	}

	/**
	 * Only the cached rows are released; no connection stays open between calls, because each
	 * execute method closes its own jData before returning.
	 */
	@Override
	public void close() throws SQLException {
		if (rs != null) {
			rs.close();
		}
		rs = null;

	}

	@Override
	public boolean execute() throws SQLException {

		// The local branch lets the driver bind the values to the prepared template, while the
		// else branch sends the inlined text through jDataServer.
		if (!Workbench.isCloud()) {
			jData db = new jData();
			try {
				PreparedStatement pstmtx = db.conn.prepareStatement(sql);
				if (setFetchSize != 0) {
					pstmtx.setFetchSize(setFetchSize);
				}

				// Keys are bound as 1..size, so if the indices have a gap the missing key is bound
				// to null and the highest recorded index is never bound.
				int size = parameters.size();
				for (int i = 0; i < size; i++) {
					int key = i + 1;
					Object get = parameters.get(key);
					pstmtx.setObject(key, get);

				}
				boolean res = pstmtx.execute();

				// The rows are copied into a CachedRowSet before db.close() runs in finally, so
				// the caller can still read them after the connection is gone. An insert, update
				// or delete gives no rows, and getResultSet() then returns null.
				rs = null;
				if (res) {
					rs = RowSetProvider.newFactory().createCachedRowSet();
					rs.populate(pstmtx.getResultSet());
				}

				return res;
			} finally {
				db.close();
			}

		} else {
			try {
				// The cloud branch always reports true and replaces rs with whatever
				// querySelectServer returns, so callers read the rows through getResultSet().
				rs = jDataServer.querySelectServer(getLocalSql(), setFetchSize);
				return true;
			} catch (Exception e) {
				// The stack trace printed here is of a new exception raised at this point, not of
				// e, and only e's message goes into the SQLException.
				new Exception().printStackTrace();
				throw new SQLException(e.getMessage());
			}
		}
	}

	/**
	 * Unlike execute(), this ignores the fetch size and always builds a row set from the driver's
	 * result set.
	 */
	@Override
	public CachedRowSet executeQuery() throws SQLException {
		if (!Workbench.isCloud()) {
			jData db = new jData();

			try {
				PreparedStatement pstmtx = db.conn.prepareStatement(sql);

				int size = parameters.size();
				for (int i = 0; i < size; i++) {
					int key = i + 1;
					Object get = parameters.get(key);
					pstmtx.setObject(key, get);
				}
				pstmtx.execute();

				rs = RowSetProvider.newFactory().createCachedRowSet();
				rs.populate(pstmtx.getResultSet());

				return rs;

			} finally {
				db.close();
			}
		} else {
			try {
				// This cloud branch runs the inlined SQL through a jData instance, not through
				// jDataServer.
				jData db = new jData();
				try {

					String sql = getLocalSql();
					// The call is chosen by a case-insensitive prefix test on the inlined text.
					// Text starting with "update" or "insert" goes to queryUpdateInt; anything
					// else, including a delete or text with leading spaces, goes to query with 0
					// as the second argument.
					if (sql.toLowerCase().startsWith("update") || sql.toLowerCase().startsWith("insert")) {
						db.queryUpdateInt(sql);
					} else {

						db.query(getLocalSql(), 0);
					}

					// createCopy makes the rows independent of db, which the finally block closes
					// right after.
					rs = db.getCachedRowSet().createCopy();
				} finally {
					db.close();
				}
			} catch (Exception e) {
				// Only the original message is kept, with a space appended; the original exception
				// is not attached as the cause.
				throw new SQLException(e.getMessage() + " ");
			}

			return rs;
		}
	}
	
	/**
	 * Returns the keys stored by the last local executeUpdate that asked for them; otherwise null,
	 * including after any cloud update.
	 */
	public ResultSet getGeneratedKeys() {
		return genKeys;
	}

	private ResultSet genKeys = null;

	@Override
	public int executeUpdate() throws SQLException {
		if (!Workbench.isCloud()) {
			jData db = new jData();

			try {
				
				PreparedStatement pstmtx = null;
				if (returnGeneratedKeys) {
					pstmtx = db.conn.prepareStatement(sql, PreparedStatement.RETURN_GENERATED_KEYS);
				} else {
					pstmtx = db.conn.prepareStatement(sql);
				}

				// Unlike execute() and executeQuery(), this binds each recorded index exactly as
				// stored, so gaps in the numbering reach the driver unchanged.
				for (Map.Entry<Integer, Object> entry : parameters.entrySet()) {
					Integer key = entry.getKey();
					Object val = entry.getValue();
					pstmtx.setObject(key, val);
				}

				// The driver's count of affected rows, returned to the caller as is.
				int res = pstmtx.executeUpdate();
				
				if (returnGeneratedKeys) {
					genKeys = pstmtx.getGeneratedKeys();

					
				}
				return res;
			} finally {
				db.close();
			}

		} else {
			try {
				// The inlined text goes through jDataServer and 0 is always returned, so the
				// caller cannot learn how many rows changed.
				jDataServer.queryUpdateInt(getLocalSql());
				return 0;
			} catch (Exception e) {
				throw new SQLException(e.getMessage());

			}
			
			
		}
	}

	// Renders the bytes as a hex literal of the form x'..'
	private String getSqlBytes(byte[] x) {
		// The capacity allows two digits per byte, plus the x and the two quotes.
		ByteArrayOutputStream bOut = new ByteArrayOutputStream(x.length * 2 + 3);
		bOut.write('x');
		bOut.write('\'');

		for (int i = 0; i != x.length; i++) {
			// Despite the names, the first digit written is the byte divided by 16 and the second
			// is the remainder. Masking with 0xff first maps negative bytes into 0..255: -1
			// becomes 255, which gives 15 and 15, written FF, and 171 gives 10 and 11, written AB.
			int lowBits = (x[i] & 0xff) / 16;
			int highBits = (x[i] & 0xff) % 16;

			bOut.write(HEX_DIGITS[lowBits]);
			bOut.write(HEX_DIGITS[highBits]);
		}

		bOut.write('\'');

		// The buffer holds only ASCII, so decoding it with the default charset gives the same
		// characters.
		return new String(bOut.toByteArray());

	}

	/**
	 * The sixteen upper-case hexadecimal digits, indexed by a value from 0 to 15.
	 */
	private static final byte[] HEX_DIGITS = { (byte) '0', (byte) '1', (byte) '2', (byte) '3', (byte) '4', (byte) '5', (byte) '6', (byte) '7', (byte) '8', (byte) '9', (byte) 'A', (byte) 'B',
			(byte) 'C', (byte) 'D', (byte) 'E', (byte) 'F' };

	/**
	 * To pass SQL null, store null through setObject or setString instead; getLocalSql writes it
	 * as null and the local branches hand it to the driver's setObject.
	 */
	public void setNull(int parameterIndex, int sqlType) throws SQLException {
		new Exception().printStackTrace();
		throw new UnsupportedOperationException("Not supported yet."); 
	}

	public void setBoolean(int parameterIndex, boolean x) throws SQLException {
		parameters.put(parameterIndex, x);
	}

	/**
	 * Byte, Short and Float values also have no branch in getLocalSql, so in cloud mode one stored
	 * through setObject would come out as '?'.
	 */
	public void setByte(int parameterIndex, byte x) throws SQLException {
		new Exception().printStackTrace();
		throw new UnsupportedOperationException("Not supported yet."); 
	}

	public void setShort(int parameterIndex, short x) throws SQLException {
		new Exception().printStackTrace();
		throw new UnsupportedOperationException("Not supported yet."); 
	}



	/**
	 * Stored boxed as a Long; the local branches hand it to the driver's setObject unchanged.
	 */
	public void setLong(int parameterIndex, long x) throws SQLException {
		parameters.put(parameterIndex, x);
		
	}

	public void setFloat(int parameterIndex, float x) throws SQLException {
		new Exception().printStackTrace();
		throw new UnsupportedOperationException("Not supported yet."); 
	}

	/**
	 * Stored as a Double; getLocalSql writes it with Double.toString.
	 */
	public void setDouble(int parameterIndex, double x) throws SQLException {
		parameters.put(parameterIndex, x);
	}

	public void setBigDecimal(int parameterIndex, BigDecimal x) throws SQLException {
		parameters.put(parameterIndex, x);
	}

	

	public void setDate(int parameterIndex, java.sql.Date x) throws SQLException {
		parameters.put(parameterIndex, x);
	}

	/**
	 * A Time is a java.util.Date, so getLocalSql renders it in the Date branch with Types.DATE.
	 */
	public void setTime(int parameterIndex, Time x) throws SQLException {
		parameters.put(parameterIndex, x);
	}

	

	public void setAsciiStream(int parameterIndex, InputStream x, int length) throws SQLException {
		new Exception().printStackTrace();
		throw new UnsupportedOperationException("Not supported yet."); 
	}

	
	public void setUnicodeStream(int parameterIndex, InputStream x, int length) throws SQLException {
		new Exception().printStackTrace();
		throw new UnsupportedOperationException("Not supported yet."); 
	}

	public void setBinaryStream(int parameterIndex, InputStream x, int length) throws SQLException {
		new Exception().printStackTrace();
		throw new UnsupportedOperationException("Not supported yet."); 
	}

	/**
	 * Because this throws, a stored parameter can be overwritten but never removed.
	 */
	public void clearParameters() throws SQLException {
		new Exception().printStackTrace();
		throw new UnsupportedOperationException("Not supported yet."); 
	}

	/**
	 * The variants that take a target type or scale throw; only the two-argument setObject stores
	 * a value.
	 */
	public void setObject(int parameterIndex, Object x, int targetSqlType) throws SQLException {
		new Exception().printStackTrace();
		throw new UnsupportedOperationException("Not supported yet."); 
	}



	public void addBatch() throws SQLException {
		new Exception().printStackTrace();
		throw new UnsupportedOperationException("Not supported yet."); 
	}

	public void setCharacterStream(int parameterIndex, Reader reader, int length) throws SQLException {
		new Exception().printStackTrace();
		throw new UnsupportedOperationException("Not supported yet."); 
	}

	public void setRef(int parameterIndex, Ref x) throws SQLException {
		new Exception().printStackTrace();
		throw new UnsupportedOperationException("Not supported yet."); 
	}

	public void setBlob(int parameterIndex, Blob x) throws SQLException {
		new Exception().printStackTrace();
		throw new UnsupportedOperationException("Not supported yet."); 
	}

	public void setClob(int parameterIndex, Clob x) throws SQLException {
		new Exception().printStackTrace();
		throw new UnsupportedOperationException("Not supported yet."); 
	}

	public void setArray(int parameterIndex, Array x) throws SQLException {
		new Exception().printStackTrace();
		throw new UnsupportedOperationException("Not supported yet."); 
	}

	public ResultSetMetaData getMetaData() throws SQLException {
		new Exception().printStackTrace();
		throw new UnsupportedOperationException("Not supported yet."); 
	}

	
	public void setDate(int parameterIndex, java.sql.Date x, Calendar cal) throws SQLException {
		new Exception().printStackTrace();
		throw new UnsupportedOperationException("Not supported yet."); 
	}

	public void setTime(int parameterIndex, Time x, Calendar cal) throws SQLException {
		new Exception().printStackTrace();
		throw new UnsupportedOperationException("Not supported yet."); 
	}

	/**
	 * Only the two-argument setTimestamp stores a value; the calendar-based date, time and
	 * timestamp setters all throw.
	 */
	public void setTimestamp(int parameterIndex, Timestamp x, Calendar cal) throws SQLException {
		new Exception().printStackTrace();
		throw new UnsupportedOperationException("Not supported yet."); 
	}

	public void setNull(int parameterIndex, int sqlType, String typeName) throws SQLException {
		new Exception().printStackTrace();
		throw new UnsupportedOperationException("Not supported yet."); 
	}

	public void setURL(int parameterIndex, URL x) throws SQLException {
		new Exception().printStackTrace();
		throw new UnsupportedOperationException("Not supported yet."); 
	}

	public ParameterMetaData getParameterMetaData() throws SQLException {
		new Exception().printStackTrace();
		throw new UnsupportedOperationException("Not supported yet."); 
	}

	public void setRowId(int parameterIndex, RowId x) throws SQLException {
		new Exception().printStackTrace();
		throw new UnsupportedOperationException("Not supported yet."); 
	}

	public void setNString(int parameterIndex, String value) throws SQLException {
		new Exception().printStackTrace();
		throw new UnsupportedOperationException("Not supported yet."); 
	}

	public void setNCharacterStream(int parameterIndex, Reader value, long length) throws SQLException {
		new Exception().printStackTrace();
		throw new UnsupportedOperationException("Not supported yet."); 
	}

	public void setNClob(int parameterIndex, NClob value) throws SQLException {
		new Exception().printStackTrace();
		throw new UnsupportedOperationException("Not supported yet."); 
	}

	public void setClob(int parameterIndex, Reader reader, long length) throws SQLException {
		new Exception().printStackTrace();
		throw new UnsupportedOperationException("Not supported yet."); 
	}

	public void setBlob(int parameterIndex, InputStream inputStream, long length) throws SQLException {
		new Exception().printStackTrace();
		throw new UnsupportedOperationException("Not supported yet."); 
	}

	public void setNClob(int parameterIndex, Reader reader, long length) throws SQLException {
		new Exception().printStackTrace();
		throw new UnsupportedOperationException("Not supported yet."); 
	}

	public void setSQLXML(int parameterIndex, SQLXML xmlObject) throws SQLException {
		new Exception().printStackTrace();
		throw new UnsupportedOperationException("Not supported yet."); 
	}

	public void setObject(int parameterIndex, Object x, int targetSqlType, int scaleOrLength) throws SQLException {
		new Exception().printStackTrace();
		throw new UnsupportedOperationException("Not supported yet."); 
	}

	public void setAsciiStream(int parameterIndex, InputStream x, long length) throws SQLException {
		new Exception().printStackTrace();
		throw new UnsupportedOperationException("Not supported yet."); 
	}

	public void setBinaryStream(int parameterIndex, InputStream x, long length) throws SQLException {
		new Exception().printStackTrace();
		throw new UnsupportedOperationException("Not supported yet."); 
	}

	public void setCharacterStream(int parameterIndex, Reader reader, long length) throws SQLException {
		new Exception().printStackTrace();
		throw new UnsupportedOperationException("Not supported yet."); 
	}

	public void setAsciiStream(int parameterIndex, InputStream x) throws SQLException {
		new Exception().printStackTrace();
		throw new UnsupportedOperationException("Not supported yet."); 
	}

	public void setBinaryStream(int parameterIndex, InputStream x) throws SQLException {
		new Exception().printStackTrace();
		throw new UnsupportedOperationException("Not supported yet."); 
	}

	public void setCharacterStream(int parameterIndex, Reader reader) throws SQLException {
		new Exception().printStackTrace();
		throw new UnsupportedOperationException("Not supported yet."); 
	}

	public void setNCharacterStream(int parameterIndex, Reader value) throws SQLException {
		new Exception().printStackTrace();
		throw new UnsupportedOperationException("Not supported yet."); 
	}

	public void setClob(int parameterIndex, Reader reader) throws SQLException {
		new Exception().printStackTrace();
		throw new UnsupportedOperationException("Not supported yet."); 
	}

	public void setBlob(int parameterIndex, InputStream inputStream) throws SQLException {
		new Exception().printStackTrace();
		throw new UnsupportedOperationException("Not supported yet."); 
	}

	public void setNClob(int parameterIndex, Reader reader) throws SQLException {
		new Exception().printStackTrace();
		throw new UnsupportedOperationException("Not supported yet."); 
	}



	/**
	 * Each Statement-style method that takes its own SQL text throws; this class runs only the
	 * template given to the constructor.
	 */
	public ResultSet executeQuery(String sql) throws SQLException {
		new Exception().printStackTrace();
		throw new UnsupportedOperationException("Not supported yet."); 
	}

	public int executeUpdate(String sql) throws SQLException {
		new Exception().printStackTrace();
		throw new UnsupportedOperationException("Not supported yet."); 
	}

	public int getMaxFieldSize() throws SQLException {
		new Exception().printStackTrace();
		throw new UnsupportedOperationException("Not supported yet."); 
	}

	public void setMaxFieldSize(int max) throws SQLException {
		new Exception().printStackTrace();
		throw new UnsupportedOperationException("Not supported yet."); 
	}

	public int getMaxRows() throws SQLException {
		new Exception().printStackTrace();
		throw new UnsupportedOperationException("Not supported yet."); 
	}

	public void setMaxRows(int max) throws SQLException {
		new Exception().printStackTrace();
		throw new UnsupportedOperationException("Not supported yet."); 
	}

	public void setEscapeProcessing(boolean enable) throws SQLException {
		new Exception().printStackTrace();
		throw new UnsupportedOperationException("Not supported yet."); 
	}

	public int getQueryTimeout() throws SQLException {
		new Exception().printStackTrace();
		throw new UnsupportedOperationException("Not supported yet."); 
	}

	public void setQueryTimeout(int seconds) throws SQLException {
		new Exception().printStackTrace();
		throw new UnsupportedOperationException("Not supported yet."); 
	}



	public void cancel() throws SQLException {
		new Exception().printStackTrace();
		throw new UnsupportedOperationException("Not supported yet."); 
	}

	public SQLWarning getWarnings() throws SQLException {
		new Exception().printStackTrace();
		throw new UnsupportedOperationException("Not supported yet."); 
	}

	public void clearWarnings() throws SQLException {
		new Exception().printStackTrace();
		throw new UnsupportedOperationException("Not supported yet."); 
	}

	public void setCursorName(String name) throws SQLException {
		new Exception().printStackTrace();
		throw new UnsupportedOperationException("Not supported yet."); 
	}

	public boolean execute(String sql) throws SQLException {
		new Exception().printStackTrace();
		throw new UnsupportedOperationException("Not supported yet."); 
	}

	

	public int getUpdateCount() throws SQLException {
		new Exception().printStackTrace();
		throw new UnsupportedOperationException("Not supported yet."); 
	}

	public boolean getMoreResults() throws SQLException {
		new Exception().printStackTrace();
		throw new UnsupportedOperationException("Not supported yet."); 
	}

	public void setFetchDirection(int direction) throws SQLException {
		new Exception().printStackTrace();
		throw new UnsupportedOperationException("Not supported yet."); 
	}

	public int getFetchDirection() throws SQLException {
		new Exception().printStackTrace();
		throw new UnsupportedOperationException("Not supported yet."); 
	}

	/**
	 * The value given to setFetchSize cannot be read back, because this getter throws.
	 */
	public int getFetchSize() throws SQLException {
		new Exception().printStackTrace();
		throw new UnsupportedOperationException("Not supported yet."); 
	}

	public int getResultSetConcurrency() throws SQLException {
		new Exception().printStackTrace();
		throw new UnsupportedOperationException("Not supported yet."); 
	}

	public int getResultSetType() throws SQLException {
		new Exception().printStackTrace();
		throw new UnsupportedOperationException("Not supported yet."); 
	}

	public void addBatch(String sql) throws SQLException {
		new Exception().printStackTrace();
		throw new UnsupportedOperationException("Not supported yet."); 
	}

	public void clearBatch() throws SQLException {
		new Exception().printStackTrace();
		throw new UnsupportedOperationException("Not supported yet."); 
	}

	/**
	 * Batching is not available, since addBatch, clearBatch and executeBatch all throw.
	 */
	public int[] executeBatch() throws SQLException {
		new Exception().printStackTrace();
		throw new UnsupportedOperationException("Not supported yet."); 
	}

	/**
	 * No connection is held between calls, and this method throws instead of returning one.
	 */
	public Connection getConnection() throws SQLException {
		new Exception().printStackTrace();
		throw new UnsupportedOperationException("Not supported yet."); 
	}

	public boolean getMoreResults(int current) throws SQLException {
		new Exception().printStackTrace();
		throw new UnsupportedOperationException("Not supported yet."); 
	}

	public int executeUpdate(String sql, int autoGeneratedKeys) throws SQLException {
		new Exception().printStackTrace();
		throw new UnsupportedOperationException("Not supported yet."); 
	}

	public int executeUpdate(String sql, int[] columnIndexes) throws SQLException {
		new Exception().printStackTrace();
		throw new UnsupportedOperationException("Not supported yet."); 
	}

	public int executeUpdate(String sql, String[] columnNames) throws SQLException {
		new Exception().printStackTrace();
		throw new UnsupportedOperationException("Not supported yet."); 
	}

	public boolean execute(String sql, int autoGeneratedKeys) throws SQLException {
		new Exception().printStackTrace();
		throw new UnsupportedOperationException("Not supported yet."); 
	}

	public boolean execute(String sql, int[] columnIndexes) throws SQLException {
		new Exception().printStackTrace();
		throw new UnsupportedOperationException("Not supported yet."); 
	}

	public boolean execute(String sql, String[] columnNames) throws SQLException {
		new Exception().printStackTrace();
		throw new UnsupportedOperationException("Not supported yet."); 
	}

	public int getResultSetHoldability() throws SQLException {
		new Exception().printStackTrace();
		throw new UnsupportedOperationException("Not supported yet."); 
	}

	/**
	 * close() clears only rs, and the instance can still be executed afterwards.
	 */
	public boolean isClosed() throws SQLException {
		new Exception().printStackTrace();
		throw new UnsupportedOperationException("Not supported yet."); 
	}

	public void setPoolable(boolean poolable) throws SQLException {
		new Exception().printStackTrace();
		throw new UnsupportedOperationException("Not supported yet."); 
	}

	public boolean isPoolable() throws SQLException {
		new Exception().printStackTrace();
		throw new UnsupportedOperationException("Not supported yet."); 
	}

	public void closeOnCompletion() throws SQLException {
		new Exception().printStackTrace();
		throw new UnsupportedOperationException("Not supported yet."); 
	}

	public boolean isCloseOnCompletion() throws SQLException {
		new Exception().printStackTrace();
		throw new UnsupportedOperationException("Not supported yet."); 
	}

	/**
	 * unwrap and isWrapperFor both throw, so callers cannot reach a driver statement through this
	 * object.
	 */
	public <T> T unwrap(Class<T> iface) throws SQLException {
		new Exception().printStackTrace();
		throw new UnsupportedOperationException("Not supported yet."); 
	}

	public boolean isWrapperFor(Class<?> iface) throws SQLException {
		new Exception().printStackTrace();
		throw new UnsupportedOperationException("Not supported yet."); 
	}
}
