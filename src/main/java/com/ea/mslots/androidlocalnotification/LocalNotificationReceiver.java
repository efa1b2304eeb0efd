/*
 * Turns each alarm broadcast set by LocalNotification into a status-bar notification. It reads the
 * message and ID extras and builds a sound-alerting notification titled "Slots" whose tap opens
 * the app's launch activity. It then posts the notification under that ID, so a later post with
 * the same ID replaces it.
 */
package com.ea.mslots.androidlocalnotification;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.support.v4.app.NotificationCompat;

public class LocalNotificationReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		// get extras from intent
		String message = intent.getStringExtra(LocalNotification.NOTIFICATION_MESSAGE);
		// Defaults to 0 when the extra is missing, so such broadcasts would all share one
		// notification slot.
		int notificationID = intent.getIntExtra(LocalNotification.NOTIFICATION_ID, 0);
		
		// intent for pending intent
		Intent notificationIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		// Using the notification ID as request code keeps each notification's tap intent a
		// separate PendingIntent.
		PendingIntent contentIntent = PendingIntent.getActivity(context, notificationID, notificationIntent, 0);
		
		// create notification
		NotificationCompat.Builder mBuilder =
			new NotificationCompat.Builder(context)
		    .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), context.getApplicationInfo().icon))
			.setSmallIcon(context.getResources().getIdentifier("ic_notification", "drawable", context.getPackageName()))
		    .setStyle(new NotificationCompat.BigTextStyle()
	         .bigText(message))
		    .setContentText(message)
		    .setContentTitle("Slots");
		
		// set pending intent
		mBuilder.setContentIntent(contentIntent);
		
		// make alert with sound
		mBuilder.setDefaults(NotificationCompat.DEFAULT_SOUND);
		
		// The notification is dismissed as soon as the user taps it.
		mBuilder.setAutoCancel(true);
		 
		// launch notification
		NotificationManager mNotificationManager =
		    (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		
		// notificationID allows you to update the notification later on.
		mNotificationManager.notify(notificationID, mBuilder.build());
        
	}

}
