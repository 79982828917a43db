/*
 * Static bridge for a Unity host: it saves location settings, the device token, debug flag and app
 * name in SharedPreference, starts and stops LocationService, reads stored notification lists and
 * the launched-from-notification flag, sends a URL to ManageSessionIntentService, posts a demo
 * notification and opens WebViewActivity. Most entry points take a Context or use
 * UnityPlayer.currentActivity. The service start and stop methods instead use the static context,
 * so setContext must be called before them.
 */
package com.dorlanix;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.dorlanix.activity.WebViewActivity;
import com.dorlanix.receiver.NotificationReceiver;
import com.dorlanix.service.LocationService;
import com.dorlanix.service.ManageSessionIntentService;
import com.dorlanix.utils.SharedPreference;
import com.dorlanix.utils.Utils;
import com.unity3d.player.UnityPlayer;

public class PluginClass {

    /**
     * Set only by setContext; read only by startLocationService and stopLocationService.
     */
    private static Context context = null;
    private static String TAG = ">> Plugin Class >>";

    public static void setContext(Activity activityContext) {
        context = activityContext;
    }



    /**
     * Saves the three values exactly as passed, with no range check; getParameters shows them
     * back.
     */
    public static void setLocationUrl(Context context, String locationUrl, long DISPLACEMENT, long UPDATE_INTERVAL) {

        SharedPreference.setLocationUrl(context, locationUrl);
        SharedPreference.setDistance(context, DISPLACEMENT);
        SharedPreference.setInterval(context, UPDATE_INTERVAL);
    }

    public static void setDebug(Context context, boolean flag) {

        SharedPreference.setDebug(context, flag);
    }

    /**
     * Shows six toasts in a row, one per stored value, each prefixed with TAG.
     */
    public static void getParameters(Context context) {

        Utils.showToast(context, TAG + "Debug >>>>>" + SharedPreference.getDebug(context));
        Utils.showToast(context, TAG + "DeviceToken >>>>>" + SharedPreference.getDeviceToken(context));
        Utils.showToast(context, TAG + "LocationUrl >>>>>" + SharedPreference.getLocationUrl(context));
        Utils.showToast(context, TAG + "Distance >>>>>" + SharedPreference.getDistance(context));
        Utils.showToast(context, TAG + "Interval >>>>>" + SharedPreference.getInterval(context));
        Utils.showToast(context, TAG + "LatLng >>>>>" + SharedPreference.getLatLong(context));
    }

    /**
     * The token is saved only when the service is not yet running, so a second call while it runs
     * leaves the old token in preferences. Any exception is caught and printed, so the caller gets
     * no failure signal.
     */
    public static void startLocationService(String deviceToken) {

        try {
            if (!Utils.isMyServiceRunning(context, LocationService.class)) {

                Utils.showError(TAG, " startLocationService ");

                // set Device Token
                SharedPreference.setDeviceToken(context, deviceToken);

                // start location service in background
                context.startService(new Intent(context, LocationService.class));


            } else {

                Utils.showError(TAG , ">>>>> Service Already Running");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Sends the stop request whether or not the service is running; stopping a service that is not
     * running has no effect.
     */
    public static void stopLocationService() {

        try {
            Utils.showToast(context , TAG + " stopLocationService ");

            context.stopService(new Intent(context, LocationService.class));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String getPluginText() {

        return "Hello From Android Plugin";
    }

    /**
     * Returns the stored list unchanged after printing it.
     */
    public static String getFiredNotifications(Context context) {
        String list = SharedPreference.getFiredNotificationList(context);
        Utils.println("Fired Notification List >>>>>" + list);
        return list;
    }

    /**
     * Returns the stored list unchanged after logging it through Utils.showError.
     */
    public static String getNotifications(Context context) {

        String list = SharedPreference.getNotificationList(context);
        Utils.showError(context, TAG , list);
        return list;
    }

    public static boolean isAppLaunchedFromNotification(Context context) {
        return SharedPreference.getIsLaunchedFromNotification(context);
    }

    /**
     * Clears the flag, so isAppLaunchedFromNotification returns false until something sets it
     * again.
     */
    public static void resetAppLaunchedVariable(Context context) {
        SharedPreference.setIsLaunchedFromNotification(context,false);
    }

    /**
     * Instance method, so the caller needs a PluginClass object; it returns the same stored value
     * as getLatLng.
     */
    public String getLastLocation(Context mContext) {
        return SharedPreference.getLatLong(mContext);
    }

    public String getLatLng(Context context) {
        return SharedPreference.getLatLong(context);
    }


    /**
     * Passes the URL to the service under the extra key KEY_GET_URL. With no current Unity
     * activity, it only logs and starts nothing.
     */
    public static void startSessionApiCall(String url){
        Context context = UnityPlayer.currentActivity;
        if(context != null){
            Intent msgIntent = new Intent(context, ManageSessionIntentService.class);
            msgIntent.putExtra("KEY_GET_URL", url);
            context.startService(msgIntent);
        }else{
            Utils.showError(TAG , ">>>>> Context is empty");
        }

    }

    /**
     * On API 26 and up, the channel is created before notify because a notification posted to a
     * channel that does not exist is not shown. The fixed id 22 means each call replaces the
     * previous demo notification instead of adding one.
     */
    public static void launchDemoPush(Context _context){
        NotificationManager mNotificationManager = (NotificationManager) _context.getSystemService(Context.NOTIFICATION_SERVICE);
        int id =22;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CharSequence name = "Demo";
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel mChannel = new NotificationChannel(CHANNEL_ID, name, importance);
            mChannel.enableLights(true);
            mChannel.enableVibration(true);
            mNotificationManager.createNotificationChannel(mChannel);
        }

        mNotificationManager.notify(id, fireNotification(_context, "Demo", "Demo desc"));

    }


    /**
     * Same steps as the overload above, but the Context comes from UnityPlayer.currentActivity.
     */
    public static void launchDemoPush(){
        Context context = UnityPlayer.currentActivity;

        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        int id =22;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CharSequence name = "Demo";
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel mChannel = new NotificationChannel(CHANNEL_ID, name, importance);
            mChannel.enableLights(true);
            mChannel.enableVibration(true);
            mNotificationManager.createNotificationChannel(mChannel);
        }

        mNotificationManager.notify(id, fireNotification(context, "Demo", "Demo desc"));

    }

    /**
     * Used both when the channel is created and in setChannelId, so the two must stay equal or
     * notifications land on a channel that was never created.
     */
    static final String CHANNEL_ID = "channel_03";

    /**
     * Tapping the notification sends a broadcast to NotificationReceiver carrying
     * IS_STARTED_FROM_NOTIFICATION set to true.
     */
    private static Notification fireNotification(Context context, String title, String description) {
        Intent notificationIntent = new Intent(context, NotificationReceiver.class);
        notificationIntent.putExtra("IS_STARTED_FROM_NOTIFICATION", true);


        // FLAG_UPDATE_CURRENT makes each call replace the extras of the pending broadcast that
        // shares request code 100. From Android 12 on the system requires FLAG_IMMUTABLE or
        // FLAG_MUTABLE.
        PendingIntent contentIntent = PendingIntent.getBroadcast(context, 100, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        Notification.Builder builder = new Notification.Builder(context)
                .setContentIntent(contentIntent)
                .setContentText(description)
                .setContentTitle(title)
                .setSmallIcon(R.drawable.app_icon)
                .setTicker(description)
                .setWhen(System.currentTimeMillis());
        // The notification is removed from the shade once the user taps it.
        builder.setAutoCancel(true);

        // setChannelId exists only from API 26, so older devices skip it and use the pre-channel
        // behaviour.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            builder.setChannelId(CHANNEL_ID);
        }

        return builder.build();
    }


    /**
     * The intent is built with the application context but started from the current activity. Any
     * exception is caught and printed.
     */
    public static void loadUrl(String url) {
        try{
            Context context = UnityPlayer.currentActivity;

            context.startActivity(
                    WebViewActivity.getStartIntent(
                            context.getApplicationContext(),
                            url));

        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * No try block here, so an exception from startActivity reaches the caller.
     */
    public static void loadUrl(Context context, String url) {

        context.startActivity(
                WebViewActivity.getStartIntent(
                        context,
                        url));
    }


    /**
     * Stores the name through the current Unity activity; exceptions are printed, not rethrown.
     */
    public static void setAppName(String appName) {

        try{
            Context context = UnityPlayer.currentActivity;
            SharedPreference.setAppName(context , appName);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

}
