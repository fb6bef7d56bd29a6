package com.garrevex.hourtracking.shared.network.servlet;

/**
 * Containing only the definition of headers that will be used.
 * 
 */
public class ResponseHeaders {

	// ###### BEGIN Server header definition
	// Her er alle headere som sendes fra server til klient.
	public static final String SUCCESS = "SUCCESS";
	/**
	 * ERROR-CODE carries a value from ErrorCodes, and SUCCESS-CODE carries one from SuccessCodes.
	 */
	public static final String ERROR_CODE = "ERROR-CODE";
	public static final String SUCCESS_CODE = "SUCCESS-CODE";

	public static final String REVISION_ID = "REVISION-ID";
	public static final String GIVEN_NAME = "GIVEN-NAME";
	// ###### END Server header definition
}
