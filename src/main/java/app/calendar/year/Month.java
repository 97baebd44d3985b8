/*
 * Immutable pair that can only be built through create, which calls the private constructor;
 * neither value is range-checked.
 */
package app.calendar.year;

/** A month of a year: {@code month} is a {@link java.util.Calendar#MONTH} value (0 = January). */
public class Month {

  public final int year;
  public final int month;

  private Month(int year, int month) {
    this.year = year;
    this.month = month;
  }

  public static Month create(int year, int month) {
    return new Month(year, month);
  }
}
