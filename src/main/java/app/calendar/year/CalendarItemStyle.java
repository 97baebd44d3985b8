/*
 * Pairs a text colour with a background colour and writes both onto a TextView in applyTo; the
 * ints are colour values in the form TextView's setters take.
 */
package app.calendar.year;

import android.widget.TextView;

/** The text and background colours of one kind of calendar item. */
public class CalendarItemStyle {

  private final int textColor;
  private final int backgroundColor;

  public CalendarItemStyle(int textColor, int backgroundColor) {
    this.textColor = textColor;
    this.backgroundColor = backgroundColor;
  }

  public void applyTo(TextView textView) {
    textView.setTextColor(textColor);
    textView.setBackgroundColor(backgroundColor);
  }
}
