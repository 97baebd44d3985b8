/*
 * Bundles what a calendar needs to draw. Styles, selector and constraints are fixed at
 * construction. Two values can change: the month in view, and the view mode, which starts as DAY.
 * The setters store what they are given, and nothing here checks the month against the
 * constraints.
 */
package app.calendar.year;

/**
 * A calendar's state: the month it shows within its constraints, its date selector, its styles
 * and whether it shows days or years.
 *
 * @param <S> The type of the date selector.
 */
public class CalendarView<S extends DateSelector> {

  /** What the calendar shows: the days of a month or the list of years. */
  public enum ViewMode {
    DAY,
    YEAR
  }

  private final CalendarStyles styles;
  private final S dateSelector;
  private final CalendarConstraints constraints;
  private Month currentMonth;
  /**
   * Public as well as settable, so other code can read or write it directly without the setter.
   */
  public ViewMode viewMode = ViewMode.DAY;

  public CalendarView(
      CalendarStyles styles, S dateSelector, CalendarConstraints constraints, Month currentMonth) {
    this.styles = styles;
    this.dateSelector = dateSelector;
    this.constraints = constraints;
    this.currentMonth = currentMonth;
  }

  public CalendarStyles getStyles() {
    return styles;
  }

  public S getDateSelector() {
    return dateSelector;
  }

  public CalendarConstraints getConstraints() {
    return constraints;
  }

  public Month getCurrentMonth() {
    return currentMonth;
  }

  /**
   * Stored as given, with no clamp to the constraints.
   */
  public void setCurrentMonth(Month month) {
    currentMonth = month;
  }

  public void setViewMode(ViewMode viewMode) {
    this.viewMode = viewMode;
  }
}
