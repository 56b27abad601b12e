// Stand-in for haibin CalendarView's CalendarView: draws one month, marks scheme days, reports taps and month swipes.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

public class CalendarView extends View {

    public interface OnCalendarSelectListener {
        void onCalendarOutOfRange(Calendar calendar);

        void onCalendarSelect(Calendar calendar, boolean isClick);
    }

    public interface OnMonthChangeListener {
        void onMonthChange(int year, int month);
    }

    private static final String[] WEEK = {"日", "一", "二", "三", "四", "五", "六"};
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float dp = getResources().getDisplayMetrics().density;
    private final Map<String, Calendar> schemes = new HashMap<>();
    private final GestureDetector detector;
    private OnCalendarSelectListener selectListener;
    private OnMonthChangeListener monthListener;
    /** Shown month (1-based) and selected day; today is selected at start. */
    private int year, month, selDay;
    boolean weekMode;

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        java.util.Calendar c = java.util.Calendar.getInstance();
        year = c.get(java.util.Calendar.YEAR);
        month = c.get(java.util.Calendar.MONTH) + 1;
        selDay = c.get(java.util.Calendar.DAY_OF_MONTH);
        paint.setTextAlign(Paint.Align.CENTER);
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) { return true; }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                int row = (int) ((e.getY() - rowH()) / rowH()) + (weekMode ? selRow() : 0);
                int day = row * 7 + (int) (e.getX() * 7 / getWidth()) - offset() + 1;
                if (e.getY() < rowH() || day < 1 || day > days()) return false;
                selDay = day;
                invalidate();
                // Only taps report a selection here, always with isClick true, and
                // onCalendarOutOfRange is never called because no date range can be set; the
                // library also reports the day it selects when months are paged, with isClick
                // false.
                if (selectListener != null) selectListener.onCalendarSelect(day(year, month, day), true);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float vx, float vy) {
                if (Math.abs(vx) < Math.abs(vy)) return false;
                // A horizontal fling steps one month in this stub, whereas the library pages
                // months with a ViewPager that the user drags.
                scrollMonth(vx < 0 ? 1 : -1);
                return true;
            }
        });
    }

    public void setOnCalendarSelectListener(OnCalendarSelectListener l) { selectListener = l; }

    public void setOnMonthChangeListener(OnMonthChangeListener l) { monthListener = l; }

    /** Marks the map's days; keys are Calendar.toString(). */
    public void setSchemeDate(Map<String, Calendar> map) {
        schemes.putAll(map);
        invalidate();
    }

    public void clearSchemeDate() {
        schemes.clear();
        invalidate();
    }

    private void scrollMonth(int by) {
        month += by;
        if (month > 12) { month = 1; year++; }
        if (month < 1) { month = 12; year--; }
        requestLayout();
        invalidate();
        if (monthListener != null) monthListener.onMonthChange(year, month);
    }

    private static Calendar day(int y, int m, int d) {
        Calendar c = new Calendar();
        c.setYear(y);
        c.setMonth(m);
        c.setDay(d);
        return c;
    }

    private java.util.Calendar first() {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, 1);
        return c;
    }

    private int offset() { return first().get(java.util.Calendar.DAY_OF_WEEK) - 1; }

    private int days() { return first().getActualMaximum(java.util.Calendar.DAY_OF_MONTH); }

    private int rows() { return (offset() + days() + 6) / 7; }

    private int selRow() { return (offset() + Math.min(selDay, days()) - 1) / 7; }

    private float rowH() { return 44 * dp; }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        setMeasuredDimension(getDefaultSize(0, widthSpec), (int) (rowH() * (1 + (weekMode ? 1 : rows()))));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth() / 7f, h = rowH();
        paint.setTextSize(13 * dp);
        paint.setColor(Color.GRAY);
        for (int i = 0; i < 7; i++) canvas.drawText(WEEK[i], w * i + w / 2, h * 0.6f, paint);
        paint.setTextSize(15 * dp);
        for (int d = 1; d <= days(); d++) {
            int cell = offset() + d - 1, row = cell / 7;
            if (weekMode && row != selRow()) continue;
            float cx = w * (cell % 7) + w / 2, cy = h * (1 + (weekMode ? 0 : row)) + h / 2;
            if (d == selDay) {
                paint.setColor(Color.parseColor("#FED82E"));
                canvas.drawCircle(cx, cy, h * 0.4f, paint);
            }
            paint.setColor(Color.parseColor("#333333"));
            canvas.drawText(String.valueOf(d), cx, cy + 5 * dp, paint);
            if (schemes.containsKey(day(year, month, d).toString())) {
                paint.setColor(Color.parseColor("#F5A623"));
                canvas.drawCircle(cx, cy + h * 0.32f, 2.5f * dp, paint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return detector.onTouchEvent(event);
    }
}
