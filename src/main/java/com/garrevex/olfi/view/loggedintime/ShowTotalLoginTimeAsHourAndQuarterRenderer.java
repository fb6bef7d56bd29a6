/*
 * Renders elapsed login time as hours plus 15-minute quarters, rounding up to a started quarter.
 * The static split is shared with ShowTotalLoginTimeAsQuartersRenderer.
 */
package com.garrevex.olfi.view.loggedintime;

import com.garrevex.core.util.Pair;

import java.util.Date;

public class ShowTotalLoginTimeAsHourAndQuarterRenderer implements LoggedInTimeRenderer {

    

@Override

   public String getValue(Date loginDate, Date currentTime) {
        
        Pair<Integer, Integer> quarterAndHour = getQuarterAndHour(loginDate, currentTime);

        
        if (quarterAndHour.getFirst() > 0) {
            return "Innlogget: " + quarterAndHour.getFirst() + " time" + (quarterAndHour.getFirst() > 1 ? "r " : " ") + quarterAndHour.getSecond() + " kvarter";
        } else {
            return "Innlogget: " + quarterAndHour.getSecond() + " kvarter";
        }


    }

    /**
     * Works on whole seconds, so leftover milliseconds never start a quarter; 44 min 1 s is 2641
     * s, 2 full quarters plus a started one, giving (0, 3).
     */
    public static Pair<Integer, Integer> getQuarterAndHour(Date loginDate, Date currentTime) {
        long time = currentTime.getTime() - loginDate.getTime();
        time = (time / 1000);
        // A started quarter counts as a whole one
        boolean quarterAdditional = time % (60 * 15) > 0;
        time = time / (60 * 15);
        int quarter = (int) (time % 4);
        int hour = (int) (time / 4);
        if (quarterAdditional) {
            quarter++;
        }
        // Rounding up can reach four quarters: 59 min 30 s becomes 3 + 1 quarters, which carries
        // to (1, 0).
        if (quarter >= 4) {
            hour++;
            quarter = 0;
        }
        // Under one second of elapsed time still shows one quarter, so the value is never zero.
        if (quarter == 0 && hour == 0) {
            quarter++;
        }

        return new Pair<Integer, Integer>(hour, quarter);
    }

    public String getName() {
        return "Logintid i timer og kvarter";
    }
}
