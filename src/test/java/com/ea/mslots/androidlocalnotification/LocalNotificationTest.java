/*
 * Robolectric tests for LocalNotification, which schedules notifications through AlarmManager, and
 * for LocalNotificationReceiver, which posts them when an alarm fires. createNotification and
 * cancelNotifications take no Context, so setUp launches MSMainActivity before each test. The
 * tests fire alarms by sending their PendingIntents and idling the main looper, then read the
 * posted notification by the id saved in the alarm's intent.
 */
package com.ea.mslots.androidlocalnotification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.ea.game.monopolyslots.MSMainActivity;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

@RunWith(RobolectricTestRunner.class)
public class LocalNotificationTest {
    private Application app;
    private NotificationManager notifications;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Launched before every test, because the static notification calls take no Context.
        Robolectric.buildActivity(MSMainActivity.class).setup();
    }

    private List<ScheduledAlarm> alarms() {
        return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms();
    }

    @Test
    public void scheduledAlarmPostsNotificationThatOpensLauncher() throws Exception {
        // The delay string is in seconds: "3725" becomes 3725000 ms after the current time. The
        // exact call time is unknown, so the trigger time is bounded by the clock readings taken
        // before and after the call.
        long before = System.currentTimeMillis();
        LocalNotification.createNotification("Your bonus is ready", "3725");
        long after = System.currentTimeMillis();
        ScheduledAlarm alarm = alarms().get(0);
        assertEquals(AlarmManager.RTC, alarm.type);
        assertTrue(alarm.triggerAtTime >= before + 3725000 && alarm.triggerAtTime <= after + 3725000);
        // The notification id travels in the alarm intent's NOTIFICATION_ID extra; 0 is only the
        // read default.
        int id = shadowOf(alarm.operation).getSavedIntent().getIntExtra(LocalNotification.NOTIFICATION_ID, 0);

        alarm.operation.send();
        // Sending only queues the broadcast, and idling the main looper runs the receiver before
        // the checks below.
        shadowOf(Looper.getMainLooper()).idle();
        Notification notification = shadowOf(notifications).getNotification(id);
        // The title is always "Slots", and the message argument becomes the text.
        assertEquals("Slots", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Your bonus is ready", notification.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(app.getResources().getIdentifier("ic_notification", "drawable", app.getPackageName()),
                notification.getSmallIcon().getResId());
        assertTrue(notification.getLargeIcon() != null);
        // Default sound is on, and auto-cancel removes the notification when it is tapped.
        assertTrue((notification.defaults & Notification.DEFAULT_SOUND) != 0);
        assertTrue((notification.flags & Notification.FLAG_AUTO_CANCEL) != 0);
        // Tapping the notification opens MSMainActivity.
        assertEquals(MSMainActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());

        LocalNotification.cancelNotifications();
        assertEquals(0, shadowOf(notifications).size());
    }

    @Test
    public void eachCallGetsItsOwnIdAndAlarm() {
        LocalNotification.createNotification("first", "60");
        LocalNotification.createNotification("second", "60");
        List<ScheduledAlarm> alarms = alarms();
        assertEquals(2, alarms.size());
        int first = shadowOf(alarms.get(0).operation).getSavedIntent().getIntExtra(LocalNotification.NOTIFICATION_ID, 0);
        int second = shadowOf(alarms.get(1).operation).getSavedIntent().getIntExtra(LocalNotification.NOTIFICATION_ID, 0);
        // Consecutive calls get ids one apart and their own alarms; the direction of the step is
        // not asserted.
        assertEquals(1, Math.abs(second - first));
    }

    @Test
    public void newProcessKeepsEarlierAlarm() {
        // The counter restarts at 0 in both calls, yet both alarms stay scheduled, so the second
        // does not replace the first.
        LocalNotification.notificationID = 0; // each process starts with a fresh counter
        LocalNotification.createNotification("first", "600");
        LocalNotification.notificationID = 0;
        LocalNotification.createNotification("second", "60");
        assertEquals(2, alarms().size());
    }

    @Test
    public void broadcastWithoutIdPostsUnderIdZero() {
        // A broadcast with no NOTIFICATION_ID extra is posted under id 0.
        app.sendBroadcast(new Intent(app, LocalNotificationReceiver.class).putExtra(LocalNotification.NOTIFICATION_MESSAGE, "hi"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("hi", shadowOf(notifications).getNotification(0).extras.getString(Notification.EXTRA_TEXT));
    }
}
