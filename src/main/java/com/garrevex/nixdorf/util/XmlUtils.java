/*
 * Stamps a Trans export record with the current date and time, used as both its creation and
 * execution moments, and sets its subject and company.
 */
package com.garrevex.nixdorf.util;

import com.garrevex.nixdorf.export.Trans;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class XmlUtils {

	public static void SetHeader(Trans s, String type, String company)
	{
		// One Calendar snapshot feeds all four fields, so creation and execution values always
		// match.
		Calendar now = Calendar.getInstance();
		SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd");
		// HH is 24-hour time, so the six-digit value needs no AM/PM marker.
		SimpleDateFormat formatterTime = new SimpleDateFormat("HHmmss");
		
		s.setCreationDate(formatter.format(now.getTime()));
		s.setExecutionDate(formatter.format(now.getTime()));
		s.setCreationTime(formatterTime.format(now.getTime()));
		s.setExecutionTime(formatterTime.format(now.getTime()));
		s.setSubject(type);
		
		s.setCompany(company);
	}
}
