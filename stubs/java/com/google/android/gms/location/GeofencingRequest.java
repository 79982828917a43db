/*
 * Stand-in for Google Play services' GeofencingRequest: the fences to add and the initial trigger.
 */
package com.google.android.gms.location;

import java.util.ArrayList;
import java.util.List;

public class GeofencingRequest {

    public static final int INITIAL_TRIGGER_ENTER = 1;

    private final List<Geofence> geofences = new ArrayList<>();
    private int initialTrigger;

    List<Geofence> getGeofences() {
        return geofences;
    }

    int getInitialTrigger() {
        return initialTrigger;
    }

    public static final class Builder {

        private final GeofencingRequest request = new GeofencingRequest();

        public Builder addGeofences(List<Geofence> geofences) {
            request.geofences.addAll(geofences);
            return this;
        }

        public Builder setInitialTrigger(int initialTrigger) {
            request.initialTrigger = initialTrigger;
            return this;
        }

        public GeofencingRequest build() {
            // Builds with no fences, where Play services throws.
            return request;
        }
    }
}
