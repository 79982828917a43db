/*
 * Turns a JSON array of notification objects into a set of NotificationModel, reading each
 * object's id, title, content, latitude, longitude and radius through org.json's opt getters.
 */
package com.dorlanix.utils;

import com.dorlanix.model.NotificationModel;

import java.util.HashSet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JSONParsingUtils {

    /**
     * Parse Notification Model
     * @param object
     * @return
     */
    private static NotificationModel parseNotificationModel(final JSONObject object) {
        NotificationModel model = new NotificationModel();

        try {
            // The opt getters fall back instead of throwing: a missing id gives 0, missing text
            // gives "", and a missing coordinate or radius gives NaN, which stays NaN after the
            // float cast.
            model.setId(object.optInt("unique_id"));
            model.setTitle(object.optString("Notif_title"));
            model.setContent(object.optString("Notif_content"));
            model.setGeoLat(object.optDouble("Notif_lat"));
            model.setGeoLong(object.optDouble("Notif_long"));
            model.setGeoRadius((float) object.optDouble("Notif_radius"));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return model;

    }



    /**
     * Get Notification model List
     * @param jsonArray
     * @return
     */
    public static HashSet<NotificationModel> parseNotificationArrayList(final JSONArray jsonArray) {
        HashSet<NotificationModel> notificationModelArrayList = new HashSet<>();

        try {
            // If an element is not a JSON object, getJSONObject throws and the catch ends the
            // loop, so the returned set holds only the models parsed before that element.
            for (int i = 0; i < jsonArray.length(); i++) {
                NotificationModel model = parseNotificationModel(jsonArray.getJSONObject(i));
                notificationModelArrayList.add(model);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return notificationModelArrayList;
    }
}
