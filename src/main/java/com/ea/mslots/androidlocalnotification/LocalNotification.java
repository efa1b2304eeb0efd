/*
 * Schedules local notifications from Unity and clears the ones already posted. createNotification
 * posts its work to the current activity's UI thread. There it takes the next persisted ID, puts
 * it and the message into a broadcast intent for LocalNotificationReceiver, and sets an alarm for
 * that delay from now. Because the ID is also the PendingIntent request code, each call gets its
 * own alarm. cancelNotifications removes every notification this app currently shows.
 */
package com.ea.mslots.androidlocalnotification;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.unity3d.player.UnityPlayer;

import java.util.Calendar;

public class LocalNotification {
	
	// Intent Keys
	public static final String NOTIFICATION_ID = "NOTIFICATION_ID";
	public static final String NOTIFICATION_MESSAGE = "MESSAGE";
	public static final String NOTIFICATION_TITLE = "TITLE";
	public static final String NOTIFICATION_SCHEDULEDTIME = "SCHEDULEDTIME";
	
	/**
	 * In-memory copy of the last ID handed out. Each call overwrites it from shared preferences,
	 * so its value only counts as the fallback before anything has been stored.
	 */
	public static int notificationID = 0;

	/**
	 * scheduledTimeInSeconds must be a decimal integer string; non-numeric text makes
	 * Integer.parseInt throw NumberFormatException inside the runnable.
	 */
	public static void createNotification(final String notificationMessage, final String scheduledTimeInSeconds) {
		
		// get activity
		final Activity activity = UnityPlayer.currentActivity;
		
		// The call returns right away; the ID, intent and alarm are all set later on the UI
		// thread.
		activity.runOnUiThread(new Runnable() {
            public void run() {
                Intent myIntent = new Intent(activity, LocalNotificationReceiver.class);
                
                // Each call takes the next ID, starting at 1, and uses it as the PendingIntent
                // request code so earlier alarms are not replaced. The last ID is kept in shared
                // preferences, so a new process goes on from it.
                SharedPreferences prefs = activity.getSharedPreferences("LocalNotification", Context.MODE_PRIVATE);
                notificationID = prefs.getInt(NOTIFICATION_ID, notificationID);
                myIntent.putExtra(NOTIFICATION_ID, ++notificationID); 
                prefs.edit().putInt(NOTIFICATION_ID, notificationID).apply();
                myIntent.putExtra(NOTIFICATION_MESSAGE, notificationMessage); 
                
                Calendar calendar = Calendar.getInstance();
                
                int input = Integer.parseInt(scheduledTimeInSeconds);
                
                // Splits the delay into hours, minutes and seconds, e.g. 3725 gives 1, 2 and 5.
                // Adding the three fields moves the calendar by the same total of 3725 seconds.
                int hour = input/3600; input = input%3600; 
                int min = input/60; input = input%60;
                int sec = input;
                
                calendar.add(Calendar.HOUR_OF_DAY, hour);
                calendar.add(Calendar.MINUTE, min);
                calendar.add(Calendar.SECOND, sec);
                
                // set alarm
                AlarmManager alarmManager = (AlarmManager) activity.getSystemService(Service.ALARM_SERVICE);
                // FLAG_UPDATE_CURRENT refreshes the extras if a PendingIntent with this request
                // code already exists. RTC fires at wall-clock time but does not wake a sleeping
                // device.
                PendingIntent pendingIntent = PendingIntent.getBroadcast(activity, notificationID, myIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                alarmManager.set(AlarmManager.RTC, calendar.getTimeInMillis(), pendingIntent);
            }
        });
	}
	
	public static void cancelNotifications() {
		// get notification manager
        NotificationManager notificationManager = (NotificationManager) UnityPlayer.currentActivity.getSystemService(Service.NOTIFICATION_SERVICE);
        // cancel all shown notifications
        notificationManager.cancelAll();
	}
}
