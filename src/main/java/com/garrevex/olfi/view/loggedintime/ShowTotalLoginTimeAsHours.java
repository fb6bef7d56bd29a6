/*
 * Renders elapsed login time as started hours, never fewer than one.
 */
package com.garrevex.olfi.view.loggedintime;

import java.util.Date;

public class ShowTotalLoginTimeAsHours implements LoggedInTimeRenderer {

   



    @Override
    public String getValue(Date loginDate, Date currentTime) {
        long time = currentTime.getTime() - loginDate.getTime();


        time = (time / 1000);
        time = time / 60;
        int minutes = (int) (time % 60);
        int decimals = (minutes * 100) / 60;
        int hour = (int) (time / 60);
        // Any whole minute past full hours makes decimals at least 1, so 2 h 1 min gives 3 timer
        // while 2 h 0 min 59 s stays at 2.
        if(decimals>0) {
            hour++;
        }
        if(hour==0) {
            hour++;
        }
        
        return "Innlogget: " + hour + " time"+(hour>1?"r":"");
    }

  

    @Override
    public String getName() {
        return "Logintid i p\u00e5begynte timer";
    }
}
