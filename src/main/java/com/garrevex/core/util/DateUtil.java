package com.garrevex.core.util;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

/**
 * Date helpers: formatting in the Norwegian forms, day and month differences, and the date moves
 * used by the formula fields (year, quarter, month, week and day modifiers).
 */
public class DateUtil {

	/**
	 * Shared formats; SimpleDateFormat is not thread safe.
	 */
	public static final SimpleDateFormat DEFAULT_DATE_FORMAT = new SimpleDateFormat("dd.MM.yyyy");
	/**
	 * The same caveat as above applies. formatDateTime makes a new format per call instead.
	 */
	public static final SimpleDateFormat DEFAULT_DATE_TIME_FORMAT = new SimpleDateFormat("dd.MM.yyyy HH:mm");

	private static final Locale NORWEGIAN = new Locale("no", "NO");
	/**
	 * A nominal day of 86,400,000 ms. Days with a daylight-saving change are 23 or 25 hours long,
	 * which calculateDaysBetween allows for.
	 */
	private static final long DAY = 24L * 60 * 60 * 1000;

	/**
	 * dd.MM.yyyy, or "" for null.
	 */
	public static String formatDate(Date date) {
		return formatDate(date, "dd.MM.yyyy");
	}

	/**
	 * A new format per call, since SimpleDateFormat is not thread safe. An invalid pattern throws
	 * IllegalArgumentException.
	 */
	public static String formatDate(Date date, String pattern) {
		if (date == null) {
			return "";
		}
		return new SimpleDateFormat(pattern).format(date);
	}

	public static String formatDateTime(Date date) {
		return formatDate(date, "dd.MM.yyyy HH:mm");
	}

	/**
	 * Year first with fixed widths, so these strings sort correctly as plain text.
	 */
	public static String formatDateSortable(Date date) {
		return formatDate(date, "yyyy-MM-dd");
	}

	public static String formatDateTimeSortable(Date date) {
		return formatDate(date, "yyyy-MM-dd HH:mm:ss");
	}

	public static String formatDateHumanReadable(Date date) {
		if (date == null) {
			return "";
		}
		// The month name is spelled out in Norwegian, and the day has no leading zero.
		return new SimpleDateFormat("d. MMMM yyyy", NORWEGIAN).format(date);
	}

	public static String formatDateTimeHumanReadable(Date date) {
		if (date == null) {
			return "";
		}
		return new SimpleDateFormat("d. MMMM yyyy 'kl.' HH:mm", NORWEGIAN).format(date);
	}

	/**
	 * Null when the text is null or empty; text that does not match the pattern throws.
	 */
	public static Date parseDateString(String text, String pattern) throws ParseException {
		if (text == null || text.trim().isEmpty()) {
			return null;
		}
		SimpleDateFormat format = new SimpleDateFormat(pattern);
		// Not lenient, so day 32 or month 13 throws instead of rolling over into the next month.
		format.setLenient(false);
		// parse needs only a leading match; text left after a valid date is not rejected.
		return format.parse(text.trim());
	}

	/**
	 * The accounting period of the date as yyyyMM, the form stored in foring.
	 */
	public static String getPeriode(Date date) {
		// Year and month as six digits, so periods also sort as text. A null date throws.
		return new SimpleDateFormat("yyyyMM").format(date);
	}

	/**
	 * Midnight of the date's day; a missing date counts as today (callers read dates a row may
	 * lack, such as an order line's wanted or confirmed delivery date).
	 */
	public static Date getStartOfDay(Date date) {
		Calendar c = Calendar.getInstance();
		if (date != null) {
			c.setTime(date);
		}
		setStartOfDay(c);
		return c.getTime();
	}

	public static void setStartOfDay(Calendar c) {
		// HOUR_OF_DAY rather than HOUR, so afternoon times are cleared too.
		c.set(Calendar.HOUR_OF_DAY, 0);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
	}

	public static Date addDays(Date date, int days) {
		Calendar c = Calendar.getInstance();
		// Calendar arithmetic keeps the time of day across a daylight-saving change, which adding
		// 24-hour blocks would not. A null date throws.
		c.setTime(date);
		c.add(Calendar.DAY_OF_MONTH, days);
		return c.getTime();
	}

	/**
	 * Whole calendar days from the first date to the second; negative when the second comes first.
	 * The time of day is ignored; 0 when either date is missing.
	 */
	public static int calculateDaysBetween(Date from, Date to) {
		if (from == null || to == null) {
			return 0;
		}
		Calendar a = Calendar.getInstance();
		// Both dates are set to midnight first, so 23:59 to 00:01 the next day counts as one day.
		a.setTime(getStartOfDay(from));
		Calendar b = Calendar.getInstance();
		b.setTime(getStartOfDay(to));
		// The zone offsets are added so that a daylight-saving change between the dates does not
		// lose a day.
		long fromMillis = a.getTimeInMillis() + a.get(Calendar.ZONE_OFFSET) + a.get(Calendar.DST_OFFSET);
		long toMillis = b.getTimeInMillis() + b.get(Calendar.ZONE_OFFSET) + b.get(Calendar.DST_OFFSET);
		// Two midnights three days apart give 259,200,000 / 86,400,000 = 3. Rounding absorbs any
		// hour left over.
		return (int) Math.round((toMillis - fromMillis) / (double) DAY);
	}

	/**
	 * The same as calculateDaysBetween, under another name.
	 */
	public static int calculateDifference(Date from, Date to) {
		return calculateDaysBetween(from, to);
	}

	/**
	 * The same as calculateDaysBetween, under another name.
	 */
	public static int getElapsedDays(Date from, Date to) {
		return calculateDaysBetween(from, to);
	}

	/**
	 * Calendar months between the two dates' months, whichever comes first, the days ignored.
	 */
	public static int getElapsedMonths(Date from, Date to) {
		Calendar a = Calendar.getInstance();
		// Neither date may be null.
		a.setTime(from);
		Calendar b = Calendar.getInstance();
		b.setTime(to);
		// The end of January to the start of February gives 1, and the result is never negative.
		return Math.abs((b.get(Calendar.YEAR) - a.get(Calendar.YEAR)) * 12 + b.get(Calendar.MONTH) - a.get(Calendar.MONTH));
	}

	/**
	 * The date moved on by a number of hours that may hold a fraction, to the minute.
	 */
	public static Date getIncreaseTimeByHourDecimal(Date date, BigDecimal hours) {
		// Hours become whole minutes, with halves rounding up. For example, 1.5 hours is 90
		// minutes, and 0.0125 hours (45 s) becomes 1 minute.
		long minutes = hours.multiply(new BigDecimal(60)).setScale(0, BigDecimal.ROUND_HALF_UP).longValue();
		// Elapsed milliseconds are added, so across a daylight-saving change the clock time moves
		// by an hour more or less.
		return new Date(date.getTime() + minutes * 60 * 1000);
	}

	public static int getCurrentYear() {
		return Calendar.getInstance().get(Calendar.YEAR);
	}

	public static int getCurrentMonthZeroIndexed() {
		// Zero-based like Calendar.MONTH, so January is 0.
		return Calendar.getInstance().get(Calendar.MONTH);
	}

	/**
	 * This year with the given number of years before and after it, oldest first.
	 */
	public static List<Integer> getAllXYearsBeforeAndAfterThisYear(int years) {
		int thisYear = getCurrentYear();
		List<Integer> list = new ArrayList<>();
		// years = 2 gives five years, two on each side of this one. A negative count gives an
		// empty list.
		for (int year = thisYear - years; year <= thisYear + years; year++) {
			list.add(year);
		}
		return list;
	}

	/**
	 * 1 to 4.
	 */
	public static int getQuarter(Calendar calendar) {
		// Months 0 to 2 give 1, and months 9 to 11 give 4.
		return calendar.get(Calendar.MONTH) / 3 + 1;
	}

	public static int getQuarter(Date date) {
		Calendar c = Calendar.getInstance();
		c.setTime(date);
		return getQuarter(c);
	}

	public static int getWeek(Date date) {
		// The Norwegian locale starts weeks on Monday and numbers them as ISO does, so late
		// December can be week 1.
		Calendar c = Calendar.getInstance(NORWEGIAN);
		c.setTime(date);
		return c.get(Calendar.WEEK_OF_YEAR);
	}

	/*
	 * The formula moves. Each takes a date and gives a new one; the forms without a date start
	 * from today.
	 */

	/**
	 * The date moved by the given years; with startAtBeginning, the first day of that year.
	 */
	public static Date modYear(Date date, int yearModifier, boolean startAtBeginning) {
		Calendar c = calendar(date);
		// A year added to 29 February lands on 28 February in a non-leap year.
		c.add(Calendar.YEAR, yearModifier);
		if (startAtBeginning) {
			// Day 1 of the year that results from the move.
			c.set(Calendar.DAY_OF_YEAR, 1);
		}
		return c.getTime();
	}

	public static Date modYear(int yearModifier, boolean startAtBeginning) {
		return modYear(new Date(), yearModifier, startAtBeginning);
	}

	/**
	 * The first day of the date's quarter, moved by the given years and quarters.
	 */
	public static Date modQuarter(Date date, int yearModifier, int quarterModifier) {
		Calendar c = calendar(date);
		c.add(Calendar.YEAR, yearModifier);
		// The day is set to 1 before the month changes, so a 31st cannot roll over into the
		// following month.
		c.set(Calendar.DAY_OF_MONTH, 1);
		// The month is rounded down to the first of its quarter, so May (4) becomes April (3).
		c.set(Calendar.MONTH, (c.get(Calendar.MONTH) / 3) * 3);
		// A negative quarterModifier moves back, and crossing a year boundary changes the year as
		// well.
		c.add(Calendar.MONTH, quarterModifier * 3);
		return c.getTime();
	}

	public static Date modQuarter(int yearModifier, int quarterModifier) {
		return modQuarter(new Date(), yearModifier, quarterModifier);
	}

	/**
	 * The first day of the given quarter (1 to 4) of the date's year, moved by the given years.
	 */
	public static Date quarterTimeGetter(Date date, int yearModifier, int quarter) {
		Calendar c = calendar(date);
		c.add(Calendar.YEAR, yearModifier);
		c.set(Calendar.DAY_OF_MONTH, 1);
		// quarter is not checked. The lenient calendar rolls 5 into January of the next year.
		c.set(Calendar.MONTH, (quarter - 1) * 3);
		return c.getTime();
	}

	public static Date quarterTimeGetter(int yearModifier, int quarter) {
		return quarterTimeGetter(new Date(), yearModifier, quarter);
	}

	/**
	 * The date moved by the given months; with startAtBeginning, the first day of that month.
	 */
	public static Date monthTimeGetter(Date date, int monthModifier, boolean startAtBeginning) {
		Calendar c = calendar(date);
		// Adding months keeps the day where it exists and otherwise clamps it to the month's last
		// day, so the 31st plus one month lands on the 30th.
		c.add(Calendar.MONTH, monthModifier);
		if (startAtBeginning) {
			c.set(Calendar.DAY_OF_MONTH, 1);
		}
		return c.getTime();
	}

	/**
	 * The first argument here is years, not a date. The years are applied before the months.
	 */
	public static Date monthTimeGetter(int yearModifier, int monthModifier, boolean startAtBeginning) {
		Calendar c = calendar(new Date());
		c.add(Calendar.YEAR, yearModifier);
		return monthTimeGetter(c.getTime(), monthModifier, startAtBeginning);
	}

	/**
	 * The first day (Monday) of the date's week, moved by the given years and weeks.
	 */
	public static Date weekTimeGetter(Date date, int yearModifier, int weekModifier) {
		Calendar c = Calendar.getInstance(NORWEGIAN);
		c.setTime(date);
		// Cleared to midnight before moving, as calendar() does for the other moves.
		setStartOfDay(c);
		c.add(Calendar.YEAR, yearModifier);
		c.add(Calendar.WEEK_OF_YEAR, weekModifier);
		// Set after the moves, so the result is the first day of the target week: Monday under the
		// Norwegian locale.
		c.set(Calendar.DAY_OF_WEEK, c.getFirstDayOfWeek());
		return c.getTime();
	}

	public static Date weekTimeGetter(int yearModifier, int weekModifier) {
		return weekTimeGetter(new Date(), yearModifier, weekModifier);
	}

	/**
	 * The date moved by the given years and days.
	 */
	public static Date modDay(Date date, int yearModifier, int dayModifier) {
		Calendar c = calendar(date);
		c.add(Calendar.YEAR, yearModifier);
		// Years are added first, then days, on a calendar already at midnight.
		c.add(Calendar.DAY_OF_MONTH, dayModifier);
		return c.getTime();
	}

	public static Date modDay(int yearModifier, int dayModifier) {
		return modDay(new Date(), yearModifier, dayModifier);
	}

	private static Calendar calendar(Date date) {
		// Default zone and locale; a null date throws.
		Calendar c = new GregorianCalendar();
		c.setTime(date);
		setStartOfDay(c);
		return c;
	}
}
