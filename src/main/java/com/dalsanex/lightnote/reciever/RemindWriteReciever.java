/*
 * Runs on each alarm broadcast. It makes sure the notification channel exists and builds a back
 * stack that depends on whether a user is logged in. It then wraps that stack in a PendingIntent
 * and posts one notification.
 */
package com.dalsanex.lightnote.reciever;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import cn.leancloud.LCUser;

import com.dalsanex.lightnote.R;
import com.dalsanex.lightnote.ui.AddNoteActivity;
import com.dalsanex.lightnote.ui.MainActivity;

/**
 * The daily alarm set by manager.AlarmManager. It posts the "remind to write" notification; a
 * tap opens a new note over the main screen, or only the main screen when nobody is logged in.
 */
public class RemindWriteReciever extends BroadcastReceiver {
    private static final String CHANNEL_ID = "remind_write";

    @Override
    public void onReceive(Context context, Intent intent) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Channels exist only from API 26 on, and a notification posted to a missing channel
            // is not shown there. Re-creating an existing channel on later alarms keeps the user's
            // settings for it.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "记事提醒", NotificationManager.IMPORTANCE_DEFAULT));
        }
        Intent main = new Intent(context, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // getActivities treats the last intent as the top screen. With a user logged in, the
        // editor opens and Back leads to the freshly started main screen.
        Intent[] intents = LCUser.getCurrentUser() == null ? new Intent[]{main}
                : new Intent[]{main, new Intent(context, AddNoteActivity.class)};
        PendingIntent pendingIntent = PendingIntent.getActivities(context, 0, intents,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle("轻记事本")
                .setContentText("今天记事了吗？记下今天的点滴吧")
                .setContentIntent(pendingIntent)
                .setAutoCancel(true);
        // The fixed id 1 means each day's reminder replaces an earlier unread one instead of
        // stacking.
        manager.notify(1, builder.build());
    }
}
