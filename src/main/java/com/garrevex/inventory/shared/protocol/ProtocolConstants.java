/*
 * Collects the strings that client and server share: the row separator as text and as UTF-8 bytes,
 * values for the TYPE request parameter that pick a table, status strings that start with an
 * HTTP-style code, and header names. The separator pair must stay in step, because the static
 * block computes the bytes once, when the class loads.
 */
package com.garrevex.inventory.shared.protocol;

import java.io.UnsupportedEncodingException;

/**
 * Innehåller konstanter som beskriver protokollet mellan Client och Server.
 */
public class ProtocolConstants {

	public static String ROW_SEPARATOR_STRING = "\n";
	public static byte[] ROW_SEPARATOR_BYTE;

	static {
		try {
			// Every Java platform must support UTF-8, so the catch branch is reached only in
			// theory. In UTF-8 the newline is the single byte 10.
			ROW_SEPARATOR_BYTE = ROW_SEPARATOR_STRING.getBytes("UTF-8");
		} catch (UnsupportedEncodingException ex) {
			ROW_SEPARATOR_BYTE = ROW_SEPARATOR_STRING.getBytes();
		}
	}

	/**
	 * Parameter för att server skall veta vilken tabell något skall hämtas ifrån.
	 */
	public final static String GET_INVENTORY_JOB_TABLE_PARAM = "TYPE";
	public final static String TABLE_TYPE_MERCHANDISE = "TABLE_TYPE_MERCHANDISE";
	public final static String TABLE_TYPE_EAN = "TABLE_TYPE_EAN";
	public final static String TABLE_TYPE_STORAGE = "TABLE_TYPE_STORAGE";
	public final static String TABLE_TYPE_LOCATION = "TABLE_TYPE_LOCATION";
	public final static String TABLE_TYPE_NAME = "TABLE_TYPE_NAME";
	public final static String MAX_NAME_RECORD_LENGTH = "MAX_NAME_RECORD_LENGTH";

	/**
	 * HTTP svars koder
	 */
	public final static String SUCCESS = "200 - GREAT SUCCESS";
	/**
	 * Each status string starts with a three-digit code and continues with text, so a comparison
	 * against these constants must use the whole string.
	 */
	public final static String FAIL = "400 - GREAT FAIL";
	public final static String FAIL_NOT_FOUND = "404 - JOB NOT FOUND";
	public final static String FAIL_MISSING_DATA = "417 - EXPECTED DATA MISSING";
	public final static String FAIL_MISSING_NAME = "418 - EXPECTED USERNAME MISSING";
	public final static String FAIL_MISSING_ORGANIZATION = "419 - EXPECTED ORGANIZATIONDATA MISSING";

	public final static String SERVER_ERROR = "500 - SERVER ERROR";
	public final static String SERVER_NOT_READY = "503 - SERVER_NOT_READY";

	/**
	 * HTTP header informations fält
	 */
	public final static String CLIENT = "User-Agent";
	/**
	 * These are used as HTTP header keys. CLIENT reuses the standard User-Agent header, while the
	 * others are custom names.
	 */
	public final static String ORGANIZATION_NUMBER = "Org-Num";
	public final static String INVENTORY_JOB_ID = "INVENTORY_JOB_ID";
	public final static String USER_NAME = "USER_NAME";
}
