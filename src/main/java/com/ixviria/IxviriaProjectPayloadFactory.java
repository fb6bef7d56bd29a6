/*
 * Turns an ERP project into the JSON body for an Ixviria project create or update. It requires an
 * id and a name, trims every text field, and rejects any field longer than its limit rather than
 * cutting it. Address, zip and city come from the project first and fall back to its header
 * record. Dates are written as yyyy-MM-dd, an end date before the start date is dropped, and
 * related ids are added only when the caller supplies them.
 */
package com.ixviria;

import com.google.gson.JsonObject;
import com.garrevex.dataObjects.hodeObject;
import com.garrevex.dataObjects.prosjektObject;
import com.garrevex.olfi.modules.project.util.ProjectComponent;

import java.text.SimpleDateFormat;
import java.util.Date;

public final class IxviriaProjectPayloadFactory {

	/**
	 * Character limits, checked after trimming. A longer value aborts the export with an exception
	 * that names the field.
	 */
	private static final int NAME_MAX_LENGTH = 150;
	private static final int PROJECT_NO_MAX_LENGTH = 50;
	private static final int EXTERNAL_ID_MAX_LENGTH = 50;
	private static final int ADDRESS_MAX_LENGTH = 100;
	private static final int ZIP_AND_CITY_MAX_LENGTH = 50;
	private static final int DEVELOPER_MAX_LENGTH = 150;
	private static final int DESCRIPTION_MAX_LENGTH = 32768;
	/**
	 * SimpleDateFormat is not thread-safe, so each thread gets its own instance. It formats in the
	 * JVM's default time zone.
	 */
	private static final ThreadLocal<SimpleDateFormat> DATE_FORMAT = new ThreadLocal<SimpleDateFormat>() {
		@Override
		protected SimpleDateFormat initialValue() {
			return new SimpleDateFormat("yyyy-MM-dd");
		}
	};

	private IxviriaProjectPayloadFactory() {}

	public static JsonObject create(prosjektObject project, Integer projectManagerId, Integer supervisorId,
			Integer contactId, Integer contactPersonId) throws IxviriaApiException {
		if (isBlank(project.getProsjektid())) {
			throw new IxviriaApiException("Prosjekt mangler prosjektid og kan derfor ikke eksporteres.");
		}
		if (isBlank(project.getNavn())) {
			throw new IxviriaApiException("Prosjekt " + project.getProsjektid() + " mangler navn og kan derfor ikke eksporteres.");
		}

		JsonObject payload = new JsonObject();
		payload.addProperty("name", required(project.getNavn(), "navn", NAME_MAX_LENGTH));
		payload.addProperty("project_no", required(project.getProsjektid(), "prosjektid", PROJECT_NO_MAX_LENGTH));
		payload.addProperty("external_id", required(project.getProsjektid(), "prosjektid", EXTERNAL_ID_MAX_LENGTH));
		hodeObject header = new ProjectComponent(project).getProjectHode();
		// For each field the order is the project's own value, then the header's delivery value,
		// then the header's other value. A null header makes both fallbacks null.
		String address = firstNotBlank(project.getAdresse1(),
				header == null ? null : header.getLevertadresse1(),
				header == null ? null : header.getAdresse1());
		String zip = firstNotBlank(project.getPostnrid(),
				header == null ? null : header.getLevertpostnrid(),
				header == null ? null : header.getPostnrid());
		String city = firstNotBlank(project.getPoststed(),
				header == null ? null : header.getLevertpoststed(),
				header == null ? null : header.getPoststed());
		IxviriaDebugLog.log("Project " + project.getProsjektid()
				+ " address mapping: project.address1=" + valueForLog(project.getAdresse1())
				+ ", delivery.address1=" + valueForLog(header == null ? null : header.getLevertadresse1())
				+ ", invoice.address1=" + valueForLog(header == null ? null : header.getAdresse1())
				+ ", selected.address=" + valueForLog(address));
		addOptional(payload, "description", project.getEkstern_beskrivelse(), DESCRIPTION_MAX_LENGTH);
		addOptional(payload, "address", address, ADDRESS_MAX_LENGTH);
		addOptional(payload, "zip", zip, ZIP_AND_CITY_MAX_LENGTH);
		addOptional(payload, "city", city, ZIP_AND_CITY_MAX_LENGTH);
		// The city value also fills municipality, with its own 100-character limit.
		addOptional(payload, "municipality", city, 100);
		addOptional(payload, "developer", firstNotBlank(project.getOppdragsgiver(), project.getKundenavn()), DEVELOPER_MAX_LENGTH);
		String startDate = formatDate(project.getStartdato());
		String endDate = formatDate(project.getSluttdato());
		addDate(payload, "start_date", startDate);
		// yyyy-MM-dd strings sort lexicographically in date order, so a string comparison detects
		// an end date before the start. If the start is missing, the end date is still added.
		if (endDate == null || startDate == null || endDate.compareTo(startDate) >= 0) {
			addDate(payload, "end_date", endDate);
		} else {
			IxviriaDebugLog.log("Project " + project.getProsjektid()
					+ " has end date " + endDate + " before start date " + startDate + "; omitting end_date.");
		}
		// Projects whose getPassiv() is true are always archived. Projects whose getAvsluttet() is
		// true are archived only when the archive-completed option is on.
		payload.addProperty("archived", project.getPassiv() || (IxviriaOptionPage.isArchiveCompleted() && project.getAvsluttet()));
		if (projectManagerId != null) payload.addProperty("project_manager_id", projectManagerId);
		if (supervisorId != null) payload.addProperty("supervisor_id", supervisorId);
		if (contactId != null) payload.addProperty("contact_id", contactId);
		if (contactPersonId != null) payload.addProperty("contact_person_id", contactPersonId);
		return payload;
	}

	/**
	 * Blank values are left out of the payload instead of being sent as empty strings.
	 */
	private static void addOptional(JsonObject payload, String field, String value, int maxLength)
			throws IxviriaApiException {
		if (!isBlank(value)) payload.addProperty(field, required(value, field, maxLength));
	}

	private static String formatDate(Date date) {
		return date == null ? null : DATE_FORMAT.get().format(date);
	}

	private static void addDate(JsonObject payload, String field, String value) {
		if (value != null) payload.addProperty(field, value);
	}

	/**
	 * The value must be non-null. It is trimmed before the length check, so surrounding spaces do
	 * not count toward the limit.
	 */
	private static String required(String value, String field, int maxLength) throws IxviriaApiException {
		String result = value.trim();
		if (result.length() > maxLength) {
			throw new IxviriaApiException("Prosjektfeltet " + field + " er " + result.length()
					+ " tegn, men Ixviria tillater maks " + maxLength + ".");
		}
		return result;
	}

	private static String valueForLog(String value) {
		return value == null ? "<null>" : "'" + value.trim() + "'";
	}

	/**
	 * Returns the first non-blank argument, or else the last one as given, which may itself be
	 * blank. Example: ("  ", null, "X") gives firstNotBlank(null, "X"), which is "X".
	 */
	private static String firstNotBlank(String first, String second, String third) {
		return firstNotBlank(firstNotBlank(first, second), third);
	}

	private static String firstNotBlank(String first, String second) {
		return isBlank(first) ? second : first;
	}

	private static boolean isBlank(String value) {
		return value == null || value.trim().isEmpty();
	}
}
