package com.dorlanix;

import static com.dorlanix.TestSupport.app;
import static com.dorlanix.TestSupport.logged;
import static com.dorlanix.TestSupport.moveTo;
import static com.dorlanix.TestSupport.notification;
import static com.dorlanix.TestSupport.title;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;

import com.dorlanix.model.NotificationModel;
import com.dorlanix.service.GeofenceTransitionIntentService;
import com.dorlanix.utils.Constants;
import com.dorlanix.utils.JSONParsingUtils;
import com.dorlanix.utils.NotificationDataManager;
import com.dorlanix.utils.SharedPreference;
import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingRequest;
import com.google.android.gms.location.LocationServices;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Fence 1 is stored and registered with Play services' stand-in, which sends its events to the
 * service as LocationService's PendingIntent does.
 */
@RunWith(RobolectricTestRunner.class)
public class GeofenceTransitionIntentServiceTest {

    private static final String TAG = ">>>>> GeofenceTransitionIntentService";

    @Before
    public void setUp() throws Exception {
        // Permission must be granted before fences are registered and positions are faked.
        TestSupport.grantLocation();
        PluginClass.setDebug(app(), true);
        // Only fence 1 has a stored model; fence 5 below deliberately has none.
        NotificationDataManager.saveNotificationList(app(),
                JSONParsingUtils.parseNotificationArrayList(new JSONArray("[" + TestSupport.fence(1) + "]")));
        register(1);
        // Starts outside every fence, so the first move into one is an enter.
        moveTo(0, 0);
    }

    private static void register(int id) {
        // Fence id n is a 500 m circle at latitude 10 + n, longitude 20. For example, 1 is at (11,
        // 20) and 5 at (15, 20).
        Geofence geofence = new Geofence.Builder()
                .setRequestId(String.valueOf(id))
                .setCircularRegion(10 + id, 20, 500)
                .setTransitionTypes(Geofence.GEOFENCE_TRANSITION_ENTER | Geofence.GEOFENCE_TRANSITION_EXIT)
                .build();
        // Request code 0 with FLAG_UPDATE_CURRENT gives every register call the same
        // PendingIntent.
        PendingIntent pendingIntent = PendingIntent.getService(app(), 0,
                new Intent(app(), GeofenceTransitionIntentService.class), PendingIntent.FLAG_UPDATE_CURRENT);
        LocationServices.getGeofencingClient(app()).addGeofences(
                new GeofencingRequest.Builder().addGeofences(Collections.singletonList(geofence)).build(), pendingIntent);
    }

    private static void cancelAll() {
        ((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
    }

    @Test
    public void enteringAStoredFencePostsItsNotificationAndRecordsIt() throws Exception {
        moveTo(11, 20);
        assertEquals("Title 1", title(notification(1)));
        assertEquals("Content 1", notification(1).extras.getString(android.app.Notification.EXTRA_TEXT));
        assertEquals(1, new JSONArray(PluginClass.getFiredNotifications(app())).length());
    }

    @Test
    public void aRepeatEnterPostsAgainOnlyAfter24Hours() {
        moveTo(11, 20);
        // Clears the first post, so the assertNull below shows there was no second one.
        cancelAll();
        moveTo(0, 0);
        moveTo(11, 20);
        assertNull(notification(1));

        ArrayList<NotificationModel> fired = SharedPreference.getFiredNotificationModelList(app());
        // Back-dating the fired time by a day plus one second puts it past the 24-hour window.
        fired.get(0).setTimeStamp(System.currentTimeMillis() - Constants.DAY_MILLISECONDS - 1000);
        SharedPreference.saveFiredNotificationModelList(app(), fired);
        moveTo(0, 0);
        moveTo(11, 20);
        assertEquals("Title 1", title(notification(1)));
    }

    @Test
    public void enterOfAFenceWithNoStoredModelPostsNothing() {
        register(5);
        // The enter still triggers, as the toast shows, but with no stored model nothing is
        // posted.
        moveTo(15, 20);
        assertTrue(ShadowToast.showedToast(TAG + " Triggered Id:5"));
        assertNull(notification(5));
    }

    @Test
    public void exitAndErrorsOnlyLog() {
        moveTo(11, 20);
        cancelAll();
        moveTo(0, 0);
        assertTrue(ShadowToast.showedToast(TAG + " >>>>>> Geofence Exit Event"));
        shadowOf((LocationManager) app().getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        TestSupport.idle();
        TestSupport.runStartedServices();
        assertTrue(logged(TAG, ">>>>> Geofence Transition::::GEOFENCE_NOT_AVAILABLE"));
        assertNull(notification(1));
    }
}
