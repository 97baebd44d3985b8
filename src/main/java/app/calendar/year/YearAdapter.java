package app.calendar.year;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.calendar.R;

import java.util.Calendar;
import java.util.Locale;

/**
 * One row per year in the constraints' span. Position 0 is the year of the start month, so
 * positions and years differ by a fixed offset.
 */
public class YearAdapter extends RecyclerView.Adapter<YearAdapter.YearViewHolder> {

  // The calendar whose years this adapter lists.
  public final CalendarView<?> dateSelector;

  /** A ViewHolder capable of presenting a text view. */
  public static class YearViewHolder extends RecyclerView.ViewHolder {
    public final TextView yearTextView;

    public YearViewHolder(TextView textView) {
      super(textView);
      this.yearTextView = textView;
    }
  }

  public YearAdapter(CalendarView<?> dateSelector) {
    this.dateSelector = dateSelector;
  }

  @Override
  public YearViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
    TextView textView =
        (TextView)
            LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.year_item, viewGroup, false);
    return new YearViewHolder(textView);
  }

  @Override
  public void onBindViewHolder(YearViewHolder holder, int position) {
    // Worked example: with a start year of 2020, position 3 shows 2023.
    int year = positionToYear(position);
    String yearText = holder.yearTextView.getContext().getString(R.string.year_description);
    holder.yearTextView.setText(String.format(Locale.getDefault(), "%d", year));
    holder.yearTextView.setContentDescription(String.format(yearText, year));

    CalendarStyles styles = dateSelector.getStyles();
    // This calendar is reused as scratch space for the selected dates below. Today's year must be
    // read before the loop overwrites it.
    Calendar current = CalendarUtils.getTodayCalendar();
    CalendarItemStyle itemStyle =
        current.get(Calendar.YEAR) == year ? styles.todayYear : styles.year;

    // A selected day in this year replaces the today style, so selection wins over today. An empty
    // selection leaves the today or plain style.
    for (long selectedDate : dateSelector.getDateSelector().getSelectedDays()) {
      current.setTimeInMillis(selectedDate);
      if (current.get(Calendar.YEAR) == year) {
        itemStyle = styles.selectedYear;
      }
    }

    itemStyle.applyTo(holder.yearTextView);

    holder.yearTextView.setOnClickListener(createDayClickListener(year));
  }

  /**
   * Helper method that creates a click listener which moves the calendar to the clicked year and
   * switches it to the day view.
   *
   * @param year The year of this View holder to be clicked on the callback.
   * @return OnClickListener to set on the item in the RecyclerView.
   */
  public final View.OnClickListener createDayClickListener(final int year) {
    return new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // Keeps the month currently shown and only swaps the year. The clamp pulls months in the
        // first and last years back inside the allowed range.
        Month month = Month.create(year, dateSelector.getCurrentMonth().month);
        Month firstMonth = dateSelector.getConstraints().clamp(month);
        dateSelector.setCurrentMonth(firstMonth);
        dateSelector.setViewMode(CalendarView.ViewMode.DAY);
      }
    };
  }

  /**
   * Converts a year to a {@link RecyclerView} position, counted from the first year of the
   * calendar's constraints.
   *
   * @param year A year to be converted to a {@link RecyclerView} position.
   * @return A {@link RecyclerView} position
   */
  public int yearToPosition(int year) {
    // Inverse of positionToYear. A year before the start year gives a negative position.
    return year - dateSelector.getConstraints().getStartMonth().year;
  }

  /**
   * Converts a {@link RecyclerView} position to a year to be displayed.
   *
   * @param position A {@link RecyclerView} position.
   * @return A year to be displayed.
   */
  public int positionToYear(int position) {
    return dateSelector.getConstraints().getStartMonth().year + position;
  }

  @Override
  public int getItemCount() {
    // The item count must match the offset mapping above, or the last years would be cut off or
    // repeated.
    return dateSelector.getConstraints().getYearSpan();
  }
}
