/*
 * Declares a dispatch interface, keyed by DIID, for a database connection: settings such as the
 * connection string, timeouts, default database, isolation level, cursor location, mode and
 * provider, plus open, close, execute, transaction and schema calls. Values go in through open or
 * the setters, results come back from execute and openSchema as Recordset wrappers, and failures
 * surface through getErrors as well as ComJniException.
 */
package com.garrevex.handyman.wrapper.ADODB;

import com.obtenex.comjni.ComJniException;
import com.obtenex.comjni.IDispatch;
import com.obtenex.comjni.Variant;

/** 
 *  Interface Connection15
 */
public interface Connection15 extends IDispatch
{
	public static com.obtenex.util.Guid DIID = new com.obtenex.util.Guid(1301, (short)0, (short)16, new char[] { }); 

	public Properties getProperties() throws ComJniException; 

	public String getConnectionString() throws ComJniException; 

	public void setConnectionString(String pbstr) throws ComJniException; 

	public int getCommandTimeout() throws ComJniException; 

	public void setCommandTimeout(int pl) throws ComJniException; 

	public int getConnectionTimeout() throws ComJniException; 

	public void setConnectionTimeout(int pl) throws ComJniException; 

	public String getVersion() throws ComJniException; 

	public void close() throws ComJniException; 

	public com.garrevex.handyman.wrapper.ADODB.Recordset execute(String CommandText) throws ComJniException; 

	public com.garrevex.handyman.wrapper.ADODB.Recordset execute(String CommandText, Variant[] RecordsAffected) throws ComJniException; 

	public com.garrevex.handyman.wrapper.ADODB.Recordset execute(String CommandText, Variant[] RecordsAffected, int Options) throws ComJniException; 

	/**
	 * Returns an int, unlike commitTrans and rollbackTrans, which return void; the meaning of the
	 * value is not fixed here.
	 */
	public int beginTrans() throws ComJniException; 

	public void commitTrans() throws ComJniException; 

	public void rollbackTrans() throws ComJniException; 

	/**
	 * The open overloads add, one at a time, a connection string, a user ID, a password and an int
	 * Options value.
	 */
	public void open() throws ComJniException; 

	public void open(String ConnectionString) throws ComJniException; 

	public void open(String ConnectionString, String UserID) throws ComJniException; 

	public void open(String ConnectionString, String UserID, String Password) throws ComJniException; 

	public void open(String ConnectionString, String UserID, String Password, int Options) throws ComJniException; 

	public Errors getErrors() throws ComJniException; 

	public String getDefaultDatabase() throws ComJniException; 

	public void setDefaultDatabase(String pbstr) throws ComJniException; 

	public int getIsolationLevel() throws ComJniException; 

	public void setIsolationLevel(int Level) throws ComJniException; 

	public int getAttributes() throws ComJniException; 

	public void setAttributes(int pl) throws ComJniException; 

	public int getCursorLocation() throws ComJniException; 

	public void setCursorLocation(int pl) throws ComJniException; 

	public int getMode() throws ComJniException; 

	public void setMode(int pl) throws ComJniException; 

	public String getProvider() throws ComJniException; 

	public void setProvider(String pbstr) throws ComJniException; 

	/**
	 * Like getVersion, the state has a getter and no setter, so both are read-only from Java.
	 */
	public int getState() throws ComJniException; 

	/**
	 * Schema is an int code choosing what to read; Restrictions and SchemaID are Variants, so any
	 * Variant kind can be passed for them.
	 */
	public com.garrevex.handyman.wrapper.ADODB.Recordset openSchema(int Schema) throws ComJniException; 

	public com.garrevex.handyman.wrapper.ADODB.Recordset openSchema(int Schema, Variant Restrictions) throws ComJniException; 

	public com.garrevex.handyman.wrapper.ADODB.Recordset openSchema(int Schema, Variant Restrictions, Variant SchemaID) throws ComJniException; 
}
