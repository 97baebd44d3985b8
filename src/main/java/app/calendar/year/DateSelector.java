package app.calendar.year;

import java.util.Collection;

/** The dates chosen in a calendar. */
public interface DateSelector {

  /** The chosen days, as milliseconds in the default time zone. */
  Collection<Long> getSelectedDays();
}
