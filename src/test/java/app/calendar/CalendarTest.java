/*
 * Robolectric tests of the calendar's year list and of the elevation overlay. The first bounds a
 * CalendarView by constraints, binds YearAdapter to a RecyclerView and forces a layout. It then
 * checks each year row's text and colour, and what tapping a row does to the current month and the
 * view mode. The second compares the colours ElevationOverlayProvider returns under a dark
 * Material theme and a light one.
 */
package app.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.calendar.style.ElevationOverlayProvider;
import app.calendar.year.CalendarConstraints;
import app.calendar.year.CalendarItemStyle;
import app.calendar.year.CalendarStyles;
import app.calendar.year.CalendarView;
import app.calendar.year.DateSelector;
import app.calendar.year.Month;
import app.calendar.year.YearAdapter;

import java.util.Calendar;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CalendarTest {
    @Test
    public void yearListShowsSpanAndClickMovesCalendar() {
        Context context = RuntimeEnvironment.getApplication();
        // Years are relative to today, so the test means the same in any year.
        int thisYear = Calendar.getInstance().get(Calendar.YEAR);
        Calendar selected = Calendar.getInstance();
        selected.set(thisYear - 1, Calendar.JUNE, 15);
        DateSelector selector = () -> Collections.singletonList(selected.getTimeInMillis());
        // The constraints run from April of thisYear-2 to May of thisYear+1, four calendar years.
        // The current month is February of thisYear, and the selected date falls in thisYear-1.
        CalendarView<DateSelector> calendar = new CalendarView<>(
                new CalendarStyles(new CalendarItemStyle(Color.BLACK, 0), new CalendarItemStyle(Color.BLUE, 0), new CalendarItemStyle(Color.RED, 0)),
                selector,
                new CalendarConstraints(Month.create(thisYear - 2, Calendar.APRIL), Month.create(thisYear + 1, Calendar.MAY)),
                Month.create(thisYear, Calendar.FEBRUARY));
        calendar.setViewMode(CalendarView.ViewMode.YEAR);

        RecyclerView list = new RecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context));
        list.setAdapter(new YearAdapter(calendar));
        // An exact 500 by 2000 px gives the list room to bind all the year rows in one layout
        // pass.
        list.measure(View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 500, 2000);

        assertEquals(4, list.getChildCount());
        // Expected text colour per row: the selected date's year gets the third style's colour,
        // the current month's year the second, and the other years the first.
        int[] colors = {Color.BLACK, Color.RED, Color.BLUE, Color.BLACK};
        for (int i = 0; i < 4; i++) {
            TextView item = (TextView) list.getChildAt(i);
            assertEquals(String.valueOf(thisYear - 2 + i), item.getText().toString());
            assertEquals(colors[i], item.getCurrentTextColor());
        }

        // February of the first year lies before the start month, so the click clamps to April.
        list.getChildAt(0).performClick();
        assertEquals(thisYear - 2, calendar.getCurrentMonth().year);
        assertEquals(Calendar.APRIL, calendar.getCurrentMonth().month);
        assertEquals(CalendarView.ViewMode.DAY, calendar.viewMode);
        // A year tap keeps the current month and swaps in the year. From April of thisYear-2 this
        // gives April of thisYear+1, which lies before the May end, so nothing is clamped here.
        list.getChildAt(3).performClick();
        assertEquals(thisYear + 1, calendar.getCurrentMonth().year);
        assertEquals(Calendar.APRIL, calendar.getCurrentMonth().month);
    }

    @Test
    public void overlayIsCompositedOnlyOnDarkSurface() {
        Context app = RuntimeEnvironment.getApplication();
        ElevationOverlayProvider dark = new ElevationOverlayProvider(
                new ContextThemeWrapper(app, com.google.android.material.R.style.Theme_MaterialComponents));
        int surface = dark.surfaceColor;
        assertTrue(dark.isOverlayEnabled());
        // At elevation 0 the surface comes back unchanged.
        assertEquals(surface, dark.applyOverlay(surface, 0));
        int low = dark.applyOverlay(surface, 2);
        int high = dark.applyOverlay(surface, 8);
        // A higher elevation gives a lighter colour, checked on the red channel: surface, then
        // elevation 2, then elevation 8, each higher.
        assertTrue(Color.red(surface) < Color.red(low) && Color.red(low) < Color.red(high));
        // Colours other than the surface are returned as they are, even at elevation 8.
        assertEquals(Color.RED, dark.applyOverlay(Color.RED, 8));

        ElevationOverlayProvider light = new ElevationOverlayProvider(
                new ContextThemeWrapper(app, com.google.android.material.R.style.Theme_MaterialComponents_Light));
        // Under the light theme the surface is not changed even at elevation 8.
        assertEquals(light.surfaceColor, light.applyOverlay(light.surfaceColor, 8));
    }
}
