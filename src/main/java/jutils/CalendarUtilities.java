package jutils;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.StringTokenizer;

/** utilities related to calendar dates or time */
public class CalendarUtilities {

    /** returns true if string is empty, null, HH:MM:SS, or
        YYYYMMDD HH:MM:SS, optionally followed by a time zone. Checks contents
    */
    public static boolean isValidGoodAfterString(String str) {
        if (S.isNull(str)) {
            return true;
        }
        String s = str.trim();
        boolean ret = false;
        
        // Trailing words that don't start with a digit are taken as a zone. They are cut off,
        // along with one separating space, only when the whole word group is a known zone.
        String tz = fetchTZ(s); 
        if (S.isNotNull(tz) && isTimeZone(tz) ) {
            s = s.substring(0, s.length() - tz.length() - 1);
        }
        
        // A space left after the zone is removed means date plus time; otherwise the text must be
        // a bare time.
        if (s.indexOf(' ') != -1) {
            ret = checkDateTime(s);
        } else {
            ret = checkTime(s);
        }
        return ret;
    }
    private static boolean checkDateTime(String s) {
        boolean ret = false;
        if (s.indexOf(' ') != -1) {
            String date = s.substring(0, s.indexOf(' '));
            String time = s.substring(s.indexOf(' ') + 1);
            ret = checkTime(time) && checkDateYYYYMMDD(date);
        }
        return ret;
    }
    /** returns true if string is YYYYMMDD where valid YYYY:1978-3000, MM:01-12, DD:00-31
    */
    public static boolean checkDateYYYYMMDD(String s) {
        // Day 00 passes the range check. Input shorter than 8 characters throws and yields false.
        // Longer input fails the length test.
        boolean ret = false;
        try {
            int year = Integer.parseInt(s.substring(0, 4));
            int month = Integer.parseInt(s.substring(4, 6));
            int date = Integer.parseInt(s.substring(6, 8));
            ret = ( year >= 1978 && year <= 3000) && ( month >= 1 && month <= 12)
                    && ( date >= 0 && date <= 31) && (s.length() == 8);
        } catch (Exception e) {
        }
        return ret;
    }

    /** just assume timezone words contain no digits 
        works on our limited set of timezones */
    private static String fetchTZ(String in) { 
        // Scans words right to left and collects every word not starting with a digit, keeping
        // their original order. Date and time words start with digits and are skipped.
        String tz = "";
        String s = in;
        while (s.lastIndexOf(' ') != -1) {
           String suspect = s.substring(s.lastIndexOf(' ') + 1);
           s = s.substring(0, s.lastIndexOf(' ')).trim();        
           if (!Character.isDigit(suspect.charAt(0))) { 
               tz = (tz.length() > 0) ? suspect + " " + tz : suspect;
           }
        }
        return tz;
    }

    /** HH:MM:SS between 00:00:00 and 23:59:59 */
    private static boolean checkTime(String s) {
        boolean ret = false;
        try {
            // Exactly three colon-separated numbers are required; widths are not checked, so 9:5:1
            // passes.
            StringTokenizer t = new StringTokenizer(s, ":");
            int hours = Integer.parseInt(t.nextToken());
            int minutes = Integer.parseInt(t.nextToken());
            int seconds = Integer.parseInt(t.nextToken());
            ret = hours >= 0 && hours <= 23 && minutes >= 0 && minutes <= 59
                    && seconds >= 0 && seconds <= 59 && !t.hasMoreTokens();
        } catch (Exception e) {
        }
        return ret;
    }

    static boolean isTimeZone(String tz) {
        if (JTSTimeZone.findTimeZone(tz) != null) {
            return true;
        }
        return false;
   }

    /** returns true if time is future to today.
       assumes date is non-null */
    public static boolean isFutureYYYYMMDD(String timeYYYYMMDD) {
        // Plain string comparison is chronological only because YYYYMMDD is fixed-width digits.
        // The "" + turns a null into "null" instead of throwing.
        return isBefore( "" + S.s_YYYYMMDDofToday, timeYYYYMMDD);
    }
    
    public static boolean isBefore(String minYYYYMMDD, String maxYYYYMMDD) {
        return ("" + minYYYYMMDD).compareTo(maxYYYYMMDD) < 0;
    }
    /** compares YYYYMMDD with the given reference date 
        RETURN: true if YYYYMMDD is on or before reference
    */
    public static boolean isOnOrAfter(String YYYYMMDD, String referenceYYYYMMDD) {
        // True when the first date is the same as or earlier than the reference.
        return ("" + YYYYMMDD).compareTo( referenceYYYYMMDD) <= 0;
    }
    
    /** compares YYYYMMDD with today's YYYYMMDD using isOnOrAfter()
    */
    public static boolean isTodayOrAfter(String YYYYMMDD) {
        // True when the given date is today or earlier.
        return isOnOrAfter( YYYYMMDD, "" + S.s_YYYYMMDDofToday);
    }
    
    /** return true if "now" is at or later than date/time in "YYYYMMDD HH:MM:SS"
     */
    public static boolean isNowOrLater(String fullTime) {
        JtsCalendar reference = JtsCalendar.createFromLongStr(fullTime,true);
        JtsCalendar now = new JtsCalendar();
        return now.getTimeInMillis() >= reference.getTimeInMillis();
    }

    /**
     * Three business-day steps, skipping weekends and NYSEHolidays days. The input calendar is
     * cloned and left unchanged.
     */
    public static GregorianCalendar get3SettelmentDates(GregorianCalendar tradeDay) {
        GregorianCalendar ret = (GregorianCalendar)tradeDay.clone();
        toNextBusinessDay(ret);
        toNextBusinessDay(ret);
        toNextBusinessDay(ret);
        return ret;
    }
    public static GregorianCalendar getDividendSettelmentDate(GregorianCalendar tradeDay) {
        GregorianCalendar ret = (GregorianCalendar)tradeDay.clone();
        // Stepping back one day first means a business-day trade date counts as the first step. A
        // Monday trade gives Wednesday here, and Thursday from get3SettelmentDates.
        ret.add(Calendar.DAY_OF_MONTH, -1);
        toNextBusinessDay(ret);
        toNextBusinessDay(ret);
        toNextBusinessDay(ret);
        return ret;
    }
    public static void toNextBusinessDay(GregorianCalendar calendar) {
        // Always advances at least one day, even from a business day.
        do {
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        } while (!isWeekDay(calendar) || NYSEHolidays.isHoliday(calendar));
    }
    public static boolean isWeekDay(GregorianCalendar date) {
        switch (date.get(Calendar.DAY_OF_WEEK)) {
        case Calendar.SATURDAY:
        case Calendar.SUNDAY:
            return false;
        case Calendar.MONDAY:
        case Calendar.TUESDAY:
        case Calendar.WEDNESDAY:
        case Calendar.THURSDAY:
        case Calendar.FRIDAY:
            return true;
        // Unreachable for the seven Calendar day values; anything else is logged and treated as a
        // non-business day.
        default:
            S.warning("unrecognized date [" + date.get(Calendar.DAY_OF_WEEK) + "]");
            return false;
        }
    }
}
