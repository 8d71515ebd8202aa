/*
 * Tests the static date helpers: validation of good-after strings, YYYYMMDD checks and
 * comparisons, settlement and business-day stepping over weekends and holidays, time-zone parsing
 * and lookup, and the human-readable formatter under concurrent calls. GregorianCalendar months
 * are zero-based here, so month 2 is March.
 */
package jutils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.GregorianCalendar;
import java.util.TimeZone;

import org.junit.Test;

public class CalendarUtilitiesTest {

    @Test
    public void goodAfterStringsWithAndWithoutZone() {
        // An empty string is accepted; otherwise a time with seconds is needed, with an optional
        // leading date and an optional zone given by abbreviation or long name.
        assertTrue(CalendarUtilities.isValidGoodAfterString(""));
        assertTrue(CalendarUtilities.isValidGoodAfterString("09:30:00"));
        assertTrue(CalendarUtilities.isValidGoodAfterString("09:30:00 EST"));
        assertTrue(CalendarUtilities.isValidGoodAfterString("20080101 09:30:00"));
        assertTrue(CalendarUtilities.isValidGoodAfterString("20080101 09:30:00 EST"));
        assertTrue(CalendarUtilities.isValidGoodAfterString("20080101 09:30:00 Eastern Standard Time"));

        // Rejected: an unknown zone name, month 13, hour 24, a time without seconds and free text.
        assertFalse(CalendarUtilities.isValidGoodAfterString("20080101 09:30:00 Nowhere"));
        assertFalse(CalendarUtilities.isValidGoodAfterString("20081301 09:30:00"));
        assertFalse(CalendarUtilities.isValidGoodAfterString("20080101 24:00:00"));
        assertFalse(CalendarUtilities.isValidGoodAfterString("09:30"));
        assertFalse(CalendarUtilities.isValidGoodAfterString("soon"));
    }

    @Test
    public void yyyymmddChecks() {
        assertTrue(CalendarUtilities.checkDateYYYYMMDD("20080229"));
        // A well-formed older date is still rejected, and the 7- and 9-digit strings fail on
        // length.
        assertFalse(CalendarUtilities.checkDateYYYYMMDD("19770101"));
        assertFalse(CalendarUtilities.checkDateYYYYMMDD("20081301"));
        assertFalse(CalendarUtilities.checkDateYYYYMMDD("2008011"));
        assertFalse(CalendarUtilities.checkDateYYYYMMDD("200801011"));
        assertTrue(CalendarUtilities.isBefore("20071231", "20080101"));
        assertTrue(CalendarUtilities.isFutureYYYYMMDD("30000101"));
        assertFalse(CalendarUtilities.isFutureYYYYMMDD("20000101"));
    }

    @Test
    public void settlementSkipsWeekendsAndNyseHolidays() {
        // Three settlement days from a Thursday skip the weekend and land on Tuesday, and the
        // calendar passed in is left unchanged.
        GregorianCalendar thursday = new GregorianCalendar(2008, 2, 13);
        assertEquals("20080318", JtsCalendar.getYYYYMMDD(CalendarUtilities.get3SettelmentDates(thursday)));
        assertEquals("20080313", JtsCalendar.getYYYYMMDD(thursday));

        // Friday 2008-03-21 was Good Friday
        GregorianCalendar tuesday = new GregorianCalendar(2008, 2, 18);
        // Wednesday and Thursday count, the holiday Friday and the weekend do not, so the third
        // day is Monday.
        assertEquals("20080324", JtsCalendar.getYYYYMMDD(CalendarUtilities.get3SettelmentDates(tuesday)));

        // Friday 2008-07-04 was Independence Day
        GregorianCalendar day = new GregorianCalendar(2008, 6, 3);
        // toNextBusinessDay moves the calendar in place; from the Thursday before a holiday Friday
        // it reaches Monday.
        CalendarUtilities.toNextBusinessDay(day);
        assertEquals("20080707", JtsCalendar.getYYYYMMDD(day));
        assertFalse(CalendarUtilities.isWeekDay(new GregorianCalendar(2008, 6, 5)));

        // Monday 2008-10-13, Columbus Day: the exchange trades, but banks are closed and nothing settles
        assertEquals("20081015", JtsCalendar.getYYYYMMDD(CalendarUtilities.get3SettelmentDates(
                new GregorianCalendar(2008, 9, 9))));
    }

    @Test
    public void humanFormatFromManyThreadsAtOnce() throws Exception {
        final String[] wrong = new String[1];
        Thread[] threads = new Thread[4];
        for (int t = 0; t < threads.length; t++) {
            // For t = 1 the fields are month index 1, day 2, hour 2 and minute 10, giving the
            // expected 02:10  2/2/08.
            final GregorianCalendar date = new GregorianCalendar(2008, t, t + 1, t + 1, t * 10);
            final String expected = "0" + (t + 1) + ":" + t + "0  " + (t + 1) + "/" + (t + 1) + "/08";
            threads[t] = new Thread() {
                public void run() {
                    // Four threads each call the formatter up to 20000 times on their own dates;
                    // the first wrong string is stored and stops every loop, so interference
                    // between concurrent calls fails the test.
                    for (int i = 0; i < 20000 && wrong[0] == null; i++) {
                        String s = DateTimeUtilities.toHumanFormat(date.getTime());
                        if (!s.equals(expected)) {
                            wrong[0] = s + " for " + expected;
                        }
                    }
                }
            };
            threads[t].start();
        }
        for (Thread thread : threads) {
            thread.join();
        }
        assertNull(wrong[0]);
    }

    @Test
    public void nowOrLaterAndTimeZones() {
        // Returns true for times already passed and false for one far in the future.
        assertTrue(CalendarUtilities.isNowOrLater("20080101 09:30:00"));
        assertTrue(CalendarUtilities.isNowOrLater("20080101 09:30:00 EST"));
        assertFalse(CalendarUtilities.isNowOrLater("29990101 09:30:00 EST"));

        // 12:00 in New York in winter is 17:00 UTC
        JtsCalendar ny = JtsCalendar.createFromLongStr("20080102 12:00:00 America/New_York", true);
        // clear() zeroes every field first, so milliseconds match the parsed time.
        GregorianCalendar utc = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
        utc.clear();
        utc.set(2008, 0, 2, 17, 0, 0);
        assertEquals(utc.getTimeInMillis(), ny.getTimeInMillis());

        // Lookup ignores case for IDs and accepts long display names; Cuba and an unknown name
        // both return null.
        assertEquals("America/New_York", JTSTimeZone.findTimeZone("AMERICA/NEW_YORK").getID());
        assertEquals(-5 * 3600000, JTSTimeZone.findTimeZone("Eastern Standard Time").getRawOffset());
        assertNull(JTSTimeZone.findTimeZone("Cuba"));
        assertNull(JTSTimeZone.findTimeZone("Nowhere"));
    }
}
