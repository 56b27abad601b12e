/*
 * Schedules and cancels a daily broadcast to RemindWriteReciever through the system alarm service,
 * kept in a synchronized singleton that holds the first context it receives. startRemind and
 * cancelRemind build an identical PendingIntent (same receiver, action and request code 0), which
 * is how the system matches the alarm that cancel removes.
 */
package com.dalsanex.lightnote.manager;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.dalsanex.lightnote.reciever.RemindWriteReciever;

import java.util.Calendar;

public class AlarmManager {
    private static AlarmManager instance;
    private android.app.AlarmManager alarmManager;
    private Context context;

    private AlarmManager(Context context){
        alarmManager = (android.app.AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        this.context = context;
    }

    public static synchronized AlarmManager getInstance(Context context){
        if(instance == null){
            instance = new AlarmManager(context);
        }
        return instance;
    }

    /**
     * hour is 0–23 on the 24-hour clock; the first alarm fires at the next occurrence of
     * hour:minute and then every day.
     */
    public void startRemind(int hour, int minute){
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        long currTime = System.currentTimeMillis();
        calendar.setTimeInMillis(System.currentTimeMillis());
        // For example, calling at 21:30 with 20:00 gives today's 20:00, which has already passed,
        // so the check below moves the start to tomorrow at 20:00.
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        // Time already passed today: start tomorrow
        if (currTime > calendar.getTimeInMillis()){
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        Intent intent = new Intent(context, RemindWriteReciever.class);
        intent.setAction("com.dalsanex.lightnote.remind");
        // FLAG_CANCEL_CURRENT replaces any earlier reminder intent, so calling this again
        // reschedules instead of adding a second alarm.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context,
                0, intent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // RTC alarms do not wake the device; a reminder due while it sleeps is delivered when it
        // next wakes.
        alarmManager.setRepeating(android.app.AlarmManager.RTC,calendar.getTimeInMillis(), android.app.AlarmManager.INTERVAL_DAY, pendingIntent);
    }

    public void cancelRemind(){
        Intent intent = new Intent(context, RemindWriteReciever.class);
        intent.setAction("com.dalsanex.lightnote.remind");
        // Must match startRemind's intent and request code exactly, or the scheduled alarm would
        // not be found and cancelled.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context,
                0, intent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        alarmManager.cancel(pendingIntent);
    }
}
