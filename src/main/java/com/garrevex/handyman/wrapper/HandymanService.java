/*
 * Static helpers around the Handyman XML and Report COM objects: getComBridge and getReportBridge
 * build and configure an object, most other methods forward a bridge to a single COM call, and
 * closeCOMBridge cleans and releases it. The class keeps no fields, so the caller creates and owns
 * each bridge and passes it to every helper.
 */
package com.garrevex.handyman.wrapper;

import com.obtenex.comjni.ComJniException;
import com.obtenex.comjni.Dll;
import com.garrevex.handyman.wrapper.Exceptions.HandymanCommunicationException;
import com.garrevex.handyman.wrapper.ehmInterface.Report;
import com.garrevex.handyman.wrapper.ehmInterface.XML;
import com.garrevex.handyman.wrapper.ehmInterface._Report;

public class HandymanService {
	
	public static void loadDLL(String path)
	{
		Dll.runRoyaltyFree(path, 643522846L);
	}
	
	/**
	 * Gets the handyman com bridge.
	 */
	public static XML getComBridge(
			HandymanConnection c) throws ComJniException, HandymanCommunicationException {

		XML handymanCOMBridge = null; // Handyman COM object
		handymanCOMBridge = new XML();
		handymanCOMBridge.add__XMLListener(new HandymanListener());
		// The connection string and the client id are each wrapped in a one-element String array,
		// the form these setters take.
		handymanCOMBridge.setConnectionString(new String[] { c
				.getConnectionString() });
		handymanCOMBridge.setClientId(new String[] { c.getClientId() });
		// A nonzero error number after configuration becomes a HandymanCommunicationException
		// carrying the bridge's getErrorMessage text.
		if(handymanCOMBridge.getErrorNumber()!=0){
			throw new HandymanCommunicationException(handymanCOMBridge.getErrorMessage());
		}
	

		return handymanCOMBridge;
	}

	/**
	 * Follows the same steps as getComBridge but attaches no listener and takes the error text
	 * from getErrorDescription.
	 */
	public static _Report getReportBridge(
			HandymanConnection c) throws ComJniException, HandymanCommunicationException {

		_Report handymanCOMBridge = null; // Handyman COM object
		handymanCOMBridge = new Report();
		handymanCOMBridge.setConnectionString(new String[] { c
				.getConnectionString() });
		handymanCOMBridge.setClientId(new String[] { c.getClientId() });
		if(handymanCOMBridge.getErrorNumber()!=0){
			throw new HandymanCommunicationException(handymanCOMBridge.getErrorDescription());
		}
	

		return handymanCOMBridge;
	}

	public static boolean isIncommingData(XML handymanCOMBridge)
			throws ComJniException {
		int exportDataToReady = handymanCOMBridge.exportDataReady();
		// Only an exact return of 1 counts as ready; 0, a negative number or any other value gives
		// false.
		if (exportDataToReady == 1) {
			return true;
		}

		return false;
	}

	/**
	 * Import from handyman.
	 * 
	 * @param handymanCOMBridge
	 *            the Handyman COM object
	 * 
	 * @return true, if import from handyman
	 * 
	 * @throws ComJniException
	 *             the com jni exception
	 */
	public static boolean importFromHandyman(XML handymanCOMBridge)
			throws ComJniException {

		// Calls the bridge's export method and returns its result unchanged.
		boolean is = handymanCOMBridge.export(); // import from handyman
		return is;
	}

	/**
	 * Export to handyman.
	 * 
	 * @param handymanCOMBridge
	 *            the Handyman COM object
	 * 
	 * @return true, if export to handyman
	 * 
	 * @throws ComJniException
	 *             the com jni exception
	 */
	public static boolean exportToHandyman(XML handymanCOMBridge)
			throws ComJniException {

		// Calls the bridge's import_ method and returns its result unchanged.
		boolean set = handymanCOMBridge.import_(); // export into handyman

		return set;
	}

	public static void exportComplete(XML handymanCOMBridge)
			throws ComJniException {

		handymanCOMBridge.exportComplete();
	}

	public static void exportInComplete(XML handymanCOMBridge)
			throws ComJniException {

		handymanCOMBridge.exportInComplete();
	}

	/**
	 * Import complete.
	 * 
	 * @param handymanCOMBridge
	 *            the Handyman COM object
	 * 
	 * @throws ComJniException
	 *             the com jni exception
	 */
	public static void importComplete(XML handymanCOMBridge)
			throws ComJniException {
		System.err.println("Setter Import Complete");
		handymanCOMBridge.importComplete();
	}

	public static void importInComplete(XML handymanCOMBridge)
			throws ComJniException {
		System.err.println("Setter Import InComplete");
		handymanCOMBridge.importInComplete();
	}

	public static int closeCOMBridge(XML handymanCOMBridge) {
		int status = 0;
		// A null bridge returns 0 without any call. If clean throws, release is skipped; any
		// exception is swallowed and status stays 0, so 0 comes back both on failure and when
		// release itself returns 0.
		if (handymanCOMBridge != null) {
			try {
				handymanCOMBridge.clean();
				status = handymanCOMBridge.release();
			} catch (Exception ignore) {

			}
		}
		return status;

	}

	/**
	 * Returns false when getExportStatus throws, including the NullPointerException for a null
	 * bridge; either way the finally block closes a non-null bridge, so the bridge cannot be used
	 * after this call.
	 */
	public static boolean isConnectedToDatabase(XML handymanCOMBridge) {

		try {
			int status = handymanCOMBridge.getExportStatus();
			System.out.println("Export status: " + status);
		} catch (Exception e) {
			return false;
		} finally {
			if (handymanCOMBridge != null) {
				closeCOMBridge(handymanCOMBridge);
			}

		}
		return true;

	}
}
