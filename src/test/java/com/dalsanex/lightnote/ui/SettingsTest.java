/*
 * Checks where the settings rows lead, and the daily reminder. Picking a time and toggling the
 * switch store preferences and set or cancel a repeating alarm, and firing that alarm posts the
 * reminder notification.
 */
package com.dalsanex.lightnote.ui;

import static com.dalsanex.lightnote.TestSupport.find;
import static com.dalsanex.lightnote.TestSupport.makePermanentVip;
import static com.dalsanex.lightnote.TestSupport.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.widget.TextView;
import android.widget.TimePicker;

import com.dalsanex.lightnote.R;
import com.dalsanex.lightnote.TestSupport;

import net.grandcentrix.tray.AppPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest extends ScreenTest {

    @Test
    public void settingsOpenRemindersAccountAndLockForMembersOnly() {
        SettingActivity settings = open(SettingActivity.class);
        assertEquals("RemindActivity", screen(click(settings, R.id.rl_notice)));
        assertEquals("UserCenterActivity", screen(click(settings, R.id.rl_account)));
        // Before membership the lock row leads to VipActivity; after makePermanentVip the same row
        // opens LockSettingActivity.
        assertEquals("VipActivity", screen(click(settings, R.id.rl_lock)));
        makePermanentVip();
        assertEquals("LockSettingActivity", screen(click(settings, R.id.rl_lock)));
    }

    @Test
    public void reminderSwitchAndTimeSetTheAlarmWhoseBroadcastPostsTheNotification() throws Exception {
        java.lang.reflect.Field single = com.dalsanex.lightnote.manager.AlarmManager.class.getDeclaredField("instance");
        single.setAccessible(true);
        single.set(null, null); // the singleton outlives the application of an earlier test
        // The shadow records the alarms the app sets, so scheduling and cancelling can be counted.
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        AppPreferences prefs = new AppPreferences(app);
        RemindActivity remind = open(RemindActivity.class);
        remind.findViewById(R.id.btn_time).performClick();
        // The time dialog is shown only after the click is processed, so the test waits for it
        // before reading it.
        TestSupport.idleUntil(() -> ShadowDialog.getLatestDialog() != null);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        TimePicker picker = find(dialog.getWindow().getDecorView(), TimePicker.class);
        picker.setHour(9);
        picker.setMinute(5);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestSupport.idleUntil(() -> true);
        // The hour has no leading zero and the minutes are padded to two digits, so 9 and 5 give
        // "9:05".
        assertEquals("9:05", ((TextView) remind.findViewById(R.id.btn_time)).getText().toString());
        assertEquals("9:05", prefs.getString("remind_time", null));
        assertEquals(1, alarms.getScheduledAlarms().size());

        remind.findViewById(R.id.switch_remind).performClick();
        // The default of 1 means this passes only if 0 was really stored; the later read uses a
        // default of 0 for the same reason.
        assertEquals(0, prefs.getInt("need_remind", 1));
        assertTrue(alarms.getScheduledAlarms().isEmpty());
        remind.findViewById(R.id.switch_remind).performClick();
        assertEquals(1, prefs.getInt("need_remind", 0));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getScheduledAlarms().get(0);
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.getTriggerAtMs());
        // The alarm's trigger, in local time, must fall at the chosen 9:05, at most one day ahead,
        // and repeat every INTERVAL_DAY.
        assertEquals("9:05", String.format("%d:%02d", at.get(Calendar.HOUR_OF_DAY), at.get(Calendar.MINUTE)));
        assertTrue(alarm.getTriggerAtMs() - System.currentTimeMillis() <= AlarmManager.INTERVAL_DAY);
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());

        // Firing the alarm delivers its broadcast; once the looper drains, notification id 1 must
        // hold the reminder text.
        alarms.fireAlarm(alarm);
        TestSupport.idleUntil(() -> true);
        Notification note = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1);
        assertEquals("今天记事了吗？记下今天的点滴吧", note.extras.getString(Notification.EXTRA_TEXT));
    }
}
