/*
 * Renders elapsed login time as whole hours and minutes, dropping seconds; LoggedinTimeComponent
 * also falls back to this renderer for its log-off report.
 */
package com.garrevex.olfi.view.loggedintime;

import com.garrevex.core.util.Pair;

import java.util.Date;

public class ShowTotalLoginTimeAsHourAndMinuteRenderer implements LoggedInTimeRenderer {

    /**
     * Floors the elapsed milliseconds to whole minutes, then splits them into hours and remaining
     * minutes: 4,259,999 ms is 70 minutes, giving (1, 10).
     */
    public static Pair<Integer, Integer> getHoursAndMinutesLoggedIn(Date loginDate, Date currentTime) {

    long time = currentTime.getTime() - loginDate.getTime();
    time = (time / 1000);
    time = time / 60;
    int minutes = (int) (time % 60);
    int hours = (int) (time / 60);
    return new Pair<Integer,Integer>(hours, minutes);
}
    @Override
    public String getValue(Date loginDate, Date currentTime) {
        Pair<Integer, Integer> hoursAndMinutesLoggedIn = getHoursAndMinutesLoggedIn(loginDate, currentTime);
        int minutes = hoursAndMinutesLoggedIn.getSecond();
        int hours = hoursAndMinutesLoggedIn.getFirst();
        if (hours > 0) {
            // The plural r is added only above one hour, so 2 h 5 min reads Innlogget: 2 timer 5
            // minutter.
            return "Innlogget: " + hours + " time" + (hours > 1 ? "r " : " ") + minutes + " minutter";
        } else {
            return "Innlogget: " + minutes + " minutter";
        }

    }

    @Override
    public String getName() {
        return "Logintid i timer og minutter";
    }
}
