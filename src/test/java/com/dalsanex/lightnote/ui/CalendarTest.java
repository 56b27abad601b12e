/*
 * Checks the month calendar screen. Notes in this and the previous month mark their days, and
 * tapping a marked day lists that day's notes latest first with a count. The add button starts the
 * note editor dated at that day's midnight, and a horizontal swipe moves to the previous month
 * with its own marks, title and empty list. The default time zone is shifted for the test and
 * restored afterwards, and the calendar view's private scheme map is read by reflection to see
 * which days are marked.
 */
package com.dalsanex.lightnote.ui;

import static com.dalsanex.lightnote.TestSupport.*;
import static com.dalsanex.lightnote.ui.OrganiseUi.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalsanex.lightnote.R;
import com.dalsanex.lightnote.TestSupport;
import com.haibin.calendarview.CalendarView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Map;
import java.util.TimeZone;
import java.util.TreeSet;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1500dp")
public class CalendarTest {
    /**
     * Kept so that the test's change of the default zone is undone after each test.
     */
    private final TimeZone zone = TimeZone.getDefault();

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    /**
     * Builds a time monthsBack months before now on the given day and hour, with minutes, seconds
     * and milliseconds zeroed, so day(0, 10, 0) is midnight at the start of the 10th of this
     * month.
     */
    private static Calendar day(int monthsBack, int day, int hour) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.MONTH, -monthsBack);
        c.set(c.get(Calendar.YEAR), c.get(Calendar.MONTH), day, hour, 0, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c;
    }

    /**
     * A tap when x1 equals x2, otherwise a horizontal swipe: down at x1, one move at the midpoint,
     * up at x2, all at height y, and then the looper is run.
     */
    private static void touch(View v, float x1, float x2, float y) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x1, y, 0));
        if (x1 != x2) v.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, (x1 + x2) / 2, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, x2, y, 0));
        TestSupport.idleUntil(() -> true);
    }

    /**
     * Keys have the form yyyyMMdd, as the assertions build them from a year-month prefix and a
     * two-digit day.
     */
    private static TreeSet<String> marks(CalendarView view) {
        return new TreeSet<>(ReflectionHelpers.<Map<String, ?>>getField(view, "schemes").keySet());
    }

    @Test
    public void markedMonthDayNotesAndWriteOnThatDay() {
        int utcHour = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
        // Picks an offset in -12..+11 that puts the local clock near 14:00; with a UTC hour of 20
        // it is (14 - 20 + 36) % 24 - 12 = -6, which gives local 14:00. Day-level arithmetic then
        // stays far from midnight.
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+d", (14 - utcHour + 36) % 24 - 12)));
        freshUser();
        note(0, "ten-a", "", null, day(0, 10, 9).getTime());
        note(0, "ten-b", "", null, day(0, 10, 18).getTime());
        note(0, "twenty", "", null, day(0, 20, 8).getTime());
        note(0, "before", "", null, day(1, 5, 8).getTime());
        CalendarActivity screen = Robolectric.buildActivity(CalendarActivity.class).setup().get();
        CalendarView month = screen.findViewById(R.id.calendar_view);
        RecyclerView list = screen.findViewById(R.id.rcv_bill);
        String ym = String.format("%tY%<tm", day(0, 1, 0));
        assertEquals(new TreeSet<>(Arrays.asList(ym + "10", ym + "20")), marks(month));

        Calendar ten = day(0, 10, 0);
        // Columns start on Sunday, so cell is 0..6. Day 10 lies 9 places after day 1, so its week
        // row is (offset of day 1 + 9) / 7; a month starting on Saturday gives (6 + 9) / 7 = 2,
        // the third row.
        int cell = ten.get(Calendar.DAY_OF_WEEK) - 1, row = (day(0, 1, 0).get(Calendar.DAY_OF_WEEK) - 1 + 9) / 7;
        float rowH = 44 * month.getResources().getDisplayMetrics().density;
        // The y coordinate skips one row height above the day rows and adds half a row to aim at
        // the middle of the cell.
        touch(month, month.getWidth() * (cell + 0.5f) / 7, month.getWidth() * (cell + 0.5f) / 7, rowH * (row + 1.5f));
        // The selected day's notes are listed latest first, so 18:00 comes before 09:00.
        assertEquals(Arrays.asList("ten-b", "ten-a"), titles(list));
        assertTrue(TestSupport.texts(screen.getWindow().getDecorView()).contains("共计2篇笔记"));

        screen.findViewById(R.id.fab).performClick();
        GridView kinds = dialog().findViewById(R.id.base_list);
        kinds.performItemClick(kinds.getChildAt(0), 0, 0);
        Intent write = shadowOf(screen).getNextStartedActivity();
        assertEquals(AddNoteActivity.class.getName(), write.getComponent().getClassName());
        // The editor gets the selected day at midnight, not the current time.
        assertEquals(ten.getTimeInMillis(), write.getLongExtra("NOTE_DATE", 0));

        // A left-to-right swipe moves to the previous month, whose only marked day is the 5th and
        // whose list starts empty.
        touch(month, month.getWidth() * 0.1f, month.getWidth() * 0.9f, rowH * 2);
        assertEquals(new TreeSet<>(Arrays.asList(String.format("%tY%<tm05", day(1, 1, 0)))), marks(month));
        assertEquals(String.format("%tY年%<tm月", day(1, 1, 0)), screen.getTitle());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.layout_empty).getVisibility());
    }
}
