/*
 * Runs a sticky foreground service that receives high-accuracy location fixes, reports them to a
 * server and syncs geofences from the server's reply. onCreate fetches the last known position and
 * starts updates using an interval and a displacement read from SharedPreference. Each fix goes
 * through onLocationChange, which refreshes the notification and calls apiCall when the fix is far
 * enough from the saved position or when SharedPreference shows no completed request yet. From a
 * successful reply, fences gone from the server are removed by id, new ones are added with one
 * shared PendingIntent for GeofenceTransitionIntentService, and the list is saved. The saved last
 * position and the isApiRunning flag are the state these steps share.
 */
package com.dorlanix.service;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Build;
import android.os.IBinder;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.widget.Toast;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofenceStatusCodes;
import com.google.android.gms.location.GeofencingClient;
import com.google.android.gms.location.GeofencingRequest;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.dorlanix.R;
import com.dorlanix.model.NotificationModel;
import com.dorlanix.network.HttpApiCall;
import com.dorlanix.utils.Constants;
import com.dorlanix.utils.JSONParsingUtils;
import com.dorlanix.utils.NotificationDataManager;
import com.dorlanix.utils.SharedPreference;
import com.dorlanix.utils.Utils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Can only be started, not bound, because onBind returns null. The fields hold the Play services
 * clients, the update callback (kept so onDestroy can remove it) and a cached geofence
 * PendingIntent.
 */
public class LocationService extends Service {
    private static final String PACKAGE_NAME = "com.dorlanix";
    private static final String TAG = ">>Location Service >>";

    private static boolean isCheck = false;
    private static final String CHANNEL_ID = "channel_01";
    /**
     * getNotification puts this extra on its intent with the value true.
     */
    private static final String EXTRA_STARTED_FROM_NOTIFICATION = PACKAGE_NAME + ".started_from_notification";
    /**
     * Used by both startForeground and notify, so each refresh replaces the one ongoing
     * notification instead of adding another.
     */
    private static final int NOTIFICATION_ID = 12345678;

    private FusedLocationProviderClient mLocationProviderClient;
    private LocationRequest mLocationRequest;
    /**
     * Set only from the getLastLocation result.
     */
    private Location mLocation;
    private LocationCallback mLocationCallback;
    private NotificationManager mNotificationManager;
    private GeofencingClient mGeofencingClient;
    private PendingIntent mPendingIntent;
    private boolean isApiRunning = false;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind, so the service has to be started.
        return null;
    }

    @Override
    public void onCreate() {
        Utils.showToast(this, TAG + " In onCreate ");
        mLocationProviderClient = LocationServices.getFusedLocationProviderClient(this);
        mGeofencingClient = LocationServices.getGeofencingClient(this);
        // Both fine and coarse permission must be granted here, while addGeoFences accepts either
        // one. stopSelf only asks the system to stop the service, so the notification setup below
        // still runs.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) ==
                PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) ==
                PackageManager.PERMISSION_GRANTED) {
            getLastLocation();
            createLocationRequest();
        } else {
            Utils.showError(this, TAG, "Please grant location permission to the app.");
            Utils.showError(this, TAG, "Please grant location permission to the app.");
            stopSelf();
        }

        mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // Android O requires a Notification Channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Only on Android O and above does the service enter the foreground here, after the
            // channel that the notification refers to has been created.
            CharSequence name = getString(R.string.app_name);
            // Create the channel for the notification
            NotificationChannel mChannel =
                    new NotificationChannel(CHANNEL_ID, name, NotificationManager.IMPORTANCE_DEFAULT);
            // A null sound silences the channel, matching setSound(null) in getNotification.
            mChannel.setSound(null, null);
            // Set the Notification Channel for the Notification Manager.
            mNotificationManager.createNotificationChannel(mChannel);
            // The notification refers to CHANNEL_ID, so it is started once the channel exists.
            Notification notification = getNotification();
            startForeground(NOTIFICATION_ID, notification);
        }

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service after it is killed. The intent is
        // not read, so all the work starts from onCreate.
        Utils.showError(this, TAG, ">>>>> onStartCommand");
        return START_STICKY;
    }

    /**
     * Fetches the last known location and stores it.
     */
    private void getLastLocation() {
        // The lookup is asynchronous. A non-null result becomes the first saved position, which
        // checkDisplacement then measures from. A null result, meaning no cached fix, only shows a
        // toast. The SecurityException is caught in case permission is revoked between the check
        // and the call.
        Utils.showToast(this, TAG + " getLastLocation Called ");
        try {
            mLocationProviderClient.getLastLocation()
                    .addOnCompleteListener(new OnCompleteListener<Location>() {
                        @Override
                        public void onComplete(@NonNull Task<Location> task) {
                            if (task.isSuccessful() && task.getResult() != null) {
                                mLocation = task.getResult();
                                saveLatLng(mLocation);
                            } else {
                                Toast.makeText(LocationService.this, "Unable to get Location.", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
        } catch (SecurityException e) {
            e.printStackTrace();
        }
    }

    /**
     * Coordinates are stored as decimal strings, which checkDisplacement reads back with
     * Double.parseDouble.
     */
    private void saveLatLng(Location location) {
        SharedPreference.setLatLong(LocationService.this, "" + location.getLatitude(), "" + location.getLongitude());
    }


    @Override
    public void onDestroy() {
        // The callback is null when permissions were missing in onCreate, because
        // createLocationRequest never ran, so removal is skipped in that case.
        Utils.showError(this, TAG, "Location Service onDestroy");
        if (mLocationProviderClient != null && mLocationCallback != null)
            mLocationProviderClient.removeLocationUpdates(mLocationCallback);
        super.onDestroy();
    }

    @SuppressLint("MissingPermission")
    private void createLocationRequest() {
        // A stored value of -1 means nothing was saved and selects the default. The displacement
        // is passed to setSmallestDisplacement, which takes meters.
        long UPDATE_INTERVAL = SharedPreference.getInterval(this);
        long Displacement = SharedPreference.getDistance(this);
        if (UPDATE_INTERVAL == -1)
            UPDATE_INTERVAL = 20;
        if (Displacement == -1)
            Displacement = Constants.KEY_DISTANCE_DISPLACEMENT;
        // Stored interval is taken as seconds and converted to milliseconds here, so the default of
        // 20 becomes 20,000 ms and a stored 30 becomes 30,000 ms.
        UPDATE_INTERVAL = UPDATE_INTERVAL * 1000;
        // Forwards only non-null fixes to onLocationChange.
        mLocationCallback = new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult locationResult) {
                if (locationResult.getLastLocation() != null) {
                    Utils.showToast(LocationService.this, TAG + " onLocationChanged " + locationResult.getLastLocation().getLatitude() + "," + locationResult.getLastLocation().getLongitude());
                    onLocationChange(locationResult.getLastLocation());
                }
                super.onLocationResult(locationResult);
            }
        };

        // With the fastest interval equal to the interval, updates arrive no more often than
        // UPDATE_INTERVAL. Fixes closer than Displacement meters to the previous one are filtered
        // out by the provider.
        mLocationRequest = new LocationRequest();
        mLocationRequest.setFastestInterval(UPDATE_INTERVAL);
        mLocationRequest.setInterval(UPDATE_INTERVAL);
        mLocationRequest.setSmallestDisplacement(Displacement);
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

        // Since this runs from onCreate on the main thread, Looper.myLooper() delivers the
        // callbacks on the main thread.
        mLocationProviderClient.requestLocationUpdates(mLocationRequest, mLocationCallback, Looper.myLooper());

    }

    /**
     * Reposting with the same id refreshes the notification's timestamp, but only while the
     * service is in the foreground. Any exception is caught, so one bad fix does not break later
     * callbacks.
     */
    private void onLocationChange(Location mLocation) {
        try {
            if (serviceIsRunningInForeground(this))
                mNotificationManager.notify(NOTIFICATION_ID, getNotification());
            // If getIsApiHit is false, a request is sent whatever the distance, for example on the
            // first fix after install.
            if (checkDisplacement(mLocation) || !SharedPreference.getIsApiHit(this)) {
                // apiCall saves the position once its request is sent, so the next displacement
                // check measures from the last fix that was sent.
                apiCall(mLocation);

            } else {
                Utils.showToast(this, TAG + ">>>>> Less than Minimum displacement");

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends deviceid, lat and lng as string parameters to the URL stored in SharedPreference.
     * Nothing is sent without a network or with an empty URL, and in those cases the flag is left
     * unset.
     */
    private void apiCall(Location mLocation) {
        // isApiRunning lets only one request run at a time; a fix that arrives meanwhile is
        // dropped, and its position is not saved as the last reported one.
        if (Utils.isNetworkAvailable(this) && !isApiRunning) {
            Hashtable<String, String> hashMap = new Hashtable<>();
            String serverUrl = SharedPreference.getLocationUrl(this);
            Utils.printLog(TAG, ">>>>> Server Url:-" + serverUrl);
            if (TextUtils.isEmpty(serverUrl)) {
                Utils.showToast(this, "Server url is empty");
            } else {
                // Set before the request starts, so fixes arriving during the call are turned away
                // at the check above.
                isApiRunning = true;
                try {
                    hashMap.put("deviceid", SharedPreference.getDeviceToken(this));
                    hashMap.put("lat", "" + mLocation.getLatitude());
                    hashMap.put("lng", "" + mLocation.getLongitude());
                    // execute starts the request asynchronously. The listener runs later, after
                    // this method has already returned.
                    new HttpApiCall.ApiCall(hashMap,
                            new HttpApiCall.OnApiCallCompleteListener() {
                                @Override
                                public void onApiCallComplete(int requestCode, String response) {
                                    Utils.printLog(TAG, "Service Response >>>>>" + response);
                                    // Set on every completed response, even one with a non-zero
                                    // status. From then on, only displacement triggers a send.
                                    SharedPreference.setIsApiHit(LocationService.this, true);
                                    try {
                                        // Expects a JSON array whose first object carries status,
                                        // msg and data, where status 0 means success. Anything
                                        // else that parses only shows msg. A reply that fails to
                                        // parse goes to the catch, and the flag is still cleared
                                        // in finally.
                                        JSONArray jsonArray = new JSONArray(response);
                                        JSONObject jsonObject = jsonArray.getJSONObject(0);
                                        int status = jsonObject.optInt("status");
                                        final String msg = jsonObject.optString("msg");
                                        if (status == 0) {
                                            Utils.showToast(LocationService.this, msg);
                                            JSONArray data = jsonObject.getJSONArray("data");
                                            HashSet<NotificationModel> notificationModelArrayList = JSONParsingUtils.parseNotificationArrayList(data);
                                            // A null result is taken to mean no local list exists,
                                            // so nothing is removed. Both this lookup and the ones
                                            // inside unregisterDeletedGeofences and addGeoFences
                                            // take the context with the server set, and
                                            // saveNotificationList runs only after all of them.
                                            HashSet<NotificationModel> deletedGeofenceServerList = NotificationDataManager.getDeletedGeofenceServerList(LocationService.this, notificationModelArrayList);
                                            if (deletedGeofenceServerList != null) {
                                                if (deletedGeofenceServerList.size() > 0) {
                                                    // Passes the whole server set, because
                                                    // unregisterDeletedGeofences works out the removed
                                                    // ids itself.
                                                    unregisterDeletedGeofences(LocationService.this, notificationModelArrayList);
                                                } else {
                                                    Utils.showError(LocationService.this, TAG, "No Geofence Deleted from Server.");
                                                }
                                            } else {
                                                Utils.showError(LocationService.this, TAG, "No local notification list found...So nothing to delete.");
                                            }
                                            // Runs whether or not anything was removed. Only
                                            // entries that getNewAddedGeofenceServerList returns
                                            // are registered.
                                            addGeoFences(LocationService.this, notificationModelArrayList);
                                            NotificationDataManager.saveNotificationList(LocationService.this, notificationModelArrayList);

                                        } else {
                                            Utils.showToast(LocationService.this, msg);
                                        }
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    } finally {
                                        // Cleared here once the response is handled, and in the
                                        // catch below if execute throws.
                                        isApiRunning = false;
                                    }

                                }
                            }
                    ).execute(serverUrl);
                    saveLatLng(mLocation);
                } catch (Exception e) {
                    // Clears the flag when building or starting the request throws, since the
                    // listener that would clear it will then never run.
                    isApiRunning = false;
                    e.printStackTrace();
                }

            }
        }

    }

    /**
     * Returns true when no position is saved or when the new fix is at least the stored distance,
     * in meters, from the saved one. Example: saved 12.0000,77.0000 and a new fix at
     * 12.0010,77.0000 are about 111 m apart, so a threshold of 100 gives true. A null location or
     * a saved value that fails to parse gives false.
     */
    private boolean checkDisplacement(Location location) {
        boolean isCheck = false;
        if (location != null) {
            try {
                // The provider string only labels this Location, which serves as a holder for the
                // saved coordinates.
                Location locationA = new Location("last_location");
                String lastLatitude = SharedPreference.getLatitude(this);
                String lastLongitude = SharedPreference.getLongitude(this);
                if (TextUtils.isEmpty(lastLatitude) || TextUtils.isEmpty(lastLongitude)) {
                    isCheck = true;
                }
                if (!TextUtils.isEmpty(lastLatitude) && !TextUtils.isEmpty(lastLongitude) && !TextUtils.isEmpty(String.valueOf(location.getLatitude())) && !TextUtils.isEmpty(String.valueOf(location.getLatitude()))) {
                    locationA.setLatitude(Double.parseDouble(lastLatitude));
                    locationA.setLongitude(Double.parseDouble(lastLongitude));
                    // distanceTo returns meters, the same unit as the stored distance setting.
                    float displacement = locationA.distanceTo(location);
                    Utils.showToast(this, TAG + " Displacement:-" + displacement);
                    // A distance that was never stored (-1) takes the default of
                    // createLocationRequest.
                    long disParameter = SharedPreference.getDistance(this);
                    if (disParameter == -1)
                        disParameter = Constants.KEY_DISTANCE_DISPLACEMENT;
                    // The comparison uses >=, so a fix exactly at the threshold counts as moved.
                    if (displacement >= disParameter) {
                        isCheck = true;
                    }
                }

            } catch (Exception ex) {
                ex.printStackTrace();
            }

        }
        return isCheck;
    }

    /**
     * Scans the running services for one whose class name matches this class and reads its
     * foreground flag. Integer.MAX_VALUE sets no limit on how many services are listed.
     */
    public boolean serviceIsRunningInForeground(Context context) {
        boolean isCheck = false;
        ActivityManager manager = (ActivityManager) context.getSystemService(
                Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(
                Integer.MAX_VALUE)) {
            if (getClass().getName().equals(service.service.getClassName())) {
                if (service.foreground) {
                    isCheck = true;
                }
            }
        }
        return isCheck;

    }

    /**
     * Builds the ongoing notification, which the user cannot swipe away. It has no sound, and its
     * title and text come from the app name stored in SharedPreference. The channel id is set only
     * on O and above, where the channel exists.
     */
    private Notification getNotification() {
        Intent intent = new Intent(this, LocationService.class);
        CharSequence text = SharedPreference.getAppName(this) + " is accessing your location.";

        intent.putExtra(EXTRA_STARTED_FROM_NOTIFICATION, true);

        Notification.Builder builder = new Notification.Builder(this)
                .setContentText(text)
                .setContentTitle(SharedPreference.getAppName(this))
                .setOngoing(true)
                .setPriority(Notification.PRIORITY_HIGH)
                .setSmallIcon(R.drawable.app_icon)
                .setTicker(text)
                .setSound(null)
                .setWhen(System.currentTimeMillis());

        // Set the Channel ID for Android O.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder.setChannelId(CHANNEL_ID); // Channel ID
        }

        return builder.build();
    }

    /**
     * The model id, turned into a string, becomes the request id, and unregisterDeletedGeofences
     * converts ids the same way so removals match. The radius is multiplied by 1000 because
     * setCircularRegion takes meters, so a stored 0.5 becomes 500 m. Fences watch only for entry
     * and never expire. A NullPointerException yields null, which the caller skips.
     */
    private Geofence createGeofence(NotificationModel notificationModel) {
        Geofence geofence = null;
        try {
            geofence = new Geofence.Builder()
                    .setRequestId(String.valueOf(notificationModel.getId()))
                    .setCircularRegion(
                            notificationModel.getGeoLat(),
                            notificationModel.getGeoLong(),
                            notificationModel.getGeoRadius() * 1000.0F
                    )
                    .setTransitionTypes(Geofence.GEOFENCE_TRANSITION_ENTER)
                    .setExpirationDuration(Geofence.NEVER_EXPIRE)
                    .build();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

        return geofence;
    }

    /**
     * Includes only models that getNewAddedGeofenceServerList returns for this set, and drops any
     * model that createGeofence could not build.
     */
    private List<Geofence> getGeoFencingList(Context mContext, HashSet<NotificationModel> notificationModelList) {
        List<Geofence> geofenceList = new ArrayList<>();
        final Set<NotificationModel> notificationModels = NotificationDataManager.getNewAddedGeofenceServerList(mContext, notificationModelList);
        for (NotificationModel notificationModel : notificationModels) {
            Geofence geofence = createGeofence(notificationModel);
            if (geofence != null) {
                geofenceList.add(geofence);
            }
        }
        Utils.showError(mContext, TAG, "Register Geofences List::" + geofenceList.toString());
        return geofenceList;
    }


    /**
     * Returns null when there are no new fences, so addGeoFences skips registration instead of
     * sending an empty request.
     */
    private GeofencingRequest getGeoFencingRequest(Context mContext, HashSet<NotificationModel> notificationModelList) {

        List<Geofence> geofenceList = getGeoFencingList(mContext, notificationModelList);

        // With INITIAL_TRIGGER_ENTER, an enter event fires right away for a fence the device is
        // already inside.
        return geofenceList.size() > 0 ? new GeofencingRequest.Builder()
                .addGeofences(geofenceList)
                .setInitialTrigger(GeofencingRequest.INITIAL_TRIGGER_ENTER)
                .build() : null;
    }

    /**
     * Gets a PendingIntent to send with the request to add or remove Geofences. Location Services
     * issues the Intent inside this PendingIntent whenever a geofence transition occurs for the
     * current list of geofences.
     *
     * @return A PendingIntent for the IntentService that handles geofence transitions.
     */
    private PendingIntent getGeofencingPendingIntent() {
        // Reuse the PendingIntent if we already have it.
        if (mPendingIntent != null) {
            return mPendingIntent;
        }
        Intent intent = new Intent(this, GeofenceTransitionIntentService.class);
        // Request code 0 with FLAG_UPDATE_CURRENT means the add and remove calls all use one
        // PendingIntent, which Location Services uses to match the fences.
        // Mutable, since Location Services fills in the transition and the triggering fences.
        mPendingIntent = PendingIntent.getService(this, 0, intent, PendingIntent.
                FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
        return mPendingIntent;
    }

    /**
     * Registers the new fences from the server set through the cached PendingIntent. If
     * registration fails, SharedPreference.clearNotificationModel is called with the given
     * context.
     */
    private void addGeoFences(final Context mContext, HashSet<NotificationModel> notificationModelList) {
        Utils.showToast(this, TAG + "In addGeoFences()");
        // Proceed only if at least one location permission is granted.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            GeofencingRequest geofencingRequest = getGeoFencingRequest(mContext, notificationModelList);
            if (geofencingRequest != null) {
                mGeofencingClient.addGeofences(getGeoFencingRequest(mContext, notificationModelList), getGeofencingPendingIntent())
                        .addOnSuccessListener(new OnSuccessListener<Void>() {
                            @Override
                            public void onSuccess(Void aVoid) {
                                Utils.showToast(LocationService.this, TAG + "Geofence Added Successfully");

                            }
                        })
                        .addOnFailureListener(new OnFailureListener() {
                            @Override
                            public void onFailure(@NonNull Exception e) {
                                Utils.showToast(LocationService.this, TAG + "Error in Geofence addition");
                                SharedPreference.clearNotificationModel(mContext);
                            }
                        });
            } else {
                Utils.showError(mContext, TAG, "No New Geofence found from server.");
            }
        }

    }

    /**
     * Removing by PendingIntent clears every fence that was registered with the cached intent.
     */
    private void removeGeoFences() {
        if (mGeofencingClient != null) {
            mGeofencingClient.removeGeofences(getGeofencingPendingIntent()).addOnSuccessListener(new OnSuccessListener<Void>() {
                @Override
                public void onSuccess(Void aVoid) {
                    Utils.printLog(TAG, "Success geofence remove");

                }
            }).addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(@NonNull Exception e) {
                    Utils.showError(LocationService.this, TAG, "Error Geofence remove");

                }
            });
        }
    }

    /**
     * Collects the ids of models that getDeletedNotificationList returns and removes those fences
     * by request id. An empty list skips the call. Any exception is caught, so the caller goes on
     * to add fences.
     */
    private void unregisterDeletedGeofences(final Context mContext, HashSet<NotificationModel> notificationModelList) {
        try {
            ArrayList<String> geofenceIdsList = new ArrayList<>();
            // get not matched id's
            final ArrayList<NotificationModel> notificationModels = NotificationDataManager.getDeletedNotificationList(mContext, notificationModelList);
            for (NotificationModel notificationModel : notificationModels) {
                geofenceIdsList.add(String.valueOf(notificationModel.getId()));
            }
            Utils.showError(this, TAG, "Unregister Geofence List::" + geofenceIdsList);
            if (mGeofencingClient != null && geofenceIdsList.size() > 0) {
                mGeofencingClient.removeGeofences(geofenceIdsList).addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        Utils.showError(LocationService.this, TAG, "Success geofence remove");

                    }
                }).addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        Utils.showError(LocationService.this, TAG, "Error Geofence remove");

                    }
                });
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Parses a numeric code string, throwing NumberFormatException otherwise, and maps three
     * geofence status codes to messages. Any other code gives "Unknown error".
     */
    private String getGeofenceError(String errorCode) {
        int error = Integer.parseInt(errorCode);
        return error == GeofenceStatusCodes.GEOFENCE_NOT_AVAILABLE ? "Geofence not available. Make sure location services are turned on" :
                error == GeofenceStatusCodes.GEOFENCE_TOO_MANY_GEOFENCES ? "Too many Geofences available" :
                        error == GeofenceStatusCodes.GEOFENCE_TOO_MANY_PENDING_INTENTS ? "Too many PendingIntent available" :
                                "Unknown error";
    }

}
