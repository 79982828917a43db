package com.dorlanix.model;

import com.dorlanix.utils.Utils;

import java.util.Objects;

/**
 * A geofence notification sent by the location server. Equal when the six fields that the server
 * sends are equal; timeStamp and count are kept locally.
 */
public class NotificationModel {

    private static final String TAG = ">>NotificationModel";

    private int id;
    private String title;
    private String content;
    private double geoLat;
    private double geoLong;
    /** In kilometres. */
    private float geoRadius;
    /** When it last fired. */
    private long timeStamp;
    /**
     * Only increaseCount changes this; it is never reset and, like timeStamp, plays no part in
     * equals or hashCode.
     */
    private int count;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public double getGeoLat() {
        return geoLat;
    }

    public void setGeoLat(double geoLat) {
        this.geoLat = geoLat;
    }

    public double getGeoLong() {
        return geoLong;
    }

    public void setGeoLong(double geoLong) {
        this.geoLong = geoLong;
    }

    public float getGeoRadius() {
        return geoRadius;
    }

    public void setGeoRadius(float geoRadius) {
        this.geoRadius = geoRadius;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public void increaseCount() {
        count++;
    }

    /**
     * Always logs at error level, because the two-argument showError ignores the debug flag.
     */
    public void printValues() {
        Utils.showError(TAG, "id:" + id + " title:" + title + " content:" + content + " lat:" + geoLat
                + " long:" + geoLong + " radius:" + geoRadius + " timeStamp:" + timeStamp + " count:" + count);
    }

    /**
     * Double.compare and Float.compare treat NaN as equal to itself and 0.0 as different from
     * -0.0, which agrees with the boxed values that hashCode hashes.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        NotificationModel that = (NotificationModel) o;
        return id == that.id
                && Double.compare(geoLat, that.geoLat) == 0
                && Double.compare(geoLong, that.geoLong) == 0
                && Float.compare(geoRadius, that.geoRadius) == 0
                && Objects.equals(title, that.title)
                && Objects.equals(content, that.content);
    }

    @Override
    public int hashCode() {
        // Must hash exactly the fields equals compares; changing timeStamp or count leaves both
        // results unchanged.
        return Objects.hash(id, title, content, geoLat, geoLong, geoRadius);
    }
}
