/*
 * A single shared table maps the Calendar DAY_OF_WEEK numbers (SUNDAY=1 through SATURDAY=7) to
 * three-letter day names. The static get looks a name up by boxed int key.
 */
package jutils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Hashtable;

/** table to convert Calendar.getInstance().get(Calendar.DAY_OF_WEEK)
    values to day names */
public class DayTable extends Hashtable {
    public static DayTable s_DAY_TABLE = new DayTable();
    
    private DayTable() {
        put( Calendar.MONDAY, "Mon");
        put( Calendar.TUESDAY, "Tue");
        put( Calendar.WEDNESDAY, "Wed");
        put( Calendar.THURSDAY, "Thu");
        put( Calendar.FRIDAY, "Fri");
        put( Calendar.SATURDAY, "Sat");
        put( Calendar.SUNDAY, "Sun");
    }
    private void put( int iDay, String strDay) {
        put( new Integer(iDay), strDay);
    }
    public static String get( int iDay) {
        return (String)s_DAY_TABLE.get( new Integer(iDay));
    }

    /**
     * The walk goes backwards from the start day and wraps from 1 to 7. For example, Wednesday (4)
     * gives Wed, Tue, Mon, Sun, Sat, Fri, Thu. A start above 7 yields null entries until the count
     * reaches 7, the first number with a name.
     */
    public static String[] get7Weekdays(int startWeekday) {
        ArrayList list = new ArrayList();
        for (int weekday = startWeekday; list.size() < 7; ) {
            list.add(get(weekday));
            if (--weekday < 1) {
                weekday = 7;
            }
        }
        return (String[])list.toArray( new String[0]);
    }
}
