/*
 * Stand-in for Google Play services' geofencing, which the device's Play services provides. It
 * keeps the fences of this process with their PendingIntents, watches the positions of Android's
 * own LocationManager, and sends a fence's PendingIntent when a position enters or leaves it.
 */
package com.google.android.gms.location;

import android.Manifest;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v4.app.ActivityCompat;

import com.google.android.gms.tasks.Task;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class GeofencingClient {

    private static final List<Fence> fences = new ArrayList<>();
    /** The application whose LocationManager is watched; a new one starts with no fences. */
    private static Context watchedApplication;

    private final Context context;
    private final LocationManager locationManager;

    GeofencingClient(Context context) {
        this.context = context.getApplicationContext();
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public Task<Void> addGeofences(GeofencingRequest request, PendingIntent pendingIntent) {
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            return new Task<>(null, new SecurityException("ACCESS_FINE_LOCATION is not granted"));
        }
        watch();
        Location last = FusedLocationProviderClient.lastKnownLocation(locationManager);
        ArrayList<String> entered = new ArrayList<>();
        for (Geofence geofence : request.getGeofences()) {
            remove(geofence.getRequestId(), null);
            Fence fence = new Fence(geofence, pendingIntent);
            fence.inside = last != null && geofence.contains(last);
            if (fence.inside && request.getInitialTrigger() == GeofencingRequest.INITIAL_TRIGGER_ENTER
                    && geofence.hasTransition(Geofence.GEOFENCE_TRANSITION_ENTER)) {
                entered.add(geofence.getRequestId());
            }
            fences.add(fence);
        }
        // The initial ENTER is sent within this call, before the task is returned, where Play
        // services sends it later.
        send(pendingIntent, new Intent().putExtra(GeofencingEvent.EXTRA_TRANSITION, Geofence.GEOFENCE_TRANSITION_ENTER), entered);
        return new Task<>(null, null);
    }

    public Task<Void> removeGeofences(List<String> requestIds) {
        for (String requestId : requestIds) {
            remove(requestId, null);
        }
        return new Task<>(null, null);
    }

    public Task<Void> removeGeofences(PendingIntent pendingIntent) {
        remove(null, pendingIntent);
        return new Task<>(null, null);
    }

    /**
     * Drops the fences with this request id, or those added with this PendingIntent.
     */
    private static void remove(String requestId, PendingIntent pendingIntent) {
        for (Iterator<Fence> it = fences.iterator(); it.hasNext(); ) {
            Fence fence = it.next();
            if (fence.geofence.getRequestId().equals(requestId) || fence.pendingIntent.equals(pendingIntent)) {
                it.remove();
            }
        }
    }

    private void watch() {
        if (watchedApplication == context) {
            return;
        }
        watchedApplication = context;
        fences.clear();
        // Fences react to GPS positions only, each at once, unlike Play services, which uses its
        // fused location.
        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                onPosition(location);
            }

            /** As Play services does when location is turned off: reports the error and drops every fence. */
            @Override
            public void onProviderDisabled(String provider) {
                for (PendingIntent pendingIntent : group().keySet()) {
                    send(pendingIntent, new Intent().putExtra(GeofencingEvent.EXTRA_ERROR_CODE,
                            GeofenceStatusCodes.GEOFENCE_NOT_AVAILABLE), null);
                }
                fences.clear();
            }
        }, Looper.getMainLooper());
    }

    private void onPosition(Location location) {
        Map<PendingIntent, ArrayList<String>> entered = group();
        Map<PendingIntent, ArrayList<String>> exited = group();
        for (Fence fence : fences) {
            boolean inside = fence.geofence.contains(location);
            if (inside && !fence.inside && fence.geofence.hasTransition(Geofence.GEOFENCE_TRANSITION_ENTER)) {
                entered.get(fence.pendingIntent).add(fence.geofence.getRequestId());
            } else if (!inside && fence.inside && fence.geofence.hasTransition(Geofence.GEOFENCE_TRANSITION_EXIT)) {
                exited.get(fence.pendingIntent).add(fence.geofence.getRequestId());
            }
            fence.inside = inside;
        }
        for (PendingIntent pendingIntent : entered.keySet()) {
            send(pendingIntent, new Intent().putExtra(GeofencingEvent.EXTRA_TRANSITION, Geofence.GEOFENCE_TRANSITION_ENTER),
                    entered.get(pendingIntent));
            send(pendingIntent, new Intent().putExtra(GeofencingEvent.EXTRA_TRANSITION, Geofence.GEOFENCE_TRANSITION_EXIT),
                    exited.get(pendingIntent));
        }
    }

    /**
     * An empty list of request ids for each PendingIntent that fences were added with.
     */
    private static Map<PendingIntent, ArrayList<String>> group() {
        Map<PendingIntent, ArrayList<String>> groups = new LinkedHashMap<>();
        for (Fence fence : fences) {
            groups.put(fence.pendingIntent, new ArrayList<String>());
        }
        return groups;
    }

    /**
     * Sends the event; with request ids, only when there is one.
     */
    private static void send(PendingIntent pendingIntent, Intent fillIn, ArrayList<String> requestIds) {
        if (requestIds != null) {
            if (requestIds.isEmpty()) {
                return;
            }
            fillIn.putStringArrayListExtra(GeofencingEvent.EXTRA_REQUEST_IDS, requestIds);
        }
        try {
            pendingIntent.send(watchedApplication, 0, fillIn);
        } catch (PendingIntent.CanceledException e) {
            e.printStackTrace();
        }
    }

    private static class Fence {

        final Geofence geofence;
        final PendingIntent pendingIntent;
        /** Whether the last position lay inside it. */
        boolean inside;

        Fence(Geofence geofence, PendingIntent pendingIntent) {
            this.geofence = geofence;
            this.pendingIntent = pendingIntent;
        }
    }
}
