/*
 * Ignores the current time and shows only the login moment, formatted as day/month/two-digit year
 * and hour:minute.
 */
package com.garrevex.olfi.view.loggedintime;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ShowLoginTimeRenderer implements LoggedInTimeRenderer {



    public String getValue(Date loginDate, Date currentTime) {
        return "Innlogget siden: " + new SimpleDateFormat("dd/MM/yy HH:mm").format(loginDate);

    }

    public String getName() {
        return "Logintidspunkt";
    }
}
