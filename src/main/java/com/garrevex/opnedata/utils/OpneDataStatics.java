/*
 * Holds the endpoint URLs as public non-final fields; OpneDataClient appends a query string to
 * enhetsregisteretUrl and reads enhetstyperUrl and sektorkodeUrl as given.
 */
package com.garrevex.opnedata.utils;

/**
 * Hosts common strings and stuff that is constant.
 *
 */
public class OpneDataStatics {

	public static String enhetsregisteretUrl = "http://hotell.difi.no/api/xml/brreg/enhetsregisteret";
	public static String enhetstyperUrl = "http://hotell.difi.no/api/xml/brreg/organisasjonsform";
	public static String sektorkodeUrl = "http://hotell.difi.no/api/xml/brreg/sektorkode";
	public static String naeringskodeUrl = "http://hotell.difi.no/api/xml/brreg/naeringskode";
}
