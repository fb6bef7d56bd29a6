/*
 * Holds date and number patterns and hands out per-thread SimpleDateFormat and DecimalFormat
 * instances, since these formatter classes keep mutable state while they format. Each ThreadLocal
 * builds its formatter on the first get in a thread and then reuses it for that thread. The static
 * helpers fetch the current thread's instance and format with it, and formatNumber picks the
 * integer or decimal pattern by the runtime type of the number. Separators and symbols come from
 * the default locale.
 */
package com.garrevex.core.util;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class FormatHelper{
	// Formatting
	public static final String DEFAULT_DATE_FORMAT = "dd.MM.yyyy";
	/**
	 * Hour and minute are separated by a space, not the colon used in DEFAULT_DATE_TIME_FORMAT.
	 */
	public static final String DEFAULT_TIME_FORMAT = "HH mm";
	public static final String DEFAULT_DATE_TIME_FORMAT = "dd.MM.yyyy HH:mm";

	/**
	 * Year first, so the lexical order of formatted strings matches chronological order.
	 */
	public static final String SORTABLE_DATE_FORMAT = "yyyy.MM.dd";
	public static final String SORTABLE_DATE_TIME_FORMAT = "yyyy.MM.dd HH mm";

	public static final String DECIMALFORMAT = "###,##0.00";
	/**
	 * Whole-number pattern with grouping: 1234567 prints as 1,234,567 in a locale that groups with
	 * commas.
	 */
	public static final String THOUSANDINTEGERFORMAT = "###,##0";

	/**
	 * initialValue runs once per thread, on that thread's first get.
	 */
	public static final ThreadLocal<SimpleDateFormat> DEFAULT_DATE_THREADED_INSTANCE = new ThreadLocal<SimpleDateFormat>(){
		@Override
		public SimpleDateFormat initialValue(){
			return new SimpleDateFormat(DEFAULT_DATE_FORMAT);
		}
	};

	public static final ThreadLocal<SimpleDateFormat> DEFAULT_TIME_INSTANCE_INSTANCE = new ThreadLocal<SimpleDateFormat>(){
		@Override
		public SimpleDateFormat initialValue(){
			return new SimpleDateFormat(DEFAULT_TIME_FORMAT);
		}
	};

	public static final ThreadLocal<SimpleDateFormat> DEFAULT_DATE_TIME_THREADED_INSTANCE = new ThreadLocal<SimpleDateFormat>(){
		@Override
		public SimpleDateFormat initialValue(){
			return new SimpleDateFormat(DEFAULT_DATE_TIME_FORMAT);
		}
	};

	public static final ThreadLocal<SimpleDateFormat> SORTABLE_DATE_THREADED_INSTANCE = new ThreadLocal<SimpleDateFormat>(){
		@Override
		public SimpleDateFormat initialValue(){
			return new SimpleDateFormat(SORTABLE_DATE_FORMAT);
		}
	};

	public static final ThreadLocal<SimpleDateFormat> SORTABLE_DATE_TIME_THREADED_INSTANCE = new ThreadLocal<SimpleDateFormat>(){
		@Override
		public SimpleDateFormat initialValue(){
			return new SimpleDateFormat(SORTABLE_DATE_TIME_FORMAT);
		}
	};

	///Number format
	public static final ThreadLocal<NumberFormat> DECIMAL_NUMBER_FORMAT = new ThreadLocal<NumberFormat>(){
		@Override
		public NumberFormat initialValue(){
			return new DecimalFormat(DECIMALFORMAT);
		}
	};

	public static final ThreadLocal<NumberFormat> INTEGER_NUMBER_FORMAT = new ThreadLocal<NumberFormat>(){
		@Override
		public NumberFormat initialValue(){
			return new DecimalFormat(THOUSANDINTEGERFORMAT);
		}
	};

	public static SimpleDateFormat getDefaultDateFormatter() {
		return DEFAULT_DATE_THREADED_INSTANCE.get();
	}

	public static SimpleDateFormat getDefaultDateTimeFormatter() {
		return DEFAULT_DATE_TIME_THREADED_INSTANCE.get();
	}

	public static String formatDateAsDefault(Date date) {
		return getDefaultDateFormatter().format(date);
	}

	public static String formatDateAsDateTime(Date date) {
		return DEFAULT_DATE_TIME_THREADED_INSTANCE.get().format(date);
	}

	public static NumberFormat getDefaultDecimalFormatter() {
		return DECIMAL_NUMBER_FORMAT.get();
	}

	public static NumberFormat getDefaultIntegerWithThousandSeparatorFormatter() {
		return INTEGER_NUMBER_FORMAT.get();
	}

	public static String formatDecimal(Number number) {
		return getDefaultDecimalFormatter().format(number);
	}

	public static String formatInteger(Number number) {
		return getDefaultIntegerWithThousandSeparatorFormatter().format(number);
	}

	public static String formatNumber(Number number) {
		// Only Integer takes the integer path; Long, Short and BigInteger use the decimal pattern,
		// so 5L prints as 5.00 in a dot-decimal locale.
		if(number instanceof Integer) {
			return formatInteger(number);
		}

		return formatDecimal(number);
	}

}
