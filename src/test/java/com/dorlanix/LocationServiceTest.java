package com.dorlanix;

import static com.dorlanix.TestSupport.app;
import static com.dorlanix.TestSupport.idle;
import static com.dorlanix.TestSupport.moveTo;
import static com.dorlanix.TestSupport.notification;
import static com.dorlanix.TestSupport.reply;
import static com.dorlanix.TestSupport.title;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.dorlanix.service.LocationService;
import com.dorlanix.utils.SharedPreference;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.RejectedExecutionException;

@RunWith(RobolectricTestRunner.class)
public class LocationServiceTest {

    private TestSupport.Server server;

    @Before
    public void setUp() throws Exception {
        server = new TestSupport.Server();
        TestSupport.runRequestsInPlace();
        TestSupport.grantLocation();
        // Sent as the deviceid form field.
        SharedPreference.setDeviceToken(app(), "token-1");
        PluginClass.setDebug(app(), true);
    }

    @After
    public void tearDown() {
        server.close();
    }

    /** Starts the service with LocationManager asked for every move (distance 0, interval 0). */
    private void startService(String url) {
        PluginClass.setLocationUrl(app(), url, 0, 0);
        // Only created, not sent a start command.
        Robolectric.buildService(LocationService.class).create();
        idle();
    }

    @Test
    public void reportsPositionAndRegistersTheServerFences() throws Exception {
        // The server answers with fences 1 and 2.
        server.reply = reply(0, 1, 2);
        startService(server.url("/location"));
        // The first fix is reported and also lies inside fence 1.
        moveTo(11, 20);

        String request = server.requests.get(0);
        assertTrue(request.startsWith("POST /location "));
        // Coordinates appear as Double.toString gives them, for example 11.0.
        for (String field : new String[]{"deviceid=token-1", "lat=11.0", "lng=20.0"}) {
            assertTrue(request.contains(field));
        }
        assertEquals(2, new JSONArray(PluginClass.getNotifications(app())).length());
        assertEquals("Title 1", title(notification(1)));
        moveTo(12, 20);
        assertEquals("Title 2", title(notification(2)));
    }

    @Test
    public void fencesThatTheServerDropsAreUnregisteredAndTheOthersKept() {
        server.reply = reply(0, 1, 2, 3);
        startService(server.url("/location"));
        moveTo(0, 0);
        // Drops fence 1, keeps 2, moves 3 to latitude 13.5 and adds 4. The checks below show that
        // a changed fence replaces its old registration.
        server.reply = reply(0, 2, 3, 4).replace("\"Notif_lat\":13", "\"Notif_lat\":13.5");
        moveTo(0, 1);

        moveTo(11, 20);
        assertNull(notification(1));
        moveTo(12, 20);
        assertEquals("Title 2", title(notification(2)));
        moveTo(13, 20);
        assertNull(notification(3));
        moveTo(13.5, 20);
        assertEquals("Title 3", title(notification(3)));
        moveTo(14, 20);
        assertEquals("Title 4", title(notification(4)));
    }

    @Test
    public void firstFixIsReportedAndLaterOnlyMovesOfTheStoredDistance() {
        moveTo(0, 0);
        startService(server.url("/location"));
        // Raises the minimum distance to 100 m after start. 0.0005° of latitude is about 55 m, so
        // no report; 0.002° is about 222 m, which is reported.
        PluginClass.setLocationUrl(app(), server.url("/location"), 100, 0);
        moveTo(0, 0);
        moveTo(0.0005, 0);
        assertEquals(1, server.requests.size());
        moveTo(0.002, 0);
        assertEquals(2, server.requests.size());
    }

    @Test
    public void aFixThatWasNotSentIsReportedByALaterOne() {
        startService(server.url("/location"));
        PluginClass.setLocationUrl(app(), server.url("/location"), 100, 0);
        // Every request is rejected, so the first fix is never sent.
        ShadowPausedAsyncTask.overrideExecutor(task -> {
            throw new RejectedExecutionException();
        });
        moveTo(0, 0);
        TestSupport.runRequestsInPlace();
        // The same point is sent now, because the earlier fix never went out.
        moveTo(0, 0);
        assertEquals(1, server.requests.size());

        ConnectivityManager connectivity = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        // With no network the 222 m move is not sent; repeating it once the network is back sends
        // it.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        moveTo(0.002, 0);
        shadowOf(connectivity).setActiveNetworkInfo(network);
        moveTo(0.002, 0);
        assertEquals(2, server.requests.size());
    }

    @Test
    public void withNothingStoredUpdatesAreAskedEvery20SecondsAnd100Metres() {
        Robolectric.buildService(LocationService.class).create();
        LocationManager locationManager = (LocationManager) app().getSystemService(Context.LOCATION_SERVICE);
        android.location.LocationRequest request = shadowOf(locationManager).getLocationRequests(LocationManager.GPS_PROVIDER).get(0);
        // Defaults when no interval or distance is stored: 20 s and 100 m.
        assertEquals(20000, request.getIntervalMillis());
        assertEquals(100f, request.getMinUpdateDistanceMeters(), 0f);
    }

    @Test
    public void replyWithErrorStatusStoresNoFences() {
        server.reply = reply(1, 1);
        startService(server.url("/location"));
        moveTo(11, 20);
        assertEquals(1, server.requests.size());
        // Empty string, not an empty array, when nothing is stored.
        assertEquals("", PluginClass.getNotifications(app()));
        assertTrue(ShadowToast.showedToast("reply 1"));
    }

    @Test
    public void emptyLocationUrlSendsNothing() {
        startService("");
        moveTo(11, 20);
        // The API-hit flag stays false when no request is made.
        assertFalse(SharedPreference.getIsApiHit(app()));
        assertTrue(ShadowToast.showedToast("Server url is empty"));
    }

    @Test
    public void withoutLocationPermissionTheServiceStopsItself() {
        shadowOf(app()).denyPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        LocationService service = Robolectric.buildService(LocationService.class).create().get();
        assertTrue(shadowOf(service).isStoppedBySelf());
    }
}
