/*
 * Splits the absolute gap between two millisecond timestamps or Dates into years, days, hours,
 * minutes, seconds and milliseconds, and also counts whole days between them.
 * calcTimeBetweenDateRepresentations does the split by repeated division into a Time holder.
 * Time's toString renders the parts as Norwegian unit words with plural endings. Years are counted
 * as a fixed 365 days.
 */
package com.garrevex.core.util;

import java.util.Date;

public class TimeDifference {

	/**
	 * Both dates must be non-null; their epoch milliseconds are passed on.
	 */
	public static Time calcTimeBetweenDates(Date date1, Date date2) {
		return calcTimeBetweenDateRepresentations(date1.getTime(), date2.getTime());
	}
	
	/**
	 * Plain holder of the split parts. The values produced here are never negative, but the
	 * setters accept any int, and toString checks both signs when choosing a plural ending.
	 */
	public static class Time {
		int years;
		int days;
		int hours;
		int minutes;
		int seconds;
		int milliseconds;
		public int getDays() {
			return days;
		}
		public void setDays(int days) {
			this.days = days;
		}
		public int getHours() {
			return hours;
		}
		public void setHours(int hours) {
			this.hours = hours;
		}
		public int getMinutes() {
			return minutes;
		}
		public void setMinutes(int minutes) {
			this.minutes = minutes;
		}
		public int getSeconds() {
			return seconds;
		}
		public void setSeconds(int seconds) {
			this.seconds = seconds;
		}
		public int getYears() {
			return years;
		}
		public void setYears(int years) {
			this.years = years;
		}
		public int getMilliseconds() {
			return milliseconds;
		}
		public void setMilliseconds(int milliseconds) {
			this.milliseconds = milliseconds;
		}
		@Override
		public String toString() {
			StringBuffer result = new StringBuffer(100);
			if((this.years!=0)||(this.days!=0)) {
				if(this.years!=0) {
					result.append(this.years);
					result.append(" år");
				}
				if(this.days!=0) {
					appendSpaceIfNeeded(result);
					result.append(this.days);
					result.append(" dag");
					// The plural ending is added for any magnitude above one; exactly one gets the
					// bare word.
					if(this.days>1 || this.days<-1) result.append("er");
				}
				if(this.hours!=0) {
					appendSpaceIfNeeded(result);
					result.append(this.hours);
					result.append(" time");
					if(this.hours>1 || this.hours<-1) result.append("r");
				}
				if(this.minutes!=0) {
					appendSpaceIfNeeded(result);
					result.append(this.minutes);
					result.append(" minutt");
					if(this.minutes>1 || this.minutes<-1) result.append("er");
				}
				if(this.seconds!=0) {
					appendSpaceIfNeeded(result);
					result.append(this.seconds);
					result.append(" sekund");
					if(this.seconds>1 || this.seconds<-1) result.append("er");
				}
				if(this.milliseconds!=0) {
					appendSpaceIfNeeded(result);
					result.append(this.milliseconds);
					result.append(" millisekund");
					if(this.milliseconds>1 || this.milliseconds<-1) result.append("er");
				}
			} else {
				if(this.hours>0 || this.minutes>0 || this.seconds>0) {
					if(this.hours!=0) {
						appendSpaceIfNeeded(result);
						result.append(this.hours);
						result.append(" time");
						if(this.hours>1 || this.hours<-1) result.append("r");
					}
					if(this.minutes!=0) {
						appendSpaceIfNeeded(result);
						result.append(this.minutes);
						result.append(" minutt");
						if(this.minutes>1 || this.minutes<-1) result.append("er");
					}
					if(this.seconds!=0) {
						appendSpaceIfNeeded(result);
						result.append(this.seconds);
						result.append(" sekund");
						if(this.seconds>1 || this.seconds<-1) result.append("er");
					}
				} else {
					if(this.minutes==0 && this.hours==0 && this.seconds==0 && this.days==0 && this.years==0 && this.milliseconds!=0) {
						appendSpaceIfNeeded(result);
						result.append(this.milliseconds);
						result.append(" millisekund");
						if(this.milliseconds>1 || this.milliseconds<-1) result.append("er");
					}
				}
			}
			return result.toString();
		}
	}
	
	/**
	 * Adds a separator only after the first part, so the result never starts with a space.
	 */
	private static void appendSpaceIfNeeded(StringBuffer sb){
		if(sb.length()>0){
			sb.append(" ");
		}
	}
	
	
	/**
	 * Returns the absolute difference between two times in milliseconds as a Time object.
	 * @param time1 The first time
	 * @param time2 The second time
	 * @return A Time object with the corresponding day, min, sec... count variables set
	 */
	public static Time calcTimeBetweenDateRepresentations(long time1, long time2) {
		Time result = new Time();
		
		// 365 days of 86400000 ms each.
		final long millisecondsInYear = 31536000000L;
		final long millisecondsInDay = 86400000L;
		final long millisecondsInHour = 3600000L;
		final long millisecondsInMinute = 60000L;
		final long millisecondsInSecond = 1000L;
		
		// Taking the absolute value makes the order of the two arguments irrelevant.
		long diff = Math.abs(time2 - time1);
		
		// Each step takes the whole count of the next smaller unit and subtracts it, leaving the
		// remainder for the step after. For 90061001 ms this gives 0 years, 1 day, 1 hour, 1
		// minute, 1 second and 1 ms. The diff != 0 guards only skip the division once nothing is
		// left.
		result.setYears((int)(diff / millisecondsInYear));
		diff -= millisecondsInYear * result.getYears();
		if(diff != 0L) {
			result.setDays((int)(diff / millisecondsInDay));
			diff -= millisecondsInDay * result.getDays(); 
		} 
		if(diff != 0L) {
			result.setHours((int)(diff / millisecondsInHour));
			diff -= millisecondsInHour * result.getHours();
		}
		if(diff != 0L) {
			result.setMinutes((int)(diff / millisecondsInMinute));
			diff -= millisecondsInMinute * result.getMinutes();
		}
		if(diff != 0L) {
			result.setSeconds((int)(diff / millisecondsInSecond));
			diff -= millisecondsInSecond * result.getSeconds();
		}
		result.setMilliseconds((int)diff);
		return result;
	}
	
	
	
	public static int calcDaysBetweenDates(Date d1, Date d2) {
		return calcDaysBetweenDates(d1.getTime() , d2.getTime());
	}
    
	/**
	 * Returns the whole days in the absolute gap, truncated, so 47 hours gives 1.
	 */
	public static int calcDaysBetweenDates(long time1, long time2) {
        final long millisecondsInDay = 86400000L;
    	long res = Math.abs(time2 - time1);
    	if(res==0L) return 0;
    	res = res / millisecondsInDay;
    	return (int)res;
    }
    
    
	public static void main(String[] args) {
		long l1 = System.currentTimeMillis();
		// 1728000000 ms is exactly 20 days, so this prints 20.
		long l2 = l1 + 1728000000;	
		
		System.out.println(TimeDifference.calcDaysBetweenDates(new Date((l1)), new Date((l2))));
	}
}
