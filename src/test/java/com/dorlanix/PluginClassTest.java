package com.dorlanix;

import static com.dorlanix.TestSupport.app;
import static com.dorlanix.TestSupport.idle;
import static com.dorlanix.TestSupport.logged;
import static com.dorlanix.TestSupport.moveTo;
import static com.dorlanix.TestSupport.notification;
import static com.dorlanix.TestSupport.runStartedServices;
import static com.dorlanix.TestSupport.title;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.LocationManager;
import android.location.LocationRequest;
import android.webkit.WebView;

import com.dorlanix.activity.WebViewActivity;
import com.dorlanix.service.LocationService;
import com.dorlanix.service.ManageSessionIntentService;
import com.dorlanix.utils.JSONParsingUtils;
import com.dorlanix.utils.NotificationDataManager;
import com.unity3d.player.UnityPlayer;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PluginClassTest {

    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // This field is static, so tearDown clears it to keep it out of other tests.
        UnityPlayer.currentActivity = activity;
        TestSupport.runRequestsInPlace();
    }

    @After
    public void tearDown() {
        UnityPlayer.currentActivity = null;
    }

    @Test
    public void settingsAreStoredAndShownOnlyInDebug() {
        // Distance 100 and interval 30 are stored as longs in the UnityPlugin preferences.
        PluginClass.setLocationUrl(activity, "http://127.0.0.1:8080/location", 100, 30);
        PluginClass.setDebug(activity, true);
        PluginClass.setAppName("Maze");
        SharedPreferences prefs = app().getSharedPreferences("UnityPlugin", 0);
        assertEquals("http://127.0.0.1:8080/location", prefs.getString("KEY_LOCATION_URL", null));
        assertEquals(100, prefs.getLong("KEY_DISTANCE", 0));
        assertEquals(30, prefs.getLong("KEY_INTERVAL", 0));
        assertEquals("Maze", prefs.getString("KEY_APP_NAME", null));

        PluginClass.getParameters(activity);
        idle();
        // Six toasts with debug on; the same call shows none once it is off.
        assertEquals(6, ShadowToast.shownToastCount());
        assertTrue(ShadowToast.showedToast(">> Plugin Class >>Distance >>>>>100"));

        PluginClass.setDebug(activity, false);
        // Clears the toast count so only the second call is counted.
        ShadowToast.reset();
        PluginClass.getParameters(activity);
        idle();
        assertEquals(0, ShadowToast.shownToastCount());
        assertEquals("Hello From Android Plugin", PluginClass.getPluginText());
    }

    @Test
    public void locationTrackingStartsAndStops() {
        TestSupport.grantLocation();
        moveTo(12.5, 77.5);
        PluginClass.setAppName("Maze");
        // An interval of 30 becomes a 30000 ms request below, and the distance of 50 becomes 50 m.
        PluginClass.setLocationUrl(activity, "", 50, 30);
        PluginClass.setContext(activity);
        PluginClass.startLocationService("token-1");

        Intent started = shadowOf(app()).getNextStartedService();
        assertEquals(LocationService.class.getName(), started.getComponent().getClassName());
        // Replays the started intent so the token reaches the service and is stored.
        ServiceController<LocationService> service = Robolectric.buildService(LocationService.class, started).create().startCommand(0, 1);
        idle();
        assertEquals("token-1", app().getSharedPreferences("UnityPlugin", 0).getString("KEY_DEVICE_TOKEN", null));
        Notification foreground = shadowOf(service.get()).getLastForegroundNotification();
        assertEquals("Maze is accessing your location.", foreground.extras.getString(Notification.EXTRA_TEXT));
        // Both getters give latitude and longitude joined by a semicolon.
        assertEquals("12.5;77.5", new PluginClass().getLatLng(activity));
        assertEquals("12.5;77.5", new PluginClass().getLastLocation(activity));
        LocationManager locationManager = (LocationManager) app().getSystemService(Context.LOCATION_SERVICE);
        LocationRequest request = shadowOf(locationManager).getLocationRequests(LocationManager.GPS_PROVIDER).get(0);
        assertEquals(30000, request.getIntervalMillis());
        assertEquals(50f, request.getMinUpdateDistanceMeters(), 0f);

        // Stopping only asks for a stop; the location requests end when the service is destroyed.
        PluginClass.stopLocationService();
        assertEquals(LocationService.class.getName(), shadowOf(app()).getNextStoppedService().getComponent().getClassName());
        service.destroy();
        assertTrue(shadowOf(locationManager).getLocationRequests(LocationManager.GPS_PROVIDER).isEmpty());
    }

    @Test
    public void storedListsAreGivenAsJson() throws Exception {
        // An empty string, not "[]", when nothing is stored.
        assertEquals("", PluginClass.getNotifications(activity));
        assertEquals("", PluginClass.getFiredNotifications(activity));
        NotificationDataManager.saveNotificationList(activity,
                JSONParsingUtils.parseNotificationArrayList(new JSONArray("[" + TestSupport.fence(1) + "]")));
        NotificationDataManager.saveFiredNotification(activity, NotificationDataManager.getNotificationModel(activity, "1"));

        assertEquals(1, new JSONArray(PluginClass.getNotifications(activity)).length());
        assertEquals("Title 1", new JSONArray(PluginClass.getFiredNotifications(activity)).getJSONObject(0).getString("title"));
    }

    @Test
    public void sessionCallSendsGetAndLogsTheReply() throws Exception {
        try (TestSupport.Server server = new TestSupport.Server()) {
            server.reply = "session ok";
            PluginClass.startSessionApiCall(server.url("/session?user=7"));
            runStartedServices();
            // The path and query reach the server unchanged in a GET.
            assertEquals("GET /session?user=7 ", server.requests.get(0));
        }
        assertTrue(logged("ManageSessionIntentService", ">>>>> responseCode 200"));
        assertTrue(logged("ManageSessionIntentService", ">>>>> response session ok"));

        // An intent with no URL is only logged.
        Robolectric.buildIntentService(ManageSessionIntentService.class, new Intent()).create().handleIntent();
        assertTrue(logged("ManageSessionIntentService", ">>>>> Url is empty."));
    }

    @Test
    public void demoNotificationIsPostedByBothForms() {
        PluginClass.launchDemoPush();
        Notification demo = notification(22);
        assertEquals("Demo", title(demo));
        assertEquals("Demo desc", demo.extras.getString(Notification.EXTRA_TEXT));
        // Both forms post id 22 on channel_03, so the first is cancelled to show that the second
        // posts too.
        assertEquals("channel_03", demo.getChannelId());

        ((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
        PluginClass.launchDemoPush(app());
        assertEquals("channel_03", notification(22).getChannelId());
    }

    @Test
    public void webPageOpensAndLoadsTheUrl() {
        PluginClass.loadUrl("http://localhost/page");
        Intent intent = shadowOf(app()).getNextStartedActivity();
        WebViewActivity webViewActivity = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        WebView webView = webViewActivity.findViewById(R.id.webview);
        assertEquals("http://localhost/page", shadowOf(webView).getLastLoadedUrl());

        PluginClass.loadUrl(app(), "http://localhost/other");
        intent = shadowOf(app()).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
        // Started from the application context, so the new-task flag is required.
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }
}
