/*
 * Holds three item styles as final public fields set once at construction: one for plain years,
 * one for today's year and one for the selected year.
 */
package app.calendar.year;

/** The item styles of a calendar's year list: plain, today's and selected years. */
public class CalendarStyles {

  public final CalendarItemStyle year;
  public final CalendarItemStyle todayYear;
  public final CalendarItemStyle selectedYear;

  public CalendarStyles(
      CalendarItemStyle year, CalendarItemStyle todayYear, CalendarItemStyle selectedYear) {
    this.year = year;
    this.todayYear = todayYear;
    this.selectedYear = selectedYear;
  }
}
