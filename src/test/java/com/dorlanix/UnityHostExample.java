package com.dorlanix;

import static com.dorlanix.TestSupport.app;
import static com.dorlanix.TestSupport.idle;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.service.notification.StatusBarNotification;
import android.webkit.WebView;

import com.dorlanix.activity.WebViewActivity;
import com.dorlanix.service.LocationService;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLog;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Does what a Unity game does with the plug-in, against the location server at -Dlocation.url,
 * walking through -Dpositions="lat,lng;lat,lng;...", and prints what comes back.
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHostExample {

    /**
     * Ids already tapped, so a notification still showing at a later position is not tapped again.
     */
    private final Set<Integer> tapped = new HashSet<>();
    /**
     * How many Unity log entries have been printed so far.
     */
    private int unityMessages;

    @Test
    public void run() throws Exception {
        String url = System.getProperty("location.url", "");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        UnityPlayer.currentActivity = activity;
        TestSupport.grantLocation();
        // Requests finish inside the calls that start them, so the server's answer is in before
        // the first position.
        TestSupport.runRequestsInPlace();

        PluginClass.setContext(activity);
        PluginClass.setAppName("Unity Host Example");
        PluginClass.setDebug(activity, true);
        PluginClass.setLocationUrl(activity, url, 100, 0);
        PluginClass.startLocationService("example-device-token");
        // Robolectric does not run a started service by itself; the LocationService intent is
        // taken from the queue and started here.
        ServiceController<LocationService> service = Robolectric.buildService(LocationService.class,
                shadowOf(app()).getNextStartedService()).create().startCommand(0, 1);
        idle();

        // -Dpositions must hold at least one "lat,lng" pair; an empty entry fails in parseDouble.
        for (String position : System.getProperty("positions", "").split(";")) {
            String[] latLng = position.split(",");
            System.out.println("\n[game] position " + position);
            TestSupport.moveTo(Double.parseDouble(latLng[0].trim()), Double.parseDouble(latLng[1].trim()));
            showAndTapNotifications();
            System.out.println("[game] getLatLng: " + new PluginClass().getLatLng(activity));
            System.out.println("[game] getNotifications: " + PluginClass.getNotifications(activity));
            System.out.println("[game] getFiredNotifications: " + PluginClass.getFiredNotifications(activity));
        }

        System.out.println("\n[game] launchDemoPush()");
        PluginClass.launchDemoPush();
        showAndTapNotifications();

        System.out.println("\n[game] loadUrl(" + url + ")");
        PluginClass.loadUrl(url);
        // The activity is built from the started intent, as Robolectric does not launch it.
        Intent page = shadowOf(app()).getNextStartedActivity();
        WebView webView = Robolectric.buildActivity(WebViewActivity.class, page).setup().get().findViewById(R.id.webview);
        System.out.println("[game] WebViewActivity loaded " + shadowOf(webView).getLastLoadedUrl());

        String sessionUrl = url.replaceAll("/[^/]*$", "/session?deviceid=example-device-token");
        System.out.println("\n[game] startSessionApiCall(" + sessionUrl + ")");
        PluginClass.startSessionApiCall(sessionUrl);
        TestSupport.runStartedServices();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("ManageSessionIntentService")) {
            System.out.println("[plug-in] " + item.msg);
        }

        System.out.println("\n[game] stopLocationService()");
        PluginClass.stopLocationService();
        // Destroyed only when the plug-in asked for the service to stop.
        if (shadowOf(app()).getNextStoppedService() != null) {
            service.destroy();
        }
        LocationManager locationManager = (LocationManager) app().getSystemService(Context.LOCATION_SERVICE);
        System.out.println("[game] location requests left: " + shadowOf(locationManager).getLocationRequests(LocationManager.GPS_PROVIDER).size()
                + " (Play services' geofencing watch)");
    }

    /** Prints the notifications showing, taps each new one, and prints the Unity messages that follow. */
    private void showAndTapNotifications() throws Exception {
        NotificationManager manager = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        for (StatusBarNotification shown : manager.getActiveNotifications()) {
            Notification notification = shown.getNotification();
            System.out.println("[game] notification " + shown.getId() + ": " + TestSupport.title(notification)
                    + " / " + notification.extras.getString(Notification.EXTRA_TEXT));
            // Set.add is false for an id already tapped, so each notification is tapped once.
            if (notification.contentIntent != null && tapped.add(shown.getId())) {
                System.out.println("[game] tap notification " + shown.getId());
                notification.contentIntent.send();
                idle();
            }
        }
        List<ShadowLog.LogItem> messages = ShadowLog.getLogsForTag(UnityPlayer.TAG);
        for (; unityMessages < messages.size(); unityMessages++) {
            System.out.println("[unity] " + messages.get(unityMessages).msg);
        }
    }
}
