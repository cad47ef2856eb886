/*
 * Schedules, shows and cancels local notifications through AlarmManager broadcasts to this
 * receiver. scheduleLocalNotification puts the message and type into an intent for this receiver.
 * Its PendingIntent request code comes from the type's numeric suffix. When the alarm fires,
 * onReceive posts a notification that opens AppActivity with the type. cancelLocalNotification
 * rebuilds a PendingIntent with the same request code to remove the alarm.
 */
package org.bb.breaker;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import androidx.core.app.NotificationCompat;

import java.util.Calendar;

@SuppressWarnings("FieldCanBeLocal")
public class LocalNotificationReceiver extends BroadcastReceiver {
    /**
     * Every notification is posted under this single id, so a newer one replaces the one already
     * shown.
     */
    public static int LOCAL_NOTIFICATIONS_ID = 563159;

    private static int BASE_REQUEST_CODE = 65498;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Any failure, such as an intent with no extras, is printed and swallowed, so nothing is
        // posted.
        try {
            Bundle extras = intent.getExtras();
            String message = extras.getString("message");
            String notificationType = extras.getString("notificationType");

            NotificationCompat.Builder notificationBuilder =
                    new NotificationCompat.Builder(context,
                            context.getString(R.string.default_notification_channel_id))
                            .setDefaults(Notification.DEFAULT_ALL)
                            .setSmallIcon(R.mipmap.ic_launcher)
                            .setContentTitle(context.getString(R.string.app_name))
                            .setContentText(message)
                            .setTicker(message);

            Intent intentToStart = new Intent(context, AppActivity.class);
            intentToStart.putExtra("localNotificationType", notificationType);

            // Request code 0 with FLAG_UPDATE_CURRENT makes all notifications share one content
            // PendingIntent, so its extras are replaced with the latest notification type.
            PendingIntent contentIntent = PendingIntent.getActivity(context,
                    0, intentToStart, PendingIntent.FLAG_UPDATE_CURRENT);
            notificationBuilder.setContentIntent(contentIntent);
            notificationBuilder.setAutoCancel(true);

            NotificationManager notificationManager = (NotificationManager)
                    context.getSystemService(Context.NOTIFICATION_SERVICE);
            // Android 8+ drops a notification whose channel does not exist.
            if (AppActivity.isAtLeastAPI(Build.VERSION_CODES.O)) {
                notificationManager.createNotificationChannel(new NotificationChannel(
                        context.getString(R.string.default_notification_channel_id),
                        context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
            }
            notificationManager.notify(LOCAL_NOTIFICATIONS_ID, notificationBuilder.build());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void scheduleLocalNotification(String message, String notificationType,
                                                 int delay) {
        // A zero or negative delay schedules nothing and leaves any existing alarm untouched.
        if (delay <= 0)
            return;

        Context context = AppActivity.getContext();
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.SECOND, delay);

        Intent intent = new Intent(context, LocalNotificationReceiver.class);
        intent.putExtra("message", message);
        intent.putExtra("notificationType", notificationType);

        // For example, "daily-3" gives 65498 + 3 = 65501. A type without "-" uses the whole
        // string, and a non-numeric suffix throws NumberFormatException to the caller.
        String[] id = notificationType.split("-");
        int rq = BASE_REQUEST_CODE + Integer.parseInt(id[id.length - 1]);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context,
                rq, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        AlarmManager alarmManager = (AlarmManager) context.getSystemService(
                Context.ALARM_SERVICE);
        // Clearing first leaves at most one alarm per request code before the new time is set.
        alarmManager.cancel(pendingIntent);
        // RTC_WAKEUP fires at wall-clock time now plus delay seconds and can wake the device.
        alarmManager.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent);
    }

    public static void cancelLocalNotification(String notificationType) {
        Context context = AppActivity.getContext();

        // Extras are ignored when PendingIntents are matched, so this bare intent with the same
        // request code finds the scheduled alarm.
        Intent intent = new Intent(context, LocalNotificationReceiver.class);

        String[] id = notificationType.split("-");
        int rq = BASE_REQUEST_CODE + Integer.parseInt(id[id.length - 1]);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context,
                rq, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        AlarmManager alarmManager = (AlarmManager) context.getSystemService(
                Context.ALARM_SERVICE);
        alarmManager.cancel(pendingIntent);
    }
}
