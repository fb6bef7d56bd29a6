package com.garrevex.gui.components.datefield;

import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;

/**
 * Compares two dates on the fields a DateFieldComponent of the given format shows, so dates that
 * look the same in the field count as equal. For DATE only the day counts; for HOUR_MINUTE only
 * the hour and the minute. Null sorts before any date, and two nulls are equal.
 */
public class DateFieldComparator implements Comparator<Date> {

    private final int[] fields;

    public DateFieldComparator(DateFieldComponent.DateFormat format) {
        switch (format) {
            case DATE:
                fields = new int[]{Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH};
                break;
            case DATE_HOUR_MINUTE:
                fields = new int[]{Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH, Calendar.HOUR_OF_DAY, Calendar.MINUTE};
                break;
            case DATE_HOUR_MINUTE_SECOND:
                fields = new int[]{Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH, Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
                break;
            case DATE_HOUR_MINUTE_SECOND_MS:
                fields = new int[]{Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH, Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND, Calendar.MILLISECOND};
                break;
            case HOUR:
                fields = new int[]{Calendar.HOUR_OF_DAY};
                break;
            case HOUR_MINUTE:
                fields = new int[]{Calendar.HOUR_OF_DAY, Calendar.MINUTE};
                break;
            case HOUR_MINUTE_SECOND:
                fields = new int[]{Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
                break;
            default:
                // All other formats compare on hour, minute, second and millisecond, with no date
                // part.
                fields = new int[]{Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND, Calendar.MILLISECOND};
                break;
        }
    }

    @Override
    public int compare(Date o1, Date o2) {
        if (o1 == null || o2 == null) {
            return o1 == o2 ? 0 : (o1 == null ? -1 : 1);
        }
        // Both use the default time zone and locale, so which day or hour a date falls in depends
        // on them.
        Calendar c1 = Calendar.getInstance();
        c1.setTime(o1);
        Calendar c2 = Calendar.getInstance();
        c2.setTime(o2);
        // Fields run from most to least significant and the first difference decides. With
        // HOUR_MINUTE, 10:05 on one day sorts after 09:30 on the next, since the date is ignored.
        for (int field : fields) {
            int diff = Integer.compare(c1.get(field), c2.get(field));
            if (diff != 0) {
                return diff;
            }
        }
        return 0;
    }
}
