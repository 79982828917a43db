/*
 * Stand-in for Google Play services' Geofence: a circle around a position, the transitions to
 * report and a request id.
 */
package com.google.android.gms.location;

import android.location.Location;

public class Geofence {

    public static final int GEOFENCE_TRANSITION_ENTER = 1;
    public static final int GEOFENCE_TRANSITION_EXIT = 2;
    public static final long NEVER_EXPIRE = -1L;

    private String requestId;
    private double latitude;
    private double longitude;
    private float radiusMetres;
    private int transitionTypes;

    public String getRequestId() {
        return requestId;
    }

    boolean hasTransition(int transition) {
        return (transitionTypes & transition) != 0;
    }

    boolean contains(Location location) {
        float[] distance = new float[1];
        Location.distanceBetween(latitude, longitude, location.getLatitude(), location.getLongitude(), distance);
        return distance[0] <= radiusMetres;
    }

    public static final class Builder {

        private final Geofence geofence = new Geofence();

        public Builder setRequestId(String requestId) {
            geofence.requestId = requestId;
            return this;
        }

        public Builder setCircularRegion(double latitude, double longitude, float radiusMetres) {
            geofence.latitude = latitude;
            geofence.longitude = longitude;
            geofence.radiusMetres = radiusMetres;
            return this;
        }

        public Builder setTransitionTypes(int transitionTypes) {
            geofence.transitionTypes = transitionTypes;
            return this;
        }

        /** Fences here never expire. */
        public Builder setExpirationDuration(long millis) {
            return this;
        }

        public Geofence build() {
            // Builds with fields unset, unlike Play services, which throws without a request id.
            return geofence;
        }
    }
}
