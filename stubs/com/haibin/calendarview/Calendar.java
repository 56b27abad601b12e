// Stand-in for haibin CalendarView's Calendar: one day of the calendar (month 1-based).
package com.haibin.calendarview;

public class Calendar {
    private int year, month, day;

    public int getYear() { return year; }
    public void setYear(int year) { this.year = year; }
    public int getMonth() { return month; }
    public void setMonth(int month) { this.month = month; }
    public int getDay() { return day; }
    public void setDay(int day) { this.day = day; }

    /** yyyyMMdd, the key of scheme maps. */
    @Override
    public String toString() {
        return String.format(java.util.Locale.US, "%04d%02d%02d", year, month, day);
    }
}
