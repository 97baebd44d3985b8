/*
 * Holds a fixed start and end month and answers two questions about them: how many calendar years
 * the range touches, and where a given month lands once pulled into the range.
 */
package app.calendar.year;

/** The range of months, from a start month to an end month, that a calendar may show. */
public class CalendarConstraints {

  private final Month start;
  private final Month end;

  public CalendarConstraints(Month start, Month end) {
    this.start = start;
    this.end = end;
  }

  public Month getStartMonth() {
    return start;
  }

  /** The number of years from the start month's year to the end month's year, both included. */
  public int getYearSpan() {
    // Equal years give 1; e.g. a start in 2020 and an end in 2024 give 5.
    return end.year - start.year + 1;
  }

  /** Returns {@code month}, or the start or end month when it lies before or after the range. */
  public Month clamp(Month month) {
    // Months compare as year * 12 + month. E.g. March 2024 is (2024, 2), which gives 24290; that
    // is before an April 2024 start at 24291, so the start is returned.
    if (month.year * 12 + month.month < start.year * 12 + start.month) {
      return start;
    }
    return month.year * 12 + month.month > end.year * 12 + end.month ? end : month;
  }
}
