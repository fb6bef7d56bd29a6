package com.garrevex.olfi.modules.regnskap.util;

import com.garrevex.core.util.DateUtil;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

/**
 * Splits an amount across calendar months in proportion to how much of each month a date range
 * covers.
 */
public class PeriodiseringUtil {
	public static class PeriodAmount {
		private int period;
		private int year;
		private BigDecimal amount;
		private Date time;
		
		public PeriodAmount(int month, int year, BigDecimal amount, Date time) {
			// Calendar months are zero-based, so period is stored one-based: MONTH 0 (January)
			// becomes period 1.
			this.period = month + 1;
			this.year = year;
			this.amount = amount;
			this.time = time;
		}
		
		public BigDecimal getAmount() {
			return amount;
		}
		
		public int getPeriod() {
			return period;
		}
		
		public int getYear() {
			return year;
		}
		
		public Date getTime() {
			return time;
		}
		
		@Override
		public String toString(){
			return "År: " + this.year + " - Periode: " + this.period + " - Beløp: " + this.amount + " - Tid: " + this.time;
		}
	}
	
	/**
	 * Check if given year is a leap year
	 * @param year The year to check
	 * @return true is the year is a leap year
	 */
	public static boolean isLeapYear(int year) {
		if(year % 4 != 0)
			return false;
		// Century years are leap years only when divisible by 400, so 1900 is not and 2000 is.
		if((year % 100 == 0) && (year % 400 != 0))
			return false;
		return true;
	}
	
	/**
	 * Returns the number of days in a given month
	 * @param dateToCheck A Calendar to test
	 * @return The number of days in the given month
	 */
	public static int daysInMonth(Calendar dateToCheck) {
		int[] daysInMonth = {31,28,31,30,31,30,31,31,30,31,30,31};
		// February gets its 29th day from the calendar's own year, so the same month can return 28
		// or 29.
		daysInMonth[1] += isLeapYear(dateToCheck.get(Calendar.YEAR)) ? 1 : 0;
		return daysInMonth[dateToCheck.get(Calendar.MONTH)];
	}
	
	/**
	 * Calculates the percentage of the month that the given calendar in represents, OR the percentage that is left to the end of the given date (for the starting month)
	 * @param dateToCalculate The date hold the date/time to calculate
	 * @param remainder In case the date represents a starting date, set this to true to get the percentage rest
	 * @return The percentage that the given date represents OR the percentage left after the day
	 */
	public static BigDecimal calculatePercentageFromDate(Calendar dateToCalculate, boolean remainder) {
		BigDecimal day = new BigDecimal(dateToCalculate.get(Calendar.DAY_OF_MONTH));
		BigDecimal totalDays = new BigDecimal(daysInMonth(dateToCalculate));
		if(remainder) {
			if(day.compareTo(BigDecimal.ONE) == 0)
				return BigDecimal.ONE; //If it is the first day of the month, return 100%
			// Fraction is rounded to two decimals before inverting, e.g. day 16 of a 30-day month
			// gives 1 - 0.53 = 0.47.
			return new BigDecimal(1).subtract((day.divide(totalDays, 2, RoundingMode.HALF_UP))); //Inverse the percentage of the month passed
		}
		else {
			if(day.compareTo(totalDays) == 0)
				return BigDecimal.ONE; //If it is the last day of the month, return 100%
			return day.divide(totalDays, 2, RoundingMode.HALF_UP);
		}
	}
	
	/**
	 * Used to test the system
	 */
	public static void main(String args[]){
		Date startDate = new Date(109, 5, 16);
		Date endDate = new Date(109, 7, 31);
		getPeriodAmounts(startDate, endDate, new BigDecimal(10000));
	}
	
	/**
	 * Split an amount into equal payments each month plus surplus/leftover amounts for the start and end months 
	 * @param start Starting date
	 * @param end Ending date
	 * @param amount The amount to be split
	 * @return List of PeriodAmount objects, each representing a period amount with year, period number and the amount to hold
	 */
	public static List<PeriodAmount> getPeriodAmounts(Date start, Date end, BigDecimal amount) {
		Calendar startDate = GregorianCalendar.getInstance();
		startDate.setTime(start);
		Calendar endDate = GregorianCalendar.getInstance();
		endDate.setTime(end);
		
		//Stores the amount data
		List<PeriodAmount> periods = new ArrayList<PeriodAmount>();
		
		// Calendar.getInstance uses the default time zone and locale, so day-of-month follows the
		// JVM settings.
		int startOffset = -1;
		Calendar dayCheck = Calendar.getInstance();
		dayCheck.setTime(start);
		if(dayCheck.get(Calendar.DAY_OF_MONTH) == 1) {
			//If the date is the first day of the month the start date is kept as it is
			startOffset = 0;
		}
		else {
			//Go back one day within the month if the date isn't first in the month
			startDate.roll(Calendar.DAY_OF_MONTH, false);
		}
		
		//Get the number of whole months between date 1 and date 2
		int numberOfMonths = DateUtil.getElapsedMonths(start, end) - 1;
		
		//Ending date must occur after starting date
		if(endDate.before(startDate))
			throw new IllegalArgumentException("The starting date must be BEFORE the end date");

		// A range inside one month books the whole amount as a single period with no
		// proportioning.
		if(startDate.get(Calendar.YEAR) == endDate.get(Calendar.YEAR) && startDate.get(Calendar.MONTH) == endDate.get(Calendar.MONTH)){
			//If all dates occur in the same month, simply book the whole amount in that month
			PeriodAmount pam = new PeriodAmount(startDate.get(Calendar.MONTH), startDate.get(Calendar.YEAR), amount, startDate.getTime());
			periods.add(pam);
		}
		else {
			//Calculate the percentages from each month
			BigDecimal startPercentage = startOffset == 0 ? BigDecimal.ONE : BigDecimal.ONE.subtract(new BigDecimal(startDate.get(Calendar.DAY_OF_MONTH)).divide(new BigDecimal(daysInMonth(startDate)), 2, RoundingMode.HALF_UP));
			// Each whole month in between counts as weight 1, so the total weight is start
			// fraction + months + end fraction.
			BigDecimal middlePercentage = new BigDecimal(numberOfMonths);
			BigDecimal endPercentage = calculatePercentageFromDate(endDate, false);
			
			//Add amount percentages together
			BigDecimal totalPercentage = startPercentage.add(endPercentage).add(middlePercentage);
			
			//Calculate the amount for one whole month
			BigDecimal amountPercentage = amount.divide(totalPercentage, 2, RoundingMode.HALF_UP);
			
			PeriodAmount pam = new PeriodAmount(startDate.get(Calendar.MONTH), startDate.get(Calendar.YEAR), startPercentage.multiply(amountPercentage).setScale(2, RoundingMode.HALF_UP), startDate.getTime());
			periods.add(pam);
			
			//Added for rounding error check
			BigDecimal totalSum = new BigDecimal(0);
			totalSum = totalSum.add(startPercentage.multiply(amountPercentage)).setScale(2, RoundingMode.HALF_UP);
			
			//Roll the calendar forward one month each time to get the amount time with dates for each of the months in the period
			for(int i = 0; i < numberOfMonths; i++) {
				// roll on MONTH does not carry into the year, so the year is advanced by hand
				// after wrapping to January.
				startDate.roll(Calendar.MONTH, true);
				if(startDate.get(Calendar.MONTH) == Calendar.JANUARY)
					startDate.roll(Calendar.YEAR, true);
				
				pam = new PeriodAmount(startDate.get(Calendar.MONTH), startDate.get(Calendar.YEAR), amountPercentage, startDate.getTime());
				periods.add(pam);
				
				totalSum = totalSum.add(amountPercentage);
			}
			
			totalSum = totalSum.add(endPercentage.multiply(amountPercentage));
			
			// The end month absorbs the rounding difference so the booked amounts add up to the
			// full amount.
			pam = new PeriodAmount(endDate.get(Calendar.MONTH), endDate.get(Calendar.YEAR), endPercentage.multiply(amountPercentage).add(amount.subtract(totalSum)).setScale(2, RoundingMode.HALF_UP), endDate.getTime());
			periods.add(pam);
			
		}
		return periods;
	}
}
