/*
 * Implements JDBC Connection for report fills: CoreReportUtil passes new instances as the "data2"
 * report parameter and, when a query object has neither SQL nor XML, as the connection a
 * template's own query runs on. Only the single-argument prepareStatement does work, returning a
 * ZPreparedStatement built from the SQL text. The class holds no fields, so instances carry no
 * state between calls.
 */
package com.garrevex.core.report;

import com.garrevex.db.cloud.ZPreparedStatement;

import java.sql.Array;
import java.sql.Blob;
import java.sql.CallableStatement;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.NClob;
import java.sql.PreparedStatement;
import java.sql.SQLClientInfoException;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.sql.SQLXML;
import java.sql.Savepoint;
import java.sql.Statement;
import java.sql.Struct;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.Executor;

/**
 * Connection handed to reports; only prepareStatement(String) is supported,
 * every other call prints a stack trace and throws.
 */
public class ZConnection implements Connection {

	@Override
	public Statement createStatement() throws SQLException {
		// Printing a fresh Exception's trace writes the calling stack to standard error before the
		// throw, so the log shows which code reached a method this connection does not provide.
		new Exception().printStackTrace();
		// UnsupportedOperationException is unchecked, so it passes through callers that catch only
		// SQLException.
		throw new UnsupportedOperationException("Not supported yet.");
	}

	/**
	 * Each call returns a new ZPreparedStatement for the given SQL; nothing is cached or tracked
	 * here, so preparing the same text twice yields two separate statements.
	 */
	@Override
	public PreparedStatement prepareStatement(String sql) throws SQLException {
		return new ZPreparedStatement(sql);
	}

	/**
	 * No CallableStatement can be made, so stored-procedure calls through this connection end in
	 * the exception below.
	 */
	@Override
	public CallableStatement prepareCall(String sql) throws SQLException {
		new Exception().printStackTrace();
		throw new UnsupportedOperationException("Not supported yet.");
	}

	/**
	 * SQL is not translated to native form; callers get the exception instead of a string back.
	 */
	@Override
	public String nativeSQL(String sql) throws SQLException {
		new Exception().printStackTrace();
		throw new UnsupportedOperationException("Not supported yet.");
	}

	/**
	 * Auto-commit, commit and rollback all throw, so work done through this connection cannot be
	 * grouped or undone by the caller.
	 */
	@Override
	public void setAutoCommit(boolean autoCommit) throws SQLException {
		new Exception().printStackTrace();
		throw new UnsupportedOperationException("Not supported yet.");
	}

	@Override
	public boolean getAutoCommit() throws SQLException {
		new Exception().printStackTrace();
		throw new UnsupportedOperationException("Not supported yet.");
	}

	@Override
	public void commit() throws SQLException {
		new Exception().printStackTrace();
		throw new UnsupportedOperationException("Not supported yet.");
	}

	@Override
	public void rollback() throws SQLException {
		new Exception().printStackTrace();
		throw new UnsupportedOperationException("Not supported yet.");
	}

	/**
	 * close throws as well, so closing this connection, including via try-with-resources, ends in
	 * the exception; CoreReportUtil creates instances and never calls close on them.
	 */
	@Override
	public void close() throws SQLException {
		new Exception().printStackTrace();
		throw new UnsupportedOperationException("Not supported yet.");
	}

	/**
	 * The closed state cannot be queried, so a caller cannot probe the connection before using it.
	 */
	@Override
	public boolean isClosed() throws SQLException {
		new Exception().printStackTrace();
		throw new UnsupportedOperationException("Not supported yet.");
	}

	/**
	 * Without DatabaseMetaData, code that asks for product, driver or table details through this
	 * connection fails.
	 */
	@Override
	public DatabaseMetaData getMetaData() throws SQLException {
		new Exception().printStackTrace();
		throw new UnsupportedOperationException("Not supported yet.");
	}

	/**
	 * Read-only mode can be neither set nor read.
	 */
	@Override
	public void setReadOnly(boolean readOnly) throws SQLException {
		new Exception().printStackTrace();
		throw new UnsupportedOperationException("Not supported yet.");
	}

	@Override
	public boolean isReadOnly() throws SQLException {
		new Exception().printStackTrace();
		throw new UnsupportedOperationException("Not supported yet.");
	}

	/**
	 * Catalog and isolation settings are likewise unavailable; the connection offers no way to
	 * pick a catalog or isolation level.
	 */
	@Override
	public void setCatalog(String catalog) throws SQLException {
		new Exception().printStackTrace();
		throw new UnsupportedOperationException("Not supported yet.");
	}

	@Override
	public String getCatalog() throws SQLException {
		new Exception().printStackTrace();
		throw new UnsupportedOperationException("Not supported yet.");
	}

	@Override
	public void setTransactionIsolation(int level) throws SQLException {
		new Exception().printStackTrace();
		throw new UnsupportedOperationException("Not supported yet.");
	}

	@Override
	public int getTransactionIsolation() throws SQLException {
		new Exception().printStackTrace();
		throw new UnsupportedOperationException("Not supported yet.");
	}

	/**
	 * Warnings can't be read or cleared; a caller polling them gets the exception rather than
	 * null.
	 */
	@Override
	public SQLWarning getWarnings() throws SQLException {
		new Exception().printStackTrace();
		throw new UnsupportedOperationException("Not supported yet.");
	}

	@Override
	public void clearWarnings() throws SQLException {
		new Exception().printStackTrace();
		throw new UnsupportedOperationException("Not supported yet.");
	}

	@Override
	public Statement createStatement(int resultSetType, int resultSetConcurrency) throws SQLException {
		new Exception().printStackTrace();
		throw new UnsupportedOperationException("Not supported yet.");
	}

	/**
	 * Of all prepareStatement overloads only the one-argument form works; this one and those
	 * taking holdability, generated-key flags, column indexes or column names all throw.
	 */
	@Override
	public PreparedStatement prepareStatement(String sql, int resultSetType, int resultSetConcurrency) throws SQLException {
		new Exception().printStackTrace();
		throw new UnsupportedOperationException("Not supported yet.");
	}

	@Override
	public CallableStatement prepareCall(String sql, int resultSetType, int resultSetConcurrency) throws SQLException {
		new Exception().printStackTrace();
		throw new UnsupportedOperationException("Not supported yet.");
	}

	/**
	 * The type map for custom SQL types is unavailable, so user-defined types cannot be mapped to
	 * Java classes here.
	 */
	@Override
	public Map<String, Class<?>> getTypeMap() throws SQLException {
		new Exception().printStackTrace();
		throw new UnsupportedOperationException("Not supported yet.");
	}

	@Override
	public void setTypeMap(Map<String, Class<?>> map) throws SQLException {
		new Exception().printStackTrace();
		throw new UnsupportedOperationException("Not supported yet.");
	}

	@Override
	public void setHoldability(int holdability) throws SQLException {
		new Exception().printStackTrace();
		throw new UnsupportedOperationException("Not supported yet.");
	}

	@Override
	public int getHoldability() throws SQLException {
		new Exception().printStackTrace();
		throw new UnsupportedOperationException("Not supported yet.");
	}

	/**
	 * Savepoints can't be created, rolled back to or released.
	 */
	@Override
	public Savepoint setSavepoint() throws SQLException {
		new Exception().printStackTrace();
		throw new UnsupportedOperationException("Not supported yet.");
	}

	@Override
	public Savepoint setSavepoint(String name) throws SQLException {
		new Exception().printStackTrace();
		throw new UnsupportedOperationException("Not supported yet.");
	}

	@Override
	public void rollback(Savepoint savepoint) throws SQLException {
		new Exception().printStackTrace();
		throw new UnsupportedOperationException("Not supported yet.");
	}

	@Override
	public void releaseSavepoint(Savepoint savepoint) throws SQLException {
		new Exception().printStackTrace();
		throw new UnsupportedOperationException("Not supported yet.");
	}

	/**
	 * createStatement throws in every overload, so only prepared statements can run SQL on this
	 * connection.
	 */
	@Override
	public Statement createStatement(int resultSetType, int resultSetConcurrency, int resultSetHoldability) throws SQLException {
		new Exception().printStackTrace();
		throw new UnsupportedOperationException("Not supported yet.");
	}

	@Override
	public PreparedStatement prepareStatement(String sql, int resultSetType, int resultSetConcurrency, int resultSetHoldability) throws SQLException {
		new Exception().printStackTrace();
		throw new UnsupportedOperationException("Not supported yet.");
	}

	@Override
	public CallableStatement prepareCall(String sql, int resultSetType, int resultSetConcurrency, int resultSetHoldability) throws SQLException {
		new Exception().printStackTrace();
		throw new UnsupportedOperationException("Not supported yet.");
	}

	@Override
	public PreparedStatement prepareStatement(String sql, int autoGeneratedKeys) throws SQLException {
		new Exception().printStackTrace();
		throw new UnsupportedOperationException("Not supported yet.");
	}

	@Override
	public PreparedStatement prepareStatement(String sql, int[] columnIndexes) throws SQLException {
		new Exception().printStackTrace();
		throw new UnsupportedOperationException("Not supported yet.");
	}

	@Override
	public PreparedStatement prepareStatement(String sql, String[] columnNames) throws SQLException {
		new Exception().printStackTrace();
		throw new UnsupportedOperationException("Not supported yet.");
	}

	/**
	 * The factories for Clob, Blob, NClob, SQLXML, Array and Struct all throw, so such values
	 * cannot be built here for statement parameters.
	 */
	@Override
	public Clob createClob() throws SQLException {
		new Exception().printStackTrace();
		throw new UnsupportedOperationException("Not supported yet.");
	}

	@Override
	public Blob createBlob() throws SQLException {
		new Exception().printStackTrace();
		throw new UnsupportedOperationException("Not supported yet.");
	}

	@Override
	public NClob createNClob() throws SQLException {
		new Exception().printStackTrace();
		throw new UnsupportedOperationException("Not supported yet.");
	}

	@Override
	public SQLXML createSQLXML() throws SQLException {
		new Exception().printStackTrace();
		throw new UnsupportedOperationException("Not supported yet.");
	}

	/**
	 * isValid throws rather than answering true or false, so pool or health checks that probe the
	 * connection receive the exception.
	 */
	@Override
	public boolean isValid(int timeout) throws SQLException {
		new Exception().printStackTrace();
		throw new UnsupportedOperationException("Not supported yet.");
	}

	/**
	 * Declared to throw SQLClientInfoException, but what actually escapes is the unchecked
	 * UnsupportedOperationException, so a catch for the declared type won't see it.
	 */
	@Override
	public void setClientInfo(String name, String value) throws SQLClientInfoException {
		new Exception().printStackTrace();
		throw new UnsupportedOperationException("Not supported yet.");
	}

	@Override
	public void setClientInfo(Properties properties) throws SQLClientInfoException {
		new Exception().printStackTrace();
		throw new UnsupportedOperationException("Not supported yet.");
	}

	/**
	 * Client info can't be read back by name or as a whole.
	 */
	@Override
	public String getClientInfo(String name) throws SQLException {
		new Exception().printStackTrace();
		throw new UnsupportedOperationException("Not supported yet.");
	}

	@Override
	public Properties getClientInfo() throws SQLException {
		new Exception().printStackTrace();
		throw new UnsupportedOperationException("Not supported yet.");
	}

	@Override
	public Array createArrayOf(String typeName, Object[] elements) throws SQLException {
		new Exception().printStackTrace();
		throw new UnsupportedOperationException("Not supported yet.");
	}

	@Override
	public Struct createStruct(String typeName, Object[] attributes) throws SQLException {
		new Exception().printStackTrace();
		throw new UnsupportedOperationException("Not supported yet.");
	}

	/**
	 * Schema selection is unavailable, as is catalog selection above.
	 */
	@Override
	public void setSchema(String schema) throws SQLException {
		new Exception().printStackTrace();
		throw new UnsupportedOperationException("Not supported yet.");
	}

	@Override
	public String getSchema() throws SQLException {
		new Exception().printStackTrace();
		throw new UnsupportedOperationException("Not supported yet.");
	}

	/**
	 * abort throws without using the executor, so the connection cannot be cut off this way.
	 */
	@Override
	public void abort(Executor executor) throws SQLException {
		new Exception().printStackTrace();
		throw new UnsupportedOperationException("Not supported yet.");
	}

	/**
	 * Network timeouts can be neither set nor read.
	 */
	@Override
	public void setNetworkTimeout(Executor executor, int milliseconds) throws SQLException {
		new Exception().printStackTrace();
		throw new UnsupportedOperationException("Not supported yet.");
	}

	@Override
	public int getNetworkTimeout() throws SQLException {
		new Exception().printStackTrace();
		throw new UnsupportedOperationException("Not supported yet.");
	}

	/**
	 * unwrap and isWrapperFor throw too, so no underlying object is exposed and a wrapper check
	 * cannot simply return false.
	 */
	@Override
	public <T> T unwrap(Class<T> iface) throws SQLException {
		new Exception().printStackTrace();
		throw new UnsupportedOperationException("Not supported yet.");
	}

	@Override
	public boolean isWrapperFor(Class<?> iface) throws SQLException {
		new Exception().printStackTrace();
		throw new UnsupportedOperationException("Not supported yet.");
	}

}
