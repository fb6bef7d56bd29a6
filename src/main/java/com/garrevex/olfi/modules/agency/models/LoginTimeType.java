/*
 * Sorts a last-login date into age buckets counted back from today. Each constant gives where its
 * range starts (from) and ends (to), in units of its calendar field counted back from today, with
 * -1 meaning no limit on that side. getLoginTimeTypeForDate tests the constants in declaration
 * order and returns the first match, so the order matters wherever two ranges share a border day.
 * Both the login and every bound pass through DateUtil.setStartOfDay before they are compared.
 */
package com.garrevex.olfi.modules.agency.models;

import com.garrevex.core.util.DateUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public enum LoginTimeType {
    //Login from, to, and calendarfield to
    TODAY(0, -1, Calendar.DAY_OF_MONTH),
    YESTERDAY(1, 1, Calendar.DAY_OF_MONTH),
    /**
     * Covers days 1 to 6 back, but YESTERDAY is tested first and takes day 1, so in practice this
     * catches 2 to 6 days back. Day 6 lands here rather than in ONE_TO_TWO_WEEKS.
     */
    THREE_TO_SIX_DAYS(6, 1, Calendar.DAY_OF_MONTH),
    ONE_TO_TWO_WEEKS(14, 6, Calendar.DAY_OF_MONTH),
    THREE_TO_FOUR_WEEKS(28, 14, Calendar.DAY_OF_MONTH),
    ONE_MONTH_TO_SIX_MONTHS(182, 28, Calendar.DAY_OF_MONTH),
    SIX_MONTHS_TO_A_YEAR(365, 182, Calendar.DAY_OF_MONTH),
    /**
     * No lower limit: matches anything at or before the same day one year back.
     */
    OVER_A_YEAR(-1, 1, Calendar.YEAR),
    NEVER(-1, -1, -1);

    private final int from;
    private final int to;
    private final int calendarField;

    public int getFrom() {
        return from;
    }

    public int getTo() {
        return to;
    }
    
    public int getCalendarField() {
        return calendarField;
    }
    
    private LoginTimeType(int from, int to, int calendarField) {
        this.from = from;
        this.to = to;
        this.calendarField = calendarField;
    }

    public static LoginTimeType getLoginTimeTypeForDate(Date date) {
        if (date == null) {
            return LoginTimeType.NEVER;
        }
        
        Calendar loginTime = Calendar.getInstance();
        loginTime.setTime(date);
        DateUtil.setStartOfDay(loginTime);
        for (LoginTimeType l : LoginTimeType.values()) {
            // NEVER has calendar field -1, which is not a valid Calendar field, so the loop stops
            // there; NEVER is returned only for a null date.
            if (l.getCalendarField() == -1) break; //NEVER prevention...
            int from = l.getFrom();
            int to = l.getTo();
            
            Calendar fromTime = Calendar.getInstance();
            fromTime.setTime(new Date());
            DateUtil.setStartOfDay(fromTime);
            fromTime.add(l.getCalendarField(), -from);
            DateUtil.setStartOfDay(fromTime);
            
            
            Calendar toTime = Calendar.getInstance();
            toTime.setTime(new Date());
            DateUtil.setStartOfDay(toTime);
            toTime.add(l.getCalendarField(), -to);
            DateUtil.setStartOfDay(toTime);
            
            // Example: for a login 3 days ago, TODAY fails (the login is before today's start),
            // YESTERDAY fails (it is before yesterday), and THREE_TO_SIX_DAYS passes because
            // today-6 <= login <= today-1.
            if ((from == -1 || loginTime.getTimeInMillis() >= fromTime.getTimeInMillis()) && 
                (to == -1 || loginTime.getTimeInMillis() <= toTime.getTimeInMillis())) {
                return l;
            }
        }
        return null;
    }
    
    /**
     * Prints the bucket for dates 0 to 9 days back, then every 25 days from 10 to 335 days back,
     * then two years back, all relative to the current date.
     */
    public static void main(String[] args) {
        Calendar instance = Calendar.getInstance();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd");
        for (int i = 0; i < 10; i++) {
            instance.setTime(new Date());
            instance.add(Calendar.DAY_OF_MONTH, -i);
            System.out.println(simpleDateFormat.format(instance.getTime())+" = "+getLoginTimeTypeForDate(instance.getTime()));
        }
        
        for (int i = 10; i < 360; i+=25) {
            instance.setTime(new Date());
            instance.add(Calendar.DAY_OF_MONTH, -i);
            System.out.println(simpleDateFormat.format(instance.getTime())+" = "+getLoginTimeTypeForDate(instance.getTime()));
        }
        
        instance.setTime(new Date());
        instance.add(Calendar.YEAR, -2);
        System.out.println(simpleDateFormat.format(instance.getTime())+" = "+getLoginTimeTypeForDate(instance.getTime()));
    }
    
}
