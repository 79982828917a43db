/*
 * Processes geofence transition intents on the IntentService worker thread, making sure the
 * notification channel exists first. For each geofence entered, it looks up a NotificationModel by
 * request ID through NotificationDataManager. A model that has never fired is timestamped, saved
 * and posted. One that has already fired is posted again only when at least
 * Constants.DAY_MILLISECONDS have passed since its stored timestamp, and its record is then
 * updated. Exit and other transitions only show a toast.
 */
package com.dorlanix.service;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.Nullable;

import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofenceStatusCodes;
import com.google.android.gms.location.GeofencingEvent;
import com.dorlanix.R;
import com.dorlanix.model.NotificationModel;
import com.dorlanix.receiver.NotificationReceiver;
import com.dorlanix.utils.Constants;
import com.dorlanix.utils.NotificationDataManager;
import com.dorlanix.utils.Utils;

import java.util.List;

/**
 * Listens For Geofence Transition.
 */
public class GeofenceTransitionIntentService extends IntentService {

    private static final String TAG = ">>>>> GeofenceTransitionIntentService";
    /**
     * This must match the channel created in onHandleIntent, or notifications will not show on API
     * 26 and above.
     */
    private static final String CHANNEL_ID = "channel_02";
    private NotificationManager notificationManager;

    /**
     * The system needs this no-argument constructor to create the service; the string names the
     * worker thread.
     */
    public GeofenceTransitionIntentService() {
        super("GeofenceTransitionService");
    }

    public GeofenceTransitionIntentService(String name) {
        super(name);
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from API 26 on; creating an existing channel ID again does not make
        // a duplicate.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CharSequence name = getString(R.string.app_name);
            NotificationChannel mChannel = new NotificationChannel(CHANNEL_ID, name, NotificationManager.IMPORTANCE_DEFAULT);
            mChannel.enableLights(true);
            mChannel.enableVibration(true);
            notificationManager.createNotificationChannel(mChannel);
        }
        try {
            GeofencingEvent geofencingEvent = GeofencingEvent.fromIntent(intent);
            if (geofencingEvent != null) {
                if (geofencingEvent.hasError()) {
                    String errorMessage = GeofenceStatusCodes
                            .getStatusCodeString(geofencingEvent.getErrorCode());
                    Utils.showError(this, TAG, ">>>>> Geofence Transition::::" + errorMessage);
                } else {
                    int transition = geofencingEvent.getGeofenceTransition();
                    if (transition == Geofence.GEOFENCE_TRANSITION_ENTER) {
                        List<Geofence> triggeredGeofences =
                                geofencingEvent.getTriggeringGeofences();
                        // One event can report several geofences entered together; each is handled
                        // in turn.
                        for (Geofence geofence : triggeredGeofences) {
                            String geoFenceId = geofence.getRequestId();
                            Utils.showToast(this,
                                    TAG + " Triggered Id:" + geoFenceId);
                            NotificationModel notificationModel =
                                    NotificationDataManager.getNotificationModel(this, geoFenceId);
                            if (notificationModel != null) {
                                // The timestamp is set before saving, so the stored record holds
                                // the time of firing.
                                if (!NotificationDataManager.isNotificationAlreadyFired(this, notificationModel)) {
                                    notificationModel.setTimeStamp(System.currentTimeMillis());
                                    NotificationDataManager.saveFiredNotification(this, notificationModel);
                                    // The parsed request ID is the notification ID, so posting
                                    // again for the same geofence replaces its earlier
                                    // notification.
                                    notificationManager.notify(Utils.parseInteger(geoFenceId), fireNotification(
                                            notificationModel.getTitle(),
                                            notificationModel.getContent()));
                                } else {
                                    // Notification already fired: fire again once 24 hours have passed.
                                    try{
                                        Utils.showError(this,TAG,"Notification Time:-"+NotificationDataManager.getFiredNotificationTimestamp(notificationModel));
                                        // This is the elapsed time since the last firing. For
                                        // example, with a threshold of D, a record stamped at t
                                        // fires again at any time of t+D or later; because the
                                        // test is >=, exactly D counts.
                                        long time = System.currentTimeMillis()- NotificationDataManager.getFiredNotificationTimestamp(notificationModel);
                                        Utils.showError(this,TAG,"Time Difference:"+time);
                                        if(time >= Constants.DAY_MILLISECONDS) {
                                            notificationModel.setTimeStamp(System.currentTimeMillis());
                                            notificationManager.notify(Utils.parseInteger(geoFenceId), fireNotification(
                                                    notificationModel.getTitle(),
                                                    notificationModel.getContent()));
                                            // On this path the record is updated after posting, so
                                            // if the update throws, the notification is already
                                            // shown.
                                            NotificationDataManager.updateFiredNotification(this,notificationModel);
                                        }
                                    }catch (Exception e){
                                        Utils.showError(this,TAG,"Error in refired Notifications.");
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }
                    } else if (transition == Geofence.GEOFENCE_TRANSITION_EXIT) {
                        Utils.showToast(this, TAG + " >>>>>> Geofence Exit Event");
                    } else {
                        Utils.showToast(this, TAG + "Invalid Type:"
                                +transition);
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Builds the notification but does not post it. Every call uses request code 100 with
     * FLAG_UPDATE_CURRENT, so all notifications share one PendingIntent to NotificationReceiver.
     */
    private Notification fireNotification(String title, String description) {
        Intent notifyIntent = new Intent(this, NotificationReceiver.class);
        notifyIntent.putExtra("IS_STARTED_FROM_NOTIFICATION", true);
        PendingIntent contentIntent = PendingIntent.getBroadcast(this, 100,
                notifyIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        Notification.Builder builder = new Notification.Builder(this)
                .setContentIntent(contentIntent)
                .setContentText(description)
                .setContentTitle(title)
                .setSmallIcon(R.drawable.app_icon)
                .setTicker(description)
                .setWhen(System.currentTimeMillis());
        // The notification is dismissed when tapped.
        builder.setAutoCancel(true);
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder.setChannelId(CHANNEL_ID);
        }
        return builder.build();
    }
}
