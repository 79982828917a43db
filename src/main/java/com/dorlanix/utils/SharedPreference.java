/*
 * Keeps the SDK's settings and notification data as key/value pairs in one private
 * SharedPreferences file, with a setter and getter per key. Plain values are written with
 * putString, putLong or putBoolean. The notification set and the fired notification list are
 * serialized to JSON strings with Gson and turned back into a HashSet and an ArrayList on read.
 * Every write goes through apply(). Getters return a fixed default when a key has never been
 * written.
 */
package com.dorlanix.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dorlanix.model.NotificationModel;

import java.util.ArrayList;
import java.util.HashSet;

/**
 *
 * SharedPreference used to keep location sdk data
 */

public class SharedPreference {
    /**
     * Every method opens the file by this name, so all keys share one store; changing it would
     * hide values saved earlier.
     */
    private static String sharedPreferenceName = "UnityPlugin";

    private static final String KEY_LATITUDE = "KEY_LATITUDE";
    private static final String KEY_LONGITUDE = "KEY_LONGITUDE";
    private static final String KEY_DEVICE_TOKEN = "KEY_DEVICE_TOKEN";
    private static final String KEY_LOCATION_URL = "KEY_LOCATION_URL";
    private static final String KEY_DISTANCE = "KEY_DISTANCE";
    private static final String KEY_INTERVAL = "KEY_INTERVAL";
    private static final String KEY_DEBUG = "KEY_DEBUG";
    private static final String KEY_LOCATION_MODEL = "KEY_LOCATION_MODEL";
    private static final String KEY_FIRED_LOCATION_MODEL = "KEY_FIRED_LOCATION_MODEL";
    private static final String KEY_IS_LAUNCHED_FROM_NOTIFICATION = "KEY_IS_LAUNCHED_FROM_NOTIFICATION";
    private static final String KEY_IS_API_HIT = "KEY_IS_API_HIT";
    private static final String KEY_APP_NAME = "KEY_APP_NAME";

    /**
     * Save Latitude details
     *
     * @param context
     * @param latitude
     * @param longitude
     */
    public static void setLatLong(final Context context, final String latitude, final String longitude) {

        // apply() writes in the background and does not report failure.
        SharedPreferences pref = context.getSharedPreferences(sharedPreferenceName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        // Both values go into one editor, so a single apply commits them together.
        editor.putString(KEY_LATITUDE, latitude);
        editor.putString(KEY_LONGITUDE, longitude);
        editor.apply();
    }

    public static String getLatLong(final Context context) {
        SharedPreferences pref = context.getSharedPreferences(sharedPreferenceName, Context.MODE_PRIVATE);
        // Joins the two stored strings with a semicolon, e.g. "12.5" and "77.6" give "12.5;77.6";
        // when neither is stored the result is just ";".
        return pref.getString(KEY_LATITUDE, "") + ";" + pref.getString(KEY_LONGITUDE, "");
    }

    public static String getLatitude(final Context context) {
        SharedPreferences pref = context.getSharedPreferences(sharedPreferenceName, Context.MODE_PRIVATE);
        return pref.getString(KEY_LATITUDE, "");
    }

    public static String getLongitude(final Context context) {
        SharedPreferences pref = context.getSharedPreferences(sharedPreferenceName, Context.MODE_PRIVATE);
        return pref.getString(KEY_LONGITUDE, "");
    }

    /**
     * Saved device token
     *
     * @param context
     * @param deviceToken
     */
    public static void setDeviceToken(final Context context, final String deviceToken) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(sharedPreferenceName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(KEY_DEVICE_TOKEN, deviceToken);
        editor.apply();

    }

    /**
     * Get device token
     *
     * @param context
     * @return
     */
    public static String getDeviceToken(final Context context) {
        // Empty string when no token has been saved.
        return context.getSharedPreferences(sharedPreferenceName, Context.MODE_PRIVATE).getString(KEY_DEVICE_TOKEN, "");
    }

    /**
     * Save Location URL Details
     *
     * @param context
     * @param locationUrl
     */
    public static void setLocationUrl(final Context context, final String locationUrl) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(sharedPreferenceName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(KEY_LOCATION_URL, locationUrl);
        editor.apply();
    }

    public static String getLocationUrl(final Context context) {
        // Empty string when no URL has been saved.
        return context.getSharedPreferences(sharedPreferenceName, Context.MODE_PRIVATE).getString(KEY_LOCATION_URL, "");
    }


    /**
     * Save distance
     *
     * @param context
     */
    public static void setDistance(final Context context, long distance) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(sharedPreferenceName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putLong(KEY_DISTANCE, distance);
        editor.apply();
    }

    /**
     * Get distance
     *
     * @param context
     * @return
     */
    public static long getDistance(final Context context) {


        // -1 marks a distance that was never saved, so callers can tell it apart from a stored 0.
        return context.getSharedPreferences(sharedPreferenceName, Context.MODE_PRIVATE).getLong(KEY_DISTANCE, -1);
    }

    /**
     * Save interval
     *
     * @param context
     */
    public static void setInterval(final Context context, long interval) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(sharedPreferenceName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putLong(KEY_INTERVAL, interval);
        editor.apply();
    }

    /**
     * Get interval
     *
     * @param context
     * @return
     */
    public static long getInterval(final Context context) {
        // Uses the same -1 default as getDistance for an interval never saved.
        return context.getSharedPreferences(sharedPreferenceName, Context.MODE_PRIVATE).getLong(KEY_INTERVAL, -1);
    }


    /**
     * Save debug
     *
     * @param context
     */
    public static void setDebug(final Context context, boolean debug) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(sharedPreferenceName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(KEY_DEBUG, debug);
        editor.apply();
    }

    /**
     * Get debug value
     *
     * @param context
     * @return
     */
    public static boolean getDebug(final Context context) {
        // Debug is off until set.
        return context.getSharedPreferences(sharedPreferenceName, Context.MODE_PRIVATE).getBoolean(KEY_DEBUG, false);
    }


    /**
     * Save Notification Model
     * @param context
     * @param notificationModelHashSet
     */
    public static void saveNotificationModelList(final Context context, final HashSet<NotificationModel> notificationModelHashSet) {

        Gson gson = new Gson();
        SharedPreferences pref = context.getSharedPreferences(sharedPreferenceName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        // The whole set is serialized again and replaces the previous value under this key, so any
        // entries left out of the passed set are gone.
        editor.putString(KEY_LOCATION_MODEL, gson.toJson(notificationModelHashSet));
        editor.apply();

    }

    public static HashSet<NotificationModel> getNotificationModelList(final Context context) {
        Gson gson = new Gson();
        // The TypeToken carries the generic element type so Gson builds NotificationModel objects
        // rather than generic maps. An unset key gives "", for which Gson returns null, so callers
        // must handle null.
        String json = context.getSharedPreferences(sharedPreferenceName, Context.MODE_PRIVATE).getString(KEY_LOCATION_MODEL, "");
        return gson.fromJson(json, new TypeToken<HashSet<NotificationModel>>() {
        }.getType());
    }

    /**
     * Clear Notification model
     * @param context
     */

    public static void clearNotificationModel(final Context context) {
        SharedPreferences pref = context.getSharedPreferences(sharedPreferenceName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        // After removal getNotificationModelList returns null again, which NotificationDataManager
        // treats as nothing stored.
        editor.remove(KEY_LOCATION_MODEL);
        editor.apply();
    }

    /**
     * Save Fired Notification model list
     *
     * @param context
     * @param notificationModelArrayList
     */
    public static void saveFiredNotificationModelList(final Context context, final ArrayList<NotificationModel> notificationModelArrayList) {

        Gson gson = new Gson();
        SharedPreferences pref = context.getSharedPreferences(sharedPreferenceName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        // Same JSON scheme as the notification set, under a separate key; as a list it keeps order
        // and duplicates.
        editor.putString(KEY_FIRED_LOCATION_MODEL, gson.toJson(notificationModelArrayList));
        editor.apply();

    }

    /**
     * Get Fired Notification model list
     *
     * @param context
     * @return
     */
    public static ArrayList<NotificationModel> getFiredNotificationModelList(final Context context) {
        Gson gson = new Gson();
        // The empty default again makes Gson return null when nothing has been fired yet.
        String json = context.getSharedPreferences(sharedPreferenceName, Context.MODE_PRIVATE).getString(KEY_FIRED_LOCATION_MODEL, "");
        return gson.fromJson(json, new TypeToken<ArrayList<NotificationModel>>() {
        }.getType());
    }

    public static String getFiredNotificationList(final Context context) {
        // Returns the stored JSON text as is, without deserializing it; "" when unset.
        return context.getSharedPreferences(sharedPreferenceName, Context.MODE_PRIVATE).getString(KEY_FIRED_LOCATION_MODEL, "");
    }

    public static String getNotificationList(final Context context) {
        // Raw JSON of the notification set, or "" when unset or cleared.
        return context.getSharedPreferences(sharedPreferenceName, Context.MODE_PRIVATE).getString(KEY_LOCATION_MODEL, "");
    }

    /**
     * Set is launched from notification
     * @param context
     * @param status
     */
    public static void setIsLaunchedFromNotification(final Context context, final boolean status) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(sharedPreferenceName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(KEY_IS_LAUNCHED_FROM_NOTIFICATION, status);
        editor.apply();
    }

    /**
     * Get is App launched from notification
     * @param context
     * @return
     */
    public static boolean getIsLaunchedFromNotification(final Context context) {
        // False until set.
        return context.getSharedPreferences(sharedPreferenceName, Context.MODE_PRIVATE).getBoolean(KEY_IS_LAUNCHED_FROM_NOTIFICATION, false);
    }


    /**
     * Set is API hit
     * @param context
     * @param status
     */
    public static void setIsApiHit(final Context context, final boolean status) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(sharedPreferenceName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(KEY_IS_API_HIT, status);
        editor.apply();
    }

    /**
     * Get is API hit
     * @param context
     * @return
     */
    public static boolean getIsApiHit(final Context context) {
        // False until set.
        return context.getSharedPreferences(sharedPreferenceName, Context.MODE_PRIVATE).getBoolean(KEY_IS_API_HIT, false);
    }


    /**
     * Set App Name
     * @param context
     * @param appName
     */
    public static void setAppName(final Context context, final String appName) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(sharedPreferenceName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(KEY_APP_NAME, appName);
        editor.apply();
    }

    /**
     * Get App Name
     * @param context
     * @return
     */
    public static String getAppName(final Context context) {
        // Unlike the other string getters, this falls back to a fixed name instead of "".
        return context.getSharedPreferences(sharedPreferenceName, Context.MODE_PRIVATE).getString(KEY_APP_NAME, "Live AR");
    }
}
