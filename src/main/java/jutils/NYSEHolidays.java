/*
 * Answers whether a date is one of a fixed list of days without settlement. It formats the date as
 * a yyyyMMdd string and tests whether that string is in a set filled once when the class loads.
 */
package jutils;

import java.util.GregorianCalendar;
import java.util.HashSet;
import java.util.Set;

/**
 * NYSE holidays as yyyyMMdd strings. Columbus Day and Veterans Day are listed too: the exchange
 * trades then, but banks are closed and no trade settles, and the caller steps settlement days.
 */
public class NYSEHolidays {
  /**
   * This is a raw set of eight-digit yyyyMMdd strings, filled once. Any date not listed, including
   * every date after the last entry, counts as a business day. A new year needs new entries here.
   */
  private static final Set HOLIDAYS_YYYYMMDD = new HashSet();
  static {
    HOLIDAYS_YYYYMMDD.add("20061123");
    HOLIDAYS_YYYYMMDD.add("20061225");
    HOLIDAYS_YYYYMMDD.add("20070101");
    HOLIDAYS_YYYYMMDD.add("20070115");
    HOLIDAYS_YYYYMMDD.add("20070219");
    HOLIDAYS_YYYYMMDD.add("20070406");
    HOLIDAYS_YYYYMMDD.add("20070528");
    HOLIDAYS_YYYYMMDD.add("20070704");
    HOLIDAYS_YYYYMMDD.add("20070903");
    HOLIDAYS_YYYYMMDD.add("20071008");
    HOLIDAYS_YYYYMMDD.add("20071112");
    HOLIDAYS_YYYYMMDD.add("20071122");
    HOLIDAYS_YYYYMMDD.add("20071225");
    HOLIDAYS_YYYYMMDD.add("20080101");
    HOLIDAYS_YYYYMMDD.add("20080121");
    HOLIDAYS_YYYYMMDD.add("20080218");
    HOLIDAYS_YYYYMMDD.add("20080321");
    HOLIDAYS_YYYYMMDD.add("20080526");
    HOLIDAYS_YYYYMMDD.add("20080704");
    HOLIDAYS_YYYYMMDD.add("20080901");
    HOLIDAYS_YYYYMMDD.add("20081013");
    HOLIDAYS_YYYYMMDD.add("20081111");
    HOLIDAYS_YYYYMMDD.add("20081127");
    HOLIDAYS_YYYYMMDD.add("20081225");
    HOLIDAYS_YYYYMMDD.add("20090101");
    HOLIDAYS_YYYYMMDD.add("20090119");
    HOLIDAYS_YYYYMMDD.add("20090216");
    HOLIDAYS_YYYYMMDD.add("20090410");
    HOLIDAYS_YYYYMMDD.add("20090525");
    HOLIDAYS_YYYYMMDD.add("20090703");
    HOLIDAYS_YYYYMMDD.add("20090907");
    HOLIDAYS_YYYYMMDD.add("20091012");
    HOLIDAYS_YYYYMMDD.add("20091111");
    HOLIDAYS_YYYYMMDD.add("20091126");
    HOLIDAYS_YYYYMMDD.add("20091225");
    HOLIDAYS_YYYYMMDD.add("20100101");
    HOLIDAYS_YYYYMMDD.add("20100118");
    HOLIDAYS_YYYYMMDD.add("20100215");
    HOLIDAYS_YYYYMMDD.add("20100402");
    HOLIDAYS_YYYYMMDD.add("20100531");
    HOLIDAYS_YYYYMMDD.add("20100705");
    HOLIDAYS_YYYYMMDD.add("20100906");
    HOLIDAYS_YYYYMMDD.add("20101011");
    HOLIDAYS_YYYYMMDD.add("20101111");
    HOLIDAYS_YYYYMMDD.add("20101125");
    HOLIDAYS_YYYYMMDD.add("20101224");
  }

  public static boolean isHoliday(GregorianCalendar date) {
    // This is an exact string match, so JtsCalendar.getYYYYMMDD must give the same eight-digit
    // form as the entries.
    return HOLIDAYS_YYYYMMDD.contains(JtsCalendar.getYYYYMMDD(date));
  }
}
