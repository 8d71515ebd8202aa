package jutils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;

/** A GregorianCalendar, set to now when created, with the project's date and time strings. */
public class JtsCalendar extends GregorianCalendar {

    /**
     * Parses "YYYYMMDD HH:MM:SS", as in a good-after string. With useTimeZone, a time-zone name
     * that JTSTimeZone knows may follow and the time is taken in that zone; else in the local one.
     */
    public static JtsCalendar createFromLongStr(String str, boolean useTimeZone) {
        String s = str.trim();
        JtsCalendar cal = new JtsCalendar();
        int afterTime = s.indexOf(' ', 9);
        if (useTimeZone && afterTime != -1) {
            TimeZone zone = JTSTimeZone.findTimeZone(s.substring(afterTime + 1).trim());
            if (zone != null) {
                cal.setTimeZone(zone);
            }
            s = s.substring(0, afterTime);
        }
        cal.clear();
        cal.set(Integer.parseInt(s.substring(0, 4)), Integer.parseInt(s.substring(4, 6)) - 1,
                Integer.parseInt(s.substring(6, 8)), Integer.parseInt(s.substring(9, 11)),
                Integer.parseInt(s.substring(12, 14)), Integer.parseInt(s.substring(15, 17)));
        cal.getTimeInMillis();
        return cal;
    }

    public static String getYYYYMMDD(GregorianCalendar date) {
        return format("yyyyMMdd", date.getTimeZone(), date);
    }

    /** local time of day with milliseconds: HH:MM:SS.mmm */
    public static String getLocalTimeInHHMMSSMS() {
        return format("HH:mm:ss.SSS", TimeZone.getDefault(), new GregorianCalendar());
    }

    /** two digits: 7 gives "07" */
    public static String pad(int value) {
        return value < 10 ? "0" + value : String.valueOf(value);
    }

    /** now as FIX 4.1 SendingTime, UTC "YYYYMMDD-HH:MM:SS" */
    public static String getFixStr2() {
        return format("yyyyMMdd-HH:mm:ss", TimeZone.getTimeZone("UTC"), new GregorianCalendar());
    }

    private static String format(String pattern, TimeZone zone, Calendar date) {
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        format.setTimeZone(zone);
        return format.format(date.getTime());
    }
}
