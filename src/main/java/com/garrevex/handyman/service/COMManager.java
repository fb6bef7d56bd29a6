/*
 * Contract for opening and releasing the XML and report bridges, and for querying database
 * connection and pending import data.
 */
package com.garrevex.handyman.service;

public interface COMManager {

	public Object initCOMBridge();
	
	public int closeCOMBridge(Object comBridge);
	
	public Object initReportBridge();
	
	public int closeReportBridge(Object reportBridge);
	
	public int isConnectedToDatabase();
	
	public int hasImportData();
}
