/*
 * Gives a Calendar for the current moment; each call builds a new instance through
 * Calendar.getInstance.
 */
package app.calendar.year;

import java.util.Calendar;

/** Calendar helpers. */
public class CalendarUtils {

  /** A calendar set to now, in the default time zone. */
  public static Calendar getTodayCalendar() {
    return Calendar.getInstance();
  }
}
