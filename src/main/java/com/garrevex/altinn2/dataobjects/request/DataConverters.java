/*
 * Static helpers that turn BigDecimal and Date values into BigInteger and XMLGregorianCalendar.
 */
package com.garrevex.altinn2.dataobjects.request;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.xml.datatype.DatatypeConfigurationException;
import javax.xml.datatype.DatatypeConstants;
import javax.xml.datatype.DatatypeFactory;
import javax.xml.datatype.XMLGregorianCalendar;

public class DataConverters {
	
	/**
	 * Drops the fraction toward negative infinity: 2.7 gives 2, -2.3 gives -3; null throws
	 * NullPointerException.
	 */
	public static BigInteger toBigInteger(BigDecimal bd){
		bd = bd.setScale(0, BigDecimal.ROUND_FLOOR);
		return new BigInteger(bd.toString());
	}
	/**
	 * Formats in the JVM's default time zone, e.g. "2017-03-05T14:07:09", then clears zone and
	 * millisecond fields so neither is output; on factory failure prints the trace and returns
	 * null.
	 */
	public static XMLGregorianCalendar dateToXmlCalendarWithoutTimeZoneAndMs(Date date){
		SimpleDateFormat sdfDate = new SimpleDateFormat("yyyy-MM-dd");
		SimpleDateFormat sdfTime = new SimpleDateFormat("HH:mm:ss");
		try {
			XMLGregorianCalendar xmlDate = DatatypeFactory.newInstance().newXMLGregorianCalendar(sdfDate.format(date) + "T" + sdfTime.format(date));
			xmlDate.setTimezone(DatatypeConstants.FIELD_UNDEFINED); 
			xmlDate.setMillisecond(DatatypeConstants.FIELD_UNDEFINED);
			xmlDate.setFractionalSecond(null);
			return xmlDate;
		} catch (DatatypeConfigurationException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * Parses the year alone, e.g. 2017 as "2017", so only the year field is defined; null on
	 * factory failure.
	 */
	public static XMLGregorianCalendar yearToXmlCalendar(int year){
		try {
			return DatatypeFactory.newInstance().newXMLGregorianCalendar(Integer.toString(year));
		} catch (DatatypeConfigurationException e) {
			e.printStackTrace();
		}
		return null;
	}
}
