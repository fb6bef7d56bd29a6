/*
 * Renders total elapsed whole minutes with no split into hours, so 1 h 10 min gives Innlogget: 70
 * minutter.
 */
package com.garrevex.olfi.view.loggedintime;

import java.util.Date;

public class ShowTotalLoginTimeAsMinutesRenderer implements LoggedInTimeRenderer {

    @Override
    public String getValue(Date loginDate, Date currentTime) {

        long time = currentTime.getTime() - loginDate.getTime();
        time = (time / 1000);
        time = time / 60;
        return "Innlogget: " + Long.toString(time) + " minutter";


    }

    @Override
    public String getName() {
        return "Logintid i minutter";
    }
}
