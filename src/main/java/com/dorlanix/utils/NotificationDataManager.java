/*
 * Keeps in-memory copies of two stored collections, the current notification set and the list of
 * notifications already fired, and compares incoming server data against them. Lookups and
 * comparisons first reload their collection from SharedPreference into the static fields, so the
 * fields reflect storage at the time of the call; getFiredNotificationTimestamp alone reads the
 * cached fired list without reloading. Set differences decide which geofences were added or
 * removed. The fired list records each notification shown, along with a per-notification count
 * that isNotificationAlreadyFired raises.
 */
package com.dorlanix.utils;

import android.content.Context;

import com.dorlanix.model.NotificationModel;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class NotificationDataManager {

    private static final String TAG = ">>NotificationDataManager";

    /**
     * Null until loaded, and null again after a load when nothing is stored, because Gson returns
     * null for the empty-string default; the methods below check for that.
     */
    private static HashSet<NotificationModel> notificationModelArrayList;
    private static ArrayList<NotificationModel> firedNotificationList;

    public static void reloadData(Context context) {
        refreshNotificationList(context);
        refreshFiredNotificationList(context);
    }

    public static void refreshNotificationList(final Context context) {
        notificationModelArrayList = SharedPreference.getNotificationModelList(context);
    }

    public static void refreshFiredNotificationList(final Context context) {
        firedNotificationList = SharedPreference.getFiredNotificationModelList(context);
    }

    /**
     * Writes to storage only; the static set changes at the next refresh, which the readers here
     * run first.
     */
    public static void saveNotificationList(final Context context, HashSet<NotificationModel> list) {
        SharedPreference.saveNotificationModelList(context, list);
    }

    public static Set<NotificationModel> getNotificationList(final Context context) {
        refreshNotificationList(context);
        return notificationModelArrayList;
    }

    /**
     * Matches by numeric id after converting the string with Utils.parseInteger; returns null when
     * nothing is stored or no id matches.
     */
    public static NotificationModel getNotificationModel(Context context , String id) {
        refreshNotificationList(context);

        int idInt = Utils.parseInteger(id);
        if(notificationModelArrayList != null) {
            for (NotificationModel notificationModel : notificationModelArrayList) {
                if (notificationModel.getId() == idInt) {
                    return notificationModel;
                }
            }
        }

        return null;
    }

    public static void printHashSet(final String message, HashSet<NotificationModel> hashSet) {
        // The set must not be null. Logs the message, then each model via printValues, then a
        // separator line.
        Utils.showError(TAG, message);
        for(NotificationModel notificationModel: hashSet) {
            notificationModel.printValues();
        }
        Utils.showError(TAG, "*********************");
    }

    /**
     * Get deleted geofence server list
     * @param context
     * @param newGeofenceList
     * @return
     */
    public static HashSet<NotificationModel> getDeletedGeofenceServerList(final Context context, Set<NotificationModel> newGeofenceList) {
        // Equality here is the model's equals and hashCode, as HashSet.retainAll and removeAll use
        // them. Example: saved {A, B, C} and new {B, C, D} give common {B, C} and deleted {A}.
        // Returns null, not an empty set, when nothing is stored.
        refreshNotificationList(context);
        HashSet<NotificationModel> deletedGeofenceList = null;

        if(notificationModelArrayList != null) {
            Utils.showError(context, TAG,"Saved Geofence List::" + notificationModelArrayList.toString());
            NotificationDataManager.printHashSet("Saved Geofence List", notificationModelArrayList);

            // Working on copies keeps retainAll and removeAll from altering the cached stored set.
            HashSet<NotificationModel> commonGeofenceList = new HashSet<>(notificationModelArrayList);
            commonGeofenceList.retainAll(newGeofenceList);
            Utils.showError(context, TAG, "Common Geofence List::" + commonGeofenceList.toString());
            NotificationDataManager.printHashSet("Common Geofence List", commonGeofenceList);

            deletedGeofenceList = new HashSet<>(notificationModelArrayList);
            deletedGeofenceList.removeAll(commonGeofenceList);
            Utils.showError(context, TAG,"Deleted Geofences::" + deletedGeofenceList.toString());
            NotificationDataManager.printHashSet("Deleted Geofence List", deletedGeofenceList);
        } else {
            Utils.showError(context, TAG, "No local Notification list found.");
        }

        return deletedGeofenceList;
    }

    /**
     * Get newly added geofence server list
     * @param context
     * @param newGeofenceList
     * @return
     */
    public static HashSet<NotificationModel> getNewAddedGeofenceServerList(final Context context,
                                                                           HashSet<NotificationModel> newGeofenceList) {
        // Same comparison, but the common part is subtracted from the new set: saved {A, B, C} and
        // new {B, C, D} give {D}.
        refreshNotificationList(context);

        HashSet<NotificationModel> newAddedGeofenceList = null;

        if(notificationModelArrayList != null) {
            Utils.showError(context, TAG,"Saved Geofence List::" + notificationModelArrayList.toString());
            NotificationDataManager.printHashSet("Saved Geofence List", notificationModelArrayList);

            HashSet<NotificationModel> commonGeofenceList = new HashSet<>(notificationModelArrayList);
            commonGeofenceList.retainAll(newGeofenceList);
            Utils.showError(context, TAG, "Common Geofence List::" + commonGeofenceList.toString());
            NotificationDataManager.printHashSet("Common Geofence List", commonGeofenceList);

            newAddedGeofenceList = new HashSet<>(newGeofenceList);
            newAddedGeofenceList.removeAll(commonGeofenceList);
            Utils.showError(context, TAG,"New Added Geofences::" + newAddedGeofenceList.toString());
            NotificationDataManager.printHashSet("Added Geofence List", newAddedGeofenceList);

        } else {
            // With nothing stored, every incoming geofence counts as new; the caller's own set
            // instance is returned.
            newAddedGeofenceList = newGeofenceList;
        }

        return newAddedGeofenceList;
    }


    /**
     * Save fired notification
     * @param notificationModel
     */
    public static void saveFiredNotification(final Context context, final NotificationModel notificationModel) {
        // Reloads before appending so the save builds on what is stored now; a missing stored list
        // starts a new one.
        firedNotificationList = SharedPreference.getFiredNotificationModelList(context);

        if(firedNotificationList == null) {
            firedNotificationList = new ArrayList<>();
        }

        firedNotificationList.add(notificationModel);
        SharedPreference.saveFiredNotificationModelList(context, firedNotificationList);
    }

    /**
     * Update fired notification
     * @param context
     * @param notificationModel
     */
    public static void updateFiredNotification(final Context context, final NotificationModel notificationModel) {

        // Replaces the first entry with the same id, or just appends when none matches. A stored
        // list must exist, since it is iterated without a null check.
        firedNotificationList = SharedPreference.getFiredNotificationModelList(context);
        for(NotificationModel tempModel: firedNotificationList) {
            if(tempModel.getId() == notificationModel.getId()) {
                firedNotificationList.remove(tempModel);
                // Breaking right after remove is required, because continuing a for-each over an
                // ArrayList after removing from it throws ConcurrentModificationException.
                break;
            }
        }

        firedNotificationList.add(notificationModel);
        SharedPreference.saveFiredNotificationModelList(context, firedNotificationList);
    }

    /**
     * Is notification already fired
     *
     * @param notificationModel
     * @return
     */
    public static boolean isNotificationAlreadyFired(final Context context, NotificationModel notificationModel) {
        // Matches by id. Every stored entry with that id has its count raised, and the list is
        // saved back only when at least one matched. The passed-in model's count is then raised
        // once, so the caller sees the new count too.
        refreshFiredNotificationList(context);

        boolean isFound = false;
        if(firedNotificationList != null) {
            for (NotificationModel tempModel : firedNotificationList) {
                if (tempModel.getId() == notificationModel.getId()) {
                    isFound = true;
                    tempModel.increaseCount();
                }
            }
        }

        if(isFound) {
            SharedPreference.saveFiredNotificationModelList(context, firedNotificationList);
            notificationModel.increaseCount();
        }

        return isFound;
    }


    /**
     * Get fired notification timestamp
     * @param model
     */
    public static long getFiredNotificationTimestamp(NotificationModel model) {
        // Uses the fired list as last loaded, without refreshing, so something like reloadData or
        // isNotificationAlreadyFired must run first. Returns the first match's timestamp, or 0
        // when nothing is loaded or no id matches.
        if(firedNotificationList != null) {
            for (NotificationModel tempModel : firedNotificationList) {
                if (tempModel.getId() == model.getId()) {
                    return tempModel.getTimeStamp();
                }
            }
        }

        return 0;
    }


    /**
     * Get deleted notification list
     * @param context
     * @param newNotificationList
     */
    public static ArrayList<NotificationModel> getDeletedNotificationList(final Context context, HashSet<NotificationModel> newNotificationList) {

        // Unlike the geofence comparisons, this matches by id only and returns an empty list
        // rather than null when nothing is stored. Example: stored ids 1, 2, 3 against new ids 2,
        // 3 give the model with id 1.
        refreshNotificationList(context);
        ArrayList<NotificationModel> deletedNotificationFromServerList = new ArrayList<>();

        if(notificationModelArrayList != null) {
            for(NotificationModel notificationModel: notificationModelArrayList) {

                boolean isFound = false;

                for(NotificationModel temp: newNotificationList) {
                    if(notificationModel.getId() == temp.getId()) {
                        isFound = true;
                        break;
                    }
                }

                if(!isFound) {
                    deletedNotificationFromServerList.add(notificationModel);
                }
            }
        }

        return deletedNotificationFromServerList;
    }
}
