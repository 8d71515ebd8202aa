/*
 * Dates are formatted as 24-hour time, two spaces, then month/day/two-digit year.
 */
package jutils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class DateTimeUtilities {
    private final static DateFormat HUMAN_FRIENDLY_FORMATTER
        = new SimpleDateFormat("HH:mm  M/d/yy");

    /**
     * Synchronization is needed because SimpleDateFormat instances are not safe for concurrent
     * use.
     */
    public static synchronized String toHumanFormat(Date date) {
        return HUMAN_FRIENDLY_FORMATTER.format(date);
    }
}
