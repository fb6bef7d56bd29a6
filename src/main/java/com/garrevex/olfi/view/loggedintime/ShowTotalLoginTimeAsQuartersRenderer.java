/*
 * Flattens the rounded hour and quarter pair into a count of quarters, hour times four plus
 * quarter: 1 h 10 min gives (1, 1), shown as 5 kvarter, and zero time shows 1.
 */
package com.garrevex.olfi.view.loggedintime;

import com.garrevex.core.util.Pair;

import java.util.Date;

public class ShowTotalLoginTimeAsQuartersRenderer implements LoggedInTimeRenderer {

    public String getValue(Date loginDate, Date currentTime) {
        Pair<Integer, Integer> quarterAndHour = ShowTotalLoginTimeAsHourAndQuarterRenderer.getQuarterAndHour(loginDate, currentTime);
        return "Innlogget: " + Integer.toString(quarterAndHour.getFirst() * 4 + quarterAndHour.getSecond()) + " kvarter";
    }

    public String getName() {
        return "Logintid i kvarter";
    }
}
