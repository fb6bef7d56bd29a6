/*
 * Checks and stores hour lines imported from Smartdoc into the timer table, and converts ids
 * between the two systems. A caller fills a SmartdocHour and passes it to findLineStatus, which
 * runs its checks in a fixed order and returns the first failing SmartdocHourStatus, or NO_ERROR.
 * addHourToProject then builds and saves a timerObject from the same hour. The line id that
 * addHourToProject writes to fremmedref2 is the value findLineStatus looks up, which is how a line
 * imported twice is caught. All SQL is built by concatenation, with each value passed through
 * escapeSql first.
 */
package com.garrevex.olfi.modules.project.smartdoc;

import com.garrevex.core.util.DateUtil;
import com.garrevex.dataObjects.aktivitetObject;
import com.garrevex.dataObjects.avsnittObject;
import com.garrevex.dataObjects.timerObject;
import com.garrevex.db.DBService;
import com.garrevex.db.jData;
import com.garrevex.olfi.modules.timer.util.TimerUtil;
import com.garrevex.server.utils.ExistUtils;

import java.math.BigDecimal;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class SmartdocImportExportUtil {

	/**
	 * Stands in for ',' in outgoing ids; semiColonUniqueSign does the same for ';'. Neither
	 * character has a special meaning in a regex, so replaceAll treats both literally.
	 */
	private static final String commaUniqueSign = "¿";
	private static final String semiColonUniqueSign = "¡";

	// Doubles single quotes so a value can be embedded in an SQL string literal
	private static String escapeSql(String value) {
		return value == null ? null : value.replace("'", "''");
	}

	/**
	 * Returns "" for null; otherwise swaps each ',' for '¿' and each ';' for '¡', so "P1,A;2"
	 * becomes "P1¿A¡2".
	 */
	public static String getSmartdocIdFromGarrevexId(String id) {
		if (id == null)
			return "";
		return id.replaceAll(",", commaUniqueSign).replaceAll(";",
				semiColonUniqueSign);
	}

	/**
	 * Reverses getSmartdocIdFromGarrevexId. An id that already held '¿' or '¡' comes back with ','
	 * or ';' in its place.
	 */
	public static String getGarrevexIdFromSmartdocId(String id) {
		if (id == null)
			return "";
		return id.replaceAll(commaUniqueSign, ",").replaceAll(
				semiColonUniqueSign, ";");
	}

	/**
	 * Finds the section in the given project whose EKSTERNREF equals the reference. When several
	 * rows match, the first row in the result wins, and null means there was no match.
	 * getActivityFromExternalId follows the same pattern for activities.
	 */
	public static avsnittObject getSectionFromExternalId(
			String projectStructureExternalRef, String projectId) {
		DBService<avsnittObject> dbService = new DBService<>(
				avsnittObject.class);
		dbService.addPersistentWhere("EKSTERNREF = '"
				+ escapeSql(projectStructureExternalRef) + "' and PROSJEKTID ='"
				+ escapeSql(projectId) + "'");
		List<avsnittObject> result = dbService.getResult();
		if (result != null && !result.isEmpty()) {
			return result.get(0);
		}
		return null;
	}

	public static aktivitetObject getActivityFromExternalId(
			String projectStructureExternalRef, String projectId) {
		DBService<aktivitetObject> dbService = new DBService<>(
				aktivitetObject.class);
		dbService.addPersistentWhere("EKSTERNREF = '"
				+ escapeSql(projectStructureExternalRef) + "' and PROSJEKTID ='"
				+ escapeSql(projectId) + "'");
		List<aktivitetObject> result = dbService.getResult();
		if (result != null && !result.isEmpty()) {
			return result.get(0);
		}
		return null;
	}

	/**
	 * The result of findLineStatus. Each constant carries a Norwegian message that getErrorMessage
	 * returns, and NO_ERROR is the only value meaning the line passed every check.
	 */
	public static enum SmartdocHourStatus {
		NO_ERROR("Ingen feil"),
		IMPORTED_BEFORE("Importert tidligere"),
		INVALID_PAYMENT_TYPE("Ugylidg lønnsart"),
		INVALID_SALES_PERSON("Ugyldig ansatt"),
		INVALID_ASSET("Ugyldig annleggsmiddel"),
		PROJECT_ERROR("Ugyldig prosjekt"),
		INVALID_DEPARTMENT("Ugyldig avdeling"),
		LEVEL_TWO_ERROR("Ugyldig aktivitet");

		private String errorMessage;

		private SmartdocHourStatus(String errorMessage) {
			this.errorMessage = errorMessage;
		}

		public String getErrorMessage() {
			return errorMessage;
		}
	}

	/**
	 * Mutable holder for one imported line. findLineStatus reads lineId, employee, paymentArt,
	 * departmentId, assetId, projectId and projectLevelTwo. addHourToProject reads those plus
	 * date, fromTime, numberOfHours, comment, projectLevelOne and the two external-reference
	 * objects.
	 */
	public static class SmartdocHour {
		private String lineId;
		private Date Date;
		private String paymentArt;
		private String employee;
		private String assetId;
		private String projectId;
		private String departmentId;
		private String projectLevelOne;
		private String projectLevelTwo;
		/**
		 * Used by addHourToProject only when projectLevelOne is empty, and it takes precedence
		 * over projectSectionFromExternalRef.
		 */
		private aktivitetObject projectActivityFromExternalRef;
		private avsnittObject projectSectionFromExternalRef;
		/**
		 * May be negative. In that case addHourToProject copies it into the count, time-used and
		 * time-invoiced fields again after price agreements are applied.
		 */
		private BigDecimal numberOfHours;
		private Date fromTime;
		private Date toTime;
		private String comment;

		public Date getDate() {
			return Date;
		}

		public void setDate(Date date) {
			Date = date;
		}

		public String getAssetId() {
			return assetId;
		}

		public void setAssetId(String assetId) {
			this.assetId = assetId;
		}

		public String getComment() {
			return comment;
		}

		public void setComment(String comment) {
			this.comment = comment;
		}

		public String getDepartmentId() {
			return departmentId;
		}

		public void setDepartmentId(String departmentId) {
			this.departmentId = departmentId;
		}

		public String getEmployee() {
			return employee;
		}

		public void setEmployee(String employee) {
			this.employee = employee;
		}

		public Date getFromTime() {
			return fromTime;
		}

		public void setFromTime(Date fromTime) {
			this.fromTime = fromTime;
		}

		public String getLineId() {
			return lineId;
		}

		public void setLineId(String lineId) {
			this.lineId = lineId;
		}

		public BigDecimal getNumberOfHours() {
			return numberOfHours;
		}

		public void setNumberOfHours(BigDecimal numberOfHours) {
			this.numberOfHours = numberOfHours;
		}

		public String getPaymentArt() {
			return paymentArt;
		}

		public void setPaymentArt(String paymentArt) {
			this.paymentArt = paymentArt;
		}

		public aktivitetObject getProjectActivityFromExternalRef() {
			return projectActivityFromExternalRef;
		}

		public void setProjectActivityFromExternalRef(
				aktivitetObject projectActivityFromExternalRef) {
			this.projectActivityFromExternalRef = projectActivityFromExternalRef;
		}

		public avsnittObject getProjectSectionFromExternalRef() {
			return projectSectionFromExternalRef;
		}

		public void setProjectSectionFromExternalRef(
				avsnittObject projectSectionFromExternalRef) {
			this.projectSectionFromExternalRef = projectSectionFromExternalRef;
		}

		public String getProjectId() {
			return projectId;
		}

		public void setProjectId(String projectId) {
			this.projectId = projectId;
		}

		public String getProjectLevelOne() {
			return projectLevelOne;
		}

		public void setProjectLevelOne(String projectLevelOne) {
			this.projectLevelOne = projectLevelOne;
		}

		public String getProjectLevelTwo() {
			return projectLevelTwo;
		}

		public void setProjectLevelTwo(String projectLevelTwo) {
			this.projectLevelTwo = projectLevelTwo;
		}

		public Date getToTime() {
			return toTime;
		}

		public void setToTime(Date toTime) {
			this.toTime = toTime;
		}

	}

	/**
	 * Returns the minutes held in the fractional part of an hour count, truncated to hundredths of
	 * an hour and then to whole minutes. For 11.25, the whole part 11 gives 1100 and 11.25 × 100
	 * gives 1125. The difference 25 becomes 0.25 hours, which is 15 minutes. For 11.99, the
	 * difference 99 gives 0.99 × 60 = 59.4, returned as 59. intValue truncates toward zero, so
	 * -1.5 gives -150 - (-100) = -50 and returns -30.
	 */
	public static int getMinutesPartOfDecimalOfHours(BigDecimal timeDecimalFormat) {
		double wholeHundredths = (timeDecimalFormat.intValue() * 100);
		double totalHundredths = timeDecimalFormat.multiply(new BigDecimal("100"))
				.intValue();
		wholeHundredths = totalHundredths - wholeHundredths;

		wholeHundredths /= 100;
		wholeHundredths *= 60;
		return (int) wholeHundredths;
	}

	/**
	 * Returns avsnittid from one aktivitet row matching the project and activity id, or null when
	 * there is none. The query has limit 1 and no ordering, so the database decides which row is
	 * picked. The query object is closed in finally, including on the early return.
	 */
	public static String getRandomSectionFromActivityAndProjectId(
			String projectId, String activityId) {

		jData sql = new jData();
		try {
			sql.query("select avsnittid from aktivitet where prosjektid =  '"
					+ escapeSql(projectId) + "' and aktivitetid = '"
					+ escapeSql(activityId) + "' limit 1");
			if (sql.gotoFirst()) {
				return sql.getPropertyString("avsnittid");
			}
			return null;
		} finally {
			sql.close();
		}
	}

	/**
	 * Returns at the first failing check, so a line with several problems reports only the
	 * earliest. The order is: already imported, employee, payment type, department, asset,
	 * project, then activity. Only department, asset and projectLevelTwo are optional.
	 * projectLevelOne and the external-reference objects are not checked here.
	 */
	public static SmartdocHourStatus findLineStatus(SmartdocHour hour) {
		jData lineQuery = new jData();
		try {
			// A line counts as imported when any timer row already holds its line id in
			// fremmedref2, the column that addHourToProject fills.
			lineQuery.query("select 1 from timer where fremmedref2 = '"
					+ escapeSql(hour.getLineId()) + "'");
			if (lineQuery.gotoFirst()) {
				return SmartdocHourStatus.IMPORTED_BEFORE;
			}
		} finally {
			lineQuery.close();
		}
		if (!ExistUtils.doRecordExist(hour.getEmployee(), "selger")) {
			return SmartdocHourStatus.INVALID_SALES_PERSON;
		}

		if (!ExistUtils.doRecordExist(hour.getPaymentArt(), "lonnsart")) {
			return SmartdocHourStatus.INVALID_PAYMENT_TYPE;
		}

		// The department is checked only when set; null, empty and "0" all mean none and pass. The
		// asset check below follows the same rule.
		if (hour.getDepartmentId() != null && !hour.getDepartmentId().isEmpty()
				&& !hour.getDepartmentId().equals("0")
				&& !ExistUtils.doRecordExist(hour.getDepartmentId(), "avdeling")) {
			return SmartdocHourStatus.INVALID_DEPARTMENT;
		}

		if (hour.getAssetId() != null && !hour.getAssetId().isEmpty()
				&& !hour.getAssetId().equals("0")
				&& !ExistUtils.doRecordExist(hour.getAssetId(), "anleggsregister")) {
			return SmartdocHourStatus.INVALID_ASSET;
		}

		jData projectQuery = new jData();
		try {
			projectQuery.query("select 1 from prosjekt where prosjektid = '"
					+ escapeSql(hour.getProjectId()) + "'");
			if (!projectQuery.gotoFirst()) {
				return SmartdocHourStatus.PROJECT_ERROR;
			}
		} finally {
			projectQuery.close();
		}

		// The activity must belong to the line's project. A null or empty projectLevelTwo skips
		// this check.
		if (hour.getProjectLevelTwo() != null
				&& !hour.getProjectLevelTwo().isEmpty()) {
			jData activityQuery = new jData();
			try {
				activityQuery.query("select 1 from aktivitet "
						+ "where PROSJEKTID='" + escapeSql(hour.getProjectId())
						+ "' and AKTIVITETID = '"
						+ escapeSql(hour.getProjectLevelTwo()) + "'");
				if (!activityQuery.gotoFirst()) {
					return SmartdocHourStatus.LEVEL_TWO_ERROR;
				}
			} finally {
				activityQuery.close();
			}
		}
		return SmartdocHourStatus.NO_ERROR;
	}

	/**
	 * Builds and saves one timer row and performs none of the checks in findLineStatus.
	 * synchronized serialises calls to it within one JVM. A null fromTime, date or numberOfHours
	 * throws NullPointerException.
	 */
	public static synchronized void addHourToProject(SmartdocHour hour) {
		DBService<timerObject> hoursService = new DBService<>(timerObject.class);
		hoursService.ny();
		timerObject hourObject = hoursService.getModel();
		hourObject.setLonnsartid(hour.getPaymentArt());

		// The start comes from fromTime. The end is computed by DateUtil from that start and the
		// decimal hour count, and toTime on the line is not read.
		hourObject.setTidfra(new Timestamp(hour.getFromTime().getTime()));
		hourObject.setTidtil(new Timestamp(DateUtil.getIncreaseTimeByHourDecimal(
				hour.getFromTime(), hour.getNumberOfHours()).getTime()));

		hourObject.setSelgerid(hour.getEmployee());
		hourObject.setTidbrukt(hour.getNumberOfHours());
		hourObject.setAntall(hour.getNumberOfHours());
		hourObject.setRegdato(new Timestamp(hour.getDate().getTime()));
		hourObject.setProsjektid(hour.getProjectId());

		if (hour.getAssetId() != null && !hour.getAssetId().isEmpty()) {
			hourObject.setAnleggsregisterid(hour.getAssetId());
		}

		// Section and activity are chosen in this order. First comes an explicit projectLevelOne,
		// with projectLevelTwo (possibly null) as the activity. Next is the activity found by
		// external reference, which supplies both its section and its own id. Last is the section
		// found by external reference, which leaves the activity unset. If none of these is
		// present, neither field is set.
		if (hour.getProjectLevelOne() != null
				&& !hour.getProjectLevelOne().isEmpty()) {
			hourObject.setAvsnittid(hour.getProjectLevelOne());
			hourObject.setAktivitetid(hour.getProjectLevelTwo());
		} else {
			aktivitetObject activityFromExternalId = hour
					.getProjectActivityFromExternalRef();

			if (activityFromExternalId != null) {
				hourObject.setAvsnittid(activityFromExternalId.getAvsnittid());
				hourObject.setAktivitetid(activityFromExternalId.getAktivitetid());
			} else {
				avsnittObject projectSectionFromExternalRef = hour
						.getProjectSectionFromExternalRef();
				if (projectSectionFromExternalRef != null) {
					hourObject.setAvsnittid(projectSectionFromExternalRef
							.getAvsnittid());
				}
			}

		}

		jData sql = new jData();
		try {
			// Links the hour to the first hode row with order type 20000 for the project. With no
			// such row, hodeid stays unset.
			sql.query("select hodeid from hode where ordretypeid = 20000 and prosjektid ='"
					+ escapeSql(hour.getProjectId()) + "'");
			if (sql.gotoFirst()) {
				hourObject.setHodeid(sql.getPropertyint("hodeid"));
			}
		} finally {
			sql.close();
		}

		hourObject.setAvdelingid(hour.getDepartmentId());
		hourObject.setInfo(hour.getComment());
		hourObject.setFremmedref2(hour.getLineId());
		// Called after every other field is set, so it receives the filled row.
		TimerUtil.fixPriceAgreements(hourObject);
		// For negative hours, the three quantities are written again after fixPriceAgreements. The
		// saved row therefore carries the negative value in them, whatever that call set.
		if (hour.getNumberOfHours().compareTo(BigDecimal.ZERO) < 0) {
			hourObject.setAntall(hour.getNumberOfHours());
			hourObject.setTidbrukt(hour.getNumberOfHours());
			hourObject.setTidfakturert(hour.getNumberOfHours());
		}
		hoursService.lagre(hourObject);
	}

	/**
	 * Adds the hours and minutes of an "HH:mm" string to date in the default time zone. With date
	 * at midnight, "07:30" yields 07:30 that day, and "25:00" rolls over to 01:00 the next day. A
	 * string without ':' throws ArrayIndexOutOfBoundsException, and a non-numeric part throws
	 * NumberFormatException.
	 */
	public static Date getTime(Date date, String time) {
		String[] parts = time.split(":");
		int hours = Integer.parseInt(parts[0]);
		int minutes = Integer.parseInt(parts[1]);
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		calendar.add(Calendar.HOUR_OF_DAY, hours);
		calendar.add(Calendar.MINUTE, minutes);
		return calendar.getTime();
	}

	/**
	 * Prints sample conversions; the expected outputs, in order, are 30, 30, 0, 0, 15 and 59.
	 */
	public static void main(String[] args) {
		System.out.println(getMinutesPartOfDecimalOfHours(new BigDecimal("0.5")));
		System.out
				.println(getMinutesPartOfDecimalOfHours(new BigDecimal("11.5")));
		System.out
				.println(getMinutesPartOfDecimalOfHours(new BigDecimal("11.0")));
		System.out.println(getMinutesPartOfDecimalOfHours(new BigDecimal("11")));
		System.out
				.println(getMinutesPartOfDecimalOfHours(new BigDecimal("11.25")));
		System.out
				.println(getMinutesPartOfDecimalOfHours(new BigDecimal("11.99")));
	}
}
