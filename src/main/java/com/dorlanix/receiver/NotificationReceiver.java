/*
 * Handles the broadcast sent when a geofence notification is tapped. It first records that the app
 * was launched from a notification. If the app is in the background, it restarts the app's
 * launcher activity as a new task. In both cases it calls NotificationPanelOpen on the Unity
 * object LocationManager, passing the flag from the intent as a string.
 */
package com.dorlanix.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.dorlanix.utils.SharedPreference;
import com.dorlanix.utils.Utils;
import com.unity3d.player.UnityPlayer;

/**
 * On click of notification this receiver is executed.
 */
public class NotificationReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // The extra defaults to false when absent; GeofenceTransitionIntentService always sets it
        // to true.
        boolean isStart = intent.getBooleanExtra("IS_STARTED_FROM_NOTIFICATION", false);
        PackageManager pm = context.getPackageManager();
        try {
            // This is stored before any launch attempt, so it stays set even if the launch below
            // throws.
            SharedPreference.setIsLaunchedFromNotification(context, true);
            if (Utils.isAppIsInBackground(context)) {
                // getLaunchIntentForPackage returns null when there is no launcher activity;
                // addCategory then throws, the catch swallows it, and Unity gets no message.
                Intent launchIntent = pm
                        .getLaunchIntentForPackage(context.getPackageName());
                launchIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                // CLEAR_TASK only works with NEW_TASK; together they clear any existing task and
                // make the launcher activity its new root.
                launchIntent
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(launchIntent);
                UnityPlayer.UnitySendMessage("LocationManager",
                        "NotificationPanelOpen", String.valueOf(isStart));
            }else{
                UnityPlayer.UnitySendMessage("LocationManager",
                        "NotificationPanelOpen", String.valueOf(isStart));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
