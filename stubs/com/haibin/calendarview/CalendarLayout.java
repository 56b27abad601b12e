// Stand-in for haibin CalendarView's CalendarLayout: a vertical container that can fold its CalendarView to the selected week.
package com.haibin.calendarview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

public class CalendarLayout extends LinearLayout {
    private boolean foldable;
    private float downX, downY;
    private final int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop() * 3;

    public CalendarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /** Month view only: the calendar is unfolded and stays so. */
    public void setModeOnlyMonthView() {
        foldable = false;
        setWeek(false);
    }

    /** Month and week view: swiping up folds the calendar to its week, down unfolds it. */
    public void setModeBothMonthWeekView() {
        foldable = true;
    }

    private CalendarView calendar() {
        for (int i = 0; i < getChildCount(); i++) {
            View v = getChildAt(i);
            if (v instanceof CalendarView) return (CalendarView) v;
        }
        return null;
    }

    private void setWeek(boolean week) {
        CalendarView c = calendar();
        if (c != null && c.weekMode != week) {
            c.weekMode = week;
            c.requestLayout();
            c.invalidate();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = e.getX();
            downY = e.getY();
        } else if (foldable && e.getActionMasked() == MotionEvent.ACTION_MOVE) {
            float dy = e.getY() - downY;
            CalendarView c = calendar();
            if (Math.abs(dy) > slop && Math.abs(dy) > Math.abs(e.getX() - downX)) {
                // Unfold only when the swipe starts on the calendar, so the list below keeps scrolling down.
                if (dy < 0) setWeek(true);
                else if (c != null && downY < c.getBottom()) setWeek(false);
            }
        }
        return super.dispatchTouchEvent(e);
    }
}
