/*
 * Declares a dispatch interface, keyed by DIID, for a command object: its text, type, timeout,
 * name and prepared flag, its active connection, its parameter collection, and execute calls that
 * return a Recordset wrapper. The execute and createParameter overloads each add one trailing
 * argument to the one before, so callers pass only the leading arguments they need. Every member
 * can throw ComJniException.
 */
package com.garrevex.handyman.wrapper.ADODB;

import com.obtenex.comjni.ComJniException;
import com.obtenex.comjni.IDispatch;
import com.obtenex.comjni.Variant;

/** 
 *  Interface Command15
 */
public interface Command15 extends IDispatch
{
	public static com.obtenex.util.Guid DIID = new com.obtenex.util.Guid(1288, (short)0, (short)16, new char[] { }); 

	public com.garrevex.handyman.wrapper.ADODB.Properties getProperties() throws ComJniException; 

	public com.garrevex.handyman.wrapper.ADODB.Connection getActiveConnection() throws ComJniException; 

	/**
	 * Takes a _Connection object reference, while setActiveConnection below takes a Variant, so a
	 * connection can be assigned either as an object or as a value held in a Variant.
	 */
	public void setRefActiveConnection(_Connection ppvObject) throws ComJniException; 

	public void setActiveConnection(Variant ppvObject) throws ComJniException; 

	public String getCommandText() throws ComJniException; 

	public void setCommandText(String pbstr) throws ComJniException; 

	public int getCommandTimeout() throws ComJniException; 

	public void setCommandTimeout(int pl) throws ComJniException; 

	public boolean getPrepared() throws ComJniException; 

	public void setPrepared(boolean pfPrepared) throws ComJniException; 

	public com.garrevex.handyman.wrapper.ADODB.Recordset execute() throws ComJniException; 

	/**
	 * RecordsAffected, and Parameters in the longer forms, are passed as Variant arrays rather
	 * than single Variants.
	 */
	public com.garrevex.handyman.wrapper.ADODB.Recordset execute(Variant[] RecordsAffected) throws ComJniException; 

	public com.garrevex.handyman.wrapper.ADODB.Recordset execute(Variant[] RecordsAffected, Variant[] Parameters) throws ComJniException; 

	public com.garrevex.handyman.wrapper.ADODB.Recordset execute(Variant[] RecordsAffected, Variant[] Parameters, int Options) throws ComJniException; 

	public com.garrevex.handyman.wrapper.ADODB.Parameter createParameter() throws ComJniException; 

	public com.garrevex.handyman.wrapper.ADODB.Parameter createParameter(String Name) throws ComJniException; 

	/**
	 * Each createParameter overload adds one trailing argument to the one before it: Type, then
	 * Direction, then Size, then Value.
	 */
	public com.garrevex.handyman.wrapper.ADODB.Parameter createParameter(String Name, int Type) throws ComJniException; 

	public com.garrevex.handyman.wrapper.ADODB.Parameter createParameter(String Name, int Type, int Direction) throws ComJniException; 

	public com.garrevex.handyman.wrapper.ADODB.Parameter createParameter(String Name, int Type, int Direction, int Size) throws ComJniException; 

	/**
	 * The longest form adds Value as a Variant, so an initial value of any Variant kind can be
	 * supplied when the parameter is created.
	 */
	public com.garrevex.handyman.wrapper.ADODB.Parameter createParameter(String Name, int Type, int Direction, int Size, Variant Value) throws ComJniException; 

	public com.garrevex.handyman.wrapper.ADODB.Parameters getParameters() throws ComJniException; 

	public void setCommandType(int plCmdType) throws ComJniException; 

	public int getCommandType() throws ComJniException; 

	public String getName() throws ComJniException; 

	public void setName(String pbstrName) throws ComJniException; 
}
