package com.garrevex.olfi.modules.individ;

import com.garrevex.dataObjects.hodeObject;
import com.garrevex.dataObjects.prosjektObject;
import com.garrevex.dataObjects.selgerObject;
import com.garrevex.db.EntityService;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.export.MailUtil;
import com.garrevex.olfi.modules.individ.ui.createserviceorder.CreateServiceOrderModel;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/**
 * Sends the performer of a service order a calendar entry (an iCalendar file) for the time from
 * turn-in to the planned repair date.
 */
public class CalendarUtil {

	private CalendarUtil() {
	}

	/**
	 * For a new service order: the performer and dates come from the order dialog's model.
	 */
	public static void SendServiceCalendarMail(CreateServiceOrderModel model, prosjektObject prosjekt) {
		sendCalendarMail(model.getRepairPerson(), model.getTurnInDate(), model.getRepairedDate(), prosjekt);
	}

	/**
	 * For an existing service order: the performer and dates are those saved on the project's
	 * order head.
	 */
	public static void SendServiceCalendarMail(prosjektObject prosjekt, hodeObject hode) {
		// The head's seller and dates may be unset. The shared check below reports that instead of
		// sending.
		sendCalendarMail(hode.getSelgerid(), hode.getStartdato(), hode.getSluttdato(), prosjekt);
	}

	private static void sendCalendarMail(String selgerid, Date start, Date end, prosjektObject prosjekt) {
		selgerObject selger = EntityService.get(selgerObject.class, selgerid);
		// If the seller or either date is null, an error box is shown and no mail goes out.
		if (selger == null || start == null || end == null) {
			MessageBox.createErrorMessageBox("Kalender", "Utfører og datoer må være satt for å sende kalenderoppføring").showDialog();
			return;
		}

		String summary = prosjekt.getNavn() + " (" + prosjekt.getProsjektid() + ")";
		StringBuilder ics = new StringBuilder();
		// Every line ends in CRLF, as the iCalendar format requires.
		ics.append("BEGIN:VCALENDAR\r\n");
		ics.append("VERSION:2.0\r\n");
		ics.append("PRODID:-//Service//Kalender//NO\r\n");
		ics.append("METHOD:PUBLISH\r\n");
		ics.append("BEGIN:VEVENT\r\n");
		// The UID depends only on the project id, so every mail for the same project carries the
		// same UID.
		ics.append("UID:service-").append(prosjekt.getProsjektid()).append("\r\n");
		// DTSTAMP is the time of sending, not of the order.
		ics.append("DTSTAMP:").append(formatUtc(new Date())).append("\r\n");
		ics.append("DTSTART:").append(formatUtc(start)).append("\r\n");
		ics.append("DTEND:").append(formatUtc(end)).append("\r\n");
		ics.append("SUMMARY:").append(escape(summary)).append("\r\n");
		ics.append("DESCRIPTION:").append(escape("Serviceoppdrag " + summary)).append("\r\n");
		ics.append("END:VEVENT\r\n");
		ics.append("END:VCALENDAR\r\n");

		try {
			MailUtil.sendMailWithAttatchment(ics.toString().getBytes(StandardCharsets.UTF_8), selger.getEmail(), null, null,
					"Service: " + summary, "Kalenderoppføring for serviceoppdrag " + summary, "service_" + prosjekt.getProsjektid() + ".ics");
		} catch (Exception ex) {
			MessageBox.createErrorMessageBox("Kalender", "Kunne ikke sende kalenderoppføring til " + selger.getEmail(), ex).showDialog();
		}
	}

	private static String formatUtc(Date date) {
		// Times are written in UTC with the Z suffix. For example, 10:00 local time in a UTC+1
		// zone is written as T090000Z.
		SimpleDateFormat f = new SimpleDateFormat("yyyyMMdd'T'HHmmss'Z'");
		f.setTimeZone(TimeZone.getTimeZone("UTC"));
		return f.format(date);
	}

	/**
	 * Text values escape backslash, semicolon, comma and line breaks.
	 */
	private static String escape(String text) {
		// Backslash must be escaped first. Done later, it would double the backslashes just added
		// before ; and ,. For example, "a;b" becomes "a\;b".
		return text.replace("\\", "\\\\").replace(";", "\\;").replace(",", "\\,").replace("\n", "\\n");
	}
}
