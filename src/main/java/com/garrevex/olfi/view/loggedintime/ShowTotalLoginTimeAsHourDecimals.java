/*
 * Renders elapsed login time as hours with two decimal digits, taken from whole minutes.
 */
package com.garrevex.olfi.view.loggedintime;

import com.garrevex.core.util.Pair;

import java.util.Date;

public class ShowTotalLoginTimeAsHourDecimals implements LoggedInTimeRenderer {

   



    @Override
    public String getValue(Date loginDate, Date currentTime) {
        Pair<Integer, Integer> time = getTimeAsDecimal(loginDate, currentTime);
        int hour = time.getFirst();
        int decial = time.getSecond();
        // Pads the decimal part to two digits: 3 minutes gives 5, shown as 0.05.
        return "Innlogget: " + hour + "." + (decial < 10 ? "0" : "") + decial + " timer";
    }

    public static Pair<Integer, Integer> getTimeAsDecimal(Date loginDate, Date currentTime) {
        long time = currentTime.getTime() - loginDate.getTime();


        time = (time / 1000);
        time = time / 60;
        int minutes = (int) (time % 60);
        // Converts minutes to hundredths of an hour, truncating: 10 minutes gives 16 and 45
        // minutes gives 75.
        minutes = (minutes * 100) / 60;
        int hour = (int) (time / 60);
        return new Pair<Integer,Integer>(hour, minutes);
    }

    @Override
    public String getName() {
        return "Logintid i timer med desimal";
    }
}
