/*
 * Checks that LocalNotificationReceiver keeps one alarm per notification type and that a fired
 * alarm posts a notification that opens AppActivity. Alarms and notifications are read through the
 * shadows of the system services taken from the launched activity. A fired alarm or a sent
 * broadcast reaches the receiver only after the main looper is idled.
 */
package org.bb.breaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

public class LocalNotificationReceiverTest extends LaunchedAppTest {
    private ShadowAlarmManager alarms() {
        return shadowOf(activity.getSystemService(AlarmManager.class));
    }

    private NotificationManager notifications() {
        return activity.getSystemService(NotificationManager.class);
    }

    @Test
    public void scheduleSetsOneAlarmPerTypeAndCancelRemovesIt() {
        long now = System.currentTimeMillis();
        // Three calls share one type and must leave a single alarm. The 0-second call adds none of
        // its own, and the last call, at 120 seconds, sets both the time and the message.
        LocalNotificationReceiver.scheduleLocalNotification("Lives are full", "daily-3", 60);
        LocalNotificationReceiver.scheduleLocalNotification("Ignored", "daily-3", 0);
        LocalNotificationReceiver.scheduleLocalNotification("Come back", "daily-3", 120);
        assertEquals(1, alarms().getScheduledAlarms().size());
        ScheduledAlarm alarm = alarms().getScheduledAlarms().get(0);
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.type);
        // The trigger should be now plus 120 000 ms; 5 s of slack covers the time the calls take.
        assertTrue(Math.abs(alarm.triggerAtTime - (now + 120_000)) < 5_000);
        assertEquals(65501, shadowOf(alarm.operation).getRequestCode());
        assertEquals("Come back", shadowOf(alarm.operation).getSavedIntent().getStringExtra("message"));

        // Cancelling by type alone, with no message, must remove the alarm.
        LocalNotificationReceiver.cancelLocalNotification("daily-3");
        assertTrue(alarms().getScheduledAlarms().isEmpty());
    }

    @Test
    public void deliveredAlarmPostsTheNotificationThatOpensTheGame() {
        LocalNotificationReceiver.scheduleLocalNotification("Lives are full", "daily-3", 60);
        // Firing delivers the alarm's intent as a broadcast, and idle lets the receiver handle it.
        alarms().fireAlarm(alarms().getScheduledAlarms().get(0));
        shadowOf(Looper.getMainLooper()).idle();

        Notification notification = shadowOf(notifications()).getAllNotifications().get(0);
        // Title, text, icon, auto cancel and a registered channel must all be set, and the tap
        // intent must name AppActivity and pass the type back.
        assertEquals(activity.getString(R.string.app_name), shadowOf(notification).getContentTitle());
        assertEquals("Lives are full", shadowOf(notification).getContentText());
        assertEquals(R.mipmap.ic_launcher, notification.getSmallIcon().getResId());
        assertTrue((notification.flags & Notification.FLAG_AUTO_CANCEL) != 0);
        assertNotNull(notifications().getNotificationChannel(notification.getChannelId()));
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(AppActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("daily-3", open.getStringExtra("localNotificationType"));
    }

    @Test
    public void broadcastWithoutExtrasPostsNothing() {
        // A broadcast with no message or type must not post an empty notification.
        activity.sendBroadcast(new Intent(activity, LocalNotificationReceiver.class));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(notifications()).getAllNotifications().isEmpty());
    }
}
